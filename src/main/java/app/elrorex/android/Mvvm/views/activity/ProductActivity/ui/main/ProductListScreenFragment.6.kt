/*
 * Themes and wires the product list screen's toolbar from the store theme held in
 * NewSharedPreference, then decides which header controls are shown. _setUiColor first reads the
 * selected store's base style into baseStyle. It then paints the toolbar, icons, heading and
 * search field, loads the header font, tints the cart badge, and sets the visibility of the cart,
 * sort and filter, and search controls from theme flags. It also attaches click handlers that pass
 * productViewModel to ProductActivity for sorting and filtering, open and close the inline search
 * bar, and clear the search through searchViewModel with this fragment as the callback. A last
 * block runs only when the "FromBottom" preference is "1" and an item id is stored; it retitles
 * the toolbar and recomputes hamburger, cart and search visibility, overriding the earlier
 * choices.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects searchViewModel into this fragment, and the class receives search item clicks and
 * removals through the two presenter interfaces it implements.
 */
@AndroidEntryPoint
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), SearchItemClick, RemoveSearchItemClick {

    /**
     * lateinit, so it must be injected before any handler below touches it; Hilt injects fragments
     * during onAttach, which comes before the view and its listeners exist.
     */
    @Inject
    lateinit var searchViewModel: SearchViewModel

    /**
     * Set to "onclick" when the clear-search control is tapped; nothing in _setUiColor reads it
     * back.
     */
    var type: String? = null

    companion object {
        /**
         * One Context slot shared by every instance through the companion object; _setUiColor
         * neither reads nor writes it.
         */
        var context: Context? = null
    }

    /**
     * Filled at the start of _setUiColor and read again in the "FromBottom" branch to tint the
     * hamburger icon. If base_style is null it stays null, and that later tint then throws and
     * ends the rest of that branch.
     */
    private var baseStyle: BaseStyle? = null

    /**
     * Needs a created view: requireView throws IllegalStateException before onCreateView or after
     * the view is destroyed, and the hamburger, sort, filter and search listener setup sits
     * outside any try. Each themed section has its own try, so a missing or malformed setting only
     * skips that section and the later ones still run.
     */
    private fun _setUiColor() {
        try {
            Log.e("isPagger", "2")
            // If selectedNewStore or theme is null, the !! throws here and the outer catch skips
            // all header colouring, leaving layout defaults; the font and visibility sections
            // below still run.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // Chooses between a solid colour and a web view background. When portal_data's
                // string form is empty, the toolbar gets header_primary_color. When
                // header_primary_color_object or portal_data is null, the !! throws and the catch
                // below applies the same solid colour.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString()
                        .isNullOrEmpty()
                ) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                        .setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_primary_color.toString()
                                )
                            )
                        )
                } else {
                    // Wraps portal_data as a CSS background value inside a body tag, so the
                    // toolbar shows this rendered background in place of a solid colour.
                    val backgrnd =
                        "<body style=\"background:${baseStyle!!.header_primary_color_object!!.portal_data!!};</body>";
                    // The web view is made visible before loading, so the rendered background
                    // appears over the toolbar area.
                    requireView().findViewById<WebView>(R.id._toolbarwebview)!!.isVisible = true
                    val data = "<html><body>" + backgrnd + "<p style=\"color:green;\"></p>\n</body></html>"
                    // Loaded as inline HTML in UTF-8 with an empty base URL and no history URL.
                    requireView().findViewById<WebView>(R.id._toolbarwebview)!!.loadDataWithBaseURL("", data, "text/html", "UTF-8", null);
                }
            } catch (e: Exception) {
                // Fallback for any failure in the choice above, including a null object chain or a
                // failed web view lookup; if header_primary_color itself cannot be parsed, the
                // toolbar keeps its layout colour.
                try {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                        .setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_primary_color.toString()
                                )
                            )
                        )
                } catch (e: Exception) {

                }
            }
            try {
                // A null or empty colors list makes this throw, and the catch then uses
                // header_secondary_color. With an empty hex, the plain header_secondary_color
                // tints the back, cart and search icons and the heading, while the search field
                // and clear icon keep their layout colours. Otherwise the colour is rebuilt from
                // the first entry's alpha and hex.
                if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isNullOrEmpty()) {
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                } else {
                    // Alpha as a percentage, turned into a hex prefix for the colour value
                    val percentage1 =
                        (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1) * 100
                    val _item1 = String.format("%.0f", percentage1)

                    // The '#' is stripped so the alpha prefix can be joined in front; for example,
                    // "#FF5733" becomes "FF5733".
                    val button_color =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                            .replace("#", "")
                    var alpha_color =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    val _item_button = _item1.toString()

                    // The percentage string goes through Utils.ChangeAlphavalue and its result is
                    // prepended to the hex digits. For alpha "0.5" and hex "#FF5733", the value is
                    // ChangeAlphavalue("50") followed by "FF5733", which is then passed through
                    // Helper.colorcodeverify before Color.parseColor.
                    val alphafinal = Utils.ChangeAlphavalue(_item_button)
                    val tetsfinalcolor = alphafinal + button_color
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(tetsfinalcolor)
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(tetsfinalcolor)
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(tetsfinalcolor)
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(tetsfinalcolor)
                        )
                    )
                    // Unlike the empty-hex branch, this branch also colours the search text, its
                    // hint and the clear icon with the combined colour.
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(tetsfinalcolor)
                        )
                    )
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.setHintTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(tetsfinalcolor)
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.clearSearch)!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(tetsfinalcolor)
                        )
                    )
                }
            } catch (e: Exception) {
                // Fallback when the alpha path fails at any step: tints the same four header views
                // with the plain header_secondary_color.
                try {
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                } catch (e: Exception) {

                }
                // Kept in its own try, so a failure on the search field or clear icon does not
                // block the four tints above, and a failure above does not block these.
                try {
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_secondary_color
                            )
                        )
                    )
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.setHintTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_secondary_color
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.clearSearch)!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                } catch (ignored: Exception) {

                }
            }
        } catch (ignored: Exception) {

        }
        // The font file is header_font_name plus ".ttf" under assets/fonts. A null name becomes
        // "null.ttf", and a missing file makes createFromAsset throw, which leaves the heading's
        // default typeface.
        try {
            val fonts =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name.toString()
                    .plus(".ttf")
            val typeface = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/" + fonts
            )
            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.typeface = typeface

        } catch (ignored: Exception) {

        }
        // The cast requires the host activity to be ProductActivity; with any other host the tap
        // throws ClassCastException, since this handler has no try.
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.setOnClickListener {
            (activity as ProductActivity).openCloseDrawer()
        }
        try {
            // Background and text colour share one try, so if the background string fails
            // Color.parseColor, the text colour is not applied either. The background value is
            // parsed as stored, without Helper.colorcodeverify, so it must already be a form
            // parseColor accepts, such as "#RRGGBB".
            var hederDrawable = requireView().findViewById<TextView>(R.id.cartMarker)!!.background
            var unwappedDrawable = DrawableCompat.wrap(hederDrawable!!)
            DrawableCompat.setTint(
                unwappedDrawable, Color.parseColor(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                )
            )
            requireView().findViewById<TextView>(R.id.cartMarker)!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )

        } catch (e: Exception) {
        }
        try {
            // The cart icon shows only when the badge is enabled and either the web view interface
            // flag is 0 or the login/signup module is not disabled; with both flags non-zero, it
            // shows only for service "5". Example: badge 1, web view 1, disable login 1 and
            // service "3" give GONE.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0 || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                        View.VISIBLE
                } else {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.GONE
                    }
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                    View.GONE
            }

        } catch (e: Exception) {
        }

        try {
            // Flag 1 shows the sort and filter strip and hides _linearBottom; any other value
            // hides both and shows _relativeBottom as a thin bar instead.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility =
                    View.GONE
                val params =
                    requireView().findViewById<RelativeLayout>(R.id._relativeBottom).layoutParams
                        as RelativeLayout.LayoutParams

                // The height is in pixels and is changed on the existing LayoutParams object
                // without calling setLayoutParams, so it takes effect at the next layout pass,
                // such as the one the visibility changes above request.
                params.height = 10
            }

        } catch (e: Exception) {
        }
        try {
            // Sets search visibility from product_settings; the "FromBottom" branch may later
            // override this with the dashboard search flags.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                    View.VISIBLE

            } else requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                View.GONE

        } catch (e: Exception) {
        }
        // Sort and filter each have two tap targets, the layout and its icon, with identical
        // handlers; both pass productViewModel to ProductActivity.
        requireView().findViewById<LinearLayout>(R.id.sortLay)!!.setOnClickListener {
            (activity as ProductActivity).openSortView(productViewModel)
        }
        requireView().findViewById<ImageView>(R.id._imageShortBy)!!.setOnClickListener {
            (activity as ProductActivity).openSortView(productViewModel)
        }
        requireView().findViewById<LinearLayout>(R.id.filterLay)!!.setOnClickListener {
            // filterType is set to "1" before the filter view opens; the clear-search handler sets
            // it to "2" instead.
            productViewModel.filterType.value = "1"
            (activity as ProductActivity).openFilterView(productViewModel)
        }
        requireView().findViewById<ImageView>(R.id._imageFilterBy)!!.setOnClickListener {
            productViewModel.filterType.value = "1"
            (activity as ProductActivity).openFilterView(productViewModel)
        }
        // Swaps the title row for the inline search bar: the back button and title bar are hidden,
        // and the search bar is shown and its field focused before the keyboard is requested.
        requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.backRelate)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id._linearTitleBar)!!.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.search)!!.visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.searchEdittext)!!.requestFocus()
            requireView().findViewById<EditText>(R.id.searchEdittext)!!.showSoftInputOnFocus = true;
            var imm: InputMethodManager?
            try {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT. A failed service lookup or a null
                // manager is caught, and the bar stays open without a keyboard.
                imm =
                    (activity as ProductActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(requireView().findViewById(R.id.searchEdittext), 1)
            } catch (e: Exception) {
            }
        }
        // Hides the keyboard only when actionId equals KeyEvent.KEYCODE_SEARCH and the text is not
        // blank; blank input keeps the keyboard up.
        requireView().findViewById<EditText>(R.id.searchEdittext)!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == KeyEvent.KEYCODE_SEARCH && !v.text.toString().isNullOrBlank()) {
                var imm: InputMethodManager?
                try {
                    imm =
                        v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm!!.hideSoftInputFromWindow(v.windowToken, 0);
                } catch (e: Exception) {
                }
            }
            // Returning false reports the action as unhandled, so the field's default
            // editor-action behaviour still runs.
            false
        }

        // Reverses what the search-open handler did and resets the search state.
        requireView().findViewById<RelativeLayout>(R.id.clearSearchRelate)!!
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id._linearTitleBar)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.backRelate)!!.visibility =
                    View.VISIBLE
                // Marks filterType with "2" so it no longer holds the "1" set by the filter
                // handlers.
                productViewModel.filterType.value = "2"
                requireView().findViewById<ImageView>(R.id.clearSearch).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.clearSearchRelate).visibility =
                    View.GONE
                // productOffset goes back to 0 before removeSearchBased runs, so anything that
                // call does with the offset sees 0.
                productOffset = 0
                requireView().findViewById<EditText>(R.id.searchEdittext).setText("")
                type = "onclick"
                // Keyboard hiding sits in its own try, so a failure there does not skip the
                // search-text reset below.
                try {
                    requireView().findViewById<RelativeLayout>(R.id.search)!!.visibility =
                        View.GONE
                    // Focus is cleared before the keyboard is hidden, using the fragment root's
                    // window token.
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.clearFocus()
                    var imm: InputMethodManager? =
                        (activity as ProductActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm!!.hideSoftInputFromWindow(requireView().windowToken, 0);

                } catch (e: Exception) {

                }
                // searchText is cleared before removeSearchBased is called with an empty query,
                // productViewModel, and this fragment as the RemoveSearchItemClick callback, so
                // the stored text and the call agree on an empty search.
                searchViewModel.searchText = ""
                searchViewModel.removeSearchBased("",productViewModel, this@ProductListScreenFragment)


            }
        try {
            // Taken only when "FromBottom" is "1" and a non-empty item id is stored; in both cases
            // isProductListPage is set to "1". The badge and hamburger tints inside are not
            // individually guarded, so a failure there skips the menu, cart and search steps below
            // and is caught by the outer try.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance().getString(Constants.itemId) != "") {
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
                try {

                    val fontName =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name.toString()
                            .plus(".ttf")
                    val typeface = Typeface.createFromAsset(
                        requireContext().assets, "fonts/" + fontName
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.typeface =
                        typeface
                    // The heading shows the stored item name; this shares a try with the font, so
                    // a missing font file also leaves the heading text unchanged.
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                        NewSharedPreference.getInstance().getString(Constants.item_name)
                } catch (ignored: Exception) {

                }
                var hederDrawable =
                    requireView().findViewById<TextView>(R.id.cartMarker)!!.background
                var unwappedDrawable = DrawableCompat.wrap(hederDrawable)
                DrawableCompat.setTint(
                    unwappedDrawable, Color.parseColor(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                    )
                )
                requireView().findViewById<TextView>(R.id.cartMarker)!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )
                // Uses baseStyle from the top of the method; if it stayed null, this throws and
                // the rest of the branch is skipped.
                requireView().findViewById<ImageView>(R.id._imageHamburger)!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                // A null menu_type passes the first test but fails the second, so both null and
                // empty hide the hamburger. With a menu type, arriving from the menu ("FromMenu"
                // is "1") hides the hamburger; otherwise the hamburger replaces the back button.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != ""
                    && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null
                ) {
                    try {
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                                View.GONE
                        }

                    } catch (e: Exception) {
                        // If reading the preference or finding the views fails, this falls back to
                        // showing the hamburger and hiding the back button.
                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                            View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                            View.GONE
                    }
                } else
                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                        View.GONE
                try {
                    // Redoes the cart decision for this entry path, checking service "5" first.
                    // Example: badge 1, service "3", login/signup disabled and web view 0 match no
                    // branch that sets visibility, so the earlier cart block's VISIBLE, chosen
                    // because the web view flag is 0, stays.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                                View.VISIBLE
                        } else {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
                            ) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                                    requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                                        View.GONE
                                } else {
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                                            View.VISIBLE
                                    }
                                }
                            } else {
                                // With the login/signup module enabled (flag 0), the cart shows
                                // for any service.
                                requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                                    View.VISIBLE
                            }
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.GONE
                    }

                } catch (e: Exception) {
                }
                try {
                    // Here search visibility follows the dashboard's product or post search flags,
                    // replacing the product_settings decision made earlier.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1
                        || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                            View.VISIBLE

                    } else requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                        View.GONE

                } catch (e: Exception) {
                }

            } else {
                // Outside the "FromBottom" path, only the page flag is recorded, and the earlier
                // visibility decisions stand.
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
            }
        } catch (e: Exception) {
        }


    }


}

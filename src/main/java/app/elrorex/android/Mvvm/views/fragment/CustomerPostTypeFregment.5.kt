package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment() {

    companion object {
        private var context: Context? = null
    }

    private var _relativeToolbar: RelativeLayout? = null
    private var _searchIcon: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var _imageHamburger: ImageView? = null
    private var imageCartIcon: ImageView? = null
    private var _imageSearch: ImageView? = null
    private var _imageBack: ImageView? = null
    private var _floatingMyApps: FloatingActionButton? = null

    private var argsBundle: Bundle? = null
    private var relateBack: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var cartMarker: TextView? = null
    private var _toolbarwebview: WebView? = null

    private var baseStyle: BaseStyle? = null

    /**
     * Applies the selected store's theme colours, fonts and navigation state to the toolbar views.
     */
    private fun _setUiColor() {

        try {
            Log.e("isPagger", "3")
            // Any null in this store/theme chain throws into the outer catch, so the method exits
            // and leaves every toolbar view as it was.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            try {
                // A null anywhere in the header_secondary_color_object chain throws here. The
                // catch then tints with the plain header_secondary_color instead.
                if ("${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".isNotEmpty()) {

                    // The alpha is scaled to a whole-number percentage, for example 0.5 becomes
                    // "50" and 1 becomes "100", before Utils.ChangeAlphavalue turns it into the
                    // prefix placed before the hex digits.
                    val returnvalue=String.format(
                        "%.0f", ("${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1) * 100
                    )

                    // The '#' is removed so the alpha prefix and the RGB digits form one string,
                    // which Helper.colorcodeverify receives before Color.parseColor.
                    val colorone = "${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex}".replace("#","")
                    "${baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha}"
                    val  colorapply =  "${Utils.ChangeAlphavalue(returnvalue)}$colorone"

                    // The same colour goes to every toolbar icon and to the heading text so they
                    // stay consistent. If one view is null, the views after it keep their old
                    // tint.
                    _imageHamburger!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    _searchIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )

                } else {

                    _imageHamburger!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _searchIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )

                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )

                }
            } catch (ex: Exception) {

                // This fallback has its own silent catch, so a bad header_secondary_color leaves
                // the icons untinted without stopping the rest of the method.
                try {

                    _imageHamburger!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _searchIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                } catch (e: Exception) {

                }

            }

            try {
                // A null portal_data throws at the !! and lands in the catch, which uses
                // header_primary_color as a plain background. Any non-empty value is rendered
                // through the web view instead.
                if ("${baseStyle!!.header_primary_color_object!!.portal_data!!}".isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } else {

                    // portal_data is inserted verbatim as the CSS background value, so it may hold
                    // any CSS background, not only a hex colour.
                    val text =
                        "<body style=\"background:" + "${baseStyle!!.header_primary_color_object!!.portal_data!!}" + ";</body>"

                    // The web view is made visible only on this path. The plain-colour paths never
                    // change its visibility.
                    _toolbarwebview!!.visibility = View.VISIBLE
                    // Create HTML formatted Text
                    val HTMLSTRING =
                        "<html><body>" + text + "<p style=\"color:green;\"></p>\n</body></html>"

                    // The data is loaded with an empty base URL and as UTF-8 HTML, with no history
                    // URL.
                    _toolbarwebview!!.loadDataWithBaseURL(
                        "",
                        HTMLSTRING,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }

            } catch (ex: java.lang.Exception) {
                try {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } catch (e: Exception) {

                }
            }

            // This colour is parsed without Helper.colorcodeverify and has no inner try, so a
            // malformed value aborts every later step, including cart visibility, font and
            // navigation state.
            val drawable: Drawable = DrawableCompat.wrap(cartMarker!!.background)
            DrawableCompat.setTint(
                drawable,
                Color.parseColor("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour}")
            )

            cartMarker!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour}"
                    )
                )
            )

            try {
                // The cart is shown only when enable_cart_badge is 1 and the store's service is
                // "5". The explicit GONE applies when the badge is disabled, or when login/signup
                // is disabled and enable_web_view_interface_bool is non-zero. Other paths leave
                // the current visibility unchanged.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}" == "5") {
                        relateCart!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {

                        if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}" == "5") {
                            relateCart!!.visibility = View.VISIBLE
                        }
                    } else {
                        // This branch is reached only when disable_login_signup_module is not 0.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                            if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}" == "5") {
                                relateCart!!.visibility = View.VISIBLE
                            }
                        } else {

                            relateCart!!.visibility = View.GONE
                        }

                    }

                } else {

                    relateCart!!.visibility = View.GONE
                }
            } catch (ex: java.lang.Exception) {

            }

            try {
                // The font is loaded from assets/fonts/<header_font_name>.ttf. If the file is
                // missing or the name is null, the exception is swallowed and the heading keeps
                // its current typeface.
                val face = Typeface.createFromAsset(
                    requireContext().assets,
                    "fonts/${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name}.ttf"
                )
                _tootlbarHeading!!.typeface=face

            } catch (ex: Exception) {

            }

            // The "FromBottom" checks here and at the next block both run in sequence. When the
            // value is "1", the second block's else branch still runs afterwards and can show the
            // back button again if an "extra" bundle or "FromMenu" == "1" is present.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                _floatingMyApps!!.visibility = View.GONE
                relateBack!!.visibility = View.GONE
                _tootlbarHeading!!.text =
                    NewSharedPreference.getInstance().getString(Constants.item_name)
                _imageBack!!.visibility = View.GONE

                // A non-empty menu_type means a menu exists, so the hamburger is shown unless the
                // screen was opened from the menu, in which case back replaces it.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "" &&
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {

                    try {
                        // "FromMenu" == "1" swaps the hamburger for the back button.
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {

                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.VISIBLE

                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        }
                    } catch (ex: java.lang.Exception) {

                        // If reading "FromMenu" fails, the hamburger is shown and back is hidden.
                        relateHamburger!!.visibility = View.VISIBLE
                        relateBack!!.visibility = View.GONE
                    }

                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {

                // This branch runs when the screen was not opened from the bottom bar with "1".
                // Back is shown and the hamburger hidden.
                _imageBack!!.visibility = View.VISIBLE
                relateHamburger!!.visibility = View.GONE
            }

            // The "2" case repeats the "1" case. Its else branch runs for every other value,
            // including "1".
            if (NewSharedPreference.getInstance().getString("FromBottom") == "2") {
                _floatingMyApps!!.visibility = View.GONE
                relateBack!!.visibility = View.GONE
                _tootlbarHeading!!.text =
                    NewSharedPreference.getInstance().getString(Constants.item_name)
                _imageBack!!.visibility = View.GONE

                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "" &&
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {

                    try {
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {

                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.VISIBLE

                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        }
                    } catch (ex: java.lang.Exception) {

                        relateHamburger!!.visibility = View.VISIBLE
                        relateBack!!.visibility = View.GONE
                    }

                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {

                try {
                    // An "extra" bundle on the host activity's intent marks this screen as opened
                    // on top of another, so back is shown instead of the hamburger.
                    argsBundle = requireActivity().intent.getBundleExtra("extra")
                    if (argsBundle != null) {
                        relateHamburger!!.visibility = View.GONE
                        relateBack!!.visibility = View.VISIBLE
                        _imageBack!!.visibility = View.VISIBLE

                    } else if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                        relateHamburger!!.visibility = View.GONE
                        relateBack!!.visibility = View.VISIBLE
                        _imageBack!!.visibility = View.VISIBLE

                    }
                } catch (ex: java.lang.Exception) {

                    // If the activity lookup fails, all three navigation controls are hidden.
                    relateHamburger!!.visibility = View.GONE
                    relateBack!!.visibility = View.GONE
                    _imageBack!!.visibility = View.GONE
                }
            }
        } catch (ex: Exception) {

        }

    }
}

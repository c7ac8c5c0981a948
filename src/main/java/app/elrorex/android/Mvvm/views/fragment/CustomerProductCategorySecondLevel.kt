/*
 * Shows the second level of a product category tree: it reads a category id, name and child index
 * from its arguments, finds the matching child in the category JSON cached in shared preferences
 * and lists that child's own children. onCreateView parses the arguments and builds the adapter
 * with this fragment as its click callback. _setUiColor then binds the views and applies the store
 * theme, and only after that does setListValue fill the list, so that order must hold. Row taps
 * come back through _categoryClickMethod, which adds either a product list or the third category
 * level on top of homeContainer. The cart button opens a web cart page or the native cart fragment
 * depending on store settings, and onResume recounts the Room cart table to refresh the badge.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListThirdFirstAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements CategoryClickMethod itself, so the adapter's row taps call straight back into
 * _categoryClickMethod on this instance; view and argument state lives in nullable fields that are
 * filled during onCreateView.
 */
class CustomerProductCategorySecondLevel : Fragment(), CategoryClickMethod {

    var _tootlbarHeading: TextView? = null
    var _recyclerProductCategory: RecyclerView? = null
    var customerProductListCategoryListSecondAdapter: CustomeProductListThirdFirstAdapter? =
        null
    var categoryClickMethod: CategoryClickMethod? = null
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null

    //Toolbar and Cart work
    var _categoryName: String? = null
    /**
     * Category id exactly as passed in the arguments; parsed into _categoryId and compared with
     * child term_id values in setListValue.
     */
    var _categoryValue: String? = null
    var _categoryId: Int? = null
    /**
     * Raw position string from the arguments; _position holds its parsed value.
     */
    var _categoryPosition: String? = null
    /**
     * Index into each top-level category's children list; setListValue only looks at the child at
     * this index, and it is also written to the _position preference key.
     */
    var _position: Int? = null
    /**
     * Made visible only when the theme supplies header_primary_color_object.portal_data; otherwise
     * the toolbar layout gets a plain background colour instead.
     */
    var _toolbarwebview: WebView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _imageSearch: ImageView? = null
    /**
     * Container for the cart icon and badge; its visibility follows the store cart settings in
     * _setUiColor and it carries the cart click listener.
     */
    var relateCart: RelativeLayout? = null
    var imageCartIcon: ImageView? = null
    /**
     * Badge over the cart icon showing how many rows the Room cart table holds;
     * getDataFromCartTable sets its text and visibility.
     */
    var cartMarker: TextView? = null

    //icon work
    var baseStyle: BaseStyle? = null


    var _floatingMyApps: FloatingActionButton? = null
    /**
     * Tappable area around the back arrow; its click runs the same pop-or-finish steps as the
     * system back callback.
     */
    var relateBack: RelativeLayout? = null


    companion object {
    }


    /**
     * Back handling is registered with this fragment as lifecycle owner, so the callback is only
     * called while the fragment is at least started and is removed once the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            it.onBackPressedDispatcher.addCallback(
                this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            // Pops the top entry of the parent manager's back stack; when that
                            // throws, the catch below clears pageTitle and closes the whole
                            // activity instead.
                            parentFragmentManager.popBackStack()

                        } catch (e: Exception) {
                            try {
                                // pageTitle is reset to an empty string before the activity
                                // finishes; both steps share one try, so a failure in either is
                                // ignored.
                                NewSharedPreference.getInstance().putString("pageTitle", "")
                                requireActivity().finish()
                            } catch (e: Exception) {
                            }
                            // Returns so the tag lookup below is skipped once the activity is
                            // finishing.
                            return
                        }
                        try {
                            val fragmentTransaction = parentFragmentManager.beginTransaction()
                            val fragment: Fragment? =
                                parentFragmentManager.findFragmentByTag("myordersfirst")
                            fragmentTransaction.remove(fragment!!)
                        } catch (e: Exception) {

                        }
                    }
                }
            )
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(
            R.layout.activity_new_customer_product_category_first_level,
            container, false
        )

        // Must be set before the adapter is built, because the adapter constructor receives this
        // reference through !!.
        categoryClickMethod = this
        try {
            // Arguments arrive as strings; for example value "42" and position "3" give
            // _categoryId 42 and _position 3. _position is parsed first, so a missing or
            // non-numeric position leaves both numbers null, and setListValue then finds no match.
            // A missing bundle leaves every field null.
            val bundle = arguments
            _categoryName = bundle!!.getString("name")
            _categoryValue = bundle.getString("value")
            _categoryPosition = bundle.getString("position")
            _position = _categoryPosition!!.toInt()
            _categoryId = _categoryValue!!.toInt()
        } catch (e: Exception) {
        }

        try {


            // Stored as text; a null _position is written as the string "null", because Kotlin's
            // toString on a null reference returns that.
            NewSharedPreference.getInstance().putString("_position",_position.toString())

        } catch (e: Exception) {
        }





        // Starts with an empty list; setListValue replaces its contents once the matching children
        // are found, so the list stays empty if nothing matches.
        customerProductListCategoryListSecondAdapter = CustomeProductListThirdFirstAdapter(
            ArrayList<CustomerCategoryResponseModel.Childrensss>(), requireContext(),
            this.categoryClickMethod!!
        )

        // _setUiColor must run before setListValue, because it looks up the title and RecyclerView
        // that setListValue dereferences.
        _setUiColor(v)
        setListValue()
        return v
    }

    /**
     * Binds the toolbar and list views, wires the back and cart buttons and themes the toolbar
     * from the selected store. Most steps sit in their own try, so one missing theme value only
     * skips that step. The badge text colour, the baseStyle read and the cart visibility checks
     * use !! outside any try, and they fail view creation when the selected store or its settings
     * are null.
     */
    private fun _setUiColor(v: View) {
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _imageBack = v.findViewById(R.id.iv_back)
        _recyclerProductCategory = v.findViewById(R.id._recyclerProductCategory)
        relateCart = v.findViewById(R.id.relateCart)
        cartMarker = v.findViewById(R.id.cartMarker)
        _toolbarwebview = v.findViewById(R.id._toolbarwebview)
        imageCartIcon = v.findViewById(R.id.imageCartIcon)
        _imageSearch = v.findViewById(R.id.iv_back2)

        relateBack = v.findViewById(R.id.relateBack)

        // Mirrors the system back callback from onCreate, so the on-screen arrow and hardware back
        // behave the same way.
        relateBack!!.setOnClickListener {
            try {

                parentFragmentManager.popBackStack()

            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                }
                return@setOnClickListener
            }
            try {
                val fragmentTransaction = parentFragmentManager.beginTransaction()
                val fragment: Fragment? =
                    parentFragmentManager.findFragmentByTag("myordersfirst")
                fragmentTransaction.remove(fragment!!)
            } catch (e: Exception) {

            }

        }


        // Both badge colours come straight from the store theme. The background tint sits in a
        // try, so a missing or unparseable background colour keeps the default background. The
        // text colour sits outside any try, so a missing settings object or an unparseable text
        // colour fails view creation.
        val wrappedBackgroundDrawable: Drawable =
            DrawableCompat.wrap(cartMarker!!.background)
        try {
            DrawableCompat.setTint(
                wrappedBackgroundDrawable,
                Color.parseColor(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!
                        .product_settings!!.cart_badge_counter_bg_colour.toString()
                )
            )
        } catch (e: Exception) {
        }
        cartMarker!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!
                        .product_settings!!.cart_badge_counter_text_colour.toString()
                )
            )
        )
        try {
            // Category names can carry the HTML entity &amp;, which is shown here as a plain
            // ampersand; a null name leaves the heading untouched.
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
        } catch (e: Exception) {
        }
        // Read outside any try; every theme step below takes its header colours from this value.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style


        try {
            // A non-empty portal_data string takes priority over the flat colour: it is placed
            // into a CSS background value and rendered in the WebView behind the toolbar. A null
            // anywhere along the chain throws into the catch, which uses header_primary_color
            // instead.
            if (!baseStyle!!.header_primary_color_object!!.portal_data!!.isNullOrEmpty()) {
                val html = (
                        "<body style=\"background:"
                                + baseStyle!!.header_primary_color_object!!.portal_data!!
                                + ";</body>"
                        )
                _toolbarwebview!!.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val data =
                    "<html><body>" + html + "<p style=\"color:green;\"></p>\n</body></html>"
                _toolbarwebview!!.loadDataWithBaseURL("", data, mimeType, encoding, null)
            } else {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            // Uses the same flat colour as the else branch and is reached when the object chain is
            // incomplete or the WebView call fails; if this colour does not parse either, the
            // toolbar keeps its layout background.
            try {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
            }
        }

        try {
            // Only the first entry of header_secondary_color_object's colour list is used. When
            // its hex is present, the icons and title get a colour built from alpha plus hex. When
            // the hex is empty, or anything in the chain is null, they fall back to
            // header_secondary_color.
            if (!baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                // Alpha (0..1) as a percentage, turned into a hex prefix for the colour code
                val alpha =
                    (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha
                        .toString().toDouble() / 1 * 100)

                // For alpha 0.5 this gives 50.0, formatted with no decimals as "50"; the result of
                // Utils.ChangeAlphavalue on that string is placed in front of the hex digits.
                val avalue = String.format("%.0f", alpha)

                // The leading # is stripped so the alpha part and the hex digits join into one
                // code; for #FF0000 this yields FF0000.
                val hx_Code =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                        .replace("#", "")
                val sFinalColor_string =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                // The same combined code tints the back, cart and search icons and colours the
                // title, so all four match.
                val str_s = Utils.ChangeAlphavalue(avalue) + hx_Code
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            str_s
                        )
                    )
                )
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            str_s
                        )
                    )
                )
                _imageSearch!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            str_s
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            str_s
                        )
                    )
                )
            } else {
                // Empty hex: the plain secondary colour is used for the same four views.
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                _imageSearch!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            // Reached when the colour object chain is null or the combined code fails to parse;
            // all four views are re-tinted with the plain secondary colour, and if that also
            // fails, any tint already applied stays.
            try {
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                _imageSearch!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
            }
        }

        try {
            // The font file name comes from the theme, so header_font_name must match a .ttf file
            // under assets/fonts; a missing asset or a null setting leaves the default typeface.
            val typeFace = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            )
            _tootlbarHeading!!.typeface = typeFace
        } catch (e: java.lang.Exception) {
        }

        // The cart icon shows only when enable_cart_badge is non-zero,
        // enable_web_view_interface_bool is not 1 and disable_login_signup_module is 0. For
        // example, 1, 0 and 0 give VISIBLE; any other combination hides it.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0) {
            relateCart!!.visibility = View.GONE
        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1) {
            relateCart!!.visibility = View.GONE
        } else if (NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
        ) {
            relateCart!!.visibility = View.VISIBLE
        } else {
            relateCart!!.visibility = View.GONE
        }


        try {
            relateCart!!.setOnClickListener(
                View.OnClickListener {
                    // Finds the cart URL in the settings JSON cached under responseSettingData. A
                    // parse failure gives an empty list and leaves url empty. When several entries
                    // have the id ams_wc_cart_url, the last one wins, because the loop does not
                    // stop early.
                    val toList: List<SettingResponse>
                    var url = ""

                    try {
                        toList = try {
                            Gson().fromJson(
                                NewSharedPreference.getInstance()
                                    .getString("responseSettingData"),
                                Array<SettingResponse>::class.java
                            ).toList()
                        } catch (e: Exception) {
                            ArrayList()
                        }
                        for (i in toList.indices) {
                            if (toList[i].id.equals("ams_wc_cart_url")) {
                                url = toList[i].value.toString()
                            }
                        }
                    } catch (e: Exception) {
                        url = ""
                    }



                    try {
                        // enable_web_view_interface_bool decides between a web cart page and the
                        // native cart. If reading that flag throws, the outer catch runs the same
                        // native cart steps as the else branch, so a broken settings chain still
                        // opens CustomerCartFragment.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1) {


                            Log.e("ams_wc_cart_url", url)
                            try {


                                // isBottom is set to "1" before the new fragment is added, on
                                // every cart path.
                                NewSharedPreference.getInstance().putString("isBottom", "1")


                                // CustomerPageDetailsCustomFragment receives the cart URL as its
                                // link argument. It is added on top of homeContainer rather than
                                // replacing this screen, and the back stack entry lets back remove
                                // it again.
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                                fragment.arguments = bundle
                                val fragmentManager: FragmentManager =
                                    fragmentManager!!
                                val fragmentTransaction: FragmentTransaction =
                                    fragmentManager.beginTransaction()
                                val backStackEntryCount: Int =
                                    fragmentManager.backStackEntryCount
                                fragmentTransaction.addToBackStack(null)
                                fragmentTransaction.add(
                                    R.id.homeContainer,
                                    fragment,
                                    "FirstFragment"
                                )
                                fragmentTransaction.commit()

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {

                            try {

                                Log.e("isStatusBottom", "true")

                                var strText: String = ""

                                // Looks for the bottom menu item whose item_type is cart; strText
                                // ends as the index of the last such item, or stays empty when
                                // there is none.
                                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {

                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                                            i
                                        ).item_type.equals("cart")
                                    ) {
                                        Log.e("isBottom", i.toString())
                                        strText = i.toString()
                                    } else {
                                        Log.e("isBottom", "2")
                                    }


                                }

                                // The index maps to a fixed navigation item: 0 home, 1 search, 2
                                // category, 3 cart, 4 account. A cart at index 3 checks
                                // action_cart. An index of 5 or more checks nothing, and an empty
                                // strText leaves the selection unchanged.
                                when (strText) {

                                    "0" -> {
                                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                            R.id.action_home
                                        )
                                            .isChecked = true
                                    }
                                    "1" -> {
                                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                            R.id.action_search
                                        )
                                            .isChecked = true
                                    }
                                    "2" -> {
                                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                            R.id.action_category
                                        )
                                            .isChecked = true
                                    }
                                    "3" -> {
                                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                            R.id.action_cart
                                        )
                                            .isChecked = true
                                    }
                                    "4" -> {
                                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                            R.id.action_account
                                        )
                                            .isChecked = true
                                    }

                                }





                                // FromBottom records whether the bottom menu has a cart item: "1"
                                // when one was found at any index, "3" when none was.
                                if (strText != "") {
                                    NewSharedPreference.getInstance().putString("FromBottom", "1")

                                } else {
                                    NewSharedPreference.getInstance().putString("FromBottom", "3")
                                }
                                NewSharedPreference.getInstance().putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("iv_back", "yes")
                                NewSharedPreference.getInstance().putString("isBottom", "1")
                                // The native cart opens with iv_back set to yes. It is added over
                                // this screen on homeContainer with a back stack entry and the tag
                                // FirstFragment.
                                val fragment: Fragment = CustomerCartFragment()
                                fragment.arguments = bundle
                                val fragmentManager: FragmentManager =
                                    fragmentManager!!
                                val fragmentTransaction: FragmentTransaction =
                                    fragmentManager.beginTransaction()
                                val backStackEntryCount: Int = fragmentManager.backStackEntryCount
                                fragmentTransaction.addToBackStack(null)
                                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                                fragmentTransaction.commit()

                            } catch (e: java.lang.Exception) {

                            }

                        }
                    } catch (e: Exception) {

                        // Fallback for when the settings chain above throws before a branch is
                        // chosen; it repeats the native cart steps, including the menu check and
                        // the FromBottom value.
                        try {

                            Log.e("isStatusBottom", "true")

                            var strText: String = ""

                            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {

                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                                        i
                                    ).item_type.equals("cart")
                                ) {
                                    Log.e("isBottom", i.toString())
                                    strText = i.toString()
                                } else {
                                    Log.e("isBottom", "2")
                                }


                            }

                            when (strText) {

                                "0" -> {
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_home
                                    )
                                        .isChecked = true
                                }
                                "1" -> {
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_search
                                    )
                                        .isChecked = true
                                }
                                "2" -> {
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_category
                                    )
                                        .isChecked = true
                                }
                                "3" -> {
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_cart
                                    )
                                        .isChecked = true
                                }
                                "4" -> {
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_account
                                    )
                                        .isChecked = true
                                }

                            }





                            if (strText != "") {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")

                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "3")
                            }
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            val bundle = Bundle()
                            bundle.putString("iv_back", "yes")
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            val fragment: Fragment = CustomerCartFragment()
                            fragment.arguments = bundle
                            val fragmentManager: FragmentManager =
                                fragmentManager!!
                            val fragmentTransaction: FragmentTransaction =
                                fragmentManager.beginTransaction()
                            val backStackEntryCount: Int = fragmentManager.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            fragmentTransaction.commit()

                        } catch (e: java.lang.Exception) {

                        }


                    }


                })
        } catch (e: Exception) {
        }
        _floatingMyApps = v.findViewById(R.id._floatingMyApps)
        try {
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }


        _floatingMyApps!!.setOnClickListener {
            // A short 80 ms vibration gives feedback before any navigation.
            val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(80)
            // With an active portal session, the portal app list opens in a new task with the
            // activities above it cleared, and this activity finishes.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                requireActivity().finish()
            } else {
                val intent1 = Intent(requireActivity(), Portal_Login_Activity::class.java)
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                requireActivity().finish()
            }
        }
    }

    /**
     * Finds the children to list by scanning every top-level category from the cached
     * productCategoryResponse JSON. For each category it takes the child at _position and, if that
     * child's term_id equals _categoryId, keeps the child's own childrens. The loop never stops
     * early, so the last match wins. Categories with too few children, or with none, throw inside
     * the inner try and are skipped.
     */
    private fun setListValue() {

        _tootlbarHeading!!.text = _categoryName
        try {

            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
        } catch (e: Exception) {

        }
        // Parsed outside any try, so productCategoryResponse must hold a JSON array of categories
        // when the view is created; this local list shadows the lateinit field of the same name.
        val customerCategoryResponseModel = Gson().fromJson(
            NewSharedPreference.getInstance()
                .getString("productCategoryResponse"),
            Array<CustomerCategoryResponseModel>::class.java
        ).toList()

        var childCategoryList: List<CustomerCategoryResponseModel.Childrensss>? = null

        run lit@{
            try {
                for (i in customerCategoryResponseModel.indices) {
                    try {
                        // Example: with _position 2 and _categoryId 42, a category whose third
                        // child has term_id 42 supplies that child's childrens.
                        if ((customerCategoryResponseModel[i].children?.get(_position!!))!!.term_id == _categoryId) {
                            childCategoryList =
                                customerCategoryResponseModel[i].children?.get(_position!!)?.childrens
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            } catch (e: Exception) {
                // Leaves only the run block, so a failure during the scan still lets the adapter
                // update and list setup below go ahead.
                return@lit
            }
        }

        try {
            // When no match was found, childCategoryList is null and !! throws into the empty
            // catch, which leaves the adapter with its initial empty list; _position is passed
            // along with the list.
            customerProductListCategoryListSecondAdapter!!.updateAppList(
                childCategoryList!!,
                _position!!
            )
        } catch (j: java.lang.Exception) {
        }
        // The layout manager is assigned three times, and only the last one, a one-column
        // GridLayoutManager, stays in effect, which lays rows out vertically like a list.
        if (_recyclerProductCategory != null) {
            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(requireContext())
            val itemDecorator: RecyclerView.ItemDecoration =
                DividerItemDecoration(_recyclerProductCategory!!.context, DividerItemDecoration.HORIZONTAL)
            _recyclerProductCategory!!.addItemDecoration(itemDecorator)


            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false
            )
            _recyclerProductCategory!!.isNestedScrollingEnabled = true
            _recyclerProductCategory!!.layoutManager = GridLayoutManager(requireContext(), 1)
            _recyclerProductCategory!!.adapter = customerProductListCategoryListSecondAdapter
        }
    }


    /**
     * Row taps from the adapter land here. Position 5 opens ProductListScreenFragment for the
     * tapped category id. Any other position is stored under positionc and opens
     * CustomerProductCategoryThirdLevel with value, name, type and position as string arguments,
     * the same string form this fragment reads from its own arguments.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {

        try {
            if (position == 5) {
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, name.toString())
                bundle.putInt(Constants.CATEGORY_ID, value)
                bundle.putString(Constants.SECTION_NAME, "")

                val fragment = ProductListScreenFragment()

                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                val backStackEntryCount = fragmentManager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                // Added over this screen with a back stack entry, so back returns here; the tag
                // OpenProduct identifies it in the manager.
                fragmentTransaction.add(R.id.homeContainer, fragment, "OpenProduct")
                fragmentTransaction.commit()

            } else {


                NewSharedPreference.getInstance().putString("positionc",position.toString())

                val bundle = Bundle()
                bundle.putString("value", value.toString())
                bundle.putString("name", name)
                bundle.putString("type", type.toString())
                bundle.putString("position", position.toString())
                bundle.putString(Constants.SECTION_NAME, "")
                val fragment = CustomerProductCategoryThirdLevel()

                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                val backStackEntryCount = fragmentManager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                // The third level is added on top of this screen rather than replacing it, with a
                // back stack entry and the tag cartp.
                fragmentTransaction.add(R.id.homeContainer, fragment, "cartp")
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
        }

    }



    /**
     * Recounts the cart each time the fragment resumes, so the badge reflects rows added or
     * removed elsewhere since the last count.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }


    /**
     * Holds a copy of the cart rows from the last read; it is cleared and refilled on every call
     * of getDataFromCartTable, and only its size is shown.
     */
    var arrCartData: ArrayList<CartTableEntity>

    init {
        arrCartData = ArrayList()
    }

    /**
     * Reads all cart rows from Room on the IO scheduler and updates the badge. doOnNext comes
     * before observeOn, so it runs on the IO thread as well. The badge work is therefore posted
     * through a Handler created here on the calling thread, which is the main thread when this is
     * called from onResume.
     */
    private fun getDataFromCartTable() {
        try {
            val mHandler = Handler()
            val db: AppDataBase? = AppDataBase.getAppDatabase(requireContext())
            Observable.fromCallable { db?.roomDao()?.getProducts() }
                .doOnNext { newCartItems ->
                    mHandler.post {

                        // Cleared first so repeated resumes do not add the same rows twice.
                        arrCartData.clear()

                        if (!newCartItems!!.isEmpty()) {
                            for (data in newCartItems) {

                                // Each row is copied field by field into a new CartTableEntity
                                // before it is kept.
                                val product = CartTableEntity(
                                    data.id,
                                    data.productID,
                                    data.productVariation,
                                    data.productNanme,
                                    data.productImage,
                                    data.productPrice,
                                    data.productSaleprice,
                                    data.stockQuantity,
                                    data.productManageStock,
                                    data.productSoldIndividually,
                                    data.productStatus,
                                    data.productOnsale,
                                    data.productQuantity,
                                    data.productCategory,
                                    data.productParent_id,
                                    data.productRewards,
                                    data.amsPriceToDisplay,
                                    data.variationId,
                                    data.status,
                                    data.virtual,
                                    data._productType,
                                    data._amsDiscountPercentage,
                                    data.regular_price,
                                    data._productRating,
                                    data._productDefault
                                )
                                data.productQuantity.toInt()
                                arrCartData.add(product)
                                Log.e("string", arrCartData.toString())
                            }
                        }

                        // The badge counts rows, not item quantities: three rows with quantities
                        // 2, 1 and 5 show 3, and an empty table hides the badge.
                        if (arrCartData.isEmpty()) {

                            cartMarker!!.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE

                            cartMarker!!.text = arrCartData.size.toString()
                        }
                    }
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }





}

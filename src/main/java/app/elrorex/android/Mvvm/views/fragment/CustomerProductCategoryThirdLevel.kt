/*
 * Shows the third level of the product category tree. It reads the picked category's id, name and
 * list position from its arguments, finds that entry's children in the category JSON cached in
 * NewSharedPreference, and lists them through CustomeProductListFourthAdapter, which calls back
 * into _categoryClickMethod. onCreateView keeps a fixed order: it builds the adapter with an empty
 * list, _setUiColor binds the views and styles the toolbar from the selected store's theme, and
 * only then does setListValue fill the adapter, because setListValue writes to views bound
 * earlier. A tap on a row opens either the product list or the fourth-level screen, added to
 * homeContainer with a back-stack entry. onResume reloads the Room cart table off the main thread
 * to keep the badge count current.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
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

import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListFourthAdapter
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

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CustomerProductCategoryThirdLevel : Fragment(), CategoryClickMethod {

    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null
    lateinit var  customerCategoryResponseModel:  List<CustomerCategoryResponseModel>

    /**
     * Bound in _setUiColor. setListValue then attaches the adapter and layout manager to it.
     */
    var _recyclerProductCategory: RecyclerView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Shown only when the theme's header colour has portal_data. It then renders that value as an
     * HTML background in place of the plain toolbar colour.
     */
    var _toolbarwebview: WebView? = null
    /**
     * Raw "name" argument. If the arguments are missing it stays null, and setListValue sets the
     * heading to that null text.
     */
    var _categoryName: String? = null
    /**
     * Category id as the raw "value" string, parsed into _categoryId.
     */
    var _categoryValue: String? = null

    /**
     * Raw "position" string, parsed into _position and passed to the adapter with the list.
     */
    var _categoryPosition: String? = null

    /**
     * setListValue compares this with the term_id of the picked second-level entry. It is null
     * when "value" or "position" is missing or not a number.
     */
    var _categoryId: Int? = null
    /**
     * Passed to updateAppList together with the third-level list. If it is null, the list is never
     * filled.
     */
    var _position: Int? = null

    /**
     * Set once per view in _setUiColor, so the toolbar colour, the icon tint and the heading
     * colour all come from one read of the store theme.
     */
    var baseStyle: BaseStyle? = null
    /**
     * Created empty in onCreateView and filled once by setListValue. Its row taps come back to
     * this fragment through _categoryClickMethod.
     */
    var customerProductListCategoryListSecondAdapter: CustomeProductListFourthAdapter? = null


    var _imageSearch: ImageView? = null
    var relateCart: RelativeLayout? = null
    var imageCartIcon: ImageView? = null

    /**
     * Cart count badge. Each refresh hides it first and shows it again only when the cart table
     * has rows.
     */
    var cartMarker: TextView? = null

    var _floatingMyApps: FloatingActionButton? = null

    var relateBack: RelativeLayout? = null

    /**
     * Set to this fragment in onCreateView before the adapter is built, so the adapter's !! gets a
     * non-null handler.
     */
    var categoryClickMethod: CategoryClickMethod? = null

    /**
     * Rebuilt from the Room cart table on each onResume. Its size is the number shown on the
     * badge.
     */
    var arrCartData: ArrayList<CartTableEntity> = java.util.ArrayList<CartTableEntity>()


    /**
     * Registers a back handler tied to this fragment's lifecycle. The dispatcher enables it only
     * while the fragment is at least started and removes it when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            // Fragment specific back press dispatcher
            activity.onBackPressedDispatcher?.let { onBackPressedDispatcher ->
                // Creating a callback
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            // Pops the top back-stack entry, which returns to the screen that
                            // added this one. popBackStack throws if the fragment is detached or
                            // its manager has already saved state. The catch then clears the
                            // stored page title and finishes the activity.
                            parentFragmentManager.popBackStack()
                        } catch (e: Exception) {
                            try {
                                NewSharedPreference.getInstance().putString("pageTitle","")
                                requireActivity().finish()
                            } catch (e1: Exception) {
                            }
                            // Returns early, so the tagged-fragment lookup below is skipped once
                            // the activity is finishing.
                            return
                        }
                        try {
                            val ft: FragmentTransaction =
                                parentFragmentManager.beginTransaction()
                            ft.remove(parentFragmentManager.findFragmentByTag("myordersfirst")!!)
                        } catch (e1: Exception) {
                        }
                    }
                }
                // Adding callback to the dispatcher
                onBackPressedDispatcher.addCallback(this, callback)

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View =
            inflater.inflate(R.layout.activity_new_customer_product_category_first_level, container, false)
        categoryClickMethod = this


        try {
            // All three arguments arrive as strings, and parsing stops at the first failure. For
            // example, position "2" with value "abc" gives _position 2 and _categoryId null. A
            // missing position leaves both ints null, because _position is parsed first. Nothing
            // is rethrown; setListValue then finds no match and the list stays empty.
            _categoryName = this.getArguments()!!.getString("name")
            _categoryValue = this.getArguments()!!.getString("value")
            _categoryPosition = this.getArguments()!!.getString("position")
            _position = _categoryPosition!!.toInt()
            _categoryId = _categoryValue!!.toInt()
        } catch (e: Exception) {
        }

        // The adapter starts with an empty list so the RecyclerView can be given it before data
        // exists. setListValue pushes the children in with updateAppList.
        customerProductListCategoryListSecondAdapter = CustomeProductListFourthAdapter(
            java.util.ArrayList<CustomerCategoryResponseModel.Childrenes>(),
            requireContext(),
            categoryClickMethod!!
        )

        // Must run before setListValue, which writes to _tootlbarHeading with !! and attaches the
        // adapter to _recyclerProductCategory.
        _setUiColor(view)
        setListValue()
        return view
    }

    private fun _setUiColor(view: View) {
        //toolbar ui
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _imageBack = view.findViewById(R.id._imageBack)
        _recyclerProductCategory = view.findViewById(R.id._recyclerProductCategory)
        relateCart = view.findViewById<RelativeLayout>(R.id.relateCart)
        _toolbarwebview = view.findViewById(R.id._toolbarwebview)
        cartMarker = view.findViewById(R.id.cartMarker)
        _imageSearch = view.findViewById(R.id._imageSearch)

        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        relateBack = view.findViewById(R.id.relateBack)
        // The on-screen back button works like the system back handler in onCreate. It pops the
        // back stack, or clears the page title and finishes the activity if popping throws.
        relateBack!!.setOnClickListener {
            try {
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("pageTitle","")
                    requireActivity().finish()
                } catch (e1: Exception) {
                }
                return@setOnClickListener
            }
            try {
                val ft: FragmentTransaction =
                    parentFragmentManager.beginTransaction()
                ft.remove(parentFragmentManager.findFragmentByTag("myordersfirst")!!)
            } catch (e: Exception) {
            }
        }


        //set Cart Marker Color
        val background = cartMarker!!.background
        // The badge drawable is wrapped so DrawableCompat.setTint applies on all API levels. If
        // the theme colour is missing, it becomes the text "null", parseColor throws, and the
        // badge keeps its original tint.
        val wrappedDrawable = DrawableCompat.wrap(background)
        try {
            DrawableCompat.setTint(
                wrappedDrawable,
                Color.parseColor(
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.cart_badge_counter_bg_colour.toString()
                )
            );
        } catch (e: Exception) {
        }
        // This call sits outside any try, so whatever Helper.colorcodeverify returns for the badge
        // text colour must be a string Color.parseColor accepts, or onCreateView fails.
        cartMarker!!.setTextColor(Color.parseColor(
            Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.cart_badge_counter_text_colour.toString())))
        try {
            // Category names may arrive HTML-escaped, so "&amp;" is shown as "&". A null name
            // leaves the heading unchanged.
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
        } catch (e: Exception) {
        }


        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
        try {
            // A null or empty portal_data means a plain colour: the toolbar gets
            // header_primary_color. Otherwise the value goes into an HTML body's CSS background
            // and is shown in the toolbar WebView, which is made visible only in this branch.
            if (baseStyle?.header_primary_color_object?.portal_data.isNullOrEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                val htmlDetaildata =
                    "<body style=\"background:${baseStyle?.header_primary_color_object?.portal_data}" + ";</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val html =
                    "<html><body>$htmlDetaildata<p style=\"color:green;\"></p>\n</body></html>"
                // Renders the inline HTML string directly, with no base URL and no history URL.
                _toolbarwebview!!.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
            }
        } catch (exception: java.lang.Exception) {
            // If building or loading the WebView throws, the plain primary colour is used as the
            // fallback.
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (e: Exception) {
            }
        }

        try {
            // colors!![0] throws when the colour list is null or empty, and the catch below then
            // falls back to header_secondary_color, the same colour the empty-hex branch uses. In
            // every branch, the back, cart and search icons and the heading text all get one
            // shared colour.
            if (baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.isNullOrEmpty()) {
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color.toString())))
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color.toString())))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color.toString())))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color.toString())))

            } else {
                // alpha is read as a fraction and turned into a whole percent. For example, alpha
                // 0.5 gives 0.5 / 1 * 100 = 50.0, which "%.0f" formats as "50". A null alpha
                // becomes the text "null", parseDouble throws, and the catch uses
                // header_secondary_color.
                val transparent =
                    String.format(
                        "%.0f",
                        java.lang.Double.parseDouble(
                            baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString()
                        ) / 1 * 100
                    )
                // Every "#" is removed so the alpha part and the hex digits join into one string.
                // For hex "#1A2B3C" this gives "1A2B3C", and finalcolor is the text of
                // Utils.ChangeAlphavalue("50") followed by "1A2B3C". That string then passes
                // through Helper.colorcodeverify before parsing.
                val strippedHex: String =
                    baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.hex.toString()
                        .replace("#", "")
                val aplha: String =
                    baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString()
                val aplhavalue: String = Utils.ChangeAlphavalue(transparent.toString()).toString()
                val finalcolor: String = aplhavalue.toString() + "" + strippedHex.toString()
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(finalcolor.toString())))
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(finalcolor.toString())))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(finalcolor.toString())))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(finalcolor.toString())))

            }
        } catch (e: Exception) {
            try {
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color.toString())))
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color.toString())))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color.toString())))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color.toString())))
            } catch (e: Exception) {
            }
        }

        /*For checking the font family*/
        try {
            // A null header_font_name produces "null.ttf" through string concatenation.
            // createFromAsset then throws for the missing asset under fonts/, and the heading
            // keeps its default typeface.
            val fontName: String? =
                NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style?.header_font_name + ".ttf"
            val typeface: Typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/$fontName")
            _tootlbarHeading!!.typeface = typeface

        } catch (e: Exception) {
        }

        // The cart button is hidden when the badge is disabled or the web-view interface is on.
        // Otherwise it is shown only while disable_login_signup_module is 0. These reads use !!,
        // so the selected store must have theme, app_settings, product_settings and
        // general_settings set.
        if ((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0)|| (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1)) {
            relateCart!!.visibility = View.GONE
        } else {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                relateCart!!.visibility = View.VISIBLE
            } else {
                relateCart!!.visibility = View.GONE
            }
        }

        try {
            relateCart!!.setOnClickListener {
                // The cart link comes from the cached settings JSON. Each entry whose id is
                // "ams_wc_cart_url" overwrites the value, so the last match wins. Missing or
                // unparsable JSON leaves the list empty and the link as "".
                var ams_wc_cart_url = ""
                try {
                    var settingResponse: List<SettingResponse> = ArrayList()
                    try {
                        val gson = Gson()
                        val json: String? = NewSharedPreference.getInstance()
                            .getString("responseSettingData")
                        val userArray =
                            gson.fromJson(json, Array<SettingResponse>::class.java)
                        settingResponse =
                            userArray.toList()
                    } catch (e: java.lang.Exception) {
                    }
                    for (i in settingResponse.indices) {
                        if (settingResponse[i].id.equals("ams_wc_cart_url")) {
                            ams_wc_cart_url = settingResponse[i].value.toString()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    ams_wc_cart_url = ""
                }
                try {
                    // With the web-view interface on, the cart opens as
                    // CustomerPageDetailsCustomFragment loaded with that link; otherwise the
                    // native CustomerCartFragment opens. If reading this setting throws, the outer
                    // catch runs the native cart path instead.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1) {
                        try {
                            Log.e("ams_wc_cart_url", ams_wc_cart_url.toString())
                            try {
                                NewSharedPreference.getInstance().putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", ams_wc_cart_url.toString())
                                val frag: Fragment = CustomerPageDetailsCustomFragment()
                                frag.arguments = bundle
                                val fm: FragmentManager = this.getFragmentManager()!!
                                val ft: FragmentTransaction = fm.beginTransaction()
                                val count: Int = fm.backStackEntryCount
                                ft.addToBackStack(null)
                                // add rather than replace keeps this screen underneath.
                                // addToBackStack(null) lets back remove the new fragment and show
                                // this list again.
                                ft.add(R.id.homeContainer, frag, "FirstFragment")
                                ft.commit()
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        } catch (e: Exception) {
                        }
                    }else{
                        try {
                            Log.e("isStatusBottom", "true")

                            var isBottom:String = ""

                            // isBottom ends as the index of the last bottom-menu item whose
                            // item_type is "cart", or "" when there is none. A null
                            // bottom_menu_items list throws on !!, the catch swallows it, and the
                            // tap does nothing.
                            for (i in NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.indices){
                                if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i]?.item_type=="cart"){
                                    Log.e("isBottom", i.toString())
                                    isBottom= i.toString()
                                }else{
                                    Log.e("isBottom", "2")
                                }
                            }

                            // The index picks a fixed menu id by position, and that item is
                            // checked. For items [home, search, cart] the cart sits at index 2, so
                            // action_category is checked. Indices above 4 check nothing. The cast
                            // requires the host activity to be NewMainActivity.
                            when (isBottom) {
                                "0" -> {
                                    val navigation: BottomNavigationView? =
                                        (activity as NewMainActivity).navigationView
                                    val menuItem: MenuItem =
                                        navigation!!.menu.findItem(R.id.action_home)
                                    menuItem.setChecked(true)
                                }
                                "1" -> {
                                    val navigation: BottomNavigationView? =
                                        (activity as NewMainActivity).navigationView
                                    val menuItem: MenuItem =
                                        navigation!!.menu.findItem(R.id.action_search)
                                    menuItem.setChecked(true)
                                }
                                "2" -> {
                                    val navigation: BottomNavigationView =
                                        (activity as NewMainActivity).navigationView!!
                                    val menuItem: MenuItem =
                                        navigation.menu.findItem(R.id.action_category)
                                    menuItem.setChecked(true)
                                }
                                "3" -> {
                                    val navigation: BottomNavigationView =
                                        (activity as NewMainActivity).navigationView!!
                                    val menuItem: MenuItem =
                                        navigation.menu.findItem(R.id.action_cart)
                                    menuItem.setChecked(true)
                                }
                                "4" -> {
                                    val navigation: BottomNavigationView =
                                        (activity as NewMainActivity).navigationView!!
                                    val menuItem: MenuItem =
                                        navigation.menu.findItem(R.id.action_account)
                                    menuItem.setChecked(true)
                                }
                            }

                            // FromBottom records whether a cart entry was found: "1" when the menu
                            // has one, "3" when it does not.
                            if (isBottom!="") {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "3")
                            }
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            val bundle = Bundle()
                            bundle.putString("iv_back", "yes")
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            // The cart screen gets iv_back = "yes" and is added over homeContainer
                            // with a back-stack entry, so back returns here.
                            val frag: Fragment = CustomerCartFragment()
                            frag.arguments = bundle
                            val fm: FragmentManager? = this.getFragmentManager()
                            val ft: FragmentTransaction =
                                fm!!.beginTransaction()
                            val count = fm.backStackEntryCount
                            ft.addToBackStack(null)
                            ft.add(R.id.homeContainer, frag, "FirstFragment")
                            ft.commit()
                        } catch (exception: java.lang.Exception) {
                        }
                    }
                }catch(e:Exception){
                    // Fallback for when the web-view setting check itself throws. It runs the same
                    // native cart path as the else branch above, with the same index-to-menu
                    // mapping and FromBottom values.
                    try {
                        Log.e("isStatusBottom","true")

                        var isBottom:String = ""

                        for (i in NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.indices){
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i]?.item_type=="cart"){
                                Log.e("isBottom", i.toString())
                                isBottom= i.toString()
                            }else{
                                Log.e("isBottom", "2")
                            }
                        }

                        when (isBottom) {
                            "0" -> {
                                val navigation: BottomNavigationView? =
                                    (activity as NewMainActivity).navigationView
                                val menuItem: MenuItem =
                                    navigation!!.menu.findItem(R.id.action_home)
                                menuItem.setChecked(true)
                            }
                            "1" -> {
                                val navigation: BottomNavigationView? =
                                    (activity as NewMainActivity).navigationView
                                val menuItem: MenuItem =
                                    navigation!!.menu.findItem(R.id.action_search)
                                menuItem.setChecked(true)
                            }
                            "2" -> {
                                val navigation: BottomNavigationView =
                                    (activity as NewMainActivity).navigationView!!
                                val menuItem: MenuItem =
                                    navigation.menu.findItem(R.id.action_category)
                                menuItem.setChecked(true)
                            }
                            "3" -> {
                                val navigation: BottomNavigationView =
                                    (activity as NewMainActivity).navigationView!!
                                val menuItem: MenuItem =
                                    navigation.menu.findItem(R.id.action_cart)
                                menuItem.setChecked(true)
                            }
                            "4" -> {
                                val navigation: BottomNavigationView =
                                    (activity as NewMainActivity).navigationView!!
                                val menuItem: MenuItem =
                                    navigation.menu.findItem(R.id.action_account)
                                menuItem.setChecked(true)
                            }
                        }

                        if (isBottom!="") {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        } else {
                            NewSharedPreference.getInstance().putString("FromBottom", "3")
                        }
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val frag: Fragment = CustomerCartFragment()
                        frag.arguments = bundle
                        val fm: FragmentManager? = this.getFragmentManager()
                        val ft: FragmentTransaction =
                            fm!!.beginTransaction()
                        val count = fm.backStackEntryCount
                        ft.addToBackStack(null)
                        ft.add(R.id.homeContainer, frag, "FirstFragment")
                        ft.commit()
                    } catch (exception: java.lang.Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }


        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        // Both branches hide the button, so the click listener below fires only if the button is
        // made visible elsewhere.
        try {
            if (wacApp.Companion.IS_DEMO ==true) {
                _floatingMyApps!!.visibility = View.GONE
            }else{
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }
        // Vibrates for 80 ms. With an active portal session it then starts the my-apps screen with
        // NEW_TASK and CLEAR_TOP and finishes this activity; without a session it finishes the
        // activity.
        _floatingMyApps!!.setOnClickListener {
            val v =
                requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(80)
            if (NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_PORTAL_SESSION)
            ) {
                var intent: Intent
                intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                requireActivity().finish()
            } else {
                var  intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
                requireActivity().finish()

            }
        }
    }

    private fun setListValue() {
        _tootlbarHeading!!.text = _categoryName
        try {
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
        } catch (e: Exception) {
        }

        val gson = Gson()
        // The cached category JSON is parsed into an array of top-level categories, and each one
        // is probed in the loop below.
        val json: String? = NewSharedPreference.getInstance().getString("productCategoryResponse")
        val categoryArray: Array<CustomerCategoryResponseModel> =
            gson.fromJson(json, Array<CustomerCategoryResponseModel>::class.java)
        val categoryList = categoryArray.toList()

        var thirdLevelList: List<CustomerCategoryResponseModel.Childrenes>? = null
        try {
            // For each top-level category, the code takes the child at index FirstStep and that
            // child's child at index positionc. If that entry's term_id equals _categoryId, its
            // childrens1 list is kept, and a later match replaces an earlier one. For example,
            // FirstStep "1" and positionc "0" check children[1].childrens[0] of every category. A
            // category too short for those indices, or a stored index that is not a number, throws
            // and is skipped on its own by the inner catch.
            for (i in categoryList.indices) {
                try {
                    // entry picked on the first and second category levels
                    val secondLevelItem = categoryList[i].children?.get(
                        NewSharedPreference.getInstance().getString("FirstStep").toInt()
                    )!!.childrens!![NewSharedPreference.getInstance().getString("positionc").toInt()]!!
                    if (secondLevelItem.term_id.equals(_categoryId)) {
                        thirdLevelList = secondLevelItem.childrens1
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        try {
            // When no category matched, thirdLevelList is null, !! throws, and the adapter keeps
            // its empty list. The same happens when _position is null.
            customerProductListCategoryListSecondAdapter!!.updateAppList(thirdLevelList!!, _position!!)
        } catch (e: Exception) {
        }

        // Several layout managers are set in turn, and only the last, a one-column
        // GridLayoutManager, stays in effect. The divider decoration stays attached. This runs
        // once per created view, so decorations do not pile up.
        _recyclerProductCategory?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            _recyclerProductCategory!!.addItemDecoration(
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.HORIZONTAL)
            )
            _recyclerProductCategory!!.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            _recyclerProductCategory!!.isNestedScrollingEnabled = true
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
            recyclerView.adapter = customerProductListCategoryListSecondAdapter
        }
    }

    /**
     * Called by the adapter when a row is tapped. A position of exactly 5 opens
     * ProductListScreenFragment for category id value, with name as the title. Any other position
     * opens the fourth-level category screen for that child. Both are added over homeContainer
     * with a back-stack entry, so back returns to this list.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        try {
            if (position == 5) {
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, name.toString())
                bundle.putInt(Constants.CATEGORY_ID, value)
                bundle.putString(Constants.SECTION_NAME, "")
                val frag: Fragment = ProductListScreenFragment()
                val fm: FragmentManager? = this.getFragmentManager()
                frag.arguments = bundle
                val ft: FragmentTransaction = fm!!.beginTransaction()
                val count = fm.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, frag, "OpenProduct")
                ft.commit()
            } else {
                // Generating the Bundle object
                val bundle = Bundle()
                // The fourth level gets every value as a string, the same form in which this
                // screen reads its own "name", "value" and "position" arguments.
                bundle.putString("value", value.toString())
                bundle.putString("name", name)
                bundle.putString("type", type.toString())
                bundle.putString("position", position.toString())
                bundle.putString(Constants.SECTION_NAME, "")
                // The chosen position is stored in shared preferences under "thirdStep", next to
                // the "FirstStep" and "positionc" indices that this screen reads in setListValue.
                NewSharedPreference.getInstance().putString("thirdStep", position.toString())
                // creating the fragment object which is
                // to be added to the container
                val frag: Fragment = CustomerProductCategoryFourthLevel()
                val fm: FragmentManager? = this.getFragmentManager()

                // setting the arguments
                // inside the fragment
                frag.arguments = bundle

                val ft: FragmentTransaction = fm!!.beginTransaction()
                val count = fm.backStackEntryCount
                ft.addToBackStack(null)
                // putting the fragment in
                // a frame container of xml file
                ft.add(R.id.homeContainer, frag, "cartp")
                ft.commit()

            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Reloads the cart count each time the fragment resumes, so the badge reflects items added or
     * removed on screens opened from here.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    private fun getDataFromCartTable() {
        try {
            // Created on the main thread during onResume, so its posts run on the main looper.
            val mHandler: Handler? = Handler()
            val appDatabase = AppDataBase.getAppDatabase(requireContext())
            val observable: Observable<MutableList<CartTableEntity>?>
            // The Room query runs inside fromCallable, and subscribeOn(Schedulers.io()) moves it
            // off the main thread.
            observable = Observable.fromCallable<MutableList<CartTableEntity>?> {
                if (appDatabase != null)
                    if (appDatabase.roomDao() != null) {
                        return@fromCallable appDatabase.roomDao()!!.getProducts().toMutableList()
                    } else
                        return@fromCallable null
                else
                    return@fromCallable null


            }
            // doOnNext sits before subscribeOn and observeOn in the chain, so it runs on the io
            // thread. Posting to mHandler moves the list copy and the badge changes to the main
            // thread.
            observable.doOnNext { list ->
                mHandler?.post {
                    // Cleared first so each refresh counts the table from scratch instead of
                    // adding to the previous result.
                    arrCartData.clear()
                    // The badge is hidden first, so an empty cart shows no badge. The loop
                    // shows it again when rows exist.
                    cartMarker!!.visibility = View.GONE
                    if (!list!!.isEmpty()) {
                        for (i in list.indices) {
                            // Each row is copied field by field into a new CartTableEntity before
                            // it is added to arrCartData.
                            val cartTableEntity =
                                CartTableEntity(
                                    list[i].id,
                                    list[i].productID,
                                    list[i].productVariation,
                                    list[i].productNanme,
                                    list[i].productImage,
                                    list[i].productPrice,
                                    list[i].productSaleprice,
                                    list[i].stockQuantity,
                                    list[i].productManageStock,
                                    list[i].productSoldIndividually,
                                    list[i].productStatus,
                                    list[i].productOnsale,
                                    list[i].productQuantity,
                                    list[i].productCategory,
                                    list[i].productParent_id,
                                    list[i].productRewards,
                                    list[i].amsPriceToDisplay,
                                    list[i].variationId,
                                    list[i].status,
                                    list[i].virtual,
                                    list[i]._productType,
                                    list[i]._amsDiscountPercentage,
                                    list[i].regular_price,
                                    list[i]._productRating,
                                    list[i]._productDefault
                                )
                            // A null productQuantity is skipped here and the row is still counted.
                            list[i].productQuantity?.toInt()

                            arrCartData.add(cartTableEntity)
                            Log.e("string", arrCartData.toString())

                            // The badge shows the number of rows, not the total quantity: three
                            // rows with quantity 2 each show "3". It is updated on every pass, and
                            // the last pass leaves the full count.
                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = View.GONE
                            } else {
                                cartMarker!!.visibility = View.VISIBLE
                                cartMarker!!.text = arrCartData.size.toString()

                            }
                        }
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    companion object {

    }
}

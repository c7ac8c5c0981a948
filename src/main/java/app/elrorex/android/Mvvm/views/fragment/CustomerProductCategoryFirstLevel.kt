/*
 * Shows the child categories of one product category, picked by numeric id, in a list styled with
 * the selected store's theme, with a back control, a cart shortcut and a cart count badge.
 * onCreateView reads the category name and id from the fragment arguments or from the host
 * activity's intent. It builds the list adapter with this fragment as its click listener, then
 * calls _setUiColor to bind and style the toolbar and setListValue to fill the list. setListValue
 * takes the children from category JSON cached in NewSharedPreference. Row taps come back through
 * _categoryClickMethod, which pushes a product list or a deeper category level onto homeContainer.
 * onResume recounts the Room cart table for the badge, and the preference keys "isBottom",
 * "FromBottom" and "FirstStep" pass navigation state to other screens.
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
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.BlogCategory.CustomeBlogListCategorySecondAdapter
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
import app.elrorex.android.Mvvm.views.activity.ProductCategory.NewCustomerProductSecondLevel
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

/**
 * Fragment for one category level that also implements CategoryClickMethod, so the adapter can
 * report row taps back to it. The views are nullable fields bound in _setUiColor and used with !!
 * afterwards, so the steps in onCreateView must keep their order.
 */
class CustomerProductCategoryFirstLevel : Fragment(), CategoryClickMethod {

    var _recyclerProductCategory: RecyclerView? = null
    var _floatingMyApps: FloatingActionButton? = null
    var _toolbarwebview: WebView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _imageSearch: ImageView? = null
    /**
     * Children of the category whose term_id matches _categoryId. setListValue sets it and passes
     * it to the adapter.
     */
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null
    /**
     * Holds this fragment as a CategoryClickMethod and is handed to the adapter in onCreateView.
     */
    var categoryClickMethod: CategoryClickMethod? = null
    /**
     * Numeric id parsed from _categoryValue. setListValue uses it to find the matching top-level
     * category.
     */
    var _categoryId: Int? = null
    var _categoryName: String? = null
    var _categoryValue: String? = null
    /**
     * Every category parsed from the cached JSON. It is lateinit and assigned only in
     * setListValue.
     */
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    companion object {
    }

    var customerProductListCategoryListSecondAdapter: CustomeBlogListCategorySecondAdapter? = null
    var baseStyle: BaseStyle? = null
    var cartMarker: TextView? = null
    var relateCart: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var imageCartIcon: ImageView? = null
    /**
     * Copies of the cart rows. getDataFromCartTable clears and refills it on each resume, and its
     * size becomes the badge number.
     */
    var arrCartData = ArrayList<CartTableEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as LifecycleOwner, so the callback is removed when the
        // fragment is destroyed and only intercepts back presses while it is alive.
        activity?.onBackPressedDispatcher?.addCallback(
            this,  // LifecycleOwner
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Resets "isBottom" before any navigation so other screens do not treat
                        // the next step as a bottom-menu step. Any exception in this handler is
                        // swallowed.
                        NewSharedPreference.getInstance()!!.putString("isBottom", "0")
                        // If this FragmentManager has entries (for example a cart or sub-category
                        // page added from here), back removes only the top one.
                        if (parentFragmentManager.backStackEntryCount > 0) {
                            parentFragmentManager.popBackStack()
                        } else {
                            // With nothing to pop, the callback disables itself so that
                            // re-dispatching reaches the next callback or the activity's default
                            // back handling. It re-enables right after so later presses are
                            // intercepted again.
                            isEnabled = false
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootview: View =
            inflater.inflate(R.layout.activity_new_customer_product_category_first_level, container, false)
        // Must be set before the adapter is built, because the adapter receives it with !!.
        categoryClickMethod = this
        try {
            // Arguments come first. If arguments are null or "value" is not an integer, the
            // exception sends control to the intent-extra fallback. The fallback's own parse is
            // not guarded, so at least one source must carry a numeric "value", e.g. "42" gives
            // _categoryId 42.
            _categoryName = arguments!!.getString("name")
            _categoryValue = arguments!!.getString("value")
            _categoryId = Integer.parseInt(_categoryValue!!)
        }catch (e:Exception){
            // Fall back to the hosting activity's intent extras
            _categoryName = requireActivity().intent.getStringExtra("name")
            _categoryValue = requireActivity().intent.getStringExtra("value")
            _categoryId = Integer.parseInt(_categoryValue!!)
        }



        try {
            // The adapter starts with an empty list. setListValue later fills it through
            // updateAppList, which relies on it existing, so this must run before setListValue.
            customerProductListCategoryListSecondAdapter = CustomeBlogListCategorySecondAdapter(
                ArrayList(),
                requireContext(),
                categoryClickMethod!!)
        }catch (e:Exception){}

        // _setUiColor binds the heading and RecyclerView that setListValue then uses with !!, so
        // these two calls keep this order.
        _setUiColor(rootview)
        setListValue()


        return rootview
    }

    //Set Ui
    private fun _setUiColor(rootview: View) {
        // Binds every toolbar view first, because all the styling below reaches them through !!.
        _tootlbarHeading = rootview.findViewById(R.id.toolbar_heading)
        _relativeToolbar = rootview.findViewById(R.id._relativeToolbar)
        _imageBack = rootview.findViewById(R.id.iv_backwhite)
        _toolbarwebview = rootview.findViewById(R.id.toolbar_webview)
        _recyclerProductCategory = rootview.findViewById(R.id._recyclerProductCategory)
        relateCart = rootview.findViewById(R.id.relateCart)
        _imageSearch = rootview.findViewById(R.id.iv_libSearch)
        imageCartIcon = rootview.findViewById(R.id.imageCartIcon)

        relateBack = rootview.findViewById(R.id.relateBack)
        cartMarker = rootview.findViewById(R.id.cartMarker)

        // The back control pops this fragment's FragmentManager. If popping throws, it clears
        // "pageTitle" and finishes the host activity.
        relateBack!!.setOnClickListener {
            try {
                val mFragmentManager = parentFragmentManager
                mFragmentManager.popBackStack()
                try {
                    val transaction = mFragmentManager.beginTransaction()
                    transaction.remove(mFragmentManager.findFragmentByTag("myordersfirst")!!)
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance()!!.putString("pageTitle", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                }
            }
        }

        // Tints the wrapped drawable of the badge background with the store's badge colour,
        // passed through Helper.colorcodeverify like the text colour below.
        DrawableCompat.setTint(DrawableCompat.wrap(cartMarker!!.background), Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())))

        // This and the tint above sit outside any try, so the selected store's theme and product
        // settings must be loaded before this view is created, or the view cannot be built.
        cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

        try{
            // Category names may arrive HTML-escaped. Only "&amp;" is unescaped here.
            _tootlbarHeading!!.text= _categoryName!!.replace("&amp;","&")

        }catch (e:Exception){}

        // Kept in a field, because both header colour blocks below read it.
        baseStyle = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.base_style

        //SetUp Header Primary Color
        try {
            // An empty portal_data means a plain colour: header_primary_color fills the toolbar.
            // Otherwise the value is placed as a CSS background in a small HTML page shown in the
            // toolbar WebView.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                val designDataApp = "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val head = "<html><body>$designDataApp<p style=\"color:green;\"></p>\n</body></html>"
                _toolbarwebview!!.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)
            }
        } catch (e: Exception) {
            // If anything above fails, such as a null colour object or an unparsable colour, the
            // toolbar falls back to the plain header_primary_color.
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (e: Exception) {
            }
        }
        // SetUp Header Secondary Color
        try {
            // The first entry of the secondary colour list decides the path. With no hex, the
            // plain header_secondary_color tints the back, cart and search icons and the heading
            // text.
            if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                _imageBack!!.drawable
                    .setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                imageCartIcon!!.drawable.setTint(Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                )
                )

                _imageSearch!!.drawable
                    .setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor( Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString()))
                )

            } else {
                // The alpha value is turned into a whole percentage, e.g. alpha 0.5 gives 50.0 and
                // the text "50". The "#" is stripped from the hex, e.g. "#1A2B3C" becomes
                // "1A2B3C". The result of Utils.ChangeAlphavalue("50") is then put in front of
                // that hex to give the colour used for all four views.
                var alphaPercent: Double =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100
                val alphaPercentText = String.format("%.0f", alphaPercent)
                var hex_secondry = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                val alpha = baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                val header_secondary_color = Utils.ChangeAlphavalue(alphaPercentText) + hex_secondry
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            header_secondary_color
                        )
                    )
                )
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            header_secondary_color
                        )
                    )
                )
                _imageSearch!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            header_secondary_color
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            header_secondary_color
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Fallback when the colour object, its list or a parse fails, for example an empty
            // colors list: the plain header_secondary_color is used. A failure here is swallowed
            // as well.
            try {
                _imageBack!!.drawable
                    .setTint(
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

                _imageSearch!!.drawable
                    .setTint(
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
            } catch (e: Exception) {
            }
        }
        //SetUp Font Name
        try {
            // Loads assets/fonts/<header_font_name>.ttf. If the asset is missing or the name is
            // null, the heading keeps its default typeface.
            val headingfontname = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val headingfont = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/$headingfontname"
            )
            _tootlbarHeading!!.typeface = headingfont
        }catch (e:Exception){}

        // The cart shortcut is shown only when the cart badge is enabled, the web-view interface
        // flag is not 1 and the login/signup module is not disabled. Every other combination hides
        // it.
        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0) {
            relateCart!!.visibility = View.GONE
        } else {
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1)
            {
                relateCart!!.visibility = View.GONE
            } else {
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0)
                {
                    relateCart!!.visibility = View.VISIBLE
                } else {
                    relateCart!!.visibility = View.GONE
                }
            }
        }

        try {
            // The click reads the settings again each time, so it follows whatever is cached in
            // preferences when it is tapped.
            relateCart!!.setOnClickListener {
                var settingResponse: List<SettingResponse>
                var open_Cart_Data = ""
                try {
                    try {
                        // Parses the cached settings array. If the JSON is missing or malformed,
                        // the list is empty and open_Cart_Data stays "".
                        val getDataResponse = NewSharedPreference.getInstance()!!
                            .getString("responseSettingData")

                        val settingResponseData =
                            Gson().fromJson(getDataResponse, Array<SettingResponse>::class.java)
                        settingResponse = settingResponseData.toList()

                    } catch (e: Exception) {
                        settingResponse = ArrayList<SettingResponse>()
                    }
                    // Scans every setting and keeps the value of the entry with id
                    // "ams_wc_cart_url". If several match, the last one wins.
                    for (f in settingResponse!!.indices)
                        if (settingResponse[f]!!.id.equals("ams_wc_cart_url")) {
                            open_Cart_Data = settingResponse[f]!!.value.toString()
                        }
                } catch (e: Exception) {
                }
                try {
                    // With the web-view interface flag set to 1, the cart URL opens in
                    // CustomerPageDetailsCustomFragment under the "link" argument.
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1)
                    {
                        Log.e("ams_wc_cart_url", open_Cart_Data.toString())
                        try {
                            NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                            val b = Bundle()
                            b.putString("link", open_Cart_Data.toString())
                            // The fragment is added, not replaced, on homeContainer and put on the
                            // back stack. This fragment stays underneath, and back returns to it
                            // through the pop in the back callback.
                            val fragObj: Fragment = CustomerPageDetailsCustomFragment()
                            fragObj.arguments = b
                            val fm = fragmentManager
                            val fragmentTransaction =
                                fm!!.beginTransaction()
                            val count =  fm.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction
                                .add(R.id.homeContainer, fragObj, "FirstFragment")
                            fragmentTransaction.commit()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            Log.e("isStatusBottom", "true")
                            var check = ""
                            // Finds the bottom menu position whose item_type is "cart" and stores
                            // it as a string. If several items are carts, the last index wins.
                            // With no cart item, check stays "".
                            for (i in NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type ==
                                        "cart"
                                ) {
                                    Log.e("isBottom", i.toString())
                                    check = i.toString()

                                } else {
                                    Log.e("isBottom", "2")
                                }
                            }
                            // Positions 0 to 4 map in order to home, search, category, cart and
                            // account, e.g. a cart item at index 3 checks action_cart. For any
                            // other index, no menu item is checked here.
                            when (check) {
                                "0" -> {
                                    val mainActivity: NewMainActivity = activity as NewMainActivity
                                    val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                    view.menu.findItem(R.id.action_home).isChecked = true
                                }
                                "1" -> {
                                    val mainActivity: NewMainActivity = activity as NewMainActivity
                                    val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                    view.menu.findItem(R.id.action_search).isChecked = true
                                }
                                "2" -> {
                                    val mainActivity: NewMainActivity = activity as NewMainActivity
                                    val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                    view.menu.findItem(R.id.action_category).isChecked = true
                                }
                                "3" -> {
                                    val mainActivity: NewMainActivity = activity as NewMainActivity
                                    val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                    view.menu.findItem(R.id.action_cart).isChecked = true
                                }
                                "4" -> {
                                    val mainActivity: NewMainActivity = activity as NewMainActivity
                                    val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                    view.menu.findItem(R.id.action_account).isChecked = true
                                }
                            }
                            // "FromBottom" is "1" when the bottom menu has a cart item and "3"
                            // when it has none, so the cart screen can tell the two cases apart.
                            if (check != "") {
                                NewSharedPreference.getInstance()!!.putString("FromBottom", "1")
                            } else {
                                NewSharedPreference.getInstance()!!.putString("FromBottom", "3")
                            }

                            NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                            val b = Bundle()
                            b.putString("iv_back", "yes")
                            NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                            // The cart fragment gets "iv_back" = "yes" and is added over this one
                            // on the back stack.
                            val fragObj: Fragment = CustomerCartFragment()
                            fragObj.setArguments(b)
                            val fm = fragmentManager
                            val fragmentTransaction = fm!!.beginTransaction()
                            val count =  fm.backStackEntryCount
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction
                                .add(R.id.homeContainer, fragObj, "FirstFragment")
                            fragmentTransaction.commit()
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                    // Runs the same cart navigation if reading the web-view flag or anything in
                    // the branches above throws, so a tap still tries to open the cart screen.
                    try {
                        Log.e("isStatusBottom", "true")
                        var check = ""
                        for (i in NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type ==
                                    "cart"
                            ) {
                                Log.e("isBottom", i.toString())
                                check = i.toString()
                            } else {
                                Log.e("isBottom", "2")
                            }
                        }
                        when (check) {
                            "0" -> {
                                val mainActivity: NewMainActivity = activity as NewMainActivity
                                val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                view.menu.findItem(R.id.action_home).isChecked = true
                            }
                            "1" -> {
                                val mainActivity: NewMainActivity = activity as NewMainActivity
                                val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                view.menu.findItem(R.id.action_search).isChecked = true
                            }
                            "2" -> {
                                val mainActivity: NewMainActivity = activity as NewMainActivity
                                val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                view.menu.findItem(R.id.action_category).isChecked = true
                            }
                            "3" -> {
                                val mainActivity: NewMainActivity = activity as NewMainActivity
                                val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                view.menu.findItem(R.id.action_cart).isChecked = true
                            }
                            "4" -> {
                                val mainActivity: NewMainActivity = activity as NewMainActivity
                                val view: BottomNavigationView = mainActivity.getNavigationView()!!
                                view.menu.findItem(R.id.action_account).isChecked = true
                            }
                        }
                        if (check != "") {
                            NewSharedPreference.getInstance()!!.putString("FromBottom", "1")
                        } else {
                            NewSharedPreference.getInstance()!!.putString("FromBottom", "3")
                        }

                        NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                        val b = Bundle()
                        b.putString("iv_back", "yes")
                        NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                        val fragObj: Fragment = CustomerCartFragment()
                        fragObj.arguments = b
                        val fm = fragmentManager
                        val fragmentTransaction = fm!!.beginTransaction()
                        val count =  fm.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction
                            .add(R.id.homeContainer, fragObj, "FirstFragment")
                        fragmentTransaction.commit()
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Bound here rather than with the other views, just before its visibility is decided.
        _floatingMyApps = rootview!!.findViewById(R.id._floatingMyApps)

        try {
            if (wacApp.IS_DEMO) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }

        // A tap vibrates for 80 ms. It then opens the portal apps screen if a portal session is
        // flagged in preferences, otherwise the portal login. Both clear the task and finish the
        // current activity.
        _floatingMyApps!!.setOnClickListener {
            val vibs = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibs.vibrate(80)

            if (NewSharedPreference.getInstance()!!.getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                requireActivity().finish()
            } else {
                val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                requireActivity().finish()
            }
        }
    }
    /**
     * Callback from the adapter for a tapped child row. value is the child category id and name
     * its title. position chooses the target: 5 opens the product list, anything else opens the
     * next category level.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        if (position == 5) {
            // The product list gets the title, the category id as an Int and an empty section
            // name, and is added over this fragment on the back stack with tag "OpenProduct".
            val b = Bundle()
            b.putString(Constants.TITLE, name.toString())
            b.putInt(Constants.CATEGORY_ID, value)
            b.putString(Constants.SECTION_NAME, "")
            val fragObj = ProductListScreenFragment()
            val fm = fragmentManager
            fragObj.setArguments(b)
            val fragmentTransaction = fm!!.beginTransaction()
            val count = fm.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragObj, "OpenProduct")
            fragmentTransaction.commit()
        } else {
        try {
            val b = Bundle()
            // "FirstStep" records the tapped position in preferences for later screens. Values go
            // into the Bundle as strings, the same form this fragment reads its own "name" and
            // "value".
            NewSharedPreference.getInstance()!!.putString("FirstStep", position.toString())
            b.putString("value", value.toString())
            b.putString("name", name)
            b.putString("type", type.toString())
            b.putString("position", position.toString())
            b.putString(Constants.SECTION_NAME, "")
            val fragObj: Fragment = CustomerProductCategorySecondLevel()
            val fm = fragmentManager
            fragObj.setArguments(b)
            val fragmentTransaction = fm!!.beginTransaction()
            val count = fm.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragObj, "cartp")
            fragmentTransaction.commit()
        }catch (e:Exception){
            // If the fragment transaction throws, for example when the fragmentManager is null,
            // the same values are sent as string extras to NewCustomerProductSecondLevel as a
            // separate activity.
            val openProductList =  Intent(requireContext(), NewCustomerProductSecondLevel::class.java)
            openProductList.putExtra("value", value.toString())
            openProductList.putExtra("name", name)
            openProductList.putExtra("type", type.toString())
            openProductList.putExtra("position", position.toString())
            startActivity(openProductList)

        }
        }
    }

    /**
     * Refreshes the badge each time the fragment becomes visible, so items added or removed on a
     * screen opened from here show up after returning.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Reads all cart rows from Room on an io thread and updates the badge on the main thread.
     * Exceptions while setting up the chain are only printed.
     */
    private fun getDataFromCartTable() {
        try {
            // Created in onResume on the main thread, so this Handler posts to the main looper.
            val handler = Handler()
            val db = AppDataBase.getAppDatabase(requireContext())
            // doOnNext sits before observeOn, so it runs on the io thread. The handler.post moves
            // the list and view work to the main thread.
            Observable.fromCallable {
                db?.roomDao()?.getProducts()
            }.doOnNext { rawCartProductData ->
                handler.post {
                    // Clearing first keeps each refresh a full rebuild, so rows from an earlier
                    // resume are not counted twice.
                    arrCartData!!.clear()
                    // A non-empty result is shown. For an empty cart the badge is hidden.
                    if (!rawCartProductData!!.isEmpty()) {
                        for (i in rawCartProductData.indices) {
                            // Each row is copied field by field into a new CartTableEntity.
                            val data = CartTableEntity(
                                rawCartProductData[i].id,
                                rawCartProductData[i].productID,
                                rawCartProductData!![i].productVariation,
                                rawCartProductData!![i].productNanme,
                                rawCartProductData!![i].productImage,
                                rawCartProductData!![i].productPrice,
                                rawCartProductData!![i].productSaleprice,
                                rawCartProductData!![i].stockQuantity,
                                rawCartProductData!![i].productManageStock,
                                rawCartProductData!![i].productSoldIndividually,
                                rawCartProductData!![i].productStatus,
                                rawCartProductData!![i].productOnsale,
                                rawCartProductData!![i].productQuantity,
                                rawCartProductData!![i].productCategory,
                                rawCartProductData!![i].productParent_id,
                                rawCartProductData!![i].productRewards,
                                rawCartProductData!![i].amsPriceToDisplay,
                                rawCartProductData!![i].variationId,
                                rawCartProductData!![i].status,
                                rawCartProductData!![i].virtual,
                                rawCartProductData!![i]._productType,
                                rawCartProductData!![i]._amsDiscountPercentage,
                                rawCartProductData!![i].regular_price,
                                rawCartProductData!![i]._productRating,
                                rawCartProductData!![i]._productDefault
                            )
                            val intQuantity: Int = Integer.parseInt(rawCartProductData[i].productQuantity)
                            arrCartData!!.add(data)
                            Log.e("string", arrCartData.toString())
                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility =
                                    View.GONE
                            } else {
                                cartMarker!!.visibility =
                                    View.VISIBLE
                                // The badge counts cart rows, not summed quantities, e.g. two rows
                                // with quantities 3 and 1 show "2". The text is rewritten on every
                                // loop pass, so the final value is the total row count.
                                cartMarker!!.text = arrCartData.size.toString()
                            }
                        }
                    } else {
                        cartMarker!!.visibility = View.GONE
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the list from the category JSON cached under "productCategoryResponse". That JSON must
     * be present, because the parsed array is used without a null check.
     */
    private fun setListValue() {
        _tootlbarHeading!!.visibility = View.VISIBLE
        try{
            _tootlbarHeading!!.text=_categoryName!!.replace("&amp;","&")
        }catch (e:Exception){}
        var getDataResponse = NewSharedPreference.getInstance()!!
            .getString("productCategoryResponse")
        val itemProductCategoryResponse = Gson().fromJson(getDataResponse, Array<CustomerCategoryResponseModel>::class.java)
        customerCategoryResponseModel = itemProductCategoryResponse.toList()

        // Scans every top-level category for a term_id equal to _categoryId and loads its children
        // into the adapter. If none matches, the list stays empty. If several match, the last one
        // is shown.
        for (i in customerCategoryResponseModel!!.indices) {
            if (customerCategoryResponseModel!![i]!!.term_id!!.equals(_categoryId)) {
                customerCategoryResponseModelSecond = customerCategoryResponseModel!![i]!!.children
                customerProductListCategoryListSecondAdapter!!.updateAppList(customerCategoryResponseModelSecond!!)
            }
        }
        // The layout manager is assigned three times. The last one, a one-column
        // GridLayoutManager, is the one the list uses. The divider is added once with horizontal
        // orientation.
        _recyclerProductCategory?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    RecyclerView.HORIZONTAL
                )
            )
            val mLinearLayoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            layoutManager = mLinearLayoutManager
            setNestedScrollingEnabled(true)
            val mGridLayoutManager: RecyclerView.LayoutManager =
                GridLayoutManager(requireContext(), 1)
            layoutManager = mGridLayoutManager
            adapter = customerProductListCategoryListSecondAdapter
        }
    }
}

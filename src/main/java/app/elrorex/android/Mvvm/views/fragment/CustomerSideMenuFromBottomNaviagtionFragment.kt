/*
 * Shows a store app's side menu as a fragment, built from the selected store's theme and from
 * cached menu JSON kept in NewSharedPreference. onCreateView binds the views and picks a menu
 * source in initViews, then colours them in setUiColor, which also stores baseStyle. onResume
 * later lays out the custom_pro list, applies the language and sets entry visibility through
 * defaultMenuCondition, which reads that baseStyle. Menu lists come either from cached JSON shown
 * at once or from the activity-scoped SideMenuViewModel, whose LiveData observers fill four
 * adapters that report taps back to this fragment. The tap handlers write flags such as isBottom,
 * FromBottom and FromMenu into NewSharedPreference, then add a destination fragment over
 * R.id.homeContainer with a back-stack entry or start an activity, often as the fallback when the
 * fragment transaction throws.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.services.AmsApi
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.SideMenuViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.R
import android.graphics.Color
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Header_primary_color_object
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.custom_pro_menus
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.UtilsValidation
import com.google.gson.Gson
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import app.elrorex.android.Mvvm.utils.wacApp
import androidx.core.content.ContextCompat
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.Utils.Const
import com.bumptech.glide.Glide
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.Settings.CustomerSettingsActivity
import android.app.Activity



/**
 * The fragment is its own listener. initViews passes it to the four list adapters as their click
 * callback and registers it as the View.OnClickListener for the fixed entries, so menuClick,
 * menuClickInclude, menuClickCategoryInclude, defaultItemMenuClick and onClick receive the taps.
 * It reads no arguments; the store settings are read from NewSharedPreference at the moment they
 * are needed.
 */
class CustomerSideMenuFromBottomNaviagtionFragment: Fragment(),
    MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener,
    MenuClickICategoryInterface, DefaultMenuClick
{
    companion object {
        /**
         * Factory with no arguments. The fragment never reads its own Bundle, so this is the same
         * as a plain constructor call.
         */
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }

    var amsApi: AmsApi? = null
    // initViews obtains the three view models from requireActivity(), so they are shared with
    // other fragments of the same activity and keep their LiveData values after this fragment's
    // view is destroyed. A new view that observes them receives the last value as soon as it is
    // started.
    private lateinit var viewModel: SideMenuViewModel
    private lateinit var viewModelPost: BlogListViewModel
    private lateinit var viewModelPages: PageDetailsViewModel
    // Copied from the selected store's theme in setUiColor and read later by
    // showDefaultMenuOptions and defaultMenuCondition. It stays null until setUiColor runs, and
    // onCreateView calls initViews first. A showDefaultMenuOptions call made from initViews
    // therefore finds it null, and its secondary-colour tint steps end in their catch blocks.
    private var baseStyle: BaseStyle? = null
    // Filled by parsing cached JSON in initViews. Each list is read only inside the same try block
    // that assigns it, so an unassigned lateinit is never read elsewhere in this class.
    lateinit var customerSideResponse:List<CustomerSideMenuRespnse>
    lateinit var customerSideMenuCategoryResponse:List<CustomerSideMenuCategoryRespnse>
    lateinit var customerSideIncludeResponse:List<CustomerSideMenuIncludeRespnse>
    // Query text made of include[] pairs built from custom_menu_pages.include. initViews,
    // setUpMenu and the category observer all append to it, and nothing in this class clears it,
    // so the text grows with each of those passes. One pass over an include whose text is [12, 15]
    // adds include[]=12&include[]= 15&, the second value keeping the space that followed the
    // comma.
    var finalvalue:String=""
    // Passed to observeSideMenuPagesLoadData in place of finalvalue on the branches where the
    // page-include list is empty.
    var finalValueBlank:String="include[]"
    // Created empty in initViews with this fragment as the click callback. Each is refilled
    // through updateAppList, both from cached JSON and from the view-model observers.
    lateinit var customerMenuListAdapter: CustomerMenuListAdapter
    lateinit var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter
    lateinit var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter


    var _menuItemNamesetting: TextView? = null
    var _menuItemNameBlog: TextView? = null
    var _menuItemNameMyAccont: TextView? = null
    var _menuItemNameMyApps:TextView? =null
    // Lateinit. setUiColor and showDefaultMenuOptions write to it, so they must run after
    // initViews has bound it, which is the order onCreateView uses.
    private lateinit var tvAppVersionName: TextView


    var mainLaysetting: LinearLayout? = null
    var mainLaymyaccount: LinearLayout? = null
    var mainLayMyApps: LinearLayout? = null
    var powered_text: TextView? = null
    var lan: String? = null
    // _progressBar is hidden once menu data is known. _progressBar1 is shown only when the default
    // menu has to be fetched after its cache failed to parse, and the loading observer hides it
    // when loading turns false.
    var _progressBar: ProgressBar?= null
    var _progressBar1: ProgressBar?= null
    // Shown only when the theme's portal_data holds a value. setUiColor then renders that value as
    // an HTML page here instead of setting a solid colour on _relativeMenuBackground.
    var webviewBackground: WebView?= null
    var _relativeMenuBackground: RelativeLayout?= null

    private lateinit var ivSetting: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var ivEmail: ImageView
    private lateinit var ivCall: ImageView
    private lateinit var ivMyApps: ImageView
    private lateinit var ivUser: ImageView

    private lateinit var rlShare: RelativeLayout
    private lateinit var rlEmail: RelativeLayout
    private lateinit var rlCall: RelativeLayout

    // Each of these holds this fragment. initViews sets them right before building the adapters,
    // whose constructors receive them with !!, so the assignments must stay ahead of adapter
    // creation.
    var menuClickInterface:MenuClickInterface?=null
    var menuClickIncludeInterface:MenuClickIncludeInterface?=null
    var menuClickICategoryInterface:MenuClickICategoryInterface?=null
    var defaultMenuClick:DefaultMenuClick?=null
    private lateinit var ivCross: ImageView


    // Four lists share the menu area: _recyclerMenu for default menus, _recyclerMenuCategory for
    // custom categories, _recyclerMenuData for custom pages, and _defaultFromrecyclerMenu for the
    // custom_pro items. onResume shows the last one and hides the other three.
    var _recyclerMenuCategory: RecyclerView? = null
    var _recyclerMenu: RecyclerView? = null
    var _recyclerMenuData: RecyclerView? = null
    var _defaultFromrecyclerMenu: RecyclerView? = null

    var _linearblog:RelativeLayout?=null
    var poweredLin:RelativeLayout?=null

    // Parts of the stored language code, split at the dash in onResume; en-US gives en and US.
    var first: String?= null
    var second: String?=null

    // Close entry. Its click pops this fragment off the back stack, and initViews hides it only
    // when the main_menu bottom item has status 1.
    var _relateSkip:RelativeLayout?=null
    // Adapter for custom_pro menu items, built inside a try in initViews. If construction failed
    // it stays uninitialised, and onResume's use of it throws into that method's own catch.
    lateinit var adapterDefaultMenu : CustomerDefaultMenuListAdapter
    lateinit var arrayList: ArrayList<String>

    // Status of the main_menu bottom menu item. A value of 1 hides _relateSkip; null, 0 or any
    // other value shows it.
    var _crossVisible:Int?=0

    private lateinit var tvMenuItemEmail: TextView
    private lateinit var tvMenuItemCall: TextView
    private lateinit var tvMenuItemShare: TextView
    var viewSeperator: View? = null

    // Registers a back handler bound to this fragment's lifecycle. While the fragment is at least
    // started, back presses reach handleOnBackPressed instead of the activity's default handling,
    // including presses made while screens added on top of it are showing, unless those screens
    // register their own handler.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try{

            try{
                // Returns without registering when the fragment has no activity yet, so the !! on
                // the next line only ever sees a non-null activity.
                var activity: FragmentActivity? = activity ?: return
                activity!!.onBackPressedDispatcher?.addCallback(this,object :
                    OnBackPressedCallback(true){

                    override fun handleOnBackPressed() {
                        try {

                            // FromBottom holds "0" or "1" when a tap handler here last wrote one
                            // of those values, for example the settings entry with no settings tab
                            // or the profile entry with a profile tab. The flag is cleared before
                            // the activity is finished, so the value is not read again later.
                            if (NewSharedPreference.getInstance().getString("FromBottom") == "0" || NewSharedPreference.getInstance().getString("FromBottom") == "1"){
                                NewSharedPreference.getInstance().putString("FromBottom","")
                                requireActivity().finish()
                            }else{

                                // Otherwise pops the top back-stack entry of the manager that
                                // holds this fragment. popBackStack is asynchronous, so the pop
                                // takes effect after this handler returns.
                                var fragmentManager: FragmentManager = parentFragmentManager

                                fragmentManager!!.popBackStack()

                                try{

                                    // Each tagged fragment's removal sits in its own try because
                                    // findFragmentByTag returns null for an absent tag and the !!
                                    // then throws. A missing tag therefore only skips its own
                                    // removal. myorders and FirstFragmentHome are the tags
                                    // defaultItemMenuClick uses for product categories and for the
                                    // search screens.
                                    var fragmentTransaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                                    var ordersHome: androidx.fragment.app.Fragment? = fragmentManager!!.findFragmentByTag("myorders")
                                    var openproduct: androidx.fragment.app.Fragment? = fragmentManager!!.findFragmentByTag("OpenProduct")
                                    var homeFirst: androidx.fragment.app.Fragment? = fragmentManager!!.findFragmentByTag("FirstFragmentHome")
                                    try {
                                        fragmentTransaction!!.remove(homeFirst!!)
                                    }catch (e:Exception){ e.printStackTrace() }
                                    try {
                                        fragmentTransaction!!.remove(ordersHome!!)
                                    }catch (e:Exception){e.printStackTrace()}
                                    try {
                                        fragmentTransaction!!.remove(openproduct!!)
                                    }catch (e:Exception){ e.printStackTrace() }

                                }catch (e:Exception){ e.printStackTrace() }

                            }

                        }catch (e:Exception){
                            // Fall back to closing the activity when the back handling itself fails
                            try {
                                // pageTitle is cleared only in this fallback, before the activity
                                // is finished.
                                NewSharedPreference.getInstance().putString("pageTitle","")
                                requireActivity().finish()
                            }catch (exception:Exception){ exception.printStackTrace() }
                        }
                    }

                } )

            }catch (exception:Exception){exception.printStackTrace()}
        }catch (e:Exception){e.printStackTrace()}

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.new_activity_new_side_menu, container, false)


        // Order matters. setUiColor writes to the views bound here, and the baseStyle it stores is
        // later read by defaultMenuCondition in onResume.
        initViews(view)
        setUiColor()
        return view
    }




    // Colours the side menu from the selected store's theme. When the alpha-adjusted
    // secondary colour can't be applied, the plain secondary colour is used instead.
    private fun setUiColor() {
        // The outer try covers a missing store or theme. The !! reads below throw, and every
        // colour and label step in the method is skipped.
        try
        {


            // selectedNewStore is read once here for the background. The tint checks below read it
            // again from NewSharedPreference each time.
            var selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            var theme: Theme = selectedNewStore.theme!!
            var base_style: BaseStyle? = theme.base_style
            this.baseStyle = base_style

            try
            {
                // A non-empty portal_data takes priority over header_primary_color. If
                // header_primary_color_object or portal_data is null, the !! throws and the catch
                // below sets the solid primary colour instead.
                val header_primary_color_object: Header_primary_color_object = baseStyle!!.header_primary_color_object!!
                val portal_data = header_primary_color_object.portal_data!!
                if (portal_data.isEmpty())
                {
                    // The stored code passes through Helper.colorcodeverify before
                    // Color.parseColor, which throws IllegalArgumentException on text it cannot
                    // read. A failure here also lands in the catch below.
                    _relativeMenuBackground!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
                }
                else
                {
                    // portal_data is inserted as the CSS background value of the body's style
                    // attribute, and the WebView is made visible to show it over the menu
                    // background.
                    var strBodyHtml ="<body style=\"background:${baseStyle!!.header_primary_color_object!!.portal_data!!};</body>"
                    webviewBackground!!.visibility = View.VISIBLE

                    val mimeType = "text/html"
                    val encoding = "UTF-8"

                    val text =
                        "<html><body>" + strBodyHtml + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // loadDataWithBaseURL renders the HTML string directly with the given MIME
                    // type and encoding. No page is fetched from the network for it.
                    webviewBackground!!.loadDataWithBaseURL("", text, mimeType, encoding, null)
                }
            }
            catch (ex: Exception)
            {
                // Reached when the portal object or its data is missing, or when parsing fails. It
                // tries the solid header_primary_color, and a failure there is only logged.
                try
                {
                    _relativeMenuBackground!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
                }
                catch (exe: Exception)
                {
                    exe.printStackTrace()
                }
            }


            // The version label is the version string resource followed by
            // Constants.APP_CODE_VERSION. showDefaultMenuOptions makes it visible at the end of
            // its run.
            tvAppVersionName.text = getString(R.string.version) + Constants.APP_CODE_VERSION

            // Builds one colour for the labels, icons and close background from the first entry of
            // the secondary colour's app_data: the alpha value as a percentage placed in front of
            // the hex digits. A missing colors list, an empty list or a null part throws, and the
            // outer catch at the end then uses header_secondary_color for the same views.
            try {
                val final_primary_color: String
                val secondaryHex =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                // A non-empty first hex uses the alpha-adjusted colour. An empty one goes to the
                // else branch, which uses the plain header_secondary_color.
                if (!secondaryHex!!.isEmpty()) {
                    // Alpha as a percentage, placed in front of the hex colour
                    val alphaPercent: Double =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0]
                            .alpha.toString().toDouble() / 1 * 100
                    // Dividing by 1 leaves the value unchanged, and %.0f rounds to a whole
                    // percentage. Alpha 0.8 with hex #1A2B3C gives alphaText 80 and priColor
                    // 1A2B3C, so final_primary_color is the text of Utils.ChangeAlphavalue("80")
                    // followed by 1A2B3C.
                    val alphaText = String.format("%.0f", alphaPercent)
                    val priColor =
                        java.lang.String.valueOf(baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex)
                            .replace(
                                "#",
                                ""
                            )
                    final_primary_color =
                        Utils.ChangeAlphavalue(alphaText).toString() + priColor.toString()

                    try {


                        // The version, email, call and share labels and all four named menu labels
                        // take the same colour. The !! on the nullable label fields throws if
                        // initViews did not bind them, which moves to the catch below.
                        Utils.setTextColor(
                            final_primary_color,
                            tvAppVersionName,
                            tvMenuItemEmail,
                            tvMenuItemCall,
                            tvMenuItemShare,
                            _menuItemNamesetting!!,
                            _menuItemNameBlog!!,
                            _menuItemNameMyAccont!!,
                            _menuItemNameMyApps!!
                        )
                        Utils.setColorFilter(
                            final_primary_color,
                            ivCross,
                            ivUser,
                            ivSetting,
                            ivMyApps
                        )



                        // Email, call and share icons are tinted here only when their iconcolor
                        // setting is non-empty. showDefaultMenuOptions tints them when the setting
                        // is empty, using the same alpha and hex calculation.
                        if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_iconcolor !="")
                        {
                            Utils.setColorFilter(
                                final_primary_color,
                                ivEmail
                            )
                        }

                        if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_iconcolor !="")
                        {
                            Utils.setColorFilter(
                                final_primary_color,
                                ivCall
                            )
                        }

                        if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_iconcolor !="")
                        {
                            Utils.setColorFilter(
                                final_primary_color,
                                ivShare
                            )
                        }

                        // background?.setTint leaves a view with no background drawable untinted
                        // instead of throwing. The !! on the view itself still requires it to be
                        // bound.
                        _relateSkip!!.background?.setTint(Color.parseColor(
                            Helper.colorcodeverify(final_primary_color)
                        ))
                        viewSeperator!!.background?.setTint(Color.parseColor(
                            Helper.colorcodeverify(final_primary_color)
                        ))
                    } catch (e: java.lang.Exception) {
                        // Reached when applying the combined colour throws, for example when
                        // Color.parseColor cannot read it. The catch repeats every step with the
                        // plain header_secondary_color, and a second failure is only logged.
                        try {


                            Utils.setTextColor(
                                baseStyle!!.header_secondary_color,
                                tvAppVersionName,
                                tvMenuItemEmail,
                                tvMenuItemCall,
                                tvMenuItemShare,
                                _menuItemNamesetting!!,
                                _menuItemNameBlog!!,
                                _menuItemNameMyAccont!!,
                                _menuItemNameMyApps!!
                            )
                            Utils.setColorFilter(
                                baseStyle!!.header_secondary_color,
                                ivCross,
                                ivUser,
                                ivSetting,
                                ivMyApps
                            )

                            if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_iconcolor !="")
                            {
                                Utils.setColorFilter(
                                    baseStyle!!.header_secondary_color,
                                    ivEmail
                                )
                            }

                            if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_iconcolor !="")
                            {
                                Utils.setColorFilter(
                                    baseStyle!!.header_secondary_color,
                                    ivCall
                                )
                            }

                            if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_iconcolor !="")
                            {
                                Utils.setColorFilter(
                                    baseStyle!!.header_secondary_color,
                                    ivShare
                                )
                            }

                            _relateSkip!!.background?.setTint(Color.parseColor(
                                Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                            ))
                            viewSeperator!!.background?.setTint(Color.parseColor(
                                Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                            ))
                        } catch (e2: java.lang.Exception) {
                            e2.printStackTrace()
                        }

                    }

                } else {


                    // Hex empty: the plain header_secondary_color is used for the same views, with
                    // the same per-icon iconcolor checks.
                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvAppVersionName,
                        tvMenuItemEmail,
                        tvMenuItemCall,
                        tvMenuItemShare,
                        _menuItemNamesetting!!,
                        _menuItemNameBlog!!,
                        _menuItemNameMyAccont!!,
                        _menuItemNameMyApps!!
                    )
                    Utils.setColorFilter(
                        baseStyle!!.header_secondary_color,
                        ivCross,
                        ivUser,
                        ivSetting,
                        ivMyApps
                    )


                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivEmail
                        )
                    }

                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivCall
                        )
                    }

                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivShare
                        )
                    }

                    // The close entry and the separator both take the plain secondary colour on
                    // this path as well.
                    _relateSkip!!.background?.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    ))

                    viewSeperator!!.background?.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    ))

                }
            } catch (e: java.lang.Exception) {
                // Reached when reading the first secondary colour fails, for example an empty
                // colors list throwing IndexOutOfBoundsException. Every view gets the plain
                // header_secondary_color, and a failure here is only logged.
                try {


                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvAppVersionName,
                        tvMenuItemEmail,
                        tvMenuItemCall,
                        tvMenuItemShare,
                        _menuItemNamesetting!!,
                        _menuItemNameBlog!!,
                        _menuItemNameMyAccont!!,
                        _menuItemNameMyApps!!
                    )
                    Utils.setColorFilter(
                        baseStyle!!.header_secondary_color,
                        ivCross,
                        ivUser,
                        ivSetting,
                        ivMyApps
                    )


                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivEmail
                        )
                    }

                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivCall
                        )
                    }

                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivShare
                        )
                    }



                    _relateSkip!!.background?.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    ))

                    viewSeperator!!.background?.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    ))
                } catch (e2: java.lang.Exception) {
                    e2.printStackTrace()
                }

            }



            // Applied after the tint, on the Drawable scale of 0 to 255, to the same background
            // that each branch above tinted. A view without a background throws here and skips the
            // label lines below.
            _relateSkip!!.background.alpha = 61
            // These resource labels replace the titles that showDefaultMenuOptions may have set
            // during initViews, since this method runs afterwards. A later showDefaultMenuOptions
            // call from a menu observer sets the store titles again.
            tvMenuItemShare.text = getString(R.string.share)
            tvMenuItemCall.text = getString(R.string.call)
            tvMenuItemEmail.text = getString(R.string.userEmail)
            _menuItemNameBlog!!.text = getString(R.string.Blogs)
        }
        catch (ex:Exception)
        {
            ex.printStackTrace()
        }
    }

    private fun applyLanguage(language: String) {

        // Delegates to Utils.applyLanguage with this fragment's context. requireContext throws
        // IllegalStateException if the fragment is not attached.
        Utils.applyLanguage(requireContext(), language)



    }

    override fun onResume() {
        super.onResume()


        try {
            // Runs only when custom_pro_menus has entries. A missing store, theme or menu makes a
            // !! throw into the catch, leaving the lists as initViews set them.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!.size > 0) {
                try {
                    // Only menu_type custom_pro switches which list is visible. The adapter below
                    // is attached and filled whenever custom_pro_menus has entries, whatever the
                    // type.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() == "custom_pro") {
                        //custom menu code added:

                        _recyclerMenuData!!.setVisibility(View.GONE)
                        _recyclerMenuCategory!!.setVisibility(View.GONE)
                        _recyclerMenu!!.setVisibility(View.GONE)
                        _defaultFromrecyclerMenu!!.setVisibility(View.VISIBLE)
                        // end  custom Menu code added

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // custom menu code
                val customMenu = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!
                // A new vertical LinearLayoutManager is set on each resume and replaces the
                // previous one.
                val layoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

                _defaultFromrecyclerMenu!!.layoutManager = layoutManager
                _defaultFromrecyclerMenu!!.adapter = adapterDefaultMenu

                // updateMultiList hands the whole custom_pro_menus list to the adapter, whose taps
                // come back through defaultItemMenuClick.
                adapterDefaultMenu!!.updateMultiList(customMenu)
                //customMenu cde end
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // FromMenu is set back to "0" on every resume. Several tap handlers set it to "1"
            // before opening a screen, so coming back here resets it.
            NewSharedPreference.getInstance().putString("FromMenu", "0")
        }  catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Splits the stored code at the dash: en-US gives first en and second US. A code
            // without a dash, such as en, makes languageCode[1] throw, and the catch keeps first
            // as en while second keeps its earlier value.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val languageCode = lan!!.split("-")
            first = languageCode[0]
            second = languageCode[1]
        } catch (e: Exception) {
            first = lan
        }
        // Applies the full stored code, not the split parts.
        applyLanguage(lan!!)
        // Runs on each resume after setUiColor has set baseStyle. Its account-label fallbacks read
        // header_app_name from that baseStyle.
        defaultMenuCondition()
    }

    // Binds the menu views, wires their listeners and adapters, and loads the
    // side menu and bottom menu settings of the selected store.
    private fun initViews(view: View) {
        // The account and settings labels are bound first so the header font can be applied to
        // them before the other views are looked up. The settings label is bound again further
        // down, which has no further effect.
        _menuItemNameMyAccont = view.findViewById(R.id._menuItemNameMyAccont)
        _menuItemNamesetting = view.findViewById(R.id._menuItemNamesetting)
        try {
            // The font is read from the app assets as fonts/, then header_font_name, then .ttf, so
            // a header_font_name of Roboto loads fonts/Roboto.ttf. A missing store value or font
            // asset throws into the catch, and the labels keep the layout's typeface.
            val headerFont =
                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name}.ttf"
            Log.e("Font",NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name.toString())
            val tf = Typeface.createFromAsset(requireContext().assets, "fonts/$headerFont")
            _menuItemNameMyAccont!!.setTypeface(tf)
            _menuItemNamesetting!!.setTypeface(tf)
        } catch (ESP: Exception) {
            ESP.printStackTrace()
        }
        viewSeperator = view.findViewById(R.id.viewSeperator)
        ivMyApps = view.findViewById(R.id._imageMyApps)
        _progressBar = view.findViewById(R.id._progressBar)
        _progressBar1 = view.findViewById(R.id._progressBar1)
        ivCall = view.findViewById(R.id._imageCall)
        ivEmail = view.findViewById(R.id._imageEmail)
        ivShare = view.findViewById(R.id._imageShare)
        ivSetting = view.findViewById(R.id._imageSetting)
        ivUser = view.findViewById(R.id._imageUser)
        _recyclerMenu = view.findViewById(R.id._recyclerMenu)
        _defaultFromrecyclerMenu = view.findViewById(R.id._defaultFromrecyclerMenu)
        _recyclerMenuCategory = view.findViewById(R.id._recyclerMenuCategory)
        _recyclerMenuData = view.findViewById(R.id._recyclerMenuData)
        _menuItemNameBlog = view.findViewById(R.id._menuItemNameBlog)
        tvMenuItemCall = view.findViewById(R.id._menuItemCall)
        tvMenuItemShare = view.findViewById(R.id._menuItemShare)
        ivCross = view.findViewById(R.id._imageCross)
        // The email label is the view with id _menuItemName.
        tvMenuItemEmail = view.findViewById(R.id._menuItemName)

        _menuItemNamesetting = view.findViewById(R.id._menuItemNamesetting)
        _menuItemNameMyApps = view.findViewById(R.id._menuItemNameMyApps)
        _relateSkip = view.findViewById(R.id._relateSkip)
        poweredLin = view.findViewById(R.id._poweredLin)
        powered_text = view.findViewById(R.id.powered_text)
        tvAppVersionName = view.findViewById(R.id._textVersionName)
        _linearblog = view.findViewById(R.id._linearblog)
        mainLaymyaccount = view.findViewById(R.id.mainLaymyaccount)
        mainLaysetting = view.findViewById(R.id.mainLaysetting)
        mainLayMyApps = view.findViewById(R.id.mainLayMyApps)
        rlCall = view.findViewById(R.id._relativeCall)
        _relativeMenuBackground = view.findViewById(R.id._relativeMenuBackground)
        webviewBackground = view.findViewById(R.id._webviewmenuBackground)
        rlEmail = view.findViewById(R.id._relativeEmail)
        rlShare = view.findViewById(R.id._relativeShare)
        // All fixed entries share onClick, which dispatches on the clicked view's id.
        _linearblog!!.setOnClickListener(this)
        rlCall.setOnClickListener(this)
        rlEmail.setOnClickListener(this)
        rlShare.setOnClickListener(this)
        mainLaymyaccount!!.setOnClickListener(this)
        mainLayMyApps!!.setOnClickListener(this)
        mainLaysetting!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)
        ivUser.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        ivMyApps.setOnClickListener(this)

        // Activity-scoped, so a previous visit's menu data is still held by these view models when
        // the menu opens again, and the observers below receive it straight away.
        viewModel = ViewModelProviders.of(requireActivity()).get(SideMenuViewModel::class.java)

        viewModelPages = ViewModelProvider(requireActivity()).get(PageDetailsViewModel::class.java)
        viewModelPost = ViewModelProvider(requireActivity()).get(BlogListViewModel::class.java)

        // The three listener fields must be set before the adapters are built, because each
        // constructor receives its listener with !!.
        menuClickInterface = this
        menuClickIncludeInterface = this
        menuClickICategoryInterface = this

        // Adapters start with empty lists. setupMenuData, setUpMenu and setUpLoadData fill them
        // from cache, and the observers fill them from the view model.
        customerMenuListAdapter =
            CustomerMenuListAdapter(ArrayList<CustomerSideMenuRespnse>(), requireActivity(), menuClickInterface!!)

        customerMenuCategoryListAdapter =
            CustomerMenuCategoryListAdapter(ArrayList<CustomerSideMenuCategoryRespnse>(), requireActivity(), menuClickICategoryInterface!!)

        customerMenuCategoryIncludeListAdapter =
            CustomerMenuIncludeListAdapter(ArrayList<CustomerSideMenuIncludeRespnse>(), requireActivity(), menuClickIncludeInterface!!)

        arrayList = ArrayList<String>()


        try {
            defaultMenuClick = this;
            // The custom_pro adapter receives defaultMenuClick, so its taps reach
            // defaultItemMenuClick. A failure here is only logged and leaves adapterDefaultMenu
            // unset.
            adapterDefaultMenu = CustomerDefaultMenuListAdapter(requireContext(), ArrayList<custom_pro_menus>(),defaultMenuClick!!)
        } catch (ESP: Exception) {
            Log.e("Exception", ESP.toString())
        }


        try {
            val service =
                NewSharedPreference.getInstance().selectedNewStore
            // Store service 2 sets up only the fixed call, email and share entries. No menu list
            // is requested or read from cache on this branch.
            if(service!!.service == 2)
            {
                showDefaultMenuOptions()
            }
            else{
                // menu_type must equal custom exactly (ignoreCase is false) to load custom
                // categories and pages. Any other type, custom_pro included, takes the
                // default-menu path further down.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom",false
                    )) {

                    // Categories are first read from the cached _menuCategoryData JSON. Gson
                    // returns null for a null or empty value, and toList on that null throws, so a
                    // menu that was never cached reaches the catch and requests the categories
                    // instead.
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true
                    ) {
                        try {
                            customerSideMenuCategoryResponse =
                                Gson().fromJson(
                                    NewSharedPreference.getInstance().getString("_menuCategoryData"),
                                    Array<CustomerSideMenuCategoryRespnse>::class.java
                                ).toList()
                            Log.e(
                                "customerSideMenuCategoryRespnse",
                                customerSideMenuCategoryResponse.toString()
                            )
                            // An empty cached list only hides the spinner and requests fresh data.
                            if (customerSideMenuCategoryResponse == null || customerSideMenuCategoryResponse.isEmpty()) {
                                _progressBar!!.visibility = View.GONE
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    observeSideMenuCategoryLoadData()
                                }
                            } else {
                                // A non-empty cache is shown at once through setUpMenu while a
                                // fresh request runs. Its observer later replaces the adapter's
                                // list with the result.
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    observeSideMenuCategoryLoadData()
                                    setUpMenu(
                                        customerSideMenuCategoryResponse
                                    )
                                }
                            }
                        } catch (ESP: Exception) {
                            observeSideMenuCategoryLoadData()
                        }


                    }
                    //Custom Pages
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true
                    ) {
                        // The include list's text loses its brackets and is split at commas, so
                        // [12, 15] becomes 12 and " 15" with a leading space. split always returns
                        // at least one element.
                        val nameList =
                            NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                                .replace("[", "")
                                .replace("]", "").split(",")
                        Log.e("StringArray", nameList.toString())
                        if (nameList.isEmpty()) {
                            try {
                                customerSideIncludeResponse =
                                    Gson().fromJson(
                                        NewSharedPreference.getInstance().getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()

                                if (customerSideIncludeResponse == null || customerSideIncludeResponse.isEmpty()) {
                                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                        observeSideMenuPagesLoadData(finalValueBlank)
                                    }
                                } else {
                                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                        observeSideMenuPagesLoadData(finalValueBlank)
                                        setUpLoadData(
                                            customerSideIncludeResponse
                                        )
                                    }
                                }
                            } catch (ESP: Exception) {

                                observeSideMenuPagesLoadData(finalValueBlank)
                            }

                        } else {
                            // Appends one include[]=value& pair per entry to finalvalue, the query
                            // sent for the pages. Starting from an empty finalvalue, 12 and 15
                            // give include[]=12&include[]= 15&.
                            for (i in nameList.indices) {
                                finalvalue = "$finalvalue" + "include[]=" + "${nameList[i]}" + "&"
                            }

                            try {
                                // Pages follow the category pattern. A cached _menuIncludeData
                                // list is shown at once if present, and a request with finalvalue
                                // is made in every case.
                                customerSideIncludeResponse =
                                    Gson().fromJson(
                                        NewSharedPreference.getInstance().getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()

                                if (customerSideIncludeResponse == null || customerSideIncludeResponse.isEmpty()) {
                                    observeSideMenuPagesLoadData(finalvalue)
                                } else {
                                    observeSideMenuPagesLoadData(finalvalue)
                                    setUpLoadData(
                                        customerSideIncludeResponse
                                    )
                                }
                            } catch (ESP: Exception) {

                                observeSideMenuPagesLoadData(finalvalue)
                            }
                        }
                    }
                } else {
                    if (!UtilsValidation.isOnline(requireContext())) {
                        // Offline, the no-internet screen is started and no menu data is loaded on
                        // this path.
                        startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
                    } else {
                        _progressBar!!.visibility = View.GONE
                        // The default_menus text without brackets becomes the menu_name value, so
                        // a list whose text is [a, b] gives menu_name=a, b.
                        val menus =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                                .replace("[", "").replace("]", "")

                        val menuNameQuery = "menu_name=$menus"

                        try {
                            // Unlike the custom path, a non-empty cached _menuData is shown
                            // without a fresh request. Only an empty cache calls
                            // observeLoadMenuData.
                            customerSideResponse =
                                Gson().fromJson(
                                    NewSharedPreference.getInstance().getString("_menuData"),
                                    Array<CustomerSideMenuRespnse>::class.java
                                ).toList()

                            if (customerSideResponse == null || customerSideResponse.isEmpty()) {
                                _progressBar!!.visibility = View.GONE
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    observeLoadMenuData(menuNameQuery)
                                }
                            } else {
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    setupMenuData(
                                        customerSideResponse
                                    )
                                }
                            }
                        } catch (ESP: Exception) {
                            // When the cache cannot be parsed, the second spinner is shown and the
                            // menus are requested, unless menu_type is custom_pro, in which case
                            // only the fixed entries are set up.
                            if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                _progressBar1!!.visibility = View.VISIBLE
                                observeLoadMenuData(menuNameQuery)
                            }else{
                                showDefaultMenuOptions()
                            }
                        }


                    }
                }
            }
        } catch (ESP: Exception) {
            // Second pass over the stored menu settings after the first one failed
            try {
                // Same choices as the first pass, with two differences: the custom_pro checks are
                // absent, and custom categories load only when the service check below passes.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom",
                        false
                    )
                ) {

                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true
                    ) {
                        // The service is turned to text, any .0 is removed and the rest is parsed.
                        // A service of 5 passes; any other number skips the categories. Text that
                        // does not parse throws out to the outer catch, which only logs it.
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.service.toString().replace(".0", "").toInt() == 5
                        ) {
                            try {
                                customerSideMenuCategoryResponse =
                                    Gson().fromJson(
                                        NewSharedPreference.getInstance().getString("_menuCategoryData"),
                                        Array<CustomerSideMenuCategoryRespnse>::class.java
                                    ).toList()
                                Log.e(
                                    "customerSideMenuCategoryRespnse",
                                    customerSideMenuCategoryResponse.toString()
                                )
                                if (customerSideMenuCategoryResponse == null || customerSideMenuCategoryResponse.isEmpty()) {
                                    _progressBar!!.visibility = View.GONE
                                    observeSideMenuCategoryLoadData()
                                } else {
                                    observeSideMenuCategoryLoadData()
                                    setUpMenu(
                                        customerSideMenuCategoryResponse
                                    )
                                }
                            }catch(exp:Exception){
                                observeSideMenuCategoryLoadData()
                            }
                        }
                    }
                    //Custom Pages
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true
                    ) {
                        val nameList =
                            NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                                .replace("[", "").replace("]", "").split(",")

                        Log.e("StringArray", nameList.toString())
                        if (nameList.isEmpty()) {
                            try {
                                customerSideIncludeResponse =
                                    Gson().fromJson(
                                        NewSharedPreference.getInstance().getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()

                                if (customerSideIncludeResponse == null || customerSideIncludeResponse.isEmpty()) {
                                    observeSideMenuPagesLoadData(finalValueBlank)
                                } else {
                                    observeSideMenuPagesLoadData(finalValueBlank)
                                    setUpLoadData(
                                        customerSideIncludeResponse
                                    )
                                }
                            }
                            catch(exp :Exception){
                                observeSideMenuPagesLoadData(finalValueBlank)
                            }

                        } else {

                            for (i in nameList.indices) {
                                finalvalue = "$finalvalue" + "include[]=" + "${nameList[i]}" + "&"
                            }

                            try {
                                customerSideIncludeResponse =
                                    Gson().fromJson(
                                        NewSharedPreference.getInstance().getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()

                                if (customerSideIncludeResponse == null || customerSideIncludeResponse.isEmpty()) {
                                    observeSideMenuPagesLoadData(finalvalue)
                                } else {
                                    observeSideMenuPagesLoadData(finalvalue)
                                    setUpLoadData(
                                        customerSideIncludeResponse
                                    )
                                }
                            }catch(exp :Exception){
                                observeSideMenuPagesLoadData(finalvalue)
                            }
                        }


                    }
                } else {
                    // Offline, the no-internet screen is started from the plain context instead of
                    // the activity, and nothing is loaded.
                    if (!UtilsValidation.isOnline(requireContext())) {
                        startActivity(Intent(requireContext(), NoInternetActivityNew::class.java))
                    } else {
                        _progressBar!!.visibility = View.GONE
                        val menus =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                                .replace("[", "").replace("]", "")

                        val menuNameQuery = "menu_name=$menus"

                        try {
                            customerSideResponse =
                                Gson().fromJson(
                                    NewSharedPreference.getInstance().getString("_menuData"),
                                    Array<CustomerSideMenuRespnse>::class.java
                                ).toList()

                            // As in the first pass, a non-empty cached default menu is shown
                            // without a fresh request.
                            if (customerSideResponse == null || customerSideResponse.isEmpty()) {
                                _progressBar!!.visibility = View.GONE
                                observeLoadMenuData(menuNameQuery)
                            } else {
                                setupMenuData(
                                    customerSideResponse
                                )
                            }
                        }catch(exp:Exception){
                            observeLoadMenuData(menuNameQuery)
                        }


                    }
                }
            } catch (ESP: Exception) {
                ESP.printStackTrace()
            }
        }
        try {
            // Scans every bottom menu item. When several have item_type main_menu, the last one's
            // status wins because each match overwrites the value.
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                    _crossVisible =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].status

                }
            }
        } catch (ESP: Exception) {
            // A missing bottom menu falls back to 0, which keeps the close entry visible.
            _crossVisible = 0
        }

        // A main_menu item with status 1 hides the close entry. Status 0, null or no such item
        // shows it.
        if (_crossVisible == null || _crossVisible != 1   ) {
            _relateSkip!!.visibility = View.VISIBLE
        } else {
            _relateSkip!!.visibility = View.GONE
        }
    }

    // Shows the fixed entries and the default menu list from data that is already parsed.
    // initViews calls it with the cached list.
    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>) {
        try {
            _progressBar!!.visibility = View.GONE
            showDefaultMenuOptions()
            _recyclerMenu?.run {
                _progressBar!!.visibility = View.GONE
                // Only the last layout manager assigned stays in effect, a one-column
                // GridLayoutManager; the two earlier assignments are replaced.
                layoutManager = LinearLayoutManager(requireActivity())
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.HORIZONTAL
                    )
                )
                layoutManager =
                    LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                isNestedScrollingEnabled = true
                layoutManager = GridLayoutManager(requireActivity(), 1)
                // The list reaches the adapter before the adapter is attached, so the first layout
                // already shows the items.
                customerMenuListAdapter!!.updateAppList(customerSideRespnse)
                adapter = customerMenuListAdapter
            }
        } catch (e: Exception) {
            Log.e("Test aw", e.toString())
        }
    }

    // Same setup as setupMenuData for the pages list, without showing the fixed entries. Errors
    // inside the block are only logged.
    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        try {
            _recyclerMenuData?.run {

                this.apply {
                    try {
                        layoutManager = LinearLayoutManager(requireActivity())
                        addItemDecoration(
                            DividerItemDecoration(
                                context,
                                DividerItemDecoration.HORIZONTAL
                            )
                        )
                        layoutManager =
                            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                        isNestedScrollingEnabled = true
                        layoutManager = GridLayoutManager(requireActivity(), 1)
                        customerMenuCategoryIncludeListAdapter!!.updateAppList(
                            customerSideIncludeRespnse
                        )
                        adapter = customerMenuCategoryIncludeListAdapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Test aw", e.toString())
        }
    }

    // Fills the category list from cached data, then appends the page include pairs to finalvalue.
    // This is the same text initViews builds for the page request.
    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>){
        try {
            _recyclerMenuCategory?.run {
                this.apply {
                    layoutManager = LinearLayoutManager(requireActivity())
                    addItemDecoration(
                        DividerItemDecoration(
                            context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    isNestedScrollingEnabled = true
                    layoutManager = GridLayoutManager(requireActivity(), 1)
                    customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                    adapter = customerMenuCategoryListAdapter
                }
            }
            // A failure while reading the include list only skips the appending; the category list
            // stays attached.
            try {
                val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
                val includeValues = selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString().replace("[", "").replace("]", "")
                val stringArray = includeValues.split(",")
                Log.e("StringArray", stringArray.toString())
                for (i in stringArray.indices) {
                    finalvalue += "include[]=" + stringArray[i] + "&"
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        } catch (e: Exception) {
            Log.e("Test aw", e.toString())
        }
    }

    // Sets which side menu entries, labels and the powered-by text are visible
    // for the current store and user settings.
    private fun defaultMenuCondition() {

         // The MyApps row is hidden in both branches. When wacApp.IS_DEMO is true only its icon
         // shows, and a tap on it goes to the portal screens in onClick.
         if (wacApp.IS_DEMO){
            mainLayMyApps!!.visibility= View.GONE
            ivMyApps.visibility= View.VISIBLE
            _menuItemNameMyApps!!.setText(R.string.my_apps_side_menu)

        }
        else{
            mainLayMyApps!!.visibility= View.GONE
            ivMyApps.visibility= View.GONE
        }
        try {
            // The blog entry shows only when custom_menu_blogs.enable is true. False or null hides
            // it, and a missing store or menu throws, leaving the entry as it was.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable==true)
            {
                _linearblog!!.visibility= View.VISIBLE
            }
            else
                _linearblog!!.visibility= View.GONE

            }
        catch (e:Exception){
            e.printStackTrace()
        }



        try {
            // poweredLin ends up hidden in both branches. Status 0 also sets its text to the
            // powered_by string.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature?.status == 0) {
                poweredLin!!.visibility = View.GONE
                powered_text!!.setText(R.string.powered_by)

            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        try {

            // Any value other than "0" takes this branch: the settings row and icon are shown, the
            // user icon is hidden, and the account label is the app name, or header_app_name when
            // app_name is empty.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!!.toString() != "0") {
                try {
                    if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == "") || (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == null)) {
                        // Relies on baseStyle from setUiColor. When it is null the !! throws, and
                        // the catch repeats the same read, which throws again and skips the
                        // settings lines below.
                        _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                    } else {
                        _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                    }
                } catch (e: Exception) {
                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                }
                mainLaysetting!!.visibility = View.VISIBLE
                ivSetting.visibility=View.VISIBLE
                ivUser.visibility = View.GONE
                try {
                    // contains matches any item whose type includes settings as a substring. Such
                    // an item with status 1 hides the settings row.
                    for (item in NewSharedPreference!!.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        if ((item.status==1) && (item.item_type.contains("settings"))){
                            mainLaysetting!!.visibility= View.GONE
                        }

                    }

                }catch (e:Exception){
                    e.printStackTrace()
                }
            } else {
                // A service other than 5 shows the account row, the user icon and the settings
                // icon and hides the settings row. Service 5 shows the account row and user icon
                // and leaves the settings icon as it was.
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.service.toString() != "5") {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    ivUser.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE
                    ivSetting.visibility=View.VISIBLE
                    try {
                        NewSharedPreference.getInstance()!!.getString(Constants.name)
                        NewSharedPreference.getInstance()!!.getString(Constants.lname)
                        // Guest and signed-in users get the same label: the store app_name, or
                        // header_app_name when app_name is empty.
                        val isguestUser=NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)

                        if (isguestUser==true){
                            try {
                                if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == "") || (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == null)) {
                                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                                } else {
                                   _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                                }
                            } catch (e: Exception) {
                                try {
                                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                        else{
                            try {
                                if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == "") || (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == null)) {
                                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                                } else {
                                    _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                                }
                            } catch (e: Exception) {
                                try {
                                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Service 5: the account row and user icon are shown and the label follows the
                    // same app-name rule.
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    ivUser.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE

                    try {
                        NewSharedPreference.getInstance()!!.getString(Constants.name)
                        NewSharedPreference.getInstance()!!.getString(Constants.lname)
                        try {
                            if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == "") || (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == null)) {
                                _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                            } else {
                                _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                            }
                        } catch (e: Exception) {
                            try {
                                _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // Whatever branch ran above, the account label is set once more: app_name when
                // non-empty, otherwise header_app_name.
                try {
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() != "") {
                        _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                    } else {
                        _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        catch (e:Exception){
            e.printStackTrace()
        }

        }

    // Routes a tapped menu item to a page, post, product or category screen.
    override fun menuClick(objects: String, type: String, url: String, id: String, body: String, title: String,date:String) {


        // type picks the destination family and objects picks the kind inside it; an unknown type
        // does nothing. Many branches add the destination over R.id.homeContainer on this
        // fragment's manager with a back-stack entry, so back returns to the menu. They start an
        // activity instead when that throws, for example when getFragmentManager returns null.
        when (type) {

            "custom" -> try {
                // isBottom is written before the destination is added. Here it is 1; the
                // product_cat branch writes 8.
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val bundle = Bundle()
                bundle.putString("link", url)
                // Custom links open in the web page fragment with only the link as argument.
                val newFragment = CustomerPageDetailsCustomFragment()
                val fragmentManager = getFragmentManager()
                newFragment.setArguments(bundle)
                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                transaction.addToBackStack(null)
                // Added rather than replaced, so this menu stays underneath the new screen, which
                // is tagged OpenBlog.
                transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                transaction.commit()


            } catch (e: Exception) {
                try {
                    // Fallback when the fragment cannot be added: the same link opens in
                    // CustomerCustomPageDetailsActivity.
                    val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", url)
                    intent.putExtra("extra", bundle)
                    ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                }catch (e:Exception) {
                    e.printStackTrace()
                }

            }




            "taxonomy" -> {
                when (objects) {
                    "category" -> try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        // A category opens the blog pager with the tapped title as both section
                        // name and label, id as the category id, and STICKY false.
                        bundle.putString(Constants.SECTION_NAME, title )
                        bundle.putString(Constants.SECTION_NAME_LABEL, title )
                        bundle.putString(Constants.CATEGORIES_ID, id )
                        bundle.putBoolean(Constants.STICKY,false)
                        val newFragment = CustomerBlogPaggereFregment()
                        val fragmentManager = getFragmentManager()
                        newFragment.setArguments(bundle)
                        val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                        val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                        transaction.commit()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    "product_cat" -> try {


                        NewSharedPreference.getInstance().putString("isBottom", "8")
                        val bundle = Bundle()
                        bundle.putString(Constants.TITLE, title)
                        // id must parse as an Int. A non-numeric id throws NumberFormatException
                        // here, and the catch opens ProductListScreen, which parses the id the
                        // same way.
                        bundle.putInt(Constants.CATEGORY_ID, id.toInt())
                        bundle.putString(Constants.SECTION_NAME, "")
                        val newFragment = ProductListScreenFragment()
                        val fragmentManager = getFragmentManager()
                        newFragment.setArguments(bundle)
                        val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                        val FragNumber: Int = fragmentManager!!.getBackStackEntryCount()
                        transaction.addToBackStack(null)
                        // The product list is tagged FirstFragment, unlike the blog screens tagged
                        // OpenBlog.
                        transaction.add(R.id.homeContainer, newFragment, "FirstFragment")
                        transaction.commit()


                    } catch (e: java.lang.Exception) {
                        val intent = Intent(requireActivity(), ProductListScreen::class.java)
                        val bundle = Bundle()
                        bundle.putString(Constants.TITLE, title)
                        bundle.putInt(Constants.CATEGORY_ID, id!!.toInt())
                        intent.putExtra(Const.Companion.extra, bundle)
                        startActivity(intent)
                    }
                    else -> {
                        try{
                            // Other taxonomy objects open the same blog pager as category, after
                            // Image_src is set to 1.
                            NewSharedPreference.getInstance().putString("Image_src", "1")

                        }catch (e:Exception)
                        {
                            e.printStackTrace()
                        }

                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString(Constants.SECTION_NAME, title )
                        bundle.putString(Constants.SECTION_NAME_LABEL, title )
                        bundle.putString(Constants.CATEGORIES_ID, id )
                        bundle.putBoolean(Constants.STICKY,false)
                        val newFragment = CustomerBlogPaggereFregment()
                        val fragmentManager = getFragmentManager()
                        newFragment.setArguments(bundle)
                        val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                        val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                        transaction.commit()
                    }
                }
            }

            "post_type" -> {
                when (objects) {
                    "post" -> {
                        // The blog request is started before navigation. For id 42 and title News
                        // the query is blog_id=42&blog_title=News&include[]=42.
                        viewModelPost.fetchBlogData("blog_id=" + id + "&blog_title=" + title + "&include[]=" + id)
                        val selectedNewStore = NewSharedPreference.getInstance()
                            .selectedNewStore

                        // A post web-view flag of 0 opens the native blog details activity with
                        // the url, id and body. Any other value opens the url in the web page
                        // fragment, with a web activity as fallback.
                        if (selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool==0)
                        {
                            val intent = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("blogs", url)
                            bundle.putString("page_id", id)
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(Intent(intent))
                        }else  {

                            try {

                                NewSharedPreference.getInstance().putString("isBottom", "1")

                                val bundle = Bundle()
                                bundle.putString("link", url)




                                val newFragment = CustomerPageDetailsCustomFragment()
                                val fragmentManager = getFragmentManager()
                                newFragment.setArguments(bundle)
                                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("link", url)
                                    intent.putExtra("extra", bundle)
                                    ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                                }catch (e:Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }


                        return
                    }
                    "page" -> {
                        // Pages follow the same pattern through PageDetailsViewModel: id 7 and
                        // title About give page_id=7&page_title=About&include[]=7.
                        viewModelPages.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
                        val selectedNewStore = NewSharedPreference.getInstance()
                            .selectedNewStore


                        // The page flag is compared with the text "0". Only that value opens the
                        // native page fragment with slug, body, date and id; anything else loads
                        // the link in the web page fragment.
                        if (selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals("0")) {
                            try {
                                NewSharedPreference.getInstance().putString("isBottom", "1")

                                val bundle = Bundle()
                                bundle.putString("link", url)
                                bundle.putString("slug", title)
                                bundle.putString("body", body)
                                bundle.putString("date", date)
                                bundle.putString("page_id", id)
                                val newFragment = CustomerPageDetailsFragment()
                                newFragment.setArguments(bundle)
                                val fragmentManager = getFragmentManager()
                                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, newFragment, "FirstFragment")
                                transaction.commit()

                            } catch (e: Exception) {
                                // The native fallback activity receives the same five values
                                // inside the extra bundle.
                                val intent =
                                    Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
                                val bundle = Bundle()

                                bundle.putString("link", url)
                                bundle.putString("page_id", id)
                                bundle.putString("slug", title)
                                bundle.putString("date", date)
                                bundle.putString("body", body)
                                intent.putExtra("extra", bundle)
                                startActivity(Intent(intent))
                            }
                        } else {
                            try {
                                NewSharedPreference.getInstance().putString("isBottom", "1")

                                val bundle = Bundle()
                                bundle.putString("link", url)




                                val newFragment = CustomerPageDetailsCustomFragment()
                                val fragmentManager = getFragmentManager()
                                newFragment.setArguments(bundle)
                                val transaction: FragmentTransaction =
                                    fragmentManager!!.beginTransaction()
                                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                val intent =
                                    Intent(
                                        requireActivity(),
                                        CustomerCustomPageDetailsActivity::class.java
                                    )
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                intent.putExtra("extra", bundle)
                                ContextCompat.startActivity(
                                    requireActivity(),
                                    Intent(intent),
                                    bundle
                                )
                            }
                        }

                        return
                    }
                    "product" -> {
                        val selectedNewStore = NewSharedPreference.getInstance()
                            .selectedNewStore

                        // A product web-view flag other than 0 opens the link in
                        // CustomerCustomBlogDetailsActivity. 0 opens the native product activity
                        // with the id as var_id and type menu.
                        if (selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                            try {
                                val intent = Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                intent.putExtra("extra", bundle)
                                ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            val intent =
                                Intent(requireActivity(), CustomerProductDetailsActivity::class.java)
                            try {

                                intent.putExtra("var_id", id)
                                intent.putExtra("type", "menu")

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            startActivity(intent)
                        }

                        return
                    }
                    else -> {
                        val selectedNewStore = NewSharedPreference.getInstance()
                            .selectedNewStore

                        // Other post types follow the post rule on the post settings flag. The
                        // native screen gets the url under custom_post together with the object
                        // name.
                        if (selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool==0)
                        {
                            val intent = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("custom_post", url)
                            bundle.putString("page_id", id)
                            bundle.putString("object", objects)
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(Intent(intent))
                        }else{
                            try {

                                NewSharedPreference.getInstance().putString("isBottom", "1")

                                val bundle = Bundle()
                                bundle.putString("link", url)




                                val newFragment = CustomerPageDetailsCustomFragment()
                                val fragmentManager = getFragmentManager()
                                newFragment.setArguments(bundle)
                                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("link", url)
                                    intent.putExtra("extra", bundle)
                                    ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                                }catch (e:Exception) {
                                    e.printStackTrace()
                                }

                            }

                        }

                    }
                }
            }
            else -> return

        }

    }

    /**
     * Decides which side-menu entries (call, email, share) are shown and sets their
     * labels, icons and icon colours from the selected store's settings. On any error
     * the entries fall back to the visibility given by the business details.
     */
    private fun showDefaultMenuOptions() {

        // The flag's text is parsed as an Int. 1 configures each entry from customer_information,
        // 2 takes the business-details path below, and other values change nothing before the
        // version label is shown. Text that does not parse, such as the text of a null value,
        // throws into the catch.
        try {
            if ("${
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_customer_information_bool
                }".toInt() == 1
            ) {
                // An enabled email entry becomes visible only when its value is non-empty. Nothing
                // here hides it, so otherwise it keeps its layout visibility, and the title is set
                // in both cases.
                if (("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_business_email_bool}".toInt() == 1)) {
                    if (
                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_value}" != ""
                    ) {
                        rlEmail.visibility = View.VISIBLE
                    }
                    tvMenuItemEmail.text =
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_title}"

                    // An empty icon name hides the email icon and skips the URL and tint steps.
                    if ("${
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon
                        }" != ""
                    ) {
                        var imageUrl: String? = ""
                        var userID: String
                        var appID: String

                        // Icon owner ids: the store's own user_id and app_id when user_id is
                        // non-zero. Otherwise the app_icon_screen ids are used when
                        // loginsignup_screen.user_id is 0, and the loginsignup_screen ids in every
                        // other case.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.user_id != 0) {
                            userID = "${NewSharedPreference.getInstance().selectedNewStore!!.user_id}"
                            appID = "${NewSharedPreference.getInstance().selectedNewStore!!.app_id}"
                        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id == 0) {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.app_id}"
                        } else {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.app_id}"
                        }
                        // The icon URL joins aws_url, user id, app id, icons and the file name
                        // with slashes: aws_url A, user 7, app 9 and icon mail.png give
                        // A/7/9/icons/mail.png.
                        imageUrl =
                            "${NewSharedPreference.getInstance().selectedNewStore!!.aws_url}/"+userID+"/"+appID+"/icons/" +
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon}"
                        Log.e(
                            "ImageValue",
                            "${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon
                            }"
                        )



                        if ("${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon
                            }" != ""
                        ) {
                            if ("${
                                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon
                            }" != null
                            ) {
                                // Glide loads asynchronously into ivEmail and is tied to the
                                // activity's lifecycle. The icon is made visible straight away.
                                Glide.with(requireActivity())
                                    .load(imageUrl)
                                    .into(ivEmail)
                                ivEmail.visibility = View.VISIBLE
                            } else {
                                ivEmail.visibility = View.GONE
                            }

                        } else {
                            ivEmail.visibility = View.GONE
                        }
                        Log.e("image url Menu1", "${imageUrl}")

                        // An empty iconcolor means the icon takes the secondary colour with its
                        // alpha, computed the same way as in setUiColor. With baseStyle still
                        // null, as during initViews, the !! throws and the icon stays untinted.
                        if ("${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_iconcolor
                            }" == ""
                        ) {
                            try {
                                val alpha =
                                    "${this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1 * 100

                                val convertedString: String = String.format("%.0f", alpha)
                                val hex = "${
                                    this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex
                                }".replace("#", "")
                                val calculateValueString =
                                    Utils.ChangeAlphavalue(convertedString.toString()) + hex
                                ivEmail.setColorFilter(
                                    Color.parseColor(
                                        Helper.colorcodeverify(
                                            calculateValueString
                                        )
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }


                    } else {
                        ivEmail.visibility = View.GONE
                    }
                }

                // Phone entry: same steps as email. The row shows only when the phone value is
                // non-empty, and a missing icon name hides ivCall.
                if (("${
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_business_phone_bool
                    }".toInt() == 1)
                ) {
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_value}" != "") {
                        rlCall.visibility = View.VISIBLE
                    }

                    tvMenuItemCall.text =
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_title}"
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_icon}" != "") {
                        var userID: String
                        var appID: String

                        if (NewSharedPreference.getInstance().selectedNewStore!!.user_id != 0) {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.app_id}"
                        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id == 0) {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.app_id}"
                        } else {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.app_id}"
                        }

                        // Same URL shape as the email icon, ending in the phone icon file name.
                        val imageUrl =
                            "${NewSharedPreference.getInstance().selectedNewStore!!.aws_url}/" + userID + "/" + appID + "/icons/" +
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_icon}"

                        Glide.with(requireActivity())
                            .load(imageUrl)
                            .into(ivCall)
                        Log.e("image url Menu2", "${imageUrl}")

                        if ("${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_iconcolor
                            }" == ""
                        ) {
                            try {
                                val alpha =
                                    "${this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1 * 100

                                val convertedString: String = String.format("%.0f", alpha)
                                val hex = "${
                                    this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex
                                }".replace("#", "")
                                val calculateValueString =
                                    Utils.ChangeAlphavalue(convertedString.toString()) + hex
                                ivCall.setColorFilter(
                                    Color.parseColor(
                                        Helper.colorcodeverify(
                                            calculateValueString
                                        )
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        ivCall.visibility = View.GONE
                    }


                }

                // Share entry: same steps again, with the user and app id choice written as nested
                // ifs that select the same ids.
                if ("${
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_share_app_bool
                    }".toInt() == 1
                ) {
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_value}" != "") {
                        rlShare.visibility = View.VISIBLE
                    }
                    tvMenuItemShare.text =
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_title}"

                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_icon}" != "") {
                        var userID: String
                        var appID: String

                        if (NewSharedPreference.getInstance().selectedNewStore!!.user_id != 0) {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.app_id}"
                        } else {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id == 0) {
                                userID =
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.user_id}"
                                appID =
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.app_id}"
                            } else {
                                userID =
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id}"
                                appID =
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.app_id}"
                            }
                        }
                        val imageUrl =
                            "${NewSharedPreference.getInstance().selectedNewStore!!.aws_url}/" + userID + "/" + appID + "/icons/" +
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_icon}"

                        Glide.with(requireActivity())
                            .load(imageUrl)
                            .into(ivShare)
                        Log.e("image url Menu3", "${imageUrl}")

                        // The tint runs in the else branch, so only an empty share_app_iconcolor
                        // applies the computed colour here.
                        if ("${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_iconcolor
                            }" != ""
                        ) {
                        } else {
                            try {
                                val alpha =
                                    "${this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1 * 100

                                val convertedString: String = String.format("%.0f", alpha)
                                val hex = "${
                                    this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex
                                }".replace("#", "")
                                val calculateValueString =
                                    Utils.ChangeAlphavalue(convertedString.toString()) + hex
                                ivShare.setColorFilter(
                                    Color.parseColor(
                                        Helper.colorcodeverify(
                                            calculateValueString
                                        )
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    } else {
                        ivShare.visibility = View.GONE
                    }
                }
            }

            // Value 2: icons with a non-empty iconcolor are tinted with the alpha-adjusted
            // secondary colour, and row visibility comes from general_settings and
            // app_business_details, not customer_information. A null baseStyle makes the first
            // line throw outside any inner try, and the outer catch then sets the visibility
            // instead.
            if ("${
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_customer_information_bool
                }".toInt() == 2
            ) {
                val alpha =
                    "${this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1 * 100

                val convertedString: String = String.format("%.0f", alpha)
                val hex = "${
                    this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex
                }".replace("#", "")
                val calculateValueString =
                    Utils.ChangeAlphavalue(convertedString.toString()) + hex
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_iconcolor != "") {
                    Utils.setColorFilter(calculateValueString, ivEmail)
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_iconcolor != "") {
                    Utils.setColorFilter(calculateValueString, ivCall)
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_iconcolor != "") {
                    Utils.setColorFilter(calculateValueString, ivShare)
                }
                //Share menu
                try {
                    // Share shows only when app_share_allowed_bool is anything but 0 and
                    // app_business_details has a share value. Email and call show exactly when
                    // their contact value is non-empty.
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!}" != "0" && "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.share_app_value}" != "") {
                        rlShare.visibility = View.VISIBLE
                    } else {
                        rlShare.visibility = View.GONE
                    }
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email}" == "") {
                        rlEmail.visibility = View.GONE
                    } else {
                        rlEmail.visibility = View.VISIBLE
                    }
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone}" == "") {
                        rlCall.visibility = View.GONE
                    } else {
                        rlCall.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            // Fallback visibility follows the value-2 rules, except that the share value is read
            // from customer_information instead of app_business_details.
            try {
                if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!}" != "0" && "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_value}" != "") {
                    rlShare.visibility = View.VISIBLE
                } else {
                    rlShare.visibility = View.GONE
                }
                if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email}" == "") {
                    rlEmail.visibility = View.GONE
                } else {
                    rlEmail.visibility = View.VISIBLE
                }
                if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone}" == "") {
                    rlCall.visibility = View.GONE
                } else {
                    rlCall.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Runs after every outcome of the try above.
        tvAppVersionName.visibility = View.VISIBLE
    }

    private fun observeLoadMenuData(menuValue: String) {
        // The query, such as menu_name=a, b, goes to SideMenuViewModel.menuLoadData, and results
        // arrive through customeSideMenuResponseModel.
        viewModel.menuLoadData(menuValue)

        // Observers are bound to the fragment's view lifecycle, so they are removed when the view
        // is destroyed. Every call to this method registers another set.
        viewModel.customeSideMenuResponseModel.observe(
            viewLifecycleOwner
        ) { menuddd ->
            menuddd?.let {
                try {
                    // A non-null result refreshes the fixed entries and replaces the adapter list.
                    // This observer shows _progressBar, and the second observer on the same
                    // LiveData was registered later, so it runs after this one for the same value
                    // and hides it.
                    showDefaultMenuOptions()

                    _progressBar!!.visibility = View.VISIBLE
                    customerMenuListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }


        viewModel.defaultLoadError.observe(viewLifecycleOwner) { isError ->
            isError?.let {

            }

        }

        // Only the second spinner reacts to loading; it is hidden when loading becomes false.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {

                if (!it) {
                    _progressBar1!!.visibility = View.GONE
                }
            }


        }



        // Runs for every value including null, since there is no let. It hides both spinners and
        // attaches the adapter to _recyclerMenu as a one-column grid.
        viewModel.customeSideMenuResponseModel.observe(
            viewLifecycleOwner
        ) { menuCategoryResponse ->
            try {
                _progressBar!!.visibility = View.GONE
                _progressBar1!!.visibility = View.GONE
                if (_recyclerMenu != null) {
                    _progressBar!!.visibility = View.GONE
                    _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerMenu!!.addItemDecoration(
                        DividerItemDecoration(
                            _recyclerMenu!!.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenu!!.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    _recyclerMenu!!.setNestedScrollingEnabled(true)
                    _recyclerMenu!!.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    _recyclerMenu!!.adapter = customerMenuListAdapter
                }
            } catch (e: Exception) {
                Log.e("Test aw", e.toString())
            }
        }
    }

    private fun observeSideMenuCategoryLoadData() {
        // Requests the categories with an empty argument. The observers below fill the category
        // adapter and then attach it.
        viewModel.sideMenuCatgeGoryData("")

        viewModel.customerSideMenuCategoryRespnse.observe(
            viewLifecycleOwner
        ) { menuCategoryResponse ->
            menuCategoryResponse?.let {
                try {
                    // A non-null result replaces the category adapter's list; the second observer
                    // attaches the adapter.
                    customerMenuCategoryListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        viewModel.defaultLoadError.observe(viewLifecycleOwner) { isError ->
            isError?.let {

            }

        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {

            }


        }



        // Each emission hides the spinner, attaches the adapter as a one-column grid and appends
        // the page include pairs to finalvalue again.
        viewModel.customerSideMenuCategoryRespnse.observe(
            viewLifecycleOwner
        ) { menuCategoryResponse ->
            _progressBar!!.visibility = View.GONE
            try {
                if (_recyclerMenuCategory != null) {
                    _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerMenuCategory!!.addItemDecoration(
                        DividerItemDecoration(
                            _recyclerMenuCategory!!.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenuCategory!!.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    _recyclerMenuCategory!!.setNestedScrollingEnabled(true)
                    _recyclerMenuCategory!!.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    _recyclerMenuCategory!!.adapter = customerMenuCategoryListAdapter
                }

                // Build the include[] query parameters from the store's custom menu pages
                val selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                // A missing store or include list throws into the catch after the adapter has
                // already been attached.
                val include = selectedNewStore.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                val StringArray: List<String> = include.replace("[", "").replace("]", "").split(",")
                Log.e("StringArray", StringArray.toString())
                for (i in StringArray.indices) {
                    finalvalue = finalvalue + "include[]=" + StringArray[i] + "&"
                }


            } catch (e: Exception) {
                Log.e("Test aw", e.toString())
            }
        }
    }

    // finalValues is the include query built in initViews, such as include[]=12&include[]= 15&, or
    // finalValueBlank when the list was empty.
    private fun observeSideMenuPagesLoadData(finalValues: String) {
        Log.e("final values",finalValues)
        viewModel.sideMenuIncludeData(finalValues)

        viewModel.customerSideMenuIncludeRespnse.observe(
            viewLifecycleOwner
        ) { menuCategoryResponse ->
            menuCategoryResponse?.let {

                try {
                    // A non-null page result replaces the include adapter's list; the second
                    // observer attaches the adapter to _recyclerMenuData.
                    customerMenuCategoryIncludeListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        viewModel.defaultLoadError.observe(viewLifecycleOwner) { isError ->
            isError?.let {

            }

        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {

            }


        }



        // Runs for every emission, null included. It hides the spinner and attaches the include
        // adapter as a one-column grid.
        viewModel.customerSideMenuIncludeRespnse.observe(
            viewLifecycleOwner
        ) { menuCategoryResponse ->
            try {
                _progressBar!!.visibility = View.GONE
                if (_recyclerMenuData != null) {
                    _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerMenuData!!.addItemDecoration(
                        DividerItemDecoration(
                            _recyclerMenuData!!.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenuData!!.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    _recyclerMenuData!!.setNestedScrollingEnabled(true)
                    _recyclerMenuData!!.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    _recyclerMenuData!!.adapter = customerMenuCategoryIncludeListAdapter
                }
            } catch (e: Exception) {
                Log.e("Test aw", e.toString())
            }
        }
    }

    override fun onClick(view: View?) {
        // view!! throws for a null view. Dispatch is by id to the entries initViews registered.
        when (view!!.id) {
            R.id._imageMyApps -> {
                // With a portal session the MyApps screen opens, otherwise the portal login. Both
                // paths finish the current activity, so back does not return to this menu.
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)){
                    startActivity(Intent(requireActivity(), Portal_MyApps_Activity::class.java))
                    requireActivity().finish()
                }else{
                    startActivity(Intent(requireActivity(), Portal_Login_Activity::class.java))
                    requireActivity().finish()
                }
            }
            R.id._imageSetting -> {

                var isBottom=""
                try{
                    try{
                        // Checks the bottom navigation item that holds the settings entry
                        for(item in 0 until  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                            // Keeps the index of the last bottom item typed settings, as text.
                            // With no such item isBottom stays empty.
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(item).item_type.equals("settings")) {
                                Log.e("isBottom",""+item)
                                isBottom="" + item
                            }else{
                                Log.e("isBottom","2")

                            }
                        }
                        if(isBottom!=null) {
                            // The index picks the navigation item to check: 0 home, 1 search, 2
                            // category, 3 cart, 4 account. A settings item at index 3 checks
                            // action_cart, and an empty value or an index above 4 checks nothing.
                            // A host that is not NewMainActivity throws into the catch, and the
                            // settings screen still opens.
                            when (isBottom) {
                                "0" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_home
                                    ).setChecked(true)
                                }

                                "1" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_search
                                    ).setChecked(true)

                                }
                                "2" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_category
                                    ).setChecked(true)
                                }

                                "3" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_cart
                                    ).setChecked(true)
                                }

                                "4" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_account
                                    ).setChecked(true)
                                }

                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("isBottommenu","1")
                    NewSharedPreference.getInstance().putString("from","sidemenu")
                    // Settings opens as a fragment added on top. FromBottom is cleared first and
                    // set to 0 with iv_back yes only when no settings tab was found; 0 is one of
                    // the values the back handler in onCreate finishes the activity on.
                    val firstFragment: Fragment
                    firstFragment = CustomerSettingsFragment()
                    // The deprecated fragmentManager property is the manager holding this fragment
                    // and is null when the fragment is detached. The !! then throws, and the catch
                    // starts CustomerSettingsActivity with iv_back yes instead.
                    val fragmentVM: FragmentManager?
                    fragmentVM = this@CustomerSideMenuFromBottomNaviagtionFragment.fragmentManager
                    NewSharedPreference.getInstance().putString("FromBottom","")
                    if(isBottom.equals("")){
                        NewSharedPreference.getInstance().putString("FromBottom","0")

                        val i = Bundle()
                        i.putString("iv_back", "yes")
                        firstFragment.arguments = i
                    }
                    val transactionVM: FragmentTransaction = fragmentVM!!.beginTransaction()
                    fragmentVM.backStackEntryCount
                    transactionVM.addToBackStack(null)
                    transactionVM.add(R.id.homeContainer, firstFragment, "FirstFragment")
                    transactionVM.commit()
                }catch (e:Exception){

                    startActivity(Intent(requireActivity() as Context, CustomerSettingsActivity::class.java).
                    putExtra("extra",Bundle().apply {
                        putString("iv_back", "yes")
                    }))
                }

            }

            R.id._imageUser ->{

                var isBottom=""
                try{
                    try{
                        // Checks the bottom navigation item that holds the profile entry
                        for(item in 0 until  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(item).item_type.equals("profile")) {
                                Log.e("isBottom",""+item)
                                // Profile works the other way round from settings: a profile tab
                                // sets FromBottom to 1 and gives iv_back yes, while no tab leaves
                                // both unset.
                                NewSharedPreference.getInstance().putString("FromBottom","1")

                                isBottom="" + item
                            }else{
                                Log.e("isBottom","2")

                            }
                        }
                        if(isBottom!=null) {
                            when (isBottom) {
                                "0" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_home
                                    ).setChecked(true)
                                }

                                "1" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_search
                                    ).setChecked(true)

                                }
                                "2" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_category
                                    ).setChecked(true)
                                }

                                "3" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_cart
                                    ).setChecked(true)
                                }

                                "4" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_account
                                    ).setChecked(true)
                                }

                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("from","sidemenu")
                    val firstFragment: Fragment
                    firstFragment = CustomerMyAccountFragment()
                    val fragmentVM: FragmentManager?
                    fragmentVM = this@CustomerSideMenuFromBottomNaviagtionFragment.fragmentManager
                    if(!isBottom.equals("")){
                        val i = Bundle()
                        i.putString("iv_back", "yes")
                        firstFragment.arguments = i
                    }
                    val transactionVM: FragmentTransaction = fragmentVM!!.beginTransaction()
                    fragmentVM.backStackEntryCount
                    transactionVM.addToBackStack(null)
                    transactionVM.add(R.id.homeContainer, firstFragment, "FirstFragment")
                    transactionVM.commit()
                }catch (e:Exception){
                    // Fallback opens the account activity and finishes this one.
                    startActivity(Intent(requireActivity() as Context, CustomerMyAccountActivity::class.java).
                    putExtra("extra",Bundle().apply {
                        putString("iv_back", "yes")
                    }))
                    requireActivity().finish()
                }
            }

            R.id._linearblog -> {
                try {
                    Log.e("isStatusBottom","true")
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle06 = Bundle()
                    // The blog pager gets only the section label Blogs, with no category id.
                    bundle06.putString(Constants.SECTION_NAME_LABEL, "Blogs")
                    val transactionVM: FragmentTransaction
                    val blogsFragment: Fragment = CustomerBlogPaggereFregment()
                    val fragmentVM: FragmentManager = this@CustomerSideMenuFromBottomNaviagtionFragment.fragmentManager!!
                    blogsFragment.setArguments(bundle06)
                    transactionVM = fragmentVM.beginTransaction()
                    fragmentVM.backStackEntryCount
                    transactionVM.addToBackStack(null)
                    // Tagged OpenBlog over homeContainer. A failure is only logged, with no
                    // activity fallback.
                    transactionVM.add(R.id.homeContainer, blogsFragment, "OpenBlog")
                    transactionVM.commit()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id._relateSkip ->{

                try {
                    // isBottom 0 is written, then this fragment's back-stack entry is popped from
                    // the parent manager. parentFragmentManager throws IllegalStateException when
                    // the fragment is not attached, and the catch then finishes the activity.
                    NewSharedPreference.getInstance().putString("isBottom","0")

                    val fragmentHomeM = parentFragmentManager
                    fragmentHomeM.popBackStack()
                    try {
                        val transactionVM: FragmentTransaction = fragmentHomeM.beginTransaction()
                        val OpenMyOrder = fragmentHomeM.findFragmentByTag("myorders")
                        val OpenProduct = fragmentHomeM.findFragmentByTag("OpenProduct")
                        val firstFragment = fragmentHomeM.findFragmentByTag("FirstFragmentHome")
                        try {
                            transactionVM.remove(firstFragment!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            transactionVM.remove(OpenMyOrder!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            transactionVM.remove(OpenProduct!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    requireActivity().finish()
                }

            }

            R.id._relativeCall -> {
                try {
                    // business_phone_value is dialled directly unless it is empty or exactly 2.
                    // The value 2 dials the app_business_details contact phone instead.
                    // ACTION_DIAL opens the dialer with the number filled in without placing the
                    // call, so no call permission is involved.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_phone_value()}" != "" && "${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_phone_value()}" != "2") {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_phone_value())
                        startActivity(intent)
                    }
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_phone_value()}" == "2") {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_business_details()!!.getBusiness_contact_phone())
                        startActivity(intent)
                    }
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    activityNotFoundException.printStackTrace()
                }
            }

            R.id._relativeEmail -> {
                try {
                    // Same rule for email: any non-empty value other than 2 becomes the mailto
                    // address, and 2 uses the business contact email. Only
                    // ActivityNotFoundException is caught, which covers a device with nothing that
                    // handles mailto.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_email_value()}" != "" && "${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_email_value()}" != "2") {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(
                            "mailto:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                                .getApp_settings()!!.getCustomer_information()!!
                                .getBusiness_email_value()
                        )
                        startActivity(intent)
                    }
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_email_value()}" == "2") {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(
                            "mailto:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                                .getApp_settings()!!.getApp_business_details()!!
                                .getBusiness_contact_email()
                        )
                        startActivity(intent)
                    }
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    activityNotFoundException.printStackTrace()
                }
            }

            R.id._relativeShare -> {
                var appShareurl: String? = null
                try {
                    // A non-empty share value becomes the shared text. The value 2 is itself
                    // non-empty, so it is taken first and then replaced by the general
                    // app_share_url, or by the store listing URL built from the package name when
                    // that is empty.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getShare_app_value()}" != "") {
                        appShareurl = "${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getShare_app_value()}"
                    }
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getShare_app_value()}" == "2") {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getApp_share_url()
                                .equals("")
                        ) {
                            appShareurl =
                                "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
                        } else {
                            appShareurl = "${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getApp_share_url()}"
                        }
                    }
                } catch (e: Exception) {
                    // Falls back to the general share url, or the store listing when none is set
                    try {
                        // Fallback when reading customer_information throws: the same general-url
                        // rule. If that also throws, appShareurl stays null.
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getApp_share_url()
                                .equals("")
                        ) {
                            appShareurl =
                                "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
                        } else {
                            appShareurl = "${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getApp_share_url()}"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val share = Intent(Intent.ACTION_SEND)
                // The chooser lists apps that accept a text/plain send; when appShareurl is null
                // the text extra is null too.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, appShareurl)
                try {
                    startActivity(Intent.createChooser(share, "Share via"))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent.createChooser(share, "Share via"))
                }
            }

        }
    }

    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance().putString("isBottom","0")
            val fragmentManager: FragmentManager = requireFragmentManager()
            fragmentManager.beginTransaction()
            val fragment = fragmentManager.primaryNavigationFragment
            if (fragment != null) {
                requireFragmentManager().beginTransaction().remove(fragment).commit()
            }
        } catch (e: Exception) {
            (context as Activity).finish()
        }
    }

    override fun menuClickInclude(
        link: String, slug: String, body: String,
        date: String, page_id: String
    ) {
        val selectedNewStore: DataStore? =
            NewSharedPreference.getInstance().selectedNewStore

        // Pages use the cms flag compared with "1" here, while menuClick's page branch compares
        // with "0". A value that is neither opens the web page there and the native page here.
        if (selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals(
                "1"
            )
        ) {


            try {
                // Web path: only the link is passed to CustomerPageDetailsCustomFragment, tagged
                // OpenBlog. A failure falls back to CustomerCustomPageDetailsActivity.
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bundle = Bundle()
                bundle.putString("link", link.toString())
                val fragment = CustomerPageDetailsCustomFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val ft = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fragment, "OpenBlog")
                ft.commit()
            } catch (e: Exception) {
                try {
                    val intent =
                        Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", link)
                    intent.putExtra("extra", bundle)
                    ContextCompat.startActivity(
                        requireActivity(), Intent(intent),
                        bundle
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                // The native path passes link, slug, body, date and page_id, and the activity
                // fallback receives the same keys.
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("slug", slug)
                bundle.putString("body", body)
                bundle.putString("date", date)
                bundle.putString("page_id", page_id)
                val fragment = CustomerPageDetailsFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val ft = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fragment, "OpenBlog")
                ft.commit()
            } catch (e: Exception) {
                val intent = Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("page_id", page_id)
                bundle.putString("slug", slug)
                bundle.putString("date", date)
                bundle.putString("body", body)
                intent.putExtra("extra", bundle)
                startActivity(Intent(intent))
            }
        }
    }

    override fun menuClickCategoryInclude(name: String, termId: String) {

        try {
            val bundle = Bundle()
            NewSharedPreference.getInstance().putString("isBottom","8")
            bundle.putString(Constants.TITLE, name)
            // termId must parse as an Int. A non-numeric value fails both here and in the
            // fallback, which starts ProductListScreen and finishes this activity.
            bundle.putInt(Constants.CATEGORY_ID, (termId.toString()).toInt())
            bundle.putString(Constants.SECTION_NAME, "")

            val fragment: Fragment = ProductListScreenFragment()
            val fragmentManager = fragmentManager
            fragment.arguments = bundle
            val ft = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fragment, "FirstFragment")
            ft.commit()
        } catch (e: Exception) {
            val intent = Intent(requireActivity(), ProductListScreen::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, name)
            bundle.putInt(Constants.CATEGORY_ID, (termId.toString()).toInt())
            intent.putExtra(Const.extra, bundle)
            startActivity(intent)
            requireActivity().finish()
        }

    }

    override fun defaultItemMenuClick(itemType: String, slug: String, post_type: String, invidual_selected_item_id: String, item_title: String, rest_base: String, item_name: String, web_view_url: String, show_app_header: String, show_web_view_header: String, show_web_view_footer: String, hide_html_element_by_class: String, hide_html_element_by_id: String) {
        try {
            // FromBottom is cleared first, so only the branches that set it leave a value for the
            // back handler in onCreate.
            NewSharedPreference.getInstance().putString("FromBottom", "")
            when (itemType) {
                "profile" -> {
                    var isBottomSearch = "";
                    try {
                        // find the bottom tab that shows the profile so it can be highlighted
                        for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                            // Keeps the index of the last profile item and writes FromBottom 1 for
                            // each match. Indices 0 to 4 check the matching navigation item, as in
                            // onClick.
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                    i
                                )?.item_type == "profile"
                            ) {
                                Log.e("isBottom", i.toString())
                                NewSharedPreference.getInstance().putString("FromBottom", "1");
                                isBottomSearch = i.toString()
                            } else {
                                Log.e("isBottom", "2")
                            }
                        }
                        when (isBottomSearch) {
                            "0" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_home)!!.isChecked =
                                    true
                            }
                            "1" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_search)!!.isChecked =
                                    true
                            }
                            "2" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_category)!!.isChecked =
                                    true
                            }
                            "3" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_cart)!!.isChecked =
                                    true
                            }
                            "4" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_account)!!.isChecked =
                                    true
                            }

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1");
                        NewSharedPreference.getInstance().putString("from", "sidemenu");
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val fragment: Fragment? = CustomerMyAccountFragment()
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    val bundle = Bundle()
                    // iv_back yes is passed only when a profile tab exists.
                    if (!isBottomSearch.equals("")) {
                        bundle.putString("iv_back", "yes");
                        fragment!!.setArguments(bundle)
                    }
                    transaction.addToBackStack(null)

                    transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                    transaction.commit()
                }
                "orders" -> {
                    // Orders opens with FromMenu 1 and no arguments.
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    val fragment: Fragment? = CustomerMyOrdersFragment()
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction!!.add(R.id.homeContainer, fragment!!, "FirstFragment")
                    transaction.commit()
                }
                "cart" -> {
                    // Cart always gets iv_back yes and leaves the flags untouched.
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    val fragment = CustomerCartFragment()
                    val fragmentManager = fragmentManager
                    fragment.arguments = bundle
                    val fragmentTransaction =
                        fragmentManager!!.beginTransaction()
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )
                    fragmentTransaction.commit()
                }
                "main_menu" -> {
                    val fragment: Fragment? = CustomerSideMenuFromBottomNaviagtionFragment()
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    // main_menu replaces rather than adds: the fragments in homeContainer are
                    // removed and a new instance of this menu is shown, with a back-stack entry
                    // that undoes it.
                    transaction.replace(R.id.homeContainer, fragment!!, "FirstFragment")
                    transaction.commit()
                }
                "home" -> {
                    // Home is added on top like the other screens, so this menu stays below it.
                    var primeFragmentHome: Fragment? = null
                    primeFragmentHome =
                        CustomerHomeFragment()
                    val fragment: Fragment? = primeFragmentHome
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction!!.add(R.id.homeContainer, fragment!!, "FirstFragment")
                    transaction.commit()
                }
                "pages" -> {
                    val bundle = Bundle()
                    // Pages get the item name under itemname and an iv_back value that is not yes.
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    bundle.putString("iv_back", "")
                    bundle.putString("itemname", item_name.toString())
                    val fragment: Fragment = CustomerAllPagesFragment()
                    val fragmentManager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentManager!!.beginTransaction()
                    val commentload = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                    transaction.commit()
                }
                "product_categories" -> {
                    NewSharedPreference.getInstance().putString("from", "home");
                    val fragmentManager = requireFragmentManager()
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val fragment: Fragment =
                        CustomerProductCategoryFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    // Tagged myorders, one of the tags the back handler in onCreate and the close
                    // entry look up.
                    transaction.add(R.id.homeContainer, fragment, "myorders")
                    transaction.commit()
                }
                "product_search" -> {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("FromMenu","1")
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragmentManager = requireFragmentManager()
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    // Both product_search and post_search open CustomerBlogSearchFragment tagged
                    // FirstFragmentHome, another tag the back handler looks up.
                    val fragment: Fragment = CustomerBlogSearchFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    transaction.commit()
                }
                "post_categories" -> {
                    // Post categories pass the item name as both section name and label.
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                    bundle.putString(Constants.SECTION_NAME, item_name)
                    val fragment: Fragment =
                        CustomerBlogCategoryFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                    transaction.commit()

                }
                "post_search" -> {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("FromMenu","1")
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragmentManager = requireFragmentManager()
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    val fragment: Fragment = CustomerBlogSearchFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    transaction.commit()
                }
                "web_view" -> {

                    val primeFragmentHome: Fragment

                    val b = Bundle()
                    b.putString("iv_back", "yes")
                    // The https scheme is prepended, so web_view_url must be stored without a
                    // scheme. The header, footer and hide options are passed on unchanged under
                    // these keys.
                    b.putString("link", "https://" + web_view_url)
                    b.putString("showheader", show_app_header)
                    b.putString("showwebsiteheader", show_web_view_header)
                    b.putString("showwebsitefooter", show_web_view_footer)
                    b.putString("elementbyclass", hide_html_element_by_class)
                    b.putString("elementbyid", hide_html_element_by_id)
                    primeFragmentHome = CustomerPageDetailsCustomFragment()
                    primeFragmentHome.setArguments(b)
                    val fragment: Fragment? = primeFragmentHome
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    val commentload = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment!!, "webview156")
                    transaction.commit()
                }
                "settings" -> {
                    // Settings from this list always gets iv_back yes and, unlike onClick, writes
                    // no FromBottom value.
                    val bundle = Bundle()
                        bundle.putString("iv_back", "yes")

                    val fragment: Fragment =
                        CustomerSettingsFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                    transaction.commit()
                }
                "post_type" -> if (post_type == "posts" || slug == "post") {
                    // A numeric, non-zero invidual_selected_item_id opens one post; an empty, zero
                    // or non-numeric id opens the list. 15 parses to 15.0 and opens the details,
                    // while abc throws, stays 0.0 and opens CustomerPostTypeFregment.
                    var _itemId = 0.0
                    try {
                        if (!invidual_selected_item_id.equals("")) {
                            _itemId = invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                        // not a number: treated as no single item selected
                    }
                    if (_itemId != 0.0) {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        // Selection details are written to NewSharedPreference under Constants
                        // keys instead of fragment arguments, and the destination is created
                        // without a Bundle.
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        // A post web-view flag other than 1 picks the native details fragment, and
                        // 1 picks the web one. menuClick tests equality with 0 instead, so a value
                        // such as 2 goes native here and web there.
                        val fragment: Fragment = if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 1) {
                            CustomerBlogDetailsFragment()
                        } else {
                            CustomerBlogDetailsCustomFragment()
                        }
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    } else {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        Log.e(
                            "testRestbase1",
                            NewSharedPreference.getInstance().getString(Constants.rest_base)
                        )
                        val fregment = CustomerPostTypeFregment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction =
                            fragmentManager!!.beginTransaction()
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fregment, "FirstFragment")
                        fragmentTransaction.commit()
                    }
                } else if (post_type == "product" || slug == "product") {
                    var _itemId = 0.0
                    try {
                        if (!invidual_selected_item_id.equals("")) {
                            _itemId = invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                        // not a number: treated as no single item selected
                    }
                    if (_itemId != 0.0) {
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        val fragment: Fragment
                        // The product detail opens natively with FromBottom 10 unless the product
                        // web flag is 1; the web path clears FromBottom.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 1) {
                            NewSharedPreference.getInstance().putString("FromBottom", "10")
                            fragment = CustomerProductDetailsFragment()
                        } else {
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            fragment = CustomerBlogDetailsCustomFragment()
                        }
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    } else {
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        // The product list sets FromBottom to 1, a value the back handler in
                        // onCreate finishes the activity on.
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        val fregment = CustomerPostTypeFregment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction =
                            fragmentManager!!.beginTransaction()
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fregment, "FirstFragment")
                        fragmentTransaction.commit()
                    }
                } else if (post_type == "page" || slug == "page") {
                    var _itemId = 0.0
                    try {
                        if (!invidual_selected_item_id.equals("")) {
                            _itemId = invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                        // not a number: treated as no single item selected
                    }
                    if (_itemId != 0.0) {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug);
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        // The cms flag, compared as text, must be "1" for the web details
                        // fragment; anything else opens the native page.
                        val fragment: Fragment = if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1") {
                            CustomerBlogDetailsCustomFragment()
                        } else {
                            CustomerPageDetailsFragment()
                        }
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    } else {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        try {
                            var isBottomSearch = "";
                            // find the bottom tab that lists pages so it can be highlighted
                            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                                // Looks for a bottom item typed post_type with slug page. When one
                                // is found, its index checks the matching navigation item and
                                // FromBottom becomes 12; otherwise FromBottom is cleared.
                                if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                        i
                                    )?.item_type == "post_type" && NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                        i
                                    )?.slug == "page"
                                ) {
                                    Log.e("isBottom", i.toString())

                                    isBottomSearch = i.toString()
                                } else {
                                    Log.e("isBottom", "2")
                                }
                            }


                            when (isBottomSearch) {
                                "0" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_home)!!.isChecked =
                                        true
                                }
                                "1" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_search)!!.isChecked =
                                        true
                                }
                                "2" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_category)!!.isChecked =
                                        true
                                }
                                "3" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_cart)!!.isChecked =
                                        true
                                }
                                "4" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_account)!!.isChecked =
                                        true
                                }

                            }
                            if (!isBottomSearch.equals("")) {
                                NewSharedPreference.getInstance().putString("FromBottom", "12");
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                        val fragment: Fragment = CustomerAllPagesFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    }
                } else {
                    var _itemId = 0.0
                    try {
                        if (!invidual_selected_item_id.equals("")) {
                            _itemId = invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                        // not a number: treated as no single item selected
                    }
                    if (_itemId != 0.0) {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        // Other post types with an id always open the web details fragment.
                        val fragment: Fragment? = CustomerBlogDetailsCustomFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    } else if (post_type == "media") {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        val fregment = CustomerPostTypeFregment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction =
                            fragmentManager!!.beginTransaction()
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fregment, "FirstFragment")
                        fragmentTransaction.commit()
                    } else {
                        // Any other post type without an id opens
                        // CustomerBottomPostsAndTaxnomyFragment with bottomItemType post_type.
                        NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        Log.e("itemType2", NewSharedPreference.getInstance().getString(Constants.bottomItemType))
                        val fragment: Fragment? = CustomerBottomPostsAndTaxnomyFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                }
                "taxonomy" -> when (slug) {
                    "category" -> {
                        var _itemId = 0.0
                        try {
                            if (!invidual_selected_item_id.equals("")) {
                                _itemId = invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                            // not a number: treated as no single item selected
                        }
                        // A category id opens the blog pager with no arguments, its inputs being
                        // the stored values with bottomItemType post_type. Without an id the
                        // category list opens with the item name as its section.
                        if (_itemId != 0.0) {
                            val fregment: Fragment? = CustomerBlogPaggereFregment()
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                            NewSharedPreference.getInstance().putString(Constants.slug, slug);
                            NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                            NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                            NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fregment!!, "FirstFragment")
                            transaction.commit()
                        } else {
                            val bundle = Bundle()
                            val fragment: Fragment =
                                CustomerBlogCategoryFragment()
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                            bundle.putString(Constants.SECTION_NAME, item_name)
                            fragment.arguments = bundle
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        }
                    }
                    "product" -> {
                        CustomerProductSearchFragment()
                    }
                    "product_cat" -> {
                        var _itemId = 0.0
                        try {
                            if (!invidual_selected_item_id.equals("")) {
                                _itemId = invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                            // not a number: treated as no single item selected
                        }
                        // A product category id opens ProductListScreenFragment with no arguments,
                        // unlike menuClick, which passes CATEGORY_ID. The id is stored under
                        // Constants.itemId and FromBottom becomes 1.
                        if (_itemId != 0.0) {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                            NewSharedPreference.getInstance().putString(Constants.slug, slug)
                            NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                            NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                            NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                            val fragment = ProductListScreenFragment()
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        } else {
                            // Without an id the product category list opens with only the section
                            // label.
                            val bundle = Bundle()

                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                            val fragment: Fragment =
                                CustomerProductCategoryFragment()
                            fragment.arguments = bundle
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        }
                    }
                    else -> {
                        var _itemId = 0.0
                        try {
                            if (!invidual_selected_item_id.equals("")) {
                                _itemId = invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                            // not a number: treated as no single item selected
                        }
                        // Other taxonomies without an id store the itemType as bottomItemType and
                        // open the posts and taxonomy list. With an id, the slug picks the screen.
                        if (_itemId == 0.0) {
                            NewSharedPreference.getInstance().putString(Constants.bottomItemType, itemType)
                            NewSharedPreference.getInstance().putString(Constants.slug, slug)
                            NewSharedPreference.getInstance().putString("FromMenu","1")
                            NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                            NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                            Log.e("itemType2", NewSharedPreference.getInstance().getString(Constants.bottomItemType))
                            val fragment: Fragment = CustomerBottomPostsAndTaxnomyFragment()
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        } else {
                            when (slug) {

                                "post_tag" -> {
                                    // Tags and course terms each open the post type list for the
                                    // selected term after storing the same values.
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.bottomItemType, "post_type")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fregment = CustomerPostTypeFregment()
                                    val fragmentManager = fragmentManager
                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        fregment,
                                        "FirstFragment"
                                    )
                                    fragmentTransaction.commit()
                                }
                                "product_tag" -> {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.bottomItemType, "post_type")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fregment = CustomerPostTypeFregment()
                                    val fragmentManager = fragmentManager
                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        fregment,
                                        "FirstFragment"
                                    )
                                    fragmentTransaction.commit()
                                }
                                "course_topic" -> {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.bottomItemType, "post_type")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fregment = CustomerPostTypeFregment()
                                    val fragmentManager = fragmentManager
                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        fregment,
                                        "FirstFragment"
                                    )
                                    fragmentTransaction.commit()
                                }
                                "course_cat" -> {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.bottomItemType, "post_type")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fregment = CustomerPostTypeFregment()
                                    val fragmentManager = fragmentManager
                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        fregment,
                                        "FirstFragment"
                                    )
                                    fragmentTransaction.commit()
                                }
                                else -> {
                                    // Any other taxonomy with an id opens post details, native
                                    // unless the post web flag is 1.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 1) {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)
                                        val fragment: Fragment = CustomerBlogDetailsFragment()
                                        val fragmentManager = fragmentManager
                                        val fragmentTransaction =
                                            fragmentManager!!.beginTransaction()
                                        fragmentTransaction.addToBackStack(null)
                                        fragmentTransaction.add(
                                            R.id.homeContainer,
                                            fragment,
                                            "FirstFragment"
                                        )
                                        fragmentTransaction.commit()
                                    } else {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)
                                        val fragment: Fragment = CustomerBlogDetailsCustomFragment()
                                        val fragmentManager = fragmentManager
                                        val fragmentTransaction =
                                            fragmentManager!!.beginTransaction()
                                        fragmentTransaction.addToBackStack(null)
                                        fragmentTransaction.add(
                                            R.id.homeContainer,
                                            fragment,
                                            "FirstFragment"
                                        )
                                        fragmentTransaction.commit()
                                    }
                                }
                            }
                        }
                    }
                }
                "search" -> when (slug) {
                    "post" -> {
                    // Post search opens CustomerBlogSearchFragment with FromMenu 1 and, unlike the
                    // post_search item, writes no isBottom value.
                    run {
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val fragment: Fragment? = CustomerBlogSearchFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                    }
                    "product" -> {
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val fragment: Fragment? = CustomerProductSearchFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                    "product_cat" -> {
                        // Product categories from search open the category list without arguments.
                        val fragment: Fragment? = CustomerProductCategoryFragment()
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                    else -> {
                        // Other search slugs store the itemType as bottomItemType and open the
                        // posts and taxonomy list.
                        NewSharedPreference.getInstance().putString(Constants.bottomItemType, itemType)
                        NewSharedPreference.getInstance().putString("FromMenu","1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        Log.e("itemType2", NewSharedPreference.getInstance().getString(Constants.bottomItemType))
                        val fragment: Fragment? = CustomerBottomPostsAndTaxnomyFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                }
            }
        } catch (e: Exception) {
            // An exception anywhere in the routing, such as a null fragmentManager, is only
            // logged. The tap then leaves the screen as it was, apart from any preference writes
            // that already happened.
            e.printStackTrace()
        }
    }
}

package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.custom_pro_menus
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.UtilsValidation
import app.elrorex.android.Mvvm.viewmodel.SideMenuViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.R
import com.google.gson.Gson

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface,DefaultMenuClick {

    private lateinit var viewModel: SideMenuViewModel
    private lateinit var viewModelPages: PageDetailsViewModel
    private lateinit var viewModelPost: BlogListViewModel
    private var _menuItemNameBlog: TextView? = null
    private var _menuItemNameMyAccont: TextView? = null
    private var _menuItemNamesetting: TextView? = null
    private var _menuItemNameMyApps: TextView? = null
    private var _progressBar: ProgressBar? = null
    private var _progressBar1: ProgressBar? = null
    private var _recyclerMenu: RecyclerView? = null
    private var _defaultFromrecyclerMenu: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null
    private lateinit var tvMenuItemCall: TextView
    private lateinit var tvMenuItemShare: TextView

    private lateinit var tvMenuItemEmail: TextView
    private lateinit var tvAppVersionName: TextView
    private lateinit var customerMenuListAdapter: CustomerMenuListAdapter
    private lateinit var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter
    private lateinit var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter
    private lateinit var adapterDefaultMenu : CustomerDefaultMenuListAdapter
    private var defaultMenuClick : DefaultMenuClick? = null
    private var menuClickInterface: MenuClickInterface? = null
    private var menuClickICategoryInterface: MenuClickICategoryInterface? = null
    private var menuClickIncludeInterface: MenuClickIncludeInterface? = null
    private lateinit var rlCall: RelativeLayout
    private lateinit var rlEmail: RelativeLayout
    private lateinit var rlShare: RelativeLayout
    private lateinit var ivCall: ImageView
    private lateinit var ivEmail: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var ivCross: ImageView
    private lateinit var ivMyApps: ImageView
    private lateinit var ivSetting: ImageView
    private lateinit var ivUser: ImageView
    private var poweredLin: RelativeLayout? = null
    private var powered_text: TextView? = null
    private var mainLaymyaccount: LinearLayout? = null
    private var mainLayMyApps: LinearLayout? = null
    private var _linearblog: RelativeLayout? = null
    private var mainLaysetting: LinearLayout? = null

    private var webviewBackground: WebView? = null
    private var _relativeMenuBackground: RelativeLayout? = null
    private var _relateSkip: RelativeLayout? = null
    private var finalvalue = ""
    /**
     * This is the bare parameter name passed to the pages request when the include list has no
     * entries.
     */
    private var finalValueBlank = "include[]"
    private lateinit var arrayList: ArrayList<String>
    private var viewSeperator: View? = null

    /**
     * This holds the status of the bottom "main_menu" item and starts at 0, meaning the skip row
     * is shown.
     */
    private var _crossVisible: Int? = 0

    // Binds the menu views, wires their listeners and adapters, and loads the
    // side menu and bottom menu settings of the selected store.
    private fun initViews(view: View) {
        _menuItemNameMyAccont = view.findViewById(R.id._menuItemNameMyAccont)
        _menuItemNamesetting = view.findViewById(R.id._menuItemNamesetting)
        // The header font is loaded from assets/fonts/<name>.ttf. A missing file or a null in the
        // theme chain is caught, and the layout's own font stays in place.
        try {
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
        // All of these rows and icons share this fragment's single onClick handler.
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

        // The view models are scoped to the activity, so they are shared with the host activity
        // and with other fragments in it, and they outlive this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity()).get(SideMenuViewModel::class.java)

        viewModelPages = ViewModelProvider(requireActivity()).get(PageDetailsViewModel::class.java)
        viewModelPost = ViewModelProvider(requireActivity()).get(BlogListViewModel::class.java)

        // The fragment acts as its own listener for all three lists, and these fields hold it so
        // the non-null adapter parameters can be filled.
        menuClickInterface = this
        menuClickIncludeInterface = this
        menuClickICategoryInterface = this

        // Each adapter starts with an empty list and receives its items later from the cached or
        // loaded data.
        customerMenuListAdapter =
            CustomerMenuListAdapter(ArrayList<CustomerSideMenuRespnse>(), requireActivity(), menuClickInterface!!)

        customerMenuCategoryListAdapter =
            CustomerMenuCategoryListAdapter(ArrayList<CustomerSideMenuCategoryRespnse>(), requireActivity(), menuClickICategoryInterface!!)

        customerMenuCategoryIncludeListAdapter =
            CustomerMenuIncludeListAdapter(ArrayList<CustomerSideMenuIncludeRespnse>(), requireActivity(), menuClickIncludeInterface!!)

        arrayList = ArrayList<String>()


        // If this constructor throws, the exception is only logged and adapterDefaultMenu stays
        // uninitialized, so any later access to it would throw.
        try {
            defaultMenuClick = this;
            adapterDefaultMenu = CustomerDefaultMenuListAdapter(requireContext(), ArrayList<custom_pro_menus>(),defaultMenuClick!!)
        } catch (ESP: Exception) {
            Log.e("Exception", ESP.toString())
        }


        // A failure anywhere in the first pass over the menu settings, such as a null in the theme
        // chain, sends control to the fallback pass below.
        try {
            val service =
                NewSharedPreference.getInstance().selectedNewStore
            // Service 2 always gets the built-in default options, whatever the menu settings say.
            if(service!!.service == 2)
            {
                showDefaultMenuOptions()
            }
            else{
                // The menu type is matched against "custom" case-sensitively, and any other type
                // goes to the default-menu branch.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom",false
                    )) {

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
                            if (customerSideMenuCategoryResponse == null || customerSideMenuCategoryResponse.isEmpty()) {
                                _progressBar!!.visibility = View.GONE
                                // For "custom_pro" menus the categories are not fetched here, even
                                // when nothing is cached.
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    observeSideMenuCategoryLoadData()
                                }
                            } else {
                                // Cached categories are drawn at once, and a fresh load is still
                                // started so the cache can be refreshed.
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    observeSideMenuCategoryLoadData()
                                    setUpMenu(
                                        customerSideMenuCategoryResponse
                                    )
                                }
                            }
                        } catch (ESP: Exception) {
                            // Unreadable cached JSON, or JSON that is missing entirely, falls back
                            // to loading the categories from the server. This path has no
                            // "custom_pro" check.
                            observeSideMenuCategoryLoadData()
                        }


                    }
                    //Custom Pages
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true
                    ) {
                        // The include list is turned into names by taking its string form,
                        // removing the brackets and splitting on commas. A list printed as "[a]"
                        // therefore yields the single entry "a".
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
                                        // As with categories, cached pages are shown straight away
                                        // while a reload is also requested.
                                        setUpLoadData(
                                            customerSideIncludeResponse
                                        )
                                    }
                                }
                            } catch (ESP: Exception) {

                                observeSideMenuPagesLoadData(finalValueBlank)
                            }

                        } else {
                            // Each include entry becomes one repeated query parameter with a
                            // trailing "&". For example, an include of [5] gives "include[]=5&".
                            for (i in nameList.indices) {
                                // Because finalvalue is a field, each run of this loop appends to
                                // whatever the field already holds rather than starting from an
                                // empty string.
                                finalvalue = "$finalvalue" + "include[]=" + "${nameList[i]}" + "&"
                            }

                            try {
                                customerSideIncludeResponse =
                                    Gson().fromJson(
                                        NewSharedPreference.getInstance().getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()

                                if (customerSideIncludeResponse == null || customerSideIncludeResponse.isEmpty()) {
                                    // When specific pages are included, the request runs whether
                                    // or not a cache exists, and there is no "custom_pro" check on
                                    // this path.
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
                    // When offline, the no-internet screen is opened and nothing from the default
                    // menu is loaded or shown.
                    if (!UtilsValidation.isOnline(requireContext())) {
                        startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
                    } else {
                        _progressBar!!.visibility = View.GONE
                        // The default menu names are sent as one value with the list brackets
                        // removed. For example, a list printed as "[main]" becomes
                        // "menu_name=main".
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

                            if (customerSideResponse == null || customerSideResponse.isEmpty()) {
                                _progressBar!!.visibility = View.GONE
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    observeLoadMenuData(menuNameQuery)
                                }
                            } else {
                                // When a cache exists, it is the only thing used on this path; no
                                // server reload is started.
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    setupMenuData(
                                        customerSideResponse
                                    )
                                }
                            }
                        } catch (ESP: Exception) {
                            // If the cached default menu cannot be parsed, non-pro stores show the
                            // second progress bar and refetch, while "custom_pro" stores get the
                            // built-in options.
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
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom",
                        false
                    )
                ) {

                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true
                    ) {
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
            // Every bottom menu item is scanned, so if several items have item_type "main_menu",
            // the last one's status is the one kept.
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                    _crossVisible =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].status

                }
            }
        } catch (ESP: Exception) {
            // Any failure while reading the bottom menu settings, such as a null in the chain, is
            // treated as status 0, which keeps the skip row visible.
            _crossVisible = 0
        }

        // The skip row is hidden only when the "main_menu" bottom item has status exactly 1. A
        // null status, any other value, or a failed lookup (reset to 0 below) leaves it visible.
        if (_crossVisible == null || _crossVisible != 1   ) {
            _relateSkip!!.visibility = View.VISIBLE
        } else {
            _relateSkip!!.visibility = View.GONE
        }
    }

}

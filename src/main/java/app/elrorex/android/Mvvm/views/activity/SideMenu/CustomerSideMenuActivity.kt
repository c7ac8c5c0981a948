/*
 * Shows the customer side menu: it reads the selected store's theme from NewSharedPreference,
 * loads menu entries through SideMenuViewModel into three RecyclerView adapters, and opens another
 * screen for each tapped entry. onCreate binds the views, builds the empty adapters, starts the
 * loads that the menu type calls for, and then paints colors from the base style. onResume applies
 * the saved language, binds the views again, and shows or hides the fixed rows. The adapters call
 * back into menuClick, menuClickInclude and menuClickCategoryInclude, while the fixed rows reach
 * onClick, and almost every step reads the same store object through chained !! calls inside try
 * blocks.
 */
package app.elrorex.android.Mvvm.views.activity.SideMenu

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.services.AmsApi
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.SideMenuViewModel
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import app.elrorex.android.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.Mvvm.views.activity.Settings.CustomerSettingsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import java.util.ArrayList

/**
 * The activity is the click listener for its own fixed rows and the callback for all three menu
 * adapters, so each adapter holds a reference to it through the interface fields set in initview.
 */
class CustomerSideMenuActivity : AppCompatActivity(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener,
    MenuClickICategoryInterface {
    /**
     * Full language code read in onResume. For "pt-BR", first becomes "pt" and second becomes
     * "BR". For a code with no "-", first keeps the whole code and second keeps its previous
     * value.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>
    /**
     * Each adapter is created once in initview with an empty list. Loaded data replaces its
     * contents through updateAppList, so the same instance stays attached to its RecyclerView.
     */
    var customerMenuListAdapter: CustomerMenuListAdapter? = null
    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null
    /**
     * These view references are filled by views(), which runs from initview and again on every
     * resume. The !! uses elsewhere assume views() has already run.
     */
    var _imageCross: ImageView? = null
    var _imageUser: ImageView? = null
    var _imageSetting: ImageView? = null
    var _relateSkip: RelativeLayout? = null
    var poweredLin: RelativeLayout? = null
    var powered_text: TextView? = null
    var _textVersionName: TextView? = null
    var _linearblog: RelativeLayout? = null
    var _relativeCall: RelativeLayout? = null
    var _relativeEmail: RelativeLayout? = null
    var _relativeShare: RelativeLayout? = null
    var _relativeMenuBackground: RelativeLayout? = null
    var amsApi: AmsApi? = null
    var arrayList: ArrayList<String>? = null
    var mainLaymyaccount: LinearLayout? = null
    var mainLaysetting: LinearLayout? = null
    var _imageMyApps: ImageView? = null
    var mainLayMyApps: LinearLayout? = null
    /**
     * Query string built from the configured page ids as repeated include[]=<id>& pairs. It is
     * only appended to, so each code path that builds it adds to whatever text is already there.
     */
    var finalvalue = ""
    var finalvalueBalnk = "include[]"
    /**
     * These three hold this activity as each callback interface. They must be set before initview
     * hands them to the adapters, as the !! there requires.
     */
    var menuClickICategoryInterface: MenuClickICategoryInterface? = null
    var menuClickInterface: MenuClickInterface? = null
    var menuClickIncludeInterface: MenuClickIncludeInterface? = null
    /**
     * Read from the store theme in setUiColor, where it is the source of every color.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * viewModel drives all three menu loads. viewModelPages and viewModelPost are only asked to
     * fetch when a page or post entry is tapped in menuClick.
     */
    private lateinit var viewModel: SideMenuViewModel
    private lateinit var viewModelPages: PageDetailsViewModel
    private lateinit var viewModelPost: BlogListViewModel



    /**
     * initview must run before setUiColor, because it calls views() and setUiColor reaches the
     * bound views through !!. An unbound view there would end the styling through its catch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_new_side_menu)
        initview()
        setUiColor()
    }


    /**
     * ViewModels are scoped to this activity. The three adapters start empty and receive data
     * later through updateAppList, from the loads that the store's menu settings start here. The
     * adapters are built before views() binds the clickable views.
     */
    private fun initview() {
        // ViewModelProvider(this) returns the same ViewModel instances for this activity across
        // configuration changes, so loaded LiveData values survive a rotation.
        viewModel = ViewModelProvider(this)[SideMenuViewModel::class.java]
        viewModelPages = ViewModelProvider(this)[PageDetailsViewModel::class.java]
        viewModelPost = ViewModelProvider(this)[BlogListViewModel::class.java]

        // These are assigned before the adapters below are built, because the adapters receive
        // them with !!.
        menuClickInterface = this
        menuClickIncludeInterface = this
        menuClickICategoryInterface = this
        customerMenuListAdapter =
            CustomerMenuListAdapter(ArrayList(), this,
                menuClickInterface!!)
        customerMenuCategoryListAdapter =
            CustomerMenuCategoryListAdapter(
                ArrayList(), this,
                menuClickICategoryInterface!!
            )
        customerMenuCategoryIncludeListAdapter =
            CustomerMenuIncludeListAdapter(ArrayList(), this, menuClickIncludeInterface!!)

        arrayList = ArrayList()
        views()

        // A custom menu loads the store's categories and included pages; any other type but
        // custom_pro loads the store's own menus, named in default_menus.
        try {
            // A null anywhere in this chain throws NullPointerException, which the catch below
            // logs, and then no menu load starts at all.
            val menu = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!
            if (menu.menu_type.equals("custom", false)) {
                if (menu.custom_menu_categories!!.enable == true) {
                    observeSideMenuCategoryLoadData()
                }
                if (menu.custom_menu_pages!!.enable == true) {
                    // If include prints as [12, 34], stripping the brackets gives "12, 34".
                    // Splitting on commas gives "12" and " 34", so finalvalue gains
                    // "include[]=12&include[]= 34&", with the space kept and a trailing &.
                    for (id in menu.custom_menu_pages!!.include!!.toString().replace("[","").replace("]","").split(",")) {
                        finalvalue+="include[]="+id+"&"
                    }
                    observeSideMenuPagesLoadData(finalvalue)
                }
            } else if (menu.menu_type.toString() != "custom_pro") {
                // If default_menus prints as [main, footer], the query becomes "menu_name=main,
                // footer", one comma-joined value with the space kept.
                observeLoadMenuData("menu_name="+menu.default_menus.toString().replace("[","").replace("]",""))
            }
        } catch (e: java.lang.Exception) {
            Log.e("Testaw", e.toString())
        }
    }


    /**
     * Fills the main menu list: it hides the progress bar, configures _recyclerMenu, gives the
     * entries to customerMenuListAdapter and attaches that adapter. Three layout managers are
     * assigned, and only the last one, a one-column GridLayoutManager, stays in effect, which lays
     * the entries out as a single vertical column. Any exception is logged and leaves the list as
     * it was.
     */
    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>){
        try {

            findViewById<ProgressBar>(R.id._progressBar).visibility =ProgressBar.GONE
            if (findViewById<RecyclerView>(R.id._recyclerMenu) != null) {
                findViewById<ProgressBar>(R.id._progressBar).visibility = View.GONE


                findViewById<RecyclerView>(R.id._recyclerMenu).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id._recyclerMenu)
                    .addItemDecoration(
                        DividerItemDecoration(
                            findViewById<RecyclerView>(R.id._recyclerMenu).context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                findViewById<RecyclerView>(R.id._recyclerMenu).layoutManager =
                    (LinearLayoutManager(
                        this,
                        RecyclerView.VERTICAL, false
                    ))
                findViewById<RecyclerView>(R.id._recyclerMenu).setNestedScrollingEnabled(true)
                findViewById<RecyclerView>(R.id._recyclerMenu).layoutManager =
                    GridLayoutManager(this, 1)

                customerMenuListAdapter!!.updateAppList(customerSideRespnse)
                findViewById<RecyclerView>(R.id._recyclerMenu).adapter =
                    customerMenuListAdapter

            }

        } catch (e: java.lang.Exception) {
            Log.e("Testaw", e.toString())

        }
    }

    /**
     * Follows the same sequence as setupMenuData for the included pages, using _recyclerMenuData
     * and customerMenuCategoryIncludeListAdapter, but it does not touch the progress bar.
     */
    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        try {
            if (findViewById<RecyclerView>(R.id._recyclerMenuData) != null) {

                findViewById<RecyclerView>(R.id._recyclerMenuData).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id._recyclerMenuData)
                    .addItemDecoration(
                        DividerItemDecoration(
                            findViewById<RecyclerView>(R.id._recyclerMenuData).context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                findViewById<RecyclerView>(R.id._recyclerMenuData).layoutManager =
                    (LinearLayoutManager(
                        this,
                        RecyclerView.VERTICAL, false
                    ))
                findViewById<RecyclerView>(R.id._recyclerMenuData).setNestedScrollingEnabled(true)
                findViewById<RecyclerView>(R.id._recyclerMenuData).layoutManager =
                    GridLayoutManager(this, 1)

                customerMenuCategoryIncludeListAdapter!!.updateAppList(customerSideIncludeRespnse)
                findViewById<RecyclerView>(R.id._recyclerMenuData).adapter =
                    customerMenuCategoryIncludeListAdapter

            }
        } catch (e: java.lang.Exception) {
            Log.e("Testaw", e.toString())

        }
    }

    /**
     * Fills _recyclerMenuCategory the same way with the category adapter, then appends the
     * configured page ids to finalvalue. The append comes after the list setup inside one try, so
     * a failure while filling the list also skips the append.
     */
    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>) {

        try {
            if (findViewById<RecyclerView>(R.id._recyclerMenuCategory) != null) {

                findViewById<RecyclerView>(R.id._recyclerMenuCategory).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id._recyclerMenuCategory)
                    .addItemDecoration(
                        DividerItemDecoration(
                            findViewById<RecyclerView>(R.id._recyclerMenuCategory).context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                findViewById<RecyclerView>(R.id._recyclerMenuCategory).layoutManager =
                    (LinearLayoutManager(
                        this,
                        RecyclerView.VERTICAL, false
                    ))
                findViewById<RecyclerView>(R.id._recyclerMenuCategory).setNestedScrollingEnabled(
                    true
                )
                findViewById<RecyclerView>(R.id._recyclerMenuCategory).layoutManager =
                    GridLayoutManager(this, 1)

                customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                findViewById<RecyclerView>(R.id._recyclerMenuCategory).adapter =
                    customerMenuCategoryListAdapter

            }

            // Build the include[] query from the configured menu pages
            val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
            // Each id after the first keeps the space that follows its comma, as in the example in
            // initview.
            val stringArray = include.toString().replace("[","").replace("]","").split(",")
            Log.e("StringArray", stringArray.toString())
            for (i in stringArray.indices){
                finalvalue+="include[]="+stringArray[i]+"&"
            }
        } catch (e: java.lang.Exception) {
            Log.e("Testaw", e.toString())

        }

    }


    /**
     * Binds every fixed view and registers this activity as its click listener. It runs from
     * initview and again from applyLanguage on each resume. An id missing from the layout leaves
     * its field null, and the matching !! throws here with no catch.
     */
    private fun views() {
        _imageCross = findViewById(R.id._imageCross)
        _imageMyApps = findViewById(R.id._imageMyApps)
        _imageUser = findViewById(R.id._imageUser)
        _imageSetting = findViewById(R.id._imageSetting)
        _relateSkip = findViewById(R.id._relateSkip)
        poweredLin = findViewById(R.id._poweredLin)
        powered_text = findViewById(R.id.powered_text)
        _textVersionName = findViewById(R.id._textVersionName)
        _linearblog = findViewById(R.id._linearblog)
        mainLaymyaccount = findViewById(R.id.mainLaymyaccount)
        mainLaysetting = findViewById(R.id.mainLaysetting)
        mainLayMyApps = findViewById(R.id.mainLayMyApps)
        _relativeCall = findViewById(R.id._relativeCall)
        _relativeMenuBackground = findViewById(R.id._relativeMenuBackground)
        _relativeEmail = findViewById(R.id._relativeEmail)
        _relativeShare = findViewById(R.id._relativeShare)

        _linearblog!!.setOnClickListener(this)
        _relativeCall!!.setOnClickListener(this)
        _relativeEmail!!.setOnClickListener(this)
        _relativeShare!!.setOnClickListener(this)
        mainLaymyaccount!!.setOnClickListener(this)
        _imageUser!!.setOnClickListener(this)
        _imageSetting!!.setOnClickListener(this)
        mainLayMyApps!!.setOnClickListener(this)
        _imageMyApps!!.setOnClickListener(this)
        mainLaysetting!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)
    }

    /**
     * This runs on every return to the screen, so the language, the visibility of the fixed rows
     * and the version label are refreshed from the current preferences each time.
     */
    override fun onResume() {
        super.onResume()

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code without "-" makes parts[1] throw. The catch then keeps the whole code in
            // first. If the preference is null, lan!! throws inside the try, but the same lan!! in
            // applyLanguage below then throws outside any catch.
            val parts = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        } catch (e: Exception) {
            first = lan
        }
        applyLanguage(this, lan!!)
        defalutMenuCondition()
    }
    /**
     * Passes this activity and the code to Utils.applyLanguage, then binds the views again with
     * views().
     */
    private fun applyLanguage(activity: Activity, language: String) {
        Utils.applyLanguage(this, language)
        views()
    }

    /**
     * Paints the menu from the store base style: header_primary_color for the status bar and
     * background, header_secondary_color for texts, icons and tints. Each value goes through
     * Helper.colorcodeverify to Color.parseColor, which throws IllegalArgumentException on a
     * string it cannot parse. The empty catch then skips every later step, including the labels
     * set at the end.
     */
    private fun setUiColor() {

        try {
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            val window: Window = this.window

            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for window.statusBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

            // baseStyle!! throws when the theme has no base style, and the catch then stops all
            // the remaining styling.
            _relativeMenuBackground!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color
                    )
                )
            )
            // The version label is the localized prefix followed directly by
            // Constants.APP_CODE_VERSION, with no separator between them.
            _textVersionName!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
            _textVersionName!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<TextView>(R.id._menuItemName).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<TextView>(R.id._menuItemCall).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<TextView>(R.id._menuItemShare).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<TextView>(R.id._menuItemNamesetting).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<TextView>(R.id._menuItemNameBlog).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<TextView>(R.id._menuItemNameMyAccont).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<TextView>(R.id._menuItemNameMyApps).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<ImageView>(R.id._imageShare).setColorFilter(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<ImageView>(R.id._imageCall).setColorFilter(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            findViewById<ImageView>(R.id._imageEmail).setColorFilter(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _imageCross!!.setColorFilter(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color))
            )
            _imageMyApps!!.setColorFilter(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color))
            )
            _imageUser!!.setColorFilter(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color))
            )
            _imageSetting!!.setColorFilter(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color))
            )
            // background can be null, and ?. then skips the tint instead of throwing.
            _relateSkip!!.background?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _imageMyApps!!.background?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            // (255 * 0.24).toInt() truncates 61.2 to 61, so the skip area's background is drawn at
            // about 24 percent opacity. This line uses no ?. and throws if the background is null.
            _relateSkip!!.background.alpha = (255 * 0.24).toInt()


            // Set Text
            findViewById<TextView>(R.id._menuItemShare).text = getString(R.string.share)
            findViewById<TextView>(R.id._menuItemCall).text = getString(R.string.call)
            findViewById<TextView>(R.id._menuItemName).text = getString(R.string.userEmail)
            findViewById<TextView>(R.id._menuItemNameBlog).text = getString(R.string.Blogs)
        } catch (e: Exception) {

        }
    }


    /**
     * Shows or hides the fixed rows from the current settings. The blog and powered-by checks sit
     * in their own try blocks, so a missing setting there leaves the row as it was. The share,
     * email and phone checks have no try, so a null in those chains throws out of onResume.
     */
    private fun defalutMenuCondition() {

        // Comparing with == true treats a null IS_DEMO the same as false, which hides the My Apps
        // entry.
        if (wacApp.IS_DEMO == true) {
            mainLayMyApps!!.visibility = View.VISIBLE
            _imageMyApps!!.visibility = View.VISIBLE
        } else {
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.GONE
        }

        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable == true) {
                _linearblog!!.visibility = View.VISIBLE
            } else {
                _linearblog!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            // data is true only when the white-label status is exactly 0. A missing
            // white_label_feature yields null, which does not equal 0, so the powered-by row is
            // hidden.
            val data = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature?.status == 0
            if (data) {
                try {
                    // With a non-empty client id stored, the powered-by row is hidden; otherwise
                    // it is shown. An exception while reading the id falls back to showing it.
                    if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != null && NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) != ""
                    ) {
                        poweredLin!!.visibility = View.GONE
                        powered_text!!.setText(R.string.powered_by)
                    } else {
                        poweredLin!!.visibility = View.VISIBLE
                        powered_text!!.setText(R.string.powered_by)
                    }
                } catch (e: Exception) {
                    poweredLin!!.visibility = View.VISIBLE
                }
            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        // The setting is turned into text before the comparison, so only a value that prints as
        // "0" hides the share row. Any other value shows it, and a null throws at !!.
        if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!}" == "0") {
            _relativeShare!!.visibility = View.GONE
        } else {
            _relativeShare!!.visibility = View.VISIBLE
        }

        // A null email becomes the text "null" in the template, which is not empty, so only an
        // empty string hides the email row. The phone check below works the same way.
        if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email}" == "") {
            _relativeEmail!!.visibility = View.GONE
        } else {
            _relativeEmail!!.visibility = View.VISIBLE
        }

        if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone}" == "") {
            _relativeCall!!.visibility = View.GONE
        } else {
            _relativeCall!!.visibility = View.VISIBLE
        }
        _textVersionName!!.visibility = View.VISIBLE

    }

    /**
     * Routes a tapped main-menu entry by type: "taxonomy" opens a list, "post_type" opens one
     * item, and "custom" opens a link in CustomerCustomPageDetailsActivity. Any other type does
     * nothing. Within each type, objects picks the target, and the web-view flag in the matching
     * settings chooses between the web and native detail screens.
     */
    override fun menuClick(
        objects: String,
        type: String,
        url: String,
        id: String,
        body: String,
        title: String,
        date: String
    ) {

        when (type) {
            "taxonomy" -> {

                if (objects == "category") {
                    // Image_src is stored as "0" here and as "1" in the generic taxonomy branch
                    // below, each time before the blog list opens.
                    NewSharedPreference.getInstance().putString(
                        "Image_src",
                        "0"
                    )

                    val data = Intent(applicationContext, CustomerBlogListActivity::class.java)
                    val sp = Bundle()
                    sp.putString(Constants.SECTION_NAME, title)
                    sp.putString(Constants.SECTION_NAME_LABEL, title)
                    sp.putString(Constants.CATEGORIES_ID, id.toString())
                    sp.putBoolean(Constants.STICKY, false)

                    data.putExtra("blogs", sp)
                    startActivity(data)
                } else if (objects == "product_cat") {
                    // id.toInt() throws NumberFormatException for a non-numeric id such as "abc".
                    // The exception happens before the first startActivity, so the catch opens the
                    // same list once, with category 0.
                    try {
                        val intent = Intent(this, ProductListScreen::class.java)
                        val text = Bundle()
                        text.putString(Constants.TITLE, title)
                        text.putInt(Constants.CATEGORY_ID, id.toInt())
                        intent.putExtra(Const.extra, text)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        val intent = Intent(this, ProductListScreen::class.java)
                        val text = Bundle()
                        text.putString(Constants.TITLE, title)
                        text.putInt(Constants.CATEGORY_ID, 0)
                        intent.putExtra(Const.extra, text)
                        startActivity(intent)
                    }

                } else {
                    var baseSlug = ""
                    // Each post type whose taxonomies contain objects overwrites baseSlug, so with
                    // several matches the last one wins, and with none it stays empty. A post type
                    // with null taxonomies throws at !!, outside any try.
                    for (post_types in NewSharedPreference.getInstance().selectedNewStore!!.post_types) {
                        val taxonomies = post_types.taxonomies!!
                        if (taxonomies.contains(objects)) {
                            baseSlug = post_types.rest_base
                        }
                    }
                    try {
                        NewSharedPreference.getInstance().putString("Image_src","1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val data = Intent(applicationContext, CustomerBlogListActivity::class.java)
                    val sp = Bundle()
                    sp.putString(Constants.SECTION_NAME, title)
                    sp.putString(Constants.SECTION_NAME_LABEL, title)
                    sp.putString(Constants.CATEGORIES_ID, id.toString())
                    sp.putBoolean(Constants.STICKY, false)
                    sp.putString("taxonomy", url)
                    sp.putString("page_id", id.toString())
                    sp.putString("rest_base", baseSlug)
                    sp.putString("object", objects)
                    sp.putString("body", body)

                    data.putExtra("blogs", sp)
                    startActivity(data)
                }

            }

            "post_type" -> {
                when (objects) {
                    "post" -> {
                        // Starts a blog fetch on viewModelPost with the id given three ways. For
                        // example, id 7 and title News give
                        // "blog_id=7&blog_title=News&include[]=7". The detail screen opens right
                        // after the fetch starts.
                        viewModelPost.fetchBlogData("blog_id=$id&blog_title=$title&include[]=$id")
                        // Any nonzero flag opens the link in CustomerCustomBlogDetailsActivity. A
                        // flag of 0 opens the native CustomerBlogDetailsActivity with the url, the
                        // id and the body.
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 0
                        ) {

                            try {
                                val intent =
                                    Intent(this, CustomerCustomBlogDetailsActivity::class.java)
                                val sp = Bundle()
                                sp.putString("link", url)
                                intent.putExtra("extra", sp)
                                // The same bundle is stored under "extra" and is also passed as
                                // the options argument of ContextCompat.startActivity.
                                ContextCompat.startActivity(this, Intent(intent), sp)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val intent = Intent(applicationContext, CustomerBlogDetailsActivity::class.java)
                            val sp = Bundle()
                            sp.putString("blogs", url)
                            sp.putString("page_id", id.toString())
                            sp.putString("body", body)
                            intent.putExtra("extra", sp)
                            startActivity(Intent(intent))
                        }
                    }
                    "page" -> {
                        // Here the cms flag is compared with the text "0": only "0" opens the
                        // native page screen, and every other value opens the web view.
                        viewModelPages.fetchPageData_("page_id=$id&page_title=$title&include[]=$id")
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals(
                                "0"
                            )) {
                            val intent = Intent(applicationContext, CustomerPageDetailsActivity::class.java)
                            val sp = Bundle()
                            sp.putString("link", url)
                            sp.putString("page_id", id.toString())
                            sp.putString("slug", title)
                            sp.putString("date", date)
                            sp.putString("body", body)
                            intent.putExtra("extra", sp)
                            startActivity(intent)
                        } else {
                            try {
                                val intent =
                                    Intent(this, CustomerCustomPageDetailsActivity::class.java)
                                val sp = Bundle()
                                sp.putString("link", url)
                                intent.putExtra("extra", sp)
                                ContextCompat.startActivity(this, Intent(intent), sp)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    "product" -> {

                        // Product entries read the product settings flag. A nonzero value opens
                        // the link in the same web activity that posts use. A value of 0 opens
                        // CustomerProductDetailsActivity with var_id and type "menu".
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
                        ) {
                            try {
                                val intent =
                                    Intent(this, CustomerCustomBlogDetailsActivity::class.java)
                                val sp = Bundle()
                                sp.putString("link", url)
                                intent.putExtra("extra", sp)
                                ContextCompat.startActivity(this, Intent(intent), sp)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val intent = Intent(this, CustomerProductDetailsActivity::class.java)
                            try {
                                intent.putExtra("var_id", id.toString())
                                intent.putExtra("type", "menu")
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            startActivity(intent)
                        }
                    }
                    else -> {

                        // Any other post type reads the post settings flag. The native path passes
                        // the url under "custom_post", together with objects, the id and the body.
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 0
                        ) {
                            try {
                                val intent =
                                    Intent(this, CustomerCustomBlogDetailsActivity::class.java)
                                val sp = Bundle()
                                sp.putString("link", url)
                                intent.putExtra("extra", sp)
                                ContextCompat.startActivity(this, Intent(intent), sp)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val intent = Intent(applicationContext, CustomerBlogDetailsActivity::class.java)
                            val sp = Bundle()
                            sp.putString("custom_post", url)
                            sp.putString("page_id", id.toString())
                            sp.putString("object", objects)
                            sp.putString("body", body)
                            intent.putExtra("extra", sp)
                            startActivity(Intent(intent))
                        }
                    }
                }
            }


            "custom" -> {
                try {
                    val intent =
                        Intent(this, CustomerCustomPageDetailsActivity::class.java)
                    val sp = Bundle()
                    // contains("http") matches anywhere in the string. A relative link such as
                    // "/about" becomes home_url followed by "/about", while anything containing
                    // http is used as it is.
                    if (!url.contains("http")) {
                        sp.putString(
                            "link",
                            NewSharedPreference.getInstance().selectedNewStore!!.home_url.toString() + url
                        )
                        intent.putExtra("extra", sp)
                        ContextCompat.startActivity(this, Intent(intent), sp)
                    } else {
                        sp.putString("link", url)
                        intent.putExtra("extra", sp)
                        ContextCompat.startActivity(this, Intent(intent), sp)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Starts the main menu load and registers observers tied to this activity's lifecycle. Two
     * observers watch customeSideMenuResponseModel, and both receive each value: the first shows
     * the progress bar and hands non-null entries to the adapter, and the second hides the bar and
     * attaches the adapter to _recyclerMenu. The error and loading observers take no action.
     * initview calls this once per activity instance.
     */
    private fun observeLoadMenuData( menuValue: String) {

        viewModel.menuLoadData( menuValue)
        viewModel.customeSideMenuResponseModel.observe(
            this@CustomerSideMenuActivity
        ) { it1 ->
            it1?.let {
                try {

                    findViewById<ProgressBar>(R.id._progressBar).visibility =ProgressBar.VISIBLE
                    customerMenuListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                }
            }
        }

        viewModel.defaultLoadError.observe(
            this@CustomerSideMenuActivity
        ) {
            it?.let { }
        }

        viewModel.loading.observe(
            this@CustomerSideMenuActivity
        ) {
            it?.let {
                if (it.equals(false)) {
                }
            }
        }

        viewModel.customeSideMenuResponseModel.observe(
            this@CustomerSideMenuActivity
        ) { it1 ->
            try {
                findViewById<ProgressBar>(R.id._progressBar).visibility =ProgressBar.GONE
                // findViewById returns null when the id is absent from the layout, so this check
                // guards the list setup. The progress bar above is hidden either way.
                if (findViewById<RecyclerView>(R.id._recyclerMenu) != null) {
                    findViewById<ProgressBar>(R.id._progressBar).visibility = View.GONE


                    findViewById<RecyclerView>(R.id._recyclerMenu).layoutManager =
                        LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id._recyclerMenu)
                        .addItemDecoration(
                            DividerItemDecoration(
                                findViewById<RecyclerView>(R.id._recyclerMenu).context,
                                DividerItemDecoration.HORIZONTAL
                            )
                        )
                    findViewById<RecyclerView>(R.id._recyclerMenu).layoutManager =
                        (LinearLayoutManager(
                            this,
                            RecyclerView.VERTICAL, false
                        ))
                    findViewById<RecyclerView>(R.id._recyclerMenu).setNestedScrollingEnabled(true)
                    findViewById<RecyclerView>(R.id._recyclerMenu).layoutManager =
                        GridLayoutManager(this, 1)

                    findViewById<RecyclerView>(R.id._recyclerMenu).adapter =
                        customerMenuListAdapter
                }


            } catch (e: Exception) {
                Log.e("Testaw", e.toString())

            }
        }


    }

    /**
     * Requests categories with an empty query and follows the same two-observer pattern for
     * _recyclerMenuCategory. Each time a value arrives, the second observer also appends the
     * configured page ids to finalvalue.
     */
    private fun observeSideMenuCategoryLoadData() {

        viewModel.sideMenuCatgeGoryData( "")
        viewModel.customerSideMenuCategoryRespnse.observe(
            this@CustomerSideMenuActivity
        ) { it1 ->
            it1?.let {
                try {
                    customerMenuCategoryListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                }
            }
        }

        viewModel.defaultLoadError.observe(
            this@CustomerSideMenuActivity
        ) {
            it?.let { }
        }

        viewModel.loading.observe(this@CustomerSideMenuActivity) {
            it?.let {
                if (it.equals(false)) {

                }
            }
        }

        viewModel.customerSideMenuCategoryRespnse.observe(
            this@CustomerSideMenuActivity
        ) { it1 ->
            findViewById<ProgressBar>(R.id._progressBar).visibility =ProgressBar.GONE
            try {
                if (findViewById<RecyclerView>(R.id._recyclerMenuCategory) != null) {


                    findViewById<RecyclerView>(R.id._recyclerMenuCategory).layoutManager =
                        LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id._recyclerMenuCategory)
                        .addItemDecoration(
                            DividerItemDecoration(
                                findViewById<RecyclerView>(R.id._recyclerMenuCategory).context,
                                DividerItemDecoration.HORIZONTAL
                            )
                        )
                    findViewById<RecyclerView>(R.id._recyclerMenuCategory).layoutManager =
                        (LinearLayoutManager(
                            this,
                            RecyclerView.VERTICAL, false
                        ))
                    findViewById<RecyclerView>(R.id._recyclerMenuCategory).setNestedScrollingEnabled(
                        true
                    )
                    findViewById<RecyclerView>(R.id._recyclerMenuCategory).layoutManager =
                        GridLayoutManager(this, 1)
                    findViewById<RecyclerView>(R.id._recyclerMenuCategory).adapter =
                        customerMenuCategoryListAdapter
                }

                // Build the include[] query from the configured menu pages
                val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
                val stringArray = include.toString().replace("[","").replace("]","").split(",")
                Log.e("StringArray", stringArray.toString())
                for (i in stringArray.indices){
                    finalvalue+="include[]="+stringArray[i]+"&"
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())

            }
        }
    }

    /**
     * Requests the included pages with the include[] query built in initview, for example
     * "include[]=12&include[]= 34&". It fills _recyclerMenuData through the same two-observer
     * pattern.
     */
    private fun observeSideMenuPagesLoadData(finalvalues: String) {
        viewModel.sideMenuIncludeData(finalvalues)
        viewModel.customerSideMenuIncludeRespnse.observe(
            this@CustomerSideMenuActivity
        ) { it1 ->
            it1?.let {
                try {
                    customerMenuCategoryIncludeListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                }
            }
        }

        viewModel.defaultLoadError.observe(
            this@CustomerSideMenuActivity
        ) {
            it?.let { }
        }

        viewModel.loading.observe(this@CustomerSideMenuActivity) {
            it?.let {
                if (it.equals(false)) {

                }
            }
        }
        viewModel.customerSideMenuIncludeRespnse.observe(
            this@CustomerSideMenuActivity
        ) { it1 ->
            try {

                findViewById<ProgressBar>(R.id._progressBar).visibility =ProgressBar.GONE
                if (findViewById<RecyclerView>(R.id._recyclerMenuData) != null) {
                    findViewById<RecyclerView>(R.id._recyclerMenuData).layoutManager =
                        LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id._recyclerMenuData)
                        .addItemDecoration(
                            DividerItemDecoration(
                                findViewById<RecyclerView>(R.id._recyclerMenuData).context,
                                DividerItemDecoration.HORIZONTAL
                            )
                        )
                    findViewById<RecyclerView>(R.id._recyclerMenuData).layoutManager =
                        (LinearLayoutManager(
                            this,
                            RecyclerView.VERTICAL, false
                        ))
                    findViewById<RecyclerView>(R.id._recyclerMenuData).setNestedScrollingEnabled(true)
                    findViewById<RecyclerView>(R.id._recyclerMenuData).layoutManager =
                        GridLayoutManager(this, 1)


                    findViewById<RecyclerView>(R.id._recyclerMenuData).adapter =
                        customerMenuCategoryIncludeListAdapter

                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())

            }
        }
    }


    /**
     * Handles the fixed rows registered in views(). Registered ids with no branch below do
     * nothing, and v!! assumes the view passed in is never null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // The blog list opens with only a section label, without the category id and taxonomy
            // values that menuClick passes.
            R.id._linearblog -> {
                val data = Intent(applicationContext, CustomerBlogListActivity::class.java)
                val sp = Bundle()
                sp.putString(Constants.SECTION_NAME_LABEL, "Blogs")
                data.putExtra("blogs", sp)
                startActivity(data)
            }
            R.id._relativeCall -> {
                try {
                    // ACTION_DIAL only fills the dialer with the number, so no call permission is
                    // needed. If no app handles it, the ActivityNotFoundException is caught and
                    // printed.
                    val callintent = Intent(Intent.ACTION_DIAL)
                    callintent.data =
                        Uri.parse("tel:" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone)
                    startActivity(callintent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
            R.id._relativeEmail -> {
                try {
                    // The mailto: URI opens a mail app with the business contact address as the
                    // recipient.
                    val emailIntent = Intent(Intent.ACTION_VIEW)
                    emailIntent.data =
                        Uri.parse("mailto:" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email)
                    startActivity(emailIntent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
            R.id._relativeShare -> {
                // An empty app_share_url falls back to the Play Store listing for this package. A
                // null url does not equal "", so the template turns it into the text "null".
                val url =
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url.equals(
                            ""
                        )
                    ) {
                        "https://play.google.com/store/apps/details?id=${packageName}"
                    } else {
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url}"
                    }
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, url)
                try {
                    startActivity(Intent.createChooser(sendIntent, "Share via"))
                } catch (ex: ActivityNotFoundException) {
                    startActivity(Intent.createChooser(sendIntent, "Share via"))
                }
            }
            // The skip area just finishes this menu, which returns to the screen below it in the
            // back stack.
            R.id._relateSkip -> {
                finish()
            }
            // My Account opens with iv_back set to "yes", and this menu then closes. The settings
            // branch below passes the same extra but keeps the menu open.
            R.id._imageUser -> {
                val intent = Intent(
                    this, CustomerMyAccountActivity::class.java
                )
                val sp = Bundle()
                sp.putString("iv_back", "yes")
                intent.putExtra("extra", sp)
                startActivity(intent)
                finish()
            }
            R.id._imageSetting -> {
                val intent = Intent(
                    this, CustomerSettingsActivity::class.java
                )
                val sp = Bundle()
                sp.putString("iv_back", "yes")
                intent.putExtra("extra", sp)
                startActivity(intent)
            }
            R.id._imageMyApps -> {
                // Vibrates for 80 ms, then opens My Apps when the portal session flag is stored
                // and the portal login screen otherwise. In both cases this menu closes
                // afterwards.
                val v = (getSystemService(VIBRATOR_SERVICE) as Vibrator)
                v.vibrate(80)
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    startActivity(
                        Intent(
                            this@CustomerSideMenuActivity,
                            Portal_MyApps_Activity::class.java
                        )
                    )
                    finish()
                } else {
                    startActivity(
                        Intent(
                            this@CustomerSideMenuActivity,
                            Portal_Login_Activity::class.java
                        )
                    )
                    finish()
                }
            }
        }
    }


    /**
     * Called by the include adapter for a tapped page. Only a cms flag of exactly "1" opens the
     * link in the web view activity. Any other value, including "0", opens
     * CustomerPageDetailsActivity with the link, id, slug, date and body.
     */
    override fun menuClickInclude(link: String, slug: String, body: String, date: String, page_id: String) {
        if (NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1") {
            try {
                val intent =
                    Intent(this, CustomerCustomPageDetailsActivity::class.java)
                val sp = Bundle()
                sp.putString("link", link)
                intent.putExtra("extra", sp)
                ContextCompat.startActivity(this, Intent(intent), sp)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent(applicationContext, CustomerPageDetailsActivity::class.java)
            val sp = Bundle()
            sp.putString("link", link)
            sp.putString("page_id", page_id)
            sp.putString("slug", slug)
            sp.putString("date", date)
            sp.putString("body", body)
            intent.putExtra("extra", sp)
            startActivity(Intent(intent))
        }
    }

    /**
     * Called by the category adapter; it opens the product list for the tapped category and closes
     * this menu. termId must be a decimal integer string, because toInt() throws
     * NumberFormatException otherwise and nothing here catches it.
     */
    override fun menuClickCategoryInclude(name: String , termId: String) {
        val intent = Intent(this, ProductListScreen::class.java)
        val text = Bundle()
        text.putString(Constants.TITLE, name)
        text.putInt(Constants.CATEGORY_ID, termId.toInt())
        intent.putExtra(Const.extra, text)
        startActivity(intent)
        finish()
    }

}

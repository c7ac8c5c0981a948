/*
 * Runs the app's main screen: a bottom navigation bar whose items swap fragments in
 * R.id.homeContainer, with colours taken from the store cached in NewSharedPreference. onCreate
 * starts view-model requests for the store and, when stored flags allow, for countries, settings
 * and menus. Each observer writes its result back into NewSharedPreference, which is the state
 * every method here shares. When the store arrives, onStoreLoaded copies theme values, currency
 * and language into preferences and picks a v2 or v1 URL for each API endpoint. initview must run
 * after setContentView and before setUiColor and the inset code, because those use the views it
 * binds.
 */
package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.R
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.CustomKeyboardScroller
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerCountryDataViewModel
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.Mvvm.viewmodel.RewardViewModel
import app.elrorex.android.Mvvm.viewmodel.SettingViewModel
import app.elrorex.android.Mvvm.viewmodel.SideMenuViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import dagger.hilt.android.AndroidEntryPoint
import android.Manifest
import android.app.NotificationChannel
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import android.app.AlertDialog
import android.content.Intent
import android.text.Html
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.views.activity.CustomerLoginSignUpActivity.CustomerLoginActivity as SignUpLoginActivity
import com.google.gson.Gson
import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.Observer
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Utils.Helper
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import app.elrorex.android.Mvvm.utils.Utils.ChangeAlphavalue
import app.elrorex.android.Mvvm.utils.wacApp.Companion.IS_DEMO
import app.elrorex.android.Utils.Helper.colorcodeverify
import com.google.android.material.internal.ViewUtils
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.fragment.CustomerCartFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerMyAccountFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerProductCategoryFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerProductSearchFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerSettingsFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.bumptech.glide.Glide




/**
 * Hilt entry point whose annotation names AppCompatActivity as the base that Hilt_NewMainActivity
 * builds on. The class is also the bottom bar's item listener, set in initview, and the global
 * layout listener on rlParentContainer, added at the end of onCreate. Both callbacks therefore
 * rely on the views that initview binds.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewMainActivity : Hilt_NewMainActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Shown by setUiColor only when IS_DEMO is true, and hidden otherwise or on any error there.
     * Its click handler in initview opens the portal apps screen when a portal session flag is
     * set. Otherwise it opens the portal login screen and finishes this activity. onCreate lifts
     * it by the system navigation bar height when that height is over 10 px.
     */
    var _floatingMyApps: FloatingActionButton? = null
    /**
     * Holds the item_type of the last selected bottom menu entry. It is the empty string when no
     * store is cached or the store has no item at that position.
     */
    var _framentStatus: String? = null
    /**
     * Wrapper of the bottom bar, which onGlobalLayout hides while the keyboard is up. If it is
     * visible at the end of onCreate, it gets a fixed height of 56 dp and a bottom margin equal to
     * the system navigation bar height.
     */
    var _relativenavigation: RelativeLayout? = null
    /**
     * Made visible in setUiColor only for the portal_data style, where it renders that value as
     * the CSS background of a small HTML page.
     */
    var _webview_navigation: WebView? = null
    /**
     * Filled from the theme's base_style at the start of setUiColor; it stays null when no store
     * is cached.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * Language code, read from preferences or from the store with underscores turned into hyphens;
     * first and second hold its two halves. For "en-US", first is "en" and second is "US". For
     * "fr" the split yields one part, so reading index 1 throws; the handler then sets first to
     * the whole code and second keeps its previous value.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * URL of the icon most recently built in initview. Each bottom menu item overwrites it before
     * its Glide request is made.
     */
    var icon_path: String? = ""
    /**
     * Thin line drawn in the bottom menu border colour. It is hidden together with
     * _relativenavigation while the keyboard is visible.
     */
    var navigation_line: TextView? = null
    var notificationsBadge: View? = null
    /**
     * Registered in getNotificationPermission. registerForActivityResult must run before the
     * activity reaches STARTED, so that function only works when called during onCreate.
     * Registering later throws IllegalStateException.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Initialised only by _getCouponRewardData, which onCreate calls when the active plugin check
     * succeeds. Reading it on any other path throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardViewModel: RewardViewModel
    /**
     * Root content container, bound in initview. onCreate pads it and attaches the layout listener
     * only after initview has run; touching it earlier would throw because it is lateinit.
     */
    private lateinit var rlParentContainer: RelativeLayout
    private lateinit var settingviewModel: SettingViewModel
    /**
     * Supplies the store data. observeViewModel calls defaultData on it and may retry once.
     */
    private lateinit var viewModel: DefaultViewModel
    private lateinit var viewModelCountry: CustomerCountryDataViewModel
    /**
     * Shared by four observe methods, so its defaultLoadError and loading LiveData each gain one
     * more observer for every one of those methods that runs.
     */
    private lateinit var viewModelSideMenu: SideMenuViewModel
    /**
     * Renames the property's JVM getter so it does not clash with the explicit getNavigationView()
     * below, which would otherwise compile to the same JVM signature.
     */
    @get:JvmName("navigationViewOf")
    var navigationView: BottomNavigationView? = null
    /**
     * Accessor under the conventional getter name. It returns the view that initview binds, or
     * null before initview has run.
     */
    fun getNavigationView(): BottomNavigationView? = navigationView
    /**
     * Becomes true in onCreate when any entry of the store's active_plugins has the exact plugin
     * name checked there. It stays false when no store is cached, because the loop then throws
     * into its empty handler.
     */
    var wooRewardsPoints: Boolean? = false
    /**
     * Query passed to observeSideMenuPagesLoadData; the literal value is sent as it is.
     */
    var finalvalueBalnk = "include[]"
    /**
     * Index into bottomMenuIds of the store item whose is_default is 1. With several such items
     * the last one wins; with none it stays 0, so the first tab opens. Only initview writes it.
     */
    var _intPosition = 0
        private set
    /**
     * Bound in initview together with the other views.
     */
    lateinit var bottomView: LinearLayout

    /**
     * The delegated property's getter would also compile to getNotificationManager(), the same JVM
     * signature as the private function further down, so it is renamed to avoid the clash. The
     * system service is fetched on first use and then cached for the activity's life.
     */
    @get:JvmName("notificationManagerLazy")
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    // Tracks whether the bottom navigation is shown; it is hidden while the keyboard is open.
    private var isBottomNavigationVisible = true

    // Set once the default data has been requested again after a failed load.
    private var isDefaultDataRetried = false


    /**
     * Order matters here. setContentView comes first, so findViewById in initview and
     * applyLanguage can work. The view models are fetched before any observe method uses them. The
     * permission launcher is registered while the activity is still being created. initview runs
     * before setUiColor and the inset code, which read the views it binds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main)
        CustomKeyboardScroller.assistActivity(this)
        // Both flags are reset to empty every time this activity is created.
        NewSharedPreference.getInstance().putString("isFinalcheckout", "")
        NewSharedPreference.getInstance().putString("isOrder", "")
        // The topic name is the application package plus "-android". A package p subscribes to
        // topic p-android, so every install of the same app joins the same topic.
        val package_name = applicationContext.packageName + "-android"
        Log.e("PackageName", package_name)
        Firebase.messaging.subscribeToTopic(package_name)



        // Cleared inside its own handler, so a failing preference write cannot stop the rest of
        // onCreate.
        try {
            NewSharedPreference.getInstance().putString("isBottom", "")
        } catch (e: Exception) {
        }

        // ViewModelProvider(this) ties each view model to this activity. A configuration change
        // therefore hands back the same instance with its LiveData values.
        viewModelCountry = ViewModelProvider(this).get(CustomerCountryDataViewModel::class.java)
        viewModelSideMenu = ViewModelProvider(this).get(SideMenuViewModel::class.java)
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        viewModel = ViewModelProvider(this).get(DefaultViewModel::class.java)

        // The default store request runs when isDefaultHitStatus is "0", or when reading it
        // throws. onStoreLoaded later writes "1", so a later creation sees that value, skips the
        // request and works from the cached store.
        try {
            if (NewSharedPreference.getInstance().getString("isDefaultHitStatus") == "0") {
                observeViewModel()
            }
        } catch (e: Exception) {
            observeViewModel()

        }
        // Logs the cached store's service value. With no cached store, the !! throws into the
        // empty handler.
        try {
            Log.e("WEBSITETYPE", "${NewSharedPreference.getInstance().selectedNewStore!!.service}")
        } catch (e: Exception) {

        }
        // Extra data is requested only for service "5" with ApiHitStatus "0". The inner test asks
        // for a value that is not "2" and is "5", which every value equal to "5" passes, so inside
        // this block all three requests start. Their observers then write ApiHitStatus "1".
        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5" &&
                NewSharedPreference.getInstance().getString("ApiHitStatus") == "0"
            ) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() != "2"
                    && NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5"
                ) {
                    observeCountryData("countries")
                    observeSettingData()
                    observeSideMenuCategoryLoadData()
                }

                // The menu and pages requests need a non-empty string form of default_menus.
                // Service is already "5" inside this block, so the service half of the test
                // passes.
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .isNotEmpty() &&
                        (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "4" ||
                                NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5")
                    ) {
                        // Brackets are stripped from the string form of default_menus. If it reads
                        // [main, footer], the request value becomes menu_name=main, footer.
                        observeLoadMenuData(
                            "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                                .replace("[", "")
                                .replace("]", "")
                        )
                        observeSideMenuPagesLoadData(finalvalueBalnk)
                    }

                } catch (e: Exception) {
                    // Repeats the same requests with the same expression. When the exception came
                    // from a null in that chain, it throws again here and ends in the outer empty
                    // handler.
                    observeLoadMenuData(
                        "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .replace("[", "")
                            .replace("]", "")
                    )
                    observeSideMenuPagesLoadData(finalvalueBalnk)
                }

            }
        } catch (e: Exception) {
        }

        // Creates the notification channel and asks for POST_NOTIFICATIONS when it is not yet
        // granted. This call must stay inside onCreate because it registers an activity result
        // launcher.
        getNotificationPermission()

        // Binds the views and selects the default tab; every step below that touches views depends
        // on it.
        initview()

        // Sets the bottom bar and status bar colours from the cached store. It reads
        // navigationView, navigation_line, _webview_navigation and _floatingMyApps, all set by
        // initview.
        setUiColor()

        // Scans every active plugin. One matching name is enough, and later entries cannot reset
        // the flag.
        try {
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.active_plugins) {
                if (i.name == "WooCommerce Points and Rewards") {
                    wooRewardsPoints = true
                }
            }
        } catch (e: Exception) {

        }

        // The reward view model is created and observed only for stores that have that plugin.
        if (wooRewardsPoints == true) {

            _getCouponRewardData()
        }


        try {
            // Saves the screen height under Constants.screenSize; a failing write is ignored.
            NewSharedPreference.getInstance()
                .putInt(Constants.screenSize, Utils.getScreenHeight(this))
        } catch (e: Exception) {

        }
        // Two layouts. When the bar wrapper is visible, it is sized and lifted; otherwise the
        // whole container is padded instead.
        if (_relativenavigation != null && _relativenavigation!!.isVisible) {
            // Converts 56 dp to pixels, rounded to the nearest pixel. At density 2.75, 56 × 2.75 +
            // 0.5 = 154.5, which toInt truncates to 154.
            var height = (56 * resources.displayMetrics.density + 0.5f).toInt()

            val params =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            // The bottom margin equals the system navigation bar height, which is 0 when the
            // platform has no such resource.
            params.setMargins(0, 0, 0, getHeightBottomBar());
            _relativenavigation!!.layoutParams = params
        } else {


            // A height of 10 px or less counts as no navigation bar, and the padding is reset to
            // 0. Otherwise the container and the floating button both move up by that height. The
            // cast needs _floatingMyApps to be bound, which initview does.
            if (getHeightBottomBar() > 10) {
                rlParentContainer.setPadding(0, 0, 0, getHeightBottomBar())
                val params = _floatingMyApps?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    0,
                    0,
                    0,
                    getHeightBottomBar()
                )
                _floatingMyApps!!.layoutParams = params

            } else {
                rlParentContainer.setPadding(0, 0, 0, 0)
            }
        }
        // From here on, onGlobalLayout runs after every layout pass of the tree; this is how
        // keyboard changes are detected.
        rlParentContainer.viewTreeObserver.addOnGlobalLayoutListener(this)

    }


    /**
     * Registers the permission launcher and creates the channel, then checks POST_NOTIFICATIONS.
     * If it is already granted, showDummyNotification is called directly. Otherwise the permission
     * is requested, and the callback calls the same function whatever the answer.
     */
    fun getNotificationPermission() {
        requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted) {
                    showDummyNotification()
                } else {
                    showDummyNotification()

                }

            }
        // The channel is created before asking, so it exists whichever way the user answers.
        createNotificationChannel()
// Check if the permission to post notifications is already granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already granted, you can now show notifications
            showDummyNotification()

        } else {
            // Request permission if it's not granted
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * NotificationChannel exists from API 26, hence the annotation. Creating a channel whose id
     * already exists does not add a second one; the platform keeps the existing one and may update
     * its name and description. Repeat calls on each creation therefore leave one channel with id
     * dummy_channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // Create a notification channel
        val channel = NotificationChannel(
            "dummy_channel",
            "Important Notification Channel",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = "This notification contains important announcement, etc."

        // Uses the lazily fetched manager through its private accessor.
        getNotificationManager().createNotificationChannel(channel)
    }

    /**
     * Initialises rewardViewModel before observeRewardsData reads it. Calling observeRewardsData
     * on its own would throw on the lateinit field.
     */
    private fun _getCouponRewardData() {
        rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)
        observeRewardsData()
    }

    /**
     * Starts the settings request, then attaches observers. LiveData keeps its latest value and
     * hands it to an observer added later, so attaching after the fetch still delivers the result.
     * Each observer is tied to this activity's lifecycle and is removed when the activity is
     * destroyed.
     */
    private fun observeSettingData() {
        settingviewModel.fetchSetingData()

        // Caches the settings list as JSON under responseSettingData.
        settingviewModel.customerSettingModel.observe(this) { response ->
            onSettingDataLoaded(response)
        }
        settingviewModel.defaultLoadError.observe(this) { isError ->
            if (isError != null) {
                val listError: Boolean = isError
            }
        }
        settingviewModel.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                val loading: Boolean = isLoading
            }
        }
        // A second observer on the same LiveData sets ApiHitStatus to "1" when a value arrives,
        // which keeps onCreate from requesting this data again.
        settingviewModel.customerSettingModel.observe(this) { value ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Same pattern for side menu categories, requested with an empty argument; the result is
     * cached under _menuCategoryData.
     */
    private fun observeSideMenuCategoryLoadData() {
        viewModelSideMenu.sideMenuCatgeGoryData("")

        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this) { response ->
            onSideMenuCategoryLoaded(response)
        }
        viewModelSideMenu.defaultLoadError.observe(this) { isError ->
            if (isError != null) {
                val listError: Boolean = isError
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                val loading: Boolean = isLoading
            }
        }
        // Sets ApiHitStatus to "1" for the category result too; any one of the requests arriving
        // is enough to set it.
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this) { value ->
            try {
                NewSharedPreference.getInstance()
                    .putString("ApiHitStatus", "1")
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Requests the menu for the given query, such as menu_name=main, and caches the list under
     * _menuData.
     */
    private fun observeLoadMenuData(menuValue: String) {
        viewModelSideMenu.menuLoadData(menuValue)

        viewModelSideMenu.customeSideMenuResponseModel.observe(this) { response ->
            onLoadMenuData(response)
        }
        viewModelSideMenu.defaultLoadError.observe(this) { isError ->
            if (isError != null) {
                val listError: Boolean = isError
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                val loading: Boolean = isLoading
            }
        }
        // Also sets ApiHitStatus to "1" when a menu list arrives.
        viewModelSideMenu.customeSideMenuResponseModel.observe(this) { value ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Requests the pages for finalvalues and caches the list under _menuIncludeData.
     */
    private fun observeSideMenuPagesLoadData(finalvalues: String) {
        viewModelSideMenu.sideMenuIncludeData(finalvalues)

        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this) { response ->
            onSideMenuPagesLoaded(response)
        }
        viewModelSideMenu.defaultLoadError.observe(this) { isError ->
            if (isError != null) {
                val listError: Boolean = isError
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                val loading: Boolean = isLoading
            }
        }
        // Sets ApiHitStatus to "1" when the pages list arrives.
        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this) { value ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Starts the store request, then watches for errors and for the store itself. A delivered
     * store goes to onStoreData, which hands it to onStoreLoaded.
     */
    private fun observeViewModel() {
        viewModel.defaultData()

        viewModel.defaultLoadError.observe(this) { isError ->
            // Retry loading the default data once when the previous load failed
            if (isError == true) {
                // isDefaultDataRetried limits this to one retry. The first load fails, the retry
                // runs, and if it fails too the flag is already set, so no third request is made.
                if (!isDefaultDataRetried) {
                    isDefaultDataRetried = true
                    viewModel.defaultData()
                }
            } else {
                // Any value other than true, including false or null, only logs.
                Log.w(
                    "V2APICall",
                    "Successfull"
                )
            }
        }
        // Called for each store value delivered. A newly attached observer also receives the value
        // the LiveData already holds.
        viewModel.storeDataModel.observe(this) { option ->
            onStoreData(this, option)
        }
    }

    // Stores the settings of the loaded store, applies the language and saves the API endpoints.
    private fun onStoreLoaded(store: DataStore) {
        // Reads the JSON cached under responseDefaultModel, not the store argument. Gson returns
        // null for an empty or null string, and then selectedNewStore keeps its previous value.
        val load = NewSharedPreference.getInstance().getString("responseDefaultModel")
        val response = Gson().fromJson<DataStore?>(load, DataStore::class.java)
        try {
            // When the stored failure code is exactly "HTTP 420" and a failure message is stored,
            // the message is shown in a dialog. The dialog does not block, so the rest of this
            // method still runs before the user answers.
            if (NewSharedPreference.getInstance()
                    .getString(Constants.defaultFailCode) == "HTTP 420" && NewSharedPreference.getInstance()
                    .getString(Constants.defaultFail) != ""
            ) {
                AlertDialog.Builder(this).setTitle("Error").setMessage(
                    NewSharedPreference.getInstance().getString(
                        Constants.defaultFail
                    )
                ).setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                    val intent = Intent(this, SignUpLoginActivity::class.java)
                    // CLEAR_TOP removes any activities above the login screen if it is already in
                    // the task. The preferences are then cleared and this activity finishes, so
                    // back does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    NewSharedPreference.getInstance().clearandreload()
                    finish()
                }.show()
            }
        } catch (e: Exception) {

        }
        // The parsed cache replaces selectedNewStore only when parsing produced a value. Later
        // parts of this method read the currency and language from selectedNewStore.
        if (response != null) {
            NewSharedPreference.getInstance().selectedNewStore = response
        }
        try {
            // Kept in its own handler, so a missing consent feature does not stop the theme copy
            // below.
            NewSharedPreference.getInstance().putString(
                "ConsentForm", store.theme!!.subscription_add_ons!!.consent_form_feature!!.status.toString()
            )
        } catch (e: Exception) {
        }
        // One handler covers every write below, so the first null hit by a !! ends the block and
        // later keys keep their old values. For example, a null loginRegister stops the copy at
        // LoginScreenBackground, and nothing from LoginScreenAppId onward is written.
        try {
            // Fields converted with toString() but without !! are stored as the text "null" when
            // absent, because Kotlin's toString() on a null reference returns that text. Fields
            // with !! throw instead.
            NewSharedPreference.getInstance().putString(
                "ButtonTextColor", store.theme!!.loginsignup_screen!!.login_screen_button_text_color.toString()
            )
            NewSharedPreference.getInstance().putString(
                "ButtonColor", store.theme!!.loginsignup_screen!!.login_screen_button_color.toString()
            )
            NewSharedPreference.getInstance().putString(
                "ConsentFormTitle", store.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_title.toString()
            )

            NewSharedPreference.getInstance().putString(
                "ConsentFormDescription", store.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_description.toString()
            )
            // These colour fields carry !!, so a missing one aborts the remaining copies.
            NewSharedPreference.getInstance().putString(
                "PrimaryColor", store.theme!!.loginsignup_screen!!.login_screen_primary_color!!.toString()
            )

            NewSharedPreference.getInstance().putString(
                "SecondaryColor", store.theme!!.loginsignup_screen!!.login_screen_secondary_color!!.toString()
            )
            NewSharedPreference.getInstance().putString(
                "LoginBackGroundColor", store.theme!!.loginsignup_screen!!.login_screen_bg_color!!.toString()
            )
            NewSharedPreference.getInstance().putString(
                "LoginBackGroundImage", store.theme!!.loginsignup_screen!!.login_screen_bg_image!!.toString()
            )

            // Reads from aws_directory rather than theme, so both parents must be present.
            NewSharedPreference.getInstance().putString(
                "LoginScreenBackground", store.aws_directory!!.loginRegister!!.loginBackground!!.background.toString()
            )
            NewSharedPreference.getInstance().putString(
                "LoginScreenAppId", store.theme!!.loginsignup_screen!!.app_id!!.toString()
            )
            NewSharedPreference.getInstance().putString(
                "AwsUrl", store.aws_url!!.toString()
            )

            NewSharedPreference.getInstance().putString(
                "UserId", store.theme!!.loginsignup_screen!!.user_id.toString()
            )

            NewSharedPreference.getInstance().putString(
                "LoginOpacityColor", store.theme!!.loginsignup_screen!!.opacity_color.toString()
            )
            NewSharedPreference.getInstance().putString(
                "LoginOpacityPercent", store.theme!!.loginsignup_screen!!.opacity_percent.toString()
            )
            NewSharedPreference.getInstance().putString(
                "AppLogoImage", store.theme!!.loginsignup_screen!!.login_screen_app_logo_image.toString()
            )
            NewSharedPreference.getInstance().putString(
                "AppLogoText", store.theme!!.loginsignup_screen!!.login_screen_app_logo_text.toString()
            )
            NewSharedPreference.getInstance().putString(
                "AppLogoTextColor", store.theme!!.loginsignup_screen!!.login_screen_app_logo_text_color.toString()
            )
            NewSharedPreference.getInstance().putString(
                "AppLogo", store.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString()
            )
            NewSharedPreference.getInstance().putString(
                "LoginPageDisplay", store.theme!!.app_settings!!.general_settings!!.is_login_first_screen.toString()
            )
            NewSharedPreference.getInstance().putString(
                "DisPlaySkip", store.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool.toString()
            )
            NewSharedPreference.getInstance().putString(
                "FaceBookAllowed", store.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool.toString()
            )
            NewSharedPreference.getInstance().putString(
                "GoogleAllowed", store.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool.toString()
            )
            NewSharedPreference.getInstance().putString(
                "RegistrationAllowed", store.theme!!.app_settings!!.general_settings!!.user_registration_allowed_bool.toString()
            )
            NewSharedPreference.getInstance().putString(
                "CustomerTermsAndCondition",
                store.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
            )
            NewSharedPreference.getInstance().putString(
                "SignInUpModule", store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
            )
            NewSharedPreference.getInstance().putString(
                "DisplayShareOption", store.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
            )
            NewSharedPreference.getInstance().putString(
                "DisplayShareUrl", store.theme!!.app_settings!!.general_settings!!.app_share_url.toString()
            )
            NewSharedPreference.getInstance().putString(
                "HeaderPrimaryColor", store.theme!!.base_style!!.header_primary_color.toString()
            )
            NewSharedPreference.getInstance().putString(
                "HeaderSecondaryColor", store.theme!!.base_style!!.header_secondary_color.toString()
            )
            // SignInUpModule and DisableLoginSignUpModule are written from the same field, as are
            // DisplayShareOption and AppShareOption, so either key of a pair gives the same value.
            NewSharedPreference.getInstance().putString(
                "DisableLoginSignUpModule", store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
            )
            NewSharedPreference.getInstance().putString(
                "AppShareOption", store.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
            )
            NewSharedPreference.getInstance().putString(
                "AppBusinessEmail", store.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString()
            )
            NewSharedPreference.getInstance().putString(
                "AppBusinessCall", store.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString()
            )
            // store_authorization is stored as text under StoreAuthorization; a null value becomes
            // "null".
            NewSharedPreference.getInstance().putString(
                "StoreAuthorization", store.store_authorization.toString()
            )

            // MenuType and the custom menu flags come from app_settings.menu. The enable and
            // include fields use !!, so a missing custom menu section ends the copy at that point.
            NewSharedPreference.getInstance().putString(
                "MenuType", store.theme!!.app_settings!!.menu!!.menu_type.toString()
            )
            NewSharedPreference.getInstance().putString(
                "CustomMenuCategories", store.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable!!.toString()
            )
            NewSharedPreference.getInstance().putString(
                "CustomMenuCategoriesPages", store.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
            )
            NewSharedPreference.getInstance().putString(
                "CustomMenuBlog", store.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable!!.toString()
            )
            NewSharedPreference.getInstance().putString(
                "CustomMenuCategoriesPagesEnable", store.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable!!.toString()
            )
            // DefaultMenu stores the same string form of default_menus that onCreate strips of
            // brackets for the menu request.
            NewSharedPreference.getInstance().putString(
                "DefaultMenu", store.theme!!.app_settings!!.menu!!.default_menus.toString()
            )
            // BottomMenuItem stores the string form of the whole app_bottom_menu object.
            NewSharedPreference.getInstance().putString(
                "BottomMenuItem", store.theme!!.app_settings!!.app_bottom_menu!!.toString()
            )
        } catch (e: Exception) {
        }
        try {
            // The currency symbol is read from selectedNewStore, which may just have been replaced
            // by the cached JSON above.
            NewSharedPreference.getInstance().putString(
                Constants.currencySymbolKey, NewSharedPreference.getInstance()
                    .selectedNewStore!!.currency_symbol.toString()
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Html.fromHtml decodes HTML entities and tags, for example "&#36;" becomes "$". This runs
        // even when the save above failed, using the earlier stored value.
        Constants.currencySymbol = Html.fromHtml(NewSharedPreference.getInstance().getString(Constants.currencySymbolKey)).toString()
        // Shipping is switched on unconditionally each time a store loads.
        NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)

        try {
            // Three paths. With language support on and no stored code, the store's language is
            // adopted and saved. With a stored code, or with support off, the stored code is used.
            // Each path splits the code and then applies it.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature?.status == 1) {
                if (NewSharedPreference.getInstance().getString(Constants.languageCode).isEmpty()) {
                    try {
                        // Underscores become hyphens, so a store language of en_US is saved as
                        // en-US and splits into en and US. A one-part code such as fr is saved
                        // before the split throws, and first is then set to fr.
                        lan = NewSharedPreference.getInstance().selectedNewStore!!.language.toString().replace("_", "-")
                        // "zh-TW" is saved under the code "ab"
                        if (lan == "zh-TW") {
                            // Here lan keeps zh-TW, so applyLanguage below receives zh-TW while
                            // the saved code is ab; onResume later reads ab back into lan.
                            NewSharedPreference.getInstance().putString(Constants.languageCode, "ab")
                            first = "ab";
                        } else {
                            NewSharedPreference.getInstance().putString(Constants.languageCode, lan!!)
                            val items = lan!!.split("-").toTypedArray()
                            first = items.get(0)
                            second = items.get(1)
                        }

                    } catch (e: Exception) {
                        first = lan
                    }
                    // Applies the code through applyLanguage, which may also refresh the views
                    // once.
                    applyLanguage(this, lan!!)
                } else {
                    try {
                        // The stored code is reused unchanged; it is only split to fill first and
                        // second, never rewritten.
                        lan = (NewSharedPreference.getInstance().getString(Constants.languageCode))
                        val items = lan!!.split("-").toTypedArray()
                        first = items.get(0)
                        second = items.get(1)
                    } catch (e: Exception) {
                        first = lan
                    }
                    applyLanguage(this, lan!!)
                }
            } else {
                try {
                    lan = (NewSharedPreference.getInstance().getString(Constants.languageCode))
                    val items = lan!!.split("-").toTypedArray()
                    first = items.get(0)
                    second = items.get(1)
                } catch (e: Exception) {
                    first = lan
                }
                // With language support off, the stored code decides; the store's own language is
                // not read on this path.
                applyLanguage(this, lan!!)
            }

        } catch (e: Exception) {
        }
        try {
            // Both status fields are compared as text, so a null status becomes "null" and fails
            // the "1" test.
            val apiV2Status = store.api_v2_status.toString()
            val apiV1Status = store.api_v1_status.toString()
            val apiV2BaseUrl = store.api_v2_baseurl.toString()
            val apiV1BaseUrl = store.api_v1_baseurl.toString()
            Log.e("apiV2Status", apiV2Status)

            // Each endpoint prefers its v2 route and falls back to its v1 route
            if (apiV2Status == "1" && apiV2BaseUrl != "") {

                // For each endpoint, with the v2 base usable: v2_status 1 and a non-empty v2_route
                // give base2/route. v2_status 1 with an empty route, or v2_status other than 1,
                // fall back to base1/v1_route when v1_status is 1 and v1_route is non-empty. Only
                // the endpoint's own v1 flags are checked, not apiV1Status. If nothing matches,
                // the key keeps its earlier stored value.
                if (store.api_version_info.api_ams_wc_login.v2_status != null && store.api_version_info.api_ams_wc_login.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_login.v2_route != "") {
                        // Worked example: apiV2BaseUrl B and v2_route wc/login give B/wc/login.
                        // The join adds exactly one slash, whatever the base ends with.
                        NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_login.v2_route)
                    } else if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {

                        NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_login.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {

                    NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_login.v1_route)
                }

                // Register endpoint: the same three-way choice, stored under
                // Constants.getRegisterApi.
                if (store.api_version_info.api_ams_wc_register.v2_status != null && store.api_version_info.api_ams_wc_register.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_register.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_register.v2_route)
                    } else if (store.api_version_info.api_ams_wc_register.v1_status != null && store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_register.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_register.v1_status != null && store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_register.v1_route)
                }

                // Dashboard endpoint, stored under Constants.dashBoardApi with the same v2-then-v1
                // choice.
                if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                }

                // Countries endpoint under Constants.getCountryApi; this is the URL the country
                // request from onCreate would use once stored.
                if (store.api_version_info.api_ams_wc_get_countries.v2_status != null && store.api_version_info.api_ams_wc_get_countries.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_countries.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_countries.v1_status != null && store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_countries.v1_status != null && store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route)
                }

                // Payment gateway endpoint under Constants.getPaymentGateWayApi.
                if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                }

                // Settings endpoint under Constants.getCustomerSettingApi.
                if (store.api_version_info.api_ams_wc_get_all_settings.v2_status != null && store.api_version_info.api_ams_wc_get_all_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_all_settings.v1_status != null && store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_all_settings.v1_status != null && store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                }

                // Cart verification endpoint under Constants.getVerifyCartItemApi.
                if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_order_details.v2_status != null && store.api_version_info.api_ams_wc_get_order_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_order_details.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_order_details.v1_status != null && store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_order_details.v1_status != null && store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route)
                }

                // Guest order endpoint; the calls span several lines, but the choice is the same
                // as for the others.
                if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateGuestOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                        )
                    } else if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateGuestOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }
                } else if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateGuestOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                    )
                }

                if (store.api_version_info.api_ams_wc_post_create_order.v2_status != null && store.api_version_info.api_ams_wc_post_create_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_order.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_create_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_create_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_orders.v2_status != null && store.api_version_info.api_ams_wc_get_orders.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_orders.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_orders.v1_status != null && store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_orders.v1_status != null && store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_coupon.v2_status != null && store.api_version_info.api_ams_wc_get_coupon.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.couponApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_coupon.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_coupon.v1_status != null && store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.couponApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_coupon.v1_status != null && store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.couponApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route)
                }

                // Menu endpoint under Constants.customerSideMenuApi.
                if (store.api_version_info.api_ams_wc_get_menu.v2_status != null && store.api_version_info.api_ams_wc_get_menu.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_menu.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_menu.v1_status != null && store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_menu.v1_status != null && store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_all_categories.v2_status != null && store.api_version_info.api_ams_wc_get_all_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_all_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_all_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_blogs.v2_status != null && store.api_version_info.api_ams_wc_get_blogs.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_blogs.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_blogs.v1_status != null && store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_blogs.v1_status != null && store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route)
                }

                // The pages route is resolved twice, here into getPagesApi and in the next block
                // into customerSideMenuPagesApi. Whenever either key is written, both get the same
                // URL.
                if (store.api_version_info.api_ams_wc_get_pages.v2_status != null && store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_pages.v2_status != null && store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                }

                // Points and rewards settings endpoint under Constants.customerRewardsSettingApi.
                // It is resolved for every store, whether or not the rewards plugin is active.
                if (store.api_version_info.api_ams_wc_get_pr_settings.v2_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_custom_posts.v2_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                }

                if (store.api_version_info.api_ams_wc_verify_user.v2_status != null && store.api_version_info.api_ams_wc_verify_user.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_verify_user.v2_route)
                    } else if (store.api_version_info.api_ams_wc_verify_user.v1_status != null && store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_verify_user.v1_status != null && store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route)
                }

                // The user profile route is resolved here into getUserProfileApi and again in the
                // next block into getUserProfileDetailsApi, so both keys receive the same URL.
                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status != null && store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status != null && store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                }

                // Auth cookie endpoint under Constants.getUserAuthApi.
                if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                }

                if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                }

                // Logout endpoint under Constants.logoutApi.
                if (store.api_version_info.api_ams_wc_get_logout.v2_status != null && store.api_version_info.api_ams_wc_get_logout.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_logout.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_logout.v1_status != null && store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_logout.v1_status != null && store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                }

                if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_products.v2_status != null && store.api_version_info.api_ams_wc_get_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_products.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_products.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_products.v1_status != null && store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_products.v1_status != null && store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route)
                }

                // The product reviews route fills getCustomerProductReviewApi here and
                // getCustomerReviewApi in a later block, always with the same choice of URL.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_search_products.v2_status != null && store.api_version_info.api_ams_wc_get_search_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_search_products.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_product_details.v2_status != null && store.api_version_info.api_ams_wc_get_product_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_details.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                }

                // Star rating endpoint under Constants.getCustomerProductReviewStarRating.
                if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                }

                if (store.api_version_info.api_ams_wc_post_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                }
            } else if (apiV1Status == "1" && apiV1BaseUrl != "") {

                // Login endpoint from v1 only; with v1_status not 1, getLoginApi keeps its
                // previous value.
                if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {

                    NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_login.v1_route)
                }
                if (store.api_version_info.api_ams_wc_register.v1_status != null && store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_register.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_countries.v1_status != null && store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_all_settings.v1_status != null && store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                }

                if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_order_details.v1_status != null && store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route)
                }
                if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                }
                if (store.api_version_info.api_ams_wc_post_create_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_orders.v1_status != null && store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_coupon.v1_status != null && store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.couponApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_menu.v1_status != null && store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_all_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_blogs.v1_status != null && store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                }
                // As in the v2 branch, the pages route fills customerSideMenuPagesApi with the
                // same URL as getPagesApi.
                if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                }
                if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                }
                if (store.api_version_info.api_ams_wc_verify_user.v1_status != null && store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                }

                // The profile route again fills both profile keys.
                if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                }

                if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_logout.v1_status != null && store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                }

                if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_products.v1_status != null && store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route)
                }

                // The reviews route again fills getCustomerReviewApi with the same URL as
                // getCustomerProductReviewApi.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                }

                if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                }
            }
            // Reached only when nothing above in the outer handler threw. The value is then no
            // longer "0", so onCreate skips the default request next time. An earlier failure
            // leaves the old value in place.
            try {
                NewSharedPreference.getInstance().putString("isDefaultHitStatus", "1")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var onRewardRedeem = Observer<RewardRedeem?> { data ->
        data?.let {
        } ?: run {
        }
    }

    private val onDefaultLoadError = Observer<Boolean> {
    }

    private val onLoadingChanged = Observer<Boolean> {
    }

    /**
     * Has the shape of DialogInterface.OnClickListener, so onBackPressed can pass it as
     * ::onExitConfirmed. Both arguments are ignored.
     */
    private fun onExitConfirmed(di: DialogInterface, i: Int) {
        finish()
    }

    /**
     * Runs on every return to the screen. It clears isClick, opens NoInternetActivityNew above
     * this activity when Helper.isConnected reports false, and refreshes first and second from the
     * stored language code using the same split rules as onStoreLoaded.
     */
    override fun onResume() {
        super.onResume()

        NewSharedPreference.getInstance().putString("isClick", "")
        try {
            if (!Helper.isConnected(this)) {
                // This activity is not finished, so returning from the offline screen resumes it
                // and runs this check again.
                startActivity(Intent(this, NoInternetActivityNew::class.java))
            }
            try {
                lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                val parts = lan!!.split("-")
                first = parts[0]
                second = parts[1]
            } catch (e: Exception) {
                first = lan
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the locale through Utils.applyLanguage on this activity. A LanguageCheck value of
     * "0" is consumed here: it is cleared first, so only the first call after it was set re-runs
     * initview.
     */
    private fun applyLanguage(activity: Activity, selectedLocale: String) {
        Utils.applyLanguage(this, selectedLocale)
        if (NewSharedPreference.getInstance().getString("LanguageCheck") == "0") {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            // initview rebinds the views and titles. It selects a tab only when homeContainer is
            // still empty.
            initview()

        }
    }

    /**
     * When LanguageCheck is "0" on return, the activity is recreated with its own intent. The flag
     * is cleared first, so the new instance's applyLanguage finds it cleared and does not re-run
     * initview.
     */
    override fun onRestart() {
        super.onRestart()
        if (NewSharedPreference.getInstance().getString("LanguageCheck") == "0") {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            val intent = intent
            finish()
            // The new instance is a fresh creation, so it runs onCreate from the start with the
            // same extras.
            startActivity(intent)
        }
    }

    /**
     * Requires rewardViewModel, which _getCouponRewardData sets. Starts the redeem request, then
     * attaches two observers to _rewardRedeem and one each to the error and loading LiveData.
     */
    private fun observeRewardsData() {
        rewardViewModel._reedemRewardData()
        rewardViewModel._rewardRedeem.observe(this, onRewardRedeem)
        rewardViewModel.defaultLoadError.observe(this, onDefaultLoadError)
        rewardViewModel.loading.observe(this, onLoadingChanged)
        // redeem rewards
        rewardViewModel._rewardRedeem.observe(this, onRewardRedeemUpdate)
    }

    /**
     * Declared after its use in observeRewardsData but initialised with the object itself, before
     * onCreate, so the reference is ready when it is registered. A delivered value clears isClick.
     */
    private val onRewardRedeemUpdate = Observer<RewardRedeem> {
        it?.let {

            NewSharedPreference.getInstance().putString("isClick", "")
        }
    }

    // Applies the theme colours to the bottom navigation, its border line, its text and icons,
    // sets up the status bar and shows the floating button only in demo mode.
    private fun setUiColor() {
        try {
            // The outer handler covers everything down to the status bar setup. With no cached
            // store this line throws, and neither the bar colours nor the window flags are
            // applied.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // Two styles. A non-empty portal_data selects the object style, with a colour
                // object for each part. Otherwise, or when any lookup here throws, the plain
                // colour strings are used.
                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour_object!!.portal_data!!.isNullOrEmpty()==false){
                    // Clearing the icon tint makes the bottom bar draw icons in their own colours.
                    // A tint may be set again below from the text or icon colours.
                    navigationView!!.itemIconTintList=null
                    _webview_navigation!!.visibility= View.VISIBLE
                    //New type  object
                    val data = "<body style=\"background:${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour_object!!.portal_data!!};</body>"
                    val data1 = "<html><body>${data}" +"<p style=\"color:green;\"></p>\n" +"</body></html>"
                    _webview_navigation!!.loadDataWithBaseURL("",data1,"text/html","UTF-8",null)
                    try {
                        // Opacity as a whole percent: alpha 0.5 gives 0.5 / 1 * 100 = 50.0, which
                        // %.0f formats as "50". ChangeAlphavalue turns that into a prefix, which
                        // is joined to the hex without its #; colorcodeverify checks the result
                        // before Color.parseColor.
                        val opacity1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                        val opacity=String.format("%.0f",opacity1)
                        val v_bottom_menu_border_colour1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")
                        val v_bottom_menu_border_colour2 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour_object!!.app_data!!.colors!![0].alpha.toString()
                        val v_item_selected_color=ChangeAlphavalue(opacity.toString())+""+v_bottom_menu_border_colour1
                        // A failure anywhere in this colour lookup is swallowed, and the line
                        // keeps its earlier colour.
                        navigation_line!!.setBackgroundColor(Color.parseColor(colorcodeverify(v_item_selected_color)))
                    }catch (e: Exception) {
                    }

                    try {
                        // Text colours follow the same alpha and hex recipe: the unselected colour
                        // from bottom_menu_text_colour_object and the selected one from
                        // bottom_menu_selected_text_colour_object.
                        val parseDouble1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_text_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                        val opacity1=String.format("%.0f",parseDouble1)
                        val v_text_color=ChangeAlphavalue(opacity1.toString())+""+NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_text_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")

                        Log.e("selectedcolor", "2")
                        var v_Selected_text_color=""
                        val parseDouble = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_text_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                        val opacity=String.format("%.0f",parseDouble)
                        val selected_text_colour_object = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_text_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")
                        val opacity_v_Selected_text= ChangeAlphavalue(opacity.toString())
                        v_Selected_text_color=opacity_v_Selected_text+""+selected_text_colour_object
                        // ColorStateList uses the first state row that matches. An unchecked item
                        // matches the first row and a checked one the second, so the colours array
                        // must keep the same order.
                        val states = arrayOf(
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                        )
                        val colors = intArrayOf(
                            Color.parseColor(colorcodeverify(v_text_color)),
                            Color.parseColor(colorcodeverify(v_Selected_text_color))
                        )

                        val myList = ColorStateList(states, colors)
                        Log.e("selectedcolor", "$v_text_color//$v_Selected_text_color")
                        // Only the text colour is set here; the two loops below decide the icon
                        // tint.
                        navigationView!!.setItemTextColor(myList)

                        try {
                            // The test reads item 0 on every pass, so the outcome depends only on
                            // the first item. When its item_icon_newtype is the text "null", the
                            // text colours also tint the icons.
                            for(data in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!! ) {
                                Log.e("isCreash", data.item_icon_newtype.toString())
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![0].item_icon_newtype == "null"){
                                    navigationView!!.itemIconTintList=myList

                                }

                            }
                        }catch (e: Exception) {
                            Log.e("isCreash", "1")
                        }

                        try {
                            for(data in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!! ){
                                Log.e("ICONCOLOR", data.item_icon_flaticon_color.toString())
                                // The first half of the test is implied by the second, so an item
                                // matches exactly when its flaticon colour is the text "null". The
                                // icon colour objects are then used if their hex is non-empty.
                                if (!data.item_icon_flaticon_color.equals("black") && data.item_icon_flaticon_color.equals("null")){


                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_colour_object!!.app_data!!.colors!![0].hex!="") {
                                        val parseDouble = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                                        val opacity=String.format("%.0f",parseDouble)
                                        val selected_text_colour_object = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")
                                        val opacity_v_Selected_text= ChangeAlphavalue(opacity.toString())
                                        val v_text_color=opacity_v_Selected_text+""+selected_text_colour_object
                                        Log.e("selectedcolor", "2")
                                        var v_Selected_text_color=""
                                        val parseDouble2 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_icon_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                                        val opacity2=String.format("%.0f",parseDouble2)
                                        val selected_text_colour_object2 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_icon_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")
                                        val opacity_v_Selected_text2= ChangeAlphavalue(opacity2.toString())
                                        v_Selected_text_color=opacity_v_Selected_text2+""+selected_text_colour_object2

                                        val states = arrayOf(
                                            intArrayOf(-android.R.attr.state_checked),
                                            intArrayOf(android.R.attr.state_checked)
                                        )
                                        val colors2 = intArrayOf(
                                            Color.parseColor(colorcodeverify(v_text_color)),
                                            Color.parseColor(colorcodeverify(v_Selected_text_color))
                                        )

                                        // Every matching item builds the same list from the shared
                                        // style, so later matches set the same tint again.
                                        val myList = ColorStateList(states, colors2)

                                        Log.e("ICONCOLOR", data.item_icon_flaticon_color.toString())

                                        navigationView!!.itemIconTintList=myList
                                    }
                                }
                            }
                        }catch (e: Exception) {
                            Log.e("selectedcolor", "12")
                        }

                    }catch (e: Exception) {
                        Log.e("selectedcolor", "12")
                    }

                }else{
                    // Plain style: one string colour for unchecked icons and text, one for the
                    // selected item, plus background colours for the bar and its border line.
                    val states = arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    )
                    val colors = intArrayOf(
                        Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_and_text_colour)),
                        Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_item_colour))
                    )

                    val myList = ColorStateList(states, colors)
                    navigationView!!.itemIconTintList=myList
                    navigationView!!.itemTextColor=myList
                    navigationView!!.setBackgroundColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour)))
                    navigation_line!!.setBackgroundColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour)))
                }

            }catch (e: Exception) {
                // Fallback when the object style throws: applies the plain colour strings. If
                // those are missing too, the bar keeps its layout colours.
                try {
                    Log.e("selectedcolor", "old23")
                    val states = arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    )
                    val colors = intArrayOf(
                        Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_and_text_colour)),
                        Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_item_colour))
                    )

                    val myList = ColorStateList(states, colors)
                    navigationView!!.itemIconTintList=myList
                    navigationView!!.itemTextColor=myList
                    navigationView!!.setBackgroundColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour)))
                    navigation_line!!.setBackgroundColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour)))
                }catch (e: Exception) {
                }

            }
            val window: Window = window

            try {
                // Removes the translucent status flag, lets the window draw system bar
                // backgrounds, lays content out under the status bar, and then makes that bar
                // transparent, so the top of the content shows through.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }catch (e: Exception) {
        }

        try {
            // IS_DEMO alone decides whether the portal button is shown; any error hides it.
            if (IS_DEMO == true){
                _floatingMyApps!!.visibility=View.VISIBLE
            }else{
                _floatingMyApps!!.visibility=View.GONE
            }
        }catch (e: Exception) {
            _floatingMyApps!!.visibility=View.GONE
        }

    }

    /**
     * Starts the country request with the given key, which onCreate passes as countries, and
     * observes the response for as long as this activity lives.
     */
    fun observeCountryData(value_: String) {
        try {
            viewModelCountry.fetchCountryData(value_)
            viewModelCountry.getCountryResponse().observe(this, Observer { countryResponse ->
            })
        } catch (e: Exception) {

        }
    }

    override fun onBackPressed() {
        // On the first screen back asks before the app is left; onExitConfirmed ends it.
        if (supportFragmentManager.backStackEntryCount == 0) {
            // The back stack is empty on every tab root, because onNavigationItemSelected clears
            // it and does not add the replacing fragment. Back on a tab therefore asks before
            // leaving. The No button has no listener, so it just dismisses the dialog.
            AlertDialog.Builder(this).setMessage(resources.getString(R.string.exit_app_message))
                .setPositiveButton(resources.getString(R.string.yes), ::onExitConfirmed)
                .setNegativeButton(resources.getString(R.string.no), null).show()
            return
        }
        // With fragments on the stack, the default handling pops the newest one.
        super.onBackPressed()
        Log.e("isBack","1")

    }

    /**
     * Detects the keyboard by height: the root view's height minus the container's. At density 3
     * the 300 dp threshold is 900 px. A 2400 px root and a 1300 px container differ by 1100 px and
     * count as keyboard visible; a difference of 200 px does not.
     */
    override fun onGlobalLayout() {
        val heightDiff = rlParentContainer.rootView.height - rlParentContainer.height

        // Threshold to determine whether the keyboard is visible or not
        val MAX_BORDER = 300

        if (heightDiff > ViewUtils.dpToPx(this, MAX_BORDER)) {
            // Keyboard is visible
            if (isBottomNavigationVisible) {
                // Hides the bar and its line while the keyboard is up; the next pass with a small
                // difference shows them again.
                _relativenavigation!!.visibility = View.GONE
                navigation_line!!.visibility =View.GONE
            } else {
                rlParentContainer.setPadding(0, 0, 0, 0)
            }


        } else {
            // Keyboard is hidden
            if (isBottomNavigationVisible) {
                _relativenavigation!!.visibility = View.VISIBLE
                navigation_line!!.visibility =View.VISIBLE
            } else {
                val scale: Float = resources.displayMetrics.density

                rlParentContainer.setPadding(0, 0, 0, 0)
            }

        }
    }

    /**
     * Looks up the platform's navigation_bar_height dimension. getIdentifier returns 0 when the
     * name is unknown, and then 0 is returned instead of reading a missing resource.
     */
    fun getHeightBottomBar(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * Same lookup for status_bar_height, without the zero check. With id 0, getDimensionPixelSize
     * throws Resources.NotFoundException.
     */
    fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    private fun showDummyNotification() {

    }

    /**
     * Private accessor for the lazy property; the first call fetches the service.
     */
    private fun getNotificationManager(): NotificationManager {
        return notificationManager
    }

    // The store loaded by DefaultViewModel goes to onStoreLoaded, which caches it and its endpoints.
    private fun onStoreData(activity: NewMainActivity, store: DataStore) {
        activity.onStoreLoaded(store)
    }

    // Each loaded list is cached as JSON at once, so the screens that read the cache see this load.
    private fun onSettingDataLoaded(list: List<SettingResponse>) {
        // An empty list is stored as "[]". Each new result replaces the previous text under its
        // key.
        NewSharedPreference.getInstance().putString("responseSettingData", Gson().toJson(list))
    }

    private fun onSideMenuCategoryLoaded(list: List<CustomerSideMenuCategoryRespnse>) {
        NewSharedPreference.getInstance().putString("_menuCategoryData", Gson().toJson(list))
    }

    private fun onLoadMenuData(list: List<CustomerSideMenuRespnse>) {
        NewSharedPreference.getInstance().putString("_menuData", Gson().toJson(list))
    }

    private fun onSideMenuPagesLoaded(list: List<CustomerSideMenuIncludeRespnse>) {
        NewSharedPreference.getInstance().putString("_menuIncludeData", Gson().toJson(list))
    }

    /**
     * Fixes the order of the five bar items. Index i here pairs with store item i in initview and
     * onNavigationItemSelected, and store items beyond the fifth are ignored.
     */
    private val bottomMenuIds = intArrayOf(R.id.action_home, R.id.action_search, R.id.action_category, R.id.action_cart, R.id.action_account)

    // Binds the views, names the bottom menu items and loads their icons from the store's
    // bottom menu, and shows the default item's screen when the container is empty.
    private fun initview() {
        // The views are bound on each call, including re-runs from applyLanguage, so the fields
        // point at the current content view.
        rlParentContainer = findViewById(R.id.rlParentContainer)
        bottomView = findViewById(R.id.bottomView)
        _relativenavigation = findViewById(R.id._relativenavigation)
        _webview_navigation = findViewById(R.id._webview_navigation)
        navigation_line = findViewById(R.id.navigation_line)
        navigationView = findViewById(R.id.navigation)
        _floatingMyApps = findViewById(R.id._floatingMyApps)
        // The listener is set before the default tab is selected at the end, so that selection
        // reaches onNavigationItemSelected.
        navigationView!!.setOnNavigationItemSelectedListener(this)
        try {
            val store = NewSharedPreference.getInstance().selectedNewStore!!
            val items = store.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
            // Walks the five ids. With three store items, the last two menu entries are hidden and
            // skipped.
            for (i in bottomMenuIds.indices) {
                val menuItem = navigationView!!.menu.findItem(bottomMenuIds[i])
                if (i >= items.size) {
                    menuItem.isVisible = false
                    continue
                }
                menuItem.title = items[i].item_name
                // A later default item overrides an earlier one.
                if (items[i].is_default == 1) _intPosition = i
                // A failure for one item skips only that item's icon; its title and default flag
                // are already set.
                try {
                    // Flaticon items use aws_url/user_id/app_id/icons/item_icon, built from
                    // app_icon_screen. Other items pick the light, bold or regular icon directory
                    // by item_icon_type, with any other type meaning regular, and then append the
                    // icon name.
                    icon_path = if (items[i].item_icon_newtype == "flaticon") {
                        "${store.aws_url}/${store.theme!!.app_icon_screen!!.user_id}/${store.theme!!.app_icon_screen!!.app_id}/icons/${items[i].item_icon}"
                    } else {
                        val dir = when (items[i].item_icon_type) {
                            "light" -> store.aws_directory!!.icons!!.light
                            "bold" -> store.aws_directory!!.icons!!.bold
                            else -> store.aws_directory!!.icons!!.regular
                        }
                        "${store.aws_url}/$dir/${items[i].item_icon}"
                    }
                    // An empty icon name makes no request, so the layout's icon stays. Glide loads
                    // the bitmap asynchronously, and each position hands it to its own target
                    // class together with the menu item.
                    if (items[i].item_icon.isNotEmpty()) {
                        val request = Glide.with(this).asBitmap().load(icon_path)
                        when (i) {
                            0 -> request.into(MenuIconTarget2(menuItem, this))
                            1 -> request.into(MenuIconTarget3(menuItem, this))
                            2 -> request.into(MenuIconTarget4(menuItem, this))
                            3 -> request.into(MenuIconTarget5(menuItem, this))
                            else -> request.into(MenuIconTarget6(menuItem, this))
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
        // With a portal session, the apps screen opens over this one. Otherwise the portal login
        // opens and this activity finishes.
        _floatingMyApps?.setOnClickListener {
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                startActivity(Intent(this, Portal_MyApps_Activity::class.java))
            } else {
                startActivity(Intent(this, Portal_Login_Activity::class.java))
                finish()
            }
        }
        // Runs only when no fragment is in the container, as on a first creation. When the system
        // restores the activity, the restored fragment stays and no tab is reselected. Setting
        // selectedItemId calls the listener, which shows the default tab.
        if (supportFragmentManager.findFragmentById(R.id.homeContainer) == null) {
            navigationView!!.selectedItemId = bottomMenuIds[_intPosition]
        }
    }

    // The bottom navigation shows the chosen item's screen in R.id.homeContainer. The store's
    // bottom menu item at the same position names the screen by its item_type; without one, the
    // position decides (Home, Search, Category, Cart, Account).
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // indexOf returns -1 for an id outside bottomMenuIds. The list lookup then throws,
        // itemType stays empty, and the position fallback picks the account screen.
        val position = bottomMenuIds.indexOf(item.itemId)
        var itemType = ""
        try {
            // A store with fewer items than the position also throws here and falls back to the
            // position.
            itemType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![position].item_type
        } catch (e: Exception) {
        }
        // Types are matched exactly. Any other value, for example "HOME" in capitals, falls back
        // to the position: 0 home, 1 search, 2 category, 3 cart, anything else account.
        val fragment: Fragment = when (itemType) {
            "home" -> CustomerHomeFragment()
            "search", "product_search" -> CustomerProductSearchFragment()
            "category", "product_categories" -> CustomerProductCategoryFragment()
            "cart" -> CustomerCartFragment()
            "profile" -> CustomerMyAccountFragment()
            "main_menu" -> CustomerSideMenuFromBottomNaviagtionFragment()
            "settings" -> CustomerSettingsFragment()
            else -> when (position) {
                0 -> CustomerHomeFragment()
                1 -> CustomerProductSearchFragment()
                2 -> CustomerProductCategoryFragment()
                3 -> CustomerCartFragment()
                else -> CustomerMyAccountFragment()
            }
        }
        // Records the chosen type, which is empty when the position fallback was used.
        _framentStatus = itemType
        // "1" tells the screens opened from a tab to end the activity on back; a tab's root leaves it clear.
        NewSharedPreference.getInstance().putString("FromBottom", "")
        // Pops every back stack entry, so the new tab starts with an empty stack and back on it
        // shows the exit question.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Replaces the container's fragment under the tag FirstFragmentHome without adding to the
        // back stack. commit is asynchronous and throws IllegalStateException if called after the
        // activity has saved its state.
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, fragment, "FirstFragmentHome").commit()
        // Returning true lets the bar mark the item as selected.
        return true
    }
}

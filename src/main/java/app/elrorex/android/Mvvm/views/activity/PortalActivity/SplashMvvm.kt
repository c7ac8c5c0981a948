/*
 * Launch screen that fills shared preferences for the rest of the app and then picks the first
 * real screen. onCreate resets per-session flags, records device and version data, and calls
 * getStore. getStore writes the service hosts and client credentials, then branches on whether
 * NewSharedPreference already holds a store object. With a cached store it restores currency and
 * language and routes after one second. Without one it writes default endpoint URLs and calls
 * observeViewModel, which fetches the store configuration, copies theme settings and versioned
 * routes into preferences, and then routes through checkLoginPrefrence and inAppConditions. All
 * state is shared through the NewSharedPreference singleton and Constants, so the order of writes
 * decides what later readers see.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Html
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.services.LoginService
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewConstants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.Mvvm.views.activity.AuthActivity
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MultiSiteActivity.CustomerMultiSiteActivity
import app.elrorex.android.R
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.Gson
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Its only view is the new_splash layout. It leaves by starting another activity and calling
 * finish(), or by the HTTP 420 dialog whose OK button finishes it.
 */
class SplashMvvm : AppCompatActivity() {

    /**
     * Language code chosen in getStore or in the store-data observer, with underscores turned into
     * hyphens, for example "en-US". It is the value passed to applyLanguage.
     */
    var lan: String? = null
    /**
     * First hyphen-separated segment of lan, for example "en" for "en-US". It is "ab" for
     * Traditional Chinese, and the whole of lan when lan has no hyphen, because the catch blocks
     * assign lan itself.
     */
    var first: String? = null
    /**
     * Second hyphen-separated segment of lan, for example "US" for "en-US". When lan has no
     * hyphen, splited[1] throws before this is assigned, so it keeps whatever value it had.
     */
    var second: String? = null
    /**
     * Created at the start of the branch logic in getStore. observeViewModel reads it, so getStore
     * must assign it first, or the lateinit read throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DefaultViewModel
    /**
     * Holds the preference singleton once onCreate has written the UDID. The rest of this class
     * calls NewSharedPreference.getInstance() directly instead.
     */
    internal lateinit var spMain: NewSharedPreference
    /**
     * Set to this activity at the top of onCreate. The ANDROID_ID reads, the UDID write and
     * generateKeyHash all read it, so the assignment must come before them.
     */
    internal lateinit var ctx: Context


    /**
     * Runs once per creation of the splash. It shows the layout, clears session flags, stores
     * device and version data, and subscribes to push. It then hands off to getStore, which ends
     * either in a delayed route or in a network fetch that routes when it completes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before any work, so the splash is on screen while getStore and the
        // fetch run.
        setContentView(R.layout.new_splash)

        // Mobile Ads SDK setup is wrapped so that an exception from it does not stop the splash.
        // The exception is dropped without logging.
        try {
            MobileAds.initialize(this)
        } catch (e: Exception) {

        }
        // Must run before the ANDROID_ID reads and the generateKeyHash call below, which use ctx.
        // Reading the lateinit field before this line would throw.
        ctx = this//initialize current instance


        // Clears per-session navigation and cache flags on each creation of this screen, so values
        // left by the previous run do not carry into this one. These are webview markers, cached
        // menu JSON, the cart marker and the API-hit markers. All writes share one try, so a
        // failure on one write skips the writes after it.
        try {
            NewSharedPreference.getInstance().putString("isLoadWebview", "0")
            NewSharedPreference.getInstance().putString("isFirstOne", "0")
            NewSharedPreference.getInstance().putString("isFirstTwo", "0")
            // The three cached menu JSON keys are emptied. Screens reading them see an empty
            // string until new menu data is written.
            NewSharedPreference.getInstance().putString("_menuIncludeData", "")
            NewSharedPreference.getInstance().putString("_menuCategoryData", "")
            NewSharedPreference.getInstance().putString("_menuData", "")
            // Constants.defaultFail holds the message shown in the HTTP 420 dialog in
            // observeViewModel. That dialog needs this text to be non-empty, so clearing it here
            // means a message from an earlier run cannot show the dialog by itself.
            NewSharedPreference.getInstance().putString(Constants.defaultFail, "")
            // FromMenu is written as "0" here and as the empty string a few lines below, so "" is
            // the value that remains.
            NewSharedPreference.getInstance().putString("FromMenu", "0")
            NewSharedPreference.getInstance().putString("isCart", "0")
            // ApiHitStatus and isDefaultHitStatus start each launch at "0". Any code that reads
            // them sees "0" until a request in this session writes a new value.
            NewSharedPreference.getInstance().putString("ApiHitStatus", "0")
            NewSharedPreference.getInstance().putString("isDefaultHitStatus", "0")
            NewSharedPreference.getInstance().putString("isOpenWebview", "0")
            NewSharedPreference.getInstance().putString("isProductListPage", "0")

            // This second group resets navigation-origin markers to the empty string rather than
            // "0". Readers of these keys should treat "" as the unset value.
            NewSharedPreference.getInstance().putString("FromBottom", "")
            NewSharedPreference.getInstance().putString("FromMenu", "")
            NewSharedPreference.getInstance().putString("isBottom", "")
            NewSharedPreference.getInstance().putString("from", "")
            // ProductAdddedInRecent keeps its spelling as the key; any code reading it must use
            // the same triple-d spelling.
            NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "")
        } catch (e: Exception) {
        }

        // Reads ANDROID_ID twice, once through the activity's resolver and once through ctx, and
        // logs both. Neither value is stored by this block, and any exception is ignored.
        try {
            val mID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val mID2 = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
                .toString()

            Log.e("mId", mID.toString())
            Log.e("mId", mID2.toString())
        } catch (e: Exception) {
        }

        // Stores ANDROID_ID under "UDID". This write is outside any try, so it depends on ctx
        // being set. Settings.Secure.getString returns a nullable String, and toString() on null
        // gives the text "null", so a missing id is stored as "null".
        NewSharedPreference.getInstance().putString(
            "UDID",
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID).toString()
        )
        // From here on spMain refers to the same singleton that the calls above and below use.
        spMain = NewSharedPreference.getInstance()

        // Subscribes this install to a Firebase Cloud Messaging topic named after the package. For
        // example, package com.example.shop subscribes to the topic com.example.shop-android, so
        // messages published to that topic reach this device. Failures are swallowed.
        try {
            val name = applicationContext.packageName + "-android"
            Log.e("PackageName", name)
            Firebase.messaging.subscribeToTopic(name)
        } catch (e: Exception) {
        }

        // getStore only schedules delayed work or starts an asynchronous fetch, so the steps after
        // it still finish before any routing callback runs on the main thread. For the same
        // reason, the screen-height value is in preferences before the next screen starts.
        getVersionInfo()
        // This is the only call that decides the flow. The cached-store branch ends in
        // proceedAfterSplash; the other branch ends in the storeDataModel observer.
        getStore()
        // Only logs the signing-certificate hashes; nothing below depends on it.
        generateKeyHash(ctx)
        try {
            // Stores the screen height from Utils under Constants.screenSize for use by other
            // screens. A failure leaves the previous value in place.
            NewSharedPreference.getInstance()
                .putInt(Constants.screenSize, Utils.getScreenHeight(this))
        } catch (e: Exception) {
        }

    }

    /**
     * Stores the app's versionName under Constants.VERSIONNAME. If the package lookup throws
     * NameNotFoundException, the stack trace is printed and the empty string is stored, because
     * versionName starts as "".
     */
    private fun getVersionInfo() {
        var versionName = ""
        try {
            versionName = this.packageManager.getPackageInfo(this.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        NewSharedPreference.getInstance().putString(Constants.VERSIONNAME, versionName)
    }


    /**
     * Configures hosts and client credentials, then runs one of two branches. If a store is
     * cached, it restores currency and language and schedules proceedAfterSplash. If not, it
     * writes default endpoint URLs and starts the fetch through observeViewModel. The choice
     * depends only on whether selectedNewStore is null.
     */
    private fun getStore() {
        // environment is fixed to "live". In the non-demo branch that selects the "live" case. In
        // the demo branch, whose when has no "live" case, the else case runs and writes the live
        // hosts plus the live static URL and portal settings.
        val environment = "live"

        // Both values start as "" and are then replaced by the launching intent's extras.
        // getStringExtra returns null when an extra is absent, so either may end up null.
        var AmsClientID: String? = ""
        var AmsClientSecret: String? = ""

        // If reading the intent throws, both values are reset to the empty string. The check below
        // treats that like an absent id.
        try{
            AmsClientID = intent.getStringExtra("AmsClientID")
            AmsClientSecret = intent.getStringExtra("AmsClientSecret")

        }
        catch (e: Exception){
            AmsClientID = ""
            AmsClientSecret = ""
        }




        // wacApp.IS_DEMO selects between two credential rules. Outside demo mode the credentials
        // are overwritten on each launch: from the intent when an id is supplied, otherwise from
        // this class's constants. In demo mode the constants are written only when no client id is
        // stored yet.
        if(!wacApp.IS_DEMO){
            Log.e("Condition","MainIf")
            Log.e("ASC", AmsClientID.toString())

            // An id counts as supplied only when it is non-null and non-empty. An id of "" falls
            // through to the constants in the else branch.
            if (AmsClientID != null && AmsClientID != ""){
                // Chooses the two hosts by environment. AMS_WEBSITE_LINK is the base that getStore
                // later appends default endpoint paths to. AMS_LINK is stored here but not read
                // elsewhere in this class.
                when (environment) {
                    "live" -> {

                        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://wordpress.api.storeportal.example/api/wc/")
                        NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://admin.storeportal.example/api/user/") // live
                    }
                    "stage" -> {
                        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://stage.wordpress.api.storeportal.example/api/wc/")
                        NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://stage.admin.storeportal.example/api/user/") // Stage
                    }
                    "test" -> {
                        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://test.wordpress.api.storeportal.example/api/wc/")
                        NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://test.admin.storeportal.example/api/user/") // Test
                    }
                    else -> {
                        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://wordpress.api.storeportal.example/api/wc/")
                        NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://admin.storeportal.example/api/user/") // Live
                    }

                }

                // The supplied credentials are stored twice: under the working keys AMS_CLIENT_ID
                // and AMS_CLIENT_SECRET, and under the INTENT_ keys that keep the values the
                // intent carried. The secret is asserted non-null, so this branch expects the
                // secret extra whenever the id extra is present.
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID,AmsClientID)
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET,AmsClientSecret!!)
                NewSharedPreference.getInstance().putString(Constants.INTENT_AMS_CLIENT_ID, AmsClientID)
                NewSharedPreference.getInstance().putString(Constants.INTENT_AMS_CLIENT_SECRET, AmsClientSecret)


            }

            else{
                Log.e("Condition","If")
                // No id came from the intent. The same host selection runs, and the companion
                // constants are written as credentials. The INTENT_ keys are left as they were.
                when (environment) {
                    "live" -> {
                        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://wordpress.api.storeportal.example/api/wc/")
                        NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://admin.storeportal.example/api/user/") // live
                    }
                    "stage" -> {
                        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://stage.wordpress.api.storeportal.example/api/wc/")
                        NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://stage.admin.storeportal.example/api/user/") // Stage
                    }
                    "test" -> {
                        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://test.wordpress.api.storeportal.example/api/wc/")
                        NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://test.admin.storeportal.example/api/user/") // Test
                    }
                    else -> {
                        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://wordpress.api.storeportal.example/api/wc/")
                        NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://admin.storeportal.example/api/user/") // Live
                    }

                }
                // These overwrite any credentials stored by an earlier launch, so a non-demo
                // launch without intent extras always ends up with the companion constants.
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, AMS_CLIENT_ID)
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, AMS_CLIENT_SECRET)
            }
        }

        else{
            Log.e("Condition","MainElse")

            // Demo mode also writes AMS_STATIC_URL and sets two fields on Constants,
            // CLIENT_PORTAL_URL and AMSEnvironment. Those two are plain in-memory fields, set
            // again each time getStore runs in demo mode.
            when (environment) {
                "dev" -> {
                    NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://dev.wordpress.api.storeportal.example/api/wc/")
                    NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://dev.admin.storeportal.example/api/user/")
                    NewSharedPreference.getInstance().putString(Constants.AMS_STATIC_URL,"https://s3.us-east-1.amazonaws.com/storeportal-test-uploads/")
                    Constants.CLIENT_PORTAL_URL = "https://dev.app.storeportal.example/"
                    Constants.AMSEnvironment = "dev"
                }
                "stage" -> {
                    NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://stage.wordpress.api.storeportal.example/api/wc/")
                    NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://stage.admin.storeportal.example/api/user/")//staging
                    NewSharedPreference.getInstance().putString(Constants.AMS_STATIC_URL,"https://s3.us-east-1.amazonaws.com/storeportal-stage-uploads/")

                    Constants.CLIENT_PORTAL_URL = "https://stage.app.storeportal.example/"

                    Constants.AMSEnvironment = "stage"
                }
                "test" -> {
                    NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://test.wordpress.api.storeportal.example/api/wc/")
                    NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://test.admin.storeportal.example/api/user/") // test
                    NewSharedPreference.getInstance().putString(Constants.AMS_STATIC_URL,"https://s3.us-east-1.amazonaws.com/storeportal-test-uploads/")

                    Constants.CLIENT_PORTAL_URL = "https://test.app.storeportal.example/"
                    Constants.AMSEnvironment = "test"
                }
                else -> {
                    // This case runs for environment "live", because this when lists only "dev",
                    // "stage" and "test". It sets AMSEnvironment to "live" and points all four
                    // values at the live hosts.
                    NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://wordpress.api.storeportal.example/api/wc/")
                    NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://admin.storeportal.example/api/user/") // live
                    NewSharedPreference.getInstance().putString(Constants.AMS_STATIC_URL,"https://s3.us-east-1.amazonaws.com/storeportal-live-uploads/")

                    Constants.CLIENT_PORTAL_URL = "https://app.storeportal.example/"
                    Constants.AMSEnvironment = "live"

                }
            }

            // Seeds the credentials only when no client id is stored, so an id saved during an
            // earlier session is kept across demo launches. The secret is written only together
            // with the id.
            if(NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID).toString() == ""){
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, AMS_CLIENT_ID)
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, AMS_CLIENT_SECRET)

            }
        }

        // ViewModelProvider ties DefaultViewModel to this activity, so the same instance survives
        // a configuration change. It is created before the branch even though only the fetch path
        // uses it.
        viewModel = ViewModelProvider(this)[DefaultViewModel::class.java]
        // A non-null selectedNewStore means the preference singleton already holds a store object.
        // This path routes from that object and makes no request through the ViewModel.
        if (NewSharedPreference.getInstance().selectedNewStore != null) {

            // Copies the cached store's currency symbol into preferences. currency_symbol is read
            // through toString(), so a null symbol is stored as the text "null" rather than
            // throwing.
            try {
                NewSharedPreference.getInstance().putString(Constants.currencySymbolKey, NewSharedPreference.getInstance().selectedNewStore!!.currency_symbol.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The stored symbol can hold HTML entities. Html.fromHtml turns e.g. "&#36;" into "$"
            // before it is shown.
            Constants.currencySymbol = Html.fromHtml(NewSharedPreference.getInstance().getString(Constants.currencySymbolKey)).toString()
            // Shipping is enabled unconditionally on this path, just as after a fresh fetch in
            // observeViewModel.
            NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)


            // One outer try covers all language handling. Any exception here skips the rest of it
            // and leaves the language unapplied, including a null theme, add-on or feature object
            // hit by !!. The delayed route below still runs.
            try {
                val supportedlanguages = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature


                // Language support counts as on only when the feature object exists and its status
                // is exactly 1. A null status or any other number takes the else branch, which
                // applies whatever code is already stored.
                if( supportedlanguages != null && supportedlanguages.status != null && supportedlanguages.status == 1) {
                    // An empty stored code means no language has been chosen yet, so the store's
                    // default language becomes the stored code. Otherwise the stored choice is
                    // kept.
                    if (NewSharedPreference.getInstance().getString(Constants.languageCode).isEmpty()) {
                        Log.e("Language-If", NewSharedPreference.getInstance().getString(Constants.languageCode) )

                        try {
                            // The store language uses underscores, so "en_US" becomes "en-US",
                            // which is stored as is, with first "en" and second "US". A code with
                            // no hyphen, such as "fr", is still stored, but splited[1] throws and
                            // the catch sets first to "fr". A null language becomes the text
                            // "null" through toString().
                            lan = NewSharedPreference.getInstance().selectedNewStore!!.language.toString().replace("_", "-")
                            // Traditional Chinese is stored under the code "ab"
                            if (lan == "zh-TW") {
                                NewSharedPreference.getInstance().putString(Constants.languageCode, "ab")
                                first = "ab"
                            } else {
                                // The stored code is written before the split, so it is saved even
                                // when the split below throws.
                                NewSharedPreference.getInstance().putString(Constants.languageCode, lan!!)
                                val splited = lan!!.split("-")
                                first = splited[0]
                                second = splited[1]
                                second = splited[1]
                            }
                        } catch (e: Exception) {
                            first = lan
                        }
                        // applyLanguage receives lan itself, not the stored code. If lan is still
                        // null here, the !! throws and the outer catch absorbs it, so no language
                        // is applied on this launch.
                        applyLanguage(this, lan!!)
                    } else {
                        // The stored code came from an earlier launch or from a choice made
                        // elsewhere, and it takes priority over the store default.
                        Log.e("Language-else", NewSharedPreference.getInstance().getString(Constants.languageCode) )
                        try {
                            // Reuses the stored code. For example, "pt-BR" gives first "pt" and
                            // second "BR". A stored "ab" has no hyphen, so only first is set,
                            // through the catch.
                            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                            val splited = lan!!.split("-")
                            first = splited[0]
                            second = splited[1]
                        } catch (e: Exception) {
                            first = lan
                        }

                        applyLanguage(this, lan!!)
                    }
                } else {
                    try {
                        // Feature off: the stored code is still applied, even when it is empty. An
                        // empty string splits to a single empty element, so the catch sets first
                        // to "" and applyLanguage receives "".
                        lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                        val splited = lan!!.split("-")
                        first = splited[0]
                        second = splited[1]
                    } catch (e: Exception) {
                        first = lan
                    }
                    // applyLanguage has its own try on this branch only, so a failure in
                    // Utils.applyLanguage here does not reach the outer catch.
                    try {
                        applyLanguage(this, lan!!)
                    } catch (e: Exception) {

                    }
                }
            } catch (e: Exception) {

            }

            // Holds the splash for one second, then proceedAfterSplash routes and finishes.
            // Handler() with no argument binds to the current thread's Looper, which is the main
            // thread here because getStore runs from onCreate.
            Handler().postDelayed({ proceedAfterSplash() }, 1000)




        } else {
            // No cached store. Builds default endpoint URLs by appending fixed paths to
            // AMS_WEBSITE_LINK. The hosts written above end in a slash, so no separator is added:
            // that base plus "login" gives base/login. observeViewModel may later replace many of
            // these with versioned routes from the fetched config.
            try {
                // The base is read once. Each endpoint below uses this one value, so a host change
                // only needs the writes earlier in getStore.
                val ams_web_link = NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)
                // async-dashboard is the default for dashBoardApi. A v2 or v1 route from
                // api_ams_wc_get_async_dashboard replaces it later.
                NewSharedPreference.getInstance().putString(Constants.dashBoardApi, ams_web_link + "async-dashboard")
                // The password-reset default is lost-password.
                // api_ams_wc_post_send_password_reset_link can replace it.
                NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, ams_web_link + "lost-password")
                NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, ams_web_link + "wc-points-rewards-settings")
                NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, ams_web_link + "menu")
                NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, ams_web_link + "products/all-categories")
                // The pages path is written under two keys here, customerSideMenuPagesApi and
                // getPagesApi (below). Both are later overridden from the same
                // api_ams_wc_get_pages entry, so they stay equal after routing.
                NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, ams_web_link + "pages")
                NewSharedPreference.getInstance().putString(Constants.couponApi, ams_web_link + "coupons")
                NewSharedPreference.getInstance().putString(Constants.getBlogsApi, ams_web_link + "blogs")
                NewSharedPreference.getInstance().putString(Constants.getPagesApi, ams_web_link + "pages")
                // custom-posts is used for both the list key and the details key. Later they are
                // overridden from two separate config entries, so they can diverge.
                NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, ams_web_link + "custom-posts")
                NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, ams_web_link + "custom-posts")
                // user/auth-cookies is the default for getUserAuthApi.
                // api_ams_wc_get_user_auth_cookies can replace it.
                NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, ams_web_link + "user/auth-cookies")
                // user/profile is written under getUserProfileDetailsApi here and under
                // getUserProfileApi below. Both keys are overridden from
                // api_ams_wc_get_user_profile.
                NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, ams_web_link + "user/profile")
                NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, ams_web_link + "checkout-fields")
                NewSharedPreference.getInstance().putString(Constants.logoutApi, ams_web_link + "logout")
                NewSharedPreference.getInstance().putString(Constants.getCountryApi, ams_web_link + "countries")
                NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, ams_web_link + "orders")
                NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, ams_web_link + "paymentgateways")
                // register and login (next line) are the defaults that the first two versioned
                // blocks in observeViewModel replace.
                NewSharedPreference.getInstance().putString(Constants.getRegisterApi, ams_web_link + "register")
                NewSharedPreference.getInstance().putString(Constants.getLoginApi, ams_web_link + "login")
                NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, ams_web_link + "createorder")
                NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi, ams_web_link + "create-guest-order")
                NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, ams_web_link + "applicable-shipping-method")
                NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, ams_web_link + "verify-user")
                // change-password sits under user/profile in the default path, but its versioned
                // route comes from its own entry, api_ams_wc_post_user_profile_change_password.
                NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, ams_web_link + "user/profile/change-password")
                NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, ams_web_link + "user/profile")
                NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, ams_web_link + "all-blog-categories")
                NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, ams_web_link + "wc-points-rewards-effective-discount")
                NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, ams_web_link + "verify-cart-items")
                NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, ams_web_link + "orderdetails")
                NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, ams_web_link + "settings")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, ams_web_link + "products")
                // products/reviews is written twice, under getCustomerProductReviewApi and
                // getCustomerReviewApi (below). Both are overridden from
                // api_ams_wc_get_product_reviews.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, ams_web_link + "products/reviews")
                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, ams_web_link + "search-products")
                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, ams_web_link + "product-details")
                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, ams_web_link + "products/reviews")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, ams_web_link + "products/reviews/star-ratings")
                // This is the last default written. Failures in this block are swallowed, so a key
                // that was not written keeps its value from an earlier run.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, ams_web_link + "products/submit-reviews")
            } catch (e: Exception) {

            }

            // Starts the fetch only on this path. The try above swallows failures, so the fetch
            // starts even if some default URLs were not written.
            observeViewModel()
        }
    }

    /**
     * Starts the default-data fetch and attaches three LiveData observers to this activity's
     * lifecycle, so they stop receiving updates once it is destroyed. Success arrives through
     * storeDataModel. Its observer copies settings and routes into preferences and then routes to
     * the next screen.
     */
    private fun observeViewModel() {
        // defaultData is called before the observers attach. LiveData delivers its latest value to
        // an observer when it becomes active, so a result posted before attachment is still
        // received.
        viewModel.defaultData()
        // Each error report schedules another defaultData call one second later, unless the
        // screen is finishing by then.
        viewModel.defaultLoadError.observe(this) { isError ->
            if (isError == true) {
                // There is no retry count. While errors keep arriving, another request is made one
                // second after each error, until a success or until the activity is finishing.
                Handler().postDelayed({
                    if (!isFinishing) {
                        viewModel.defaultData()
                    }
                }, 1000)
            } else {
                Log.w("V2APICall", "Successfull")
            }
        }
        // Observed with an empty body, so loading changes have no visible effect on this screen.
        viewModel.loading.observe(this) {}

        // Runs for each store model the ViewModel posts. Everything below is in one try. An
        // exception anywhere, including any !! on a missing theme field, jumps to the catch at the
        // end, which routes at once without the one-second delay.
        viewModel.storeDataModel.observe(this) { storeDataModel ->

            try {
                // The store object in preferences is parsed from the raw JSON saved under
                // "responseDefaultModel", not taken from storeDataModel. The observer therefore
                // depends on that JSON having been saved before the model is posted. Currency and
                // language below read this parsed object, while the theme fields read
                // storeDataModel.
                val defaultPortalModel =
                    Gson().fromJson(
                        NewSharedPreference.getInstance().getString("responseDefaultModel"),
                        DataStore::class.java
                    )
                // From here on, inAppConditions and later launches read this parsed store. On the
                // next launch its presence sends getStore down the cached branch.
                NewSharedPreference.getInstance().selectedNewStore = defaultPortalModel
                try {
                    // HTTP 420 with a non-empty message shows a dialog whose OK button finishes
                    // the activity. The delayed route at the end checks the same code and skips
                    // routing, so the dialog is the only exit in that case. The copying below
                    // still runs while it is shown.
                    if (NewSharedPreference.getInstance()
                        .getString(Constants.defaultFailCode) == "HTTP 420" && NewSharedPreference.getInstance()
                            .getString(Constants.defaultFail) != ""
                    ) {
                        try {
                            // Building or showing the dialog is wrapped, so a failure there, for
                            // example a window problem, does not stop the copy below.
                            AlertDialog.Builder(this)
                                .setTitle("Error")
                                .setMessage(NewSharedPreference.getInstance().getString(Constants.defaultFail))
                                .setPositiveButton(
                                    resources.getString(R.string.ok)
                                ) { dialog, which -> finish() }
                                .show()
                        } catch (ex: Exception) {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Each setting is stored as a string by prefixing "", so a null field becomes
                // "null" and an Int 1 becomes "1". Readers compare against those strings. A null
                // parent object (theme, screen, add-on or data) throws on !! and ends the whole
                // copy.
                NewSharedPreference.getInstance()
                    .putString("ConsentForm", "" + storeDataModel.theme!!.subscription_add_ons!!.consent_form_feature!!.status)
                NewSharedPreference.getInstance()
                    .putString("ButtonTextColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_button_text_color)
                NewSharedPreference.getInstance()
                    .putString("ButtonColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_button_color)
                NewSharedPreference.getInstance()
                    .putString("ConsentFormTitle", "" + storeDataModel.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_title)
                NewSharedPreference.getInstance()
                    .putString("ConsentFormDescription", "" + storeDataModel.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_description)
                // The colours also apply !! to the field itself, so a missing primary or secondary
                // colour aborts the copy instead of storing "null".
                NewSharedPreference.getInstance()
                    .putString("PrimaryColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_primary_color!!)
                NewSharedPreference.getInstance()
                    .putString("SecondaryColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_secondary_color!!)
    
                NewSharedPreference.getInstance()
                    .putString("LoginBackGroundColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_bg_color!!)
                NewSharedPreference.getInstance()
                    .putString("LoginBackGroundImage", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_bg_image!!)
                // Background and logo paths come from aws_directory, not from theme. A missing
                // loginRegister, loginBackground or loginLogo entry throws on !!.
                NewSharedPreference.getInstance()
                    .putString("LoginScreenBackground", "" + storeDataModel.aws_directory!!.loginRegister!!.loginBackground!!.background)
                NewSharedPreference.getInstance()
                    .putString("LoginScreenAppId", "" + storeDataModel.theme!!.loginsignup_screen!!.app_id!!)
                // aws_url is required too; a null value aborts the copy through !!.
                NewSharedPreference.getInstance()
                    .putString("AwsUrl", "" + storeDataModel.aws_url!!)
                // user_id, the opacity values, and the logo image and text carry no !! on the
                // field, so nulls are stored as "null".
                NewSharedPreference.getInstance()
                    .putString("UserId", "" + storeDataModel.theme!!.loginsignup_screen!!.user_id)
                NewSharedPreference.getInstance()
                    .putString("LoginOpacityColor", "" + storeDataModel.theme!!.loginsignup_screen!!.opacity_color)
                NewSharedPreference.getInstance()
                    .putString("LoginOpacityPercent", "" + storeDataModel.theme!!.loginsignup_screen!!.opacity_percent)
                NewSharedPreference.getInstance()
                    .putString("AppLogoImage", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_app_logo_image)
                NewSharedPreference.getInstance()
                    .putString("AppLogoText", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_app_logo_text)
                NewSharedPreference.getInstance()
                    .putString("AppLogoTextColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_app_logo_text_color)
                NewSharedPreference.getInstance()
                    .putString("AppLogo", "" + storeDataModel.aws_directory!!.loginRegister!!.loginLogo!!.logo)
                // Flags from general_settings are stored in their string form. For example,
                // is_login_first_screen 1 becomes "1" under LoginPageDisplay, and booleans become
                // "true" or "false".
                NewSharedPreference.getInstance()
                    .putString("LoginPageDisplay", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.is_login_first_screen)
                NewSharedPreference.getInstance()
                    .putString("DisPlaySkip", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool)
                NewSharedPreference.getInstance()
                    .putString("FaceBookAllowed", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool)
                NewSharedPreference.getInstance()
                    .putString("GoogleAllowed", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool)
                NewSharedPreference.getInstance()
                    .putString("RegistrationAllowed", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.user_registration_allowed_bool)
                // The terms-and-conditions page URL is stored as given by the config and is not
                // checked here.
                NewSharedPreference.getInstance()
                    .putString("CustomerTermsAndCondition", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url)
                // disable_login_signup_module is written under two keys, SignInUpModule here and
                // DisableLoginSignUpModule below. Both always hold the same string.
                NewSharedPreference.getInstance()
                    .putString("SignInUpModule", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.disable_login_signup_module)
                // app_share_allowed_bool is likewise written twice, under DisplayShareOption and
                // AppShareOption.
                NewSharedPreference.getInstance()
                    .putString("DisplayShareOption", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool)
                NewSharedPreference.getInstance()
                    .putString("DisplayShareUrl", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.app_share_url)
                NewSharedPreference.getInstance()
                    .putString("HeaderPrimaryColor", "" + storeDataModel.theme!!.base_style!!.header_primary_color)
                NewSharedPreference.getInstance()
                    .putString("HeaderSecondaryColor", "" + storeDataModel.theme!!.base_style!!.header_secondary_color)
                NewSharedPreference.getInstance().putString(
                    "DisableLoginSignUpModule",
                    "" + storeDataModel.theme!!.app_settings!!.general_settings!!.disable_login_signup_module
                )
                NewSharedPreference.getInstance().putString(
                    "AppShareOption",
                    "" + storeDataModel.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool
                )
                // Business contact email and phone come from app_business_details. A null
                // app_business_details throws on !! and aborts the copy.
                NewSharedPreference.getInstance().putString(
                    "AppBusinessEmail",
                    "" + storeDataModel.theme!!.app_settings!!.app_business_details!!.business_contact_email
                )
                NewSharedPreference.getInstance().putString(
                    "AppBusinessCall",
                    "" + storeDataModel.theme!!.app_settings!!.app_business_details!!.business_contact_phone
                )
                // store_authorization is read from the model's top level. The stored string is
                // separate from the Int that inAppConditions compares through selectedNewStore.
                NewSharedPreference.getInstance().putString(
                    "StoreAuthorization",
                    "" + storeDataModel.store_authorization
                )
                NewSharedPreference.getInstance()
                    .putString("MenuType", "" + storeDataModel.theme!!.app_settings!!.menu!!.menu_type)
                // These menu flags apply !! to enable and include, so a null flag aborts the copy.
                // default_menus below has no !! and may be stored as "null".
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategories", "" + storeDataModel.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable!!)
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategoriesPages", "" + storeDataModel.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!)
                NewSharedPreference.getInstance()
                    .putString("CustomMenuBlog", "" + storeDataModel.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable!!)
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategoriesPagesEnable", "" + storeDataModel.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable!!)
                NewSharedPreference.getInstance().putString(
                    "DefaultMenu",
                    "" + storeDataModel.theme!!.app_settings!!.menu!!.default_menus
                )
                // The bottom menu has its own try. A missing app_bottom_menu leaves BottomMenuItem
                // as it was, and the rest of the copy continues.
                try {
                    NewSharedPreference.getInstance().putString(
                        "BottomMenuItem",
                        "" + storeDataModel.theme!!.app_settings!!.app_bottom_menu!!
                    )
                } catch (e: Exception) {
                }
                // The currency symbol comes from the parsed selectedNewStore, not from
                // storeDataModel. A null symbol is stored as "null"; a null store throws, and the
                // catch only prints the trace.
                try {
                    NewSharedPreference.getInstance().putString(Constants.currencySymbolKey,
                        "" + NewSharedPreference.getInstance().selectedNewStore!!.currency_symbol
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The stored symbol may be an HTML entity. Html.fromHtml turns it into its
                // character form; for example, "&#36;" becomes "$".
                Constants.currencySymbol =
                    Html.fromHtml(NewSharedPreference.getInstance().getString(Constants.currencySymbolKey)).toString()
                // Shipping is enabled unconditionally, as on the cached path in getStore.
                NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)
                var isLanEnable = false
                // This read applies !! to theme and subscription_add_ons outside any inner try. A
                // null there throws to the outer catch and skips language and route setup.
                val languageSupportFeature =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature
                // status is compared with equals(1), so only an exact 1 enables language support.
                // A status of 2, 0 or null leaves isLanEnable false.
                if (languageSupportFeature != null && languageSupportFeature.status != null && languageSupportFeature.status!!.equals(
                        1
                    )
                ) {
                    isLanEnable = true
                }
                if (isLanEnable) {
                    // An empty stored code means no choice exists yet, so the store's default
                    // language is adopted. Otherwise the stored code is kept, as in getStore.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.languageCode).isEmpty()
                    ){
                        Log.e("Language-If", NewSharedPreference.getInstance().getString(Constants.languageCode))
                        try {
                            // Same conversion as in getStore: "en_US" becomes "en-US". zh-TW is
                            // stored as "ab", and a code with no hyphen ends up with first equal
                            // to lan through the catch.
                            lan = NewSharedPreference.getInstance().selectedNewStore!!.language.toString()
                                .replace("_", "-");
                            if (lan == "zh-TW") {
                                NewSharedPreference.getInstance()
                                    .putString(Constants.languageCode, "ab");
                                first = "ab"
                            } else {
                                NewSharedPreference.getInstance()
                                    .putString(Constants.languageCode, lan!!);
                                first = lan!!.split("-")[0];
                                second = lan!!.split("-")[1];
                            }
                        } catch (ex: Exception) {
                            first = lan;
                        }
                        // If lan is null here, the !! throws past these inner tries to the outer
                        // catch, which routes at once without setting any versioned routes.
                        applyLanguage(this, lan!!);
                    } else {
                        Log.e("Language-else", NewSharedPreference.getInstance().getString(Constants.languageCode))
                        try {
                            // Reuses the stored code. For example, "de-AT" gives first "de" and
                            // second "AT".
                            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                            first = lan!!.split("-")[0];
                            second = lan!!.split("-")[1];
                        } catch (ex: Exception) {
                            first = lan;
                        }
                        applyLanguage(this, lan!!);
                    }
                } else {
                    try {
                        // Feature off: the stored code is applied as is, including "" when nothing
                        // was ever stored.
                        lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                        first = lan!!.split("-")[0];
                        second = lan!!.split("-")[1];
                    } catch (ex: Exception) {
                        first = lan;
                    }
                    // This call has no try of its own here, unlike the matching branch in
                    // getStore, so a failure in Utils.applyLanguage reaches the outer catch.
                    applyLanguage(this, lan!!);
                }
                // The routes from the store config are written whether or not language support is on.
                try {
                    // toString() turns a null config field into the text "null". A missing status
                    // therefore never equals "1", and its branch is skipped.
                    val api_v2_status: String = storeDataModel.api_v2_status.toString()
                    val api_v1_status: String = storeDataModel.api_v1_status.toString()
                    val api_v2_baseurl =
                        storeDataModel.api_v2_baseurl.toString()
                    val api_v1_baseurl =
                        storeDataModel.api_v1_baseurl.toString()

                    Log.e("apiV2Status",api_v2_status)
                    // Route mode. When v2 is enabled with a non-empty v2 base, each endpoint tries
                    // its v2 route and falls back to v1. Otherwise, when v1 is enabled with a
                    // base, only v1 routes apply. If neither holds, no key changes and the
                    // getStore defaults stay. Within an endpoint a route is used only when its
                    // status is exactly 1 and the route is not "".
                    if(api_v2_status == "1" && api_v2_baseurl != ""){
                        // Login. For example, v2 base "B2" with v2_status 1 and v2_route
                        // "auth/login" gives getLoginApi "B2/auth/login". With v2_status 0 and
                        // v1_status 1, v1_route "login" gives "B1/login", where B1 is
                        // api_v1_baseurl. With neither, the default login URL from getStore stays.
                        if(storeDataModel.api_version_info.api_ams_wc_login.v2_status != null && storeDataModel.api_version_info.api_ams_wc_login.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_login.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getLoginApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_login.v2_route)
                                )
                            } 
                            else {
                                // This is the fallback: when v2 is enabled but its route is empty,
                                // the v1 route is joined to api_v1_baseurl, the base it belongs to.
                                if(storeDataModel.api_version_info.api_ams_wc_login.v1_status != null && storeDataModel.api_version_info.api_ams_wc_login.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_login.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getLoginApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_login.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            // When v2 is disabled for this endpoint, the v1 route is joined to
                            // api_v1_baseurl, as in the v1 branch below.
                            if(storeDataModel.api_version_info.api_ams_wc_login.v1_status != null && storeDataModel.api_version_info.api_ams_wc_login.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_login.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getLoginApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_login.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Registration uses the same selection, written to getRegisterApi. When
                        // neither version qualifies, the getStore default (base plus "register")
                        // stays.
                        if(storeDataModel.api_version_info.api_ams_wc_register.v2_status != null && storeDataModel.api_version_info.api_ams_wc_register.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_register.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getRegisterApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_register.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_register.v1_status != null && storeDataModel.api_version_info.api_ams_wc_register.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_register.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getRegisterApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_register.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_register.v1_status != null && storeDataModel.api_version_info.api_ams_wc_register.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_register.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getRegisterApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_register.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Dashboard routes from api_ams_wc_get_async_dashboard replace the
                        // async-dashboard default in dashBoardApi. For example, v2 route
                        // "dashboard" gives "B2/dashboard".
                        if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.dashBoardApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.dashBoardApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.dashBoardApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Country list from api_ams_wc_get_countries, written to getCountryApi in
                        // place of the countries default.
                        if(storeDataModel.api_version_info.api_ams_wc_get_countries.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_countries.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_countries.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCountryApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_countries.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_countries.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_countries.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCountryApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_countries.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_countries.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCountryApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Payment gateways from api_ams_wc_get_payment_gateways, written to
                        // getPaymentGateWayApi. An empty v2 route with v2 enabled falls back to
                        // the v1 route on the v1 base.
                        if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getPaymentGateWayApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getPaymentGateWayApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getPaymentGateWayApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Settings from api_ams_wc_get_all_settings, written to
                        // getCustomerSettingApi in place of the settings default.
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_settings.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerSettingApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_settings.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomerSettingApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomerSettingApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Shipping methods from api_ams_wc_get_applicable_shipping_method, written
                        // to getApplicableShippingApi. If both statuses are 0, the
                        // applicable-shipping-method default stays.
                        if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getApplicableShippingApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getApplicableShippingApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getApplicableShippingApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Cart verification from api_ams_wc_post_verify_cart_items, written to
                        // getVerifyCartItemApi in place of verify-cart-items.
                        if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v2_status != null && storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getVerifyCartItemApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getVerifyCartItemApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getVerifyCartItemApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Order details from api_ams_wc_get_order_details, written to
                        // getOrderDetailsApi. The v1 fallback is joined to api_v1_baseurl, never
                        // to the v2 base.
                        if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_order_details.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getOrderDetailsApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_order_details.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getOrderDetailsApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getOrderDetailsApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Guest orders from api_ams_wc_post_create_guest_order, written to
                        // getCreateGuestOrderApi. This key is set independently of the logged-in
                        // order key in the next block.
                        if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v2_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCreateGuestOrderApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCreateGuestOrderApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCreateGuestOrderApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Logged-in orders from api_ams_wc_post_create_order, written to
                        // getCreateOrderApi in place of the createorder default.
                        if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v2_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_order.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCreateOrderApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_order.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCreateOrderApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCreateOrderApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route)
                                    )
                                }
                            }
                        }
                          
                        // Order history from api_ams_wc_get_orders, written to getMyOrderApi in
                        // place of orders.
                        if(storeDataModel.api_version_info.api_ams_wc_get_orders.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_orders.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_orders.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getMyOrderApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_orders.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_orders.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_orders.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getMyOrderApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_orders.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_orders.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getMyOrderApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Coupons from api_ams_wc_get_coupon, written to couponApi. A v2_status of
                        // null counts as off, so the v1 check decides.
                        if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_coupon.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.couponApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_coupon.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.couponApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.couponApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Side menu from api_ams_wc_get_menu, written to customerSideMenuApi in
                        // place of menu.
                        if(storeDataModel.api_version_info.api_ams_wc_get_menu.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_menu.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_menu.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerSideMenuApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_menu.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_menu.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_menu.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.customerSideMenuApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_menu.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_menu.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.customerSideMenuApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Categories from api_ams_wc_get_all_categories, written to
                        // customerGetAllCategoryApi in place of products/all-categories.
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_categories.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerGetAllCategoryApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_categories.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.customerGetAllCategoryApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.customerGetAllCategoryApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Blogs from api_ams_wc_get_blogs, written to getBlogsApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_blogs.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getBlogsApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_blogs.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getBlogsApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getBlogsApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Pages from api_ams_wc_get_pages, written to getPagesApi. The next block
                        // reads the same entry for the side-menu pages key.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pages.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pages.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getPagesApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getPagesApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getPagesApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // The same pages entry again, now written to customerSideMenuPagesApi.
                        // Both page keys therefore end with identical URLs after this step.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pages.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pages.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerSideMenuPagesApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.customerSideMenuPagesApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.customerSideMenuPagesApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Blog categories from api_ams_wc_get_all_blog_categories, written to
                        // getAllBlogCategoryApi in place of all-blog-categories.
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getAllBlogCategoryApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getAllBlogCategoryApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getAllBlogCategoryApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Points-and-rewards settings from api_ams_wc_get_pr_settings, written to
                        // customerRewardsSettingApi in place of wc-points-rewards-settings.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerRewardsSettingApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.customerRewardsSettingApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.customerRewardsSettingApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // Effective discount from api_ams_wc_get_pr_effective_discount, written to
                        // getEffectiveDiscountApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getEffectiveDiscountApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getEffectiveDiscountApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getEffectiveDiscountApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Custom post list from api_ams_wc_get_custom_posts, written to
                        // getCustomPostApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomPostApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomPostApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                                        )
                                    }
                                }
                            }
                        }
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomPostApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Custom post details use their own entry,
                        // api_ams_wc_get_custom_post_details, so they can leave the shared
                        // custom-posts default while the list key keeps it, or the other way
                        // round.
                        if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomPostDetailsApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomPostDetailsApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                                        )
                                    }
                                }
                            }
                        }
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomPostDetailsApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // User verification from api_ams_wc_verify_user, written to
                        // getVerifyUserApi in place of verify-user.
                        if(storeDataModel.api_version_info.api_ams_wc_verify_user.v2_status != null && storeDataModel.api_version_info.api_ams_wc_verify_user.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_verify_user.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getVerifyUserApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_verify_user.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_verify_user.v1_status != null && storeDataModel.api_version_info.api_ams_wc_verify_user.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getVerifyUserApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route)
                                        )
                                    }
                                }
                            }
                        }
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_verify_user.v1_status != null && storeDataModel.api_version_info.api_ams_wc_verify_user.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getVerifyUserApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // User profile from api_ams_wc_get_user_profile, written to
                        // getUserProfileApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserProfileApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getUserProfileApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                        )
                                    }
                                }
                            }
                        }
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getUserProfileApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // The same profile entry again, written to getUserProfileDetailsApi. After
                        // this step both profile keys hold the same URL.
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserProfileDetailsApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getUserProfileDetailsApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                        )
                                    }
                                }
                            }
                        }
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getUserProfileDetailsApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Auth cookies from api_ams_wc_get_user_auth_cookies, written to
                        // getUserAuthApi in place of user/auth-cookies.
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserAuthApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getUserAuthApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                                        )
                                    }
                                }
                            }
                        }
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getUserAuthApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Password change from api_ams_wc_post_user_profile_change_password,
                        // written to getUserChangePasswordApi.
                        if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status != null && storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserChangePasswordApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getUserChangePasswordApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getUserChangePasswordApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Logout from api_ams_wc_get_logout, written to logoutApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_logout.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_logout.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_logout.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.logoutApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_logout.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_logout.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_logout.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.logoutApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_logout.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_logout.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.logoutApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Checkout fields from api_ams_wc_get_checkout_fields, written to
                        // getCheckOutFieldApi in place of checkout-fields.
                        if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCheckOutFieldApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCheckOutFieldApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                                        )
                                    }
                                }
                            }
                        }
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCheckOutFieldApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Password-reset link from api_ams_wc_post_send_password_reset_link,
                        // written to customerForgetPasswordApi in place of lost-password.
                        if(storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status != null && storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerForgetPasswordApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.customerForgetPasswordApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                                        )
                                    }
                                }
                            }
                        }
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.customerForgetPasswordApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                                    )
                                }
                            }
                        }
                        
                        //Products API
                        if(storeDataModel.api_version_info.api_ams_wc_get_products.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_products.v2_status == 1){
                            // Product list from api_ams_wc_get_products, written to
                            // getCustomerProductsApi. For example, v2 route "products" gives
                            // "B2/products".
                            if(storeDataModel.api_version_info.api_ams_wc_get_products.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductsApi,
                                    api_v2_baseurl + "/" +(storeDataModel.api_version_info.api_ams_wc_get_products.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_products.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_products.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_products.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomerProductsApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_products.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_products.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_products.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_products.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomerProductsApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_products.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Product reviews from api_ams_wc_get_product_reviews, written to
                        // getCustomerProductReviewApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductReviewApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomerProductReviewApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomerProductReviewApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Product search from api_ams_wc_get_search_products, written to
                        // getCustomerSearchProductApi in place of search-products.
                        if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_search_products.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerSearchProductApi,
                                    api_v2_baseurl + "/" +(storeDataModel.api_version_info.api_ams_wc_get_search_products.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomerSearchProductApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomerSearchProductApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Product details from api_ams_wc_get_product_details, written to
                        // getCustomerDetailsApi in place of product-details.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_details.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerDetailsApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_details.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomerDetailsApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomerDetailsApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // The product-reviews entry again, now written to getCustomerReviewApi, so
                        // both review keys match after routing.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerReviewApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomerReviewApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomerReviewApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Star-rating summary from api_ams_wc_get_product_reviews_star_ratings,
                        // written to getCustomerProductReviewStarRating.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductReviewStarRating,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomerProductReviewStarRating,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomerProductReviewStarRating,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // Review submission from api_ams_wc_post_product_reviews, written to
                        // getCustomerProductSubmitReviewApi in place of products/submit-reviews.
                        // This is the last endpoint in v2 mode.
                        if(storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v2_status != null && storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v2_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductSubmitReviewApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v2_route)
                                )
                            } 
                            else {
                                if(storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getCustomerProductSubmitReviewApi,
                                            api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            if(storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getCustomerProductSubmitReviewApi,
                                        api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                                    )
                                }
                            }
                        }
                    } 
                    else if(api_v1_status == "1" && api_v1_baseurl != ""){
                        
                        // v1-only mode. It is reached when v2 is off or has no base, and
                        // api_v1_status is "1" with a non-empty v1 base. Each endpoint takes its
                        // v1 route only when v1_status is 1 and the route is non-empty; otherwise
                        // its getStore default stays. Login here: v1 route "login" gives
                        // "B1/login".
                        if(storeDataModel.api_version_info.api_ams_wc_login.v1_status != null && storeDataModel.api_version_info.api_ams_wc_login.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_login.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getLoginApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_login.v1_route)
                                )
                            }
                        } 
                        
                        // Registration from the v1 route only; any v2 fields for this entry are
                        // ignored in this mode.
                        if(storeDataModel.api_version_info.api_ams_wc_register.v1_status != null && storeDataModel.api_version_info.api_ams_wc_register.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_register.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getRegisterApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_register.v1_route)
                                )
                            }
                        } 
                        
                        // Dashboard v1 route, written to dashBoardApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.dashBoardApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                                )
                            }
                        } 
                        
                        // Countries v1 route, written to getCountryApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_countries.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_countries.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCountryApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route)
                                )
                            }
                        } 
                        
                        // Payment gateways v1 route, written to getPaymentGateWayApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getPaymentGateWayApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                                )
                            }
                        } 
                        
                        // Settings v1 route, written to getCustomerSettingApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerSettingApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route)
                                )
                            }
                        } 
                        
                        // Shipping-method v1 route, written to getApplicableShippingApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getApplicableShippingApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                                )
                            }
                        } 
                        
                        // Cart-verification v1 route, written to getVerifyCartItemApi.
                        if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getVerifyCartItemApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                                )
                            }
                        } 
                        
                        // Order-details v1 route, written to getOrderDetailsApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getOrderDetailsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route)
                                )
                            }
                        } 
                        
                        // Guest-order v1 route, written to getCreateGuestOrderApi.
                        if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCreateGuestOrderApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                                )
                            }
                        } 
                        
                        // Create-order v1 route, written to getCreateOrderApi.
                        if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCreateOrderApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route)
                                )
                            }
                        } 
                        
                        // Order-history v1 route, written to getMyOrderApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_orders.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_orders.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getMyOrderApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route)
                                )
                            }
                        } 
                        
                        // Coupon v1 route, written to couponApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.couponApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route)
                                )
                            }
                        } 
                        
                        // Menu v1 route, written to customerSideMenuApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_menu.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_menu.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerSideMenuApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route)
                                )
                            }
                        } 
                        
                        // Category v1 route, written to customerGetAllCategoryApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerGetAllCategoryApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route)
                                )
                            }
                        } 
                        
                        // Blog v1 route, written to getBlogsApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getBlogsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route)
                                )
                            }
                        } 
                        
                        // Pages v1 route, written to getPagesApi. The next block writes the same
                        // route to the side-menu pages key.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getPagesApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                )
                            }
                        } 
                        
                        // The same pages v1 route, written to customerSideMenuPagesApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerSideMenuPagesApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                )
                            }
                        } 
                        
                        // Blog-category v1 route, written to getAllBlogCategoryApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getAllBlogCategoryApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                                )
                            }
                        } 
                        
                        // Rewards-settings v1 route, written to customerRewardsSettingApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerRewardsSettingApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                                )
                            }
                        } 
                        
                        // Effective-discount v1 route, written to getEffectiveDiscountApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getEffectiveDiscountApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                                )
                            }
                        } 
                        
                        // Custom-post list v1 route, written to getCustomPostApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomPostApi, 
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                                )
                            }
                        } 
                        
                        // Custom-post details v1 route from its own entry, written to
                        // getCustomPostDetailsApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomPostDetailsApi, 
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                                )
                            }
                        } 
                         
                        // User-verification v1 route, written to getVerifyUserApi.
                        if(storeDataModel.api_version_info.api_ams_wc_verify_user.v1_status != null && storeDataModel.api_version_info.api_ams_wc_verify_user.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getVerifyUserApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route)
                                )
                            }
                        } 
                         
                        // Profile v1 route, written to getUserProfileApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserProfileApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                )
                            }
                        } 
                        
                        // The same profile v1 route, written to getUserProfileDetailsApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserProfileDetailsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                )
                            }
                        } 
                        
                        // Auth-cookie v1 route, written to getUserAuthApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserAuthApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                                )
                            }
                        } 
                        
                        // Password-change v1 route, written to getUserChangePasswordApi.
                        if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserChangePasswordApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                                )
                            }
                        } 
                        
                        // Logout v1 route, written to logoutApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_logout.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_logout.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.logoutApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route)
                                )
                            }
                        }  
                         
                        // Checkout-field v1 route, written to getCheckOutFieldApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCheckOutFieldApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                                )
                            }
                        }  
                        
                        // Password-reset v1 route, written to customerForgetPasswordApi.
                        if(storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerForgetPasswordApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                                )
                            }
                        } 
                         //Products API
                        if(storeDataModel.api_version_info.api_ams_wc_get_products.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_products.v1_status == 1){
                            // Product-list v1 route, written to getCustomerProductsApi.
                            if(storeDataModel.api_version_info.api_ams_wc_get_products.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_products.v1_route)
                                )
                            }
                        } 
                         
                        // Product-review v1 route, written to getCustomerProductReviewApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductReviewApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                )
                            }
                        } 
                         
                        // Product-search v1 route, written to getCustomerSearchProductApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerSearchProductApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route)
                                )
                            }
                        } 
                         
                        // Product-details v1 route, written to getCustomerDetailsApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerDetailsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route)
                                )
                            }
                        } 
                         
                        // The product-review v1 route again, written to getCustomerReviewApi.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerReviewApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                )
                            }
                        } 
                        
                        // Star-rating v1 route, written to getCustomerProductReviewStarRating.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductReviewStarRating,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                                )
                            }
                        } 
                        
                        // Review-submission v1 route, written to
                        // getCustomerProductSubmitReviewApi. This is the last route in v1 mode.
                        if(storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductSubmitReviewApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                                )
                            }
                        } 
                    } 
                } catch (e: Exception) {}
                // Once all writes are done, waits one second and routes, unless the stored failure
                // code is "HTTP 420". In that case the dialog shown earlier stays up and its OK
                // button finishes the activity. If reading the code throws, routing happens
                // anyway.
                Handler()
                    .postDelayed(
                        {
                            try {
                                if (NewSharedPreference.getInstance()
                                        .getString(Constants.defaultFailCode) != "HTTP 420"
                                ) {
                                    // checkLoginPrefrence starts the next activity, and finish()
                                    // removes the splash so that Back does not return to it.
                                    checkLoginPrefrence()
                                    finish()
                                }
                            } catch (ex: Exception) {
                                checkLoginPrefrence()
                                finish()
                            }
                        }, 1000
                    )
            } catch (e: Exception) {
                // Fallback when anything in the copy throws. The routing rule is the same but runs
                // at once. Values written before the failure stay in preferences; keys after it
                // keep their defaults or values from earlier runs.
                try {
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.defaultFailCode) != "HTTP 420"
                    ) {
                        checkLoginPrefrence()
                        finish()
                    }
                } catch (ex: Exception) {
                    checkLoginPrefrence()
                    finish()
                }
            }
        }
    }

    /**
     * Chooses between the portal flow and the store flow. In demo mode, a portal session or the
     * skip-portal flag goes on to inAppConditions, and otherwise AuthActivity opens. Outside demo
     * mode inAppConditions runs directly. Any exception opens NewCustomerLoginActivity instead,
     * including a null selectedNewStore hit inside inAppConditions.
     */
    private fun checkLoginPrefrence() {
        try {
            if (wacApp.IS_DEMO) {
                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_PORTAL_SESSION)
                ) {
                    // A portal session and a skipped portal lead to the same store routing; only
                    // the absence of both sends the user to AuthActivity.
                    inAppConditions()
                } else if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_SKIP_PORTAL)
                ) {
                    inAppConditions()
                } else {
                    startActivity(Intent(this, AuthActivity::class.java))
                    finish()
                }
            } else {
                inAppConditions()
            }
        } catch (e: Exception) {
            // This catch covers failures in the preference reads and anywhere in inAppConditions,
            // so the login screen is the fallback destination.
            startActivity(Intent(this, NewCustomerLoginActivity::class.java))
            finish()
        }
    }

    /**
     * Starts LoginService as a foreground service. startForegroundService needs API level 26 or
     * later, and the service must then call startForeground within a few seconds.
     */
    fun startService() {
        startForegroundService(Intent(this, LoginService::class.java))
    }

    /**
     * The cached-store path ends here: the same step the first-run path takes after GET default.
     */
    private fun proceedAfterSplash() {
        // Called from the delayed Runnable in getStore. The decision uses the cached
        // selectedNewStore as it stood at launch, because no fetch runs on this path.
        checkLoginPrefrence()
        finish()
    }

    // Picks the next screen from the selected store's multisite, consent-form and login settings.
    private fun inAppConditions() {
        // The country comes from the mobile network, so "in" becomes "IN". networkCountryIso is
        // empty when no network country is known, and then no connected store's country matches.
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue = manager.networkCountryIso
        var countryCode = countryCodeValue.uppercase(Locale.getDefault())


        // Multisite routing applies only when the multisite add-on status is 1. Any null in this
        // chain throws out to checkLoginPrefrence, which opens the login screen.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.multisite_support_feature!!.status == 1) {


            // More than one connected store is needed to enter the loop. With one store or none,
            // the else branch runs the single-site decision tree.
            if (NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store.size > 1) {
                // The first connected store that is not the parent for the current country routes,
                // and the loop stops there.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store.size) {
                    // Example: country "US" with stores [US parent, DE child]. Index 0 matches and
                    // is only logged; index 1 routes and breaks. If every store is a parent for
                    // the current country, the loop ends without starting anything here.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store.get(i).country_iso == countryCode && NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store.get(i).is_parent == 1) {
                        android.util.Log.e("Multi","Save cs ck")

                    } else {
                        // No site name stored yet, so the multisite picker opens. It receives a
                        // Bundle under "extra" whose "value" is "splash", which marks this screen
                        // as the caller.
                        if (NewSharedPreference.getInstance().getString(Constants.siteName) == "") {
                            val siteIntent  = Intent(this@SplashMvvm,
                                CustomerMultiSiteActivity::class.java)
                            val extras = Bundle()
                            extras.putString("value", "splash")
                            siteIntent.putExtra("extra", extras)
                            startActivity(siteIntent)
                            finish()
                        } else {
                            // A site is already chosen, so the consent, login-first, service,
                            // guest and first-launch checks decide the screen for the stored
                            // store.
                            android.util.Log.e("Multi","hit default1")

                            // The consent form can block entry only when both the add-on status
                            // and form_bool are 1. Then consentCheck must equal "1", or the form
                            // opens; an empty or any other value counts as not given.
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                                    if ((NewSharedPreference.getInstance()
                                            .getString(NewConstants.consentCheck) == "1"
                                                )
                                    ) {
                                        // With is_login_first_screen equal to 1, the route depends
                                        // on service, guest mode and first launch. Any other value
                                        // opens the main screen directly.
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                                            try {
                                                // A service value of 2 skips all login checks and
                                                // opens the main screen. Any other value goes on to
                                                // the guest and first-launch checks.
                                                if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                                    // A non-guest who has launched before goes to the
                                                    // main screen. A first-time non-guest gets islogin
                                                    // "1" and the login screen. A guest goes to the main
                                                    // screen.
                                                    if (NewSharedPreference.getInstance()
                                                            .getBoolean(Constants.IS_GUEST) == false
                                                    ) {
                                                        if (NewSharedPreference.getInstance()
                                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                        ) {
                                                            startActivity(
                                                                Intent(
                                                                    this@SplashMvvm,
                                                                    NewMainActivity::class.java
                                                                )
                                                            )
                                                            finish()
                                                        } else {
                                                            // islogin "1" is written only on routes that open
                                                            // NewCustomerLoginActivity, just before it starts.
                                                            NewSharedPreference.getInstance()
                                                                .putString("islogin", "1")
                                                            startActivity(
                                                                Intent(
                                                                    this@SplashMvvm,
                                                                    NewCustomerLoginActivity::class.java
                                                                )
                                                            )
                                                            finish()
                                                        }
                                                    } else {
                                                        // Guest mode bypasses login even though the login
                                                        // screen is configured to come first.
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewMainActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    }
                                                } else {
                                                    // Service 2 opens the main screen regardless of the
                                                    // guest and first-launch flags.
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            } catch (e: Exception) {
                                                // Fall back to the guest / first-launch check
                                                if (NewSharedPreference.getInstance()
                                                        .getBoolean(Constants.IS_GUEST) == false
                                                ) {
                                                    // Reached when reading service throws, for example
                                                    // when selectedNewStore is null here. The guest and
                                                    // first-launch checks run without the service test,
                                                    // so service 2 no longer forces the main screen.
                                                    if (NewSharedPreference.getInstance()
                                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                    ) {
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewMainActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    } else {
                                                        NewSharedPreference.getInstance()
                                                            .putString("islogin", "1")
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewCustomerLoginActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    }
                                                } else {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            }
                                        } else {
                                            // The login screen does not come first, so the main
                                            // screen opens with no login or first-launch check.
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        // Consent not yet recorded as "1", so the consent form
                                        // opens before any login or main screen.
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewConsentFormActvity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    // Consent add-on on but form_bool is not 1, so no form is
                                    // shown and the login-first tree runs as above.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                                        try {
                                            // Same service-2 shortcut as in the consent branch.
                                            if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                                if (NewSharedPreference.getInstance()
                                                        .getBoolean(Constants.IS_GUEST)==false
                                                ) {
                                                    if (NewSharedPreference.getInstance()
                                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                    ) {
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewMainActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    } else {
                                                        NewSharedPreference.getInstance()
                                                            .putString("islogin", "1")
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewCustomerLoginActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    }
                                                } else {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            } else {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } catch (e: Exception) {
                                            // Fallback when the service read throws: only the
                                            // guest and first-launch flags decide.
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_GUEST)==false
                                            ) {
                                                if (NewSharedPreference.getInstance()
                                                        .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                ) {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                } else {
                                                    NewSharedPreference.getInstance()
                                                        .putString("islogin", "1")
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewCustomerLoginActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            } else {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        }

                                    } else {
                                        // Login is not first, so the main screen opens.
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }
                            } else {
                                // The consent add-on is off, so this tree checks only the
                                // login-first setting, service, guest mode and first launch.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                                    try {
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_GUEST) == false
                                            ) {
                                                if (NewSharedPreference.getInstance()
                                                        .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                ) {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                } else {
                                                    NewSharedPreference.getInstance()
                                                        .putString("islogin", "1")
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewCustomerLoginActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            } else {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } catch (e: Exception) {
                                        // Same fallback without the service test.
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_GUEST) == false
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                            ) {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            } else {
                                                NewSharedPreference.getInstance()
                                                    .putString("islogin", "1")
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewCustomerLoginActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    }

                                } else {
                                    // Login is not first and consent is off, so the main screen
                                    // opens.
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }
                        }
                        // break stops the loop after the first store that routed or opened the
                        // picker, so at most one activity starts from this loop.
                        break
                    }

                }
            } else {
                // Multisite is on but with at most one connected store, so the same consent and
                // login tree runs without a country check.
                android.util.Log.e("Multi","hit default2")

                // Consent gate: both the add-on status and form_bool must be 1 before consentCheck
                // is consulted.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                        // consentCheck equal to "1" means consent is recorded, so routing
                        // continues to the login-first checks.
                        if ((NewSharedPreference.getInstance()
                                .getString(NewConstants.consentCheck) == "1")
                        ) {
                            // Login-first setting of 1 leads to the service, guest and
                            // first-launch checks; any other value opens the main screen.
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                                try {
                                    // Service 2 opens the main screen directly.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_GUEST) == false
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                            ) {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            } else {
                                                // First launch without guest mode: islogin is set
                                                // and the login screen opens.
                                                NewSharedPreference.getInstance()
                                                    .putString("islogin", "1")
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewCustomerLoginActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } catch (e: Exception) {
                                    // The service read failed, so the flags decide without the
                                    // service test.
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_GUEST) == false
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        } else {
                                            NewSharedPreference.getInstance()
                                                .putString("islogin", "1")
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewCustomerLoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }
                            } else {
                                // Login is not first, so the main screen opens after consent.
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } else {
                            // Consent not recorded, so the consent form opens.
                            startActivity(
                                Intent(
                                    this@SplashMvvm,
                                    NewConsentFormActvity::class.java
                                )
                            )
                            finish()
                        }
                    } else {
                        // The consent form is disabled by form_bool, so the login-first tree runs
                        // directly.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                            try {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_GUEST) == false
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        } else {
                                            NewSharedPreference.getInstance().putString("islogin", "1")
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewCustomerLoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } catch (e: Exception) {
                                // Fallback without the service test, as in the other trees.
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_GUEST) == false
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        NewSharedPreference.getInstance().putString("islogin", "1")
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }

                        } else {
                            // Login is not first, so the main screen opens.
                            startActivity(
                                Intent(
                                    this@SplashMvvm,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                } else {
                    // The consent add-on is off, so only the login-first, service, guest and
                    // first-launch checks apply.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_GUEST) == false
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        NewSharedPreference.getInstance().putString("islogin", "1")
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } catch (e: Exception) {
                            // Fallback when the service read throws.
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_GUEST) == false
                            ) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                ) {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    NewSharedPreference.getInstance().putString("islogin", "1")
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } else {
                        // Neither consent nor login-first applies, so the main screen opens.
                        startActivity(
                            Intent(
                                this@SplashMvvm,
                                NewMainActivity::class.java
                            )
                        )
                        finish()
                    }
                }
            }
        } else {

            // Without the multisite add-on, the same consent and login-first tree runs, with extra
            // authorization gates on the branches where no consent form applies.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                // form_bool 1 means the consent form is enabled for this store.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                    // Consent recorded, so the login-first checks follow. This branch has no
                    // store_authorization gate.
                    if ((NewSharedPreference.getInstance()
                            .getString(NewConstants.consentCheck) == "1")
                    ) {
                        // Login-first setting of 1 leads to the service, guest and first-launch
                        // checks.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                            try {
                                // Service 2 opens the main screen directly.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_GUEST) == false
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        } else {
                                            // First launch without guest mode: islogin "1" is set
                                            // and the login screen opens.
                                            NewSharedPreference.getInstance().putString("islogin", "1")
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewCustomerLoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } catch (e: Exception) {
                                // Fallback when the service read throws: guest and first-launch
                                // flags only.
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_GUEST) == false
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        NewSharedPreference.getInstance().putString("islogin", "1")
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }
                        } else {
                            // Login is not first, so the main screen opens.
                            startActivity(
                                Intent(
                                    this@SplashMvvm,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    } else {
                        // Consent not recorded, so the consent form opens.
                        startActivity(
                            Intent(
                                this@SplashMvvm,
                                NewConsentFormActvity::class.java
                            )
                        )
                        finish()
                    }
                } else {
                    // Consent add-on on but its form off. Login-first routing here also needs
                    // store_authorization other than 0 and disable_login_signup_module equal to 0;
                    // failing either opens the main screen.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                        // The ?. chain makes a null store or a null store_authorization compare as
                        // not equal to 0, so a null passes this gate.
                        if (NewSharedPreference.getInstance().selectedNewStore?.store_authorization != 0) {
                            // A null at any point in this ?. chain compares as not equal to 0, so
                            // it fails this gate and the main screen opens.
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings?.disable_login_signup_module == 0) {
                                try {
                                    // With both gates passed, service 2 still opens the main
                                    // screen directly.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_GUEST) == false
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                            ) {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            } else {
                                                NewSharedPreference.getInstance().putString("islogin", "1")
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewCustomerLoginActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } catch (e: Exception) {
                                    // Fallback without the service test, inside both authorization
                                    // gates.
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_GUEST) == false
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        } else {
                                            NewSharedPreference.getInstance().putString("islogin", "1")
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewCustomerLoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }
                            } else {
                                // The login/signup module is disabled, so the main screen opens
                                // without login.
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } else {
                            // store_authorization is 0, so the main screen opens without login.
                            startActivity(
                                Intent(
                                    this@SplashMvvm,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    } else {
                        // Login is not first, so the main screen opens.
                        startActivity(
                            Intent(
                                this@SplashMvvm,
                                NewMainActivity::class.java
                            )
                        )
                        finish()
                    }
                }
            } else {
                // Consent add-on off. Only the store_authorization gate applies here;
                // disable_login_signup_module is not checked on this branch.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                    // As above, a null store or a null store_authorization passes this != 0 test.
                    if (NewSharedPreference.getInstance().selectedNewStore?.store_authorization != 0) {
                        try {
                            // Service 2 opens the main screen directly.
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_GUEST) == false
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        NewSharedPreference.getInstance().putString("islogin", "1")
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } catch (e: Exception) {
                            // Fallback when the service read throws: guest and first-launch flags
                            // only.
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_GUEST) == false
                            ) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                ) {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    NewSharedPreference.getInstance().putString("islogin", "1")
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } else {
                        // store_authorization is 0, so the main screen opens without login.
                        startActivity(
                            Intent(
                                this@SplashMvvm,
                                NewMainActivity::class.java
                            )
                        )
                        finish()
                    }
                } else {
                    // Login is not first, so the main screen opens.
                    startActivity(
                        Intent(
                            this@SplashMvvm,
                            NewMainActivity::class.java
                        )
                    )
                    finish()
                }
            }
        }

    }


    /**
     * Delegates to Utils.applyLanguage, passing this activity as the context along with the given
     * code.
     */
    private fun applyLanguage(activity: Activity, language: String?) {
        Utils.applyLanguage(this, language)
    }

    companion object {
        /**
         * These credentials are written in getStore when no client id comes from the intent
         * outside demo mode, and in demo mode when no client id is stored yet.
         */
        const val AMS_CLIENT_ID: String = "YOUR_AMS_CLIENT_ID"
        const val AMS_CLIENT_SECRET: String = "YOUR_AMS_CLIENT_SECRET"

        /**
         * Logs, for each signing certificate of the app, the Base64 of its SHA digest; "SHA"
         * resolves to SHA-1 in the Java security providers. Base64.DEFAULT adds a line break, so
         * the logged text ends in a newline. The suppression silences the lint warning on
         * GET_SIGNATURES.
         */
        @SuppressLint("PackageManagerGetSignatures")
        fun generateKeyHash(ctx: Context) {
            try {
                val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
                for (signature in info.signatures) {
                    // A new digest is made for each signature, so each logged hash covers exactly
                    // one certificate.
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    Log.e(
                        "TAG_KEY_HASH",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT)
                    )
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Only the lookup and algorithm failures are caught here; in both cases the stack
                // trace is printed and nothing is logged under TAG_KEY_HASH.
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }


        /**
         * Getter-style access to the companion constant; it returns the same value that getStore
         * writes when no intent id is supplied.
         */
        fun getAMS_CLIENT_ID(): String? {
            return AMS_CLIENT_ID
        }

        /**
         * Getter-style access to the secret constant, paired with getAMS_CLIENT_ID.
         */
        fun getAMS_CLIENT_SECRET(): String? {
            return AMS_CLIENT_SECRET
        }
    }
}

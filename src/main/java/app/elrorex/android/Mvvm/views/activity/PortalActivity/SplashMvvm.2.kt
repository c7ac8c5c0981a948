package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.app.Activity
import android.os.Handler
import android.text.Html
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel

// Startup activity: stores the server endpoints, the language choice and the store-derived API addresses.
class SplashMvvm : AppCompatActivity() {

    private var viewModel: DefaultViewModel? = null

    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null

    private fun getStore() {
        // The value is fixed at "live", so each when block below only ever takes its "live"
        // branch, or else for the demo path. The "dev", "stage" and "test" branches need a
        // different value here to run.
        val environment = "live"

        var AmsClientID: String? = ""
        var AmsClientSecret: String? = ""

        // getStringExtra returns null for a missing extra. The catch only resets both values to
        // empty when reading the intent itself fails.
        try{
            val intent = intent
            AmsClientID = intent.getStringExtra("AmsClientID")
            AmsClientSecret = intent.getStringExtra("AmsClientSecret")

        }
        catch (e: Exception){
            AmsClientID = ""
            AmsClientSecret = ""
        }




        // The demo flag picks the path. Non-demo builds set only the two API links, while demo
        // builds also set the static file URL, CLIENT_PORTAL_URL and AMSEnvironment.
        if(!wacApp.IS_DEMO){
            Log.e("Condition","MainIf")
            Log.e("ASC", AmsClientID.toString())

            // Credentials from the launching intent replace the stored ones only when a non-empty
            // id arrives. Otherwise the companion defaults are written.
            if (AmsClientID != null && AmsClientID != ""){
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

                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID,AmsClientID)
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET,AmsClientSecret!!)
                // The intent values are saved under a second pair of keys as well, so they can be
                // told apart from the defaults written in the else branch.
                NewSharedPreference.getInstance().putString(Constants.INTENT_AMS_CLIENT_ID, AmsClientID)
                NewSharedPreference.getInstance().putString(Constants.INTENT_AMS_CLIENT_SECRET, AmsClientSecret)


            }

            else{
                Log.e("Condition","If")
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
                // Without intent credentials, the companion constants are written every time,
                // replacing whatever id was stored before.
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, AMS_CLIENT_ID)
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, AMS_CLIENT_SECRET)
            }
        }

        else{
            Log.e("Condition","MainElse")

            // The environment string also decides Constants.AMSEnvironment. That field is set only
            // on this demo path, and to the same name as the matched branch.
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
                    NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK,"https://wordpress.api.storeportal.example/api/wc/")
                    NewSharedPreference.getInstance().putString(Constants.AMS_LINK,"https://admin.storeportal.example/api/user/") // live
                    NewSharedPreference.getInstance().putString(Constants.AMS_STATIC_URL,"https://s3.us-east-1.amazonaws.com/storeportal-live-uploads/")

                    Constants.CLIENT_PORTAL_URL = "https://app.storeportal.example/"
                    Constants.AMSEnvironment = "live"

                }
            }

            // Defaults are written only when no client id is stored yet, so an id saved on an
            // earlier launch is kept.
            if(NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID).toString() == ""){
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, AMS_CLIENT_ID)
                NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, AMS_CLIENT_SECRET)

            }
        }

        // The view model is created before the branch so it exists on both paths, including the
        // observeViewModel call below.
        viewModel = ViewModelProvider(this)[DefaultViewModel::class.java]
        if (NewSharedPreference.getInstance().selectedNewStore != null) {

            try {
                // A failure here leaves any symbol saved on an earlier launch in place, and that
                // older value is then read back on the next line.
                NewSharedPreference.getInstance().putString(Constants.currencySymbolKey, NewSharedPreference.getInstance().selectedNewStore!!.currency_symbol.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The stored symbol can hold HTML entities. Html.fromHtml turns e.g. "&#36;" into "$"
            // before it is shown.
            Constants.currencySymbol = Html.fromHtml(NewSharedPreference.getInstance().getString(Constants.currencySymbolKey)).toString()
            // Shipping is switched on for every selected store, whatever the store data says.
            NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)


            try {
                // Any null along this chain throws on the !! operators and skips the whole
                // language step through the outer catch.
                val supportedlanguages = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature


                // Language switching is honoured only when the store's add-on reports status 1.
                // Any other value, or null, falls to the last branch.
                if( supportedlanguages != null && supportedlanguages.status != null && supportedlanguages.status == 1) {
                    // An empty stored code means no language has been chosen yet, so the store's
                    // default is taken. Otherwise the earlier choice wins.
                    if (NewSharedPreference.getInstance().getString(Constants.languageCode).isEmpty()) {
                        Log.e("Language-If", NewSharedPreference.getInstance().getString(Constants.languageCode) )

                        try {
                            // The store's locale uses an underscore and the stored code uses a
                            // hyphen, e.g. "pt_BR" becomes "pt-BR", with first "pt" and second
                            // "BR".
                            lan = NewSharedPreference.getInstance().selectedNewStore!!.language.toString().replace("_", "-")
                            // Traditional Chinese is stored under the code "ab"
                            if (lan == "zh-TW") {
                                NewSharedPreference.getInstance().putString(Constants.languageCode, "ab")
                                first = "ab"
                            } else {
                                NewSharedPreference.getInstance().putString(Constants.languageCode, lan!!)
                                // A code with no hyphen, such as "en", makes splited[1] throw. The
                                // catch then keeps the whole code in first.
                                val splited = lan!!.split("-")
                                first = splited[0]
                                second = splited[1]
                                second = splited[1]
                            }
                        } catch (e: Exception) {
                            // If the store language was null, lan is the text "null", because
                            // toString() runs on the nullable value.
                            first = lan
                        }
                        val activity: Activity = this
                        // The locale applied here is lan, not the stored code. So for "zh-TW" the
                        // activity gets "zh-TW" while "ab" is what is saved.
                        applyLanguage(activity, lan!!)
                    } else {
                        Log.e("Language-else", NewSharedPreference.getInstance().getString(Constants.languageCode) )
                        try {
                            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                            val splited = lan!!.split("-")
                            first = splited[0]
                            second = splited[1]
                        } catch (e: Exception) {
                            first = lan
                        }

                        val activity: Activity = this
                        applyLanguage(activity, lan!!)
                    }
                } else {
                    try {
                        lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                        val splited = lan!!.split("-")
                        first = splited[0]
                        second = splited[1]
                    } catch (e: Exception) {
                        first = lan
                    }
                    try {
                        val activity: Activity = this
                        applyLanguage(activity, lan!!)
                    } catch (e: Exception) {

                    }
                }
            } catch (e: Exception) {

            }

            // The one-second delay runs whether or not the language step above succeeded. It sits
            // outside that try, so the splash always moves on to proceedAfterSplash once a store
            // is selected.
            Handler().postDelayed({ proceedAfterSplash() }, 1000)




        } else {
            try {
                val ams_web_link = NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)
                NewSharedPreference.getInstance().putString(Constants.dashBoardApi, ams_web_link + "async-dashboard")
                NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, ams_web_link + "lost-password")
                NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, ams_web_link + "wc-points-rewards-settings")
                NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, ams_web_link + "menu")
                NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, ams_web_link + "products/all-categories")
                NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, ams_web_link + "pages")
                NewSharedPreference.getInstance().putString(Constants.couponApi, ams_web_link + "coupons")
                NewSharedPreference.getInstance().putString(Constants.getBlogsApi, ams_web_link + "blogs")
                NewSharedPreference.getInstance().putString(Constants.getPagesApi, ams_web_link + "pages")
                NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, ams_web_link + "custom-posts")
                NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, ams_web_link + "custom-posts")
                NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, ams_web_link + "user/auth-cookies")
                NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, ams_web_link + "user/profile")
                NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, ams_web_link + "checkout-fields")
                NewSharedPreference.getInstance().putString(Constants.logoutApi, ams_web_link + "logout")
                NewSharedPreference.getInstance().putString(Constants.getCountryApi, ams_web_link + "countries")
                NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, ams_web_link + "orders")
                NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, ams_web_link + "paymentgateways")
                NewSharedPreference.getInstance().putString(Constants.getRegisterApi, ams_web_link + "register")
                NewSharedPreference.getInstance().putString(Constants.getLoginApi, ams_web_link + "login")
                NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, ams_web_link + "createorder")
                NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi, ams_web_link + "create-guest-order")
                NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, ams_web_link + "applicable-shipping-method")
                NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, ams_web_link + "verify-user")
                NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, ams_web_link + "user/profile/change-password")
                NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, ams_web_link + "user/profile")
                NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, ams_web_link + "all-blog-categories")
                NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, ams_web_link + "wc-points-rewards-effective-discount")
                NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, ams_web_link + "verify-cart-items")
                NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, ams_web_link + "orderdetails")
                NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, ams_web_link + "settings")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, ams_web_link + "products")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, ams_web_link + "products/reviews")
                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, ams_web_link + "search-products")
                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, ams_web_link + "product-details")
                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, ams_web_link + "products/reviews")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, ams_web_link + "products/reviews/star-ratings")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, ams_web_link + "products/submit-reviews")
            } catch (e: Exception) {

            }

            // The endpoint keys are written before observing, and this call is still reached if
            // any of those writes throws.
            observeViewModel()
        }
    }

    /**
     * These are the fallback credentials used when no id comes with the intent, or, on the demo
     * path, when none is stored yet.
     */
    companion object {
        private val AMS_CLIENT_ID: String = "YOUR_AMS_CLIENT_ID"
        private val AMS_CLIENT_SECRET: String = "YOUR_AMS_CLIENT_SECRET"
    }


}

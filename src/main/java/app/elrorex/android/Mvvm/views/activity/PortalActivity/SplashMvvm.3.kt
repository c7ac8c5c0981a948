package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.services.LoginService
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.Mvvm.views.activity.AuthActivity
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.R
import com.google.gson.Gson

// Splash screen: observes the store model, saves the store settings and API routes to preferences,
// applies the language and then checks the login preference.
class SplashMvvm : AppCompatActivity() {
    private lateinit var viewModel: DefaultViewModel

    /**
     * lan holds the full language code; first and second hold the parts before and after the first
     * "-".
     */
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null

    private fun observeViewModel() {
        // The default data request is started before the observers are attached. The results are
        // delivered through the LiveData below.
        viewModel.defaultData()
        // Each error report triggers another defaultData call. While errors keep arriving, the
        // request repeats with no limit or delay.
        viewModel.defaultLoadError.observe(this) { `val` ->
            if (`val` == true) {
                viewModel.defaultData()
            } else {
                Log.w("V2APICall", "Successfull")
            }
        }
        // This observer is attached but has no body, so loading changes have no effect here.
        viewModel.loading.observe(this) {}

        // This runs once per emission, so a repeated emission rewrites all keys and schedules
        // another delayed navigation.
        viewModel.storeDataModel.observe(this) { storeDataModel ->

            try {
                // The cached default response is parsed again and becomes selectedNewStore. The
                // currency and language steps below read from this object, not from
                // storeDataModel.
                val defaultPortalModel =
                    Gson().fromJson(
                        NewSharedPreference.getInstance().getString("responseDefaultModel"),
                        DataStore::class.java
                    )
                NewSharedPreference.getInstance().selectedNewStore = defaultPortalModel
                try {
                    // A stored fail code of "HTTP 420" with a non-empty message shows a blocking
                    // dialog. The delayed navigation below checks the same code and skips, so OK
                    // is the only way out.
                    if (NewSharedPreference.getInstance()
                        .getString(Constants.defaultFailCode) == "HTTP 420" && NewSharedPreference.getInstance()
                            .getString(Constants.defaultFail) != ""
                    ) {
                        // Failures while building the dialog, for example when the activity is
                        // finishing, are ignored. The preference writes continue.
                        try {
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
                // Each value is prefixed with "" so that it can be stored as a string. A null
                // field is stored as the text "null", not as an empty string.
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
                NewSharedPreference.getInstance()
                    .putString("PrimaryColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_primary_color!!)
                NewSharedPreference.getInstance()
                    .putString("SecondaryColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_secondary_color!!)
    
                NewSharedPreference.getInstance()
                    .putString("LoginBackGroundColor", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_bg_color!!)
                NewSharedPreference.getInstance()
                    .putString("LoginBackGroundImage", "" + storeDataModel.theme!!.loginsignup_screen!!.login_screen_bg_image!!)
                NewSharedPreference.getInstance()
                    .putString("LoginScreenBackground", "" + storeDataModel.aws_directory!!.loginRegister!!.loginBackground!!.background)
                NewSharedPreference.getInstance()
                    .putString("LoginScreenAppId", "" + storeDataModel.theme!!.loginsignup_screen!!.app_id!!)
                NewSharedPreference.getInstance()
                    .putString("AwsUrl", "" + storeDataModel.aws_url!!)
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
                NewSharedPreference.getInstance()
                    .putString("CustomerTermsAndCondition", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url)
                NewSharedPreference.getInstance()
                    .putString("SignInUpModule", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.disable_login_signup_module)
                NewSharedPreference.getInstance()
                    .putString("DisplayShareOption", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool)
                NewSharedPreference.getInstance()
                    .putString("DisplayShareUrl", "" + storeDataModel.theme!!.app_settings!!.general_settings!!.app_share_url)
                NewSharedPreference.getInstance()
                    .putString("HeaderPrimaryColor", "" + storeDataModel.theme!!.base_style!!.header_primary_color)
                NewSharedPreference.getInstance()
                    .putString("HeaderSecondaryColor", "" + storeDataModel.theme!!.base_style!!.header_secondary_color)
                // This writes the same value as SignInUpModule, under a second key.
                NewSharedPreference.getInstance().putString(
                    "DisableLoginSignUpModule",
                    "" + storeDataModel.theme!!.app_settings!!.general_settings!!.disable_login_signup_module
                )
                // This writes the same value as DisplayShareOption, under a second key.
                NewSharedPreference.getInstance().putString(
                    "AppShareOption",
                    "" + storeDataModel.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool
                )
                NewSharedPreference.getInstance().putString(
                    "AppBusinessEmail",
                    "" + storeDataModel.theme!!.app_settings!!.app_business_details!!.business_contact_email
                )
                NewSharedPreference.getInstance().putString(
                    "AppBusinessCall",
                    "" + storeDataModel.theme!!.app_settings!!.app_business_details!!.business_contact_phone
                )
                NewSharedPreference.getInstance().putString(
                    "StoreAuthorization",
                    "" + storeDataModel.store_authorization
                )
                NewSharedPreference.getInstance()
                    .putString("MenuType", "" + storeDataModel.theme!!.app_settings!!.menu!!.menu_type)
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
                // A missing bottom menu is ignored here, so it does not abort the remaining
                // writes.
                try {
                    NewSharedPreference.getInstance().putString(
                        "BottomMenuItem",
                        "" + storeDataModel.theme!!.app_settings!!.app_bottom_menu!!
                    )
                } catch (e: Exception) {
                }
                // The currency symbol comes from the re-parsed selectedNewStore. If that parse
                // gave null, the key is left as it was.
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
                // Shipping is switched on every time this observer runs.
                NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)
                var isLanEnable = false
                val languageSupportFeature =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature
                // Language support counts as on only when the feature exists and its status equals
                // 1. A null feature or a null status leaves it off.
                if (languageSupportFeature != null && languageSupportFeature.status != null && languageSupportFeature.status!!.equals(
                        1
                    )
                ) {
                    isLanEnable = true
                }
                if (isLanEnable) {
                    // The store language is copied in only when no language code is saved yet, so
                    // a code chosen earlier is kept on later launches.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.languageCode).isEmpty()
                    ){
                        Log.e("Language-If", NewSharedPreference.getInstance().getString(Constants.languageCode))
                        try {
                            // The store language uses "_" while the stored code uses "-". For
                            // example, "en_US" becomes "en-US".
                            lan = NewSharedPreference.getInstance().selectedNewStore!!.language.toString()
                                .replace("_", "-");
                            // "zh-TW" is stored as "ab" rather than as itself. However, lan keeps
                            // "zh-TW", so applyLanguage below still receives "zh-TW".
                            if (lan == "zh-TW") {
                                NewSharedPreference.getInstance()
                                    .putString(Constants.languageCode, "ab");
                                first = "ab"
                            } else {
                                NewSharedPreference.getInstance()
                                    .putString(Constants.languageCode, lan!!);
                                // For "en-US", first is "en" and second is "US". For a code with
                                // no "-", such as "fr", split gives one element, so index 1
                                // throws. The catch then sets first to the whole code.
                                first = lan!!.split("-")[0];
                                second = lan!!.split("-")[1];
                            }
                        } catch (ex: Exception) {
                            // This catch also covers the split above, so first is "fr" for a
                            // one-part code and second keeps its earlier value.
                            first = lan;
                        }
                        // lan!! throws if the store language lookup failed before lan was
                        // assigned. That throw reaches the outer catch, which still navigates.
                        applyLanguage(this, lan!!);
                    } else {
                        Log.e("Language-else", NewSharedPreference.getInstance().getString(Constants.languageCode))
                        try {
                            // A saved code is reused as is. For example, "pt-BR" gives first "pt"
                            // and second "BR".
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
                        // With language support off, the saved code is still applied. If none is
                        // saved, getString returns an empty string and first becomes "".
                        lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                        first = lan!!.split("-")[0];
                        second = lan!!.split("-")[1];
                    } catch (ex: Exception) {
                        first = lan;
                    }
                    applyLanguage(this, lan!!);
                // The closing braces place this block inside the branch where language support is
                // off. Routes are therefore written only when isLanEnable is false. Moving this
                // block changes when the routes are stored.
                try {
                    val api_v2_status: String = storeDataModel.api_v2_status.toString()
                    val api_v1_status: String = storeDataModel.api_v1_status.toString()
                    val api_v2_baseurl =
                        storeDataModel.api_v2_baseurl.toString()
                    val api_v1_baseurl =
                        storeDataModel.api_v1_baseurl.toString()

                    Log.e("apiV2Status",api_v2_status)
                    // The v2 branch is taken only when api_v2_status is the string "1" and the
                    // base URL is not empty. toString() on a null status gives "null", which falls
                    // through to the v1 check.
                    if(api_v2_status == "1" && api_v2_baseurl != ""){
                        // This is the pattern for every endpoint in the v2 branch. If the v2 route
                        // is enabled and non-empty, it is used. Otherwise the v1 route is used
                        // when v1 is enabled. If neither applies, the key keeps whatever value it
                        // had before.
                        if(storeDataModel.api_version_info.api_ams_wc_login.v2_status != null && storeDataModel.api_version_info.api_ams_wc_login.v2_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_login.v2_route != ""){
                                // The URL is the base and the route joined by a single "/". For
                                // example, base "b" and route "login" give "b/login". A base that
                                // already ends in "/" gives a double slash.
                                NewSharedPreference.getInstance().putString(
                                    Constants.getLoginApi,
                                    api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_login.v2_route)
                                )
                            } 
                            else {
                                // This is the fallback: when v2 is enabled but its route is empty,
                                // the v1 route is joined to the v2 base URL, not to
                                // api_v1_baseurl.
                                if(storeDataModel.api_version_info.api_ams_wc_login.v1_status != null && storeDataModel.api_version_info.api_ams_wc_login.v1_status == 1){
                                    if(storeDataModel.api_version_info.api_ams_wc_login.v1_route != ""){
                                        NewSharedPreference.getInstance().putString(
                                            Constants.getLoginApi,
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_login.v1_route)
                                        )
                                    }
                                }
                            }
                        } 
                        else {
                            // When v2 is disabled for this endpoint, the v1 route is still joined
                            // to api_v2_baseurl, because this whole branch only runs when the v2
                            // base is active.
                            if(storeDataModel.api_version_info.api_ams_wc_login.v1_status != null && storeDataModel.api_version_info.api_ams_wc_login.v1_status == 1){
                                if(storeDataModel.api_version_info.api_ams_wc_login.v1_route != ""){
                                    NewSharedPreference.getInstance().putString(
                                        Constants.getLoginApi,
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_login.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // This block and the ones after it follow the same v2-then-v1 rule as the
                        // login block above. Only the endpoint and the preference key differ.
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_register.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_register.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route)
                                    )
                                }
                            }
                        }
                          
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                    )
                                }
                            }
                        }
                         
                        // The pages route is stored a second time under customerSideMenuPagesApi,
                        // so both keys hold the same URL.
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route)
                                    )
                                }
                            }
                        }
                         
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // The user profile route is also stored under getUserProfileDetailsApi, so
                        // both keys end up equal.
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                                    )
                                }
                            }
                        }
                        
                        //Products API
                        if(storeDataModel.api_version_info.api_ams_wc_get_products.v2_status != null && storeDataModel.api_version_info.api_ams_wc_get_products.v2_status == 1){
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_products.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_products.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route)
                                    )
                                }
                            }
                        }
                        
                        // The product reviews route is written again under getCustomerReviewApi,
                        // so it matches getCustomerProductReviewApi.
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                                    )
                                }
                            }
                        }
                        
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
                                            api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_route)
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
                                        api_v2_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                                    )
                                }
                            }
                        }
                    } 
                    else if(api_v1_status == "1" && api_v1_baseurl != ""){
                        
                        // There is no v2 fallback in this branch. Endpoints with v1 disabled keep
                        // their earlier stored value.
                        if(storeDataModel.api_version_info.api_ams_wc_login.v1_status != null && storeDataModel.api_version_info.api_ams_wc_login.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_login.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getLoginApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_login.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_register.v1_status != null && storeDataModel.api_version_info.api_ams_wc_register.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_register.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getRegisterApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_register.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.dashBoardApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_countries.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_countries.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCountryApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_countries.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getPaymentGateWayApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerSettingApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_settings.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getApplicableShippingApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getVerifyCartItemApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getOrderDetailsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_order_details.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCreateGuestOrderApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCreateOrderApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_create_order.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_orders.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_orders.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getMyOrderApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_orders.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.couponApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_coupon.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_menu.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_menu.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerSideMenuApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_menu.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerGetAllCategoryApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_categories.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getBlogsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_blogs.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getPagesApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                )
                            }
                        } 
                        
                        // This is the same pages route as above, stored under the side-menu pages
                        // key.
                        if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pages.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerSideMenuPagesApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pages.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getAllBlogCategoryApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerRewardsSettingApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getEffectiveDiscountApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomPostApi, 
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomPostDetailsApi, 
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                                )
                            }
                        } 
                         
                        if(storeDataModel.api_version_info.api_ams_wc_verify_user.v1_status != null && storeDataModel.api_version_info.api_ams_wc_verify_user.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getVerifyUserApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_verify_user.v1_route)
                                )
                            }
                        } 
                         
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserProfileApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                )
                            }
                        } 
                        
                        // This is the same profile route as above, stored under the
                        // profile-details key.
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserProfileDetailsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserAuthApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserChangePasswordApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_logout.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_logout.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.logoutApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_logout.v1_route)
                                )
                            }
                        }  
                         
                        if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCheckOutFieldApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                                )
                            }
                        }  
                        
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
                            if(storeDataModel.api_version_info.api_ams_wc_get_products.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_products.v1_route)
                                )
                            }
                        } 
                         
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductReviewApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                )
                            }
                        } 
                         
                        if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerSearchProductApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_search_products.v1_route)
                                )
                            }
                        } 
                         
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerDetailsApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_details.v1_route)
                                )
                            }
                        } 
                         
                        // This is the same reviews route as the product-reviews key above.
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerReviewApi,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                )
                            }
                        } 
                        
                        if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1){
                            if(storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != ""){
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductReviewStarRating,
                                    api_v1_baseurl + "/" + (storeDataModel.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                                )
                            }
                        } 
                        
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
                }
                // The observer runs on the main thread, so this Handler posts to the main looper.
                // The one-second delay gives the 420 dialog time to appear before the activity
                // might finish.
                Handler()
                    .postDelayed(
                        {
                            try {
                                // When the stored fail code is "HTTP 420", nothing happens here.
                                // The screen stays on the error dialog, and only its OK button
                                // finishes the activity.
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
                        }, 1000
                    )
            } catch (e: Exception) {
                // This duplicates the delayed check so that a failed parse still moves on, unless
                // the stored code is "HTTP 420".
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
     * In demo mode, an existing portal session or a skipped portal goes to inAppConditions;
     * otherwise AuthActivity opens. Outside demo mode, inAppConditions is always used.
     */
    private fun checkLoginPrefrence() {
        try {
            if (wacApp.IS_DEMO) {
                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_PORTAL_SESSION)
                ) {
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
            startActivity(Intent(this, NewCustomerLoginActivity::class.java))
            finish()
        }
    }

    /**
     * This starts LoginService as a foreground service, so the service has to call startForeground
     * soon after it starts.
     */
    fun startService() {
        startForegroundService(Intent(this, LoginService::class.java))
    }
}

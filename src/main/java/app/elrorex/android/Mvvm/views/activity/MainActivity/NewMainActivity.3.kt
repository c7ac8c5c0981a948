package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.app.AlertDialog
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.ViewTreeObserver
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.SignUpLoginActivity.SignUpLoginActivity
import app.elrorex.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity(), BottomNavigationView.OnNavigationItemSelectedListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * First part of the language code, such as "en" from "en-US". If the code does not split, this
     * holds the whole code.
     */
    private var first: String? = null
    /**
     * The language code applied to this activity. Underscores are replaced with hyphens before it
     * is stored.
     */
    private var lan: String? = null
    /**
     * Second part of the language code, such as "US" from "en-US". It is only assigned when the
     * code has a hyphen, so otherwise it keeps its earlier value.
     */
    private var second: String? = null

    // Stores the settings of the loaded store, applies the language and saves the API endpoints.
    private fun onStoreLoaded(store: DataStore) {
        // The cached default store is read as JSON. It only replaces selectedNewStore below when
        // Gson gives a non-null object.
        val load = NewSharedPreference.getInstance().getString("responseDefaultModel")
        // Gson returns null for an empty string, so no saved store leaves response null instead of
        // throwing.
        val response = Gson().fromJson<DataStore?>(load, DataStore::class.java)
        try {
            // The dialog is shown only when the saved fail code is exactly "HTTP 420" and a
            // non-empty fail message is saved. Any exception here is swallowed and the rest of the
            // method runs.
            if (NewSharedPreference.getInstance()
                    .getString(Constants.defaultFailCode) == "HTTP 420" && NewSharedPreference.getInstance()
                    .getString(Constants.defaultFail) != ""
            ) {
                // The saved fail message is the dialog text. The rest of this method still runs
                // while the dialog is open.
                AlertDialog.Builder(this).setTitle("Error").setMessage(
                    NewSharedPreference.getInstance().getString(
                        Constants.defaultFail
                    )
                ).setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                    val intent = Intent(this, SignUpLoginActivity::class.java)
                    // FLAG_ACTIVITY_CLEAR_TOP makes the system reuse an existing login activity on
                    // the back stack instead of stacking a new one above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // The login screen is started before the preferences are cleared and this
                    // activity is finished. The saved state is wiped only after navigation has
                    // been requested.
                    startActivity(intent)
                    // This wipes the saved preferences, including the fail code, so the dialog
                    // will not show again on the next load.
                    NewSharedPreference.getInstance().clearandreload()
                    finish()
                }.show()
            }
        } catch (e: Exception) {

        }
        // selectedNewStore is replaced only by a parsed cached store. The store passed in is not
        // used for it, so the currency step below reads the cached copy.
        if (response != null) {
            NewSharedPreference.getInstance().selectedNewStore = response
        }
        // The consent status has its own try block, so a missing consent path does not stop the
        // theme values below from being saved.
        try {
            NewSharedPreference.getInstance().putString(
                "ConsentForm", store.theme!!.subscription_add_ons!!.consent_form_feature!!.status.toString()
            )
        } catch (e: Exception) {
        }
        // All theme, login, menu and business values share one try block. The first null hit by a
        // !! stops the remaining writes in this block. Values already written stay saved, and
        // later keys keep whatever they held before.
        try {
            // toString() on a null property stores the text "null" rather than throwing, so
            // readers must handle that string.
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
            // This color is asserted with !!, unlike the two above, so a null here stops every
            // write that follows in this block.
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

            // This value comes from aws_directory, not theme. A null anywhere on this path also
            // stops the writes below it.
            NewSharedPreference.getInstance().putString(
                "LoginScreenBackground", store.aws_directory!!.loginRegister!!.loginBackground!!.background.toString()
            )
            NewSharedPreference.getInstance().putString(
                "LoginScreenAppId", store.theme!!.loginsignup_screen!!.app_id!!.toString()
            )
            // aws_url is asserted non-null, so a store without it keeps every later key in this
            // block unwritten.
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
            // Booleans and flags are stored as their toString() text, for example "true" or "1",
            // not as typed values.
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
            // disable_login_signup_module is also stored under DisableLoginSignUpModule below.
            // Both keys always receive the same text.
            NewSharedPreference.getInstance().putString(
                "SignInUpModule", store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
            )
            // app_share_allowed_bool is also stored under AppShareOption below, with the same
            // value.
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
            // store_authorization is read without !!, so a null value is stored as "null" and does
            // not end the block.
            NewSharedPreference.getInstance().putString(
                "StoreAuthorization", store.store_authorization.toString()
            )

            NewSharedPreference.getInstance().putString(
                "MenuType", store.theme!!.app_settings!!.menu!!.menu_type.toString()
            )
            // Here enable is asserted non-null, so a missing enable flag stops the remaining menu
            // writes.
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
            NewSharedPreference.getInstance().putString(
                "DefaultMenu", store.theme!!.app_settings!!.menu!!.default_menus.toString()
            )
            // The bottom menu object is stored through toString(). Its format depends on that
            // class's toString.
            NewSharedPreference.getInstance().putString(
                "BottomMenuItem", store.theme!!.app_settings!!.app_bottom_menu!!.toString()
            )
        } catch (e: Exception) {
        }
        try {
            // The symbol is read from selectedNewStore, not from the store passed in. If no cached
            // store was ever set, this throws and the key keeps its previous value.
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
        // Shipping is always switched on here, whatever the store data says.
        NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)

        try {
            // When the language feature is on and no language code is saved yet, the code comes
            // from the store. In every other case the saved code is reused.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature?.status == 1) {
                // An empty saved code means the user has not picked a language yet.
                if (NewSharedPreference.getInstance().getString(Constants.languageCode).isEmpty()) {
                    try {
                        // Example: "en_US" becomes "en-US". A null language becomes the text
                        // "null".
                        lan = NewSharedPreference.getInstance().selectedNewStore!!.language.toString().replace("_", "-")
                        // "zh-TW" is saved under the code "ab"
                        if (lan == "zh-TW") {
                            // The language code is saved before the split, so it persists even if
                            // parsing fails.
                            NewSharedPreference.getInstance().putString(Constants.languageCode, "ab")
                            first = "ab";
                        } else {
                            // The hyphenated code is saved as is, for example "pt-BR".
                            NewSharedPreference.getInstance().putString(Constants.languageCode, lan!!)
                            // Example: "pt-BR" gives first = "pt" and second = "BR".
                            val items = lan!!.split("-").toTypedArray()
                            first = items.get(0)
                            // A code without a hyphen, such as "en", has no index 1. That throws,
                            // and the catch sets first to the whole code.
                            second = items.get(1)
                        }

                    } catch (e: Exception) {
                        // On a failed split, first falls back to the full code and second is left
                        // unchanged.
                        first = lan
                    }
                    // This applies the language to this activity. If lan is still null, the !!
                    // throws and the outer catch skips it silently.
                    applyLanguage(this, lan!!)
                } else {
                    try {
                        // This reuses the code the user already saved, which may be "ab" for
                        // "zh-TW".
                        lan = (NewSharedPreference.getInstance().getString(Constants.languageCode))
                        val items = lan!!.split("-").toTypedArray()
                        // Example: "fr-CA" gives first = "fr" and second = "CA". With "ab", the
                        // split throws and first becomes "ab".
                        first = items.get(0)
                        second = items.get(1)
                    } catch (e: Exception) {
                        first = lan
                    }
                    // An empty saved code reaches here as "", which is not null. applyLanguage
                    // therefore still receives it.
                    applyLanguage(this, lan!!)
                }
            } else {
                try {
                    // With the language feature off, only an already saved code is used. The
                    // store's own language is ignored.
                    lan = (NewSharedPreference.getInstance().getString(Constants.languageCode))
                    val items = lan!!.split("-").toTypedArray()
                    first = items.get(0)
                    second = items.get(1)
                } catch (e: Exception) {
                    first = lan
                }
                // Called with whatever code was saved, including "".
                applyLanguage(this, lan!!)
            }

        } catch (e: Exception) {
        }
        try {
            // toString() turns a null status or URL into the text "null". That text fails the ==
            // "1" check, so a missing status never enables routing.
            val apiV2Status = store.api_v2_status.toString()
            val apiV1Status = store.api_v1_status.toString()
            val apiV2BaseUrl = store.api_v2_baseurl.toString()
            val apiV1BaseUrl = store.api_v1_baseurl.toString()
            // This logs the v2 status at error level so it shows up in filtered logcat.
            Log.e("apiV2Status", apiV2Status)

            // Each endpoint prefers its v2 route and falls back to its v1 route
            if (apiV2Status == "1" && apiV2BaseUrl != "") {

                // Rule for each endpoint: use the v2 route when v2_status is 1 and the route is
                // non-empty. Otherwise use the v1 route when v1_status is 1 and the route is
                // non-empty. If neither applies, the stored URL keeps its previous value.
                if (store.api_version_info.api_ams_wc_login.v2_status != null && store.api_version_info.api_ams_wc_login.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_login.v2_route != "") {
                        // URL = base + "/" + route. Example: base "B" and route "login" give
                        // "B/login". A base ending in "/" gives "B//login".
                        NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_login.v2_route)
                    } else if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {

                        // This fallback is reached only when v2 is on but its route is empty.
                        NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_login.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {

                    // This branch is reached when v2_status is null or not 1.
                    NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_login.v1_route)
                }

                // Same v2-then-v1 selection as login, written to the register key.
                if (store.api_version_info.api_ams_wc_register.v2_status != null && store.api_version_info.api_ams_wc_register.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_register.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_register.v2_route)
                    } else if (store.api_version_info.api_ams_wc_register.v1_status != null && store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_register.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_register.v1_status != null && store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_register.v1_route)
                }

                // Dashboard endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                }

                // Countries endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_countries.v2_status != null && store.api_version_info.api_ams_wc_get_countries.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_countries.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_countries.v1_status != null && store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_countries.v1_status != null && store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route)
                }

                // Payment gateways endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                }

                // All-settings endpoint, stored as the customer setting URL.
                if (store.api_version_info.api_ams_wc_get_all_settings.v2_status != null && store.api_version_info.api_ams_wc_get_all_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_all_settings.v1_status != null && store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_all_settings.v1_status != null && store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route)
                }

                // Applicable shipping method endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                }

                // Cart verification endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                }

                // Order details endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_order_details.v2_status != null && store.api_version_info.api_ams_wc_get_order_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_order_details.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_order_details.v1_status != null && store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_order_details.v1_status != null && store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route)
                }

                // Guest order creation, kept separate from the logged-in order below.
                if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateGuestOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                        )
                    } else if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateGuestOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }
                } else if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateGuestOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                    )
                }

                // Logged-in order creation, same selection rule.
                if (store.api_version_info.api_ams_wc_post_create_order.v2_status != null && store.api_version_info.api_ams_wc_post_create_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_order.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_create_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_create_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route)
                }

                // Order list endpoint, stored as the "my orders" URL.
                if (store.api_version_info.api_ams_wc_get_orders.v2_status != null && store.api_version_info.api_ams_wc_get_orders.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_orders.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_orders.v1_status != null && store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_orders.v1_status != null && store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route)
                }

                // Coupon endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_coupon.v2_status != null && store.api_version_info.api_ams_wc_get_coupon.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.couponApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_coupon.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_coupon.v1_status != null && store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.couponApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_coupon.v1_status != null && store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.couponApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route)
                }

                // Menu endpoint, stored as the side menu URL.
                if (store.api_version_info.api_ams_wc_get_menu.v2_status != null && store.api_version_info.api_ams_wc_get_menu.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_menu.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_menu.v1_status != null && store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_menu.v1_status != null && store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route)
                }

                // All-categories endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_all_categories.v2_status != null && store.api_version_info.api_ams_wc_get_all_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_all_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_all_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route)
                }

                // Blogs endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_blogs.v2_status != null && store.api_version_info.api_ams_wc_get_blogs.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_blogs.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_blogs.v1_status != null && store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_blogs.v1_status != null && store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route)
                }

                // The pages endpoint is resolved twice, here and in the next block, to fill two
                // keys.
                if (store.api_version_info.api_ams_wc_get_pages.v2_status != null && store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                }

                // The same pages routes are written to the side-menu pages key, so both keys
                // always hold the same URL.
                if (store.api_version_info.api_ams_wc_get_pages.v2_status != null && store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                }

                // Blog categories endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                }

                // Rewards settings, resolved from the pr_settings routes.
                if (store.api_version_info.api_ams_wc_get_pr_settings.v2_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                }

                // Effective discount, resolved from the pr_effective_discount routes.
                if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                }

                // Custom posts list endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_custom_posts.v2_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                }

                // Custom post details endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                }

                // User verification endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_verify_user.v2_status != null && store.api_version_info.api_ams_wc_verify_user.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_verify_user.v2_route)
                    } else if (store.api_version_info.api_ams_wc_verify_user.v1_status != null && store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_verify_user.v1_status != null && store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route)
                }

                // The user profile routes fill two keys, this one and the profile details key
                // below.
                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status != null && store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                }

                // Same profile routes as above, written to the profile details key.
                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status != null && store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                }

                // User auth cookie endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                }

                // Password change endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                }

                // Logout endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_logout.v2_status != null && store.api_version_info.api_ams_wc_get_logout.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_logout.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_logout.v1_status != null && store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_logout.v1_status != null && store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route)
                }

                // Checkout fields endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                }

                // Password reset link endpoint, stored as the forget password URL.
                if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                }

                // Product list endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_products.v2_status != null && store.api_version_info.api_ams_wc_get_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_products.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_products.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_products.v1_status != null && store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_products.v1_status != null && store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route)
                }

                // The product reviews routes fill two keys, this one and the customer review key
                // further down.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                }

                // Product search endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_search_products.v2_status != null && store.api_version_info.api_ams_wc_get_search_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_search_products.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route)
                }

                // Product details routes, stored under the customer details key.
                if (store.api_version_info.api_ams_wc_get_product_details.v2_status != null && store.api_version_info.api_ams_wc_get_product_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_details.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route)
                }

                // Same product reviews routes as above, written to the customer review key.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                }

                // Star rating summary endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route)
                    } else if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                }

                // Review submission endpoint, same selection rule.
                if (store.api_version_info.api_ams_wc_post_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v2_route)
                    } else if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                    }
                } else if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV2BaseUrl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                }
            } else if (apiV1Status == "1" && apiV1BaseUrl != "") {

                // In v1 mode only v1 routes are considered. An endpoint with v1 off or an empty
                // route keeps its previous URL.
                if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {

                    // Example: base "B" and route "login" give "B/login".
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
                // As in v2 mode, the pages route fills both the pages key and the side-menu pages
                // key.
                if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route)
                }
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

                // The profile route fills both profile keys, as in v2 mode.
                if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route)
                }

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

                // The product reviews route fills both review keys, as in v2 mode.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route)
                }

                if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV1BaseUrl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route)
                }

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
            // The flag is set only when endpoint routing finished without throwing. A null
            // api_version_info or endpoint entry jumps past it to the outer catch.
            try {
                NewSharedPreference.getInstance().putString("isDefaultHitStatus", "1")
            } catch (e: Exception) {
                // A failed flag write is only logged. The endpoint URLs already written stay
                // saved.
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // Any failure in routing is logged and the method ends. Endpoints written before the
            // failure keep their new URLs and the rest keep their old ones.
            e.printStackTrace()
        }
    }

}

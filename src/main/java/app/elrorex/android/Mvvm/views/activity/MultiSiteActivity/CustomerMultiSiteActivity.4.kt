package app.elrorex.android.Mvvm.views.activity.MultiSiteActivity

import android.text.Html
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.multisite_connected_stores
import app.elrorex.android.Mvvm.presenter.MultiSiteSelect
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import com.google.gson.Gson
import java.util.Objects

class CustomerMultiSiteActivity : AppCompatActivity(), View.OnClickListener,
        MultiSiteSelect {

    private var mprogress: Progress? = null
    private var store: DataStore? = null
    /**
     * Receives general_settings.is_login_first_screen during store setup. It starts at 0 until
     * that runs.
     */
    private var IS_WP_SKIP_LOGIN: Int? = 0

    /**
     * Applies the portal store settings and then routes to the next screen. Theme, menu and API
     * values come from the store parameter, but activity.store and selectedNewStore are filled
     * from the cached "responseDefaultModel" JSON. The two stores can therefore differ. The
     * progress indicator is hidden first so it is dismissed even if a later step throws.
     */
    private fun observeViewModelLambda10(activity: CustomerMultiSiteActivity, store: DataStore) {
        activity.mprogress!!.hide()
        try {
            // If the cached JSON is missing or does not parse as a DataStore, activity.store is
            // null or an exception is thrown. A null store fails at the !! on the currency lookup
            // below. Either way the outer catch skips the navigation step, though the API route
            // section further down still runs.
            activity.store = Gson().fromJson(
                NewSharedPreference.getInstance().getString("responseDefaultModel"),
                DataStore::class.java
            )
            // Every put in this block runs in order inside one try. The first null in any chain
            // throws, and all the keys after it are left as they were. Keys written before the
            // failure stay written, so preferences can hold a mix of this store's values and older
            // ones.
            try {
                NewSharedPreference.getInstance()
                    .selectedNewStore = activity.store

                // consent_form_feature.status is stored as its string form, so readers must
                // compare it as text, not as a number.
                NewSharedPreference.getInstance().putString("ConsentForm",
                    Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.subscription_add_ons
                            )!!.consent_form_feature
                        )!!
                        .status.toString())
                NewSharedPreference.getInstance().putString("ButtonTextColor",
                    Objects.requireNonNull(
                        store.theme!!.loginsignup_screen
                    )!!.login_screen_button_text_color.toString())
                NewSharedPreference.getInstance().putString("ButtonColor",
                    Objects.requireNonNull(
                        store.theme!!.loginsignup_screen
                    )!!.login_screen_button_color.toString())
                NewSharedPreference.getInstance().putString("ConsentFormTitle",
                    Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.subscription_add_ons
                            )!!.consent_form_feature
                        )!!
                        .data!!.form_title.toString())
                NewSharedPreference.getInstance().putString("ConsentFormDescription",
                    Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.subscription_add_ons
                            )!!.consent_form_feature
                        )!!
                        .data!!.form_description.toString())
                NewSharedPreference.getInstance().putString(
                    "PrimaryColor",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_primary_color)
                        .toString()
                )
                NewSharedPreference.getInstance().putString(
                    "SecondaryColor",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_secondary_color)
                        .toString()
                )
                NewSharedPreference.getInstance().putString(
                    "LoginBackGroundColor",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_bg_color)
                        .toString()
                )
                NewSharedPreference.getInstance().putString(
                    "LoginBackGroundImage",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_bg_image)
                        .toString()
                )
                NewSharedPreference.getInstance().putString(
                    "LoginScreenBackground",
                    Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(store.aws_directory)!!.loginRegister)!!.loginBackground)!!.background.toString()
                )
                // The app id goes through toInt() before it is stored, so the saved text is the
                // integer form of the value.
                NewSharedPreference.getInstance().putString(
                    "LoginScreenAppId",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.app_id).toInt().toString()
                )

                NewSharedPreference.getInstance().putString(
                    "AwsUrl",
                    Objects.requireNonNull(store.aws_url).toString()
                )

                NewSharedPreference.getInstance().putString(
                    "UserId",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.user_id
                        .toString()
                )
                NewSharedPreference.getInstance().putString(
                    "LoginOpacityColor",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.opacity_color
                        .toString()
                )

                NewSharedPreference.getInstance().putString("LoginOpacityPercent",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.opacity_percent.toString())

                NewSharedPreference.getInstance().putString("AppLogoImage",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_app_logo_image
                        .toString())
                NewSharedPreference.getInstance().putString(
                    "AppLogoText",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_app_logo_text
                        .toString()
                )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogoTextColor",
                        Objects.requireNonNull(
                            store.theme!!.loginsignup_screen
                        )!!.login_screen_app_logo_text_color.toString()
                    )
                NewSharedPreference.getInstance().putString(
                    "AppLogo",
                    Objects.requireNonNull(Objects.requireNonNull(
                        Objects.requireNonNull(store.aws_directory)!!.loginRegister
                    )!!.loginLogo)!!.logo.toString()
                )
                // Stored as text here. The same is_login_first_screen value is also kept as a
                // number in IS_WP_SKIP_LOGIN further down.
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginPageDisplay",
                        Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.app_settings
                            )!!.general_settings
                        )!!.is_login_first_screen
                            .toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "DisPlaySkip",
                        Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.app_settings
                            )!!.general_settings
                        )!!.guest_browsing_allowed_bool
                            .toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "FaceBookAllowed",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings).social_login_fb_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "GoogleAllowed",
                        Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.app_settings
                            )!!.general_settings
                        ).social_login_google_allowed_bool
                            .toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "RegistrationAllowed",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings).user_registration_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "CustomerTermsAndCondition",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings).website_terms_conditions_page_url.toString()
                    )
                // The disable_login_signup_module value is also written under
                // "DisableLoginSignUpModule" below. Both keys always get the same value.
                NewSharedPreference.getInstance()
                    .putString(
                        "SignInUpModule",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings).disable_login_signup_module.toString()
                    )
                // The app_share_allowed_bool value is also written under "AppShareOption" below,
                // so both keys stay equal.
                NewSharedPreference.getInstance()
                    .putString(
                        "DisplayShareOption",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings).app_share_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "DisplayShareUrl",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings).app_share_url.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "HeaderPrimaryColor",
                        Objects.requireNonNull(store.theme!!.base_style)!!.header_primary_color
                            .toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "HeaderSecondaryColor",
                        Objects.requireNonNull(store.theme!!.base_style)!!.header_secondary_color
                            .toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "DisableLoginSignUpModule",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings).disable_login_signup_module.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppShareOption",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings).app_share_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppBusinessEmail",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.app_business_details).business_contact_email.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppBusinessCall",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.app_business_details).business_contact_phone.toString()
                    )
                // This key is written with no null check of its own, unlike its neighbours.
                NewSharedPreference.getInstance()
                    .putString("StoreAuthorization",
                        store.store_authorization.toString())
                NewSharedPreference.getInstance()
                    .putString("MenuType",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu).menu_type.toString())
                // enable, include and enable below are forced with !!. If any of them is null, the
                // catch is reached and "DefaultMenu" is not written either.
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategories",
                        Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.custom_menu_categories)!!.enable!!.toString())
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategoriesPages",
                        Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.custom_menu_pages)!!.include!!.toString())
                NewSharedPreference.getInstance()
                    .putString("CustomMenuBlog",
                        Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.custom_menu_blogs)!!.enable!!.toString())
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategoriesPagesEnable",
                        Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.custom_menu_pages)!!.enable!!.toString())
                NewSharedPreference.getInstance()
                    .putString("DefaultMenu",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu).default_menus.toString())
            } catch (e: Exception) {
                //Here we use for handling default menu type key
            }
            // This key gets its own try so that a missing app_bottom_menu skips only
            // "BottomMenuItem" and not the theme keys above.
            try {
                NewSharedPreference.getInstance()
                    .putString("BottomMenuItem",
                        Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.app_settings
                            )!!.app_bottom_menu
                        )
                            .toString())
            } catch (e: Exception) {
                //Here bottom menu Item is null so we are handling
            }


            // selectedNewStore is assigned again outside the inner try, so the currency, multisite
            // and skip-login reads below always see the cached store.
            NewSharedPreference.getInstance()
                .selectedNewStore = activity.store

            // The symbol is saved raw, then read back and decoded from HTML into
            // Constants.currencySymbol. For example, a stored "&#36;" becomes "$". Both the
            // preference and the constant end up set.
            val currencySymbol: String? =
                NewSharedPreference.getInstance().selectedNewStore!!.currency_symbol
                    .toString()
            NewSharedPreference.getInstance()
                .putString(Constants.currencySymbolKey, currencySymbol)
            Constants.currencySymbol = Html.fromHtml(
                NewSharedPreference.getInstance().getString(Constants.currencySymbolKey)
            ).toString()
            // Shipping is switched on for every store that reaches this point. No store value is
            // checked first.
            NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)
            //Here we use this for handle skip is allow or not
            activity.IS_WP_SKIP_LOGIN = Objects.requireNonNull(
                Objects.requireNonNull(
                    (activity.store)!!.theme!!.app_settings
                )!!.general_settings
            )!!.is_login_first_screen
            // This cast throws if multisite_connected_store is null. The outer catch then skips
            // navigation.
            val matchedStores: MutableIterable<multisite_connected_stores> =
                NewSharedPreference.getInstance().selectedNewStore!!
                    .multisite_connected_store as MutableIterable<multisite_connected_stores>
            // This checks whether the client id saved in preferences belongs to one of the store's
            // connected sites. On a match the saved id and secret are kept, and the code goes
            // straight to navigation.
            if (!matchedStores.any { it.client_id == NewSharedPreference.getInstance().getString(
                    Constants.AMS_CLIENT_ID
                ) }) {
                // Only a multisite_support_feature status of exactly 1 swaps in the parent store's
                // credentials. Any other value, or a null feature, falls through to the ..._PARENT
                // preferences.
                if (Objects.requireNonNull(
                        Objects.requireNonNull(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons
                        )?.multisite_support_feature
                    )?.status == 1
                ) {
                    //If multisite exist for that if client id is not exist for request of verify user
                    //Replace the client id of child to parent store
                    //Id and secrets of the parent as value of subscription
                    for (data in NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store!!) {
                        // Every connected store with is_parent == 1 overwrites the id and secret
                        // and calls checkIntent. Two parent entries mean two calls, with the last
                        // one's credentials left behind. No parent entry means checkIntent is
                        // never called on this path.
                        if (data.is_parent == 1) {
                            NewSharedPreference.getInstance()
                                .putString(Constants.AMS_CLIENT_ID, data.client_id.toString())
                            NewSharedPreference.getInstance()
                                .putString(Constants.AMS_CLIENT_SECRET, data.client_secret.toString())
                            // All three paths write the same continue flag and clear IsChecked
                            // before checkIntent, so the next screen sees the same state whichever
                            // credentials were chosen.
                            NewSharedPreference.getInstance().putString(Constants.multi_continue, "continue")
                            NewSharedPreference.getInstance().putBoolean(Constants.IsChecked, false)
                            activity.checkIntent()
                        }
                    }
                } else {
                    //If multi site doesn't exist then use the selected store parent id and client secret in preference
                    NewSharedPreference.getInstance()
                        .putString(
                            Constants.AMS_CLIENT_ID,
                            NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID_PARENT)
                        )
                    NewSharedPreference.getInstance()
                        .putString(
                            Constants.AMS_CLIENT_SECRET,
                            NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET_PARENT)
                        )
                    NewSharedPreference.getInstance().putString(Constants.multi_continue, "continue")
                    NewSharedPreference.getInstance().putBoolean(Constants.IsChecked, false)
                    activity.checkIntent()
                }
            } else {
                NewSharedPreference.getInstance().putString(Constants.multi_continue, "continue")
                NewSharedPreference.getInstance().putBoolean(Constants.IsChecked, false)
                activity.checkIntent()
            }
        } catch (e: Exception) {
            // Any failure above is only printed. The route setup below still runs, so the API keys
            // can be updated even when navigation did not happen.
            e.printStackTrace()
        }

        //Check api v2 status and api v1 status
        //Check api base url 2 and base url 1
        //Then fill all api's route if status is there
        try {
            // The statuses are compared as strings, so only a value whose text is exactly "1"
            // enables a version. An empty base url turns a version off even when its status is
            // "1".
            val apiV2Status = store.api_v2_status.toString()
            val apiV1Status = store.api_v1_status.toString()
            val apiV2Baseurl = store.api_v2_baseurl.toString()
            val apiV1Baseurl = store.api_v1_baseurl.toString()
            Log.e("apiV2Status", apiV2Status)
            // v2 wins when both versions are enabled, and v1 is used only when v2 is not. If
            // neither passes, no route key is written and earlier values stay in preferences.
            if (apiV2Status == "1" && apiV2Baseurl != "") {
                // For each endpoint the v2 route is tried first, then the v1 route. Both are
                // joined to the v2 base url with a "/": base "B" and route "r" give "B/r". If
                // neither status is 1 with a non-empty route, that key keeps its old value.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_login.v2_status == 1
                    && store.api_version_info.api_ams_wc_login.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getLoginApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_login.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_login.v1_status == 1
                    && store.api_version_info.api_ams_wc_login.v1_route != "") {
                    // Here the v1 route is prefixed with apiV2Baseurl, not apiV1Baseurl, because
                    // this whole branch runs only when v2 is enabled.
                    NewSharedPreference.getInstance().putString(
                        Constants.getLoginApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_login.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_register.v2_status == 1
                    && store.api_version_info.api_ams_wc_register.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getRegisterApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_register.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_register.v1_status == 1
                    && store.api_version_info.api_ams_wc_register.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getRegisterApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_register.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_async_dashboard.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.dashBoardApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.dashBoardApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_countries.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCountryApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_countries.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCountryApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_payment_gateways.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getPaymentGateWayApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getPaymentGateWayApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_settings.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerSettingApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerSettingApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_applicable_shipping_method.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getApplicableShippingApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getApplicableShippingApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_verify_cart_items.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getVerifyCartItemApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getVerifyCartItemApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_order_details.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getOrderDetailsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_order_details.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_order_details.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getOrderDetailsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_create_guest_order.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateGuestOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateGuestOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_create_order.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_create_order.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_create_order.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_orders.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getMyOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_orders.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getMyOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_coupon.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.couponApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_coupon.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.couponApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_menu.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerSideMenuApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_menu.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerSideMenuApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_categories.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerGetAllCategoryApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerGetAllCategoryApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_blogs.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getBlogsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_blogs.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getBlogsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pages.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getPagesApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getPagesApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                    )
                }
                // The pages route is stored a second time, under customerSideMenuPagesApi. Both
                // keys end up holding the same url.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pages.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerSideMenuPagesApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerSideMenuPagesApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_blog_categories.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getAllBlogCategoryApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getAllBlogCategoryApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pr_settings.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerRewardsSettingApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerRewardsSettingApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pr_effective_discount.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getEffectiveDiscountApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getEffectiveDiscountApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_custom_posts.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomPostApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomPostApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_custom_post_details.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomPostDetailsApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomPostDetailsApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_verify_user.v2_status == 1
                    && store.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getVerifyUserApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_verify_user.v1_status == 1
                    && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getVerifyUserApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_profile.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserProfileApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserProfileApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                    )
                }
                // The user profile route is also written under getUserProfileDetailsApi, so it
                // matches getUserProfileApi.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_profile.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserProfileDetailsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserProfileDetailsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_auth_cookies.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserAuthApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserAuthApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_user_profile_change_password.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserChangePasswordApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserChangePasswordApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_logout.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.logoutApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_logout.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.logoutApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_checkout_fields.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCheckOutFieldApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCheckOutFieldApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_send_password_reset_link.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerForgetPasswordApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerForgetPasswordApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_products.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_products.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_products.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_search_products.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerSearchProductApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_search_products.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_search_products.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerSearchProductApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_details.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerDetailsApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_details.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_product_details.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerDetailsApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                    )
                }
                // The product reviews route is written a second time, under getCustomerReviewApi.
                // It is the same url as getCustomerProductReviewApi.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductReviewStarRating,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductReviewStarRating,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_product_reviews.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductSubmitReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductSubmitReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                    )
                }
            } else if (apiV1Status == "1" && apiV1Baseurl != "") {
                // In the v1 branch only v1 routes are used, each joined to apiV1Baseurl. The
                // status check and the non-empty route check are nested, but they have the same
                // effect as the combined condition above.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_login.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_login.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getLoginApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_login.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_register.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getRegisterApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_register.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_async_dashboard.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.dashBoardApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_countries.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCountryApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_payment_gateways.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getPaymentGateWayApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_settings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerSettingApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getApplicableShippingApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getVerifyCartItemApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_order_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getOrderDetailsApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_create_guest_order.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateGuestOrderApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_create_order.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateOrderApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_orders.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getMyOrderApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_coupon.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.couponApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_menu.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerSideMenuApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_categories.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerGetAllCategoryApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_blogs.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getBlogsApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pages.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getPagesApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }
                // As in the v2 branch, the pages route also fills customerSideMenuPagesApi.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pages.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerSideMenuPagesApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getAllBlogCategoryApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pr_settings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerRewardsSettingApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getEffectiveDiscountApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_custom_posts.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomPostApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_custom_post_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomPostDetailsApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_verify_user.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getVerifyUserApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_profile.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserProfileApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }
                // The user profile route also fills getUserProfileDetailsApi here.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_profile.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserProfileDetailsApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserAuthApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserChangePasswordApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_logout.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.logoutApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_checkout_fields.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCheckOutFieldApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerForgetPasswordApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_products.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductsApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductReviewApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_search_products.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerSearchProductApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerDetailsApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                        )
                    }
                }
                // The product reviews route also fills getCustomerReviewApi here.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerReviewApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductReviewStarRating,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

}

/*
 * Holds app-wide settings as nullable Ints and URL strings. Most flags default to 0, but
 * is_login_first_screen, app_share_allowed_bool and enable_login_with_email default to 1.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class GeneralSettings(
        val guest_browsing_allowed_bool: Int? = 0,
        val social_login_fb_allowed_bool: Int? = 0,
        val social_login_google_allowed_bool: Int? = 0,
        val user_registration_allowed_bool: Int? = 0,
        val website_terms_conditions_page_url: String? = "",
        val is_login_first_screen: Int? = 1,
        val disable_login_signup_module: Int? = 0,
        val app_share_allowed_bool: Int? = 1,
        val app_share_url: String? = "",
        val enable_login_with_email : Int? = 1
) {
    // Java-style getters that screens call
    @JvmName("disable_login_signup_moduleOf") fun getDisable_login_signup_module() = disable_login_signup_module
    @JvmName("app_share_urlOf") fun getApp_share_url() = app_share_url
    @JvmName("website_terms_conditions_page_urlOf") fun getWebsite_terms_conditions_page_url() = website_terms_conditions_page_url
}

/*
 * Holds fixed and reassignable string constants; SELECTED_NEW_STORE is the key under which
 * NewSharedPreference saves the chosen store as JSON.
 */
package app.elrorex.android.Mvvm.utils

object NewConstants {
    val SELECTED_NEW_STORE = "selected_store_AMS3.0"
    val SELECTED_SETTING_RESPONSE = "selected_setting_ams"
    var customerHomeFragment = "customer_home_fragment"
    var customerSignInFrag = "customerSignInFrag"
    var customerForgotFrag = "customerForgotFrag"
    var newSiteName = "newSiteName"
    var consentCheck = "consentCheck"
}

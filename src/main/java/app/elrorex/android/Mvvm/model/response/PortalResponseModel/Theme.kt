/*
 * Groups a theme's screen, style, settings, add-on and monetization sections into one Serializable
 * data class whose defaults are empty sections, not null. Only app_settings can be reassigned
 * after construction.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Both app_settings_screen lists hold Any? elements, so readers must check element types
 * themselves.
 */
data class Theme(
    val app_icon_screen: AppIconScreen? = AppIconScreen(),
    val app_settings_screen_one: ArrayList<Any?>? = arrayListOf(),
    val app_settings_screen_two: ArrayList<Any?>? = arrayListOf(),
    val base_style: BaseStyle? = BaseStyle(),
    val dashboard_screen: DashboardScreen? = DashboardScreen(),
    val loginsignup_screen: LoginsignupScreen? = LoginsignupScreen(),
    val splash_screen: SplashScreen? = SplashScreen(),
    val store_id: String? = "",
    var app_settings: AppSettings? = AppSettings(),
    val subscription_add_ons: SubscriptionAddOns? = SubscriptionAddOns(),
    val app_monetization: AppMonetization? = AppMonetization(),
    val white_label_status: Int? = 0
) : Serializable {
    // Java-style getters that screens call
    @JvmName("app_settingsOf") fun getApp_settings() = app_settings
    /**
     * Each JvmName renames the function on the JVM so it does not clash with the same-named getter
     * Kotlin already generates for the property.
     */
    @JvmName("base_styleOf") fun getBase_style() = base_style
    @JvmName("app_monetizationOf") fun getApp_monetization() = app_monetization
    @JvmName("dashboard_screenOf") fun getDashboard_screen() = dashboard_screen
    @JvmName("subscription_add_onsOf") fun getSubscription_add_ons() = subscription_add_ons
}

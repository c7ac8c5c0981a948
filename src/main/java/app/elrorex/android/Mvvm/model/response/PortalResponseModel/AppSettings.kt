/*
 * Holds the app's settings as twelve nullable sections, each defaulting to its own freshly built
 * instance. Constructing it with no arguments therefore leaves no section null, but an explicit
 * null argument still stays null. Seven sections also get a function that returns the same
 * property.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class AppSettings(
    val general_settings: GeneralSettings? = GeneralSettings(),
    val app_social_links: AppsSocialLinks? = AppsSocialLinks(),
    val web_view_settings: app.elrorex.android.Mvvm.model.response.PortalResponseModel.Web_view_settings? = app.elrorex.android.Mvvm.model.response.PortalResponseModel.Web_view_settings(),
    val product_settings: ProductSettings? = ProductSettings(),
    val cms_settings: CMSSettings? = CMSSettings(),
    val post_settings: PostSettings? = PostSettings(),
    val checkout_settings: CheckoutSettings? = CheckoutSettings(),
    val app_business_details: AppBusinessDetails? = AppBusinessDetails(),
    val customer_information : CustomerInformation? = CustomerInformation(),
    val android_permissions: AndroidPermission? = AndroidPermission(),
    val menu: Menu? = Menu(),
    val app_bottom_menu: AppBottomMenu? = AppBottomMenu()
) {
    // Java-style getters that screens call
    @JvmName("product_settingsOf") fun getProduct_settings() = product_settings
    /**
     * JvmName is needed because a Kotlin function named getX would clash with the JVM getter
     * already generated for property x. Kotlin code calls getGeneral_settings(), while Java sees
     * general_settingsOf().
     */
    @JvmName("general_settingsOf") fun getGeneral_settings() = general_settings
    @JvmName("app_bottom_menuOf") fun getApp_bottom_menu() = app_bottom_menu
    @JvmName("customer_informationOf") fun getCustomer_information() = customer_information
    @JvmName("menuOf") fun getMenu() = menu
    @JvmName("app_social_linksOf") fun getApp_social_links() = app_social_links
    @JvmName("app_business_detailsOf") fun getApp_business_details() = app_business_details
}

package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Every section defaults to an empty instance, so a settings object built without a section still
 * holds one; a field is null only when explicitly set null. The web view type is written fully
 * qualified while the other section types are not.
 */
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
)

/*
 * Groups the subscription's optional feature objects, each defaulting to a fresh instance, and
 * adds a function returning the white-label one.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class SubscriptionAddOns (

    val consent_form_feature         : ConsentFormFeature?         = ConsentFormFeature(),
    val language_support_feature     : LanguageSupportFeature?     = LanguageSupportFeature(),
    val prevent_screenshot_feature   : PreventScreenshotFeature?   = PreventScreenshotFeature(),
    val white_label_feature          : WhiteLabelFeature?          = WhiteLabelFeature(),
    val multisite_support_feature    : MultiSiteSupportFeature?    = MultiSiteSupportFeature(),
    val customer_support_modules      : CustomerSupportModules?        = CustomerSupportModules()

) {
    // Java-style getters that screens call
    @JvmName("white_label_featureOf") fun getWhite_label_feature() = white_label_feature
}

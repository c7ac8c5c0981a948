/*
 * Holds nullable business phone, email and share value, each defaulting to empty, and exposes each
 * through an explicit getter.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class AppBusinessDetails(
    val business_contact_phone: String? = "",
    val business_contact_email: String? = "",
    val share_app_value: String? = "",
) {
    // Java-style getters that screens call
    @JvmName("share_app_valueOf") fun getShare_app_value() = share_app_value
    // Java-style getters that screens call
    @JvmName("business_contact_phoneOf") fun getBusiness_contact_phone() = business_contact_phone
    @JvmName("business_contact_emailOf") fun getBusiness_contact_email() = business_contact_email
}

/*
 * Holds the customer-information section of a portal response: on/off flags, titles, icons, icon
 * colors and values for business email, business phone and app sharing. Every property is nullable
 * with a Kotlin default, so construction without arguments yields flags of 2 and values of "2".
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * As a data class it gets value-based equals, hashCode, copy and componentN; the title fields are
 * typed Any?, so any value type fits there.
 */
data class CustomerInformation(
    val enable_customer_information_bool : Int? = 2,
    val business_email_title: Any? = "",
    val business_phone_title: Any? = "",
    val share_app_title: Any? = "",
    val enable_business_email_bool: Int? = 2,
    val enable_share_app_bool: Int? = 2,
    val enable_business_phone_bool: Int? = 2,
    val business_email_icon: String? = "",
    val business_phone_icon: String? = "",
    val share_app_icon: String? = "",
    val business_email_value: String? = "2",
    val business_phone_value: String? = "2",
    val share_app_value: String? = "2",
    val business_email_iconcolor: String? = "",
    val business_phone_iconcolor: String? = "",
    val share_app_iconcolor: String? = ""
) {
    // Java-style getters that screens call
    @JvmName("share_app_valueOf") fun getShare_app_value() = share_app_value
    @JvmName("business_phone_valueOf") fun getBusiness_phone_value() = business_phone_value
    /**
     * Returns business_email_value unchanged, like the other two.
     */
    @JvmName("business_email_valueOf") fun getBusiness_email_value() = business_email_value
}

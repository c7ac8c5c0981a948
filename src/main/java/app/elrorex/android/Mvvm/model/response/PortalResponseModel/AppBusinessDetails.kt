package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Not Serializable, unlike the Api* models, so it cannot be put in a Bundle as is.
 */
data class AppBusinessDetails(
    val business_contact_phone: String? = "",
    val business_contact_email: String? = "",
    val share_app_value: String? = "",
)

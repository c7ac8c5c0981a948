package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Every link defaults to an empty string, so an unset link is "" unless null is passed explicitly.
 */
data class AppsSocialLinks(
    val facebook: String? = "",
    val twitter: String? = "",
    val google: String? = "",
    val instagram: String? = "",
    val pintrest: String? = "",
    val youtube: String? = "",
    val linkedin: String? = "",
    val tumblr: String? = "",
)

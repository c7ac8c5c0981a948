package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Defaults are empty strings; a field is null only when null is passed explicitly.
 */
data class LoginLogo(
    val Logo: String? = "",
    val Original: String? = ""
) {
    // lowerCamel name the screens read (the JSON key stays Logo)
    @get:JvmName("logoOf") val logo: String? get() = Logo
}

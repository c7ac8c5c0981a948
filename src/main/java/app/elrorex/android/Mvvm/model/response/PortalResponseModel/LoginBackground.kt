package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Every field defaults to an empty string, so a no-argument instance has blank values rather than
 * nulls.
 */
data class LoginBackground(
    val Background: String? = "",
    val Original: String? = ""
) {
    // lowerCamel name the screens read (the JSON key stays Background)
    @get:JvmName("backgroundOf") val background: String? get() = Background
}

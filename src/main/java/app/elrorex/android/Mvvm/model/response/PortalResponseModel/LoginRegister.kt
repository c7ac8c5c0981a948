package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Both members default to fresh empty instances, so callers see null only when null is passed.
 */
data class LoginRegister(
    val LoginBackground: LoginBackground? = LoginBackground(),
    val LoginLogo: LoginLogo? = LoginLogo()
) {
    // lowerCamel names the screens read (the JSON keys stay as above)
    @get:JvmName("loginBackgroundOf") val loginBackground: LoginBackground? get() = LoginBackground
    @get:JvmName("loginLogoOf") val loginLogo: LoginLogo? get() = LoginLogo
}

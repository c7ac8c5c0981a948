/*
 * Holds eight social link strings, each defaulting to empty, so an unset link reads as "" rather
 * than null. Google and tumblr get no extra getter function.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class AppsSocialLinks(
    val facebook: String? = "",
    val twitter: String? = "",
    val google: String? = "",
    val instagram: String? = "",
    val pintrest: String? = "",
    val youtube: String? = "",
    val linkedin: String? = "",
    val tumblr: String? = "",
) {
    // Java-style getters that screens call
    @JvmName("facebookOf") fun getFacebook() = facebook
    /**
     * JvmName avoids clashing with the property's generated JVM getter.
     */
    @JvmName("twitterOf") fun getTwitter() = twitter
    @JvmName("youtubeOf") fun getYoutube() = youtube
    @JvmName("pintrestOf") fun getPintrest() = pintrest
    @JvmName("linkedinOf") fun getLinkedin() = linkedin
    @JvmName("instagramOf") fun getInstagram() = instagram
}

package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Both platforms default to fresh empty objects, so a missing section is not null unless it is
 * sent as null.
 */
data class AppMonetization(
    val android: Android?=Android(),
    val ios: Ios?=Ios()
) {
    // Java-style getters that screens call
    @JvmName("androidOf") fun getAndroid() = android
}

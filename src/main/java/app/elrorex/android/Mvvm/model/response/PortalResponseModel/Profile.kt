/*
 * Data class wrapping one nullable profile string that defaults to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Profile(
    val profile: String? = ""
)

/*
 * Pairs two nullable strings, Original and banner, each defaulting to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Dashboard(
    val Original: String? = "",
    val banner: String? = ""
)

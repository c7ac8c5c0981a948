/*
 * Holds one nullable string per platform or variant, each defaulting to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class AppIcons(
    val Android: String?="",
    val Crop: String?="",
    val Display: String?="",
    val Ios: String?="",
    val Original: String?=""
)

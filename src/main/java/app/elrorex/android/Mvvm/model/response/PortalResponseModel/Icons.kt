/*
 * Holds four icon style strings, each empty unless a value is passed.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Icons(
        val light: String? = "",
        val regular: String? = "",
        val bold: String? = "",
        val flaticon: String? = ""
)

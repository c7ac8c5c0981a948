/*
 * Holds one nullable flag_url string, empty when the caller leaves it out.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class CountriesFlagUrl(
    val flag_url: String? = ""
)

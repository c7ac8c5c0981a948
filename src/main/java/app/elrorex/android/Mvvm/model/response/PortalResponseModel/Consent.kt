/*
 * Holds one nullable background string, empty when the caller leaves it out.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Consent(
    val background: String? = ""
)

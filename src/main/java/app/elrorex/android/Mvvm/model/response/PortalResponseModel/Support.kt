/*
 * Holds one nullable support string, empty when not provided.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Support (
    val support : String? = ""
)

/*
 * Wraps a DataMultiSiteSupportFeature payload with an integer status that defaults to 0.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class MultiSiteSupportFeature(
    val data: DataMultiSiteSupportFeature? = DataMultiSiteSupportFeature(),
    val status: Int? = 0
)

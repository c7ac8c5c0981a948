/*
 * Pairs a nullable DataConsentFormFeature, which defaults to a new default instance, with a
 * nullable status that defaults to 0.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class ConsentFormFeature(
    val data: DataConsentFormFeature? = DataConsentFormFeature(),
    val status: Int? = 0
)

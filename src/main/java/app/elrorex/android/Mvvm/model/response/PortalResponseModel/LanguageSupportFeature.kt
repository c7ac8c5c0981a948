/*
 * Pairs language support data with an Int status; both are nullable and have defaults.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class LanguageSupportFeature(

    val data: DataLanguageSupportFeature? = DataLanguageSupportFeature(),
    val status: Int? = 0

    )

/*
 * Filter predicate that keeps countries whose code differs from the setting's value. A country
 * with a null code makes the non-null assertion throw NullPointerException.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse

class CustomerMyProfileShippingSettingCodeFilter(private val setting: SettingResponse): (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        return !country.code!!.equals(setting.value)
    }
}

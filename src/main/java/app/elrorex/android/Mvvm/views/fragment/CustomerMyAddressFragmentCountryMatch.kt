/*
 * Tests each country against a settings entry, returning true only when the country's code differs
 * from the setting's value, so an equal code gives false.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import kotlin.jvm.internal.Lambda

private class CustomerMyAddressFragmentCountryMatch(private val setting: SettingResponse) :
    Lambda<Boolean>(1),
    Function1<CustomerCountryDataResponse, Boolean> {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // A null country code throws NullPointerException at the !! instead of being treated as
        // different.
        return !country.code!!.equals(this.setting.value)
    }
}

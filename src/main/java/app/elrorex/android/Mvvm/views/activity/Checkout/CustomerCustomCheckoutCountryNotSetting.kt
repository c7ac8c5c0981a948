/*
 * Predicate that is true when a country's code differs from setting.value, compared exactly. A
 * country whose code is null makes !! throw a NullPointerException.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse

class CustomerCustomCheckoutCountryNotSetting(private val setting: SettingResponse) : (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        return !country.code!!.equals(setting.value);
    }
}

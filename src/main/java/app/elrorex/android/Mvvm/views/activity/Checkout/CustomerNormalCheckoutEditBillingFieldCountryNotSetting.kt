/*
 * Predicate that is true when a country's code does not equal setting.value, compared exactly. If
 * the country's code is null, !! throws a NullPointerException.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse

class CustomerNormalCheckoutEditBillingFieldCountryNotSetting(private val setting: SettingResponse) : (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        return !country.code!!.equals(setting.value);
    }
}

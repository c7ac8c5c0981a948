/*
 * Predicate that is true for countries whose code does not equal the value held by the given
 * setting.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse

class CustomerNormalCheckoutMYAddressSettingCountryFilter(private val setting: SettingResponse) :
    kotlin.Function1<CustomerCountryDataResponse, Boolean> {
    override fun invoke(country: CustomerCountryDataResponse) =
        !country.code!!.equals(setting.value)
}

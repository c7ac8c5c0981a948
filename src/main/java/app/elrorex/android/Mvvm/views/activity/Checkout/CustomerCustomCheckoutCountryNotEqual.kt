/*
 * Predicate that is true when a country's code differs from the given code, compared exactly. For
 * example, with code "IN", a country coded "US" gives true.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

class CustomerCustomCheckoutCountryNotEqual(private val countryCode: String) : (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        return !country.code.equals(countryCode);
    }
}

/*
 * Filter predicate that keeps countries whose code differs from the given code, compared
 * case-sensitively. A country with a null code is kept.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

class CustomerMyProfileBillingCountryCodeFilter(private val countryCode:String ): (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        return !country.code.equals(countryCode)
    }
}

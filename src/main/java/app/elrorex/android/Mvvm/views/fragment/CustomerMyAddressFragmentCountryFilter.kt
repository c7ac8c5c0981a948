/*
 * Filters countries by keeping each entry whose code is not equal to the captured code, with a
 * case-sensitive comparison.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import kotlin.jvm.internal.Lambda

private class CustomerMyAddressFragmentCountryFilter(private val countryCode: String) :
    Lambda<Boolean>(1),
    Function1<CustomerCountryDataResponse, Boolean> {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // For example, with code "IN", an entry coded "in" returns true and one coded "IN" returns
        // false.
        return !country.code.equals(this.countryCode, ignoreCase = false)
    }
}

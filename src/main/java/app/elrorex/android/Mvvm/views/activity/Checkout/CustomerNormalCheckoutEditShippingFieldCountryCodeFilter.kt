/*
 * Predicate that is true for each country whose code differs from the given code, so filtering a
 * list with it drops the matching country.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

class CustomerNormalCheckoutEditShippingFieldCountryCodeFilter(private val code: String) :
    kotlin.Function1<CustomerCountryDataResponse, Boolean> {
    override fun invoke(country: CustomerCountryDataResponse) =
        !country.code.equals(code, false)
}

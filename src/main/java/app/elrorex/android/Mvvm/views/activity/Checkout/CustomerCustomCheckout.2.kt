/*
 * Declares a checkout screen as an AppCompatActivity that is also its own View.OnClickListener,
 * and keeps its form and shipping data in mutable properties. Every property except one is
 * lateinit, so the class body creates none of these lists. Each list must be assigned before it is
 * first read, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener  {
    /**
     * Being internal, both shipping properties can be read or replaced from anywhere in the same
     * module. The list and the single value share a type but are assigned separately.
     */
    internal lateinit var shippingZoneMethodList : ArrayList<ShippingMethodsResponse>
    internal lateinit var shippingZoneMethods   : ShippingMethodsResponse

    /**
     * These ArrayLists are public and mutable, so any caller can reassign the property or edit its
     * contents in place.
     */
    lateinit var stateplacelabel : ArrayList<String>
    lateinit var statevaluevalue : ArrayList<String>
    lateinit var stateplaceholder : ArrayList<String>
    lateinit var countryplacelabel : ArrayList<String>
    lateinit var countryvalue : ArrayList<String>
    lateinit var countryplaceholder : ArrayList<String>


    lateinit var conditionplacelabel : ArrayList<String>


    lateinit var shippingplacelabel  : ArrayList<String>
    lateinit var shippingvalue  : ArrayList<String>
    lateinit var shippingplaceholder  : ArrayList<String>
    lateinit var stateshippingplacelabel  : ArrayList<String>
    lateinit var stateshippingvaluevalue  : ArrayList<String>
    lateinit var stateshippingplaceholder  : ArrayList<String>
    lateinit var countryshippingplacelabel  : ArrayList<String>
    lateinit var countryshippingvaluevalue  : ArrayList<String>
    lateinit var countryshippingplaceholder  : ArrayList<String>

    lateinit var srg_conditionplacelabel  : ArrayList<String>
    lateinit var srg_conditionvalue  : ArrayList<String>
    lateinit var srg_conditionplaceholder  : ArrayList<String>

    lateinit var rg_conditionplacelabel  : ArrayList<String>
    lateinit var rg_conditionvalue  : ArrayList<String>
    lateinit var rg_conditionplaceholder  : ArrayList<String>

    /**
     * This is the only property with an initial value. It starts as null, so readers must treat
     * null as not yet set.
     */
    internal var show_payment_methods_screen_bool              : Int?                  = null
    /**
     * The read-only List type stops additions through this reference, but the property itself can
     * still be reassigned.
     */
    internal lateinit var masterCountryCodeListList             : List<CustomerCountryDataResponse>
    lateinit var conditionBillingEnable : ArrayList<String>
    lateinit var conditionBillingFieldName : ArrayList<String>
    lateinit var conditionShippingFieldName : ArrayList<String>
    lateinit var srg_conditionBillingEnable : ArrayList<String>
    lateinit var rg_conditionBillingEnable : ArrayList<String>
    lateinit var conditionShippingEnable : ArrayList<String>
}

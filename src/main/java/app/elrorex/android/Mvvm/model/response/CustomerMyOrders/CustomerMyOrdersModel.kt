/*
 * Holds one order from a customer's order list as decoded from JSON by Moshi, whose @Json
 * annotations map each snake_case key onto the property of the same name. Money amounts and dates
 * stay as the strings the response carries rather than numbers or date types. Billing and shipping
 * reuse the address types from the user details model, and line_items holds the order's products
 * as a list.
 */
package app.elrorex.android.Mvvm.model.response.CustomerMyOrders

import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import com.squareup.moshi.Json

/**
 * Each property is nullable and has a constructor default, so the model can be built with no
 * arguments. The defaults are 0 for ids, an empty string for text, and null for billing, shipping
 * and line_items. prices_include_tax is typed Any?, so it accepts whatever JSON value type the key
 * carries.
 */
data class CustomerMyOrdersModel (

    @Json(name = "id") var id: Int? = 0,
    @Json(name = "parent_id") var parent_id: Int? = 0,
    @Json(name = "status") var status: String? = "",
    @Json(name = "currency") var currency: String? = "",
    @Json(name = "version") var version: String? = "",
    @Json(name = "prices_include_tax") var prices_include_tax: Any? = "",
    @Json(name = "date_created") var date_created: String? = "",
    @Json(name = "date_modified") var date_modified: String? = "",
    @Json(name = "discount_total") var discount_total: String? = "",
    @Json(name = "discount_tax") var discount_tax: String? = "",
    @Json(name = "shipping_total") var shipping_total: String? = "",
    @Json(name = "shipping_tax") var shipping_tax: String? = "",
    @Json(name = "cart_tax") var cart_tax: String? = "",
    @Json(name = "total") var total: String? = "",
    @Json(name = "total_tax") var total_tax: String? = "",
    @Json(name = "customer_id") var customer_id: Int? = 0,
    @Json(name = "order_key") var order_key: String? = "",
    @Json(name = "billing") var billing: Billing? = null,
    @Json(name = "shipping") var shipping: Shipping? = null,
    @Json(name = "payment_method") var payment_method: String? = "",
    @Json(name = "payment_method_title") var payment_method_title: String? = "",
    @Json(name = "customer_note") var customer_note: String? = "",
    @Json(name = "date_paid") var date_paid: String? = "",
    @Json(name = "line_items") var line_items: ArrayList<Line_items>? = null,
    @Json(name = "date_created_gmt") var date_created_gmt: String? = "",
    @Json(name = "date_modified_gmt") var date_modified_gmt: String? = "",
    @Json(name = "order_checkout_payment_url") var order_checkout_payment_url : String? ="",
    @Json(name = "currency_symbol")  var currency_symbol: String? = "",
)

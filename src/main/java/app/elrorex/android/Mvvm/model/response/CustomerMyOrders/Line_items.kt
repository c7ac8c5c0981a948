/*
 * Holds one line item read from JSON by Moshi, with each property bound to its snake_case key
 * through @Json; the nested meta_data entries reuse the Meta_data type from the UserDetails model.
 */
package app.elrorex.android.Mvvm.model.response.CustomerMyOrders

import app.elrorex.android.Mvvm.model.response.UserDetails.Meta_data
import com.squareup.moshi.Json

/**
 * Money amounts are kept as strings. Price and variation_id are typed Any? so they take whatever
 * JSON type arrives. Every property is nullable with a default, so readers must handle null.
 */
data class Line_items (
    @Json(name = "total")
    var total: String? = "",
    @Json(name = "subtotal_tax")
    var subtotal_tax: String? = "",
    @Json(name = "product_id")
    var product_id: Int? = 0,
    @Json(name = "ams_order_thumbnail")
    var ams_order_thumbnail: String? = "",
    @Json(name = "sku")
    var sku: String? = "",
    @Json(name = "subtotal")
    var subtotal: String? = "",
    @Json(name = "meta_data")
    var meta_data: Array<Meta_data>? = null,
    @Json(name = "id")
    var id: Int? = 0,
    @Json(name = "price")
    var price: Any? = null,
    @Json(name = "tax_class")
    var tax_class: String? = "",
    @Json(name = "name")
    var name: String? = "",
    @Json(name = "quantity")
    var quantity: Int? = 0,
    @Json(name = "variation_id")
    var variation_id: Any? = null,
    @Json(name = "total_tax")
    var total_tax: String? = "",
    @Json(name = "currency_symbol")
    var currency_symbol: String? = "",
    @Json(name = "currency")
    var currency: String? = ""
)

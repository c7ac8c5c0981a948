/*
 * Holds one product line of the cart verification response, filled by Gson under the
 * SerializedName keys, which equal the property names. The price fields and stock_quantity stay
 * strings, so any numeric use needs parsing first; manage_stock and on_sale are booleans.
 */
package app.elrorex.android.Mvvm.model.response.CustomerVerifyCart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * product_id is the only read-only field; every other field can be reassigned after parsing.
 */
class Line_items(
    @SerializedName("product_id")
    @Expose
    val product_id: Int,
    @SerializedName("name")
    @Expose
    var name: String,
    @SerializedName("type")
    @Expose
    var type: String,
    @SerializedName("status")
    @Expose
    var status: String,
    @SerializedName("get_price")
    @Expose
    var get_price: String,
    @SerializedName("get_regular_price")
    @Expose
    var get_regular_price: String,
    @SerializedName("get_sale_price")
    @Expose
    var get_sale_price: String,
    @SerializedName("manage_stock")
    @Expose
    var manage_stock: Boolean,
    @SerializedName("stock_quantity")
    @Expose
    var stock_quantity: String,
    @SerializedName("stock_status")
    @Expose
    var stock_status: String,
    @SerializedName("on_sale")
    @Expose
    var on_sale: Boolean,
)

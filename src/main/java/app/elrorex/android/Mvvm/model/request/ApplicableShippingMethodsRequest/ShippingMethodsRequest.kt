/*
 * Describes the request body for looking up applicable shipping methods. It carries the address
 * and cart lines as raw Gson JSON trees, next to coupon and customer fields mapped to snake_case
 * keys.
 */
package app.elrorex.android.Mvvm.model.request.ApplicableShippingMethodsRequest

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * By default Gson leaves null properties out of its output, so a customer_id left at null is
 * absent from the JSON.
 */
class ShippingMethodsRequest(
    @field:Expose
    @field:SerializedName("shipping")
    var shipping: JsonObject,

    @field:Expose
    @field:SerializedName("free_shipping_by_coupon")
    var free_shipping_by_coupon: Boolean? = false,

    @Expose
    @SerializedName("customer_id")
    var customer_id: String? = null,

    @Expose
    @SerializedName("coupon_lines")
    var coupon_lines: ArrayList<JsonObject>,

    @Expose
    @SerializedName("line_items")
    var line_items: JsonArray)

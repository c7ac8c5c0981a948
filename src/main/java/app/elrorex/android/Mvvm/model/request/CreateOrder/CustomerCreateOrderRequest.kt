/*
 * Builds the order-creation request body that Gson turns into JSON, nesting a list of Coupon_lines
 * and a ready-made billing JsonObject.
 */
package app.elrorex.android.Mvvm.model.request.CreateOrder

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The five strings default to null, but coupon_lines and billing have no defaults, so every caller
 * must supply them. An empty coupon list is allowed.
 */
class CustomerCreateOrderRequest(
    @Expose
    @SerializedName("customer_id")
    var customer_id: String? = null,

    @Expose
    @SerializedName("customer_note")
    var customer_note: String? = null,

    @Expose
    @SerializedName("currency")
    var currency: String? = null,

    @Expose
    @SerializedName("payment_method")
    var payment_method: String? = null,

    @Expose
    @SerializedName("payment_method_title")
    var payment_method_title: String? = null,

    @Expose
    @SerializedName("coupon_lines")
   var coupon_lines: List<Coupon_lines>,

    @Expose
    @SerializedName("billing")
   var billing: JsonObject,
): Serializable

/*
 * Holds the order record returned when an order is created, filled by Gson from JSON whose keys
 * match each @SerializedName. @Expose includes every field when Gson is set to use only exposed
 * fields. Billing, Shipping and Line_items come from other response packages, so changing them
 * changes how this payload parses. Serializable lets a whole order be passed through Java
 * serialization, which requires those nested types to be Serializable too.
 */
package app.elrorex.android.Mvvm.model.response.CreateOrderResponse

import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.Line_items
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so keys
 * missing from the JSON keep their defaults ("", 0 or null), while an explicit JSON null
 * overwrites them with null. Money and tax amounts such as total and discount_total are Strings,
 * so they must be parsed before any arithmetic. prices_include_tax is Any?, so Gson stores a
 * Boolean for true, a Double for 5, a String for text, and the default "" stays when the key is
 * absent; callers must check its type before use.
 */
class CustomerCreateOrderResponse(
    @Expose
    @SerializedName("id")
    var id: Int? = 0,
    @Expose
    @SerializedName("parent_id")
    var parent_id: Int? = 0,
    @Expose
    @SerializedName("status")
    var status: String? = "",
    @Expose
    @SerializedName("currency")
    var currency: String? = "",
    @Expose
    @SerializedName("version")
    var version: String? = "",
    @Expose
    @SerializedName("prices_include_tax")
    var prices_include_tax: Any? = "",
    @Expose
    @SerializedName("date_created")
    var date_created: String? = "",
    @Expose
    @SerializedName("date_modified")
    var date_modified: String? = "",
    @Expose
    @SerializedName("discount_total")
    var discount_total: String? = "",
    @Expose
    @SerializedName("discount_tax")
    var discount_tax: String? = "",
    @Expose
    @SerializedName("shipping_total")
    var shipping_total: String? = "",
    @Expose
    @SerializedName("shipping_tax")
    var shipping_tax: String? = "",
    @Expose
    @SerializedName("cart_tax")
    var cart_tax: String? = "",
    @Expose
    @SerializedName("total")
    var total: String? = "",

    @Expose
    @SerializedName("total_tax")
    var total_tax: String? = "",
    @Expose
    @SerializedName("customer_id")
    var customer_id: Int? = 0,
    @Expose
    @SerializedName("order_key")
    var order_key: String? = "",


    @Expose
    @SerializedName("billing")
    var billing: Billing? = null,


    @Expose
    @SerializedName("shipping")
    var shipping: Shipping? = null,



    @Expose
    @SerializedName("payment_method")
    var payment_method: String? = "",
    @Expose
    @SerializedName("payment_method_title")
    var payment_method_title: String? = "",
    @Expose
    @SerializedName("transaction_id")
    var transaction_id: String? = null,
    @Expose
    @SerializedName("customer_ip_address")
    var customer_ip_address: String? = null,
    @Expose
    @SerializedName("customer_user_agent")
    var customer_user_agent: String? = null,
    @Expose
    @SerializedName("created_via")
    var created_via: String? = null,
    @Expose
    @SerializedName("customer_note")
    var customer_note: String? = "",
    @Expose
    @SerializedName("date_completed")
    var date_completed: String? = null,
    @Expose
    @SerializedName("date_paid")
    var date_paid: String? = "",

    @Expose
    @SerializedName("line_items")
    var line_items: ArrayList<Line_items>? = null,
    @Expose
    @SerializedName("date_created_gmt")
    var date_created_gmt: String? = "",
    @Expose
    @SerializedName("date_modified_gmt")
    var date_modified_gmt: String? = "",
    @Expose
    @SerializedName("order_checkout_payment_url")
    var order_checkout_payment_url: String? = "",
    @Expose
    @SerializedName("currency_symbol")
    var currency_symbol: String? = ""

) : Serializable

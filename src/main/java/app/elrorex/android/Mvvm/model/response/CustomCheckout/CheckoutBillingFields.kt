/*
 * Maps one billing field of the checkout form from JSON through Gson, with the same shape as the
 * additional field plus country, country_field, display_options and required.
 */
package app.elrorex.android.Mvvm.model.response.CustomCheckout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Any? fields take whatever Gson yields under its default number policy: a JSON priority of 10
 * arrives as the Double 10.0, a string stays a String, and an absent key keeps the default 0.
 */
class CheckoutBillingFields(
    @field:SerializedName("autocomplete") @field:Expose var autocomplete: String? = null,
    @field:SerializedName("class") @field:Expose var `class`: Any? = null,
    @field:SerializedName("country") @field:Expose var country: String? = null,
    @field:SerializedName("country_field") @field:Expose var country_field: String? = null,
    @field:SerializedName("custom") @field:Expose var custom: Boolean? = false,
    @field:SerializedName("display_options") @field:Expose var display_options: List<Any>? = null,
    @field:SerializedName("enabled") @field:Expose var enabled: Boolean? = false,
    @field:SerializedName("field_name") @field:Expose var field_name: String? = null,
    @field:SerializedName("label") @field:Expose var label: String? = null,
    @field:SerializedName("options") @field:Expose var options: List<Any>? = null,
    @field:SerializedName("placeholder") @field:Expose var placeholder: String? = null,
    @field:SerializedName("priority") @field:Expose var priority: Any? = 0,
    @field:SerializedName("required") @field:Expose var required: Any? = null,
    @field:SerializedName("type") @field:Expose var type: String? = null
) : Serializable

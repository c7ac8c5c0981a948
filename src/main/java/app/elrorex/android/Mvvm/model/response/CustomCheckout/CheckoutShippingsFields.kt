/*
 * Maps one shipping field of the checkout form from JSON through Gson; it mirrors the billing
 * field without display_options and adds validate, whose Any? type leaves its JSON shape open.
 */
package app.elrorex.android.Mvvm.model.response.CustomCheckout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Here required defaults to false rather than null, so a missing key reads as false; an options
 * array of objects arrives as Gson map elements inside List<Any>.
 */
class CheckoutShippingsFields(
    @field:Expose @field:SerializedName("autocomplete") var autocomplete: String? = null,
    @field:Expose @field:SerializedName("class") var `class`: Any? = null,
    @field:Expose @field:SerializedName("country") var country: String? = null,
    @field:Expose @field:SerializedName("country_field") var country_field: String? = null,
    @field:Expose @field:SerializedName("custom") var custom: Boolean? = false,
    @field:Expose @field:SerializedName("enabled") var enabled: Boolean? = false,
    @field:Expose @field:SerializedName("field_name") var field_name: String? = null,
    @field:Expose @field:SerializedName("label") var label: String? = null,
    @field:Expose @field:SerializedName("options") var options: List<Any>? = null,
    @field:Expose @field:SerializedName("placeholder") var placeholder: String? = null,
    @field:Expose @field:SerializedName("priority") var priority: Any? = 0,
    @field:Expose @field:SerializedName("required") var required: Any? = false,
    @field:Expose @field:SerializedName("type") var type: String? = null,
    @field:Expose @field:SerializedName("validate") var validate: Any? = null
) : Serializable

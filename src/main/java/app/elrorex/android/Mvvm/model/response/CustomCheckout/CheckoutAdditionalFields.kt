/*
 * Maps one additional checkout field from JSON through Gson, each key bound to its backing field
 * by @SerializedName; Serializable allows Java serialization of parsed instances.
 */
package app.elrorex.android.Mvvm.model.response.CustomCheckout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor and absent keys keep
 * those defaults, such as false for custom.
 */
class CheckoutAdditionalFields(
    @field:SerializedName("autocomplete") @field:Expose var autocomplete: String? = null,
    @field:SerializedName("class") @field:Expose var `class`: Any? = null,
    @field:SerializedName("custom") @field:Expose var custom: Boolean? = false,
    @field:SerializedName("enabled") @field:Expose var enabled: Boolean? = false,
    @field:SerializedName("field_name") @field:Expose var field_name: String? = null,
    @field:SerializedName("label") @field:Expose var label: String? = null,
    @field:SerializedName("options") @field:Expose var options: List<Any>? = null,
    @field:SerializedName("placeholder") @field:Expose var placeholder: String? = null,
    @field:SerializedName("priority") @field:Expose var priority: Any? = 0,
    @field:SerializedName("type") @field:Expose var type: String? = null
) : Serializable

/*
 * Gson model of one payment method entry with id, titles, descriptions and supported feature
 * names; every field is nullable and has a default.
 */
package app.elrorex.android.Mvvm.model.response.PaymentMethodsResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentMethodsResponse (
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("description")
    var description: String? = null,
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean? = false,
    @Expose
    @SerializedName("method_title")
    var method_title: String? = null,
    @Expose
    @SerializedName("method_description")
    var method_description: String? = null,
    @Expose
    @SerializedName("method_supports")
    var method_supports: List<String>? = emptyList(),
    )

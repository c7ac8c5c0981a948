package app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One shipping method that applies to the cart (POST getApplicableShippingApi). id "0" with title
 * "zone_zero_with_no_shipping_method" stands for a zone without methods.
 */
data class ShippingMethodsResponse(
    @Expose @SerializedName("id") val id: String? = null,
    @Expose @SerializedName("method_id") val method_id: String? = null,
    @Expose @SerializedName("title") val title: String? = null,
    @Expose @SerializedName("cost") val cost: Any? = null,
    @Expose @SerializedName("tax") val tax: Any? = null
)

/*
 * Holds one coupon entry for an order request, which Gson maps to JSON under each field's
 * SerializedName key.
 */
package app.elrorex.android.Mvvm.model.request.CreateOrder

import app.elrorex.android.Mvvm.model.response.UserDetails.Meta_data
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null, so a coupon may carry only its code.
 */
data class Coupon_lines (
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("discount_tax")
    var discount_tax: String? = null,
    @Expose
    @SerializedName("code")
    var code: String?  = null,
    @Expose
    @SerializedName("discount")
    var discount: String? = null,
    @Expose
    @SerializedName("meta_data")
    var meta_data: Array<Meta_data>? = null
)

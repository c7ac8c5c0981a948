/*
 * Maps three untyped fields of a JSON reply; property errors reads key error.
 */
package app.elrorex.android.Mvvm.model.response.RewardRedeem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep the Int 0; present numbers become Double.
 */
data class RewardRedeemResponseModel(
    @Expose
    @SerializedName("effective_discount_value")
    var effective_discount_value: Any = 0,
    @Expose
    @SerializedName("message")
    var message: Any = 0,
    @Expose
    @SerializedName("error")
    var errors: Any = 0
)

/*
 * Reads only effective_discount_value from a JSON reply, keeping 0 when the key is absent.
 */
package app.elrorex.android.Mvvm.model.response.RewardRedeem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RewardRedeemResponseErrorModel(
    @Expose
    @SerializedName("effective_discount_value")
    var effective_discount_value: Any = 0
)

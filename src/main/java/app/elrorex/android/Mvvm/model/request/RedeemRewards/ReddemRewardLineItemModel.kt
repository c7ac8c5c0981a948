/*
 * Bundles a customer id, a points discount amount and a list of ArrayData entries into one Gson
 * request body.
 */
package app.elrorex.android.Mvvm.model.request.RedeemRewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ReddemRewardLineItemModel (
    @SerializedName("customer_id")
    @Expose
    private val customer_id:String,

    @SerializedName("wc_points_rewards_discount_amount")
    @Expose
    private val wc_points_rewards_discount_amount:String,

    @SerializedName("line_items2222")
    @Expose
    private val line_items2222: ArrayList<app.elrorex.android.Mvvm.model.request.RedeemRewards.ArrayData>
)

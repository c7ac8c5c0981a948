/*
 * Gson maps the JSON "message" field into this model, leaving it null when absent.
 */
package app.elrorex.android.Mvvm.model.response.Coupon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CouponMessageResponseModel (

	@Expose
	@SerializedName("message")
	var message : String? = null

)

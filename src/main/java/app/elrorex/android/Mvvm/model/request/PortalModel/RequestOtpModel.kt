/*
 * Wraps one string value as a Gson request body for an OTP call.
 */
package app.elrorex.android.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestOtpModel(
        @Expose
        @SerializedName("")
        private val page: String
)

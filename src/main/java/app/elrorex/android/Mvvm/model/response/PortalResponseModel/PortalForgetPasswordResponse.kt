/*
 * Holds a forgot-password reply: a code, a status and data, which here is a single string rather
 * than an object.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PortalForgetPasswordResponse (
    @Expose
    @SerializedName("code")
    var code: Int,

    @Expose
    @SerializedName("status")
    var status: String,

    @Expose
    @SerializedName("data")
    var data: String
)

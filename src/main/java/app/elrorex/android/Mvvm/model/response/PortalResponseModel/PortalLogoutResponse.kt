/*
 * Maps a logout reply in which code is a String and token is a string array.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only token has no default value, so it must always be supplied.
 */
class PortalLogoutResponse(
    @Expose
    @SerializedName("code")
    var code: String? = "",

    @Expose
    @SerializedName("status")
    var status: String? = "",

    @Expose
    @SerializedName("token")
    var token: Array<String>,

    @Expose
    @SerializedName("data")
    var data: String? = "",

)

/*
 * Gson-mapped sign-up reply carrying a numeric code, a status and a token.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * code and status have no defaults, so callers must pass both; token starts as an empty Token().
 */
data class SignUpResponse(
    @Expose
    @SerializedName("code")
    var code: Int,
    @Expose
    @SerializedName("status")
    var status: String,
    @Expose
    @SerializedName("token")
    var token: Token? = Token(),
    )

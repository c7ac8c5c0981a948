/*
 * Maps the four token keys of a Gson-parsed reply; every field is Any? and null until set.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Token (
    @Expose
    @SerializedName("token_type")
    var token_type: Any? = null,
    @Expose
    @SerializedName("expires_in")
    var expires_in: Any? = null,
    @Expose
    @SerializedName("access_token")
    var access_token: Any? = null,
    @Expose
    @SerializedName("refresh_token")
    var refresh_token: Any? = null
) {

}

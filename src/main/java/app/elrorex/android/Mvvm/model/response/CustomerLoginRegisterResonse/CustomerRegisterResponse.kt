/*
 * Holds the token, expiry, message and error fields that Gson reads from a customer register
 * reply, mapped by their JSON key names through @SerializedName.
 */
package app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

 /**
  * Because every field is Any, Gson keeps each JSON value's own shape, such as a number read as
  * Double, and a missing key keeps the empty-string default.
  */
 data class CustomerRegisterResponse(
    @Expose
    @SerializedName("token_type")
    var token_type: Any = "",

    @Expose
    @SerializedName("expires_in")
    var expires_in: Any = "",

    @Expose
    @SerializedName("access_token")
    var access_token: Any = "",

    @Expose
    @SerializedName("refresh_token")
    var refresh_token: Any = "",

    @Expose
    @SerializedName("message")
    var message: Any = "",

    @Expose
    @SerializedName("error")
    var error: Any = ""
)

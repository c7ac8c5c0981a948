/*
 * Holds a login reply parsed by Gson, with token fields next to message and error fields.
 */
package app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All properties are Any? and default to null, so absent keys stay null. A numeric expires_in
 * arrives as Double and needs a cast before use.
 */
data class CustomerLoginResponse(

        @SerializedName("token_type")
        @Expose
        var token_type: Any? = null,

        @SerializedName("expires_in")
        @Expose
        var expires_in: Any? = null,

        @SerializedName("access_token")
        @Expose
        var access_token: Any? = null,

        @SerializedName("refresh_token")
        @Expose
        var refresh_token: Any? = null,

        @SerializedName("message")
        @Expose
        var message: Any? = null,

        @SerializedName("error")
        @Expose
        var error: Any? = null
)

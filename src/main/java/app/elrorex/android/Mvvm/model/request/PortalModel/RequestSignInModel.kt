/*
 * Sign-in credentials plus the caller's IP, sent as a Gson request body.
 */
package app.elrorex.android.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because the fields are private, the password cannot be read back through a getter.
 */
data class RequestSignInModel(
        @Expose
        @SerializedName("email")
        private val email: String,
        @Expose
        @SerializedName("password")
        private val password: String,
        @Expose
        @SerializedName("user_ip")
        private val user_ip: String
)

/*
 * Bundles a Google sign-up into a Gson request body: name, email and image, the Google id, access
 * and id tokens, and the caller's IP.
 */
package app.elrorex.android.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each of the seven non-null String fields must be supplied at construction. Gson reads the
 * private fields reflectively, so no getters are needed.
 */
data class RequestPortalGoogleSignUpModel(
        @Expose
        @SerializedName("name")
        private val name: String,
        @Expose
        @SerializedName("imageUrl")
        private val imageUrl: String,
        @Expose
        @SerializedName("user_ip")
        private val user_ip: String,
        @Expose
        @SerializedName("email")
        private val email: String,
        @Expose
        @SerializedName("googleId")
        private val googleId: String,
        @Expose
        @SerializedName("access_token")
        private val access_token: String,
        @Expose
        @SerializedName("id_token")
        private val id_token: String
)

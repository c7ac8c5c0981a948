/*
 * Bundles a Facebook sign-up into a Gson request body: profile data, the Facebook id and access
 * token, and the caller's IP address and country.
 */
package app.elrorex.android.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All seven values are non-null Strings, so callers must supply each one. Being private vals, they
 * are fixed at construction.
 */
data class RequestPortalFaceBookSignUpModel(
        @Expose
        @SerializedName("email")
        private val email: String,
        @Expose
        @SerializedName("imageUrl")
        private val imageUrl: String,
        @Expose
        @SerializedName("name")
        private val name: String,
        @Expose
        @SerializedName("id")
        private val id: String,
        @Expose
        @SerializedName("access_token")
        private val access_token: String,
        @Expose
        @SerializedName("user_ip")
        private val user_ip: String,
        @Expose
        @SerializedName("user_country")
        private val user_country: String
)

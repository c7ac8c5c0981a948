/*
 * Carries a username, password, social id, login type and social token as one login request body.
 */
package app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is a required non-null String, so a login without a social account must still pass
 * values for the social fields, for example empty strings.
 */
data class CustomerLoginRegisterRequestModel(

    @Expose
    @SerializedName("username")
    private val username: String,

    @Expose
    @SerializedName("password")
    private val password: String,

    @Expose
    @SerializedName("social_id")
    private val social_id: String,

    @Expose
    @SerializedName("login_type")
    private val login_type: String,

    @Expose
    @SerializedName("social_access_token")
    private val social_access_token: String
)

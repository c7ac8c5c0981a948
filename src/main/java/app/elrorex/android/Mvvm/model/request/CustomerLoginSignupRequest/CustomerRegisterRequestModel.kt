/*
 * Holds the sign-up request body for Gson: names, email, phone, password, register_type and the
 * social id and token.
 */
package app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The constructor puts password between first_name and last_name, so callers passing arguments by
 * position must follow that order. Named arguments avoid mixing them up.
 */
data class CustomerRegisterRequestModel(

    @Expose
    @SerializedName("first_name")
    private val first_name: String,

    @Expose
    @SerializedName("password")
    private val password: String,

    @Expose
    @SerializedName("last_name")
    private val last_name: String,


    @Expose
    @SerializedName("email")
    private val email: String,

    @Expose
    @SerializedName("register_type")
    private val register_type: String,

    @Expose
    @SerializedName("phone")
    private val phone: String,

    @Expose
    @SerializedName("social_id")
    private val social_id: String,

    @Expose
    @SerializedName("social_access_token")
    private val social_access_token: String,
)

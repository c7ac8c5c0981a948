/*
 * Holds the grant type, code, client id, client secret and redirect URI of one token request, each
 * serialized under its SerializedName key.
 */
package app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All five values are required and private with no getters, so they can be set only through the
 * constructor.
 */
class CustomerGoogleLogInRequest(
    @Expose
    @SerializedName("grant_type")
    private val grant_type: String,

    @Expose
    @SerializedName("code")
    private val code: String,

    @Expose
    @SerializedName("client_id")
    private val client_id: String,

    @Expose
    @SerializedName("client_secret")
    private val client_secret: String,

    @Expose
    @SerializedName("redirect_uri")
    private val redirect_uri: String,
)

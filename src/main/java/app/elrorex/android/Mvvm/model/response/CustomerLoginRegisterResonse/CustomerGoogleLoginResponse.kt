/*
 * Holds a token reply parsed by Gson: two tokens, an expiry, a scope and a token type.
 */
package app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only access_token and id_token can be read outside the class. Gson sets fields by reflection, so
 * a missing key leaves null despite the String type.
 */
class CustomerGoogleLoginResponse(

	@SerializedName("access_token")
	@Expose
	internal val access_token: String,

	@SerializedName("expires_in")
	@Expose
	private val expires_in: String,

	@SerializedName("id_token")
	@Expose
	internal val id_token: String,

	@SerializedName("scope")
	@Expose
	private val scope: String,

	@SerializedName("token_type")
	@Expose
	private val token_type: String)

/*
 * Holds a customer account record that Gson fills from a verify reply, one nullable property per
 * JSON key. Every property is typed Any, so each value keeps whatever JSON shape it arrives in,
 * such as a string, a number read as Double, or an object read as a map. A key absent from the
 * reply leaves its property null.
 */
package app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerUserVerifyReponse(@field:Expose @field:SerializedName("ID") var iD: Any? = null, @field:Expose @field:SerializedName(
    "user_login"
) var user_login: Any? = null, @field:Expose @field:SerializedName("user_pass") var user_pass: Any? = null, @field:Expose @field:SerializedName(
    "user_nicename"
) var user_nicename: Any? = null, @field:Expose @field:SerializedName("user_email") var user_email: Any? = null, @field:Expose @field:SerializedName(
    "user_url"
) var user_url: Any? = null, @field:Expose @field:SerializedName("user_registered") var user_registered: Any? = null, @field:Expose @field:SerializedName(
    "user_activation_key"
) var user_activation_key: Any? = null, @field:Expose @field:SerializedName("user_status") var user_status: Any? = null, @field:Expose @field:SerializedName(
    "display_name"
) var display_name: Any? = null, @field:Expose @field:SerializedName("id") var id: Any? = null, @field:Expose @field:SerializedName("first_name") var first_name: Any? = null, @field:Expose @field:SerializedName(
    "last_name"
) var last_name: Any? = null, @field:Expose @field:SerializedName("roles") var roles: Any? = null)

/*
 * Holds an authentication reply as Gson parses it from JSON: an account record, name fields,
 * roles, an expiration and cookie values. Every property is typed Any?, so Gson stores whatever
 * JSON type arrives. Numbers come back as Double, objects as maps and arrays as lists, so callers
 * must check or cast a value before using it.
 */
package app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerAuthCookiesResponse(

        @Expose
        @SerializedName(value = "ID")
        var ID            : Any? = null,

        @Expose
        @SerializedName(value = "user_login")
        var user_login     : Any? = null,

        @Expose
        @SerializedName(value = "user_pass")
        var user_pass      : Any? = null,

        @Expose
        @SerializedName(value = "user_nicename")
        var user_nicename  : Any? = null,

        @Expose
        @SerializedName(value = "user_email")
        var user_email     : Any? = null,

        @Expose
        @SerializedName(value = "user_url")
        var user_url       : Any? = null,

        @Expose
        @SerializedName(value = "user_registered")
        var user_registered: Any? = null,

        @Expose
        @SerializedName(value = "user_activation_key")
        var user_activation_key: Any? = null,

        @Expose
        @SerializedName(value = "user_status")
        var user_status    : Any? = null,

        @Expose
        @SerializedName(value = "display_name")
        var display_name   : Any? = null,

        @Expose
        @SerializedName(value = "id")
        var id             : Any? = null,

        @Expose
        @SerializedName(value = "first_name")
        var first_name     : Any? = null,

        @Expose
        @SerializedName(value = "last_name")
        var last_name      : Any? = null,

        @Expose
        @SerializedName(value = "roles")
        var roles          : Any? = null,

        @Expose
        @SerializedName(value = "expiration")
        var expiration     : Any? = null,

        @Expose
        @SerializedName(value = "cookie_hash")
        var cookie_hash    : Any? = null,

        @Expose
        @SerializedName(value = "wordpress_logged_in_")
        var wordpress_logged_in_ : Any? = null,

        @Expose
        @SerializedName(value = "wordpress_")
        var wordpress_     : Any? = null

)

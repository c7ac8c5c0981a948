/*
 * Carries a customer's profile edit as a Gson request body: first and last name, billing and
 * shipping address objects reused from the user-details response types, and a list of meta-data
 * strings.
 */
package app.elrorex.android.Mvvm.model.request.EditProfile

import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every property is nullable and defaults to null, so callers can set only what they change. The
 * names are typed Any?, so Gson serializes whatever value is assigned.
 */
data class CustomerEditProfileRequest(

    @Expose
    @SerializedName("first_name")
    var first_name: Any? = null,

    @Expose
    @SerializedName("last_name")
    var last_name:Any? = null,

    @Expose
    @SerializedName("billing")
    var billing: Billing? = null,

    @Expose
    @SerializedName("shipping")
    var shipping: Shipping? = null,

    @Expose
    @SerializedName("meta_data")
    var meta_data:ArrayList<String>? = null

)

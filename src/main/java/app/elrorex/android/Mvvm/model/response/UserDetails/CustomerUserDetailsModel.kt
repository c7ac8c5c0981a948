/*
 * Holds a customer profile response read by Gson, with nested Billing and Shipping objects and an
 * array of Meta_data entries. Fields typed Any? accept whatever JSON type arrives, so a numeric id
 * of 42 comes back as the Double 42.0. A JSON object read into one of those fields comes back as a
 * map. Because every parameter has a default, Kotlin also emits a no-arg constructor, so keys
 * missing from the response keep their defaults. For example, an absent
 * "ams-rewards-points-balance" stays 0, while the other fields stay null.
 */
package app.elrorex.android.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The generated equals and hashCode compare meta_data by array reference, not by its contents.
 */
data class CustomerUserDetailsModel(

    @SerializedName("id")
    @Expose
    var id: Any? = null,

    @SerializedName("date_created")
    @Expose
    var date_created: Any? = null,

    @SerializedName("date_created_gmt")
    @Expose
    var date_created_gmt: Any? = null,

    @SerializedName("date_modified")
    @Expose
    var date_modified: Any? = null,

    @SerializedName("date_modified_gmt")
    @Expose
    var date_modified_gmt: Any? = null,

    @SerializedName("email")
    @Expose
    var email: Any? = null,

    @SerializedName("name")
    @Expose
    var name: Any? = null,

    @SerializedName("first_name")
    @Expose
    var first_name: Any? = null,

    @SerializedName("last_name")
    @Expose
    var last_name: Any? = null,

    @SerializedName("role")
    @Expose
    var role: Any? = null,

    @SerializedName("username")
    @Expose
    var username: Any? = null,

    @SerializedName("billing")
    @Expose
    var billing: Billing? = null,

    @SerializedName("shipping")
    @Expose
    var shipping: Shipping? = null,

    @SerializedName("is_paying_customer")
    @Expose
    var is_paying_customer: Any? = null,

    @SerializedName("avatar_url")
    @Expose
    var avatar_url: Any? = null,

    @SerializedName("meta_data")
    @Expose
    var meta_data: Array<Meta_data>? = null,


    @SerializedName("ams-rewards-points-balance")
    @Expose
    var ams_rewards_points_balance: Int? = 0,

    // Added for the checkout screens (cart-checkout): false when the profile request failed.
    @SerializedName("success")
    @Expose
    var success: Boolean? = null
)

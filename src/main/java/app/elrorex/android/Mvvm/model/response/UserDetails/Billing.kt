/*
 * Holds the billing block of a user's details as parsed by Gson, one property per JSON key, each
 * typed Any? and declared var so callers can read or replace the raw values.
 */
package app.elrorex.android.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each default is null, so a key missing from the JSON leaves its property null; present values
 * arrive as whatever Gson parses, such as a String, a Double for a numeric value, or a map.
 */
data class Billing (
         @SerializedName("first_name")
         @Expose
         var first_name: Any? = null,

         @SerializedName("last_name")
         @Expose
         var last_name: Any? = null,

         @SerializedName("company")
         @Expose
         var company: Any? = null,

         @SerializedName("address_1")
         @Expose
         var address_1: Any? = null,


         @SerializedName("address_2")
         @Expose
         var address_2: Any? = null,

         @SerializedName("city")
         @Expose
         var city: Any? = null,

         @SerializedName("postcode")
         @Expose
         var postcode: Any? = null,

         @SerializedName("country")
         @Expose
         var country: Any? = null,

         @SerializedName("state")
         @Expose
         var state: Any? = null,

         @SerializedName("email")
         @Expose
         var email: Any? = null,

         @SerializedName("phone")
         @Expose
         var phone: Any? = null

)

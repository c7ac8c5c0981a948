/*
 * Holds the user record returned after a customer password change, and Gson fills it from JSON by
 * matching each field's serialized key; the class has no logic of its own.
 */
package app.elrorex.android.Mvvm.model.response.CustomerChangePasswordResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so a missing
 * key keeps its empty-string default, while an explicit JSON null sets the field to null. "ID" and
 * "id" are separate keys, and `id` and `roles` are typed `Any?` so they accept any JSON shape.
 */
data class CustomerChangePasswordResponse (

    @SerializedName("ID"                  ) @Expose var ID                  : String? = "",
    @SerializedName("user_login"          ) @Expose var user_login          : String? = "",
    @SerializedName("user_pass"           ) @Expose var user_pass           : String? = "",
    @SerializedName("user_nicename"       ) @Expose var user_nicename       : String? = "",
    @SerializedName("user_email"          ) @Expose var user_email          : String? = "",
    @SerializedName("user_url"            ) @Expose var user_url            : String? = "",
    @SerializedName("user_registered"     ) @Expose var user_registered     : String? = "",
    @SerializedName("user_activation_key" ) @Expose var user_activation_key : String? = "",
    @SerializedName("user_status"         ) @Expose var user_status         : String? = "",
    @SerializedName("display_name"        ) @Expose var display_name        : String? = "",
    @SerializedName("id"                  ) @Expose var id                  : Any?    = "",
    @SerializedName("first_name"          ) @Expose var first_name          : String? = "",
    @SerializedName("last_name"           ) @Expose var last_name           : String? = "",
    @SerializedName("roles"               ) @Expose var roles               : Any?    = ""

)

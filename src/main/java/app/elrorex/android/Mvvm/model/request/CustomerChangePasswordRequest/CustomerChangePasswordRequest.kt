/*
 * Carries the old, new and confirmation passwords of a change-password request under their
 * snake_case JSON keys.
 */
package app.elrorex.android.Mvvm.model.request.CustomerChangePasswordRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to an empty string rather than null.
 */
data class CustomerChangePasswordRequest(
    @Expose
    @SerializedName("old_password")
    var old_password: String? = "",

    @Expose
    @SerializedName("new_password")
    var new_password: String? = "",

    @Expose
    @SerializedName("confirm_password")
    var confirm_password: String? = ""
)

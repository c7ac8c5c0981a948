/*
 * Sends a single email field as the body of a forgotten-password request.
 */
package app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerForgetPaaawordRequestModel(

    @Expose
    @SerializedName("email")
    private val email: String
)

/*
 * Single-field request body that asks for a password reset for the given email.
 */
package app.elrorex.android.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestPortalForgetPasswordModel (

    @Expose
    @SerializedName("email")
    private val email: String
)

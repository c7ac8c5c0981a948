/*
 * Sends only the username as the body of a user verification request.
 */
package app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerUserVerifyRequest(

    @Expose
    @SerializedName("username")
    private val username: String
)

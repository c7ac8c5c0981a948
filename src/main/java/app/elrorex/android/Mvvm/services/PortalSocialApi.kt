/*
 * Declares a single Retrofit call that posts a Google login request to the relative "token" path.
 */
package app.elrorex.android.Mvvm.services

import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalSocialApi {
    @POST("token")
    fun googleLogin(
        @Body googleLogInRequest: CustomerGoogleLogInRequest
    ): Single<CustomerGoogleLoginResponse>
}

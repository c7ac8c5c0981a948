/*
 * Declares the portal's Retrofit endpoints for sign-up (email, Google, Facebook), login, password
 * reset, logout and the user's app list. Every method posts a body to a fixed relative path, so
 * the paths resolve against the base URL of the Retrofit instance that implements this interface.
 * Each call returns a Single that emits one parsed reply or an error.
 */
package app.elrorex.android.Mvvm.services

import app.elrorex.android.Mvvm.model.request.PortalModel.RequestAppListModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestSignInModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestSignUpModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.SignUpResponse

import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalAmsApi {

    /**
     * Posts to the same "login" path as requestSignInPortal but parses the reply as
     * CheckSignUpResponse, so the caller chooses how the login result is read.
     */
    @POST("login")
    fun checkrequestSignInPortal(
        @Body requestSignInModel: RequestSignInModel
    ): Single<CheckSignUpResponse>

    /**
     * The logout body is a raw JsonObject that the caller assembles itself.
     */
    @POST("logout")
    fun portalLogout(
        @Body logout: JsonObject
    ): Single<PortalLogoutResponse>

    /**
     * Despite the app-list request model, this posts to the "token" path rather than "user-app".
     */
    @POST("token")
    fun requestAppGoogleListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListResponseModel>

    @POST("user-app")
    fun requestAppListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListResponseModel>

    @POST("facebook")
    fun requestFaceBookSignupPortal(
        @Body faceBookSignUpModel: RequestPortalFaceBookSignUpModel
    ): Single<SignUpResponse>

    @POST("google")
    fun requestGoogleSignupPortal(
        @Body googleSignUpModel: RequestPortalGoogleSignUpModel
    ): Single<SignUpResponse>

    @POST("signup")
    fun requestPortal(
        @Body signUpModel: RequestSignUpModel
    ): Single<SignUpResponse>

    @POST("forgot-password")
    fun requestPortalForgetPassword(
        @Body requestPortalForgetPasswordModel: RequestPortalForgetPasswordModel
    ): Single<PortalForgetPasswordResponse>

    @POST("login")
    fun requestSignInPortal(
        @Body requestSignInModel: RequestSignInModel
    ): Single<SignUpResponse>

    /**
     * Uses the same "user-app" path and request as requestAppListPortal, but parses the reply into
     * the check model.
     */
    @POST("user-app")
    fun requestcheckAppListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListCheckResponseModel>



}

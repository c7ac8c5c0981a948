/*
 * Sends a Google sign-in token, together with a grant type, client values and a redirect URL, to a
 * login endpoint, and publishes the reply through passwordResponse. fetchGoogleLogin passes its
 * five arguments unchanged to the private googleLogin. googleLogin packs them into a
 * CustomerGoogleLogInRequest, sets loading, and subscribes on a new thread with callbacks on the
 * main thread. Unlike the other request view models here, the service call takes no URL read from
 * preferences.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import app.elrorex.android.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class GoogleLoginViewModel : ViewModel() {
    //setting livedata variables
    val passwordResponse = MutableLiveData<CustomerGoogleLoginResponse>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    // function to hit api
    fun fetchGoogleLogin(grant_type: String, google_token: String, _clientType: String, _clientScret: String, _redirectUrl: String) {
        googleLogin(grant_type,google_token,_clientType,_clientScret,_redirectUrl)
    }


    // google login through api request
    private fun googleLogin(grant_type: String, google_token: String, _clientType: String, _clientScret: String, _redirectUrl: String) {
        // The five strings are passed by position, so swapping two of them still compiles but
        // sends the wrong fields.
        val request = CustomerGoogleLogInRequest(grant_type,google_token,_clientType,_clientScret,_redirectUrl)
        loading.value = true

        disposable.addAll(amsServices.changeGoogleLogin(request).subscribeOn(Schedulers.newThread())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeWith(object : DisposableSingleObserver<CustomerGoogleLoginResponse>() {
                override fun onSuccess(t: CustomerGoogleLoginResponse) {
                    try {
                        passwordResponse.value = t
                        // Loading is cleared once the response arrives.
                        loading.value = false
                        Log.e("ChangePassApi", "hit")
                    } catch (e: Exception) {
                        Log.e("ChangePassApi",e.toString())
                    }

                }

                // Failure resets loading and logs the error, but neither passwordResponse nor
                // error is written, so observers of those fields see nothing.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("ChangePassApiFail", e.toString())
                }
            }))

    }


}

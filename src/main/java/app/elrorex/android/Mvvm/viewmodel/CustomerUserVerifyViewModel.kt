/*
 * Sends a user name to a verify-user endpoint and publishes the parsed reply to observers through
 * LiveData. The public customerUserVerify only forwards to the private userVerify. userVerify
 * builds the request body, marks loading, and subscribes once on a fresh thread, with results
 * delivered on the Android main thread. The endpoint URL is read from NewSharedPreference under
 * Constants.getVerifyUserApi, so that value must be stored before the call.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerUserVerifyViewModel : ViewModel() {
    //setting livedata variables
    val userVerifyResponse = MutableLiveData<CustomerUserVerifyReponse>()
    /**
     * Collects every request subscription made by this instance; each call to customerUserVerify
     * adds one more.
     */
    private val disposable = CompositeDisposable()

    // api initialize
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()

    // function to hit api
    fun customerUserVerify(userName: String) {
        userVerify(userName)
    }

    // verify the user through api request
    private fun userVerify(userName: String) {
        // setting api payloads and parameters
        val request = CustomerUserVerifyRequest(userName)
        loading.value = true

        // The URL is read at call time, so a changed preference takes effect on the next call.
        // subscribeOn moves the network work off the main thread, and observeOn brings the
        // callbacks back to it, which lets them assign LiveData.value directly.
        disposable.addAll(amsServices.getCustomerUserVerify(NewSharedPreference.getInstance().getString(Constants.getVerifyUserApi), request).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerUserVerifyReponse>() {
                    override fun onSuccess(t: CustomerUserVerifyReponse) {
                        try {
                            userVerifyResponse.value = t
                            loading.value = true
                            // The !! reads the value just assigned; anything thrown here is caught
                            // below so it cannot escape the observer.
                            Log.e("UserVerifyApi", "${userVerifyResponse.value!!.display_name}")
                        } catch (e: Exception) {
                            Log.e("UserVerifyApiError", e.toString())
                        }
                    }

                    // On failure only loading is reset and the error is logged; no LiveData
                    // receives the failure.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("UserVerifyApiFail", e.toString())
                    }
                }))

    }


}

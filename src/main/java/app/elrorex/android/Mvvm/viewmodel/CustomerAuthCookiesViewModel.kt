/*
 * Loads customer auth cookies from an endpoint whose URL is read from shared preferences under
 * Constants.getUserAuthApi, and publishes the response through cookiesResponse. fetchCookies is
 * the public entry point. The request runs on a new thread, and its result is handled on the main
 * thread.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerAuthCookiesViewModel:ViewModel() {
    /**
     * Holds the latest response; a failure does not clear it, so it may still hold an earlier
     * success.
     */
    val cookiesResponse = MutableLiveData<CustomerAuthCookiesResponse>()
    private val disposable:CompositeDisposable = CompositeDisposable()
    private val amsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()


    fun fetchCookies(value_:String){
        fetchCookie(value_)
    }


    private fun fetchCookie(value_:String){
        loading.value = true
        disposable.addAll(amsServices.getAuthCookies(
            NewSharedPreference.getInstance()
                .getString(Constants.getUserAuthApi),
            ).subscribeOn(Schedulers.newThread()).observeOn(
            AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<CustomerAuthCookiesResponse>(){
            // If publishing throws, the catch logs only the text "fail", not the exception itself.
            override fun onSuccess(t: CustomerAuthCookiesResponse) {
                try {
                    cookiesResponse.value = t
                    loading.value = false

                    Log.e("CookiesApi", "hit")

                }catch (e:Exception){

                    Log.e("CookiesApi", "fail")

                }
            }

            // The Throwable is not logged; only loading is cleared and a fixed message is written.
            override fun onError(e: Throwable) {
                loading.value = false

                Log.e("CookiesApiFail", "yes")
            }

        }))
    }

}

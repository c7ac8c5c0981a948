/*
 * Posts a cart, given as a raw Gson JsonObject, to a cart-verification endpoint and publishes the
 * parsed VerifyCartItem through LiveData. verifyCartItem forwards to the private _verifyCartItem,
 * which sets loading and then runs one Single on a new thread, handling its result on the main
 * thread. The endpoint address is read from NewSharedPreference under
 * Constants.getVerifyCartItemApi at call time, and every subscription is added to one
 * CompositeDisposable.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerVerifyCartItemViewModel : ViewModel() {
//setting livedata variables
    val verifyCartResponse = MutableLiveData<VerifyCartItem>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    //    function to hit api
    fun verifyCartItem(jsonObject: JsonObject) {
        _verifyCartItem(jsonObject)
    }


    // verify the cart items through api request
    private fun _verifyCartItem(jsonObject: JsonObject) {
        loading.value = true
        // The JsonObject is sent unchanged, so the caller decides its shape. Observing on the main
        // thread is what lets the callbacks set LiveData.value directly.
        disposable.addAll(amsServices.verifyCartItem(NewSharedPreference.getInstance().getString(Constants.getVerifyCartItemApi), jsonObject).subscribeOn(Schedulers.newThread())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeWith(object : DisposableSingleObserver<VerifyCartItem>() {
                override fun onSuccess(t: VerifyCartItem) {
                    try {
                        loading.value = true
                        verifyCartResponse.value = t
                        Log.e("VerifyCartItemApi", "hit")
                    } catch (e: Exception) {
                        Log.e("VerifyCartItemApi",e.toString())
                    }

                }

                // On failure only loading is reset; the error LiveData is not written.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("VerifyCartItemApiFail", e.toString())
                }
            }))
    }


}

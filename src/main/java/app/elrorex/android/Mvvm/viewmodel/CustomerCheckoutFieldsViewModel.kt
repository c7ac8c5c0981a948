/*
 * Loads the checkout field definitions from AmsServices and hands them to screens.
 * getCheckoutFields forwards to getCheckoutFieldsLists. That method sets loading, reads the
 * request string from NewSharedPreference and subscribes on a new thread, with results delivered
 * on the main thread. Success fills checkoutFieldsResponse, while failure only clears loading and
 * logs.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

class CustomerCheckoutFieldsViewModel : ViewModel() {
    val checkoutFieldsResponse = MutableLiveData<CustomerCheckoutFields>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    /**
     * Call this from the main thread, because loading is set with setValue before the asynchronous
     * work starts.
     */
    fun getCheckoutFields(value_: String) {
        getCheckoutFieldsLists(value_)
    }

    private fun getCheckoutFieldsLists(value_: String) {
        loading.value = true

        // The request string is read from NewSharedPreference under Constants.getCheckOutFieldApi
        // each time a request starts, so a changed stored value takes effect on the next call.
        disposable.addAll(
                amsServices.getCheckoutFields(NewSharedPreference.getInstance().getString(Constants.getCheckOutFieldApi))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<CustomerCheckoutFields>() {
                            // loading is cleared before checkoutFieldsResponse is set, so
                            // observers of the response already see loading as false. Any
                            // exception thrown by either setValue is logged and not passed on.
                            override fun onSuccess(t: CustomerCheckoutFields) {
                                try {
                                    loading.value = false
                                    checkoutFieldsResponse.value = t
                                    Log.e("CheckoutFieldsApi", "hit")
                                } catch (e: Exception) {
                                    Log.e("CheckoutFieldsApi", e.toString())
                                }
                            }

                            override fun onError(e: Throwable) {
                                loading.value = false
                                Log.e("CheckoutFieldsApiFail", e.toString())
                            }

                        })
        )
    }
}

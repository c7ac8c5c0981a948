/*
 * Fetches a list of payment methods for a given string and publishes it for a screen.
 * getPaymentMethods forwards to the private getPaymentOptions, which marks loading, runs
 * amsServices.getPaymentMethods on a new thread and delivers on the main thread. Success replaces
 * paymentOtionsResponse with the full list; failure is only logged.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elrorex.android.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import app.elrorex.android.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerPaymentMethodsViewModel : ViewModel(){

    /**
     * Keeps the last successful list; an error leaves it unchanged.
     */
    val paymentOtionsResponse = MutableLiveData<List<PaymentMethodsResponse>>()

    private val amsServices = AmsServices()

    private val disposable = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()

    val error = MutableLiveData<Boolean>()

    /**
     * The string is forwarded unchanged to amsServices.getPaymentMethods.
     */
    fun getPaymentMethods(values_: String) {
        getPaymentOptions(values_)
    }


    private fun getPaymentOptions(value_:String) {
        loading.value = true

        disposable.addAll(amsServices.getPaymentMethods(value_).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<PaymentMethodsResponse>>() {
                    override fun onSuccess(value: List<PaymentMethodsResponse>) {
                        try {
                            // Loading is cleared on success, as it is in onError.
                            loading.value = false
                            // Set after loading is cleared, so loading observers see false first.
                            paymentOtionsResponse.value = value
                            Log.e("PaymentOptionApi","hit")
                        }
                        catch (e:Exception)
                        {
                            Log.e("PaymentOptionApi",e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PaymentOptionApiFail",e.toString())

                    }
                }))
    }

}

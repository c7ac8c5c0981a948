/*
 * Submits orders for signed-in and guest customers and publishes the outcome through one shared
 * LiveData. getCreateOrder and getCreateGuestOrder each log the JSON body and start their own
 * request. Each reads its request string from NewSharedPreference under a different Constants key
 * and calls a different AmsServices method. Both paths set loading, run the Single on a new
 * thread, and write createOrderResponse and loading on the main thread. Because the paths share
 * these fields, an observer cannot tell which call produced a response. If calls overlap, the
 * first to finish clears loading and the last to finish decides the final response.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCreateOrderViewModel : ViewModel() {

    val createOrderResponse = MutableLiveData<CustomerCreateOrderResponse>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    /**
     * The JsonObject is passed through unchanged as the request body, after its toString form is
     * written to the log. Call this from the main thread, because loading is set with setValue.
     */
    fun getCreateOrder(obj: JsonObject) {
        Log.e("isGuest1", obj.toString())
        getCreateOrderData(obj)

    }

    /**
     * Follows the same flow as getCreateOrder, but uses Constants.getCreateGuestOrderApi and
     * amsServices.getCreateGuestOrder. The result lands in the same createOrderResponse.
     */
    fun getCreateGuestOrder(obj: JsonObject) {
        Log.e("isGuest2", obj.toString())
        getCreateGuestOrderData(obj)
    }

    private fun getCreateOrderData(obj_: JsonObject) {
        loading.value = true

        disposable.addAll(
                amsServices.getCreateOrder(NewSharedPreference.getInstance().getString(Constants.getCreateOrderApi), obj_)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<CustomerCreateOrderResponse>() {

                            // loading is cleared before createOrderResponse is set, so observers
                            // of the response already see loading as false.
                            override fun onSuccess(t: CustomerCreateOrderResponse) {
                                try {
                                    loading.value = false
                                    createOrderResponse.value = t
                                    Log.e("CreateOrderApi", "hit")
                                } catch (e: Exception) {
                                    Log.e("CreateOrderApi", e.toString())
                                }
                            }

                            // A failure emits no value into createOrderResponse, so its observers
                            // keep the last order response, if there is one.
                            override fun onError(e: Throwable) {
                                loading.value = false
                                Log.e("CreateOrderApiFail", e.toString())
                            }

                        })
        )
    }

    private fun getCreateGuestOrderData(obj_: JsonObject) {
        loading.value = true

        disposable.addAll(
                amsServices.getCreateGuestOrder(NewSharedPreference.getInstance().getString(Constants.getCreateGuestOrderApi), obj_)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<CustomerCreateOrderResponse>() {

                            override fun onSuccess(t: CustomerCreateOrderResponse) {
                                try {
                                    loading.value = false
                                    createOrderResponse.value = t
                                    Log.e("CreateGuestOrderApi", "hit")
                                } catch (e: Exception) {
                                    Log.e("CreateGuestOrderApi", e.toString())
                                }
                            }

                            // The guest failure path behaves like the regular one. Only the log
                            // tag differs.
                            override fun onError(e: Throwable) {
                                loading.value = false
                                Log.e("CreateGuestOrderApiFail", e.toString())
                            }

                        })
        )
    }
}

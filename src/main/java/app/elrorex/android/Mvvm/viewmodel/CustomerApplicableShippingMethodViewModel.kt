/*
 * Requests the shipping methods that apply to a cart and exposes them through LiveData.
 * getShippingMethods logs the shipping object and passes every argument on. The private method
 * reads the endpoint from shared preferences under Constants.getApplicableShippingApi, wraps the
 * shipping object, free-shipping flag, customer id, coupon lines and line items in a
 * ShippingMethodsRequest, and subscribes on a new thread. Results arrive on the main thread, where
 * loading, error and shippingMethodResponse are set directly.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerApplicableShippingMethodViewModel : ViewModel() {

    val shippingMethodResponse = MutableLiveData<List<ShippingMethodsResponse>>()
    private val amsServices = AmsServices()
    private val disposable: CompositeDisposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    /**
     * Written only by onError, always with true; no path in this class sets it back to false.
     */
    val error = MutableLiveData<Boolean>()


    /**
     * The arguments go through unchanged; couponLineArray and line_items are placed into the
     * request body as given.
     */
    fun getShippingMethods(shipping: JsonObject, free_shipping: Boolean, customerId: String, couponLineArray: java.util.ArrayList<JsonObject>, line_items: JsonArray) {
        Log.e("shippingvalue", shipping.toString())
        getShppingMethodsData(shipping, free_shipping, customerId, couponLineArray, line_items)
    }


    private fun getShppingMethodsData(
        shipping: JsonObject,
        free_shipping: Boolean,
        customerId: String,
        couponLineArray: java.util.ArrayList<JsonObject>,
        line_items: JsonArray
    ) {

        loading.value = true
        disposable.addAll(amsServices.getApplicableShippingMethods(
            NewSharedPreference.getInstance()
                .getString(Constants.getApplicableShippingApi),

            ShippingMethodsRequest(shipping, free_shipping, customerId, couponLineArray, line_items)

        )
            .subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeWith(object :
                DisposableSingleObserver<List<ShippingMethodsResponse>>() {
                // loading is cleared before the flag and the list are set, so an observer of
                // loading sees false before shippingMethodResponse changes.
                override fun onSuccess(t: List<ShippingMethodsResponse>) {
                    try {
                        loading.value = false

                        // Stored before the list is published, so code triggered by the new
                        // shippingMethodResponse already finds Constants.isLoadStatus set to "1".
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")

                        shippingMethodResponse.value = t
                        Log.e("ShippingMethodApi", "hit")
                    } catch (e: Exception) {
                        Log.e("ShippingMethodApi", e.toString())
                    }
                }

                // A failure logs, stops loading and sets error.
                override fun onError(e: Throwable) {
                    Log.e("ShippingMethodApiFail", e.toString())
                    loading.value = false
                    error.value = true
                }
            }))
    }
}

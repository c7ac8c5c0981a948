/*
 * Loads one order's details by sending a JsonObject to amsServices.orderDetails along with an
 * endpoint string read from NewSharedPreference under Constants.getOrderDetailsApi, then publishes
 * the result. getOrderDetail forwards to the private method, which sets loading, subscribes on a
 * new thread and observes on the main thread so the callbacks can set LiveData directly. Errors
 * are logged and clear loading without touching orderDetails.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerOrderDetailsViewModel : ViewModel(){

    /**
     * Keeps the previous order's details when a later request fails, since onError leaves it
     * unchanged.
     */
    val orderDetails = MutableLiveData<CustomerMyOrdersModel>()

    private val amsServices = AmsServices()

    private val disposable = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()

    val error = MutableLiveData<Boolean>()

    /**
     * obj is passed unchanged to amsServices.orderDetails.
     */
    fun getOrderDetail(obj: JsonObject) {
        getOrderDetails(obj)
    }


    private fun getOrderDetails(obj_:JsonObject) {
        loading.value = true

        disposable.addAll(amsServices.orderDetails(NewSharedPreference.getInstance().getString(Constants.getOrderDetailsApi),obj_).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerMyOrdersModel>() {
                    override fun onSuccess(value: CustomerMyOrdersModel) {
                        try {
                            // Loading is set to false after success as well as after an error, so
                            // observers can rely on it to detect completion.
                            loading.value = false
                            // Assigned after loading is cleared, so an observer of loading sees
                            // false just before the details arrive.
                            orderDetails.value = value
                            Log.e("OrderDetailsApi","hit")
                        }
                        catch (e:Exception)
                        {
                            Log.e("OrderDetailsApi",e.toString())
                        }

                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("OrderDetailsApiFail",e.toString())

                    }
                }))
    }

}

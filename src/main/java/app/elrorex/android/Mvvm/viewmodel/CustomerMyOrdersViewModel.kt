/*
 * Fetches the customer's order list, publishes it, and caches it as JSON in shared preferences.
 * fetchMyOrders and fetchMyOrdersScroll each forward the same string to amsServices.getMyOrders,
 * and their private bodies match, so both replace myOrdersResponse with the whole list received
 * rather than appending to it. Each success also stores "1" under Constants.isLoadStatus and the
 * serialized list under "responseOrdersData"; failures only clear loading and log. Requests run on
 * a new thread and return on the main thread before touching LiveData.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerMyOrdersViewModel : ViewModel(){

    /**
     * Holds only the latest list; a later call of either fetch method overwrites it.
     */
    val myOrdersResponse = MutableLiveData<List<CustomerMyOrdersModel>>()

    private val amsServices = AmsServices()

    private val disposable = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()

    val errorLoading = MutableLiveData<Boolean>()

    /**
     * value_ is passed unchanged to getMyOrders, which decides what it encodes.
     */
    fun fetchMyOrders(value_: String) {
        myOrders(value_)
    }

    fun fetchMyOrdersScroll(value_: String) {
        myOrdersScroll(value_)
    }


    private fun myOrders(value_:String) {
        loading.value = true

        disposable.addAll(amsServices.getMyOrders(value_).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                    override fun onSuccess(value: List<CustomerMyOrdersModel>) {
                        try {
                            // Written before the LiveData update, so an observer reading
                            // isLoadStatus while handling the new list already sees "1".
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus,"1")
                            myOrdersResponse.value = value
                            loading.value = false
                            // Gson serializes the same list that was just published; if this or
                            // the write throws, the catch below only logs, after LiveData and
                            // loading were already updated.
                            val json = Gson().toJson(value)
                            NewSharedPreference.getInstance().putString("responseOrdersData",json)
                            Log.e("MyOrdersApi","hit")
                        }
                        catch (e:Exception)
                        {
                            Log.e("MyOrdersApi",e.toString())
                        }

                    }
                    override fun onError(e: Throwable) {
                        // Failure clears loading, as success does.
                        loading.value = false
                        Log.e("MyOrdersApiFail",e.toString())

                    }
                }))
    }

    /**
     * Sends the same request with the same success and error handling as myOrders, so either entry
     * point produces identical state changes.
     */
    private fun myOrdersScroll(value_: String) {
        loading.value = true

        disposable.addAll(amsServices.getMyOrders(value_).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                override fun onSuccess(value: List<CustomerMyOrdersModel>) {
                    try {
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus,"1")
                        myOrdersResponse.value = value
                        loading.value = false
                        val json = Gson().toJson(value)
                        NewSharedPreference.getInstance().putString("responseOrdersData",json)
                        Log.e("MyOrdersApi","hit")
                    }
                    catch (e:Exception)
                    {
                        Log.e("MyOrdersApi",e.toString())
                    }

                }
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("MyOrdersApiFail",e.toString())

                }
            }))
    }

}

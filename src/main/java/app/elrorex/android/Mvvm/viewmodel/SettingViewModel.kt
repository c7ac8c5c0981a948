/*
 * Loads the customer settings list through AmsServices and shares it in two ways. The list is
 * published on customerSettingModel, and it is stored as Gson JSON under "responseSettingData" in
 * shared preferences. fetchSetingData starts the request against an endpoint read from
 * preferences. The request runs on a new thread and its result is delivered on the main thread.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SettingViewModel : ViewModel() {

    /**
     * Holds the most recently fetched settings list. A failed request leaves it unchanged.
     */
    val customerSettingModel = MutableLiveData<List<SettingResponse>>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * Public entry point that only forwards to the private fetch.
     */
    fun fetchSetingData() {
        FetchSettingData()
    }


    private fun FetchSettingData() {
        loading.value = true
        // The endpoint URL is read from preferences under Constants.getCustomerSettingApi.
        disposable.addAll(amsServices.getSettingData(NewSharedPreference.getInstance()
            .getString(Constants.getCustomerSettingApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<SettingResponse>>() {
                override fun onSuccess(value: List<SettingResponse>) {
                    try {
                        loading.value = true
                        // The LiveData is set before the JSON is written. If serialisation or
                        // saving throws, observers still receive the list, but preferences keep
                        // the older data.
                        customerSettingModel.value = value
                        val json = Gson().toJson(value)
                        NewSharedPreference.getInstance().putString("responseSettingData",json)

                    Log.e("checkss1", NewSharedPreference.getInstance().getString(""))
                    } catch (e: java.lang.Exception) {
                        Log.e("checkss23", e.toString())

                    }
                }
                // On error, loading is reset and both the LiveData and the stored JSON keep their
                // earlier values.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checkss13", e.toString())
                }
            }))
    }

}

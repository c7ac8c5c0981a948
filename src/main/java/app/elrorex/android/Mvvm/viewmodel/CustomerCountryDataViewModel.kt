/*
 * Fetches the country list, publishes it through countryResponse and caches it as JSON in
 * NewSharedPreference. fetchCountryData starts the call. The Single runs on a new thread and its
 * callbacks run on the main thread, where LiveData may be set. Only a successful response reaches
 * the cache. A failure clears loading and leaves both countryResponse and the stored JSON
 * unchanged.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCountryDataViewModel: ViewModel() {
    /**
     * Call this from the main thread, since loading is set with setValue before the thread switch.
     */
    fun fetchCountryData(value_:String) {
        countryData(value_)
    }
    /**
     * getCountryResponse also returns this property. That function is exposed to Java under the
     * JVM name countryResponseOf, because a function named getCountryResponse would clash with
     * this property's generated getter.
     */
    val countryResponse = MutableLiveData<List<CustomerCountryDataResponse>>()
    private val amsServices =  AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error= MutableLiveData<Boolean>()

    private fun countryData(value_:String) {
        loading.value = true

        disposable.addAll(
                amsServices.getCountryData(NewSharedPreference.getInstance().getString(Constants.getCountryApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerCountryDataResponse>>(){

                    // Each success overwrites the "responseCountryData" entry with the Gson
                    // serialization of the whole list. If Gson or the preference write throws, the
                    // catch only logs it, and by then countryResponse and loading have already
                    // been updated.
                    override fun onSuccess(t: List<CustomerCountryDataResponse>) {
                        try {
                            countryResponse.value = t
                            loading.value = false

                            val json = Gson().toJson(t)
                            NewSharedPreference.getInstance().putString("responseCountryData", json)

                            Log.e("CountryApi", "hit")
                        }catch (e:Exception){
                            Log.e("CountryApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CountryApiFail", e.toString())
                    }

                })
        )
    }

    // Java-style getters that screens call
    @JvmName("countryResponseOf") fun getCountryResponse() = countryResponse
}

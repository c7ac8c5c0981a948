/*
 * Fetches customer attribute data for a given value through AmsServices.getAttributes, publishes
 * the list through attributesResponse, and stores a Gson JSON copy in shared preferences under
 * responseAttributesData. The request runs on a new thread and its result is handled on the main
 * thread.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerAttributesViewModel: ViewModel() {
    val attributesResponse = MutableLiveData<List<CustomerExtraData>>()
    private val amsServices = AmsServices()
    private val disposable: CompositeDisposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun fetchAttributesData(valeu_:String){
        getAttributes(valeu_)
    }
    private fun getAttributes(value_:String){
        loading.value = true
        disposable.addAll(amsServices.getAttributes(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerExtraData>>(){
                override fun onSuccess(t: List<CustomerExtraData>) {
                    try {
                        // The list is published and loading cleared before the JSON copy is
                        // written; if Gson or the preference write throws, the catch only logs it
                        // and observers already hold the new list.
                        attributesResponse.value = t
                        loading.value = false

                        val gson = Gson()
                        val json = gson.toJson(t)
                        NewSharedPreference.getInstance().putString("responseAttributesData",json)

                        Log.e("AttributesApi", "hit")

                    }catch (e:Exception){
                        Log.e("AttributesApi", e.toString())
                    }

                }

                // A failure clears loading and logs; attributesResponse and any JSON saved by an
                // earlier success stay as they were.
                override fun onError(e: Throwable) {
                    loading.value = false

                    Log.e("AttributesApiFail", e.toString())
                }

            }))
    }
}

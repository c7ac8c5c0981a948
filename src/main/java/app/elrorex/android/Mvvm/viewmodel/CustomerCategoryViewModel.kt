/*
 * Loads product categories from the URL stored under Constants.customerGetAllCategoryApi, with
 * "?category=" appended, and publishes them through customerCategoryRespnse. On success it also
 * marks isSucess as "1" and caches the list as JSON under productCategoryResponse. The request
 * runs on a new thread, and its result is handled on the main thread.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCategoryViewModel : ViewModel() {
    val customerCategoryRespnse = MutableLiveData<List<CustomerCategoryResponseModel>>()
    private val disposable: CompositeDisposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun categoryLoadData(){
        fetchCategoryMenuData()
    }

    private fun fetchCategoryMenuData(){

        loading.value = true
        disposable.addAll(amsServices.getCustomerMenuCatData(NewSharedPreference.getInstance()
            .getString(Constants.customerGetAllCategoryApi)+"?category=")
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                override fun onSuccess(value: List<CustomerCategoryResponseModel>) {
                    try {
                        loading.value = false

                        customerCategoryRespnse.value = value
                        try {
                            val gson =  Gson()
                            // The isSucess flag is written before serialization, so it is set to
                            // "1" even if toJson or the following preference write throws and only
                            // check1 is logged.
                            NewSharedPreference.getInstance().putString("isSucess", "1")

                            val json = gson.toJson(value)
                            NewSharedPreference.getInstance().putString("productCategoryResponse", json)

                        }catch (e:Exception){
                            Log.e("check1", e.toString())

                        }

                    }catch (e:Exception){
                        Log.e("check2", e.toString())
                    }
                }

                // Failure only clears loading and logs; isSucess and productCategoryResponse keep
                // whatever an earlier success stored.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("check3", e.toString())
                }
            }))
    }
}

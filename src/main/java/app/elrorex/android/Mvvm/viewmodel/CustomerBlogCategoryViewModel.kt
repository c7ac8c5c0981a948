/*
 * Loads blog categories from the URL stored under Constants.getAllBlogCategoryApi, publishes them
 * through customerCategoryRespnse, and caches the list as JSON under blogCategoryResponse. It
 * follows the same pattern as CustomerCategoryViewModel but uses a different endpoint, AmsServices
 * method and cache key. The request runs on a new thread, and its result is handled on the main
 * thread.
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

class CustomerBlogCategoryViewModel : ViewModel() {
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
        disposable.addAll(amsServices.getCustomerBlogCatData(NewSharedPreference.getInstance()
            .getString(Constants.getAllBlogCategoryApi))
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                override fun onSuccess(value: List<CustomerCategoryResponseModel>) {
                    try {
                        loading.value = false
                        customerCategoryRespnse.value = value
                        // The inner try keeps a failure in JSON caching separate: it is logged as
                        // check1 while the list stays published, and the outer catch logs check2
                        // only for errors in the steps before it.
                        try {
                            val gson =  Gson()
                            val json = gson.toJson(value)
                            NewSharedPreference.getInstance().putString("blogCategoryResponse", json)

                        }catch (e:Exception){
                            Log.e("check1", e.toString())

                        }

                    }catch (e:Exception){
                        Log.e("check2", e.toString())
                    }
                }

                // Failure only clears loading and logs; a JSON copy saved by an earlier success
                // stays in preferences and the LiveData keeps its last value.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("check3", e.toString())
                }
            }))
    }
}

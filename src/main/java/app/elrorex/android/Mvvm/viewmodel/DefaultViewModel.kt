/*
 * Fetches the app's DataStore configuration through one of two calls, caches it as JSON under
 * responseDefaultModel, and publishes it through storeDataModel. defaultData runs the older path
 * through the private fetchDefaultData, and getV2Data is a separate public path. Both mark
 * loading, subscribe on a new thread and observe on the main thread. They differ on failure: the
 * older path reads an HTTP error body as a DataStore, stores its error text, blanks the cache and
 * publishes it, while the V2 path only flags defaultLoadError.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.PortalModel.RequestOtpModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

class DefaultViewModel : ViewModel() {

    //setting livedata variables
    val storeDataModel = MutableLiveData<DataStore>()
    private val disposable = CompositeDisposable()

    // api initialize
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    // function to hit api
    fun defaultData() {
        fetchDefaultData()
    }

    /**
     * Like fetchDefaultData, this path reports failure through defaultLoadError; unlike it, it also
     * clears it on success.
     */
    fun getV2Data() {
        loading.value = true
        disposable.addAll(amsServices.getV2Data().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<DataStore>() {
                    override fun onSuccess(t: DataStore) {
                        try {
                            val gson = Gson()
                            // Gson serializes the received object's fields, so the cached JSON
                            // matches what DataStore maps rather than the raw reply.
                            val json = gson.toJson(t)
                            NewSharedPreference.getInstance().putString("responseDefaultModel", json)
                            storeDataModel.value = t
                            defaultLoadError.value = false
                            loading.value = false
                            Log.e("Default2Api", "hit")
                        } catch (e: Exception) {
                            Log.e("Default2Api",e.toString())
                        }

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Log.e("ErrorOfDefaultV2", e.toString())
                        // Loading is cleared on error here, so observers must check
                        // defaultLoadError to tell failure apart.
                        loading.value = false
                        defaultLoadError.value = true
                    }
                }))

    }

    // get App data through api request
    private fun fetchDefaultData() {
        // setting api payloads and parameters
        val obj = RequestOtpModel("")
        loading.value = true

        disposable.addAll(amsServices.getDefaultData().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<DataStore>() {
                    override fun onSuccess(t: DataStore) {
                        try {
                            val gson = Gson()
                            val json = gson.toJson(t)

                            NewSharedPreference.getInstance().putString("responseDefaultModel", json)
                            storeDataModel.value = t
                            loading.value = false
                            Log.e("DefaultApi", "hit")
                        } catch (e: Exception) {
                            Log.e("DefaultApi",e.toString())
                        }

                    }

                    override fun onError(e: Throwable) {
                        // In this path loading is set to true on failure, so observers of the
                        // older call see the outcome through storeDataModel or defaultLoadError,
                        // not through loading.
                        loading.value = true
                        try {
                        Log.e("String", e.toString())
                        // Only an HTTP error carries a body to parse; every other throwable goes
                        // to the else branch.
                        if (e is HttpException) {
                            // The match is made on the exception's text. When it contains that
                            // status, the marker string is stored under Constants.defaultFailCode
                            // and parsing still continues below.
                            if(e.toString().contains("HTTP 420")){
                                NewSharedPreference.getInstance().putString(Constants.defaultFailCode,"HTTP 420")
                                Log.e("HTTP","HTTP 420")
                            }
                            // parse the error body as a DataStore
                            val body = e.response()?.errorBody()
                            val gson = Gson()
                            // The TypeAdapter reads the body straight into DataStore, so an error
                            // reply in the same JSON shape as a normal one can be published like a
                            // success.
                            val adapter: TypeAdapter<DataStore> = gson.getAdapter(DataStore::class.java)
                            try {
                                // string() reads the whole body and closes it, so the body can be
                                // consumed only once.
                                val response: DataStore = adapter.fromJson(body?.string())

                                var json = gson.toJson(response)
                                loading.value = true
                                // The error text is stored under Constants.defaultFail, and the
                                // cached model is overwritten so stale data is not read back
                                // later.
                                NewSharedPreference.getInstance().putString(Constants.defaultFail, response.error.toString())
                                NewSharedPreference.getInstance().putString("responseDefaultModel", "")
                                // A value arriving on storeDataModel may therefore carry an error;
                                // its error field is what separates it from a normal reply.
                                storeDataModel.value = response
                            } catch (exception: IOException) {
                                Log.d("test", " Error in parsing")
                                // An error body that is not JSON (an error page, an empty body): report the failure
                                defaultLoadError.value = true
                            }
                        } else {
                            // No reply at all (no connection, server unreachable): observers retry or stop their progress
                            defaultLoadError.value = true
                        }
                        }catch (e:Exception){
                            // Anything else thrown while handling the error, including parse
                            // failures that are not IOExceptions, is only logged here, and
                            // defaultLoadError may stay unset.
                            Log.e("ttttt", e.toString())
                        }
                    }
                }))

    }


}

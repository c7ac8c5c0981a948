/*
 * Sends a logout request, built by the caller as a JsonObject, through AmsServices and publishes
 * the reply to logoutResponse. getPortalLogout only forwards to getLogout, which sets loading,
 * runs the call on a new thread and handles the result on the main thread, keeping the
 * subscription in the view model's CompositeDisposable.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import app.elrorex.android.Mvvm.services.AmsServices

import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalLogoutViewModel : ViewModel() {
    val logoutResponse by lazy { MutableLiveData<PortalLogoutResponse>() }

    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getPortalLogout(object_: JsonObject) {

        getLogout(object_)

    }

    private fun getLogout(object_: JsonObject) {

        loading.value = true
        disposable.add(
            amsServices.portalLogout(object_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalLogoutResponse>() {
                    override fun onSuccess(t: PortalLogoutResponse) {
                        // setValue runs logoutResponse observers synchronously, so exceptions they
                        // throw are caught and logged here.
                        try {
                            loading.value = true
                            logoutResponse.value = t

                            Log.e("PortalLogoutApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalLogoutApi", e.toString())
                        }
                    }

                    // On failure no reply is published; observers learn of it only through loading
                    // turning false.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("PortalLogoutApiFail", e.toString())
                    }

                })
        )

    }
}

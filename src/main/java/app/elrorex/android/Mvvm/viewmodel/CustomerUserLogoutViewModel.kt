/*
 * Logs the user out by calling an endpoint whose URL is read from shared preferences at call time.
 * The public method forwards to a private one, which sets loading true, subscribes on a new thread
 * and handles the reply on the main thread.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Calls the logout endpoint whose URL is kept in shared preferences; the reply is posted to logoutResponse.
 */
class CustomerUserLogoutViewModel : ViewModel() {

    /**
     * Receives the reply when the logout request succeeds.
     */
    var logoutResponse = MutableLiveData<CustomerUserDetailsModel>()
    /**
     * Each call adds another subscription to this container.
     */
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val defaultError = MutableLiveData<Boolean>()

    /**
     * Each call starts a new request; calls made while one is in flight are not merged.
     */
    fun fetchLogoutData(value_:String) {
        logoutOut(value_)
    }
    private fun logoutOut(value_: String) {
        loading.value = true
        disposable.addAll(amsServices.getUserLogout(NewSharedPreference.getInstance().getString(
            Constants.logoutApi)).subscribeOn(
            Schedulers.newThread()
        )
            .observeOn(AndroidSchedulers.mainThread()
            ).subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                    override fun onSuccess(logoutResponse: CustomerUserDetailsModel) {
                        try {
                            // Success sets loading true, posts the reply and logs.
                            loading.value = true
                            // The qualifier is needed because the callback parameter shadows the
                            // field; unqualified, the name would mean the parameter, which cannot
                            // be assigned.
                            this@CustomerUserLogoutViewModel.logoutResponse.value = logoutResponse
                            Log.e("LogOutApi", "hit")
                        } catch (e:Exception){
                            Log.e("LogOutApi1", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A failure leaves logoutResponse untouched, so loading false is the only
                        // failure signal observers get.
                        loading.value = false
                        Log.e("LogOutApiFail", e.toString())
                    }
                })
        )
    }
}

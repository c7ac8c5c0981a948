/*
 * Sends an account deletion request and publishes the service's reply as a
 * CustomerUserDetailsModel. fetchDeleteUser forwards to _fetchDeleteUser. That method sets loading
 * and subscribes to amsServices.getAccountDelete on a new thread, receiving the result on the main
 * thread. Success fills deleteAccount and clears loading, while failure only clears loading and
 * logs.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerDeleteAccountViewModel : ViewModel() {
    val deleteAccount = MutableLiveData<CustomerUserDetailsModel>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()

    fun fetchDeleteUser(value_: String) {
        _fetchDeleteUser(value_)
    }

    /**
     * The caller's string goes straight to getAccountDelete instead of being read from
     * NewSharedPreference. Call this from the main thread, since loading is set with setValue.
     */
    private fun _fetchDeleteUser(value_: String) {
        loading.value = true

        disposable.addAll(
                amsServices.getAccountDelete(value_)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                            // deleteAccount is set before loading is cleared, so observers of
                            // deleteAccount run while loading is still true.
                            override fun onSuccess(value: CustomerUserDetailsModel) {
                                try {
                                    deleteAccount.value = value
                                    loading.value = false
                                    Log.e("UserDeleteApi", "hit")
                                } catch (e: Exception) {
                                    Log.e("UserDeleteApi", e.toString())
                                }
                            }

                            override fun onError(e: Throwable) {
                                loading.value = false
                                Log.e("UserDeleteApi", e.toString())
                            }

                        }))
    }
}

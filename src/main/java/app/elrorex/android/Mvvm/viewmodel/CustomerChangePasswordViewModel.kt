/*
 * Sends a change-password request and hands the result to observing screens through LiveData.
 * fetchChngPassResponse passes the three strings to changePass. changePass wraps them in a
 * CustomerChangePasswordRequest, raises loading and subscribes to an AmsServices Single. The work
 * runs on a fresh thread and the callbacks run on the Android main thread, where passwordResponse
 * and loading are updated. Each subscription is added to the shared CompositeDisposable.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import app.elrorex.android.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerChangePasswordViewModel : ViewModel() {

    /**
     * Call this from the main thread: changePass sets loading with setValue before any thread
     * switch, and LiveData.setValue throws when called from another thread.
     */
    fun fetchChngPassResponse(old_pass: String, new_pass: String, cnfrm_pass: String) {
        changePass(old_pass, new_pass, cnfrm_pass)
    }

    /**
     * Receives one value per successful call. It is set before loading is cleared, so an observer
     * of this field runs while loading still reads true.
     */
    val passwordResponse = MutableLiveData<CustomerChangePasswordResponse>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    private fun changePass(old_pass: String, new_pass: String, cnfrm_pass: String) {

        var request = CustomerChangePasswordRequest(old_pass, new_pass, cnfrm_pass)

        loading.value = true

        // The first argument is whatever string NewSharedPreference holds under
        // Constants.getUserChangePasswordApi when the call starts. observeOn moves onSuccess and
        // onError onto the main thread, which setValue requires.
        disposable.addAll(
                amsServices.changePassword(NewSharedPreference.getInstance().getString(Constants.getUserChangePasswordApi),request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<CustomerChangePasswordResponse>(){

                            override fun onSuccess(value: CustomerChangePasswordResponse) {
                                try {
                                    passwordResponse.value = value
                                    loading.value = false
                                    Log.e("ChangePassApi", "hit")
                                } catch (e: Exception) {
                                    Log.e("ChangePassApi", e.toString())
                                }
                            }

                            // On failure only loading is cleared, so passwordResponse keeps its
                            // previous value and its observers receive nothing new.
                            override fun onError(e: Throwable) {
                                loading.value = false
                                Log.e("ChangePassApiFail", e.toString())
                            }

                        }))
    }


}

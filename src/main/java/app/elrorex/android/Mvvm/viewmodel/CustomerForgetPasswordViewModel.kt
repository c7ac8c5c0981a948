/*
 * Requests password recovery for a customer email and publishes the reply. _recoverPassword
 * forwards to _customerRecoverPassword. That method wraps the email in a
 * CustomerForgetPaaawordRequestModel, raises loading and subscribes to
 * amsServices.getCustomerForgetPassword on a new thread, with callbacks on the main thread.
 * Success stores the reply in forgetResponse. Failure goes to the loading and defaultLoadError
 * fields.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import app.elrorex.android.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerForgetPasswordViewModel : ViewModel() {
    val forgetResponse = MutableLiveData<ForgetResonse>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    /**
     * Call this from the main thread, because loading is set with setValue before the request
     * starts.
     */
    fun _recoverPassword(customerEmail:String) {
        _customerRecoverPassword(customerEmail)
    }

    private fun _customerRecoverPassword(customerEmail:String) {

        // The email is passed exactly as given. No trimming or format check happens at this point.
        val model = CustomerForgetPaaawordRequestModel(customerEmail)

        loading.value = true

        // The first argument is the string stored in NewSharedPreference under
        // Constants.customerForgetPasswordApi when the call starts.
        disposable.addAll(
                amsServices.getCustomerForgetPassword(NewSharedPreference.getInstance().getString(Constants.customerForgetPasswordApi),model)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<ForgetResonse>() {
                            // forgetResponse receives the reply on the main thread. Any exception
                            // raised while setting it is logged under "ForgotApiError" and not
                            // passed on.
                            override fun onSuccess(value: ForgetResonse) {
                                try {
                                    forgetResponse.value = value
                                    loading.value = true
                                    Log.e("ForgotApi", forgetResponse.toString())
                                } catch (e: Exception) {
                                    Log.e("ForgotApiError", e.toString())
                                }
                            }

                            // On failure loading is cleared and defaultLoadError is raised, so
                            // observers can tell a failed call from a successful one.
                            override fun onError(e: Throwable) {
                                // defaultLoadError is set after loading, so an observer of loading
                                // sees false before the error flag turns true.
                                Log.e("ForgotApiFail", e.toString())
                                Log.e("String", e.toString())
                                loading.value = false
                                defaultLoadError.value = true
                            }

                        })
        )
    }

}

/*
 * Registers a customer by packing eight strings into a request model and sending it to the
 * register URL read from shared preferences. The public method forwards to a private one, which
 * sets loading true before the request goes out. The call runs on a new thread, and its result is
 * delivered on the main thread, where it lands in customerRegisterResponse. An HTTP error whose
 * body parses as a response also lands there. Screens observe the three LiveData fields, which are
 * the only state the calls share.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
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

import okhttp3.ResponseBody

class CustomerRegisterViewModel : ViewModel() {

    /**
     * Holds either a successful reply or a parsed HTTP error body, so observers see both through
     * one stream and must tell them apart by content.
     */
    val customerRegisterResponse = MutableLiveData<CustomerRegisterResponse>()
    /**
     * Collects every registration subscription made by this instance.
     */
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set true only when the failure is not an HttpException.
     */
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * Arguments pass through unchanged and in the same order to the private method.
     */
    fun _customerRegister(
        first_name:String,
        password:String,
        last_name:String,
        email:String,
        register_type:String,
        phone:String,
        social_id:String,
        social_access_token:String,
    ) {
        _customerRegisters(first_name,password,last_name,email,register_type,phone,social_id,social_access_token)
    }

    private fun _customerRegisters(
        first_name:String,
        password:String,
        last_name:String,
        email:String,
        register_type:String,
        phone:String,
        social_id:String,
        social_access_token:String,
    ) {
        // Fields go into the request positionally, so swapping parameters here silently swaps
        // their values in the request.
        val  customerRegisterRequest = CustomerRegisterRequestModel(first_name,password,last_name,email,register_type,phone,social_id,social_access_token)
        loading.value = true
        // The URL is read from preferences on every call, so a changed value takes effect on the
        // next registration.
        disposable.addAll(amsServices.getCustomerRegister(NewSharedPreference.getInstance().getString(Constants.getRegisterApi),customerRegisterRequest)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerRegisterResponse>() {
                override fun onSuccess(customerLoginRegisterResponse: CustomerRegisterResponse) {
                    try {
                        // Assigning value must happen on the main thread, which observeOn above
                        // provides.
                        customerRegisterResponse.value = customerLoginRegisterResponse
                        loading.value = true
                        Log.e("SignUpApi", customerRegisterResponse.toString())
                    } catch (e: Exception) {
                        Log.e("SignUpApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    try {
                        Log.e("String", e.toString())
                        // Only HTTP error responses are turned into a response object; network
                        // failures and other throwables set defaultLoadError and clear loading.
                        if (e is HttpException) {
                            val responseBody: ResponseBody? =
                                e.response()?.errorBody()
                            val gson = Gson()
                            val adapter: TypeAdapter<CustomerRegisterResponse> =
                                gson.getAdapter(CustomerRegisterResponse::class.java)
                            try {
                                val errorParser =
                                    adapter.fromJson(responseBody?.string()) as CustomerRegisterResponse
                                Log.d("test",
                                    " code = " + errorParser.message + " message = " + errorParser.error)
                                customerRegisterResponse.value = errorParser
                            } catch (e1: IOException) {
                                // A parse failure only logs here, so observers get no new
                                // response, yet loading is still set true below.
                                Log.d("test", " Error in parsing")
                            }
                            // Reached whether or not parsing succeeded, so loading is true after
                            // any HTTP error.
                            loading.value = true
                        } else {
                            defaultLoadError.value = true
                            loading.value = false
                        }
                    } catch (e: Exception) {
                        // Any other exception in this handler is logged and swallowed, leaving
                        // every LiveData unchanged.
                        Log.e("ttttt", e.toString())
                    }
                }
            }))
    }
}

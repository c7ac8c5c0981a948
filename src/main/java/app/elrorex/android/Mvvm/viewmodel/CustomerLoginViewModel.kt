/*
 * Logs a customer in or registers them through one remote call and publishes the outcome as
 * LiveData for a screen to observe. The public entry point forwards its five strings into a
 * request model, sets loading, and subscribes to amsServices.getCustomerLogin with an endpoint
 * string read from NewSharedPreference under Constants.getLoginApi. Work runs on a new thread and
 * results arrive on the main thread, which is what lets the callbacks assign LiveData.value
 * directly. A successful reply and a parsed HTTP error body both end up in customerLoginResponse,
 * so observers must inspect its contents rather than assume success.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class CustomerLoginViewModel : ViewModel(){

    /**
     * Receives both real login replies and error bodies parsed into the same type, so a screen
     * tells them apart only by the fields inside.
     */
    val customerLoginResponse = MutableLiveData<CustomerLoginResponse>()

    private val disposable = CompositeDisposable()

    private val amsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()

    /**
     * Set to true only for failures that are not HttpException, such as an IOException when the
     * network is unreachable.
     */
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * Arguments are passed positionally into the request model, so social_id, login_type and
     * social_access_token must keep this order to reach the matching constructor parameters.
     */
    fun _customerRegister(username:String,password:String,social_id:String,login_type:String,social_access_token:String) {
        _customerRegisters(username,password,social_id,login_type,social_access_token)
    }

    private fun _customerRegisters(username:String,password:String,socialId:String,loginType:String,socialToken:String) {
        val model = CustomerLoginRegisterRequestModel(username,password,socialId,loginType,socialToken)

        loading.value = true
        // Each call adds one more subscription to the composite disposable; nothing stops an
        // earlier request that is still running.
        disposable.addAll(amsServices.getCustomerLogin(NewSharedPreference.getInstance().getString(Constants
            .getLoginApi),model).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerLoginResponse>() {
                override fun onSuccess(value: CustomerLoginResponse) {
                    try{
                        customerLoginResponse.value = value
                        loading.value = false
                        Log.e("UserSiginApi","hit")

                    }catch (e:Exception){
                        Log.e("UserSiginApi",e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    try {
                        Log.e("String",e.toString())
                        // Only HTTP errors are turned into a response; network failures and other
                        // throwables are logged and reported through defaultLoadError.
                        if (e is HttpException) {
                            // The server sends its error details in the same shape as a login response
                            val body = e.response()?.errorBody()
                            // A TypeAdapter bound to CustomerLoginResponse reads the error text
                            // with the same field mapping used for a successful reply.
                            val gson = Gson()
                            val adapter = gson.getAdapter(CustomerLoginResponse::class.java)
                            try {
                                // string() consumes the OkHttp error body stream, so the body can
                                // be read only once; TypeAdapter.fromJson(String) declares
                                // IOException, which the catch below handles.
                                val errorParser: CustomerLoginResponse =  adapter.fromJson(body?.string())
                                Log.d("test", " code = ${errorParser.message} message = ${errorParser.error}")
                                customerLoginResponse.value = errorParser
                            }catch (e: IOException) {
                                // On a parse failure no response is published, but loading is
                                // still cleared on the next step.
                                Log.d("test", " Error in parsing")
                            }
                            // Cleared after the parse attempt whether it succeeded or not.
                            loading.value = false

                        } else {
                            loading.value = false
                            // In this branch customerLoginResponse keeps its previous value, so
                            // defaultLoadError is the only signal a screen gets.
                            defaultLoadError.value = true
                        }
                    }catch(e:Exception){
                        Log.e("ttttt",e.toString())
                    }
            }
            }))
    }
}

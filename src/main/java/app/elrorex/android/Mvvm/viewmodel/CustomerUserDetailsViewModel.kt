/*
 * Reads and updates the current user's profile. fetchUserDetails calls the profile-details
 * endpoint and posts the reply to userDetails. sendUserDetails builds an edit request from names,
 * billing, shipping and a list of strings, then posts the server's reply to userDetails_. Both
 * URLs come from shared preferences at call time, both calls run on a new thread with callbacks on
 * the main thread, and the two share one loading flag. Keeping the two LiveData separate lets a
 * screen tell a fetched profile from the reply to its own edit.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerUserDetailsViewModel : ViewModel(){
    val userDetails = MutableLiveData<CustomerUserDetailsModel>()
    /**
     * Receives only replies to edit requests, never fetched details.
     */
    val userDetails_ = MutableLiveData<CustomerUserDetailsModel>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val defaultError = MutableLiveData<Boolean>()

    fun fetchUserDetails(value_: String) {
        fetchUserDetails_(value_)
    }
    fun sendUserDetails(fName: String, lName: String, biling: Billing,shipping: Shipping,mataData:ArrayList<String>) {
        sendUserDetails_(fName,lName,biling,shipping,mataData)
    }

    private fun sendUserDetails_(fName: String, lName: String, biling: Billing,shipping: Shipping,mataData:ArrayList<String>) {

        // Arguments go in positionally, so the parameter order must match the request model's
        // constructor.
        val  customerEditProfileRequest = CustomerEditProfileRequest(fName, lName, biling,shipping,mataData)
        loading.value = true
        // Edits use a different preferences key for their URL than the details fetch below.
        disposable.addAll(amsServices.sendProfileData(NewSharedPreference.getInstance().getString(Constants.getUserProfileApi),customerEditProfileRequest)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                override fun onSuccess(profileData: CustomerUserDetailsModel) {
                    try {
                        userDetails_.value = profileData
                        loading.value = true
                        Log.e("EditProfileApi", "hit")
                    } catch (e: Exception) {
                        Log.e("EditProfileApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    // An edit failure sets loading to false, like the fetch failure.
                    loading.value = false
                    Log.e("EditProfileApiFail", e.toString())
                }
            }))
    }
    private fun fetchUserDetails_(value_: String) {
        loading.value = true
        // Only the URL is passed here, and the reply goes to userDetails, separate from edit
        // replies.
        disposable.addAll(amsServices.getUserDetails(NewSharedPreference.getInstance().getString(Constants.getUserProfileDetailsApi)).subscribeOn(Schedulers.newThread()).observeOn(
            AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                override fun onSuccess(userDtailsResponse: CustomerUserDetailsModel) {
                    try {
                        userDetails.value = userDtailsResponse
                        loading.value = true
                        Log.e("UserDetailsApi", "hit")
                    } catch (e: Exception) {
                        Log.e("UserDetailsApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    // A failure posts nothing, so userDetails keeps its previous value.
                    loading.value = false
                    Log.e("UserDetailsApiFail", e.toString())
                }
            })
        )
    }
}

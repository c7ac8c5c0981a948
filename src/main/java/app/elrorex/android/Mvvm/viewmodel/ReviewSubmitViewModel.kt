/*
 * Sends a product review to the server through AmsServices and reports the outcome through
 * LiveData. The caller passes the review fields to defaultData. These become a ReviewSubmitModel,
 * which is posted to an endpoint read from shared preferences. The request runs off the main
 * thread, and the reply comes back on the main thread. A reply fills submitReviewResponse, and
 * loading tracks the request from start to end.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import app.elrorex.android.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ReviewSubmitViewModel : ViewModel() {
    // Submit Review
    val submitReviewResponse = MutableLiveData<SubmitReviewSubmitResponse>()

    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    val loading= MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    /**
     * Public entry point. It passes all five fields through unchanged and in the same order.
     */
    fun defaultData(product_id: String, rating: String, reviewer: String, reviewer_email: String, review: String) {
        reviewSubmitData(product_id, rating, reviewer, reviewer_email, review)
    }
    private fun reviewSubmitData(product_id: String, rating: String, reviewer: String, reviewer_email: String, review: String) {
        // The model is built from positional arguments, so the order product_id, rating, reviewer,
        // reviewer_email, review must match its constructor.
        val reviewSubmitModel = ReviewSubmitModel(product_id,rating,reviewer,reviewer_email,review)
        // loading becomes true before the request and onSuccess or onError sets it back
        // to false.
        loading.value = true
        // The endpoint URL is read from preferences under
        // Constants.getCustomerProductSubmitReviewApi. It is not fixed in code, so that preference
        // entry must be set before any submit.
        disposable.addAll(amsServices.reviewSubmit(NewSharedPreference.getInstance()
            .getString(Constants.getCustomerProductSubmitReviewApi),reviewSubmitModel)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<SubmitReviewSubmitResponse>() {
                // This runs on the main thread because of observeOn, which allows the direct
                // .value assignments. LiveData requires .value to be set on the main thread.
                override fun onSuccess(value: SubmitReviewSubmitResponse) {
                    try {
                        submitReviewResponse.value = value
                        loading.value = false
                    } catch (e: java.lang.Exception) {
                        Log.e("check", e.toString())
                    }
                }
                // On failure only loading is reset. Observers of submitReviewResponse are not
                // notified, so they must watch loading to tell that the request ended.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            }))
    }
}

/*
 * Loads one custom post for a string key through AmsServices and publishes it to the UI as
 * LiveData. fetCustomPostData is the public entry point. It runs the request as an RxJava Single
 * on a new thread and delivers the result on the main thread, which is why the fields are set
 * through value. The loading flag goes up before the request and comes down on either outcome, and
 * this ViewModel's CompositeDisposable holds the subscription.
 */
package app.elrorex.android.Mvvm.views.activity.BlogDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomPostViewModel : ViewModel() {


    val customPostResponseModel = MutableLiveData<BlogListResponseModel>()
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices();


    fun fetCustomPostData(value_: String) {
        FetchCustomPostData(value_)


    }
    val loading = MutableLiveData<Boolean>()
    val errorLoading = MutableLiveData<Boolean>()
    /**
     * Setting loading.value directly means this must be called on the main thread.
     */
    private fun FetchCustomPostData(value_: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getCustomPostData(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BlogListResponseModel>() {
                    override fun onSuccess(t: BlogListResponseModel) {
                        try {
                            // loading is set to false once the post has arrived.
                            loading.value = false
                            customPostResponseModel.value = t

                            // If title or rendered is null, this log line throws and the catch
                            // below absorbs it. The post has already been published by then.
                            Log.e("CustomPostResponse", "${customPostResponseModel.value!!.title!!.rendered}")

                        } catch (e: Exception) {
                            Log.e("CustomPostResponse1", e.toString())
                        }
                    }

                    // A failure only lowers loading, and customPostResponseModel keeps whatever
                    // value it held before.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("CustomPostError", e.toString())
                    }

                })
        )
    }

}

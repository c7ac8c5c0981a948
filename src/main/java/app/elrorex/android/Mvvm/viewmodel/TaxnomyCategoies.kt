/*
 * Holds LiveData for a taxonomy list request and runs that request through RxJava.
 * fetchTaxonomyList passes the given value to AmsServices.getTaxonomyList, which runs on a new
 * thread and delivers its result on the main thread. A success publishes the list to
 * taxonomyResponseModel, and a failure logs the error and sets loading to false. Every
 * subscription is kept in one CompositeDisposable that the view model owns.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class TaxnomyCategoies : ViewModel() {
    val loading: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    val blogListResponseModel: MutableLiveData<List<BlogListResponseModel>?> =
        MutableLiveData<List<BlogListResponseModel>?>()

    val taxonomyResponseModel: MutableLiveData<List<BlogListResponseModel>?> =
        MutableLiveData<List<BlogListResponseModel>?>()
    val defaultLoadError: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    fun fetchTaxonomyList(value_: String) {
        FetchTaxonomyList(value_)
    }


    private fun FetchTaxonomyList(value_: String) {
        loading.value = true
        // Each call adds a new subscription, so repeated calls run their requests side by side and
        // whichever finishes last sets the LiveData.
        disposable.addAll(
            amsServices.getTaxonomyList(
                value_
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(t: List<BlogListResponseModel>) {
                        try {
                            loading.value = true
                            taxonomyResponseModel.value = t
                            // Reading element 0 throws on an empty list, but by then the list has
                            // already been published, so the catch only logs the error.
                            Log.e("TaxonomyResponse", taxonomyResponseModel.value!![0].slug.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("TaxonomyResponse1", e.toString())
                        }
                    }

                    // An error leaves taxonomyResponseModel holding whatever value it had before,
                    // so observers see no change apart from loading.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("TaxonomyResponseError", e.toString())
                    }
                })
        )
    }
}

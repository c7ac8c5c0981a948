/*
 * Loads page lists through AmsServices and exposes them as LiveData: pagesDataResponseModel holds
 * the result and loading tracks progress. Both public fetch methods delegate to a private one that
 * sets loading to true and subscribes to the service Single on a new thread. Results are observed
 * on the main thread, where the LiveData values are set. Subscriptions gather in one
 * CompositeDisposable shared by both fetches.
 */
package app.elrorex.android.Mvvm.views.activity.PageDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PageDetailsViewModel : ViewModel() {

    /**
     * Both fetches write here, so the list from whichever request succeeded last wins.
     */
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val loadError = MutableLiveData<Boolean>()

    fun fetchPageData(value_: String) {
        FetchPageData(value_)
    }

    fun fetchPageData_(value_: String) {
        FetchPageData_(value_)
    }



    /**
     * Same flow as FetchPageData but calls getPageData_; loading turns false after success.
     */
    private fun FetchPageData_(value_: String) {
        loading.value = true

        // observeOn(mainThread) is required because MutableLiveData.value may only be assigned on
        // the main thread. Assigning it from the new-thread scheduler would throw.
        disposable.addAll(
            amsServices.getPageData_(value_).subscribeOn(
                Schedulers.newThread()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(mainData: List<BlogListResponseModel>) {
                    try {
                        // The list is published before loading turns false, so an observer of
                        // pagesDataResponseModel sees the new data while loading still reads true.
                        pagesDataResponseModel.value = mainData
                        loading.value = false
                        Log.e("PageApi", "hit")
                    } catch (ex: Exception) {
                        Log.e("PageApi1", "error")

                    }
                }

                // On failure only loading changes; pagesDataResponseModel keeps whatever list it
                // held before.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("PageApiFail", "fail")
                }
            })
        )
    }

    private fun FetchPageData(value_: String) {
        loading.value = true

        disposable.addAll(
            amsServices.getPageData(value_).subscribeOn(
                Schedulers.newThread()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(mainData: List<BlogListResponseModel>) {
                    try {
                        // Loading turns false on success as well as in onError.
                        loading.value = false
                        pagesDataResponseModel.value = mainData
                        // This line only feeds the log, yet it can throw. An empty list makes
                        // get(0) throw IndexOutOfBoundsException, and a null title throws from !!.
                        // Both are caught below after loading and the data have already been set.
                        // Example: mainData = [] gives an empty list and loading false, then
                        // "PagesReponse1" is logged.
                        Log.e("PagesReponse", pagesDataResponseModel.value!!.get(0).title!!.rendered.toString()!!)

                    } catch (ex: Exception) {
                        Log.e("PagesReponse1", ex.toString()!!)
                    }
                }

                override fun onError(e: Throwable) {
                    // As in the other fetch, the previous list stays in pagesDataResponseModel,
                    // and the error is only logged.
                    loading.value = false
                    Log.e("PagesReponseError", e.toString()!!)
                }
            })
        )
    }

}

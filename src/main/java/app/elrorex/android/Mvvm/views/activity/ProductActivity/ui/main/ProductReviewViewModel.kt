/*
 * Loads one page of reviews for a product and publishes it through LiveData for a screen to
 * observe. A fetch sets loading true, runs the service request on a new thread and delivers the
 * outcome on the main thread, where the list and the loading flag are written. Each subscription
 * is added to a CompositeDisposable.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ProductReviewViewModel : ViewModel() {
    val portalAppListResponseModel = MutableLiveData<List<ReviewModelClass>>();
    private val disposable: CompositeDisposable = CompositeDisposable()
    private val amsServices = AmsServices();
    val loading = MutableLiveData<Boolean>();
    val defaultLoadError = MutableLiveData<Boolean>()
    /**
     * Passes the paging bounds and product id unchanged to the private fetch. Each call starts a
     * separate request, and when two overlap, whichever succeeds last sets the list.
     */
    fun fetchPortalAppList(pageStartCount: String, pageEndCount: String, productId: String) {
        FetchProductList(pageStartCount, pageEndCount, productId)
    }


    private fun FetchProductList(pageStartCount: String, pageEndCount: String, productId: String) {
        // Both success and error set loading false, so observers can use loading to tell when
        // a fetch has finished.
        loading.value = true;
        disposable.addAll(
                amsServices.getProductReviewList(pageStartCount, pageEndCount, productId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ReviewModelClass>>() {
                            // observeOn puts this on the main thread, so value can be set
                            // directly. setValue notifies active observers synchronously, so the
                            // catch also covers exceptions thrown inside observers.
                            override fun onSuccess(value: List<ReviewModelClass>) {
                                try {
                                    loading.value = false;
                                    portalAppListResponseModel.value = value;
                                    Log.e("ProductListApi", "hit");
                                } catch (e: Exception) {
                                    Log.e("ProductListApi", e.toString());
                                }
                            }

                            // The previous list stays in portalAppListResponseModel, and the
                            // failure appears only in the log.
                            override fun onError(e: Throwable) {
                                loading.value = false;
                                Log.e("ProductListApiFail", e.toString());
                            }

                        })
        )

    }

    // Java-style getters that CustomerProductReviewDetails calls
    @JvmName("portalAppListResponseModelOf") fun getPortalAppListResponseModel() = portalAppListResponseModel
    /**
     * Each JvmName renames the JVM method because a plain getLoading() would clash with the getter
     * Kotlin generates for the loading property. Java callers use loadingOf() and the like, which
     * return the same LiveData object.
     */
    @JvmName("loadingOf") fun getLoading() = loading
    @JvmName("defaultLoadErrorOf") fun getDefaultLoadError() = defaultLoadError
}

/*
 * Loads two product lists for a screen: related products by product id, and a page of reviews for
 * a product. Each public method forwards to a private fetch. The fetch sets loading true,
 * subscribes to an AmsServices Single on a new thread and delivers the list on the main thread
 * into its own LiveData. Both fetches share loading, so with both in flight its value reflects
 * whichever callback ran last. Failures only log and set loading false; no failure path here
 * touches defaultLoadError or apiStatus.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import app.elrorex.android.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerRelatedProductListViewModel : ViewModel() {

    /**
     * Replaced wholesale on each successful related-products call; an empty list is posted as is.
     */
    val _relatedProductResponseViewModel = MutableLiveData<List<ProductResonseModel>>()
    val _reviewsProductResponseViewModel = MutableLiveData<List<ProductReviewsResponseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Becomes true only after a reviews call succeeds and is never reset to false here.
     */
    val apiStatus: MutableLiveData<Boolean> = MutableLiveData()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun _relatedProductLoadData(_relatedProductId:String){
        fetchCategoryRelatedProductData(_relatedProductId)
    }
    /**
     * Paging values must be passed as strings, for example page "2" and perPage "10".
     */
    fun _reviewsProductLoadData(page:String,perPage:String,productId:String){
        fetchProductReviesData(page,perPage,productId)
    }
    private fun fetchCategoryRelatedProductData(_relatedProductId:String) {
        loading.value = true
        // addAll with one argument just registers this subscription in the shared container.
        disposable.addAll(
            amsServices.getCustomerRelatedProductData(_relatedProductId).subscribeOn(Schedulers.newThread())
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                    override fun onSuccess(productResponse: List<ProductResonseModel>) {
                        try {
                            loading.value = true
                            // The inner catch covers the assignment and its log; the outer one
                            // only sees a failure of setting loading.
                            try {
                                _relatedProductResponseViewModel.value = productResponse
                                Log.e("checkProduct", _relatedProductResponseViewModel.toString())
                            } catch (e: Exception) {
                                Log.e("checkProduct1", e.toString())
                            }
                        } catch (e:Exception){
                            Log.e("checkProduct2", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A failure posts nothing to the list, so observers keep the previous list
                        // and loading false is the only signal.
                        loading.value = false
                        Log.e("checkProduct3", e.toString())
                    }
                })
        )
    }
    private fun fetchProductReviesData(page:String,perPage:String,productId:String) {
        loading.value = true
        disposable.addAll(
            amsServices.getCustomerReviesProductData(page,perPage,productId).subscribeOn(Schedulers.newThread())
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribeWith(object : DisposableSingleObserver<List<ProductReviewsResponseModel>>() {
                    // apiStatus is set before the list, so its observers run before the list
                    // update is dispatched.
                    override fun onSuccess(productResponse: List<ProductReviewsResponseModel>) {
                        try {
                            loading.value = true
                            apiStatus.value = true
                            try {
                                _reviewsProductResponseViewModel.value = productResponse
                                Log.e("checkProductReviews", _reviewsProductResponseViewModel.toString())
                            } catch (e: Exception) {
                                Log.e("checkProduct1", e.toString())
                            }
                        } catch (e:Exception){
                            Log.e("checkProduct2", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checkProduct3", e.toString())
                    }
                })
        )
    }

    // Java-style getters that screens call
    @JvmName("_relatedProductResponseViewModelOf") fun get_relatedProductResponseViewModel() = _relatedProductResponseViewModel
    @JvmName("_reviewsProductResponseViewModelOf") fun get_reviewsProductResponseViewModel() = _reviewsProductResponseViewModel
    @JvmName("loadingOf") fun getLoading() = loading
    @JvmName("defaultLoadErrorOf") fun getDefaultLoadError() = defaultLoadError
}

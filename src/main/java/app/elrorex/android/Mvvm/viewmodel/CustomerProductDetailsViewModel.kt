/*
 * Loads a product's details and its variation list in two independent calls, publishing each to
 * its own LiveData and caching each as JSON in NewSharedPreference under "_productDetailsData" and
 * "_productAttributeData". Both requests set and clear the same loading flag. Subscriptions run on
 * a new thread and results come back on the main thread. The @JvmName functions at the end give
 * Java callers names that differ from the getters Kotlin already generates for these properties,
 * which would otherwise clash on the JVM.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerProductDetailsViewModel : ViewModel(){

    val _relatedProductDetailsResponseViewModel = MutableLiveData<ProductResonseModel>()

    val _attributesResponseViewModel = MutableLiveData<List<ProductResonseModel>>()

    private val disposable = CompositeDisposable()

    private val amsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()

    val apiStatus = MutableLiveData<Boolean>()

    val defaultLoadError = MutableLiveData<Boolean>()

    fun _productDetailsLoadData(_relatedProductId: String) {
        fetchProductDetailsData(_relatedProductId)
    }

    /**
     * The id goes to getAttributesProductList, and its reply is published on
     * _attributesResponseViewModel.
     */
    fun _productVariationListDetailsLoadData(_relatedProductId: String) {
        fetchProductVariationList(_relatedProductId)
    }

    private fun fetchProductDetailsData(_relatedProductId: String) {
        loading.value = true

        disposable.addAll(amsServices.getCustomerProductDetailsData(_relatedProductId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ProductResonseModel>() {
                    override fun onSuccess(value: ProductResonseModel) {
                        try{
                            // Cleared before the cache write, so loading is false even if
                            // serialization below fails.
                            loading.value = false
                            // If Gson or the preference write throws,
                            // _relatedProductDetailsResponseViewModel is not updated, because the
                            // assignment comes after the write.
                            try{
                                val json = Gson().toJson(value)
                                NewSharedPreference.getInstance().putString("_productDetailsData",json)
                                _relatedProductDetailsResponseViewModel.value = value
                            }
                            catch (e:Exception)
                            {
                                Log.e("checkProduct1",e.toString())
                            }
                        }catch (e:Exception){
                            Log.e("checkProduct2",e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checkProduct3",e.toString())

                    }
                }))
    }

    private fun fetchProductVariationList(productId: String) {
        loading.value = true
        disposable.addAll(amsServices.getAttributesProductList(productId).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                override fun onSuccess(value: List<ProductResonseModel>) {
                    try{
                        loading.value = false
                        // Here the LiveData is set before caching, the reverse of the details
                        // call, so observers get the list even if the JSON write fails.
                        _attributesResponseViewModel.value = value
                        val json = Gson().toJson(value)
                        NewSharedPreference.getInstance().putString("_productAttributeData",json)
                    }catch (e:Exception){
                        Log.e("checkss23",e.toString())
                    }
                }
                // Unlike the details call, a failure here is not logged; it only clears loading.
                override fun onError(e: Throwable) {
                    loading.value = false

                }
            }))
    }

    // Java-style getters that screens call
    @JvmName("_relatedProductDetailsResponseViewModelOf") fun get_relatedProductDetailsResponseViewModel() = _relatedProductDetailsResponseViewModel
    /**
     * Each getter returns the property itself, so Kotlin and Java code observe the same LiveData
     * instance.
     */
    @JvmName("_attributesResponseViewModelOf") fun get_attributesResponseViewModel() = _attributesResponseViewModel
    /**
     * loading is shared by both fetch methods, so this reflects whichever call set it most
     * recently.
     */
    @JvmName("loadingOf") fun getLoading() = loading
    @JvmName("defaultLoadErrorOf") fun getDefaultLoadError() = defaultLoadError
}

/*
 * Fetches product lists from the service through six public entry points, each forwarding to a
 * private method that subscribes to one request. Every request sets loading true first and writes
 * its result into the single portalAppListResponseModel on the main thread, so all fetch kinds
 * share one list and whichever finishes last wins. Four fetches also store a load-status value of
 * "1" in shared preferences on success. The two that call getProductSearchList publish a parsed
 * HTTP error body as a one-item list and raise defaultLoadError for other failures. Subscriptions
 * collect in a CompositeDisposable that onCleared clears.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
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

class ProductViewModel : ViewModel() {
    /**
     * Each delivery replaces the whole list. Nothing here appends pages, so a scroll fetch's
     * result overwrites the earlier one.
     */
    val portalAppListResponseModel = MutableLiveData<List<ProductResonseModel>>();
    private val disposable: CompositeDisposable = CompositeDisposable()
    private val amsServices = AmsServices();
    /**
     * True from the start of any fetch until its handler clears it. With overlapping fetches, the
     * first one to finish sets it false while the others are still running.
     */
    val loading = MutableLiveData<Boolean>();
    var _submitData: Int? = 1;
    /**
     * Set to true only by the two getProductSearchList fetches, on a failure that is not an
     * HttpException. Nothing here sets it back to false.
     */
    val defaultLoadError = MutableLiveData<Boolean>()
    fun fetchPortalAppList(query: String) {
        FetchProductList(query);
    }

    fun fetchFromBottomAppList(query: String) {
        FetchBottomProductList(query);
    }

    /**
     * This and fetchSearchPortalScrollAppList reach the same service call and handle results the
     * same way. They differ only in the scheduler: a new thread here, io for the scroll variant.
     */
    fun fetchSearchPortalAppList(value: String) {
        FetchSearchProductList(value);
    }

    fun fetchSearchPortalScrollAppList(value: String) {
        FetchSearchProductScrollList(value);
    }

    /**
     * This and fetchNewScrollProductAppList reach the same service call and differ only in the
     * order in which the preference, loading and the list are written.
     */
    fun fetchNewProductAppList(value: String) {
        FetchNewProductList(value);
    }

    fun fetchNewScrollProductAppList(value: String) {
        FetchNewProductSeacrhList(value);
    }


    private fun FetchProductList(query: String) {
        loading.value = true;
        // With two subscribeOn calls, the one nearest the source, io, decides where the request
        // subscribes. observeOn then moves the result to the main thread so that LiveData values
        // can be set directly.
        disposable.addAll(
                amsServices.getProductList(query)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                            // loading is set false before the list is delivered, so observers of
                            // the list already see loading as false. The catch also covers
                            // exceptions thrown by observers, because setValue notifies them
                            // synchronously.
                            override fun onSuccess(value: List<ProductResonseModel>) {
                                try {
                                    loading.value = false;
                                    portalAppListResponseModel.value = value;
                                    Log.e("ProductListApi", "hit");
                                } catch (e: Exception) {
                                    Log.e("ProductListApi", e.toString());
                                }
                            }

                            // A failure leaves the previous list in place and raises no error
                            // flag.
                            override fun onError(e: Throwable) {
                                loading.value = false;
                                Log.e("ProductListApiFail", e.toString());
                            }

                        })
        )
    }

    /**
     * Follows the same flow as FetchProductList but goes through getProductFromBotttomList. Its
     * result also replaces the shared list rather than adding to it.
     */
    private fun FetchBottomProductList(query: String) {
        loading.value = true;
        disposable.addAll(
                amsServices.getProductFromBotttomList(query)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                            override fun onSuccess(value: List<ProductResonseModel>) {
                                try {
                                    loading.value = false;
                                    portalAppListResponseModel.value = value;
                                    Log.e("ProductListApi", "hit");
                                } catch (e: Exception) {
                                    Log.e("ProductListApi", e.toString());
                                }
                            }

                            override fun onError(e: Throwable) {
                                loading.value = false;
                                Log.e("ProductListApiFail", e.toString());
                            }

                        })
        )
    }

    /**
     * On success, the preference is written before the list is published. An observer that reads
     * it during delivery therefore already sees "1".
     */
    private fun FetchSearchProductList(value: String) {
        loading.value = true;
        disposable.addAll(
                amsServices.getProductSearchList(value)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                            override fun onSuccess(value: List<ProductResonseModel>) {
                                try {
                                    NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "1")
                                    portalAppListResponseModel.value = value;
                                    // Here loading goes false only after the list is set, the
                                    // reverse of FetchProductList. If putString or an observer
                                    // throws, the empty catch skips this line and loading remains
                                    // true.
                                    loading.value = false;

                                } catch (e: Exception) {
                                }
                            }

                            override fun onError(e: Throwable) {
                                Log.e("String",e.toString());
                                // HTTP error responses reach observers through the list; network
                                // and other failures set loading false and raise defaultLoadError.
                                if (e is HttpException) {
                                    // The error body is parsed as a product model and published like a result
                                    val body = e.response()?.errorBody()
                                    val gson = Gson()
                                    // A new Gson and adapter are built for each error. fromJson on
                                    // the adapter reads the raw body text into a single
                                    // ProductResonseModel.
                                    val adapter = gson.getAdapter(ProductResonseModel::class.java)
                                    try {
                                        // The body can be read only once; a null body passes null
                                        // to fromJson, which can return null and make
                                        // error.message throw a NullPointerException; the catch
                                        // below logs it as a parsing error.
                                        val error = adapter.fromJson(body?.string())

                                        Log.d("test", " code = " + error.message)
                                        // Nothing marks this object as an error, so it reaches
                                        // observers like a one-item product result.
                                        portalAppListResponseModel.value= listOf(error)

                                    } catch (e: Exception) {

                                        Log.d("test", " Error in parsing")
                                    }
                                    // loading ends after an HTTP error as well, as on the success
                                    // path.
                                    loading.value = false;

                                } else {
                                    loading.value = false;
                                    // Observers of defaultLoadError learn of the failure here,
                                    // while the list keeps its previous value.
                                    defaultLoadError.value = true;
                                }
                            }

                        })
        )
    }

    /**
     * Handles success and errors exactly as FetchSearchProductList does, including HTTP error-body
     * parsing, but subscribes on io instead of on a new thread.
     */
    private fun FetchSearchProductScrollList(value: String) {
        loading.value = true;
        disposable.addAll(
                amsServices.getProductSearchList(value)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                            override fun onSuccess(value: List<ProductResonseModel>) {
                                try {
                                    NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "1")
                                    portalAppListResponseModel.value = value;
                                    loading.value = false;

                                } catch (e: Exception) {
                                }
                            }

                            override fun onError(e: Throwable) {
                                Log.e("String",e.toString());
                                if (e is HttpException) {
                                    val body = e.response()?.errorBody()
                                    val gson = Gson()
                                    val adapter = gson.getAdapter(ProductResonseModel::class.java)
                                    try {
                                        val error = adapter.fromJson(body?.string())

                                        Log.d("test", " code = " + error.message)
                                        portalAppListResponseModel.value= listOf(error)

                                    } catch (e: Exception) {

                                        Log.d("test", " Error in parsing")
                                    }
                                    loading.value = false;

                                } else {
                                    loading.value = false;
                                    defaultLoadError.value = true;
                                }
                            }

                        })
        )
    }

    /**
     * Uses getNewProductSearchList. loading is cleared and the list published before the
     * preference is written, so an observer reading the preference during delivery sees its
     * earlier value.
     */
    private fun FetchNewProductList(value: String) {
        loading.value = true;
        disposable.addAll(
                amsServices.getNewProductSearchList(value)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                            override fun onSuccess(value: List<ProductResonseModel>) {
                                try {
                                    loading.value = false;
                                    portalAppListResponseModel.value = value;
                                    NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "1")

                                } catch (e: Exception) {
                                    Log.e("checkss23", e.toString())
                                }
                            }

                            // Failures are neither logged nor flagged, and only loading is
                            // cleared.
                            override fun onError(e: Throwable) {
                                loading.value = false;
                            }

                        })
        )
    }

    /**
     * Makes the same request as FetchNewProductList, but writes the preference first, then clears
     * loading, then publishes the list.
     */
    private fun FetchNewProductSeacrhList(value: String) {
        loading.value = true;
        disposable.addAll(
                amsServices.getNewProductSearchList(value)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                            override fun onSuccess(value: List<ProductResonseModel>) {
                                try {
                                    NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "1")

                                    loading.value = false;
                                    portalAppListResponseModel.value = value;


                                } catch (e: Exception) {
                                    Log.e("checkss23", e.toString())
                                }
                            }

                            override fun onError(e: Throwable) {
                                loading.value = false;
                            }

                        })
        )
    }

    /**
     * clear disposes every pending request, so no handler writes to LiveData after the ViewModel
     * is cleared. Unlike dispose, clear leaves the container usable for later additions.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear();
    }


}

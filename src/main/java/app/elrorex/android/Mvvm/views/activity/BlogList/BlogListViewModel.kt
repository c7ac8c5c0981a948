/*
 * Fetches blog, taxonomy, page and search data through AmsServices and publishes each result in a
 * MutableLiveData for the UI to observe. Each public fetch method only forwards its argument to a
 * private worker. The worker sets loading to true, runs the request on a new thread, observes it
 * on the Android main thread and adds the subscription to one CompositeDisposable. Success
 * handlers write the list into its LiveData, and some first record flags in NewSharedPreference.
 * The blog list, scroll and related workers all write into blogListResponseModel, so observers see
 * whichever response arrived last.
 */
package app.elrorex.android.Mvvm.views.activity.BlogList

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.BottomSearchListData
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.model.response.Pages.PagesData
import app.elrorex.android.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

class BlogListViewModel : ViewModel() {

    /**
     * Shared target of FetchBlogList, FetchBlogListScroll and RelatedBlogList. After an HTTP error
     * in the first two, it holds a one-element list with the parsed error body instead.
     */
    val blogListResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    /**
     * Filled only by FetchTaxonomyList, after that worker has stored the isStatus flag.
     */
    val taxonomyResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    val searchListResponseModel = MutableLiveData<List<BottomSearchListData>>()

    /**
     * Filled by FetchTaxonomyCategoryList after the same list has been saved as JSON under
     * taxonomyData.
     */
    val taxonomyTagsResponseModel = MutableLiveData<List<CategoriesTaxonomy>>()
    /**
     * The JvmName on the getter avoids a JVM signature clash with the explicit
     * getPagesDataResponseModel function below, which would otherwise compile to the same name.
     * Both page workers write here, so a list from either endpoint replaces the previous one.
     */
    @get:JvmName("pagesDataResponseModelData") val pagesDataResponseModel = MutableLiveData<List<PagesData>>()
    fun getPagesDataResponseModel() = pagesDataResponseModel

    /**
     * Collects the subscription each private worker starts, passed to addAll one at a time.
     */
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    /**
     * Set to true at the start of every request. The handlers then set it to true or false case by
     * case, so its value after a response depends on which worker ran and how the request ended.
     */
    @get:JvmName("loadingData") val loading = MutableLiveData<Boolean>()
    fun getLoading() = loading
    @get:JvmName("defaultLoadErrorData") val defaultLoadError = MutableLiveData<Boolean>()
    fun getDefaultLoadError() = defaultLoadError

    /**
     * Delegates to FetchTaxonomyList, passing value_ to AmsServices unchanged.
     */
    fun fetchTaxonomyList(value_: String) {


        FetchTaxonomyList(value_)


    }

    // Loads pages through getPagesListList
    fun fetchPagesList(value_: String) {


        FetchPagesList1(value_)


    }

    // Loads pages through getPagesListList1
    fun fetchPagesList1(value_: String) {


        FetchPagesList(value_)


    }


    /**
     * Delegates to FetchSearchListData, whose results land in searchListResponseModel.
     */
    fun fetchSearchList(value_: String) {


        FetchSearchListData(value_)


    }


    fun fetchTaxonomyCategoryList(value_: String) {


        FetchTaxonomyCategoryList(value_)


    }

    fun fetchBlogList(value_: String) {

        FetchBlogList(value_)

    }

    /**
     * Uses the same getBlogList endpoint and the same error handling as fetchBlogList. After a
     * successful response, this variant leaves loading true where fetchBlogList sets it to false.
     */
    fun fetchBlogListScroll(value_: String) {


        FetchBlogListScroll(value_)


    }

    /**
     * Results from getRelatedBlogList go into blogListResponseModel and replace any list loaded by
     * fetchBlogList.
     */
    fun fetchRelatedBlogList(value_: String) {

        RelatedBlogList(value_)

    }

    fun fetchBlogData(value_: String) {


        FetchBlogData(value_)


    }


    private fun FetchBlogData(value_: String) {

        loading.value = true
        disposable.addAll(amsServices.getBlogData(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    Log.e("BlogApi", "hit")

                }

                override fun onError(e: Throwable) {

                    Log.e("BlogApi", "fail")

                }

            })
        )

    }

    private fun FetchTaxonomyList(value_: String) {

        loading.value = true
        // subscribeOn moves the network call off the main thread. observeOn brings the callbacks
        // back to the main thread, where assigning LiveData.value is allowed.
        disposable.addAll(amsServices.getTaxonomyList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        loading.value = true
                        val isStatus = 1
                        // The value 1 is stored as its string form "1" under the key isStatus.
                        // This happens before the list is published, so if storing throws,
                        // taxonomyResponseModel is not updated.
                        NewSharedPreference.getInstance().putString("isStatus", isStatus.toString())
                        taxonomyResponseModel.value = t


                    } catch (e: Exception) {
                        // Exceptions from storing or publishing are only logged here, and loading
                        // keeps the true value set above.
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())

                }

            })
        )

    }


    /**
     * Worker behind fetchPagesList1. It calls getPagesListList1 and otherwise matches
     * FetchPagesList1 step for step, including the isStatus flag.
     */
    private fun FetchPagesList(value_: String) {

        loading.value = true
        disposable.addAll(amsServices.getPagesListList1(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<PagesData>>() {

                override fun onSuccess(t: List<PagesData>) {
                    try {
                        loading.value = true
                        val isStatus = 1

                        NewSharedPreference.getInstance().putString("isStatus", isStatus.toString())
                        pagesDataResponseModel.value = t


                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())

                }

            })
        )

    }

    /**
     * Worker behind fetchPagesList, calling getPagesListList.
     */
    private fun FetchPagesList1(value_: String) {

        loading.value = true
        disposable.addAll(amsServices.getPagesListList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<PagesData>>() {
                override fun onSuccess(t: List<PagesData>) {
                    try {
                        loading.value = true
                        val isStatus = 1
                        NewSharedPreference.getInstance().putString("isStatus", isStatus.toString())
                        pagesDataResponseModel.value = t

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())

                }

            })
        )

    }


    /**
     * Unlike the taxonomy and page workers, this one stores no preference before publishing to
     * searchListResponseModel.
     */
    private fun FetchSearchListData(value_: String) {

        loading.value = true
        disposable.addAll(amsServices.getBottomSearchList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BottomSearchListData>>() {
                override fun onSuccess(t: List<BottomSearchListData>) {
                    try {
                        loading.value = true

                        searchListResponseModel.value = t
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())

                }

            })
        )

    }

    private fun FetchTaxonomyCategoryList(value_: String) {


        loading.value = true
        disposable.addAll(amsServices.getTaxonomyCategoryList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CategoriesTaxonomy>>() {
                override fun onSuccess(t: List<CategoriesTaxonomy>) {
                    try {

                        // The list is serialized with a new Gson instance and saved under
                        // taxonomyData before anything else. If serialization or storage throws,
                        // both the loading update and the LiveData update are skipped.
                        val string = Gson().toJson(t)
                        NewSharedPreference.getInstance().putString("taxonomyData", string)
                        loading.value = true
                        taxonomyTagsResponseModel.value = t
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    // Like the other error handlers, this one sets loading back to false after a
                    // failure.
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())

                }

            })
        )

    }


    /**
     * Initial blog list load. On success it sets the preference keyed by Constants.isLoadStatus()
     * to "1", sets loading to false, then publishes the list.
     */
    private fun FetchBlogList(value: String) {


        loading.value = true
        disposable.addAll(amsServices.getBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "1")
                        loading.value = false
                        blogListResponseModel.value = t
                        Log.e("BlogListApi", "hit")
                    } catch (e: Exception) {

                        Log.e("BlogListApi", e.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    try {
                        Log.e("String", e.toString())
                        // Only HTTP errors reach the parsing branch. Network and other failures
                        // are just logged, and every LiveData, including loading, keeps its value.
                        if (e is HttpException) {
                            // The HTTP error body carries a single BlogListResponseModel with the message
                            val errorBody = e.response()?.errorBody()
                            val gson = Gson()
                            // The adapter is for the single model class, so the error body is read
                            // as one JSON object of the BlogListResponseModel shape.
                            val adapter: TypeAdapter<BlogListResponseModel> =
                                gson.getAdapter(BlogListResponseModel::class.java)
                            try {
                                val error = adapter.fromJson(errorBody?.string())
                                Log.d("test", " code = " + error.message)
                                // The parsed error is wrapped in a one-element list to fit the
                                // List type of blogListResponseModel.
                                blogListResponseModel.value = listOf(error)
                            } catch (e: IOException) {
                                // Only IOException is caught here. Any other exception from
                                // reading or parsing falls through to the outer empty catch, which
                                // also skips the loading update below.
                                Log.d("test", " Error in parsing")
                            }
                            // Set true after a handled HTTP error, unlike the success path.
                            loading.value = true
                        }
                    } catch (_: Exception) {
                    }
                }
            })
        )
    }

    /**
     * Pagination variant of FetchBlogList. Each page replaces the previous value of
     * blogListResponseModel rather than being appended to it.
     */
    private fun FetchBlogListScroll(value: String) {


        loading.value = true
        disposable.addAll(amsServices.getBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "1")
                        loading.value = true
                        blogListResponseModel.value = t
                        Log.e("BlogListApi", "hit")
                    } catch (e: Exception) {

                        Log.e("BlogListApi", e.toString())
                    }

                }

                // Same handling as in FetchBlogList: only an HttpException body is parsed and
                // published.
                override fun onError(e: Throwable) {
                    try {
                        Log.e("String", e.toString())
                        if (e is HttpException) {
                            val errorBody = e.response()?.errorBody()
                            val gson = Gson()
                            val adapter: TypeAdapter<BlogListResponseModel> =
                                gson.getAdapter(BlogListResponseModel::class.java)
                            try {
                                val error = adapter.fromJson(errorBody?.string())
                                Log.d("test", " code = " + error.message)
                                blogListResponseModel.value = listOf(error)
                            } catch (e: IOException) {
                                Log.d("test", " Error in parsing")
                            }
                            loading.value = true
                        }
                    } catch (_: Exception) {
                    }
                }
            })
        )
    }

    /**
     * Related posts share blogListResponseModel with the main list. Errors only set loading to
     * false and log.
     */
    private fun RelatedBlogList(value: String) {


        loading.value = true
        disposable.addAll(amsServices.getRelatedBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        loading.value = true
                        blogListResponseModel.value = t
                        Log.e("RelatedBlogApi", "hit")
                    } catch (e: Exception) {
                        Log.e("RelatedBlogApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {

                    loading.value = false
                    Log.e("RelatedBlogApi", e.toString())

                }

            })
        )

    }

}

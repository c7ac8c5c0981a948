/*
 * Loads pages of portal app entries through AmsServices and publishes each reply into LiveData
 * that a screen observes. fetchPortalAppList picks one of two endpoints by its type argument.
 * fetchPortalAppListSearch always uses the list endpoint but writes to a separate search LiveData,
 * so list and search results never overwrite each other. Each request builds a RequestAppListModel
 * from limit, page and search text, sets loading to true, runs on a new background thread and
 * delivers its outcome on the main thread, with every subscription kept in one
 * CompositeDisposable.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.PortalModel.RequestAppListModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalAppListViewModel : ViewModel() {
    val portalAppListResponseModel by lazy { MutableLiveData<PortalAppListResponseModel>() }
    val portalcheckAppListResponseModel by lazy { MutableLiveData<PortalAppListCheckResponseModel>() }

    val portalAppListSearchResponseModel by lazy { MutableLiveData<PortalAppListResponseModel>() }

    val forgetPasswordDataModel by lazy { MutableLiveData<PortalForgetPasswordResponse>() }

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()


    /**
     * Set synchronously when a request starts, so the public fetch methods must be called on the
     * main thread, where LiveData.setValue is allowed.
     */
    val loading = MutableLiveData<Boolean>()

    val defaultLoadError = MutableLiveData<Boolean>()

    fun fetchPortalAppList(
        _limit: Int,
        _page: Int,
        _portalSearc: String,
        type: String
    ) {

        // An exact, case-sensitive match: "1" goes to the portalAppList endpoint and
        // portalAppListResponseModel, while any other value, such as "0" or " 1", goes to
        // checkportalAppList and portalcheckAppListResponseModel.
        if (type.equals("1")) {

            fetchSignInData(_limit, _page, _portalSearc)
        } else {
            checkTokenData(_limit, _page, _portalSearc)
        }


    }

    fun fetchPortalAppListSearch(
        _limit: Int,
        _page: Int,
        _portalSearc: String
    ) {


        fetchSearchData(_limit, _page, _portalSearc)


    }

    private fun fetchSignInData(
        _limit: Int,
        _page: Int,
        _portalSearc: String
    ) {

        // The fourth field is always the literal "woocommerce"; only limit, page and search text
        // come from the caller.
        val model =
            RequestAppListModel(_limit, _page, _portalSearc, "woocommerce")

        loading.value = true
        // subscribeOn(newThread) starts a fresh thread per request, and observeOn(mainThread) lets
        // the callbacks set LiveData values directly; adding to disposable keeps a handle on the
        // subscription.
        disposable.add(
            amsServices.portalAppList(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalAppListResponseModel>() {
                    override fun onSuccess(value: PortalAppListResponseModel) {
                        // setValue runs active observers synchronously, so this try also catches
                        // exceptions they throw and logs them instead of passing them to RxJava.
                        try {
                            portalAppListResponseModel.value = value
                            loading.value = true
                            Log.e("AppsListData", value.toString())
                            Log.e("AppsListApi", "hit")
                        } catch (e: Exception) {
                            Log.e("AppsListApi", e.toString())
                        }
                    }

                    // A failure only switches loading off; the Throwable is not logged or exposed,
                    // and the reply LiveData keeps its previous value.
                    override fun onError(e: Throwable) {
                        loading.value = false

                    }

                })

        )
    }

    /**
     * Builds the same request model as fetchSignInData but sends it to checkportalAppList, whose
     * different reply type needs its own LiveData.
     */
    private fun checkTokenData(_limit: Int,
                               _page: Int,
                               _portalSearc: String) {

        val model =
            RequestAppListModel(_limit, _page, _portalSearc, "woocommerce")

        loading.value = true
        disposable.add(
            amsServices.checkportalAppList(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalAppListCheckResponseModel>() {
                    override fun onSuccess(value: PortalAppListCheckResponseModel) {
                        try {
                            portalcheckAppListResponseModel.value = value
                            loading.value = true
                            Log.e("AppsListData", value.toString())
                            Log.e("AppsListApi", "hit")
                        } catch (e: Exception) {
                            Log.e("AppsListApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false

                    }

                })

        )
    }

    private fun fetchSearchData(
        _limit: Int,
        _page: Int,
        _portalSearc: String
    ) {


        val model =
            RequestAppListModel(_limit, _page, _portalSearc, "woocommerce")

        loading.value = true
        disposable.add(
            amsServices.portalAppList(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalAppListResponseModel>() {
                    override fun onSuccess(value: PortalAppListResponseModel) {
                        try {
                            // The flag is written before the search LiveData is set, so an
                            // observer reading the preference inside its callback already sees
                            // "1"; onError writes the same value, so the flag marks that a search
                            // finished, whatever its outcome.
                            NewSharedPreference.getInstance().putString("SearchLoadStatus", "1")
                            portalAppListSearchResponseModel.value = value
                            loading.value = true
                            Log.e("check", portalAppListSearchResponseModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {

                        NewSharedPreference.getInstance().putString("SearchLoadStatus", "1")
                        loading.value = false
                        Log.e("checks", e.toString())
                    }

                })

        )
    }
}

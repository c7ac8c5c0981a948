/*
 * Loads the dashboard list from an endpoint whose URL is stored in NewSharedPreference under
 * Constants.getDashBoardApi, caches it as JSON, and publishes it through LiveData.
 * fetchDashBoardData is the public entry and forwards to the private fetchDashboardData. That
 * method marks loading and subscribes on a new thread, observing on the main thread. On success
 * the list is serialized with Gson and written under the key responseDashBoardData before it is
 * posted, so other code can read the last list back from preferences.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class DashboardViewModel : ViewModel() {

    //setting livedata variables
    val dashboardResponseModel = MutableLiveData<List<DashboardResponseModel>>()
    private val disposable = CompositeDisposable()

    // api initialize
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    // function to hit api
    fun fetchDashBoardData() {
        fetchDashboardData()
    }

    // get dashboard data through api request and cache it
    private fun fetchDashboardData() {
        loading.value = true

        disposable.addAll(amsServices.getDashboardData(NewSharedPreference.getInstance().getString(Constants.getDashBoardApi)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<DashboardResponseModel>>() {
                    override fun onSuccess(t: List<DashboardResponseModel>) {
                        try {
                            val gson = Gson()
                            val json = gson.toJson(t)

                            // The key is first overwritten with an empty string and then with the
                            // new JSON. If serialization above throws, neither write happens and
                            // the earlier cache stays.
                            NewSharedPreference.getInstance().putString("responseDashBoardData", "")
                            NewSharedPreference.getInstance().putString("responseDashBoardData", json)
                            dashboardResponseModel.value = t
                            loading.value = true
                            Log.e("DashboardApi", "hit")
                        } catch (e: Exception) {
                            Log.e("DashboardApi",e.toString())
                        }

                    }

                    // A failed request leaves the responseDashBoardData key as it was, so any
                    // earlier list stays readable.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("DashboardApiFail", e.toString())
                    }
                }))

    }


}

/*
 * Fetches reward redemption settings through AmsServices and stores them in shared preferences as
 * JSON. _reedemRewardData starts the request against an endpoint read from preferences. The
 * request runs on a new thread, and the result returns on the main thread. On success the result
 * is serialised with Gson under the key "CustomerRewardRedeemModel", where other code can read it
 * back.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class RewardViewModel : ViewModel() {



    /**
     * fetchDefaultData does not assign this LiveData. The fetched result goes only to preferences.
     */
    val _rewardRedeem = MutableLiveData<RewardRedeem>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * Public entry point that only starts the fetch. Calling it again starts a second, separate
     * request.
     */
    fun _reedemRewardData() {
        fetchDefaultData()
    }

    private fun fetchDefaultData() {
        loading.value = true
        // The endpoint is read from preferences under Constants.customerRewardsSettingApi, so that
        // entry must be set before this runs.
        disposable.addAll(amsServices.getRedeemData(NewSharedPreference.getInstance()
            .getString(Constants.customerRewardsSettingApi)).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<RewardRedeem>() {
                override fun onSuccess(value: RewardRedeem) {
                    try {
                        // Gson serialises the whole response object, so readers must deserialise
                        // the stored string back into RewardRedeem.
                        val json = Gson().toJson(value)
                        NewSharedPreference.getInstance().putString("CustomerRewardRedeemModel",json)
                            loading.value = false
                            Log.e("RewardApi", "hit")
                        } catch (e: java.lang.Exception) {
                            Log.e("RewardApi", e.toString())
                    }
                }
                // On failure, loading is reset and the previously stored JSON is left as it was.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("RewardApiFail", e.toString())
                }
            }))
    }






}

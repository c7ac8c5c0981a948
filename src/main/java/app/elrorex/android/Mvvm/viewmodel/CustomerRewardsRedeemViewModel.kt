/*
 * Sends a reward-redemption request, built by the caller as a JSON object, to the URL stored in
 * shared preferences under the effective-discount key. The outcome is exposed as a list in
 * customerRewardRespnse. The request runs on a new thread and results arrive on the main thread.
 * An HTTP error body is parsed into a single model and wrapped in a one-element list, so success
 * and HTTP failure reach observers through the same LiveData. Other failures set defaultLoadError.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import okhttp3.ResponseBody

class CustomerRewardsRedeemViewModel : ViewModel() {

    val customerRewardRespnse = MutableLiveData<List<RewardRedeemResponseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * The JSON object is passed through untouched; its shape is whatever the endpoint expects.
     */
    fun submitRewardRedeemData(orderObject:JsonObject) {
        fetchRewardsData(orderObject)
    }

    private fun fetchRewardsData(orderObject:JsonObject) {
        loading.value = true
        // The endpoint key is read on every call, so it must be set in preferences before
        // redemption; the returned list replaces any earlier value.
        disposable.addAll(
            amsServices.reedeemReward(NewSharedPreference.getInstance().getString(Constants.getEffectiveDiscountApi),orderObject).subscribeOn(
                Schedulers.newThread()
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<List<RewardRedeemResponseModel>>() {
                    override fun onError(e: Throwable) {
                        try {
                            Log.e("String", e.toString())
                            if (e is HttpException) {
                                // Only HTTP errors carry a body worth parsing; other failures are
                                // logged and reported through defaultLoadError.
                                val responseBody: ResponseBody? = e.response()?.errorBody()
                                val gson = Gson()
                                // The adapter parses a single object, not a list, which is why the
                                // result is wrapped below.
                                val adapter: TypeAdapter<RewardRedeemResponseModel> = gson.getAdapter(RewardRedeemResponseModel::class.java)
                                try {
                                    val errorParser = adapter.fromJson(responseBody?.string()) as RewardRedeemResponseModel
                                    Log.d("test", " code = " + errorParser.message + " message = " + errorParser.errors)
                                    // Wrapping lets observers handle an error like a one-item
                                    // reply; for example, an error body yields a list of size one
                                    // carrying message and errors.
                                    customerRewardRespnse.value = listOf(errorParser)
                                } catch (e1: IOException) {
                                    Log.d("test", " Error in parsing")
                                }
                                // Runs even when parsing fails, so loading ends true after any
                                // HTTP error.
                                loading.value = true
                            } else {
                                defaultLoadError.value = true
                                loading.value = false
                            }
                        } catch (e: Exception) {
                            Log.e("ttttt", e.toString())
                        }
                    }

                    // Success posts the list exactly as received, including an empty list.
                    override fun onSuccess(rewardRespnse: List<RewardRedeemResponseModel>) {
                        try {
                            loading.value = true
                            customerRewardRespnse.value = rewardRespnse
                            Log.e("ttttt", rewardRespnse.toString())
                        } catch (e: Exception) {
                            Log.e("resulut", e.toString())
                        }
                    }
                })
        )
    }
}

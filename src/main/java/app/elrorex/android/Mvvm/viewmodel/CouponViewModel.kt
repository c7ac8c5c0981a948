/*
 * Sends a coupon code to two backend calls through AmsServices and hands the results to observers:
 * couponData fills _couponDataModel with a coupon list, and validCouponMessage fills
 * _couponMessageDataModel with a validation message. Each call sets loading to true, subscribes on
 * a new thread and handles onSuccess or onError on the main thread, so the LiveData fields can be
 * set through value rather than postValue. Both subscriptions are added to the same
 * CompositeDisposable.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.Coupon.CouponMessageResponseModel
import app.elrorex.android.Mvvm.model.response.Coupon.CouponResponseModel
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CouponViewModel : ViewModel() {

    /**
     * Public and mutable, so observers read it and callers outside the class can also write it; it
     * holds the most recent coupon list.
     */
    val _couponDataModel = MutableLiveData<List<CouponResponseModel>>()
    val _couponMessageDataModel = MutableLiveData<CouponMessageResponseModel>()

    private val disposable: CompositeDisposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun couponData(coupon:String){
        fetchCouponData(coupon)
    }

    fun validCouponMessage(coupon:String){
        messageCouponData(coupon)
    }

    /**
     * Each call starts an independent request; if two calls are in flight, both run to completion
     * and whichever succeeds last sets the value.
     */
    private  fun fetchCouponData(coupon: String){
        loading.value = true
        disposable.addAll(amsServices.getSubmitCouponData(coupon)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<List<CouponResponseModel>>() {
                override fun onSuccess(value: List<CouponResponseModel>) {
                    try {

                        // Stores "1" under Constants._couponStatus before publishing the list;
                        // messageCouponData writes the same key and value, so the flag alone does
                        // not tell which call succeeded.
                        NewSharedPreference.getInstance().putString(Constants._couponStatus, "1")
                        _couponDataModel.value = value
                        loading.value = true
                        Log.e("check",  _couponDataModel.toString())
                    }catch (e:Exception){
                        Log.e("check", e.toString())
                    }
                }

                // On failure only loading changes and the error is logged; both coupon LiveData
                // fields keep their previous values.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            }))
    }


    private  fun messageCouponData(coupon: String){
        loading.value = true
        disposable.addAll(amsServices.getSubmitCouponValidationmessage(coupon)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<CouponMessageResponseModel>() {
                override fun onSuccess(value: CouponMessageResponseModel) {
                    try {
                        NewSharedPreference.getInstance().putString(Constants._couponStatus, "1")
                        _couponMessageDataModel.value = value
                        loading.value = true
                        Log.e("check",  _couponDataModel.toString())
                    }catch (e:Exception){
                        Log.e("check", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            }))
    }
}

/*
 * Fetches star rating data for a given string through amsServices.getRatingStars and publishes the
 * reply as LiveData. getStarRatingData forwards to the private getStarRating, which marks loading,
 * subscribes on a new thread and observes on the main thread so the callbacks may assign values
 * directly. Success updates starRatingsResponse; failure only clears loading and logs. The getter
 * at the end exposes the same LiveData to Java as starRatingsResponseOf.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elrorex.android.Mvvm.model.CustomerProductRatingResponse
import app.elrorex.android.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerProductRatingsViewModel : ViewModel(){

    /**
     * An error leaves the previous rating reply in place.
     */
    val starRatingsResponse = MutableLiveData<CustomerProductRatingResponse>()

    private val amsServices = AmsServices()

    private val disposable = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()

    val error = MutableLiveData<Boolean>()

    /**
     * values is forwarded unchanged to getRatingStars.
     */
    fun getStarRatingData(values: String) {
        getStarRating(values)
    }

    private fun getStarRating(values:String) {
        loading.value = true

        disposable.addAll(amsServices.getRatingStars(values).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerProductRatingResponse>() {
                    override fun onSuccess(value: CustomerProductRatingResponse) {
                        try {
                            // Loading is cleared once the response arrives.
                            loading.value = false
                            // Set after loading clears, so a loading observer sees false just
                            // before the data arrives.
                            starRatingsResponse.value = value
                            Log.e("StartRatingApi","hit")
                        }
                        catch (e:Exception)
                        {
                            Log.e("StartRatingApi",e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("StartRatingApiFail",e.toString())

                    }
                }))
    }

    // Java-style getters that screens call
    @JvmName("starRatingsResponseOf") fun getStarRatingsResponse() = starRatingsResponse
}

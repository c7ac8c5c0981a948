/*
 * Fetches the customer product list from an endpoint stored in shared preferences and publishes it
 * through a LiveData. A coroutine runs getProduct, while the UI observes getPLive.
 */
package app.elrorex.android.Mvvm.services

import androidx.lifecycle.MutableLiveData
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

class ProductRepository(private val ps : ProductListService, private val query: String) {
    private val mutableLiveData : MutableLiveData<List<ProductResonseModel>> = MutableLiveData()
    suspend fun getProduct(){

        // The constructor query is appended after "?", so a stored base plus "page=1" becomes
        // base?page=1; the query is not encoded here.
        val customerPGet = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) + "?" + query
        val amsClientId = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
        val amsClientSecret = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
        val headerinfo = "application/json"
        val dType="Android"
        val versionName = NewSharedPreference.getInstance().getString(Constants.VERSIONNAME)
        val appCodeVersion = Constants.APP_CODE_VERSION

        // The Accept header repeats the JSON type used for Content-Type.
        val result = ps.getProduct(customerPGet, headerinfo, amsClientId,amsClientSecret,"application/json",dType,versionName,appCodeVersion)
        // On a failed request or null body nothing is posted and the LiveData keeps its last
        // value. On success the load-status flag "1" is saved before posting.
        if (result.body() != null) {
            NewSharedPreference.getInstance().putString(Constants.isLoadStatus,"1")
            // postValue is needed because this runs off the main thread on the IO dispatcher.
            mutableLiveData.postValue(result.body())

        }
    }
    /**
     * Returns the same instance on every call, so observers attached before the fetch still get
     * its result.
     */
    fun getPLive() : MutableLiveData<List<ProductResonseModel>>{
        return mutableLiveData
    }
}

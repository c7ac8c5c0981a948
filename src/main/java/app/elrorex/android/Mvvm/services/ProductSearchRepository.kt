/*
 * Follows the list repository's flow for product search. It builds the URL from the stored search
 * endpoint plus the constructor query and sends the stored client credentials and app version
 * headers. It posts any non-null body to its LiveData.
 */
package app.elrorex.android.Mvvm.services

import androidx.lifecycle.MutableLiveData
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

class ProductSearchRepository(private val ps : ProductListService, private val query: String) {
    private val mutableLiveData : MutableLiveData<List<ProductResonseModel>> = MutableLiveData()
    suspend fun getProductSearch(){

        val customerPGet = NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) + "?" + query
        val amsClientId = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
        val amsClientSecret = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
        val headerinfo = "application/json"
        val dType="Android"
        val versionName = NewSharedPreference.getInstance().getString(Constants.VERSIONNAME)
        val appCodeVersion = Constants.APP_CODE_VERSION

        val result = ps.getProductSearch(customerPGet, headerinfo, amsClientId,amsClientSecret,"application/json",dType,versionName,appCodeVersion)
        // No load-status flag is written here, and a null body leaves the LiveData unchanged.
        if (result.body() != null) {
            mutableLiveData.postValue(result.body())
        }
    }
    /**
     * The same instance is returned each time, so the UI can observe it before the search
     * finishes.
     */
    fun getPLive() : MutableLiveData<List<ProductResonseModel>>{
        return mutableLiveData
    }
}

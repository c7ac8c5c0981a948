/*
 * Serves product results to a Paging 3 pager one page at a time, from a request URL kept in shared
 * preferences. Each load takes the page number from the key, chooses which token to send, asks the
 * API for 20 items, and returns them with neighbour keys. Network and HTTP failures become error
 * results instead of thrown exceptions.
 */
package app.elrorex.android.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp

import java.io.IOException

import retrofit2.HttpException

class ProductPageSourceForFilter(private val apiService: ApiServiceForPagging) :
    PagingSource<Int, ProductPaggingResonseModel>() {
    /**
     * Set to true once a non-empty client id is found in preferences; nothing here resets it, so
     * this source keeps sending the demo token for its remaining loads.
     */
    private var preview=false
    private val DEFAULT_PAGE_INDEX = 1
    override fun getRefreshKey(state: PagingState<Int, ProductPaggingResonseModel>): Int?
    {
        // With no refresh key, a refresh loads again from page 1.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductPaggingResonseModel> {
        val position = params.key ?: DEFAULT_PAGE_INDEX
        return try {
            if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID)!=null && NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) !=""){
                preview=true
            }
            // Demo and preview sessions send the demo token
            val response = if (wacApp.IS_DEMO || preview){
                // The page query is appended to the stored URL, so for position 3 the request ends
                // with &page=3&per_page=20; the stored URL must already hold a query string.
                apiService.getAllProducts(NewSharedPreference.getInstance().getString(Constants.finalUrl)+"&page="+position+"&per_page=20","application/json",NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID),NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET),"application/json","Android","", Constants.APP_CODE_VERSION, "YOUR_DEMO_TOKEN", NewSharedPreference.getInstance().getString("UDID"))
            }else{
                apiService.getAllProducts(NewSharedPreference.getInstance().getString(Constants.finalUrl)+"&page="+position+"&per_page=20","application/json",NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID),NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET),"application/json","Android","",Constants.APP_CODE_VERSION,"", NewSharedPreference.getInstance().getString("UDID"))
            }
            // Page 1 has no previous key and page 2 gets 1. Paging stops only when a page comes
            // back empty, so after the last page one more request is made.
            LoadResult.Page(
                data = response,
                prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1,
                nextKey = if (response.isEmpty()) null else position + 1
            )
        } catch (exception: IOException) {
            // Only IOException and HttpException are caught here; any other exception from the
            // call leaves load.
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            return LoadResult.Error(exception)
        }
    }
}

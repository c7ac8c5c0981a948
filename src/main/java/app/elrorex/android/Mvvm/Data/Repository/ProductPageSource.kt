/*
 * Loads products for the Paging library, requesting 20 items per page from a URL kept in shared
 * preferences, with page keys starting at 1. Each load detects preview mode from a stored intent
 * client id and reads the client credentials and device id. It then calls getAllProducts, passing
 * the demo token literal in demo or preview mode and an empty token otherwise. Loading stops after
 * an empty page, and a refresh restarts at the first page.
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

class ProductPageSource(private val apiService: ApiServiceForPagging) :
    PagingSource<Int, ProductPaggingResonseModel>() {
    private val DEFAULT_PAGE_INDEX = 1

    /**
     * This is only ever set to true inside load, so preview mode sticks for this instance.
     */
    private var preview = false

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductPaggingResonseModel> {
        val position = params.key ?: DEFAULT_PAGE_INDEX
        try {

            // A stored intent client id means the app runs in preview mode
            if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != null &&
                NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != ""
            ) {
                preview = true

            }
            // Page 4 appends "&page=4&per_page=20". The leading & assumes the stored URL already
            // carries a query.
            var mFinalUrl =
                NewSharedPreference.getInstance().getString(Constants.finalUrl) + "&page=" + position + "&per_page=20"
            val mClientId = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            val mClientSecret = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
            val mUDID = NewSharedPreference.getInstance().getString("UDID")
            // Both branches send identical arguments except in the token slot.
            val products = if (wacApp.IS_DEMO || preview){

                apiService.getAllProducts(
                    mFinalUrl,
                    "application/json",
                    mClientId,
                    mClientSecret,
                    "application/json",
                    "Android",
                    "",
                    Constants.APP_CODE_VERSION,
                    "YOUR_DEMO_TOKEN",
                    mUDID
                )
            }else{
                apiService.getAllProducts(
                    mFinalUrl,
                    "application/json",
                    mClientId,
                    mClientSecret,
                    "application/json",
                    "Android",
                    "",
                    Constants.APP_CODE_VERSION,
                    "",
                    mUDID
                )
            }

            // A null key on the first load becomes page 1 with no previous key. Page 2 points back
            // to 1 and forward to 3, unless it came back empty.
            val prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1
            val nextKey = if (products.isEmpty()) null else position + 1
            return LoadResult.Page(
                products,
                prevKey,
                nextKey
            )
        } catch (e: IOException) {
            // Connection failures here and Retrofit HTTP errors below both become
            // LoadResult.Error, so Paging reports an error state instead of the exception escaping
            // load.
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ProductPaggingResonseModel>): Int? {
        return null
    }
}

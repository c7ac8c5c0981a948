/*
 * Loads the customer's order history for the Paging library, one page of 20 orders at a time, from
 * a URL kept in shared preferences. Each load reads the base URL, client credentials, access token
 * and device id from NewSharedPreference, then calls getAllMyOrder. The demo token literal is sent
 * only in demo or preview mode. Page keys are page numbers starting at 1, and an empty response
 * ends paging.
 */
package app.elrorex.android.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Utils.Const

import java.io.IOException

import retrofit2.HttpException

class MyOrderPageSource(private val apiService: ApiServiceForPagging) :
    PagingSource<Int, CustomerMyOrdersPaggerModel>() {
    private val DEFAULT_PAGE_INDEX = 1

    /**
     * Once this is set to true it is never cleared, so preview mode stays on for the life of this
     * source instance.
     */
    private var preview = false

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerMyOrdersPaggerModel> {
        val position = params.key ?: DEFAULT_PAGE_INDEX
        try {

            // A stored intent client id means the app runs in preview mode
            if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != null &&
                NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != ""
            ) {
                preview = true

            }
            // For key 3 this appends "&page=3&per_page=20". The leading & means the stored URL
            // must already carry a query string.
            val mFinalUrl =
                NewSharedPreference.getInstance().getString(Constants.finalUrl) + "&page=" + position + "&per_page=20"
            val mClientId = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            val mClientSecret =
                NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
            // The stored token gets Const.bearer and a space in front of it to form the
            // authorization value.
            val mAccessToken =
                Const.bearer + " " + NewSharedPreference.getInstance()
                    .getString(Const.ACCESS_TOKEN)
            val mUDID = NewSharedPreference.getInstance().getString("UDID")
            // The two calls differ only in the token argument: the demo literal here, an empty
            // string in the else branch.
            val orders = if (wacApp.IS_DEMO || preview) {
                apiService.getAllMyOrder(
                    mFinalUrl,
                    "application/json",
                    mClientId,
                    mClientSecret,
                    "application/json",
                    "Android",
                    "",
                    Constants.APP_CODE_VERSION,
                    "YOUR_DEMO_ORDER_TOKEN",
                    mAccessToken,
                    mUDID
                )
            } else {
                apiService.getAllMyOrder(
                    mFinalUrl,
                    "application/json",
                    mClientId,
                    mClientSecret,
                    "application/json",
                    "Android",
                    "",
                    Constants.APP_CODE_VERSION,
                    "",
                    mAccessToken,
                    mUDID
                )
            }

            // Page 1 has no previous key. Page 3 gives prevKey 2, and nextKey 4 if it returned
            // orders. A short but non-empty last page still yields a next key, so the end is only
            // found by one more request that comes back empty.
            val prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1
            val nextKey = if (orders.isEmpty()) null else position + 1
            return LoadResult.Page(
                orders,
                prevKey,
                nextKey
            )
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh load with a null key, so it restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, CustomerMyOrdersPaggerModel>): Int? {
        return null
    }
}

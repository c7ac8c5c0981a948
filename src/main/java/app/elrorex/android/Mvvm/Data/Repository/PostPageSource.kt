/*
 * Loads blog posts for the Paging library from a URL stored in preferences, 20 per page, with page
 * numbers starting at 1. Each load checks demo and preview mode and sets the demo token field if
 * either applies. It then reads client credentials and the device id from NewSharedPreference and
 * passes them to getAllPost. An empty page stops appending, and a refresh always restarts at page
 * 1.
 */
package app.elrorex.android.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp

import java.io.IOException

import retrofit2.HttpException

class PostPageSource(private val apiService: ApiServiceForPagging) :
    PagingSource<Int, BlogListResponseModel>() {
    private val DEFAULT_PAGE_INDEX = 1
    /**
     * This starts empty and is set to the demo literal only in demo or preview mode. Nothing
     * resets it, so once set it is sent on every later load of this instance.
     */
    var _demoTocken: String = ""

    private var preview = false

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BlogListResponseModel> {
        val position = params.key ?: DEFAULT_PAGE_INDEX
        try {

            // A stored intent client id means the app runs in preview mode
            if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != null &&
                NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != ""
            ) {
                preview = true

            }

            if (wacApp.IS_DEMO || preview) {
                _demoTocken = "YOUR_DEMO_TOKEN"
            }

            // Position 2 appends "&page=2&per_page=20" to the stored URL.
            var mFinalUrl =
                NewSharedPreference.getInstance().getString(Constants.finalUrl) + "&page=" + position + "&per_page=20"
            val mClientId = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            val mClientSecret = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
            val mUDID = NewSharedPreference.getInstance().getString("UDID")
            // Here the token is the last argument, after the device id, rather than sitting before
            // the access token or device id as in the other page sources.
            val posts = apiService.getAllPost(
                mFinalUrl,
                "application/json",
                mClientId,
                mClientSecret,
                "application/json",
                "Android",
                "",
                Constants.APP_CODE_VERSION,
                mUDID,_demoTocken
            )

            val prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1
            // An empty list gives a null next key, which stops loading more pages.
            val nextKey = if (posts.isEmpty()) null else position + 1
            return LoadResult.Page(
                posts,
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
     * A null key means a refresh loads page 1 again.
     */
    override fun getRefreshKey(state: PagingState<Int, BlogListResponseModel>): Int? {
        return null
    }
}

package app.elrorex.android.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestAppListModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Utils.Const
import com.example.example.Data
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.IOException

/**
 * The portal user's apps, 20 a page from page 1, through POST user-app at the portal link
 * (Constants.AMS_LINK) with the portal session token.
 */
class MyAppsPageSource(private val apiService: ApiServiceForPagging) : PagingSource<Int, Data>() {
    private val DEFAULT_PAGE_INDEX = 1

    private class AppsPage(val data: List<Data>? = null)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Data> {
        val position = params.key ?: DEFAULT_PAGE_INDEX
        return try {
            val pref = NewSharedPreference.getInstance()
            val request = RequestAppListModel(20, position, "", wacApp.AppProductType)
            val body = Gson().toJson(request).toRequestBody("application/json".toMediaType())
            val response = apiService.getAllMyApps(
                pref.getString(Constants.AMS_LINK) + "user-app",
                "application/json",
                "application/json",
                Const.bearer + " " + pref.getString("access_token"),
                body
            )
            val apps = Gson().fromJson(response.string(), AppsPage::class.java)?.data ?: emptyList()
            LoadResult.Page(
                apps,
                if (position == DEFAULT_PAGE_INDEX) null else position - 1,
                if (apps.isEmpty()) null else position + 1
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Data>): Int? = null
}

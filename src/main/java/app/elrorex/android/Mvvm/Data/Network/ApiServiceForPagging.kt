package app.elrorex.android.Mvvm.Data.Network

import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Paged lists (products, posts, orders). Each call takes the full page URL and every header value
 * from its page source.
 */
interface ApiServiceForPagging {
    @GET
    suspend fun getAllProducts(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") clientId: String,
        @Header("AmsClientSecret") clientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") deviceType: String,
        @Header("X-App-Ver") appVer: String,
        @Header("X-App-Code-Ver") appCodeVer: String,
        @Header("X-Demo-Token") demoToken: String,
        @Header("X-App-UDID") udid: String
    ): List<ProductPaggingResonseModel>

    @GET
    suspend fun getAllPost(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") clientId: String,
        @Header("AmsClientSecret") clientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") deviceType: String,
        @Header("X-App-Ver") appVer: String,
        @Header("X-App-Code-Ver") appCodeVer: String,
        @Header("X-App-UDID") udid: String,
        @Header("X-Demo-Token") demoToken: String
    ): List<BlogListResponseModel>

    @GET
    suspend fun getAllMyOrder(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") clientId: String,
        @Header("AmsClientSecret") clientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") deviceType: String,
        @Header("X-App-Ver") appVer: String,
        @Header("X-App-Code-Ver") appCodeVer: String,
        @Header("X-Demo-Token") demoToken: String,
        @Header("Authorization") authorization: String,
        @Header("X-App-UDID") udid: String
    ): List<CustomerMyOrdersPaggerModel>

    /** One page of the portal user's apps (POST user-app); the JSON is read by MyAppsPageSource. */
    @POST
    suspend fun getAllMyApps(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("Accept") accept: String,
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): ResponseBody
}

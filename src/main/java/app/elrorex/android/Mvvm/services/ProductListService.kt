/*
 * Declares the Retrofit calls for the product list and the product search. The caller passes the
 * full request URL through @Url and every header value as an argument. Both calls return the raw
 * Response, so the caller can check the body.
 */
package app.elrorex.android.Mvvm.services

import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ProductListService {
    @GET
    suspend fun getProduct(@Url url: String,
                           @Header("Content-Type") headerinfo : String,
                           @Header("AmsClientID") clientId : String ,
                           @Header("AmsClientSecret") cSecret : String ,
                           @Header("Accept") appType : String,
                           @Header("X-App-Device-Type") dType : String,
                           @Header("X-App-Ver") appVer : String ,
                           @Header("X-App-Code-Ver") appCodeVer : String ): Response<List<ProductResonseModel>>

    /**
     * Takes the same headers and returns the same type as getProduct; only the caller's URL makes
     * it a search.
     */
    @GET
    suspend fun getProductSearch(@Url url: String,
                                 @Header("Content-Type") headerinfo : String,
                                 @Header("AmsClientID") clientId : String ,
                                 @Header("AmsClientSecret") cSecret : String ,
                                 @Header("Accept") appType : String,
                                 @Header("X-App-Device-Type") dType : String,
                                 @Header("X-App-Ver") appVer : String ,
                                 @Header("X-App-Code-Ver") appCodeVer : String ): Response<List<ProductResonseModel>>
}

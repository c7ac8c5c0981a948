/*
 * Each getInstance call builds a new Gson-backed Retrofit instance against the same base URL as
 * the Moshi-based module.
 */
package app.elrorex.android.Mvvm.di

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {
    val baseUrl = "https://wordpress.api.obvomex.com/api/wc/"
    fun getInstance(): Retrofit {
        return Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}

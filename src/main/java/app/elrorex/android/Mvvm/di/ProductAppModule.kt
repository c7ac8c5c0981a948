/*
 * A Hilt module in the application-wide component that supplies one ApiServiceForPagging. Retrofit
 * creates it against a fixed base URL, using this module's OkHttpClient and a Moshi converter, and
 * @Singleton makes Hilt build it once and reuse it for every injection.
 */
package app.elrorex.android.Mvvm.di

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ProductAppModule {

    /**
     * Connect, read and write each allow 120 seconds before the call fails with a timeout.
     */
    var okHttpClient = OkHttpClient.Builder()
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build()

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Provides
    @Singleton
    fun providesApiService(): ApiServiceForPagging {
        return Retrofit.Builder()
            .baseUrl("https://wordpress.api.obvomex.com/api/wc/")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(ApiServiceForPagging::class.java)
    }
}

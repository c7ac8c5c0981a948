/*
 * Supplies the Retrofit interfaces through Hilt. Each provider builds a Retrofit with Gson and
 * RxJava2 adapters; the store and portal APIs use a client whose interceptor adds headers from
 * NewSharedPreference, and they differ only in which stored token goes into Authorization. Header
 * values are read each time a request is sent, while the base link is read once, when the API
 * object is built.
 */
package com.example.mvvmsamplebypraroop.di

import app.elrorex.android.Mvvm.services.AmsApi
import app.elrorex.android.Mvvm.services.PortalAmsApi
import app.elrorex.android.Mvvm.services.PortalSocialApi
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Utils.Const
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the store and portal APIs for AmsServices / PortalAmsServices (DaggerApiComponent).
 * AmsApi and PortalAmsApi resolve relative paths (GET `default`, the portal calls) against the
 * portal link that SplashMvvm stores under Constants.AMS_LINK; the other AmsApi calls carry full
 * URLs. Their requests carry the app's JSON, client and device headers; the Google token call
 * (PortalSocialApi) gets none of them.
 */
@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    /**
     * This provider is not scoped, so every injection builds a new Retrofit and client and reads
     * the link at that moment; an instance made before the link is stored keeps using the default.
     */
    @Provides
    fun provideCountriesApi(): AmsApi = retrofit(amsLink(), Const.ACCESS_TOKEN).create(AmsApi::class.java)

    /**
     * PORTAL_ACCESS_TOKEN differs from Const.ACCESS_TOKEN only in letter case, and preference keys
     * are case-sensitive, so the portal and store tokens are separate entries.
     */
    @Provides
    fun provideCountriesApi1(): PortalAmsApi = retrofit(amsLink(), PORTAL_ACCESS_TOKEN).create(PortalAmsApi::class.java)

    /**
     * This is a bare OkHttpClient with no interceptor, so no client secret, device data or
     * Authorization go to this host, and OkHttp's default timeouts apply.
     */
    @Provides
    fun provideGoogleApi1(): PortalSocialApi = retrofit(GOOGLE_OAUTH_URL, null, appHeaders = false).create(PortalSocialApi::class.java)

    private fun amsLink(): String {
        val link = NewSharedPreference.getInstance().getString(Constants.AMS_LINK)
        val base = if (link.isBlank()) DEFAULT_AMS_LINK else link
        // Retrofit rejects a base url without a trailing slash, so one is added: a stored link
        // ending in "api/user" becomes "api/user/", and relative paths resolve under it.
        return if (base.endsWith("/")) base else "$base/"
    }

    private fun retrofit(baseUrl: String, tokenKey: String?, appHeaders: Boolean = true): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(if (appHeaders) client(tokenKey) else OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private fun client(tokenKey: String?): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .addInterceptor(headers(tokenKey))
        .build()

    /**
     * Adds the app headers that the request does not set itself; with a token key, the bearer
     * token stored under it (the customer's for the store, the portal session's for the portal).
     */
    private fun headers(tokenKey: String?) = Interceptor { chain ->
        val original = chain.request()
        val pref = NewSharedPreference.getInstance()
        val builder = original.newBuilder()
        fun add(name: String, value: String) {
            // Headers that the call sets itself win, so a request that passes its own
            // Authorization keeps it.
            if (original.header(name) == null) builder.header(name, value)
        }
        add("Content-Type", "application/json")
        add("Accept", "application/json")
        add("AmsClientID", pref.getString(Constants.AMS_CLIENT_ID))
        add("AmsClientSecret", pref.getString(Constants.AMS_CLIENT_SECRET))
        add("X-App-Device-Type", "Android")
        add("X-App-Ver", pref.getString(Constants.VERSIONNAME))
        add("X-App-Code-Ver", Constants.APP_CODE_VERSION)
        add("X-App-UDID", pref.getString("UDID"))
        // Without a key, or with nothing stored under it, no Authorization header is sent rather
        // than a bare "Bearer "; a stored token "abc" is sent as "Bearer abc".
        val token = if (tokenKey == null) "" else pref.getString(tokenKey)
        if (token.isNotEmpty()) add("Authorization", Const.bearer + " " + token)
        chain.proceed(builder.build())
    }

    companion object {
        /** The live portal link SplashMvvm writes; used until it has been written. */
        const val DEFAULT_AMS_LINK = "https://admin.storeportal.example/api/user/"
        const val GOOGLE_OAUTH_URL = "https://oauth2.googleapis.com/"
        /** Where the portal sign-in screens and LoginService keep the portal session token. */
        const val PORTAL_ACCESS_TOKEN = "access_token"
    }
}

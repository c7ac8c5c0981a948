/*
 * Maps one connected store entry from JSON with Gson: @SerializedName binds each property to its
 * key, and @Expose keeps it visible when Gson uses expose-only filtering. Because is_parent has no
 * default, no no-argument constructor exists, so Gson bypasses the Kotlin defaults and absent keys
 * leave fields null or 0.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The property's JVM getter is already named is_parent, so the function's JVM name is isParentOf
 * to avoid a clash.
 */
data class multisite_connected_stores(

        @Expose
        @SerializedName("client_id")
        var client_id: String = "",

        @Expose
        @SerializedName("country_iso")
        var country_iso: String = "",

        @Expose
        @SerializedName("country_name")
        var country_name: String = "",

        @Expose
        @SerializedName("is_parent")
        var is_parent: Int,

        @Expose
        @SerializedName("show_site_url")
        var show_site_url: Int = 1,

        @Expose
        @SerializedName("show_app_name")
        var show_app_name: Int = 1,

        @Expose
        @SerializedName("app_name")
        var app_name: String = "",

        @Expose
        @SerializedName("show_country_name")
        var show_country_name: Int = 1,

        @Expose
        @SerializedName("show_country_flag")
        var show_country_flag: Int = 1,

        @Expose
        @SerializedName("client_secret")
        var client_secret: String = "",

        @Expose
        @SerializedName("store_url")
        var store_url: String = "",

        @Expose
        @SerializedName("plan")
        var plan: String = ""
) {
    // the call form the screens use (store.is_parent() == 1)
    @JvmName("isParentOf") fun is_parent(): Int = is_parent
}

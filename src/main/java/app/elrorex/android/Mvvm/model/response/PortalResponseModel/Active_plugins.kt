/*
 * Gson model for one active-plugin entry in a portal response, each property bound to its JSON key
 * by @SerializedName and included by @Expose.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and keys absent
 * from the JSON stay as empty strings or false.
 */
data class Active_plugins(
    @SerializedName("plugin")
    @Expose
    var plugin: String = "",
    @SerializedName("name")
    @Expose
    var name: String = "",
    @SerializedName("version")
    @Expose
    var version: String = "",
    @SerializedName("version_latest")
    @Expose
    var version_latest: String = "",
    @SerializedName("url")
    @Expose
    var url: String = "",
    @SerializedName("author_name")
    @Expose
    var author_name: String = "",
    @SerializedName("author_url")
    @Expose
    var author_url: String = "",
    @SerializedName("network_activated")
    @Expose
    var network_activated: Boolean = false
)

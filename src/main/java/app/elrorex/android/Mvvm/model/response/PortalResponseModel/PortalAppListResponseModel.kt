/*
 * Holds the decoded reply to a portal app-list request: a numeric code, a status text and an
 * optional list of app records, each filled by Gson from the snake_case JSON key named in its
 * SerializedName annotation.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data defaults to null, so a reply without that key gives null rather than an empty list.
 */
data class PortalAppListResponseModel (
    @Expose
    @SerializedName("code")
    var code: Int,

    @Expose
    @SerializedName("status")
    var status: String,

    @Expose
    @SerializedName("data")
    var data: List<Data>? = null
) {
    /**
     * One app entry; every field, including the id and version, is kept as a String.
     */
    data class Data(

        @Expose
        @SerializedName("id")
        var id: String,

        @Expose
        @SerializedName("user_id")
        var user_id: String,

        @Expose
        @SerializedName("client_id")
        var client_id: String,

        @Expose
        @SerializedName("app_name")
        var app_name: String,

        @Expose
        @SerializedName("store_url")
        var store_url: String,

        @Expose
        @SerializedName("website_type")
        var website_type: String,

        @Expose
        @SerializedName("version")
        var version: String,

        @Expose
        @SerializedName("image")
        var image: String,

        @Expose
        @SerializedName("client_secret")
        var client_secret: String
    )
}

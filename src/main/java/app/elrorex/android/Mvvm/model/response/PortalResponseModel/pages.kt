/*
 * Holds one portal page's status as Gson reads it from JSON, with each property bound to its
 * snake_case key through @SerializedName and marked for Gson by @Expose. Every property has a
 * default, so a key missing from the JSON keeps that default.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * page_exists and page_visible default to true and the other flags to false. page_id is typed Any,
 * so callers must check its runtime type before using it.
 */
data class pages(

    @Expose
    @SerializedName("page_name") var page_name : String = "",
    @Expose
    @SerializedName("page_id") var page_id : Any = 0,
    @Expose
    @SerializedName("page_set") var page_set : Boolean = false,
    @Expose
    @SerializedName("page_exists") var page_exists : Boolean = true,
    @Expose
    @SerializedName("page_visible") var page_visible : Boolean = true,
    @Expose
    @SerializedName("shortcode") var shortcode : String = "",
    @Expose
    @SerializedName("block") var block : String = "",
    @Expose
    @SerializedName("shortcode_required") var shortcode_required : Boolean = false,
    @Expose
    @SerializedName("shortcode_present") var shortcode_present : Boolean = false,
    @Expose
    @SerializedName("block_present") var block_present : Boolean = false,
    @Expose
    @SerializedName("block_required") var block_required : Boolean = false

)

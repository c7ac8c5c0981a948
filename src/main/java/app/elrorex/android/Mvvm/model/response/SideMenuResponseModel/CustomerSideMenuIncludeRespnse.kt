/*
 * Maps one side-menu entry from JSON through Gson. Its scalar fields are all Strings, so numeric
 * JSON values arrive as their text. title and content nest the Title and Content holders.
 */
package app.elrorex.android.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerSideMenuIncludeRespnse(

    @Expose
    @SerializedName("id")
    var id: String,

    @Expose
    @SerializedName("slug")
    var slug: String,

    @Expose
    @SerializedName("date_gmt")
    var date_gmt: String,

    @Expose
    @SerializedName("object_id")
    var object_id: String,

    @Expose
    @SerializedName("date")
    var date: String,

    @Expose
    @SerializedName("modified")
    var modified: String,

    @Expose
    @SerializedName("modified_gmt")
    var modified_gmt: String,

    @Expose
    @SerializedName("status")
    var status: String,

    @Expose
    @SerializedName("type")
    var type: String,

    @Expose
    @SerializedName("link")
    var link: String,

    @Expose
    @SerializedName("author")
    var author: String,

    @Expose
    @SerializedName("featured_media")
    var featured_media: String,

    @Expose
    @SerializedName("parent")
    var parent: String,

    @Expose
    @SerializedName("menu_order")
    var menu_order: String,

    @Expose
    @SerializedName("comment_status")
    var comment_status: String,

    @Expose
    @SerializedName("ping_status")
    var ping_status: String,

    @Expose
    @SerializedName("template")
    var template: String,

    var title: Title?,


    val content: Content

)

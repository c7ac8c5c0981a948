/*
 * Describes one JSON response item that can hold either taxonomy term fields or post fields, read
 * by Gson through the @SerializedName keys; @Expose matters only when Gson is set to skip fields
 * without it.
 */
package app.elrorex.android.Mvvm.model.response.TaxonomyAndPostResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON keep them: Int 0 for most Any?
 * fields and "" for name; present Any? fields get whatever Gson parses, such as a String, a Double
 * or a map.
 */
data class CategoriesTaxonomy(
        @SerializedName("id")
        @Expose
        val id: Int? = 0,

        @SerializedName("count")
        @Expose
        val count: Int? = 0,

        @SerializedName("description")
        @Expose
        val description: Any? = 0,

        @SerializedName("link")
        @Expose
        val link: Any? = 0,

        @SerializedName("name")
        @Expose
        val name: Any? = "",

        @SerializedName("slug")
        @Expose
        val slug: Any? = 0,

        @SerializedName("taxonomy")
        @Expose
        val taxonomy: Any? = 0,


        /*--------------Post content----------------*/
        @SerializedName("date")
        @Expose
        val date: Any? = 0,

        @SerializedName("date_gmt")
        @Expose
        val date_gmt: Any? = 0,

        @SerializedName("status")
        @Expose
        val status: Any? = 0,

        @SerializedName("type")
        @Expose
        val type: Any? = 0,

        @SerializedName("title")
        @Expose
        var title: Any? = 0
)

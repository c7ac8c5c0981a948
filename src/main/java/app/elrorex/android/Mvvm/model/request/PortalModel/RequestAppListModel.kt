/*
 * Paging and search parameters for an app-list request body.
 */
package app.elrorex.android.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * These are private vals, set once at construction and then read only by Gson's reflective field
 * access.
 */
data class RequestAppListModel (

    @Expose
    @SerializedName("limit")
    private val limit: Int,
    @Expose
    @SerializedName("page")
    private val page: Int,
    @Expose
    @SerializedName("search_field")
    private val search_field: String,
    @Expose
    @SerializedName("product")
    private val product: String
)

/*
 * Gson data holder for one product review: each property is filled from the JSON key named in its
 * @SerializedName annotation, and a key missing from the payload leaves that property at its null
 * default. Because most properties are typed Any?, Gson stores whatever JSON type arrives, so
 * callers must check or cast before use.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReviewModelClass(
        @Expose
        @SerializedName(value = "id")
        var id: Int? = null,
        @Expose
        @SerializedName(value = "date_created")
        var date_created: Any? = null,
        @Expose
        @SerializedName(value = "date_created_gmt")
        var date_created_gmt: Any? = null,
        @Expose
        @SerializedName(value = "product_id")
        var product_id: Any? = null,
        @Expose
        @SerializedName(value = "status")
        var status: Any? = null,
        @Expose
        @SerializedName(value = "reviewer")
        var reviewer: Any? = null,
        @Expose
        @SerializedName(value = "reviewer_email")
        var reviewer_email: Any? = null,
        @Expose
        @SerializedName(value = "review")
        var review: Any? = null,
        @Expose
        @SerializedName(value = "rating")
        var rating: Any? = null,
        @Expose
        @SerializedName(value = "verified")
        var verified: Any? = null
)

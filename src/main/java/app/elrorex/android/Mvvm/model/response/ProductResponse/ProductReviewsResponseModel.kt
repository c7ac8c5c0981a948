/*
 * Holds one product review decoded by Gson, each JSON key mapped through @SerializedName onto an
 * untyped field.
 */
package app.elrorex.android.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields are Any?, so Gson picks each runtime type from the JSON: rating 5 arrives as the Double
 * 5.0, text as String, a missing key as null.
 */
data class ProductReviewsResponseModel(
    @Expose
    @SerializedName("id")
    var id: Any? = null,
    @Expose
    @SerializedName("date_created")
    var date_created: Any? = null,
    @Expose
    @SerializedName("date_created_gmt")
    var date_created_gmt: Any? = null,
    @Expose
    @SerializedName("product_id")
    var product_id: Any? = null,
    @Expose
    @SerializedName("status")
    var status: Any? = null,
    @Expose
    @SerializedName("reviewer")
    var reviewer: Any? = null,
    @Expose
    @SerializedName("reviewer_email")
    var reviewer_email: Any? = null,
    @Expose
    @SerializedName("review")
    var review: Any? = null,
    @Expose
    @SerializedName("rating")
    var rating: Any? = null,
    @Expose
    @SerializedName("verified")
    var verified: Any? = null
)

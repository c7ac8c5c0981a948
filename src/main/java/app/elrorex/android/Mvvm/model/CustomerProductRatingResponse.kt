/*
 * Gson fills this response with rating figures for each star level from one to five, plus a total,
 * all held as nullable strings.
 */
package app.elrorex.android.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerProductRatingResponse(
    @field:Expose
    @field:SerializedName("five_star_ratings")
    var five_star_ratings: String? = null,

    @field:Expose
    @field:SerializedName("four_star_ratings")
    var four_star_ratings: String? = null,

    @field:Expose
    @field:SerializedName("three_star_ratings")
    var three_star_ratings: String? = null,

    @field:Expose
    @field:SerializedName("two_star_ratings")
    var two_star_ratings: String? = null,

    @field:Expose
    @field:SerializedName("one_star_ratings")
    var one_star_ratings: String? = null,

    @field:Expose
    @field:SerializedName("total_star_ratings")
    var total_star_ratings: String? = null
)

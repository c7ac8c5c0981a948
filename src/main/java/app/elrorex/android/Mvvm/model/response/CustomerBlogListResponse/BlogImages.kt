package app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Image URLs of a post in two sizes.
 */
data class BlogImages(
    @Expose @SerializedName("medium") var medium: String? = null,
    @Expose @SerializedName("large") var large: String? = null
)

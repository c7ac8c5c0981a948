package app.elrorex.android.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One image of a product or page: its full-size and medium URLs.
 */
data class Imagess(
    @Expose @SerializedName("src") var src: String? = null,
    @Expose @SerializedName("medium") var medium: String? = null
)

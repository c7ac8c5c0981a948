/*
 * Gson model for medium and large image entries, typed Any to take any JSON shape.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class blog_images (
    @Expose
    @SerializedName("medium")
    var medium: Any? = null,
    @Expose
    @SerializedName("large")
    var large: Any? = null
    )

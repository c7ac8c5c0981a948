/*
 * Gson model for a category image's source and creation date, both untyped and nullable.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class categoryImages(
    @Expose
    @SerializedName("src")
    var src: Any? = null,
    @Expose
    @SerializedName("date_created")
    var date_created: Any? = null)

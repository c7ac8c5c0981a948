/*
 * Gson model with only an untyped "rendered" value, left null when the key is absent.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class title(
        @Expose
        @SerializedName("rendered")
        var rendered: Any? = null
)

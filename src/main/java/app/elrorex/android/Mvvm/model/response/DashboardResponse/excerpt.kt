/*
 * Same shape as content: untyped "rendered" and "protected" values, so Gson stores whatever JSON
 * type arrives.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class excerpt(
        @Expose
        @SerializedName("rendered")
        var rendered: Any? = null,
        @Expose
        @SerializedName("protected")
        var `protected`: Any? = null
)

/*
 * Gson model for a JSON object with "rendered" and "protected" keys; either stays null when its
 * key is missing.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class content(

        @Expose
        @SerializedName("rendered")
        var rendered: Any? = null,
        @Expose
        @SerializedName("protected")
        var `protected`: Any? = null
)

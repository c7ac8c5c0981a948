/*
 * Gson's SerializedName binds the JSON keys code, status and data to these fields. Expose matters
 * only to a Gson built to exclude unexposed fields. Because data is typed Any, Gson fills it with
 * generic maps, lists or primitives.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckSignUpResponse(
    @Expose
    @SerializedName("code")
    var code: Int,
    @Expose
    @SerializedName("status")
    var status: String,
    @Expose
    @SerializedName("data")
    var data: Any? = null
)

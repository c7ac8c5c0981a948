/*
 * Maps the JSON fields code and status through Gson; @Expose keeps both fields when Gson includes
 * only exposed fields.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PortalAppListCheckResponseModel(
    @Expose
    @SerializedName("code")
    var code: Int,
    @Expose
    @SerializedName("status")
    var status: String
) {

}

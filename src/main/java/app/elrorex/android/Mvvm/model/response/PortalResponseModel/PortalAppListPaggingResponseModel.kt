/*
 * Maps code and status through Moshi @Json names, with defaults of 0 and an empty string.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.squareup.moshi.Json

class PortalAppListPaggingResponseModel (
    @Json(name = "code")
    var code: Int = 0,
    @Json(name = "status")
    var status: String = ""
)

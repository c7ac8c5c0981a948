/*
 * Two route and status pairs; the statuses may be null, so callers must handle that.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetCheckoutFields (

    val v1_route : String = "",
    val v1_status : Int? = 0,
    val v2_route : String = "",
    val v2_status : Int? = 0


    ) : Serializable

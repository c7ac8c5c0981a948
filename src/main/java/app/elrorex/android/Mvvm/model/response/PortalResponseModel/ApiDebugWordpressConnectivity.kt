/*
 * Holds two nullable route and status pairs: the first status is an Int defaulting to 0, the
 * second a String defaulting to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiDebugWordpressConnectivity(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: String? = "",
) : Serializable

/*
 * Holds two route and status pairs, where v2_status is text and v1_status is an integer.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcPostShippingZoneLocations (
    val v1_route: String? = "",
    val v1_status: Int? = 0,

    val v2_route: String? = "",
    val v2_status: String? = ""
): Serializable

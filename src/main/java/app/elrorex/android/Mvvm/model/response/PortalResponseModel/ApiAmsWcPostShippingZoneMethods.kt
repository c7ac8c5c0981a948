/*
 * Same shape as the zone locations model: nullable routes, an integer v1_status and a text
 * v2_status that defaults to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcPostShippingZoneMethods (
    val v1_route: String? = "",
    val v1_status: Int? = 0,

    val v2_route: String? = "",
    val v2_status: String? = ""
): Serializable

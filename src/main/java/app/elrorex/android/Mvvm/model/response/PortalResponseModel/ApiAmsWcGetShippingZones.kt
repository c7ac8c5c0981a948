/*
 * Java-serializable holder of two nullable route/status pairs, where v2_status is text defaulting
 * to empty, unlike integer v1_status.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetShippingZones(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: String? = "",
): Serializable

/*
 * Carries v1 and v2 routes and nullable statuses; omitted constructor arguments take empty or zero
 * defaults.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetLogout(
    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0
): Serializable

/*
 * Java-serializable holder of two nullable route/status pairs, routes defaulting to empty text and
 * statuses to zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetSearchProducts(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: Int? = 0,
): Serializable

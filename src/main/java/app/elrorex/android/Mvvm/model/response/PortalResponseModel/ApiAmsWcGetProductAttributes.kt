/*
 * Pairs v1 and v2 routes with their statuses; every field is nullable and defaults to empty text
 * or zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetProductAttributes(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: String? = ""
): Serializable

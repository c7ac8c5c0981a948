/*
 * Holds v1 and v2 routes with their statuses; v1_status is an Int but v2_status is a String.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetProductVariationDetails(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: String? = ""
): Serializable

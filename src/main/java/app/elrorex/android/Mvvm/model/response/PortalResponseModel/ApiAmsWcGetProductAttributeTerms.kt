/*
 * Holds a v1 and a v2 route-and-status pair; v2_status is text here, while v1_status is a number.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetProductAttributeTerms(
        val v1_route: String? = "",
        val v1_status: Int? = 0,
        val v2_route: String? = "",
        val v2_status: String? = ""
): Serializable

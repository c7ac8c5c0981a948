/*
 * Holds a v1 and a v2 route with a status each; routes may be null, and everything defaults to
 * empty or zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetOrderPaymentUrl(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: Int? = 0
) : Serializable

/*
 * Holds a v1 and a v2 route with a status each; it is Serializable, so Java serialization can
 * write it.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetPaymentGateways(
    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0
) : Serializable

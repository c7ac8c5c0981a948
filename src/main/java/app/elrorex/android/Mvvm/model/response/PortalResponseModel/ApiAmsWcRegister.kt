/*
 * Holds two nullable routes with nullable integer statuses, which default to empty strings and
 * zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcRegister (
    val v1_route: String? = "",
    val v1_status: Int? = 0,

    val v2_route: String? = "",
    val v2_status: Int? = 0
): Serializable

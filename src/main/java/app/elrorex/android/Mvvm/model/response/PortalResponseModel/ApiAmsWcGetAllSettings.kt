/*
 * Holds two route strings and two Int statuses, all nullable, defaulting to empty strings and 0.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetAllSettings(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: Int? = 0
) : Serializable

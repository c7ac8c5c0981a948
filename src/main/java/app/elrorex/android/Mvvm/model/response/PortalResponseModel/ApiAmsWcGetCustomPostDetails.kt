/*
 * Same shape: routes default to empty strings, statuses to zero, and statuses may be null.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetCustomPostDetails(
    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0
): Serializable

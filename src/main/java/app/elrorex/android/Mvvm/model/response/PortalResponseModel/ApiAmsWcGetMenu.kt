/*
 * Four-field serializable record: non-null routes default to empty, nullable Int statuses default
 * to zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetMenu(
    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0

): Serializable

/*
 * Holds two nullable routes, an integer first status and a text second status; these default to
 * empty text or zero, so the two statuses differ in type.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcPostCancelOrder (

    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: String? = ""


): Serializable

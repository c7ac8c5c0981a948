/*
 * Pairs v1 and v2 route strings with nullable Int statuses, serializable through java.io.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetCustomPosts(
    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0
): Serializable

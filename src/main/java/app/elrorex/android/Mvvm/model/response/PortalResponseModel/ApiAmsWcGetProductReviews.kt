/*
 * A Java-serializable pair of v1 and v2 routes with numeric statuses, every field nullable.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetProductReviews(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: Int? = 0
): Serializable

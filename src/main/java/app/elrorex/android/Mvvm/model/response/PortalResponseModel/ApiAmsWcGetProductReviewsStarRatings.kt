/*
 * Holds v1 and v2 routes with integer statuses; building it with no arguments gives empty routes
 * and zero statuses.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetProductReviewsStarRatings(
    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: Int? = 0
): Serializable

/*
 * Java-serializable holder where both routes and both integer statuses are nullable, though each
 * one defaults to an empty string or zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcPostProductReviews(

    val v1_route: String? = "",
    val v1_status: Int? = 0,
    val v2_route: String? = "",
    val v2_status: Int? = 0


): Serializable

/*
 * Java-serializable holder of two route/status pairs, where routes can never be null and statuses
 * are nullable integers defaulting to zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetUserProfile(
    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0,
): Serializable

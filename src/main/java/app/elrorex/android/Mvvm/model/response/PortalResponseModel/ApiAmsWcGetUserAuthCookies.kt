/*
 * Java-serializable holder of two route/status pairs, where routes are non-null with empty
 * defaults and statuses are nullable integers.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetUserAuthCookies(
    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0,
): Serializable

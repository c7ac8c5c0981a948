/*
 * Holds two route and integer status pairs, and any omitted value defaults to empty text or zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcPostUserProfileChangePassword (
    val v1_route: String = "",
    val v1_status: Int? = 0,

    val v2_route: String = "",
    val v2_status: Int? = 0
): Serializable

/*
 * Java-serializable pair of routes with nullable integer statuses; any constructor argument that
 * is left out becomes an empty string or zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcPostCreateGuestOrder(

    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0


): Serializable

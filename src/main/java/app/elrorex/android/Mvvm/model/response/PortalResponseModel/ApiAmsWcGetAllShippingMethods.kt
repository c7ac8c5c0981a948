/*
 * Carries a route and status for two versions; every field is nullable, and v2_status is text
 * rather than a number.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetAllShippingMethods(

    val v1_route: String? = "",

    val v1_status: Int? = 0,

    val v2_route: String? = "",

    val v2_status: String? = "",


) : Serializable

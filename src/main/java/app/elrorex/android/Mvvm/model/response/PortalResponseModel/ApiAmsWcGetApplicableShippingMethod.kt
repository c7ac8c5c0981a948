/*
 * Pairs a non-null route with a nullable integer status for each of two versions.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetApplicableShippingMethod(

    val v1_route: String = "",

    val v1_status: Int? = 0,

    val v2_route: String = "",

    val v2_status: Int? = 0,

    ) : Serializable

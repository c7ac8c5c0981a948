/*
 * Same four fields; destructuring yields them in declared order, with routes and statuses
 * alternating.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetCountries (

    val v1_route : String = "",
    val v1_status : Int? = 0,
    val v2_route : String = "",
    val v2_status : Int? = 0

) : Serializable

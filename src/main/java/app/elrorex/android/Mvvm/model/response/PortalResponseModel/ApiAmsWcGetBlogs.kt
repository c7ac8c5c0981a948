/*
 * Same four fields; as a data class, equality compares all of them.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetBlogs(

    val v1_route: String = "",

    val v1_status: Int? = 0,

    val v2_route: String = "",

    val v2_status: Int? = 0,

    ) : Serializable

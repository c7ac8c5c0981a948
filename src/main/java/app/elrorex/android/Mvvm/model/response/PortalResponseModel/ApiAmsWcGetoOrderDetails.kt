/*
 * Java-serializable holder for two route strings and two nullable integer statuses; any omitted
 * constructor argument becomes an empty string or zero.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetoOrderDetails (

    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0


): Serializable

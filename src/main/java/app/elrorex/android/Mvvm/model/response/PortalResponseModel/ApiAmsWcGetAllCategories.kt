/*
 * Holds two non-null route strings and two nullable Int statuses; being Serializable, instances
 * can go through Java object serialization.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcGetAllCategories(
    val v1_route: String = "",
    val v1_status: Int?  = 0,
    val v2_route: String = "",
    val v2_status: Int?  = 0
): Serializable

/*
 * Holds two non-null route strings and two nullable integer statuses; each defaults to empty text
 * or zero and the class is Java-serializable.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class ApiAmsWcLogin (

    val v1_route: String = "",
    val v1_status: Int? = 0,
    val v2_route: String = "",
    val v2_status: Int? = 0


): Serializable

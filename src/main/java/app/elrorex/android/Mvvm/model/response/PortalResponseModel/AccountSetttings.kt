/*
 * Serializable setting record; every field except _links defaults to an empty string, and only
 * value can be reassigned.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class AccountSetttings(
    val _links: Links_ = Links_(),
    val default: Any? = "",
    val description: String = "",
    val id: String = "",
    val label: String = "",
    val tip: String = "",
    val type: String = "",
    var value: Any? = ""
) : Serializable

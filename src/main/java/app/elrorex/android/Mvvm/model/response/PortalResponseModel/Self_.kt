/*
 * Serializable holder for a single href string, empty unless one is supplied.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class Self_(
    val href: String = "",

) : Serializable

/*
 * Wraps a single href string, empty by default, and is Serializable so it can be written out with
 * Java serialization.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class Collection_(
    val href: String = ""
) : Serializable

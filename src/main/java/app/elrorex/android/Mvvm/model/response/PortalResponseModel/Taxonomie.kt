/*
 * Holds four nullable strings, each defaulting to empty, in a Serializable data class.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class Taxonomie(
    var external: String? = "",
    var grouped: String? = "",
    var simple: String? = "",
    var variable: String? = ""
) : Serializable

/*
 * Pairs a nullable enable flag (false by default) with an include list of strings that defaults to
 * null.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class CustomMenuPages(
    val enable: Boolean? = false,
    val include: List<String>? = null
)

/*
 * Pairs a nullable enable flag (false by default) with an include list of untyped elements that
 * defaults to null.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class CustomMenuBlogs(
    val enable: Boolean? = false,
    val include: List<Any>? = null
)

/*
 * Same shape as CustomMenuBlogs: enable defaults to false and include, a list of Any, defaults to
 * null.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class CustomMenuCategories(
    val enable: Boolean? = false,
    val include: List<Any>? = null
)

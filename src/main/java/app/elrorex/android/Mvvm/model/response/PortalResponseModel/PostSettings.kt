/*
 * Post display settings: three nullable Int flags and a view-style string.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Only the web-view flag defaults to 1; the other two flags default to 0.
 */
data class PostSettings(
    val show_related_posts: Int? = 0,
    val enable_post_search: Int? = 0,
    val enable_web_view_interface_bool: Int? = 1,
    val posts_view_style: String? = ""
) {
}

/*
 * Nullable integer flags for the header, footer and sidebar default to 0, and the strings of
 * element classes and ids default to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class WebViewSettings(
        val show_app_header: Int? = 0,
        val show_web_view_footer: Int? = 0,
        val show_web_view_sidebar_bool: Int? = 0,
        val show_web_view_header: Int? = 0,
        val hide_html_element_by_class: String? = "",
        val hide_html_element_by_id: String? = ""
) : java.io.Serializable

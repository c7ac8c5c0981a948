/*
 * Nullable integer toggles for browser controls, page regions, zoom, cookies and the loader, plus
 * element class and id strings that default to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Most toggles default to 1, but pinch zoom, cookies and the native loader default to 0; unlike
 * WebViewSettings, this class is not Serializable.
 */
data class Web_view_settings(
    val show_domain: Int? = 1,
    val show_back_and_forth_arrows: Int? = 1,
    val show_options_shortcut: Int? = 1,
    val show_app_header_bool: Int? = 1,
    val show_web_view_header_bool: Int? = 1,
    val show_web_view_footer_bool: Int? = 1,
    val show_web_view_sidebar_bool: Int? = 1,
    val hide_html_element_by_class: String? = "",
    val hide_html_element_by_id: String? = "",
    val enable_pinch_to_zoom_bool: Int? = 0,
    val remember_cookies_bool: Int? = 0,
    val show_native_loader: Int? = 0,
)

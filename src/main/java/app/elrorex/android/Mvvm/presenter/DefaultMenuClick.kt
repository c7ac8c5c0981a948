/*
 * Single-method callback carrying thirteen strings for one menu item: type, slug, post type, ids,
 * titles, a web-view URL, header and footer settings, and an HTML class or id.
 */
package app.elrorex.android.Mvvm.presenter

interface DefaultMenuClick {
    /**
     * Every parameter is a String, so the compiler cannot catch swapped arguments; callers must
     * keep this exact order.
     */
    fun defaultItemMenuClick(
        itemType: String,
        slug: String,
        post_type: String,
        invidual_selected_item_id: String,
        item_title: String,
        rest_base: String,
        item_name: String,
        web_view_url: String,
        show_app_header: String,
        show_web_view_header: String,
        show_web_view_footer: String,
        hide_html_element_by_class: String,
        hide_html_element_by_id: String,
    )
}

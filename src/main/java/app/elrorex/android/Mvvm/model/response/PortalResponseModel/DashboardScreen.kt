/*
 * Describes how the dashboard screen is set up: text and style for the main banner, Int flags that
 * switch each product, blog and page section on or off, section and category colors, and web view
 * header and footer options with class and id selectors for HTML elements to hide. It implements
 * Serializable, so it can go through standard Java serialization.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class DashboardScreen(
    val main_banner_font_color: String? = "",
    val main_banner_font_name: String? = "",
    val main_banner_font_size: String? = "",
    val main_banner_image: String? = "",
    val main_banner_solid_color: String? = "",
    val main_original_banner: String? = "",
    val main_banner_text: String? = "",
    val main_banner_text_align: String? = "",
    val product_categories_display_bool: Int? = 0,
    val product_categories_type: Int? = 0,
    val featured_products_display_bool: Int? = 0,
    val incart_products_display_bool: Int? = 0,
    val new_products_display_bool: Int? = 0,
    val new_blogs_display_bool: Int? = 0,
    val blog_banner_display_bool: Int? = 0,
    val sticky_blogs_display_bool: Int? = 0,
    val blog_categories_display_bool: Int? = 0,
    val new_pages_display_bool: Int? = 0,
    val main_banner_display_bool: Int? = 0,
    val new_arrivals_bool: Int? = 0,
    val recently_viewed_products_display_bool: Int? = 0,
    val section_bg_color: String? = "",
    val section_button_color: String? = "",
    val section_button_text_color: String? = "",
    val section_heading_color: String? = "",
    val sale_products_display_bool: Int? = 0,
    val show_web_view_header_footer: Int? = 0,
    val show_web_view_header: Int? = 0,
    val show_web_view_footer: Int? = 0,
    val hide_html_element_by_class: String? = "",
    val hide_html_element_by_id: String? = "",
    val categories_solid_bg_color: String? = "",
    val categories_solid_text_color: String? = "",
    val categories_text_bg_color: String? = "",
    val categories_text_font_color: String? = "",
    val is_enable_posts_search: Int? = 0,
    val is_enable_products_search: Int? = 0,
    val is_enable_header : Int? = 1
) : Serializable {
    // Java-style getters that screens call
    @JvmName("show_web_view_header_footerOf") fun getShow_web_view_header_footer() = show_web_view_header_footer
}

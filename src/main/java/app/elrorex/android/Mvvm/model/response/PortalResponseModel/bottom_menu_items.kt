/*
 * Describes one bottom menu entry as a Serializable value with a default for every field, so an
 * instance can be built when values are missing. The four added functions return fields directly.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Equality and copy cover all 24 constructor fields. item_icon_flaticon_color and
 * item_icon_newtype default to the text "null", not a null reference.
 */
data class bottom_menu_items(
    val status: Int = 0,
    val item_name :String? = "",
    val post_type :String? = "",
    val item_type: String = "",
    val web_view_url :String = "",
    val item_icon: String = "",
    val item_icon_type: String = "",
    val is_default: Int = 0,
    val item_position: Int = 0,
    val slug: String = "",
    val item_icon_flaticon_color :String = "null",
    val item_icon_newtype :String = "null",
    val rest_base: String = "",
    val subdropValue: String = "",
    val app_header: String = "",
    val website_footer: String = "",
    val website_header: String = "",
    val hide_html_element_by_class :String = "",
    val hide_html_element_by_id :String = "",
    val item_id: String = "",
    val invidual_selected_item_id: String = "",
    val item_title :String = "",
    val web_view_protocol :String? = "1",
    val web_view_settings :WebViewSettings? = WebViewSettings()
) :Serializable {
    // Java-style getters that screens call
    @JvmName("item_typeOf") fun getItem_type() = item_type
    @JvmName("invidual_selected_item_idOf") fun getInvidual_selected_item_id() = invidual_selected_item_id
    @JvmName("statusOf") fun getStatus() = status
    @JvmName("slugOf") fun getSlug() = slug
}

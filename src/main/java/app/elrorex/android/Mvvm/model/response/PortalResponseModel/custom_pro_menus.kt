/*
 * Holds one custom menu entry's settings (position, type, icon variants, REST or slug target, web
 * view URL and settings) as an immutable, Serializable value.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor is also generated on the JVM; the
 * icon color defaults to the literal "Blank", not an empty string.
 */
data class custom_pro_menus(
        val status: Int = 0,
        val item_position: Int? = 0,
        val item_name: String? = "",
        val item_type: String = "",
        val item_icon: String = "",
        val item_icon_type: String = "",
        val item_icon_newtype: String = "",
        val rest_base: String = "",
        val slug: String? ="",
        val post_type: String? ="",
        val item_title: String = "",
        val web_view_url: String = "",
        val individual_selected_item_id: String = "",
        val selected_item_name: String = "",
        val item_icon_flaticon_color: String = "Blank",
        val web_view_settings : WebViewSettings?= WebViewSettings()
) : Serializable

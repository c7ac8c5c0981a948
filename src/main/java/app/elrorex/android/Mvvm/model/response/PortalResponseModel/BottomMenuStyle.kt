/*
 * Holds bottom menu styling as plain colour strings, an integer show-text setting and six nested
 * colour objects, each pairing app data with a portal string.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Every field has a default, so a no-argument instance holds empty strings, zero and fresh nested
 * objects; the nullable fields can still hold null.
 */
data class BottomMenuStyle(
    val bottom_menu_bg_colour: String? = "",
    val bottom_menu_show_text: Int = 0,
    val bottom_menu_icon_and_text_colour: String? = "",
    val bottom_menu_selected_item_colour: String? = "",
    val bottom_menu_border_colour: String? = "",
    val bottom_menu_bg_colour_object : Bottom_menu_bg_colour_object? = Bottom_menu_bg_colour_object(),
    val bottom_menu_border_colour_object: Bottom_menu_border_colour_object? = Bottom_menu_border_colour_object(),
    val bottom_menu_selected_icon_colour_object: Bottom_menu_selected_icon_colour_object? = Bottom_menu_selected_icon_colour_object(),
    val bottom_menu_icon_colour_object: Bottom_menu_icon_colour_object? = Bottom_menu_icon_colour_object(),
    val bottom_menu_selected_text_colour_object: Bottom_menu_selected_text_colour_object? = Bottom_menu_selected_text_colour_object(),
    val bottom_menu_text_colour_object: Bottom_menu_text_colour_object? = Bottom_menu_text_colour_object(),
)

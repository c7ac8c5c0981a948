/*
 * Holds button and header styling as hex colour strings, the header app name and font, and an
 * object form of each colour. The colours default to #3064f9 or #FFFFFF, and the name and font
 * default to empty. Being a data class, its equality and copy cover all ten fields.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class BaseStyle(
    val button_color: String? = "#3064f9",
    val button_text_color: String? = "#FFFFFF",
    val header_app_name: String? = "",
    val header_font_name: String? = "",
    val header_primary_color: String? = "#3064f9",
    val header_secondary_color: String? = "#FFFFFF",
    val header_primary_color_object: Header_primary_color_object? = Header_primary_color_object(),
    val header_secondary_color_object: Header_secondary_color_object? = Header_secondary_color_object(),
    val button_color_object: Button_color_object? = Button_color_object(),
    val button_text_color_object: Button_text_color_object? = Button_text_color_object(),
) : Serializable {
    // Java-style getters that screens call
    @JvmName("header_secondary_colorOf") fun getHeader_secondary_color() = header_secondary_color
    /**
     * Each function only returns its property. Without its JvmName, it would compile to the same
     * JVM getter signature as that property and fail with a declaration clash.
     */
    @JvmName("header_primary_colorOf") fun getHeader_primary_color() = header_primary_color
    @JvmName("header_secondary_color_objectOf") fun getHeader_secondary_color_object() = header_secondary_color_object
    @JvmName("header_primary_color_objectOf") fun getHeader_primary_color_object() = header_primary_color_object
    @JvmName("header_font_nameOf") fun getHeader_font_name() = header_font_name
}

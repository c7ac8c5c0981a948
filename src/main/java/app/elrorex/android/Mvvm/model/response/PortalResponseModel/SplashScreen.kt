/*
 * Serializable splash-screen settings: logo image, text, alignment, colour, font and background
 * images.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Every field is a nullable String defaulting to empty, so colours, font sizes and alignment stay
 * text here and nothing in this class parses them.
 */
data class SplashScreen(

    val app_icon_text1500x1500            : String? = "",

    val app_logo_align: String? = "",

    val app_logo_img: String? = "",

    val app_logo_text: String? = "",

    val app_logo_text_color : String? = "",
    val app_logo_text_font      : String? = "",
    val app_logo_text_fontsize : String? = "",
    val splash_background_color : String? = "",
    val splash_background_img: String? = "",
    val splash_bg_image_2688x1500         : String? = "",

    ) :Serializable

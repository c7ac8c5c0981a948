/*
 * Holds the appearance settings for the login and signup screen: background images and colors,
 * primary and secondary colors, button and text colors, logo text, font and alignment, opacity,
 * layout and social icon shape, plus app and user ids. Colors are kept as strings such as
 * "#FFFFFF" rather than parsed values, and the font size carries its unit, as in "20px".
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Every property is nullable and has a default. A no-argument instance has a white primary color,
 * a secondary color of "#94b4ff", logo text "WAC" in Poppins-SemiBold, ids of 0, and empty strings
 * for most image and font fields. Java serialization of this class also writes the nested color
 * objects, so a non-null one that is not Serializable throws NotSerializableException.
 */
data class LoginsignupScreen(
    val login_screen_bg_image: String? ="",
    val login_screen_original_bg_image: String? ="",
    val login_screen_bg_color: String? ="",
    val login_screen_low_resolution_image: String? ="",
    val login_screen_primary_color: String? ="#FFFFFF",
    val login_screen_secondary_color: String? ="#94b4ff",
    val login_screen_button_color: String? ="#FFFFFF",
    val login_screen_button_text_color: String? ="#000000",
    val login_screen_app_logo_text: String? ="WAC",
    val login_screen_app_logo_text_color_object: Login_screen_app_logo_text_color_object? = Login_screen_app_logo_text_color_object(),
    val login_screen_app_logo_text_color: String? ="#FFFFFF",
    val login_screen_app_logo_text_font: String? ="Poppins-SemiBold",
    val login_screen_app_logo_text_font_size: String? ="20px",
    val login_screen_app_logo_image: String? ="",
    val login_screen_original_app_logo: String? ="",
    val login_screen_secondary_color_v2: String? ="#000000",
    val login_screen_primary_color_v2: String? ="#000000",
    val login_signup_screen_text: String? ="#000000",
    val login_signup_screen_text_color: String? ="#000000",
    val login_signup_screen_text_font_family: String? ="",
    val login_signup_screen_text_font_size: String? ="",
    val social_icons_button_shape: String? ="",
    val login_screen_app_logo_alignment: String? ="",
    val app_id: Int? = 0,
    val user_id: Int? = 0,
    val opacity_percent: String? ="",
    val opacity_color: String? ="",
    val opacity_color_object: Opacity_color_object? = Opacity_color_object(),
    val login_screen_bg_color_object: Login_screen_bg_color_object? = Login_screen_bg_color_object(),
    val login_screen_button_color_object: Login_screen_button_color_object? = Login_screen_button_color_object(),
    val login_screen_button_text_color_object: Login_screen_button_text_color_object? = Login_screen_button_text_color_object(),
    val login_signup_screen_text_color_object: Login_signup_screen_text_color_object? = Login_signup_screen_text_color_object(),
    val login_screen_primary_color_object: Login_screen_primary_color_object? = Login_screen_primary_color_object(),
    val login_screen_secondary_text_color_object: Login_screen_secondary_color_object? = Login_screen_secondary_color_object(),
    val login_screen_layout: String? ="",
    val login_screen_social_icons_shape: String? ="",
    val login_screen_primary_text_color_object: Login_screen_primary_color_object? = Login_screen_primary_color_object()
) : Serializable

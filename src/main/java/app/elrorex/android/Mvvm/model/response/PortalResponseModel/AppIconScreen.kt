/*
 * Holds app icon settings: text at several square pixel sizes, colors, font, icon, and user and
 * app ids.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Every field is nullable but defaults to an empty string or 0, and Serializable allows Java
 * serialization of whole instances.
 */
data class AppIconScreen(
    val app_icon_text: String?="",
    val app_icon_text1024x1024: String?="",
    val app_icon_text144x144: String?="",
    val app_icon_text192x192:String?="",
    val app_icon_text36x36: String?="",
    val app_icon_text48x48: String?="",
    val app_icon_text512x512: String?="",
    val app_icon_text72x72:String?="",
    val app_icon_text96x96: String?="",
    val backgound_color: String?="",
    val font_name: String?="",
    val user_id: Int?=0,
    val app_id: Int?=0,
    val font_size: String?="",
    val icon: String?="",
    val text_color: String?=""
): Serializable

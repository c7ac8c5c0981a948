/*
 * Serializable pair of App_data and a portal_data string, both defaulted and nullable.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Login_screen_bg_color_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
) : java.io.Serializable

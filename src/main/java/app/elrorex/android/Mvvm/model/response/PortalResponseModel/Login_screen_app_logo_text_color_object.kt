/*
 * Holds an App_data and a portal_data string, each defaulting to non-null yet nullable.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Login_screen_app_logo_text_color_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
) : java.io.Serializable

/*
 * Implements java.io.Serializable, so writing it needs App_data to be serializable too.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Login_screen_button_text_color_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
) : java.io.Serializable

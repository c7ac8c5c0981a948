/*
 * Constructing with no arguments yields App_data() and an empty portal_data string.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Login_screen_button_color_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
) : java.io.Serializable

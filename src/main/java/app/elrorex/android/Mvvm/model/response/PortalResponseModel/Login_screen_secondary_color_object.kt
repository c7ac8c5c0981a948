/*
 * Same fields as the other login screen color objects: App_data plus portal_data.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Login_screen_secondary_color_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
) : java.io.Serializable

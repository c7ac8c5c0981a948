/*
 * Both properties accept null despite non-null defaults, so readers must null-check them.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Login_screen_primary_color_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
) : java.io.Serializable

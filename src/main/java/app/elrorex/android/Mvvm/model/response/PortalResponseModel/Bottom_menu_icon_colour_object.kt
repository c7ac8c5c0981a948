/*
 * Holds a nullable App_data, new by default, and an empty-by-default portal string.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Bottom_menu_icon_colour_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
)

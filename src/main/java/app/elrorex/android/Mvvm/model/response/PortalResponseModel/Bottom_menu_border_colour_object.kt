/*
 * Same shape as the background object: nullable App_data plus nullable portal string.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Bottom_menu_border_colour_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
)

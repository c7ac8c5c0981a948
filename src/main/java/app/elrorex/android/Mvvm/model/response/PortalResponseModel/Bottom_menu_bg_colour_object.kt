/*
 * Pairs a nested App_data, new by default, with a portal string.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Bottom_menu_bg_colour_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
)

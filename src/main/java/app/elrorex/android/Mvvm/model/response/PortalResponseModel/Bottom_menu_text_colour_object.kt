/*
 * Pairs the app-side App_data with a portal string; both are nullable but have non-null defaults.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Bottom_menu_text_colour_object(
    val app_data: App_data? = App_data(),
    val portal_data: String? = ""
)

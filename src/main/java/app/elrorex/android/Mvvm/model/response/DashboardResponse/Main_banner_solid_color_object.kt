/*
 * Serializable pairing of header-style app data with a portal string, both nullable.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

data class Main_banner_solid_color_object(
    val app_data: app.elrorex.android.Mvvm.model.response.PortalResponseModel.App_data_Header? = app.elrorex.android.Mvvm.model.response.PortalResponseModel.App_data_Header(),
    val portal_data: String? = ""
) : java.io.Serializable

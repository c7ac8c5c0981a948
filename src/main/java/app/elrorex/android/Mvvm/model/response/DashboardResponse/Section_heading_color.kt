/*
 * Serializable pairing of header-style app data with a portal string, both nullable.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import java.io.Serializable

data class Section_heading_color(
    val app_data: app.elrorex.android.Mvvm.model.response.PortalResponseModel.App_data_Header? = app.elrorex.android.Mvvm.model.response.PortalResponseModel.App_data_Header(),
    val portal_data: String? = ""
) : Serializable

/*
 * Defaults app_data to a new PortalResponseModel App_data_Header and portal_data to an empty
 * string, and both stay nullable.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.App_data_Header

data class Categories_solid_bg_color_object(
    val app_data: App_data_Header?=App_data_Header(),
    val portal_data: String?="",
) : java.io.Serializable

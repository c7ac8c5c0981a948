/*
 * Every field defaults to null or an empty string; angle is typed Any?, so it can hold a value of
 * any type.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.colors

data class App_data_Header(
    val colors: ArrayList<colors>?=null,
    val type: String?="",
    val angle: Any?="",
    val locations: ArrayList<String>?=null,
)

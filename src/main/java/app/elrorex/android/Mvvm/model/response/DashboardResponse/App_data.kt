/*
 * Carries nullable colors and locations lists, and instances can be written with Java
 * serialization.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.colors

data class App_data(
    val colors: ArrayList<colors>?,
    val locations: ArrayList<String>?,
) : java.io.Serializable

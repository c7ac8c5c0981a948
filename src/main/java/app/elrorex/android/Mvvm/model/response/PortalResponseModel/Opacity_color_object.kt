/*
 * Pairs an App_data value with a portal string; both have defaults, and the class is serializable.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Opacity_color_object(
    val app_data: App_data?=App_data(),
    val portal_data: String?=""
) : java.io.Serializable

/*
 * Like its sibling colour objects, but its app side is an App_data_Header, not an App_data.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class Button_text_color_object(
    val app_data:App_data_Header?= App_data_Header(),
    val portal_data: String? = ""
)

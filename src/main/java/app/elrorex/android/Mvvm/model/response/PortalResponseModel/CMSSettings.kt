/*
 * Holds three web-view switches as nullable strings, not Booleans, each with a non-null default.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class CMSSettings(
    val enable_web_view_interface_bool: String?="",
    val enable_hyperlinks_on_web_view_bool: String?="",
    val enable_form_inputs_on_web_view_bool: String ?=""
)

/*
 * Pairs nullable app data with a portal string, and can be passed as Serializable.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

data class Categories_text_font_color_object(
    val app_data: App_data? = null,
    val portal_data: String? = ""
) : java.io.Serializable

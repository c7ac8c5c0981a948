/*
 * Serializable wrapper holding only a nullable portal string, empty by default.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import java.io.Serializable

data class Section_bg_color_object(
    val portal_data: String? = ""
) : Serializable

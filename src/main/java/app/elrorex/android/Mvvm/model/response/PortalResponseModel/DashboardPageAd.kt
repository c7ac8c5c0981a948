/*
 * Describes one ad unit; Serializable lets instances travel through Java object serialization.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class DashboardPageAd(
    val ad_unit_id: String? = "",
    val ad_position : String? = "",
    val ad_type : String? = "",
    val ad_size : String? = ""
) : Serializable

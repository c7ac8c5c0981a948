/*
 * Describes one ad placement by unit id, position, type and size strings, all defaulting to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class WebViewAds(
    val ad_unit_id: String? = "",
    val ad_position: String? = "",
    val ad_type: String? = "",
    val ad_size: String? = "",
    ) : Serializable

/*
 * Serializable ad record of four nullable strings, each defaulting to empty, with only generated
 * accessors.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class ProductListPageAd(
    val ad_unit_id: String? = "",
    val ad_position: String? = "",
    val ad_type: String? = "",
    val ad_size: String? = ""
):Serializable

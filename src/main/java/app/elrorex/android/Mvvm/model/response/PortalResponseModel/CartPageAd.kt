/*
 * A plain class, not a data class, so it gets no generated equals or copy, but it is Serializable.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class CartPageAd(
    val ad_unit_id: String?="",
    val  ad_position: String?="",
    val  ad_type: String?="",
    val  ad_size: String?=""
) : Serializable

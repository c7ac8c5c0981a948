/*
 * Serializable ad record of four nullable strings, each defaulting to empty.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class ProductCategoryPageAd(
    val ad_unit_id: String? = "",
    val ad_position: String? = "",
    val ad_type: String? = "",
    val ad_size: String? = ""
):Serializable {
    // Java-style getters that screens call
    @JvmName("ad_positionOf") fun getAd_position() = ad_position
    /**
     * Renamed on the JVM to ad_unit_idOf, because getAd_unit_id would clash with the property's
     * own generated getter.
     */
    @JvmName("ad_unit_idOf") fun getAd_unit_id() = ad_unit_id
}

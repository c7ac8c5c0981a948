/*
 * Has the same four nullable ad strings, empty by default, as BLogCategoryPageAd, but is kept as
 * its own Serializable type.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class BlogListPageAd(
    val ad_unit_id: String? = "",
    val ad_position: String? = "",
    val ad_type: String? = "",
    val ad_size: String? = ""
) : Serializable

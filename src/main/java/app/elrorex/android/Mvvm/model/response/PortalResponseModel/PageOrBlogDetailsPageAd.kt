/*
 * Describes an ad slot by unit id, position, type and size; each defaults to an empty string, and
 * the class is serializable.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class PageOrBlogDetailsPageAd (
    val ad_unit_id:String?="",
    val ad_position:String?="",
    val ad_type:String?="",
    val ad_size:String?=""
):Serializable

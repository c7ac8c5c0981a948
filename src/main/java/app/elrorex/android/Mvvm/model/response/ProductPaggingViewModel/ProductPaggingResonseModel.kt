/*
 * Maps one product entry from a paged product response, mostly through Moshi @Json names. The one
 * exception is title, which carries Gson @Expose and @SerializedName and uses the Title type from
 * the CustomerBlogListResponse package. Because Moshi ignores the Gson annotations and Gson
 * ignores @Json, which key names take effect depends on the parser. Price, stock, slug and similar
 * fields are typed Any?, so a JSON string or number is accepted, and readers must check the
 * runtime type before doing arithmetic or formatting.
 */
package app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * name and images have no defaults, so every constructor call must supply them, and the class has
 * no no-argument constructor. It is a plain class rather than a data class, so it gets no
 * generated equals, hashCode, toString or copy. stock_quantity defaults to 0 rather than null, and
 * message defaults to an empty string.
 */
class ProductPaggingResonseModel(
    @Json(name = "name")
    val name: String?,
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "message")
    var message: String? = "",

    @Json(name = "slug")
    var slug: Any? = null,
    @Json(name = "permalink")
    var permalink: Any? = null,
    @Expose
    @SerializedName("title")
    val title: app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.Title? = null,
    @Json(name = "type")
    var type: Any? = null,
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "short_description")
    var short_description: String? = null,
    @Json(name = "sku")
    var sku: String? = null,
    @Json(name = "price")
    var price: Any? = null,
    @Json(name = "regular_price")
    var regular_price: Any? = null,
    @Json(name = "sale_price")
    var sale_price: Any? = null,
    @Json(name = "on_sale")
    var on_sale: Boolean? = null,
    @Json(name = "downloadable")
    var downloadable: Any? = null,
    @Json(name = "external_url")
    var external_url: Any? = null,
    @Json(name = "tax_status")
    var tax_status: Any? = null,
    @Json(name = "manage_stock")
    var manage_stock: Boolean? = null,
    @Json(name = "stock_quantity")
    var stock_quantity: Any? = 0,
    @Json(name = "backorders")
    var backorders: String? = null,
    @Json(name = "backorders_allowed")
    var backorders_allowed: Boolean? = null,
    @Json(name = "backordered")
    var backordered: Boolean? = null,
    @Json(name = "average_rating")
    var average_rating: Any? = null,
    @Json(name = "rating_count")
    var rating_count: Int? = null,

    @Json(name = "images")
    var images: List<Imagess?>?,
    @Json(name = "related_ids")
    var related_ids: List<Int?>? = null,

    @Json(name = "stock_status")
    var stock_status: Any? = null,

    @Json(name = "ams_product_discount_percentage")
    var ams_product_discount_percentage: Any? = null,

    @Json(name = "ams_price_to_display")
    var ams_price_to_display: Any? = null,


    )

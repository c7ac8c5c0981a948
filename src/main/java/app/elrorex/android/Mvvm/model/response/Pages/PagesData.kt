/*
 * Describes one item of a JSON response as a single flat Gson model. Post and page keys such as
 * slug, status, template and content sit beside store-item keys such as prices, stock, shipping,
 * ratings and images, so any of these payload shapes can be parsed into one type. Nested objects
 * reuse the title, content, excerpt, image and blog_images types imported from the
 * DashboardResponse package. Every property carries @Expose, so all of them are read and written
 * even when the Gson instance only includes exposed fields.
 */
package app.elrorex.android.Mvvm.model.response.Pages

import app.elrorex.android.Mvvm.model.response.DashboardResponse.Imagess
import app.elrorex.android.Mvvm.model.response.DashboardResponse.blog_images
import app.elrorex.android.Mvvm.model.response.DashboardResponse.categoryImages
import app.elrorex.android.Mvvm.model.response.DashboardResponse.content
import app.elrorex.android.Mvvm.model.response.DashboardResponse.excerpt
import app.elrorex.android.Mvvm.model.response.DashboardResponse.title

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PagesData(@Expose @SerializedName("image_src") var image_src: String,
                     @Expose
                     @SerializedName("id") var id: Any,
                     @Expose
                     @SerializedName("date") var date: String,
                     @Expose
                     @SerializedName("date_gmt") var date_gmt: String,
                     @Expose
                     @SerializedName("slug") var slug: String,
                     @Expose
                     @SerializedName("status") var status: String,
                     @Expose
                     @SerializedName("type") var type: String,
                     @Expose
                     @SerializedName("link") var link: String,
                     @Expose
                     @SerializedName("author") var author: Any,
                     @Expose
                     @SerializedName("featured_media") var featured_media: Any,
                     @Expose
                     @SerializedName("parent") var parent: Any,
                     @Expose
                     @SerializedName("menu_order") var menu_order: Any,
                     @Expose
                     @SerializedName("comment_status") var comment_status: String,
                     @Expose
                     @SerializedName("ping_status") var ping_status: String,
                     @Expose
                     @SerializedName("template") var template: String,
                     @Expose
                     @SerializedName("title") var title: title? = title(),
                     @Expose
                     @SerializedName("content") var content: content? = content(),
                     @Expose
                     @SerializedName("name") var name: Any? =null,
                     @Expose
                     @SerializedName("permalink") var permalink:Any? =null,
                     @Expose
                     @SerializedName("date_created") var date_created: Any? =null,
                     @Expose
                     @SerializedName("date_created_gmt") var date_created_gmt: Any? =null,
                     @Expose
                     @SerializedName("date_modified")  var date_modified: Any? =null,
                     @Expose
                     @SerializedName("date_modified_gmt") var date_modified_gmt: Any? =null,
                     @Expose
                     @SerializedName("featured") var featured: Any? =null,
                     @Expose
                     @SerializedName("catalog_visibility") var catalog_visibility: Any? =null,
                     @Expose
                     @SerializedName("description") var description: Any? =null,
                     @Expose
                     @SerializedName("short_description") var short_description: Any? =null,
                     @Expose
                     @SerializedName("sku") var sku: Any? =null,
                     @Expose
                     @SerializedName("price") var price: Any? =null,
                     @Expose
                     @SerializedName("regular_price") var regular_price: Any? =0.00,
                     @Expose
                     @SerializedName("sale_price") var sale_price: Any? =0.00,
                     @Expose
                     @SerializedName("date_on_sale_from") var date_on_sale_from: Any? =null,
                     @Expose
                     @SerializedName("date_on_sale_from_gmt") var date_on_sale_from_gmt: Any? =null,
                     @Expose
                     @SerializedName("date_on_sale_to") var date_on_sale_to: Any? =null,
                     @Expose
                     @SerializedName("date_on_sale_to_gmt") var date_on_sale_to_gmt: Any? =null,
                     @Expose
                     @SerializedName("on_sale") var on_sale: Any? =null,
                     @Expose
                     @SerializedName("purchasable") var purchasable: Any? =null,
                     @Expose
                     @SerializedName("total_sales") var total_sales: Any? =null,
                     @Expose
                     @SerializedName("virtual") var virtual: Any? =null,
                     @Expose
                     @SerializedName("downloadable") var downloadable: Any? =null,
                     @Expose
                     @SerializedName("download_limit")  var download_limit: Any? =null,
                     @Expose
                     @SerializedName("download_expiry") var download_expiry: Any? =null,
                     @Expose
                     @SerializedName("external_url") var external_url: Any? =null,
                     @Expose
                     @SerializedName("button_text") var button_text: Any? =null,
                     @Expose
                     @SerializedName("tax_status") var tax_status: Any? =null,
                     @Expose
                     @SerializedName("tax_class") var tax_class: Any? =null,
                     @Expose
                     @SerializedName("manage_stock") var manage_stock: Any? =null,
                     @Expose
                     @SerializedName("stock_quantity") var stock_quantity: Any? =null,
                     @Expose
                     @SerializedName("backorders") var backorders: Any? =null,
                     @Expose
                     @SerializedName("backorders_allowed") var backorders_allowed: Any? =null,
                     @Expose
                     @SerializedName("backordered") var backordered: Any? =null,
                     @Expose
                     @SerializedName("low_stock_amount") var low_stock_amount: Any? =null,
                     @Expose
                     @SerializedName("sold_individually") var sold_individually: Any? =null,
                     @Expose
                     @SerializedName("weight") var weight: Any? =null,
                     @Expose
                     @SerializedName("shipping_required") var shipping_required: Any? =null,
                     @Expose
                     @SerializedName("shipping_taxable") var shipping_taxable: Any? =null,
                     @Expose
                     @SerializedName("shipping_class") var shipping_class: Any? =null,
                     @Expose
                     @SerializedName("shipping_class_id") var shipping_class_id: Any? =null,
                     @Expose
                     @SerializedName("reviews_allowed") var reviews_allowed: Any? =null,
                     @Expose
                     @SerializedName("average_rating")  var average_rating: Any? =null,
                     @Expose
                     @SerializedName("rating_count") var rating_count: Any? =null,
                     @Expose
                     @SerializedName("parent_id") var parent_id: Any? =null,
                     @Expose
                     @SerializedName("purchase_note") var purchase_note: Any? =null,
                     @Expose
                     @SerializedName("price_html") var price_html: Any? =null,
                     @Expose
                     @SerializedName("stock_status") var stock_status: Any? =null,
                     @Expose
                     @SerializedName("jetpack_featured_media_url") var jetpack_featured_media_url: Any? =null,
                     @Expose
                     @SerializedName("ams_default_variation_id") var ams_default_variation_id: Any? =null,
                     @Expose
                     @SerializedName("ams_product_discount_percentage") var ams_product_discount_percentage: Any? =null,
                     @Expose
                     @SerializedName("ams_price_to_display") var ams_price_to_display: Any? =0.00,
                     @Expose
                     @SerializedName("images") var images: List<Imagess>?= ArrayList(),
                     @Expose
                     @SerializedName("modified") var modified: Any? =null,
                     @Expose
                     @SerializedName("modified_gmt") var modified_gmt: Any? =null,
                     @Expose
                     @SerializedName("sticky") var sticky: Any? =null,
                     @Expose
                     @SerializedName("blog_categories") val blog_categories: List<Int>,
                     @Expose
                     @SerializedName("format") var format: Any? =null,
                     @Expose
                     @SerializedName("featured_image_src") var featured_image_src: Any? =null,
                     @Expose
                     @SerializedName("excerpt") var excerpt: excerpt? = excerpt(),
                     @Expose
                     @SerializedName("blog_images") var blog_images: blog_images? = blog_images(),
                     @Expose
                     @SerializedName("image") var image: categoryImages? = categoryImages(),
                     @Expose
                     @SerializedName("related_ids")var related_ids: ArrayList<Int>? = null,
                     @Expose
                     @SerializedName("target_url")var target_url: Any = "")

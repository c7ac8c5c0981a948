/*
 * Describes one dashboard block as Gson reads it from JSON: an outer record with type, label,
 * position, enable flag and style, which holds a list of Values items. Gson maps each JSON key to
 * the property named in its @SerializedName. Every constructor parameter has a default, so Kotlin
 * emits a no-argument constructor and keys missing from the JSON keep those defaults. An explicit
 * JSON null still overwrites a default, even on a non-null type. Properties typed Any receive
 * whatever JSON shape arrives: a String, a Double for any number, a Boolean, a list or a map.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Most block fields are typed Any, so callers must check the runtime type: "position": 3 arrives
 * as the Double 3.0, and "label": "Sale" arrives as a String. style starts as a fresh Style()
 * while value starts as null, so a block with no "value" key has no item list at all rather than
 * an empty one.
 */
data class DashboardResponseModel(

    @SerializedName("item_type")
    @Expose
    var item_type: Any? = null,
    @SerializedName("label")
    @Expose
    var label: Any? = null,
    @SerializedName("position")
    @Expose
    var position: Any? = null,
    @SerializedName("enable")
    @Expose
    var enable: Int? = null,
    @SerializedName("style")
    @Expose
    var style: Style? = Style(),
    @SerializedName("value")
    @Expose
    var value: List<Values>? = null

) {
    // Java-style getters that screens call
    @JvmName("item_typeOf") fun getItem_type() = item_type
    @JvmName("labelOf") fun getLabel() = label
    /**
     * Returns null, not an empty list, when the JSON had no "value" key.
     */
    @JvmName("valueOf") fun getValue() = value
    /**
     * One item type covers every kind of entry a block can carry: post fields (title, content,
     * excerpt, blog_images), product fields (prices, stock, ratings, images) and an image object.
     * Fields an entry lacks keep their defaults: text fields default to empty strings and most
     * others to null. regular_price, sale_price and ams_price_to_display default to 0.0, so an
     * item with no "sale_price" key yields the Double 0.0, while "sale_price": "12.50" yields the
     * String "12.50".
     */
    data class Values(
        @SerializedName("image_src")
        @Expose
        var image_src: String = "",

        @SerializedName("id")
        @Expose
        var id: String = "",

        @SerializedName("date")
        @Expose
        var date: String = "",

        @SerializedName("date_gmt")
        @Expose
        var date_gmt: String = "",

        @SerializedName("slug")
        @Expose
        var slug: String = "",

        @SerializedName("status")
        @Expose
        var status: String = "",

        @SerializedName("type")
        @Expose
        var type: String = "",

        @SerializedName("link")
        @Expose
        var link: String = "",

        @SerializedName("author")
        @Expose
        var author: String = "",

        @SerializedName("featured_media")
        @Expose
        var featured_media: String = "",

        @SerializedName("parent")
        @Expose
        var parent: Any = "",

        @SerializedName("menu_order")
        @Expose
        var menu_order: Any = "",

        @SerializedName("comment_status")
        @Expose
        var comment_status: String = "",

        @SerializedName("ping_status")
        @Expose
        var ping_status: String = "",

        @SerializedName("template")
        @Expose
        var template: String = "",

        @SerializedName("title")
        @Expose
        var title: title? = title(),

        @SerializedName("content")
        @Expose
        var content: content? = content(),

        @SerializedName("name")
        @Expose
        var name: Any? = null,

        @SerializedName("permalink")
        @Expose
        var permalink: Any? = null,

        @SerializedName("date_created")
        @Expose
        var date_created: Any? = null,

        @SerializedName("date_created_gmt")
        @Expose
        var date_created_gmt: Any? = null,

        @SerializedName("date_modified")
        @Expose
        var date_modified: Any? = null,

        @SerializedName("date_modified_gmt")
        @Expose
        var date_modified_gmt: Any? = null,

        @SerializedName("featured")
        @Expose
        var featured: Any? = null,

        @SerializedName("catalog_visibility")
        @Expose
        var catalog_visibility: Any? = null,

        @SerializedName("description")
        @Expose
        var description: Any? = null,

        @SerializedName("short_description")
        @Expose
        var short_description: Any? = null,

        @SerializedName("sku")
        @Expose
        var sku: Any? = null,

        @SerializedName("price")
        @Expose
        var price: Any? = null,

        @SerializedName("regular_price")
        @Expose
        var regular_price: Any? = 0.0,

        @SerializedName("sale_price")
        @Expose
        var sale_price: Any? = 0.0,

        @SerializedName("date_on_sale_from")
        @Expose
        var date_on_sale_from: Any? = null,

        @SerializedName("date_on_sale_from_gmt")
        @Expose
        var date_on_sale_from_gmt: Any? = null,

        @SerializedName("date_on_sale_to")
        @Expose
        var date_on_sale_to: Any? = null,

        @SerializedName("date_on_sale_to_gmt")
        @Expose
        var date_on_sale_to_gmt: Any? = null,

        @SerializedName("on_sale")
        @Expose
        var on_sale: Any? = null,

        @SerializedName("purchasable")
        @Expose
        var purchasable: Any? = null,

        @SerializedName("total_sales")
        @Expose
        var total_sales: Any? = null,

        @SerializedName("virtual")
        @Expose
        var virtual: Any? = null,

        @SerializedName("downloadable")
        @Expose
        var downloadable: Any? = null,

        @SerializedName("download_limit")
        @Expose
        var download_limit: Any? = null,

        @SerializedName("download_expiry")
        @Expose
        var download_expiry: Any? = null,

        @SerializedName("external_url")
        @Expose
        var external_url: Any? = null,

        @SerializedName("button_text")
        @Expose
        var button_text: Any? = null,

        @SerializedName("tax_status")
        @Expose
        var tax_status: Any? = null,

        @SerializedName("tax_class")
        @Expose
        var tax_class: Any? = null,

        @SerializedName("manage_stock")
        @Expose
        var manage_stock: Boolean? = null,

        @SerializedName("stock_quantity")
        @Expose
        var stock_quantity: Any? = null,

        @SerializedName("backorders")
        @Expose
        var backorders: String? = null,

        @SerializedName("backorders_allowed")
        @Expose
        var backorders_allowed: Any? = null,

        @SerializedName("backordered")
        @Expose
        var backordered: Any? = null,

        @SerializedName("low_stock_amount")
        @Expose
        var low_stock_amount: Any? = null,

        @SerializedName("sold_individually")
        @Expose
        var sold_individually: Any? = null,

        @SerializedName("weight")
        @Expose
        var weight: Any? = null,

        @SerializedName("shipping_required")
        @Expose
        var shipping_required: Any? = null,

        @SerializedName("shipping_taxable")
        @Expose
        var shipping_taxable: Any? = null,

        @SerializedName("shipping_class")
        @Expose
        var shipping_class: Any? = null,

        @SerializedName("shipping_class_id")
        @Expose
        var shipping_class_id: Any? = null,

        @SerializedName("reviews_allowed")
        @Expose
        var reviews_allowed: Any? = null,

        @SerializedName("average_rating")
        @Expose
        var average_rating: Any? = null,

        @SerializedName("rating_count")
        @Expose
        var rating_count: Int? = null,

        @SerializedName("parent_id")
        @Expose
        var parent_id: Any? = null,

        @SerializedName("purchase_note")
        @Expose
        var purchase_note: Any? = null,

        @SerializedName("price_html")
        @Expose
        var price_html: Any? = null,

        @SerializedName("stock_status")
        @Expose
        var stock_status: Any? = null,

        @SerializedName("jetpack_featured_media_url")
        @Expose
        var jetpack_featured_media_url: Any? = null,

        @SerializedName("ams_default_variation_id")
        @Expose
        var ams_default_variation_id: Any? = null,

        @SerializedName("ams_product_discount_percentage")
        @Expose
        var ams_product_discount_percentage: Any? = null,

        @SerializedName("ams_price_to_display")
        @Expose
        var ams_price_to_display: Any? = 0.0,

        @SerializedName("images")
        @Expose
        var images: List<Imagess>? = ArrayList(),

        @SerializedName("modified")
        @Expose
        var modified: Any? = null,

        @SerializedName("modified_gmt")
        @Expose
        var modified_gmt: Any? = null,

        @SerializedName("sticky")
        @Expose
        var sticky: Any? = null,

        @SerializedName("blog_categories")
        @Expose
        val blog_categories: List<Int> = ArrayList(),

        @SerializedName("format")
        @Expose
        var format: Any? = null,

        @SerializedName("featured_image_src")
        @Expose
        var featured_image_src: Any? = null,

        @SerializedName("excerpt")
        @Expose
        var excerpt: excerpt? = excerpt(),

        @SerializedName("blog_images")
        @Expose
        var blog_images: blog_images? = blog_images(),

        @SerializedName("image")
        @Expose
        var image: categoryImages? = categoryImages(),

        @SerializedName("related_ids")
        @Expose
        var related_ids: ArrayList<Int>? = null,

        @SerializedName("target_url")
        @Expose
        var target_url: Any = ""
    ) {
        // Java-style getters that screens call
        @JvmName("idOf") fun getId() = id
        // The same @JvmName renaming as on the outer getters applies here: Kotlin calls getDate()
        // while Java sees dateOf(), and the result is an empty string when the key was absent.
        @JvmName("dateOf") fun getDate() = date
        @JvmName("linkOf") fun getLink() = link
        // title, content and blog_images default to fresh objects, so these getters return null
        // only when the JSON sets the key to null explicitly.
        @JvmName("titleOf") fun getTitle() = title
        @JvmName("contentOf") fun getContent() = content
        // Returns Any?, so the image source may be a String, a map or null, depending on what the
        // JSON held.
        @JvmName("featured_image_srcOf") fun getFeatured_image_src() = featured_image_src
        @JvmName("blog_imagesOf") fun getBlog_images() = blog_images
        // blog_categories is declared as List<Int>, so Gson parses its elements as Integers,
        // unlike the Doubles that Any fields receive. With no key, it stays the empty ArrayList
        // from the default.
        @JvmName("blog_categoriesOf") fun getBlog_categories() = blog_categories
    }
}

/*
 * Holds one blog entry as Gson parses it from JSON, with each property bound to its JSON key
 * through @SerializedName. Rendered text sits one level down, in Content, Description, Excerpt,
 * Guid and Title objects. Properties typed Any? take whatever JSON value arrives.
 */
package app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use. A
 * key missing from the JSON keeps its default, such as "" for message, while an explicit JSON null
 * replaces it. Gson reads a numeric id of 42 into the Any? field as the Double 42.0. As a data
 * class its equals compares the nested objects by reference, since their classes are not data
 * classes.
 */
data class BlogListResponseModel(
	@Expose
	@SerializedName("message")
	val message: String?= "",
	@Expose
	@SerializedName("mime_type")
	val mime_type: String?= "",
	@Expose
	@SerializedName("source_url")
	val source_url: String?= "",
	@Expose
	@SerializedName("author")
	val author: Int? = null,
	@Expose
	@SerializedName("blog_images")
	val blog_images: BlogImages? = null,
	@Expose
	@SerializedName("categories")
	val categories: List<Int>? = null,
	@Expose
	@SerializedName("comment_status")
	val comment_status: String? = null,
	@Expose
	@SerializedName("content")
	val content: Content? = null,
	@Expose
	@SerializedName("description")
	val description: Description? = null,
	@Expose
	@SerializedName("date")
	val date: String? = null,
	@Expose
	@SerializedName("date_gmt")
	val date_gmt: String? = null,
	@Expose
	@SerializedName("excerpt")
	val excerpt: Excerpt? = null,
	@Expose
	@SerializedName("featured_image_src")
	val featured_image_src: Any?= "",
	@Expose
	@SerializedName("featured_media")
	val featured_media: Any? = null,
	@Expose
	@SerializedName("format")
	val format: String? = null,
	@Expose
	@SerializedName("guid")
	val guid: Guid? = null,
	@Expose
	@SerializedName("id")
	val id: Any? = null,
	@Expose
	@SerializedName("jetpack_featured_media_url")
	val jetpack_featured_media_url: String? = null,
	@Expose
	@SerializedName("link")
	val link: String? = null,
	@Expose
	@SerializedName("modified")
	val modified: String? = null,
	@Expose
	@SerializedName("modified_gmt")
	val modified_gmt: String? = null,
	@Expose
	@SerializedName("ping_status")
	val ping_status: String? = null,
	@Expose
	@SerializedName("slug")
	val slug: String? = null,
	@Expose
	@SerializedName("status")
	val status: String? = null,
	@Expose
	@SerializedName("sticky")
	val sticky: Boolean? = null,
	@Expose
	@SerializedName("tags")
	val tags: List<Any?>? = null,
	@Expose
	@SerializedName("template")
	val template: String? = null,
	@Expose
	@SerializedName("title")
	val title: Title? = null,
	@Expose
	@SerializedName("type")
	val type: String? = null
)

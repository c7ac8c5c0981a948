/*
 * Carries an excerpt's rendered text and protected flag; the backticks let protected, a Kotlin
 * modifier keyword, name the property.
 */
package app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Excerpt(
	@Expose
	@SerializedName("protected")
	val `protected`: Boolean? = null,
	@Expose
	@SerializedName("rendered")
	val rendered: String? = null
)

/*
 * Carries an entry body's rendered markup plus a protected flag, both filled by Gson from JSON.
 */
package app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Content(
	@Expose
	@SerializedName("protected")
	val `protected`: Boolean? = null,
	@Expose
	@SerializedName("rendered")
	val rendered: String? = null
)

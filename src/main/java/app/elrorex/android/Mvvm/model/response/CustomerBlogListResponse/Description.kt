/*
 * Holds a description's rendered text, which Gson reads from the "rendered" JSON key.
 */
package app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Description(
	@Expose
	@SerializedName("rendered")
	val rendered: String? = null
)

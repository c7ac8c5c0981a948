/*
 * Holds an entry title's rendered text, which Gson takes from the "rendered" key.
 */
package app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Title(
	@Expose
	@SerializedName("rendered")
	val rendered: String? = null
)

/*
 * Holds the guid's rendered string, which stays null when the key is absent from the JSON.
 */
package app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Guid(
	@Expose
	@SerializedName("rendered")
	val rendered: String? = null
)

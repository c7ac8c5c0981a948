/*
 * Gson-mapped wrapper for the nullable rendered string inside a JSON title object.
 */
package app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

 class Title(
    @Expose
    @SerializedName("rendered")
    val rendered: String? = null

)

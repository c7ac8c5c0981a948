/*
 * Wraps the line_items array of the cart verification response as a list of Line_items.
 */
package app.elrorex.android.Mvvm.model.response.CustomerVerifyCart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyCartItem(
    @SerializedName("line_items")
    @Expose
    var line_items : List<Line_items>
)

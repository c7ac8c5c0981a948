/*
 * Request body carrying one order_id, which default Gson settings drop when null.
 */
package app.elrorex.android.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerOrderDetailsRequest(
    @field:Expose
    @field:SerializedName("order_id")
    var order_id: String? = null
)

/*
 * Holds one default attribute read by Gson; Serializable, so it can pass through a Bundle.
 */
package app.elrorex.android.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class default_attributes : Serializable {

    /**
     * Untyped: a numeric id arrives as a Double, e.g. 3.0.
     */
    @SerializedName("id")
    @Expose
    var id: Any? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("option")
    @Expose
    var option: String? = null

}

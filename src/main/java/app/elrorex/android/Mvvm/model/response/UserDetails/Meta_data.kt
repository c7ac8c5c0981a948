/*
 * Describes one entry of a customer's meta_data array. Gson reads a numeric id such as 12 into the
 * String "12", while the display fields keep their raw JSON type.
 */
package app.elrorex.android.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Meta_data(

    @SerializedName("id")
    @Expose
    var id: String? = null,

    @SerializedName("key")
    @Expose
    var key: String? = null,

    @SerializedName("display_key")
    @Expose
    var display_key: Any? = null,


    @SerializedName("display_value")
    @Expose
    var display_value: Any? = null
)

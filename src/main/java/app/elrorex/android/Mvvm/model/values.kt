/*
 * Maps one JSON entry with count, label, term_id and value keys through Gson, and each is kept as
 * a nullable string.
 */
package app.elrorex.android.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class values : Serializable {
    /**
     * Stays null when the key is missing from the JSON.
     */
    @Expose
    @SerializedName("count")
    var count: String? = null

    @Expose
    @SerializedName("label")
    var label: String? = null

    @Expose
    @SerializedName("term_id")
    var term_id: String? = null

    @Expose
    @SerializedName("value")
    var value: String? = null
}

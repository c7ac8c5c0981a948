/*
 * Maps one JSON setting through Gson; fields typed Any hold whatever Gson builds for each value,
 * such as String, Double, list or map.
 */
package app.elrorex.android.Mvvm.model.response.SettingResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so missing keys leave id empty and the rest null; idOf renames the
 * getter so it does not clash with id's generated getId.
 */
data class SettingResponse(
        @Expose
        @SerializedName("id")
        var id: Any = "",

        @Expose
        @SerializedName("label")
        var label: Any? = null,

        @Expose
        @SerializedName("description")
        var description: Any? = null,

        @Expose
        @SerializedName("type")
        var type: Any? = null,

        @Expose
        @SerializedName("default")
        var default: Any? = null,

        @Expose
        @SerializedName("tip")
        var tip: Any? = null,

        @Expose
        @SerializedName("value")
        var value: Any? = null,

        @Expose
        @SerializedName("options")
        var options: Any? = null
) {
    // Java-style getters that screens call
    @JvmName("idOf") fun getId() = id
}

package app.elrorex.android.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills src from the JSON key "src"; typed Any so a string or another JSON shape parses
 * without failing, and Serializable lets it travel in a Bundle.
 */
data class Image(
        @Expose
        @SerializedName("src")
        var src: Any? = null
) : Serializable

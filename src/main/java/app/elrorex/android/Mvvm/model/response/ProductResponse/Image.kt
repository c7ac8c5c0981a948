package app.elrorex.android.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills src from the JSON key "src" (the image URL, read as text by the product screens), and
 * Serializable lets it travel in a Bundle.
 */
data class Image(
        @Expose
        @SerializedName("src")
        var src: String? = null
) : Serializable

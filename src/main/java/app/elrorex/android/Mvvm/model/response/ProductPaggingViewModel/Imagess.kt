/*
 * Moshi-mapped image entry with nullable src and medium strings, both defaulting to null.
 */
package app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel

import com.squareup.moshi.Json

data class Imagess(
    @Json(name = "src")
    var src: String? = null,


    @Json(name = "medium")
    var medium: String? = null


)

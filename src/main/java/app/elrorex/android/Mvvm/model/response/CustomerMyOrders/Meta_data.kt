/*
 * Maps one order metadata entry from JSON, with every field nullable and defaulting to null.
 */
package app.elrorex.android.Mvvm.model.response.CustomerMyOrders

import com.squareup.moshi.Json

data class Meta_data (

    @Json(name="id") var id : String? = null,
    @Json(name="key") var key : String? = null,
    @Json(name="display_key") var display_key : Any? = null,
    @Json(name="display_value") var display_value : Any? = null
)

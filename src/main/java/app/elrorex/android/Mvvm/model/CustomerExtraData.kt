/*
 * Gson maps one JSON attribute entry to this model: its id, name, slug, type, ordering, label and
 * a list of nested values.
 */
package app.elrorex.android.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the generated no-arg constructor and absent keys
 * keep their defaults; has_archives and label take any JSON type.
 */
data class CustomerExtraData(
    @Expose
    @SerializedName("id")
    val id: String = "",

    @Expose
    @SerializedName("name")
    val name: String? = "",

    @Expose
    @SerializedName("slug")
    val slug: String? = "",

    @Expose
    @SerializedName("type")
    val type: String? = "",

    @Expose
    @SerializedName("order_by")
    val order_by: String? = "",

    @Expose
    @SerializedName("has_archives")
    val has_archives: Any? = "",

    @Expose
    @SerializedName("label")
    val label: Any? = "",

    @Expose
    @SerializedName("values")
    var value: ArrayList<values>? = ArrayList()
)

/*
 * A serializable key and string value pair, both empty by default.
 */
package app.elrorex.android.Mvvm.model

import java.io.Serializable

data class MataData(
    var key: String = "",
    var value: String = ""
    ): Serializable

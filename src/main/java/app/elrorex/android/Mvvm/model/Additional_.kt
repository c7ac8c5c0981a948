/*
 * Holds one key and value string pair, Serializable for Bundle passing.
 */
package app.elrorex.android.Mvvm.model

import java.io.Serializable

data class Additional_(
    var key: String = "",
    var value: String = ""
) : Serializable

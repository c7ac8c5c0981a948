/*
 * Single-method callback passing a heading, an Int variationPosition, an ArrayList of option
 * strings and a default value string.
 */
package app.elrorex.android.Mvvm.presenter

import java.util.ArrayList

interface OpenVariationItem {
    fun valueAddVariation(
        heading: String,
        variationPosition: Int,
        options: ArrayList<String>,
        _defaultValue: String,
    )
}

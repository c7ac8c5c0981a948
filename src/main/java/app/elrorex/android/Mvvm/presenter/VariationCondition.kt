/*
 * Single-method callback passing a value string, an Int position and a variationHeading string.
 */
package app.elrorex.android.Mvvm.presenter

interface VariationCondition {
    fun selectVariation(value: String, position: Int, variationHeading: String)
}

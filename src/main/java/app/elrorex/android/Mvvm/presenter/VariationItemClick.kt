/*
 * Single-method callback; adapterClick passes one value string, so a class implementing
 * PageClickInterface too gets two overloads.
 */
package app.elrorex.android.Mvvm.presenter

interface VariationItemClick {
    fun adapterClick(value: String)
}

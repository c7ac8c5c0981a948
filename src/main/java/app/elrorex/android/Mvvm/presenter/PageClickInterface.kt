/*
 * Single-method callback; adapterClick passes a value, an id and a title as strings.
 */
package app.elrorex.android.Mvvm.presenter

interface PageClickInterface {
    fun adapterClick(value: String, id: String, title: String)
}

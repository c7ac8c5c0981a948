/*
 * Single-method callback; sortClick passes one id string to its implementer.
 */
package app.elrorex.android.Mvvm.presenter

interface SortClick {
    fun sortClick(id: String)
}

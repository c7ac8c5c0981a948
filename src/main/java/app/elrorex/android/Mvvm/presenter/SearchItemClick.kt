/*
 * Single-method callback; searchClick passes value_ and text, both strings.
 */
package app.elrorex.android.Mvvm.presenter

interface SearchItemClick {
    fun searchClick(value_: String, text: String)
}

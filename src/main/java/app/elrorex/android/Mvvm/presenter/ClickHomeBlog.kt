/*
 * Single-method callback passing a sectionNameLbel string, a sticky Boolean and a type string.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickHomeBlog {
    fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String)
}

/*
 * Single-method callback; languageClick passes one code string to its implementer.
 */
package app.elrorex.android.Mvvm.presenter

interface SelectMultiLanguage {
    fun languageClick(code: String)
}

/*
 * Single-method callback passing two strings, iv_back and dashboard, to its implementer.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickHomeCart {
    fun clickHomeCart(iv_back: String, dashboard: String)
}

/*
 * Single-method callback taking iv_back and dashboard strings, the same shape as clickHomeCart.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickHomePageMore {
    fun clickHomePageMore(iv_back: String, dashboard: String)
}

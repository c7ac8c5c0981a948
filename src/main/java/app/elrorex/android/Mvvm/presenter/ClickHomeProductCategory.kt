/*
 * Single-method callback taking iv_back and dashboard strings; overrides must use the name
 * clickHOmeProductCategory exactly as written.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickHomeProductCategory {
    fun clickHOmeProductCategory(iv_back: String, dashboard: String)
}

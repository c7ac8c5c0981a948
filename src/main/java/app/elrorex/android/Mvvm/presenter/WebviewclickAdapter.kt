/*
 * Single-method callback; _ClickMethod passes one value string to its implementer.
 */
package app.elrorex.android.Mvvm.presenter

interface WebviewclickAdapter {
    fun _ClickMethod(value: String)
}

/*
 * Single-method callback; clickOrderList passes one id string to its implementer.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickOrderDetails {
    fun clickOrderList(id: String)
}

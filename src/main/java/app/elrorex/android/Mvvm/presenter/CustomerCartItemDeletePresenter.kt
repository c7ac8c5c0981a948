/*
 * Single-method callback; CartItemDelete passes a status string, and overrides must keep the
 * capitalized name.
 */
package app.elrorex.android.Mvvm.presenter

interface CustomerCartItemDeletePresenter {
    fun CartItemDelete(status: String)
}

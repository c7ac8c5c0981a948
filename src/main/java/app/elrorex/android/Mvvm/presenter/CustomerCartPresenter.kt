/*
 * Single-method callback; Cart passes one id string to its implementer.
 */
package app.elrorex.android.Mvvm.presenter

interface CustomerCartPresenter {
    fun Cart(id: String)
}

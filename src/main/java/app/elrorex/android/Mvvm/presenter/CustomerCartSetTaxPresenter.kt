/*
 * Single-method callback; setCartTax passes tax and total as Double values.
 */
package app.elrorex.android.Mvvm.presenter

interface CustomerCartSetTaxPresenter {
    fun setCartTax(tax: Double, total: Double)
}

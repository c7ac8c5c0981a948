/*
 * Single-method callback; _clickProduct passes one Int value to its implementer.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickProductDetailsPage {
    fun _clickProduct(value: Int)
}

/*
 * Single-method callback passing id, method_id and title strings plus a Float cost.
 */
package app.elrorex.android.Mvvm.presenter

interface ShippingMethodsClick {
    fun methodclick(id: String, method_id: String, cost: Float, title: String)
}

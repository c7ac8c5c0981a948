/*
 * Single-method callback; methodclick passes an id and a title, both strings.
 */
package app.elrorex.android.Mvvm.presenter

interface PaymentMethodsClick {
    fun methodclick(id: String, title: String)
}

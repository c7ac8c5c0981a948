/*
 * Single-method callback contract; cancelClick hands the implementer an orderId string.
 */
package app.elrorex.android.Mvvm.presenter

interface CancelClick {
    fun cancelClick(orderId: String)
}

/*
 * Single-method callback; cancelClick takes no arguments and returns nothing.
 */
package app.elrorex.android.Mvvm.presenter

interface DeleteCouponAndReward {
    fun cancelClick()
}

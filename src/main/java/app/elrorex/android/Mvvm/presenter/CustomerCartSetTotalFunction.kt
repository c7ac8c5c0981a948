/*
 * Single-method callback passing totalAmount and totalAmountRewards, both as Double values.
 */
package app.elrorex.android.Mvvm.presenter

interface CustomerCartSetTotalFunction {
    fun cartSetTotal(totalAmount: Double, totalAmountRewards: Double)
}

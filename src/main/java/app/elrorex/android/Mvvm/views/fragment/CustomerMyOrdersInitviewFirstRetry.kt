/*
 * Retries the failed page load of the adapter it was given when invoked.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.adapter.MyOrders.MyOrderListPageAdapter

class CustomerMyOrdersInitviewFirstRetry(private val adapter: MyOrderListPageAdapter) : () -> Unit {
    override fun invoke() {
        adapter.retry()
    }
}

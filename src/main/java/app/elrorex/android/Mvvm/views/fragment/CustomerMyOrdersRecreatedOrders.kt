/*
 * Shows the orders list, hands a new page stream to the shared paging adapter, and after a delay
 * on the calling thread switches the progress indicator to the empty layout or to the list. The
 * delayed check reads the adapter's item count at that moment.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

suspend fun CustomerMyOrdersFragment.showRecreatedOrders(data: PagingData<CustomerMyOrdersPaggerModel>) {
    CustomerMyOrdersFragment.myOrdersRecyclerView!!.visibility = View.VISIBLE
    // The no-argument Handler posts to the current thread's Looper, so this must run on a Looper
    // thread such as the main thread.
    val handler = Handler()
    val delay = 7000 // 1000 milliseconds == 1 second
    // Waits seven seconds, longer than the initial load, before judging whether any orders
    // arrived. The empty layout is hidden again once orders arrive.
    handler.postDelayed({
        if (myOrderListPageAdapter.itemCount.toString().equals("0")) {
            CustomerMyOrdersFragment.noOrderLay!!.visibility = View.VISIBLE
            CustomerMyOrdersFragment.progress!!.visibility = View.GONE
            // The observer is added only when the list is still empty, and it unregisters itself
            // on the first insertion, so it hides the empty layout once.
            myOrderListPageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    CustomerMyOrdersFragment.noOrderLay?.visibility = View.GONE
                    myOrderListPageAdapter.unregisterAdapterDataObserver(this)
                }
            })
        } else {
            CustomerMyOrdersFragment.progress!!.visibility = View.GONE
            // Also hides the empty layout in case an earlier call left it visible.
            CustomerMyOrdersFragment.noOrderLay!!.visibility = View.GONE

        }

    }, delay.toLong())
    Log.e("response", data.toString())
    // Logged before submitData, because submitData suspends while the adapter consumes this
    // stream.
    myOrderListPageAdapter.submitData(data)

}

package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

suspend fun CustomerMyOrdersFragment.showInitialOrders(data: PagingData<CustomerMyOrdersPaggerModel>) {
    CustomerMyOrdersFragment.myOrdersRecyclerView!!.visibility = View.VISIBLE
    val handler = Handler()
    val delay = 5000 // 1000 milliseconds == 1 second
    // After five seconds, shows the empty layout if the adapter holds no items; the progress
    // indicator is hidden either way. The empty layout is hidden again once orders arrive.
    handler.postDelayed({
        // Compares the item count as text, so only a count of exactly zero counts as empty.
        if (myOrderListPageAdapter.itemCount.toString().equals("0")) {
            CustomerMyOrdersFragment.noOrderLay!!.visibility = View.VISIBLE
            CustomerMyOrdersFragment.progress!!.visibility = View.GONE
            myOrderListPageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    CustomerMyOrdersFragment.noOrderLay?.visibility = View.GONE
                    myOrderListPageAdapter.unregisterAdapterDataObserver(this)
                }
            })
        } else {
            CustomerMyOrdersFragment.progress!!.visibility = View.GONE
        }

    }, delay.toLong())
    Log.e("response", data.toString())
    // submitData suspends while this paging generation is collected, so the delayed check must be
    // posted before this call.
    myOrderListPageAdapter.submitData(data)

}

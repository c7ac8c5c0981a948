/*
 * Submits a PagingData generation to the paging adapter and schedules a check 10000 ms later. That
 * check clears the filter and sort preference strings and toggles between the no-products view and
 * the list, based on the item count at that point.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

internal suspend fun ProductListScreenFragment.setupFilterAndShortingCollector4(it: PagingData<ProductPaggingResonseModel>) {
    // The Handler takes the calling thread's Looper, so that thread needs one, and it also runs
    // the posted block.
    val handler = Handler()
    // Clear the stored filter/sort and update the empty-state views after the delay
    handler.postDelayed({
        NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
        NewSharedPreference.getInstance().putString("shortingValue", "")
        // This is the string form of itemCount == 0. A count of 0 shows the empty state, and a
        // count of 5 makes the recycler visible.
        if (pagginProductAdapter.itemCount.toString() == "0") {
            _relativeNoProductFound!!.visibility = View.VISIBLE
            _recyclerProducts!!.visibility = View.GONE
            _productProgress!!.visibility = View.GONE
            Log.e("sizeProduct", pagginProductAdapter.itemCount.toString())
            showListWhenProductsArrive()
        } else {
            _productProgress!!.visibility = View.GONE
            _relativeNoProductFound!!.visibility = View.GONE
            _recyclerProducts!!.visibility = View.VISIBLE
        }
        _productProgress!!.visibility = View.GONE
    }, 10000)
    // Scheduling precedes this call because submitData suspends while the generation is displayed.
    pagginProductAdapter.submitData(it)
}

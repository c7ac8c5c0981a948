/*
 * Extension on ProductListScreenFragment that takes one PagingData of products. It shows the
 * product list at once and posts a check to run 10000 ms later, then passes the data to the paging
 * adapter. The check reads the adapter's item count to choose between the list and the no-product
 * view, and on a non-empty result it saves the current search keyword.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference

suspend fun ProductListScreenFragment.onProductPages
        (it: PagingData<ProductPaggingResonseModel>)
{
    _recyclerProducts!!.visibility = View.VISIBLE
    // The no-argument Handler binds to the calling thread's Looper, so this function must run on a
    // thread that has one.
    val handler = Handler()
    // Once the pages had time to load, show either the list or the "no product found" view
    handler.postDelayed({
        try {
            if (pagginProductAdapter.itemCount.toString() == "0") {
                _productProgress!!.visibility = View.GONE
                _relativeNoProductFound!!.visibility = View.VISIBLE
                _recyclerProducts!!.visibility = View.GONE
                Log.e("sizeProduct", pagginProductAdapter.itemCount.toString())
            } else {
                _productProgress!!.visibility = View.GONE
                _relativeNoProductFound!!.visibility = View.GONE
                _recyclerProducts!!.visibility = View.VISIBLE
                if (!_searchKeyWord.equals("")) {
                    searchList = NewSharedPreference.getInstance()
                        .getSearchArrayList()
                    // A keyword already in the stored list is skipped, so each keyword is saved
                    // only once.
                    if (!searchList!!.contains(_searchKeyWord.toString())) {
                        searchList!!.add(_searchKeyWord.toString())
                        NewSharedPreference.getInstance()
                            .setSearchArrayList(searchList!!)
                    }
                }
            }
        } catch (e: Exception) {

        }
    }, 10000)
    // This comes after postDelayed, so the 10000 ms delay starts before the data is submitted.
    pagginProductAdapter.submitData(it)
}

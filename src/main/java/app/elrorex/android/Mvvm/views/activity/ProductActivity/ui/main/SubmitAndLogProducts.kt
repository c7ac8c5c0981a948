/*
 * Hands a page stream to the product adapter and, ten seconds later, shows either the product list
 * or the empty-state view, saving a non-empty search keyword to shared preferences when products
 * exist. The empty branch registers a one-shot observer that restores the list if items are
 * inserted afterwards.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference

suspend fun ProductListScreenFragment.submitAndLogProducts(data: PagingData<ProductPaggingResonseModel>)
{
    // This is posted before the suspending submitData, so the check is scheduled without waiting
    // for that call to return.
    Handler().postDelayed(Runnable {
        _productProgress!!.visibility=View.GONE

        // The count is compared as text: 0 gives "0" and takes the empty branch, while 25 gives
        // "25" and takes the list branch.
        if (pagginProductAdapter!!.itemCount.toString().equals("0"))
        {
            _relativeNoProductFound!!.visibility=View.VISIBLE
            _recyclerProducts!!.visibility=View.GONE
            _productProgress!!.visibility=View.GONE

            Log.e("sizeProduct",pagginProductAdapter!!.itemCount.toString())
            showListWhenProductsArrive()
        }
        else
        {
            _relativeNoProductFound!!.visibility=View.GONE
            _recyclerProducts!!.visibility=View.VISIBLE
            _productProgress!!.visibility=View.GONE
            if (_searchKeyWord!=""){

                searchList=NewSharedPreference.getInstance().searchArrayList
                // The keyword is appended, and the list written back, only when it is absent:
                // ["shoes"] plus "bags" saves ["shoes","bags"].
                if (searchList!!.contains(_searchKeyWord.toString()))
                {

                }
                else{
                    searchList!!.add(_searchKeyWord.toString())
                    NewSharedPreference.getInstance().searchArrayList=searchList!!
                }

            }
        }



    }, 10000L)
    Log.e("Response",data.toString())
    pagginProductAdapter.submitData(data)
}

/**
 * Shows the list again, and hides the empty-state view, if products arrive after the delayed check.
 */
internal fun ProductListScreenFragment.showListWhenProductsArrive() {
    pagginProductAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            _relativeNoProductFound?.visibility=View.GONE
            _recyclerProducts?.visibility=View.VISIBLE
            // Unregistering here makes the observer fire only once.
            pagginProductAdapter.unregisterAdapterDataObserver(this)
        }
    })
}

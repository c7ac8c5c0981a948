/*
 * Submits a page stream to the product adapter and, ten seconds later, sets the empty-state view,
 * list and progress indicator by item count. It adds a non-empty search keyword to the stored
 * search list if it is new.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference

suspend fun ProductListScreenFragment.submitProductsWithRecycler(data: PagingData<ProductPaggingResonseModel>)
{
    Handler().postDelayed({
        // A count of 0 shows the empty view and registers the observer that hides it on the first
        // insertion.
        if (pagginProductAdapter!!.itemCount.toString().equals("0"))
        {
            _relativeNoProductFound!!.visibility= View.VISIBLE
            _recyclerProducts!!.visibility= View.GONE
            _productProgress!!.visibility=View.GONE

            Log.e("sizeProduct",pagginProductAdapter!!.itemCount.toString())
            showListWhenProductsArrive()
        }
        else
        {
            _relativeNoProductFound!!.visibility= View.GONE
            _recyclerProducts!!.visibility=View.VISIBLE
            _productProgress!!.visibility=View.GONE
            if (_searchKeyWord!=""){
                searchList=NewSharedPreference.getInstance().searchArrayList
                if (searchList!!.contains(_searchKeyWord.toString()))
                {
                }
                else{
                    searchList!!.add(_searchKeyWord.toString())
                    NewSharedPreference.getInstance().searchArrayList=searchList!!
                }
            }
        }

        _productProgress!!.visibility=View.GONE
        // The list is made visible after either branch, so in the empty case it shows alongside
        // the empty-state view.
        _recyclerProducts!!.visibility= View.VISIBLE
    }, 10000L)
    pagginProductAdapter.submitData(data)
}

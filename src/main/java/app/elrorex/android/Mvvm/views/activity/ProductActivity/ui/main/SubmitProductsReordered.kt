/*
 * After submitting a page stream to the product adapter, waits ten seconds and then picks the list
 * or the empty-state view by item count. On a non-empty result it stores the search keyword in
 * shared preferences once.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import android.util.Log

suspend  fun ProductListScreenFragment.submitProductsReordered(data:PagingData<ProductPaggingResonseModel>)
{
    Handler().postDelayed({
        // An itemCount of 0 becomes "0" and selects the empty view plus the one-shot observer that
        // restores the list on a later insertion; any other count shows the list.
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
            _productProgress!!.visibility=View.GONE
            _recyclerProducts!!.visibility=View.VISIBLE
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

        // The progress indicator is hidden whichever branch ran.
        _productProgress!!.visibility= View.GONE
    }, 10000L)

    pagginProductAdapter.submitData(data)
}

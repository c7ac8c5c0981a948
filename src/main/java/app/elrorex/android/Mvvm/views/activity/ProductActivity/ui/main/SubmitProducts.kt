/*
 * Passes a page stream to the product adapter and, after ten seconds, shows either the list or the
 * empty-state view, saving the search keyword to shared preferences when products exist. An empty
 * result registers showListWhenProductsArrive, so later inserts reveal the list.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference

suspend fun ProductListScreenFragment.submitProducts(data: PagingData<ProductPaggingResonseModel>)
{
    // This is scheduled before the suspending submitData so it does not wait on that call, and
    // itemCount is read only when the delay ends.
    Handler().postDelayed({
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
            _productProgress!!.visibility=View.GONE
            _relativeNoProductFound!!.visibility=View.GONE
            _recyclerProducts!!.visibility=View.VISIBLE
            if (_searchKeyWord!=""){

                searchList=NewSharedPreference.getInstance().searchArrayList
                    // A keyword that is already stored is not added twice.
                    if (searchList!!.contains(_searchKeyWord.toString()))
                    {

                    }
                else{
                    searchList!!.add(_searchKeyWord.toString())
                    NewSharedPreference.getInstance().searchArrayList=searchList!!
                }
            }
        }
        _productProgress!!.visibility= View.GONE
    }, 10000L)
    pagginProductAdapter.submitData(data)
}

/*
 * Each text change filters checkout.shippingAdapter, which must already be set or !! throws, and
 * then shows the list. Both callbacks return false, so the SearchView still performs its default
 * handling.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutShippingSearchListener(private val checkout: CustomerCustomCheckout, private val listView: ListView) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        checkout.shippingAdapter!!.filter.filter(newText)
        listView.visibility = View.VISIBLE
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}

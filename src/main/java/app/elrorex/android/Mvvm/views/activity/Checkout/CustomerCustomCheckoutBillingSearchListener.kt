/*
 * Each text change filters checkout.adapter, which must already be set or !! throws, and then
 * makes the list visible. Returning false in both callbacks leaves the SearchView's default
 * handling in place.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutBillingSearchListener(private val checkout: CustomerCustomCheckout, private val listView: ListView) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        checkout.adapter!!.filter.filter(newText)
        listView.visibility = View.VISIBLE
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}

/*
 * Each text change in the SearchView filters activity.adapter, which must already be set or !!
 * throws, and shows the list. Both callbacks return false, so the SearchView keeps its default
 * handling.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerAdditionalFieldsSearchListener(private val activity: CustomerAdditionalFieldsActivity, private val listView: ListView) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        activity.adapter!!.filter.filter(newText)
        listView.visibility = View.VISIBLE
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}

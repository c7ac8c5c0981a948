/*
 * Shows sort option titles in a RecyclerView and reports a tapped row to the SortClick callback as
 * a sort key string. The key comes only from the row's position, not from its title text, so the
 * order of sortList has to match the fixed mapping in onBindViewHolder. Rows beyond index 5 show
 * their title but send nothing when tapped.
 */
package app.elrorex.android.Mvvm.adapter.FilterAndSort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.presenter.SortClick
import app.elrorex.android.R

class CustomerSortAdapter(val sortList: ArrayList<String>,
                          var sortClick: SortClick) :
    RecyclerView.Adapter<CustomerSortAdapter.ViewHolder>() {
    /**
     * Appends the given titles after the existing ones, so passing the same list twice shows each
     * title twice; no change notification is sent from here.
     */
    fun updateSortList(sortList_: ArrayList<String>) {
        sortList.addAll(sortList_)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ll_shorting = itemView.findViewById<RelativeLayout>(R.id.ll_shorting)
        var header_id = itemView.findViewById<TextView>(R.id.header_id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_sort_types, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val shortTitle = sortList[position]
        holder.header_id.text = shortTitle

        // Row position selects the sort key
        holder.ll_shorting.setOnClickListener {
            // The position is captured when the row is bound; for example, tapping the sixth row
            // (index 5) sends "price-desc", and the seventh sends nothing.
            when (position) {
                0 -> sortClick.sortClick("rating")
                1 -> sortClick.sortClick("menu_order")
                2 -> sortClick.sortClick("popularity")
                3 -> sortClick.sortClick("date")
                4 -> sortClick.sortClick("price")
                5 -> sortClick.sortClick("price-desc")
            }
        }
    }
    override fun getItemCount(): Int {
        return sortList.size
    }
}

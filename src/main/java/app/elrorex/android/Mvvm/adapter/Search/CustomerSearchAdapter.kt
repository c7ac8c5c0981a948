/*
 * Lists saved search terms, one row each. Tapping a row sends the term to SearchItemClick with "1"
 * as the first argument. Tapping its clear area sends the same term to RemoveSearchItemClick. The
 * adapter never changes arrayList itself.
 */
package app.elrorex.android.Mvvm.adapter.Search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.R

class CustomerSearchAdapter(val arrayList: List<String>, var searchItemClick: SearchItemClick, var removeSearchItemClick: RemoveSearchItemClick) :
    RecyclerView.Adapter<CustomerSearchAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text_search: TextView = itemView.findViewById(R.id.text_search)
        var iv_clear: ImageView = itemView.findViewById(R.id.iv_clear)
        var rv_clickcard: RelativeLayout = itemView.findViewById(R.id.rv_clickcard)
        var iv_clearRelate: RelativeLayout = itemView.findViewById(R.id.iv_clearRelate)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.infulate_searchhistory, parent, false)
        return ViewHolder(v)
    }

    /**
     * Listeners are set again on every bind, so a recycled row reports the term it is showing now,
     * not the one it held before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: String = arrayList.get(position)
        holder.text_search.text = data

        holder.rv_clickcard.setOnClickListener {
            searchItemClick.searchClick("1", data)
        }
        // The listener sits on the RelativeLayout around iv_clear, not on the image, so taps
        // anywhere in that area count.
        holder.iv_clearRelate.setOnClickListener {
            removeSearchItemClick.remove(data)
        }

    }

    /**
     * The size of the list passed in; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

}

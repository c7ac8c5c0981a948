/*
 * Lists filter categories (CustomerExtraData), one row per entry. Each row shows the category's
 * label and the names of stored brand selections whose listId equals the category id, joined by
 * commas. Tapping a row opens CustomerBrandsActivity with the row's position, id and label as
 * extras. There, the id sent as positionSelected is the one the brands adapter writes into listId
 * when a brand is checked.
 */
package app.elrorex.android.Mvvm.adapter.FilterAndSort

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerBrandsActivity
import app.elrorex.android.R

class CustomerFilterListAdapter(
    var mContext: Context,
    var filtersList: ArrayList<CustomerExtraData>
) :
    RecyclerView.Adapter<CustomerFilterListAdapter.ViewHolder>() {

    var nameSelected: String? = ""
    /**
     * Replaces the contents in place without notifying, so the caller must trigger the refresh.
     */
    fun getFilterList(filtersList_: ArrayList<CustomerExtraData>) {
        this.filtersList.clear()
        filtersList.addAll(filtersList_)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.filter_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = filtersList[position]

        holder.filterItem.setText(data.label.toString())

        // nameSelected is a single field shared by all rows. It is reset here so each row builds
        // its text from empty.
        nameSelected = ""
        holder.select.setText(nameSelected.toString())
        // Reverses the shared selection list in place on every bind
        NewSharedPreference.getInstance().customerSelectBrandArrayList.reverse()


        // For example, stored entries named A and B with listId equal to this row's id give the
        // text "A", then "A,B". An entry that throws is skipped.
        for (i in 0 until NewSharedPreference.getInstance().customerSelectBrandArrayList.size) {
            val data = filtersList[position]
            try {
                if (NewSharedPreference.getInstance().customerSelectBrandArrayList[i].listId == data.id) {
                    if (nameSelected == ""){
                        nameSelected = NewSharedPreference.getInstance().customerSelectBrandArrayList[i].name.toString()
                    }else{
                        nameSelected += ","+ NewSharedPreference.getInstance().customerSelectBrandArrayList[i].name
                    }
                   // A row with no matching selection keeps the empty text set above.
                   holder.select.setText(nameSelected.toString())

                }
            } catch (e: Exception) {
            }

        }
        val isEmpty = NewSharedPreference.getInstance().customerSelectBrandArrayList.isEmpty()

        holder.itemBrand.setOnClickListener {
            val intent = Intent(mContext, CustomerBrandsActivity::class.java)
            Log.e("filtersList", position.toString())
            // The position is sent as a string. positionSelected and positionElement carry the
            // same id, the first in the id's own type and the second as a string.
            intent.putExtra("position", position.toString())
            intent.putExtra("positionSelected", data.id)
            intent.putExtra("positionElement", data.id.toString())
            intent.putExtra("label", data.label.toString())
            mContext.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return filtersList.size
    }

    /**
     * Looks up the row views once per holder, so binds reuse them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemBrand = itemView.findViewById<RelativeLayout>(R.id.itemBrand)
        var filterItem = itemView.findViewById<TextView>(R.id.filterItem)
        var select = itemView.findViewById<TextView>(R.id.select)
    }
}

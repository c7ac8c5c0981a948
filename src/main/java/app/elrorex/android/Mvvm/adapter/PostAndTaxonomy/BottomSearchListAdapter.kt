/*
 * Supplies a RecyclerView with one row per BottomSearchListData item, inflating the same vertical
 * category layout for each. Binding hides the row's arrow and shows the item's title as plain
 * text. updateAppList adds to the same list that getItemCount and onBindViewHolder read.
 */
package app.elrorex.android.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.BottomSearchListData
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.R

class BottomSearchListAdapter(var itemList: ArrayList<BottomSearchListData>, var context: Context,
                              var categoryClickMethod: CategoryClickMethod) : RecyclerView.Adapter<BottomSearchListAdapter.AppListViewHolder>() {
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    /**
     * Adds to the end of itemList in place, so existing items keep their positions.
     */
    fun updateAppList(newAppList: List<BottomSearchListData>) {
        itemList.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        return AppListViewHolder(view)
    }
    override fun getItemCount(): Int {
        return itemList.size
    }


    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // This runs on every bind, so each row has its arrow hidden whatever state a reused holder
        // had.
        holder._dataItemArrow.visibility = View.GONE
        holder.bind(itemList[position])
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)
        fun bind(searchItem: BottomSearchListData) {
            var TitleName: String
            try {
                // fromHtml parses the markup and toString keeps only the text, so a title of "Tea
                // &amp; Cake" shows as "Tea & Cake". An empty title gives an empty label.
                TitleName = if (searchItem.title.toString().isNotEmpty())  android.text.Html.fromHtml(searchItem.title.toString()).toString() else ""
            } catch (e: Exception) {
                // If the conversion fails, the label is left blank and the bind still completes.
                TitleName = ""
            }

            _menuItemName.text = TitleName
        }

    }
}

/*
 * Shows top-level blog categories as rows in a RecyclerView. Each row shows the category name with
 * HTML entities decoded. An arrow appears when the category has children. A tap reports the
 * category's id, name and two numbers to the click callback, and those numbers depend on whether
 * children exist.
 */
package app.elrorex.android.Mvvm.adapter.BlogCategory

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.R

class CustomeBlogListCategoryFirstAdapter(
    var itemList: ArrayList<CustomerCategoryResponseModel>,
    var context: Context,
    var categoryClickMethod: CategoryClickMethod
) :
    RecyclerView.Adapter<CustomeBlogListCategoryFirstAdapter.AppListViewHolder>() {

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"


    /**
     * Clears and refills the same ArrayList passed in at construction, so a caller holding that
     * list sees the change. If newAppList is itemList itself, clear empties it first and the list
     * stays empty.
     */
    fun updateAppList(newAppList: List<CustomerCategoryResponseModel>) {
        itemList.clear()
        itemList.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_product_and_blog_category_vertically,
            parent, false
        )
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }


    /**
     * Every item needs a non-null children list, since the !! checks here and in the click handler
     * throw on null; term_id must be non-null too.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        if (itemList[position].children!!.isEmpty()){
            holder._dataItemArrow.visibility=View.GONE
        }else{
            holder._dataItemArrow.visibility=View.VISIBLE
        }
        // The listener captures the position from this bind, so a tap reports the item that was at
        // that index when the row was last bound.
        holder._relativeCategoryClick.setOnClickListener {
            if (itemList[position].children!!.isEmpty()){
                // A category without children sends 2 and 5. One with children sends 1 and 0, and
                // 0 is used whatever the row index is.
                categoryClickMethod._categoryClickMethod(itemList[position].term_id!!,itemList[position].name.toString(),2,5)
            }else{
                categoryClickMethod._categoryClickMethod(itemList[position].term_id!!,itemList[position].name.toString(),1,0)
            }
        }
        holder.bind(itemList[position])

    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)


        fun bind(category: CustomerCategoryResponseModel) {
            // The name is parsed as HTML so entities such as &amp; show as plain text; markup is
            // dropped.
            _menuItemName.text = Html.fromHtml(category.name.toString()).toString()
        }
    }
}

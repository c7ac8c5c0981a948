/*
 * Shows one level of child categories in a RecyclerView, using the same row layout as the
 * top-level list. Each row shows the child's decoded name and, when it has children of its own, an
 * arrow. A tap sends the child's term_id, name and two numbers to the click callback. Unlike the
 * top-level adapter, updates add to the list and never clear it.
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

class CustomeBlogListCategorySecondAdapter(
    var itemList: ArrayList<CustomerCategoryResponseModel.Childrens>,
    var context: Context,
    var categoryClickMethod: CategoryClickMethod
) :
    RecyclerView.Adapter<CustomeBlogListCategorySecondAdapter.AppListViewHolder>() {

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"


    /**
     * Adds after the current items without clearing, so calling this twice with the same list
     * shows every child twice.
     */
    fun updateAppList(newAppList: List<CustomerCategoryResponseModel.Childrens>) {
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
     * Each child needs a non-null childrens list; the !! checks here and in the click handler
     * throw on null.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        if (itemList[position].childrens!!.isEmpty()){
            holder._dataItemArrow.visibility=View.GONE
        }else{
            holder._dataItemArrow.visibility=View.VISIBLE
        }
        // The position is captured when the row is bound, and for a child with children it is
        // passed on as the last argument.
        holder._relativeCategoryClick.setOnClickListener {
            if (itemList[position].childrens!!.isEmpty()){
                // A leaf child sends 2 and 5. A child with children at row 3 sends 1 and 3, where
                // the top-level adapter sends 0.
                categoryClickMethod._categoryClickMethod(itemList[position].term_id,itemList[position].name.toString(),2,5)
            }else{
                categoryClickMethod._categoryClickMethod(itemList[position].term_id,itemList[position].name.toString(),1,position)
            }
        }
        holder.bind(itemList[position])

    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)


        fun bind(category: CustomerCategoryResponseModel.Childrens) {
            _menuItemName.text = Html.fromHtml(category.name.toString()).toString()
        }
    }
}

/*
 * Shows a list of category children as RecyclerView rows. Each row shows the child's name with
 * HTML entities decoded, plus an arrow that is visible only when that child has its own non-empty
 * childrens list. Tapping a row's _relativeCategoryClick area sends the child's term_id and name
 * to CategoryClickMethod, with 2 as the third argument. The fourth argument is the row index when
 * the child has children and 5 when it has none. Rows read itemList by index both when they are
 * bound and again when they are tapped.
 */
package app.elrorex.android.Mvvm.adapter.ProductCategory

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

/**
 * The constructor's ArrayList is kept by reference, so updateAppList changes the caller's list as
 * well.
 */
class CustomeProductListSecondFirstAdapter(var itemList: ArrayList<CustomerCategoryResponseModel.Childrens>, var context: Context, var categoryClickMethod: CategoryClickMethod) : RecyclerView.Adapter<CustomeProductListSecondFirstAdapter.AppListViewHolder>() {

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"

    fun updateAppList(newAppList: List<CustomerCategoryResponseModel.Childrens>) {
        itemList.clear()
        itemList.addAll(newAppList)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)

        fun bind(portalAppModel: CustomerCategoryResponseModel.Childrens) {
            var input=portalAppModel.name.toString()
            // Html.fromHtml decodes entities and drops tags, so a name like "A &amp; B" shows as
            // "A & B".
            var orig= Html.fromHtml(input).toString()
            _menuItemName.text = orig.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false))
    }
    override fun getItemCount() = itemList.size
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // The `!!` throws a NullPointerException when an item's childrens is null. An empty list
        // only hides the arrow.
        var category= itemList[position].childrens!!

        if(category.isEmpty())
            holder._dataItemArrow.visibility=View.GONE
        else
            holder._dataItemArrow.visibility=View.VISIBLE

        // The lambda captures this bind's position and reads itemList again at tap time, so it
        // acts on whatever item is at that index when tapped.
        holder._relativeCategoryClick.setOnClickListener {
            var category= itemList[position].childrens!!
            if(!category.isEmpty())
                // For example, a child at index 3 that has children passes (term_id, name, 2, 3).
                // One without children passes (term_id, name, 2, 5) whatever its index.
                categoryClickMethod._categoryClickMethod(itemList[position].term_id,itemList[position].name.toString(),2,position)
            else
                categoryClickMethod._categoryClickMethod(itemList[position].term_id,itemList[position].name.toString(),2,5)


        }
        holder.bind(itemList[position])
    }
}

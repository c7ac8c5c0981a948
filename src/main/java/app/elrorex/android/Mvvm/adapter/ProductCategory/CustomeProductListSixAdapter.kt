/*
 * Shows a deeper level of category children, of type Childrenes2, as RecyclerView rows. Each row
 * shows the name with only "&amp;" decoded, and the arrow shows only when childrens4 is non-empty.
 * Tapping anywhere on a row's parentLayout calls CategoryClickMethod. An item with children sends
 * (term_id, name, 1, index) and an item without sends (term_id, name, 2, 5). The list is replaced
 * in place through updateAppList, and rows look up itemList by index when bound and again when
 * tapped.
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

class CustomeProductListSixAdapter(
    var itemList: ArrayList<CustomerCategoryResponseModel.Childrenes2>,
    var context: Context,
    var categoryClickMethod: CategoryClickMethod
) : RecyclerView.Adapter<CustomeProductListSixAdapter.AppListViewHolder>() {


    var stringStatus: String? = "2";
    var statusPosition: String? = "0";
    val positions: Int? = 0
   /**
    * Clears and refills the same ArrayList given to the constructor, so the caller's list changes
    * as well. An empty newAppList leaves zero rows.
    */
   fun updateAppList(newAppList: List<CustomerCategoryResponseModel.Childrenes2>, position: Int) {
        itemList.clear()
           itemList.addAll(newAppList)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)
        var  parentLayout = view.findViewById<RelativeLayout>(R.id.parentLayout)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _relativeCategoryClick =
            view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)

        fun bind(portalAppModel: CustomerCategoryResponseModel.Childrens) {
            var input = portalAppModel.name.toString()
            var orig = Html.fromHtml(input).toString()
            _menuItemName.text = orig.toString()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        )
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // The `!!` throws when childrens4 is null, so every item must carry a list, even an empty
        // one.
        var category = itemList[position].childrens4!!

        if (category.isEmpty())
            holder._dataItemArrow.visibility = View.GONE
        else
            holder._dataItemArrow.visibility = View.VISIBLE
        // Decodes only "&amp;". Other entities stay as raw text, unlike bind's Html.fromHtml. Any
        // exception leaves the previous text on a recycled row.
        try {
            holder._menuItemName.text =
                itemList[position].name.toString().replace("&amp;", "&")
        } catch (ex: Exception) {
        }

        // The listener sits on parentLayout, not _relativeCategoryClick. The captured position is
        // resolved against itemList at tap time.
        holder.parentLayout.setOnClickListener {
            var category = itemList[position].childrens4!!
            // Worked case at index 4: no childrens4 passes (term_id, name, 2, 5), while a
            // non-empty childrens4 passes (term_id, name.toString(), 1, 4). The empty branch
            // passes name as it is, without toString.
            if(category.isEmpty()) categoryClickMethod._categoryClickMethod(
                itemList[position].term_id,
                itemList[position].name, 2, 5
            )
            else
                categoryClickMethod._categoryClickMethod(itemList[position].term_id,itemList[position].name.toString(),1,position)

        }

    }
}

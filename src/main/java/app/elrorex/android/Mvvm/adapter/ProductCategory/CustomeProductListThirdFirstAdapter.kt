/*
 * Shows a further level of category children, of type Childrensss, as RecyclerView rows. The logic
 * matches the Six adapter but reads childrens1. The arrow shows only when childrens1 is non-empty,
 * and the name has only "&amp;" replaced by "&". Tapping a row's parentLayout sends term_id and
 * name to CategoryClickMethod: (…, 1, index) when the item has children and (…, 2, 5) when it has
 * none. updateAppList clears and refills itemList in place, and each tap reads itemList again at
 * the position captured when the row was bound.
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
 * itemList is the caller's ArrayList, kept by reference, so updateAppList mutates it for the
 * caller too.
 */
class CustomeProductListThirdFirstAdapter(
    var itemList: ArrayList<CustomerCategoryResponseModel.Childrensss>,
    var context: Context,
    var categoryClickMethod: CategoryClickMethod
) : RecyclerView.Adapter<CustomeProductListThirdFirstAdapter.AppListViewHolder>() {

    var stringStatus: String? = "2";
    var statusPosition: String? = "0";
    val positions: Int? = 0

    /**
     * The old contents are dropped before the new ones are added, so passing an empty list leaves
     * zero rows.
     */
    fun updateAppList(newAppList: List<CustomerCategoryResponseModel.Childrensss>, position: Int) {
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
        // The `!!` throws a NullPointerException if an item's childrens1 is null. Only an empty
        // list is treated as having no children.
        var category = itemList[position].childrens1!!

        if (category.isEmpty())
            holder._dataItemArrow.visibility = View.GONE
        else
            holder._dataItemArrow.visibility = View.VISIBLE
        // Only "&amp;" is decoded. There is no try here, so a failure here aborts the bind.
        holder._menuItemName.text = itemList[position].name.toString().replace("&amp;", "&")
        // The position is captured at bind time and looked up again in itemList when the row is
        // tapped.
        holder.parentLayout.setOnClickListener {
            var category = itemList[position].childrens1!!
            // For example, an item at index 2 with an empty childrens1 passes (term_id, name, 2,
            // 5), and with a non-empty one passes (term_id, name.toString(), 1, 2).
            if(category.isEmpty()) categoryClickMethod._categoryClickMethod(
                itemList[position].term_id,
                itemList[position].name, 2, 5
            )
            else
                categoryClickMethod._categoryClickMethod(itemList[position].term_id,itemList[position].name.toString(),1,position)

        }
    }

}

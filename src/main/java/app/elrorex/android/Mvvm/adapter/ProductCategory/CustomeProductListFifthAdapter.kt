/*
 * Shows a list of Childrenes1 category entries in a RecyclerView and reports row taps through
 * CategoryClickMethod. onBindViewHolder sets each row's text with only "&amp;" decoded, shows the
 * arrow when childrens3 has entries, and puts one listener on the whole row. That listener picks
 * the call's last two arguments from whether childrens3 is empty, and passes the row's adapter
 * position when it is not. The list belongs to the caller and is refilled in place by
 * updateAppList.
 */
package app.elrorex.android.Mvvm.adapter.ProductCategory

import android.annotation.SuppressLint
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

class CustomeProductListFifthAdapter(
    var itemList: ArrayList<CustomerCategoryResponseModel.Childrenes1>,
    var context: Context,
    var categoryClickMethod: CategoryClickMethod
) :
    RecyclerView.Adapter<CustomeProductListFifthAdapter.AppListViewHolder>() {

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"

    val positions: Int? = 0
    /**
     * Clears and refills the shared itemList with newAppList. RecyclerView is not told here, so
     * rows stay as drawn until the caller refreshes the view.
     */
    fun updateAppList(newAppList: List<CustomerCategoryResponseModel.Childrenes1>, positions: Int) {
        itemList.clear()
        itemList.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // childrens3 must be non-null because of !!. Setting visibility in both branches keeps a
        // reused holder from showing the previous item's arrow.
        if (itemList[position].childrens3!!.isEmpty()) {
            holder._dataItemArrow.visibility = View.GONE
        } else
            holder._dataItemArrow.visibility = View.VISIBLE

        // Any failure while setting the name is swallowed and the row keeps its recycled text.
        // Only "&amp;" is decoded; other entities are shown as they are.
        try {
            holder._menuItemName.setText(itemList[position].name.toString().replace("&amp;", "&"))
        } catch (e: Exception) {
        }
        // The listener sits on parentLayout, so a tap anywhere in the row, arrow included, lands
        // here.
        holder.parentLayout.setOnClickListener {
            // For example, a tap at position 3 with a non-empty childrens3 sends (term_id, name,
            // 1, 3). An empty childrens3 sends (term_id, name, 2, 5) whatever the position.
            if (itemList[position].childrens3!!.isEmpty()) {
                categoryClickMethod.
                _categoryClickMethod(itemList[position].term_id, itemList[position].name.toString(),2,5)
            } else
                categoryClickMethod.
                _categoryClickMethod(itemList[position].term_id, itemList[position].name.toString(),1,position)
        }


    }


    class AppListViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)
        var parentLayout = view.findViewById<RelativeLayout>(R.id.parentLayout)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)


        fun bind(portalAppModel: CustomerCategoryResponseModel.Childrens) {

            // Decodes every HTML entity, not only "&amp;", and turns a null name into the text
            // "null".
            val s = Html.fromHtml(portalAppModel.name.toString()).toString()
            _menuItemName.text = s


        }

    }
}

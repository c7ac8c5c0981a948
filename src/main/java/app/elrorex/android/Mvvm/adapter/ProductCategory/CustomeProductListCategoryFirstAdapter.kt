/*
 * Shows a list of CustomerCategoryResponseModel categories in a RecyclerView and passes taps back
 * through CategoryClickMethod. Each row is built from a shared layout. The holder's bind sets the
 * row text to the name decoded from HTML, and the row shows an arrow only when the category has
 * children. The arrow and the name are separate tap targets. The arrow sends a code chosen by
 * whether children is empty, while the name always sends the same code. itemList is the caller's
 * own list, changed in place by updateAppList.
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

/**
 * itemList is kept by reference, so clearing and refilling it also changes the list the caller
 * passed in.
 */
class CustomeProductListCategoryFirstAdapter(
    var itemList: ArrayList<CustomerCategoryResponseModel>,
    var context: Context,
    var categoryClickMethod: CategoryClickMethod
) :
    RecyclerView.Adapter<CustomeProductListCategoryFirstAdapter.AppListViewHolder>() {

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"


    /**
     * Replaces the contents of itemList in place without calling any notify method, so the
     * caller must refresh the view afterwards.
     */
    fun updateAppList(newAppList: List<CustomerCategoryResponseModel>) {
        itemList.clear()
        itemList.addAll(newAppList)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is passed only so the
     * layout's params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The click listeners read itemList[position] when the tap happens, so after updateAppList
     * changes the list a stale row can hit the wrong item or go out of bounds.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // children must be non-null, since !! throws otherwise. Both branches set visibility so a
        // recycled row never keeps the arrow state of its previous item.
        if (itemList[position].children!!.isEmpty()) {
            holder._dataItemArrow.visibility = View.GONE
        } else
            holder._dataItemArrow.visibility = View.VISIBLE

        // The children check runs again at tap time. For example, a row with two children sends
        // (term_id, name, 1, 0), and a row with none sends (term_id, name, 2, 5).
        holder._dataItemArrow.setOnClickListener {
            if (itemList[position].children!!.isNotEmpty()) {

                categoryClickMethod.
                _categoryClickMethod(itemList[position].term_id!!, itemList[position].name.toString(),1,0)

            } else
                categoryClickMethod.
                _categoryClickMethod(itemList[position].term_id!!, itemList[position].name.toString(),2,5)

        }
        // Tapping the name sends 2 and 5 even when the category has children, so only an arrow tap
        // can send 1 and 0.
        holder._menuItemName.setOnClickListener {
            categoryClickMethod.
            _categoryClickMethod(itemList[position].term_id!!, itemList[position].name.toString(),2,5)
        }
        holder.bind(itemList[position])


    }






    class AppListViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)


        fun bind(portalAppModel: CustomerCategoryResponseModel) {

            // Html.fromHtml decodes every entity, so "Bags &amp; Shoes" becomes "Bags & Shoes". A
            // null name shows as the text "null" because of toString().
            val s = Html.fromHtml(portalAppModel.name.toString()).toString()
            _menuItemName.text = s

        }

    }


}

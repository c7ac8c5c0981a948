/*
 * Adapter for the third and last level of the side-menu category tree, one row per Childrenss
 * entry. CustomerMenuCategoryListSecondAdapter creates it with an empty list and fills it through
 * updateAppList when a parent row is tapped. Each row shows the HTML-decoded name in the selected
 * store's header_secondary_color with no arrow. Every tap sends that entry's name and term_id to
 * the shared MenuClickICategoryInterface.
 */
package app.elrorex.android.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * The listener is the instance passed down from the second level, so a tap here reaches the same
 * receiver as a leaf tap there.
 */
public class CustomerMenuCategoryListThirdAdapter (
    var itemList: ArrayList<CustomerSideMenuCategoryRespnse.Children.Childrenss>,
    var context: Context,
    val menuClickInterface: MenuClickICategoryInterface
) :
    RecyclerView.Adapter<CustomerMenuCategoryListThirdAdapter.AppListViewHolder>() {
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    var customerMenuSecondListThirdAdapter: CustomerMenuCategoryListThirdAdapter? =
        null

    /**
     * Appends without a change notification; the second-level adapter calls it right after
     * attaching this adapter.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuCategoryRespnse.Children.Childrenss>) {
        itemList.addAll(newAppList)
    }

    /**
     * Uses the same view ids as the second-level holder because both inflate
     * new_infulate_menuitem.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow =
            view.findViewById<ImageView>(R.id._dataItemArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var progressdrawable: CircularProgressDrawable =
            view.context.getProgressDrawable()


        // Shows the sub-category name in the store's theme colour; this level has no arrow
        fun bind(portalAppModel: CustomerSideMenuCategoryRespnse.Children.Childrenss) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // this will set the margins of the MenuDataItems that come in a stack.
            layoutParams.setMargins(0, 0, 0, 0)

            dataItemName.layoutParams = layoutParams
            // Throws if the selected store or its theme data is missing, or if Color.parseColor
            // cannot parse the colour string.
            dataItemName.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                    )
                )
            )
            // Entities in the name are decoded, e.g. "&amp;" is shown as "&".
            dataItemName.text = Html.fromHtml(portalAppModel.name)

            ll_sideline.visibility = View.GONE
            // Hidden in every bind, so a recycled row never shows an arrow.
            _dataItemArrow.visibility = View.GONE
        }
    }

    // In onCreate View Holder we inflate the layout
    // named new_infulate_menuitem
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(itemList[position])

        holder.mainLay.setOnClickListener(View.OnClickListener {

            // No childrens check is made at this level, so every row is handled as a leaf and
            // reported on tap.
            menuClickInterface.menuClickCategoryInclude(
                itemList[position]!!.name,
                itemList[position]!!.term_id
            )

        })
    }

}

/*
 * Shows side-menu categories as RecyclerView rows, with each name coloured from the selected
 * store's theme. Category rows with children show a down arrow, and a tap expands or collapses a
 * nested list of those children. Category rows without children pass their name and term_id to the
 * click interface on tap. Each bind resets the row to collapsed, and each expand or collapse
 * builds a new second-level adapter for that row's children.
 */
package app.elrorex.android.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerMenuCategoryListAdapter(
    var itemList: ArrayList<CustomerSideMenuCategoryRespnse>,
    var context: Context,
    val menuClickInterface: MenuClickICategoryInterface
) :
    RecyclerView.Adapter<CustomerMenuCategoryListAdapter.AppListViewHolder>() {
    /**
     * Set to "2" on every expand or collapse tap, alongside statusPosition.
     */
    var stringStatus: String? = "2"
    /**
     * Holds the position, as a string, of the category row most recently expanded or collapsed.
     */
    var statusPosition: String? = "0"
    /**
     * Replaced on every expand or collapse, so it refers to the submenu of the row tapped last.
     */
    var customerMenuSecondListAdapter: CustomerMenuCategoryListSecondAdapter? = null

    /**
     * Refills the list object the adapter was built with, so the caller's list changes too; if
     * newAppList is that same list, clear empties it and nothing is added back.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuCategoryRespnse>) {
        itemList.clear()
        itemList.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerMenuCategoryListAdapter.AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount() = itemList.size

    /**
     * Holds the views of one category row, and bind fills them from one category and the stored
     * theme.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var baseStyle: BaseStyle? = null
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var _dataItemupArrow = view.findViewById<ImageView>(R.id._dataItemupArrow)
        var progressdrawable: CircularProgressDrawable = view.context.getProgressDrawable()
        /**
         * Colours the name from the theme, sets its text and font, tints the arrows and resets the
         * row to collapsed.
         */
        fun bind(portalAppModel: CustomerSideMenuCategoryRespnse, context: Context) {
            Log.e("MenuType", "2")
            try {
                // Any null along these non-null assertions throws and falls through to the catch,
                // which uses the plain header_secondary_color instead.
                baseStyle = NewSharedPreference
                    .getInstance().selectedNewStore!!.theme!!.base_style

                //set alpha
                val calcAppha =
                    (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha
                        .toString()
                        .toDouble() / 1) * 100.0
                // Rounds to a whole number with no decimals, so 49.6 becomes "50".
                val formattedAlpha = String.format("%.0f", calcAppha)
                val healtcolor =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                        .replace("#", "")
                val alphacolor =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                // Puts the value from Utils.ChangeAlphavalue in front of the six hex digits that
                // have no "#".
                val hexcolorcode = Utils.ChangeAlphavalue(formattedAlpha.toString()) + healtcolor
                dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(hexcolorcode)))

                //else set header color
            } catch (e: Exception) {
                // If this fallback also fails, the text keeps whatever colour the layout or an
                // earlier bind gave it.
                try {
                    dataItemName!!.setTextColor(Color.parseColor(
                        Helper.colorcodeverify((NewSharedPreference
                        .getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color))))
                } catch (e: Exception) {
                }
            }

            // The row text and font are set first, then both arrows are tinted with the same
            // header colour.
            dataItemName.text = Html.fromHtml(portalAppModel.name)
            // The name is always shown in Poppins SemiBold, whatever the theme.
            val face = ResourcesCompat.getFont(context, R.font.poppinssemibold)
            dataItemName.typeface = face
            try {
                _dataItemArrow!!.setColorFilter(Color.parseColor(
                    Helper.colorcodeverify((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color))))
                _dataItemupArrow!!.setColorFilter(Color.parseColor(
                    Helper.colorcodeverify((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color))))
                // The side line is hidden only if both tints succeed, because an exception skips
                // this line.
                ll_sideline.visibility = View.GONE
            } catch (e: java.lang.Exception) {
            }
            _recyclerMenu.visibility = View.GONE
            _dataItemupArrow.visibility = View.GONE
            // The down arrow shows only for categories that have children, which are the rows the
            // click handler expands.
            if (portalAppModel.children.isEmpty()) {
                _dataItemArrow.visibility = View.GONE
            } else {
                _dataItemArrow.visibility = View.VISIBLE
            }
        }

    }

    override fun onBindViewHolder(holder: CustomerMenuCategoryListAdapter.AppListViewHolder, position: Int) {
        holder.bind(itemList[position], context)
        holder.mainLay.setOnClickListener {
            // The click handler reads itemList[position] with the position captured at bind
            // time, so it assumes the list is unchanged until the row is rebound.
            if (itemList[position].children.isEmpty()) {
                // A category with no children is a leaf, so the tap goes straight to the interface
                // and nothing expands.
                menuClickInterface.menuClickCategoryInclude(itemList[position].name,itemList[position].term_id)
            } else {
                // The submenu's visibility is the expanded/collapsed state, so a tap toggles it;
                // no separate flag records it, and bind resets it to collapsed.
                val isVisible = holder._recyclerMenu.visibility == View.VISIBLE
                if (isVisible) {
                    holder._dataItemupArrow.visibility = View.GONE
                    holder._dataItemArrow.visibility = View.VISIBLE
                    holder._recyclerMenu.visibility = View.GONE
                } else {
                    holder._dataItemupArrow.visibility = View.VISIBLE
                    holder._dataItemArrow.visibility = View.GONE
                    holder.dataItemName.resources.getDrawable(R.drawable.ic_menuup)
                    holder._recyclerMenu.visibility = View.VISIBLE
                }
                // Both fields are written on every expand or collapse, so they track the last
                // tapped parent row.
                stringStatus = "2"
                statusPosition = position.toString()
                // Runs after both branches, so even a collapse builds a fresh submenu adapter for
                // the hidden list.
                setDataRecyclerView(holder, position, menuClickInterface)
            }
        }
    }

    /**
     * Attaches a new second-level adapter, given an empty list, to the row's nested RecyclerView
     * and then fills it with that row's children.
     */
    private fun setDataRecyclerView(
        holder: AppListViewHolder,
        position: Int,
        menuClickInterface: MenuClickICategoryInterface
    ) {
        val _recyclerlayout = holder._recyclerMenu
        customerMenuSecondListAdapter = CustomerMenuCategoryListSecondAdapter(
                ArrayList(),
                context,
                menuClickInterface
            )
        holder._recyclerMenu.layoutManager =
            LinearLayoutManager(_recyclerlayout.context)
        // This layout manager is the one kept: a vertical list that is not reversed.
        holder._recyclerMenu.layoutManager = LinearLayoutManager(_recyclerlayout.context,RecyclerView.VERTICAL,false)
        holder._recyclerMenu.isNestedScrollingEnabled = true
        _recyclerlayout.adapter = customerMenuSecondListAdapter
        // Fills the adapter only after it is attached, using the children of the category at the
        // position captured when the row was bound.
        customerMenuSecondListAdapter!!.updateAppList(itemList[position].children)
    }
}

/*
 * Adapter for the second level of the customer side-menu category tree, one row per Children
 * entry. Each row shows the entry's HTML-decoded name tinted with the selected store's
 * header_secondary_color, read from NewSharedPreference on every bind. Tapping a row with no
 * childrens sends its name and term_id to MenuClickICategoryInterface. Tapping a row that has
 * childrens toggles its nested RecyclerView and fills it with a new
 * CustomerMenuCategoryListThirdAdapter built from those childrens. The same listener is handed
 * down, so taps at both levels reach one receiver.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * itemList is changed in place by updateAppList, and context is passed on to every nested adapter
 * this class creates.
 */
public class CustomerMenuCategoryListSecondAdapter(
    var itemList: ArrayList<CustomerSideMenuCategoryRespnse.Children>,
    var context: Context,
    val menuClickInterface: MenuClickICategoryInterface
) :
    RecyclerView.Adapter<CustomerMenuCategoryListSecondAdapter.AppListViewHolder>() {
    var stringStatus: String? = "2"
    /**
     * Set on each expand tap to the tapped position as a string, e.g. tapping row 3 stores "3".
     */
    var statusPosition: String? = "0"
    /**
     * Holds the nested adapter most recently built by setDataRecyclerView; each expand tap
     * replaces it, so it refers only to the last tapped row's list.
     */
    var customerMenuSecondListThirdAdapter: CustomerMenuCategoryListThirdAdapter? =
        null

    /**
     * Appends rather than replaces and sends no change notification; calling it twice with the
     * same list adds each entry twice.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuCategoryRespnse.Children>) {
        itemList.addAll(newAppList)
    }

    /**
     * Looks up the views of new_infulate_menuitem once per inflated row, so bind can reuse them
     * for every recycled row.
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


        // Shows the category name in the store's theme colour; the arrow marks entries with sub-categories
        fun bind(portalAppModel: CustomerSideMenuCategoryRespnse.Children) {
            // WRAP_CONTENT params with zero margins replace whatever params the name view had from
            // the layout.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // this will set the margins of the MenuDataItems that come in a stack.
            layoutParams.setMargins(0, 0, 0, 0)

            dataItemName.layoutParams = layoutParams
            // The nullable chain throws if no store, theme or base_style is set; Color.parseColor
            // throws IllegalArgumentException on a string it cannot parse.
            _dataItemArrow.setColorFilter(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                    )
                )
            )
            dataItemName.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                    )
                )
            )
            // HTML decoding turns entities in the name into characters, e.g. "Home &amp; Garden"
            // shows as "Home & Garden".
            dataItemName.text = Html.fromHtml(portalAppModel.name)

            ll_sideline.visibility = View.GONE
            // The arrow's visibility is set both ways and the nested list starts hidden, because
            // recycled holders keep the previous row's state.
            _recyclerMenu.visibility = View.GONE
            if (!portalAppModel.childrens.isEmpty()) {
                _dataItemArrow.visibility = View.VISIBLE
            } else {
                _dataItemArrow.visibility = View.GONE
            }
        }
    }

    // In onCreate View Holder we inflate the layout
    // named new_infulate_menuitem
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        // Binding first resets the arrow and hides the nested list before the click listener is
        // attached.
        holder.bind(itemList[position])

        // A leaf category is reported to the listener; otherwise its sub-category list is toggled
        holder.mainLay.setOnClickListener(View.OnClickListener {
            if (itemList[position]!!.childrens.isEmpty()) {
                menuClickInterface.menuClickCategoryInclude(
                    itemList[position]!!.name,
                    itemList[position]!!.term_id
                )
            } else {
                // Each tap on a parent row flips the nested list between shown and hidden.
                if (holder._recyclerMenu.visibility == View.VISIBLE) {
                    holder._recyclerMenu.visibility = View.GONE
                } else {
                    holder._recyclerMenu.visibility = View.VISIBLE
                }
                stringStatus = "2"
                statusPosition = position.toString()
                // Runs on both expand and collapse, so a new nested adapter is built on every tap.
                setDataRecyclerView(holder, position, menuClickInterface)
            }
        })
    }


    private fun setDataRecyclerView(
        holder: AppListViewHolder,
        position: Int, menuClickInterface: MenuClickICategoryInterface
    ) {

        // A new, empty adapter for each call keeps the children from being appended twice to a
        // list that is already filled.
        customerMenuSecondListThirdAdapter =
            CustomerMenuCategoryListThirdAdapter(ArrayList(), context, menuClickInterface)
        holder._recyclerMenu.layoutManager = LinearLayoutManager(holder._recyclerMenu.context)
        // Replaces the manager set just before with a vertical, non-reversed one.
        holder._recyclerMenu.layoutManager = LinearLayoutManager(
            holder._recyclerMenu.context,
            RecyclerView.VERTICAL,
            false
        )
        holder._recyclerMenu.isNestedScrollingEnabled = true
        holder._recyclerMenu.adapter = customerMenuSecondListThirdAdapter
        // Copies the tapped entry's childrens into the nested adapter through updateAppList.
        customerMenuSecondListThirdAdapter!!.updateAppList(itemList[position].childrens);
    }
}

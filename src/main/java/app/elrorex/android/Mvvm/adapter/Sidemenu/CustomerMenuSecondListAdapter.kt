/*
 * Shows second-level side menu entries as rows whose title and arrow colours come from the theme
 * of the store held in NewSharedPreference. A tap on a row with no nested entries passes that
 * entry's fields to menuClickInterface.menuClick. A tap on a row with nested entries swaps the
 * arrows, flips the visibility of the row's own nested RecyclerView, records the tapped position
 * and rebuilds that nested list with a fresh CustomerMenuThirdListAdapter. Each bind resets the
 * row to collapsed, so the open state lives only in the views, not in the data.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse.Children
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse.Childrensss
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * Takes the entries to show, the context reused for nested adapters, and the click callback that
 * is also handed down to each nested CustomerMenuThirdListAdapter.
 */
class CustomerMenuSecondListAdapter(
    var itemList: ArrayList<Children>,
    var context: Context,
    var int: Int,
    val menuClickInterface: MenuClickInterface

) :
    RecyclerView.Adapter<CustomerMenuSecondListAdapter.AppListViewHolder>() {

    /**
     * Holds only the nested adapter built by the latest tap on a row with nested entries; each
     * such tap replaces it, whichever row was tapped.
     */
    var customerMenuThirdListAdapter: CustomerMenuThirdListAdapter?=null
    /**
     * Starts as null and is set to "2" by every tap on a row that has nested entries.
     */
    var stringStatus: String? = null
    /**
     * Row index, as text, of the last tapped row with nested entries; stays "0" until such a tap.
     */
    var statusPosition: String? = "0"

    /**
     * Appends to itemList rather than replacing it, so entries already present stay and duplicates
     * are kept.
     */
    fun updateAppList(newAppList: List<Children>) {
        itemList.addAll(newAppList)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_menuitem ,parent , false)
        return AppListViewHolder(inflate)
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        // bind runs first, so the row is reset to collapsed before its click listener is attached.
        holder.bind(itemList[position])
        holder.mainLay.setOnClickListener {
            // An entry with no nested entries is a leaf: its tap goes straight to the callback and
            // nothing expands.
            if (itemList[position].childrensss.isEmpty()){

                menuClickInterface.menuClick(itemList[position].objects, itemList[position].type, itemList[position].url,
                    itemList[position].object_id, itemList[position].post_content,  itemList[position].title,
                    itemList[position].post_date)
            } else {

                // Arrows are chosen from the state before the toggle below: an open list is about
                // to close, so the down arrow returns; a closed one is about to open, so the up
                // arrow shows.
                if (holder._recyclerMenu.visibility == View.VISIBLE){
                    holder._dataItemupArrow.visibility = View.GONE
                    holder._dataItemArrow.visibility = View.VISIBLE

                }
                else {
                    holder._dataItemupArrow.visibility = View.VISIBLE
                    holder._dataItemArrow.visibility = View.GONE

                    holder.dataItemName.resources.getDrawable(R.drawable.ic_menuup)
                }
                // Logs whether the nested list was open before this tap.
                Log.e("isStatusOpen",((holder._recyclerMenu.visibility == View.VISIBLE).toString()))

                // Flips the nested list; this must stay after the arrow step, which reads the same
                // pre-toggle visibility.
                if (holder._recyclerMenu.visibility == View.VISIBLE){
                    holder._recyclerMenu.visibility =  View.GONE
                }else{
                    holder._recyclerMenu.visibility =  View.VISIBLE
                    holder._recyclerMenu.visibility =  View.VISIBLE
                }
                stringStatus = "2"
                statusPosition = position.toString()

                // Runs on both opening and closing, so the nested list is rebuilt even when it is
                // being hidden.
                setDataRecyclerView(holder , position)

            }
        }





    }

    /**
     * Builds a new nested adapter on each call instead of reusing the one stored in the field.
     */
    private fun setDataRecyclerView(holder: AppListViewHolder, position: Int) {
        var list = ArrayList<Childrensss>()

        // The nested adapter starts with an empty list and receives this row's children only
        // through updateAppList below.
        customerMenuThirdListAdapter = CustomerMenuThirdListAdapter(list, context,1, menuClickInterface)
        var menuRecyclerView: RecyclerView= holder._recyclerMenu
        holder._recyclerMenu.layoutManager = LinearLayoutManager(menuRecyclerView.context)
        // This replaces the manager set on the line above, so the nested list ends vertical and
        // not reversed.
        holder._recyclerMenu.layoutManager = LinearLayoutManager(menuRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        holder._recyclerMenu.isNestedScrollingEnabled = true
        menuRecyclerView.adapter = customerMenuThirdListAdapter

        customerMenuThirdListAdapter!!.updateAppList(itemList[position].childrensss)

    }



    /**
     * Looks up each view once per holder; the same references serve every later bind of the
     * recycled row.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _dataItemupArrow = view.findViewById<ImageView>(R.id._dataItemupArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)



        /**
         * Reassigned from the stored theme on each bind; if that lookup throws, the value from an
         * earlier bind, or null, remains.
         */
        var baseStyle: BaseStyle? = null

        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)


        fun bind(portalAppModel: Children) {
            // Any exception in this block is swallowed, so a failure before the title step leaves
            // the row with the title and visibility of its previous binding.
            try {

                val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // setMargins takes pixels, so the 30 left inset is not scaled by screen density.
                param.setMargins(30, 0, 0, 0)

                dataItemName.layoutParams = param


                try {
                    baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
                    // A null anywhere on this chain, an empty colour list or a string
                    // Color.parseColor rejects throws, which sends control to the catch below that
                    // uses header_secondary_color instead.
                    if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().isNotEmpty()) {

                        // Alpha (0..1) is turned into a percentage and prefixed to the hex colour
                        var opicity = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                        // Example: alpha 0.456 gives 45.6, formatted with no decimals as "46"; hex
                        // "#1A2B3C" becomes "1A2B3C", so Change is ChangeAlphavalue("46") followed
                        // by "1A2B3C".
                        val alphaPercent: Double = opicity.toDouble() / 1 * 100.0
                        val alphaText = String.format("%.0f", alphaPercent)
                        var Colorcode = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                        var ColorcodeOpicity = baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                        var Change = Utils.ChangeAlphavalue(alphaText) + Colorcode
                        dataItemName.setTextColor(Color.parseColor(Helper.colorcodeverify(Change)))
                        _dataItemArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(Change)))
                        _dataItemupArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(Change)))

                    } else {
                        _dataItemArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                        _dataItemupArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                        dataItemName.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                    }
                }catch (e:Exception){
                    // If the plain header_secondary_color is also missing or unparseable, the row
                    // keeps whatever colours it had before.
                    try {
                        _dataItemArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                        _dataItemupArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                        dataItemName.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))

                    }catch (e:Exception){

                    }
                }
                // The title may hold HTML markup, which is rendered rather than shown as raw text.
                dataItemName.setText(Html.fromHtml(portalAppModel.title))

                // The side line is hidden for every row of this list.
                ll_sideline.visibility = View.GONE



                // The down arrow shows only when the item has children. The up arrow and the
                // nested list start hidden, so each bound row begins collapsed.
                _dataItemupArrow.visibility = View.GONE
                _recyclerMenu.visibility = View.GONE
                if (portalAppModel.childrensss.isEmpty()){
                    _dataItemArrow.visibility = View.GONE
                }else{
                    _dataItemArrow.visibility = View.VISIBLE

                }

            } catch (e: Exception) {

            }
        }
    }

}

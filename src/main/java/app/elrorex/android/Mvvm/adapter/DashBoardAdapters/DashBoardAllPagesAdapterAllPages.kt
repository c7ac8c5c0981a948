/*
 * Same outer-list layout as DashBoardAllPagesAdapter, but each row's nested list uses
 * DashBoardAllPagesDataAdapterAllPages and passes only the page click handler. updateAppList sets
 * the single model to show, and onBindViewHolder hides the heading and arrow, builds the inner
 * adapter and hands it that model's value list.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.R

class DashBoardAllPagesAdapterAllPages(
    var itemList: ArrayList<DashboardResponseModel>,
    var context: Context, var value_:String,
    var pageClick: PageClickInterface) :
    RecyclerView.Adapter<DashBoardAllPagesAdapterAllPages.AppListViewHolder>() {

    lateinit var settingResponse: List<SettingResponse>
    /**
     * Only the inner adapter from the most recent bind is kept here.
     */
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterAllPages? = null
    var pageTitle: String?=null

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata: RecyclerView? = view.findViewById(R.id.pagesdata)
        var _relativeDasboardAllPages: RelativeLayout? = view.findViewById(R.id._relativeDasboardAllPages)
        var _textCategoryHeading: TextView? = view.findViewById(R.id._textCategoryHeading)
        var _relativeArraow: RelativeLayout? = view.findViewById(R.id._relativeArraow)

        /**
         * Does nothing; binding work is done in onBindViewHolder.
         */
        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {

        }
    }


    /**
     * Leaves itemList holding exactly newAppList, so getItemCount becomes 1 whatever the earlier
     * size. It does not notify the adapter, so the caller must trigger a refresh.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        Log.e("checksize",itemList.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashBoardAllPagesAdapterAllPages.AppListViewHolder {
        return DashBoardAllPagesAdapterAllPages.AppListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_dashboard_bottom_all_pages, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(
        holder: DashBoardAllPagesAdapterAllPages.AppListViewHolder,
        position: Int
    ) {

        // Any exception below, such as from a null view or null value, is caught and dropped,
        // leaving the row partly set up.
        try {
            holder._textCategoryHeading!!.visibility =View.GONE
            holder._relativeArraow!!.visibility = View.GONE

            // Built fresh with an empty list each time a row binds.
            dashBoardAllPagesDataAdapter = DashBoardAllPagesDataAdapterAllPages(ArrayList(),context,value_, pageClick)

            holder.pagesdata!!.layoutManager =  LinearLayoutManager(holder.pagesdata!!.context)

            // Overrides the layout manager assigned just before, fixing vertical orientation
            // without reverse layout.
            holder.pagesdata!!.layoutManager = LinearLayoutManager(holder.pagesdata!!.context,
                LinearLayoutManager.VERTICAL, false)
            holder.pagesdata!!.isNestedScrollingEnabled = true
            holder.pagesdata!!.adapter = dashBoardAllPagesDataAdapter
            // Fills the inner list with this row's values; a null value throws here into the
            // catch.
            dashBoardAllPagesDataAdapter!!.updateAppList(itemList[position].value!!)
            holder.bind(itemList[position],context)
        }

        catch (e: java.lang.Exception){

        }
    }

}

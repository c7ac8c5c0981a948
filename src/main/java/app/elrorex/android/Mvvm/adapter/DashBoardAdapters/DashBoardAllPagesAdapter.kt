/*
 * Shows dashboard data as an outer list whose rows each host a nested vertical RecyclerView filled
 * by DashBoardAllPagesDataAdapter. updateAppList replaces the backing list with a single model, so
 * the outer list normally has one row. On each bind the row hides its heading and arrow, then a
 * fresh inner adapter gets the model's value list plus the context, value_ and both click
 * handlers.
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
import app.elrorex.android.Mvvm.presenter.ClickHomePageMore
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.R

class DashBoardAllPagesAdapter(
    var itemList: ArrayList<DashboardResponseModel>,
    var context: Context, var value_:String,
    var pageClick: PageClickInterface,
    var clickHomePageMore: ClickHomePageMore
    ) :
    RecyclerView.Adapter<DashBoardAllPagesAdapter.AppListViewHolder>() {

        lateinit var settingResponse: List<SettingResponse>
        /**
         * Holds only the inner adapter built by the latest onBindViewHolder call, not one per row.
         */
        var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapter? = null
        var pageTitle: String?=null

        class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata: RecyclerView? = view.findViewById(R.id.pagesdata)
        var _relativeDasboardAllPages: RelativeLayout? = view.findViewById(R.id._relativeDasboardAllPages)
        var _textCategoryHeading: TextView? = view.findViewById(R.id._textCategoryHeading)
        var _relativeArraow: RelativeLayout? = view.findViewById(R.id._relativeArraow)

        /**
         * Empty body, so all row setup happens in onBindViewHolder.
         */
        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {

        }
    }


    /**
     * Clears itemList and adds newAppList as its sole element, so a list of three models becomes
     * one and getItemCount returns 1. No notify call is made here; the view reflects the change
     * only once the adapter is notified or rebinds.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        Log.e("checksize",itemList.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashBoardAllPagesAdapter.AppListViewHolder {
            return DashBoardAllPagesAdapter.AppListViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.new_infulate_dashboard_bottom_all_pages, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        override fun onBindViewHolder(
            holder: DashBoardAllPagesAdapter.AppListViewHolder,
            position: Int
        ) {

            // A missing view or a null value makes a !! throw; the catch discards the exception
            // and the row keeps whatever the earlier steps set.
            try {
                holder._textCategoryHeading!!.visibility =View.GONE
                holder._relativeArraow!!.visibility = View.GONE

                // A new inner adapter starts empty on every bind and is filled below from this
                // row's model.
                dashBoardAllPagesDataAdapter = DashBoardAllPagesDataAdapter(ArrayList<DashboardResponseModel.Values>(),context,value_, pageClick, clickHomePageMore)
                holder.pagesdata!!.layoutManager =  LinearLayoutManager(holder.pagesdata!!.context)
                // Replaces the layout manager set on the line above with a vertical, non-reversed
                // one.
                holder.pagesdata!!.layoutManager = LinearLayoutManager(
                    holder.pagesdata!!.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                holder.pagesdata!!.isNestedScrollingEnabled = true
                holder.pagesdata!!.adapter = dashBoardAllPagesDataAdapter
                // If value is null this throws after the empty inner adapter is already attached,
                // so the row shows that empty adapter.
                dashBoardAllPagesDataAdapter!!.updateAppList(itemList[position].value!!)
                holder.bind(itemList[position],context)

            }

            catch (e: java.lang.Exception){

            }
        }

    }

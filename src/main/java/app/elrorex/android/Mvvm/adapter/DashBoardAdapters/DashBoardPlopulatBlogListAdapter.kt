/*
 * Shows a list of DashboardResponseModel.Values in a RecyclerView, one row per item, each inflated
 * from the popular blog list layout. Rows are counted from itemList, and each row's holder gets
 * its item and the adapter's context through bind. updateAppList is the only method here that
 * changes the list, and it notifies the view of the appended range.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.R

import java.util.ArrayList

/**
 * itemList keeps the ArrayList the caller passed, so items appended by updateAppList also show up
 * in the caller's list.
 */
class DashBoardPlopulatBlogListAdapter(
    var itemList: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface,
) : RecyclerView.Adapter<DashBoardPlopulatBlogListAdapter.AppListViewHolder>() {

    var dashBoardAllPagesDataAdapter: DashBoardPlopulatBlogListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse : List<SettingResponse>
    var clickMore = ""

    /**
     * Appends to the list and calls notifyItemRangeInserted, so a
     * RecyclerView already showing this adapter redraws the new rows.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        // The old size is taken before addAll so the range starts at the first new row; with 5
        // rows and 3 new ones this notifies (5, 3).
        val start = itemList.size
        itemList.addAll(newAppList)
        notifyItemRangeInserted(start, newAppList.size)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per inflated row; the nullable cast yields null when an id is
         * absent from the layout.
         */
        var _textPageTitleName = view.findViewById(R.id._textPageTitleName) as TextView?
        var _linear1 = view.findViewById(R.id._linear1) as LinearLayout?
        var _linearPages = view.findViewById(R.id._linearPages) as RelativeLayout?


        fun bind(portaldashboardModel: DashboardResponseModel.Values?, context: Context) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_popular_blog_list, parent, false)

        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count always follows itemList, so items added through updateAppList count from the
        // next layout pass.
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // position stays below getItemCount, so the index is within itemList.
        holder.bind(itemList[position], context)
    }

}

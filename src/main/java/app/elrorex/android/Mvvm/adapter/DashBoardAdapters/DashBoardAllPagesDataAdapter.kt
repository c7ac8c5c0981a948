/*
 * Shows dashboard page titles as RecyclerView rows in one of two modes chosen by value_:
 * "allpages" lists every title, and any other value lists five titles followed by a "more" row. On
 * each bind, the row reads the language code from NewSharedPreference to set the title's text
 * direction, then fills the row for its position. A click on a row either passes the "more" action
 * to clickHomePageMore, or reports the page to pageClick and opens it through CustomerHomeFragment
 * as a web view or a native view, based on the selected store's CMS setting.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ClickHomePageMore
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R

class DashBoardAllPagesDataAdapter(
    var itemList: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface,
    var clickHomePageMore: ClickHomePageMore
) : RecyclerView.Adapter<DashBoardAllPagesDataAdapter.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapter? = null
    /**
     * lan, first and second are shared by all rows and are overwritten on every bind, so they only
     * hold the values from the most recent bind.
     */
    var lan: String? = null
    var clickMore = ""
    var first: String? = null
    var second: String? = null
    lateinit var settingResponse: List<SettingResponse>
    var pageTitle: String? = null

    /**
     * The new items are appended to itemList without notifying the adapter, so the caller must
     * refresh the list for them to appear.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {

        itemList.addAll(newAppList)
    }

    /**
     * Each inflated row looks up its four views once, and recycled holders reuse them for later
     * positions.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textPageTitleName: TextView = view.findViewById(R.id._textPageTitleName)
        var _linear1: LinearLayout = view.findViewById(R.id._linear1)
        var arrow: RelativeLayout = view.findViewById(R.id.arrow)
        var _linearPages: RelativeLayout = view.findViewById(R.id._linearPages)
        fun bind(portaldashboardModel: DashboardResponseModel.Values, context: Context) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_dashboard_all_pages_data, parent, false
        )
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count covers every item in either mode, so outside "allpages" rows past index 5 are
        // still bound, with _linear1 hidden.
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code such as "en-US" gives first "en" and second "US". A code with no hyphen, such
            // as "ar", makes lang[1] throw, so the catch keeps the whole code in first.
            val lang = lan!!.split("-").toTypedArray()
            first = lang[0]
            second = lang[1]

        } catch (e: Exception) {
            first = lan
        }
        // Only the language prefixes "ar" and "fa" give right-to-left titles, and every other
        // prefix gives left-to-right.
        if (!first!!.equals("ar")) {
            if (!first!!.equals("fa")) {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
            } else {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
            }
        } else {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
        }

        if (value_ == "allpages"){
            // With eight items, only position 7 hides _linear1.
            if (position == itemList.size-1){
                holder._linear1.visibility = View.GONE
            }else{
                holder._linear1.visibility = View.VISIBLE
            }
            // Html.fromHtml turns the rendered title's markup and entities into plain text before
            // it is shown.
            holder._textPageTitleName.text = Html.fromHtml(itemList[position].title?.rendered.toString()).toString()

        }else{
            // Outside "allpages" only the first five pages are listed, followed by a "more" entry
            if (position < 5){
                holder._linear1.visibility = View.VISIBLE
                holder._textPageTitleName.text = Html.fromHtml(itemList[position].title?.rendered.toString()).toString()
            }else if (position == 5){
                // Position 5 shows the localized "more" string in place of that item's title and
                // reveals the arrow.
                holder._textPageTitleName.text = context.getString(R.string._more)
                holder.arrow.visibility = View.VISIBLE
            } else if (position >= 6){
                holder._linear1.visibility = View.GONE
            }
        }
        // The match is on the text, so any row whose text equals the "more" string is coloured
        // blue.
        if (holder._textPageTitleName.text.toString() == context.getString(
                R.string._more
            )){
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }

        holder._linearPages.setOnClickListener{

            // isMore is worked out when the click happens, from the row's text at that moment.
            val isMore = holder._textPageTitleName.text.toString() == context.getString(R.string._more)
            // Any exception in the click path is swallowed. When it comes from the store settings
            // chain, adapterClick has already run, but no page is opened.
            try {
                if (isMore){
                    clickHomePageMore.clickHomePageMore("yes","allpages")
                }else{
                    pageClick.adapterClick(
                        "page", itemList[position].id.toString(),itemList[position].title!!.rendered.toString()
                    )
                    // A setting of "1" or null opens the link in a web view. Any other value, for
                    // example "0", opens the native view with the item's link, title, content,
                    // date and id.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != "1"){
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == null){
                            CustomerHomeFragment._clickPageEnableWebview(itemList[position].link.toString())
                        }else{
                            CustomerHomeFragment._clickPageEnableNativeview(itemList[position].link, itemList[position].title!!.rendered.toString(), itemList[position].content!!.rendered.toString(), itemList[position].date,itemList[position].id.toString())
                        }
                    }else{
                        CustomerHomeFragment._clickPageEnableWebview(itemList[position].link.toString())
                    }
                }
            }catch(e:Exception){

            }
        }



        holder.bind(itemList[position], context)
    }
}

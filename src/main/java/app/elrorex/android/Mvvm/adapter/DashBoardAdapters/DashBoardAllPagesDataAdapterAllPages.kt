/*
 * A RecyclerView adapter that lists dashboard pages by title and routes a tap on one either to the
 * all-pages screen or to a page view. Each bind reads the stored language code into the shared
 * fields lan, first and second, then sets the text direction. It fills the title only in
 * "allpages" mode and colours the localized "more" entry blue. A tap on a normal row first reports
 * to pageClick, then reads the selected store's web-view setting to choose between web and native
 * display. Each display path has a fallback that starts an activity if the static
 * CustomerHomeFragment call throws.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R

class DashBoardAllPagesDataAdapterAllPages constructor(
    var itemList : ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface
                ): RecyclerView.Adapter<DashBoardAllPagesDataAdapterAllPages.AppListViewHolder>(){
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterAllPages? = null
    /**
     * Appends to the end of itemList without calling any notify method, so the new rows show only
     * after the caller notifies the adapter.
     */
    fun updateAppList(newAppList : List<DashboardResponseModel.Values>){
        itemList.addAll(newAppList)
    }
    /**
     * Set to "1" when the "more" row is tapped. Nothing in this adapter resets it.
     */
    var clickMore: String = ""
    var first: String? = null
    var second: String? = null
    var lan: String? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_all_pages_data, parent,false)
        return AppListViewHolder(view)
    }
    override fun getItemCount(): Int {
        return itemList.size
    }
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            // A code such as "ar-SA" splits into first "ar" and second "SA". A code such as "en"
            // has no second part, so split[1] throws and the catch sets first to the whole code,
            // "en".
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val split = lan!!.split("-")
            first = split[0]
            second = split[1]
        } catch (e: Exception) {
            first = lan
        }

        // Arabic and Persian get right-to-left titles. Both branches set the direction because
        // recycled holders keep the value from their previous row.
        when (first!!) {
            "ar",
            "fa",
            -> {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
            }
            else -> {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
            }
        }

        // Html.fromHtml decodes the entities in the rendered title, and toString drops any
        // styling. In any other mode the title text is left as the layout or the previous binding
        // set it.
        if (value_ == "allpages") {
            holder._textPageTitleName.text =  Html.fromHtml("${itemList[position].title?.rendered}").toString()
        }

        // The "more" row is recognised only by its text matching the localized _more string, not
        // by any field of the item.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)){
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }

        // The title is read at tap time, so the row's current text decides which branch runs.
        holder._linearPages.setOnClickListener {
            if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)){
                clickMore = "1"
                // The flag is nested in a Bundle stored under the "all_pages" extra, not put
                // directly on the Intent.
                val i = Intent(context, CustomerAllPagesActivity::class.java)
                val extra = Bundle()
                extra.putString("iv_back", "yes")
                i.putExtra("all_pages", extra)
                context.startActivity(i)
            }else {
                try {
                    // The listener is told about the tap before any navigation. A null title makes
                    // the !! throw, and the outer catch then swallows it, so nothing is opened.
                    pageClick.adapterClick("page", "${itemList[position].id}","${itemList[position].title!!.rendered}")
                    val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
                    // A null anywhere in this settings chain throws into the outer catch, which
                    // ends the tap silently.
                    val enableWebViewInterface = selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool
                    // Web view interface enabled or unset: open the page link in the web view
                    if (enableWebViewInterface == "1") {
                        try {
                            // If the fragment's static web-view call throws, the tap falls back to
                            // starting the custom page activity with the link.
                            CustomerHomeFragment._clickPageEnableWebview("${itemList[position].link}")
                        } catch (ignored: Exception) {
                            try {
                                val i = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                                val extra = Bundle()
                                extra.putString("link", "${itemList[position].link}")
                                i.putExtra("extra", extra)
                                // ContextCompat.startActivity passes the same bundle as activity
                                // options as well as inside the Intent under "extra".
                                ContextCompat.startActivity(context, Intent(i), extra)
                            } catch (e: Exception) {
                                try {
                                    e.printStackTrace()
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == null) {
                        // The preference is read a second time here. A null setting takes the same
                        // web-view path as "1".
                        try {
                            CustomerHomeFragment._clickPageEnableWebview("${itemList[position].link}")
                        } catch (ignored: Exception) {
                            try {
                                val i = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                                val extra = Bundle()
                                extra.putString("link", "${itemList[position].link}")
                                i.putExtra("extra", extra)
                                ContextCompat.startActivity(context, Intent(i), extra)
                            } catch (e: Exception) {
                                try {
                                    e.printStackTrace()
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }else {
                        try {
                            // Any other setting value opens the native view with the link,
                            // rendered title, rendered content, date and id as a string.
                            CustomerHomeFragment._clickPageEnableNativeview(itemList[position].link, "${itemList[position].title!!.rendered}",
                                "${itemList[position].content!!.rendered}", itemList[position].date,itemList[position].id.toString())
                        } catch (ignored: Exception) {
                            try {
                                // The fallback activity receives the title under "slug" and the
                                // content under "body", along with "link", "date" and "page_id".
                                val i = Intent(context, CustomerPageDetailsActivity::class.java)
                                val extra = Bundle()
                                extra.putString("link", itemList[position].link)
                                extra.putString("slug", "${itemList[position].title!!.rendered}")
                                extra.putString("body", "${itemList[position].content!!.rendered}")
                                extra.putString("date", itemList[position].date)
                                extra.putString("page_id", itemList[position].id.toString())
                                i.putExtra("extra", extra)
                                ContextCompat.startActivity(context, Intent(i), extra)
                            } catch (e: Exception) {
                                try {
                                    e.printStackTrace()
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }
                }catch (ignored: Exception) {

                }

            }


        }
        // bind has an empty body, so this call changes nothing in the row.
        holder.bind(itemList[position], context)

    }

    /**
     * Looks up the row's views once per inflated layout, and onBindViewHolder reuses them on every
     * bind.
     */
    class AppListViewHolder constructor(itemView: View):RecyclerView.ViewHolder(itemView){
        var _linear1: LinearLayout = itemView.findViewById(R.id._linear1)
        var _linearPages: RelativeLayout = itemView.findViewById(R.id._linearPages)
        var _textPageTitleName: TextView = itemView.findViewById(R.id._textPageTitleName)
        var arrow: RelativeLayout = itemView.findViewById(R.id.arrow)
        fun bind(portaldashboardModel: DashboardResponseModel.Values?, context: Context) {

        }
    }
}

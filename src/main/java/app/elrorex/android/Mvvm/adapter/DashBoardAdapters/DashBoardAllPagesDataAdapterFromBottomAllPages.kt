/*
 * Shows a list of pages as title rows and routes a tap on a row to the right screen. Each bind
 * reads the stored language code to set the text direction, fills the title from the item's HTML
 * title and marks the localized "more" row in blue. A tap on the "more" row starts
 * CustomerAllPagesActivity. A tap on any other row reports the page to pageClick, then opens it in
 * the native or the web view of CustomerAllPagesFragment, chosen by the selected store's CMS
 * setting. itemList is the single source of rows, and updateAppList replaces its contents in
 * place.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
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

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.Pages.PagesData
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerAllPagesFragment
import app.elrorex.android.R

class DashBoardAllPagesDataAdapterFromBottomAllPages(
    var itemList: ArrayList<PagesData>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface,
) : RecyclerView.Adapter<DashBoardAllPagesDataAdapterFromBottomAllPages.AppListViewHolder>() {

    lateinit var settingResponse: List<SettingResponse>
    /**
     * Set to "1" when the "more" row is tapped, and not reset anywhere in this adapter.
     */
    var clickMore: String = ""
    /**
     * lan, first and second are rewritten on every bind, so they only reflect the most recent
     * bind.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var pageTitle: String? = null

    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterFromBottomAllPages? = null

    /**
     * Clears and refills the same list instance that getItemCount and onBindViewHolder read from;
     * no change notification is issued here.
     */
    fun updateAppList(newAppList: List<PagesData>) {
        itemList.clear()
        itemList.addAll(newAppList)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textPageTitleName = view.findViewById<TextView>(R.id._textPageTitleName)
        var _linear1 = view.findViewById<LinearLayout>(R.id._linear1)
        var arrow = view.findViewById<RelativeLayout>(R.id.arrow)
        var _linearPages = view.findViewById<RelativeLayout>(R.id._linearPages)
        fun bind(portaldashboardModel: PagesData, context: Context) {
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
     * only so the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Splits a code like "en-US" into first "en" and second "US".
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)

            val parts = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        } catch (e: Exception) {
            first = lan
        }
        // Arabic and Farsi codes give right-to-left titles; every other language gives
        // left-to-right.
        when (first!!) {
            "ar" -> {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
            }
            "fa" -> {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
            }
            else -> {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
            }
        }
        // Only the "allpages" mode sets the title; in any other mode a recycled row keeps whatever
        // text it showed before.
        when (value_) {
            "allpages" -> {
                // Html.fromHtml turns markup and entities into plain text; a null rendered title
                // becomes the text "null".
                holder._textPageTitleName.text =
                    Html.fromHtml(itemList[position].title?.rendered.toString()).toString()
            }
        }

        // The "more" row is recognised only by its text matching the localized _more string.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }
        // The listener captures the bind-time position, which is why the RecyclerView lint check
        // is suppressed.
        holder._linearPages.setOnClickListener {
            // the "more" entry opens the list of all pages
            if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
                clickMore = "1"
                // The flag is nested in a bundle under the "all_pages" extra, not put directly on
                // the intent.
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("all_pages", bundle)
                context.startActivity(intent)
            } else {
                try {
                    // The page is reported first, so it is already reported even if the routing
                    // below throws and the outer catch swallows the error, for example when the
                    // selected store's theme or settings are null.
                    pageClick.adapterClick(
                        "page",
                        itemList[position].id.toString(),
                        itemList[position].title!!.rendered.toString()
                    )
                    // native view unless the store enables the web view interface
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != "1"
                        && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != null
                    ) {
                        // The native view is used only when enable_web_view_interface_bool is
                        // non-null and not "1". Both FromMenu branches pass the same link, title,
                        // content, date and id.
                        if (NewSharedPreference.getInstance().getString("FromMenu").equals("1")) {
                            CustomerAllPagesFragment._clickPageEnableNativeview(
                                itemList[position].link,
                                itemList[position].title!!.rendered.toString(),
                                itemList[position].content!!.rendered.toString(),
                                itemList[position].date,
                                itemList[position].id.toString()
                            )
                        } else {
                            CustomerAllPagesFragment._clickPageEnableNativeview(
                                itemList[position].link,
                                itemList[position].title!!.rendered.toString(),
                                itemList[position].content!!.rendered.toString(),
                                itemList[position].date,
                                itemList[position].id.toString()
                            )
                        }
                    } else {
                        // Reached when the setting is "1" or null. Every branch here, including
                        // the catch, opens the item's link in the web view.
                        try {
                            if (NewSharedPreference.getInstance().getString("FromMenu")
                                    .equals("1")
                            ) {
                                CustomerAllPagesFragment._clickPageEnableWebview(
                                    itemList[position].link.toString()
                                )
                            } else {
                                CustomerAllPagesFragment._clickPageEnableWebview(
                                    itemList[position].link.toString()
                                )
                            }
                        } catch (e: Exception) {
                            CustomerAllPagesFragment._clickPageEnableWebview(
                                itemList[position].link.toString()
                            )
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
        holder.bind(itemList[position], context)
    }

}

/*
 * Shows dashboard page entries as tappable title rows in a RecyclerView and sends each tap to one
 * of three screens. For every bound row, onBindViewHolder reads the stored language code to pick
 * the text direction, fills the title from HTML when value_ is "allpages", and attaches a click
 * listener. A title equal to the localized "_more" string opens the all-pages screen. Any other
 * title is first reported to PageClickInterface and then opens the native or the web-view detail
 * screen, depending on a flag in the selected store's settings.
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
import app.elrorex.android.R

class DashBoardAllPagesDataAdapterForAll(
    var itemList: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface
) : RecyclerView.Adapter<DashBoardAllPagesDataAdapterForAll.AppListViewHolder>() {
    /**
     * Set to "1" when the More row is tapped and never set back anywhere in this adapter.
     */
    var clickMore = ""
    lateinit var settingResponse: List<SettingResponse>
    var lan: String? = null
    var pageTitle: String? = null
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterForAll? = null

    /**
     * Holds the part of the language code before "-", for example "fa" from "fa-IR"; second holds
     * the part after it, and only first is read in this class.
     */
    var first: String? = null

    var second: String? = null


    /**
     * bind has an empty body, so all view setup happens in onBindViewHolder.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _linearPages = view.findViewById<RelativeLayout>(R.id._linearPages)
        var _textPageTitleName = view.findViewById<TextView>(R.id._textPageTitleName)

        var _linear1 = view.findViewById<LinearLayout>(R.id._linear1)
        var arrow = view.findViewById<RelativeLayout>(R.id.arrow)
        fun bind(portaldashboardModel: DashboardResponseModel.Values?, context: Context) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)
        return AppListViewHolder(view)
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Appends to the same list the adapter reads from but sends no change notification, so the new
     * rows appear only after a notify call or a later rebind.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        itemList.addAll(newAppList)
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            // Read again on every bind, so a change to the stored language takes effect as soon as
            // rows are rebound.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // The language code is expected as "xx-YY"; a value without "-" throws on parts[1],
            // and the catch keeps the whole string as first so the direction check still works.
            val parts = lan!!.split("-").toTypedArray()
            first = parts[0];
            second = parts[1]
        } catch (e: Exception) {
            first = lan
        }


        // Arabic and Persian titles are laid out right-to-left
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

        // Only in "allpages" mode are the title and _linear1 set; in any other mode the reused
        // view keeps whatever text it already had.
        if (value_ == "allpages") {
            // With 5 items, only the row at position 4 hides _linear1.
            if (position == itemList.size - 1) {
                holder._linear1.visibility = View.GONE
            } else {
                holder._linear1.visibility = View.VISIBLE
            }

            // fromHtml removes markup and decodes entities, so a rendered title of "Terms &amp;
            // Conditions" is shown as "Terms & Conditions".
            holder._textPageTitleName.text = Html.fromHtml(itemList[position].title?.rendered.toString()).toString()
        }
        // The More row is recognised only by its displayed text, so a real page whose title
        // matches the localized string is treated as More too.
        if (holder._textPageTitleName.text.toString() ==
            context.getString(R.string._more)) {
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }
        // The listener captures the position from this bind and uses it to index itemList when
        // tapped.
        holder._linearPages.setOnClickListener {

            if (holder._textPageTitleName.text.toString() ==
                context.getString(R.string._more)) {
                clickMore = "1"

                // The "iv_back" flag is placed in a nested Bundle under the "all_pages" extra, not
                // directly on the intent.
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("all_pages", bundle)
                context.startActivity(intent)
            } else {
                // The tap is reported with the page id and rendered title before any detail screen
                // is started.
                pageClick.adapterClick(
                    "page", itemList[position].id.toString(),
                    itemList[position].title!!.rendered.toString()
                )

                // The native detail screen is used only when the flag is set and not "1"; a "1" or
                // null flag opens the web view screen. A null step in the settings chain also opens
                // the web view screen.
                val webViewFlag = NewSharedPreference.getInstance().selectedNewStore?.theme
                    ?.app_settings?.cms_settings?.enable_web_view_interface_bool
                // For example, a flag of "0" opens CustomerPageDetailsActivity, while "1" goes to
                // the else branch.
                if (webViewFlag != "1" &&
                    webViewFlag != null
                ) {
                    // If any of these steps throws, for example on a null content, the exception
                    // is printed and no screen opens.
                    try {
                        val intent = Intent(context, CustomerPageDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("link", itemList[position].link)
                        bundle.putString("slug", itemList[position].title!!.rendered.toString())
                        bundle.putString("body", itemList[position].content!!.rendered.toString())
                        bundle.putString("date", itemList[position].date)
                        bundle.putString("page_id", itemList[position].id.toString())
                        intent.putExtra("extra", bundle)
                        // The same bundle is set as the "extra" extra and also passed as the start
                        // options argument.
                        ContextCompat.startActivity(context, Intent(intent), bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                } else {
                    try {
                        val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                        val bundle = Bundle()
                        // Only the link is passed; a null link becomes the text "null" through
                        // toString.
                        bundle.putString("link", itemList[position].link.toString())
                        intent.putExtra("extra", bundle)
                        ContextCompat.startActivity(context, Intent(intent), bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        holder.bind(itemList[position], context)
    }
}

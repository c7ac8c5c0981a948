/*
 * Shows a dashboard section of recently viewed products. Each bind styles the heading and the
 * round "view all" button from the section's style data. The background is either a flat colour or
 * a CSS background drawn in a WebView. Binding then fills a horizontal product list from the local
 * Room table. onBindViewHolder applies the styles, creates a new inner adapter, wires the button,
 * and then calls the holder's bind. That call loads rows on an IO thread and posts them back to
 * the main thread, where the section is hidden when no rows exist.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.RecentTableEntity
import app.elrorex.android.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * The caller owns itemList, and updateAppList changes it in place. context must be an Activity
 * because the button click starts ProductListScreen from it.
 */
class DashBoardRecentViewAdapter(
    var itemList: ArrayList<DashboardResponseModel>,
    var context: Activity,
    adapterClick: BlogClickInterface
) :

    RecyclerView.Adapter<DashBoardRecentViewAdapter.AppListViewHolder>() {
    var adapterClick: BlogClickInterface = adapterClick

    var dashBoardRecentViewProductListAdapter: DashBoardRecentViewProductListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * This one list is shared by every holder: onBindViewHolder passes the same instance to each
     * bind. Each database load clears, refills and reverses it, and the inner adapter receives
     * this instance itself.
     */
    var arrCartData = java.util.ArrayList<RecentTableEntity>()

    /**
     * Replaces all items with the single given model, so afterwards getItemCount is 1. That also
     * means the log's read of index 0 always has an element.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        Log.e("LabeBlogs", itemList.get(0).label.toString())
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_new_cart_adapter, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            // The arrow starts hidden on every bind. Styling it may fail on a null style (!!) or
            // on a string parseColor rejects; the empty catch then leaves the default look.
            holder._relativeArraow.visibility = View.GONE
            val gdDraw = GradientDrawable()
            gdDraw.shape = GradientDrawable.OVAL
            gdDraw.cornerRadius = 10f
            gdDraw.setColor(Color.parseColor(itemList.get(position).style!!.section_button_color.toString()))
            holder._relativeArraow.setBackground(gdDraw)
            holder._viewAllIcon.drawable.setTint(Color.parseColor(itemList.get(position).style!!.section_button_text_color.toString()))
        } catch (e: Exception) {
        }



        holder._textCategoryHeading.text = itemList.get(position).label.toString()
        try {
            // An empty first hex means the plain section_heading_color is used. Otherwise the
            // colour is built from the alpha and hex of colors[0].
            if (itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                holder._textCategoryHeading.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(itemList.get(position).style!!.section_heading_color.toString())
                    )
                )
            } else {
                // alpha fraction as a percentage
                val alphaPercent =
                    itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                        .toDouble() / 1 * 100
                // Example: alpha 0.2 gives 0.2 / 1 * 100 = 20.0, which formats as "20". It is
                // passed to Utils.ChangeAlphavalue, and "#FF0000" loses its '#' to become
                // "FF0000", which is appended.
                var twenty = String.format("%.0f", alphaPercent)
                var twentyH =
                    itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).hex.toString()
                        .replace("#", "")
                var twentyA =
                    itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                var getAlphaValue = Utils.ChangeAlphavalue(twenty.toString()) + twentyH
                holder._textCategoryHeading.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            getAlphaValue.toString()
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Reached on any failure in the branch above, such as a null object, an empty colors
            // list (get(0) throws), a non-numeric alpha, or an unparseable result. It retries with
            // section_heading_color, and if that also fails the text keeps its current colour.
            try {
                holder._textCategoryHeading.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            itemList.get(position).style!!.section_heading_color.toString()
                        )
                    )
                )
            } catch (e: Exception) {
            }
        }
        try {
            // A null or blank portal_data means a flat colour; otherwise the value is used as a CSS
            // background inside the WebView.
            if (itemList.get(position).style!!.section_bg_color_object!!.portal_data.isNullOrBlank()) {
                // Flat colour path: Helper.colorcodeverify processes section_bg_color before
                // parseColor.
                holder._relativeSectionCategory!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            itemList.get(position).style!!.section_bg_color.toString()
                        )
                    )
                )
            } else {
                // The WebView is made visible only in this branch. Nothing in this method sets it
                // back to GONE.
                holder._webviewCartBackground.visibility = View.VISIBLE
                Log.e("SaleproductArray",itemList.get(position).style!!.section_bg_color_object!!.portal_data.toString())
                // portal_data is inserted as-is into the body's style attribute, so any valid CSS
                // background value can be used, for example a gradient.
                var style =
                    ("<body style=\"background:" + itemList.get(position).style!!.section_bg_color_object!!.portal_data.toString() + ";\"></body>")
                var theHTML = "<html>" + "<body>" + style + "<p style=\"color:green;\"></p>\n" +
                        "</body>" + "</html>"
                // The page is loaded from a string with an empty base URL, and null means no
                // history URL.
                holder._webviewCartBackground.loadDataWithBaseURL(
                    "",
                    theHTML,
                    "text/html",
                    "UTF-8",
                    null
                );
            }
        } catch (e: Exception) {
            // Fallback for any failure above; if this also fails the section keeps its current
            // background.
            try {
                holder._relativeSectionCategory!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            itemList.get(position).style!!.section_bg_color.toString()
                        )
                    )
                )
            } catch (e: Exception) {
            }
        }
        // A new, empty inner adapter is made on each bind. The field holds only the most recent
        // one, and getDataFromCartTable fills it later through updateData.
        dashBoardRecentViewProductListAdapter =
            DashBoardRecentViewProductListAdapter(java.util.ArrayList(), context, "")
        val pagesdata: RecyclerView = holder.pagesdata
        // This first layout manager is replaced two lines below by the horizontal one, which is
        // the one that takes effect.
        holder.pagesdata.layoutManager = LinearLayoutManager(pagesdata.context)
        val layoutManager = LinearLayoutManager(pagesdata.context, LinearLayoutManager.HORIZONTAL, false)
        holder.pagesdata.layoutManager = layoutManager
        // Turned off so that the horizontal list does not take part in the parent's nested
        // scrolling.
        holder.pagesdata.setNestedScrollingEnabled(false);
        pagesdata.adapter = dashBoardRecentViewProductListAdapter
        // position is captured at bind time; the click uses that index into itemList when it
        // fires.
        holder._relativeArraow.setOnClickListener(View.OnClickListener {
            // The preference key is written before the activity starts, so the product list screen
            // can read it when it opens. The section's item_type and label travel in a Bundle
            // under Constants.DASHBOARD.
            val intent = Intent(context, ProductListScreen::class.java)
            NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct");
            val bundle = Bundle()
            bundle.putString(Constants.SECTION_NAME, itemList.get(position).item_type.toString())
            bundle.putString(Constants.SECTION_NAME_LABEL, itemList.get(position).label.toString())
            intent.putExtra(Constants.DASHBOARD, bundle)
            context.startActivity(intent)

        })
        // The model is passed but is not used by bind. Only the shared list and this bind's inner
        // adapter affect what the holder shows.
        holder.bind(itemList.get(position), context,arrCartData,dashBoardRecentViewProductListAdapter)


    }

    /**
     * Keeps the views found in the layout; the heading, background and loaded data are set on them
     * each time the holder is bound.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var pagesdata: RecyclerView = view.findViewById<RecyclerView>(R.id.pagesdata)!!
        var _viewAllIcon: ImageView = view.findViewById<ImageView>(R.id._viewAllIconN)
        var _textCategoryHeading: TextView = view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeArraow: RelativeLayout = view.findViewById<RelativeLayout>(R.id._relativeArraow)
        var _relativeSectionCategory: RelativeLayout =
            view.findViewById<RelativeLayout>(R.id._relativeSectionCategory)
        var _webviewCartBackground: WebView = view.findViewById<WebView>(R.id._webviewCartBackground)
        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context,
            arrCartData: java.util.ArrayList<RecentTableEntity>,
            dashBoardRecentViewProductListAdapter: DashBoardRecentViewProductListAdapter?
        ) {
            getDataFromCartTable(context,arrCartData,dashBoardRecentViewProductListAdapter)
        }
        /**
         * Room is queried off the main thread because subscribeOn places fromCallable on
         * Schedulers.io(). doOnNext sits before observeOn, so it also runs on the IO thread. The
         * Handler is created during binding on the main thread, so mHandler.post moves the list
         * and view updates onto the main thread.
         */
        private fun getDataFromCartTable(context: Context, arrCartData: java.util.ArrayList<RecentTableEntity>, dashBoardRecentViewProductListAdapter: DashBoardRecentViewProductListAdapter?) {
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(context)
            Observable.fromCallable<List<RecentTableEntity>?> { db?.recentRoomDao()?.getProductsRecent() }
                .doOnNext { products ->
                    mHandler.post {
                        // Clearing first keeps rows from an earlier load out of the shared list.
                        // Each row is then copied field by field into a new RecentTableEntity.
                        arrCartData.clear()
                        if (products!!.isNotEmpty()) {
                            for (i in products.indices) {
                                val productl = RecentTableEntity(
                                    products[i].id,
                                    products[i].productID,
                                    products[i].get_onSale(),
                                    products[i].get_productSalePrice(),
                                    products[i].get_productPrice(),
                                    products[i].get_productAmsPrice(),
                                    products[i].get_taxStatus(),
                                    products[i].get_regularPrice(),
                                    products[i].get_mainDescription(),
                                    products[i].get_skuCode(),
                                    products[i].get_productName(),
                                    products[i].get_productShortDescription(),
                                    products[i].get_relatedProductId(),
                                    products[i].get_stockStatus(),
                                    products[i].get_productImage(),
                                    products[i].get_rating(),
                                    products[i].get_productType(),
                                    products[i].get_amsDiscountPercent(),
                                    products[i].backorder,
                                    products[i].stockQty,
                                    products[i].ratingValue
                                )
                                arrCartData.add(productl)
                            }
                        }
                        // With no rows the whole section is GONE, so an empty recent table shows
                        // nothing.
                        if (arrCartData.isEmpty()) {
                            _relativeSectionCategory.visibility = View.GONE
                        } else {
                            // The list is reversed from the DAO's order, for example [A, B, C]
                            // becomes [C, B, A], before it reaches the inner adapter.
                            arrCartData.reverse()
                            Log.e("string", arrCartData.toString())
                            // The !! depends on onBindViewHolder having created the adapter before
                            // bind is called. The shared list instance itself is what gets handed
                            // over.
                            dashBoardRecentViewProductListAdapter!!.updateData(arrCartData)
                            _relativeSectionCategory.visibility = View.VISIBLE
                            try {
                                // The measured height is only logged. The WebView background
                                // always gets the fixed _310sdp height, whatever the content
                                // measures.
                                _relativeSectionCategory.measure(
                                    View.MeasureSpec.UNSPECIFIED,
                                    View.MeasureSpec.UNSPECIFIED
                                )
                                Log.e("WebviewHeightRecent", _relativeSectionCategory.measuredHeight.toString())
                                _webviewCartBackground.layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen._310sdp)
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

        }

    }
}

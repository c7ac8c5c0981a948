/*
 * Binds each dashboard blog section into a row with a heading, a "view all" arrow and a swipeable
 * pager of blog items with dot and tab indicators. onBindViewHolder styles the row from the item's
 * style object. For each style it either uses plain colour values or renders portal_data as a CSS
 * background in a web view, and it falls back to plain colours whenever parsing throws. It then
 * sets layout direction from the stored language code and collects image, title and date lists
 * from the item's value entries. Those lists go to DotIndicatorPagerForBlogAdapter, and arrow
 * clicks report the section label to ClickHomeBlog.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.elrorex.android.Mvvm.adapter.ProductVariation.DotIndicatorPagerForBlogAdapter
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ClickHomeBlog
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Holds the caller's section list, which updateAppList replaces in place. The adapter-level
 * language and doc fields are rewritten on every bind, so they only describe the most recently
 * bound row.
 */
class DashBoardBlogBannerListAdapter(
    var itemList: ArrayList<DashboardResponseModel>,
    var context: Context,
    var clickhomeBlog: ClickHomeBlog
) :
    RecyclerView.Adapter<DashBoardBlogBannerListAdapter.AppListViewHolder>() {
    lateinit var settingResponse: List<SettingResponse>
    var pageTitle: String? = null
    /**
     * Hold the stored language code and its two parts split on '-'. For example, "ar-SA" gives
     * first_ "ar" and second_ "SA".
     */
    var lan: String? = ""
    var first_: String? = ""
    var second_: String? = ""
    /**
     * Empties the caller's list object and puts one section into it, so getItemCount becomes 1.
     * The list object is mutated rather than swapped.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
    }

    /**
     * These are assigned fresh empty lists during each bind, filled from that row's value entries
     * and handed to that row's pager adapter.
     */
    lateinit var docPaths: ArrayList<String>
    lateinit var docName: ArrayList<String>
    lateinit var docDate: ArrayList<String>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val appListTaskRowBinding = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_blogbanner_adpter, parent, false)
        return AppListViewHolder(appListTaskRowBinding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Resets the arrow to its default visible icon and hides the card variant, because a
        // recycled holder may still show the other state from an earlier row.
        holder._viewAllIcon.visibility = View.VISIBLE
        holder._cardviewAll.visibility = View.GONE
        try {
            // With no portal_data, the arrow gets an oval filled with section_button_color and an
            // icon tinted with section_button_text_color. Otherwise the colour is drawn as CSS in
            // _webviewall inside the card, and the icon tint comes from the first app_data colour.
            // Any null or unparsable value throws into the catch, which retries the plain-colour
            // path.
            if (itemList[position].style!!.section_button_color_object!!.portal_data.isNullOrEmpty()) {
                var gd = GradientDrawable()
                gd.shape = GradientDrawable.OVAL
                gd.cornerRadius = 10F
                gd.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                holder._relativeArraow.background = gd
                holder._viewAllIcon.drawable.setTint(
                    Color.parseColor(
                        itemList[position].style!!.section_button_text_color.toString()
                    )
                )
            } else {
                var background =
                    (itemList[position].style!!.section_button_color_object!!.portal_data)!!
                var backgroundBody =
                    "<body style=\"background:" + background + ";</body>"
                var html = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n</body></html>"
                holder._webviewall.loadDataWithBaseURL(
                    "",
                    html,
                    "text/html",
                    "UTF-8",
                    null
                );
                // Alpha is scaled to a percentage and rounded, so alpha 0.5 gives 50.0, formatted
                // as "50". That string goes through Utils.ChangeAlphavalue, and the result is
                // prefixed to the hex digits with '#' stripped, for example "#FF0000" becomes
                // "FF0000".
                var Valuealpha =
                    (itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1) * 100
                var Valuealpham =
                    String.format("%.0f", Valuealpha)
                var mhexString =
                    itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                    .replace("#", "") + ""
                var MhexString =
                    itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                Valuealpham = Utils.ChangeAlphavalue(Valuealpham.toString()) + "" + mhexString
                holder._viewAllIcon.visibility = View.GONE
                holder._cardviewAll.visibility = View.VISIBLE
                holder._viewAllIcon1.drawable.setTint(Color.parseColor(Valuealpham))
            }
        } catch (e: Exception) {
            try {
                var gd = GradientDrawable()
                gd.shape = GradientDrawable.OVAL
                gd.cornerRadius = 10F
                gd.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                holder._relativeArraow.background = gd
                holder._viewAllIcon.drawable.setTint(
                    Color.parseColor(
                        itemList[position].style!!.section_button_text_color.toString()
                    )
                )
            } catch (e: Exception) {
            }
        }
    try {
        // "en-US" splits into "en" and "US". A code without '-', such as "en", makes parts[1]
        // throw, and the catch keeps the whole code in first_. A null code also lands in the catch
        // and leaves first_ null, so the next block throws and the direction is left unchanged.
        lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
        var parts = lan!!.split("-")
        first_ = parts[0]
        second_ = parts[1]
    } catch (e: Exception) {
        first_ = lan
    }
    try {
        // Arabic, Persian and the "iw" code switch the row to right-to-left layout and text. Every
        // other code forces left-to-right, so a recycled row does not keep a previous direction.
        if (first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw")) {
            // display is rtl
            holder._relativeDasboardAllPagess.setTextDirection(View.TEXT_DIRECTION_ANY_RTL)
            holder._relativeDasboardAllPagess.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            // display is ltr
            holder._relativeDasboardAllPagess.setTextDirection(View.TEXT_DIRECTION_LTR)
            holder._relativeDasboardAllPagess.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    } catch (e: java.lang.Exception) {
    }
    docPaths = ArrayList()
    docName = ArrayList()
    docDate = ArrayList()
    // Acts only on ACTION_UP and returns true only for that action, so the lift is consumed while
    // down and move events are not. It resets the "Image_src" preference to "0", then reports the
    // label with clickable true for "sticky_blogs" and "blog_banner" sections, together with the
    // "3" argument.
    holder._webviewall.setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            NewSharedPreference.getInstance().putString("Image_src", "0")
            var clickable = false
            if (itemList[position].item_type.toString()
                    .equals("sticky_blogs") || itemList[position].item_type.toString().equals(
                    "blog_banner"
                )
            ) {
                clickable = true
            }
            clickhomeBlog.clickHomeBlog(
                itemList[position].label.toString(),
                clickable, "3"
            )
        }
        event.action == MotionEvent.ACTION_UP
    }
    // Unlike the web view listener, only "sticky_blogs" counts as clickable here.
    holder._viewAllIcon.setOnClickListener {
        NewSharedPreference.getInstance().putString("Image_src", "0")
        val clickable =
            itemList[position].item_type.toString().equals("sticky_blogs")
        clickhomeBlog.clickHomeBlog(itemList[position].label.toString(), clickable, "3")
    }

    holder._textCategoryHeadingBlog.text =
        itemList[position].label.toString()
    try {
        // An empty first app_data hex colours the heading from section_heading_color through
        // Helper.colorcodeverify. Otherwise the colour is built from alpha and hex in the same way
        // as the arrow tint. A missing object throws into the fallback, which uses
        // section_heading_color.
        if (itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
            holder._textCategoryHeadingBlog.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        itemList[position].style!!.section_heading_color.toString()
                    )
                )
            )
        } else {
            var Valuealpha =
                (itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1) * 100
            var Valuealpham = String.format("%.0f", Valuealpha)
            var mhexString =
                itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.toString()
                .replace("#", "") + ""
            var MhexString =
                itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha.toString()
            Valuealpham = Utils.ChangeAlphavalue(Valuealpham.toString()) + "" + mhexString
            holder._textCategoryHeadingBlog.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        Valuealpham
                    )
                )
            )
        }
    } catch (e: Exception) {
        try {
            holder._textCategoryHeadingBlog.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        itemList[position].style!!.section_heading_color.toString()
                    )
                )
            )
        } catch (e: Exception) {
        }
    }
    // The background web view stays hidden unless portal_data supplies a CSS background.
    holder._webviewBlogbanner.visibility = View.GONE
    try {
        // A null or blank portal_data uses the plain background colour instead of the web view.
        if (itemList[position].style!!.section_bg_color_object!!.portal_data?.toString()
                .isNullOrBlank()
        ) {
            holder._relativeDasboardAllPagess.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        itemList[position].style!!.section_bg_color.toString()
                    )
                )
            )
        } else {
            holder._webviewBlogbanner.visibility = View.VISIBLE
            Log.e(
                "SaleproductArray",
                itemList[position].style!!.section_bg_color_object!!.portal_data.toString()
            )

            var background =
                (itemList[position].style!!.section_bg_color_object!!.portal_data).toString()
            var backgroundBody =
                "<body style=\"background:" + background + ";</body>"
            var html = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n</body></html>"
            holder._webviewBlogbanner.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
        }
    } catch (e: Exception) {
        try {
            holder._relativeDasboardAllPagess.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        itemList[position].style!!.section_bg_color.toString()
                    )
                )
            )
        } catch (e: Exception) {
        }
    }

    // docPaths gets "" for an entry without an image, so its indices stay aligned with value.
    // docName and docDate skip entries that throw, so they can be shorter than value.
    for (i in 0 until itemList[position].value!!.size) {
        try {
            docPaths.add(itemList[position].value!![i]!!.featured_image_src!!.toString())
        } catch (e: Exception) {
            docPaths.add("")
        }
    }
    for (i in 0 until itemList[position].value!!.size) {
        try {
            docName.add(itemList[position].value!![i]!!.title!!.rendered!!.toString())
        } catch (e: Exception) {
        }
    }
    for (i in 0 until itemList[position].value!!.size) {
        try {
            docDate.add(itemList[position].value!![i]!!.date!!.toString())
        } catch (e: Exception) {
        }
    }
        Log.e("abcdesf", docPaths.toString())
        try {
            // If building or attaching the pager fails, the row still gets its visibility set
            // through bind. The method then returns before the tab mediator and height steps.
            val mAdapter = DotIndicatorPagerForBlogAdapter(
                itemList[position],
                docPaths, docName, docDate, context
            )
            holder.view_pager.setAdapter(mAdapter);
            holder.dots_indicator.setViewPager2(holder.view_pager)
        }catch (e:Exception){
            Log.e("exception", e.printStackTrace().toString())
            holder.bind(itemList[position], context)
            return
        }
        try {
            // Holders are recycled, so the previous mediator is detached before a new one links
            // tab_layout to the pager. The empty lambda leaves the tabs without text.
            holder.tabMediator?.detach()
            holder.tabMediator = TabLayoutMediator(holder.tab_layout, holder.view_pager) { tab, position -> }
            holder.tabMediator!!.attach()
        }catch (e:Exception){
        }
        try {
            // measure(0, 0) passes UNSPECIFIED specs, so the banner reports its natural height.
            // That height is written into the background web view's layout params so the CSS
            // background covers the same area.
            holder._relativeSectionBanner.measure(0, 0)
            val measuredHeight: Int = holder._relativeSectionBanner.getMeasuredHeight()
            Log.e("WebviewHeightBlog", measuredHeight.toString())
            val layoutParamsTwo: ViewGroup.LayoutParams =holder._webviewBlogbanner.getLayoutParams()
            layoutParamsTwo.height = measuredHeight
        }catch (e:java.lang.Exception){
        }
        holder.bind(itemList[position], context)
    }

    /**
     * Looks up all row views once in init. It keeps the tab mediator between binds so the next
     * bind can detach it.
     */
    class AppListViewHolder(appListTaskRowBinding: View) :
        RecyclerView.ViewHolder(appListTaskRowBinding) {
        var _relativeArraow: RelativeLayout
        var _viewAllIcon: ImageView
        var _cardviewAll: CardView
        var view_pager:ViewPager2
        var dots_indicator: SpringDotsIndicator
        var _relativeDasboardAllPagess: RelativeLayout
        var _relativeSectionBanner: RelativeLayout
        var _textCategoryHeadingBlog: TextView
        var tab_layout:TabLayout
        var _webviewBlogbanner :WebView
        var _webviewall :WebView
        var _viewAllIcon1:ImageView
        var tabMediator: TabLayoutMediator? = null
        /**
         * Hides the banner area only for a non-null, empty value list. A null list leaves the area
         * visible.
         */
        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context
        ) {
            if(portaldashboardModel.value != null && portaldashboardModel.value!!.isEmpty()){
                _relativeSectionBanner.visibility = View.GONE
            }else{
                _relativeSectionBanner.visibility = View.VISIBLE
            }
        }
        init {
            _webviewall = appListTaskRowBinding.findViewById(R.id._webviewall)
            _viewAllIcon1 = appListTaskRowBinding.findViewById(R.id._viewAllIconN1)
            _cardviewAll = appListTaskRowBinding.findViewById(R.id._cardviewAll)
            view_pager = appListTaskRowBinding.findViewById(R.id.view_pager)
            dots_indicator = appListTaskRowBinding.findViewById(R.id.dots_indicator)
            tab_layout = appListTaskRowBinding.findViewById(R.id.tab_layout)
            _relativeArraow = appListTaskRowBinding.findViewById(R.id._relativeArraow)
            _viewAllIcon = appListTaskRowBinding.findViewById(R.id._viewAllIcon)
            _relativeDasboardAllPagess = appListTaskRowBinding.findViewById(R.id._relativeDasboardAllPagess)
            _relativeSectionBanner = appListTaskRowBinding.findViewById(R.id._relativeSectionBanner)
            _textCategoryHeadingBlog = appListTaskRowBinding.findViewById(R.id._textCategoryHeadingBlog)
            _webviewBlogbanner = appListTaskRowBinding.findViewById(R.id._webviewBlogbanner)
        }
    }
}

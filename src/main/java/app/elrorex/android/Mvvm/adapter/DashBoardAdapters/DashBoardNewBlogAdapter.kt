/*
 * Turns dashboard section models into rows of a RecyclerView, each with a heading, a "view all"
 * control, a background and a horizontal nested list built from the section's value entries.
 * updateAppList replaces the shared itemList in place with one model. onBindViewHolder styles each
 * row from the item's style object, trying the object-based color fields first and falling back to
 * the flat color strings inside catch blocks. It then builds a fresh inner adapter for the row and
 * wires the web view release and arrow click to write two shared-preference keys before calling
 * clickHomeBlog.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.ClickHomeBlog
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import java.util.ArrayList

class DashBoardNewBlogAdapter(
    var itemList: ArrayList<DashboardResponseModel>, var context: Context, var adapterClick: BlogClickInterface, var clickhomeBlog: ClickHomeBlog
) : RecyclerView.Adapter<DashBoardNewBlogAdapter.AppListViewHolder>() {
    /**
     * Reassigned on every bind, so it refers to the inner adapter of whichever row was bound most
     * recently, not to one per row.
     */
    var dashBoardNewBLogListAdapter: DashBoardNewBLogListAdapter? =null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>



    /**
     * Clears the list and adds exactly one element, so a list of 3 sections becomes size 1 and
     * getItemCount returns 1 afterwards.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        // Index 0 always exists here because one element was added just above.
        Log.e("LabeBlogs",itemList.get(0).label.toString())

    }

    /**
     * Each view is looked up once per holder; the unchecked casts throw when the holder is created
     * if an id is missing from the layout or has a different view type.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata = view.findViewById(R.id.pagesdata) as RecyclerView
        var _textCategoryHeading = view.findViewById(R.id._textCategoryHeading) as TextView
        var _relativeArraow = view.findViewById(R.id._relativeArraow) as RelativeLayout
        var _relativeSectionCategory = view.findViewById(R.id._relativeSectionCategory) as RelativeLayout
        var _viewAllIconN = view.findViewById(R.id._viewAllIconN) as ImageView
        var _webviewNewBlogAdapter = view.findViewById(R.id._webviewNewBlogAdapter) as WebView
        var _webviewall = view.findViewById(R.id._webviewall1) as WebView
        var _viewAllIcon1 = view.findViewById(R.id._viewAllIconN11) as ImageView
        var _cardviewAll = view.findViewById(R.id._cardviewAll1) as CardView
        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {


        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AppListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_new_blog_adapter, parent, false)
        return AppListViewHolder(inflatedView)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(
        holder: AppListViewHolder, position: Int
    ) {
        // value must be non-null or the !! throws outside any try; an empty list only hides the
        // section, and the rest of the binding still runs.
        if(itemList.get(position).value!!.size != 0){
            holder._relativeSectionCategory.visibility = View.VISIBLE
        }else{
            holder._relativeSectionCategory.visibility = View.GONE
        }

        // Any exception in this block, from a null hit by !! or a color string parseColor rejects,
        // drops to the catch, which retries with the flat color fields.
        try {
            //Getting section btn bg color from API
            if(itemList.get(position).style!!.section_button_color_object!!.portal_data.isNullOrEmpty()){
                // Used when section_button_color_object has no portal_data: an oval drawable
                // filled with the flat section_button_color.
                val gd = GradientDrawable()
                gd.shape = GradientDrawable.OVAL
                gd.setCornerRadius(10f)
                gd.setColor(Color.parseColor(itemList.get(position).style!!.section_button_color.toString()))
                holder._relativeArraow.background =gd

                holder._viewAllIconN.drawable.setTint(Color.parseColor(itemList.get(position).style!!.section_button_text_color.toString()))

            }else{
                // portal_data is inserted unchanged into the style attribute, so it must be a CSS
                // background value the web view can paint.
                val content =
                    "<body style=\"background:"+itemList.get(position).style!!.section_button_color_object!!.portal_data!! +";</body>"
                val text = "<html><body>$content<p style=\"color:green;\"></p>\n</body></html>"
                // Loaded with an empty base URL and no history URL; the page carries only the
                // inline style.
                holder._webviewall.loadDataWithBaseURL("", text, "text/html", "UTF-8", null)


                //Getting section text color from API
                val TextcolorString = String.format(
                    "%.0f", ((itemList.get(position).style!!.section_button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble()/1)*100)
                )
                //Alpha comes as a value from 0 to 1 and is turned into a percentage
                val commanTextColor =  Utils.ChangeAlphavalue(TextcolorString.toString())+itemList.get(position).style!!.section_button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#","")

                // In this branch the plain arrow icon is hidden and the card variant is shown,
                // tinted with the composed color.
                holder._viewAllIconN.visibility = View.GONE
                holder._cardviewAll.visibility = View.VISIBLE
                // Example: an alpha of 0.5 becomes 0.5 / 1 * 100 = 50.0, formatted as "50";
                // ChangeAlphavalue's result for "50" is prefixed to the hex with '#' removed, and
                // parseColor throws if the joined string is not a valid color.
                holder._viewAllIcon1.drawable.setTint(Color.parseColor(commanTextColor))
            }

        } catch (ex: java.lang.Exception) {
            // Failures here are swallowed, so the row keeps whatever background and tint it
            // already had, including those a recycled holder got from an earlier row.
            try {
                //Getting section btn bg color from API
                val gd = GradientDrawable()
                gd.shape = GradientDrawable.OVAL
                gd.setCornerRadius(10f)
                gd.setColor(Color.parseColor(itemList.get(position).style!!.section_button_color.toString()))
                holder._relativeArraow.background =gd

                holder._viewAllIconN.drawable.setTint(Color.parseColor(itemList.get(position).style!!.section_button_text_color.toString()))
            }catch (e:Exception){

            }
        }

        // Any?.toString() makes a null label show as the text "null".
        holder._textCategoryHeading.text = itemList.get(position).label.toString()

        //Getting section text color from API
        try {
            // Uses the first entry of colors; an empty list throws IndexOutOfBoundsException,
            // which the catch below handles like the flat-color case.
            if (itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList.get(position).style!!.section_heading_color.toString())))
            } else {


                    //Getting section text color from API
                    val TextcolorString = String.format(
                        "%.0f", ((itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble()/1)*100)
                    )
                    //Alpha comes as a value from 0 to 1 and is turned into a percentage
                    val commanTextColor =  Utils.ChangeAlphavalue(TextcolorString.toString())+itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#","")
                    holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(commanTextColor)))

            }
        } catch (ex: Exception) {
            // Fallback to the flat heading color; a failure here leaves the heading's current text
            // color.
            try {
                holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList.get(position).style!!.section_heading_color.toString())))
            } catch (e: Exception) {

            }
        }

        //Getting section bg color from API
        try {
            // A null, empty or blank portal_data uses the flat section_bg_color; any other value
            // goes to the WebView branch.
            val bgColorData = itemList.get(position).style!!.section_bg_color_object!!.portal_data?.toString()
            if (bgColorData.isNullOrBlank()) {
                holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(itemList.get(position).style!!.section_bg_color.toString())))
            } else {

                // Only this branch changes the web view's visibility.
                holder._webviewNewBlogAdapter.visibility = View.VISIBLE

                Log.e("SaleproductArray",itemList.get(position).style!!.section_bg_color_object!!.portal_data.toString())
                val content =
                    "<body style=\"background:"+itemList.get(position).style!!.section_bg_color_object!!.portal_data +";</body>"
                val text = "<html><body>$content<p style=\"color:green;\"></p>\n</body></html>"
                holder._webviewNewBlogAdapter.loadDataWithBaseURL("", text, "text/html", "UTF-8", null)

            }
        } catch (ex: java.lang.Exception) {
            // This fallback is not wrapped in its own try, so an invalid section_bg_color makes
            // the exception leave onBindViewHolder.
            holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(itemList.get(position).style!!.section_bg_color.toString())))
        }


        // Created empty, then filled at the updateAppList call below once it is attached to the
        // nested list.
        dashBoardNewBLogListAdapter =
            DashBoardNewBLogListAdapter(ArrayList(), context, adapterClick)
        holder.pagesdata.apply {
            layoutManager = LinearLayoutManager(context)
            // This second assignment replaces the first, leaving the nested list horizontal.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Disabled so the nested list does not take part in nested scrolling with the parent
            // scrolling view.
            isNestedScrollingEnabled = false
            adapter = dashBoardNewBLogListAdapter


        }
        dashBoardNewBLogListAdapter!!.updateAppList(itemList.get(position).value!!)
        try {
            // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural content
            // size; despite its name, width holds the measured height, which becomes the web
            // view's height so its background covers the section.
            holder._relativeSectionCategory.measure(0, 0)
            val width = holder._relativeSectionCategory.measuredHeight
            Log.e("WebviewHeightBlog",width.toString())
            holder._webviewNewBlogAdapter.layoutParams.height = width
        } catch (ex: java.lang.Exception) {

        }
        // Only ACTION_UP fires the callback and consumes the event; other actions return false and
        // stay with the web view.
        holder._webviewall.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP ->                         {
                    // Both preference values are written before clickHomeBlog is called.
                    NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
                    NewSharedPreference.getInstance().putString("Image_src", "0");
                    // position is captured when the row is bound, so the click reads whatever row
                    // is at that index in itemList when it fires. The boolean passed is true
                    // only when item_type is exactly "sticky_blogs".
                    clickhomeBlog.clickHomeBlog(itemList.get(position).label.toString(), itemList.get(position).item_type.toString() =="sticky_blogs","1")
                    true
                }
                else -> false
            }
        }
        // The arrow runs the same two preference writes and callback as a release on the web view.
        holder._relativeArraow.setOnClickListener {
            NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
            NewSharedPreference.getInstance().putString("Image_src", "0");
            clickhomeBlog.clickHomeBlog(itemList.get(position).label.toString(), itemList.get(position).item_type.toString() =="sticky_blogs","1")
        }
        // Called last, after all the styling and listeners above have been set.
        holder.bind(itemList[position],context)

    }

    /**
     * After updateAppList this is always 1.
     */
    override fun getItemCount() = itemList.size

}

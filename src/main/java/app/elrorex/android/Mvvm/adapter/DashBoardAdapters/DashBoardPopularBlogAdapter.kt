/*
 * Binds dashboard sections, each a DashboardResponseModel, into rows that show a heading, a
 * coloured view-all arrow, a background and a two-column grid of posts. onBindViewHolder styles
 * each row from the model's style object. It uses the portal or app colour objects first and falls
 * back to the plain colour strings when a value is missing or cannot be parsed. It then hands the
 * row's value list to a new DashBoardPopularBlogListAdapter. Portal background values are loaded
 * into WebViews behind the section and the arrow, and taps on the arrow or its WebView store two
 * preference strings before reporting the section to ClickHomeBlog.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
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

/**
 * itemList is the same list instance the caller passes in, and updateAppList changes it in place.
 * adapterClick is handed on to each child post adapter, while clickhomeBlog receives taps on the
 * section's view-all arrow.
 */
class DashBoardPopularBlogAdapter(var itemList:ArrayList<DashboardResponseModel>
                                  , var context: Context, var adapterClick: BlogClickInterface,var clickhomeBlog: ClickHomeBlog):RecyclerView.Adapter<DashBoardPopularBlogAdapter.AppListViewHolder>() {
    lateinit var settingResponse: List<SettingResponse>
    var pageTitle: String?=null
    var dashBoardPopularBlogListAdapter: DashBoardPopularBlogListAdapter ?=null
    /**
     * Holds views looked up once from new_infulate_dashboard_all_pages. _viewAllIcon is tinted in
     * the plain-colour case. _viewAllIcon1 is tinted and _cardviewAll shown when the arrow's
     * colour comes from portal data.
     */
    class AppListViewHolder(view: View):RecyclerView.ViewHolder(view) {
        var pagesdata = view.findViewById<RecyclerView>(R.id.pagesdata)
        var _relativeDasboardAllPages = view.findViewById<RelativeLayout>(R.id._relativeDasboardAllPages)
        var _textCategoryHeading = view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeArraow = view.findViewById<RelativeLayout>(R.id._relativeArraow)
        var _viewAllIcon = view.findViewById<ImageView>(R.id._viewAllIcon)
        var _webviewPopularBlog = view.findViewById<WebView>(R.id._webviewPopularBlog)
        var _viewAllIcon1 = view.findViewById<ImageView>(R.id._viewAllIconN1)
        var _cardviewAll=view.findViewById<CardView>(R.id._cardviewAll)
        var _webviewall=view.findViewById<WebView>(R.id._webviewall)

        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {
        }

    }
    /**
     * After this call the list holds exactly one element, the given section, whatever it held
     * before.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        Log.e("checksize",itemList.toString())

    }
    /**
     * The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_dashboard_all_pages,parent,
            false))
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            // A null or empty portal_data takes the plain branch: section_button_color fills an
            // oval behind the arrow and section_button_text_color tints the icon. A null anywhere
            // along the !! chain, or a colour Color.parseColor rejects, jumps to the catch. The
            // catch retries the same plain styling and gives up silently if that fails too.
            if ((itemList[position].style!!.section_button_color_object!!.portal_data).isNullOrEmpty()) {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.OVAL
                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))

                holder._relativeArraow.background = shape

                val drawable = holder._viewAllIcon.drawable
                drawable.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))



            } else {
                // Portal-provided background (may be a gradient) is rendered through a WebView
                var full_path: String =  "<body style=" + "\"background:" + itemList[position].style!!.section_button_color_object!!.portal_data!! + ";" + "</body>"
                val text = "<html><body>" + full_path + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                // The page is loaded with an empty base URL and a null history URL. The portal
                // value is written into the body's CSS background.
                holder._webviewall!!.loadDataWithBaseURL(
                        "",
                        text,
                        "text/html",
                        "UTF-8",
                        null
                )
                // Alpha (0..1) is turned into a percentage and then into a hex prefix for the color
                var convertalphavalue =itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1*100
                // Worked example: alpha 0.5 gives 0.5 / 1 * 100 = 50.0, which %.0f turns into
                // "50"; alpha 1 gives "100".
                var _calphavlue=String.format("%.0f", convertalphavalue)
                // The first app colour's hex loses its '#'. The prefix returned by
                // Utils.ChangeAlphavalue is then put in front of it before parsing.
                var _cHexColor = itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")
                var _calpha = itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                var  _alphachangecolor= Utils.ChangeAlphavalue(_calphavlue.toString())
                // In this branch the plain icon is hidden and the card is shown, so _viewAllIcon1
                // is the arrow that gets tinted.
                holder._viewAllIcon.visibility= View.GONE
                holder._cardviewAll.visibility= View.VISIBLE
                var convertcolordrawable = holder._viewAllIcon1.drawable
                convertcolordrawable.setTint(Color.parseColor(_alphachangecolor+_cHexColor.toString()))


            }

        } catch (e: java.lang.Exception) {
            try {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.OVAL
                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))

                holder._relativeArraow.background = shape

                val drawable = holder._viewAllIcon.drawable
                drawable.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))
            } catch (_: Exception) {
            }

        }
        try {
            // A null value list throws here and the catch makes the section visible, while an
            // empty list hides it and a non-empty list shows it again.
            if (itemList[position].value!!.isEmpty()){
                holder._relativeDasboardAllPages.visibility=View.GONE
            } else {
                holder._relativeDasboardAllPages.visibility=View.VISIBLE
            }
        }catch (ex:java.lang.Exception){
            holder._relativeDasboardAllPages.visibility=View.VISIBLE
        }
        holder._textCategoryHeading.setText(itemList[position].label.toString())
        try {
            // A null or empty hex on the first app colour uses section_heading_color through
            // Helper.colorcodeverify. An empty colors list throws IndexOutOfBoundsException, and
            // the catch applies that same plain heading colour.
            if ((itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).hex).isNullOrEmpty()){
                holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList[position].style!!.section_heading_color.toString())))
            }
            else {
            // The heading colour is built in the same way as the arrow tint: the alpha becomes a
            // whole-number percentage, then a prefix for the hex without '#'.
            var convertalphavalue =itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1*100
            var _calphavlue=String.format("%.0f", convertalphavalue)
            var _cHexColor = itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")
            var _calpha = itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

            var  _alphachangecolor= Utils.ChangeAlphavalue(_calphavlue.toString())

            holder._textCategoryHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(_alphachangecolor.toString()+_cHexColor)))
            }
        }catch (e: java.lang.Exception){
            try {
                holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList[position].style!!.section_heading_color.toString())))
            }catch (_:Exception){

            }

        }
        try {
            // A null or blank portal_data uses the plain background; any other value goes to the
            // WebView branch.
            if (itemList[position].style!!.section_bg_color_object!!.portal_data.isNullOrBlank()) {
                // section_bg_color is passed through Helper.colorcodeverify before parsing. If
                // that still fails, the catch retries once and then leaves the background
                // unchanged.
                holder._relativeDasboardAllPages.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(itemList[position].style!!.section_bg_color.toString())))
            } else {
                // The background WebView is made visible and gets an HTML page whose body
                // background is the portal value. A null style or colour object instead goes to
                // the catch and the plain colour.
                holder._webviewPopularBlog!!.visibility = View.VISIBLE
                Log.e("SaleproductArray",itemList[position].style!!.section_bg_color_object!!.portal_data.toString())
                var full_path: String =  "<body style=" + "\"background:" + itemList[position].style!!.section_bg_color_object!!.portal_data + ";" + "</body>"
                val text = "<html><body>" + full_path + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                holder._webviewPopularBlog!!.loadDataWithBaseURL(
                        "",
                        text,
                        "text/html",
                        "UTF-8",
                        null
                )


            }
        }catch (e: java.lang.Exception){
            try {
                holder._relativeDasboardAllPages.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(itemList[position].style!!.section_bg_color.toString())))
            }catch (_:Exception){
            }
        }

        // A new child adapter is built on every bind and stored in the field. The field therefore
        // refers to the adapter of the row bound most recently.
        dashBoardPopularBlogListAdapter = DashBoardPopularBlogListAdapter(arrayListOf(),context,adapterClick)
        holder.pagesdata.apply {
            layoutManager = LinearLayoutManager(context)
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            // With HORIZONTAL orientation the divider is drawn beside each item, giving lines
            // between grid columns.
            val decoration = DividerItemDecoration(
                context,
                DividerItemDecoration.HORIZONTAL
            )
            val drawable = context?.let { ContextCompat.getDrawable(it,R.drawable.divideshape) }
            decoration.setDrawable(drawable!!)
            // Decorations left from an earlier bind are removed first, so a recycled holder keeps
            // only the two dividers added here.
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            this.addItemDecoration(decoration)

            // With VERTICAL orientation the divider is drawn below each item, so together with the
            // first decoration the posts are separated by grid lines.
            val bottomdecoration = DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
            val Botomdrawable = context?.let { ContextCompat.getDrawable(it,R.drawable.divideshape) }


            bottomdecoration.setDrawable(Botomdrawable!!)
            this.addItemDecoration(bottomdecoration)


            layoutManager = LinearLayoutManager(this.context)
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = true

            // Only the last layout manager assigned in this block stays, so posts are laid out two
            // per row. Nested scrolling also ends up enabled.
            layoutManager = GridLayoutManager(context, 2)

        }

        // The child adapter is attached before it receives its data.
        holder.pagesdata.adapter=dashBoardPopularBlogListAdapter
        // A null value list is passed on as an empty one, so the section shows no posts.
        dashBoardPopularBlogListAdapter!!.updateBlogList(itemList[position].value.orEmpty())

        try {
            // Measuring with UNSPECIFIED specs gives the section's natural height whatever its
            // parent allows. That height becomes the background WebView's layout height. Any
            // failure here, such as missing layout params, is ignored.
            holder._relativeDasboardAllPages.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
            )
            val Pagemeasuredheight = holder._relativeDasboardAllPages.measuredHeight
            Log.e("WebviewHeightBlog",Pagemeasuredheight.toString())
            var webviewheight=holder._webviewPopularBlog.layoutParams
            webviewheight.height=Pagemeasuredheight
        }catch (e: java.lang.Exception){

        }

        holder._webviewall.apply {
            // Only ACTION_UP counts as a tap. It runs the same steps as the arrow click and
            // consumes the event, while every other action returns false so the WebView still
            // receives it.
            setOnTouchListener(View.OnTouchListener { v, motionEvent ->

                var action = motionEvent.action

                when (action) {

                    MotionEvent.ACTION_UP ->{
                        // Both preference values are written before clickHomeBlog is called.
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard","_popularBlog")
                        NewSharedPreference.getInstance().putString("Image_src","0")
                        // The second argument is true only when item_type is exactly
                        // "sticky_blogs". The third is always "2".
                        clickhomeBlog.clickHomeBlog(itemList[position].label.toString(),itemList[position].item_type.toString().equals("sticky_blogs"),"2")



                        return@OnTouchListener true
                    }

                }

                return@OnTouchListener false
            })
        }
        // This runs the same three steps as the WebView's ACTION_UP, so both entry points store
        // the same preference values and send the same arguments.
        holder._relativeArraow.setOnClickListener {
            NewSharedPreference.getInstance().putString("_blogClickOnDashBoard","_popularBlog")
            NewSharedPreference.getInstance().putString("Image_src","0")
            clickhomeBlog.clickHomeBlog(itemList[position].label.toString(),itemList[position].item_type.toString().equals("sticky_blogs"),"2")
        }

        holder.bind(itemList[position], context)
    }

}

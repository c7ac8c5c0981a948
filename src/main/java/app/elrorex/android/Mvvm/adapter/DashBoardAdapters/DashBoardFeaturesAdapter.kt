/*
 * Binds dashboard section rows, each with a heading, a "view all" button and a nested vertical
 * product list built from the row's value list. onBindViewHolder first styles the row from its
 * style object. It tries the richer color objects first: portal_data rendered into a WebView, or
 * app_data hex plus alpha. When anything in that chain throws, it falls back to the flat color
 * strings. It then gives the row a fresh DashBoardFeaturePRoductAdapter and sizes the sale-product
 * WebView from the list's measured height. Last, bind routes taps on the WebView and the button
 * area to featureProductClick.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ClickHomeSaleProductCategory
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class DashBoardFeaturesAdapter(
    var itemList: ArrayList<DashboardResponseModel>,
    var context: Context,
    var featureProductClick: ClickHomeSaleProductCategory

) : RecyclerView.Adapter<DashBoardFeaturesAdapter.AppListViewHolder>() {

    /**
     * Reassigned on every bind, so it only points at the product adapter of the row bound most
     * recently.
     */
    var dashBoardFeaturePRoductAdapter: DashBoardFeaturePRoductAdapter? = null
    var pageTitle : String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Replaces the whole list with the one given model, so getItemCount becomes 1. No notify call
     * is made here, so the RecyclerView shows the change only when the adapter is notified
     * elsewhere.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        Log.e("checksize",itemList.toString())
    }

    /**
     * Views are looked up once per inflated row and reused across binds of recycled holders.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata=view.findViewById<RecyclerView>(R.id.pagesdata)
        var _relativeSectionCategory = view.findViewById<RelativeLayout>(R.id._relativeSectionCategory)
        var _textCategoryHeading = view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeFeatureProduct = view.findViewById<RelativeLayout>(R.id._relativeFeatureProduct)
        var _viewAllIcons = view.findViewById<ImageView>(R.id._viewAllIcons)
        var _webviewSaleproduct = view.findViewById<WebView>(R.id._webviewSaleproduct)
        var _relativeSaleProduct = view.findViewById<RelativeLayout>(R.id._relativeSaleProduct)
        var _webviewall = view.findViewById<WebView>(R.id._webviewall2)
        var _viewAllIcon1 = view.findViewById<ImageView>(R.id._viewAllIconN12)
        var _cardviewAll = view.findViewById<CardView>(R.id._cardviewAll2)


        fun bind(portaldashboardModel: DashboardResponseModel,context: Context, featureProductClick: ClickHomeSaleProductCategory) {
        // Returns true only for ACTION_UP, consuming that event; every other touch returns false
        // so the WebView still handles it. Each bind replaces the earlier listener, so a recycled
        // holder reports the row it now shows.
        _webviewall.setOnTouchListener { v, event ->
            if (event.getAction() == MotionEvent.ACTION_UP){

                // Item type and label pass through toString, so a null reaches the callback as the
                // text "null"; the third argument is always "2".
                featureProductClick.clickHomeSaleProduct(portaldashboardModel.getItem_type().toString(),portaldashboardModel.getLabel().toString(),"2")

                true
            }
            else false
        }
            // The button area fires the same callback with the same arguments as the WebView tap.
            _relativeFeatureProduct.setOnClickListener{ v->

                featureProductClick.clickHomeSaleProduct(portaldashboardModel.getItem_type().toString(),portaldashboardModel.getLabel().toString(),"2")
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_features_products, parent, false)
        return AppListViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        // Throws if value is null. An empty list only hides the sale-product area, and the row is
        // still bound; any other list shows it again.
        val listValue = itemList[position].value!!
        if (listValue.isEmpty()) {
            holder._relativeSaleProduct.visibility = View.GONE
        } else {
            holder._relativeSaleProduct.visibility = View.VISIBLE
        }
        try {
            // A null anywhere in style or section_button_color_object throws here and lands in the
            // catch, which retries the flat-color path. An empty or null portal_data takes the
            // flat-color branch directly.
            if (itemList[position].style!!.section_button_color_object!!.portal_data.isNullOrEmpty()){

                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = (GradientDrawable.OVAL)
                gradientDrawable.cornerRadius = (10f)
                // Color.parseColor throws on a string it cannot parse, which also sends control to
                // the catch.
                gradientDrawable.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                holder._relativeFeatureProduct.background = gradientDrawable
                holder._viewAllIcons.drawable.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))
            }
            else{

                // The portal_data value is pasted in as a CSS background value, so whatever CSS it
                // holds decides the button's look; the page loads with an empty base URL.
                var test="<body style=\"background:"+itemList[position].style!!.section_button_color_object!!.portal_data!!+";</body>"
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val html = "<html><body>"+test+"<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                holder._webviewall.loadDataWithBaseURL("", html, mimeType, encoding, null)
                // The alpha is scaled to a percent, and /1 leaves it unchanged: alpha 0.5 gives
                // 50.0, formatted to "50" below.
                val alphavalue= itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                val tt=String.format("%.0f", alphavalue)
                // The hex loses its "#", so "#FF0000" becomes "FF0000". It is then prefixed by
                // ChangeAlphavalue(tt) to form the string given to parseColor.
                val colorcodverify= itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")
                val appalphcolor= itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                // This branch swaps the plain icon for the card holding the second icon, which is
                // the one tinted.
                holder._viewAllIcons.visibility = View.GONE
                holder._cardviewAll.visibility = View.VISIBLE
                holder._viewAllIcon1.drawable.setTint(Color.parseColor(Utils.ChangeAlphavalue(tt)+colorcodverify))
            }
        }
        catch (e:Exception){
            // Repeats the flat-color path; a second failure, such as an unparseable color string,
            // is ignored and leaves the background as it was.
            try {

                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = (GradientDrawable.OVAL)
                gradientDrawable.cornerRadius = (10f)
                gradientDrawable.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                holder._relativeFeatureProduct.background = gradientDrawable
                holder._viewAllIcons.drawable.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))
            }
            catch (e: Exception){
            }
        }
            // A null label is shown as the text "null" because of toString.
            holder._textCategoryHeading.setText(
                itemList[position].label.toString()
            )
        try{
            // An empty first hex uses the flat section_heading_color through
            // Helper.colorcodeverify. Otherwise the color is built from alpha and hex as for the
            // button, and also passed through colorcodeverify.
            if (itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()){
                holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify((itemList[position].style!!.section_heading_color.toString()))))
            }
            else{
                val alphavalue= itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                val tt=String.format("%.0f", alphavalue)
                val colorcodverify= itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")
                val appalphcolor= itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha.toString()
                var appAlfaColor=Utils.ChangeAlphavalue(tt)+colorcodverify
                holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(appAlfaColor)))
            }
        }
        catch (e:Exception){
            try{

                // Reached when the object chain is null or parsing failed; it falls back to the
                // flat heading color.
                holder._textCategoryHeading.setTextColor((Color.parseColor(Helper.colorcodeverify((itemList[position].style!!.section_heading_color.toString())))))
            }
            catch (e:Exception){}
        }
        try{

            // A null or blank portal_data uses the flat section_bg_color; any other value goes to
            // the WebView branch.
            if(itemList[position].style!!.section_bg_color_object!!.portal_data.isNullOrBlank()){
                holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify((itemList[position].style!!.section_bg_color.toString()))))
            }
            else{
                // The WebView is made visible here so the CSS background can show behind the
                // section.
                holder._webviewSaleproduct.setVisibility(View.VISIBLE)
                Log.e("SaleproductArray",itemList[position].style!!.section_bg_color_object!!.portal_data.toString())
                var test="<body style=\"background:"+itemList[position].style!!.section_bg_color_object!!.portal_data+";</body>"
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val html = "<html><body>"+test+"<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                holder._webviewSaleproduct.loadDataWithBaseURL("", html, mimeType, encoding, null)
            }
        }
        catch (e:Exception){
            // As in the fallbacks above, a second failure here (a null style) is swallowed.
            try{
                holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify((itemList[position].style!!.section_bg_color.toString()))))
            }
            catch (e:Exception){}
        }

        dashBoardFeaturePRoductAdapter = DashBoardFeaturePRoductAdapter(
            ArrayList(),
            context
        )

        val dividerItemDecoration = DividerItemDecoration(
            holder.pagesdata.context,
            DividerItemDecoration.VERTICAL
        )
        // Throws if the divider drawable cannot be loaded.
        val horizontalDivider: Drawable = ContextCompat.getDrawable(holder.pagesdata.context, R.drawable.divideshape)!!
        dividerItemDecoration.setDrawable(horizontalDivider)
        // Decorations left from an earlier bind are removed first, so a recycled holder keeps
        // only the divider added here.
        while (holder.pagesdata.itemDecorationCount > 0) holder.pagesdata.removeItemDecorationAt(0)
        holder.pagesdata.addItemDecoration(dividerItemDecoration)

        holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)
        // This assignment replaces the one on the line above, so the list uses a vertical,
        // non-reversed layout.
        holder.pagesdata.layoutManager = LinearLayoutManager(
            holder.pagesdata.context,
            RecyclerView.VERTICAL, false
        )
        // With nested scrolling off, the inner list does not scroll on its own and moves with the
        // outer list.
        holder.pagesdata.isNestedScrollingEnabled = false
        holder.pagesdata.adapter = dashBoardFeaturePRoductAdapter
        dashBoardFeaturePRoductAdapter!!.updateAppList(itemList[position].value!!)

        try {


            // Both measure specs are UNSPECIFIED, so the list reports the height it wants without
            // a parent limit.
            holder.pagesdata.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED)
            )

            val h: Int = holder.pagesdata.getMeasuredHeight()
            Log.e("WebviewHeightfeaturesProduct",h.toString())
            var js = holder._webviewSaleproduct.layoutParams
            // The WebView gets the list height plus 300 px: a measured 600 gives 900. Any failure
            // here is swallowed and the WebView keeps its old height.
            js.height = h+300
        } catch (e: Exception) {

        }

        // Called last, so both listeners capture this position's model.
        holder.bind(itemList[position],context,featureProductClick)
    }
}

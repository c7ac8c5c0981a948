/*
 * Fills one dashboard sale-product section: a RecyclerView adapter that shows a
 * DashboardResponseModel as a heading, a styled "view all" button, a section background and a
 * two-column product grid run by a nested DashBoardSaleProductListAdapter. updateAppList swaps in
 * the model and redraws, and onBindViewHolder then reads the model's style fields. Each group of
 * style fields is styled in its own try block, so a missing or unparsable colour falls back to the
 * plain colour string or leaves the view as it was. Colours from the style objects are built from
 * an alpha fraction and a hex string, while portal_data values are painted by loading a small HTML
 * body into a WebView. After styling, the bind fills the grid from the model's value list, and
 * AppListViewHolder.bind wires the button and its WebView to the ClickHomeSaleProductCategory
 * callback.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ClickHomeSaleProductCategory
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper.colorcodeverify

/**
 * Keeps the section models in itemList, which updateAppList clears and refills in place; context
 * goes to each nested list adapter and saleProductClick to every holder's bind.
 */
class DashBoardSaleProductAdapter(  var itemList: ArrayList<DashboardResponseModel>,
                                    var context: Context,var saleProductClick: ClickHomeSaleProductCategory) :
    RecyclerView.Adapter<DashBoardSaleProductAdapter.AppListViewHolder>() {

        /**
         * Declared lateinit, so reading it before something assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var settingResponse : List<SettingResponse>
        var pageTitle: String? = null

         /**
          * Replaced on every bind, so it refers to the grid adapter of the row bound last; when
          * updateAppList has kept a single model, that is the only row.
          */
         var dashBoardSaleProductListAdapter: DashBoardSaleProductListAdapter?=null

    /**
     * Replaces the whole section rather than merging, so any earlier models are dropped.
     */
    fun updateAppList(
        newAppList: DashboardResponseModel
    )
    {
            itemList.clear()
            // Only one model is ever kept, so getItemCount returns 1 after this call, and
            // notifyDataSetChanged redraws the section.
            itemList.addAll(listOf(newAppList))
            Log.e("checksize",itemList.toString())
            notifyDataSetChanged()
    }



    /**
     * Every row inflates the same section layout, and viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
            return AppListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.new_infulate_dashboard_features_products,
                    parent,
                    false
                )
            )
        }


        override fun getItemCount(): Int {
            return itemList.size
        }


        /**
         * Styling runs in a fixed order: container visibility and button, heading, background,
         * grid, then click wiring. Each group has its own try, so a failure in one still lets the
         * later groups run, and itemList[position] is read again at every step.
         */
        override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {


            try
            {
                // A null value list throws here, and the outer catch skips all of the button
                // styling. The heading, background and grid below still run, and the grid code
                // skips a null value.
                if(itemList[position].value!!.isEmpty())
                {
                    // An empty value list hides the sale-product container, yet the heading, grid
                    // and listeners below are still set up on the hidden views.
                    holder._relativeSaleProduct.visibility= View.GONE
                }
                else {
                    holder._relativeSaleProduct.visibility= View.VISIBLE

                    // Any exception in the button styling, such as a null
                    // section_button_color_object reaching !!, drops to the catch below, which
                    // paints the plain oval.
                    try
                    {
                        // This check uses isNullOrEmpty, not isNullOrBlank as the background check
                        // does, so a portal_data made only of spaces counts as present here and
                        // takes the WebView branch.
                        if(itemList[position].style!!.section_button_color_object!!.portal_data.isNullOrEmpty())
                        {
                            // Plain branch: fills an OVAL with section_button_color, and
                            // Color.parseColor throws on a string it cannot read, which sends
                            // control to the catch.
                            val shape = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                                cornerRadius = 10.0f
                                setColor(Color.parseColor("${itemList[position].style!!.section_button_color}"))
                        }

                                holder._relativeFeatureProduct.background=shape

                                // Tints the icon's current drawable with
                                // section_button_text_color; a null drawable throws here and also
                                // ends in the catch.
                                holder._viewAllIcons.getDrawable().setTint(
                                    Color.parseColor(
                                        "${itemList[position].style!!.section_button_text_color}"
                                    )
                                )
                        }
                        else
                        {

                            // WebView branch: portal_data is placed as the CSS background of a
                            // body element, so whatever CSS accepts as a background is drawn by
                            // the WebView instead of a native colour.
                            val loadHtmlData =
                                "<body style=\"background:" + itemList[position].style!!.section_button_color_object!!.portal_data!! + ";</body>"
                            val stringBuilder = StringBuilder()
                            stringBuilder.append("<html><body>")
                            stringBuilder.append(loadHtmlData)
                            stringBuilder.append("<p style=\"color:green;\"></p>\n")
                            stringBuilder.append("</body></html>")
                            // The base URL is empty and the history URL null, because the page is
                            // built entirely from this string and has nothing relative to resolve.
                            holder._webviewall.loadDataWithBaseURL(
                                "",
                                stringBuilder.toString(),
                                "text/html",
                                "UTF-8",
                                null
                            )

                            // alpha 0..1 scaled to a percentage
                            var percentofalphacolorhex = (("${itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha}").toDouble() / (1.toDouble())) * 100.toDouble()

                            // Worked number: an alpha of 0.5 gives 0.5 / 1 * 100 = 50.0, which is
                            // formatted with no decimals as "50"; %.0f rounds half up, so an alpha
                            // of 0.125 gives 12.5 and then "13".
                            var alphacolorcode= String.format("%.0f", percentofalphacolorhex)

                            // The hex loses its '#', so #FF0000 becomes FF0000 and can follow the
                            // alpha part.
                            var colorcodes = "${itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].hex}".replace(
                                "#",
                                ""
                            )

                            "${itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha}"

                            // Utils.ChangeAlphavalue turns the percentage string into the alpha
                            // prefix, and that prefix is placed in front of the bare hex to make
                            // the string passed to Color.parseColor.
                            var alphacolrcodefinal=Utils.ChangeAlphavalue(alphacolorcode.toString())

                            var getFinalHex=alphacolrcodefinal+colorcodes

                            // In this branch _cardviewAll is shown and _viewAllIcons is hidden,
                            // and the computed tint goes to _viewAllIcon1 instead.
                            holder._cardviewAll.visibility = View.VISIBLE
                            holder._viewAllIcons.visibility = View.GONE
                            holder._viewAllIcon1.getDrawable().setTint(
                                Color.parseColor(
                                    getFinalHex
                                )
                            )

                        }

                    }
                    catch(e: Exception)
                    {
                        // Fallback for any failure above, including one part way through the
                        // WebView branch: it repaints the plain oval and tint, and if this throws
                        // as well, the outer catch swallows it.
                        val shape = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            cornerRadius = 10.0f
                            setColor(Color.parseColor("${itemList[position].style!!.section_button_color}"))
                        }

                        holder._relativeFeatureProduct.background=shape

                        holder._viewAllIcons.getDrawable().setTint(
                            Color.parseColor(
                                "${itemList[position].style!!.section_button_text_color}"
                            )
                        )
                    }


                }
            }
            catch(ex: Exception){

            }



            // The label goes through a string template, so a null label is shown as the text null.
            holder._textCategoryHeading.text = "${itemList[position].label}"

            try
            {
                // Only the first entry of colors is read; an empty colors list throws
                // IndexOutOfBoundsException, a null along the chain throws on !!, and both land in
                // the catch that uses section_heading_color.
                if(itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty())
                {
                    // Every heading path passes its colour string through colorcodeverify before
                    // Color.parseColor; the button colours are not passed through it.
                    holder._textCategoryHeading.setTextColor(Color.parseColor(colorcodeverify("${itemList[position].style!!.section_heading_color}")))

                }
                else
                {
                    // alpha 0..1 scaled to a percentage
                    var percentofalphacolorhex = (("${itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha}").toDouble() / (1.toDouble())) * 100.toDouble()

                    // This is the same alpha-plus-hex build as the button text colour, but here
                    // the result is checked through colorcodeverify before parsing.
                    var alphacolorcode= String.format("%.0f", percentofalphacolorhex)

                    var colorcodes = "${itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex}".replace("#",
                        ""
                    )

                    "${itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha}"

                    var alphacolrcodefinal=Utils.ChangeAlphavalue(alphacolorcode.toString())

                    var getFinalHex=alphacolrcodefinal+colorcodes

                    holder._textCategoryHeading.setTextColor(Color.parseColor(colorcodeverify(getFinalHex)))

                }


            }
            catch(e: Exception)

            {
                // Second fallback: if the plain heading colour also fails, the text keeps the
                // colour the view already had, which for a recycled holder is the one from the row
                // bound before.
                try
                {
                    holder._textCategoryHeading.setTextColor(Color.parseColor(colorcodeverify("${itemList[position].style!!.section_heading_color}")))

                }
                catch(e:Exception)
                {

                }
            }

            try{

                // A null or blank portal_data uses the plain colour; any other value goes to the
                // webview branch.
                if(itemList[position].style!!.section_bg_color_object!!.portal_data.isNullOrBlank())
                {
                    // Plain background path. If parsing fails here, the catch below tries the same
                    // colour again, and an exception thrown inside that catch is not caught
                    // anywhere in this method.
                    holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(colorcodeverify("${itemList[position].style!!.section_bg_color}")))
                }
                else
                {

                    holder._webviewSaleproduct.visibility=View.VISIBLE

                    Log.e("SaleproductArray","${itemList[position].style!!.section_bg_color_object!!.portal_data}")


                    // Same HTML shell as the button WebView, with the section's portal_data as the
                    // body background.
                    val loadHtmlData =
                        "<body style=\"background:" + itemList[position].style!!.section_bg_color_object!!.portal_data + ";</body>"
                    val stringBuilder = StringBuilder()
                    stringBuilder.append("<html><body>")
                    stringBuilder.append(loadHtmlData)
                    stringBuilder.append("<p style=\"color:green;\"></p>\n")
                    stringBuilder.append("</body></html>")
                    holder._webviewSaleproduct.loadDataWithBaseURL(
                        "",
                        stringBuilder.toString(),
                        "text/html",
                        "UTF-8",
                        null
                    )


                }


            }
            catch(e: Exception)
            {
                holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(colorcodeverify("${itemList[position].style!!.section_bg_color}")))
            }


            // A fresh nested adapter starts with an empty list on every bind; its data arrives
            // through updateAppList further down, after it has been attached to the grid.
            dashBoardSaleProductListAdapter = DashBoardSaleProductListAdapter(ArrayList(),context)

            // The GridLayoutManager set further down replaces both linear managers, so the grid is
            // the layout that takes effect.
            holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)


            holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context,
                RecyclerView.VERTICAL,
                false)
            // Nested scrolling is turned off, so the grid moves with its scrolling parent rather
            // than scrolling on its own.
            holder.pagesdata.isNestedScrollingEnabled = false

            // A HORIZONTAL and a VERTICAL DividerItemDecoration, both using divideshape, together
            // draw lines on both axes between the grid's cells.
            val dividerItemDecoration = DividerItemDecoration(
                holder.pagesdata.context,
                DividerItemDecoration.HORIZONTAL
            )
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(holder.pagesdata.context, R.drawable.divideshape)!!)
            // Decorations left from an earlier bind are removed first, so a recycled holder keeps
            // only the two dividers added here.
            while (holder.pagesdata.itemDecorationCount > 0) holder.pagesdata.removeItemDecorationAt(0)
            holder.pagesdata.addItemDecoration(dividerItemDecoration)
            val dividerItemDecoration2 = DividerItemDecoration(
                holder.pagesdata.context,
                DividerItemDecoration.VERTICAL
            )
            dividerItemDecoration2.setDrawable(ContextCompat.getDrawable(holder.pagesdata.context, R.drawable.divideshape)!!)
            holder.pagesdata.addItemDecoration(dividerItemDecoration2)


            // With two spans, item n sits in column n mod 2, so six products fill three rows.
            holder.pagesdata.layoutManager = GridLayoutManager(holder.pagesdata.context,2) // here can assign 2,3 gird etc.

            holder.pagesdata.adapter = dashBoardSaleProductListAdapter

            // A null value leaves the grid empty; otherwise the list goes to the nested adapter
            // that is already attached.
            itemList[position].value?.let { dashBoardSaleProductListAdapter!!.updateAppList(it) }

            try
            {
                // Measuring with UNSPECIFIED on both axes lets the grid report its full content
                // height, which is only logged.
                holder.pagesdata.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )

                Log.e("WebviewHeightProduct","${holder.pagesdata.measuredHeight}")

                // The background webview is hidden while the grid is measured, so it does not add
                // to the section height, and it is shown again once layout has run if the section
                // uses it.
                val showBgWebview = !itemList[position].style?.section_bg_color_object?.portal_data.isNullOrBlank()
                holder._webviewSaleproduct.visibility=View.GONE
                // once laid out, stretch the background webview to the section height
                holder.pagesdata.post {
                    holder._webviewSaleproduct.visibility = if (showBgWebview) View.VISIBLE else View.GONE
                    // Copies the laid-out height of the sale-product container into the WebView's
                    // layout params; because this runs in a posted block, the height it reads is
                    // the one after layout.
                    holder._webviewSaleproduct.getLayoutParams().height =holder._relativeSaleProduct.height
                }
            }

            catch(e:Exception){}

            // Hands over the model and callback so that both button views report this section's
            // item_type and label.
            holder.bind(itemList[position],context,saleProductClick)



        }


        /**
         * Looks up every view once when the holder is created; for the fields with a declared
         * non-null type, a missing id throws at construction.
         */
        class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var pagesdata: RecyclerView =itemView.findViewById(R.id.pagesdata)
            var _viewAllIcons: ImageView =itemView.findViewById(R.id._viewAllIcons)
            var _textCategoryHeading: TextView =itemView.findViewById(R.id._textCategoryHeading)
            var  _relativeFeatureProduct: RelativeLayout= itemView.findViewById(R.id._relativeFeatureProduct)
            var  _relativeSectionCategory: RelativeLayout= itemView.findViewById(R.id._relativeSectionCategory)
            var _webviewSaleproduct: WebView =itemView.findViewById(R.id._webviewSaleproduct)
            var  _relativeSaleProduct: RelativeLayout= itemView.findViewById(R.id._relativeSaleProduct)
            var _webviewall =itemView.findViewById<WebView>(R.id._webviewall2)
            var _cardviewAll =itemView.findViewById<CardView>(R.id._cardviewAll2)
            var _viewAllIcon1 =itemView.findViewById<ImageView>(R.id._viewAllIconN12)





            /**
             * Both the WebView button and the plain button call clickHomeSaleProduct with the same
             * three values: item_type and label through string templates, so a null becomes
             * "null", and the fixed "1".
             */
            @SuppressLint("ClickableViewAccessibility")
            fun bind(
                portaldashboardModel: app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel,
                context: Context,
                saleProductClick: ClickHomeSaleProductCategory

            ) {
                // Measures the whole row with no size limits; the measured result is not read in
                // this method.
                itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

               _webviewall.setOnTouchListener(object : View.OnTouchListener {
                   @SuppressLint("ClickableViewAccessibility")
                   override fun onTouch(v: View?, event: MotionEvent): Boolean {
                       // Only ACTION_UP calls back and consumes the event. Other actions return
                       // false and go on to the WebView's own touch handling, so a drag that began
                       // on the WebView also triggers the callback when the finger lifts.
                       return when (event.action) {
                           MotionEvent.ACTION_UP -> {
                               saleProductClick!!.clickHomeSaleProduct(
                                   "${portaldashboardModel.item_type}",
                                   "${portaldashboardModel.label}",
                                   "1"
                               )
                               true
                           }
                           else -> false
                       }

                   }

               })



                // The plain button uses an ordinary click listener rather than raw touch handling,
                // so only a tap reaches the callback.
                _relativeFeatureProduct.setOnClickListener {

                    saleProductClick!!.clickHomeSaleProduct(
                        "${portaldashboardModel.item_type}",
                        "${portaldashboardModel.label}",
                        "1"
                    )
                }


            }


        }

}

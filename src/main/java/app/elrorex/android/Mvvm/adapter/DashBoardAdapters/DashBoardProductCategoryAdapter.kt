/*
 * Renders one dashboard section of product categories per DashboardResponseModel: a heading, a
 * "view all" button and a nested grid of the model's values. updateAppList replaces the list and
 * stores the heading text that onBindViewHolder later writes into the row. Binding reads the
 * model's style to choose colours: a solid colour, an alpha-plus-hex colour built from the first
 * entry of a colour object, or a CSS background rendered in a WebView when portal_data is present.
 * It then builds a DashBoardProductCategoryListAdapter for the values, sizes the background
 * WebView to cover the grid, and wires taps through AppListViewHolder.bind to
 * ClickHomeProductCategory. Most style failures are caught and fall back to the plain colour
 * fields.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ClickHomeProductCategory
import app.elrorex.android.Mvvm.presenter.ClickIndividualProductCategory
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * Outer adapter; each row hosts its own child RecyclerView whose items go to
 * clickIndividualProductCategory, while the heading and view-all controls go to
 * clickHomeProductCategory.
 */
class DashBoardProductCategoryAdapter(
    var itemList: ArrayList<DashboardResponseModel>,
    var context: Context,
    var clickHomeProductCategory: ClickHomeProductCategory,
    var clickIndividualProductCategory: ClickIndividualProductCategory
) :
    RecyclerView.Adapter<DashBoardProductCategoryAdapter.AppListViewHolder>() {
    /**
     * Heading text set by updateAppList and passed with !! into bind, so binding before
     * updateAppList throws inside the outer try and leaves the row's listeners unset.
     */
    var _typeHeading: String? = null
    /**
     * Reassigned on every bind, so it refers to the child adapter of whichever row was bound last.
     */
    var dashBoardProductCategoryListAdapter: DashBoardProductCategoryListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Clears and refills the constructor's list in place, leaving exactly one model, so
     * getItemCount returns 1 afterwards. The list object is the one the caller passed in, so the
     * caller sees the same change.
     */
    fun updateAppList(newAppList: DashboardResponseModel,string:String) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        _typeHeading = string
        Log.e("checksize", itemList.toString())
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppListViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_dashboard_category_products,
            parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * An empty value list hides the whole section. Otherwise the row is styled in stages: button,
     * heading, background, child grid, background height, then click wiring.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        if(itemList.get(position).value !!.size != 0) {
            // Runs once per value and reapplies the same button styling each time a value's slug
            // is not "uncategorized". If every value is "uncategorized", nothing here runs and the
            // section keeps whatever visibility the recycled view already had.
            for (i in 0..itemList.get(position).value !!.size - 1) {
                if(itemList.get(position).value !!.get(i).slug != "uncategorized") {
                    holder._relativeSectionCategory.visibility = View.VISIBLE
                    try {
                        // A null or empty portal_data on the button colour object selects the
                        // solid oval. Any other value selects the WebView path.
                        if (itemList.get(position).style!!.section_button_color_object!!.portal_data == null || itemList.get(
                                position
                            ).style!!.section_button_color_object!!.portal_data!!.length == 0
                        ) {
                            // The oval is filled with section_button_color, and the view-all icon
                            // is tinted with section_button_text_color. Both go through
                            // Color.parseColor, which throws on text it cannot parse.
                            val shape = GradientDrawable()
                            shape.shape = GradientDrawable.OVAL
                            shape.cornerRadius = 10.0f
                            shape.setColor(
                                Color.parseColor(
                                    itemList.get(position).style!!.section_button_color.toString()
                                )
                            )
                            holder._relativeProductAllCategory.background = shape
                            holder._viewAllIcon.drawable.setTint(
                                Color.parseColor(
                                    itemList.get(position).style!!.section_button_text_color.toString()
                                )
                            )
                        } else {
                            // portal_data is pasted as the CSS background value of a body element,
                            // so a gradient string from the portal renders as-is in _webviewall.
                            val gradientbg =
                                "<body style=\"background:" + itemList.get(position).style!!.section_button_color_object!!.portal_data!!.toString() + ";" + "</body>"
                            var gradientbg2 =
                                "<html><body>" + gradientbg + "<p style=\"color:green;\"></p>\n" + "</body></html>"


                            // An empty base URL and a null history URL load the markup as local
                            // data with no page to go back to.
                            holder._webviewall!!.loadDataWithBaseURL(
                                "",
                                gradientbg2,
                                "text/html",
                                "UTF-8",
                                null
                            )
                            val textColor1 =
                                (1 * itemList.get(position).style!!.section_button_text_color_object!!.app_data!!.colors!!.get(
                                    0
                                ).alpha.toString().toDouble() * 100).let { "%.0f".format(it) }
                                    .toString()
                            // The hex with every '#' removed, so "#ff0000" becomes "ff0000".
                            val textColor2 =
                                itemList.get(position).style!!.section_button_text_color_object!!.app_data!!.colors!!.get(
                                    0
                                ).hex.toString().replace(
                                    "#",
                                    ""
                                )
                            var value =
                                itemList.get(position).style!!.section_button_text_color_object!!.app_data!!.colors!!.get(
                                    0
                                ).alpha
                            // The result of Utils.ChangeAlphavalue for the percent is prefixed to
                            // the bare hex digits, and the combined string goes to
                            // Color.parseColor.
                            val alphavalue =
                                Utils.ChangeAlphavalue(textColor1.toString()) + textColor2
                            // On this path the plain icon is hidden and the icon inside
                            // _cardviewAll is shown and tinted instead.
                            holder._viewAllIcon.visibility = View.GONE
                            holder._cardviewAll.visibility = View.VISIBLE
                            holder._viewAllIcon1.drawable.setTint(Color.parseColor(alphavalue))
                        }

                    } catch (e: Exception) {
                        // Any failure above, such as a null style object hit by !! or an
                        // unparsable colour, retries the solid oval. A second failure leaves the
                        // button as the recycled view had it.
                        try {
                            val shape = GradientDrawable()
                            shape.shape = GradientDrawable.OVAL
                            shape.cornerRadius = 10.0f
                            shape.setColor(
                                Color.parseColor(
                                    itemList.get(position).style!!.section_button_color.toString()
                                )
                            )
                            holder._relativeProductAllCategory.background = shape
                            holder._viewAllIcon.drawable.setTint(
                                Color.parseColor(
                                    itemList.get(position).style!!.section_button_text_color.toString()
                                )
                            )
                        } catch (ex: Exception) {

                        }
                    }
                }
            }

            // Everything after the button styling sits in this try, so an uncaught exception
            // anywhere below skips the child grid and the click wiring for this row.
            try {
                holder._textCategoryHeading.text = _typeHeading
                try {
                    // A missing or empty hex in the first heading colour entry falls back to
                    // section_heading_color. Otherwise the alpha-percent-plus-hex string is built
                    // the same way as for the button.
                    if (itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(
                            0
                        ).hex == null || itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(
                            0
                        ).hex!!.length == 0
                    ) {
                        holder._textCategoryHeading.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    itemList.get(position).style!!.section_heading_color.toString()
                                )
                            )
                        )
                    } else {
                        val textColor1 =
                            (1 * itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(
                                0
                            ).alpha.toString()
                                .toDouble() * 100).let { "%.0f".format(it) }.toString()
                        val textColor2 =
                            itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(
                                0
                            ).hex.toString().replace("#", "")
                        var value =
                            itemList.get(position).style!!.section_heading_color_object!!.app_data!!.colors!!.get(
                                0
                            ).alpha
                        val alphavalue =
                            Utils.ChangeAlphavalue(textColor1.toString()) + textColor2
                        holder._textCategoryHeading.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    alphavalue
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Fallback when the colour object or its list is null, or when a colour fails
                    // to parse. A failure here is silently ignored.
                    try {
                        holder._textCategoryHeading.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    itemList.get(position).style!!.section_heading_color.toString()
                                )
                            )
                        )
                    } catch (ex: Exception) {

                    }
                }

                try {
                    // A null portal_data makes !! throw, which reaches the catch below. An empty
                    // string selects the solid section_bg_color. Any other text is rendered as a
                    // CSS background in _webviewCategoryBackground.
                    if(itemList.get(position).style!!.section_bg_color_object !!.portal_data!!.toString().isNullOrEmpty()){
                        holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(itemList.get(position).style!!.section_bg_color.toString())))
                    }else{
                        holder._webviewCategoryBackground!!.visibility = View.VISIBLE
                        val gradientbg =
                            "<body style=\"background:" + itemList.get(position).style!!.section_bg_color_object!!.portal_data!!.toString() + ";" + "</body>"
                        var gradientbg2 =
                            "<html><body>" + gradientbg + "<p style=\"color:green;\"></p>\n" + "</body></html>"

                        holder._webviewCategoryBackground!!.loadDataWithBaseURL(
                            "",
                            gradientbg2,
                            "text/html",
                            "UTF-8",
                            null
                        )
                    }
                } catch (e:Exception){
                    // This fallback is not wrapped, so a bad section_bg_color escapes to the outer
                    // catch and skips the rest of the row.
                    holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(itemList.get(position).style!!.section_bg_color.toString())))
                }

                // Style values handed unchanged to the child adapter. productCategoriesColumn and
                // productCategoriesType are later forced with !!, so a null in either ends the
                // bind through the outer catch.
                val productCategoriesColumn =
                    itemList.get(position).style!!.product_categories_columns
                val collorfontname =
                    itemList.get(position).style!!.categories_text_font_color.toString()
                val collorsolidtextcolor =
                    itemList.get(position).style!!.categories_solid_text_color.toString()
                val collorsolidbgcolor =
                    itemList.get(position).style!!.categories_solid_bg_color.toString()
                val productCategoriesShape =
                    itemList.get(position).style!!.product_categories_shape.toString()
                val productCategoryName =
                    itemList.get(position).style!!.show_product_category_name!!

                val productCategoriesType =
                    itemList.get(position).style!!.product_categories_type

                var textColor1 = ""
                var textColor2 = ""

                // Hex and alpha of the first category text colour entry. On any failure both
                // become empty strings, and the child adapter receives those.
                try {
                    textColor1 = itemList.get(position).style!!.categories_text_font_color_object!!.app_data!!.colors!!.get(
                        0
                    )!!.hex.toString()
                    textColor2 =
                        itemList.get(position).style!!.categories_text_font_color_object!!.app_data!!.colors!!.get(
                            0
                        )!!.alpha.toString()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    textColor2 = ""
                    textColor1 = ""
                }

                var portal_data = ""
                // Kotlin's toString on a null portal_data yields the text "null", not an empty
                // string. The catch only runs when the colour object itself is null, and it also
                // clears textColor2.
                try {
                    portal_data =
                        itemList.get(position).style!!.categories_text_font_color_object!!.portal_data.toString()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    textColor2 = ""
                    portal_data = ""
                }
                var meta_key =
                    itemList.get(position).style!!.categories_solid_bg_color_object
                var custom_bg_color: String? = itemList.get(position).style!!.categories_solid_bg_color

                // A fresh child adapter per bind starts with an empty list and receives the values
                // only through updateAppList below.
                dashBoardProductCategoryListAdapter =
                    DashBoardProductCategoryListAdapter(
                        ArrayList<DashboardResponseModel.Values>(),
                        context,
                        collorfontname,
                        collorsolidbgcolor,
                        productCategoriesShape,
                        productCategoriesColumn!!,
                        productCategoriesType!!,
                        productCategoryName,
                        collorsolidtextcolor,
                        clickIndividualProductCategory,
                        textColor1.toString(),
                        textColor2.toString(),
                        portal_data,
                        meta_key,
                        custom_bg_color

                    )
                val pagesdata = holder.pagesdata
                holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)

                holder.pagesdata.layoutManager =
                    LinearLayoutManager(holder.pagesdata.context, LinearLayoutManager.VERTICAL, false)
                holder.pagesdata.isNestedScrollingEnabled = false
                // The grid manager is assigned last, so it is the one in effect. It lays items out
                // in productCategoriesColumn spans and replaces the two linear managers set just
                // above.
                holder.pagesdata.layoutManager = GridLayoutManager(holder.pagesdata.context, productCategoriesColumn)
                holder.pagesdata.adapter = dashBoardProductCategoryListAdapter
                // Passes the model's whole value list, including any "uncategorized" entries, to
                // the child adapter.
                dashBoardProductCategoryListAdapter!!.updateAppList(itemList.get(position).value!!)

                // _columncount is integer division of the value count by the column count. For
                // example, 7 values in 3 columns gives 2, and 2 values in 3 columns gives 0. A
                // column count of 0 throws ArithmeticException, caught at the end, which skips
                // bind.
                var _size = 0
                var _columncount: Int = 0
                try {
                    _size   =   itemList.get(position).value !!.size
                    _columncount = _size.div( productCategoriesColumn !!.toInt())
                    Log.e("imagedisplay",productCategoryName.toString())
                    try {
                        // Size the gradient background web view to cover the category grid
                        if(!itemList.get(position).style!!.section_bg_color_object !!.portal_data!!.toString().isNullOrEmpty()){
                            // Measures with unspecified specs, and the measured height is only
                            // logged, not used for sizing.
                            holder.pagesdata.measure(0, 0)
                            Log.e("WebviewHeightCategoiry",holder.pagesdata.measuredHeight.toString())
                            holder._webviewCategoryBackground!!.visibility = View.VISIBLE
                            // Only the exact text "#ffffff" skips resizing. Other spellings of
                            // white, such as "#FFFFFF", still resize.
                            if(itemList.get(position).style!!.section_bg_color_object !!.portal_data!!.toString() != "#ffffff"){
                                // For four columns the height is the column count times a fixed
                                // offset, 4 × _57sdp with names hidden or 4 × _69sdp with names
                                // shown, and does not depend on how many values there are.
                                if (productCategoriesColumn==4) {
                                    if (productCategoryName == 0) {
                                        Log.e("_columncount1",_columncount.toString())
                                        holder._webviewCategoryBackground!!.layoutParams.height = productCategoriesColumn!!.times(pagesdata.context.resources.getDimensionPixelOffset(R.dimen._57sdp))
                                    }else{
                                        Log.e("_columncount2",_columncount.toString())
                                        holder._webviewCategoryBackground!!.layoutParams.height = productCategoriesColumn!!.times(pagesdata.context.resources.getDimensionPixelOffset(R.dimen._69sdp))
                                    }
                                }
                                if (productCategoriesColumn==3) {
                                    if (productCategoryName == 0) {
                                        // With names hidden, a circular_corner shape uses rows
                                        // times _137sdp. For example, 6 values in 3 columns gives
                                        // 2 × _137sdp. Other shapes use 3 × _127sdp.
                                        if (productCategoriesShape == "circular_corner") {
                                            Log.e("_columncount3",_columncount.toString())
                                            holder._webviewCategoryBackground!!.layoutParams.height = _columncount.times(pagesdata.context.resources.getDimensionPixelOffset(R.dimen._137sdp))
                                        }else{
                                            Log.e("_columncount3",_columncount.toString())
                                            holder._webviewCategoryBackground!!.layoutParams.height = productCategoriesColumn!!.times(pagesdata.context.resources.getDimensionPixelOffset(R.dimen._127sdp))
                                        }
                                    }else{
                                        Log.e("_columncount4",_columncount.toString())
                                            // With names shown, the height is only set when there
                                            // are fewer values than columns. It then copies the
                                            // row's height after layout, because itemView.height
                                            // is still 0 during binding.
                                            if (_columncount == 0 ){
                                                holder.itemView.post(Runnable {
                                                    holder._webviewCategoryBackground!!.layoutParams.height = holder.itemView.height

                                            })
                                        }

                                    }
                                }

                                if (productCategoriesColumn==2) {
                                    // Two columns always copy the laid-out row height in a posted
                                    // runnable instead of computing it.
                                    holder.itemView.post(Runnable {
                                        holder._webviewCategoryBackground!!.layoutParams.height = holder.itemView.height

                                    })
                                }

                                if (productCategoriesColumn==1) {
                                    // One column assigns per-value heights. The type check below
                                    // always runs afterwards, so the final height is _size times
                                    // the _270sdp offset for type 1, or the _292sdp offset
                                    // otherwise. For example, 3 values of type 1 give 3 × _270sdp.
                                    if (productCategoryName==0) {
                                        Log.e("_columncount4","2")
                                        holder._webviewCategoryBackground!!.layoutParams.height = _size.times(pagesdata.context.resources.getDimensionPixelOffset(R.dimen._60sdp))
                                    }
                                    if (productCategoriesType == 1) {
                                        Log.e("_columncount4","2")
                                        holder._webviewCategoryBackground!!.layoutParams.height = _size.times(pagesdata.context.resources.getDimensionPixelOffset(R.dimen._270sdp))
                                    }else{
                                        Log.e("_columncount4","1")
                                        holder._webviewCategoryBackground!!.layoutParams.height = _size.times(pagesdata.context.resources.getDimensionPixelOffset(R.dimen._292sdp))
                                    }
                                }

                            }

                        }

                    } catch (e:Exception){
                        Log.e("WebviewHeightCrash","ActualHeight2")
                    }

                    // Wires the three click targets for this row. This is reached only if every
                    // step above inside this try succeeded.
                    holder.bind(
                        itemList.get(position), context, clickHomeProductCategory, _typeHeading!!
                    )
                }catch (ex :Exception){
                    ex.printStackTrace()
                }
            }catch (ex :Exception){
                ex.printStackTrace()
            }


        }else{
            holder._relativeSectionCategory.visibility = View.GONE

        }

    }


    /**
     * Holds the views of one section row. _webviewall and _webviewCategoryBackground are nullable
     * but are used with !! throughout.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var pagesdata: RecyclerView = view.findViewById<RecyclerView>(R.id.pagesdata)
        var _webviewall: WebView? = view.findViewById<WebView>(R.id._webviewall)
        var _textCategoryHeading: TextView = view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeSectionCategory: RelativeLayout = view.findViewById<RelativeLayout>(R.id._relativeSectionCategory)
        var _webviewCategoryBackground: WebView? = view.findViewById<WebView>(R.id._webviewCategoryBackground)
        var _relativeProductAllCategory: RelativeLayout = view.findViewById<RelativeLayout>(R.id._relativeProductAllCategory)
        var _relativebackground: RelativeLayout = view.findViewById<RelativeLayout>(R.id._relativebackground)
        var _viewAllIcon: ImageView = view.findViewById<ImageView>(R.id._viewAllIconN)
        var _viewAllIcon1: ImageView = view.findViewById<ImageView>(R.id._viewAllIconN1)
        var _realtiveArraow: RelativeLayout = view.findViewById<RelativeLayout>(R.id._realtiveArraow)
        var _cardviewAll: CardView = view.findViewById<CardView>(R.id._cardviewAll)


        /**
         * Attaches listeners that all report the same pair, "yes" and the heading text, so the
         * host cannot tell which control was tapped. Exceptions from the callback are swallowed.
         */
        fun bind(
            portaldashboardModel: DashboardResponseModel, context: Context, clickHomeProductCategory: ClickHomeProductCategory, _typeHeading: String,
        ) {

            // The button's WebView would otherwise take the touches, so the tap is detected here
            // instead of through a click listener.
            _webviewall!!.setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent):Boolean {
                    // Only the finger lift fires the callback and consumes the event. Returning
                    // false for other actions lets the WebView handle down and move events.
                    if(event.action == MotionEvent.ACTION_UP) {

                        try {

                            clickHomeProductCategory.clickHOmeProductCategory("yes",_typeHeading)

                        }catch (e: Exception)
                        {}
                        return true
                    }
                    return false
                }
            })
            _relativeProductAllCategory.setOnClickListener {
                try {

                    clickHomeProductCategory.clickHOmeProductCategory("yes",_typeHeading)

                }catch (e: Exception)
                {}
            }
            _realtiveArraow.setOnClickListener {
                try {

                    clickHomeProductCategory.clickHOmeProductCategory("yes",_typeHeading)

                }catch (e: Exception)
                {}
            }


        }
    }
}

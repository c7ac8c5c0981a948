/*
 * Binds dashboard blog sections into a RecyclerView, one card per DashboardResponseModel, each
 * with a heading, a "view all" button, an optional WebView-painted background and a nested grid of
 * the section's values. onBindViewHolder styles the card from the item's style. It prefers the
 * `*_object` variants: portal_data is rendered as HTML in a WebView, and app_data colors are built
 * from alpha plus hex. When those are missing or fail to parse, it falls back to the plain color
 * strings. A new DashBoardBlogCategoryListAdapter is built on every bind and stored in a shared
 * field. bind runs last and forwards taps on the button or the WebView to ClickHomeBlogCategory.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel.Values
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ClickHomeBlogCategory
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * itemList is the caller's list object itself, so updateAppList clears and refills that same
 * instance.
 */
@SuppressLint("SetJavaScriptEnabled")
class DashBoardBlogAdapter(
    var itemList: ArrayList<DashboardResponseModel>,
    var context: Context,
    var clickHomeBlogCategory: ClickHomeBlogCategory
) : RecyclerView.Adapter<DashBoardBlogAdapter.AppListViewHolder>() {
    /**
     * Declared lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Overwritten on every onBindViewHolder call, so it refers only to the inner adapter of the
     * most recently bound row, not to any particular row.
     */
    var dashBoardBlogCategoryListAdapter: DashBoardBlogCategoryListAdapter? = null

    var pageTitle: String? = null

    /**
     * Replaces the whole list with exactly one section, so getItemCount returns 1 afterwards
     * whatever was there before.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        Log.e("checksize", itemList.toString())
    }

    /**
     * Child views are looked up once, when the holder is created. _relativeDasboardAllPages and
     * _relativeSectionCategory both resolve R.id._relativeSectionCategory, so they are the same
     * view.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata =
            view.findViewById<RecyclerView>(R.id.pagesdata)
        var _relativeDasboardAllPages =
            view.findViewById<RelativeLayout>(R.id._relativeSectionCategory)
        var _textCategoryHeading =
            view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeProductAllCategory =
            view.findViewById<RelativeLayout>(R.id._relativeProductAllCategory)
        var _viewAllIconN =
            view.findViewById<ImageView>(R.id._viewAllIconN)
        var _relativeSectionCategory =
            view.findViewById<RelativeLayout>(R.id._relativeSectionCategory)
        var _viewAllIcon1 =
            view.findViewById<ImageView>(R.id._viewAllIconN1)
        var _cardviewAll =
            view.findViewById<CardView>(R.id._cardviewAll)
        var _webviewall =
            view.findViewById<WebView>(R.id._webviewall)
        var _relativebackground =
            view.findViewById<RelativeLayout>(R.id._relativebackground)
        var _webviewCategoryBackground =
            view.findViewById<WebView>(R.id._webviewCategoryBackground)

        /**
         * Only installs listeners. A button click and a finger lift on _webviewall report the same
         * four arguments. Because of `!!` and [0], a tap on a section whose value is null or empty
         * throws.
         */
        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context,
            clickHomeBlogCategory: ClickHomeBlogCategory
        ) {

            _relativeProductAllCategory.setOnClickListener {
                // The first entry of this item's `value` list is reported.
                clickHomeBlogCategory.clickHomeBlogCategory("yes","b",portaldashboardModel.label.toString(),portaldashboardModel!!.value!![0].name.toString())
            }
            // Returning true on ACTION_UP consumes the lift so the WebView does not handle it as
            // well; every other action returns false and reaches the WebView as usual.
            _webviewall.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    clickHomeBlogCategory.clickHomeBlogCategory("yes","b",portaldashboardModel.label.toString(),portaldashboardModel!!.value!![0].name.toString())
                    true
                } else {
                    false
                }
            }
        }
    }


    /**
     * attachToRoot is false because RecyclerView attaches the returned view itself; parent is
     * still passed so the layout params are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.new_infulate_dashboard_category_products,
            parent, false
        )
        return AppListViewHolder(view)
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Any exception escaping the visibility or button styling below is swallowed here, and
        // binding carries on with the heading.
        try {
            // A section with no values is hidden; any other section is shown again.
            if (itemList[position].value!!.isEmpty()) {
                holder._relativeSectionCategory.visibility = View.GONE
            } else {
                holder._relativeSectionCategory.visibility = View.VISIBLE
            }
            // The inner try keeps a failure in this check from skipping the button styling; if it
            // throws, the section is forced visible.
            try {
                // The first entry of the `value` list is checked; an empty list has none.
                if (itemList[position].value!!.firstOrNull()?.name.toString().equals("Uncategorized")) {
                    holder._relativeSectionCategory.visibility = View.GONE
                }
            } catch (e: Exception) {
                holder._relativeSectionCategory.visibility = View.VISIBLE
            }
            try {
                // If portal_data is null or empty, the button gets an oval GradientDrawable filled
                // with section_button_color and _viewAllIconN is tinted with
                // section_button_text_color. Otherwise portal_data is painted by _webviewall.
                if (itemList[position].style!!.section_button_color_object!!.portal_data.isNullOrEmpty()) {
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.OVAL
                    drawable.cornerRadius = 10f
                    drawable.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                    holder._relativeProductAllCategory.background = drawable
                    val drawableIcon1 = holder._viewAllIconN.drawable
                    drawableIcon1.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))
                } else {
                    // portal_data is placed verbatim after "background:" in a style attribute, so
                    // whatever CSS background value it holds is what the WebView paints.
                    val backgroundBody =
                        "<body style=\"background:" + itemList[position].style!!.section_button_color_object!!.portal_data!! + ";</body>"
                    val html = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // Empty base URL, HTML MIME type, UTF-8 encoding and no history URL; the HTML
                    // is built entirely from the string above.
                    holder._webviewall.loadDataWithBaseURL(
                        "",
                        html,
                        "text/html",
                        "UTF-8",
                        null
                    );
                    // The icon tint comes from the first entry of
                    // section_button_text_color_object.app_data.colors. Any missing part,
                    // non-numeric alpha or unparseable color drops into the plain-string fallback
                    // below.
                    try {
                        // For example, alpha "0.8" gives 0.8 × 100 = 80.0, which "%.0f" formats as
                        // "80"; a non-numeric alpha throws NumberFormatException here.
                        val alphavalueapp =
                            (itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1) * 100
                        val alphavaluetext = String.format("%.0f", alphavalueapp)
                        val hexvalueapp =
                            itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                                .replace("#", "")
                        val alphavalue =
                            itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                        // The output of Utils.ChangeAlphavalue is prefixed to the hex digits with
                        // '#' stripped. Color.parseColor throws if the combined string is not a
                        // form it accepts, which lands in the catch.
                        val _modifiedalpha: String = Utils.ChangeAlphavalue(alphavaluetext.toString())
                        var Modifiedsectioncolor: String = _modifiedalpha.plus(
                            hexvalueapp
                        )
                        // Switches from the plain icon to the card variant; only _viewAllIcon1
                        // inside _cardviewAll receives the app_data tint.
                        holder._viewAllIconN.visibility = View.GONE
                        holder._cardviewAll.visibility = View.VISIBLE
                        holder._viewAllIcon1.drawable.setTint(
                            Color.parseColor(
                                Modifiedsectioncolor
                            )
                        )
                    } catch (e: Exception) {
                        // The fallback repeats the plain-string styling, and any failure in it is
                        // ignored, leaving the previous background and tint in place.
                        try {
                            val drawable = GradientDrawable()
                            drawable.shape = GradientDrawable.OVAL
                            drawable.cornerRadius = 10f
                            drawable.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                            holder._relativeProductAllCategory.background = drawable
                            val drawableIcon11 = holder._viewAllIconN.drawable
                            drawableIcon11.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
                // Reached when style or section_button_color_object is null (NPE from `!!`) or the
                // plain branch failed. If this throws again, the outer catch swallows it.
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.OVAL
                drawable.cornerRadius = 10f
                drawable.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                holder._relativeProductAllCategory.background = drawable
                val drawableIcon1 = holder._viewAllIconN.drawable
                drawableIcon1.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))
            }
        } catch (e: Exception) {
        }

        // A null label shows as the text "null", since Kotlin's toString on a null reference
        // returns that string.
        holder._textCategoryHeading.text = itemList.get(position).label.toString()
        try {
            // An empty app_data hex uses section_heading_color via Helper.colorcodeverify;
            // otherwise the color is built from alpha plus hex as for the button. Any exception
            // falls back to the plain color, and a second failure keeps the current text color.
            if (itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                holder._textCategoryHeading.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(itemList[position].style!!.section_heading_color.toString())
                    )
                );
            } else {
                val alphavalueapp =
                    (itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1) * 100
                val alphavaluetext = String.format("%.0f", alphavalueapp)

                val hexvalueapp =
                    itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.toString()
                        .replace("#", "")
                val alphavalue =
                    itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha.toString()
                val _modifiedalpha: String = Utils.ChangeAlphavalue(alphavaluetext.toString())
                val Modifiedsectioncolor: String = _modifiedalpha.plus(
                    hexvalueapp
                )
                holder._textCategoryHeading.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            Modifiedsectioncolor
                        )
                    )
                );
            }
        } catch (e: Exception) {
            try {
                holder._textCategoryHeading.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(itemList[position].style!!.section_heading_color.toString())
                    )
                );
            } catch (e: Exception) {
            }
        }
        try {
            // A null portal_data throws at `!!` and reaches the catch, which does the same as the
            // empty case: it hides the WebView and fills the section with section_bg_color.
            if (itemList[position].style!!.section_bg_color_object!!.portal_data!!.toString()
                    .isEmpty()
            ) {
                holder._webviewCategoryBackground.visibility = View.GONE
                holder._relativeSectionCategory.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            itemList[position].style!!.section_bg_color.toString()
                        )
                    )
                )
            } else {
                // A non-empty portal_data is painted as HTML in _webviewCategoryBackground, whose
                // height may be set further down.
                holder._webviewCategoryBackground.visibility = View.VISIBLE
                val backgroundBody =
                    "<body style=\"background:" + itemList[position].style!!.section_bg_color_object!!.portal_data!! + ";</body>"
                val html = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                holder._webviewCategoryBackground.loadDataWithBaseURL(
                    "",
                    html,
                    "text/html",
                    "UTF-8",
                    null
                );
            }
        } catch (e: Exception) {
            holder._webviewCategoryBackground.visibility = View.GONE
            holder._relativeSectionCategory.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        itemList[position].style!!.section_bg_color.toString()
                    )
                )
            )
        }
        var PaletteName = ""

        // This must be non-null and convertible by toInt, because the inner adapter and grid are
        // created below outside any try.
        val checkcolumnts = itemList[position].style!!.blog_categories_columns
        var textColorHex = ""
        var alphavalue = ""
        var colorcode = itemList[position].style!!.blog_categories_text_color.toString()
        var color_bg = itemList[position].style!!.blog_categories_bg_color.toString()
        // The three reads succeed or fail together: if any throws, all three are reset to "". A
        // null portal_data here becomes the string "null" through toString rather than "".
        try {
            textColorHex =
                itemList[position].style!!.blog_categories_text_color_object!!.app_data!!.colors!!.get(
                    0
                )!!.hex.toString()
            alphavalue =
                itemList[position].style!!.blog_categories_text_color_object!!.app_data!!.colors!!.get(
                    0
                )!!.alpha.toString()
            PaletteName =
                itemList[position].style!!.blog_categories_bg_color_object!!.portal_data.toString()
            Log.e("TESTCOLOR", textColorHex)
        } catch (e: Exception) {
            textColorHex = ""
            PaletteName = ""
            alphavalue = ""
        }
        // colorcode keeps blog_categories_text_color unless a non-empty app_data hex was read
        // above.
        try {
            if (textColorHex != "") {
                colorcode = textColorHex
            }
        } catch (e: Exception) {
            colorcode = textColorHex
        }
        var _cornerradius = itemList[position].style!!.blog_categories_shape.toString()
        var settingListCategories = ArrayList<Values>()
        // A new inner adapter starts with an empty list and is filled by updateAppList after it is
        // attached. colorcode is passed in two argument positions.
        dashBoardBlogCategoryListAdapter = DashBoardBlogCategoryListAdapter(
            settingListCategories,
            context,
            colorcode,
            color_bg,
            _cornerradius,
            checkcolumnts!!.toInt(),
            PaletteName,
            alphavalue,
            colorcode
        )
        // Of the three layout managers set here, only the last, a GridLayoutManager with
        // checkcolumnts spans, stays in effect.
        holder.pagesdata.setLayoutManager(LinearLayoutManager(holder.pagesdata.context))
        holder.pagesdata.setLayoutManager(
            LinearLayoutManager(
                holder.pagesdata.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        // Disabling nested scrolling keeps the inner grid from taking part in scrolling with the
        // outer list.
        holder.pagesdata.isNestedScrollingEnabled = false
        holder.pagesdata.layoutManager = GridLayoutManager(
            holder.pagesdata.context,
            checkcolumnts!!.toInt()
        )
        holder.pagesdata.adapter = dashBoardBlogCategoryListAdapter
        // A null value throws here, outside any try, and ends this bind before bind installs
        // listeners.
        dashBoardBlogCategoryListAdapter!!.updateAppList(itemList[position].value!!)
        // The background WebView height is set only when value is non-empty, the first name is not
        // "Uncategorized", and bg portal_data is non-empty and not "#ffffff". Otherwise
        // layoutParams.height keeps whatever it held before, including a value from an earlier row
        // on a recycled holder.
        try {
            if (itemList[position].value!!.isNotEmpty()) {
                if (itemList[position].value!!.get(0).name.toString() == "Uncategorized") {
                } else {
                    if (itemList[position].style!!.section_bg_color_object!!.portal_data!!.toString()
                            .isNotEmpty()
                    ) {
                        // measure(0, 0) measures with UNSPECIFIED specs; the measured height is
                        // only logged and not used for sizing.
                        holder._relativebackground.measure(0, 0)
                        Log.e(
                            "WebviewHeightCategoiry12",
                            holder._relativebackground.measuredHeight.toString()
                        )
                        holder._webviewCategoryBackground.visibility = View.VISIBLE
                        try {
                            if (itemList[position].style!!.section_bg_color_object!!.portal_data!!.toString() != "#ffffff") {

                                // For example, 5 values in 3 columns gives (5 + 3 - 1) / 3 = 2
                                // rows, so the height becomes 2 × _92sdp.
                                var count = itemList[position].value!!.size
                                // rows needed when each row holds checkcolumnts items (a part row counts)
                                count = ((count + checkcolumnts!!.toInt() - 1) / checkcolumnts!!.toInt())
                                // Each supported column count from 1 to 4 has its own per-row
                                // height; any other count leaves the height unchanged.
                                if (checkcolumnts!!.toInt() == 4) {
                                    // The height is the row count times a fixed row height per
                                    // column count, for example 2 rows × _38sdp with 4 columns.
                                    holder._webviewCategoryBackground.layoutParams.height =
                                        count * holder.pagesdata.context.resources.getDimensionPixelOffset(
                                            R.dimen._38sdp
                                        )
                                }
                                if (checkcolumnts!!.toInt() == 3) {
                                    holder._webviewCategoryBackground.layoutParams.height =
                                        count * holder.pagesdata.context.resources.getDimensionPixelOffset(
                                            R.dimen._92sdp
                                        )
                                }
                                if (checkcolumnts!!.toInt() == 2) {
                                    holder._webviewCategoryBackground.layoutParams.height =
                                        count * holder.pagesdata.context.resources.getDimensionPixelOffset(
                                            R.dimen._186sdp
                                        )
                                }

                                if (checkcolumnts!!.toInt() == 1) {
                                    Log.e("_columncount4", "2")
                                    holder._webviewCategoryBackground.layoutParams.height =
                                        count * holder.pagesdata.context.resources.getDimensionPixelOffset(
                                            R.dimen._76sdp
                                        )
                                }

                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only logs; no styling is reverted when sizing fails.
            Log.e("WebviewHeightCategoiry", "ActualHeight" + "2")
        }
        // bind runs after all styling. Because set listeners replace earlier ones, a recycled
        // holder reports only the row bound most recently.
        holder.bind(itemList[position],context, clickHomeBlogCategory)
    }

}

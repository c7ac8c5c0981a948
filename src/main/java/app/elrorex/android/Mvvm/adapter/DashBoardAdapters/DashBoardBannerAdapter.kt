/*
 * Renders dashboard banner entries in a RecyclerView, normally one per list, since updateAppList
 * replaces the list with a single model. Each row is inflated from new_infulate_dashboard_banner.
 * AppListViewHolder.bind sets the background: it loads an image, falls back to a solid colour, or
 * shows colour text from portal_data inside a WebView. onBindViewHolder then sets the overlay
 * text: which of three TextViews shows it, and their text, size, colour and an asset font. Most
 * steps sit in try/catch blocks, so bad style data skips that step or falls back to the plain
 * colour, and binding does not stop.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * Holds its list by reference, so edits made through itemList or updateAppList change what
 * getItemCount and onBindViewHolder see. The context is used to load font assets.
 */
class DashBoardBannerAdapter(
    var itemList: ArrayList<DashboardResponseModel>,
    var context: Context
) :
    RecyclerView.Adapter<DashBoardBannerAdapter.AppListViewHolder>() {


    /**
     * Clears the list and adds the one given model, so the adapter then holds exactly one item.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_banner, parent, false)
        return AppListViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The background is bound first, then the overlay text. Each `!!` on style throws if the model
     * has no style, and no catch surrounds the alignment checks.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {


        holder.bind(itemList[position],context)
        // Alignment uses the CSS flex values "center", "flex-start" and "flex-end". No branch
        // hides the other two TextViews, so their visibility comes from the layout or from an
        // earlier bind of this holder. Any other value makes none of them visible here.
        if (itemList[position]!!.style!!.main_banner_text_align == "center") {
            holder._textbannercenter.setVisibility(View.VISIBLE)
        } else if (itemList[position]!!.style!!.main_banner_text_align == "flex-start") {
            holder._textbannerleft.setVisibility(View.VISIBLE)
        } else if (itemList[position]!!.style!!.main_banner_text_align == "flex-end") {
            holder._textbannerright.setVisibility(View.VISIBLE)
        }
        // Null text becomes "" here, so both null and empty text reach the else branch and hide
        // all three TextViews.
        if ((itemList[position]!!.style!!.main_banner_text ?: "") != "") {
            holder._textbannercenter.text = itemList[position]!!.style!!.main_banner_text.toString()
            holder._textbannerright.text = itemList[position]!!.style!!.main_banner_text.toString()
            holder._textbannerleft.text = itemList[position]!!.style!!.main_banner_text.toString()
            try {
                // Strips "px" and parses the number, so "24px" gives 24. A value that won't parse
                // throws NumberFormatException, which the outer catch takes. Colour and size are
                // then both skipped, but the font step below still runs.
                var _finalsize = itemList[position].style!!.main_banner_font_size.toString().replace("px", "").toInt()
                try {
                    if (_finalsize.toString() == "") {
                        _finalsize = 16
                    }

                } catch (e: Exception) {
                }
                // A fixed 10 is added to the size from the style, so 24 becomes 34 before it is
                // applied.
                _finalsize = _finalsize + 10

                Log.e("_finalsize", _finalsize.toString())

                try {
                    // With no portal_data, the plain main_banner_font_color string is used.
                    // Otherwise the colour is built from the first entry of app_data.colors. If
                    // that path throws, for example on null app_data or an empty colors list, the
                    // catch below applies the plain colour and the size instead.
                    if (itemList[position]!!.style!!.main_banner_font_color_object!!.portal_data == null || itemList[position]!!.style!!.main_banner_font_color_object!!.portal_data!!.isEmpty()) {


                        holder._textbannercenter.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList[position]!!.style!!.main_banner_font_color.toString())))
                        holder._textbannerleft.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList[position]!!.style!!.main_banner_font_color.toString())))
                        holder._textbannerright.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList[position]!!.style!!.main_banner_font_color.toString())))


                        holder._textbannercenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _finalsize!!.toFloat())
                        holder._textbannerleft.setTextSize(TypedValue.COMPLEX_UNIT_SP, _finalsize!!.toFloat())
                        holder._textbannerright.setTextSize(TypedValue.COMPLEX_UNIT_SP, _finalsize!!.toFloat())

                    } else {


                        // Scales the alpha fraction to a percentage: alpha 0.5 gives 50.0, which
                        // is formatted to "50" with no decimals.
                        var finalalpha = itemList[position]!!.style!!.main_banner_font_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1 * 100
                        var alpha = String.format("%.0f", finalalpha)
                        // The '#' is removed so the hex digits can follow the alpha prefix built
                        // below.
                        var hexcolor = itemList[position]!!.style!!.main_banner_font_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")
                        var _final = itemList[position]!!.style!!.main_banner_font_color_object!!.app_data!!.colors?.get(0)?.alpha.toString()
                        // alpha percentage turned into a hex prefix for the colour code
                        var change_alpha_value = Utils.ChangeAlphavalue(alpha.toString())
                        // The alpha prefix comes first and the RGB digits after it, in the order
                        // Color.parseColor expects for #AARRGGBB.
                        var finalcolor = change_alpha_value + hexcolor
                        holder._textbannercenter.setTextColor(Color.parseColor(Helper.colorcodeverify(finalcolor)))
                        holder._textbannerleft.setTextColor(Color.parseColor(Helper.colorcodeverify(finalcolor)))
                        holder._textbannerright.setTextColor(Color.parseColor(Helper.colorcodeverify(finalcolor)))

                        holder._textbannercenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _finalsize!!.toFloat())
                        holder._textbannerleft.setTextSize(TypedValue.COMPLEX_UNIT_SP, _finalsize!!.toFloat())
                        holder._textbannerright.setTextSize(TypedValue.COMPLEX_UNIT_SP, _finalsize!!.toFloat())

                    }
                } catch (e: Exception) {
                    // If Color.parseColor throws here as well, the exception goes to the outer
                    // catch, and the text size is not applied.
                    holder._textbannercenter.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList[position]!!.style!!.main_banner_font_color.toString())))
                    holder._textbannerleft.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList[position]!!.style!!.main_banner_font_color.toString())))
                    holder._textbannerright.setTextColor(Color.parseColor(Helper.colorcodeverify(itemList[position]!!.style!!.main_banner_font_color.toString())))


                    holder._textbannercenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _finalsize!!.toFloat())
                    holder._textbannerleft.setTextSize(TypedValue.COMPLEX_UNIT_SP, _finalsize!!.toFloat())
                    holder._textbannerright.setTextSize(TypedValue.COMPLEX_UNIT_SP, _finalsize!!.toFloat())

                }


            } catch (e: Exception) {
            }
            try {
                // The name maps to assets/fonts/<name>.ttf. A null name turns into "null.ttf".
                // Typeface.createFromAsset throws when the asset is missing, and the catch below
                // only logs, so the TextViews keep their current typeface.
                if (itemList[position].style!!.main_banner_font_name != "") {
                    var _dynamicfontname: String = itemList[position].style!!.main_banner_font_name.toString() + ".ttf"
                    val typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + _dynamicfontname)
                    Log.e("font", _dynamicfontname)

                    holder._textbannercenter.setTypeface(typeface);
                    holder._textbannerleft.setTypeface(typeface);
                    holder._textbannerright.setTypeface(typeface);

                }
            } catch (e: Exception) {
                Log.e("font", "foundfont")
            }

        } else {
            holder._textbannercenter.setVisibility(View.GONE)
            holder._textbannerleft.setVisibility(View.GONE)
            holder._textbannerright.setVisibility(View.GONE)
        }


    }

    /**
     * lateinit: reading it before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Finds the banner views once per inflated row so that rebinding does not look them up again.
     */
    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var _imageBanner = itemView.findViewById<ImageView>(R.id._imageBanner)
        var _webviewBanner = itemView.findViewById<WebView>(R.id._webviewBanner)
        var _linearBanner = itemView.findViewById<RelativeLayout>(R.id._linearBanner)
        var _textbannercenter = itemView.findViewById<TextView>(R.id._textbannercenter)
        var _textbannerleft = itemView.findViewById<TextView>(R.id._textbannerleft)
        var _textbannerright = itemView.findViewById<TextView>(R.id._textbannerright)
        var progressdrawable = itemView.context.getProgressDrawable()

        // Makes the container visible, then picks the background. A non-empty image_src on the
        // first value entry loads an image. Otherwise a colour is applied. A null or empty value
        // list throws at the index, and the outer catch runs the same colour logic.
        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {
            _linearBanner.setVisibility(View.VISIBLE);

            try {
                if (portaldashboardModel.value!![0]!!.image_src.toString() != "") {
                    _imageBanner.loadImage(portaldashboardModel.value!![0]!!.image_src.toString())
                } else {
                    try {
                        // With no portal_data, the plain solid colour string goes to the
                        // container. Otherwise portal_data is placed in a CSS background rule
                        // inside a small HTML page, and the WebView is made visible to show it.
                        if (portaldashboardModel.style!!.main_banner_solid_color_object!!.portal_data == null || portaldashboardModel.style!!.main_banner_solid_color_object!!.portal_data!!.isEmpty()) {
                            _linearBanner.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(portaldashboardModel.style!!.main_banner_solid_color.toString())))

                        } else {
                            var code = ("<body style=\"background:" + portaldashboardModel.style!!.main_banner_solid_color_object!!.portal_data + ";</body>")
                            _webviewBanner.setVisibility(View.VISIBLE);

                            val generatedHTMLWithCSSAndJS = "<html><body>"+code+"<p style=\"color:green;\"></p>\n" +

                                    "</body></html>"
                            // Passes an empty base URL with text/html and UTF-8, so the page is
                            // built only from the string assembled above.
                            _webviewBanner.loadDataWithBaseURL("",generatedHTMLWithCSSAndJS,"text/html","UTF-8",null)
                        }
                    } catch (e: Exception) {
                        // Last fallback: the plain solid colour. If that also fails to parse, the
                        // container keeps whatever background it already had.
                        try {
                            _linearBanner.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(portaldashboardModel.style!!.main_banner_solid_color.toString())))


                        } catch (e: Exception) {
                        }

                    }
                }

            } catch (e: Exception) {
                // Reached when reading value[0] throws. It repeats the solid colour and WebView
                // choice made in the no-image branch, so a row with no image data still gets a
                // background.
                try {
                    if (portaldashboardModel.style!!.main_banner_solid_color_object!!.portal_data == null || portaldashboardModel.style!!.main_banner_solid_color_object!!.portal_data!!.isEmpty()) {
                        _linearBanner.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(portaldashboardModel.style!!.main_banner_solid_color.toString())))

                    } else {



                        var code = ("<body style=\"background:" + portaldashboardModel.style!!.main_banner_solid_color_object!!.portal_data + ";</body>")
                        _webviewBanner.setVisibility(View.VISIBLE);

                        val generatedHTMLWithCSSAndJS = "<html><body>"+code+"<p style=\"color:green;\"></p>\n" +

                                "</body></html>"
                        _webviewBanner.loadDataWithBaseURL("",generatedHTMLWithCSSAndJS,"text/html","UTF-8",null)

                    }
                } catch (e: Exception) {
                    // Same final fallback as above: a colour that fails to parse here is ignored
                    // silently.
                    try {
                        _linearBanner.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(portaldashboardModel.style!!.main_banner_solid_color.toString())))


                    } catch (e: Exception) {
                    }

                }

            }





        }


    }
}

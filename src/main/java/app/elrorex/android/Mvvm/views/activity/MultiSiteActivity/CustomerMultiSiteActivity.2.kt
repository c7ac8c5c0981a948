package app.elrorex.android.Mvvm.views.activity.MultiSiteActivity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.MultiSiteSelect
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper

class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect,
    View.OnClickListener {

    /**
     * The views are nullable and must be bound before setUiColor runs. Otherwise each !! throws
     * and that part of the styling is skipped.
     */
    private var baseStyle: BaseStyle? = null
    private var _imageBack: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var conti_nue: TextView? = null

    //Applies the colours and the header font of the stored theme to the toolbar,
    //the back image, the continue button and the heading text.
    @SuppressLint("NewApi", "UseCompatLoadingForDrawables")
    private fun setUiColor() {
        try {
            // Any missing store, theme or base style throws here. The outer catch swallows it, so
            // the screen keeps its default styling and the heading is never set.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // The status bar is made transparent and the content is laid out beneath it. A
                // failure here is isolated so the theme colours still apply.
                val window: Window = window
                window
                    .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // An empty app-level hex means a flat rounded button in button_color. Otherwise
                // the portal_data value is drawn as a web view background. A null app_data or
                // colors list, or an empty list, throws and lands in the fallback below, which
                // also paints the flat button.
                if (baseStyle?.button_text_color_object?.app_data!!.colors!![0].hex.toString().length == 0 ||
                    baseStyle?.button_text_color_object?.app_data!!.colors!![0].hex.toString().isEmpty()
                ) {
                    val shapee = GradientDrawable()
                    shapee.shape = GradientDrawable.RECTANGLE
                    shapee.cornerRadius = 10f
                    shapee.setColor(Color.parseColor(baseStyle!!.button_color))
                    conti_nue!!.background = shapee
                    conti_nue!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

                } else {
                    val abcd =
                        baseStyle!!.button_color_object!!.portal_data!!
                    // portal_data is inserted unchanged as a CSS background value. Any gradient or
                    // colour string the portal stores is therefore rendered by the web view
                    // instead of by Color.parseColor.
                    val align: String = "<body style=\"background:$abcd" + ";</body>"
                    get_webviewMultisite()!!.visibility = View.VISIBLE
                    get_cardviewinMultisite()!!.visibility = View.VISIBLE
                    val summary = "<html><body>" + align + "<p style=\"color:green;\"></p>\n" +
                            "</body></html>"
                    get_webviewMultisite()!!.loadDataWithBaseURL(
                        "",
                        summary,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    // The alpha is scaled to a whole percentage before being turned into a colour
                    // prefix. For example, an alpha of 0.5 gives 50.0, which formats as "50", and
                    // 0.456 gives 45.6, which rounds to "46".
                    val ab =
                        (java.lang.Double.valueOf(
                            baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                        ) / 1) * 100

                    val g = String.format(
                        "%.0f",
                        ab
                    )
                    val m: String = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace(
                        "#",
                        ""
                    )
                    baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    // The alpha prefix goes in front and the hex follows without its '#'.
                    // Helper.colorcodeverify receives the combined string before parsing.
                    val message = Utils.ChangeAlphavalue(g.toString()) + m
                    conti_nue!!.setTextColor(Color.parseColor(Helper.colorcodeverify(message)))
                }
            } catch (e: Exception) {
                // This fallback mirrors the empty-hex branch, so any failure in the themed path
                // still leaves a plain button. A bad button_color is ignored silently.
                try {
                    val shapee = GradientDrawable()
                    shapee.shape = GradientDrawable.RECTANGLE
                    shapee.cornerRadius = 10f
                    shapee.setColor(Color.parseColor(baseStyle!!.button_color))
                    conti_nue!!.background = shapee
                    conti_nue!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                } catch (e: Exception) {
                }
            }
            try {
                val headerColorCode =
                    baseStyle!!.header_primary_color_object!!.portal_data!!.toString()
                // An empty portal value gives a solid toolbar colour. A null portal_data throws
                // instead and reaches the same solid-colour fallback through the catch.
                if (headerColorCode.isEmpty() || headerColorCode.isEmpty()) {
                    get_relativeToolbar()!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } else {
                    val abcd =
                        baseStyle!!.header_primary_color_object!!.portal_data!!
                    val align: String = "<body style=\"background:$abcd" + ";</body>"

                    get_toolbarwebview()!!.visibility = View.VISIBLE
                    val summary = "<html><body>" + align + "<p style=\"color:green;\"></p>\n" +
                            "</body></html>"
                    get_toolbarwebview()!!.loadDataWithBaseURL(
                        "",
                        summary,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            } catch (e: Exception) {
                try {
                    get_relativeToolbar()!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } catch (e: java.lang.Exception) {
                }
            }
            try {
                // The heading text and the back image share one colour, whether it comes from the
                // app_data hex with its alpha or from header_secondary_color.
                if (baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].hex.toString().length == 0 ||
                    baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].hex.toString().isEmpty()
                ) {
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    // Tinting changes the drawable in place, so the back image must already hold
                    // its drawable when this runs.
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )

                } else {
                    // The same alpha scaling as the button text applies here: an alpha of 1.0
                    // becomes "100".
                    val ab =
                        (java.lang.Double.valueOf(
                            baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                        ) / 1) * 100

                    val g = String.format(
                        "%.0f",
                        ab
                    )
                    val m: String =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace(
                            "#",
                            ""
                        )
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    val message = Utils.ChangeAlphavalue(g.toString()) + m

                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(message)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(message)))
                }
            } catch (e: Exception) {
                try {
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                } catch (e: Exception) {
                }
            }


            // Font loading runs only after all three colour blocks, because each of those blocks
            // catches its own failures. A missing font file throws from createFromAsset into the
            // outer catch. The heading text below is then skipped as well, so the typeface must be
            // set before the text.
            val fontss = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            val fontName = fontss!!.header_font_name
            // For example, a header_font_name of "Roboto" gives the asset path "fonts/Roboto.ttf".
            val fontPath = "fonts/${fontName}" + ".ttf"
            val tf = Typeface.createFromAsset(assets, fontPath)
            _tootlbarHeading!!.setTypeface(tf)
            _tootlbarHeading!!.text = "Site"
        } catch (e: Exception) {

        }
    }
}

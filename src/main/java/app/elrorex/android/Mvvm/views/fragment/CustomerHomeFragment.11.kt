package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.ClickHomeBlog
import app.elrorex.android.Mvvm.presenter.ClickHomeBlogCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeCart
import app.elrorex.android.Mvvm.presenter.ClickHomePageMore
import app.elrorex.android.Mvvm.presenter.ClickHomeProductCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeSaleProductCategory
import app.elrorex.android.Mvvm.presenter.ClickIndividualProductCategory
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.presenter.WebviewclickAdapter
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart,
    ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {
    companion object {
        private var context: Context? = null
    }

    private var _relativeToolbar: RelativeLayout? = null
    private var baseStyle: BaseStyle? = null
    private var _tootlbarHeading: TextView? = null
    private var _searchIcon: ImageView? = null
    private var imageCartIcon: ImageView? = null
    private var _imageHamburger: ImageView? = null


    // Applies the store theme to the toolbar, its icons, the cart badge and the heading font.
    fun setUiColor() {
        // Every failure is swallowed, so a broken theme leaves whatever styling was already
        // applied rather than crashing the fragment.
        try {
            val item = NewSharedPreference.getInstance().selectedNewStore
            // Requires a selected store with a theme; otherwise nothing in this method is applied.
            this.baseStyle = item!!.theme!!.base_style

            try {
                // An empty portal_data means a plain header colour; any null along this chain
                // throws and lands in the catch, which also paints the plain colour.
                if (this.baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                } else {
                    val fontFamily: String? =
                        this.baseStyle!!.header_primary_color_object!!.portal_data!!
                    // The portal_data value goes straight into an inline CSS background, so it may
                    // be a gradient or any CSS value, not only a hex colour.
                    val text = "<body style=\"background:$fontFamily;" + "</body>";

                    // The toolbar WebView is shown over the toolbar to render that background; it
                    // stays hidden on the plain-colour path.
                    val web = requireView().findViewById<WebView>(R.id._toolbarwebview)
                    web!!.visibility = View.VISIBLE

                    val pish: String =
                        "<html><body>" + text + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    requireView().findViewById<WebView>(R.id._toolbarwebview)!!
                        .loadDataWithBaseURL("", pish, "text/html", "UTF-8", null);


                }
            } catch (e: Exception) {

                // Fallback for any failure above, including a missing portal object or an
                // unparsable colour; a second failure leaves the toolbar colour unchanged.
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e: Exception) {
                }
            }

            try {
                // Only the first entry of colors is used; an empty list throws and the catch
                // applies header_secondary_color instead.
                if (this.baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.toString()
                        .isEmpty()
                ) {
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

                } else {

                    // Alpha as a percentage, combined with the hex colour into one colour code
                    val ff: Double? =
                        this.baseStyle?.header_secondary_color_object?.app_data?.colors!![0].alpha.toString()
                            .toDouble() / 1 * 100
                    var d = String.format("%.0f", ff)
                    var colorCode =
                        this.baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.toString()
                            .replace("#", "")


                    var cmcolor =
                        this.baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)!!.alpha.toString()
                    // The converted alpha is prefixed to the hex with '#' stripped, so the result
                    // must be a string Color.parseColor accepts, such as an 8-digit ARGB code.
                    val argb = Utils.ChangeAlphavalue(d.toString()) + colorCode
                    _tootlbarHeading!!.setTextColor(Color.parseColor(argb))
                    _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(argb)))
                    imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(argb)))
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(argb)))

                }
            } catch (e: java.lang.Exception) {
                // The same four views get header_secondary_color whenever the alpha-based colour
                // cannot be built or parsed.
                try {
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                } catch (e: Exception) {

                }
            }


            val cartMarker = requireView().findViewById<TextView>(R.id.cartMarker)
            val drawable = cartMarker!!.background

            // The badge background is wrapped before tinting; if the configured colour is missing
            // or invalid the badge keeps its default tint.
            val wrapped = DrawableCompat.wrap(drawable)
            try {
                DrawableCompat.setTint(
                    wrapped,
                    Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
                )

            } catch (e: Exception) {


            }
            // Unlike the badge background, a bad text colour here throws to the outer catch, which
            // skips the heading text and font below.
            requireView().findViewById<TextView>(R.id.cartMarker)!!
                .setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )

            _tootlbarHeading!!.text = baseStyle!!.header_app_name!!.toString()
            Log.e(
                "Font",
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.base_style!!.header_font_name.toString()
            )
            // The font file name is header_font_name plus ".ttf" under assets/fonts; a null name
            // yields "null.ttf", and a missing asset throws and leaves the current typeface.
            val fontFamily: String? =
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$fontFamily")
            _tootlbarHeading!!.typeface = typeface


        } catch (e: Exception) {

        }

    }



}

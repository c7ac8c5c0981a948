/*
 * Themes the checkout screen from the store saved in NewSharedPreference. setUiColor reads that
 * store's base style once into baseStyle, then colours the toolbar, heading, back image, payment
 * button and status bar in separate try blocks. A failure in one step is caught and usually falls
 * back to the plain colour string, so later steps still run. Each portal_data value that is not
 * empty goes to a WebView as a CSS background, and the plain view colour is used otherwise.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Set by the first block of setUiColor and read by every later block. It stays null if the
     * store or theme is missing, which sends those blocks to their catch branches.
     */
    private var baseStyle: BaseStyle? = null

    /**
     * The four views are nullable and used with !!, so they must be assigned before setUiColor
     * runs; otherwise that step throws, is caught, and is skipped.
     */
    private var _tootlbarHeading : TextView? = null
    private var _toolbarwebview : WebView? = null
    private var _relativeToolbar : RelativeLayout? = null
    private var _imageBack : ImageView? = null

    /**
     * Applies the selected store's theme colors and header font to the toolbar,
     * heading, back image and the payment button.
     */
    fun setUiColor(
    ) {
        var headerColorCode :String? =null

            try {
                // A missing store or theme throws here, and the outer catch swallows it, leaving
                // the toolbar background unchanged.
                val newStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                val theme: Theme = newStore.theme!!
                baseStyle = theme.base_style

                try {
                    // An empty portal_data string picks the plain header_primary_color. Any other
                    // value is shown through the toolbar WebView, and a null along the chain falls
                    // to the catch, which uses the plain colour.
                    if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty())
                        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                    else {
                        val html =
                            "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                        _toolbarwebview!!.visibility = View.VISIBLE
                        val html1 =
                            "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                        _toolbarwebview!!.loadDataWithBaseURL("", html1, "text/html", "UTF-8", null)
                    }
                } catch (e: Exception) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                }
            } catch (e: Exception) {
            }

        try {
            // Builds an alpha-prefixed colour from the first app_data colour: its alpha is scaled
            // by 100 and rounded to a whole number, for example 0.5 gives 50.0 and then "50", and
            // that text is handed to Utils.ChangeAlphavalue.
            var stringOpacityVaue =
                baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0).alpha.toString()
            var doubleOpacityValue = stringOpacityVaue.toDouble() / 1 * 100
            stringOpacityVaue = java.lang.String.format("%.0f", doubleOpacityValue)
            // The hex has its '#' removed so that it can follow the alpha prefix in one colour
            // string.
            val hex: String = baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0)
                .hex.toString().replace("#", "")
            var OpacityValue =
                baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0).alpha.toString()
            var AlphavalueInHexadecimal: String = Utils.ChangeAlphavalue(stringOpacityVaue)

            // Heading text and back-arrow tint share this computed colour. If the first colour,
            // its alpha or its hex is missing, the catch uses header_secondary_color for both.
            headerColorCode = AlphavalueInHexadecimal + hex
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(headerColorCode)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(headerColorCode)))

        } catch (e: Exception) {
            try {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (ex: Exception) {
            }
        }

        try {
            val newStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            val theme: Theme = newStore.theme!!
            // Font file name is header_font_name plus ".ttf" under assets/fonts, for example
            // "Roboto" gives "fonts/Roboto.ttf". A missing asset throws and leaves the default
            // typeface.
            val fontface: String = theme.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/" + fontface)
            _tootlbarHeading!!.setTypeface(typeface)
        } catch (e: Exception) {
        }


        try {
            // The payment button follows the same rule as the toolbar. An empty portal_data gives
            // a rounded rectangle filled with button_color, and any other value goes to the
            // button's WebView background.
            if (baseStyle!!.button_color_object!!.portal_data!!.toString().isEmpty()){
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                // Radius is in pixels.
                drawable.cornerRadius = 10.0F      // Set Radius
                drawable.setColor(Color.parseColor(baseStyle?.button_color))
                proceedToPayment.background = drawable
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }
            else {
                val html =
                    "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"
                _webviewButtonBackground!!.visibility = View.VISIBLE
                val html1 =
                    "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                _webviewButtonBackground!!.loadDataWithBaseURL("", html1, "text/html", "UTF-8", null)

                // Only in the WebView branch is the text colour built from
                // button_text_color_object, using the same alpha-plus-hex steps as the header.
                try {
                    var stringOpacityVaue =
                        baseStyle?.button_text_color_object?.app_data?.colors!!.get(0).alpha.toString()
                    var intOpacityVaue = stringOpacityVaue.toDouble() / 1 * 100
                    stringOpacityVaue = java.lang.String.format("%.0f", intOpacityVaue)
                    var hex: String = baseStyle?.button_text_color_object?.app_data?.colors!!.get(0)
                        .hex.toString().replace("#", "")
                    var OpacityValue =
                        baseStyle?.button_text_color_object?.app_data?.colors!!.get(0).alpha.toString()
                    var AlphavalueInHexadecimal: String =
                        Utils.ChangeAlphavalue(stringOpacityVaue)
                    headerColorCode = AlphavalueInHexadecimal + hex
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(headerColorCode)))

                } catch (e: Exception) {
                    // Re-reads the store and shadows the field with a local baseStyle, so this
                    // fallback does not depend on the field having been set.
                    val newStore1 = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    val theme1 = newStore1.theme!!
                    val baseStyle = theme1.base_style!!
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_text_color)))
                }
            }

        } catch (e: Exception) {
            // Reached when button_color_object or its portal_data is null, or when the branch
            // above throws. It rebuilds the plain rounded button from button_color and
            // button_text_color.
            try {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = 10.0F      // Set Radius
                drawable.setColor(Color.parseColor(baseStyle?.button_color))
                proceedToPayment.background = drawable
                proceedToPayment.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )

            }catch (e:Exception){}
        }

        try {
            window
            try {
                // The status bar is set to R.color.colorBlack whatever the store theme is.
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorBlack)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }catch (e : Exception){}
    }

    override fun onClick(v: View?) {
    }



}

/*
 * Styles a checkout shipping-edit screen from the theme of the store saved in NewSharedPreference:
 * toolbar background, heading and back-icon colour, heading font, the proceed-to-payment button
 * and the status bar. setUiColor reads the theme's base_style once into the baseStyle field, and
 * the later blocks reuse it, so the first block must run first. Each block has its own try/catch,
 * so a missing or unparsable value only skips that block or falls back to a plain colour string.
 * When a portal_data value is present, the background is drawn by a WebView loading a small HTML
 * body instead of a set colour.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {

    private var _tootlbarHeading  : TextView? = null
    private var _imageBack  : ImageView?  = null
    private var _relativeToolbar : RelativeLayout? = null
    private var _toolbarwebview : WebView? = null
    private var _webviewButtonBackground : WebView? = null

    /**
     * Filled by the first block of setUiColor; if the stored store or theme is missing it stays
     * null, every later baseStyle!! throws, and each block drops to its catch.
     */
    private var baseStyle: BaseStyle? = null

    // ***************************    setUiColor() The function UI manage ******************************
    // Applies the theme colours, fonts and status bar styling to the toolbar, the back icon and
    // the proceed-to-payment button, reading the values from the stored theme.
    fun setUiColor(){

        // Update Header Primary Color
        try {
            val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            baseStyle = selectedNewStore.theme!!.base_style

            // Empty portal_data means a plain colour; otherwise that value becomes a CSS
            // background in the WebView. Any null on this path lands in the catch, which tries
            // header_primary_color instead.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()){
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }else {

                // portal_data goes into the style attribute unchanged, so any CSS background value
                // the theme holds is rendered as given.
                var main ="<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! +";</body>"
                _toolbarwebview!!.visibility = View.VISIBLE

                var  TempHtml = "<html><body>"+main+"<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                _toolbarwebview!!.loadDataWithBaseURL(
                    "",
                    TempHtml,
                    "text/html",
                    "UTF-8", null
                )

            }
        } catch (e: Exception) {
            try{
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }catch (e: Exception) {

            }
        }


        // Update Header Secondary color
        try {
            // The first colour's alpha is taken as a fraction and scaled to a percent, e.g. 0.5
            // gives 50.0, formatted below as "50"; dividing by 1 changes nothing.
            // ChangeAlphavalue's result for that percent is put before the hex digits, whose '#'
            // is stripped.
            val alpha = (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100)
            val resultPerc = String.format("%.0f", alpha)
            val hex = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
            baseStyle!!.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
            val result = Utils.ChangeAlphavalue(resultPerc.toString()) + hex
            _tootlbarHeading!!.setTextColor(Color.parseColor( Helper.colorcodeverify(result)) )
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(result)))
        } catch (e: Exception) {


            // Used when the colour object or its colours list is missing: the plain
            // header_secondary_color is applied to both heading and icon.
            try {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (e: Exception) {
            }
        }

        // Update Header font.
        try {
            // The font must exist as assets/fonts/<header_font_name>.ttf; if it does not,
            // createFromAsset throws and the heading keeps its current typeface.
            val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            val font_name = selectedNewStore.theme!!.base_style!!.header_font_name + ".ttf"
            val tf = Typeface.createFromAsset(assets, "fonts/${font_name}")
            _tootlbarHeading!!.typeface = tf
        } catch (e: Exception) {
        }


        // Update Button.
        try {

            // Same split as the header: plain colour with a rounded shape, or a WebView background
            // from portal_data.
            if (baseStyle!!.button_color_object!!.portal_data!!.toString().isEmpty()){
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = 10f

                // button_color is parsed without colorcodeverify, so a malformed value throws here
                // and control goes to the outer catch.
                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                proceedToPayment.background = shape
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

            }else {

                var main ="<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! +";</body>"
                _webviewButtonBackground!!.visibility = View.VISIBLE

                var  TempHtml = "<html><body>"+main+"<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                _webviewButtonBackground!!.loadDataWithBaseURL(
                    "",
                    TempHtml,
                    "text/html",
                    "UTF-8", null
                )


                // Manage the Text Color.
                try {

                    // Same fraction-to-percent conversion as the header text, e.g. an alpha of 1
                    // gives "100".
                    val alpha =
                        (baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100)
                    val resultPerc = String.format("%.0f", alpha)
                    val hex = baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                    baseStyle!!.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    val result = Utils.ChangeAlphavalue(resultPerc.toString()) + hex
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(result)))
                } catch (e: Exception) {
                    // If this fallback also throws, the exception leaves this try and the outer
                    // catch builds the plain rounded button.
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.button_text_color)))
                }


            }


        }catch (e:java.lang.Exception){
            try {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                proceedToPayment.background = shape
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }catch (e:java.lang.Exception){}

        }









        try { // for StatusBar

            val window = window

            try {
                // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
                // statusBarColor take effect; LAYOUT_FULLSCREEN lets content draw under the now
                // transparent status bar.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }catch (e: java.lang.Exception){}

    }
}

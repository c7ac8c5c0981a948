/*
 * Styles a checkout screen from the theme of the store held in NewSharedPreference, and slides
 * back out when the user presses back. setUiColor reads the theme's base style once, caches it in
 * baseStyle, and then works in independent try blocks for the toolbar colours, the title font, the
 * continue button and the status bar. When a colour object carries portal_data, that value is
 * drawn as a CSS background in a WebView. Otherwise, or when reading a colour throws, the plain
 * hex colour fields are used. The views must already be bound before setUiColor runs, since each
 * is dereferenced with !!.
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
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerCustomCheckout:AppCompatActivity(),View.OnClickListener {

    private var _imageBack: ImageView? = null
    /**
     * Filled by setUiColor and read by every later step in it; it stays null until that method
     * runs.
     */
    private var baseStyle: BaseStyle? =null

    private var _tootlbarHeading: TextView? = null
    private var _relativeToolbar: RelativeLayout? = null

    // Applies the stored theme's colours and fonts to the toolbar, the continue button and the status bar.
    fun setUiColor() {
        val mydata = NewSharedPreference.instance.selectedNewStore
        // This line sits outside any try block, so a missing store or theme throws out of
        // setUiColor before any styling is done.
        baseStyle = mydata!!.theme!!.base_style
        try {
            // A null portal_data throws on !! and lands in the catch, which falls back to the
            // plain header_primary_color.
            if (baseStyle?.header_primary_color_object?.portal_data!!.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                // The portal_data text is inserted as-is into an inline CSS background, so it can
                // be a gradient as well as a flat colour.
                val bodytag = "<body style=\"background:" + baseStyle?.header_primary_color_object?.portal_data + ";</body>"

                findViewById<WebView>(R.id._toolbarwebview)!!.visibility = View.VISIBLE
                val head = "<html><body>$bodytag<p style=\"color:green;\"></p>\n" +
                        "</body></html>"

                findViewById<WebView>(R.id._toolbarwebview)!!.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)
            }
        }
        catch (e : Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }
            catch (e: Exception) {

            }
        }
        try {
            // An empty colors list makes get(0) throw, and a null hex throws on !!. Both cases
            // take the catch below, which uses the plain secondary colour.
            if (baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.hex!!.isEmpty() ){
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            }
            else {
                // The alpha fraction is scaled to a percentage, so 0.5 becomes 50.0. The following
                // format with no decimals then makes it "50", rounding any fractional part.
                val d = 100 * (baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString().toDouble() / 1)
                var alpha = String.format("%.0f", d)


                val hex = baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.hex.toString().replace("#","")
                val op = baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString()
                // The percentage string is turned by Utils.ChangeAlphavalue into the prefix that
                // goes before the hex. For example, hex "#FF0000" is stripped to "FF0000", and the
                // prefix is joined in front of it to give an ARGB-style string.
                alpha = Utils.ChangeAlphavalue(alpha)
                val color = alpha+hex

                // The title and back icon get this one colour here, while the toolbar background
                // uses the primary colour, as in the empty-hex branch.
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(color)))
            }
        }
        catch (e: Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            }
            catch (e: Exception) {

            }
        }

        // The font file is looked up as fonts/<header_font_name>.ttf in assets. If the file is
        // missing, the failure is swallowed and the title keeps its default typeface.
        try {
            val mydata = NewSharedPreference.instance.selectedNewStore
            val prifontname = mydata?.theme?.base_style?.header_font_name+".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/$prifontname")
            _tootlbarHeading!!.typeface = typeface
        }catch (e: Exception){}
        try {
            // This is the same choice as for the toolbar. Empty portal_data gives a rounded
            // rectangle filled with button_color, while non-empty portal_data is rendered behind
            // the button in a WebView.
            if (baseStyle?.button_color_object?.portal_data!!.toString().isEmpty()) {
                val d = GradientDrawable()
                d.shape  = GradientDrawable.RECTANGLE
                d.cornerRadius = 10.0f
                d.setColor(Color.parseColor(baseStyle?.button_color))
                conti_nue.background = d
                conti_nue.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }
            else {
                val bodytag = "<body style=\"background:"+baseStyle?.button_color_object?.portal_data+";</body>"
                _webviewButtonBackgroundCart!!.visibility=View.VISIBLE
                val head = "<html><body>$bodytag<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                _webviewButtonBackgroundCart!!.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)

                // The text colour is built from the first app_data colour, in the same way as the
                // header secondary colour. If that fails, it falls back to the plain
                // button_text_color.
                try {
                    val d = 100 * (baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.alpha.toString().toDouble() / 1)
                    var alpha = String.format("%.0f", d)


                    val hex = baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.hex.toString().replace("#","")
                    val op = baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.alpha.toString()
                    alpha = Utils.ChangeAlphavalue(alpha)
                    val color = alpha+hex
                    conti_nue.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                }
                catch (e: Exception) {
                    conti_nue.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.button_text_color)))
                }
            }
        }
        catch (e: Exception) {
            // Reached when button_color_object or its portal_data is null. It rebuilds the rounded
            // button from the plain colour fields.
            try {
                val d = GradientDrawable()
                d.shape  = GradientDrawable.RECTANGLE
                d.cornerRadius = 10.0f
                d.setColor(Color.parseColor(baseStyle?.button_color))
                conti_nue.background = d
                conti_nue.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }
            catch (e: Exception) {

            }
        }
        try {
            // status bar color
            window
            try {
                val window = window

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                // Layout-fullscreen together with a transparent status bar lets the screen content
                // draw under the status bar, with no tinted strip above it.
                var root = window.getDecorView();

                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        catch (e: Exception) {

        }
    }

    /**
     * The slide-left/slide-right transition is set right after finishing, so this screen animates
     * out toward the right when the user goes back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}

/*
 * Themes a checkout screen's toolbar and its proceed-to-payment button from the selected store's
 * base style, which is held in preferences. setUiColor reads that store once into the baseStyle
 * field. It then styles each element in its own try block, so a failure in one does not stop the
 * later ones. Each element first tries the structured colour object: portal_data shown in a web
 * view, or app_data alpha and hex combined. It falls back to the plain colour string, and keeps
 * the default look if that also fails. Last, it lets content draw under a transparent status bar.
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
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper

/**
 * Every view reference here is dereferenced with !!, so the views must be assigned before
 * setUiColor runs. Otherwise each styling step throws, the exception is swallowed, and the view
 * keeps its layout defaults.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(),
    View.OnClickListener {
    private var _relativeToolbar: RelativeLayout? = null
    /**
     * Renders the toolbar's portal_data as a CSS background. It is made visible only when that
     * data is non-empty.
     */
    private var _toolbarwebview: WebView? = null
    private var _tootlbarHeading: TextView? = null
    /**
     * Written by setUiColor and read by all of its fallbacks. If the store or theme lookup throws,
     * this keeps its previous value, which is null on a first call.
     */
    private var baseStyle: BaseStyle? = null

    private var _imageBack: ImageView? = null
    /**
     * Button counterpart of _toolbarwebview, shown only when button_color_object has non-empty
     * portal_data.
     */
    private var _webviewButtonBackground: WebView? = null

    override fun onClick(v: View?) {
    }

    /**
     * Applies the store theme colours to the toolbar, the back icon, the heading,
     * the heading font and the proceed-to-payment button, and makes the status bar transparent.
     */
    fun setUiColor() {
        try {
            val selectedNewStore: DataStore?
            selectedNewStore = NewSharedPreference.Companion.getInstance().selectedNewStore
            val mTheme: Theme = selectedNewStore!!.theme!!
            baseStyle = mTheme.base_style

            // The toolbar background is only styled from the portal data once the base style has loaded
            try {
                // An empty portal_data string selects a solid colour, taken from
                // header_primary_color after Helper.colorcodeverify. A null anywhere in the chain
                // throws instead, and the catch below applies that same solid colour.
                val reload =
                    baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()
                if (reload) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    val data = baseStyle!!.header_primary_color_object!!.portal_data!!
                    // The portal_data text is inserted verbatim as the value of the body's
                    // background style.
                    val styleStr = "<body style=\"background:$data;</body>"
                    _toolbarwebview!!.visibility = View.VISIBLE
                    val sb: java.lang.StringBuilder = java.lang.StringBuilder()
                    sb.append("<html><body>")
                    sb.append(styleStr)
                    sb.append("<p style=\"color:green;\"></p>\n")
                    sb.append("</body></html>")
                    // The markup is self-contained, so an empty base URL and a null history URL
                    // are passed.
                    _toolbarwebview!!.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", null)
                }


            } catch (e: java.lang.Exception) {
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))


                } catch (e: java.lang.Exception) {
                }
            }

        } catch (e: Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

            } catch (e: java.lang.Exception) {
            }
        }
        try {
            // Scales the first colour entry's alpha to a percentage. An alpha of 0.5 gives 50.0,
            // which the format below rounds to "50".
            val VALUE = this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                .toDouble() / 1 * 100

            val percentage = String.format("%.0f", VALUE).toString()
            val color = this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString()
                .replace("#", "")
            val opacity = this.baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()



            // Utils.ChangeAlphavalue turns the percentage into an alpha prefix, and that prefix is
            // placed before the hex digits once the "#" is stripped. For example, "#1A2B3C" at 50
            // becomes the prefix followed by 1A2B3C.
            val opacity1 = Utils.ChangeAlphavalue(percentage)
            val backgroundcolorhexaforagemad2 = opacity1 + color
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(backgroundcolorhexaforagemad2)))
            _imageBack!!.getDrawable()
                .setTint(Color.parseColor(Helper.colorcodeverify(backgroundcolorhexaforagemad2)))

        } catch (e: java.lang.Exception) {
            // Runs when the colour object is missing, its list is empty, or the combined code
            // fails to parse. Both the heading and the back icon then use header_secondary_color.
            try {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.getDrawable()
                    .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            } catch (e: java.lang.Exception) {
            }
        }
        try {
            // Loads assets/fonts/<header_font_name>.ttf, reading the store from preferences again
            // rather than from baseStyle. If the file is missing, createFromAsset throws and the
            // heading keeps its current typeface.
            val mytypefaceheader = Typeface.createFromAsset(
                assets,
                "fonts/" + NewSharedPreference.Companion.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            )
            _tootlbarHeading!!.setTypeface(mytypefaceheader)
        } catch (e: Exception) {
        }


        try {
            val reloadButtoncolor =
                this.baseStyle!!.button_color_object!!.portal_data!!.toString().isEmpty()

            // Draws a solid button as a rectangle with a 10 px corner radius. Its fill,
            // button_color, is parsed directly without Helper.colorcodeverify, so it must already
            // be in a form Color.parseColor accepts.
            if (reloadButtoncolor) {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE

                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(this.baseStyle!!.button_color))
                proceedToPayment.setBackground(shape)
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(this.baseStyle?.button_text_color)))


            } else {
                val data = this.baseStyle!!.button_color_object!!.portal_data!!
                val styleStr = "<body style=\"background:$data;</body>"
                _webviewButtonBackground!!.visibility = View.VISIBLE
                val sb: java.lang.StringBuilder = java.lang.StringBuilder()
                sb.append("<html><body>")
                sb.append(styleStr)
                sb.append("<p style=\"color:green;\"></p>\n")
                sb.append("</body></html>")
                _webviewButtonBackground!!.loadDataWithBaseURL(
                    "",
                    sb.toString(),
                    "text/html",
                    "UTF-8",
                    null
                )


                try {

                    // Uses the same alpha-plus-hex derivation as the heading colour, but taken
                    // from button_text_color_object.
                    val VALUE = this.baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                        .toDouble() / 1 * 100

                    val percentage = String.format("%.0f", VALUE).toString()
                    val color = this.baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString()
                        .replace("#", "")
                    val opacity = this.baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    val opacity1 = Utils.ChangeAlphavalue(percentage)
                    val backgroundcolorhexaforagemad2 = opacity1 + color
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(backgroundcolorhexaforagemad2)))


                } catch (e: java.lang.Exception) {

                    // Reads button_text_color from preferences rather than from baseStyle.
                    proceedToPayment.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.Companion.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )

                }

            }


        } catch (e: java.lang.Exception) {

            // Any failure above, including a null button_color_object, ends here and draws the
            // solid rounded button.
            try {

                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE

                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(this.baseStyle!!.button_color))
                proceedToPayment.setBackground(shape)
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(this.baseStyle?.button_text_color)))

            } catch (e: Exception) {
            }


        }



        //check status bar
        try {

            try {
                //make transparent
                window.apply {
                    // Clearing the translucent-status flag and adding system bar background
                    // drawing are needed for statusBarColor to take effect. The fullscreen layout
                    // flag lets the layout extend under the now transparent status bar.
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    statusBarColor = Color.TRANSPARENT
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } catch (e: java.lang.Exception) {
        }
    }
}

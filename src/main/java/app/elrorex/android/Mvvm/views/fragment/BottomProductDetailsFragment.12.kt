/*
 * Fills a product-details screen from the fragment's fields, which must be set before these
 * methods run. _displayRegularPrice writes the struck-through regular price and then always calls
 * _displayValue. _displayValue fills the SKU, name and description areas and then calls
 * getDataFromCart. The main description is wrapped in a styled HTML page and loaded into a
 * WebView. first_ holds a language code that chooses left-to-right or right-to-left text, and
 * currencyPostion decides where the currency symbol goes around each formatted price.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Paint
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import java.text.NumberFormat
import java.util.Locale

class BottomProductDetailsFragment : Fragment(), OpenVariationItem,
    VariationCondition {
    private var _mainDescription: String? = null
    private var _productName: String? = null
    private var _productShortDescription: String? = null
    private var _skuCode: String? = null
    private var _textMainDescription: TextView? = null
    private var _viewMainDescription: View? = null
    private var _webViewLongDescription: WebView? = null
    /**
     * Language code compared against "ar", "fa" and "iw" to choose right-to-left output; code that
     * reads it with !! throws if it is still null.
     */
    private var first_: String? = null
    private lateinit var mTvVariationDescription: TextView
    private var mVariationDescription: String? = null
    private lateinit var mViewVariationDescription: View
    private lateinit var mWebviewVariationDescription: WebView
    /**
     * "1" selects the larger body font in setUpMainDescriptionWebViewData; any other value selects
     * the smaller one.
     */
    private var versionStatus: String = "0"
    /**
     * Expected values are "left", "right", "left_space" and "right_space"; any other value falls
     * back to the "left" layout with no space.
     */
    private var currencyPostion: String = "left"
    /**
     * Locale.ENGLISH fixes the separators whatever the device locale, so 1234.5 always formats as
     * "1,234.5", never "1.234,5".
     */
    private val priceFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

    private fun _displayRegularPrice(
        _onSale: String?,
        _regularPrice: String?,
        _productAmsPrice: String?,
        _productSalePricePrivew: String?,
        _taxStatus: String?
    ) {
        // Any parse or cast failure below is caught and printed, which leaves the price text as it
        // was; _displayValue still runs afterwards.
        try {
            // A null _onSale becomes the string "null" through toString, so the explicit null test
            // is what hides the view in that case; any value other than "false" counts as on sale
            // and gets the strike-through.
            if(_onSale.toString() == "false" || _onSale == null){
                (requireView().findViewById(R.id._textRegularPrice) as TextView)
                    .setVisibility(View.GONE)
            }else{
                (requireView().findViewById(R.id._textRegularPrice) as TextView)
                    .setVisibility(View.VISIBLE)

                (requireView().findViewById(R.id._textRegularPrice) as TextView).setPaintFlags((requireView().findViewById(
                    R.id._textRegularPrice) as TextView).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            }
            // Tax status "incl" and any unrecognised status both show the raw regular price; only
            // "excl" rescales it.
            if (_taxStatus == "incl") {
                if (!_regularPrice.toString().isNullOrEmpty()) {
                    // Example: price "1234.5" with currencyPostion "left_space" gives the currency
                    // symbol, a space, then "1,234.5".
                    if (currencyPostion == "left") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )

                    } else if (currencyPostion == "right") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(
                                _regularPrice.toString().toDouble()
                            ) + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "right_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(
                                _regularPrice.toString().toDouble()
                            ) + " " + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "left_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + " " + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )

                    } else {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )
                    }

                }
            } else if (_taxStatus == "excl") {
                if (!_regularPrice.toString().isNullOrBlank()) {
                    // The regular price is scaled by _productAmsPrice over
                    // _productSalePricePrivew, for example 100 × 90 ÷ 75 = 120. A null
                    // _productAmsPrice throws at the !! and lands in the catch.
                    val mul: Double = _regularPrice.toString().toDouble() * _productAmsPrice!!.toString().toDouble()
                    // The division is done in Double, so a zero divisor gives Infinity instead of
                    // an exception.
                    val mRegularPrice: Double = mul / _productSalePricePrivew.toString().toDouble()
                    if (currencyPostion == "left") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                mRegularPrice
                            )
                        )

                    } else if (currencyPostion == "right") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(mRegularPrice) + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "right_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(mRegularPrice) + " " + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "left_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + " " + priceFormat.format(
                                mRegularPrice
                            )
                        )

                    } else {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                mRegularPrice
                            )
                        )
                    }
                }
            } else {
                // This path shows the price unchanged, with the same symbol placement as the
                // "incl" path.
                if (!_regularPrice.toString().isNullOrEmpty()) {
                    if (currencyPostion == "left") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )

                    } else if (currencyPostion == "right") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(
                                _regularPrice.toString().toDouble()
                            ) + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "right_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(
                                _regularPrice.toString().toDouble()
                            ) + " " + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "left_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + " " + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )

                    } else {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            // Only the stack trace is printed; nothing is shown to the user.
            ex.printStackTrace()
        }

        // Runs whether or not the price step failed, so the rest of the screen is always filled.
        _displayValue()
    }

    /**
     * Order: SKU, product name, short description, variation description, main description, then
     * getDataFromCart.
     */
    private fun _displayValue() {
        try {
            // A null _skuCode is not equal to "", so it goes to the else branch and is shown as
            // text.
            if (_skuCode.equals("")) {
                (requireView().findViewById(R.id._textSkuCode) as TextView)
                    .setVisibility(View.GONE)
            } else {
                // Right-to-left languages put the label after the code
                if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
                    (requireView().findViewById(R.id._textSkuCode) as TextView)
                        .setVisibility(View.VISIBLE)
                    (requireView().findViewById(R.id._textSkuCode) as TextView)
                        .setText("${_skuCode} :SKU")
                } else {
                    (requireView().findViewById(R.id._textSkuCode) as TextView)
                        .setVisibility(View.VISIBLE)
                    (requireView().findViewById(R.id._textSkuCode) as TextView)
                        .setText("SKU: $_skuCode")
                }
            }
        } catch (e: java.lang.Exception) {
            (requireView().findViewById(R.id._textSkuCode) as TextView)
                .setVisibility(View.GONE)
        }
        // Converts HTML in the name to plain text, for example "Tom &amp; Jerry" becomes "Tom &
        // Jerry", before it goes into the TextView.
        _productName = Html.fromHtml(_productName, Html.FROM_HTML_MODE_LEGACY).toString()
        _productShortDescription = _productShortDescription
        (requireView().findViewById(R.id._textProductName) as TextView).setText(_productName)
        // The short-description WebView is filled only when there is non-blank text; otherwise it
        // is hidden.
        if (!_productShortDescription.isNullOrBlank()) {
            setUpShortDescriptionWebViewData()
        } else {
            (requireView().findViewById(R.id._webViewShortDescription) as WebView).setVisibility(View.GONE)
        }
        // The variation divider, label and WebView are hidden or shown together, so they never end
        // up in a mixed state.
        if (mVariationDescription.isNullOrBlank()) {
            Utils.setVisibility(
                View.GONE, mViewVariationDescription,
                mTvVariationDescription, mWebviewVariationDescription
            )
        } else {
            Utils.setVisibility(
                View.VISIBLE, mViewVariationDescription,
                mTvVariationDescription, mWebviewVariationDescription
            )

            setUpVariationDescriptionWebViewData()

        }
        // setUpMainDescriptionWebViewData is called in both branches; with a blank description it
        // hides the label, WebView and divider itself.
        if (_mainDescription.isNullOrBlank()) {
            Utils.setVisibility(
                View.GONE, _viewMainDescription!!,
                _textMainDescription!!, _textMainDescription!!
            )
            setUpMainDescriptionWebViewData()
        } else {
            _viewMainDescription!!.setVisibility(View.VISIBLE)
            // The label is hidden even when a description exists, so its text set on the next line
            // is not visible.
            _textMainDescription!!.setVisibility(View.GONE)
            _textMainDescription!!.setText(R.string.description)
            setUpMainDescriptionWebViewData()
        }
        // Always the last step, after every view above has been filled.
        getDataFromCart()


    }

    /**
     * _webViewLongDescription, _textMainDescription, _viewMainDescription and first_ must be
     * non-null here, because each !! throws otherwise and nothing in this method catches it.
     */
    private fun setUpMainDescriptionWebViewData() {
        _webViewLongDescription!!.settings.javaScriptEnabled = true
        _webViewLongDescription!!.settings.setTextSize(WebSettings.TextSize.SMALLER)
        val displayMetrics = DisplayMetrics()
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        // Integer division: a 1080-pixel-wide screen gives 1080 / 3 − 10 = 350, and that value
        // becomes the CSS width of embedded videos.
        val screenwidth = (displayMetrics.widthPixels / 3) - 10
        Log.e("screen width ", "${screenwidth.toString()}")
        // A dimension resource converted to whole pixels becomes the body font-size in the CSS;
        // versionStatus "1" picks the larger of the two.
        var fontSize: Int = if (versionStatus == "1") {
            (requireActivity().resources.getDimensionPixelOffset(R.dimen._9sdp))
        } else {
            (requireActivity().resources.getDimensionPixelOffset(R.dimen._7sdp))
        }

        // Visibility is set before the page loads, so a blank description leaves the whole section
        // collapsed even though an empty page is still loaded below.
        if (_mainDescription.isNullOrBlank()) {

            _textMainDescription!!.setVisibility(View.GONE)
            _webViewLongDescription!!.setVisibility(View.GONE)

            _viewMainDescription!!.setVisibility(View.GONE)
        } else {
            _textMainDescription!!.setVisibility(View.GONE)
            _webViewLongDescription!!.setVisibility(View.VISIBLE)

            _viewMainDescription!!.setVisibility(View.VISIBLE)
        }
        // Right-to-left languages get an rtl html page
        if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
            // Every "href" substring becomes "h", so an anchor's href="…" turns into h="…" and the
            // WebView no longer treats the anchor as a link; the CSS still colours anchors.
            val description = _mainDescription.orEmpty().replace("href".toRegex(), "h")
            // The final replace removes bracketed tokens such as "[gallery id=1]" from the body
            // text; the stylesheet caps images, tables and iframes at the screen width.
            val mHtml = "<html dir=\"rtl\" lang=\"\">" + "<head><style>" +
                    "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{width:" + screenwidth + "px !important;}" +
                    "a{text-decoration:none !important;color: #192f6b;}" +
                    " video{width:" + screenwidth + "px !important;}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + fontSize + "px !important;" +
                    "}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head>" + "<body>" + description.replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
            // With a null base URL and "UTF-8" encoding, the markup is loaded from the string
            // itself instead of from a network address.
            _webViewLongDescription!!.loadDataWithBaseURL(
                null,
                mHtml,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            // Same substitution and bracket stripping as the right-to-left branch.
            val description = _mainDescription.orEmpty().replace("href".toRegex(), "h")
            // Same page as the right-to-left branch but with no dir attribute, so the text uses
            // the default left-to-right direction.
            val mHtml = "<html><head><style>" +
                    "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{width:" + screenwidth + "px !important;}" +
                    "a{text-decoration:none !important;color: #192f6b;}" +
                    " video{width:" + screenwidth + "px !important;}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + fontSize + "px !important;" +
                    "}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head>" + "<body>" + description.replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
            _webViewLongDescription!!.loadDataWithBaseURL(
                null,
                mHtml,
                "text/html",
                "UTF-8",
                null
            )
        }

    }

}

/*
 * Fills a product details screen from strings held in the fragment's fields: a SKU row, the
 * product name as plain text, and a short and a long description, each shown as a styled HTML page
 * in its own web view. _displayValue drives the whole flow. It reads view!! and requireActivity()
 * throughout, so it must only run once the fragment's view exists and the fragment is attached.
 * Both description builders wrap the text in the same inline stylesheet, sized from the screen
 * width and a dp-based font size. They switch the page to right-to-left when first_ holds one of
 * three language codes.
 */
package app.elrorex.android.Mvvm.views.fragment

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
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Text sources for _displayValue; the setup methods read them directly rather than taking
     * parameters, so they must be set before _displayValue runs.
     */
    private var _skuCode: String? = null
    private var _productName: String? = null
    private var _productShortDescription: String? = null
    private var _mainDescription: String? = null
    /**
     * Language code compared against "ar", "fa" and "iw" to choose the right-to-left page layout
     * for both web views.
     */
    private var first_: String? = null

    /**
     * Renders every field into the view in a fixed order: SKU, name, short description, long
     * description, then getDataFromCart last, after all text and web views are filled.
     */
    private fun _displayValue() {
        try {
            // A non-empty SKU shows the row with a "SKU: " prefix, so "A12" is displayed as "SKU:
            // A12"; an empty string hides the row.
            if (_skuCode != "") {
                view!!.findViewById<TextView>(R.id._textSkuCode)!!.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id._textSkuCode).text = "SKU: ".plus(_skuCode)
            } else {
                view!!.findViewById<TextView>(R.id._textSkuCode)!!.visibility = View.GONE
            }
        } catch (error: Exception) {
            // If anything in the SKU block throws, the row is hidden rather than left in a partly
            // set state.
            view!!.findViewById<TextView>(R.id._textSkuCode)!!.visibility = View.GONE
        }

        // Html.fromHtml turns HTML into styled text, and toString keeps only the characters, so
        // "Tom &amp; Jerry" becomes "Tom & Jerry" before it reaches the TextView.
        _productName = Html.fromHtml(_productName, 0).toString()
        _productShortDescription = _productShortDescription
        view!!.findViewById<TextView>(R.id._textProductName)!!.text = _productName
        // A null, empty or whitespace-only short description hides its web view instead of loading
        // an empty page.
        if (!_productShortDescription.isNullOrBlank()) {
            setUpShortDescriptionWebViewData()
        } else {
            view!!.findViewById<WebView>(R.id._webViewShortDescription).visibility = View.GONE
        }
        if (!_mainDescription.isNullOrBlank()) {
            // With a long description, the separator view is shown and the title TextView is
            // hidden, even though its text is set to the description string resource.
            view!!.findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            view!!.findViewById<TextView>(R.id._textMainDescription)!!.setText(R.string.description)
            setUpMainDescriptionWebViewData()
        } else {
            // Both branches call setUpMainDescriptionWebViewData. In this branch, its own
            // visibility block is skipped, so the long-description web view keeps whatever
            // visibility it already had.
            view!!.findViewById<View>(R.id._viewMainDescription).visibility = View.GONE
            view!!.findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            view!!.findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            setUpMainDescriptionWebViewData()
        }

        getDataFromCart()
    }

    private fun setUpMainDescriptionWebViewData() {


        // These settings are applied before the page is loaded at the end of the method, so the
        // loaded content runs with JavaScript on and the smaller text size.
        view!!.findViewById<WebView>(R.id._webViewLongDescription)!!.settings.javaScriptEnabled = true
        view!!.findViewById<WebView>(R.id._webViewLongDescription)!!.settings.textSize = WebSettings.TextSize.SMALLER

        val displaymetrics = DisplayMetrics()
        // getMetrics fills displaymetrics with the current display size; requireActivity throws
        // IllegalStateException if the fragment is not attached.
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        val screenwidth = displaymetrics.widthPixels
        // A third of the screen width minus 10 becomes the CSS pixel width of videos; for example,
        // a 1080 px wide screen gives 1080 / 3 - 10 = 350.
        val videoWidth = screenwidth / 3 - 10
        Log.e("screen width ", videoWidth.toString())

        // The value returned for 6 becomes the page body's font-size in px, so the text scales
        // with screen density rather than using a fixed pixel count.
        val dpi_valLogin = Helper.getPixelsForDp(resources, 6)


        // Makes the web view and separator visible and keeps the title TextView hidden, matching
        // what _displayValue set for the non-blank case.
        if (!_mainDescription.isNullOrBlank()) {
            view!!.findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            view!!.findViewById<WebView>(R.id._webViewLongDescription).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE
        }
        // Always assigned in one of the two branches below before it is loaded.
        var body: String?

        // Right-to-left page for Arabic, Persian and Hebrew; "href" is replaced so links don't work
        if (first_ == "ar" || first_ == "fa" || first_ == "iw")
        {
            // The first replace rewrites every "href" as "h", so href="x" becomes h="x". The
            // second removes bracketed runs of one or more non-"]" characters, so "[video
            // src=a.mp4]" disappears, while "[]" stays because its inside is empty. orEmpty turns
            // a null description into an empty body.
            body = "<html dir=\"rtl\" lang=\"\"><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}a{" +
                    "text-decoration:none !important;" +
                    "color: #192f6b;} " +
                    "video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}" +
                    "td{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "table{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "tbody{" +
                    "max-width: 100% !important; " +
                    "height:auto; " +
                    "}img{" +
                    "max-width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "image{" +
                    "width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "object{" +
                    "max-width:100%;" +
                    "height:auto" +
                    "}" +
                    "iframe{" +
                    "width:100% !important;" +
                    "}" +
                    "object{" +
                    "max-width: 100% !important;" +
                    "height:auto;" +
                    "}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + dpi_valLogin + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head><body>" + _mainDescription.orEmpty().replace(Regex("href"), "h").replace(Regex("\\[[^\\]]+\\]"), "") + "</body></html>"

        }
        else{
            // Same stylesheet and text cleanup as the right-to-left page, without the dir
            // attribute, so text flows left to right.
            body = "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}a{" +
                    "text-decoration:none !important;" +
                    "color: #192f6b;} " +
                    "video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}" +
                    "td{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "table{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "tbody{" +
                    "max-width: 100% !important; " +
                    "height:auto; " +
                    "}img{" +
                    "max-width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "image{" +
                    "width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "object{" +
                    "max-width:100%;" +
                    "height:auto" +
                    "}" +
                    "iframe{" +
                    "width:100% !important;" +
                    "}" +
                    "object{" +
                    "max-width: 100% !important;" +
                    "height:auto;" +
                    "}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + dpi_valLogin + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head><body>" + _mainDescription.orEmpty().replace(Regex("href"), "h").replace(Regex("\\[[^\\]]+\\]"), "") + "</body></html>"

        }

        // The null base URL means relative paths in the description have nothing to resolve
        // against. The font still loads because its asset URL in the stylesheet is absolute.
        view!!.findViewById<WebView>(R.id._webViewLongDescription)!!.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null)
    }

    /**
     * Builds the short-description page the same way as the long one, but into the
     * short-description web view. _displayValue only calls it when _productShortDescription is not
     * blank.
     */
    private fun setUpShortDescriptionWebViewData() {

        view!!.findViewById<WebView>(R.id._webViewShortDescription)!!.settings.javaScriptEnabled = true
        view!!.findViewById<WebView>(R.id._webViewShortDescription)!!.settings.textSize = WebSettings.TextSize.SMALLER
        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        val screenwidth = displaymetrics.widthPixels
        val videoWidth = screenwidth / 3 - 10

        Log.e("screen width ", videoWidth.toString())

        val dpi_valLogin = Helper.getPixelsForDp(resources, 6)

        var _productShortDescription_data=_productShortDescription
        // The !! holds because _displayValue only reaches this method with a non-blank short
        // description.
        val shortcodes=returnsubstring(_productShortDescription_data!!)
        for (i in shortcodes) {
            _productShortDescription_data = _productShortDescription_data?.replace(i, "")!!
        }
        var body=""

        // Right-to-left page for Arabic, Persian and Hebrew; "href" is replaced so links don't work
        if (first_ == "ar" || first_ == "fa" || first_ == "iw")
        {
            // The body is built from _productShortDescription itself, with the same href and
            // bracket removal as the long page. The result is trimmed, so leading and trailing
            // whitespace in the text does not add blank space to the page.
            body = "<html dir=\"rtl\" lang=\"\"><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}a{" +
                    "text-decoration:none !important;" +
                    "color: #192f6b;} " +
                    "video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}" +
                    "td{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "table{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "tbody{" +
                    "max-width: 100% !important; " +
                    "height:auto; " +
                    "}img{" +
                    "max-width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "image{" +
                    "width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "object{" +
                    "max-width:100%;" +
                    "height:auto" +
                    "}" +
                    "iframe{" +
                    "width:100% !important;" +
                    "}" +
                    "object{" +
                    "max-width: 100% !important;" +
                    "height:auto;" +
                    "}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + dpi_valLogin + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head><body>" + _productShortDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),""
            ).trim() + "</body></html>"

        }
        else
        {
            // Left-to-right form of the page above, differing only in the missing dir attribute on
            // the html tag.
            body = "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}a{" +
                    "text-decoration:none !important;" +
                    "color: #192f6b;} " +
                    "video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}" +
                    "td{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "table{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "tbody{" +
                    "max-width: 100% !important; " +
                    "height:auto; " +
                    "}img{" +
                    "max-width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "image{" +
                    "width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "object{" +
                    "max-width:100%;" +
                    "height:auto" +
                    "}" +
                    "iframe{" +
                    "width:100% !important;" +
                    "}" +
                    "object{" +
                    "max-width: 100% !important;" +
                    "height:auto;" +
                    "}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + dpi_valLogin + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head><body>" + _productShortDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),""
            ).trim() + "</body></html>"

        }
        // Loads the finished page into the short-description web view, again with no base URL.
        view!!.findViewById<WebView>(R.id._webViewShortDescription)!!.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null)
    }

    // Collects the "[...]" shortcodes of the text, pairing the n-th "[" with the n-th "]"
    fun returnsubstring(bodydata: String) :ArrayList<String>
    {
        // All "[" positions and all "]" positions are gathered first, in ascending order, and only
        // paired afterwards.
        val arrayList_open = ArrayList<Int>()
        val arrayList_close = ArrayList<Int>()
        val arrayList_substring = ArrayList<String>()
        try{
            for (i in 0 until bodydata.length) {

                // Each character is compared as a one-character string; any other character is
                // skipped.
                if (bodydata[i].toString() == "[") {
                    try {
                        arrayList_open.add(i)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                else if (bodydata[i].toString() == "]") {
                    try {
                        arrayList_close.add(i)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            // Pairing runs over the "[" list. For "a[b]c[d]", the opens are 1 and 5 and the closes
            // are 3 and 7, giving "[b]" and "[d]". If there are more "[" than "]", the missing
            // close index throws IndexOutOfBoundsException. A "]" before its "[" makes substring
            // throw instead.
            for (i in 0 until arrayList_open.size)
            {
                val sub=bodydata.substring(arrayList_open[i], arrayList_close[i]+1)
                arrayList_substring.add(sub)
            }
        }
        catch (e: Exception) {
            // Any exception during scanning or pairing is printed and swallowed. The caller then
            // gets only the substrings collected before the failure, for example an empty list for
            // "]x[".
            e.printStackTrace()
        }
        return arrayList_substring
    }

}

/*
 * Builds full HTML pages from a product's short description and its variation description and
 * loads them into two web views. Bracketed tokens are stripped out, and the text is wrapped in a
 * fixed stylesheet whose video width and body font size are worked out from the screen width and
 * `versionStatus`. A right-to-left `dir` is added when `first_` is "ar", "fa" or "iw". The fields
 * read here must already be set before these methods run, since several are dereferenced with `!!`
 * or are lateinit. `observeLoadRelatedProductData` starts a related-product load and attaches
 * observers that feed the adapter and set up the horizontal list.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import app.elrorex.android.R

// Fills the short description and variation description web views with styled HTML,
// splits bracketed tokens out of the text, and wires up the related product list observers.
class BottomProductDetailsFragment : Fragment(), OpenVariationItem,
    VariationCondition {

    /**
     * Lateinit, so it must be assigned before `observeLoadRelatedProductData` runs, or that call
     * throws.
     */
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    /**
     * Read with `!!` in `setUpShortDescriptionWebViewData`, so it must be non-null before that
     * method runs.
     */
    private var _productShortDescription: String? = null
    private var _productRecentlyView: RecyclerView? = null
    private var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    /**
     * Language code compared against "ar", "fa" and "iw" to pick right-to-left layout;
     * dereferenced with `!!`, so it must be set before either web-view method runs.
     */
    private var first_: String? = null
    /**
     * Only the value "1" selects the larger font dimension; any other value, including null, gives
     * the smaller one.
     */
    private var versionStatus: String? = "0"
    /**
     * A null or blank value makes the variation web view and its related views hide instead of
     * loading.
     */
    private var mVariationDescription: String? = null
    private lateinit var mWebviewVariationDescription: WebView
    private lateinit var mTvVariationDescription: TextView
    private lateinit var mViewVariationDescription: View

    /**
     * Finds the short-description web view by id on every use, so `requireView()` must be
     * available. That means this runs only while the fragment has a view.
     */
    private fun setUpShortDescriptionWebViewData() {
        val mContentWebView = requireView().findViewById<WebView>(R.id._webViewShortDescription)
        // This is the same view that is looked up again on the next line, so the JavaScript and
        // text-size settings land on the one web view that gets loaded.
        mContentWebView.settings.javaScriptEnabled = true
        val mWebViewShortDescription =
            requireView().findViewById<WebView>(R.id._webViewShortDescription)
        val settings = mWebViewShortDescription.settings
        settings.textSize = WebSettings.TextSize.SMALLER
        val outMetrics = DisplayMetrics()
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(outMetrics)
        // A third of the screen width minus 10 pixels, used as the CSS width for videos. For
        // example, 1080 px wide gives 1080 / 3 - 10 = 350.
        val screenwidth = (outMetrics.widthPixels / 3) - 10
        Log.e("screen width ", "" + screenwidth)
        // Picks the pixel size that goes into the stylesheet's `body` font-size rule.
        val font = if (versionStatus == "1") {
            requireActivity().resources.getDimensionPixelOffset(R.dimen._9sdp)
        } else {

            requireActivity().resources.getDimensionPixelOffset(R.dimen._7sdp)
        }
        var string = _productShortDescription!!
        val shortcodes = returnsubstring(string)
        for (shortcode in shortcodes) {
            string = string.replace(shortcode, "")
        }

        if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
            // Renaming every "href" to "h" leaves anchor tags without a link target, so they no
            // longer work as links. The regex then drops each bracketed token: "Hi [video id=2]
            // there" becomes "Hi  there" after trim.
            val dynamicData = _productShortDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),
                ""
            ).trim()
            // The `dir="rtl"` attribute on the root element makes the web view lay the body out
            // right to left.
            val text = "<html dir=\"rtl\" lang=\"\"><head>"
            // The stylesheet forces tables, images, iframes and objects to fit the view width,
            // sets videos to the computed `screenwidth`, and sets the body font size to `font`
            // pixels.
            val pishText =
                "<style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:${screenwidth}px !important;}a{text-decoration:none !important;color: #192f6b;} video{width:${screenwidth}px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:${font}px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style>"
            val finalText = "</head><body>$dynamicData</body></html>"
            val txtdata = text + pishText + finalText
            val mContentWebView =
                requireView().findViewById<WebView>(R.id._webViewShortDescription)
            // Loads with a null base URL and null history URL, as UTF-8 HTML.
            mContentWebView.loadDataWithBaseURL(
                null,
                txtdata,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            // Same processing as the right-to-left branch, but the document gets no `dir`
            // attribute.
            val dynamicData = _productShortDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),
                ""
            ).trim()
            val text = "<html><head>"
            val pishText =
                "<style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:${screenwidth}px !important;}a{text-decoration:none !important;color: #192f6b;} video{width:${screenwidth}px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:${font}px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style>"
            val finalText = "</head><body>$dynamicData</body></html>"
            val txtdata = text + pishText + finalText
            val mContentWebView =
                requireView().findViewById<WebView>(R.id._webViewShortDescription)
            mContentWebView.loadDataWithBaseURL(
                null,
                txtdata,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    /**
     * Works like the short-description setup but uses the lateinit variation views. Those three
     * views must be assigned before this is called.
     */
    private fun setUpVariationDescriptionWebViewData() {

        mWebviewVariationDescription.settings.javaScriptEnabled = true
        val mWebViewShortDescription = mWebviewVariationDescription
        val settings = mWebViewShortDescription.settings
        settings.textSize = WebSettings.TextSize.SMALLER
        val outMetrics = DisplayMetrics()
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(outMetrics)
        val screenwidth = (outMetrics.widthPixels / 3) - 10
        Log.e("screen width ", "" + screenwidth)
        val font = if (versionStatus == "1") {
            requireActivity().resources.getDimensionPixelOffset(R.dimen._9sdp)
        } else {
            requireActivity().resources.getDimensionPixelOffset(R.dimen._7sdp)
        }
        val variationDescription = mVariationDescription

        // Blank or missing text hides the label, the web view and the extra view together and
        // returns before any HTML is built.
        if (variationDescription.isNullOrBlank()) {

            Utils.setVisibility(
                View.GONE,
                mTvVariationDescription,
                mWebviewVariationDescription,
                mViewVariationDescription
            )
            return

        } else {

            // With text present, the label stays hidden while the web view and its companion view
            // are shown.
            Utils.setVisibility(View.GONE, mTvVariationDescription)
            Utils.setVisibility(
                View.VISIBLE,
                mWebviewVariationDescription,
                mViewVariationDescription
            )
        }
        var string = mVariationDescription!!
        val shortcodes = returnsubstring(string)
        for (shortcode in shortcodes) {
            string = string.replace(shortcode, "")
        }

        if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
            // Uses the local copy taken earlier, which is known to be non-blank at this point.
            val dynamicData = variationDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),
                ""
            ).trim()
            val text = "<html dir=\"rtl\" lang=\"\"><head>"
            val pishText =
                "<style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:${screenwidth}px !important;}a{text-decoration:none !important;color: #192f6b;} video{width:${screenwidth}px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:${font}px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style>"
            val finalText = "</head><body>$dynamicData</body></html>"
            val txtdata = text + pishText + finalText

            mWebviewVariationDescription.loadDataWithBaseURL(
                null,
                txtdata,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            val dynamicData = variationDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),
                ""
            ).trim()
            val text = "<html><head>"
            val pishText =
                "<style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:${screenwidth}px !important;}a{text-decoration:none !important;color: #192f6b;} video{width:${screenwidth}px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:${font}px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style>"
            val finalText = "</head><body>$dynamicData</body></html>"
            val txtdata = text + pishText + finalText

            mWebviewVariationDescription.loadDataWithBaseURL(
                null,
                txtdata,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    // Collects the bracketed shortcodes ("[...]") found in the text.
    fun returnsubstring(bodydata: String): ArrayList<String> {
        // Positions of every "[" and every "]", kept in the order they appear.
        val starts: ArrayList<Int> = ArrayList()
        val ends: ArrayList<Int> = ArrayList()
        val shortcodes: ArrayList<String> = ArrayList()
        try {
            // A single pass records each bracket position. Characters that are not brackets are
            // skipped.
            for (i in 0 until bodydata.length) {
                if (bodydata[i].toString() == "[") {
                    try {
                        starts.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (bodydata[i].toString() == "]") {
                    try {
                        ends.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Pairs the i-th "[" with the i-th "]". "[a] x [b]" gives starts [0,6] and ends [2,8],
            // so it yields "[a]" and "[b]". Nested "[a[b]]" gives starts [0,2] and ends [4,5], so
            // it yields "[a[b]" and "[b]]". Extra "]" positions are ignored.
            for (i in starts.indices) {
                val shortcode = bodydata.substring(starts[i], ends[i] + 1)
                shortcodes.add(shortcode)
            }
        } catch (e: Exception) {
            // When there are more "[" than "]", or a "]" comes before its paired "[", `substring`
            // or the index throws. The exception lands here and only the pairs built so far are
            // returned; for "]x[" that is an empty list.
            e.printStackTrace()
        }
        return shortcodes
    }

    /**
     * Asks the view model to load products for the given id, then re-registers the observers on
     * the view's lifecycle owner.
     */
    private fun observeLoadRelatedProductData(_relatedProductId: String?) {
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId)
        // Removing the observers first means repeated calls do not stack duplicate callbacks on
        // the same LiveData.
        viewModelRelatedProductList._relatedProductResponseViewModel.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.defaultLoadError.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.loading.removeObservers(viewLifecycleOwner)
        // Pushes each non-null result into the adapter. The adapter is dereferenced with `!!`, so
        // it must exist before data arrives.
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(viewLifecycleOwner) {
            if (it != null) {
                customerRelatedProductListAdapter!!.updateAppList(it)
            }
        }
        // Registered but does nothing, so load errors cause no visible change.
        viewModelRelatedProductList.defaultLoadError.observe(viewLifecycleOwner) {

        }
        // Registered but does nothing, so loading state causes no visible change.
        viewModelRelatedProductList.loading.observe(viewLifecycleOwner) {

        }

        // A second observer on the same LiveData, so each emission also sets up the list. A
        // vertical layout manager is set and then straight away replaced by a horizontal one, and
        // the adapter is reassigned each time.
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(viewLifecycleOwner) {
            try {
                _productRecentlyView?.layoutManager =
                    LinearLayoutManager(requireActivity())
                _productRecentlyView?.layoutManager =
                    LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                _productRecentlyView?.isNestedScrollingEnabled = true
                _productRecentlyView?.adapter = customerRelatedProductListAdapter
            } catch (e: Exception) {
                // Any failure while setting up the list is only logged, and the list keeps
                // whatever state it had.
                Log.e("Testaw", e.toString())
            }

        }
    }

}

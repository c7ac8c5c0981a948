/*
 * Shows a web page passed in through the launching intent in a WebView, styled with the selected
 * store's theme colors and font. onCreate inflates the layout, applies the theme through
 * _setUiColor, sets up the WebView for fresh uncached loads, then loads the "link" string from the
 * "extra" bundle. CustomWebViewClient keeps link navigation inside the same view and, after each
 * page finishes, injects scripts chosen by the store's header/footer setting. Back and the toolbar
 * home button both leave through onBackPressed, which plays a slide-out animation.
 */
package app.elrorex.android.Mvvm.views.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import kotlinx.android.synthetic.main.customerproductwebview.*

class CustomerProductWevView : AppCompatActivity() {

    internal lateinit var toolbar: Toolbar
    internal var extraBundle: Bundle? = null
    // Theme base style fetched once in _setUiColor; the later blocks of that method read it, and
    // it stays null if the store or theme lookup failed.
    private var baseStyle: BaseStyle? = null
    var iv_back: ImageView? = null
    var text_toolbar: TextView? = null
    var card_toolbar: CardView? = null
    var ll_back: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customerproductwebview)
        // Runs after setContentView because it touches the layout's views; its lookups are
        // wrapped, so a missing store leaves the default colors instead of crashing.
        _setUiColor()
        /**
         * Variable and fun calls start here
         */
        extraBundle = intent.getBundleExtra("extra")
        progressBar1.visibility = View.GONE
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url.toString())
                return true
            }
        }
        webView.visibility = View.VISIBLE
        webView!!.settings.setJavaScriptEnabled(true)
        // From here CustomWebViewClient is the client that receives the navigation and
        // page-finished callbacks.
        webView.setWebViewClient(CustomWebViewClient())
        webView.setWebChromeClient(WebChromeClient())
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = false
        // Clearing the cache here together with LOAD_NO_CACHE below means each visit fetches the
        // page from the network, and clearing form data and history starts every session without
        // earlier entries.
        webView.clearCache(true)
        webView.settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
        webView.clearFormData()
        webView.clearHistory()
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.setSupportMultipleWindows(true)
        webView.isVerticalScrollBarEnabled = false
        webView.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.loadsImagesAutomatically = true
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        try {
            // A missing "extra" bundle makes the !! throw; the catch swallows it and the WebView
            // simply stays empty.
            webView.loadUrl(extraBundle!!.getString("link").toString())
        } catch (e: Exception) {
        }

        /**
         * Variable and fun calls end here
         */
        /**
         * Listener starts here
         */
        relateClick.setOnClickListener {
            // Finishes directly, so unlike back navigation no slide transition is applied.
            finish()
        }
        /**
         * Listener ends here
         */
    }

    // Three independent try blocks: a failure in one, such as an unparseable color, still lets the
    // others run.
    private fun _setUiColor() {
        // Toolbar
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            // header_primary_color fills the toolbar, while header_secondary_color tints every
            // icon and text drawn on top of it, so the two should contrast.
            _relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
            _imageBack.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            imageCartIcon.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            _imageSearch.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))


            _tootlbarHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

            searchEdittext.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

            searchEdittext.setHintTextColor(Color.parseColor(Helper.colorcodeverify(
                baseStyle?.header_secondary_color)))

            clearSearch.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        }catch (e:Exception){

        }
        // status bar
        try{
            val window: Window = this@CustomerProductWevView.getWindow()
            // The status bar color only takes effect when the window draws system bar backgrounds
            // and the status bar is not translucent, hence both flag changes before
            // setStatusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Any exception while parsing is caught and leaves the status bar color unchanged.
            window.setStatusBarColor(
                Color.parseColor(
                    baseStyle?.header_primary_color))
        }catch (e:Exception){

        }

        try {
            val font: String? = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            // The font name maps to an asset path, e.g. "Heading" becomes "fonts/Heading.ttf"; if
            // the asset is missing, createFromAsset throws and the heading text below is skipped
            // too, because both share this try.
            val typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font)
            _tootlbarHeading.setTypeface(typeface)

            _tootlbarHeading.setText(R.string.terms_condition)
        } catch (e: Exception) {

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar up button through onBackPressed so it gets the same exit
                // animation.
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Called after finish so the closing activity slides out to the right while the previous
        // one slides in from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    // The String overload returns true without loading anything, so on platform versions that call
    // it the click is consumed; the WebResourceRequest overload further down instead loads the
    // target URL in this same view.
    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            try {
                Log.e("1234567890","1")
                // A missing store, theme or dashboard entry makes a !! throw, caught below, so no
                // script is injected on that page.
                var _headerFooterOnOff = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header_footer
                Log.e("_headerFooterOnOff",_headerFooterOnOff.toString())
                // Only an explicit 0 hides the page chrome: 0 runs the link script plus all
                // removal scripts, while 1 or null falls to the else branch and runs just the link
                // script.
                if (_headerFooterOnOff != null && _headerFooterOnOff == 0) {
                    // Written to reset each MagicZoom link to '#' and swap it for a clone, since a
                    // DOM clone does not carry listeners added with addEventListener.
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);" +
                            "for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);" +
                            "old_element.href = '#';                var new_element = old_element.cloneNode(true);" +
                            "told_element.parentNode.replaceChild(new_element, old_element);          }})()")
                    // Each removal is its own javascript: URL, so an error thrown by one script
                    // does not stop the next; each removes only the first match, index [0].
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];" + "head.parentNode.removeChild(head);" + "})()")

                    // The following calls repeat the removal with id and class lookups, with and
                    // without '.' or '#' prefixes, to reach header and footer markup named in
                    // different ways.
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]" + "element.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];" + "head.parentNode.removeChild(head);" + "})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];" + "head.parentNode.removeChild(head);" + "})()")
                } else {
                    // The same link script as the other branch runs here, leaving the page's
                    // header and footer in place.
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);" +
                            "for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);" +
                            "old_element.href = '#';                var new_element = old_element.cloneNode(true);" +
                            "told_element.parentNode.replaceChild(new_element, old_element);          }})()")
                }
            }catch (e:Exception){

            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning true after loading keeps navigation inside this WebView instead of handing
            // the URL to another app.
            view!!.loadUrl(request!!.url.toString()) //Load new url in webview
            Log.e("script", request.url.toString()) //Log new url
            return true
        }
    }
}

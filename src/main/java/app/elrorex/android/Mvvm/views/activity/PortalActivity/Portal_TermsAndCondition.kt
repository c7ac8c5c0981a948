/*
 * Shows one web page, whose link arrives in the launching intent, in a WebView, with a back
 * control that closes the screen. onCreate sets up the WebView, installs the inner client and
 * loads the link only if it is http or https. The client then hides the progress bar when a page
 * finishes, and for each navigation decides whether another app handles the link or the WebView
 * loads it.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.R

import java.net.URISyntaxException

class Portal_TermsAndCondition : AppCompatActivity() {

    internal var extras: Bundle? = null

    var ll_back: LinearLayout? = null
    var webView: WebView? = null
    var progress: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.new_activity_portal_terms_and_condition)

        ll_back = findViewById(R.id.ll_back)
        progress = findViewById(R.id.progress)
        webView = findViewById(R.id.webView)

        ll_back!!.setOnClickListener { finish() }
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Cache, form data and history are cleared and caching is off, so each visit fetches the
        // page fresh from the network.
        webView!!.clearCache(true)
        webView!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        webView!!.clearFormData()
        webView!!.clearHistory()
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.isHorizontalScrollBarEnabled = false
        webView!!.settings.setSupportMultipleWindows(true)
        webView!!.isVerticalScrollBarEnabled = false
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.overScrollMode = View.OVER_SCROLL_NEVER

        // The intent must carry a bundle under "extra"; if it is missing, the non-null assertion
        // below throws, while a missing "link" only skips loading.
        extras = this.intent.getBundleExtra("extra")

        val link = extras!!.getString("link")
        if (isWebUrl(link)) {
            webView!!.loadUrl(link!!)
        }
    }

    private fun isWebUrl(url: String?): Boolean {
        val scheme = Uri.parse(url ?: return false).scheme ?: return false
        return scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)
    }

    inner class CustomWebViewClient : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            super.onReceivedClientCertRequest(view, request)
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            return super.onRenderProcessGone(view, detail)
        }

        /**
         * Shows the WebView and removes the progress bar once the page has loaded.
         */
        override fun onPageFinished(view: WebView, url: String) {
            view.visibility = View.VISIBLE
            progress!!.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        /**
         * Returns true, keeping the WebView where it is, when it hands the link to another app or
         * loads an intent fallback itself. Any link that some installed activity can view,
         * including ordinary web links when a browser is installed, goes to that activity;
         * otherwise the WebView loads the link and false is returned.
         */
        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            var result = true
            val uri = Uri.parse(request.url.toString())
            // Handle the app the links or the data and call an intent
            // based on the scheme, host etc
            val packageManager = this@Portal_TermsAndCondition.packageManager
            val browserIntent = Intent(Intent.ACTION_VIEW).setData(uri)
            if (browserIntent.resolveActivity(packageManager) != null) {
                this@Portal_TermsAndCondition.startActivity(browserIntent)
            } else if (request.url.toString().startsWith("intent:")) {
                try {
                    val fallbackUrl =
                        Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                            .getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                        webView!!.loadUrl(fallbackUrl)
                    } else {
                        result = false
                        webview.loadUrl(request.url.toString())
                    }
                } catch (e: URISyntaxException) {
                    result = false
                    webview.loadUrl(request.url.toString())
                }
            } else {
                result = false
                webview.loadUrl(request.url.toString())
            }
            return result
        }

        /**
         * The older string overload never intercepts, so the WebView loads such URLs itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }
}

/*
 * Shows a web page whose address comes from the launching intent, in a WebView set up in onCreate,
 * with a progress bar that CustomWebViewClient hides when a page finishes. onCreate reads the
 * "link" string from the "extra" bundle and loads it only when isWebUrl accepts its scheme. Taps
 * on links go through shouldOverrideUrlLoading. It hands a URL to any installed app that can open
 * it, or tries an intent: URL's browser fallback, or else loads it in the same WebView.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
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
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.R
import java.net.URISyntaxException

class Customer_TermsAndCondition : AppCompatActivity() {
    internal var extras: Bundle? = null
    var ll_back: LinearLayout? = null
    var progress: ProgressBar? = null
    var webView: WebView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_terms_and_condition)
        ll_back = findViewById(R.id.ll_back)
        progress = findViewById(R.id.progress)
        webView = findViewById(R.id.webView)
        ll_back!!.setOnClickListener { finish() }
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        // Together with LOAD_NO_CACHE below, this means each load goes to the network instead of
        // reusing stored pages.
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
        // When the intent has no "extra" bundle, extras is null and the !! below throws; the empty
        // catch swallows it and the WebView stays blank.
        extras = intent.getBundleExtra("extra")
        try {
            // A missing "link" key gives null, and Kotlin's toString turns it into the text
            // "null". That text has no scheme, so isWebUrl rejects it and nothing loads.
            val link = extras!!.getString("link").toString()
            if (isWebUrl(link)) {
                webView!!.loadUrl(link)
            }
        } catch (e: Exception) {
        }
    }

    private fun isWebUrl(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme } ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    inner class CustomWebViewClient : WebViewClient() {
        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
            super.onReceivedClientCertRequest(view, request)
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            return super.onRenderProcessGone(view, detail)
        }

        /**
         * Runs after each page finishes and makes the WebView visible while removing the spinner,
         * so the bar shows only until the first load ends.
         */
        override fun onPageFinished(view: WebView, url: String) {
            view.visibility = View.VISIBLE
            progress!!.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        /**
         * On Android N and later the WebView calls this overload; returning true means the app
         * took the link and the WebView does not navigate.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {

            val uri = Uri.parse(request.url.toString())
            val packageManager: PackageManager = packageManager
            val browserIntent = Intent(Intent.ACTION_VIEW)
                .setData(uri)
                .addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector leaves only action, category and data. The intent
            // then cannot be aimed at one particular activity and is resolved like a plain
            // browsable link.
            browserIntent.component = null
            browserIntent.selector = null

            // If any activity accepts the link, it opens there and the current page stays as it
            // is.
            if (browserIntent.resolveActivity(packageManager) != null) {
                startActivity(browserIntent)
                return true
            }
            // No app matched. An intent: URL may carry a browser_fallback_url extra, which is
            // loaded only if it is http or https; a malformed intent URI is ignored and falls
            // through.
            if (request.url.toString().startsWith("intent:")) {
                try {
                    val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                        webView!!.loadUrl(fallbackUrl)
                        return true
                    }
                } catch (e: URISyntaxException) {                }

            }
            webview.loadUrl(request.url.toString())
            return false
        }

        /**
         * This older string overload, used below Android N, always lets the WebView load the URL
         * itself.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            return false
        }
    }
}

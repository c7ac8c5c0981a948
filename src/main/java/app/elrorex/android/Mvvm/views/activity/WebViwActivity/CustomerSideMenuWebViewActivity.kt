/*
 * Opens the URL passed in the "url" intent extra in a full-screen WebView. The client keeps link
 * navigation inside that view and hides the progress bar when a page finishes loading.
 */
package app.elrorex.android.Mvvm.views.activity.WebViwActivity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.R

class CustomerSideMenuWebViewActivity : AppCompatActivity() {

    var _stringUrl:String?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_terms_and_condition)

        _stringUrl = intent.getStringExtra("url")
        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).webViewClient = WebViewClient()
        // A missing "url" extra makes !! throw here.
        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).loadUrl(_stringUrl!!)

    }

    /**
     * This is an inner class so it can reach the activity's views through findViewById.
     */
    inner class WebViewClient: android.webkit.WebViewClient() {
        /**
         * Links load in this WebView, not in an external browser.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Nothing in this file sets the bar visible again, so later page loads show no
            // progress.
            findViewById<ProgressBar>(R.id._progressBarCustomerWebView).visibility = View.GONE
        }
    }

}

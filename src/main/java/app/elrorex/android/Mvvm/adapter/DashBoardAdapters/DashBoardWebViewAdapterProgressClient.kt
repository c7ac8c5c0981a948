package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Shows the progress bar while the adapter WebView loads and swaps it for the WebView once loading
 * reaches 100.
 */
internal class DashBoardWebViewAdapterProgressClient(// initializing the Holder Class Variable
    private val holder: DashBoardWebViewAdapter.AppListViewHolder
) :
    WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        holder._progressBarWebView!!.visibility = View.VISIBLE

        // checking the progress, if it equals to 100,
        // we will update UI components
        if (newProgress == 100) {
            // A missing view is swallowed here, but a null progress bar still throws at the line
            // above before this check.
            try {
                // hiding the progressBar
                holder._progressBarWebView!!.visibility = View.GONE
                holder._webViewAdpter!!.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        }
    }
}

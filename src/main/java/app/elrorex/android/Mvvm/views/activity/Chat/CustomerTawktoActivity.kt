/*
 * Shows a chat web page inside a screen with a themed toolbar. onCreate reads the address from the
 * "URL" entry of the "extra" bundle in the launching intent, and closes the screen at once if no
 * address is found. Otherwise it sets up the WebView, loads the address, and then calls setUiColor
 * to color the toolbar, back icon and status bar from the stored store theme. CustomWebViewClient
 * loads links that the page follows inside the same WebView.
 */
package app.elrorex.android.Mvvm.views.activity.Chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerTawktoActivity : AppCompatActivity() {

    var tawkto: WebView? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    private var baseStyle: BaseStyle? = null
    var url: String? = null
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_tawkto)
        tawkto = findViewById(R.id.tawkto)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        // The heading is set before the address check, so it is already in place on the path that
        // finishes right away.
        _tootlbarHeading!!.setText(R.string._chatwithus)

        try {
            // If the "extra" bundle or its "URL" key is missing, the exception is only logged and
            // url stays null, so the activity closes below.
            val bundle = intent.getBundleExtra("extra")
            url = bundle!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (url == null) {
            finish()
            return
        }

        relateBack!!.setOnClickListener {
            finish()
        }

        // Scripts and DOM storage are both turned on, so the loaded page can run its scripts and
        // keep local and session storage.
        tawkto!!.settings.javaScriptEnabled = true
        tawkto!!.webViewClient = CustomWebViewClient()
        tawkto!!.settings.domStorageEnabled = true
        // Clearing the cache here and using LOAD_NO_CACHE below makes every open fetch the page
        // from the network rather than from a stored copy.
        tawkto!!.clearCache(true)
        tawkto!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        tawkto!!.clearFormData()
        tawkto!!.clearHistory()
        tawkto!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        tawkto!!.isHorizontalScrollBarEnabled = false
        tawkto!!.settings.setSupportMultipleWindows(true)
        tawkto!!.isVerticalScrollBarEnabled = false
        // Compatibility mode lets an https page load some passive http resources but blocks http scripts.
        tawkto!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        tawkto!!.settings.loadsImagesAutomatically = true
        tawkto!!.settings.javaScriptCanOpenWindowsAutomatically = true
        tawkto!!.overScrollMode = WebView.OVER_SCROLL_NEVER
        tawkto!!.loadUrl(url!!)
        // A transparent background lets the layout behind the WebView show through until the page
        // draws its own background.
        tawkto!!.setBackgroundColor(Color.TRANSPARENT)

        //apply the stored theme colors
        setUiColor()
    }
    // sets the theme colors on the toolbar, back icon and status bar
    private fun setUiColor()
    {
        val newStoreResponse = NewSharedPreference.getInstance().selectedNewStore
        // If no store is selected or the store has no theme, baseStyle stays null and no colors
        // are applied.
        val theme = newStoreResponse?.theme
        baseStyle = theme?.base_style
        if (baseStyle!=null)
        {
            // Color.parseColor throws IllegalArgumentException if the string from
            // Helper.colorcodeverify is not a color it recognizes, and that exception would end
            // onCreate.
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // The status bar color set below only shows when the window draws system bar
            // backgrounds and the translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }
    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // On the request-based callback, the target address is loaded into this same WebView
            // and true is returned, so no outside browser is opened.
            view!!.loadUrl(request!!.url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }
    }
}

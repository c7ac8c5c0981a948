/*
 * Shows a chat page inside a WebView under a themed toolbar. onCreate binds the views and colors
 * the toolbar and status bar through setUiColor. It then reads the page address from the "URL"
 * string in the launching intent's "extra" bundle, configures the WebView and loads that address.
 * CustomWebViewClient keeps link navigation inside the same WebView, and tapping the back area
 * closes the activity.
 */
package app.elrorex.android.Mvvm.views.activity.Chat

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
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
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerOthersChat : AppCompatActivity() {

    /**
     * These view fields are null until the findViewById calls in onCreate fill them, and the later
     * !! uses depend on that order.
     */
    var othersChat: WebView? = null
    var url: String? = null
    var _tootlbarHeading: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _imageBack: ImageView? = null

    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_others_chat)
        othersChat = findViewById(R.id.others)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        // setUiColor must run after the findViewById calls above, because it dereferences the
        // toolbar, heading and back image.
        setUiColor()

        // A missing bundle or key leaves url null; the stack trace is printed and setup continues.
        try {
            url = intent.getBundleExtra("extra")!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        relateBack!!.setOnClickListener {
            finish()
        }

        othersChat!!.settings.javaScriptEnabled = true
        // Form data, history and cache are cleared before each load, and LOAD_NO_CACHE below stops
        // pages from being served from the cache.
        othersChat!!.clearFormData()
        othersChat!!.clearHistory()
        othersChat!!.clearCache(true)
        othersChat!!.settings.domStorageEnabled = true
        othersChat!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        othersChat!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        othersChat!!.isHorizontalScrollBarEnabled = false
        othersChat!!.isVerticalScrollBarEnabled = false
        othersChat!!.webViewClient = CustomWebViewClient()
        // Compatibility mode lets an https page load some passive http resources but blocks http scripts.
        othersChat!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        othersChat!!.settings.loadsImagesAutomatically = true
        // Together with javaScriptCanOpenWindowsAutomatically, this lets page scripts request new
        // windows without a user gesture.
        othersChat!!.settings.setSupportMultipleWindows(true)
        othersChat!!.settings.javaScriptCanOpenWindowsAutomatically = true
        othersChat!!.overScrollMode = View.OVER_SCROLL_NEVER
        // When url is null, the !! throws, and the empty catch leaves the WebView blank with no
        // error shown.
        try {
            othersChat!!.loadUrl(url!!)
        } catch (e: Exception) {

        }

        // A transparent background lets the layout behind the WebView show through areas the page
        // does not paint.
        othersChat!!.setBackgroundColor(Color.TRANSPARENT)

    }

    /**
     * Reads the base style from the selected store's theme. The header primary color goes to the
     * toolbar background and the status bar, and the header secondary color goes to the heading
     * text and the back arrow tint. Any exception, such as a missing store or theme or an
     * unparseable color, is swallowed. Colors already applied before the failure stay in place, so
     * the toolbar can be colored while the status bar is not.
     */
    private fun setUiColor() {
        try {
            val selectedNewStore: DataStore? = NewSharedPreference.getInstance()?.selectedNewStore
            val theme: Theme? = selectedNewStore!!.theme
            baseStyle = theme!!.base_style

            if (baseStyle != null) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

				val window: Window = window
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
				// clear FLAG_TRANSLUCENT_STATUS flag:
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
				// finally change the color
				window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

            }
        } catch (ex: Exception) {
        }
    }

    /**
     * It is an inner class only in form, since it uses nothing from the activity; both overloads
     * claim every navigation, so the WebView never hands a link to another app.
     */
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * This older string overload returns true without loading anything, so on platform
         * versions that call it a clicked link does not navigate.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }

        /**
         * Loads the requested address into the same WebView and returns true, so links open in
         * place rather than in an external browser.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            view!!.loadUrl(request!!.url.toString())
            return true;
        }
    }

}

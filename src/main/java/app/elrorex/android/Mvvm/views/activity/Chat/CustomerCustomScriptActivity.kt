/*
 * Runs a chat module's script inside a WebView. onCreate binds the toolbar views and colours them
 * from the selected store's theme. It then reads the script from the intent and wraps it in a
 * minimal HTML page loaded against the store's site URL. The back area only finishes the activity.
 */
package app.elrorex.android.Mvvm.views.activity.Chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * The "custom_script" chat module: CustomerSettingsFragment passes the module's script (an HTML
 * snippet, usually a chat widget's script tag) under "URL" in the "extra" bundle; it runs in a
 * WebView page of its own, under the themed toolbar of the other chat screens.
 */
class CustomerCustomScriptActivity : AppCompatActivity() {

    var customScript: WebView? = null
    var script: String? = null
    var _tootlbarHeading: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _imageBack: ImageView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_script)
        customScript = findViewById(R.id.customScript)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        // setUiColor dereferences the fields bound just above, so it has to run after them.
        setUiColor()

        // A missing bundle or key leaves script null, which becomes an empty body when the page is
        // built.
        script = intent.getBundleExtra("extra")?.getString("URL")
        relateBack!!.setOnClickListener {
            finish()
        }

        // JavaScript and DOM storage are on so the snippet's script can run and keep state;
        // window.open calls may open windows without a user tap.
        customScript!!.settings.javaScriptEnabled = true
        customScript!!.settings.domStorageEnabled = true
        customScript!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // Nothing is taken from cache, and compatibility mode lets an https page still load some
        // http resources.
        customScript!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        customScript!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Relative paths and the page origin resolve against the store's site URL; with no
        // selected store the base is null. The viewport meta makes the page fit the device width.
        customScript!!.loadDataWithBaseURL(
            NewSharedPreference.getInstance().selectedNewStore?.site_url?.toString(),
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                    + (script ?: "") + "</body></html>",
            "text/html", "UTF-8", null
        )
    }

    private fun setUiColor() {
        // A missing store, theme or style, or a colour that won't parse, throws here and is
        // swallowed, so the layout's default colours remain.
        try {
            val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color)))
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color))
        } catch (e: Exception) {
        }
    }
}

/*
 * Shows a chat screen in one of two ways, chosen by the stored "livechat" preference: an embedded
 * chat window configured from the fragment's "LicenceNumber" and "GroupId" arguments, or a WebView
 * that loads the "URL" argument. If either setup throws, the catch block repeats the WebView
 * setup, so the WebView is the fallback. The fragment is also the chat window's events listener.
 * It routes file picking through a system document picker and passes each activity result back to
 * the chat window. After setup, the back row calls the activity's back handling, and setUiColor
 * colours the toolbar from the selected store's theme.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowErrorType
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowUtils
import com.livechatinc.inappchat.ChatWindowView
import com.livechatinc.inappchat.models.NewMessageModel

class CustomerTawktoFragment : Fragment(), ChatWindowEventsListener {
    var tawkto: WebView? = null
    var url: String? = null
     /**
      * First bound to the view in the layout, then replaced in the live chat branch by an instance
      * that is created and attached to the activity. onActivityResult forwards to whichever
      * instance is current, and skips the call while this is null.
      */
     var chatWindowView: ChatWindowView? = null
    val REQUEST_CODE = 3

    var relateBack: RelativeLayout? = null
    var _linearmain: LinearLayout? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Filled by setUiColor from the selected store's theme. While it is null, the toolbar keeps
     * the colours set in the layout.
     */
    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.activity_customer_tawkto, container, false)

        tawkto = view.findViewById(R.id.tawkto)
        _linearmain = view.findViewById(R.id._linearmain)
        _imageBack = view.findViewById(R.id._imageback)
        chatWindowView = view.findViewById(R.id.embedded_chat_window)
        relateBack = view.findViewById(R.id.relatedback)
        // The back row is hidden on this screen. The click listener set further down only has an
        // effect if something else makes the row visible.
        relateBack!!.visibility = View.GONE
        _relativeToolbar = view.findViewById(R.id._relative_toolbar)
        _tootlbarHeading = view.findViewById(R.id._tootlbar_heading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        try {

            // Only the exact string "1" selects the embedded chat window. Any other result,
            // including a missing value, takes the WebView branch.
            if (NewSharedPreference.getInstance().getString("livechat") == "1") {
                tawkto!!.visibility = View.GONE
                _linearmain!!.visibility = View.VISIBLE
                val licence = arguments!!.getString("LicenceNumber")
                val groupid = arguments!!.getString("GroupId")
                // This replaces the layout-bound view with an instance attached to the activity,
                // so every later call in this fragment goes to the new instance.
                chatWindowView =
                    ChatWindowUtils.createAndAttachChatWindowInstance(requireActivity())
                val config = ChatWindowConfiguration.Builder().setLicenceNumber(licence)
                    .setGroupId(groupid)
                    .setVisitorName(null)
                    .setVisitorEmail(null)
                    .build()
                // The configuration and the events listener are set before initialize(), and the
                // window is shown only after it is initialized.
                chatWindowView!!.setConfiguration(config)
                chatWindowView!!.setEventsListener(this)
                chatWindowView!!.initialize()
                chatWindowView!!.showChatWindow()
            } else {
                tawkto!!.visibility = View.VISIBLE
                _linearmain!!.visibility = View.GONE
                url = arguments!!.getString("URL")
                tawkto!!.settings.javaScriptEnabled = true
                // Navigation in this page is routed through CustomWebViewClient instead of the
                // default handling.
                tawkto!!.webViewClient = CustomWebViewClient()
                tawkto!!.settings.domStorageEnabled = true // enable local memory storage
                // Clearing the cache, form data and history, together with LOAD_NO_CACHE below,
                // makes each opening fetch the page fresh, with nothing left from an earlier
                // session.
                tawkto!!.clearCache(true) //clear local cache
                tawkto!!.settings.defaultZoom =
                    WebSettings.ZoomDensity.FAR // set the overall zoom of the page
                tawkto!!.clearFormData() // clear the input form
                tawkto!!.clearHistory() // clear history records
                tawkto!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE // bypass the cache
                tawkto!!.isHorizontalScrollBarEnabled = false //To disable the horizontal rolling bar use,
                // Together with javaScriptCanOpenWindowsAutomatically below, this lets the page's
                // scripts request new windows.
                tawkto!!.settings.setSupportMultipleWindows(true)
                tawkto!!.isVerticalScrollBarEnabled = false //To disable the vertical rolling bar use,
                // Compatibility mode lets an https page load some passive http resources but
                // blocks http scripts.
                tawkto!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                tawkto!!.settings.loadsImagesAutomatically = true //load image Automatically
                tawkto!!.settings.javaScriptCanOpenWindowsAutomatically = true
                tawkto!!.overScrollMode = View.OVER_SCROLL_NEVER
                tawkto!!.loadUrl(url!!)
                tawkto!!.setBackgroundColor(Color.TRANSPARENT)
            }

        } catch (e: Exception) {
            // This fallback mirrors the else branch. After a failure in either branch, the WebView
            // is shown and the chat container is hidden.
            tawkto!!.visibility = View.VISIBLE
            _linearmain!!.visibility = View.GONE
            url = arguments!!.getString("URL")
            tawkto!!.settings.javaScriptEnabled = true
            tawkto!!.webViewClient = CustomWebViewClient()
            tawkto!!.settings.domStorageEnabled = true // enable local memory storage
            tawkto!!.clearCache(true) //clear local cache
            tawkto!!.settings.defaultZoom =
                WebSettings.ZoomDensity.FAR // set the overall zoom of the page
            tawkto!!.clearFormData() // clear the input form
            tawkto!!.clearHistory() // clear history records
            tawkto!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE // bypass the cache
            tawkto!!.isHorizontalScrollBarEnabled = false //To disable the horizontal rolling bar use,
            tawkto!!.settings.setSupportMultipleWindows(true)
            tawkto!!.isVerticalScrollBarEnabled = false //To disable the vertical rolling bar use,
            tawkto!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            tawkto!!.settings.loadsImagesAutomatically = true //load image Automatically
            tawkto!!.settings.javaScriptCanOpenWindowsAutomatically = true
            tawkto!!.overScrollMode = View.OVER_SCROLL_NEVER
            tawkto!!.loadUrl(url!!)
            tawkto!!.setBackgroundColor(Color.TRANSPARENT)
        }


        relateBack!!.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // This runs after every view field above is bound, because setUiColor dereferences the
        // toolbar, the heading and the back image.
        setUiColor()
        return view
    }

    companion object {

    }
    /**
     * Any null store, theme or view, or any colour string that Color.parseColor rejects, throws
     * and is silently caught. Steps before the failure keep their effect. For example, if the
     * secondary colour is unparseable, the toolbar background is still set, but the heading and
     * the back icon keep their layout colours.
     */
    private fun setUiColor() {
        try {
            val newpref = NewSharedPreference.getInstance()
            val newStore: DataStore = newpref.selectedNewStore!!
            val theme: Theme = newStore.theme!!
            baseStyle = theme.base_style
            //set ui color
            if (baseStyle != null) {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_secondary_color
                        )
                    )
                )
                // The back icon's drawable is tinted with the same secondary colour as the heading
                // text, so the icon and the title match.
                val unwrappedDrawable: Drawable = _imageBack!!.drawable
                unwrappedDrawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )

                )


            }
        } catch (e: Exception) {

        }
    }

    /**
     * The WebResourceRequest overload loads each requested URL in this same view and reports it
     * handled by returning true. The String overload returns true without loading anything.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view!!.loadUrl(request!!.url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }
    }

    /**
     * Becoming visible only logs. When the window is hidden, the chat container is set to visible
     * again.
     */
    override fun onChatWindowVisibilityChanged(visible: Boolean) {
        if (visible) {
            Log.e("ChatWindow", "Visible")

        } else {
            Log.e("ChatWindow", "InVisible")
            _linearmain!!.visibility = View.VISIBLE
        }
    }

    /**
     * The SDK's own intent is ignored; a generic document picker is opened with the SDK's request
     * code, and the result is handed back to the chat window in onActivityResult.
     */
    override fun onStartFilePickerActivity(intentToStartActivity: Intent?, requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, requestCode)
    }

    /**
     * Every result is forwarded to the chat window, whatever its request code. Because the picker
     * was started with the SDK's own request code, the chat window can match the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        chatWindowView?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns false for every URI, so this fragment handles none of them itself.
     */
    override fun handleUri(uri: Uri?): Boolean {
        return false
    }

    /**
     * Logs the description and returns true for every error type and code.
     */
    override fun onError(
        chatWindowErrorType: ChatWindowErrorType?,
        errorCode: Int,
        errorDescription: String?
    ): Boolean {
        Log.e("ChatError",errorDescription!!)
        return true
    }

    override fun onRequestAudioPermissions(permissions: Array<String>?, requestCode: Int) {

    }

    override fun onWindowInitialized() {

    }

    override fun onNewMessage(newMessageModel: NewMessageModel?, windowVisible: Boolean) {

    }

}

/*
 * Hosts an in-app browser screen: initViews looks up a WebView and its toolbar, applies switches
 * read from the selected store's web_view_settings in NewSharedPreference, and loads the link
 * passed in the 'link' bundle entry. CustomWebViewClient decides for each navigation whether the
 * WebView, a new instance of this fragment (for PDF links) or another app handles it, and after
 * each load it injects scripts that hide header, footer and configured elements. Page requests for
 * files, location, microphone and contacts are bridged to Android: the chrome client stores the
 * pending callback in a field and starts a permission request or activity, and
 * onRequestPermissionsResult or onActivityResult answers it later. setUiColor runs after initViews
 * because it tints the views that initViews looks up.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.ByteArrayOutputStream
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayList

import okhttp3.Cookie

/**
 * Open, so it can be subclassed. Every view field is nullable and stays null until initViews runs
 * from onViewCreated, which is why most accesses use !! inside try blocks.
 */
open class CustomerPageDetailsCustomFragment : Fragment() {
    var relate_froward: RelativeLayout? = null
    var _webview: WebView? = null
    /**
     * A second WebView used only to paint the toolbar background when the theme supplies
     * portal_data; see setUiColor.
     */
    var _toolbarwebview: WebView? = null
    var _tootlbarHeading: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _relativeFragment: RelativeLayout? = null
    var imageRefresh: ImageView? = null
    var imageElipse: ImageView? = null
    var relateCross: RelativeLayout? = null
    var _imageCross: ImageView? = null
    var _imageBack: ImageView? = null
    var relateRefresh: RelativeLayout? = null
    var relateOptions: RelativeLayout? = null
    /**
     * Filled by setUiColor from the selected store's theme and read only there.
     */
    var baseStyle: BaseStyle? = null
    /**
     * Assigned in initViews, so onStart, the page client and the refresh listener all need the
     * view to have been created first.
     */
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    /**
     * The link this fragment was opened with, read from the 'link' entry. The options menu's
     * browser, copy and share actions use this value, not the page currently shown.
     */
    var value: String? = null
    /**
     * The host activity's 'extra' bundle if it has one, otherwise this fragment's arguments.
     */
    internal var extraBundle: Bundle? = null
    var relate_backfroward: RelativeLayout? = null
    var _imageforward: ImageView? = null
    var _imageBackButton: ImageView? = null
    var _relativebackforward: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    /**
     * Starts as the opening link and is overwritten with each URL intercepted in
     * shouldOverrideUrlLoading. The menu's refresh item reloads this URL.
     */
    var currentUrl: String? = null
    /**
     * Loading spinner, shown or hidden according to show_native_loader on each page start and
     * always hidden when a page finishes.
     */
    var progress: ProgressBar? = null
    /**
     * When this is 1, initViews enables saved passwords, DOM storage, the database and cookie
     * acceptance. Any failure while reading the setting leaves it at 0.
     */
    var remember_cookies_bool: Int = 0
    //theme Data fetch
    var enable_pinch_to_zoom_bool: Int? = 0
    //camera
    private var mCameraPhotoPath: String? = null
    /**
     * Request codes for startActivityForResult. Code 1 is a camera photo, whose result arrives as
     * a bitmap. Code 2 is shared by video capture, gallery pick and the document picker, whose
     * results arrive as a data URI.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    val REQUEST_CODE = 2
    /**
     * The page's pending file-input answer. onShowFileChooser stores it, and onActivityResult or
     * the sheet's close button answers it once and then clears it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * A new sheet is built on each file chooser request and kept here so that each option handler
     * can dismiss it.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Set to "0" when the camera option is chosen and to "1" when the chooser sheet is closed
     * without a choice.
     */
    var isStatus = "0"
    //Geolocation
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * The origin, together with the callback field above, is saved while the location permission
     * dialog is up, so the handler for result code 112 can answer the page.
     */
    var mGeoLocationRequestOrigin: String? = null
    var customViewContainers: FrameLayout? = null
    //Microphone
    private var mPermissionRequest: PermissionRequest? = null
    //Contacts
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5
    /**
     * Created in onStart and kept so that onStop can remove the same instance.
     */
    private var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    companion object {

        /**
         * Creates an instance with no arguments, so the link must then come from the host
         * activity's 'extra' bundle, which initViews reads first.
         */
        fun newInstance(): Fragment = CustomerPageDetailsCustomFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it handles Back only while the
        // fragment is at least started. Because it is created enabled, it takes every Back press
        // instead of letting the activity handle it.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                try {
                    // Resets the shared "isClick" flag before leaving the page.
                    NewSharedPreference.getInstance().putString("isClick","0")
                    val fragmentManager = parentFragmentManager
                    // Popping the back stack is what leaves this page. If no fragment is tagged
                    // "OpenBlog", the !! below throws and the empty catch swallows it after the
                    // pop has already been requested.
                    fragmentManager.popBackStack()
                    val transaction = fragmentManager.beginTransaction()
                    val fragment = fragmentManager.findFragmentByTag("OpenBlog")
                    transaction.remove(fragment!!)
                }catch (e:Exception){

                }

            }
        })

    }

    /**
     * Restores the main screen after a PDF page: when "isBottom" is "1" (set in
     * shouldOverrideUrlLoading before it opens the PDF fragment), it checks the bottom navigation
     * item that matches the menu's "home" entry, clears the back stack and shows
     * CustomerHomeFragment. Otherwise, or on any exception, it finishes the host activity.
     */
    private fun onBackFragment() {


        try {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                // If the theme, the settings or the menu list is missing, this !! throws, and the
                // catch finishes the activity.
                val size: Int = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size
                var positionSize: String? = ""
                // Keeps the index of the last item whose type is "home". For items [category,
                // home, cart] the result is "1". With no "home" item the value stays empty and no
                // case below matches.
                for (i in 0 until size) {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "home") {
                        positionSize = i.toString()
                        Log.e("isBottom", "$i")
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                // Positions map to fixed menu ids, so only indexes 0 to 4 select a navigation
                // item. Each cast assumes the host is NewMainActivity.
                when (positionSize) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                // Cleared before navigating, so a later call takes the finish branch unless a new
                // PDF navigation sets it again.
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val fragment: Fragment = CustomerHomeFragment()
                val fragmentManager = fragmentManager
                val transaction = fragmentManager!!.beginTransaction()
                // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, not just the top
                // one, so Back from the home fragment does not return into earlier web pages.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.addToBackStack(null)
                // "FirstFragment" is also the tag that the relateBack handler tries to remove.
                transaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } else {
                (context as Activity).finish()
            }
        } catch (e: Exception) {
            (context as Activity).finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_page_details_custom, container, false)
    }

    /**
     * The order matters: initViews looks up the views that setUiColor then tints.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setUiColor()
    }

    /**
     * Applies the store's header colors. The primary color fills the back/forward bar and either
     * fills the toolbar or, when portal_data is set, is drawn by the toolbar WebView. The
     * secondary color, or a color built from app_data with an alpha, tints the heading and each
     * toolbar icon. Each stage has its own catch that falls back to the plain color string, and
     * the outer catch skips everything if the store or theme is missing.
     */
    fun setUiColor() {
        Log.e("isDemo","21")
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // which sends control to the fallback catch below.
                _relativebackforward!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                if (baseStyle!!.header_primary_color_object!!.portal_data.isNullOrEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    // portal_data goes straight into a CSS background declaration, so it can hold
                    // anything CSS accepts there, such as a gradient, which a single Android color
                    // cannot express.
                    val htmlStringFourStar = "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data + ";</body>"
                    _toolbarwebview!!.visibility = View.VISIBLE
                    val htmlDataFourStar = "<html><body>$htmlStringFourStar<p style=\"color:green;\"></p>\n</body></html>"
                    // With an empty base URL and inline HTML, the toolbar WebView only renders
                    // this snippet.
                    _toolbarwebview!!.loadDataWithBaseURL("", htmlDataFourStar, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e: Exception) {
                }
            }
            try {
                // The first entry of app_data.colors decides the path. A missing object or an
                // empty list throws here, and the catch below tints with header_secondary_color
                // instead.
                if (baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageCross!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    imageRefresh!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    imageElipse!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageBackButton!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageforward!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                } else {
                    // The alpha is read as a fraction and scaled to a percentage: 0.5 gives 50.0,
                    // which the format below turns into "50".
                    val alpha = (baseStyle?.header_secondary_color_object?.app_data?.colors!![0].alpha.toString().toDouble() / 1) * 100

                    val format = "%.0f".format(alpha)
                    // The hex without its '#' ("#FF0000" becomes "FF0000") is appended to what
                    // Utils.ChangeAlphavalue returns for the percentage, and that combined string
                    // is what gets parsed.
                    val splitHex = baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.toString()
                    val splitthe = splitHex.replace("#", "")
                    val colorHex = baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)!!.alpha.toString()
                    val splitwithalpha = Utils.ChangeAlphavalue(format).plus(splitthe)
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(splitwithalpha)))

                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(splitwithalpha)))

                    _imageCross!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(splitwithalpha)))
                    imageRefresh!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(splitwithalpha)))

                    imageElipse!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(splitwithalpha)))

                    imageElipse!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(splitwithalpha)))
                    _imageBackButton!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(splitwithalpha)))
                    _imageforward!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(splitwithalpha)))
                }
            } catch (e: Exception) {
                try {
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageCross!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    imageRefresh!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    imageElipse!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageBackButton!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageforward!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                } catch (e: Exception) {
                }
            }

            // Runs after both color stages, whichever branch they took, but is skipped when the
            // store or theme lookup at the top has thrown.
            _tootlbarHeading!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }catch (e:Exception){

        }
    }

    /**
     * Looks up each view, configures the WebView, installs listeners and loads the opening link.
     * It reads many flags from the selected store's web_view_settings. For the toolbar switches
     * near the end, a missing flag means the item is shown. Some WebView hooks are assigned more
     * than once in sequence, and the later assignment is the one in effect.
     */
    private fun initViews(view: View) {
        _webview = view.findViewById(R.id.mWebs)
        customViewContainers = view.findViewById(R.id.customViewContainers)
        try {
            // Default download handling: queues the file with the system DownloadManager into the
            // public Downloads folder. It sends the page's cookies and user agent so that a
            // download behind a login reaches the server with the same session.
            _webview!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                val source = url.replace("blob:", "")
                try {
                    // A "blob:" prefix has been stripped from the URL. DownloadManager.Request
                    // throws IllegalArgumentException for a scheme it cannot fetch, and that
                    // exception is caught below.
                    val request = DownloadManager.Request(Uri.parse(source))
                    request.setMimeType(mimetype)
                    val cookies = CookieManager.getInstance().getCookie(source)
                    request.addRequestHeader("cookie", cookies)
                    request.addRequestHeader("User-Agent", userAgent)
                    request.setDescription("Downloading file...")
                    // The same guessed name is used for the notification title and for the saved
                    // file. It is derived from the URL, the Content-Disposition header and the
                    // MIME type.
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, contentDisposition, mimetype)
                    )
                    val dManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    dManager.enqueue(request)
                    Toast.makeText(requireContext(), "Downloading File", Toast.LENGTH_LONG).show()
                    // After queueing, the WebView steps back to the previous page when it has one.
                    if (_webview?.canGoBack()!!) _webview?.goBack()
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Fullscreen video support: the page's custom view moves into customViewContainers, the
        // WebView, toolbar and host navigation are hidden, and the screen is forced to landscape.
        // onHideCustomView shows these again and forces portrait rather than the orientation in
        // use before. The client assigned further down replaces this one.
        _webview!!.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                try {
                    _webview!!.visibility = View.GONE
                    customViewContainers!!.visibility = View.VISIBLE
                    view.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                    )
                    customViewContainers!!.addView(view)
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    _relativeToolbar!!.visibility = View.GONE
                    try {
                        (activity as NewMainActivity).bottomView!!.visibility = View.GONE
                        (activity as NewMainActivity).navigationView!!.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                _webview!!.visibility = View.VISIBLE
                customViewContainers!!.visibility = View.GONE
                _relativeToolbar!!.visibility = View.VISIBLE
                try {
                    (activity as NewMainActivity).navigationView!!.visibility = View.VISIBLE
                    (activity as NewMainActivity).navigationView!!.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // View lookups. These must run before any click listener or theme switch below uses the
        // fields.
        relate_froward = view.findViewById(R.id.relate_froward)
        _relativebackforward = view.findViewById(R.id._relativebackforward)
        _imageforward = view.findViewById(R.id._imageforward)
        progress = view.findViewById(R.id.progress)
        // Marks that a web page screen is open. shouldOverrideUrlLoading opens PDF links in a new
        // fragment only while this flag is "1".
        NewSharedPreference.getInstance().putString("isWebview","1")
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _relativeFragment = view.findViewById(R.id._relativeFragment)
        _toolbarwebview = view.findViewById(R.id._toolbarwebview)
        relateCross = view.findViewById(R.id.relateCross)
        _imageBackButton = view.findViewById(R.id._imageBackButton)
        relate_backfroward = view.findViewById(R.id.relate_backfroward)
        relateBack = view.findViewById(R.id.relateBack)
        relateRefresh = view.findViewById(R.id.relateRefresh)
        relateOptions = view.findViewById(R.id.relateOptions)
        _imageBack = view.findViewById(R.id._imageBack)
        _imageCross = view.findViewById(R.id._imageCross)
        imageRefresh = view.findViewById(R.id.imageRefresh)
        imageElipse = view.findViewById(R.id.imageElipse)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _swipeRefresh = view.findViewById(R.id._swipeRefresh)
        // Pull-to-refresh starts disabled. The scroll listener added in onStart enables it only
        // while the page is scrolled to its top.
        _swipeRefresh.setEnabled(false)
        // Initial toolbar state: back and options are visible, close and refresh are hidden. The
        // theme switches at the end of this method can hide the heading, the arrows and the
        // options again.
        relateBack!!.visibility = View.VISIBLE
        _tootlbarHeading!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.GONE
        relate_backfroward!!.visibility = View.VISIBLE
        relateRefresh!!.visibility = View.GONE
        relateOptions!!.visibility = View.VISIBLE
        // A show_native_loader value of 1 shows the spinner. Any other value, including a missing
        // store, hides it.
        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_native_loader == 1) {
            if (progress != null) {
                progress!!.visibility = View.VISIBLE
            }
        } else {
            progress!!.visibility = View.GONE
        }
        try {
            // If any level of the settings chain is missing, this throws and cookie persistence
            // stays off (0).
            remember_cookies_bool = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.remember_cookies_bool!!
            if (remember_cookies_bool.toString().isEmpty()) {
                remember_cookies_bool = 0
            }

        } catch (e: Exception) {
            remember_cookies_bool = 0
        }
        // The close button, hidden above, delegates to the activity's Back handling, which reaches
        // the callback registered in onCreate.
        relateCross!!.setOnClickListener {
            requireActivity().onBackPressed()
        }


        // Performs the same exit as the Back callback and also tries to drop the fragment tagged
        // "FirstFragment". Each missing tag throws and is swallowed, after the pop has already
        // been requested.
        relateBack!!.setOnClickListener {
            try {

                NewSharedPreference.getInstance().putString("isClick","0")
                val fragmentManager = parentFragmentManager
                fragmentManager.popBackStack()
                    val transaction = fragmentManager.beginTransaction()
                    try {
                        val fragmentRemove =  fragmentManager.findFragmentByTag("FirstFragment")
                        transaction.remove(fragmentRemove!!)
                    } catch (e: Exception) {

                    }
                val fragment = fragmentManager.findFragmentByTag("OpenBlog")
                transaction.remove(fragment!!)
            }catch (e:Exception){

            }
        }


        // Updates both arrow states and then navigates back. The alphas reflect the history before
        // goBack runs, and onPageFinished sets them again once the new page loads.
        _relativebackforward!!.setOnClickListener {
            try {
                onCheckBackHistory("")
                onCheckForwardHistory("")
                _webview!!.goBack()
            }catch (e:Exception){

            }

        }
        // Mirror of the back handler: refreshes the arrows, then moves forward in history.
        relate_froward!!.setOnClickListener {
            try {
                onCheckForwardHistory("")
                onCheckBackHistory("")
                _webview!!.goForward()
            }catch (e:Exception){

            }

        }
        // The host activity's 'extra' bundle wins over the fragment arguments. When neither
        // exists, the !! below throws, so one of them is required. Its 'link' entry becomes both
        // value and the initial currentUrl.
        extraBundle = requireActivity().intent.getBundleExtra("extra")
        if (extraBundle == null) {
            extraBundle = arguments
        }
        value = extraBundle!!.getString("link")
        try {
            currentUrl = value.toString()
        } catch (e: Exception) {
        }
        try {
            // PDF routing. A link containing both ".pdf" and "media" loads as is. Any other link
            // containing ".pdf" is wrapped in the Google Docs viewer URL with the loader hidden.
            // Everything else loads directly, and the link also loads directly if these checks
            // throw.
            if (value.toString().contains(".pdf") && value!!.contains("media")) {
                _webview!!.loadUrl(value!!)
            } else if (value.toString().contains(".pdf")) {
                progress!!.visibility = View.GONE
                _webview!!.loadUrl("https://docs.google.com/viewer?url=$value")
                Log.e("loadvalue", "$value")
            } else {
                _webview!!.loadUrl(value!!)
            }
        } catch (e: Exception) {
            _webview!!.loadUrl(value!!)
        }
        // A swipe reloads the current page, and onPageFinished stops the spinner.
        _swipeRefresh.setOnRefreshListener {
            _webview!!.reload()
        }
        try {
            try {
                // The heading shows only the host part of the opening link. A link that URI cannot
                // parse leaves the heading as it was.
                val url = value.toString()
                val uri = URI(url)
                val domain = uri.host
                _tootlbarHeading!!.setText(
                    domain.toString().replace("https://", "")
                        .replace("http://", "")
                )
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        }catch (e:Exception){

        }

        // For links containing "download_file", downloads are not queued. This listener replaces
        // the DownloadManager one above, opens the file URL in another app and finishes the host
        // activity.
        if (value!!.contains("download_file")) {
            _webview!!.setDownloadListener { url: String, _: String?, _: String?, _: String?, _: Long ->
                val webpage = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                startActivity(intent)
                (context as Activity).finish()
            }
        }

        // JavaScript is needed for the scripts injected in onPageFinished. The cache is bypassed
        // on every load, and file access is on while file-URL access to other origins stays off.
        _webview!!.settings.javaScriptEnabled = true
        _webview!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        _webview!!.settings.allowFileAccess = true
        _webview!!.settings.allowUniversalAccessFromFileURLs = false
        _webview!!.settings.allowFileAccessFromFileURLs = false
        _webview!!.settings.setGeolocationEnabled(true)

        try {
            // Pinch zoom follows the store flag. With zoom on, the on-screen zoom buttons are
            // still hidden. A missing flag resets the field to 0 without touching the zoom
            // settings.
            enable_pinch_to_zoom_bool = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.enable_pinch_to_zoom_bool!!
            Log.e("enable_pinch_to_zoom_bool", "$enable_pinch_to_zoom_bool")
            if (enable_pinch_to_zoom_bool == 1) {
                _webview!!.settings.builtInZoomControls = true
                _webview!!.settings.displayZoomControls = false
            } else {
                _webview!!.settings.builtInZoomControls = false

            }
        } catch (e: java.lang.Exception) {
            enable_pinch_to_zoom_bool = 0
        }
        try {
            // Password saving, the database and cookie acceptance (including file-scheme cookies)
            // are enabled here only when remember_cookies_bool is 1.
            if (remember_cookies_bool == 1) {
                _webview!!.settings.savePassword = true
                _webview!!.settings.domStorageEnabled = true
                _webview!!.settings.databaseEnabled = true
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                CookieManager.setAcceptFileSchemeCookies(true)
            }
        }catch (e:Exception){}

        _webview!!.isVerticalScrollBarEnabled = true
        _webview!!.isHorizontalScrollBarEnabled = true
        _webview!!.webViewClient = CustomWebViewClient()

        _webview!!.settings.setGeolocationDatabasePath(requireContext().filesDir.path)
        _webview!!.settings.allowContentAccess = true
        _webview!!.settings.domStorageEnabled = true
        _webview!!.settings.mediaPlaybackRequiresUserGesture = false
        _webview!!.settings.useWideViewPort = true
        _webview!!.settings.setGeolocationEnabled(true)
        // Mixed content is always allowed, so https pages can load http resources. Multiple
        // windows are off, so requests to open a new window load in this WebView.
        _webview!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        _webview!!.settings.setSupportMultipleWindows(false)
        _webview!!.settings.loadWithOverviewMode = true
        _webview!!.settings.loadsImagesAutomatically = true
        _webview!!.settings.javaScriptCanOpenWindowsAutomatically = true
        _webview!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        _webview!!.settings.pluginState = WebSettings.PluginState.ON
        _webview!!.webViewClient = CustomWebViewClient()
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are accepted for this WebView whatever the value of
        // remember_cookies_bool.
        cookieManager.setAcceptThirdPartyCookies(_webview!!, true)
        _webview!!.settings.allowFileAccess = true
        _webview!!.settings.javaScriptCanOpenWindowsAutomatically = true
        try {
            Log.e("serviceType",NewSharedPreference.getInstance().getString(Constants.isLoginTure()))
            // Session hand-off for a signed-in user. When the login flag is "1" and a cookie hash
            // is stored, a "wordpress_logged_in_" cookie built from stored values is set for the
            // link's host before the page requests more content.
            if(NewSharedPreference.getInstance().getString(Constants.isLoginTure())=="1" && NewSharedPreference.getInstance().getString(Const.cookie_hash) != "") {
                Log.e("wordpressLoggedin", NewSharedPreference.getInstance().getString(Const.cookie_hash))
                val url = URI(value!!)
                val domain = url.host
                val cookie : Cookie? =
                    Cookie.Builder().domain(domain).name(
                        "wordpress_logged_in_" + NewSharedPreference.getInstance().getString(Const.cookie_hash)
                    ).path("/").value(NewSharedPreference.getInstance().getString(Const.wordpress_logged_in_)).build()
                 Cookie.Builder().domain(domain).name(
                    "wordpress_" + NewSharedPreference.getInstance().getString(Const.wordpress_)
                ).path("/").value(NewSharedPreference.getInstance().getString(Const.wordpress_)).build()
                val cookieSyncManager: CookieSyncManager = CookieSyncManager.createInstance(requireContext())
                val cookieManager: CookieManager = CookieManager.getInstance()
                cookieManager.setAcceptThirdPartyCookies(_webview, true)
                // Every existing WebView cookie is removed before the new one is set, so earlier
                // sessions do not mix with the stored one.
                cookieManager.removeAllCookie()
                var cookieValue =""
                if (cookie != null) {
                    // Built as "name=value; domain=host". For a stored hash h, the name is
                    // "wordpress_logged_in_" followed by h.
                    cookieValue = cookie.name + "=" + cookie.value + "; domain=" + cookie.domain
                }
                if (cookie != null) {
                    cookieManager.setCookie(cookie.domain, cookieValue)
                    CookieSyncManager.getInstance().sync()
                }
                // The same cookie string is also set against the full link, not only against its
                // host.
                CookieManager.getInstance().setCookie(value!!, cookieValue)
                CookieManager.getInstance().setAcceptThirdPartyCookies(_webview, true)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Resets the heading to the host of the opening link. It does not reload the page, and the
        // button itself is hidden at start-up.
        relateRefresh!!.setOnClickListener {
            try {
                try {
                    val url = extraBundle!!.getString("link").toString()
                    val uri = URI(url)
                    val domain = uri.host
                    _tootlbarHeading!!.setText(
                        domain.toString().replace("https://", "").replace(
                            "http://", ""
                        )
                    )
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            }catch (e:Exception){

            }
        }
        // Options menu: 'browser' and 'share' use the opening link in value, and 'refresh' reloads
        // currentUrl, the last intercepted URL. Each handled item returns true, and an unknown id
        // falls through to false.
        relateOptions!!.setOnClickListener {
            val menu = PopupMenu(requireActivity(), it)
            menu.inflate(R.menu.web_menu)
            menu.setOnMenuItemClickListener { item ->
                when (item!!.itemId) {
                    R.id.browser -> {
                        try {
                            // Any failure, such as no app able to view the URL, is swallowed and
                            // the item still counts as handled.
                            val webpage = Uri.parse(value!!)
                            val intent = Intent(Intent.ACTION_VIEW, webpage)
                            startActivity(intent)
                            return@setOnMenuItemClickListener true
                        } catch (e: Exception) {
                            return@setOnMenuItemClickListener true
                        }
                    }

                    R.id.link -> {
                        val clipboard =
                            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies the opening link, not the page currently displayed.
                        val clip = ClipData.newPlainText("Copied Text", value!!)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.web_link_copied), Toast.LENGTH_SHORT
                        ).show()
                        return@setOnMenuItemClickListener true
                    }
                    R.id.refresh -> {
                        try {
                            _webview!!.loadUrl(currentUrl!!)
                            Log.e("currenturl", "$currentUrl")
                            return@setOnMenuItemClickListener true

                        } catch (e: Exception) {
                            return@setOnMenuItemClickListener true
                        }
                    }

                    R.id.share -> {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, value!!) // add the url

                        try {
                            startActivity(Intent.createChooser(intent, "Share via"))
                        } catch (e: android.content.ActivityNotFoundException) {
                            startActivity(
                                Intent.createChooser(
                                    intent,
                                    "Share via"
                                )
                            )
                        }
                        return@setOnMenuItemClickListener true
                    }
                }
                false
            }

            menu.show()
        }

        // This chrome client replaces the fullscreen one set earlier. Its simpler custom-view
        // handling is the one that runs, together with the file chooser and permission bridging
        // below.
        _webview!!.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                // The custom view is added over the page. The WebView stays visible and the
                // orientation is unchanged.
                _webview!!.visibility = View.VISIBLE
                customViewContainers!!.visibility = View.VISIBLE
                customViewContainers!!.addView(view)
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                _webview!!.visibility = View.VISIBLE
                customViewContainers!!.visibility = View.GONE
            }

            // Handles a page's file input by showing a bottom sheet of sources, and the chosen
            // activity's result is delivered to onActivityResult. Returning true tells the WebView
            // that this code will answer the callback.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Outside demo mode, when the store has not enabled the camera permission, the
                // request is claimed (true) without storing the callback or showing the sheet. A
                // missing settings chain throws out of this method here.
                if (!wacApp.IS_DEMO) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_camera_permission != 1) {
                        return true
                    }
                }
                try {
                    // An earlier unanswered callback is answered with null first, so only the
                    // newest request is pending.
                    if (mFilePathCallback != null) {
                        mFilePathCallback!!.onReceiveValue(null)
                    }
                    mFilePathCallback = filePathCallback
                } catch (e: Exception) {

                }
                // Camera and storage permissions are requested each time the sheet opens. The
                // result for code 111 does not change which options work.
                setupPermissions()
                bottomSheetDialog = BottomSheetDialog(requireActivity())
                bottomSheetDialog!!.setContentView(R.layout.dialog_permission)
                bottomSheetDialog!!.setCanceledOnTouchOutside(false)
                val ll_camera = bottomSheetDialog!!.findViewById<LinearLayout>(R.id.ll_takephoto)
                val ll_video = bottomSheetDialog!!.findViewById<LinearLayout>(R.id.ll_take_video)
                val cross = bottomSheetDialog!!.findViewById<ImageView>(R.id.iv_cross)
                val ll_gallery = bottomSheetDialog!!.findViewById<LinearLayout>(R.id.ll_choosephoto)
                val ll_file = bottomSheetDialog!!.findViewById<LinearLayout>(R.id.ll_choosefile)
                val ll_GalleryVideo = bottomSheetDialog!!.findViewById<LinearLayout>(R.id.ll_choosevideo)
                // If no camera app exists, the sheet still closes and the stored callback stays
                // pending until the next chooser request replaces it.
                ll_camera!!.setOnClickListener(View.OnClickListener {
                    isStatus = "0"
                    val camera_intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    try {
                        startActivityForResult(camera_intent, REQUEST_IMAGE_CAPTURE)
                    } catch (e: ActivityNotFoundException) {
                    }
                    bottomSheetDialog!!.dismiss()
                })
                // Video capture, gallery image, gallery video and document picker all use
                // REQUEST_CODE, so onActivityResult treats each of their results the same way, as
                // data.data.
                ll_video!!.setOnClickListener(View.OnClickListener {
                    val video_intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    try {
                        startActivityForResult(video_intent, REQUEST_CODE)
                    } catch (e: ActivityNotFoundException) {
                    }
                    bottomSheetDialog!!.dismiss()
                })
                ll_gallery!!.setOnClickListener {
                    try {
                        val pickImageIntent = Intent(Intent.ACTION_PICK)
                        pickImageIntent.type = "image/*"
                        startActivityForResult(pickImageIntent, REQUEST_CODE)
                        bottomSheetDialog!!.dismiss()
                    } catch (e: Exception) {

                    }
                }
                ll_GalleryVideo!!.setOnClickListener {
                    try {
                        val pickVideoIntent = Intent(Intent.ACTION_PICK)
                        pickVideoIntent.type = "video/*"
                        startActivityForResult(pickVideoIntent, REQUEST_CODE)
                        bottomSheetDialog!!.dismiss()
                    } catch (e: Exception) {

                    }
                }
                ll_file!!.setOnClickListener {
                    try {
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.type = "*/*"
                        startActivityForResult(intent, REQUEST_CODE)
                        bottomSheetDialog!!.dismiss()

                    } catch (e: Exception) {

                    }

                }
                // Closing without a choice answers the page with null, which ends its file
                // request, and clears the stored callback.
                cross!!.setOnClickListener {
                    try {
                        mFilePathCallback!!.onReceiveValue(null)
                        mFilePathCallback = null
                        isStatus = "1"
                    } catch (e: Exception) {

                    }
                    bottomSheetDialog!!.dismiss()
                }
                bottomSheetDialog!!.show()


                return true
            }

            // Location for pages is allowed only when the store enables it. If fine location is
            // already held, the origin is granted at once and not remembered. Otherwise the origin
            // and callback are stored and the permission is requested with code 112, whichever way
            // the rationale check goes. When the store flag is off, the callback is not invoked
            // here.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_location_permission == 1) {
                    // Cleared first so that a result for an older prompt cannot answer this one
                    // through stale fields.
                    mGeoLocationRequestOrigin = null
                    mGeoLocationCallback = null
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                112
                            )
                        } else {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                112
                            )
                        }
                    } else {
                        callback!!.invoke(origin, true, false)
                    }
                }
            }

            // Bridges page requests for device resources. When neither the microphone nor contacts
            // is enabled, the request goes to the default handling. With the microphone enabled,
            // each audio-capture resource goes to askForPermission with code 113. With contacts
            // enabled, READ_CONTACTS is requested with code 5 when not yet held. Both paths store
            // the request in mPermissionRequest, so a later request replaces an earlier one.
            override fun onPermissionRequest(request: PermissionRequest?) {
                val androidPermissions = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!
                if (androidPermissions.is_enable_microphone_permission != 1 && androidPermissions.is_enable_contacts_permission != 1) {
                    super.onPermissionRequest(request)
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_microphone_permission == 1) {
                    mPermissionRequest = request
                    // Only RESOURCE_AUDIO_CAPTURE is acted on. A request for other resources alone
                    // is stored but neither granted nor requested here.
                    val requestedResources = request!!.resources
                    for (r in requestedResources) {
                        if (r == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                            val origin = request.origin.toString()
                            askForPermission(
                                origin,
                                Manifest.permission.RECORD_AUDIO,
                                113
                            )
                        }
                    }
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_contacts_permission == 1) {
                    mPermissionRequest = request
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.READ_CONTACTS
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.READ_CONTACTS
                            )
                        ) {
                            // Both branches request READ_CONTACTS with the same code. This one
                            // goes through the fragment, while the next goes through the activity,
                            // whose onRequestPermissionsResult receives that result.
                            requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                requireActivity(),
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        }
                    }
                }
            }
        }
        try {
            // Theme switches: a value of 0 hides the item, any other value shows it, and a missing
            // value makes the !! throw, which shows it.
            val show_domain = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_domain!!
            Log.e("hidedomain", "" + show_domain)
            if (show_domain == 0) {
                _tootlbarHeading!!.visibility = View.GONE
            } else {
                _tootlbarHeading!!.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            _tootlbarHeading!!.visibility = View.VISIBLE
        }

        try {
            val show_back_and_forth_arrows = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_back_and_forth_arrows!!
            Log.e("hidebackforward", "" + show_back_and_forth_arrows)
            if (show_back_and_forth_arrows == 0) {
                _relativebackforward!!.visibility = View.GONE
                relate_froward!!.visibility = View.GONE
            } else {
                _relativebackforward!!.visibility = View.VISIBLE
                relate_froward!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            _relativebackforward!!.visibility = View.VISIBLE
            relate_froward!!.visibility = View.VISIBLE
        }
        try {
            val show_options_shortcut = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_options_shortcut!!
            Log.e("hideoption", "" + show_options_shortcut)
            if (show_options_shortcut == 0) {
                relateOptions!!.visibility = View.GONE
            } else {
                relateOptions!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            relateOptions!!.visibility = View.VISIBLE
        }
        try {
            // A show_app_header_bool value of 0 hides the header content and shrinks the toolbar
            // to the _25sdp height. Otherwise the toolbar is _60sdp tall and the content is shown.
            // A failure only forces the toolbar visible.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_app_header_bool!! == 0) {
                _relativeFragment!!.visibility = View.GONE
                _relativeToolbar!!.layoutParams.height = requireActivity().resources.getDimensionPixelOffset(R.dimen._25sdp)
            } else {
                _relativeToolbar!!.layoutParams.height = requireActivity().resources.getDimensionPixelOffset(R.dimen._60sdp)
                _relativeFragment!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            try {
                _relativeToolbar!!.visibility = View.VISIBLE
            } catch (e: Exception) {

            }
        }

    }

    /**
     * Inner class so that it can reach the fragment's views and fields. It drives the loader and
     * arrow state around each page load, hides page parts by script after a load, and decides per
     * URL whether the WebView, a new fragment or another app handles a navigation.
     */
    inner class CustomWebViewClient : WebViewClient() {


        override fun onPageStarted(
            webview: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            Log.e("isFinished", "0")
            // The loader follows show_native_loader on every page start, so it reappears for each
            // navigation.
            val show_native_loader = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_native_loader
            if (show_native_loader == 1) {
                progress!!.visibility = View.VISIBLE
            } else {
                progress!!.visibility = View.GONE
            }
            Log.e("URL_STARTED4", url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Stops the pull-to-refresh spinner started by a swipe.
            if (_swipeRefresh.isRefreshing) {
                _swipeRefresh.isRefreshing = false
            }
            view.visibility = View.VISIBLE
            // Arrow alpha is 0.9 when that direction has history and 0.4 when it does not, the
            // same rule used by onCheckBackHistory and onCheckForwardHistory.
            if (view.canGoBack()) {
                _imageBackButton!!.alpha = 0.9f
            } else {
                _imageBackButton!!.alpha = 0.4f
            }
            if (view.canGoForward()) {
                _imageforward!!.alpha = 0.9f
            } else {
                _imageforward!!.alpha = 0.4f
            }
            super.onPageFinished(view, url)
            Log.e("isFinished", "1")
            progress!!.visibility = View.GONE
            try {

                // Each loadUrl with a "javascript:" URL runs its snippet in the loaded page. Every
                // snippet is a separate call, so one that fails in the page does not stop the
                // next. A Kotlin exception, such as a missing setting, skips all remaining
                // injection for this page.
                val showWebViewHeader =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_header_bool!!
                // A value of 0 removes the first header element found by tag, id or class and sets
                // display:none on the element whose id is "header".
                if (showWebViewHeader.toString() == "0") {
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:document.getElementById(\"header\").setAttribute(\"style\",\"display:none;\");")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
                }
                val showWebViewFooter =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_footer_bool!!
                // A value of 0 removes the first footer element in the same way.
                if (showWebViewFooter.toString() == "0") {
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
                }
                val hideHtmlElementById =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_id!!
                if (hideHtmlElementById.toString() != "") {
                    try {
                        Log.e(
                            "elementID",
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_id!!.toString()
                        )
                        val elementId = hideHtmlElementById.toString()
                        // Splits the comma list without trimming, so "promo, banner" yields
                        // "promo" and " banner". arrayOf wraps the list in a one-element array and
                        // ArrayList copies that, so arrayListLink[0] is the split list itself:
                        // "a,b" gives [[a, b]] and the loop runs twice.
                        val positionArray2 = arrayOf(elementId.split(",").toList())
                        val arrayListLink = ArrayList(positionArray2.toList())
                        for (i in 0 until arrayListLink[0].size) {
                            Log.e("PageHHHH", arrayListLink[0][i].toString())
                            // For each name, the scripts try removal and then display:none,
                            // treating the name as an id and as a class, both bare and with '.' or
                            // '#' in front.
                            view.loadUrl("javascript:(function() { var head = document.getElementsById('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsById('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsById('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")

                            view.loadUrl("javascript:var con = document.getElementById('" + arrayListLink[0][i] + "'); con.parentNode.removeChild(con); ")
                            view.loadUrl("javascript:(function() { var head = document.getElementsById('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")

                            view.loadUrl("javascript:(function() { document.getElementById('." + arrayListLink[0][i] + "').style.display='none';})()")
                            view.loadUrl("javascript:(function() { document.getElementsByClassName('" + arrayListLink[0][i] + "')[0].style.display='none'; })()")
                            view.loadUrl("javascript:(function() { document.getElementById('" + arrayListLink[0][i] + "').style.display='none';})()")
                            view.loadUrl("javascript:(function() { document.getElementsByClassName('." + arrayListLink[0][i] + "')[0].style.display='none'; })()")
                            view.loadUrl("javascript:document.getElementById('." + arrayListLink[0][i] + "').setAttribute(\"style\",\"display:none;\");")
                            view.loadUrl("javascript:(function() { document.getElementById('." + arrayListLink[0][i] + "').style.display='none';})()")
                            view.loadUrl("javascript:(function() { document.getElementsByClassName('#" + arrayListLink[0][i] + "' )[0].style.display='none'; })()")
                            view.loadUrl("javascript:(function() { document.getElementById('#" + arrayListLink[0][i] + "' ).style.display='none';})()")
                            view.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('" + arrayListLink[0][i] + "' )); elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('" + arrayListLink[0][i] + "' )); elem2.parentNode.removeChild(elem2); })()")
                        }

                    } catch (e: java.lang.Exception) {
                        try {
                            Log.e("font211", "1")
                        }catch (e:Exception){}
                    }

                }

                val hideHtmlElementByClass =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_class!!

                if (hideHtmlElementByClass.toString() != "") {
                    try {

                        val elementId = hideHtmlElementByClass.toString()
                        // The class list is split and indexed the same way as the id list above.
                        val positionArray2 = arrayOf(elementId.split(",").toList())
                        val arrayListLink = ArrayList(positionArray2.toList())
                        for (i in 0 until arrayListLink[0].size) {
                            Log.e("positionSize1", arrayListLink[0][i].toString())
                            view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            // Each repetition removes the first element that still carries the
                            // class, so the repeated calls remove up to that many matching
                            // elements, not just one.
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + arrayListLink[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        }

                    } catch (e: java.lang.Exception) {

                    }

                }
            } catch (e: Exception) {

            }


        }

        /**
         * This overload returns false, so whenever it is the one invoked the WebView loads the URL
         * itself, without any of the routing below.
         */
        override fun shouldOverrideUrlLoading(
            webView: WebView, url: String
        ): Boolean {
            Log.e("URL_OVERRIDE" ,("String"+url))
            return false
        }

        /**
         * Routes a navigation: records it as currentUrl, refreshes the arrows, then picks a
         * handler by URL. Returning true means this code handled it and the WebView does nothing
         * more. Returning false lets the WebView proceed with the URL.
         */
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("URL_OVERRIDE" ,("Request"+request.url))

            val url = request.url.toString()
            currentUrl = request.url.toString()
            // Arrow state is taken before the navigation happens, and onPageFinished corrects it
            // after the load.
            onCheckBackHistory(request.url.toString())
            onCheckForwardHistory(request.url.toString())
            if (value!!.equals(request.url)) {
                Log.e("change", "Not Change")
            } else {
                // Store links are checked before the generic http branch so that they open in an
                // external app in a new task.
                if (request.url.toString().contains("play.google.com")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse(request.url.toString())
                    startActivity(intent)
                    return true
                } else if (request.url.toString().startsWith("http") || request.url.toString()
                        .startsWith("https")
                ) {

                    // Any scheme starting with "http", which includes https, is loaded into this
                    // WebView.
                    webview.loadUrl(request.url.toString())

                } else if (url.toString().contains("youtube.com")) {
                    // Only reached by non-http URLs that contain "youtube.com".
                    webview.loadUrl(request.url.toString())
                } else if (request.url.toString().contains("tel:")) {
                    try {
                        // Dialer, mail and SMS links are rebuilt from their scheme and the part
                        // after it and sent to the matching app. Each of these branches returns
                        // false whether or not an app was found.
                        val intent = Intent(Intent.ACTION_DIAL)
                        val homeUri: Uri = request.url.toString().replace("tel:", "").toUri()
                        intent.data = "tel:${homeUri}".toUri()
                        startActivity(intent)
                        return false
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        return false
                    }
                } else if (request.url.toString().contains(".pdf")) {
                    // A PDF link opens a new instance of this fragment that shows the Google Docs
                    // viewer for it, added to the back stack under "FirstFragment". "isBottom" is
                    // set so that onBackFragment restores home. While 'isWebview' is not "1",
                    // nothing happens here and the method returns false.
                    if (NewSharedPreference.getInstance().getString("isWebview")=="1") {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            val bundle = Bundle()
                            bundle.putString("link", "https://docs.google.com/viewer?url="+request.url)
                            val fragment: Fragment = CustomerPageDetailsCustomFragment()
                            fragment.arguments = bundle
                            // The fragment's own manager, the one that holds this fragment, so the
                            // PDF fragment replaces it in homeContainer.
                            val fragmentManager = fragmentManager
                            val transaction = fragmentManager!!.beginTransaction()
                            fragmentManager.backStackEntryCount
                            transaction.addToBackStack(null)
                            transaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (request.url.toString().startsWith("intent:")) {
                    try {
                        // intent: URLs are parsed with URI_INTENT_SCHEME, and only their
                        // browser_fallback_url is used, loaded in this WebView. Without one, or on
                        // a parse error, control falls through to return false.
                        val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        // try to find fallback url
                        if (fallbackUrl != null) {
                            webview.loadUrl(fallbackUrl)
                            return true
                        }
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                } else if (request.url.toString().startsWith("mailto:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val homeUri: Uri = request.url.toString().replace("mailto:", "").toUri()
                        intent.data = "mailto:${homeUri}".toUri()
                        startActivity(intent)
                        return false
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        return false
                    }
                } else if (request.url.toString().startsWith("sms:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val homeUri: Uri = request.url.toString().replace("sms:", "").toUri()
                        intent.data = "sms:${homeUri}".toUri()
                        startActivity(intent)
                        return false
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        return false
                    }
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = request.url.toString().toUri()
                        startActivity(intent)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        try {
                            if (!request.url.toString()
                                    .contains("fb://page")
                            ) {
                                val url = URI(request.url.toString())
                                val domain = url.host
                                _tootlbarHeading!!.setText(
                                    domain.toString().replace("https://", "").replace(
                                        "http://", ""
                                    )
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        webview.stopLoading()
                    }

                }
            }
            // Reached by the http, youtube, pdf and intent branches that did not return earlier.
            return false
        }
    }




    /**
     * Shows the back arrow at 0.9 when the WebView has back history and dims it to 0.4 otherwise.
     * Exceptions, such as a call before initViews, are ignored.
     */
    private fun onCheckBackHistory(requestUrl: String) {
        try {
            if (_webview!!.canGoBack()) {
                _imageBackButton!!.alpha =
                    0.9f
            } else {
                _imageBackButton!!.alpha =
                    0.4f
            }
        }catch (e:Exception){

        }
    }

    /**
     * Applies the same alpha rule to the forward arrow, based on forward history.
     */
    private fun onCheckForwardHistory(requestUrl: String) {
        try {
            if (_webview!!.canGoForward()) {
                _imageforward!!.alpha = 0.9f
            } else {
                _imageforward!!.alpha = 0.4f
            }
        }catch (e:Exception){

        }
    }

    /**
     * Requests camera and both storage permissions together under code 111 through the fragment,
     * so the result comes back to this fragment's onRequestPermissionsResult.
     */
    fun setupPermissions() {
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            111
        )
    }

    /**
     * Grants the stored web request in full when the permission is already held. When it is not
     * held, the user is asked only if no rationale is due; if a rationale is due, the method
     * neither asks nor grants. mPermissionRequest must be set beforehand, as onPermissionRequest
     * does.
     */
    fun askForPermission(origin: String, permission: String, requestCode: Int) {
        Log.d("WebView", "inside askForPermission for" + origin + "with" + permission)
        if (ContextCompat.checkSelfPermission(requireActivity(), permission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // No explanation needed, we can request the permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    permission
                )
            ) {
                requestPermissions(
                    arrayOf(permission),
                    requestCode
                )
            }
        } else {
            mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            // Permission has already been granted
        }
    }

    /**
     * Routes results by code: 111 for camera and storage, 112 for location, 113 for the microphone
     * and 5 for contacts. An empty result array, which a cancelled request yields, counts as
     * denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111) {
            if (grantResults.isNotEmpty()) {
                val CAMERA = grantResults[0]
            }
        } else if (requestCode == 112) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Answers the saved geolocation prompt with allow true or false and retain false,
                // so the choice is not remembered for the origin.
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, true, false)
            } else {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, false, false)
            }
        } else if (requestCode == 113) {
            Log.d("WebView", "PERMISSION FOR AUDIO")
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Grants the whole resource list of the stored request, not only audio. A denial
                // leaves the web request unanswered here.
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        }
    }

    /**
     * Answers the stored file chooser callback. A camera photo (code 1) arrives as a thumbnail
     * bitmap in the "data" extra, is saved to the media store by getImageUri, and is passed on as
     * its URI. Code 2 results pass their data URI. A cancelled camera, or any other code, leaves
     * results null, which tells the page that no file was picked. Exceptions, including a missing
     * callback, are swallowed.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            var results: Array<Uri>? = null
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (resultCode == Activity.RESULT_OK) {
                    val extras = data!!.extras
                    val imageBitmap = extras!!["data"] as Bitmap?
                    val str = getImageUri(requireActivity(), imageBitmap!!)
                    Log.d("str", str.toString())
                    results = arrayOf(Uri.parse(str.toString()))
                }
            }
            if (requestCode == REQUEST_CODE) {
                if (null == data) {
                    // With no data, mCameraPhotoPath is used if it is set. Otherwise results stay
                    // null.
                    if (mCameraPhotoPath != null) {
                        results = arrayOf(Uri.parse(mCameraPhotoPath))
                    }
                } else {
                    val dataString = data.data!!.toString()
                    results = arrayOf(Uri.parse(dataString))
                }
            }
            Log.e("result", "" + results)
            // Cleared after answering so that onShowFileChooser does not answer the same callback
            // a second time.
            mFilePathCallback!!.onReceiveValue(results)
            mFilePathCallback = null
        }catch (e:Exception){

        }
    }

    /**
     * Saves the bitmap into the shared image collection under the title "Title" and parses the
     * returned location into a Uri. MediaStore.Images.Media.insertImage returns that location as a
     * string, or null if the insert failed.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver,
            inImage,
            "Title",
            null
        )
        return Uri.parse(path)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Enables pull-to-refresh only while the page is at its top: scrollY is 0 and it cannot
        // scroll further up. At a scrollY of 120 refresh is disabled, so a downward swipe scrolls
        // the page instead of reloading it.
        mOnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener { _swipeRefresh.isEnabled = _webview!!.scrollY == 0 && !_webview!!.canScrollVertically(-1)
        }
        _swipeRefresh.viewTreeObserver.addOnScrollChangedListener(mOnScrollChangedListener)

    }

    override fun onStop() {
        // Removed in onStop to pair with onStart, so the listener, which reads _webview, does not
        // stay on the view tree while the fragment is stopped.
        _swipeRefresh.viewTreeObserver.removeOnScrollChangedListener(mOnScrollChangedListener)
        super.onStop()
    }

}

package app.elrorex.android.Mvvm.views.fragment

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.net.URI
import java.net.URISyntaxException

class CustomerWebviewFragment : Fragment() {
    private lateinit var mContext: Context
    var customWebview: WebView? = null
    private var relateBackArrow: RelativeLayout? = null
    private lateinit var rlForwardBackwardWebview: RelativeLayout
    private var _swipeRefresh: SwipeRefreshLayout? = null
    private var customViewContainer: FrameLayout? = null
    private lateinit var bottomLayout: LinearLayout
    private lateinit var rlForwardWebview: RelativeLayout
    private lateinit var viewProfile: View
    private lateinit var rlFragment: RelativeLayout
    private var relateRefresh: RelativeLayout? = null
    private var imageRefresh: ImageView? = null
    private lateinit var tvToolbarHeading: TextView
    private var relateClick: RelativeLayout? = null
    private lateinit var rlToolbar: RelativeLayout
    private lateinit var wvToolbar: WebView
    private var imageBackArrow: ImageView? = null
    private var relateOptions: RelativeLayout? = null
    private lateinit var ivHamburger: ImageView
    private lateinit var ivMoreOptions: ImageView
    private var progress: ProgressBar? = null
    private lateinit var ivForwardWebview: ImageView
    private lateinit var ivBackwardWebview: ImageView
    private var relateHamburger: RelativeLayout? = null
    private var relateBack: RelativeLayout? = null
    private lateinit var llNoInternet: RelativeLayout
    private lateinit var rlBackwardWebview: RelativeLayout
    private var cookieManager: CookieManager? = null
    var home_url = ""
    private var home_header = ""
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mPermissionRequest: PermissionRequest? = null
    var enable_pinch_to_zoom_bool: Int? = 0
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private var myValue: String? = null
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 0
    fun initViews(v: View) {
        try {
            mContext = requireContext()
            cookieManager = CookieManager.getInstance()
            v.findViewById<FrameLayout>(R.id.customViewContainer).run {
                customViewContainer = this
            }
            v.findViewById<RelativeLayout>(R.id.relate_backfroward).run {
                rlForwardBackwardWebview = this
            }
            v.findViewById<LinearLayout>(R.id.linBottom).run {
                bottomLayout= this
            }
            try {
                v.findViewById<View>(R.id._viewProfile).run {
                    viewProfile= this
                    setVisibility(View.GONE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rlForwardBackwardWebview.setVisibility(View.VISIBLE)
            v.findViewById<RelativeLayout>(R.id.no_internet_linear).run {
                llNoInternet= this
            }
            progress = v.findViewById<ProgressBar>(R.id.pbarLoading)
            if (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.app_settings?.web_view_settings?.show_native_loader == 1) {
                progress?.setVisibility(View.VISIBLE)
            } else {
                progress!!.setVisibility(View.GONE)
            }
            v.findViewById<WebView>(R.id.fragmentwebView).run {
                customWebview = this
                try {
                    customWebview!!.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                        Log.e("download_url", url)
                        Log.e("download other", userAgent + "&&" + mimetype + "&&" + contentDisposition + "&&" + contentLength)
                    })
                } catch (e: Exception) {
                    Log.e("download url", "4")
                }
            }
            val params = customWebview!!.getLayoutParams() as RelativeLayout.LayoutParams
            val navigationView =
                (activity as NewMainActivity).getNavigationView()
            if (navigationView!=null && navigationView.getVisibility() == View.VISIBLE) {
                params.setMargins(0, 0, 0, 0) //substitute parameters for left, top, right, bottom
            } else {
                params.setMargins(
                    0,
                    0,
                    0,
                    (activity as NewMainActivity).getHeightBottomBar()
                ) //substitute parameters for left, top, right, bottom
            }
            customWebview!!.setLayoutParams(params)
            v.findViewById<RelativeLayout>(R.id._relativeToolbar).run {
                rlToolbar = this
            }
            v.findViewById<RelativeLayout>(R.id._relativeFragment).run {
                rlFragment = this
            }
            v.findViewById<WebView>(R.id._toolbarwebview).run {
                wvToolbar = this
            }
            v.findViewById<ImageView>(R.id._imageforward).run {
                ivForwardWebview = this
            }
            v.findViewById<ImageView>(R.id._imageBackButton).run {
                ivBackwardWebview = this
            }
            ivBackwardWebview.setOnClickListener {
                if (customWebview != null) {
                    if (customWebview!!.canGoForward()) {
                        customWebview!!.goForward()
                    }
                }
            }
            ivForwardWebview.setOnClickListener {
                onBackPressed()
            }
            try {
                val headerValue: Boolean = home_header == "0"
                if (headerValue) {
                    rlFragment.setVisibility(View.GONE)
                    rlToolbar.getLayoutParams().height =
                        requireActivity().getResources()
                            .getDimensionPixelOffset(R.dimen._25sdp)
                } else {
                    rlToolbar.getLayoutParams().height =
                        requireActivity().getResources()
                            .getDimensionPixelOffset(R.dimen._60sdp)
                    rlFragment.setVisibility(View.VISIBLE)
                }
            } catch (e: Exception) {
                rlToolbar.setVisibility(View.VISIBLE)
            }
            v.findViewById<RelativeLayout>(R.id.rlBack).run {
                relateBack= this
            }
            v.findViewById<RelativeLayout>(R.id.rlLogo).run {
                relateHamburger= this
            }
            v.findViewById<RelativeLayout>(com.obvomex.baselibrary.R.id.relateClick).run {
                relateClick= this
            }
            v.findViewById<RelativeLayout>(R.id.relateBackArrow).run {
                relateBackArrow= this
            }
            v.findViewById<RelativeLayout>(R.id.relateRefresh).run {
                relateRefresh= this
            }
            v.findViewById<RelativeLayout>(R.id.relateOptions).run {
                relateOptions= this
            }
            v.findViewById<ImageView>(R.id._imageHamburger).run {
                ivHamburger= this
            }
            v.findViewById<ImageView>(R.id.imageBackArrow).run {
                imageBackArrow= this
                setVisibility(View.GONE)
            }
            v.findViewById<RelativeLayout>(R.id.relate_froward).run {
                rlForwardWebview= this
            }
            v.findViewById<RelativeLayout>(R.id._relativebackforward).run {
                rlBackwardWebview= this
            }
            relateBack!!.setVisibility(View.VISIBLE)
            v.findViewById<ImageView>(R.id.imageRefresh).run {
                imageRefresh = this
            }
            v.findViewById<ImageView>(R.id.imageElipse).run {
                ivMoreOptions = this
            }
            v.findViewById<TextView>(R.id._tootlbarHeading).run  {
                tvToolbarHeading= this
                setVisibility(View.VISIBLE)
            }
            bottomSheetDialog = BottomSheetDialog(requireContext())
            rlBackwardWebview.setOnClickListener {
                if (customWebview != null) {
                    if (customWebview!!.canGoForward()) {
                        customWebview!!.goForward()
                    }
                }
            }
            rlForwardWebview.setOnClickListener {
                if (customWebview != null) {
                    if (customWebview!!.canGoBack()) {
                        customWebview!!.goBack()
                    }
                }
            }
            relateBack!!.setVisibility(View.GONE)
            val menu = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!
            if (menu.menu_type != "" && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                relateHamburger!!.setVisibility(View.VISIBLE)
            } else {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.customer_information!!
                        .enable_customer_information_bool.toString().toInt() == 0) {
                    relateHamburger!!.setVisibility(View.GONE)
                    relateClick!!.setVisibility(View.GONE)
                } else {
                    relateHamburger!!.setVisibility(View.VISIBLE)
                }
            }
            relateBackArrow!!.setVisibility(View.GONE)
            relateRefresh!!.setVisibility(View.GONE)
            relateOptions!!.setVisibility(View.VISIBLE)
            home_url = NewSharedPreference.getInstance().getSelectedNewStore()!!.home_url.toString()
            relateHamburger!!.setOnClickListener{
                onCustomerTabPressed()
            }
            if (!Helper.isConnected(requireContext())) {
                llNoInternet.setVisibility(View.VISIBLE)
                customWebview!!.setVisibility(View.GONE)
            } else {
                try {
                    enable_pinch_to_zoom_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!.web_view_settings!!.enable_pinch_to_zoom_bool!!
                    Log.e(
                        "enable_pinch_to_zoom_bool",
                        enable_pinch_to_zoom_bool.toString()
                    )
                    if (enable_pinch_to_zoom_bool!=null && enable_pinch_to_zoom_bool == 1) {
                        customWebview!!.getSettings().setBuiltInZoomControls(true)
                        customWebview!!.getSettings().setDisplayZoomControls(false)
                    } else {
                        customWebview!!.getSettings().setBuiltInZoomControls(false)
                    }
                } catch (e: Exception) {
                    enable_pinch_to_zoom_bool = 0
                }
                customWebview!!.getSettings().setJavaScriptEnabled(true)
                customWebview!!.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
                customWebview!!.getSettings().setAllowFileAccess(true)
                customWebview!!.getSettings().setGeolocationDatabasePath(requireContext().filesDir.path)
                CookieManager.getInstance().setAcceptThirdPartyCookies(customWebview, true)
                val webSettings = customWebview!!.getSettings()
                webSettings.allowUniversalAccessFromFileURLs = false
                webSettings.allowContentAccess = true
                webSettings.setUseWideViewPort(true)
                webSettings.setLoadWithOverviewMode(true)
                webSettings.loadsImagesAutomatically = true
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                webSettings.setGeolocationEnabled(true)
                webSettings.setSupportMultipleWindows(false)
                webSettings.pluginState = WebSettings.PluginState.ON
                webSettings.mediaPlaybackRequiresUserGesture = false
                customWebview!!.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
                val ua2 = System.getProperty("http.agent")
                Log.e("ua1", WebView(requireContext()).getSettings().userAgentString.toString())
                Log.e("ua2", ua2.toString())
                customWebview!!.setWebViewClient(CustomWebViewClient())
                try {
                    Log.e("serviceType", NewSharedPreference.getInstance().getString(Constants.isLoginTure()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // PDF links are shown through the online document viewer
                    if (myValue.toString().contains(".pdf")) {
                        customWebview!!.loadUrl("https://docs.google.com/viewer?url=${myValue!!}")
                        Log.e("load value", myValue.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    try {
                        val url = URI(myValue.toString())
                        val domain = url.host
                        tvToolbarHeading.setText(
                            domain.toString().replace("https://", "")
                                .replace("http://", "")
                        )
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                customWebview!!.setVisibility(View.VISIBLE)
                relateRefresh!!.setOnClickListener{

                }
                relateOptions!!.setOnClickListener{

                }
                customWebview!!.setWebChromeClient(object : WebChromeClient() {
                    var fullscreen: View? = null
                    protected var mFullscreenContainer: FrameLayout? = null
                    private var mCustomViewCallback: CustomViewCallback? = null
                    private var mOriginalOrientation = 0
                    private var mOriginalSystemUiVisibility = 0
                    private var mCustomView: View? = null
                    override fun onCreateWindow(
                        view: WebView?,
                        isDialog: Boolean,
                        isUserGesture: Boolean,
                        resultMsg: Message?
                    ): Boolean {
                        Log.e("Progress1", "1")
                        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    }

                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        Log.e("Progress1", newProgress.toString())
                    }

                    // Fullscreen video: the player view is laid over the activity's decor view in landscape
                    override fun onShowCustomView(
                        view: View,
                        callback: CustomViewCallback
                    ) {
                        super.onShowCustomView(view, callback)
                        try {
                            customWebview?.setVisibility(View.GONE)
                            if (fullscreen != null) {
                                (activity?.window?.decorView as FrameLayout).removeView(
                                    fullscreen
                                )
                            }
                            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            fullscreen = view
                            (activity?.window?.decorView as FrameLayout).addView(
                                fullscreen, FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            )
                            fullscreen!!.setVisibility(View.VISIBLE)
                            mOriginalOrientation =
                                activity?.getWindow()?.decorView?.systemUiVisibility!!
                            activity?.window?.decorView?.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onHideCustomView() {
                        super.onHideCustomView()
                        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        if (fullscreen != null) {
                            fullscreen?.setVisibility(View.GONE)
                        }
                        customWebview?.setVisibility(View.VISIBLE)
                        activity?.getWindow()?.decorView?.systemUiVisibility =
                            mOriginalOrientation
                    }

                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean {
                        if (!wacApp.IS_DEMO) {
                            val cameraPermissionBool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                .app_settings!!.android_permissions!!.is_enable_camera_permission
                            if (cameraPermissionBool==null || cameraPermissionBool != 1) {
                                return true
                            }
                        }
                        if (mFilePathCallback != null) {
                            mFilePathCallback!!.onReceiveValue(null)
                        }
                        mFilePathCallback = filePathCallback
                        setupPermissions()
                        val bottomSheetDialog =
                            BottomSheetDialog(requireActivity())
                        bottomSheetDialog.setContentView(R.layout.dialog_permission)
                        bottomSheetDialog.setCanceledOnTouchOutside(false)
                        val rl_browse_gallery =
                            bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_takephoto)
                        val rl_take_video =
                            bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_take_video)
                        val iv_cross = bottomSheetDialog.findViewById<ImageView>(R.id.iv_cross)
                        val ll_choosephoto =
                            bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_choosephoto)
                        val ll_choosefile =
                            bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_choosefile)
                        val rl_choose_video =
                            bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_choosevideo)
                        rl_browse_gallery!!.setOnClickListener{
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            try {
                                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
                            } catch (e: ActivityNotFoundException) {
                                // no app can take the picture
                            }
                            bottomSheetDialog.dismiss()
                        }
                        rl_take_video!!.setOnClickListener{
                            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            try {
                                startActivityForResult(intent, REQUEST_CODE)
                            } catch (e: ActivityNotFoundException) {
                                // no app can record the video
                            }
                            bottomSheetDialog.dismiss()
                        }
                        ll_choosephoto!!.setOnClickListener{
                            try {
                                val intent = Intent(Intent.ACTION_PICK)
                                intent.type = "image/*"
                                startActivityForResult(intent, REQUEST_CODE)
                                bottomSheetDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        rl_choose_video!!.setOnClickListener{
                            try {
                                val intent = Intent(Intent.ACTION_PICK)
                                intent.type = "video/*"
                                startActivityForResult(intent, REQUEST_CODE)
                                bottomSheetDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        ll_choosefile!!.setOnClickListener{
                            try {
                                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                                intent.addCategory(Intent.CATEGORY_OPENABLE)
                                intent.type = "*/*"
                                startActivityForResult(intent, REQUEST_CODE)
                                bottomSheetDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        iv_cross!!.setOnClickListener{
                            try {
                                mFilePathCallback!!.onReceiveValue(null)
                                mFilePathCallback = null
                                bottomSheetDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        bottomSheetDialog.show()
                        return true
                    }

                    override fun onGeolocationPermissionsShowPrompt(
                        origin: String?,
                        callback: GeolocationPermissions.Callback?
                    ) {
                        super.onGeolocationPermissionsShowPrompt(origin, callback)
                        val locationPermissionBool: Int? = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                            .app_settings!!.android_permissions!!.is_enable_location_permission
                        if (locationPermissionBool!=null && locationPermissionBool == 1) {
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
                                    try {
                                        Log.e(
                                            "done",
                                            context!!.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                                .toString()
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } else {
                                callback!!.invoke(origin, true, false)
                            }
                        }
                    }

                    override fun onPermissionRequest(request: PermissionRequest?) {
                        for (s in request!!.getResources()) {
                            when (s) {
                                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                                    val cameraPermissionBool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                        .app_settings!!.android_permissions!!.is_enable_camera_permission
                                    if (cameraPermissionBool != null && cameraPermissionBool == 1) {
                                        if (ContextCompat.checkSelfPermission(
                                                requireActivity(),
                                                Manifest.permission.CAMERA
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            mPermissionRequest = request
                                            setupVideoPermissions()
                                        } else {
                                            request.grant(request.getResources())
                                        }
                                    }
                                }
                                Manifest.permission.CAMERA -> {
                                    super.onPermissionRequest(request)
                                    val cameraPermissionBool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                        .app_settings!!.android_permissions!!.is_enable_camera_permission
                                    if (cameraPermissionBool != null && cameraPermissionBool == 1) {
                                        setupPermissions()
                                    }
                                }
                                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                                    super.onPermissionRequest(request)
                                    val microphonePermissionBool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                        .app_settings!!.android_permissions!!.is_enable_microphone_permission
                                    if (microphonePermissionBool != null && microphonePermissionBool == 1) {
                                        mPermissionRequest = request
                                        askForPermission(
                                            request.origin.toString(),
                                            Manifest.permission.RECORD_AUDIO,
                                            113
                                        )
                                    }
                                }
                                Manifest.permission.READ_CONTACTS -> {
                                    super.onPermissionRequest(request)
                                    val contactsPermissionBool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                        .app_settings!!.android_permissions!!.is_enable_contacts_permission
                                    if (contactsPermissionBool != null && contactsPermissionBool == 1) {
                                        mPermissionRequest = request
                                        val result2 = ContextCompat.checkSelfPermission(
                                            requireActivity(),
                                            Manifest.permission.READ_CONTACTS
                                        )
                                        if (result2 != PackageManager.PERMISSION_GRANTED) {
                                            // Permission is not granted
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                    requireActivity(),
                                                    Manifest.permission.READ_CONTACTS
                                                )
                                            ) {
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
                                else -> {
                                    // any other resource: decline the request and stop
                                    request.deny()
                                    return
                                }
                            }
                        }
                    }
                })
                Log.e("FINA LURL", myValue!!.toString())
            }


            if (customWebview != null && customWebview!!.canGoBack()) {
                imageBackArrow!!.setAlpha(1f)
            } else {
                imageBackArrow!!.setAlpha(0.5f)
            }
            relateBackArrow!!.setOnClickListener{
                onBackPressed()
            }
        } catch (e: Exception) {
            Log.e("crash", e.toString())
        }
        Log.e(
            "AppSetting",
            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_domain!!.toString()
        )
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_domain!! == 0) {
            tvToolbarHeading.setVisibility(View.GONE)
        } else {
            tvToolbarHeading.setVisibility(View.VISIBLE)
        }
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_back_and_forth_arrows!! == 0) {
            rlForwardWebview.setVisibility(View.GONE)
            rlForwardBackwardWebview.setVisibility(View.GONE)
        } else {
            rlForwardWebview.setVisibility(View.VISIBLE)
            rlForwardBackwardWebview.setVisibility(View.VISIBLE)
        }
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_options_shortcut!! == 0) {
            relateOptions!!.setVisibility(View.GONE)
        } else {
            relateOptions!!.setVisibility(View.VISIBLE)
        }
        customWebview!!.getSettings().domStorageEnabled = true
        customWebview!!.getSettings().mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        customWebview!!.loadUrl(myValue!!)
        _swipeRefresh!!.setOnRefreshListener{

        }
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerWebviewFragment()
        }
    }
}

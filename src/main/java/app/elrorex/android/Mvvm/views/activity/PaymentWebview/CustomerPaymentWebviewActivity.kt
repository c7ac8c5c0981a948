/*
 * Runs a store's checkout page in a WebView and works out whether the order was paid or failed.
 * onCreate reads the selected store, and initViews then sets up the WebView, answers the page's
 * requests for location, microphone, contacts and file uploads, writes the stored login cookie,
 * loads the "checkOutUrl" from the "extra" bundle and starts a polling Runnable on handler. The
 * outcome is reached in one of three ways: a navigation whose URL contains one of the store's
 * success or failure callback fragments, an order-status poll through
 * CustomerOrderDetailsViewModel every delay milliseconds, or a five-minute countdown that ends in
 * failure unless "isStatus" has become "1". successpopup and failurpopup share resultShown, clear
 * the cart and open the result screen. onStop, onRestart and onDestroy pause, resume and stop the
 * poll.
 */
package app.elrorex.android.Mvvm.views.activity.PaymentWebview

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.CustomerOrderDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit

import okhttp3.Cookie

class CustomerPaymentWebviewActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * The page's pending file-chooser callback. onShowFileChooser stores it, and onActivityResult
     * hands it the picked URIs, or null, and then clears it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The latest WebView permission request. It is granted later by askForPermission or
     * onRequestPermissionsResult once the matching runtime permission is held.
     */
    private var mPermissionRequest: PermissionRequest? = null
    /**
     * A "file:" path set when the code-111 flow creates a temp image. Request codes 2 and
     * REQUEST_CODE fall back to it when their result intent is null.
     */
    private var mCameraPhotoPath: String? = null
    /**
     * The "extra" intent bundle, which supplies "slug", "checkOutUrl" and "order_id". When it
     * holds "checkOutUrl", back presses ask for confirmation instead of leaving.
     */
    internal var bundleExtra: Bundle? = null
    var progress: ProgressBar? =null
    var _imageBack: ImageView? =null
    var _tootlbarHeading:TextView? =null
    var _textTimier: TextView? =null
    var _rvafterpayment: RelativeLayout? =null
    var relateBack: RelativeLayout?=null
    var rv_bottom: RelativeLayout?=null
    var _relativeToolbar: RelativeLayout? =null
    var baseStyle: BaseStyle? = null
    /**
     * The five-minute checkout countdown from timecounter. Both outcome methods cancel it.
     */
    var timer: CountDownTimer?=null
    /**
     * Delays a plain http navigation by five seconds while the overlay counts down. Each new
     * navigation cancels and replaces it, and onDestroy cancels it.
     */
    private var redirectTimer: CountDownTimer? = null
    var view_timer: TextView? =null
    var relateText: RelativeLayout?=null
    /**
     * Runs runnable on the main thread. The Runnable is posted here and removed here, so pausing
     * and stopping the poll all go through this one object.
     */
    var handler: Handler = Handler()
    var runnable: Runnable? = null
    /**
     * Milliseconds between order-status polls. With 10000, the five-minute timer leaves room for
     * about 30 polls.
     */
    var delay:Int =10000
    val t: Timer = Timer()
    /**
     * The selected store's home URL. Its host is the cookie domain, and onPageFinished checks
     * whether a loaded URL contains it before running the page-trimming scripts.
     */
    var home_url: String? = null
    /**
     * Request codes for startActivityForResult. 1 is the camera thumbnail, 2 the gallery pick and
     * REQUEST_CODE the document picker, and onActivityResult branches on each one.
     */
    val REQUEST_IMAGE_CAPTURE: Int = 1
    val REQUEST_CODE: Int = 3
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5
    private lateinit var mContext: Context
    private lateinit var viewModel: CustomerOrderDetailsViewModel
    /**
     * Taken from "order_id" in the extra bundle. It is the only property sent in each poll
     * request.
     */
    var order_ID  :String?=null

    var webView: WebView? = null
    private val INPUT_FILE_REQUEST_CODE = 1
    /**
     * Holds the page's location callback and origin while permission request 112 is pending.
     * onRequestPermissionsResult answers it with allow or deny.
     */
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    var mGeoLocationRequestOrigin: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_payment_webview)
        // Resetting "isStatus" to "0" first stops a "1" left by an earlier checkout from blocking
        // the timeout and the poll's failure path in this one.
        NewSharedPreference.getInstance().putString("isStatus","0")
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // The !! throws if no store is selected. home_url must be set before initViews, because
        // the cookie setup and onPageFinished both read it.
        val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
        home_url = selectedNewStore.home_url.toString()
        // initViews must run before setUiColor, since setUiColor writes to the views it looks up.
        initViews()
        setUiColor()
    }
    /**
     * Stays "show" until the first onPageFinished sets it to "hide". While it is "show",
     * onPageStarted keeps the WebView invisible, so the first page only appears once it has
     * finished loading.
     */
    internal var ShowOrHideWebViewInitialUse: String  = "show"
    fun initViews() {
        // mContext is assigned here, before any chrome-client callback can read it in the contacts
        // branch of onPermissionRequest.
        viewModel = ViewModelProvider(this)[CustomerOrderDetailsViewModel::class.java]
          mContext = this
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _rvafterpayment = findViewById(R.id._rvafterpayment)
        rv_bottom = findViewById(R.id.rv_bottom)
        _textTimier = findViewById(R.id._textTimier)
        relateBack = findViewById(R.id.relateBack)
        relateText = findViewById(R.id.relateText)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        view_timer = findViewById(R.id.text)
        webView = findViewById(R.id.paymentView)
        progress = findViewById(R.id.progress)
        relateBack!!.setOnClickListener(this)
        bundleExtra = intent.getBundleExtra("extra")
        // The slug may carry HTML entities, and decoding it gives a plain-text toolbar title. The
        // !! calls throw if the "extra" bundle is missing.
        _tootlbarHeading!!.text = Html.fromHtml(bundleExtra!!.getString("slug"), Html.FROM_HTML_MODE_LEGACY).toString()
        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // The cache is cleared here and LOAD_NO_CACHE is set below, so each checkout is fetched
        // from the network. Form data and history are cleared as well.
        webView!!.clearCache(true)
        webView!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        webView!!.clearFormData()
        webView!!.clearHistory()
        webView!!.settings.allowFileAccess = false
        webView!!.settings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.isHorizontalScrollBarEnabled = false
        webView!!.settings.setSupportMultipleWindows(true)
        webView!!.isVerticalScrollBarEnabled = false
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.overScrollMode = View.OVER_SCROLL_NEVER
        webView!!.visibility = View.VISIBLE
        // Each page request below is handled only when the store's
        // theme.app_settings.android_permissions flag for it equals 1. The flags are read fresh
        // from NewSharedPreference on every call.
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!.is_enable_location_permission == 1) {
                    mGeoLocationRequestOrigin = null
                    mGeoLocationCallback = null
                    // If location is not granted, the origin and callback are kept and permission
                    // request 112 is made; both rationale branches do the same thing. If it is
                    // already granted, the page is answered at once with allow true and retain
                    // false, so the answer is not remembered.
                    if (ContextCompat.checkSelfPermission(this@CustomerPaymentWebviewActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                                    .PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this@CustomerPaymentWebviewActivity,
                                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            ActivityCompat.requestPermissions(this@CustomerPaymentWebviewActivity,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    112)
                        } else {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            ActivityCompat.requestPermissions(this@CustomerPaymentWebviewActivity,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    112)
                        }
                    } else {
                        callback!!.invoke(origin, true, false)
                    }
                }
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!.is_enable_microphone_permission == 1) {
                    mPermissionRequest = request
                    // Only the audio-capture resource leads to a runtime request (code 113 through
                    // askForPermission). Other resources in the same request get no grant from
                    // this loop.
                    for (i in request!!.resources) {
                        if (i == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                            askForPermission(request.origin.toString(), Manifest.permission.RECORD_AUDIO, 113)
                        }
                    }
                } else {
                    // When the microphone flag is off, the default WebChromeClient handling
                    // applies, which denies the request.
                    super.onPermissionRequest(request)
                }
                // This contacts check runs whatever the microphone branch did. It stores the
                // request and asks for READ_CONTACTS under PERMISSIONS_REQUEST_READ_CONTACTS when
                // that permission is not yet held.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!.is_enable_contacts_permission == 1) {
                    mPermissionRequest = request

                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mContext as Activity, Manifest.permission.READ_CONTACTS)) {
                            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS),
                                    PERMISSIONS_REQUEST_READ_CONTACTS)
                        } else {
                            ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.READ_CONTACTS),
                                    PERMISSIONS_REQUEST_READ_CONTACTS)
                        }
                    }
                }
            }

            override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // In non-demo builds with the camera flag not set to 1, it returns true, claiming
                // the request, without storing the callback or showing the sheet.
                if (wacApp.IS_DEMO){

                }
                else{
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!.is_enable_camera_permission == 1) {
                    }
                    else{
                        return true
                    }
                }
                // WebView expects each chooser callback to be answered exactly once. A callback
                // left over from a dismissed sheet is answered with null before the new one is
                // kept.
                if (mFilePathCallback != null) {
                    mFilePathCallback!!.onReceiveValue(null)
                }
                mFilePathCallback = filePathCallback
                val permissions = arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                // Missing permissions start request 111. Its grant path in
                // onRequestPermissionsResult launches a separate system chooser, and the bottom
                // sheet below is shown either way.
                if (!hasPermissions(this@CustomerPaymentWebviewActivity, *permissions)) setupPermissions()
                val dialog = BottomSheetDialog(this@CustomerPaymentWebviewActivity)
                dialog.setContentView(R.layout.dialog_permission)
                val ll_takephoto = dialog.findViewById<LinearLayout>(R.id.ll_takephoto)
                val iv_cross = dialog.findViewById<ImageView>(R.id.iv_cross)
                ll_takephoto!!.setOnClickListener {

                    // An image-capture intent with no EXTRA_OUTPUT returns only a small bitmap in
                    // extras "data". onActivityResult saves that bitmap through getImageUri.
                    val takePictureIntent =
                            Intent("android.media.action.IMAGE_CAPTURE")


                    try {
                        startActivityForResult(
                                takePictureIntent,
                                REQUEST_IMAGE_CAPTURE
                        )

                    } catch (e: ActivityNotFoundException) {
                    }
                    dialog.dismiss()
                }
                val ll_choosephoto = dialog.findViewById<LinearLayout>(R.id.ll_choosephoto)
                val ll_choosefile = dialog.findViewById<LinearLayout>(R.id.ll_choosefile)

                ll_choosephoto!!.setOnClickListener {

                    val intent = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    startActivityForResult(intent, 2)
                    dialog.dismiss()
                }
                ll_choosefile!!.setOnClickListener {

                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "*/*"
                    startActivityForResult(intent, REQUEST_CODE)
                    dialog.dismiss()
                }
                // Closing the sheet with the cross leaves mFilePathCallback pending. The next
                // onShowFileChooser answers it with null.
                iv_cross!!.setOnClickListener {
                    dialog.dismiss()

                }
                dialog.show()
                // Returning true tells WebView that this activity will call filePathCallback
                // itself.
                return true
            }
        }

        try {
            val domain = URI(home_url).host

            // The cookie name is a fixed prefix plus the stored Const.cookie_hash, and its value
            // is the stored Const.wordpress_logged_in_ string.
            val authCookie = Cookie.Builder()
                    .domain(domain)
                    .name("wordpress_logged_in_" + (NewSharedPreference.getInstance().getString(Const.cookie_hash)))
                    .path("/")
                    .value(NewSharedPreference.getInstance().getString(Const.wordpress_logged_in_)!!)
                    .build()

            val byPassEwc = Cookie.Builder()
                    .domain(domain)
                    .name("wordpress_" + (NewSharedPreference.getInstance().getString(Const.wordpress_)))
                    .path("/")
                    .value(NewSharedPreference.getInstance().getString(Const.wordpress_)!!)
                    .build()

            CookieSyncManager.createInstance(this)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(webView!!, true)
            // All existing cookies are removed before writing, so this login cookie is the only
            // one the checkout page starts with.
            cookieManager.removeAllCookie()


            var cookieValue = ""
            if (authCookie != null) {
                // The cookie is written as one header-style string, "name=value; domain=host". It
                // is set for the domain here and again for home_url below.
                cookieValue = authCookie.name + "=" + authCookie.value + "; domain=" + authCookie.domain
                cookieManager.setCookie(authCookie.domain, cookieValue)
                CookieSyncManager.getInstance().sync()
            }
            cookieManager.setCookie(home_url, cookieValue)
            cookieManager.setAcceptThirdPartyCookies(webView!!, true)

        } catch (e: Exception) {
            e.printStackTrace()

        }
        // timecounter runs before the page load and before the first poll, so timer is non-null by
        // the time any outcome cancels it.
        timecounter()
        if (intent.getBundleExtra("extra") !=null){
            order_ID = intent.getBundleExtra("extra")!!.getString("order_id")
        }
        webView!!.loadUrl("${bundleExtra!!.getString("checkOutUrl")}")
        // Polls the order status every `delay` milliseconds
        runnable = Runnable {

            // The Runnable posts its next run before it polls, so polling repeats every delay
            // milliseconds until an outcome, onStop or onDestroy removes it.
            handler.postDelayed(runnable!!, delay.toLong())

            observeOrderDetailsData()

        }
        // The first poll runs delay milliseconds after the page starts loading, not at once.
        handler.postDelayed(runnable!!, delay.toLong())

    }
    /**
     * If the permission is held, only audio capture is granted on the stored mPermissionRequest,
     * so that request must already be set. If it is not held and no rationale is due, it is
     * requested with requestCode. If a rationale is due, nothing is requested and the page request
     * stays unanswered.
     */
    fun askForPermission(origin:String, permission: String,requestCode: Int){
        Log.d("WebView","inside askForPermission for" + origin + "with" + permission)
            if (!(ContextCompat.checkSelfPermission(
                    applicationContext,
                    permission
                )== PackageManager.PERMISSION_GRANTED)
            ) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permission
                    )
                ) {
                    ActivityCompat.requestPermissions(
                            this, arrayOf(permission),
                            requestCode
                    )
                }
            }else{
                mPermissionRequest!!.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
            }
        }
    /**
     * The file name is "JPEG_", then the time as yyyyMMdd_HHmmss, then "_". createTempFile adds a
     * unique number before ".jpg" and places the file in the public Pictures directory. It throws
     * IOException if the file cannot be made.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        )
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )
    }

    /**
     * Each request code builds results its own way. Every path then reaches the callback, which
     * gets null when the user cancelled or nothing was produced.
     */
    public override fun onActivityResult(
            requestCode: Int, resultCode: Int,
            intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)

        var results: Array<Uri>? = null
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                try{
                    // The bitmap comes from extras "data". Any failure, such as a missing extra or
                    // insertImage returning null, is swallowed and leaves results null.
                    val imageBitmap = intent!!.extras!!["data"] as Bitmap?
                    val imageUri = getImageUri(this, imageBitmap!!)
                    Log.d("str", imageUri.toString())
                    results = arrayOf(Uri.parse(imageUri.toString()))
                }catch (e: Exception){
                }

            }
        }
        // Requests REQUEST_CODE and 2 are handled the same way. A null intent falls back to
        // mCameraPhotoPath if one is set; otherwise the picked item's URI string is passed on as
        // it is.
        if (requestCode == REQUEST_CODE) {
            if (intent == null) {
                if (mCameraPhotoPath != null) {
                    results = arrayOf(Uri.parse(mCameraPhotoPath))
                }
            } else {
                val dataString = intent.data!!.toString()
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        if (requestCode == 2) {

            if (intent == null) {
                if (mCameraPhotoPath != null) {
                    results = arrayOf(Uri.parse(mCameraPhotoPath))
                }
            } else {
                val dataString = intent.data!!.toString()
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }

        // When no callback is pending, the !! throws and the catch ignores it, so late or repeated
        // results do nothing.
        try{
            mFilePathCallback!!.onReceiveValue(results)
            mFilePathCallback = null
        } catch (e: Exception){
        }

    }

    /**
     * Returns false at the first permission not granted. An empty list returns true.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    context!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each case looks only at grantResults[0], the first permission in the request.
        when(requestCode) {
            111-> {
                if (grantResults.isNotEmpty() && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    var takePictureIntent: Intent? = null
                    // The chooser offers the camera only if a camera app resolves and the temp
                    // file was created. It always offers the image content picker, and its result
                    // comes back under INPUT_FILE_REQUEST_CODE.
                    takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if ((takePictureIntent.resolveActivity(
                            packageManager
                        ) != null)
                    ) {
                        // Create the File where the photo should go
                        var photoFile: File? = null
                        try {
                            photoFile = createImageFile()
                            takePictureIntent.putExtra(
                                "PhotoPath",
                                mCameraPhotoPath
                            )
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                            Log.e(
                                "Unable to create Image File",
                                ex.toString()
                            )
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The photo is written to this file. The "file:" form is what
                            // onActivityResult parses with Uri.parse when a result intent is null.
                            mCameraPhotoPath =
                                "file:" + photoFile.absolutePath
                            takePictureIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile)
                            )
                        } else {
                            takePictureIntent = null
                        }
                    }
                    val contentSelectionIntent =
                        Intent(Intent.ACTION_GET_CONTENT)
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    contentSelectionIntent.type = "image/*"
                    val intentArray: Array<Intent> =
                        if (takePictureIntent != null) arrayOf(takePictureIntent) else arrayOf()
                    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                    chooserIntent.putExtra(
                        Intent.EXTRA_ALLOW_MULTIPLE,
                        true
                    )
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Choose an action")
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                    startActivityForResult(
                        chooserIntent,
                        INPUT_FILE_REQUEST_CODE
                    )
                } else {
                    // The page's chooser request stays with the bottom sheet options
                }
            }
          112-> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The safe call does nothing when no location request is stored. Retain false
                    // means the answer is not remembered for later pages.
                    mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, true, false)
                } else {
                    mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, false, false)
                }
            }
            113->{
                Log.d("WebView","PERMISSION FOR AUDIO")
                // Only audio capture is granted. If the permission is denied, the page's request
                // stays unanswered.
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    mPermissionRequest!!.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                }
            }

            114->{
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    mPermissionRequest!!.grant(mPermissionRequest!!.resources)
                }
            }
        }
    }

    fun setUiColor() {
        val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
        baseStyle = selectedNewStore.theme!!.base_style

        try {

            // If portal_data prints as empty, the toolbar gets the plain header_primary_color.
            // Otherwise portal_data is used as a CSS background in the _toolbarwebview page. A
            // null portal_data or an unparsable color throws, and the catch falls back to the
            // plain color.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isNullOrEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                // portal_data is placed directly into a CSS background value, so "#336699" renders
                // as a solid body background.
                val color = "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                findViewById<WebView>(R.id._toolbarwebview)!!.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val html_text = "<html><body>" + color + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                val _button = findViewById<WebView>(R.id._toolbarwebview)
                _button!!.loadDataWithBaseURL("", html_text, mimeType, encoding, null)
            }
        } catch (ignored: Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (e: Exception) {
            }
        }
        try {
            // alpha is colors[0].alpha times 100 with no decimals, so 0.5 gives "50", which is
            // passed to Utils.ChangeAlphavalue. Its result is joined in front of the hex without
            // "#" and checked by Helper.colorcodeverify. If any of this fails, the plain
            // header_secondary_color is used instead.
            val alpha = Utils.ChangeAlphavalue(String.format("%.0f", baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100).toString()).toString()
            val hash_code = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
            val opacity = baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(alpha + "" + hash_code)))
            view_timer!!.setTextColor(Color.parseColor(Helper.colorcodeverify(alpha + "" + hash_code)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(alpha + "" + hash_code)))
        } catch (ignored: Exception) {
            try {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                view_timer!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (e: Exception) {
            }
        }
        try {
            val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            val baseStyle = selectedNewStore.theme!!.base_style
            val familyName = baseStyle!!.header_font_name + ".ttf"
            // The font is loaded from assets at "fonts/<header_font_name>.ttf". If the asset is
            // missing, it throws and the default typeface stays.
            val custom_font = Typeface.createFromAsset(assets, "fonts/" + familyName)
            _tootlbarHeading!!.setTypeface(custom_font)
        } catch (e: Exception) {
        }
        window
        try {
            // Clearing translucency, drawing system bar backgrounds and using the fullscreen
            // layout flag with a transparent status bar lets the layout draw under the status bar.
            val window = window
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            // With "checkOutUrl" present, leaving needs confirmation. Otherwise
            // super.onBackPressed runs directly, skipping this activity's own onBackPressed
            // override.
            R.id.relateBack ->{
                if (bundleExtra !=null){
                    if (bundleExtra!!.containsKey("checkOutUrl")){
                        canclepopup()
                    }else{
                        super.onBackPressed()
                    }
                }
                else{
                    super.onBackPressed()
                }
            }


        }
    }

    inner class CustomWebViewClient : WebViewClient() {

        /**
         * This only hides the view before the first page has finished, because onPageFinished
         * switches the flag to "hide".
         */
        override fun onPageStarted(webview: WebView, url: String, favicon: Bitmap?) {

            Log.e("URL_STARTED1", url)

            if (ShowOrHideWebViewInitialUse == "show") {
                webview.visibility = View.INVISIBLE

            }

        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)

        }

        override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
            super.onReceivedClientCertRequest(view, request)
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            return super.onRenderProcessGone(view, detail)
        }

        override fun onPageFinished(view: WebView, url: String) {
            Log.e("home_url", home_url!!)
            Log.e("loadUrls", url)
            // The scripts only run on pages whose URL contains home_url. Each one removes or hides
            // a single element by class, tag or id, and each is a separate javascript: load, so
            // one that throws on a missing element does not stop the rest.
            if(url.contains(home_url.toString())){
                Log.e("tests", "True")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('et_pb_widget woocommerce widget_product_search')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('et_pb_widget woocommerce widget_recent_reviews')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascrip ;'  t:(function() { var head = document.getElementsByClassName('et_pb_widget widget_execphp')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()");

            }else{
                Log.e("tests", "false")
            }
            // The stored cart total is cleared after every finished page, not only after an
            // outcome.
            NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART,"");

            // The view is shown and the flag set to "hide", so later navigations stay visible, and
            // the loading spinner is hidden.
            view.visibility = View.VISIBLE
            ShowOrHideWebViewInitialUse = "hide"
            progress!!.visibility = View.GONE
            super.onPageFinished(view, url)

        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("URL_OVERRIDE", "String" + url)
            // Returning false lets WebView load every URL passed through this string overload
            // itself.
            return false
        }

        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            Log.e("URL_OVERRIDE", "Request" + request.url);
            // Only URLs starting with "http", so http and https, are intercepted. Any other scheme
            // returns false and is handled by WebView.
            if (request.url.toString().startsWith("http")) {


                Log.e("isone1", "DoneTo")
                try {
                    val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    // Success fragments are checked before failure fragments, so a URL matching
                    // both counts as success. The match is a substring test, so a fragment
                    // "/thank-you" matches any URL containing it.
                    if (selectedNewStore.payment_success_callback_urls != null && !selectedNewStore.payment_success_callback_urls!!.isEmpty()) {
                        for (successling in selectedNewStore.payment_success_callback_urls!!) {
                            if (request.url.toString().contains(successling)) {
                                successpopup()
                                return true
                            }
                        }
                    }
                    val selectedNewStore2 = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    if (selectedNewStore2.payment_fail_callback_urls != null && !selectedNewStore2.payment_fail_callback_urls!!.isEmpty()) {
                        for (failling in selectedNewStore2.payment_fail_callback_urls!!) {
                            if (request.url.toString().contains(failling)) {
                                failurpopup()
                                return true
                            }
                        }
                    }

                    // A URL that matches no fragment is held back: returning true stops WebView
                    // loading it now, the overlay appears, and redirectTimer loads it after five
                    // seconds.
                    _rvafterpayment!!.setBackgroundColor(Color.parseColor("#a1a1a1"))
                    _rvafterpayment!!.visibility = View.VISIBLE
                    rv_bottom!!.visibility


                    redirectTimer?.cancel()
                    redirectTimer = object : CountDownTimer(5000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // The first tick near 5000 ms gives "00:05 ". Removing "00:" leaves
                            // "05 ", and removing every "0" leaves "5 ", so the text reads
                            // "Redirecting in  5 seconds".
                            val hms = String.format("%02d:%02d ", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                            _textTimier!!.text = "Redirecting in  " + hms.replace("00:", "").replace("0", "") + "seconds"
                        }

                        override fun onFinish() {

                            // The held-back URL is loaded and the overlay hidden.
                            webView!!.loadUrl(request.url.toString())
                            redirectTimer!!.cancel()
                            _rvafterpayment!!.setBackgroundColor(Color.parseColor("#a1a1a1"))
                            _rvafterpayment!!.visibility = View.GONE
                            rv_bottom!!.visibility
                        }
                    }
                    redirectTimer!!.start()

                } catch (ignore: Exception) {
                    // If the store data cannot be read, for example no store is selected, the URL
                    // is loaded at once with no countdown.
                    webView!!.loadUrl(request.url.toString())
                }
                return true
            }
            return false
        }
    }

    /**
     * "Yes" cancels the checkout timer and leaves through super.onBackPressed; the poll is then
     * removed in onDestroy. "Cancel" just closes the dialog. Tapping outside the dialog cannot
     * close it.
     */
    private fun canclepopup() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.cancel_transaction))
        builder.setIcon(android.R.drawable.ic_dialog_alert)

        builder.setPositiveButton(getString(R.string.yes)){ dialog, which ->
            timer!!.cancel()
            super.onBackPressed()
        }
        builder.setNeutralButton(getString(R.string.cancel)){dialog, which ->

        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    override fun onBackPressed() {
        // Back presses during checkout go through the confirmation dialog. When bundleExtra is
        // null, the press is consumed and nothing happens.
        if (bundleExtra !=null){
            if (bundleExtra!!.containsKey("checkOutUrl")){
                canclepopup()
            }else{
                super.onBackPressed()
            }
        }

    }
    private fun timecounter() {
        relateText!!.visibility = View.VISIBLE
        // The timer runs 300000 ms, five minutes, ticking every second. At 125000 ms left, minutes
        // is 2 and seconds is 125 − 120 = 5, so it shows "02:05 ".
        timer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val hms = String.format("%02d:%02d ", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                view_timer!!.text = "" + hms

            }

            override fun onFinish() {
                // When time runs out, polling stops. Failure is shown unless successpopup has
                // already set "isStatus" to "1".
                handler.removeCallbacks(runnable!!)
                try {
                if (NewSharedPreference.getInstance().getString("isStatus") != "1"){
                    failurpopup()
                    timer!!.cancel()

                }
                }catch (e:Exception){

                }

            }
        }
        timer!!.start()
    }

    // Set by the first success or failure outcome, so a callback URL seen several times or a later
    // poll does not open the result screen again.
    private var resultShown = false

    /**
     * The timer and poll are removed inside a try so a null timer cannot stop the success path.
     * Setting "isOrder" and "isStatus" to "1" keeps the timeout and the poll's failure branch from
     * firing afterwards. finish closes the checkout so back does not return to it.
     */
    fun successpopup() {
        if (resultShown) return
        resultShown = true
        try{
        timer!!.cancel()
            handler.removeCallbacks(runnable!!)
            handler.removeMessages(0)
        }catch (e:Exception){

        }

        clearCartTable()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART,"");
        NewSharedPreference.getInstance().putString("isOrder","1")
        handler.removeCallbacks(runnable!!)
        try {
            NewSharedPreference.getInstance().putString("isStatus","1")
        }catch (e:Exception){

        }
        startActivity(Intent(this, CustomerOrderSuccessActivity::class.java))
        finish()

    }
    /**
     * Clears the cart and cart total, stops the timer and poll, opens the failure screen and
     * finishes. timer must already be set by timecounter.
     */
    fun failurpopup() {
        if (resultShown) return
        resultShown = true
        clearCartTable()
        timer!!.cancel()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART,"")
        clearCartTable()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART,"")
        handler.removeCallbacks(runnable!!)
        startActivity(Intent(this, CustomerOrderFailureActivity::class.java))
        finish()
    }
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // insertImage writes the bitmap to MediaStore with the title "Title" and returns a content
        // URI string. A null return makes Uri.parse throw, and the caller's catch turns that into
        // a null result.
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }
    /**
     * All three are requested under 111. Because onRequestPermissionsResult checks only
     * grantResults[0], CAMERA alone decides whether the chooser opens.
     */
    fun setupPermissions() {
        val permissions = arrayOf(
                Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
        )
        requestPermissions(permissions, 111)
    }

/**
 * Each poll sends the order id to getOrderDetail and registers fresh observers. After n polls, one
 * orderDetails update reaches n observers, and resultShown keeps the outcome to a single screen.
 */
private fun observeOrderDetailsData() {
    val jsonObject = JsonObject()
    jsonObject.addProperty("order_id",order_ID)
    viewModel.getOrderDetail(jsonObject)
    viewModel.loading.observe(this,  {
    })
    viewModel.error.observe(this,  {
    })
    viewModel.orderDetails.observe(this) {
        try {
        // "cancelled" or "failed" leads to failure unless "isStatus" is already "1". "processing"
        // or "completed" leads to success. Any other status succeeds only if date_paid is set, or
        // if it is "on-hold" with method bacs, cod, cheque or stripe. For example, "on-hold" with
        // "cod" succeeds, while "pending" with "cod" keeps polling.
        if (it!!.status != "cancelled" && it.status != "failed"){
            if (it.status != "processing" && it.status != "completed") {
                if(it.date_paid != null){
                    handler.removeCallbacks(runnable!!)
                    _rvafterpayment!!.visibility
                    rv_bottom!!.visibility
                    successpopup()
                }
                else{
                    if (it.payment_method != "" && (it.payment_method == "bacs" || it.payment_method == "cod" || it.payment_method == "cheque" || it.payment_method == "stripe" )){
                        if (it.status == "on-hold" ){
                            handler.removeCallbacks(runnable!!)
                            _rvafterpayment!!.visibility
                            rv_bottom!!.visibility
                            successpopup()

                        }
                    }
                }

            }else{
                handler.removeCallbacks(runnable!!)
                successpopup()

            }
        }
        else
        {

            try {
                if (NewSharedPreference.getInstance().getString("isStatus") != "1") {
                    handler.removeCallbacks(runnable!!)
                    failurpopup()
                }
            }catch (e:Exception){

            }

        }

        }catch (e:Exception){

        // Any error here, such as a null response, is logged and polling goes on with the next
        // scheduled run.
        e.printStackTrace()
        }

    }
}
    override fun onStop() {
        super.onStop()
        // Polling stops while the activity is not visible. runnable is non-null because initViews
        // created it.
        handler.removeCallbacks(runnable!!)
    }
    override fun onRestart() {
        super.onRestart()
        if (!resultShown) {
            // Polling restarts after a full delay, unless an outcome has already been shown.
            handler.postDelayed(runnable!!, delay.toLong())
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The poll and the redirect countdown are stopped, so neither runs against a destroyed
        // activity.
        handler.removeCallbacks(runnable!!)
        redirectTimer?.cancel()
    }
    private fun clearCartTable() {
        Handler()
        val db = AppDataBase.getAppDatabase(this)
        // The cart table is deleted through the Room DAO on an IO thread and the call returns at
        // once. The deletion may finish after the activity has already called finish.
        Observable.fromCallable {
            db?.roomDao()?.deleteTableCart()
        }
                .doOnNext { }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }
}

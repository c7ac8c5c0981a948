/*
 * Renders a page or post as HTML inside a WebView under a toolbar whose colours, font, cart badge,
 * search and hamburger visibility come from the selected store's theme in NewSharedPreference.
 * onViewCreated runs initViews first, which finds the views and wires the back button, WebView
 * clients, optional banner ad and the content, and then runs setUiColor to style the toolbar.
 * Content comes either from a bundle with a "link" key, whose "body" is stripped of bracketed
 * segments by returnsubstring and wrapped in a CSS template, or from PageDetailsViewModel through
 * observePagesData. File-chooser, geolocation and media prompts from the page are parked in
 * fields, and onActivityResult and onRequestPermissionsResult answer them later.
 * CustomWebViewClient sends tapped links either to external apps or to a new blog-details fragment
 * pushed on the back stack.
 */
package app.elrorex.android.Mvvm.views.fragment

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
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.ByteArrayOutputStream
import java.net.URISyntaxException

/**
 * A fragment with no constructor arguments. Everything it shows is read from the activity intent,
 * the fragment arguments or shared preferences after its view exists.
 */
class CustomerPageDetailsFragment : Fragment() {
    companion object {
        /**
         * Sets no arguments. A caller that needs the bundle path must attach arguments afterwards
         * or put an "extra" bundle on the activity intent.
         */
        fun newInstance(): Fragment = CustomerPageDetailsFragment()
    }

    /**
     * Assigned in initViews before observePagesData uses it. Because it is lateinit, touching it
     * before initViews runs throws.
     */
    private lateinit var viewModel: PageDetailsViewModel
    var webView: WebView? = null
    /**
     * Holds the content source: the activity intent's "extra" bundle when present, otherwise the
     * fragment arguments. Its "link", "body", "date" and "slug" keys are read during rendering.
     */
    internal var bundle: Bundle? = null
    var _imageBack: ImageView? = null
    /**
     * Filled at the start of setUiColor from the selected store's theme. The later colour steps
     * read header_primary_color and header_secondary_color from it.
     */
    var baseStyle: BaseStyle? = null
    var _tootlbarHeading: TextView? = null
    /**
     * A second WebView laid over the toolbar. It is made visible only when the header primary
     * colour object carries portal_data, which is then drawn as the HTML body background.
     */
    var _toolbarwebview: WebView? = null
    var _relativeToolbar: RelativeLayout? = null
    var progressBar: ProgressBar? = null
    /**
     * Reset to 1 on every resume and set to 2 when an http link hands off to a new blog-details
     * fragment.
     */
    var _openState: Int? = 1
    var relateClick: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var cartMarker: TextView? = null
    var _imageHamburger: ImageView? = null
    /**
     * Request code for the camera capture. onActivityResult also matches 2 for image or video
     * picks and REQUEST_CODE (3) for document picks.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    /**
     * Request code for ACTION_OPEN_DOCUMENT picks made from the chooser sheet.
     */
    val REQUEST_CODE = 3
    /**
     * The bundle's "body" HTML after every bracketed segment found by returnsubstring is removed.
     * It stays "" when the bundle has no body.
     */
    var bodydata: String? = ""
    /**
     * Updated with the first result's rendered content each time the view model delivers pages.
     */
    var getContent: String = ""
    /**
     * Request code for contacts, routed in onRequestPermissionsResult alongside 111 for camera and
     * storage, 112 for location and 113 for audio.
     */
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5
    /**
     * Set to the hosting activity in initViews. The `as Activity` casts in the permission code
     * depend on this being an Activity.
     */
    private lateinit var mContext: Context
    /**
     * initViews must run before setUiColor because setUiColor writes into the views initViews
     * looks up. In the reverse order, each guarded block would catch the null failure and leave
     * the toolbar unstyled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("isDemo","1")
        initViews(view)
        setUiColor()
    }

    /**
     * Made of three independent try blocks: header background, heading text and back-icon tint,
     * and the extra toolbar setup for bottom-navigation pages. A failure in one block does not
     * stop the next. The first statement sits outside any try, so it requires selectedNewStore and
     * its theme to be non-null.
     */
    fun setUiColor(){
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        try {
            // An empty portal_data gives a solid colour from header_primary_color. Otherwise
            // portal_data is drawn through the overlay WebView. A null anywhere in the chain
            // throws into the catch below, which also falls back to the solid colour.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle?.header_primary_color)
                    )
                )
            } else {
                // portal_data is inserted verbatim as the CSS background value of an inline body
                // style. The result is rendered by the overlay WebView, not applied to the
                // RelativeLayout.
                val body = "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";" + "</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val author = ""
                val news = body
                val pubdate = "<p style=\"color:green;\"></p>\n"
                val mimetype = "text/html"
                val oldwebview = "<html><body>$news$pubdate</body></html>"
                // The empty base URL and the "text/html" mime type let the string load directly as
                // markup, with the empty green paragraph appended after the body.
                _toolbarwebview!!.loadDataWithBaseURL(author, oldwebview, mimetype, "UTF-8", null)
            }
        } catch (e: Exception) {
            // Fallback for any null or colour-parse failure above. If the plain
            // header_primary_color also fails to parse, the toolbar keeps its layout background.
            try {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle?.header_primary_color)
                    )
                )
            } catch (e: Exception) {


            }
        }
        try {
            // When the first app_data colour has no hex, the heading text and the back icon use
            // header_secondary_color. Otherwise an ARGB string is built from that colour's alpha
            // and hex.
            if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(
                    0
                ).hex.isNullOrEmpty()
            ) {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
            } else {
                val alpha = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!
                // The alpha is turned into a whole-number percentage. For example, alpha 0.5
                // becomes 0.5 / 1 * 100 = 50.0, which "%.0f" formats as "50".
                val alphaPercent = (alpha.get(0).alpha.toString().toDouble() / 1) * 100
                val alphaPercentText = String.format("%.0f", alphaPercent)
                // Strips the leading hash, so "#1A2B3C" becomes "1A2B3C", ready to have an alpha
                // prefix prepended.
                val hex = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(
                    0
                ).hex.toString().replace("#", "")


                var value = ""
                val color = baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)
                color!!.alpha.toString()

                // The percentage text is converted by Utils.ChangeAlphavalue. Its result is put in
                // front of the hex digits, and the combined string goes through
                // Helper.colorcodeverify before Color.parseColor.
                val data = Utils.ChangeAlphavalue(alphaPercentText.toString())

                value = (data + hex)
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(value)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(value)))
            }
        }catch (e:Exception){
            // Fallback when the colour object is missing or the built string does not parse: the
            // heading and back icon get header_secondary_color, and a second failure is ignored.
            try {
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
            }catch (e:Exception){

            }
        }
        // Runs only for pages opened from bottom navigation ("FromBottom" is "1") that have a
        // non-empty Constants.itemId. It retitles and restyles the toolbar and decides which
        // action icons show.
        try {
            if (
                NewSharedPreference.getInstance()
                    .getString("FromBottom") == "1"
            ) {
                val is_enable_cart =
                    NewSharedPreference.getInstance().getString(Constants.itemId)
                if (is_enable_cart != "") {
                    try {
                        // The font path is built from the theme, so a header_font_name of "Roboto"
                        // gives "fonts/Roboto.ttf". A missing asset throws before setText, so both
                        // the typeface and the item_name title are skipped together.
                        val fontPath = "fonts/" + (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name) + ".ttf"
                        val tf = Typeface.createFromAsset(requireContext().assets, fontPath)
                        _tootlbarHeading!!.setTypeface(tf)
                        _tootlbarHeading!!.setText(
                            NewSharedPreference.getInstance().getString(
                                Constants.item_name
                            )
                        )
                    } catch (e: Exception) {

                    }

                    // The badge background tint parses cart_badge_counter_bg_colour directly,
                    // without Helper.colorcodeverify. A bad value throws to the outer catch and
                    // skips every visibility decision below.
                    val bg =
                        cartMarker!!.getBackground()
                    val wrapDrawable = DrawableCompat.wrap(bg)
                    DrawableCompat.setTint(
                        wrapDrawable,
                        Color.parseColor(
                            (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour)
                                .toString()
                        )
                    )
                    cartMarker!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour).toString()

                            )
                        )
                    )
                    // Bottom-navigation pages hide the back arrow and relateClick, and tint the
                    // hamburger icon with the header secondary colour.
                    _imageBack!!.visibility = View.GONE
                    relateClick!!.visibility = View.GONE
                    _imageHamburger!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    // The hamburger is hidden when the theme has no menu_type, or when the page
                    // was opened from the menu ("FromMenu" is "1"). Otherwise it is shown, and a
                    // failed preference read also shows it.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "" || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == null) {
                        relateHamburger!!.visibility = View.GONE
                    } else {
                        try {
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                                relateHamburger!!.visibility = View.GONE
                            } else {
                                relateHamburger!!.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            relateHamburger!!.visibility = View.VISIBLE
                        }


                    }

                    // The cart needs enable_cart_badge == 1, and service "5" always shows it. For
                    // other services, a zero disable_login_signup_module shows the cart and a
                    // nonzero one with the web-view interface on hides it. With the interface off,
                    // the inner service check cannot pass, so visibility is left as it was.
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                                relateCart!!.visibility = View.VISIBLE
                            } else {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                                            relateCart!!.visibility = View.VISIBLE

                                        }
                                    } else {
                                        relateCart!!.visibility = View.GONE

                                    }
                                } else {
                                    relateCart!!.visibility = View.VISIBLE

                                }
                            }
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {

                    }

                    // Search shows when either the product or the post search flag is 1. Every
                    // other combination, including values other than 0 and 1, hides it.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1 ||
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1
                    ) {
                        relativeSearch!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 &&
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0
                    ) {
                        relativeSearch!!.visibility = View.GONE
                    } else {
                        relativeSearch!!.visibility = View.GONE
                    }

                }
            }
        }catch (exp :Exception){

        }

    }

    /**
     * Wires the views, the back button, the WebView and its clients, reads the bundle and creates
     * the view model. It then takes one of three routes: a bundle with "link" renders its body and
     * returns; a bundle without "link" returns with nothing loaded; a null bundle throws at the
     * containsKey check and falls through to the view-model fetch at the end.
     */
    private fun initViews(view: View) {
        // The activity is kept in mContext because the permission checks and the ad view are
        // created against it.
        mContext = requireActivity()
        webView = view.findViewById<WebView>(R.id.webview_page_details)
        relateCart = view.findViewById<RelativeLayout>(R.id.rl_cart)
        relateHamburger =  view.findViewById<RelativeLayout>(R.id.relate_hamburger)
        relativeSearch = view.findViewById<RelativeLayout>(R.id.rl_search)
        _imageHamburger = view.findViewById<ImageView>(R.id.image_hamburger)
        cartMarker = view.findViewById<TextView>(R.id.cart_counter_product_detail)
        progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_page_details)
        _relativeToolbar = view.findViewById<RelativeLayout>(R.id.relative_toolbar)
        _toolbarwebview = view.findViewById<WebView>(R.id.toolbarwebview)
        relateBack = view.findViewById<RelativeLayout>(R.id.relate_back)
        relateClick = view.findViewById<RelativeLayout>(com.obvomex.baselibrary.R.id.relateClick)
        _imageBack = view.findViewById<ImageView>(R.id.image_back)
        _tootlbarHeading = view.findViewById<TextView>(R.id.tootlbarHeading)
        // The back tap pops the parent back stack, and the host activity finishes if the fragment
        // manager cannot be reached. The "OpenBlog" and "FirstFragment" tags are then looked up
        // and removed on a new transaction, and a missing tag throws and is ignored.
        relateBack!!.setOnClickListener {
            val transaction: FragmentTransaction
            val currentFragment: Fragment?
            val prevFragment: Fragment?
            try {
                val fm = getParentFragmentManager()
                fm.popBackStack()
                transaction = fm.beginTransaction()
                currentFragment = fm.findFragmentByTag("OpenBlog")
                prevFragment = fm.findFragmentByTag("FirstFragment")
            } catch (ex: Exception) {
                (context as Activity).finish()
                return@setOnClickListener
            }
            try {
                transaction.remove(currentFragment!!)
            } catch (e: Exception) {

            }
            try {
                transaction.remove(prevFragment!!)
            } catch (e: Exception) {
            }
        }
        // Page scripts need JavaScript enabled. CustomWebViewClient decides which navigations stay
        // in the WebView.
        webView!!.settings.javaScriptEnabled = true
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.webChromeClient = object : WebChromeClient() {
            // Outside demo mode, the chooser proceeds only when is_enable_camera_permission is 1.
            // Otherwise it returns true without showing any sheet.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                if (!wacApp.IS_DEMO){
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_camera_permission == 1){

                    }else{
                        return true
                    }
                }
                // A callback left over from an earlier chooser is answered with null before the
                // new one is stored. onActivityResult later answers the stored one.
                if (mFilePathCallback != null) {
                    mFilePathCallback!!.onReceiveValue(null)
                }
                mFilePathCallback = filePathCallback
                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                // Requests camera and storage permissions with code 111 every time the chooser
                // opens. The sheet is shown at once, without waiting for the user's answer.
                setupPermissions()

                // The bottom sheet offers four sources. Each one starts an activity with a request
                // code that onActivityResult maps back: camera 1, photo or video pick 2, document
                // 3.
                val dialog = BottomSheetDialog(requireContext())
                dialog.setContentView(R.layout.dialog_permission)

                val tv_takephoto = dialog.findViewById<LinearLayout>(R.id.ll_takephoto)
                val tv_choose_frophoto = dialog.findViewById<LinearLayout>(R.id.ll_choosephoto)
                val ll_choos_file = dialog.findViewById<LinearLayout>(R.id.ll_choosefile)
                val ll_choose_video = dialog.findViewById<LinearLayout>(R.id.ll_choosevideo)
                val iv_cross = dialog.findViewById<ImageView>(R.id.iv_cross)

                tv_takephoto!!.setOnClickListener(View.OnClickListener {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    try {
                        // When no camera app exists, the ActivityNotFoundException is swallowed
                        // and the sheet is still dismissed. The stored callback stays pending.
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                    } catch (e: ActivityNotFoundException) {
                    }
                    dialog.dismiss()
                })
                tv_choose_frophoto!!.setOnClickListener(View.OnClickListener {
                    try {
                        val photoPickerIntent = Intent(Intent.ACTION_PICK)
                        photoPickerIntent.type = "image/*"
                        startActivityForResult(photoPickerIntent, 2)
                        // Dismissal sits inside the try, so if the pick cannot start, the sheet
                        // stays open.
                        dialog.dismiss()
                    } catch (e: Exception) {
                    }
                })
                ll_choose_video!!.setOnClickListener(View.OnClickListener {
                    try {
                        val photoPickerIntent = Intent(Intent.ACTION_PICK)
                        photoPickerIntent.type = "video/*"
                        startActivityForResult(photoPickerIntent, 2)
                        dialog.dismiss()
                    } catch (e: Exception) {
                    }
                })
                ll_choos_file!!.setOnClickListener(View.OnClickListener {
                    try {
                        val takeFileIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        takeFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                        takeFileIntent.type = "*/*"
                        startActivityForResult(takeFileIntent, REQUEST_CODE)
                        dialog.dismiss()
                    } catch (e: Exception) {
                    }
                })
                // Closing the sheet does not answer mFilePathCallback. The callback is answered
                // with null the next time the chooser opens.
                iv_cross!!.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
                // Returning true tells the WebView that this client owns filePathCallback.
                return true
            }


            // The prompt is handled only when is_enable_location_permission is 1. If fine location
            // is already granted, the origin is allowed at once without being remembered (retain
            // is false). Otherwise the origin and callback are parked and code 112 is requested.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_location_permission == 1) {
                    // Clearing the previous origin and callback first keeps a stale prompt from
                    // being answered by this request's result.
                    mGeoLocationRequestOrigin = null
                    mGeoLocationCallback = null

                    if (ContextCompat.checkSelfPermission(
                            mContext, Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {

                        // Both rationale branches do the same thing: park the origin and callback,
                        // then request with 112 so onRequestPermissionsResult can answer the
                        // prompt.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                mContext as Activity,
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
                            // permission not granted,
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                112
                            )
                        }
                    } else {
                        // permission already granted, update the  location status
                        callback!!.invoke(origin, true, false)
                    }
                }
            }

            // When the microphone flag is not 1, the request goes to the default handler. When it
            // is 1, the request is parked and each audio-capture resource goes through
            // askForPermission with code 113. Other resources in the same request are neither
            // granted nor denied here.
            override fun onPermissionRequest(request: PermissionRequest?) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_microphone_permission != 1) {
                    super.onPermissionRequest(request)
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_microphone_permission == 1) {
                    mPermissionRequest = request
                    for (permission in request!!.resources) {
                        when (permission) {
                            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                                askForPermission(
                                    request.origin.toString(),
                                    Manifest.permission.RECORD_AUDIO,
                                    113
                                )
                            }
                        }
                    }
                }

                //contact permission
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_contacts_permission == 1) {
                    // With contacts enabled, the same request object is parked again.
                    // READ_CONTACTS is requested with code 5, through the fragment when a
                    // rationale should be shown and through the activity otherwise.
                    mPermissionRequest = request
                    if (ContextCompat.checkSelfPermission(
                            mContext,
                            Manifest.permission.READ_CONTACTS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                mContext as Activity,
                                Manifest.permission.READ_CONTACTS
                            )
                        ) {

                            requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )

                        } else {
                            ActivityCompat.requestPermissions(
                                mContext as Activity,
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )

                        }
                    }
                }


            }

        }
        // Downloads are not fetched inside the WebView. The URL is handed to whatever app handles
        // ACTION_VIEW for it.
        webView!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> //for downloading file
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(i)
        }
        try {
            // The activity intent's "extra" bundle takes priority over the fragment arguments. A
            // failure here leaves bundle null, which later selects the view-model route.
            bundle = requireActivity().intent.getBundleExtra("extra")
            if (bundle == null) {
                bundle = this.arguments
            }
        } catch (e: Exception) {

        }

        // Scoped to this fragment, so the fetched page data lives as long as the fragment does.
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        try {
            // A bundle without "link" returns here with the WebView empty and no fetch started. A
            // null bundle throws and is caught at the end of this block.
            if (!bundle!!.containsKey("link")) {
                return
            }
            try {
                // A banner ad is added only when page_or_blog_detail_page_toggle is 1. Only the
                // first ad entry is used: its ad_position "top" or "bottom" picks the container,
                // and any other value adds nothing. An empty list throws and is caught below.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                    val is_enable_adds: Int? =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_toggle
                    if (is_enable_adds == 1) {
                        val banner_position: String? =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                0
                            ).ad_position
                        if (banner_position == "top") {
                            val adView = AdView(mContext)
                            adView.setAdSize(AdSize.BANNER)
                            adView.adUnitId =
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                    0
                                ).ad_unit_id!!
                            val adContainer = view.findViewById(R.id.adViewTop) as RelativeLayout
                            adContainer.addView(adView)
                            val adRequest: AdRequest = AdRequest.Builder().build()
                            adView.loadAd(adRequest)

                        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                0
                            ).ad_position == "bottom"
                        ) {
                            val adView = AdView(mContext)
                            adView.setAdSize(AdSize.BANNER)
                            adView.adUnitId = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!!.get(
                                0
                            ).ad_unit_id!!
                            val adContainer = view.findViewById(R.id.adViewBottom) as RelativeLayout
                            adContainer.addView(adView)
                            val adRequest: AdRequest = AdRequest.Builder().build()
                            adView.loadAd(adRequest)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }



            try {
                // When "body" is missing, the !! throws before the assignment, so bodydata keeps
                // "". When returnsubstring throws, bodydata keeps the full, unstripped body.
                bodydata = bundle!!.getString("body")!!
                var value = returnsubstring(bodydata!!)
                for (item in value) {
                    // Every segment found is removed wherever it appears. For example, "Hi
                    // [gallery id=1] there" becomes "Hi  there".
                    bodydata = bodydata!!.replace(item, "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                progressBar!!.visibility = View.GONE
                webView!!.setVisibility(View.VISIBLE)
                bundle!!.getString("date")
                if (!bundle!!.getString("date")!!.isBlank()) {
                    Helper.ChangeDateToString(
                        bundle!!.getString("date")!!.replace(
                            "T",
                            " "
                        )
                    )
                }
                var title = ""
                val displayMetrics = DisplayMetrics()
                requireActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics)

                // The video width is one third of the screen minus 10 px; a 1080 px wide screen
                // gives 1080 / 3 - 10 = 350 px. The body font size is 7 dp converted to pixels by
                // Helper.getPixelsForDp.
                val width = displayMetrics.widthPixels / 3 - 10
                val pixel = Helper.getPixelsForDp(resources, 7)

                try {
                    // The template caps images, tables, iframes and divs at the container width,
                    // removes link underlines and loads the font from app assets. It then emits
                    // the bundle's "slug" as an h3 heading followed by the cleaned body.
                    title = "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:" + width + "px !important;}a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}" +
                            "image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + pixel + "px !important;margin:20px;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body><h3 class=\"entry-title\">" + bundle!!.getString("slug") + "</h3><div class=\"bodydata\">" + bodydata + "</div></body></html>"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An empty base URL is passed, so relative links in the body have no page origin
                // to resolve against.
                webView!!.loadDataWithBaseURL("", title, "text/html", "UTF-8", null)
                Log.e("AfterLoadUrl",title)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This return keeps the bundle route from falling into the view-model route below.
            return
        } catch (e: Exception) {

        }

        // No usable bundle: show the stored item title and load the page content
        webView!!.setVisibility(View.GONE)
        // Starts as two newlines plus the stored item_title. On this route the bundle is null, so
        // the bundle!! inside the template throws, and the raw title text is what gets loaded.
        var title = "\n\n" + NewSharedPreference.getInstance()
            .getString(Constants.item_title)

        val displayMetrics = DisplayMetrics()
        requireActivity().getWindowManager().getDefaultDisplay()
            .getMetrics(displayMetrics)

        // The same sizing as the bundle route: a third of the screen width minus 10 px for video,
        // and 7 dp for text.
        val width = displayMetrics.widthPixels / 3 - 10
        val pixel = Helper.getPixelsForDp(resources, 7)
        try {
            title = "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:" + width + "px !important;}a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + pixel + "px !important;margin:20px;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body><h3 class=\"entry-title\">" + bundle!!.getString("slug") + "</h3><div class=\"bodydata\">" + title + "</div></body></html>"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webView!!.loadDataWithBaseURL("", title, "text/html", "UTF-8", null)
        // The fetch query is built from the stored item id, so id "42" gives "include[]=42". The
        // WebView is hidden until onPageFinished shows it again.
        observePagesData("include[]=" + NewSharedPreference.getInstance()
            .getString(Constants.itemId))
    }

    /**
     * Requests permission only when it is missing and no rationale is due. When a rationale should
     * be shown, nothing is requested. When the permission is already held, the parked web request
     * is granted immediately.
     */
    fun askForPermission(
        origin: String,
        permission: String,
        requestCode: Int
    ) {
        Log.d("WebView", "inside askForPermission for" + origin + "with" + permission)
        if (ContextCompat.checkSelfPermission(
                mContext,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity, permission
                )
            ) {
                requestPermissions(
                    arrayOf(permission),
                    requestCode
                )
            }
        } else {

            // permission already granted
            grantAudioCapture()
        }
    }

    /**
     * Grants only RESOURCE_AUDIO_CAPTURE, and only when the parked request contains it and
     * RECORD_AUDIO is held. In every other case the request is left unanswered.
     */
    private fun grantAudioCapture() {
        val request = mPermissionRequest ?: return
        if (request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) &&
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed. It takes precedence over
        // the activity's default back handling.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // For bottom-navigation pages the flag is cleared before the activity
                    // finishes, so the next screen does not inherit it. Other pages pop the parent
                    // back stack and look up the tagged fragments.
                    if (NewSharedPreference.getInstance()
                            .getString("FromBottom") == "1"
                    ) {
                        NewSharedPreference
                            .getInstance().putString("FromBottom", "")
                        requireActivity().finish()
                    } else {
                        val fm = parentFragmentManager
                        fm.popBackStack()
                        val transaction = fm.beginTransaction()
                        val currentFragment = fm.findFragmentByTag("OpenBlog")
                        val prevFragment = fm.findFragmentByTag("FirstFragment")
                        try {
                            transaction.remove(currentFragment!!)
                        } catch (e: Exception) {

                        }

                        // A missing "FirstFragment" makes this !! throw into the outer catch,
                        // which ignores it after the pop has already happened.
                        transaction.remove(prevFragment!!)
                    }
                }catch (exp:Exception){

                }
            }
        })
    }
    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until
     * onActivityResult answers it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mCameraPhotoPath: String? = null
    /**
     * The origin and callback of the last geolocation prompt, kept until the result for code 112
     * arrives.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * The last web permission request from the page, used by grantAudioCapture.
     */
    private var mPermissionRequest: PermissionRequest? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_customer_page_details, container, false)
    }

    /**
     * Turns the chosen item into the array that the file-chooser callback expects. A cancelled
     * pick leaves results null, and the page receives null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var results: Array<Uri>? = null
        // The camera result carries only the thumbnail Bitmap in extras "data". It is inserted
        // into MediaStore by getImageUri, and the returned URI is passed back to the page.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                val extras = data!!.extras

                val imageBitmap = extras!!["data"] as Bitmap
                val pathoffile =
                    getImageUri(requireContext(), imageBitmap)
                Log.d("str", pathoffile.toString())
                results = arrayOf(
                    Uri.parse(pathoffile.toString())
                )
            }
        }

        // A document or a gallery pick returns its URI in data.data, which is passed on as a
        // one-element array.
        if (requestCode == REQUEST_CODE) {
            if (null == data) {
                // If there is not data, then we may have taken a photo
                if (mCameraPhotoPath != null) {
                    results = arrayOf(Uri.parse(mCameraPhotoPath))
                }
            } else {
                val dataString = data.data!!.toString()
                results = arrayOf(Uri.parse(dataString))
            }
        }
        if (requestCode == 2) {
            if (null == data) {
                // If there is not data, then we may have taken a photo
                if (mCameraPhotoPath != null) {
                    results = arrayOf(Uri.parse(mCameraPhotoPath))
                }
            } else {
                val dataString = data.data!!.toString()
                results = arrayOf(Uri.parse(dataString))
            }
        }
        // The callback is always answered and then cleared, so each chooser gets a single answer.
        // This needs a pending callback: a result that arrives without one throws here.
        mFilePathCallback!!.onReceiveValue(results)
        mFilePathCallback = null
    }

    /**
     * Routes by request code. 111 reads the camera result without acting on it. 112 answers the
     * parked geolocation prompt with allow or deny, without retaining it. 113 and the contacts
     * code both call grantAudioCapture.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111) {
            if (grantResults.isNotEmpty()) {
                val camera = grantResults[0]
            }
        } else if (requestCode == 112) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A null callback, such as a prompt already cleared, makes both invocations do
                // nothing.
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, true, false)
            } else {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, false, false)
            }
        } else if (requestCode == 113) {
            try {
                Log.d("WebView", "PERMISSION FOR AUDIO")
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // user has allowed this permission
                    grantAudioCapture()
                }
            } catch (e: Exception) {
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // user has allowed this permission
                grantAudioCapture()
            }
        }
    }


    /**
     * Logs page starts, reveals the WebView when a load finishes, and decides which tapped URLs
     * stay in the WebView.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageStarted(webview: WebView, url: String, favicon: Bitmap?) {
            Log.e(
                "URL_STARTED5",
                url
            )
        }

        /**
         * This is what makes the WebView visible again after observePagesData or the empty-content
         * route hides it before loading.
         */
        override fun onPageFinished(view: WebView, url: String) {
            view.setVisibility(View.VISIBLE)
            super.onPageFinished(view, url)
        }

        /**
         * The string overload keeps every URL out of the WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.e("URL_OVERRIDE", "String" + url)
            return true
        }

        /**
         * Checks run in order. URLs on the two named hosts open externally. http(s) URLs open a
         * blog-details fragment. intent: URLs load their browser_fallback_url in the WebView.
         * tel:, mailto: and sms: launch the matching app and finish the host activity. Anything
         * else is blocked by returning true.
         */
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("URL_OVERRIDE", "Request" + request.url)

            // Because contains matches anywhere in the URL, a URL that merely mentions either host
            // in its path or query also opens externally.
            if (request.url.toString()
                    .contains("youtube.com") == true || request.url.toString()
                    .contains("whatsapp.com") == true
            ) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())))
                }catch (exp :Exception){

                }
                return true
            } else
                if (request.url.toString().startsWith("http")) {
                    try {
                        // The WebView stops loading, "isBottom" is set to "10", and
                        // CustomerBlogDetailsCustomFragment is added with the URL as its "link",
                        // tagged "FirstFragment" so the back handlers can find it.
                        webView!!.stopLoading()
                        NewSharedPreference.getInstance().putString("isBottom", "10")
                        val bundle = Bundle()
                        bundle.putString("link", request.url.toString())
                        val fragobj = CustomerBlogDetailsCustomFragment()
                        val fragobj1 = CustomerPageDetailsFragment()
                        val transaction = fragmentManager!!.beginTransaction()
                        fragobj.arguments = bundle
                        val count: Int = fragmentManager?.backStackEntryCount!!
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragobj, "FirstFragment")
                        transaction.addToBackStack(null)
                        transaction.commit()
                    } catch (exp: Exception) {

                    }
                    _openState = 2
                    // Returning false lets the WebView continue loading the URL itself while the
                    // new fragment is added on top.
                    return false

                } else if (request.url.toString().startsWith("intent:")) {
                    try {
                        val intent =
                            Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            // Loading the fallback in the same WebView replaces the intent: URL,
                            // which the WebView itself does not open. An intent without a fallback
                            // falls through to the scheme checks and is blocked.
                            webview.loadUrl(fallbackUrl)
                            return true
                        }
                    } catch (e: URISyntaxException) {
                        //not an intent uri
                    }
                }
            // The scheme is stripped and re-added, so "tel:12345" dials "tel:12345". The host
            // activity finishes after the dialer starts, and a missing dialer leaves it open.
            if (request.url.toString().startsWith("tel:")) {
                try {
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                    startActivity(callIntent)
                    (context as Activity).finish()
                } catch (e: android.content.ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } else if (request.url.toString().startsWith("mailto:")) {
                try {
                    val emailIntent = Intent(Intent.ACTION_VIEW)
                    emailIntent.data =
                        Uri.parse("mailto:" + request.url.toString().replace("mailto:", ""))
                    startActivity(emailIntent)
                    (context as Activity).finish()
                } catch (e: android.content.ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } else if (request.url.toString().startsWith("sms:")) {
                try {
                    val smsIntent = Intent(Intent.ACTION_VIEW)
                    smsIntent.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                    startActivity(smsIntent)
                    (context as Activity).finish()
                } catch (e: android.content.ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            // Every non-http URL that reaches here is kept out of the WebView, whether or not an
            // app was launched.
            return true
        }
    }

    /**
     * Hides the WebView, starts the fetch, and observes three LiveData streams with
     * viewLifecycleOwner so the observers end with the view. Any non-null error hides the progress
     * bar. Any non-null loading value, true or false, shows it. Results are rendered only after
     * they arrive.
     */
    private fun observePagesData(value_: String) {
        webView!!.setVisibility(View.GONE)

        viewModel.fetchPageData(value_)
        viewModel.loadError.observe(viewLifecycleOwner) { isError ->
            if (isError == null) {
                return@observe
            } else {
                progressBar!!.visibility = View.GONE
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == null) {
                return@observe
            } else {
                progressBar!!.visibility = View.VISIBLE
            }
        }
        viewModel.pagesDataResponseModel.observe(viewLifecycleOwner) { results ->
            progressBar!!.visibility = View.GONE
            webView!!.setVisibility(View.VISIBLE)

            var rendered: String? = null
            var html = ""
            var title = ""
            try {
                webView!!.setVisibility(View.VISIBLE)
                try {
                    bundle!!.getString("date")
                    if (!bundle!!.getString("date")!!.isBlank()) {
                        Helper.ChangeDateToString(
                            bundle!!.getString("date")!!.replace(
                                "T",
                                " "
                            )
                        )
                    }
                } catch (e: Exception) {

                }
                // Only the first result is used; an empty list throws into the outer catch and
                // nothing is rendered. An empty rendered body takes the heading from the bundle's
                // "slug", and a non-empty one takes it from the post title. A failure in either
                // heading route leaves the heading "".
                rendered = results[0].content!!.rendered
                html = try {
                    if (rendered == "") {
                        getContent = results[0].content!!.rendered.toString()
                        Log.e("Content", results.toString())
                        bundle!!.getString("slug")!!
                    } else {
                        getContent = results[0].content!!.rendered.toString()
                        Log.e("Content", results.toString())
                        results[0].title!!.rendered.toString()
                    }
                } catch (e: Exception) {
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@observe
            }

            try {
                val displayMetrics = DisplayMetrics()
                requireActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics)

                val width = displayMetrics.widthPixels / 3 - 10

                // The body font here is 6 dp, one step smaller than the 7 dp used on the bundle
                // and fallback routes. The rendered HTML goes in unstripped.
                val pixel = Helper.getPixelsForDp(resources, 6)
                title = "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:" + width + "px !important;}a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}" +
                        "image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + pixel + "px !important;margin:20px;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body><h3 class=\"entry-title\">" + html + "</h3><div class=\"bodydata\">" + rendered + "</div></body></html>"
                webView!!.loadDataWithBaseURL("", title, "text/html", "UTF-8", null)
            } catch (e: Exception) {
                e.printStackTrace()
                return@observe
            }

            try {
                // When the page has no content, the WebView is hidden and reloaded with the stored
                // item_title as the body under the slug heading, and onPageFinished shows it
                // again. With a null bundle, the slug lookup throws, and the raw title text is
                // loaded instead.
                if (rendered == "") {
                    webView!!.setVisibility(View.GONE)
                    var title = "\n\n" + NewSharedPreference.getInstance()
                        .getString(Constants.item_title)

                    val displayMetrics = DisplayMetrics()
                    requireActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(displayMetrics)

                    val width = displayMetrics.widthPixels / 3 - 10
                    val pixel = Helper.getPixelsForDp(resources, 7)
                    try {
                        title = "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:" + width + "px !important;}a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}" +
                                "image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + pixel + "px !important;margin:20px;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head><body><h3 class=\"entry-title\">" + bundle!!.getString(
                            "slug"
                        ) + "</h3><div class=\"bodydata\">" + title + "</div></body></html>"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    webView!!.loadDataWithBaseURL("", title, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {

            }

        }


    }


    /**
     * Records every '[' and ']' position, pairs the i-th opener with the i-th closer, and returns
     * each inclusive substring. For "a[b]c[d]", openers [1,5] and closers [3,7] give "[b]" and
     * "[d]". Empty input gives an empty list.
     */
    fun returnsubstring(bodydata: String): ArrayList<String> {

        var indexOfAll = arrayListOf<Int>()
        var indexOfAll1 = arrayListOf<Int>()
        var value = arrayListOf<String>()

        for (i in 0..bodydata.length - 1) {
            val strs: Char = bodydata.get(i)
            if (strs.toString() == "[") {
                indexOfAll.add(i)
            } else if (strs.toString() == "]") {
                indexOfAll1.add(i)
            }
        }
        // Looping over the smaller count keeps both index lists in range, and extra unmatched
        // brackets are ignored. When a ']' comes before the '[' it is paired with, start exceeds
        // end and substring throws.
        if (indexOfAll.size > indexOfAll1.size) {
            for (i in 0..indexOfAll1.size - 1) {
                val start = indexOfAll.get(i)
                val end = indexOfAll1.get(i) + 1
                value.add(bodydata.substring(start, end))
            }
        } else {
            for (i in 0..indexOfAll.size - 1) {
                val start = indexOfAll.get(i)
                val end = indexOfAll1.get(i) + 1
                value.add(bodydata.substring(start, end))
            }
        }
        return value

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // The WebView's back-forward state is written into the fragment's saved state. A
            // missing WebView is ignored.
            webView!!.saveState(outState)
        }catch (exp:Exception){

        }
    }
    /**
     * Writes the camera thumbnail into MediaStore and parses the returned string into the URI
     * handed to the file chooser.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Uses request code 111, which onRequestPermissionsResult reads without further action.
     */
    fun setupPermissions() {
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 111
        )
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the state to 1, undoing the 2 set when an http link opened a new
        // fragment.
        _openState = 1
        Log.e("openstate","5")
    }



}

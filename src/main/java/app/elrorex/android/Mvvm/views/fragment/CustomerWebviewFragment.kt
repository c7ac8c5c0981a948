/*
 * Shows one web address in a WebView inside the NewMainActivity host, with the toolbar, banner
 * ads, permissions and link routing driven by the selected store's settings in
 * NewSharedPreference. onCreate registers back handling. onCreateView reads the "url" argument and
 * the display flags and adds the ads, then onViewCreated runs initViews, which configures the
 * WebView and its clients and starts the load, before setUiColor, which needs the views initViews
 * assigns. CustomWebViewClient decides where each clicked link goes and, once a page finishes,
 * injects scripts that hide the parts of the page the settings switch off. The file chooser keeps
 * its callback in mFilePathCallback until onActivityResult, and permission prompts keep
 * mGeoLocationCallback or mPermissionRequest until onRequestPermissionsResult grants them.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.elrorex.android.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import android.graphics.Color
import android.util.TypedValue
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Message
import android.provider.MediaStore
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import java.net.URI
import java.net.URISyntaxException
import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Environment
import android.webkit.CookieSyncManager
import android.webkit.URLUtil
import android.widget.PopupMenu
import android.widget.Toast
import app.elrorex.android.Utils.Const
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.Cookie
import android.content.ContentValues
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import android.webkit.WebViewClient
import android.webkit.WebResourceRequest
import androidx.fragment.app.FragmentTransaction
import java.util.HashMap

/**
 * A fragment that wraps one WebView plus its own toolbar; most behaviour is configured at view
 * creation and then driven by WebView callbacks.
 */
class CustomerWebviewFragment : Fragment() {

    /**
     * Assigned in initViews; most handlers dereference it with !!, so a click or callback that
     * arrives before initViews has run throws.
     */
    var customWebview: WebView? = null
    /**
     * Page address taken from the "url" argument; shouldOverrideUrlLoading may append "/" to it,
     * and the reload, share, copy and open-in-browser actions all use this value rather than the
     * page currently shown.
     */
    var myValue: String? = null
    /**
     * Origin and callback of a geolocation prompt that is waiting on the system dialog;
     * onRequestPermissionsResult answers it under request code 112.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Last address passed to shouldOverrideUrlLoading(WebResourceRequest); while it is still
     * empty, the refresh menu item falls back to myValue.
     */
    var currentUrl: String = ""
    /**
     * Set in initViews; onMoreClick and askForPermission read it, so both need initViews to have
     * run first.
     */
    private lateinit var mContext: Context

    //for bottom sheet
    lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Held in a field so that onStop removes the same listener instance that onStart added.
     */
    private var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Comma-separated class and id lists that onPageFinished hides; an empty string turns each
     * kind of hiding off.
     */
    var elementbyclass = ""
    var elementbyid = ""

    /**
     * WebView permission request waiting on a system dialog; granted later in
     * onRequestPermissionsResult (codes 113, 114 and 5) or at once by askForPermission.
     */
    private var mPermissionRequest: PermissionRequest? = null

    private lateinit var tvToolbarHeading: TextView

    /**
     * Assigned in initViews and read in onPageFinished, which dereferences it with !!.
     */
    private var cookieManager: CookieManager? = null

    /**
     * Filled by setUiColor from the selected store's theme.
     */
    var baseStyle: BaseStyle? = null

    var customViewContainer: FrameLayout? = null

    //Home Url
    var home_url: String = ""
    /**
     * Digit string taken from show_app_header_bool; initViews compares it to "0" to pick the
     * compact toolbar, and it is passed on to the details fragment for other hosts.
     */
    var home_header: String = ""

    //Header || Side Bar | Footer  Preference
    var showwebsiteheader: String = ""
    /**
     * Each holds "0" when the matching part of the website should be removed after the page loads,
     * or an empty string when the setting could not be read.
     */
    var showSideBar: String = ""
    var showwebsitefooter: String = ""

    /*Relative Layout */
    private lateinit var llNoInternet: RelativeLayout

    private lateinit var bottomLayout: LinearLayout

    /**
     * 1 enables the cookie log in onPageFinished; any failure while reading the setting leaves 0.
     */
    var remember_cookies_bool: Int = 0

    /**
     * 1 turns on pinch zoom with the on-screen zoom buttons hidden; any other value turns zoom
     * off.
     */
    var enable_pinch_to_zoom_bool: Int? = 0

    private lateinit var rlFragment: RelativeLayout
    private lateinit var rlToolbar: RelativeLayout

    private lateinit var ivHamburger: ImageView
    private lateinit var ivMoreOptions: ImageView
    private lateinit var wvToolbar: WebView

    var relateOptions: RelativeLayout? = null
    var relateRefresh: RelativeLayout? = null
    var relateBackArrow: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relateClick: RelativeLayout? = null
    private lateinit var viewProfile: View

    /*For Tab Option */
    private lateinit var rlForwardBackwardWebview: RelativeLayout
    private lateinit var rlForwardWebview: RelativeLayout
    private lateinit var rlBackwardWebview: RelativeLayout
    private lateinit var ivForwardWebview: ImageView
    private lateinit var ivBackwardWebview: ImageView


    //Progress bars
    var progress: ProgressBar? = null

    //File upload variables
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Read by onActivityResult when a REQUEST_CODE result comes back without an Intent.
     */
    private var mCameraPhotoPath: String? = null

    //Swipe Refresh State
    var _swipeRefresh: SwipeRefreshLayout? = null

    //Root View
    private var mRootView: View? = null

    //Scroll View
    private var nested: NestedScrollView? = null

    //Arrow in portal
    var imageBackArrow: ImageView? = null
    var imageRefresh: ImageView? = null

    /**
     * Camera capture returns under 1; video capture, gallery pick and document pick all return
     * under 2, and onActivityResult branches on these codes.
     */
    val REQUEST_IMAGE_CAPTURE: Int = 1
    val REQUEST_CODE: Int = 2

    companion object {
        /**
         * Returns an instance with no arguments; onCreateView reads the page address from a "url"
         * argument, so a bundle has to be set before the view is created for any page to load.
         */
        fun newInstance(): Fragment {
            return CustomerWebviewFragment()
        }
    }

    /**
     * Request code used for the contacts permission in both onPermissionRequest and
     * onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_READ_CONTACTS: Int = 5

    /**
     * The back callback is bound to this fragment's lifecycle, so the dispatcher uses it only
     * while the fragment is started and drops it once the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back goes through the web history first; otherwise clear the page title and close the activity
        activity?.onBackPressedDispatcher?.addCallback(this@CustomerWebviewFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // When customWebview is still null the !! throws, the outer catch prints
                        // it and the back press does nothing.
                        if (customWebview!!.canGoBack()) {
                            customWebview!!.goBack()
                        } else {
                            try {
                                // The stored page title is cleared before the activity closes.
                                NewSharedPreference.getInstance().putString("pageTitle", "")
                                requireActivity().finish()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

  /**
   * Each settings chain sits in its own try, so a missing field along one chain falls back to an
   * empty string without affecting the other flags.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Marks in shared preferences that this web view screen has been created.
    NewSharedPreference.getInstance().putString("isValue", "1")

    val fm: FragmentManager = requireActivity().supportFragmentManager
    fm.findFragmentByTag("testtag")

    val getValue: Bundle? = this.arguments
    try {
      // This shares a try with home_header, so a missing arguments bundle throws here, leaves
      // myValue null and also sets home_header to an empty string.
      myValue = getValue!!.getString("url")
      // toInt().toString() turns the setting into a plain digit string such as "0", which
      // initViews compares as text.
      home_header = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_app_header_bool!!.toInt().toString()
      Log.e("home header",home_header)
    } catch (e: java.lang.Exception){
      home_header = ""
    }

    try {
      // "0" makes onPageFinished run the header removal scripts.
      showwebsiteheader = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_header_bool!!.toInt().toString()
      Log.e("show website header",showwebsiteheader)
    } catch (e: java.lang.Exception){
      showwebsiteheader = ""
    }

    try {
      showSideBar = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_sidebar_bool!!.toInt().toString()
    } catch (e: java.lang.Exception){
      showSideBar = ""
    }

    try {
      showwebsitefooter = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_footer_bool!!.toInt().toString()
      Log.e("show website footer",showwebsitefooter)
    } catch (e: java.lang.Exception){
      showwebsitefooter = ""
    }

    try {
      // Candidate class list from the arguments; it is replaced at once by the stored setting
      // below.
      elementbyclass = getValue!!.getString("elementbyclass")
      Log.e("element by class",elementbyclass.toString())
    } catch (e: java.lang.Exception){
      elementbyclass = ""
    }
    // The stored web view settings take precedence over the fragment arguments
    try {
      // When the stored field is missing, the catch sets an empty string, which discards the
      // argument value read above and switches class hiding off.
      elementbyclass = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_class!!.toString()
      Log.e("element by class", elementbyclass.toString())
    } catch (e: java.lang.Exception){
      elementbyclass = ""
    }

    try {
      // Id list from the arguments, which the stored setting below overwrites in the same way as
      // the class list.
      elementbyid = getValue!!.getString("elementbyid")
      Log.e("element by id",elementbyid.toString())
    } catch (e: java.lang.Exception){
      elementbyid = ""
    }
    try {
      // A missing stored field leaves an empty string here too, so no id hiding runs.
      elementbyid = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_id!!.toString()
      Log.e("element by id", elementbyid.toString())
    } catch (e: java.lang.Exception){
      elementbyid = ""
    }

    try {
      // Any null or failure along the chain lands in the catch and leaves 0, which onPageFinished
      // treats as off.
      remember_cookies_bool = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.remember_cookies_bool!!.toInt()
      if(remember_cookies_bool.toString().isEmpty()) {
        remember_cookies_bool=0
      }
    } catch (e: Exception) {
      remember_cookies_bool=0
    }


    // The root view is kept in mRootView so the ad containers below can be found before the view
    // is returned.
    mRootView = inflater.inflate(R.layout.fragment_customer_webview, container, false)

    try {
      requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
      requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
    } catch (e:java.lang.Exception) {
      e.printStackTrace()
    }
    // Nothing to do once the ads SDK has finished initializing
    MobileAds.initialize(requireContext()) {
    }
    try{
      // Only the first entry of web_view_ads is used: position "bottom" puts a banner in
      // adViewBottom, "top" puts it in adViewTop, and any other value adds none; an empty list or
      // a null along the chain throws, which is logged as "add crash".
      if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
        if ((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.web_view_ads!!.get(
            0
          ).ad_position).equals(
            "bottom"
          )
        ) {
          Log.e("AddView", "2")
          // A fresh banner AdView is built from that entry's ad_unit_id, which must be set before
          // loadAd.
          val adView = AdView(requireContext())
          adView.setAdSize(AdSize.BANNER)
          adView.setAdUnitId((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.web_view_ads!!.get(
            0
          ).ad_unit_id!!))
          // The banner is attached to its container before the ad request is sent.
          mRootView!!.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
          val adRequest = AdRequest.Builder().build()
          adView.loadAd(adRequest)
        }
        if ((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.web_view_ads!!.get(
            0
          ).ad_position).equals("top")
        ) {
          Log.e("AddView", "1")
          val adView = AdView(requireContext())
          adView.setAdSize(AdSize.BANNER)
          adView.setAdUnitId((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.web_view_ads!!.get(
            0
          ).ad_unit_id!!))
          mRootView!!.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
          val adRequest = AdRequest.Builder().build()
          adView.loadAd(adRequest)
        }
      }
    }  catch (e:java.lang.Exception){
      Log.e("add crash", "1")
    }
    return mRootView
  }

  /**
   * JavaScript is switched on inside initViews, which is why this method carries the lint
   * suppression.
   */
  @SuppressLint("SetJavaScriptEnabled")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Log.e("DummyClass", "CustomerWebviewFragment.kt")
    try {
      _swipeRefresh = view.findViewById(R.id._swipeRefreshpost)
      // Pull-to-refresh starts off; the scroll listener added in onStart turns it on only while
      // the page is at its top.
      _swipeRefresh!!.setEnabled(false)
      // A failure inside initViews is printed here, and setUiColor still runs afterwards.
      initViews(view)
      Log.e("WebviewMain","1")
    }
    catch (e:java.lang.Exception) {
      e.printStackTrace()
    }
    // Must run after initViews, because it reads lateinit views that initViews assigns.
    setUiColor()
  }

    /**
     * Colours the toolbar from the theme's base_style: the header primary colour for the
     * background and the header secondary colour for the heading text and the six toolbar icons,
     * each section falling back to the plain colour field when its object data is missing or
     * fails.
     */
    fun setUiColor() {
        try {

            // A failure here skips both colour sections and goes straight to the outer catch,
            // though the padding step at the end still runs.
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style

            //[START] PORTAL MODE
            try {
                // Empty portal_data means the plain header colour is used; otherwise portal_data
                // becomes a CSS background drawn by the toolbar WebView.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.length == 0) {
                    rlToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                } else {
                    // portal_data is placed as the CSS background value of a body tag, and that
                    // tag is wrapped in a second html and body pair below.
                    val header_primary_color_object: String = baseStyle!!.header_primary_color_object!!.portal_data!!
                    val color_header_primary_color_object =
                        "<body style=\"background:" + "" + header_primary_color_object + "" + ";</body>"

                    // The small toolbar WebView is shown only in this portal case.
                    wvToolbar.visibility = View.VISIBLE
                    // add html to build a html content and load to webview
                    val html = ("<html><body>"
                            + color_header_primary_color_object
                            + "<p style=\"color:green;\"></p>\n"
                            + "</body></html>")

                    wvToolbar.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {

                // On any failure in the portal branch, the plain header_primary_color is applied
                // instead, and a second failure only prints its stack trace.
                try {
                    rlToolbar.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } catch (e1: java.lang.Exception) {
                    try {
                        e1.printStackTrace()
                    } catch (e2: java.lang.Exception) {

                        try {
                            rlToolbar.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        baseStyle?.header_primary_color
                                    )
                                )
                            )

                        } catch (e3: java.lang.Exception) {
                            try {
                                e3.printStackTrace()
                            } catch (exception2: java.lang.Exception) {
                                throw exception2
                            }
                        }
                    }
                }

            }
            //[END] PORTAL MODE

            // [START] HEADER SECONDARY COLOR
            try {
                // An empty or missing hex on the first colour entry means the plain
                // header_secondary_color is used; otherwise the colour is built from that entry's
                // alpha and hex.
                if (baseStyle?.header_secondary_color_object!!.app_data?.colors!!.get(
                        0
                    ).hex.isNullOrEmpty()) {

                    // Default header color
                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvToolbarHeading
                    )

                    // The same tint goes to the back arrow, options, refresh, hamburger and both
                    // history icons; imageBackArrow and imageRefresh must already be assigned or
                    // the !! throws into the fallback.
                    Utils.setImageTint(
                        baseStyle!!.header_secondary_color,
                        imageBackArrow!!,
                        ivMoreOptions,
                        imageRefresh!!,
                        ivHamburger,
                        ivBackwardWebview,
                        ivForwardWebview
                    )

                    tvToolbarHeading.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12F
                    )

                } else {

                    // Dynamic Header  color
                    var headersecondarycoloralpha: String = String.format(
                        "%.0f",
                        baseStyle?.header_secondary_color_object!!.app_data?.colors!!.get(0).alpha.toString()
                            .toDouble() / 1 * 100
                    )

                    // The alpha above is scaled to a whole percentage, for example 0.8 gives "80",
                    // and here the hex loses its "#", for example "#1A2B3C" gives "1A2B3C".
                    val headersecondarycolorcode: String =
                        baseStyle?.header_secondary_color_object!!.app_data?.colors!!.get(0).hex.toString()
                            .replace("#", "")
                    // The result of Utils.ChangeAlphavalue for the percentage is placed in front
                    // of the hex digits, and the combined string is used for both the text colour
                    // and the icon tint.
                    val headersecondarycolorcodeupdate: String = Utils.ChangeAlphavalue(
                        headersecondarycoloralpha,
                    ) + headersecondarycolorcode

                    Utils.setTextColor(
                        headersecondarycolorcodeupdate,
                        tvToolbarHeading
                    )

                    Utils.setImageTint(
                        headersecondarycolorcodeupdate,
                        imageBackArrow!!,
                        ivMoreOptions,
                        imageRefresh!!,
                        ivHamburger,
                        ivBackwardWebview,
                        ivForwardWebview
                    )

                    // Every branch sets the same 12sp heading size, so the size does not depend on
                    // which colour path ran.
                    tvToolbarHeading.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12F
                    )
                }
            } catch (e: Exception) {

                // Fallback for any failure above: the plain secondary colour and the same 12sp
                // size.
                try {
                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvToolbarHeading
                    )

                    Utils.setImageTint(
                        baseStyle!!.header_secondary_color,
                        imageBackArrow!!,
                        ivMoreOptions,
                        imageRefresh!!,
                        ivHamburger,
                        ivBackwardWebview,
                        ivForwardWebview
                    )

                    tvToolbarHeading.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12F
                    )
                } catch (e1: java.lang.Exception) {
                    try {
                        e1.printStackTrace()
                    } catch (e2: java.lang.Exception) {
                        throw e2
                    }
                }

            }
            // [END] HEADER SECONDARY COLOR
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //[START] ENABLE/DISABLE LOGO AND TEXT
        try {
            // isShown is false when relateClick or any of its ancestors is not visible, for
            // example after initViews hid it because both the menu and customer information are
            // off.
            Log.e("_status", relateClick!!.isShown().toString())
            if (!relateClick!!.isShown()) {
                // Padding is given in raw pixels, 30 on the left only.
                tvToolbarHeading.setPadding(30, 0, 0, 0)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //[END] ENABLE/DISABLE LOGO AND TEXT
    }

    /**
     * Finds and wires every view, sets up the WebView and its clients, and loads the page. Almost
     * all of it sits in one try, so a failure part way leaves later views unassigned and only logs
     * "crash"; the settings reads after that try then use those lateinit views and the selected
     * store with !!, and anything they throw goes back to onViewCreated.
     */
    fun initViews(v: View) {
        try {
            // mContext and cookieManager must be set first, because the clients and click handlers
            // read them later.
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
            // The history arrow row is shown here, and show_back_and_forth_arrows near the end can
            // hide it again.
            rlForwardBackwardWebview.setVisibility(View.VISIBLE)
            v.findViewById<RelativeLayout>(R.id.no_internet_linear).run {
                llNoInternet= this
            }
            progress = v.findViewById<ProgressBar>(R.id.pbarLoading)
            // The safe calls mean a missing setting compares as not equal to 1, which hides the
            // loader.
            if (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.app_settings?.web_view_settings?.show_native_loader == 1) {
                progress?.setVisibility(View.VISIBLE)
            } else {
                progress!!.setVisibility(View.GONE)
            }
            // The download listener set here only logs the download's address, agent, type,
            // disposition and length; it starts no download.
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
            // The cast requires the WebView's parent to be a RelativeLayout; any other parent
            // throws ClassCastException into the outer catch.
            val params = customWebview!!.getLayoutParams() as RelativeLayout.LayoutParams
            // The host must be NewMainActivity; under any other activity this cast throws and the
            // rest of initViews is skipped.
            val navigationView =
                (activity as NewMainActivity).navigationView
            // With the host's navigationView present and visible the WebView gets no bottom
            // margin; when it is null or hidden, the bottom margin is the host's
            // getHeightBottomBar value.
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
            // The back icon moves one step back only when history exists, so a tap on the first
            // page does nothing.
            ivBackwardWebview.setOnClickListener {
                if (customWebview != null) {
                    if (customWebview!!.canGoBack()) {
                        customWebview!!.goBack()
                    }
                }
            }
            // The forward icon reuses onForwardClick, which dereferences customWebview with !!.
            ivForwardWebview.setOnClickListener {
                onForwardClick.onClick(it)
            }
            try {
                // home_header "0" hides rlFragment and gives the toolbar the 25sdp height; any
                // other value, including an empty string, gives 60sdp and shows rlFragment.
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
                // If sizing fails, the toolbar is at least made visible.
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
                // The in-portal back arrow starts hidden, and its container relateBackArrow is
                // hidden further down as well.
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
            // menu uses !!, so a store without a menu object throws here and skips the rest of the
            // block, including all WebView setup.
            val menu = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!
            // A non-empty menu type shows the hamburger; otherwise the customer information flag
            // decides, and 0 hides both the hamburger and relateClick.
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
            // home_url is the base that setCookies and shouldOverrideUrlLoading use for host
            // comparisons.
            home_url = NewSharedPreference.getInstance().getSelectedNewStore()!!.home_url.toString()
            // The hamburger opens the side menu through onCustomerTabPressed.
            relateHamburger!!.setOnClickListener{
                onCustomerTabPressed()
            }
            // When offline, the no-internet layout replaces the WebView and none of the settings
            // or clients in the else branch are applied; the load at the end of initViews still
            // runs.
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
                    // The null check guards the setting, which the chain above reads with !!; a
                    // failure there goes to the catch, sets 0 and leaves the zoom settings as they
                    // were.
                    if (enable_pinch_to_zoom_bool!=null && enable_pinch_to_zoom_bool == 1) {
                        customWebview!!.getSettings().setBuiltInZoomControls(true)
                        customWebview!!.getSettings().setDisplayZoomControls(false)
                    } else {
                        customWebview!!.getSettings().setBuiltInZoomControls(false)
                    }
                } catch (e: Exception) {
                    enable_pinch_to_zoom_bool = 0
                }
                // JavaScript, script-opened windows and file access are switched on for every page
                // this WebView loads.
                customWebview!!.getSettings().setJavaScriptEnabled(true)
                customWebview!!.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
                customWebview!!.getSettings().setAllowFileAccess(true)
                // Geolocation data is kept under the app's files directory, and geolocation itself
                // is switched on below.
                customWebview!!.getSettings().setGeolocationDatabasePath(requireContext().filesDir.path)
                // Third-party cookies are accepted for this WebView, which embedded login and
                // payment frames on other domains can need.
                CookieManager.getInstance().setAcceptThirdPartyCookies(customWebview, true)
                val webSettings = customWebview!!.getSettings()
                webSettings.allowUniversalAccessFromFileURLs = false
                webSettings.allowContentAccess = true
                webSettings.setUseWideViewPort(true)
                webSettings.setLoadWithOverviewMode(true)
                webSettings.loadsImagesAutomatically = true
                // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http subresources instead of
                // having them blocked.
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                webSettings.setGeolocationEnabled(true)
                // With multiple windows off, links that ask for a new window open in this same
                // WebView.
                webSettings.setSupportMultipleWindows(false)
                webSettings.pluginState = WebSettings.PluginState.ON
                // Media may start playing without a user tap.
                webSettings.mediaPlaybackRequiresUserGesture = false
                customWebview!!.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
                // These lines only log the default user agent of a throwaway WebView and the JVM
                // http.agent property; neither value is applied to customWebview.
                val ua2 = System.getProperty("http.agent")
                Log.e("ua1", WebView(requireContext()).getSettings().userAgentString.toString())
                Log.e("ua2", ua2.toString())
                // CustomWebViewClient decides where each link goes and injects the hiding scripts
                // after each page load.
                customWebview!!.setWebViewClient(CustomWebViewClient())
                try {
                    Log.e("serviceType", NewSharedPreference.getInstance().getString(Constants.isLoginTure()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // PDF links are shown through the online document viewer
                    if (myValue.toString().contains(".pdf")) {
                        // myValue is added unchanged as the viewer's url parameter; the direct
                        // load at the end of initViews checks the same ".pdf" condition, so
                        // exactly one of the two loads runs.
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
                    // The video view currently added to the decor view, kept so a later
                    // onShowCustomView can remove it first.
                    var fullscreen: View? = null
                    protected var mFullscreenContainer: FrameLayout? = null
                    private var mCustomViewCallback: CustomViewCallback? = null
                    // Despite its name, this holds the decor view's systemUiVisibility flags saved
                    // on entering fullscreen, which onHideCustomView writes back.
                    private var mOriginalOrientation = 0
                    private var mOriginalSystemUiVisibility = 0
                    private var mCustomView: View? = null
                    // Only logs and defers to the default, which returns false; with multiple
                    // windows off, links do not request new windows.
                    override fun onCreateWindow(
                        view: WebView?,
                        isDialog: Boolean,
                        isUserGesture: Boolean,
                        resultMsg: Message?
                    ): Boolean {
                        Log.e("Progress1", "1")
                        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    }

                    // Only logs; the loader itself is shown and hidden in CustomWebViewClient.
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        Log.e("Progress1", newProgress.toString())
                    }

                    // Fullscreen video: the player view is laid over the activity's decor view in landscape
                    override fun onShowCustomView(
                        view: View,
                        callback: CustomViewCallback
                    ) {
                        // The WebView is hidden and any earlier fullscreen view removed before the
                        // new one is added; the decor view is cast to FrameLayout, and a failed
                        // cast ends in the catch.
                        super.onShowCustomView(view, callback)
                        try {
                            customWebview?.setVisibility(View.GONE)
                            if (fullscreen != null) {
                                (activity?.window?.decorView as FrameLayout).removeView(
                                    fullscreen
                                )
                            }
                            // Fullscreen video is forced to landscape; onHideCustomView forces
                            // portrait rather than restoring the earlier orientation.
                            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            fullscreen = view
                            (activity?.window?.decorView as FrameLayout).addView(
                                fullscreen, FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            )
                            fullscreen!!.setVisibility(View.VISIBLE)
                            // The current flags are saved before they are replaced, so that
                            // onHideCustomView can restore them.
                            mOriginalOrientation =
                                activity?.getWindow()?.decorView?.systemUiVisibility!!
                            activity?.window?.decorView?.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The fullscreen view is only set GONE and stays attached to the decor view
                    // until the next onShowCustomView removes it.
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

                    // Shows a bottom sheet of five capture or pick options; the option chosen
                    // starts an activity, and onActivityResult hands its result to the stored
                    // callback.
                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean {
                        // Outside demo mode, a camera setting other than 1 makes this return true
                        // at once, and no sheet is opened.
                        if (!wacApp.IS_DEMO) {
                            val cameraPermissionBool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                .app_settings!!.android_permissions!!.is_enable_camera_permission
                            if (cameraPermissionBool==null || cameraPermissionBool != 1) {
                                return true
                            }
                        }
                        // A callback left from an earlier chooser receives null first, which the
                        // WebView takes as a cancelled choice, before the new one replaces it.
                        if (mFilePathCallback != null) {
                            mFilePathCallback!!.onReceiveValue(null)
                        }
                        mFilePathCallback = filePathCallback
                        // Camera and storage permissions are requested under code 111 as the sheet
                        // opens, and the page's startScan script is called.
                        setupPermissions()
                        val bottomSheetDialog =
                            BottomSheetDialog(requireActivity())
                        // The sheet cannot be dismissed by touching outside; the cross button is
                        // its explicit cancel.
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
                        // Despite the view name, this option takes a photo with the camera under
                        // REQUEST_IMAGE_CAPTURE; with no output file given, the camera app returns
                        // a thumbnail bitmap in the "data" extra.
                        rl_browse_gallery!!.setOnClickListener{
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            try {
                                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
                            } catch (e: ActivityNotFoundException) {
                                // no app can take the picture
                            }
                            bottomSheetDialog.dismiss()
                        }
                        // Video capture returns under REQUEST_CODE, and onActivityResult reads the
                        // result Uri from the returned Intent's data.
                        rl_take_video!!.setOnClickListener{
                            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            try {
                                startActivityForResult(intent, REQUEST_CODE)
                            } catch (e: ActivityNotFoundException) {
                                // no app can record the video
                            }
                            bottomSheetDialog.dismiss()
                        }
                        // Image and video picks both use ACTION_PICK with a MIME filter and return
                        // under REQUEST_CODE.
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
                        // Cancelling sends null so the page's file input stops waiting, then
                        // clears the callback.
                        iv_cross!!.setOnClickListener{
                            try {
                                mFilePathCallback!!.onReceiveValue(null)
                                mFilePathCallback = null
                                bottomSheetDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Returning true tells the WebView the app will deliver the file choice
                        // through filePathCallback.
                        bottomSheetDialog.show()
                        return true
                    }

                    // The prompt is handled only when the location setting is 1; otherwise the
                    // callback is never invoked.
                    override fun onGeolocationPermissionsShowPrompt(
                        origin: String?,
                        callback: GeolocationPermissions.Callback?
                    ) {
                        super.onGeolocationPermissionsShowPrompt(origin, callback)
                        val locationPermissionBool: Int? = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                            .app_settings!!.android_permissions!!.is_enable_location_permission
                        // The stored origin and callback are cleared first, so an answer left from
                        // an earlier prompt cannot be applied to this one.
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
                                    // The origin and callback are stored before the request so
                                    // that code 112 in onRequestPermissionsResult can answer the
                                    // page.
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
                                // The last argument false means the WebView does not remember the
                                // grant, so later requests from the page prompt again.
                                callback!!.invoke(origin, true, false)
                            }
                        }
                    }

                    // Each requested resource is handled in turn; the else branch denies the whole
                    // request and stops the loop at the first unlisted resource.
                    override fun onPermissionRequest(request: PermissionRequest?) {
                        for (s in request!!.getResources()) {
                            when (s) {
                                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                                    // Video capture is handled only when the camera setting is 1;
                                    // if the camera permission is already held, every resource in
                                    // the request is granted at once.
                                    val cameraPermissionBool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                        .app_settings!!.android_permissions!!.is_enable_camera_permission
                                    if (cameraPermissionBool != null && cameraPermissionBool == 1) {
                                        if (ContextCompat.checkSelfPermission(
                                                requireActivity(),
                                                Manifest.permission.CAMERA
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            // Stored so that request code 114 in
                                            // onRequestPermissionsResult can grant it after the
                                            // system dialog.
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
                                    // Audio capture is handled only when the microphone setting is
                                    // 1; askForPermission grants at once if RECORD_AUDIO is
                                    // already held, and otherwise asks under code 113.
                                    val microphonePermissionBool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                        .app_settings!!.android_permissions!!.is_enable_microphone_permission
                                    if (microphonePermissionBool != null && microphonePermissionBool == 1) {
                                        // The request must be stored before askForPermission,
                                        // which grants mPermissionRequest and not the request
                                        // passed in here.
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
                // myValue!! throws when no "url" argument was given, and the outer catch logs it.
                Log.e("FINA LURL", myValue!!.toString())
            }


            // A freshly loaded view has no history, so the back arrow normally starts half
            // transparent.
            if (customWebview != null && customWebview!!.canGoBack()) {
                imageBackArrow!!.setAlpha(1f)
            } else {
                imageBackArrow!!.setAlpha(0.5f)
            }
            relateBackArrow!!.setOnClickListener{
                onBackArrowClick.onClick(it)
            }
        } catch (e: Exception) {
            // Any failure in this block is only logged, and the settings reads below still run.
            Log.e("crash", e.toString())
        }
        Log.e(
            "AppSetting",
            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_domain!!.toString()
        )
        // These three settings use !!, so a missing one throws out of initViews; 0 hides the
        // domain heading, the history arrows or the options button respectively.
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
        // DOM storage and mixed content are set here even when offline, because this part runs
        // outside the connection check.
        customWebview!!.getSettings().domStorageEnabled = true
        customWebview!!.getSettings().mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Non-PDF addresses load directly; PDF addresses were already sent through the document
        // viewer above.
        if (!myValue.toString().contains(".pdf")) {
            customWebview!!.loadUrl(myValue!!)
        }
        _swipeRefresh!!.setOnRefreshListener{

        }
    }

    private val onDownloadStart =
        DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->

            var url = url
            url = url.replace("blob:", "");
            try {
                val request = DownloadManager.Request(Uri.parse(url))
                request.setMimeType(mimetype)
                // Cookies are read for the stripped address, so the download carries the same
                // session as the page.
                val cookies = CookieManager.getInstance().getCookie(url)
                request.addRequestHeader("cookie", cookies)
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription("Downloading file...")
                // URLUtil.guessFileName picks the name from the Content-Disposition, the address
                // and the MIME type; the same call sets both the title and the file name.
                request.setTitle(
                    URLUtil.guessFileName(
                        url,
                        contentDisposition,
                        mimetype
                    )
                )
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(
                        url,
                        contentDisposition,
                        mimetype
                    )
                )
                Log.e("download url", "2");

                val dm = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // Enqueuing starts the download in the system service; only
                // ActivityNotFoundException is caught, so other exceptions leave this listener.
                dm.enqueue(request)
                Toast.makeText(
                    requireActivity(),
                    "Downloading File",
                    Toast.LENGTH_LONG
                )
                    .show()
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Log.e("download url", "3");

            }
        }
    val onBackClick = View.OnClickListener {
        if (customWebview!!.canGoBack()) {
            customWebview!!.goBack();
        }
    }
    /**
     * Moves forward only when forward history exists; the forward icon in initViews calls this.
     */
    val onForwardClick = View.OnClickListener {

        if (customWebview!!.canGoForward()) {
            customWebview!!.goForward();
        }
    }
    /**
     * Alpha is updated from the state before moving back: the back icon is first set to 0.9, then
     * set to 0.4 when there is no history to go back to.
     */
    val onBackHistoryClick = View.OnClickListener {
        try {
            onCheckBackHistory("");
            onCheckForwardHistory()
            Log.e("isStatus", "1");

            if (customWebview!!.canGoBack()) {
                customWebview!!.goBack();
                Log.e("isStatus", "3");
            } else {
                onCheckBackHistory("1");
                ivBackwardWebview?.setAlpha(0.4f);
                Log.e("isStatus", "2");
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }

    }
    /**
     * Updates both arrows from the state before the move, then steps forward.
     */
    val onForwardHistoryClick = View.OnClickListener {
        try {
            onCheckForwardHistory();
            onCheckBackHistory("")
            customWebview!!.goForward();

        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the bottom navigation item whose position matches the last "main_menu" entry in
     * bottom_menu_items, then opens the side menu fragment over homeContainer.
     */
    val onHomeClick = View.OnClickListener {

        var index = ""
        try {

            // Each match overwrites index, so the last "main_menu" entry wins; for example items
            // [home, main_menu, cart] give "1" and check action_search, while an index of 5 or
            // more, or no match, checks nothing.
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type
                    == "main_menu"
                ) {
                    Log.e("isBottom", i.toString());
                    index = i.toString();
                } else {
                    Log.e("isBottom", "2");
                }
            }
            when (index) {
                "0" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.navigationView!!
                    navigationView.getMenu().findItem(R.id.action_home).setChecked(true)
                }

                "1" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.navigationView!!
                    navigationView.getMenu().findItem(R.id.action_search).setChecked(true)
                }

                "2" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.navigationView!!
                    navigationView.getMenu().findItem(R.id.action_category).setChecked(true)
                }

                "3" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.navigationView!!
                    navigationView.getMenu().findItem(R.id.action_cart).setChecked(true)
                }

                "4" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.navigationView!!
                    navigationView.getMenu().findItem(R.id.action_account).setChecked(true)
                }

                else -> {

                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }


        // isBottom is set to "1" before the side menu is shown, the same flag onCustomerTabPressed
        // sets.
        try {
            NewSharedPreference.getInstance()
                .putString("isBottom", "1")
            val mFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val fm = fragmentManager
            val ft = fm!!.beginTransaction()
            ft.addToBackStack(null)
            fm.backStackEntryCount
            // add keeps this fragment underneath, and the back stack entry lets the back button
            // remove the side menu again.
            ft.add(R.id.homeContainer, mFragment, "FirstFragment")
            ft.commit()
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
    }
    /**
     * Reloads the original myValue rather than the current page, and resets the heading to that
     * address's host.
     */
    val onReloadClick = View.OnClickListener {
        try {
            Log.e("checkValue", "1");
            customWebview!!.loadUrl(myValue!!)
            val mUrl = URI(myValue.toString())
            val domainName: String = mUrl.host
            tvToolbarHeading!!.setText(domainName.toString().replace("https://", "")
                .replace("http://", ""))

        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
    }


    /**
     * The popup's browser, copy and share actions use myValue, while refresh prefers the page last
     * navigated to.
     */
    val onMoreClick = View.OnClickListener {
        val popup = PopupMenu(mContext, it)
        popup.inflate(R.menu.web_menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.browser -> {
                    try {
                        val uri = Uri.parse(myValue!!)
                        val internetIntent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(internetIntent)
                    } catch (ae: java.lang.Exception) {
                        ae.printStackTrace();
                    }
                }
                R.id.link -> {
                    Log.e("ISSSSSS","1")

                    val clipboard: ClipboardManager =
                        mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText("Copied Text", myValue!!)
                    clipboard.setPrimaryClip(clip)
                    // Duration 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(mContext, getString(R.string.web_link_copied), 0).show()
                }

                R.id.refresh -> {
                    try {
                        // currentUrl is set on each intercepted navigation, so refresh reloads the
                        // page last clicked to, or the starting address when nothing has been
                        // clicked yet.
                        if (currentUrl!!.toString() != "") {
                            customWebview!!.loadUrl(currentUrl!!);
                        } else {
                            customWebview!!.loadUrl(myValue!!.toString())
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace();
                    }

                }
                R.id.share -> {

                    // Shares myValue as plain text through a chooser; FLAG_ACTIVITY_NEW_DOCUMENT
                    // asks for the target to open as its own document task.
                    val intent = Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    val type = "text/plain"
                    intent.setType(type);
                    intent.putExtra(Intent.EXTRA_TEXT, myValue!!);
                    try {
                        startActivity(Intent.createChooser(intent, "Share via"));
                    } catch (ex: android.content.ActivityNotFoundException) {
                        startActivity(Intent.createChooser(intent, "Share via"));
                    }

                }

                else -> {
                    // Unknown items return false so the menu does not treat them as handled; every
                    // handled case falls through to true.
                    return@setOnMenuItemClickListener false
                }
            }
            true
        }
        popup.show()
    }
    val onBackArrowClick = View.OnClickListener {
        if (customWebview!!.canGoBack()) {
            customWebview!!.goBack();
        }
    }

    // The hamburger of the web view toolbar opens the side menu over homeContainer, or the side
    // menu screen when this fragment is not hosted there.
    private fun onCustomerTabPressed() {
        try {
            // The side menu goes into homeContainer; if that transaction throws, the catch opens
            // CustomerSideMenuActivity.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            parentFragmentManager.beginTransaction().addToBackStack(null)
                .add(R.id.homeContainer, CustomerSideMenuFromBottomNaviagtionFragment(), "FirstFragment").commit()
        } catch (e: Exception) {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
    }

    /**
     * Reloads whatever page is showing, unlike onReloadClick, which returns to myValue.
     */
    fun onRefresh() {
        customWebview!!.reload();
    }

    /**
     * Runs only when the login flag is "1" and a cookie hash is stored; it wipes the WebView's
     * cookies and writes a single "wordpress_logged_in_" + hash cookie for home_url's host,
     * reloading when asked.
     */
    private fun setCookies(isFromReloadCookie: Boolean) {
        if (NewSharedPreference.getInstance()
                .getString(Constants.isLoginTure()) == "1" && NewSharedPreference.getInstance()
                .getString(Const.cookie_hash) != ""
        ) {

            Log.e(
                "wordpress Logged in",
                NewSharedPreference.getInstance().getString(Const.cookie_hash)
            );
            // A home_url that URI cannot parse throws URISyntaxException out of this method.
            val uri: URI = URI(home_url)
            val domain = uri.host

            val logged_in = Cookie.Builder().domain(domain)
                .name(
                    "wordpress_logged_in_" + NewSharedPreference.getInstance()
                        .getString(Const.cookie_hash)
                )
                .path("/")
                .value(
                    NewSharedPreference.getInstance()
                        .getString(Const.wordpress_logged_in_)
                )

                .build()

            // Cookie Manager
            CookieSyncManager.createInstance(requireContext())
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(customWebview, true)

            // Every existing cookie is removed, including any the site set, so afterwards the
            // login cookie is the only one present.
            cookieManager.removeAllCookie()
            val cookieString = logged_in.let {
                it.name + "=" + it.value + "; " + "domain=" + it.domain
            }

            // The cookie is written once under the bare domain and once under home_url below, so
            // lookups by either form find it.
            cookieManager.setCookie(logged_in!!.domain, cookieString)
            CookieSyncManager.getInstance().sync()

            val cookie =
                logged_in!!.name + "=" + logged_in!!.value + "; domain=" + logged_in!!.domain
            cookieManager.setCookie(
                home_url,
                cookie
            )
            cookieManager.setAcceptThirdPartyCookies(customWebview, true)


            // Reloading makes the page request again with the new cookie.
            if (isFromReloadCookie) {
                customWebview!!.reload()
            }
        }
    }

    /**
     * Called when a transaction shows or hides this fragment; each time it becomes visible again,
     * the login cookie is rewritten and the page reloaded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setCookies(true)

        }

    }

    /**
     * Removes all WebView cookies and flushes the change to storage.
     */
    fun clearCookies(context: Context?) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * mPermissionRequest must be set before this call, because the granted path grants that stored
     * request; requestCode is the one the caller expects back, 113 for audio.
     */
    fun askForPermission(origin: String, permission: String, requestCode: Int) {
        Log.d("WebView", "inside askForPermission f or" + origin + "with" + permission)
        // The request is made only when the permission is missing and the system reports no
        // rationale to show.
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    getContext() as Activity,
                    permission
                )
            ) {
                ActivityCompat.requestPermissions(
                    getContext() as Activity, arrayOf(permission),
                    requestCode
                )
            }
        } else {
            // Already granted: every resource of the stored WebView request is granted at once.
            mPermissionRequest!!.grant(mPermissionRequest!!.resources);
        }
    }

    /** * Callback for when an image has been taken/acquired, **/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // REQUEST_IMAGE_CAPTURE (1) is the camera result and REQUEST_CODE (2) the chooser's, so
        // each result runs its own branch below.
        super.onActivityResult(requestCode, resultCode, data)
        // results stays null for a cancelled or unreadable result, and null passed to the callback
        // tells the WebView no file was chosen.
        var results: Array<Uri>? = null
        try {

            //for image capture
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

                try {
                    // The camera returns a thumbnail Bitmap in the "data" extra, which is saved to
                    // the gallery to get a Uri the WebView can read.
                    val photo = data!!.extras!!["data"] as Bitmap

                    val tempUri = getImageUri(requireActivity(), photo)
                    Log.d("str0", tempUri?.path.toString())
                    val uriFromFilePath = Uri.parse(tempUri.toString())
                    results = arrayOf(uriFromFilePath)
                }
                catch (e: Exception) {
                    try {
                        val photo = data!!.extras!!["data"] as Bitmap

                        val tempUri = getImageUri(requireActivity(), photo)
                        Log.d("str1", tempUri?.path.toString())
                        Uri.parse(photo.toString())
                        val uriFromFilePath = Uri.parse(tempUri.toString())
                        results = arrayOf(uriFromFilePath)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Video capture, image or video pick and document pick all return here regardless of
            // resultCode; with no Intent, mCameraPhotoPath is used if set, and an Intent without
            // data makes the !! throw, leaving results null.
            if (requestCode == REQUEST_CODE) {
                    try {
                        if (null == data) {
                            if (mCameraPhotoPath != null) {
                                val url = Uri.parse(mCameraPhotoPath)
                                results = arrayOf(url)
                            }
                        }
                        else {
                            val uriVideo = data.data!!
                            val uriFromFilePath = Uri.parse(uriVideo.toString())
                            results = arrayOf(uriFromFilePath)
                        }
                    } catch (e: Exception) { e.printStackTrace() }
            }
            // Hand the result to the web view's file chooser
            mFilePathCallback!!.onReceiveValue(results)
            // Cleared after delivery so the next onShowFileChooser does not cancel a callback that
            // has already been answered; for any other request code the callback still receives
            // null.
            mFilePathCallback = null
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 111 to 114 match the requestPermissions calls in this class;
        // PERMISSIONS_REQUEST_READ_CONTACTS (5) is checked after them.
        if (requestCode == 111) {
            if (grantResults.isNotEmpty()) {
                val CameraAccepted = grantResults[0]
            }
        } else if (requestCode == 112) {
            // Code 112 answers the stored geolocation prompt, allowing only when the first result
            // is granted; the safe call skips this when nothing is stored.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, true, false)
            } else {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, false, false)

            }
        } else if (requestCode == 113) {
            Log.d("WebView", "PERMISSION FOR AUDIO")
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first result is checked, so the stored WebView request is granted as a
                // whole or left alone.
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            try {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPermissionRequest!!.grant(mPermissionRequest!!.resources)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == 114) {//For video
            Log.d("WebView", "PERMISSION FOR VIDEO")
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        }
    }

    /**
     *  Saves the web view state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Writes the WebView's back and forward list into the bundle; a null customWebview
            // throws into the catch.
            customWebview!!.saveState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Saves a captured bitmap into the MediaStore image collection, titled with the current time
     * in milliseconds, and returns its content Uri; on any failure the result is the fallback Uri
     * parsed from the text "path".
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        try {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "Title")
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera")
            requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val bytes = ByteArrayOutputStream()
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // insertImage returns the new image's content address as a string, or null on failure,
            // in which case Uri.parse throws and the catch leads to the fallback.
            val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, System.currentTimeMillis().toString(), "null")
            return Uri.parse(path)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return Uri.parse("path")
    }

// check sdCard and Camera permission, then start the scanner
    fun setupPermissions()  {
        // Camera and both storage permissions are asked together under code 111, and
        // onRequestPermissionsResult reads that result without acting on it.
        requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 111)
        try {
            // Calls the page's own startScan function and logs the value the page returns.
            customWebview!!.evaluateJavascript("javascript:startScan()") { value -> Log.e("is barcode", value.toString()) }
        }
        catch (e: Exception) { e.printStackTrace() }
    }

    // Sdcard, Video, Camera Permission, then start the scanner
    fun setupVideoPermissions() {
        // CAMERA comes first, so the first system result is the camera grant.
        requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 114)
        try {
            customWebview!!.evaluateJavascript("javascript:startScan()") { value ->
                Log.e(
                        "is barcode",
                        value.toString()
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forward icon alpha is 0.9 when forward history exists and 0.4 otherwise.
     */
    private fun onCheckForwardHistory() {
        try {
            if (customWebview!!.canGoForward()) {
                ivForwardWebview.alpha = 0.9f
            } else {
                ivForwardWebview.alpha = 0.4f
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    //Dims the back button when url is "1"
    private fun onCheckBackHistory(url: String?) {
        // shouldOverrideUrlLoading passes a full address, which never equals "1", so from there
        // the icon is always reset to 0.9.
        if (url == "1") {
            ivBackwardWebview.alpha = 0.4f
        } else {
            ivBackwardWebview.alpha = 0.9f
        }
    }

    override fun onStart() {
        super.onStart()
        // Pull-to-refresh is enabled only at the very top, for example a scrollY of 120 disables
        // it, and both checks must agree.
        mOnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener { _swipeRefresh!!.isEnabled = customWebview!!.scrollY == 0 && !this.customWebview!!.canScrollVertically(-1)}
        _swipeRefresh?.viewTreeObserver!!.addOnScrollChangedListener(mOnScrollChangedListener)
    }

    /**
     * The listener is removed before super.onStop so it cannot fire while the fragment is stopped.
     */
    override fun onStop() {
        _swipeRefresh?.viewTreeObserver!!.removeOnScrollChangedListener(mOnScrollChangedListener)
        super.onStop()
    }

    /**
     * This is used to monitor and act upon events such as page loading etc.
     */
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * From API 24 the WebView calls the WebResourceRequest overload below, so this string
         * overload applies only on older versions, where returning false lets the WebView load
         * every link itself.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("checkClick1", url)
            return false
        }

        /**
         * The loader follows show_native_loader on every page start, so a setting change applies
         * from the next navigation.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.e(
                "showNativeLoader",
                NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_native_loader.toString()
            )
            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_native_loader == 1) {
                progress?.visibility = View.VISIBLE
            } else {
                progress?.visibility = View.GONE
            }
        }

        override fun onPageFinished(webView: WebView, url: String) {
            // The cookies are read only for the log line further down.
            val cookies = cookieManager!!.getCookie(url)

            if(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_native_loader == 1){
                // INVISIBLE keeps the loader's layout space, so the page does not shift when it
                // hides.
                progress?.visibility = View.INVISIBLE
            }

            // Stops any pull-to-refresh spinner once the page has finished.
            if (_swipeRefresh!!.isRefreshing) {
                _swipeRefresh!!.isRefreshing = false
            }

            // Uses the fragment's root view, which is null after onDestroyView, so a page that
            // finishes later makes the !! throw.
            if (webView.canGoBack()){
                view!!.findViewById<ImageView?>(R.id._imageBackButton)!!.alpha = 0.9f
            }else{
                view!!.findViewById<ImageView?>(R.id._imageBackButton)!!.alpha = 0.4f
            }

            if (webView.canGoForward()){
                view!!.findViewById<ImageView?>(R.id._imageforward)!!.alpha = 0.9f
            }else{
                view!!.findViewById<ImageView?>(R.id._imageforward)!!.alpha = 0.4f
            }

            if (!cookies.isNullOrEmpty() && remember_cookies_bool == 1) {
                Log.d(
                    "CookieChecking",
                    "url: " + url + ", cookies stored"
                )
            }


            if (customWebview!= null){
                if (customWebview!!.canGoBack()){
                    imageBackArrow!!.alpha = 1f
                }else{
                    imageBackArrow!!.alpha = 0.5f
                }
            }else{
                imageBackArrow!!.alpha = 0.5f
            }


            // The back arrow's enabled state follows the history, so on the first page it ignores
            // taps.
            imageBackArrow!!.isEnabled = webView.canGoBack()
            webView.visibility = View.VISIBLE
            Log.e("DONE", "1")
            // header script
            if (showwebsiteheader == "0") {
                // Each script is sent as its own javascript: address after the page finishes;
                // several selector forms are tried, and each one touches at most the first element
                // it finds.
                webView.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';" +
                        "                var new_element = old_element.cloneNode(true);" +
                        "told_element.parentNode.replaceChild(new_element, old_element);" +
                        "          }})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:document.getElementById(\"header\").setAttribute(\"style\",\"display:none;\");")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
            }
            //side bar script
            if (showSideBar == "0") {

                // Sidebar hiding sets display none, or removes the element in the first script.
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                webView.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")

                webView.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                webView.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")

                webView.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                webView.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
            }
            //footer script
            if (showwebsitefooter == "0") {
                // Footer hiding removes the first footer tag.
                webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
            }
            // The list is split on commas with spaces kept, for example "banner,promo" gives
            // "banner" and "promo", while "a, b" gives "a" and " b"; each entry runs the full set
            // of id scripts.
            if (elementbyid != "") {
                try {
                    Log.e("elementID", elementbyid.toString())
                    val strSeparator = ","
                    // arrayOf wraps the split list in a one-element array, so positionList[0] is
                    // the list of entries.
                    val arrayList2Array = arrayOf(elementbyid!!.split(strSeparator))
                    val positionList: MutableList<List<String>> =
                        ArrayList(arrayList2Array.asList())
                    for (j in positionList[0].indices) {
                        Log.e("PageHHHH", positionList[0][j])
                        webView.loadUrl("javascript:(function() { var head = document.getElementsById('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsById('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsById('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:var con = document.getElementById('" + positionList[0][j] + "'); con.parentNode.removeChild(con); ")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsById('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { document.getElementById('." + positionList[0][j] + "').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('" + positionList[0][j] + "')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('" + positionList[0][j] + "').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('." + positionList[0][j] + "')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:document.getElementById('." + positionList[0][j] + "').setAttribute(\"style\",\"display:none;\");")
                        webView.loadUrl("javascript:(function() { document.getElementById('." + positionList[0][j] + "').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('#" + positionList[0][j] + "' )[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('#" + positionList[0][j] + "' ).style.display='none';})()")
                        webView.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('" +
                                positionList[0][j] + "' )); " +
                                "elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('" + positionList[0][j] + "' )); " +
                                "elem2.parentNode.removeChild(elem2); " +
                                "})()")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Each class entry removes the first element with that tag name and the first with
            // that class name, and the fixed scripts also hide the element with class or id "url".
            if (elementbyclass != "") {
                try {
                    val strSeparator = ","
                    val arrayList2Array = arrayOf(elementbyclass!!.split(strSeparator))
                    val positionList: MutableList<List<String>> =
                        ArrayList(arrayList2Array.asList())
                    for (j in positionList[0].indices) {
                        Log.e("positionSize1", positionList[0][j])
                        webView.loadUrl("javascript:if (typeof(document.getElementsByClassName('url')[0]) != 'undefined' && document.getElementsByClassName('url')[0] != null){document.getElementsByClassName('url')[0].style.display = 'none';} void 0")
                        webView.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';" +
                                "                var new_element = old_element.cloneNode(true);" +
                                "told_element.parentNode.replaceChild(new_element, old_element);" +
                                "          }})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';" +
                                "                var new_element = old_element.cloneNode(true);" +
                                "told_element.parentNode.replaceChild(new_element, old_element);" +
                                "          }})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The WebView is made visible again at the end of every page load.
            customWebview!!.visibility = View.VISIBLE
        }

        /**
         * Only passes the event on to the default handler.
         */
        override fun onPageCommitVisible(view: WebView, url: String?) {
            super.onPageCommitVisible(view, url)

        }

        /**
         * Every path returns true, so the WebView never loads a link by itself; each load below is
         * an explicit loadUrl, an Intent or a new fragment.
         */
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {

            // Messenger links are only logged here; the try below handles them.
            if (request.url.toString().contains("com.facebook.orca")) {
                Log.e("checkClickFacebook", request.url.toString())
            }

            // Every intercepted link updates the arrow alphas and currentUrl before any routing
            // decision.
            onCheckBackHistory(request.url.toString())
            currentUrl = request.url.toString()
            onCheckForwardHistory()

            try {
                if (request.url.toString().contains("com.facebook.orca")) {

                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("fb://messaging/" + request.url)
                        )
                    )
                }

            }catch (e:Exception){
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=com.facebook.orca")
                )
                startActivity(intent)
            }

            return if (request.url.toString().contains("youtube.com") || request.url.toString()
                    .contains("whatsapp.com") || request.url.toString()
                    .startsWith("whatsapp://send") || request.url.toString()
                    .startsWith("tg")
            ) {
                // YouTube and whatsapp.com pages stay in the web view, other app links open outside
                if (request.url.toString().contains("youtube.com") || request.url.toString()
                        .contains("whatsapp.com")
                ) {
                    customWebview!!.loadUrl(request.url.toString())
                } else {
                    // Other app links open through ACTION_VIEW, and a toast reports when no
                    // installed app can handle them.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = request.url
                        startActivity(intent)
                    } catch (ae: ActivityNotFoundException) {
                        ae.printStackTrace()
                        Toast.makeText(
                            requireContext(),
                            "Application not found in device",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
                true
            } else {

                if (request.url.toString().contains(".pdf")) {

                    // PDF links turn zoom on; an address containing "media" loads directly, and
                    // any other PDF loads through the document viewer.
                    val webSettings = customWebview!!.settings
                    webSettings.builtInZoomControls = true
                    webSettings.displayZoomControls = false

                    //load the url into webview
                    if (currentUrl!!.contains("media")) {
                        customWebview!!.loadUrl(currentUrl!!)
                        return true
                    } else {
                        customWebview!!
                            .loadUrl("https://docs.google.com/viewer?url=" + currentUrl!!)
                        return true
                    }

                }

                try {
                    if (!myValue.toString().endsWith("/"))
                        myValue += "/"

                    // An exact match with the starting address reloads it with the Ams-App-Ver
                    // header set to the stored VERSIONNAME.
                    if (myValue == request.url.toString()) {
                        try {
                            val headerMap: MutableMap<String, String> = HashMap()
                            headerMap["Ams-App-Ver"] =
                                NewSharedPreference.getInstance()
                                    .getString(Constants.VERSIONNAME)
                            customWebview!!.loadUrl(myValue!!, headerMap)
                            Log.e("next url", request.url.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else if(myValue!!.toString().indexOf(request.url.host!!) > -1){
                        try {
                            Log.e("latest url", myValue!!.replace("https://www.", "").replace("http://www.", "").replace("https://", ""))
                            Log.e("latest url1", request.url.toString().replace("https://www.", "").replace("http://www.", "").replace("https://", ""))


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The hosts are only logged here and do not affect routing.
                        try {
                            var host: String
                            val  source =    URI(home_url).host
                            Log.e("home", source)

                            host = URI(request.url.toString()).host
                            Log.e("home", host)

                        } catch (ae: Exception) {
                            ae.printStackTrace()
                        }
                        try {
                            customWebview!!
                                .loadUrl(request.url.toString())
                        } catch (e: Exception) {
                            customWebview!!
                                .loadUrl(request.url.toString())
                        }

                        Log.e("next url", request.url.toString())
                    }
                    else {
                        try {
                            // Only http and https addresses are routed here; other schemes go on
                            // to the intent, tel and sms checks below.
                            if (request.url.toString().startsWith("http")) {


                                // Google Maps links open outside the app.
                                if (request.url.toString()
                                        .contains("https://www.google.com/maps/")
                                ) {
                                    val intent =
                                        Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                                    startActivity(intent)
                                    return true
                                } else {

                                    try {
                                        Log.e(
                                            "latest url",
                                            myValue!!.replace("https://www.", "")
                                                .replace("http://www.", "").replace("http://", "")
                                                .replace("https://", "")
                                        )
                                        Log.e(
                                            "latest url1", request.url.toString()
                                                .replace("https://www.", "")
                                                .replace("http://www.", "").replace("http://", "")
                                                .replace("https://", "")
                                        )

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    try {
                                        val host: String = URI(home_url).host.replace("www.", "")
                                        Log.e("home", host)

                                        val newhost: String =
                                            URI(request.url.toString()).host.replace("www.", "")
                                        Log.e("home", newhost)

                                        if (host != newhost) {
                                            NewSharedPreference.getInstance()
                                                .putString("isHeader", "1")
                                            Log.e("request url", host)
                                            Log.e("request url", newhost)

                                            // Pages of another host open in a details screen on top of this one
                                            val fragment: Fragment =
                                                CustomerPageDetailsCustomFragment()
                                            // The details fragment receives the link and
                                            // home_header, and isHeader is set to "1" before it is
                                            // added.
                                            val bundle = Bundle()
                                            bundle.putString(
                                                "link",
                                                request.url.toString()
                                            )
                                            bundle.putString(
                                                "home_header",
                                                home_header.toString()
                                            )
                                            val fragmentManager = fragmentManager
                                            fragment.setArguments(bundle)
                                            val fragmentTransaction: FragmentTransaction =
                                                fragmentManager!!.beginTransaction()
                                            fragmentManager.getBackStackEntryCount();
                                            fragmentTransaction.addToBackStack(null);
                                            fragmentTransaction.add(
                                                R.id.homeContainer,
                                                fragment,
                                                "OpenBlog"
                                            )
                                            // add with a back stack entry keeps this page
                                            // underneath, so back returns to it.
                                            fragmentTransaction.commit()

                                        } else {


                                            customWebview!!
                                                .loadUrl(request.url.toString())

                                        }
                                    } catch (ae: Exception) {
                                        // If the host comparison throws, the link is loaded in
                                        // place.
                                        try {
                                            customWebview!!
                                                .loadUrl(request.url.toString())
                                        } catch (e: Exception) {
                                            try {
                                                customWebview!!
                                                    .loadUrl(request.url.toString())
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                    try {
                                        try {
                                            // The heading switches to the new link's host after
                                            // in-place loads as well as after opening a details
                                            // fragment.
                                            var  host =    URI(request.url.toString()).host;
                                            tvToolbarHeading.setText(host.toString().replace("https://", "").replace("http://", "") )
                                        } catch (e: URISyntaxException) {
                                            e.printStackTrace()
                                        }
                                    } catch (ae: Exception) {
                                        ae.printStackTrace()
                                    }

                                    Log.e("next url", request.url.toString())

                                }

                            }
                        } catch (ae: Exception) {
                            ae.printStackTrace()
                        }
                    }

                    // An intent: address with a browser_fallback_url loads that fallback in this
                    // WebView; without one nothing loads.
                    if (request.url.toString().startsWith("intent:")) {
                        try {
                            val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                webview.loadUrl(fallbackUrl)
                                return true
                            }

                        } catch (e: URISyntaxException) {
                            //not an intent uri
                        }
                    }
                    else if (request.url.toString().startsWith("tel:")) {
                        // tel: opens the dialer with the number and then finishes the host
                        // activity.
                        try {
                            // Here we have used dial intent for making calls from webView.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse(
                                "tel:" + request.url.toString()
                                    .replace("tel:", "")
                            )
                            startActivity(intent)
                            // activity!! throws if the fragment has already been detached.
                            activity!!.finish()
                        } catch (dae: ActivityNotFoundException) {
                            dae.printStackTrace()
                        }

                    }
                    else if (request.url.toString().startsWith("sms:")) {
                        // sms: opens the messaging app and also finishes the host activity.
                        try {
                            val smsIntent = Intent(Intent.ACTION_VIEW)
                            smsIntent.data =
                                Uri.parse(
                                    "sms:" + request.url.toString()
                                        .replace("sms:", "")
                                )
                            startActivity(smsIntent)
                            activity!!.finish()

                            return true
                        } catch (ae: ActivityNotFoundException) {
                            ae.printStackTrace()
                            return true
                        }

                    }

                    // Every link that gets this far is reported as handled, so addresses not
                    // routed above do not load at all.
                    return true
                } catch (ae: Exception) {
                    // Addresses without a host, such as tel: and mailto:, end up here
                    try {
                        // tel: opens the dialer and finishes the activity on this path too;
                        // mailto: opens an email app through ACTION_SENDTO.
                        if (request.url.toString().startsWith("tel:")) {
                            try {
                                // Here we have used dial intent for making calls from webView.
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse(
                                    "tel:" + request.url.toString()
                                        .replace("tel:", "")
                                )
                                startActivity(intent)
                                activity!!.finish()
                            } catch (dae: ActivityNotFoundException) {
                                dae.printStackTrace()
                            }

                        }
                        if (request.url.toString().startsWith("mailto:")) {
                            try {
                                val intent = Intent(Intent.ACTION_SENDTO, request.url)
                                startActivity(intent)
                                return true
                            } catch (dae: Exception) {
                                dae.printStackTrace()
                                return true
                            }

                        }
                        // Any other hostless address, such as an unrecognised scheme, is handled
                        // by returning true, so nothing loads.
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return true
                    }
                }
            }

        }
    }
}

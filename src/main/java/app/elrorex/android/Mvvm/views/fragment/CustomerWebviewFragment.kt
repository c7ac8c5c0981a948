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

class CustomerWebviewFragment : Fragment() {

    var customWebview: WebView? = null
    var myValue: String? = null
    /**
     * Origin and callback are stored together so a geolocation prompt can be answered after the
     * user decides.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    var currentUrl: String = ""
    private var mContext: Context? = null

    //for bottom sheet
    var bottomSheetDialog: BottomSheetDialog? = null

    private var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    var elementbyclass = ""
    var elementbyid = ""

    /**
     * Kept until the web page's permission request is granted or denied.
     */
    private var mPermissionRequest: PermissionRequest? = null

    private var tvToolbarHeading: TextView? = null

    private var cookieManager: CookieManager? = null

    var baseStyle: BaseStyle? = null

    var customViewContainer: FrameLayout? = null

    //Home Url
    var home_url: String = ""
    var home_header: String = ""

    //Header || Side Bar | Footer  Preference
    var showwebsiteheader: String = ""
    var showSideBar: String = ""
    var showwebsitefooter: String = ""

    /*Relative Layout */
    private var llNoInternet: RelativeLayout? = null

    private var bottomLayout: LinearLayout? = null

    /**
     * Used as a flag, where 0 is the default.
     */
    var remember_cookies_bool: Int = 0

    /**
     * Nullable, unlike remember_cookies_bool, so readers must handle a missing value.
     */
    var enable_pinch_to_zoom_bool: Int? = 0

    private var rlFragment: RelativeLayout? = null
    private var rlToolbar: RelativeLayout? = null

    private var ivHamburger: ImageView? = null
    private var ivMoreOptions: ImageView? = null
    private var wvToolbar: WebView? = null

    var relateOptions: RelativeLayout? = null
    var relateRefresh: RelativeLayout? = null
    var relateBackArrow: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relateClick: RelativeLayout? = null
    private var viewProfile: View? = null

    /*For Tab Option */
    private var rlForwardBackwardWebview: RelativeLayout? = null
    private var rlForwardWebview: RelativeLayout? = null
    private var rlBackwardWebview: RelativeLayout? = null
    private var ivForwardWebview: ImageView? = null
    private var ivBackwardWebview: ImageView? = null


    //Progress bars
    var progress: ProgressBar? = null

    //File upload variables
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Held between launching the camera and receiving its result, so the captured file can be
     * returned through mFilePathCallback.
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
     * Request codes 1, 2 and 5 are kept distinct so each activity or permission result can be
     * routed to its own handler.
     */
    val REQUEST_IMAGE_CAPTURE: Int = 1
    val REQUEST_CODE: Int = 2

    companion object {
        /**
         * Takes no arguments; any setup is applied through the public properties after creation.
         */
        fun newInstance(): Fragment {
            return CustomerWebviewFragment()
        }
    }

    private val PERMISSIONS_REQUEST_READ_CONTACTS: Int = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back goes through the web history first; otherwise clear the page title and close the activity
        activity?.onBackPressedDispatcher?.addCallback(this@CustomerWebviewFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // If customWebview has not been assigned yet, the !! throws and the outer
                        // catch absorbs it, so the press is consumed without navigating or
                        // finishing.
                        if (customWebview!!.canGoBack()) {
                            customWebview!!.goBack()
                        } else {
                            try {
                                // The stored page title is emptied before finish, so it is already
                                // blank once the activity closes.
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
}

/*
 * Shows one blog post or custom post as a styled HTML page in a WebView inside a fragment. The
 * page has a themed toolbar, an optional banner ad and a horizontal list of related posts. Content
 * comes from the activity's "extra" bundle or from fragment arguments. It is either rendered
 * straight from the body text in that bundle, or fetched through one of three view models whose
 * LiveData observers build the same HTML and load it. The companion object keeps a static
 * FragmentManager that each instance sets in onViewCreated, and its helpers push further detail
 * fragments onto R.id.homeContainer. Shared-preference flags such as "isBottom", "FromBottom" and
 * "FromMenu", written here and elsewhere, decide which toolbar buttons appear and how back
 * navigation behaves.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.BlogList.RelatedBLogListAdapter
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AppSettings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Menu
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.ProductSettings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URISyntaxException

/**
 * Implements BlogClickInterface so that the fragment itself can be handed to
 * RelatedBLogListAdapter as the click target for related-post items.
 */
class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface {
    /**
     * The main content WebView, found in initViews. Every content path ends by calling
     * loadDataWithBaseURL on it with a null base URL.
     */
    var webView: WebView? = null
    /**
     * Fetches a single post through an "include[]=<id>" query in observeBlogListData. It is the
     * default-keyed BlogListViewModel of this fragment.
     */
    private lateinit var viewModel: BlogListViewModel
    /**
     * Obtained under the key "related", so it is a separate instance from viewModel even though
     * the class is the same. Without the key, both calls would return one shared instance, and a
     * related-list emission would also reach the detail observer that reads element 0 as the post.
     */
    private lateinit var viewModelRelated: BlogListViewModel
    /**
     * Loads custom posts and bottom-menu items by REST path in observeCustomPostDetails.
     */
    private lateinit var viewModelCustomPost: CustomPostViewModel
    /**
     * Filled by setUiColor from the selected store's theme and read only there.
     */
    var baseStyle: BaseStyle? = null
    var adapterClick: BlogClickInterface? = null
    /**
     * Created with an empty list in onViewCreated before initViews runs, so the related-list
     * observer always has an adapter to fill and attach.
     */
    var customerBlogListAdapter: RelatedBLogListAdapter? = null
    var relateBack: RelativeLayout? = null
    /**
     * Taken first from the host activity's intent extra "extra". Fragment arguments are used only
     * when that extra is absent.
     */
    internal var extraBundle: Bundle? = null
    /**
     * Category id with square brackets stripped, for example "[12,15]" becomes "12,15". When it is
     * non-null it is the argument for the related-list fetch.
     */
    var categoryId: String? = null
    var _floatingMyApps: FloatingActionButton? = null

    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var relativeSearch: RelativeLayout? = null
    /**
     * Passed unchanged to RelatedBLogListAdapter as its third argument.
     */
    var patterType: String = "1"
    var _imageSearch: ImageView? = null
    var relateHamburger: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    /**
     * Id of the shown blog from the "_blogId" key. The related-list observer passes it to
     * updateAppList together with the list.
     */
    var _id: String? = null
    var progressBar: ProgressBar? = null
    var _blogRecentlyViewss: RecyclerView? = null
    var relateCart: RelativeLayout? = null
    var cartMarker: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Made visible only when the header colour has portal data. In that case the toolbar
     * background is painted by a small HTML page instead of a solid colour.
     */
    var _toolbarwebview: WebView? = null
    /**
     * Back and forward arrows that step through the WebView's own history. Both are lateinit and
     * assigned in initViews.
     */
    private lateinit var webViewBack: ImageView
    private lateinit var webViewForward: ImageView

    /**
     * State here is static and shared by every instance. The manager is overwritten each time an
     * instance reaches onViewCreated, so the helpers always act on the manager of the most
     * recently created fragment.
     */
    companion object {
        /**
         * The FragmentManager read by the helpers below. If a helper is called before any instance
         * has run setFragment, reading the uninitialised lateinit throws, and the helper's catch
         * block swallows it, so no navigation happens.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var manager: FragmentManager
        /**
         * Creates an instance with no arguments. Such an instance depends on the activity intent's
         * "extra" bundle to find its content.
         */
        fun newInstance(): Fragment {
            return CustomerBlogDetailsFragment()
        }
        /**
         * Called from onViewCreated with the fragment's own manager, so helpers invoked from
         * adapters or other screens can navigate.
         */
        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }
        /**
         * Opens a link in a new fragment stacked on homeContainer. Type "1" uses
         * CustomerPageDetailsCustomFragment, and any other type uses
         * CustomerBlogDetailsCustomFragment and also sets "isClick" to "1". Both branches set
         * "isBottom" to "1" so the back handler takes its first branch, and both pass the URL
         * under "link".
         */
        fun _clickPostEnableWebview(link: String, type: String) {
            try {
                var fragment: Fragment? = null
                if(type == "1"){
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", link)
                    fragment = CustomerPageDetailsCustomFragment()
                    val fmanager = manager
                    fragment.arguments = bundle
                    val transaction = fmanager.beginTransaction()
                    fmanager.backStackEntryCount
                    // Adding to the back stack lets the back handler's popBackStack remove this
                    // fragment again. add rather than replace keeps the current fragment alive
                    // underneath under the shared tag "webview".
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "webview")
                    transaction.commit()
                }else{
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isClick","1")
                    val bundle = Bundle()
                    bundle.putString("link", link)
                    fragment = CustomerBlogDetailsCustomFragment()
                    val fmanager = manager
                    fragment.arguments = bundle
                    val transaction = fmanager.beginTransaction()
                    fmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "webview")
                    transaction.commit()
                }
            } catch (ex: Exception) {
            }
        }
        /**
         * Opens another CustomerBlogDetailsFragment whose arguments hold a post's data so it can
         * render locally. The "blogs" key makes onViewCreated take the local path, and there is no
         * "page_id" key, so no fetch happens. The arguments are only read when the host activity's
         * intent has no "extra" bundle, because initViews prefers that bundle.
         */
        fun _clickNormalBlog(blogs: String, type: String, _blogId: String,body:String,slug:String,categoryId:String,image:String,date:String) {
            try {
                var fragment: Fragment? = null
                // Marks the new screen as pushed, so that back from it pops the stack.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("blogs", blogs)
                bundle.putString("type", type)
                bundle.putString("_blogId", _blogId)
                bundle.putString("body", body)
                bundle.putString("slug",slug)
                bundle.putString("categoryId",categoryId)
                bundle.putString("image",image)
                bundle.putString("date",date)
                // A new instance is built directly instead of through newInstance, so that the
                // bundle can be attached before the transaction.
                fragment = CustomerBlogDetailsFragment()
                fragment.arguments = bundle
                val fmanager = manager
                val transaction = fmanager.beginTransaction()
                fmanager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "webview")
                transaction.commit()
            } catch (ex: Exception) {
            }
        }
    }
    /**
     * Registers a back callback tied to this fragment's lifecycle, so it intercepts back presses
     * only while the fragment is started and is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try{
                    // "isBottom" is "1" when this screen was pushed by one of the helpers. Both
                    // branches reset the flag to "0" and pop the parent manager's back stack
                    // before looking up any tags, so the pop still happens if a later lookup
                    // throws.
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        NewSharedPreference.getInstance().putString("isBottom", "0")
                        val mlmanager = parentFragmentManager
                        mlmanager.popBackStack()
                        val transaction = mlmanager.beginTransaction()
                        val prevFrag = mlmanager.findFragmentByTag("OpenBlog")
                        val cartVal = mlmanager.findFragmentByTag("cartp")
                        // This inner try keeps a missing "OpenBlog" fragment from skipping the
                        // "cartp" lookup. A null "cartp" then throws at the !!, and the outer
                        // catch swallows it.
                        try{
                            transaction.remove(prevFrag!!)
                        }catch (e:Exception){}
                        transaction.remove(cartVal!!)
                    } else {
                        NewSharedPreference.getInstance().putString("isBottom", "0")
                        val mlmanager = parentFragmentManager
                        mlmanager.popBackStack()
                        val transaction = mlmanager.beginTransaction()
                        val prevFrag = mlmanager.findFragmentByTag("OpenBlog")
                        // Throws when no fragment is tagged "OpenBlog". The outer catch swallows
                        // it after the pop has already run.
                        transaction.remove(prevFrag!!)
                    }
                }catch (e:Exception){}
            }
        })
    }
    /**
     * Inflates the layout that holds the WebView, toolbar, ad slots and related-post list. Every
     * view used later is looked up in it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_blog_details, container, false)
    }
    /**
     * The order matters. The manager is stored first so the static helpers work, the adapter is
     * built before initViews so the related observer can attach it, and setUiColor runs last
     * because it uses the views that initViews finds.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("isDemo", "3")
        try {
            // requireFragmentManager throws when the fragment is not attached. The exception is
            // swallowed, leaving any earlier manager in place.
            setFragment(requireFragmentManager())
        } catch (ex: java.lang.Exception) {
        }
        adapterClick = this
        val blogList: ArrayList<BlogListResponseModel> = ArrayList()
        // Starts with an empty list that observeRelatedBlogListData fills through updateAppList.
        // adapterClick was set to this on the line before, so the !! cannot fail.
        customerBlogListAdapter = RelatedBLogListAdapter(blogList, requireContext(), patterType, adapterClick!!)
        try {
            _floatingMyApps = view.findViewById(R.id._floatingMyApps)
            // Alpha 0.7 draws the floating button partly transparent.
            _floatingMyApps!!.alpha = 0.7f
            try {
                if (wacApp.IS_DEMO == true) {
                    _floatingMyApps!!.visibility = View.GONE
                } else {
                    _floatingMyApps!!.visibility = View.GONE
                }
            } catch (ex: java.lang.Exception) {
                _floatingMyApps!!.visibility = View.GONE
            }
            // Vibrates for 80 ms. With a portal session flag set, it opens Portal_MyApps_Activity
            // in a new, cleared task and finishes the host activity, which must be an Activity for
            // the cast to succeed.
            _floatingMyApps!!.setOnClickListener {
                val v = (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                v.vibrate(80)
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val newIntent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(newIntent)
                    (context as Activity).finish()
                } else {
                    val newIntent = Intent(requireContext(), Portal_Login_Activity::class.java)
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    (context as Activity).finish()
                }
            }
        } catch (ex: java.lang.Exception) {
        }
        // initViews both wires the views and starts content loading, so setUiColor runs on views
        // that are already found.
        initViews(view)
        setUiColor()
    }
    /**
     * Applies the store theme to the toolbar. A selected store with a theme is required: the first
     * two lines sit outside any try, so a missing store or theme throws out of this method and out
     * of onViewCreated.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun setUiColor() {
        val dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = dataStore.theme!!
        baseStyle = theme.base_style
        try {
            // A null anywhere in this chain throws into the catch below, which falls back to the
            // solid primary colour. So the HTML path is used only when portal_data exists and is
            // non-empty.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isNullOrEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                val portalData: String = baseStyle!!.header_primary_color_object!!.portal_data!!
                // The portal data string is inserted verbatim as the CSS background value of a
                // body element. That page is then rendered in the toolbar's own WebView.
                val yourHtmlData: String = "<body style=\"background:$portalData;</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val text = "<html><body>$yourHtmlData<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                // An empty base URL and no history URL. The page is loaded as data and needs no
                // network.
                _toolbarwebview!!.loadDataWithBaseURL("", text, mimeType, encoding, null)
            }
        } catch (ex: java.lang.Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (ex: java.lang.Exception) {
            }
        }
        try {
            // Uses the plain header_secondary_color when the first colour entry has no hex.
            // Otherwise it builds an alpha-prefixed colour from that entry. Any null in the chain,
            // or an empty colours list, throws into the fallback catch.
            if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } else {
                // Turns the alpha fraction into a whole percentage: alpha 0.5 gives 0.5 / 1 * 100
                // = 50.0, which "%.0f" formats as "50", and alpha 1 gives "100".
                val alphaPercentText = String.format("%.0f", baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100)

                var colorPickerCode = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                val gestAlphaValue = baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                // The prefix from Utils.ChangeAlphavalue for that percentage goes in front of the
                // hex with "#" removed. For example, "#FF0000" becomes its prefix followed by
                // "FF0000", and Helper.colorcodeverify then checks it before parsing.
                colorPickerCode = Utils.ChangeAlphavalue(alphaPercentText.toString()) + colorPickerCode

                // The title text and all three toolbar icons get the same colour, so they stay
                // consistent with each other.
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(colorPickerCode)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(colorPickerCode)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(colorPickerCode)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(colorPickerCode)))

            }
        } catch (ex: java.lang.Exception) {
            // Any failure in the alpha path, including a parse error, repaints the title and icons
            // with the plain secondary colour. Failures here are ignored.
            try {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (ex: java.lang.Exception) {
            }
        }


        // This line sits outside every try block, so a primary colour that does not parse throws
        // out of setUiColor.
        relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        try {
            // Runs only when the screen was opened from a bottom-menu item ("FromBottom" is "1"
            // and itemId is non-empty). The title, cart badge and toolbar buttons then come from
            // preferences and theme settings.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance().getString(Constants.itemId) != "") {
                try {
                    val dStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                    val dTheme: Theme = dStore.theme!!
                    val dBaseStyle: BaseStyle = dTheme.base_style!!
                    // Loads the header font from assets, so header_font_name "X" reads
                    // "fonts/X.ttf". The title text is set after the typeface in the same try, so
                    // a missing font file also leaves the title unset.
                    val yourTypeface = "${dBaseStyle.header_font_name}.ttf"
                    val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$yourTypeface")
                    _tootlbarHeading!!.setTypeface(typeface)
                    _tootlbarHeading!!.text = NewSharedPreference.getInstance().getString(Constants.item_name)
                } catch (ex: java.lang.Exception) {
                }


                // DrawableCompat.wrap lets the tint apply to the badge background on all supported
                // API levels.
                val wrappedDrawable: Drawable = DrawableCompat.wrap(cartMarker!!.background)

                val dStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                val dTheme: Theme = dStore.theme!!
                val dAppSettings: AppSettings = dTheme.app_settings!!
                val dproductsettings: ProductSettings = dAppSettings.product_settings!!
                // The badge background colour is parsed without colorcodeverify, so it must
                // already be a colour string that parses. Otherwise the outer catch skips
                // everything after this line, including the hamburger and back choice.
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(dproductsettings.cart_badge_counter_bg_colour.toString()))

                val dTextSettings: ProductSettings = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!
                cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify(dTextSettings.cart_badge_counter_text_colour.toString())))

                _imageBack!!.visibility = View.VISIBLE

                val dStorem: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                val dThemem: Theme = dStorem.theme!!
                val dappSettings: AppSettings = dThemem.app_settings!!
                val dmenu: Menu = dappSettings.menu!!
                // An empty or null menu_type means there is no side menu, so only the back arrow
                // shows. Otherwise "FromMenu" = "1" shows the back arrow, and any other value
                // shows the hamburger.
                if(dmenu.menu_type == ""){
                    relateHamburger!!.visibility = View.GONE
                    _imageBack!!.visibility = View.VISIBLE
                }
                else if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == null){
                    relateHamburger!!.visibility = View.GONE
                    _imageBack!!.visibility = View.VISIBLE
                }
                else
                {
                    try{
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.GONE
                        }
                    }catch (e:Exception){
                        relateHamburger!!.visibility = View.VISIBLE
                        _imageBack!!.visibility = View.GONE
                    }

                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1 || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                    relativeSearch!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                    relativeSearch!!.visibility = View.GONE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Finds views, installs listeners and the WebView setup, resolves the content bundle, creates
     * the view models, and then picks one of the content paths. It must run after inflation,
     * because every field it uses comes from view.
     */
    fun initViews(view: View) {
        // Stored for the AdView constructors in the ad blocks below.
        mContext = requireActivity()
        webViewBack = view.findViewById(R.id._imageBackButton)
        webViewForward = view.findViewById(R.id._imageforward)
        webView = view.findViewById(R.id.mwebview)
        cartMarker = view.findViewById(R.id.cart_marker)
        relateHamburger = view.findViewById(R.id.relativeMenu)
        // Finds the index of the bottom-menu item whose type is "main_menu". The loop overwrites
        // frun on every match, so the last match wins: for types home, main_menu, cart, main_menu
        // the index is "3".
        relateHamburger!!.setOnClickListener {
            try {
                var frun: String = ""
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                        Log.e("isBottom", i.toString())
                        frun = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                // Indexes 0 to 4 map to the five bottom navigation items in order. Any other
                // index, or "" when nothing matched, leaves the selection unchanged. A host that
                // is not NewMainActivity throws inside the try and is ignored.
                when (frun) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
            } catch (ex: java.lang.Exception) {
            }
            // Pushes the side-menu fragment over the content with tag "FirstFragment" and sets
            // "isBottom" to "1" so that back pops it. If no manager is available, or the
            // transaction throws, the side menu opens as a separate activity instead.
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val mfragman = fragmentManager!!
                val navigationtwo = mfragman.beginTransaction()
                mfragman.backStackEntryCount
                navigationtwo.addToBackStack(null)
                navigationtwo.add(R.id.homeContainer, fragment, "FirstFragment")
                navigationtwo.commit()
            } catch (e: Exception) {
                val i: Intent = Intent(requireActivity(), CustomerSideMenuActivity::class.java)
                startActivity(i)
            }
        }
        _imageSearch = view.findViewById(R.id._imageSearch)
        relateCart = view.findViewById(R.id.relateCart)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        customViewContainers = view.findViewById(R.id.customViewContainers)

        // Both arrows only move when the WebView has history in that direction. Otherwise a tap
        // does nothing.
        webViewBack.setOnClickListener { if (webView!!.canGoBack()) webView!!.goBack() }
        webViewForward.setOnClickListener { if (webView!!.canGoForward()) webView!!.goForward() }
        // Full-screen content, such as video put into full screen from the page, is placed in
        // customViewContainers and shown there. Hiding it collapses the container again while the
        // WebView stays visible.
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                webView!!.visibility = View.VISIBLE
                customViewContainers!!.visibility = View.VISIBLE
                customViewContainers!!.addView(view)
            }

            // Leaves alert handling to the default WebChromeClient behaviour.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                webView!!.visibility = View.VISIBLE
                customViewContainers!!.visibility = View.GONE
            }
        }

        progressBar = view.findViewById(R.id.progressBarView)
        _blogRecentlyViewss = view.findViewById(R.id._blogRecentlyViewss)

        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _toolbarwebview = view.findViewById(R.id._toolbarwebview)
        // Product search takes precedence: when both flags are 1, only the product search opens.
        // Both screens receive an "extra" bundle with "iv_back" = "yes", and the keyboard is
        // closed after launching.
        relativeSearch!!.setOnClickListener {
            try {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1) {
                    val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                    Helper.closeKeyboard(requireActivity())
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                    val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                    Helper.closeKeyboard(requireActivity())
                }
            } catch (ex: java.lang.Exception) {
            }
        }

        relateBack = view.findViewById(R.id.relateBack)
        _imageBack = view.findViewById(R.id._imageBack)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)

        // Behaves like the back handler's first branch, and also looks up an "isrepeat" fragment.
        // The pop runs before the lookups, and the first two lookups each have their own try, so a
        // missing tag does not stop the next one.
        relateBack!!.setOnClickListener {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val mlmanager = parentFragmentManager
                mlmanager.popBackStack()
                val transaction = mlmanager.beginTransaction()
                val prevFrag = mlmanager.findFragmentByTag("OpenBlog")
                val cartVal = mlmanager.findFragmentByTag("cartp")
                val checkfinal = mlmanager.findFragmentByTag("isrepeat")
                try{
                    transaction.remove(prevFrag!!)
                }catch (e: Exception){}
                try{
                    transaction.remove(cartVal!!)
                }catch (e: Exception){}
                transaction.remove(checkfinal!!)
            } catch (e: Exception) {
            }
        }
        // Visible until a content path hides it. Local rendering hides it at once, and the fetch
        // paths hide it on a response or an error.
        progressBar!!.visibility = View.VISIBLE
        // Installs the client that routes link taps to fragments, external apps or intent
        // fallbacks.
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.allowFileAccess = false
        webView!!.settings.databaseEnabled = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // Geolocation data is stored under the app's private files directory.
        webView!!.settings.setGeolocationDatabasePath(requireContext().filesDir.path)
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.allowContentAccess = true
        webView!!.settings.savePassword = true
        webView!!.settings.allowFileAccessFromFileURLs = false
        webView!!.settings.allowUniversalAccessFromFileURLs = false
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.setGeolocationEnabled(true)
        webView!!.settings.pluginState = WebSettings.PluginState.OFF
        webView!!.settings.mediaPlaybackRequiresUserGesture = true
        // The cast needs the WebView's parent in the layout to be a RelativeLayout. Anything else
        // throws ClassCastException outside any try.
        val params = webView!!.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, 0) //substitute parameters for left, top, right, bottom
        webView!!.layoutParams = params
        val defaultUserAgent = System.getProperty("http.agent")
        // A short-lived WebView provides the platform default user agent string, and the content
        // WebView is set to that default.
        val defaultUserAgentx = WebView(requireContext()).settings.userAgentString
        webView!!.settings.userAgentString = defaultUserAgentx


        // The activity intent is checked first. This lets an activity hosting the fragment pass
        // content through its "extra" bundle.
        extraBundle = requireActivity().intent.getBundleExtra("extra")


        try {
            // A null bundle throws here, which is caught and leaves _id null. The fallback below
            // then fills it from the arguments.
            _id = extraBundle!!.getString("_blogId")
            Log.e("_id", _id.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Strips brackets, for example "[7]" becomes "7". The value is assigned before the
            // logging !!, so a null category only aborts the log line.
            categoryId = extraBundle!!.getString("categoryId")?.replace("[", "")?.replace("]", "")
            Log.e("categoryId", categoryId!!)
        } catch (e: Exception) {
        }


        try {
            // Arguments are used only when the activity supplied no "extra" bundle. With neither
            // present, extraBundle stays null and later !! accesses go into the catch blocks.
            if (extraBundle == null) {
                extraBundle = arguments
                _id = extraBundle!!.getString("_blogId")
                categoryId = extraBundle!!.getString("categoryId")?.replace("[", "")?.replace("]", "")
            }
        } catch (e: Exception) {
        }

        // All three view models are scoped to this fragment, and the related one uses its own key.
        // Their LiveData therefore does not mix.
        viewModel = ViewModelProvider(this@CustomerBlogDetailsFragment).get(BlogListViewModel::class.java)
        viewModelRelated = ViewModelProvider(this@CustomerBlogDetailsFragment).get("related", BlogListViewModel::class.java)
        viewModelCustomPost = ViewModelProvider(this@CustomerBlogDetailsFragment).get(CustomPostViewModel::class.java)

        try {
            // Bottom-menu route: content is fetched by REST path, and the method returns early, so
            // no ad and no related list appear.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance().getString(Constants.itemId) != "") {
                // For "post_tag", post_type "posts", rest_base "tags", itemId "5" and item_title
                // "News" build "posts?tags=5&taxonomy_title=News". Otherwise rest_base
                // "categories" and itemId "5" build "categories/5".
                if (NewSharedPreference.getInstance().getString(Constants.slug) == "post_tag") {
                    observeCustomPostDetails(NewSharedPreference.getInstance().getString(Constants.post_type) + "?" + NewSharedPreference.getInstance().getString(Constants.rest_base) + "=" + NewSharedPreference.getInstance().getString(Constants.itemId) + "&taxonomy_title=" + NewSharedPreference.getInstance().getString(Constants.item_title))

                } else {
                    observeCustomPostDetails(NewSharedPreference.getInstance().getString(Constants.rest_base) + "/" + NewSharedPreference.getInstance().getString(Constants.itemId))
                }
                return
            } else {
                // The "blogs" key marks a post whose data came with the bundle. "custom_post"
                // marks a custom post that is fetched by path.
                if (extraBundle!!.containsKey("blogs")) {
                    try{
                        // Only the first entry of the ad list is used. Position "top" fills
                        // adViewTop, "bottom" fills adViewBottom, and any other value adds no ad.
                        // A missing or empty list throws, which the inner catch ignores, so
                        // content still loads.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_toggle == 1) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_position.equals("top")) {
                                    val mAdView = AdView(mContext)
                                    mAdView.setAdSize(AdSize.BANNER)
                                    mAdView.adUnitId = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_unit_id!!
                                    val layout = view.findViewById(R.id.adViewTop) as RelativeLayout
                                    layout.addView(mAdView)
                                    val adRequest: AdRequest = AdRequest.Builder().build()
                                    // The banner uses the fixed BANNER size and the unit id from
                                    // the theme, and loads as soon as it is attached.
                                    mAdView.loadAd(adRequest)
                                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_position.equals("bottom")) {
                                    val mAdView = AdView(mContext)
                                    mAdView.setAdSize(AdSize.BANNER)
                                    mAdView.adUnitId = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_unit_id!!
                                    val layout = view.findViewById(R.id.adViewBottom) as RelativeLayout
                                    layout.addView(mAdView)
                                    val adRequest: AdRequest = AdRequest.Builder().build()
                                    mAdView.loadAd(adRequest)
                                }
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                    // With a "page_id", the post is fetched with a query such as "include[]=42",
                    // and observeBlogListData renders it.
                    if (extraBundle!!.containsKey("page_id")) {
                        observeBlogListData("include[]=" + extraBundle!!.getString("page_id"))
                    } else {
                        // Local rendering needs no network, so the spinner is hidden and the
                        // WebView shown before the HTML is built.
                        progressBar!!.visibility = View.GONE
                        webView!!.visibility = View.VISIBLE
                        var datesLatest = ""
                        // The "date" key must be present, though it may be blank: a missing key
                        // throws at the !!, and the whole block falls through to the retry catch.
                        // The "T" is replaced, so "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DD
                        // hh:mm:ss" before the store's date_format applies. If formatting fails,
                        // Helper.ChangeDateToString is used instead.
                        if (extraBundle!!.getString("date")!!.isNotBlank()) {
                            try {
                                datesLatest = Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format, extraBundle!!.getString("date")!!.replace("T", " "))
                                // The formatted date may carry month codes (M01..M12); swap them for month names
                                if (datesLatest.contains("M01")) datesLatest = datesLatest.replace("M01", "January ")
                                if (datesLatest.contains("M02")) datesLatest = datesLatest.replace("M02", "February")
                                if (datesLatest.contains("M03")) datesLatest = datesLatest.replace("M03", "March ")
                                if (datesLatest.contains("M04")) datesLatest = datesLatest.replace("M04", "April")
                                if (datesLatest.contains("M05")) datesLatest = datesLatest.replace("M05", "May")
                                if (datesLatest.contains("M06")) datesLatest = datesLatest.replace("M06", "June")
                                if (datesLatest.contains("M07")) datesLatest = datesLatest.replace("M07", "July")
                                if (datesLatest.contains("M08")) datesLatest = datesLatest.replace("M08", "August")
                                if (datesLatest.contains("M09")) datesLatest = datesLatest.replace("M09", "September")
                                if (datesLatest.contains("M10")) datesLatest = datesLatest.replace("M10", "October")
                                if (datesLatest.contains("M11")) datesLatest = datesLatest.replace("M11", "November")
                                if (datesLatest.contains("M12")) datesLatest = datesLatest.replace("M12", "December")
                            } catch (ex: Exception) {
                                datesLatest = Helper.ChangeDateToString(extraBundle!!.getString("date")!!.replace("T", " "))
                            }
                        }


                        // Bracketed segments are removed from the body. For example "Hi [gallery
                        // id=1] there" becomes "Hi  there".
                        var bodydata = extraBundle!!.getString("body")!!
                        val substring: ArrayList<String> = returnsubstring(bodydata)
                        for (string in substring) {
                            bodydata = bodydata.replace(string, "")
                        }

                        var image = ""
                        // The image block is added only for a non-null, non-empty value that is
                        // not the literal text "null". The image spans the full width at a fixed
                        // height attribute.
                        if (extraBundle!!.getString("image") != "null" && extraBundle!!.getString("image") != "" && extraBundle!!.getString("image") != null) {
                            image = "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"${extraBundle!!.getString("image")}\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" + "<p>&nbsp;</p>\n"
                        }
                        // The slug becomes the page heading. A missing, empty or "null" slug
                        // leaves the heading empty.
                        var slug: String? = ""
                        if (extraBundle!!.getString("slug") != "null" && extraBundle!!.getString("slug") != "" && extraBundle!!.getString("slug") != null) {
                            slug = extraBundle!!.getString("slug")
                        }
                        Log.e("bodydata ", bodydata)

                        val metrics: DisplayMetrics = DisplayMetrics()
                        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)


                        // Video width is a third of the screen width minus 10 px. For example,
                        // 1080 px gives 360 - 10 = 350 px.
                        val pixelWidth = metrics.widthPixels / 3
                        var newSize = pixelWidth - 10
                        val headding = Helper.getPixelsForDp(resources, 5)


                        // The @font-face rule loads the bundled light font from this asset folder.
                        val assetsFolder = "file:///android_asset/fonts/"

                        // The stylesheet keeps tables, images, iframes and objects within the page
                        // width and fixes video width to newSize. It then lays out the heading,
                        // date, optional image and cleaned body in that order.
                        val myTitle = "<html><head><style>" +
                                "@font-face{font-family:Poppins-Light; src: url('" + assetsFolder + "Poppins-Light.ttf');}" +
                                ".wp-video-shortcode video{" +
                                "width:" + newSize + "px !important;" +
                                "}" +
                                "a{text-decoration:none !important;color: #0000FF;} " +
                                "video{" +
                                "width:" + newSize + "px !important;" +
                                "}" +
                                "td{max-width: 100% !important; height:auto;}" +
                                "table{max-width: 100% !important; height:auto;}" +
                                "tbody{max-width: 100% !important; height:auto; }" +
                                "img{max-width:100% !important;height:auto}" +
                                "image{width:100% !important;height:auto}" +
                                "object{max-width:100%;height:auto}" +
                                "iframe{width:100% !important;}" +
                                "object{max-width: 100% !important;height:auto;}" +
                                "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + headding + "dp !important;margin:20px;}" +
                                "ul{padding-left:15px!important}" +
                                "div{max-width: 100%;height: auto;}" +
                                "</style></head>" +
                                "<body>" +
                                "<h3 class=\"entry-title\">${slug}</h3>" +
                                "<span class=\"published\">${datesLatest}</span>" +
                                "$image" +
                                "<div class=\"bodydata\">${bodydata}</div>" +
                                "</body>" +
                                "</html>"
                        val mimeType = "text/html"
                        val encoding = "UTF-8"
                        webView!!.loadDataWithBaseURL(null, myTitle, mimeType, encoding, null)
                    }
                } else if (extraBundle!!.containsKey("custom_post")) {
                    observeCustomPostDetails(extraBundle!!.getString("object") + "/" + extraBundle!!.getString("page_id"))
                }

                // Related posts use the category id when one was found, and otherwise the page id.
                // If both are absent, toString turns the null page id into the text "null".
                if (categoryId == null) {
                    observeRelatedBlogListData(extraBundle!!.getString("page_id").toString())
                } else {
                    observeRelatedBlogListData(categoryId!!)
                }
            }
        } catch (e: Exception) {
            // Second attempt at the content setup when the first pass fails
            try {
                // Reached when anything in the first pass throws. It repeats the ad, local-render
                // and custom-post steps, without month-name replacement, with the slug inserted as
                // stored, and with the image check excluding only "null" and empty values.
                // Failures here are swallowed.
                if (extraBundle!!.containsKey("blogs")) {
                    try{
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_toggle == 1) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_position.equals("top")) {
                                    val mAdView = AdView(mContext)
                                    // Same ad setup as the first pass: the first ad entry's
                                    // position chooses the top or bottom slot.
                                    mAdView.setAdSize(AdSize.BANNER)
                                    mAdView.adUnitId = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_unit_id!!
                                    val layout = view.findViewById(R.id.adViewTop) as RelativeLayout
                                    layout.addView(mAdView)
                                    val adRequest: AdRequest = AdRequest.Builder().build()
                                    mAdView.loadAd(adRequest)
                                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_position.equals("bottom")) {
                                    val mAdView = AdView(mContext)
                                    mAdView.setAdSize(AdSize.BANNER)
                                    mAdView.adUnitId = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_unit_id!!
                                    val layout = view.findViewById(R.id.adViewBottom) as RelativeLayout
                                    layout.addView(mAdView)
                                    val adRequest: AdRequest = AdRequest.Builder().build()
                                    mAdView.loadAd(adRequest)
                                }
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }



                    // Same choice as the first pass: fetch by "include[]=<page_id>" or render from
                    // the bundle.
                    if (extraBundle!!.containsKey("page_id")) {
                        observeBlogListData("include[]=" + extraBundle!!.getString("page_id"))
                    } else {
                        progressBar!!.visibility = View.GONE
                        webView!!.visibility = View.VISIBLE
                        var datesLatest = ""
                        // Date formatting falls back to Helper.ChangeDateToString in the same way
                        // as the first pass.
                        if (extraBundle!!.getString("date")!!.isNotBlank()) {
                            try {
                                datesLatest = Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format, extraBundle!!.getString("date")!!.replace("T", " "))
                            } catch (ex: Exception) {
                                datesLatest = Helper.ChangeDateToString(extraBundle!!.getString("date")!!.replace("T", " "))
                            }
                        }


                        // Removes bracketed segments with returnsubstring, as the first pass does.
                        var bodydata = extraBundle!!.getString("body")!!
                        val substring: ArrayList<String> = returnsubstring(bodydata)
                        for (string in substring) {
                            bodydata = bodydata.replace(string, "")
                        }

                        var image = ""
                        // Here an absent image also passes the first check, because null differs
                        // from the text "null".
                        if (extraBundle!!.getString("image") != "null") {
                            image = if (extraBundle!!.getString("image") != "") {
                                "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"${extraBundle!!.getString("image")}\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" + "<p>&nbsp;</p>\n"
                            } else {
                                ""
                            }
                        }
                        Log.e("bodydata ", bodydata)


                        val metrics: DisplayMetrics = DisplayMetrics()
                        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)


                        // Video width is a third of the screen width minus 10 px, as in the first
                        // pass.
                        val pixelWidth = metrics.widthPixels / 3
                        var newSize = pixelWidth - 10
                        val headding = Helper.getPixelsForDp(resources, 5)


                        val assetsFolder = "file:///android_asset/fonts/"

                        // Same stylesheet and layout as the first pass, except that the heading is
                        // the raw "slug" value.
                        val myTitle = "<html><head><style>" +
                                "@font-face{font-family:Poppins-Light; src: url('" + assetsFolder + "Poppins-Light.ttf');}" +
                                ".wp-video-shortcode video{" +
                                "width:" + newSize + "px !important;" +
                                "}" +
                                "a{text-decoration:none !important;color: #0000FF;} " +
                                "video{" +
                                "width:" + newSize + "px !important;" +
                                "}" +
                                "td{max-width: 100% !important; height:auto;}" +
                                "table{max-width: 100% !important; height:auto;}" +
                                "tbody{max-width: 100% !important; height:auto; }" +
                                "img{max-width:100% !important;height:auto}" +
                                "image{width:100% !important;height:auto}" +
                                "object{max-width:100%;height:auto}" +
                                "iframe{width:100% !important;}" +
                                "object{max-width: 100% !important;height:auto;}" +
                                "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + headding + "dp !important;margin:20px;}" +
                                "ul{padding-left:15px!important}" +
                                "div{max-width: 100%;height: auto;}" +
                                "</style></head>" +
                                "<body>" +
                                "<h3 class=\"entry-title\">${extraBundle!!.getString("slug")}</h3>" +
                                "<span class=\"published\">${datesLatest}</span>" +
                                "$image" +
                                "<div class=\"bodydata\">${bodydata}</div>" +
                                "</body>" +
                                "</html>"
                        val mimeType = "text/html"
                        val encoding = "UTF-8"
                        webView!!.loadDataWithBaseURL(null, myTitle, mimeType, encoding, null)
                    }
                } else if (extraBundle!!.containsKey("custom_post")) {
                    observeCustomPostDetails(extraBundle!!.getString("object") + "/" + extraBundle!!.getString("page_id"))
                }

                // Chooses the related-posts key as the first pass does.
                if (categoryId == null) {
                    observeRelatedBlogListData(extraBundle!!.getString("page_id").toString())
                } else {
                    observeRelatedBlogListData(categoryId!!)

                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Starts the related-posts fetch and then observes the result. The observers use the activity
     * as lifecycle owner, so they live as long as the activity rather than this fragment's view.
     */
    private fun observeRelatedBlogListData(value_: String) {
        viewModelRelated.fetchRelatedBlogList(value_)
        viewModelRelated.blogListResponseModel.observe(requireActivity(), androidx.lifecycle.Observer { blogListModel ->
            blogListModel?.let {
                try {
                    // Hands the list and the current post id to the adapter. A null _id throws at
                    // the !!, and the list is then not shown.
                    customerBlogListAdapter!!.updateAppList(it, _id!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
        viewModelRelated.defaultLoadError.observe(requireActivity(), androidx.lifecycle.Observer { error ->
            error?.let {
            }
        })
        viewModelRelated.loading.observe(requireActivity(), androidx.lifecycle.Observer { isLoading ->
            isLoading?.let {
            }
        })
        // On each emission, attaches the adapter with a horizontal, non-reversed layout manager.
        // The earlier vertical manager assignment is replaced straight away.
        viewModelRelated.blogListResponseModel.observe(requireActivity(), androidx.lifecycle.Observer { response ->
            try {
                _blogRecentlyViewss?.apply {
                    layoutManager = LinearLayoutManager(context)
                    _blogRecentlyViewss!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    _blogRecentlyViewss!!.isNestedScrollingEnabled = true
                    adapter = customerBlogListAdapter
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }

        })

    }

    /**
     * Fetches a custom post or bottom-menu item by path. Loading shows the spinner and an error
     * hides it, and the response is turned into the styled HTML page.
     */
    private fun observeCustomPostDetails(value_: String) {
        viewModelCustomPost.fetCustomPostData(value_)
        viewModelCustomPost.errorLoading.observe(requireActivity(), androidx.lifecycle.Observer { error ->
            error?.let {
                progressBar!!.visibility = View.GONE
            }
        })
        viewModelCustomPost.loading.observe(requireActivity(), androidx.lifecycle.Observer { isLoading ->
            isLoading?.let {
                progressBar!!.visibility = View.VISIBLE
            }
        })
        viewModelCustomPost.customPostResponseModel.observe(requireActivity(), androidx.lifecycle.Observer { response ->
            progressBar!!.visibility = View.GONE
            webView!!.visibility = View.VISIBLE
            try {
                val myTitle = response.content!!.rendered
                val title = response.title!!.rendered
                // Converts the HTML title to plain text for the heading. FROM_HTML_MODE_LEGACY
                // requires API 24 or higher.
                var actionBarTitle = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString()

                var datesLatest = ""
                try {
                    // Same date handling as the local path: "T" becomes a space, and the store
                    // format falls back to Helper.ChangeDateToString.
                    datesLatest = Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format, response.date!!.replace("T", " "))
                } catch (ex: Exception) {
                    datesLatest = Helper.ChangeDateToString(response.date!!.replace("T", " "))
                }


                val imageUrl = response.featured_image_src


                var image = ""
                if (imageUrl == null && imageUrl == "") {
                    image = ""
                } else {
                    image = "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"${imageUrl}\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" + "<p>&nbsp;</p>\n"
                }

                // Any value other than "" produces the image tag, including a null URL.
                if (imageUrl != "") {
                    image = "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"${imageUrl}\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" + "<p>&nbsp;</p>\n"
                }


                val metrics: DisplayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                // Same width rule as the local path: 1080 px gives 350 px for videos.
                val pixelWidth = metrics.widthPixels / 3
                var newSize = pixelWidth - 10
                val headding = Helper.getPixelsForDp(resources, 5)


                val assetsFolder = "file:///android_asset/fonts/"

                // The body drops every "href", so <a href="x"> becomes <a h="x"> and the links no
                // longer navigate. It also strips bracket segments with at least one inner
                // character: "[caption id=3]" is removed, while "[]" stays.
                val myTitlenew = "<html><head><style>" +
                        "@font-face{font-family:Poppins-Light; src: url('" + assetsFolder + "Poppins-Light.ttf');}" +
                        ".wp-video-shortcode video{" +
                        "width:" + newSize + "px !important;" +
                        "}" +
                        "a{text-decoration:none !important;color: #0000FF;} " +
                        "video{" +
                        "width:" + newSize + "px !important;" +
                        "}" +
                        "td{max-width: 100% !important; height:auto;}" +
                        "table{max-width: 100% !important; height:auto;}" +
                        "tbody{max-width: 100% !important; height:auto; }" +
                        "img{max-width:100% !important;height:auto}" +
                        "image{width:100% !important;height:auto}" +
                        "object{max-width:100%;height:auto}" +
                        "iframe{width:100% !important;}" +
                        "object{max-width: 100% !important;height:auto;}" +
                        "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + headding + "dp !important; margin:20px;}" +
                        "ul{padding-left:15px!important}" +
                        "div{max-width: 100%;height: auto;}" +
                        "</style></head>" +
                        "<body>" +
                        "<h3 class=\"entry-title\">${actionBarTitle}</h3>" +
                        "<span class=\"published\">${datesLatest}</span>" +
                        "$image" +
                        "<div class=\"bodydata\">${myTitle!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "")}" +
                        "</body></html>"
                val mimeType = "text/html"
                val encoding = "UTF-8"
                // A null base URL gives the page no origin, so any relative links in the content
                // do not resolve.
                webView!!.loadDataWithBaseURL(null, myTitlenew, mimeType, encoding, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Fetches one post by query and renders the first element of the result. There is no try in
     * this observer, so an empty list or a missing content, title, date or blog_images field
     * throws out of it.
     */
    private fun observeBlogListData(value_: String) {
        viewModel.fetchBlogList(value_)

        viewModel.defaultLoadError.observe(requireActivity(), androidx.lifecycle.Observer { error ->
            error?.let {
                progressBar!!.visibility = View.GONE
            }
        })
        viewModel.loading.observe(requireActivity(), androidx.lifecycle.Observer { isLoading ->
            isLoading?.let {
                progressBar!!.visibility = View.VISIBLE
            }
        })
        viewModel.blogListResponseModel.observe(requireActivity(), androidx.lifecycle.Observer { response ->
            progressBar!!.visibility = View.GONE
            webView!!.visibility = View.VISIBLE
            // Only the first post is used. The "include[]" query built by the callers names a
            // single id.
            val myTitle = response[0].content!!.rendered
            val title = response[0].title!!.rendered
            var actionBarTitle = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString()


            var datesLatest = ""
            // the post fetched by id carries its own date (no caller of this form passes "date")
            try {
                // Date formatting uses the store format, with the same fallback as the other
                // paths.
                datesLatest = Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format, response[0].date!!.replace("T", " "))
            } catch (ex: Exception) {
                datesLatest = Helper.ChangeDateToString(response[0].date!!.replace("T", " "))
            }


            // The medium-size featured image is always inserted, with no empty check.
            val image = "<p><img class=\"alignnone size-medium wp-image-2636\" src=\"${response[0].blog_images!!.medium}\" alt=\"alt text\" width=\"100%\" height=\"225\" /></p>\n" + "<p>&nbsp;</p>\n"


            val metrics: DisplayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)


            // Video width is a third of the screen width minus 10 px.
            val pixelWidth = metrics.widthPixels / 3

            var newSize = pixelWidth - 10
            val headding = Helper.getPixelsForDp(resources, 5)

            val assetsFolder = "file:///android_asset/fonts/"

            val myTitlenew = "<html><head><style>" +
                    "@font-face{font-family:Poppins-Light; src: url('" + assetsFolder + "Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + newSize + "px !important;" +
                    "}" +
                    "a{text-decoration:none !important;color: #0000FF;} " +
                    "video{" +
                    "width:" + newSize + "px !important;" +
                    "}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + headding + "px !important; margin:20px;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head>" +
                    "<body>" +
                    "<h3 class=\"entry-title\">${actionBarTitle}</h3>" +
                    "<span class=\"published\">${datesLatest}</span>" +
                    "$image" +
                    "<div class=\"bodydata\">${myTitle!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "")}" +
                    "</body></html>"

            val mimeType = "text/html"
            val encoding = "UTF-8"
            // Same loading call as the other paths, so the same WebView settings and link routing
            // apply.
            webView!!.loadDataWithBaseURL(null, myTitlenew, mimeType, encoding, null)
        })
    }

    /**
     * Receives related-post taps from the adapter. The body is empty.
     */
    override fun adapterClickBlog(value: String, id: String, title: String) {
    }

    // Collects the bracketed segments ("[...]") of the body, pairing opening and closing brackets in order
    fun returnsubstring(bodydata: String): ArrayList<String> {
        // Opening and closing positions are collected separately and then paired by order, not by
        // nesting. For example, "a[b]c[d]" has opens at 1 and 5 and closes at 3 and 7, which gives
        // "[b]" and "[d]".
        val substring: ArrayList<String> = ArrayList()
        val firstid: ArrayList<Int> = ArrayList()
        val firstid_: ArrayList<Int> = ArrayList()
        val count = bodydata.length
        for (i in 0 until count) {
            val ch = bodydata[i]
            if (ch.toString() == "[") {
                firstid.add(i)
            } else if (ch.toString() == "]") {
                firstid_.add(i)
            }

        }
        // Each branch pairs the first min(opens, closes) brackets, so extra unmatched brackets are
        // ignored. Nested text pairs across levels: "[a[b]]" gives "[a[b]" and "[b]]". If a "]"
        // comes before its "[", as in "]x[", the start exceeds the end, substring throws, and the
        // callers' try blocks catch it.
        if (firstid.size > firstid_.size) {
            for (j in 0 until firstid_.size) {
                substring.add(bodydata.substring(firstid[j], firstid_[j] + 1))
            }
        } else if (firstid.size < firstid_.size) {
            for (j in 0 until firstid.size) {
                substring.add(bodydata.substring(firstid[j], firstid_[j] + 1))
            }
        } else {
            for (j in 0 until firstid.size) {
                substring.add(bodydata.substring(firstid[j], firstid_[j] + 1))
            }
        }

        return substring
    }

    /**
     * Handles renderer crashes, page events and link taps for the content WebView. The enclosing
     * fragment is needed for navigation and for the _openState flag.
     */
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Holds the URL of the most recently started page.
         */
        var mainUrl = ""
        /**
         * When the renderer crashed, returning true tells the system the app has handled it, and
         * the screen backs out. For other causes the default implementation decides.
         */
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            if (detail?.didCrash() == true) {
                activity?.onBackPressed()
                return true
            }
            return super.onRenderProcessGone(view, detail)
        }
        override fun onPageStarted(webview: WebView, url: String, favicon: Bitmap?) {
            mainUrl = url
            Log.e("URL_STARTED3", url)
        }
        override fun onPageFinished(view: WebView, url: String) {
            // Makes sure the WebView is visible once a page finishes, whichever path loaded it.
            view.visibility = View.VISIBLE
            super.onPageFinished(view, url)
        }

        /**
         * The older string overload. Returning true cancels every navigation that reaches it, so
         * on platform versions that call this overload, taps in the page go nowhere.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("URL_OVERRIDE", "String" + url)
            return true
        }

        /**
         * Routes a tapped link. Links containing either of the two listed host names open in an
         * external app. Other http(s) links open in a new page-details fragment while _openState
         * is 1. Intent URLs load their browser fallback, and tel:, mailto: and sms: open the
         * matching apps.
         */
        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            Log.e("URL_OVERRIDE", "Request" + request.url)
            val url = request.url
            // Handed to any app that handles ACTION_VIEW. If none exists, the exception is
            // swallowed.
            if (url.toString().contains("youtube.com") || url.toString().contains("whatsapp.com")) {
                try {
                    startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url.toString())
                            )
                    )
                } catch (e: Exception) {
                }
                return false
            }
            // Stops the current load before the link is routed elsewhere.
            webview.stopLoading()
            // The "http" prefix also covers https. On success the link opens stacked on
            // homeContainer with "isBottom" set, so back returns here. If that fails, _openState
            // becomes 2, and later http links skip this branch until onResume resets it.
            if (_openState == 1 && request.url.toString().startsWith("http")) {
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", request.url.toString())
                    val fragment: Fragment = CustomerPageDetailsCustomFragment()
                    fragment.arguments = bundle
                    val fmanager = fragmentManager!!
                    val ft = fmanager.beginTransaction()
                    fmanager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()
                    return false
                } catch (e: Exception) {
                    _openState = 2
                    return false
                }
            }


            // For intent: URLs, only the browser_fallback_url extra is used, loaded in this
            // WebView. A URL without that extra, or one that fails to parse, continues to the
            // checks below.
            if (request.url.toString().startsWith("intent:")) {
                try {
                    val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null) {
                        webview.loadUrl(fallbackUrl)
                        return true
                    }
                } catch (e: URISyntaxException) {
                }
            }

            // Rebuilds the same tel: URI, for example "tel:555" stays "tel:555", and opens the
            // dialer. A missing dialer is only logged.
            if (request.url.toString().startsWith("tel:")) {
                try {
                    var intent = Intent(Intent.ACTION_DIAL)

                    intent.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            // Opens the mail app with the address from the mailto: link. A missing app is only
            // logged.
            if (request.url.toString().startsWith("mailto:")) {
                try {
                    var mailIntent = Intent(Intent.ACTION_VIEW)
                    val data = Uri.parse("mailto:" + request.url.toString().replace("mailto:", ""))
                    mailIntent.data = data
                    startActivity(mailIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            // Opens the messaging app for sms: links and returns false whether or not an app was
            // found.
            if (request.url.toString().startsWith("sms:")) {
                try {
                    val smsIntent = Intent(Intent.ACTION_VIEW)
                    smsIntent.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                    startActivity(smsIntent)
                    return false
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    return false
                }
            }


            // Returning false leaves the WebView to handle the URL itself.
            return false
        }
    }

    /**
     * Reads cart rows from the Room database on an io thread. A Handler created on the calling
     * thread is used to post the list rebuild and badge update back to it.
     */
    private fun getDataFromCartTable() {
        // Created on the subscribing thread, which is expected to be the main thread, so posted
        // work runs where views can be touched.
        var mHandler: Handler? = Handler()
        var db: AppDataBase? = null
        db = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }.doOnNext { resultList ->
            mHandler?.post {
                // Cleared before refilling, so repeated calls do not add rows twice. An empty
                // result leaves the list empty and the badge unchanged.
                arrCartData.clear()
                if (resultList!!.isNotEmpty()) {
                    for (entity in resultList) {
                        // Copies each row field by field into a new CartTableEntity before adding
                        // it to arrCartData.
                        val obj = CartTableEntity(
                                entity.id,
                                entity.productID,
                                entity.productVariation,
                                entity.productNanme,
                                entity.productImage,
                                entity.productPrice,
                                entity.productSaleprice,
                                entity.stockQuantity,
                                entity.productManageStock,
                                entity.productSoldIndividually,
                                entity.productStatus,
                                entity.productOnsale,
                                entity.productQuantity,
                                entity.productCategory,
                                entity.productParent_id,
                                entity.productRewards,
                                entity.amsPriceToDisplay,
                                entity.variationId,
                                entity.status,
                                entity.virtual,
                                entity._productType,
                                entity._amsDiscountPercentage,
                                entity.regular_price,
                                entity._productRating,
                                entity._productDefault
                        )

                        var quantity = Integer.parseInt(entity.productQuantity)

                        arrCartData.add(obj)
                        Log.e("string", arrCartData.toString())
                        // The badge is refreshed on every iteration, so after the loop it shows
                        // the total row count. For example, three rows show "3".
                        if (arrCartData.isEmpty()) {
                            cartMarker!!.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE
                            cartMarker!!.text = arrCartData.size.toString()
                        }
                    }
                }
            }
        }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * 1 lets http links open in a new details fragment. It becomes 2 after a failed push and is
     * reset to 1 on every resume.
     */
    var _openState: Int? = 1

    /**
     * Set in initViews to the host activity and used as the AdView context.
     */
    private lateinit var mContext: Context
    /**
     * Container for full-screen custom views from the WebChromeClient, found in initViews.
     */
    var customViewContainers: FrameLayout? = null

    /**
     * Resuming re-enables opening http links in new fragments, even after an earlier push failed.
     */
    override fun onResume() {
        super.onResume()
        _openState = 1
    }

    /**
     * Cart rows rebuilt by getDataFromCartTable. Their count is shown on the cart badge.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
}

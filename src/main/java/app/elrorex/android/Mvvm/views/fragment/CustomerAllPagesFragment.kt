/*
 * Shows a list of pages with a themed toolbar, optional banner ads and a cart badge, all driven by
 * the selected store's theme and by string flags kept in NewSharedPreference. onViewCreated runs
 * in a fixed order: ads, intent extras, companion state, view models and adapters, initViews,
 * setUiColor, and then the list load. The list comes either from the view model's remote pages
 * call, through observeTaxonomyListData, or from dashboard JSON cached in preferences. The
 * companion keeps a static FragmentManager, set on each view creation, so its static methods can
 * stack page-detail fragments into R.id.homeContainer. onResume reads the Room cart table off the
 * main thread and posts the badge count back to it.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapterAllPages
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.Pages.PagesData
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A simple [Fragment] subclass.
 * Use the [CustomerAllPagesFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class CustomerAllPagesFragment : Fragment(), PageClickInterface {

    /**
     * Assigned only when the cached dashboard JSON parses. If parsing fails, the loop that reads
     * it throws UninitializedPropertyAccessException, the surrounding catch takes it, and the list
     * stays empty.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Fed with dashboard items whose item_type is "new_pages". It is attached to R.id.pagesdata
     * only on the cached-data path.
     */
    private var dashBoardAllPagesAdapter: DashBoardAllPagesAdapterAllPages? = null
    /**
     * Fed with PagesData lists from BlogListViewModel and attached to R.id.pagesdata once the
     * first pages response arrives. Only one of the two adapters is attached per view creation.
     */
    private var dashBoardAllPagesAdapterFromBottom: DashBoardAllPagesDataAdapterFromBottomAllPages? =
        null
    /**
     * Holds this fragment and is passed to both adapters, so their item clicks arrive in
     * adapterClick.
     */
    private var pageClick: PageClickInterface? = null
    private lateinit var viewModelPost: BlogListViewModel
    /**
     * Spinner shown before the remote pages request and hidden by the second pages observer. It is
     * created in onViewCreated, so it is null before that.
     */
    var mprogress: Progress? = null
    private var viewModel: PageDetailsViewModel? = null
    /**
     * Rebuilt on the main thread by getDataFromCartTable. Its size is the number shown on
     * cartMarker.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList<CartTableEntity>()
    /**
     * pageValue, pageId and pageTitle are written only by adapterClick from the adapters' click
     * callbacks.
     */
    private var pageValue = ""
    private var pageId = ""
    var pageTitle = ""
    /**
     * Holds the "iv_back" value from the activity intent's "all_pages" bundle, or from fragment
     * arguments. The value "yes" makes initViews show the back button with the all-pages heading
     * before any other rule is tried.
     */
    private var bundleValue: String? = ""

    /**
     * The toolbar view fields from here down stay null until initViews looks them up. setUiColor
     * and the click listeners dereference them with !!, so those must run after initViews.
     */
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var mFragment: Fragment? = null
    var cartMarker: TextView? = null
    var _tootlbarHeading: TextView? = null
    var relateHamburger: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var imageCartIcon: ImageView? = null
    var _toolbarwebview: WebView? = null
    /**
     * Snapshot of the theme's base_style taken in setUiColor. The icon tint branches read it later
     * through !!.
     */
    var baseStyle: BaseStyle? = null

    /**
     * Companion state is static, so every instance shares it. Whichever instance last ran
     * onViewCreated decides the manager that the static navigation methods use.
     */
    companion object {
        /**
         * Set from onViewCreated with the hosting activity.
         */
        private var context: Context?= null
        /**
         * Must be set through setFragment before either _click method runs. Otherwise the lateinit
         * access throws inside their try blocks and no fragment is shown.
         */
        private lateinit var manager: FragmentManager

        /**
         * Creates the fragment with no arguments. That makes initViews' arguments!! throw on the
         * isBottom "1" path and fall back to the bottom-menu scan.
         */
        fun newInstance(): Fragment =
            CustomerAllPagesFragment()

        fun setContext(con: Context) {
            this.context = con
        }


        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Opens a link in CustomerPageDetailsCustomFragment. The fragment is added, not replaced,
         * so this list stays underneath. The back-stack entry lets one back press pop it. The tag
         * "OpenBlog" is the one the back handler and the back button look up.
         */
        fun _clickPageEnableWebview(link: String) {
            try {
                // Writing "1" here means that, if this list's view is created again, onViewCreated
                // takes the remote-load path and initViews reads its heading from fragment
                // arguments.
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link)
                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                fragment.arguments = bundle
                val transaction = manager.beginTransaction()

                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens a page in CustomerPageDetailsFragment using the same add-with-back-stack pattern.
         * The title goes under "slug", the content under "body" and the id under "page_id". Unlike
         * the webview variant, any failure is dropped without a trace.
         */
        fun _clickPageEnableNativeview(link: String, title: String, content: String, date: String, id: String) {
            try {
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("slug", title)
                bundle.putString("body", content)
                bundle.putString("date", date)
                bundle.putString("page_id", id)
                val fragment: Fragment = CustomerPageDetailsFragment()
                fragment.arguments = bundle
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
            }


        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are handled here while this fragment is alive: one back-stack entry is
        // popped, or, when none is left, the press is passed on to the activity. The remove
        // transaction is built but never committed, so it has no effect. A
        // missing "OpenBlog" tag throws, and the exception is swallowed.
        val callback: OnBackPressedCallback? =
            activity?.getOnBackPressedDispatcher()?.let {
                // Enabled from the start, so it takes back presses ahead of the activity's default
                // handling while this fragment's lifecycle is at least STARTED.
                object : OnBackPressedCallback(true         ) {
                    override fun handleOnBackPressed() {
                        try {
                            val manager: FragmentManager = getParentFragmentManager()
                            if (manager.backStackEntryCount == 0) {
                                // Disabling first makes the dispatcher skip this callback, so the
                                // re-dispatched press reaches the next callback or the activity
                                // default instead of looping back here. Re-enabling afterwards
                                // lets the next press be handled here again.
                                isEnabled = false
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                                isEnabled = true
                                return
                            }
                            // popBackStack is asynchronous. The entry is removed when the manager
                            // next runs its pending operations, not before the following lines.
                            manager.popBackStack()
                            val fragTransaction: FragmentTransaction =
                                manager.beginTransaction()
                            val fragment: Fragment =
                                manager.findFragmentByTag("OpenBlog")!!
                            fragTransaction.remove(fragment)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        // The callback is null only when the fragment has no activity yet. Registering with this
        // fragment as lifecycle owner removes it automatically when the fragment is destroyed.
        if (callback != null) {
            requireActivity().getOnBackPressedDispatcher().addCallback(
                this, /* lifecycle owner */
                callback
            )
        }
    }

    /**
     * Pops the top entry of this fragment's manager when one exists. With an empty back stack it
     * does nothing. The !! throws if the fragment is not attached.
     */
    private fun onBackFragment() {
        val fm: FragmentManager? = getFragmentManager()
        if (fm!!.backStackEntryCount > 0) {
            Log.i("MainActivity", "popping backstack")
            fm.popBackStack()
        }
    }

    /**
     * attachToRoot is false because the fragment manager inserts the returned view into the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_customer_all_pages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a banner only when page_lists_toggle equals 1, and only the first entry of
        // page_lists_ads is read. Position "top" uses adViewTop, "bottom" uses adViewBottom, and
        // any other value adds nothing. Example: toggle 1 with ads[0] at "bottom" puts one BANNER
        // into adViewBottom. Any null along the chain, or an empty ads list, throws and is caught,
        // so no ad is shown.
        try {
            if (NewSharedPreference.getInstance()!!
                    .getSelectedNewStore()!!.theme!!.app_monetization != null
            ) {
                if (NewSharedPreference.getInstance()!!
                        .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!
                        .page_lists_toggle != null && NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                        .theme!!.app_monetization!!.android!!.page_lists_toggle == 1
                ) {
                    if (NewSharedPreference.getInstance()!!
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!
                            .page_lists_ads!!.get(0).ad_position == "top"
                    ) {
                        // A new AdView is built on each view creation from the ad unit id in the
                        // store theme. loadAd starts the request in the background and the view
                        // fills in when it returns.
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(
                            NewSharedPreference.getInstance()!!
                                .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!
                                .page_lists_ads!!.get(0).ad_unit_id!!
                        )
                        view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                        val adRequest = AdRequest.Builder().build()

                        // Start loading the ad in the background.
                        adView.loadAd(adRequest)


                    } else if (NewSharedPreference.getInstance()!!
                            .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!
                            .page_lists_ads!!.get(0).ad_position == "bottom"
                    ) {
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(
                            NewSharedPreference.getInstance()!!
                                .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!
                                .page_lists_ads!!.get(0).ad_unit_id!!
                        )

                        view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                        val adRequest = AdRequest.Builder().build()

                        // Start loading the ad in the background.
                        adView.loadAd(adRequest)

                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Read before initViews runs, because initViews branches first on bundleValue. Without an
        // "all_pages" bundle, bundleValue keeps its previous value, which is "" for a new
        // instance.
        val extras: Bundle? = requireActivity().intent.getBundleExtra("all_pages")
        if (extras != null) {
            bundleValue = extras.getString("iv_back")
        }

        // Points the companion's static navigation at the manager this fragment was added to, so
        // pages opened from the adapters stack in the same homeContainer. If the fragment is not
        // attached, requireFragmentManager throws and the statics keep older values.
        try {
            setContext(requireActivity())
            setFragment(requireFragmentManager())
        } catch (e: Exception) {

        }

        // Both view models are scoped to this fragment, so they live as long as it does. Both
        // adapters start empty and get this fragment as their click listener. If the context is
        // not a FragmentActivity, the cast fails and everything after it in this block is skipped.
        try {
            mprogress = Progress(getContext() as FragmentActivity)
            mprogress!!.setCancelable(true)
            viewModelPost = ViewModelProvider(this).get(BlogListViewModel::class.java)
            pageClick = this
            viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
            dashBoardAllPagesAdapter = DashBoardAllPagesAdapterAllPages(
                ArrayList<DashboardResponseModel>(), requireActivity(),
                "allpages", pageClick!!
            )
            dashBoardAllPagesAdapterFromBottom =
                DashBoardAllPagesDataAdapterFromBottomAllPages(
                    ArrayList<PagesData>(), requireActivity(),
                    "allpages", pageClick!!
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // initViews must come before setUiColor, which tints the views that initViews assigns.
        // Both must come before the list load so the toolbar is ready when data arrives.
        initViews(view)
        setUiColor()


        try {

            // Takes the remote path when post_type is "pages", isBottom is "1" or FromBottom is
            // "1". Only that path shows the progress dialog. Every other combination uses the
            // cached dashboard JSON. If reading the preferences throws, the outer catch also falls
            // back to the cached path.
            if (NewSharedPreference.getInstance()!!.getString(Constants.post_type) == "pages" ||
                NewSharedPreference.getInstance()!!.getString("isBottom") == "1" ||
                NewSharedPreference.getInstance()!!.getString("FromBottom") == "1"
            ) {
                mprogress!!.show()
                // An empty argument is passed straight to fetchPagesList. The results arrive later
                // through the observers registered in observeTaxonomyListData.
                observeTaxonomyListData("")

            } else {
                // Parses the cached dashboard as a JSON array and passes each "new_pages" item to
                // the adapter in order. Example: items typed ["banner", "new_pages", "products"]
                // give a single updateAppList call, with index 1.
                val responseDashBoardData =
                    NewSharedPreference.getInstance().getString("responseDashBoardData")
                try {
                    dashboardResponseModel = Gson().fromJson(
                        responseDashBoardData,
                        Array<DashboardResponseModel>::class.java
                    ).toList()
                } catch (e: java.lang.Exception) {

                }
                try {
                    for (i in dashboardResponseModel.indices) {
                        if (dashboardResponseModel[i].item_type
                                .toString() == "new_pages"
                        ) {
                            dashBoardAllPagesAdapter!!.updateAppList(
                                dashboardResponseModel[i]
                            )
                        }
                    }

                    // The final layout manager is vertical and not reversed. Nested scrolling is
                    // turned on so the list works inside a scrolling parent.
                    requireView().findViewById<RecyclerView>(R.id.pagesdata).layoutManager =
                        LinearLayoutManager(requireContext())
                    requireView().findViewById<RecyclerView>(R.id.pagesdata).layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    requireView().findViewById<RecyclerView>(R.id.pagesdata)
                        .setNestedScrollingEnabled(true)
                    requireView().findViewById<RecyclerView>(R.id.pagesdata).adapter =
                        dashBoardAllPagesAdapter

                } catch (e: java.lang.Exception) {

                }
            }
        } catch (e: java.lang.Exception) {
            // Fallback used when deciding the load path throws. It repeats the cached-dashboard
            // load so the list still fills from preferences.
            val responseDashBoardData =
                NewSharedPreference.getInstance().getString("responseDashBoardData")
            try {
                dashboardResponseModel = Gson().fromJson(
                    responseDashBoardData,
                    Array<DashboardResponseModel>::class.java
                ).toList()
            } catch (e: java.lang.Exception) {

            }
            try {
                for (i in dashboardResponseModel.indices) {
                    if (dashboardResponseModel[i].item_type
                            .toString() == "new_pages"
                    ) {
                        dashBoardAllPagesAdapter!!.updateAppList(
                            dashboardResponseModel[i]
                        )
                    }
                }

                requireView().findViewById<RecyclerView>(R.id.pagesdata).layoutManager =
                    LinearLayoutManager(requireContext())
                requireView().findViewById<RecyclerView>(R.id.pagesdata).layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                requireView().findViewById<RecyclerView>(R.id.pagesdata)
                    .setNestedScrollingEnabled(true)
                requireView().findViewById<RecyclerView>(R.id.pagesdata).adapter =
                    dashBoardAllPagesAdapter

            } catch (e: java.lang.Exception) {

            }

        }


    }

    /**
     * Binds the toolbar views and sets the heading plus back, hamburger and cart visibility from
     * preference flags and theme config. It then tints the cart badge and wires the three toolbar
     * click listeners. Precedence: bundleValue "yes" first, then isBottom "1" (fragment arguments,
     * or a bottom-menu scan if there are none), then isBottom "2", then the default scan.
     */
    fun initViews(v: View) {
        _relativeToolbar = v.findViewById<RelativeLayout>(R.id.relativeToolbar)
        _toolbarwebview = v.findViewById<WebView>(R.id.toolbarwebview)
        cartMarker = v.findViewById<TextView>(R.id.cartMarker)
        relateBack = v.findViewById<RelativeLayout>(R.id.relate_back)
        relateHamburger = v.findViewById<RelativeLayout>(R.id.relate_hamburger)
        relateCart = v.findViewById<RelativeLayout>(R.id.relate_cart)
        _imageBack = v.findViewById<ImageView>(R.id.iv_back)
        _imageHamburger = v.findViewById<ImageView>(R.id.iv_hamburger)
        imageCartIcon = v.findViewById<ImageView>(R.id.imageCartIcon)
        _tootlbarHeading = v.findViewById<TextView>(R.id.tv_toolbarview)

        if (bundleValue == "yes") {
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.text = resources.getString(R.string.all_pages)
        } else {
            if (NewSharedPreference.getInstance()!!.getString("isBottom") == "1") {
                try {
                    // With no arguments, arguments!! throws and control moves to the catch below,
                    // which scans the bottom menu instead. Example: itemname "About" gives the
                    // heading "About"; a null or blank itemname gives the all-pages string.
                    val args = arguments!!
                    bundleValue = args.getString("iv_back")
                    var itemName: String? = ""
                    try {
                        itemName = args.getString("itemname")
                    } catch (e: Exception) {
                    }
                    if (itemName == null || itemName.isBlank()) {
                        _tootlbarHeading!!.text = resources.getString(R.string.all_pages)
                    } else {
                        _tootlbarHeading!!.text = itemName
                    }

                    relateBack!!.visibility = View.VISIBLE
                } catch (e: Exception) {
                    try {
                    // Every bottom-menu item is visited and each can overwrite the heading, so the
                    // last one that matches wins. A "page" item with status 1 sets its item_name
                    // as the heading and hides the back button. Any other item sets the heading to
                    // the stored Constants.item_name, but only when FromBottom is "1".
                    for (i in NewSharedPreference.getInstance()!!
                        .getSelectedNewStore()!!.theme!!.app_settings!!
                        .app_bottom_menu!!
                        .bottom_menu_items!!) {
                        if (i.slug == "page") {
                            if (i.status == 1) {

                                _tootlbarHeading!!.text = i.item_name.toString()
                                // The hamburger shows only when menu_type is neither "" nor null
                                // and either FromMenu is not "1" or FromBottom is "12". A null
                                // menu_type passes the first test and fails the second, so it ends
                                // as GONE. Example: FromMenu "1", FromBottom "1" and a non-empty
                                // menu_type give GONE.
                                if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                                        .theme!!
                                        .app_settings!!.menu!!
                                        .menu_type != ""
                                ) {
                                    if (NewSharedPreference.getInstance()!!
                                            .getSelectedNewStore()!!.theme!!
                                            .app_settings!!.menu!!
                                            .menu_type != null
                                    ) {
                                        // If reading the flags throws, the hamburger is shown.
                                        try {
                                            if (
                                                NewSharedPreference.getInstance()
                                                    .getString("FromMenu") == "1"
                                            ) {
                                                if (
                                                    NewSharedPreference.getInstance().getString("FromBottom") == "12"
                                                ) {
                                                    relateHamburger!!.visibility = View.VISIBLE
                                                } else {
                                                    relateHamburger!!.visibility = View.GONE
                                                }
                                            } else {
                                                relateHamburger!!.visibility = View.VISIBLE
                                            }
                                        } catch (e: Exception) {
                                            relateHamburger!!.visibility = View.VISIBLE
                                        }
                                    } else {
                                        relateHamburger!!.visibility = View.GONE
                                    }
                                } else {
                                    relateHamburger!!.visibility = View.GONE
                                }
                                relateBack!!.visibility = View.GONE
                            }
                        } else {
                            try {
                                if (NewSharedPreference.getInstance()
                                        .getString("FromBottom") == "1"
                                ) {
                                    _tootlbarHeading!!.text =
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.item_name)
                                }
                            } catch (e: Exception) {
                            }

                        }
                    }
                    } catch (e: Exception) {
                    }
                }
            } else if (NewSharedPreference.getInstance()!!.getString("isBottom") == "2") {
                // The isBottom "2" case uses the same per-item heading and hamburger rules as the
                // fallback scan above, without first trying fragment arguments.
                try {

                    for (i in NewSharedPreference.getInstance()!!
                        .getSelectedNewStore()!!.theme!!.app_settings!!
                        .app_bottom_menu!!
                        .bottom_menu_items!!) {
                        if (i.slug == "page") {
                            if (i.status == 1) {

                                _tootlbarHeading!!.text = i.item_name.toString()
                                if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                                        .theme!!
                                        .app_settings!!.menu!!
                                        .menu_type != ""
                                ) {
                                    if (NewSharedPreference.getInstance()!!
                                            .getSelectedNewStore()!!.theme!!
                                            .app_settings!!.menu!!
                                            .menu_type != null
                                    ) {
                                        try {
                                            if (
                                                NewSharedPreference.getInstance()
                                                    .getString("FromMenu") == "1"
                                            ) {
                                                if (
                                                    NewSharedPreference.getInstance().getString("FromBottom") == "12"
                                                ) {
                                                    relateHamburger!!.visibility = View.VISIBLE
                                                } else {
                                                    relateHamburger!!.visibility = View.GONE
                                                }
                                            } else {
                                                relateHamburger!!.visibility = View.VISIBLE
                                            }
                                        } catch (e: Exception) {
                                            relateHamburger!!.visibility = View.VISIBLE
                                        }
                                    } else {
                                        relateHamburger!!.visibility = View.GONE
                                    }
                                } else {
                                    relateHamburger!!.visibility = View.GONE
                                }
                                relateBack!!.visibility = View.GONE
                            }
                        } else {
                            try {
                                if (NewSharedPreference.getInstance()
                                        .getString("FromBottom") == "1"
                                ) {
                                    _tootlbarHeading!!.text =
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.item_name)
                                }
                            } catch (e: Exception) {
                            }

                        }
                    }

                } catch (e: Exception) {
                }
            } else {
                // The default case counts a "page" item only when its invidual_selected_item_id is
                // "". Every other item sets the heading, either to the stored item_name when
                // FromBottom is "1" or to the all-pages string. Example: items [page with id ""
                // and status 1 named "Pages", cart] with FromBottom "2" end with the all-pages
                // heading, because the cart item comes last.
                try {
                    for (i in NewSharedPreference.getInstance()!!
                        .getSelectedNewStore()!!.theme!!.app_settings!!
                        .app_bottom_menu!!
                        .bottom_menu_items!!) {
                        if (i.slug == "page" && i.invidual_selected_item_id == "") {
                            if (i.status == 1) {

                                _tootlbarHeading!!.text = i.item_name.toString()
                                if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                                        .theme!!
                                        .app_settings!!.menu!!
                                        .menu_type != ""
                                ) {
                                    if (NewSharedPreference.getInstance()!!
                                            .getSelectedNewStore()!!.theme!!
                                            .app_settings!!.menu!!
                                            .menu_type != null
                                    ) {
                                        try {
                                            if (
                                                NewSharedPreference.getInstance()
                                                    .getString("FromMenu") == "1"
                                            ) {
                                                if (
                                                    NewSharedPreference.getInstance().getString("FromBottom") == "12"
                                                ) {
                                                    relateHamburger!!.visibility = View.VISIBLE
                                                } else {
                                                    relateHamburger!!.visibility = View.GONE
                                                }
                                            } else {
                                                relateHamburger!!.visibility = View.VISIBLE
                                            }
                                        } catch (e: Exception) {
                                            relateHamburger!!.visibility = View.VISIBLE
                                        }
                                    } else {
                                        relateHamburger!!.visibility = View.GONE
                                    }
                                } else {
                                    relateHamburger!!.visibility = View.GONE
                                }
                                relateBack!!.visibility = View.GONE

                            }
                        } else {
                            try {
                                if (NewSharedPreference.getInstance()
                                        .getString("FromBottom") == "1"
                                ) {
                                    _tootlbarHeading!!.text =
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.item_name)


                                } else {
                                    _tootlbarHeading!!.text = resources.getString(R.string.all_pages)
                                }
                            } catch (e: Exception) {
                            }


                        }


                    }
                } catch (e: Exception) {

                }
            }

        }

        // The badge background colour is parsed exactly as stored, without the colorcodeverify
        // step used for the text colour. A value Color.parseColor rejects throws and leaves the
        // default background.
        try {
            var wrappedDrawable = cartMarker!!.background
            wrappedDrawable = DrawableCompat.wrap(wrappedDrawable)
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(NewSharedPreference.getInstance()!!
                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
        } catch (e: java.lang.Exception) {
        }
        try {
            cartMarker!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance()!!
                            .getSelectedNewStore()!!.theme!!.app_settings!!
                            .product_settings!!.cart_badge_counter_text_colour
                            .toString())))
        } catch (e: java.lang.Exception) {
        }
        // Visibility rules: enable_cart_badge must be 1, or the cart is hidden. If
        // enable_web_view_interface_bool is 0 the cart shows; otherwise, if
        // disable_login_signup_module is 0 the cart shows; otherwise it shows only when service is
        // "5". Example: badge 1, both flags null and service 3 give GONE.
        try {


            if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                    .theme!!.app_settings!!.product_settings!!.enable_cart_badge != null
                && NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                    .theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
            ) {
                if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                        .theme!!.app_settings!!.product_settings!!
                        .enable_web_view_interface_bool == null
                    || NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                        .theme!!.app_settings!!.product_settings!!
                        .enable_web_view_interface_bool != 0
                ) {
                    if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .theme!!.app_settings!!.general_settings!!
                            .disable_login_signup_module == null || NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .theme!!.app_settings!!.general_settings!!
                            .disable_login_signup_module != 0
                    ) {
                        if (NewSharedPreference.getInstance()!!
                                .getSelectedNewStore()!!.service.toString() == "5") {
                            relateCart!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else {
                    relateCart!!.visibility = View.VISIBLE
                }
            } else {
                relateCart!!.visibility = View.GONE
            }


        } catch (e: java.lang.Exception) {
        }


        // Pops the parent manager's top entry, taking away whatever this fragment or a later
        // fragment added. With an empty stack the pop does nothing. A missing "OpenBlog" fragment
        // makes the !! throw, and the catch takes it.
        relateBack!!.setOnClickListener() {
            val manager: FragmentManager = getParentFragmentManager()
            manager.popBackStack()
            val fragTransaction: FragmentTransaction = manager.beginTransaction()
            val fragment: Fragment? = manager.findFragmentByTag("OpenBlog")
            try {
                fragTransaction.remove(fragment!!)
            } catch (e: java.lang.Exception) {
            }
        }


        // Finds the index of the last bottom-menu item of type "main_menu" and checks the matching
        // NewMainActivity navigation item for indexes 0 to 4. Example: [home, search, main_menu]
        // gives "2", so action_category is checked. FromBottom becomes "1" when an index is found
        // and "2" otherwise. If the host is not NewMainActivity, the cast throws before FromBottom
        // is written.
        relateHamburger!!.setOnClickListener {
            var value = ""
            try {
                for (i in 0 until NewSharedPreference.getInstance()!!
                    .getSelectedNewStore()!!.theme!!.app_settings!!
                    .app_bottom_menu!!
                    .bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!
                            .bottom_menu_items!![i].item_type == "main_menu") {
                        Log.e("isBottom", i.toString())
                        value = i.toString()

                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                when (value) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_home
                        )
                            .isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_search

                        )
                            .isChecked = true
                    }
                    "2" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_category

                        )
                            .isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_cart

                        )
                            .isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_account

                        )
                            .isChecked = true
                    }

                }
                if (value != "") {
                    NewSharedPreference.getInstance()!!.putString("FromBottom", "1")
                } else {
                    NewSharedPreference.getInstance()!!.putString("FromBottom", "2")
                }
            } catch (e: Exception) {
            }
            // Adds the side-menu fragment over homeContainer with a back-stack entry and sets
            // isBottom to "1" first. If the manager is missing or the transaction throws,
            // CustomerSideMenuActivity is started instead.
            try {
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragman = getFragmentManager()
                val trans = fragman!!.beginTransaction()
                fragman.backStackEntryCount
                // add backstack
                trans.addToBackStack(null)
                trans.add(
                    R.id.homeContainer, fragment,
                    "FirstFragment"
                )
                trans.commit()
            } catch (e: Exception) {
                startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
            }
        }
        // Uses the same last-index search and navigation check as the hamburger, this time for
        // item_type "cart". It then adds CustomerCartFragment with "iv_back" set to "yes". Any
        // exception in the block, including the activity cast, makes the catch start
        // CustomerCartActivity with the same flag in a bundle under "extra".
        relateCart!!.setOnClickListener {
            try {
                Log.e("isStatusBottom", "true")
                var value = ""
                for (i in 0 until NewSharedPreference.getInstance()!!
                    .getSelectedNewStore()!!.theme!!.app_settings!!
                    .app_bottom_menu!!
                    .bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!
                            .bottom_menu_items!![i].item_type == "cart"
                    ) {
                        Log.e("isBottom", i.toString())
                        value = i.toString()

                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                when (value) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_home
                        )
                            .isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_search

                        )
                            .isChecked = true
                    }
                    "2" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_category

                        )
                            .isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_cart

                        )
                            .isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                            R.id.action_account

                        )
                            .isChecked = true
                    }
                }
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                if (value != "") {
                    NewSharedPreference.getInstance()!!.putString("FromBottom", "1")
                } else {
                    NewSharedPreference.getInstance()!!.putString("FromBottom", "2")
                }


                // "from" is set to "post" in preferences before the cart fragment is created.
                NewSharedPreference.getInstance()!!.putString("from", "post")
                val fragment: Fragment = CustomerCartFragment()
                val fragman = getFragmentManager()
                fragment.arguments = bundle

                val trans = fragman!!.beginTransaction()
                fragman.backStackEntryCount
                // add backstack
                trans.addToBackStack(null)
                trans.add(
                    R.id.homeContainer, fragment,
                    "FirstFragment"
                )
                trans.commit()
            } catch (e: Exception) {
                try {
                    val intent = Intent(getContext(), CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e2: Exception) {
                    try {
                        val intent = Intent(getContext(), CustomerCartActivity::class.java)
                        val bundle = Bundle()

                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }

        }
        // Applies the same cart-visibility rules as the block above, evaluated against the same
        // preference values.
        try {
            if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                    .theme!!.app_settings!!.product_settings!!.enable_cart_badge != null
                && NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                    .theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
            ) {

                if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                        .theme!!.app_settings!!.product_settings!!
                        .enable_web_view_interface_bool == null
                    || NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                        .theme!!.app_settings!!.product_settings!!
                        .enable_web_view_interface_bool != 0
                ) {
                    if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .theme!!.app_settings!!.general_settings!!
                            .disable_login_signup_module == null
                        || NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .theme!!.app_settings!!.general_settings!!
                            .disable_login_signup_module != 0
                    ) {
                        if (NewSharedPreference.getInstance()!!
                                .getSelectedNewStore()!!.service.toString() == "5") {
                            relateCart!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else {
                    relateCart!!.visibility = View.VISIBLE
                }
            } else {
                relateCart!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

    }


    /**
     * Colours the toolbar from base_style. A null or empty header_primary_color_object.portal_data
     * gives a solid header_primary_color background. Otherwise the toolbar WebView is shown and
     * draws portal_data as an HTML body background. Any exception in that choice, such as a null
     * object, falls back to the solid colour.
     */
    fun setUiColor() {
        try {
            baseStyle =
                NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!
                    .base_style

            try {
                if (baseStyle!!.header_primary_color_object!!
                        .portal_data!!.isNullOrEmpty()
                ) {

                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } else {
                    // portal_data is placed unchanged inside the CSS background property. The page
                    // is loaded with an empty base URL and UTF-8 encoding.
                    val body =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"

                    _toolbarwebview!!.visibility = View.VISIBLE

                    val head =
                        "<html><body>$body<p style=\"color:green;\"></p>\n</body></html>"
                    _toolbarwebview!!.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)

                }
            } catch (e: Exception) {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            }
        } catch (e: java.lang.Exception) {

        }

        // Loads the heading typeface from assets as "fonts/" + header_font_name + ".ttf". Example:
        // "Roboto" gives "fonts/Roboto.ttf". A missing file or a null context throws and keeps the
        // current typeface.
        try {
            val fontname =
                NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!
                    .base_style!!.header_font_name + ".ttf"
            val roboto = Typeface.createFromAsset(
                getContext()!!.getAssets(),
                "fonts/" + fontname
            )
            _tootlbarHeading!!.setTypeface(roboto)

        } catch (e: java.lang.Exception) {
        }

        // When the first colour's hex in header_secondary_color_object is null or empty, the icons
        // and heading use header_secondary_color and the three toolbar buttons get
        // header_primary_color backgrounds. A non-empty hex takes the alpha branch below. An empty
        // or null colors list throws and takes the catch, which applies the plain colours.
        try {
            if (baseStyle?.header_secondary_color_object!!.app_data!!
                    .colors!!.get(0).hex.isNullOrEmpty()
            ) {
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    )
                )
                imageCartIcon!!
                    .drawable
                    .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    )
                )


                relateHamburger!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relateBack!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relateCart!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )

            } else {


                // Turns the stored alpha into a percentage. Example: alpha 0.456 gives 45.6, which
                // "%.0f" formats as "46". String.format uses the default locale here.
                val alpha = ((baseStyle?.header_secondary_color_object!!.app_data!!
                    .colors!!.get(0).alpha.toString().toDouble() / 1) * 100)


                val alphaPercentText = String.format("%.0f", alpha)

                // Strips "#" so the hex can be joined after the prefix built from the alpha.
                // Example: "#FF0000" gives "FF0000".
                val colpcode = baseStyle?.header_secondary_color_object!!.app_data!!
                    .colors!!.get(0).hex.toString().replace("#", "")


                val backgroundcol =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors

                val alphavalue = backgroundcol?.get(0)!!.alpha.toString()


                // The prefix returned by Utils.ChangeAlphavalue comes before the bare hex, and the
                // joined string goes through colorcodeverify before parsing. Unlike the plain
                // branch, this branch does not set the button backgrounds.
                val colcode = Utils.ChangeAlphavalue(alphaPercentText.toString())
                val tobecolcode = "" + colcode + "" + colpcode

                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(tobecolcode)
                    )
                )
                imageCartIcon!!
                    .drawable
                    .setTint(Color.parseColor(Helper.colorcodeverify(tobecolcode)))

                _imageHamburger!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(tobecolcode)
                    )
                )
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(tobecolcode)))


                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(tobecolcode)
                    )
                )


            }
        } catch (e: java.lang.Exception) {
            // Fallback for any failure in the tint logic above. It applies the plain secondary and
            // primary colours, and any failure here is dropped as well.
            try {
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    )
                )
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    )
                )


                relateHamburger!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relateBack!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relateCart!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
            }

        }
    }

    /**
     * Records the clicked page's value, id and title from the adapters. It does not navigate.
     */
    override fun adapterClick(value: String, id: String, title: String) {
        pageValue = value
        this.pageId = id
        this.pageTitle = title
    }


    /**
     * Refreshes the cart badge each time the fragment resumes, such as after returning from the
     * cart screen.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Starts the pages request and then registers observers tied to the view lifecycle, so they
     * stop when the view is destroyed. The first pages observer fills the bottom adapter. A null
     * list throws at !! and leaves the adapter unchanged. The error and loading observers do
     * nothing with their values.
     */
    private fun observeTaxonomyListData(value_: String) {


        viewModelPost.fetchPagesList(value_)
        // Observers are registered with the view lifecycle owner, so they are removed when this
        // fragment's view is destroyed.
        viewModelPost.getPagesDataResponseModel()
            .observe(viewLifecycleOwner) { pagesData: List<PagesData>? ->
                try {
                    dashBoardAllPagesAdapterFromBottom!!.updateAppList(pagesData!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        viewModelPost.getDefaultLoadError()
            .observe(viewLifecycleOwner) { isError: Boolean? ->


            }

        viewModelPost.getLoading()
            .observe(viewLifecycleOwner) { isLoading: Boolean? ->

            }

        // Second observer on the same pages LiveData. It hides the spinner and attaches the bottom
        // adapter, with a vertical layout manager, to R.id.pagesdata.
        viewModelPost.getPagesDataResponseModel()
            .observe(viewLifecycleOwner) { response: List<PagesData?>? ->
                try {
                    mprogress!!.hide()
                    // findViewById returns null when the id is not in this layout, and in that
                    // case nothing is attached.
                    if (requireView().findViewById<RecyclerView>(R.id.pagesdata) != null) {

                        requireView().findViewById<RecyclerView>(R.id.pagesdata).layoutManager =
                            LinearLayoutManager(
                                requireActivity()
                            )
                        requireView().findViewById<RecyclerView>(R.id.pagesdata).layoutManager =
                            LinearLayoutManager(
                                requireActivity(), RecyclerView.VERTICAL, false
                            )
                        requireView().findViewById<RecyclerView>(R.id.pagesdata)
                            .setNestedScrollingEnabled(true)
                        requireView().findViewById<RecyclerView>(R.id.pagesdata).adapter =
                            dashBoardAllPagesAdapterFromBottom
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString());
                }
            }
    }




    /**
     * Runs the Room query on an io thread through fromCallable. doOnNext runs on that io thread
     * too, so the list and badge updates are posted to a Handler instead of touching views
     * directly.
     */
    private fun getDataFromCartTable() {
        try {
            // The no-argument Handler binds to the calling thread's looper. Because this method
            // runs from onResume on the main thread, the posted block runs on the main thread.
            val handler = Handler()
            val db: AppDataBase = AppDataBase.getAppDatabase(requireActivity())
            // roomDao()!! throws if the DAO is null. The exception comes from inside the callable
            // on the io thread, not in this try block.
            Observable.fromCallable { db.roomDao()!!.getProducts() }
                .doOnNext { empList ->
                    handler.post { arrCartData.clear()
                        if (!empList.isEmpty()) {
                            for (tableData in empList) {
                                arrCartData.add(
                                    CartTableEntity(
                                        tableData.id,
                                        tableData.productID,
                                        tableData.productVariation,
                                        tableData.productNanme,
                                        tableData.productImage,
                                        tableData.productPrice,
                                        tableData.productSaleprice,
                                        tableData.stockQuantity,
                                        tableData.productManageStock,
                                        tableData.productSoldIndividually,
                                        tableData.productStatus,
                                        tableData.productOnsale,
                                        tableData.productQuantity,
                                        tableData.productCategory,
                                        tableData.productParent_id,
                                        tableData.productRewards,
                                        tableData.amsPriceToDisplay,
                                        tableData.variationId,
                                        tableData.status,
                                        tableData.virtual,
                                        tableData._productType,
                                        tableData._amsDiscountPercentage,
                                        tableData.regular_price,
                                        tableData._productRating,
                                        tableData._productDefault
                                    )
                                )
                            }
                        }
                        // An empty table hides the badge. Otherwise the badge shows the row count,
                        // for example "3" for three cart rows, whatever each row's quantity is.
                        if (arrCartData.isEmpty()) {
                            cartMarker?.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE
                            cartMarker!!.text = arrCartData.size.toString()
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }



}

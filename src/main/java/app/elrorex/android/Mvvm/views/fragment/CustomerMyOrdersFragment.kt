/*
 * Shows the customer's order list through a paging adapter fed by a paging view model flow, and
 * styles the toolbar and buttons from the selected store's theme held in NewSharedPreference. It
 * also routes the back, hamburger, login and home buttons between fragments and activities.
 * Navigation depends on string flags in NewSharedPreference such as "isBottom", "FromBottom",
 * "FromMenu" and "Atributes", which other screens also read and write. The companion object holds
 * static references to views, the host activity and a FragmentManager. onCreateView sets the views
 * and activity, and onViewCreated sets the manager, so OrderClick can open order details without a
 * fragment instance. onCreateView must run before initview, because initview dereferences those
 * statics with !!.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.elrorex.android.R
import app.elrorex.android.Mvvm.adapter.MyOrders.CustomerMyOrdersListAdapter
import app.elrorex.android.Mvvm.adapter.MyOrders.MyOrderListPageAdapter
import app.elrorex.android.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.Line_itemss
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CancelClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerAttributesViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerMyOrdersViewModel
import app.elrorex.android.Mvvm.viewmodel.MyOrderPaggingViewModel
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerMyOrdersFragment : Hilt_CustomerMyOrdersFragment(), CancelClick {

    /**
     * This field and most others below are nullable and are dereferenced with !! after initview
     * binds them, so they must not be read before onViewCreated.
     */
    var myOrderListAdapter: CustomerMyOrdersListAdapter? = null
    private lateinit var viewModelOrderList: CustomerMyOrdersViewModel
    private var viewModelOrderScrollList: CustomerMyOrdersViewModel? = null
    private lateinit var viewModelAttributes: CustomerAttributesViewModel
    var cancelClick: CancelClick? = null
    var _imageBack: ImageView? = null
    var _progressBarLoadMoreOrderList: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _nestedOrderScroll: NestedScrollView? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var btn_login: TextView? = null
    var btn_addtoCart: TextView? = null
    internal var bundle: Bundle? = null
    private var animationUp: Animation? = null
    private var animationDown: Animation? = null
    var order_id = ""
    var pos = 0
    internal lateinit var myOrdersLay: SwipeRefreshLayout
    /**
     * _page and _limit are appended to the order API address by getMyOrders and
     * getMyOrdersafterLogin. With the defaults 1 and 50, the query ends in "?page=1&per_page=50".
     */
    var _page: Int? = 1
    var _limit: Int? = 50
    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0
    var mprogress: Progress? = null
    var viewlatest: View? = null

    /**
     * The same injected adapter instance is wrapped with load-state header and footer in both
     * initview and onRecreate, so both paths feed one adapter.
     */
    @Inject
    lateinit var myOrderListPageAdapter: MyOrderListPageAdapter

    /* implementaion pagging */
    private val myOrderPaggingViewModel: MyOrderPaggingViewModel by viewModels()

    var isLoading: Boolean? = true
    /**
     * Holds the "iv_back" value from the activity's "extra" bundle or from the fragment arguments.
     * "yes" shows the back arrow with a fixed heading. The back callback treats any value other
     * than "" as "pop the back stack", including null.
     */
    private var bundleValue: String? = ""
    /**
     * Holds the "status" value from the same source as bundleValue. "1" makes the back arrow and
     * onBackPressed open NewMainActivity instead of popping.
     */
    private var status: String? = ""

    /**
     * Registers a back-press handler before any view exists, so the rules for back presses apply
     * from the start of this fragment's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so fields such as bundleValue and
        // status survive the activity being recreated.
        retainInstance = true
        // The callback is tied to this fragment's lifecycle, and the enabled flag is true. While
        // the fragment is started, it consumes every back press instead of the activity's default
        // handling.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // The 80 ms vibration gives haptic feedback. Any failure, such as a missing
                    // vibrator service, is ignored so that navigation still runs.
                    val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(80)
                } catch (e: Exception) {
                }
                try {
                    // Resets "isBottom" to "0" before navigating, so other screens see that the
                    // side-menu or bottom state was left.
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                        try {
                            // Rereads "iv_back" from the fragment arguments. If the arguments are
                            // null, the !! throws and is caught, and bundleValue keeps whatever
                            // onViewCreated stored.
                            bundleValue = getArguments()!!.getString("iv_back")
                        } catch (e1: java.lang.Exception) {
                        }
                        try {
                            // A null value also takes the pop branch, because null != "" is true.
                            // Only an exact empty string clears "FromBottom" and finishes the
                            // activity.
                            if (bundleValue != "") {
                                val fm: FragmentManager = parentFragmentManager
                                fm.popBackStack()
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            }
                        } catch (e1: java.lang.Exception) {
                            // Any exception from popping or finishing in the block above falls
                            // back to clearing "FromBottom" and finishing the host activity.
                            try {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } catch (e2: java.lang.Exception) {
                            }
                        }
                    } else {
                        // When not opened from the bottom menu, pops the top back-stack entry. If
                        // no fragment is tagged "FirstFragment", the !! on the next line throws
                        // after the pop has already happened, and the outer catch swallows it.
                        val fm: FragmentManager = parentFragmentManager
                        fm.popBackStack()
                        val ft = fm.beginTransaction()
                        ft.remove(fm.findFragmentByTag("FirstFragment")!!)
                    }
                } catch (e: java.lang.Exception) {
                }


            }

        })


    }

    /**
     * Inflates the layout and publishes the progress bar, empty-state layout and recycler view to
     * the companion statics. Static code such as OrderClick and the adapters can reach them there,
     * and initview depends on them being set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewlatest = inflater.inflate(R.layout.fragment_customer_my_orders, container, false)
        // Stores the host activity as the companion context, which getAppContext and OrderClick
        // later use to start activities.
        Companion.context = requireActivity()
        progress = viewlatest!!.findViewById(R.id.progress)
        noOrderLay = viewlatest!!.findViewById(R.id.noOrderLay)
        myOrdersRecyclerView = viewlatest!!.findViewById(R.id.myOrdersRecyclerView)
        // The list sits inside _nestedOrderScroll, so nested scrolling is turned off to let the
        // outer NestedScrollView handle the scroll.
        myOrdersRecyclerView!!.isNestedScrollingEnabled = false

        return viewlatest
    }

    /**
     * Resolves the navigation arguments, then binds the views and applies the theme. The order
     * matters: setUiColor styles views that initview binds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity's "extra" bundle takes priority over the fragment arguments. When
        // OrderClick starts an activity, it places its data under the same "extra" key.
        bundle = requireActivity().intent.getBundleExtra("extra")

        try {
            // Hands this fragment's manager to the companion, so later OrderClick calls commit
            // their transactions on it.
            setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }
        if (bundle != null) {
            bundleValue = bundle!!.getString("iv_back")
            status = bundle!!.getString("status")

        } else {
            try {
                // Falls back to the fragment arguments. When they are null, arguments!! throws,
                // the catch leaves bundleValue and status unchanged (both start as ""), and bundle
                // stays null.
                bundle = arguments
                bundleValue = arguments!!.getString("iv_back")
                status = bundle!!.getString("status")
            } catch (e: java.lang.Exception) {
            }
        }
        // initview must run first, because setUiColor dereferences views that initview binds.
        initview(view)
        setUiColor()
    }


    /**
     * Binds the views, attaches the paging adapter and starts collecting pages, then sets up the
     * click handlers and the toolbar state for the current navigation flags.
     */
    fun initview(v: View) {
        try {
            NewSharedPreference.getInstance().putString("isVisible", "1")

        } catch (e: java.lang.Exception) {

        }
        // Resets the shared load-status flag to "0" each time the view is built.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")

        cancelClick = this
        // ViewModelProvider(this) scopes these view models to this fragment, so they survive
        // configuration changes together with it.
        viewModelOrderList =
            ViewModelProvider(this).get(CustomerMyOrdersViewModel::class.java)

        viewModelAttributes =
            ViewModelProvider(this).get(CustomerAttributesViewModel::class.java)

        // The provider returns the existing instance for the same class and owner, so this
        // companion field and viewModelAttributes point to one CustomerAttributesViewModel.
        viewModelAttributesafterLogin =
            ViewModelProvider(this).get(CustomerAttributesViewModel::class.java)

        // Each `as` cast throws if the id is missing from the layout, and no try guards these
        // lines. The layout must therefore contain every view bound here.
        _imageBack = v.findViewById<View>(R.id.iv_back) as ImageView
        _progressBarLoadMoreOrderList =
            v.findViewById<View>(R.id._progressBarLoadMoreOrderList) as ImageView
        _imageHamburger = v.findViewById<View>(R.id.iv_side_menu) as ImageView
        relateBack = v.findViewById<View>(R.id.relateBack) as RelativeLayout
        relateHamburger = v.findViewById<View>(R.id.relateHamburger) as RelativeLayout
        _relativeToolbar = v.findViewById<View>(R.id._relativeToolbar) as RelativeLayout
        _tootlbarHeading = v.findViewById<View>(R.id.tv_toolbar_heading) as TextView
        _nestedOrderScroll = v.findViewById<View>(R.id._nestedOrderScroll) as NestedScrollView
        btn_login = v.findViewById<View>(R.id.btn_login_fragment) as TextView
        btn_addtoCart = v.findViewById<View>(R.id.btn_addtoCart) as TextView
        _textNoOrderFound = v.findViewById<View>(R.id._textNoOrderFound) as TextView

        val orderListPagingAdapter = myOrderListPageAdapter

        myOrdersRecyclerView!!.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Paging's withLoadStateHeaderAndFooter shows a LoaderStateAdapter above and below the
        // rows for the loading and error states. Both retry lambdas re-request the failed page
        // through the paging adapter.
        myOrdersRecyclerView!!.adapter = orderListPagingAdapter.withLoadStateHeaderAndFooter(
            LoaderStateAdapter { orderListPagingAdapter.retry() },
            LoaderStateAdapter { orderListPagingAdapter.retry() }
        )


        try {
            val finalUrl =
                NewSharedPreference.getInstance().getString(Constants.getMyOrderApi)
            // Saves the order API address with a trailing "?" under Constants.finalUrl, for code
            // that reads that key to build page queries.
            NewSharedPreference.getInstance().putString(Constants.finalUrl, "$finalUrl?")
            Log.e("_finalUrl", finalUrl)

            // launchWhenStarted suspends collection while the fragment is below STARTED.
            // collectLatest cancels handling of an older value as soon as a newer one is emitted.
            lifecycleScope.launchWhenStarted {
                myOrderPaggingViewModel.getAllMyOrder.collectLatest {
                    // showInitialOrders submits the page and, when no rows came, shows the
                    // no-order text.
                    showInitialOrders(it)
                    // The spinner is hidden after each emission, so it disappears once the first
                    // paging data arrives.
                    progress!!.visibility = View.GONE
                }
            }

        } catch (e: java.lang.Exception) {
            // If building this pipeline throws, only a log entry marks the failure, and the list
            // stays empty.
            Log.e("inner", "2")
        }
        /***OnBackPressListener**/
        relateBack!!.setOnClickListener {
            // Same haptic feedback as the back-press callback.
            try {
                val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(80)
            } catch (e: Exception) {
            }
            // When status is "1", the back arrow restarts NewMainActivity with "FromReservation"
            // set. CLEAR_TOP removes activities above an existing instance, and this activity is
            // then finished.
            if (status == "1") {
                val mIntent = Intent(getContext(), NewMainActivity::class.java)
                try {
                    mIntent.putExtra("FromReservation", "1")
                } catch (e: java.lang.Exception) {
                }
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(mIntent)
                requireActivity().finish()

            } else {
                // Both FromBottom branches run the same steps: pop, then build a removal
                // transaction for the "FirstFragment" tag. A missing tag throws after the pop, and
                // the catch swallows it.
                try {

                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {

                        val fm: FragmentManager = getParentFragmentManager()
                        fm.popBackStack()
                        val ft = fm.beginTransaction()
                        ft.remove(fm.findFragmentByTag("FirstFragment")!!)
                    } else {
                        val fm: FragmentManager = getParentFragmentManager()
                        fm.popBackStack()
                        val ft = fm.beginTransaction()
                        ft.remove(fm.findFragmentByTag("FirstFragment")!!)
                    }


                } catch (e: java.lang.Exception) {

                }
            }}

        // "yes" means the screen was opened as a sub-page: show the back arrow and the fixed "my
        // orders" heading.
        if (bundleValue == "yes") {
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.setText(resources.getString(R.string.myOrders))
        } else {
            try{
                // Takes the heading from the bottom-menu item whose type contains "orders" and
                // whose status is 1. If several match, the last one in the list wins. If none
                // match, the heading keeps its layout text.
                for (item in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                    if (item.item_type.contains("orders") && item.status==1) {
                        _tootlbarHeading!!.setText(item.item_name.toString())
                    }

                }
                // As a bottom-menu tab, the back arrow is hidden. The hamburger's visibility then
                // depends on whether the store defines a menu type.
                relateBack!!.visibility = View.GONE
                // A null menu_type passes this check, because null != "" is true, and then reaches
                // the null check below, which hides the hamburger.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!=null) {
                        try{
                            // When "FromMenu" is "1", the page was reached from the side menu, so
                            // the back arrow replaces the hamburger and the fixed heading is used.
                            if (NewSharedPreference.getInstance()
                                    .getString("FromMenu") == "1"
                            ) {
                                relateBack!!.visibility = View.VISIBLE
                                relateHamburger!!.visibility = View.GONE
                                _tootlbarHeading!!.setText(resources.getString(R.string.myOrders))
                            } else {
                                relateHamburger!!.visibility = View.VISIBLE

                            }
                        }catch (e:java.lang.Exception){
                            // If reading "FromMenu" fails, the hamburger is shown by default.
                            relateHamburger!!.visibility = View.VISIBLE

                        }

                    }else{
                        relateHamburger!!.visibility = View.GONE

                    }
                }else{
                    relateHamburger!!.visibility = View.GONE

                }
            }catch (e:java.lang.Exception){
            }
        }
        // Before opening the side menu, finds which bottom-menu index is "main_menu" and checks
        // the matching navigation item, so the bottom bar highlights the menu tab.
        relateHamburger!!.setOnClickListener {
            try {
                // Becomes the string index of the last "main_menu" item. If none is found, it
                // stays "" and no navigation item is checked.
                var isBottom = "";
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")

                    }
                }
                // Maps indexes 0–4 onto the five bottom navigation items. Any other index leaves
                // the selection unchanged. The cast throws if the host is not NewMainActivity, and
                // the catch ignores it.
                when (isBottom) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!
                            .menu
                            .findItem(R.id.action_home)
                            .isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!
                            .menu
                            .findItem(R.id.action_search)
                            .isChecked = true
                    }

                    "2" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!
                            .menu
                            .findItem(R.id.action_category)
                            .isChecked = true
                    }

                    "3" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!
                            .menu
                            .findItem(R.id.action_cart)
                            .isChecked = true
                    }


                    "4" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!
                            .menu
                            .findItem(R.id.action_account)
                            .isChecked = true
                    }

                }

            } catch (e: java.lang.Exception) {
            }
            try {
                // "isBottom" = "1" marks that a bottom-menu overlay is open. The back handlers
                // reset it to "0".
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // The side menu is added (not replaced) into homeContainer on top of this fragment
                // and tagged "FirstFragment", which is the tag the back handlers look up. Adding
                // it to the back stack lets a pop remove it.
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragmentManager = fragmentManager
                val ft = fragmentManager!!.beginTransaction()
                val backStackEntry = fragmentManager!!.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(
                    R.id.homeContainer,
                    fragment,
                    "FirstFragment"
                )
                ft.commit()
            } catch (e: java.lang.Exception) {


                // If the fragment transaction fails, for example because no fragment manager is
                // available, the side menu opens as a separate activity instead.
                startActivity(
                    Intent(
                        requireActivity(),
                        CustomerSideMenuActivity::class.java
                    )
                )
            }

        }
        (btn_addtoCart)!!.setOnClickListener {
            // addFlags ORs the flags together. CLEAR_TASK combined with NEW_TASK clears the
            // current task, so NewMainActivity becomes its only activity before this one finishes.
            val i = Intent(requireActivity(), NewMainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)

            requireActivity().finish()
        }


        (btn_login)!!.setOnClickListener {
            // Records where sign-in was launched from ("from" = "myorders", "isBottom" = "5",
            // "bottom"), then stacks CustomerSigninFragment over this screen under the
            // "FirstFragment" tag.
            try{
                NewSharedPreference.getInstance().putString("from", "myorders")
                NewSharedPreference.getInstance().putString("isBottom", "5")
                NewSharedPreference.getInstance().putString("bottom", "bottom")
                val fragment: Fragment = CustomerSigninFragment()


                val fragment1 = CustomerMyOrdersFragment()
                val fragmentManager = fragmentManager
                val ft = fragmentManager!!.beginTransaction()
                val backStackEntry = fragmentManager!!.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(
                    R.id.homeContainer,
                    fragment,
                    "FirstFragment"
                )
                ft.hide(fragment1)
                ft.addToBackStack(null)
                ft.commit()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Declares that this fragment takes part in the options menu.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
    }
    /**
     * Runs on every return to the screen. A non-guest session hides the list's empty state and
     * shows the login button, while a guest session, as IS_GUEST is read here, fetches the orders.
     */
    override fun onResume() {
        super.onResume()
        Log.e("isResume", "1")
        // Only when opened as a tab (bundleValue not "yes") is the login prompt set up. The
        // sub-page case leaves the views as they are.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {

            if (bundleValue != "yes") {
                try {
                    btn_addtoCart!!.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.noOrderLay).visibility =
                        View.GONE
                    btn_login!!.visibility = View.VISIBLE
                    // One GradientDrawable is shared by both buttons, so any later change to it
                    // affects both. parseColor on an invalid button_color throws, and the catch
                    // then skips the remaining styling.
                    val shapeDrawable = GradientDrawable()
                    shapeDrawable.shape = GradientDrawable.RECTANGLE
                    shapeDrawable.cornerRadius = 10.0f
                    shapeDrawable.setColor(Color.parseColor(baseStyle!!.button_color))
                    (btn_addtoCart as TextView).background = shapeDrawable
                    (btn_login as TextView).background = shapeDrawable
                    (btn_addtoCart as TextView).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.button_text_color
                            )
                        ).toInt()
                    )
                    (btn_login!!).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.button_text_color
                            )
                        ).toInt()
                    )

                    _textNoOrderFound!!.text =
                        resources.getString(R.string.noordefound)
                    // This runs after setUiColor, which onViewCreated called before resume, so the
                    // non-guest label "Login" replaces the "go home" text set there.
                    btn_login!!.text =
                        resources.getString(R.string.Login)
                } catch (e: java.lang.Exception) {


                }

            }


        } else {

            // Guests load orders through the view model path on each resume, in addition to the
            // paging collection started in initview.
            getMyOrders()
        }
    }

    /**
     * Starts NoInternetActivityNew when offline. Otherwise it requests product attributes at most
     * once and fetches the order page built from _page and _limit.
     */
    private fun getMyOrders() {
        if (!Helper.isConnected(requireContext())) {
            val i = Intent(
                getContext(),
                NoInternetActivityNew::class.java
            )
            startActivity(i)
        } else {

            // The "Atributes" flag persists in shared preferences, so once set to "hit", later
            // calls skip the attribute fetch, including calls from new fragment instances.
            if (NewSharedPreference.getInstance().getString("Atributes") != "hit") {
                observeAttributesData(
                    "products/attributes"
                )
                NewSharedPreference.getInstance().putString("Atributes", "hit")
            }

            // Builds the URL from the stored order API address. With the defaults, it appends
            // "?page=1&per_page=50".
            observeMyOrderListData(
                NewSharedPreference.getInstance()
                    .getString(Constants.getMyOrderApi)
                    .toString() + "?page=" + _page + "&per_page=" + _limit
            )
        }
    }

    /**
     * Same steps as getMyOrders, but it takes the connectivity check and intent context from the
     * companion's stored activity rather than requireContext().
     */
    private fun getMyOrdersafterLogin() {
        if (!Helper.isConnected(getAppContext())) {
            val i = Intent(
                getAppContext(),
                NoInternetActivityNew::class.java
            )
            startActivity(i)
        } else {
            if (NewSharedPreference.getInstance().getString("Atributes") != "hit") {
                observeAttributesData(
                    "products/attributes"
                )
                NewSharedPreference.getInstance().putString("Atributes", "hit")
            }
            observeMyOrderListData(
                NewSharedPreference.getInstance()
                    .getString(Constants.getMyOrderApi)
                    .toString() + "?page=" + _page + "&per_page=" + _limit
            )

        }
    }

    /**
     * Triggers the attribute fetch and observes the response with the activity as lifecycle owner.
     * The observer has an empty body, and each call adds one more observer that lasts until the
     * activity is destroyed.
     */
    fun observeAttributesData(value_: String) {
        viewModelAttributes.fetchAttributesData(
            value_
        )
        viewModelAttributes.attributesResponse!!.observe(
            requireActivity(), { response ->

            }
        )


    }


    /**
     * Starts the order fetch and registers observers with the activity as owner. Of these, only
     * the error observer acts.
     */
    fun observeMyOrderListData(value_: String) {
        viewModelOrderList.fetchMyOrders(
            value_
        )
        viewModelOrderList.myOrdersResponse!!.observe(
            requireActivity(), { response ->

            }
        )

        viewModelOrderList.loading!!.observe(requireActivity(), { isLoading ->


        })
        // Any non-null error value hides the progress spinner, so a failed load does not leave it
        // spinning.
        viewModelOrderList.errorLoading!!.observe(requireActivity(), { isError ->

            if (isError != null) {
                progress!!.visibility = View.GONE

            }
        })
        viewModelOrderList.myOrdersResponse!!.observe(
            requireActivity(), { response ->

            }
        )
    }

    /**
     * Requests a further page through fetchMyOrdersScroll. Its observers all have empty bodies, so
     * the result is only visible through whatever the view model updates.
     */
    fun observeMyOrderScrollListData(value_: String) {
        viewModelOrderList.fetchMyOrdersScroll(
            value_
        )
        viewModelOrderList.myOrdersResponse!!.observe(
            requireActivity(), { response ->

            }
        )
        viewModelOrderList.loading!!.observe(requireActivity(), { isLoading ->

        })
        viewModelOrderList.errorLoading!!.observe(requireActivity(), { isError ->

            if (isError != null) {


            }
        })
        viewModelOrderList.myOrdersResponse!!.observe(
            requireActivity(), { response ->

            }
        )
    }


    /**
     * A plain method, not the back-press callback registered in onCreate. Callers must invoke it
     * directly.
     */
    fun onBackPressed() {
        try {
            val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(80)
        } catch (e: Exception) {
        }

        // Unlike the back arrow, this path starts NewMainActivity without intent flags. When
        // status is not "1", the host activity is simply finished.
        if (status == ("1")) {
            val mIntent = Intent(getContext(), NewMainActivity::class.java)
            startActivity(mIntent)
            requireActivity().finish()
        } else {
            (getContext() as Activity?)!!.finish()
        }
    }

    /**
     * Order cancellation is accepted through CancelClick but has no effect here.
     */
    override fun cancelClick(orderId: String) {}
    /**
     * Set by setUiColor from the selected store's base style and reused by onResume for the button
     * colours. It stays null if setUiColor failed early.
     */
    private var baseStyle: BaseStyle? = null
    var _textNoOrderFound: TextView? = null
    /**
     * Applies the store theme to the toolbar background, the icon and heading tints, the heading
     * font and the two buttons. Each part has its own fallback or silent catch.
     */
    fun setUiColor() {
        try {


            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // An empty portal_data string means a plain colour, which is painted directly.
                // Otherwise the value is used as a CSS background in a WebView behind the toolbar.
                // A null object throws and falls to the solid-colour catch below.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        ).toInt()
                    )
                } else {
                    val mypost =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data + ";</body>"
                    val _toolbarwebview =
                        requireView().findViewById<View>(R.id._toolbarwebview) as WebView
                    _toolbarwebview.visibility = View.VISIBLE
                    val htmlPage = ("<html><body>"
                            + mypost + "<p style=\"color:green;\"></p>\n"
                            + "</body></html>")
                    val webView =
                        requireView().findViewById<View>(R.id._toolbarwebview) as WebView
                    // The HTML is loaded from a string with an empty base URL, so the page needs
                    // no network access.
                    webView.loadDataWithBaseURL("", htmlPage, "text/html", "UTF-8", null)


                }

            } catch (e: Exception) {
                // Any failure in the background logic, including null theme fields, falls back to
                // the solid header_primary_color.
                try {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        ).toInt()
                    )
                } catch (e: Exception) {
                }
            }
            try {

                /**text color**/
                val colorCode =
                    baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100
                // "%.0f" rounds to a whole number, so 45.6 becomes "46". This text is passed to
                // Utils.ChangeAlphavalue.
                val formatted = String.format("%.0f", colorCode)
                val color =
                    baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace(
                        "#",
                        ""
                    )
                val aplha =
                    baseStyle!!.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha
                val formatted1 = aplha.toString()
                // The text from ChangeAlphavalue goes before the hex digits, which had their "#"
                // removed above. The result is checked by Helper.colorcodeverify before
                // parseColor.
                val hexcolor = Utils.ChangeAlphavalue(formatted) + color
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            hexcolor
                        )
                    ).toInt()
                )
                _imageHamburger!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            hexcolor
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            hexcolor
                        )
                    ).toInt()
                )

            } catch (e: Exception) {
                // If the secondary colour object is missing or malformed, it tints with the plain
                // header_secondary_color instead.
                try {
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        ).toInt()
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        ).toInt()
                    )
                    _imageHamburger!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                } catch (e: Exception) {
                }
            }


            try {

                /**font name**/
                val fontName =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                val typeface = Typeface.createFromAsset(
                    requireActivity().assets,
                    "fonts/$fontName"
                )
                _tootlbarHeading!!.typeface = typeface
            } catch (e: java.lang.Exception) {
            }
            // Same button styling as in onResume. It is reached only if nothing above threw
            // outside its own inner try.
            val shapeDrawable = GradientDrawable()
            shapeDrawable.shape = GradientDrawable.RECTANGLE
            shapeDrawable.cornerRadius = 10.0f
            shapeDrawable.setColor(Color.parseColor(baseStyle!!.button_color))
            (btn_addtoCart as TextView).background = shapeDrawable
            (btn_login as TextView).background = shapeDrawable
            (btn_addtoCart as TextView).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.button_text_color
                    )
                ).toInt()
            )
            (btn_login!!).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.button_text_color
                    )
                ).toInt()
            )
            // "go home" is the default label. onResume replaces it with "Login" for non-guest
            // sessions when not opened as a sub-page.
            _textNoOrderFound!!.text =
                resources.getString(R.string.noordefound)
            btn_login!!.text =
                resources.getString(R.string.gohome)
        } catch (e: java.lang.Exception) {

        }

    }

    /**
     * Does not call the base implementation. It only logs and shows a toast, and requireContext()
     * throws if this runs while the fragment is not attached.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        Log.e("isVisible", "1")
        Toast.makeText(requireContext(), "1", Toast.LENGTH_LONG).show()

    }
    /**
     * Like setMenuVisibility, it skips the base call and only logs and toasts.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("isVisible", "1")
        Toast.makeText(requireContext(), "1", Toast.LENGTH_LONG).show()

    }
    /**
     * Shows or hides only change a log entry here. The list is not refreshed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hidden",hidden.toString())

    }

    /**
     * Both branches set the "go home" label. When IS_GUEST is true, it also rebuilds the list
     * adapter and starts a new paging collection like initview's, passing each value to
     * showRecreatedOrders.
     */
    private fun onRecreate(appContext: Context) {
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            btn_login!!.text =
                getAppContext().resources.getString(R.string.gohome)
        } else {
            btn_login!!.text =
                getAppContext().resources.getString(R.string.gohome)
            try {
                myOrdersRecyclerView!!.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                myOrdersRecyclerView!!.adapter = myOrderListPageAdapter.withLoadStateHeaderAndFooter(
                    LoaderStateAdapter { myOrderListPageAdapter.retry() },
                    LoaderStateAdapter { myOrderListPageAdapter.retry() }
                )
                val finalUrl =
                    NewSharedPreference.getInstance().getString(Constants.getMyOrderApi)
                NewSharedPreference.getInstance().putString(Constants.finalUrl, "$finalUrl?")
                Log.e("_finalUrl", finalUrl)

                lifecycleScope.launchWhenStarted {
                    myOrderPaggingViewModel.getAllMyOrder.collectLatest {
                        showRecreatedOrders(it)
                        progress!!.visibility = View.GONE
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.e("inner", "2")
            }
        }
    }

    /**
     * These statics are shared by every instance, so the most recently created fragment's views,
     * activity and manager are the ones that OrderClick and other static callers use.
     */
    companion object {

        /**
         * lateinit: using it before setFragment throws UninitializedPropertyAccessException, which
         * OrderClick's catches swallow, so no navigation happens.
         */
        private lateinit var manager: FragmentManager
        /**
         * Set in onCreateView. Static code can hide the spinner through it.
         */
        var progress: ProgressBar? = null
        var myOrdersRecyclerView: RecyclerView? = null
        var noOrderLay: LinearLayout? = null
        /**
         * Holds the host activity, not the application context. getAppContext throws if it is read
         * before any onCreateView.
         */
        private lateinit var context: Context
        // The hosting activity, read by the order list adapters.
        @get:JvmName("appContextOrNull")
        val appContext: Context? get() = context
        /**
         * Set in initview to the same instance as viewModelAttributes of that fragment.
         */
        private var viewModelAttributesafterLogin: CustomerAttributesViewModel? = null

        /**
         * Creates an instance without arguments, so bundleValue and status come only from the
         * activity's "extra" bundle or stay "".
         */
        fun newInstance(): Fragment {
            return CustomerMyOrdersFragment()
        }

        /**
         * Must be called before OrderClick. onViewCreated does this with the fragment's own
         * manager.
         */
        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Packs one order's fields into a Bundle and opens its details. It uses a fragment in
         * homeContainer unless "isFinalcheckout" is "1", in which case it starts
         * CustomerMyOrderDetailsActivity with the bundle under "extra".
         */
        fun OrderClick(
            id: String,
            status: String,
            createdDate: String,
            email: String,
            paymentMethod: String,
            line_items: List<Line_itemss>?,
            name: String,
            billingCompany: String,
            _bemail: String,
            _bphone: String,
            _address: String,
            _bstate: String,
            bcountry: String,
            bpostcode: String,
            shippingName: String,
            scompany: String,
            saddress: String,
            sstate: String,
            scountry: String,
            spostCode: String,
            discountTax: String,
            discountTotal: String,
            shippingTax: String,
            shippingTotal: String,
            cartTax: String,
            totalTax: String,
            total: String,
            _totalprice: Double,
            notes: String

        ) {
            // Any value other than exactly "1", including null, takes the fragment path.
            if (NewSharedPreference.getInstance().getString("isFinalcheckout") != "1") {
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle1 = Bundle()
                    val fragment = CustomerOrderDetailsFragment()
                    bundle1.putString("orderId", id)
                    bundle1.putString("status", status)
                    bundle1.putString("createdDate", createdDate)
                    bundle1.putString("email", email)
                    bundle1.putString("paymentMethod", paymentMethod)

                    bundle1.putString("name", name)
                    bundle1.putString("billingCompany", billingCompany)
                    bundle1.putString("_bemail", _bemail)
                    bundle1.putString("_bphone", _bphone)
                    bundle1.putString("_address", _address)
                    bundle1.putString("_bstate", _bstate)
                    bundle1.putString("bcountry", bcountry)
                    bundle1.putString("bpostcode", bpostcode)

                    bundle1.putString("shippingName", shippingName)
                    bundle1.putString("scompany", scompany)
                    bundle1.putString("saddress", saddress)
                    bundle1.putString("sstate", sstate)
                    bundle1.putString("scountry", scountry)
                    bundle1.putString("spostCode", spostCode)

                    bundle1.putString("discountTax", discountTax)
                    bundle1.putString("discountTotal", discountTotal)
                    bundle1.putString("shippingTax", shippingTax)
                    bundle1.putString("shippingTotal", shippingTotal)
                    bundle1.putString("cartTax", cartTax)
                    bundle1.putString("totalTax", totalTax)
                    bundle1.putString("total", total)
                    bundle1.putDouble(
                        "_totalprice",
                        _totalprice
                    )
                    bundle1.putString(
                        "notes",
                        notes
                    )
                    // The line items are stored as the list's toString() text under "value", not
                    // as structured data. A null list is stored as the text "null".
                    NewSharedPreference.getInstance().putString("value", line_items.toString())


                    // The details fragment is added over the list, tagged "FirstFragment" and
                    // pushed on the back stack, so the back handlers can pop it.
                    fragment.arguments = bundle1
                    val ft = manager.beginTransaction()
                    val backStackEntry = manager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )
                    ft.commit()
                    // Returns after a successful commit, so the fallback below runs only if this
                    // block threw.
                    return
                } catch (e: java.lang.Exception) {
                }

            } else {
                try {

                    try {

                        NewSharedPreference.getInstance().putString("isOrder", "1")


                        // The intent uses the stored host activity as its context. Because that
                        // context is an Activity, no NEW_TASK flag is needed.
                        val mIntent = Intent(
                            context,
                            CustomerMyOrderDetailsActivity::class.java
                        )


                        val bundle = Bundle()
                        bundle.putString("orderId", id)
                        bundle.putString("status", status)
                        bundle.putString("createdDate", createdDate)
                        bundle.putString("email", email)
                        bundle.putString("paymentMethod", paymentMethod)

                        bundle.putString("name", name)
                        bundle.putString("billingCompany", billingCompany)
                        bundle.putString("_bemail", _bemail)
                        bundle.putString("_bphone", _bphone)
                        bundle.putString("_address", _address)
                        bundle.putString("_bstate", _bstate)
                        bundle.putString("bcountry", bcountry)
                        bundle.putString("bpostcode", bpostcode)

                        bundle.putString("shippingName", shippingName)
                        bundle.putString("scompany", scompany)
                        bundle.putString("saddress", saddress)
                        bundle.putString("sstate", sstate)
                        bundle.putString("scountry", scountry)
                        bundle.putString("spostCode", spostCode)

                        bundle.putString("discountTax", discountTax)
                        bundle.putString("discountTotal", discountTotal)
                        bundle.putString("shippingTax", shippingTax)
                        bundle.putString("shippingTotal", shippingTotal)
                        bundle.putString("cartTax", cartTax)
                        bundle.putString("totalTax", totalTax)
                        bundle.putString("total", total)
                        bundle.putDouble(
                            "_totalprice",
                            _totalprice
                        )
                        bundle.putString(
                            "notes",
                            notes
                        )
                        NewSharedPreference.getInstance().putString("value", line_items.toString())
                        // Placing the bundle under "extra" matches the key that onViewCreated
                        // reads from the activity's intent.
                        mIntent.putExtra("extra", bundle)
                        // Starts the activity from the companion context, so it works without a
                        // live fragment instance, provided onCreateView has run once.
                        getAppContext().startActivity(mIntent)
                        return
                    } catch (e: java.lang.Exception) {
                    }

                } catch (e: java.lang.Exception) {


                }
            }


            // Reached only when the path above failed: open the details fragment instead
            try {
                // Builds the same bundle as the first branch and commits the same fragment
                // transaction. If manager was the cause of the earlier failure, this fails again
                // and the error is swallowed.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle1 = Bundle()
                val fragment = CustomerOrderDetailsFragment()
                bundle1.putString("orderId", id)
                bundle1.putString("status", status)
                bundle1.putString("createdDate", createdDate)
                bundle1.putString("email", email)
                bundle1.putString("paymentMethod", paymentMethod)

                bundle1.putString("name", name)
                bundle1.putString("billingCompany", billingCompany)
                bundle1.putString("_bemail", _bemail)
                bundle1.putString("_bphone", _bphone)
                bundle1.putString("_address", _address)
                bundle1.putString("_bstate", _bstate)
                bundle1.putString("bcountry", bcountry)
                bundle1.putString("bpostcode", bpostcode)

                bundle1.putString("shippingName", shippingName)
                bundle1.putString("scompany", scompany)
                bundle1.putString("saddress", saddress)
                bundle1.putString("sstate", sstate)
                bundle1.putString("scountry", scountry)
                bundle1.putString("spostCode", spostCode)

                bundle1.putString("discountTax", discountTax)
                bundle1.putString("discountTotal", discountTotal)
                bundle1.putString("shippingTax", shippingTax)
                bundle1.putString("shippingTotal", shippingTotal)
                bundle1.putString("cartTax", cartTax)
                bundle1.putString("totalTax", totalTax)
                bundle1.putString("total", total)
                bundle1.putDouble(
                    "_totalprice",
                    _totalprice
                )
                bundle1.putString(
                    "notes",
                    notes
                )
                NewSharedPreference.getInstance().putString("value", line_items.toString())


                fragment.arguments = bundle1
                val ft = manager.beginTransaction()
                val backStackEntry = manager.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(
                    R.id.homeContainer,
                    fragment,
                    "FirstFragment"
                )
                ft.commit()
            } catch (e: java.lang.Exception) {
            }

        }

        /**
         * Returns the stored host activity and throws if no onCreateView has run yet.
         */
        fun getAppContext(): Context {
            return context
        }

    }

}

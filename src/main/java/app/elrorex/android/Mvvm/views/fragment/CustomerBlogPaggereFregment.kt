/*
 * Shows a paged list or grid of blog posts inside homeContainer, with a themed toolbar, a cart
 * badge and buttons that open search, the side menu and the cart. onCreateView reads the listing's
 * parameters from the activity intent, the fragment arguments and shared-preference flags. It
 * writes the request URL into the finalUrl preference and only then starts collecting the view
 * model's paging flow into the injected post adapter. setUiColor styles the toolbar from the
 * selected store's theme, and getDataFromCartTable refreshes the badge from the Room cart table on
 * each resume. Navigation between screens is steered by string flags in NewSharedPreference such
 * as isBottom, FromBottom and FromMenu. The companion's static helpers open detail screens and
 * need setContexts or setFragment to have been called first.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.R
import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter
import app.elrorex.android.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.PostPaggingViewModel
import app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerBlogPaggereFregment : Hilt_CustomerBlogPaggereFregment() {


    /**
     * View model scoped to this fragment whose getAllPostType flow supplies the paging data.
     * Collection starts at the end of onCreateView, after the finalUrl preference has been
     * written.
     */
    private val mainViewModel: PostPaggingViewModel by viewModels()
    /**
     * Product paging view model, also scoped to this fragment and created lazily on first access.
     */
    private val productViewModel: ProductPaggingViewModel by viewModels()
    var _floatingMyApps: FloatingActionButton? = null
    /**
     * Holds the paged posts. Its layout manager switches between one and two spans to match the
     * chosen view style.
     */
    var _recyclerPosts: RecyclerView? = null
    var _postProgress: ProgressBar? = null
    var _realtiveListImage: RelativeLayout? = null
    var _relativeGridImage: RelativeLayout? = null
    var _relativeNoBlogFoundFound: RelativeLayout? = null
    var _linearShortBy: LinearLayout? = null
    /**
     * _imageListBy and _imageGridBy are the style toggle icons. The icon for the active style is
     * tinted black and the other gets the muted tint.
     */
    var _imageListBy: ImageView? = null
    var _imageGridBy: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _imageHamburger: ImageView? = null
    var relateCart: RelativeLayout? = null
    var cartMarker: TextView? = null
    /**
     * Rebuilt from the Room cart table by getDataFromCartTable; its size is the number shown in
     * cartMarker.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Set by setUiColor from the selected store theme. The bottom-menu branch of onCreateView
     * reads it for the hamburger tint, which works only because setUiColor runs first.
     */
    var baseStyle: BaseStyle? = null
    var _toolbarwebview: WebView? = null
    var _imageBack: ImageView? = null
    var imageCartIcon: ImageView? = null
    var _searchIcon: ImageView? = null
    var _imageSearch: ImageView? = null
    var relateHamburger: RelativeLayout? = null
    var relateClick: RelativeLayout?= null
    var _pageId: String? = ""
    var _pageName: String? = ""
    /**
     * Set to "1" when onCreateView picks one of the blog URL branches. The search button reads it
     * at click time to choose between blog search and product search; any other value leads to
     * product search.
     */
    var isBlog: String? = ""

    var searchList: ArrayList<String>? = null

    //////// Product
    var patterType: String? = ""
    var currencyPostion: String? = ""
    var priceDecimalDigit: String? = ""
    var taxDisplayInProductPrice: String? = ""
    var productReviewsOnOff: String? = ""
    var page_id: String? = ""
    var rest_base: String? = ""
    var object_: String? = ""
    var title: String? = ""
    /**
     * Parameter bundle for the listing. It comes from the intent's "blogs" or "extra" extra, or is
     * replaced by the fragment arguments depending on the isBottom flag. URL selection and
     * setUiColor's search-button rule both check its keys.
     */
    var b: Bundle? = null
    var CATEGORIES_ID: String? = ""
    /**
     * Search text. A non-empty value makes the listing a search request and takes precedence over
     * the sticky and category cases.
     */
    var _searchKeyword: String? = ""
    /**
     * Assigned only from Bundle.getBoolean, which yields false when the key is absent, so the
     * STICKY!! reads in the URL branches see a value.
     */
    var STICKY: Boolean? = false
    var relativeSearch : RelativeLayout? = null
    var relateBack : RelativeLayout? = null

    /**
     * Post paging adapter shared by the list and grid layouts. Switching the style only swaps the
     * layout manager and rebinds; the adapter and its loaded pages stay.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    /**
     * Product paging adapter, injected by Hilt together with the post adapter.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    /**
     * Registers a back handler bound to this fragment's lifecycle. It intercepts back presses only
     * while the fragment is at least started, and the dispatcher drops it when the fragment is
     * destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this, // LifecycleOwner
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Writes isBottom "1" before popping the parent manager's back stack.
                        // onCreateView reads this flag when deciding whether to take its
                        // parameters from the fragment arguments.
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val parentFragmentManager: FragmentManager = parentFragmentManager
                        parentFragmentManager.popBackStack()
                    } catch (e: java.lang.Exception) {
                        // Popping throws if the manager has already saved its state. In that case
                        // the activity's back handling takes over and the handler stops.
                        requireActivity().onBackPressed()
                        return
                    }
                    try {
                        val parentFragmentManager: FragmentManager = parentFragmentManager
                        val transaction = parentFragmentManager.beginTransaction()
                        // If no fragment carries the FirstFragment tag, the !! throws and the
                        // exception is ignored.
                        val fragment = parentFragmentManager.findFragmentByTag("FirstFragment")
                        transaction.remove(fragment!!)
                    } catch (e: java.lang.Exception) {

                    }
                }
            }
        )
    }

    /**
     * Resolves back navigation from the isBottom flag. "1" returns to the home fragment and "2" to
     * the blog category fragment; other values hand the press to the activity. Each fragment
     * branch first checks the bottom navigation item whose item_type matches, then resets the flag
     * to "0". A missing store, theme or menu list throws and the catch finishes the activity.
     */
    private fun onBackFragment() {
        try {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {

                // Text form of the index of the last bottom-menu item typed "home". It stays empty
                // when no item matches.
                var _bottomPostion = ""
                // Walks every configured bottom-menu item. Because later matches overwrite earlier
                // ones, the last matching index wins.
                for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "home"
                    ) {
                        Log.e("isBottom", i.toString())
                        _bottomPostion = i.toString()

                    } else {
                        Log.e("isBottom", "2")

                    }

                }

                // Maps the index to a fixed menu item by position. With items [category, home,
                // cart], home sits at index "1", so action_search is checked. An index above 4, or
                // an empty result, checks nothing.
                when (_bottomPostion) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_account).setChecked(true)
                    }
                }

                // Resets the flag so that a later back press does not repeat this redirect.
                NewSharedPreference.getInstance().putString("isBottom", "0")

                val fragment: Fragment = CustomerHomeFragment()
                val fragmentManager = fragmentManager
                val transaction = fragmentManager!!.beginTransaction()
                // Pops every back-stack entry inclusively and then adds the new transaction, so
                // the home fragment ends up as the only entry.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.addToBackStack(null)
                // Replacing under the FirstFragment tag lets the back handler registered in
                // onCreate find this fragment by tag.
                transaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            }
            // Same resolution for the category tab: the index of the last item typed "category"
            // selects the menu item to check.
            if (NewSharedPreference.getInstance().getString("isBottom") == "2") {
                var _bottomPositions = ""
                for (i in NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "category"
                    ) {
                        Log.e("isBottom", i.toString())
                        _bottomPositions = i.toString()

                    } else {
                        Log.e("isBottom", "2")

                    }

                }

                // Uses the same fixed index-to-item table as the home branch.
                when (_bottomPositions) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_account).setChecked(true)
                    }
                }

                NewSharedPreference.getInstance().putString("isBottom", "0")

                // After the back stack is cleared, the category fragment replaces everything in
                // homeContainer, as in the home branch.
                val fragment: Fragment = CustomerBlogCategoryFragment()
                val fragmentManager = fragmentManager
                val transaction = fragmentManager!!.beginTransaction()
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.addToBackStack(null)
                transaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } else {
                // Any other flag value leaves navigation to the activity.
                requireActivity().onBackPressed()
            }

        } catch (e: java.lang.Exception) {
            (context as Activity).finish()
        }
    }

    /**
     * Builds the listing in a fixed order. It finds views and wires click listeners, then reads
     * parameters into b, title, STICKY, CATEGORIES_ID and _searchKeyword. Next it styles the
     * toolbar through setUiColor and chooses the request URL and view style. Last, it attaches the
     * adapter and starts collecting. setUiColor needs title and b to be set, and the URL must be
     * stored before collection begins.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_customer_post_type_fregment, container, false)
        _postProgress = view.findViewById(R.id._postProgress)

        NewSharedPreference.getInstance().putString("isVisible", "1")
        try {

            // Hands the activity and fragment manager to CustomerPostTypeFregment's static
            // setters. If the fragment is detached, the require calls throw and the registration
            // is skipped.
            CustomerPostTypeFregment.setContexts(requireActivity())
            CustomerPostTypeFregment.setContext(requireActivity())
            CustomerPostTypeFregment.setFragment(requireFragmentManager())
        } catch (e: Exception) {

        }
        _searchIcon = view.findViewById(R.id._imageSearch)
        searchList = ArrayList()
        _recyclerPosts = view.findViewById(R.id._recyclerPosts)
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        // The floating button is drawn at 70% opacity.
        _floatingMyApps!!.setAlpha(0.7f);
        _imageListBy = view.findViewById(R.id._imageListBy)
        _relativeNoBlogFoundFound = view.findViewById(R.id._relativeNoBlogFoundFound)
        _imageGridBy = view.findViewById(R.id._imageGridBy)
        _realtiveListImage = view.findViewById(R.id._realtiveListImageBlog)
        _linearShortBy = view.findViewById(R.id._linearShortBy)
        _relativeGridImage = view.findViewById(R.id._relativeGridImageBlog)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _toolbarwebview = view.findViewById(R.id._toolbarwebview)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        cartMarker = view.findViewById(R.id.cartMarker)
        relateClick = view.findViewById(com.obvomex.baselibrary.R.id.relateClick)
        _imageBack = view.findViewById(R.id._imageBack)
        relateCart = view.findViewById(R.id.relateCart)
        _imageSearch = view.findViewById(R.id._imageSearch)
        relateBack = view.findViewById(R.id.relateBack)
        relativeSearch = view.findViewById(R.id.relativeSearch)

        // Opens the portal apps screen in a new task, clearing any activities above it, and
        // finishes the current activity so back does not return here.
        _floatingMyApps!!.setOnClickListener {
            val intent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            requireActivity().finish()
        }
        try {
            // The true branch, the false branch and the failure case all set GONE, so the button
            // stays hidden whatever IS_DEMO holds.
            if (wacApp.IS_DEMO.toString().toBoolean()) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }

        // Opens the cart as a fragment when the host is NewMainActivity. For any other host the
        // cast throws, and so does a missing store or menu list. The catch then starts
        // CustomerCartActivity instead, retrying once with getContext().
        relateCart!!.setOnClickListener {
            try {
                Log.e("isStatusBottom", "true")
                // Index of the last bottom-menu item typed "cart", used to check the matching
                // navigation item before the cart opens.
                var _bottomPositons = ""
                for (i in NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart"
                    ) {
                        Log.e("isBottom", i.toString())
                        _bottomPositons = i.toString()

                    } else {
                        Log.e("isBottom", "2")

                    }

                }

                // Same positional mapping: a cart item at index 3 checks action_cart, while a cart
                // at index 1 would check action_search.
                when (_bottomPositons) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_account).setChecked(true)
                    }
                }

                // isBottom "1" is written before the transaction commits. The iv_back "yes" bundle
                // becomes the cart fragment's arguments. The cart replaces the content of
                // homeContainer and is pushed on the back stack, so back returns to this listing.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val _bundle = Bundle()
                _bundle.putString("iv_back", "yes")
                val fragment = CustomerCartFragment()
                fragment.arguments = _bundle
                val fragmentManager = fragmentManager!!
                val transaction = fragmentManager.beginTransaction()
                fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                try {
                    val mIntent = Intent(context, CustomerCartActivity::class.java)
                    val mIntentBundle = Bundle()
                    mIntentBundle.putString("iv_back", "yes")
                    // In the activity fallback, the same iv_back flag travels inside a bundle
                    // stored under the "extra" key.
                    mIntent.putExtra("extra", mIntentBundle)
                    startActivity(mIntent)
                } catch (e: Exception) {
                    try {
                        val mIntent = Intent(getContext(), CustomerCartActivity::class.java)
                        val mIntentBundle = Bundle()
                        mIntentBundle.putString("iv_back", "yes")
                        mIntent.putExtra("extra", mIntentBundle)
                        startActivity(mIntent)
                    } catch (e1: Exception) {
                    }
                }
            }
        }

        // The style is written to the preference and then read back to choose the branch. "list"
        // gives a one-span grid, a black list icon and a muted grid icon.
        _realtiveListImage!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.patterType, "list")

            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }


            // Rebinds all items after the layout manager change; the loaded pages are kept.
            paggingPostAdapter.notifyDataSetChanged()
        }

        // Mirror of the list handler. Storing "grid" leads to the else branch: a two-span grid
        // with the grid icon black.
        _relativeGridImage!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.patterType, "grid")

            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }

            paggingPostAdapter.notifyDataSetChanged()
        }


        // Checks the bottom item typed "main_menu" in the navigation view, then opens the side
        // menu.
        relateHamburger = view.findViewById(R.id.relateHamburger)
        relateHamburger!!.setOnClickListener {

            try {
                var _bottomPositon = ""
                for (i in NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu"
                    ) {
                        Log.e("isBottom", i.toString())
                        _bottomPositon = i.toString()

                    } else {
                        Log.e("isBottom", "2")

                    }

                }

                // A main_menu item at index 4 checks action_account; at index 5 or later nothing
                // is checked, and failures are ignored.
                when (_bottomPositon) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView?.menu!!
                            .findItem(R.id.action_account).setChecked(true)
                    }
                }
            } catch (e: Exception) {

            }
            // The side menu is added on top of the listing rather than replacing it, and goes on
            // the back stack, so closing it shows this list again. If the fragment manager is
            // unavailable, CustomerSideMenuActivity is started instead.
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragmentManager = fragmentManager!!
                val transaction = fragmentManager.beginTransaction()
                fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: java.lang.Exception) {
                startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
            }
        }



        try {
            // The intent bundle "blogs" carries the section title, category id, sticky flag and
            // page data. When it is absent, the "extra" bundle supplies the title and search text
            // instead. A missing "extra" makes b!! throw, which leaves the keyword empty.
            b = requireActivity().intent!!.getBundleExtra("blogs")
            if (b != null) {
                title = b!!.getString(Constants.SECTION_NAME_LABEL)
                CATEGORIES_ID = b!!.getString(Constants.CATEGORIES_ID)
                STICKY = b!!.getBoolean(Constants.STICKY)
                page_id = b!!.getString("page_id")
                rest_base = b!!.getString("rest_base")
                object_ = b!!.getString("object")

            } else {
                try {
                    b = requireActivity().intent.getBundleExtra("extra")
                    title = b!!.getString(Constants.TITLE)
                    _searchKeyword = b!!.getString(Constants.searchKeyBoard, "")
                } catch (e: Exception) {
                    _searchKeyword = ""
                }
            }

            //For Fregment

            try {
                // With the flag at "1" or "2", the fragment arguments replace b and override
                // title, STICKY and CATEGORIES_ID. With "3" they supply the title and search
                // keyword instead. Null arguments throw at the !! after b has already been set to
                // null, so the earlier title and flags stay.
                if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                    val arg = arguments
                    b = arguments
                    title = arg!!.getString(Constants.SECTION_NAME_LABEL)
                    STICKY = arg.getBoolean(Constants.STICKY)
                    CATEGORIES_ID = arg.getString(Constants.CATEGORIES_ID)

                } else if (NewSharedPreference.getInstance().getString("isBottom") == "2") {
                    val arg = arguments
                    b = arguments
                    title = arg!!.getString(Constants.SECTION_NAME_LABEL)
                    STICKY = arg.getBoolean(Constants.STICKY)
                    CATEGORIES_ID = arg.getString(Constants.CATEGORIES_ID)
                } else if(NewSharedPreference.getInstance().getString("isBottom") == "3"){

                    val arg = arguments
                    b = arguments
                    title = b!!.getString(Constants.TITLE)
                    _searchKeyword = b!!.getString(Constants.searchKeyBoard)
                }
            } catch (e: java.lang.Exception) {
            }
        } catch (e: Exception) {
            // Reached when the activity or its intent is missing. Tries the "extra" bundle the
            // same way as the inner fallback does.
            try {
                b = requireActivity().intent.getBundleExtra("extra")
                title = b!!.getString(Constants.TITLE)
                _searchKeyword = b!!.getString(Constants.searchKeyBoard, "")
            } catch (e: Exception) {
                _searchKeyword = ""
            }
        }

        // Runs after the parameters are read, because it shows title in the toolbar and checks b
        // for a taxonomy key.
        setUiColor()
        // Temporary layout manager, replaced by a one- or two-span grid once the view style is
        // known.
        _recyclerPosts!!.layoutManager = LinearLayoutManager(requireActivity())

        // Reads isBlog at click time, after onCreateView has finished setting it. For blog
        // listings, the blog search screen opens only when enable_post_search is 1. Otherwise
        // product search opens only when show_product_search_bool is 1.
        relativeSearch!!.setOnClickListener {
            if(isBlog == "1"){
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {

                    try {
                        // Flags written before opening search: isBottom "1", FromMenu "1" and from
                        // "post".
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        NewSharedPreference.getInstance().putString("from", "post")
                        val parentFragmentManager: FragmentManager = parentFragmentManager
                        val mFragmentTransaction: FragmentTransaction =
                            parentFragmentManager.beginTransaction()
                        val args = Bundle()
                        // Blog search is added to homeContainer under its own tag and pushed on
                        // the back stack, leaving this listing underneath.
                        val fragment = CustomerBlogSearchFragment()
                        val fragmentManager = fragmentManager!!
                        val transaction = fragmentManager.beginTransaction()
                        fragmentManager.backStackEntryCount
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragmentsearc")
                        transaction.commit()
                    } catch (e: java.lang.Exception) {

                    }
                }
            }else{
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {

                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        NewSharedPreference.getInstance().putString("from", "post")
                        val parentFragmentManager: FragmentManager = parentFragmentManager
                        val mFragmentTransaction: FragmentTransaction =
                            parentFragmentManager.beginTransaction()

                        val fragmentTag = "searchH"
                        parentFragmentManager.findFragmentByTag(fragmentTag)

                        val args = Bundle()
                        // Product search receives the iv_back bundle and becomes the primary
                        // navigation fragment. commitNowAllowingStateLoss runs the add immediately
                        // and does not throw if state was already saved. This add is not put on
                        // the back stack.
                        val fragment1 = CustomerProductSearchFragment()
                        fragment1.arguments = bundle
                        mFragmentTransaction.add(R.id.homeContainer, fragment1, "allpages")
                        mFragmentTransaction.setPrimaryNavigationFragment(fragment1)
                        mFragmentTransaction.setReorderingAllowed(true)
                        mFragmentTransaction.commitNowAllowingStateLoss()
                    } catch (e: java.lang.Exception) {

                    }
                }
            }
        }

        try {
            // Applies only when the listing was opened from the bottom menu for a specific item.
            // The toolbar then shows item_name in the header font, and the hamburger, back and
            // cart controls are set from the store settings.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                if (NewSharedPreference.getInstance().getString(Constants.itemId) != "") {
                    try {
                        val fontPath =
                            "fonts/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
                        val tf = Typeface.createFromAsset(requireContext().assets, fontPath)
                        _tootlbarHeading!!.typeface = tf
                        _tootlbarHeading!!.text =
                            NewSharedPreference.getInstance().getString(Constants.item_name)
                    } catch (e: Exception) {
                    }

                    // The badge background tint is parsed straight from
                    // cart_badge_counter_bg_colour, while the text colour goes through
                    // Helper.colorcodeverify first.
                    val drawable = DrawableCompat.wrap(cartMarker!!.background)
                    DrawableCompat.setTint(
                        drawable, Color.parseColor(
                            NewSharedPreference.getInstance().getSelectedNewStore()!!
                                .theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                        )
                    )
                    cartMarker!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().getSelectedNewStore()!!
                                    .theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                            )
                        )
                    )
                    // Hides the back icon first; the menu_type checks below may show it again.
                    _imageBack!!.visibility = View.GONE
                    // An empty hex in the secondary colour object means the plain
                    // header_secondary_color string tints the hamburger. Otherwise the colour is
                    // rebuilt from alpha and hex, as in setUiColor.
                    if ("${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex}".isEmpty()) {
                        _imageHamburger!!.drawable.setTint(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_secondary_color
                                )
                            )
                        )
                    } else {
                        // Alpha is scaled to a whole percentage: 0.5 gives "50" and 1 gives "100".
                        // Utils.ChangeAlphavalue converts that text, and its result is prefixed to
                        // the hex without its '#'; "#1A2B3C" contributes "1A2B3C".
                        val alphaOpecity =
                            "%.0f".format(baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                                .toDouble() / 1 * 100)
                        val alphaWithColorCode =
                            "${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex}".replace(
                                "#",
                                ""
                            )
                        val opecityValue = alphaOpecity
                        val finalValue = Utils.ChangeAlphavalue(opecityValue) + alphaWithColorCode

                        _imageHamburger!!.drawable.setTint(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    finalValue
                                )
                            )
                        )
                    }


                    // An empty or null menu_type hides the hamburger and shows the back arrow.
                    // With a menu configured, FromMenu "1" does the same; otherwise the hamburger
                    // shows and both back controls are hidden.
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type == ""
                    ) {
                        relateHamburger!!.visibility = View.GONE
                        _imageBack!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type == null
                    ) {
                        relateHamburger!!.visibility = View.GONE
                        _imageBack!!.visibility = View.VISIBLE
                    }  else {
                        try {
                            if (NewSharedPreference.getInstance().getString("FromMenu")=="1") {
                                relateHamburger!!.visibility = View.GONE
                                _imageBack!!.visibility = View.VISIBLE
                            } else{
                                relateHamburger!!.visibility = View.VISIBLE
                                relateBack!!.visibility = View.GONE
                                _imageBack!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                            _imageBack!!.visibility = View.GONE
                        }

                    }
                    try {
                        // Cart rules: a disabled badge hides the cart. With the badge enabled,
                        // service "5" shows it, disable_login_signup_module 0 hides it, and
                        // enable_web_view_interface_bool other than 0 (null included) hides it.
                        // The final branch is reached only when service is not "5", so there the
                        // visibility stays as it was.
                        if (NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge?.toInt() == 1
                        ) {
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5") {
                                relateCart!!.visibility = View.VISIBLE
                            } else if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module?.toInt() == 0
                            ) {
                                relateCart!!.visibility = View.GONE
                            } else if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool?.toInt() != 0
                            ) {
                                relateCart!!.visibility = View.GONE
                            } else {
                                if (NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.service.toString() == "5"
                                ) {
                                    relateCart!!.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            relateCart!!.visibility = View.GONE
                        }

                    } catch (
                        e: Exception
                    ) {
                        // A missing setting shows the cart here, whereas setUiColor hides it in
                        // the same case. This block runs later, so its result is what bottom-menu
                        // listings end with.
                        relateCart!!.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {

        }
        _recyclerPosts!!.visibility = View.VISIBLE

        try {
            try {
                // Starts from the product view style; the blog branches below replace it with
                // posts_view_style. The string template turns a null setting into "null", which
                // later counts as grid.
                patterType =
                    "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style}"
            } catch (e: java.lang.Exception) {
            }
            Log.e("GridByPost", NewSharedPreference.getInstance().getString(Constants.slug))
        } catch (e: Exception) {
        }

        try {
            // Icon tints follow the style. For "grid" in any letter case, the grid icon is black
            // and the list icon muted; any other value gives the reverse.
            if (patterType.equals("grid", false)) {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            }
            // Bottom-menu item listings filter by the stored itemId and item_name. For example, a
            // blog API value X with itemId 12 and item_name News gives
            // X/?&categories=12&taxonomy_title=News. Otherwise, when a bundle exists, the branches
            // below decide. With neither, finalUrl keeps the value already stored.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1"
                && NewSharedPreference.getInstance().getString(Constants.itemId) != ""
            ) {
                isBlog = "1"
                try {
                    // For every blog listing, search button visibility follows enable_post_search.
                    if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                        relativeSearch!!.visibility = View.VISIBLE
                    }else{
                        relativeSearch!!.visibility = View.GONE
                    }
                    patterType =
                        "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style}"
                    if (patterType.equals("grid", false)) {
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                    } else {
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                    }
                } catch (e: java.lang.Exception) {
                }
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl, NewSharedPreference.getInstance().getString(
                        Constants.getBlogsApi
                    ) + "/?&categories=" + NewSharedPreference.getInstance()
                        .getString(Constants.itemId) + "&taxonomy_title=" + NewSharedPreference.getInstance()
                        .getString(Constants.item_name)
                )
                Log.e(
                    "FINALURLDirect",
                    NewSharedPreference.getInstance().getString(Constants.finalUrl)
                )
            } else if (b != null) {
                try {
                    // Order of precedence: a non-empty keyword gives X/?&search=<keyword>, a true
                    // STICKY gives X/?&sticky=true, a CATEGORIES_ID key gives X/?&categories=<id>,
                    // and anything else gives X/?. The sticky branch leaves isBlog, search
                    // visibility and the view style as they were.
                    if (_searchKeyword != "") {
                        isBlog = "1"
                        try {
                            if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility = View.VISIBLE
                            }else{
                                relativeSearch!!.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {

                        }
                        patterType =
                            "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style}"
                        if (patterType.equals("grid", false)) {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }

                        NewSharedPreference.getInstance().putString(
                            Constants.finalUrl,
                            NewSharedPreference.getInstance()
                                .getString(Constants.getBlogsApi) + "/?&search=" + _searchKeyword
                        )
                    } else if (STICKY!!) {
                        // The Boolean is appended as text, so the query reads sticky=true.
                        NewSharedPreference.getInstance().putString(
                            Constants.finalUrl,
                            NewSharedPreference.getInstance()
                                .getString(Constants.getBlogsApi) + "/?&sticky=" + STICKY
                        )
                        Log.e(
                            "FINALURL",
                            NewSharedPreference.getInstance().getString(Constants.finalUrl)
                        )
                        Log.e(
                            "FINALURL",
                            NewSharedPreference.getInstance().getString(Constants.finalUrl)
                        )
                    } else if (b!!.containsKey(Constants.CATEGORIES_ID)) {
                        isBlog = "1"
                        try {
                            if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility = View.VISIBLE
                            }else{
                                relativeSearch!!.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {

                        }
                        patterType =
                            "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style}"
                        if (patterType.equals("grid", false)) {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }

                        NewSharedPreference.getInstance().putString(
                            Constants.finalUrl,
                            NewSharedPreference.getInstance()
                                .getString(Constants.getBlogsApi) + "/?&categories=" + CATEGORIES_ID
                        )
                        Log.e(
                            "FINALURL",
                            NewSharedPreference.getInstance().getString(Constants.finalUrl)
                        )
                    } else {
                        isBlog = "1"
                        try {
                            if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility = View.VISIBLE
                            }else{
                                relativeSearch!!.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {

                        }
                        patterType =
                            "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style}"
                        if (patterType.equals("grid", false)) {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }
                        NewSharedPreference.getInstance().putString(
                            Constants.finalUrl,
                            NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "/?"
                        )
                        Log.e(
                            "FINALURL",
                            NewSharedPreference.getInstance().getString(Constants.finalUrl)
                        )
                    }
                } catch (
                    e: Exception
                ) {
                    // Runs when a step above throws. Without a keyword, the same sticky and
                    // category choices are retried, and here the category URL also carries
                    // category_title=<title>. With a keyword, finalUrl is not rewritten.
                    if (_searchKeyword == "") {
                        if (STICKY!!) {
                            isBlog = "1"
                            try {
                                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                    relativeSearch!!.visibility = View.VISIBLE
                                }else{
                                    relativeSearch!!.visibility = View.GONE
                                }
                            } catch (e: java.lang.Exception) {

                            }
                            patterType =
                                "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style}"
                            if (patterType.equals("grid", false)) {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }

                            NewSharedPreference.getInstance().putString(
                                Constants.finalUrl,
                                NewSharedPreference.getInstance()
                                    .getString(Constants.getBlogsApi) + "/?&sticky=" + STICKY
                            )
                            Log.e(
                                "FINALURL",
                                NewSharedPreference.getInstance().getString(Constants.finalUrl)
                            )
                        } else if (b!!.containsKey(Constants.CATEGORIES_ID)) {
                            isBlog = "1"
                            try {
                                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                    relativeSearch!!.visibility = View.VISIBLE
                                }else{
                                    relativeSearch!!.visibility = View.GONE
                                }
                            } catch (e: java.lang.Exception) {

                            }
                            patterType =
                                "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style}"
                            if (patterType.equals("grid", false)) {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }

                            NewSharedPreference.getInstance().putString(
                                Constants.finalUrl,
                                NewSharedPreference.getInstance()
                                    .getString(Constants.getBlogsApi) + "/?&categories=" + CATEGORIES_ID + "&category_title=" + title
                            )
                            Log.e(
                                "FINALURL",
                                NewSharedPreference.getInstance().getString(Constants.finalUrl)
                            )
                        } else {
                            isBlog = "1"
                            try {
                                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                    relativeSearch!!.visibility = View.VISIBLE
                                }else{
                                    relativeSearch!!.visibility = View.GONE
                                }
                            } catch (e: java.lang.Exception) {

                            }
                            patterType =
                                "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style}"
                            if (patterType.equals("grid", false)) {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                            NewSharedPreference.getInstance().putString(
                                Constants.finalUrl,
                                NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "/?"
                            )
                            Log.e(
                                "FINALURL",
                                NewSharedPreference.getInstance().getString(Constants.finalUrl)
                            )
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // If the whole selection fails, the unfiltered listing X/? is requested.
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "/?"
            )
        }

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        _recyclerPosts!!.setHasFixedSize(true)
        // Only an exact "list" gives one column. "grid", "null", an empty string or "List" in
        // another case all give two columns. The chosen style is saved for the list and grid
        // handlers.
        if (patterType == "list") {
            NewSharedPreference.getInstance().putString(Constants.patterType, "list")
            _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
        } else {
            NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
            _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        }
        // Wraps the post adapter with loading-state rows above and below the items. Both rows call
        // retry on the adapter, which repeats the last failed page load.
        _recyclerPosts!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { paggingPostAdapter.retry() },
            footer = LoaderStateAdapter { paggingPostAdapter.retry() }
        )
        Log.e("_finalBlogUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))
        // Collection runs while the fragment's lifecycle is at least started and is suspended
        // below that. collectLatest cancels a pending submitData when a newer PagingData arrives,
        // so only the latest stream feeds the adapter.
        lifecycleScope.launchWhenStarted {
            mainViewModel.getAllPostType.collectLatest {
                paggingPostAdapter.submitData(it)
            }
        }
        return view
    }


    /**
     * Styles the toolbar from the selected store theme: heading text and font, background, icon
     * and text colours, cart badge, search visibility and the back button's handler. Each part
     * sits in its own try, so a missing setting only skips that part.
     */
    fun setUiColor() {
        try {
            Log.e("isPagger", "1")
            // Html.fromHtml decodes markup in title, so "Tips &amp; Tricks" shows as "Tips &
            // Tricks". A failure here skips the whole colour block below, including the baseStyle
            // assignment.
            _tootlbarHeading!!.text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString()
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
            try {
                // An empty portal_data means a plain colour: header_primary_color is parsed and
                // painted on the toolbar. Otherwise the value is inserted into a CSS background
                // rule and rendered in the toolbar WebView, which is made visible.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    val header_primary_color =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                    _toolbarwebview!!.visibility = View.VISIBLE
                    val html =
                        "<html><body>" + header_primary_color + "<p style=\"color:green;\"></p>\n</body></html>"
                    // Loads with an empty base URL and no history URL, so the page holds only the
                    // generated markup.
                    _toolbarwebview!!.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {
                // A null colour object or a parse failure falls back to the plain
                // header_primary_color.
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (er: java.lang.Exception) {
                }
            }
            try {
                // One secondary colour tints the back, cart and search icons and the heading text.
                // It comes either from header_secondary_color or is built from alpha and hex.
                if ("${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex}".isEmpty()) {
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )

                } else {
                    // Alpha 0.25 formats to "25" before conversion.
                    val alphaOpecity =
                        "%.0f".format(baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1 * 100)
                    val alphaWithColorCode =
                        "${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex}".replace(
                            "#",
                            ""
                        )
                    val finalValue = Utils.ChangeAlphavalue(alphaOpecity) + alphaWithColorCode

                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(finalValue)));
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalValue
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalValue
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(finalValue)));

                }
            } catch (ex: java.lang.Exception) {
                // Fallback when the colour object is missing or invalid: all four controls use
                // header_secondary_color directly.
                try {
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                } catch (er: java.lang.Exception) {
                }
            }
        } catch (e: Exception) {

        }
        try {
            // The header font is loaded from app assets by name, so "Roboto" becomes
            // fonts/Roboto.ttf. A missing file throws and the default typeface stays.
            val fontPath =
                "fonts/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            val tf = Typeface.createFromAsset(requireContext().assets, fontPath)
            _tootlbarHeading!!.typeface = tf
        } catch (e: Exception) {
        }
        try {
            // Same cart visibility rules as in onCreateView, except that a missing setting hides
            // the cart here.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge?.toInt() == 1
            ) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString()== "5") {
                    relateCart!!.visibility = View.VISIBLE
                } else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module?.toInt() == 0) {
                    relateCart!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool?.toInt() != 0) {
                    relateCart!!.visibility = View.GONE
                } else {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5") {
                        relateCart!!.visibility = View.VISIBLE
                    }
                }
            } else {
                relateCart!!.visibility = View.GONE
            }

            // Badge tint and text colour come from the cart badge settings; a failure here also
            // hides the cart.
            val drawable = DrawableCompat.wrap(cartMarker!!.background)
            DrawableCompat.setTint(
                drawable, Color.parseColor(
                    NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                )
            )
            cartMarker!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )
        } catch (e: java.lang.Exception) {
            relateCart!!.visibility = View.GONE
        }

        try{
            // A taxonomy key in b hides search; otherwise enable_post_search decides. When b is
            // null, the !! throws and the search button keeps its current visibility.
            if(b!!.containsKey("taxonomy")){
                relativeSearch!!.visibility = View.GONE
            }else{
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                    relativeSearch!!.visibility = View.VISIBLE
                }else{
                    relativeSearch!!.visibility = View.GONE
                }
            }
        }catch (e : Exception){

        }
        // Back sets isBottom "1" and pops the parent manager's stack. If popping throws, the
        // activity handles back and the listener returns early.
        relateBack!!.setOnClickListener {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val parentFragmentManager: FragmentManager = parentFragmentManager
                parentFragmentManager.popBackStack()
            } catch (e: java.lang.Exception) {
                requireActivity().onBackPressed()
                return@setOnClickListener
            }
            try {
                val parentFragmentManager: FragmentManager = parentFragmentManager
                val toast = parentFragmentManager.beginTransaction()

                // Looks up the fragments tagged OpenCategoryBlog and mycategory. A missing first
                // one throws at its !! and is ignored; a missing second one is caught by the outer
                // catch.
                val fragmentTag = "OpenCategoryBlog"
                val fragment = parentFragmentManager.findFragmentByTag(fragmentTag)

                val fragmentTag2 = "mycategory"
                val fragment2 = parentFragmentManager.findFragmentByTag(fragmentTag2)
                try {
                    toast.remove(fragment!!)
                } catch (e: java.lang.Exception) {

                }

                toast.remove(fragment2!!)
            } catch (e: java.lang.Exception) {

            }
        }

    }

    /**
     * Loads the cart rows from Room on the io scheduler and updates the badge through a Handler
     * made on the calling thread, which is the main thread when called from onResume. doOnNext
     * sits before observeOn, so it runs on the io thread, and the post moves the view work back.
     */
    private fun getDataFromCartTable() {
        val mHandler = Handler()

        val db = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable { db?.roomDao()?.getProducts() }
            .doOnNext { arrProductTableEntities ->

                mHandler.post {
                    // The list is cleared before it is refilled, so repeated resumes do not
                    // accumulate rows.
                    arrCartData.clear()

                    // With an empty table the list ends empty, but the badge is not touched and
                    // keeps its previous text and visibility.
                    if (arrProductTableEntities!!.isNotEmpty()) {

                        for (index in arrProductTableEntities) {
                            // Copies every entity field, in order, into a new CartTableEntity.
                            val item = CartTableEntity(
                                index.id,
                                index.productID,
                                index.productVariation,
                                index.productNanme,
                                index.productImage,
                                index.productPrice,
                                index.productSaleprice,
                                index.stockQuantity,
                                index.productManageStock,
                                index.productSoldIndividually,
                                index.productStatus,
                                index.productOnsale,
                                index.productQuantity,
                                index.productCategory,
                                index.productParent_id,
                                index.productRewards,
                                index.amsPriceToDisplay,
                                index.variationId,
                                index.status,
                                index.virtual,
                                index._productType,
                                index._amsDiscountPercentage,
                                index.regular_price,
                                index._productRating,
                                index._productDefault
                            )
                            val quantity = index.productQuantity.toInt()
                            arrCartData.add(item)
                            Log.e("string", arrCartData.toString())
                            // The badge is updated inside the loop, so after the last row it shows
                            // the total; with three rows it ends at "3".
                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = android.view.View.GONE
                            } else {
                                cartMarker!!.visibility = android.view.View.VISIBLE
                                cartMarker!!.text = arrCartData.size.toString()
                            }

                        }

                    }

                }

            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Re-reads the cart table each time the fragment resumes, so the badge count is current when
     * the screen is shown again.
     */
    override fun onResume() {
        super.onResume()


        getDataFromCartTable()
    }


    /**
     * Static navigation helpers. context and manager are shared by all instances and hold whatever
     * was last passed to setContexts and setFragment.
     */
    companion object {

        /**
         * Must be set through setContexts before _clickProductWebViews runs. Until then, reading
         * it throws, and that helper catches the exception.
         */
        private lateinit var context: Context

        /**
         * Must be set through setFragment before _clickNormalPost or _clickPostWebViews runs.
         * onCreateView registers with CustomerPostTypeFregment's setters, not with these.
         */
        private lateinit var manager: FragmentManager


        fun setContexts(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Creates an instance without arguments; the listing then takes its parameters from the
         * activity intent and shared preferences.
         */
        fun newInstance(): CustomerBlogPaggereFregment {
            val fragment = CustomerBlogPaggereFregment()
            return fragment
        }


        /**
         * Opens a post's detail screen. It clears the stored slug and itemId and sets isBottom to
         * "4", then passes all eight values as strings in the fragment arguments. Any failure,
         * including an unset manager, is swallowed without navigating.
         */
        fun _clickNormalPost(
            blogs: String, type: String, _blogId: String, body: String,
            categoryId: String, slug: String, image: String, date:String) {

            try {

                NewSharedPreference.getInstance().putString(Constants.slug, "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "4")
                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                manager.beginTransaction()
                val fragment: Fragment = CustomerBlogDetailsFragment()
                fragment.arguments = bundle
                // The detail fragment is added over the listing under the tag isrepeat and pushed
                // on the back stack, so back removes it and shows the list again.
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "isrepeat")
                transaction.commit()

            } catch (e: Exception) {

            }
        }

        /**
         * Opens a post link in CustomerBlogDetailsCustomFragment. The first block clears slug,
         * itemId and rest_base, and also clears item_name and post_type unless FromMenu is "1". If
         * that block fails, the method returns without navigating.
         */
        fun _clickPostWebViews(string: String) {
            try {
                NewSharedPreference.getInstance().putString(Constants.slug, "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance()
                    .putString(Constants.rest_base, "")
                try {
                    if (NewSharedPreference.getInstance().getString("FromMenu") != "1") {
                        NewSharedPreference.getInstance().putString(Constants.item_name, "")
                        NewSharedPreference.getInstance().putString(Constants.post_type, "")
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString(Constants.item_name, "")
                    NewSharedPreference.getInstance().putString(Constants.post_type, "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                NewSharedPreference.getInstance().putString("from", "bottompost")
                // FromBottom "2" means a listing created afterwards will not take onCreateView's
                // bottom-menu item branch, which requires "1".
                NewSharedPreference.getInstance().putString("FromBottom", "2")
                manager.beginTransaction()
                val fragment: Fragment = CustomerBlogDetailsCustomFragment()
                fragment.arguments = bundle
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "isrepeat")
                transaction.commit()

            } catch (e: Exception) {

            }
        }

        /**
         * Starts the custom page activity with the link inside an "extra" bundle; the same bundle
         * is also passed as the start options. Failures, including an unset context, are printed
         * and swallowed.
         */
        fun _clickProductWebViews(string: String) {
            try {
                val mIntent2 = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val mIntentBundle2 = Bundle()
                mIntentBundle2.putString("link", string)
                mIntent2.putExtra("extra", mIntentBundle2)
                ContextCompat.startActivity(context, Intent(mIntent2), mIntentBundle2)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

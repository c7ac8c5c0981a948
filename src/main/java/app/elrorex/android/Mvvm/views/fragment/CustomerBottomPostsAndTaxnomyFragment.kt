package app.elrorex.android.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import app.elrorex.android.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import app.elrorex.android.Mvvm.adapter.PostAndTaxonomy.BottomSearchListAdapter
import app.elrorex.android.Mvvm.adapter.PostAndTaxonomy.CustomeTagListCategoryAdapter
import app.elrorex.android.Mvvm.adapter.ProductList.CustomerProductListAdapter
import app.elrorex.android.Mvvm.adapter.Search.CustomerSearchAdapter
import app.elrorex.android.Mvvm.model.response.BottomSearchListData
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.Pages.PagesData
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel
import app.elrorex.android.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import app.elrorex.android.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductViewModel
import app.elrorex.android.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper
import app.elrorex.android.Utils.Helper.colorcodeverify

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashSet

/**
 * Most adapters created in onCreateView get this fragment as their click callback, so taps on blog
 * items, category or tag rows, page rows and search-history entries come back to the interface
 * methods overridden below. The same instance is stored in adapterClick, categoryClickMethod,
 * pageClick, removeSearch and searchItemClick before those adapters are built, which is why those
 * fields are assigned near the top of onCreateView and then passed with !!.
 */
class CustomerBottomPostsAndTaxnomyFragment : Fragment(), BlogClickInterface, CategoryClickMethod,
        PageClickInterface, RemoveSearchItemClick, SearchItemClick {
    /**
     * Assigned in onCreateView through ViewModelProvider. It is used only by
     * observeSearchProductList, which asks it for products under the rest base and observes its
     * portalAppListResponseModel.
     */
    private lateinit var _productviewModel: ProductViewModel

    var _imageHamburger: ImageView? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var imageCartIcon: ImageView? = null
    var searchRelate: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var relativeSearch: RelativeLayout? = null
    var _postRecyclerView: RecyclerView? = null
    /**
     * Created in onCreateView with an empty list. observePagesListData fills it and sets it as the
     * recycler's adapter once a non-empty page search result arrives.
     */
    private var dashBoardAllPagesAdapterFromBottom: DashBoardAllPagesDataAdapterFromBottomAllPages? = null
    var relateClick: RelativeLayout? = null
    var _relativeNoProductFound: RelativeLayout? = null
    var adapterClick: BlogClickInterface? = null
    private var pageClick: PageClickInterface? = null
    /**
     * Shared by every post-side request in this fragment: taxonomy post lists, tag lists and page
     * lists all go through it. Its LiveData fields are observed by several methods at once.
     */
    private lateinit var viewModelPost: BlogListViewModel
    private lateinit var viewModel: CustomerBlogCategoryViewModel
    var searchEdittext: EditText? = null
    var clearSearch: ImageView? = null
    var history_recyclerpost: RecyclerView? = null

    var customerbottomSearchListAdapter: BottomSearchListAdapter? = null
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategoryFirstAdapter? = null
    var cutomerTagListAdapter: CustomeTagListCategoryAdapter? = null
    var categoryClickMethod: CategoryClickMethod? = null
    /**
     * Working copy of the saved blog search history. It is read fresh from preferences just before
     * a keyword is appended, so it is never the source of truth between searches.
     */
    var searchList: ArrayList<String>? = null
    /**
     * Set by performSearch and searchClick from the typed or tapped text. Requests insert it as
     * typed into the "?search=" query, and the observers add it to the saved history after results
     * arrive.
     */
    var searchKeyword: String? = null
    var customerProductListAdapter: CustomerProductListAdapter? = null
    /**
     * Rebuilt from the Room cart table on each onResume. Its size is the number shown on
     * cartMarker.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var _linearShortBy: LinearLayout? = null
    var removeSearch: RemoveSearchItemClick? = null
    var searchItemClick: SearchItemClick? = null
    /**
     * Scratch list that remove rebuilds from the saved history before the history adapter is
     * recreated.
     */
    var justArrayList: ArrayList<String>? = null
    var searchSelect: ArrayList<String>? = null
    var customerBlogListAdapter: CustomerBlogListAdapter? = null
    var _realtiveListImageBlog: RelativeLayout? = null
    var _relativeGridImageBlog: RelativeLayout? = null
    var _imageListByBlog: ImageView? = null
    var _imageGridByBlog: ImageView? = null
    var _imageSearch: ImageView? = null
    var _itemName: String? = ""
    var _slug: String? = ""
    var _restBase: String? = ""

    /**
     * Either "list" or "grid", taken from the post settings' posts_view_style in onCreateView and
     * passed to CustomerBlogListAdapter. It is re-read when taxonomy results arrive, so a toggle
     * made with the list/grid buttons is only a view change, not a saved setting.
     */
    var patterType: String = "list"
    var cartMarker: TextView? = null
    var _rv_vlivk: RelativeLayout? = null
    var _itemType: String? = ""
    var _postType: String? = ""
    /**
     * pageValue, pageId and pageTitle only record the last page row tapped, through adapterClick.
     * No navigation happens here.
     */
    private var pageValue: String = ""
    private var pageId: String = ""
    var pageTitle: String = ""
    /**
     * These four product-display settings start at "left" and empty strings. They are overwritten
     * from the cached settings JSON in onCreateView and then handed to CustomerProductListAdapter.
     */
    var currencyPostion: String = "left"
    var priceDecimalDigit: String = ""
    var taxDisplayInProductPrice: String = ""
    var productReviewsOnOff: String = ""

    var relateHamburger: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    private var baseStyle: BaseStyle? = null
    private val productViewModel : ProductPaggingViewModel by viewModels()
    /**
     * The static helpers here navigate through the manager captured by setFragment, so they only
     * work after some instance of this fragment has run onCreateView. Before that, the lateinit
     * read throws UninitializedPropertyAccessException, and each helper's empty catch turns the
     * tap into a no-op. The shared state belongs to the class, not to an instance: a later
     * instance overwrites the context and manager of an earlier one.
     */
    companion object {


        // Reading appContext before setContext has run throws
        // UninitializedPropertyAccessException, because the property is lateinit and has no
        // default.
        private lateinit var context: Context

        val appContext: Context
            get() = context

        fun setContext(con: Context) {
            context = con
        }

        private lateinit var manager: FragmentManager

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        // Opens CustomerPostTypeFregment for a tag, with the id and name as arguments. It is added
        // on top of homeContainer under the tag "myorders" and pushed onto the back stack.
        // FromBottom is set to "3", which is neither "1" nor "2", so the back callback in onCreate
        // takes its pop-the-stack branch for this screen. FromMenu "1" and from "post" are written
        // for the screens that follow.
        fun _clickTag(id: String, name: String) {

            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("FromMenu", "1")
                NewSharedPreference.getInstance().putString("FromBottom", "3")
                val bundle = Bundle()
                bundle.putString(Constants.ID, id.toString())
                bundle.putString(Constants.CATEGORY_NAME, name.toString())
                NewSharedPreference.getInstance().putString("from", "post")
                bundle.putString("iv_back", "yes")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val fragment: Fragment = CustomerPostTypeFregment()

                fragment.arguments = bundle
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                // add keeps the current fragment underneath instead of replacing it, so a back
                // press that pops this entry reveals this fragment again with its views intact.
                transaction.add(R.id.homeContainer, fragment, "myorders")
                transaction.commit()
            } catch (e: Exception) {
            }

        }

        // Opens CustomerBlogDetailsFragment with the eight post fields copied into the arguments
        // under keys equal to the parameter names. The fragment is added under the tag "OpenBlog",
        // the tag the back callback looks up when it unwinds.
        fun _clickNormalBlog(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            slug: String,
            categoryId: String,
            image: String,
            date: String
        ) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val fragment: Fragment = CustomerBlogDetailsFragment()

                // Set Fragment Arguments
                fragment.arguments = bundle
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
            }

        }

        // Opens CustomerBlogDetailsCustomFragment with the given link stored under the argument
        // key "link". The fragment is added to homeContainer under the tag "FirstFragment" and
        // pushed onto the back stack.
        fun _clickPostWebViews(string: String) {


            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                val transaction = manager.beginTransaction()
                manager.findFragmentByTag("searchH")
                Bundle()
                val fragment1 = CustomerBlogDetailsCustomFragment()
                // Set Fragment Arguments
                fragment1.arguments = bundle
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment1, "FirstFragment")
                transaction.commit()
                transaction.setPrimaryNavigationFragment(fragment1)
                transaction.setReorderingAllowed(true)
                transaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
    }

    var mprogress: Progress? = null

    var clearSearchRelate: RelativeLayout? = null

    /**
     * Registers a back-press callback whose behaviour depends on how this screen was reached,
     * using the FromBottom and FromMenu flags written by the cart, hamburger and companion
     * navigation paths.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding the callback to this fragment's lifecycle means it only intercepts back presses
        // while the fragment is started, and the dispatcher removes it when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Handle the back button event

                    try {
                        // Routing on the flags: FromBottom "1" or "2" means the screen was opened
                        // through the cart or hamburger paths. Then FromMenu "1" pops the back
                        // stack, and any other FromMenu value clears FromBottom and finishes the
                        // activity. Any other FromBottom value, such as "3" from _clickTag or an
                        // empty string, pops this fragment's stack. For example, FromBottom "2"
                        // with FromMenu "" finishes the host activity.
                        if (NewSharedPreference.getInstance()
                                .getString("FromBottom") != "1"
                        ) {
                            if (NewSharedPreference.getInstance()
                                    .getString("FromBottom") != "2"
                            ) {

                                val fm = parentFragmentManager
                                // With nothing left to pop, the callback disables itself before
                                // calling the dispatcher again, so the press reaches the next
                                // enabled callback or the activity's default. Calling the
                                // dispatcher while still enabled would route the press straight
                                // back into this method. The callback is then re-enabled so later
                                // presses on this screen are caught again.
                                if (fm.backStackEntryCount == 0) {
                                    isEnabled = false
                                    requireActivity().onBackPressedDispatcher.onBackPressed()
                                    isEnabled = true
                                    return
                                }
                                // popBackStack only queues the pop, and the manager applies it
                                // asynchronously on the main thread.
                                fm.popBackStack()
                                val ft = fm.beginTransaction()

                                val fragmentpop = fm.findFragmentByTag("OpenBlog")
                                val fragmentName = fm.findFragmentByTag("myorders")
                                try {
                                    ft.remove(fragmentpop!!)

                                } catch (e: Exception) {
                                }
                                ft.remove(fragmentName!!)

                            } else {
                                if (NewSharedPreference.getInstance()
                                        .getString("FromMenu") == "1"
                                ) {
                                    val fm = parentFragmentManager
                                    fm.popBackStack()
                                    val ft = fm.beginTransaction()
                                    val fragmentpop = fm.findFragmentByTag("OpenBlog")
                                    val fragmentName = fm.findFragmentByTag("myorders")
                                    try {
                                        ft.remove(fragmentpop!!)

                                    } catch (e: Exception) {
                                    }
                                    ft.remove(fragmentName!!)
                                } else {
                                    // FromBottom is emptied before the activity finishes, so any
                                    // later reader of the flag sees the empty value, which the
                                    // first branch above treats as the pop-the-stack case.
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    requireActivity().finish()

                                }


                            }
                        } else {
                            if (NewSharedPreference.getInstance()
                                    .getString("FromMenu") == "1"
                            ) {
                                val fm = parentFragmentManager
                                fm.popBackStack()
                                val ft = fm.beginTransaction()
                                val fragmentpop = fm.findFragmentByTag("OpenBlog")
                                val fragmentName = fm.findFragmentByTag("myorders")
                                try {
                                    ft.remove(fragmentpop!!)

                                } catch (e: Exception) {
                                }
                                ft.remove(fragmentName!!)
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()

                            }

                        }


                    } catch (e: Exception) {
                    }

                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view =
            inflater.inflate(R.layout.fragment_customer_bottom_posts_and_taxnomy, container, false)

        // Publishes the activity and this fragment's manager to the companion object so the static
        // helpers _clickTag, _clickNormalBlog and _clickPostWebViews can add fragments. Both the
        // direct assignment and setContext write the same static field.
        try {
            Companion.context = requireActivity()
            setContext(requireActivity())
            setFragment(requireFragmentManager())

        } catch (e: Exception) {
        }
        // The fragment registers itself as the history remove and history select callback, and
        // starts all three history lists empty before any search runs.
        removeSearch = this
        Log.e("media0", "1")
        searchItemClick = this
        searchSelect = ArrayList()
        searchList = ArrayList()
        justArrayList = ArrayList()
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        relateClick = view.findViewById(com.obvomex.baselibrary.R.id.relateClick)
        // The back arrow starts hidden. The menu_type check further down decides whether it or the
        // hamburger is shown.
        relateBack!!.visibility = View.GONE

        clearSearchRelate = view.findViewById(R.id.clearSearchRelate)
        searchRelate = view.findViewById(R.id.searchRelate)
        _linearShortBy = view.findViewById(R.id._linearShortBy)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        history_recyclerpost = view.findViewById(R.id.history_recyclerpost)
        _realtiveListImageBlog = view.findViewById(R.id._realtiveListImageBlog)
        _relativeGridImageBlog = view.findViewById(R.id._relativeGridImageBlog)
        _imageListByBlog = view.findViewById(R.id._imageListByBlog)
        _imageGridByBlog = view.findViewById(R.id._imageGridByBlog)
        _imageSearch = view.findViewById(R.id._imageSearch)



        searchEdittext = view.findViewById(R.id.searchEdittext)
        // Keeps the clear-text button in step with the field: an empty field hides
        // clearSearchRelate, and any typed character shows it. Typing "a" shows the button, and
        // deleting it hides the button again.
        searchEdittext!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                Log.e("test1", "1")
                if (searchEdittext!!.length() == 0) {
                    Log.e("test1", "2")
                    clearSearchRelate!!.visibility = View.GONE
                } else {
                    Log.e("test1", "2")
                    clearSearchRelate!!.visibility = View.VISIBLE

                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        clearSearch = view.findViewById(R.id.clearSearch)
        // The action depends on isSearch, which setUiColor writes at the end of onCreateView, so
        // the flag is set before this listener can fire. With "0", the toolbar turns into an
        // inline search bar: the heading, search icon, cart and post list are hidden, the history
        // list and search field are shown, the text is cleared and the keyboard opens. Otherwise
        // the tap opens a separate search activity.
        relativeSearch!!.setOnClickListener {
            try {
                if (NewSharedPreference.getInstance().getString("isSearch") == "0") {
                    _tootlbarHeading!!.visibility = View.GONE
                    relativeSearch!!.visibility = View.GONE
                    relateCart!!.visibility = View.GONE
                    _postRecyclerView!!.visibility = View.GONE
                    history_recyclerpost!!.visibility = View.VISIBLE
                    searchRelate!!.visibility = View.VISIBLE
                    searchEdittext!!.setHint(R.string.type_your_keyword)
                    searchEdittext!!.setText("")
                    searchEdittext!!.requestFocus()
                    setRecyclerData()
                    Helper.showKeyboard(requireActivity())
                } else {
                    // Product search takes precedence: when both is_enable_products_search and
                    // is_enable_posts_search are 1, CustomerProductSearchActivity opens. When
                    // neither is 1, the tap does nothing.
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search != null
                        && NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 1
                    ) {
                        val intent =
                            Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                        Helper.closeKeyboard(requireActivity())

                    } else if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search != null
                        && NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1
                    ) {
                        val intent =
                            Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                        Helper.closeKeyboard(requireActivity())

                    }
                }

            } catch (e: Exception) {
            }
        }

        // Switches the post list to a single column. The list icon is tinted dark and the grid
        // icon light, PatternType is stored as "list", and notifyDataSetChanged makes the blog
        // adapter rebind every visible item for the new layout.
        _realtiveListImageBlog!!.setOnClickListener {
            _imageGridByBlog!!.drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        "#DADDE1"
                    )
                )
            )
            _imageListByBlog!!.drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        "#000000"
                    )
                )
            )
            _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            NewSharedPreference.getInstance().putString("PatternType", "list")
            customerBlogListAdapter!!.notifyDataSetChanged()
        }
        // Mirror of the list toggle: a two-column grid, the grid icon tinted dark, and PatternType
        // stored as "grid".
        _relativeGridImageBlog!!.setOnClickListener {
            _imageGridByBlog!!.drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        "#000000"
                    )
                )
            )
            _imageListByBlog!!.drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        "#DADDE1"
                    )
                )
            )
            _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            NewSharedPreference.getInstance().putString("PatternType", "grid")
            customerBlogListAdapter!!.notifyDataSetChanged()
        }
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        relateCart = view.findViewById(R.id.relateCart)
        try {
            _rv_vlivk = view.findViewById(R.id._rv_vlivk)
            // Setting even an empty click listener makes this view clickable, so taps on it are
            // consumed here instead of reaching views underneath.
            _rv_vlivk!!.setOnClickListener {

            }
        } catch (e: Exception) {
        }

        // Opens the cart. The handler first finds which bottom-menu slot has item_type "cart" and
        // checks the matching item in NewMainActivity's navigation view, then adds
        // CustomerCartFragment on top of homeContainer. For example, the items [home, search,
        // category, cart, account] give index "3", so action_cart is checked and FromBottom
        // becomes "1". If the host is not a NewMainActivity, the cast throws and the catch opens
        // CustomerCartActivity instead.
        relateCart!!.setOnClickListener {
            try {
                Log.e("isStatusBottom", "true")
                var isBottom: String = ""
                // The loop keeps the last matching index. When no item has type "cart", isBottom
                // stays "" and no navigation item is checked.
                for (i in NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart"
                    ) {
                        isBottom = i.toString()
                        Log.e("isBottom", isBottom)
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                // Only indices 0 to 4 map to a navigation item. A sixth or later slot matches the
                // else branch, so nothing is checked, yet FromBottom is still set to "1" below.
                when (isBottom) {
                    "0" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                    }
                    else -> {

                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                // FromBottom "1" records that the cart has a bottom-menu slot, and "2" that it
                // does not. The back callback in onCreate uses this to choose between popping and
                // finishing.
                if (isBottom != "") {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                } else {
                    NewSharedPreference.getInstance().putString("FromBottom", "2")
                }
                NewSharedPreference.getInstance().putString("from", "post")
                val fragment: Fragment = CustomerCartFragment()
                val manager = fragmentManager
                // Set Fragment Arguments
                fragment.arguments = bundle
                val transaction =
                    manager!!.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {

                // When the fragment transaction cannot be built, the cart opens as a standalone
                // CustomerCartActivity. It gets the same iv_back flag, wrapped in a bundle under
                // the "extra" key.
                try {
                    val intent = Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e: Exception) {

                    try {
                        val intent = Intent(context, CustomerCartActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        }

        // Back arrow: with FromMenu "1", the press goes through the activity's back dispatch, so
        // the callback registered in onCreate handles it. Any other value, or any exception,
        // finishes the host activity directly.
        relateBack!!.setOnClickListener {
            try {

                if (NewSharedPreference.getInstance()
                        .getString("FromMenu") == "1"
                ) {
                    requireActivity().onBackPressed()

                } else {
                    (context as Activity).finish()
                }
            } catch (e: Exception) {
                (context as Activity).finish()
            }
        }


        relateHamburger = view.findViewById(R.id.relateHamburger)
        relateHamburger!!.setOnClickListener {
            // isBottom is declared outside the first try, so a failed lookup still lets the second
            // try run with "", which records FromBottom "2".
            var isBottom: String = ""
            try {
                // Same slot search as the cart button, but for item_type "main_menu". The last
                // matching index decides which navigation item is checked.
                for (i in NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu"
                    ) {
                        isBottom = i.toString()
                        Log.e("isBottom", isBottom)
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                when (isBottom) {
                    "0" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        (this.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                    }
                    else -> {

                    }
                }
            } catch (e: Exception) {
            }
            try {
                if (isBottom != "") {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                } else {
                    NewSharedPreference.getInstance().putString("FromBottom", "2")
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // The side menu opens as a fragment over homeContainer when possible. If the
                // transaction throws, the catch below starts CustomerSideMenuActivity instead.
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()

                val manager = fragmentManager
                val transaction =
                    manager!!.beginTransaction()
                manager.backStackEntryCount

                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()

            } catch (e: java.lang.Exception) {

                startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
            }
        }
        cartMarker = view.findViewById(R.id.cartMarker)
        relateHamburger!!.visibility = View.VISIBLE
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        _imageBack = view.findViewById(R.id._imageBack)
        // The progress dialog is cancelable, so the user can dismiss it while a request is still
        // running. The cast assumes the fragment's context is a FragmentActivity.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(true)

        pageClick = this

        _postRecyclerView = view.findViewById(R.id._postRecyclerView)
        _relativeNoProductFound = view.findViewById(R.id._relativeNoProductFound)
        adapterClick = this
        categoryClickMethod = this

        // ViewModels are scoped to this fragment. Most LiveData observers below, however, use
        // requireActivity() as their lifecycle owner.
        _productviewModel = ViewModelProvider(this).get(ProductViewModel::class.java)
        viewModel = ViewModelProvider(this).get(CustomerBlogCategoryViewModel::class.java)
        viewModelPost = ViewModelProvider(this).get(BlogListViewModel::class.java)

        val userlist = ArrayList<PagesData>()
        // Each adapter starts with an empty list and is later refilled through its update method.
        // This lets the observers switch _postRecyclerView between adapters without recreating
        // them.
        dashBoardAllPagesAdapterFromBottom = DashBoardAllPagesDataAdapterFromBottomAllPages(userlist, requireActivity(), "allpages", pageClick!!)


        val userlistTax = ArrayList<CustomerCategoryResponseModel>()
        cutomerBlogCategoryFirstAdapter =
                CustomeBlogListCategoryFirstAdapter(userlistTax, requireContext(), categoryClickMethod!!)
        val userlistTag = ArrayList<CategoriesTaxonomy>()
        cutomerTagListAdapter = CustomeTagListCategoryAdapter(userlistTag, requireContext(), categoryClickMethod!!)
        // Any posts_view_style other than "grid", including null turned into the string "null",
        // gets the list-style icon tints below.
        patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()

        if (patterType == "grid") {

            _imageGridByBlog!!.drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        "#000000"
                    )
                )
            )
            _imageListByBlog!!.drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        "#DADDE1"
                    )
                )
            )
        } else {

            _imageGridByBlog!!.drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        "#DADDE1"
                    )
                )
            )
            _imageListByBlog!!.drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        "#000000"
                    )
                )
            )
        }
        // The bottom entry's descriptors come from preferences: item type and slug select what is
        // fetched below, the post type is checked again during search, and the item name becomes
        // the toolbar title.
        _itemType = NewSharedPreference.getInstance().getString(Constants.bottomItemType)
        _itemType =
                NewSharedPreference.getInstance().getString(Constants.bottomItemType)
        _postType = NewSharedPreference.getInstance().getString(Constants.post_type)
        _itemName = NewSharedPreference.getInstance().getString(Constants.item_name)
        _slug = NewSharedPreference.getInstance().getString(Constants.slug)
        _tootlbarHeading!!.text = _itemName
        // The keyboard's search action shows both the post list and the history list and runs
        // performSearch. Returning true marks the action as handled, and other IME actions return
        // false so the default handling still applies.
        searchEdittext!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                _postRecyclerView!!.visibility = View.VISIBLE
                history_recyclerpost!!.visibility = View.VISIBLE
                performSearch()

                true
            } else false
        }
        // Clearing the text also makes the TextWatcher hide the button. Hiding it here as well
        // takes effect even before the watcher runs.
        clearSearchRelate!!.setOnClickListener {
            searchEdittext!!.setText("")
            clearSearchRelate!!.visibility = View.GONE
        }

        // A non-empty menu_type allows navigation chrome. FromMenu "1" shows the back arrow and
        // the tappable header area instead of the hamburger, and any other value, or a failed
        // read, shows the hamburger. An empty or null menu_type hides the hamburger, the back
        // arrow and relateClick.
        if (NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != ""
            && NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type !=null) {

                try {
                   if (NewSharedPreference.getInstance()
                           .getString("FromMenu") == "1"
                ) {
                    relateHamburger!!.visibility = View.GONE
                    relateBack!!.visibility = View.VISIBLE
                    relateClick!!.visibility = View.VISIBLE
                }
                else {
                    relateHamburger!!.visibility = View.VISIBLE
                    relateHamburger!!.visibility = View.VISIBLE
                    _imageHamburger!!.visibility = View.VISIBLE
                }
            }
                catch (e:Exception){
                    relateHamburger!!.visibility = View.VISIBLE
                    relateHamburger!!.visibility = View.VISIBLE
                    _imageHamburger!!.visibility = View.VISIBLE
                }

        } else {
            relateHamburger!!.visibility = View.GONE
            relateBack!!.visibility = View.GONE
            relateClick!!.visibility = View.GONE

        }
        // The store settings are cached in preferences as a JSON array. If the string is missing
        // or cannot be parsed, responsedata stays null, each lookup loop below throws on its !!
        // and is caught, and the four fields keep their defaults.
        var responsedata: List<SettingResponse>? = null
        try {
            val string = NewSharedPreference.getInstance().getString("responseSettingData")
            val response: Array<SettingResponse> = Gson().fromJson(
                string, Array<SettingResponse>::class.java
            )
            responsedata = response.toList()
        } catch (e: Exception) {
        }
        // Each loop scans all entries and keeps the last one whose id matches. For example, an
        // entry with id "woocommerce_currency_pos" and value "right" sets currencyPostion to
        // "right".
        try {
            for (i in responsedata!!.indices) {
                if (responsedata[i].id == "woocommerce_currency_pos") {
                    currencyPostion = responsedata[i].value.toString()
                }

            }
        } catch (e: Exception) {
        }
        try {
            for (i in responsedata!!.indices) {
                if (responsedata[i].id == "woocommerce_price_num_decimals") {
                    priceDecimalDigit = responsedata[i].value.toString()
                }

            }
        } catch (e: Exception) {
        }

        try {
            for (i in responsedata!!.indices) {
                if (responsedata[i].id == "woocommerce_tax_display_shop") {
                    taxDisplayInProductPrice = responsedata[i].value.toString()
                }

            }
        } catch (e: Exception) {
        }


        try {
            for (i in responsedata!!.indices) {
                if (responsedata[i].id == "woocommerce_enable_review_rating") {
                    productReviewsOnOff = responsedata[i].value.toString()
                }

            }
        } catch (e: Exception) {
        }
        val productList = ArrayList<ProductResonseModel>()
        // The product adapter gets the store's product_view_style together with the four display
        // settings read just above, so those settings must be loaded before this line runs.
        customerProductListAdapter =
                CustomerProductListAdapter(
                    productList,
                    requireActivity(),
                    NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
                    ,
                    currencyPostion, priceDecimalDigit, taxDisplayInProductPrice, productReviewsOnOff
                )
        Log.e("_itemType", _itemType!!)
        Log.e(
            "_itemType1",
            NewSharedPreference.getInstance().getString(Constants.bottomItemType)
        )

        // _restBase is the path prefix for every post, tag and product request and for the search
        // queries built later.
        _restBase = NewSharedPreference.getInstance().getString(Constants.rest_base)
        val postList = ArrayList<BlogListResponseModel>()
        customerBlogListAdapter =
                CustomerBlogListAdapter(postList, requireContext(), patterType, adapterClick!!)
        val searchlist = ArrayList<BottomSearchListData>()
        customerbottomSearchListAdapter =
                BottomSearchListAdapter(searchlist, requireContext(), categoryClickMethod!!)

        // Dispatch for a post-type entry. Slug "post" and any unrecognised slug load taxonomy
        // posts from the rest base plus "?". For example, a rest base of "news" requests "news?",
        // leaving room for query parameters to be appended. Slugs "page" and "product" are handled
        // separately below.
        if (_itemType == "post_type") {
            if (_slug == "post") {
                mprogress!!.show()
                val value_ = "${_restBase!!}?"
                observeTaxonomyListData(value_)
            }


            else if (_slug == "page") {
                // Slug "page" sends the bare rest base to fetchTaxonomyCategoryList, so these
                // items are shown through the tag adapter.
                mprogress!!.show()
                val value_ = _restBase!!
                fetchTaxonomyCategoryList(value_)


            } else if (_slug == "product") {
                // Slug "product" loads products from the bare rest base into the product adapter,
                // in a two-column grid.
                mprogress!!.show()
                val value_ = _restBase!!
                observeSearchProductList(value_)
            } else {
                mprogress!!.show()
                val value_ = "${_restBase!!}?"
                observeTaxonomyListData(value_)
            }


        }
        // Taxonomy entries hide the sort bar and load terms from the rest base into the tag
        // adapter.
        if (_itemType == "taxonomy") {

            _linearShortBy!!.visibility = View.GONE
            mprogress!!.show()
            val value_ = _restBase!!
            fetchTaxonomyCategoryList(value_)


        }
        // Search entries load nothing at first. Only the search field is shown, focused and with
        // the keyword hint, and the toolbar heading and cart are hidden until a search runs.
        if (_itemType == "search") {

            _linearShortBy!!.visibility = View.GONE
            _tootlbarHeading!!.visibility = View.GONE
            searchRelate!!.visibility = View.VISIBLE
            relateCart!!.visibility = View.GONE
            searchEdittext!!.setHint(R.string.type_your_keyword)

            searchEdittext!!.requestFocus()

        }
        // setUiColor runs last because it dereferences the views found above and writes the
        // isSearch flag that the search-icon listener reads.
        setUiColor()


        return view
    }



    /**
     * Applies the store theme to the toolbar, decides whether the cart button is visible, writes
     * isSearch, and re-applies the search-entry layout. Any exception in the themed part returns
     * at once, which also skips the search-entry block at the end.
     */
    @SuppressLint("ResourceType")
    private fun setUiColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            // With no base style, all theming, the cart visibility rules and the isSearch write
            // are skipped, but the search-entry block below still runs.
            if (baseStyle == null) {
            } else {
                // Header colours: the primary colour fills the toolbar background, and the
                // secondary colour tints the heading text and the cart, hamburger, back and search
                // icons.
                imageCartIcon!!.drawable.setTint(Color.parseColor(colorcodeverify(baseStyle!!.header_secondary_color.toString())))

                _relativeToolbar!!.setBackgroundColor(Color.parseColor(colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(colorcodeverify(baseStyle?.header_secondary_color)))

                _imageHamburger!!.drawable.setTint(Color.parseColor(colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageSearch!!.drawable.setTint(Color.parseColor(colorcodeverify(baseStyle!!.header_secondary_color)))

                // The clear icon is reset to ic_crossnew, and its tint list and colour filter are
                // cleared, so it keeps the drawable's own colours instead of the header tint.
                try {
                    clearSearch!!.setImageResource(R.drawable.ic_crossnew)



                    clearSearch!!.drawable.setTintList(null)
                    clearSearch!!.colorFilter = null
                    clearSearch!!.clearColorFilter()
                }catch (e:Exception){}
                cartMarker!!.setTextColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

                try {
                    // Cart visibility: the badge setting must be 1. Then service "5" shows the
                    // cart, and otherwise an enabled login module (disable_login_signup_module 0)
                    // shows it. Failing that, a web view interface flag of 0 leaves the visibility
                    // unchanged, and anything else hides it. For example, badge 1, service "3" and
                    // login module 0 make the cart visible.
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null && NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
                    ) {

                        if (NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.service.toString() == "5"
                        ) {
                            relateCart!!.visibility = View.VISIBLE
                        } else {

                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != null && NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
                            ) {
                                relateCart!!.visibility = View.VISIBLE
                            } else if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != null && NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0
                            ) {
                                if (NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.service.toString() == "5"
                                ) {
                                    relateCart!!.visibility = View.VISIBLE
                                }
                            } else {
                                relateCart!!.visibility = View.GONE
                            }
                        }

                    } else {
                        relateCart!!.visibility = View.GONE
                    }

                } catch (e: java.lang.Exception) {
                }
                try {

                    // isSearch becomes "1" when either product search or post search is enabled
                    // with value 1. Every other combination, including null flags, stores "0",
                    // which makes the search icon open the inline search bar instead of an
                    // activity.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search != null &&
                        NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 1
                    ) {
                        NewSharedPreference.getInstance().putString("isSearch", "1")
                    } else {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search != null &&
                            NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                            NewSharedPreference.getInstance().putString("isSearch", "1")

                        } else {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search != null && NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 0
                            ) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search != null && NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0
                                ) {
                                    NewSharedPreference.getInstance().putString("isSearch", "0")
                                } else {
                                    NewSharedPreference.getInstance().putString("isSearch", "0")
                                }
                            } else {
                                NewSharedPreference.getInstance().putString("isSearch", "0")
                            }
                        }
                    }
                } catch (e: Exception) {
                    try {

                        NewSharedPreference.getInstance().putString("isSearch", "0")
                    } catch (e: java.lang.Exception) {
                        return
                    }
                }
            }
        } catch (e: Exception) {
            return
        }


        // The search-entry layout is re-applied after theming because the cart rules above may
        // have made the cart visible. The search icon is hidden as well, since the search field is
        // already open.
        try {
            if (_itemType == "search") {

                _tootlbarHeading!!.visibility = View.GONE
                searchRelate!!.visibility = View.VISIBLE
                relateCart!!.visibility = View.GONE

                searchEdittext!!.setHint(R.string.type_your_keyword)
                relativeSearch!!.visibility = View.GONE
                searchEdittext!!.requestFocus()

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each call replaces the previous observers, which are tied to the fragment's view lifecycle,
     * so only one set of callbacks fires on the next response.
     */
    private fun observeTaxonomyListData(value_: String?) {
        viewModelPost.taxonomyResponseModel.removeObservers(viewLifecycleOwner)
        viewModelPost.defaultLoadError.removeObservers(viewLifecycleOwner)
        viewModelPost.loading.removeObservers(viewLifecycleOwner)
        viewModelPost.fetchTaxonomyList(value_!!)
        viewModelPost.taxonomyResponseModel.observe(viewLifecycleOwner) { }

        viewModelPost.defaultLoadError.observe(viewLifecycleOwner) { isError -> if (isError != null) true }
        viewModelPost.loading.observe(viewLifecycleOwner) { isLoading -> if (isLoading != null) isLoading == false }
        // Renders only when the isStatus preference is "1", and then sets it back to "0", so each
        // raising of the flag allows exactly one render. This fragment itself only ever writes "0"
        // to the flag. Any other emission hides the progress dialog and returns without touching
        // the list.
        viewModelPost.taxonomyResponseModel.observe(viewLifecycleOwner, { response ->
            try {

                mprogress!!.hide()
                if (NewSharedPreference.getInstance().getString("isStatus") == "1") {
                    Log.e("FinalSize", response.size.toString())
                    _postRecyclerView!!.visibility = View.VISIBLE
                    history_recyclerpost!!.visibility = View.GONE
                    NewSharedPreference.getInstance().putString("isStatus", "0")
                    customerBlogListAdapter!!.updateBlogList(response)
                    if (_postRecyclerView != null) {

                        _postRecyclerView!!.setLayoutManager(LinearLayoutManager(requireActivity()))
                        _postRecyclerView!!.setLayoutManager(
                            LinearLayoutManager(
                                requireActivity(),
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        )
                        _postRecyclerView!!.isNestedScrollingEnabled = true
                        // The layout managers set just above are replaced here, so this block
                        // alone decides the layout. "list" gives one column, and "grid" or any
                        // other style gives two, with PatternType stored to match. For example, a
                        // posts_view_style of "masonry" gives a two-column grid.
                        patterType =
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                        if (patterType == "list") {
                            _postRecyclerView!!.layoutManager =
                                GridLayoutManager(requireActivity(), 1)
                            NewSharedPreference.getInstance().putString("PatternType", "list")
                        } else if (patterType == "grid") {
                            NewSharedPreference.getInstance().putString("PatternType", "grid")
                            _postRecyclerView!!.layoutManager =
                                GridLayoutManager(requireActivity(), 2)
                        } else {
                            NewSharedPreference.getInstance().putString("PatternType", "grid")
                            _postRecyclerView!!.layoutManager =
                                GridLayoutManager(requireActivity(), 2)
                        }
                        _postRecyclerView!!.adapter = customerBlogListAdapter

                    }
                } else {
                    return@observe
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
                return@observe
            }
            // After a successful render, a non-empty keyword is added to the saved blog search
            // history. A keyword already present is not added again, so repeating the same search
            // leaves the history unchanged.
            try {
                if (!searchKeyword.equals("")) {
                    searchList = NewSharedPreference.getInstance().searchBlogArrayList
                    if (!searchList!!.contains(searchKeyword.toString())) {
                        searchList!!.add(searchKeyword.toString())
                        NewSharedPreference.getInstance().setSearchBlogArrayList(searchList!!)
                    }
                }
            } catch (e: Exception) {
            }
        })
    }

    private fun observeSearchListData(value_: String?) {
        viewModelPost.fetchSearchList(value_!!)
        viewModelPost.searchListResponseModel.observe(requireActivity(), { response ->
            try {
                customerbottomSearchListAdapter!!.updateAppList(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        viewModelPost.defaultLoadError.observe(requireActivity()
        ) { isError ->
            if (isError != null) {
                //do nothing
            }
        }
        viewModelPost.loading.observe(requireActivity()
        ) { isLoading -> if (isLoading != null) isLoading == false }
        viewModelPost.searchListResponseModel.observe(requireActivity(), { response ->
            try {

                mprogress!!.hide()
                if (_postRecyclerView != null) {

                    _postRecyclerView!!.setLayoutManager(LinearLayoutManager(requireActivity()))
                    _postRecyclerView!!.setLayoutManager(
                        LinearLayoutManager(
                            requireActivity(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    )
                    _postRecyclerView!!.isNestedScrollingEnabled = true
                    patterType =
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                    if (patterType == "list") {
                        _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                    } else if (patterType == "grid") {
                        _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                    } else {
                        _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                    }
                    _postRecyclerView!!.adapter = customerbottomSearchListAdapter

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        })
    }

    /**
     * Loads tags for the given path and shows them in a single column through the tag adapter. The
     * first observer refreshes the adapter's data, and the second hides the progress dialog and
     * attaches the adapter to the recycler.
     */
    private fun fetchTaxonomyCategoryList(value_: String?) {
        viewModelPost.fetchTaxonomyCategoryList(value_!!)
        viewModelPost.taxonomyTagsResponseModel.observe(requireActivity(), { response ->
            try {
                cutomerTagListAdapter!!.updateAppList(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        viewModelPost.defaultLoadError.observe(requireActivity()
        ) { isError ->
            if (isError != null) {
                //do nothing
            }
        }
        viewModelPost.loading.observe(requireActivity()
        ) { isLoading -> if (isLoading != null) isLoading == false }
        // The single-column GridLayoutManager is the one left in place, replacing the linear
        // managers set just before it.
        viewModelPost.taxonomyTagsResponseModel.observe(requireActivity(), { response ->
            try {

                mprogress!!.hide()
                if (_postRecyclerView != null) {

                    _postRecyclerView!!.setLayoutManager(LinearLayoutManager(requireActivity()))
                    _postRecyclerView!!.setLayoutManager(
                        LinearLayoutManager(
                            requireActivity(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    )
                    _postRecyclerView!!.isNestedScrollingEnabled = true

                    _postRecyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 1)

                    _postRecyclerView!!.adapter = cutomerTagListAdapter

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        })
    }

    private fun observeLoadCategoryData() {
        viewModel.categoryLoadData()
        viewModel.customerCategoryRespnse.observe(requireActivity())
        { response ->
            if (response != null) {
                try {
                    cutomerBlogCategoryFirstAdapter!!.updateAppList(response)
                } catch (e: Exception) {
                }
            }
        }
        viewModel.defaultLoadError.observe(requireActivity())
        { t -> if (t != null) true }
        viewModel.loading.observe(requireActivity())
        { loading -> loading?.equals(false) }
        viewModel.customerCategoryRespnse.observe(requireActivity(), { response ->
            try {
                if (_postRecyclerView != null) {

                    _postRecyclerView!!.setLayoutManager(LinearLayoutManager(requireContext()))
                    _postRecyclerView!!.addItemDecoration(
                        DividerItemDecoration(
                            _postRecyclerView!!.getContext(),
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    _postRecyclerView!!.setLayoutManager(
                        LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    )
                    _postRecyclerView!!.isNestedScrollingEnabled = true

                    _postRecyclerView!!.layoutManager = GridLayoutManager(requireContext(), 1)

                    _postRecyclerView!!.adapter = cutomerBlogCategoryFirstAdapter

                }
                mprogress!!.hide()
            } catch (e: Exception) {
                mprogress!!.hide()
                Log.e("Testaw", e.toString())
            }
        })
    }

    /**
     * A tap on a category or tag row. Position 5 opens CustomerBlogListActivity for that category,
     * with the name as both section name and label, the id as a string and sticky set to false,
     * all in a bundle under "blogs". Any other position opens NewCustomerBlogCategoryFirstLevel
     * with value, name, type and position as string extras. For example, value 12 at position 2
     * sends "12" and "2".
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        if (position == 5) {
            val intent = Intent(context, CustomerBlogListActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.SECTION_NAME, name)
            bundle.putString(Constants.SECTION_NAME_LABEL, name)
            bundle.putString(Constants.CATEGORIES_ID, value.toString())
            bundle.putBoolean(Constants.STICKY, false)
            intent.putExtra("blogs", bundle)
            requireContext().startActivity(intent)
        } else {
            val intent = Intent(context, NewCustomerBlogCategoryFirstLevel::class.java)
            intent.putExtra("value", value.toString())
            intent.putExtra("name", name)
            intent.putExtra("type", type.toString())
            intent.putExtra("position", position.toString())
            startActivity(intent)
        }
    }

    override fun adapterClick(value: String, id: String, title: String) {
        pageValue = value
        pageId = id
        pageTitle = title
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {
    }

    /**
     * Requests products for the path. The first observer pushes each result into the product
     * adapter. The second hides the progress dialog and, when the result is not empty, adds
     * dividers and shows the products in a two-column grid.
     */
    private fun observeSearchProductList(value: String) {
        _productviewModel.fetchSearchPortalAppList(value)
        _productviewModel.portalAppListResponseModel.observe(requireActivity()
        ) { result ->
            customerProductListAdapter!!.updateAppList(result!!, 0)
        }
        _productviewModel.defaultLoadError.observe(requireActivity()
        ) { isError ->
            if (isError != null) {
                //do nothing
            }
        }
        _productviewModel.loading.observe(requireActivity()
        ) { loading ->
            if (loading != null) {
                if (loading) {
                } else {
                }
            }
        }
        _productviewModel.portalAppListResponseModel.observe(requireActivity(), { response ->
            try {
                // A null or empty result only hides the progress dialog. The recycler keeps
                // whatever adapter and items it already had, and no empty-state view is shown.
                if (response == null || response.isEmpty()) {
                    mprogress!!.hide()
                } else {
                    try {
                        // Both a horizontal and a vertical divider using divideshape are added.
                        // Decorations build up on the recycler, so each non-empty response adds
                        // another pair.
                        val dividerItemDecoration = DividerItemDecoration(_postRecyclerView!!.context, DividerItemDecoration.HORIZONTAL)
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divideshape)
                        dividerItemDecoration.setDrawable(drawable!!)
                        _postRecyclerView!!.addItemDecoration(dividerItemDecoration)
                        val dividerItemDecoration1 = DividerItemDecoration(_postRecyclerView!!.context, DividerItemDecoration.VERTICAL)
                        val drawable1 = ContextCompat.getDrawable(requireContext(), R.drawable.divideshape)
                        dividerItemDecoration1.setDrawable(drawable1!!)
                        _postRecyclerView!!.addItemDecoration(dividerItemDecoration1)
                        mprogress!!.hide()
                        if (_postRecyclerView != null) {
                            _postRecyclerView!!.layoutManager =
                                LinearLayoutManager(requireActivity())
                            _postRecyclerView!!.layoutManager = LinearLayoutManager(
                                requireActivity(),
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                            // Of the three managers assigned here, the two-column grid is the one
                            // that stays, whatever product_view_style the adapter was given.
                            _postRecyclerView!!.layoutManager =
                                GridLayoutManager(requireActivity(), 2)
                            _postRecyclerView!!.isNestedScrollingEnabled = true
                            _postRecyclerView!!.adapter = customerProductListAdapter
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("BlogAdapterError", e.toString())
                    }
                }
            } catch (e: java.lang.Exception) {
                mprogress!!.hide()
            }
        })
    }

    /**
     * Runs a search for the typed text. The blog list is emptied, the heading shown and the
     * keyboard closed, and isStatus is set to "0". The request then goes to one of three places:
     * pages search for post type "pages", the product list screen for a product search entry, or
     * taxonomy search under the rest base. For example, "shoes" with rest base "news" requests
     * "news?search=shoes".
     */
    private fun performSearch() {

        try {
            // The trim predicate treats every character up to and including space as blank, so
            // input made only of spaces or control characters does nothing.
            if (searchEdittext!!.text.toString().trim { it <= ' ' } != "") {
                searchKeyword = searchEdittext!!.text.toString()
                customerBlogListAdapter!!.updateBlogList(ArrayList())
                customerBlogListAdapter!!.removeAll()
                _tootlbarHeading!!.visibility = View.VISIBLE

                // A badge setting of 0 or a web view interface flag of 1 hides the cart. In every
                // other case its visibility is left as it was.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0
                ) {
                    relateCart!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != null && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
                ) {
                    relateCart!!.visibility = View.GONE
                } else {
                    NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module
                }

                Helper.closeKeyboard(context as Activity)
                NewSharedPreference.getInstance().putString("isStatus", "0")
                try {
                    // The pages search gets only "?search=" plus the keyword, with no rest base in
                    // front. If reading the post type throws, the catch falls back to a taxonomy
                    // search under the rest base.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.post_type) == "pages"
                    ) {
                        mprogress!!.show()
                        observePagesListData("?search=$searchKeyword")
                        return
                    }
                } catch (e: Exception) {

                    val value_ = "${_restBase!!}?search=$searchKeyword"
                    observeTaxonomyListData(value_)
                    return
                }
                // A search entry whose slug is "product" loads nothing here. The keyword and the
                // "Search results" title are handed to ProductListScreen, which is started as a
                // new activity.
                if (NewSharedPreference.getInstance()
                        .getString(Constants.bottomItemType) == "search" && NewSharedPreference.getInstance()
                        .getString(Constants.slug) == "product"
                ) {

                    if (searchEdittext!!.text.toString().trim { it <= ' ' } != "") {
                        clearSearchRelate!!.visibility = View.VISIBLE
                        searchKeyword = searchEdittext!!.text.toString()
                    }

                    Helper.closeKeyboard(context as Activity)
                    val intent =
                        Intent(requireActivity(), ProductListScreen::class.java)
                    val bundle = Bundle()
                    bundle.putString(
                        Constants.TITLE,
                        getString(R.string.search_results)
                    )
                    bundle.putString(Constants.searchKeyBoard, searchKeyword!!.toString())

                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                    return
                }
                // Default path: taxonomy posts filtered by the keyword, rendered by
                // observeTaxonomyListData's isStatus-gated observer.
                mprogress!!.show()
                val value_ = "${_restBase!!}?search=$searchKeyword"
                observeTaxonomyListData(value_)
            }
        } catch (e: Exception) {
        }


    }

    /**
     * Loads pages for a search query. Results are shown through the pages adapter in a vertical
     * list, and an empty result shows the no-result view instead. The first observer registered
     * here has an empty body, and only the second one renders.
     */
    private fun observePagesListData(value_: String?) {
        viewModelPost.fetchPagesList(value_!!)
        viewModelPost.pagesDataResponseModel.observe(requireActivity()
        ) { }
        viewModelPost.defaultLoadError.observe(requireActivity()
        ) { isError ->
            if (isError != null) {
                //do nothing
            }
        }
        viewModelPost.loading.observe(requireActivity()
        ) { isLoading -> if (isLoading != null) isLoading == false }
        viewModelPost.pagesDataResponseModel.observe(requireActivity(), { response ->
            try {

                mprogress!!.hide()
                // The same one-render gate as in observeTaxonomyListData: it continues only when
                // isStatus is "1", then resets the flag to "0".
                if (NewSharedPreference.getInstance().getString("isStatus") == "1") {
                    _postRecyclerView!!.visibility = View.VISIBLE
                    history_recyclerpost!!.visibility = View.GONE
                    NewSharedPreference.getInstance().putString("isStatus", "0")
                } else {
                    return@observe
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
                return@observe
            }
            try {
                // An empty list hides the recycler and shows _relativeNoProductFound. A non-empty
                // list hides that view and refills the pages adapter. A null response changes
                // nothing.
                if (response != null) {
                    if (response!!.size == 0) {
                        _relativeNoProductFound!!.visibility = View.VISIBLE
                        _postRecyclerView!!.visibility = View.GONE
                    } else {
                        _relativeNoProductFound!!.visibility = View.GONE
                        dashBoardAllPagesAdapterFromBottom!!.updateAppList(response!!)
                        if (_postRecyclerView != null) {
                            _postRecyclerView!!.setLayoutManager(LinearLayoutManager(requireActivity()))
                            _postRecyclerView!!.setLayoutManager(
                                    LinearLayoutManager(
                                        requireActivity(),
                                        LinearLayoutManager.VERTICAL,
                                        false
                                    )
                            )
                            _postRecyclerView!!.isNestedScrollingEnabled = true
                            _postRecyclerView!!.adapter = dashBoardAllPagesAdapterFromBottom
                        }
                        // Only searches that return at least one page are added to the saved
                        // history, and a keyword already present is skipped.
                        if (!searchKeyword.equals("")) {
                            searchList = NewSharedPreference.getInstance().searchBlogArrayList
                            if (!searchList!!.contains(searchKeyword.toString())) {
                                searchList!!.add(searchKeyword.toString())
                                NewSharedPreference.getInstance()
                                        .setSearchBlogArrayList(searchList!!)
                            }
                        }
                    }
                } else {
                }

            } catch (e: Exception) {
            }
        })
    }

    /**
     * Recounts the cart on every resume, so the badge reflects changes made on the cart screen or
     * elsewhere before returning here.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Reads all cart rows from Room on an io thread and updates the badge on the main thread. The
     * badge is hidden first, and a non-empty table then shows its row count. For example, three
     * rows show "3", and an empty table leaves the badge hidden.
     */
    private fun getDataFromCartTable() {

            // Handler() binds to the looper of the calling thread. Since onResume calls this on
            // the main thread, the posted block runs on the main thread even though doOnNext runs
            // on the io thread.
            val handler = Handler()
            val instance = AppDataBase.getAppDatabase(requireActivity())
            // doOnNext comes before observeOn, so it runs on the io scheduler. The UI changes go
            // through handler.post for that reason.
            Observable.fromCallable { instance?.roomDao()?.getProducts() }
                    .doOnNext { cartData ->
                        handler.post {
                            arrCartData.clear()
                            cartMarker!!.visibility = View.GONE
                            if (!cartData!!.isEmpty()) {
                                for (i in cartData.indices) {
                                    // Each row is copied field by field into a new CartTableEntity
                                    // before being added to arrCartData.
                                    val storyOrderList = CartTableEntity(
                                            cartData[i].id,
                                            cartData[i].productID,
                                            cartData[i].productVariation,
                                            cartData[i].productNanme,
                                            cartData[i].productImage,
                                            cartData[i].productPrice,
                                            cartData[i].productSaleprice,
                                            cartData[i].stockQuantity,
                                            cartData[i].productManageStock,
                                            cartData[i].productSoldIndividually,
                                            cartData[i].productStatus,
                                            cartData[i].productOnsale,
                                            cartData[i].productQuantity,
                                            cartData[i].productCategory,
                                            cartData[i].productParent_id,
                                            cartData[i].productRewards,
                                            cartData[i].amsPriceToDisplay,
                                            cartData[i].variationId,
                                            cartData[i].status,
                                            cartData[i].virtual,
                                            cartData[i]._productType,
                                            cartData[i]._amsDiscountPercentage,
                                            cartData[i].regular_price,
                                            cartData[i]._productRating,
                                            cartData[i]._productDefault
                                    )
                                    cartData[i].productQuantity.toInt()
                                    arrCartData.add(storyOrderList)
                                    Log.e("string", arrCartData.toString())
                                    // The badge text is rewritten on every iteration. After the
                                    // last row it shows the full count, and arrCartData cannot be
                                    // empty at this point because a row was just added.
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
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()


    }


    /**
     * Deletes a keyword from the saved search history and rebuilds the history list. Every stored
     * copy of searchTerm is removed, the shortened list is written back to preferences, and a new
     * CustomerSearchAdapter is set on history_recyclerpost with the remaining unique terms.
     */
    override fun remove(searchTerm: String) {
        try {
            justArrayList!!.clear()

            searchSelect = NewSharedPreference.getInstance().searchBlogArrayList
            searchSelect!!.removeAll { it == searchTerm }
            // The loop bound is read again from preferences and may exceed searchSelect's size.
            // An index that runs past the end throws inside the inner try and is
            // skipped.
            for (i in 0 until NewSharedPreference.getInstance()
                .searchBlogArrayList!!.size) {
                try {
                    justArrayList!!.add(searchSelect!![i])
                    justArrayList!!.remove(searchTerm)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                searchSelect!!.remove(searchTerm)
                NewSharedPreference.getInstance().setSearchBlogArrayList(searchSelect!!)
            }
            justArrayList!!.distinct()
            // Passing the list through a HashSet drops duplicates. The resulting order follows the
            // set's iteration order, not the order in which the terms were saved.
            val uniqueSearches = ArrayList(HashSet(justArrayList!!))
            val searchAdapter = CustomerSearchAdapter(uniqueSearches, searchItemClick!!, removeSearch!!)
            history_recyclerpost!!.setLayoutManager(
                    LinearLayoutManager(
                            context as Activity,
                            LinearLayoutManager.VERTICAL,
                            false
                    )
            )
            history_recyclerpost!!.adapter = searchAdapter
        } catch (e: Exception) {
        }
    }


    private fun setRecyclerData() {
    }

    /**
     * A tap on a history entry. Only value_ "1" acts: the tapped text becomes the keyword, the
     * search bar and history list are hidden, the heading reads "Search results", cart and
     * search-icon visibility are recomputed, and isStatus is set to "0" before fetching. Any other
     * value_ is ignored.
     */
    override fun searchClick(value_: String, text: String) {
        try {
            if (value_ == "1") {
                searchKeyword = text
                searchRelate!!.visibility = View.GONE
                history_recyclerpost!!.visibility = View.GONE

                _tootlbarHeading!!.visibility = View.VISIBLE
                _tootlbarHeading!!.text = getString(R.string.search_results)
                // Cart visibility for search results: a badge setting of 0 hides the cart, a web
                // view interface flag of 1 hides it, and an enabled login module
                // (disable_login_signup_module 0) shows it. Anything else hides it. For example,
                // badge 1, web view 0 and login module 0 make it visible.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0
                ) {
                    relateCart!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != null && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
                ) {
                    relateCart!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != null && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
                ) {
                    relateCart!!.visibility = View.VISIBLE
                } else {
                    relateCart!!.visibility = View.GONE
                }
                // The search icon stays available after a history search only when the post
                // settings enable post search with value 1.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search != null && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                ) {
                    relativeSearch!!.visibility = View.VISIBLE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }


                Helper.closeKeyboard(context as Activity)
                NewSharedPreference.getInstance().putString("isStatus", "0")
                history_recyclerpost!!.visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.post_type) == "pages"
                    ) {
                        mprogress!!.show()
                        // Unlike performSearch, this pages query is prefixed with the rest_base
                        // preference. For example, "about" under rest base "pages" requests
                        // "pages?search=about".
                        val finalUrl = "${NewSharedPreference.getInstance().getString(Constants.rest_base)!!}?search=$searchKeyword"
                        observePagesListData(finalUrl)
                    } else {
                        mprogress!!.show()
                        val value_ = "${_restBase!!}?search=$searchKeyword"
                        observeTaxonomyListData(value_)
                    }
                } catch (e: Exception) {
                    // If the post type cannot be read, the search falls back to taxonomy posts
                    // under _restBase, without showing the progress dialog.
                    val value_ = "${_restBase!!}?search=$searchKeyword"
                    observeTaxonomyListData(value_)
                }
            }

        } catch (e: Exception) {
        }

    }
}

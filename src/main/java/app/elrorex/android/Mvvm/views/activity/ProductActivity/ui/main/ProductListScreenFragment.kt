package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.R
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import android.graphics.Color
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.adapter.ProductList.CustomerProductListAdapter
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson
import app.elrorex.android.Mvvm.views.fragment.CustomerCartFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.elrorex.android.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Utils
import javax.inject.Inject
import android.os.Handler
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import app.elrorex.android.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerProductSearchFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel
import app.elrorex.android.Mvvm.viewmodel.SettingViewModel
import kotlinx.coroutines.delay
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.views.fragment.BottomProductDetailsFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity

@AndroidEntryPoint(Fragment::class)
class ProductListScreenFragment
    : Hilt_ProductListScreenFragment(), RemoveSearchItemClick,
        SearchItemClick {
    // View references bound in onCreateView. Later lifecycle methods use them with !!, so they
    // rely on onCreateView having run and returned the inflated view first.
    internal var _recyclerProducts: RecyclerView? = null
    internal var _relativeNoProductFound: RelativeLayout? = null
    internal var _productProgress: ProgressBar? = null
    private var _imageListBy: ImageView? = null
    private var _imageGridBy: ImageView? = null
    private var product_list_screen: RelativeLayout? = null
    private var _floatingMyApps: FloatingActionButton? = null
    internal var searchList: java.util.ArrayList<String>? = null
    // Inflates the layout and clears the stored URL and filter state. It registers the back
    // handler, binds the view fields that later lifecycle methods depend on, and publishes the
    // activity and fragment manager to the companion for its static click handlers.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.productlist_fragment, container, false)
        try {
            Log.e("isProduct", "1")
            // Blanks the stored final URL and the selected filter. initRecyclerview checks
            // FILTERSELECTED to choose a filtered load, so clearing it here means this screen
            // starts without a filter left over from an earlier list.
            NewSharedPreference.getInstance().putString(Constants.finalUrl, "")
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            // Shows the host activity's bottom navigation. The cast requires the activity to be
            // NewMainActivity, and any null along the theme chain or a failed cast is swallowed by
            // the empty catch.
            if (!NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(
                    ""
                ) || !NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(null)
            ) (activity as NewMainActivity?)!!.navigationView!!.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
        try {
            // Back press finishes the activity when opened from the bottom menu, otherwise pops the back stack
            activity?.onBackPressedDispatcher?.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    // The fragment is passed as lifecycle owner, so this callback is only enabled
                    // while the fragment is started and is removed when the fragment is destroyed;
                    // other screens' back handling is unaffected by it afterwards.
                    override fun handleOnBackPressed() {
                        try {
                            if (NewSharedPreference.getInstance()
                                    .getString("FromBottom") == "1"
                            ) {
                                // The flag is cleared before finishing, so a later screen reading
                                // FromBottom does not find it still set to "1".
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } else {
                                val manager = parentFragmentManager
                                manager.popBackStack()
                                try {
                                    val transaction = manager.beginTransaction()
                                    // Each tagged fragment is looked up. A missing one makes its
                                    // !! throw, and the per-fragment try skips just that removal.
                                    // "OpenProduct" is the tag that _clickNormalProduct gives the
                                    // product detail fragment.
                                    val fragmentCategory =
                                        manager.findFragmentByTag("mycategory")
                                    val fragmentOrders =
                                        manager.findFragmentByTag("myorders")
                                    val fragmentMyOrders =
                                        manager.findFragmentByTag("myordersfirst")
                                    val fragmentProductDetail =
                                        manager.findFragmentByTag("OpenProduct")
                                    val fragmentFirstFragmentHome =
                                        manager.findFragmentByTag("FirstFragmentHome")
                                    try {
                                        transaction.remove(fragmentCategory!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(fragmentOrders!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(fragmentMyOrders!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(fragmentProductDetail!!)
                                    } catch (e: Exception) {
                                    }
                                    transaction.remove(fragmentFirstFragmentHome!!)
                                } catch (e: Exception) {
                                }
                            }
                        } catch (e: Exception) {
                            // Reached when anything above throws, for example requireActivity on a
                            // detached fragment. The saved page title is cleared and the activity
                            // is closed.
                            NewSharedPreference.getInstance().putString("pageTitle", "")
                            requireActivity().finish()
                        }
                    }
                })
        } catch (e: Exception) {
        }
        NewSharedPreference.getInstance().removeFilterArray()
        searchList = java.util.ArrayList()
        _recyclerProducts = v.findViewById(R.id._recyclerProducts)
        _relativeNoProductFound = v.findViewById(R.id._relativeNoProductFound)
        _productProgress = v.findViewById(R.id._productProgress)
        _imageListBy = v.findViewById(R.id._imageListBy)
        _imageGridBy = v.findViewById(R.id._imageGridBy)
        product_list_screen = v.findViewById(R.id.product_list_screen)
        // Setting a click listener makes the root clickable, so taps on empty parts of this screen
        // are consumed here instead of reaching views of fragments added beneath it in the same
        // container.
        product_list_screen!!.setOnClickListener(View.OnClickListener { Log.e("nothing", "1") })
        // Reset to "". The featured branch of _setupFilterAndShorting launches a collector only
        // when this holds "1", "2" or "3".
        NewSharedPreference.getInstance().putString("isSecond", "")
        try {
            // Each new instance overwrites the companion's context and manager, so the static
            // handlers act on the most recently created list screen. requireFragmentManager
            // returns the manager this fragment is attached to and throws when it is not attached.
            Companion.context = requireActivity()
            Companion.setContext(requireActivity())
            Companion.setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }
        return v
    }

    // Sets up the portal shortcut button and the optional product-list banner ad. Both depend on
    // views in productlist_fragment and on the selected store theme.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initialization listener is empty, and the banner below is requested right away
        // without waiting for it to complete.
        MobileAds.initialize(requireContext()) { }
        // Load status starts at "0" for this screen. _setupFilterAndShorting writes "2" when it
        // applies a sort or filter.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        _floatingMyApps!!.alpha = 0.7f
        _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            try {
                val myapp =
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Vibrates for 80 ms. A portal session then goes to the portal app list, and
                // anything else goes to portal login. Both intents use CLEAR_TOP and NEW_TASK and
                // finish this activity.
                myapp.vibrate(80)
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val mainIntent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(mainIntent)
                    requireActivity().finish()
                } else {
                    val mainIntent =
                        Intent(requireActivity(), Portal_Login_Activity::class.java)
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(mainIntent)
                    requireActivity().finish()
                }
            } catch (e: Exception) {
            }
        })
        try {
            // The portal shortcut is shown only when wacApp.IS_DEMO is true and is hidden
            // otherwise.
            if (wacApp.IS_DEMO) _floatingMyApps!!.visibility = View.VISIBLE else _floatingMyApps!!.visibility = View.GONE
        } catch (e: Exception) {
        }
        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                // Banners load only when the product-list toggle is exactly 1. A null toggle
                // or any other value shows no ad.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_list_page_toggle != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_list_page_toggle == 1) {
                    // Only the first ad entry is used. Its position "top" or "bottom" picks the
                    // layout slot, and any other value adds no banner. An empty ad list throws an
                    // index error, which the catch below prints.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_lists_page_ads!![0].ad_position.equals(
                            "top"
                        )
                    ) {
                        // Each banner is a new AdView with the standard BANNER size and the
                        // entry's ad unit id. It is added to its slot before the request is
                        // loaded, so the ad appears in place once it arrives.
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_lists_page_ads!![0].ad_unit_id!!
                        view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_lists_page_ads!![0].ad_position.equals(
                            "bottom"
                        )
                    ) {
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_lists_page_ads!![0].ad_unit_id!!
                        view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Removes one saved search term. The stored list is parsed, the first equal entry removed and
    // the rest joined with commas; for example, [shoes, bags] minus shoes stores "bags". When
    // nothing is left, the key is removed instead of saving an empty string. A term not in the
    // list still rewrites the unchanged list.
    override fun remove(searchTerm: String) {
        val data: ArrayList<String>? =
            NewSharedPreference.getInstance().selectedNewStore!!.getStringFromTextAsList(
                NewSharedPreference.getInstance().getString(Constants.searchedTextString)
            )
        data?.remove(searchTerm)
        if (data != null && data.size > 0) {
            val listItem = data.joinToString(",")
            NewSharedPreference.getInstance().putString(Constants.searchedTextString, listItem)
        } else {
            NewSharedPreference.getInstance().remove(Constants.searchedTextString)
        }
    }

    // Performs the same removal as remove, reached through a click type. Only ON_REMOVE_ITEM_CLICK
    // acts; a null or any other type does nothing. With duplicate terms, only the first occurrence
    // is removed.
    fun onSearchItemClick(position: Int, onClick: OnClickType?, searchTerm: String?) {
        when (onClick) {
            OnClickType.ON_REMOVE_ITEM_CLICK -> {
                val data: ArrayList<String>? =
                    NewSharedPreference.getInstance().selectedNewStore!!.getStringFromTextAsList(
                        NewSharedPreference.getInstance().getString(Constants.searchedTextString)
                    )
                data?.remove(searchTerm)
                if (data != null && data.size > 0) {
                    val listItem = data.joinToString(",")
                    NewSharedPreference.getInstance().putString(
                        Constants.searchedTextString,
                        listItem
                    )
                } else {
                    NewSharedPreference.getInstance().remove(Constants.searchedTextString)
                }
            }

            else -> {
            }
        }
    }


    private var customerProductListAdapter: CustomerProductListAdapter? = null
    private var removeSearch: RemoveSearchItemClick? = null
    private var searchItemClick: SearchItemClick? = null
    // Layout style. "list" gives one column in initRecyclerview, and any other value gives two. It
    // is taken from the theme's product_view_style in onActivityCreated and set by the list and
    // grid buttons.
    private var patterType = "list"
    // Raw values of store settings, copied from the stored settings list. They stay null when a
    // setting is absent, and that null becomes the text "null" wherever it is passed on with
    // toString().
    private var currencyPostion: String? = null
    private var priceDecimalDigit: String? = null
    private var taxDisplayInProductPrice: String? = null
    private var productReviewsOnOff: String? = null

    private var dashboardBundle: Bundle? = null
    private var extraBundle: Bundle? = null
    // Section key from the dashboard bundle, the arguments or the extra bundle. "" selects the
    // category branch in getViewAllProducts and _setupFilterAndShorting. A null read from a bundle
    // without the key also counts as non-empty there and matches none of the named sections.
    private var sectionName: String? = ""
    private var sectionNameLabel: String? = ""
    private var title: String? = ""
    // Category id as text. Bundle.getInt returns 0 for a missing key, so a bundle without one
    // yields "0". getViewAllProducts falls back to the stored Constants.itemId only while this is
    // still "".
    private var categoryId: String? = ""
    private var _wooCommerceStockFormat: String? = null
    private var _wooCommerceNotiFyStockFormat: String? = null
    internal var _searchKeyWord: String? = ""
    // Query parts built in onActivityCreated from the catalog settings and overridden by
    // _setupFilterAndShorting. stock_status carries its own leading "&", so it can be appended
    // directly after orderBy.
    private var orderBy = ""
    private var order_ = ""
    private var stock_status = ""
    // True when the default catalog order setting had a non-empty value, and false when it was
    // empty.
    private var valueStat = false

    // Reads the store and settings, builds the list adapter, fills the toolbar title,
    // wires the click listeners and applies the stock and sort options.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val selectedStore = NewSharedPreference.getInstance().selectedNewStore
            // Read early so the adapter built below gets the theme's style. It is read again from
            // the same source before the icon tints are set.
            patterType = selectedStore!!.theme!!.app_settings!!.product_settings!!
                .product_view_style.toString()
        } catch (e: Exception) {
        }

        var responseSettingList: List<SettingResponse>? = null
        // Settings are stored as a JSON array string. If it is missing or cannot be parsed, the
        // catch leaves the list null, each scan below then throws on !! and is skipped, and its
        // field stays null.
        try {
            val responseDataSetting = NewSharedPreference.getInstance().getString("responseSettingData")
            val gson = Gson()
            val response = gson.fromJson(responseDataSetting, Array<SettingResponse>::class.java)
            responseSettingList = response.toList()
        } catch (e: Exception) {
        }
        try {
            // This and the following scans walk the whole list without stopping, so when a setting
            // id appears more than once, the last value wins.
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_currency_pos")) {
                    currencyPostion = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_stock_format")) {
                    _wooCommerceStockFormat = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_notify_low_stock_amount")) {
                    _wooCommerceNotiFyStockFormat = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            // The adapter is built with the settings read above, with any null setting passed as
            // the string "null". It is kept in a field, while the recycler itself is given
            // pagginProductAdapter in initRecyclerview.
            customerProductListAdapter =
                CustomerProductListAdapter(
                    ArrayList<ProductResonseModel>(),
                    requireActivity(),
                    NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!
                        .app_settings!!.product_settings!!
                        .product_view_style.toString(),
                    currencyPostion.toString(),
                    priceDecimalDigit.toString(),
                    taxDisplayInProductPrice.toString(),
                    productReviewsOnOff.toString(),
                )
        } catch (e: Exception) {
        }
        removeSearch = this
        searchItemClick = this
        // A dashboard bundle on the activity intent takes precedence over the fragment arguments
        // for the section name and label. The label is shown as the toolbar title and saved as
        // pageTitle, becoming the text "null" if absent.
        dashboardBundle = requireActivity().intent.getBundleExtra(Constants.DASHBOARD)
        if (dashboardBundle != null) {


            sectionName = dashboardBundle?.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle?.getString(Constants.SECTION_NAME_LABEL)
            requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                sectionNameLabel
            NewSharedPreference.getInstance().putString("pageTitle", sectionNameLabel.toString())

        } else {
            try {
                // arguments!! throws when the fragment has no arguments. The catch then leaves the
                // section fields and title at their defaults, so sectionName stays "" and the
                // category branch is used later.
                val data = this.arguments!!
                sectionName = data.getString(Constants.SECTION_NAME)
                sectionNameLabel = data.getString(Constants.SECTION_NAME_LABEL)
                // A bundle without a section label falls back to its TITLE entry for the toolbar
                // text and saved page title.
                if (sectionNameLabel == null) {
                    try {
                        sectionNameLabel = data.getString(Constants.TITLE)
                    } catch (e: Exception) {
                        sectionNameLabel = ""
                    }
                }
                requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                    sectionNameLabel
                NewSharedPreference.getInstance().putString("pageTitle", sectionNameLabel.toString())

            } catch (e: Exception) {
            }

        }
        // The "extra" bundle normally comes from the activity intent. When isBottom holds "1",
        // "2", "3" or "8", the fragment's own arguments replace it.
        extraBundle = requireActivity().intent.getBundleExtra("extra")
        try {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance().getString("isBottom") == "2") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance().getString("isBottom") == "3") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance().getString("isBottom") == "8") {
                extraBundle = arguments
            }
        } catch (e: Exception) {
        }
        try {
            if (extraBundle != null) try {
                // A missing key reads as "" (the build's SDK jar has no @Nullable on getString, so a
                // null would throw at toString). Both "" and "null" count as having no search keyword.
                if (extraBundle!!.getString(Constants.searchKeyBoard, "")
                        .toString() != "" && extraBundle!!.getString(Constants.searchKeyBoard, "")
                        .toString() != "null"
                ) {
                    // Search case: HTML entities in the title are decoded to plain text, so "Men
                    // &amp; Women" becomes "Men & Women". The toolbar, however, shows the raw
                    // TITLE. The keyword is then stored for getViewAllProducts.
                    title =
                        Html.fromHtml(extraBundle!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()

                    categoryId =
                        extraBundle!!.getInt(Constants.CATEGORY_ID).toString()
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)
                        .text = extraBundle!!.getString(Constants.TITLE).toString()

                    try {
                        _searchKeyWord =
                            extraBundle!!.getString(Constants.searchKeyBoard)
                    } catch (e: Exception) {
                        _searchKeyWord = ""
                    }
                } else {
                    try {
                        // A featured section keeps the toolbar text saved earlier as pageTitle.
                        // Any other bundle is treated as a category, titled from TITLE with its
                        // HTML removed. Flag 0 is the same value as FROM_HTML_MODE_LEGACY used
                        // above.
                        if (extraBundle!!.getString(Constants.sectionName) == "featured_products") {
                            sectionName =
                                (extraBundle!!.getString(Constants.sectionName))
                            if (sectionName == "featured_products") {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                    .text =
                                    NewSharedPreference.getInstance().getString("pageTitle")
                            }
                        } else {
                            title = Html.fromHtml(
                                extraBundle!!.getString(Constants.TITLE),
                                0
                            ).toString()

                            categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID)
                                .toString()
                            requireView().findViewById<TextView>(
                                R.id._tootlbarHeading
                            ).text = title
                        }

                    } catch (e: Exception) {
                        // Any failure while reading the featured or category values above falls
                        // back to the section label as the title and re-reads the section name.
                        title = Html.fromHtml(
                            extraBundle!!.getString(Constants.SECTION_NAME_LABEL),
                            0
                        ).toString()

                        sectionName =
                            (extraBundle!!.getString(Constants.sectionName))
                        requireView().findViewById<TextView>(R.id._tootlbarHeading)
                            .text = title
                    }
                }
            } catch (e: Exception) {
                // Outer fallbacks repeat the category reading. If that also fails, the title and
                // category id keep the values set so far.
                title = Html.fromHtml(
                    extraBundle!!.getString(Constants.TITLE),
                    0
                ).toString()


                categoryId =
                    extraBundle!!.getInt(Constants.CATEGORY_ID).toString()
                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                    .text = title
            }
        } catch (e: Exception) {
            try {
                title = Html.fromHtml(
                    extraBundle!!.getString(Constants.TITLE),
                    0
                ).toString()

                categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID)
                    .toString()
                requireView().findViewById<TextView>(
                    R.id._tootlbarHeading
                ).text = title
            } catch (e: Exception) {
            }
        }

        // Calling the activity's onBackPressed routes through its back dispatcher, so this button
        // reaches the callback registered in onCreateView.
        requireView().findViewById<RelativeLayout>(R.id.relateBack)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }
        // The cart opens only for a logged-in user. Otherwise the login screen is started, and a
        // failing start in either case is swallowed.
        requireView().findViewById<RelativeLayout>(R.id.relateCart)
            .setOnClickListener {
                if (NewSharedPreference.getInstance().isUserLogin) try {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CustomerCartActivity::class.java
                        )
                    )
                } catch (e: Exception) {
                } else try {
                    startActivity(
                        Intent(
                            requireActivity(),
                            NewCustomerLoginActivity::class.java
                        )
                    )
                } catch (e: Exception) {
                }
            }
        // The list and grid buttons set patterType and call initRecyclerview, which rebuilds the
        // layout and reloads the products. The tints are then swapped: the active style's icon
        // gets #000000 and the other gets #8f98a3.
        requireView().findViewById<RelativeLayout>(R.id._realtiveListImage)
            .setOnClickListener {
                patterType = "list"
                initRecyclerview()
                _imageGridBy!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify("#8f98a3"))
                )
                _imageListBy!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify("#000000"))
                )

            }
        requireView().findViewById<RelativeLayout>(R.id._relativeGridImage)
            .setOnClickListener {
                patterType = "grid"
                initRecyclerview()
                _imageGridBy!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify("#000000"))
                )
                _imageListBy!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify("#8f98a3"))
                )
            }
        // Header styling and button wiring come before the ordering settings below are read.
        // initRecyclerview runs last because getViewAllProducts builds its URLs from orderBy,
        // order_ and stock_status.
        _setUiColor()

        // WooCommerce setting data: default catalog ordering and out-of-stock visibility
        try {
            for (i in 0 until responseSettingList!!.size) {
                try {
                    if (responseSettingList.get(i).id == "woocommerce_default_catalog_orderby") {
                        if (responseSettingList.get(i).value != "") {
                            valueStat = true
                            // Mapping of the setting value: "price-desc" gives orderby price,
                            // order desc; "price" gives price asc; "date", "rating", "popularity"
                            // or "menu_order" give that value with desc. Any other non-empty value
                            // gives popularity desc, and an empty value gives popularity desc with
                            // valueStat false.
                            if (arrayOf(
                                    "price",
                                    "date",
                                    "rating",
                                    "popularity",
                                    "menu_order",
                                    "price-desc",
                                )
                                    .contains(
                                        responseSettingList.get(i).value,
                                    )
                            ) {
                                if (responseSettingList.get(i).value == "price-desc") {
                                    orderBy = "price"
                                    order_ = "desc"
                                } else {
                                    if (responseSettingList.get(i).value == "price") {
                                        orderBy = responseSettingList.get(i).value as String
                                        order_ = "asc"
                                    } else {
                                        orderBy = responseSettingList.get(i).value as String
                                        order_ = "desc"
                                    }
                                }
                            } else {
                                orderBy = "popularity"
                                order_ = "desc"
                            }
                        } else {
                            if (responseSettingList.get(i).value == "") {
                                valueStat = false
                                orderBy = "popularity"
                                order_ = "desc"
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Out-of-stock rule: "yes" sets &stock_status=instock. An empty value defers to the
            // stored Constants.stockStatus, where "1" sets the same filter and anything else
            // clears it. Any other value, such as "no", leaves stock_status as it was, "" by
            // default.
            for (i in responseSettingList) {
                try {
                    if (i.id == "woocommerce_hide_out_of_stock_items") {
                        if (i.value == "yes") {
                            stock_status = "&stock_status=instock"
                        } else {
                            if (i.value == "") {
                                if (NewSharedPreference.getInstance()
                                        .getString(Constants.stockStatus) == "1"
                                ) {
                                    stock_status = "&stock_status=instock"
                                } else {
                                    stock_status = ""
                                }
                            }
                        }

                    }
                    Log.e("stock_status", stock_status)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        // With filter and sorting set to 1, the sort and filter bar is shown. Otherwise both bars
        // are hidden and _relativeBottom is shown; _setUiColor has already applied the same rule.
        try {
            if (NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1
            ) {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)
                    .setVisibility(View.VISIBLE)

            } else {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)
                    .setVisibility(View.GONE)
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom)
                    .setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {

        }
        try {
            // Re-read from the theme. If the read fails, the value from the start of this method
            // stays. "grid" then darkens the grid icon, and any other value darkens the list icon.
            patterType = NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.app_settings!!.product_settings!!
                .product_view_style.toString()
        } catch (e: Exception) {
        }
        if (patterType.equals("grid")) {
            _imageGridBy!!.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify("#000000"))
            )
            _imageListBy!!.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify("#8f98a3"))
            )

        } else {
            _imageGridBy!!.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify("#8f98a3"))
            )
            _imageListBy!!.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify("#000000"))


            )
        }
        // The parsed settings and the chosen style are saved to shared preferences under Constants
        // keys, with absent settings passed as null.
        NewSharedPreference.getInstance().putString(Constants.currencyPosition, currencyPostion)
        NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit, priceDecimalDigit)
        NewSharedPreference.getInstance()
            .putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice)
        NewSharedPreference.getInstance()
            .putString(Constants.productReviewsOnOff, productReviewsOnOff)
        NewSharedPreference.getInstance()
            .putString(Constants.wooCommerceStockFormat, _wooCommerceStockFormat)
        NewSharedPreference.getInstance()
            .putString(Constants.wooCommerceNotiFyStockFormat, _wooCommerceNotiFyStockFormat)

        NewSharedPreference.getInstance().putString(Constants.patterType, patterType)
        try {
            // show_out_of_stock_bool!! throws when the flag is absent, and the catch then skips
            // storing it.
            NewSharedPreference.getInstance().putString(
                Constants.showOutOfStock,
                NewSharedPreference.getInstance().selectedNewStore
                    ?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString(),
            )
        } catch (e: Exception) {
        }
        try {
            // Discount badge colours are saved as text. An absent colour is stored as "null", and
            // a missing theme chain skips both writes.
            NewSharedPreference.getInstance().putString(
                Constants.ddiscount_Badge_Text_Colour,
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString(),
            )
            NewSharedPreference.getInstance().putString(
                Constants.discount_Badge_Bg_Colour,
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString(),
            )
        } catch (e: Exception) {
        }
        initRecyclerview()
    }


    // Pops the back stack; if that fails, clears the page title and closes the activity.
    private fun removeFragments(host: ProductListScreenFragment, v: View) {
        // host and v are the only inputs. All work goes through host.parentFragmentManager, so
        // host must still be attached, or the catch below finishes its activity.
        try {
            val fragmentManager = host.parentFragmentManager
            fragmentManager.popBackStack()
            try {
                // Collects removals for the five tags used elsewhere in this class. popBackStack
                // is asynchronous, so the pop is queued before this transaction commits.
                val transaction = fragmentManager.beginTransaction()
                val fragmentcategory = fragmentManager.findFragmentByTag("mycategory")
                val myorderstab = fragmentManager.findFragmentByTag("myorders")
                val myorderstabfirst = fragmentManager.findFragmentByTag("myordersfirst")
                val openproduct = fragmentManager.findFragmentByTag("OpenProduct")
                val firstfragmentmain = fragmentManager.findFragmentByTag("FirstFragmentHome")
                try {
                    transaction.remove(fragmentcategory!!)
                } catch (e: Exception) {
                }
                try {
                    transaction.remove(myorderstab!!)
                } catch (e: Exception) {
                }
                try {
                    transaction.remove(myorderstabfirst!!)
                } catch (e: Exception) {
                }
                try {
                    transaction.remove(openproduct!!)
                } catch (e: Exception) {
                }
                // The removals found above are then committed together.
                try {
                    transaction.remove(firstfragmentmain!!)
                } catch (e: Exception) {
                }
                transaction.commit()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            NewSharedPreference.getInstance().putString("pageTitle", "")
            host.requireActivity().finish()
        }
    }

    // Opens the cart: as a web page when the store enables the web view interface,
    // otherwise natively with the matching bottom menu item selected.
    private fun openCart(host: ProductListScreenFragment, v: View) {
        try {
            var link: String
            var settingResponse: List<SettingResponse> = ArrayList()
            // The cart URL is the value of the ams_wc_cart_url setting, with the last match
            // winning. Missing or unparsable settings leave it "".
            try {
                val settingData = NewSharedPreference.getInstance().getString("responseSettingData")
                val groups = Gson().fromJson(settingData, Array<SettingResponse>::class.java)
                settingResponse = groups.toList()
            } catch (e: Exception) {
            }
            try {
                var cartUrl = ""
                for (i in settingResponse.indices) {
                    if (settingResponse[i].id.equals("ams_wc_cart_url")) {
                        cartUrl = settingResponse[i].value.toString()
                    }
                }
                link = cartUrl
            } catch (e: Exception) {
                link = ""
            }

            // Reading this theme chain throws when the store or product settings are absent. The
            // outer catch then runs the native cart path instead.
            val enableNativeInterFace=NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
            app_settings!!.product_settings!!.enable_web_view_interface_bool

            // Only the value 1 opens the cart as a web page. Null or any other value takes the
            // native path.
            if (enableNativeInterFace != null && enableNativeInterFace == 1) {
                Log.e("ams_wc_cart_url",link)
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", link)
                    val fragment: Fragment = CustomerPageDetailsCustomFragment()
                    fragment.arguments = bundle
                    // This uses the host's parent fragment manager.
                    val transaction = host.parentFragmentManager.beginTransaction()
                    val count = host.parentFragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)

                    // The web cart page is added on top of homeContainer, not as a replacement,
                    // and put on the back stack so back pops it. The "FirstFragment" tag is shared
                    // with other pages opened in this class.
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else{
                try {
                    Log.e("isStatusBottom","true")
                    // Walks the bottom menu items. The last "cart" entry fixes the position and
                    // sets FromBottom to "1", while every other entry writes "post" under "from".
                    // Example: items [home, category, cart] give position "2", which checks
                    // action_category.
                    var position = ""
                    for (i in 0..  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
                    app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size-1) {
                        if ( NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
                            app_settings!!.app_bottom_menu!!.
                            bottom_menu_items!![i].item_type.equals("cart") ) {
                            NewSharedPreference.getInstance().putString("FromBottom","1")
                            Log.e("isBottom",i.toString())
                            position = i.toString()
                        }
                        else{
                            NewSharedPreference.getInstance().putString("from","post")
                            Log.e("isBottom", "2")
                        }

                    }
                    // Only positions 0 to 4 map to navigation items; no cart entry or a later
                    // index checks nothing. The cast needs a NewMainActivity host, and otherwise
                    // the catch below opens the cart without touching the menu.
                    when(position){
                        "0"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                        "1"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                        "2"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                        "3"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        "4"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                        else -> {

                        }
                    }
                    // The native cart gets iv_back "yes" and is added over homeContainer on the
                    // back stack, like the web page.
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    val fragment: Fragment = CustomerCartFragment()
                    // `fragmentManager` here is the host's manager.
                    val fragmentManager=host.fragmentManager
                    fragment.setArguments(bundle)
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                }
                catch (e: Exception) {
                    // This fallback repeats only the cart fragment step, so a failure in the menu
                    // code still opens the cart. A second failure is swallowed.
                    try {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    val fragment: Fragment = CustomerCartFragment()
                    val fragmentManager=host.fragmentManager
                    fragment.setArguments(bundle)
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                    } catch (e: Exception) {
                    }
                }

            }
        } catch (e: Exception) {
            // Runs when the web view flag could not be read. It takes the same native path with
            // the same cart-only fallback.
            try {
                    Log.e("isStatusBottom","true")
                    var position = ""
                    for (i in 0..  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
                    app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size-1) {
                        if ( NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
                            app_settings!!.app_bottom_menu!!.
                            bottom_menu_items!![i].item_type.equals("cart") ) {
                            NewSharedPreference.getInstance().putString("FromBottom","1")
                            Log.e("isBottom",i.toString())
                            position = i.toString()
                        }
                        else{
                            NewSharedPreference.getInstance().putString("from","post")
                            Log.e("isBottom", "2")
                        }

                    }
                    when(position){
                        "0"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                        "1"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                        "2"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                        "3"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        "4"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                        else -> {

                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    val fragment: Fragment = CustomerCartFragment()
                    val fragmentManager=host.fragmentManager
                    fragment.setArguments(bundle)
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                }
                catch (e: Exception) {
                    try {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    val fragment: Fragment = CustomerCartFragment()
                    val fragmentManager=host.fragmentManager
                    fragment.setArguments(bundle)
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                    } catch (e: Exception) {
                    }
                }
        }
    }
    private var _itemSearch: ImageView? = null
    private var _ic_search_tint: String? = null
    private var _recycler_overlayouut: LinearLayout? = null
    private var _bannerDeal: LinearLayout? = null
    private var _ic_mic_tint: String? = null
    private var _spanCount: Int? = 2
    private var _searchEdittext: EditText? = null
    private var _actionBarNav: AppCompatImageView? = null
    private var _product_emptyView: NestedScrollView? = null
    private var catId: String? = null
    // Fragment-scoped view model from viewModels(). getViewAllProducts and the category branch of
    // _setupFilterAndShorting collect its flows.
    private val mainViewModel by viewModels<ProductPaggingViewModel>()
    // Created on first access and kept for the fragment's lifetime. initRecyclerview wraps this
    // same instance with loader header and footer each time it rebuilds the recycler.
    val pagginProductAdapter: PagginProductAdapter by lazy { PagginProductAdapter() }


            // Saves "list" as the pattern, then reads the stored value back to choose one or two
            // columns and the matching icon tints. The adapter is then asked to rebind every item.
            private fun onListPatternClick(it: View?) {
        //Row Pattern Click
        NewSharedPreference.getInstance().putString(Constants.patterType, "list")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list"
        ) {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        pagginProductAdapter.notifyDataSetChanged()
    }
    // Grid counterpart of onListPatternClick. It saves "grid" and applies the column count and
    // tints that the stored value selects.
    private fun onGridPatternClick(it: View?) {
        //Grid Pattern Click
        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list"
        ) {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        pagginProductAdapter.notifyDataSetChanged()
    }

    private fun initRecyclerview() {
        // The layout manager is assigned three times, and only the last assignment stays: a
        // GridLayoutManager with 1 column for "list" and 2 otherwise. Example: "grid", or a theme
        // value stored as "null", gives two columns.
        _recyclerProducts!!.setLayoutManager(LinearLayoutManager(requireActivity()))
        _recyclerProducts!!.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        _recyclerProducts!!.isNestedScrollingEnabled = false
        _recyclerProducts!!.visibility = View.VISIBLE
        _recyclerProducts!!.setHasFixedSize(true)
        if (patterType == "list") {
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        // Both loader rows call retry on the paging adapter, so a failed page load can be retried
        // from either end of the list.
        _recyclerProducts!!.adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { pagginProductAdapter.retry() },
            footer = LoaderStateAdapter { pagginProductAdapter.retry() }
        )
        _productProgress!!.visibility = View.VISIBLE
        // A pending sort choice under "shortingValue" or a selected filter sends loading through
        // _setupFilterAndShorting. Otherwise, or if reading preferences throws, the unfiltered
        // list for the current search, section or category is loaded.
        try {
            if (!NewSharedPreference.getInstance().getString("shortingValue")
                    .equals("")
            ) {
                _setupFilterAndShorting()
            } else if (!NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
                    .equals("")
            ) {
                _setupFilterAndShorting()
            } else {
                getViewAllProducts()
            }
        } catch (e: Exception) {
            getViewAllProducts()
        }
    }

    /**
     * Builds the product list URL for the current search, section or category
     * and starts collecting the paged products.
     */
    fun getViewAllProducts() {
        when {
            // _searchKeyWord starts empty, so only a keyword from the search takes this branch; the
            // section and category lists fall through to the checks below.
            _searchKeyWord != "" -> {
                // view!! needs the fragment view to exist. In this class the method is called from
                // initRecyclerview, after onCreateView.
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                // Search URL: keyword "shoe" stores the products API followed by
                // ?&search=shoe&orderby=popularity. The sort fields and stock_status are not used
                // in this branch.
                NewSharedPreference.getInstance()
                    .putString(
                        Constants.finalUrl,
                        "${NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)}?&search=${_searchKeyWord}&orderby=popularity"
                    )
                Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))
                // launchWhenStarted suspends collection while the lifecycle is below STARTED.
                // collectLatest drops work on an older PagingData when a newer one arrives. Each
                // call to this method launches a new collector in the fragment's lifecycleScope.
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllProducts.collectLatest { _pagingData ->
                        submitAndLogProducts(_pagingData)
                    }
                }
            }
            sectionName != "" -> {
                // Only these three section keys load anything; any other non-empty or null
                // sectionName leaves the list unloaded here.
                when (sectionName) {
                    "featured_products" -> {
                        try {
                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1
                            ) {
                                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                            } else {
                                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                            }
                            // Featured URL: the search products API followed by
                            // ?featured=1&order=desc&orderby=popularity when the defaults apply.
                            // stock_status is not appended in this branch.
                            NewSharedPreference.getInstance()
                                .putString(
                                    Constants.finalUrl,
                                    "${
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.getCustomerSearchProductApi)
                                    }?featured=1&order=$order_&orderby=${orderBy}"
                                )
                            Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))
                            lifecycleScope.launchWhenStarted {
                                mainViewModel.getAllProducts.collectLatest { _pagingData ->
                                    submitProducts(_pagingData)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                    "sale_products" -> {
                        Log.e("Status1", "Done")
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                        // The recycler is hidden before loading starts in this branch only. The
                        // URL carries on_sale=1 and orderby with stock_status, for example
                        // orderby=popularity&stock_status=instock, but no order parameter.
                        _recyclerProducts!!.visibility = View.GONE
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.finalUrl,
                                "${
                                    NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)
                                }?on_sale=1&orderby=${orderBy + stock_status}"
                            )
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllProducts.collectLatest { _pagingData ->
                                onProductPages(_pagingData)
                            }
                        }
                    }
                    "new_products" -> {
                        // New products are always requested by date descending. This overwrites
                        // the fields, so a later sort or filter rebuild starts from date/desc
                        // unless it sets its own values.
                        orderBy = "date"
                        order_ = "desc"
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.finalUrl,
                                "${NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)}?order=${order_}&orderby=${orderBy + stock_status}"
                            )
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllProducts.collectLatest { _pagingData ->
                                submitProductsReordered(_pagingData)
                            }
                        }
                    }
                }
            }
            else -> {
                try {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1
                    ) {
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
                // When no category came with the bundle, the id saved under Constants.itemId is
                // used. Example URL:
                // ?category=15&category_title=Shoes&order=desc&orderby=popularity&stock_status=instock.
                if (categoryId == "") {
                    categoryId = NewSharedPreference.getInstance().getString(Constants.itemId)
                }
                NewSharedPreference.getInstance()
                    .putString(
                        Constants.finalUrl,
                        "${
                            NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi)
                        }?category=${categoryId}&category_title=${title}&order=${order_}&orderby=${orderBy + stock_status}"
                    )
                Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllProducts.collectLatest { _pagingData ->
                        submitProductsWithRecycler(_pagingData)
                    }
                }
            }
        }
    }



    // Set to "onclick" by the clear-search button.
    var type: String? = null

    // Theme base style cached by _setUiColor. The bottom-menu part later tints the hamburger from
    // it, so if the first read failed it is null, and that tint throws into the outer catch.
    private var baseStyle: BaseStyle? = null

    // Styles the header from the theme and wires its controls: toolbar background, icon and text
    // tints, title font, cart badge colour and visibility, the sort and filter bar, and the search
    // box. Most parts sit in their own try, so a missing theme field skips only that part; the
    // listener wiring outside them needs every view id to be present.
    private fun _setUiColor() {
        try {
            Log.e("isPagger", "2")
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // A non-empty portal_data draws the background through the toolbar WebView, and an
                // empty one uses header_primary_color as a flat colour. A missing object makes the
                // !! throw, and the catch then applies the flat colour too.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString()
                        .isNullOrEmpty()
                ) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                        .setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_primary_color.toString()
                                )
                            )
                        )
                } else {
                    // The portal value is inserted as the CSS background of the page body, and the
                    // page is loaded into the toolbar WebView, which is made visible first.
                    val backgrnd =
                        "<body style=\"background:${baseStyle!!.header_primary_color_object!!.portal_data!!};</body>";
                    requireView().findViewById<WebView>(R.id._toolbarwebview)!!.isVisible = true
                    val data = "<html><body>" + backgrnd + "<p style=\"color:green;\"></p>\n</body></html>"
                    requireView().findViewById<WebView>(R.id._toolbarwebview)!!.loadDataWithBaseURL("", data, "text/html", "UTF-8", null);
                }
            } catch (e: Exception) {
                try {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                        .setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_primary_color.toString()
                                )
                            )
                        )
                } catch (e: Exception) {

                }
            }
            try {
                // A first colour with a non-empty hex gets its alpha applied, and an empty hex
                // uses header_secondary_color. A missing object, colour list or first colour
                // throws into the catch, which tints with header_secondary_color.
                if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isNullOrEmpty()) {
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                } else {
                    // Alpha as a percentage, turned into a hex prefix for the colour value
                    val percentage1 =
                        (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1) * 100
                    // Example: alpha 0.25 gives 0.25 / 1 * 100 = 25.0, formatted without decimals
                    // as "25". Hex "#1A2B3C" becomes "1A2B3C", and the colour text is
                    // Utils.ChangeAlphavalue("25") followed by those six digits.
                    val alphaPercentText = String.format("%.0f", percentage1)

                    val headerSecondaryHex =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                            .replace("#", "")
                    var alpha_color =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    val alphafinal = Utils.ChangeAlphavalue(alphaPercentText)
                    val finalColor = alphafinal + headerSecondaryHex
                    // Color.parseColor accepts only #RRGGBB, #AARRGGBB or a few colour names.
                    // Whatever colorcodeverify returns for finalColor must take one of those
                    // forms, or an IllegalArgumentException sends control to the fallback below.
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(finalColor)
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(finalColor)
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(finalColor)
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(finalColor)
                        )
                    )
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(finalColor)
                        )
                    )
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.setHintTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(finalColor)
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.clearSearch)!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(finalColor)
                        )
                    )
                }
            } catch (e: Exception) {
                // The fallback uses two independent tries, icons and title first, then the search
                // field and clear icon, so a failure in one group still lets the other be tinted.
                try {
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                } catch (e: Exception) {

                }
                try {
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_secondary_color
                            )
                        )
                    )
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.setHintTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_secondary_color
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.clearSearch)!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                } catch (ignored: Exception) {

                }
            }
        } catch (ignored: Exception) {

        }
        // The header font is loaded from assets/fonts/<header_font_name>.ttf. A missing asset
        // makes createFromAsset throw, and the title keeps its current typeface.
        try {
            val fonts =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name.toString()
                    .plus(".ttf")
            val typeface = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/" + fonts
            )
            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.typeface = typeface

        } catch (ignored: Exception) {

        }
        // The hamburger opens the side menu over the list.
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.setOnClickListener {
            onBottomMenuClick()
        }
        try {
            // The badge background is tinted with cart_badge_counter_bg_colour parsed directly,
            // without colorcodeverify, while its text colour goes through colorcodeverify. A value
            // parseColor rejects skips both steps.
            var hederDrawable = requireView().findViewById<TextView>(R.id.cartMarker)!!.background
            var unwappedDrawable = DrawableCompat.wrap(hederDrawable!!)
            DrawableCompat.setTint(
                unwappedDrawable, Color.parseColor(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                )
            )
            requireView().findViewById<TextView>(R.id.cartMarker)!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )

        } catch (e: Exception) {
        }
        try {
            // Cart button rule: badge enabled with either web view interface 0 or login/signup
            // module 0 shows it. Badge enabled with both non-zero shows it only when the store's
            // service is "5". Badge disabled hides it.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0 || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                        View.VISIBLE
                } else {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.GONE
                    }
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                    View.GONE
            }

        } catch (e: Exception) {
        }

        try {
            // With filter and sorting set to 1, the sort and filter bar is shown. Otherwise
            // _relativeBottom is shown and its existing layout params get height 10 in place.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility =
                    View.GONE
                val params =
                    requireView().findViewById<RelativeLayout>(R.id._relativeBottom).layoutParams
                        as RelativeLayout.LayoutParams

                params.height = 10
            }

        } catch (e: Exception) {
        }
        try {
            // The search entry is shown only when the product settings' search flag is 1.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                    View.VISIBLE

            } else requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                View.GONE

        } catch (e: Exception) {
        }
        // The label rows and the icons both open the sort or filter screens, passing the current
        // title, category and section.
        requireView().findViewById<LinearLayout>(R.id.sortLay)!!.setOnClickListener {
            onSortWithExtrasClick()
        }
        requireView().findViewById<ImageView>(R.id._imageShortBy)!!.setOnClickListener {
            onSortWithExtrasClick()
        }
        requireView().findViewById<LinearLayout>(R.id.filterLay)!!.setOnClickListener {
            onFilterWithExtrasClick()
        }
        requireView().findViewById<ImageView>(R.id._imageFilterBy)!!.setOnClickListener {
            onFilterWithExtrasClick()
        }
        // Hides back and the title bar, shows the search box, focuses the field and asks for the
        // keyboard with flag 1, SHOW_IMPLICIT. A missing input service is swallowed.
        requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.backRelate)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id._linearTitleBar)!!.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.search)!!.visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.searchEdittext)!!.requestFocus()
            requireView().findViewById<EditText>(R.id.searchEdittext)!!.showSoftInputOnFocus = true;
            var imm: InputMethodManager?
            try {
                imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(requireView().findViewById(R.id.searchEdittext), 1)
            } catch (e: Exception) {
            }
        }
        // Hides the keyboard when the action id equals KeyEvent.KEYCODE_SEARCH and the text is not
        // blank. It returns false in every case, so the editor's own handling still runs, and it
        // starts no product query itself.
        requireView().findViewById<EditText>(R.id.searchEdittext)!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == KeyEvent.KEYCODE_SEARCH && !v.text.toString().isNullOrBlank()) {
                var imm: InputMethodManager?
                try {
                    imm =
                        v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm!!.hideSoftInputFromWindow(v.windowToken, 0);
                } catch (e: Exception) {
                }
            }
            false
        }

        // Restores the title bar and back button, hides the clear control and search box, empties
        // the text and hides the keyboard. onClearSearchClick then empties the text a second time;
        // the product list is not reloaded here.
        requireView().findViewById<RelativeLayout>(R.id.clearSearchRelate)!!
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id._linearTitleBar)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.backRelate)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.clearSearch).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.clearSearchRelate).visibility =
                    View.GONE
                requireView().findViewById<EditText>(R.id.searchEdittext).setText("")
                type = "onclick"
                try {
                    requireView().findViewById<RelativeLayout>(R.id.search)!!.visibility =
                        View.GONE
                    requireView().findViewById<EditText>(R.id.searchEdittext)!!.clearFocus()
                    var imm: InputMethodManager? =
                        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm!!.hideSoftInputFromWindow(requireView().windowToken, 0);

                } catch (e: Exception) {

                }
                onClearSearchClick()


            }
        try {
            // Bottom-menu variant: applies only when FromBottom is "1" and an item id is saved,
            // and the title becomes the saved item name. An uncaught failure in this block, such
            // as a null baseStyle at the hamburger tint, abandons the rest of it through the outer
            // catch.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance().getString(Constants.itemId) != "") {
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
                try {

                    val fontName =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name.toString()
                            .plus(".ttf")
                    val typeface = Typeface.createFromAsset(
                        requireContext().assets, "fonts/" + fontName
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.typeface =
                        typeface
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                        NewSharedPreference.getInstance().getString(Constants.item_name)
                } catch (ignored: Exception) {

                }
                var hederDrawable =
                    requireView().findViewById<TextView>(R.id.cartMarker)!!.background
                var unwappedDrawable = DrawableCompat.wrap(hederDrawable)
                DrawableCompat.setTint(
                    unwappedDrawable, Color.parseColor(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                    )
                )
                requireView().findViewById<TextView>(R.id.cartMarker)!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )
                requireView().findViewById<ImageView>(R.id._imageHamburger)!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                // A non-empty menu type shows the hamburger and hides back. The exception is
                // FromMenu "1", which hides the hamburger and leaves back as it was. An empty or
                // null menu type hides the hamburger.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != ""
                    && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null
                ) {
                    try {
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                                View.GONE
                        }

                    } catch (e: Exception) {
                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                            View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                            View.GONE
                    }
                } else
                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                        View.GONE
                try {
                    // Cart rule checked service-first: badge enabled and service "5" shows it.
                    // Otherwise, login/signup module 0 shows it, and module and web view interface
                    // both non-zero hide it. Module non-zero with web view 0 leaves the visibility
                    // set earlier, and a disabled badge hides it.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                                View.VISIBLE
                        } else {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
                            ) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                                    requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                                        View.GONE
                                } else {
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                                            View.VISIBLE
                                    }
                                }
                            } else {
                                requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                                    View.VISIBLE
                            }
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.GONE
                    }

                } catch (e: Exception) {
                }
                try {
                    // In this variant, the search entry follows the dashboard's product or post
                    // search flags: either set to 1 shows it.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1
                        || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                            View.VISIBLE

                    } else requireView().findViewById<RelativeLayout>(R.id.relativeSearch)!!.visibility =
                        View.GONE

                } catch (e: Exception) {
                }

            } else {
                // Both branches mark the product list page as "1".
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
            }
        } catch (e: Exception) {
        }


    }



    // Copy of the cart rows read by getDataFromCartTable. It is cleared before each refill, so the
    // badge counts only the latest read.
    private var arrCartData = java.util.ArrayList<CartTableEntity>()


    private fun onBottomMenuClick() {

        // Checks the navigation item at the position of the "main_menu" entry, then opens the side menu
        try {
            var isBottom = ""
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                    Log.e("isBottom", i.toString())
                    isBottom = i.toString()

                } else {
                    Log.e("isBottom", "2")
                }

            }

            // The last "main_menu" index is used, and only 0 to 4 map to navigation items. A
            // failure here, such as a different host activity, still lets the side menu open,
            // because that step has its own try.
            when (isBottom) {

                "0" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                        true


                }
                "1" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                        true


                }
                "2" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true


                }
                "3" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                        true


                }
                "4" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true


                }
            }
        } catch (e: Exception) {
        }


        try {
            // The side menu is added over homeContainer and put on the back stack through
            // fragmentManager, the manager this fragment is attached to. A null manager makes the
            // !! throw and nothing opens.
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val fragmentManager = fragmentManager
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {

        }

    }


    // Opens the sort screen with no extras. If the first start throws, the same start is tried
    // once more, uncaught.
    private fun onSortClick() {
        try {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSortActivity::class.java
                )
            )


        } catch (e: Exception) {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSortActivity::class.java
                )
            )
        }


    }

    private fun onSortWithExtrasClick() {
        try {

            val bundle5 = Bundle()
            bundle5.putString(Constants.TITLE, title.toString())
            // A non-numeric or null category id falls back to 0: "42" sends 42, "" sends 0.
            try {
                bundle5.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())

            } catch (e: java.lang.Exception) {
                bundle5.putInt(Constants.CATEGORY_ID, 0)
            }

            try {
                bundle5.putString(Constants.sectionName, sectionName)
                bundle5.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
            } catch (e: Exception) {

            }


            // isBottom is set to "1" before the sort screen opens with the bundle under "extra".
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val intent =
                Intent(
                    requireActivity(),
                    CustomerSortActivity::class.java
                )
            intent.putExtra("extra", bundle5)
            startActivity(intent)
        } catch (e: Exception) {
            // The fallback rebuilds the bundle without the section label, starts the sort screen
            // and also finishes this activity.
            val intent =
                Intent(
                    requireActivity(),
                    CustomerSortActivity::class.java
                )
            val bundle5 = Bundle()


            bundle5.putString(Constants.TITLE, title.toString())
            try {
                bundle5.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())

            } catch (e: java.lang.Exception) {
                bundle5.putInt(Constants.CATEGORY_ID, 0)
            }

            try {
                bundle5.putString(Constants.sectionName, sectionName)
            } catch (e: Exception) {

            }

            intent.putExtra("extra", bundle5)
            startActivity(intent)
            requireActivity().finish()
        }

    }


    private fun onFilterClick() {
        startActivity(
            Intent(
                requireActivity(),
                CustomerFilterActivity::class.java
            )
        )

    }

    private fun onFilterWithExtrasClick() {
        val bundle6 = Bundle()

        bundle6.putString(Constants.TITLE, title.toString())

        // An empty title is replaced by the section name. The featured list, whose title stays "",
        // therefore passes "featured_products"; a null section name would pass "null".
        if (title == "") {
            bundle6.putString(Constants.TITLE, sectionName.toString())
        }
        try {
            bundle6.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())

        } catch (e: java.lang.Exception) {
            bundle6.putInt(Constants.CATEGORY_ID, 0)
        }

        try {
            bundle6.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
        } catch (e: Exception) {
            bundle6.putString(Constants.SECTION_NAME_LABEL, "0")
        }

        try {
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val intent =
                Intent(
                    requireActivity(),
                    CustomerFilterActivity::class.java
                )
            intent.putExtra("extra", bundle6)
            startActivity(intent)
        } catch (e: Exception) {
        }

    }

    // Adds the search fragment over homeContainer with tag "Porductcart" and iv_back "yes", on the
    // back stack. If that fails, for example with no fragment manager, the search activity is
    // started with the same flag in an "extra" bundle and the keyboard is closed.
    private fun onSearchClick() {

        try {
            Log.e("isStatusBottom", "true")
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val fragment: Fragment =
                CustomerProductSearchFragment()
            val fragmentManager = fragmentManager
            fragment.arguments = bundle
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragment, "Porductcart")
            fragmentTransaction.commit()

        } catch (e: java.lang.Exception) {
            try {

                val intent =
                    Intent(
                        requireActivity(),
                        CustomerProductSearchActivity::class.java
                    )
                val bundle1 = Bundle()
                bundle1.putString("iv_back", "yes")
                intent.putExtra("extra", bundle1)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            } catch (e: Exception) {

            }

        }

    }


    private fun onClearSearchClick() {
        val editText: EditText = requireView().findViewById(R.id.searchEdittext)
        editText.setText("")
    }

    // Reads all cart rows from Room on an io thread to update the badge. doOnNext sits before
    // observeOn, so it runs on the io thread. The badge work is therefore posted through a Handler
    // bound to the looper of the calling thread, which is the main thread when called from
    // onResume.
    private fun getDataFromCartTable() {
        try {
            var mHandler: Handler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            Observable.fromCallable(Callable {
                db?.roomDao()?.getProducts()
            })
                .doOnNext {
                    mHandler.post(Runnable {
                        arrCartData.clear()
                        // Runs on the main thread through the handler, so the list and the cart
                        // badge are only touched from the UI thread. An empty result leaves the
                        // list cleared and hides the badge; a null result from the DAO (no
                        // database) throws here.
                        if (it!!.isEmpty()) {
                            view?.findViewById<TextView>(R.id.cartMarker)?.visibility = View.GONE
                        }
                        if (!it!!.isEmpty()) {
                            for (item in it!!) {
                                var arrcartTableItemModel =
                                    CartTableEntity(
                                        item.id,
                                        item.productID,
                                        item.productVariation,
                                        item.productNanme,
                                        item.productImage,
                                        item.productPrice,
                                        item.productSaleprice,
                                        item.stockQuantity,
                                        item.productManageStock,
                                        item.productSoldIndividually,
                                        item.productStatus,
                                        item.productOnsale,
                                        item.productQuantity,
                                        item.productCategory,
                                        item.productParent_id,
                                        item.productRewards,
                                        item.amsPriceToDisplay,
                                        item.variationId,
                                        item.status,
                                        item.virtual,
                                        item._productType,
                                        item._amsDiscountPercentage,
                                        item.regular_price,
                                        item._productRating,
                                        item._productDefault
                                    )
                                arrCartData.add(arrcartTableItemModel)
                                // The badge is updated after every copied row, so after the loop
                                // it shows the number of cart rows. Three rows show "3" whatever
                                // their quantities.
                                if(arrCartData.isEmpty()){
                                    requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                                }else{
                                    try {
                                        requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.cartMarker).text =  arrCartData.size.toString()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    })
                }?.subscribeOn(Schedulers.io())?.observeOn(
                    AndroidSchedulers.mainThread())?.subscribe()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    // viewModels() with the same owner and class uses the same default key, so these three and
    // mainViewModel resolve to one ProductPaggingViewModel instance.
    private val mainViewModel1 by viewModels<ProductPaggingViewModel>()
    private val mainViewModel2 by viewModels<ProductPaggingViewModel>()
    private val mainViewModel3 by viewModels<ProductPaggingViewModel>()

    // Page counter, reset to 1 whenever a filtered or sorted list is set up.
    private var PAGE = 1

    // Assigned in _setupFilterAndShorting. Because it is lateinit, reading it before that call
    // throws.
    private lateinit var settingviewModel: SettingViewModel

    // Language code from preferences split at "-": "en-US" gives first_ "en" and second_ "US". A
    // code without a dash, such as "en", makes the index read throw, and the catch sets first_ to
    // the whole code.
    var lan: String? = null
    var first_: String? = null
    var second_: String? = null

    // Snapshots of the pending filter and sort, taken by _setupFilterAndShorting before it clears
    // the sort key.
    var filterValue: String? = ""
    var sortType: String? = ""

    // On every resume this applies a pending sort or filter, recounts the cart badge and reapplies
    // the language from preferences.
    override fun onResume() {
        super.onResume()

        onDestroyView()
        Log.e("isResume", "1")
        try {
            // A non-empty "shortingValue" wins. Otherwise a non-empty FILTERSELECTED triggers the
            // same rebuild, and with neither the current list stays as loaded.
            if (NewSharedPreference.getInstance().getString("shortingValue") != "") {
                val mainViewModel: ProductPaggingViewModel by viewModels()
                _setupFilterAndShorting()
            } else {
                if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != "") {
                    _setupFilterAndShorting()
                }
            }
        } catch (exception: Exception) {
        }
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val valuesArray = lan!!.split("-")
            first_ = valuesArray[0]
            second_ = valuesArray[1]
        } catch (e: Exception) {
            first_ = lan
        }
        applyLanguage(requireActivity(), lan!!)
    }

    // Applies a pending filter or sort. It stores load status "2", hides the recycler, snapshots
    // FILTERSELECTED and shortingValue and clears shortingValue, so a sort choice is applied once.
    // It then builds a URL, starts a collector and ends with pagginProductAdapter.refresh(). When
    // offline, it opens NoInternetActivityNew and builds nothing.
    private fun _setupFilterAndShorting() {
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "2")

        _recyclerProducts!!.visibility = View.GONE
        // ViewModelProvider(this) returns the fragment-scoped SettingViewModel, the same instance
        // on repeated calls.
        settingviewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        filterValue = NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
        sortType = NewSharedPreference.getInstance().getString("shortingValue")

        NewSharedPreference.getInstance().putString("shortingValue", "")


        if (!Helper.isConnected(requireActivity())) {
            val intent =
                Intent(requireActivity(), NoInternetActivityNew::class.java)
            startActivity(intent)
        } else {
            // The filter sets a price order first, and the sort is applied after it, so the sort
            // wins when both are present. Example: filter "price-desc" with sort "date" gives
            // orderby date, order desc. Any other filter alone gives price asc, and both blank
            // keep the existing order fields.
            if (!filterValue.isNullOrBlank()) {
                if (filterValue.equals("price")) {
                    order_ = "asc"
                    orderBy = "price"
                } else if (filterValue.equals("price-desc")) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "asc"
                    orderBy = "price"
                }
            }
            if (!sortType.isNullOrBlank()) {
                if (sortType.equals("price")) {
                    order_ = "asc"
                    orderBy = "price"
                } else if (sortType.equals("price-desc")) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "desc"
                    orderBy = sortType!!
                }
            }
            // Among sections, only featured_products builds a URL here. Other section names go
            // straight to the refresh.
            if (sectionName != "") {
                if (sectionName == "featured_products") {
                    PAGE = 1
                    var _filterProducts = ""
                    // A selected filter is appended after "&". Example:
                    // ?featured=1&order=asc&orderby=price&<filter>&stock_status=instock when a
                    // filter and the instock rule are both set.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != null && NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != ""
                    ) {
                        _filterProducts =
                            "&" + NewSharedPreference.getInstance()
                                .getString(Constants.FILTERSELECTED)
                    }
                    _productProgress!!.visibility = View.VISIBLE

                    NewSharedPreference.getInstance()
                        .putString(
                            Constants.finalUrl,
                            NewSharedPreference.getInstance()
                                .getString(Constants.getCustomerSearchProductApi) + "?" + "featured=1&order=" + order_ + "&orderby=" + orderBy + _filterProducts + stock_status
                        )
                    Log.e(
                        "_finalUrlfeatures",
                        NewSharedPreference.getInstance().getString(Constants.finalUrl).toString()
                    )
                    // The collector is chosen by isSecond being "1", "2" or "3". With any other
                    // value, including the "" written in onCreateView, no collector is launched
                    // here.
                    if (NewSharedPreference.getInstance().getString("isSecond") == "1") {
                        lifecycleScope.launchWhenStarted {
                            mainViewModel1.getAllFilteredProducts1.collectLatest { pagingData ->
                                setupFilterAndShortingCollector1(pagingData)
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().getString("isSecond") == "2") {
                        lifecycleScope.launchWhenStarted {
                            mainViewModel2.getAllFilteredProducts2.collectLatest { pagingData ->
                                setupFilterAndShortingCollector2(pagingData)
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().getString("isSecond") == "3") {
                        lifecycleScope.launchWhenStarted {
                            mainViewModel3.getAllFilteredProducts2.collectLatest { pagingData ->
                                setupFilterAndShortingCollector3(pagingData)
                            }
                        }
                    }
                }
            } else {
                PAGE = 1
                // In the category branch, any non-null filter text gets a leading "&", even an
                // empty one.
                val _filterProducts =
                    if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != null) "&" + NewSharedPreference.getInstance()
                        .getString(Constants.FILTERSELECTED)
                    else {
                        ""
                    }

                _productProgress!!.visibility = View.VISIBLE
                // Example URL:
                // ?category=15&category_title=Shoes&order=asc&orderby=price&<filter>&stock_status=instock.
                NewSharedPreference.getInstance()
                    .putString(
                        Constants.finalUrl,
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerSearchProductApi) + "?" + "category=" + categoryId + "&category_title=" + title + "&order=" + order_ + "&orderby=" + orderBy + _filterProducts + stock_status
                    )
                Log.e(
                    "_finalUrl",
                    NewSharedPreference.getInstance().getString(Constants.finalUrl).toString()
                )

                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllFilteredProducts2.collectLatest { pagingData ->
                        setupFilterAndShortingCollector4(pagingData)
                    }
                }

                // The filter key is cleared after launching, so later loads on this screen run
                // unfiltered unless a new filter is chosen.
                NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            }
            // The cached flows hand a new collector the pages already loaded, so the list shown
            // is reloaded from the URL just written (its paging source made anew).
            pagginProductAdapter.refresh()
        }
    }

    // Delegates to Utils.applyLanguage with the fragment's context; the activity argument is not
    // passed on.
    private fun applyLanguage(
        activity: Activity,
        lan: String

    ) {
        Utils.applyLanguage(requireContext(), lan)
    }

    private fun onBackFragment() {

        try {

            // Sets isBottom to "0", then removes the parent manager's primary navigation fragment
            // if there is one. If the companion manager was never set, the lateinit read throws
            // and the catch clears the title and finishes the activity.
            NewSharedPreference.getInstance()
                .putString("isBottom","0")

            val fm = parentFragmentManager
            val ft = fm.beginTransaction()
            var fragment:Fragment? =  null
            fragment = fm.primaryNavigationFragment
            val fragmentManager: FragmentManager = manager
            val fragmentToHide = fragmentManager.findFragmentByTag("productH")

            if(fragment != null){
                parentFragmentManager
                    .beginTransaction().remove(fragment)
                    .commit()
            }else{

                // With no primary fragment and "from" equal to "home", a CustomerHomeFragment
                // tagged "productH" is added through the companion manager and made primary.
                // commitNowAllowingStateLoss runs the transaction at once and does not throw after
                // state has been saved.
                if (NewSharedPreference.getInstance().getString("from")
                        .equals("home")
                ) {

                    val fragmentManager: FragmentManager = manager
                    val fragmentTransaction: FragmentTransaction =
                        fragmentManager.beginTransaction()

                    var fragment =
                        CustomerHomeFragment()

                    fragmentTransaction.add(
                        R.id.homeContainer, fragment,
                        "productH"
                    )

                    fragmentTransaction.setPrimaryNavigationFragment(fragment)

                    fragmentTransaction.setReorderingAllowed(true)

                    fragmentTransaction.commitNowAllowingStateLoss()

                }
            }
        } catch (e: Exception) {
            NewSharedPreference.getInstance()
                .putString("pageTitle","")
            requireActivity().finish()
        }
    }

    // SearchItemClick callback; this screen does nothing when it fires.
    override fun searchClick(value_: String, text: String) {
    }

    // Static state shared by all instances. It holds the activity and fragment manager of the most
    // recently created list screen.
    companion object {
        @JvmStatic
        fun newInstance() : ProductListScreenFragment {
            return ProductListScreenFragment()
        }

        val productImageIds: IntArray
            get() {
                // Builds a new 24-entry array on every read. Each i in 1..24 is stored at i − 1,
                // so positions 0–7 hold img_dahl1–8, 8–15 img_baingan1–8 and 16–23 img_kaju1–8.
                val productImageIds = IntArray(24)
                for (i in 1..24) {
                    var id = 0
                    when (i) {
                        1 -> id = R.drawable.img_dahl1
                        2 -> id = R.drawable.img_dahl2
                        3 -> id = R.drawable.img_dahl3
                        4 -> id = R.drawable.img_dahl4
                        5 -> id = R.drawable.img_dahl5
                        6 -> id = R.drawable.img_dahl6
                        7 -> id = R.drawable.img_dahl7
                        8 -> id = R.drawable.img_dahl8
                        9 -> id = R.drawable.img_baingan1
                        10 -> id = R.drawable.img_baingan2
                        11 -> id = R.drawable.img_baingan3
                        12 -> id = R.drawable.img_baingan4
                        13 -> id = R.drawable.img_baingan5
                        14 -> id = R.drawable.img_baingan6
                        15 -> id = R.drawable.img_baingan7
                        16 -> id = R.drawable.img_baingan8
                        17 -> id = R.drawable.img_kaju1
                        18 -> id = R.drawable.img_kaju2
                        19 -> id = R.drawable.img_kaju3
                        20 -> id = R.drawable.img_kaju4
                        21 -> id = R.drawable.img_kaju5
                        22 -> id = R.drawable.img_kaju6
                        23 -> id = R.drawable.img_kaju7
                        24 -> id = R.drawable.img_kaju8
                    }
                    productImageIds[i - 1] = id
                }
                return productImageIds
            }

        /**
         * Both are lateinit, so getAppContext and the static handlers throw
         * UninitializedPropertyAccessException until some instance's onCreateView has called
         * setContext and setFragment.
         */
        private lateinit var context: Context


        private lateinit var manager : FragmentManager

        fun setContext(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager){
            this.manager = manager
        }

        fun getAppContext(): Context? {
            return context
        }


        /**
         * Opens product details from static code. isBottom and isProductListPage are set to "1",
         * every argument is copied into a bundle, and a BottomProductDetailsFragment is added over
         * homeContainer on the stored manager, on the back stack with tag "OpenProduct". That is
         * the tag the back handler looks for. Any failure, including an unset manager, is
         * swallowed and nothing opens.
         */
        @JvmStatic
        fun _clickNormalProduct(id:String,sale_price: String,price:String,on_sale:String,
                                tax_status:String,manage_stock:String,ams_price_to_display:String,
                                name: String, short_description: String, related_ids: String,sku: String,
                                description: String, regular_price: String,stock_status: String, average_rating: String,
                                type:String,ams_product_discount_percentage:String, src:String,_stockQty:String,_backOrder:String,
                                _ratingCount:String) {

            try {

                NewSharedPreference.getInstance()
                    .putString("isBottom","1")

                NewSharedPreference.getInstance()
                    .putString("isProductListPage","1")

                val bundle = Bundle()

                bundle.putString("_productId",id.toString())
                bundle.putString("_productSalePrice",sale_price.toString())
                bundle.putString("_productPrice",price.toString())
                bundle.putString("_taxStatus",tax_status.toString())
                bundle.putString("_onSale",on_sale.toString())
                bundle.putString("_manageStock",manage_stock.toString())
                bundle.putString("_productAmsPrice",ams_price_to_display.toString())
                bundle.putString("_productName",name.toString())
                bundle.putString("_productShortDescription",short_description.toString())
                bundle.putString("_relatedProductId",related_ids.toString())
                bundle.putString("_skuCode",sku.toString())
                bundle.putString("_mainDescription",description.toString())
                bundle.putString("_regularPrice",regular_price.toString())
                bundle.putString("_stockStatus",stock_status.toString())
                bundle.putString("_rating",average_rating.toString())
                bundle.putString("_productType",type.toString())

                bundle.putString("_amsDiscountPercent",ams_product_discount_percentage.toString())
                bundle.putString("_productAmsPrice",ams_price_to_display.toString())

                try {
                    bundle.putString("_stockQty",_stockQty.toString())
                    bundle.putString("_backorder",_backOrder.toString())
                }catch (e:Exception){}

                try {
                    bundle.putString("_ratingCount",_ratingCount)
                }catch (e:Exception){
                    bundle.putString("_ratingCount","")
                }

                try {
                    bundle.putString("_productImage",src.toString())
                }catch (e:Exception){
                    bundle.putString("_productImage","")
                }

                // The fragment is added, not replaced, so the list stays underneath and back pops
                // the detail page off the stack.
                val fragment = BottomProductDetailsFragment()
                val fragmentManager = manager

                fragment.setArguments(bundle)

                val transaction = fragmentManager.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)

                transaction.add(
                    R.id.homeContainer, fragment,
                    "OpenProduct"
                )

                transaction.commit()

            } catch (e: Exception) {

            }
        }

        /**
         * Opens a link in CustomerPageDetailsCustomFragment, added over homeContainer with tag
         * "FirstFragment" and put on the back stack through the companion manager. isBottom is set
         * to "1" first, and failures are printed, not rethrown.
         */
        @JvmStatic
        fun _clickProductWebView(string:String){
            try {

                NewSharedPreference.getInstance()
                    .putString("isBottom","1")

                val bundle = Bundle()

                bundle.putString("link", string.toString())
                val fragment = CustomerPageDetailsCustomFragment()

                fragment.setArguments(bundle)
                val fragmentManager = manager


                val transaction = fragmentManager.beginTransaction()
                val count = fragmentManager.backStackEntryCount

                transaction.addToBackStack(null)

                transaction.add(
                    R.id.homeContainer, fragment,
                    "FirstFragment"
                )

                transaction.commit()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
}
}

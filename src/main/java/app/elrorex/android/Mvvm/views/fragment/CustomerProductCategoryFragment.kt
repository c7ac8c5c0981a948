/*
 * Shows the store's top-level product categories in a list, styles its toolbar from the selected
 * store's saved theme, and sends taps on to deeper category, product list, cart or side-menu
 * screens. onCreateView builds the progress dialog, view model and first-level adapter and starts
 * the category load. onViewCreated reads the saved dashboard JSON for a page title, wires the
 * portal button, adds banner ads and tints the cart badge, then hands off to initView, which
 * decides which of the back, hamburger and cart areas are visible. Navigation adds fragments to
 * R.id.homeContainer on the back stack, and string flags in NewSharedPreference ("isBottom",
 * "FromBottom", "from", "pageTitle") are shared with other screens and steer the back handler.
 * onResume refreshes the cart badge count from the Room cart table on a background thread.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListCategoryFirstAdapter
import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListSecondFirstAdapter
import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListThirdFirstAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerCategoryViewModel
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.Mvvm.views.activity.ProductCategory.NewCustomerProductCategoryFirstLevel
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements CategoryClickMethod itself, so taps reported by the first-level adapter come back
 * into _categoryClickMethod on this same instance.
 */
class CustomerProductCategoryFragment : Fragment(), CategoryClickMethod {
    /**
     * Assigned in onCreateView before observeLoadCategoryData runs; that method reads it at once,
     * so the assignment has to come first.
     */
    private lateinit var viewModel: CustomerCategoryViewModel
    /**
     * Set to this in onCreateView and passed with !! into the adapter constructor, so it must be
     * assigned before the adapter is built.
     */
    var categoryClickMethod: CategoryClickMethod? = null
    /**
     * Created with an empty list in onCreateView. The first category observer fills it through
     * updateAppList, and the second observer attaches it to the recycler.
     */
    var customerProductListCategoryFirstAdapter: CustomeProductListCategoryFirstAdapter? =
        null
    var customerProductListCategoryListSecondAdapter: CustomeProductListSecondFirstAdapter? =
        null
    var customerProductListCategoryListThirdAdapter: CustomeProductListThirdFirstAdapter? =
        null
    /**
     * Shown as non-cancelable when the view is created. It is hidden when the view model's loading
     * value turns false or when any category emission arrives.
     */
    var mprogress: Progress? = null
    var _floatingMyApps: FloatingActionButton? = null
    /**
     * Rebuilt from the Room cart table on every onResume. Its size, meaning the number of cart
     * rows and not the summed quantities, becomes the badge text.
     */
    var arrCartData: ArrayList<CartTableEntity> = arrayListOf()

    internal var b: Bundle? = null

    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? =
        null
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    /**
     * Filled from the "responseDashBoardData" JSON in onViewCreated. As a lateinit, reading it
     * before that parse succeeds throws UninitializedPropertyAccessException.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Read from the selected store theme at the start of initView, and used for the header primary
     * and secondary colours.
     */
    var baseStyle: BaseStyle? = null

    var mFragment: Fragment? = null
    /**
     * Taken from the host activity's intent extra "dashboard". When it is present, its "iv_back"
     * value is used and the fragment arguments are not consulted for it.
     */
    internal var dashboardBundle: Bundle? = null
    /**
     * Holds the "iv_back" string. Only the exact value "yes" sends initView down the path that
     * shows the back area; null or any other value takes the other path.
     */
    private var bundleValue: String? = ""
    /**
     * Copied from the fragment arguments under Constants.SECTION_NAME_LABEL and written into the
     * toolbar heading.
     */
    private var sectionNameLabel: String? = ""
    /**
     * Label of the last dashboard entry whose item type is "product_categories". It stays empty
     * when the saved JSON is missing or fails to parse, and initView then falls back to the string
     * resource.
     */
    var _pageTitle: String = ""

    /**
     * The back callback is registered with this fragment as its lifecycle owner. It is therefore
     * only active while the fragment is started, and it is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Branches on the shared "FromBottom" flag. For "1", the flag is cleared and the
                // activity finishes. For "0" with "from" set to "home", the back stack is popped.
                // For "0" with any other "from", the flag is cleared and the activity finishes.
                // For any other value, such as "" or "3", the back stack is popped. Whichever
                // branch runs, "isBottom" is reset to "0" at the end.
                override fun handleOnBackPressed() {
                    try {
                        // Example: the cart click path writes "1" when the bottom menu has a cart
                        // item, so a later back press here finishes the whole activity instead of
                        // popping a fragment.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                            try {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } catch (ex: Exception) {
                            }
                        } else {
                            try {
                                if (NewSharedPreference.getInstance().getString("FromBottom") == "0") {
                                    if (NewSharedPreference.getInstance()
                                            .getString("from") == "home"
                                    ) {
                                        NewSharedPreference.getInstance().putString("isBottom", "0")
                                        try {
                                            // popBackStack is asynchronous and throws if the
                                            // fragment manager has already saved its state. In
                                            // that case the fallback clears "pageTitle" and
                                            // finishes the activity, and if even that throws, it
                                            // asks the activity to handle back.
                                            val fm = parentFragmentManager
                                            fm.popBackStack()        //Pop the back stack
                                        } catch (ex: Exception) {
                                            try {
                                                NewSharedPreference.getInstance()
                                                    .putString("pageTitle", "")
                                                requireActivity().finish()
                                            } catch (ex: Exception) {
                                                onBackFragment()
                                            }
                                        }
                                        // When no fragment carries the "myordersfirst" tag, the
                                        // lookup returns null, the !! throws, and the empty catch
                                        // ignores it.
                                        try {
                                            parentFragmentManager.beginTransaction().remove(
                                                parentFragmentManager.findFragmentByTag("myordersfirst")!!
                                            )
                                        } catch (ex: Exception) {
                                        }
                                    } else {
                                        try {
                                            // Any other "from" value means this screen was not
                                            // entered from home, so the flag is cleared and the
                                            // activity itself is closed.
                                            NewSharedPreference.getInstance().putString("FromBottom", "")
                                            requireActivity().finish()
                                        } catch (ex: Exception) {
                                        }
                                    }
                                } else {
                                    // Reached for any "FromBottom" value other than "1" and "0",
                                    // including the empty string written elsewhere, and it pops
                                    // one back-stack entry.
                                    NewSharedPreference.getInstance().putString("isBottom", "0")
                                    try {
                                        val fm = parentFragmentManager
                                        fm.popBackStack()        //Pop the back stack
                                    } catch (ex: Exception) {
                                        try {
                                            NewSharedPreference.getInstance()
                                                .putString("pageTitle", "")
                                            requireActivity().finish()
                                        } catch (ex: Exception) {
                                            onBackFragment()
                                        }
                                    }
                                    try {
                                        parentFragmentManager.beginTransaction().remove(
                                            parentFragmentManager.findFragmentByTag("myordersfirst")!!
                                        )
                                    } catch (ex: Exception) {
                                    }
                                }
                            } catch (ex: Exception) {
                                // Reached only if reading or writing the preferences throws. It
                                // clears the flag and closes the activity.
                                try {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    requireActivity().finish()
                                } catch (ex: Exception) {
                                }
                            }
                        }
                        // Runs after every branch above, so "isBottom" is always "0" once a back
                        // press has been handled here. The flag is logged before and after the
                        // write.
                        try {
                            Log.e(
                                "frombottom",
                                NewSharedPreference.getInstance().getString("FromBottom")
                            )
                            NewSharedPreference.getInstance().putString("isBottom", "0")
                            Log.e(
                                "frombottom",
                                NewSharedPreference.getInstance().getString("FromBottom")
                            )
                        } catch (ex: Exception) {
                        }
                    } catch (ex: Exception) {
                    }
                }
            })
    }

    /**
     * Last-resort fallback used when both popping and finishing fail. It hands the press to the
     * activity's own back handling.
     */
    private fun onBackFragment() {
        requireActivity().onBackPressed()
    }

    /**
     * The order matters here: the progress dialog, view model and adapter must all exist before
     * observeLoadCategoryData, because its observers dereference them with !!.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_customer_product_category, container, false)
        // The cast requires the host context to be a FragmentActivity; any other context throws a
        // ClassCastException here.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        categoryClickMethod = this
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes while the fragment is retained in its manager.
        viewModel = ViewModelProviders.of(this).get(
            CustomerCategoryViewModel::class.java
        )
        customerProductListCategoryFirstAdapter =
            CustomeProductListCategoryFirstAdapter(
                arrayListOf(), requireContext(), categoryClickMethod!!
            )
        // The dialog is shown before loading starts and stays up until the loading or data
        // observers hide it. Failures to show it are ignored.
        try {
            mprogress!!.show()
        } catch (ex: Exception) {
        }
        // Starts a fresh load each time the view is created, for example after returning from the
        // back stack with a recreated view.
        observeLoadCategoryData()
        return view
    }


    /**
     * Runs after onCreateView, so requireView() is usable here and in initView. initView is called
     * last, after bundleValue has been settled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the mobile ads SDK before any banner below is loaded. The completion callback is
        // empty, so nothing waits for it.
        MobileAds.initialize(requireContext()) {}

        // Gson returns null for a missing saved string. Assigning that to the non-null array type
        // throws, and the catch leaves the title empty.
        try {
            val json =
                NewSharedPreference.getInstance().getString("responseDashBoardData");
            val gson = Gson();
            val dashListPlayer: Array<DashboardResponseModel> = gson.fromJson(
                json,
                Array<DashboardResponseModel>::class.java
            )
            dashboardResponseModel = dashListPlayer.toList()

            // The loop does not stop at the first match, so the last matching label wins. Example:
            // entries [banner, product_categories "Shop", product_categories "All"] give
            // _pageTitle "All".
            for (i in dashboardResponseModel.indices) {
                if (dashboardResponseModel[i].getItem_type().toString() == "product_categories") {
                    _pageTitle = dashboardResponseModel[i].getLabel().toString()
                }
            }
        } catch (ex: Exception) {
            _pageTitle = ""
        }

        try {
            // The floating button leaves this screen entirely. It is drawn at 70% opacity, and a
            // tap vibrates for 80 ms before switching activity.
            _floatingMyApps =
                view.findViewById(R.id._floatingMyApps)

            _floatingMyApps!!.alpha = 0.7f

            _floatingMyApps!!.setOnClickListener(View.OnClickListener { v ->
                val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Vibrate for 80 milliseconds
                v.vibrate(80)
                // With a portal session flag set, the tap opens the portal apps screen; otherwise
                // it opens portal login. Both use CLEAR_TOP and NEW_TASK and then finish the
                // current activity, so back does not return here.
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    var intent = Intent(
                        requireActivity(),
                        Portal_MyApps_Activity::class.java
                    )
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(intent)
                    requireActivity().finish()

                } else {
                    startActivity(
                        Intent(
                            requireActivity(),
                            Portal_Login_Activity::class.java
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                    requireActivity().finish()
                }
            })
        } catch (ex: Exception) {
        }
        // Banners appear only when the monetization object exists and the categories-page toggle
        // equals 1, and only the first entry of the ads list is used. This try also covers the
        // badge tint below, so an empty ads list or a null link makes the badge keep its default
        // colours.
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                    .getApp_monetization() != null
            ) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                        .getApp_monetization()!!.getAndroid()!!.getProduct_categories_page_toggle() == 1
                ) {
                    // Only the exact position strings "top" and "bottom" add a banner. Any other
                    // value, or null, adds none.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                            .getApp_monetization()!!.getAndroid()!!.getProduct_categories_page_ads()!![0].getAd_position()
                            .equals("top")
                    ) {
                        // The ad view is built in code. Its size and unit id are set before
                        // loadAd, because the ads library requires both before a request is made.
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(
                            NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.getTheme()!!
                                .getApp_monetization()!!.getAndroid()!!
                                .getProduct_categories_page_ads()!![0].getAd_unit_id()!!
                        )
                        // Top banners go into R.id.adViewTop and bottom banners into
                        // R.id.adViewBottom, so the layout must contain both containers.
                        view.findViewById<RelativeLayout>(R.id.adViewTop)!!.addView(adView)


                        adView.loadAd(AdRequest.Builder().build())
                    } else if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.getTheme()!!
                            .getApp_monetization()!!.getAndroid()!!
                            .getProduct_categories_page_ads()!![0].getAd_position()
                            .equals("bottom")
                    ) {
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(
                            NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.getTheme()!!
                                .getApp_monetization()!!.getAndroid()!!
                                .getProduct_categories_page_ads()!![0].getAd_unit_id()!!
                        )
                        view.findViewById<RelativeLayout>(R.id.adViewBottom)!!.addView(adView)


                        adView.loadAd(AdRequest.Builder().build())
                    }
                }
            }


            // Tints the cart badge background with the store's badge colour. Color.parseColor
            // throws IllegalArgumentException on a malformed string; the text colour below passes
            // through Helper.colorcodeverify first, but the background colour does not.
            val unwrappedDrawable = requireView().findViewById<TextView>(R.id.cartMarker)!!.background
            val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
            DrawableCompat.setTint(
                wrappedDrawable,
                Color.parseColor(
                    NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.getTheme()!!
                        .getApp_settings()!!.getProduct_settings()!!.getCart_badge_counter_bg_colour()
                        .toString()
                )
            )
            requireView().findViewById<TextView>(R.id.cartMarker)!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.getTheme()!!
                            .getApp_settings()!!.getProduct_settings()!!.getCart_badge_counter_text_colour()
                            .toString()
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Picks where "iv_back" comes from. The activity's "dashboard" bundle wins; otherwise
        // fragment arguments are used. The heading label is read from arguments in every
        // non-dashboard case.
        dashboardBundle = requireActivity().intent.getBundleExtra("dashboard")
        if (dashboardBundle != null) {

            bundleValue = dashboardBundle!!.getString("iv_back")

        } else {
            try {
                // Only when "isBottom" is "1" is "iv_back" read from arguments. Example: isBottom
                // "1" with argument iv_back "yes" gives bundleValue "yes", and initView then shows
                // the back area.
                if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                    // Null arguments make the !! throw. The outer catch then retries the heading,
                    // which throws again on the same null and is ignored, leaving the layout's
                    // default heading text.
                    bundleValue = arguments!!.getString("iv_back")
                    try {
                        Log.e(
                            "sectionNameLabelname",
                            arguments!!.getString(Constants.SECTION_NAME_LABEL).also {
                                sectionNameLabel = it
                            }.toString())
                        requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                            .setText(sectionNameLabel)
                    } catch (ex: Exception) {
                    }

                } else {
                    try {
                        Log.e(
                            "sectionNameLabelname",
                            arguments!!.getString(Constants.SECTION_NAME_LABEL).also {
                                sectionNameLabel = it
                            }.toString())
                        requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                            .setText(sectionNameLabel)
                    } catch (ex: Exception) {
                    }
                }
            } catch (ex: Exception) {
                try {
                    Log.e(
                        "sectionNameLabelname",
                        arguments!!.getString(Constants.SECTION_NAME_LABEL).also {
                            sectionNameLabel = it
                        }.toString())
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                        .setText(sectionNameLabel)
                } catch (ex: Exception) {
                }
            }

        }
        // Called last so that bundleValue and _pageTitle are already settled when initView reads
        // them.
        initView(view)
    }

    /**
     * Styles the toolbar from the store theme and decides the visibility of the back, hamburger
     * and cart areas. It also attaches their click listeners. Each styling step has its own try,
     * so a failure in one leaves the others applied.
     */
    fun initView(v: View) {
        try {
            baseStyle =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getBase_style()
            try {
                // A non-empty portal colour string is drawn as the HTML body background of a
                // WebView behind the toolbar. Otherwise the plain header primary colour is set on
                // _relativeToolbar.
                if (baseStyle!!.getHeader_primary_color_object()!!.getPortal_data()!!
                        .isNotEmpty()
                ) {
                    // The portal string is inserted as-is into a CSS background declaration.
                    // Example: a value "red" produces <body style="background:red;</body>.
                    val linearColor =
                        "<body style=\"background:" + baseStyle!!.getHeader_primary_color_object()!!.getPortal_data() + ";</body>"
                    requireView().findViewById<WebView>(R.id._toolbarwebview)!!.visibility =
                        View.VISIBLE
                    val html =
                        "<html><body>" + linearColor + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // Uses an empty base URL, UTF-8 text/html data, and no history URL.
                    requireView().findViewById<WebView>(R.id._toolbarwebview)!!
                        .loadDataWithBaseURL("", html, "text/html", "UTF-8", null)

                } else {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)!!
                        .setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle?.getHeader_primary_color()
                                )
                            )
                        )
                }
            } catch (e: Exception) {

                // Any failure in the portal path, such as a null colour object, falls back to the
                // solid primary colour. A failure there is ignored too.
                try {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)!!
                        .setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle?.getHeader_primary_color()
                                )
                            )
                        )
                } catch (ex: Exception) {

                }
            }
            try {

                // Uses the first colour in the secondary colour object. Its alpha fraction is
                // scaled to a whole percentage and passed to Utils.ChangeAlphavalue, and the
                // result is prepended to the hex digits without '#'.
                if (baseStyle?.getHeader_secondary_color_object()!!.getApp_data()!!
                        .getColors()!![0].getHex()!!
                        .isNotEmpty()
                ) {
                    // Example: alpha 0.5 and hex "#FF0000" give result 50.0, opaque "50" and x
                    // "FF0000", so appendAlpha is ChangeAlphavalue("50") followed by "FF0000". The
                    // division by 1 leaves the value unchanged.
                    val result =
                        (100 * baseStyle?.getHeader_secondary_color_object()!!.getApp_data()!!
                            .getColors()!![0].getAlpha().toString()
                            .toDouble()) / 1
                    val opaque = String.format("%.0f", result)
                    val x = baseStyle?.getHeader_secondary_color_object()!!.getApp_data()!!
                        .getColors()!![0].getHex().toString().replace("#", "")
                    val alpahChannel =
                        baseStyle?.getHeader_secondary_color_object()!!.getApp_data()!!
                            .getColors()!![0].getAlpha().toString()
                    val appendAlpha = Utils.ChangeAlphavalue(opaque.toString()) + x
                    // The same computed colour is applied to the back, cart and search icons and
                    // to the heading text, so all four stay in one tint.
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                appendAlpha
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                appendAlpha
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                appendAlpha
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                appendAlpha
                            )
                        )
                    )
                } else {
                    // An empty first hex falls back to the plain header secondary colour for the
                    // same four views.
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.getHeader_secondary_color().toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.getHeader_secondary_color().toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.getHeader_secondary_color().toString()
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.getHeader_secondary_color().toString()
                            )
                        )
                    )
                }

            } catch (e: Exception) {
                // Any exception in the alpha path, such as a missing colour list or a non-numeric
                // alpha, retries with the plain secondary colour. If that fails too, the views
                // keep their layout colours.
                try {
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.getHeader_secondary_color().toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.getHeader_secondary_color().toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.getHeader_secondary_color().toString()
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.getHeader_secondary_color().toString()
                            )
                        )
                    )
                } catch (ex: Exception) {

                }
            }
        } catch (ex: Exception) {
        }
        try {
            // Loads "fonts/<header font name>.ttf" from the app assets. A missing file or a null
            // theme throws, and the heading keeps its current typeface.
            val headerFontName =
                NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.getTheme()!!
                    .getBase_style()!!.getHeader_font_name() + ".ttf"
            val text_view: Typeface = Typeface.createFromAsset(
                context!!.assets, "fonts/" + headerFontName
            )
            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                .setTypeface(text_view)
        } catch (ex: Exception) {

        }

        // bundleValue.equals("yes") is false for null. Only this path shows the back area first
        // and then lets the bottom-menu scan below hide it again.
        if (bundleValue.equals("yes")) {
            requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                View.VISIBLE

            bundleValue = arguments!!.getString("iv_back")

            try {
                Log.e(
                    "sectionNameLabelname",
                    arguments!!.getString(Constants.SECTION_NAME_LABEL).also {
                        sectionNameLabel = it
                    }.toString())
                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                    .setText(sectionNameLabel)

            } catch (ex: Exception) {

                // Reached when arguments are absent or the heading lookup throws. The heading then
                // shows the product_categories string resource.
                getString(R.string.product_categories)
                    .also { requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = it }
            }
            try {

                // Scans every bottom-menu item. An item that matches the categories entry and has
                // status 1 resets the heading. When a menu type is configured, it shows the
                // hamburger and hides back.
                for (j in NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!
                    .getApp_bottom_menu()!!
                    .getBottom_menu_items()!!) {

                    // The slug branch requires an empty individual item id. A "product_cat" item
                    // with a non-empty id is tested again by the item_type branch below.
                    if (j.getSlug() == "product_cat" && j.getInvidual_selected_item_id() == "") {
                        if (j.getStatus() == 1) {
                            if (j.getInvidual_selected_item_id() == "") {
                                bundleValue = arguments!!.getString("iv_back")
                                try {
                                    Log.e(
                                        "sectionNameLabelname",
                                        arguments!!.getString(Constants.SECTION_NAME_LABEL)
                                            .also {
                                                sectionNameLabel = it
                                            }.toString())
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                        .setText(sectionNameLabel)

                                } catch (ex: Exception) {

                                    getString(R.string.product_categories)
                                        .also {
                                            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                                                it
                                        }
                                }
                            }
                            try {
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .getTheme()!!.getApp_settings()!!.getMenu()!!
                                        .getMenu_type() != ""
                                ) {
                                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                            .getTheme()!!.getApp_settings()!!.getMenu()!!
                                            .getMenu_type() != null
                                    ) {
                                        // Whatever "isBottom" holds, a configured menu type gives
                                        // the same result: hamburger visible and back hidden.
                                        if (NewSharedPreference.getInstance()
                                                .getString("isBottom") == "1"
                                        ) {
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                                View.VISIBLE
                                            requireView().findViewById<ImageView>(R.id._imageHamburger)!!.visibility =
                                                View.VISIBLE
                                            requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                                                View.GONE
                                        } else {
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                                View.VISIBLE
                                            requireView().findViewById<ImageView>(R.id._imageHamburger)!!.visibility =
                                                View.VISIBLE
                                            requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                                                View.GONE
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                            }
                        }

                    } else if (j.getItem_type() == "product_categories") {
                        // Unlike the slug branch, this one hides back even when the menu type is
                        // empty or null.
                        if (j.getStatus() == 1) {
                            if (j.getInvidual_selected_item_id() == "") {
                                bundleValue = arguments!!.getString("iv_back")
                                try {
                                    Log.e(
                                        "sectionNameLabelname",
                                        arguments!!.getString(Constants.SECTION_NAME_LABEL)
                                            .also {
                                                sectionNameLabel = it
                                            }.toString())
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                        .setText(sectionNameLabel)

                                } catch (ex: Exception) {

                                    getString(R.string.product_categories)
                                        .also {
                                            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                                                it
                                        }
                                }
                            }
                            try {
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .getTheme()!!.getApp_settings()!!.getMenu()!!
                                        .getMenu_type() != ""
                                    && NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .getTheme()!!.getApp_settings()!!.getMenu()!!
                                        .getMenu_type() != null
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getString("isBottom") == "1"
                                    ) {
                                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                            View.VISIBLE
                                        requireView().findViewById<ImageView>(R.id._imageHamburger)!!.visibility =
                                            View.VISIBLE
                                        requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                                            View.GONE
                                    } else {
                                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                            View.VISIBLE
                                        requireView().findViewById<ImageView>(R.id._imageHamburger)!!.visibility =
                                            View.VISIBLE
                                        requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                                            View.GONE
                                    }
                                } else {
                                    requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                                        View.GONE
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        } else {
            // The path without "yes": every matching bottom-menu item sets the heading from
            // _pageTitle and hides back. Example: _pageTitle "" shows the product_categories
            // string resource, and _pageTitle "Shop" shows "Shop".
            try {

                for (j in NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!
                    .getApp_bottom_menu()!!
                    .getBottom_menu_items()!!) {

                    if (j.getSlug() == "product_cat") {
                        try {
                            if (_pageTitle != "") {
                                if (_pageTitle != null) {
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                        .setText(_pageTitle)
                                } else {
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                        .setText(
                                            getString(R.string.product_categories)
                                        )
                                }
                            } else {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                    .setText(
                                        getString(R.string.product_categories)
                                    )
                            }
                        } catch (ex: Exception) {
                            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                .setText(
                                    getString(R.string.product_categories)
                                )
                        }
                        try {
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                    .getTheme()!!.getApp_settings()!!.getMenu()!!
                                    .getMenu_type() != ""
                                && NewSharedPreference.getInstance().getSelectedNewStore()!!
                                    .getTheme()!!.getApp_settings()!!.getMenu()!!
                                    .getMenu_type() != null
                            ) {
                                // The hamburger appears only when the store has a non-empty menu
                                // type; otherwise its area keeps the visibility from the layout.
                                requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id._imageHamburger)!!.visibility =
                                    View.VISIBLE
                            }
                        } catch (ex: Exception) {
                        }
                        requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                            View.GONE
                    } else if (j.getItem_type() == "product_categories") {
                        try {
                            if (_pageTitle != "") {
                                if (_pageTitle != null) {
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                        .setText(_pageTitle)
                                } else {
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                        .setText(
                                            getString(R.string.product_categories)
                                        )
                                }
                            } else {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                    .setText(
                                        getString(R.string.product_categories)
                                    )
                            }
                        } catch (ex: Exception) {
                            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!
                                .setText(
                                    getString(R.string.product_categories)
                                )
                        }
                        try {
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                    .getTheme()!!.getApp_settings()!!.getMenu()!!
                                    .getMenu_type() != ""
                                && NewSharedPreference.getInstance().getSelectedNewStore()!!
                                    .getTheme()!!.getApp_settings()!!.getMenu()!!
                                    .getMenu_type() != null
                            ) {
                                requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id._imageHamburger)!!.visibility =
                                    View.VISIBLE
                            } else {
                                // Without a side menu the toolbar click area gets a fixed margin
                                val params = RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // setMargins takes raw pixels, so the 20 and 40 offsets are not
                                // scaled by screen density.
                                params.setMargins(20, 40, 0, 0)
                                requireView().findViewById<RelativeLayout>(R.id.relateClick)!!.layoutParams =
                                    params
                            }
                        } catch (ex: Exception) {
                        }
                        requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.visibility =
                            View.GONE
                    }
                }
            } catch (ex: Exception) {
            }
        }

        // The cart area shows only when the cart badge is enabled and one of these holds: web view
        // interface is 0, the login/signup module is not disabled, or the store service string is
        // "5". Example: badge 1, web view 1, login disabled 1 and service "3" hide it, while the
        // same settings with service "5" show it.
        try {

            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                    .getApp_settings()!!.getProduct_settings()!!.getEnable_cart_badge() == 1
            ) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                        .getApp_settings()!!.getProduct_settings()!!
                        .getEnable_web_view_interface_bool() == 0
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                        View.VISIBLE

                } else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.getTheme()!!
                        .getApp_settings()!!.getGeneral_settings()!!
                        .getDisable_login_signup_module() == 0
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                        View.VISIBLE

                } else {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getService()
                            .toString() == "5"
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.GONE
                    }

                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility = View.GONE
            }
        } catch (ex: Exception) {

        }

        // Tapping back mirrors the back-press pop path. It sets "isBottom" to "0", pops one entry,
        // and on failure clears "pageTitle" and finishes the activity.
        requireView().findViewById<RelativeLayout>(R.id.relateBack)!!.setOnClickListener {
            NewSharedPreference.getInstance()
                .putString("isBottom", "0")
            try {
                val fm = parentFragmentManager
                //Pop the back stack
                fm.popBackStack()
            } catch (ex: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                } catch (ex: Exception) {
                    onBackFragment()
                }
                // After a fallback the activity is finishing, so the tagged-fragment removal below
                // is skipped.
                return@setOnClickListener
            }
            try {
                parentFragmentManager.beginTransaction().remove(
                    parentFragmentManager.findFragmentByTag("myordersfirst")!!
                )
            } catch (ex: Exception) {
            }
        }

        // The hamburger opens the side menu through initViewHamburgerClick; its visibility was
        // decided above.
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)!!.setOnClickListener {
            initViewHamburgerClick()

        }
        try {
            // The cart tap is routed through initViewCartClick, which chooses between the web cart
            // page and the native cart fragment.
            requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.setOnClickListener {
                initViewCartClick()

            }
        } catch (ex: Exception) {

        }
        // Re-applies the same cart visibility rule after the listeners are attached. With
        // unchanged settings it gives the same result as the first pass.
        try {

            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                    .getApp_settings()!!.getProduct_settings()!!.getEnable_cart_badge() == 1
            ) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                        .getApp_settings()!!.getProduct_settings()!!
                        .getEnable_web_view_interface_bool() == 0
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                        View.VISIBLE

                } else if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.getTheme()!!
                        .getApp_settings()!!.getGeneral_settings()!!
                        .getDisable_login_signup_module() == 0
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                        View.VISIBLE

                } else {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getService()
                            .toString() == "5"
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility =
                            View.GONE
                    }

                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.visibility = View.GONE
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Highlights the bottom navigation item for the side menu and then opens the side-menu
     * fragment. If no fragment manager is available, it opens CustomerSideMenuActivity instead.
     */
    private fun initViewHamburgerClick() {

        try {

            var isBottom: String = ""

            // Records the index of the last bottom-menu item whose type is "main_menu"; other
            // items only log "2". Example: types [home, search, main_menu, cart] give isBottom
            // "2".
            for (i in 0 until NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_bottom_menu()!!
                .getBottom_menu_items()!!.size) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                        .getApp_settings()!!.getApp_bottom_menu()!!
                        .getBottom_menu_items()!![i].getItem_type() == "main_menu"
                ) {
                    isBottom = i.toString()
                    Log.e("isBottom", i.toString())

                } else {
                    Log.e("isBottom", "2")
                }
            }
            // Maps the index to a fixed navigation id: 0 is home, 1 search, 2 category, 3 cart and
            // 4 account. Any other index, or no match, checks nothing. The host must be a
            // NewMainActivity, or the cast throws and the catch skips highlighting.
            when (isBottom) {
                "0" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_home).setChecked(
                        true
                    )
                }
                "1" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_search).setChecked(
                        true
                    )
                }
                "2" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_category).setChecked(
                        true
                    )
                }
                "3" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_cart).setChecked(
                        true
                    )
                }
                "4" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_account).setChecked(
                        true
                    )
                }
                else -> {

                }
            }
        } catch (ex: Exception) {

        }
        try {
            // Marks the next screen as opened from the bottom area before the fragment is added.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            // The side menu is added on top, not replaced, under the tag "FirstFragment" with a
            // back-stack entry. A back press removes it and reveals this fragment unchanged.
            val mFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            // fragmentManager is null when the fragment is not attached. The !! then throws and
            // the catch starts the side-menu activity instead.
            val mFragmentManager = fragmentManager
            val mFragmentTransaction = mFragmentManager!!.beginTransaction()
            val id: Int? = mFragmentManager.backStackEntryCount
            mFragmentTransaction.addToBackStack(null)
            mFragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
            mFragmentTransaction.commit()
        } catch (ex: Exception) {

            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSideMenuActivity::class.java
                )
            )
        }
    }

    /**
     * Chooses how the cart opens. When the web view interface flag is 1, the saved cart URL opens
     * in CustomerPageDetailsCustomFragment. When the flag has another value, or reading it throws,
     * the cart bottom item is highlighted and CustomerCartFragment is added with iv_back "yes".
     */
    private fun initViewCartClick() {
        var isStatusBottom: Boolean


        var responseSetting1 = listOf<SettingResponse>()
        var responseSetting: String = ""
        // Parses the saved "responseSettingData" JSON into settings. A missing or malformed value
        // leaves the list empty.
        try {
            val json = NewSharedPreference.getInstance().getString("responseSettingData");
            // Deserialize json to a list of settings using Gson parser
            val gson = Gson();
            val settListPlayer: Array<SettingResponse> = gson.fromJson(
                json,
                Array<SettingResponse>::class.java
            )
            responseSetting1 = settListPlayer.toList()
        } catch (ex: Exception) {

        }
        try {
            // The last setting whose id is "ams_wc_cart_url" supplies the link. With no match the
            // link stays the empty string.
            for (i in responseSetting1.indices) {
                if (responseSetting1[i].id.toString() == "ams_wc_cart_url") {
                    responseSetting =
                        responseSetting1[i].value.toString()
                }
            }
        } catch (ex: Exception) {
            responseSetting = ""
        }
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                    .getApp_settings()!!.getProduct_settings()!!
                    .getEnable_web_view_interface_bool() == 1
            ) {

                Log.e("ams_wc_cart_url", responseSetting)
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(
                        "link",
                        responseSetting
                    )
                    val mFragment: Fragment = CustomerPageDetailsCustomFragment()
                    mFragment.setArguments(bundle)
                    val mFragmentManager = fragmentManager
                    val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                    val id: Int? = mFragmentManager.backStackEntryCount
                    mFragmentTransaction.addToBackStack(null)
                    mFragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
                    mFragmentTransaction.commit()

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Returns so the native cart fragment is not added as well as the web page.
                return
            }
        } catch (ex: Exception) {
            // Runs when the settings chain is null or throws. It performs the same native-cart
            // steps as the normal path below and then returns before them.
            try {
                isStatusBottom = true
                Log.e("isStatusBottom", isStatusBottom.toString())
                var isBottom: String = ""

                for (i in 0 until NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_bottom_menu()!!
                    .getBottom_menu_items()!!.size) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                            .getApp_settings()!!.getApp_bottom_menu()!!
                            .getBottom_menu_items()!![i].getItem_type() == "cart"
                    ) {
                        isBottom = i.toString()
                        Log.e("isBottom", i.toString())

                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                when (isBottom) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_home).setChecked(
                            true
                        )
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_search).setChecked(
                            true
                        )
                    }
                    "2" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_category).setChecked(
                            true
                        )
                    }
                    "3" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_cart).setChecked(
                            true
                        )
                    }
                    "4" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_account).setChecked(
                            true
                        )
                    }
                    else -> {

                    }
                }

                // Records whether the cart sits in the bottom menu. Example: a cart item at index
                // 3 writes "1", and this fragment's back handler then finishes the activity; no
                // cart item writes "3", which that handler treats as a back-stack pop.
                if (isBottom != "") {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                } else {
                    NewSharedPreference.getInstance().putString("FromBottom", "3")
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                // Passes iv_back "yes", so the cart screen can show its own back control.
                bundle.putString("iv_back", "yes")

                NewSharedPreference.getInstance().putString("isBottom", "1")
                val mFragment: Fragment = CustomerCartFragment()
                mFragment.setArguments(bundle)
                val mFragmentManager = fragmentManager
                val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                val id: Int? = mFragmentManager.backStackEntryCount
                mFragmentTransaction.addToBackStack(null)
                mFragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
                mFragmentTransaction.commit()
            } catch (ex: Exception) {

            }
            return
        }
        // The normal native-cart path for a web view flag other than 1. It does the same
        // highlighting, flag writes and fragment add as the catch path above.
        try {
            isStatusBottom = true
            Log.e("isStatusBottom", isStatusBottom.toString())
            var isBottom: String = ""

            for (i in 0 until NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_bottom_menu()!!
                .getBottom_menu_items()!!.size) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                        .getApp_settings()!!.getApp_bottom_menu()!!
                        .getBottom_menu_items()!![i].getItem_type() == "cart"
                ) {
                    isBottom = i.toString()
                    Log.e("isBottom", i.toString())

                } else {
                    Log.e("isBottom", "2")
                }
            }
            // Same fixed index-to-navigation-id mapping as the hamburger click. It needs a
            // NewMainActivity host, or the catch skips the rest, including opening the cart.
            when (isBottom) {
                "0" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_home).setChecked(
                        true
                    )
                }
                "1" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_search).setChecked(
                        true
                    )
                }
                "2" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_category).setChecked(
                        true
                    )
                }
                "3" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_cart).setChecked(
                        true
                    )
                }
                "4" -> {
                    (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_account).setChecked(
                        true
                    )
                }
                else -> {

                }
            }

            if (isBottom != "") {
                NewSharedPreference.getInstance().putString("FromBottom", "1")
            } else {
                NewSharedPreference.getInstance().putString("FromBottom", "3")
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")

            NewSharedPreference.getInstance().putString("isBottom", "1")
            val mFragment: Fragment = CustomerCartFragment()
            mFragment.setArguments(bundle)
            val mFragmentManager = fragmentManager
            val mFragmentTransaction = mFragmentManager!!.beginTransaction()
            val id: Int? = mFragmentManager.backStackEntryCount
            mFragmentTransaction.addToBackStack(null)
            mFragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
            mFragmentTransaction.commit()
        } catch (ex: Exception) {

        }
    }


    /**
     * Requests the category load, then registers observers on the view's lifecycle, so they stop
     * when the view is destroyed. Two observers watch the same response: one fills the adapter and
     * the other attaches it to the recycler.
     */
    private fun observeLoadCategoryData() {
        viewModel.categoryLoadData()
        // A null emission is skipped, so the adapter keeps its previous list. Exceptions from
        // updateAppList are ignored.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner, Observer { cateData ->
            cateData?.let {
                try {
                    customerProductListCategoryFirstAdapter!!.updateAppList(cateData)
                } catch (ex: Exception) {

                }
            }
        })
        // Load errors are observed but not shown
        viewModel.defaultLoadError.observe(viewLifecycleOwner, Observer { isError ->
            isError?.let {
            }
        })
        // Only a false loading value hides the dialog; true does nothing, since the dialog was
        // already shown in onCreateView.
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            isLoading?.let {
                if (isLoading == false) {
                    mprogress!!.hide()
                }
            }
        })

        // Runs on every emission, including null, so the dialog is hidden even when no data
        // arrives.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner, Observer { subcat ->

            try {
                mprogress!!.hide()
                if (requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory) != null) {
                    val rcv =
                        requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory)!!
                    // Several layout managers are assigned in turn. Only the last one, a
                    // one-column GridLayoutManager, stays in effect.
                    rcv.layoutManager = LinearLayoutManager(requireContext())

                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory)
                        .addItemDecoration(
                            DividerItemDecoration(
                                requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory).context,
                                DividerItemDecoration.HORIZONTAL
                            )
                        )
                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory).layoutManager =
                        LinearLayoutManager(
                            requireContext(), RecyclerView.VERTICAL, false
                        )
                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory).isNestedScrollingEnabled =
                        true
                    rcv!!.layoutManager = GridLayoutManager(requireContext(), 1)
                    // Attaches the adapter that the first observer filled, so rows appear as soon
                    // as the recycler lays out.
                    rcv!!.adapter = customerProductListCategoryFirstAdapter
                }
            } catch (ex: Exception) {
                // On failure, such as the view being gone, the dialog is still hidden and the
                // error is logged.
                mprogress!!.hide()
                Log.e("Testaw", ex.toString())
            }

        })
    }

    /**
     * Routes a category tap by the adapter's position code. Code 5 opens ProductListScreenFragment
     * for the tapped category, code 6 opens it with no arguments, and any other value opens
     * CustomerProductCategoryFirstLevel. Example: value 42, name "Shoes" and code 0 pass strings
     * "42" and "Shoes".
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, poitions: Int) {

        if (poitions == 5) {
            try {
                // Before the product list opens, clears "FromBottom" and the stored item id, marks
                // "from" as "home" and sets "isBottom" to "1". The back handler reads these on
                // later presses.
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("from", "home")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                // The product list receives the category name as title, the numeric id as an Int
                // and an empty section name.
                bundle.putString(Constants.TITLE, name.toString())
                bundle.putInt(Constants.CATEGORY_ID, value)
                bundle.putString(Constants.SECTION_NAME, "")

                val mFragment: Fragment = ProductListScreenFragment()
                mFragment.arguments = bundle
                val mFragmentManager = fragmentManager
                val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                val id: Int? = mFragmentManager.backStackEntryCount
                mFragmentTransaction.addToBackStack(null)
                // Uses the tag "FirstFragmentHome", unlike the "mycategory" tag of the other two
                // branches, so lookups by tag find these separately.
                mFragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragmentHome")
                mFragmentTransaction.commit()


            } catch (ex: Exception) {
            }

        } else if (poitions == 6) {
            // No arguments are set here, so the product list receives no category id or title from
            // this tap.
            val mFragment: Fragment = ProductListScreenFragment()
            val mFragmentManager = fragmentManager
            val mFragmentTransaction = mFragmentManager!!.beginTransaction()
            val id: Int? = mFragmentManager.backStackEntryCount
            mFragmentTransaction.addToBackStack(null)
            mFragmentTransaction.add(R.id.homeContainer, mFragment, "mycategory")
            mFragmentTransaction.commit()
        } else {
            try {
                val bundle = Bundle()
                // The category id travels as a string here, unlike the Int used for code 5.
                bundle.putString("value", value.toString())
                bundle.putString("name", name.toString())
                NewSharedPreference.getInstance()
                    .putString("isBottom", "1")

                val mFragment: Fragment = CustomerProductCategoryFirstLevel()
                mFragment.setArguments(bundle)
                val mFragmentManager = fragmentManager
                val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                val id: Int? = mFragmentManager.backStackEntryCount
                mFragmentTransaction.addToBackStack(null)
                mFragmentTransaction.add(R.id.homeContainer, mFragment, "mycategory")
                mFragmentTransaction.commit()

            } catch (ex: Exception) {

                // Fallback when the fragment transaction fails, for example with no fragment
                // manager. The same value and name are passed as intent extras to the activity
                // version of the screen.
                startActivity(
                    Intent(
                        requireContext(),
                        NewCustomerProductCategoryFirstLevel::class.java
                    ).putExtra("value", value.toString()).putExtra("name", name.toString())
                )
            }
        }
    }

    /**
     * Refreshes the cart badge every time the fragment resumes, for example after returning from
     * the cart screen.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Runs the Room query on an IO thread and then updates views on the main thread. The Handler
     * is created here, on the thread calling onResume, and posts the badge update to that thread's
     * looper.
     */
    private fun getDataFromCartTable() {
        try {
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())

            // fromCallable defers the database read until subscription.
            // subscribeOn(Schedulers.io()) makes it run on an IO thread.
            Observable.fromCallable {

                db?.roomDao()?.getProducts()

            }.doOnNext { products ->
                mHandler.post {
                    // Clears the list first, so repeated resumes rebuild it instead of adding
                    // duplicates.
                    arrCartData.clear()
                    // With an empty cart the loop does not run, and the badge is hidden below.
                    if (products!!.isNotEmpty()) {
                        // Rebuilds each row as a CartTableEntity and refreshes the badge after
                        // every addition. Example: three rows set the badge to "1", "2" and then
                        // "3", so it ends at the row count.
                        for (product in products) {
                            val roomModel = CartTableEntity(
                                product.id,
                                product.productID,
                                product.productVariation,
                                product.productNanme,
                                product.productImage,
                                product.productPrice,
                                product.productSaleprice,
                                product.stockQuantity,
                                product.productManageStock,
                                product.productSoldIndividually,
                                product.productStatus,
                                product.productOnsale,
                                product.productQuantity,
                                product.productCategory,
                                product.productParent_id,
                                product.productRewards,
                                product.amsPriceToDisplay,
                                product.variationId,
                                product.status,
                                product.virtual,
                                product._productType,
                                product._amsDiscountPercentage,
                                product.regular_price,
                                product._productRating,
                                product._productDefault
                            )

                            val qty = Integer.parseInt(product.productQuantity)
                            arrCartData.add(roomModel)
                            Log.e("string", arrCartData.toString())

                            if (arrCartData.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.cartMarker)!!.visibility =
                                    View.GONE
                            } else {
                                try {
                                    requireView().findViewById<TextView>(R.id.cartMarker)!!.visibility =
                                        View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.cartMarker)!!.text =
                                        arrCartData.size.toString()

                                } catch (ex: Exception) {

                                }
                            }
                        }
                    } else {
                        try {
                            requireView().findViewById<TextView>(R.id.cartMarker)!!.visibility =
                                View.GONE
                        } catch (ex: Exception) {

                        }
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * newInstance returns a fragment with no arguments. Paths that read arguments therefore fall
     * back to defaults or to their catch blocks.
     */
    companion object {

        fun newInstance(): Fragment {
            return CustomerProductCategoryFragment()
        }
    }
}

/*
 * Shows the customer's shopping cart. Rows are read from the local Room cart table on an RxJava
 * scheduler, copied into arrCartData and handed to CustomerCartListAdapter, and _setCartTotal then
 * rebuilds the subtotal, tax, coupon and reward figures from that list after every load, delete,
 * removal or resume. Store behaviour comes from NewSharedPreference: _checkCondition parses the
 * cached settings and reward JSON and the selected store's plugins and account settings, and it
 * must run before totals are formatted because it sets the tax mode, currency position and decimal
 * digits. Coupon and reward amounts are reread from preferences in onResume, and the remove
 * actions clear the stored values before totals are recomputed. After each non-empty load the line
 * items are posted to CustomerVerifyCartItemViewModel, whose non-null reply hides the progress
 * bar, while the string flags "isBottom", "FromBottom" and "from" steer navigation between tabs,
 * sign-in, side menu and product details.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.Cart.CustomerCartListAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewProductListAdapter
import app.elrorex.android.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerVerifyCartItemViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.RoomDatabase.RecentTableEntity
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.R
import android.content.Intent
import android.os.Vibrator
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.CouponAndReward.CustomerCouponActivity
import app.elrorex.android.Mvvm.views.activity.CouponAndReward.CustomerRewardActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.Utils.Helper
import android.widget.Toast
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import app.elrorex.android.Mvvm.utils.Utils
import android.os.Handler
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AccountSetttings
import app.elrorex.android.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.text.Html
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.android.material.bottomsheet.BottomSheetDialog




/**
 * The fragment passes itself to CustomerCartListAdapter as every callback interface it implements,
 * so item deletion and coupon or reward cancellation come back into this class through
 * CartItemDelete and cancelClick.
 */
class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter, CustomerCartItemDeletePresenter,
        CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    /**
     * Working copy of the cart rows, cleared and refilled by applyCartTableList on each load.
     * _setCartTotal sums it and observeVerifyCartItem turns it into the verify request, so both
     * see only what the last completed load produced.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Passed to getDataFromRecentTable when the cart is empty. That method clears it and refills
     * it with copies of the recently viewed rows, reversed so the last stored row comes first.
     */
    var arrCartDataRecent: ArrayList<RecentTableEntity> = ArrayList()
    /**
     * Set to true by _checkCondition when an active plugin has the exact name of the
     * points-and-rewards plugin. applyCartTableList and onResume use it to show or hide the redeem
     * row, the earn-points message and its card.
     */
    var _pointsAndReward = false
    /**
     * Shown once a non-empty cart has loaded, and hidden again only by a non-null verify-cart
     * response.
     */
    var progressbar: ProgressBar? = null

    private var _tootlbarHeading: TextView? = null

    /**
     * These five references are all set to this fragment in onCreateView before the adapter is
     * built, because the adapter constructor takes each of them as a non-null callback.
     */
    var customerCartPresenter: CustomerCartPresenter? = null
    var customerCartItemDeletePresenter: CustomerCartItemDeletePresenter? = null
    var customerCartSetTotalFunction: CustomerCartSetTotalFunction? = null
    var customerCartSetTaxPresenter: CustomerCartSetTaxPresenter? = null
    var deleteCouponAndReward: DeleteCouponAndReward? = null
    var adapterCartListing: CustomerCartListAdapter? = null

    var cartproductverify: ArrayList<VerifyCartItem> = ArrayList()

    /**
     * Gross item total, rebuilt from zero by every _setCartTotal call. It is what openCoupons
     * hands to the coupon screen and what the coupon and reward amounts are subtracted from.
     */
    var _totalAmount: Double? = 0.0
    /**
     * Only filled in "excl" tax mode, where it is _totalAmount minus _amsPriceDisplay. Values
     * under 1.0 are forced to 0.0, which hides the tax row.
     */
    var _cartTax: Double? = 0.0
    /**
     * Sum of amsPriceToDisplay times quantity, accumulated in "excl" mode only and shown there as
     * the subtotal.
     */
    var _amsPriceDisplay: Double? = 0.0
    /**
     * Copied from the woocommerce_currency_pos setting. "left", "right", "right_space" and
     * "left_space" are handled, and any other value is formatted like "left".
     */
    var currencyPostion: String = "left"
    /**
     * Copied from woocommerce_tax_display_cart. Only the exact value "excl" selects the
     * tax-exclusive branches, so the default "0" or any other value behaves as tax-inclusive. The
     * value is also handed to the adapter when it is created.
     */
    var priceIncludeOrExclude: String = "0"
    /**
     * Index, as a string, of the bottom-menu item whose item_type is "home", found in
     * onCreateView. goHomeFromCart maps it to a navigation item, and it stays empty when no such
     * item exists.
     */
    private var isBottom: String = ""
    /**
     * The English locale keeps grouping commas and a dot separator whatever the device language;
     * with two fraction digits, 1234.5 formats as "1,234.50".
     */
    private val format = NumberFormat.getNumberInstance(Locale.ENGLISH)
    /**
     * Number of decimals from woocommerce_price_num_decimals. It stays 0 when the setting is
     * missing or not an integer, so every price is then formatted without decimals.
     */
    var priceDecimalDigit: Int = 0

    /**
     * Coupon discount total read from the COUPON_SUM preference in onResume; 0.0 when the stored
     * string is blank or not a number.
     */
    var _couponSum: Double? = 0.0
    private var bundle: Bundle? = null
    /**
     * Holds the "iv_back" value of the activity's "extra" bundle; "yes" shows the back button and
     * the plain cart title.
     */
    private var bundleValue: String = ""
    /**
     * True when the checkout field editor plugin is active, which makes every checkout path open
     * CustomerCustomCheckout instead of CustomerNormalCheckout.
     */
    private var wooCheckout: Boolean? = false
    /**
     * Amount payable after the reward and coupon deductions. It is computed in _setCartTotal and
     * written to the "_finalAmount" preference when checkout is tapped.
     */
    var _finalAmount: Double = 0.0
    var _minusAmmount: Double? = null
    /**
     * Reward discount read from the rewardDiscountAmount preference in onResume; 0.0 when blank or
     * unparsable.
     */
    var _rewardSum: Double? = 0.0

    /**
     * Three store account switches, each set only when the setting value is a string: "yes" gives
     * true and any other string gives false. Together with the IS_GUEST flag they pick the sign-in
     * row state in _checkCondition and the checkout route in onCheckoutClick.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false

    /**
     * Parsed from the "responseSettingData" preference. _checkCondition assigns an empty list
     * first, so the lookups after it never read an uninitialized property.
     */
    lateinit var settingResponse: List<SettingResponse>
    lateinit var rewardResponse: RewardRedeem
    /**
     * Reward limits copied as strings from the stored RewardRedeem JSON. A null field becomes the
     * text "null" because toString is called on it.
     */
    var maxPointsDiscount: String? = null
    var minPointsDiscount: String? = null
    var redeemPointsRedemption: String? = null
    var productMaxDiscount: String? = null

    /**
     * Earn-points message template containing "{points}" and "{points_label}" placeholders, filled
     * in by _setRewards.
     */
    var wcRewardEarnPointMessage: String? = null
    /**
     * Sum of quantity times productRewards over all cart rows, recomputed by _setCartTotal and
     * shown through _setRewards.
     */
    var _totalReward: Double = 0.0
    var wcRewardPointRounding: String? = null

    /**
     * Stored language code and its halves split on "-". "en-US" gives first_ "en" and second_
     * "US"; "en" has no second part, so the index lookup throws and first_ is set to the whole
     * code.
     */
    var lan: String? = null
    var first_: String? = null
    /**
     * Left and right parts of the earn-points ratio, split on ":" in _checkCondition; "1:2" gives
     * "1" and "2". Without a colon, first receives the whole ratio and second stays empty.
     */
    var first: String = ""
    var second: String = ""
    var second_: String? = null

    var _discountAmount: TextView? = null
    var _removeDiscount: TextView? = null
    var _couponDiscount: RelativeLayout? = null
    private var _applyCoupon: RelativeLayout? = null
    var _relativeRedeemReward: RelativeLayout? = null
    var _relativeCartCheckout: CardView? = null
    var _linearEmptyCart: LinearLayout? = null
    var _btnCheckOut: Button? = null
    var _nestedCartData: NestedScrollView? = null
    var _cartItemsRecyclerView: RecyclerView? = null
    var _relativeCartLIst: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _toolbarwebview: WebView? = null
    var _relativecart: RelativeLayout? = null
    var _webviewButtonBackground: WebView? = null
    var _webviewButtonBackgroundCart: WebView? = null
    var _relativeCard: RelativeLayout? = null
    var _relativeFinalAmmountLayout: LinearLayout? = null
    var mFragment: Fragment? = null

    /**
     * Label of the dashboard item whose item_type is "recently_viewed_products", shown above the
     * recent products when the cart is empty. It stays empty when the cached dashboard data cannot
     * be parsed.
     */
    private var _headingName: String = ""

    private var _imageHamburger : ImageView? = null
    private var _imageBack : ImageView? = null
    var _textTotal : TextView? = null
    var textSubTotal : TextView? = null
    var textCartText : TextView? = null
    var shopNow : Button? = null
    var rewards_text : TextView? = null
    var _couponDiscountText : TextView? = null
    var _textCategoryHeading : TextView? = null
    var cartApplyCoupon : TextView? = null
    var cartRewardText : TextView? = null
    var _relativeRecentProduct : RelativeLayout? = null
    var _textRewardPoint : TextView? = null
    var poweredLin : RelativeLayout? = null
    private var pagesdata: RecyclerView? = null
    private var dashBoardRecentViewProductListAdapter: DashBoardRecentViewProductListAdapter? = null
    var _rewardBorderDisplay : RelativeLayout? = null
    private var _linearDivider : LinearLayout? = null
    private var relateHamburger : RelativeLayout? = null
    private var relateBack : RelativeLayout? = null
    var signInRelate : RelativeLayout? = null
    var _imageRemoveCoupon : ImageView? = null
    var _imageRemoveReward : ImageView? = null
    var rewardsAmount : TextView? = null
    var removeRewards : TextView? = null
    /**
     * Dashboard items parsed in onCreate from the cached "responseDashBoardData" JSON, read there
     * only to find the heading.
     */
    lateinit var dashboardResponseModel : List<DashboardResponseModel>

    /**
     * Both ViewModels are obtained in onCreateView with this fragment as their owner: user details
     * are fetched in getUserDetails and cart verification runs in observeVerifyCartItem.
     */
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private lateinit var verifyCartItemViewModel: CustomerVerifyCartItemViewModel
    /**
     * Guards against registering the verify-cart observers more than once, since
     * observeVerifyCartItem runs after every non-empty load and on every resume with items.
     */
    private var verifyObserversAdded = false

    /**
     * Theme style captured by _setButtonColor and reused by cancelClick to colour the dialog
     * button; null if the theme lookup failed.
     */
    private var baseStyle: BaseStyle? = null

    private var signInText: TextView? = null


    /**
     * Static holders shared across instances. manager is assigned in onCreateView and used by
     * _clickNormalProduct, which runs without a fragment instance.
     */
    companion object {
        private var context: Context? = null
        @SuppressLint("StaticFieldLeak")
        var _textAmmountItemsValue: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var _tvGrossTotalValue: TextView? = null
        @SuppressLint("StaticFieldLeak")
        lateinit var manager: FragmentManager
        @SuppressLint("StaticFieldLeak")
        var _applvCouponAndRewardBtn: TextView? = null

        fun setContext(con: Context) {
            CustomerCartFragment.context = con
        }

        fun setFragment(manager: FragmentManager) {
            CustomerCartFragment.manager = manager
        }

        fun newIntance(): Fragment {
            return CustomerCartFragment()
        }

        /**
         * Opens the product details screen. Each argument is stored as a string under the keys
         * below, and BottomProductDetailsFragment is added on top of homeContainer with tag
         * "FirstFragment" and a back-stack entry. It relies on the static manager set by a cart's
         * onCreateView; if none was set yet, the lateinit read throws and the outer catch drops
         * the request silently.
         */
        fun _clickNormalProduct(
            id: String, sale_price: String, price: String, on_sale: String,
            tax_status: String, manage_stock: String, ams_price_to_display: String, name: String,
            short_description: String, related_ids: String, sku: String, description: String, regular_price: String,
            stock_status: String, average_rating: String, type: String, ams_product_discount_percentage: String,
            src: String, _stockQty: String, _backOrder: String, _ratingCount: String
        ) {
            try {
                // Marks the next screen as opened from within the bottom-tab flow; the cart's back
                // handlers reset this flag to "0".
                NewSharedPreference.instance.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("_productId", id.toString())
                bundle.putString("_productSalePrice", sale_price.toString())
                bundle.putString("_productPrice", price.toString())
                bundle.putString("_taxStatus", tax_status.toString())
                bundle.putString("_onSale", on_sale.toString())
                bundle.putString("_manageStock", manage_stock.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                bundle.putString("_productName", name.toString())
                bundle.putString("_productShortDescription", short_description.toString())
                bundle.putString("_relatedProductId", related_ids.toString())
                bundle.putString("_skuCode", sku.toString())
                bundle.putString("_mainDescription", description.toString())
                bundle.putString("_regularPrice", regular_price.toString())
                bundle.putString("_stockStatus", stock_status.toString())
                bundle.putString("_rating", average_rating.toString())
                bundle.putString("_productType", type.toString())
                bundle.putString("_amsDiscountPercent", ams_product_discount_percentage.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (e: Exception) {
                }
                try {
                    bundle.putString("_ratingCount", _ratingCount)
                } catch (e: Exception) {
                    bundle.putString("_ratingCount", "")
                }
                try {
                    bundle.putString("_productImage", src.toString())
                } catch (e: Exception) {
                    bundle.putString("_productImage", "")
                }
                // The details fragment is added rather than replacing the current one, so the cart
                // stays in the container beneath it. The "FirstFragment" tag is what the back
                // handlers later look up.
                val fragment: Fragment = BottomProductDetailsFragment()
                fragment.arguments = bundle
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                // With a back-stack entry, one popBackStack on this manager takes the details
                // screen away again.
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Registers the cart's back-press handling and reads the recently viewed heading once from the
     * cached dashboard JSON, before the view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tying the callback to this fragment's lifecycle keeps it active only while the fragment
        // is started and removes it on destroy. The dispatcher calls the most recently added
        // enabled callback first, so the cart handles back before callbacks added earlier.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {


                try {
                    // Reset first, so that whichever branch follows, the tab flow no longer counts
                    // the cart as opened from inside a tab.
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    try {
                        // "FromBottom" == "1" marks a cart reached from the bottom navigation. In
                        // that case "from" == "post" pops back to the previous screen, and any
                        // other source finishes the activity.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {

                            try {
                                if ((NewSharedPreference.getInstance().getString("from")) == "post") {
                                    if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                                    }

                                    // Pops the top entry of the parent manager, then looks up the
                                    // fragments tagged "Opencartfromproduct" and "FirstFragment"
                                    // and adds their removal to a new transaction. A missing
                                    // "Opencartfromproduct" fragment makes the !! throw, and the
                                    // catch below swallows it after the pop has been requested.
                                    val supportFragmentManager: FragmentManager =
                                        parentFragmentManager
                                    supportFragmentManager.popBackStack()
                                    val transaction: FragmentTransaction =
                                        supportFragmentManager.beginTransaction()
                                    val fragment: Fragment? =
                                        supportFragmentManager.findFragmentByTag("Opencartfromproduct")
                                    val justDisplay: Fragment? =
                                        supportFragmentManager.findFragmentByTag("FirstFragment")
                                    try {
                                        transaction.remove(justDisplay!!)
                                    } catch (e: Exception) {
                                    }
                                    transaction.remove(fragment!!)

                                } else {
                                    // FromBottom is cleared before the activity finishes, so the
                                    // next screen that reads it starts from an empty value.
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    requireActivity().finish()
                                }
                            } catch (e: Exception) {

                            }


                        } else {

                            // Outside the bottom-navigation case, a "3" is rewritten to "1" before
                            // popping. The pop and the queued removals match the branch above, but
                            // each removal has its own catch, so a missing tag changes nothing
                            // else.
                            if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                            }

                            val supportFragmentManager: FragmentManager = parentFragmentManager
                            supportFragmentManager.popBackStack()
                            val transaction: FragmentTransaction =
                                supportFragmentManager.beginTransaction()
                            val fragment: Fragment? =
                                supportFragmentManager.findFragmentByTag("Opencartfromproduct")
                            val justDisplay: Fragment? =
                                supportFragmentManager.findFragmentByTag("FirstFragment")
                            try {
                                transaction.remove(justDisplay!!)
                            } catch (e: Exception) {
                            }

                            try {
                                transaction.remove(fragment!!)
                            } catch (e: Exception) {
                            }

                        }
                    } catch (e: Exception) {
                        // Fall back to the plain back navigation when the cart state can't be handled
                        try {
                            // Reached only when reading or writing the flags above throws an
                            // exception that no inner catch handled.
                            onBackFragment()
                        } catch (e: Exception) {

                        }
                    }

                } catch (e: Exception) {

                }
            }
        })
        // Finds the heading for recently viewed products. An absent or malformed stored string
        // makes the parse or toList throw, leaving _headingName empty.
        try {
            var cartString =
                NewSharedPreference.getInstance().getString("responseDashBoardData")
            val dashBoardRespose = Gson().fromJson<Array<DashboardResponseModel>>(
                cartString,
                Array<DashboardResponseModel>::class.java
            )
            dashboardResponseModel = dashBoardRespose.toList()

            // When several items match, the last one wins.
            for (i in 0 until dashboardResponseModel.size) {
                if (dashboardResponseModel[i].item_type.toString().equals("recently_viewed_products")) {
                    Log.e("Heading", dashboardResponseModel[i].label.toString())
                    _headingName= dashboardResponseModel[i].label.toString()
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Every branch clears "isBottom" and pops the parent back stack once; "1" and "4" only write
     * "0" first, which the next line overwrites with "". If popping throws, for example because
     * the fragment is no longer attached to a manager, the hosting activity is finished instead.
     */
    private fun onBackFragment() {
        try {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                NewSharedPreference.getInstance().putString("isBottom", "0")


                NewSharedPreference.getInstance().putString("isBottom", "")
                val supportFragmentManager: FragmentManager = parentFragmentManager
                supportFragmentManager.popBackStack()

            } else if (NewSharedPreference.getInstance().getString("isBottom") == "4") {
                NewSharedPreference.getInstance().putString("isBottom", "0")

                NewSharedPreference.getInstance().putString("isBottom", "")
                val supportFragmentManager: FragmentManager = parentFragmentManager
                supportFragmentManager.popBackStack()

            } else {
                NewSharedPreference.getInstance().putString("isBottom", "")
                val supportFragmentManager: FragmentManager = parentFragmentManager
                supportFragmentManager.popBackStack()
            }

        } catch (e: Exception) {
            (context as Activity).finish()
        }

    }

    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_customer_cart, container, false)
        try {
            Log.e("demo", "2")
            // The companion keeps these so _clickNormalProduct can add fragments later;
            // requireFragmentManager is the manager this fragment was added with.
            CustomerCartFragment.context = requireActivity() as Context
            manager = requireFragmentManager()
        } catch (e: Exception) {
        }
        try {
            // Scans the bottom menu for the "home" entry: with items [cart, home, account],
            // isBottom becomes "1". Any null along the theme chain throws and leaves isBottom
            // empty.
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "home") {
                    Log.e("isBottom", i.toString())
                    isBottom = i.toString()
                } else {
                    Log.e("isBottom", "2")
                }
            }
        } catch (e: Exception) {
        }
        try {
            // A missing "extra" bundle makes the !! throw and logs "Not"; bundle is then left as
            // it was.
            val extra = requireActivity().intent.getBundleExtra("extra")
            bundle = extra
            val value = extra!!.getString("status")
            Log.e("statuscart", "" + value)
        } catch (e: java.lang.Exception) {
            Log.e("statuscart", "Not")
        }
        _linearDivider = view.findViewById(R.id._linearDivider)
        _relativecart = view.findViewById(R.id._relativecart)
        // Registering a listener makes the root clickable, so taps on its empty areas are consumed
        // here instead of reaching a fragment that sits beneath it in the shared container.
        _relativecart!!.setOnClickListener {
            Log.e("done", "1")
        }
        shopNow = view.findViewById(R.id.shopNow)
        _webviewButtonBackground = view.findViewById(R.id._webviewButtonBackground)
        _webviewButtonBackgroundCart = view.findViewById(R.id._webviewButtonBackgroundCart)

        // shopNow returns to the home tab through goHomeFromCart.
        shopNow!!.setOnClickListener { goHomeFromCart(this, it) }
        viewModelUserDetails = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        verifyCartItemViewModel = ViewModelProvider(this).get(CustomerVerifyCartItemViewModel::class.java)
        val recentTableEntityList = java.util.ArrayList<RecentTableEntity>()
        // Placeholder adapter; getDataFromRecentTable builds a new one and attaches it to the
        // recent list once rows exist.
        this.dashBoardRecentViewProductListAdapter = DashBoardRecentViewProductListAdapter(recentTableEntityList, requireActivity() as Activity, "")
        // The activity extras are read a second time, outside a try; an "iv_back" value of "yes"
        // from the starting screen shows the back button below.
        val extra = requireActivity().intent.getBundleExtra("extra")
        bundle = extra
        if (extra != null) {
            bundleValue = extra.getString("iv_back")
        }
        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        } catch (e: java.lang.Exception) {
        }
        // Binds all views and, through _checkCondition, loads the store settings. It must precede
        // the listeners and the adapter construction, which needs priceIncludeOrExclude already
        // read.
        _iniytViews(view)
        _applyCoupon!!.setOnClickListener { openCoupons(this, it) }
        _relativeRedeemReward!!.setOnClickListener { openRewardsOrSignIn(this, it) }
        // Shows the back arrow and the generic cart title when the caller asked for it, or when
        // the cart was opened inside a tab and carries its own arguments; otherwise the
        // bottom-menu cart entry supplies the title and the hamburger.
        if (bundleValue.equals("yes")) {
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.setText(R.string.cart)
        } else {
            try {
                // With no fragment arguments the !! throws, and the catch keeps the defaults.
                if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                    bundleValue = arguments!!.getString("iv_back")
                    relateBack!!.visibility = View.VISIBLE
                    _tootlbarHeading!!.setText(R.string.cart)
                }
            } catch (e: Exception) {
            }
            try {
                // The active cart entry of the bottom menu sets the title; a configured menu type shows the hamburger instead of back
                for (itemBottom in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                    if (itemBottom.item_type.contains("cart") && itemBottom.status == 1) {
                        _tootlbarHeading!!.text = itemBottom.item_name.toString()
                        relateBack!!.visibility = View.GONE
                        if ((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        } else {
                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        // The back arrow goes through backFromCart, which mirrors the system back handling
        // registered in onCreate.
        relateBack!!.setOnClickListener { backFromCart(this, it) }
        // Removing the coupon clears the applied coupons and the cart total follows.
        _imageRemoveCoupon!!.setOnClickListener { clearCoupon(this, it) }
        // The hamburger opens the side menu inside the tab container.
        relateHamburger!!.setOnClickListener { openSideMenu(this, it) }
        // Theme colours are applied after binding because they tint the toolbar, its icons and
        // both buttons found above.
        _setButtonColor()
        // Bound here rather than in _iniytViews; it must exist before the first load applies its
        // layout params.
        _relativeFinalAmmountLayout = view.findViewById(R.id._relativeFinalAmmountLayout)
        customerCartPresenter = this
        deleteCouponAndReward = this
        customerCartItemDeletePresenter = this
        customerCartSetTotalFunction = this
        customerCartSetTaxPresenter = this
        // Starts with an empty list; applyCartTableList later pushes arrCartData into it with
        // updateData.
        adapterCartListing = CustomerCartListAdapter(java.util.ArrayList<CartTableEntity>(),
            requireActivity() as Activity, customerCartPresenter!!, customerCartItemDeletePresenter!!,
            customerCartSetTotalFunction!!, customerCartSetTaxPresenter!!, priceIncludeOrExclude!!,
            deleteCouponAndReward!!)
        if (_cartItemsRecyclerView != null) {
            _cartItemsRecyclerView!!.setLayoutManager(LinearLayoutManager((requireActivity() as Context)))
            _cartItemsRecyclerView!!.setLayoutManager(LinearLayoutManager((requireActivity() as Context), RecyclerView.VERTICAL, false))
            _cartItemsRecyclerView!!.isNestedScrollingEnabled = true
            _cartItemsRecyclerView!!.adapter = adapterCartListing
        }
        // Runs the Room query off the main thread. Results arrive later through
        // applyCartTableList, so the view is returned before any totals are shown.
        getDataFromCartTable()
        // Checkout is routed by the store settings and the IS_GUEST flag in onCheckoutClick.
        _btnCheckOut!!.setOnClickListener { onCheckoutClick(it) }
        return view
    }

    /**
     * Returns to the home tab. After a short vibration, the navigation item at the home index is
     * checked and isBottom is reset; then, unless "from" is "myorders", the whole back stack is
     * cleared and a new CustomerHomeFragment is added with tag "FirstFragment". Any failure,
     * including a host that is not NewMainActivity, is swallowed.
     */
    private fun goHomeFromCart(Cart: CustomerCartFragment, view: View) {
        val vibe = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibe.vibrate(80)
        // Read before any branch resets isBottom to "0".
        val openedFromBottom = NewSharedPreference.getInstance().getString("isBottom") == "1"
        try {
            if (openedFromBottom) {
                // Check the bottom navigation item whose index is kept in isBottom
                when {
                    // The home entry's index picks a fixed menu position: 0 home, 1 search, 2
                    // category, 3 cart, 4 account. An empty isBottom matches none, and nothing is
                    // checked.
                    isBottom == "0" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_home).isChecked = true
                    }
                    isBottom == "1" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_search).isChecked = true
                    }
                    isBottom == "2" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_category).isChecked = true
                    }
                    isBottom == "3" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    isBottom == "4" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val mFragmentManager = requireFragmentManager()
                val transaction = mFragmentManager.beginTransaction()
                val primaryFragment = mFragmentManager.primaryNavigationFragment
                if (primaryFragment != null) {
                    try {
                        transaction.remove(primaryFragment)
                    } catch (e: java.lang.Exception) {

                    }
                }
                // Coming from "myorders", only the parent back stack is popped; a missing
                // "FirstFragment" makes the !! throw, and the outer catch ends the method.
                if (NewSharedPreference.getInstance().getString("from") == "myorders") {
                    val fragmentManager = parentFragmentManager
                    fragmentManager.popBackStack()
                    val transaction1 = fragmentManager.beginTransaction()
                    val cartFromProduct = fragmentManager.findFragmentByTag("Opencartfromproduct")
                    val firstFragment = fragmentManager.findFragmentByTag("FirstFragment")
                    try {
                        transaction1.remove(cartFromProduct!!)
                    } catch (e: java.lang.Exception) {

                    }
                    transaction1.remove(firstFragment!!)
                } else {
                    mFragmentManager.findFragmentByTag("home")
                    when {
                        isBottom == "0" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_home).isChecked = true
                        }
                        isBottom == "1" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_search).isChecked = true
                        }
                        isBottom == "2" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_category).isChecked = true
                        }
                        isBottom == "3" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        isBottom == "4" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_account).isChecked = true
                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    val homeFragment = CustomerHomeFragment()
                    val manager = this@CustomerCartFragment.fragmentManager
                    val transaction1 = manager!!.beginTransaction()
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE discards every
                    // back-stack entry. Because pops and commits run in the order they are queued,
                    // the home fragment ends up as the single entry.
                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction1.addToBackStack(null)
                    transaction1.add(R.id.homeContainer, homeFragment, "FirstFragment")
                    transaction1.commit()
                }
            } else {
                // Not opened from a tab: the same item check and full back-stack reset, without
                // the "myorders" exception.
                when {
                    isBottom == "0" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_home).isChecked = true
                    }
                    isBottom == "1" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_search).isChecked = true
                    }
                    isBottom == "2" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_category).isChecked = true
                    }
                    isBottom == "3" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    isBottom == "4" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val homeFragment = CustomerHomeFragment()
                val manager = this@CustomerCartFragment.fragmentManager
                val transaction = manager!!.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, homeFragment, "FirstFragment")
                transaction.commit()
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Hands the current gross total to the coupon screen as text, so 240.0 becomes "240.0". When
     * the cart is shown again, onResume rereads COUPON_SUM to pick up the discount.
     */
    private fun openCoupons(Cart: CustomerCartFragment, view: View) {
        val intent = Intent(requireContext(), CustomerCouponActivity::class.java)
        intent.putExtra("_totalAmmount", _totalAmount.toString())
        startActivity(intent) }

    /**
     * When the IS_GUEST flag is true, the rewards screen opens directly. Otherwise the cart is
     * hidden and CustomerSigninFragment is added over it, with "cart" recorded in the "from" and
     * location preferences.
     */
    private fun openRewardsOrSignIn(Cart: CustomerCartFragment, view: View) {
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            startActivity(Intent(requireContext(), CustomerRewardActivity::class.java))
        } else {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("from", "cart")
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                val CustomerSigninFragment = CustomerSigninFragment()
                val manager = this@CustomerCartFragment.fragmentManager
                val transaction = manager!!.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                // Hiding keeps the cart instance and its state under the sign-in screen;
                // onHiddenChanged runs when it is shown again.
                transaction.hide(this@CustomerCartFragment)
                transaction.add(R.id.homeContainer, CustomerSigninFragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                startActivity(Intent(context, NewCustomerLoginActivity::class.java))
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                Helper.closeKeyboard(context as Activity)
            }
        }
    }

    /**
     * Handles the toolbar back arrow with the same flag logic as the system back callback in
     * onCreate. isBottom is reset, then FromBottom and from decide between popping the parent back
     * stack and finishing the activity, with onBackFragment as the fallback.
     */
    private fun backFromCart(Cart: CustomerCartFragment, view: View) {
        try {

            NewSharedPreference.getInstance().putString("isBottom", "0")
            var checkBottom = false
            // If the flag cannot be read, the simpler onBackFragment path runs and nothing else is
            // attempted.
            try {
                checkBottom = NewSharedPreference.getInstance().getString("FromBottom") == "1"
            } catch (e: java.lang.Exception) {
                onBackFragment()
                return
            }
            if (checkBottom) {
                try {
                    // For "post", the pop is followed by removals of the tagged fragments queued
                    // on a new transaction; a missing "Opencartfromproduct" fragment throws out of
                    // !! into the empty catch.
                    if (NewSharedPreference.getInstance().getString("from") == "post") {

                        if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        }
                        val fragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()
                        val transaction = fragmentManager.beginTransaction()
                        val cartFromProduct = fragmentManager.findFragmentByTag("Opencartfromproduct")
                        val firstFragment = fragmentManager.findFragmentByTag("FirstFragment")
                        try {
                            transaction.remove(firstFragment!!)
                        } catch (e: java.lang.Exception) {

                        }
                        transaction.remove(cartFromProduct!!)
                    } else {
                        // Any other source clears FromBottom and finishes the activity.
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()

                    }
                } catch (e: java.lang.Exception) {

                }
            } else {
                // Not from the bottom navigation: a "3" becomes "1", the parent back stack is
                // popped and removals are queued, each with its own guard. Only a failure of the
                // pop itself reaches onBackFragment.
                try {
                    try {
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        }

                        val fragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()

                        val transaction = fragmentManager.beginTransaction()
                        val cartFromProduct = fragmentManager.findFragmentByTag("Opencartfromproduct")
                        val firstFragment = fragmentManager.findFragmentByTag("FirstFragment")
                        try {
                            transaction.remove(firstFragment!!)
                        } catch (e: java.lang.Exception) {

                        }
                        try {
                            transaction.remove(cartFromProduct!!)
                        } catch (e: java.lang.Exception) {

                        }
                    } catch (e: java.lang.Exception) {
                        onBackFragment()
                    }
                } catch (e: java.lang.Exception) {

                }
            }

        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Removes every applied coupon, but only when at least one is stored. The coupon list and
     * COUPON_SUM are cleared so onResume reads 0.0, the coupon row is hidden and totals are
     * recomputed; with no stored coupon, the tap does nothing.
     */
    private fun clearCoupon(Cart: CustomerCartFragment, view: View) {
        if(NewSharedPreference.getInstance().multiCouponArrayList.size>0){
            Log.e("CheckSize","1")
          NewSharedPreference.getInstance().removeCoupon()
          NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
          _couponDiscount!!.visibility =View.GONE

            _couponSum =0.0
            _setCartTotal()
        }
    }

    /**
     * Opens the side menu as a fragment over the tab container. First the bottom-menu entry of
     * type "main_menu" is located and its navigation item checked, then
     * CustomerSideMenuFromBottomNaviagtionFragment is added with tag "FirstFragment"; if that
     * fails, CustomerSideMenuActivity is started.
     */
    private fun openSideMenu(Cart: CustomerCartFragment, view: View) {
        try {
            // Stays empty when no "main_menu" entry exists, so no item is checked; with several
            // entries, the last index wins. FromBottom is set to "0" only when one is found.
            var mainMenuIndex: String? = ""
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type=="main_menu") {

                    Log.e("isBottom",i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "0")

                    mainMenuIndex =i.toString()
                }else {
                    Log.e("isBottom","2")
                }

            }

            when {
                // For example, a "main_menu" item at index 2 gives mainMenuIndex "2", so the category item is
                // checked.
                mainMenuIndex == "0" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_home).isChecked = true
                }
                mainMenuIndex == "1" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_search).isChecked = true
                }
                mainMenuIndex == "2" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_category).isChecked = true
                }
                mainMenuIndex == "3" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_cart).isChecked = true
                }
                mainMenuIndex == "4" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_account).isChecked = true
                }
            }

        }catch (E:Exception){

        }

        try {
            // isBottom "1" marks the side menu as opened from inside the tab flow.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val CustomerSigninFragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val manager = this@CustomerCartFragment.fragmentManager
            val transaction = manager!!.beginTransaction()
            manager.backStackEntryCount
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, CustomerSigninFragment, "FirstFragment")
            transaction.commit()
        }catch (e:Exception){
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }

    }

    /**
     * Looks up every view of the cart layout, sets localized labels from string resources, and
     * wires the sign-in row and the reward-removal icon. It then runs _checkCondition and places a
     * banner ad if the store enables one; applyLanguage calls it again when language switching
     * fails.
     */
    private fun _iniytViews(view: View) {
        removeRewards = view.findViewById(R.id.removeRewards)
        pagesdata = view.findViewById(R.id.pagesdata)
        _imageRemoveReward = view.findViewById(R.id._imageRemoveReward)
        _rewardBorderDisplay = view.findViewById(R.id._rewardBorderDisplay)
        rewardsAmount = view.findViewById(R.id.rewardsAmount)
        // Labels come from string resources at bind time, so they follow whatever language
        // Utils.applyLanguage set before this call.
        removeRewards!!.setText(R.string.remove)

        _cartItemsRecyclerView = view.findViewById(R.id._cartItemsRecyclerView)
        progressbar = view.findViewById(R.id.progressbar)
        rewards_text = view.findViewById(R.id.rewards_text)
        rewards_text!!.setText(R.string.rewards)

        _discountAmount = view.findViewById(R.id._discountAmount)

        _couponDiscountText = view.findViewById(R.id._couponDiscountText)
        _couponDiscount = view.findViewById(R.id._couponDiscount)
        _couponDiscountText!!.setText(R.string.coupon_discount)

        _removeDiscount = view.findViewById(R.id._removeDiscount)
        _imageRemoveCoupon = view.findViewById(R.id._imageRemoveCoupon)

        cartRewardText = view.findViewById(R.id.cartRewardText)

        cartApplyCoupon = view.findViewById(R.id.cartApplyCoupon)

        textCartText = view.findViewById(R.id.textCartText)
        _textTotal = view.findViewById(R.id._textTotal)
        textSubTotal = view.findViewById(R.id.textSubTotal)
        cartRewardText!!.setText(R.string.redeem_rewards)
        cartApplyCoupon!!.setText(R.string.apply_coupon)
        textSubTotal!!.setText(R.string.subtotal)
        textCartText!!.setText(R.string.cart_tax)
        _textTotal!!.setText(R.string.order_total)

        _removeDiscount!!.setText(R.string.remove)


        _linearEmptyCart = view.findViewById(R.id._linearEmptyCart)
        _textCategoryHeading = view.findViewById(R.id._textCategoryHeading)
        _relativeRecentProduct = view.findViewById(R.id._relativeRecentProduct)
        _nestedCartData = view.findViewById(R.id._nestedCartData)
        _relativeCartLIst = view.findViewById(R.id._relativeCartLIst)
        _btnCheckOut = view.findViewById(R.id._btnCheckOut)
        _relativeCartCheckout = view.findViewById(R.id._relativeCartCheckout)
        // Checkout starts enabled; the verify-cart response only re-enables it.
        _btnCheckOut!!.isEnabled = true
        _btnCheckOut!!.isClickable = true

        _textRewardPoint = view.findViewById(R.id._textRewardPoint)
        _relativeCard = view.findViewById(R.id._relativeCard)
        poweredLin = view.findViewById(R.id.poweredLin)
        _relativeRedeemReward = view.findViewById(R.id._relativeRedeemReward)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _toolbarwebview = view.findViewById(R.id._toolbarwebview)
        relateBack = view.findViewById(R.id.relateBack)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        _imageBack = view.findViewById(R.id._imageBack)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _applyCoupon = view.findViewById(R.id._applyCoupon)
        signInRelate = view.findViewById(R.id.relateText)
        signInText = view.findViewById(R.id.text)
        signInText!!.setText(R.string._signin)
        // The sign-in row is handled by this fragment's onClick.
        signInRelate!!.setOnClickListener(this)


        // Removing the reward clears both stored reward values so onResume reads 0.0, hides the
        // reward row and recomputes. With a total of 240 and a reward of 10, the shown amount goes
        // from 230 back to 240.
        _imageRemoveReward!!.setOnClickListener {
            NewSharedPreference.getInstance()!!.putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.getInstance()!!.putString(Constants.rewardPointsToCalculate, "")
            _rewardBorderDisplay!!.visibility = View.GONE
            _rewardSum = 0.toDouble()
            _setCartTotal()
        }
        // Runs after all views are bound, since it changes the visibility of signInRelate and
        // poweredLin.
        _checkCondition()

        try {
            // Banner placement comes from the store's Android monetization settings; an ad is
            // attempted only when cart_page_toggle is exactly 1.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_toggle != null) {

                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_toggle == 1) {
                        // Only the first configured cart ad is consulted. Its ad_position must be
                        // exactly "top" or "bottom", case-sensitive, to pick the adViewTop or
                        // adViewBottom container, and other values add nothing.
                        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_ads!![0].ad_position.equals(
                                        "top",
                                        false
                                )
                        ) {
                            // The AdView is built in code with BANNER size and the configured unit
                            // id, both set before loadAd as the Mobile Ads SDK requires.
                            val adView = AdView(requireActivity())
                            adView.setAdSize(AdSize.BANNER)
                            adView.setAdUnitId(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_ads!![0].ad_unit_id!!)
                            requireView().findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                            val adRequest = AdRequest.Builder().build()
                            adView.loadAd(adRequest)
                        } else if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_ads!![0].ad_position.equals(
                                        "bottom",
                                        false
                                )
                        ) {
                            val adView = AdView(requireActivity())
                            adView.setAdSize(AdSize.BANNER)
                            adView.setAdUnitId(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_ads!![0].ad_unit_id!!)
                            requireView().findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                            val adRequest = AdRequest.Builder().build()
                            adView.loadAd(adRequest)

                        }
                    }
                }


            }
        } catch (e: Exception) {
        }
    }


    // Sends the user to sign-in or to the checkout screen, depending on the store's account settings
    private fun onCheckoutClick(v: View) {

        try {
            // Stored as text before any navigation, so 230.0 is stored as "230.0"; a failure here
            // is ignored and checkout proceeds.
            NewSharedPreference.getInstance()!!.putString("_finalAmount", _finalAmount.toString())
        } catch (e: java.lang.Exception) {
        }

        // Login reminder on with guest checkout and registration off: when IS_GUEST is false, the
        // cart is hidden under the sign-in fragment; otherwise checkout opens.
        if (woocommerce_enable_checkout_login_reminder == true &&
                woocommerce_enable_guest_checkout == false &&
                woocommerce_enable_myaccount_registration == false){
            if (!NewSharedPreference.getInstance()!!.getBoolean(Constants.IS_GUEST)) {
                try {
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                    NewSharedPreference.getInstance()!!.putString(Constants.location, "cart")
                    NewSharedPreference.getInstance()!!.putString("from", "cart")
                    val myfragment: Fragment = CustomerSigninFragment()
                    val fm = fragmentManager
                    val fragmentTransaction: FragmentTransaction = fm!!.beginTransaction()
                    val count: Int = fm.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.hide(this@CustomerCartFragment)
                    fragmentTransaction.add(R.id.homeContainer, myfragment, "OpenBlog")
                    fragmentTransaction.commit()
                } catch (ignored: Exception) {
                }
            }else{
                // wooCheckout selects the custom checkout screen here and in the branches below.
                if (wooCheckout == true) {
                    startActivity(Intent(requireActivity(),CustomerCustomCheckout::class.java))
                }else{
                    startActivity(Intent(requireActivity(),CustomerNormalCheckout::class.java))
                }
            }
        }
        else if (woocommerce_enable_checkout_login_reminder==false &&
                woocommerce_enable_guest_checkout == false &&
                woocommerce_enable_myaccount_registration == false) {
            // All three switches off: when IS_GUEST is false, only a must_be_login toast is shown
            // and no screen opens.
            if (!NewSharedPreference.getInstance()!!.getBoolean(Constants.IS_GUEST)) {
                Toast.makeText(context,getString(R.string.must_be_login),Toast.LENGTH_SHORT).show()
            }else{
                if (wooCheckout == true) {
                    startActivity(Intent(requireActivity(),CustomerCustomCheckout::class.java))
                }else{
                    startActivity(Intent(requireActivity(),CustomerNormalCheckout::class.java))
                }
            }
        } else {
            // Every other switch combination goes straight to checkout, whatever the IS_GUEST flag
            // says.
            if (wooCheckout == true) {
                startActivity(Intent(requireActivity(),CustomerCustomCheckout::class.java))
            }else{
                startActivity(Intent(requireActivity(),CustomerNormalCheckout::class.java))
            }
        }
    }

    // Applies the selected store's theme colours, header font and button styling to the toolbar and cart buttons.
    private  fun _setButtonColor() {
        try {
             // Kept in a field so cancelClick can colour its dialog button with the same style.
             baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // An empty portal_data string uses the flat header colour. Otherwise a WebView
                // behind the toolbar renders an HTML body whose style takes portal_data verbatim
                // as its CSS background. Any exception, such as a null object, falls back to the
                // flat colour.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                } else {
                    val getHeader =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                    _toolbarwebview!!.visibility = View.VISIBLE

                    val Get_mearge_data = "<html><body>" + getHeader + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // Loaded with an empty base URL, "text/html" and UTF-8; the body holds only
                    // the styled background.
                    _toolbarwebview!!.loadDataWithBaseURL("", Get_mearge_data, "text/html", "UTF-8", null);
                }
            } catch (e: Exception) {
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                }catch (e:Exception){}
            }
            try {
                // Secondary header colour: an empty first hex uses header_secondary_color as it
                // is; otherwise the alpha and hex of the first colour are combined. Any failure
                // falls back to header_secondary_color.
                if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty()) {
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    signInText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

                } else {
                    // Alpha is scaled to a percentage and formatted with no decimals, so 0.25 / 1
                    // * 100 = 25.0 becomes "25". Utils.ChangeAlphavalue turns that into the prefix
                    // placed before the hex digits once "#" is removed.
                    val colorWithopacityhedaer_secondary_color =  (java.lang.Double.parseDouble(
                        ((baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha).toString())
                    )/1)*100
                    val opacityhedaer_secondary_color = String.format("%.0f",colorWithopacityhedaer_secondary_color)
                    var Hexcodetheme_header_secondary_color = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()

                    Hexcodetheme_header_secondary_color= Hexcodetheme_header_secondary_color.replace("#","")

                    val Get_color_header_secondary_color=   baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)
                    val alphacode = (Get_color_header_secondary_color!!.alpha).toString()
                    val Get_color_header = Utils.ChangeAlphavalue(opacityhedaer_secondary_color.toString())
                    var mearge_CODE = Get_color_header+Hexcodetheme_header_secondary_color

                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                    signInText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))

                }
            } catch (e:Exception){
                try {
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    signInText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

                }catch (e:Exception){}
            }
            try {
                val Get_new_fonttype = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
                val font = Get_new_fonttype.header_font_name + ".ttf"
                // The font file must exist as fonts/<header_font_name>.ttf in the assets; a
                // missing file throws, and the toolbar keeps its default typeface.
                val tf = Typeface.createFromAsset(requireContext().getAssets(), "fonts/$font")
                _tootlbarHeading!!.setTypeface(tf)
            }catch (e:Exception){

            }
            try {
                // With an empty portal_data, both buttons share one drawable: a rounded rectangle
                // with 10 px corners in button_color. Otherwise two WebViews behind the buttons
                // render portal_data as a CSS background.
                if (baseStyle!!.button_color_object!!.portal_data!!.toString().isEmpty()) {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE

                    shape.cornerRadius = 10f
                    shape.setColor(Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color))

                    _btnCheckOut!!.background = shape
                    shopNow!!.background = shape

                    _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)
                    ))
                    shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)
                    ))
                    _btnCheckOut!!.setText(R.string.checkout)
                    shopNow!!.setText(R.string.shopNow)
                } else {
                    val getHeader = "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"
                    _webviewButtonBackground!!.visibility = View.VISIBLE
                    _webviewButtonBackgroundCart!!.visibility = View.VISIBLE

                    val Get_mearge_data =
                        "<html><body>" + getHeader + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    _webviewButtonBackground!!.loadDataWithBaseURL(
                        "",
                        Get_mearge_data,
                        "text/html",
                        "UTF-8",
                        null
                    );
                    _webviewButtonBackgroundCart!!.loadDataWithBaseURL(
                        "",
                        Get_mearge_data,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    _btnCheckOut!!.setText(R.string.checkout)
                    shopNow!!.setText(R.string.shopNow)
                }
                try {
                    // Button text uses the same alpha-and-hex combination as the header icons, so
                    // an alpha of 0.25 gives the "25" percentage. An empty hex or any failure uses
                    // button_text_color.
                    if (baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty()) {
                        _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
                        shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))

                    } else {
                        val colorWithopacitybutton_text_colors =  (java.lang.Double.parseDouble(
                            ((baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha).toString())
                        )/1)*100
                        val opacitybutton_text_colors = String.format("%.0f",colorWithopacitybutton_text_colors)
                        var Hexcodetheme_button_text_colors = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString()

                        Hexcodetheme_button_text_colors= Hexcodetheme_button_text_colors.replace("#","")

                        val Get_color_button_text_colors=   baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)
                        val alphacode = (Get_color_button_text_colors!!.alpha).toString()
                        val Get_color_values_button_text_colors = Utils.ChangeAlphavalue(opacitybutton_text_colors.toString())
                        var mearge_CODE = Get_color_values_button_text_colors+Hexcodetheme_button_text_colors

                        shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                        _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                    }
                }
                catch (e:Exception){
                    _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
                    shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
                }
            } catch (e: Exception) {

                // Fallback when the button style objects are missing: the flat rounded shape and
                // the plain text colour, with failures ignored.
                try {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE

                    shape.cornerRadius = 10f
                    shape.setColor(Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color))

                    _btnCheckOut!!.background = shape
                    shopNow!!.background = shape

                    _btnCheckOut!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )
                    shopNow!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )
                    _btnCheckOut!!.setText(R.string.checkout)
                    shopNow!!.setText(R.string.shopNow)
                }catch (e:Exception){}

            }
        }catch (e:Exception){

        }

    }

    // Reads the stored settings, reward and store data, applies them to the cart screen
    // and decides whether the sign-in prompt is shown.
    private fun _checkCondition() {
        try {
            // Assigned before parsing, so the loops below run over an empty list, instead of
            // reading an uninitialized lateinit, when the stored JSON is absent or invalid.
            settingResponse = arrayListOf()
            val strSettingData =
                NewSharedPreference.getInstance().getString("responseSettingData")
            val gson = Gson()
            val response = gson.fromJson(
                strSettingData,
                Array<SettingResponse>::class.java
            )
            settingResponse = response.toList()
        } catch (e: Exception) {
        }

        try {
            // Reward settings come from the stored "CustomerRewardRedeemModel" JSON. Values
            // assigned before a failure are kept, and the earn ratio is split on ":".
            val storedRData = NewSharedPreference.getInstance()
                .getString("CustomerRewardRedeemModel")
            val gson = Gson()
            val response = gson.fromJson(
                storedRData,
                RewardRedeem::class.java
            )
            redeemPointsRedemption =
                response.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = response.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = response.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = response.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = response.wc_points_rewards_earn_points_rounding.toString()
            val earnPointRatio = response.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = response.wc_points_rewards_earn_points_message.toString()
            // "1:2" gives first "1" and second "2". A ratio without a colon puts the whole text in
            // first and throws on the second index, leaving second empty.
            val separated = earnPointRatio.split(":")
            first = separated[0]
            second = separated[1]
        } catch (e: Exception) {
        }

        try {
            // Exact name match against the active plugin list; any match turns on the reward UI.
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.active_plugins.size) {
                if (NewSharedPreference.getInstance()
                        .selectedNewStore!!.active_plugins[i].name == "WooCommerce Points and Rewards"
                ) {
                    _pointsAndReward = true
                }
            }
        } catch (e: Exception) {
        }

        try {
            poweredLin!!.visibility = View.GONE
        } catch (e: Exception) {
        }

        try {
            // Each setting lookup scans the whole list, so the last entry with a matching id wins.
            for (x in settingResponse.indices) {
                if (settingResponse[x].id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse[x].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                    // "2" gives 2; a non-integer value throws and leaves the previous digit count.
                    priceDecimalDigit = settingResponse[i].value.toString().toInt()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_tax_display_cart") {
                    priceIncludeOrExclude = settingResponse[i].value.toString()
                    Log.e("priceIncludeOrExclude", "" + priceIncludeOrExclude)
                }
            }
        } catch (e: Exception) {
        }

        // Setting both limits to the same count fixes the number of decimals. With 2, 12.5 prints
        // as "12.50"; with 0, NumberFormat's half-even rounding prints 12.5 as "12" and 13.5 as
        // "14".
        format.minimumFractionDigits = priceDecimalDigit
        format.maximumFractionDigits = priceDecimalDigit

        try {
            for (plugin in NewSharedPreference.getInstance().selectedNewStore?.active_plugins!!) {
                // Matched by the plugin file path rather than the display name.
                if (plugin.plugin!! == "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php") {
                    wooCheckout = true
                }
            }
        } catch (e: Exception) {
        }

        try {
            // Only string values are considered; a non-string value leaves the flag at its
            // previous value.
            val settings: ArrayList<AccountSetttings> =
                NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!
            for (setttings in settings) {
                if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (setttings.value is String) {
                        if (setttings.value as String == "yes") {
                            woocommerce_enable_myaccount_registration = true
                        } else {
                            woocommerce_enable_myaccount_registration = false
                        }
                    }
                }
            }
            for (setttings in settings) {
                if (setttings.id == "woocommerce_enable_guest_checkout") {
                    if (setttings.value is String) {
                        if (setttings.value as String == "yes") {
                            woocommerce_enable_guest_checkout = true
                        } else {
                            woocommerce_enable_guest_checkout = false
                        }
                    }
                }
            }
            for (setttings in settings) {
                if (setttings.id == "woocommerce_enable_checkout_login_reminder") {
                    if (setttings.value is String) {
                        if (setttings.value as String == "yes") {
                            woocommerce_enable_checkout_login_reminder = true
                        } else {
                            woocommerce_enable_checkout_login_reminder = false
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Across all eight switch combinations, the sign-in row ends visible only when the login
        // reminder is on and IS_GUEST is false. Whenever IS_GUEST is true, the row is hidden and
        // getUserDetails fetches the profile.
        if (woocommerce_enable_checkout_login_reminder == true &&
            woocommerce_enable_guest_checkout == true &&
            woocommerce_enable_myaccount_registration == true
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == true &&
            woocommerce_enable_guest_checkout == true &&
            woocommerce_enable_myaccount_registration == false
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false &&
            woocommerce_enable_guest_checkout == true &&
            woocommerce_enable_myaccount_registration == true
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false &&
            woocommerce_enable_guest_checkout == true &&
            woocommerce_enable_myaccount_registration == false
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == true &&
            woocommerce_enable_guest_checkout == false &&
            woocommerce_enable_myaccount_registration == true
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                try {
                    signInRelate!!.visibility = View.GONE
                    getUserDetails()
                } catch (e: Exception) {
                }
            }
        } else if (woocommerce_enable_checkout_login_reminder == true &&
            woocommerce_enable_guest_checkout == false &&
            woocommerce_enable_myaccount_registration == false
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false &&
            woocommerce_enable_guest_checkout == false &&
            woocommerce_enable_myaccount_registration == true
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false &&
            woocommerce_enable_guest_checkout == false &&
            woocommerce_enable_myaccount_registration == false
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        }

        Log.e("arrCartData", "" + arrCartData.toString())
    }

    /**
     * The query runs on RxJava's single scheduler. Each result is posted to a Handler created on
     * the calling thread's looper, so applyCartTableList touches the views on that thread.
     */
    private fun getDataFromCartTable() {
        val mHandler: Handler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }
            .doOnNext { x -> mHandler.post { applyCartTableList(x!!) } }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    // Refreshes the cart views from the cart table rows, switching between the filled cart
    // layout and the empty-cart layout.
    private fun applyCartTableList(list: List<CartTableEntity>) {
        // Cleared first, so repeated loads from onCreateView, onResume and deletions never
        // duplicate rows.
        arrCartData.clear()
        if (list.isNotEmpty()) {
            val listSize: Int = list.size
            var i = 0
            while (i < listSize) {
                val cartTableEntity = list[i]
                // Each row is copied field by field into a new entity, so arrCartData holds its
                // own objects rather than those returned by the query.
                val tbl = CartTableEntity(
                    cartTableEntity.id,
                    cartTableEntity.productID,
                    cartTableEntity.productVariation,
                    cartTableEntity.productNanme,
                    cartTableEntity.productImage,
                    cartTableEntity.productPrice,
                    cartTableEntity.productSaleprice,
                    cartTableEntity.stockQuantity,
                    cartTableEntity.productManageStock,
                    cartTableEntity.productSoldIndividually,
                    cartTableEntity.productStatus,
                    cartTableEntity.productOnsale,
                    cartTableEntity.productQuantity,
                    cartTableEntity.productCategory,
                    cartTableEntity.productParent_id,
                    cartTableEntity.productRewards,
                    cartTableEntity.amsPriceToDisplay,
                    cartTableEntity.variationId,
                    cartTableEntity.status,
                    cartTableEntity.virtual,
                    cartTableEntity._productType,
                    cartTableEntity._amsDiscountPercentage,
                    cartTableEntity.regular_price,
                    cartTableEntity._productRating,
                    cartTableEntity._productDefault,
                )
                Integer.parseInt(cartTableEntity.productQuantity)

                arrCartData.add(tbl)
                Log.e("string", arrCartData.toString())

                // The adapter update, the layout switch and _setCartTotal run inside the loop
                // after each row is added. With three rows, the totals are computed three times
                // and the last pass covers the whole cart.
                adapterCartListing!!.updateData(arrCartData)
                if (arrCartData.isEmpty()) {
                    _nestedCartData!!.visibility = View.GONE
                    try {
                        _linearEmptyCart!!.visibility = View.VISIBLE
                    } catch (ex: Exception) {
                    }
                    _textCategoryHeading!!.visibility = View.VISIBLE
                    _textCategoryHeading!!.text = _headingName
                    _relativeRecentProduct!!.visibility = View.VISIBLE
                    _textRewardPoint!!.visibility = View.GONE
                    _relativeCard!!.visibility = View.GONE
                    _relativeCartLIst!!.visibility = View.GONE
                    _relativeRedeemReward!!.visibility = View.INVISIBLE
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    params.setMargins(0, 100, 0, 0)
                    _relativeFinalAmmountLayout!!.layoutParams = params
                    _relativeFinalAmmountLayout!!.visibility = View.GONE
                    _btnCheckOut!!.visibility = View.GONE
                    if (_pointsAndReward == true) {
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                            _relativeRedeemReward!!.visibility = View.VISIBLE
                        } else {
                            _relativeRedeemReward!!.visibility = View.VISIBLE
                        }
                        _textRewardPoint!!.visibility = View.VISIBLE
                        _relativeCard!!.visibility = View.VISIBLE
                    } else {
                        _relativeRedeemReward!!.visibility = View.INVISIBLE
                        val paramsinvisible = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        paramsinvisible.setMargins(0, 100, 0, 0)
                        _relativeFinalAmmountLayout!!.layoutParams = paramsinvisible
                        _textRewardPoint!!.visibility = View.GONE
                        _relativeCard!!.visibility = View.GONE
                    }
                } else {
                    // With the reward plugin active, the redeem row, message and card are shown
                    // for every user. Otherwise the redeem row becomes invisible and the
                    // final-amount block gets margins by item count.
                    if (_pointsAndReward == true) {
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                            _relativeRedeemReward!!.visibility = View.VISIBLE
                        } else {
                            _relativeRedeemReward!!.visibility = View.VISIBLE
                        }
                        _textRewardPoint!!.visibility = View.VISIBLE
                        _relativeCard!!.visibility = View.VISIBLE
                    } else {
                        try {
                            _relativeRedeemReward!!.visibility = View.INVISIBLE
                            val paramsinvisible = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                            // One item uses a top margin of 120 instead of 100; both cases use a
                            // bottom margin of -100.
                            if (arrCartData.size == 1) {
                                paramsinvisible.setMargins(0, 120, 0, -100)
                            } else {
                                paramsinvisible.setMargins(0, 100, 0, -100)
                            }
                            _relativeFinalAmmountLayout!!.layoutParams = paramsinvisible
                            _textRewardPoint!!.visibility = View.GONE
                            _relativeCard!!.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                    }
                    // Filled-cart state: the empty-cart block, heading and recent list are hidden,
                    // and the cart list, totals and checkout are shown.
                    try {
                        _linearEmptyCart!!.visibility = View.GONE
                        _textCategoryHeading!!.visibility = View.GONE
                        _relativeRecentProduct!!.visibility = View.GONE
                        _nestedCartData!!.visibility = View.VISIBLE
                        _relativeCartLIst!!.visibility = View.VISIBLE
                        _relativeFinalAmmountLayout!!.visibility = View.VISIBLE
                        _btnCheckOut!!.visibility = View.VISIBLE
                    } catch (e: Exception) {

                    }

                }
                _setCartTotal()
                i++
            }
            // Stays visible until a non-null verify-cart response hides it.
            progressbar!!.visibility = View.VISIBLE
            try {
                // The rvForOneProduct block shows only when exactly one item is in the cart;
                // rvForOnePlus stays hidden either way.
                if (arrCartData.size > 1) {
                    view!!.findViewById<RelativeLayout>(R.id.rvForOneProduct).visibility =
                        View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.rvForOnePlus).visibility =
                        View.GONE
                } else {
                    view!!.findViewById<RelativeLayout>(R.id.rvForOneProduct).visibility =
                        View.VISIBLE
                    view!!.findViewById<RelativeLayout>(R.id.rvForOnePlus).visibility =
                        View.GONE
                }
            } catch (e: Exception) {
            }
            // Runs once per load, after the loop, so the request contains every row.
            observeVerifyCartItem()
        } else {
            try {
                // Empty cart: the recently viewed products are loaded asynchronously, and the
                // empty-cart block, heading and recent list replace the cart, totals, reward rows
                // and checkout.
                getDataFromRecentTable(requireContext(), arrCartDataRecent)
            } catch (ex: Exception) {

            }
            try {
                _linearEmptyCart!!.visibility = View.VISIBLE
            } catch (ex: Exception) {
            }
            _textCategoryHeading!!.visibility = View.VISIBLE
            _textCategoryHeading!!.text = _headingName
            _relativeRecentProduct!!.visibility = View.VISIBLE
            _nestedCartData!!.visibility = View.GONE
            _textRewardPoint!!.visibility = View.GONE
            _relativeCard!!.visibility = View.GONE
            _relativeCartLIst!!.visibility = View.GONE
            _relativeRedeemReward!!.visibility = View.GONE
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            params.setMargins(0, 100, 0, 0)
            _relativeFinalAmmountLayout!!.layoutParams = params
            _relativeFinalAmmountLayout!!.visibility = View.GONE
            _btnCheckOut!!.visibility = View.GONE
        }
    }

    // Sums up the cart items and shows the subtotal, tax and total of the cart.
    @SuppressLint("SetTextI18n")
    private fun _setCartTotal() {
        // Each call starts the four accumulators from 0.0 and recomputes them from arrCartData, so
        // repeated calls never double count.
        _totalAmount = try {
            0.0
        } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
            0.0
        }
        _cartTax = try {
            0.0
        } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
            0.0
        }
        _amsPriceDisplay = try {
            0.0
        } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
            0.0
        }
        _totalReward = try {
            0.0
        } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
            0.0
        }


        // A per-row failure, such as a price that is not a number, skips only the rest of that
        // row. The row's reward has already been added when a later price parse fails.
        for (ctr in 0 until arrCartData.size) {
            try {
                // Quantity "2" with productRewards "5" adds 10 points.
                _totalReward += arrCartData[ctr].productQuantity.toDouble() * arrCartData[ctr].productRewards.toDouble()

                // In "excl" mode, a sale price of "0" or "0.0" uses regular_price, otherwise the
                // sale price, and amsPriceToDisplay is summed in both cases. Commas are stripped
                // first, so "1,299.00" parses as 1299.0. Example: sale "0", regular "120", display
                // "100" and quantity 2 give a total of 240 and a display sum of 200.
                if (priceIncludeOrExclude == "excl") {

                    if (arrCartData[ctr].productSaleprice == "0" || arrCartData[ctr].productSaleprice == "0.0") {
                        _amsPriceDisplay = if (_amsPriceDisplay != null) {
                            _amsPriceDisplay!! + arrCartData[ctr].amsPriceToDisplay.replace(
                                ",",
                                ""
                            ).toDouble() * arrCartData[ctr].productQuantity.toDouble()
                        } else {
                            null
                        }

                        _totalAmount = if (_totalAmount != null) {
                            _totalAmount!! + arrCartData[ctr].regular_price.replace(
                                ",",
                                ""
                            ).toDouble() * arrCartData[ctr].productQuantity.toDouble()
                        } else {
                            null
                        }
                    } else {
                        _amsPriceDisplay = if (_amsPriceDisplay != null) {
                            _amsPriceDisplay!! + arrCartData[ctr].amsPriceToDisplay.replace(
                                ",",
                                ""
                            ).toDouble() * arrCartData[ctr].productQuantity.toDouble()
                        } else {
                            null
                        }

                        _totalAmount = if (_totalAmount != null) {
                            _totalAmount!! + arrCartData[ctr].productSaleprice.replace(
                                ",",
                                ""
                            ).toDouble() * arrCartData[ctr].productQuantity.toDouble()
                        } else {
                            null
                        }
                    }
                } else {

                    // In the inclusive branch, a productPrice of "0.0" with a non-blank sale
                    // price selects productSaleprice; otherwise productPrice is used.
                    if (!arrCartData[ctr].productSaleprice.isNullOrBlank() && arrCartData[ctr].productPrice == "0.0") {

                        _totalAmount = if (_totalAmount != null) {
                            _totalAmount!! + arrCartData[ctr].productSaleprice.replace(
                                ",",
                                ""
                            ).toDouble() * arrCartData[ctr].productQuantity.toDouble()
                        } else {
                            null
                        }
                    } else {

                        // Quantity commas become dots before parsing; price "50.00" with quantity
                        // "3" adds 150.0.
                        _totalAmount = if (_totalAmount != null) {
                            _totalAmount!! + arrCartData[ctr].productPrice.replace(
                                ",",
                                ""
                            ).toDouble() * arrCartData[ctr].productQuantity.replace(
                                ",",
                                "."
                            ).toDouble()
                        } else {
                            null
                        }
                    }
                }

            } catch (e: Exception) {
            }
        }

        // Tax-exclusive stores show the subtotal and tax rows; every other mode hides them and
        // shows the gross total as the subtotal text.
        if (priceIncludeOrExclude == "excl") {

            // The tax is the difference between the item totals and the displayed prices
            if (_totalAmount != 0.0) {
                // With the example above, 240 - 200 = 40 is shown as tax.
                _cartTax = _totalAmount!! - _amsPriceDisplay!!
                Log.e("_cartTax", _cartTax.toString())
            } else {
                _cartTax = 0.0
            }

            try {

                Log.e("_cartTax", _cartTax.toString())
                try {
                    // Tax under 1.0, including a negative difference, is shown as 0.0, so 0.6
                    // becomes 0.0.
                    if (_cartTax!! < 1.0) {
                        Log.e("_cartTax1", _cartTax.toString())
                        _cartTax = 0.0
                    }
                } catch (e: Exception) {
                    _cartTax = 0.0
                }

                try {

                    // Together, the three checks leave the subtotal row visible when a coupon or a
                    // reward is applied, and hidden when both are 0.0. The first check also hides
                    // the coupon row for a 0.0 coupon.
                    if (_couponSum!! == 0.0) {
                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.GONE
                        _couponDiscount!!.visibility =
                            View.GONE
                    } else {

                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.VISIBLE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.GONE

                }
                try {

                    if (_rewardSum!! == 0.0) {

                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.GONE
                    } else {

                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.VISIBLE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.GONE

                }
                try {

                    if (_couponSum!! == 0.0) {
                        if (_rewardSum!! != 0.0) {
                            requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                                View.VISIBLE
                        }
                    } else {

                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.VISIBLE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.GONE
                }
                // Zero tax hides the tax row and swaps the dividers, and the subtotal row then
                // follows the coupon and reward rule above. Any non-zero tax shows both rows.
                if (_cartTax!! == 0.0) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeCartTaxAmt).visibility =
                        View.GONE
                    try {
                        requireView().findViewById<LinearLayout>(R.id._linearDividerHIdeSubtotal).visibility =
                            View.VISIBLE
                        _linearDivider!!.visibility =
                            View.GONE
                    } catch (e: Exception) {
                        Log.e("exception", e.toString())
                    }
                    try {

                        if (_couponSum!! == 0.0) {
                            requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                                View.GONE
                        } else {

                            requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                                View.VISIBLE
                        }
                    } catch (e: Exception) {
                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.GONE

                    }
                    try {

                        if (_rewardSum!! == 0.0) {

                            requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                                View.GONE
                        } else {

                            requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                                View.VISIBLE
                        }
                    } catch (e: Exception) {
                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.GONE

                    }
                    try {

                        if (_couponSum!! == 0.0) {
                            if (_rewardSum!! != 0.0) {
                                requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                                    View.VISIBLE
                            }
                        } else {

                            requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                                View.VISIBLE
                        }
                    } catch (e: Exception) {
                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.GONE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeCartTaxAmt).visibility =
                        View.VISIBLE
                    try {
                        requireView().findViewById<LinearLayout>(R.id._linearDividerHIdeSubtotal).visibility =
                            View.GONE
                        _linearDivider!!.visibility =
                            View.VISIBLE
                    } catch (e: Exception) {
                        Log.e("exception", e.toString())
                    }

                }

                // Subtotal placement follows the currency position. With two decimals and symbol
                // "$", 1234.5 gives "$1,234.50" for "left" and "1,234.50 $" for "right_space". The
                // tax line always reads "+", then the symbol, then the amount.
                if (currencyPostion == "left") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        Constants.currencySymbol + format.format(
                            _amsPriceDisplay!!
                        )
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                } else if (currencyPostion == "right") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        format.format(_amsPriceDisplay!!) + Constants.currencySymbol
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                } else if (currencyPostion == "right_space") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        format.format(_amsPriceDisplay!!) + " " + Constants.currencySymbol
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                } else if (currencyPostion == "left_space") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        Constants.currencySymbol + " " + format.format(
                            _amsPriceDisplay!!
                        )
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                } else {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        Constants.currencySymbol + format.format(
                            _amsPriceDisplay!!
                        )
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                }

            } catch (e: Exception) {
            }

        } else {
            // Tax-inclusive: both rows are hidden and the dividers swapped first, then the coupon
            // and reward checks may show the subtotal row again, whose text is the gross
            // _totalAmount.
            try {

                requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeCartTaxAmt).visibility =
                    View.GONE
                try {
                    requireView().findViewById<LinearLayout>(R.id._linearDividerHIdeSubtotal).visibility =
                        View.VISIBLE
                    _linearDivider!!.visibility =
                        View.GONE
                } catch (e: Exception) {
                    Log.e("exception", e.toString())
                }
                Log.e("_cartTax", _cartTax.toString())


                try {

                    if (_couponSum!! == 0.0) {
                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.GONE
                        _couponDiscount!!.visibility =
                            View.GONE
                    } else {

                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.VISIBLE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.GONE

                }
                try {

                    if (_rewardSum!! == 0.0) {

                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.GONE
                    } else {

                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.VISIBLE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.GONE

                }
                try {

                    if (_couponSum!! == 0.0) {
                        if (_rewardSum!! != 0.0) {
                            requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                                View.VISIBLE
                        }
                    } else {

                        requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                            View.VISIBLE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.GONE
                }
                if (currencyPostion == "left") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        Constants.currencySymbol + format.format(
                            _totalAmount!!
                        )
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                } else if (currencyPostion == "right") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        format.format(_totalAmount!!) + Constants.currencySymbol
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                } else if (currencyPostion == "right_space") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        format.format(_totalAmount!!) + " " + Constants.currencySymbol
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                } else if (currencyPostion == "left_space") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        Constants.currencySymbol + " " + format.format(
                            _totalAmount!!
                        )
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                } else {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        Constants.currencySymbol + format.format(
                            _totalAmount!!
                        )
                    )
                    requireView().findViewById<TextView>(R.id._textPriceCartTax).setText(
                        "+" + Constants.currencySymbol + format.format(_cartTax!!)
                    )
                }

            } catch (e: Exception) {
            }

        }

        try {
            // The reward row is shown whenever the reward sum is non-zero; the difference computed
            // here is only logged.
            var _rewardZeroOrNot: Double? = 0.0
            try {

                if (_rewardSum != 0.0) {

                    _rewardZeroOrNot = _totalAmount!! - _rewardSum!!

                    _rewardBorderDisplay!!.visibility =
                        View.VISIBLE
                    Log.e("rewardDiscountAmount", _rewardZeroOrNot.toString())

                } else {
                    _rewardZeroOrNot = _totalAmount
                    _rewardBorderDisplay!!.visibility =
                        View.GONE
                    Log.e("rewardDiscountAmount", _rewardZeroOrNot.toString())

                }
            } catch (e: Exception) {

                _rewardZeroOrNot = _totalAmount
                _rewardBorderDisplay!!.visibility =
                    View.GONE
                Log.e("rewardDiscountAmount", _rewardZeroOrNot.toString())

            }
            var _couponZeroOrNot: Double? = 0.0
            try {
                if (!_couponSum.toString().isBlank()) {

                    _couponZeroOrNot = _totalAmount!! - _couponSum!!

                    _couponZeroOrNot = _totalAmount!! - _couponSum!!


                }
            } catch (e: Exception) {
            }

            // The blank test on the text form passes for every value, null included since it
            // prints as "null", so the payable amount starts as total minus coupon.
            if (!_couponSum.toString().isBlank()) {

                _finalAmount = _totalAmount!! - _couponSum!!
            }

            if (!_rewardSum.toString().isBlank()) {
                // The final amount is total minus reward minus coupon: a total of 240, a reward of
                // 10 and a coupon of 20 give 210.
                _finalAmount = if (!_rewardSum.toString().isBlank()) {
                    _totalAmount!! - _rewardSum!! - _couponSum!!
                } else {
                    _totalAmount!!
                }
                // The payable amount uses the same currency placement rules as the subtotal.
                if (currencyPostion == "left") {
                    requireView().findViewById<TextView>(R.id._textPrice)
                        .setText(Constants.currencySymbol + format.format(_finalAmount))
                } else if (currencyPostion == "right") {
                    requireView().findViewById<TextView>(R.id._textPrice)
                        .setText(format.format(_finalAmount) + Constants.currencySymbol)
                } else if (currencyPostion == "right_space") {
                    requireView().findViewById<TextView>(R.id._textPrice)
                        .setText(format.format(_finalAmount) + " " + Constants.currencySymbol)
                } else if (currencyPostion == "left_space") {
                    requireView().findViewById<TextView>(R.id._textPrice)
                        .setText(Constants.currencySymbol + " " + format.format(_finalAmount))
                } else {
                    requireView().findViewById<TextView>(R.id._textPrice)
                        .setText(Constants.currencySymbol + format.format(_finalAmount))
                }
            }
        } catch (e: Exception) {
        }
        // The earn-points message is rebuilt after every total, so it tracks the current
        // quantities.
        _setRewards(_totalReward, first, second)

    }

    /**
     * Rounds the points total to the nearest whole number through Math.round, so 12.5 becomes 13,
     * and shows the earn-points message. The template is first reduced to plain text, then the two
     * placeholders are replaced with bold black markup, and the result is parsed as HTML again.
     * Any failure leaves the current text unchanged.
     */
    private fun _setRewards(_totalReward: Double, first: String, second: String) {
        val s: String = try {
            Math.round(_totalReward).toString()
        } catch (e: Exception) {
            try {
                _totalReward.toString()
            } catch (e: Exception) {
                return
            }
        }
        try {
            // "{points_label}" always becomes the English word "Points", so "Earn {points}
            // {points_label}" with 13 reads "Earn 13 Points".
            val replacedPoints = Html.fromHtml(wcRewardEarnPointMessage, Html.FROM_HTML_MODE_LEGACY).toString()
                .replace(
                    "{points}",
                    "<font color=\"#000000\"><strong>" + s.replace(".0", "") + "</strong> </font>"
                )
                .replace("{points_label}", "<font  color=\"#000000\"><strong>Points</strong> </font>")
            Log.e("replacedPoints_label", replacedPoints)
            Log.e("replacedPoints_label", replacedPoints)
            _textRewardPoint!!.text = Html.fromHtml(replacedPoints, Html.FROM_HTML_MODE_LEGACY)
        } catch (e: Exception) {
        }
    }

    /**
     * Item-delete callback handed to the adapter. Applied rewards and coupons are cleared from
     * preferences and memory, the table is reloaded, and totals are recomputed at once from the
     * current list; the reload recomputes them again when it completes.
     */
    override fun CartItemDelete(status: String) {
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
        NewSharedPreference.getInstance().removeCoupon()
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")

        _couponSum = 0.0
        _rewardSum = 0.0

        getDataFromCartTable()
        _setCartTotal()
    }

    /**
     * Applies the stored language; if that throws, the views are bound again, which also reruns
     * the settings checks in _iniytViews.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        try {
            Utils.applyLanguage(requireContext(), language)
        } catch (e: Exception) {
            e.printStackTrace()
            _iniytViews(requireView())
        }
    }

    /**
     * Each time the cart becomes visible, the table is reloaded, the language is reapplied, and
     * the coupon and reward sums are reread from preferences. Totals recomputed here use the rows
     * of the previous load until the reload arrives.
     */
    override fun onResume() {
        super.onResume()
        // Together with the call in onCreateView, a new fragment loads the table twice; each load
        // clears arrCartData first.
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val parts = lan!!.split("-")
            first_ = parts[0]
            second_ = parts[1]
        } catch (e: Exception) {
            first_ = lan
        }
        applyLanguage(context as Activity, lan!!)
        try {
            try {
                // A stored "15" gives 15.0; an empty or missing value cannot be parsed and becomes
                // 0.0.
                _couponSum = NewSharedPreference.getInstance().getString(Constants.COUPON_SUM).toDouble()
            } catch (e: Exception) {
                _couponSum = 0.0
            }
            try {
                _rewardSum = NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).toDouble()
            } catch (e: Exception) {
                _rewardSum = 0.0
            }
            // A zero coupon hides the coupon and subtotal rows. Otherwise the discount is shown
            // with a leading minus in the store's currency placement, such as "-$15.00" for "left"
            // with two decimals.
            if (_couponSum == 0.0) {
                _couponDiscount!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt)!!.visibility = View.GONE
                _setCartTotal()
            } else {
                try {
                    Log.e("_couponSum", _couponSum.toString())
                    _minusAmmount = _totalAmount!! - _couponSum!!
                    _discountAmount!!.text = _minusAmmount.toString()
                    if (currencyPostion == "left") {
                        _discountAmount!!.text =
                            "-${Constants.currencySymbol}${format.format(_couponSum!!)}"
                    } else if (currencyPostion == "right") {
                        _discountAmount!!.text =
                            "-${format.format(_couponSum!!)}${Constants.currencySymbol}"
                    } else if (currencyPostion == "right_space") {
                        _discountAmount!!.text =
                            "-${format.format(_couponSum!!)} ${Constants.currencySymbol}"
                    } else if (currencyPostion == "left_space") {
                        _discountAmount!!.text =
                            "-${Constants.currencySymbol} ${format.format(_couponSum!!)}"
                    } else {
                        _discountAmount!!.text =
                            "-${Constants.currencySymbol}${format.format(_couponSum!!)}"
                    }
                    _couponDiscount!!.visibility = View.VISIBLE
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt)!!.visibility = View.VISIBLE
                    _setCartTotal()
                } catch (e: Exception) {
                }
            }

            // A non-zero reward is shown the same way, such as "-$10.00". Otherwise the reward
            // rows are hidden, and when the plugin is active and the list already has rows, the
            // redeem row returns for IS_GUEST users only.
            if (_rewardSum != 0.0) {
                Log.e("_couponSum", _couponSum.toString())
                if (currencyPostion == "left") {
                    rewardsAmount!!.text =
                        "-${Constants.currencySymbol}${format.format(_rewardSum!!)}"
                } else if (currencyPostion == "right") {
                    rewardsAmount!!.text =
                        "-${format.format(_rewardSum!!)}${Constants.currencySymbol}"
                } else if (currencyPostion == "right_space") {
                    rewardsAmount!!.text =
                        "-${format.format(_rewardSum!!)} ${Constants.currencySymbol}"
                } else if (currencyPostion == "left_space") {
                    rewardsAmount!!.text =
                        "-${Constants.currencySymbol} ${format.format(_rewardSum!!)}"
                } else {
                    rewardsAmount!!.text =
                        "-${Constants.currencySymbol}${format.format(_rewardSum!!)}"
                }
                rewardsAmount!!.visibility = View.VISIBLE
                _rewardBorderDisplay!!.visibility = View.VISIBLE
            } else {
                rewardsAmount!!.visibility = View.GONE
                _rewardBorderDisplay!!.visibility = View.GONE
                if (_pointsAndReward.equals(true)) {
                    if (arrCartData.isNotEmpty()) {
                        Log.e("ArraySize", arrCartData.toString())
                        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            _relativeRedeemReward!!.visibility = View.VISIBLE
                        }
                        _textRewardPoint!!.visibility = View.VISIBLE
                        _relativeCard!!.visibility = View.VISIBLE
                    }
                } else {
                    _relativeRedeemReward!!.visibility = View.INVISIBLE
                    _textRewardPoint!!.visibility = View.GONE
                    _relativeCard!!.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
        }
        // Uses whatever arrCartData holds now. On the first resume this may still be empty, and
        // applyCartTableList sends its own request after loading.
        if (arrCartData.size > 0) {
            observeVerifyCartItem()
        }
    }

    /**
     * Requests the "profile" details and copies the email, id, names and reward points balance
     * into preferences when they arrive; the observer is bound to the activity's lifecycle.
     */
    fun getUserDetails() {
        viewModelUserDetails.fetchUserDetails("profile")
        viewModelUserDetails.userDetails.observe(requireActivity()) { model ->
            try {
                NewSharedPreference.getInstance().putString(Constants.email, model.email.toString())
                NewSharedPreference.getInstance().putString(Constants.customerId, model.id.toString())
                NewSharedPreference.getInstance().putString(Constants.name, model.first_name.toString())
                NewSharedPreference.getInstance().putString(Constants.lname, model.last_name.toString())
                try {
                    NewSharedPreference.getInstance()
                        .putString(Constants.rewardPoints, model.ams_rewards_points_balance.toString())
                    Log.e("reward", model.ams_rewards_points_balance.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the sign-in row reaches here. It records cart as the origin, hides the cart and adds
     * CustomerSigninFragment with tag "OpenBlog".
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.relateText) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                NewSharedPreference.getInstance().putString("from", "cart")
                val fragment: Fragment = CustomerSigninFragment()
                val manager = fragmentManager
                val transaction = manager!!.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.hide(this)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds the verify request from arrCartData and sends it through the ViewModel. The three
     * LiveData observers are registered once, and a non-null response hides the progress bar and
     * enables checkout.
     */
    fun observeVerifyCartItem() {
        try {
            val lineItems = JsonArray()
            var lineItem = JsonObject()
            val requestBody = JsonObject()
            for (cartItem in arrCartData) {
                // Variations are sent with their parent product id
                if (cartItem.productParent_id != "0" && cartItem.productParent_id != "null") {
                    // A row with productID "55", productParent_id "50" and quantity "2" becomes
                    // {"product_id":"50","variation_id":"55","quantity":"2"}; all values are added
                    // as JSON strings.
                    lineItem.addProperty("product_id", cartItem.productParent_id)
                    lineItem.addProperty("variation_id", cartItem.productID)
                } else {
                    lineItem.addProperty("product_id", cartItem.productID)
                }
                lineItem.addProperty("quantity", cartItem.productQuantity)
                lineItems.add(lineItem)
                // A fresh object is created for each row, since lineItems keeps a reference to the
                // one just added.
                lineItem = JsonObject()
            }
            // The body sent is {"line_items":[...]}, with one entry per cart row in list order.
            requestBody.add("line_items", lineItems)
            Log.e("final objcet ", requestBody.toString())
            verifyCartItemViewModel.verifyCartItem(requestBody)
            if (!verifyObserversAdded) {
                verifyObserversAdded = true
                verifyCartItemViewModel.loading.observe(this) { }
                verifyCartItemViewModel.error.observe(this) { }
                // Observed with the fragment as owner, so responses are delivered only while it is
                // at least started.
                verifyCartItemViewModel.verifyCartResponse.observe(this) { item ->
                    if (item != null) {
                        progressbar!!.visibility = View.GONE
                        _btnCheckOut!!.isEnabled = true
                        _btnCheckOut!!.isClickable = true
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun Cart(cart: String) {
    }

    override fun cartSetTotal(totalAmount: Double, totalAmountRewards: Double) {
    }

    override fun setCartTax(tax: Double, total: Double) {
    }

    /**
     * When the cart is shown again after being hidden under sign-in, the sign-in text is hidden if
     * the IS_GUEST flag is now true.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                if( NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    signInText!!.visibility = View.GONE
                }
                Log.e("demo", "3")
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Opens a bottom sheet asking to drop the applied discounts; its text depends on which
     * preference values are set.
     */
    override fun cancelClick() {
        // "1" = reward applied, "2" = coupon applied, "3" = both applied
        var status =""
        // Traced through the code, reward only gives "1", coupon only gives "2", both give "3",
        // and neither falls to the else branch and also gives "2".
        try {
            if(!NewSharedPreference.instance.getString(Constants.rewardDiscountAmount).isNullOrBlank()){
                status ="1"
            }
            if(!NewSharedPreference.instance.getString(Constants.COUPON_SUM).isNullOrBlank()){
                status ="2"
            }
            if(!NewSharedPreference.instance.getString(Constants.COUPON_SUM).isNullOrBlank() && !NewSharedPreference.instance.getString(Constants.rewardDiscountAmount).isNullOrBlank()) {
                if((!NewSharedPreference.instance.getString(Constants.COUPON_SUM).isNullOrBlank()) && (!NewSharedPreference.instance.getString(Constants.rewardDiscountAmount).isNullOrBlank())){
                    status ="3"
                }
            } else if (status != "1") {
                status ="2"
            }
        } catch (e : Exception){
        }
        // The sheet's gotIt button removes the discounts, while the cross only closes it.
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(R.layout.cart_bottom_dialog)
        val cross = bottomSheetDialog.findViewById<ImageView>(R.id.iv_cross)
        val alertOkButton = bottomSheetDialog.findViewById<Button>(R.id.gotIt)
        val cartText = bottomSheetDialog.findViewById<TextView>(R.id.alert_text)
        if(status == "1" ) {
            cartText!!.text = getString(R.string.applied_rewards_remove)
        } else if(status == "2"){
            cartText!!.text = getString(R.string.applied_coupon_remove)
        } else if (status == "3"){
            cartText!!.text = getString(R.string.applied_coupon_rewards_remove)
        }

        // Styled with the cached theme; a null baseStyle passes null to colorcodeverify.
        alertOkButton!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
        alertOkButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

        alertOkButton.setOnClickListener() {
            // All stored reward and coupon values are cleared whatever the status, while the
            // in-memory sums and rows change only for the status found. Status "1" leaves
            // _couponSum as it is until the next onResume rereads it.
            NewSharedPreference.instance.putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.instance.putString(Constants.rewardPointsToCalculate, "")
            NewSharedPreference.instance.removeCoupon()
            NewSharedPreference.instance.putString(Constants.COUPON_SUM, "")
            if(status== "1" ){
                _rewardBorderDisplay!!.visibility =View.GONE
                _rewardSum = 0.0
            }
            if(status == "2"){
                _couponDiscount!!.visibility = View.GONE
                _couponSum = 0.0
            }
            if (status == "3") {
                _couponDiscount!!.visibility = View.GONE
                _couponSum = 0.0
                _rewardBorderDisplay!!.visibility =View.GONE
                _rewardSum = 0.0
            }
            // Recomputes with the zeroed sums before the sheet closes.
            _setCartTotal()
            bottomSheetDialog.dismiss()
        }

        cross!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Loads the recently viewed rows on the io scheduler and posts them to a Handler on the
     * calling thread. The list is refilled with copies and reversed so the last stored row appears
     * first, then shown in a horizontal list under the heading; when there are none, the heading
     * is hidden and the empty-cart block fills its parent.
     */
    private fun getDataFromRecentTable(context: Context, _recentListLogic: ArrayList<RecentTableEntity>) {
        try {
            var mHandler: Handler? = Handler()
            var db = AppDataBase.getAppDatabase(context)
            Observable.fromCallable {
                db?.recentRoomDao()?.getProductsRecent()
            }
                .doOnNext { deviceToken ->
                    mHandler?.post {
                        _recentListLogic.clear()
                        if (!deviceToken!!.isEmpty()) {
                            deviceToken.forEach { data ->
                                _recentListLogic.add(
                                    RecentTableEntity(
                                        id = data.id,
                                        productID = data.productID,
                                        _onSale = data._onSale,
                                        _productSalePrice = data._productSalePrice,
                                        _productPrice = data._productPrice,
                                        _productAmsPrice = data._productAmsPrice,
                                        _taxStatus = data._taxStatus,
                                        _regularPrice = data._regularPrice,
                                        _mainDescription = data._mainDescription,
                                        _skuCode = data._skuCode,
                                        _productName = data._productName,
                                        _productShortDescription = data._productShortDescription,
                                        _relatedProductId = data._relatedProductId,
                                        _stockStatus = data._stockStatus,
                                        _productImage = data._productImage,
                                        _rating = data._rating,
                                        _productType = data._productType,
                                        _amsDiscountPercent = data._amsDiscountPercent,
                                        backorder = data.backorder,
                                        stockQty = data.stockQty,
                                        ratingValue = data.ratingValue
                                    )
                                )
                        }
                    }
                    if (_recentListLogic.isEmpty()) {
                        _textCategoryHeading!!.visibility = View.GONE
                        try {
                            // Full-size params let the empty-cart block take the space the recent
                            // list would otherwise use.
                            _linearEmptyCart!!.layoutParams = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        } catch (e: Exception) {
                        }
                    } else {
                        _recentListLogic.reverse()
                        try {
                            _textCategoryHeading!!.visibility = View.VISIBLE
                            _textCategoryHeading!!.text = _headingName

                            // A new adapter is created on each load and replaces the one attached
                            // before.
                            dashBoardRecentViewProductListAdapter = DashBoardRecentViewProductListAdapter(
                                arrayListOf(),
                                requireActivity(),
                                ""
                            )
                            if (pagesdata != null) {
                                pagesdata!!.layoutManager = LinearLayoutManager(context)
                                pagesdata!!.layoutManager =
                                    LinearLayoutManager(
                                        context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                pagesdata!!.isNestedScrollingEnabled = false
                                pagesdata!!.adapter = dashBoardRecentViewProductListAdapter
                                (dashBoardRecentViewProductListAdapter as DashBoardRecentViewProductListAdapter).updateData(
                                    _recentListLogic
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }


                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()


        } catch (e: Exception) {
        }
    }
}

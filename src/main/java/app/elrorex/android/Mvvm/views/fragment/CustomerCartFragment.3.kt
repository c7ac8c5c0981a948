/*
 * Builds the customer's shopping cart screen. onCreateView inflates the layout and reads the host
 * activity's "extra" bundle. It also reads the selected store's theme settings from
 * NewSharedPreference to choose the toolbar title and whether a back arrow or a hamburger icon
 * shows, then attaches the click handlers. The fragment registers itself as every presenter that
 * CustomerCartListAdapter takes, so the adapter's callbacks for items, deletions, totals, tax and
 * coupons come back into this class. The view context, fragment manager and several views live in
 * companion fields, so all instances share them and each new view creation overwrites context and
 * manager.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.Cart.CustomerCartListAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewProductListAdapter
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.AppUtils
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerVerifyCartItemViewModel
import app.elrorex.android.Mvvm.views.activity.CustomerActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.RoomDatabase.RecentTableEntity
import java.util.ArrayList

class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter, CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    /**
     * Companion fields outlive any single fragment instance and all start null, so code that reads
     * them must check for null and may see views from an older instance.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var _textAmmountItemsValue: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var context: Context? = null
        @SuppressLint("StaticFieldLeak")
        var _tvGrossTotalValue: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var manager: FragmentManager? = null
        @SuppressLint("StaticFieldLeak")
        var _applvCouponAndRewardBtn: TextView? = null
    }

    private var _linearDivider: LinearLayout? = null
    private var _btnCheckOut: Button? = null
    private var _cartItemsRecyclerView: RecyclerView? = null
    private var adapterCartListing: CustomerCartListAdapter? = null
    private var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    private var customerCartPresenter: CustomerCartPresenter? = null
    private var customerCartItemDeletePresenter: CustomerCartItemDeletePresenter? = null
    private var customerCartSetTotalFunction: CustomerCartSetTotalFunction? = null
    private var deleteCouponAndReward: DeleteCouponAndReward? = null
    private var customerCartSetTaxPresenter: CustomerCartSetTaxPresenter? = null
    private var _relativeRedeemReward: RelativeLayout? = null
    private var _applyCoupon: RelativeLayout? = null
    private var _imageRemoveCoupon: ImageView? = null
    private var shopNow: Button? = null
    private var bundle: Bundle? = null
    private var _relativeFinalAmmountLayout: LinearLayout? = null
    private var viewModelUserDetails: CustomerUserDetailsViewModel? = null
    private var _tootlbarHeading: TextView? = null
    private var relateBack: RelativeLayout? = null
    private var _relativecart: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var _webviewButtonBackground: WebView? = null
    private var _webviewButtonBackgroundCart: WebView? = null
    private var priceIncludeOrExclude: String? = ""
    /**
     * Index of the bottom menu "home" entry as a string, filled in onCreateView.
     */
    private var isBottom: String? = ""
    /**
     * Holds the "iv_back" flag from the activity bundle or, in the bottom menu case, from the
     * fragment arguments; "yes" shows the back arrow with the cart title.
     */
    private var bundleValue: String? = ""
    private var verifyCartItemViewModel: CustomerVerifyCartItemViewModel? = null

    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_customer_cart, container, false)
        // If the fragment is not attached, requireActivity or requireFragmentManager throws, and
        // the empty catch leaves context and manager with whatever an earlier instance stored.
        try {
            Log.e("demo", "2")
            context = requireActivity() as Context
            manager = requireFragmentManager()
        } catch (e: Exception) {
        }
        try {
            // Records the index of a bottom menu item whose item_type is "home". The loop never
            // breaks, so the last match wins: types [cart, home, home] give "2". With no match,
            // isBottom keeps its initial value, and a null anywhere in the settings chain throws
            // into the ignored catch.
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
            // A missing bundle makes the !! throw into the catch, which only logs "Not". Because
            // bundle is assigned before the !!, it can end up null.
            val extra = requireActivity().intent.getBundleExtra("extra")
            bundle = extra
            val value = extra!!.getString("status")
            Log.e("statuscart", "" + value)
        } catch (e: java.lang.Exception) {
            Log.e("statuscart", "Not")
        }
        _linearDivider = view.findViewById(R.id._linearDivider)
        _relativecart = view.findViewById(R.id._relativecart)
        _relativecart!!.setOnClickListener {
            Log.e("done", "1")
        }
        shopNow = view.findViewById(R.id.shopNow)
        _webviewButtonBackground = view.findViewById(R.id._webviewButtonBackground)
        _webviewButtonBackgroundCart = view.findViewById(R.id._webviewButtonBackgroundCart)

        // requireFragmentManager is called when the button is tapped, so it throws if the fragment
        // is detached by then.
        shopNow!!.setOnClickListener { AppUtils.changeFragment(requireFragmentManager(), CustomerDashboardFragment(), "CustomerDashboardFragment") }
        // Both view models are scoped to this fragment, so they survive configuration changes and
        // are cleared with it.
        viewModelUserDetails = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        verifyCartItemViewModel = ViewModelProvider(this).get(CustomerVerifyCartItemViewModel::class.java)
        val recentTableEntityList = java.util.ArrayList<RecentTableEntity>()
        // The recent-products adapter is built with an empty list and is not attached to any view
        // here.
        this.dashBoardNewBLogListAdapter = DashBoardRecentViewProductListAdapter(recentTableEntityList, requireActivity() as Activity, "")
        // The bundle is read again outside a try, so bundleValue is taken only when the activity
        // carried the bundle; otherwise it keeps its initial value.
        val extra = requireActivity().intent.getBundleExtra("extra")
        bundle = extra
        if (extra != null) {
            bundleValue = extra.getString("iv_back")
        }
        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        } catch (e: java.lang.Exception) {
        }
        // Must run before the listeners below, because _applyCoupon, _relativeRedeemReward,
        // relateBack, _imageRemoveCoupon, relateHamburger and _btnCheckOut are dereferenced with
        // !! and throw if still null.
        _iniytViews(view)
        _applyCoupon!!.setOnClickListener {
        }
        _relativeRedeemReward!!.setOnClickListener {
        }
        // equals on a nullable String is null-safe, so a missing "iv_back" falls into the else
        // branch.
        if (bundleValue.equals("yes")) {
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.setText(R.string.cart)
        } else {
            try {
                // The stored "isBottom" preference is checked here, not the field computed above.
                // If the fragment has no arguments, the !! throws and the back arrow is left as it
                // was.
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
                    // If several active cart items exist, each one overwrites the title, so the
                    // last one wins.
                    if (itemBottom.item_type.contains("cart") && itemBottom.status == 1) {
                        _tootlbarHeading!!.text = itemBottom.item_name.toString()
                        relateBack!!.visibility = View.GONE
                        // A null menu_type passes the first test but fails the second, so both
                        // null and empty select the back arrow over the hamburger.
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
        // Drawers are closed before going back. If CustomerActivity.getInstance() returns null,
        // the !! throws when the user taps.
        relateBack!!.setOnClickListener {
            CustomerActivity.getInstance()!!._freelancerDrawerLayout.closeDrawers()
            CustomerActivity.getInstance()!!.onBackPressed()
        }
        // Removing the coupon calls deleteCart and then leaves the screen through the activity's
        // back handling.
        _imageRemoveCoupon!!.setOnClickListener {
            deleteCart()
            CustomerActivity.getInstance()!!.onBackPressed()
        }
        relateHamburger!!.setOnClickListener {
            CustomerActivity.getInstance()!!._freelancerMenuOpen()
        }
        _setButtonColor()
        _relativeFinalAmmountLayout = view.findViewById(R.id._relativeFinalAmmountLayout)
        // The fragment implements all five callback interfaces, so each field points to this and
        // the adapter's callbacks return here.
        customerCartPresenter = this
        deleteCouponAndReward = this
        customerCartItemDeletePresenter = this
        customerCartSetTotalFunction = this
        customerCartSetTaxPresenter = this
        adapterCartListing = CustomerCartListAdapter(java.util.ArrayList<CartTableEntity>(),
            requireActivity() as Activity, customerCartPresenter!!, customerCartItemDeletePresenter!!,
            customerCartSetTotalFunction!!, customerCartSetTaxPresenter!!, priceIncludeOrExclude!!,
            deleteCouponAndReward!!)
        // The second setLayoutManager replaces the first with an explicit vertical, non-reversed
        // layout. If the RecyclerView is missing, the adapter is never attached.
        if (_cartItemsRecyclerView != null) {
            _cartItemsRecyclerView!!.setLayoutManager(LinearLayoutManager((requireActivity() as Context)))
            _cartItemsRecyclerView!!.setLayoutManager(LinearLayoutManager((requireActivity() as Context), RecyclerView.VERTICAL, false))
            _cartItemsRecyclerView!!.isNestedScrollingEnabled = true
            _cartItemsRecyclerView!!.adapter = adapterCartListing
        }
        // Called after the adapter is attached to the RecyclerView.
        getDataFromCartTable()
        _btnCheckOut!!.setOnClickListener {
            // Constants.iv_back is set on every checkout tap before either branch runs, so it
            // changes even when only the dialog opens.
            Constants.iv_back = "yeseye"
            // TextUtils.isEmpty treats both null and an empty string as no stored email, which
            // opens the dialog instead of moving to the delivery address step.
            if (TextUtils.isEmpty(NewSharedPreference.getInstance().getString(Constants.EMAIL_ID))) {
                openDialog()
            } else {
                val bundle = Bundle()
                bundle.putString("extra", "Cart")
                val customerDeliveryAddressFragment = CustomerDeliveryAddressFragment()
                customerDeliveryAddressFragment.arguments = bundle
                // A drawer that fails to close does not block navigation, because that exception
                // is ignored.
                try {
                    CustomerActivity.getInstance()!!._freelancerDrawerLayout.closeDrawers()
                } catch (e: Exception) {
                }
                AppUtils.changeFragment(requireFragmentManager(), customerDeliveryAddressFragment, "customerDeliveryAddress")
            }
        }
        return view
    }

}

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

/**
 * Cart screen state holder; it implements its own presenter and callback interfaces, so the
 * presenter fields below can point back at this fragment.
 */
class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter, CustomerCartItemDeletePresenter,
        CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    /**
     * Cart rows as held in the Room cart table; an empty list is the state in which the empty-cart
     * layout applies.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var arrCartDataRecent: ArrayList<RecentTableEntity> = ArrayList()
    var _pointsAndReward = false
    var progressbar: ProgressBar? = null

    private var _tootlbarHeading: TextView? = null

    var customerCartPresenter: CustomerCartPresenter? = null
    var customerCartItemDeletePresenter: CustomerCartItemDeletePresenter? = null
    var customerCartSetTotalFunction: CustomerCartSetTotalFunction? = null
    var customerCartSetTaxPresenter: CustomerCartSetTaxPresenter? = null
    var deleteCouponAndReward: DeleteCouponAndReward? = null
    var adapterCartListing: CustomerCartListAdapter? = null

    /**
     * Per-item results of cart verification, kept apart from the stored cart rows in arrCartData.
     */
    var cartproductverify: ArrayList<VerifyCartItem> = ArrayList()

    var _totalAmount: Double? = 0.0
    var _cartTax: Double? = 0.0
    var _amsPriceDisplay: Double? = 0.0
    /**
     * Starts as "left" and "0" until settings are read, so amounts render with the defaults if
     * settings never arrive.
     */
    var currencyPostion: String = "left"
    var priceIncludeOrExclude: String = "0"
    private var isBottom: String = ""
    /**
     * Locale.ENGLISH pins the decimal and grouping separators, so formatted prices keep the same
     * separators whatever the device locale.
     */
    private val format = NumberFormat.getNumberInstance(Locale.ENGLISH)
    /**
     * Number of fraction digits for shown prices; the default of 0 shows whole amounts until a
     * setting replaces it.
     */
    var priceDecimalDigit: Int = 0

    var _couponSum: Double? = 0.0
    private var bundle: Bundle? = null
    private var bundleValue: String = ""
    private var wooCheckout: Boolean? = false
    /**
     * Non-null, unlike the other amount fields, so arithmetic on it needs no null check.
     */
    var _finalAmount: Double = 0.0
    /**
     * Starts as null rather than 0.0, so readers must handle the unset case before using it.
     */
    var _minusAmmount: Double? = null
    var _rewardSum: Double? = 0.0

    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false

    /**
     * lateinit: reading this before assignment throws UninitializedPropertyAccessException, as do
     * rewardResponse and dashboardResponseModel.
     */
    lateinit var settingResponse: List<SettingResponse>
    lateinit var rewardResponse: RewardRedeem
    /**
     * Reward limits are kept as strings and must be parsed before any comparison; null means
     * unset.
     */
    var maxPointsDiscount: String? = null
    var minPointsDiscount: String? = null
    var redeemPointsRedemption: String? = null
    var productMaxDiscount: String? = null

    var wcRewardEarnPointMessage: String? = null
    /**
     * Non-null, so the reward total reads as 0.0 until computed.
     */
    var _totalReward: Double = 0.0
    var wcRewardPointRounding: String? = null

    var lan: String? = null
    var first_: String? = null
    var first: String? = null
    var second: String? = null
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
    /**
     * Separate WebViews draw the toolbar and button backgrounds, so their visibility is managed
     * independently of the plain views.
     */
    var _toolbarwebview: WebView? = null
    var _relativecart: RelativeLayout? = null
    var _webviewButtonBackground: WebView? = null
    var _webviewButtonBackgroundCart: WebView? = null
    var _relativeCard: RelativeLayout? = null
    var _relativeFinalAmmountLayout: LinearLayout? = null
    var mFragment: Fragment? = null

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
    private var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    var _rewardBorderDisplay : RelativeLayout? = null
    private var _linearDivider : LinearLayout? = null
    private var relateHamburger : RelativeLayout? = null
    private var relateBack : RelativeLayout? = null
    var signInRelate : RelativeLayout? = null
    var _imageRemoveCoupon : ImageView? = null
    var _imageRemoveReward : ImageView? = null
    var rewardsAmount : TextView? = null
    var removeRewards : TextView? = null
    lateinit var dashboardResponseModel : List<DashboardResponseModel>

    private var viewModelUserDetails: CustomerUserDetailsViewModel? = null
    private var verifyCartItemViewModel: CustomerVerifyCartItemViewModel? = null

    private var baseStyle: BaseStyle? = null

}

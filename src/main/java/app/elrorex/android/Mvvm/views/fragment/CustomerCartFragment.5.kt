/*
 * Shows the shopper's cart screen and sends the shopper from it to sign-in or to one of two
 * checkout activities. The view-setup method binds every view field, sets label text from string
 * resources, wires reward removal and the sign-in row, and then may add one banner ad, chosen by
 * the selected store's monetization settings. The checkout handler saves the current final amount
 * to shared preferences before it navigates. Shared preferences carry state both ways: reward
 * values are cleared there, and guest status and navigation markers are read from or written to
 * them.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import app.elrorex.android.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * The cart fragment handles its own clicks as a View.OnClickListener. It also implements several
 * presenter interfaces, so other cart code can call back into it for item deletion, totals, tax
 * and coupon or reward removal.
 */
class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
        CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction,
        CustomerCartSetTaxPresenter, DeleteCouponAndReward {
    private var _cartItemsRecyclerView: RecyclerView? = null

    private var _textCategoryHeading: TextView? = null
    private var pagesdata: RecyclerView? = null
    private var _imageRemoveReward: ImageView? = null
    private var _rewardBorderDisplay: RelativeLayout? = null
    private var rewardsAmount: TextView? = null
    private var rewards_text: TextView? = null
    private var _discountAmount: TextView? = null
    private var _couponDiscountText: TextView? = null
    private var _couponDiscount: RelativeLayout? = null
    private var _removeDiscount: TextView? = null
    private var _imageRemoveCoupon: ImageView? = null
    private var cartRewardText: TextView? = null
    private var cartApplyCoupon: TextView? = null
    private var _linearEmptyCart: LinearLayout? = null
    private var _applyCoupon: RelativeLayout? = null
    private var _relativeRecentProduct: RelativeLayout? = null
    private var _relativeCartLIst: RelativeLayout? = null
    private var _nestedCartData: NestedScrollView? = null
    private var _relativeCartCheckout: CardView? = null
    private var textCartText: TextView? = null
    private var _textTotal: TextView? = null
    private var textSubTotal: TextView? = null
    private var _relativeCard: RelativeLayout? = null
    /**
     * Starts at 0.0 and is saved to preferences under the key "_finalAmount" each time the
     * checkout handler runs.
     */
    private var _finalAmount: Double = 0.0
    private var _toolbarwebview: WebView? = null
    private var _btnCheckOut: Button? = null
    private var poweredLin: RelativeLayout? = null
    private var relateBack: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var _textRewardPoint: TextView? = null
    private var _relativeRedeemReward: RelativeLayout? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _imageBack: ImageView? = null
    private var _imageHamburger: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var progressbar: ProgressBar? = null
    private var signInRelate: RelativeLayout? = null
    private var signInText: TextView? = null
    /**
     * These three nullable store flags pick the checkout branch. Each is compared with == true or
     * == false, so a null flag never matches the first two branches.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null
    /**
     * Set to 0.0 when the reward is removed, before the cart total is recalculated.
     */
    private var _rewardSum: Double? = null
    private var removeRewards: TextView? = null
    /**
     * When this is true the custom checkout activity opens. False or null opens the normal
     * checkout activity.
     */
    private var wooCheckout: Boolean? = null

    /**
     * Must run against the inflated layout before any other method uses these fields. Every lookup
     * below is force-unwrapped, so a layout missing one of these ids throws NullPointerException
     * here.
     */
    private fun _iniytViews(view: View) {
        removeRewards = view.findViewById(R.id.removeRewards)
        pagesdata = view.findViewById(R.id.pagesdata)
        _imageRemoveReward = view.findViewById(R.id._imageRemoveReward)
        _rewardBorderDisplay = view.findViewById(R.id._rewardBorderDisplay)
        rewardsAmount = view.findViewById(R.id.rewardsAmount)
        // Labels are set in code from string resources, so any text in the layout for these views
        // is replaced.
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
        // The checkout button is enabled and made clickable again each time views are bound.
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
        // Clicks on the sign-in row go to this fragment's own onClick.
        signInRelate!!.setOnClickListener(this)


        // Removing the reward writes empty strings to both reward preference keys, hides the
        // reward row and zeroes _rewardSum. It then recalculates the total, so the displayed total
        // no longer includes the reward.
        _imageRemoveReward!!.setOnClickListener {
            NewSharedPreference.getInstance()!!.putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.getInstance()!!.putString(Constants.rewardPointsToCalculate, "")
            _rewardBorderDisplay!!.visibility = View.GONE
            _rewardSum = 0.toDouble()
            _setCartTotal()
        }
        // Runs only after every view field above has been assigned.
        _checkCondition()

        // Any null in the settings chain, an empty ad list or a missing ad container throws inside
        // this block. The empty catch then drops the ad silently, and the screen still works
        // without it. requireView() also throws if the fragment's view is not set yet, which
        // leaves no ad.
        try {
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_toggle != null) {

                    // Only the value 1 shows an ad. Any other toggle value leaves both ad
                    // containers empty.
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_toggle == 1) {
                        // Only the first entry of cart_page_ads is used. The position match is
                        // case-sensitive, so "Top" matches neither branch and no ad is added.
                        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_ads!![0].ad_position.equals(
                                        "top",
                                        false
                                )
                        ) {
                            val adView = AdView(requireActivity())
                            adView.setAdSize(AdSize.BANNER)
                            adView.setAdUnitId(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.cart_page_ads!![0].ad_unit_id!!)
                            // The banner goes into the top container. The bottom branch below is
                            // identical except that it uses adViewBottom.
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

        // The amount is stored as a string, for example 12.5 becomes "12.5". A failure here is
        // ignored, so navigation still happens.
        try {
            NewSharedPreference.getInstance()!!.putString("_finalAmount", _finalAmount.toString())
        } catch (e: java.lang.Exception) {
        }

        // First branch: the login reminder is on, and both guest checkout and registration are
        // off.
        if (woocommerce_enable_checkout_login_reminder == true &&
                woocommerce_enable_guest_checkout == false &&
                woocommerce_enable_myaccount_registration == false){
            // When the IS_GUEST preference is false, the sign-in screen opens instead of checkout.
            if (!NewSharedPreference.getInstance()!!.getBoolean(Constants.IS_GUEST)) {
                try {
                    // These markers are written before sign-in opens, so the sign-in flow can tell
                    // it was reached from the cart.
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                    NewSharedPreference.getInstance()!!.putString(Constants.location, "cart")
                    NewSharedPreference.getInstance()!!.putString("from", "cart")
                    val myfragment: Fragment = CustomerSigninFragment()
                    val fm = fragmentManager
                    val fragmentTransaction: FragmentTransaction = fm!!.beginTransaction()
                    val count: Int = fm.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    // The cart is hidden and sign-in is added on top with a back-stack entry.
                    // Pressing back removes sign-in and shows the cart again. Any exception while
                    // building the transaction is swallowed, and the click then does nothing.
                    fragmentTransaction.hide(this@CustomerCartFragment)
                    fragmentTransaction.add(R.id.homeContainer, myfragment, "OpenBlog")
                    fragmentTransaction.commit()
                } catch (ignored: Exception) {
                }
            }else{
                // When IS_GUEST is true, checkout opens directly. wooCheckout picks which of the
                // two activities starts.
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
            // Second branch: the reminder is off, and both guest checkout and registration are
            // off. Here a false IS_GUEST only shows a short toast, with no navigation.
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
            // Covers every remaining combination, including any null flag, and opens checkout
            // without checking IS_GUEST.
            if (wooCheckout == true) {
                startActivity(Intent(requireActivity(),CustomerCustomCheckout::class.java))
            }else{
                startActivity(Intent(requireActivity(),CustomerNormalCheckout::class.java))
            }
        }
    }
}

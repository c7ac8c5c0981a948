/*
 * Shows the customer's shopping cart and keeps its coupon, reward and checkout rows in step with
 * values kept in NewSharedPreference. Each onResume reloads the cart rows into arrCartData, reads
 * the language code and the stored coupon and reward amounts into _couponSum and _rewardSum,
 * formats them by currencyPostion, and shows or hides the matching rows. If the cart has rows,
 * their ids and quantities are then sent to CustomerVerifyCartItemViewModel, and a non-null reply
 * hides the progress bar and enables checkout. Deleting a cart item clears the stored coupon and
 * reward values and reloads the totals.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerVerifyCartItemViewModel
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.NumberFormat

class CustomerCartFragment : Fragment(), View.OnClickListener,
    CustomerCartPresenter,
    CustomerCartItemDeletePresenter,
    CustomerCartSetTotalFunction,
    CustomerCartSetTaxPresenter,
    DeleteCouponAndReward {


    private lateinit var verifyCartItemViewModel: CustomerVerifyCartItemViewModel
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel


    /**
     * Views and numbers below are nullable and are read with !!, so each is expected to be set
     * before onResume or the callbacks use it.
     */
    private var _textRewardPoint: TextView? = null
    private var _relativeRedeemReward: RelativeLayout? = null
    private var _relativeCard: RelativeLayout? = null

    private var progressbar: ProgressBar? = null

    /**
     * Cart total minus the coupon sum, e.g. a total of 50.0 and a coupon of 5.0 give 45.0; it
     * stays null while _totalAmount is null.
     */
    private var _minusAmmount:Double? = null

    private var rewardsAmount: TextView? = null

    private var _btnCheckOut: Button? = null

    private var lan: String? = null
    private var first_: String? = null
    private var second_: String? = null

    private var wcRewardEarnPointMessage: String? = null

    /**
     * Cart rows loaded by getDataFromCartTable; both the reward rows in onResume and the verify
     * request read this list.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    private var _totalAmount: Double? = null
    /**
     * Matched against "left", "right", "right_space" and "left_space"; any other value is
     * formatted the same way as "left".
     */
    private var currencyPostion: String = ""
    /**
     * Uses the device's default locale, so grouping and decimal marks follow it, e.g. 1234.5
     * becomes "1,234.5" in a US locale.
     */
    private val format: NumberFormat = NumberFormat.getInstance()
    private var _couponDiscount: RelativeLayout? = null
    private var _rewardBorderDisplay: RelativeLayout? = null
    private var _couponSum: Double? = null
    private var _rewardSum: Double? = null
    private var _discountAmount: TextView? = null
    /**
     * When true and no reward discount is applied, onResume shows the reward text and card for a
     * non-empty cart.
     */
    private var _pointsAndReward = false
    /**
     * Guards observeVerifyCartItem so its LiveData observers are registered once, even though the
     * method runs on every onResume with items in the cart.
     */
    private var verifyObserversAdded = false

    companion object {
        /**
         * Lives in the companion object, so one value is shared by every instance of this
         * fragment.
         */
        private var context: Context? = null
    }

    /**
     * Rounds the point total to a whole number, e.g. 12.6 becomes "13", and puts it into the
     * earn-points message. The message is first turned into plain text, then {points} and
     * {points_label} are replaced with bold black markup, and the result is parsed again as HTML.
     * Any exception leaves the current text unchanged.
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
     * Runs after a cart item is removed: the stored reward discount, reward points, coupon and
     * coupon sum are cleared and both sums are set to 0.0 before the cart and its total are
     * rebuilt, so no discount carries over to the changed cart.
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
     * If applying the language throws, the stack trace is printed and the views are set up again
     * through _iniytViews.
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
     * The cart is reloaded first so that arrCartData is current for the reward check and the
     * verify request that follow.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code such as "en-US" gives first_ "en" and second_ "US"; a code with no dash
            // throws on parts[1], and first_ then takes the whole code.
            val parts = lan!!.split("-")
            first_ = parts[0]
            second_ = parts[1]
        } catch (e: Exception) {
            first_ = lan
        }
        applyLanguage(context as Activity, lan!!)
        try {
            try {
                // A missing or non-numeric stored value falls back to 0.0, which hides the coupon
                // rows below.
                _couponSum = NewSharedPreference.getInstance().getString(Constants.COUPON_SUM).toDouble()
            } catch (e: Exception) {
                _couponSum = 0.0
            }
            try {
                _rewardSum = NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).toDouble()
            } catch (e: Exception) {
                _rewardSum = 0.0
            }
            if (_couponSum == 0.0) {
                _couponDiscount!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt)!!.visibility = View.GONE
                _setCartTotal()
            } else {
                try {
                    Log.e("_couponSum", _couponSum.toString())
                    _minusAmmount = _totalAmount?.minus(_couponSum!!)
                    _discountAmount!!.text = _minusAmmount.toString()
                    // With symbol "$" and a coupon of 5.0 the text is "-$5" for left, "-5$" for
                    // right, "-5 $" for right_space and "-$ 5" for left_space.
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

            // The reward row uses the same currency layout as the coupon row; a zero reward hides
            // it and decides whether the redeem options are shown.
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
                        // The redeem row is shown only when the stored IS_GUEST flag is true; the
                        // text and card are shown for any non-empty cart.
                        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            _relativeRedeemReward!!.visibility = View.VISIBLE
                        }
                        _textRewardPoint!!.visibility = View.VISIBLE
                        _relativeCard!!.visibility = View.VISIBLE
                    }
                } else {
                    // INVISIBLE keeps the space of the redeem row and card in the layout, while
                    // GONE removes the reward text completely.
                    _relativeRedeemReward!!.visibility = View.INVISIBLE
                    _textRewardPoint!!.visibility = View.GONE
                    _relativeCard!!.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
        }
        // The verify request is sent only when the cart has rows.
        if (arrCartData.size > 0) {
            observeVerifyCartItem()
        }
    }

    /**
     * Asks the view model for the "profile" details and copies email, id, first and last name into
     * NewSharedPreference. The reward balance is written in its own try, so an exception there is
     * only printed. Each call adds another observer tied to the activity's lifecycle.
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
     * Only a tap on relateText is handled. It stores "cart" as the location and origin and sets
     * "isBottom" to "1", then adds CustomerSigninFragment to homeContainer with the tag "OpenBlog"
     * on the back stack, so Back returns to the cart.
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
                transaction.hide(CustomerCartFragment())
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds a body such as {"line_items":[{"product_id":"12","variation_id":"34","quantity":2}]}
     * from arrCartData and sends it through verifyCartItem. Any exception ends the method without
     * a request or new observers.
     */
    fun observeVerifyCartItem() {
        try {
            val lineItems = JsonArray()
            var lineItem = JsonObject()
            val requestBody = JsonObject()
            for (cartItem in arrCartData) {
                // Variations are sent with their parent product id
                if (cartItem.productParent_id != "0" && cartItem.productParent_id != "null") {
                    lineItem.addProperty("product_id", cartItem.productParent_id)
                    lineItem.addProperty("variation_id", cartItem.productID)
                } else {
                    lineItem.addProperty("product_id", cartItem.productID)
                }
                lineItem.addProperty("quantity", cartItem.productQuantity)
                lineItems.add(lineItem)
                // A new object is started for each item, so the entries already added to lineItems
                // are not changed by the next item.
                lineItem = JsonObject()
            }
            requestBody.add("line_items", lineItems)
            Log.e("final objcet ", requestBody.toString())
            verifyCartItemViewModel.verifyCartItem(requestBody)
            if (!verifyObserversAdded) {
                verifyObserversAdded = true
                // Observers use this fragment's lifecycle; loading and error values are observed
                // but not acted on.
                verifyCartItemViewModel.loading.observe(this) { }
                verifyCartItemViewModel.error.observe(this) { }
                verifyCartItemViewModel.verifyCartResponse.observe(this) { item ->
                    if (item != null) {
                        // Only a non-null response ends the wait; a null value leaves the progress
                        // bar showing and checkout as it was.
                        progressbar!!.visibility = View.GONE
                        _btnCheckOut!!.isEnabled = true
                        _btnCheckOut!!.isClickable = true
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


}

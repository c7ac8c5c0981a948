/*
 * Prepares the customer cart screen. _checkCondition uses Gson to read settings and reward JSON
 * stored in NewSharedPreference, and it reads the selected store's plugins and account settings
 * into fields that drive price formatting, the points-and-rewards flag and the sign-in prompt.
 * getDataFromCartTable loads cart rows from the Room database off the main thread and hands them
 * to handleCartList through a Handler. Each settings block sits in its own try/catch, so a failed
 * parse leaves only that block's fields at their defaults and the later blocks still run. Prices
 * formatted with format before _checkCondition runs keep NumberFormat's default fraction digits.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AccountSetttings
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat

class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
    CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter,
    DeleteCouponAndReward {

    /**
     * Starts empty. It is only logged at the end of _checkCondition.
     */
    private var arrCartData = ArrayList<CartTableEntity>()

    /**
     * These three flags stay null until a matching account setting with a String value is found. A
     * null flag means no branch of the sign-in decision matches.
     */
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var signInRelate: RelativeLayout? = null

    /**
     * Reward settings are copied as text from the stored RewardRedeem JSON. All of them stay null
     * if that JSON is missing or fails to parse.
     */
    private var redeemPointsRedemption: String? = null
    private var maxPointsDiscount: String? = null
    private var minPointsDiscount: String? = null
    private var productMaxDiscount: String? = null
    private var wcRewardPointRounding: String? = null
    private var wcRewardEarnPointMessage: String? = null

    // points rewards
    private var _pointsAndReward = false
    /**
     * Stays 0 when the decimals setting is absent or not an integer, which makes format show whole
     * numbers.
     */
    private var priceDecimalDigit = 0
    private var poweredLin: RelativeLayout? = null
    private var priceIncludeOrExclude: String? = null
    private var currencyPostion: String? = null

    /**
     * Left and right parts of the earn-points ratio, for example "1:10" gives first "1" and second
     * "10".
     */
    private var first: String? = null
    private var second: String? = null
    /**
     * Uses the device's default locale. Its fraction-digit limits are set in _checkCondition.
     */
    private val format: NumberFormat = NumberFormat.getInstance()
    /**
     * Becomes true only when the selected store lists the checkout-field-editor plugin. Nothing
     * here sets it back to false.
     */
    private var wooCheckout: Boolean? = false

    // Reads the stored settings, reward and store data, applies them to the cart screen
    // and decides whether the sign-in prompt is shown.
    private fun _checkCondition() {
        // The list is replaced first, so a null or unparsable JSON string (fromJson returns null,
        // then toList throws) leaves it empty rather than holding old settings.
        try {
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
            // A ratio without a colon makes separated[1] throw after first is already set, and the
            // catch keeps second unchanged.
            val separated = earnPointRatio.split(":")
            first = separated[0]
            second = separated[1]
        } catch (e: Exception) {
        }

        try {
            // The match is by display name, and once the flag is true a later non-matching plugin
            // does not clear it.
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
            // When the same id appears more than once, the last entry wins, and the two loops
            // below work the same way.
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
                    // A value such as "2" becomes 2. A non-numeric value throws, and the catch
                    // keeps the previous digit count.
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

        // Minimum and maximum are equal, so every price shows exactly that many decimals. With 2,
        // 1234.5 prints as 1,234.50 in an English locale; with 0, 1234.56 prints as 1,235.
        format.minimumFractionDigits = priceDecimalDigit
        format.maximumFractionDigits = priceDecimalDigit

        try {
            // A plugin whose plugin path is null throws at !! and ends the scan, but an earlier
            // match keeps wooCheckout true.
            for (plugin in NewSharedPreference.getInstance().selectedNewStore?.active_plugins!!) {
                if (plugin.plugin!! == "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php") {
                    wooCheckout = true
                }
            }
        } catch (e: Exception) {
        }

        try {
            // Each flag becomes true only for the exact text "yes". Any other String makes it
            // false, and a non-String value leaves it null. A missing store or account list throws
            // and leaves all three null.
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

        // Across the eight combinations below, the prompt is visible only when the login reminder
        // is on and the stored IS_GUEST flag is false. Whenever IS_GUEST is true, the prompt is
        // hidden and getUserDetails runs. If any flag is null, no branch matches and signInRelate
        // is left as it was.
        if (woocommerce_enable_checkout_login_reminder == true &&
            woocommerce_enable_guest_checkout == true &&
            woocommerce_enable_myaccount_registration == true
        ) {
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                // signInRelate must be assigned before _checkCondition runs, because these
                // branches dereference it outside any try.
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
                // Only this branch wraps the hide-and-fetch in a try, so a failure here is
                // swallowed instead of leaving _checkCondition.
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

    private fun getDataFromCartTable() {
        // A Handler created with no arguments binds to the calling thread's Looper. This method
        // therefore needs a thread with a Looper, such as the main thread, and handleCartList runs
        // on that thread.
        val mHandler: Handler = Handler()
        // requireActivity throws if the fragment is not attached to an activity.
        val db = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable {
            // If the database or DAO is null, the callable returns null, which RxJava 2's
            // fromCallable turns into an error, so handleCartList is not called.
            db?.roomDao()?.products
        }
            .doOnNext { x -> mHandler.post { handleCartList(x) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

}

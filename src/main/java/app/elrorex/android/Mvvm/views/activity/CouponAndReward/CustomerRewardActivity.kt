/*
 * Shows the customer's reward-point balance, lets them pick points to redeem against the cart
 * total, and sends that choice through a view model, or shows a discount that is already applied.
 * onCreate starts an asynchronous cart read, wires the views, parses the total from the launching
 * intent, reads store settings and reward rules from shared preferences, then applies theme
 * colours and fills the balance area. When partial redemption is "no", partialRedemption fills and
 * locks the points field, and the cart read runs it again once quantities arrive. A successful
 * response stores the discount and the points used, which the next launch reads to show the
 * applied state.
 */
package app.elrorex.android.Mvvm.views.activity.CouponAndReward

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.elrorex.android.Mvvm.model.request.RedeemRewards.ArrayData
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerRewardsRedeemViewModel
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_customer_reward.*

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlin.math.ceil

/**
 * All state lives in the fields below, and onCreate fills it in a fixed order. The underscored
 * view names come from the synthetic import of activity_customer_reward. Each currency-position
 * branch in the class handles four values, and any other value leaves the target text as it was.
 */
class CustomerRewardActivity : AppCompatActivity() {


    /**
     * Theme style of the selected store, set in _setUiColor and read by its toolbar, icon, font
     * and button steps.
     */
    var baseStyle: BaseStyle? = null
    /**
     * Progress dialog made non-cancelable in _initView, shown when a redeem request starts and
     * hidden when the response observer runs.
     */
    var mprogress: Progress? = null
    /**
     * Store settings parsed from the JSON array saved under "responseSettingData". Both
     * _getValueFromSetting and _setUiColor assign it before reading it, as the lateinit requires.
     */
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Fraction digits for prices. It is applied to format as both minimum and maximum, so 2 turns
     * 3.0 into "3.00".
     */
    var priceDecimalDigit: Int = 0
    /**
     * One of "left", "right", "left_space" or "right_space", telling where
     * Constants.currencySymbol goes around a formatted amount. It stays "left" when the setting is
     * missing.
     */
    var currencyPostion = "left"

    /**
     * Left side of the ratio text split at ":". Across the class, points times second divided by
     * first gives money, and money times first divided by second gives points, so "100:1" makes
     * 250 points worth 2.5.
     */
    var first: String? = null
    /**
     * Right side of the same ratio. It stays null when the ratio has no ":", because list[1] then
     * throws before it is assigned.
     */
    var second: String? = null
    /**
     * Cart cap read from the reward config as text. partialRedemption compares it with "0" as a
     * string and then parses it with toInt, so a decimal value throws there and the inner catch
     * ends that pass.
     */
    var maxPointsDiscount: String? = null
    /**
     * Cart minimum from the reward config, turned into points with first and second. For example,
     * 5 at "100:1" needs 500 points.
     */
    var minPointsDiscount: String? = null
    /**
     * Partial-redemption flag from the reward config. Only the exact text "no" selects the locked
     * path through partialRedemption; any other value leaves the points field for the user to
     * fill.
     */
    var redeemPointsRedemption: String? = null
    /**
     * Raw ratio text, split at ":" into first and second.
     */
    var rewardRatio: String? = null
    /**
     * Cart total from the launching intent with the currency symbol and thousands commas removed,
     * so "1,234.50" becomes "1234.50". It stays null when the extra is missing.
     */
    private var total: String? = null
    /**
     * Per-unit product cap from the reward config. partialRedemption multiplies it by quantity, so
     * 50 with 3 items gives a product limit of 150 points.
     */
    var productMaxDiscount: String? = null

    /**
     * Same view as _textpoints, looked up in _initView. The over-balance message reads the
     * displayed balance from it.
     */
    var points: TextView? = null
    var applied: LinearLayout? = null
    var arrayRequest: ArrayList<ArrayData> = ArrayList()

    /**
     * Sum of productQuantity over arrCartData. It is recomputed from zero when the cart read
     * finishes, so lines of 2 and 3 give 5.
     */
    private var quantity = 0
    /**
     * Copies of the cart rows, filled on the main thread by the task posted in
     * getDataFromCartTable. They are sent as line_items in a redeem request.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    /**
     * Created in onCreate right after _initView. It is read only when the apply button's click
     * reaches observeLoadRedeemData, after onCreate has finished.
     */
    private lateinit var viewModel: CustomerRewardsRedeemViewModel

    /**
     * English number format, so grouping uses commas and the decimal separator is a dot whatever
     * the device locale. With 2 digits, 1234.5 prints "1,234.50".
     */
    private val format: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

    /**
     * The order of steps matters: listeners are registered before any code writes the points
     * field, the total is parsed before _getValueFromSetting passes it to partialRedemption, and
     * _setUiColor runs last so the applied-discount state can replace the balance display.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_reward)
        // The cart is loaded on the io scheduler and copied into arrCartData through a posted
        // main-thread task. Because of that, arrCartData can still be empty when the quantity loop
        // below runs; the posted task sums quantity again and refills the locked field.
        getDataFromCartTable()
        // Registers the text watcher before partialRedemption can call setText, so every
        // programmatic write to the points field also runs the watcher.
        _initView()

        // ViewModelProviders returns the same view model for this activity across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(CustomerRewardsRedeemViewModel::class.java)
        try {
            // The amount arrives as display text in the "extra" bundle. If the bundle or the
            // "Amount" key is missing, !! throws, the empty catch swallows it, and total stays
            // null.
            val bundle = intent.getBundleExtra("extra")
            total = bundle!!.getString("Amount")!!
                .replace(Constants.currencySymbol, "")
                .replace(",", "")
            Log.e("Total_amount", "" + total)
        } catch (e: Exception) {
        }

        for (element in arrCartData) {
            quantity += element.productQuantity.toInt()
        }
        // Reads settings and reward rules and, when partial redemption is "no", runs
        // partialRedemption with whatever quantity is known at this point.
        _getValueFromSetting()
        // Runs after the reward fields are set, so its applied-state branch can hide the input
        // views that _getValueFromSetting may have filled.
        _setUiColor()
    }

    /**
     * Each setting lookup has its own try, so a bad decimals value does not stop the currency
     * position from being read. The outer try ends the method early on failures outside those
     * blocks. One such failure is a null total passed on with !!, which also skips the minimum
     * label.
     */
    private fun _getValueFromSetting() {
        try {
            settingResponse = ArrayList()
            val setting = NewSharedPreference.getInstance().getString("responseSettingData")
            // A missing saved value makes Gson return null, and toList then throws, so the outer
            // catch returns before the reward config is read.
            settingResponse = Gson().fromJson(setting, Array<SettingResponse>::class.java).toList()
            try {
                for (i in settingResponse.indices) {
                    // The loop does not stop at a match, so if an id appears more than once, the
                    // last value wins.
                    if (settingResponse[i].id == "woocommerce_currency_pos") {
                        currencyPostion = settingResponse[i].value.toString()
                    }
                }
            } catch (e: Exception) {

            }

            try {
                for (i in settingResponse.indices) {
                    if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                        // A non-numeric value makes toInt throw. The catch then leaves format at
                        // its earlier settings, which by default are 0 to 3 fraction digits.
                        priceDecimalDigit = (settingResponse[i].value.toString().toInt())
                        format.minimumFractionDigits = priceDecimalDigit
                        format.maximumFractionDigits = priceDecimalDigit
                    }
                }
            } catch (e: Exception) {

            }


            try {
                // The reward config is a JSON object cached under "CustomerRewardRedeemModel". If
                // nothing is cached, Gson returns null, the first field access throws, and the
                // catch leaves every reward field null.
                val response =
                    NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel")
                val customerRewardModel =
                    Gson().fromJson(response, RewardRedeem::class.java)
                rewardRatio = customerRewardModel.wc_points_rewards_redeem_points_ratio.toString()
                redeemPointsRedemption =
                    customerRewardModel.wc_points_rewards_partial_redemption_enabled.toString()
                maxPointsDiscount =
                    customerRewardModel.wc_points_rewards_cart_max_discount.toString()
                minPointsDiscount =
                    customerRewardModel.wc_points_rewards_cart_min_discount.toString()
                productMaxDiscount =
                    customerRewardModel.wc_points_rewards_max_discount.toString()
                // "100:1" gives first "100" and second "1". A ratio without ":" sets first and
                // then throws on list[1], so second stays null.
                val list = rewardRatio!!.split(":")
                first = list[0]
                second = list[1]

            } catch (e: Exception) {
            }

            // With partial redemption "no", the points field is filled and locked. Otherwise only
            // a balance stored as the exact text "0" disables the field and the apply button.
            if (redeemPointsRedemption == "no") {
                partialRedemption(total!!.toDouble(), quantity)

            } else {
                if (NewSharedPreference.getInstance()
                        .getString(Constants.rewardPoints) == "0"
                ) {
                    _pointsEditext!!.hint = getString(R.string.zero_points_message)
                    _pointsEditext!!.isEnabled = false
                    _applyRedeemButton!!.isEnabled = false
                }


            }
            // minPointsDiscount.toString() is empty only for an empty string. A null field becomes
            // "null" and takes the else branch.
            if (minPointsDiscount.toString().isEmpty()) {
                _minimum.visibility = View.GONE
            } else {

                // Minimum in points = cart minimum * first / second, so 5 * 100 / 1 = 500.0. Any
                // parse failure shows 0.0 instead. The Double is appended as is, so the label ends
                // in "500.0".
                val minimumPoints: Double = try {
                    minPointsDiscount.toString()
                        .toDouble() * first.toString()
                        .toDouble() / second.toString().toDouble()
                } catch (e: Exception) {
                    0.0
                }

                DecimalFormat("#.#")
                    .setRoundingMode(RoundingMode.CEILING)
                _minimum.visibility = View.VISIBLE
                _minimum.text = getString(R.string.minimum_pointsto_redeem) + " " + minimumPoints

            }

        } catch (e: Exception) {

        }
    }


    /**
     * Chooses how many points to redeem when partial redemption is off, writes them into a
     * disabled points field, shows the worth row and hides the error. Nested comparisons pick one
     * of four candidates: the cart cap, the balance, the total converted to points, or the
     * per-unit cap times quantity. A cap counts only when its text sorts after "0". Failures
     * inside the caps block stop at the inner catch. Failures in the entry test fall to the outer
     * catch, which redeems the whole balance.
     */
    fun partialRedemption(total: Double, quantity: Int) {

        // Balance as stored text. The comparisons below parse it with toInt, so a value such as
        // "250.5" throws in the entry test and sends control to the outer catch.
        val rewardPoints = NewSharedPreference.getInstance().getString(Constants.rewardPoints)

        // Entry test: the balance must be at least the cart minimum in points, so 600 >= 5 * 100 /
        // 1 = 500 passes. If minPointsDiscount, first or second is null, !! throws, and the catch
        // at the end fills the field with the full balance.
        try {

            // Partial Redeem==>> No condition
            // Always Redeem the customer all points
            if (rewardPoints!!.toInt() >= minPointsDiscount!!.toDouble() * first!!.toDouble() / second!!.toDouble()) {
                // Exceptions from here on, such as toInt on a decimal cap, stop at the catch below
                // and leave the field as it was. They do not reach the full-balance fallback.
                try {
                    // The per-unit cap counts only when its text sorts after "0" character by
                    // character, so "5" and "10" pass but "0" and "" do not.
                    if (productMaxDiscount
                            .toString() > "0"
                    ) {
                        // The cart cap is tested the same way, by text order against "0".
                        if (maxPointsDiscount
                                .toString() > "0"
                        ) {
                            // The balance is strictly above the cart cap, so the cap is the
                            // candidate here. With equal values the else branch uses the balance,
                            // which is the same count.
                            if (rewardPoints.toInt() > maxPointsDiscount!!.toInt()) {
                                // total.toInt() drops the fraction, so a total of 19.99 compares
                                // as 19.
                                if (total.toInt() >= maxPointsDiscount!!.toInt()) {
                                    // Product limit = per-unit cap * quantity, so 50 * 3 = 150. If
                                    // that covers the cart cap, the cap goes in the field;
                                    // otherwise the product limit does.
                                    if (productMaxDiscount!!.toInt() * quantity >= maxPointsDiscount!!.toInt()) {
                                        // setText runs the text watcher first, which writes an
                                        // unrounded worth. The lines below then overwrite
                                        // _worthAmount with the rounded-up value, so the rounded
                                        // one stays on screen.
                                        _pointsEditext!!.setText(maxPointsDiscount.toString())
                                        _pointsEditext!!.isEnabled = false
                                        _applied!!.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        // Worth = ceil(points * second / first), so 250 at "100:1"
                                        // gives ceil(2.5) = 3.0. format prints it with the store's
                                        // decimal digits, such as "3.00".
                                        val worth =
                                            ceil(maxPointsDiscount.toString()
                                                .toDouble() * second.toString()
                                                .toDouble() / first.toString().toDouble()).toString()


                                        // Only these four positions write the text. Any other
                                        // setting leaves _worthAmount as the watcher set it.
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(worth.toDouble())
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() + " " +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " +
                                                        format.format(worth.toDouble())
                                        }

                                    } else {
                                        // The product limit is below the cart cap, so points =
                                        // per-unit cap * quantity, such as 50 * 2 = 100. With
                                        // quantity 0, as before the cart task posts, this writes
                                        // "0".
                                        val setMaximumFinalAmount =
                                            productMaxDiscount!!.toInt() * quantity
                                        _pointsEditext!!.setText(setMaximumFinalAmount.toString())
                                        _pointsEditext!!.isEnabled = false
                                        _applied!!.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        val worth =
                                            ceil(setMaximumFinalAmount.toString()
                                                .toDouble() * second.toString()
                                                .toDouble() / first.toString().toDouble()).toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(worth.toDouble())
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() + " " +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(worth.toDouble())
                                        }
                                    }

                                } else {
                                    // The total's whole part is below the cart cap. The total
                                    // converted to points is used if the product limit reaches the
                                    // total; otherwise the product limit is used.
                                    if (productMaxDiscount!!.toInt() * quantity >= total.toInt()) {
                                        // Points needed to cover the whole total = total / (second
                                        // / first). A total of 20.0 at "100:1" gives 20 / 0.01 =
                                        // 2000.0, rounded up to the whole number 2000 for the field.
                                        val pointsToRedeem =
                                            ceil(total / (second.toString()
                                                .toDouble() / first.toString().toDouble())).toInt()
                                        _pointsEditext!!.setText(pointsToRedeem.toString())
                                        _pointsEditext!!.isEnabled = false
                                        _applied!!.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        // Here the worth is ceil(total * second / first), so a
                                        // total of 20.0 at "100:1" shows ceil(0.2) = 1.0.
                                        val worth =
                                            ceil(total.toString()
                                                .toDouble() * second.toString()
                                                .toDouble() / first.toString().toDouble()).toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(worth.toDouble())
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() + " " +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(worth.toDouble())
                                        }

                                    } else {
                                        val setMaximumFinalAmount =
                                            productMaxDiscount!!.toInt() * quantity
                                        _pointsEditext!!.setText(setMaximumFinalAmount.toString())
                                        _pointsEditext!!.isEnabled = false
                                        _applied!!.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        val worth =
                                            ceil(setMaximumFinalAmount.toString()
                                                .toDouble() * second.toString()
                                                .toDouble() / first.toString().toDouble()).toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(worth.toDouble())
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() + " " +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(worth.toDouble())
                                        }
                                    }
                                }

                            } else {
                                // The balance is at or below the cart cap, so the balance is the
                                // candidate. It is checked against the total's whole part, then
                                // against the product limit.
                                if (total.toInt() >= rewardPoints.toInt()) {
                                    if (productMaxDiscount!!.toInt() * quantity >= rewardPoints.toInt()) {
                                        // The stored balance text is written unchanged, and its
                                        // rounded-up worth is computed from the same text.
                                        _pointsEditext!!.setText(rewardPoints)
                                        _pointsEditext!!.isEnabled = false
                                        _applied!!.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        val worth =
                                            ceil(rewardPoints.toString()
                                                .toDouble() * second.toString()
                                                .toDouble() / first.toString().toDouble()).toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(worth.toDouble())
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() + " " +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(worth.toDouble())
                                        }
                                    } else {
                                        val setMaximumFinalAmount =
                                            productMaxDiscount!!.toInt() * quantity
                                        _pointsEditext!!.setText(setMaximumFinalAmount.toString())
                                        _pointsEditext!!.isEnabled = false
                                        _applied!!.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        val worth =
                                            ceil(setMaximumFinalAmount.toString()
                                                .toDouble() * second.toString()
                                                .toDouble() / first.toString().toDouble()).toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(worth.toDouble())
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() + " " +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(worth.toDouble())
                                        }
                                    }

                                } else {
                                    // The total is below the balance, so the choice is the same
                                    // total-or-product-limit choice as in the capped branch above.
                                    if (productMaxDiscount!!.toInt() * quantity >= total.toInt()) {
                                        val pointsToRedeem =
                                            ceil(total / (second.toString()
                                                .toDouble() / first.toString().toDouble())).toInt()
                                        _pointsEditext!!.setText(pointsToRedeem.toString())
                                        _pointsEditext!!.isEnabled = false
                                        _applied!!.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        val worth =
                                            ceil(total.toString()
                                                .toDouble() * second.toString()
                                                .toDouble() / first.toString().toDouble()).toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(worth.toDouble())
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() + " " +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " +
                                                        format.format(worth.toDouble())
                                        }
                                    } else {
                                        val setMaximumFinalAmount =
                                            productMaxDiscount!!.toInt() * quantity
                                        _pointsEditext!!.setText(setMaximumFinalAmount.toString())
                                        _pointsEditext!!.isEnabled = false
                                        _applied!!.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        val worth =
                                            ceil(setMaximumFinalAmount.toString()
                                                .toDouble() * second.toString()
                                                .toDouble() / first.toString().toDouble()).toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(worth.toDouble())
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(worth.toDouble()).toString() + " " +
                                                        Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(worth.toDouble())
                                        }
                                    }

                                }
                            }
                        } else {
                            // No cart cap applies. Only the balance, the total and the product
                            // limit are compared, in the same order as the branch above.
                            if (total.toInt() >= rewardPoints.toInt()) {
                                if (productMaxDiscount!!.toInt() * quantity >= rewardPoints.toInt()) {
                                    _pointsEditext!!.setText(rewardPoints)
                                    _pointsEditext!!.isEnabled = false
                                    _applied!!.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    val worth =
                                        ceil(rewardPoints.toString()
                                            .toDouble() * second.toString()
                                            .toDouble() / first.toString().toDouble()).toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(worth.toDouble())
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() + " " +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(worth.toDouble())
                                    }
                                } else {
                                    val setMaximumFinalAmount =
                                        productMaxDiscount!!.toInt() * quantity
                                    _pointsEditext!!.setText(setMaximumFinalAmount.toString())
                                    _pointsEditext!!.isEnabled = false
                                    _applied!!.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    val worth =
                                        ceil(setMaximumFinalAmount.toString()
                                            .toDouble() * second.toString()
                                            .toDouble() / first.toString().toDouble()).toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(worth.toDouble())
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() + " " +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(worth.toDouble())
                                    }
                                }

                            } else {
                                // The total's whole part is below the balance. The total converted
                                // to points is used when the product limit reaches the total.
                                if (productMaxDiscount!!.toInt() * quantity >= total.toInt()) {
                                    val pointsToRedeem =
                                        ceil(total / (second.toString()
                                            .toDouble() / first.toString().toDouble())).toInt()
                                    _pointsEditext!!.setText(pointsToRedeem.toString())
                                    _pointsEditext!!.isEnabled = false
                                    _applied!!.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    val worth =
                                        ceil(total.toString()
                                            .toDouble() * second.toString()
                                            .toDouble() / first.toString().toDouble()).toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(worth.toDouble())
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() + " " +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(worth.toDouble())
                                    }
                                } else {
                                    // setMaximumFinalAmount gives both the field and the worth
                                    // here.
                                    val setMaximumFinalAmount =
                                        productMaxDiscount!!.toInt() * quantity
                                    _pointsEditext!!.setText(setMaximumFinalAmount.toString())
                                    _pointsEditext!!.isEnabled = false
                                    _applied!!.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    val worth =
                                        ceil(setMaximumFinalAmount.toString()
                                            .toDouble() * second.toString()
                                            .toDouble() / first.toString().toDouble()).toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(worth.toDouble())
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() + " " +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(worth.toDouble())
                                    }
                                }

                            }


                        }

                    } else {
                        // No product cap applies, so the product-limit checks drop out and only
                        // the cart cap, the balance and the total decide the count.
                        if (maxPointsDiscount!!
                                .toString() > "0"
                        ) {
                            // The balance is at or above the cart cap. This test uses >=, where
                            // the product-cap branch uses >.
                            if (rewardPoints.toInt() >= maxPointsDiscount!!.toInt()) {
                                if (total.toInt() >= maxPointsDiscount!!.toInt()) {
                                    // The field shows the cart cap, which the worth below also
                                    // uses.
                                    _pointsEditext!!.setText(maxPointsDiscount.toString())
                                    _pointsEditext!!.isEnabled = false
                                    _applied!!.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    val worth =
                                        ceil(maxPointsDiscount.toString()
                                            .toDouble() * second.toString()
                                            .toDouble() / first.toString().toDouble()).toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(worth.toDouble())
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() + " " +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(worth.toDouble())
                                    }
                                } else {
                                    second!!.toDouble()
                                    first!!.toDouble()
                                    // The total's whole part is below the cart cap. The field gets
                                    // the full balance text, while the worth below is computed
                                    // from the total, so 20.0 at "100:1" shows 1.0.
                                    _pointsEditext!!.setText(rewardPoints)
                                    _pointsEditext!!.isEnabled = false
                                    _applied!!.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    val worth =
                                        ceil(total.toString()
                                            .toDouble() * second.toString()
                                            .toDouble() / first.toString().toDouble()).toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(worth.toDouble())
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() + " " +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(worth.toDouble())
                                    }
                                }

                            } else {
                                // The balance is below the cart cap. The balance is used when the
                                // total's whole part is at least the balance; otherwise the total
                                // converted to points is used.
                                if (total.toInt() >= rewardPoints.toInt()) {
                                    _pointsEditext!!.setText(rewardPoints)
                                    _pointsEditext!!.isEnabled = false
                                    _applied!!.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    val worth =
                                        ceil(rewardPoints.toString()
                                            .toDouble() * second.toString()
                                            .toDouble() / first.toString().toDouble()).toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(worth.toDouble())
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() + " " +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(worth.toDouble())
                                    }
                                } else {
                                    // Same total-to-points conversion as above, e.g. 20.0 / (1 /
                                    // 100) = 2000.0, rounded up to a whole 2000.
                                    val pointsToRedeem =
                                        ceil(total / (second.toString()
                                            .toDouble() / first.toString().toDouble())).toInt()
                                    _pointsEditext!!.setText(pointsToRedeem.toString())
                                    _pointsEditext!!.isEnabled = false
                                    _applied!!.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    val worth =
                                        ceil(total.toString()
                                            .toDouble() * second.toString()
                                            .toDouble() / first.toString().toDouble()).toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(worth.toDouble())
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(worth.toDouble()).toString() + " " +
                                                    Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(worth.toDouble())
                                    }
                                }

                            }


                        } else {
                            // No caps apply. The balance is used when the total's whole part
                            // covers it; otherwise the total converted to points is used.
                            if (total.toInt() >= rewardPoints.toInt()) {
                                _pointsEditext!!.setText(rewardPoints)
                                _pointsEditext!!.isEnabled = false
                                _applied!!.visibility = View.VISIBLE
                                _invalid.visibility = View.GONE
                                val worth =
                                    ceil(rewardPoints.toString()
                                        .toDouble() * second.toString()
                                        .toDouble() / first.toString().toDouble()).toString()
                                if (currencyPostion == "left") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + format.format(worth.toDouble())
                                } else if (currencyPostion == "right") {
                                    _worthAmount.text =
                                        format.format(worth.toDouble()).toString() +
                                                Constants.currencySymbol
                                } else if (currencyPostion == "right_space") {
                                    _worthAmount.text =
                                        format.format(worth.toDouble()).toString() + " " +
                                                Constants.currencySymbol
                                } else if (currencyPostion == "left_space") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + " " + format.format(worth.toDouble())
                                }
                            } else {
                                // The total converted to points is rounded up, so 12.5 at "100:1"
                                // gives 1250 points.
                                val pointsToRedeem =
                                    ceil(total / (second.toString()
                                        .toDouble() / first.toString().toDouble())).toInt()
                                _pointsEditext!!.setText(pointsToRedeem.toString())
                                _pointsEditext!!.isEnabled = false
                                _applied!!.visibility = View.VISIBLE
                                _invalid.visibility = View.GONE
                                val worth =
                                    ceil(total.toString()
                                        .toDouble() * second.toString()
                                        .toDouble() / first.toString().toDouble()).toString()
                                if (currencyPostion == "left") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + format.format(worth.toDouble())
                                } else if (currencyPostion == "right") {
                                    _worthAmount.text =
                                        format.format(worth.toDouble()).toString() +
                                                Constants.currencySymbol
                                } else if (currencyPostion == "right_space") {
                                    _worthAmount.text =
                                        format.format(worth.toDouble()).toString() + " " +
                                                Constants.currencySymbol
                                } else if (currencyPostion == "left_space") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + " " + format.format(worth.toDouble())
                                }
                            }

                        }


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                // The balance is below the minimum. Both branches behave the same: they show the
                // zero-points hint, clear the text-input hint, and disable the field and the
                // button.
                if (rewardPoints.toInt() == 0) {
                    _pointsEditext!!.hint = getString(R.string.zero_points_message)
                    emailTextInputReward!!.hint = ""
                    _pointsEditext!!.isEnabled = false
                    _applyRedeemButton!!.isEnabled = false
                } else {
                    _pointsEditext!!.hint = getString(R.string.zero_points_message)
                    emailTextInputReward!!.hint = ""
                    _pointsEditext!!.isEnabled = false
                    _applyRedeemButton!!.isEnabled = false
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()

            _pointsEditext!!.setText(rewardPoints)
            _pointsEditext!!.isEnabled = false
            _applied!!.visibility = View.VISIBLE
            _invalid.visibility = View.GONE
            val worth =
                ceil(rewardPoints.toString()
                    .toDouble() * second.toString()
                    .toDouble() / first.toString().toDouble()).toString()
            when {
                currencyPostion == "left" -> {
                    _worthAmount.text =
                        Constants.currencySymbol + format.format(worth.toDouble())
                }
                currencyPostion == "right" -> {
                    _worthAmount.text =
                        format.format(worth.toDouble()).toString() + Constants.currencySymbol
                }
                currencyPostion == "right_space" -> {
                    _worthAmount.text = format.format(worth.toDouble()).toString() + " " +
                            Constants.currencySymbol
                }
                currencyPostion == "left_space" -> {
                    _worthAmount.text = Constants.currencySymbol + " " +
                            format.format(worth.toDouble())
                }
            }
        }
    }


    /**
     * Applies the store theme to the toolbar, icons, heading font, status bar and apply button,
     * then fills the balance area. Each styling step has its own try, so one missing theme value
     * does not stop the rest. The last part shows either the input state or the applied-discount
     * state, depending on the stored reward keys.
     */
    private fun _setUiColor() {

        try {
            // Reads the settings again, as _getValueFromSetting does, so currency position and
            // decimal digits are set even if that method ended early.
            settingResponse = ArrayList()
            val setting = NewSharedPreference.getInstance().getString("responseSettingData")
            // If parsing fails, settingResponse keeps the empty list assigned just before, so the
            // decimals loop below finds nothing.
            settingResponse = Gson().fromJson(setting, Array<SettingResponse>::class.java).toList()
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                    priceDecimalDigit = (settingResponse[i].value.toString().toInt())
                    format.minimumFractionDigits = priceDecimalDigit
                    format.maximumFractionDigits = priceDecimalDigit
                }
            }
        } catch (e: Exception) {

        }

        // Requires a selected store with a theme and base style. This line has no try around it,
        // and every later step reads baseStyle.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

        try {


            // An empty portal_data selects a plain background colour. A non-empty value is placed
            // in an inline style and rendered by the toolbar web view. A null anywhere in the
            // chain throws, and the catch applies the plain colour.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                val portalJson: String = baseStyle!!.header_primary_color_object!!.portal_data!!
                val webData = "<body style=\"background:$portalJson;</body>"
                _toolbarwebview.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"

                val html = """<html><body>$webData<p style="color:green;"></p>
</body></html>"""

                // The markup is loaded with an empty base URL and UTF-8 text encoding.
                _toolbarwebview.loadDataWithBaseURL("", html, mimeType, encoding, null)
            }

        } catch (e: Exception) {

            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (e: Exception) {
            }
        }

        try {
            // The first entry of app_data colors supplies the secondary header colour's hex and
            // alpha. An empty hex falls back to header_secondary_color, and so does any null in
            // the chain, through the catch below.
            val byArayyJson =
                baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()

            if (byArayyJson.isEmpty()) {

                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                imageCartIcon.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

            } else {


                // alpha * 100 is formatted with no decimals, so 0.5 gives "50" and 1 gives "100".
                // The result of Utils.ChangeAlphavalue on that text is placed in front of the hex
                // with its "#" removed.
                val alphaPercentage =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                        .toDouble() / 1 * 100

                val alpha: String = String.format("%.0f", alphaPercentage)

                val colorHex = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")

                val colorHexAlpha = baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                val byArayyAlphaHex: String = Utils.ChangeAlphavalue(alpha.toString()) + colorHex.toString()

                // The back, cart and search icons and the heading text all get the same colour.
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(byArayyAlphaHex)))
                imageCartIcon.drawable.setTint(Color.parseColor(Helper.colorcodeverify(byArayyAlphaHex)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(byArayyAlphaHex)))

                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(byArayyAlphaHex)))

            }
        } catch(e: Exception) {
            try {
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                imageCartIcon.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

            } catch (e: Exception) {
            }
        }
        try {
            // The heading font is header_font_name plus ".ttf", loaded from the assets "fonts"
            // folder. A missing file throws, and the heading keeps its default typeface.
            val fontName: String =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val tf = Typeface.createFromAsset(assets, "fonts/$fontName")
            _tootlbarHeading!!.typeface = tf
        } catch (e: Exception) {
        }
        // applying Status Bar Color
        this.window
        // Clearing the translucent flag and drawing system bar backgrounds let the transparent
        // status bar colour take effect. LAYOUT_FULLSCREEN lays the content out beneath the status
        // bar.
        try {
            val w = window
            w.clearFlags(FLAG_TRANSLUCENT_STATUS)
            w.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            w.statusBarColor = Color.TRANSPARENT
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        try {
            // For the apply button, an empty portal_data gives a rounded rectangle with a 10 px
            // radius in button_color. That colour is passed to Color.parseColor directly, so it
            // must already be a valid colour string. A non-empty value shows the button web view
            // instead.
            val buttonJson: String = baseStyle!!.button_color_object!!.portal_data!!

            if (buttonJson.isEmpty()) {
                val query = GradientDrawable()
                query.shape = GradientDrawable.RECTANGLE
                query.cornerRadius = 10f
                val color: String? =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color
                query.setColor(Color.parseColor(color))
                _applyRedeemButton!!.background = query

            } else {

                val portalJson: String = baseStyle!!.button_color_object!!.portal_data!!
                val webData = "<body style=\"background:$portalJson;</body>"
                _webviewRewardCart!!.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"

                val html = """<html><body>$webData<p style="color:green;"></p>
</body></html>"""

                _webviewRewardCart!!.loadDataWithBaseURL("", html, mimeType, encoding, null)

            }

        } catch (e: Exception) {
        }

        try {
            try {
                // The button ends with the redeemPoints label, the later of the two assignments.
                // The catch path runs only if these calls throw.
                _applyRedeemButton!!.setText(R.string.checkout)
                _applyRedeemButton!!.text = getString(R.string.redeemPoints)

            } catch (e: Exception) {
                try {


                    val query = GradientDrawable()
                    query.shape = GradientDrawable.RECTANGLE
                    query.cornerRadius = 10f
                    val color: String? =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color
                    query.setColor(Color.parseColor(color))
                    _applyRedeemButton!!.background = query
                    _applyRedeemButton!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )
                    _applyRedeemButton!!.setText(R.string.checkout)
                    _applyRedeemButton!!.text = getString(R.string.redeemPoints)
                } catch (e1: java.lang.Exception) {

                }
            }

            try {

                // Button text colour uses the same hex-and-alpha scheme as the header icons. An
                // empty hex uses button_text_color; otherwise the ChangeAlphavalue prefix is
                // joined to the hex.
                val byArayyJson =
                    baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString()

                if (byArayyJson.isEmpty()) {
                    val color: String? =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                    _applyRedeemButton!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                color
                            )
                        )
                    )

                } else {

                    val alphaPercentage =
                        baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1 * 100

                    val alpha: String = String.format("%.0f", alphaPercentage)

                    val colorHex = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")

                    val colorHexAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    val byArayyAlphaHex: String = Utils.ChangeAlphavalue(alpha.toString()) + colorHex.toString()

                    _applyRedeemButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(byArayyAlphaHex)))

                }

            } catch (e: java.lang.Exception) {
            }

        } catch (e: java.lang.Exception) {
        }


        // The enter-points hint is set only when the balance is not the exact text "0". For a zero
        // balance, the hint stays as earlier steps left it.
        if (NewSharedPreference.getInstance()
                .getString(Constants.rewardPoints) != "0"
        ) {
            emailTextInputReward!!.hint = getString(R.string.enterpointHint)
        }

        _yourBalance!!.text = getString(R.string.your_balance)
        // Shows the raw stored balance. If a discount is already applied, the branch below
        // replaces it with the remaining points.
        _textpoints.text =
            NewSharedPreference.getInstance().getString(Constants.rewardPoints)
        _textPts!!.text = getString(R.string.pts)
        // A non-blank stored discount means observeLoadRedeemData stored a successful redeem. The
        // input, alert, button, web view and minimum label are hidden, and the summary card is
        // shown. _cancel empties both keys, which makes this check fail on the next launch.
        if (NewSharedPreference.getInstance()
                .getString(Constants.rewardDiscountAmount).isNullOrBlank()
        ) {

        } else {
            _pointsRelate!!.visibility = View.GONE
            _alertRelate!!.visibility = View.GONE
            _applyRedeemButton!!.visibility = View.GONE
            _webviewRewardCart!!.visibility = View.GONE
            _minimum!!.visibility = View.GONE
            _pointsCard!!.visibility = View.VISIBLE
            // Points left = stored points - stored redeemed points, e.g. 500 - 200 = 300. Both
            // are parsed as numbers, so a decimal value such as "200.0" is accepted.
            _textpoints!!.text = ((NewSharedPreference.getInstance()
                .getString(Constants.rewardPoints)!!
                .toDouble() - NewSharedPreference.getInstance()
                .getString(Constants.rewardPointsToCalculate)!!.toDouble()).toInt().toString())
            // The label is the stored redeemed-points text followed by the points_redeemed string,
            // with no space added here.
            _afterRedeem!!.text =
                (NewSharedPreference.getInstance()
                    .getString(Constants.rewardPointsToCalculate) + getString(R.string.points_redeemed))
            // Shows the discount amount that the response returned and that was stored, formatted
            // with the store's decimal digits, not a value computed from the ratio.
            when {
                currencyPostion == "left" -> {
                    _itemWorthPoints!!.text =
                        Constants.currencySymbol + format.format(
                            NewSharedPreference.getInstance()
                                .getString(Constants.rewardDiscountAmount).toString().toDouble()
                        )
                }
                currencyPostion == "right" -> {
                    _itemWorthPoints!!.text =
                        format.format(
                            NewSharedPreference.getInstance()
                                .getString(Constants.rewardDiscountAmount).toString().toDouble()
                        ) + Constants.currencySymbol
                }
                currencyPostion == "right_space" -> {
                    _itemWorthPoints!!.text =
                        format.format(
                            NewSharedPreference.getInstance()
                                .getString(Constants.rewardDiscountAmount).toString().toDouble()
                        ) + " " + Constants.currencySymbol
                }
                currencyPostion == "left_space" -> {
                    _itemWorthPoints!!.text =
                        Constants.currencySymbol + " " + format.format(
                            NewSharedPreference.getInstance()
                                .getString(Constants.rewardDiscountAmount).toString().toDouble()
                        )
                }
            }
        }
    }

    /**
     * Creates the progress dialog, sets fixed texts and wires every listener. It runs before any
     * settings are read, so the listeners read the reward fields only when they fire.
     */
    private fun _initView() {
        mprogress = Progress(this)
        mprogress!!.setCancelable(false)
        points = findViewById(R.id._textpoints)
        _tootlbarHeading!!.setText(R.string.redeem_rewards)

        _minimum!!.text = getString(R.string.minimum_pointsto_redeem)
        _applyRedeemButton!!.text = getString(R.string.redeemPoints)


        relateBack.setOnClickListener {
            finish()
        }
        _applyRedeemButton.setOnClickListener {

            try {

                val rewardPoints = NewSharedPreference.getInstance()
                    .getString(Constants.rewardPoints)


                // Over-balance case: entering 600 with a balance of 500 hides the worth row and
                // shows an error built from the balance text on screen.
                if (_pointsEditext!!.text.toString().toDouble() > rewardPoints!!.toDouble()) {
                    _applied!!.visibility = View.GONE
                    _invalid!!.visibility = View.VISIBLE
                    try {
                        Log.e("CheckPoint",points!!.text.toString())
                        _invalid!!.text =
                            getString(R.string.cantEnter) + " " + points!!.text + " " + getString(
                                R.string.worth
                            )
                    } catch (e: Exception) {
                    }
                }
                else if (!Helper.isConnected(this)) {
                    // When offline, the no-internet screen opens, no request is sent, and the
                    // progress dialog is not shown.
                    val intent = Intent(this, NoInternetActivityNew::class.java)
                    startActivity(intent)
                } else {

                    // Shown before the request and hidden only by the response observer in
                    // observeLoadRedeemData. The user cannot dismiss it.
                    mprogress!!.show()

                    arrayRequest.clear()
                    // The request body holds customer_id from preferences,
                    // wc_points_rewards_discount_amount with the entered points text, and
                    // line_items with one product_id and quantity per cart row.
                    val jsonObject = JsonObject()
                    jsonObject.addProperty(
                        "customer_id",
                        NewSharedPreference.getInstance().getString(Constants.customerId)
                    )

                    jsonObject.addProperty(
                        "wc_points_rewards_discount_amount",
                        _pointsEditext.text.toString()
                    )
                    val jsonArray = JsonArray()

                    // Uses arrCartData as filled by the cart task. If that task has not posted
                    // yet, line_items is an empty array.
                    for (i in arrCartData.indices) {
                        val li = JsonObject()
                        li.addProperty("product_id", arrCartData[i].productID)
                        li.addProperty("quantity", arrCartData[i].productQuantity)
                        jsonArray.add(li)
                    }

                    jsonObject.add("line_items", jsonArray)

                    Log.e("request", arrayRequest.toString())
                    // Hands the finished body to the view model and registers the response
                    // observers.
                    observeLoadRedeemData(jsonObject)
                }
            } catch (e: java.lang.Exception) {
            }

        }

        // Updates the worth as the user types. It also runs when code calls setText on the field,
        // including partialRedemption and the clear and cancel actions.
        _pointsEditext!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Non-empty text shows the clear button and the worth row and hides any error.
                if (s?.length!! > 0) {

                    _clearSerachRelate!!.visibility = View.VISIBLE
                    _applied!!.visibility = View.VISIBLE
                    _invalid!!.visibility = View.GONE

                    try {
                        // Worth = points * second / first with no rounding, so 250 at "100:1"
                        // gives 2.5, shown as "2.50" with two decimals; partialRedemption rounds
                        // up instead. Non-numeric text or an unset ratio throws, and the previous
                        // worth text stays.
                        val amount = (_pointsEditext!!.text.toString()
                            .toDouble() * second!!
                            .toDouble() / first!!.toDouble())

                        if (currencyPostion == "left") {
                            _worthAmount!!.text = Constants.currencySymbol +
                                    format.format(amount.toString().toDouble())
                        } else if (currencyPostion == "right") {
                            _worthAmount!!.text =
                                format.format(amount.toString().toDouble())
                                    .toString() + Constants.currencySymbol
                        } else if (currencyPostion == "right_space") {
                            _worthAmount!!.text = format.format(amount.toString().toDouble())
                                .toString() + " " + Constants.currencySymbol
                        } else if (currencyPostion == "left_space") {
                            _worthAmount!!.text =
                                Constants.currencySymbol + " " + format.format(
                                    amount.toString().toDouble()
                                )
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // Empty text hides the worth row, the clear button and the error.
                    _applied!!.visibility = View.GONE
                    _clearSerachRelate!!.visibility = View.GONE
                    _invalid!!.visibility = View.GONE
                }

            }
        })

        // Emptying the field also runs the watcher's empty branch, which hides the same views
        // along with the clear button.
        _clearSerachRelate!!.setOnClickListener {
            _pointsEditext!!.setText("")
            if (_invalid!!.visibility == View.VISIBLE) {
                _invalid!!.visibility = View.GONE
            }
            if (_applied!!.visibility == View.VISIBLE) {
                _applied!!.visibility = View.GONE
            }
        }

        // Asks for confirmation before removing an applied discount. "Yes" empties both stored
        // reward keys, which the check in _setUiColor treats as no discount, and restores the
        // input views with an empty field. "No" only closes the dialog.
        _cancel!!.setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage(resources.getString(R.string.want_remove_points))
                .setPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                    NewSharedPreference.getInstance()
                        .putString(Constants.rewardDiscountAmount, "")
                    NewSharedPreference.getInstance()
                        .putString(Constants.rewardPointsToCalculate, "")
                    _pointsRelate!!.visibility = View.VISIBLE
                    _alertRelate!!.visibility = View.VISIBLE
                    _applyRedeemButton!!.visibility = View.VISIBLE
                    _webviewRewardCart!!.visibility = View.VISIBLE
                    _minimum!!.visibility = View.VISIBLE
                    _pointsCard!!.visibility = View.GONE
                    _pointsEditext!!.setText("")

                }
                .setNegativeButton(resources.getString(R.string.no), null)
                .show()
        }

    }

    /**
     * Reads the cart rows from the Room database on the io scheduler. doOnNext comes before
     * observeOn, so it also runs on that io thread; that is why it posts its work to a Handler
     * created here on the main thread. The posted task cannot run until onCreate returns, so total
     * and redeemPointsRedemption are already set by then.
     */
    private fun getDataFromCartTable() {


        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(this@CustomerRewardActivity)
        // subscribe() is called with no callbacks, so the chain runs only for the side effects in
        // doOnNext.
        Observable.fromCallable {
            db?.roomDao()?.getProducts()

        }
            .doOnNext {
                mHandler.post {
                    // Cleared before refilling, so a repeated delivery does not duplicate rows.
                    arrCartData.clear()

                    // An empty cart leaves arrCartData empty and quantity at 0.
                    if (it!!.isNotEmpty()) {

                        for (element in it) {

                            // Each row is rebuilt as a new CartTableEntity, with every field
                            // passed by name.
                            arrCartData.add(
                                CartTableEntity(
                                    id = element.id,
                                    productID = element.productID,
                                    productVariation = element.productVariation,
                                    productNanme = element.productNanme,
                                    productImage = element.productImage,
                                    productPrice = element.productPrice,
                                    productSaleprice = element.productSaleprice,
                                    stockQuantity = element.stockQuantity,
                                    productManageStock = element.productManageStock,
                                    productSoldIndividually = element.productSoldIndividually,
                                    productStatus = element.productStatus,
                                    productOnsale = element.productOnsale,
                                    productQuantity = element.productQuantity,
                                    productCategory = element.productCategory,
                                    productParent_id = element.productParent_id,
                                    productRewards = element.productRewards,
                                    amsPriceToDisplay = element.amsPriceToDisplay,
                                    variationId = element.variationId,
                                    status = element.status,
                                    virtual = element.virtual,
                                    _productType = element._productType,
                                    _amsDiscountPercentage = element._amsDiscountPercentage,
                                    regular_price = element.regular_price,
                                    _productRating = element._productRating,
                                    _productDefault = element._productDefault
                                )
                            )
                        }
                    }
                    // Reset before summing, so the sum made in onCreate is not counted twice.
                    quantity = 0
                    for (element in arrCartData) {
                        quantity += element.productQuantity.toInt()
                    }
                    // Runs the locked-field path again with the real quantity. The try keeps a
                    // failure here inside the posted task.
                    if (redeemPointsRedemption == "no") {
                        try {
                            partialRedemption(total!!.toDouble(), quantity)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

    /**
     * Sends the request through the view model, then observes its LiveData with this activity as
     * owner. Callbacks therefore run on the main thread while the activity is at least started.
     * The last observer updates the screen; the others only log.
     */
    private fun observeLoadRedeemData(orderObject: JsonObject) {
        viewModel.submitRewardRedeemData(orderObject)

        viewModel.customerRewardRespnse.observe(this, Observer { t -> })
        viewModel.customerRewardRespnse.observe(this, Observer { data ->
            if (data != null)
                Log.e("printsssss", data.toString())
        })
        viewModel.loading.observe(this, Observer { isLoading ->
            isLoading?.let {
                if (!isLoading) {
                    Log.e("printsssss1", isLoading.toString())

                }
            }
        })
        viewModel.customerRewardRespnse.observe(this, Observer { data ->
            try {
                // Hides the dialog first, whatever the outcome. data[0] is cast to
                // RewardRedeemResponseModel; a failed cast or an empty list goes to the catch,
                // which only logs.
                mprogress!!.hide()
                Log.e("printsssss2", data.toString())


                val response = data[0] as RewardRedeemResponseModel
                // A zero discount value is treated as a rejection. The errors text is shown with
                // brackets, "Error: " and "message" removed, so "[Error: Not enough points]"
                // becomes "Not enough points".
                if (response.effective_discount_value == 0) {
                    _worthAmount.visibility = View.GONE
                    _applied.visibility = View.GONE
                    _invalid.visibility = View.VISIBLE
                    _invalid.text =
                        response.errors.toString().replace("[", "").replace("]", "")
                            .replace("Error: ", "").replace("message", "")
                } else {
                    // On success, the discount and the entered points are stored under the keys
                    // _setUiColor reads, so the next launch opens in the applied state.
                    if (response.effective_discount_value.toString().isNotBlank()) {
                        NewSharedPreference.getInstance().putString(
                            Constants.rewardDiscountAmount,
                            response.effective_discount_value.toString()
                        )

                        NewSharedPreference.getInstance().putString(
                            Constants.rewardPointsToCalculate,
                            _pointsEditext!!.text.toString()
                        )

                        _pointsRelate!!.visibility = View.GONE
                        _alertRelate!!.visibility = View.GONE
                        _applyRedeemButton!!.visibility = View.GONE
                        _webviewRewardCart!!.visibility = View.GONE
                        _minimum!!.visibility = View.GONE
                        _pointsCard!!.visibility = View.VISIBLE
                        // Remaining points = balance - entered points as whole numbers, so 500 -
                        // 200 = 300. A decimal in either text makes toInt throw; the catch logs,
                        // and the activity stays open with both keys already stored.
                        _textpoints!!.text =
                            ((NewSharedPreference.getInstance()
                                .getString(Constants.rewardPoints)!!
                                .toInt() - _pointsEditext!!.text.toString().toInt()).toString())
                        _afterRedeem!!.text =
                            (_pointsEditext!!.text.toString() + getString(R.string.points_redeemed))
                        if (currencyPostion == "left") {
                            _itemWorthPoints!!.text =
                                Constants.currencySymbol + format.format(response.effective_discount_value.toString().toDouble())
                        } else if (currencyPostion == "right") {
                            _itemWorthPoints!!.text =
                                format.format(
                                    response.effective_discount_value.toString().toDouble()
                                ) + Constants.currencySymbol
                        } else if (currencyPostion == "right_space") {
                            _itemWorthPoints!!.text =
                                format.format(
                                    response.effective_discount_value.toString().toDouble()
                                ) + " " + Constants.currencySymbol
                        } else if (currencyPostion == "left_space") {
                            _itemWorthPoints!!.text =
                                Constants.currencySymbol + " " + format.format(
                                    response.effective_discount_value.toString().toDouble()
                                )
                        }
                        // Closes the screen once both keys are stored and the summary is filled.
                        finish()
                    } else {
                        _worthAmount.visibility = View.GONE
                        _invalid.visibility = View.VISIBLE
                        _invalid.text = response.errors.toString()
                    }
                }

            } catch (e: Exception) {
                Log.e("printsssss4", data.toString())

            }
        })
    }
}

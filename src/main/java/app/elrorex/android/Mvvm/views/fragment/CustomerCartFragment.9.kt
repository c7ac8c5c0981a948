/*
 * Computes cart totals from the rows in arrCartData and writes them into the fragment's view.
 * _setCartTotal resets its accumulators and walks every row, summing unit price times quantity,
 * display price times quantity and reward points. When priceIncludeOrExclude is "excl" it derives
 * a tax as the gap between the two price sums. It then shows or hides the subtotal, tax, coupon,
 * reward and divider views based on that tax and on _couponSum and _rewardSum, which it reads but
 * never assigns. Finally it subtracts the reward and coupon sums to get _finalAmount, prints it
 * with the currency symbol placed according to currencyPostion, and passes the reward total to
 * _setRewards.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import java.text.NumberFormat
import java.util.ArrayList

class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
    CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter,
    DeleteCouponAndReward {
    /**
     * Coupon discount row; it is hidden when _couponSum is exactly 0.0. If it is null when that
     * happens, the resulting exception hides the subtotal row instead.
     */
    private var _couponDiscount: RelativeLayout? = null
    /**
     * Item total minus the reward and coupon sums from the last run that reached the final-price
     * step; a failed run leaves the previous value.
     */
    private var _finalAmount: Double = 0.0
    /**
     * Divider shown only while the tax row is visible; _linearDividerHIdeSubtotal is always set to
     * the opposite state.
     */
    private var _linearDivider: LinearLayout? = null
    /**
     * Reward border, visible only when _rewardSum is set and not 0.0.
     */
    private var _rewardBorderDisplay: RelativeLayout? = null
    /**
     * Sum over all rows of productQuantity × productRewards, rebuilt from zero on each call and
     * passed to _setRewards.
     */
    private var _totalReward: Double = 0.0
    /**
     * Passed unchanged to _setRewards together with second; both must be initialized before
     * _setCartTotal runs, since that call sits outside every try.
     */
    private lateinit var first: String
    private lateinit var second: String
    /**
     * Cart rows to total. The loop reads its size outside any try, so it must be initialized
     * before _setCartTotal is called.
     */
    private lateinit var arrCartData: ArrayList<CartTableEntity>
    /**
     * Sum of the chosen unit price × quantity for every row that parsed; this is the amount both
     * discounts are subtracted from.
     */
    private var _totalAmount: Double? = null
    /**
     * In "excl" mode, _totalAmount minus _amsPriceDisplay, forced to 0.0 below 1.0; in any other
     * mode it stays at the 0.0 reset.
     */
    private var _cartTax: Double? = null
    /**
     * Sum of amsPriceToDisplay × quantity, accumulated only in "excl" mode and shown there as the
     * subtotal.
     */
    private var _amsPriceDisplay: Double? = null
    /**
     * Matched against "left", "right", "left_space" and "right_space"; any other value is laid out
     * like "left".
     */
    private lateinit var currencyPostion: String
    /**
     * Only the exact value "excl" selects the exclusive branch; every other value is treated as
     * inclusive. It is read outside any try, so it must be initialized.
     */
    private lateinit var priceIncludeOrExclude: String
    private lateinit var format: NumberFormat
    /**
     * When null it counts as zero in the final amount, but in the visibility checks it raises an
     * exception that hides the subtotal row.
     */
    private var _couponSum: Double? = null
    /**
     * Same null rule as _couponSum; a null value also hides the reward border.
     */
    private var _rewardSum: Double? = null

    // Sums up the cart items and shows the subtotal, tax and total of the cart.
    @SuppressLint("SetTextI18n")
    private fun _setCartTotal() {
        // Every call starts these four accumulators from 0.0, so totals never carry over between
        // calls and they are non-null for the loop.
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


        // A parse failure in one row is swallowed by the catch below, but whatever that row had
        // already added stays in the sums.
        for (ctr in 0 until arrCartData.size) {
            try {
                // Rewards are added before any price is parsed, so a row with an unparsable price
                // still counts its points; quantity "2" and rewards "5" add 10.0.
                _totalReward += arrCartData[ctr].productQuantity.toDouble() * arrCartData[ctr].productRewards.toDouble()

                if (priceIncludeOrExclude == "excl") {

                    // Only the exact strings "0" and "0.0" count as no sale and select
                    // regular_price; "0.00" or a blank value takes the sale branch.
                    if (arrCartData[ctr].productSaleprice == "0" || arrCartData[ctr].productSaleprice == "0.0") {
                        _amsPriceDisplay = if (_amsPriceDisplay != null) {
                            // Commas are stripped as thousands separators: amsPriceToDisplay
                            // "1,200" with quantity "2" adds 2400.0. This sum is updated before
                            // _totalAmount, so a bad regular_price leaves the row counted here but
                            // not in the total.
                            _amsPriceDisplay!! + arrCartData[ctr].amsPriceToDisplay.replace(
                                ",",
                                ""
                            ).toDouble() * arrCartData[ctr].productQuantity.toDouble()
                        } else {
                            null
                        }

                        _totalAmount = if (_totalAmount != null) {
                            // Regular price × quantity; regular_price "50" with quantity "3" adds
                            // 150.0.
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

                        // Sale price × quantity; productSaleprice "80" with quantity "3" adds
                        // 240.0 to the total, while the display sum above still uses
                        // amsPriceToDisplay.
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

                    // In the inclusive branch, a non-blank sale price with a productPrice of "0.0"
                    // selects productSaleprice. Otherwise productPrice is used.
                    if (!arrCartData[ctr].productSaleprice.isNullOrBlank() && arrCartData[ctr].productPrice == "0.0") {

                        // Sale price × quantity; here the quantity is parsed without any comma
                        // handling.
                        _totalAmount = if (_totalAmount != null) {
                            _totalAmount!! + arrCartData[ctr].productSaleprice.replace(
                                ",",
                                ""
                            ).toDouble() * arrCartData[ctr].productQuantity.toDouble()
                        } else {
                            null
                        }
                    } else {

                        // Only this path turns a comma in the quantity into a decimal point, so
                        // quantity "1,5" with productPrice "10" adds 15.0.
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

        if (priceIncludeOrExclude == "excl") {

            // The tax is the difference between the item totals and the displayed prices
            if (_totalAmount != 0.0) {
                // Total 120.0 with display sum 100.0 gives a tax of 20.0. An empty cart leaves the
                // total at 0.0 and takes the 0.0 branch.
                _cartTax = _totalAmount!! - _amsPriceDisplay!!
                Log.e("_cartTax", _cartTax.toString())
            } else {
                _cartTax = 0.0
            }

            try {

                Log.e("_cartTax", _cartTax.toString())
                try {
                    // A tax below 1.0, negative values included, is treated as none, so a gap of
                    // 0.5 becomes 0.0 and the tax row is hidden.
                    if (_cartTax!! < 1.0) {
                        Log.e("_cartTax1", _cartTax.toString())
                        _cartTax = 0.0
                    }
                } catch (e: Exception) {
                    _cartTax = 0.0
                }

                // These three blocks each overwrite the subtotal row's visibility and the last
                // write wins. Only the coupon block also hides the coupon discount row.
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

                    // The reward alone decides the row here: 0.0 hides it, any other value shows
                    // it, and null hides it through the catch.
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

                    // This block sets the final state: visible when the coupon is non-zero, or
                    // when it is 0.0 and the reward is non-zero; when both are 0.0 the row stays
                    // hidden from the block above; a null in either sum hides it.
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
                // With no tax the subtotal and tax rows are hidden and the dividers swap. The same
                // three checks then run again, so a coupon or reward can bring the subtotal row
                // back without any tax.
                if (_cartTax!! == 0.0) {
                    requireView().findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeCartTaxAmt).visibility =
                        View.GONE
                    try {
                        // A failure here is only logged, so the coupon and reward checks that
                        // follow still run.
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
                    // A non-zero tax shows both the subtotal and tax rows whatever the coupon and
                    // reward sums are.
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

                // The subtotal shows the pre-tax display sum. With symbol "€" and formatted amount
                // "100", "left" gives "€100", "left_space" gives "€ 100", "right" gives "100€" and
                // "right_space" gives "100 €".
                if (currencyPostion == "left") {
                    requireView().findViewById<TextView>(R.id._textPriceSubTotal).setText(
                        Constants.currencySymbol + format.format(
                            _amsPriceDisplay!!
                        )
                    )
                    // The tax line always has "+" and the symbol on the left, whatever
                    // currencyPostion is.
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
                    // Unrecognized positions fall back to the "left" layout.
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
            try {

                // In inclusive mode the subtotal and tax rows are hidden first, but the three
                // checks below can show the subtotal row again.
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
                // In this branch the logged tax is always the 0.0 set at the start of the method.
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
                // The subtotal here is the full item total, and the tax text shows the formatted
                // 0.0 because no tax is computed in this mode.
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

        // Any exception from here on skips updating the total price text. The text then keeps its
        // previous value.
        try {
            // This block controls the reward border. A null _rewardSum passes the != 0.0 test and
            // then throws, so the catch hides the border; a null _rewardBorderDisplay in that
            // catch throws on to the outer catch and skips the price text.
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
                // This check and the ones below pass only when the sums are set.
                if (_couponSum != null) {

                    _couponZeroOrNot = _totalAmount!! - _couponSum!!

                    _couponZeroOrNot = _totalAmount!! - _couponSum!!


                }
            } catch (e: Exception) {
            }

            if (_couponSum != null) {

                // Provisional value; it is overwritten below because _totalAmount is never null
                // after the loop.
                _finalAmount = _totalAmount!! - _couponSum!!
            }

            // The final amount subtracts both discounts from the item total. For example, 120.0 −
            // 10.0 reward − 5.0 coupon = 105.0. A sum that is not set counts as zero.
            if (_totalAmount != null) {
                _finalAmount = if (_rewardSum != null) {
                    _totalAmount!! - _rewardSum!! - (_couponSum ?: 0.0)
                } else {
                    _totalAmount!! - (_couponSum ?: 0.0)
                }
                // The final price uses the same symbol layouts as the subtotal, with unknown
                // positions shown like "left".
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
        // This call sits outside the try, so it runs even when the display updates above failed,
        // passing the reward points summed in the loop.
        _setRewards(_totalReward, first, second)

    }
}

/*
 * Shows a shopping cart screen: applyCartTableList copies incoming cart table rows into
 * arrCartData, passes that list to CustomerCartListAdapter, and switches views between a filled
 * cart with totals and checkout, and an empty-cart layout with a heading and recent products. The
 * view fields are nullable and used with !!, so they and the adapter must be assigned before the
 * method runs. For a non-empty list the method runs _setCartTotal for each row and then calls
 * observeVerifyCartItem. For an empty list it passes arrCartDataRecent to getDataFromRecentTable.
 * The _pointsAndReward flag decides whether the reward point text, card and redeem area are shown.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.adapter.Cart.CustomerCartListAdapter
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.RoomDatabase.RecentTableEntity

/**
 * Implements the click listener and five presenter interfaces, so calls through any of those
 * interfaces reach this fragment's view fields and cart list.
 */
class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
    CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter,
    DeleteCouponAndReward {
    private var _btnCheckOut: Button? = null
    private var _linearEmptyCart: LinearLayout? = null
    private var _nestedCartData: NestedScrollView? = null
    /**
     * When true, the reward point text, card and redeem area are made visible whatever the cart
     * holds. When false, the redeem area becomes invisible and the totals block gets fixed
     * margins.
     */
    private var _pointsAndReward: Boolean = false
    private var _relativeCard: RelativeLayout? = null
    private var _relativeCartLIst: RelativeLayout? = null
    private var _relativeFinalAmmountLayout: LinearLayout? = null
    private var _relativeRecentProduct: RelativeLayout? = null
    private var _relativeRedeemReward: RelativeLayout? = null
    private var _textCategoryHeading: TextView? = null
    private var _textRewardPoint: TextView? = null
    private var adapterCartListing: CustomerCartListAdapter? = null
    private var progressbar: ProgressBar? = null
    /**
     * Holds the rows handed to the adapter. It is cleared at the start of each applyCartTableList
     * call, so it only reflects the latest list.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Passed to getDataFromRecentTable only when applyCartTableList receives an empty list.
     */
    private var arrCartDataRecent: ArrayList<RecentTableEntity> = ArrayList()
    /**
     * Text placed in the category heading whenever the empty-cart layout is shown.
     */
    private var _headingName: String? = null

    // Refreshes the cart views from the cart table rows, switching between the filled cart
    // layout and the empty-cart layout.
    private fun applyCartTableList(list: List<CartTableEntity>) {
        // Clearing first keeps repeated calls from stacking the same rows twice in the adapter's
        // list.
        arrCartData.clear()
        if (list.isNotEmpty()) {
            val listSize: Int = list.size
            var i = 0
            while (i < listSize) {
                val cartTableEntity = list[i]
                // Builds a new entity by passing every property of the row into the constructor,
                // so arrCartData holds new objects rather than the caller's list items.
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
                // This throws NumberFormatException for a quantity such as "" or "2.5". That ends
                // the method before this row is added or any later view changes happen.
                Integer.parseInt(cartTableEntity.productQuantity)

                arrCartData.add(tbl)
                Log.e("string", arrCartData.toString())

                // The adapter is updated inside the loop, once per row. With three rows it
                // receives the same list at sizes 1, 2 and 3.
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
                    // With rewards on, the guest check shows the redeem area in both branches. The
                    // reward text and card are then shown.
                    if (_pointsAndReward == true) {
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                            _relativeRedeemReward!!.visibility = View.VISIBLE
                        } else {
                            _relativeRedeemReward!!.visibility = View.VISIBLE
                        }
                        _textRewardPoint!!.visibility = View.VISIBLE
                        _relativeCard!!.visibility = View.VISIBLE
                    } else {
                        // Any exception here, such as a null view, is swallowed, and the remaining
                        // steps of this block are skipped.
                        try {
                            _relativeRedeemReward!!.visibility = View.INVISIBLE
                            val paramsinvisible = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                            // The top margin is 120 px for a single-item cart and 100 px
                            // otherwise. The bottom margin of -100 px pulls the content below the
                            // totals block up by 100 px.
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
                    // Shows the cart list, totals and checkout button, and hides the empty-cart
                    // views. A null view stops the remaining changes in this block without an
                    // error.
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
                // Runs after every row, so a cart of n rows recalculates the total n times. Only
                // the last run sees the full list.
                _setCartTotal()
                i++
            }
            // Shown once all rows are processed, just before verification starts through
            // observeVerifyCartItem.
            progressbar!!.visibility = View.VISIBLE
            try {
                // With more than one row, both the single-product and one-plus layouts are hidden.
                // With exactly one row, only rvForOneProduct is shown. If the fragment has no
                // view, view!! throws and the catch leaves both layouts unchanged.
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
            // Reached only for a non-empty list, after the adapter, totals and layouts reflect
            // every row.
            observeVerifyCartItem()
        } else {
            // requireContext throws IllegalStateException when the fragment is not attached. The
            // catch then skips loading recent items, but the empty-cart views below are still set.
            try {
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
            // Here the redeem area is GONE rather than INVISIBLE, so it takes no layout space in
            // the empty-cart screen.
            _relativeRedeemReward!!.visibility = View.GONE
            // The totals block gets a 100 px top margin and no bottom offset, then is hidden
            // together with the checkout button.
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

}

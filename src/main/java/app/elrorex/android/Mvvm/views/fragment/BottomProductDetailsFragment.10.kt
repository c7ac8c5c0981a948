/*
 * Reads the store settings and reward-redeem data saved in NewSharedPreference as JSON, parses
 * them with Gson, and copies selected setting values into fields of a product-detail fragment.
 * `_checkCondition` then uses those fields to show or hide the review, rating and related-product
 * views, and to start the review and related-product loads. The view fields and the setting fields
 * are shared state. The views must be bound before `_checkCondition` runs: every view access uses
 * `!!` inside a try, so an unbound view quietly ends its block.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import com.google.gson.Gson

class BottomProductDetailsFragment : Fragment(), OpenVariationItem,
    VariationCondition {

    /**
     * Filled from `RewardRedeem` through `toString`, so a null property there becomes the text
     * "null" rather than a null field.
     */
    private var maxPointsDiscount: String? = null

    private var redeemPointsRedemption: String? = null
    private var rewardRatio: String? = null

    private var wcRewardEarnPointMessage: String? = null

    private var wcRewardPointRounding: String? = null
    /**
     * Set to true only when an active plugin named "WooCommerce Points and Rewards" is found. It
     * is reset to false only when the plugin scan throws.
     */
    private var _pointsAndReward = false

    private var _productId: String? = null

    // RatingBar
    private var _productReviews: RecyclerView? = null
    /**
     * Holds the value of the `woocommerce_enable_reviews` setting. It stays null if that id is
     * absent, and only the exact value "yes" enables the review views.
     */
    private var _productReviewsOnOff: String? = null

    // Related Product
    private var _showRelatedProduct: Int? = null


    // RatingBar
    private var _relativeReviewsMain: RelativeLayout? = null
    private var _textSeeAllReviews: TextView? = null
    private var _textRatingCoount: TextView? = null
    private var _viewReviewsroduct: View? = null
    private var _relatedProductId: String? = null
    private var _lineraRelativeProduct: LinearLayout? = null


    // Related Product
    private var _textRelatedProduct: TextView? = null
    private var _viewRelatedProduct: View? = null


    // RatingBar
    private var _textSeeAllReviewsForDetails: TextView? = null
    private var iv_seeAllReviewsDetails: ImageView? = null
    private var _textAvrageRating: TextView? = null
    private var userRating: RatingBar? = null
    private var ll_writeReview: LinearLayout? = null
    private var _textReviews: TextView? = null
    private var _productRatingStar: RatingBar? = null
    private var _relativeRatingSection: RelativeLayout? = null
    private var _relativeRatingSectionheader: RelativeLayout? = null
    private var _ratingDisplay: String? = null
    /**
     * Stays null when `woocommerce_cart_redirect_after_add` is missing or holds anything other
     * than "yes" or "no".
     */
    private var _moveToDialogOrCart: Boolean? = null

    /**
     * These defaults apply until a matching setting id overwrites them.
     */
    private var priceDecimalDigit = "0"
    private var currencyPostion = "left"

    // Rewards Redeem
    private var productMaxDiscount: String? = null
    private var minPointsDiscount: String? = null

    // Reward earn ratio, split at ':'
    private var first: String? = null
    private var second: String? = null

    private var settingResponse: List<SettingResponse> = arrayListOf()
    private var _taxStatus: String? = null
    private var _relativeStar: RelativeLayout? = null
    /**
     * "1" means reviews have not been requested yet. It is switched to "2" just before the
     * request, so later calls of `_checkCondition` do not request again.
     */
    private var _productReviewsOnOffApi = "1"

    // Reads the stored settings and reward data, then shows or hides the review,
    // rating and related-product views.
    private fun _checkCondition() {
        //Check Setting Data
        try {
            // Cleared first so that a failed read or parse leaves an empty list. The setting loops
            // below then do nothing, and the defaults stay.
            settingResponse = arrayListOf()
            val data = NewSharedPreference.getInstance()!!.getString("responseSettingData")
            // The stored value is expected to be a JSON array. A null or missing string makes
            // `toList` throw, and that exception is caught below.
            val myDataSet = Gson().fromJson(data, Array<SettingResponse>::class.java)
            val list = myDataSet.toList()
            settingResponse = list
            // Read after the settings list is assigned, so a failure in this chain sets the flag
            // to 0 and keeps the parsed settings.
            _showRelatedProduct =
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
        } catch (e: Exception) {
            _showRelatedProduct = 0
        }

        // Rewards Redeem
        try {
            // Has its own try, so a bad reward record only leaves the reward fields unchanged and
            // skips the plugin scan. The settings handling after it is not affected.
            val data = NewSharedPreference.getInstance()!!.getString("CustomerRewardRedeemModel")
            val myDataSet = Gson().fromJson(data, RewardRedeem::class.java)
            redeemPointsRedemption =
                myDataSet!!.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = myDataSet.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = myDataSet.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = myDataSet.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding =
                myDataSet.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio = myDataSet.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage =
                myDataSet.wc_points_rewards_single_product_message.toString()

            // A ratio of "1:10" gives first = "1" and second = "10". A ratio without a colon makes
            // `ratioParts[1]` throw, so the plugin scan is skipped.
            val ratioParts = rewardRatio!!.split(":")
            first = ratioParts[0]
            second = ratioParts[1]
            Log.e("redeemPointsRedemption", redeemPointsRedemption.toString())
            try {
                // The scan does not stop at a match, so once a matching plugin is seen the flag
                // stays true for the rest of the loop.
                for (i in 0 until NewSharedPreference.getInstance()!!.selectedNewStore!!.active_plugins.size) {
                    if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.active_plugins[i]).name ==
                            "WooCommerce Points and Rewards"
                    ) {
                        _pointsAndReward = true
                    }
                }
            } catch (e: Exception) {
                _pointsAndReward = false
            }
        } catch (e: Exception) {
        }

        //Check Setting ProductReview Section
        try {
            // Each settings loop walks the whole list without breaking, so if an id appears more
            // than once, the last entry wins.
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_enable_reviews")) {
                    _productReviewsOnOff = settingResponse[i].value.toString()
                    Log.e("ReviewOnOFf", _productReviewsOnOff.toString())
                }
            }
        } catch (e: Exception) {
            Log.e("woocommerce_enable_reviews", e.toString())
        }

        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_enable_review_rating")) {
                    _ratingDisplay = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        //Check Setting Currency Position Section
        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // These two loops run outside any try. With an empty list they do nothing, and
        // `_taxStatus` and `_moveToDialogOrCart` keep their earlier values.
        for (i in 0 until settingResponse.size) {
            if (settingResponse[i].id == "woocommerce_tax_display_shop") {
                _taxStatus = settingResponse[i].value.toString()
                Log.e("taxStatusShop", _taxStatus.toString())
            }
        }


        for (i in 0 until settingResponse.size) {
            if (settingResponse[i].id == "woocommerce_cart_redirect_after_add") {
                if (settingResponse[i].value == "yes") {
                    _moveToDialogOrCart = true
                    Log.e("_moveToDialogOrCart", "True")
                } else if (settingResponse[i].value == "no") {
                    _moveToDialogOrCart = false
                    Log.e("_moveToDialogOrCart", "No")
                }
            }
        }

        //RatingBar
        try {
            // With reviews enabled, the summary views are shown, and the review loader is called
            // once with "1", "3" and the product id. The `!!` on `_productId` throws if it was
            // never set.
            if (_productReviewsOnOff.equals("yes")) {
                _viewReviewsroduct!!.visibility = View.VISIBLE
                _productRatingStar!!.visibility = View.VISIBLE
                _textRatingCoount!!.visibility = View.VISIBLE
                _relativeReviewsMain!!.visibility = View.VISIBLE
                if (_productReviewsOnOffApi.equals("1")) {
                    _productReviewsOnOffApi = "2"
                    observeLoadReviewsLoadData("1", "3", _productId!!)
                }
            } else {
                // `_relativeStar` is hidden only here; no branch makes it visible again.
                _viewReviewsroduct!!.visibility = View.GONE
                _relativeReviewsMain!!.visibility = View.GONE
                _productRatingStar!!.visibility = View.GONE
                _textRatingCoount!!.visibility = View.GONE
                _relativeStar!!.visibility = View.GONE
            }
            // This check runs whatever the review setting is. Because both checks flip the flag to
            // "2" first, the review loader runs at most once across the two checks.
            if (_productReviewsOnOffApi.equals("1")) {
                _productReviewsOnOffApi = "2"
                observeLoadReviewsLoadData("1", "3", _productId!!)
            }
            // Rating display only matters when reviews are enabled. With reviews off, the views
            // hidden above stay hidden.
            if (_productReviewsOnOff.equals("yes")) {
                if (_ratingDisplay.equals("yes")) {
                    _productRatingStar!!.visibility = View.VISIBLE
                    _textRatingCoount!!.visibility = View.VISIBLE
                    _textAvrageRating!!.visibility = View.VISIBLE // Main Rating Section
                    _productReviews!!.visibility = View.VISIBLE // Recycler View
                    _textSeeAllReviewsForDetails!!.visibility = View.VISIBLE
                    iv_seeAllReviewsDetails!!.visibility = View.VISIBLE
                    ll_writeReview!!.visibility = View.VISIBLE
                    _textReviews!!.visibility = View.GONE
                    _relativeRatingSection!!.visibility = View.VISIBLE
                    _relativeRatingSectionheader!!.visibility = View.VISIBLE
                    _relativeReviewsMain!!.visibility = View.VISIBLE
                } else {
                    // With ratings off, the star and average views are hidden, and both "see all"
                    // labels are pinned to the parent's start edge. The casts need a
                    // `RelativeLayout` parent; any other parent type throws here, and the views
                    // after it keep their old visibility.
                    val paramsSeeAllReviews =
                        _textSeeAllReviews!!.layoutParams as RelativeLayout.LayoutParams
                    val paramsSeeAllReviewDetails =
                        _textSeeAllReviewsForDetails!!.layoutParams as RelativeLayout.LayoutParams
                    paramsSeeAllReviews.addRule(RelativeLayout.ALIGN_PARENT_START)
                    paramsSeeAllReviewDetails.addRule(RelativeLayout.ALIGN_PARENT_START)
                    _productRatingStar!!.visibility = View.GONE
                    _textRatingCoount!!.visibility = View.GONE
                    _textAvrageRating!!.visibility = View.GONE
                    userRating!!.visibility = View.GONE
                    _productReviews!!.visibility = View.VISIBLE
                    ll_writeReview!!.visibility = View.VISIBLE
                    _textSeeAllReviewsForDetails!!.visibility = View.VISIBLE
                    iv_seeAllReviewsDetails!!.visibility = View.VISIBLE
                    _textReviews!!.visibility = View.GONE
                    _relativeRatingSection!!.visibility = View.VISIBLE
                    _relativeRatingSectionheader!!.visibility = View.VISIBLE
                    _relativeReviewsMain!!.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {

        }

        //Related Product
        try {
            // `_showRelatedProduct` is never null by this point, because the first block either
            // reads it or sets it to 0.
            if (_showRelatedProduct!!.equals(1)) {
                _lineraRelativeProduct!!.visibility = View.VISIBLE // Related Product
                _textRelatedProduct!!.visibility = View.GONE
                _viewRelatedProduct!!.visibility = View.VISIBLE
                // The label text is set even though the label was just hidden.
                _textRelatedProduct!!.setText(R.string.realateTxt)
                // A null `_relatedProductId` throws here, after the section has already been made
                // visible, so the section shows without a load.
                observeLoadRelatedProductData(_relatedProductId!!)
            } else {
                _lineraRelativeProduct!!.visibility = View.GONE // Related Product
                _textRelatedProduct!!.visibility = View.GONE
                _viewRelatedProduct!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

    }

}

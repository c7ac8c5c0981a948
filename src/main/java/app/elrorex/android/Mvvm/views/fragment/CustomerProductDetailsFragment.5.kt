/*
 * Reads cached store settings and reward-redemption data from NewSharedPreference, then shows or
 * hides the product's review, rating and related-product sections of the fragment's view.
 * _checkCondition parses the settings JSON into settingResponse and scans it by id for the review,
 * rating, currency, decimal, tax and add-to-cart redirect values. It also reads the reward fields,
 * then toggles views under requireView() and, when they are enabled, starts the review load and
 * the related-product load. observeLoadRelatedProductData asks viewModelRelatedProductList for
 * related products and observes its LiveData with viewLifecycleOwner, feeding
 * customerRelatedProductListAdapter and the horizontal list. Both methods need the fragment's view
 * to exist, and rely on the view model and adapter being assigned first.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import app.elrorex.android.R
import com.google.gson.Gson

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {


    /**
     * Being lateinit, this must be assigned before observeLoadRelatedProductData runs, or the
     * first access throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    private var redeemPointsRedemption: String? = null
    private var minPointsDiscount: String? = null
    private var maxPointsDiscount: String? = null
    private var productMaxDiscount: String? = null
    private var wcRewardPointRounding: String? = null
    /**
     * Holds the earn-points ratio as text in the form "a:b", which is split into first and second;
     * for "1:10", first is "1" and second is "10".
     */
    private var rewardRatio: String? = null
    private var wcRewardEarnPointMessage: String? = null
    /**
     * Set to true only when an active plugin with the exact name "WooCommerce Points and Rewards"
     * is found; an exception while scanning sets it to false.
     */
    private var _pointsAndReward: Boolean = false
    /**
     * Passed with !! when related products are shown, so a null value throws inside the guarded
     * block and no related products are requested.
     */
    private var _relatedProductId: String? = null
    // "1" until the first page of reviews has been requested, then "2"
    private var _productReviewsOnOffApi: String = "1"
    private var first: String? = null
    private var second: String? = null
    /**
     * Default used when no woocommerce_currency_pos entry is found or the settings fail to parse.
     */
    private var currencyPostion: String = "left"
    private var priceDecimalDigit: String = "0"
    /**
     * Only the value 1 shows the related-products section. Any failure while reading the store
     * flag sets it to 0.
     */
    private var _showRelatedProduct: Int? = null
    private var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    /**
     * Stays null unless woocommerce_cart_redirect_after_add is exactly "yes" (true) or "no"
     * (false).
     */
    private var _moveToDialogOrCart: Boolean? = null

    private var _taxStatus: String? = null
    private var _productId: String? = null
    private var settingResponse: List<SettingResponse> = ArrayList()

    private var _textRelatedProduct: TextView? = null
    /**
     * Compared with "yes". A null or any other value takes the reviews-hidden branch.
     */
    private var _productReviewsOnOff: String? = null
    private var _ratingDisplay: String? = null


    /**
     * Each settings lookup and view update sits in its own try, so a failure in one step leaves
     * later steps running and earlier values kept. The view parameter is used only to find
     * _textRelatedProduct; every other lookup goes through requireView().
     */
    private fun _checkCondition(view: View) {
        try {
            // Reset before parsing so that, if parsing fails, every loop below finds nothing and
            // the defaults stay.
            settingResponse = ArrayList()
            val gson = Gson()

            val json: String? =
                NewSharedPreference.getInstance().getString("responseSettingData")

            // A missing preference or malformed JSON throws here and lands in the catch, which
            // also sets _showRelatedProduct to 0.
            val outputText: Array<SettingResponse> =
                gson.fromJson(json, Array<SettingResponse>::class.java) as Array<SettingResponse>

            val settingList = outputText.toList()
            // Assigned before the related-products flag is read, so a failure reading that
            // flag keeps the parsed settings list.
            settingResponse = settingList
            _showRelatedProduct =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!

        } catch (e: Exception) {
            _showRelatedProduct = 0
        }

        try {
            val gson1 = Gson()

            val json1: String? =
                NewSharedPreference.getInstance()
                    .getString("CustomerRewardRedeemModel")

            val redeemModel: RewardRedeem =
                gson1.fromJson(json1, RewardRedeem::class.java)


            // Each reward value is stored as text via toString, whatever its type in RewardRedeem.
            redeemPointsRedemption = redeemModel.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = redeemModel.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = redeemModel.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = redeemModel.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = redeemModel.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio = redeemModel.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = redeemModel.wc_points_rewards_single_product_message.toString()

            // A ratio with no colon throws at split[1]. The outer catch then skips the plugin
            // scan, so _pointsAndReward keeps its earlier value.
            val split = rewardRatio!!.split(":")
            first = split[0]
            second = split[1]

            Log.e("redeemPointsRedemption", redeemPointsRedemption.toString())

            try {
                // The loop has no break and only ever sets true, so a matching plugin anywhere in
                // the list wins regardless of order.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.active_plugins.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.active_plugins[i].name == "WooCommerce Points and Rewards") {
                        _pointsAndReward = true
                    }
                }
            } catch (e: Exception) {
                _pointsAndReward = false
            }
        } catch (e: Exception) {
        }
        try {
            // No loop breaks on a match, so when an id appears twice the last entry's value is the
            // one kept.
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_enable_reviews")) {
                    _productReviewsOnOff = settingResponse[i].value.toString()
                    Log.e("ReviewOnOFf", _productReviewsOnOff.toString())

                }
            }
        } catch (e: Exception) {
            Log.e("woocommerce_enable_reviews", e.toString())
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_enable_review_rating")) {
                    _ratingDisplay = settingResponse[i].value.toString()

                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // Unlike the lookups above, these two loops are not wrapped in try.
        for (i in settingResponse.indices) {
            if (settingResponse[i].id == "woocommerce_tax_display_shop") {
                _taxStatus = settingResponse[i].value.toString()
                Log.e("taxStatusShop", _taxStatus.toString())

            }
        }
        for (i in settingResponse.indices) {
            if (settingResponse[i].id == "woocommerce_cart_redirect_after_add") {
                // A value other than "yes" or "no" leaves _moveToDialogOrCart unchanged.
                if (settingResponse[i].value == "yes") {
                    _moveToDialogOrCart = true
                    Log.e("_moveToDialogOrCart", "True")
                } else if (settingResponse[i].value == "no") {
                    _moveToDialogOrCart = false
                    Log.e("_moveToDialogOrCart", "No")
                }
            }
        }

        // A single try covers all review and rating visibility, so a view missing from the layout
        // stops the remaining updates in this block.
        try {

            if (_productReviewsOnOff.equals("yes")) {
                requireView().findViewById<View>(R.id._viewReviewsroduct).visibility = View.VISIBLE
                requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRatingCoount).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility =
                    View.VISIBLE
                // The flag makes the first review page be requested only once per fragment
                // instance, even if this method runs again.
                if (_productReviewsOnOffApi.equals("1")) {
                    _productReviewsOnOffApi = "2"
                    try {
                        // The product id comes from the shared preference under Constants.itemId;
                        // if that read throws, _productId keeps its earlier value.
                        _productId = NewSharedPreference.getInstance().getString(Constants.itemId)
                    } catch (e: Exception) {
                    }
                    observeLoadReviewsLoadData("1", "3", _productId!!)
                }

            } else {
                requireView().findViewById<View>(R.id._viewReviewsroduct).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility =
                    View.GONE
                requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._textRatingCoount).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeStar).visibility =
                    View.GONE
            }


            // When reviews are on, the branch above has already switched the flag to "2", so this
            // runs only on the reviews-hidden path, with _productId as it currently stands; a null
            // id throws and ends the block.
            if (_productReviewsOnOffApi.equals("1")) {
                _productReviewsOnOffApi = "2"
                observeLoadReviewsLoadData("1", "3", _productId!!)
            }
            // With reviews on, the rating setting picks the layout. "yes" shows the stars, count
            // and average; anything else hides the rating widgets and aligns both see-all texts to
            // the parent's start.
            if (_productReviewsOnOff.equals("yes")) {
                if (_ratingDisplay.equals("yes")) {
                    requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textRatingCoount).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textAvrageRating).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id._productReviews).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_writeReview).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textReviews).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSection).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSectionheader).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility =
                        View.VISIBLE

                } else {
                    val relativeLayoutParams: RelativeLayout.LayoutParams =
                        requireView().findViewById<TextView>(R.id._textSeeAllReviews).layoutParams as RelativeLayout.LayoutParams
                    val relativeLayoutParamsAll: RelativeLayout.LayoutParams =
                        requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).layoutParams as RelativeLayout.LayoutParams
                    // addRule changes the existing layout params objects, so the views pick up the
                    // new alignment without new params being set.
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    relativeLayoutParamsAll.addRule(RelativeLayout.ALIGN_PARENT_START)
                    requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._textRatingCoount).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._textAvrageRating).visibility =
                        View.GONE
                    requireView().findViewById<RatingBar>(R.id.userRating).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id._productReviews).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_writeReview).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textReviews).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSection).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSectionheader).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility =
                        View.VISIBLE

                }
            }

        } catch (e: Exception) {
        }

        try {
            // A null flag throws on !! and is swallowed, leaving the section's visibility as it
            // was.
            if (_showRelatedProduct!! == 1) {

                requireView().findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility =
                    View.VISIBLE
                _textRelatedProduct = view.findViewById<TextView>(R.id._textRelatedProduct)
                // The title view is hidden in both branches. In the shown branch it still gets its
                // text set.
                _textRelatedProduct!!.visibility = View.GONE
                requireView().findViewById<View>(R.id._viewRelatedProduct).visibility =
                    View.VISIBLE
                _textRelatedProduct!!.setText(R.string.realateTxt)
                // Starts the related-products request only after the section has been made
                // visible.
                observeLoadRelatedProductData(_relatedProductId!!)


            } else {
                requireView().findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility =
                    View.GONE
                _textRelatedProduct = view.findViewById<TextView>(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                requireView().findViewById<View>(R.id._viewRelatedProduct).visibility = View.GONE

            }
        } catch (e: Exception) {
        }

    }

    /**
     * Requests related products, then observes the results. The observers are tied to the
     * fragment's view lifecycle, and earlier ones are removed first, so calls do not pile them up.
     */
    private fun observeLoadRelatedProductData(_relatedProductId: String) {
        // The block inside also runs after the request call returns. Its result is not used; only
        // the view model's LiveData is read.
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId).also {
            // Observers registered by earlier calls are removed first, so each emission reaches
            // only the observers added by the latest call.
            viewModelRelatedProductList.get_relatedProductResponseViewModel().removeObservers(viewLifecycleOwner)
            viewModelRelatedProductList.getDefaultLoadError().removeObservers(viewLifecycleOwner)
            viewModelRelatedProductList.getLoading().removeObservers(viewLifecycleOwner)

            // Pushes each non-null related-product list into the adapter, which must already be
            // assigned or !! throws.
            viewModelRelatedProductList.get_relatedProductResponseViewModel()
                .observe(viewLifecycleOwner, Observer {


                    if (it != null) {
                        customerRelatedProductListAdapter!!.updateAppList(it)
                    }
                })
            // The error and loading values are observed, but a non-null value triggers no action.
            viewModelRelatedProductList.getDefaultLoadError().observe(viewLifecycleOwner, Observer {
                if (it != null) {
                }
            })
            viewModelRelatedProductList.getLoading().observe(viewLifecycleOwner, Observer {
                if (it != null) {

                }
            })

            // This second observer on the same LiveData configures the RecyclerView on every
            // emission. The vertical layout manager is replaced at once by the horizontal,
            // non-reversed one, which is what the list ends up using.
            viewModelRelatedProductList.get_relatedProductResponseViewModel()
                .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                    try {
                        // The check is there for layouts that lack _productRecentlyView, where
                        // findViewById returns null and setup is skipped.
                        if (requireView().findViewById<RecyclerView>(R.id._productRecentlyView) != null) {

                            requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                                .setLayoutManager(
                                    LinearLayoutManager(
                                        requireActivity()
                                    )
                                )

                            requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                                .setLayoutManager(
                                    LinearLayoutManager(
                                        requireActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                )
                            requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                                .setNestedScrollingEnabled(true)
                            requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                                .setAdapter(customerRelatedProductListAdapter)

                        }
                    } catch (e: Exception) {
                        // Exceptions here, such as requireView() throwing after the view is
                        // destroyed, are only logged under this tag.
                        Log.e("Testaw", e.toString())
                    }
                })
        }

    }


}

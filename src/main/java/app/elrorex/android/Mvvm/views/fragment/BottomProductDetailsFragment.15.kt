/*
 * Fills a product details screen from one ProductResonseModel. _displayProductData first sets the
 * price number format and builds the reward-points message. It then copies the model's fields into
 * the fragment's private fields, and from those fields decides the discount badge, the add-to-cart
 * button's text, enabled state, visibility and style, the stock status card, the attribute table
 * and the price labels. The sections run in a fixed order and many of them write the same button
 * and stock views, so the last section to touch a view decides what the user sees. The fields keep
 * their values between calls, so a second display starts from what the first one left. Almost
 * every step sits in a try block whose catch does nothing or applies a default, and _displayValue
 * and _addRecentViewProduct are called with the same model afterwards.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.elrorex.android.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper.colorcodeverify
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Fragment that also implements OpenVariationItem and VariationCondition. The shown method reads
 * its layout through requireView, so it needs the fragment's view to exist; when it does not,
 * requireView throws and the surrounding catch blocks drop that step.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem,
    VariationCondition {

    companion object {
        /**
         * Declared in the companion object, so one value is shared by every instance of this
         * fragment rather than held per screen.
         */
        private var context : Context? =  null
    }

    /**
     * Set from the model id on each display, as are _productIdForSave and _variationId, so all
     * three hold the same text right after _displayProductData.
     */
    private var _productId : String? = null
    private var _variationId : String? = null
    private var _productCategory : String? = null
    private var _productParentId : String? = null
    private var _productDefault : String? = null
    /**
     * Compared with "simple" and "external" to choose the discount badge rule and the
     * external-product button handling. A null or any other value takes the non-simple badge path
     * and the general stock and purchase rules.
     */
    private var _productType : String? = null
    private var _addToCartButton : Button? = null
    /**
     * Shown only when the style supplies portal_data. It then renders an HTML body whose
     * background is that value, while the Button itself only gets a text colour.
     */
    private var _webviewAddToCartButton : WebView? = null
    private var _productStock : String? = null
    private var _productBackOrder : String? = null
    /**
     * Compared with "true" through !!, so it must be non-null before a display. A null makes the
     * stock sections throw into the outer catch, which skips the rest of that try block, including
     * the attribute table and the price labels.
     */
    private var _productManageStock : String? = null
    /**
     * Stock count as text. Before toInt a ".0" is stripped, so "3.0" reads as 3; in the plain
     * count-plus-in-stock wording it is shown unstripped.
     */
    private var _productCount : String? = null
    private var _productSoldIndividualy : String? = null
    /**
     * Forced to "1" when the product is sold individually.
     */
    private var _editQty : EditText? = null
    /**
     * Falls back to 10000 when the model's stock_quantity is null or its text is not an integer.
     */
    private var _productStockQuantity : Int? = null
    private var _productPurchase : String? = null
    /**
     * Holds the price used by the purchase checks, taken from ams_price_to_display, then
     * sale_price, then price, with commas turned into dots. An empty value leaves the button
     * disabled, and a value that parses to zero still gets the add-to-cart text.
     */
    private var _productPrice : String? = null
    private var _productSaleprice : String? = null
    /**
     * Holds the literal text "null", not a Kotlin null, when the model has no usable URL.
     */
    private var _productExternalUrl : String? = null
    private var _productOnsale : String? = null
    private var _productStatus : String? = null
    private var _productImage : String? = null
    /**
     * Defaults to the text "false" when the model value is blank or cannot be read.
     */
    private var _virtual : String? = null
    /**
     * "incl" and "excl" choose how the struck-through regular price is computed. Any other value
     * leaves that label's text as it was.
     */
    private var _taxStatus : String? = null
    /**
     * Non-null text. It is empty when the model has no regular price and "0" when reading it
     * fails.
     */
    private var _regularPrice : String = ""
    /**
     * Threshold compared against _productCount when the stock format is "low_amount". It must
     * parse as an Int, or the stock text stays at the plain in-stock wording.
     */
    private var _wooCommerceNotiFyStockFormat: String = ""
    /**
     * Defaults to "0" when the model value is blank or cannot be read.
     */
    private var _amsDiscountPercentage : String? = null
    private var _amsPriceDisplay : String? = null
    /**
     * "no_amount" shows plain in-stock text. "low_amount" shows the count only at or below the
     * threshold. Any other value shows the count followed by the in-stock text.
     */
    private var _wooCommerceStockFormat : String = ""
    /**
     * Cleared and refilled with one row per visible attribute on each display.
     */
    private var _additionalInfoTable: LinearLayout?=null
    /**
     * Uses the English locale, so grouping always uses commas and decimals a dot, whatever the
     * device locale. Its digit counts are reset at the start of every display.
     */
    private val priceFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    /**
     * Parsed as an Int and used for both the minimum and maximum fraction digits. A value that is
     * not an integer makes the formatter use 2.
     */
    private var priceDecimalDigit : String = "0"
    /**
     * Expected to be "left", "right", "left_space" or "right_space". Any other value is formatted
     * like "left".
     */
    private var currencyPostion : String = "left"
    /**
     * Copy of the model's sold_individually text, written only when that field is present.
     */
    private var main_solidIn : String = ""
    /**
     * Style source for the cart button. When button_color_object.portal_data is empty the button
     * gets a plain rounded colour shape; otherwise the WebView route is used.
     */
    private var baseStyle : BaseStyle? = null
    /**
     * Template with {points} and {points_label} placeholders that are replaced by HTML before
     * display. It must be non-null while rewards are on, or the reward step stops silently.
     */
    private var wcRewardEarnPointMessage : String? = null
    /**
     * "floor" rounds points down. Any other value uses Math.round, except when the product has
     * metadata without an earned-points entry, where it rounds up with Math.ceil.
     */
    private var wcRewardPointRounding : String? = null
    /**
     * first and second form the ratio second/first, and the point basis is divided by that ratio.
     * Both must parse as numbers.
     */
    private var first : String? =  null
    private var second : String? = null
    /**
     * Last computed point count as text, for example "25.0" after floor or ceil and "25" after
     * round.
     */
    private var _productRewards : String? = null
    /**
     * Gates the whole reward block; false hides the reward row and its text.
     */
    private var _pointsAndReward: Boolean = false
    /**
     * Image URLs for the slider. The main image is moved to index 0 when the slider is rebuilt.
     * Because the field is lateinit, using it before assignment throws, and the slider's catch
     * absorbs that.
     */
    lateinit var docPaths : ArrayList<String>
    /**
     * Hidden for products sold individually and for products that are out of stock.
     */
    private var _quantitySquare : LinearLayout? = null
    private var _productIdForSave : String? = null
    /**
     * Read for the attribute table instead of the method's argument, so it must be initialized
     * before a display. If it is not, the outer catch stops the rest of that block.
     */
    lateinit var productResponseModel: ProductResonseModel

    /*Showing  Products Details*/
    private fun _displayProductData(it: ProductResonseModel) {

        // The sections below run in a set order: number format, rewards, field copy, badge,
        // button, stock card, attributes and prices. Later sections may overwrite the button state
        // chosen by earlier ones. Example: with priceDecimalDigit "2", 1234.5 later formats as
        // "1,234.50"; with the default "0", 12.4 formats as "12".
        try {
            priceFormat.minimumFractionDigits = priceDecimalDigit.toInt()
            priceFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            // Reached when the digit setting is not an integer, for example "two", because toInt
            // throws NumberFormatException.
            priceFormat.minimumFractionDigits = 2
            priceFormat.maximumFractionDigits = 2
        }

        try {
            // Points are computed only when rewards are enabled. The whole block sits in a try
            // with an empty catch, so a null message, a null ratio part or an unparsable price
            // leaves the reward row as it was.
            if (_pointsAndReward) {
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility = View.VISIBLE
                // Without metadata the price is the point basis. Example: price 50, first "1",
                // second "2" gives 50 / (2 / 1) = 25 points.
                if (it.meta_data == null || it.meta_data!!.isEmpty()) {
                    var _calc = ((it.price!!.toString().toFloat().toDouble())/(second!!.toDouble()/first!!.toDouble()))
                    // Math.floor returns a Double, giving text like "25.0", while Math.round
                    // returns a Long, giving "25". The later replace of ".0" makes both show as
                    // 25.
                    val _finalpoint = if(wcRewardPointRounding.equals("floor")){
                        Math.floor(_calc).toString() }
                    else Math.round(_calc).toString()
                    _productRewards = _finalpoint.toString()
                    try {
                        Log.e("RewardMessage", wcRewardEarnPointMessage.toString())
                    } catch (_ex: Exception) {
                    }

                    // Each placeholder becomes bold, coloured HTML. With the message "Earn
                    // {points} {points_label}" and 25.0 points, the shown text is Earn 25 points
                    // with the number and the label styled.
                    val _replacedPoints = wcRewardEarnPointMessage!!.replace("{points}", "<font color=\"#58D16C\"><b>" + _finalpoint.toString().replace(".0", "", false) + "</b> </font>",false).replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>",false)
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text = _replacedPoints
                    // Html.fromHtml turns the font and bold tags into styled spans, so the markup
                    // is not shown as text.
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text = Html.fromHtml(_replacedPoints)
                    Log.e("replacedPoints_label1", _replacedPoints.toString())
                }
                else {
                    var _isMetaDataPointExist = false
                    var _calc = 0.0
                    var _point: String? = ""
                    // The loop does not stop at a match. If several entries carry the key
                    // _wc_points_earned, the value of the last one is used.
                    for (_i in it.meta_data!!.indices) {
                        if (it.meta_data!![_i]!!
                                .key!!.toString() == "_wc_points_earned") {
                            _isMetaDataPointExist = true
                            _point = it.meta_data!![_i]!!.value.toString()
                        }
                    }
                    if (_isMetaDataPointExist) {
                         // Here the stored earned points, not the price, are divided by the ratio.
                         // With a stored value of 40 and a ratio of 2/1, the result is 20.
                         _calc = ((_point!!.toFloat().toDouble()) / (second!!.toDouble() / first!!.toDouble()))
                        val _finalpoint = if(wcRewardPointRounding.equals("floor")){
                            Math.floor(_calc).toString() }
                        else Math.round(_calc).toString()
                        _productRewards = _finalpoint.toString()
                        val _replacedPoints = wcRewardEarnPointMessage!!.replace(
                            "{points}",
                            "<font color=\"#58D16C\"><b>" + _finalpoint.toString()
                                .replace(".0", "", false) + "</b> </font>",false
                        ).replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>",false)
                        requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                            _replacedPoints
                        requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                            Html.fromHtml(_replacedPoints)
                        Log.e("replacedPoints_label2", _replacedPoints.toString())
                    } else {
                         // Metadata exists but has no earned-points key, so the price is the basis
                         // again. Here non-floor rounding uses Math.ceil, so 24.2 becomes "25.0",
                         // shown as 25.
                         _calc = ((it.price!!.toString().toFloat().toDouble()) / (second!!.toDouble() / first!!.toDouble()))
                        val _finalpoint = if(wcRewardPointRounding.equals("floor")){
                            Math.floor(_calc).toString() }
                        else Math.ceil(_calc).toString()
                        _productRewards = _finalpoint.toString()
                        // This variant also removes a black span opening tag from the message and
                        // wraps the word Points in the same bold colour markup.
                        val _replacedPoints = wcRewardEarnPointMessage!!.replace(
                            "{points}",
                            "<font color=\"#58D16C\"><b>" + _finalpoint.toString()
                                .replace(".0", "", false) + "</b> </font>",false
                        ).replace("<span style=\"color: #000000\">", "",false).replace(
                            "{points_label}",
                            "<font color=\"#58D16C\"><b>Points</b></font>",false
                        ).replace("Points", "<font color=\"#58D16C\"><b>Points</b></font>",false)
                        Log.e("replacedPoints_label3", _replacedPoints.toString())

                        requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                            Html.fromHtml(_replacedPoints)

                    }
                }
            } else {
                // With rewards off, both the reward container and its text are hidden.
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility = View.GONE
            }
        }
        catch (e: Exception) {
        }
        try {
            // The same id goes into three fields, so _variationId starts as the product's own id
            // until a variation changes it.
            _productId = it.id.toString()
            _productIdForSave = it.id.toString()
            _variationId = it.id.toString()
            _productStatus = it.status.toString()
            _productCategory = it.categories.toString()

            // Kotlin turns a null parent_id into the text "null", which is not blank, so the
            // empty-string fallback applies only to an empty or whitespace value.
            _productParentId = if (it.parent_id.toString().isNullOrBlank()) "" else it.parent_id.toString()
            _productDefault = it.default_attributes.toString()
            _productStock = it.stock_status.toString()
            try {
                // These checks read the values left by the previous call, because
                // _productSaleprice and _regularPrice are reassigned further below. On a fresh
                // fragment where all three are empty, _productPrice is still set from this product.
                val isPriceIsBlank = _productPrice.isNullOrEmpty()
                val isRegularPriceIsBlank = _regularPrice.isNullOrEmpty()
                if (isPriceIsBlank || !_productSaleprice.isNullOrEmpty() || !isRegularPriceIsBlank || !isPriceIsBlank) {

                    // Price priority is ams_price_to_display, then sale_price, then price. Commas
                    // become dots so a value such as "9,99" later parses as 9.99.
                    _productPrice = if (!it.ams_price_to_display.toString().isNullOrBlank()) it.ams_price_to_display.toString().replace(",",".",false) else if (!it.sale_price.toString().isNullOrBlank()) {
                        it.sale_price.toString().replace(",",".",false)

                    } else {
                        it.price.toString().replace(",",".",false)

                    }
                }

            } catch (e: java.lang.Exception) {
                // If the choice above throws, the same priority is tried again, and as a last step
                // the plain price is used.
                try {
                    _productPrice = if (!it.ams_price_to_display.toString().isNullOrBlank()) it.ams_price_to_display.toString().replace(",",".",false) else if (!it.sale_price.toString().isNullOrBlank()) {
                        it.sale_price.toString().replace(",",".",false)

                    } else {
                        it.price.toString().replace(",",".",false)
                    }
                } catch (e: Exception) {
                    try {
                        _productPrice = it.price.toString().replace(",",".",false)
                    } catch (e: Exception) {
                        _productPrice = it.price.toString().replace(",",".",false)
                    }
                }

            }
            // Later compared with "notify", "yes" and "no" to decide the backorder button state
            // and stock label.
            _productBackOrder = it.backorders.toString()
            _productPurchase = it.purchasable.toString()

            // A null or blank URL, or any failure reading it, stores the literal "null".
            _productExternalUrl =
                try {
                    if (it.external_url.toString().isNullOrBlank())
                        "null"
                    else
                        it.external_url.toString()
                } catch (e: Exception) {
                    "null"
                }

            _virtual =
                try {
                    if (it.virtual.toString().isNullOrBlank())
                        "false"
                    else
                        it.virtual.toString()
                } catch (e: Exception) {
                    "false"
                }
            _productSaleprice =
                try {
                    if (it.sale_price.toString().isNullOrBlank())
                        ""
                    else
                        it.sale_price.toString()
                } catch (e: Exception) {
                    "0"
                }

            // Same fallbacks as the sale price; a regular price of "0" or empty feeds directly
            // into the badge division.
            _regularPrice =
                try {
                    if (it.regular_price.toString().isNullOrBlank())
                        ""
                    else
                        it.regular_price.toString()
                } catch (e: Exception) {
                    "0"
                }
            // The badge path for simple products reads this value; blank or unreadable input gives
            // "0".
            _amsDiscountPercentage =
                try {
                    if (it.ams_product_discount_percentage.toString().isNullOrBlank())
                        "0"
                    else
                        it.ams_product_discount_percentage.toString()
                } catch (e: Exception) {
                    "0"
                }
            _amsPriceDisplay =
                try {
                    // The !! makes a null ams_price_to_display throw, so the catch gives "0"; a
                    // present but blank value gives empty text.
                    if (it.ams_price_to_display!!.toString().isNullOrBlank())
                        ""
                    else
                        it.ams_price_to_display.toString()
                } catch (e: Exception) {
                    "0"
                }
            _productStatus =
                try {
                    // A null status throws on !!, so the catch supplies the empty string;
                    // otherwise the status text is stored.
                    if (it.status!!.equals(null))
                        ""
                    else
                        it.status.toString()
                } catch (e: Exception) {
                    ""
                }
            _productOnsale =
                try {
                    // A null on_sale throws on !!, so the catch stores "false"; otherwise its
                    // text, such as "true", is kept.
                    if (it.on_sale!!.equals(null))
                        "false"
                    else
                        it.on_sale.toString()
                } catch (e: Exception) {
                    "false"
                }
            //Product default Image
            try {

                // Uses the first gallery image, or the single image field when that first source
                // is blank.
                if (it.images!![0].src.isNullOrBlank()) {
                    _productImage = it.image!!.src.toString()
                } else {
                    _productImage = it.images!![0].src.toString()
                }

            } catch (e: Exception) {
                // Reached when images is null or empty. The main image is moved to the front of
                // docPaths: [b, a, c] with main image a becomes [a, b, c], and an absent a is
                // simply put first. If image is null too, this line throws into the outer catch
                // and everything up to _displayValue is skipped.
                _productImage = it.image!!.src.toString()
                try {
                    docPaths.remove(it.image!!.src.toString())
                    docPaths.add(0, it.image!!.src.toString())
                    //Images Slider
                    val _mDoc = requireView().findViewById<SpringDotsIndicator>(R.id._productDetailsDots)
                    val _mTabs = requireView().findViewById<TabLayout>(R.id.tab_layoutProduct)
                    val _mViewpager = requireView().findViewById<ViewPager2>(R.id._productDetailsVp2)
                    // A new adapter is built from the reordered list and replaces the pager's
                    // adapter, so the slider shows the new order.
                    val dotImages = DotIndicatorPager2Adapter(docPaths, requireContext(), "1000")
                    dotImages.notifyDataSetChanged()
                    _mViewpager.adapter = dotImages
                    // An empty list shows the placeholder image instead of the pager.
                    if (docPaths.isEmpty()) {
                        requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.VISIBLE
                    } else {
                        _mViewpager.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.GONE
                    }

                    // One image needs no dots. With any other count, including zero, the dot
                    // indicator and the TabLayout are both tied to the pager.
                    if (docPaths.size == 1) {
                        _mDoc.visibility = View.GONE
                    } else {
                        _mDoc.setViewPager2(_mViewpager)
                        val tabConfigurationStrategy =
                            TabLayoutMediator.TabConfigurationStrategy { _, _ ->
                            }
                        TabLayoutMediator(_mTabs, _mViewpager, tabConfigurationStrategy).attach()
                    }
                } catch (e: Exception) {
                }
            }

            _productStockQuantity =
                try {
                    // A null value throws on !!, and text that is not an integer throws in toInt;
                    // both give 10000. Example: "7" gives 7, while "7.0" gives 10000.
                    if (it.stock_quantity!!.equals(null))
                        10000
                    else
                        it.stock_quantity.toString().toInt()
                } catch (e: Exception) {
                    10000
                }
            _productSoldIndividualy =
                try {
                    // A null value throws on !! and yields "false". When it is present, the field
                    // is also written inside this block. For "true" the quantity box is hidden and
                    // the quantity forced to 1, so only one item can be chosen.
                    if (it.sold_individually!!.equals(null))
                        "false"
                    else {
                        main_solidIn = it.sold_individually.toString()
                        _productSoldIndividualy = it.sold_individually.toString()
                        Log.e("ISCHECKED", _productSoldIndividualy.toString())
                        if (_productSoldIndividualy.toString() == "true") {
                            try {
                                _quantitySquare!!.visibility = View.GONE
                                _editQty!!.setText("1")
                            } catch (es: Exception) {

                            }

                        }
                        it.sold_individually.toString()
                    }
                } catch (e: Exception) {
                    "false"
                }
            try {
                // Reads the store theme chain with !!, so any missing link throws and the catch
                // hides the sale label.
                val enableDiscountBadge = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge
                if (enableDiscountBadge != null) {
                    if(enableDiscountBadge.toInt() == 1) {
                        if (_productOnsale.equals("true")) {
                            requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE

                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE

                        }
                    }
                }
            } catch (ex: java.lang.Exception) {
                requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE

            }

            try {
                // Every type other than "simple", including a null type, computes the percentage
                // badge directly from the sale and regular prices.
                if (!_productType.equals("simple")) {
                    requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                    requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE

                    try {
                        // The discount is 100 minus the sale price's share of the regular price,
                        // truncated by toInt. Example: sale 80 and regular 100 give 80, so the
                        // badge reads 20%; sale 66.5 gives 33.5, shown as 33%.
                        val _totals = (_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100
                        val _off = (100 - _totals).toInt().toString().replace(".0", "", false)
                        requireView().findViewById<TextView>(R.id.saleLabelnew).text =
                            _off.toString().replace(".0", "", false) + "%"
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility =
                            View.GONE

                    } catch (except: Exception) {
                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility =
                            View.GONE
                    }
                } else {
                    // Simple products show a computed percentage only when
                    // show_discount_percentage_bool is 1. A null setting or any other value shows
                    // the plain % label, and a missing theme link throws into the surrounding
                    // empty catch.
                    val showDiscountPercentage = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                    if (showDiscountPercentage != null) {
                        if (showDiscountPercentage.toInt() == 1) {
                            try {
                                if ((_amsDiscountPercentage.toString().isNullOrEmpty())) {
                                    requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                                    requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                                } else {

                                    try {
                                        // Same calculation and fallbacks as the non-simple badge
                                        // above.
                                        val _totals = (_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100
                                        val _off = (100 - _totals).toInt().toString().replace(".0", "", false)
                                        requireView().findViewById<TextView>(R.id.saleLabelnew).text = _off.toString().replace(".0","", false) + "%"
                                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE

                                    } catch (except: Exception) {
                                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                                    }
                                }
                            } catch (ex: Exception) {
                                requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                                requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                            }

                        } else {
                            requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                            requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                        }
                    }else {
                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }
                }
            } catch (except: Exception) {
            }

            // External Url For Product Showing
            if (_productType.equals("external")) {
                // External products: a blank URL hides and disables the button; otherwise it is
                // shown and enabled. The model's button text is used, or "Buy Product" when that
                // text is empty, and a null button_text throws on !! into the outer catch.
                if (_productExternalUrl.isNullOrBlank()) {
                    _addToCartButton!!.visibility = View.GONE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    if (it.button_text!!.equals("")) {
                        _addToCartButton!!.text = "Buy Product"
                    }
                    try {
                        // When portal_data is empty, the button gets a rectangle with 10-pixel
                        // corners filled with button_color, a slide-up animation and a text colour
                        // passed through colorcodeverify. A missing style field or a colour string
                        // that Color.parseColor rejects throws into the empty catch, so the button
                        // keeps its previous look.
                        if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                            val shape = GradientDrawable()
                            shape.shape = GradientDrawable.RECTANGLE
                            shape.cornerRadius = 10F
                            shape.setColor(Color.parseColor(baseStyle!!.button_color))


                            val slideUp =
                                AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                            _addToCartButton!!.startAnimation(slideUp)
                            _addToCartButton!!.background = shape
                            _addToCartButton!!.setTextColor(
                                Color.parseColor(
                                    colorcodeverify(
                                        baseStyle?.button_text_color
                                    )
                                )
                            )
                        }
                        else{
                            // The first colour's alpha is multiplied by 100 and printed with no
                            // decimals, so 0.5 becomes "50". The result of Utils.ChangeAlphavalue
                            // is put in front of the hex digits, whose leading # was removed, and
                            // the joined text goes through colorcodeverify before parsing.
                            val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                            val percentageStr = String.format("%.0f", percentage)
                            val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                            val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                            val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                            // The WebView is made visible and loaded with an HTML body whose
                            // inline background is portal_data. It uses an empty base URL and
                            // keeps no history URL.
                            val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                            _webviewAddToCartButton!!.visibility = View.VISIBLE
                            val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                            _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                            _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                        }

                    }catch (e:Exception){}
                } else {
                    // With a URL present, the button is usable and styled by the same two routes
                    // as the blank-URL branch.
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = true
                    _addToCartButton!!.isEnabled = true
                    if (it.button_text!!.equals("")) {
                        _addToCartButton!!.text = "Buy Product"
                    }
                    try {
                        if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                            val shape = GradientDrawable()
                            shape.shape = GradientDrawable.RECTANGLE
                            shape.cornerRadius = 10F
                            shape.setColor(Color.parseColor(baseStyle!!.button_color))


                            val slideUp =
                                AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                            _addToCartButton!!.startAnimation(slideUp)
                            _addToCartButton!!.background = shape
                            _addToCartButton!!.setTextColor(
                                Color.parseColor(
                                    colorcodeverify(
                                        baseStyle?.button_text_color
                                    )
                                )
                            )
                        }
                        else{
                            val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                            val percentageStr = String.format("%.0f", percentage)
                            val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                            val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                            val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                            val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                            _webviewAddToCartButton!!.visibility = View.VISIBLE
                            val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                            _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                            _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                        }

                    }catch (e:Exception){}
                }
            }

            // Product Status
            if (_productStatus.equals("publish")) {
                // For status "publish" the button is first shown disabled with the
                // product_not_unavailable text. The purchase, backorder and managed-stock sections
                // below may enable it again and replace that text.
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.product_not_unavailable)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false
                try {


                    // Same two styling routes as the external-product branch, with the same silent
                    // fallback on failure.
                    if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                        val shape = GradientDrawable()
                        shape.shape = GradientDrawable.RECTANGLE
                        shape.cornerRadius = 10F
                        shape.setColor(Color.parseColor(baseStyle!!.button_color))


                        val slideUp =
                            AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                        _addToCartButton!!.startAnimation(slideUp)
                        _addToCartButton!!.background = shape
                        _addToCartButton!!.setTextColor(
                            Color.parseColor(
                                colorcodeverify(
                                    baseStyle?.button_text_color
                                )
                            )
                        )
                    }
                    else{
                        val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                        val percentageStr = String.format("%.0f", percentage)
                        val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                        val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                        val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                        val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                        _webviewAddToCartButton!!.visibility = View.VISIBLE
                        val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                        _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                        _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                    }

                }catch (e:Exception){}
            }
            // Product Purchase
            if (_productPurchase!! == "true") {

                // In stock: empty price text leaves the button disabled. Otherwise the price is
                // tested with toFloat, and text that is not a number, such as "null", throws into
                // the outer catch. Any numeric price, zero included, gets the enabled add-to-cart
                // button.
                if (_productStock.equals("instock")) {

                    if (_productPrice.equals("")) {
                        // Empty price text is treated as not for sale, so the button stays visible
                        // but cannot be pressed.
                        _addToCartButton!!.visibility = View.VISIBLE
                        _addToCartButton!!.text = getString(R.string.product_not_unavailable)
                        _addToCartButton!!.isClickable = false
                        _addToCartButton!!.isEnabled = false
                        try {

                            if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                                val shape = GradientDrawable()
                                shape.shape = GradientDrawable.RECTANGLE
                                shape.cornerRadius = 10F
                                shape.setColor(Color.parseColor(baseStyle!!.button_color))


                                val slideUp =
                                    AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                                _addToCartButton!!.startAnimation(slideUp)
                                _addToCartButton!!.background = shape
                                _addToCartButton!!.setTextColor(
                                    Color.parseColor(
                                        colorcodeverify(
                                            baseStyle?.button_text_color
                                        )
                                    )
                                )
                            }
                            else{
                                val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                                val percentageStr = String.format("%.0f", percentage)
                                val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                                val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                                val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                                val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                                _webviewAddToCartButton!!.visibility = View.VISIBLE
                                val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                                _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                                _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                            }

                        }catch (e:Exception){}
                    } else if (_productPrice?.toFloat() == 0F) {
                        // A price that parses to zero, such as "0" or "0.00", is still offered for
                        // the cart.
                        _addToCartButton!!.visibility = View.VISIBLE
                        _addToCartButton!!.text = getString(R.string.add_to_cart)
                        _addToCartButton!!.isClickable = true
                        _addToCartButton!!.isEnabled = true
                        try {
                            if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                                val shape = GradientDrawable()
                                shape.shape = GradientDrawable.RECTANGLE
                                shape.cornerRadius = 10F
                                shape.setColor(Color.parseColor(baseStyle!!.button_color))


                                val slideUp =
                                    AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                                _addToCartButton!!.startAnimation(slideUp)
                                _addToCartButton!!.background = shape
                                _addToCartButton!!.setTextColor(
                                    Color.parseColor(
                                        colorcodeverify(
                                            baseStyle?.button_text_color
                                        )
                                    )
                                )
                            }
                            else{
                                val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                                val percentageStr = String.format("%.0f", percentage)
                                val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                                val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                                val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                                val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                                _webviewAddToCartButton!!.visibility = View.VISIBLE
                                val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                                _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                                _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                            }

                        }catch (e:Exception){}
                    } else{
                        // Any other numeric price gets the enabled add-to-cart button with the
                        // shared styling.
                        _addToCartButton!!.visibility = View.VISIBLE
                        _addToCartButton!!.text = getString(R.string.add_to_cart)
                        _addToCartButton!!.isClickable = true
                        _addToCartButton!!.isEnabled = true
                        try {
                            if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                                val shape = GradientDrawable()
                                shape.shape = GradientDrawable.RECTANGLE
                                shape.cornerRadius = 10F
                                shape.setColor(Color.parseColor(baseStyle!!.button_color))


                                val slideUp =
                                    AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                                _addToCartButton!!.startAnimation(slideUp)
                                _addToCartButton!!.background = shape
                                _addToCartButton!!.setTextColor(
                                    Color.parseColor(
                                        colorcodeverify(
                                            baseStyle?.button_text_color
                                        )
                                    )
                                )
                            }
                            else{
                                val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                                val percentageStr = String.format("%.0f", percentage)
                                val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                                val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                                val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                                val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                                _webviewAddToCartButton!!.visibility = View.VISIBLE
                                val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                                _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                                _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                            }

                        }catch (e:Exception){}
                    }
                } else if (_productStock.equals("outofstock")) {
                    // Out of stock while purchasable: the quantity box is hidden and the button
                    // disabled on the secondary colour. The text is set twice and ends as the
                    // out_of_stock string.
                    try {
                        _quantitySquare!!.visibility = View.GONE
                    } catch (e: Exception) {
                    }
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = getString(R.string.outOfStock)
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                    _addToCartButton!!.text = getString(R.string.out_of_stock)
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                }
            }
            // Backorder settings run whether or not the product is purchasable, and they re-enable
            // the button with the add-to-cart text, overriding the disabled states set above.
            // "notify" also shows the stock card with the back_order label on a green-named
            // background.
            if (_productBackOrder.equals("notify")) {
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireContext(),R.color.callClr1))
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))
            }
            else if(_productBackOrder.equals("yes")){
                // "yes" and "no" both hide the stock card and enable the button.
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)

            }
            else if(_productBackOrder.equals("no")){
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)

            }
            // With managed stock the button is enabled once more, and the stock card text is
            // chosen from the store settings.
            if (_productManageStock!! == "true") {
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
                try {
                    // Stock status is shown when the setting is on or missing
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 ||
                        NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null){
                        // Card text depends on backorder and stock: "notify" shows back_order,
                        // "yes" hides the card, out of stock shows outOfStock in red, and
                        // otherwise the in-stock wording follows the stock format.
                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                        if (_productBackOrder == "notify"){
                            requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                            requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                        }
                        else{

                            if(_productBackOrder == "yes"){
                                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                            }
                            else {
                                if(_productStock == "outofstock"){
                                    requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                    requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))
                                }
                                else {
                                    requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                    requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                    Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                    Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                    // "no_amount" keeps the plain in-stock text with no count.
                                    if (_wooCommerceStockFormat == "no_amount"){
                                        requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                        requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                    }
                                    else{
                                        if(_wooCommerceStockFormat == "low_amount") {
                                            // The count is shown only at or below the threshold.
                                            // Example: count "3.0" and threshold "5" give "Only 3
                                            // Left"; a count of 8 keeps the in_stock text. A
                                            // threshold that is not an integer throws, and the
                                            // text stays as set above.
                                            if (_productCount.toString().replace(".0", "", false).toInt() <= _wooCommerceNotiFyStockFormat.toInt()){
                                                requireView().findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "", false)+" Left"
                                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                            }
                                        }
                                        else{
                                            if(_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount"){
                                                // nothing
                                            }
                                            else{
                                                // Any other format shows the raw count, a space and
                                                // the in_stock string; a count held as "12.0" is
                                                // shown with its decimal part.
                                                requireView().findViewById<TextView>(R.id._stockStatus).text = _productCount +" "+  getString(R.string.in_stock)
                                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch (e:Exception){}
            }

            //Product Managable
            if (_productManageStock!! == "true") {
                // Second managed-stock pass: the card and its text view are made visible, and for
                // products that are not on backorder "notify" or "yes" and are in stock the
                // in-stock wording is set again.
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 ||
                        NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null){
                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                        if (_productBackOrder != "notify"){

                            if(_productBackOrder == "yes"){
                                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                            }
                            else if(_productStock != "outofstock"){
                                requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                if (_wooCommerceStockFormat != "no_amount"){
                                    if(_wooCommerceStockFormat == "low_amount") {
                                        _productCount.toString().replace(".0", "", false).toInt()
                                        _wooCommerceNotiFyStockFormat.toInt()
                                    }
                                }
                            }
                        }

                    }
                }catch (e:Exception){}
            }
            else {

                // Unmanaged stock hides both the card and the text.
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.GONE
            }
            //Out of stock
            if (_productStock.equals("outofstock")) {
                // This out-of-stock step comes after the managed-stock passes, so it wins. The
                // card gets the red background and the button is disabled, even if a backorder
                // setting enabled it.
                try {
                    _quantitySquare!!.visibility = View.GONE

                } catch (e: Exception) {
                }
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                _addToCartButton!!.text = getString(R.string.out_of_stock)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false

            }
            else if(_productManageStock!! == "true" && !(_productStock.equals("outofstock"))){
                // Managed and in stock: the card is shown on the green background.
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))

            }
            //All Cases for Cart Button Show
            if (_productType.equals("external")) {
                // Final pass for external products re-applies the button text, enabled state and
                // visibility, undoing changes from the stock sections. Styling is not re-applied
                // here.
                if (_productExternalUrl.isNullOrBlank()) {
                    _addToCartButton!!.visibility = View.GONE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    if (it.button_text!!.equals("")) {
                        _addToCartButton!!.text = "Buy Product"
                    }
                } else {
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = true
                    _addToCartButton!!.isEnabled = true
                    if (it.button_text!!.equals("")) {
                        _addToCartButton!!.text = "Buy Product"
                    }
                }
            }
            else if(_productStock.equals("outofstock")){
                // Non-external out-of-stock products get the stock card text and colours set
                // again, together with the disabled out_of_stock button.
                try {
                    _quantitySquare!!.visibility = View.GONE

                } catch (e: Exception) {
                }
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireContext(),R.color.red))
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                _addToCartButton!!.text = getString(R.string.out_of_stock)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false

            }
            else if(_productManageStock!! == "true" && !(_productStock.equals("outofstock"))){
                // Managed in-stock products repeat the stock-text rules used above and then always
                // end with the green card background, even when that card was hidden for backorder
                // "yes".
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 ||
                        NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null){
                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                        if (_productBackOrder == "notify"){
                            requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                            requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                        }
                        else{

                            if(_productBackOrder == "yes"){
                                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                            }
                            else {
                                if(_productStock == "outofstock"){
                                    requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                    requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))
                                }
                                else {
                                    Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                    Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                    if (_wooCommerceStockFormat == "no_amount"){
                                        requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                        requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                    }
                                    else{
                                        if(_wooCommerceStockFormat == "low_amount") {
                                            if (_productCount.toString().replace(".0", "", false).toInt() <= _wooCommerceNotiFyStockFormat.toInt()){
                                                requireView().findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "", false)+" Left"
                                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                            }
                                        }
                                        else{
                                            if(_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount"){
                                                // nothing

                                            }
                                            else{
                                                requireView().findViewById<TextView>(R.id._stockStatus).text = _productCount +" "+getString(R.string.in_stock)
                                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }catch (e:Exception){}
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))


            }
            try {
                // Runs after every other button decision, so it sets the final visibility. A value
                // of 1 hides the button; any other value, a missing setting or a failure shows it,
                // even where an earlier section hid it.
                val disableLoginSignupModule = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings?.disable_login_signup_module
                if (disableLoginSignupModule != null) {
                    if (disableLoginSignupModule.toInt() == 1) {
                        _addToCartButton!!.visibility = View.GONE
                        Log.e("checkLoginEnable", disableLoginSignupModule.toString())
                    }
                    else{
                        _addToCartButton!!.visibility = View.VISIBLE
                    }
                }
                else{
                    _addToCartButton!!.visibility = View.VISIBLE

                }
            }catch (e:Exception){
                _addToCartButton!!.visibility = View.VISIBLE

            }
            // attributes!! throws into the outer catch when the model has no attribute list, which
            // skips the table and the price labels.
            val dataVari = it.attributes!!

            val varis = dataVari.filter { it.variation == true }

            // Clearing first stops a repeated display from adding the same rows twice.
            _additionalInfoTable!!.removeAllViews()
            Log.e("default_attributes", it.default_attributes.toString())
            Log.e("attribute", it.attributes.toString())

            // Rows come from the productResponseModel field, not the method's argument. Only
            // attributes marked visible get a row, with their options joined by commas, so ["Red",
            // "Blue"] becomes "Red,Blue". A null visible flag throws on !! and ends the outer try.
            for (i in 0 until productResponseModel.attributes!!.size) {
                if (productResponseModel.attributes!![i].visible!!.equals(true)) {
                    addPropertyForAdditionalInfo(
                        productResponseModel.attributes!![i].name!!,
                        if (productResponseModel.attributes!![i].options == null) {
                            ""
                        } else TextUtils.join(
                            ",",
                            productResponseModel.attributes!![i].options!!
                        )
                    )
                }
            }

            try {
                // setPrice gets the same priority as _productPrice, but without the comma
                // replacement. If reading a value fails, the sale price is passed instead.
                if (!it.ams_price_to_display.toString().isNullOrBlank()) {
                    setPrice(it.ams_price_to_display.toString().toString())
                } else if (!it.sale_price.toString().isNullOrBlank()) {
                    setPrice(it.sale_price.toString().toString())
                } else {
                    setPrice(it.price.toString())
                }

            } catch (e: java.lang.Exception) {
                setPrice(it.sale_price.toString())
            }

            try {
                // The struck-through regular price is shown when on_sale is present and not false.
                // A null on_sale throws on !! into the inner catch, which only prints the trace,
                // so the tax-based text below is also skipped.
                if (!it.on_sale!!.equals(false)) {
                    if (it.on_sale != null) {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).visibility = View.VISIBLE
                        // OR keeps the view's existing paint flags and adds strike-through, so
                        // setting it again on a later display changes nothing.
                        requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags =
                            requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    } else {

                        requireView().findViewById<TextView>(R.id._textRegularPrice).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility = View.GONE
                }
                // With tax "incl", the regular price is formatted with the currency symbol placed
                // by position. Example: symbol "$", regular "1234.5", two decimals and
                // "right_space" give "1,234.50 $".
                if (_taxStatus.equals("incl")) {
                    if (!it.regular_price.toString().isNullOrEmpty()) {

                        if (currencyPostion == "left") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())


                        } else if (currencyPostion == "right") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())+Constants.currencySymbol
                        } else if (currencyPostion == "right_space") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())+" "+Constants.currencySymbol
                        } else if (currencyPostion == "left_space") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol+" "+priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())
                        } else {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())

                        }
                    }
                }
                else if (_taxStatus.equals("excl")) {
                    if (!it.regular_price.toString().isNullOrBlank()) {
                        val price = it.regular_price!!.toString().toDouble() * it.ams_price_to_display!!.toString().toDouble() / it.sale_price.toString().toDouble()
                        if (currencyPostion == "left") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + priceFormat.format(price)


                        } else if (currencyPostion == "right") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =priceFormat.format(price)+Constants.currencySymbol
                        } else if (currencyPostion == "right_space") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =priceFormat.format(price)+" "+Constants.currencySymbol
                        } else if (currencyPostion == "left_space") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol+" "+priceFormat.format(price)
                        } else {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + priceFormat.format(price)

                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }  catch (e: Exception) {
            e.printStackTrace()
        }
        // These run after the outer try, so they are called even when a section above threw.
        _displayValue()
        _addRecentViewProduct(it)
    }

}

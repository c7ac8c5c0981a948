/*
 * Turns one ProductResonseModel into the state of a product-detail screen. It first copies price,
 * stock, sale, image and status values into text fields of the fragment, using fallback defaults.
 * It then uses those fields to set the reward-point text, the discount badge, the add-to-cart
 * button and the stock-status card. The method runs strictly from top to bottom, and several
 * blocks write the same button or card, so the last block to touch a view decides what the user
 * sees. Many fields it reads are never set here, such as the reward ratio, product type,
 * managed-stock flag, stock count, stock-format settings, tax status, currency position and
 * baseStyle, so the caller must fill them first. Failures are caught by nested try blocks, and an
 * exception skips the rest of its block before _displayValue runs at the end.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.ProductResponse.Attributes
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import java.text.NumberFormat

/**
 * Holds the product on screen mostly as text fields, so flags are compared as strings such as
 * "true", "instock" or "notify" rather than as booleans. When the response lacks a value, defaults
 * like "0", "false" or "null" are written so that later comparisons and number parsing have a
 * value to work on.
 */
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Price used for the cart, with commas removed, so "1,299.00" is stored as "1299.00". It is
     * chosen in this order: a non-blank ams display price, then a non-blank sale price, then the
     * plain price.
     */
    var _productPrice: String? = null
    /**
     * Reward points as the rounded Double turned into text, for example "5.0". This is written
     * only when rewards are enabled and the computation succeeds; otherwise the value from an
     * earlier call stays.
     */
    var _productRewards: String? = null
    /**
     * Regular price as text, stored as "0" when the response value is blank. The discount badge
     * divides by it, so "0" sends the non-simple branch to its bare "%" fallback.
     */
    var _regularPrice: String = ""
    /**
     * Sale price as text, stored as "0" when blank. It is paired with _regularPrice to work out
     * the percentage off shown on the badge.
     */
    var _productSaleprice: String? = null
    var _productOnsale: String? = null
    /**
     * Each call copies the same product id into this field, _productIdForSave and _variationId.
     */
    var _productId: String? = null
    var _productIdForSave: String? = null
    var _variationId: String? = null
    /**
     * Status text compared against "publish" when the button is chosen; it is stored as "" when
     * the response has no status.
     */
    var _productStatus: String? = null
    var _productImage: String? = null
    var _productCategory: String? = null
    var _productParentId: String? = null
    /**
     * Stock count as text; it is read but never set here. The low-stock check strips ".0" before
     * toInt, so "3.0" becomes 3. A null or non-whole value makes that parse throw, and the stock
     * label keeps the text it already had.
     */
    var _productCount: String? = null
    var _productBackOrder: String? = null
    /**
     * Purchasable flag as text; only "true" lets the stock-based add-to-cart branch run.
     */
    var _productPurchase: String? = null
    var _productDefault: String? = null
    /**
     * Stock quantity as an Int, set to 10000 when the response has none or its text is not a whole
     * number. For example, "5.0" fails toInt and also yields 10000.
     */
    var _productStockQuantity: Int? = null
    var _productSoldIndividualy: String? = null
    /**
     * External link as text; a blank value, or one whose read throws, is stored as the literal
     * word "null" rather than a Kotlin null.
     */
    var _productExternalUrl: String? = null
    var _virtual: String? = null
    /**
     * Stock status text, compared against "instock" and "outofstock"; any other value takes
     * neither stock branch.
     */
    var _productStock: String? = null
    /**
     * Stock display mode, read but not set here. "no_amount" shows only the in-stock label.
     * "low_amount" shows "Only N Left" when the count is at or below
     * _wooCommerceNotiFyStockFormat. Any other value shows the count followed by the in-stock
     * label.
     */
    var _wooCommerceStockFormat: String = ""
    /**
     * Low-stock threshold as text, parsed with toInt at each comparison; a non-numeric value
     * throws, and the caught exception leaves the in-stock label in place.
     */
    var _wooCommerceNotiFyStockFormat: String = ""
    var _skuCode: String? = null
    var _productShortDescription: String? = null
    var _taxStatus: String? = null
    /**
     * Only the exact text "true" turns on the stock card and forces the button back to
     * add_to_cart. Any other value hides the card unless the product is out of stock.
     */
    var _productManageStock: String = "false"
    /**
     * Position of the currency symbol around the regular price: "left", "right", "left_space" or
     * "right_space". Any other value is laid out the same way as "left".
     */
    var currencyPostion = "left"
    var _mainDescription: String? = null
    var _productType: String? = null
    /**
     * Ams display price as text, "0" when blank; the tax-excluded regular price is scaled with the
     * raw response value of the same field.
     */
    var _amsPriceDisplay: String? = null
    var _amsDiscountPercentage: String? = null
    /**
     * One price formatter shared by all calls, using the default locale. Its fraction digits are
     * reset from priceDecimalDigit at the start of each display call, so the latest call's setting
     * applies.
     */
    val priceFormat = NumberFormat.getNumberInstance()
    /**
     * Number of decimals as text. For example, "3" formats 1234.5 as "1,234.500" in an English
     * locale. Null or non-numeric text makes the formatter fall back to 2 digits.
     */
    var priceDecimalDigit: String? = "0"
    /**
     * Colors for the add-to-cart button; button_color is read through !!, so a null baseStyle
     * makes the first styling step throw and skips every later step in that block.
     */
    var baseStyle: BaseStyle? = null
    /**
     * Turns on the reward block; when false, both reward views are hidden and no points are
     * computed.
     */
    var _pointsAndReward: Boolean = false
    /**
     * first and second form the earn ratio: points = price / (second / first). With first "1" and
     * second "10", a price of 45 earns 4.5 before rounding.
     */
    var first: String? = null
    var second: String? = null
    /**
     * Message template whose {points} and {points_label} placeholders are replaced with green bold
     * HTML before it is shown.
     */
    var wcRewardEarnPointMessage: String? = null
    /**
     * Only the text "floor" rounds rewards down; any other value, including null (String?.equals
     * returns false for null), rounds up with ceil.
     */
    var wcRewardPointRounding: String? = null

    /**
     * Fills the product fields from one response and updates the detail views in place, returning
     * nothing. Every view lookup goes through requireView(), which throws IllegalStateException
     * when the fragment has no view; the surrounding try blocks catch that, so the screen is
     * simply left unchanged.
     */
    private fun _displayProductData(productResonseModel: ProductResonseModel) {

        // Decimal digits are applied before anything is formatted. A null priceDecimalDigit fails
        // at !!, and text such as "two" fails toInt; either way, both digit limits become 2.
        try {
            priceFormat!!.maximumFractionDigits = priceDecimalDigit!!.toInt()
            priceFormat!!.minimumFractionDigits = priceDecimalDigit!!.toInt()

        } catch (e: Exception) {
            priceFormat!!.maximumFractionDigits = 2
            priceFormat!!.minimumFractionDigits = 2
        }

        // With rewards off, both reward views are hidden and nothing is computed, so
        // _productRewards keeps whatever an earlier call stored.
        if (!_pointsAndReward) {

            try {
                requireView()!!.findViewById<RelativeLayout>(R.id._relativeReward).setVisibility(View.GONE)
                requireView()!!.findViewById<TextView>(R.id._textRewardPoint).setVisibility(View.GONE)

            } catch (io: Exception) {
            }

        } else {

            try {
                // Both reward views are shown before the points are computed, so if the
                // computation throws, they stay visible with their previous text.
                requireView()!!.findViewById<RelativeLayout>(R.id._relativeReward).setVisibility(View.VISIBLE)
                requireView()!!.findViewById<TextView>(R.id._textRewardPoint).setVisibility(View.VISIBLE)
                val meta_data = productResonseModel.getMeta_data()

                // reward points are computed whether or not the product has meta data
                if (_pointsAndReward) {


                    //(amount_spent / second) * first


                    val rewardDl = productResonseModel.getPrice()!!.toString().toFloat() / (second!!.toDouble() / first!!.toDouble())
                    // The point value is computed just above, outside this inner try. A null first
                    // or second, or a price that is not numeric, throws there and lands in the
                    // outer catch instead. Example: price "45", first "1" and second "10" give 45
                    // / (10 / 1) = 4.5, which ceil turns into 5.0 and floor into 4.0.
                    try {
                        var rewardInt = ""
                        if (wcRewardPointRounding.equals("floor")) {
                            rewardInt = Math.floor(rewardDl).toString()
                        } else {
                            rewardInt = Math.ceil(rewardDl).toString()
                        }

                        // The stored text keeps the Double form, such as "5.0"; only the on-screen
                        // message strips the decimal part.
                        _productRewards = rewardInt.toString()


                        // replace(".0", "") trims the Double text for display, so "5.0" appears as
                        // 5 and "10.0" as 10. The font tags wrap the number and the word points in
                        // bold green.
                        var replaceReady = wcRewardEarnPointMessage!!.replace("{points}", "<font color=\"#58D16C\"><b>" + rewardInt.toString().replace(".0", "") + "</b> </font>").replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>")
                        requireView()!!.findViewById<TextView>(R.id._textRewardPoint).setText(replaceReady)
                        // The plain text set on the previous line is replaced here by the
                        // HTML-parsed version, so only the styled message remains on screen.
                        requireView()!!.findViewById<TextView>(R.id._textRewardPoint).setText(Html.fromHtml(replaceReady))


                    } catch (ui: Exception) {

                    }


                }
            } catch (io: Exception) {
            }


        }

        // Everything from here to the end sits in one try. An exception not caught by an inner
        // block skips every later step, including the button, stock card and prices; it is only
        // printed before _displayValue runs.
        try {
            _productId = productResonseModel.getId().toString()
            _productIdForSave = productResonseModel.getId().toString()
            _variationId = productResonseModel.getId().toString()
            _productStatus = productResonseModel.getStatus().toString()
            _productCategory = productResonseModel.getCategories().toString()
            // A blank parent id is stored as an empty string; otherwise its text is kept as
            // returned.
            if (productResonseModel!!.getParent_id().toString().isBlank()) {
                _productParentId = ""
            } else {
                _productParentId = productResonseModel.getParent_id().toString()
            }
            _productDefault = productResonseModel.getDefault_attributes().toString()
            _productStock = productResonseModel.getStock_status().toString()

            try {
                // Uses the same priority as the _productPrice field: ams display price, then sale
                // price, then plain price. Commas are dropped so the value can later be parsed
                // with toFloat, for example "1,050" becomes "1050".
                if (productResonseModel.getAms_price_to_display().toString().isNotBlank()) {
                    _productPrice = productResonseModel.getAms_price_to_display().toString().replace(",", "")
                } else {
                    if (productResonseModel.getSale_price().toString().isNotBlank()) {
                        _productPrice = productResonseModel.getSale_price().toString().replace(",", "")
                    } else {
                        _productPrice = productResonseModel.getPrice().toString().replace(",", "")

                    }
                }
            } catch (io: Exception) {
                // The fallback and its own catch read the plain price the same way. If that read
                // throws twice, the exception leaves this block and the outer catch skips all
                // remaining steps.
                try {
                    _productPrice = productResonseModel.getPrice().toString().replace(",", "")
                } catch (ui: Exception) {
                    _productPrice = productResonseModel.getPrice().toString().replace(",", "")

                }

            }

            // Backorder and purchasable flags are kept as text and compared later against
            // "notify", "yes", "no" and "true".
            _productBackOrder = productResonseModel.getBackorders().toString()
            _productPurchase = productResonseModel.getPurchasable().toString()

            try {
                // A blank link, or a read that throws, stores the word "null" rather than an empty
                // string.
                if (productResonseModel.getExternal_url().toString().isBlank()) {
                    _productExternalUrl = "null"
                } else {
                    _productExternalUrl = productResonseModel.getExternal_url().toString()
                }
            } catch (io: Exception) {
                _productExternalUrl = "null"
            }

            try {
                // A blank or unreadable virtual flag defaults to "false".
                if (productResonseModel.getVirtual().toString().isBlank()) {
                    _virtual = "false"
                } else {
                    _virtual = productResonseModel.getVirtual().toString()
                }
            } catch (io: Exception) {
                _virtual = "false"
            }
            try {
                // A blank sale price becomes "0". For non-simple products, the badge then throws
                // on purpose and shows only "%".
                if (productResonseModel.getSale_price().toString().isBlank()) {
                    _productSaleprice = "0"
                } else {
                    _productSaleprice = productResonseModel.getSale_price().toString()
                }
            } catch (io: Exception) {
                _productSaleprice = "0"
            }

            try {
                // A blank regular price becomes "0" and is later used as the divisor for the
                // percentage off.
                if (productResonseModel.getRegular_price().toString().isBlank()) {
                    _regularPrice = "0"
                } else {
                    _regularPrice = productResonseModel.getRegular_price().toString()
                }
            } catch (io: Exception) {
                _regularPrice = "0"
            }

            try {
                // The ams discount percentage defaults to "0". For simple products, the badge only
                // checks that this text is non-empty and never shows its value.
                if (productResonseModel.getAms_product_discount_percentage().toString().isBlank()) {
                    _amsDiscountPercentage = "0"
                } else {
                    _amsDiscountPercentage = productResonseModel.getAms_product_discount_percentage().toString()
                }
            } catch (io: Exception) {
                _amsDiscountPercentage = "0"
            }
            try {
                // The !! makes a missing display price throw, and the catch turns that into "0",
                // the same result as a blank value.
                if (productResonseModel.getAms_price_to_display()!!.toString().isBlank()) {
                    _amsPriceDisplay = "0"
                } else {
                    _amsPriceDisplay = productResonseModel.getAms_price_to_display().toString()
                }
            } catch (io: Exception) {
                _amsPriceDisplay = "0"
            }

            try {
                // The !! throws for a missing status, so it is the catch that stores "". For a
                // present value, equals(null) is false and its text is kept.
                if (productResonseModel.getStatus()!!.equals(null)) {
                    _productStatus = ""
                } else {
                    _productStatus = productResonseModel.getStatus().toString()
                }
            } catch (io: Exception) {
                _productStatus = ""
            }

            try {
                // The on-sale flag follows the same pattern: a missing value becomes "false",
                // otherwise its text, such as "true", is kept.
                if (productResonseModel.getOn_sale()!!.equals(null)) {
                    _productOnsale = "false"
                } else {
                    _productOnsale = productResonseModel.getOn_sale().toString()
                }
            } catch (io: Exception) {
                _productOnsale = "false"
            }


            try {
                // Prefers the first gallery image and falls back to the single image when that src
                // is blank. An empty or missing list throws and falls back the same way. If the
                // single image is also missing, the catch throws again and the outer handler skips
                // the remaining steps.
                if (productResonseModel.getImages()!![0].src.isNullOrBlank()) {
                    _productImage = productResonseModel.getImage()!!.src.toString()
                } else {
                    _productImage = productResonseModel.getImages()!![0].src.toString()
                }

            } catch (io: Exception) {
                _productImage = productResonseModel.getImage()!!.src.toString()
            }

            try {
                // A missing quantity throws at !! and becomes 10000. A present one goes through
                // toString().toInt(), so 12 stays 12, but text such as "12.0" throws and also
                // becomes 10000.
                if (productResonseModel.getStock_quantity()!!.equals(null)) {
                    _productStockQuantity = 10000
                } else {
                    _productStockQuantity = productResonseModel.getStock_quantity().toString().toInt()

                }
            } catch (io: Exception) {
                _productStockQuantity = 10000
            }

            try {
                // A missing sold-individually flag throws at !! and is stored as "false".
                if (productResonseModel.getSold_individually()!!.equals(null)) {
                    _productSoldIndividualy = "false"
                } else {
                    _productSoldIndividualy = productResonseModel.getSold_individually().toString()
                }
            } catch (io: Exception) {
                _productSoldIndividualy = "false"
            }

            try {
                // The sale-label container is checked against the store's discount-badge setting.
                // With the setting at 1, both outcomes hide it, and the catch hides it as well.
                // Any other value leaves the container as it was.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_discount_badge() == 1) {
                    if (_productOnsale.equals("true")) {
                        requireView()!!.findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
                    } else {
                        requireView()!!.findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
                    }
                }
            } catch (io: Exception) {
                requireView()!!.findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
            }



            try {
                // Any type other than "simple", including a null _productType (String?.equals
                // returns false for null), gets the computed-percentage badge. Example: sale 75
                // and regular 100 give 100 - 75 / 100 * 100 = 25.0, shown as "25%".
                if (!_productType.equals("simple")) {
                    requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                    requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                    requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    try {
                        // if computation is fine use your result here
                        if (_productSaleprice!!.toDouble() == 0.0 || _regularPrice.toDouble() == 0.0) throw ArithmeticException()
                        val computationResult1 = 100.0 - _productSaleprice!!.toDouble() / _regularPrice.toDouble() * 100.0
                        // toInt truncates toward zero. Sale 19.99 and regular 29.99 give about
                        // 33.34, shown as "33%".
                        val finalValueSale = computationResult1.toInt().toString().replace(".0", "")
                        requireView()!!.findViewById<TextView>(R.id.saleLabelnew).text = finalValueSale!!.toString().replace(".0", "") + "%"
                        requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE
                    } catch (io: Exception) {
                        // if computation fails use fallback result
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }

                } else {
                    // For simple products, the badge depends on the show-discount-percentage
                    // setting. A missing settings level throws at !!, and the outer catch leaves
                    // both labels as they were.
                    if ((NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getShow_discount_percentage_bool()) == 1) {
                        try {
                            // length is an Int, so only the emptiness test decides here. The ams
                            // percentage itself is not displayed; the label is recomputed from the
                            // sale and regular prices, so sale 40 and regular 50 give "20%".
                            if (_amsDiscountPercentage.toString().length != null && !_amsDiscountPercentage.toString().isEmpty()) {
                                // if computation is fine use your result here
                                val computationResult1 = 100.0 - _productSaleprice!!.toDouble() / _regularPrice.toDouble() * 100.0
                                val finalValueSale = computationResult1.toInt().toString().replace(".0", "")
                                requireView()!!.findViewById<TextView>(R.id.saleLabelnew).text = finalValueSale!!.toString().replace(".0", "") + "%"
                                requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                                requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE
                            } else {
                                requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                                requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                            }

                        } catch (io: Exception) {
                            // A failed parse, such as a null sale price at !!, falls back to the
                            // bare "%" label with the number label hidden.
                            requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                            requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                            requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                        }


                    } else {
                        // With the percentage setting off, simple products show only the "%"
                        // label.
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }

                }
            } catch (io: java.lang.Exception) {

            }


            try {
                // For external products, a blank link hides and disables the button, and a present
                // link shows and enables it. Either way, the button takes the response's button
                // text, or "Buy Product" when that text is empty.
                if (_productType.equals("external")) {
                    if (_productExternalUrl.isNullOrBlank()) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = GONE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = productResonseModel.getButton_text().toString()
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)
                        if (productResonseModel.getButton_text()!!.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                        }
                        // This styling is repeated in several branches: a rectangle with 10-pixel
                        // rounded corners filled with baseStyle.button_color, a slide-up
                        // animation, and text colored through Helper.colorcodeverify. A color
                        // string that Color.parseColor rejects throws and skips all later steps.
                        val shape = GradientDrawable()
                        shape.setShape(GradientDrawable.RECTANGLE)
                        shape.setCornerRadius(10f)
                        shape.setColor(Color.parseColor(baseStyle!!.button_color))

                        val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))


                    } else {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = productResonseModel.getButton_text().toString()
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                        val shape = GradientDrawable()
                        shape.setShape(GradientDrawable.RECTANGLE)
                        shape.setCornerRadius(10f)
                        shape.setColor(Color.parseColor(baseStyle!!.button_color));

                        if (productResonseModel.getButton_text()!!.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                        }
                        //animation
                        val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));
                    }
                }
                // Status "publish" sets the button to the disabled product_not_unavailable label
                // with the standard styling. Later blocks in this method can still re-enable or
                // relabel it.
                if (_productStatus.equals("publish")) {
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.product_not_unavailable)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)
                    val shape = GradientDrawable()
                    shape.setShape(GradientDrawable.RECTANGLE)
                    shape.setCornerRadius(10f)
                    shape.setColor(Color.parseColor(baseStyle!!.button_color));
                    val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));
                }

                // For purchasable in-stock products, an empty price disables the button with the
                // unavailable label, and any other price enables add_to_cart. The price goes
                // through toFloat, so non-numeric text such as "null" throws and skips everything
                // after.
                if (_productPurchase!!.equals("true")) {
                    if (_productStock.equals("instock")) {
                        if (_productPrice.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.product_not_unavailable)
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)
                            val shape = GradientDrawable()
                            shape.setShape(GradientDrawable.RECTANGLE)
                            shape.setCornerRadius(10f)
                            shape.setColor(Color.parseColor(baseStyle!!.button_color));
                            val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));

                        } else {
                            // A zero price and a non-zero price end in the same enabled, styled
                            // add_to_cart button.
                            if (_productPrice?.toFloat() == 0.0f) {
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                                val shape = GradientDrawable()
                                shape.setShape(GradientDrawable.RECTANGLE)
                                shape.setCornerRadius(10f)
                                shape.setColor(Color.parseColor(baseStyle!!.button_color));
                                val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));

                            } else {
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                                val shape = GradientDrawable()
                                shape.setShape(GradientDrawable.RECTANGLE)
                                shape.setCornerRadius(10f)
                                shape.setColor(Color.parseColor(baseStyle!!.button_color));
                                val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));

                            }


                        }

                    } else if (_productStock.equals("outofstock")) {
                        // Out-of-stock purchasable products get a disabled outOfStock label,
                        // keeping whatever background the button already had.
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.outOfStock)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)

                    }
                }

                // The backorder mode overrides the button state chosen so far. "notify" enables
                // add_to_cart and shows the stock card with back_order text in callClr1 on
                // stockgreen. "yes" enables add_to_cart and hides the card.
                if (_productBackOrder.equals("notify")) {

                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.callClr1))
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))

                } else if (_productBackOrder.equals("yes")) {

                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)

                } else if (_productBackOrder.equals("no")) {

                    // For "no", the card is hidden, and the button is relabelled only if it is
                    // still enabled, so a disabled out-of-stock or unavailable state set earlier
                    // survives.
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                    if (requireView()!!.findViewById<Button>(R.id._addToCartButton).isEnabled) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                    }

                }
                // Managed stock forces the button back to an enabled add_to_cart, overriding every
                // state chosen above, and then chooses the stock text.
                if (_productManageStock.equals("true")) {
                    //add to cart button status true
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)

                    try {
                        // The safe-call chain yields null when any settings level is missing, and
                        // null counts the same as 1. So the stock card is shown unless the setting
                        // is present and holds something other than 1.
                        if ((NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == 1)
                            || (NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == null)
                        ) {
                            requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                            if (_productBackOrder == "notify") {
                                requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                                requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                            } else if (_productBackOrder == "yes") {
                                requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                            } else {
                                if (_productStock == "outofstock") {
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))

                                } else {
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                    Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                    Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)

                                    if (_wooCommerceStockFormat == "no_amount") {
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                    } else if (_wooCommerceStockFormat == "low_amount") {
                                        // Example: a count of "3.0" and a threshold of "5" compare
                                        // 3 <= 5, so the label reads "Only 3 Left". A count of 8
                                        // leaves the in_stock text set just above.
                                        if (_productCount.toString().replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "") + " Left"
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                        }
                                    } else {

                                        if (_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount") {


                                        } else {
                                            // Any other format puts the raw count in front of the
                                            // in-stock label, without the ".0" stripping used for
                                            // low_amount, so "7.0" is shown exactly as stored.
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                        }


                                    }
                                }
                            }
                        }

                    } catch (io: java.lang.Exception) {

                    }
                }

                // Runs the same stock-text choice again, but first makes the card and its text
                // visible. Without managed stock, both are hidden, and only the out-of-stock check
                // below can bring them back.
                if (_productManageStock.equals("true")) {
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE


                    try {
                        if ((NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == 1)
                            || (NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == null)
                        ) {
                            requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                            if (_productBackOrder == "notify") {
                                requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                                requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                            } else if (_productBackOrder == "yes") {
                                requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                            } else {
                                if (_productStock == "outofstock") {
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))

                                } else {
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                    Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                    Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)

                                    if (_wooCommerceStockFormat == "no_amount") {
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                    } else if (_wooCommerceStockFormat == "low_amount") {
                                        if (_productCount.toString().replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "") + " Left"
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                        }
                                    } else {

                                        if (_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount") {


                                        } else {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                        }


                                    }
                                }
                            }
                        }

                    } catch (io: java.lang.Exception) {

                    }
                } else {
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = GONE
                }

                // Out of stock takes precedence: red outOfStock text on a stockred card. The
                // button gets a flat callClr1 background, replacing the rounded shape, and a
                // disabled out_of_stock label.
                if (_productStock.equals("outofstock")) {
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.red))
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setBackgroundColor(resources.getColor(R.color.callClr1))
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.out_of_stock)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)

                } else {

                    // Otherwise, managed stock resets the card to a green in_stock label,
                    // replacing any "Only N Left" or back-order text chosen above.
                    if (_productManageStock.equals("true") && !_productStock.equals("outofstock")) {
                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.callClr1))
                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))

                    }

                }

                // External products get a final decision on button visibility and text from the
                // link, without reapplying the rounded styling. For every other type, the
                // out-of-stock and managed-stock handling runs once more.
                if (_productType.equals("external")) {
                    if (_productExternalUrl.isNullOrBlank()) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = GONE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = productResonseModel.getButton_text().toString()
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)
                        if (productResonseModel.getButton_text()!!.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                        }

                    } else {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = productResonseModel.getButton_text().toString()
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)

                        if (productResonseModel.getButton_text()!!.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                        }


                    }
                } else {

                    if (_productStock.equals("outofstock")) {
                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.red))
                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setBackgroundColor(resources.getColor(R.color.callClr1))
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.out_of_stock)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)

                    } else {

                        if (_productManageStock.equals("true") && !_productStock.equals("outofstock")) {
                            requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                            requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE

                            try {
                                if ((NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == 1)
                                    || (NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == null)
                                ) {
                                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                                    if (_productBackOrder == "notify") {
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                    } else if (_productBackOrder == "yes") {
                                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                                    } else {
                                        if (_productStock == "outofstock") {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))

                                        } else {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                            Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)

                                            if (_wooCommerceStockFormat == "no_amount") {
                                                requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                                requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                            } else if (_wooCommerceStockFormat == "low_amount") {
                                                if (_productCount.toString().replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {
                                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "") + " Left"
                                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                                }
                                            } else {

                                                if (_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount") {


                                                } else {
                                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                                }


                                            }
                                        }
                                    }
                                }

                            } catch (io: java.lang.Exception) {

                            }
                            // These three lines overwrite whatever text the try above chose. A
                            // managed, in-stock, non-external product therefore ends with the
                            // plain in_stock label on a stockgreen card.
                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.callClr1))
                            requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))

                        }

                    }
                }

                try {
                    // This is the last visibility decision for the button: setting 1 hides it
                    // whatever the stock and type logic chose, and any other value or a missing
                    // setting shows it. Only visibility changes, so the enabled state from above
                    // is kept.
                    if ((NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getDisable_login_signup_module()) == 1) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = View.GONE
                        Log.e("checkLoginEnable", (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getDisable_login_signup_module()).toString())
                    } else {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE

                    }
                } catch (io: Exception) {
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE

                }


                // Collects the attributes flagged as variations. A null attribute list throws at
                // !! and skips every later step in this block, including both prices.
                var variationAttributes: MutableList<Attributes> = ArrayList<Attributes>()

                for (attrs in productResonseModel.attributes!!) {
                    if (attrs.variation == true) {
                        variationAttributes.add(attrs)
                    }
                }
                val attributes = variationAttributes
                // Empties the additional-information table on each call.
                requireView()!!.findViewById<LinearLayout>(R.id._additionalInfoTable).removeAllViews()
                Log.e("default_attributes", productResonseModel.default_attributes.toString())
                Log.e("attribute", productResonseModel.attributes.toString())

                // fails (and skips the rest) if an attribute has no visibility flag
                for (i in 0 until getProductResponseModel().attributes!!.size) {
                    getProductResponseModel().attributes!![i].visible!!.equals(true)
                }

                try {
                    // SKU and descriptions are copied as text, with "" stored only when the read
                    // itself throws.
                    _skuCode = productResonseModel.sku.toString()
                } catch (io: Exception) {
                    _skuCode = ""
                }
                try {
                    _productShortDescription = productResonseModel.short_description.toString()
                } catch (io: Exception) {
                    _productShortDescription = ""
                }
                try {
                    _mainDescription = productResonseModel.description.toString()
                } catch (io: Exception) {
                    _mainDescription = ""
                }
                try {
                    // Passes the displayed price to setPrice with the same priority as
                    // _productPrice, but keeps the commas. If reading a price throws, the sale
                    // price is passed instead.
                    if (productResonseModel.getAms_price_to_display().toString().isNotBlank()) {
                        setPrice(productResonseModel.getAms_price_to_display().toString())
                    } else {
                        if (productResonseModel.getSale_price().toString().isNotBlank()) {
                            setPrice(productResonseModel.getSale_price().toString())
                        } else {
                            setPrice(productResonseModel.getPrice().toString())

                        }
                    }
                } catch (io: Exception) {
                    setPrice(productResonseModel.getSale_price().toString())

                }
                try {
                    // A false on-sale flag hides the regular price. A missing flag throws at !!,
                    // which ends this block in its catch, so the regular price text is left
                    // unchanged. A true flag shows it struck through.
                    if (productResonseModel.getOn_sale()!! == false || (productResonseModel.getOn_sale()) == null) {
                        requireView()!!.findViewById<TextView>(R.id._textRegularPrice).visibility = GONE
                    } else {
                        requireView()!!.findViewById<TextView>(R.id._textRegularPrice).visibility = VISIBLE
                        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps every other
                        // paint flag already set.
                        requireView()!!.findViewById<TextView>(R.id._textRegularPrice).paintFlags = requireView()!!.findViewById<TextView>(R.id._textRegularPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG

                    }

                    //regular price
                    if (_taxStatus.equals("incl")) {
                        if (productResonseModel.getRegular_price().toString().isNotEmpty()) {
                            if (currencyPostion == "left") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + "" + priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")))

                            } else if (currencyPostion == "right") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")) + "" + Constants.currencySymbol)

                            } else if (currencyPostion == "right_space") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")) + " " + Constants.currencySymbol)

                            } else if (currencyPostion == "left_space") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + " " + priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")))

                            } else {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + "" + priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")))

                            }
                        }


                    } else if (_taxStatus.equals("excl")) {
                        if (productResonseModel.getRegular_price().toString().isNotBlank()) {


                            var totalExcl: Double? = null

                            totalExcl = (productResonseModel.getRegular_price()!!.toString().toDouble() * productResonseModel.getAms_price_to_display()!!.toString().toDouble() / productResonseModel.getSale_price().toString().toDouble())
                            if (currencyPostion == "left") {
                                // Each branch prints Constants.currencySymbol.
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + "" + priceFormat!!.format(totalExcl))
                            } else if (currencyPostion == "right") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (priceFormat!!.format(totalExcl) + "" + Constants.currencySymbol)
                            } else if (currencyPostion == "right_space") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (priceFormat!!.format(totalExcl) + " " + Constants.currencySymbol)
                            } else if (currencyPostion == "left_space") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + " " + priceFormat!!.format(totalExcl))
                            } else {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + "" + priceFormat!!.format(totalExcl))
                            }
                        }
                    }
                } catch (io: Exception) {
                    // The exception is only printed; the method then continues to _displayValue.
                    io.printStackTrace()
                }

            } catch (io: Exception) {
                io.printStackTrace()
            }

        } catch (io: Exception) {
            io.printStackTrace()
        }

        // Every Exception thrown above is caught on the way, so this call runs even when the
        // product data was only partly applied.
        _displayValue()
    }
}

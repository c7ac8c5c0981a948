/*
 * Shows recently viewed products, held as RecentTableEntity rows, as cards in a RecyclerView. On
 * every bind, onBindViewHolder reads the store's settings list from shared preferences as JSON. It
 * picks out currency position, decimal count, stock format, low-stock threshold and review flags,
 * and hands them with the row to AppListViewHolder.bind. bind formats the prices, chooses one to
 * show, builds the currency strings, and sets the name direction, rating, stock label and discount
 * badge, reading the selected store's product settings along the way. Nearly every step has its
 * own try/catch, so a failing step leaves its views as they were and the later steps still run.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.RecentTableEntity
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

/**
 * listdata is the list the adapter reads for item count and binding, and updateData refills it in
 * place. activity is the Context passed to bind for strings, colours and starting the details
 * screen.
 */
class DashBoardRecentViewProductListAdapter(
    var listdata: ArrayList<RecentTableEntity>,
    var activity: Activity,
    var priceIncludeOrExclude: String
) : RecyclerView.Adapter<DashBoardRecentViewProductListAdapter.AppListViewHolder>() {

    /**
     * Filled in onBindViewHolder by parsing the settings JSON, so it is only read after at least
     * one bind has started.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Replaces the contents of listdata rather than the reference, so the constructor's list
     * object is cleared and refilled. newAppList must not be listdata itself: clear() would empty
     * it before addAll copied anything. notifyDataSetChanged then rebinds every visible row.
     */
    fun updateData(newAppList: List<RecentTableEntity>) {
        try {
            listdata.clear()
            listdata.addAll(newAppList)
            notifyDataSetChanged()
            Log.e("listData", listdata.size.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the card's views plus working strings for the current bind. Holders are reused for
     * other rows, so every field below can still hold a value from the previous row until bind
     * overwrites it.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _productImage: ImageView = view.findViewById(R.id._productImage)
        var _linearProductList: LinearLayout = view.findViewById(R.id._linearProductList)
        var _textStockStatus: TextView = view.findViewById(R.id._textStockStatus)
        var _relativeStockBox: RelativeLayout = view.findViewById(R.id._relativeStockBox)
        var saleLabelRelatenew: RelativeLayout = view.findViewById(R.id.saleLabelRelatenew)
        var _outOfStock: TextView = view.findViewById(R.id._outOfStock)
        var image_backgroundbordernew: ImageView = view.findViewById(R.id.image_backgroundbordernew)
        var image_backgroundnew: ImageView = view.findViewById(R.id.image_backgroundnew)
        var saleLabelnew: TextView = view.findViewById(R.id.saleLabelnew)
        var offLabelnew: TextView = view.findViewById(R.id.offLabelnew)
        var _textProductName: TextView = view.findViewById(R.id._textProductName)
        var _textPrice: TextView = view.findViewById(R.id._textPrice)
        var _textDiscountPrice: TextView = view.findViewById(R.id._textDiscountPrice)
        var _ratingBar: RatingBar = view.findViewById(R.id._ratingBar)
        var _textRatingCount: TextView = view.findViewById(R.id._textRatingCount)
        var progressdrawable: CircularProgressDrawable = view.context.getProgressDrawable()

        /**
         * Only one of each group of four currency strings is meant to be set for a given position
         * setting. The price text is the concatenation of the whole group, so whichever one was
         * filled is what appears.
         */
        var cuurencyPostionLeft = ""
        var cuurencyPostionRight = ""
        var cuurencyPostionLeftWithSpace = ""
        var cuurencyPostionRightWithSpace = ""
        var cuurencyPostionRegularPriceLeft = ""
        var cuurencyPostionRegularPriceRight = ""
        var cuurencyPostionRegularPriceLeftWithSpace = ""
        var cuurencyPostionRegularPriceRightWithSpace = ""
        /**
         * Formatted price strings written by bind's formatting step and read by the selection and
         * currency steps that follow it.
         */
        var productPrice = ""
        var productRegularPrice = ""
        var amsrPriceDisplay = ""
        var salePrice = ""

        /**
         * Locale.ENGLISH fixes '.' as the decimal mark and ',' for grouping, so 1234.5 with two
         * digits formats as "1,234.50" whatever the device locale. Its digit counts are reset on
         * each bind.
         */
        val f: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

        var decimal: Int? = 2

        /**
         * Called from onBindViewHolder with settings values already pulled out of the settings
         * list; any of them may be an empty string when the setting was missing. The steps run in
         * a fixed order. The price strings must be formatted and selected before the currency
         * strings are built, and those must exist before the price and struck-out texts are set.
         * The rating visibility step at the end overrides the earlier blank-rating check.
         */
        @SuppressLint("SetTextI18n")
        fun bind(
            cartData: RecentTableEntity,
            currencyPostion: String,
            priceDecimalDigit: String,
            taxDisplayInProductPrice: String,
            productReviewsOnOff: String,
            _ratingDisplay: String,
            context: Context,
            _wooCommerceNotiFyStockFormat: String,
            _wooCommerceStockFormat: String,
        ) {

            // Built on every bind; cartData is captured, so the listener always refers to the row
            // bound most recently.
            _linearProductList.setOnClickListener {
                try {
                    // When the store's enable_web_view_interface_bool is 1, taps are ignored. Any
                    // null link in this chain throws, and the outer catch then opens the details
                    // screen directly.
                    val _removingProduct = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
                    if (_removingProduct == 1) {
                        return@setOnClickListener
                    }
                    var _productImage = ""
                    try {
                        // The image value is fetched separately so that a failure there still lets
                        // the click go ahead with an empty image string.
                        _productImage = cartData.get_productImage().toString()
                    } catch (e: Exception) {
                    }
                    try {
                        // The first choice is to hand the product fields to
                        // CustomerHomeFragment._clickNormalProduct, in its positional order; the
                        // empty strings fill the positions this adapter has no data for. If that
                        // call throws, the catch below starts the details activity itself.
                        CustomerHomeFragment._clickNormalProduct(
                            cartData.productID.toString(),
                            cartData.get_productSalePrice().toString(),
                            cartData.get_productPrice().toString(),
                            cartData.get_onSale().toString(),
                            cartData.get_taxStatus().toString(),
                            "",
                            cartData.get_productAmsPrice().toString(),
                            cartData.get_productName().toString(),
                            cartData.get_productShortDescription().toString(),
                            cartData.get_relatedProductId().toString(),
                            cartData.get_skuCode().toString(),
                            cartData.get_mainDescription().toString(),
                            cartData.get_regularPrice().toString(),
                            cartData.get_stockStatus().toString(),
                            cartData.get_rating().toString(),
                            cartData.get_productType().toString(),
                            cartData.get_amsDiscountPercent().toString(),
                            _productImage,
                            "".replace(".0", ""),
                            "",
                            ""
                        )
                    } catch (e: Exception) {
                        // Fallback path: the same product fields are passed as string extras on an
                        // explicit intent to CustomerProductDetailsActivity. _manageStock is
                        // always sent empty.
                        val intent = Intent(context, CustomerProductDetailsActivity::class.java)
                        intent.putExtra("_productId", cartData.productID.toString())
                        intent.putExtra("_productSalePrice", cartData.get_productSalePrice().toString())
                        intent.putExtra("_productPrice", cartData.get_productPrice().toString())
                        intent.putExtra("_onSale", cartData.get_onSale().toString())
                        intent.putExtra("_taxStatus", cartData.get_taxStatus().toString())
                        intent.putExtra("_manageStock", "")
                        intent.putExtra("_productName", cartData.get_productName().toString())
                        intent.putExtra("_productShortDescription", cartData.get_productShortDescription().toString())
                        intent.putExtra("_relatedProductId", cartData.get_relatedProductId().toString())
                        intent.putExtra("_skuCode", cartData.get_skuCode().toString())
                        intent.putExtra("_mainDescription", cartData.get_mainDescription().toString())
                        intent.putExtra("_regularPrice", cartData.get_regularPrice().toString())
                        intent.putExtra("_stockStatus", cartData.get_stockStatus().toString())
                        intent.putExtra("_rating", cartData.get_rating().toString())
                        intent.putExtra("_productType", cartData.get_productType().toString())
                        intent.putExtra("_amsDiscountPercent", cartData.get_amsDiscountPercent().toString())
                        intent.putExtra("_productAmsPrice", cartData.get_productAmsPrice().toString())
                        try {
                            intent.putExtra("_productImage", cartData.get_productImage().toString())
                        } catch (e: Exception) {
                            intent.putExtra("_productImage", "")
                        }
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Reached when reading the store settings fails. The product opens the same
                    // way as the inner fallback, so a tap still leads to the details screen.
                    val intent = Intent(context, CustomerProductDetailsActivity::class.java)
                    intent.putExtra("_productId", cartData.productID.toString())
                    intent.putExtra("_productSalePrice", cartData.get_productSalePrice().toString())
                    intent.putExtra("_productPrice", cartData.get_productPrice().toString())
                    intent.putExtra("_onSale", cartData.get_onSale().toString())
                    intent.putExtra("_taxStatus", cartData.get_taxStatus().toString())
                    intent.putExtra("_manageStock", "")
                    intent.putExtra("_productName", cartData.get_productName().toString())
                    intent.putExtra("_productShortDescription", cartData.get_productShortDescription().toString())
                    intent.putExtra("_relatedProductId", cartData.get_relatedProductId().toString())
                    intent.putExtra("_skuCode", cartData.get_skuCode().toString())
                    intent.putExtra("_mainDescription", cartData.get_mainDescription().toString())
                    intent.putExtra("_regularPrice", cartData.get_regularPrice().toString())
                    intent.putExtra("_stockStatus", cartData.get_stockStatus().toString())
                    intent.putExtra("_rating", cartData.get_rating().toString())
                    intent.putExtra("_productType", cartData.get_productType().toString())
                    intent.putExtra("_amsDiscountPercent", cartData.get_amsDiscountPercent().toString())
                    intent.putExtra("_productAmsPrice", cartData.get_productAmsPrice().toString())
                    try {
                        intent.putExtra("_productImage", cartData.get_productImage().toString())
                    } catch (e: Exception) {
                        intent.putExtra("_productImage", "")
                    }
                    context.startActivity(intent)
                }
            }
            _productImage.loadImage(cartData.get_productImage())


            // Reduces the stored language code to its language part. For "ar-SA", the split gives
            // ["ar","SA"] and language becomes "ar". For "ar" with no hyphen, index 1 throws, but
            // language already holds "ar" and keeps it. When no code is stored, language stays
            // null.
            var language: String? = null
            try {

                language = NewSharedPreference.getInstance().getString(Constants.languageCode)
                val localeLangauge = language!!.split("-")
                val languagePart = localeLangauge[0]
                val countryCode = localeLangauge[1]
                language = languagePart
            } catch (e: Exception) {

            }
            try {

                // "ar", "fa" and "iw" get right-to-left direction and right gravity on the name;
                // every other language gets left-to-right. A null language throws at the !! and
                // the catch falls back to left-to-right.
                if (language!! == "ar" || language == "fa" || language == "iw") {
                    _textProductName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    _textProductName.gravity = Gravity.RIGHT

                } else {
                    _textProductName.textDirection = View.TEXT_DIRECTION_LTR
                    _textProductName.gravity = Gravity.LEFT
                }
            } catch (e: Exception) {
                try {
                    _textProductName.textDirection = View.TEXT_DIRECTION_LTR
                } catch (e: Exception) {
                }
            }
            try {
                val htmlString = cartData.get_productName().toString()
                // Product names can hold HTML entities and tags. FROM_HTML_MODE_LEGACY renders
                // them and toString keeps only the plain text, so "Tom &amp; Jerry" shows as "Tom
                // & Jerry".
                val result = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
                _textProductName.text = result.toString()
            } catch (e: Exception) {
            }

            try {
                // A blank rating hides the stars and count. Otherwise the stars show the parsed
                // value, e.g. "4.5" gives four and a half stars. A non-numeric rating throws after
                // the views were made visible, so they stay visible with the previous rating. The
                // rating step at the end of bind later overrides this visibility.
                if (cartData.get_rating().toString().isBlank()) {
                    _ratingBar.visibility = View.GONE
                    _ratingBar.visibility = View.GONE
                    _textRatingCount.visibility = View.GONE
                } else {
                    _textRatingCount.visibility = View.VISIBLE
                    _ratingBar.visibility = View.VISIBLE
                    _ratingBar.rating = cartData.get_rating().toString().toFloat()
                }
            } catch (e: Exception) {
            }


            try {
                Log.e("RatingCount",cartData.toString())
                // Shows the review count in brackets, e.g. 12 gives "(12)". A null ratingValue
                // throws at !! and the catch blanks the text.
                _textRatingCount.text = "(${cartData.ratingValue!!})"
            } catch (e: Exception) {
                _textRatingCount.text = ""
            }

            try {
                // The store's decimal setting sets both minimum and maximum fraction digits, so
                // "2" turns 12.5 into "12.50" and "0" turns it into "13". An empty or non-numeric
                // setting falls back to 2.
                f.minimumFractionDigits = priceDecimalDigit.toIntOrNull() ?: 2
                f.maximumFractionDigits = priceDecimalDigit.toIntOrNull() ?: 2

                try {
                    // Each price is formatted on its own. A missing or non-numeric value ends in
                    // that catch and leaves an empty string, which the later steps treat as "no
                    // price".
                    productPrice = f.format(cartData.get_productPrice()?.toString()?.toDouble())
                } catch (e: Exception) {
                    productPrice = ""
                }

                try {
                    productRegularPrice = f.format(cartData.get_regularPrice()?.toString()?.toDouble())
                } catch (e: Exception) {
                    productRegularPrice = ""
                }
                try {
                    salePrice = f.format(cartData.get_productSalePrice()?.toString()?.toDouble())
                } catch (e: Exception) {
                    salePrice = ""
                }

                try {
                    amsrPriceDisplay = f.format(cartData.get_productAmsPrice()?.toString()?.toDouble())
                } catch (e: Exception) {
                    amsrPriceDisplay = ""
                }
            } catch (e: Exception) {
                f.minimumFractionDigits = 2
                f.maximumFractionDigits = 2
            }

            try {
                // onSale is compared as the string "true", so any other value, null included,
                // takes the else branch.
                when (cartData.get_onSale().toString()) {
                    "true" -> {
                        // For a product on sale, the first non-empty string wins, in this order:
                        // the ams price, the sale price, the regular price, then the product
                        // price. When all are empty the result is "0.0". For example, ams "" and
                        // sale "9.99" gives "9.99".
                        productPrice = when {
                            amsrPriceDisplay.isNotEmpty() -> {
                                when (amsrPriceDisplay) {
                                    "0.0" -> "0.0"
                                    else -> amsrPriceDisplay
                                }
                            }

                            salePrice.isNotEmpty() -> {
                                when (salePrice) {
                                    "0.0" -> "0.0"
                                    else -> salePrice
                                }
                            }

                            productRegularPrice.isNotEmpty() -> {
                                when (productRegularPrice) {
                                    "0.0" -> "0.0"
                                    else -> productRegularPrice
                                }
                            }

                            productPrice.isNotEmpty() -> {
                                when (productPrice) {
                                    "0.0" -> "0.0"
                                    else -> productPrice
                                }
                            }

                            else -> {
                                "0.0"
                            }
                        }
                    }

                    else -> {
                        // The four prices are formatted again with the same formatter settings, so
                        // this branch does not depend on the earlier block having finished.
                        try {
                            productPrice = f.format(cartData.get_productPrice()?.toString()?.toDouble())
                        } catch (e: Exception) {
                            productPrice = ""
                        }

                        try {
                            productRegularPrice = f.format(cartData.get_regularPrice()?.toString()?.toDouble())
                        } catch (e: Exception) {
                            productRegularPrice = ""
                        }
                        try {
                            salePrice = f.format(cartData.get_productSalePrice()?.toString()?.toDouble())
                        } catch (e: Exception) {
                            salePrice = ""
                        }

                        try {
                            amsrPriceDisplay = f.format(cartData.get_productAmsPrice()?.toString()?.toDouble())
                        } catch (e: Exception) {
                            amsrPriceDisplay = ""
                        }
                        // For a product not on sale, a non-blank ams price is shown; otherwise the
                        // product price is shown, or "0.0" if that is blank too. Sale and regular
                        // prices are never chosen here.
                        productPrice = when {
                            amsrPriceDisplay.isBlank() -> {
                                when {
                                    productPrice.isBlank() -> {
                                        "0.0"
                                    }

                                    else -> {
                                        when (productPrice) {
                                            "0.0" -> "0.0"
                                            else -> productPrice
                                        }
                                    }
                                }
                            }

                            else -> {
                                when (amsrPriceDisplay) {
                                    "0.0" -> "0.0"
                                    else -> amsrPriceDisplay
                                }
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The regular-price strings are cleared on every bind. Without this, a reused
                // holder could show a previous row's struck-out price when this row has no regular
                // price.
                cuurencyPostionRegularPriceLeft = ""
                cuurencyPostionRegularPriceRight = ""
                cuurencyPostionRegularPriceLeftWithSpace = ""
                cuurencyPostionRegularPriceRightWithSpace = ""
                // Puts the currency symbol around the chosen price. "left" gives "$12.50", "right"
                // gives "12.50$", "right_space" gives "12.50 $" and "left_space" gives "$ 12.50".
                // Any other value, an empty one included, is treated as "left". The regular price
                // gets the same layout only when it is not blank.
                if (currencyPostion == "left") {
                    cuurencyPostionLeft = Constants.currencySymbol + productPrice

                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft = Constants.currencySymbol + productRegularPrice
                    }
                } else if (currencyPostion == "right") {
                    cuurencyPostionRight = productPrice + Constants.currencySymbol

                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRight = productRegularPrice + Constants.currencySymbol
                    }

                } else if (currencyPostion == "right_space") {
                    cuurencyPostionLeftWithSpace = productPrice + " " + Constants.currencySymbol

                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeftWithSpace = productRegularPrice + " " + Constants.currencySymbol
                    }

                } else if (currencyPostion == "left_space") {
                    cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + productPrice

                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRightWithSpace = Constants.currencySymbol + " " + productRegularPrice
                    }

                } else {
                    cuurencyPostionLeft = Constants.currencySymbol + productPrice
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft = Constants.currencySymbol + productRegularPrice
                    }

                }
            } catch (e: Exception) {
            }

            try {
                // Hides the price while keeping its space when the chosen price is "0.0", "null"
                // or empty. The next check can override this.
                if (productPrice == "0.0" || productPrice == "null" || productPrice == "") {
                    _textPrice.visibility = View.INVISIBLE
                } else {
                    _textPrice.visibility = View.VISIBLE
                }
                try {
                    var price = false
                    var regularPrice = false
                    var salePrice = false
                    // Looks at the raw stored prices rather than the formatted ones. Each flag is
                    // true when that price is null or an empty string.
                    if (cartData.get_productPrice() == "" || cartData.get_productPrice() == null) {
                        price = true
                    } else {
                        price = false
                    }
                    if (cartData.get_regularPrice() == "" || cartData.get_regularPrice() == null) {
                        regularPrice = true
                    } else {
                        regularPrice = false
                    }
                    if (cartData.get_productSalePrice() == "" || cartData.get_productSalePrice() == null) {
                        salePrice = true
                    } else {
                        salePrice = false
                    }

                    // The price row collapses only when product, regular and sale prices are all
                    // missing. Otherwise it is made visible with the currency text, which replaces
                    // the INVISIBLE set just above. For example, a row with only a regular price
                    // still shows its price line.
                    if (price == true && regularPrice == true && salePrice == true) {
                        _textPrice.visibility = View.GONE
                    } else {
                        _textPrice.visibility = View.VISIBLE
                        _textPrice.text = cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                    }
                } catch (e: Exception) {
                    _textPrice.visibility = View.GONE
                    _textPrice.text = cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                }
            } catch (e: Exception) {
                _textPrice.visibility = View.INVISIBLE
            }

            try {
                // stock status is stored as "<status>,<manageStock>"
                val stockStatusValue = cartData.get_stockStatus().toString().split(",").toTypedArray()
                // Reading index 1 throws when the stored value has no comma. The whole stock step
                // is then skipped, leaving the stock box as the layout or the previous row left
                // it.
                val outOfStockStatusValue = stockStatusValue[0]
                val _manageStock = stockStatusValue[1]
                // The stock label is only worked out when stock is managed; unmanaged stock hides
                // the box. When stock is managed but the store's show-out-of-stock setting is
                // neither 1 nor null, the box is left untouched.
                if (_manageStock == "true") {
                    // stock is shown when the store enables it or has no such setting
                    if (NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == 1 || NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == null) {
                        _relativeStockBox.visibility = View.VISIBLE
                        // Backorder is checked before the stock status. "notify" shows the
                        // back-order text, "yes" hides the box, and only after that does
                        // "outofstock" show the red out-of-stock text.
                        if (cartData.getBackorder() == "notify") {
                            _textStockStatus.text = context.getString(R.string.back_order)
                            _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                        } else if (cartData.getBackorder() == "yes") {
                            _relativeStockBox.visibility = View.GONE
                        } else if (outOfStockStatusValue == "outofstock") {
                            _textStockStatus.text = context.getString(R.string.outOfStock)
                            _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                        } else {
                            _textStockStatus.text = context.getString(R.string.instock)
                            _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                            Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                            // The in-stock text depends on the store's stock format. "no_amount"
                            // shows plain in-stock text. "low_amount" shows "Only N Left" when
                            // quantity is at or below the low-stock threshold, e.g. quantity 3 and
                            // threshold 5 gives "Only 3 Left", and keeps plain in-stock text above
                            // it. Any other format, an empty one included, shows "N " followed by
                            // the in-stock text, e.g. "12 In stock". A missing or non-numeric
                            // quantity or threshold under "low_amount" throws, and the catch
                            // leaves the plain in-stock text already set.
                            if (_wooCommerceStockFormat == "no_amount") {
                                _textStockStatus.text = context.getString(R.string.instock)
                                _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                            } else if (_wooCommerceStockFormat == "low_amount") {
                                if(cartData.getStockQty()!!.toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {
                                    _textStockStatus.text = "Only " + cartData.getStockQty() + " Left"
                                    _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                                }
                            } else if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                _textStockStatus.text = cartData.getStockQty()  +" "+context.getString(R.string.instock)
                                _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                            }
                        }
                    }
                } else {
                    _relativeStockBox.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            try {
                // Runs under the same store condition as above, and applies only when the stored
                // stock status is exactly "outofstock" with no manage-stock part after a comma. In
                // that case it sets the red out-of-stock text even when the step above was
                // skipped.
                if (NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == 1 || NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == null) {
                    if (cartData.get_stockStatus().toString() == "outofstock") {
                        _textStockStatus.text = context.getString(R.string.outOfStock)
                        _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    }
                }
            } catch (e: Exception) {
            }

            try {
                // On sale, the regular price is shown struck through next to the chosen price. It
                // is hidden when no regular price string was built. The strike flag is OR-ed into
                // the existing paint flags and is not removed when a reused holder binds a product
                // that is not on sale.
                if (cartData.get_onSale().toString() == "true") {
                    _textDiscountPrice.text = cuurencyPostionRegularPriceLeft + cuurencyPostionRegularPriceRight + cuurencyPostionRegularPriceLeftWithSpace + cuurencyPostionRegularPriceRightWithSpace
                    _textDiscountPrice.paintFlags = _textDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    try {
                        if (_textDiscountPrice.text.toString() == "") {
                            _textDiscountPrice.visibility = View.GONE
                        } else {
                            _textDiscountPrice.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        _textDiscountPrice.visibility = View.GONE
                    }

                } else {
                    _textDiscountPrice.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            try {
                // Every badge colour passes through Helper.colorcodeverify before
                // Color.parseColor. A missing store setting or an unparsable colour throws, and
                // any tints after the failing one in this block are skipped.
                saleLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getDiscount_badge_text_colour())))
                offLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getDiscount_badge_text_colour())))
                image_backgroundbordernew.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getDiscount_badge_text_colour())))
                image_backgroundnew.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getDiscount_badge_bg_colour())))
            } catch (e: Exception) {
            }


            try {
                // The badge container is shown for on-sale products only while the store enables
                // discount badges. With the setting off, visibility is left as before. Any failure
                // reading the setting hides it.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_discount_badge() == 1) {
                    if (cartData.get_onSale().toString() == "true") {
                        saleLabelRelatenew.visibility = View.VISIBLE
                    } else {
                        saleLabelRelatenew.visibility = View.GONE
                    }
                }

            } catch (e: Exception) {
                saleLabelRelatenew.visibility = View.GONE
            }
            try {
                val getTheProduct_type = cartData.get_productType().toString()
                try {
                    // Non-simple products always get a bare "%" badge. Simple products get the
                    // same unless the store's show-discount-percentage setting is 1; only then is
                    // the discount percent itself shown.
                    if (getTheProduct_type != "simple") {
                        offLabelnew.text = "%"
                        offLabelnew.visibility = View.VISIBLE
                        saleLabelnew.visibility = View.GONE
                    } else {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getShow_discount_percentage_bool() != 1) {
                            offLabelnew.text = "%"
                            offLabelnew.visibility = View.VISIBLE
                            saleLabelnew.visibility = View.GONE
                        } else {
                            try {
                                if(cartData.get_amsDiscountPercent().toString().isNotEmpty())
                                {
                                    // Rounds the percent to a whole number and drops the ".0", so
                                    // "23.6" becomes "24%" and "10" becomes "10%". A non-numeric
                                    // percent throws, and the catch falls back to the bare "%"
                                    // badge.
                                    val discountsD = cartData.get_amsDiscountPercent()!!.toString().toDouble()
                                    val discount = String.format("%.0f", discountsD).toDouble()
                                    saleLabelnew.text = discount.toString().replace(".0", "") + "%"
                                    offLabelnew.visibility = View.GONE
                                }else{
                                    offLabelnew.text = "%"
                                    offLabelnew.visibility = View.VISIBLE
                                    saleLabelnew.visibility = View.GONE
                                }

                            } catch (e: Exception) {
                                offLabelnew.text = "%"
                                offLabelnew.visibility = View.VISIBLE
                                saleLabelnew.visibility = View.GONE
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }

            try {
                // For simple products, repeats the badge visibility check so the sale label itself
                // follows onSale. It also shows both badge background images and re-applies the
                // badge colours. A colour failure here stops after the first failing tint.
                if (cartData.get_productType().toString() == "simple") {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_discount_badge() == 1) {
                        if (cartData.get_onSale().toString() == "true") {
                            saleLabelRelatenew.visibility = View.VISIBLE
                            saleLabelnew.visibility = View.VISIBLE
                        } else {
                            saleLabelRelatenew.visibility = View.GONE
                            saleLabelnew.visibility = View.GONE
                        }
                    }
                    image_backgroundbordernew.visibility = View.VISIBLE
                    image_backgroundnew.visibility = View.VISIBLE
                    image_backgroundbordernew.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getDiscount_badge_text_colour())))
                    image_backgroundnew.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getDiscount_badge_bg_colour())))

                    saleLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getDiscount_badge_text_colour())))

                    offLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getDiscount_badge_text_colour())))

                }


            } catch (e: Exception) {
            }

            try {
                // Runs last, so it decides the final visibility of the stars and count regardless
                // of the blank-rating check earlier. _ratingDisplay is "yes" only when
                // onBindViewHolder found reviews enabled and review rating set to "yes". INVISIBLE
                // keeps the row height steady between cards.
                if (_ratingDisplay == "yes") {
                    _ratingBar.visibility = View.VISIBLE
                    _textRatingCount.visibility = View.VISIBLE
                } else {
                    _ratingBar.visibility = View.INVISIBLE
                    _textRatingCount.visibility = View.INVISIBLE

                }
            } catch (e: Exception) {
                _ratingBar.visibility = View.INVISIBLE
                _textRatingCount.visibility = View.INVISIBLE
            }

        }


    }

    /**
     * Every card uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AppListViewHolder(inflater.inflate(R.layout.new_infulate_dashboard_recent_product_list, parent, false))
    }

    override fun getItemCount(): Int {
        return listdata.size
    }

    /**
     * Works out all settings again on every bind, then passes them to bind. The local defaults
     * apply when a setting is absent: empty strings, and "no" for rating display, which hides the
     * stars.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        var _currencyPostion = ""
        var _wooCommerceStockFormat = ""
        var _priceDecimalDigit = ""
        var _taxDisplayInProductPrice = ""
        var _productReviewsOnOff = ""
        var _ratingDisplay = "no"
        var _wooCommerceNotiFyStockFormat = ""

        try {
            // Reset to an empty list first. If the stored JSON is missing or cannot be parsed, the
            // loops below then run over nothing instead of reading an uninitialised lateinit or a
            // previous bind's list.
            settingResponse = arrayListOf()
            val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            settingResponse = Gson().fromJson(responseSettingData, Array<SettingResponse>::class.java).toList()
        } catch (e: Exception) {
        }
        try {
            // Each loop scans the whole list, and the last entry with a matching id wins if an id
            // repeats.
            for (allData in settingResponse) {
                if (allData.getId() == "woocommerce_currency_pos") {
                    _currencyPostion = allData.getValue().toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for(allData in settingResponse)
            {
                if ( allData.getId() == "woocommerce_stock_format") {
                    _wooCommerceStockFormat = allData.getValue().toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (allData in settingResponse) {
                if (allData.getId() == "woocommerce_price_num_decimals") {
                    _priceDecimalDigit = allData.getValue().toString()

                }
            }
        } catch (e: Exception) {
        }
        try {
            for (allData in settingResponse) {
                if (allData.getId() == "woocommerce_tax_display_shop") {
                    _taxDisplayInProductPrice = allData.getValue().toString()

                }

            }
        } catch (e: Exception) {
        }
        try {
            for (allData in settingResponse) {
                if (allData.getId() == "woocommerce_enable_reviews") {
                    _productReviewsOnOff = allData.getValue().toString()
                }

                // Inside the outer loop, each iteration from the point where the reviews entry
                // reads "yes" rescans the list for the review-rating entry. So _ratingDisplay can
                // only change once reviews are enabled, and it stays "no" otherwise.
                if (_productReviewsOnOff == "yes") {
                    try {
                        for (allDatas in settingResponse) {
                            if (allDatas.getId() == "woocommerce_enable_review_rating") {
                                _ratingDisplay = allDatas.getValue().toString()

                            }
                        }
                    } catch (e: Exception) {
                    }
                }


            }
        } catch (e: Exception) {
        }

        try {
            for (allData in settingResponse) {
                if (allData.getId() == "woocommerce_notify_low_stock_amount") {
                    _wooCommerceNotiFyStockFormat = allData.getValue().toString()
                }
            }
        } catch (e: Exception) {
        }


        try {
            // The row at position is bound with activity as its Context. An out-of-range position
            // or a failure inside bind is caught here, and the holder keeps whatever it showed
            // before.
            val listingdata = listdata[position]
            holder.bind(
                listingdata,
                _currencyPostion,
                _priceDecimalDigit,
                _taxDisplayInProductPrice,
                _productReviewsOnOff,
                _ratingDisplay,
                activity,
                _wooCommerceNotiFyStockFormat,
                _wooCommerceStockFormat
            )
        } catch (e: Exception) {
        }
    }
}

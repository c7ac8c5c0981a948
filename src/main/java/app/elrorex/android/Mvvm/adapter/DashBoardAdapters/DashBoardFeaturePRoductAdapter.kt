/*
 * Shows at most four product cards in a dashboard list, each with an image, name, price, stock
 * badge, discount badge and rating. Items arrive through updateAppList, which appends them to
 * itemList and sets the count that getItemCount reports. On every bind, onBindViewHolder re-reads
 * the stored settings JSON and picks out the currency position, decimal digits, review and rating
 * flags, stock format and low-stock threshold. It hands these and the item to
 * AppListViewHolder.bind, which also reads the selected store's theme settings through
 * NewSharedPreference, fills the card, and installs a click handler that opens the product through
 * CustomerHomeFragment or, failing that, CustomerProductDetailsActivity. Nearly every step sits in
 * its own try/catch that swallows errors, so a failing step leaves its views as they were and the
 * later steps still run.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import app.elrorex.android.Utils.getProgressDrawable

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

/**
 * itemList is held by reference and updateAppList appends to it, so the caller's list grows too.
 * context is passed into every bind, where it supplies strings and colours and, in the click
 * fallback, starts the details activity.
 */
class DashBoardFeaturePRoductAdapter(
    var itemList: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
) : RecyclerView.Adapter<DashBoardFeaturePRoductAdapter.AppListViewHolder>() {
    var pageTitle: String? = null
    var dashBoardAllPagesDataAdapter: DashBoardFeaturePRoductAdapter? = null
    /**
     * Reassigned at the start of each onBindViewHolder before any loop reads it, first to an empty
     * list and then to the parsed settings. It is therefore always initialized when read, and it
     * holds the settings from the latest bind.
     */
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Count reported by getItemCount. Only updateAppList sets it, and never above 4.
     */
    var size = 0

    /**
     * Appends rather than replaces, then caps the visible count at four. For example, starting
     * from an empty list, adding 2 items gives size 2; adding 3 more gives 5 items and size 4. No
     * notify method is called here, so RecyclerView learns of the change only when a notify call
     * or redraw comes from elsewhere.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        itemList.addAll(newAppList)
        try {
            if (itemList.size <= 3) {
                size = itemList.size
            } else {
                size = 4
            }
        } catch (e: Exception) {
            size = 4
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself. Every
     * position uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_features_productlist, parent, false)
        return AppListViewHolder(v)
    }


    /**
     * Returns the capped count from updateAppList, not itemList.size. It stays 0 until
     * updateAppList has run at least once.
     */
    override fun getItemCount(): Int {
        return size
    }

    /**
     * Runs for each visible card and redoes all the settings parsing each time, so a change in the
     * stored settings shows on the next bind. Every local starts empty, and empty values fall
     * through to bind's defaults, such as two decimal digits and the symbol on the left.
     * _ratingDisplay starts as "no", so the rating stays hidden unless the settings say "yes".
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        var _CurrencySymboleLeft = ""
        var _wooCommerceStockFormat = ""
        var _wooCommerceNotiFyStockFormat = ""
        var _decimalDigit = ""
        var _taxDisplay = ""
        var _isReviewsOn = ""
        var _ratingDisplay = "no"

        try {
            // Cleared first so that a missing or unreadable stored string, which makes the parse
            // below throw, leaves an empty list. The loops then find nothing, and every setting
            // keeps its default.
            settingResponse = ArrayList<SettingResponse>()
            val get2: String? =
                NewSharedPreference.getInstance().getString("responseSettingData")

            val gson1 = Gson()
            val responseSetting: Array<SettingResponse> =
                gson1.fromJson(get2, Array<SettingResponse>::class.java)
            settingResponse = responseSetting.toList()
        } catch (e: Exception) {

        }
        try {
            // Each of these scans walks the whole list without stopping at a match, so if an id
            // appears twice, the later entry wins.
            for (a in 0 until settingResponse.size) {
                try {
                    if (settingResponse.get(a).id.equals("woocommerce_currency_pos")) {
                        _CurrencySymboleLeft = settingResponse.get(a).value.toString()
                    }
                } catch (e: Exception) {
                    // An exception on one entry ends the scan there, so entries after it are not
                    // checked for this setting.
                    break
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (a in 0 until settingResponse.size) {
                try {
                    if (settingResponse.get(a).id.equals("woocommerce_price_num_decimals")) {
                        _decimalDigit = settingResponse.get(a).value.toString()
                    }
                } catch (e: Exception) {
                    break
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (a in 0 until settingResponse.size) {
                try {
                    if (settingResponse.get(a).id.equals("woocommerce_tax_display_shop")) {
                        _taxDisplay = settingResponse.get(a).value.toString()
                    }
                } catch (e: Exception) {
                    break
                }
            }

        } catch (e: Exception) {

        }

        // The rating setting is read only once the reviews setting has been seen as "yes". Until
        // then _ratingDisplay stays "no", which makes bind hide the stars and the count.
        try {
            for (a in 0 until settingResponse.size) {
                try {
                    if (settingResponse.get(a).id.equals("woocommerce_enable_reviews")) {
                        _isReviewsOn = settingResponse.get(a).value.toString()

                    }

                    // Once the reviews entry has matched, this test is true on every later pass of
                    // the outer loop, and each pass rescans the whole list for the rating entry.
                    // The rating entry is therefore found whether it comes before or after the
                    // reviews entry.
                    if (_isReviewsOn.equals("yes")) {
                        try {
                            for (l in 0 until settingResponse.size) {

                                if (settingResponse.get(l).id.equals("woocommerce_enable_review_rating")) {
                                    _ratingDisplay = settingResponse.get(l).value.toString()

                                }
                            }
                        } catch (e: Exception) {

                        }
                    }

                } catch (e: Exception) {
                    break
                }
            }

        } catch (e: Exception) {

        }

        try {
            for (a in 0 until settingResponse.size) {
                try {
                    if (settingResponse.get(a).id.equals("woocommerce_stock_format")) {
                        _wooCommerceStockFormat = settingResponse.get(a).value.toString()
                    }
                } catch (e: Exception) {
                    break
                }
            }

        } catch (e: Exception) {

        }
        // Unlike the scans above, this one has no per-entry catch. Any exception jumps to the
        // outer catch and ends the scan.
        try {
            for (a in 0 until settingResponse.size) {
                if (settingResponse.get(a).id.equals("woocommerce_notify_low_stock_amount")) {
                    _wooCommerceNotiFyStockFormat = settingResponse.get(a).value.toString()

                }
            }

        } catch (e: Exception) {

        }

        // Positions 0 to 3 match the cap of four set in updateAppList. An item whose name is the
        // empty string is not bound at all, while a null name passes this test.
        if (position <= 3) {
            try {
                if (itemList.get(position).name != "") {
                    holder.bind(
                        itemList.get(position),
                        _CurrencySymboleLeft,
                        _decimalDigit,
                        _taxDisplay,
                        _isReviewsOn,
                        _ratingDisplay,
                        context,
                        _wooCommerceStockFormat,
                        _wooCommerceNotiFyStockFormat
                    )
                }
            } catch (e: Exception) {
                // If bind throws out of its own guards, or itemList has no such position, the
                // whole card is hidden.
                try {
                    holder._relativeFeaturesProduct.setVisibility(View.GONE)
                } catch (e: Exception) {

                }
            }
        } else {
            try {
                holder._relativeFeaturesProduct.setVisibility(View.GONE)
            } catch (e: Exception) {

            }
        }


    }

    /**
     * Looks up every child view once per inflated card. The price and currency string fields below
     * are scratch state that each bind overwrites, because RecyclerView reuses a holder for
     * different items.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _textProductName = view.findViewById<TextView>(R.id._textProductName)
        var saleLabelnew = view.findViewById<TextView>(R.id.saleLabelnew)
        var offLabelnew = view.findViewById<TextView>(R.id.offLabelnew)
        var image_backgroundbordernew =
            view.findViewById<ImageView>(R.id.image_backgroundbordernew)
        var image_backgroundnew = view.findViewById<ImageView>(R.id.image_backgroundnew)
        var saleLabelRelatenew = view.findViewById<RelativeLayout>(R.id.saleLabelRelatenew)


        var _textDiscountPrice = view.findViewById<TextView>(R.id._textDiscountPrice)
        var _textRatingCount = view.findViewById<TextView>(R.id._textRatingCount)
        var _productImage = view.findViewById<ImageView>(R.id._productImage)
        var _textPrice = view.findViewById<TextView>(R.id._textPrice)
        var _relativeFeaturesProduct =
            view.findViewById<LinearLayout>(R.id._relativeFeaturesProduct)
        var _textStockStatus = view.findViewById<TextView>(R.id._textStockStatus)
        var _relativeStockBox = view.findViewById<CardView>(R.id._relativeStockBox)

        var _outOfStockF =
            view.findViewById<TextView>(R.id._outOfStockF)
        var _ratingBar = view.findViewById<AppCompatRatingBar>(R.id._ratingBar)


        /**
         * Overwritten on each bind by the formatting steps, which always assign a value, and an
         * empty string when formatting fails.
         */
        var productPrice: String = "";
        var productRegularPrice: String = ""
        /**
         * Locale.ENGLISH fixes '.' as the decimal mark and ',' as the grouping mark on any device
         * locale, so 1234.5 with two digits becomes "1,234.50". bind sets its digit counts before
         * each use.
         */
        val f: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
        var decimal: Int? = 2
        var salePrice: String = ""
        var amsrPriceDisplay: String = ""


        var progressdrawable: CircularProgressDrawable =
            getProgressDrawable(view.context)

        /**
         * Per bind, only one of the four price strings and one of the four regular-price strings
         * gets a value, chosen by the currency position. The text views concatenate all four, so
         * whichever was filled is what shows.
         */
        var cuurencyPostionLeft: String = ""
        var cuurencyPostionRight: String = ""
        var cuurencyPostionLeftWithSpace: String = ""
        var cuurencyPostionRightWithSpace: String = ""

        var cuurencyPostionRegularPriceLeft: String = ""
        var cuurencyPostionRegularPriceRight: String = ""
        var cuurencyPostionRegularPriceLeftWithSpace: String = ""
        var cuurencyPostionRegularPriceRightWithSpace: String = ""

        /**
         * Fills one card from the item and from the settings that onBindViewHolder read. The steps
         * run in a fixed order, and some later steps override earlier ones: the out-of-stock check
         * can replace the stock badge, and the rating setting at the end replaces the rating
         * visibility set from the item.
         */
        fun bind(
            portaldashboardModel: DashboardResponseModel.Values?,
            currencyPostion: String,
            priceDecimalDigit: String,
            taxDisplayInProductPrice: String,
            productReviewsOnOff: String,
            _ratingDisplay: String,
            context: Context,
            _wooCommerceStockFormat: String,
            _wooCommerceNotiFyStockFormat: String
        ) {


            // Loads only the first image: its full src when the store's fit_image_horizontally is
            // 1, otherwise its medium size. A null store, theme or settings makes the safe-call
            // chain null, which is not 1, so medium is used. A null model, null images or an empty
            // list throws, and no image is loaded.
            try {
                val isSingleImage =
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.fit_image_horizontally == 1
                if (isSingleImage) {
                    _productImage.loadImage(
                        portaldashboardModel!!.images!!.get(0).src
                    )
                } else {
                    _productImage.loadImage(
                        portaldashboardModel!!.images!!.get(0).medium
                    )
                }
            } catch (e: Exception) {
            }

            var language: String? = null
            try {
                language = NewSharedPreference.getInstance()
                    .getString(Constants.languageCode)
            } catch (e: Exception) {
            }
            try {
                // The stored code is cut at the first "-", so "ar-SA" gives "ar". For "en" there
                // is no second part and reading splitValue[1] throws, but language has already
                // been set to "en" and keeps that value. A missing code leaves language null.
                val splitValue = language!!.split("-")
                language = splitValue[0] // sublanguage
                val region = splitValue[1] // regionName
            } catch (e: Exception) {

            }
            // The codes "ar", "fa" and "iw" get right-to-left text aligned right. Every other code
            // gets left-to-right text aligned left.
            try {
                when (language!!) {
                    "ar", "fa", "iw" -> {
                        _textProductName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                        _textProductName.gravity = Gravity.RIGHT
                    }
                    else -> {
                        _textProductName.textDirection = View.TEXT_DIRECTION_LTR
                        _textProductName.gravity = Gravity.LEFT
                    }
                }
            } catch (e: Exception) {
                // With no language code the !! above throws, and only the direction is reset to
                // left-to-right. Gravity keeps whatever a previous bind set.
                try {
                    _textProductName.textDirection = View.TEXT_DIRECTION_LTR
                } catch (e: java.lang.Exception) {
                }
            }
            // Calling toString on a null name shows the text "null".
            _textProductName.setText(portaldashboardModel?.name.toString())
            // The listener reads the store settings at click time, not at bind time, and uses the
            // model captured by this bind. Any exception that escapes, such as from a null
            // selected store, theme or product settings, is swallowed by the outer catch, and the
            // click does nothing.
            _relativeFeaturesProduct.setOnClickListener {
                var _imageUrl = ""
                try {
                    val responseSettingData =
                        NewSharedPreference.getInstance().selectedNewStore!!
                    val checkEnableWebView =
                        responseSettingData?.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
                    // When the web-view flag is 1, the product's permalink goes to
                    // CustomerHomeFragment._clickPostEnableWebview. A null model or permalink
                    // throws inside this try, and the stack trace is printed instead.
                    if (checkEnableWebView == 1) {
                        try {
                            CustomerHomeFragment._clickPostEnableWebview(
                                portaldashboardModel!!.permalink!!.toString(),
                                ""
                            )
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        };
                    } else {
                        // The image URL is the first image's src. A null images list gives the
                        // text "null", and an empty list leaves "".
                        try {
                            _imageUrl = portaldashboardModel!!.images?.get(0)?.src.toString()
                        } catch (e: Exception) {
                        }
                        // The stock quantity loses ".0" before it is passed, so 12.0 is sent as
                        // "12". If rating_count is null, its !! throws, as does any failure inside
                        // the static call. Control then moves to the catch, which opens
                        // CustomerProductDetailsActivity directly with the product fields as
                        // intent extras.
                        try {
                            CustomerHomeFragment._clickNormalProduct(
                                portaldashboardModel!!.id.toString(),
                                portaldashboardModel.sale_price.toString(),
                                portaldashboardModel.price.toString(),
                                portaldashboardModel.on_sale.toString(),
                                portaldashboardModel.tax_status.toString(),
                                portaldashboardModel.manage_stock.toString(),
                                portaldashboardModel.ams_price_to_display.toString(),
                                portaldashboardModel.name.toString(),
                                portaldashboardModel.short_description.toString(),
                                portaldashboardModel.related_ids.toString(),
                                portaldashboardModel.sku.toString(),
                                portaldashboardModel.description.toString(),
                                portaldashboardModel.regular_price.toString(),
                                portaldashboardModel.stock_status.toString(),
                                portaldashboardModel.average_rating.toString(),
                                portaldashboardModel.type.toString(),
                                portaldashboardModel.ams_product_discount_percentage.toString(),
                                _imageUrl,
                                portaldashboardModel.stock_quantity.toString().replace(".0", ""),
                                portaldashboardModel.backorders.toString(),
                                portaldashboardModel.rating_count!!.toString()
                            );
                        } catch (e: java.lang.Exception) {
                            // This fallback re-reads fields from the captured model. If it throws
                            // before startActivity, the outer catch swallows the exception and
                            // nothing opens.
                            val intent = Intent(context, CustomerProductDetailsActivity::class.java)
                            intent.putExtra("_productId", portaldashboardModel!!.id.toString())
                            intent.putExtra(
                                "_productSalePrice",
                                portaldashboardModel.sale_price.toString()
                            )
                            intent.putExtra("_productPrice", portaldashboardModel.sale_price.toString())
                            intent.putExtra("_onSale", portaldashboardModel.on_sale.toString())
                            intent.putExtra("_taxStatus", portaldashboardModel.tax_status.toString())
                            intent.putExtra(
                                "_manageStock",
                                portaldashboardModel.manage_stock.toString()
                            )
                            intent.putExtra("_productName", portaldashboardModel.name.toString())
                            intent.putExtra(
                                "_productShortDescription",
                                portaldashboardModel.short_description.toString()
                            )
                            intent.putExtra(
                                "_relatedProductId",
                                portaldashboardModel.related_ids.toString()
                            )
                            intent.putExtra("_skuCode", portaldashboardModel.sku.toString())
                            intent.putExtra(
                                "_mainDescription",
                                portaldashboardModel.description.toString()
                            )
                            intent.putExtra(
                                "_regularPrice",
                                portaldashboardModel.regular_price.toString()
                            )
                            intent.putExtra("_stockStatus", portaldashboardModel.stock_status.toString())
                            intent.putExtra(
                                "_stockQty",
                                portaldashboardModel.stock_quantity.toString().replace(".0", "")
                            )
                            intent.putExtra("_backorder", portaldashboardModel.backorders.toString())
                            intent.putExtra("_rating", portaldashboardModel.average_rating.toString())
                            intent.putExtra("_productType", portaldashboardModel.type.toString())
                            intent.putExtra(
                                "_amsDiscountPercent",
                                portaldashboardModel.ams_product_discount_percentage.toString()
                            )
                            intent.putExtra(
                                "_productAmsPrice",
                                portaldashboardModel.ams_price_to_display.toString()
                            )
                            try {
                                intent.putExtra(
                                    "_ratingCount",
                                    portaldashboardModel.rating_count.toString()
                                )
                            } catch (e: java.lang.Exception) {
                                intent.putExtra(
                                    "_ratingCount",
                                    ""
                                )
                            }
                            try {
                                // On this path an empty images list puts "" in the extra, and a
                                // null list puts "null".
                                _imageUrl = portaldashboardModel.images?.get(0)?.src.toString()
                                intent.putExtra("_productImage", _imageUrl.toString())
                            } catch (e: Exception) {
                                intent.putExtra("_productImage", "")
                            }

                            context.startActivity(intent)
                        }

                    }
                } catch (e: java.lang.Exception) {

                }

            }


            // A blank average rating hides the stars and the count; otherwise the rating text is
            // parsed as a float for the stars. The rating-setting check at the end of bind later
            // replaces the visibility chosen here.
            try {
                if (portaldashboardModel!!.average_rating.toString().isBlank()) {
                    _ratingBar.setVisibility(View.GONE)
                    _textRatingCount.setVisibility(View.GONE)
                } else {
                    _ratingBar.setVisibility(View.VISIBLE)
                    _textRatingCount.setVisibility(View.VISIBLE)
                    _ratingBar.rating =
                        portaldashboardModel.average_rating.toString().toFloat()
                    try {
                        // Any non-null count shows in brackets, so 12 gives "(12)". A null count
                        // makes the !! throw, and the catch hides the count view.
                        if (portaldashboardModel.rating_count == null || portaldashboardModel.rating_count != 0) {
                            _textRatingCount.setText("(" + portaldashboardModel.rating_count!! + ")")
                        } else {

                            _textRatingCount.setText("(" + portaldashboardModel.rating_count!! + ")")
                        }
                    } catch (e: java.lang.Exception) {
                        _textRatingCount.setVisibility(View.GONE)
                    }
                }
            } catch (e: java.lang.Exception) {

            }

            // The decimals setting fixes both the minimum and maximum fraction digits, so "3"
            // turns 12.5 into "12.500". An empty or non-numeric setting, which is the default when
            // it is missing, falls back to two digits.
            try {
                f.minimumFractionDigits = priceDecimalDigit.toInt()
                f.maximumFractionDigits = priceDecimalDigit.toInt()
            } catch (e: java.lang.Exception) {
                f.minimumFractionDigits = 2
                f.maximumFractionDigits = 2
            }
            try {
                productPrice = f.format(portaldashboardModel!!.price?.toString()?.toDouble());
            } catch (e: Exception) {
                productPrice = "";
            }

            try {
                productRegularPrice =
                    f.format(portaldashboardModel!!.regular_price?.toString()?.toDouble());
            } catch (e: Exception) {
                productRegularPrice = "";
            }

            try {
                salePrice =
                    f.format(portaldashboardModel!!.sale_price?.toString()?.toDouble());
            } catch (e: Exception) {
                salePrice = "";
            }

            try {
                amsrPriceDisplay =
                    f.format(portaldashboardModel!!.ams_price_to_display?.toString()?.toDouble());
            } catch (e: Exception) {
                amsrPriceDisplay = "";
            }
            // On sale, the shown price is the first present value among ams_price_to_display, sale
            // price, regular price and price, in that order, with "0.0" when none is present. For
            // example, with no ams_price_to_display, sale 8, regular 10 and two digits, this step
            // gives "8.00", while "10.00" goes to the struck-through text below.
            try {
                if (portaldashboardModel!!.on_sale.toString() == "true") {
                    if (amsrPriceDisplay.length > 0) {
                        // A result of "0.0" acts as a marker: the currency step below builds no
                        // price text from it, so the price view ends up empty.
                        if (amsrPriceDisplay == "0.0") {
                            productPrice = "0.0";
                        } else {
                            productPrice = amsrPriceDisplay;
                        }
                    } else if (salePrice.length > 0) {
                        if (salePrice == "0.0") {
                            productPrice = "0.0";
                        } else {
                            productPrice = salePrice;
                        }
                    } else if (productRegularPrice.length > 0) {
                        if (productRegularPrice == "0.0") {
                            productPrice = "0.0";
                        } else {
                            productPrice = productRegularPrice;
                        }
                    } else if (productPrice.length > 0) {
                        if (productPrice == "0.0") {
                            productPrice = "0.0";
                        } else {
                            productPrice = productPrice;
                        }
                    } else {
                        productPrice = "0.0";
                    }
                } else {

                    // Off sale, all four fields are formatted again with the same formatter,
                    // giving the same strings as above. Only ams_price_to_display and price are
                    // then considered, so the sale and regular prices never decide the shown
                    // price.
                    try {
                        productPrice =
                            f.format(portaldashboardModel.price?.toString()?.toDouble());
                    } catch (e: Exception) {
                        productPrice = "";
                    }

                    try {
                        productRegularPrice =
                            f.format(portaldashboardModel.regular_price?.toString()?.toDouble());
                    } catch (e: Exception) {
                        productRegularPrice = "";
                    }

                    try {
                        salePrice =
                            f.format(portaldashboardModel.sale_price?.toString()?.toDouble());
                    } catch (e: Exception) {
                        salePrice = "";
                    }

                    try {
                        amsrPriceDisplay =
                            f.format(portaldashboardModel.ams_price_to_display?.toString()?.toDouble());
                    } catch (e: Exception) {
                        amsrPriceDisplay = "";
                    }


                    // For example, with no ams_price_to_display and a price of 19.5 at two digits,
                    // the result is "19.50". With neither present, the marker "0.0" is used.
                    if (amsrPriceDisplay.length > 0) {
                        if (amsrPriceDisplay == "0.0") {
                            productPrice = "0.0";
                        } else {
                            productPrice = amsrPriceDisplay;
                        }
                    } else if (productPrice.length > 0) {
                        if (productPrice == "0.0") {
                            productPrice = "0.0";
                        } else {
                            productPrice = productPrice;
                        }
                    } else {
                        productPrice = "0.0";
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace();
            }


            // Cleared on every bind because the holder is reused. A string left from an earlier
            // item with a different currency position would otherwise be joined into this item's
            // price text.
            cuurencyPostionLeft = ""
            cuurencyPostionRight = ""
            cuurencyPostionLeftWithSpace = ""
            cuurencyPostionRightWithSpace = ""
            cuurencyPostionRegularPriceLeft = ""
            cuurencyPostionRegularPriceRight = ""
            cuurencyPostionRegularPriceLeftWithSpace = ""
            cuurencyPostionRegularPriceRightWithSpace = ""
            try {
                Log.e("ProductPrice", productPrice);
                // Placement follows the setting. "left" gives symbol then price, "right" gives
                // price then symbol, "right_space" gives price, space, symbol, and "left_space"
                // gives symbol, space, price. The "right_space" result is stored in the
                // LeftWithSpace fields and the "left_space" result in the RightWithSpace ones. A
                // price equal to the "0.0" marker gets no text, and neither does a blank regular
                // price.
                if (currencyPostion == "left") {
                    if (productPrice != "0.0") {
                        cuurencyPostionLeft = Constants.currencySymbol + productPrice;
                    }
                    if (productRegularPrice != null && productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol + productRegularPrice;
                    }
                } else if (currencyPostion == "right") {
                    if (productPrice != "0.0") {
                        cuurencyPostionRight = productPrice + Constants.currencySymbol;
                    }
                    if (productRegularPrice != null && productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRight =
                            productRegularPrice + Constants.currencySymbol;
                    }
                } else if (currencyPostion == "right_space") {
                    if (productPrice != "0.0") {
                        cuurencyPostionLeftWithSpace = productPrice + " " + Constants.currencySymbol;
                    }
                    if (productRegularPrice != null && productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeftWithSpace =
                            productRegularPrice + " " + Constants.currencySymbol;
                    }
                } else if (currencyPostion == "left_space") {
                    if (productPrice != "0.0") {
                        cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + productPrice;
                    }
                    if (productRegularPrice != null && productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRightWithSpace =
                            Constants.currencySymbol + " " + productRegularPrice;
                    }
                } else {
                    // Any other value, including the empty default when the setting is missing, is
                    // treated like "left".
                    if (productPrice != "0.0") {
                        cuurencyPostionLeft = Constants.currencySymbol + productPrice;
                    }
                    if (productRegularPrice != null && productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol + productRegularPrice;
                    }

                }
            } catch (e: Exception) {
            }

            // The stock box is worked out here only when the item manages stock; otherwise it is
            // hidden. The out-of-stock check after this block can still show it.
            try {
                if (portaldashboardModel!!.manage_stock == true) {
                    // A store setting of 1 or null lets the stock box show. With any other value,
                    // this block does not touch the box.
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                        _relativeStockBox.setVisibility(View.VISIBLE)
                        // Backorders "notify" always shows the back-order label in green, whatever
                        // the stock status or quantity.
                        if (portaldashboardModel.backorders == "notify") {
                            _relativeStockBox.setVisibility(View.VISIBLE)
                            _textStockStatus.setText(context.getString(R.string.back_order))
                            _textStockStatus.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.callClr1
                                )
                            )
                            _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                        } else if (portaldashboardModel.backorders == "yes") {
                            // With backorders "yes", an out-of-stock status shows the red
                            // out-of-stock label. Otherwise the green in-stock label is set and
                            // then refined by the stock format setting.
                            _relativeStockBox.setVisibility(View.GONE)
                            if (portaldashboardModel.stock_status == "outofstock") {
                                _relativeStockBox.setVisibility(View.VISIBLE)
                                _textStockStatus.setText(context.getString(R.string.outOfStock))
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockred))
                            } else {
                                _relativeStockBox.setVisibility(View.VISIBLE)
                                _textStockStatus.setText(context.getString(R.string.instock))
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.callClr1
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                if (_wooCommerceStockFormat == "no_amount") {
                                    _relativeStockBox.setVisibility(View.VISIBLE)
                                    _textStockStatus.setText(context.getString(R.string.instock))
                                    _textStockStatus.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.callClr1
                                        )
                                    )
                                    _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                } else if (_wooCommerceStockFormat == "low_amount") {
                                    // "low_amount" switches to "Only N Left" once the quantity is
                                    // at or below the threshold. For example, threshold "2" and
                                    // quantity 2.0 give 2 ≤ 2, so the label reads "Only 2 Left";
                                    // quantity 5.0 keeps the plain in-stock text. An empty or
                                    // non-numeric threshold makes toInt throw, and the outer catch
                                    // skips the rest of the stock step, including the out-of-stock
                                    // check below.
                                    _relativeStockBox.setVisibility(View.VISIBLE)
                                    if (portaldashboardModel.stock_quantity!!.toString()
                                            .replace(".0", "")
                                            .toInt() <= _wooCommerceNotiFyStockFormat.toInt()
                                    ) {
                                        _textStockStatus.setText("Only " + portaldashboardModel.stock_quantity.toString()
                                            .replace(".0", "") + " Left")
                                        _textStockStatus.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.callClr1
                                            )
                                        )
                                        _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                    }

                                    // On this backorder path, a quantity whose text is exactly
                                    // "0.0" hides the box, here and in the next branch.
                                    if (portaldashboardModel.stock_quantity.toString() == "0.0") {
                                        _relativeStockBox.setVisibility(View.GONE)
                                    }
                                } else if (_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat != "no_amount") {
                                    // Reached for any stock format other than "no_amount" and
                                    // "low_amount", including an empty one. The label becomes the
                                    // quantity followed by the in-stock text, so 7.0 gives "7 "
                                    // plus that text.
                                    _relativeStockBox.setVisibility(View.VISIBLE)
                                    _textStockStatus.setText(
                                        portaldashboardModel.stock_quantity.toString()
                                            .replace(".0", "") + " " + context.getString(R.string.instock)
                                    )
                                    _textStockStatus.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.callClr1
                                        )
                                    )
                                    _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                    if (portaldashboardModel.stock_quantity.toString() == "0.0") {
                                        _relativeStockBox.setVisibility(View.GONE)
                                    }
                                }


                            }
                        } else {
                            // Any backorders value other than "notify" and "yes" follows the same
                            // rules as "yes", except that a quantity of "0.0" does not hide the
                            // box.
                            if (portaldashboardModel.stock_status == "outofstock") {
                                _relativeStockBox.setVisibility(View.VISIBLE)
                                _textStockStatus.setText(context.getString(R.string.outOfStock))
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockred))
                            } else {
                                _relativeStockBox.setVisibility(View.VISIBLE)
                                _textStockStatus.setText(context.getString(R.string.instock))
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.callClr1
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                if (_wooCommerceStockFormat == "no_amount") {
                                    _relativeStockBox.setVisibility(View.VISIBLE)
                                    _textStockStatus.setText(context.getString(R.string.instock))
                                    _textStockStatus.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.callClr1
                                        )
                                    )
                                    _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                } else if (_wooCommerceStockFormat == "low_amount") {
                                    _relativeStockBox.setVisibility(View.VISIBLE)
                                    if (portaldashboardModel.stock_quantity!!.toString()
                                            .replace(".0", "")
                                            .toInt() <= _wooCommerceNotiFyStockFormat.toInt()
                                    ) {
                                        _textStockStatus.setText("Only " + portaldashboardModel.stock_quantity.toString()
                                            .replace(".0", "") + " Left")
                                        _textStockStatus.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.callClr1
                                            )
                                        )
                                        _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                    }

                                } else if (_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat != "no_amount") {
                                    _relativeStockBox.setVisibility(View.VISIBLE)
                                    _textStockStatus.setText(
                                        portaldashboardModel.stock_quantity.toString()
                                            .replace(".0", "") + " " + context.getString(R.string.instock)
                                    )
                                    _textStockStatus.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.callClr1
                                        )
                                    )
                                    _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))

                                }


                            }
                        }


                    }


                } else {
                    _relativeStockBox.setVisibility(View.GONE)
                }

                // Runs even when the item does not manage stock. The setting is turned into text
                // and parsed, so a null setting, which passes the outer test, becomes "null",
                // fails toInt, and the exception is swallowed. Only a setting of exactly 1
                // switches the box to the red out-of-stock label, replacing whatever the block
                // above chose.
                if ((NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) && portaldashboardModel.stock_status.toString() == "outofstock") {
                    try {
                        val responseSettingData =
                            NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool.toString()
                                .toInt()
                        if (responseSettingData == 1) {
                            _relativeStockBox.setVisibility(View.VISIBLE)
                            _textStockStatus.setText(context.getString(R.string.outOfStock))
                            _textStockStatus.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.red
                                )
                            )
                            _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockred))
                        }
                    } catch (e: java.lang.Exception) {

                    }
                }

            } catch (e: java.lang.Exception) {

            }
            /*
               * to check whether the product has any price to show
               *
               * */
            try {
                // This log line parses ams_price_to_display. When that field is null, empty or not
                // numeric, it throws before the emptiness test, and the catch below shows the
                // price text without that test. Removing or moving this line changes which branch
                // runs.
                Log.e(
                    "string",
                    portaldashboardModel!!.ams_price_to_display.toString().toDouble().toString()
                )
                // The price view hides only when price, regular price and sale price are all null
                // or empty. Otherwise it shows the joined currency strings, which are all empty
                // when the chosen price was the "0.0" marker.
                if ((portaldashboardModel.price == "" || portaldashboardModel.price == null) && (portaldashboardModel.regular_price == "" || portaldashboardModel.regular_price == null) && (portaldashboardModel.sale_price == "" || portaldashboardModel.sale_price == null)) {
                    _textPrice.setVisibility(View.GONE)
                } else {
                    _textPrice.setVisibility(View.VISIBLE)
                    _textPrice.setText(cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace)

                }
            } catch (e: Exception) {
                try {
                    _textPrice.setVisibility(View.VISIBLE)

                    _textPrice.setText(cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace)
                } catch (e: Exception) {

                }
            }

            // On sale, the regular price is shown with the strike-through flag added by OR, so
            // other paint flags stay; off sale, the view is hidden.
            try {
                if (portaldashboardModel!!.on_sale.toString() == "true") {
                    _textDiscountPrice.setVisibility(View.VISIBLE)
                    _textDiscountPrice.setText(cuurencyPostionRegularPriceLeft + cuurencyPostionRegularPriceRight + cuurencyPostionRegularPriceLeftWithSpace + cuurencyPostionRegularPriceRightWithSpace)
                    _textDiscountPrice.setPaintFlags(_textDiscountPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

                } else {
                    _textDiscountPrice.setVisibility(View.GONE);
                }

            } catch (e: Exception) {


            }
            // Both badge labels and the border image take the badge text colour, and the badge
            // background image takes the background colour. The calls run in order inside one try,
            // so a missing store setting, or a colour that Color.parseColor cannot read, stops at
            // that call, and the views after it keep their earlier colours.
            try {
                saleLabelnew.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )
                    )
                );
                offLabelnew.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )
                    )
                );
                image_backgroundbordernew.getDrawable().setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )
                    )
                );
                image_backgroundnew.getDrawable().setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                        )
                    )
                )
            } catch (e: Exception) {

            }

            // The badge container follows on_sale only when enable_discount_badge is 1; with any
            // other value its visibility is left alone. A null store or settings chain throws, and
            // the catch hides it.
            try {
                val responseSettingData =
                    NewSharedPreference.getInstance().selectedNewStore!!
                if (responseSettingData.theme!!.app_settings!!.product_settings!!.enable_discount_badge != null && responseSettingData.theme!!.app_settings!!.product_settings!!.enable_discount_badge == 1) {

                    if (portaldashboardModel!!.on_sale.toString() == "true") {
                        saleLabelRelatenew.setVisibility(View.VISIBLE)
                    } else {
                        saleLabelRelatenew.setVisibility(View.GONE)
                    }
                }
            } catch (e: java.lang.Exception) {

                saleLabelRelatenew.setVisibility(View.GONE)
            }

            // Any product type other than "simple" gets the plain "%" label instead of a number.
            try {
                if (portaldashboardModel!!.type.toString() != "simple") {
                    offLabelnew.setText("%")
                    offLabelnew.setVisibility(View.VISIBLE)
                    saleLabelnew.setVisibility(View.GONE)
                } else {
                    var responseSettingData =
                        NewSharedPreference.getInstance().selectedNewStore!!
                    if (responseSettingData.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool == 1) {

                        try {
                            if (portaldashboardModel.ams_product_discount_percentage.toString()
                                    .isEmpty()
                            ) {
                                offLabelnew.setText("%")
                                offLabelnew.setVisibility(View.VISIBLE)
                                saleLabelnew.setVisibility(View.GONE)
                            } else {

                                // "%.0f" rounds to a whole number: 33.6 becomes "34", then 34.0,
                                // and the label reads "34%" once ".0" is removed. A null
                                // percentage makes the !! throw, and the catch falls back to the
                                // plain "%" label.
                                var decimalDiscountPercent: Double = String.format(
                                    "%.0f",
                                    portaldashboardModel.ams_product_discount_percentage!!.toString()
                                        .toDouble()
                                ).toDouble();
                                // A percentage that rounds to zero, such as 0.4, shows the
                                // plain-label view instead of "0%".
                                if (decimalDiscountPercent.equals(0.0)) {
                                    saleLabelnew.setVisibility(View.GONE);
                                    saleLabelnew.setText("%");
                                    offLabelnew.setVisibility(View.VISIBLE);
                                } else {
                                    saleLabelnew.setVisibility(View.VISIBLE);
                                    saleLabelnew.setText(
                                        decimalDiscountPercent.toString()
                                            .replace(".0", "") + "%"
                                    );
                                    offLabelnew.setVisibility(View.GONE);
                                }

                            }
                        } catch (e: java.lang.Exception) {
                            offLabelnew.setText("%");
                            offLabelnew.setVisibility(View.VISIBLE);
                            saleLabelnew.setVisibility(View.GONE);
                        }
                    } else {
                        offLabelnew.setText("%")
                        offLabelnew.setVisibility(View.VISIBLE)
                        saleLabelnew.setVisibility(View.GONE)
                    }


                }
            } catch (e: java.lang.Exception) {

            }

            // Runs last, so it decides the final visibility of the stars and the count. They show
            // only when the rating setting resolved to "yes", which also requires reviews to be
            // "yes", and are hidden otherwise.
            try {
                if (_ratingDisplay?.toString() == "yes") {
                    _ratingBar.setVisibility(View.VISIBLE)
                    _textRatingCount.setVisibility(View.VISIBLE)
                } else {
                    _ratingBar.setVisibility(View.GONE)
                    _textRatingCount.setVisibility(View.GONE)
                }
            } catch (e: java.lang.Exception) {
                _ratingBar.setVisibility(View.GONE)
                _textRatingCount.setVisibility(View.GONE)
            }

        }
    }
}

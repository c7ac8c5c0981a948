/*
 * Binds a list of product records into RecyclerView rows, where each row inflates one layout
 * holding a list-style and a grid-style copy of the same views, and an adapter-wide pattern picks
 * which copy is visible. The adapter keeps display settings given at construction (layout pattern,
 * currency position, decimal digits, review switch) and hands them, with the row's product, to the
 * view holder's bind on every bind call. bind reads store-wide product settings from
 * NewSharedPreference for badge colours, badge visibility and tap behaviour. It formats prices
 * with an English-locale NumberFormat held per holder and writes identical text and state to both
 * copies. Tapping a row opens either a page activity with the product permalink or the native
 * product detail activity with the product fields as string extras, and updateAppList feeds new
 * data by replacing or appending before a full refresh.
 */
package app.elrorex.android.Mvvm.adapter.ProductList

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import java.text.NumberFormat
import java.util.Locale

/**
 * itemList is the caller's own ArrayList, which updateAppList changes in place. patterType is
 * "list" for the list layout, and any other value gives the grid. currencyPostions is "left",
 * "right", "left_space" or "right_space", and any other value is handled like "left".
 * priceDecimalDigit is parsed as an Int, with 2 as the fallback. productReviewsOnOff must be
 * exactly "yes" for ratings to show.
 */
class CustomerProductListAdapter(
    var itemList: ArrayList<ProductResonseModel>,
    var context: Context,
    var patterType: String,
    var currencyPostions: String,
    var priceDecimalDigit: String,
    var taxDisplayInProductPrice: String,
    var productReviewsOnOff: String,
) : RecyclerView.Adapter<CustomerProductListAdapter.AppListViewHolder>() {
    /**
     * Replaces the contents when first is 500 and appends otherwise. For example, a list of 10
     * given 4 new items ends with 4 items when first is 500 and with 14 when first is 1.
     * notifyDataSetChanged then rebinds every visible row, so no per-item change animations run.
     */
    fun updateAppList(newAppList: List<ProductResonseModel>, first: Int) {
        if (first == 500) {
            itemList.clear()
        }
        itemList.addAll(newAppList!!)
        notifyDataSetChanged()
        Log.e("ArraySize", itemList.toString())
    }

    fun removeAll() {
    }

    /**
     * Every row uses the same layout whatever the viewType; list versus grid is decided later in
     * bind by toggling container visibility, not by a separate view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.new_infulate_customer_product_list, parent, false)
        return AppListViewHolder(view)

    }

    /**
     * Reads the size from the same list that updateAppList changes; RecyclerView only picks up a
     * new size once notifyDataSetChanged has run.
     */
    override fun getItemCount(): Int {
        return itemList!!.size
    }


    /**
     * The adapter's settings are passed on every bind rather than stored in the holder, so
     * changing the adapter's var properties affects rows bound afterwards.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        holder.bind(
            itemList[position],
            currencyPostions,
            priceDecimalDigit,
            taxDisplayInProductPrice,
            productReviewsOnOff,
            context,
            patterType
        )
    }


    /**
     * Holds two parallel sets of views, one unsuffixed and one suffixed with 1. bind writes the
     * same values into both sets and toggles _linearList and _relativeGrid to choose the layout
     * the user sees.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _productImage = view.findViewById<ImageView>(R.id._productImage)
        var _linearProductList = view.findViewById<LinearLayout>(R.id._linearProductList)
        var saleLabelRelatenew = view.findViewById<RelativeLayout>(R.id.saleLabelRelatenew)
        var image_backgroundbordernew =
            view.findViewById<ImageView>(R.id.image_backgroundbordernew)
        var image_backgroundnew = view.findViewById<ImageView>(R.id.image_backgroundnew)
        var outofstockS = view.findViewById<TextView>(R.id.outofstockS)
        var _outOfStockP = view.findViewById<TextView>(R.id._outOfStockP)
        var saleLabelnew = view.findViewById<TextView>(R.id.saleLabelnew)
        var offLabelnew = view.findViewById<TextView>(R.id.offLabelnew)
        var _textProductName = view.findViewById<TextView>(R.id._textProductName)
        var _textPrice = view.findViewById<TextView>(R.id._textPrice)
        var _textDiscountPrice = view.findViewById<TextView>(R.id._textDiscountPrice)
        var _ratingBar = view.findViewById<RatingBar>(R.id._ratingBar)

        var _productImage1 = view.findViewById<ImageView>(R.id._productImage1)
        var saleLabelRelatenew1 = view.findViewById<RelativeLayout>(R.id.saleLabelRelatenew1)
        var image_backgroundbordernew1 =
            view.findViewById<ImageView>(R.id.image_backgroundbordernew1)
        var image_backgroundnew1 = view.findViewById<ImageView>(R.id.image_backgroundnew1)
        var saleLabelnew1 = view.findViewById<TextView>(R.id.saleLabelnew1)
        var offLabelnew1 = view.findViewById<TextView>(R.id.offLabelnew1)
        var _textProductName1 = view.findViewById<TextView>(R.id._textProductName1)
        var _textPrice1 = view.findViewById<TextView>(R.id._textPrice1)
        var _textDiscountPrice1 = view.findViewById<TextView>(R.id._textDiscountPrice1)
        var _ratingBar1 = view.findViewById<AppCompatRatingBar>(R.id._ratingBar1)

        var _linearList = view.findViewById<LinearLayout>(R.id._linearList)
        var _relativeGrid = view.findViewById<RelativeLayout>(R.id._relativeGrid)

        //Loading Image
        var progressdrawable = view.context.getProgressDrawable()

        /**
         * The shown price with the currency symbol placed by position. The currency step in bind
         * writes one of these four per call, and _textPrice shows all four joined together.
         */
        var cuurencyPostionLeft = ""
        var cuurencyPostionRight = ""
        var cuurencyPostionLeftWithSpace = ""
        var cuurencyPostionRightWithSpace = ""

        /**
         * The regular-price fields are cleared in each bind and assigned only when the regular
         * price is non-blank.
         */
        var cuurencyPostionRegularPriceLeft = ""
        var cuurencyPostionRegularPriceRight = ""
        var cuurencyPostionRegularPriceLeftWithSpace = ""
        var cuurencyPostionRegularPriceRightWithSpace = ""

        /**
         * Working strings for the four price sources. Each holds the formatted number, or an empty
         * string when the source is missing or not numeric; productPrice ends as the price
         * actually shown.
         */
        var productPrice = ""
        var productRegularPrice = ""
        var amsrPriceDisplay = ""
        var salePrice = ""

        /**
         * The English locale fixes the grouping and decimal separators whatever the device
         * language, so 1234.5 with two fraction digits formats as "1,234.50". Its fraction digits
         * are set again at the start of each price step in bind.
         */
        val f = NumberFormat.getNumberInstance(Locale.ENGLISH)
        var decimal: Int? = 2

        /**
         * Runs a fixed sequence of independent try blocks, so a failure in one step leaves that
         * step's views as they were and bind moves on to the next. Examples of such failures are a
         * missing store setting, an unparseable number or a bad colour. Later steps can override
         * earlier ones: the review switch at the end decides rating bar visibility over the
         * blank-rating check.
         */
        fun bind(
            portalAppModel: ProductResonseModel,
            currencyPostion: String,
            priceDecimalDigit: String,
            taxDisplayInProductPrice: String,
            productReviewsOnOff: String,
            context: Context,
            patterType: String,
        ) {
            try {
                // Only "list" shows the list container. "grid", any other value and an exception
                // all show the grid container.
                if (patterType.equals("grid")) {
                    _linearList.visibility = View.GONE
                    _relativeGrid.visibility = View.VISIBLE
                } else if (patterType.equals("list")) {
                    _linearList.visibility = View.VISIBLE
                    _relativeGrid.visibility = View.GONE
                } else {
                    _linearList.visibility = View.GONE
                    _relativeGrid.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                _linearList.visibility = View.GONE
                _relativeGrid.visibility = View.VISIBLE
            }

            try {
                // images!! and get(0) throw on a null or empty image list; the catch then passes
                // an empty string to loadImage instead.
                _productImage.loadImage(portalAppModel.images!!.get(0).src)
            } catch (e: Exception) {
                _productImage.loadImage("")
            }


            if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null ) {
                run {
                    if (portalAppModel.stock_status.toString().equals("outofstock")) {
                        try {
                            // Only parses the setting; the value is not used further
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!
                                .show_out_of_stock_bool.toString().toInt()
                        } catch (ex: Exception) {

                        }
                    }
                }
            }

            // The whole row is the tap target. The listener captures this bind's portalAppModel
            // and context, so each rebind replaces it with one for the new product.
            _linearProductList.setOnClickListener {
                try {
                    // A null anywhere in the settings chain throws here and lands in the outer
                    // catch, which opens the native detail screen, so a missing setting behaves
                    // like the web view switch being off. An exception thrown later inside the
                    // else branch, such as from startActivity, also reaches that catch and leads
                    // to a second launch attempt.
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
                    ) {
                        try {
                            val intent= Intent(context, CustomerCustomPageDetailsActivity::class.java)
                            // The bundle carries the permalink under "link" and is attached as the
                            // "extra" extra. The same bundle is also passed as the options
                            // argument of ContextCompat.startActivity, together with a copy of the
                            // intent made by Intent(intent).
                            val b = Bundle()
                            // permalink!! throws when the permalink is null, and the inner catch
                            // only prints the stack trace, so no screen opens in that case.
                            b.putString("link", portalAppModel.permalink!!.toString())
                            intent.putExtra("extra", b)
                            ContextCompat.startActivity(context, Intent(intent), b)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {

                        // Every extra is a String made with toString, so a null field arrives as
                        // the text "null" rather than as a missing extra. The detail activity must
                        // read the values under these exact keys.
                        var intent= Intent(context, CustomerProductDetailsActivity::class.java)
                        intent.putExtra("_productId", portalAppModel.id.toString())
                        intent.putExtra("_productSalePrice", portalAppModel.sale_price.toString())
                        intent.putExtra("_productPrice", portalAppModel.sale_price.toString())
                        intent.putExtra("_onSale", portalAppModel.on_sale.toString())
                        intent.putExtra("_taxStatus", portalAppModel.tax_status.toString())
                        intent.putExtra("_manageStock", portalAppModel.manage_stock.toString())
                        intent.putExtra("_productName", portalAppModel.name.toString())
                        intent.putExtra(
                            "_productShortDescription",
                            portalAppModel.short_description.toString()
                        )
                        intent.putExtra(
                            "_relatedProductId",
                            portalAppModel.related_ids.toString()
                        )
                        intent.putExtra("_skuCode", portalAppModel.sku.toString())
                        intent.putExtra("_mainDescription", portalAppModel.description.toString())
                        intent.putExtra("_regularPrice", portalAppModel.regular_price.toString())
                        intent.putExtra("_stockStatus", portalAppModel.stock_status.toString())
                        intent.putExtra("_stockQty", portalAppModel.stock_quantity.toString())
                        intent.putExtra("_backorder", portalAppModel.backorders.toString())
                        intent.putExtra("_rating", portalAppModel.average_rating.toString())
                        intent.putExtra("_productType", portalAppModel.type.toString())
                        intent.putExtra(
                            "_amsDiscountPercent",
                            portalAppModel.ams_product_discount_percentage.toString()
                        )
                        intent.putExtra(
                            "_productAmsPrice",
                            portalAppModel.ams_price_to_display.toString()
                        )

                        try {
                            intent.putExtra(
                                "_ratingCount",
                                portalAppModel.rating_count.toString()
                            )
                        } catch (e: Exception) {
                            try {
                                intent.putExtra(
                                    "_ratingCount",
                                    ""
                                )
                            } catch (e: Exception) {

                            }
                        }
                        // images?.get(0) gives the text "null" when images is null, but throws on
                        // an empty list, in which case the catch stores an empty string.
                        try {
                            intent.putExtra(
                                "_productImage",
                                portalAppModel.images?.get(0)?.src.toString()
                            )
                        } catch (e: Exception) {
                            try {
                                intent.putExtra(
                                    "_productImage",
                                    ""
                                )
                            } catch (e: Exception) {

                            }
                        }

                        context.startActivity(intent)
                    }

                } catch (e: Exception) {
                    // Repeats the else branch above key by key, so any extra added there must also
                    // be added here for launches that go through this fallback.
                    val intent= Intent(context, CustomerProductDetailsActivity::class.java)
                    intent.putExtra("_productId", portalAppModel.id.toString())
                    intent.putExtra("_productSalePrice", portalAppModel.sale_price.toString())
                    intent.putExtra("_productPrice", portalAppModel.sale_price.toString())
                    intent.putExtra("_onSale", portalAppModel.on_sale.toString())
                    intent.putExtra("_taxStatus", portalAppModel.tax_status.toString())
                    intent.putExtra("_manageStock", portalAppModel.manage_stock.toString())
                    intent.putExtra("_productName", portalAppModel.name.toString())
                    intent.putExtra(
                        "_productShortDescription",
                        portalAppModel.short_description.toString()
                    )
                    intent.putExtra("_relatedProductId", portalAppModel.related_ids.toString())
                    intent.putExtra("_skuCode", portalAppModel.sku.toString())
                    intent.putExtra("_mainDescription", portalAppModel.description.toString())
                    intent.putExtra("_regularPrice", portalAppModel.regular_price.toString())
                    intent.putExtra("_stockStatus", portalAppModel.stock_status.toString())
                    intent.putExtra("_stockQty", portalAppModel.stock_quantity.toString())
                    intent.putExtra("_backorder", portalAppModel.backorders.toString())
                    intent.putExtra("_rating", portalAppModel.average_rating.toString())
                    intent.putExtra("_productType", portalAppModel.type.toString())
                    intent.putExtra(
                        "_amsDiscountPercent",
                        portalAppModel.ams_product_discount_percentage.toString()
                    )
                    intent.putExtra(
                        "_productAmsPrice",
                        portalAppModel.ams_price_to_display.toString()
                    )

                    try {
                        intent.putExtra("_ratingCount", portalAppModel.rating_count.toString())
                    } catch (e: Exception) {
                        intent.putExtra("_ratingCount", "")
                    }
                    try {
                        intent.putExtra(
                            "_productImage",
                            portalAppModel.images?.get(0)?.src.toString()
                        )
                    } catch (e: Exception) {
                        intent.putExtra("_productImage", "")
                    }
                    context.startActivity(intent)

                }
            }

            try {
                // Same fallback as the first image: a null or empty image list loads an empty
                // string into the second image view.
                _productImage1.loadImage(portalAppModel.images!!.get(0).src)
            } catch (e: Exception) {
                _productImage1.loadImage("")
            }

            //Product Name
            try {

                // Html.fromHtml with flags 0 decodes entities and drops tags, so "Tea &amp; Cake"
                // becomes "Tea & Cake". The plain string is set, so no spans remain.
                _textProductName.setText(
                    Html.fromHtml(
                        portalAppModel.name.toString(),
                        0
                    ).toString()
                )
                _textProductName1.setText(
                    Html.fromHtml(
                        portalAppModel.name.toString(),
                        0
                    ).toString()
                )
            } catch (e: Exception) {

            }

            try {

                // Blank ratings hide both bars, and numeric text such as "4.50" sets 4.5 stars.
                // The visibility chosen here is overwritten by the review switch at the end of
                // bind, so this step mainly supplies the rating value.
                if (portalAppModel.average_rating.toString().isBlank()) {
                    _ratingBar.visibility = View.GONE
                    _ratingBar1.visibility = View.GONE
                } else {
                    _ratingBar.visibility = View.VISIBLE
                    _ratingBar1.visibility = View.VISIBLE
                    _ratingBar.rating =
                        portalAppModel.average_rating.toString().toFloat()
                    _ratingBar1.rating =
                        portalAppModel.average_rating.toString().toFloat()
                    Log.e("rating", portalAppModel.average_rating.toString())
                }
            } catch (e: Exception) {

            }

            try {

                // colorcodeverify's result goes through Color.parseColor, which throws
                // IllegalArgumentException on text it cannot parse. One failure skips the rest of
                // this block, leaving the remaining colours unapplied. The text colour setting
                // colours both label pairs and tints the border images.
                saleLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                )))
                saleLabelnew1.setTextColor(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                )))

                offLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                )))
                offLabelnew1.setTextColor(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                )))

                image_backgroundbordernew!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                image_backgroundbordernew1!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))

                // Only the filled badge backgrounds use discount_badge_bg_colour; the borders
                // above take the text colour.
                image_backgroundnew!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                )))
                image_backgroundnew1!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                )))
            } catch (e: Exception) {

            }


            //Product Price Defining
            try {
                // priceDecimalDigit fixes both the minimum and maximum fraction digits. With "3",
                // 12.5 becomes "12.500"; with "0", 12.5 becomes "12" under the formatter's default
                // half-even rounding. Non-numeric text falls back to 2.
                f.setMinimumFractionDigits(priceDecimalDigit.toInt())
                f.setMaximumFractionDigits(priceDecimalDigit.toInt())
            } catch (e: java.lang.Exception) {
                f.setMinimumFractionDigits(2)
                f.setMaximumFractionDigits(2)
            }


            try {
                productPrice = f.format(portalAppModel.price?.toString()?.toDouble())
            } catch (e: java.lang.Exception) {

                productPrice = ""
            }
            try {
                productRegularPrice = f.format(portalAppModel.regular_price?.toString()?.toDouble())
            } catch (e: java.lang.Exception) {
                productRegularPrice = ""
            }
            try {
                salePrice = f.format(portalAppModel.sale_price?.toString()?.toDouble())
            } catch (e: java.lang.Exception) {
                salePrice = ""
            }
            try {
                amsrPriceDisplay = f.format(portalAppModel.ams_price_to_display?.toString()?.toDouble())
            } catch (e: java.lang.Exception) {
                amsrPriceDisplay = ""
            }
            try {

                // On sale, the first non-empty value among the ams price, sale price, regular
                // price and price wins, otherwise "0.0". For example, with no ams price,
                // sale_price "8" and regular_price "10" at 2 digits, the row shows "8.00".
                if (portalAppModel.on_sale.toString().equals("true")) {
                    if (amsrPriceDisplay.length>0) {
                        if(amsrPriceDisplay.equals("0.0")){
                            productPrice = "0.0"
                        }else{
                            productPrice =amsrPriceDisplay.toString()
                        }

                    } else if (salePrice.length>0) {
                        if(salePrice.equals("0.0")){
                            productPrice = "0.0"
                        }else{
                            productPrice =salePrice.toString()
                        }

                    }else  if (productRegularPrice.length>0) {
                        if(productRegularPrice.equals("0.0")){
                            productPrice = "0.0"
                        }else{
                            productPrice =productRegularPrice.toString()
                        }
                    }else  if (productPrice.length>0) {
                        if(productPrice.equals("0.0")){
                            productPrice = "0.0"
                        }else{
                            productPrice =productPrice.toString()
                        }
                    } else {
                        productPrice = "0.0"
                    }
                } else {

                    // These four conversions repeat the ones above with the same formatter
                    // settings, so they yield the same strings.
                    try {
                        productPrice = f.format(portalAppModel.price?.toString()?.toDouble())
                    } catch (e: java.lang.Exception) {

                        productPrice = ""
                    }
                    try {
                        productRegularPrice = f.format(portalAppModel.regular_price?.toString()?.toDouble())
                    } catch (e: java.lang.Exception) {
                        productRegularPrice = ""
                    }
                    try {
                        salePrice = f.format(portalAppModel.sale_price?.toString()?.toDouble())
                    } catch (e: java.lang.Exception) {
                        salePrice = ""
                    }
                    try {
                        amsrPriceDisplay = f.format(portalAppModel.ams_price_to_display?.toString()?.toDouble())
                    } catch (e: java.lang.Exception) {
                        amsrPriceDisplay = ""
                    }

                    // Off sale, the ams price wins over price, and the sale and regular prices
                    // play no part in the shown price. For example, price "10" with no ams price
                    // shows "10.00", and both missing show "0.0".
                    if (amsrPriceDisplay.length>0) {
                        if(amsrPriceDisplay.equals("0.0")){
                            productPrice = "0.0"
                        }else{
                            productPrice =amsrPriceDisplay.toString()
                        }
                    } else  if (productPrice.length>0) {
                        if(productPrice.equals("0.0")){
                            productPrice = "0.0"
                        }else{
                            productPrice =productPrice.toString()
                        }
                    }  else {
                        productPrice = "0.0"
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                cuurencyPostionRegularPriceLeft = ""
                cuurencyPostionRegularPriceRight = ""
                cuurencyPostionRegularPriceLeftWithSpace = ""
                cuurencyPostionRegularPriceRightWithSpace = ""
                // With symbol "€" and price "12.50", the results are: "left" gives "€12.50",
                // "right" gives "12.50€", "right_space" gives "12.50 €", "left_space" gives "€
                // 12.50", and any other value gives the "left" form. right_space fills the
                // LeftWithSpace field and left_space fills the RightWithSpace field, but because
                // the fields are joined for display, only the resulting text matters.
                if (currencyPostion.equals("left")) {
                    cuurencyPostionLeft = Constants.currencySymbol + productPrice
                    if (productRegularPrice.isBlank()) {

                    } else {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol +
                                    productRegularPrice
                    }
                } else if (currencyPostion.equals("right")) {
                    cuurencyPostionRight = productPrice + Constants.currencySymbol
                    if (productRegularPrice.isBlank()) {

                    } else {
                        cuurencyPostionRegularPriceRight =
                            productRegularPrice + Constants.currencySymbol
                    }
                } else if (currencyPostion.equals("right_space")) {
                    cuurencyPostionLeftWithSpace = productPrice + " " + Constants.currencySymbol
                    if (productRegularPrice.isBlank()) {

                    } else {
                        cuurencyPostionRegularPriceLeftWithSpace =
                            productRegularPrice + " " + Constants.currencySymbol
                    }

                } else if (currencyPostion.equals("left_space")) {
                    cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + productPrice
                    if (productRegularPrice.isBlank()) {

                    } else {
                        cuurencyPostionRegularPriceRightWithSpace =
                            Constants.currencySymbol + " " + productRegularPrice
                    }
                } else {
                    cuurencyPostionLeft = Constants.currencySymbol + productPrice
                    if (productRegularPrice.isBlank()) {

                    } else {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol +
                                    productRegularPrice
                    }
                }
            } catch (ex: Exception) {

            }

            try {
                //Product Price
                _textPrice.text = cuurencyPostionLeft + cuurencyPostionRight +
                        cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                _textPrice1.text = cuurencyPostionLeft + cuurencyPostionRight +
                        cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
            } catch (e: Exception) {

            }


            try {
                //Strike Out
                if (portalAppModel.on_sale.toString().equals("true")) {
                    // The not-on-sale branch hides the struck-out price, so it is shown again here.
                    _textDiscountPrice.visibility = View.VISIBLE
                    _textDiscountPrice1.visibility = View.VISIBLE
                    _textDiscountPrice.text = cuurencyPostionRegularPriceLeft + cuurencyPostionRegularPriceRight +
                            cuurencyPostionRegularPriceLeftWithSpace + cuurencyPostionRegularPriceRightWithSpace
                    _textDiscountPrice1.text = cuurencyPostionRegularPriceLeft + cuurencyPostionRegularPriceRight +
                            cuurencyPostionRegularPriceLeftWithSpace + cuurencyPostionRegularPriceRightWithSpace
                    // The strike-through flag is OR-ed in and never removed; the off-sale branch
                    // hides these views instead. The second view's flags are built from the first
                    // view's flags.
                    _textDiscountPrice.paintFlags =
                        _textDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    _textDiscountPrice1.paintFlags =
                        _textDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    _textDiscountPrice.visibility = View.GONE
                    _textDiscountPrice1.visibility = View.GONE
                }

            } catch (e: Exception) {

            }

            try {


                // Only a setting of exactly 1 lets this step change badge container visibility,
                // showing the badge only for on-sale products. With any other value the containers
                // keep their current visibility, and a missing setting hides them through the
                // catch.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge == 1) {
                    if (portalAppModel.on_sale.toString().equals("true")) {
                        saleLabelRelatenew.visibility = View.VISIBLE
                        saleLabelRelatenew1.visibility = View.VISIBLE
                    } else {
                        saleLabelRelatenew.visibility = View.GONE
                        saleLabelRelatenew1.visibility = View.GONE
                    }
                }
            } catch (ex: Exception) {
                saleLabelRelatenew.visibility = View.GONE
                saleLabelRelatenew1.visibility = View.GONE
            }


            try {
                // Sale Badge label
                if (portalAppModel.type.toString().equals("simple")) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool == 1) {

                        try {
                            if (portalAppModel.ams_product_discount_percentage.toString().isNotEmpty()) {
                                val formatted = "%.0f".format(portalAppModel.ams_product_discount_percentage!!.toString().toDouble())
                                var finalPercent = formatted.toDouble()
                                // A zero percentage hides the badge containers, although the label
                                // text below is still set, to "0%".
                                if (finalPercent == 0.0) {
                                    saleLabelRelatenew.visibility = View.GONE
                                    saleLabelRelatenew1.visibility = View.GONE
                                }

                                saleLabelnew.visibility = View.VISIBLE
                                saleLabelnew1.visibility = View.VISIBLE
                                saleLabelnew.text = finalPercent.toString().replace(".0","") + "%"
                                saleLabelnew1.text = finalPercent.toString().replace(".0","") + "%"
                                offLabelnew.visibility = View.GONE
                                offLabelnew1.visibility = View.GONE
                            } else {
                                // An empty percentage string shows the generic "%" label in place
                                // of a number.
                                offLabelnew.text = "%"
                                offLabelnew1.text = "%"
                                offLabelnew.visibility = View.VISIBLE
                                offLabelnew1.visibility = View.VISIBLE
                                saleLabelnew.visibility = View.GONE
                                saleLabelnew1.visibility = View.GONE
                            }


                        } catch (ex: Exception) {
                            offLabelnew.text = "%"
                            offLabelnew1.text = "%"
                            offLabelnew.visibility = View.VISIBLE
                            offLabelnew1.visibility = View.VISIBLE
                            saleLabelnew.visibility = View.GONE
                            saleLabelnew1.visibility = View.GONE
                        }

                    } else {
                        offLabelnew.text = "%"
                        offLabelnew1.text = "%"
                        offLabelnew.visibility = View.VISIBLE
                        offLabelnew1.visibility = View.VISIBLE
                        saleLabelnew.visibility = View.GONE
                        saleLabelnew1.visibility = View.GONE
                    }

                } else {
                    offLabelnew.text = "%"
                    offLabelnew.visibility = View.VISIBLE
                    offLabelnew1.visibility = View.VISIBLE
                    saleLabelnew.visibility = View.GONE
                    saleLabelnew1.visibility = View.GONE
                }
            } catch (e: Exception) {

            }
            try {
                // Runs last, so it decides rating bar visibility for every row. Exactly "yes"
                // shows the bars; anything else, or an exception, makes them INVISIBLE, which
                // unlike GONE keeps their space in the layout.
                if (productReviewsOnOff.equals("yes")) {
                    _ratingBar.visibility = View.VISIBLE
                    _ratingBar1.visibility = View.VISIBLE
                } else {
                    _ratingBar.visibility = View.INVISIBLE
                    _ratingBar1.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                _ratingBar.visibility = View.INVISIBLE
                _ratingBar1.visibility = View.INVISIBLE
            }


        }


    }


}

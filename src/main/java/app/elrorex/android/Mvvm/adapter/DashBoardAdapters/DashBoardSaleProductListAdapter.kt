/*
 * Shows up to four sale products on a dashboard as RecyclerView rows. On each bind, the adapter
 * reads the store settings JSON saved in shared preferences and pulls out currency position,
 * decimal digits, stock format, the low-stock threshold, tax display and review flags. It passes
 * them to the holder's bind, which fills the row's image, name, rating, price, struck-through
 * regular price, stock label and discount badge, and sets a click handler. Clicks go to the home
 * fragment's handlers first and fall back to starting the details activity directly. updateAppList
 * must run before anything shows, because the row count comes only from the cap it sets.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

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
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.Locale

class DashBoardSaleProductListAdapter(var itemList : ArrayList<DashboardResponseModel.Values>, var context: Context) :
    RecyclerView.Adapter<DashBoardSaleProductListAdapter.AppListViewHolder>() {
    /**
     * Starts at 0, so items passed through the constructor produce no rows until updateAppList
     * sets the capped count.
     */
    var _finalSize: Int = 0
    /**
     * Reassigned at the top of every onBindViewHolder, so it is always initialised before the
     * setting loops read it.
     */
    lateinit var settingResponse:List<SettingResponse>
    /**
     * Held on the adapter rather than per bind, so a value written while one row binds is still
     * seen by later binds unless the review branch overwrites it.
     */
    var _ratingDisplay:String = "no"

    /**
     * The new items replace the earlier ones, and the visible count comes from the new list's size,
     * capped at 4. For example, 7 new items give 4 rows and 2 new items give 2 rows.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        // ArrayList(collection) copies the elements, so later changes to the caller's list do not
        // alter what the adapter binds.
        itemList = ArrayList(newAppList)

        // The method sends no notify call itself, so the RecyclerView only picks up the new count
        // when a notify is issued afterwards.
        if(newAppList.size>4){
            this._finalSize = 4
        }else{
             _finalSize = newAppList.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout's params resolve against it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_sale_product_list, parent, false)

        return AppListViewHolder(view)
    }

    /**
     * The count is the capped value, not itemList.size, so appended items beyond four never get
     * bound.
     */
    override fun getItemCount() = _finalSize

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        // These defaults stay empty when a setting is missing; an empty decimal count later makes
        // the holder's toInt fail and fall back to 2 digits.
        var wooCommerceNotiFyStockFormat = ""
        var wooCommerceStockFormat = ""
        var wooCommerceDisplayPriceIncludeWithTax = ""
        var wooCommerceDisplayPricePostion = ""
        var wooCommerceDisplayPriceDigit = ""

        // Reset to an empty list first, so if parsing below fails, every setting loop runs zero
        // times and the defaults above are used.
        settingResponse = ArrayList()


        try {
            // The settings are parsed again on every bind. A missing or malformed JSON string
            // throws inside this try and leaves the empty list in place.
            var _responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            var jsonData = _responseSettingData
            val gson = Gson()
            settingResponse = gson.fromJson(jsonData, Array<SettingResponse>::class.java).toList()
        } catch (e: Exception) {
        }


        try {
            // Each loop scans the whole list, so if an id appears more than once, the last
            // matching entry wins.
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_currency_pos")) {
                    wooCommerceDisplayPricePostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {

        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_price_num_decimals")) {
                    wooCommerceDisplayPriceDigit = settingResponse[i].value.toString()
                    // A present but empty decimals setting becomes "2". An absent setting stays
                    // empty and reaches 2 through the holder's fallback instead.
                    if(wooCommerceDisplayPriceDigit == ""){
                        wooCommerceDisplayPriceDigit = "2"
                    }
                }
            }
        } catch (e: Exception) {

        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_stock_format")) {
                    wooCommerceStockFormat = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {

        }

        try {
            for (i in settingResponse.indices) {
                // This threshold is compared as an integer against the stock quantity when the
                // stock format is the low-amount one.
                if (settingResponse[i].id.equals("woocommerce_notify_low_stock_amount")) {
                    wooCommerceNotiFyStockFormat = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {

        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_tax_display_shop")) {
                    wooCommerceDisplayPriceIncludeWithTax = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {

        }


        var reviews_on_off = ""
        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_enable_reviews")) {
                    reviews_on_off = settingResponse[i].value.toString()
                }
                    // This check runs after each entry of the outer scan. Once the reviews entry
                    // has been read as "yes", the inner scan copies the rating setting into the
                    // adapter-level _ratingDisplay.
                    if(reviews_on_off == "yes"){

                        try {
                            for (i in settingResponse.indices) {
                                if (settingResponse[i].id.equals("woocommerce_enable_review_rating")) {
                                     _ratingDisplay = settingResponse[i].value.toString()
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }



            }
        }
        catch (e: Exception) {

        }

        // Positions 0 to 3 match the cap of four in updateAppList; any higher position only hides
        // its row.
        if(position<=3){

            try {

                // An index past itemList's end throws here and drops into the catch that hides the
                // row.
                val portalAppModel = itemList[position]


                holder.bind(portalAppModel, wooCommerceDisplayPricePostion,wooCommerceDisplayPriceDigit,
                    wooCommerceDisplayPriceIncludeWithTax,reviews_on_off,_ratingDisplay,context,wooCommerceStockFormat,wooCommerceNotiFyStockFormat)

            }catch (e:Exception){
                try {

                    // Reached only when bind itself throws out. Most steps inside bind catch their
                    // own errors, so this rarely triggers.
                    holder._linearProductList.visibility = View.GONE
                }
                catch (e:Exception){
                    holder._linearProductList.visibility = View.GONE
                }
            }



        }else{
            try{

                holder._linearProductList.visibility = View.GONE
            }catch (e:Exception){
                holder._linearProductList.visibility = View.GONE
            }
        }


    }

    /**
     * Finds each view once per inflated row. The price and currency strings are fields, so they
     * carry over from one bind to the next on the same recycled holder.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _productImage = view.findViewById<ImageView>(R.id._productImage)
        var _productImage1 = view.findViewById<ImageView>(R.id._productImage1)
        var _textRatingCount = view.findViewById<TextView>(R.id._textRatingCount)
        var _linearProductList = view.findViewById<LinearLayout>(R.id._linearProductList)
        var saleLabelRelatenew = view.findViewById<RelativeLayout>(R.id.saleLabelRelatenew)
        var _outOfStock = view.findViewById<TextView>(R.id._outOfStock)
        var _relativeStockBox = view.findViewById<CardView>(R.id._relativeStockBox)
        var image_backgroundbordernew = view.findViewById<ImageView>(R.id.image_backgroundbordernew)
        var image_backgroundnew = view.findViewById<ImageView>(R.id.image_backgroundnew)
        var saleLabelnew = view.findViewById<TextView>(R.id.saleLabelnew)
        var offLabelnew = view.findViewById<TextView>(R.id.offLabelnew)
        var _textProductName = view.findViewById<TextView>(R.id._textProductName)
        var _textPrice = view.findViewById<TextView>(R.id._textPrice)
        var _textDiscountPrice = view.findViewById<TextView>(R.id._textDiscountPrice)
        var _ratingBar = view.findViewById<RatingBar>(R.id._ratingBar)
        var _textStockStatus = view.findViewById<TextView>(R.id._textStockStatus)
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)
        /**
         * Bind writes only the field that matches the currency position; the price text joins all
         * four, so the unwritten ones add nothing while empty.
         */
        var cuurencyPostionLeft = ""
        var cuurencyPostionRight = ""
        var cuurencyPostionLeftWithSpace = ""
        var cuurencyPostionRightWithSpace = ""
        var cuurencyPostionRegularPriceLeft = ""
        var cuurencyPostionRegularPriceRight = ""
        var cuurencyPostionRegularPriceLeftWithSpace = ""
        var cuurencyPostionRegularPriceRightWithSpace = ""
        var productPrice = ""
        var productRegularPrice = ""
        var amsrPriceDisplay = ""
        var salePrice = ""
        /**
         * The English locale fixes a dot as the decimal mark and a comma for grouping. For
         * example, 1234.5 with 2 digits formats as "1,234.50".
         */
        val f = NumberFormat.getNumberInstance(Locale.ENGLISH)
        var decimal: Int? = 2




        /**
         * Steps run in a fixed order and later ones override earlier ones. For example, the
         * closing rating check can hide a rating bar the rating step showed, and the
         * simple-product step can re-show a sale label the percentage step hid.
         */
        fun bind(
            portalAppModel: DashboardResponseModel.Values,
            currencyPostion: String,
            priceDecimalDigit: String,
            taxDisplayInProductPrice:String,
            productReviewsOnOff:String,
            _ratingDisplay:String,
            context:Context,
            _wooCommerceStockFormat:String,
            _wooCommerceNotiFyStockFormat:String


        ) {
            // The show-out-of-stock setting counts as on when it is 1 or absent (null).
            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                if(portalAppModel.stock_status.toString() == "outofstock"){

                    var showOutOfStock = 0
                    try {
                        // When the setting is null, toString gives "null" and toInt throws, so
                        // showOutOfStock stays 0; only an explicit 1 reveals the box here.
                        showOutOfStock = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_out_of_stock_bool.toString().toInt()
                    }
                    catch (e:Exception){

                    }
                    if(showOutOfStock == 1){
                        _relativeStockBox.visibility = View.VISIBLE
                        _textStockStatus.text =  "${context.getString(R.string.outOfStock)}"
                        _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }

                }





            }
            // The listener captures this bind's product, and rebinding the holder replaces it, so
            // a click always acts on the product currently shown.
            _linearProductList.setOnClickListener {
                try{
                    // A null anywhere in this settings chain throws, and the outer catch turns the
                    // click into a no-op.
                    var clikable_and_display_web_view = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
                    // 1 opens the product permalink in a web view through the home fragment; any
                    // other value takes the native product path.
                    if(clikable_and_display_web_view == 1){
                        try {
                            CustomerHomeFragment._clickPostEnableWebview(portalAppModel.permalink!!.toString(),"")
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }else{
                        var _imageUrl = "";
                        try {
                            // An empty images list makes get(0) throw, leaving the URL empty. A
                            // null list gives a null src, which toString turns into "null".
                            _imageUrl = portalAppModel.images?.get(0)?.src.toString()
                        }catch (e:Exception){

                        }
                        try{
                            // Each field is passed as a string, so null fields arrive as "null". A
                            // stock quantity of 5.0 is sent as "5". A null rating_count throws at
                            // !! and sends control to the fallback below.
                            CustomerHomeFragment._clickNormalProduct(portalAppModel.id.toString() ,
                                portalAppModel.sale_price.toString(),portalAppModel.price.toString(),portalAppModel.on_sale.toString(),
                                portalAppModel.tax_status.toString(),portalAppModel.manage_stock.toString(),portalAppModel.ams_price_to_display.toString(),
                                portalAppModel.name.toString(),portalAppModel.short_description.toString(),portalAppModel.related_ids.toString(),
                                portalAppModel.sku.toString(), portalAppModel.description.toString(),portalAppModel.regular_price.toString(),
                                portalAppModel.stock_status.toString(),portalAppModel.average_rating.toString() ,portalAppModel.type.toString(),
                                portalAppModel.ams_product_discount_percentage.toString(),_imageUrl,portalAppModel.stock_quantity.toString().replace(".0",""),
                                portalAppModel.backorders.toString(),portalAppModel.rating_count!!.toString()

                            )
                        }catch (e:Exception){
                            // Open the details screen directly when the home fragment cannot handle the click
                            try {
                                // The fallback carries the same product fields as intent extras
                                // that the details screen reads by these keys.
                                val intent = Intent(context, CustomerProductDetailsActivity::class.java)
                                intent.putExtra("_productId", portalAppModel.id.toString())
                                intent.putExtra("_productSalePrice", portalAppModel.sale_price.toString())
                                intent.putExtra("_productPrice", portalAppModel.sale_price.toString())
                                intent.putExtra("_onSale", portalAppModel.on_sale.toString())
                                intent.putExtra("_taxStatus", portalAppModel.tax_status.toString())
                                intent.putExtra("_manageStock", portalAppModel.manage_stock.toString())
                                intent.putExtra("_productName", portalAppModel.name.toString())
                                intent.putExtra("_productShortDescription", portalAppModel.short_description.toString())
                                intent.putExtra("_relatedProductId", portalAppModel.related_ids.toString())
                                intent.putExtra("_skuCode", portalAppModel.sku.toString())
                                intent.putExtra("_mainDescription", portalAppModel.description.toString())
                                intent.putExtra("_regularPrice", portalAppModel.regular_price.toString())
                                intent.putExtra("_stockStatus", portalAppModel.stock_status.toString())
                                intent.putExtra("_stockQty",portalAppModel.stock_quantity.toString().replace(".0",""))
                                intent.putExtra("_backorder",portalAppModel.backorders.toString())
                                intent.putExtra("_rating", portalAppModel.average_rating.toString())
                                intent.putExtra("_productType", portalAppModel.type.toString())
                                intent.putExtra("_amsDiscountPercent", portalAppModel.ams_product_discount_percentage.toString())
                                intent.putExtra("_productAmsPrice", portalAppModel.ams_price_to_display.toString())


                                // rating_count is a nullable field here, so a null count is sent
                                // as the string "null".
                                try {
                                    intent.putExtra("_ratingCount", portalAppModel.rating_count.toString())
                                }catch (e:Exception){
                                    intent.putExtra("_ratingCount","")

                                }
                                try {
                                    intent.putExtra("_productImage", portalAppModel.images?.get(0)?.src.toString())
                                }catch (e:Exception){
                                    intent.putExtra("_productImage","")

                                }

                                // Any failure to start the activity is caught, and the click then
                                // does nothing.
                                context.startActivity(intent)
                            }catch (e:Exception){

                            }

                        }
                    }

                }catch (e:Exception){

                }

            }


            try {
                // A value of 1 loads the full-size src, and anything else loads the medium image.
                // Both image views get the same URL, and a null or empty images list throws and
                // leaves the views unchanged.
                var clikable_and_display_web_view = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.fit_image_horizontally
                if (clikable_and_display_web_view==1){
                    _productImage.loadImage(
                        portalAppModel.images!![0]!!.src,
                    )
                    _productImage1.loadImage(
                        portalAppModel.images!![0]!!.src,
                    )
                }else{
                    _productImage.loadImage(
                        portalAppModel.images!![0]!!.medium,
                    )
                    _productImage1.loadImage(
                        portalAppModel.images!![0]!!.medium,
                    )
                }
            }catch (e:Exception){

            }
            var _languageCode: String?
            try {
                // A failed read leaves the code null, which the direction step below treats as
                // left-to-right.
                _languageCode = NewSharedPreference.getInstance().getString(Constants.languageCode)
            } catch (e: Exception) {
                _languageCode = null
            }
            try {
                // Keeps only the language part, so "en-US" becomes "en". A code without a dash,
                // such as "ar", splits into one part, the destructuring throws, and the whole code
                // is kept.
                val (language, country) = _languageCode!!.split("-")
                _languageCode = language
            }catch (e:Exception){

            }


            try {
                // These codes get right-to-left direction and right gravity. A null code throws at
                // !!, and the catch sets only the direction, leaving gravity as it was.
                if (_languageCode!! == "ar" || _languageCode == "fa" || _languageCode == "iw") {

                    _textProductName.textDirection = TextView.TEXT_DIRECTION_ANY_RTL
                    _textProductName.gravity = Gravity.RIGHT

                } else {
                    _textProductName.textDirection = TextView.TEXT_DIRECTION_LTR
                    _textProductName.gravity = Gravity.LEFT

                }
            }catch (e:Exception){
                try {
                    _textProductName.textDirection = TextView.TEXT_DIRECTION_LTR
                }catch (e:Exception){

                }
            }

            try {
                // Renders the name as HTML and keeps the plain text, so entities such as &amp;
                // show as their characters.
                _textProductName.text =
                    Html.fromHtml(
                        "${portalAppModel.name}",
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
            }catch (e:Exception){

            }



            try {

                // A null rating becomes "null", which is not blank, so toFloat throws and the
                // catch leaves the rating views as they were.
                if (portalAppModel.average_rating.toString()
                        .isBlank()
                ) {
                    _ratingBar.visibility = View.GONE
                    _textRatingCount.visibility = View.GONE

                } else {
                    _ratingBar.visibility = View.VISIBLE
                    _textRatingCount.visibility = View.VISIBLE
                    _ratingBar.rating = portalAppModel.average_rating.toString().toFloat()
                    Log.e("rating", portalAppModel.average_rating.toString())

                    try {
                        // A count of 12 shows "(12)", and a count of 0 hides the count while
                        // keeping the bar.
                        if (portalAppModel.rating_count != 0) {
                            _textRatingCount.text =
                                "(" + portalAppModel.rating_count!! + ")"
                        } else {
                            _textRatingCount.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        _textRatingCount.visibility = View.GONE
                    }

                }
            }catch (e:Exception){

            }

            try {
                // The digit count sets both the minimum and the maximum, so "0" formats 10.5 as
                // "10" or "11" by rounding, and "3" gives "10.500". Empty or non-numeric input
                // falls back to 2.
                f.minimumFractionDigits = priceDecimalDigit.toInt()
                f.maximumFractionDigits = priceDecimalDigit.toInt()
            } catch (e: Exception) {
                f.minimumFractionDigits = 2
                f.maximumFractionDigits = 2
            }

            try {
                productPrice =
                    f.format(portalAppModel.price?.toString()?.toDouble())


            } catch (e:java.lang.Exception) {
                productPrice = ""
            }
            try {

                productRegularPrice =
                    f.format(portalAppModel.regular_price?.toString()?.toDouble())


            } catch (e:java.lang.Exception) {
                productRegularPrice = ""
            }
            try {

                salePrice =
                    f.format(portalAppModel.sale_price?.toString()?.toDouble())


            } catch (e:java.lang.Exception) {
                salePrice = ""
            }
            try {

                amsrPriceDisplay =
                    f.format(portalAppModel.ams_price_to_display?.toString()?.toDouble())


            } catch (e:java.lang.Exception) {
                amsrPriceDisplay = ""
            }

            try {
                // On sale, the first non-empty value wins in this order: AMS display price, then
                // sale price, then regular price, then price. For example, an empty AMS price and
                // a sale price of "8.00" give "8.00". If all are empty, the result is "0.0".
                if (portalAppModel.on_sale.toString() == "true") {
                    try {

                        if (amsrPriceDisplay.isNotEmpty()) {

                            productPrice =
                                if (amsrPriceDisplay != "0.0") {
                                    amsrPriceDisplay
                                } else {
                                    "0.0"
                                }

                        } else if (salePrice.isNotEmpty()) {

                            productPrice = if (salePrice != "0.0") {
                                salePrice
                            } else {
                                "0.0"
                            }
                        } else if (productRegularPrice.isNotEmpty()) {

                            productPrice = if (productRegularPrice != "0.0") {
                                productRegularPrice
                            } else {
                                "0.0"
                            }
                        } else if (productPrice.isNotEmpty()) {

                            productPrice = if (productPrice != "0.0") {
                                productPrice
                            } else {
                                "0.0"
                            }
                        } else {
                            productPrice = "0.0"
                        }
                    }catch (e:Exception){
                        e.printStackTrace()


                    }

                } else {

                    // Not on sale, the four values are formatted again. The AMS display price is
                    // used when it is not blank, otherwise the plain price, otherwise empty text.
                    try {

                        productPrice =
                            f.format(portalAppModel.price?.toString()?.toDouble())


                    } catch (e: Exception) {
                        try {
                            productPrice = ""
                        }catch (e:Exception){
                            e.printStackTrace()

                        }
                    }
                    try {
                        try {

                            productRegularPrice =
                                f.format(portalAppModel.regular_price?.toString()?.toDouble())


                        } catch (e: java.lang.Exception) {
                            productRegularPrice = ""
                        }
                        try {

                            salePrice =
                                f.format(portalAppModel.sale_price?.toString()?.toDouble())


                        } catch (e: java.lang.Exception) {
                            salePrice = ""
                        }
                        try {

                            amsrPriceDisplay =
                                f.format(
                                    portalAppModel.ams_price_to_display?.toString()?.toDouble()
                                )


                        } catch (e: java.lang.Exception) {
                            amsrPriceDisplay = ""
                        }

                        if (amsrPriceDisplay.isNotBlank()) {

                            productPrice =
                                if (amsrPriceDisplay != "0.0") {
                                    amsrPriceDisplay
                                } else {
                                    "0.0"
                                }

                        } else if (productPrice.isNotBlank()) {

                            productPrice = if (productPrice != "0.0") {
                                productPrice
                            } else {
                                "0.0"
                            }
                        } else {
                            productPrice = ""
                        }
                    }catch (e:Exception){
                        e.printStackTrace()

                    }
                }
            }catch (e:Exception){
                e.printStackTrace()

            }

            try {

                // With symbol $ and price 10.00: "left" gives "$10.00", "right" gives "10.00$",
                // "right_space" gives "10.00 $" and "left_space" gives "$ 10.00". Any other value
                // is treated as left.
                if (currencyPostion == "left") {
                    cuurencyPostionLeft = Constants.currencySymbol + productPrice
                    // The regular-price variant is only built when a regular price was formatted;
                    // it feeds the struck-through text further down.
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol + productRegularPrice
                    }

                } else if (currencyPostion == "right") {
                    cuurencyPostionRight = productPrice + Constants.currencySymbol
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRight =
                            productRegularPrice + Constants.currencySymbol
                    }

                } else if (currencyPostion == "right_space") {
                    cuurencyPostionLeftWithSpace =
                        productPrice + " " + Constants.currencySymbol
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeftWithSpace =
                            productRegularPrice + " " + Constants.currencySymbol
                    }

                } else if (currencyPostion == "left_space") {
                    cuurencyPostionRightWithSpace =
                        Constants.currencySymbol + " " + productPrice
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRightWithSpace =
                            Constants.currencySymbol + " " + productRegularPrice
                    }
                } else {
                    cuurencyPostionLeft = Constants.currencySymbol + productPrice
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol + productRegularPrice
                    }
                }
            } catch (e: Exception) {

            }

            try {
                Log.e(
                    "firsttimeprice",
                    (cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace)
                )

                // Joins all four position fields, relying on only the matching one holding text.
                _textPrice.text = (cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace)
            }catch (e:Exception){

            }

            try {
                // The stock label appears only for products with managed stock and when the
                // show-out-of-stock setting is 1 or absent.
                if(portalAppModel.manage_stock == true){
                    if(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null){
                        _relativeStockBox.visibility = View.VISIBLE
                        // Backorders decide first: "notify" shows the back-order label on a
                        // rectangle background, and "yes" hides the stock box entirely. Stock
                        // status is checked only after these.
                        if(portalAppModel.backorders == "notify"){
                            _textStockStatus.text = "${context.getString(R.string.back_order)}"
                            _textStockStatus!!.setTextColor(ContextCompat.getColor(context, R.color.callClr1));
                            _relativeStockBox!!.setBackgroundResource(R.drawable.n_rectangle)
                        }else if(portalAppModel.backorders == "yes"){
                            _relativeStockBox.visibility = View.GONE


                        } else if(portalAppModel.stock_status == "outofstock"){
                            _textStockStatus.text = "${context.getString(R.string.outOfStock)}"
                            _textStockStatus!!.setTextColor(ContextCompat.getColor(context, R.color.red));
                        }
                        else{
                            _textStockStatus.text = "${context.getString(R.string.instock)}"
                            _textStockStatus!!.setTextColor(ContextCompat.getColor(context, R.color.callClr1));
                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                            Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                            // "no_amount" shows the plain in-stock label, while "low_amount"
                            // compares the quantity with the low-stock threshold.
                            if(_wooCommerceStockFormat == "no_amount"){
                                _textStockStatus.text = "${context.getString(R.string.instock)}"
                                _textStockStatus!!.setTextColor(ContextCompat.getColor(context, R.color.callClr1));
                            }
                            else if(_wooCommerceStockFormat == "low_amount"){
                                // For a quantity of 3 and a threshold of 5, 3 <= 5, so "Only 3
                                // Left" replaces the in-stock text. An empty threshold or quantity
                                // throws, and the in-stock text stays.
                                if(portalAppModel.stock_quantity!!.toString().replace(".0","").toInt() <= _wooCommerceNotiFyStockFormat.toInt()){
                                    _textStockStatus.text = "Only ${portalAppModel.stock_quantity.toString().replace(".0","")} Left"
                                    _textStockStatus!!.setTextColor(ContextCompat.getColor(context, R.color.callClr1));

                                }
                            }
                            else if(_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount"){
                                // Any other format prefixes the in-stock string with the quantity,
                                // for example "12" for a stored 12.0.
                                _textStockStatus.text = "${portalAppModel.stock_quantity.toString().replace(".0","")} ${context.getString(R.string.instock)}"
                                _textStockStatus?.setTextColor(ContextCompat.getColor(context, R.color.callClr1));
                            }
                        }
                    }
                }
            }catch (e:Exception){

            }

            try {
                if(portalAppModel.on_sale.toString() == "true"){
                    // The strike-through flag is ORed onto the existing paint flags, so other
                    // flags on the view are kept.
                    _textDiscountPrice.text =  (cuurencyPostionRegularPriceLeft + cuurencyPostionRegularPriceRight + cuurencyPostionRegularPriceLeftWithSpace + cuurencyPostionRegularPriceRightWithSpace)
                    _textDiscountPrice!!.setPaintFlags(_textDiscountPrice!!.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
                    try {
                        if(_textDiscountPrice!!.text.toString() == ""){
                            _textDiscountPrice.visibility = View.VISIBLE
                        }else{
                            _textDiscountPrice.visibility = View.VISIBLE
                        }
                    }catch (e:Exception){
                        _textDiscountPrice.visibility = View.VISIBLE

                    }


                }else{
                    _textDiscountPrice.visibility = View.VISIBLE

                }
            }catch (e:Exception){

            }
            try {
                // Badge colours go through Helper.colorcodeverify before Color.parseColor. A
                // missing setting or an unparseable colour throws, and the views keep their
                // current colours.
                saleLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                offLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))

                image_backgroundbordernew!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                image_backgroundnew!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour)))
            }catch (e:Exception){

            }
            try {
                // The badge container follows on_sale only when the discount badge setting is 1;
                // for other values its visibility is left as it was, and missing settings hide it.
                if (1== NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge){
                    if(portalAppModel.on_sale.toString() == "true"){
                        saleLabelRelatenew.visibility = View.VISIBLE

                    }else{
                        saleLabelRelatenew.visibility = View.GONE
                    }

                }            }catch (e:Exception){
                saleLabelRelatenew.visibility = View.GONE
            }

            try {
                // Products whose type is not "simple" get a bare "%" label instead of a number.
                if (portalAppModel.type.toString()!= "simple"){
                    offLabelnew.text = "%"
                    offLabelnew.visibility = View.VISIBLE
                    saleLabelnew.visibility = View.GONE
                }else{

                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool == 1){
                        try {
                            if (portalAppModel.ams_product_discount_percentage.toString().isNotEmpty()){
                                // "%.0f" rounds to a whole number, so 23.6 becomes "24", then 24.0
                                // and finally "24%" once ".0" is removed.
                                var paddedValue = String.format("%.0f", portalAppModel.ams_product_discount_percentage!!.toString().toDouble())

                                saleLabelnew.text = paddedValue.toDouble().toString().replace(".0","")+"%"
                                offLabelnew.visibility = View.GONE
                                try {
                                    // A percentage that rounds to 0, such as 0.4, hides the whole
                                    // badge container even when the product is on sale.
                                    if(paddedValue.toDouble() == 0.0){
                                        saleLabelRelatenew.visibility = View.GONE
                                    }else{
                                        saleLabelRelatenew.visibility = View.VISIBLE
                                    }
                                }catch (e:Exception){

                                }


                            }else{
                                offLabelnew.text = "%"
                                offLabelnew.visibility = View.VISIBLE
                                saleLabelnew.visibility = View.GONE
                            }
                        }catch (e:Exception){
                            offLabelnew.text = "%"
                            offLabelnew.visibility = View.VISIBLE
                            saleLabelnew.visibility = View.GONE
                        }




                    }else{
                        offLabelnew.text = "%"
                        offLabelnew.visibility = View.VISIBLE
                        saleLabelnew.visibility = View.GONE
                    }
                }
            }catch (e:Exception){

            }

            try {
                // For simple products, this repeats the badge colouring and re-shows the sale
                // label when the badge setting is 1, even if the percentage step hid it.
                if (portalAppModel.type.toString()== "simple"){
                    if (1== NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge){
                        saleLabelnew.visibility = View.VISIBLE

                    }
                    image_backgroundbordernew!!.visibility = View.VISIBLE
                    image_backgroundnew!!.visibility = View.VISIBLE

                    image_backgroundbordernew!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                    image_backgroundnew!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour)))

                    saleLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                    offLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                }
            }catch (e:Exception){

            }

            try {
                // Runs last, so it overrides the rating step. "yes" shows the bar but leaves the
                // count's visibility as set earlier; any other value makes both invisible while
                // keeping their space.
                if (_ratingDisplay == "yes"){
                    _ratingBar.visibility = View.VISIBLE

                }else{
                    _ratingBar.visibility = View.INVISIBLE
                    _textRatingCount.visibility = View.INVISIBLE

                }
            }catch (e:Exception){
                _ratingBar.visibility = View.INVISIBLE
                _textRatingCount.visibility = View.INVISIBLE

            }


        }

    }
}

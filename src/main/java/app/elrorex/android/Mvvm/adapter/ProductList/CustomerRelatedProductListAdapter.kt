/*
 * Renders related products as cards in a RecyclerView, each showing an image, stock status, name,
 * rating, price, struck-through regular price and discount badge. On every bind the adapter parses
 * store-wide settings from a JSON string in NewSharedPreference: currency position, decimal digits
 * and the review toggle. It passes these with the item to the view holder's bind, which also reads
 * the selected store's theme product settings. Most display steps sit in their own try block, so a
 * failure in one leaves the others working and the affected view as it was. Tapping a card
 * forwards the product's fields as strings to BottomProductDetailsFragment.clickNormalProduct.
 */
package app.elrorex.android.Mvvm.adapter.ProductList

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.fragment.BottomProductDetailsFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

/**
 * Keeps the given list and context as they are; the context is passed to every bind for strings
 * and colours.
 */
class CustomerRelatedProductListAdapter(var itemList: ArrayList<ProductResonseModel>,var context: Context) :
    RecyclerView.Adapter<CustomerRelatedProductListAdapter.AppListViewHolder>() {
    /**
     * Replaced by a freshly parsed list on every onBindViewHolder call, so it is only set after
     * the first bind.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Appends new items after the existing ones in itemList; getItemCount reads the same list, so
     * the count includes them at once.
     */
    fun updateAppList(newAppList: List<ProductResonseModel>) {
        itemList.addAll(newAppList)
    }

    /**
     * Caches the card's child views and the formatting state for one bind; bind fills them from a
     * single product and the settings strings.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _productImage: ImageView = view.findViewById(R.id._productImage)

        /**
         * Looked up in init; each id must exist in the inflated layout, otherwise the null from
         * findViewById fails on assignment to the non-null property.
         */
        lateinit var _textStockStatus: TextView
        lateinit var _relativeStockBox: RelativeLayout
        lateinit var _linearProductList: LinearLayout
        lateinit var saleLabelRelatenew: RelativeLayout
        lateinit var image_backgroundbordernew: ImageView
        lateinit var image_backgroundnew: ImageView
        lateinit var saleLabelnew: TextView
        lateinit var offLabelnew: TextView

        lateinit var _textProductName: TextView

        lateinit var _textPrice: TextView
        lateinit var _textDiscountPrice: TextView

        lateinit var _ratingBar: RatingBar
        lateinit var progressdrawable : CircularProgressDrawable

        /**
         * Currency placement results; bind fills one price string per bind depending on the
         * position setting, and the displayed price is the concatenation of all four.
         */
        lateinit var cuurencyPostionLeft : String
        lateinit var cuurencyPostionRight  : String
        lateinit var cuurencyPostionLeftWithSpace: String
        lateinit var cuurencyPostionRightWithSpace: String

        lateinit var cuurencyPostionRegularPriceLeft : String
        lateinit var cuurencyPostionRegularPriceRight :String
        lateinit var cuurencyPostionRegularPriceLeftWithSpace  : String
        lateinit var cuurencyPostionRegularPriceRightWithSpace  : String

        /**
         * Formatted amounts from the product, or empty when the field is missing or not numeric.
         */
        lateinit var productPrice  : String
        lateinit var productRegularPrice : String

        /**
         * One formatter per holder; bind resets its fraction digits each time, and the English
         * locale fixes '.' as decimal point and ',' as grouping separator.
         */
        val f = NumberFormat.getNumberInstance(Locale.ENGLISH)
        var decimal: Int? = 2
        lateinit var amsrPriceDisplay : String
        lateinit var salePrice : String
        /**
         * Starts every string empty so that any read before the first bind does not hit an
         * uninitialized lateinit property.
         */
        init {
            _textStockStatus = view.findViewById(R.id._textStockStatus)
            _relativeStockBox = view.findViewById(R.id._relativeStockBox)
            _linearProductList = view.findViewById(R.id._linearProductList)
            saleLabelRelatenew = view.findViewById(R.id.saleLabelRelatenew)
            image_backgroundbordernew = view.findViewById(R.id.image_backgroundbordernew)
            image_backgroundnew = view.findViewById(R.id.image_backgroundnew)
            saleLabelnew = view.findViewById(R.id.saleLabelnew)
            offLabelnew = view.findViewById(R.id.offLabelnew)

            _textProductName = view.findViewById(R.id._textProductName)

            _textPrice = view.findViewById(R.id._textPrice)
            _textDiscountPrice = view.findViewById(R.id._textDiscountPrice)

            _ratingBar = view.findViewById(R.id._ratingBar)
            progressdrawable = getProgressDrawable(view.context)

            cuurencyPostionLeft = ""
            cuurencyPostionRight  = ""
            cuurencyPostionLeftWithSpace = ""
            cuurencyPostionRightWithSpace = ""

            cuurencyPostionRegularPriceLeft = ""
            cuurencyPostionRegularPriceRight = ""
            cuurencyPostionRegularPriceLeftWithSpace = ""
            cuurencyPostionRegularPriceRightWithSpace = ""

            productPrice = ""
            productRegularPrice = ""

            amsrPriceDisplay = ""
            salePrice = ""
        }

        /**
         * Fills the card from one product. Order matters: the price strings computed early feed
         * both the price text and the discount badge, and the review setting read at the end
         * decides the rating bar's final visibility.
         */
        fun bind(
            portalAppModel: ProductResonseModel,currencyPostion: String,priceDecimalDigit: String,taxDisplayInProductPrice: String,productReviewsOnOff: String,context: Context) {

            // Prefers the first gallery image; a null list (via !!) or an empty list (via index 0)
            // throws, and the single image field is tried instead.
            try {
                _productImage.loadImage(portalAppModel.images!![0].src)
            }
            catch (e: Exception){
                try {
                    _productImage.loadImage("${portalAppModel.image}")
                }
                catch (_: Exception){}
            }

            // The stock box is handled when the theme setting is 1 or absent (null anywhere in the
            // chain); for any other value its visibility is left untouched.
            if ((NewSharedPreference.getInstance().selectedNewStore
                    ?.theme
                    ?.app_settings
                    ?.product_settings?.show_out_of_stock_bool == 1) ||
                (NewSharedPreference.getInstance().selectedNewStore
                    ?.theme
                    ?.app_settings
                    ?.product_settings?.show_out_of_stock_bool == null)
            ) {
                _relativeStockBox.visibility = View.VISIBLE

                // The backorder setting wins over stock status: 'notify' shows the back-order
                // text, 'yes' hides the box, and only otherwise is stock_status checked; an
                // unknown status hides the box.
                if (portalAppModel.backorders == "notify") {
                    _textStockStatus.text = context.getString(R.string.back_order)
                    _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                }
                else if (portalAppModel.backorders == "yes"){
                    _relativeStockBox.visibility = View.GONE
                }

                else if ("${portalAppModel.stock_status}" == "outofstock") {
                    _textStockStatus.text = context.getString(R.string.outOfStock)
                    _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                }
                else if ("${portalAppModel.stock_status}" == "instock") {
                    try {
                        _textStockStatus.text = context.getString(R.string.instock)
                        _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                    }
                    catch (_: Exception){}
                }
                else {
                    _relativeStockBox.visibility = View.GONE
                }
            }
            // The listener captures this bind's product, so a recycled holder gets a new listener
            // for its current item.
            _linearProductList.setOnClickListener{
                // Stays empty if the images list is empty, because get(0) throws; a null list
                // instead yields the text 'null' from the template.
                var gallary_image  : String = ""
                try {
                    gallary_image =  "${portalAppModel.images?.get(0)?.src}"
                }
                catch (e: Exception){}

                try {
                    // Every field goes through a string template, so null values arrive as the
                    // text 'null'; a stock quantity such as '5.0' is passed as '5'.
                    BottomProductDetailsFragment.clickNormalProduct(
                        "${portalAppModel.id}",
                        "${portalAppModel.sale_price}",
                        "${portalAppModel.price}",
                        "${portalAppModel.on_sale}",
                        "${portalAppModel.tax_status}",
                        "${portalAppModel.manage_stock}",
                        "${portalAppModel.ams_price_to_display}",
                        "${portalAppModel.name}",
                        "${portalAppModel.short_description}",
                        "${portalAppModel.related_ids}",
                        "${portalAppModel.sku}",
                        "${portalAppModel.description}",
                        "${portalAppModel.regular_price}","${portalAppModel.stock_status}","${portalAppModel.average_rating}",
                        "${portalAppModel.type}",
                        "${portalAppModel.ams_product_discount_percentage}",
                        gallary_image,
                        "${portalAppModel.stock_quantity}".replace(".0",""),"${portalAppModel.backorders}",
                        "${portalAppModel.rating_count}".toString())
                }
                catch (_: Exception){

                }

            }

            try {
                // Turns HTML in the name into plain text, for example '&amp;' becomes '&'.
                val productname: String = Html.fromHtml("${portalAppModel.name}", Html.FROM_HTML_MODE_LEGACY).toString()
                _textProductName.text = productname
            }
            catch (e: Exception){}

            try {
                // A missing link in the theme chain throws on !!, which skips all four tints and
                // keeps the layout's colours; the text colour tints both labels and the border,
                // the bg colour tints the fill.
                saleLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                offLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                image_backgroundbordernew.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                image_backgroundnew.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour)))
            }
            catch (_: Exception){}

            try {
                // The template turns a null rating into 'null', which is not blank and fails
                // toFloat, so the catch leaves the bar as it was; the last block of bind sets its
                // visibility again in every case.
                if ("${portalAppModel.average_rating}".isBlank()) {
                    _ratingBar.visibility = View.GONE
                } else {
                    _ratingBar.visibility = View.VISIBLE
                    _ratingBar.setRating("${portalAppModel.average_rating}".toFloat())
                    Log.e("rating", "${portalAppModel.average_rating}")
                }
            }
            catch (_: Exception){}

            try {
                // Uses the store's decimal count; a blank or non-numeric setting falls back to
                // two, so with '' the value 12.5 formats as '12.50'.
                f.minimumFractionDigits =  priceDecimalDigit.toInt()
                f.maximumFractionDigits =  priceDecimalDigit.toInt()
            }
            catch (_: Exception){
                f.minimumFractionDigits =  2
                f.maximumFractionDigits = 2
            }

            try {
                // A null field makes f.format receive null and throw, leaving the price empty; a
                // value such as 1200 with two decimals becomes '1,200.00'.
                productPrice = f.format((portalAppModel.price?.toString()?.toDouble()))
            }
            catch (_: Exception){
                productPrice = ""
            }

            try {
                productRegularPrice = f.format((portalAppModel.regular_price?.toString()?.toDouble()))
            }
            catch (_: Exception){ productRegularPrice = ""}

            try {
                salePrice = f.format((portalAppModel.sale_price?.toString()?.toDouble()))
            }
            catch (_: Exception){ salePrice = ""}

            try {
                amsrPriceDisplay = f.format((portalAppModel.ams_price_to_display?.toString()?.toDouble()))
            }
            catch (_: Exception){ amsrPriceDisplay = ""}

            // On sale, the first non-empty of display price, sale price, regular price and price
            // wins, else '0.0'. Otherwise only the display price and price are considered.
            // Example: on sale, with the display price missing and sale_price 80, the result is
            // '80.00'.
            try {
                if("${portalAppModel.on_sale}" == "true"){
                    productPrice = if (amsrPriceDisplay.isNotEmpty()){
                        if(amsrPriceDisplay == "0.0"){
                            "0.0"
                        }
                        else{
                            amsrPriceDisplay
                        }
                    } else if (salePrice.isNotEmpty()){
                        if(salePrice == "0.0"){
                            "0.0"
                        }
                        else{
                            salePrice
                        }
                    } else if (productRegularPrice.isNotEmpty()){
                        if(productRegularPrice == "0.0"){
                            "0.0"
                        }
                        else{
                            productRegularPrice
                        }
                    } else if(productPrice.isNotEmpty()){
                        if(productPrice == "0.0"){
                            "0.0"
                        }
                        else{
                            productPrice
                        }
                    }
                    else{
                        "0.0"
                    }
                }
                else {
                    // Recomputes the same four strings with the same formatter and digits as
                    // above, so they match the earlier values before the shorter fallback chain
                    // runs.
                    try {
                        productPrice = f.format((portalAppModel.price?.toString()?.toDouble()))
                    }
                    catch (_: Exception){
                        productPrice = ""
                    }
                    try {
                        productRegularPrice = f.format((portalAppModel.regular_price?.toString()?.toDouble()))
                    }
                    catch (_: Exception){ productRegularPrice = ""}

                    try {
                        salePrice = f.format((portalAppModel.sale_price?.toString()?.toDouble()))
                    }
                    catch (_: Exception){ salePrice = ""}

                    try {
                        amsrPriceDisplay = f.format((portalAppModel.ams_price_to_display?.toString()?.toDouble()))
                    }
                    catch (_: Exception){ amsrPriceDisplay = ""}


                    productPrice = if (amsrPriceDisplay.isNotEmpty()){
                        if(amsrPriceDisplay == "0.0"){
                            "0.0"
                        }
                        else{
                            amsrPriceDisplay
                        }
                    } else if(productPrice.isNotEmpty()){
                        if(productPrice == "0.0"){
                            "0.0"
                        }
                        else{
                            productPrice
                        }
                    }
                    else{
                        "0.0"
                    }
                }
            }
            catch (e: Exception){
                e.printStackTrace()
            }

            // Only one of the four position strings is set on each bind, and the display
            // concatenates all four. A value other than the four known positions is treated like
            // "left". The regular-price strings are cleared first, so a blank regular price shows none.
            try {
                cuurencyPostionRegularPriceLeft = ""
                cuurencyPostionRegularPriceRight = ""
                cuurencyPostionRegularPriceLeftWithSpace = ""
                cuurencyPostionRegularPriceRightWithSpace = ""
                if (currencyPostion == "left"){
                    cuurencyPostionLeft = Constants.currencySymbol+productPrice
                    if (productRegularPrice.isNotBlank()){
                        cuurencyPostionRegularPriceLeft = Constants.currencySymbol + productRegularPrice
                    }
                }
                else if (currencyPostion == "right") {
                    cuurencyPostionRight = productPrice+Constants.currencySymbol
                    if (productRegularPrice.isNotBlank()){
                        cuurencyPostionRegularPriceRight = productRegularPrice+Constants.currencySymbol
                    }
                }

                else if (currencyPostion == "right_space"){
                    // The right_space setting writes into the LeftWithSpace string and left_space
                    // into RightWithSpace; because all four strings are concatenated, only the
                    // produced text counts: amount, space, symbol here.
                    cuurencyPostionLeftWithSpace = productPrice+" "+ Constants.currencySymbol
                    if (productRegularPrice.isNotBlank()){
                        cuurencyPostionRegularPriceLeftWithSpace = productRegularPrice + " " + Constants.currencySymbol
                    }
                }
                else if (currencyPostion == "left_space"){
                    cuurencyPostionRightWithSpace = Constants.currencySymbol+" "+ productPrice
                    if (productRegularPrice.isNotBlank()){
                        cuurencyPostionRegularPriceRightWithSpace = Constants.currencySymbol +" "+ productRegularPrice
                    }
                }
                else {
                    cuurencyPostionLeft = Constants.currencySymbol+productPrice
                    if (productRegularPrice.isNotBlank()){
                        cuurencyPostionRegularPriceLeft = Constants.currencySymbol + productRegularPrice
                    }
                }
            }
            catch (_: Exception){}


            try {
                // With one string set, for example for 'left' and '12.50', the text is the
                // currency symbol directly followed by 12.50.
                _textPrice.text =  (cuurencyPostionLeft + cuurencyPostionRight +
                        cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace )
            }
            catch (_: Exception){}



            // The regular price is shown struck through only for on-sale items. For other items
            // the view is hidden, and the on-sale branch makes it visible again.
            try{
                if ("${portalAppModel.on_sale}" == "true") {
                    _textDiscountPrice.visibility = View.VISIBLE

                    _textDiscountPrice.text =  (cuurencyPostionRegularPriceLeft + cuurencyPostionRegularPriceRight +
                            cuurencyPostionRegularPriceLeftWithSpace + cuurencyPostionRegularPriceRightWithSpace )
                    // The strike flag is ORed into the existing paint flags, so other flags such
                    // as anti-aliasing are kept.
                    _textDiscountPrice.setPaintFlags(_textDiscountPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                }
                else{
                    _textDiscountPrice.visibility = View.GONE
                }
            }
            catch (_: Exception){}

            //**Cacluate Discount**//
            try {
                // Shows the badge only for on-sale items when the theme enables it; any other flag
                // value leaves its visibility unchanged, and a missing setting hides it.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge == 1) {
                    if ("${portalAppModel.on_sale}" == "true") {
                        saleLabelRelatenew.visibility = View.VISIBLE
                    } else {
                        saleLabelRelatenew.visibility = View.GONE
                    }
                }
            }
            catch (_: Exception){
                saleLabelRelatenew.visibility = View.GONE
            }

            try {
                // Products of any type but 'simple' show the '%' label and try to compute a
                // percentage from the formatted sale and regular prices; the sale label is made
                // visible first, and the catch only re-shows the '%' label.
                if ("${portalAppModel.type}" != "simple") {
                    offLabelnew.setText("%")
                    offLabelnew.visibility = View.VISIBLE
                    saleLabelnew.visibility = View.GONE

                    try {
                        saleLabelnew.visibility = View.VISIBLE
                        val saleAmount = salePrice.toDouble()
                        val regularAmount = (productRegularPrice.toDouble())
                        var discountText = (100.0 - (saleAmount / regularAmount * 100.0)).toInt().toString().replace(".0", "")
                        var discountValue = String.format("%.0f", discountText.toDouble()).toDouble()
                        saleLabelnew.text = discountValue.toString().replace(".0", "") + "%"
                    }
                    catch (e: Exception){
                        offLabelnew.setText("%")
                        offLabelnew.visibility = View.VISIBLE
                    }
                }
                else {
                    // Simple products show the computed percentage only when the theme flag is 1
                    // and the discount percentage field is non-empty; a null field becomes 'null'
                    // through the template and so counts as non-empty.
                    if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool != 1){
                        offLabelnew.setText("%")
                        offLabelnew.visibility = View.VISIBLE
                        saleLabelnew.visibility = View.GONE
                    }
                    else {
                        try {
                            if("${portalAppModel.ams_product_discount_percentage}".isNotEmpty()){
                                saleLabelnew.visibility = View.VISIBLE
                                val saleAmount = salePrice.toDouble()
                                val regularAmount = (productRegularPrice.toDouble())
                                var discountText = (100.0 - (saleAmount / regularAmount * 100.0)).toInt().toString().replace(".0","")
                                var discountValue = String.format("%.0f",discountText.toDouble()).toDouble()
                                saleLabelnew.text =  discountValue.toString().replace(".0","")+"%"
                            }
                            else{
                                offLabelnew.setText("%")
                                offLabelnew.visibility = View.VISIBLE
                                saleLabelnew.visibility = View.GONE
                            }
                        }
                        catch (e: Exception){
                            offLabelnew.setText("%")
                            offLabelnew.visibility = View.VISIBLE
                            saleLabelnew.visibility = View.GONE
                        }
                    }

                }
            }
            catch (_: Exception){}

            try {
                // Runs last, so it overrides the visibility set from average_rating. Only the
                // exact value 'yes' shows the bar; INVISIBLE keeps its space, so cards keep the
                // same height either way.
                if(productReviewsOnOff == "yes"){
                    _ratingBar.visibility = View.VISIBLE
                }
                else{
                    _ratingBar.visibility = View.INVISIBLE
                }
            }
            catch (e: Exception){
                _ratingBar.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Inflates the card without attaching it, since RecyclerView adds it to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_customer_related_product_list, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Reads and parses the settings JSON on each bind, then scans it four times. In each scan the
     * last entry with a matching id wins, and a missing id leaves an empty string, which bind
     * treats as left currency placement, two decimals and a hidden rating bar.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        settingResponse= ArrayList()
        val settings = NewSharedPreference.getInstance().getString("responseSettingData")
        // Gson maps the JSON array to SettingResponse objects, replacing the empty ArrayList
        // assigned just before.
        settingResponse = Gson().fromJson(
            settings,
            Array<SettingResponse>::class.java
        ).toList()

        var productReviewsOnOff: String = ""

        var currencyPostion: String = ""
        try {
            for(i in 0..settingResponse.size-1) {
                if (settingResponse[i].id == "woocommerce_currency_pos") {
                    currencyPostion = "${settingResponse[i].value}"
                }
            }
        }
        catch (_: Exception){}

        var priceDecimalDigit: String = ""
        try {
            for(i in 0..settingResponse.size-1) {
                if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                    priceDecimalDigit = "${settingResponse[i].value}"
                }
            }
        }
        catch (_: Exception){}

        var taxDisplayInProductPrice: String = ""
        try {
            for(i in 0..settingResponse.size-1) {
                if (settingResponse[i].id == "woocommerce_tax_display_shop") {
                    taxDisplayInProductPrice = "${settingResponse[i].value}"
                }
            }
        }
        catch (_: Exception){}

        try {
            for(i in 0..settingResponse.size-1) {
                if (settingResponse[i].id == "woocommerce_enable_review_rating") {
                    productReviewsOnOff = "${settingResponse[i].value}"
                }
            }
        }
        catch (_: Exception){}

        // position ranges over 0 until itemList.size, matching what getItemCount reports.
        val appList = itemList[position]
        holder.bind(appList,currencyPostion,priceDecimalDigit,taxDisplayInProductPrice,productReviewsOnOff, context)
    }
}

/*
 * Turns a list of CartTableEntity rows into dashboard item views, each with image, name, discount
 * badge, optional rating and a price formatted from the shop's settings. The constructor parses
 * the settings JSON stored in NewSharedPreference once. It copies the currency position, price
 * decimals, tax display mode and review switch into fields, then fixes the shared NumberFormat's
 * fraction digits. onBindViewHolder re-reads the tax display mode and hands the row plus these
 * settings to CartViewHolder.bind, which does all the view work and reads theme colours and the
 * language code from NewSharedPreference itself. Most steps sit in their own try blocks, so a
 * missing or malformed value usually leaves only that part of the row unchanged.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.Locale

/**
 * Holds the caller's list object itself, not a copy, so updateData and the caller share it.
 * priceIncludeOrExclude is only a starting value, since onBindViewHolder replaces it whenever the
 * settings contain the tax display key.
 */
class DashBoardCartListAdapter(listdata : ArrayList<CartTableEntity>, activity : Activity,priceIncludeOrExclude:String) : RecyclerView.Adapter<DashBoardCartListAdapter.CartViewHolder>(){
    var listdata:ArrayList<CartTableEntity>
    var activity:Activity
    var priceIncludeOrExclude:String
    internal var totalAmount= 0f
    internal var _totalTax= 0f
    internal var itemQuan= 0
    internal var decimal:Int?=2
    internal var currencyposition= "left"
    /**
     * One formatter is shared by every bound row. Locale.ENGLISH fixes "." as the decimal
     * separator and "," for grouping, whatever the device language is.
     */
    private val format: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    internal var totalAmountRewards = 0f
    internal var taxStatusShop=""
    /**
     * Starts as an empty list in init, so every later loop over it runs zero times when the stored
     * JSON cannot be read.
     */
    lateinit var settingResponse: List<SettingResponse>
    var currencyPostion="left"
    var taxDisplayInProductPrice=""
    var productReviewsOnOff=""
    var _wooCommerceStockFormat=""
    var _wooCommerceNotiFyStockFormat=""
    var priceDecimalDigit : Int=0 /* price decimal digits from the shop settings */
    init {
        this.listdata = listdata
        this.activity = activity
        this.priceIncludeOrExclude=priceIncludeOrExclude
        decimal=2
        currencyposition= "left"
        taxStatusShop=""
        currencyPostion="left"
        taxDisplayInProductPrice=""
        productReviewsOnOff=""
        _wooCommerceStockFormat=""
        _wooCommerceNotiFyStockFormat=""
        try {
            // Set before parsing so the lateinit field is initialised even when fromJson or toList
            // throws and the catch leaves it unchanged.
            settingResponse = ArrayList<SettingResponse>()
            val data = NewSharedPreference.instance.getString("responseSettingData")
            val gson = Gson()
            // The stored string must be a JSON array of SettingResponse objects; anything else
            // throws inside this try.
            settingResponse =
                gson.fromJson(data, Array<SettingResponse>::class.java).toList()
        }catch (e:Exception){}
        // Each key gets its own scan and its own try, so one bad value skips only that setting. No
        // scan breaks on a match, so if a key appears twice the last entry wins.
        try {
            val size: Int = settingResponse.size
            for (i in 0 until size) {
                if (settingResponse.get(i).id.equals("woocommerce_currency_pos")) currencyPostion = settingResponse.get(i).value.toString()
            }
        }catch (e:Exception){}
        try {
            val size: Int = settingResponse.size
            for (i in 0 until size) {
                // A value that is not an integer throws in toInt, and the catch keeps
                // priceDecimalDigit at 0 or at what an earlier matching entry set.
                if (settingResponse.get(i).id.equals("woocommerce_price_num_decimals")) priceDecimalDigit = settingResponse.get(i).value.toString().toInt()
            }
        }catch (e:Exception){}


        try {
            val size: Int = settingResponse.size
            for (i in 0 until size) {
                if (settingResponse.get(i).id.equals("woocommerce_tax_display_cart")) taxDisplayInProductPrice = settingResponse.get(i).value.toString()
            }
        }catch (e:Exception){}
        try {
            val size: Int = settingResponse.size
            for (i in 0 until size) {
                if (settingResponse.get(i).id.equals("woocommerce_enable_reviews")) productReviewsOnOff = settingResponse.get(i).value.toString()
            }
        }catch (e:Exception){}
        try {
            val size: Int = settingResponse.size
            for (i in 0 until size) {
                if (settingResponse.get(i).id.equals("woocommerce_stock_format")) _wooCommerceStockFormat = settingResponse.get(i).value.toString()
            }
        }catch (e:Exception){}
        try {
            val size: Int = settingResponse.size
            for (i in 0 until size) {
                if (settingResponse.get(i).id.equals("woocommerce_notify_low_stock_amount")) _wooCommerceNotiFyStockFormat = settingResponse.get(i).value.toString()
            }
        }catch (e:Exception){}
        // Minimum and maximum are both set, so every price shows exactly this many decimals. With
        // 2, 1234.5 prints as "1,234.50". If the setting is missing, this stays 0 and 19.99 prints
        // as "20".
        format.minimumFractionDigits = priceDecimalDigit
        format.maximumFractionDigits = priceDecimalDigit
    }
    fun updateData(newdata: List<CartTableEntity>) {
        // newdata must be a different list object from listdata, because clear runs first and
        // passing the held list itself would leave the adapter empty. notifyDataSetChanged then
        // rebinds every visible row.
        listdata.clear()
        listdata.addAll(newdata)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the view itself. The parent is
        // passed only so the layout params from the XML apply.
        val listItem=layoutInflater.inflate(R.layout.customer_dashboard_cart_adapter, parent, false)
        return CartViewHolder(listItem)
    }
    override fun getItemCount(): Int {
        return listdata.size
    }
    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {

        // Runs on every bind so the settings value overrides the constructor argument. When the
        // key is absent, the constructor value stays. The result picks the "excl" or other price
        // branch in bind.
        try {
            val size: Int = settingResponse.size
            for (i in 0 until size) {
                if (settingResponse.get(i).id.equals("woocommerce_tax_display_cart")){
                    priceIncludeOrExclude=settingResponse.get(i).value.toString()
                    Log.e("priceIncludeOrExclude",priceIncludeOrExclude)
                }
            }
        }catch (e:Exception){}
        val cartData = listdata[position]
        // The currencyposition field is always "left" in this class. The currencyPostion value
        // read from the settings is what gets passed here.
        holder.bind(cartData,activity,currencyPostion,format,taxStatusShop,priceIncludeOrExclude,productReviewsOnOff)
    }
    /**
     * Looks up the row's views once per holder. RecyclerView reuses holders, so any view that a
     * bind path leaves untouched keeps the state set for the previous row.
     */
    class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var _textRatingCount:TextView
        var iv_productimage:ImageView
        var text_productname:TextView
        var text_discountPrice:TextView
        var prodRating: RatingBar
        var originalPrice:TextView
        var saleLabel:TextView
        var offLabel:TextView
        var image_background:ImageView
        var image_backgroundborder:ImageView
        var progressdrawable: CircularProgressDrawable
        var saleLabelRelate:RelativeLayout
        init {
            _textRatingCount = itemView.findViewById(R.id._textRatingCount)
            iv_productimage = itemView.findViewById(R.id.iv_productimage)
            text_productname = itemView.findViewById(R.id.text_productname)
            text_discountPrice = itemView.findViewById(R.id.text_discountPrice)
            prodRating = itemView.findViewById(R.id.prodRating)
            originalPrice = itemView.findViewById(R.id.originalPrice)
            saleLabel = itemView.findViewById(R.id.saleLabel)
            offLabel = itemView.findViewById(R.id.offLabel)
            image_background = itemView.findViewById(R.id.image_background)
            image_backgroundborder = itemView.findViewById(R.id.image_backgroundborder)
             saleLabelRelate=itemView.findViewById(R.id.saleLabelRelate)
            progressdrawable = getProgressDrawable(itemView.context)
        }
        fun bind(cartData: CartTableEntity, activity:Activity, currencyposition:String, numberformat: NumberFormat, taxStatusShop:String, priceIncludeOrExclude:String, productReviewsOnOff:String) {
            // The listener captures this bind's cartData, so a recycled holder gets a fresh
            // listener each time. It forwards the entity fields as strings to
            // CustomerHomeFragment._clickNormalProduct, and any exception is swallowed, so a
            // failed click does nothing.
            iv_productimage.setOnClickListener { v -> try {
                var img=""
                try {
                    img= cartData.productImage.toString()
                }catch (e:Exception){
                }
                CustomerHomeFragment._clickNormalProduct(cartData.productID.toString(),cartData.productSaleprice.toString(),cartData.productPrice.toString(),
                    cartData.productOnsale.toString(),"",
                    "","${cartData.amsPriceToDisplay}","${cartData.productNanme}",
                    "","","","",cartData.regular_price.toString(),"",cartData._productRating.toString(),
                    cartData._productType.toString(), cartData._amsDiscountPercentage.toString(),img,
                    "".replace(".0",""),"","")
            }catch (e:java.lang.Exception){}
            }
            // A null anywhere in the theme chain throws at a !!. Color.parseColor throws
            // IllegalArgumentException for a string it cannot read. Either way the catch keeps the
            // colours from the layout or the previous row. The border is tinted with the badge
            // text colour and the fill with the badge background colour.
            try {
                saleLabel.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                offLabel.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                image_backgroundborder.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                image_background.drawable.setTint(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour)))
            }catch (e:Exception){}
            try {
                // For a "simple" product the badge is shown and tinted when enable_discount_badge
                // is 1, and hidden otherwise.
                if (cartData._productType.toString().equals("simple")){
                    // For product types other than "simple" this block sets nothing, so the badge
                    // keeps whatever visibility the layout or an earlier row left on this holder.
                    var bool = NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge
                    if (bool==1) {
                    saleLabelRelate.visibility=View.VISIBLE
                    image_backgroundborder.visibility=View.VISIBLE
                    image_background.visibility=View.VISIBLE
                    image_backgroundborder.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                    image_background.drawable.setTint(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour)))
                    saleLabel.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                    offLabel.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)))
                    } else {
                        saleLabelRelate.visibility=View.GONE
                        image_backgroundborder.visibility=View.GONE
                        image_background.visibility=View.GONE
                    }
                }
            }catch (e:Exception){}

            try {

                // A number in saleLabel appears only for a simple product with the percentage
                // switch at 1 and a parseable percentage. The other paths, including the inner
                // catch, show the plain "%" in offLabel. A null in the theme chain below jumps to
                // the outer catch and leaves both labels as they were.
                if (!cartData._productType.toString().equals("simple")) {
                    offLabel.text = "%"
                    offLabel.visibility = View.VISIBLE
                    saleLabel.visibility = View.GONE
                }
                else{
                    val bool = NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                    if (bool!=null && bool==1){
                        try {
                            if (cartData._amsDiscountPercentage.toString().isNotEmpty()) {
                                var percentage=cartData._amsDiscountPercentage.toString().toDouble()

                                var percentageDecimal=String.format("%.0f",percentage).toDouble()
                                saleLabel.visibility = View.VISIBLE
                                saleLabel.text =
                                    "${percentageDecimal.toString().replace(".0","")}" + "%"
                                offLabel.visibility = View.GONE
                            } else {
                                offLabel.text = "%"
                                offLabel.visibility = View.VISIBLE
                                saleLabel.visibility = View.GONE
                            }
                        }catch (e:Exception){
                            offLabel.text = "%"
                            offLabel.visibility = View.VISIBLE
                            saleLabel.visibility = View.GONE
                        }
                    }
                    else{
                        offLabel.text = "%"
                        offLabel.visibility = View.VISIBLE
                        saleLabel.visibility = View.GONE
                    }

                }
            }catch (e:Exception){}
            iv_productimage.loadImage(cartData.productImage)
            var locale: String? = null
            var languageCode:String?=null
            try {
                languageCode = NewSharedPreference.instance.getString(Constants.languageCode)
                // For "ar-SA" the language part is "ar". Reading languageParts[1] throws for a
                // code without "-", so the catch uses the whole code. A null code also lands there
                // and leaves locale null.
                val languageParts = languageCode!!.split("-")
                locale = languageParts[0]
                val country = languageParts[1]
            }catch (e:Exception){
                // falls back to the full code when it has no country part
                locale = languageCode
            }
            try {
                // "ar", "fa" and "iw" get RTL text direction and right gravity; any other code
                // gets LTR and left gravity. A null locale throws at !!, and the catch sets LTR
                // but leaves the gravity from the previous row.
                if (locale!!.equals("ar") || locale.equals("fa") || locale.equals("iw")){
                    text_productname.textDirection=View.TEXT_DIRECTION_ANY_RTL
                    text_productname.gravity= Gravity.RIGHT
                }else{
                    text_productname.textDirection=View.TEXT_DIRECTION_LTR
                    text_productname.gravity= Gravity.LEFT
                }
            }catch (e:Exception){
                try {
                    text_productname.textDirection=View.TEXT_DIRECTION_LTR
                }catch (e:Exception){
                }
            }
            text_productname.text = (cartData.productNanme)
            // Sets a visible default first, since the price branches below may set INVISIBLE or
            // GONE on a reused holder. Most branches overwrite this "By" text; it stays on screen
            // only when the non-sale branch at the end fails to parse productPrice.
            text_discountPrice.text = "By ${(cartData.productPrice)}"
            text_discountPrice.visibility=View.VISIBLE
            try {
                // Reviews show only when the setting is exactly "yes". Otherwise the stars are
                // INVISIBLE and still take space, and _textRatingCount is left as it was.
                if (productReviewsOnOff!="yes"){
                    prodRating.visibility=View.INVISIBLE
                }
                else {
                    prodRating.visibility=View.VISIBLE
                    try {
                        Log.e("RatingValue",cartData._productRating.toString())
                        var ratingValue = cartData._productRating.toString()
                        // _productRating is read as "average,count", so "4.5,12" gives 4.5 stars
                        // and "(12)". A blank average hides both views. With no comma, s[1] throws
                        // and the catch leaves the stars visible with the old count text. A
                        // non-numeric average throws after the count is already set.
                        val s = ratingValue.split(",").toTypedArray()
                        if (s[0].isNullOrBlank()){
                            _textRatingCount.visibility=View.GONE
                            prodRating.visibility=View.GONE
                        }
                        else
                        {
                            _textRatingCount.text=("(" + s[1] + ")")
                            _textRatingCount.visibility=View.VISIBLE
                            prodRating.visibility=View.VISIBLE
                            prodRating.rating = s[0].toFloat()
                        }
                    }catch (e:java.lang.Exception){}
                }
            }catch (e:java.lang.Exception){prodRating.visibility=View.INVISIBLE}
            // "excl" prefers amsPriceToDisplay and falls back to productPrice. Every other value,
            // including "incl" and an empty string, formats productPrice only.
            if (priceIncludeOrExclude.equals("excl")){
                // An unset or empty amsPriceToDisplay means productPrice is formatted. A blank
                // productPrice hides the price view with INVISIBLE, so it keeps its space.
                if (cartData.amsPriceToDisplay==null || cartData.amsPriceToDisplay.toString().equals("")){
                    if (cartData.productPrice!=null && !cartData.productPrice.isBlank()){
                        val product_price = (cartData.productPrice).replace(",","").toDouble()
                        val product_quantity = cartData.productQuantity.toDouble()

                        // Places Constants.currencySymbol by the shop's currency position. With
                        // "$" and 1234.5 at 2 decimals, "left" gives "$1,234.50", "right" gives
                        // "1,234.50$", "left_space" gives "$ 1,234.50" and "right_space" gives
                        // "1,234.50 $". Any other value falls back to the "left" form. The same
                        // switch repeats in each branch below.
                        when (currencyposition) {
                            "left" -> {
                                text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format(product_price)}")
                            }
                            "right" -> {
                                text_discountPrice.setText("${numberformat.format(product_price)}${Constants.currencySymbol}")
                            }
                            "left_space" -> {
                                text_discountPrice.setText("${Constants.currencySymbol} ${numberformat.format(product_price)}")
                            }
                            "right_space" -> {
                                text_discountPrice.setText("${numberformat.format(product_price)} ${Constants.currencySymbol}")
                            }
                            else -> { text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format(product_price)}")
                            }
                        }
                    }
                    else{
                        text_discountPrice.visibility=View.INVISIBLE
                    }

                }
                else    {
                    try {

                        if ((cartData.amsPriceToDisplay=="0.0") || (cartData.amsPriceToDisplay=="null")){
                            text_discountPrice.visibility=View.INVISIBLE
                        }
                        else{text_discountPrice.visibility=View.VISIBLE}

                        // Commas are not stripped here, so a value such as "1,234" throws and
                        // sends the row to the productPrice catch below.
                        val product_price = (cartData.amsPriceToDisplay!!).toDouble()
                        val product_quantity = cartData.productQuantity.toDouble()

                        when (currencyposition) {
                            "left" -> {
                                text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format((cartData.amsPriceToDisplay!!).toDouble())}")
                            }
                            "right" -> {
                                text_discountPrice.setText("${numberformat.format((cartData.amsPriceToDisplay!!).toDouble())}${Constants.currencySymbol}")
                            }
                            "left_space" -> {
                                text_discountPrice.setText("${Constants.currencySymbol} ${numberformat.format((cartData.amsPriceToDisplay!!).toDouble())}")
                            }
                            "right_space" -> {
                                text_discountPrice.setText("${numberformat.format((cartData.amsPriceToDisplay!!).toDouble())} ${Constants.currencySymbol}")
                            }
                            else -> {text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format((cartData.amsPriceToDisplay!!).toDouble())}")
                            }
                        }
                    }catch (e:Exception){
                        // The product of price and quantity is used only to decide visibility. The
                        // text shows the unit price. Like the formatting below, this line strips
                        // commas first, so "1,234" parses as 1234.
                        val _totalProductAmountString = cartData.productPrice.replace(",","").toDouble()*cartData.productQuantity.toDouble()
                        // For productPrice "1,200" and quantity 2 the product is 2400.0, so the
                        // view stays visible and shows "$1,200.00". A zero price or zero quantity
                        // gives "0.0" and hides it.
                        if (_totalProductAmountString.toString()=="0.0" || _totalProductAmountString.toString()== "null"){
                            text_discountPrice.visibility=View.INVISIBLE
                        }
                        else{text_discountPrice.visibility=View.VISIBLE}

                        when (currencyposition) {
                            "left" -> {
                                text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format((cartData.productPrice).replace(",","").toDouble())}")
                            }
                            "right" -> {
                                text_discountPrice.setText("${numberformat.format((cartData.productPrice).replace(",","").toDouble())}${Constants.currencySymbol}")
                            }
                            "left_space" -> {
                                text_discountPrice.setText("${Constants.currencySymbol} ${numberformat.format((cartData.productPrice).replace(",","").toDouble())}")
                            }
                            "right_space" -> {
                                text_discountPrice.setText("${numberformat.format((cartData.productPrice).replace(",","").toDouble())} ${Constants.currencySymbol}")
                            }
                            else -> {text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format((cartData.productPrice).replace(",","").toDouble())}")
                            }
                        }
                    }


                }
            }
            else{
                // On-sale products format productPrice inside a try, so a blank or non-numeric
                // price hides the price view.
                if (cartData.productOnsale == true){
                    try {
                    val product_price = (cartData.productPrice).replace(",","").toDouble()
                    val product_quantity = cartData.productQuantity.toDouble()

                    when (currencyposition) {
                        "left" -> {
                            text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format(product_price)}")
                        }
                        "right" -> {
                            text_discountPrice.setText("${numberformat.format(product_price)}${Constants.currencySymbol}")
                        }
                        "left_space" -> {
                            text_discountPrice.setText("${Constants.currencySymbol} ${numberformat.format(product_price)}")
                        }
                        "right_space" -> {
                            text_discountPrice.setText("${numberformat.format(product_price)} ${Constants.currencySymbol}")
                        }
                        else -> {text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format(product_price)}")
                        }
                    }
                    }catch (e:java.lang.Exception){text_discountPrice.visibility=View.GONE}
                }
                else{
                    // Non-sale products show the same formatted productPrice as the on-sale
                    // branch. Here a parse failure is swallowed without touching visibility, so
                    // the "By" text set earlier stays visible.
                    if (cartData.productPrice!=null && !cartData.productPrice.isBlank()){
                        try {
                            val product_price = (cartData.productPrice).replace(",","").toDouble()
                            val product_quantity = cartData.productQuantity.toDouble()

                            when (currencyposition) {
                                "left" -> {
                                    text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format(product_price)}")
                                }
                                "right" -> {
                                    text_discountPrice.setText("${numberformat.format(product_price)}${Constants.currencySymbol}")
                                }
                                "left_space" -> {
                                    text_discountPrice.setText("${Constants.currencySymbol} ${numberformat.format(product_price)}")
                                }
                                "right_space" -> {
                                    text_discountPrice.setText("${numberformat.format(product_price)} ${Constants.currencySymbol}")
                                }
                                else -> {text_discountPrice.setText("${Constants.currencySymbol}${numberformat.format(product_price)}")
                                }
                            }
                        }catch (e:java.lang.Exception){}
                    }
                    else{
                        // A blank price removes the view with GONE, unlike the INVISIBLE used in
                        // the "excl" branch, so it no longer takes space in the row.
                        text_discountPrice.visibility=View.GONE
                    }
                }

            }

        }
    }
}

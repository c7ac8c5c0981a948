/*
 * Shows the locally stored cart rows in a RecyclerView and lets the user change each row's
 * quantity or delete the row. At construction, the init block reads the shop settings JSON from
 * shared preferences once. It stores the currency position and the cart tax display setting, and
 * sets the decimal count on one shared NumberFormat that every holder's bind uses for prices. Each
 * bind formats its row and attaches the row's listeners, and it also reruns computeTotal over the
 * whole list, which pushes totals to cartSetTotal and cartSetTax. Quantity edits and deletions
 * write through DBUtility and then call cartItemDelete.CartItemDelete. While the stored
 * multi-coupon list is non-empty, quantity changes go to deleteCouponAndReward.cancelClick()
 * instead of the database.
 */
package app.elrorex.android.Mvvm.adapter.Cart

import android.app.Activity
import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.RoomDatabase.DBUtility

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

/**
 * listdata is the live backing list: updateData empties and refills this same instance.
 * priceIncludeOrExclude picks the price shown in bind, while taxStatusShop picks the summing
 * branch in computeTotal. The two are separate values and are compared to "excl" independently.
 */
class CustomerCartListAdapter(
    var listdata: ArrayList<CartTableEntity>,
    var activity: Activity,
    var cartUpdate: CustomerCartPresenter,
    var cartItemDelete: CustomerCartItemDeletePresenter,
    var cartSetTotal: CustomerCartSetTotalFunction,
    var cartSetTax: CustomerCartSetTaxPresenter,
    var priceIncludeOrExclude : String,
    var deleteCouponAndReward: DeleteCouponAndReward
) : RecyclerView.Adapter<CustomerCartListAdapter.CartViewHolder>() {

    /**
     * Running tax sum for one computeTotal pass. It is reset to zero only when the list is
     * non-empty, so after the cart empties it keeps the last value.
     */
    internal var _totalTax = 0.0f
    /**
     * Quantity of the row currently being summed in computeTotal. It has no meaning outside that
     * loop.
     */
    internal var itemQuan:Int = 0
    /**
     * Assigned an empty list before parsing, so the lookup loops below always have a list to walk
     * even when parsing fails.
     */
    lateinit var settingResponse  : List<SettingResponse>
    internal var totalAmount: Float = 0.0f
    internal var totalAmountRewards: Float = 0.0f
    internal var decimal: Int? = 2
    internal var currencyposition: String = "left"
    /**
     * Uses an English locale so that grouping is always "," and the decimal mark is always ".",
     * whatever the device locale. For example, with 2 digits, 1234.5 formats as "1,234.50".
     */
    private val format = NumberFormat.getNumberInstance(Locale.ENGLISH)


    /**
     * computeTotal takes its tax-difference branch only when this equals "excl". With the default
     * "", it takes the inclusive branch and adds no tax.
     */
    internal var taxStatusShop = ""
    /**
     * bind matches "left", "right", "left_space" and "right_space". Any other value, including a
     * missing setting, places the symbol on the left with no space. The default here is "left".
     */
    var currencyPostion = "left"
    /**
     * Filled from the cart tax display entry of the settings. It stays "" when that entry is
     * absent.
     */
    var taxDisplayInProductPrice = ""
    var productReviewsOnOff = ""
    /**
     * Stays 0 when the decimals setting is missing or not a plain integer. Prices then round to
     * whole numbers, so 12.75 shows as "13".
     */
    var priceDecimalDigit = 0

    /**
     * The order matters: parse first, then run three lookups, then configure the format. Each
     * lookup has its own try, so a bad value in one setting does not stop the others from being
     * read.
     */
    init {

        try {
            settingResponse = ArrayList()
            // The JSON array saved under "responseSettingData" is expected to hold entries with an
            // id and a value.
            val responseData =
                NewSharedPreference.getInstance().getString("responseSettingData")

            val gson = Gson()
            // If the stored string is null or empty, Gson returns null and the toList call throws.
            // The catch then leaves the empty list assigned above.
            val settingsResponse = gson.fromJson(responseData, Array<SettingResponse>::class.java)
            settingResponse  = settingsResponse.toList()

        } catch (e: Exception) {
        }

        try {
            // The loop does not stop at the first match, so if an id appears more than once, the
            // last entry wins.
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {

        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                    // A value such as "2.0" throws on toInt. The catch then leaves
                    // priceDecimalDigit at 0.
                    priceDecimalDigit = settingResponse[i].value.toString().toInt()
                }
            }
        } catch (e: Exception) {

        }

        try {
            val listSettingValue = settingResponse
            for (i in listSettingValue.indices) {
                if (listSettingValue[i].id == "woocommerce_tax_display_cart") {
                    taxDisplayInProductPrice = listSettingValue[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // Setting both the minimum and the maximum forces exactly priceDecimalDigit fraction
        // digits. For example, with 2 digits, 5 shows as "5.00" and 5.456 as "5.46".
        format.minimumFractionDigits = priceDecimalDigit
        format.maximumFractionDigits = priceDecimalDigit
    }

    /**
     * Replaces the contents in place, so the list the caller passed to the constructor changes
     * too. notifyDataSetChanged rebinds every visible row, which also reruns computeTotal.
     */
    fun updateData(newdata: List<CartTableEntity>) {
        listdata.clear()
        listdata.addAll(newdata)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {

        //inflate the layout file
        val cartLayout = LayoutInflater.from(parent.context).inflate(
            R.layout.new_cart_item,
            parent, false
        )

        return CartViewHolder(cartLayout)
    }

    override fun getItemCount(): Int {
        return listdata.size
    }

    /**
     * A failure inside bind is swallowed, and totals are still computed. Because computeTotal
     * walks the whole list, totals are re-sent on every bind, including binds caused by scrolling.
     */
    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        try {
            holder.bind(
                listdata[position],
                cartItemDelete,
                activity,
                currencyPostion,
                format,
                taxStatusShop,
                cartSetTotal,
                priceIncludeOrExclude,
                deleteCouponAndReward
            )
        } catch (e: Exception) {
        }
        try {
            computeTotal()
        } catch (e: Exception) {
        }

        // The delete click captures the position from this bind. On confirm, the row is removed
        // from the database, the row's toString is sent to CartItemDelete, and then the stored
        // reward and coupon values are cleared before a second CartItemDelete("") call.
        holder.img_delete_item_cart.setOnClickListener {
            try {
                AlertDialog.Builder(activity)
                    .setMessage(activity.resources.getString(R.string.deleteProd))
                    .setPositiveButton(
                        activity.resources.getString(R.string.yes)
                    ) { dialog, which ->
                        val deleteID =
                            listdata[position].productID.toInt()
                        DBUtility.deleteProducts(listdata[position], activity)
                        cartItemDelete.CartItemDelete(listdata[position].toString())
                        /*Applied coupon and reward are cleared once an item is removed from the cart*/
                        try {
                            // Blanking the reward amount, reward points and coupon sum happens
                            // after the delete. A failure here does not undo the database removal.
                            NewSharedPreference.getInstance()
                                .putString(Constants.rewardDiscountAmount, "")
                            NewSharedPreference.getInstance()
                                .putString(Constants.rewardPointsToCalculate, "")
                            NewSharedPreference.getInstance().removeCoupon()
                            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
                            cartItemDelete.CartItemDelete("")
                        } catch (e: java.lang.Exception) {

                        }
                    }
                    .setNegativeButton(
                        activity.resources.getString(R.string.no),
                        null
                    ).show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sums quantity × price into totalAmount and quantity × productRewards into totalAmountRewards
     * for every row. Only the "excl" branch also accumulates (sale or regular price −
     * amsPriceToDisplay) × quantity into _totalTax. An empty list reports (0, 0) and skips
     * setCartTax. Any exception that escapes the per-row tries ends the pass without reporting
     * anything.
     */
    private fun computeTotal() {
        try {
            if (listdata.size > 0) {
                totalAmount = 0.0F
                totalAmountRewards = 0.0F
                _totalTax = 0.0F
                for (i in listdata.indices) {

                    // A non-integer quantity throws here. The outer catch then ends the whole
                    // pass, so no totals are reported for any row.
                    itemQuan = listdata[i].productQuantity.toInt()
                    val isExclTax = taxStatusShop == "excl"
                    if (isExclTax) {
                        // When a display price exists, totals use amsPriceToDisplay and tax is the
                        // gap to the sale or regular price. For example, price 118, display 100
                        // and quantity 3 give a total of 300 and tax of 54.
                        if (listdata[i].amsPriceToDisplay.toString().isNotEmpty()) {
                            try {
                                totalAmount += (itemQuan * listdata[i].amsPriceToDisplay.toFloat())
                                val isSalePriceApplied =
                                    listdata[i].productSaleprice.isNotEmpty() && listdata[i].productSaleprice != "0.0"
                                if (isSalePriceApplied) {
                                    _totalTax += (listdata[i].productSaleprice.toFloat() - listdata[i]
                                        .amsPriceToDisplay.toFloat()) * itemQuan
                                } else {
                                    _totalTax += (listdata[i].productPrice.toFloat() - listdata[i]
                                        .amsPriceToDisplay.toFloat()) * itemQuan
                                }
                                // A null productRewards counts as "0", so that row adds no reward
                                // points.
                                totalAmountRewards += (itemQuan * (listdata[i].productRewards ?: "0").toFloat())
                            } catch (e: Exception) {
                            }
                        } else {
                            totalAmount += (itemQuan * ((listdata[i].productPrice ?: "0")
                                .toFloat()))
                            if (listdata[i].productSaleprice.isNotEmpty() && listdata[i].productSaleprice != "0.0") {
                                _totalTax += (listdata[i].productSaleprice.toFloat() - listdata[i]
                                    .amsPriceToDisplay.toFloat()) * itemQuan
                            } else {
                                _totalTax += (listdata[i].productPrice.toFloat() - listdata[i]
                                    .amsPriceToDisplay.toFloat()) * itemQuan
                            }
                            totalAmountRewards += (itemQuan * (listdata[i].productRewards ?: "0").toFloat())
                        }
                    } else {
                        // A row with an empty price is skipped. Commas are stripped first, so
                        // "1,200.50" × 2 adds 2401.0. A parse failure skips only the rest of that
                        // row's additions, and any amount already added stays.
                        val isPriceAvailable = listdata[i].productPrice != ""
                        if (isPriceAvailable) {
                            try {
                                totalAmount += (itemQuan * ((listdata[i].productPrice ?: "0")
                                    .replace(",", "").toFloat()))
                                totalAmountRewards += (itemQuan * (listdata[i].productRewards ?: "0").toFloat())
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                // Totals are reported before tax. Tax has its own try, so a failure in setCartTax
                // does not affect the reported totals.
                cartSetTotal.cartSetTotal(totalAmount.toDouble() , totalAmountRewards.toDouble())
                try {
                    cartSetTax.setCartTax(_totalTax.toDouble(), totalAmount.toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else {
                cartSetTotal.cartSetTotal(0.0 ,0.0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Finds each child view once per inflated layout. Because setOnClickListener keeps a single
     * listener, each bind replaces the listeners left by the previous row bound to this recycled
     * holder.
     */
    class CartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //identify all the elements
        var iv_productimage: ImageView = view.findViewById(R.id.productImage)
        var img_delete_item_cart: LinearLayout = view.findViewById(R.id.deleteItem)
        var text_productname: TextView = view.findViewById(R.id.productName)
        var _editQty: EditText = view.findViewById(R.id._editQty)
        var _linearMinus: LinearLayout = view.findViewById(R.id._linearMinus)
        var image_plus: ImageView = view.findViewById(R.id.image_plus)
        var image_minus: ImageView = view.findViewById(R.id.image_minus)
        var text_discountPrice: TextView = view.findViewById(R.id.discountPrice)
        var originalPrice: TextView = view.findViewById(R.id.originalPrice)
        var size: TextView = view.findViewById(R.id.size)
        var _linearPlus: LinearLayout = view.findViewById(R.id._linearPlus)

        var progressdrawable = getProgressDrawable(view.context)

        /**
         * Fills one row and wires its actions. With "excl", it shows amsPriceToDisplay and falls
         * back to productPrice; otherwise it shows productPrice. Prices are formatted with the
         * shared NumberFormat and placed with the symbol according to currencyPostion. The plus,
         * minus and quantity-field actions save through updateDatabase. The row's stored data is
         * never modified; a changed copy is written instead.
         */
        fun bind(
            cartData: CartTableEntity,
            cartItemDelete: CustomerCartItemDeletePresenter,
            activity: Activity,
            currencyPostion: String,
            numberformat : NumberFormat,
            taxStatusShop : String,
            cartSetTotal: CustomerCartSetTotalFunction,
            priceIncludeOrExclude  : String,
            deleteCouponAndReward : DeleteCouponAndReward
        ) {
            // Opens the product through CustomerHomeFragment._clickNormalProduct, filling the
            // fields the cart row lacks with "". In Kotlin, toString on a null _productDefault
            // gives "null" without throwing, so productID is used only if reading _productDefault
            // itself throws.
            iv_productimage.setOnClickListener {
                var image = ""
                try {
                    image = cartData.productImage.toString()
                } catch (e: Exception) {
                }
                try {
                    var defaultProductId = ""
                    try {
                        defaultProductId = cartData._productDefault.toString()
                    } catch (e: Exception) {
                        defaultProductId = cartData.productID.toString()
                    }
                    CustomerHomeFragment._clickNormalProduct(
                        defaultProductId,
                        cartData.productSaleprice.toString(),
                        cartData.productPrice.toString(),
                        cartData.productOnsale.toString(),
                        "",
                        "",
                        cartData.amsPriceToDisplay.toString(),
                        cartData.productNanme.toString(),
                        "",
                        "",
                        "",
                        "",
                        cartData.regular_price.toString(),
                        "",
                        cartData._productRating.toString(),
                        cartData._productType.toString(),
                        cartData._amsDiscountPercentage.toString(),
                        image,
                        "".replace(".0", ""),
                        "",
                        ""
                    )
                } catch (e: Exception) {
                }
            }
            iv_productimage.loadImage(cartData.productImage)
            text_productname.text = cartData.productNanme
            size.text = cartData.productVariation
            // These placeholders stay visible if a price parse below throws, because those catches
            // are empty. originalPrice always keeps the "By " rewards text.
            text_discountPrice.text = "By " + cartData.productPrice
            originalPrice.text = "By " + cartData.productRewards

            // Here amsPriceToDisplay counts as missing when it is null or "". A blank productPrice
            // then shows "0.0".
            if (priceIncludeOrExclude == "excl") {
                if (cartData.amsPriceToDisplay == null || cartData.amsPriceToDisplay.toString() == "") {
                    try {
                        if (!cartData.productPrice.isNullOrBlank()) {
                            var productQtyAmount = 0.0f
                            var productPriceCount = 0.0f
                            productPriceCount = cartData.productPrice.toDouble().toFloat()
                            productQtyAmount = cartData.productQuantity.toDouble().toFloat()


                            // Suppose the symbol were "$", with 2 digits and price "1234.5". Then
                            // "left" gives "$1,234.50", "left_space" gives "$ 1,234.50", "right"
                            // gives "1,234.50$", "right_space" gives "1,234.50 $", and any other
                            // value matches "left". This price is not comma-stripped, so "1,234.5"
                            // throws and the "By " text remains.
                            when (currencyPostion) {
                                "left_space" -> text_discountPrice.text = Constants.currencySymbol + " " + numberformat.format(
                                    cartData.productPrice.toDouble()
                                )
                                "right_space" -> text_discountPrice.text = numberformat.format(
                                    cartData.productPrice.toDouble()
                                ) + " " + Constants.currencySymbol
                                "left" -> text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                    cartData.productPrice.toDouble()
                                )
                                "right" -> text_discountPrice.text = numberformat.format(
                                    cartData.productPrice.toDouble()
                                ) + Constants.currencySymbol
                                else -> {
                                    text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                        cartData.productPrice.toDouble()
                                    )
                                }
                            }
                        } else {
                            text_discountPrice.text = "0.0"
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // If amsPriceToDisplay or the quantity fails to parse, the catch shows
                    // productPrice instead. A throw inside that catch leaves bind entirely and is
                    // swallowed by onBindViewHolder, so the listeners and the quantity text below
                    // are not set for this row.
                    try {
                        var productQtyAmount = 0.0f
                        var productPriceCount = 0.0f
                        productPriceCount = cartData.amsPriceToDisplay.toDouble().toFloat()
                        productQtyAmount = cartData.productQuantity.toDouble().toFloat()


                        when (currencyPostion) {
                            "left_space" -> text_discountPrice.text = Constants.currencySymbol + " " + numberformat.format(
                                cartData.amsPriceToDisplay.toDouble()
                            )
                            "right_space" -> text_discountPrice.text = numberformat.format(
                                cartData.amsPriceToDisplay.toDouble()
                            ) + " " + Constants.currencySymbol
                            "left" -> text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                cartData.amsPriceToDisplay.toDouble()
                            )
                            "right" -> text_discountPrice.text = numberformat.format(
                                cartData.amsPriceToDisplay.toDouble()
                            ) + Constants.currencySymbol
                            else -> {
                                text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                    cartData.amsPriceToDisplay.toDouble()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        var productQtyAmount = 0.0f
                        var productPriceCount = 0.0f
                        productPriceCount = cartData.productPrice.toDouble().toFloat()
                        productQtyAmount = cartData.productQuantity.toDouble().toFloat()


                        when (currencyPostion) {
                            "left_space" -> text_discountPrice.text = Constants.currencySymbol + " " + numberformat.format(
                                cartData.productPrice.toDouble()
                            )
                            "right_space" -> text_discountPrice.text = numberformat.format(
                                cartData.productPrice.toDouble()
                            ) + " " + Constants.currencySymbol
                            "left" -> text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                cartData.productPrice.toDouble()
                            )
                            "right" -> text_discountPrice.text = numberformat.format(
                                cartData.productPrice.toDouble()
                            ) + Constants.currencySymbol
                            else -> {
                                text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                    cartData.productPrice.toDouble()
                                )
                            }
                        }
                    }
                }
            } else {
                // A row on sale formats productPrice as stored, so a value with commas throws and
                // keeps the "By " text. A row not on sale strips commas first, so "1,200" shows as
                // "1,200.00" with 2 digits.
                try {
                    if (cartData.productOnsale) {
                        var productPriceCount = 0.0f
                        var productQtyAmount = 0.0f
                        productQtyAmount = cartData.productQuantity.toDouble().toFloat()
                        productPriceCount = cartData.productPrice.toDouble().toFloat()


                        when (currencyPostion) {
                            "left_space" -> text_discountPrice.text = Constants.currencySymbol + " " + numberformat.format(
                                cartData.productPrice.toDouble()
                            )
                            "right_space" -> text_discountPrice.text = numberformat.format(
                                cartData.productPrice.toDouble()
                            ) + " " + Constants.currencySymbol
                            "left" -> text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                cartData.productPrice.toDouble()
                            )
                            "right" -> text_discountPrice.text = numberformat.format(
                                cartData.productPrice.toDouble()
                            ) + Constants.currencySymbol
                            else -> {
                                text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                    cartData.productPrice.toDouble()
                                )
                            }
                        }
                    } else {


                        if (!cartData.productPrice.isNullOrBlank()) {
                            Log.e("cartData" , cartData.productPrice.toString())
                            Log.e("cartData" , cartData.productQuantity.toString())
                            var productPriceCount = 0.0f
                            var productQtyAmount = 0.0f
                            productPriceCount =
                                (cartData.productPrice.replace(",", "")).toDouble().toFloat()
                            productQtyAmount = cartData.productQuantity.toDouble().toFloat()


                            when (currencyPostion) {
                                "left_space" -> text_discountPrice.text = Constants.currencySymbol + " " + numberformat.format(
                                    (cartData.productPrice.replace(
                                        ",",
                                        ""
                                    )).toDouble()
                                )
                                "right_space" -> text_discountPrice.text = numberformat.format(
                                    (cartData.productPrice.replace(
                                        ",",
                                        ""
                                    )).toDouble()
                                ) + " " + Constants.currencySymbol
                                "left" -> text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                    (cartData.productPrice.replace(",", "")).toDouble()
                                )
                                "right" -> text_discountPrice.text = numberformat.format(
                                    (cartData.productPrice.replace(
                                        ",",
                                        ""
                                    )).toDouble()
                                ) + Constants.currencySymbol
                                else -> {
                                    text_discountPrice.text = Constants.currencySymbol + numberformat.format(
                                        (cartData.productPrice.replace(
                                            ",",
                                            ""
                                        )).toDouble()
                                    )
                                }
                            }

                        } else {
                            text_discountPrice.text = "0.0"
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // While any multi-coupon is stored, the minus click only calls cancelClick and leaves
            // the quantity alone. Otherwise it lowers the quantity only from above 1, so it never
            // goes below 1. For example, "3" becomes "2", and "2" is saved.
            _linearMinus.setOnClickListener {
                try {
                    if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
                        Log.e("CheckSize", "1")
                        deleteCouponAndReward.cancelClick();
                    } else {
                        if (_editQty.text.toString().toInt() > 1) {
                            var numberChange = _editQty.text.toString().toInt() - 1
                            _editQty.setText(numberChange.toString())
                            Log.e("StringFinalQty", _editQty.text.toString())

                            val price = cartData.productPrice.toDouble()

                            // An empty sale price is saved as "0.0". computeTotal treats that
                            // exact string as no sale.
                            val finalsalePrice = if (cartData.productSaleprice != "")
                                cartData.productSaleprice.toDouble()
                            else
                                0.0

                            updateDatabase(
                                cartData,
                                activity,
                                finalsalePrice.toString(),
                                cartItemDelete,
                                _editQty.text.toString()
                            )

                        }


                    }
                }
                catch (e: Exception) {
                }

            }

            // A row that is sold individually only shows a toast. If stock is managed, the plus
            // click does nothing when stock is "null" or "0". At or above stock, it resets the
            // text to the stock value without saving. Otherwise it adds 1 and saves, so with stock
            // "5", "3" becomes "4" while "5" stays "5". If stock is not managed, the quantity
            // rises without a cap.
            _linearPlus.setOnClickListener {
                try {
                    if (cartData.productSoldIndividually == "true") {
                        Toast.makeText(
                            activity,
                            "You cannot add another" + cartData.productNanme + "to your cart.",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
                            deleteCouponAndReward.cancelClick();
                        } else {
                            Log.e("CheckSize", "2dq")
                            // The !! throws when stockQuantity is null. The outer catch swallows
                            // it, so the plus click then does nothing at all for that row.
                            Log.e("CartValue", cartData.stockQuantity!!.toString())
                            Log.e("CartValueStatus", cartData.productManageStock.toString())
                            if (cartData.productManageStock == "true") {
                                val stock = cartData.stockQuantity
                                val data =_editQty.text.toString()

                                if (stock != "null") {
                                    if (stock != "0") {
                                        if (data.toInt() >= stock!!.toInt()) {
                                            _editQty.setText(cartData.stockQuantity.toString())
                                        } else {
                                            var numberChange = _editQty.text.toString().toInt() + 1
                                            _editQty.setText(numberChange.toString())
                                            Log.e("StringFinalQty", _editQty.text.toString())

                                            val price = cartData.productPrice.toDouble()

                                            val finalsalePrice = if (cartData.productSaleprice != "")
                                                cartData.productSaleprice.toDouble()
                                            else
                                                0.0

                                            val data =
                                                _editQty.text.toString().toInt()

                                            updateDatabase(
                                                cartData,
                                                activity,
                                                finalsalePrice.toString(),
                                                cartItemDelete,
                                                _editQty.text.toString()
                                            )
                                        }
                                    }
                                }

                            } else {

                                var numberChange = _editQty.text.toString().toInt() + 1
                                _editQty.setText(numberChange.toString())
                                Log.e("StringFinalQty", _editQty.text.toString())

                                val price = cartData.productPrice.toDouble()

                                val finalPrice = if (cartData.productSaleprice != "")
                                    cartData.productSaleprice.toDouble()
                                else
                                    0.0

                                val data =
                                    _editQty.text.toString().toInt()

                                updateDatabase(
                                    cartData,
                                    activity,
                                    finalPrice.toString(),
                                    cartItemDelete,
                                    _editQty.text.toString()
                                )

                            }

                        }

                    }

                } catch (e: Exception) {
                }

            }

            // The field is set from the stored quantity before the icon checks below read it, so
            // the icons reflect the saved value.
            _editQty.setText(cartData.productQuantity.toString())

            // quantity typed by the user is applied on "next"/"done"
            _editQty.setOnEditorActionListener { v, actionId, event ->
                val stock = cartData.stockQuantity
                Log.e("FinalQty", _editQty.text.toString())

                // Other editor actions fall through to the final false. Returning false leaves the
                // action unconsumed, so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
                        try {
                            deleteCouponAndReward.cancelClick();
                        } catch (e: java.lang.Exception) {

                        }
                    } else {

                        // An empty or "0" entry is reset to "1" without saving. An entry equal to
                        // the stored quantity saves nothing.
                        if (_editQty.text.toString() == "") {
                            _editQty.setText("1")
                        } else if (_editQty.text.toString() == "0") {
                            _editQty.setText("1")
                        } else {
                            if (cartData.productQuantity != _editQty.text.toString()) {
                                // If stock is managed, a typed value at or above stock saves the
                                // stock as the quantity, while the field keeps the typed text
                                // until the next bind. For example, stock "4" and typed "9" save
                                // "4". All three save paths pass productPrice where updateDatabase
                                // expects the sale price. Parse failures here are swallowed, and
                                // nothing is saved.
                                if (cartData.productManageStock == "true") {
                                    try {
                                        if (_editQty.text.toString().toInt() >= stock.toInt()) {

                                            // quantity is capped at the available stock
                                            val price = (cartData.productPrice).toDouble()


                                            var quantity =
                                                (stock).toInt()


                                            Log.e("PRice" , (quantity * price).toString())
                                            updateDatabase(
                                                cartData,
                                                activity,
                                                price.toString(),
                                                cartItemDelete,
                                                quantity.toString()
                                            )
                                        } else {
                                            val price = (cartData.productPrice).toDouble()


                                            var quantity =
                                                (_editQty.text.toString().toInt())

                                            Log.e("PRice" , (quantity * price).toString())
                                            updateDatabase(
                                                cartData,
                                                activity,
                                                price.toString(),
                                                cartItemDelete,
                                                _editQty.text.toString()
                                            )
                                        }
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    if (_editQty.text.toString() == "") {
                                        _editQty.setText("1")
                                    }

                                    val price = (cartData.productPrice).toDouble()


                                    var quantity =
                                        (_editQty.text.toString().toInt())
                                    Log.e("PRice" , (quantity * price).toString())
                                    updateDatabase(
                                        cartData,
                                        activity,
                                        price.toString(),
                                        cartItemDelete,
                                        _editQty.text.toString()
                                    )
                                }
                            }
                        }
                    }


                    Log.e("True", _editQty.text.toString())


                }


                false
            }

            // The light minus icon appears at "1", which is the same lower bound the minus click
            // enforces.
            if (_editQty.text.toString() == "1") {
                image_minus.setImageResource(R.drawable.new_minusiconlight)
            } else {
                image_minus.setImageResource(R.drawable.new_minusicon)
            }

            // The light plus icon appears when the quantity equals the stock. When stock is null
            // or empty, or either value fails to parse, the icon is left as it was, which may be
            // the icon from this holder's previous row.
            try {
                if (cartData.stockQuantity != null && cartData.stockQuantity != "") {
                    if (cartData.stockQuantity!!.toInt() == cartData.productQuantity.toInt()) {
                        image_plus.setImageResource(R.drawable.new_plusiconlight)
                    } else {
                        image_plus.setImageResource(R.drawable.new_plusicon)
                    }
                }
            } catch (e: Exception) {
            }


        }


        /**
         * Builds a new entity that copies every field of cartData except the sale price and
         * quantity, which come from the arguments. The argument order has to follow the
         * CartTableEntity constructor. The entity is passed to DBUtility.addUpdateCartTable with
         * the same id, and CartItemDelete("") is then called. cartData itself is unchanged, so
         * listdata keeps the old values until updateData replaces them.
         */
        private fun updateDatabase(
            cartData: CartTableEntity,
            activity: Activity,
            finalsalePrice: String,
            cartItemDelete: CustomerCartItemDeletePresenter,
            qty: String
        ) {

            val product = CartTableEntity(
                cartData.id,
                cartData.productID,
                cartData.productVariation,
                cartData.productNanme,
                cartData.productImage,
                cartData.productPrice,
                finalsalePrice,
                cartData.stockQuantity,
                cartData.productManageStock,
                cartData.productSoldIndividually,
                cartData.productStatus,
                cartData.productOnsale,
                qty,
                cartData.productCategory,
                cartData.productParent_id,
                cartData.productRewards,
                cartData.amsPriceToDisplay,
                cartData.variationId,
                cartData.status,
                cartData.virtual,
                cartData._productType,
                cartData._amsDiscountPercentage,
                cartData.regular_price,
                cartData._productRating,
                cartData._productDefault
            )
            DBUtility.addUpdateCartTable(product, activity)

            /*notify the cart so it reloads and shows the updated item*/
            cartItemDelete.CartItemDelete("")
        }


    }
}

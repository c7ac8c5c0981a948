/*
 * Adds the product described by the fragment's fields to the local cart table, or opens its
 * external link instead when one is set. The add path branches on _productType ("variable",
 * "simple", anything else) and on the sold-individually flag, and first scans the shared
 * arrCartData list for a row with the same product id. For items not sold individually, a matching
 * row is rewritten with its own id and its quantity raised by one, checked against stock only when
 * manage-stock is "true". For the other cases, a matching row stops the add. Most fields are
 * force-unwrapped, so they must be set before _productAddFunction runs.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.RoomDatabase.DBUtility

/**
 * Besides the Fragment role, it implements OpenVariationItem and VariationCondition. The add logic
 * here works only on the fragment's own fields and the companion's cart list.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Companion members belong to the class, not to an instance, so every
     * BottomProductDetailsFragment shares these two values.
     */
    companion object {
        private var context: Context? = null
        /**
         * These are cart rows that each add path scans before writing. It starts empty, so until
         * rows are loaded no scan finds a match and a fresh row with quantity "1" is always
         * written.
         */
        private var arrCartData= ArrayList<CartTableEntity>()
    }

    /**
     * This id is compared with CartTableEntity.productID to detect that the product is already in
     * the cart.
     */
    private var _productId: String? = null
    private var _productName: String? = null
    private var _productImage: String? = null
    private var _productPrice: String? = null
    /**
     * An empty string becomes "0" at the start of the add. A null value stays null and makes the
     * later force-unwrap throw.
     */
    private var _productSaleprice: String? = null
    /**
     * The flag is held as text, and only the exact string "true" turns on the stock check against
     * _productStockQuantity.
     */
    private var _productManageStock: String? = null
    /**
     * This is the stock limit that an incremented cart quantity is compared with. It is
     * force-unwrapped when any entity is built, so null throws.
     */
    private var _productStockQuantity: Int? = null
    /**
     * The flag is held as text. In the "variable" and "simple" branches only "true" and "false"
     * lead anywhere, and any other value, null included, writes nothing.
     */
    private var _productSoldIndividualy: String? = null
    private var _productStatus: String? = null
    private var _productOnsale: String? = null
    private var _productCategory: String? = null
    private var _productType: String? = null
    /**
     * Only the literal text "null" counts as "no link". Any other string sends the user to the
     * link page instead of the cart.
     */
    private var _productExternalUrl: String? = null
    private var _productParentId: String? = null
    /**
     * Both a null reference and the text "null" are normalised to "0" before the entity is built.
     */
    private var _productRewards: String? = null
    private var _variationId: String? = null
    private var _productRating: String? = null
    private var _defaultProductId: String? = null
    private var _virtual: String? = null
    private var _amsDiscountPercentage: String? = null
    private var _amsPriceDisplay: String? = null
    /**
     * When this holds "true" it overrides _productSoldIndividualy. Its default of "" leaves that
     * field unchanged.
     */
    private var main_solidIn: String? = ""
    /**
     * The values here are the currently chosen variation labels. Being lateinit, reading it in the
     * variable branch before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var variationValueArray: ArrayList<String>
    /**
     * Its list text, with brackets stripped, is stored as the cart row's variation string. For
     * example, [Red, XL] becomes "Red, XL".
     */
    private var variationArrayValue: ArrayList<String>? = null

    /**
     * An empty value becomes "0" before storing, and commas are removed, so "1,250" is stored as
     * "1250".
     */
    private var _regularPrice: String? = ""
    /**
     * This is joined with the rating as "rating,count". For example, "4.5" and "12" give "4.5,12",
     * and a null side appears as "null".
     */
    private var _ratingCount: String? = null

  // PRODUCT ADD ==> INSERT ITEM TO CART TABLE
    private fun _productAddFunction()
    {
        // Only an empty string is replaced. This runs before any entity is built, so the stored
        // sale price is never "".
        if(_productSaleprice == ""){
            _productSaleprice = "0"
        }

        if(_regularPrice  == ""){
            _regularPrice = "0"
        }


        //solidIndividualy
        try{
            // Only "true" is copied across. With "" or "false", whatever _productSoldIndividualy
            // already held is kept.
            if(main_solidIn == "true"){
                _productSoldIndividualy = main_solidIn
            }
        }catch (e:Exception){
            _productSoldIndividualy = "false"
        }

        //product rewards check
        if (_productRewards == null || _productRewards == "null"){
            _productRewards = "0"
        }

        // The comparison is with the text "null", not a Kotlin null. A null reference throws at
        // the force-unwrap before any branch runs.
        if(_productExternalUrl!! != "null"){
            // external product: open its link instead of adding it to the cart
            val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
            val bundle = Bundle()
            // The URL goes under key "link" inside a Bundle, which is attached as extra "extra".
            // The receiver has to unwrap both levels.
            bundle.putString("link", _productExternalUrl.toString())
            intent.putExtra("extra", bundle)
            // After the page is launched nothing is written to the cart, because the else branch
            // with all add logic is skipped.
            startActivity(Intent(intent))

        }
        else{
            // "variable" and "simple" have dedicated branches. Every other value, null included,
            // falls to the last branch, which adds one unit only if the id is absent from the
            // cart.
            when(_productType){
                "variable"->{
                    // A selection still showing the placeholder label means an option was not
                    // chosen. The same label is shown as the toast, and the method returns before
                    // touching the cart.
                    if(variationValueArray.contains(resources.getString(R.string.choose_option_))){
                        Toast.makeText(
                            requireContext(),
                            resources.getString(R.string.choose_option_),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // Kotlin's equals on a nullable String returns false for null here, so a null
                    // flag skips this block and the "false" block alike.
                    if (_productSoldIndividualy.equals("true")) {
                        var match_nvalue = true
                        var index = 0
                        // The size is read once, so the loop bound is fixed at the list's length
                        // when the scan starts.
                        val count =arrCartData.size

                        // Matching is by product id only, whatever the variation. A
                        // sold-individually product can therefore hold at most one cart row, and
                        // any match returns at once.
                        while (index < count) {
                            try {
                                if (arrCartData[index].productID.equals(_productId)) {
                                    Toast.makeText(
                                        requireContext(),
                                        "You cannot add another" + _productName + "to your cart.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    match_nvalue = false
                                    return
                                } else {
                                    match_nvalue =true
                                }
                            } catch (error: Exception) {

                            }
                            index++
                        }
                        // This is always true when reached, because the only assignment of false
                        // is followed by return.
                        if (match_nvalue){
                            // This new row has id 0 and quantity "1". Sale and base prices swap
                            // commas for dots ("12,50" becomes "12.50"), while the display and
                            // regular prices drop commas ("1,250" becomes "1250").
                            val cart_table_entity =  CartTableEntity(
                                0,
                                _productId!!,
                                variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                                _productName!!,
                                _productImage!!,
                                _productPrice!!.replace(",","."),
                                _productSaleprice!!.replace(",","."),
                                _productStockQuantity!!.toString(),
                                _productManageStock!!,
                                _productSoldIndividualy!!,
                                _productStatus!!,
                                _productOnsale!!.toBoolean(),
                                "1",//qty
                                _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",","").toString(),
                                _variationId!!,
                                _productStatus.toString(),
                                _virtual.toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",","").toString(),
                                _productRating+","+_ratingCount,
                                _defaultProductId.toString(),
                            )
                            // insert
                            _cartRedirectionFunction()
                            // In this branch the redirect and a first refresh happen before the
                            // insert, and getDataFromCart runs again after it. The other branches
                            // write first and then redirect or refresh.
                            getDataFromCart()
                            DBUtility.addUpdateCartTable(
                                cart_table_entity,
                                requireActivity(),
                            )
                            getDataFromCart()
                        }

                    }
                    else if(_productSoldIndividualy.equals("false")) {
                        try {
                            // This logs the chosen variation list for debugging. The surrounding
                            // try keeps the add going if building the text fails.
                            Log.e("Metadata",variationArrayValue.toString())
                        } catch (e: Exception) {
                        }
                        try {
                            // A fresh single-unit entity is built first. It is used unless the
                            // scan below finds the same product and variation already in the cart.
                            var cart_table_entity =   CartTableEntity(
                                0,
                                _productId!!,
                                variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                                _productName!!,
                                _productImage!!,
                                _productPrice!!.replace(",","."),
                                _productSaleprice!!.replace(",","."),
                                _productStockQuantity!!.toString(),
                                _productManageStock!!,
                                _productSoldIndividualy!!,
                                _productStatus!!,
                                _productOnsale!!.toBoolean(),
                                "1",//qty
                                _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",","").toString(),
                                _variationId!!,
                                _productStatus.toString(),
                                _virtual.toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",","").toString(),
                                _productRating+","+_ratingCount,
                                _defaultProductId.toString()
                            )

                            // bolean decides whether anything is written after the scan, and
                            // except_amount decides whether the stock-limit toast is shown
                            // instead.
                            var bolean:Boolean = true
                            var except_amount = false
                            var index = 0
                            val count=arrCartData.size
                            while (index < count) {
                                try {
                                    // The variation text is built exactly as it is stored, so it
                                    // can equal productVariation on rows this code wrote earlier.
                                    val variant_values = variationArrayValue.toString().replace("[", "").replace("]", "")
                                    // A row matches only when both product id and variation text
                                    // are equal. The same product with another variation keeps the
                                    // fresh entity, which becomes a separate row.
                                    if (arrCartData[index].productID.equals(_productId)) {
                                        bolean = true
                                        if (arrCartData[index].productVariation.equals(variant_values)){
                                            bolean =true
                                            // same variation already in the cart: raise its quantity by one
                                            val quantity = arrCartData[index].productQuantity.toInt() + 1
                                            // The existing row is copied with its own id, not 0,
                                            // and only the quantity changes. In this copy, commas
                                            // in prices are removed rather than turned into dots.
                                            cart_table_entity = CartTableEntity(
                                                arrCartData[index].id,
                                                arrCartData[index].productID!!,
                                                arrCartData[index].productVariation!!.toString().replace("[", "").replace("]", ""),
                                                arrCartData[index].productNanme!!,
                                                arrCartData[index].productImage!!,
                                                arrCartData[index].productPrice!!.replace(",",""),
                                                arrCartData[index].productSaleprice!!.replace(",",""),
                                                arrCartData[index].stockQuantity!!,
                                                arrCartData[index].productManageStock!!,
                                                arrCartData[index].productSoldIndividually!!,
                                                arrCartData[index].productStatus!!,
                                                arrCartData[index].productOnsale,
                                                quantity.toString(),//qty
                                                arrCartData[index].productCategory.toString(),
                                                arrCartData[index].productParent_id!!,
                                                arrCartData[index].productRewards,
                                                arrCartData[index].amsPriceToDisplay.toString().replace(",",""),
                                                arrCartData[index].variationId!!,
                                                arrCartData[index].productStatus.toString(),
                                                arrCartData[index].virtual,
                                                arrCartData[index]._productType.toString(),
                                                arrCartData[index]._amsDiscountPercentage.toString(),
                                                arrCartData[index].regular_price!!.replace(",","").toString(),
                                                arrCartData[index]._productRating.toString(),
                                                arrCartData[index]._productDefault.toString()
                                            )
                                            //check status, success
                                            if (_productManageStock.equals("true")) {
                                                // For example, with stock 5 and 5 already in the
                                                // cart, quantity becomes 6, which exceeds 5. The add
                                                // is blocked, and break stops the scan with bolean
                                                // false.
                                                if (quantity > _productStockQuantity!!) {
                                                    except_amount = true
                                                    bolean = false
                                                    break
                                                } else {
                                                    bolean = true
                                                }
                                            } else {
                                                bolean = true
                                            }
                                        }
                                        else{
                                            // Rows that do not match reset bolean to true. Without
                                            // a break, its value after the loop therefore comes
                                            // from the last row examined.
                                            bolean =true
                                        }
                                    }
                                    else{
                                        bolean =true
                                    }
                                } catch (error: Exception) {
                                    // A failure while reading a row, such as a null field or a
                                    // non-numeric quantity, clears bolean. A later row can set it
                                    // back to true.
                                    bolean =false
                                }
                                index++
                            }

                            // The written entity is either the fresh single-unit row or the copied
                            // existing row with its raised quantity, whichever the scan left in
                            // cart_table_entity.
                            if (bolean){
                                DBUtility.addUpdateCartTable(
                                    cart_table_entity,
                                    requireActivity()
                                )

                                getDataFromCart()
                                _cartRedirectionFunction()    // cart redirection functionallity implementation
                            } else if (except_amount){
                                Toast.makeText(
                                    requireActivity(),
                                    "You cannot add that amount to the cart — we have "+_productStockQuantity+" in stock and you already have"+_productStockQuantity+"in your cart.",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            // Any exception here, including a NullPointerException from a
                            // force-unwrapped field, is printed, and nothing reaches the cart
                            // table.
                            e.printStackTrace()
                        }
                    }
                }
                // product type ==> simple
                "simple" -> {
                    // This follows the variable sold-individually path, except that the stored
                    // variation is "" and the prices are stored without comma conversion.
                    if (_productSoldIndividualy.equals("true")) {

                        var match_nvalue = true
                        var index = 0
                        val count =arrCartData.size

                        while (index < count) {
                            try {
                                // Any row with the same product id ends the add with a message, so
                                // a sold-individually simple product appears in the cart at most
                                // once.
                                if (arrCartData[index].productID.equals(_productId)) {
                                    Toast.makeText(
                                        requireContext(),
                                        "You cannot add another" + _productName + "to your cart.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    match_nvalue = false
                                    return
                                } else {
                                    match_nvalue =true
                                }
                            } catch (error: Exception) {

                            }
                            index++
                        }
                        if (match_nvalue){
                            // The display price goes through toString without a force-unwrap, so a
                            // null value is stored as the text "null".
                            val cart_table_entity =   CartTableEntity(
                                0,
                                _productId!!,
                                "",
                                _productName!!,
                                _productImage!!,
                                _productPrice!!,
                                _productSaleprice!!,
                                _productStockQuantity!!.toString(),
                                _productManageStock!!,
                                _productSoldIndividualy!!,
                                _productStatus!!,
                                _productOnsale!!.toBoolean(),
                                "1",//qty
                                _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay.toString(),
                                _variationId!!,
                                _productStatus.toString(),
                                _virtual.toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",","").toString(),
                                _productRating+","+_ratingCount,
                                _defaultProductId.toString()
                            )
                            // insert

                            DBUtility.addUpdateCartTable(
                                cart_table_entity,
                                requireActivity(),
                            )

                            // Here the insert happens first, then the redirect, then the cart list
                            // is refreshed.
                            _cartRedirectionFunction()
                            getDataFromCart()
                        }

                    }
                    else if(_productSoldIndividualy.equals("false")) {
                        try {
                            // This repeats the normalisation done at the start of the method, so
                            // the field is already non-null text at this point.
                            if (_productRewards == null || _productRewards == "null"){
                                _productRewards = "0"
                            }
                            // The safe calls mean a null variation list gives "" instead of
                            // throwing, unlike the variable branch.
                            var cart_table_entity =   CartTableEntity(
                                0,
                                _productId!!,
                                variationArrayValue?.toString()?.replace("[", "")?.replace("]", "") ?: "",
                                _productName!!,
                                _productImage!!,
                                _productPrice!!.replace(",","."),
                                _productSaleprice!!.replace(",","."),
                                _productStockQuantity!!.toString(),
                                _productManageStock!!,
                                _productSoldIndividualy!!,
                                _productStatus!!,
                                _productOnsale!!.toBoolean(),
                                "1",//qty
                                _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",","").toString(),
                                _variationId!!,
                                _productStatus.toString(),
                                _virtual.toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",","").toString(),
                                _productRating+","+_ratingCount,
                                _defaultProductId.toString()
                            )

                            var bolean:Boolean = true
                            var except_amount = false
                            var index = 0
                            val count=arrCartData.size
                            while (index < count) {
                                try {
                                    // For a simple product, the match is by product id alone. With
                                    // no break, when several rows share the id, the last one
                                    // examined decides the final entity and bolean.
                                    if (arrCartData[index].productID.equals(_productId)) {
                                        // product already in the cart: raise its quantity by one
                                        val quantity = arrCartData[index].productQuantity.toInt() + 1
                                        cart_table_entity = CartTableEntity(
                                            arrCartData[index].id,
                                            arrCartData[index].productID!!,
                                            arrCartData[index].productVariation!!.toString().replace("[", "").replace("]", ""),
                                            arrCartData[index].productNanme!!,
                                            arrCartData[index].productImage!!,
                                            arrCartData[index].productPrice!!.replace(",",""),
                                            arrCartData[index].productSaleprice!!.replace(",",""),
                                            arrCartData[index].stockQuantity!!,
                                            arrCartData[index].productManageStock!!,
                                            arrCartData[index].productSoldIndividually!!,
                                            arrCartData[index].productStatus!!,
                                            arrCartData[index].productOnsale,
                                            quantity.toString(),//qty
                                            arrCartData[index].productCategory.toString(),
                                            arrCartData[index].productParent_id!!,
                                            arrCartData[index].productRewards,
                                            arrCartData[index].amsPriceToDisplay.toString().replace(",",""),
                                            arrCartData[index].variationId!!,
                                            arrCartData[index].productStatus.toString(),
                                            arrCartData[index].virtual,
                                            arrCartData[index]._productType.toString(),
                                            arrCartData[index]._amsDiscountPercentage.toString(),
                                            arrCartData[index].regular_price!!.replace(",","").toString(),
                                            arrCartData[index]._productRating.toString(),
                                            arrCartData[index]._productDefault.toString()
                                        )
                                        //check status, success
                                        if (_productManageStock.equals("true") && quantity > _productStockQuantity!!) {
                                            // Unlike the variable branch, no message is shown when
                                            // stock is exceeded. The add is simply skipped.
                                            except_amount = true
                                            bolean = false
                                        } else {
                                            bolean = true
                                        }
                                    }
                                } catch (error: Exception) {
                                    // A failure reading any row clears bolean. Because unmatched
                                    // rows here leave bolean alone, it stays false unless a later
                                    // matching row resets it.
                                    bolean =false
                                }
                                index++
                            }
                            // The entity written is either the fresh row or the last matching row
                            // with its quantity raised by one.
                            if (bolean){
                               DBUtility.addUpdateCartTable(
                                    cart_table_entity,
                                    requireActivity()
                                )

                               getDataFromCart()
                               _cartRedirectionFunction()    // cart redirection functionallity implementation
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else -> {

                // This is for every product type other than "variable" and "simple". A matching
                // product id returns silently without a message, and otherwise exactly one unit is
                // added.
                var match_nvalue = true
                var index = 0
                val count=arrCartData.size
                while (index < count) {
                    try {
                        if (arrCartData[index].productID.equals(_productId)) {
                           match_nvalue = false
                           return
                        } else{
                           match_nvalue = true
                        }
                    } catch (error: Exception) {
                    }
                    index++
                }
                if (match_nvalue){
                    // There is no variation text and quantity is "1". Sale and base prices turn
                    // commas into dots, while the display and regular prices drop commas.
                    val cart_table_entity =
                    CartTableEntity(
                        0,
                        _productId!!,
                        "",
                        _productName!!,
                        _productImage!!,
                        _productPrice!!.replace(",","."),
                        _productSaleprice!!.replace(",","."),
                        _productStockQuantity!!.toString(),
                        _productManageStock!!,
                        _productSoldIndividualy!!,
                        _productStatus!!,
                        _productOnsale!!.toBoolean(),
                        "1",
                        _productCategory.toString(),
                        _productParentId!!,
                        _productRewards!!,
                        _amsPriceDisplay.toString().replace(",",""),
                        _variationId!!,
                        _productStatus.toString(),
                        _virtual.toBoolean(),
                        _productType.toString(),
                        _amsDiscountPercentage.toString(),
                        _regularPrice!!.replace(",","").toString(),
                        _productRating+","+_ratingCount,
                        _defaultProductId.toString()
                    )
                    // The write happens before the redirect and refresh, in the same order as the
                    // simple sold-individually path.
                    DBUtility.addUpdateCartTable(
                        cart_table_entity,
                        requireActivity(),
                    )

                    _cartRedirectionFunction()
                    getDataFromCart()
                }
            }
            }
        }
    }
}

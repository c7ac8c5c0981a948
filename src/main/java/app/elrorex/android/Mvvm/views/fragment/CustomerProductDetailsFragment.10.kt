/*
 * Turns the product values held in this fragment's fields into a CartTableEntity row and passes it
 * to DBUtility.addUpdateCartTable, or opens the product's external link in
 * CustomerCustomPageDetailsActivity instead. _productAddFunction chooses a path by product type
 * ("variable", "simple" or anything else) and by the sold-individually flag. For each path it
 * scans arrCartData, the fragment's list of cart rows, and then skips the product, builds a new
 * row with id 0 and quantity "1", or writes a copy of an existing row with its quantity raised by
 * one. Most fields are read with !!, so they must be set before the call. After each write the
 * code calls getDataFromCart and _cartRedirectionFunction.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.RoomDatabase.DBUtility

/**
 * Holds the selected product's details as nullable fields and turns them into a cart entry when
 * _productAddFunction runs.
 */
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    var _productId: String? = null
    private var _productName: String? = null
    private var _productSaleprice: String? = null
    private var _productPrice: String? = null
    /**
     * Acts as the upper limit for the quantity of one cart row when stock management is "true",
     * and is also stored as text in new rows.
     */
    private var _productStockQuantity: Int? = null
    private var _productImage: String? = null
    var _defaultProductId: String? = null
    var _variationId: String? = null
    var _virtual: String? = null
    private var _productStatus: String? = null
    /**
     * Starts as "false", so the stock limit check stays off until a caller sets this field to
     * "true".
     */
    private var _productManageStock: String? = "false"
    private var _productSoldIndividualy: String? = null
    /**
     * Kept as text and converted with toBoolean when a row is built, so only "true" (in any letter
     * case) is stored as true.
     */
    private var _productOnsale: String? = null
    var _productType: String? = null
    private var _productExternalUrl: String? = null
    var _amsDiscountPercentage: String? = null
    var _amsPriceDisplay: String? = null
    /**
     * Starts as an empty string instead of null because every row build calls replace on it
     * through !!.
     */
    var _regularPrice: String? = ""
    private var _productCategory: String? = null
    private var _productParentId: String? = null
    private var _productRewards: String? = null
    private var _productRating: String? = null
    /**
     * Its toString form, with the brackets removed, becomes the variation text stored in a cart
     * row and compared against existing rows.
     */
    var variationArrayValue: ArrayList<String>? = null
    /**
     * Checked for the choose-option placeholder text, which blocks adding a variable product until
     * every option is picked.
     */
    private var variationValueArray: ArrayList<String>? = null
    var _ratingCount: String? = null
    /**
     * The cart rows scanned for duplicates and for quantity increments; an empty list always leads
     * to a fresh insert.
     */
    var arrCartData = ArrayList<CartTableEntity>()


    // Adds the current product to the cart, or opens its external link when it has one.
    private fun _productAddFunction() {
        // Rewards may arrive as null or as the literal text "null"; both become "0" here because
        // every row build below reads _productRewards with !!.
        if (_productRewards == null || _productRewards == "null") {
            _productRewards = "0"
        }
        // Only the literal text "null" counts as having no external link. Any other value sends
        // the user to the custom page activity and adds nothing to the cart, and the field must be
        // non-null before this call.
        if (!_productExternalUrl!!.equals("null")) {
            val intentEx = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
            val extra = Bundle()
            // The link travels inside a nested Bundle stored under the key "extra", so the
            // receiving activity must read that bundle first and then the "link" key.
            extra.putString("link", _productExternalUrl.toString())
            intentEx.putExtra("extra", extra)
            startActivity(Intent(intentEx))
        } else {
            // The type is compared as exact text. A null or unrecognised type never matches
            // "variable" or "simple" and falls through to the final else branch.
            if (_productType.equals("variable")) {
                var dup = false
                // While any option still shows the placeholder text, a toast with that same text
                // appears and the cart is left unchanged.
                if (variationValueArray!!.contains(resources.getString(R.string.choose_option_))) {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.choose_option_),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // In this branch and the "false" branch below, a sold-individually value that
                    // is neither "true" nor "false" (for example null) matches neither case, so
                    // the method adds nothing.
                    if (_productSoldIndividualy.equals("true")) {

                        var cartVal: CartTableEntity
                        dup = true
                        // A product sold individually may have only one row per product id. Any
                        // row with the same id, even one with a different variation, stops the
                        // add.
                        if (arrCartData.size > 0) {
                            for (i in arrCartData.indices) {
                                try {
                                    // dup ends true only when no row id matches, because a match
                                    // sets it false and breaks at once.
                                    if (arrCartData[i].productID.equals(_productId)) {
                                        dup = false
                                        break
                                    } else {
                                        dup = true
                                    }
                                } catch (e: java.lang.Exception) {
                                    // entries that fail to compare are skipped
                                }
                            }

                            if (dup == true) {
                                // Builds a new row with id 0 and quantity "1". For example,
                                // variationArrayValue ["Red", "XL"] prints as "[Red, XL]" and is
                                // stored as "Red, XL", and a price "1,250.00" is stored as
                                // "1250.00". Rating and rating count are joined as "4.5,12".
                                cartVal = CartTableEntity(
                                    0, _productId!!,
                                    variationArrayValue!!.toString().replace("[", "")
                                        .replace("]", ""), _productName!!, _productImage!!,
                                    _productPrice!!.replace(",", ""),
                                    _productSaleprice!!.replace(",", ""),
                                    _productStockQuantity!!.toString(), _productManageStock!!,
                                    _productSoldIndividualy!!, _productStatus!!,
                                    _productOnsale!!
                                        .toBoolean(),
                                    "1", _productCategory.toString(),
                                    _productParentId!!,
                                    _productRewards!!,
                                    _amsPriceDisplay!!.replace(",", "").toString(),
                                    _variationId!!, _productStatus.toString(),
                                    _virtual.toString().toBoolean(), _productType.toString(),
                                    _amsDiscountPercentage.toString(),
                                    _regularPrice!!.replace(",", "").toString(),
                                    _productRating + "," + _ratingCount, _defaultProductId.toString()
                                )

                                // In this branch _cartRedirectionFunction runs before the row is
                                // written. In the simple-product branches the write comes first.
                                _cartRedirectionFunction()

                                DBUtility.addUpdateCartTable(cartVal, requireActivity())
                                getDataFromCart()
                            }
                        } else {
                            // The cart is empty, so no duplicate check is needed, and the same new
                            // row with quantity "1" is built and written.
                            cartVal = CartTableEntity(
                                0, _productId!!,
                                variationArrayValue!!.toString().replace("[", "")
                                    .replace("]", ""), _productName!!, _productImage!!,
                                _productPrice!!.replace(",", ""),
                                _productSaleprice!!.replace(",", ""),
                                _productStockQuantity!!.toString(), _productManageStock!!,
                                _productSoldIndividualy!!, _productStatus!!,
                                _productOnsale!!
                                    .toBoolean(),
                                "1", _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",", "").toString(), _variationId!!,
                                _productStatus.toString(), _virtual.toString().toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",", "").toString(),
                                _productRating + "," + _ratingCount, _defaultProductId.toString()
                            )

                            _cartRedirectionFunction()

                            DBUtility.addUpdateCartTable(cartVal, requireActivity())
                            getDataFromCart()
                        }

                    } else if (_productSoldIndividualy.equals("false")) {
                        // Products not sold individually may hold several rows, one per variation,
                        // and adding a variation that is already in the cart raises its quantity.
                        var cartVal: CartTableEntity
                        try {
                            // The default result is a new row with id 0. It is replaced only when
                            // the loop finds a row with the same product id and the same variation
                            // text. A null from any !! here jumps to the outer catch, and nothing
                            // is added.
                            cartVal = CartTableEntity(
                                0, _productId!!,
                                variationArrayValue!!.toString().replace("[", "")
                                    .replace("]", ""), _productName!!, _productImage!!,
                                _productPrice!!.replace(",", ""),
                                _productSaleprice!!.replace(",", ""),
                                _productStockQuantity!!.toString(), _productManageStock!!,
                                _productSoldIndividualy!!, _productStatus!!,
                                _productOnsale!!
                                    .toBoolean(),
                                "1", _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",", "").toString(),
                                _variationId!!, _productStatus.toString(),
                                _virtual.toString().toBoolean(), _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",", "").toString(),
                                _productRating + "," + _ratingCount, _defaultProductId.toString()
                            )
                            // dup starts true, so an empty cart or a cart with no match still
                            // writes the new row built above.
                            dup = true
                            // Set when the incremented quantity would exceed stock, and used to
                            // stop the scan early.
                            var isProductStockEnabled = false
                            if (arrCartData.size > 0) {
                                for (i in arrCartData.indices) {
                                    try {
                                        // Built the same way as the stored variation text, so
                                        // "[Red, XL]" and a stored "Red, XL" compare equal.
                                        val selectedVariation = variationArrayValue.toString().replace("[", "")
                                            .replace("]", "")
                                        // The loop stops once the stock limit is hit. Otherwise each
                                        // row assigns dup again, and dup holds the value set for the
                                        // last row examined. cartVal keeps the incremented copy of
                                        // the row that matched.
                                        dup = if (arrCartData[i].productID.equals(_productId)) {
                                            // A row with the same product id but a different
                                            // variation leaves cartVal alone and sets dup true, so
                                            // a separate row is added for the new variation.
                                            if (arrCartData[i].productVariation.equals(selectedVariation)) {
                                                val cartQty = arrCartData[i].productQuantity
                                                // The stored quantity is text. For example "2"
                                                // becomes 3, and text that is not a number throws
                                                // and lands in the catch below.
                                                val productQty: Int = cartQty.toInt() + 1
                                                // Copies the matched row with its own id instead of
                                                // 0, and with the quantity raised by one. Every
                                                // other field comes from the stored row. The rating
                                                // field joins the stored rating with this fragment's
                                                // current rating count.
                                                cartVal = CartTableEntity(
                                                    arrCartData[i].id,
                                                    arrCartData[i].productID!!,
                                                    arrCartData[i].productVariation!!.toString().replace("[","").replace("]", ""),
                                                    arrCartData[i].productNanme!!,
                                                    arrCartData[i].productImage!!,
                                                    arrCartData[i].productPrice!!.replace(",",""),
                                                    arrCartData[i].productSaleprice!!.replace(",",""),
                                                    arrCartData[i].stockQuantity!!,
                                                    arrCartData[i].productManageStock!!,
                                                    arrCartData[i].productSoldIndividually!!,
                                                    arrCartData[i].productStatus!!,
                                                    arrCartData[i].productOnsale,
                                                    productQty.toString(),
                                                    arrCartData[i].productCategory.toString(),
                                                    arrCartData[i].productParent_id!!,
                                                    arrCartData[i].productRewards,
                                                    arrCartData[i].amsPriceToDisplay.toString()
                                                        .replace(",", ""), arrCartData[i].variationId!!,
                                                    arrCartData[i].productStatus.toString(), arrCartData[i].virtual, arrCartData[i]._productType.toString(),
                                                    arrCartData[i]._amsDiscountPercentage.toString(),
                                                    arrCartData[i].regular_price!!.replace(",", "").toString(),
                                                    arrCartData[i]._productRating + "," + _ratingCount,
                                                    arrCartData[i]._productDefault.toString(),
                                                )

                                                // The limit applies only when this fragment's
                                                // stock-management value is the text "true".
                                                // Otherwise the increment is always allowed.
                                                if (_productManageStock
                                                        .equals("true")
                                                ) {
                                                    // The limit compares against the fragment's current
                                                    // stock, not the stock text saved in the cart row.
                                                    // For example, with stock 2 and a stored quantity
                                                    // "2", productQty 3 > 2, so the add is refused.
                                                    if (productQty > _productStockQuantity!!
                                                            .toInt()
                                                    ) {
                                                        isProductStockEnabled = true
                                                        false
                                                    } else {
                                                        true
                                                    }
                                                } else {
                                                    true
                                                }
                                            } else {
                                                true
                                            }

                                        } else {
                                            true
                                        }
                                        // Stops at the first row that would go over stock, so dup
                                        // stays false and nothing is written.
                                        if (isProductStockEnabled) break
                                    } catch (e: java.lang.Exception) {
                                        // A failing row sets dup false. A later row can set it
                                        // back to true because the loop keeps going.
                                        dup = false
                                    }
                                }

                                // For example, with cart rows [A Red qty 1, B] and A Red added,
                                // row A sets cartVal to the qty-2 copy and row B sets dup true, so
                                // the copy is written. If dup ends false, nothing is written.
                                if (dup == true) {
                                    DBUtility.addUpdateCartTable(cartVal, requireActivity())
                                    getDataFromCart()

                                    _cartRedirectionFunction()
                                } else if (isProductStockEnabled.equals(true)) {

                                }
                            } else {
                                // With an empty cart, the new row built before the loop is written
                                // as is.
                                DBUtility.addUpdateCartTable(cartVal, requireActivity())
                                getDataFromCart()

                                _cartRedirectionFunction()
                            }
                        } catch (e: java.lang.Exception) {
                            // Any exception in this branch, such as a null field read with !!, is
                            // printed, and the cart is left unchanged.
                            e.printStackTrace()
                        }

                    }
                }
            } else if (_productType.equals("simple")) {
                // Simple products store an empty variation text instead of the selected options.
                var dup: Boolean = false
                if (_productSoldIndividualy.equals("true")) {
                    var cartVal: CartTableEntity
                    dup = true
                    // As in the variable branch, one matching product id anywhere in the cart
                    // prevents a second row.
                    if (arrCartData.size > 0) {
                        for (i in arrCartData.indices) {
                            try {
                                if (arrCartData[i].productID.equals(_productId)) {
                                    dup = false
                                    break
                                } else {
                                    dup = true
                                }
                            } catch (e: java.lang.Exception) {
                                // entries that fail to compare are skipped
                            }
                        }

                        // dup is true only when no stored row has this product id.
                        if (dup == true) {
                            // Unlike the variable branch, price and sale price keep their commas
                            // here, and _amsPriceDisplay goes through toString, so a null is
                            // stored as the text "null" rather than throwing.
                            cartVal = CartTableEntity(
                                0, _productId!!,
                                "", _productName!!, _productImage!!,
                                _productPrice!!,
                                _productSaleprice!!,
                                _productStockQuantity!!.toString(), _productManageStock!!,
                                _productSoldIndividualy!!, _productStatus!!,
                                _productOnsale!!
                                    .toBoolean(),
                                "1", _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!, _amsPriceDisplay.toString(), _variationId!!,
                                _productStatus.toString(), _virtual.toString().toBoolean(),
                                _productType.toString(), _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",", "").toString(),
                                _productRating + "," + _ratingCount, _defaultProductId.toString()
                            )

                            // In the simple-product branches the row is written before
                            // _cartRedirectionFunction and getDataFromCart are called.
                            DBUtility.addUpdateCartTable(cartVal, requireActivity())
                            _cartRedirectionFunction()
                            getDataFromCart()
                        }
                    } else {
                        // The cart is empty, so the new row is built and written without a
                        // duplicate check.
                        cartVal = CartTableEntity(
                            0, _productId!!,
                            "", _productName!!, _productImage!!,
                            _productPrice!!,
                            _productSaleprice!!,
                            _productStockQuantity!!.toString(), _productManageStock!!,
                            _productSoldIndividualy!!, _productStatus!!,
                            _productOnsale!!
                                .toBoolean(),
                            "1", _productCategory.toString(),
                            _productParentId!!,
                            _productRewards!!, _amsPriceDisplay.toString(), _variationId!!,
                            _productStatus.toString(), _virtual.toString().toBoolean(),
                            _productType.toString(), _amsDiscountPercentage.toString(),
                            _regularPrice!!.replace(",", "").toString(),
                            _productRating + "," + _ratingCount, _defaultProductId.toString()
                        )

                        DBUtility.addUpdateCartTable(cartVal, requireActivity())
                        _cartRedirectionFunction()
                        getDataFromCart()
                    }

                } else if (_productSoldIndividualy.equals("false")) {
                    // Repeat adds of a simple product raise the quantity of the existing row
                    // instead of adding a new one.
                    var cartVal: CartTableEntity?
                    try {

                        // Repeats the rewards normalisation done at the top of the method, so the
                        // value is already "0" or a real number here.
                        if (_productRewards == null || _productRewards == "null") {
                            _productRewards = "0"
                        }

                        // This path still reads variationArrayValue with !!, so the list must be
                        // non-null even for a simple product, and its bracket-free text is stored.
                        cartVal = CartTableEntity(
                            0, _productId!!,
                            variationArrayValue!!.toString().replace("[", "")
                                .replace("]", ""), _productName!!, _productImage!!,
                            _productPrice!!.replace(",", ""),
                            _productSaleprice!!.replace(",", ""),
                            _productStockQuantity!!.toString(), _productManageStock!!,
                            _productSoldIndividualy!!, _productStatus!!,
                            _productOnsale!!
                                .toBoolean(),
                            "1", _productCategory.toString(),
                            _productParentId!!,
                            _productRewards!!,
                            _amsPriceDisplay!!.replace(",", "").toString(),
                            _variationId!!, _productStatus.toString(),
                            _virtual.toString().toBoolean(), _productType.toString(),
                            _amsDiscountPercentage.toString(),
                            _regularPrice!!.replace(",", "").toString(),
                            _productRating + "," + _ratingCount, _defaultProductId.toString()
                        )
                        // dup starts true, so a cart with no row for this product still writes the
                        // new row built above.
                        dup = true
                        var isProductStockEnabled = false
                        if (arrCartData.size > 0) {
                            for (i in arrCartData.indices) {
                                try {
                                    // Matches on product id alone, because simple products have no
                                    // variations. Rows with other ids leave dup and cartVal
                                    // untouched.
                                    if (arrCartData[i].productID.equals(_productId)) {

                                        val cartQty = arrCartData[i].productQuantity
                                        val productQty: Int = cartQty.toInt() + 1
                                        // The copy keeps the stored id and stored fields with
                                        // quantity plus one. Its rating field is only the stored
                                        // rating text, without the current rating count.
                                        cartVal = CartTableEntity(
                                            arrCartData[i].id,
                                            arrCartData[i].productID!!,
                                            arrCartData[i].productVariation!!.toString().replace("[", "")
                                                .replace("]", ""),
                                            arrCartData[i].productNanme!!,
                                            arrCartData[i].productImage!!,
                                            arrCartData[i].productPrice!!.replace(",", ""),
                                            arrCartData[i].productSaleprice!!.replace(",", ""),
                                            arrCartData[i].stockQuantity!!,
                                            arrCartData[i].productManageStock!!,
                                            arrCartData[i].productSoldIndividually!!,
                                            arrCartData[i].productStatus!!,
                                            arrCartData[i].productOnsale,
                                            productQty.toString(),
                                            arrCartData[i].productCategory.toString(),
                                            arrCartData[i].productParent_id!!,
                                            arrCartData[i].productRewards,
                                            arrCartData[i].amsPriceToDisplay.toString()
                                                .replace(",", ""), arrCartData[i].variationId!!,
                                            arrCartData[i].productStatus.toString(), arrCartData[i].virtual, arrCartData[i]._productType.toString(),
                                            arrCartData[i]._amsDiscountPercentage.toString(),
                                            arrCartData[i].regular_price!!.replace(",", "").toString(),
                                            arrCartData[i]._productRating.toString(),
                                            arrCartData[i]._productDefault.toString(),
                                        )
                                        // Unlike the variable branch, this loop does not break
                                        // once the stock limit is hit. If several rows share the
                                        // product id, the last one sets both dup and cartVal.
                                        if (_productManageStock.equals(
                                                "true"
                                            )
                                        ) {
                                            // For example, with stock 5 and a stored quantity "5",
                                            // productQty 6 > 5, so dup becomes false and the stock
                                            // flag is set.
                                            dup = if (productQty > _productStockQuantity!!.toInt()) {
                                                isProductStockEnabled = true
                                                false
                                            } else {
                                                true
                                            }
                                        } else {
                                            dup = true
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    // A row whose quantity text is not a number, or whose copied
                                    // fields are null, sets dup false. Unless a later matching row
                                    // sets it back to true, nothing is written.
                                    dup = false
                                }
                            }

                            // For example, with cart rows [A qty 1, B] and A added, row A sets the
                            // qty-2 copy and dup true, row B changes nothing, and the copy is
                            // written.
                            if (dup == true) {
                                DBUtility.addUpdateCartTable(cartVal, requireActivity())
                                getDataFromCart()
                                _cartRedirectionFunction()
                            } else if (isProductStockEnabled.equals(true)) {

                            }


                        } else {
                            // With an empty cart, the new row with quantity "1" is written.
                            DBUtility.addUpdateCartTable(cartVal, requireActivity())
                            getDataFromCart()
                            _cartRedirectionFunction()
                        }


                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }
            } else {
                // Any other product type, including a null type, gets at most one row per product
                // id, whatever its sold-individually value.
                var dup: Boolean = true
                if (arrCartData.size > 0) {
                    for (i in arrCartData.indices) {
                        try {
                            // A matching id sets dup false and breaks at once, so an existing row
                            // is left with its quantity unchanged.
                            if (arrCartData[i].productID.equals(_productId)) {
                                dup = false
                                break
                            } else {
                                dup = true
                            }
                        } catch (e: java.lang.Exception) {
                            // entries that fail to compare are skipped
                        }
                    }

                    // The new row stores an empty variation, prices without commas, and quantity
                    // "1".
                    if (dup == true) {
                        val cartVal: CartTableEntity?
                        cartVal = CartTableEntity(
                            0, _productId!!,
                            "", _productName!!, _productImage!!,
                            _productPrice!!.replace(",", ""),
                            _productSaleprice!!.replace(",", ""),
                            _productStockQuantity!!.toString(), _productManageStock!!,
                            _productSoldIndividualy!!, _productStatus!!,
                            _productOnsale!!
                                .toBoolean(),
                            "1", _productCategory.toString(),
                            _productParentId!!,
                            _productRewards!!,
                            _amsPriceDisplay.toString().replace(",", ""),
                            _variationId!!, _productStatus.toString(),
                            _virtual.toString().toBoolean(), _productType.toString(),
                            _amsDiscountPercentage.toString(),
                            _regularPrice!!.replace(",", "").toString(),
                            _productRating + "," + _ratingCount, _defaultProductId.toString()
                        )

                        DBUtility.addUpdateCartTable(cartVal, requireActivity())
                        _cartRedirectionFunction()
                        getDataFromCart()
                    }
                } else {
                    // With an empty cart, the same new row is written without a duplicate check.
                    val cartVal: CartTableEntity?
                    cartVal = CartTableEntity(
                        0, _productId!!,
                        "", _productName!!, _productImage!!,
                        _productPrice!!.replace(",", ""),
                        _productSaleprice!!.replace(",", ""),
                        _productStockQuantity!!.toString(), _productManageStock!!,
                        _productSoldIndividualy!!, _productStatus!!,
                        _productOnsale!!
                            .toBoolean(),
                        "1", _productCategory.toString(),
                        _productParentId!!,
                        _productRewards!!,
                        _amsPriceDisplay.toString().replace(",", ""),
                        _variationId!!, _productStatus.toString(),
                        _virtual.toString().toBoolean(), _productType.toString(),
                        _amsDiscountPercentage.toString(),
                        _regularPrice!!.replace(",", "").toString(),
                        _productRating + "," + _ratingCount, _defaultProductId.toString()
                    )

                    // The write happens before _cartRedirectionFunction and getDataFromCart, as in
                    // the other new-row paths of the simple and fallback branches.
                    DBUtility.addUpdateCartTable(cartVal, requireActivity())
                    _cartRedirectionFunction()
                    getDataFromCart()
                }


            }
        }
    }

}

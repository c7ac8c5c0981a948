/*
 * Shows a product's details and lets the customer pick its variations. On resume, if
 * CustomerProductDetailsActivity holds a chosen variation value, it reloads the product and its
 * stored variations from NewSharedPreference as JSON. It then displays each variation with an
 * attribute option equal to that value. valueAddVariation gathers the distinct options at one
 * attribute position and opens VariationListNew with them. selectVariation appends picks to the
 * label arrays, which onResume clears.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.ProductActivity.VariationListNew
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.RoomDatabase.DBUtility
import app.elrorex.android.RoomDatabase.RecentTableEntity
import com.google.gson.Gson
import java.io.Serializable

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Companion values exist once per process, so every instance of this fragment shares the same
     * maps, list and string.
     */
    companion object {
        fun newInstance(): Fragment = CustomerProductDetailsFragment()
        var map: HashMap<Int, String> = HashMap()
        var mapVariation: HashMap<Int, String> = HashMap()
        var defaultArray = arrayListOf<String>()
        var _VariationValue: String = ""
    }

    /**
     * These three arrays grow together in selectVariation and are cleared together in onResume,
     * but only when a variation value is set.
     */
    private var variationValueArray: ArrayList<String> = arrayListOf()
    private var variationArrayValue: ArrayList<String> = arrayListOf()
    private var variationHeadingArray: ArrayList<String> = arrayListOf()
      private fun getValueFromIntent() {
    }

      lateinit var productResponseModel: ProductResonseModel
    private fun _saveDataForRecentViewProduct(
        _productId: String?,
        _onSale: String?,
        _productSalePrice: String?,
        _productPrice: String?,
        _productAmsPrice: String?,
        _taxStatus: String?,
        _regularPrice: String?,
        _mainDescription: String?,
        _skuCode: String?,
        _productName: String?,
        _shortDescription: String?,
        _relatedProductid: String?,
        _stockStatus: String?,
        _productImage: String?,
        _rating: String?,
        _productType: String?,
        _amsDiscountPercent: String?,
        _backorder: String?,
        _stockQty: String?,
        _ratingCount: String?
    ) {
        // The !! checks here and in the constructor call throw NullPointerException before
        // anything is written. They cover product id, sale, AMS and regular price, tax status,
        // main description, backorder, stock quantity and rating count.
        val mainDescription = _mainDescription!!.toString()
        val productEntity = RecentTableEntity(
            0,
            prodIdV = _productId!!,
            onSaleV = _onSale,
            prodSalePriceV = _productSalePrice!!,
            prodPriceV = _productPrice,
            prodAmsPriceV = _productAmsPrice!!,
            taxStatusV = _taxStatus!!,
            regularPriceV = _regularPrice!!,
            mainDescriptionV = mainDescription,
            skuCodeV = _skuCode,
            prodNameV = _productName,
            shortDescriptionV = _shortDescription,
            relatedProductV = _relatedProductid,
            stockStatusV = _stockStatus,
            prodImageV = _productImage,
            prodRatingV = _rating,
            prodTypeV = _productType,
            amsDiscountPercentV = _amsDiscountPercent,
            backorderV = _backorder!!,
            stockQtyV = _stockQty!!,
            prodRatingCount = _ratingCount!!
        )
        Log.e("TesterRating", _ratingCount.toString())
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // recent-view row can only be stored while attached.
        DBUtility.addUpdateRecentTable(
            recentTable = productEntity,
            context = requireActivity()
        )
    }
    override fun onResume() {
        super.onResume()
        try {
            // An empty string means no variation has been chosen, so only the cart refresh below
            // runs.
            if(CustomerProductDetailsActivity._VariationValue != ""){
                val productDetails: String? = NewSharedPreference.getInstance().getString("_productDetailsData")
                productResponseModel = Gson().fromJson(productDetails, ProductResonseModel::class.java)
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
                    // The string template turns a null type into "null", so only an exact
                    // "variable" type builds the adapter. Any exception from that step is ignored
                    // and onResume continues.
                    if("${productResponseModel.type}" == "variable")
                    {
                        setVariationAdapter(productResponseModel.attributes,productResponseModel.default_attributes)
                    }
                }catch (e:Exception){

                }

                Log.e("variationArrayValue",variationArrayValue.toString())

                Log.e("map",CustomerProductDetailsActivity._VariationValue)


                val _productData = NewSharedPreference.getInstance()
                    .getString("_productAttributeData")
                val products: Array<ProductResonseModel> =
                    Gson().fromJson(_productData, Array<ProductResonseModel>::class.java)
                val productList = products.toList()

                // Every product and attribute is checked, so one product can be displayed more
                // than once. For example, with value "red", variations [red,S] and [blue,red] each
                // call _displayProductData once, in list order.
                for (i in productList.indices) {
                    for (j in productList[i].attributes!!.indices) {
                        if (productList[i].attributes?.get(j)!!.option.equals(CustomerProductDetailsActivity._VariationValue)) {
                            _displayProductData(productList[i])
                        } else {
                            Log.e("Change", "Not Change Anything")
                        }
                    }
                }

            }

            // Runs on every resume, but an exception earlier in this try, such as unparsable JSON,
            // skips it silently.
            getDataFromCart()

        } catch (e: Exception) {
        }
    }

    override fun valueAddVariation(
        string: String,
        variationPosition: Int,
        option: ArrayList<String>?,
        _defaultValue: String
    ) {
        try {
            // Collects each distinct option found at variationPosition across all stored
            // variations, in first-seen order.
            var list: ArrayList<String>? = arrayListOf<String>()
            try {

                val _productData = NewSharedPreference.getInstance()
                    .getString("_productAttributeData")
                val products: Array<ProductResonseModel> =
                    Gson().fromJson(_productData, Array<ProductResonseModel>::class.java)
                val productList = products.toList()

                // Example: variations [red,S], [red,M] and [blue,S] at position 0 give
                // ["red","blue"].
                for (i in productList.indices) {
                    // A variation without attributes makes list the caller's option object itself,
                    // so later adds go into that same list.
                    if (productList[i].attributes!!.isEmpty()) {
                        list = option
                    } else {
                        for (j in productList[i].attributes!!.indices) {
                            if (productList[i].attributes!!.isEmpty()) {
                                list = option
                            } else {
                                // The inner loop reads the same variationPosition on each pass,
                                // and contains keeps repeats out.
                                if (list!!.contains("${productList[i].attributes!![variationPosition].option}")) {
                                    Log.e("No Applicable", "Not")
                                } else {
                                    list.add("${productList[i].attributes!![variationPosition].option}")
                                }

                            }
                            Log.e("ReviewMatch",list.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                // Falls back to the caller's options on bad JSON, a null attribute list, or a
                // variationPosition past a variation's attribute count.
                list = option
            }


            Log.e("option", option.toString())
            // The ArrayList is passed as Serializable. The position travels as a String, so the
            // receiving screen must read it that way.
            startActivity(
                Intent(
                    requireActivity(),
                    VariationListNew::class.java
                ).putExtra(
                    "option", list as Serializable?
                )
                    .apply {
                        Log.e("optioon", list.toString())
                        putExtra("_variationPosition", variationPosition.toString())
                        putExtra("_defaultValue", _defaultValue.toString())
                        putExtra("_heading", string.toString())
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second",value.toString())
        Log.e("second1",position.toString())
        Log.e("second2",variationHeading.toString())
        try {
            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            // capitalize uppercases only the first character, so heading "Color" and value "red"
            // give "Color: Red".
            var i = "$variationHeading" + ": " + value.capitalize()
                    variationArrayValue.add("$i")
            Log.e("variationMapList",variationValueArray.toString())
        } catch (e: Exception) {
            Log.e("second3","faile")
        }
    }
}

/*
 * Displays a product's details and lets the user pick among its variations, with the product and
 * variation data read as JSON from NewSharedPreference. observeProductList asks the view model to
 * load the variations and shows the one whose options match the product's default attributes.
 * valueAddVariation opens VariationListFromBottom with the choices for one attribute, and
 * selectVariation records picks into three parallel lists. On resume, a non-empty companion
 * _VariationValue reloads the stored product, rebuilds the variation adapter and shows the
 * variation carrying that option, then the cart badge is refreshed from Room. The companion's
 * arrCartData and _VariationValue are shared by every instance, and the "_productDetailsData" and
 * "_productAttributeData" entries must already be stored.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerProductDetailsViewModel
import app.elrorex.android.Mvvm.views.activity.ProductActivity.VariationListFromBottom
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Locale

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Collects, from every stored variation, the option at attribute index any, skipping
     * duplicates, and passes the list with the heading, position and default value to
     * VariationListFromBottom.
     */
    override fun valueAddVariation(string: String, any: Int, option: ArrayList<String>?, _defaultValue: String) {
        try {
            // Starts empty rather than from option, so the screen shows only options that exist in
            // stored variations unless a fallback below replaces it.
            var _listReview: ArrayList<String>? = ArrayList()
            try {
                val productVariationList = NewSharedPreference.getInstance().getString("_productAttributeData")
                val productVariationModel= Gson().fromJson(productVariationList, Array<ProductResonseModel>::class.java)
                val productVariationObject: List<ProductResonseModel> = productVariationModel.toList()
                for (mm in productVariationObject.indices){
                    // A variation with no attributes makes the list fall back to the caller's
                    // option list.
                    if (productVariationObject[mm].attributes!!.isEmpty()) {
                        _listReview = option
                    }else{
                        // The body reads attributes[any] rather than index i, so each pass
                        // re-reads the same option and the contains check lets it in once. For
                        // example, variations [Red, M], [Blue, M] and [Red, L] with any = 0 give
                        // [Red, Blue].
                        for (i in productVariationObject[mm].attributes!!.indices) {
                            if (productVariationObject[mm].attributes!!.isEmpty()) {
                                _listReview = option
                            } else {
                                if (_listReview!!.contains(productVariationObject[mm].attributes!![any].option.toString())) {
                                    Log.e("No Applicable", "Not")
                                } else {
                                    _listReview!!.add(productVariationObject[mm].attributes!![any].option.toString())
                                }
                            }
                            Log.e("ReviewMatch", _listReview.toString())
                        }
                    }
                }
            }catch (e:java.lang.Exception){
                // Any failure falls back to option as given, so a null option becomes a null
                // extra. Failures include a missing preference, any past the attribute count, or a
                // null list.
                _listReview = option
            }
            Log.e("option",option.toString())
            val intent = Intent(requireActivity(), VariationListFromBottom::class.java)
            // The cast is needed because putExtra takes a Serializable for lists, and ArrayList is
            // one.
            intent.putExtra("option", _listReview as Serializable?)
            Log.e("optioon",_listReview.toString())
            // The position travels as a string, so the receiving screen must parse it back to an
            // index.
            intent.putExtra("_variationPosition", any.toString())
            intent.putExtra("_defaultValue", _defaultValue.toString())
            intent.putExtra("_heading", string.toString())
            startActivity(intent)
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }

    }
    /**
     * Must be assigned before observeProductList runs, or the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    /**
     * These three lists grow in step on each selectVariation call and are emptied together in
     * onResume before the adapter is rebuilt.
     */
    private var variationValueArray: ArrayList<String> = ArrayList()
    private var variationHeadingArray: ArrayList<String> = ArrayList()
    private var variationArrayValue: ArrayList<String> = ArrayList()

    private var _productId:String? = null
    /**
     * Holds the description of the variation last shown. It is set to "" when no variation value
     * is pending.
     */
    private var mVariationDescription: String?= null
    private var relateCart: RelativeLayout? = null

    override fun onResume() {
        super.onResume()
        Log.e("state","1")
        try {
            // Only a non-empty companion _VariationValue triggers reloading. Otherwise only the
            // description is cleared and the cart refreshed.
            if (_VariationValue != "") {
                val _storeDetailsData = NewSharedPreference.getInstance().getString("_productDetailsData")
                val _storeProductDetailsObjectData = Gson().fromJson(_storeDetailsData, ProductResonseModel::class.java)
                productResponseModel = _storeProductDetailsObjectData
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
                    // Only "variable" products get the variation adapter. A failure there is
                    // logged and the option matching below still runs.
                    if (_storeProductDetailsObjectData.type.toString() == "variable") {
                        setVariationAdapter(productResponseModel.attributes, productResponseModel.default_attributes)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                Log.e("variationArrayValue", variationArrayValue.toString())
                Log.e("map", _VariationValue)
                val productVariationList = NewSharedPreference.getInstance().getString("_productAttributeData")
                val productVariationModel= Gson().fromJson(productVariationList, Array<ProductResonseModel>::class.java)
                val productVariationObject: List<ProductResonseModel> = productVariationModel.toList()
                for (i in productVariationObject.indices) {
                    for (j in productVariationObject[i].attributes!!.indices) {
                        // This match is exact and case-sensitive on the raw option, unlike the
                        // normalised default matching in observeProductList. Every matching
                        // attribute triggers a display, so the last match in list order stays on
                        // screen.
                        if (productVariationObject[i].attributes!![j].option.equals(_VariationValue, ignoreCase = false)) {
                            mVariationDescription = productVariationObject[i].description
                            _displayProductData(productVariationObject[i])
                        } else {
                            Log.e("Change", "Not Change Anything")
                        }
                    }
                }
            } else {
                mVariationDescription = ""
            }
            // Runs only if nothing above threw, so a missing or unparsable stored product also
            // skips the cart badge refresh.
            getDataFromCart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The observers are tied to the activity's lifecycle rather than the fragment's. Each call
     * adds a further set, and earlier sets stay active until the activity is destroyed.
     */
    private fun observeProductList(_productId: String) {
        viewModelProductDetails._productVariationListDetailsLoadData(_productId)
        viewModelProductDetails.get_attributesResponseViewModel().observe(requireActivity() as LifecycleOwner, Observer { it ->
            observeProductListLambda53(it)
        })
        viewModelProductDetails.getDefaultLoadError().observe(requireActivity() as LifecycleOwner, Observer {
        })

        viewModelProductDetails.getLoading().observe(requireActivity() as LifecycleOwner, Observer {
        })

        // This is a second observer on the same LiveData as the first, so each emission runs both.
        // It reads the parent product from preferences rather than from the emission.
        viewModelProductDetails.get_attributesResponseViewModel().observe(requireActivity() as LifecycleOwner, Observer { productVariationList ->
            try {
                val _storeDetailsData = NewSharedPreference.getInstance().getString("_productDetailsData")
                val _storeProductDetailsObjectData = Gson().fromJson(_storeDetailsData, ProductResonseModel::class.java)
                productResponseModel = _storeProductDetailsObjectData
                var _defaultVariation:String? = null
                val _defaultVariations = ArrayList<String>()
                // Every default attribute is collected, and the last one is also kept alone, normalised so it compares
                // equal to a variation option despite punctuation and case. For example "1.5-L
                // (Large)" becomes "1 5 L LARGE".
                for (r in productResponseModel.default_attributes!!.indices) {
                    // _defaultVariation is overwritten on each pass, so after the loop it holds
                    // only the last normalised default. If default_attributes is null, the `!!`
                    // throws and the whole emission is only logged.
                    _defaultVariation = productResponseModel.default_attributes!![r].option.toString().replace(".", " ").replace("-"," ").
                        replace("(","").replace(")", "").uppercase(Locale.ROOT)
                    _defaultVariations.add(_defaultVariation.toString())
                }
                // Example: defaults "Red" and "1.5-L (Large)" give the list [RED, 1 5 L LARGE] and
                // the last default "1 5 L LARGE". A variation with options "red" and "1.5-L
                // (Large)" matches at its second attribute, and all its options are in the list,
                // so it is displayed.
                for (i in productVariationList.indices) {
                    if (productVariationList[i].attributes!!.isEmpty()) {
                        // No attributes on this variation: show the first one
                        _displayProductData(productVariationList[0])
                    } else {
                        for (j in productVariationList[i].attributes!!.indices) {
                            val _defaultOption = productVariationList[i].attributes!![j].option.toString().replace(".", " ").replace("-"," ").
                                replace("(","").replace(")", "").uppercase(Locale.ROOT)
                            // Every variation whose options all match the defaults is displayed in turn, so the
                            // last match in the list is what stays on screen.
                            if (_defaultOption== _defaultVariation && productVariationList[i].attributes!!.all { _defaultVariations.contains(_normaliseOption(it.option.toString())) }) {
                                mVariationDescription = productVariationList[i].description
                                _displayProductData(productVariationList[i])
                            }
                            // With no default attributes, the parent product is displayed, once
                            // for each attribute of each variation.
                            if (_defaultVariation==null){
                                _displayProductData(productResponseModel)
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.e("Testaw",e.toString())
            }
        })
    }

    /**
     * Appends the chosen value and heading, plus a display string. The position is only logged,
     * and nothing is deduplicated, so picking twice adds two entries.
     */
    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second", value.toString())
        Log.e("second1", position.toString())
        Log.e("second2", variationHeading.toString())
        try {
            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            // capitalize upper-cases only the first character, so heading "Color" with value "red"
            // gives "Color: Red".
            variationArrayValue.add(variationHeading + ": " + value.capitalize())
        } catch (e: Exception) {
            Log.e("second3","faile")
        }
    }
    /**
     * Normalises an option the same way as the inline code in observeProductList. For example,
     * "x-large" becomes "X LARGE".
     */
    private fun _normaliseOption(option: String): String {
        return option.replace(".", " ").replace("-"," ").
            replace("(","").replace(")", "").uppercase(Locale.ROOT)
    }
    private fun getDataFromCart() {
        // The no-argument Handler binds to the calling thread's looper. Because this runs from
        // onResume on the main thread, posted work runs on the main thread.
        val handler: Handler? = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(requireContext())
        // The Room query runs inside fromCallable, so subscribeOn(Schedulers.io()) below moves it
        // off the main thread.
        val completable = Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }.doOnNext(Consumer<List<CartTableEntity?>?> {
            // doOnNext sits upstream of observeOn and therefore runs on the io thread. Posting
            // through the handler is what moves the view updates onto the main thread.
            handler?.post {
                // The shared list is rebuilt from scratch on every refresh, so the badge count
                // reflects only the current Room rows.
                arrCartData.clear()
                if (it!!.isNotEmpty()) {
                    for (i in it) {
                        try {
                            val _id = i!!.id
                            val _product_iD = i.productID
                            val _product_variation = i.productVariation
                            val _product_name = i.productNanme
                            val _product_image = i.productImage
                            val _product_regularPrice = i.productPrice
                            val _product_salePrice = i.productSaleprice
                            val _product_stock_quantity = i.stockQuantity
                            val _product_manage_stock = i.productManageStock
                            val _product_sold_individually = i.productSoldIndividually
                            val _product_status = i.productStatus
                            val _product_onSale = i.productOnsale
                            val _product_qty = i.productQuantity
                            val _product_Category = i.productCategory
                            val _product_parent_id = i.productParent_id
                            val _product_rewards = i.productRewards
                            val _product_price_to_display = i.amsPriceToDisplay
                            val _variation_id = i.variationId
                            val _status = i.status
                            val _virtual = i.virtual
                            val _product_type = i._productType
                            val _amsDiscountPercentage = i._amsDiscountPercentage
                            // regular_price is converted to a string while copying, and every
                            // other column is copied unchanged into the new entity.
                            val _regularPrice = i.regular_price.toString()
                            val _productRating = i._productRating
                            val _productDefault = i._productDefault
                            val _CartTableEntity = CartTableEntity(_id,_product_iD,_product_variation,_product_name,_product_image,_product_regularPrice,
                            _product_salePrice,_product_stock_quantity,_product_manage_stock,_product_sold_individually,_product_status,_product_onSale,
                            _product_qty,_product_Category,_product_parent_id,_product_rewards,_product_price_to_display,_variation_id,_status,_virtual,
                             _product_type,_amsDiscountPercentage,_regularPrice,_productRating,_productDefault)
                            arrCartData.add(_CartTableEntity)


                            try {
                                Log.e("_arrCartData", _product_qty.toInt().toString())
                                Log.e("_arrCartDataProductId", _productId.toString())
                                Log.e("_arrCartDataSelectProductId",_product_iD.toInt().toString() )
                            } catch (e: java.lang.Exception) {
                            }
                            // Checked after each row is added, so the badge text is the running
                            // count and ends at the number of rows copied. For example, three rows
                            // give "3". A row whose copy throws is skipped and not counted.
                            if (arrCartData.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility = View.GONE
                                relateCart!!.visibility = View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility = View.VISIBLE
                                relateCart?.visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.cartMarker1).text = arrCartData.size.toString()
                                requireView().findViewById<TextView>(R.id.cartMarker).text = arrCartData.size.toString()
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // An empty cart hides both count markers and the cart layout.
                    requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility = View.GONE
                    relateCart?.visibility = View.GONE
                }
            }
        })
        // subscribe() is called without handlers, so the result is used only through the doOnNext
        // side effect.
        completable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    companion object {
        private var _relativeCart: RelativeLayout? = null
        private var cartMarker: TextView? = null
        private var cartMarker1: TextView? = null
        /**
         * Being in the companion, this list is shared by every instance of the fragment and
         * outlives any one of them.
         */
        private var arrCartData = ArrayList<CartTableEntity>()
        /**
         * Public and shared across instances. onResume treats a non-empty value as a variation
         * option to find and display.
         */
        var _VariationValue = ""
    }
}

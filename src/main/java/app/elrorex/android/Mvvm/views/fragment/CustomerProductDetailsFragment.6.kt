/*
 * Loads one product's details through CustomerProductDetailsViewModel and fills the product screen
 * from the emitted ProductResonseModel: an image pager with a dot indicator, the rating views and,
 * for variable and variable-subscription products, a variation list. The product handler also
 * reads a JSON copy of the product stored under "_productDetailsData" in NewSharedPreference and
 * takes attributes and default_attributes from it. For variable products it then calls
 * observeProductList with the parent product id, and that handler passes each variation whose
 * options all match the default options to _displayProductData. Observers are bound to the hosting
 * activity's lifecycle, so each call registers more of them on the same LiveData. Most steps sit
 * in try blocks that log or ignore failures, so a missing field stops only its enclosing block.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.elrorex.android.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import app.elrorex.android.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import app.elrorex.android.Mvvm.model.response.ProductResponse.Attributes
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.ProductResponse.default_attributes
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerProductDetailsViewModel
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.R
import com.google.gson.Gson
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Although the class implements OpenVariationItem and VariationCondition, the variation adapter
 * receives the addVariationItem and variationCondition fields, not this, so both must be set
 * before setVariationAdapter runs.
 */
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    private var _productName: String? = null
    private var _productRating: String? = null
    private var avrgRarting: String? = null
    private var reviewCount: String? = null
    private var _productCount: String? = null
    private var _productType: String? = null
    /**
     * Starts as "false" and is reassigned only for variable-subscription products without default
     * attributes; it falls back to "false" when reading manage_stock throws.
     */
    private var _productManageStock: String? = "false"
    /**
     * Id used to load variations: the parent id for a variation, or the product's own id when
     * parent_id is 0, so parent_id 0 with id 57 gives 57 and parent_id 40 gives 40.
     */
    private var _productIdForVariation: Int? = null


    /**
     * These three lists are cleared for every variable product, so they must be initialised before
     * the product handler fires; otherwise the clear throws, the inner catch logs it and the
     * variation list is not built.
     */
    private lateinit var variationValueArray: ArrayList<String>
    private lateinit var variationHeadingArray: ArrayList<String>
    private lateinit var variationArrayValue: ArrayList<String>
    private var addVariationItem: OpenVariationItem? = null
    private var variationCondition: VariationCondition? = null

    /**
     * Starts the detail request for productId, then registers the handlers; view is the fragment
     * root used to find the pager and the dots.
     */
    private fun observeProductDetailsLoadData(productId: String, view: View) {
        viewModelProductDetails._productDetailsLoadData(productId)
        // A no-op observer that only adds another registration on the same LiveData as the handler
        // below.
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel().observe(requireActivity(),
            fun(it: ProductResonseModel) {

            })
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel().observe(requireActivity(),
            fun(it: ProductResonseModel) {
                // A null images list throws at the !! below and lands in the outermost catch, so
                // nothing else in this handler runs for that emission.
                try {
                    if (!it.equals(null)) {
                        val imageList = ArrayList<String>()

                        // Each src is appended through string concatenation, so a null src becomes
                        // the text "null" rather than being skipped.
                        for (i in 0 until it.images!!.size) {
                            imageList.add("" + it.images!![i]!!.src)

                        }

                        try {
                            if (it.parent_id!!.equals(0)) {
                                _productIdForVariation = it.id!!
                            } else {
                                _productIdForVariation = it.parent_id
                            }
                            _productName = it.name.toString()

                            // A failure reading stock_quantity is ignored so that type, rating and
                            // variation handling still run.
                            try {
                                _productCount = it.stock_quantity.toString()
                            } catch (E: Exception) {
                            }
                            try {
                                _productType = it.type.toString()
                                avrgRarting = it.average_rating.toString()
                                reviewCount = it.rating_count.toString()

                                //variation
                                val gson = NewSharedPreference.getInstance().getString("_productDetailsData")
                                // The variation list is built from this stored copy, not from the
                                // emitted model; if the stored value is null, fromJson yields null
                                // and the !! below throws into the catch under it.
                                productResponseModel = Gson().fromJson(gson, ProductResonseModel::class.java)


                                if (it.type.toString() == "variable") {
                                    // With no default attributes the base product is shown at
                                    // once; with defaults, display waits for the variation handler
                                    // to find the matching variation.
                                    if (productResponseModel!!.default_attributes!!.isEmpty()) {
                                        _displayProductData(it)
                                    }
                                    variationValueArray.clear()
                                    variationHeadingArray.clear()
                                    variationArrayValue.clear()


                                    // observeProductList then loads the variations of the parent
                                    // id held in _productIdForVariation.
                                    setVariationAdapter(productResponseModel!!.attributes, productResponseModel!!.default_attributes)
                                    observeProductList(_productIdForVariation.toString())
                                } else if (it.type.toString() == "variable-subscription") {
                                    // An else-if, so a "variable" product, handled above, does not
                                    // also reach the else branch and have the base product shown
                                    // over its variation.

                                    if (productResponseModel!!.default_attributes!!.isEmpty()) {
                                        try {
                                            // manage_stock is read only here, and only when there
                                            // are no default attributes.
                                            _productManageStock = it.manage_stock.toString()
                                            if (_productManageStock.equals(null)) {
                                                _productManageStock = "false"
                                            } else {
                                                _productManageStock = _productManageStock
                                            }

                                        } catch (E: Exception) {
                                            _productManageStock = "false"
                                        }
                                        _displayProductData(it)
                                    }
                                    variationValueArray.clear()
                                    variationHeadingArray.clear()
                                    variationArrayValue.clear()


                                    setVariationAdapter(productResponseModel!!.attributes, productResponseModel!!.default_attributes)
                                    observeProductList(_productIdForVariation.toString())
                                } else {
                                    _displayProductData(it)
                                }
                            } catch (E: Exception) {
                                Log.e("WhyCrashProduct", E.toString())
                                E.printStackTrace()
                            }
                        } catch (E: Exception) {
                            Log.e("WhyCrashProduct", E.toString())
                            E.printStackTrace()
                        }

                        // Rating views are filled in their own try block, so a failure above still
                        // leaves the images handled; average_rating 4.5 with rating_count 12 gives
                        // x 4.5 shown as "4.5" and y 12.0 shown as "(12)" once ".0" is removed.
                        try {
                            _productRating = it.average_rating.toString()
                            if (!_productRating!!.equals(0.0)) {
                                val x =
                                    it.average_rating.toString().toFloat()// String to Float
                                // toFloat throws on non-numeric text, such as a null rating turned
                                // into "null"; the catch below swallows it and the rating views
                                // keep their previous values.
                                val y = it.rating_count.toString().toFloat()
                                // The Float's own text turns 4.5f into "4.5"; the ".00" replacement
                                // only matters for text that already has two decimals.
                                requireView().findViewById<TextView>(R.id._textAvrageRating).text = x.toString().replace(".00", ".0")
                                requireView().findViewById<RatingBar>(R.id._productRatingStar).rating = x
                                requireView().findViewById<TextView>(R.id._textRatingCoount).text = "(" + y.toString().replace(".0", "") + ")"
                                requireView().findViewById<RatingBar>(R.id.userRating).rating = x
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The pager is set up after the try blocks, so it runs even when the
                        // variation or rating steps failed.
                        val pager: ViewPager2 = view.findViewById(R.id._productDetailsPager)
                        val springDotsIndicator: SpringDotsIndicator = view.findViewById(R.id._productDetailsDots)
                        val detailsAdapter = DotIndicatorPager2Adapter(imageList, requireActivity(), "1000")
                        pager.setCurrentItem(4)
                        pager.adapter = detailsAdapter
                        // With no images the placeholder is shown and the pager keeps its layout
                        // visibility; otherwise the pager is shown and the placeholder hidden.
                        if (imageList.isEmpty()) {
                            requireView().findViewById<ImageView>(R.id.imageDefault).visibility = ImageView.VISIBLE
                        } else {
                            pager.visibility = ImageView.VISIBLE
                            requireView().findViewById<ImageView>(R.id.imageDefault).visibility = ImageView.GONE
                        }

                        // The dots are hidden for exactly one image; for zero or several images
                        // the indicator is attached to the pager.
                        if (imageList.size == 1) {
                            springDotsIndicator.visibility = View.GONE
                        } else {
                            springDotsIndicator.setViewPager2(pager)
                        }
                        Log.e("detailsAdapter", pager.toString())
                    }

                } catch (e: Exception) {
                    Log.e("Testaw", e.toString())

                }
            })
        viewModelProductDetails.getDefaultLoadError().observe(requireActivity(),
            fun(it: Boolean?) {

            })
        viewModelProductDetails.getLoading().observe(requireActivity(),
            fun(it: Boolean?) {

            })
    }


    /**
     * Builds the list from attributes, defaults and the map from
     * CustomerProductDetailsActivity.getMap(); any exception, such as a null addVariationItem or
     * variationCondition, is swallowed after the RecyclerView is already made visible, so it shows
     * without a new adapter.
     */
    private fun setVariationAdapter(attributes: List<Attributes>?, default_attributes: List<default_attributes>?) {
        try {
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).visibility = (View.VISIBLE)
            val adapter = CustomerVariationListAdapter(attributes, default_attributes, addVariationItem!!, requireActivity(),
                CustomerProductDetailsActivity.getMap(), variationCondition!!)
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).adapter = adapter
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the variation list for _productId and rebinds the handler that picks the variation
     * to display.
     */
    private fun observeProductList(_productId: String) {
        viewModelProductDetails._productVariationListDetailsLoadData(_productId)
        // Removes every observer the activity holds on this LiveData first, so repeated calls
        // replace the handlers below instead of stacking them.
        viewModelProductDetails.get_attributesResponseViewModel().removeObservers(requireActivity())
        viewModelProductDetails.get_attributesResponseViewModel().observe(requireActivity(),
            fun(it: List<ProductResonseModel>) {

            })
        viewModelProductDetails.get_attributesResponseViewModel().observe(requireActivity(),
            fun(it: List<ProductResonseModel>) {
                try {

                    // Default attributes are read again from the stored JSON copy rather than
                    // passed in.
                    val gson = NewSharedPreference.getInstance().getString("_productDetailsData")
                    productResponseModel = Gson().fromJson(gson, ProductResonseModel::class.java)
                    // Option texts are normalised so default and variation options can be compared
                    var noVariationSet: String? = null
                    // Every default attribute's option is collected; noVariationSet stays null when
                    // there are no default attributes.
                    val defaultOptions = ArrayList<String?>()
                    // Normalising turns "Size-(Large)" into "SIZE LARGE": "-" becomes a space, the
                    // parentheses are dropped and the text is upper-cased; "1.5" becomes "1 5".
                    for (i in 0 until productResponseModel!!.default_attributes!!.size) {
                        noVariationSet = productResponseModel!!.default_attributes!![i].option.toString().replace(".", " ")
                            .replace("-", " ")
                            .replace("(", "")
                            .replace(")", "")
                            .uppercase()
                        defaultOptions.add(noVariationSet)
                    }

                    // Variations with an empty attributes list are skipped; for every other
                    // variation each option is normalised the same way and checked against
                    // defaultOptions.
                    for (i in it.indices) {
                        if (it[i].attributes!!.isNotEmpty()) {
                            var allOptionsMatch = true
                            for (j in 0 until it[i].attributes!!.size) {
                                val variationChange = it[i].attributes!![j].option.toString().replace(".", " ")
                                    .replace("-", " ")
                                    .replace("(", "")
                                    .replace(")", "")
                                    .uppercase()
                                // A variation matches only when every one of its options is a
                                // default option.
                                if (!defaultOptions.contains(variationChange)) {
                                    allOptionsMatch = false
                                }
                                // With no default attributes the stored base product is displayed,
                                // once for every option of every variation checked.
                                if (noVariationSet == null) {
                                    _displayProductData(productResponseModel!!)
                                }
                            }
                            // Each variation whose options all match is passed on in list order,
                            // so defaults RED and LARGE match a variation with options Red and
                            // Large but not one with Red and Small.
                            if (allOptionsMatch) {
                                _displayProductData(it[i])
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Testaw", e.toString())
                }
            })
        // Like the loading observer below, a no-op registration bound to the activity's lifecycle.
        viewModelProductDetails.getDefaultLoadError().observe(requireActivity(),
            fun(it: Boolean?) {

            })
        viewModelProductDetails.getLoading().observe(requireActivity(),
            fun(it: Boolean?) {

            })
    }

    companion object {
        /**
         * Held in the companion object, so one map is shared by every instance of this fragment.
         */
        private var map: HashMap<Int, String> = HashMap()
    }
}

/*
 * Loads one product's reviews and details through two view models and fills this fragment's views
 * from the LiveData results. Each loader first asks its view model to fetch, then registers
 * observers tied to the hosting activity's lifecycle, so the UI changes when results arrive. The
 * details observer rebuilds the image path list, picks the product id used for variations, copies
 * text and rating values into fields, and re-reads a stored product JSON for attribute data. It
 * then sets up the image pager with its dots and tabs. The view models, docPaths and the view
 * fields must be set before results arrive; most failures are caught and logged rather than
 * thrown.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.elrorex.android.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import app.elrorex.android.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerProductDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import app.elrorex.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.text.DecimalFormat
import kotlin.math.ceil

/**
 * Holds the state that the two loaders share: view references that the observers write into,
 * product values copied from the details response, and the lists that feed the variation and image
 * adapters.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Review list adapter; the observers tolerate null here, since updateAppList is a safe call
     * and assigning null just leaves the list without an adapter.
     */
    private var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null

    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel



    /**
     * These three variation lists are fields, so they are cleared before each setVariationAdapter
     * call; otherwise values from an earlier emission would remain.
     */
    private var variationValueArray: ArrayList<String> = ArrayList()
    private var variationHeadingArray: ArrayList<String> = ArrayList()
    private var variationArrayValue: ArrayList<String> = ArrayList()
    private var _textSeeAllReviews: TextView? = null
    private var iv_allreviews: ImageView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null
    private var iv_seeAllReviewsDetails: ImageView? = null
    private var _mainDescription: String? = null
    private var _productCount: String? = null
    private var _productName: String? = null
    private var _productRating: String? = null
    private var _productRatingStar: RatingBar? = null
    private var _productReviews: RecyclerView? = null
    private var _productShortDescription: String? = null
    private var _productType: String? = null
    private var _textAvrageRating: TextView? = null
    private var _textRatingCoount: TextView? = null
    private var avrgRarting: String? = null
    /**
     * Must be initialized before the first details result arrives, because the observer starts
     * with docPaths.clear(); if it is not, the exception lands in the outer catch and the rest of
     * the setup is skipped.
     */
    lateinit var docPaths: ArrayList<String>
    private var reviewCount: String? = null
    private var userRating: RatingBar? = null
    /**
     * Id passed to observeProductList for a variable product; it keeps its old value, null at
     * first, when a response has no parent_id.
     */
    private var _productIdForVariation: Int? = null
    /**
     * Filled from the stored JSON, not from the observed response, and read only in the variable
     * product branches.
     */
    private lateinit var productResponseModel: ProductResonseModel

    // ---------------------- observeReviewsLoadData -------------------------------
    private fun observeLoadReviewsLoadData(page: String, per_page: String, product_id: String) {

        // Starts the fetch before any observer is attached; each call of this method adds a fresh
        // set of observers on the activity's lifecycle.
        viewModelRelatedProductList._reviewsProductLoadData(page, per_page, product_id)

        // Pushes each non-null review list into the adapter; a null emission is ignored.
        viewModelRelatedProductList.get_reviewsProductResponseViewModel()
            .observe(requireActivity(), Observer {

                if (it != null) {
                    customerNewProductDetailsReview?.updateAppList(it)
                }
            })

        // Error and loading states are subscribed with empty bodies, so they have no visible
        // effect here.
        viewModelRelatedProductList.defaultLoadError.observe(requireActivity(), Observer {

        })
        viewModelRelatedProductList.loading.observe(requireActivity(), Observer {

        })


        // This second observer of the same LiveData is registered after the one above, so on each
        // emission the adapter gets its list before the RecyclerView is wired up.
        viewModelRelatedProductList.get_reviewsProductResponseViewModel()
            .observe(requireActivity(), Observer {
                try {
                    // An empty list hides both "see all reviews" label and icon pairs; a null list
                    // or an unset view field throws, and the catch below only logs it.
                    if (it.isEmpty()) {
                        _textSeeAllReviews!!.visibility = View.GONE
                        iv_allreviews!!.visibility = View.GONE
                        _textSeeAllReviewsForDetails!!.visibility = View.GONE
                        iv_seeAllReviewsDetails!!.visibility = View.GONE
                    } else {
                        if (_productReviews != null) {
                            _productReviews!!.layoutManager = LinearLayoutManager(requireActivity())
                            // This replaces the manager set on the line above, leaving a vertical
                            // list that is not reversed.
                            _productReviews!!.layoutManager = LinearLayoutManager(
                                requireActivity(),
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                            _productReviews!!.isNestedScrollingEnabled = true
                            _productReviews!!.adapter = customerNewProductDetailsReview
                        }
                    }
                }catch (e: Exception){
                    Log.e("Testaw", e.toString())
                }

            })


    }
    // ---------------------- observeReviewsLoadData -------------------------------

    // ---------------------- observeProductDetailsLoadData -------------------------------


    private fun observeProductDetailsLoadData(product_id: String, view: View) {

        // Triggers the details fetch; the results are handled only by the observer registered
        // below.
        viewModelProductDetails._productDetailsLoadData(product_id)

        // Error and loading observers here also have empty bodies.
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel()
            .observe(requireActivity(), Observer {

            })

        viewModelProductDetails.defaultLoadError.observe(requireActivity(), Observer {

        })
        viewModelProductDetails.loading.observe(requireActivity(), Observer {

        })

        viewModelProductDetails.get_relatedProductDetailsResponseViewModel()
            .observe(requireActivity(), Observer {

                try {
                    if (it.equals(null)) {
                        return@Observer
                    } else {


                        // ----- ImageList For ViewPager -----//
                        docPaths.clear()
                        // A null images list throws here, so the outer catch skips everything
                        // after this point, including the pager setup.
                        for (i in 0 until it.images!!.size) {
                            // A null src is stored as the text "null", which the "[null]" check
                            // further down relies on.
                            docPaths.add(it.images!![i].src.toString())
                        }



                        // Kept in its own try so that a failure in the id, type or variation
                        // handling is logged and the rating and image steps below still run.
                        try {

                                if (it.parent_id != null) {

                                    var parentId = it.parent_id!!
                                    var p_id: Int? = null

                                    // A parent_id of 0 marks the product as its own parent, so its
                                    // own id is used; for example, parent_id 0 and id 57 give 57,
                                    // while parent_id 12 gives 12.
                                    if (parentId.equals(0)) {

                                        p_id = it.id!!

                                    } else {
                                        p_id = it.parent_id
                                    }

                                    _productIdForVariation = p_id
                                }

                            // ----- Product Name -----//
                            _productName = it.name.toString()

                            // Quantity and descriptions each sit in their own try, so a failure in
                            // one does not skip the rest of the block.
                            try {

                                // ----- Product Quantity -----//
                                _productCount = it.stock_quantity.toString()

                            } catch (iod: Exception) {

                            }

                            try {
                                _productShortDescription = it.short_description
                                _mainDescription = it.description


                            } catch (iod: Exception) {

                            }


                            // ---------- Product Details Data -----------//
                            _productType = it.type.toString()
                            // Kept as strings, so a null rating or count becomes the text "null".
                            avrgRarting = it.average_rating.toString()
                            reviewCount = it.rating_count.toString()
                            // The attribute data for variations comes from the product JSON stored
                            // under "_productDetailsData", parsed with Gson, not from the observed
                            // response.
                            val response = NewSharedPreference.getInstance()
                                .getString("_productDetailsData")
                            val responseModel =
                                Gson().fromJson(response, ProductResonseModel::class.java)
                            productResponseModel = responseModel
                            // ---------- Product Details Data -----------//

                            // if type equal to variable then show color size adapter and other not
                            if (it.type.toString() == "variable") {
                                // Only when there are no default attributes does this branch call
                                // _displayProductData directly; when defaults are present it goes
                                // straight on to the variation setup.
                                if (productResponseModel.default_attributes!!.isEmpty()) {
                                    _displayProductData(it)
                                }
                                variationValueArray.clear()
                                variationHeadingArray.clear()
                                variationArrayValue.clear()
                                setVariationAdapter(
                                    productResponseModel.attributes,
                                    productResponseModel.default_attributes
                                )
                                observeProductList(_productIdForVariation.toString())

                            } else  if (it.type.toString() == "variable-subscription") {
                                if (productResponseModel.default_attributes!!.isEmpty()) {
                                    _displayProductData(it)
                                }
                                variationValueArray.clear()
                                variationHeadingArray.clear()
                                variationArrayValue.clear()
                                setVariationAdapter(
                                    productResponseModel.attributes,
                                    productResponseModel.default_attributes
                                )
                                observeProductList(_productIdForVariation.toString())

                            }


                            else {
                                _displayProductData(it)
                            }
                        } catch (iod: Exception) {

                            // Logged and printed, then execution continues with the rating views.
                            Log.e("WhyCrashProduct", iod.toString())
                            iod.printStackTrace()
                        }




                        // ---- Product Rating ---- //
                        try {

                            _productRating = it.average_rating.toString()

                            if (!_productRating!!.equals(0.0)) {
                                // A null average_rating turns into the text "null", and toFloat
                                // throws NumberFormatException, which the catch below prints; the
                                // rating views then stay unchanged.
                                val ratingCount = it.average_rating.toString().toFloat()
                                val ratingCount_ = it.rating_count.toString().toFloat()
                                ceil(ratingCount.toDouble())

                                val df = DecimalFormat("0.0")
                                var fdf = ""
                                try {
                                    // The "0.0" pattern keeps one decimal with half-even rounding,
                                    // so 3.75 shows as "3.8" and 4 shows as "4.0".
                                    fdf = df.format(ratingCount)
                                } catch (ex: Exception) {
                                }


                                _textAvrageRating!!.text = fdf.replace(".00", ".0")
                                _productRatingStar!!.rating = ratingCount
                                // The count goes through Float, so 12 becomes "12.0", loses its
                                // ".0", and shows as "(12)".
                                _textRatingCoount!!.text =
                                    "(" + ratingCount_.toString().replace(".0", "") + ")"
                                userRating!!.rating = ratingCount


                            }
                        } catch (iod: Exception) {
                            iod.printStackTrace()
                        }


                        // The cast throws if the view is missing, which the outer catch logs.
                        val sliderDotspanel = view.findViewById(R.id._productDetailsDots) as SpringDotsIndicator
                        val tabLayout: TabLayout? = view.findViewById(R.id.tab_layoutProduct)
                        val viewPager2: ViewPager2 =
                            view.findViewById(R.id.vp_productDetails) as ViewPager2
                        val detailsAdapter =
                            DotIndicatorPager2Adapter(docPaths, requireActivity(), "1000")
                        viewPager2.currentItem = 4
                        viewPager2.adapter = detailsAdapter


                        // With no image paths, the default image takes the pager's place.
                        if (docPaths.isEmpty()) {
                            requireView().findViewById<ImageView>(R.id.imageDefault).visibility =
                                View.VISIBLE
                            viewPager2.visibility = View.GONE
                        } else {
                            viewPager2.visibility = View.VISIBLE

                            requireView().findViewById<ImageView>(R.id.imageDefault).visibility =
                                View.GONE
                        }

                        try {
                            // A list holding one null src prints as "[null]", so that case also
                            // shows the default image and hides the pager and tabs.
                            if (docPaths.toString() == "[null]") {
                                requireView().findViewById<ImageView>(R.id.imageDefault).visibility =
                                    View.VISIBLE
                                viewPager2.visibility = View.GONE
                                tabLayout!!.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {
                            Log.e("docspath1", "docPaths.toString()")


                        }
                        // ----- Condition for if image size equal to 1 then image dots hide -----//
                        if (docPaths.size == 1) {
                            sliderDotspanel.visibility = View.GONE
                        } else {

                            sliderDotspanel.setViewPager2(viewPager2)

                            try {
                                // The tab configuration lambda is empty, so tabs get no text; a
                                // null tabLayout throws, and the catch ignores it.
                                TabLayoutMediator(
                                    tabLayout!!, viewPager2
                                ) { tab, position ->


                                }.attach()
                            } catch (e: java.lang.Exception) {

                            }
                        }
                        Log.e("detailsAdapter", viewPager2.toString())

                    }


                } catch (iod: Exception) {
                    // Catches any failure not handled inside the steps above, so it is logged and
                    // not rethrown.
                    Log.e("Testaw", iod.toString())
                }

            })

    }
    // ---------------------- observeProductDetailsLoadData -------------------------------




}

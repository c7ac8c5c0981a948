/*
 * Fragment for a product details screen. It inflates the layout and blanks the cached product keys
 * in shared preferences. It wires a scroll listener that switches between a tall toolbar and a
 * compact toolbar with floating back and cart icons. Setup in onViewCreated runs in a fixed order:
 * it creates the adapters and view models, reads the intent, splits the language code, runs
 * _checkCondition and then loads details for the id stored in preferences. Click handlers later
 * read the product fields kept on the fragment (type, external URL, id, rating, review count) to
 * choose between cart, web view and review screens.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2

import app.elrorex.android.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import app.elrorex.android.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerProductDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import app.elrorex.android.Mvvm.views.activity.CustomerProductWevView
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.R

/**
 * The fragment implements both OpenVariationItem and VariationCondition, and onViewCreated stores
 * itself in addVariationItem and variationCondition, so both fields refer to this same instance.
 */
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem,
    VariationCondition {
    /**
     * Read from the Constants.itemId preference in onViewCreated. The review handlers pass it
     * through toString(), so a null id reaches the next screen as the text "null".
     */
    private var _productId: String? = null
    private var variationCondition: VariationCondition? = null
    private var addVariationItem: OpenVariationItem? = null
    private var viewModelRelatedProductList: CustomerRelatedProductListViewModel? = null
    private var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    private var viewModelProductDetails: CustomerProductDetailsViewModel? = null
    private var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null

    /**
     * Passed unchanged as extras to the review details screen by onSeeAllReviewsDetails.
     */
    private var avrgRarting:String ? = null
    private var reviewCount:String ? =null

    /**
     * Together these two decide in onAddToCart whether the product opens an external link or goes
     * through _productAddFunction.
     */
    private var _productType: String? = null
    private var _productExternalUrl: String? = null

    var _variationId: String? = null
    var _productCategory: String? = null
    var _productParentId: String? = null
    var _productDefault: String? = null
    var _ratingCount: String? = null
    var _productRating: String? = null
    var _productStock: String? = null
    var _productBackOrder: String? = null
    var _productPurchase: String? = null
    var _productRewards: String? = null
    var _virtual: String? = null
    var _amsPriceDisplay: String? = null
    var _amsDiscountPercentage: String? = null

    var baseStyle:BaseStyle?=null
    var showOutOfStockCOndition: Int? = null
    /**
     * lan holds the whole stored language code, and first_ and second_ hold its parts split at the
     * hyphen.
     */
    var lan: String? = null
    var first_: String? = null
    var second_: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    /**
     * attachToRoot is false because the Fragment attaches the returned view to its container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.activity_customer_product_details,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both cached product keys are reset to empty for the product being opened. A preference
        // failure is only printed and does not stop setup.
        try {
            NewSharedPreference.getInstance().putString("_productDetailsData","")
            NewSharedPreference.getInstance().putString("_productAttributeData","")

        }catch (e:Exception){
            e.printStackTrace()
        }


        requireView().findViewById<RelativeLayout>(R.id._relativeBackDetails).setOnClickListener {
            requireActivity().finish()
        }

        // When scrollY is above 0, the toolbar is 60sdp tall, _relativeFragment is shown and the
        // floating back and cart icons are hidden. At scrollY 0 the toolbar is 30sdp,
        // _relativeFragment is hidden and the floating icons return. For example, scrolling down
        // by one pixel switches to the tall state.
        try {
            requireView().findViewById<NestedScrollView>(R.id._nestedScrollView)
                .setOnScrollChangeListener(
                    object : NestedScrollView.OnScrollChangeListener {
                        override fun onScrollChange(
                            v: NestedScrollView,
                            scrollX: Int,
                            scrollY: Int,
                            oldScrollX: Int,
                            oldScrollY: Int
                        ) {
                            try {
                                if (scrollY>0){
                                    Log.e("Scroll","0")
                                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).layoutParams.height=requireActivity().resources.getDimensionPixelOffset(R.dimen._60sdp)
                                    requireView().findViewById<RelativeLayout>(R.id._relativeFragment).visibility=View.VISIBLE
                                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).visibility=View.VISIBLE

                                    requireView().findViewById<RelativeLayout>(R.id.newBackArrow).visibility=View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id.newcartIcon).visibility=View.GONE

                                }else{
                                    Log.e("Scroll","1")
                                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).layoutParams.height=requireActivity().resources.getDimensionPixelOffset(R.dimen._30sdp)
                                    requireView().findViewById<RelativeLayout>(R.id._relativeFragment).visibility=View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).visibility=View.VISIBLE

                                    requireView().findViewById<RelativeLayout>(R.id.newBackArrow).visibility=View.VISIBLE
                                    requireView().findViewById<RelativeLayout>(R.id.newcartIcon).visibility=View.VISIBLE




                                }
                            }catch (e:Exception){

                            }

                        }
                    })

        }catch (e:Exception){

        }


        // The toolbar starts hidden. The scroll listener makes it visible in both branches, so it
        // appears on the first scroll event.
        requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).visibility=View.GONE

        addVariationItem=this
        variationCondition=this

        // Both adapters start with empty lists and are created before the data load below.
        customerRelatedProductListAdapter= CustomerRelatedProductListAdapter(
            java.util.ArrayList(),
            requireActivity()
        )

        customerNewProductDetailsReview= CustomerNewProductDetailsReview(
            java.util.ArrayList(),
            requireActivity()
        )
        // ViewModelProviders.of(this) scopes the view models to this fragment. If creation throws,
        // the error is swallowed and the fields stay null.
        try {
            viewModelRelatedProductList = ViewModelProviders.of(this).get(
                CustomerRelatedProductListViewModel::class.java
            )

            viewModelProductDetails = ViewModelProviders.of(this).get(
                CustomerProductDetailsViewModel::class.java
            )


        }catch (e:Exception){

        }


        getValueFromIntent()


        // For "en-US", first_ becomes "en" and second_ becomes "US". For "en", parts[1] throws, so
        // first_ falls back to lan, "en", and second_ keeps its previous value. If the preference
        // is null, lan is set to null before the !! throws, so first_ ends up null.
        try {
            val langCode= NewSharedPreference.getInstance().getString(Constants.languageCode)
            lan=langCode
            val parts=langCode!!.split("-")
            first_=parts[0]
            second_=parts[1]
        }catch (e:Exception){
            first_=lan
        }

        _checkCondition(view)

        /**
         * Fetch Product Details
         */

            try {
                // A null item id makes the !! in the log call throw, which silently skips
                // observeProductDetailsLoadData.
                _productId= NewSharedPreference.getInstance().getString(Constants.itemId)

                Log.e("_productId",_productId!!)
                observeProductDetailsLoadData(_productId!!,view)
            }catch (e:Exception){

            }

            requireView().findViewById<Button>(R.id._addToCartButton).setOnClickListener {
                onAddToCart()
            }

        /***
         *See all reviews click
         */

        requireView().findViewById<TextView>(R.id._textSeeAllReviews).setOnClickListener {
            val scrollView=view.findViewById<NestedScrollView>(R.id._nestedScrollView)
            val relativeReviews=requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain)
            // requestChildFocus travels up the view hierarchy to the NestedScrollView, which
            // scrolls the reviews section into view.
            relativeReviews.parent.requestChildFocus(relativeReviews, relativeReviews)
        }

        requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).setOnClickListener {
            onSeeAllReviewsDetails()
        }


        /**
         * Write review button.
         */

        requireView().findViewById<LinearLayout>(R.id.ll_writeReview).setOnClickListener {
            onWriteReview()
        }

        // Full-screen content from the description web view, such as video, is shown by hiding the
        // scroll view and adding the supplied view to _productDetailsViewContainers.
        // onHideCustomView sets both visibilities back.
        requireView().findViewById<WebView>(R.id._webViewLongDescription).setWebChromeClient(
            object : WebChromeClient() {
                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    super.onShowCustomView(view, callback)

                    requireView().findViewById<NestedScrollView>(R.id._nestedScrollView).visibility=View.GONE
                    requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility=View.VISIBLE




                    requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers).addView(view)
                }

                // Alert handling is left to the default WebChromeClient behaviour.
                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    return super.onJsAlert(view, url, message, result)

                }

                override fun onHideCustomView() {
                   super.onHideCustomView()

                    requireView().findViewById<NestedScrollView>(R.id._nestedScrollView).visibility=View.VISIBLE

                    requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility=View.GONE
                }

            })


        _setUiColor()

        // The shared attribute and variation maps and the picked value held by
        // CustomerProductDetailsActivity are emptied so selections from a previous product do not
        // carry over.
        CustomerProductDetailsActivity.getMap().clear()
        CustomerProductDetailsActivity.getMapVariation().clear()
        CustomerProductDetailsActivity._VariationValue = ""


        /***
         * Image view click
         */

        requireView().findViewById<ViewPager2>(R.id._productDetailsViewPager).setOnClickListener {

                // The clicked view is forwarded so the handler knows which view raised the click.
                onProductPagerClick(it)
        }


    }

    /**
     * Reward discount, reward points, coupon and coupon sum are cleared before every add. If
     * _productType is "external" and the URL is non-empty, a web view screen opens with the URL
     * under "link" inside an "extra" bundle. If the type is "external" and the URL is "", nothing
     * happens. Any other type, null included since the nullable equals returns false, goes to
     * _productAddFunction. That function is also the fallback when the external branch throws.
     */
    private fun onAddToCart() {
        try {
            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
            NewSharedPreference.getInstance().removeCoupon()
            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
        } catch (e: java.lang.Exception) {
        }
        try {
            if (_productType.equals("external")) {
                if (!_productExternalUrl.equals("")) {

                    val intent= Intent(requireActivity(), CustomerProductWevView::class.java)
                    val bundle=Bundle()
                    bundle.putString("link", _productExternalUrl)
                    intent.putExtra("extra", bundle)
                    // Intent(intent) passes a copy of the intent built above, extras included.
                    startActivity(Intent(intent))
                }
            } else {
                _productAddFunction()
            }
        } catch (e: java.lang.Exception) {
            _productAddFunction()
        }
    }

    /**
     * The product id, average rating and review count are bundled under Constants.EXTRAS for the
     * review details screen.
     */
    private fun onSeeAllReviewsDetails() {
        val intent= Intent(requireActivity(), CustomerProductReviewDetails::class.java)
        val bundle=Bundle()
        bundle.putString(Constants.PRODUCT_ID, _productId.toString())
        bundle.putString(Constants.AVERAGE_RATING, avrgRarting)
        bundle.putString(Constants.totalReviews, reviewCount)
        intent.putExtra(Constants.EXTRAS, bundle)
        startActivity(intent)

    }

    /**
     * Unlike the review details screen, the id is put directly on the intent under "_productId",
     * not inside a bundle.
     */
    private fun onWriteReview() {
        val intent= Intent(requireActivity(), CustomerProductWriteARivewActivity::class.java)
        intent.putExtra("_productId", _productId.toString())
        startActivity(intent)
    }
}

/*
 * Renders one store product whose id is kept in NewSharedPreference.
 * CustomerProductDetailsViewModel delivers the product and its variations, and _displayProductData
 * copies the chosen model into string fields, then draws the prices, badges, stock label, reward
 * text, button state and HTML descriptions. Store behaviour comes from the settings JSON in
 * preferences and from the selected store theme, which _checkCondition and setPrice read into
 * fields before display uses them. For variable products, rows call back into this fragment, picks
 * live in CustomerProductDetailsActivity's static map, and onResume shows the matching variation.
 * _productAddFunction writes the fields to the Room cart, checking arrCartData, which
 * getDataFromCart refreshes.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.views.activity.ProductDetails.ProductImageDetails
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import app.elrorex.android.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.viewmodel.CustomerProductDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.CustomerProductWevView
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.R
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper
import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import android.widget.RatingBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import com.google.gson.Gson
import app.elrorex.android.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import app.elrorex.android.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import app.elrorex.android.Mvvm.model.response.ProductResponse.Attributes
import app.elrorex.android.Mvvm.model.response.ProductResponse.default_attributes
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import android.graphics.Paint
import android.text.Html
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import android.util.DisplayMetrics
import android.webkit.WebSettings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.Locale
import android.widget.Toast
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.RoomDatabase.DBUtility
import android.content.Context
import android.os.Handler
import android.os.Vibrator
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.RoomDatabase.AppDataBase
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.elrorex.android.Mvvm.views.activity.ProductActivity.VariationListNew
import app.elrorex.android.RoomDatabase.RecentTableEntity
import java.io.Serializable

/**
 * The fragment is its own OpenVariationItem and VariationCondition. The variation adapter built in
 * setVariationAdapter calls valueAddVariation to open the option picker for a row and
 * selectVariation to record a pick, so both callbacks land back in this fragment's fields.
 */
class CustomerProductDetailsFragment : Fragment(),
    OpenVariationItem,
    VariationCondition {

    /**
     * Both callback references are set to this fragment in onViewCreated and dereferenced with !!
     * in setVariationAdapter, so the variation list can only be built after onViewCreated has run.
     */
    var addVariationItem: OpenVariationItem? = null
    var variationCondition: VariationCondition? = null
    /**
     * Both adapters start with empty lists in onViewCreated and receive their rows later through
     * updateAppList, when the review and related-product LiveData emit.
     */
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null

    /**
     * In-memory copy of every cart row, cleared and refilled on the main thread by
     * getDataFromCart. _productAddFunction scans it to find an existing row for the same product
     * (and variation) before deciding whether to add, bump the quantity or do nothing. Until the
     * first load finishes it is empty, so an add made before then is treated as a new row.
     */
    var arrCartData = ArrayList<CartTableEntity>()

    /**
     * Set to the id of whichever model _displayProductData last rendered, which for a variable
     * product is the chosen variation's own id. It is stored as the variation id of every cart row
     * built here.
     */
    private var _variationId: String? = null

    /**
     * Becomes true only when the selected store's active plugins include one named exactly
     * "WooCommerce Points and Rewards". It stays false when the reward JSON cannot be parsed,
     * because that check runs inside the same try. When it is false, _displayProductData hides the
     * reward row.
     */
    var _pointsAndReward = false
    /**
     * Acts as a one-shot latch. It is "1" until _checkCondition requests the first page of
     * reviews, and is then set to "2" so the request is not sent again by this fragment instance.
     */
    var _productReviewsOnOffApi: String? = "1"
    var productReviewsOnOff: String? = null
    var _productIdForReview: String? = null

    private var _virtual: String? = null

    /**
     * These reward settings are copied as strings from the RewardRedeem JSON stored under
     * "CustomerRewardRedeemModel". They stay null when that JSON is missing or fails to parse.
     */
    var productMaxDiscount: String? = null
    private var _productRewards: String? = null
    var minPointsDiscount: String? = null
    var maxPointsDiscount: String? = null
    var redeemPointsRedemption: String? = null
    /**
     * Holds the earn ratio as "first:second". _checkCondition splits it into first and second, and
     * _displayProductData divides the price by second/first to get the points shown.
     */
    var rewardRatio: String? = null
    var wcRewardPointRounding: String? = null
    var wcRewardEarnPointMessage: String? = null
    var _productAmsPrice: String? = null
    private var _amsDiscountPercentage: String? = null
    private var _amsPriceDisplay: String? = null
    var _productImage: String? = null
    var _productName: String? = null
    var _skuCode: String? = null
    var _mainDescription: String? = null
    var _productShortDescription: String? = null

    var reviewCount: String? = null
    /**
     * Left and right halves of rewardRatio. For "1:10", first is "1" and second is "10", so a
     * price of 50 earns 50 / (10 / 1) = 5 points.
     */
    var first: String? = null
    var second: String? = null
    var _productPricePrivew: String? = null
    var _productSalePricePrivew: String? = null
    var _productPrice: String? = null
    var _productStatus: String? = null
    /**
     * Defaults to "false" and is only reassigned in the "variable-subscription" branch of the
     * details observer. The value "true" switches on the stock-quantity checks in
     * _displayProductData and _productAddFunction.
     */
    var _productManageStock: String? = "false"
    /**
     * Stock limit used when a quantity is bumped. _displayProductData sets it to 10000 when the
     * model has no stock quantity or its text is not a whole number: "5.0", for example, fails
     * toInt and yields 10000.
     */
    var _productStockQuantity: Int? = null
    private var _productStock: String? = null
    var _productQuantity: String? = null
    private var _productDefault: String? = null
    private var _productParentId: String? = null
    private var _productBackOrder: String? = null
    var _productCategory: String? = null
    var _productReviewsOnOff: String? = null
    var _defaultProductId: String? = null
    var _productType: String? = null
    var _productSoldIndividualy: String? = null
    var _productExternalUrl: String? = null
    var _productVariation: String? = null
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    /**
     * Takes one of "left", "right", "left_space" or "right_space" from the
     * woocommerce_currency_pos setting and defaults to "left". Any other value leaves setPrice's
     * price text empty and makes the regular price fall back to the symbol on the left.
     */
    var currencyPostion = "left"
    var _textRelatedProduct: TextView? = null
    internal lateinit var viewProductRow1: View
    var _productCount: String? = null

    var _productIdForSave: String? = null
    var _productId: String? = null
    var _taxStatus: String? = null
    var _ratingDisplay: String? = null
    var avrgRarting: String? = null
    private var _productPurchase: String? = null
    var _productOnsale: String? = null
    /**
     * Both are filled by setPrice from the woocommerce_notify_low_stock_amount and
     * woocommerce_stock_format settings. The stock format chooses the stock label: "no_amount"
     * shows plain in-stock text, "low_amount" shows "Only N Left" once the count is at or below
     * the notify amount, and anything else shows the count before the in-stock text.
     */
    var _wooCommerceNotiFyStockFormat: String = ""
    var _wooCommerceStockFormat: String = ""

    var _moveToDialogOrCart: Boolean? = false // go to cart or dialog box
    var showOutOfStockCOndition: Int? = 0 // show out of stock condition
    var _productSaleprice: String? = null


    private var baseStyle: BaseStyle? = null
    /**
     * Number of price decimals, kept as text from woocommerce_price_num_decimals. Wherever it
     * fails to parse, priceFormat falls back to two fraction digits.
     */
    var priceDecimalDigit = "0"

    var averageRating: String? = null


    /**
     * setPrice clears all four and fills at most one, then shows them concatenated. It writes the
     * "right_space" text into cuurencyPostionLeftWithSpace and the "left_space" text into
     * cuurencyPostionRightWithSpace, so only the combined text matters.
     */
    var cuurencyPostionLeft = ""
    var cuurencyPostionRight = ""
    var cuurencyPostionLeftWithSpace = ""
    var cuurencyPostionRightWithSpace = ""

    private var _productRating: String? = null

    var _regularPrice: String = ""


    /**
     * Assigned an empty list and then the parsed settings at the start of _checkCondition and
     * setPrice. Because of that first assignment, the later loops over it never meet an
     * uninitialised property, even when the JSON is missing.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * A single default-locale number format shared by every price shown. Its fraction digits are
     * reset before each use from priceDecimalDigit, so grouping and decimal marks follow the
     * device locale.
     */
    private val priceFormat = NumberFormat.getNumberInstance()
    private var _ratingCount: String? = ""
    // variation var list
    var _productIdForVariation: Int? = 0

    /**
     * Holds the values, headings and "Heading: Value" strings that selectVariation appends in
     * step. variationValueArray is checked for the "choose option" placeholder before an add.
     * variationArrayValue becomes the cart row's variation text with the list brackets stripped:
     * headings Color and Size with picks red and m give "Color: Red, Size: M".
     */
    var variationValueArray = ArrayList<String>()
    var variationHeadingArray = ArrayList<String>()


    var variationArrayValue = ArrayList<String>()

    /**
     * The stored language code is split on "-": "ar-SA" gives first_ "ar" and second_ "SA". For a
     * code without a hyphen, such as "en", reading parts[1] throws and first_ is set back to the
     * whole code. first_ decides whether the description pages are laid out right to left.
     */
    private var lan: String? = null
    /**
     * Parsed again from the "_productDetailsData" preference each time it is needed, rather than
     * taken from the LiveData value. onProductPagerClick and the variation code read it. Before
     * the first parse, reading it throws, and those callers' catch blocks absorb the error.
     */
    lateinit var productResponseModel: ProductResonseModel
    var first_: String? = null
    var second_: String? = null
    /**
     * A null or 1 here allows the additional-information table to show. setPrice sets it from the
     * store's product settings and leaves it null when those settings are absent.
     */
    var _showAdditionalInfo: Int? = null
    var _relatedProductId: String? = null
    /**
     * Set from show_related_products_bool, and only the value 1 shows the related-products
     * section. _checkCondition sets it to 0 when the settings or the store theme cannot be read.
     */
    var _showRelatedProduct: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    /**
     * Inflates activity_customer_product_details without attaching it. All later lookups go
     * through requireView(), so nothing here may run after the view is destroyed.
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

    /**
     * Setup runs in a fixed order. Stored product JSON is cleared, listeners are attached, and
     * both view models are obtained before _checkCondition runs, because that method may already
     * request reviews and related products. Then the product is requested, and the theme and
     * variation maps are reset last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        try {
            // Emptying the two keys means any parse of them before they are refilled finds no
            // data, instead of JSON from a product viewed earlier.
            NewSharedPreference.getInstance().putString("_productDetailsData","")
            NewSharedPreference.getInstance().putString("_productAttributeData","")

        }catch (e:Exception){
            e.printStackTrace()
        }


        // The back area finishes the whole host activity rather than popping this fragment from a
        // back stack.
        requireView().findViewById<RelativeLayout>(R.id._relativeBackDetails).setOnClickListener {
            requireActivity().finish()
        }

        try {
            // The toolbar follows the scroll position. Any offset below the top gives the 60sdp
            // toolbar with the fragment header and hides the floating back and cart icons; at the
            // very top it shrinks to 30sdp and the floating icons return. Any failure inside the
            // listener is ignored, so a missing view does not crash scrolling.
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


        // The toolbar starts hidden and only becomes visible on the first scroll callback, since
        // both scroll branches set it visible.
        requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).visibility=View.GONE

        // The fragment hands itself to the variation adapter as both callbacks.
        // setVariationAdapter dereferences these with !!, so they must be set first.
        addVariationItem=this
        variationCondition=this

        // Both lists begin empty. The observers in observeLoadRelatedProductData and
        // observeLoadReviewsLoadData pass each emitted list to updateAppList.
        customerRelatedProductListAdapter= CustomerRelatedProductListAdapter(
            java.util.ArrayList(),
            requireActivity()
        )

        customerNewProductDetailsReview= CustomerNewProductDetailsReview(
            java.util.ArrayList(),
            requireActivity()
        )
        try {
            // ViewModelProviders.of(this) ties both view models to this fragment. If this block
            // fails, the lateinit view models stay unset and every later observe call throws
            // inside its own try.
            viewModelRelatedProductList = ViewModelProviders.of(this).get(
                CustomerRelatedProductListViewModel::class.java
            )

            viewModelProductDetails = ViewModelProviders.of(this).get(
                CustomerProductDetailsViewModel::class.java
            )


        }catch (e:Exception){

        }


        getValueFromIntent()


        try {
            val langCode= NewSharedPreference.getInstance().getString(Constants.languageCode)
            lan=langCode
            // The !! throws when no language code is stored. lan has already been assigned (null)
            // by then, so the catch leaves first_ null as well.
            val parts=langCode!!.split("-")
            first_=parts[0]
            second_=parts[1]
        }catch (e:Exception){
            first_=lan
        }

        // Runs before the product is requested because it loads the tax display, currency
        // position, decimals, redirect choice and review settings that _displayProductData and
        // setPrice read.
        _checkCondition(view)

        /**
         * Fetch Product Details
         */

            try {
                // The product id comes from the Constants.itemId preference, not from fragment
                // arguments. A missing id makes the !! throw, the catch skips the request, and the
                // screen stays without product data.
                _productId= NewSharedPreference.getInstance().getString(Constants.itemId)

                Log.e("_productId",_productId!!)
                observeProductDetailsLoadData(_productId!!,view)
            }catch (e:Exception){

            }

            // Every tap goes through onAddToCart, which clears stored discount values and then
            // either opens an external link or runs _productAddFunction.
            requireView().findViewById<Button>(R.id._addToCartButton).setOnClickListener {
                onAddToCart()
            }

        /***
         *See all reviews click
         */

        requireView().findViewById<TextView>(R.id._textSeeAllReviews).setOnClickListener {
            val scrollView=view.findViewById<NestedScrollView>(R.id._nestedScrollView)
            val relativeReviews=requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain)
            // Scrolling is done by asking the reviews section's parent to focus that child. The
            // enclosing NestedScrollView responds by bringing the section into view.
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

        // Supports full-screen content, such as video, from the long description. onShowCustomView
        // hides the scroll view and puts the supplied view into _productDetailsViewContainers;
        // onHideCustomView shows the scroll view again and hides the container.
        requireView().findViewById<WebView>(R.id._webViewLongDescription).setWebChromeClient(
            object : WebChromeClient() {
                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    super.onShowCustomView(view, callback)

                    requireView().findViewById<NestedScrollView>(R.id._nestedScrollView).visibility=View.GONE
                    requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility=View.VISIBLE




                    requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers).addView(view)
                }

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


        // Runs after the view models and listeners are set up. If the store theme cannot be read,
        // _setUiColor returns early and skips the remaining styling.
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

                onProductPagerClick(it)
        }


    }

    /**
     * The stored reward discount, reward points, coupon and coupon sum are blanked on every tap,
     * before the product type is looked at. An external product with a non-empty URL opens that
     * link in CustomerProductWevView; every other case, and any exception on the way, ends in
     * _productAddFunction.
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
            // A null _productType compares unequal to "external" through Kotlin's null-safe
            // equals, so it takes the add-to-cart path.
            if (_productType.equals("external")) {
                if (!_productExternalUrl.equals("")) {

                    val intent= Intent(requireActivity(), CustomerProductWevView::class.java)
                    val bundle=Bundle()
                    bundle.putString("link", _productExternalUrl)
                    intent.putExtra("extra", bundle)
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
     * Passes the product id, average rating and review count as strings under the Constants keys.
     * A field that was never set arrives as the text "null" through toString, or as null.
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
     * The review screen receives the id as the "_productId" extra. A field that was never set
     * arrives as the text "null".
     */
    private fun onWriteReview() {
        val intent= Intent(requireActivity(), CustomerProductWriteARivewActivity::class.java)
        intent.putExtra("_productId", _productId.toString())
        startActivity(intent)
    }

    // Applies the store theme colours to the toolbar, cart, badges and add-to-cart button
    // and sets the visibility of the cart and powered-by views.
    private fun _setUiColor() {
        try {
        // A store or theme of null throws here and ends in the outer catch, which returns. The
        // discount-badge colours and the powered-by handling after that catch are then skipped as
        // well.
        val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
        baseStyle = store!!.theme!!.base_style
            try {
                // A non-empty portal value paints the header through a WebView background, which
                // can hold any CSS background value. Otherwise, or when that path throws, the
                // toolbar gets the solid header_primary_color parsed after Helper.colorcodeverify.
                if (!baseStyle!!.header_primary_color_object!!.portal_data!!.isNullOrEmpty()) {
                    val htmlData =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"

                    requireView().findViewById<WebView>(R.id._toolbarwebview).setVisibility(View.VISIBLE)
                    val unencodedHtml =
                        "<html><body>" + htmlData + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    requireView().findViewById<WebView>(R.id._toolbarwebview)
                        .loadDataWithBaseURL("", unencodedHtml, "text/html", "UTF-8", null)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                        .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                }
            } catch (e: Exception) {
                try {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                        .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e1: Exception) {
                }
            }
            try {
                // The window stops using a translucent status bar, draws its own system bar
                // backgrounds and lays content out under a transparent status bar, so the header
                // paint above reaches the top of the screen.
                val w = requireActivity().getWindow()
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                val decorView = w.getDecorView()
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                w.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // With no portal value for the button colour, the add-to-cart button gets a
                // rounded solid shape in button_color and button_text_color text. Otherwise the
                // portal background is drawn by the WebView behind the button, and the text colour
                // is built from the first colour's alpha and hex.
                if (baseStyle!!.button_color_object!!.portal_data!!.isEmpty()) {

                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = 10F
                    shape.setColor(Color.parseColor(baseStyle!!.button_color))


                    val aniSlide: Animation = AnimationUtils.loadAnimation(
                        requireActivity(),
                        R.anim.add_to_cart_slide_up
                    )

                    requireView().findViewById<Button>(R.id._addToCartButton).startAnimation(aniSlide)

                    requireView().findViewById<Button>(R.id._addToCartButton)
                        .setBackground(shape)

                    requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(

                        Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

                } else {
                    // Text colour is built from the theme colour's alpha (as a percentage) and its hex value
                    val alphavalue = baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                    // Alpha is scaled to a percentage and formatted with no decimals, so 0.8
                    // becomes "80". Utils.ChangeAlphavalue turns that text into a prefix for the
                    // hex digits, which have their "#" removed.
                    val alphaPercent = (alphavalue.toDouble() / 1) * 100

                    var alphaPercentText: String = java.lang.String.format("%.0f", alphaPercent)

                    val hex = baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")

                    val alpha = baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                    val color = Utils.ChangeAlphavalue(alphaPercentText) + hex


                    val htmlData =
                        "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"

                    requireView().findViewById<WebView>(R.id._webviewAddToCartButton).setVisibility(View.VISIBLE)
                    val unencodedHtml =
                        "<html><body>" + htmlData + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    requireView().findViewById<WebView>(R.id._webviewAddToCartButton)
                        .loadDataWithBaseURL("", unencodedHtml, "text/html", "UTF-8", null)


                    requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(

                        Color.parseColor(Helper.colorcodeverify(color)))
                }

            }catch (e: Exception){}
            try {
                // The secondary header colour tints the back and cart icons and shows the cart
                // area. An empty hex uses the plain header_secondary_color; otherwise the same
                // alpha-to-prefix step as the button text builds the tint. Any failure retries
                // with the plain colour.
                val s = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString()
                if(s!!.isEmpty()){
                    requireView().findViewById<ImageView>(R.id._imageBack).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));

                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE);
                }else
                {

                    val alphavalue = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                    val alphaPercent = (alphavalue.toDouble() / 1) * 100

                    var alphaPercentText: String = java.lang.String.format("%.0f", alphaPercent)

                    val hex = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")

                    val alpha = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                    val color = Utils.ChangeAlphavalue(alphaPercentText) + hex


                    requireView().findViewById<ImageView>(R.id._imageBack).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(color)));
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(color)));
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE);




                }
            }catch (e: Exception){

                try {
                    requireView().findViewById<ImageView>(R.id._imageBack).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));

                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE);

                }catch (e: Exception){}
            }

            try {

                // The chain decides whether both cart entries show. A badge setting that is null
                // or not 1 hides them. Service 5 shows them. A login/signup module that is not 0
                // shows them only with the web-view interface off and service 5. In the remaining
                // case service 2 hides them and any other service shows them.
                val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()

                if (store!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                    requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)
                } else if (store.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                    requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)
                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5") {
                    val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
                    if (store!!.service == 5) {

                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.VISIBLE)

                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)

                    }

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!.general_settings!!
                        .disable_login_signup_module != 0
                ) {

                    if (store.theme!!.app_settings!!.product_settings!!
                            .enable_web_view_interface_bool == 0
                    ) {

                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                .service.toString() == "5"
                        ) {
                            val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
                            if (store!!.service == 5) {

                                requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE)
                                requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.VISIBLE)

                            }
                            else {
                                requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                                requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)

                            }
                        }

                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)

                    }

                } else {
                    val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
                    if (store!!.service == 2) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)


                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.VISIBLE)


                    }
                }
            } catch (e: Exception) {
            }

            // The floating back and cart icons used at the top of the scroll always get a black
            // tint, whatever the theme says.
            requireView().findViewById<ImageView>(R.id._imageBack1).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000")));
            requireView().findViewById<ImageView>(R.id.imageCartIcon1).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000")));


            requireView().findViewById<ImageView>(R.id.imageCartIcon).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)));

            // Both cart badge counters take their text colour from cart_badge_counter_text_colour
            // in the product settings. A missing value throws to the outer catch, which returns.
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())));
            requireView().findViewById<TextView>(R.id.cartMarker1).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())));
            requireView().findViewById<ImageView>(R.id._imageSearch).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
            try {

                // relativeCartProductDeils is hidden when the badge setting is null or not 1.
                // Otherwise it shows when the web-view interface is 0, when the login/signup
                // module is 0, or when the store service is 5, and is hidden in every other case.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.GONE)

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.GONE)


                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!
                        .enable_web_view_interface_bool ==
                    0
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.VISIBLE)

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!
                        .disable_login_signup_module ==
                    0
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.VISIBLE)

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5") {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.VISIBLE)

                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.GONE)

                }

            } catch (e: Exception) {
            }
        try {
            showOutOfStockCOndition = NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!
                .show_out_of_stock_bool.toString().toInt()


        } catch (e: java.lang.Exception) {

        }

        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setOnClickListener {
            onNewCartIconClick(it)
        }
        // Three cart entries open CustomerCartFragment over this screen. newcartIcon is wired to a
        // handler that does nothing.
        requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setOnClickListener {
         onCartProductDetailsClick(this,it)
        }

        requireView().findViewById<ImageView>(R.id.imageCartIcon1).setOnClickListener {
            onCartIcon1Click(this,it)


        }
        requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
            onRelateCartClick(this,it)


        }
        }catch (e: Exception){
            // Returning here skips the discount-badge colouring and the powered-by block below,
            // whenever anything above escaped its inner try.
            return
        }

        try {


            try {

                // The discount badge text and border use discount_badge_text_colour, and its
                // background uses discount_badge_bg_colour, all from the selected store's product
                // settings.
                requireView().findViewById<TextView>(R.id.offLabelnew).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)));

                requireView().findViewById<TextView>(R.id.saleLabelnew).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)));
            requireView().findViewById<ImageView>(R.id.image_backgroundnew).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour)));

            requireView().findViewById<ImageView>(R.id.image_backgroundbordernew).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)));

            }catch (e: Exception){}


        }catch (e: Exception){}

        try {

            val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
            val whitelevel = store!!.theme!!.subscription_add_ons!!.white_label_feature!!.status!!
            if (whitelevel == 0) {
                val ClientId: String? = NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID)
                if (ClientId == null || ClientId == "") {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(View.GONE)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(View.GONE)
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            try {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(View.GONE)
            } catch (e1: Exception) {
            }
        }
    }


    // Checks the bottom menu entry of the cart, then opens the cart on top of the product details.
    // If anything fails on the way, the cart is opened again without touching the bottom menu.
    @SuppressLint("LogNotTimber")
    private fun onCartProductDetailsClick(owner: CustomerProductDetailsFragment, view: View) {
        try {
            Log.e("isStatusBottom", "true")
            var isBottom = ""
            // The loop scans every bottom-menu item. It keeps the index of the last item whose
            // type is "cart", writes FromBottom "1" when one is found, and writes from "post" for
            // each other item.
            for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                    Log.e("isBottom", i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    isBottom = i.toString()
                } else {
                    NewSharedPreference.getInstance().putString("from", "post")
                }
            }
            // The cart's index is mapped to the menu id at that position, in the order home,
            // search, category, cart, account. An index above 4, or no cart item, checks nothing.
            // The cast throws when the host is not NewMainActivity, and the catch then opens the
            // cart without touching the menu.
            when (isBottom) {
                "0" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked =
                        true
                }
                "1" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =
                        true
                }
                "2" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true
                }
                "3" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                        true
                }
                "4" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")

            // The cart is added over homeContainer with the tag "Opencartfromproduct" and this
            // fragment is hidden, not removed. The fragment keeps its view and fields, and popping
            // the "notdone" back-stack entry shows it again.
            val fragmentManager = this.requireFragmentManager()
            fragmentManager.beginTransaction()
            val fragment = CustomerCartFragment()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val fragment2 = this
            val fm: FragmentManager = this.getFragmentManager()!!
            fragment.arguments = bundle
            val transaction = fm.beginTransaction()
            fm.getBackStackEntryCount()

            transaction.addToBackStack("notdone")
            transaction.add(R.id.homeContainer, fragment, "Opencartfromproduct")
            transaction.hide(fragment2)
            transaction.commit()
        } catch (e: Exception) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val fragmentManager = this.requireFragmentManager()
                fragmentManager.beginTransaction()
                val fragment = CustomerCartFragment()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fragment2 = this
                val fm: FragmentManager = this.getFragmentManager()!!
                fragment.arguments = bundle
                val transaction = fm.beginTransaction()
                fm.getBackStackEntryCount()
                transaction.addToBackStack("notdone")
                transaction.add(R.id.homeContainer, fragment, "Opencartfromproduct")

                transaction.hide(fragment2)
                transaction.commit()
            } catch (ex: Exception) {

            }
        }
    }

    // Opens the cart on top of the product details.
    @SuppressLint("LogNotTimber")
    private fun onCartIcon1Click(owner: CustomerProductDetailsFragment, view: View) {
        // Sets the same "isBottom" and "isCart" flags as the other cart entries, then stacks the
        // cart over this fragment. Unlike onCartProductDetailsClick, it does not touch the bottom
        // menu.
        NewSharedPreference.getInstance().putString("isBottom", "1")
        NewSharedPreference.getInstance().putString("isCart", "1")
        NewSharedPreference.getInstance().putString("isBottom", "1")
        val fragmentManager = this.requireFragmentManager()
        fragmentManager.beginTransaction()
        val fragment = CustomerCartFragment()
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        val fragment2 = this
        val fm: FragmentManager = this.getFragmentManager()!!
        fragment.arguments = bundle
        val transaction = fm.beginTransaction()
        fm.getBackStackEntryCount()

        transaction.addToBackStack("notdone")
        transaction.add(R.id.homeContainer, fragment, "Opencartfromproduct")
        transaction.hide(fragment2)
        transaction.commit()
    }

    // Opens the cart on top of the product details.
    @SuppressLint("LogNotTimber")
    private fun onRelateCartClick(owner: CustomerProductDetailsFragment, view: View) {
        // Same cart opening as onCartIcon1Click. The cart fragment gets an iv_back argument of
        // "yes", and this fragment is hidden under it on the back stack.
        NewSharedPreference.getInstance().putString("isBottom", "1")
        NewSharedPreference.getInstance().putString("isCart", "1")
        NewSharedPreference.getInstance().putString("isBottom", "1")
        val fragmentManager = this.requireFragmentManager()
        fragmentManager.beginTransaction()
        val fragment = CustomerCartFragment()
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        val fragment2 = this
        val fm: FragmentManager = this.getFragmentManager()!!
        fragment.arguments = bundle
        val transaction = fm.beginTransaction()
        fm.getBackStackEntryCount()

        transaction.addToBackStack("notdone")
        transaction.add(R.id.homeContainer, fragment, "Opencartfromproduct")
        transaction.hide(fragment2)
        transaction.commit()
    }


    /**
     * Loads the store settings this screen depends on. It parses the settings JSON, reads the
     * related-products flag, copies the reward settings and checks for the rewards plugin, then
     * pulls individual settings by id. It then sets the review and rating visibility, possibly
     * requests the first reviews, and requests related products when they are enabled.
     */
    private fun _checkCondition(view: View) {
        try {
            settingResponse = ArrayList()
            val gson = Gson()

            val json: String? =
                NewSharedPreference.getInstance().getString("responseSettingData")

            // With no stored settings JSON, Gson returns null and the cast throws. The catch then
            // sets _showRelatedProduct to 0, and settingResponse stays the empty list assigned
            // above, so every settings loop below finds nothing.
            val outputText: Array<SettingResponse> =
                gson.fromJson(json, Array<SettingResponse>::class.java) as Array<SettingResponse>

            val settingList = outputText.toList()
            // Assigned before the related-products flag is read, so a failure reading that
            // flag keeps the parsed settings list.
            settingResponse = settingList
            _showRelatedProduct =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!

        } catch (e: Exception) {
            _showRelatedProduct = 0
        }

        try {
            val gson1 = Gson()

            val json1: String? =
                NewSharedPreference.getInstance()
                    .getString("CustomerRewardRedeemModel")

            val redeemModel: RewardRedeem =
                gson1.fromJson(json1, RewardRedeem::class.java)


            redeemPointsRedemption = redeemModel.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = redeemModel.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = redeemModel.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = redeemModel.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = redeemModel.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio = redeemModel.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = redeemModel.wc_points_rewards_single_product_message.toString()

            // A ratio without ":" throws at split[1]. That skips the plugin scan, and
            // _pointsAndReward stays false.
            val split = rewardRatio!!.split(":")
            first = split[0]
            second = split[1]

            Log.e("redeemPointsRedemption", redeemPointsRedemption.toString())

            try {
                // The plugin name must match exactly. If reading the store or its plugin list
                // throws, the reward feature is marked off.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.active_plugins.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.active_plugins[i].name == "WooCommerce Points and Rewards") {
                        _pointsAndReward = true
                    }
                }
            } catch (e: Exception) {
                _pointsAndReward = false
            }
        } catch (e: Exception) {
        }
        try {
            // Each of these scans runs over the whole list, so when an id appears twice the last
            // entry wins. Values are kept as text; reviews and ratings count as on only when they
            // read "yes".
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_enable_reviews")) {
                    _productReviewsOnOff = settingResponse[i].value.toString()
                    Log.e("ReviewOnOFf", _productReviewsOnOff.toString())

                }
            }
        } catch (e: Exception) {
            Log.e("woocommerce_enable_reviews", e.toString())
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_enable_review_rating")) {
                    _ratingDisplay = settingResponse[i].value.toString()

                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // Not wrapped in a try. The list is always assigned by this point, so an empty list just
        // skips the loop.
        for (i in settingResponse.indices) {
            if (settingResponse[i].id == "woocommerce_tax_display_shop") {
                _taxStatus = settingResponse[i].value.toString()
                Log.e("taxStatusShop", _taxStatus.toString())

            }
        }
        // "yes" makes a successful add open the cart directly, and "no" shows the added-to-cart
        // bottom sheet instead. Any other value keeps the previous choice, which starts as false.
        for (i in settingResponse.indices) {
            if (settingResponse[i].id == "woocommerce_cart_redirect_after_add") {
                if (settingResponse[i].value == "yes") {
                    _moveToDialogOrCart = true
                    Log.e("_moveToDialogOrCart", "True")
                } else if (settingResponse[i].value == "no") {
                    _moveToDialogOrCart = false
                    Log.e("_moveToDialogOrCart", "No")
                }
            }
        }

        try {

            // With reviews on, the rating star, count and reviews section are shown. The first
            // request asks for page "1" with "3" reviews, using the id re-read from
            // Constants.itemId. The latch is flipped to "2" before the request, so a failed
            // request is not retried here.
            if (_productReviewsOnOff.equals("yes")) {
                requireView().findViewById<View>(R.id._viewReviewsroduct).visibility = View.VISIBLE
                requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRatingCoount).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility =
                    View.VISIBLE
                if (_productReviewsOnOffApi.equals("1")) {
                    _productReviewsOnOffApi = "2"
                    try {
                        _productId = NewSharedPreference.getInstance().getString(Constants.itemId)
                    } catch (e: Exception) {
                    }
                    observeLoadReviewsLoadData("1", "3", _productId!!)
                }

            } else {
                requireView().findViewById<View>(R.id._viewReviewsroduct).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility =
                    View.GONE
                requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._textRatingCoount).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeStar).visibility =
                    View.GONE
            }


            if (_productReviewsOnOffApi.equals("1")) {
                _productReviewsOnOffApi = "2"
                observeLoadReviewsLoadData("1", "3", _productId!!)
            }
            if (_productReviewsOnOff.equals("yes")) {
                // With ratings on, the stars, average, review list, "see all" link and
                // write-review entry all show. With ratings off, the "see all" links are aligned
                // to the start edge and the rating widgets are hidden, while the list and
                // write-review entry stay visible.
                if (_ratingDisplay.equals("yes")) {
                    requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textRatingCoount).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textAvrageRating).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id._productReviews).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_writeReview).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textReviews).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSection).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSectionheader).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility =
                        View.VISIBLE

                } else {
                    val relativeLayoutParams: RelativeLayout.LayoutParams =
                        requireView().findViewById<TextView>(R.id._textSeeAllReviews).layoutParams as RelativeLayout.LayoutParams
                    val relativeLayoutParamsAll: RelativeLayout.LayoutParams =
                        requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).layoutParams as RelativeLayout.LayoutParams
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    relativeLayoutParamsAll.addRule(RelativeLayout.ALIGN_PARENT_START)
                    requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._textRatingCoount).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._textAvrageRating).visibility =
                        View.GONE
                    requireView().findViewById<RatingBar>(R.id.userRating).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id._productReviews).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_writeReview).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textReviews).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSection).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSectionheader).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility =
                        View.VISIBLE

                }
            }

        } catch (e: Exception) {
        }

        try {
            // A flag other than 1, or a null that throws on !!, hides the related-products
            // section. When it is on, the section and its divider show, the title text is set but
            // left hidden, and related products are requested for _relatedProductId.
            if (_showRelatedProduct!! == 1) {

                requireView().findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility =
                    View.VISIBLE
                _textRelatedProduct = view.findViewById<TextView>(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                requireView().findViewById<View>(R.id._viewRelatedProduct).visibility =
                    View.VISIBLE
                _textRelatedProduct!!.setText(R.string.realateTxt)
                observeLoadRelatedProductData(_relatedProductId!!)


            } else {
                requireView().findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility =
                    View.GONE
                _textRelatedProduct = view.findViewById<TextView>(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                requireView().findViewById<View>(R.id._viewRelatedProduct).visibility = View.GONE

            }
        } catch (e: Exception) {
        }

    }

    /**
     * Requests related products, then observes the results. The observers are tied to the
     * fragment's view lifecycle, and earlier ones are removed first, so calls do not pile them up.
     */
    private fun observeLoadRelatedProductData(_relatedProductId: String) {
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId).also {
            viewModelRelatedProductList.get_relatedProductResponseViewModel().removeObservers(viewLifecycleOwner)
            viewModelRelatedProductList.getDefaultLoadError().removeObservers(viewLifecycleOwner)
            viewModelRelatedProductList.getLoading().removeObservers(viewLifecycleOwner)

            // The first observer only forwards each non-null list to the adapter. The second
            // observer, further down, attaches the RecyclerView to it.
            viewModelRelatedProductList.get_relatedProductResponseViewModel()
                .observe(viewLifecycleOwner, Observer {


                    if (it != null) {
                        customerRelatedProductListAdapter!!.updateAppList(it)
                    }
                })
            viewModelRelatedProductList.getDefaultLoadError().observe(viewLifecycleOwner, Observer {
                if (it != null) {
                }
            })
            viewModelRelatedProductList.getLoading().observe(viewLifecycleOwner, Observer {
                if (it != null) {

                }
            })

            viewModelRelatedProductList.get_relatedProductResponseViewModel()
                .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                    try {
                        if (requireView().findViewById<RecyclerView>(R.id._productRecentlyView) != null) {

                            requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                                .setLayoutManager(
                                    LinearLayoutManager(
                                        requireActivity()
                                    )
                                )

                            // Only the second layout manager stays set, so related products scroll
                            // horizontally. The adapter is attached again on every emission.
                            requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                                .setLayoutManager(
                                    LinearLayoutManager(
                                        requireActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                )
                            requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                                .setNestedScrollingEnabled(true)
                            requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                                .setAdapter(customerRelatedProductListAdapter)

                        }
                    } catch (e: Exception) {
                        Log.e("Testaw", e.toString())
                    }
                })
        }

    }

    /**
     * Requests the product, then observes the details LiveData with the activity as owner. The
     * observers therefore live as long as the activity, not this fragment's view. The observer
     * collects image URLs, picks the id used for variations, and chooses how to display the
     * product by type. It also fills the rating widgets and the image pager.
     */
    private fun observeProductDetailsLoadData(productId: String, view: View) {
        viewModelProductDetails._productDetailsLoadData(productId)
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel().observe(requireActivity(),
            fun(it: ProductResonseModel) {

            })
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel().observe(requireActivity(),
            fun(it: ProductResonseModel) {
                try {
                    if (!it.equals(null)) {
                        // An image with a null src is added as the text "null", since it is
                        // concatenated into a string.
                        val imageList = ArrayList<String>()

                        for (i in 0 until it.images!!.size) {
                            imageList.add("" + it.images!![i]!!.src)

                        }

                        try {
                            // parent_id 0 marks a product that is not itself a variation, so its
                            // own id is used to load variations.
                            if (it.parent_id!!.equals(0)) {
                                _productIdForVariation = it.id!!
                            } else {
                                _productIdForVariation = it.parent_id
                            }
                            _productName = it.name.toString()

                            try {
                                _productCount = it.stock_quantity.toString()
                            } catch (E: Exception) {
                            }
                            try {
                                _productType = it.type.toString()
                                avrgRarting = it.average_rating.toString()
                                reviewCount = it.rating_count.toString()

                                //variation
                                val productDetails = NewSharedPreference.getInstance().getString("_productDetailsData")
                                // Attributes and default attributes for the variation list are
                                // taken from the JSON stored under "_productDetailsData", not from
                                // the emitted model. A missing or invalid stored value throws and
                                // skips the type handling below.
                                productResponseModel = Gson().fromJson(productDetails, ProductResonseModel::class.java)


                                // For a variable product, the base product is only displayed here
                                // when it has no default attributes. Otherwise observeProductList
                                // finds the default variation and displays that. The selection
                                // lists are cleared before the adapter is rebuilt, so only picks
                                // made through the new rows remain.
                                if (it.type.toString() == "variable") {
                                    if (productResponseModel!!.default_attributes!!.isEmpty()) {
                                        _displayProductData(it)
                                    }
                                    variationValueArray.clear()
                                    variationHeadingArray.clear()
                                    variationArrayValue.clear()


                                    setVariationAdapter(productResponseModel!!.attributes, productResponseModel!!.default_attributes)
                                    observeProductList(_productIdForVariation.toString())
                                } else if (it.type.toString() == "variable-subscription") {
                                    // An else-if, so a "variable" product, handled above, does not
                                    // also reach the else branch and have the base product shown
                                    // over its variation.

                                    if (productResponseModel!!.default_attributes!!.isEmpty()) {
                                        try {
                                            // This is the only place that reads manage_stock. A
                                            // null value becomes the text "null" through toString,
                                            // so the equals(null) test keeps it as is.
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
                                    // Simple products and every other type are displayed from the
                                    // emitted model straight away, with no variation list.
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

                        try {
                            _productRating = it.average_rating.toString()
                            if (!_productRating!!.equals(0.0)) {
                                val x =
                                    it.average_rating.toString().toFloat()// String to Float
                                val y = it.rating_count.toString().toFloat()
                                // The average is shown from a float: 4.5 becomes "4.5". The count
                                // has ".0" removed, so 12.0 shows as "(12)". Both rating bars get
                                // the same average.
                                requireView().findViewById<TextView>(R.id._textAvrageRating).text = x.toDouble().toString().replace(".00", ".0")
                                requireView().findViewById<RatingBar>(R.id._productRatingStar).rating = x
                                requireView().findViewById<TextView>(R.id._textRatingCoount).text = "(" + y.toString().replace(".0", "") + ")"
                                requireView().findViewById<RatingBar>(R.id.userRating).rating = x
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // An empty image list shows the default image. A single image hides the
                        // dot indicator, and two or more attach the dots to the pager.
                        val pager: ViewPager2 = view.findViewById(R.id._productDetailsPager)
                        val springDotsIndicator: SpringDotsIndicator = view.findViewById(R.id._productDetailsDots)
                        val detailsAdapter = DotIndicatorPager2Adapter(imageList, requireActivity(), "1000")
                        pager.setCurrentItem(4)
                        pager.adapter = detailsAdapter
                        if (imageList.isEmpty()) {
                            requireView().findViewById<ImageView>(R.id.imageDefault).visibility = ImageView.VISIBLE
                        } else {
                            pager.visibility = ImageView.VISIBLE
                            requireView().findViewById<ImageView>(R.id.imageDefault).visibility = ImageView.GONE
                        }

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
     * The activity's static map is handed to the adapter, so picks made in the rows are the same
     * ones onResume reads when choosing a variation. A failure here leaves the variation list as
     * it was.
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

    private fun observeProductList(_productId: String) {
        viewModelProductDetails._productVariationListDetailsLoadData(_productId)
        // Earlier observers of the attributes LiveData on the activity are removed before new ones
        // are added. The observer then finds the variation whose options all equal default options
        // and displays it.
        viewModelProductDetails.get_attributesResponseViewModel().removeObservers(requireActivity())
        viewModelProductDetails.get_attributesResponseViewModel().observe(requireActivity(),
            fun(it: List<ProductResonseModel>) {

            })
        viewModelProductDetails.get_attributesResponseViewModel().observe(requireActivity(),
            fun(it: List<ProductResonseModel>) {
                try {

                    val productDetails = NewSharedPreference.getInstance().getString("_productDetailsData")
                    productResponseModel = Gson().fromJson(productDetails, ProductResonseModel::class.java)
                    // Option texts are normalised so default and variation options can be compared
                    var noVariationSet: String? = null
                    // Every default attribute's option is collected; noVariationSet stays null when
                    // there are no default attributes.
                    val defaultOptions = ArrayList<String?>()
                    // Both default and variation options go through the same normalisation: dots
                    // and hyphens become spaces, brackets are dropped, and the result is
                    // upper-cased. "Dark-Blue (XL)" and "dark.blue XL" both become "DARK BLUE XL"
                    // and so match.
                    for (i in 0 until productResponseModel!!.default_attributes!!.size) {
                        noVariationSet = productResponseModel!!.default_attributes!![i].option.toString().replace(".", " ")
                            .replace("-", " ")
                            .replace("(", "")
                            .replace(")", "")
                            .uppercase()
                        defaultOptions.add(noVariationSet)
                    }

                    // Variations without attributes are skipped. For defaults RED and M, a
                    // variation with options red and M matches and is displayed, while red and L
                    // does not.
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
                                // With no default attributes, this runs once per attribute of
                                // every variation. Each time it renders the base product parsed
                                // from the stored details JSON, so the parent, not a variation,
                                // ends up on screen.
                                if (noVariationSet == null) {
                                    _displayProductData(productResponseModel!!)
                                }
                            }
                            // When more than one variation matches, each is displayed in turn and
                            // the last one's values stay in the fields.
                            if (allOptionsMatch) {
                                _displayProductData(it[i])
                            }
                        }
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
     * Copies one product or variation into the state fields and draws it. The order is reward
     * text, identity and price fields, discount badge, then button and stock rules, then
     * descriptions and prices, and finally _displayValue. Many later rules set the button and
     * stock label again, so the last rule that applies decides what the shopper sees.
     */
    private fun _displayProductData(productResonseModel: ProductResonseModel) {

        try {
            // The decimal count is applied to the shared format before any price is drawn. Text
            // that is not a number gives two decimals.
            priceFormat!!.maximumFractionDigits = priceDecimalDigit!!.toInt()
            priceFormat!!.minimumFractionDigits = priceDecimalDigit!!.toInt()

        } catch (e: Exception) {
            priceFormat!!.maximumFractionDigits = 2
            priceFormat!!.minimumFractionDigits = 2
        }

        // Reward text is built only when the rewards plugin is active; otherwise the reward row
        // and its text are hidden.
        if (!_pointsAndReward) {

            try {
                requireView()!!.findViewById<RelativeLayout>(R.id._relativeReward).setVisibility(View.GONE)
                requireView()!!.findViewById<TextView>(R.id._textRewardPoint).setVisibility(View.GONE)

            } catch (io: Exception) {
            }

        } else {

            try {
                requireView()!!.findViewById<RelativeLayout>(R.id._relativeReward).setVisibility(View.VISIBLE)
                requireView()!!.findViewById<TextView>(R.id._textRewardPoint).setVisibility(View.VISIBLE)
                val meta_data = productResonseModel.getMeta_data()

                // reward points are computed whether or not the product has meta data
                if (_pointsAndReward) {


                    //(amount_spent / second) * first


                    val rewardDl = productResonseModel.getPrice()!!.toString().toFloat() / (second!!.toDouble() / first!!.toDouble())
                    try {
                        var rewardInt = ""
                        if (wcRewardPointRounding.equals("floor")) {
                            rewardInt = Math.floor(rewardDl).toString()
                        } else {
                            rewardInt = Math.ceil(rewardDl).toString()
                        }

                        _productRewards = rewardInt.toString()


                        // The message's {points} and {points_label} placeholders become bold green
                        // HTML. The text is set once raw and then again through Html.fromHtml, so
                        // the styled version is what remains.
                        var replaceReady = wcRewardEarnPointMessage!!.replace("{points}", "<font color=\"#58D16C\"><b>" + rewardInt.toString().replace(".0", "") + "</b> </font>").replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>")
                        requireView()!!.findViewById<TextView>(R.id._textRewardPoint).setText(replaceReady)
                        requireView()!!.findViewById<TextView>(R.id._textRewardPoint).setText(Html.fromHtml(replaceReady))


                    } catch (ui: Exception) {

                    }


                }
            } catch (io: Exception) {
            }


        }

        try {
            // All three ids take the rendered model's id. After a variation is displayed,
            // _productId is the variation's id, and cart duplicate checks compare against it.
            _productId = productResonseModel.getId().toString()
            _productIdForSave = productResonseModel.getId().toString()
            _variationId = productResonseModel.getId().toString()
            _productStatus = productResonseModel.getStatus().toString()
            _productCategory = productResonseModel.getCategories().toString()
            if (productResonseModel!!.getParent_id().toString().isBlank()) {
                _productParentId = ""
            } else {
                _productParentId = productResonseModel.getParent_id().toString()
            }
            _productDefault = productResonseModel.getDefault_attributes().toString()
            _productStock = productResonseModel.getStock_status().toString()

            // The cart price is chosen in order: AMS display price, then sale price, then regular
            // price, with commas removed, so "1,299.00" becomes "1299.00". setPrice later replaces
            // it with the formatted price.
            try {
                if (productResonseModel.getAms_price_to_display().toString().isNotBlank()) {
                    _productPrice = productResonseModel.getAms_price_to_display().toString().replace(",", "")
                } else {
                    if (productResonseModel.getSale_price().toString().isNotBlank()) {
                        _productPrice = productResonseModel.getSale_price().toString().replace(",", "")
                    } else {
                        _productPrice = productResonseModel.getPrice().toString().replace(",", "")

                    }
                }
            } catch (io: Exception) {
                try {
                    _productPrice = productResonseModel.getPrice().toString().replace(",", "")
                } catch (ui: Exception) {
                    _productPrice = productResonseModel.getPrice().toString().replace(",", "")

                }

            }

            _productBackOrder = productResonseModel.getBackorders().toString()
            _productPurchase = productResonseModel.getPurchasable().toString()

            try {
                // A blank external URL is stored as the text "null". _productAddFunction treats
                // exactly that text as "no external link".
                if (productResonseModel.getExternal_url().toString().isBlank()) {
                    _productExternalUrl = "null"
                } else {
                    _productExternalUrl = productResonseModel.getExternal_url().toString()
                }
            } catch (io: Exception) {
                _productExternalUrl = "null"
            }

            try {
                if (productResonseModel.getVirtual().toString().isBlank()) {
                    _virtual = "false"
                } else {
                    _virtual = productResonseModel.getVirtual().toString()
                }
            } catch (io: Exception) {
                _virtual = "false"
            }
            try {
                // A blank sale price, regular price, AMS discount or AMS display price is stored
                // as "0". That zero later lets the discount badge fall back to the bare "%" label.
                if (productResonseModel.getSale_price().toString().isBlank()) {
                    _productSaleprice = "0"
                } else {
                    _productSaleprice = productResonseModel.getSale_price().toString()
                }
            } catch (io: Exception) {
                _productSaleprice = "0"
            }

            try {
                if (productResonseModel.getRegular_price().toString().isBlank()) {
                    _regularPrice = "0"
                } else {
                    _regularPrice = productResonseModel.getRegular_price().toString()
                }
            } catch (io: Exception) {
                _regularPrice = "0"
            }

            try {
                if (productResonseModel.getAms_product_discount_percentage().toString().isBlank()) {
                    _amsDiscountPercentage = "0"
                } else {
                    _amsDiscountPercentage = productResonseModel.getAms_product_discount_percentage().toString()
                }
            } catch (io: Exception) {
                _amsDiscountPercentage = "0"
            }
            try {
                if (productResonseModel.getAms_price_to_display()!!.toString().isBlank()) {
                    _amsPriceDisplay = "0"
                } else {
                    _amsPriceDisplay = productResonseModel.getAms_price_to_display().toString()
                }
            } catch (io: Exception) {
                _amsPriceDisplay = "0"
            }

            try {
                // A null status throws on the !!, so the catch stores "". The on-sale,
                // stock-quantity and sold-individually reads below handle null the same way,
                // ending at their catch defaults.
                if (productResonseModel.getStatus()!!.equals(null)) {
                    _productStatus = ""
                } else {
                    _productStatus = productResonseModel.getStatus().toString()
                }
            } catch (io: Exception) {
                _productStatus = ""
            }

            try {
                if (productResonseModel.getOn_sale()!!.equals(null)) {
                    _productOnsale = "false"
                } else {
                    _productOnsale = productResonseModel.getOn_sale().toString()
                }
            } catch (io: Exception) {
                _productOnsale = "false"
            }


            // The first gallery image is used when it has a source; otherwise the model's single
            // image is used. The second read also runs when the gallery is empty, because the [0]
            // access throws.
            try {
                if (productResonseModel.getImages()!![0].src.isNullOrBlank()) {
                    _productImage = productResonseModel.getImage()!!.src.toString()
                } else {
                    _productImage = productResonseModel.getImages()!![0].src.toString()
                }

            } catch (io: Exception) {
                _productImage = productResonseModel.getImage()!!.src.toString()
            }

            try {
                if (productResonseModel.getStock_quantity()!!.equals(null)) {
                    _productStockQuantity = 10000
                } else {
                    _productStockQuantity = productResonseModel.getStock_quantity().toString().toInt()

                }
            } catch (io: Exception) {
                _productStockQuantity = 10000
            }

            try {
                if (productResonseModel.getSold_individually()!!.equals(null)) {
                    _productSoldIndividualy = "false"
                } else {
                    _productSoldIndividualy = productResonseModel.getSold_individually().toString()
                }
            } catch (io: Exception) {
                _productSoldIndividualy = "false"
            }

            try {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getEnable_discount_badge() == 1) {
                    if (_productOnsale.equals("true")) {
                        requireView()!!.findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
                    } else {
                        requireView()!!.findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
                    }
                }
            } catch (io: Exception) {
                requireView()!!.findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE
            }



            try {
                // Types other than "simple" get a percentage from sale and regular price,
                // truncated to an integer. Regular 80 and sale 60 give 25%, and regular 30 and
                // sale 20 give 33%. A zero price on either side throws on purpose, which leaves
                // only the "%" label.
                if (!_productType.equals("simple")) {
                    requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                    requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                    requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    try {
                        // if computation is fine use your result here
                        if (_productSaleprice!!.toDouble() == 0.0 || _regularPrice.toDouble() == 0.0) throw ArithmeticException()
                        val discountPercent = 100.0 - _productSaleprice!!.toDouble() / _regularPrice.toDouble() * 100.0
                        val finalValueSale = discountPercent.toInt().toString().replace(".0", "")
                        requireView()!!.findViewById<TextView>(R.id.saleLabelnew).text = finalValueSale!!.toString().replace(".0", "") + "%"
                        requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE
                    } catch (io: Exception) {
                        // if computation fails use fallback result
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }

                } else {
                    // Simple products show a computed percentage only when
                    // show_discount_percentage_bool is 1. The computation is the same as above but
                    // without the zero guard, and any exception falls back to the "%" label.
                    if ((NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getShow_discount_percentage_bool()) == 1) {
                        try {
                            if (_amsDiscountPercentage.toString().length != null && !_amsDiscountPercentage.toString().isEmpty()) {
                                // if computation is fine use your result here
                                val discountPercent = 100.0 - _productSaleprice!!.toDouble() / _regularPrice.toDouble() * 100.0
                                val finalValueSale = discountPercent.toInt().toString().replace(".0", "")
                                requireView()!!.findViewById<TextView>(R.id.saleLabelnew).text = finalValueSale!!.toString().replace(".0", "") + "%"
                                requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                                requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE
                            } else {
                                requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                                requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                            }

                        } catch (io: Exception) {
                            requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                            requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                            requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                        }


                    } else {
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView()!!.findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView()!!.findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }

                }
            } catch (io: java.lang.Exception) {

            }


            try {
                // An external product's button shows the model's button text, or "Buy Product"
                // when that text is empty. The button is hidden and disabled when the URL is
                // blank, and otherwise visible and enabled. Both cases style it with the theme's
                // button colours and the slide-up animation.
                if (_productType.equals("external")) {
                    if (_productExternalUrl.isNullOrBlank()) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = GONE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = productResonseModel.getButton_text().toString()
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)
                        if (productResonseModel.getButton_text()!!.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                        }
                        val shape = GradientDrawable()
                        shape.setShape(GradientDrawable.RECTANGLE)
                        shape.setCornerRadius(10f)
                        shape.setColor(Color.parseColor(baseStyle!!.button_color))

                        val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))


                    } else {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = productResonseModel.getButton_text().toString()
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                        val shape = GradientDrawable()
                        shape.setShape(GradientDrawable.RECTANGLE)
                        shape.setCornerRadius(10f)
                        shape.setColor(Color.parseColor(baseStyle!!.button_color));

                        if (productResonseModel.getButton_text()!!.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                        }
                        //animation
                        val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));
                    }
                }
                if (_productStatus.equals("publish")) {
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.product_not_unavailable)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)
                    val shape = GradientDrawable()
                    shape.setShape(GradientDrawable.RECTANGLE)
                    shape.setCornerRadius(10f)
                    shape.setColor(Color.parseColor(baseStyle!!.button_color));
                    val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));
                }

                // For a purchasable product that is in stock, an empty price gives a disabled
                // "unavailable" button, and any other price gives an enabled add-to-cart button. A
                // purchasable product that is out of stock gets a disabled out-of-stock button.
                // Non-purchasable products are left to the rules below.
                if (_productPurchase!!.equals("true")) {
                    if (_productStock.equals("instock")) {
                        if (_productPrice.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.product_not_unavailable)
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)
                            val shape = GradientDrawable()
                            shape.setShape(GradientDrawable.RECTANGLE)
                            shape.setCornerRadius(10f)
                            shape.setColor(Color.parseColor(baseStyle!!.button_color));
                            val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));

                        } else {
                            if (_productPrice?.toFloat() == 0.0f) {
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                                val shape = GradientDrawable()
                                shape.setShape(GradientDrawable.RECTANGLE)
                                shape.setCornerRadius(10f)
                                shape.setColor(Color.parseColor(baseStyle!!.button_color));
                                val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));

                            } else {
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                                val shape = GradientDrawable()
                                shape.setShape(GradientDrawable.RECTANGLE)
                                shape.setCornerRadius(10f)
                                shape.setColor(Color.parseColor(baseStyle!!.button_color));
                                val animation = AnimationUtils.loadAnimation(requireActivity(), app.elrorex.android.R.anim.add_to_cart_slide_up);
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).startAnimation(animation);
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).background = shape;
                                requireView()!!.findViewById<Button>(R.id._addToCartButton).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)));

                            }


                        }

                    } else if (_productStock.equals("outofstock")) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.outOfStock)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)

                    }
                }

                // Backorder rules come next. "notify" enables the button and shows a green
                // back-order label; "yes" enables it and hides the label; "no" restores the
                // add-to-cart text only when an earlier rule left the button enabled.
                if (_productBackOrder.equals("notify")) {

                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.callClr1))
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))

                } else if (_productBackOrder.equals("yes")) {

                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)

                } else if (_productBackOrder.equals("no")) {

                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                    if (requireView()!!.findViewById<Button>(R.id._addToCartButton).isEnabled) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)
                    }

                }
                // With managed stock, the button is enabled again. The label follows
                // show_out_of_stock_bool (1 or missing): back-order text for "notify", no label
                // for "yes", red out-of-stock text, or in-stock text shaped by the stock format.
                if (_productManageStock.equals("true")) {
                    //add to cart button status true
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.add_to_cart)

                    try {
                        if ((NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == 1)
                            || (NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == null)
                        ) {
                            requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                            if (_productBackOrder == "notify") {
                                requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                                requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                            } else if (_productBackOrder == "yes") {
                                requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                            } else {
                                if (_productStock == "outofstock") {
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))

                                } else {
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                    Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                    Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)

                                    if (_wooCommerceStockFormat == "no_amount") {
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                    } else if (_wooCommerceStockFormat == "low_amount") {
                                        // Low-stock example: with a notify amount "2" and a count
                                        // of "2.0", the ".0" is removed, 2 <= 2 holds, and the
                                        // label reads "Only 2 Left". A larger count keeps the
                                        // plain in-stock text. A count or amount that is not an
                                        // integer throws, and the catch keeps the label as it is.
                                        if (_productCount.toString().replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "") + " Left"
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                        }
                                    } else {

                                        if (_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount") {


                                        } else {
                                            // Formats other than "no_amount" and "low_amount" show
                                            // the raw count before the in-stock text, such as "7
                                            // in stock"; a count of "null" shows as that text.
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                        }


                                    }
                                }
                            }
                        }

                    } catch (io: java.lang.Exception) {

                    }
                }

                if (_productManageStock.equals("true")) {
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE


                    try {
                        if ((NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == 1)
                            || (NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == null)
                        ) {
                            requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                            if (_productBackOrder == "notify") {
                                requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                                requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                            } else if (_productBackOrder == "yes") {
                                requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                            } else {
                                if (_productStock == "outofstock") {
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))

                                } else {
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                    Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                    Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)

                                    if (_wooCommerceStockFormat == "no_amount") {
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                    } else if (_wooCommerceStockFormat == "low_amount") {
                                        if (_productCount.toString().replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "") + " Left"
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                        }
                                    } else {

                                        if (_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount") {


                                        } else {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                        }


                                    }
                                }
                            }
                        }

                    } catch (io: java.lang.Exception) {

                    }
                } else {
                    // When stock is not managed, the stock card and label are hidden, leaving only
                    // the button to show availability.
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = GONE
                }

                // Out of stock overrides the earlier rules. The label turns red on a stockred
                // card, the button gets the callClr1 colour and the out-of-stock text, and it is
                // disabled. Otherwise, managed stock shows a plain in-stock label on a green card,
                // replacing any "Only N Left" text set above.
                if (_productStock.equals("outofstock")) {
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.red))
                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setBackgroundColor(resources.getColor(R.color.callClr1))
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.out_of_stock)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)

                } else {

                    if (_productManageStock.equals("true") && !_productStock.equals("outofstock")) {
                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.callClr1))
                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))

                    }

                }

                // External products are settled again after the stock rules, so their button text
                // and state beat the stock wording. Other types run the out-of-stock and in-stock
                // rules once more, ending with a plain green in-stock label when stock is managed.
                if (_productType.equals("external")) {
                    if (_productExternalUrl.isNullOrBlank()) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = GONE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = productResonseModel.getButton_text().toString()
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)
                        if (productResonseModel.getButton_text()!!.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                        }

                    } else {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = VISIBLE
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = productResonseModel.getButton_text().toString()
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(true)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(true)

                        if (productResonseModel.getButton_text()!!.equals("")) {
                            requireView()!!.findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                        }


                    }
                } else {

                    if (_productStock.equals("outofstock")) {
                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.red))
                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setBackgroundColor(resources.getColor(R.color.callClr1))
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).text = getString(R.string.out_of_stock)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setClickable(false)
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).setEnabled(false)

                    } else {

                        if (_productManageStock.equals("true") && !_productStock.equals("outofstock")) {
                            requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                            requireView()!!.findViewById<TextView>(R.id._stockStatus).visibility = VISIBLE

                            try {
                                if ((NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == 1)
                                    || (NewSharedPreference.getInstance().getSelectedNewStore()?.getTheme()?.getApp_settings()?.getProduct_settings()?.getShow_out_of_stock_bool() == null)
                                ) {
                                    requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = VISIBLE
                                    if (_productBackOrder == "notify") {
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                                        requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                    } else if (_productBackOrder == "yes") {
                                        requireView()!!.findViewById<CardView>(R.id._linearStockStatus).visibility = GONE
                                    } else {
                                        if (_productStock == "outofstock") {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))

                                        } else {
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                            Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)

                                            if (_wooCommerceStockFormat == "no_amount") {
                                                requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                                requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                            } else if (_wooCommerceStockFormat == "low_amount") {
                                                if (_productCount.toString().replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()) {
                                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "") + " Left"
                                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                                }
                                            } else {

                                                if (_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount") {


                                                } else {
                                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).text = _productCount + " " + getString(R.string.in_stock)
                                                    requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))

                                                }


                                            }
                                        }
                                    }
                                }

                            } catch (io: java.lang.Exception) {

                            }
                            requireView()!!.findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                            requireView()!!.findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.callClr1))
                            requireView()!!.findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))

                        }

                    }
                }

                try {
                    // This step runs last among the button rules. A login/signup module value of 1
                    // hides the add-to-cart button whatever was decided above; any other value, or
                    // a read failure, makes it visible.
                    if ((NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getDisable_login_signup_module()) == 1) {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = View.GONE
                        Log.e("checkLoginEnable", (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getDisable_login_signup_module()).toString())
                    } else {
                        requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE

                    }
                } catch (io: Exception) {
                    requireView()!!.findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE

                }


                var variationAttributes: MutableList<Attributes> = ArrayList<Attributes>()

                for (attrs in productResonseModel.attributes!!) {
                    if (attrs.variation == true) {
                        variationAttributes.add(attrs)
                    }
                }
                val attributes = variationAttributes
                requireView()!!.findViewById<LinearLayout>(R.id._additionalInfoTable).removeAllViews()
                Log.e("default_attributes", productResonseModel.default_attributes.toString())
                Log.e("attribute", productResonseModel.attributes.toString())

                // fails (and skips the rest) if an attribute has no visibility flag
                for (i in 0 until productResponseModel.attributes!!.size) {
                    productResponseModel.attributes!![i].visible!!.equals(true)
                }

                try {
                    // Null SKU or descriptions become the text "null" through toString. The catch
                    // defaults of "" only apply when reading the model throws.
                    _skuCode = productResonseModel.sku.toString()
                } catch (io: Exception) {
                    _skuCode = ""
                }
                try {
                    _productShortDescription = productResonseModel.short_description.toString()
                } catch (io: Exception) {
                    _productShortDescription = ""
                }
                try {
                    _mainDescription = productResonseModel.description.toString()
                } catch (io: Exception) {
                    _mainDescription = ""
                }
                try {
                    // The shown price uses the same order as _productPrice: AMS display price,
                    // then sale, then regular price. If that throws, the sale price is passed to
                    // setPrice instead.
                    if (productResonseModel.getAms_price_to_display().toString().isNotBlank()) {
                        setPrice(productResonseModel.getAms_price_to_display().toString())
                    } else {
                        if (productResonseModel.getSale_price().toString().isNotBlank()) {
                            setPrice(productResonseModel.getSale_price().toString())
                        } else {
                            setPrice(productResonseModel.getPrice().toString())

                        }
                    }
                } catch (io: Exception) {
                    setPrice(productResonseModel.getSale_price().toString())

                }
                try {
                    // The regular price is shown struck through only while the product is on sale.
                    // The strike flag is OR-ed into the existing paint flags so other flags are
                    // kept.
                    if (productResonseModel.getOn_sale()!! == false || (productResonseModel.getOn_sale()) == null) {
                        requireView()!!.findViewById<TextView>(R.id._textRegularPrice).visibility = GONE
                    } else {
                        requireView()!!.findViewById<TextView>(R.id._textRegularPrice).visibility = VISIBLE
                        requireView()!!.findViewById<TextView>(R.id._textRegularPrice).paintFlags = requireView()!!.findViewById<TextView>(R.id._textRegularPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG

                    }

                    //regular price
                    if (_taxStatus.equals("incl")) {
                        if (productResonseModel.getRegular_price().toString().isNotEmpty()) {
                            // Tax-inclusive display formats the regular price with the currency on
                            // the configured side. With two decimals, a US locale and "$", "19.9"
                            // becomes "$19.90" for left and "19.90 $" for right_space. An unknown
                            // position puts the symbol on the left.
                            if (currencyPostion == "left") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + "" + priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")))

                            } else if (currencyPostion == "right") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")) + "" + Constants.currencySymbol)

                            } else if (currencyPostion == "right_space") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")) + " " + Constants.currencySymbol)

                            } else if (currencyPostion == "left_space") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + " " + priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")))

                            } else {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + "" + priceFormat!!.format(java.lang.Double.valueOf(productResonseModel.getRegular_price().toString() ?: "0")))

                            }
                        }


                    } else if (_taxStatus.equals("excl")) {
                        if (productResonseModel.getRegular_price().toString().isNotBlank()) {


                            var totalExcl: Double? = null

                            // Tax-exclusive display scales the regular price by the ratio of the
                            // AMS display price to the sale price. Regular 100, AMS 90 and sale 75
                            // give 120. A blank sale or AMS price throws here, and the catch
                            // leaves the regular-price text unchanged.
                            totalExcl = (productResonseModel.getRegular_price()!!.toString().toDouble() * productResonseModel.getAms_price_to_display()!!.toString().toDouble() / productResonseModel.getSale_price().toString().toDouble())
                            if (currencyPostion == "left") {
                                // Each branch prints Constants.currencySymbol.
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + "" + priceFormat!!.format(totalExcl))
                            } else if (currencyPostion == "right") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (priceFormat!!.format(totalExcl) + "" + Constants.currencySymbol)
                            } else if (currencyPostion == "right_space") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (priceFormat!!.format(totalExcl) + " " + Constants.currencySymbol)
                            } else if (currencyPostion == "left_space") {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + " " + priceFormat!!.format(totalExcl))
                            } else {
                                requireView()!!.findViewById<TextView>(R.id._textRegularPrice).text = (Constants.currencySymbol + "" + priceFormat!!.format(totalExcl))
                            }
                        }
                    }
                } catch (io: Exception) {
                    io.printStackTrace()
                }

            } catch (io: Exception) {
                io.printStackTrace()
            }

        } catch (io: Exception) {
            io.printStackTrace()
        }

        _displayValue()
    }

    /**
     * Draws the text parts of the current state: the SKU line, the product name decoded from HTML,
     * and the short and long descriptions in their WebViews. It then reloads the cart so
     * arrCartData and the badge match the database.
     */
    private fun _displayValue() {
        try {
            // Only an empty SKU hides the line; any other value, including "null", is shown after
            // "SKU: ".
            if (_skuCode != "") {
                view!!.findViewById<TextView>(R.id._textSkuCode)!!.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id._textSkuCode).text = "SKU: ".plus(_skuCode)
            } else {
                view!!.findViewById<TextView>(R.id._textSkuCode)!!.visibility = View.GONE
            }
        } catch (error: Exception) {
            view!!.findViewById<TextView>(R.id._textSkuCode)!!.visibility = View.GONE
        }

        // HTML entities in the product name are decoded, so "Salt &amp; Pepper" shows as "Salt &
        // Pepper".
        _productName = Html.fromHtml(_productName, Html.FROM_HTML_MODE_LEGACY).toString()
        _productShortDescription = _productShortDescription
        view!!.findViewById<TextView>(R.id._textProductName)!!.text = _productName
        // A blank short description hides its WebView. A non-blank one is rendered through
        // setUpShortDescriptionWebViewData.
        if (!_productShortDescription.isNullOrBlank()) {
            setUpShortDescriptionWebViewData()
        } else {
            view!!.findViewById<WebView>(R.id._webViewShortDescription).visibility = View.GONE
        }
        // With a long description, its divider is shown and the title text is set but left hidden.
        // Without one, both are hidden. setUpMainDescriptionWebViewData is called in both cases.
        if (!_mainDescription.isNullOrBlank()) {
            view!!.findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            view!!.findViewById<TextView>(R.id._textMainDescription)!!.setText(R.string.description)
            setUpMainDescriptionWebViewData()
        } else {
            view!!.findViewById<View>(R.id._viewMainDescription).visibility = View.GONE
            view!!.findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            view!!.findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            setUpMainDescriptionWebViewData()
        }

        getDataFromCart()
    }

    /**
     * Builds a full HTML page around the long description, with embedded CSS that caps media and
     * tables at the screen width. It loads the page into _webViewLongDescription with JavaScript
     * on and the smaller text size. The body's font size comes from Helper.getPixelsForDp for 6.
     */
    private fun setUpMainDescriptionWebViewData() {


        view!!.findViewById<WebView>(R.id._webViewLongDescription)!!.settings.javaScriptEnabled = true
        view!!.findViewById<WebView>(R.id._webViewLongDescription)!!.settings.textSize = WebSettings.TextSize.SMALLER

        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        val screenwidth = displaymetrics.widthPixels
        // Videos are sized to a third of the screen width minus 10 pixels: a 1080-pixel-wide
        // screen gives 350px.
        val videoWidth = screenwidth / 3 - 10
        Log.e("screen width ", videoWidth.toString())

        val dpi_valLogin = Helper.getPixelsForDp(resources, 6)


        // The WebView and divider are only made visible when the text is non-blank. When it is
        // blank they keep the visibility _displayValue gave them.
        if (!_mainDescription.isNullOrBlank()) {
            view!!.findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            view!!.findViewById<WebView>(R.id._webViewLongDescription).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE
        }
        var body: String?

        // Right-to-left page for Arabic, Persian and Hebrew; "href" is replaced so links don't work
        if (first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw"))
        {
            // Besides the href change, the regular expression removes every bracketed shortcode,
            // so "[gallery ids=1] Hello" leaves " Hello" in the page body.
            body = "<html dir=\"rtl\" lang=\"\"><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}a{" +
                    "text-decoration:none !important;" +
                    "color: #192f6b;} " +
                    "video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}" +
                    "td{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "table{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "tbody{" +
                    "max-width: 100% !important; " +
                    "height:auto; " +
                    "}img{" +
                    "max-width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "image{" +
                    "width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "object{" +
                    "max-width:100%;" +
                    "height:auto" +
                    "}" +
                    "iframe{" +
                    "width:100% !important;" +
                    "}" +
                    "object{" +
                    "max-width: 100% !important;" +
                    "height:auto;" +
                    "}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + dpi_valLogin + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head><body>" + _mainDescription!!.replace(Regex("href"), "h").replace(Regex("\\[[^\\]]+\\]"), "") + "</body></html>"

        }
        else{
            body = "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}a{" +
                    "text-decoration:none !important;" +
                    "color: #192f6b;} " +
                    "video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}" +
                    "td{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "table{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "tbody{" +
                    "max-width: 100% !important; " +
                    "height:auto; " +
                    "}img{" +
                    "max-width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "image{" +
                    "width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "object{" +
                    "max-width:100%;" +
                    "height:auto" +
                    "}" +
                    "iframe{" +
                    "width:100% !important;" +
                    "}" +
                    "object{" +
                    "max-width: 100% !important;" +
                    "height:auto;" +
                    "}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + dpi_valLogin + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head><body>" + _mainDescription!!.replace(Regex("href"), "h").replace(Regex("\\[[^\\]]+\\]"), "") + "</body></html>"

        }

        // With a null base URL, the page has no site origin, so relative links and images in the
        // description have no server to resolve against.
        view!!.findViewById<WebView>(R.id._webViewLongDescription)!!.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null)
    }

    /**
     * Builds the short-description page with the same CSS and right-to-left rule as the long
     * description, and loads it into _webViewShortDescription. Here the cleaned text is also
     * trimmed, so space left by removed shortcodes at either end disappears.
     */
    private fun setUpShortDescriptionWebViewData() {

        view!!.findViewById<WebView>(R.id._webViewShortDescription)!!.settings.javaScriptEnabled = true
        view!!.findViewById<WebView>(R.id._webViewShortDescription)!!.settings.textSize = WebSettings.TextSize.SMALLER
        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        val screenwidth = displaymetrics.widthPixels
        val videoWidth = screenwidth / 3 - 10

        Log.e("screen width ", videoWidth.toString())

        val dpi_valLogin = Helper.getPixelsForDp(resources, 6)

        var _productShortDescription_data=_productShortDescription
        // The bracketed pieces are collected and removed from a local copy of the text. The page
        // body itself is built from _productShortDescription with the regular expression below.
        val shortcodes=returnsubstring(_productShortDescription_data!!)
        for (i in shortcodes) {
            _productShortDescription_data = _productShortDescription_data?.replace(i, "")!!
        }
        var body=""

        // Right-to-left page for Arabic, Persian and Hebrew; "href" is replaced so links don't work
        if (first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw"))
        {
            body = "<html dir=\"rtl\" lang=\"\"><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}a{" +
                    "text-decoration:none !important;" +
                    "color: #192f6b;} " +
                    "video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}" +
                    "td{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "table{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "tbody{" +
                    "max-width: 100% !important; " +
                    "height:auto; " +
                    "}img{" +
                    "max-width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "image{" +
                    "width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "object{" +
                    "max-width:100%;" +
                    "height:auto" +
                    "}" +
                    "iframe{" +
                    "width:100% !important;" +
                    "}" +
                    "object{" +
                    "max-width: 100% !important;" +
                    "height:auto;" +
                    "}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + dpi_valLogin + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head><body>" + _productShortDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),""
            ).trim() + "</body></html>"

        }
        else
        {
            body = "<html><head><style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}a{" +
                    "text-decoration:none !important;" +
                    "color: #192f6b;} " +
                    "video{" +
                    "width:" + videoWidth + "px !important;" +
                    "}" +
                    "td{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "table{" +
                    "max-width: 100% !important; " +
                    "height:auto;" +
                    "}" +
                    "tbody{" +
                    "max-width: 100% !important; " +
                    "height:auto; " +
                    "}img{" +
                    "max-width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "image{" +
                    "width:100% !important;" +
                    "height:auto" +
                    "}" +
                    "object{" +
                    "max-width:100%;" +
                    "height:auto" +
                    "}" +
                    "iframe{" +
                    "width:100% !important;" +
                    "}" +
                    "object{" +
                    "max-width: 100% !important;" +
                    "height:auto;" +
                    "}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + dpi_valLogin + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head><body>" + _productShortDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),""
            ).trim() + "</body></html>"

        }
        view!!.findViewById<WebView>(R.id._webViewShortDescription)!!.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null)
    }

    // Collects the "[...]" shortcodes of the text, pairing the n-th "[" with the n-th "]"
    fun returnsubstring(bodydata: String) :ArrayList<String>
    {
        val arrayList_open = ArrayList<Int>()
        val arrayList_close = ArrayList<Int>()
        val arrayList_substring = ArrayList<String>()
        try{
            // Opening and closing positions are recorded in text order, so for "a [b] c [d]" the
            // lists hold positions 2 and 8 and positions 4 and 10.
            for (i in 0 until bodydata.length) {

                if (bodydata[i].toString() == "[") {
                    try {
                        arrayList_open.add(i)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                else if (bodydata[i].toString() == "]") {
                    try {
                        arrayList_close.add(i)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            for (i in 0 until arrayList_open.size)
            {
                // Each substring includes both brackets, so the example gives "[b]" and "[d]".
                // Nested text "[a[b]]" pairs 0 with 4 and 2 with 5, giving "[a[b]" and "[b]]". An
                // unmatched "[" or a "]" before its "[" throws, and the pieces collected so far
                // are returned.
                val sub=bodydata.substring(arrayList_open[i], arrayList_close[i]+1)
                arrayList_substring.add(sub)
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList_substring
    }

    /**
     * Re-reads the settings JSON for decimals, stock format, low-stock amount and currency
     * position, and refreshes the two store flags. It then formats the price with the currency on
     * the configured side into _textPrice and stores the plain number in _productPrice. A price
     * that is not a number leaves the text empty and _productPrice unchanged.
     */
    private fun setPrice(price: String) {
        try {
            settingResponse = ArrayList()
            val data: String? = NewSharedPreference.getInstance()?.getString("responseSettingData")
            val gson = Gson()
            // Any exception here skips every setting read in this block and keeps the previous
            // field values.
            val res: Array<SettingResponse> = gson.fromJson(data, Array<SettingResponse>::class.java)
            val obj: List<SettingResponse> = res.toList()
            // These two flags are left null when the selected store has no product settings.
            _showRelatedProduct = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_related_products_bool
            _showAdditionalInfo = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_additional_information_bool
            settingResponse = obj

            // Number of decimals
            try {
                // Each setting scan keeps the value of the last entry with that id. The
                // stock-format and low-stock values are only read here, so _displayProductData's
                // stock label depends on setPrice having run for an earlier model.
                for (i in 0 until settingResponse.size) {
                    if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                        priceDecimalDigit = settingResponse[i].value.toString()

                    }
                }
            } catch (ex: Exception) {
            }

            // Stock Format
            try {
                for (i in obj.indices) {
                    if (obj[i].id == "woocommerce_stock_format") {
                        _wooCommerceStockFormat = obj[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }

            // Notify for Low Stock
            try {
                for (i in obj.indices) {
                    if (obj[i].id == "woocommerce_notify_low_stock_amount") {
                        _wooCommerceNotiFyStockFormat = obj[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }


            // Currency Position
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (ex: Exception) {

        }


        try {
            // The decimals are applied again after the re-read; text that is not a number gives
            // two decimals.
            priceFormat.minimumFractionDigits = Integer.parseInt(priceDecimalDigit)
            priceFormat.maximumFractionDigits = Integer.parseInt(priceDecimalDigit)
        } catch (ex: Exception) {
            priceFormat.minimumFractionDigits = 2
            priceFormat.maximumFractionDigits = 2
        }
        // The price text and all four position strings are cleared first, so a price that fails to
        // parse leaves the price blank rather than showing the previous product's price.
        requireView().findViewById<TextView>(R.id._textPrice)!!.text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        try {
            val format = priceFormat.format(price.toDouble()).toString()
            // Example with "$", two decimals and a US locale: "1234.5" formats as "1,234.50". Left
            // gives "$1,234.50", right gives "1,234.50$", and the two spaced positions add a space
            // between number and symbol.
            if (currencyPostion == "left") {
                cuurencyPostionLeft = Constants.currencySymbol + format.toString()
            } else if (currencyPostion == "right") {
                cuurencyPostionRight = format.toString() + Constants.currencySymbol
            } else if (currencyPostion == "right_space") {
                cuurencyPostionLeftWithSpace = format.toString() + " " + Constants.currencySymbol
            } else if (currencyPostion == "left_space") {
                cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + format.toString()
            }

            requireView().findViewById<TextView>(R.id._textPrice)!!.text =
                (cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace
                        + cuurencyPostionRightWithSpace)

            // Grouping separators are stripped and the decimal separator becomes a dot so the
            // stored price can be parsed as a number later; with two decimals 1234.5 shows as
            // 1,234.50 and is stored as "1234.50" in a locale that groups with commas.
            val symbols = DecimalFormatSymbols.getInstance()
            _productPrice = (format.toString()).replace(symbols.groupingSeparator.toString(), "")
                .replace(symbols.decimalSeparator, '.')
            Log.e("TestPrice", requireView().findViewById<TextView>(R.id._textPrice)!!.text.toString())
        } catch (ex: Exception) {
            ex?.printStackTrace()
        }
    }
    /**
     * Builds one "Key: value" row of the additional-information table. Keys equal to NETWORK or
     * MERCHANT, ignoring case, are left out. Commas in the value gain a following space after HTML
     * decoding, so "red,blue" appends " red, blue". The row is added only when the additional-info
     * flag is null or 1 and the key is not empty.
     */
    private fun addPropertyForAdditionalInfo(keyStr: String, valueStr: String) {
        val inflater = LayoutInflater.from(requireActivity())
        viewProductRow1 = inflater.inflate(R.layout.additional_info_data, null)

        inflater.inflate(R.layout.underline, null)
        if (keyStr.uppercase(Locale.getDefault()) != "NETWORK" && keyStr.uppercase(Locale.getDefault()) != "MERCHANT") {
            val ssbKey = SpannableString("$keyStr: ")
            ssbKey.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireActivity().applicationContext, R.color.varientDescClr)
                ), 0, ssbKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewProductRow1.findViewById<TextView>(R.id.value).text = ssbKey

            val ssbValue = SpannableString(valueStr)
            ssbValue.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireActivity().applicationContext, R.color.varientDescClr)
                ), 0, ssbValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewProductRow1.findViewById<TextView>(R.id.value).append(
                (Html.fromHtml(" " + ssbValue.toString().replace(",", ", "), Html.FROM_HTML_MODE_LEGACY)).toString()
            )

            requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility =
                View.VISIBLE
            // A flag of 0, or an empty key, hides the table and its section after the table was
            // made visible just above.
            if ((_showAdditionalInfo == null || _showAdditionalInfo == 1)) {
                if (keyStr != "") {
                    requireView().findViewById<TextView>(R.id._textHeadingAdditionalInfo).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textHeadingAdditionalInfo)
                        .setText(R.string.addTxt)
                    requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility =
                        View.VISIBLE

                    requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id._additionalInfoTable)
                        .addView(viewProductRow1)
                } else {
                    requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Both observers are bound to this fragment's view lifecycle, and observers left by an
     * earlier call are removed before new ones are added.
     */
    private fun observeLoadReviewsLoadData(page: String, perPage: String, productId: String) {
        viewModelRelatedProductList._reviewsProductResponseViewModel.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.getDefaultLoadError().removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.getLoading().removeObservers(viewLifecycleOwner)
        // The request is sent after the old observers are removed. LiveData hands its latest value
        // to each newly registered observer, so a result that arrives early is not lost.
        viewModelRelatedProductList._reviewsProductLoadData(page, perPage, productId)
        // The first observer forwards each non-null review list to the review adapter; the second
        // one, below, attaches the RecyclerView.
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(
            viewLifecycleOwner
        ) { response ->
            if (response != null) {
                customerNewProductDetailsReview!!.updateAppList(response)
            }
        }
        viewModelRelatedProductList.getDefaultLoadError()
            .observe(viewLifecycleOwner) { error -> if (error != null) error }
        viewModelRelatedProductList.getLoading()
            .observe(viewLifecycleOwner) { loading -> if (loading != null) loading }

        // A non-empty list attaches the adapter with a vertical layout manager, the second of the
        // two set. An empty list hides both "see all" links. Failures are only logged.
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(
            viewLifecycleOwner
        ) { response ->
            try {
                if (response.isNotEmpty()) {
                    if (requireView().findViewById<RecyclerView>(R.id._productReviews) != null) {
                        requireView().findViewById<RecyclerView>(R.id._productReviews)
                            .layoutManager = LinearLayoutManager(requireActivity())

                        requireView().findViewById<RecyclerView>(R.id._productReviews)
                            .layoutManager =
                            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                        requireView().findViewById<RecyclerView>(R.id._productReviews)
                            .isNestedScrollingEnabled = true

                        requireView().findViewById<RecyclerView>(R.id._productReviews)
                            .adapter = customerNewProductDetailsReview
                    }
                } else {
                    requireView().findViewById<TextView>(R.id._textSeeAllReviews).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility =
                        View.GONE
                }
            } catch (ex: Exception) {
                Log.e("Testaw", ex.toString())
            }
        }
    }


    // Adds the current product to the cart, or opens its external link when it has one.
    private fun _productAddFunction() {
        // Reward points missing or stored as the text "null" are saved to the cart as "0".
        if (_productRewards == null || _productRewards == "null") {
            _productRewards = "0"
        }
        // Any product whose external URL is not the text "null" opens
        // CustomerCustomPageDetailsActivity with that link instead of being added, whatever its
        // type.
        if (!_productExternalUrl!!.equals("null")) {
            val intentEx = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
            val extra = Bundle()
            extra.putString("link", _productExternalUrl.toString())
            intentEx.putExtra("extra", extra)
            startActivity(Intent(intentEx))
        } else {
            // Variable products are first checked for an unchosen option. A pick list still
            // holding the choose-option text shows that text as a toast and adds nothing.
            if (_productType.equals("variable")) {
                var dup = false
                if (variationValueArray!!.contains(resources.getString(R.string.choose_option_))) {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.choose_option_),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Sold-individually products are added only when no cart row has the same
                    // _productId. A match leaves the cart unchanged and shows nothing. Because
                    // _productId is the displayed variation's id, each variation counts
                    // separately.
                    if (_productSoldIndividualy.equals("true")) {

                        var cartVal: CartTableEntity
                        dup = true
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

                            if (dup == true) {
                                // New rows pass 0 as their id and "1" as the quantity, with price,
                                // sale price, AMS price and regular price stripped of commas. The
                                // variation text is the "Heading: Value" list without brackets.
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

                                // In these branches the redirect starts before the row is written.
                                // The cart transaction is only committed here, so the write and
                                // cart reload run before the cart screen appears.
                                _cartRedirectionFunction()

                                DBUtility.addUpdateCartTable(cartVal, requireActivity())
                                getDataFromCart()
                            }
                        } else {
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
                        var cartVal: CartTableEntity
                        try {
                            // A fresh row with quantity 1 is built first. It is written when the
                            // cart is empty or no existing row matches both the product and the
                            // selected variation text.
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
                            dup = true
                            var isProductStockEnabled = false
                            if (arrCartData.size > 0) {
                                for (i in arrCartData.indices) {
                                    try {
                                        val selectedVariation = variationArrayValue.toString().replace("[", "")
                                            .replace("]", "")
                                        // The loop stops once the stock limit is hit. Otherwise each
                                        // row assigns dup again, and dup holds the value set for the
                                        // last row examined. cartVal keeps the incremented copy of
                                        // the row that matched.
                                        dup = if (arrCartData[i].productID.equals(_productId)) {
                                            if (arrCartData[i].productVariation.equals(selectedVariation)) {
                                                val cartQty = arrCartData[i].productQuantity
                                                // A matching row is copied with its own id and its
                                                // quantity plus one. Example: quantity "2" with
                                                // managed stock of 2 gives 3, which is over the
                                                // limit, so nothing is written and no message is
                                                // shown. With stock 5, the row is saved with
                                                // quantity "3".
                                                val productQty: Int = cartQty.toInt() + 1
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

                                                if (_productManageStock
                                                        .equals("true")
                                                ) {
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
                                        if (isProductStockEnabled) break
                                    } catch (e: java.lang.Exception) {
                                        // A row that throws during comparison makes dup false. If
                                        // it is the last row examined, nothing is written for this
                                        // tap.
                                        dup = false
                                    }
                                }

                                // dup true writes either the new row or the bumped copy, then
                                // reloads the cart and redirects. Hitting the stock limit ends
                                // with no write and no message.
                                if (dup == true) {
                                    DBUtility.addUpdateCartTable(cartVal, requireActivity())
                                    getDataFromCart()

                                    _cartRedirectionFunction()
                                } else if (isProductStockEnabled.equals(true)) {

                                }
                            } else {
                                DBUtility.addUpdateCartTable(cartVal, requireActivity())
                                getDataFromCart()

                                _cartRedirectionFunction()
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            } else if (_productType.equals("simple")) {
                var dup: Boolean = false
                // Simple sold-individually products follow the same rule as variable ones. One row
                // per product id is allowed, later taps do nothing, and the row has an empty
                // variation text with prices saved as already stored.
                if (_productSoldIndividualy.equals("true")) {
                    var cartVal: CartTableEntity
                    dup = true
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

                        if (dup == true) {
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
                    } else {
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
                    // Simple products that may be bought in quantity match cart rows by product id
                    // only. Every matching row is examined, since there is no break, and cartVal
                    // ends as the bumped copy of the last match. The stock limit rule and the
                    // write-then-redirect order match the variable branch.
                    var cartVal: CartTableEntity?
                    try {

                        if (_productRewards == null || _productRewards == "null") {
                            _productRewards = "0"
                        }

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
                        dup = true
                        var isProductStockEnabled = false
                        if (arrCartData.size > 0) {
                            for (i in arrCartData.indices) {
                                try {
                                    if (arrCartData[i].productID.equals(_productId)) {

                                        val cartQty = arrCartData[i].productQuantity
                                        val productQty: Int = cartQty.toInt() + 1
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
                                        if (_productManageStock.equals(
                                                "true"
                                            )
                                        ) {
                                            // Over the stock limit, dup turns false and nothing is
                                            // written. A later matching row, with no limit hit,
                                            // can set dup back to true.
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
                                    dup = false
                                }
                            }

                            if (dup == true) {
                                DBUtility.addUpdateCartTable(cartVal!!, requireActivity())
                                getDataFromCart()
                                _cartRedirectionFunction()
                            } else if (isProductStockEnabled.equals(true)) {

                            }


                        } else {
                            DBUtility.addUpdateCartTable(cartVal, requireActivity())
                            getDataFromCart()
                            _cartRedirectionFunction()
                        }


                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }
            } else {
                // Every type other than variable and simple, such as an external product whose URL
                // is "null", is added once with quantity "1". If its id is already in the cart, a
                // tap changes nothing.
                var dup: Boolean = true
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


            }
        }
    }

    /**
     * Reloads every cart row from Room. fromCallable runs the query on the io scheduler, and the
     * Handler, created on the calling thread, moves the list handling back to that thread. Each
     * row is copied into a new CartTableEntity in arrCartData, and the badge shows the count. No
     * error handler is given to subscribe.
     */
    private fun getDataFromCart() {
        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable { db?.roomDao()?.getProducts() }
            .doOnNext { cartTableList ->
                mHandler.post {
                    // arrCartData is cleared before the copy, so it always mirrors the database.
                    // When the database has no rows, the list ends empty and the badge views are
                    // left as they were.
                    arrCartData.clear()

                    if (cartTableList!!.isNotEmpty()) {
                        for (i in cartTableList.indices) {
                            val cartTableEntity = CartTableEntity(
                                cartTableList[i].id,
                                cartTableList[i].productID,
                                cartTableList[i].productVariation,
                                cartTableList[i].productNanme,
                                cartTableList[i].productImage,
                                cartTableList[i].productPrice,
                                cartTableList[i].productSaleprice,
                                cartTableList[i].stockQuantity,
                                cartTableList[i].productManageStock,
                                cartTableList[i].productSoldIndividually,
                                cartTableList[i].productStatus,
                                cartTableList[i].productOnsale,
                                cartTableList[i].productQuantity,
                                cartTableList[i].productCategory,
                                cartTableList[i].productParent_id,
                                cartTableList[i].productRewards,
                                cartTableList[i].amsPriceToDisplay,
                                cartTableList[i].variationId,
                                cartTableList[i].status,
                                cartTableList[i].virtual,
                                cartTableList[i]._productType,
                                cartTableList[i]._amsDiscountPercentage,
                                cartTableList[i].regular_price.toString(),
                                cartTableList[i]._productRating,
                                cartTableList[i]._productDefault
                            )
                            arrCartData.add(cartTableEntity)

                            if (arrCartData.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.cartMarker1).visibility =
                                    View.GONE
                                requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.cartMarker1).visibility =
                                    View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                    View.VISIBLE
                                // The badge is updated inside the loop, once per row, so after the
                                // last row it shows the full row count, for example "3" for three
                                // rows.
                                requireView().findViewById<TextView>(R.id.cartMarker1).text =
                                    arrCartData.size.toString()
                            }
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Runs after a successful add. When the redirect setting is on, it checks the cart's
     * bottom-menu entry and stacks CustomerCartFragment over this fragment, with errors ignored.
     * Otherwise it vibrates for 80 ms and shows a bottom sheet with the added message, a themed
     * view-cart button, a cross and a skip area.
     */
    private fun _cartRedirectionFunction() {
        if (_moveToDialogOrCart!!) {
            try {
                Log.e("isStatusBottom", "true")
                var isBottom = ""

                // Find the bottom menu position of the cart item
                var i = 0
                while (i < NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.getBottom_menu_items()!!
                            .get(i).item_type == "cart"
                    ) {
                        Log.e("isBottom", i.toString())
                        NewSharedPreference.getInstance().putString("FromBottom", "1")

                        isBottom = i.toString()
                    } else {
                        NewSharedPreference.getInstance().putString("from", "post")
                    }
                    i++
                }

                // Positions 0 to 4 map to the home, search, category, cart and account menu ids.
                // The cast throws when the host activity is not NewMainActivity, and the empty
                // catch then skips opening the cart.
                when (isBottom) {
                    "0" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                            true


                    "1" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                            true


                    "2" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                            true


                    "3" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                            true


                    "4" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                            true
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val ft: FragmentTransaction = requireFragmentManager().beginTransaction()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val myFragment: Fragment = CustomerCartFragment()
                val back: Fragment = this
                myFragment.setArguments(bundle)
                val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()
                fragmentManager!!.backStackEntryCount
                // This path uses the back-stack name "notdone", like the click handlers. The
                // view-cart button in the bottom sheet adds its transaction with a null name
                // instead.
                transaction!!.addToBackStack("notdone")
                transaction.add(R.id.homeContainer, myFragment, "Opencartfromproduct")
                // Hides this screen beneath the cart.
                transaction.hide(back)
                transaction.commit()


            } catch (e: Exception) {
            }

        } else {
            val vibe = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibe.vibrate(80)
            // The bottom sheet uses the bottom_dialog layout. Its view-cart button gets a rounded
            // shape in the theme's button colour and button text colour, both passed through
            // Helper.colorcodeverify.
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(R.layout.bottom_dialog)
            val cancelImgBd = dialog.findViewById<ImageView>(R.id.iv_cross)
            val _skipLayout = dialog.findViewById<RelativeLayout>(R.id._relateSkip)
            val _goToCartButton = dialog.findViewById<Button>(R.id.snackGoToCart)
            val _cartTxt = dialog.findViewById<TextView>(R.id.cartMessage)
            _cartTxt!!.setText(R.string.productAdded)
            _goToCartButton!!.setText(R.string.view_cart)

            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            _goToCartButton.background = gradientDrawable
            _goToCartButton.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
           // Dismisses the sheet and then repeats the cart opening: the bottom-menu check, the
           // preference flags, and CustomerCartFragment added over homeContainer with this
           // fragment hidden.
           _goToCartButton.setOnClickListener(View.OnClickListener {
                try {
                    dialog.dismiss()
                    Log.e("isStatusBottom", "true")
                    var isBottom = ""

                    // Find the bottom menu position of the cart item
                    var i = 0
                    while (i < NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.getBottom_menu_items()!!
                                .get(i).item_type == "cart"
                        ) {
                            Log.e("isBottom", i.toString())
                            NewSharedPreference.getInstance().putString("FromBottom", "1")

                            isBottom = i.toString()
                        } else {
                            NewSharedPreference.getInstance().putString("from", "post")
                        }
                        i++
                    }

                    when (isBottom) {
                        "0" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                                true


                        "1" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                                true


                        "2" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                                true


                        "3" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                                true


                        "4" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                                true
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val ft: FragmentTransaction = requireFragmentManager().beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val myFragment: Fragment = CustomerCartFragment()
                    val back: Fragment = this
                    myFragment.setArguments(bundle)
                    val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()
                    fragmentManager!!.backStackEntryCount
                    transaction!!.addToBackStack(null)
                    transaction.add(R.id.homeContainer, myFragment, "Opencartfromproduct")
                    transaction.hide(back)
                    transaction.commit()
                } catch (e: Exception) {
                }


            })

            // The cross only dismisses the sheet and leaves the cart and this screen as they are.
            cancelImgBd!!.setOnClickListener { dialog.dismiss() }

            // The skip area delegates to onSkipClick with this fragment, the dialog
            // and the clicked view.
            _skipLayout!!.setOnClickListener { onSkipClick(this,  dialog,  it)}

            requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
            dialog.show()
        }
    }
    // The new-cart icon takes the tap and does nothing, as on the bottom product details screen.
    private fun onNewCartIconClick(view: View) {
    }

    // A tap on the image pager opens the product's images full screen.
    private fun onProductPagerClick(view: View) {
        try {
            val intent = Intent(requireActivity(), ProductImageDetails::class.java)
            intent.putStringArrayListExtra(
                "imageArray", ArrayList(productResponseModel.images!!.map { it!!.src.toString() })
            )
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    // "Skip" on the added-to-cart sheet closes the sheet and leaves the shopper on the product.
    private fun onSkipClick(owner: CustomerProductDetailsFragment, dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

      private fun getValueFromIntent() {
    }

    /**
     * Builds a RecentTableEntity from the given values and passes it to
     * DBUtility.addUpdateRecentTable. The id, sale price, AMS price, tax status, regular price,
     * main description, backorder, stock quantity and rating count must be non-null, since each is
     * read with !!. The rating count is stored as ratingValue.
     */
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
        val mainDescription = _mainDescription!!.toString()
        val productEntity = RecentTableEntity(
            0,
            productID = _productId!!,
            _onSale = _onSale,
            _productSalePrice = _productSalePrice!!,
            _productPrice = _productPrice,
            _productAmsPrice = _productAmsPrice!!,
            _taxStatus = _taxStatus!!,
            _regularPrice = _regularPrice!!,
            _mainDescription = mainDescription,
            _skuCode = _skuCode,
            _productName = _productName,
            _productShortDescription = _shortDescription,
            _relatedProductId = _relatedProductid,
            _stockStatus = _stockStatus,
            _productImage = _productImage,
            _rating = _rating,
            _productType = _productType,
            _amsDiscountPercent = _amsDiscountPercent,
            backorder = _backorder!!,
            stockQty = _stockQty!!,
            ratingValue = _ratingCount!!
        )
        Log.e("TesterRating", _ratingCount.toString())
        DBUtility.addUpdateRecentTable(
            recentTableEntity = productEntity,
            activity = requireActivity()
        )
    }
    /**
     * On every resume, a non-empty _VariationValue in CustomerProductDetailsActivity triggers a
     * rebuild. The product JSON is re-read, the selection lists are cleared, the variation rows
     * are rebuilt for a "variable" product, and the variation matching the current picks is
     * displayed. The cart is reloaded in every case, so the badge stays in step after returning
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        try {
            if(CustomerProductDetailsActivity._VariationValue != ""){
                val productDetails: String? = NewSharedPreference.getInstance().getString("_productDetailsData")
                productResponseModel = Gson().fromJson(productDetails, ProductResonseModel::class.java)
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
                    if("${productResponseModel.type}" == "variable")
                    {
                        setVariationAdapter(productResponseModel.attributes,productResponseModel.default_attributes)
                    }
                }catch (e:Exception){

                }

                Log.e("variationArrayValue",variationArrayValue.toString())

                Log.e("map",CustomerProductDetailsActivity._VariationValue)


                // The variations are read from the "_productAttributeData" JSON. If it is missing
                // or cannot be parsed, the exception skips the matching and the cart reload.
                val _productData = NewSharedPreference.getInstance()
                    .getString("_productAttributeData")
                val products: Array<ProductResonseModel> =
                    Gson().fromJson(_productData, Array<ProductResonseModel>::class.java)
                val productList = products.toList()

                // The variation shown is the one whose every attribute holds the value chosen for it:
                // the pick in its row (the activity's map, by the attribute's position), else the default.
                for (i in productList.indices) {
                    // Example: with attributes Color and Size, a map holding "Red" at position 0
                    // and a default Size of "M", a variation with "red" and "m" matches, because
                    // the comparison ignores case. A name missing from the product's attributes
                    // gives position -1, which the map lacks, so the default is used.
                    if (productList[i].attributes!!.all { a -> a.option.equals(CustomerProductDetailsActivity.getMap()[productResponseModel.attributes.indexOfFirst { it.name == a.name }]
                            ?: productResponseModel.default_attributes!!.firstOrNull { it.name == a.name }?.option, ignoreCase = true) }) {
                        _displayProductData(productList[i])
                    } else {
                        Log.e("Change", "Not Change Anything")
                    }
                }

            }

            getDataFromCart()

        } catch (e: Exception) {
        }
    }

    /**
     * Collects the options to offer for the tapped attribute position and opens VariationListNew
     * with them, plus the position, default value and heading. Options come from that position in
     * every stored variation, without duplicates. Variations [Red,S], [Red,M] and [Blue,S] at
     * position 0 give [Red, Blue].
     */
    override fun valueAddVariation(
        heading: String,
        variationPosition: Int,
        option: ArrayList<String>,
        _defaultValue: String
    ) {
        try {
            var list: ArrayList<String>? = arrayListOf<String>()
            try {

                val _productData = NewSharedPreference.getInstance()
                    .getString("_productAttributeData")
                val products: Array<ProductResonseModel> =
                    Gson().fromJson(_productData, Array<ProductResonseModel>::class.java)
                val productList = products.toList()

                // A variation with an empty attribute list makes the list the caller's option
                // list, and later variations add into it. A variation with fewer attributes than
                // the position throws, and the catch also falls back to the caller's options.
                for (i in productList.indices) {
                    if (productList[i].attributes!!.isEmpty()) {
                        list = option
                    } else {
                        for (j in productList[i].attributes!!.indices) {
                            if (productList[i].attributes!!.isEmpty()) {
                                list = option
                            } else {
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
                list = option
            }


            Log.e("option", option.toString())
            // The option list goes as a Serializable extra named "option". The position is sent as
            // text, as are the default value and heading.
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
                        putExtra("_heading", heading.toString())
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Records one pick by appending to the three selection lists; nothing is replaced, so the
     * lists only grow until they are cleared in the details observer or onResume. The display
     * string puts the heading first and upper-cases the value's first letter: heading "color" and
     * value "red" give "color: Red".
     */
    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second",value.toString())
        Log.e("second1",position.toString())
        Log.e("second2",variationHeading.toString())
        try {
            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            var i = "$variationHeading" + ": " + value.capitalize()
                    variationArrayValue.add("$i")
            Log.e("variationMapList",variationValueArray.toString())
        } catch (e: Exception) {
            Log.e("second3","faile")
        }
    }

    /**
     * These fields belong to the companion object, so every instance of this fragment in the
     * process shares them. The selection logic above uses CustomerProductDetailsActivity's map and
     * _VariationValue, not these.
     */
    companion object {
        var map: HashMap<Int, String> = HashMap()
        var mapVariation: HashMap<Int, String> = HashMap()
        var defaultArray = arrayListOf<String>()
        var _VariationValue: String = ""

        var stockQuantity: String? = null

        /**
         * Every read of instance builds a new fragment, just like newInstance, so two reads never
         * return the same object.
         */
        val instance: CustomerProductDetailsFragment
            get() = CustomerProductDetailsFragment()

        fun newInstance(): Fragment = CustomerProductDetailsFragment()
}
}

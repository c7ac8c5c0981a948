/*
 * Shows one store product in the main activity's homeContainer, takes variation picks and a
 * quantity, and writes the choice into the Room cart table. clickNormalProduct creates an instance
 * with the product's fields as string arguments. onCreateView reads those arguments and the stored
 * settings, then has CustomerProductDetailsViewModel load the full product and, for variable
 * types, its variations. Each result is painted by _displayProductData, which also sets the fields
 * that _productAddFunction copies into a CartTableEntity. The companion holds state that every
 * instance shares: cart rows, badge views, variation picks and the fragment manager, which
 * onCreateView must store before clickNormalProduct runs.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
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
import app.elrorex.android.RoomDatabase.RecentTableEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.NumberFormat
import java.util.Locale
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.util.ArrayList
import java.util.HashMap
import android.app.Activity
import android.os.Vibrator
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import android.view.animation.AnimationUtils
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.RoomDatabase.DBUtility
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import com.google.gson.Gson
import android.os.Handler
import app.elrorex.android.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import android.graphics.Paint
import android.text.Html
import android.util.DisplayMetrics
import android.webkit.WebSettings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.elrorex.android.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.text.DecimalFormat
import kotlin.math.ceil
import android.text.TextUtils
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.elrorex.android.Utils.Helper.colorcodeverify
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.elrorex.android.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import app.elrorex.android.Mvvm.model.response.ProductResponse.Attributes
import app.elrorex.android.Mvvm.model.response.ProductResponse.default_attributes
import app.elrorex.android.Mvvm.views.activity.ProductActivity.VariationListFromBottom
import io.reactivex.functions.Consumer
import java.io.Serializable

/**
 * Serves as both OpenVariationItem and VariationCondition. setVariationAdapter hands this instance
 * to CustomerVariationListAdapter through addVariationItem and variationCondition, so a tap on an
 * attribute row arrives in valueAddVariation here and a recorded pick arrives in selectVariation.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var imageCartIcon: ImageView? = null
    private var imageCartIcon1: ImageView? = null
    private var newBackArrow: RelativeLayout? = null
    private var newcartIcon: RelativeLayout? = null

    /**
     * Theme styling of the selected store, set by _setUiColor. The button colouring repeated in
     * _displayProductData and in the bottom sheet of _cartRedirectionFunction reads it with !!, so
     * while it is still null those blocks end in their catch and the button keeps its layout
     * styling.
     */
    private var baseStyle: BaseStyle? = null

    /**
     * Store settings as id and value pairs parsed from the "responseSettingData" preference.
     * _checkCondition and setPrice both reassign it, and every lookup scans the whole list and
     * keeps the last entry with a matching id. Because it is lateinit, reading it before either
     * method has assigned it throws.
     */
    lateinit var settingResponse: List<SettingResponse>

    var addVariationItem: OpenVariationItem? = null

    var variationCondition: VariationCondition? = null

    private var _linearMinus: LinearLayout?=null
    private var _linearPlus: LinearLayout?=null
    private var _quantitySquare: LinearLayout?=null

    private var relateCart: RelativeLayout? = null
    private var relateClick: RelativeLayout? = null

    private var image_minus: ImageView? = null
    private var image_plus: ImageView? = null


    private var _editQty: EditText?=null

    /**
     * The parent product parsed from the "_productDetailsData" preference. This class only clears
     * that key, in onCreateView, and parses it once the details or the variation list arrive. Its
     * attributes feed the variation adapter and the additional-information table even while a
     * variation is the product on screen.
     */
    lateinit var productResponseModel: ProductResonseModel

    private var _floatingMyApps: FloatingActionButton? = null

    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel

    /**
     * Holds the row most recently inflated by addPropertyForAdditionalInfo; each new row replaces
     * the previous reference.
     */
    internal lateinit var viewProductRow1: View

    //arka arrow
    private var _imageBack1: ImageView? = null
    private var _relativeBackDetails: RelativeLayout? = null

    private var _relativeToolbar: RelativeLayout? = null
    private var _imageBack: ImageView? = null

    private lateinit var mWebviewVariationDescription: WebView
    private lateinit var mTvVariationDescription: TextView
    private lateinit var mViewVariationDescription: View
    /**
     * Description of the variation currently matched, set by onResume and by the variation-list
     * observer. _displayValue renders the variation description block only when this is non-blank,
     * and onResume resets it to "" when no pick is pending.
     */
    private var mVariationDescription: String? = null

    private var _textReviews: TextView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null
    private var _relativeReviewsMain: RelativeLayout? = null
    private var _viewReviewsroduct: View? = null

    private var _nestedScrollView: NestedScrollView? = null
    private var _toolbarwebview: WebView? = null
    private var _relativeFragment: RelativeLayout? = null

    /**
     * Parts of the reward ratio, split on ":" in _checkCondition: "1:10" gives first "1" and
     * second "10". Reward points are later computed as price / (second / first).
     */
    var first: String? = null
    var second: String? = null
    /**
     * Language and region parts of the stored language code. Only first_ is read: "ar", "fa" or
     * "iw" switches the SKU text, the descriptions and the additional-info rows to right-to-left
     * layout.
     */
    private var first_: String? = null
    private var second_: String? = null

    /**
     * Starts as the "_productId" argument and is replaced by the id of whatever
     * _displayProductData paints, so after a variation is shown it holds that variation's id. The
     * cart duplicate checks compare against this field, while _productIdForReview and
     * _defaultProductId keep the argument id.
     */
    var _productId: String? = null
    var _productIdForReview: String? = null
    var _productCount: String? = null
    var _skuCode: String? = null
    var avrgRarting: String? = null
    var reviewCount: String? = null
    var averageRating: String? = null
    var _productReviewsOnOff: String? = null
    var productReviewsOnOff: String? = null

    private var userRating: RatingBar? = null
    private var _productDefault: String? = null
    private var _productIdForSave: String? = null

    var _mainDescription: String? = null
    var _productShortDescription: String? = null
    /**
     * One-shot flag for the review request. _checkCondition changes it from "1" to "2" the first
     * time it asks for reviews, so the request is made once per instance even though
     * _checkCondition runs again on every add-to-cart tap.
     */
    var _productReviewsOnOffApi: String? = "1"


    /**
     * Last sold_individually text from _displayProductData. _productAddFunction copies it into
     * _productSoldIndividualy only when it is "true".
     */
    var main_solidIn: String? = ""


    /**
     * Set to "1" on API 29 and below, where the description web views use the _9sdp font size
     * instead of _7sdp.
     */
    var versionStatus: String = "0"

    /**
     * Image URLs for the product pager, taken from the loaded product's images. It must be
     * initialised in onCreateView before the first details result arrives, because that result
     * clears and refills it.
     */
    lateinit var docPaths: ArrayList<String>

    /**
     * Regular price as text: the argument with commas removed, then replaced by the loaded
     * regular_price. _productAddFunction turns "" into "0" and removes commas again before storing
     * it, so "1,200" is stored as "1200".
     */
    var _regularPrice: String = ""
    private var _productVariation: String? = null
    /**
     * Id of the product or variation painted last; the cart row stores it as its variation id.
     */
    private var _variationId: String? = null
    private var _virtual: String? = null
    private var _productBackOrder: String? = null
    private var _productRewards: String? = null
    private var _productSaleprice: String? = null

    private var _productPrice: String? = null

    var _productName: String? = null

    private var _productOnsale: String? = null
    private var _productPurchase: String? = null
    private var _productCategory: String? = null
    private var _productImage: String? = null
    var _defaultProductId: String? = null
    var _relatedProductId: String? = null
    private var _productQuantity: String? = null
    /**
     * Becomes true when the store's active plugin list contains the points-and-rewards plugin
     * name, and _displayProductData then shows the reward row. The loop in _checkCondition never
     * sets it back to false; only a failure while reading the plugin list does.
     */
    var _pointsAndReward = false


    private var _webViewLongDescription: WebView? = null
    private var _textMainDescription: TextView? = null
    private var _productRecentlyView: RecyclerView? = null
    private var _productReviews: RecyclerView? = null
    private var _viewMainDescription: View? = null
    private var _relativeLayoutadditionInfo: RelativeLayout? = null
    private var _additionalInfoTable: LinearLayout? = null
    private var _relativeRatingSection: RelativeLayout? = null
    private var _textAvrageRating: TextView? = null
    private var _textRatingCoount: TextView? = null
    private var _productRatingStar: RatingBar? = null
    private var _relativeStar: RelativeLayout? = null
    var _textRelatedProduct: TextView? = null
    var _viewRelatedProduct: View? = null
    var _lineraRelativeProduct: LinearLayout? = null
    private var ll_writeReview: LinearLayout? = null
    private var _textSeeAllReviews: TextView? = null

    private var iv_allreviews: ImageView? = null
    private var iv_seeAllReviewsDetails: ImageView? = null
    private var _webviewAddToCartButton: WebView? = null
    private var _addToCartButton: Button? = null
    private var lan: String? = null
    private var _relativeRatingSectionheader: RelativeLayout? = null
    var _productAmsPrice: String? = null
    var _productSalePricePrivew: String? = null
    var _productPricePrivew: String? = null
    /**
     * Stock display settings read by setPrice: the format ("no_amount", "low_amount" or another
     * value) and the low-stock threshold, which is compared with the stock count to produce "Only
     * N Left".
     */
    var _wooCommerceNotiFyStockFormat: String = ""
    var _wooCommerceStockFormat: String = ""
    /**
     * Decimal places as text from the settings. It is parsed each time priceFormat is configured,
     * and any non-numeric value falls back to 2 places.
     */
    var priceDecimalDigit: String = "0"
    /**
     * Currency placement: "left", "right", "right_space" or "left_space". The regular-price code
     * treats any other value like "left", while setPrice fills none of its four strings for it.
     */
    var currencyPostion: String = "left"
    /**
     * setPrice clears all four strings, fills at most one of them according to currencyPostion,
     * and joins them, so the joined text is just the one formatted price. With position
     * "right_space", a symbol S and 2 decimals, "12.5" ends up in cuurencyPostionLeftWithSpace as
     * "12.50 S".
     */
    var cuurencyPostionLeft: String = ""
    var cuurencyPostionRight: String = ""
    var cuurencyPostionLeftWithSpace: String = ""
    var cuurencyPostionRightWithSpace: String = ""
    /**
     * Shared formatter with English grouping: with 2 fraction digits, 1234.5 formats as
     * "1,234.50". setPrice and _displayProductData reset its digit counts before use, so the main
     * price and the struck regular price both follow priceDecimalDigit.
     */
    private val priceFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    var _showRelatedProduct: Int? = null
    var _showAdditionalInfo: Int? = null
    private var _productParentId: String? = null
    private var _productRating: String? = null

    var redeemPointsRedemption: String? = null
    var maxPointsDiscount: String? = null
    var minPointsDiscount: String? = null
    var productMaxDiscount: String? = null
    var wcRewardPointRounding: String? = null
    var wcRewardEarnPointMessage: String? = null
    var rewardRatio: String? = null
    private var _amsPriceDisplay: String? = null
    private var _amsDiscountPercentage: String? = null

    /**
     * Id used to request the variation list: the product's own id when parent_id is 0, otherwise
     * parent_id. Product 42 with parent 0 gives 42, and variation 57 with parent 42 also gives 42,
     * so both load the same list.
     */
    var _productIdForVariation: Int? = 0
    /**
     * Picks recorded by selectVariation, cleared before each new variation adapter is built.
     * Before a variable product is added, variationValueArray is checked for the choose-option
     * text. Entries of variationArrayValue such as "Color: Red" become the cart row's variation
     * text.
     */
    var variationValueArray: ArrayList<String> = ArrayList()
    var variationHeadingArray: ArrayList<String> = ArrayList()
    private var variationArrayValue: ArrayList<String> = ArrayList()
    /**
     * True when the store's add-to-cart redirect setting is "yes". Adding a product then opens the
     * cart screen at once instead of showing the bottom sheet.
     */
    private var _moveToDialogOrCart: Boolean? = false
    private var _currentQty: Int = 0
    /**
     * Stock quantity of the painted product. _displayProductData uses 10000 when the value is
     * missing or is not an integer, so any quantity below 10000 passes the stock checks.
     */
    var _productStockQuantity: Int? = null
    var _productManageStock: String? = null
    private var showOutOfStockCOndition: Int? = 0
    private var _productStock: String? = null
    var _productType: String? = null
    var _productSoldIndividualy: String? = null
    var _productExternalUrl: String? = null
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    var _ratingDisplay: String? = null
    /**
     * Rating count from the arguments. Cart rows store it after the average rating as
     * "rating,count", and it is also passed to the recent-products table.
     */
    private var _ratingCount: String? = ""

    private var relativeCartProductDeils: RelativeLayout? = null

    private var _productStatus: String? = null
    var _taxStatus: String? = null

    /**
     * The back callback is registered with this fragment as lifecycle owner, so it is active only
     * while the fragment is started and is removed when the fragment is destroyed. While it is
     * active, it consumes the back press instead of letting the activity handle it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On back: pop this screen and queue removal of the related fragments
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // popBackStack only enqueues the pop. The removals below go into a separate
                    // transaction that is committed afterwards, and the small catch blocks skip
                    // missing tags one by one.
                    val fm = parentFragmentManager
                    fm.popBackStack()
                    val transaction = fm.beginTransaction()

                    // In this class "isBottom" is set to "1" by clickNormalProduct and the cart
                    // paths, and to "0" by onBackClick and popProductFragments. Its value selects
                    // which tagged companion screens are removed together with this one.
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        val homeProduct = fm.findFragmentByTag("homepro")
                        val webview = fm.findFragmentByTag("webview")

                        try {
                            transaction.remove(homeProduct!!)
                        } catch (e: Exception) {
                        }

                        // This removal is not wrapped. If no "webview" fragment exists, the
                        // exception goes to the outer catch, which discards it silently. It is the
                        // last removal in this branch, so only the commit below is skipped.
                        transaction.remove(webview!!)
                    }
                    else {

                        val openProduct = fm.findFragmentByTag("OpenProduct")
                        val openProduct1 = fm.findFragmentByTag("OpenProduct1")
                        val webview = fm.findFragmentByTag("webview")

                        try {
                            transaction.remove(openProduct!!)
                        } catch (e: Exception) {
                        }

                        try {
                            transaction.remove(webview!!)
                        } catch (e: Exception) {
                        }

                        transaction.remove(openProduct1!!)
                    }
                    transaction.commit()
                } catch (e: Exception) {
                }
            }
        })
    }
    /**
     * Builds the screen in a fixed order: static manager and context, view binding, listeners,
     * view models, arguments, settings, then the details request. getValueFromIntent must run
     * before the request because it sets _productId. The view models must exist before
     * _checkCondition, which may request reviews and related products.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.activity_customer_product_details, container, false)

        try {
            setFragment(requireFragmentManager())
            // The fragment manager and the application context are stored statically before
            // anything else runs (the application's, so the static keeps no destroyed activity).
            // The back handler and the cart badge read `manager` and `context`. If
            // requireFragmentManager or requireActivity throws here, the try swallows it, `map` is
            // not cleared, and the lateinit fields may stay uninitialised.
            BottomProductDetailsFragment.context = requireActivity().applicationContext
            setContext(requireActivity().applicationContext)
            // Clears the shared per-attribute picks left by an earlier product screen, so the
            // variation match in onResume starts from this product's defaults.
            map.clear()
        }catch (e:Exception){}

        _relativeToolbar = root.findViewById(R.id._relativeToolbar)
        _relativeFragment = root.findViewById(R.id._relativeFragment)
        // The toolbar starts collapsed at _30sdp, the same height onScrollChange applies when the
        // page is scrolled back to the top.
        _relativeToolbar!!.layoutParams.height =
            requireActivity().resources.getDimensionPixelOffset(R.dimen._30sdp)
        _toolbarwebview = root.findViewById(R.id._toolbarwebview)
        // The badge views are companion fields, so each new product screen repoints them at its
        // own views; onHiddenChanged and the cart refresh then update whichever screen bound them
        // last.
        cartMarker = root.findViewById(R.id.cartMarker)
        cartMarker1 = root.findViewById(R.id.cartMarker1)
        relateCart = root.findViewById(R.id.relateCart)
        _linearMinus = root.findViewById(R.id._linearMinus)
        _linearPlus = root.findViewById(R.id._linearPlus)
        _editQty = root.findViewById(R.id._editQty)

        _linearPlus!!.setOnClickListener {
            // The quantity field must hold a plain integer. Blank or non-numeric text counts as 0,
            // so the tap makes it 1. The value stays within
            // 1..Constants.MAX_QTY_ALLOWED, because plus stops at the maximum and minus stops at
            // 1.
            val qtyVat = _editQty!!.text.toString().trim().toIntOrNull() ?: 0

            // At 1 the field is about to become 2, so the minus icon turns black to show that the
            // quantity can go down again.
            if (qtyVat == 1) {
                image_minus!!.drawable.setTint(Color.parseColor("#000000"))
            }
            // Stops at Constants.MAX_QTY_ALLOWED; a tap at the maximum changes nothing.
            if (qtyVat < Constants.MAX_QTY_ALLOWED) {
                _editQty!!.setText((qtyVat + 1).toString())
            }
        }

        _linearMinus!!.setOnClickListener {
            // Text that is not a number makes the tap do nothing at all, not even recolouring.
            val qtyVat = _editQty!!.text.toString().trim().toIntOrNull() ?: return@setOnClickListener

            // Going from 2 to 1 greys the minus icon, since 1 is the floor; any decrease darkens
            // plus again because the field is now below the maximum.
            if (qtyVat == 2) {
                image_plus!!.drawable.setTint(Color.parseColor("#000000"))
                image_minus!!.drawable.setTint(Color.parseColor("#E3E3E3"))
            } else {
                image_plus!!.drawable.setTint(Color.parseColor("#000000"))
            }
            // Never goes below 1; at 1 only the tints above are applied.
            if (qtyVat > 1) {
                _editQty!!.setText((qtyVat - 1).toString())
            }
        }

        //BADGE CONDITION

        try {
            // Cart icon visibility requires enable_cart_badge 1. After that, service 5 shows the
            // icon. Otherwise an enabled login module (0) hides it only for service 2. Otherwise a
            // disabled web-view interface (0) changes it only for service 5, and any other case
            // hides it. _setUiColor applies its own version of this decision.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                    .app_settings!!.product_settings!!.enable_cart_badge == 1
            ) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5) {
                        relateCart!!.visibility = View.VISIBLE
                        newcartIcon!!.visibility = View.VISIBLE
                    } else {
                        relateCart!!.visibility = View.GONE
                        newcartIcon!!.visibility = View.GONE
                    }
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                        .app_settings!!.general_settings!!.disable_login_signup_module == 0
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                        newcartIcon!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                        newcartIcon!!.visibility = View.VISIBLE
                    }
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                        .app_settings!!.product_settings!!.enable_web_view_interface_bool == 0
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5) {
                            relateCart!!.visibility = View.VISIBLE
                            newcartIcon!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                            newcartIcon!!.visibility = View.GONE
                        }
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                    newcartIcon!!.visibility = View.GONE
                }
            } else {
                relateCart!!.visibility = View.GONE
                newcartIcon!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        // With nested scrolling off, the outer scroll view does not pass its scroll deltas up to a
        // scrolling parent.
        _nestedScrollView = root.findViewById(R.id._nestedScrollView)

        _nestedScrollView!!.isNestedScrollingEnabled = false
        _relativeCart = root.findViewById(R.id._relativeCart)

        _additionalInfoTable = root.findViewById(R.id._additionalInfoTable)
        _relativeLayoutadditionInfo =
            root.findViewById(R.id._relativeLayoutadditionInfo)

        _relativeBackDetails = root.findViewById(R.id._relativeBackDetails)

        relateClick = root.findViewById(com.obvomex.baselibrary.R.id.relateClick)

        _textSeeAllReviews = root.findViewById(R.id._textSeeAllReviews)
        _textSeeAllReviewsForDetails =
            root.findViewById(R.id._textSeeAllReviewsForDetails)

        ll_writeReview = root.findViewById(R.id.ll_writeReview)


        _webViewLongDescription = root.findViewById(R.id._webViewLongDescription)

        iv_seeAllReviewsDetails = root.findViewById(R.id.iv_seeAllReviewsDetails)
        iv_allreviews = root.findViewById(R.id.iv_allreviews)

        _productReviews = root.findViewById<RecyclerView>(R.id._productReviews)

        _viewMainDescription =root.findViewById<View>(R.id._viewMainDescription)
        _textMainDescription = root.findViewById(R.id._textMainDescription)
        _textReviews = root.findViewById(R.id._textReviews)
        _relativeRatingSection =root.findViewById(R.id._relativeRatingSection)
        _relativeRatingSectionheader =root.findViewById(R.id._relativeRatingSectionheader)
        _relativeReviewsMain = root.findViewById(R.id._relativeReviewsMain)
        _viewReviewsroduct =root.findViewById<View>(R.id._viewReviewsroduct)
        _productRatingStar =
            root.findViewById<RatingBar>(R.id._productRatingStar)
        _textRatingCoount = root.findViewById<TextView>(R.id._textRatingCoount)
        _relativeStar = root.findViewById(R.id._relativeStar)
        _textAvrageRating =root.findViewById(R.id._textAvrageRating)
        userRating =root.findViewById(R.id.userRating)
        _addToCartButton = root.findViewById(R.id._addToCartButton)
        _quantitySquare = root.findViewById(R.id._quantitySquare)
        image_plus = root.findViewById(R.id.image_plus)
        image_minus = root.findViewById(R.id.image_minus)
        mViewVariationDescription =
            root.findViewById<View>(R.id._viewVariationDescription)
        mTvVariationDescription =
            root.findViewById(R.id._textVariationDescription)
        mWebviewVariationDescription =
            root.findViewById(R.id._webViewVariationDescription)

        try {
            // Plus starts black and minus light grey, the same pair the minus handler sets when
            // the quantity reaches 1.
            image_plus!!.drawable.setTint(android.graphics.Color.parseColor(Helper.colorcodeverify("#000000"))) // black
            image_minus!!.drawable.setTint(android.graphics.Color.parseColor(Helper.colorcodeverify("#E3E3E3")))
        }catch (e:Exception){}

        _webviewAddToCartButton = root.findViewById(R.id._webviewAddToCartButton)
        _imageBack = root.findViewById(R.id._imageBack)
        _imageBack1 = root.findViewById(R.id._imageBack1)
        imageCartIcon1 = root.findViewById(R.id.imageCartIcon1)
        imageCartIcon = root.findViewById(R.id.imageCartIcon)
        relativeCartProductDeils =
            root.findViewById(R.id.relativeCartProductDeils)
        _lineraRelativeProduct = root.findViewById(R.id._lineraRelativeProduct)
        _viewRelatedProduct = root.findViewById<View>(R.id._viewRelatedProduct)
        _productRecentlyView =root.findViewById(R.id._productRecentlyView)

        newBackArrow = root.findViewById(R.id.newBackArrow)
        newcartIcon = root.findViewById(R.id.newcartIcon)
        _textRelatedProduct = root.findViewById(R.id._textRelatedProduct)

        try {
            // Build.VERSION_CODES.Q is API 29, so versionStatus is "1" up to and including that
            // level.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                versionStatus="1"
            }else{
                Log.e("IsVersion","2")
            }
        }catch (e:java.lang.Exception){
            versionStatus="0"
        }

        //Monitization view
        try {
            // Only the first entry of product_detail_page_ads is used, and only when
            // product_detail_page_toggle is 1. Position "top" puts a banner AdView into adViewTop
            // and "bottom" into adViewBottom, matched case-sensitively. Any other position adds no
            // ad, and a missing ad list throws into the empty catch.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_toggle != null && NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_toggle == 1) {

                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_ads!![0].ad_position.equals(
                            "top", false
                        )
                    ) {
                        val mAdView2 = AdView(requireActivity())
                        mAdView2.setAdSize(AdSize.BANNER)
                        mAdView2.setAdUnitId(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_ads!![0].ad_unit_id!!)
                        root.findViewById<RelativeLayout>(R.id.adViewTop).addView(mAdView2)
                        val adRequest2 = AdRequest.Builder().build()
                        mAdView2.loadAd(adRequest2)

                    } else if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_ads!![0].ad_position.equals(
                            "bottom", false
                        )
                    ) {
                        val mAdView2 = AdView(requireActivity())
                        mAdView2.setAdSize(AdSize.BANNER)
                        mAdView2.setAdUnitId(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_ads!![0].ad_unit_id!!)
                        root.findViewById<RelativeLayout>(R.id.adViewBottom).addView(mAdView2)
                        val adRequest2 = AdRequest.Builder().build()
                        mAdView2.loadAd(adRequest2)
                    }
                }
            }
        }catch (e:Exception){}

        try {
            val docPath = ArrayList<String>()
            // An empty list is assigned so that docPaths is initialised before the first details
            // result clears and refills it.
            docPaths = docPath
        }catch (e:Exception){}

        try {
            _floatingMyApps = root.findViewById(R.id._floatingMyApps)
            _floatingMyApps!!.alpha = 0.7f
            try{
                if (wacApp.IS_DEMO!!)
                    _floatingMyApps!!.visibility = View.GONE
                else{
                    _floatingMyApps!!.visibility = View.GONE
                }
            }catch (e: Exception){
                _floatingMyApps!!.visibility = View.GONE
            }
            _floatingMyApps!!.setOnClickListener {
            }
        }catch (e: Exception){}

        // The expanded toolbar section stays hidden until onScrollChange sees a scroll offset
        // above 0.
        _relativeFragment!!.visibility = View.GONE



        try {
            _nestedScrollView!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            })
        }catch (e: Exception){}


        try {

            // Both keys are emptied before this product's loads start, so a parse that runs before
            // the new data arrives finds nothing rather than the previous product's JSON.
            NewSharedPreference.getInstance()!!.putString("_productDetailsData", "")
            NewSharedPreference.getInstance()!!.putString("_productAttributeData", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pops only when this instance is still among the stored manager's fragments, scanning
        // from the newest, and it pops one entry. If the static manager was never set, or the scan
        // throws, the host activity is finished instead.
        _relativeBackDetails!!.setOnClickListener {
            try {
                for ( i in manager.fragments.size-1 downTo 0) {
                    if (manager.fragments[i] == this@BottomProductDetailsFragment) {
                        manager.popBackStack()
                        break
                    }
                }
            } catch (e: Exception) {
                requireActivity().finish()
            }

        }

        // All three cart entry points here share one rule. The store's service must be 5 and
        // disable_login_signup_module must not be 2 to open CustomerCartActivity; in every other
        // case, and on any failure, the same alert is shown.
        relativeCartProductDeils!!.setOnClickListener {
            if (NewSharedPreference.getInstance()!!.service == 5) {
                try {

                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme
                            !!.app_settings!!.general_settings!!.disable_login_signup_module == 2
                    ) {
                        wacApp.showAlert(
                            "","You need to have an Android app to purchase any products.",context
                        )
                    } else {
                        val intent = Intent(
                            requireActivity(),
                            app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity::class.java
                        )
                        // CustomerCartActivity receives screen "1" as a String and order 0
                        // as an Int. The receiver has to read them with the matching types.
                        intent.putExtra("screen", "1")
                        intent.putExtra("order", 0)
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    wacApp.showAlert(
                        "","You need to have an Android app to purchase any products.",context
                    )
                }
            } else {
                wacApp.showAlert("","You need to have an Android app to purchase any products.",context)
            }
        }

        relateCart!!.setOnClickListener {
            if (NewSharedPreference.getInstance()!!.service == 5) {
                try {
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme
                            !!.app_settings!!.general_settings!!.disable_login_signup_module == 2
                    ) {
                        wacApp.showAlert(
                            "",
                            "You need to have an Android app to purchase any products.",context
                        )
                    } else {
                        val intent = Intent(
                            requireActivity(),
                            app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity::class.java
                        )
                        intent.putExtra("screen", "1")
                        intent.putExtra("order", 0)
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    wacApp.showAlert(
                        "",
                        "You need to have an Android app to purchase any products.",context
                    )
                }
            } else {
                wacApp.showAlert(
                    "","You need to have an Android app to purchase any products.",context
                )
            }
        }

        // relateClick uses a view id from com.obvomex.baselibrary.R rather than the app's own R.
        relateClick!!.setOnClickListener {

            if (NewSharedPreference.getInstance()!!.service == 5) {
                try {

                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme
                            !!.app_settings!!.general_settings!!.disable_login_signup_module == 2
                    ) {
                        wacApp.showAlert(
                            "",
                            "You need to have an Android app to purchase any products.",context
                        )
                    } else {
                        val intent = Intent(
                            requireActivity(),
                            app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity::class.java
                        )
                        intent.putExtra("screen", "1")
                        intent.putExtra("order", 0)
                        requireActivity().startActivity(intent)
                    }
                } catch (e: Exception) {
                    wacApp.showAlert(
                        "",
                        "You need to have an Android app to purchase any products.",context
                    )
                }
            } else {
                wacApp.showAlert(
                    "","You need to have an Android app to purchase any products.",context
                )
            }
        }

        // This instance answers both adapter callbacks, so setVariationAdapter can pass the two
        // fields without a null check failing.
        addVariationItem = this
        variationCondition = this
        // Both adapters start empty; the review and related-product observers fill them through
        // updateAppList.
        customerRelatedProductListAdapter =
            CustomerRelatedProductListAdapter(arrayListOf(), requireContext())
        customerNewProductDetailsReview =
            CustomerNewProductDetailsReview(arrayListOf(), requireContext())
        try {
            // Both view models are scoped to this fragment. If creating them fails, the lateinit
            // fields stay unset and the first request that uses them throws.
            viewModelRelatedProductList =
                ViewModelProviders.of(this).get(CustomerRelatedProductListViewModel::class.java)
            viewModelProductDetails =
                ViewModelProviders.of(this).get(CustomerProductDetailsViewModel::class.java)
        } catch (e: Exception) {
        }
        getValueFromIntent()
        try {
            // "ar-SA" gives first_ "ar" and second_ "SA". A code without "-" throws at index 1,
            // and the catch sets first_ to the whole code, so a plain "ar" still selects
            // right-to-left.
            lan = NewSharedPreference.getInstance()!!.getString(Constants.languageCode)
            val list = lan!!.split("-")
            first_ = list[0]
            second_ = list[1]
        } catch (e: Exception) {
            first_ = lan
        }
        // _checkCondition runs once before the load, and again on each add-to-cart tap.
        _checkCondition()
        // Requires the "_productId" argument: a null id throws here, outside any try.
        observeProductDetailsLoadData(_productId!!, root)

        // A tap reads the store settings again, then adds the product (or opens an external one).
        _addToCartButton!!.setOnClickListener {
            _checkCondition()
            addProductOrExternal(this, it)
        }

        // The review list and the review form are CustomerProductReviewDetails and
        // CustomerProductWriteARivewActivity, opened with the extras they read.
        _textSeeAllReviews!!.setOnClickListener { openReviewDetails(this, it) }
        _textSeeAllReviewsForDetails!!.setOnClickListener { openReviewDetails(this, it) }

        ll_writeReview!!.setOnClickListener { openWriteReview(this, it) }

        // Handles full-screen video from the long description. onShowCustomView hides the scroll
        // view and adds the player view to _productDetailsViewContainers; onHideCustomView shows
        // the scroll view again and hides that container.
        _webViewLongDescription!!.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                _nestedScrollView!!.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers)!!.visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers)!!.addView(view)
            }
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)

            }
            override fun onHideCustomView() {
                super.onHideCustomView()
                _nestedScrollView!!.visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers)!!.visibility = View.GONE

            }
        }

        // Theme colours are applied last, after every view field that _setUiColor touches has been
        // bound.
        _setUiColor()
        // Also empties the two maps held by CustomerProductDetailsActivity through its static
        // getters.
        CustomerProductDetailsActivity.getMap().clear()
        CustomerProductDetailsActivity.getMapVariation().clear()
        return root
    }

    override fun onDestroyView() {
        // The badge views are static: when this screen goes with its activity (not when it alone
        // is closed, as a product screen under it still reads them), let go of that activity's
        // views, so that they do not keep it once it is destroyed. onCreateView sets them again.
        if (!isRemoving && cartMarker?.context === view?.context) {
            _relativeCart = null
            cartMarker = null
            cartMarker1 = null
        }
        super.onDestroyView()
    }


    /**
     * Raises the quantity one step within the product's limits. A sold-individually product never
     * rises and shows a toast instead. With managed stock the field stops at
     * _productStockQuantity, so with stock 3 a field of "3" stays "3"; otherwise it always rises.
     * Afterwards the minus icon is grey at exactly "1" and black at any other value.
     */
    private fun onQuantityIncrease(owner: BottomProductDetailsFragment, view: View) {
        try {
            Log.e("SoildIndividual", owner._productSoldIndividualy.toString())
            Log.e("StockQty", owner._productStockQuantity.toString())
            Log.e("ManageStock", owner._productManageStock.toString())
            // The flags are compared as the string "true"; one not loaded yet (null) is not "true".
            if (owner._productSoldIndividualy == "true") {
                Toast.makeText(
                    owner.requireContext(),
                    "You cannot add another " + owner._productName + " to your cart.",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                if (owner._productManageStock == "true") {
                    // Text that is not a whole number counts as 0, so the tap makes it 1; a stock
                    // not loaded yet counts as 10000, as the product load reads a missing one.
                    val LastQty: Int = owner._editQty!!.text.toString().trim().toIntOrNull() ?: 0
                    if ((owner._productStockQuantity ?: 10000) > LastQty) {
                        Log.e("isUpdateStatus", "True")
                        owner._editQty!!.setText((LastQty + 1).toString())
                    }
                } else {
                    val LastQty: Int = owner._editQty!!.text.toString().trim().toIntOrNull() ?: 0
                    owner._editQty!!.setText((LastQty + 1).toString())
                }
            }
            if(owner._editQty!!.text.toString()=="1"){
                owner.image_minus!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#E3E3E3")));
            }else{
                owner.image_minus!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Lowers the quantity by one but never below 1. Text that is not a number throws in toInt and
     * is left unchanged. The minus icon is then recoloured by the same "1" rule as
     * onQuantityIncrease.
     */
    private fun onQuantityDecrease(owner: BottomProductDetailsFragment, view: View) {
        try {
            val qty: Int = owner._editQty!!.text.toString().toInt()
            if (qty != 1) {
                val newQty: Int = qty - 1
                owner._editQty!!.setText(newQty.toString())
            }

        } catch (e: Exception) {

        }
        try {
            if( owner._editQty!!.text.toString()=="1"){
                owner.image_minus!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#E3E3E3")));
            }else{
                owner.image_minus!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Vibrates for 80 ms. With a portal session it then starts Portal_MyApps_Activity with
     * CLEAR_TOP and NEW_TASK. Both branches finish the host activity, which requires the
     * fragment's context to be an Activity.
     */
    private fun onPortalClick(owner: BottomProductDetailsFragment, view: View) {
        val v = owner.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        @Suppress("DEPRECATION")
        v.vibrate(80)
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
            val loginIntent = Intent(owner.requireContext(), Portal_MyApps_Activity::class.java)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            owner.startActivity(loginIntent)
            (owner.context as Activity).finish()
        } else {
            val loginIntent = Intent(owner.requireContext(), Portal_Login_Activity::class.java)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            (owner.context as Activity).finish()
        }
    }


    /**
     * Once the page is scrolled down (scrollY above 0), expands the toolbar to _60sdp, shows its
     * extra section and hides the floating back and cart buttons. At the top it restores the
     * _30sdp height and the floating buttons.
     */
    private fun onScrollChange(owner: BottomProductDetailsFragment, v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        try {
            if (scrollY > 0) {
                Log.e("Scroll", "0")
                owner._relativeToolbar!!.layoutParams.height = owner.requireActivity().resources.getDimensionPixelOffset(R.dimen._60sdp)
                owner._relativeFragment!!.visibility = View.VISIBLE
                owner._relativeToolbar!!.visibility = View.VISIBLE
                owner.newBackArrow!!.visibility = View.GONE
                owner.newcartIcon!!.visibility = View.GONE
            } else {
                Log.e("Scroll", "1")
                owner._relativeToolbar!!.layoutParams.height = owner.requireActivity().resources.getDimensionPixelOffset(R.dimen._30sdp)
                owner._relativeFragment!!.visibility = View.GONE
                owner._relativeToolbar!!.visibility = View.VISIBLE
                owner.newBackArrow!!.visibility = View.VISIBLE
                owner.newcartIcon!!.visibility = View.VISIBLE
            }
        }catch (e:Exception){

        }
    }

    /**
     * Resets "isBottom" to "0" and tears down the product screens: it pops the newest back-stack
     * entry, then removes the fragments tagged "OpenProduct", "homepro" and "OpenProduct1" in one
     * transaction. The first two removals are guarded; the commit happens only when an
     * "OpenProduct1" fragment exists, because removing a missing one throws into the outer catch.
     */
    private fun onBackClick(owner: BottomProductDetailsFragment, view: View) {
        NewSharedPreference.getInstance().putString("isBottom", "0")
        try{
            val mFragmentManager: FragmentManager = owner.parentFragmentManager
            mFragmentManager.popBackStack()
            val mFragmentTransaction = mFragmentManager.beginTransaction()
            val fragment =  mFragmentManager.findFragmentByTag("OpenProduct")
            val fragment1 = mFragmentManager.findFragmentByTag("OpenProduct1")
            val homeFragment = mFragmentManager.findFragmentByTag("homepro")
            try {
                mFragmentTransaction.remove(fragment!!)
            } catch (e: Exception) {
                // No fragment with this tag
            }
            try {
                mFragmentTransaction.remove(homeFragment!!)
            } catch (e: Exception) {
                // No fragment with this tag
            }
            mFragmentTransaction.remove(fragment1!!)
            mFragmentTransaction.commit()
        }catch (e:java.lang.Exception){

        }


    }

    /**
     * Opens the cart fragment over this screen. The loop finds the bottom-menu index of the item
     * of type "cart", the last one if there are several, and ticks the navigation item at that
     * position in fixed order. With item types home, search, cart the index is "2" and
     * action_category is ticked; an index outside 0..4 ticks nothing.
     */
    private fun onCartClick(owner: BottomProductDetailsFragment, view: View) {
        try {
            Log.e("isStatusBottom", "true")
            var cartIndex = ""
            for(i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type=="cart"){
                    Log.e("isBottom",i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom","1")
                    cartIndex=i.toString()
                }else{
                    NewSharedPreference.getInstance().putString("from","post")
                }
            }
            when (cartIndex) {
                "0" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            // CustomerCartFragment is added to homeContainer with "iv_back" set to "yes", while
            // this fragment is hidden rather than removed, inside a back-stack entry named
            // "notdone". Popping that entry removes the cart and shows this screen again with its
            // state intact.
            val mFragmentManager: FragmentManager = owner.requireFragmentManager()
            val mFragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val mFragmentOne: Fragment = CustomerCartFragment()
            val mFragmentTwo: Fragment = BottomProductDetailsFragment()
            val mFragmentManager1: FragmentManager? = owner.fragmentManager
            mFragmentOne.setArguments(bundle)
            val mFragmentTransaction1: FragmentTransaction? = mFragmentManager1!!.beginTransaction()
            mFragmentManager1.backStackEntryCount
            mFragmentTransaction1!!.addToBackStack("notdone")
            mFragmentTransaction1.add(R.id.homeContainer, mFragmentOne, "Opencartfromproduct")
            mFragmentTransaction1.hide(owner)
            mFragmentTransaction1.commit()
        }catch (e:java.lang.Exception){
            // If the menu lookup fails, for instance because the host is not NewMainActivity, the
            // cart is opened the same way without ticking a menu item.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val mFragmentManager: FragmentManager = owner.requireFragmentManager()
            val mFragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val mFragmentOne: Fragment = CustomerCartFragment()
            val mFragmentTwo: Fragment = BottomProductDetailsFragment()
            val mFragmentManager1: FragmentManager? = owner.fragmentManager
            mFragmentOne.setArguments(bundle)
            val mFragmentTransaction1: FragmentTransaction? = mFragmentManager1!!.beginTransaction()
            mFragmentManager1.backStackEntryCount
            mFragmentTransaction1!!.addToBackStack("notdone")
            mFragmentTransaction1.add(R.id.homeContainer, mFragmentOne, "Opencartfromproduct")
            mFragmentTransaction1.hide(owner)
            mFragmentTransaction1.commit()
        }
    }

    /**
     * Same flow as onCartClick. The cart transaction runs on this instance's fragmentManager,
     * while the instance passed in is the one that gets hidden.
     */
    private fun openCartFromBottom(mainBottomProductDetailsFragment: BottomProductDetailsFragment, view: View) {
        try {

            Log.e("isStatusBottom","true")
            var isBottom: String? = ""
            for (i in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type=="cart")
                {
                    Log.e("isBottom",i.toString())
                    NewSharedPreference.instance.putString("FromBottom","1")
                    isBottom = i.toString()
                }else{
                    NewSharedPreference.instance.putString("from","post")
                }
            }
            when(isBottom){
                "0" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
                else -> {
                }
            }
            NewSharedPreference.instance.putString("isBottom","1")
            NewSharedPreference.instance.putString("isCart","1")
            NewSharedPreference.instance.putString("isBottom","1")
            val manager: FragmentManager? = mainBottomProductDetailsFragment.requireFragmentManager()
            val activity = manager!!.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val f1: Fragment = CustomerCartFragment()
            //// Hide OpenProduct Fragment
            val hideF1: Fragment = mainBottomProductDetailsFragment

            ////Goto Cart Fragments
            val fm = fragmentManager
            f1.arguments = bundle
            val ft = fm!!.beginTransaction()
            val count = fm.backStackEntryCount
            ft.addToBackStack("notdone")
            ft.add(R.id.homeContainer, f1, "Opencartfromproduct")
            ft.hide(hideF1)
            ft.commit()

        }catch (e:Exception){
            NewSharedPreference.instance.putString("isBottom","1")
            NewSharedPreference.instance.putString("isCart","1")
            NewSharedPreference.instance.putString("isBottom","1")
            val manager: FragmentManager? = mainBottomProductDetailsFragment.requireFragmentManager()
            val activity = manager!!.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val f1: Fragment = CustomerCartFragment()
            //// Hide OpenProduct Fragment
            val hideF1: Fragment = mainBottomProductDetailsFragment

            ////Goto Cart Fragments
            val fm = fragmentManager
            f1.arguments = bundle
            val ft = fm!!.beginTransaction()
            val count = fm.backStackEntryCount
            ft.addToBackStack("notdone")
            ft.add(R.id.homeContainer, f1, "Opencartfromproduct")
            ft.hide(hideF1)
            ft.commit()
        }
    }

    /**
     * Works like onBackClick, but each of the three removals is guarded on its own, so whichever
     * tagged fragments exist are removed and the transaction is always committed.
     */
    private fun popProductFragments(mainBottomProductDetailsFragment: BottomProductDetailsFragment, view: View) {

        NewSharedPreference.instance.putString("isBottom","0")

        ////Open And Remove Previous From BackStack
        try {
            val mainFragmentManager = mainBottomProductDetailsFragment.parentFragmentManager
            mainFragmentManager.popBackStack()
            val transaction = mainFragmentManager.beginTransaction()
            val fragment2 = mainFragmentManager.findFragmentByTag("OpenProduct")
            val fragment3 = mainFragmentManager.findFragmentByTag("OpenProduct1")
            val fragment4 = mainFragmentManager.findFragmentByTag("homepro")
            //Open And Remove From BackStack
            try {
                transaction.remove(fragment2!!)
            }catch (e:Exception){}

            try {
                transaction.remove(fragment4!!)
            }catch (e:Exception){}

            try {
                transaction.remove(fragment3!!)
            }catch (e:Exception){}
            transaction.commit()
        }catch (e:Exception){}
    }

    /**
     * Runs on each add-to-cart tap, after _checkCondition has reread the settings. It first drops
     * any reward discount and coupon stored for the cart. It then either opens an external
     * product's link in CustomerBlogDetailsCustomFragment or hands over to _productAddFunction.
     */
    private fun addProductOrExternal(mainBottomProductDetailsFragment: BottomProductDetailsFragment, view: View) {


        ////Remove Coupon From Cart
        try {
            NewSharedPreference.instance.putString(Constants.rewardDiscountAmount,"")
            NewSharedPreference.instance.putString(Constants.rewardPointsToCalculate,"")
            NewSharedPreference.instance.removeCoupon()
            NewSharedPreference.instance.putString(Constants.COUPON_SUM,"")
        }catch (e:Exception){
        }

        ////Add Product To Cart
        try {
            // An "external" product with an empty URL does nothing. One with a URL gets a new
            // fragment added on top of this one, with the link under "link" and "slug" set to "1",
            // in an unnamed back-stack entry and without hiding this screen.
            if (_productType.equals("external")) {
                if (!_productExternalUrl.equals("")) {
                    try {
                        val b2 = Bundle()
                        b2.putString("link", _productExternalUrl)
                        b2.putString("slug", "1")
                        val f1: Fragment = CustomerBlogDetailsCustomFragment()
                        val fm = fragmentManager
                        f1.arguments = b2
                        val ft = fm!!.beginTransaction()
                        val count = fm.backStackEntryCount
                        ft.addToBackStack(null)
                        ft.add(R.id.homeContainer, f1, "FirstFragment")
                        ft.commit()
                    } catch (e: Exception) {

                    }
                }
            } else _productAddFunction()
        } catch (e: Exception) {
            // If the branching itself throws, the add is attempted once more, and a second failure
            // is dropped.
            try {
                _productAddFunction()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Asks the reviews block's parent chain to give it focus. ViewGroup.requestChildFocus passes
     * the request upward, and a scroll view on that chain scrolls the block into view.
     */
    private fun scrollToReviews(view: View, mainBottomProductDetailsFragment: BottomProductDetailsFragment, listener: View) {
        val nestedScrollView = view.findViewById<NestedScrollView>(R.id.mainScrollView)
        _relativeReviewsMain!!.parent.requestChildFocus(_relativeReviewsMain, _relativeReviewsMain)
    }

    /**
     * The review list receives the argument product id, not a variation id, together with the
     * average rating and review count from the last details load (null before it arrives), all
     * inside a Bundle stored under Constants.EXTRAS.
     */
    private fun openReviewDetails(mainBottomProductDetailsFragment: BottomProductDetailsFragment, listener: View) {
        val i = Intent(requireActivity(), CustomerProductReviewDetails::class.java)
        val b2 = Bundle()
        b2.putString(Constants.PRODUCT_ID, _productIdForReview.toString())
        b2.putString(Constants.AVERAGE_RATING, avrgRarting)
        b2.putString(Constants.totalReviews, reviewCount)
        i.putExtra(Constants.EXTRAS, b2)
        startActivity(i)
    }

    /**
     * The form receives the argument id as the "_productId" extra; a null id is sent as the text
     * "null".
     */
    private fun openWriteReview(mainBottomProductDetailsFragment: BottomProductDetailsFragment, view: View) {
        val i = Intent(requireActivity(), CustomerProductWriteARivewActivity::class.java)
        i.putExtra("_productId", _productIdForReview.toString())
        startActivity(i)
    }


    // Applies the store theme colours to the toolbar, the add-to-cart button, the cart icons
    // and the badges, and wires the cart click listeners.
    private fun _setUiColor(){
        try{
            // Everything below depends on the selected store; a missing store or theme ends the
            // whole method through the outer catch.
            val data = NewSharedPreference.getInstance().getSelectedNewStore()
            baseStyle = data!!.theme!!.base_style
            try {
                // Without portal_data the header gets the plain header_primary_color. With it,
                // portal_data is placed as a CSS background value in a one-line HTML page, which
                // is loaded into _toolbarwebview, and that web view is made visible.
                if (baseStyle!!.header_primary_color_object!!.portal_data.isNullOrEmpty()){
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    val color = "<body style=\"background:${baseStyle!!.header_primary_color_object!!.portal_data};" + "</body>"
                    _toolbarwebview!!.visibility = WebView.VISIBLE
                    val mimeType ="text/html"
                    val encoding ="UTF-8"
                    val head2="<html><body>${color}"
                    val head="<p style=\"color:green;\"></p>\n</body></html>"
                    val htmlContent = head2+head
                    _toolbarwebview!!.loadDataWithBaseURL("", htmlContent, mimeType, encoding, null)
                }
            } catch (e: Exception){
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e: Exception){

                }
            }

            try {
                // Makes the status bar transparent and lets the layout extend underneath it.
                val window = requireActivity().window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Without portal_data, the button gets a solid rectangle with 10 px corners in
                // button_color and slides up. With it, the colour goes into
                // _webviewAddToCartButton as a CSS background, and the text colour is built from
                // the first button text colour entry. Alpha 0.5 becomes 0.5 / 1 * 100 = 50,
                // formatted "50" and passed to Utils.ChangeAlphavalue, and the hex without "#" is
                // appended to the result.
                if (baseStyle!!.button_color_object!!.portal_data.isNullOrEmpty()){
                    val buttoncolor = GradientDrawable()
                    buttoncolor.shape = GradientDrawable.RECTANGLE
                    buttoncolor.cornerRadius = 10f
                    buttoncolor.setColor(Color.parseColor(baseStyle!!.button_color))
                    val slideUp = AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                    _addToCartButton!!.startAnimation(slideUp)
                    _addToCartButton!!.background = buttoncolor
                    _addToCartButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                } else {
                    val opaacity = baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha
                        .toString().toDouble() / 1 * 100
                    val opacityInPercentage = String.format("%.0f", opaacity)
                    val color = baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")
                    val opacity = baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                    val changecolor = Utils.ChangeAlphavalue(opacityInPercentage) + color
                    val color1 = "<body style=\"background:${baseStyle!!.button_color_object!!.portal_data};" + "</body>"
                    _webviewAddToCartButton!!.visibility = WebView.VISIBLE
                    val mimeType ="text/html"
                    val encoding ="UTF-8"
                    val head2="<html><body>${color1}"
                    val head="<p style=\"color:green;\"></p>\n</body></html>"
                    val htmlContent = head2+head
                    _webviewAddToCartButton!!.loadDataWithBaseURL("", htmlContent, mimeType, encoding, null)
                    _addToCartButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(changecolor)))
                }
            } catch (e: Exception){

            }

            try {
                // The back and cart icons take header_secondary_color, either plain or with its
                // alpha applied the same way as the button text colour. Each branch also makes the
                // cart container visible.
                if (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isNullOrEmpty()){
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    relateCart!!.visibility = (RelativeLayout.VISIBLE)

                } else {
                    val opaacity = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha
                        .toString().toDouble() / 1 * 100
                    val opacityInPercentage = String.format("%.0f", opaacity)
                    val color = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")
                    val opacity = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                    val changecolor = Utils.ChangeAlphavalue(opacityInPercentage) + color
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(changecolor)))
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                changecolor
                            )
                        )
                    )
                    relateCart!!.visibility = (RelativeLayout.VISIBLE)
                }
            } catch (e: Exception) {
                try {
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    relateCart!!.visibility = (RelativeLayout.VISIBLE)
                }catch (e: Exception){

                }
            }

            try {
                // Applies the badge decision from onCreateView again. With enable_cart_badge "1",
                // service 5 shows both cart views. Otherwise an enabled login module ("0") hides
                // them only for service 2. Otherwise a web-view interface other than "0" hides
                // them. With the badge setting off both are hidden.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge.toString() == "1"){
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5" && NewSharedPreference.getInstance().getSelectedNewStore()!!.service == 5){
                        relateCart!!.visibility = RelativeLayout.VISIBLE
                        newcartIcon!!.visibility = RelativeLayout.VISIBLE
                    } else {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString() == "0"){
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service == 2){
                                relateCart!!.visibility = RelativeLayout.GONE
                                newcartIcon!!.visibility = RelativeLayout.GONE
                            } else {
                                relateCart!!.visibility = RelativeLayout.VISIBLE
                                newcartIcon!!.visibility = RelativeLayout.VISIBLE
                            }
                        } else {
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool.toString() != "0"){
                                relateCart!!.visibility = RelativeLayout.GONE
                                newcartIcon!!.visibility = RelativeLayout.GONE
                            } else {
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5"){
                                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service == 5){
                                        relateCart!!.visibility = RelativeLayout.VISIBLE
                                        newcartIcon!!.visibility = RelativeLayout.VISIBLE
                                    } else {
                                        relateCart!!.visibility = RelativeLayout.GONE
                                        newcartIcon!!.visibility = RelativeLayout.GONE
                                    }
                                }
                            }
                        }
                    }
                } else {
                    relateCart!!.visibility = RelativeLayout.GONE
                    newcartIcon!!.visibility = RelativeLayout.GONE
                }
            } catch (e: Exception){

            }


            // The floating back and cart icons use a fixed colour rather than a theme colour.
            val changecolor  = "#000"
            _imageBack1!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(changecolor)))
            imageCartIcon1!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(changecolor)))


            // Both badge counters take their text colour from cart_badge_counter_text_colour in
            // the product settings.
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )

            requireView().findViewById<TextView>(R.id.cartMarker1).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )

            val imageBack =
                requireView().findViewById<ImageView>(R.id._imageSearch)
            imageBack.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )

            try {
                // The cart container next to the details is shown when the badge setting is "1"
                // and any of these holds: the web-view interface is "0", the login module is "0",
                // or the service is "5". Otherwise, and whenever the badge setting is off, it is
                // hidden.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge.toString() == "1"){
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool.toString() == "0"){
                        relativeCartProductDeils!!.visibility = RelativeLayout.VISIBLE
                    } else {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString() == "0"){
                            relativeCartProductDeils!!.visibility = RelativeLayout.VISIBLE
                        } else {
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5"){

                                relativeCartProductDeils!!.visibility = RelativeLayout.VISIBLE
                            } else {
                                relativeCartProductDeils!!.visibility = RelativeLayout.GONE
                            }
                        }
                    }
                } else {
                    relativeCartProductDeils!!.visibility = RelativeLayout.GONE
                }
            }catch (e: Exception){

            }

            try {
                // Reads show_out_of_stock_bool as an Int; a missing or non-numeric value keeps the
                // previous value, which starts at 0.
                showOutOfStockCOndition = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_out_of_stock_bool.toString().toInt()
            } catch (e: Exception){

            }

            newcartIcon!!.setOnClickListener{
            }

            // Each cart entry point rereads disable_login_signup_module when clicked: any value
            // other than "0" leads to the login screen, and "0" leads to the cart.
            relativeCartProductDeils!!.setOnClickListener{
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString() != "0"){
                    startActivity(Intent(requireActivity(), NewCustomerLoginActivity::class.java))
                } else {
                    onCartProductDetailsClick(this, it)
                }
            }

            imageCartIcon1!!.setOnClickListener{
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString() != "0"){
                    startActivity(Intent(requireActivity(), NewCustomerLoginActivity::class.java))
                } else {
                    onCartIcon1Click(this, it)
                }

            }

            relateCart!!.setOnClickListener{
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString() != "0"){
                    startActivity(Intent(requireActivity(), NewCustomerLoginActivity::class.java))
                } else {
                    onRelateCartClick(this, it)
                }

            }
        }catch (e: Exception){
            // Any failure above returns here, which also skips the discount-badge colours and the
            // powered-by row below.
            return
        }

        try {
            // Discount badge colours: both labels use discount_badge_text_colour, the background
            // image is tinted with discount_badge_bg_colour and the border image with the text
            // colour.
            val offText = requireView().findViewById<TextView>(R.id.offLabelnew)
            offText.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )

            val salelabeltext = requireView().findViewById<TextView>(R.id.saleLabelnew)
            salelabeltext.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )

            val imgback = requireView().findViewById<ImageView>(R.id.image_backgroundnew)

            imgback.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                    )
                )
            )

            val imgback1 = requireView().findViewById<ImageView>(R.id.image_backgroundbordernew)

            imgback1.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )
        }catch (e: Exception){

        }

        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.subscription_add_ons!!.white_label_feature!!.status == 0){
                try {
                    if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != null && NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != ""){
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                            RelativeLayout.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                            RelativeLayout.GONE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                        RelativeLayout.GONE
                }

            } else {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                    RelativeLayout.GONE
            }
        } catch (e: Exception){
            try {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                    RelativeLayout.GONE
            } catch (e: Exception){

            }

        }
    }

    // Marks the cart entry in the bottom navigation and opens the customer cart on top of this screen.
    private fun onCartProductDetailsClick(detailsFragment: BottomProductDetailsFragment, v: View) {
        try {
            Log.e("isStatusBottom","true")
            var bottomMenu = "";


            // The last bottom-menu item of type "cart" decides which navigation item is ticked;
            // every other item writes "from" = "post".
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {

                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "cart") {
                    Log.e("isBottom",i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    bottomMenu =  i.toString()

                }
                else { NewSharedPreference.getInstance().putString("from", "post")

                }

            }

            // The index maps to navigation items by position, not by type: a cart item at index 1
            // ticks action_search, and an index above 4 ticks nothing.
            when (bottomMenu) {
                "0" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true

                }

                "1" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true

                }

                "2" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true

                }

                "3" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true

                }

                "4" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true

                }


            }


            // "isBottom" and "isCart" are set to "1" before the cart opens; the back handler from
            // onCreate reads "isBottom" to choose which tagged fragments to remove.
            NewSharedPreference.getInstance().putString("isBottom","1")

            NewSharedPreference.getInstance().putString("isCart","1")
            NewSharedPreference.getInstance().putString("isBottom","1")

            val fragment: Fragment
            val fragmentManager = requireFragmentManager()
            val transaction = fragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            fragment = CustomerCartFragment()
            val previousFragment = this
            val fm = this.fragmentManager
            fragment.arguments = bundle
            val ft = fm!!.beginTransaction()
            fm.backStackEntryCount
            // The "notdone" back stack name is shared with onCartIcon1Click and
            // onRelateCartClick. Popping by that name affects entries from all three paths.
            ft.addToBackStack("notdone")
            ft.add(R.id.homeContainer, fragment, "Opencartfromproduct")
            ft.hide(previousFragment)
            ft.commit()


        } catch (e : java.lang.Exception) {
            // A failure in the menu lookup, such as a host that is not NewMainActivity, still
            // opens the cart, only without ticking the menu.
            try {
                NewSharedPreference.getInstance().putString("isBottom","1")


                NewSharedPreference.getInstance().putString("isCart","1")
                NewSharedPreference.getInstance().putString("isBottom","1")
                val fragment: Fragment
                val fragmentManager = requireFragmentManager()
                val transaction = fragmentManager.beginTransaction()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                fragment = CustomerCartFragment()
                val previousFragment = this
                val fm = this.fragmentManager
                fragment.arguments = bundle
                val ft = fm!!.beginTransaction()
                fm.backStackEntryCount
                ft.addToBackStack("notdone")
                ft.add(R.id.homeContainer, fragment, "Opencartfromproduct")
                ft.hide(previousFragment)
                ft.commit()
            } catch (exception : Exception) {



            }}
    }

    /**
     * This opens the cart the same way as onCartProductDetailsClick, but never touches the bottom
     * navigation selection. Failures here are not caught.
     */
    private fun onCartIcon1Click(detailsFragment: BottomProductDetailsFragment, v: View) {

        NewSharedPreference.getInstance().putString("isBottom","1")


        NewSharedPreference.getInstance().putString("isCart","1")
        NewSharedPreference.getInstance().putString("isBottom","1")
        val fragment: Fragment
        val fragmentManager = requireFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        fragment = CustomerCartFragment()
        val previousFragment = this
        val fm = this.fragmentManager
        fragment.arguments = bundle
        val ft = fm!!.beginTransaction()
        fm.backStackEntryCount
        ft.addToBackStack("notdone")
        ft.add(R.id.homeContainer, fragment, "Opencartfromproduct")
        ft.hide(previousFragment)
        ft.commit()
    }

    /**
     * This behaves the same as onCartIcon1Click. The "isCart" and "isBottom" flags are written
     * before the transaction commits.
     */
    private fun onRelateCartClick(detailsFragment: BottomProductDetailsFragment, v: View) {
        NewSharedPreference.getInstance().putString("isBottom","1")


        NewSharedPreference.getInstance().putString("isCart","1")
        NewSharedPreference.getInstance().putString("isBottom","1")
        val fragment: Fragment
        val fragmentManager = requireFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        fragment = CustomerCartFragment()
        val previousFragment = this
        val fm = this.fragmentManager
        fragment.arguments = bundle
        val ft = fm!!.beginTransaction()
        fm.backStackEntryCount
        ft.addToBackStack("notdone")
        ft.add(R.id.homeContainer, fragment, "Opencartfromproduct")
        ft.hide(previousFragment)
        ft.commit()
    }

  // PRODUCT ADD ==> INSERT ITEM TO CART TABLE
    private fun _productAddFunction()
    {
        // A cleared, non-numeric or zero quantity is added as 1, the page's starting quantity.
        if ((_editQty!!.text.toString().trim().toIntOrNull() ?: 0) < 1) _editQty!!.setText("1")
        // Builds a CartTableEntity from the fields set by _displayProductData and writes it,
        // choosing the path by _productType and _productSoldIndividualy. Empty sale and regular
        // prices become "0" first, so neither is ever stored empty.
        if(_productSaleprice == ""){
            _productSaleprice = "0"
        }

        if(_regularPrice  == ""){
            _regularPrice = "0"
        }


        //solidIndividualy
        try{
            // Only a "true" value overrides; otherwise _productSoldIndividualy keeps what
            // _displayProductData set.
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

        // _displayProductData uses the text "null" to mark a missing external URL. Any other value
        // opens CustomerCustomPageDetailsActivity with the link in a Bundle under "extra", and
        // nothing is added to the cart.
        if(_productExternalUrl!! != "null"){
            // external product: open its link instead of adding it to the cart
            val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("link", _productExternalUrl.toString())
            intent.putExtra("extra", bundle)
            startActivity(Intent(intent))

        }
        else{
            when(_productType){
                "variable"->{
                    // A recorded value equal to the choose-option text means at least one
                    // attribute still has no real pick, so a toast is shown and nothing is added.
                    if(variationValueArray.contains(resources.getString(R.string.choose_option_))){
                        Toast.makeText(
                            requireContext(),
                            resources.getString(R.string.choose_option_),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // A sold-individually variable product is added only when no cart row has the
                    // same product id, whatever its variation, and always with quantity "1". An
                    // existing row gives the toast and ends the method.
                    if (_productSoldIndividualy.equals("true")) {
                        var match_nvalue = true
                        var index = 0
                        val count =arrCartData.size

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
                        if (match_nvalue){
                            // The picks ["Color: Red", "Size: L"] print as "[Color: Red, Size: L]"
                            // and are stored as "Color: Red, Size: L" once the brackets are
                            // removed. Price and sale price turn a comma into a dot ("12,50"
                            // becomes "12.50"), while the regular and display prices drop commas
                            // ("1,200" becomes "1200").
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
                            // On this path the redirect is called before the write, and
                            // getDataFromCart is called on both sides of the write to rebuild
                            // arrCartData and the badge.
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
                            Log.e("Metadata",variationArrayValue.toString())
                        } catch (e: Exception) {
                        }
                        try {
                            // When the product is not sold individually, the new row takes the
                            // quantity field's text. The loop below looks for an existing row with
                            // the same product id and the same variation text. When one is found,
                            // the entity is rebuilt from that row, keeping its id, with the summed
                            // quantity.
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
                                _editQty!!.text.toString().trim(),//qty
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

                            // For example, a row for "Size: L" holds 2 and the field says 3, so
                            // the sum is 5. With managed stock of 4, 5 exceeds it, so the loop
                            // stops and the toast below is shown with nothing written. With stock
                            // of 10, the merged row is written with quantity 5.
                            var bolean:Boolean = true
                            var except_amount = false
                            var index = 0
                            val count=arrCartData.size
                            while (index < count && !except_amount) {
                                try {
                                    val variant_values = variationArrayValue.toString().replace("[", "").replace("]", "")
                                    if (arrCartData[index].productID.equals(_productId)) {
                                        bolean = true
                                        if (arrCartData[index].productVariation.equals(variant_values)){
                                            bolean =true
                                            // same variation already in the cart: raise its quantity by the chosen quantity
                                            val quantity = arrCartData[index].productQuantity.toInt() + _editQty!!.text.toString().trim().toInt()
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
                                                if (quantity > _productStockQuantity!!) {
                                                    except_amount = true
                                                    bolean = false
                                                } else {
                                                    bolean = true
                                                }
                                            } else {
                                                bolean = true
                                            }
                                        }
                                        else{
                                            bolean =true
                                        }
                                    }
                                    else{
                                        bolean =true
                                    }
                                } catch (error: Exception) {
                                    bolean =false
                                }
                                index++
                            }

                            // The entity written is either the new row or the merged one,
                            // whichever the loop left in cart_table_entity. The cart is re-read
                            // before the redirect.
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
                            e.printStackTrace()
                        }
                    }
                }
                // product type ==> simple
                "simple" -> {
                    // Simple products follow the same sold-individually rule as the variable path,
                    // with an empty variation text.
                    if (_productSoldIndividualy.equals("true")) {

                        var match_nvalue = true
                        var index = 0
                        val count =arrCartData.size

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
                        if (match_nvalue){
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

                            _cartRedirectionFunction()
                            getDataFromCart()
                        }

                    }
                    else if(_productSoldIndividualy.equals("false")) {
                        // A simple product that is not sold individually merges with any cart row
                        // that has the same product id, without comparing variation text.
                        try {
                            if (_productRewards == null || _productRewards == "null"){
                                _productRewards = "0"
                            }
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
                                _editQty!!.text.toString().trim(),//qty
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
                            // Unlike the variable path, this loop does not stop at a stock excess.
                            // A later row with another id leaves bolean unchanged, so the result
                            // from the matching row decides. When the sum exceeds the stock,
                            // nothing is written.
                            while (index < count) {
                                try {
                                    if (arrCartData[index].productID.equals(_productId)) {
                                        // product already in the cart: raise its quantity by the chosen quantity
                                        val quantity = arrCartData[index].productQuantity.toInt() + _editQty!!.text.toString().trim().toInt()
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
                                            except_amount = true
                                            bolean = false
                                        } else {
                                            bolean = true
                                        }
                                    }
                                } catch (error: Exception) {
                                    bolean =false
                                }
                                index++
                            }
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

                // Any other product type, including null, is handled here. A cart row with the
                // same id ends the method silently; otherwise one unit is added.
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


    // Either moves the user to the cart screen or opens a bottom sheet with a
    // "view cart" button and wires the sheet's click handlers.
    private fun _cartRedirectionFunction() {
        // With the redirect setting on, ticks the bottom-menu item at the cart item's position,
        // when there is one, and adds CustomerCartFragment over this hidden screen with the same
        // transaction the cart icons use.
        if (_moveToDialogOrCart!!.equals(true)) {
            try {
                Log.e("isStatusBottom", "true")
                var IsBottom: String? = null
                // A missing bottom menu throws at size!!, and the catch opens the cart without
                // ticking any item.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "cart") {
                        IsBottom = i.toString()
                        Log.e("isBottom", "" + i)


                        NewSharedPreference.getInstance().putString(
                            "FromBottom",
                            "1"
                        )
                    } else {
                        NewSharedPreference.getInstance().putString("from", "post")
                    }
                }
                if (IsBottom != null) {
                    when (IsBottom) {
                        "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")

                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val manager =

                    requireFragmentManager()
                manager.beginTransaction()
                val mb = Bundle()
                mb.putString("iv_back", "yes")
                val mFragment: Fragment = CustomerCartFragment()
                val mFragment1: Fragment = this@BottomProductDetailsFragment
                val manager1 = fragmentManager
                mFragment.arguments = mb
                val tx = manager1!!.beginTransaction()
                val n = manager1.backStackEntryCount
                tx.addToBackStack("notdone")
                tx.add(R.id.homeContainer, mFragment, "Opencartfromproduct")
                tx.hide(mFragment1)
                tx.commit()

            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val manager =

                        requireFragmentManager()
                    manager.beginTransaction()
                    val mb = Bundle()
                    mb.putString("iv_back", "yes")
                    val mFragment: Fragment = CustomerCartFragment()
                    val mFragment1: Fragment = this@BottomProductDetailsFragment
                    val manager1 = fragmentManager
                    mFragment.arguments = mb
                    val tx = manager1!!.beginTransaction()
                    val n = manager1.backStackEntryCount
                    tx.addToBackStack("notdone")
                    tx.add(R.id.homeContainer, mFragment, "Opencartfromproduct")
                    tx.hide(mFragment1)
                    tx.commit()

                } catch (ex: Exception) {
                }
            }
        } else {
            (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(80)
            // Otherwise a short vibration is followed by a bottom sheet with the "product added"
            // text and three controls. The view-cart button opens the cart like the redirect path,
            // the cross only dismisses the sheet, and the skip area also dismisses it.
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(R.layout.bottom_dialog)
            val ivCross = dialog.findViewById<ImageView>(R.id.iv_cross)
            val skiprelative = dialog.findViewById<RelativeLayout>(R.id._relateSkip)
            try {
                skiprelative!!.setBackgroundResource(R.drawable.roundedclose)
            } catch (ignored: Exception) {
            }

            val mWebViewStatus = dialog.findViewById<WebView>(R.id._webviewViewCartButton)
            val gotoCart_btn = dialog.findViewById<Button>(R.id.snackGoToCart)
            val Textmessage = dialog.findViewById<TextView>(R.id.cartMessage)
            Textmessage!!.setText(R.string.productAdded)
            gotoCart_btn!!.setText(R.string.view_cart)

            // The view-cart button gets the themed background through the sheet's web view and a
            // text colour built like the add-to-cart button's. A theme without
            // button_text_color_object or portal_data throws here and leaves the sheet's layout
            // colours.
            try {
                val alphaValue =
                    baseStyle?.button_text_color_object?.app_data!!.colors!![0].alpha.toString()
                        .toDouble() / 1 * 100
                var alphaText = String.format("%.0f", alphaValue)
                var colorRBG =
                    baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString()

                colorRBG = colorRBG.replace("#", "")
                alphaText = Utils.ChangeAlphavalue(alphaText) + colorRBG
                val cssData: String =
                    "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"

                if (mWebViewStatus != null) {

                    mWebViewStatus.visibility = View.VISIBLE
                    mWebViewStatus.loadDataWithBaseURL(
                        "",
                        "<html><body>" + cssData + "<p style=\"color:green;\"></p>\n" + "</body></html>",
                        "text/html",
                        "UTF-8",
                        null
                    )

                    gotoCart_btn.setTextColor(Color.parseColor(Helper.colorcodeverify(alphaText)))
                }
            } catch (ignored: Exception) {
            }
            gotoCart_btn.setOnClickListener {
                try {
                    dialog.dismiss()
                    Log.e("isStatusBottom", "true")
                    var IsBottom: String? = null
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "cart") {
                            IsBottom = i.toString()
                            Log.e("isBottom", "" + i)

                            NewSharedPreference.getInstance().putString(
                                "FromBottom",
                                "1"
                            )
                        } else {
                            NewSharedPreference.getInstance()
                                .putString("from", "post")
                        }
                    }
                    if (IsBottom != null) {
                        when (IsBottom) {
                            "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked =
                                true
                            "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =
                                true
                            "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =
                                true
                            "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                                true
                            "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =
                                true
                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val manager =

                        requireFragmentManager()
                    manager.beginTransaction()
                    val mb = Bundle()
                    mb.putString("iv_back", "yes")
                    val mFragment: Fragment = CustomerCartFragment()
                    val mFragment1: Fragment = this@BottomProductDetailsFragment
                    val manager1 = fragmentManager
                    mFragment.arguments = mb
                    val tx = manager1!!.beginTransaction()
                    val n = manager1.backStackEntryCount
                    tx.addToBackStack("notdone")
                    tx.add(R.id.homeContainer, mFragment, "Opencartfromproduct")
                    tx.hide(mFragment1)
                    tx.commit()
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")

                        NewSharedPreference.getInstance().putString("isCart", "1")
                        NewSharedPreference.getInstance().putString("isBottom", "1")

                        val manager =

                            requireFragmentManager()
                        manager.beginTransaction()
                        val mb = Bundle()
                        mb.putString("iv_back", "yes")
                        val mFragment: Fragment = CustomerCartFragment()
                        val mFragment1: Fragment = this@BottomProductDetailsFragment
                        val manager1 = fragmentManager
                        mFragment.arguments = mb
                        val tx = manager1!!.beginTransaction()
                        val n = manager1.backStackEntryCount
                        tx.addToBackStack("notdone")
                        tx.add(R.id.homeContainer, mFragment, "Opencartfromproduct")
                        tx.hide(mFragment1)
                        tx.commit()
                    } catch (ex: Exception) {
                    }
                }
            }
            ivCross!!.setOnClickListener {
                dialog.dismiss()

            }
            skiprelative!!.setOnClickListener {
                dialog.dismiss()
                try {
                    var IsBottom: String? = null
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "home") {
                            IsBottom = i.toString()
                        }
                    }

                } catch (e: Exception) {

                }
            }

            // The slide-up and stay animation pair is requested on the host activity just before
            // the sheet appears.
            requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)


            dialog.show()
        }
    }

    // Reads the stored settings and reward data, then shows or hides the review,
    // rating and related-product views.
    private fun _checkCondition() {
        //Check Setting Data
        try {
            // The list is reset to empty first. A missing or unparsable settings string makes the
            // parse throw, and every scan below then finds nothing and keeps its current value.
            settingResponse = arrayListOf()
            val data = NewSharedPreference.getInstance()!!.getString("responseSettingData")
            val myDataSet = Gson().fromJson(data, Array<SettingResponse>::class.java)
            val list = myDataSet.toList()
            settingResponse = list
            // Read after the settings list is assigned, so a failure in this chain sets the flag
            // to 0 and keeps the parsed settings.
            _showRelatedProduct =
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
        } catch (e: Exception) {
            _showRelatedProduct = 0
        }

        // Rewards Redeem
        try {
            // Reward settings come from the "CustomerRewardRedeemModel" preference. A missing
            // string or a null object throws at myDataSet!! and leaves every reward field at its
            // previous value.
            val data = NewSharedPreference.getInstance()!!.getString("CustomerRewardRedeemModel")
            val myDataSet = Gson().fromJson(data, RewardRedeem::class.java)
            redeemPointsRedemption =
                myDataSet!!.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = myDataSet.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = myDataSet.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = myDataSet.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding =
                myDataSet.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio = myDataSet.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage =
                myDataSet.wc_points_rewards_single_product_message.toString()

            // A ratio without ":" throws at index 1 and also skips the plugin check below, so
            // _pointsAndReward keeps its previous value.
            val ratioParts = rewardRatio!!.split(":")
            first = ratioParts[0]
            second = ratioParts[1]
            Log.e("redeemPointsRedemption", redeemPointsRedemption.toString())
            try {
                for (i in 0 until NewSharedPreference.getInstance()!!.selectedNewStore!!.active_plugins.size) {
                    if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.active_plugins[i]).name ==
                            "WooCommerce Points and Rewards"
                    ) {
                        _pointsAndReward = true
                    }
                }
            } catch (e: Exception) {
                _pointsAndReward = false
            }
        } catch (e: Exception) {
        }

        //Check Setting ProductReview Section
        try {
            // Each scan keeps the value of the last entry with a matching id; the review flag is
            // later compared with "yes".
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_enable_reviews")) {
                    _productReviewsOnOff = settingResponse[i].value.toString()
                    Log.e("ReviewOnOFf", _productReviewsOnOff.toString())
                }
            }
        } catch (e: Exception) {
            Log.e("woocommerce_enable_reviews", e.toString())
        }

        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_enable_review_rating")) {
                    _ratingDisplay = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        //Check Setting Currency Position Section
        try {
            // Currency position and decimal digits are read here too, but setPrice reads both
            // again on every call.
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // These two scans sit outside any try; by this point settingResponse is always assigned,
        // at least to an empty list.
        for (i in 0 until settingResponse.size) {
            if (settingResponse[i].id == "woocommerce_tax_display_shop") {
                _taxStatus = settingResponse[i].value.toString()
                Log.e("taxStatusShop", _taxStatus.toString())
            }
        }


        for (i in 0 until settingResponse.size) {
            // "yes" sets the flag to true and "no" sets it to false; any other value keeps the
            // previous choice.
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

        //RatingBar
        try {
            // With reviews enabled, the rating stars, the count and the review block are shown,
            // and the first call asks for page "1" with 3 reviews per page. With reviews disabled,
            // they are hidden.
            if (_productReviewsOnOff.equals("yes")) {
                _viewReviewsroduct!!.visibility = View.VISIBLE
                _productRatingStar!!.visibility = View.VISIBLE
                _textRatingCoount!!.visibility = View.VISIBLE
                _relativeReviewsMain!!.visibility = View.VISIBLE
                if (_productReviewsOnOffApi.equals("1")) {
                    _productReviewsOnOffApi = "2"
                    observeLoadReviewsLoadData("1", "3", _productId!!)
                }
            } else {
                _viewReviewsroduct!!.visibility = View.GONE
                _relativeReviewsMain!!.visibility = View.GONE
                _productRatingStar!!.visibility = View.GONE
                _textRatingCoount!!.visibility = View.GONE
                _relativeStar!!.visibility = View.GONE
            }
            // Runs whether or not reviews are enabled, so the first call in each instance always
            // requests reviews; the flag stops later calls.
            if (_productReviewsOnOffApi.equals("1")) {
                _productReviewsOnOffApi = "2"
                observeLoadReviewsLoadData("1", "3", _productId!!)
            }
            if (_productReviewsOnOff.equals("yes")) {
                // With rating display "yes", the stars, the average and the count appear next to
                // the review list. Otherwise they are hidden, the list and the write-review link
                // stay, and both see-all links are aligned to the start of their parent.
                if (_ratingDisplay.equals("yes")) {
                    _productRatingStar!!.visibility = View.VISIBLE
                    _textRatingCoount!!.visibility = View.VISIBLE
                    _textAvrageRating!!.visibility = View.VISIBLE // Main Rating Section
                    _productReviews!!.visibility = View.VISIBLE // Recycler View
                    _textSeeAllReviewsForDetails!!.visibility = View.VISIBLE
                    iv_seeAllReviewsDetails!!.visibility = View.VISIBLE
                    ll_writeReview!!.visibility = View.VISIBLE
                    _textReviews!!.visibility = View.GONE
                    _relativeRatingSection!!.visibility = View.VISIBLE
                    _relativeRatingSectionheader!!.visibility = View.VISIBLE
                    _relativeReviewsMain!!.visibility = View.VISIBLE
                } else {
                    val paramsSeeAllReviews =
                        _textSeeAllReviews!!.layoutParams as RelativeLayout.LayoutParams
                    val paramsSeeAllReviewDetails =
                        _textSeeAllReviewsForDetails!!.layoutParams as RelativeLayout.LayoutParams
                    paramsSeeAllReviews.addRule(RelativeLayout.ALIGN_PARENT_START)
                    paramsSeeAllReviewDetails.addRule(RelativeLayout.ALIGN_PARENT_START)
                    _productRatingStar!!.visibility = View.GONE
                    _textRatingCoount!!.visibility = View.GONE
                    _textAvrageRating!!.visibility = View.GONE
                    userRating!!.visibility = View.GONE
                    _productReviews!!.visibility = View.VISIBLE
                    ll_writeReview!!.visibility = View.VISIBLE
                    _textSeeAllReviewsForDetails!!.visibility = View.VISIBLE
                    iv_seeAllReviewsDetails!!.visibility = View.VISIBLE
                    _textReviews!!.visibility = View.GONE
                    _relativeRatingSection!!.visibility = View.VISIBLE
                    _relativeRatingSectionheader!!.visibility = View.VISIBLE
                    _relativeReviewsMain!!.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {

        }

        //Related Product
        try {
            // With the flag at 1, related products are requested for _relatedProductId on every
            // call, which includes each add-to-cart tap. observeLoadRelatedProductData removes its
            // earlier observers so that they do not pile up.
            if (_showRelatedProduct!!.equals(1)) {
                _lineraRelativeProduct!!.visibility = View.VISIBLE // Related Product
                _textRelatedProduct!!.visibility = View.GONE
                _viewRelatedProduct!!.visibility = View.VISIBLE
                _textRelatedProduct!!.setText(R.string.realateTxt)
                observeLoadRelatedProductData(_relatedProductId!!)
            } else {
                _lineraRelativeProduct!!.visibility = View.GONE // Related Product
                _textRelatedProduct!!.visibility = View.GONE
                _viewRelatedProduct!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

    }


    private fun getValueFromIntent() {
        // These locals shadow fields with the same names. This _productType only travels to the
        // recent-products table; the field of that name is set by the details load.
        var _onSale: String? = null
        var stockStatus: String? = null
        var stockQuantity: String? = null
        var manageStock: String? = null
        var productImage: String? = null
        var _rating: String? = null
        var _productType: String? = null
        var _amsDiscountPercent: String? = null
        try {
            try {
                // A missing "_manageStock" argument throws at !! and becomes "false".
                _productManageStock = arguments!!.getString("_manageStock")
                if (_productManageStock!!.equals(null)) _productManageStock = "false" else _productManageStock = _productManageStock
            } catch (e: Exception) {
                _productManageStock = "false"
            }

            // _productIdForReview and _defaultProductId keep the argument id even after _productId
            // is replaced by a variation's id.
            _productIdForReview = arguments!!.getString("_productId")
            _amsDiscountPercent = arguments!!.getString("_amsDiscountPercent")
            try {
                _productType = arguments!!.getString("_productType")
            } catch (e: Exception) {
            }
            _onSale = arguments!!.getString("_onSale")
            _productSalePricePrivew = arguments!!.getString("_productSalePrice")
            _productPricePrivew = arguments!!.getString("_productPrice")

            _productAmsPrice = arguments!!.getString("_productAmsPrice")
            _productId = arguments!!.getString("_productId")
            _defaultProductId = arguments!!.getString("_productId")
            _taxStatus = arguments!!.getString("_taxStatus")

            // Commas are removed, so "1,299.00" becomes "1299.00". A missing argument throws at
            // !!, and the outer catch then skips every argument read after it.
            _regularPrice = arguments!!.getString("_regularPrice")!!.toString().replace(",", "")


            Log.e("ProductId", _regularPrice.toString())

            _mainDescription = arguments!!.getString("_mainDescription")
            _skuCode = arguments!!.getString("_skuCode")
            _productName = arguments!!.getString("_productName")
            _productShortDescription =
                arguments!!.getString("_productShortDescription")

            stockStatus = arguments!!.getString("_stockStatus")
            stockQuantity = try {
                arguments!!.getString("_stockQty")
            } catch (e: Exception) {
                ""
            }

            manageStock = try {
                arguments!!.getString("_backorder")
            } catch (e: Exception) {
                ""
            }
            _ratingCount = try {
                arguments!!.getString("_ratingCount")
            } catch (e: Exception) {
                ""
            }
            productImage = arguments!!.getString("_productImage")
            _rating = arguments!!.getString("_rating")
            // "[12, 15]" becomes "12, 15"; a missing argument becomes "null".
            _relatedProductId = arguments!!.getString("_relatedProductId").toString().replace("[", "").replace("]", "")

            // The first price shown is the ams price argument when it has text, otherwise the
            // preview price. setPrice still prefers _amsPriceDisplay, but that field is null until
            // a details result is painted, so its !! throws and the passed price is used.
            try {
                if (_productAmsPrice!!.toString().isNotBlank() && _productAmsPrice.toString().length > 0) {
                    setPrice(_productAmsPrice.toString())
                } else if (_productPricePrivew.toString().isNotBlank()) {
                    setPrice(_productPricePrivew.toString())
                } else {
                    setPrice(_productPricePrivew.toString())
                }
            } catch (e: Exception) {
                setPrice(_productPricePrivew.toString())
            }

            // Shows the regular price, then the SKU, name and descriptions through _displayValue.
            // A null sale flag, ams price, sale price or tax status throws at !! and skips all of
            // it.
            _displayRegularPrice(
                _onSale!!,
                _regularPrice.toString().replace(",", ""),
                _productAmsPrice!!,
                _productSalePricePrivew!!,
                _taxStatus!!
            )
        } catch (e: Exception) {

        }

        try {
            // Handler() binds to the looper of the calling thread, here the main thread, so the
            // recent-table decision is posted back to it after the read.
            val mHandler: Ref.ObjectRef<Handler?> = Ref.ObjectRef()
            mHandler.element = Handler()

            // Initialize database and fetch data in background thread
            val mAppDatabase: Ref.ObjectRef<AppDataBase?> = Ref.ObjectRef()
            mAppDatabase.element = AppDataBase.getAppDatabase(requireContext())

            // Reads all recent-product rows on an io thread; doOnNext hands them to
            // handleRecentProducts before they reach the empty subscriber.
            Observable.fromCallable {
                // Fetch data on background thread
                mAppDatabase.element?.recentRoomDao()?.getProductsRecent()
            }.doOnNext { list -> handleRecentProducts(mHandler, this, _onSale, stockStatus, productImage,  _rating, _productType, _amsDiscountPercent, manageStock, stockQuantity, list) }
                .subscribeOn(Schedulers.io()) // Perform on background thread
                .observeOn(AndroidSchedulers.mainThread()) // Observe on main thread
                .subscribe()

        } catch (e: Exception) {
            Log.e("LISTDATA", "Catch")
        }
    }

    /**
     * Saves this product into the recent-products table only when no row already has the argument
     * id. An empty list saves it, a list that contains the id saves nothing, and a list without
     * the id saves it from the catch. Every read happens inside the posted runnable, on the
     * handler's thread.
     */
    private fun handleRecentProducts(mHandler: Ref.ObjectRef<Handler?>, fragment: BottomProductDetailsFragment , _onSale: String?, stockStatus: String?, productImage: String?, _rating: String?, _productType: String?, _amsDiscountPercent: String?, manageStock: String?, stockQuantity: String?, list: List<RecentTableEntity>?) {
        mHandler.element?.post(Runnable {
            // Check if the product ID already exists in the list
            val user =
                list!!.firstOrNull { it.productID == fragment._productIdForReview }
            Log.e("LISTDATA", user.toString())
            Log.e("LISTDATA", fragment._productIdForReview.toString())
            // Update or add the product to the database
            if (list.isNotEmpty()) {
                val user =
                    list.firstOrNull { it.productID == fragment._productIdForReview }
                // A product not yet in the list throws here and is saved in the catch
                try {
                    if (user!!.productID != fragment._productIdForReview) {
                        NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "1")

                        Log.e("DataAdd", "2")
                        fragment._saveDataForRecentViewProduct(
                            fragment._productIdForReview,
                            _onSale,
                            fragment._productSalePricePrivew,
                            fragment._productPricePrivew,
                            fragment._productAmsPrice,
                            fragment._taxStatus,
                            fragment._regularPrice,
                            fragment._mainDescription,
                            fragment._skuCode,
                            fragment._productName,
                            fragment._productShortDescription,
                            fragment._relatedProductId,
                            stockStatus + "," + fragment._productManageStock,
                            productImage,
                            _rating,
                            _productType,
                            _amsDiscountPercent,
                            manageStock,
                            stockQuantity,
                            fragment._ratingCount
                        )
                    }
                } catch (e: Exception) {
                    if (user == null) {
                        Log.e("DataAdd", "2")
                        NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "1")

                        fragment._saveDataForRecentViewProduct(
                            fragment._productIdForReview,
                            _onSale,
                            fragment._productSalePricePrivew,
                            fragment._productPricePrivew,
                            fragment._productAmsPrice,
                            fragment._taxStatus,
                            fragment._regularPrice,
                            fragment._mainDescription,
                            fragment._skuCode,
                            fragment._productName,
                            fragment._productShortDescription,
                            fragment._relatedProductId,
                            stockStatus + "," + fragment._productManageStock,
                            productImage,
                            _rating,
                            _productType,
                            _amsDiscountPercent,
                            manageStock,
                            stockQuantity,
                            fragment._ratingCount
                        )
                    }
                }
            } else {
                Log.e("DataAdd", "2")
                NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "1")

                fragment._saveDataForRecentViewProduct(
                    fragment._productIdForReview,
                    _onSale,
                    fragment._productSalePricePrivew,
                    fragment._productPricePrivew,
                    fragment._productAmsPrice,
                    fragment._taxStatus,
                    fragment._regularPrice,
                    fragment._mainDescription,
                    fragment._skuCode,
                    fragment._productName,
                    fragment._productShortDescription,
                    fragment._relatedProductId,
                    stockStatus + "," + fragment._productManageStock,
                    productImage,
                    _rating,
                    _productType,
                    _amsDiscountPercent,
                    manageStock,
                    stockQuantity,
                    fragment._ratingCount
                )
            }
        })
    }

    /**
     * Builds one RecentTableEntity from the preview values and writes it through
     * DBUtility.addUpdateRecentTable. The stock status arrives as "status,manageStock", for
     * example "instock,true". A null id, sale price, ams price, tax status, regular price,
     * description, back order, stock quantity or rating count throws at !!, and the row is not
     * written.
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
        _ratingCount: String?,
    ) {
        try {
            val data: RecentTableEntity = RecentTableEntity(
                0,
                _productId!!,
                _onSale,
                _productSalePrice!!,
                _productPrice,
                _productAmsPrice!!,
                _taxStatus!!,
                _regularPrice!!,
                _mainDescription!!.toString(),
                _skuCode,
                _productName,
                _shortDescription,
                _relatedProductid,
                _stockStatus,
                _productImage,
                _rating,
                _productType,
                _amsDiscountPercent,
                _backorder!!,
                _stockQty!!,
                _ratingCount!!
            )
            Log.e("JordanRating",_ratingCount.toString())
            DBUtility.addUpdateRecentTable(data, requireActivity())
        } catch (e: Exception) {
        }
    }

    private fun _displayRegularPrice(
        _onSale: String?,
        _regularPrice: String?,
        _productAmsPrice: String?,
        _productSalePricePrivew: String?,
        _taxStatus: String?
    ) {
        try {
            // A null or "false" sale flag hides the struck regular price; any other value shows it
            // with a strike-through.
            if(_onSale.toString() == "false" || _onSale == null){
                (requireView().findViewById(R.id._textRegularPrice) as TextView)
                    .setVisibility(View.GONE)
            }else{
                (requireView().findViewById(R.id._textRegularPrice) as TextView)
                    .setVisibility(View.VISIBLE)

                (requireView().findViewById(R.id._textRegularPrice) as TextView).setPaintFlags((requireView().findViewById(
                    R.id._textRegularPrice) as TextView).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            }
            // "incl" shows the regular price as given, and "excl" scales it by the ratio of ams
            // price to sale price. Any other tax status also shows it as given. For "excl",
            // regular 100, ams 121 and sale 110 give 100 * 121 / 110 = 110.0, shown as "110.00"
            // with 2 decimals.
            if (_taxStatus == "incl") {
                if (!_regularPrice.toString().isNullOrEmpty()) {
                    // Symbol placement with symbol S: "left" gives "S1,234.50", "right" gives
                    // "1,234.50S", "right_space" gives "1,234.50 S", "left_space" gives "S
                    // 1,234.50", and any other value is treated like "left".
                    if (currencyPostion == "left") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )

                    } else if (currencyPostion == "right") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(
                                _regularPrice.toString().toDouble()
                            ) + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "right_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(
                                _regularPrice.toString().toDouble()
                            ) + " " + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "left_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + " " + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )

                    } else {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )
                    }

                }
            } else if (_taxStatus == "excl") {
                if (!_regularPrice.toString().isNullOrBlank()) {
                    val mul: Double = _regularPrice.toString().toDouble() * _productAmsPrice!!.toString().toDouble()
                    val mRegularPrice: Double = mul / _productSalePricePrivew.toString().toDouble()
                    if (currencyPostion == "left") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                mRegularPrice
                            )
                        )

                    } else if (currencyPostion == "right") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(mRegularPrice) + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "right_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(mRegularPrice) + " " + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "left_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + " " + priceFormat.format(
                                mRegularPrice
                            )
                        )

                    } else {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                mRegularPrice
                            )
                        )
                    }
                }
            } else {
                if (!_regularPrice.toString().isNullOrEmpty()) {
                    if (currencyPostion == "left") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )

                    } else if (currencyPostion == "right") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(
                                _regularPrice.toString().toDouble()
                            ) + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "right_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            priceFormat.format(
                                _regularPrice.toString().toDouble()
                            ) + " " + Constants.currencySymbol
                        )

                    } else if (currencyPostion == "left_space") {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + " " + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )

                    } else {
                        (requireView().findViewById(R.id._textRegularPrice) as TextView).setText(
                            Constants.currencySymbol + priceFormat.format(
                                _regularPrice.toString().toDouble()
                            )
                        )
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        // Runs even when the price code above failed.
        _displayValue()
    }

    private fun _displayValue() {
        try {
            // An empty SKU hides the line. Otherwise right-to-left languages show "ABC-1 :SKU" and
            // all others show "SKU: ABC-1".
            if (_skuCode.equals("")) {
                (requireView().findViewById(R.id._textSkuCode) as TextView)
                    .setVisibility(View.GONE)
            } else {
                // Right-to-left languages put the label after the code
                if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
                    (requireView().findViewById(R.id._textSkuCode) as TextView)
                        .setVisibility(View.VISIBLE)
                    (requireView().findViewById(R.id._textSkuCode) as TextView)
                        .setText("${_skuCode} :SKU")
                } else {
                    (requireView().findViewById(R.id._textSkuCode) as TextView)
                        .setVisibility(View.VISIBLE)
                    (requireView().findViewById(R.id._textSkuCode) as TextView)
                        .setText("SKU: $_skuCode")
                }
            }
        } catch (e: java.lang.Exception) {
            (requireView().findViewById(R.id._textSkuCode) as TextView)
                .setVisibility(View.GONE)
        }
        // The name is decoded from HTML before display, so "Tom &amp; Jerry" becomes "Tom &
        // Jerry".
        _productName = Html.fromHtml(_productName, Html.FROM_HTML_MODE_LEGACY).toString()
        _productShortDescription = _productShortDescription
        (requireView().findViewById(R.id._textProductName) as TextView).setText(_productName)
        if (!_productShortDescription.isNullOrBlank()) {
            setUpShortDescriptionWebViewData()
        } else {
            (requireView().findViewById(R.id._webViewShortDescription) as WebView).setVisibility(View.GONE)
        }
        if (mVariationDescription.isNullOrBlank()) {
            Utils.setVisibility(
                View.GONE, mViewVariationDescription,
                mTvVariationDescription, mWebviewVariationDescription
            )
        } else {
            Utils.setVisibility(
                View.VISIBLE, mViewVariationDescription,
                mTvVariationDescription, mWebviewVariationDescription
            )

            setUpVariationDescriptionWebViewData()

        }
        // For a blank main description, setUpMainDescriptionWebViewData hides the heading, the web
        // view and the divider. Otherwise the divider shows and the heading gets its text while
        // staying hidden.
        if (_mainDescription.isNullOrBlank()) {
            Utils.setVisibility(
                View.GONE, _viewMainDescription!!,
                _textMainDescription!!, _textMainDescription!!
            )
            setUpMainDescriptionWebViewData()
        } else {
            _viewMainDescription!!.setVisibility(View.VISIBLE)
            _textMainDescription!!.setVisibility(View.GONE)
            _textMainDescription!!.setText(R.string.description)
            setUpMainDescriptionWebViewData()
        }
        // The cart badge is refreshed each time the product text is repainted.
        getDataFromCart()


    }

    /**
     * Renders the long description in _webViewLongDescription with JavaScript on and smaller text.
     * Video width is a third of the screen minus 10 px, so a screen 1080 px wide gives 350 px. The
     * font size is the _9sdp or _7sdp dimension, chosen by versionStatus.
     */
    private fun setUpMainDescriptionWebViewData() {
        _webViewLongDescription!!.settings.javaScriptEnabled = true
        _webViewLongDescription!!.settings.setTextSize(WebSettings.TextSize.SMALLER)
        val displayMetrics = DisplayMetrics()
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        val screenwidth = (displayMetrics.widthPixels / 3) - 10
        Log.e("screen width ", "${screenwidth.toString()}")
        var fontSize: Int = if (versionStatus == "1") {
            (requireActivity().resources.getDimensionPixelOffset(R.dimen._9sdp))
        } else {
            (requireActivity().resources.getDimensionPixelOffset(R.dimen._7sdp))
        }

        if (_mainDescription.isNullOrBlank()) {

            _textMainDescription!!.setVisibility(View.GONE)
            _webViewLongDescription!!.setVisibility(View.GONE)

            _viewMainDescription!!.setVisibility(View.GONE)
        } else {
            _textMainDescription!!.setVisibility(View.GONE)
            _webViewLongDescription!!.setVisibility(View.VISIBLE)

            _viewMainDescription!!.setVisibility(View.VISIBLE)
        }
        // Right-to-left languages get an rtl html page
        if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
            // Every "href" becomes "h", so <a href="x"> turns into <a h="x"> and the link is no
            // longer followed. Bracketed shortcodes are then removed, so "[gallery ids=1] Text"
            // becomes " Text". Right-to-left languages also get dir="rtl" on the html element.
            val description = _mainDescription.orEmpty().replace("href".toRegex(), "h")
            val mHtml = "<html dir=\"rtl\" lang=\"\">" + "<head><style>" +
                    "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{width:" + screenwidth + "px !important;}" +
                    "a{text-decoration:none !important;color: #192f6b;}" +
                    " video{width:" + screenwidth + "px !important;}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + fontSize + "px !important;" +
                    "}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head>" + "<body>" + description.replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
            _webViewLongDescription!!.loadDataWithBaseURL(
                null,
                mHtml,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            val description = _mainDescription.orEmpty().replace("href".toRegex(), "h")
            val mHtml = "<html><head><style>" +
                    "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{width:" + screenwidth + "px !important;}" +
                    "a{text-decoration:none !important;color: #192f6b;}" +
                    " video{width:" + screenwidth + "px !important;}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{" +
                    "font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + fontSize + "px !important;" +
                    "}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style></head>" + "<body>" + description.replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
            _webViewLongDescription!!.loadDataWithBaseURL(
                null,
                mHtml,
                "text/html",
                "UTF-8",
                null
            )
        }

    }

    /**
     * Renders the short description with the same width, font and rewriting rules as the main one,
     * and trims surrounding whitespace after the shortcodes are removed.
     */
    private fun setUpShortDescriptionWebViewData() {
        val mContentWebView = requireView().findViewById<WebView>(R.id._webViewShortDescription)
        mContentWebView.settings.javaScriptEnabled = true
        val mWebViewShortDescription =
            requireView().findViewById<WebView>(R.id._webViewShortDescription)
        val settings = mWebViewShortDescription.settings
        settings.textSize = WebSettings.TextSize.SMALLER
        val outMetrics = DisplayMetrics()
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(outMetrics)
        val screenwidth = (outMetrics.widthPixels / 3) - 10
        Log.e("screen width ", "" + screenwidth)
        val font = if (versionStatus == "1") {
            requireActivity().resources.getDimensionPixelOffset(R.dimen._9sdp)
        } else {

            requireActivity().resources.getDimensionPixelOffset(R.dimen._7sdp)
        }
        var string = _productShortDescription!!
        val shortcodes = returnsubstring(string)
        for (shortcode in shortcodes) {
            string = string.replace(shortcode, "")
        }

        if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
            val dynamicData = _productShortDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),
                ""
            ).trim()
            val text = "<html dir=\"rtl\" lang=\"\"><head>"
            val styleText =
                "<style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:${screenwidth}px !important;}a{text-decoration:none !important;color: #192f6b;} video{width:${screenwidth}px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:${font}px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style>"
            val finalText = "</head><body>$dynamicData</body></html>"
            val txtdata = text + styleText + finalText
            val mContentWebView =
                requireView().findViewById<WebView>(R.id._webViewShortDescription)
            mContentWebView.loadDataWithBaseURL(
                null,
                txtdata,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            val dynamicData = _productShortDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),
                ""
            ).trim()
            val text = "<html><head>"
            val styleText =
                "<style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:${screenwidth}px !important;}a{text-decoration:none !important;color: #192f6b;} video{width:${screenwidth}px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:${font}px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style>"
            val finalText = "</head><body>$dynamicData</body></html>"
            val txtdata = text + styleText + finalText
            val mContentWebView =
                requireView().findViewById<WebView>(R.id._webViewShortDescription)
            mContentWebView.loadDataWithBaseURL(
                null,
                txtdata,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    /**
     * Renders the selected variation's description with the same rules as the short description. A
     * blank value hides its heading, web view and divider and returns early.
     */
    private fun setUpVariationDescriptionWebViewData() {

        mWebviewVariationDescription.settings.javaScriptEnabled = true
        val settings = mWebviewVariationDescription.settings
        settings.textSize = WebSettings.TextSize.SMALLER
        val outMetrics = DisplayMetrics()
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(outMetrics)
        val screenwidth = (outMetrics.widthPixels / 3) - 10
        Log.e("screen width ", "" + screenwidth)
        val font = if (versionStatus == "1") {
            requireActivity().resources.getDimensionPixelOffset(R.dimen._9sdp)
        } else {
            requireActivity().resources.getDimensionPixelOffset(R.dimen._7sdp)
        }
        val variationDescription = mVariationDescription

        if (variationDescription.isNullOrBlank()) {

            Utils.setVisibility(
                View.GONE,
                mTvVariationDescription,
                mWebviewVariationDescription,
                mViewVariationDescription
            )
            return

        } else {

            Utils.setVisibility(View.GONE, mTvVariationDescription)
            Utils.setVisibility(
                View.VISIBLE,
                mWebviewVariationDescription,
                mViewVariationDescription
            )
        }
        var string = mVariationDescription!!
        val shortcodes = returnsubstring(string)
        for (shortcode in shortcodes) {
            string = string.replace(shortcode, "")
        }

        if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
            val dynamicData = variationDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),
                ""
            ).trim()
            val text = "<html dir=\"rtl\" lang=\"\"><head>"
            val styleText =
                "<style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:${screenwidth}px !important;}a{text-decoration:none !important;color: #192f6b;} video{width:${screenwidth}px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:${font}px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style>"
            val finalText = "</head><body>$dynamicData</body></html>"
            val txtdata = text + styleText + finalText

            mWebviewVariationDescription.loadDataWithBaseURL(
                null,
                txtdata,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            val dynamicData = variationDescription!!.replace(Regex("href"), "h").replace(
                Regex("\\[[^\\]]+\\]"),
                ""
            ).trim()
            val text = "<html><head>"
            val styleText =
                "<style>@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}.wp-video-shortcode video{width:${screenwidth}px !important;}a{text-decoration:none !important;color: #192f6b;} video{width:${screenwidth}px !important;}td{max-width: 100% !important; height:auto;}table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:${font}px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style>"
            val finalText = "</head><body>$dynamicData</body></html>"
            val txtdata = text + styleText + finalText

            mWebviewVariationDescription.loadDataWithBaseURL(
                null,
                txtdata,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    // Collects the bracketed shortcodes ("[...]") found in the text.
    fun returnsubstring(bodydata: String): ArrayList<String> {
        // Pairs the i-th "[" with the i-th "]" by position, not by nesting. "a [x] b [y]" gives
        // starts 2 and 8 and ends 4 and 10, so "[x]" and "[y]", while "[a[b]]" gives "[a[b]" and
        // "[b]]". An unmatched "[" makes ends[i] throw, and the list keeps the pairs found before
        // it.
        val starts: ArrayList<Int> = ArrayList()
        val ends: ArrayList<Int> = ArrayList()
        val shortcodes: ArrayList<String> = ArrayList()
        try {
            for (i in 0 until bodydata.length) {
                if (bodydata[i].toString() == "[") {
                    try {
                        starts.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (bodydata[i].toString() == "]") {
                    try {
                        ends.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            for (i in starts.indices) {
                val shortcode = bodydata.substring(starts[i], ends[i] + 1)
                shortcodes.add(shortcode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return shortcodes
    }

    private fun observeLoadRelatedProductData(_relatedProductId: String?) {
        // The request starts before the observers are attached; LiveData hands its latest value to
        // an observer when it becomes active, so attaching afterwards still delivers the result.
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId.toString())
        // Removing the earlier observers bound to the view lifecycle keeps repeated calls from
        // _checkCondition from stacking duplicates.
        viewModelRelatedProductList._relatedProductResponseViewModel.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.defaultLoadError.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.loading.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(viewLifecycleOwner) {
            if (it != null) {
                customerRelatedProductListAdapter!!.updateAppList(it)
            }
        }
        viewModelRelatedProductList.defaultLoadError.observe(viewLifecycleOwner) {

        }
        viewModelRelatedProductList.loading.observe(viewLifecycleOwner) {

        }

        // A second observer on the same data attaches a horizontal layout manager and the adapter
        // on each result; the first layout manager set here is replaced at once.
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(viewLifecycleOwner) {
            try {
                _productRecentlyView?.layoutManager =
                    LinearLayoutManager(requireActivity())
                _productRecentlyView?.layoutManager =
                    LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                _productRecentlyView?.isNestedScrollingEnabled = true
                _productRecentlyView?.adapter = customerRelatedProductListAdapter
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }

        }
    }

    // ---------------------- observeReviewsLoadData -------------------------------
    private fun observeLoadReviewsLoadData(page: String, per_page: String, product_id: String) {

        // Asks for page "1" with 3 reviews per page. The observers use the activity as lifecycle
        // owner, so they stay registered until the activity is destroyed; the one-shot flag in
        // _checkCondition keeps each instance from calling this twice.
        viewModelRelatedProductList._reviewsProductLoadData(page, per_page, product_id)

        viewModelRelatedProductList.get_reviewsProductResponseViewModel()
            .observe(requireActivity(), Observer {

                if (it != null) {
                    customerNewProductDetailsReview!!.updateAppList(it)
                }
            })

        viewModelRelatedProductList.defaultLoadError.observe(requireActivity(), Observer {

        })
        viewModelRelatedProductList.loading.observe(requireActivity(), Observer {

        })


        viewModelRelatedProductList.get_reviewsProductResponseViewModel()
            .observe(requireActivity(), Observer {
                try {
                    // An empty review list hides both see-all links and their icons. Otherwise the
                    // list is shown vertically with the adapter that the first observer filled.
                    if (it.isEmpty()) {
                        _textSeeAllReviews!!.visibility = View.GONE
                        iv_allreviews!!.visibility = View.GONE
                        _textSeeAllReviewsForDetails!!.visibility = View.GONE
                        iv_seeAllReviewsDetails!!.visibility = View.GONE
                    } else {
                        if (_productReviews != null) {
                            _productReviews!!.layoutManager = LinearLayoutManager(requireActivity())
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

        // Its observers are tied to the activity's lifecycle, and this method runs once per
        // instance, from onCreateView.
        viewModelProductDetails._productDetailsLoadData(product_id)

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
                    // A null result is ignored.
                    if (it.equals(null)) {
                        return@Observer
                    } else {


                        // ----- ImageList For ViewPager -----//
                        docPaths.clear()
                        // A product with no image list throws at images!!, and the outer catch
                        // skips the whole update, including the pager.
                        for (i in 0 until it.images!!.size) {
                            docPaths.add(it.images!![i].src.toString())
                        }



                        try {

                                if (it.parent_id != null) {

                                    var parentId = it.parent_id!!
                                    var p_id: Int? = null

                                    if (parentId.equals(0)) {

                                        p_id = it.id!!

                                    } else {
                                        p_id = it.parent_id
                                    }

                                    _productIdForVariation = p_id
                                }

                            // ----- Product Name -----//
                            _productName = it.name.toString()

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
                            avrgRarting = it.average_rating.toString()
                            reviewCount = it.rating_count.toString()
                            // The stored JSON parent, not the emitted object, is what the
                            // variation adapter and the additional-information table use.
                            val response = NewSharedPreference.getInstance()
                                .getString("_productDetailsData")
                            val responseModel =
                                Gson().fromJson(response, ProductResonseModel::class.java)
                            productResponseModel = responseModel
                            // ---------- Product Details Data -----------//

                            // if type equal to variable then show color size adapter and other not
                            if (it.type.toString() == "variable") {
                                // Variable and variable-subscription products paint the parent at
                                // once only when it has no default attributes. Otherwise painting
                                // waits for the variation list, where the variation matching the
                                // defaults is shown. Every other type is painted immediately.
                                if (productResponseModel.default_attributes!!.isEmpty()) {
                                    _displayProductData(it)
                                }
                                // Picks from the previous load are cleared before the adapter is
                                // rebuilt and the variation list requested.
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

                            Log.e("WhyCrashProduct", iod.toString())
                            iod.printStackTrace()
                        }




                        // ---- Product Rating ---- //
                        try {

                            // The average rating is shown with one decimal, so 4.67 becomes "4.7",
                            // and a rating count of 12 is shown as "(12)". The same average fills
                            // both rating bars.
                            _productRating = it.average_rating.toString()

                            if (!_productRating!!.equals(0.0)) {
                                val ratingCount = it.average_rating.toString().toFloat()
                                val ratingCount_ = it.rating_count.toString().toFloat()
                                ceil(ratingCount.toDouble())

                                val df = DecimalFormat("0.0")
                                var averageRatingText = ""
                                try {
                                    averageRatingText = df.format(ratingCount.toDouble())
                                } catch (ex: Exception) {
                                }


                                _textAvrageRating!!.text = averageRatingText.replace(".00", ".0")
                                _productRatingStar!!.rating = ratingCount
                                _textRatingCoount!!.text =
                                    "(" + ratingCount_.toString().replace(".0", "") + ")"
                                userRating!!.rating = ratingCount


                            }
                        } catch (iod: Exception) {
                            iod.printStackTrace()
                        }


                        // The pager is rebuilt from docPaths on every result. No images shows the
                        // default image. A single image whose src was null prints as "[null]" and
                        // also shows the default image, with the tabs hidden. With one image the
                        // dots are hidden; with more, the dots and an empty-tab TabLayoutMediator
                        // follow the pager.
                        val sliderDotspanel = view.findViewById(R.id._productDetailsDots) as SpringDotsIndicator
                        val tabLayout: TabLayout? = view.findViewById(R.id.tab_layoutProduct)
                        val viewPager2: ViewPager2 =
                            view.findViewById(R.id.vp_productDetails) as ViewPager2
                        val detailsAdapter =
                            DotIndicatorPager2Adapter(docPaths, requireActivity(), "1000")
                        viewPager2.currentItem = 4
                        viewPager2.adapter = detailsAdapter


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
                    Log.e("Testaw", iod.toString())
                }

            })

    }
    // ---------------------- observeProductDetailsLoadData -------------------------------





    /*Showing  Products Details*/
    private fun _displayProductData(it: ProductResonseModel) {

        try {
            // Fraction digits follow the store's decimal setting; "abc" or an empty value falls
            // back to 2.
            priceFormat.minimumFractionDigits = priceDecimalDigit.toInt()
            priceFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            priceFormat.minimumFractionDigits = 2
            priceFormat.maximumFractionDigits = 2
        }

        try {
            // The reward row is shown only when the rewards plugin is active. Points are price /
            // (second / first), rounded down for "floor": price 25 with ratio "1:10" gives 2.5, so
            // floor gives "2.0", shown as "2". Without meta data, any other rounding setting uses
            // Math.round and gives 3.
            if (_pointsAndReward) {
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility = View.VISIBLE
                if (it.meta_data == null || it.meta_data!!.isEmpty()) {
                    var _calc = ((it.price!!.toString().toFloat().toDouble())/(second!!.toDouble()/first!!.toDouble()))
                    val _finalpoint = if(wcRewardPointRounding.equals("floor")){
                        Math.floor(_calc).toString() }
                    else Math.round(_calc).toString()
                    _productRewards = _finalpoint.toString()
                    try {
                        Log.e("RewardMessage", wcRewardEarnPointMessage.toString())
                    } catch (_ex: Exception) {
                    }

                    // {points} and {points_label} are replaced with green bold HTML, and the text
                    // is set through Html.fromHtml so that the markup renders.
                    val _replacedPoints = wcRewardEarnPointMessage!!.replace("{points}", "<font color=\"#58D16C\"><b>" + _finalpoint.toString().replace(".0", "", false) + "</b> </font>",false).replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>",false)
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text = _replacedPoints
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text = Html.fromHtml(_replacedPoints)
                    Log.e("replacedPoints_label1", _replacedPoints.toString())
                }
                else {
                    var _isMetaDataPointExist = false
                    var _calc = 0.0
                    var _point: String? = ""
                    // Points stored on the product under the earned-points meta key replace the
                    // price in the same formula, and the last such entry wins. Without that entry
                    // the price is used, and any rounding other than "floor" rounds up, so 2.1
                    // becomes 3.
                    for (_i in it.meta_data!!.indices) {
                        if (it.meta_data!![_i]!!
                                .key!!.toString() == "_wc_points_earned") {
                            _isMetaDataPointExist = true
                            _point = it.meta_data!![_i]!!.value.toString()
                        }
                    }
                    if (_isMetaDataPointExist) {
                         _calc = ((_point!!.toFloat().toDouble()) / (second!!.toDouble() / first!!.toDouble()))
                        val _finalpoint = if(wcRewardPointRounding.equals("floor")){
                            Math.floor(_calc).toString() }
                        else Math.round(_calc).toString()
                        _productRewards = _finalpoint.toString()
                        val _replacedPoints = wcRewardEarnPointMessage!!.replace(
                            "{points}",
                            "<font color=\"#58D16C\"><b>" + _finalpoint.toString()
                                .replace(".0", "", false) + "</b> </font>",false
                        ).replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>",false)
                        requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                            _replacedPoints
                        requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                            Html.fromHtml(_replacedPoints)
                        Log.e("replacedPoints_label2", _replacedPoints.toString())
                    } else {
                         _calc = ((it.price!!.toString().toFloat().toDouble()) / (second!!.toDouble() / first!!.toDouble()))
                        val _finalpoint = if(wcRewardPointRounding.equals("floor")){
                            Math.floor(_calc).toString() }
                        else Math.ceil(_calc).toString()
                        _productRewards = _finalpoint.toString()
                        val _replacedPoints = wcRewardEarnPointMessage!!.replace(
                            "{points}",
                            "<font color=\"#58D16C\"><b>" + _finalpoint.toString()
                                .replace(".0", "", false) + "</b> </font>",false
                        ).replace("<span style=\"color: #000000\">", "",false).replace(
                            "{points_label}",
                            "<font color=\"#58D16C\"><b>Points</b></font>",false
                        ).replace("Points", "<font color=\"#58D16C\"><b>Points</b></font>",false)
                        Log.e("replacedPoints_label3", _replacedPoints.toString())

                        requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                            Html.fromHtml(_replacedPoints)

                    }
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility = View.GONE
            }
        }
        catch (e: Exception) {
        }
        try {
            // From here on, the painted product, which may be a variation, supplies the ids and
            // flags stored in the cart row.
            _productId = it.id.toString()
            _productIdForSave = it.id.toString()
            _variationId = it.id.toString()
            _productStatus = it.status.toString()
            _productCategory = it.categories.toString()

            _productParentId = if (it.parent_id.toString().isNullOrBlank()) "" else it.parent_id.toString()
            _productDefault = it.default_attributes.toString()
            _productStock = it.stock_status.toString()
            try {
                // These checks read the values left by the previous call, because
                // _productSaleprice and _regularPrice are reassigned further below. On a fresh
                // fragment where all three are empty, _productPrice is still set from this product.
                val isPriceIsBlank = _productPrice.isNullOrEmpty()
                val isRegularPriceIsBlank = _regularPrice.isNullOrEmpty()
                if (isPriceIsBlank || !_productSaleprice.isNullOrEmpty() || !isRegularPriceIsBlank || !isPriceIsBlank) {

                    _productPrice = if (!it.ams_price_to_display.toString().isNullOrBlank()) it.ams_price_to_display.toString().replace(",",".",false) else if (!it.sale_price.toString().isNullOrBlank()) {
                        it.sale_price.toString().replace(",",".",false)

                    } else {
                        it.price.toString().replace(",",".",false)

                    }
                }

            } catch (e: java.lang.Exception) {
                try {
                    _productPrice = if (!it.ams_price_to_display.toString().isNullOrBlank()) it.ams_price_to_display.toString().replace(",",".",false) else if (!it.sale_price.toString().isNullOrBlank()) {
                        it.sale_price.toString().replace(",",".",false)

                    } else {
                        it.price.toString().replace(",",".",false)
                    }
                } catch (e: Exception) {
                    try {
                        _productPrice = it.price.toString().replace(",",".",false)
                    } catch (e: Exception) {
                        _productPrice = it.price.toString().replace(",",".",false)
                    }
                }

            }
            _productBackOrder = it.backorders.toString()
            _productPurchase = it.purchasable.toString()

            // The text "null" marks a missing external URL; _productAddFunction compares against
            // it.
            _productExternalUrl =
                try {
                    if (it.external_url.toString().isNullOrBlank())
                        "null"
                    else
                        it.external_url.toString()
                } catch (e: Exception) {
                    "null"
                }

            _virtual =
                try {
                    if (it.virtual.toString().isNullOrBlank())
                        "false"
                    else
                        it.virtual.toString()
                } catch (e: Exception) {
                    "false"
                }
            // A blank sale or regular price becomes "", and a failure to read one becomes "0";
            // _productAddFunction later turns "" into "0".
            _productSaleprice =
                try {
                    if (it.sale_price.toString().isNullOrBlank())
                        ""
                    else
                        it.sale_price.toString()
                } catch (e: Exception) {
                    "0"
                }

            _regularPrice =
                try {
                    if (it.regular_price.toString().isNullOrBlank())
                        ""
                    else
                        it.regular_price.toString()
                } catch (e: Exception) {
                    "0"
                }
            _amsDiscountPercentage =
                try {
                    if (it.ams_product_discount_percentage.toString().isNullOrBlank())
                        "0"
                    else
                        it.ams_product_discount_percentage.toString()
                } catch (e: Exception) {
                    "0"
                }
            _amsPriceDisplay =
                try {
                    if (it.ams_price_to_display!!.toString().isNullOrBlank())
                        ""
                    else
                        it.ams_price_to_display.toString()
                } catch (e: Exception) {
                    "0"
                }
            _productStatus =
                try {
                    if (it.status!!.equals(null))
                        ""
                    else
                        it.status.toString()
                } catch (e: Exception) {
                    ""
                }
            _productOnsale =
                try {
                    if (it.on_sale!!.equals(null))
                        "false"
                    else
                        it.on_sale.toString()
                } catch (e: Exception) {
                    "false"
                }
            //Product default Image
            try {

                // The first gallery image becomes the cart image, and an empty src falls back to
                // the main image. An empty gallery throws; the catch then uses the main image,
                // puts it first in docPaths and rebuilds the pager with its dots.
                if (it.images!![0].src.isNullOrBlank()) {
                    _productImage = it.image!!.src.toString()
                } else {
                    _productImage = it.images!![0].src.toString()
                }

            } catch (e: Exception) {
                _productImage = it.image!!.src.toString()
                try {
                    docPaths.remove(it.image!!.src.toString())
                    docPaths.add(0, it.image!!.src.toString())
                    //Images Slider
                    val _mDoc = requireView().findViewById<SpringDotsIndicator>(R.id._productDetailsDots)
                    val _mTabs = requireView().findViewById<TabLayout>(R.id.tab_layoutProduct)
                    val _mViewpager = requireView().findViewById<ViewPager2>(R.id._productDetailsVp2)
                    val dotImages = DotIndicatorPager2Adapter(docPaths, requireContext(), "1000")
                    dotImages.notifyDataSetChanged()
                    _mViewpager.adapter = dotImages
                    if (docPaths.isEmpty()) {
                        requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.VISIBLE
                    } else {
                        _mViewpager.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.GONE
                    }

                    if (docPaths.size == 1) {
                        _mDoc.visibility = View.GONE
                    } else {
                        _mDoc.setViewPager2(_mViewpager)
                        val tabConfigurationStrategy =
                            TabLayoutMediator.TabConfigurationStrategy { _, _ ->
                            }
                        TabLayoutMediator(_mTabs, _mViewpager, tabConfigurationStrategy).attach()
                    }
                } catch (e: Exception) {
                }
            }

            // A missing stock quantity, or one whose text is not an integer, becomes 10000.
            _productStockQuantity =
                try {
                    if (it.stock_quantity!!.equals(null))
                        10000
                    else
                        it.stock_quantity.toString().toInt()
                } catch (e: Exception) {
                    10000
                }
            // A sold-individually product hides the quantity box and forces the field to "1".
            _productSoldIndividualy =
                try {
                    if (it.sold_individually!!.equals(null))
                        "false"
                    else {
                        main_solidIn = it.sold_individually.toString()
                        _productSoldIndividualy = it.sold_individually.toString()
                        Log.e("ISCHECKED", _productSoldIndividualy.toString())
                        if (_productSoldIndividualy.toString() == "true") {
                            try {
                                _quantitySquare!!.visibility = View.GONE
                                _editQty!!.setText("1")
                            } catch (es: Exception) {

                            }

                        }
                        it.sold_individually.toString()
                    }
                } catch (e: Exception) {
                    "false"
                }
            try {
                val enableDiscountBadge = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge
                if (enableDiscountBadge != null) {
                    if(enableDiscountBadge.toInt() == 1) {
                        if (_productOnsale.equals("true")) {
                            requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE

                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE

                        }
                    }
                }
            } catch (ex: java.lang.Exception) {
                requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE

            }

            try {
                // For non-simple products the discount label is 100 minus sale / regular * 100,
                // truncated, so sale 75 and regular 100 give "25%". If either price cannot be
                // parsed, only "%" is shown. Simple products get the same number only when
                // show_discount_percentage_bool is 1 and the ams percentage has text.
                if (!_productType.equals("simple")) {
                    requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                    requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE

                    try {
                        val _totals = (_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100
                        val _off = (100 - _totals).toInt().toString().replace(".0", "", false)
                        requireView().findViewById<TextView>(R.id.saleLabelnew).text =
                            _off.toString().replace(".0", "", false) + "%"
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility =
                            View.GONE

                    } catch (except: Exception) {
                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility =
                            View.GONE
                    }
                } else {
                    val showDiscountPercentage = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                    if (showDiscountPercentage != null) {
                        if (showDiscountPercentage.toInt() == 1) {
                            try {
                                if ((_amsDiscountPercentage.toString().isNullOrEmpty())) {
                                    requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                                    requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                                } else {

                                    try {
                                        val _totals = (_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100
                                        val _off = (100 - _totals).toInt().toString().replace(".0", "", false)
                                        requireView().findViewById<TextView>(R.id.saleLabelnew).text = _off.toString().replace(".0","", false) + "%"
                                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE

                                    } catch (except: Exception) {
                                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                                    }
                                }
                            } catch (ex: Exception) {
                                requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                                requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                            }

                        } else {
                            requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                            requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                        }
                    }else {
                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }
                }
            } catch (except: Exception) {
            }

            // External Url For Product Showing
            if (_productType.equals("external")) {
                // For external products without a URL, the button is hidden and disabled. With a
                // URL it shows the product's button text, or "Buy Product" when that is empty, and
                // is enabled. The themed colouring is repeated in both cases.
                if (_productExternalUrl.isNullOrBlank()) {
                    _addToCartButton!!.visibility = View.GONE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    if (it.button_text!!.equals("")) {
                        _addToCartButton!!.text = "Buy Product"
                    }
                    try {
                        if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                            val shape = GradientDrawable()
                            shape.shape = GradientDrawable.RECTANGLE
                            shape.cornerRadius = 10F
                            shape.setColor(Color.parseColor(baseStyle!!.button_color))


                            val slideUp =
                                AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                            _addToCartButton!!.startAnimation(slideUp)
                            _addToCartButton!!.background = shape
                            _addToCartButton!!.setTextColor(
                                Color.parseColor(
                                    colorcodeverify(
                                        baseStyle?.button_text_color
                                    )
                                )
                            )
                        }
                        else{
                            val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                            val percentageStr = String.format("%.0f", percentage)
                            val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                            val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                            val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                            val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                            _webviewAddToCartButton!!.visibility = View.VISIBLE
                            val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                            _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                            _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                        }

                    }catch (e:Exception){}
                } else {
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = true
                    _addToCartButton!!.isEnabled = true
                    if (it.button_text!!.equals("")) {
                        _addToCartButton!!.text = "Buy Product"
                    }
                    try {
                        if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                            val shape = GradientDrawable()
                            shape.shape = GradientDrawable.RECTANGLE
                            shape.cornerRadius = 10F
                            shape.setColor(Color.parseColor(baseStyle!!.button_color))


                            val slideUp =
                                AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                            _addToCartButton!!.startAnimation(slideUp)
                            _addToCartButton!!.background = shape
                            _addToCartButton!!.setTextColor(
                                Color.parseColor(
                                    colorcodeverify(
                                        baseStyle?.button_text_color
                                    )
                                )
                            )
                        }
                        else{
                            val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                            val percentageStr = String.format("%.0f", percentage)
                            val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                            val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                            val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                            val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                            _webviewAddToCartButton!!.visibility = View.VISIBLE
                            val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                            _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                            _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                        }

                    }catch (e:Exception){}
                }
            }

            // Product Status
            if (_productStatus.equals("publish")) {
                // The blocks below run in sequence, and each may overwrite the button's text,
                // state and visibility, so the last one that applies wins. A "publish" status
                // first sets the unavailable text and disables the button.
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.product_not_unavailable)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false
                try {


                    if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                        val shape = GradientDrawable()
                        shape.shape = GradientDrawable.RECTANGLE
                        shape.cornerRadius = 10F
                        shape.setColor(Color.parseColor(baseStyle!!.button_color))


                        val slideUp =
                            AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                        _addToCartButton!!.startAnimation(slideUp)
                        _addToCartButton!!.background = shape
                        _addToCartButton!!.setTextColor(
                            Color.parseColor(
                                colorcodeverify(
                                    baseStyle?.button_text_color
                                )
                            )
                        )
                    }
                    else{
                        val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                        val percentageStr = String.format("%.0f", percentage)
                        val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                        val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                        val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                        val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                        _webviewAddToCartButton!!.visibility = View.VISIBLE
                        val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                        _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                        _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                    }

                }catch (e:Exception){}
            }
            // Product Purchase
            if (_productPurchase!! == "true") {

                // For purchasable in-stock products, an empty price keeps the button disabled with
                // the unavailable text, while a price of zero or any other price enables "add to
                // cart". A price that is not a number throws in toFloat and skips the rest of this
                // block, though _displayValue still runs. Out of stock hides the quantity box and
                // disables the button.
                if (_productStock.equals("instock")) {

                    if (_productPrice.equals("")) {
                        _addToCartButton!!.visibility = View.VISIBLE
                        _addToCartButton!!.text = getString(R.string.product_not_unavailable)
                        _addToCartButton!!.isClickable = false
                        _addToCartButton!!.isEnabled = false
                        try {

                            if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                                val shape = GradientDrawable()
                                shape.shape = GradientDrawable.RECTANGLE
                                shape.cornerRadius = 10F
                                shape.setColor(Color.parseColor(baseStyle!!.button_color))


                                val slideUp =
                                    AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                                _addToCartButton!!.startAnimation(slideUp)
                                _addToCartButton!!.background = shape
                                _addToCartButton!!.setTextColor(
                                    Color.parseColor(
                                        colorcodeverify(
                                            baseStyle?.button_text_color
                                        )
                                    )
                                )
                            }
                            else{
                                val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                                val percentageStr = String.format("%.0f", percentage)
                                val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                                val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                                val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                                val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                                _webviewAddToCartButton!!.visibility = View.VISIBLE
                                val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                                _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                                _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                            }

                        }catch (e:Exception){}
                    } else if (_productPrice?.toFloat() == 0F) {
                        _addToCartButton!!.visibility = View.VISIBLE
                        _addToCartButton!!.text = getString(R.string.add_to_cart)
                        _addToCartButton!!.isClickable = true
                        _addToCartButton!!.isEnabled = true
                        try {
                            if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                                val shape = GradientDrawable()
                                shape.shape = GradientDrawable.RECTANGLE
                                shape.cornerRadius = 10F
                                shape.setColor(Color.parseColor(baseStyle!!.button_color))


                                val slideUp =
                                    AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                                _addToCartButton!!.startAnimation(slideUp)
                                _addToCartButton!!.background = shape
                                _addToCartButton!!.setTextColor(
                                    Color.parseColor(
                                        colorcodeverify(
                                            baseStyle?.button_text_color
                                        )
                                    )
                                )
                            }
                            else{
                                val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                                val percentageStr = String.format("%.0f", percentage)
                                val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                                val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                                val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                                val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                                _webviewAddToCartButton!!.visibility = View.VISIBLE
                                val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                                _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                                _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                            }

                        }catch (e:Exception){}
                    } else{
                        _addToCartButton!!.visibility = View.VISIBLE
                        _addToCartButton!!.text = getString(R.string.add_to_cart)
                        _addToCartButton!!.isClickable = true
                        _addToCartButton!!.isEnabled = true
                        try {
                            if(baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {


                                val shape = GradientDrawable()
                                shape.shape = GradientDrawable.RECTANGLE
                                shape.cornerRadius = 10F
                                shape.setColor(Color.parseColor(baseStyle!!.button_color))


                                val slideUp =
                                    AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                                _addToCartButton!!.startAnimation(slideUp)
                                _addToCartButton!!.background = shape
                                _addToCartButton!!.setTextColor(
                                    Color.parseColor(
                                        colorcodeverify(
                                            baseStyle?.button_text_color
                                        )
                                    )
                                )
                            }
                            else{
                                val percentage =baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100;
                                val percentageStr = String.format("%.0f", percentage)
                                val colorCode = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","",false)
                                val dotAlpha = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                                val finalColor = Utils.ChangeAlphavalue(percentageStr.toString()) + colorCode.toString()
                                val html = """<body style="background:${baseStyle!!.button_color_object!!.portal_data!!};</body>"""
                                _webviewAddToCartButton!!.visibility = View.VISIBLE
                                val style = "<html><body>$html<p style=\"color:green;\"></p>\n</body></html>"
                                _webviewAddToCartButton!!.loadDataWithBaseURL("", style, "text/html", "UTF-8", null)


                                _addToCartButton!!.setTextColor(Color.parseColor(colorcodeverify(finalColor)))

                            }

                        }catch (e:Exception){}
                    }
                } else if (_productStock.equals("outofstock")) {
                    try {
                        _quantitySquare!!.visibility = View.GONE
                    } catch (e: Exception) {
                    }
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = getString(R.string.outOfStock)
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                    _addToCartButton!!.text = getString(R.string.out_of_stock)
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                }
            }
            // Back orders set to "notify" re-enable the button and show the back-order label on a
            // green card; "yes" and "no" re-enable it and hide the card.
            if (_productBackOrder.equals("notify")) {
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireContext(),R.color.callClr1))
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))
            }
            else if(_productBackOrder.equals("yes")){
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)

            }
            else if(_productBackOrder.equals("no")){
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)

            }
            // Managed stock re-enables "add to cart" and, when show_out_of_stock_bool is 1 or
            // missing, picks the stock label: back-order for "notify", a hidden card for "yes",
            // red out-of-stock, or in stock. For "low_amount", a count of 3 with threshold 5 shows
            // "Only 3 Left", while a count of 8 keeps the in-stock text. Any format other than the
            // two named ones shows the count before the in-stock text.
            if (_productManageStock!! == "true") {
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
                try {
                    // Stock status is shown when the setting is on or missing
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 ||
                        NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null){
                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                        if (_productBackOrder == "notify"){
                            requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                            requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                        }
                        else{

                            if(_productBackOrder == "yes"){
                                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                            }
                            else {
                                if(_productStock == "outofstock"){
                                    requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                    requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))
                                }
                                else {
                                    requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                    requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                    Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                    Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                    if (_wooCommerceStockFormat == "no_amount"){
                                        requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                        requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                    }
                                    else{
                                        if(_wooCommerceStockFormat == "low_amount") {
                                            if (_productCount.toString().replace(".0", "", false).toInt() <= _wooCommerceNotiFyStockFormat.toInt()){
                                                requireView().findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "", false)+" Left"
                                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                            }
                                        }
                                        else{
                                            if(_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount"){
                                                // nothing
                                            }
                                            else{
                                                requireView().findViewById<TextView>(R.id._stockStatus).text = _productCount +" "+  getString(R.string.in_stock)
                                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch (e:Exception){}
            }

            //Product Managable
            if (_productManageStock!! == "true") {
                // Managed stock shows the status card and its label; unmanaged stock hides both.
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 ||
                        NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null){
                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                        if (_productBackOrder != "notify"){

                            if(_productBackOrder == "yes"){
                                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                            }
                            else if(_productStock != "outofstock"){
                                requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                if (_wooCommerceStockFormat != "no_amount"){
                                    if(_wooCommerceStockFormat == "low_amount") {
                                        _productCount.toString().replace(".0", "", false).toInt()
                                        _wooCommerceNotiFyStockFormat.toInt()
                                    }
                                }
                            }
                        }

                    }
                }catch (e:Exception){}
            }
            else {

                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.GONE
            }
            //Out of stock
            if (_productStock.equals("outofstock")) {
                // Out of stock gives a red card, a hidden quantity box and a disabled button with
                // the out-of-stock text. Managed stock that is not out of stock gets a green card.
                try {
                    _quantitySquare!!.visibility = View.GONE

                } catch (e: Exception) {
                }
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                _addToCartButton!!.text = getString(R.string.out_of_stock)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false

            }
            else if(_productManageStock!! == "true" && !(_productStock.equals("outofstock"))){
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))

            }
            //All Cases for Cart Button Show
            if (_productType.equals("external")) {
                // Final pass over the button. External products follow their URL again; otherwise
                // the out-of-stock and managed-stock labels are applied once more with the same
                // rules as above.
                if (_productExternalUrl.isNullOrBlank()) {
                    _addToCartButton!!.visibility = View.GONE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    if (it.button_text!!.equals("")) {
                        _addToCartButton!!.text = "Buy Product"
                    }
                } else {
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = true
                    _addToCartButton!!.isEnabled = true
                    if (it.button_text!!.equals("")) {
                        _addToCartButton!!.text = "Buy Product"
                    }
                }
            }
            else if(_productStock.equals("outofstock")){
                try {
                    _quantitySquare!!.visibility = View.GONE

                } catch (e: Exception) {
                }
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(ContextCompat.getColor(requireContext(),R.color.red))
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockred))
                _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                _addToCartButton!!.text = getString(R.string.out_of_stock)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false

            }
            else if(_productManageStock!! == "true" && !(_productStock.equals("outofstock"))){
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 ||
                        NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null){
                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                        if (_productBackOrder == "notify"){
                            requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.back_order)
                            requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                        }
                        else{

                            if(_productBackOrder == "yes"){
                                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                            }
                            else {
                                if(_productStock == "outofstock"){
                                    requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.outOfStock)
                                    requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.red))
                                }
                                else {
                                    Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                    Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                    if (_wooCommerceStockFormat == "no_amount"){
                                        requireView().findViewById<TextView>(R.id._stockStatus).text = getString(R.string.in_stock)
                                        requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                    }
                                    else{
                                        if(_wooCommerceStockFormat == "low_amount") {
                                            if (_productCount.toString().replace(".0", "", false).toInt() <= _wooCommerceNotiFyStockFormat.toInt()){
                                                requireView().findViewById<TextView>(R.id._stockStatus).text = "Only " + _productCount.toString().replace(".0", "", false)+" Left"
                                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                            }
                                        }
                                        else{
                                            if(_wooCommerceStockFormat == "low_amount" || _wooCommerceStockFormat == "no_amount"){
                                                // nothing

                                            }
                                            else{
                                                requireView().findViewById<TextView>(R.id._stockStatus).text = _productCount +" "+getString(R.string.in_stock)
                                                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(resources.getColor(R.color.callClr1))
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }catch (e:Exception){}
                requireView().findViewById<CardView>(R.id._linearStockStatus).setBackgroundColor(resources.getColor(R.color.stockgreen))


            }
            try {
                // A login module setting of 1 hides the button whatever was decided above, and any
                // other or missing value shows it. Only visibility changes, so a disabled button
                // stays disabled.
                val disableLoginSignupModule = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings?.disable_login_signup_module
                if (disableLoginSignupModule != null) {
                    if (disableLoginSignupModule.toInt() == 1) {
                        _addToCartButton!!.visibility = View.GONE
                        Log.e("checkLoginEnable", disableLoginSignupModule.toString())
                    }
                    else{
                        _addToCartButton!!.visibility = View.VISIBLE
                    }
                }
                else{
                    _addToCartButton!!.visibility = View.VISIBLE

                }
            }catch (e:Exception){
                _addToCartButton!!.visibility = View.VISIBLE

            }
            // A product without attributes throws here, which skips the additional-information
            // table and the price; _displayValue below still runs.
            val dataVari = it.attributes!!

            val varis = dataVari.filter { it.variation == true }

            // The table is emptied first and rebuilt from the parent's visible attributes, with
            // each attribute's options joined by ",". An attribute named Color with options Red
            // and Blue gives a row that starts with "Color:" and lists both options.
            _additionalInfoTable!!.removeAllViews()
            Log.e("default_attributes", it.default_attributes.toString())
            Log.e("attribute", it.attributes.toString())

            for (i in 0 until productResponseModel.attributes!!.size) {
                if (productResponseModel.attributes!![i].visible!!.equals(true)) {
                    addPropertyForAdditionalInfo(
                        productResponseModel.attributes!![i].name!!,
                        if (productResponseModel.attributes!![i].options == null) {
                            ""
                        } else TextUtils.join(
                            ",",
                            productResponseModel.attributes!![i].options!!
                        )
                    )
                }
            }

            try {
                // Price preference is the ams display price, then the sale price, then the price.
                // setPrice still uses _amsPriceDisplay, set above, whenever it has text.
                if (!it.ams_price_to_display.toString().isNullOrBlank()) {
                    setPrice(it.ams_price_to_display.toString().toString())
                } else if (!it.sale_price.toString().isNullOrBlank()) {
                    setPrice(it.sale_price.toString().toString())
                } else {
                    setPrice(it.price.toString())
                }

            } catch (e: java.lang.Exception) {
                setPrice(it.sale_price.toString())
            }

            try {
                // The regular price is struck through when on_sale is not false; a null on_sale
                // throws at !! and skips the regular-price update.
                if (!it.on_sale!!.equals(false)) {
                    if (it.on_sale != null) {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags =
                            requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    } else {

                        requireView().findViewById<TextView>(R.id._textRegularPrice).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility = View.GONE
                }
                if (_taxStatus.equals("incl")) {
                    if (!it.regular_price.toString().isNullOrEmpty()) {

                        if (currencyPostion == "left") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())


                        } else if (currencyPostion == "right") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())+Constants.currencySymbol
                        } else if (currencyPostion == "right_space") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())+" "+Constants.currencySymbol
                        } else if (currencyPostion == "left_space") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol+" "+priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())
                        } else {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + priceFormat.format(it.regular_price.toString().toDouble() ?: "0.0".toDouble())

                        }
                    }
                }
                else if (_taxStatus.equals("excl")) {
                    if (!it.regular_price.toString().isNullOrBlank()) {
                        // For "excl", the regular price is scaled like in _displayRegularPrice:
                        // regular 100, ams 121 and sale 110 give 100 * 121 / 110 = 110.0.
                        val price = it.regular_price!!.toString().toDouble() * it.ams_price_to_display!!.toString().toDouble() / it.sale_price.toString().toDouble()
                        if (currencyPostion == "left") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + priceFormat.format(price)


                        } else if (currencyPostion == "right") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =priceFormat.format(price)+Constants.currencySymbol
                        } else if (currencyPostion == "right_space") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =priceFormat.format(price)+" "+Constants.currencySymbol
                        } else if (currencyPostion == "left_space") {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol+" "+priceFormat.format(price)
                        } else {

                            requireView().findViewById<TextView>(R.id._textRegularPrice).text = Constants.currencySymbol + priceFormat.format(price)

                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }  catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when the painting above threw part way through.
        _displayValue()
        _addRecentViewProduct(it)
    }

    /**
     * Rereads the settings on every call, so it works before _checkCondition has parsed them. It
     * then configures priceFormat, formats the chosen price with the currency symbol, and writes
     * the result into _textPrice.
     */
    private fun setPrice(price: String) {
        try {
            settingResponse = mutableListOf()
            val response = Gson().fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java
            ).toList()
            // settingResponse is reassigned only after both flag reads succeed. If either setting
            // is missing, the list stays empty until _checkCondition parses it again.
            _showRelatedProduct =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!.toInt()
            _showAdditionalInfo =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_additional_information_bool!!.toInt()

            settingResponse = response
            try {
                for (l in 0 until settingResponse.size) {
                    if (settingResponse[l].id.equals("woocommerce_price_num_decimals")) {
                        priceDecimalDigit = settingResponse[l].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }

            try {
                for (i in response.indices) {
                    if (response[i].id.equals("woocommerce_stock_format")) {
                        _wooCommerceStockFormat = response[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }
            try {
                for (i in response.indices) {
                    if (response[i].id.equals("woocommerce_notify_low_stock_amount")) {
                        _wooCommerceNotiFyStockFormat = response[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }
            for (l in 0 until settingResponse.size) {
                if (settingResponse[l].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[l].value.toString()
                }
            }
        } catch (ex: Exception) {
        }

        // The same rule for decimals applies here: a non-numeric setting gives 2 digits.
        try {
            var currencyFormat: String? = priceDecimalDigit
            priceFormat.minimumFractionDigits = currencyFormat!!.toInt()
            priceFormat.maximumFractionDigits = currencyFormat.toInt()
        } catch (ex: Exception) {
            priceFormat.minimumFractionDigits = 2
            priceFormat.maximumFractionDigits = 2
        }

        // Requires the fragment's view: without one, view!! throws out of setPrice, because this
        // line is outside every try.
        view!!.findViewById<TextView>(R.id._textPrice).text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        var tempprice = ""
        try {
            // A non-blank _amsPriceDisplay wins over the argument, so "19.99" stored there is
            // shown whatever price is passed. A blank value uses the argument, and a null throws
            // at !! so the catch also uses the argument.
            tempprice = if (_amsPriceDisplay!!.toString().isBlank()) {
                price
            } else {
                _amsPriceDisplay!!.toString()
            }
        } catch (ex: Exception) {
            try {
                tempprice = price.toString()
            } catch (ex: Exception) {
                ex.printStackTrace()
                return
            }
        }
        try {

            // tempprice must parse as a double; text such as "abc" throws, leaving _textPrice
            // empty and _productPrice unchanged.
            if (currencyPostion == "left") {
                cuurencyPostionLeft =
                    Constants.currencySymbol + priceFormat.format(tempprice.toDouble())
                        .toString()
            } else if (currencyPostion == "right") {
                cuurencyPostionRight =
                    priceFormat.format(tempprice.toDouble()).toString() + Constants.currencySymbol
            } else if (currencyPostion == "right_space") {
                cuurencyPostionLeftWithSpace =
                    priceFormat.format(tempprice.toDouble()).toString() + " " + Constants.currencySymbol
            } else if (currencyPostion == "left_space") {
                cuurencyPostionRightWithSpace =
                    Constants.currencySymbol + " " + priceFormat.format(tempprice.toDouble())
                        .toString()
            }

            try {
                // When all three price fields are empty or null, the price line is hidden.
                if ((_productPrice == "" || _productPrice == null) && (_regularPrice == "" || _regularPrice == null) && (_productSaleprice == "" || _productSaleprice == null)) {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id._textPrice).setText(
                        cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                    )
                }
            } catch (ex: Exception) {
                try {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id._textPrice).setText(
                        cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                    )
                } catch (ex: Exception) {
                    view!!.findViewById<TextView>(R.id._textPrice).setText(
                        cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                    )
                }
            }
            // The shown price text becomes _productPrice, which _productAddFunction stores in the
            // cart row.
            _productPrice = tempprice
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Attaches CustomerVariationListAdapter with the shared map, so the rows and the picker screen
     * read and write the same picks by attribute position, and this instance receives both
     * callbacks. A failure leaves the list as it was.
     */
    private fun setVariationAdapter(
        defaultAttributeSmall: MutableList<Attributes>,
        defaultAttributes: MutableList<default_attributes>
    ) {
        try {
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).visibility = View.VISIBLE
            var customerVariationAdapter = CustomerVariationListAdapter(
                defaultAttributeSmall,
                defaultAttributes,
                addVariationItem!!,
                requireActivity(),
                map, variationCondition!!
            )
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).adapter = customerVariationAdapter
        } catch (ex: Exception) {
        }
    }

    /**
     * Adds one attribute row to the table. Titles NETWORK and MERCHANT, in any letter case, add
     * nothing. Right-to-left languages put the options first, followed by " : " and the title. The
     * table is shown only when _showAdditionalInfo is null or 1, and an empty title hides it
     * instead.
     */
    @SuppressLint("InflateParams")
    private fun addPropertyForAdditionalInfo(title: String, subTitle: String) {
        val viewProductRow: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.additional_info_data, null)
        viewProductRow1 = viewProductRow
        LayoutInflater.from(requireActivity()).inflate(R.layout.underline, null)

        if (title.uppercase(Locale.ROOT) == "NETWORK" || title.uppercase(Locale.ROOT) == "MERCHANT") {
        } else {
            if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {

                val text: Spannable = SpannableString(subTitle + " : ")
                text.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorBlack
                        )
                    ), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewProductRow.findViewById<TextView>(R.id.valueAdditional)
                    .setText(text)
                val appendedText: Spannable = SpannableString(title)
                appendedText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorBlack
                        )
                    ), 0, appendedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // fromHtml(...).toString() strips markup and yields plain text, so the colour span
                // set on appendedText is not carried over. Commas gain a following space, so "a,b"
                // becomes "a, b".
                viewProductRow.findViewById<TextView>(R.id.valueAdditional).append(
                    Html.fromHtml(
                        " " + appendedText.toString().replace(",", ", "),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
                _additionalInfoTable!!.visibility = View.VISIBLE
            }


            else {

                val text: Spannable = SpannableString("$title: ")
                text.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorBlack
                        )
                    ), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewProductRow.findViewById<TextView>(R.id.valueAdditional)
                    .setText(text)
                val appendedText: Spannable = SpannableString(subTitle)
                appendedText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorBlack
                        )
                    ), 0, appendedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                viewProductRow.findViewById<TextView>(R.id.valueAdditional).append(
                    Html.fromHtml(
                        " " + appendedText.toString().replace(",", ", "),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
                _additionalInfoTable!!.visibility = View.VISIBLE

            }

            if (_showAdditionalInfo == null || _showAdditionalInfo == 1) {
                if (title.toString() == "") {
                    _additionalInfoTable!!.visibility = View.GONE
                    _relativeLayoutadditionInfo!!.visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id._textHeadingAdditionalInfo).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id._textHeadingAdditionalInfo).setText(R.string.addTxt)
                    _additionalInfoTable!!.visibility = View.VISIBLE
                    _relativeLayoutadditionInfo!!.visibility = View.VISIBLE
                    _relativeLayoutadditionInfo!!.visibility = View.VISIBLE
                    _additionalInfoTable!!.addView(viewProductRow)

                    try {
                        val languageCode = NewSharedPreference.getInstance()
                            .getString(Constants.languageCode)

                        val split =
                            languageCode!!.split("-")
                        // A code without a region part fails here and falls back to LTR
                        split[1]
                        if (split[0] == "ar" || split[0] == "fa" || split[0] == "iw") {

                            // Right-to-left rows inherit their direction from the parent. All
                            // others, including any failure while reading the code, are forced
                            // left-to-right.
                            viewProductRow.findViewById<LinearLayout>(R.id._linearAdd).layoutDirection =
                                View.LAYOUT_DIRECTION_INHERIT

                        } else {
                            viewProductRow.findViewById<LinearLayout>(R.id._linearAdd).layoutDirection =
                                View.LAYOUT_DIRECTION_LTR

                        }
                    } catch (e: Exception) {
                        viewProductRow.findViewById<LinearLayout>(R.id._linearAdd).layoutDirection =
                            View.LAYOUT_DIRECTION_LTR

                    }
                }
            } else {
                _additionalInfoTable!!.visibility = View.GONE
                _relativeLayoutadditionInfo!!.visibility = View.GONE
            }
        }
    }


    /**
     * Builds the option list for one attribute slot from the stored variations and opens the
     * picker screen. Each variation contributes its option at index variationPosition, without duplicates.
     */
    override fun valueAddVariation(heading: String, variationPosition: Int, option: ArrayList<String>, _defaultValue: String) {
        try {
            var _listReview: ArrayList<String>? = ArrayList()
            try {
                // A missing or unparsable variation string throws, and the picker then receives
                // the options passed in unchanged. A variation with fewer attributes than
                // variationPosition throws at the index and has the same result.
                val productVariationList = NewSharedPreference.getInstance().getString("_productAttributeData")
                val productVariationModel= Gson().fromJson(productVariationList, Array<ProductResonseModel>::class.java)
                val productVariationObject: List<ProductResonseModel> = productVariationModel.toList()
                for (mm in productVariationObject.indices){
                    if (productVariationObject[mm].attributes!!.isEmpty()) {
                        _listReview = option
                    }else{
                        for (i in productVariationObject[mm].attributes!!.indices) {
                            if (productVariationObject[mm].attributes!!.isEmpty()) {
                                _listReview = option
                            } else {
                                // The index is variationPosition, not i, so the inner loop re-checks the same
                                // option once per attribute. The contains check keeps the list
                                // free of duplicates.
                                if (_listReview!!.contains(productVariationObject[mm].attributes!![variationPosition].option.toString())) {
                                    Log.e("No Applicable", "Not")
                                } else {
                                    _listReview!!.add(productVariationObject[mm].attributes!![variationPosition].option.toString())
                                }
                            }
                            Log.e("ReviewMatch", _listReview.toString())
                        }
                    }
                }
            }catch (e:java.lang.Exception){
                _listReview = option
            }
            Log.e("option",option.toString())
            val intent = Intent(requireActivity(), VariationListFromBottom::class.java)
            // The list goes as a Serializable extra (ArrayList implements Serializable), and the
            // position, default value and heading go as strings.
            intent.putExtra("option", _listReview as Serializable?)
            Log.e("optioon",_listReview.toString())
            intent.putExtra("_variationPosition", variationPosition.toString())
            intent.putExtra("_defaultValue", _defaultValue.toString())
            intent.putExtra("_heading", heading.toString())
            startActivity(intent)
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }

    }

    /**
     * After the picker closes, _VariationValue is non-empty. The stored parent is then reparsed,
     * the picks are cleared, the adapter is rebuilt for "variable" products only, and the matching
     * variation is painted. _VariationValue is not reset here, so every later resume repeats the
     * match.
     */
    override fun onResume() {
        super.onResume()
        Log.e("state","1")
        try {
            if (_VariationValue != "") {
                val _storeDetailsData = NewSharedPreference.getInstance().getString("_productDetailsData")
                val _storeProductDetailsObjectData = Gson().fromJson(_storeDetailsData, ProductResonseModel::class.java)
                productResponseModel = _storeProductDetailsObjectData
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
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
                    // The variation shown is the one whose every attribute holds the value chosen for
                    // it: the pick in its row (map, by the attribute's position), else the default.
                    if (productVariationObject[i].attributes!!.all { a -> a.option.equals(map[productResponseModel.attributes.indexOfFirst { it.name == a.name }]
                            ?: productResponseModel.default_attributes!!.firstOrNull { it.name == a.name }?.option, ignoreCase = true) }) {
                        // For example, with attributes Color and Size, map {0: "Red"} and a
                        // default Size of "m", a variation with Color "red" and Size "M" matches
                        // ignoring case and is painted, while one with Size "L" is skipped. Every
                        // matching variation is painted in turn.
                        mVariationDescription = productVariationObject[i].description
                        _displayProductData(productVariationObject[i])
                    } else {
                        Log.e("Change", "Not Change Anything")
                    }
                }
            } else {
                mVariationDescription = ""
            }
            // The cart badge is refreshed on every resume, whether or not a pick is pending.
            getDataFromCart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shows the variation whose option matches the product's default attribute, or the stored base
     * product when it has no default attribute.
     */
    private fun showDefaultVariation(it: List<ProductResonseModel>) {
        try {
            val productDetails = NewSharedPreference.getInstance().getString("_productDetailsData")
            productResponseModel = Gson().fromJson(productDetails, ProductResonseModel::class.java)
            var noVariationSet: String? = null
            // The last default attribute, normalised, is the value compared; "x-large" becomes "X
            // LARGE".
            for (i in 0 until productResponseModel.default_attributes!!.size) {
                noVariationSet = productResponseModel.default_attributes!![i].option.toString().replace(".", " ")
                    .replace("-", " ").replace("(", "").replace(")", "").uppercase()
            }
            for (i in it.indices) {
                if (it[i].attributes!!.isNotEmpty()) {
                    for (j in 0 until it[i].attributes!!.size) {
                        val variationChange = it[i].attributes!![j].option.toString().replace(".", " ")
                            .replace("-", " ").replace("(", "").replace(")", "").uppercase()
                        // A variation is painted when one of its options equals that value and
                        // every one of its options appears among the normalised defaults.
                        if (variationChange == noVariationSet && it[i].attributes!!.all { a -> productResponseModel.default_attributes!!.any { d -> _normaliseOption(d.option.toString()) == _normaliseOption(a.option.toString()) } }) {
                            _displayProductData(it[i])
                        }
                        // With no default attributes, the stored parent is painted for each
                        // attribute visited.
                        if (noVariationSet == null) {
                            _displayProductData(productResponseModel)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    private fun observeProductList(_productId: String) {
        // Requests the variation list of the parent id. Two observers receive each list:
        // showDefaultVariation and the one below, which also records the matched variation's
        // description.
        viewModelProductDetails._productVariationListDetailsLoadData(_productId)
        viewModelProductDetails.get_attributesResponseViewModel().observe(requireActivity(), Observer { it ->
            showDefaultVariation(it)
        })
        viewModelProductDetails.getDefaultLoadError().observe(requireActivity(), Observer {
        })

        viewModelProductDetails.getLoading().observe(requireActivity(), Observer {
        })

        viewModelProductDetails.get_attributesResponseViewModel().observe(requireActivity(), Observer { productVariationList ->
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
                    _defaultVariation = productResponseModel.default_attributes!![r].option.toString().replace(".", " ").replace("-"," ").
                        replace("(","").replace(")", "").uppercase(Locale.ROOT)
                    _defaultVariations.add(_defaultVariation.toString())
                }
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
     * Appends the pick to all three lists: value "red" under heading "Color" adds "red", "Color"
     * and "Color: Red". The lists are cleared only when the adapter is rebuilt.
     */
    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second", value.toString())
        Log.e("second1", position.toString())
        Log.e("second2", variationHeading.toString())
        try {
            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            variationArrayValue.add(variationHeading + ": " + value.capitalize())
        } catch (e: Exception) {
            Log.e("second3","faile")
        }
    }
    /**
     * The same normalisation is applied to defaults and to options: "x-large (2)" becomes "X LARGE
     * 2".
     */
    private fun _normaliseOption(option: String): String {
        return option.replace(".", " ").replace("-"," ").
            replace("(","").replace(")", "").uppercase(Locale.ROOT)
    }
    /**
     * Reads every cart row on an io thread and rebuilds the shared arrCartData on the handler's
     * thread. The badge then shows the number of rows, not the summed quantity, so rows with
     * quantities 3 and 1 show "2". An empty table hides the badges and the cart icon.
     */
    private fun getDataFromCart() {
        // Handler() binds to the calling thread's looper, which is the main thread for the UI
        // callers in this class.
        val handler: Handler? = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(requireContext())
        val completable = Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }.doOnNext(Consumer<List<CartTableEntity?>?> {
            handler?.post {
                // arrCartData is shared with the duplicate and stock checks in
                // _productAddFunction, which read whatever this refresh produced last.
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
                            // The badge is updated after each row, so it ends at the full row
                            // count.
                            if (arrCartData.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility = View.GONE
                                relateCart!!.visibility = View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility = View.VISIBLE
                                relateCart!!.visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.cartMarker1).text = arrCartData.size.toString()
                                requireView().findViewById<TextView>(R.id.cartMarker).text = arrCartData.size.toString()
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    try {
                        requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility = View.GONE
                        relateCart!!.visibility = View.GONE
                    } catch (e: Exception) {
                    }
                }
            }
        })
        completable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * When the fragment is shown again, for example after the cart fragment that hid it is popped,
     * the manage-stock flag is reread from the arguments and the badge is rebuilt from the cart
     * table, using the companion context and badge views. Hiding the fragment only logs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hello", "onResume")
        if (hidden==false) {
            try {
                // A missing argument throws at !! and becomes "false".
                _productManageStock =
                        arguments!!.getString("_manageStock")!!

                if(_productManageStock!!.equals(null)){

                    _productManageStock = "false"

                }else{

                    _productManageStock = _productManageStock
                }



            } catch (e: Exception) {


                _productManageStock ="false"
            }
            Log.e("_productManageStock", _productManageStock!!.toString())

            try {

                // The badges are hidden first and shown again once the rows arrive.
                cartMarker!!.visibility = View.GONE
                cartMarker1!!.visibility = View.GONE
                _relativeCart!!.visibility = View.GONE

                val handler = Handler()
                val db = AppDataBase.getAppDatabase(Companion.context)
                Observable.fromCallable {
                    db?.roomDao()?.getProducts()
                }.doOnNext { list ->

                    // Rebuild the cart list and badge on the main looper
                    handler.post {
                        arrCartData.clear()
                        if (list!!.isNotEmpty()) {
                            for (items in list) {
                                val sModel = CartTableEntity(
                                    items.id,
                                    items.productID,
                                    items.productVariation,
                                    items.productNanme,
                                    items.productImage,
                                    items.productPrice,
                                    items.productSaleprice,
                                    items.stockQuantity,
                                    items.productManageStock,
                                    items.productSoldIndividually,
                                    items.productStatus,
                                    items.productOnsale,
                                    items.productQuantity,
                                    items.productCategory,
                                    items.productParent_id,
                                    items.productRewards,
                                    items.amsPriceToDisplay,
                                    items.variationId,
                                    items.status,
                                    items.virtual,
                                    items._productType,
                                    items._amsDiscountPercentage,
                                    items.regular_price,
                                    items._productRating,
                                    items._productDefault
                                )
                                Integer.parseInt(items.productQuantity)
                                arrCartData.add(sModel)
                                Log.e("arraycartdate", arrCartData.size.toString())
                                Log.e("string", arrCartData.toString())
                                if (arrCartData.isEmpty()) {
                                    cartMarker!!.visibility = View.GONE
                                    cartMarker1!!.visibility = View.GONE
                                    _relativeCart!!.visibility = View.GONE


                                } else {
                                    cartMarker!!.visibility = View.VISIBLE
                                    cartMarker1!!.visibility = View.VISIBLE
                                    _relativeCart!!.visibility = View.VISIBLE


                                    cartMarker!!.text =arrCartData.size.toString()
                                    cartMarker1!!.text =arrCartData.size.toString()
                                }

                            }
                        }


                    }
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe()



            }
            catch (e: Exception){
                e.printStackTrace()
                Log.e("isHidden", "crash")

            }
            Log.e("isHidden", "1")

        }
        else{
            Log.e("isHidden", "2")

        }
    }


    private fun _addRecentViewProduct(it: ProductResonseModel) {


    }

    private fun getDataFromRecentProduct() {


    }

    /**
     * Every instance shares these fields, so each new product screen overwrites the badge views,
     * the context and the fragment manager, and they point at the most recent screen.
     */
    companion object {
        var _relativeCart: RelativeLayout?= null
        var cartMarker: TextView?= null
        var cartMarker1 : TextView?= null


        /**
         * Application context stored by onCreateView; calling getAppContext before any
         * onCreateView throws UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        /**
         * Fragment manager stored by onCreateView, used by the back button and by
         * clickNormalProduct.
         */
        private lateinit var manager: FragmentManager

        /**
         * Cart rows in memory, rebuilt by getDataFromCart and onHiddenChanged.
         */
        @JvmStatic
        var arrCartData = ArrayList<CartTableEntity>()

        @JvmStatic
        var arrRecentData = ArrayList<RecentTableEntity>()

        /**
         * The JVM getter is renamed to getMapField, because the explicit getMap() below would
         * otherwise clash with the property's own getMap.
         */
        @get:JvmName("mapField")
        var map = HashMap<Int,String>()
        var mapVariation =  HashMap<Int,String>()
        var defaultArray = ArrayList<String>()
        /**
         * The setter is renamed to assignVariationValue for the same reason: the property's
         * default setter would clash with set_VariationValue.
         */
        @set:JvmName("assignVariationValue")
        var _VariationValue:String =""

        // VariationListFromBottom stores the chosen option through these two.
        @JvmStatic
        fun getMap(): HashMap<Int, String> = map

        @JvmStatic
        fun set_VariationValue(value: String) {
            _VariationValue = value
        }

        private var pro_name: String? = null
        private var image: String? = null
        private var regularPrice: String? = null
        private var salePrice: String? = null
        private var productcurrencySymbol: String? = null
        @JvmStatic
        fun getAppContext():Context{
            return context
        }

        fun setContext(con: Context) {
            Companion.context = con
        }

        @JvmStatic
        fun setFragment(manager: FragmentManager) {
            Companion.manager = manager
        }
        /**
         * A fragment made here has no arguments, so its onCreateView finds no "_productId".
         */
        @JvmStatic
        fun newInstance(): Fragment {
            return BottomProductDetailsFragment()
        }
        /**
         * Opens a new product screen from plain strings. Each value is stored under the argument
         * key that getValueFromIntent reads, "isBottom" becomes "1" and "from" becomes "homepro".
         * The fragment is added to homeContainer under the tag "OpenProduct", in an unnamed
         * back-stack entry, without hiding the screen below. Requires setFragment to have stored a
         * manager.
         */
        @JvmStatic
        fun clickNormalProduct(
                id: String,

                sale_price: String,
                price: String,
                on_sale: String,

                tax_status: String,

                manage_stock: String,

                ams_price_to_display: String,
                name: String,

                short_description: String,

                related_ids: String,
                sku: String,
                description: String,
                regular_price: String,
                stock_status: String,
                average_rating: String,
                type: String,
                ams_product_discount_percentage: String,
                src:String,_stockQty:String,_backOrder:String,_ratingCount:String) {


                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val bundle = Bundle()

                    try {
                        bundle.putString("_productId", id.toString())

                    } catch (e: Exception) {

                        bundle.putString("_productId", id.toString())

                    }
                    bundle.putString("_productSalePrice", sale_price.toString())
                    bundle.putString("_productPrice", price.toString())
                    bundle.putString("_taxStatus", tax_status.toString())

                    bundle.putString("_onSale", on_sale.toString())

                    bundle.putString("_manageStock", manage_stock.toString())

                    bundle.putString("_productAmsPrice", ams_price_to_display.toString())

                    bundle.putString("_productName", name.toString())


                    bundle.putString(
                            "_productShortDescription",
                            short_description.toString()
                    )

                    bundle.putString("_relatedProductId", related_ids.toString())
                    bundle.putString("_skuCode", sku.toString())
                    bundle.putString("_mainDescription", description.toString())

                    bundle.putString("_regularPrice", regular_price.toString())
                    bundle.putString("_stockStatus", stock_status.toString())
                    bundle.putString("_rating", average_rating.toString())
                    bundle.putString("_productType", type.toString())
                    bundle.putString(
                            "_amsDiscountPercent",
                            ams_product_discount_percentage.toString()
                    )
                    bundle.putString("_productAmsPrice", ams_price_to_display.toString())




                    try {
                        bundle.putString("_stockQty", _stockQty.toString())
                        bundle.putString("_backorder", _backOrder.toString())
                    }catch (e :Exception){

                    }

                    try {

                        bundle.putString("_ratingCount", _ratingCount)

                    }catch (e :java.lang.Exception){
                        bundle.putString("_ratingCount","")
                    }

                    try {
                        bundle.putString("_productImage", src.toString())


                    }
                    catch (e: Exception){

                        bundle.putString("_productImage","")

                    }

                    NewSharedPreference.getInstance().putString("from", "homepro")
                    val fragment: Fragment = BottomProductDetailsFragment()
                    fragment.arguments =
                            bundle
                    // If no manager was stored yet, the lateinit read throws
                    // UninitializedPropertyAccessException, the catch drops it, and nothing opens.
                    val fragmentManager: FragmentManager = manager
                    val beginTran: FragmentTransaction =
                            fragmentManager.beginTransaction()
                    val backStackEntryCount = fragmentManager.backStackEntryCount
                    beginTran.addToBackStack(null)
                    beginTran.add(R.id.homeContainer, fragment, "OpenProduct")
                    beginTran.commit()

                } catch (e: Exception) {


                }


        }
}
}

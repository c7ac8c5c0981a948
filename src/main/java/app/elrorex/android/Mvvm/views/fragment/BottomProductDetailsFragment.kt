package app.elrorex.android.Mvvm.views.fragment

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

/**
 * This fragment implements both OpenVariationItem and VariationCondition and also keeps separate
 * references of those types, so a callback may reach this instance or whatever object was assigned
 * to those fields.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var imageCartIcon: ImageView? = null
    private var imageCartIcon1: ImageView? = null
    private var newBackArrow: RelativeLayout? = null
    private var newcartIcon: RelativeLayout? = null

    private var baseStyle: BaseStyle? = null

    /**
     * As a lateinit property, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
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
     * As a lateinit property, reading this before the product is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productResponseModel: ProductResonseModel

    private var _floatingMyApps: FloatingActionButton? = null

    private var viewModelProductDetails: CustomerProductDetailsViewModel? = null
    private var viewModelRelatedProductList: CustomerRelatedProductListViewModel? = null

    /**
     * This must be assigned before first use; reading it earlier throws.
     */
    internal lateinit var viewProductRow1: View

    //arka arrow
    private var _imageBack1: ImageView? = null
    private var _relativeBackDetails: RelativeLayout? = null

    private var _relativeToolbar: RelativeLayout? = null
    private var _imageBack: ImageView? = null

    private var mWebviewVariationDescription: WebView? = null
    private var mTvVariationDescription: TextView? = null
    private var mViewVariationDescription: View? = null
    private var mVariationDescription: String? = null

    private var _textReviews: TextView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null
    private var _relativeReviewsMain: RelativeLayout? = null
    private var _viewReviewsroduct: View? = null

    private var _nestedScrollView: NestedScrollView? = null
    private var _toolbarwebview: WebView? = null
    private var _relativeFragment: RelativeLayout? = null

    var first: String? = null
    var second: String? = null
    private var first_: String? = null
    private var second_: String? = null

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
     * This defaults to "1" rather than null, so the API value starts out as "1" until a response
     * overrides it.
     */
    var _productReviewsOnOffApi: String? = "1"


    var main_solidIn: String? = ""


    /**
     * This starts as "0" and is never null, so it can be compared without a null check.
     */
    var versionStatus: String = "0"

    /**
     * This must be assigned before first use; it has no empty default.
     */
    lateinit var docPaths: ArrayList<String>

    var _regularPrice: String = ""
    private var _productVariation: String? = null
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
    var _wooCommerceNotiFyStockFormat: String = ""
    var _wooCommerceStockFormat: String = ""
    /**
     * The decimal digit count is held as the string "0" by default, so it has to be parsed before
     * it can be used as a number.
     */
    var priceDecimalDigit: String = "0"
    /**
     * When no setting overrides it, the currency position defaults to "left".
     */
    var currencyPostion: String = "left"
    var cuurencyPostionLeft: String = ""
    var cuurencyPostionRight: String = ""
    var cuurencyPostionLeftWithSpace: String = ""
    var cuurencyPostionRightWithSpace: String = ""
    /**
     * The locale is fixed to English so that formatted prices always use "." for decimals and ","
     * for grouping, whatever the device locale is.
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
     * This starts at 0 rather than null, so checks for a missing variation id have to treat 0 as
     * unset.
     */
    var _productIdForVariation: Int? = 0
    /**
     * The variation value and heading lists start empty and are never null, so iterating over them
     * before any variation is loaded runs zero times.
     */
    var variationValueArray: ArrayList<String> = ArrayList()
    var variationHeadingArray: ArrayList<String> = ArrayList()
    private var variationArrayValue: ArrayList<String> = ArrayList()
    /**
     * This is a nullable Boolean that starts as false, so a plain if test needs an explicit
     * comparison with true.
     */
    private var _moveToDialogOrCart: Boolean? = false
    /**
     * The quantity starts at 0 until a product's quantity is applied.
     */
    private var _currentQty: Int = 0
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
     * This starts as an empty string, unlike most nullable fields here, which start as null.
     */
    private var _ratingCount: String? = ""

    private var relativeCartProductDeils: RelativeLayout? = null

    private var _productStatus: String? = null
    var _taxStatus: String? = null

    /**
     * Everything in this companion object is shared by every instance of the fragment and outlives
     * any single one, so a value written by one instance is what the next instance sees unless it
     * is reset.
     */
    companion object {
        private var _relativeCart: RelativeLayout? = null
        private var cartMarker: TextView? = null
        private var cartMarker1: TextView? = null
        /**
         * A Context kept here stays referenced for as long as the class is loaded, not just while
         * this fragment is attached.
         */
        private var context: Context? = null
        private var manager: FragmentManager? = null
        /**
         * The cart and recent lists start empty, and because they live in the companion object,
         * entries persist across fragment instances.
         */
        private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
        private var arrRecentData: ArrayList<RecentTableEntity> = ArrayList()
        private var map: HashMap<Int, String> = HashMap()
        private var mapVariation: HashMap<Int, String> = HashMap()
        private var defaultArray: ArrayList<String> = ArrayList()
        private var _VariationValue: String = ""
    }

}

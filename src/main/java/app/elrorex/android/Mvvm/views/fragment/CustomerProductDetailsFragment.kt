package app.elrorex.android.Mvvm.views.fragment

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
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * The fragment is itself an OpenVariationItem and a VariationCondition, so it can be passed
 * wherever those callbacks are expected.
 */
class CustomerProductDetailsFragment : Fragment(),
    OpenVariationItem,
    VariationCondition {

    /**
     * Optional callback references; they stay null until something assigns them.
     */
    var addVariationItem: OpenVariationItem? = null
    var variationCondition: VariationCondition? = null
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null

    var arrCartData = ArrayList<CartTableEntity>()

    private var _variationId: String? = null

    var _pointsAndReward = false
    /**
     * Starts as "1" rather than null, so review state has a value before any response fills it.
     */
    var _productReviewsOnOffApi: String? = "1"
    var productReviewsOnOff: String? = null
    var _productIdForReview: String? = null

    private var _virtual: String? = null

    var productMaxDiscount: String? = null
    private var _productRewards: String? = null
    var minPointsDiscount: String? = null
    var maxPointsDiscount: String? = null
    var redeemPointsRedemption: String? = null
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
    var first: String? = null
    var second: String? = null
    var _productPricePrivew: String? = null
    var _productSalePricePrivew: String? = null
    var _productPrice: String? = null
    var _productStatus: String? = null
    /**
     * Kept as text and starts as "false", so stock handling has a value before any product data
     * arrives.
     */
    var _productManageStock: String? = "false"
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
    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    /**
     * Starts as "left", so currency placement has a value before settings arrive.
     */
    var currencyPostion = "left"
    var _textRelatedProduct: TextView? = null
    /**
     * Internal, so code elsewhere in the same module can read or replace this row view.
     */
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
     * Starts as an empty string rather than null, so it can be read before being set without a
     * null check.
     */
    var _wooCommerceNotiFyStockFormat: String = ""
    var _wooCommerceStockFormat: String = ""

    var _moveToDialogOrCart: Boolean? = false // go to cart or dialog box
    /**
     * Starts at 0 rather than null.
     */
    var showOutOfStockCOndition: Int? = 0 // show out of stock condition
    var _productSaleprice: String? = null


    private var baseStyle: BaseStyle? = null
    /**
     * Starts as "0" and is held as text, not a number.
     */
    var priceDecimalDigit = "0"

    var averageRating: String? = null


    var cuurencyPostionLeft = ""
    var cuurencyPostionRight = ""
    var cuurencyPostionLeftWithSpace = ""
    var cuurencyPostionRightWithSpace = ""

    private var _productRating: String? = null

    var _regularPrice: String = ""


    /**
     * Must be assigned before it is read; an early read throws.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Formatter from the device's default locale, so grouping and decimal separators follow the
     * user's locale settings.
     */
    private val priceFormat = NumberFormat.getNumberInstance()
    /**
     * Starts as an empty string, not null, unlike most of the other nullable fields.
     */
    private var _ratingCount: String? = ""
    // variation var list
    var _productIdForVariation: Int? = 0

    var variationValueArray = ArrayList<String>()
    var variationHeadingArray = ArrayList<String>()


    var variationArrayValue = ArrayList<String>()

    private var lan: String? = null
    lateinit var productResponseModel: ProductResonseModel
    var first_: String? = null
    var second_: String? = null
    var _showAdditionalInfo: Int? = null
    var _relatedProductId: String? = null
    var _showRelatedProduct: Int? = null

    /**
     * These maps, the default list and the variation value live in the companion object, so every
     * instance of this fragment shares them and they outlive any single fragment's view.
     */
    companion object {
        private var map = HashMap<Int, String?>()
        private var mapVariation = HashMap<Int, String?>()
        private var defaultArray = ArrayList<String?>()
        private var _VariationValue = ""
    }
}

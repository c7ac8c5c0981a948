package app.elrorex.android.Mvvm.views.activity.Checkout

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity

/**
 * The activity is its own View.OnClickListener, so one onClick handles every view that registers
 * this activity as its listener.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {
    /**
     * Each lateinit view must be assigned before it is first read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectBillingCity: EditText
    lateinit var selectShippingCity: EditText
    internal lateinit var shippingAddText: TextView
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var userProfileEmail: EditText
    lateinit var userProfilePhone: EditText
    lateinit var shippingFirstName: EditText
    internal lateinit var shippingLastName: EditText
    internal lateinit var shippingCompany: EditText
    private lateinit var baseStyle: BaseStyle
    private lateinit var mprogress: Progress
    private lateinit var _toolbarwebview: WebView
    private lateinit var _tootlbarHeading: TextView
    private lateinit var _imageBack: ImageView
    private lateinit var _relativeToolbar: RelativeLayout
    lateinit var _webviewButtonBackground: WebView
    internal lateinit var _llupdate: LinearLayout
    internal lateinit var checkboxBilingLay: LinearLayout
    /**
     * Unlike the popup lists below, this list has no initial value, so it must be assigned before
     * any read.
     */
    internal lateinit var billingCountryList: ArrayList<String>

    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var defaultLinear: LinearLayout
    lateinit var selectBillingCountry: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    /**
     * The country list is lateinit as well, so anything reading it must run after it has been
     * assigned.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    /**
     * userId starts as an empty string but is nullable, so checks must treat both null and empty
     * as "no user".
     */
    private var userId: String? = ""
    private var shippingLName: String? = ""
    private var shippingFName: String = ""
    private var addressonebilling: String? = ""
    private var addressoneShipping: String? = ""

    lateinit var billingState: EditText
    internal var payment_method: String = ""
    internal var payment_method_title: String = ""

    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: CardView

    private var relateBack: RelativeLayout? = null
    private var lan: String? = null
    /**
     * Country and state codes and names start as empty strings, never null, so an unset value
     * shows up as "" rather than null.
     */
    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var billingCountryName = ""
    private var shippingCountryName = ""
    private var sendingBillingCountryCode = ""
    private var sendingShippingCoountryCode = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var billingStateName = ""
    private var shippingStateName = ""

    internal var selectedShippingState: View? = null
    internal var selectedBillingState: View? = null
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingCountry: View? = null

    companion object {
        /**
         * selectedIndex lives in the companion object, so all instances of this activity share it,
         * and it keeps its value when a new instance is created.
         */
        internal var selectedIndex: Int = 0
        /**
         * These keys are private constants, so only this class can refer to them.
         */
        private val SHIPPING_METHOD = "shipping_method"
        private val SHIPPING_METHOD_TITLE = "shipping_method_title"
        private val SHIPPING_PRICE = "shipping_price"
        private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        private val EXTRA = "extra"
        private val COUNTRY_STATUS = "country_status"
        private val CHECK_VIRTUAL = "check_virtual"
    }

    private var destination: String? = null
    private var first: String? = null
    private var second: String? = null
    private var manage_method: Boolean = false
    private var checkVirtual: Boolean = false
    private var edit_profile: Boolean = false
    private var countryDisable:Boolean = false

    /**
     * applicableShippingReq is built once per instance, and as a val its reference cannot be
     * reassigned.
     */
    val applicableShippingReq = CustomerShippingRequest()
    lateinit var shippingAddressLine2: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingZipCode: EditText
    lateinit var billingZipCode: EditText
    lateinit var shippingState: EditText
    internal lateinit var shippingCheckLine: TextView
    internal lateinit var addressCheckbox: CheckBox

    internal var shippingAddressParentLay: LinearLayout? = null

    internal var createAccountLinear: LinearLayout? = null
    internal var createAccount: CheckBox? = null
    private var billingFirstNames: String? = ""
    private var billingLastNames: String? = ""
    private var billingCompanys: String? = ""
    private var billingEmails: String? = ""
    private var billingPhones: String? = ""
    private var billingStates: String? = ""
    private var billingCountrys: String? = ""
    private var billingAddressLine1s: String? = ""
    private var billingAddressLine2s: String? = ""
    private var billingCitys: String? = ""
    private var billingZipCodes: String? = ""

    private var shippingFirstNames: String? = ""
    private var shippingLastNames: String? = ""
    private var shippingCompanys: String? = ""
    private var shipppingAddressLine1: String? = ""
    private var shipppingAddressLine2: String? = ""
    private var shipppingCity: String? = ""
    private var shipppingPostCode: String? = ""
    private var shipppingCountryCode: String? = ""
    private var shipppingState: String? = ""

    private var progressbar: ProgressBar? = null

    /**
     * These flags are nullable Ints that start at 0, so readers must handle null as well as 0.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0

    /**
     * These settings are nullable Booleans that start at false; null is a separate third state
     * from false.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false

    /**
     * The state and country lists start empty rather than lateinit, so they can be read safely
     * before anything fills them.
     */
    private var billingStateList: ArrayList<States> = ArrayList()
    private var shippingStateList: ArrayList<States> = ArrayList()
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()

    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    /**
     * isStatus holds the string "2", not a number, so comparisons must use string values.
     */
    private var isStatus = "2"

    /**
     * Cart rows start as an empty list, so code that iterates over them does nothing until it is
     * filled.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>

    /**
     * Both view models are nullable and stay null until assigned, so calls on them need a null
     * check.
     */
    private var userDetailsViewModel: CustomerUserDetailsViewModel? = null
    private var viewModelSignUp: CustomerRegisterViewModel? = null
}

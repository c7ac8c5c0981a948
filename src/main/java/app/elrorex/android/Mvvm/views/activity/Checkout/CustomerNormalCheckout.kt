package app.elrorex.android.Mvvm.views.activity.Checkout

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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
 * Checkout screen holding shipping and billing address inputs, country and state choices, and
 * checkout settings; it is its own click listener.
 */
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Lives in the companion object, so the value is shared by every instance of this screen
         * and survives the activity being recreated.
         */
        private var selectedIndex: Int = 0

        /**
         * Keys used to pass shipping details and flags between screens; they are private, so only
         * this class can read or write with them.
         */
        private val SHIPPING_METHOD = "shipping_method"
        private val SHIPPING_METHOD_TITLE = "shipping_method_title"
        private val SHIPPING_PRICE = "shipping_price"
        private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        private val EXTRA = "extra"
        private val COUNTRY_STATUS = "country_status"
        private val CHECK_VIRTUAL = "check_virtual"
    }

    lateinit var proceedToPayment: Button
    internal lateinit var shippingCheckLine: TextView
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var shippingAddText: TextView
    internal lateinit var addressCheckbox: CheckBox            //------------------------ checkBox Id
    internal lateinit var defaultCheckbox: CheckBox
    internal var createAccountLinear: LinearLayout? = null
    internal var createAccount: CheckBox? = null
    internal lateinit var defaultLinear: LinearLayout
    private var relateBack: RelativeLayout? = null
    //EditText UserDetails
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    private var destination: String? = null
    private var lan: String? = null
    private var mprogress: Progress? = null
    private var edit_profile = false
    private var manage_method = false

    //EditText for AddUser
    lateinit var userProfilePhone: EditText
    lateinit var userProfileEmail: EditText

    //EditText shippingDetail
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var selectShippingCity: EditText
    lateinit var shippingState: EditText
    lateinit var shippingZipCode: EditText
    lateinit var shippingCompany: EditText

    // -------------EditText UserBilling Address
    lateinit var selectBillingCountry: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingState: EditText
    lateinit var billingZipCode: EditText
    lateinit var billingCompany: EditText

    private var first: String? = null
    private var second: String? = null

    //WooCommerce Response
    lateinit var wooCommerceSettingsList: List<SettingResponse>

    private var userId: String? = "";
    private var shippingLName: String? = ""
    private var shippingFName: String? = ""
    private var addressonebilling: String? = ""
    private var addressoneShipping: String? = ""

    internal var payment_method = ""
    internal var payment_method_title = ""
    private var billingCountryCode: String? = ""
    private var shippingCountryCode: String? = ""
    private var billingCountryName: String? = ""
    private var shippingCountryName: String? = ""
    /**
     * Codes actually sent with the request, kept apart from the codes chosen in the form.
     */
    private var sendingBillingCountryCode: String? = ""
    private var sendingShippingCoountryCode: String? = ""
    private var billingStateCodes: String? = ""
    private var shippingStateCode: String? = ""
    private var billingStateName: String? = ""
    private var shippingStateName: String? = ""
    /**
     * Kept as a string flag with "0" as the default, not a Boolean, so any comparison must use the
     * string value.
     */
    var _sippingDisable: String = "0"

    //Country
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    lateinit var billingCountryList: ArrayList<String>
    /**
     * Remember the view that was last chosen in each picker, so the selection can be changed when
     * another row is picked.
     */
    internal var selectedShippingCountry: View? = null
    internal var selectedBillingCountry: View? = null

    /**
     * Built once per activity and filled in place, so every step of the checkout writes to the
     * same request object.
     */
    val applicableShippingReq = CustomerShippingRequest()
    private var countryDisable = false

    //SettingResponse
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false

    //StateList
    private var billingStateList: ArrayList<States> = ArrayList()
    private var shippingStateList: ArrayList<States> = ArrayList()
    private var _toolbarwebview: WebView? = null
    lateinit var _webviewButtonBackground: WebView
    private var _imageBack: ImageView? = null
    private var _relativeFragment: RelativeLayout? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    /**
     * Country lists for the shipping and billing pickers are kept apart so each picker can show
     * its own set.
     */
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()   //------------------------- For Country Country
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()  //------------------------ for Billing CountryList
    internal var shippingAddressParentLay: LinearLayout? = null

    //BaseStyle
    private var baseStyle: BaseStyle? = null

    internal var selectedShippingState: View? = null
    internal var selectedBillingState: View? = null
    private var checkVirtual: Boolean = false

    //Proceed To Pay Card
    lateinit var proceedToPaymentRelate: CardView

    /**
     * Cart rows start as an empty list, so a checkout with nothing in the cart still has a list to
     * iterate over.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Status is kept as a string with "2" as its starting value; code that reads it compares text,
     * not numbers.
     */
    private var isStatus: String = "2"

    private var userDetailsViewModel: CustomerUserDetailsViewModel? = null
    private var viewModelSignUp: CustomerRegisterViewModel? = null
}

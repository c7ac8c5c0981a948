package app.elrorex.android.Mvvm.views.activity.Checkout

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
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

import java.util.ArrayList

/**
 * Screen for editing checkout shipping and billing fields. Most views are lateinit, so reading any
 * of them before it is assigned throws UninitializedPropertyAccessException.
 */
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener  {

    companion object {
        /**
         * This lives in the companion object, so it is shared by every instance of this activity
         * and keeps its value after an instance is destroyed, until the process ends.
         */
        private var selectedIndex = 0

        /**
         * These keys are private to this class, so no other class can refer to them by these
         * names.
         */
        private val SHIPPING_METHOD = "shipping_method"
        private val SHIPPING_METHOD_TITLE = "shipping_method_title"
        private val SHIPPING_PRICE = "shipping_price"
        private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        private val EXTRA = "extra"
        private val COUNTRY_STATUS = "country_status"
        private val CHECK_VIRTUAL = "check_virtual"
    }

    private var userDetailsViewModel: CustomerUserDetailsViewModel? = null
    private var mprogress: Progress? = null
    private var lan: String? = null
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private var baseStyle: BaseStyle? = null
    lateinit var proceedToPayment: TextView
    lateinit var proceedToPaymentRelate: CardView
    var _tootlbarHeading: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    internal lateinit var _linearMain: LinearLayout
    internal lateinit var _scrollView: ScrollView
    var _webviewButtonBackground: WebView? = null
    var _toolbarwebview: WebView? = null
    var _imageBack: ImageView? = null
    internal lateinit var _llupdate: LinearLayout
    internal lateinit var _llupdateTop: LinearLayout
    internal lateinit var _llhideline: LinearLayout
    private var relateBack: RelativeLayout? = null
    /**
     * Reading this before it is assigned throws, unlike the nullable view fields, which are simply
     * null.
     */
    lateinit var billingCountryList: ArrayList<String>
    lateinit var userProfileEmail: EditText
    lateinit var userProfilePhone: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var selectShippingCity: EditText
    var edit_profile = false
    private var shippingLName = ""
    private var shippingFName = ""
    internal var createAccount: CheckBox? = null
    internal var createAccountLinear: LinearLayout? = null
    lateinit var wooCommerceSettingsList: MutableList<SettingResponse>
    private var addressonebilling = ""
    private var addressoneShipping = ""
    private var countryDisable = false
    lateinit var billingZipCode: EditText
    lateinit var shippingZipCode: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingState: EditText
    lateinit var shippingState: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    internal var selectedShippingCountry: View? = null
    internal var selectedBillingCountry: View? = null
    internal var payment_method = ""
    internal var payment_method_title = ""
    internal lateinit var defaultLinear: LinearLayout
    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var billingContactLay: LinearLayout
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var shippingCheckLine: TextView
    internal var selectedBillingState: View? = null
    internal var selectedShippingState: View? = null
    internal lateinit var addressCheckbox: CheckBox
    internal lateinit var shippingAddText: TextView
    private var progressbar: ProgressBar? = null
    lateinit var masterCountryCodeListList: MutableList<CustomerCountryDataResponse>
    internal var shippingAddressParentLay: LinearLayout? = null
    /**
     * The address fields below start as empty strings rather than null, so they can be read or
     * joined without null checks even when nothing has been entered yet.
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
    private var destination: String? = null
    private var userId = ""
    private var manage_method = false
    /**
     * Built once per activity instance. Because it is a val the reference never changes, though
     * its contents may still be changed.
     */
    val applicableShippingReq = CustomerShippingRequest()
    private var checkVirtual = false

    private var billingFirstNames = ""
    private var billingLastNames = ""
    private var billingCompanys = ""
    private var billingEmails = ""
    private var billingPhones = ""
    private var billingStates = ""
    private var billingCountrys = ""
    private var billingAddressLine1s = ""
    private var billingAddressLine2s = ""
    private var billingCitys = ""
    private var billingZipCodes = ""
    private var shippingFirstNames = ""
    private var shippingLastNames = ""
    private var shippingCompanys = ""
    private var shipppingAddressLine1 = ""
    private var shipppingAddressLine2 = ""
    private var shipppingCity = ""
    private var shipppingPostCode = ""
    private var shipppingCountryCode = ""
    private var shipppingState = ""
    /**
     * These flags are nullable but start at 0, so they are not null until something assigns null
     * to them.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0

    /**
     * These are nullable Booleans that start as false, so tests against true treat both false and
     * a later null as not set.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * Billing and shipping each get their own list instance, so changing one list never changes
     * the other.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * The shipping and billing popups each keep their own country list, so changing the contents
     * of one leaves the other unchanged.
     */
    private var countryListForShippingPopup =
        ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * This holds a String, not an Int, so any comparison has to be against the text "2", not the
     * number 2.
     */
    private var isStatus: String = "2"
    private var arrCartData = ArrayList<CartTableEntity>()
    private var first: String? = null
    private var second: String? = null

}

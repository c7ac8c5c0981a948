package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerCreateOrderViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity

// Checkout screen: view references, checkout settings and the billing/shipping form values.
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    private var userId = ""
    private var register_fname: String = ""
    private var register_email: String = ""
    private var register_phone: String = ""
    private var register_lname: String = ""
    /**
     * This is nullable and starts as false. A null later means a different state from unchecked,
     * so a test like == true must treat null as not checked.
     */
    private var checkedValue:Boolean? = false
    private var checkBoxVisible:String? = ""
    /**
     * This is nullable and starts as 0. Comparisons must treat null separately from 0 rather than
     * unboxing it.
     */
    private var show_payment_methods_screen_bool:Int? = 0
    /**
     * This is lateinit, so it must be set before any helper that takes a Context runs. Any earlier
     * read throws instead of falling back to a default.
     */
    private lateinit var context:Context
    private lateinit var mprogress: Progress
    var baseStyle: BaseStyle? = null
    /**
     * All of the lateinit lists below must be assigned before their first read. There is no empty
     * default, so an early access throws instead of iterating nothing.
     */
    lateinit var billingCountryList: ArrayList<String>
    lateinit var countryvalue: ArrayList<String>
    lateinit var countryplacelabel: ArrayList<String>
    lateinit var countryshippingvaluevalue: ArrayList<String>
    lateinit var countryshippingplacelabel: ArrayList<String>
    lateinit var countryshippingplaceholder: ArrayList<String>
    lateinit var countryplaceholder: ArrayList<String>
    lateinit var shippingvalue: ArrayList<String>
    lateinit var shippingplacelabel: ArrayList<String>
    lateinit var shippingplaceholder: ArrayList<String>
    lateinit var statevaluevalue: ArrayList<String>
    lateinit var stateplacelabel: ArrayList<String>
    lateinit var stateplaceholder: ArrayList<String>
    lateinit var stateshippingvaluevalue: ArrayList<String>
    lateinit var stateshippingplacelabel: ArrayList<String>
    lateinit var stateshippingplaceholder: ArrayList<String>

    lateinit var conditionvalue:ArrayList<String>
    lateinit var conditionplaceholder:ArrayList<String>
    lateinit var conditionplacelabel:ArrayList<String>

    /**
     * These element types are nullable, unlike the placeholder list next to them. Entries may be
     * null, so readers must handle null items as well as empty lists.
     */
    lateinit var rg_conditionvalue: ArrayList<String?>
    lateinit var rg_conditionBillingEnable: ArrayList<String?>
    lateinit var rg_conditionplacelabel: ArrayList<String?>
    lateinit var rg_conditionplaceholder: ArrayList<String>


    /**
     * The value list holds non-null strings, but the enable and label lists beside it allow null
     * entries. Code that mixes the two kinds must not assume every entry is non-null.
     */
    lateinit var srg_conditionvalue: ArrayList<String>
    lateinit var srg_conditionBillingEnable: ArrayList<String?>
    lateinit var srg_conditionplacelabel: ArrayList<String?>
    lateinit var srg_conditionplaceholder: ArrayList<String>


    /**
     * This is a val, so one request object lives as long as the activity. Callers change its
     * fields in place instead of replacing it, and values from earlier calls stay until they are
     * overwritten.
     */
    val applicableShippingReq = CustomerShippingRequest()
    private var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel? = null
    lateinit var shippingZoneMethodList : ArrayList<ShippingMethodsResponse>
    lateinit var shippingZoneMethods : ShippingMethodsResponse
    private var userDetailsViewModel: CustomerUserDetailsViewModel? = null
    var additional_: Boolean? = false
    private var viewModelSignUp: CustomerRegisterViewModel? = null
    private var edit_profile: Boolean = false
    private var createOrderViewModel: CustomerCreateOrderViewModel? = null
    private var lin: LinearLayout? = null
    /**
     * This and the other internal lateinit views must be bound before any click or layout code
     * touches them. Reading them earlier throws.
     */
    internal lateinit var conti_nueRelate: RelativeLayout
    private var lins: LinearLayout? = null
    private var main3: LinearLayout? = null
    private var viewdivider: LinearLayout? = null
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    internal lateinit var conti_nue: TextView
    var _relativeToolbar: RelativeLayout? = null
    internal lateinit var _webviewButtonBackgroundCart: WebView
    var checkLinear: RelativeLayout? = null
    internal var createAccountLinear: LinearLayout? = null
    internal lateinit var defaultLinear: LinearLayout
    var checkbox: CheckBox? = null
    internal var createAccount: CheckBox? = null
    internal lateinit var defaultCheckbox: CheckBox
    var textCheckbox: TextView? = null
    /**
     * This follows the same nullable Int pattern as the payment-screen flag. A null here must not
     * be treated as 0 by code that unboxes it.
     */
    internal var show_update_profile_toogle_on_checkout: Int? = 0

    /**
     * These settings flags are nullable and start as false. A null means the setting was never
     * set, so a check like == true is needed before branching on them.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * This starts as an empty, non-null map, so puts and gets never need a null check.
     */
    var hashMap: HashMap<String, String> = HashMap()
    /**
     * Both lists are lateinit and must be assigned before country or settings lookups run. Until
     * then, any read throws.
     */
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    lateinit var wooCommerceSettingsList: List<SettingResponse>
    var adapter: ArrayAdapter<String>? = null
    var shippingAdapter: ArrayAdapter<String>? = null
    private var checkVirtual:Boolean = false
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingCountry: View? = null
    internal var selectedShippingState: View? = null
    internal var selectedBillingState: View? = null
    internal var mSelectView: View? = null
    internal var sSelectView: View? = null
    internal var billingSelectView: View? = null
    internal var shippingSelectView: View? = null
    private var manage_method: Boolean = false
    private var viewModelCookies: CustomerAuthCookiesViewModel? = null
    private var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel? = null
    /**
     * This starts as an empty list. Loops over the billing inputs do nothing until views are
     * added, and they never hit a null list.
     */
    private var allBillingEdit = ArrayList<EditText>()
    private var billingEdittextField = ArrayList<String>()
    private var billing_FName: String = ""
    private var billing_LName: String = ""
    private var billing_Company: String = ""
    private var billing_Email: String = ""
    private var billing_Phone: String = ""
    private var billing_address_1: String = ""
    private var billing_address_2: String = ""
    private var billing_city: String = ""
    private var billing_postcode: String = ""
    private var billing_country:String = ""


    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private var lan: String? = null

    private var first: String? = null
    private var second: String? = null

    private var billingEditext: EditText? = null
    private var billingTextArea: EditText? = null
    private var billingSelectEditText: EditText? = null
    private var billingMultiSelectEditetext: EditText? = null
    private var billingPassword: EditText? = null
    private var billingDate: TextView? = null
    private var shippingEditext: EditText? = null
    private var shippingSelectField: EditText? = null
    private var shippingTextArea: EditText? = null
    private var shippingPassword: EditText? = null
    private var shippingDate: EditText? = null
    private var shippingMultiSelectEdittext: EditText? = null
    private var destination: String? = null
    private var billingHeading: TextView? = null
    private var shippingHeading: TextView? = null
    private var shipRadioString: String = ""
    private var shippingTestingCheckbox: CheckBox? = null
    private var shippingTestingCheckboxString: String? = ""
    private var billingTestingCheckbox: CheckBox? = null
    private var billingTestingCheckboxString: String? = ""
    private var shippingCountryEditText: EditText? = null
    private var shippingState: EditText? = null
    private var stateEditText: EditText? = null
    private var billingCountryEdittext: EditText? = null
    private var shippingFName: String = ""
    private var shippingLName: String = ""
    private var shipping_Company: String = ""
    private var shipping_address_1: String = ""
    private var shipping_address_2: String = ""
    private var shipping_city: String = ""
    private var shipping_postcode: String = ""
    private var shipping_country:String = ""
    /**
     * The country and state codes and names below default to empty strings. An empty value is the
     * only sign that nothing has been selected yet.
     */
    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var sendingBillingCountryCode = ""
    private var sendingShippingCoountryCode = ""
    private var billingCountryName = ""
    private var billingStateName = ""
    private var shippingCountryName = ""
    private var shippingStateName = ""
    private var billingRadioString: String = ""
    private var billingRadioLabel: TextView? = null
    private var shippingRadioLabel: TextView? = null
    private var rg: RadioGroup? = null
    private var srg: RadioGroup? = null
    /**
     * This is the shipping counterpart of the billing input list. It also starts empty and is
     * never null.
     */
    private var allShippingEdit = ArrayList<EditText>()
    private var shippingEdittextField = ArrayList<String>()
    private var billingSingleOption: List<String>? = null
    private var shippingSingleOption: List<String>? = null
    private var billingMultipleOptions: List<String>? = null
    private var shippingMultipleOptions: List<String>? = null
    private var shippingStateList = ArrayList<States>()
    private var billingStateList = ArrayList<States>()
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryDisable: Boolean = false

    /**
     * Read by the form logic, so it must be assigned before any field is built from it. Reading a
     * lateinit property before assignment throws UninitializedPropertyAccessException rather than
     * returning null.
     */
    private lateinit var customCheckoutData: CustomerCheckoutFields

    lateinit var conditionBillingFieldName: ArrayList<String>
    lateinit var conditionShippingFieldName: ArrayList<String>
    lateinit var conditionShippingEnable: ArrayList<String>
    lateinit var conditionBillingEnable: ArrayList<String>


}

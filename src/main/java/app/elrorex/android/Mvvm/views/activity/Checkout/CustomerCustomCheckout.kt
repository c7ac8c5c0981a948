/*
 * Runs a checkout form whose billing and shipping fields are built at run time from a
 * checkout-fields response. When the stored IS_GUEST flag is true, the form is prefilled from the
 * user-details response; the filled form is then turned into an address request. onCreate reads
 * the cart rows, store settings and country lists and starts the profile or checkout-fields
 * request; the checkout-fields observer then calls setLayout, which builds the billing views and,
 * depending on the ship-to destination or a checkbox, the shipping views. Pop-ups, dialogs and
 * listeners write chosen values into the shared applicableShippingReq and, for custom fields, into
 * hashMap. The continue click checks required fields and copies view text into the request. It
 * then registers or updates the profile, or looks up shipping methods, which leads to another
 * screen or to an order and the payment web view.
 */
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
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import com.google.gson.Gson
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Utils.Helper
import java.util.ArrayList
import java.util.HashMap
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AccountSetttings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import android.content.res.ColorStateList
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputLayout
import android.app.Dialog
import android.view.MenuItem
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import java.util.Arrays
import android.app.DatePickerDialog
import android.widget.CompoundButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.widget.Toast
import android.os.Handler
import app.elrorex.android.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Utils.Const
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.APPLICABLE_SHIPPING_REQ
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.EXTRA
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.SHIPPING_METHOD
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.SHIPPING_METHOD_TITLE
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.SHIPPING_PRICE
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.selectedIndex
import app.elrorex.android.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import app.elrorex.android.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.elrorex.android.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity



// Checkout screen: view references, checkout settings and the billing/shipping form values.
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    /**
     * Id from the user-details response, also saved under the user_id preference. On continue it
     * is copied into applicableShippingReq.userId, and observeCreateOrderData sends it as
     * customer_id only in "guest" mode and only when it is not empty.
     */
    private var userId = ""
    /**
     * The four register_ values are taken from the billing first name, last name, email and phone
     * text fields during the continue click, and only when those fields are non-empty.
     * observeRegisterCustomer receives them as they stand, so a field the form lacks is sent as an
     * empty string.
     */
    private var register_fname: String = ""
    private var register_email: String = ""
    private var register_phone: String = ""
    private var register_lname: String = ""
    /**
     * Mirrors the ship-to-different-address checkbox; the listener attached in setLayout sets it
     * at the same time as it rebuilds or clears the shipping form.
     */
    private var checkedValue:Boolean? = false
    /**
     * When this holds "1", checkhoutBillingFields leaves the ship-to-different checkbox out of the
     * billing layout. getCountryList sets it for a "disabled" ship-to-countries setting, and
     * checkhoutBillingFields sets it again for billing-only destinations, all-virtual carts and
     * disabled shipping countries.
     */
    private var checkBoxVisible:String? = ""
    /**
     * Copied from the store's checkout_settings in initViews. observeShippingData opens
     * CustomerPaymentMethodsActivity only when this equals 1; null or any other value makes it
     * create the order at once when no shipping method has to be chosen.
     */
    private var show_payment_methods_screen_bool:Int? = 0
    /**
     * Assigned to this activity only inside getDataFromCartTable, and only when at least one cart
     * row is read. The field builders and pop-up menus read it for assets and for PopupMenu, so
     * code that runs before a cart row is loaded cannot use it.
     */
    private lateinit var context:Context
    /**
     * Blocking progress dialog, made non-cancelable in onCreate. It is shown while the checkout
     * fields, the shipping methods or a "guest"-mode order are pending, and it is hidden by the
     * handlers of those responses.
     */
    private lateinit var mprogress: Progress
    /**
     * Theme style of the selected store; setUiColor reads the header and button colours, their
     * *_object variants and the header font name from it.
     */
    var baseStyle: BaseStyle? = null
    lateinit var billingCountryList: ArrayList<String>
    /**
     * Filled once for each enabled billing country field, in build order: the required flag as
     * text, the label and the placeholder. The continue click reads only index 0, so only the
     * first such field takes part in the required check.
     */
    lateinit var countryvalue: ArrayList<String>
    lateinit var countryplacelabel: ArrayList<String>
    /**
     * The same three lists for enabled shipping country fields; index 0 drives the required check
     * on the shipping country when the ship-to-different box is ticked.
     */
    lateinit var countryshippingvaluevalue: ArrayList<String>
    lateinit var countryshippingplacelabel: ArrayList<String>
    lateinit var countryshippingplaceholder: ArrayList<String>
    lateinit var countryplaceholder: ArrayList<String>
    /**
     * Filled together with allShippingEdit for each enabled shipping text field: required flag,
     * placeholder and label. Index i in these lists and in conditionShippingEnable and
     * conditionShippingFieldName describes allShippingEdit[i]; the required check and the shipping
     * copy in onClick rely on that alignment.
     */
    lateinit var shippingvalue: ArrayList<String>
    lateinit var shippingplacelabel: ArrayList<String>
    lateinit var shippingplaceholder: ArrayList<String>
    /**
     * Required flag, label and placeholder of each enabled billing state field; only index 0 is
     * read when the billing state is validated.
     */
    lateinit var statevaluevalue: ArrayList<String>
    lateinit var stateplacelabel: ArrayList<String>
    lateinit var stateplaceholder: ArrayList<String>
    /**
     * Required flag, label and placeholder of each enabled shipping state field; only index 0 is
     * read when the shipping state is validated.
     */
    lateinit var stateshippingvaluevalue: ArrayList<String>
    lateinit var stateshippingplacelabel: ArrayList<String>
    lateinit var stateshippingplaceholder: ArrayList<String>

    /**
     * Required flag, placeholder and label of each enabled billing text field. They are appended
     * in the same step as allBillingEdit, conditionBillingEnable and conditionBillingFieldName, so
     * one index refers to one field in all of them.
     */
    lateinit var conditionvalue:ArrayList<String>
    lateinit var conditionplaceholder:ArrayList<String>
    lateinit var conditionplacelabel:ArrayList<String>

    /**
     * Enabled flag, required flag, label and placeholder for every billing radio field, enabled or
     * not, in build order. The continue click consults them only when the radio group rg has no
     * checked button.
     */
    lateinit var rg_conditionvalue: ArrayList<String?>
    lateinit var rg_conditionBillingEnable: ArrayList<String?>
    lateinit var rg_conditionplacelabel: ArrayList<String?>
    lateinit var rg_conditionplaceholder: ArrayList<String>


    /**
     * The same four lists for shipping radio fields, consulted only when the shipping radio group
     * srg has no checked button.
     */
    lateinit var srg_conditionvalue: ArrayList<String>
    lateinit var srg_conditionBillingEnable: ArrayList<String?>
    lateinit var srg_conditionplacelabel: ArrayList<String?>
    lateinit var srg_conditionplaceholder: ArrayList<String>


    /**
     * One request object shared by every listener and by onClick. Pickers write key/value pairs
     * into its billing and shipping parts, and onClick writes the address fields. It is serialized
     * into the bundles for the following screens and is the source of the shipping-method and
     * order JSON.
     */
    val applicableShippingReq = CustomerShippingRequest()
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    /**
     * Replaced by the list from each handled shipping-method response; observeShippingData picks
     * the next screen from its size and its first entry.
     */
    lateinit var shippingZoneMethodList : ArrayList<ShippingMethodsResponse>
    lateinit var shippingZoneMethods : ShippingMethodsResponse
    /**
     * Serves both the profile fetch (observed through userDetails) and the profile update
     * (observed through userDetails_).
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    /**
     * Becomes true once a checkout-fields response has any enabled additional field. When
     * checkout_additional_fields is also non-empty, it sends the user to
     * CustomerAdditionalFieldsActivity instead of the shipping-method lookup.
     */
    var additional_: Boolean? = false
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    /**
     * Set after a registration request is started from onClick. The user-details observer checks
     * it so that, once the new account's details arrive, it moves on to additional fields or the
     * shipping lookup instead of only prefilling.
     */
    private var edit_profile: Boolean = false
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    /**
     * Billing container (R.id.main). The billing heading, the billing fields, the shipping heading
     * and the ship-to-different checkbox row are added to it in that order.
     */
    private var lin: LinearLayout? = null
    internal lateinit var conti_nueRelate: RelativeLayout
    /**
     * Shipping container (R.id.main2). checkhoutShippingFields fills it, and empties it again when
     * it runs with anything but "1".
     */
    private lateinit var lins: LinearLayout
    private var main3: LinearLayout? = null
    private var viewdivider: LinearLayout? = null
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    internal lateinit var conti_nue: TextView
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Web view behind the continue button. setUiColor makes it visible and loads a CSS background
     * into it when the theme gives the button colour as portal_data.
     */
    internal lateinit var _webviewButtonBackgroundCart: WebView
    /**
     * RelativeLayout that holds a checkbox and its label. setLayout creates one for the
     * ship-to-different checkbox, and building a shipping field of type checkbox assigns a new
     * one.
     */
    lateinit var checkLinear: RelativeLayout
    internal var createAccountLinear: LinearLayout? = null
    /**
     * Row holding defaultCheckbox. setLayout shows it, pre-checked, only for IS_GUEST true with
     * the profile toggle enabled; when the box is ticked on continue, the entered addresses are
     * saved to the profile before the shipping lookup.
     */
    internal lateinit var defaultLinear: LinearLayout
    /**
     * Ship-to-different-address checkbox. When ticked, the shipping form is built and its values
     * become the shipping address; when unticked, onClick copies the billing values into the
     * shipping part of the request.
     */
    lateinit var checkbox: CheckBox
    /**
     * Create-account checkbox inside createAccountLinear. When it is ticked on continue with
     * IS_GUEST false, a registration request is sent with the billing name, email and phone.
     */
    internal lateinit var createAccount: CheckBox
    internal lateinit var defaultCheckbox: CheckBox
    lateinit var textCheckbox: TextView
    /**
     * Profile toggle from checkout_settings. Any value except 0, null included, lets setLayout
     * show defaultLinear for IS_GUEST true.
     */
    internal var show_update_profile_toogle_on_checkout: Int? = 0

    /**
     * Parsed in guestCheckoutDetails. Each flag becomes true only when its account setting's value
     * is the string "yes", and stays false when the setting is missing or is not a string.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * Values of custom checkout fields keyed by field_name. Every write checks the field's custom
     * flag; most pickers also skip empty text, while the checkbox handlers store "1" or "0". It
     * goes to the next screens as the hashMap extra, and becomes the order's meta_data when the
     * field editor plugin is active.
     */
    var hashMap: HashMap<String, String> = HashMap()
    /**
     * Full country list parsed from the responseCountryData preference; getCountryList filters it
     * into the billing and shipping pop-up lists.
     */
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    lateinit var wooCommerceSettingsList: List<SettingResponse>
    /**
     * Adapters of the open multi-select dialogs. The submit handlers read items from them by
     * checked position, so each must be the adapter of the list that reported those positions.
     */
    var adapter: ArrayAdapter<String>? = null
    var shippingAdapter: ArrayAdapter<String>? = null
    /**
     * Recomputed for every cart row read: false as soon as any row read so far has virtual ==
     * false, otherwise true. An empty cart leaves it false. When true, the ship-to-different
     * checkbox is hidden and observeShippingData skips the shipping-method screen.
     */
    private var checkVirtual:Boolean = false
    /**
     * Views that opened the latest country, state, select or multi-select pop-up. The opening
     * methods assign them from the clicked view just before comparing ids, so those checks compare
     * a view with itself.
     */
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingCountry: View? = null
    internal var selectedShippingState: View? = null
    internal var selectedBillingState: View? = null
    internal var mSelectView: View? = null
    internal var sSelectView: View? = null
    internal var billingSelectView: View? = null
    internal var shippingSelectView: View? = null
    /**
     * Set together with countryDisable when ship-to-countries is "disabled"; it is only forwarded
     * in the bundles for CustomerAdditionalFieldsActivity.
     */
    private var manage_method: Boolean = false
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel
    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel
    /**
     * Enabled billing text EditTexts in build order. Index i matches the condition* lists and,
     * after a passing check, billingEdittextField.
     */
    private var allBillingEdit = ArrayList<EditText>()
    /**
     * Rebuilt on every continue click with the text of each enabled billing text field that passes
     * the required check, so index i lines up with conditionBillingFieldName[i].
     */
    private var billingEdittextField = ArrayList<String>()
    /**
     * Billing values from the user-details response; checkhoutBillingFields uses them to prefill
     * the matching fields when IS_GUEST is true.
     */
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


    /**
     * Cart rows copied from the Room cart table; they become the cart items of the shipping
     * request and the line_items of the order.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Stored language code, split on "-" into first and second. first decides right-to-left
     * layout: "ar" and "fa" everywhere, and also "iw" for billing text fields.
     */
    private var lan: String? = null

    private var first: String? = null
    private var second: String? = null

    /**
     * Field views of the billing and shipping forms. Each builder assigns a new view here, so
     * after layout these hold the last field built of their type; the continue click and the date
     * and multi-select handlers read these references.
     */
    private var billingEditext: EditText? = null
    private lateinit var billingTextArea: EditText
    private var billingSelectEditText: EditText? = null
    private var billingMultiSelectEditetext: EditText? = null
    private lateinit var billingPassword: EditText
    private var billingDate: TextView? = null
    private lateinit var shippingEditext: EditText
    private lateinit var shippingSelectField: EditText
    private lateinit var shippingTextArea: EditText
    private lateinit var shippingPassword: EditText
    private lateinit var shippingDate: EditText
    private lateinit var shippingMultiSelectEdittext: EditText
    /**
     * Value of the woocommerce_ship_to_destination setting ("shipping", "billing" or
     * "billing_only"), or null when it is missing; checkhoutBillingFields uses it to decide
     * whether the ship-to checkbox is shown and ticked.
     */
    private var destination: String? = null
    private var billingHeading: TextView? = null
    private lateinit var shippingHeading: TextView
    /**
     * Text of the last checked shipping radio button; it keeps its value when the group reports no
     * selection.
     */
    private var shipRadioString: String = ""
    private lateinit var shippingTestingCheckbox: CheckBox
    /**
     * Value of the last toggled shipping checkbox field, as "1" or "0".
     */
    private var shippingTestingCheckboxString: String? = ""
    private var billingTestingCheckbox: CheckBox? = null
    private var billingTestingCheckboxString: String? = ""
    /**
     * Shipping country and state fields and the billing state and country fields. They are
     * lateinit, so onClick's reads of them throw inside their try blocks when the form has no such
     * field.
     */
    private lateinit var shippingCountryEditText: EditText
    private lateinit var shippingState: EditText
    private lateinit var stateEditText: EditText
    private lateinit var billingCountryEdittext: EditText
    private var shippingFName: String = ""
    private var shippingLName: String = ""
    private var shipping_Company: String = ""
    private var shipping_address_1: String = ""
    private var shipping_address_2: String = ""
    private var shipping_city: String = ""
    private var shipping_postcode: String = ""
    private var shipping_country:String = ""
    /**
     * Country code of the last billing or shipping country picked in a pop-up.
     */
    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    /**
     * Country codes resolved from the displayed country names during the continue click and
     * written into the request.
     */
    private var sendingBillingCountryCode = ""
    private var sendingShippingCoountryCode = ""
    /**
     * Names looked up from the user-details codes; used to prefill the country and state fields.
     */
    private var billingCountryName = ""
    private var billingStateName = ""
    private var shippingCountryName = ""
    private var shippingStateName = ""
    /**
     * Text of the last checked billing radio button; it keeps its value when the group reports no
     * selection.
     */
    private var billingRadioString: String = ""
    private var billingRadioLabel: TextView? = null
    private lateinit var shippingRadioLabel: TextView
    private lateinit var rg: RadioGroup
    private lateinit var srg: RadioGroup
    private var allShippingEdit = ArrayList<EditText>()
    private var shippingEdittextField = ArrayList<String>()
    /**
     * Option lists of the most recently built select and multi-select fields; the multi-select
     * dialogs build their adapters from the multi-select lists.
     */
    private var billingSingleOption: List<String>? = null
    private var shippingSingleOption: List<String>? = null
    private var billingMultipleOptions: List<String>? = null
    private var shippingMultipleOptions: List<String>? = null
    /**
     * States of the chosen or prefilled country. An empty list means the country has no state
     * list, and the typed state text itself is then sent as the state.
     */
    private var shippingStateList = ArrayList<States>()
    private var billingStateList = ArrayList<States>()
    /**
     * Countries offered in the shipping and billing country pop-ups, built by getCountryList from
     * the store settings.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * True when ship-to-countries is "disabled". The ship-to checkbox is then hidden,
     * shipping-method choice is skipped and the order's shipping address is copied from billing.
     */
    private var countryDisable: Boolean = false

    /**
     * Checkout-fields response, set in observeCheckoutFields. Being lateinit, any read before that
     * response arrives throws.
     */
    private lateinit var customCheckoutData: CustomerCheckoutFields

    /**
     * Field name and enabled flag of each enabled text field, appended with the other parallel
     * lists. The enabled lists only ever receive "true".
     */
    lateinit var conditionBillingFieldName: ArrayList<String>
    lateinit var conditionShippingFieldName: ArrayList<String>
    lateinit var conditionShippingEnable: ArrayList<String>
    lateinit var conditionBillingEnable: ArrayList<String>



    /**
     * Resets the sign-up marker, builds the progress dialog, binds views and starts the data
     * loads, then colours the UI and reads the ship-to destination. LiveData observers added
     * during onCreate receive values only once the activity is started, so destination is set
     * before setLayout reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("Screen","customer custom checkout ye hain oye")
        setContentView(R.layout.activity_customer_custom_checkout)
        try {
           // isSignUpOnScreen "0" lets the user-details observer load the checkout fields.
           // observeRegisterCustomer sets it to "1" so that the profile fetch after a sign-up does
           // not load them again.
           NewSharedPreference.getInstance().putString("isSignUpOnScreen","0")
        } catch (e: Exception) {

        }
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this)
        // The dialog cannot be dismissed by a back press or a tap outside it while a request runs.
        mprogress!!.setCancelable(false)
        // initViews must run before setUiColor, which paints the views that initViews looks up.
        initViews()
        setUiColor()
        getShhippingToDestination()
    }

    /**
     * Creates every parallel list and the view models, reads the language, binds views and
     * listeners, then starts the cart read, the profile or checkout-fields request and the country
     * lists.
     */
    fun initViews() {

        // Fresh lists are created because the field builders only ever append to them.
        conditionvalue = ArrayList()
        conditionplaceholder = ArrayList()
        conditionplacelabel = ArrayList()
        countryvalue = ArrayList()
        countryplaceholder = ArrayList()
        countryplacelabel = ArrayList()
        conditionBillingEnable = ArrayList()
        conditionBillingFieldName = ArrayList()
        conditionShippingEnable = ArrayList()
        conditionShippingFieldName = ArrayList()
        stateplacelabel = ArrayList()
        stateplaceholder = ArrayList()
        statevaluevalue = ArrayList()
        countryshippingplacelabel = ArrayList()
        countryshippingplaceholder = ArrayList()
        countryshippingvaluevalue = ArrayList()
        shippingvalue = ArrayList()
        shippingplaceholder = ArrayList()
        shippingplacelabel = ArrayList()
        stateshippingvaluevalue = ArrayList()
        stateshippingplaceholder = ArrayList()
        stateshippingplacelabel = ArrayList()


        rg_conditionBillingEnable = ArrayList()
        rg_conditionvalue = ArrayList()
        rg_conditionplacelabel = ArrayList()
        rg_conditionplaceholder = ArrayList()

        srg_conditionBillingEnable = ArrayList()
        srg_conditionvalue = ArrayList()
        srg_conditionplacelabel = ArrayList()
        srg_conditionplaceholder = ArrayList()

        // ViewModelProvider(this) scopes each view model to this activity, so the same instances
        // serve every observer added later.
        checkoutFieldsViewModel =
            ViewModelProvider(this).get(CustomerCheckoutFieldsViewModel::class.java)
        createOrderViewModel =
            ViewModelProvider(this).get(CustomerCreateOrderViewModel::class.java)
        shippingMethodViewModel =
            ViewModelProvider(this).get(CustomerApplicableShippingMethodViewModel::class.java)
        userDetailsViewModel =
            ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp =
            ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        viewModelCookies =
            ViewModelProvider(this).get(CustomerAuthCookiesViewModel::class.java)
        // A code such as "en-US" gives first "en" and second "US". For a code without "-", such as
        // "en", get(1) throws and the catch sets first to the whole code; for a null code, lan!!
        // throws and first stays null.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val languageParts = lan!!.split("-")
            first = languageParts.get(0)
            second = languageParts.get(1)
        } catch (e: Exception) {
            first =lan
        }
        conti_nue = findViewById<TextView>(R.id.conti_nue)
        _webviewButtonBackgroundCart = findViewById<WebView>(R.id._webviewButtonBackgroundCart)
        conti_nueRelate = findViewById<RelativeLayout>(R.id.conti_nueRelate)
        _relativeToolbar = findViewById<RelativeLayout>(R.id.relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById<View>(R.id._imageBack) as ImageView?
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        lin = findViewById<LinearLayout>(R.id.main)
        lins = findViewById<LinearLayout>(R.id.main2)

        defaultLinear = findViewById(R.id.setDefault)
        createAccountLinear = findViewById(R.id.createAccountLinear)

        createAccount = findViewById(R.id.createAccountCheck)
        defaultCheckbox = findViewById(R.id.setDefaultCheckbox)
        // Toolbar title is the delivery string from resources.
        _tootlbarHeading!!.text = getString(R.string.delivery)

        // The activity handles clicks for the back area, the default-address checkbox and the
        // continue button and its container; onClick acts only on the ids R.id.conti_nue and
        // R.id.back.
        relateBack!!.setOnClickListener(this)
        defaultCheckbox!!.setOnClickListener(this)
        conti_nueRelate.setOnClickListener(this)
        conti_nue.setOnClickListener(this)

        // Every link of this chain is asserted non-null.
        show_payment_methods_screen_bool = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool

        // Starts the asynchronous cart read; its rows arrive later on the main thread.
        getDataFromCartTable()


        // With IS_GUEST true the profile is fetched first, and its observer loads the checkout
        // fields; otherwise the checkout fields are requested directly.
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            getUserDetails()
        } else {
            getCheckoutDetails()
        }

       // Runs synchronously, before any observer above fires, so the country lists are ready when
       // the user-details observer maps codes to names.
       getCountryList()





    }

    // Builds the billing and shipping country lists from the stored WooCommerce settings.
    private fun getCountryList(){
        // One try covers parsing and filtering, so a missing or malformed settings or country
        // preference stops the method and leaves the lists as far as they got.
        try {
            countryListBillingForPopup =ArrayList()
            masterCountryCodeListList=ArrayList()
            wooCommerceSettingsList=ArrayList()


            val gson = Gson()

            val dataFromPrefSettings =NewSharedPreference.getInstance().getString("responseSettingData")
            // Each setting's value is untyped; Gson turns a JSON array into an ArrayList and a
            // JSON string into a String, which the when blocks below test for.
            val responseSettings = gson.fromJson(dataFromPrefSettings, Array<SettingResponse>::class.java).toList()
            wooCommerceSettingsList=responseSettings

            val dataFromPrefCountries =NewSharedPreference.getInstance().getString("responseCountryData")
            val dataListOfCountries = gson.fromJson(dataFromPrefCountries, Array<CustomerCountryDataResponse>::class.java).toList()
            masterCountryCodeListList=dataListOfCountries

            val masterCountryCode =masterCountryCodeListList
            val wooCommerceSettings = wooCommerceSettingsList

            // Settings are found by id; each filter can yield zero or more entries, and the loops
            // below handle every match.
            val allowedCountries = wooCommerceSettings.filter { it.id.equals("woocommerce_allowed_countries") }
            val skippedCountries = wooCommerceSettings.filter { it.id.equals("woocommerce_all_except_countries") }
            val allowedState = wooCommerceSettings.filter { it.id.equals("woocommerce_specific_allowed_countries") }
            val shippingStateCountries = wooCommerceSettings.filter { it.id.equals("woocommerce_ship_to_countries") }
            val specificCountries = wooCommerceSettings.filter { it.id.equals("woocommerce_specific_ship_to_countries") }





            // Billing list from woocommerce_allowed_countries: "all" copies every country,
            // "all_except" copies all and removes the codes in woocommerce_all_except_countries,
            // and "specific" keeps the countries whose codes appear in
            // woocommerce_specific_allowed_countries. Any other value adds nothing.
            for (value in allowedCountries) {
                when (value.value.toString()) {
                    "all" -> {
                        for (allcountries in masterCountryCode) {
                            countryListBillingForPopup.add(allcountries)
                        }
                    }
                    "all_except" -> {
                        for (allcountries in masterCountryCode) {
                            countryListBillingForPopup.add(allcountries)
                        }
                        for (skipped in skippedCountries) {
                            when (skipped.value) {
                                is ArrayList<*> -> {
                                    for (skippables in skipped.value as ArrayList<String>) {
                                        // retainAll with the predicate code != skipped removes the
                                        // matching country; for example [AF, CA, US] with "CA"
                                        // skipped leaves [AF, US].
                                        countryListBillingForPopup.retainAll { it.code != skippables }
                                    }
                                }
                                is String -> {
                                    countryListBillingForPopup.retainAll { it.code != skipped.value }
                                }
                            }
                        }
                    }
                    "specific" -> {
                        for (state in allowedState) {
                            when (state.value) {
                                is ArrayList<*> -> {
                                    val allowedCodes = state.value as ArrayList<String>
                                    // The outer loop runs over the master list, so the result
                                    // keeps master order: codes [US, CA] over master [AF, CA, US]
                                    // give [CA, US]. A code listed twice adds its country twice.
                                    for (countriallowedstatees in masterCountryCode) {
                                        for (states in allowedCodes) {
                                            if (countriallowedstatees.code.equals(states)) {
                                                countryListBillingForPopup.add(countriallowedstatees)
                                            }
                                        }
                                    }
                                }
                                is String -> {

                                    for (stat in masterCountryCode) {
                                        if (stat.code.equals(state.value)) {
                                            countryListBillingForPopup.add(stat)
                                        }
                                    }


                                }
                            }

                        }


                    }
                }


            }

            // Shipping list from woocommerce_ship_to_countries. An empty value reuses the billing
            // list built above, so this loop must run after it; "specific" uses
            // woocommerce_specific_ship_to_countries, "all" copies every country, and "disabled"
            // turns off shipping-address handling.
            for (value in shippingStateCountries) {
                when (value.value.toString()) {
                    "" -> {
                        for (states in countryListBillingForPopup) {
                            countryListForShippingPopup.add(states)
                        }
                    }
                    "specific" -> {
                        for (value in specificCountries) {
                            when (value.value) {
                                is ArrayList<*> -> {
                                    val shippingCodes = value.value as ArrayList<String>
                                    for (countriallstatees in masterCountryCode) {
                                        for (states in shippingCodes) {

                                            if (countriallstatees.code.equals(states)) {
                                                countryListForShippingPopup.add(countriallstatees)

                                            }
                                        }
                                    }
                                }
                                is String -> {

                                    for (stat in masterCountryCode) {
                                        if (stat.code.equals(value.value)) {
                                            countryListForShippingPopup.add(stat)
                                        }
                                    }


                                }
                            }

                        }
                    }
                    "all" -> {

                        for (states in masterCountryCode) {
                            countryListForShippingPopup.add(states)
                        }
                    }
                    "disabled" -> {
                        // With shipping disabled, the ship-to checkbox is kept out of the layout
                        // and the default-address row is hidden; countryDisable later makes the
                        // order copy the billing address into shipping.
                        countryDisable = true
                        manage_method = true
                        checkhoutShippingFields("0")
                        checkBoxVisible = "1"
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout", "$countryDisable")

                    }
                }
            }

        }catch (e:Exception){

        }
    }

    /**
     * Without a connection the offline screen opens and no profile request is made.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeUserDetails()
        }
    }

    /**
     * Requests the profile and, on each result, copies billing and shipping values, maps country
     * and state codes to display names and saves the user id. It then loads the checkout fields
     * or, after a registration (edit_profile), moves on to additional fields or the shipping
     * lookup.
     */
    fun observeUserDetails(){

        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this, Observer<CustomerUserDetailsModel> { userDetails ->
            billing_FName = userDetails.billing!!.first_name.toString()
            billing_LName = userDetails.billing!!.last_name.toString()
            billing_Company = userDetails.billing!!.company.toString()
            billing_Email = userDetails.billing!!.email.toString()
            billing_address_1 = userDetails.billing!!.address_1.toString()
            billing_address_2 = userDetails.billing!!.address_2.toString()
            billing_city = userDetails.billing!!.city.toString()
            billing_postcode = userDetails.billing!!.postcode.toString()
            billing_country = userDetails.billing!!.country.toString()
            // Loads the checkout fields unless observeRegisterCustomer has marked the sign-up as
            // done on this screen; when the marker cannot be read, they are loaded anyway.
            try {
                if (NewSharedPreference.getInstance().getString("isSignUpOnScreen") != "1") {
                    getCheckoutDetails()
                }
            }catch (e: Exception){
                getCheckoutDetails()
            }

            // Html.fromHtml decodes entities in the stored codes and names before comparing. A
            // matching billing country sets the display name and the state list used below and by
            // the state pop-up; with no match both keep their previous values.
            for (m in countryListBillingForPopup.indices) {
                val str_code = Html.fromHtml(countryListBillingForPopup[m].code, Html.FROM_HTML_MODE_LEGACY).toString()
                if (str_code == billing_country) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup[m].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("BILLINGCOUNTRYNAME",billingCountryName)
                    if (countryListBillingForPopup[m].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList =
                            countryListBillingForPopup[m].states
                    }
                }
            }
            billing_Phone = userDetails.billing!!.phone.toString()

            val stateCode = userDetails.billing!!.state.toString()
            // For a country without states, the raw state value becomes the display name.
            // Otherwise the code is matched to a state name, and no match leaves the previous
            // name.
            if (billingStateList.isEmpty()){
                billingStateName = stateCode
            }else{
                for (m in billingStateList.indices) {
                    val str_state_code = Html.fromHtml(billingStateList[m].code, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (str_state_code == stateCode) {
                        billingStateName = Html.fromHtml(billingStateList[m].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        Log.e("BILLINGSTATENAME",billingStateName)
                    }
                }
            }

            shippingFName = userDetails.shipping!!.first_name.toString()
            shippingLName = userDetails.shipping!!.last_name.toString()
            shipping_Company = userDetails.shipping!!.company.toString()
            shipping_address_1 = userDetails.shipping!!.address_1.toString()
            shipping_address_2 = userDetails.shipping!!.address_2.toString()
            shipping_city = userDetails.shipping!!.city.toString()
            shipping_postcode = userDetails.shipping!!.postcode.toString()
            shipping_country = userDetails.shipping!!.country.toString()

            // The same lookup for the shipping country, against the shipping pop-up list; a
            // country missing from that list leaves the shipping name and states unchanged.
            for (m in countryListForShippingPopup.indices) {
                val str_code = Html.fromHtml(countryListForShippingPopup[m].code, Html.FROM_HTML_MODE_LEGACY).toString()
                if (str_code == shipping_country){
                    shippingCountryName = Html.fromHtml(countryListForShippingPopup[m].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("SHIPPINGCOUNTRYNAME",shippingCountryName)
                    if (countryListForShippingPopup[m].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    }else{
                        shippingStateList = countryListForShippingPopup[m].states
                    }

                }
            }
            val shipstateCode = userDetails.shipping!!.state.toString()
            if (shippingStateList.isEmpty()){
                shippingStateName = shipstateCode
            }else{
                for (m in shippingStateList.indices){
                    val str_state_code = Html.fromHtml(shippingStateList[m].code, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (str_state_code == shipstateCode){
                        shippingStateName = Html.fromHtml(shippingStateList[m].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        Log.e("SHIPPINGSTATENAME",shippingStateName)
                    }
                }
            }

            // Stored under user_id; observeShippingData sends it as customer_id when IS_GUEST is
            // true.
            userId = userDetails.id.toString()
            NewSharedPreference.getInstance().putString("user_id",userId)

            // With IS_GUEST false, the checkout fields are requested here as well.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                getCheckoutDetails()
            }
            // Runs only after a registration started from onClick. With enabled additional fields,
            // the additional-fields screen opens, guarded by isClick so that it opens once until
            // onResume resets the flag; otherwise the shipping lookup starts.
            if (edit_profile){
                NewSharedPreference.getInstance().putString("user_id",userId)
                if (customCheckoutData!!.checkout_additional_fields.isNotEmpty()) {
                    if (additional_ != false) {
                        Log.e("isOne","1")
                        try {
                            // isClick turns from "0" to "1" before the screen starts. If reading
                            // the preference throws, the screen is started without the guard.
                            if (NewSharedPreference.getInstance().getString("isClick") == "0"){
                                NewSharedPreference.getInstance().putString("isClick", "1")
                                val i = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("applicable_shipping_req", applicableShippingReq)
                                bundle.putBoolean("country_status",countryDisable)
                                bundle.putBoolean("manage_method",manage_method)
                                bundle.putBoolean("check_virtual",checkVirtual)
                                i.putExtra("hashMap", hashMap)
                                i.putExtra("extra", bundle)
                                startActivity(i)
                            }
                        }catch (e:Exception){
                            val i = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("applicable_shipping_req", applicableShippingReq)
                            bundle.putBoolean("country_status",countryDisable)
                            bundle.putBoolean("manage_method",manage_method)
                            bundle.putBoolean("check_virtual",checkVirtual)
                            i.putExtra("hashMap", hashMap)
                            i.putExtra("extra", bundle)
                            startActivity(i)
                        }
                    } else {
                        callShippingMethodApi()
                    }
                } else {
                    callShippingMethodApi()
                }
            }
        })
    }

    /**
     * Shows progress and requests the "checkout-fields" value; when offline, the offline screen
     * opens instead.
     */
    private fun getCheckoutDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            mprogress!!.show()
            val value_ = "checkout-fields"
            observeCheckoutFields(value_)

        }

    }

    /**
     * Each response replaces customCheckoutData, flags enabled additional fields, hides the
     * progress dialog and builds the forms. An exception while building ends this observer call.
     */
    fun observeCheckoutFields(value_: String) {
        checkoutFieldsViewModel.getCheckoutFields(value_)
        checkoutFieldsViewModel.checkoutFieldsResponse.observe(this) { restponse ->
            customCheckoutData = restponse
            for (additiontal in customCheckoutData!!.checkout_additional_fields) {
                if (additiontal.enabled == true) {
                    additional_ = true
                }
            }

            try {
                mprogress!!.hide()
                setLayout()
            }catch (e:Exception){
                return@observe
            }
        }
    }

    /**
     * Decides the create-account and default-address rows and prepares the ship-to-different
     * checkbox views. It then builds the billing form, which places that checkbox and may build
     * the shipping form, and only after that attaches the checkbox listener.
     */
    private fun setLayout() {
        guestCheckoutDetails()
        show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout
        // Any setting other than 0, null included, allows the default-address row. It is then
        // shown pre-checked for IS_GUEST true and hidden otherwise.
        if (show_update_profile_toogle_on_checkout != 0 || show_update_profile_toogle_on_checkout == null) {
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                defaultLinear.visibility = View.VISIBLE
                defaultCheckbox.isChecked = true
            }else{
                defaultLinear.visibility = View.GONE
            }
        }else {
            defaultLinear.visibility = View.GONE
        }

        try {
            // The checkbox and its label are created here but placed into the layout by
            // checkhoutBillingFields. If an exception occurs here they stay unassigned, and later
            // reads of them throw.
            checkLinear = RelativeLayout(this)
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 30, 25, 30)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            val textParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            textParams.setMargins(0,30,20,0)
            checkbox = AppCompatCheckBox(this)
            checkbox!!.layoutParams = params
            textCheckbox = TextView(this)
            textCheckbox!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            val typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
            textCheckbox!!.typeface = typeface
            textCheckbox!!.text = getString(R.string.shipToDiffer)
            textCheckbox!!.setTextColor(Color.parseColor("#000000"))
            checkbox!!.setButtonDrawable(R.drawable.start_checkox)
            textCheckbox!!.setPadding(13, 30, 0, 0)
            textCheckbox!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Must run before the listener below is attached: checkhoutBillingFields may tick the box
        // for a "shipping" destination and then builds the shipping form itself, so that tick does
        // not reach the listener.
        checkhoutBillingFields()

        // Ticking builds the shipping form into lins with "1". Unticking runs the builder with
        // "0", which clears lins after each field and leaves it empty.
        checkbox!!.setOnCheckedChangeListener({ buttonView, isChecked ->
            if (isChecked) {
                checkedValue = true
                checkhoutShippingFields("1")
            } else {
                checkedValue = false
                checkhoutShippingFields("0")
            }
        })
    }

    /**
     * Reads three account settings as "yes" flags and sets the create-account row. Every
     * combination except all three false shows the row for IS_GUEST false and hides it for
     * IS_GUEST true; with all three false, its visibility is left as it was.
     */
    private fun guestCheckoutDetails() {
        val accountSettings: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
        val account_settings = accountSettings.account_settings!!
        for (account_setttings: AccountSetttings in account_settings) {
            if (account_setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                if (account_setttings.value is String) {
                    val str = account_setttings.value as String
                    woocommerce_enable_myaccount_registration = str == "yes"
                }
            }
        }
        for (account_setttings: AccountSetttings in account_settings) {
            if (account_setttings.id == "woocommerce_enable_guest_checkout") {
                if (account_setttings.value is String) {
                    val str = account_setttings.value as String
                    woocommerce_enable_guest_checkout = str == "yes"
                }
            }
        }
        for (account_setttings: AccountSetttings in account_settings) {
            // woocommerce_enable_checkout_login_reminder
            if (account_setttings.id == "woocommerce_enable_checkout_login_reminder") {
                if (account_setttings.value is String) {
                    val str = account_setttings.value as String
                    woocommerce_enable_checkout_login_reminder = str == "yes"
                }
            }
        }
        // The branches below all apply the same IS_GUEST rule; they differ only in which
        // combination of flags reaches them.
        if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout==true && woocommerce_enable_myaccount_registration==false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==true && woocommerce_enable_myaccount_registration==true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==true && woocommerce_enable_myaccount_registration==false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout==false && woocommerce_enable_myaccount_registration==true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout==false && woocommerce_enable_myaccount_registration==false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==false && woocommerce_enable_myaccount_registration==true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==false) {
            woocommerce_enable_myaccount_registration == false
        }
    }

    /**
     * Builds the shipping form views from the checkout field data; for any [getField]
     * other than "1" the form container is cleared again after each field.
     */
    private fun checkhoutShippingFields(getField: String) {
        // One try wraps the loop, so an exception in any field, such as reading context before a
        // cart row sets it, stops the remaining fields from being built. Each field is tested
        // against every type in turn, and a field whose type matches none adds nothing.
        try {
            for (i in 0 until customCheckoutData.checkout_shipping_fields.size) {
                // A copy of the index, captured for the select listener.
                val integer = i
                if (customCheckoutData.checkout_shipping_fields[i].type.equals(
                        "text",
                        ignoreCase = false
                    )
                ) {
                    // Each input is an EditText inside a TextInputLayout inside a RelativeLayout
                    // with a top margin, followed by a 5-pixel divider view.
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                    shippingEditext = EditText(this)
                    // first "ar" or "fa" right-aligns the text and sets right-to-left direction;
                    // any other language gets left gravity and left-to-right direction.
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingEditext.textDirection = View.TEXT_DIRECTION_RTL
                        shippingEditext.gravity = Gravity.RIGHT
                    } else {
                        shippingEditext.textDirection = View.TEXT_DIRECTION_LTR
                        shippingEditext.gravity = Gravity.LEFT
                    }


                    shippingEditext.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                    shippingEditext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingEditext.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    // Only enabled fields join allShippingEdit and its parallel lists, which keeps
                    // their indexes aligned; disabled fields are built but never added to lins.
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        allShippingEdit.add(shippingEditext)
                        conditionShippingEnable.add(
                            customCheckoutData.checkout_shipping_fields[i].enabled!!.toString()
                        )
                        conditionShippingFieldName.add(
                            customCheckoutData.checkout_shipping_fields[i].field_name!!.toString()
                        )
                        shippingvalue.add(
                            customCheckoutData.checkout_shipping_fields[i].required!!.toString()
                        )
                        shippingplaceholder.add(
                            customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString()
                        )
                        shippingplacelabel.add(
                            customCheckoutData.checkout_shipping_fields[i].label!!.toString()
                        )
                    }
                    // With neither a label nor a placeholder, the hint comes from a localized
                    // string chosen by field name. Otherwise the label is used, or the placeholder
                    // when the label is empty; a name with no match gets no hint.
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                        && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                    ) {
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_first_name",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.userFullFName)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_last_name",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.userFullLName)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_company",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.companyOption)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_address_1",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.addressLine1)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_address_2",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.addressLin2)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_city",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.city)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_postcode",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.zipCode)
                            // The postcode input capitalizes every character.
                            shippingEditext.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        }
                    } else {
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingEditext.hint = customCheckoutData.checkout_shipping_fields[i].placeholder
                        } else {
                            shippingEditext.hint = customCheckoutData.checkout_shipping_fields[i].label
                        }
                    }

                    // The profile values are prefilled only when IS_GUEST is true; otherwise the
                    // field starts empty.
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_first_name",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shippingFName)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_last_name",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shippingLName)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_company",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_Company)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_address_1",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_address_1)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_address_2",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_address_2)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_city",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_city)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_postcode",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_postcode)
                            shippingEditext.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        }
                    } else {
                        shippingEditext.setText("")
                    }
                    shippingEditext.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingEditext.setTextColor(Color.parseColor("#000000"))
                    shippingEditext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);

                    // An autocomplete value of "tel" switches to the phone keyboard, replacing any
                    // input type set above.
                    if (customCheckoutData.checkout_shipping_fields[i].autocomplete.equals("tel")) {
                        shippingEditext.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                    shippingEditext.background = null
                    inputEdit.addView(shippingEditext)
                    relativeLayout.addView(inputEdit)
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // Disabled fields and their dividers never reach lins.
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                        lins.addView(view)
                    }
                    // With anything but "1", lins is emptied right after each field, so the
                    // shipping form ends empty.
                    if (getField != "1") {
                        lins.removeAllViews()
                    }
                }
                // Country fields are built only when enabled; their required flag, label and
                // placeholder go to the countryshipping lists.
                if (customCheckoutData.checkout_shipping_fields[i].type == "country") {
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        val relativeLayout = RelativeLayout(this)
                        val layoutParamsRl = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )

                        layoutParamsRl.setMargins(0, 30, 0, 0)
                        relativeLayout.layoutParams = layoutParamsRl

                        val inputEdit = TextInputLayout(this)

                        val Tparams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        inputEdit.layoutParams = Tparams
                        inputEdit.defaultHintTextColor =
                            ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                        countryshippingvaluevalue.add(
                            customCheckoutData.checkout_shipping_fields[i].required!!.toString()
                        )
                        countryshippingplacelabel.add(
                            customCheckoutData.checkout_shipping_fields[i].label!!.toString()
                        )
                        countryshippingplaceholder.add(
                            customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString()
                        )

                        shippingCountryEditText = EditText(this)
                        shippingCountryEditText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        shippingCountryEditText = EditText(this)
                        // The drop-down icon sits on the left for right-to-left languages and on
                        // the right otherwise.
                        if (first.equals("ar") || first.equals("fa")) {
                            shippingCountryEditText.textDirection = View.TEXT_DIRECTION_RTL
                            shippingCountryEditText.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.downnn_orange,
                                0,
                                0,
                                0
                            )
                            shippingCountryEditText.gravity = Gravity.RIGHT
                        } else {
                            shippingCountryEditText.gravity = Gravity.LEFT
                            shippingCountryEditText.textDirection = View.TEXT_DIRECTION_LTR
                            shippingCountryEditText.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.downnn_orange,
                                0
                            )
                        }
                        shippingCountryEditText.typeface =
                            Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                        shippingCountryEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingCountryEditText.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // The hint is the country string when label and placeholder are both
                        // empty; otherwise it is the label, or the placeholder when the label is
                        // empty.
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                            && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                        ) {
                            shippingCountryEditText.hint = getString(R.string.country)
                        } else {
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                shippingCountryEditText.hint =
                                    customCheckoutData.checkout_shipping_fields[i].placeholder
                            } else {
                                shippingCountryEditText.hint =
                                    customCheckoutData.checkout_shipping_fields[i].label
                            }
                        }
                        // Prefilled with the looked-up shipping country name when IS_GUEST is
                        // true.
                        if (NewSharedPreference.getInstance()
                                .getBoolean(Constants.IS_GUEST)
                        ) { // guest is true

                            if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                    "shipping_country",
                                    ignoreCase = false
                                )
                            ) {
                                shippingCountryEditText.setText(shippingCountryName)
                            }

                        } else {
                            shippingCountryEditText.setText("")
                        }
                        shippingCountryEditText.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingCountryEditText.setTextColor(Color.parseColor("#000000"))
                        shippingCountryEditText.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            12.0f
                        );
                        // Not focusable, so a tap opens the pop-up instead of the keyboard.
                        shippingCountryEditText.isFocusable = false;
                        shippingCountryEditText.background = null
                        inputEdit.addView(shippingCountryEditText)
                        relativeLayout.addView(inputEdit)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            lins.addView(relativeLayout)
                        }

                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // The pop-up writes a country name into this field and resets the shipping
                        // state field and its state list.
                        this.shippingCountryEditText.setOnClickListener { view1 ->
                            checkoutShippingCountryClick(this,
                                view1
                            )
                        }
                        // The divider is added only for "1"; any other value clears lins.
                        if (getField.equals("1")) {
                            lins.addView(view)
                        } else {
                            lins.removeAllViews()
                        }
                    }
                }

                // State fields follow the country pattern; a tap opens the shipping state pop-up,
                // which lists shippingStateList.
                if (customCheckoutData.checkout_shipping_fields[i].type == "state") {
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        val relativeLayout = RelativeLayout(this)
                        val layoutParamsRl = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParamsRl.setMargins(0, 30, 0, 0)
                        relativeLayout.layoutParams = layoutParamsRl
                        val inputEdit = TextInputLayout(this)

                        val Tparams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        inputEdit.layoutParams = Tparams
                        inputEdit.defaultHintTextColor =
                            ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                        // Required flag, label and placeholder of the state field go to the
                        // stateshipping lists read by the continue click.
                        stateshippingvaluevalue.add(
                            customCheckoutData.checkout_shipping_fields[i].required!!.toString()
                        )
                        stateshippingplacelabel.add(
                            customCheckoutData.checkout_shipping_fields[i].label!!.toString()
                        )
                        stateshippingplaceholder.add(
                            customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString()
                        )

                        shippingState = EditText(this)
                        shippingState.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        if (first.equals("ar") || first.equals("fa")) {
                            shippingState.gravity = Gravity.RIGHT
                            shippingState.textDirection = View.TEXT_DIRECTION_RTL
                            shippingState.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.downnn_orange,
                                0,
                                0,
                                0
                            )
                        } else {
                            shippingState.gravity = Gravity.LEFT
                            shippingState.textDirection = View.TEXT_DIRECTION_LTR
                            shippingState.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.downnn_orange,
                                0
                            )
                        }

                        shippingState.typeface =
                            Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                        shippingState.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingState.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                            && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                        ) {
                            shippingState.hint = getString(R.string.state)
                        } else {
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                shippingState.hint =
                                    customCheckoutData.checkout_shipping_fields[i].placeholder
                            } else {
                                shippingState.hint =
                                    customCheckoutData.checkout_shipping_fields[i].label
                            }
                        }

                        // Prefilled with the looked-up shipping state name when IS_GUEST is true.
                        if (NewSharedPreference.getInstance()
                                .getBoolean(Constants.IS_GUEST)
                        ) { // guest is true
                            val FieldName = customCheckoutData.checkout_shipping_fields[i].field_name!!
                            if (FieldName.equals("shipping_state")) {
                                shippingState.setText(shippingStateName)
                            }
                        } else {
                            shippingState.setText("")
                        }
                        shippingState.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingState.setTextColor(Color.parseColor("#000000"))
                        shippingState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        // Starts non-focusable; choosing a country without states in
                        // showPopMenuShipping makes it focusable so the state can be typed.
                        shippingState.isFocusable = false;
                        shippingState.background = null
                        inputEdit.addView(shippingState)
                        relativeLayout.addView(inputEdit)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            lins.addView(relativeLayout)
                        }

                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        shippingState.setOnClickListener { view12 -> checkoutShippingStateMenu(this, view12) }
                        if (getField.equals("1")) {
                            lins.addView(view)
                        } else {
                            lins.removeAllViews()
                        }
                    }
                }

                // Multi-select fields: the options are cast to a list of strings and kept in
                // shippingMultipleOptions, from which the dialog builds its adapter.
                if (customCheckoutData.checkout_shipping_fields[i].type == "multiselect") {
                    shippingMultipleOptions =
                        customCheckoutData.checkout_shipping_fields[i].options as List<String>
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    shippingMultiSelectEdittext = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingMultiSelectEdittext.gravity = Gravity.RIGHT
                        shippingMultiSelectEdittext.textDirection = View.TEXT_DIRECTION_RTL
                        shippingMultiSelectEdittext.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.downnn_orange,
                            0,
                            0,
                            0
                        )
                    } else {
                        shippingMultiSelectEdittext.gravity = Gravity.LEFT
                        shippingMultiSelectEdittext.textDirection = View.TEXT_DIRECTION_LTR
                        shippingMultiSelectEdittext.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.downnn_orange,
                            0
                        )
                    }

                    shippingMultiSelectEdittext.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                    shippingMultiSelectEdittext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingMultiSelectEdittext.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingMultiSelectEdittext.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder!!
                    } else {
                        shippingMultiSelectEdittext.hint =
                            customCheckoutData.checkout_shipping_fields[i].label!!
                    }

                    // Starts empty whatever the profile holds.
                    shippingMultiSelectEdittext.setText("")
                    shippingMultiSelectEdittext.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingMultiSelectEdittext.setTextColor(Color.parseColor("#000000"))
                    shippingMultiSelectEdittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    shippingMultiSelectEdittext.isFocusable = false;
                    shippingMultiSelectEdittext.background = null

                    inputEdit.addView(shippingMultiSelectEdittext)
                    relativeLayout.addView(inputEdit)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // Opens the searchable multi-select dialog; i selects the field whose name and
                    // custom flag are used when the choice is stored.
                    shippingMultiSelectEdittext.setOnClickListener { v ->
                        showShippingMultiSelectDialog(this,
                            i,
                            v
                        )
                    }
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // Select fields open a pop-up of the field's own options, looked up by index i
                // when tapped.
                if (customCheckoutData.checkout_shipping_fields[i].type == "select") {
                    Log.e("SelectPosition", i.toString())
                    shippingSingleOption =
                        customCheckoutData.checkout_shipping_fields[i].options as List<String>
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    shippingSelectField = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingSelectField.textDirection = View.TEXT_DIRECTION_RTL
                        shippingSelectField.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.downnn_orange,
                            0,
                            0,
                            0
                        )
                        shippingSelectField.gravity = Gravity.RIGHT
                    } else {
                        shippingSelectField.gravity = Gravity.LEFT
                        shippingSelectField.textDirection = View.TEXT_DIRECTION_LTR
                        shippingSelectField.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.downnn_orange,
                            0
                        )
                    }
                    shippingSelectField.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                    shippingSelectField.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingSelectField.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingSelectField.hint =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }

                    shippingSelectField.setText("")
                    shippingSelectField.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingSelectField.setTextColor(Color.parseColor("#000000"))
                    shippingSelectField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    shippingSelectField.isFocusable = false;
                    shippingSelectField.background = null
                    inputEdit.addView(shippingSelectField)
                    relativeLayout.addView(inputEdit)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // i selects the options and integer selects the stored field name; both are
                    // the same index.
                    shippingSelectField.setOnClickListener { v ->
                        showShippingOptionMenu(this,
                            i,
                            integer,
                            v
                        )
                    }
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // Radio fields: a vertical layout holding a label and a RadioGroup. The required
                // lists for them are filled whether or not the field is enabled.
                if (customCheckoutData.checkout_shipping_fields[i].type == "radio") {
                    val linearLayout = LinearLayout(this)
                    linearLayout.orientation = LinearLayout.VERTICAL
                    val linearParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    linearParams.setMargins(20, 30, 20, 20)
                    linearLayout.layoutParams = linearParams

                    shippingRadioLabel = TextView(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingRadioLabel.textDirection = View.TEXT_DIRECTION_RTL
                        shippingRadioLabel.gravity = Gravity.RIGHT
                    } else {
                        shippingRadioLabel.gravity = Gravity.LEFT
                        shippingRadioLabel.textDirection = View.TEXT_DIRECTION_LTR
                    }


                    srg_conditionBillingEnable.add(customCheckoutData.checkout_shipping_fields[i].enabled.toString())
                    srg_conditionvalue.add(customCheckoutData.checkout_shipping_fields[i].required.toString())
                    srg_conditionplacelabel.add(customCheckoutData.checkout_shipping_fields[i].label.toString())
                    srg_conditionplaceholder.add(customCheckoutData.checkout_shipping_fields[i].placeholder.toString())
                    shippingRadioLabel.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
                    shippingRadioLabel.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingRadioLabel.text =
                        customCheckoutData.checkout_shipping_fields[i].label
                    shippingRadioLabel.setTextColor(Color.parseColor("#000000"))
                    shippingRadioLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        13.0f
                    )
                    linearLayout.addView(shippingRadioLabel)
                    // One button per option. Ids count up from 100, so the first option gets 100
                    // and the third 102.
                    val rdbtn = arrayOfNulls<RadioButton>(
                        customCheckoutData.checkout_shipping_fields[i].options!!.size
                    )
                    srg = RadioGroup(this)
                    srg.orientation = LinearLayout.VERTICAL
                    var index = 0
                    for (option1 in customCheckoutData.checkout_shipping_fields[i].options!!) {
                        rdbtn[index] = RadioButton(this)
                        rdbtn[index]!!.text = customCheckoutData.checkout_shipping_fields[i].options!![index].toString()
                        val typeFace = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                        rdbtn[index]!!.typeface = typeFace
                        rdbtn[index]!!.id = 100 + index
                        rdbtn[index]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        srg.addView(rdbtn[index])
                        index++
                    }
                    linearLayout.addView(srg)
                    // Each change records the checked button's text under this field's name.
                    srg.setOnCheckedChangeListener { group, checkedId ->
                        shippingRadioChecked(this,
                            i,
                            group,
                            checkedId
                        )
                    }
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(linearLayout)
                    }

                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }
                // Checkbox fields: a new checkLinear and textCheckbox are created each time, with
                // the label, or the placeholder when the label is empty, beside the checkbox.
                if (customCheckoutData.checkout_shipping_fields[i].type == "checkbox") {
                    checkLinear = RelativeLayout(this)
                    val relparams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    relparams.setMargins(0, 50, 25, 30)
                    relparams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    val txtparams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    txtparams.setMargins(0, 0, 100, 0)
                    shippingTestingCheckbox = AppCompatCheckBox(this)
                    shippingTestingCheckbox.layoutParams = relparams
                    textCheckbox = TextView(this)
                    textCheckbox.layoutParams = txtparams
                    val typeFace = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                    textCheckbox.typeface = typeFace
                    textCheckbox.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        textCheckbox.text = customCheckoutData.checkout_shipping_fields[i].placeholder!!
                    } else {
                        textCheckbox.text = customCheckoutData.checkout_shipping_fields[i].label!!
                    }
                    textCheckbox.setTextColor(Color.parseColor("#000000"))
                    shippingTestingCheckbox.setButtonDrawable(R.drawable.start_checkox)
                    textCheckbox.setPadding(0, 100, 0, 0)
                    textCheckbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                    checkLinear.addView(shippingTestingCheckbox)
                    checkLinear.addView(textCheckbox)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(checkLinear)
                    }

                    // Each toggle stores "1" or "0" for this field through onShippingCheckChanged.
                    shippingTestingCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                        onShippingCheckChanged(i).onCheckedChanged(
                            buttonView,
                            isChecked
                        )
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // Date fields show a calendar icon and read-only text; the picker writes the
                // formatted date.
                if (customCheckoutData.checkout_shipping_fields[i].type == "date") {

                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    shippingDate = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingDate.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        shippingDate.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.calendar,
                            0,
                            0,
                            0
                        )
                        shippingDate.gravity = Gravity.RIGHT
                    } else {
                        shippingDate.gravity = Gravity.LEFT
                        shippingDate.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        shippingDate.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.calendar,
                            0
                        )
                    }

                    shippingDate.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                    shippingDate.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingDate.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {

                        shippingDate.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingDate.hint =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }

                    shippingDate.setText("")
                    shippingDate.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingDate.setTextColor(Color.parseColor("#000000"))
                    shippingDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    shippingDate.isFocusable = false;
                    shippingDate.background = null
                    inputEdit.addView(shippingDate)
                    relativeLayout.addView(inputEdit)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // A tap runs the listener from onShippingDateClick, which installs the picker
                    // on shippingDate.
                    shippingDate.setOnClickListener { v ->
                        onShippingDateClick(
                            i
                        ).onClick(v)
                    }
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // Password fields use a hidden-text input type and start empty.
                if (customCheckoutData.checkout_shipping_fields[i].type == "password") {

                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)
                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                    inputEdit.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                    shippingPassword = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingPassword.textDirection = View.TEXT_DIRECTION_RTL
                        shippingPassword.gravity = Gravity.RIGHT
                    } else {
                        shippingPassword.gravity = Gravity.LEFT
                        shippingPassword.textDirection = View.TEXT_DIRECTION_LTR
                    }

                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingPassword.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingPassword.hint =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }
                    shippingPassword.setText("")
                    shippingPassword.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingPassword.setTextColor(Color.parseColor("#000000"))
                    shippingPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    shippingPassword.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD

                    shippingPassword.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")

                    shippingPassword.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingPassword.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    shippingPassword.background = null
                    inputEdit.addView(shippingPassword)
                    relativeLayout.addView(inputEdit)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // Text areas show three lines, allow up to 50 and scroll inside; they are added to
                // lins whether or not the field is enabled.
                if (customCheckoutData.checkout_shipping_fields[i].type == "textarea") {
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    shippingTextArea = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingTextArea.textDirection = View.TEXT_DIRECTION_RTL
                        shippingTextArea.gravity = Gravity.RIGHT
                    } else {
                        shippingTextArea.gravity = Gravity.LEFT
                        shippingTextArea.textDirection = View.TEXT_DIRECTION_LTR
                    }
                    shippingTextArea.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")

                    shippingTextArea.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingTextArea.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingTextArea.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingTextArea.hint =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }

                    shippingTextArea.setText("")
                    shippingTextArea.gravity = Gravity.TOP
                    shippingTextArea.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingTextArea.setTextColor(Color.parseColor("#000000"))
                    shippingTextArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    shippingTextArea.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    shippingTextArea.setSingleLine(false)
                    shippingTextArea.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                    shippingTextArea.setLines(3)
                    shippingTextArea.maxLines = 50
                    shippingTextArea.isVerticalScrollBarEnabled = true
                    shippingTextArea.movementMethod = ScrollingMovementMethod.getInstance()
                    shippingTextArea.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
                    shippingTextArea.background = null
                    inputEdit.addView(shippingTextArea)
                    relativeLayout.addView(inputEdit)
                    lins.addView(relativeLayout)

                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }
                // Headings are plain text from the label, or the placeholder when the label is
                // empty, added whether or not the field is enabled.
                if (customCheckoutData.checkout_shipping_fields[i].type == "heading") {
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(10, 30, 0, 30)
                    relativeLayout.layoutParams = layoutParamsRl

                    shippingHeading = TextView(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingHeading.textDirection = View.TEXT_DIRECTION_RTL
                        shippingHeading.gravity = Gravity.RIGHT
                    } else {
                        shippingHeading.gravity = Gravity.LEFT
                        shippingHeading.textDirection = View.TEXT_DIRECTION_LTR
                    }
                    shippingHeading.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Medium.ttf")

                    shippingHeading.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingHeading.text =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingHeading.text =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }

                    shippingHeading.setTextColor(Color.parseColor("#000000"))
                    shippingHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    relativeLayout.addView(shippingHeading)

                    lins.addView(relativeLayout)
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

            }

        } catch (e: Exception) {
        }

    }


    /**
     * Remembers the tapped field and opens the shipping country pop-up for it.
     */
    private fun checkoutShippingCountryClick(checkout: CustomerCustomCheckout, v: View) {
        checkout.selectedShippingCountry = v
        showPopMenuShipping(v)
    }

    /**
     * Lists the decoded names of shippingStateList; the item handler writes the chosen name. Only
     * the name is shown in the field, and the code is looked up again on continue.
     */
    private fun checkoutShippingStateMenu(checkout: CustomerCustomCheckout, v: View) {
        checkout.selectedShippingState = v
        val popup = PopupMenu(checkout.context!!, v, Gravity.RIGHT)
        if (v.id == checkout.selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popup.menu.add(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popup.setOnMenuItemClickListener({ item: MenuItem? ->
            checkoutShippingStateItemClick(
                v,
                checkout,
                item
            )
        })
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Finds the state whose decoded name equals the item title and writes that name into the
     * tapped field; returning true marks the click as handled.
     */
    private fun checkoutShippingStateItemClick(
        v: View,
        checkout: CustomerCustomCheckout,
        item: MenuItem?
    ): Boolean {
        when (v.id) {
            checkout.selectedShippingState!!.id -> {
                for (i in shippingStateList.indices) {
                    if (Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == item!!.title) {
                        (v as EditText).setText(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
        }
        return true
    }


    /**
     * Shows the multi-select dialog with a search box and a multiple-choice list of
     * shippingMultipleOptions. OK joins the checked items into the field and the request; Cancel
     * closes the dialog without changes.
     */
    private fun showShippingMultiSelectDialog(checkout: CustomerCustomCheckout, i: Int, v: View) {
        checkout.sSelectView = v
        checkout.shippingMultiSelectEdittext = v as EditText
        val shippingMultiSelectDialog = Dialog(checkout)
        shippingMultiSelectDialog.setContentView(R.layout.multi_select_dialog)
        shippingMultiSelectDialog.setCancelable(true)
        shippingMultiSelectDialog.show()
        val searchView = shippingMultiSelectDialog.findViewById<View>(R.id.search) as SearchView
        val listView: ListView = shippingMultiSelectDialog.findViewById(R.id.list)
        val okButton: Button = shippingMultiSelectDialog.findViewById(R.id.ok)

        val font = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")

        okButton.typeface = font

        val cancelButton: Button = shippingMultiSelectDialog.findViewById(R.id.cancel)

        cancelButton.typeface = font

        searchView.isActivated = true
        searchView.queryHint = getString(R.string.type_your_keyword)
        // Arabic and Persian are written right to left
        when (first!!) {
            "ar" -> {
                searchView.textDirection = View.TEXT_DIRECTION_RTL
            }

            "fa" -> {
                searchView.textDirection = View.TEXT_DIRECTION_RTL
            }

            else -> {
                searchView.textDirection = View.TEXT_DIRECTION_LTR
            }
        }
        // The search view is expanded at once, without its collapsed icon.
        searchView.onActionViewExpanded()
        searchView.isIconified = false
        searchView.isFocusable = false
        searchView.requestFocusFromTouch()
        // CHOICE_MODE_MULTIPLE makes the list remember the checked positions that OK reads.
        shippingAdapter = CustomerCustomCheckoutShippingFontAdapter(checkout, font, shippingMultipleOptions!!)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.adapter = shippingAdapter

        // The search listener receives the list so it can act on it while the user types.
        searchView.setOnQueryTextListener(CustomerCustomCheckoutShippingSearchListener(checkout, listView))

        cancelButton.setOnClickListener {
            shippingMultiSelectDialog.dismiss()
        }
        okButton.setOnClickListener {
            val sb = StringBuilder()
            // checkedItemPositions pairs positions with a checked flag. Only positions whose flag
            // is true are taken, so unticked entries left in the array are skipped.
            val checked = listView.checkedItemPositions
            val items: MutableList<Any?> =
                ArrayList<Any?>()
            for (i in 0 until checked.size()) {
                // Item position in adapter
                val position = checked.keyAt(i)
                if (checked.valueAt(i)) items.add((shippingAdapter)!!.getItem(
                    position
                ))
            }
            var outputStr = ""


            val selectedModel = arrayOfNulls<String>(items.size)
            var index = 0
            val n = items.size
            while (index < n) {
                selectedModel[index] = items[index] as String?
                index++
            }

            // Arrays.toString gives "[Red, Blue]"; removing the brackets leaves "Red, Blue".
            // Brackets inside an option are removed too, and no selection gives an empty field.
            outputStr = Arrays.toString(selectedModel)
            Log.e("SelectedString", outputStr)
            // shippingMultiSelectEdittext is the view passed in as v when the dialog was opened.
            shippingMultiSelectEdittext!!.setText(
                outputStr.replace("[", "").replace(
                    "]",
                    ""
                )
            )
            // The request's key/value pair holds only the latest field; hashMap keeps the value
            // per custom field when it is not empty.
            applicableShippingReq.shipping.key =
                customCheckoutData!!.checkout_shipping_fields.get(i).field_name!!
            applicableShippingReq.shipping.value =
                shippingMultiSelectEdittext!!.getText()!!.toString()
            if (customCheckoutData!!.checkout_shipping_fields.get(i).custom == true && shippingMultiSelectEdittext!!.getText()!!
                    .toString() != ""
            ) hashMap[applicableShippingReq.shipping.key] = applicableShippingReq.shipping.value
            sb.append(checked)
            shippingMultiSelectDialog.dismiss()
        }
    }

    /**
     * Lists the decoded options of field i in a pop-up anchored at the tapped field.
     */
    private fun showShippingOptionMenu(
        checkout: CustomerCustomCheckout,
        i: Int,
        j: Int,
        v: View
    ) {
        checkout.shippingSelectView = v
        val popup = PopupMenu(checkout.context!!, v, Gravity.RIGHT)
        if (v.id == checkout.shippingSelectView!!.id) {
            for (k in 0 until customCheckoutData!!.checkout_shipping_fields[i].options!!.size) {
                popup.menu.add(
                    Html.fromHtml(customCheckoutData!!
                        .checkout_shipping_fields[i].options!![k].toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                )
            }
        }
        popup.setOnMenuItemClickListener({ item: MenuItem? ->
            shippingOptionItemClick(
                v,
                checkout,
                i,
                j,
                item
            )
        })
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Writes the option whose decoded text equals the item title; j picks the field name and
     * custom flag used to store it.
     */
    private fun shippingOptionItemClick(
        v: View,
        checkout: CustomerCustomCheckout,
        i: Int,
        j: Int,
        item: MenuItem?
    ): Boolean {
        when (v.id) {
            checkout.shippingSelectView!!.id -> {
                for (k in 0 until customCheckoutData!!.checkout_shipping_fields.get(i)
                    .options!!.size) {
                    if (Html.fromHtml(
                            customCheckoutData!!.checkout_shipping_fields
                                .get(i).options!!.get(k).toString(), Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item!!.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                customCheckoutData!!.checkout_shipping_fields
                                    .get(i).options!!.get(k).toString(), Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        applicableShippingReq.shipping.key =
                            customCheckoutData!!.checkout_shipping_fields.get(j).field_name!!
                        applicableShippingReq.shipping.value = v.getText()!!.toString()
                        if (customCheckoutData!!.checkout_shipping_fields.get(j).custom == true && v.getText()!!
                                .toString() != ""
                        ) hashMap[applicableShippingReq.shipping.key] =
                            applicableShippingReq.shipping.value
                    }
                }
            }
        }
        return true
    }

    /**
     * checkedId is -1 when the group is cleared. shipRadioString then keeps the previous text, and
     * the request receives that text again.
     */
    private fun shippingRadioChecked(
        checkout: CustomerCustomCheckout,
        i: Int,
        radioGroup: RadioGroup,
        checkedId: Int
    ) {
        if (checkedId != -1) {
            // Looks up the button by its id in the activity's view tree.
            val radioButton = findViewById<View>(checkedId) as RadioButton
            shipRadioString = radioButton.getText()!!.toString()
        }

        applicableShippingReq.shipping.key =
            customCheckoutData!!.checkout_shipping_fields.get(i).field_name!!
        applicableShippingReq.shipping.value = shipRadioString!!.toString()
        if (customCheckoutData!!.checkout_shipping_fields.get(i).custom == true
            && shipRadioString.toString() != ""
        ) hashMap[applicableShippingReq.shipping.key] = applicableShippingReq.shipping.value
    }

    /**
     * Unlike the text pickers, both states are stored for custom fields, "0" included.
     */
    private fun onShippingCheckChanged(i: Int): CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                shippingTestingCheckboxString = "1"
                applicableShippingReq.shipping.key =
                    customCheckoutData!!.checkout_shipping_fields[i].field_name!!
                applicableShippingReq.shipping.value = shippingTestingCheckboxString.toString()
                if (customCheckoutData!!.checkout_shipping_fields[i].custom == true) {
                    hashMap.put(
                        applicableShippingReq.shipping.key,
                        applicableShippingReq.shipping.value
                    )
                }
            } else {
                shippingTestingCheckboxString = "0"
                applicableShippingReq.shipping.key =
                    customCheckoutData!!.checkout_shipping_fields[i].field_name!!
                applicableShippingReq.shipping.value = shippingTestingCheckboxString.toString()
                if (customCheckoutData!!.checkout_shipping_fields[i].custom == true) {
                    hashMap.put(
                        applicableShippingReq.shipping.key,
                        applicableShippingReq.shipping.value
                    )
                }
            }
        }

    // Attaches a date picker to the shipping date field; the picked date is stored as the field's value.
    private fun onShippingDateClick(i: Int): View.OnClickListener =
        View.OnClickListener {
            // The calendar starts at the current date and keeps the last pick, which seeds the
            // next dialog.
            val calendar: Calendar = Calendar.getInstance()
            val date = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                calendar.set(1, year)
                calendar.set(2, month)
                calendar.set(5, dayOfMonth)
                // The date is written as a two-digit day, the full month name, a comma and the
                // four-digit year; Locale.US keeps month names in English whatever the device
                // language.
                val format = SimpleDateFormat("dd MMMM, yyyy", Locale.US)
                shippingDate!!.setText(format.format(calendar.time))
                applicableShippingReq.shipping.key =
                    customCheckoutData!!.checkout_shipping_fields[i].field_name!!
                applicableShippingReq.shipping.value = shippingDate!!.text!!.toString()
                if (customCheckoutData!!.checkout_shipping_fields[i].custom == true) {
                    if (shippingDate!!.text!!.toString() != "") {
                        hashMap.put(
                            applicableShippingReq.shipping.key,
                            applicableShippingReq.shipping.value
                        )
                    }
                }
            }
            // Running this listener replaces the shipping date field's click listener with one
            // that opens the picker.
            shippingDate!!.setOnClickListener {
                DatePickerDialog(
                    this@CustomerCustomCheckout,
                    date,
                    calendar.get(1),
                    calendar.get(2),
                    calendar.get(5)
                ).show()
            }
        }

    // Builds the billing form views from the checkout billing fields and adds them to the layout.
    private fun checkhoutBillingFields(){
        // Adds the billing heading to lin first, then one set of views per field, then the
        // shipping heading, the ship-to-different checkbox and the destination rule.
        val heading_linear = LinearLayout(this)
        val heading_linear_params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        heading_linear_params.setMargins(10, 30, 10, 0)
        heading_linear.layoutParams = heading_linear_params

        val heading = TextView(this)
        heading.text = getString(R.string.billingAdd)
        // context is lateinit and set when the cart is read; here it is used outside the try
        // below, so an unset context throws out to observeCheckoutFields, whose catch ends that
        // call.
        heading.typeface = Typeface.createFromAsset(context!!.assets, "fonts/Poppins-SemiBold.ttf")
        heading.setTextColor(Color.parseColor("#000000"))
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // for adding view  in that heading Linear
        heading_linear.addView(heading)
        //  add this linear in main Layout
        lin!!.addView(heading_linear)
        // One try wraps the loop and the shipping heading, so an exception in any field skips that
        // field, every later field and the heading; the checkbox steps after the try still run.
        try {
            var i = 0
            val size = customCheckoutData!!.checkout_billing_fields!!.size
            while (i < size) {
                // status copies i for the listeners below, which need the index of their own
                // field.
                val status = i
                Log.e("Posittion", status.toString())
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "text") {
                    Log.e("status123", "1")
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2

                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar" -> {
                            // first!! throws when no language code is stored, which ends the loop
                            // through the surrounding try.
                            billingEditext = EditText(this)
                            billingEditext!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingEditext!!.gravity = Gravity.RIGHT
                        }
                        "fa" -> {
                            billingEditext = EditText(this)
                            billingEditext!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingEditext!!.gravity = Gravity.RIGHT
                        }
                        "iw" -> {
                            billingEditext = EditText(this)
                            billingEditext!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingEditext!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingEditext = EditText(this)
                            billingEditext!!.gravity = Gravity.LEFT
                            billingEditext!!.textDirection = View.TEXT_DIRECTION_LTR
                        }
                    }
                    billingEditext!!.typeface = Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Regular.ttf")
                    billingEditext!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingEditext!!.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    try {
                        // Only enabled text fields join allBillingEdit and the condition lists,
                        // which keeps one index per field across them. A null value read here
                        // shows a "Fail" toast, and the field is still built.
                        if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                            allBillingEdit.add(billingEditext!!)
                            conditionBillingEnable!!.add(customCheckoutData!!.checkout_billing_fields!![i].enabled!!.toString())
                            conditionBillingFieldName!!.add(customCheckoutData!!.checkout_billing_fields!![i].field_name!!.toString())
                            conditionvalue!!.add(customCheckoutData!!.checkout_billing_fields!![i].required!!.toString())
                            conditionplaceholder!!.add(customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.toString())
                            conditionplacelabel!!.add(customCheckoutData!!.checkout_billing_fields!![i].label!!.toString())
                        }
                        Log.e("Demeee", conditionvalue!!.toString())
                        Log.e("Demeee1",conditionplaceholder!!.toString() )
                    } catch (e: Exception) {
                        Toast.makeText(this, "Fail", Toast.LENGTH_LONG).show()
                    }
                    // With neither a label nor a placeholder, the hint is a localized string
                    // chosen by field name, with sentence capitalization (the postcode capitalizes
                    // words). Otherwise the label or placeholder is used, with sentence
                    // capitalization for every field except billing_email.
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty() && customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.isEmpty()) {
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_first_name") {
                            billingEditext!!.hint = getString(R.string.userFullFName)
                                .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_last_name") {
                            billingEditext!!.hint = getString(R.string.userFullLName)
                                .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_company") {
                            billingEditext!!.hint = getString(R.string.companyOption)
                                .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_address_1") {
                            billingEditext!!.hint = getString(R.string.addressLine1)
                                .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_address_2") {
                            billingEditext!!.hint = getString(R.string.addressLin2) .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_city") {
                            billingEditext!!.hint = getString(R.string.city).toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_postcode") {
                            billingEditext!!.hint = getString(R.string.zipCode).toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_phone") {
                            billingEditext!!.hint = getString(R.string.Phone).toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_email") {
                            billingEditext!!.hint = getString(R.string.email).toString()
                        }
                    } else {
                        Log.e("statusb", "1")
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name != "billing_email") {
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                            billingEditext!!.hint = customCheckoutData!!.checkout_billing_fields!![i].placeholder
                            Log.e("toString", customCheckoutData!!.checkout_billing_fields!![i].label!!.toString())
                        } else {
                            Log.e("toString1", customCheckoutData!!.checkout_billing_fields!![i].label!!.toString())
                            billingEditext!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label
                        }
                    }
                    // The profile values are prefilled only for IS_GUEST true; the postcode keeps
                    // word capitalization after prefilling.
                    if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_first_name") {
                            billingEditext!!.setText(billing_FName)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_last_name") {
                            billingEditext!!.setText(billing_LName)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_company") {
                            billingEditext!!.setText(billing_Company)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_address_1") {
                            billingEditext!!.setText(billing_address_1)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_address_2") {
                            billingEditext!!.setText(billing_address_2)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_city") {
                            billingEditext!!.setText(billing_city)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_postcode") {
                            billingEditext!!.setText(billing_postcode)
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_phone") {
                            billingEditext!!.setText(billing_Phone)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_email") {
                            billingEditext!!.setText(billing_Email)
                        }
                    }else{
                        billingEditext!!.setText("")
                    }
                    billingEditext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingEditext!!.setTextColor(Color.parseColor("#000000"))
                    billingEditext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // autocomplete "tel" replaces any earlier input type with the phone keyboard.
                    if (customCheckoutData!!.checkout_billing_fields!![i].autocomplete == "tel") {
                        billingEditext!!.inputType = InputType.TYPE_CLASS_PHONE
                    }
                    billingEditext!!.background = null
                    til_2.addView(billingEditext!!)
                    try {
                        billingEditext!!.hint.toString()
                    } catch (e: Exception) {
                    }
                    rl2.addView(til_2)
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // Only enabled fields and their dividers reach lin.
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        lin!!.addView(rl2)
                        lin!!.addView(v)
                    }
                }
                // Country field: built only when enabled. It records its required flag, label and
                // placeholder in the country lists, shows a drop-down icon and opens the billing
                // country pop-up.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "country") {
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        //relative layout for text input layout
                        val rl2 = RelativeLayout(this)
                        val layoutParams2 = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams2.setMargins(0, 30, 0, 0)
                        rl2.layoutParams = layoutParams2

                        //text input layout for set hint
                        val til_2 = TextInputLayout(this)
                        til_2.layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        til_2.defaultHintTextColor =
                            ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                        //edit text for input from customers
                        when (first!!) {
                            "ar", "fa" -> {
                                billingCountryEdittext = EditText(this)
                                billingCountryEdittext!!.textDirection =
                                    View.TEXT_DIRECTION_RTL
                                billingCountryEdittext!!.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.downnn_orange,
                                    0,
                                    0,
                                    0
                                )
                                billingCountryEdittext!!.gravity = Gravity.RIGHT
                            }
                            else -> {
                                billingCountryEdittext = EditText(this)
                                billingCountryEdittext!!.textDirection =
                                    View.TEXT_DIRECTION_LTR
                                billingCountryEdittext!!.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.downnn_orange,
                                    0
                                )
                                billingCountryEdittext!!.gravity = Gravity.LEFT
                            }
                        }
                        billingCountryEdittext!!.typeface =
                            Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                        billingCountryEdittext!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        billingCountryEdittext!!.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // Only index 0 of these lists is read on continue, so the first enabled
                        // country field decides the required check.
                        countryvalue!!.add(customCheckoutData!!.checkout_billing_fields!![i].required!!.toString())
                        countryplacelabel!!.add(customCheckoutData!!.checkout_billing_fields!![i].label!!)
                        countryplaceholder!!.add(customCheckoutData!!.checkout_billing_fields!![i].placeholder!!)



                        if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty() && customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.isEmpty()) {
                            billingCountryEdittext!!.hint = getString(R.string.country).toString()
                        } else {
                            if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                                billingCountryEdittext!!.hint =
                                    customCheckoutData!!.checkout_billing_fields!![i].placeholder
                            } else {
                                billingCountryEdittext!!.hint =
                                    customCheckoutData!!.checkout_billing_fields!![i].label
                            }
                        }

                        // Prefilled with the looked-up billing country name for IS_GUEST true.
                        if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_country") {
                                billingCountryEdittext!!.setText(billingCountryName)
                            }
                        }else{
                            billingCountryEdittext!!.setText("")
                        }

                        // Read-only, so the pop-up supplies the value.
                        billingCountryEdittext!!.isFocusable = false
                        billingCountryEdittext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                        billingCountryEdittext!!.setTextColor(Color.parseColor("#000000"))
                        billingCountryEdittext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        billingCountryEdittext!!.background = null
                        til_2.addView(billingCountryEdittext!!)
                        rl2.addView(til_2)
                        if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        lin!!.addView(rl2)
                        }
                        val v = View(this)
                        v.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                5
                            )
                        v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        lin!!.addView(v)
                        // A tap opens the billing country pop-up, which also resets the billing
                        // state field.
                        billingCountryEdittext!!.setOnClickListener { selectedCountry ->
                            onBillingCountryClick(selectedCountry)
                        }
                    }
                }

                // State field: built like the country field but left focusable; its taps open the
                // pop-up of billingStateList.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "state") {
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        //relative layout for text input layout
                        val rl2 = RelativeLayout(this)
                        val layoutParams2 = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams2.setMargins(0, 30, 0, 0)
                        rl2.layoutParams = layoutParams2

                        //text input layout for set hint
                        val til_2 = TextInputLayout(this)
                        til_2.layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        til_2.defaultHintTextColor =
                            ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                        //edit text for input from customers
                        when (first!!) {
                            "ar", "fa" -> {

                                stateEditText = EditText(this)
                                stateEditText!!.textDirection =
                                    View.TEXT_DIRECTION_RTL
                                stateEditText!!.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.downnn_orange,
                                    0,
                                    0,
                                    0
                                )
                                stateEditText!!.gravity = Gravity.RIGHT
                            }
                            else -> {
                                stateEditText = EditText(this)
                                stateEditText!!.textDirection =
                                    View.TEXT_DIRECTION_LTR
                                stateEditText!!.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.downnn_orange,
                                    0
                                )
                                stateEditText!!.gravity = Gravity.LEFT
                            }
                        }
                        stateEditText!!.typeface =
                            Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                        stateEditText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        stateEditText!!.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // Only index 0 of these lists is read on continue, so the first enabled
                        // state field decides the required check.
                        statevaluevalue!!.add(customCheckoutData!!.checkout_billing_fields!![i].required!!.toString())
                        stateplacelabel!!.add(customCheckoutData!!.checkout_billing_fields!![i].label!!)
                        stateplaceholder!!.add(customCheckoutData!!.checkout_billing_fields!![i].placeholder!!)

                        if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty() && customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.isEmpty()) {
                            stateEditText!!.hint = getString(R.string.state).toString()
                        } else {
                            if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                                stateEditText!!.hint =
                                    customCheckoutData!!.checkout_billing_fields!![i].placeholder
                            } else {
                                stateEditText!!.hint =
                                    customCheckoutData!!.checkout_billing_fields!![i].label
                            }
                        }

                        // Prefilled with the looked-up billing state name for IS_GUEST true.
                        if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_state") {
                                stateEditText!!.setText(billingStateName)
                            }
                        }else{
                            stateEditText!!.setText("")
                        }

                        stateEditText!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                        stateEditText!!.setTextColor(Color.parseColor("#000000"))
                        stateEditText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        stateEditText!!.background = null
                        til_2.addView(stateEditText!!)
                        rl2.addView(til_2)
                        if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                            lin!!.addView(rl2)
                        }
                        val v = View(this)
                        v.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                5
                            )
                        v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        lin!!.addView(v)
                        stateEditText!!.setOnClickListener { selectedBillingState ->
                            onBillingStateClick(selectedBillingState)
                        }
                    }
                }
                // Multi-select: the options are kept in billingMultipleOptions for the dialog
                // adapter. Its icon sides are the reverse of the other pickers: right for "ar" and
                // "fa", left otherwise.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "multiselect") {
                    billingMultipleOptions = customCheckoutData!!.checkout_billing_fields!![i].options as List<String>
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2

                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            billingMultiSelectEditetext = EditText(this)
                            billingMultiSelectEditetext!!.textDirection =
                                View.TEXT_DIRECTION_RTL
                            billingMultiSelectEditetext!!.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.downnn_orange,
                                0
                            )
                            billingMultiSelectEditetext!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingMultiSelectEditetext = EditText(this)
                            billingMultiSelectEditetext!!.textDirection =
                                View.TEXT_DIRECTION_LTR
                            billingMultiSelectEditetext!!.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.downnn_orange,
                                0,
                                0,
                                0
                            )
                            billingMultiSelectEditetext!!.gravity = Gravity.LEFT
                        }
                    }
                    billingMultiSelectEditetext!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingMultiSelectEditetext!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingMultiSelectEditetext!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingMultiSelectEditetext!!.hint =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingMultiSelectEditetext!!.hint =
                            customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    billingMultiSelectEditetext!!.setText("")
                    billingMultiSelectEditetext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingMultiSelectEditetext!!.setTextColor(Color.parseColor("#000000"))
                    billingMultiSelectEditetext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingMultiSelectEditetext!!.isFocusable = false
                    billingMultiSelectEditetext!!.background = null
                    til_2.addView(billingMultiSelectEditetext!!)
                    rl2.addView(til_2)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                    // status is the field's index; the submit handler uses it for the request key
                    // and the custom flag.
                    billingMultiSelectEditetext!!.setOnClickListener { selectedHandleAllChecboxes ->
                                onBillingMultiSelectClick(status, selectedHandleAllChecboxes)
                    }
                }
                // Select: a pop-up of the field's options; status is passed as both the options
                // index and the field index.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "select") {
                    Log.e("SelectPosition",status.toString())
                    billingSingleOption =customCheckoutData!!.checkout_billing_fields!![status].options as List<String>
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2


                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            billingSelectEditText = EditText(this)
                            billingSelectEditText!!.textDirection =
                                View.TEXT_DIRECTION_RTL
                            billingSelectEditText!!.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.downnn_orange,
                                0,
                                0,
                                0
                            )
                            billingSelectEditText!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingSelectEditText = EditText(this)
                            billingSelectEditText!!.textDirection =
                                View.TEXT_DIRECTION_LTR
                            billingSelectEditText!!.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.downnn_orange,
                                0
                            )
                            billingSelectEditText!!.gravity = Gravity.LEFT
                        }
                    }
                    billingSelectEditText!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingSelectEditText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingSelectEditText!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingSelectEditText!!.hint = customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.toString()
                    } else {
                        billingSelectEditText!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label!!.toString()
                    }
                    billingSelectEditText!!.setText("")
                    billingSelectEditText!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingSelectEditText!!.setTextColor(Color.parseColor("#000000"))
                    billingSelectEditText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingSelectEditText!!.isFocusable = false
                    billingSelectEditText!!.background = null
                    til_2.addView(billingSelectEditText!!)
                    rl2.addView(til_2)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                    billingSelectEditText!!.setOnClickListener { selectedShipping ->
                        onBillingOptionClick(status, status, selectedShipping)

                    }
                }
                // Radio: the label comes from the placeholder, or from the label when the
                // placeholder is empty. The required lists are filled for every radio field,
                // enabled or not.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "radio") {
//            radio button type
                    val rl2 = LinearLayout(this)
                    rl2.orientation = LinearLayout.VERTICAL
                    val layoutParams2 = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    layoutParams2.setMargins(20, 100, 20, 40)
                    rl2.layoutParams = layoutParams2

                    billingRadioLabel = TextView(this)
                    when (first!!) {
                        "ar", "fa" -> {
                            billingRadioLabel!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingRadioLabel!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingRadioLabel!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingRadioLabel!!.gravity = Gravity.LEFT
                        }
                    }
                    billingRadioLabel!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-SemiBold.ttf")
                    if (customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.isEmpty()) {
                        billingRadioLabel!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].label
                    } else {
                        billingRadioLabel!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    }
                    rg_conditionBillingEnable!!.add(customCheckoutData!!.checkout_billing_fields!![i].enabled.toString())
                    rg_conditionvalue!!.add(customCheckoutData!!.checkout_billing_fields!![i].required.toString())
                    rg_conditionplacelabel!!.add(customCheckoutData!!.checkout_billing_fields!![i].label.toString())
                    rg_conditionplaceholder!!.add(customCheckoutData!!.checkout_billing_fields!![i].placeholder.toString())
                    billingRadioLabel!!.setTextColor(Color.parseColor("#000000"))
                    billingRadioLabel!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    rl2.addView(billingRadioLabel!!)
                    var rb: Array<RadioButton?>
                    rb = arrayOfNulls(customCheckoutData!!.checkout_billing_fields!![i].options!!.size)

                    rg = RadioGroup(this)

                    rl2.orientation = LinearLayout.VERTICAL
                    val layoutParams3 = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    layoutParams3.setMargins(0, 0, 0, 0)
                    rg.layoutParams = layoutParams3
                    rg.orientation = RadioGroup.VERTICAL
                    val size2 = customCheckoutData!!.checkout_billing_fields!![i].options!!.size
                    for (d in 0 until size2) {
                        rb[d] = RadioButton(this)
                        rb[d]!!.text = customCheckoutData!!.checkout_billing_fields!![i].options!![d]!!.toString()
                        rb[d]!!.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                        // Ids count up from 100; each button gets a minimum height of 120 and
                        // right-to-left layout direction, which puts the button mark at the right
                        // of its text in every language.
                        rb[d]!!.id = d + 100
                        rb[d]!!.minHeight = 120
                        rb[d]!!.layoutParams = layoutParams3
                        rb[d]!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        rb[d]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        rg.addView(rb[d])
                    }
                    rl2.addView(rg)
                    // On change, the text of the checked button is looked up by id; when the group
                    // reports -1, the previous text is kept and stored again.
                    rg.setOnCheckedChangeListener { _, checkedId ->


                        if (checkedId != -1) {
                            billingRadioString =
                                findViewById<RadioButton>(checkedId).text.toString()
                            Log.e("BillingRadioString", billingRadioString!!)
                        } else {
                            Log.e("BillingRadioString", "Nothing")
                        }

//                custom checkout added fields
                        applicableShippingReq.billing!!.key  =
                            customCheckoutData!!.checkout_billing_fields!![status].field_name!!
                        applicableShippingReq.billing!!.value = billingRadioString!!.toString()
                        // The value goes into hashMap only for custom fields, and only when the
                        // text is not empty.
                        if (customCheckoutData!!.checkout_billing_fields!![status].custom == true) {
                            if(billingRadioString.toString() != ""){
                                hashMap[applicableShippingReq.billing!!.key] =
                                    applicableShippingReq.billing!!.value
                            }
                        }
                    }
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }


                // Checkbox: the label, or the placeholder when the label is empty, is the
                // checkbox's own text; toggles go to onBillingCheckedChange with this field's
                // index.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "checkbox") {
//            checkbox type

                    val rl2 = LinearLayout(this)
                    val layoutParams2 = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 20, 20, 20)
                    rl2.layoutParams = layoutParams2
                    billingTestingCheckbox = AppCompatCheckBox(this)
                    when (first!!) {
                        "ar", "fa" -> {
                            billingTestingCheckbox!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                            billingTestingCheckbox!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingTestingCheckbox!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
                            billingTestingCheckbox!!.gravity = Gravity.RIGHT
                        }
                    }
                    billingTestingCheckbox!!.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    billingTestingCheckbox!!.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingTestingCheckbox!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingTestingCheckbox!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    billingTestingCheckbox!!.setTextColor(Color.parseColor("#000000"))
                    billingTestingCheckbox!!.setButtonDrawable(R.drawable.start_checkox)
                    billingTestingCheckbox!!.setPadding(40, 0, 20, 0)
                    billingTestingCheckbox!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingTestingCheckbox!!.gravity = Gravity.CENTER_VERTICAL
                    rl2.addView(billingTestingCheckbox!!)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    billingTestingCheckbox!!.setOnCheckedChangeListener { buttonView, isChecked ->

                        onBillingCheckedChange(status, buttonView, isChecked)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }

                // Date: a read-only field with a calendar icon; a tap runs onBillingFieldClick,
                // which installs the picker on billingDate.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "date") {
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2


                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            billingDate = EditText(this)
                            billingDate!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingDate!!.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.calendar,
                                0,
                                0,
                                0
                            )
                            billingDate!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingDate = EditText(this)
                            billingDate!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingDate!!.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.calendar,
                                0
                            )
                            billingDate!!.gravity = Gravity.LEFT
                        }
                    }
                    billingDate!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingDate!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingDate!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingDate!!.hint = customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingDate!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    billingDate!!.text = ""
                    billingDate!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingDate!!.setTextColor(Color.parseColor("#000000"))
                    billingDate!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingDate!!.isFocusable = false
                    billingDate!!.background = null
                    til_2.addView(billingDate!!)
                    rl2.addView(til_2)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                    billingDate!!.setOnClickListener { selectedDate ->
                            onBillingFieldClick(status, selectedDate)
                    }
                }

                // Password: a hidden-text input that starts empty; on continue, the value is read
                // from billingPassword.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "password") {
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2

                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                    til_2.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            billingPassword = EditText(this)
                            billingPassword!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingPassword!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingPassword = EditText(this)
                            billingPassword!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingPassword!!.gravity = Gravity.LEFT
                        }
                    }
                    billingPassword!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingPassword!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingPassword!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingPassword!!.hint =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingPassword!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label
                    }

                    billingPassword!!.setText("")
                    billingPassword!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingPassword!!.setTextColor(Color.parseColor("#000000"))
                    billingPassword!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingPassword!!.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                    billingPassword!!.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                    billingPassword!!.background = null
                    til_2.addView(billingPassword!!)
                    rl2.addView(til_2)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }

                // Text area: three visible lines, up to 50, scrolling inside; added to lin whether
                // or not the field is enabled.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "textarea") {
                    Log.e("status123", "1")
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2

                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            billingTextArea = EditText(this)
                            billingTextArea!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingTextArea!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingTextArea = EditText(this)
                            billingTextArea!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingTextArea!!.gravity = Gravity.LEFT
                        }
                    }
                    billingTextArea!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingTextArea!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingTextArea!!.hint =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingTextArea!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    Log.e("12345",customCheckoutData!!.checkout_billing_fields!![i].placeholder.toString())
                    billingTextArea!!.setText("")
                    billingTextArea!!.gravity = Gravity.TOP
                    billingTextArea!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingTextArea!!.setTextColor(Color.parseColor("#000000"))
                    billingTextArea!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingTextArea!!.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    billingTextArea!!.isSingleLine = false
                    billingTextArea!!.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                    billingTextArea!!.setLines(3)
                    billingTextArea!!.maxLines = 50
                    billingTextArea!!.setVerticalScrollBarEnabled(true)
                    billingTextArea!!.movementMethod = ScrollingMovementMethod.getInstance()
                    billingTextArea!!.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
                    billingTextArea!!.background = null
                    til_2.addView(billingTextArea!!)
                    rl2.addView(til_2)
                    lin!!.addView(rl2)
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }

                // Heading: text from the label, or the placeholder when the label is empty, added
                // whether or not the field is enabled.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "heading") {
                    val heading_linear = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(10, 30, 0, 30)
                    heading_linear.layoutParams = layoutParams2

                    billingHeading = TextView(this)
                    when (first!!) {
                        "ar", "fa" -> {
                            billingHeading!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingHeading!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingHeading!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingHeading!!.gravity = Gravity.LEFT
                        }
                    }
                    billingHeading!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Medium.ttf")
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingHeading!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingHeading!!.text = customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    billingHeading!!.setTextColor(Color.parseColor("#000000"))
                    billingHeading!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    heading_linear.addView(billingHeading!!)
                    lin!!.addView(heading_linear)
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }
                i++
            }

            //CheckOut LinerLayout Dynamic Added here
            val heading_linear2 = LinearLayout(this)
            // Shipping address heading, added after all billing fields and before the ship-to
            // checkbox.
            val return_deliveryHeading = View(this)
            val checkheading_linear = TextView(this)
            val layoutParams2 = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams2.setMargins(10, 40, 10, 0)
            heading_linear2.layoutParams = layoutParams2
            checkheading_linear.text = getString(R.string.shippinAdd)
            checkheading_linear.typeface =
                Typeface.createFromAsset(context!!.assets, "fonts/Poppins-SemiBold.ttf")
            checkheading_linear.setTextColor(Color.parseColor("#000000"))
            checkheading_linear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            heading_linear2.addView(checkheading_linear)
            lin!!.addView(heading_linear2)
        } catch (e: Exception) {
        }
        // Places the ship-to checkbox and its label under the shipping heading unless
        // checkBoxVisible is "1".
        if (checkBoxVisible != "1" ){
            checkLinear!!.addView(checkbox)
            checkLinear!!.addView(textCheckbox)
            lin!!.addView(checkLinear)
        }
        // billing_only, an all-virtual cart or disabled shipping countries hide the row.
        // "shipping" ticks the box and builds the shipping form; "billing" leaves it unticked; any
        // other value changes nothing.
        if(destination == "billing_only" || checkVirtual || countryDisable){
            checkBoxVisible ="1"
            checkLinear!!.visibility = View.GONE
        }else{
            if (destination == "shipping") {
                checkBoxVisible ="0"
                checkbox!!.isChecked = true
                checkhoutShippingFields("1")
            } else if (destination == "billing") {
                checkBoxVisible ="0"
            }
        }

    }

    // Shows the billing country pop-up for the clicked country field
    private fun onBillingCountryClick(spinnerBillingOptions: View?) {
        selectedBillingCountry = spinnerBillingOptions
        // Anchored at the field with right gravity; the pop-up lists the decoded country names in
        // list order.
        val popup = PopupMenu(context!!, spinnerBillingOptions!!, Gravity.RIGHT)

        if (spinnerBillingOptions.id == selectedBillingCountry!!.id) {
            for (i1 in 0 until countryListBillingForPopup.size) {
                //adding names of the stored countries to the poppupmenu
                popup.menu.add(Html.fromHtml(countryListBillingForPopup[i1].name!!, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }

        // The handler receives the same view so that it can write the chosen name into it.
        popup.setOnMenuItemClickListener { item: MenuItem -> onBillingCountrySelected(spinnerBillingOptions, item) }

        //displaying the popup
        popup.inflate(R.menu.comment_menu)

        popup.show()
    }

    // Applies the chosen country and prepares the state field for its states
    private fun onBillingCountrySelected(spinnerBillingOptions: View, item: MenuItem): Boolean {
        // Finds the country whose decoded name equals the item title, shows it, keeps its code,
        // clears the state field and swaps billingStateList. A country without states makes the
        // state field focusable for typing; one with states makes it pick-only.
        if (spinnerBillingOptions.id == selectedBillingCountry!!.id) {
            for (j in 0 until countryListBillingForPopup.size) {
                if (Html.fromHtml(countryListBillingForPopup[j].name!!, Html.FROM_HTML_MODE_LEGACY).toString() == item.title) {
                    val countryText = spinnerBillingOptions as EditText
                    countryText.setText(Html.fromHtml(countryListBillingForPopup[j].name!!, Html.FROM_HTML_MODE_LEGACY).toString())
                    billingCountryCode = Html.fromHtml(countryListBillingForPopup[j].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                    // stateEditText is lateinit; without a billing state field, the access throws
                    // and the catch keeps the country choice.
                    try {
                        if (countryListBillingForPopup[j].states.isEmpty()) {
                            stateEditText!!.setText("")

                            stateEditText!!.isClickable = true
                            stateEditText!!.isEnabled = true
                            stateEditText!!.isFocusable = true
                            stateEditText!!.isFocusableInTouchMode = true
                            billingStateList = ArrayList()
                        } else {
                            stateEditText!!.isClickable = true
                            stateEditText!!.isEnabled = true
                            stateEditText!!.isFocusable = false
                            stateEditText!!.isFocusableInTouchMode = false
                            stateEditText!!.setText("")
                            billingStateList = countryListBillingForPopup[j].states
                        }
                    } catch (e: Exception) {
                        // state data that cannot be read is ignored
                    }
                }
            }
        }

        return true
    }

    // Shows the billing state pop-up for the clicked state field
    private fun onBillingStateClick(stateView: View?) {
        selectedBillingState = stateView
        val popup = PopupMenu(context!!, stateView!!, Gravity.RIGHT)

        if (stateView.id == selectedBillingState!!.id) {
            // billingStateList comes from the chosen or prefilled country; an empty list gives a
            // pop-up without state names.
            for (i1 in 0 until billingStateList.size) {
                popup.menu.add(Html.fromHtml(billingStateList[i1].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }

        popup.setOnMenuItemClickListener { item: MenuItem -> onBillingStateSelected(stateView, item) }

        //displaying the popup
        popup.inflate(R.menu.comment_menu)

        popup.show()
    }

    /**
     * Writes the decoded state name into the field; the state code is looked up again on continue.
     */
    private fun onBillingStateSelected(stateView: View, item: MenuItem): Boolean {
        if (stateView.id == selectedBillingState!!.id) {
            for (j in 0 until billingStateList.size) {
                if (Html.fromHtml(billingStateList[j].name, Html.FROM_HTML_MODE_LEGACY).toString() == item.title) {
                    (stateView as EditText).setText(Html.fromHtml(billingStateList[j].name, Html.FROM_HTML_MODE_LEGACY).toString())
                }
            }
        }
        return true
    }

    // Opens the searchable multi-select dialog for the billing field at index i
    private fun onBillingMultiSelectClick(i: Int, selectView: View?) {
        mSelectView = selectView
        val dialog = Dialog(this@CustomerCustomCheckout)
        dialog.setContentView(R.layout.multi_select_dialog)
        dialog.setCancelable(true)
        // The dialog is shown first; its list, search box and buttons are then set up on the
        // visible dialog.
        dialog.show()
        val search_view = dialog.findViewById<View>(R.id.search) as SearchView
        val query_list: ListView = dialog.findViewById(R.id.list)
        val submit_btn: Button = dialog.findViewById(R.id.ok)
        val fontStyle = Typeface.createFromAsset(this@CustomerCustomCheckout.assets, "fonts/Poppins-Regular.ttf")
        submit_btn.typeface = fontStyle
        val cancel_btn: Button = dialog.findViewById(R.id.cancel)
        cancel_btn.typeface = fontStyle
        search_view.isActivated = true
        search_view.queryHint = getString(R.string.type_your_keyword)

        when (first!!) {
            "ar", "fa" -> search_view.textDirection = View.TEXT_DIRECTION_RTL
            else -> search_view.textDirection = View.TEXT_DIRECTION_LTR
        }

        search_view.onActionViewExpanded()
        search_view.isIconified = false
        search_view.isFocusable = false
        search_view.requestFocusFromTouch()

        // Adapter over billingMultipleOptions, kept in adapter so that the submit handler can read
        // items by position.
        adapter = CustomerCustomCheckoutBillingFontAdapter(this@CustomerCustomCheckout, fontStyle, billingMultipleOptions!!)
        query_list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        query_list.adapter = adapter

        search_view.setOnQueryTextListener(CustomerCustomCheckoutBillingSearchListener(this@CustomerCustomCheckout, query_list))

        cancel_btn.setOnClickListener { dialog.dismiss() }

        submit_btn.setOnClickListener { onBillingMultiSelectSubmit(query_list, i, dialog) }
    }

    // Writes the checked options into the field and stores them for custom fields
    private fun onBillingMultiSelectSubmit(query_list: ListView, i: Int, dialog: Dialog) {
        // Collects the items at checked positions and joins them as "a, b", the same way as the
        // shipping dialog. It writes them into billingMultiSelectEditetext and sets the billing
        // key/value; custom fields store non-empty values in hashMap.
        val checkedRows = query_list.checkedItemPositions
        val checkedOptions: MutableList<String?> = ArrayList()
        for (j in 0 until checkedRows.size()) {
            val index = checkedRows.keyAt(j)
            val checked = checkedRows.valueAt(j)
            if (checked) {
                checkedOptions.add(adapter!!.getItem(index))
            }
        }
        val myNewArray = arrayOfNulls<String>(checkedOptions.size)
        for (j in checkedOptions.indices) {
            myNewArray[j] = checkedOptions[j]
        }
        val SelectedString = Arrays.toString(myNewArray)
        Log.e("SelectedString", SelectedString)
        billingMultiSelectEditetext!!.setText(SelectedString.replace("[", "").replace("]", ""))
        applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[i].field_name!!

        applicableShippingReq.billing.value = billingMultiSelectEditetext!!.text.toString()

        if (customCheckoutData!!.checkout_billing_fields[i].custom == true) {
            if (billingMultiSelectEditetext!!.text.toString() != "") {
                hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
            }
        }

        dialog.dismiss()
    }

    // Shows the options of a billing select field; optionsIndex picks the options, fieldIndex the stored field
    private fun onBillingOptionClick(optionsIndex: Int, fieldIndex: Int, selectView: View?) {
        billingSelectView = selectView
        val popup = PopupMenu(context!!, selectView!!, Gravity.RIGHT)

        if (selectView.id == billingSelectView!!.id) {
            // Item titles are the decoded option strings; the handler matches them the same way.
            for (i1 in 0 until customCheckoutData!!.checkout_billing_fields[optionsIndex].options!!.size) {
                popup.menu.add(Html.fromHtml(customCheckoutData!!.checkout_billing_fields[optionsIndex].options!![i1].toString(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }

        popup.setOnMenuItemClickListener { item: MenuItem -> onBillingOptionSelected(selectView, optionsIndex, fieldIndex, item) }

        //displaying the popup
        popup.inflate(R.menu.comment_menu)

        popup.show()
    }

    /**
     * Shows the matching option and stores it under field fieldIndex; custom fields keep non-empty
     * values in hashMap.
     */
    private fun onBillingOptionSelected(selectView: View, optionsIndex: Int, fieldIndex: Int, item: MenuItem): Boolean {
        if (selectView.id == billingSelectView!!.id) {
            for (j in 0 until customCheckoutData!!.checkout_billing_fields[optionsIndex].options!!.size) {
                if (Html.fromHtml(customCheckoutData!!.checkout_billing_fields[optionsIndex].options!![j].toString(), Html.FROM_HTML_MODE_LEGACY).toString() == item.title) {
                    val spinnerBillingOptions = selectView as EditText
                    spinnerBillingOptions.setText(Html.fromHtml(customCheckoutData!!.checkout_billing_fields[optionsIndex].options!![j].toString(), Html.FROM_HTML_MODE_LEGACY).toString())

                    applicableShippingReq.billing.key = customCheckoutData!!
                        .checkout_billing_fields[fieldIndex].field_name!!
                    applicableShippingReq.billing.value = spinnerBillingOptions.text!!.toString()
                    if (customCheckoutData!!.checkout_billing_fields[fieldIndex].custom == true) {
                        if (spinnerBillingOptions.text!!.toString() != "") {
                            hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Stores "1" or "0" as the field's value; for custom fields, hashMap gets either value, "0"
     * included.
     */
    private fun onBillingCheckedChange(
        iterator: Int,
        compoundbutton: CompoundButton,
        ischecked: Boolean
    ) {
        if (ischecked) {
            billingTestingCheckboxString = "1"
            applicableShippingReq.billing.key =
                customCheckoutData!!.checkout_billing_fields[iterator].field_name!!
            applicableShippingReq.billing.value = billingTestingCheckboxString!!.toString()
            if (customCheckoutData!!.checkout_billing_fields[iterator].custom == true) {
                hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
            }
        } else {
            billingTestingCheckboxString = "0"
            applicableShippingReq.billing.key =
                customCheckoutData!!.checkout_billing_fields[iterator].field_name!!
            applicableShippingReq.billing.value = billingTestingCheckboxString!!.toString()
            if (customCheckoutData!!.checkout_billing_fields[iterator].custom == true) {
                hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
            }
        }
    }

    /**
     * Prepares a picker listener that writes the formatted date into billingDate and the request,
     * then makes a tap on billingDate open the picker. The calendar keeps the last pick for the
     * next dialog.
     */
    private fun onBillingFieldClick(iterator: Int, view: View) {
        val myCalendar = Calendar.getInstance()
        val due_date =
            DatePickerDialog.OnDateSetListener { datePicker, year, month, day_of_month ->

                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = month
                myCalendar[Calendar.DAY_OF_MONTH] = day_of_month

                val myFormat = "dd MMMM, yyyy"

                val sdf1 = SimpleDateFormat(myFormat, Locale.US)

                billingDate!!.text = sdf1.format(myCalendar.time)

                applicableShippingReq.billing.key =
                    customCheckoutData!!.checkout_billing_fields[iterator].field_name!!
                applicableShippingReq.billing.value = billingDate!!.text!!.toString()

                // Custom fields keep the date in hashMap only when the text is not empty.
                if (customCheckoutData!!.checkout_billing_fields[iterator].custom == true) {
                    if (billingDate!!.text.toString() != "") {
                        hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
                    }
                }
            }

        billingDate!!.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this,
                due_date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
        }
    }

    /**
     * Reads the cart table on an IO thread and rebuilds arrCartData on the main thread. For each
     * row it also sets context, resets billingCountryList, recomputes checkVirtual and re-reads
     * the language.
     */
    private fun getDataFromCartTable() {

        // A Handler created with no argument is bound to the calling thread's looper, so the
        // posted blocks run on the main thread.
        var mHandler: Handler? = Handler()
        var db: AppDataBase? = AppDataBase.getAppDatabase(this)
        // fromCallable runs the Room query only once subscribed, and subscribeOn(Schedulers.io())
        // puts it on an IO thread.
        val allSales: Observable<List<CartTableEntity>?> = Observable.fromCallable<List<CartTableEntity>?> { db?.roomDao()?.getProducts() }
        allSales.doOnNext { list ->
            mHandler?.post {
                // Clearing first makes a repeated emission replace the rows instead of adding to
                // them.
                arrCartData.clear()

                // An empty cart leaves context unset and checkVirtual false.
                if (list!!.isNotEmpty()) {
                    for (data in list) {
                        val cartTableEntity = CartTableEntity(data.id,
                            data.productID,
                            data.productVariation,
                            data.productNanme,
                            data.productImage,
                            data.productPrice,
                            data.productSaleprice,
                            data.stockQuantity,
                            data.productManageStock,
                            data.productSoldIndividually,
                            data.productStatus,
                            data.productOnsale,
                            data.productQuantity,
                            data.productCategory,
                            data.productParent_id,
                            data.productRewards,
                            data.amsPriceToDisplay,
                            data.variationId,
                            data.status,
                            data.virtual,
                            data._productType,
                            data._amsDiscountPercentage,
                            data.regular_price,
                            data._productRating,
                            data._productDefault)

                        arrCartData.add(cartTableEntity)
                        if (arrCartData.isNotEmpty()) {
                            context = this
                            billingCountryList = ArrayList()
                            // anyMatch runs over all rows read so far: with rows virtual=true then
                            // virtual=false, the value is true after the first row and false after
                            // the second.
                            if (arrCartData.stream().anyMatch { cartData ->
                                    cartData.virtual == false
                                }) {
                                Log.e("VIRTUAL?", "IF")
                                checkVirtual = false
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                            }
                            try {
                                val splitLang: String? = NewSharedPreference.getInstance().getString(Constants.languageCode)
                                lan = splitLang
                                val spliceLan = splitLang!!.split("-")
                                first = spliceLan[0]
                                second = spliceLan[1]

                            } catch (e: Exception) {
                                first = lan
                            }
                        }
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe()

    }

    /**
     * Reads woocommerce_ship_to_destination from the stored settings. Only "shipping", "billing"
     * and "billing_only" are kept; any other or missing value leaves destination null, and parse
     * errors are ignored.
     */
    fun getShhippingToDestination() {
        try {
            val res: String? = NewSharedPreference.getInstance().getString("responseSettingData")
            val settingResponse: Array<SettingResponse> = Gson().fromJson(res, Array<SettingResponse>::class.java)
            val currencyList: List<SettingResponse> = settingResponse.toList()

            val settingResObj =
                currencyList.filter { it.id == "woocommerce_ship_to_destination" }
            for (valueObj in settingResObj) {

                // The untyped value is turned into text with a string template, so a non-string
                // value is compared by its toString.
                when ("${valueObj.value}") {
                    "shipping" -> {
                        Log.e("shippingDestination", "${valueObj.value}")
                        destination = "${valueObj.value}"
                    }

                    "billing" -> {
                        Log.e("shippingDestination", "${valueObj.value}")
                        destination = "${valueObj.value}"
                    }

                    "billing_only" -> {
                        Log.e("shippingDestination", "${valueObj.value}")
                        destination = "${valueObj.value}"
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    // Applies the stored theme's colours and fonts to the toolbar, the continue button and the status bar.
    fun setUiColor() {
        val mydata = NewSharedPreference.instance.selectedNewStore
        baseStyle = mydata!!.theme!!.base_style
        try {
            // Toolbar background: a non-empty portal_data is treated as CSS and loaded into the
            // toolbar web view; an empty one uses header_primary_color as a solid colour. Any
            // exception falls back to the solid colour.
            if (baseStyle?.header_primary_color_object?.portal_data!!.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                val bodytag = "<body style=\"background:" + baseStyle?.header_primary_color_object?.portal_data + ";</body>"

                findViewById<WebView>(R.id._toolbarwebview)!!.visibility = View.VISIBLE
                val head = "<html><body>$bodytag<p style=\"color:green;\"></p>\n" +
                        "</body></html>"

                findViewById<WebView>(R.id._toolbarwebview)!!.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)
            }
        }
        catch (e : Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }
            catch (e: Exception) {

            }
        }
        try {
            // Title and back-icon colour: an empty first hex uses header_secondary_color;
            // otherwise the hex gets an alpha prefix derived from the colour's alpha.
            if (baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.hex!!.isEmpty() ){
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            }
            else {
                // Alpha is scaled by 100 and rounded: an alpha of 0.5 gives "50", which
                // Utils.ChangeAlphavalue turns into the prefix placed before the hex digits.
                val d = 100 * (baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString().toDouble() / 1)
                var alpha = String.format("%.0f", d)


                val hex = baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.hex.toString().replace("#","")
                val op = baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString()
                alpha = Utils.ChangeAlphavalue(alpha)
                val color = alpha+hex

                // The title and back icon get this colour; the background keeps the primary colour,
                // as in the empty-hex branch.
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(color)))
            }
        }
        catch (e: Exception) {
            // Any failure above falls back to the plain primary and secondary colours.
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            }
            catch (e: Exception) {

            }
        }

        try {
            val mydata = NewSharedPreference.instance.selectedNewStore
            // Toolbar title font comes from fonts/<header_font_name>.ttf in assets; a missing file
            // keeps the current font.
            val prifontname = mydata?.theme?.base_style?.header_font_name+".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/$prifontname")
            _tootlbarHeading!!.typeface = typeface
        }catch (e: Exception){}
        try {
            // Continue button: an empty portal_data gives a rounded rectangle (radius 10) in
            // button_color. Otherwise the CSS background is loaded into the web view behind the
            // button, and the text colour comes from button_text_color_object, falling back to
            // button_text_color.
            if (baseStyle?.button_color_object?.portal_data!!.toString().isEmpty()) {
                val d = GradientDrawable()
                d.shape  = GradientDrawable.RECTANGLE
                d.cornerRadius = 10.0f
                d.setColor(Color.parseColor(baseStyle?.button_color))
                conti_nue.background = d
                conti_nue.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }
            else {
                val bodytag = "<body style=\"background:"+baseStyle?.button_color_object?.portal_data+";</body>"
                _webviewButtonBackgroundCart!!.visibility=View.VISIBLE
                val head = "<html><body>$bodytag<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                _webviewButtonBackgroundCart!!.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)

                try {
                    val d = 100 * (baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.alpha.toString().toDouble() / 1)
                    var alpha = String.format("%.0f", d)


                    val hex = baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.hex.toString().replace("#","")
                    val op = baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.alpha.toString()
                    alpha = Utils.ChangeAlphavalue(alpha)
                    val color = alpha+hex
                    conti_nue.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                }
                catch (e: Exception) {
                    conti_nue.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.button_text_color)))
                }
            }
        }
        catch (e: Exception) {
            try {
                val d = GradientDrawable()
                d.shape  = GradientDrawable.RECTANGLE
                d.cornerRadius = 10.0f
                d.setColor(Color.parseColor(baseStyle?.button_color))
                conti_nue.background = d
                conti_nue.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }
            catch (e: Exception) {

            }
        }
        try {
            // status bar color
            window
            // Draws a transparent status bar behind the layout: the translucent flag is cleared,
            // system bar backgrounds are drawn and the content is laid out full-screen.
            try {
                val window = window

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                var root = window.getDecorView();

                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        catch (e: Exception) {

        }
    }

    /**
     * Closes with the slide-right transition after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * The continue click checks the form and fills applicableShippingReq and hashMap from the
     * views. It then chooses registration, a profile update, additional fields or the shipping
     * lookup; a return during the checks stops before any request is made.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.conti_nue -> {
                // Cleared so that repeated taps rebuild the collected values from scratch.
                billingEdittextField.clear()
                shippingEdittextField.clear()

                //Required Fields with normal Edittexts...............................
                val allBilling = kotlin.arrayOfNulls<String>(allBillingEdit.size)
                // Checks the enabled billing text fields in order; "true" or "1" means required.
                // The first empty required field shows the billing prefix, its label (or
                // placeholder, or nothing) and the required suffix, and stops: an empty required
                // field labelled "Phone" shows the prefix, "Phone" and the suffix.
                for (i in 0 until allBillingEdit.size) {
                    allBilling[i] = allBillingEdit[i].text.toString()
                    if (conditionBillingEnable[i].toString() == "true") {
                        if (conditionvalue[i].toString() == "true" || conditionvalue[i].toString() == "1") {
                            if (allBilling[i].toString() == "") {
                                if (conditionplacelabel[i].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + conditionplacelabel[i].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else if (conditionplaceholder[i].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + conditionplaceholder[i].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                return
                            }
                        }
                        // Every enabled field that passes the check is collected, so
                        // billingEdittextField[i] matches conditionBillingFieldName[i].
                        billingEdittextField.add(allBilling[i].toString())
                        Log.e("BillingArray", billingEdittextField.toString())

                    }
                }

                //required Fields with Radio Buttons...................................................
                try {
                    // rg is the last billing radio group built; if none was built, its access
                    // throws and the catch skips this check. When rg has nothing checked, the
                    // first enabled, required entry in the radio lists triggers the toast.
                    if (rg.checkedRadioButtonId == -1) {
                        for (i in 0 until rg_conditionBillingEnable.size) {
                            if (rg_conditionBillingEnable[i].toString() == "true") {
                                if (rg_conditionvalue[i].toString() == "true" || rg_conditionvalue[i].toString() == "1") {
                                    if (rg_conditionplacelabel[i].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._billing) + rg_conditionplacelabel[i].toString() + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else if (rg_conditionplaceholder[i].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._billing) + rg_conditionplaceholder[i].toString() + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._billing) + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    return
                                }
                            }
                        }
                    }
                } catch (ex: java.lang.Exception) {

                }
                try {
                    // For each billing text view and each custom billing field of type text, a
                    // non-empty view text is stored under that field's name.
                    for (i in 0 until allBillingEdit.size) {
                        for (j in 0 until customCheckoutData.checkout_billing_fields.size) {
                            if (customCheckoutData.checkout_billing_fields[j].type == "text") {
                                if (customCheckoutData.checkout_billing_fields[j].custom == true) {
                                    if (allBillingEdit[i].text.toString().isNotEmpty()) {
                                        hashMap[customCheckoutData.checkout_billing_fields[j].field_name!!] =
                                            allBillingEdit[i].text.toString()
                                        Log.e("BillingTextField", hashMap.keys.toString())
                                    }
                                }
                            }
                        }
                    }


                } catch (ex: java.lang.Exception) {
                }

                //...................required Fields with Password................................
                try {
                    // Custom billing password and text-area values are read from the last views
                    // built of those types, and stored only when not empty.
                    for (i in 0 until customCheckoutData.checkout_billing_fields.size) {
                        if (customCheckoutData.checkout_billing_fields[i].type == "password") {
                            if (customCheckoutData.checkout_billing_fields[i].custom == true) {
                                if (billingPassword.text.toString().isNotEmpty()) {
                                    hashMap[customCheckoutData.checkout_billing_fields[i].field_name!!] =
                                        billingPassword.text.toString()
                                }
                            }
                        }

                        if (customCheckoutData.checkout_billing_fields[i].type == "textarea") {
                            if (customCheckoutData.checkout_billing_fields[i].custom == true) {
                                if (billingTextArea.text.toString().isNotEmpty()) {
                                    hashMap[customCheckoutData.checkout_billing_fields[i].field_name!!] =
                                        billingTextArea.text.toString()
                                }
                            }
                        }

                    }
                    // The same copying for shipping text, password and text-area fields, from
                    // allShippingEdit, shippingPassword and shippingTextArea.
                    for (i in 0 until allShippingEdit.size) {
                        for (j in 0 until customCheckoutData.checkout_shipping_fields.size) {
                            if (customCheckoutData.checkout_shipping_fields[j].type == "text") {
                                if (customCheckoutData.checkout_shipping_fields[j].custom == true) {
                                    if (allShippingEdit[i].text.toString().isNotEmpty()) {
                                        hashMap[customCheckoutData.checkout_shipping_fields[j].field_name!!] =
                                            allShippingEdit[i].text.toString()
                                        Log.e("ShippingTextField", hashMap.keys.toString())
                                    }
                                }
                            }
                        }
                    }
                    for (i in 0 until customCheckoutData.checkout_shipping_fields.size) {
                        if (customCheckoutData.checkout_shipping_fields[i].type == "password") {
                            if (customCheckoutData.checkout_shipping_fields[i].custom == true) {
                                if (shippingPassword.text.toString().isNotEmpty()) {
                                    hashMap[customCheckoutData.checkout_shipping_fields[i].field_name!!] =
                                        shippingPassword.text.toString()
                                }
                            }
                        }

                        if (customCheckoutData.checkout_shipping_fields[i].type == "textarea") {
                            if (customCheckoutData.checkout_shipping_fields[i].custom == true) {
                                if (shippingTextArea.text.toString().isNotEmpty()) {
                                    hashMap[customCheckoutData.checkout_shipping_fields[i].field_name!!] =
                                        shippingTextArea.text.toString()
                                }
                            }
                        }

                    }
                    // Shipping text fields are checked only when the ship-to-different box is
                    // ticked, with the same required rule and message order as billing.
                    if (checkbox.isChecked) {
                        //Required Fields with normal Edittexts...............................
                        val allShipping = kotlin.arrayOfNulls<String>(allShippingEdit.size)
                        for (i in 0 until allShippingEdit.size) {
                            allShipping[i] = allShippingEdit[i].text.toString()
                            if (conditionShippingEnable[i].toString() == "true") {
                                if (shippingvalue[i].toString() == "true" || shippingvalue[i].toString() == "1") {
                                    if (allShipping[i].toString() == "") {
                                        if (shippingplacelabel[i].toString() != "") {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._shipping) + shippingplacelabel[i].toString() + getString(
                                                    R.string.is_required
                                                ),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        } else if (shippingplaceholder[i].toString() != "") {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._shipping) + shippingplaceholder[i].toString() + getString(
                                                    R.string.is_required
                                                ),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        } else {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._shipping) + getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }

                                        return
                                    }
                                }
                                shippingEdittextField.add(allShipping[i].toString())
                                Log.e("ShippingArray", shippingEdittextField.toString())

                            }
                        }
                    }

                    //required Fields with Radio Buttons...................................................
                    try {
                        // srg is the last shipping radio group; the check runs only when it exists
                        // and has nothing checked.
                        if (srg.checkedRadioButtonId == -1) {
                            for (i in 0 until srg_conditionBillingEnable.size) {
                                if (srg_conditionBillingEnable[i].toString() == "true") {
                                    if (srg_conditionvalue[i].toString() == "true" || srg_conditionvalue[i].toString() == "1") {
                                        if (srg_conditionplacelabel[i].toString() != "") {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._billing) + srg_conditionplacelabel[i].toString() + getString(
                                                    R.string.is_required
                                                ),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        } else if (srg_conditionplaceholder[i].toString() != "") {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._billing) + srg_conditionplaceholder[i].toString() + getString(
                                                    R.string.is_required
                                                ),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        } else {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._billing) + getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }

                                        return
                                    }
                                }
                            }
                        }
                    } catch (ex: java.lang.Exception) {

                    }
                    for (key in hashMap.keys) {
                        println(key)
                        Log.e("HashMap", key)

                    }

                    // The user id from the profile result, empty when no profile has been loaded.
                    applicableShippingReq.userId = userId


                    // Copies each non-empty billing text value into the request by field name, and
                    // keeps the name, email and phone for registration; empty values leave what
                    // the request already holds.
                    for (i in 0 until billingEdittextField.size) {
                        if (conditionBillingFieldName[i].toString() == "billing_first_name") {

                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.first_name =
                                    billingEdittextField[i]
                                register_fname = billingEdittextField[i].toString()
                            }
                        }
                        if (conditionBillingFieldName[i].toString() == "billing_last_name") {

                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.last_name = billingEdittextField[i]
                                register_lname = billingEdittextField[i].toString()
                            }
                        }
                        if (conditionBillingFieldName[i].toString() == "billing_company") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.company = billingEdittextField[i]
                            }
                        }
                        if (conditionBillingFieldName[i].toString() == "billing_address_1") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.address_1 = billingEdittextField[i]
                            }
                        }
                        if (conditionBillingFieldName[i].toString() == "billing_address_2") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.address_2 = billingEdittextField[i]
                            }
                        }
                        if (conditionBillingFieldName[i].toString() == "billing_city") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.city = billingEdittextField[i]
                            }
                        }
                        if (conditionBillingFieldName[i].toString() == "billing_postcode") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.postcode = billingEdittextField[i]

                            }
                        }
                        if (conditionBillingFieldName[i].toString() == "billing_email") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.email = billingEdittextField[i]
                                register_email = billingEdittextField[i].toString()
                            }
                        }
                        if (conditionBillingFieldName[i].toString() == "billing_phone") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.phone = billingEdittextField[i]
                                register_phone = billingEdittextField[i].toString()
                            }
                        }
                    }

                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                try {
                    // Billing country: when the field is empty and countryvalue[0] is "true" or
                    // "1", a toast is shown and the click stops. Otherwise the displayed name is
                    // matched against the decoded pop-up names, and the match's code is stored; no
                    // match leaves the request's country as it was.
                    if (!billingCountryEdittext.equals(null)) {
                        if (billingCountryEdittext.text.toString() == "") {
                            if (countryvalue[0].toString() == "true" || countryvalue[0].toString() == "1") {
                                if (conditionplacelabel[0].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + conditionplacelabel[0].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else if (countryplaceholder[0].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + countryplaceholder[0].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                return
                            }
                            for (k in 0 until countryListBillingForPopup.size) {
                                if (Html.fromHtml(
                                        countryListBillingForPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                    ).toString() == billingCountryEdittext.text.toString()
                                ) {
                                    sendingBillingCountryCode = Html.fromHtml(
                                        countryListBillingForPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                    ).toString()
                                    applicableShippingReq.billing.country =
                                        sendingBillingCountryCode

                                }
                            }
                        } else {
                            for (k in 0 until countryListBillingForPopup.size) {
                                if (Html.fromHtml(
                                        countryListBillingForPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                    ).toString() == billingCountryEdittext.text.toString()
                                ) {
                                    sendingBillingCountryCode = Html.fromHtml(
                                        countryListBillingForPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                    ).toString()
                                    applicableShippingReq.billing.country =
                                        sendingBillingCountryCode

                                }
                            }
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                try {
                    // Billing state: a required check on index 0, then a name-to-code lookup when
                    // the country has states, or the trimmed text itself when it has none.
                    if (!stateEditText.equals(null)) {
                        if (stateEditText.text.toString() == "") {
                            if (statevaluevalue[0].toString() == "true" || statevaluevalue[0].toString() == "1") {
                                if (stateplacelabel[0].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + stateplacelabel[0].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else if (stateplaceholder[0].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + stateplaceholder[0].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                return
                            }
                            if (billingStateList.isEmpty()) {
                                // trim { it <= ' ' } removes leading and trailing spaces and
                                // control characters.
                                billingStateCodes = stateEditText.text.toString().trim{it <= ' '}
                            } else {
                                for (k in 0 until billingStateList.size) {
                                    if (Html.fromHtml(
                                            billingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                        ).toString() == stateEditText.text.toString().trim{it <= ' '}
                                    ) {
                                        billingStateCodes = Html.fromHtml(
                                            billingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                        applicableShippingReq.billing.state = billingStateCodes

                                    }
                                }
                            }
                        } else {
                            if (billingStateList.isEmpty()) {
                                billingStateCodes = stateEditText.text.toString().trim{it <= ' '}
                            } else {
                                try {
                                    for (k in 0 until billingStateList.size) {
                                        if (Html.fromHtml(
                                                billingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                            ).toString() == stateEditText.text.toString().trim{it <= ' '}
                                        ) {
                                            billingStateCodes = Html.fromHtml(
                                                billingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                            ).toString()
                                            applicableShippingReq.billing.state =
                                                billingStateCodes

                                        }
                                    }
                                } catch (ex: java.lang.Exception) {

                                }
                            }
                        }
                    }
                    // Written again after both branches, so the free-text case and a lookup with
                    // no match also reach the request, the latter with the previously resolved
                    // code.
                    applicableShippingReq.billing.state = billingStateCodes
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                try {
                    // When ticked, shipping values come from the shipping form. When unticked, the
                    // billing text values, the billing country code and the state code are copied
                    // into the shipping part; phone and email are not copied.
                    if (checkbox.isChecked) {
                        applicableShippingReq.userId = userId
                        for (i in 0 until shippingEdittextField.size) {
                            if (conditionShippingFieldName[i].toString() == "shipping_first_name") {

                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.first_name =
                                        shippingEdittextField[i]
                                }
                            }
                            if (conditionShippingFieldName[i].toString() == "shipping_last_name") {

                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.last_name =
                                        shippingEdittextField[i]
                                }
                            }
                            if (conditionShippingFieldName[i].toString() == "shipping_company") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.company =
                                        shippingEdittextField[i]
                                }
                            }
                            if (conditionShippingFieldName[i].toString() == "shipping_address_1") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.address_1 =
                                        shippingEdittextField[i]
                                }
                            }
                            if (conditionShippingFieldName[i].toString() == "shipping_address_2") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.address_2 =
                                        shippingEdittextField[i]
                                }
                            }
                            if (conditionShippingFieldName[i].toString() == "shipping_city") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.city =
                                        shippingEdittextField[i]
                                }
                            }
                            if (conditionShippingFieldName[i].toString() == "shipping_postcode") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.postcode =
                                        shippingEdittextField[i]

                                }
                            }
                        }
                        try {
                            // Shipping state: the same required check and name-to-code lookup as
                            // for billing, using shippingStateList.
                            if (shippingState.text.toString() == "") {
                                if (stateshippingvaluevalue[0].toString() == "true" || stateshippingvaluevalue[0].toString() == "1") {
                                    if (stateshippingplacelabel[0].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + stateshippingplacelabel[0].toString() + getString(
                                                R.string.is_required
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else if (stateshippingplaceholder[0].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + stateshippingplaceholder[0].toString() + getString(
                                                R.string.is_required
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    return
                                }
                                if (shippingStateList.isEmpty()) {
                                    shippingStateCode =
                                        shippingState.text.toString().trim { it <= ' ' }
                                } else {
                                    for (k in 0 until shippingStateList.size) {
                                        if (Html.fromHtml(
                                                shippingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                            ).toString() == shippingState.text.toString()
                                                .trim{it <= ' '}
                                        ) {
                                            shippingStateCode = Html.fromHtml(
                                                shippingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                            ).toString()

                                        }
                                    }
                                }
                            } else {
                                if (shippingStateList.isEmpty()) {
                                    shippingStateCode =
                                        shippingState.text.toString().trim { it <= ' ' }
                                } else {
                                    for (k in 0 until shippingStateList.size) {
                                        if (Html.fromHtml(
                                                shippingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                            ).toString() == shippingState.text.toString()
                                                .trim{it <= ' '}
                                        ) {
                                            shippingStateCode = Html.fromHtml(
                                                shippingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                            ).toString()

                                        }
                                    }
                                }
                            }
                            applicableShippingReq.shipping.state = shippingStateCode
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                        try {
                            // Shipping country: a required check on index 0, then the displayed
                            // name is matched to a code; with no match, the previously resolved
                            // code is sent.
                            if (shippingCountryEditText.text.toString() == "") {
                                if (countryshippingvaluevalue[0].toString() == "true" || countryshippingvaluevalue[0].toString() == "1") {
                                    if (countryshippingplacelabel[0].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + countryshippingplacelabel[0].toString() + getString(
                                                R.string.is_required
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else if (countryshippingplaceholder[0].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + countryshippingplaceholder[0].toString() + getString(
                                                R.string.is_required
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    return
                                }
                                for (k in 0 until countryListForShippingPopup.size) {
                                    if (Html.fromHtml(
                                            countryListForShippingPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                        ).toString() == shippingCountryEditText.text.toString()
                                    ) {
                                        sendingShippingCoountryCode = Html.fromHtml(
                                            countryListForShippingPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                    }
                                }
                            } else {
                                for (k in 0 until countryListForShippingPopup.size) {
                                    if (Html.fromHtml(
                                            countryListForShippingPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                        ).toString() == shippingCountryEditText.text.toString()
                                    ) {
                                        sendingShippingCoountryCode = Html.fromHtml(
                                            countryListForShippingPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                    }
                                }
                            }
                            applicableShippingReq.shipping.country = sendingShippingCoountryCode
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        applicableShippingReq.userId = userId
                        for (i in 0 until billingEdittextField.size) {
                            if (conditionBillingFieldName[i].toString() == "billing_first_name") {

                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.first_name =
                                        billingEdittextField[i]
                                }
                            }
                            if (conditionBillingFieldName[i].toString() == "billing_last_name") {

                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.last_name =
                                        billingEdittextField[i]
                                }
                            }
                            if (conditionBillingFieldName[i].toString() == "billing_company") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.company =
                                        billingEdittextField[i]
                                }
                            }
                            if (conditionBillingFieldName[i].toString() == "billing_address_1") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.address_1 =
                                        billingEdittextField[i]
                                }
                            }
                            if (conditionBillingFieldName[i].toString() == "billing_address_2") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.address_2 =
                                        billingEdittextField[i]
                                }
                            }
                            if (conditionBillingFieldName[i].toString() == "billing_city") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.city =
                                        billingEdittextField[i]
                                }
                            }
                            if (conditionBillingFieldName[i].toString() == "billing_postcode") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.postcode =
                                        billingEdittextField[i]

                                }
                            }
                        }
                        // Resolves the billing country name again for the shipping copy.
                        try {
                            for (k in 0 until countryListBillingForPopup.size) {
                                if (Html.fromHtml(
                                        countryListBillingForPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                    ).toString() == billingCountryEdittext.text.toString()
                                ) {
                                    sendingBillingCountryCode = Html.fromHtml(
                                        countryListBillingForPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                    ).toString()
                                }
                            }
                            applicableShippingReq.shipping.country = sendingBillingCountryCode
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                        // The billing state code is resolved again the same way and written as the
                        // shipping state.
                        try {
                            if (billingStateList.isEmpty()) {
                                billingStateCodes =
                                    stateEditText.text.toString().trim { it <= ' ' }
                            } else {
                                for (k in 0 until billingStateList.size) {
                                    if (Html.fromHtml(
                                            billingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                        ).toString() == stateEditText.text.toString()
                                            .trim{it <= ' '}
                                    ) {
                                        billingStateCodes = Html.fromHtml(
                                            billingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()

                                    }
                                }
                            }
                            applicableShippingReq.shipping.state = billingStateCodes
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                    }
                } catch (ex: java.lang.Exception) {

                }
                // For IS_GUEST false, a registration is sent when (reminder, guest checkout,
                // registration) is (true, false, true) or (false, false, true), or when
                // create-account is ticked; otherwise additional fields or the shipping lookup
                // follow. For IS_GUEST true, a ticked default-address box saves the profile first.
                if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                        observeRegisterCustomer(
                            register_fname,
                            register_lname,
                            register_email,
                            register_phone
                        )
                        // Set right after the request starts; the user-details observer reads it
                        // when the new account's details arrive.
                        edit_profile = true

                    } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                        observeRegisterCustomer(
                            register_fname,
                            register_lname,
                            register_email,
                            register_phone
                        )
                        edit_profile = true
                    } else {
                        try {
                            if (createAccount.isChecked) {
                                observeRegisterCustomer(
                                    register_fname,
                                    register_lname,
                                    register_email,
                                    register_phone
                                )
                                edit_profile = true
                            } else {
                                // Enabled additional fields open CustomerAdditionalFieldsActivity
                                // with the request, the flags and hashMap. isClick makes a double
                                // tap start it only once until onResume resets the flag; without
                                // enabled additional fields, the shipping lookup starts.
                                if (customCheckoutData.checkout_additional_fields.isNotEmpty()) {
                                    if (additional_ != false) {
                                        try {
                                            if (NewSharedPreference.getInstance()
                                                    .getString("isClick") == "0"
                                            ) {
                                                NewSharedPreference.getInstance()
                                                    .putString("isClick", "1")
                                                val intent = Intent(
                                                    this@CustomerCustomCheckout,
                                                    CustomerAdditionalFieldsActivity::class.java
                                                )
                                                val extraDetails = Bundle()
                                                extraDetails.putSerializable(
                                                    "applicable_shipping_req",
                                                    applicableShippingReq
                                                )
                                                extraDetails.putBoolean(
                                                    "country_status",
                                                    countryDisable
                                                )
                                                extraDetails.putBoolean(
                                                    "manage_method",
                                                    manage_method
                                                )
                                                extraDetails.putBoolean(
                                                    "check_virtual",
                                                    checkVirtual
                                                )
                                                intent.putExtra(
                                                    "hashMap",
                                                    hashMap
                                                )
                                                intent.putExtra("extra", extraDetails)
                                                startActivity(intent)
                                                Log.e("isOne", "1")
                                            }
                                        } catch (ex: java.lang.Exception) {
                                            val intent = Intent(
                                                this@CustomerCustomCheckout,
                                                CustomerAdditionalFieldsActivity::class.java
                                            )
                                            val extraDetails =
                                                Bundle()
                                            extraDetails.putSerializable(
                                                "applicable_shipping_req",
                                                applicableShippingReq
                                            )
                                            extraDetails.putBoolean("country_status", countryDisable)
                                            extraDetails.putBoolean("manage_method", manage_method)
                                            extraDetails.putBoolean("check_virtual", checkVirtual)
                                            intent.putExtra(
                                                "hashMap",
                                                hashMap
                                            )
                                            intent.putExtra("extra", extraDetails)
                                            startActivity(intent)
                                            Log.e("isOne", "1")
                                        }
                                    } else {
                                        callShippingMethodApi()
                                    }
                                } else {
                                    callShippingMethodApi()
                                }
                            }
                        } catch (ex: java.lang.Exception) {

                        }
                    }
                } else {
                    if (defaultCheckbox.isChecked) {
                        if (!Helper.isConnected(this)) {
                            startActivity(
                                Intent(
                                    this, NoInternetActivityNew::class.java
                                )
                            )
                        } else {
                            // Saves the addresses to the profile; the observer in
                            // observeEditProfile then continues the flow.
                            requestUserDetails()
                        }
                    } else {
                        try {
                            if (customCheckoutData.checkout_additional_fields.isNotEmpty()) {
                                if (additional_ != false) {
                                    try {
                                        if (NewSharedPreference.getInstance()
                                                .getString("isClick") == "0"
                                        ) {
                                            NewSharedPreference.getInstance()
                                                .putString("isClick", "1")
                                            val intent = Intent(
                                                this@CustomerCustomCheckout,
                                                CustomerAdditionalFieldsActivity::class.java
                                            )
                                            val extraDetails = Bundle()
                                            extraDetails.putSerializable(
                                                "applicable_shipping_req",
                                                applicableShippingReq
                                            )
                                            extraDetails.putBoolean(
                                                "country_status",
                                                countryDisable
                                            )
                                            extraDetails.putBoolean(
                                                "manage_method",
                                                manage_method
                                            )
                                            extraDetails.putBoolean(
                                                "check_virtual",
                                                checkVirtual
                                            )
                                            intent.putExtra(
                                                "hashMap",
                                                hashMap
                                            )
                                            intent.putExtra("extra", extraDetails)
                                            startActivity(intent)
                                        }
                                    } catch (ex: java.lang.Exception) {
                                        val intent = Intent(
                                            this@CustomerCustomCheckout,
                                            CustomerAdditionalFieldsActivity::class.java
                                        )
                                        val extraDetails =
                                            Bundle()
                                        extraDetails.putSerializable(
                                            "applicable_shipping_req",
                                            applicableShippingReq
                                        )
                                        extraDetails.putBoolean("country_status", countryDisable)
                                        extraDetails.putBoolean("manage_method", manage_method)
                                        extraDetails.putBoolean("check_virtual", checkVirtual)
                                        intent.putExtra(
                                            "hashMap",
                                            hashMap
                                        )
                                        intent.putExtra("extra", extraDetails)
                                        startActivity(intent)
                                    }
                                } else {
                                    callShippingMethodApi()
                                }
                            } else {
                                callShippingMethodApi()
                            }

                        } catch (ex: java.lang.Exception) {

                        }
                    }
                }

            }
            // Finishes with the slide-right transition.
            R.id.back -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    /**
     * Sends a registration with the given name, email and phone and fixed values for the other
     * arguments. An empty token_type means failure: the message is shown with its HTML log-in link
     * replaced by plain text. On success the tokens and flags are stored, the profile is reloaded
     * and auth cookies are requested.
     */
    fun observeRegisterCustomer(
        fname: String,
        lname: String,
        email: String,
        phone: String
    ) {
        viewModelSignUp._customerRegister(
            fname,
            "",
            lname,
            email,
            "0",
            phone,
            "",
            ""
        )
        viewModelSignUp.customerRegisterResponse.observe(this) {
            try {
                if (it.token_type.toString() == "") {
                    try {
                        Toast.makeText(
                            this, it.message.toString().replace(
                                "<a href=\"#\" class=\"showlogin\">Please log in.</a>",
                                "Please log in."
                            ), Toast.LENGTH_SHORT
                        ).show()
                    } catch (_: Exception) {
                    }
                    return@observe
                }
                // From here IS_GUEST is true, so later steps take the IS_GUEST true paths, such as
                // sending user_id as the shipping request's customer_id.
                NewSharedPreference.instance.putBoolean(Constants.IS_GUEST, true)
                NewSharedPreference.instance.putString(
                    Const.REFRESH_TOKEN,
                    it.refresh_token.toString()
                )
                NewSharedPreference.instance.putString(
                    Const.ACCESS_TOKEN,
                    it.access_token.toString()
                )

                try {
                    // Keeps the next profile result from loading the checkout fields again.
                    NewSharedPreference.instance.putString("isSignUpOnScreen", "1")
                } catch (_: Exception) {
                }

                // Reloads the profile; with edit_profile set, its observer moves on to additional
                // fields or the shipping lookup.
                observeUserDetails()
            } catch (e: Exception) {
                Log.e("SignUpApiError", e.toString())

                Toast.makeText(
                    this, it.message.toString().replace(
                        "<a href=\"#\" class=\"showlogin\">Please log in.</a>",
                        "Please log in."
                    ), Toast.LENGTH_SHORT
                ).show()

                return@observe
            }

            // Reached only after a successful sign-up, because the failure paths return first.
            try {
                observeAuthCookies()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Requests "auth-cookies" and stores the expiration, the cookie hash and the two WordPress
     * cookie values; errors are observed and ignored.
     */
    private fun observeAuthCookies() {
        try {

            viewModelCookies.fetchCookies("auth-cookies")

            viewModelCookies.defaultError.observe(this) {
            }

            viewModelCookies.cookiesResponse.observe(this) {
                NewSharedPreference.instance.putString(Const.expiration, it.expiration.toString())
                NewSharedPreference.instance.putString(
                    Const.cookie_hash,
                    it.cookie_hash.toString()
                )
                NewSharedPreference.instance.putString(
                    Const.wordpress_logged_in_,
                    it.wordpress_logged_in_.toString()
                )
                NewSharedPreference.instance.putString(Const.wordpress_, it.wordpress_.toString())


            }
        } catch (_: Exception) {

        }
    }

    /**
     * Builds a billing object, a shipping object from the form and a shipping object copied from
     * billing, all from the request, and sends the profile update with the shipping object that
     * matches the ship-to-different box.
     */
    fun requestUserDetails() {
        // Whitespace is removed from the billing postcode: "12 345" becomes "12345".
        val billing = Billing(
            first_name = applicableShippingReq.billing.first_name,
            email = applicableShippingReq.billing.email,
            last_name = applicableShippingReq.billing.last_name,
            address_1 = applicableShippingReq.billing.address_1,
            address_2 = applicableShippingReq.billing.address_2,
            city = applicableShippingReq.billing.city,
            state = applicableShippingReq.billing.state,
            country = applicableShippingReq.billing.country,
            postcode = applicableShippingReq.billing.postcode.replace(Regex("\\s+"), "").trim(),
            phone = applicableShippingReq.billing.phone,
            company = applicableShippingReq.billing.company
        )

        // Shipping taken from the form sends an empty email and phone and keeps the postcode as
        // entered.
        val shipping = Shipping(
            first_name = applicableShippingReq.shipping.first_name,
            last_name = applicableShippingReq.shipping.last_name,
            address_1 = applicableShippingReq.shipping.address_1,
            address_2 = applicableShippingReq.shipping.address_2,
            city = applicableShippingReq.shipping.city,
            state = applicableShippingReq.shipping.state,
            country = applicableShippingReq.shipping.country,
            postcode = applicableShippingReq.shipping.postcode,
            company = applicableShippingReq.shipping.company,
            email = "",
            phone = ""
        )

        // Billing address reused as the shipping address
        val shipping1 = Shipping(
            first_name = applicableShippingReq.billing.first_name,
            last_name = applicableShippingReq.billing.last_name,
            email = applicableShippingReq.billing.email,
            address_1 = applicableShippingReq.billing.address_1,
            address_2 = applicableShippingReq.billing.address_2,
            city = applicableShippingReq.billing.city,
            state = applicableShippingReq.billing.state,
            country = applicableShippingReq.billing.country,
            postcode = applicableShippingReq.billing.postcode.replace(Regex("\\s+"), "").trim(),
            phone = applicableShippingReq.billing.phone,
            company = applicableShippingReq.billing.company
        )
        try {
            // When ticked, the form's shipping address is sent; when unticked, the billing copy is
            // sent. Both pass the billing first and last name.
            if (checkbox!!.isChecked) {

                observeEditProfile(
                    billing.first_name.toString(),
                    billing.last_name.toString(),
                    billing,
                    shipping,
                    ArrayList()
                )

            } else {
                observeEditProfile(
                    shipping1.first_name.toString(),
                    shipping1.last_name.toString(),
                    billing,
                    shipping1,
                    ArrayList()
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Sends the profile update and, on its response, starts the shipping lookup when there are no
     * enabled additional fields, or opens the additional-fields screen once per isClick cycle.
     */
    fun observeEditProfile(
        fName: String, lName: String, billing: Billing, shipping: Shipping,
        arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(
            fName, lName, billing, shipping, arrayList
        )
        userDetailsViewModel.userDetails_.observe(this) {
            // additional_ == false covers both a response without enabled additional fields and
            // the initial value.
            if (customCheckoutData!!.checkout_additional_fields.isEmpty() || additional_ == false) {
                callShippingMethodApi()

            }  else {

                try {
                    if (NewSharedPreference.instance.getString("isClick") == "0") {
                        NewSharedPreference.instance.putString("isClick", "1")

                        val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "applicable_shipping_req",
                            applicableShippingReq
                        )
                        bundle.putBoolean(
                            "country_status",
                            countryDisable
                        )
                        bundle.putBoolean(
                            "manage_method",
                            manage_method
                        )
                        bundle.putBoolean(
                            "check_virtual",
                            checkVirtual
                        )
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                        Log.e("isOne", "1")
                    }
                } catch (_: Exception) {
                    val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "applicable_shipping_req",
                        applicableShippingReq
                    )
                    bundle.putBoolean(
                        "country_status",
                        countryDisable
                    )
                    bundle.putBoolean(
                        "manage_method",
                        manage_method
                    )
                    bundle.putBoolean(
                        "check_virtual",
                        checkVirtual
                    )
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                    Log.e("isOne", "1")
                }


            }
        }
    }


    /**
     * Lists the decoded shipping country names. A pick writes the name, keeps the code, clears the
     * state field and swaps shippingStateList; a country without states makes the state field
     * typeable, otherwise it stays pick-only.
     */
    fun showPopMenuShipping(v: View) {

        val context = this.context
        // context is the lateinit field set in getDataFromCartTable, read through a local.
        val popup = PopupMenu(context!!, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popup.menu
                    .add(Html.fromHtml(countryListForShippingPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }

        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name!!,
                                0
                            ).toString()
                        )
                        shippingCountryCode =
                            Html.fromHtml(countryListForShippingPopup[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState!!.setText("")
                            shippingState!!.isClickable = true
                            shippingState!!.isEnabled = true
                            shippingState!!.isFocusable = true
                            shippingState!!.isFocusableInTouchMode = true
                            shippingStateList = ArrayList<States>()
                        } else {
                            shippingState!!.isClickable = true
                            shippingState!!.isEnabled = true
                            shippingState!!.isFocusable = false
                            shippingState!!.isFocusableInTouchMode = false
                            shippingState!!.setText("")
                            shippingStateList =
                                countryListForShippingPopup[i].states
                        }
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Resets the load-status flag before starting the shipping lookup; when offline, the offline
     * screen opens instead.
     */
    private fun callShippingMethodApi() {
        //--------------------ShippingMethod-----------------------------------------------
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            NewSharedPreference.instance.putString(Constants.isLoadStatus, "0")
            observeShippingData()
        }
    }

    /**
     * Builds the shipping request body from the saved shipping details, coupon and cart
     * data, starts the lookup, and routes the user to the next screen depending on the
     * returned methods.
     */
    fun observeShippingData() {
        mprogress!!.show()
        // Shipping address fields go in as they are; the postcode is added only when non-empty,
        // with spaces removed.
        val jsonObject = JsonObject()
        jsonObject.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
        jsonObject.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
        jsonObject.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
        jsonObject.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
        jsonObject.addProperty("city", applicableShippingReq!!.shipping.city)
        jsonObject.addProperty("state", applicableShippingReq!!.shipping.state)
        if (applicableShippingReq!!.shipping.postcode.isNotEmpty()) {
            jsonObject.addProperty(
                "postcode",
                applicableShippingReq!!.shipping.postcode.replace(" ", "")
            )
        }
        jsonObject.addProperty("country", applicableShippingReq!!.shipping.country)
        // Free shipping comes from the applied coupon result; a missing result or any error gives
        // false.
        val isFree: Boolean = try {
            NewSharedPreference.getInstance().couponAppliedResult!!.free_shipping.toString()
                .toBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // user_id is sent for IS_GUEST true, and "0" otherwise.
        val customer_id: String =
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                NewSharedPreference.getInstance().getString("user_id")
            else "0"
        val jsonObjectCoupon = JsonObject()
        val jsonArrayCoupon = ArrayList<JsonObject>()
        // Each applied coupon becomes an object with its code and amount.
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
            try {
                for (ite in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val coupons = JsonObject()
                    coupons.addProperty("code", ite.code)
                    coupons.addProperty("amount", ite.amount)

                    jsonArrayCoupon.add(coupons)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        val jsonArrayCartItem = JsonArray()
        for (k in arrCartData.indices) {
            val jsonObjectCart = JsonObject()
            // A parent id other than "0" or "null" is sent as product_id, otherwise the product's
            // own id. variation_id is added only when it is non-blank and differs from the product
            // id: parent "12", product "15", variation "15" sends product_id "12" and no
            // variation_id.
            if (arrCartData[k].productParent_id != "0" && arrCartData[k].productParent_id != "null")
                jsonObjectCart.addProperty("product_id", arrCartData[k].productParent_id.toString())
            else
                jsonObjectCart.addProperty("product_id", arrCartData[k].productID.toString())
            try {
                val variation_id = arrCartData[k].variationId
                if (variation_id != null && variation_id.isNotBlank() && variation_id != arrCartData[k].productID)
                    jsonObjectCart.addProperty("variation_id", arrCartData[k].variationId.toString())
            } catch (e: Exception) {
            }
            jsonObjectCart.addProperty("quantity", arrCartData[k].productQuantity)
            jsonArrayCartItem.add(jsonObjectCart)
        }
        shippingMethodViewModel.getShippingMethods(
            jsonObject,
            isFree,
            customer_id,
            jsonArrayCoupon,
            jsonArrayCartItem
        )
        // Loading and error are observed with handlers that ignore their values.
        shippingMethodViewModel.loading.observe(this, ::onShippingStepChanged)
        shippingMethodViewModel.error.observe(this, ::onShippingStatusChanged)
        // The response handler acts only while the value under Constants.isLoadStatus() reads "1",
        // and resets it to "0" before handling, so one flagged response is handled once; other
        // responses leave the progress dialog shown.
        shippingMethodViewModel
            .shippingMethodResponse.observe(this) { shippingZoneModelData ->
                if (NewSharedPreference.getInstance()
                        .getString(Constants.isLoadStatus()) == "1"
                ) {
                    NewSharedPreference.getInstance()
                        .putString(Constants.isLoadStatus(), "0")
                    shippingZoneMethodList = ArrayList()
                    val myList = shippingZoneModelData as ArrayList<ShippingMethodsResponse>
                    shippingZoneMethodList = myList
                    mprogress!!.hide()
                    // An empty list opens the shipping-methods screen.
                    if (shippingZoneMethodList.isEmpty()) {
                        val intent = Intent(this@CustomerCustomCheckout, CustomerShippingMethods::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable(
                            APPLICABLE_SHIPPING_REQ,
                            applicableShippingReq
                        )
                        bundle.putBoolean("country_status", countryDisable)
                        bundle.putBoolean("check_virtual", checkVirtual)
                        bundle.putString("customer_notes", "")

                        intent.putExtra("hashMap", hashMap)
                        intent.putExtra(EXTRA, bundle)
                        startActivity(intent)
                    } else if ((shippingZoneMethodList[0].id == "0" && shippingZoneMethodList[0].title == "zone_zero_with_no_shipping_methods") || countryDisable || checkVirtual) {
                        // Reached when the first method is the zone_zero placeholder with id "0",
                        // shipping countries are disabled, or the cart is all virtual. Unless
                        // show_payment_methods_screen_bool is 1, the order is created here: in
                        // "GUEST" mode for IS_GUEST false and in "guest" mode for IS_GUEST true.
                        if (show_payment_methods_screen_bool == null || show_payment_methods_screen_bool != 1) // default Payment method never shown
                        {
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                if (!Helper.isConnected(this@CustomerCustomCheckout)) {
                                    val i = Intent(this@CustomerCustomCheckout, NoInternetActivityNew::class.java)
                                    startActivity(i)
                                } else {
                                    observeCreateOrderData("GUEST")
                                }
                            } else {
                                if (!Helper.isConnected(this@CustomerCustomCheckout)) {
                                    val i = Intent(this@CustomerCustomCheckout, NoInternetActivityNew::class.java)
                                    startActivity(i)
                                } else {
                                    observeCreateOrderData("guest")
                                }
                            }
                        } else {
                            // With the setting at 1, the payment-methods screen opens with the
                            // method at CustomerNormalCheckout's selectedIndex.
                            val intent = Intent(this@CustomerCustomCheckout, CustomerPaymentMethodsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString(
                                SHIPPING_METHOD,
                                shippingZoneMethodList[selectedIndex].id
                            )
                            bundle.putString(
                                SHIPPING_METHOD_TITLE,
                                shippingZoneMethodList[selectedIndex].title
                            )
                            bundle.putString(
                                SHIPPING_PRICE,
                                shippingZoneMethodList[selectedIndex].cost!!.toString()
                            )
                            bundle.putSerializable(
                                APPLICABLE_SHIPPING_REQ,
                                applicableShippingReq
                            )
                            bundle.putString("checkout", "checkoutClass")
                            bundle.putBoolean("country_status", countryDisable)
                            bundle.putBoolean("check_virtual", checkVirtual)
                            bundle.putString("customer_notes", "")

                            intent.putExtra("hashMap", hashMap)
                            intent.putExtra(EXTRA, bundle)
                            startActivity(intent)
                        }
                    } else {
                        // Any other non-empty list lets the user choose a shipping method.
                        val intent = Intent(this@CustomerCustomCheckout, CustomerShippingMethods::class.java)
                        Log.e("textCheck", "1")
                        val bundle = Bundle()
                        bundle.putSerializable(
                            APPLICABLE_SHIPPING_REQ,
                            applicableShippingReq
                        )
                        bundle.putBoolean("country_status", countryDisable)
                        bundle.putBoolean("check_virtual", checkVirtual)
                        bundle.putString("customer_notes", "")

                        intent.putExtra("hashMap", hashMap)
                        intent.putExtra(EXTRA, bundle)
                        startActivity(intent)
                    }
                }
            }
    }

    /**Builds the order JSON, sends the create-order request and observes its result*/
    fun observeCreateOrderData(value_ :String) {

        // The order starts with an empty payment method; billing gets only non-empty fields, and
        // the postcode without spaces.
        val order = JsonObject()
        val billing = JsonObject()
        val shipping = JsonObject()

        order.addProperty("payment_method", "")
        order.addProperty("payment_method_title", "")

        ////billing and shipping section start from here

        if (applicableShippingReq!!.billing.first_name != "") {
            billing.addProperty("first_name", applicableShippingReq!!.billing.first_name)
        }
        if (applicableShippingReq!!.billing.last_name != "") {
            billing.addProperty("last_name", applicableShippingReq!!.billing.last_name)
        }
        if (applicableShippingReq!!.billing.company != "") {
            billing.addProperty("company", applicableShippingReq!!.billing.company)
        }
        if (applicableShippingReq!!.billing.address_1 != "") {
            billing.addProperty("address_1", applicableShippingReq!!.billing.address_1)
        }
        if (applicableShippingReq!!.billing.address_2 != "") {
            billing.addProperty("address_2", applicableShippingReq!!.billing.address_2)
        }
        if (applicableShippingReq!!.billing.city != "") {
            billing.addProperty("city", applicableShippingReq!!.billing.city)
        }
        if (applicableShippingReq!!.billing.state != "") {
            billing.addProperty("state", applicableShippingReq!!.billing.state)
        }
        if (applicableShippingReq!!.billing.postcode != "") {
            billing.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace(" ",""))
        }
        if (applicableShippingReq!!.billing.country != "") {
            billing.addProperty("country", applicableShippingReq!!.billing.country)
        }
        if (applicableShippingReq!!.billing.email != "") {
            billing.addProperty("email", applicableShippingReq!!.billing.email)
        }
        if (applicableShippingReq!!.billing.phone != "") {
            billing.addProperty("phone", applicableShippingReq!!.billing.phone)
        }

        order.add("billing", billing)
        // With disabled shipping countries, the shipping address is the billing address; otherwise
        // it is the request's shipping part, again skipping empty fields.
        if (countryDisable) {
            if (applicableShippingReq!!.billing.first_name != "") {
                shipping.addProperty("first_name", applicableShippingReq!!.billing.first_name)
            }
            if (applicableShippingReq!!.billing.last_name != "") {
                shipping.addProperty("last_name", applicableShippingReq!!.billing.last_name)
            }
            if (applicableShippingReq!!.billing.company != "") {
                shipping.addProperty("company", applicableShippingReq!!.billing.company)
            }
            if (applicableShippingReq!!.billing.address_1 != "") {
                shipping.addProperty("address_1", applicableShippingReq!!.billing.address_1)
            }
            if (applicableShippingReq!!.billing.address_2 != "") {
                shipping.addProperty("address_2", applicableShippingReq!!.billing.address_2)
            }
            if (applicableShippingReq!!.billing.city != "") {
                shipping.addProperty("city", applicableShippingReq!!.billing.city)
            }
            if (applicableShippingReq!!.billing.state != "") {
                shipping.addProperty("state", applicableShippingReq!!.billing.state)
            }
            if (applicableShippingReq!!.billing.postcode != "") {
                shipping.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace(" ",""))
            }
            if (applicableShippingReq!!.billing.country != "") {
                shipping.addProperty("country", applicableShippingReq!!.billing.country)
            }
        } else {
            if (applicableShippingReq!!.shipping.first_name != "") {
                shipping.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
            }
            if (applicableShippingReq!!.shipping.last_name != "") {
                shipping.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
            }
            if (applicableShippingReq!!.shipping.company != "") {
                shipping.addProperty("company", applicableShippingReq!!.shipping.company)
            }
            if (applicableShippingReq!!.shipping.address_1 != "") {
                shipping.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
            }
            if (applicableShippingReq!!.shipping.address_2 != "") {
                shipping.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
            }
            if (applicableShippingReq!!.shipping.city != "") {
                shipping.addProperty("city", applicableShippingReq!!.shipping.city)
            }
            if (applicableShippingReq!!.shipping.state != "") {
                shipping.addProperty("state", applicableShippingReq!!.shipping.state)
            }
            if (applicableShippingReq!!.shipping.postcode.isNotEmpty()) {
                shipping.addProperty("postcode", applicableShippingReq!!.shipping.postcode.replace(" ",""))
            }
            if (applicableShippingReq!!.shipping.country != "") {
                shipping.addProperty("country", applicableShippingReq!!.shipping.country)
            }
        }
        order.add("shipping", shipping)

        ///customer id section is here
        if (value_ == "guest" && userId.isNotEmpty()) {
            // customer_id is userId only in "guest" mode with a non-empty userId, and 0 otherwise.
            order.addProperty("customer_id", userId)
        } else {
            order.addProperty("customer_id", 0)
        }
        order.addProperty("customer_note", "")
        // Currency of the selected store.
        order.addProperty(
            "currency",
            NewSharedPreference.getInstance().selectedNewStore!!.currency.toString()
        )

        ///line items section is here
        val cartProduct = JsonArray()  ///store line_item data

        // Line items follow the same product_id and variation_id rules as the shipping request.
        val iterator = arrCartData.size
        for (i in 0 until iterator) { ///line_item data
            val json = JsonObject()
            if (arrCartData[i].productParent_id != "0" && arrCartData[i].productParent_id != "null") {
                json.addProperty("product_id", arrCartData[i].productParent_id.toString())
            } else {
                json.addProperty("product_id", arrCartData[i].productID.toString())
            }

            try {
                if ((arrCartData[i].variationId != null)
                    && arrCartData[i].variationId!!.isNotBlank() && (arrCartData[i].variationId != arrCartData[i].productID)
                ) {
                    json.addProperty("variation_id", arrCartData[i].variationId.toString())
                }
            }  catch (e: Exception) {
            }

            json.addProperty("quantity", arrCartData[i].productQuantity)

            Log.e("jsonItem", json.toString())
            Log.e("cartProduct", cartProduct.toString())
            cartProduct.add(json)
        }
        order.add("line_items", cartProduct)

        ///meta data section is here
        val data = JsonArray()

        // Custom field values become meta_data only when an active plugin has exactly this name; a
        // name listed twice adds every entry twice.
        for (j in NewSharedPreference.getInstance().selectedNewStore!!.active_plugins) {
            if (j.name == "WooCommerce Checkout Field Editor") {
                for (item in hashMap!!) {
                    val metaData = JsonObject()   ///this is meta_data
                    metaData.addProperty("key", item.key)
                    metaData.addProperty("value", item.value)
                    data.add(metaData)
                }
            }
        }

        //////loyalty plugin meta key startFrom here
        if (NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate).isNotEmpty()) {
            // Pending reward points are added under _ams_wc_points_redeemed when the stored value
            // is not empty.
            val mmetaData = JsonObject()
            mmetaData.addProperty("key", "_ams_wc_points_redeemed")
            mmetaData.addProperty(
                "value",
                NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
            )
            data.add(mmetaData)
        }
        order.add("meta_data", data)

        ////this is shipping lines added in order json
        val shippingLines = JsonArray()
        JsonArray()

        // shipping_lines is sent as an empty array.
        if (!countryDisable && !checkVirtual) {
            order.add("shipping_lines", shippingLines)
        } else {
            order.add("shipping_lines", shippingLines)
        }

        ////section for applied coupons
        val couponLinesArray = JsonArray()

        // Applied coupons become coupon_lines entries with their code and amount.
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
            try {
                for (i in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val obj = JsonObject()
                    obj.addProperty("code", i.code)
                    obj.addProperty("amount", i.amount)
                    couponLinesArray.add(obj)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        order.add("coupon_lines", couponLinesArray)

        // "guest" shows progress and calls getCreateOrder; any other value calls
        // getCreateGuestOrder and leaves the progress dialog as it was.
        if (value_ == "guest") {
            mprogress!!.show()

            createOrderViewModel.getCreateOrder(order)
        } else {
            createOrderViewModel.getCreateGuestOrder(order)
        }

        // The loading and error handlers ignore their values; only createOrderResponse moves the
        // flow on.
        createOrderViewModel.loading.observe(this, this@CustomerCustomCheckout::onCreateOrderLoadingChanged)
        createOrderViewModel.error.observe(this, this@CustomerCustomCheckout::onCreateOrderStatusChanged)

        createOrderViewModel.createOrderResponse.observe(this){ response ->
            onCreateOrderDataReceived(response)
        }
    }


    /**
     * Hides progress and takes the payment URL, or builds the order-pay URL from site_url, the
     * order id and the order key. It then clears coupons and reward values and opens the payment
     * web view with the URL and the order id.
     */
    private fun onCreateOrderDataReceived(response: CustomerCreateOrderResponse) {


        mprogress!!.hide()
        val orderId = response.id.toString()
        val orderKey = response.order_key.toString()
        var paymentUrl = response.order_checkout_payment_url?.toString() ?: ""
        // A null field is turned into "", so this fallback runs when the server sends no URL or
        // an empty string.
        if (paymentUrl == "") {
            // No payment URL from the server: build the store's order-pay page URL
            paymentUrl =
                NewSharedPreference.getInstance().selectedNewStore!!.site_url.toString() + "/checkout/order-pay/" + orderId + "/?pay_for_order=true&key=" + orderKey
        }

        val i = Intent(this, CustomerPaymentWebviewActivity::class.java)
        val b = Bundle()
        b.putString("checkOutUrl", paymentUrl)
        b.putString("slug", getString(R.string.onlyPayment))
        b.putString("order_id", orderId)
        b.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
        // Coupons and reward values are cleared before the payment screen opens, whatever its
        // outcome.
        NewSharedPreference.getInstance().removeCoupon()
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        i.putExtra("extra", b)
        startActivity(i)


    }

    private fun onAuthCookiesReceived(userError: Boolean?) {

    }

    /**
     * Resetting isClick allows the additional-fields screen to open again after the user returns
     * here.
     */
    override fun onResume() {
        super.onResume()
        NewSharedPreference.getInstance().putString("isClick", "0")
    }

    /**
     * Observer targets for the order's loading and error values; they ignore what they receive.
     */
    private fun onCreateOrderLoadingChanged(creatingIsLoading: Boolean?) {

    }

    private fun onCreateOrderStatusChanged(creatingError: Boolean?) {

    }

    /**
     * Observer targets for the shipping lookup's loading and error values; they ignore what they
     * receive.
     */
    private fun onShippingStepChanged(shippingDetailsComplete: Boolean?) {


    }

    private fun onShippingStatusChanged(shippingError: Boolean?) {

    }
}

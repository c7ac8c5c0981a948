/*
 * Drives the checkout address step: it reads billing values passed in the intent bundle, checks
 * the Room cart to see whether every item is virtual, and shows or hides the shipping form
 * according to cached store settings. onCreate runs getDataFromCartTable, initViews, setUiColor
 * and authConditions in that order, and authConditions ends in getCountryList, which builds the
 * billing and shipping country lists. The popup menus, the profile observer and the proceed
 * handler all search those lists by decoded name or code. Taps on country and state fields open
 * PopupMenus; a choice writes the decoded name into the field and swaps in that country's state
 * list. Pressing proceed fills applicableShippingReq from either the shipping form or the bundled
 * billing values, validates the shipping form, and starts CustomerNormalCheckoutMYAddress with
 * both address sets, while the "isClick" preference limits LiveData observers to one launch of
 * CustomerAdditionalFieldsActivity per resume.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One onClick dispatches every tap registered in initViews by view id, so a new clickable field
 * needs both a setOnClickListener call in initViews and a matching branch in onClick.
 */
class CustomerNormalCheckoutShippingFields() : AppCompatActivity(), View.OnClickListener {
    /**
     * Used only by observeRegisterCustomer, which calls the register endpoint and observes its
     * response.
     */
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    internal lateinit var addressCheckbox: CheckBox
    /**
     * Raw language code from preferences. initViews splits it at "-" into first and second, so
     * "en-US" gives "en" and "US"; only first is used afterwards, to decide right-to-left text
     * direction.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * Serves both the profile fetch, observed through userDetails, and the profile update,
     * observed through userDetails_.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    //shipping fields
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var selectShippingCity: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var shippingState: EditText
    lateinit var shippingZipCode: EditText


    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var userProfileEmail: EditText
    lateinit var selectBillingCity: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingState: EditText
    lateinit var billingZipCode: EditText
    lateinit var userProfilePhone: EditText
    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var defaultLinear: LinearLayout
    /**
     * Holds the same-address checkbox; every rule that hides the shipping form also hides this
     * row.
     */
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var shippingAddText: TextView
    internal lateinit var shippingCheckLine: TextView
    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: CardView
    var relateBack: RelativeLayout? = null
     var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Theme style of the selected store, read in setUiColor. If the store or theme is missing, the
     * !! throws and each styling block falls into its own catch.
     */
    var baseStyle: BaseStyle? = null
    /**
     * The toolbar and button WebViews are only made visible when a portal_data background is set;
     * they then draw that background as HTML instead of a plain color.
     */
    var _toolbarwebview: WebView? = null
    var _tootlbarHeading: TextView? = null
     var _webviewButtonBackground: WebView? = null

    /**
     * Profile id set by observeUserDetails. It stays "" until a profile arrives, and that is the
     * value copied into applicableShippingReq.userId on proceed.
     */
    private var userId = ""
    private var shippingLName = ""
    private var shippingFName = ""
    private var addressonebilling = ""
    private var addressoneShipping = ""
    /**
     * Last recognised value of woocommerce_ship_to_destination ("billing_only", "shipping" or
     * "billing"). It stays null when the setting is absent or holds anything else, and then none
     * of the destination branches in initViews run.
     */
    private var destination: String? = null

    internal var payment_method = ""
    internal var payment_method_title = ""
    /**
     * Codes are what the requests carry and names are what the fields show; the popups and lookups
     * translate between the two through the country and state lists.
     */
    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var billingCountryName = ""
    private var shippingCountryName = ""
    /**
     * Country codes resolved on proceed. If no list entry matches, they keep their earlier value,
     * which is "" on the first press.
     */
    private var sendingBillingCountryCode = ""
    private var sendingShippingCoountryCode = ""
    /**
     * State codes resolved from the shown or bundled state name. When the country has no state
     * list, the text itself is used as the code.
     */
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var billingStateName = ""
    private var shippingStateName = ""
    /**
     * Request filled in onClick and passed on, serialized, to CustomerAdditionalFieldsActivity.
     * The same instance is kept for the life of the screen, so each proceed overwrites the
     * previous fields instead of starting from an empty request.
     */
    val applicableShippingReq: CustomerShippingRequest = CustomerShippingRequest()
    /**
     * Views last tapped for each picker. The popup methods compare their anchor's id with these
     * and dereference them with !!, so each must be set before its popup opens or handles a
     * choice.
     */
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingCountry: View? = null
    internal var selectedBillingState: View? = null
    internal var selectedShippingState: View? = null
    internal var createAccount: CheckBox? = null

    /**
     * Billing values copied from the intent bundle in initViews. A missing key gives the text
     * "null", because toString is applied to a null String. If the bundle itself is absent, all of
     * them stay "".
     */
    var billingFirstNames=""
    var billingLastNames=""
    var billingCompanys=""
    var billingEmails=""
    var billingPhones=""
    var billingStates=""
    var billingCountrys=""
    var billingAddressLine1s=""
    var billingAddressLine2s=""
    var billingCitys=""
    var billingZipCodes=""


    /**
     * Hidden by authConditions unless all three account flags are false.
     */
    internal var createAccountLinear: LinearLayout? = null
    /**
     * Its visibility, not the checkbox, is what onClick, requestUserDetails and
     * validateCheckoutDetails use to decide whether the shipping form counts.
     */
    internal var shippingAddressParentLay: LinearLayout? = null
    /**
     * True only when the cart holds at least one row and no row has virtual == false. It is set by
     * the posted cart callback and forwarded as CHECK_VIRTUAL.
     */
    private var checkVirtual = false
    /**
     * Set when woocommerce_ship_to_countries is "disabled". Together with checkVirtual it skips
     * shipping validation, and it is forwarded as COUNTRY_STATUS.
     */
    private var countryDisable = false
    /**
     * When true, each profile emission in observeUserDetails also opens
     * CustomerAdditionalFieldsActivity, subject to the "isClick" guard.
     */
    private var edit_profile:Boolean = false
    /**
     * Set true when shipping countries are "disabled" and false when the shipping list copies the
     * billing list; forwarded under the "manage_method" key.
     */
    private  var manage_method:Boolean = false

    /**
     * Checkout toggles from the store theme. Both fall back to 0 when any link in the settings
     * chain is null, and 0 for the profile toggle hides the set-default row.
     */
    internal var show_update_profile_toogle_on_checkout: Int? = 0
    internal var show_payment_methods_screen_bool: Int? = 0

    /**
     * Parsed in authConditions: a String value of "yes" gives true and any other string gives
     * false. They stay false when the setting is missing or its value is not a String.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false

    /**
     * Filled in getCountryList from JSON cached in preferences. masterCountryCodeListList is the
     * unfiltered list that both picker lists are drawn from.
     */
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>

    /**
     * State lists of the currently chosen billing and shipping country. An empty list means the
     * state field is typed freely and its text is sent as the code.
     */
    private var billingStateList: ArrayList<States> = ArrayList()
    private var shippingStateList: ArrayList<States> = ArrayList()
    /**
     * Filtered country lists behind the two pickers, built in getCountryList from the master list
     * and the store's allowed-country settings.
     */
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    internal lateinit var billingCountryList: java.util.ArrayList<String>
    /**
     * Copy of the Room cart rows, rebuilt on the main thread each time the cart query emits.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    /**
     * Keys for the bundles passed between checkout screens. Values are looked up by these exact
     * strings. selectedIndex lives in the companion, so one value is shared by every instance of
     * this screen.
     */
    companion object {
        val SHIPPING_METHOD = "shipping_method"
        val SHIPPING_METHOD_TITLE = "shipping_method_title"
        val SHIPPING_PRICE = "shipping_price"
        val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        var selectedIndex: Int = 0
        val EXTRA = "extra"
        val COUNTRY_STATUS = "country_status"
        val CHECK_VIRTUAL = "check_virtual"
    }
    /**
     * Order matters: initViews binds the views and reads destination, setUiColor styles those
     * views, and authConditions, through getCountryList, may hide shipping views that only exist
     * after initViews. The cart query starts first, but its result is applied asynchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        Log.e("Screen", "customer normal checkout shipping fields ye hain oye")

        overridePendingTransition(R.anim.enter, R.anim.exit)
        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()
    }

    @SuppressLint("CheckResult")
    private fun getDataFromCartTable() {
        val handler = Handler()
        val db = AppDataBase.getAppDatabase(context = this)
        Observable.fromCallable { db?.roomDao()?.getProducts() }
            .doOnNext { t ->
                handler.post {
                    // Cleared first so a repeat emission does not append duplicates. A null or
                    // empty result leaves the list empty and checkVirtual unchanged.
                    arrCartData.clear()
                    if (!t.isNullOrEmpty()) {
                        for (i in t.indices) {
                            // Each row is copied field by field into a new entity. The constructor
                            // is positional, so the argument order must match its parameters.
                            val model = CartTableEntity(
                                t[i].id,
                                t[i].productID,
                                t[i].productVariation,
                                t[i].productNanme,
                                t[i].productImage,
                                t[i].productPrice,
                                t[i].productSaleprice,
                                t[i].stockQuantity,
                                t[i].productManageStock,
                                t[i].productSoldIndividually,
                                t[i].productStatus,
                                t[i].productOnsale,
                                t[i].productQuantity,
                                t[i].productCategory,
                                t[i].productParent_id,
                                t[i].productRewards,
                                t[i].amsPriceToDisplay,
                                t[i].variationId,
                                t[i].status,
                                t[i].virtual,
                                t[i]._productType,
                                t[i]._amsDiscountPercentage,
                                t[i].regular_price,
                                t[i]._productRating,
                                t[i]._productDefault

                            )
                            arrCartData.add(model)
                            // Re-evaluated after every add, so only the value after the last row
                            // counts. For example, rows with virtual true then false give true and
                            // then false, while rows that are all true end at true.
                            if (arrCartData.isNotEmpty()) {
                                if (arrCartData.stream().anyMatch { s -> s.virtual == false }) {
                                    checkVirtual = false
                                    Log.e("VIRTUAL?", "IF")
                                } else {
                                    checkVirtual = true
                                    Log.e("VIRTUAL?", "ELSE")
                                }

                            }

                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }


    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        try {

            // The !! makes a missing bundle throw into the catch below. That skips the copy and
            // the isFirstStep check and leaves the billing values at "".
            var bundleExtra=intent.getBundleExtra(EXTRA)!!

            var isFirstStep=bundleExtra.getString("isFirstStep")
             billingFirstNames=bundleExtra.getString("billingFirstName").toString()
             billingLastNames=bundleExtra.getString("billingLastName").toString()
             billingCompanys=bundleExtra.getString("billingCompany").toString()
             billingEmails=bundleExtra.getString("billingEmail").toString()
             billingPhones=bundleExtra.getString("billingPhone").toString()
             billingStates=bundleExtra.getString("billingState").toString()
             billingCountrys=bundleExtra.getString("billingCountry").toString()
             billingAddressLine1s=bundleExtra.getString("billingAddressLine1").toString()
             billingAddressLine2s=bundleExtra.getString("billingAddressLine2").toString()
             billingCitys=bundleExtra.getString("billingCity").toString()
             billingZipCodes=bundleExtra.getString("billingZipCode").toString()

            Log.e("isFirstStep",isFirstStep.toString())
            Log.e("isLoginDetails","$billingFirstNames,$billingLastNames,$billingCompanys," +
                    "$billingEmails,$billingPhones,$billingStates,$billingCountrys,$billingAddressLine1s," +
                    "$billingAddressLine2s,$billingCitys,$billingZipCodes")

            // isFirstStep "1" hides the billing contact block. This screen itself sends "1" when
            // it starts the next step.
            if(isFirstStep =="1"){
                var billingContactLay : LinearLayout = findViewById(R.id.billingContactLay)
                billingContactLay.visibility = View.GONE
            }

        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
        // Both ViewModels are scoped to this activity through ViewModelProvider(this), so they are
        // kept across configuration changes of the same activity.
        userDetailsViewModel = ViewModelProvider(this@CustomerNormalCheckoutShippingFields).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this@CustomerNormalCheckoutShippingFields).get(CustomerRegisterViewModel::class.java)


        try {
            // A code without "-", such as "en", makes lanSplit[1] throw, and the catch then keeps
            // the whole code in first while second stays null.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
           val lanSplit = lan!!.split("-")
            first = lanSplit[0]
            second = lanSplit[1]

        }catch (e: Exception){
            first = lan
        }
        try {
            // Any null in this chain throws, and the catch sets both toggles to 0.
            show_payment_methods_screen_bool =NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            this.show_update_profile_toogle_on_checkout =NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout

        }catch (e:java.lang.Exception){
            show_payment_methods_screen_bool =0
            this.show_update_profile_toogle_on_checkout =0
        }

        // Must run before the destination checks further down, which read the field it sets.
        getShhippingToDestination()
        _relativeToolbar = findViewById(R.id.relateToolbar)
        _toolbarwebview = findViewById(R.id.toolbarwebview)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageBack)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _webviewButtonBackground = findViewById(R.id.webviewButtonBackground)
        _tootlbarHeading!!.text = getString(R.string.shippinAdd)
        shippingAddressParentLay = findViewById(R.id.shippingAddressParentLay)
        createAccountLinear = findViewById(R.id.createAccountLinear)
        createAccount = findViewById(R.id.createAccountCheck)
        shippingAddText = findViewById(R.id.shippingAddText)
        shippingCheckLine = findViewById(R.id.shippingCheckLine)
        defaultLinear = findViewById<View>(R.id.setDefault) as LinearLayout
        checkboxBilingLay = findViewById<View>(R.id.checkboxBilingLay) as LinearLayout
        addressCheckbox = findViewById<View>(R.id.addressCheckbox) as CheckBox
        defaultCheckbox = findViewById<View>(R.id.setDefaultCheckbox) as CheckBox
        proceedToPayment = findViewById(R.id.proceedToPayment)
        proceedToPaymentRelate = findViewById(R.id.proceedToPaymentRelate)
        // The set-default checkbox starts checked whenever its row is visible in the layout. The
        // toggle check below may then hide the row, but it leaves the checked state as it is.
        if(defaultLinear.visibility == View.VISIBLE){
            defaultCheckbox.isChecked =true
        }
        try {
            if(this.show_update_profile_toogle_on_checkout!=null){
                if(this.show_update_profile_toogle_on_checkout == 0){
                    defaultLinear.visibility = View.GONE
                }
            }
            Log.e("show_update_profile_toogle_on_checkout",show_update_profile_toogle_on_checkout.toString())
        }catch (e:java.lang.Exception){}


        //billing fields
        userProfilePhone = findViewById(R.id.userProfilePhone)
        userProfileEmail = findViewById(R.id.userProfileEmail)
        billingFirstName = findViewById(R.id.billingFirstName)
        billingLastName = findViewById(R.id.billingLastName)
        billingCompany = findViewById(R.id.company)
        billingAddressLine1 = findViewById(R.id.billingAddressLine1)
        billingAddressLine2 = findViewById(R.id.billingAddressLine2)
        selectBillingCity = findViewById(R.id.selectBillingCity)
        selectBillingCountry = findViewById(R.id.selectBillingCountry)
        billingState = findViewById(R.id.billingState)
        billingZipCode = findViewById(R.id.billingZipCode)

        //shipping fields
        shippingFirstName = findViewById(R.id.shippingFirstName)
        shippingLastName = findViewById(R.id.shippingLastName)
        shippingCompany = findViewById(R.id.companyShipping)
        shippingAddressLine1 = findViewById(R.id.shippingAddressLine1)
        shippingAddressLine2 = findViewById(R.id.shippingAddressLine2)
        selectShippingCity = findViewById(R.id.selectShippingCity)
        selectShippingCountry = findViewById(R.id.selectShippingCountry)
        shippingZipCode = findViewById(R.id.shippingZipCode)
        shippingState = findViewById(R.id.shippingState)

        // first is dereferenced with !!, so it must hold a value here. Arabic, Persian and
        // Hebrew's legacy code "iw" switch the name, contact and address fields to right-to-left
        // text.
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {
            shippingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            shippingLastName.textDirection = View.TEXT_DIRECTION_RTL
            billingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            billingLastName.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            billingCompany.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            userProfilePhone.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCountry.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCity.textDirection = View.TEXT_DIRECTION_RTL
            billingState.textDirection = View.TEXT_DIRECTION_RTL
            billingZipCode.textDirection = View.TEXT_DIRECTION_RTL
            shippingCompany.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCountry.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCity.textDirection = View.TEXT_DIRECTION_RTL
            shippingState.textDirection = View.TEXT_DIRECTION_RTL
            shippingZipCode.textDirection = View.TEXT_DIRECTION_RTL
        }
        // Country fields, the checkboxes, proceed and back all go through onClick. The state
        // fields are wired as well, but they start non-clickable.
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        proceedToPayment.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so clickability is turned off again after it.
        // Only a choice in a country popup makes the state fields clickable.
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)
        // An all-virtual cart hides the shipping form, the same-address row and both shipping
        // headers.
        if (checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }

        // equals on a nullable String returns false for null, so with no destination setting none
        // of the three branches run. ignoreCase = false makes each check an exact, case-sensitive
        // match.
        if (destination.equals("billing_only", ignoreCase = false)) {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE

        }
        // "shipping" shows the form with the same-address checkbox pre-checked. "billing" shows
        // the checkbox unchecked but leaves the form's own visibility unchanged.
        if (destination.equals("shipping", ignoreCase = false)) {
            checkboxBilingLay.visibility = View.VISIBLE
            addressCheckbox.isChecked=true
            shippingAddressParentLay?.visibility = View.VISIBLE
        }
        if (destination.equals("billing", ignoreCase = false)) {
            checkboxBilingLay.visibility = View.VISIBLE
            addressCheckbox.isChecked=false
        }

    }

   /**
    * Reads three account settings from the selected store, decides whether the create-account row
    * shows, fetches the profile when IS_GUEST is true, and finally builds the country lists.
    * getCountryList sits outside the try, so it runs even when the settings scan throws.
    */
   fun authConditions(){
       try {

           // Each scan walks all account_settings, and only String values count. If an id appears
           // more than once, the last matching entry decides the flag.
           for (i in NewSharedPreference.getInstance().selectedNewStore?.account_settings!!.indices) {
               if (NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].id.equals(
                       "woocommerce_enable_signup_and_login_from_checkout"
                   ) && NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].value is String
               ) {

                   val view = NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].value as String
                   if (view=="yes") {
                       woocommerce_enable_myaccount_registration = true
                   } else {
                       woocommerce_enable_myaccount_registration = false
                   }
               }
           }

           for (i in NewSharedPreference.getInstance().selectedNewStore?.account_settings!!.indices) {
               if (NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].id.equals(
                       "woocommerce_enable_guest_checkout"
                   ) && NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].value is String
               ) {
                   val view = NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].value as String
                   if (view=="yes") {
                       woocommerce_enable_guest_checkout = true
                   } else {
                       woocommerce_enable_guest_checkout = false
                   }
               }
           }

           for (i in NewSharedPreference.getInstance().selectedNewStore?.account_settings!!.indices) {
               if (NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].id.equals(
                       "woocommerce_enable_checkout_login_reminder"
                   ) && NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].value is String
               ) {
                   val view = NewSharedPreference.getInstance().selectedNewStore?.account_settings!![i].value as String
                   if (view=="yes") {
                       woocommerce_enable_checkout_login_reminder = true
                   } else {
                       woocommerce_enable_checkout_login_reminder = false
                   }
               }
           }

           // The flags start at false and are set here only to true or false, so exactly one of
           // the eight branches applies. The first seven hide createAccountLinear, the all-false
           // case leaves it as laid out, and every branch fetches the profile when IS_GUEST is
           // true.
           if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout== true && woocommerce_enable_myaccount_registration == true){
               createAccountLinear!!.visibility = View.GONE
               if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST) ) {
                   getUserDetails()
               }

           }else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout== true && woocommerce_enable_myaccount_registration == false){
               createAccountLinear!!.visibility = View.GONE

               if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                   getUserDetails()
               }

           }else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout== true && woocommerce_enable_myaccount_registration == true){
               createAccountLinear!!.visibility = View.GONE
               if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                   getUserDetails()
               }

           }else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout== true && woocommerce_enable_myaccount_registration == false){
               createAccountLinear!!.visibility = View.GONE
               if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                   getUserDetails()
               }


           }else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout== false && woocommerce_enable_myaccount_registration == true){
               createAccountLinear!!.visibility = View.GONE
               if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                   getUserDetails()
               }


           }else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout== false && woocommerce_enable_myaccount_registration == false){
               createAccountLinear!!.visibility = View.GONE

               if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                   getUserDetails()
               }
           }else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout== false && woocommerce_enable_myaccount_registration == true){
               createAccountLinear!!.visibility = View.GONE
               if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                   getUserDetails()
               }
           }else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout== false && woocommerce_enable_myaccount_registration == false){
               if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                   getUserDetails()
               }
           }

           // When IS_GUEST is false, the set-default row and the shipping check line are hidden;
           // otherwise the line is shown. This runs after initViews, so it overrides what
           // initViews set for these two views.
           if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST) == false){
               defaultLinear.visibility = View.GONE
               shippingCheckLine.visibility = View.GONE
           }else{
               shippingCheckLine.visibility = View.VISIBLE
           }
       }catch (e: Exception){

       }

       getCountryList()

   }
    /**
     * Without a connection, opens NoInternetActivityNew instead of fetching. This screen stays
     * underneath, and no retry is started from here.
     */
    private fun getUserDetails() {
        if (Helper.isConnected(this@CustomerNormalCheckoutShippingFields)) {
            observeUserDetails()
        } else {
            val intent = Intent(
                this@CustomerNormalCheckoutShippingFields,
                NoInternetActivityNew::class.java
            )
            startActivity(intent)
        }

    }

    /**
     * Requests the profile and fills both address blocks on each emission of userDetails. Country
     * and state codes from the profile are turned into display names by searching the popup lists,
     * and the matching state lists are kept for the pickers and the proceed lookups.
     */
    fun observeUserDetails() {
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this@CustomerNormalCheckoutShippingFields) {
            userId = it.id.toString()
            // Cached in preferences under "user_id" as well as in the field.
            NewSharedPreference.getInstance().putString("user_id", userId)
            billingFirstName.setText(it.billing!!.first_name.toString())
            billingLastName.setText(it.billing!!.last_name.toString())
            billingCompany.setText(it.billing!!.company.toString())
            userProfileEmail.setText(it.billing!!.email.toString())
            userProfilePhone.setText(it.billing!!.phone.toString())

            // The profile stores a country code, and the field shows the name. Both sides are
            // HTML-decoded before the compare, because the cached list may hold entities such as
            // "&amp;". If no code matches, billingCountryName keeps its previous value, "" at
            // start.
            for (i in 0 until countryListBillingForPopup.size) {

                val code = Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                    .toString()
                if (code == it.billing!!.country.toString()) {
                    billingCountryName =
                        Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString()
                    // A country without states gets a fresh empty list, so the billing state field
                    // is treated as free text and its raw profile value is shown below.
                    billingStateList = if (countryListBillingForPopup[i].states.isEmpty()) {
                        ArrayList()
                    } else {
                        countryListBillingForPopup[i].states
                    }
                }

            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(it.billing!!.address_1.toString())
            billingAddressLine2.setText(it.billing!!.address_2.toString())
            selectBillingCity.setText(it.billing!!.city.toString())
            // With no state list, the raw state string is shown. Otherwise the code is mapped to
            // its name: code "CA" with an entry ("CA", "California") shows "California". If
            // nothing matches, billingStateName keeps its earlier value.
            if (billingStateList.isEmpty()) {
                billingStateName = it.billing!!.state.toString()
            } else {
                for (i in 0 until billingStateList.size) {
                    val code = Html.fromHtml(billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                    if (code == it.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                    }

                }

            }

            billingState.setText(billingStateName)
            billingZipCode.setText(it.billing!!.postcode.toString())

            shippingFirstName.setText(it.shipping!!.first_name.toString())
            shippingLastName.setText(it.shipping!!.last_name.toString())
            shippingCompany.setText(it.shipping!!.company.toString())

            // Same code-to-name lookup for the shipping country. If the profile's country is not
            // in the shipping list, shippingCountryName keeps its old value and shippingStateList
            // is not replaced.
            for (i in 0 until countryListForShippingPopup.size) {

                val code = Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                    .toString()
                if (code == it.shipping!!.country.toString()) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString()
                    shippingStateList = if (countryListForShippingPopup[i].states.isEmpty()) {
                        ArrayList()
                    } else {
                        countryListForShippingPopup[i].states
                    }
                }

            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(it.shipping!!.address_1.toString())
            shippingAddressLine2.setText(it.shipping!!.address_2.toString())
            selectShippingCity.setText(it.shipping!!.city.toString())
            // The shipping state follows the billing rule: raw text without a list, otherwise the
            // name whose decoded code equals the profile's state.
            if (shippingStateList.isEmpty()) {
                shippingStateName = it.shipping!!.state.toString()
            } else {
                for (i in 0 until shippingStateList.size) {
                    val code = Html.fromHtml(shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                    if (code == it.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                    }
                }
            }
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(it.shipping!!.postcode.toString())

            // Launches the next screen only while "isClick" is "0", and flips it to "1" first, so
            // later emissions do nothing until onResume resets it.
            if (edit_profile) {
                if(NewSharedPreference.getInstance().getString("isClick") == "0") {
                    NewSharedPreference.getInstance().putString("isClick", "1")
                    NewSharedPreference.getInstance().putString("user_id", userId)
                    val intent = Intent(this@CustomerNormalCheckoutShippingFields,
                        CustomerAdditionalFieldsActivity::class.java)
                    val args = Bundle()
                    // Carries the request as filled so far, plus countryDisable, manage_method and
                    // checkVirtual under their bundle keys.
                    args.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                    args.putBoolean(COUNTRY_STATUS, countryDisable)
                    args.putBoolean("manage_method", manage_method)
                    args.putBoolean(CHECK_VIRTUAL, checkVirtual)
                    intent.putExtra(EXTRA, args)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds the two picker lists from the cached master country list and store settings. Billing
     * countries follow woocommerce_allowed_countries, and shipping countries follow
     * woocommerce_ship_to_countries. Billing is built first because the shipping "" case copies
     * the billing result. A missing or malformed cache makes the parse throw, and the empty catch
     * leaves the lists as far as they got.
     */
    private fun getCountryList() {
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            val gson = Gson()

            // Settings come from the "responseSettingData" preference and countries from
            // "responseCountryData", each parsed as a JSON array and turned into a list.
            wooCommerceSettingsList=
                gson.fromJson(
                    NewSharedPreference.getInstance().getString("responseSettingData"),
                    Array<SettingResponse>::class.java
                ).toList()

            masterCountryCodeListList= gson.fromJson(NewSharedPreference.getInstance().getString("responseCountryData"), Array<CustomerCountryDataResponse>::class.java).toList()

            val countryListTemp = masterCountryCodeListList
            // Each filter keeps every setting with that id. The loops below handle any count by
            // appending, so two "all" entries would add every country twice.
            val allowedCountry = wooCommerceSettingsList.filter { check -> check.id.equals("woocommerce_allowed_countries") }
            val excludedCountry = wooCommerceSettingsList.filter { check -> check.id.equals("woocommerce_all_except_countries") }
            val specificAllowedCountry = wooCommerceSettingsList.filter { check -> check.id.equals("woocommerce_specific_allowed_countries") }
            val allowedShippingCountry = wooCommerceSettingsList.filter { check -> check.id.equals("woocommerce_ship_to_countries") }
            val specificShippingCountry = wooCommerceSettingsList.filter { check -> check.id.equals("woocommerce_specific_ship_to_countries") }



            for (j in allowedCountry.indices) {

                // The value is matched as text, so a list value here matches none of the branches
                // and adds nothing.
                when (allowedCountry[j].value.toString()) {
                    "all" -> {
                        for (element in countryListTemp) {
                            countryListBillingForPopup.add(element)
                        }
                    }

                    "all_except" -> {
                        // "all_except" starts from every country and then drops each excluded
                        // code; the exclusion may be a list of codes or one code string. For
                        // example, excluded ["FR", "DE"] leaves every country except those two.
                        for (element in countryListTemp) {
                            countryListBillingForPopup.add(element)
                        }


                            for (i in excludedCountry.indices) {
                                if (excludedCountry[i].value is ArrayList<*>) {
                                val codes = excludedCountry[i].value as ArrayList<String>
                                for (item in codes) {
                                    countryListBillingForPopup.retainAll { country -> country.code != item }
                                }
                                }
                                else if (excludedCountry[i].value is String) {
                                    val excluded = excludedCountry[i]
                                    countryListBillingForPopup.retainAll { country ->
                                        country.code != excluded.value
                                    }
                                }
                            }
                    }

                    "specific" -> {
                        // Adds countries whose code is listed, in master-list order rather than
                        // settings order: allowed ["US", "CA"] over a master list with CA before
                        // US yields CA, then US. A code missing from the master list adds nothing.
                        for (i in specificAllowedCountry.indices) {
                            if (specificAllowedCountry[i].value is ArrayList<*>) {
                                val codes =
                                    specificAllowedCountry[i].value as ArrayList<String>
                                for (l in countryListTemp.indices) {
                                    for (allowedCode in codes) {
                                        if (countryListTemp[l].code == allowedCode) {
                                            countryListBillingForPopup.add(
                                                countryListTemp[l]
                                            )
                                        }
                                    }
                                }
                            } else  if (specificAllowedCountry[i].value is String) {
                                for (l in countryListTemp.indices) {

                                    if (countryListTemp[l].code == specificAllowedCountry[i].value) {
                                        countryListBillingForPopup.add(
                                            countryListTemp[l]
                                        )
                                    }
                                }


                            }
                        }

                    }
                }


            }


            // Shipping rules: "" copies the already filtered billing list, "all" copies the whole
            // master list, and "specific" adds the listed codes as in the billing case. "disabled"
            // adds nothing but sets countryDisable and manage_method and hides every shipping
            // view.
            for (j in allowedShippingCountry.indices) {
                when (allowedShippingCountry[j].value.toString()) {
                    "" -> {
                        for (element in countryListBillingForPopup) {
                            // Reset once per copied country, so with an empty billing list
                            // manage_method keeps whatever value it had.
                            manage_method = false;
                            countryListForShippingPopup.add(element)
                        }
                    }
                    "all" -> {
                        for (element in countryListTemp) {
                            countryListForShippingPopup.add(element)
                        }

                    }
                    "disabled" -> {
                        // These views are bound in initViews, which runs earlier, so hiding them
                        // here overrides the destination and virtual-cart choices made there.
                        countryDisable=true
                        manage_method = true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout","true")
                    }

                    "specific" -> {
                        for (i in specificShippingCountry.indices) {
                            if (specificShippingCountry[i].value is ArrayList<*>) {
                                val codes =
                                    specificShippingCountry[i].value as ArrayList<String>
                                for (l in countryListTemp.indices) {
                                    for (allowedCode in codes) {
                                        if (countryListTemp[l].code == allowedCode) {
                                            countryListForShippingPopup.add(
                                                countryListTemp[l]
                                            )
                                        }
                                    }
                                }
                            } else  if (specificShippingCountry[i].value is String) {
                                for (l in countryListTemp.indices) {

                                    if (countryListTemp[l].code == specificShippingCountry[i].value) {
                                        countryListForShippingPopup.add(
                                            countryListTemp[l]
                                        )
                                    }
                                }


                            }

                        }

                    }
                }

            }
        } catch (e: Exception) {
        }
    }

     /**
      * Reads woocommerce_ship_to_destination from the cached settings. Only the three known values
      * are stored, and with several entries the last known one wins. An unknown value or a parse
      * failure leaves destination as it was.
      */
     fun getShhippingToDestination() {
        try {
                val wooCommerceSettingsList1: List<SettingResponse> = Gson().fromJson(
                    NewSharedPreference.getInstance().getString("responseSettingData"),
                    Array<SettingResponse>::class.java
                ).toList()
                val destinationList = wooCommerceSettingsList1.filter { check -> check.id.equals("woocommerce_ship_to_destination") }

                for (j in destinationList.indices) {
                    if (destinationList[j].value.toString() == "billing_only") {
                        Log.e( "shippingDestination",destinationList[j].value.toString() )
                        destination = destinationList[j].value.toString()

                    } else if (destinationList[j].value.toString() == "shipping") {
                        Log.e( "shippingDestination",destinationList[j].value.toString() )
                        destination = destinationList[j].value.toString()

                    } else if (destinationList[j].value.toString() == "billing") {
                        Log.e( "shippingDestination",destinationList[j].value.toString() )
                        destination = destinationList[j].value.toString()

                    }

                }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the store theme to the toolbar, back icon, heading font, proceed button and status
     * bar. Each part has its own try, so a missing theme value only skips that part or makes it
     * fall back to a plain color.
     */
    fun setUiColor() {



        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            try {
                // An empty portal_data means a plain color. Otherwise the value is put into a CSS
                // background rule and drawn by the toolbar WebView. A null object throws into the
                // catch, which uses the plain header color.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    val _html: String =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data + ";</body>"

                    _toolbarwebview!!.visibility = View.VISIBLE
                    val mimeType = "text/html"
                    val encoding = "UTF-8"
                    val html = "<html><body>$_html<p style=\"color:green;\"></p>\n</body></html>"
                    _toolbarwebview!!.loadDataWithBaseURL("", html, mimeType, encoding, null)

                }
            } catch (e: Exception) {

                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

            }

        } catch (e: Exception) {

        }



        try {
            try {

                var alpha = "";
                var alpha_value = "";
                var code = "";


                // Alpha is scaled to a percentage with no decimals, so alpha 0.5 gives 50.0 and
                // the string "50". Utils.ChangeAlphavalue's result is placed before the hex
                // digits, with "#" removed. Any missing piece drops to the plain
                // header_secondary_color in the catch.
                val y: Double = (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1) * 100
                alpha = String.format("%.0f", y)

                code = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")

                alpha_value = baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                val header_secondary_color = Utils.ChangeAlphavalue(alpha.toString()) + code
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            header_secondary_color
                        )
                    )
                )

                // The back arrow is tinted with the same color as the heading text.
                _imageBack!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify(header_secondary_color))
                )


            } catch (e: Exception) {

                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    )
                )
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
            }
        } catch (e: Exception) {


        }


        try {
            // The font file name comes from the theme, so header_font_name "Title" loads
            // assets/fonts/Title.ttf. A missing asset throws, and the heading keeps its layout
            // typeface.
            val fontFile: String =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(
                this!!.assets, "fonts/" + fontFile
            )
            _tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }



        try {
            // Plain button: a rectangle with 10 px corners filled with button_color, and text in
            // button_text_color. With portal_data set, the button WebView draws the background
            // instead.
            if (baseStyle!!.button_color_object!!.portal_data!!.isEmpty()) {
                val sd = GradientDrawable()
                sd.shape = GradientDrawable.RECTANGLE
                sd.cornerRadius = 10F
                sd.setColor(
                    Color.parseColor(
                        baseStyle!!.button_color
                    )
                )
                proceedToPayment.background = sd
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

            } else {
                // Text color then comes from the first entry of button_text_color_object, using
                // the same alpha-percentage rule as the header. If that fails, it falls back to
                // the theme's plain button_text_color.
                val _html: String =
                    "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data + ";</body>"

                _webviewButtonBackground!!.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val html = "<html><body>$_html<p style=\"color:green;\"></p>\n</body></html>"
                _webviewButtonBackground!!.loadDataWithBaseURL("", html, mimeType, encoding, null)

                try {


                    var alpha = "";
                    var alpha_value = "";
                    var code = "";


                    val y: Double = (baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1) * 100
                    alpha = String.format("%.0f", y)

                    code = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")

                    alpha_value = baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    val foration = Utils.ChangeAlphavalue(alpha.toString()) + code

                    proceedToPayment.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                foration
                            )
                        )
                    )
                } catch (e: Exception) {
                    proceedToPayment.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Fallback when anything above throws, including a null baseStyle: it draws the plain
            // rounded button, and if that also fails, the layout's look stays.
            try {
                val sd = GradientDrawable()
                sd.shape = GradientDrawable.RECTANGLE
                sd.cornerRadius = 10F
                sd.setColor(
                    Color.parseColor(
                        baseStyle!!.button_color
                    )
                )
                proceedToPayment.background = sd
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

            } catch (e: Exception) {
            }
        }

        // Makes the status bar transparent and lets the layout draw under it, so the toolbar color
        // shows behind the status icons.
        try {
            try {
                val window: Window = this@CustomerNormalCheckoutShippingFields.window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                val decorView =
                    this@CustomerNormalCheckoutShippingFields.window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Dispatches all taps. selectedBillingCountry is cleared on every tap and set again only for
     * the billing country field, so it is non-null only while that field's popup is the latest one
     * opened.
     */
    override fun onClick(v: View) {
        selectedBillingCountry=null
        when (v.id) {
            R.id.selectShippingCountry -> {
                selectedShippingCountry =v;
                showPopMenuShipping(v)
            }
            R.id.selectBillingCountry -> {
                selectedBillingCountry =v;
                showPopMenuBilling(v)
            }
            R.id.relateBack -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
            R.id.proceedToPayment -> {

                // Shipping values come from the shipping form when that form is visible, otherwise
                // from the billing values received in the bundle.
                when {
                       shippingAddressParentLay != null && shippingAddressParentLay!!.visibility == View.VISIBLE -> {
                        // userId is "" if no profile has loaded yet.
                        applicableShippingReq.userId = userId


                        //shipping detials
                        applicableShippingReq.shipping.first_name = shippingFirstName.text.toString()
                        applicableShippingReq.shipping.last_name = shippingLastName.text.toString()
                        applicableShippingReq.shipping.company = shippingCompany.text.toString()
                        applicableShippingReq.shipping.address_1 = shippingAddressLine1.text.toString()
                        applicableShippingReq.shipping.address_2 = shippingAddressLine2.text.toString()
                        applicableShippingReq.shipping.city = selectShippingCity.text.toString()


                        // Maps the shown state name back to its code; with no state list, the
                        // trimmed text is the code. If the name is not found, shippingStateCode
                        // keeps its previous value.
                        if (shippingStateList.isEmpty()) {
                            shippingStateCode = shippingState.text.toString().trim()
                        } else {
                            for (i in 0 until shippingStateList.size) {
                                val code =
                                    Html.fromHtml(shippingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                                        .toString()
                                if (code == shippingState.text!!.toString().trim()) {
                                    shippingStateCode =
                                        Html.fromHtml(shippingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY)
                                            .toString()
                                }

                            }
                        }
                        applicableShippingReq.shipping.state = shippingStateCode
                        applicableShippingReq.shipping.postcode = shippingZipCode.text.toString()
                        // Maps the country name to its code: the field "Canada" with an entry
                        // ("CA", "Canada") gives "CA". With no match, sendingShippingCoountryCode
                        // stays as before, which is "" on the first press.
                        for (i in 0 until countryListForShippingPopup.size) {

                            if (Html.fromHtml(
                                    countryListForShippingPopup[i].name!!,
                                    Html.FROM_HTML_MODE_LEGACY
                                ).toString() == selectShippingCountry.text.toString()
                            ) {
                                sendingShippingCoountryCode = Html.fromHtml(
                                    countryListForShippingPopup[i].code!!,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                            }

                        }

                        applicableShippingReq.shipping.country = sendingShippingCoountryCode

                    }
                    else -> {
                        applicableShippingReq.userId = userId

                        //shipping detials
                        applicableShippingReq.shipping.first_name = billingFirstNames
                        applicableShippingReq.shipping.last_name = billingLastNames
                        applicableShippingReq.shipping.company = billingCompanys
                        applicableShippingReq.shipping.address_1 = billingAddressLine1s
                        applicableShippingReq.shipping.address_2 = billingAddressLine2s

                        applicableShippingReq.shipping.city = billingCitys
                        applicableShippingReq.shipping.postcode =billingZipCodes

                        // billingCountrys is compared with codes, not names, so this only keeps it
                        // when that code is in the billing list. Otherwise
                        // sendingBillingCountryCode keeps its earlier value.
                        for (i in 0 until countryListBillingForPopup.size) {

                            val code = Html.fromHtml(
                                countryListBillingForPopup[i].code!!,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                            if (code == billingCountrys.toString()) {
                                sendingBillingCountryCode = Html.fromHtml(
                                    countryListBillingForPopup[i].code,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                            }

                        }

                        applicableShippingReq.shipping.country = sendingBillingCountryCode

                        // billingStateList is only filled by the profile observer or the billing
                        // country popup. Without either, the bundled state text is used as is.
                        if (billingStateList.isEmpty()) {
                            billingStateCodes = billingStates.toString().trim()
                        } else {
                            for (i in 0 until billingStateList.size) {
                                val code =
                                    Html.fromHtml(billingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                                        .toString()
                                if (code == billingStates.trim()) {
                                    billingStateCodes =
                                        Html.fromHtml(billingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY)
                                            .toString()
                                }

                            }
                        }
                        applicableShippingReq.shipping.state = billingStateCodes



                    }
                }

//billing
                applicableShippingReq.billing.first_name = billingFirstNames
                applicableShippingReq.billing.last_name = billingLastNames
                applicableShippingReq.billing.company = billingCompanys
                applicableShippingReq.billing.address_1 = billingAddressLine1s
                applicableShippingReq.billing.address_2 = billingAddressLine2s

                applicableShippingReq.billing.city = billingCitys
                applicableShippingReq.billing.postcode =billingZipCodes

                // Same membership check as in the fallback branch, now writing the billing country
                // of the request.
                for (i in 0 until countryListBillingForPopup.size) {

                    val code = Html.fromHtml(
                        countryListBillingForPopup[i].code!!,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                        .toString()
                    if (code == billingCountrys) {
                        sendingBillingCountryCode = Html.fromHtml(
                            countryListBillingForPopup[i].code!!,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                    }

                }

                applicableShippingReq.billing.country = sendingBillingCountryCode

                applicableShippingReq.billing.phone = billingPhones

                if (billingStateList.isEmpty()) {
                    billingStateCodes = billingStates.toString().trim()
                } else {
                    for (i in 0 until billingStateList.size) {
                        val code =
                            Html.fromHtml(billingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                        if (code == billingStates.trim()) {
                            billingStateCodes =
                                Html.fromHtml(billingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY)
                                    .toString()
                        }

                    }
                }
                applicableShippingReq.billing.state = billingStates


                applicableShippingReq.billing.email = billingEmails


                // Only a valid form moves on. The next screen receives "isFirstStep" = "1", the
                // bundled billing values and the shipping values just put into the request. The
                // keys are plain strings, including the "shippping" spelling, and the receiver has
                // to read them with the same strings.
                if (validateCheckoutDetails()) {


                    val intent = Intent (this@CustomerNormalCheckoutShippingFields, CustomerNormalCheckoutMYAddress::class.java)
                    val args = Bundle()
                    args.putString("isFirstStep","1")
                    args.putString("billingFirstName",billingFirstNames)
                    args.putString("billingLastName",billingLastNames)
                    args.putString("billingCompany",billingCompanys)
                    args.putString("billingEmail",billingEmails)
                    args.putString("billingPhone",billingPhones)
                    args.putString("billingState",billingStates)
                    args.putString("billingCountry",billingCountrys)
                    args.putString("billingAddressLine1",billingAddressLine1s)
                    args.putString("billingAddressLine2",billingAddressLine2s)
                    args.putString("billingCity",billingCitys)
                    args.putString("billingZipCode",billingZipCodes)

                    args.putString("shipppingFirstName",applicableShippingReq.shipping.first_name)
                    args.putString("shipppingLastName",applicableShippingReq.shipping.last_name)
                    args.putString("shipppingCompany",applicableShippingReq.shipping.company)
                    args.putString("shipppingAddressLine1",applicableShippingReq.shipping.address_1)
                    args.putString("shipppingAddressLine2",applicableShippingReq.shipping.address_2)
                    args.putString("shipppingCity",applicableShippingReq.shipping.city)
                    args.putString("shipppingPostCode",applicableShippingReq.shipping.postcode)
                    args.putString("shipppingCountryCode",applicableShippingReq.shipping.country)
                    args.putString("shipppingState",applicableShippingReq.shipping.state)



                    intent.putExtra(EXTRA, args)
                    startActivity(intent)

                }
            }
            // Unchecking hides the shipping form and removes its error marks, so earlier errors do
            // not reappear when the form is shown again.
            R.id.addressCheckbox -> {
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }
            // The state pickers only fire once a country choice has made the field clickable.
            R.id.billingState -> {
                selectedBillingState =v;
                showPopMenuBillingState(v)
            }
            R.id.shippingState -> {
                selectedShippingState =v;
                showPopMenuShippingState(v)
            }

        }


    }

    /**
     * Builds Billing and Shipping objects from the form fields, turning shown country and state
     * names into codes, and sends them through observeEditProfile. If the shipping form is hidden,
     * the billing fields are sent as the shipping address, email and phone included.
     */
    fun requestUserDetails() {

        val isFirstName = billingFirstName.text.toString()
        val isLastName = billingLastName.text.toString()

            // Reads the names currently shown in the form rather than the bundled values. Only the
            // billing country name is trimmed before the compare.
            for (i in 0 until countryListBillingForPopup.size) {

                val code = Html.fromHtml(
                    countryListBillingForPopup[i].name,
                    Html.FROM_HTML_MODE_LEGACY
                )
                    .toString()
                if (code == selectBillingCountry.text.toString().trim()) {
                    billingCountryCode = Html.fromHtml(
                        countryListBillingForPopup[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                        .toString()
                }

            }
            if (billingStateList.isEmpty()) {
                // Without a state list, the shown text is used as the code, untrimmed.
                billingStateCodes = billingState.text.toString()
            } else {
                for (i in 0 until billingStateList.size) {
                    val code =
                        Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString()
                    if (code == billingState.text.toString()) {
                        billingStateCodes =
                            Html.fromHtml(billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                    }

                }
            }


            // The constructor is positional. The values go in as names, company, both address
            // lines, city, postcode, country code, state code, email and phone.
            val billingRequest = Billing(
                billingFirstName.text.toString(),
                billingLastName.text.toString(),
                billingCompany.text.toString(),
                billingAddressLine1.text.toString(),
                billingAddressLine2.text.toString(),
                selectBillingCity.text.toString(),
                billingZipCode.text.toString(),
                billingCountryCode,billingStateCodes,
                userProfileEmail.text.toString(),
                userProfilePhone.text.toString()
            )



            for (i in 0 until countryListForShippingPopup.size) {

                if (Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                        .toString() == selectShippingCountry.text.toString()
                ) {
                    shippingCountryCode = Html.fromHtml(
                        countryListForShippingPopup[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                        .toString()
                }

            }

            if (shippingStateList.isEmpty()) {
                shippingStateCode = shippingState.text.toString()
            } else {

                for (i in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == shippingState.text.toString()
                    ) {
                        shippingStateCode =
                            Html.fromHtml(shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                    }

                }
            }

            // The shipping form has no email or phone fields, so those two slots get "".
            val shippingRequest = Shipping(
                shippingFirstName.text.toString(),
                shippingLastName.text.toString(),
                shippingCompany.text.toString(),
                shippingAddressLine1.text.toString(),
                shippingAddressLine2.text.toString(),
                selectShippingCity.text.toString(),
                shippingZipCode.text.toString(),
                shippingCountryCode,
                shippingStateCode,
                "",
                ""

            )


            // Same address as billing, used as the shipping side when the shipping form is hidden.
            val userSameAddress = Shipping(
                billingFirstName.text.toString(),
                billingLastName.text.toString(),
                billingCompany.text.toString(),
                billingAddressLine1.text.toString(),
                billingAddressLine2.text.toString(),
                selectBillingCity.text.toString(),
                billingZipCode.text.toString(),
                billingCountryCode,
                billingStateCodes,
                userProfileEmail.text.toString(),
                userProfilePhone.text.toString()
            )


            // The shipping form's visibility alone picks which address is sent as shipping; the
            // checkbox is not consulted.
            if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
                observeEditProfile(isFirstName, isLastName, billingRequest, shippingRequest, ArrayList())
            } else {
                observeEditProfile(isFirstName, isLastName, billingRequest, userSameAddress, ArrayList())
            }

    }

    /**
     * Sends the profile update and observes userDetails_. Any emission, whatever its content,
     * opens CustomerAdditionalFieldsActivity once per "isClick" cycle, carrying the request and
     * the three flags.
     */
    fun observeEditProfile(fName: String, lName: String, billing: Billing, shipping: Shipping, arrayList: ArrayList<String>) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this@CustomerNormalCheckoutShippingFields) {

               if(NewSharedPreference.getInstance().getString("isClick") == "0") {
                   NewSharedPreference.getInstance().putString("isClick", "1")
                   NewSharedPreference.getInstance().putString("user_id", userId)
                   val intent = Intent(this@CustomerNormalCheckoutShippingFields,
                       CustomerAdditionalFieldsActivity::class.java)
                   val args = Bundle()
                   args.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                   args.putBoolean(COUNTRY_STATUS, countryDisable)
                   args.putBoolean("manage_method", manage_method)
                   args.putBoolean(CHECK_VIRTUAL, checkVirtual)
                   intent.putExtra(EXTRA, args)
                   startActivity(intent)
               }
        }
    }

    /**
     * Registers a customer with the given names, email and phone; the other arguments are passed
     * as "" or "0". On a response it stores the tokens, sets IS_GUEST to true and reloads the
     * profile so the form fills in. Exceptions while reading the response are only logged.
     */
    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String){

        viewModelSignUp._customerRegister(
            fname,
            "",
            lname,
            email,
            "0",
            phone, "", ""
        )
        viewModelSignUp.customerRegisterResponse.observe(this@CustomerNormalCheckoutShippingFields) {

            try {
                // Set before the profile reload; authConditions reads this flag to decide whether
                // to fetch the profile and which rows to show.
                NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                NewSharedPreference.getInstance()
                    .putString(Const.Companion_2.REFRESH_TOKEN, it.refresh_token.toString())
                NewSharedPreference.getInstance()
                    .putString(Const.Companion_2.ACCESS_TOKEN, it.access_token.toString())
                observeUserDetails()

            } catch (e: Exception) {
                Log.e("SignUpApiError",e.toString())
            }
        }
    }

    /**
     * Checks only the shipping form, and only when SHIPPING_ENABLE is set, the same-address
     * checkbox is checked and the form is visible. Disabled shipping countries with an all-virtual
     * cart pass without checks. Every empty field gets its error text, but focus goes to the first
     * one. For example, empty last name and city give two errors, focus on last name, and false.
     */
    private fun validateCheckoutDetails(): Boolean {
          var isValid = true

        if (NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE)) {
            if (addressCheckbox.isChecked) {
                if (shippingAddressParentLay != null && shippingAddressParentLay!!.visibility == View.VISIBLE) {

                    if ((countryDisable) && (checkVirtual)) {
                        isValid =true

                    }else{
                        // Shipping First Name, Last Name, Address 1, City, Country, State, Zip
                        if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                            shippingFirstName.requestFocus()
                            shippingFirstName.error = getString(R.string.first_name)
                            isValid = false
                        }
                        if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                            if (isValid) {
                                shippingLastName.requestFocus()
                            }
                            shippingLastName.error =getString(R.string.last_name)
                            isValid = false
                        }

                        if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                            if (isValid) {
                                shippingAddressLine1.requestFocus()
                            }
                            shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                            isValid = false
                        }

                        if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                            if (isValid) {
                                selectShippingCity.requestFocus()
                            }
                            selectShippingCity.error = getString(R.string.shipping_city)
                            isValid = false
                        }
                        if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                            if (isValid) {
                                selectShippingCountry.requestFocus()
                            }
                            selectShippingCountry.error = getString(R.string.shipping_country)
                            isValid = false
                        }
                            if (TextUtils.isEmpty(shippingState.text.toString())) {
                                if (isValid) {
                                    shippingState.requestFocus()
                                }
                                shippingState.error = getString(R.string.shipping_state)
                                isValid = false

                            }


                        if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                            if (isValid) {
                                shippingZipCode.requestFocus()
                            }
                            shippingZipCode.error = getString(R.string.shipping_zipcode)
                            isValid = false
                        }
                    }
                }
            }

        }

        return isValid
    }

    /**
     * Removes the error marks from every shipping field; called when the form is hidden.
     */
    private fun clearShippingValidation() {
        shippingFirstName.error = null
        shippingLastName.error = null
        shippingAddressLine1.error = null
        shippingAddressLine2.error = null
        selectShippingCity.error = null
        selectShippingCountry.error = null
        shippingState.error = null
        shippingZipCode.error = null
    }



     /**
      * Anchors a PopupMenu at the billing country field and fills it with decoded country names. A
      * choice writes the name into the field, clears the billing state text and swaps in that
      * country's states. With no states, the state field becomes a typed field; with states, it is
      * made non-focusable, so a tap opens the state popup.
      */
     fun showPopMenuBilling(v: View) {
        val menu = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedBillingCountry!!.id) {
            for (element in countryListBillingForPopup) {
                menu.menu.add(
                    Html.fromHtml(
                        element.name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }

        }
        menu.setOnMenuItemClickListener { item ->

            when (v.id) {
                selectedBillingCountry!!.id -> {
                    for (i in 0 until countryListBillingForPopup.size) {
                        if (Html.fromHtml(
                                countryListBillingForPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == item.title
                        ) {
                            (v as EditText).setText(
                                Html.fromHtml(
                                    countryListBillingForPopup[i].name,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                            )
                            if (countryListBillingForPopup[i].states.isEmpty()) {

                                billingState.setText("")
                                billingState.isClickable = true
                                billingState.isEnabled = true
                                billingState.isFocusable = true
                                billingState.isFocusableInTouchMode = true
                                billingStateList = ArrayList()
                            } else {

                                billingState.isClickable = true
                                billingState.isEnabled = true
                                // Non-focusable keeps the keyboard from opening, so the tap goes
                                // to onClick and the state popup instead.
                                billingState.isFocusable = false
                                billingState.isFocusableInTouchMode = false
                                billingState.setText("")
                                billingStateList = countryListBillingForPopup[i].states
                            }
                        }
                    }

                }
            }


            // Returning true marks the menu click as handled.
            true
        }

        // inflate appends the items of this menu resource after the country names already added.
        menu.inflate(R.menu.comment_menu)

        menu.show()

    }


    /**
     * Shipping version of the country picker, reading countryListForShippingPopup. Unlike the
     * billing picker, it also stores the chosen code in shippingCountryCode.
     */
    fun showPopMenuShipping(v: View) {
        val menu = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedShippingCountry!!.id) {
            for (element in countryListForShippingPopup) {
                menu.menu.add(
                    Html.fromHtml(element.name, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                )
            }

        }
        menu.setOnMenuItemClickListener { item ->
            when (v.id) {
                selectedShippingCountry!!.id -> {
                    for (i in 0 until countryListForShippingPopup.size) {
                        if (Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == item.title
                        ) {
                            (v as EditText).setText(
                                Html.fromHtml(
                                    countryListForShippingPopup[i].name,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                            )
                            // Kept so requestUserDetails can send a code even before its own name
                            // lookup runs.
                            shippingCountryCode =
                                Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                                    .toString()

                            if (countryListForShippingPopup[i].states.isEmpty()) {
                                shippingState.setText("")
                                shippingState.isClickable = true
                                shippingState.isEnabled = true
                                shippingState.isFocusable = true
                                shippingState.isFocusableInTouchMode = true
                                shippingStateList = ArrayList()
                            } else {
                                shippingState.isClickable = true
                                shippingState.isEnabled = true
                                shippingState.isFocusable = false
                                shippingState.isFocusableInTouchMode = false
                                shippingState.setText("")
                                shippingStateList = countryListForShippingPopup[i].states
                            }
                        }
                    }
                }
            }
            true
        }

        menu.inflate(R.menu.comment_menu)

        menu.show()

    }

    /**
     * Lists the names in the current shipping state list. A choice only writes the name into the
     * field, and the code is looked up from that name on proceed. An empty list shows only the
     * inflated items.
     */
    private fun showPopMenuShippingState(v: View) {
        val menu = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedShippingState!!.id) {
            for (element in shippingStateList) {
                menu.menu.add(
                    Html.fromHtml(element.name, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                )
            }

        }
        menu.setOnMenuItemClickListener { item ->
            when (v.id) {
                selectedShippingState!!.id -> {
                    // Matches by decoded name and writes the same decoded name, so the later
                    // name-to-code lookups can find it again.
                    for (i in 0 until shippingStateList.size) {
                        if (Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == item.title
                        ) {
                            (v as EditText).setText(
                                Html.fromHtml(
                                    shippingStateList[i].name,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                            )
                        }
                    }
                }
            }
            true
        }

        menu.inflate(R.menu.comment_menu)

        menu.show()

    }

    /**
     * Billing counterpart of the state picker, reading billingStateList.
     */
    private fun showPopMenuBillingState(v: View) {
        val menu = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedBillingState!!.id) {
            for (element in billingStateList) {
                menu.menu.add(
                    Html.fromHtml(element.name, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                )
            }

        }
        menu.setOnMenuItemClickListener { item ->
            when (v.id) {
                selectedBillingState!!.id -> {
                    for (i in 0 until billingStateList.size) {
                        if (Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == item.title
                        ) {
                            (v as EditText).setText(
                                Html.fromHtml(
                                    billingStateList[i].name,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                            )
                        }
                    }
                }
            }
            true
        }

        menu.inflate(R.menu.comment_menu)

        menu.show()

    }


    /**
     * Leaves with the reverse slide animation, the same one the back arrow uses in onClick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Re-arms the "isClick" guard each time the screen returns to the front, allowing one more
     * launch of CustomerAdditionalFieldsActivity.
     */
    override fun onResume() {
        super.onResume()
        NewSharedPreference.getInstance().putString("isClick", "0")
    }

}

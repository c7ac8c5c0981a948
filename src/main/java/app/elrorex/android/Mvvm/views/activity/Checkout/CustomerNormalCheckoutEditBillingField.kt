/*
 * Runs the checkout screen where a customer enters or edits a billing address and, when it is
 * shown, a shipping address. onCreate first starts an asynchronous cart load that decides whether
 * every item is virtual. It then binds the views, applies the theme colours and reads the store's
 * account, destination and country settings from shared preferences, and may fetch the saved
 * profile through CustomerUserDetailsViewModel. Country and state fields are picked from popup
 * menus built from the lists getCountryList fills, and the chosen country decides which state list
 * applies. On proceed, displayed names are turned back into codes and the form is validated. The
 * data is then sent through the view model or bundled to the next checkout activity.
 */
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
import android.os.Bundle
import android.text.Html
import android.util.Log
import app.elrorex.android.R
import java.util.ArrayList
import android.content.Intent
import android.os.Handler
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Utils.Helper
import android.widget.ScrollView
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.google.gson.Gson
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.Utils
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Utils.Const


/**
 * Implements View.OnClickListener itself, so every view registered in initViews reports to
 * onClick, which dispatches on the view id.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {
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
    internal lateinit var billingCountryList: ArrayList<String>

    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var defaultLinear: LinearLayout
    lateinit var selectBillingCountry: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    /**
     * Full country list parsed from the cached responseCountryData JSON; getCountryList filters it
     * into the billing and shipping popup lists, and it is not read anywhere else.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    private var userId: String = ""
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
     * billingCountryCode and shippingCountryCode are resolved by requestUserDetails, while
     * sendingBillingCountryCode and sendingShippingCoountryCode are resolved by the proceed
     * handler. The state code fields below are written by both paths. Every lookup keeps the
     * previous value when no list entry matches, so a failed match can leave a code from an
     * earlier attempt.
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

    /**
     * Views last tapped for each popup. The popup methods dereference them with !!, both when the
     * menu is built and when an item is picked, so each must be set before its popup is shown, as
     * onClick does.
     */
    internal var selectedShippingState: View? = null
    internal var selectedBillingState: View? = null
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingCountry: View? = null

    private var destination: String? = null
    private var first: String? = null
    private var second: String? = null
    private var manage_method: Boolean = false
    /**
     * Becomes true only after the cart load finds rows and none of them has virtual == false; an
     * empty cart leaves it false, so the shipping sections stay visible.
     */
    private var checkVirtual: Boolean = false
    private var edit_profile: Boolean = false
    /**
     * Set only when the ship-to countries setting is "disabled". validateCheckoutDetails skips the
     * shipping checks when both this flag and checkVirtual are true.
     */
    private var countryDisable:Boolean = false

    /**
     * Request object whose billing and shipping members are written in place: from the fetched
     * profile when the summary layout is shown, and from the form fields on every proceed click.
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

    internal lateinit var createAccountLinear: LinearLayout
    internal var createAccount: CheckBox? = null
    private var billingFirstNames: String? = ""
    private var billingLastNames: String? = ""
    private var billingCompanys: String? = ""
    private var billingEmails: String? = ""
    private var billingPhones: String? = ""
    private var billingStates: String = ""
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
     * Both checkout switches are read from the selected store in initViews. Any missing link in
     * that chain leaves 0, and a 0 for the update-profile switch hides the set-default and update
     * rows.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0

    /**
     * Account flags parsed from account_settings by authConditions. Each starts false and stays
     * false when its setting is absent or its value is not a String, so all three are non-null
     * when the branch ladder tests them.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false

    /**
     * Holds the states of the country currently shown in selectBillingCountry. An empty list means
     * the state is typed freely and sent as typed; a non-empty list means the shown name is mapped
     * back to a code before sending.
     */
    private var billingStateList: ArrayList<States> = ArrayList()
    private var shippingStateList: ArrayList<States> = ArrayList()
    /**
     * Filled by getCountryList from the ship-to setting. It feeds the shipping country popup and
     * is also the list used to map a displayed shipping country name back to its code.
     */
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()

    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    /**
     * Screen mode read from the "isStatus" extra. "4" prefills from a bundle and returns to
     * CustomerNormalCheckoutMYAddress, and "1" shows the editable form when the profile has a
     * billing first name. "0" is set by the profile callback when it shows the address summary
     * instead, and it switches off every check in validateCheckoutDetails.
     */
    private var isStatus = "2"

    /**
     * Copy of the Room cart rows, rebuilt on the main thread; in this class it is used only to
     * work out checkVirtual.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel


    companion object {
        internal var selectedIndex: Int = 0
        private val SHIPPING_METHOD = "shipping_method"
        private val SHIPPING_METHOD_TITLE = "shipping_method_title"
        private val SHIPPING_PRICE = "shipping_price"
        private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        private val EXTRA = "extra"
        private val COUNTRY_STATUS = "country_status"
        private val CHECK_VIRTUAL = "check_virtual"
    }

    /**
     * The call order matters. The cart load only posts its result to the main queue later, so the
     * views initViews binds exist when it arrives. authConditions ends by building the country
     * lists, which the bundle prefill below needs to turn saved codes into display names.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        Log.e("Screen","customer normal checkout edit billing field checkout ye hain oye");
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this)
        // The user cannot dismiss the progress dialog; it is shown before a profile update and
        // hidden by observeEditProfile when the response arrives.
        mprogress!!.setCancelable(false)
        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()
        // A missing extra falls back to "2", so the prefill below is skipped; "2" is also used if
        // reading the intent throws.
        try {
            isStatus = intent.getStringExtra("isStatus") ?: "2"
            Log.e("isStatus", isStatus.toString())
        }
        catch (e: Exception) {
            isStatus = "2"
        }
        try {
            // Prefill the billing fields from the bundle passed in the intent
            if (isStatus == "4") {
                // A missing extra bundle makes !! throw here, and the empty catch then skips the
                // whole prefill. A missing key does not throw: calling toString on the nullable
                // result turns it into the text "null", which then appears in the field.
                val bundle = intent.getBundleExtra("extra")!!
                billingFirstNames = bundle.getString("billingFirstName").toString()
                billingLastNames = bundle.getString("billingLastName").toString()
                billingCompanys = bundle.getString("billingCompany").toString()
                billingEmails = bundle.getString("billingEmail").toString()
                billingPhones = bundle.getString("billingPhone").toString()
                billingStates = bundle.getString("billingState").toString()
                billingCountrys = bundle.getString("billingCountry").toString()
                billingAddressLine1s = bundle.getString("billingAddressLine1").toString()
                billingAddressLine2s = bundle.getString("billingAddressLine2").toString()
                billingCitys = bundle.getString("billingCity").toString()
                billingZipCodes = bundle.getString("billingZipCode").toString()
                // The shipping values are only stored in fields, not shown in the form. They are
                // passed back unchanged in the bundles that onClick sends to
                // CustomerNormalCheckoutMYAddress.
                shippingFirstNames = bundle.getString("shipppingFirstName").toString()
                shippingLastNames = bundle.getString("shipppingLastName").toString()
                shippingCompanys = bundle.getString("shipppingCompany").toString()
                shipppingAddressLine1 = bundle.getString("shipppingAddressLine1").toString()
                shipppingAddressLine2 = bundle.getString("shipppingAddressLine2").toString()
                shipppingCity = bundle.getString("shipppingCity").toString()
                shipppingPostCode = bundle.getString("shipppingPostCode").toString()
                shipppingCountryCode = bundle.getString("shipppingCountryCode").toString()
                shipppingState = bundle.getString("shipppingState").toString()

                billingFirstName.setText(billingFirstNames)
                billingLastName.setText(billingLastNames)
                billingCompany.setText(billingCompanys)
                userProfileEmail.setText(billingEmails)
                userProfilePhone.setText(billingPhones)

                // Compares the HTML-decoded code of each allowed billing country with the saved
                // code. The loop does not stop at a match, so the last match wins. With no match,
                // billingCountryName and billingStateList keep their initial empty values, so the
                // country field is blank and the state is shown as saved.
                for(i in 0 until countryListBillingForPopup.size){
                    if (Html.fromHtml(
                            countryListBillingForPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()== billingCountrys){
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (countryListBillingForPopup[i].states.isEmpty()){
                            billingStateList = ArrayList()
                        }
                        else{
                            billingStateList = countryListBillingForPopup[i].states
                        }

                    }
                }

                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(billingAddressLine1s)
                billingAddressLine2.setText(billingAddressLine2s)
                selectBillingCity.setText(billingCitys)
                // Without a state list the saved value is shown as it came in. Otherwise the saved
                // code is turned into the state's display name, and a code with no match leaves
                // the state field blank, because billingStateName starts empty.
                if (billingStateList.isEmpty()){
                    billingStateName = billingStates
                }
                else{
                    for(i in 0 until billingStateList.size){
                        if (Html.fromHtml(
                                billingStateList[i].code,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()== billingStates){
                            billingStateName = Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }

                billingState.setText(billingStateName)
                billingZipCode.setText(billingZipCodes)
            }
        }
        catch (e: Exception) {
        }
    }

    /**
     * Binds views, reads the locale and checkout switches, wires the click listeners and hides
     * sections according to the ship-to destination. setUiColor and authConditions run after it
     * and use the views bound here, so it must come first.
     */
    fun initViews() {
        try {
            // findViewById returns null when the layout has no billingContactLay; the !! then
            // throws and the empty catch lets the rest of initViews run.
            val _llFullWithoutFooter = findViewById<LinearLayout>(R.id.billingContactLay)
            _llFullWithoutFooter!!.visibility = View.VISIBLE

        } catch (e: Exception) {

        }

        // ViewModelProvider scoped to this activity returns the same view model instances for the
        // activity's lifetime, including across configuration changes.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        try {
            // For a stored code "en-US", first is "en" and second is "US". For "ar" there is no
            // hyphen, so locale[1] throws and the catch sets first to the whole string "ar", which
            // still matches the right-to-left check below.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val locale = lan!!.split("-")
            first = locale[0]
            second = locale[1]
        } catch (e: Exception) {
            first = lan
        }


        try {
            // Each !! in the chain throws when a part of the store settings is absent, and the
            // catch then falls back to 0.
            show_payment_methods_screen_bool =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
        }

        try {
            show_update_profile_toogle_on_checkout =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout

        } catch (e: Exception) {
            show_update_profile_toogle_on_checkout = 0
        }


        // Must run before the destination checks at the end of this method, because it is what
        // sets destination.
        getShhippingToDestination()

        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _toolbarwebview = findViewById(R.id._toolbarwebview)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.billingAdd)
        shippingAddressParentLay = findViewById(R.id.shippingAddressParentLay)
        createAccountLinear = findViewById(R.id.createAccountLinear)
        createAccount = findViewById(R.id.createAccountCheck)
        shippingAddText = findViewById(R.id.shippingAddText)
        shippingCheckLine = findViewById(R.id.shippingCheckLine)
        defaultLinear = findViewById(R.id.setDefault)
        checkboxBilingLay = findViewById(R.id.checkboxBilingLay)
        addressCheckbox = findViewById(R.id.addressCheckbox)
        defaultCheckbox = findViewById(R.id.setDefaultCheckbox)
        proceedToPayment = findViewById(R.id.proceedToPayment)
        proceedToPaymentRelate = findViewById(R.id.proceedToPaymentRelate)
        _webviewButtonBackground = findViewById(R.id._webviewButtonBackground)
        progressbar = findViewById(R.id.progressbar)

        defaultLinear = findViewById(R.id.setDefault)

        _llupdate = findViewById(R.id._llupdate)

        defaultLinear?.visibility = View.VISIBLE
        _llupdate.visibility = View.VISIBLE


        // defaultLinear was made visible just above, so this test always passes and the checkbox
        // always starts checked, including when the row is hidden right after.
        if (defaultLinear?.visibility == View.VISIBLE) {
            defaultCheckbox?.isChecked = true
        }


        // A 0 here, which is also the fallback when the setting cannot be read, hides both the
        // set-default row and the update row.
        if (show_update_profile_toogle_on_checkout == 0) {
            defaultLinear?.visibility = View.GONE
            _llupdate.visibility = View.GONE
        }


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
        shippingFirstName = findViewById(R.id.shippingFirstName)
        shippingLastName = findViewById(R.id.shippingLastName)
        shippingCompany = findViewById(R.id.companyShipping)
        shippingAddressLine1 = findViewById(R.id.shippingAddressLine1)
        shippingAddressLine2 = findViewById(R.id.shippingAddressLine2)

        selectShippingCity = findViewById(R.id.selectShippingCity)
        selectShippingCountry = findViewById(R.id.selectShippingCountry)
        shippingZipCode = findViewById(R.id.shippingZipCode)
        shippingState = findViewById(R.id.shippingState)

        try {
            val _imageBillingAddressUpdate =
                findViewById<ImageView>(R.id._imageBillingAddressUpdate)
            // Opens a new instance of this screen with isStatus "1". When the profile has a
            // billing first name, that makes the profile callback show the editable form instead
            // of the address summary.
            _imageBillingAddressUpdate.setOnClickListener {
                val intent = Intent(this, CustomerNormalCheckoutEditBillingField::class.java)
                intent.putExtra("isStatus", "1")
                startActivity(intent)
            }
        } catch (e: Exception) {
        }


        // Arabic, Persian and Hebrew fields are written right to left
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {
            shippingFirstName?.textDirection = View.TEXT_DIRECTION_RTL
            shippingLastName?.textDirection = View.TEXT_DIRECTION_RTL
            billingFirstName?.textDirection = View.TEXT_DIRECTION_RTL
            billingLastName?.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail?.textDirection = View.TEXT_DIRECTION_RTL
            billingCompany?.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail?.textDirection = View.TEXT_DIRECTION_RTL
            userProfilePhone?.textDirection = View.TEXT_DIRECTION_RTL

            selectBillingCountry?.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine1?.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine2?.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCity?.textDirection = View.TEXT_DIRECTION_RTL
            billingState?.textDirection = View.TEXT_DIRECTION_RTL
            billingZipCode?.textDirection = View.TEXT_DIRECTION_RTL

            shippingCompany?.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCountry?.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine1?.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine2?.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCity?.textDirection = View.TEXT_DIRECTION_RTL
            shippingState?.textDirection = View.TEXT_DIRECTION_RTL
            shippingZipCode?.textDirection = View.TEXT_DIRECTION_RTL
        }


        selectShippingCity?.setOnClickListener(this)
        selectShippingCountry?.setOnClickListener(this)
        selectBillingCity?.setOnClickListener(this)
        selectBillingCountry?.setOnClickListener(this)
        addressCheckbox?.setOnClickListener(this)
        defaultCheckbox?.setOnClickListener(this)
        proceedToPaymentRelate?.setOnClickListener(this)
        proceedToPayment?.setOnClickListener(this)
        shippingState?.setOnClickListener(this)
        // Order matters: setOnClickListener makes a view clickable, so isClickable is turned off
        // afterwards. The state fields start non-clickable, and the country popups switch them
        // back on when a country is chosen.
        shippingState?.isClickable = false
        billingState?.setOnClickListener(this)
        billingState?.isClickable = false
        // relateBack is bound with !!, so the layout must contain it; this listener drives the
        // toolbar back behaviour in onClick.
        relateBack!!.setOnClickListener(this)

        if (checkVirtual == true) {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay?.visibility = View.GONE
            shippingAddText?.visibility = View.GONE
            shippingCheckLine?.visibility = View.GONE

        }

        // With "billing_only", the shipping section, the same-address checkbox row and the
        // shipping heading and line are all hidden, so proceed only fills the billing part.
        if (destination == "billing_only") {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay?.visibility = View.GONE
            shippingAddText?.visibility = View.GONE
            shippingCheckLine?.visibility = View.GONE

        }

        // With "shipping", the checkbox is checked but the shipping section itself is hidden.
        // Proceed tests the section's visibility, not the checkbox, so it takes the billing-only
        // branch. validateCheckoutDetails also needs the section visible before it checks shipping
        // fields.
        if (destination == "shipping") {
            checkboxBilingLay?.visibility = View.GONE
            addressCheckbox?.isChecked = true
            shippingAddressParentLay?.visibility = View.GONE

        }

        // With "billing", only the checkbox row is hidden and the checkbox is cleared, leaving the
        // shipping section as the layout defines it.
        if (destination == "billing") {
            checkboxBilingLay?.visibility = View.GONE
            addressCheckbox?.isChecked = false
        }
    }

    /**
     * Reads the cart rows from Room on an io thread and hands them to the main thread, where
     * arrCartData is rebuilt and checkVirtual is worked out.
     */
    private fun getDataFromCartTable(){
        // A Handler made without a looper argument binds to the calling thread's looper, which is
        // the main one here. doOnNext runs on the io thread because observeOn comes after it, so
        // the post is what moves the list and view updates onto the main thread.
        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }
            ?.doOnNext {
                mHandler.post {
                    arrCartData.clear()
                    if (it!!.isNotEmpty()){
                        it.forEach {
                            // Each row is copied field by field into a new CartTableEntity. The
                            // arguments are positional, so their order has to follow the entity's
                            // constructor.
                            val cartProduct = CartTableEntity(
                                it.id,
                                it.productID,
                                it.productVariation,
                                it.productNanme,
                                it.productImage,
                                it.productPrice,
                                it.productSaleprice,
                                it.stockQuantity,
                                it.productManageStock,
                                it.productSoldIndividually,
                                it.productStatus,
                                it.productOnsale,
                                it.productQuantity,
                                it.productCategory,
                                it.productParent_id,
                                it.productRewards,
                                it.amsPriceToDisplay,
                                it.variationId,
                                it.status,
                                it.virtual,
                                it._productType,
                                it._amsDiscountPercentage,
                                it.regular_price,
                                it._productRating,
                                it._productDefault
                            )

                            arrCartData.add(cartProduct)
                            // The cart counts as virtual only when no product in it is a physical one
                            if (arrCartData.isNotEmpty() && arrCartData.stream().anyMatch { t -> t.virtual == false }) {
                                // The test is repeated after each row, so only the value after the
                                // last row counts. For a cart with one virtual item and one
                                // physical item, anyMatch finds the physical one and checkVirtual
                                // ends false.
                                checkVirtual = false
                                Log.e("VIRTUAL?", "IF")
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                            }
                        }

                    }
                    // The cart loads after initViews, so an all-virtual cart hides the shipping
                    // sections here as well.
                    if (checkVirtual) {
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                    }
                }

            }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe()
    }

    // Reads the store's account settings to decide whether account creation is shown
    // and whether guest details are loaded, then loads the country list.
    fun authConditions() {
        // Each !! throws when no store or no account settings are stored. The catch then skips
        // every visibility change in this method, but getCountryList still runs after it.
        try {
            val settings =
                NewSharedPreference.instance.getSelectedNewStore()!!
            val accountSettings = settings.account_settings!!
            // Three separate passes each look for one setting id. If an id occurs more than once,
            // the last String value read decides its flag.
            for (setttings in accountSettings) {
                if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (setttings.value is String) {
                        val isYes = setttings.value as String
                        if (isYes == "yes") {
                            woocommerce_enable_myaccount_registration = true

                        } else {
                            woocommerce_enable_myaccount_registration = false

                        }

                    }
                }
            }
            for (setttings in accountSettings) {
                if (setttings.id == "woocommerce_enable_guest_checkout") {
                    if (setttings.value is String) {
                        val isYes = setttings.value as String
                        if (isYes == "yes") {
                            woocommerce_enable_guest_checkout = true

                        } else {
                            woocommerce_enable_guest_checkout = false

                        }
                    }

                }
            }
            for (setttings in accountSettings) {
                if (setttings.id == "woocommerce_enable_checkout_login_reminder") {

                    if (setttings.value is String) {
                        val isYes = setttings.value as String
                        if (isYes == "yes") {
                            woocommerce_enable_checkout_login_reminder = true
                        } else {
                            woocommerce_enable_checkout_login_reminder = false

                        }

                    }
                }
            }
            // All three flags are non-null, so exactly one of the eight branches matches. Every
            // branch fetches the profile when the IS_GUEST preference is true. Every branch except
            // the last, where all three flags are false, hides createAccountLinear.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear.visibility = View.GONE

                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {

                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear.visibility = View.GONE
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear.visibility = View.GONE

                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear.visibility = View.GONE

                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear.visibility = View.GONE
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()

                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear.visibility = View.GONE
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear.visibility = View.GONE
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }
            // When the IS_GUEST preference is false, the set-default row, the shipping check line
            // and the update row are hidden; when it is true, only the check line is made visible
            // here.
            if (!NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
                _llupdate.visibility = View.GONE
            } else {
                shippingCheckLine.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {

        }
        // Called outside the try, so the country lists are built even when the account settings
        // cannot be read.
        getCountryList()
    }

    /**
     * Without a connection it opens NoInternetActivityNew and returns, so the profile is not
     * fetched and the form keeps whatever was prefilled.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this@CustomerNormalCheckoutEditBillingField)) {
            startActivity(
                Intent(
                    this@CustomerNormalCheckoutEditBillingField,
                    NoInternetActivityNew::class.java
                )
            )
            return
        }
        observeUserDetails()
    }

    /**
     * Starts the "profile" fetch and observes the view model's LiveData. The callback is delivered
     * only once the activity is started, which is after onCreate has built the country lists the
     * callback looks names up in. Null emissions are ignored.
     */
    fun observeUserDetails() {
        Log.e("isHit", "1")
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this) { customerUserDetailsModel ->
            customerUserDetailsModel?.let { observeUserDetails(it) }
        }
    }

//________observers_______

    /*NOTE** Get User Details and set all details to fields*/
    private fun observeUserDetails(it: CustomerUserDetailsModel) {


        // userId is kept for applicableShippingReq and stored under "user_id" in the branches that
        // fill the form.
        userId = it.id.toString()
        // The profile's billing first name picks the layout: a non-empty name shows the edit form
        // for isStatus "1" and the address summary otherwise, while an empty name fills the form
        // directly. it.billing!! throws if the profile has no billing block.
        if (it.billing!!.first_name != "") {
            if (isStatus == "1") {
                findViewById<ScrollView>(R.id._scrollView)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.GONE
                findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                NewSharedPreference.getInstance()!!.putString("user_id", userId)

                billingFirstName.setText(it.billing!!.first_name.toString())
                billingLastName.setText(it.billing!!.last_name.toString())
                billingCompany.setText(it.billing!!.company.toString())
                userProfileEmail.setText(it.billing!!.email.toString())
                userProfilePhone.setText(it.billing!!.phone.toString())

                // Uses the same decode-and-compare lookup as the prefill in onCreate. The matched
                // country also sets billingStateList, so the billing state popup then offers that
                // country's states.
                for (billingCountry in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(
                            countryListBillingForPopup[billingCountry].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() ==
                        it.billing!!.country.toString()
                    ) {
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup[billingCountry].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        billingStateList =
                            if (countryListBillingForPopup[billingCountry]
                                    .states.isEmpty()
                            ) ArrayList() else countryListBillingForPopup[billingCountry]
                                .states
                    }
                }
                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(it.billing!!.address_1.toString())
                billingAddressLine2.setText(it.billing!!.address_2.toString())
                selectBillingCity.setText(it.billing!!.city.toString())


                // A country without states shows the saved state text; otherwise the saved code
                // becomes the state's name. An unmatched code keeps billingStateName from any
                // earlier lookup.
                if (billingStateList.isEmpty()) {
                    billingStateName = it.billing?.state.toString()
                } else {
                    for (BillingState in 0 until billingStateList.size) {
                        if (Html.fromHtml(
                                billingStateList[BillingState].code,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == it.billing!!.state.toString()
                        )
                            billingStateName = Html.fromHtml(
                                billingStateList[BillingState].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                    }
                }

                billingState.setText(billingStateName)
                billingZipCode.setText(it.billing!!.postcode.toString())

                /*shipping address*/
                shippingFirstName.setText(it.shipping!!.first_name.toString())
                shippingLastName.setText(it.shipping!!.last_name.toString())
                shippingCompany.setText(it.shipping!!.company.toString())

                // The shipping country is looked up in the shipping list, not the billing list. A
                // country allowed for billing but not for shipping therefore leaves
                // shippingCountryName at its previous value.
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString() == it.shipping!!.country.toString()
                    ) {
                        shippingCountryName = Html.fromHtml(
                            countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                        shippingStateList =
                            if (countryListForShippingPopup[i].states.isEmpty()) ArrayList() else
                                countryListForShippingPopup[i].states
                    }
                }
                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(it.shipping!!.address_1.toString())
                shippingAddressLine2.setText(it.shipping!!.address_2.toString())
                selectShippingCity.setText(it.shipping!!.city.toString())

                // Resolves the shipping state the same way as the billing one, using
                // shippingStateList set by the country lookup just above.
                if (shippingStateList.isEmpty()) {
                    shippingStateName = it.shipping?.state.toString()
                } else {
                    for (ShippingState in 0 until shippingStateList.size) {
                        if (Html.fromHtml(
                                shippingStateList[ShippingState].code,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == it.shipping!!.state.toString()
                        )
                            shippingStateName = Html.fromHtml(
                                shippingStateList[ShippingState].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                    }
                }


                shippingState.setText(shippingStateName)
                shippingZipCode.setText(it.shipping!!.postcode.toString())
            } else {
                // Setting isStatus to "0" makes validateCheckoutDetails return true without any
                // checks, since this layout shows saved data in the summary instead of editable
                // fields.
                isStatus = "0"
                findViewById<ScrollView>(R.id._scrollView)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                try {
                    // Copies the saved profile into applicableShippingReq. The shipping part uses
                    // ?., so a null shipping member is skipped silently. A null billing member
                    // throws at the first !!, and the catch ends the copy there.
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping?.first_name = it.shipping!!.first_name.toString()
                    applicableShippingReq.shipping?.last_name = it.shipping!!.last_name.toString()
                    applicableShippingReq.shipping?.company = it.shipping!!.company.toString()
                    applicableShippingReq.shipping?.address_1 = it.shipping!!.address_1.toString()
                    applicableShippingReq.shipping?.address_2 = it.shipping!!.address_2.toString()
                    applicableShippingReq.shipping?.city = it.shipping!!.city.toString()
                    applicableShippingReq.shipping?.postcode = it.shipping!!.postcode.toString()
                    applicableShippingReq.shipping?.country = it.shipping!!.country.toString()
                    applicableShippingReq.shipping?.state = it.shipping!!.state.toString()

                    applicableShippingReq.billing!!.first_name = it.billing!!.first_name.toString()
                    applicableShippingReq.billing!!.last_name = it.billing!!.last_name.toString()
                    applicableShippingReq.billing!!.company = it.billing!!.company.toString()
                    applicableShippingReq.billing!!.address_1 = it.billing!!.address_1.toString()
                    applicableShippingReq.billing!!.address_2 = it.billing!!.address_2.toString()
                    applicableShippingReq.billing!!.city = it.billing!!.city.toString()
                    applicableShippingReq.billing!!.postcode = it.billing!!.postcode.toString()
                    applicableShippingReq.billing!!.state = it.billing!!.state.toString()
                    applicableShippingReq.billing!!.email = it.billing!!.email.toString()
                    applicableShippingReq.billing!!.country = it.billing!!.country.toString()
                    applicableShippingReq.billing!!.phone = it.billing!!.phone.toString()
                } catch (e: Exception) {
                }
            }
            // A failure while hiding one of these labels skips the remaining ones
            try {
                try {
                    if (it.billing!!.first_name.toString() != "" && it.billing!!.first_name.toString() != null) {
                        findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textCompleteName)!!
                            .setText(it.billing!!.first_name.toString() + " " + it.billing!!.last_name.toString())
                    } else {
                        findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                }
                try {
                    if (it.email.toString() != "" && it.email.toString() != null) {
                        findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textbillingEmail)!!.setText(it.email.toString())
                    } else {
                        findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE
                }
                try {
                    if (it.billing!!.company.toString() != "" && it.billing!!.company.toString() != null) {
                        findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textcompanyname)!!.setText(it.billing!!.company.toString())
                    } else {
                        findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE
                }
                try {
                    if (it.billing!!.phone.toString() != "" && it.billing!!.phone.toString() != null) {
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!
                            .setText(it.billing!!.phone.toString())
                    } else {
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
            // This lookup runs for both layouts to get billingCountryName for the summary text,
            // even when the form branch above has already resolved it.
            for (countries in countryListBillingForPopup.indices) {
                if (Html.fromHtml(
                        countryListBillingForPopup[countries].code,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                        .toString() == it.billing!!.country.toString()
                ) {
                    billingCountryName =
                        Html.fromHtml(
                            countryListBillingForPopup[countries].name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                    billingStateList =
                        if (countryListBillingForPopup[countries].states.isEmpty()) ArrayList() else countryListBillingForPopup[countries].states
                }
            }

            // The resolved billingStateName is not used by the summary line below, which prints
            // the raw state value from the profile.
            if (billingStateList.isEmpty()) billingStateName =
                it.billing?.state.toString() else {
                for (BillingState in 0 until billingStateList.size) {
                    if (Html.fromHtml(
                            billingStateList[BillingState].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() ==
                        it.billing!!.state.toString()
                    ) billingStateName =
                        Html.fromHtml(
                            billingStateList[BillingState].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                }
            }

            try {

                findViewById<TextView>(R.id._textBillingAddress)!!.setText(
                    it.billing!!.address_1.toString() + ", " +
                            it.billing!!.address_2.toString() + ", " + it.billing!!.city.toString() +
                            ", " + it.billing!!.state.toString() + ", \n" + billingCountryName + ", " + it.billing!!.postcode
                )
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textBillingAddress)!!.visibility = View.GONE
            }

            // Resolves the shipping country name and state list for the summary, so the form
            // fields and the summary share the same lookup results.
            for (shippingCountry in countryListForShippingPopup.indices) {
                if (Html.fromHtml(
                        countryListForShippingPopup[shippingCountry].code,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                        .toString() == it.shipping!!.country.toString()
                ) {
                    shippingCountryName =
                        Html.fromHtml(
                            countryListForShippingPopup[shippingCountry].name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                    shippingStateList =
                        if (countryListForShippingPopup[shippingCountry].states.isEmpty())
                            ArrayList() else countryListForShippingPopup[shippingCountry].states
                }
            }

            try {

                if (it.shipping!!.first_name != "" && it.shipping!!.first_name != null) {
                    findViewById<TextView>(R.id._textshippingname)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname)!!
                        .setText(it.shipping!!.first_name!!.toString() + " " + it.shipping!!.last_name.toString())
                } else {
                    findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
            }
            try {
                if (it.shipping!!.company != "" && it.shipping!!.company != null) {
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.setText(it.shipping!!.company!!.toString())
                } else {
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility =
                        View.GONE
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE
            }
            // The shipping email label is always hidden. The phone label below is hidden in both
            // of its branches, and only its text is set when a phone exists.
            try {
                findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
            }
            try {
                if (it.shipping!!.phone != "" && it.shipping!!.phone != null) {
                    findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                    findViewById<TextView>(R.id._textshippingphone)!!.setText(it.shipping!!.phone!!.toString())
                } else {
                    findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
            }
            // The shipping state name is resolved here but, as with billing, the summary line
            // prints the raw state value from the profile.
            if (shippingStateList.isEmpty()) {
                shippingStateName =
                    it.shipping!!.state.toString()
            } else {
                for (ShippingState in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList[ShippingState].code,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString() == it.shipping!!.state.toString()
                    ) {
                        shippingStateName =
                            Html.fromHtml(
                                shippingStateList[ShippingState].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                    }
                }
            }
            // Builds the shipping summary line the same way as the billing one; any exception
            // hides the label instead.
            try {
                findViewById<TextView>(R.id._textshippingAddress)!!.setText(
                    it.shipping!!.address_1.toString() + ", " +
                            it.shipping!!.address_2.toString() + ", " + it.shipping!!.city.toString() +
                            ", " + it.shipping!!.state.toString() + ", \n" + shippingCountryName + ", " + it.shipping!!.postcode.toString()
                )
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingAddress)!!.visibility = View.GONE
            }

            // Runs for both layouts, so the shipping state and postcode fields are filled even
            // when the summary is shown in place of the form.
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(it.shipping!!.postcode.toString())
        } else {
            // A profile with an empty billing first name goes straight to the editable form,
            // whatever isStatus is, and its user id is stored first.
            NewSharedPreference.getInstance()!!.putString("user_id", userId)
            billingFirstName.setText(it.billing!!.first_name.toString())
            billingLastName.setText(it.billing!!.last_name.toString())
            billingCompany.setText(it.billing!!.company.toString())
            userProfileEmail.setText(it.billing!!.email.toString())
            userProfilePhone.setText(it.billing!!.phone.toString())

            for (billingCountry in countryListBillingForPopup.indices) {
                if (Html.fromHtml(
                        countryListBillingForPopup[billingCountry].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString() ==
                    it.billing!!.country.toString()
                ) {
                    billingCountryName = Html.fromHtml(
                        countryListBillingForPopup[billingCountry].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    billingStateList =
                        if (countryListBillingForPopup[billingCountry]
                                .states.isEmpty()
                        ) ArrayList()
                        else countryListBillingForPopup[billingCountry].states
                }
            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(it.billing!!.address_1.toString())
            billingAddressLine2.setText(it.billing!!.address_2.toString())
            selectBillingCity.setText(it.billing!!.city.toString())

            if (billingStateList.isEmpty()) {
                billingStateName = it.billing!!.state.toString()
            } else {
                for (BillingState in 0 until billingStateList.size) {
                    if (Html.fromHtml(
                            billingStateList[BillingState].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() ==
                        it.billing!!.state.toString()
                    ) billingStateName =
                        Html.fromHtml(
                            billingStateList[BillingState].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                }
            }

            billingState.setText(billingStateName)
            billingZipCode.setText(it.billing!!.postcode.toString())


            /*shipping address*/
            shippingFirstName.setText(it.shipping!!.first_name.toString())
            shippingLastName.setText(it.shipping!!.last_name.toString())
            shippingCompany.setText(it.shipping!!.company.toString())

            for (i in countryListForShippingPopup.indices) {
                if (Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == it.shipping!!.country.toString()
                ) {
                    shippingCountryName = Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    shippingStateList =
                        if (countryListForShippingPopup[i].states.isEmpty()) ArrayList() else
                            countryListForShippingPopup[i]
                                .states
                }
            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(it.shipping!!.address_1.toString())
            shippingAddressLine2.setText(it.shipping!!.address_2.toString())
            selectShippingCity.setText(it.shipping!!.city.toString())

            if (shippingStateList.isEmpty()) {
                shippingStateName = it.shipping!!.state.toString()
            } else {
                for (ShippingState in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList[ShippingState].code,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString() == it.shipping!!.state.toString()
                    ) shippingStateName =
                        Html.fromHtml(
                            shippingStateList[ShippingState].name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                }
            }

            shippingState.setText(shippingStateName)
            shippingZipCode.setText(it.shipping!!.postcode.toString())

            // When edit_profile is true, CustomerNormalCheckoutShippingFields opens with
            // isFirstStep "1" right after the fields are filled.
            if (edit_profile) {
                NewSharedPreference.getInstance()!!.putString("user_id", userId)
                val intent = Intent(this, CustomerNormalCheckoutShippingFields::class.java)
                val bundle = Bundle()
                bundle.putString("isFirstStep", "1")
                intent.putExtra("extra", bundle)
                startActivity(intent)

            }
        }
    }

    /**
     * Builds both popup country lists from two JSON strings cached in shared preferences. Any
     * exception stops the build and leaves both lists with whatever was added so far. A missing
     * preference is one such case, because Gson returns null for null input and toList then
     * throws.
     */
    private fun getCountryList(){
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            var gson = Gson()
            var mainObject = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java)
            val mainList = mainObject.toList()
            wooCommerceSettingsList = mainList
            val maincountryobject = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java)
            val maincountryobjectList = maincountryobject.toList()
            masterCountryCodeListList = maincountryobjectList
            var countryListSettings = masterCountryCodeListList
            var settingsList = wooCommerceSettingsList
            // Each filter keeps only the settings with one id. The cast to ArrayList relies on
            // filter building its result as an ArrayList.
            val filterAllowObjectCountries =
                settingsList.filter { it -> it.id.equals("woocommerce_allowed_countries") } as ArrayList<SettingResponse>
            val filterAllCountries =
                settingsList.filter { it -> it.id.equals("woocommerce_all_except_countries") } as ArrayList<SettingResponse>
            val filterSpecificCountry =
                settingsList.filter { it -> it.id.equals("woocommerce_specific_allowed_countries") } as ArrayList<SettingResponse>
            val filterShipToObjectCountries =
                settingsList.filter { it -> it.id.equals("woocommerce_ship_to_countries") } as ArrayList<SettingResponse>
            val filterSpecificCountryForship =
                settingsList.filter { it -> it.id.equals("woocommerce_specific_ship_to_countries") } as ArrayList<SettingResponse>
            // The allowed-countries value decides the billing list. "all" copies the master list,
            // "all_except" copies it and then removes the excluded codes, and "specific" keeps
            // only the listed codes. Any other value leaves the billing list empty.
            for (j in filterAllowObjectCountries){
                when (j.value.toString()) {
                    "all" -> {
                        for (k in countryListSettings) {
                            countryListBillingForPopup.add(k)
                        }
                    }
                    "all_except" -> {
                        for (k in countryListSettings) {
                            countryListBillingForPopup.add(k)
                        }
                        // drop the excluded country codes from the full list
                        for (j in filterAllCountries) {
                            if (j.value is ArrayList<*>) {
                                for (exe in j.value as ArrayList<String>) {
                                    // retainAll with a not-equal test drops every country whose
                                    // raw, undecoded code equals the excluded code. It runs once
                                    // per excluded code, so excluding codes A and B takes two
                                    // passes over the list.
                                    countryListBillingForPopup.retainAll { it.code != exe }
                                }
                            } else if (j.value is String) {
                                countryListBillingForPopup.retainAll { it.code != j.value }
                            }
                        }
                    }
                    "specific" ->{
                        // The outer loop walks the master list, so the result follows master
                        // order, not setting order. With master [A, B, C] and specific [C, A], the
                        // list becomes [A, C]. A code listed twice in the setting adds its country
                        // twice.
                        for (j in filterSpecificCountry)
                            if(j.value is ArrayList<*>) {
                                for (k in countryListSettings) {
                                    for (exevalue in j.value as ArrayList<String>) {
                                        if (k.code == exevalue) {
                                            countryListBillingForPopup.add(k)
                                        }
                                    }
                                }
                            } else if (j.value is String) {
                                for (k in countryListSettings) {
                                    if (k.code == j.value) {
                                        countryListBillingForPopup.add(k)
                                    }
                                }
                            }
                    }
                }
            }
            // The ship-to value decides the shipping list in the same way. An empty value copies
            // the finished billing list, so the billing loop above must run first.
            for (j in filterShipToObjectCountries){
                when (j.value.toString()) {
                    "all" -> {
                        for (k in countryListSettings) {
                            countryListForShippingPopup.add(k)
                        }
                    }
                    "" -> {
                        for(j in countryListBillingForPopup){
                            manage_method = false
                            countryListForShippingPopup.add(j)
                        }
                    }
                    "specific" ->{
                        // Same code matching as the billing "specific" case, but reading the
                        // specific ship-to setting and filling the shipping list.
                        for (j in filterSpecificCountryForship)
                            if(j.value is ArrayList<*>) {
                                for (k in countryListSettings) {
                                    for (exevalue in j.value as ArrayList<String>) {
                                        if (k.code == exevalue) {
                                            countryListForShippingPopup.add(k)
                                        }
                                    }
                                }
                            } else if (j.value is String) {
                                for (k in countryListSettings) {
                                    if (k.code == j.value) {
                                        countryListForShippingPopup.add(k)
                                    }
                                }
                            }
                    }
                    "disabled" -> {
                        // "disabled" adds no shipping countries. It raises countryDisable and
                        // hides the shipping section, the checkbox row, the heading, the line and
                        // the set-default row.
                        countryDisable = true
                        manage_method = true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout","true")
                    }
                }
            }
        }catch (ex:Exception){}
    }
    /**
     * Reads woocommerce_ship_to_destination from the cached settings. Only "billing",
     * "billing_only" and "shipping" are stored. Any other value, or a parse failure, leaves
     * destination null, and then none of the destination branches in initViews apply.
     */
    fun getShhippingToDestination(){
        try{
            val wooCommerceSettings =
                NewSharedPreference.getInstance().getString("responseSettingData")
            var gson = Gson()
            var objectAllCountries = gson.fromJson(wooCommerceSettings, Array<SettingResponse>::class.java)
            var mainList = objectAllCountries.toList()
            val filterShipToDestination =
                mainList.filter { it -> it.id == "woocommerce_ship_to_destination" } as ArrayList<SettingResponse>
            for (j in filterShipToDestination){
                when (j.value.toString()) {
                    "billing" -> {
                        Log.e("shippingDestination",j.value.toString())
                        destination = j.value.toString()
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination",j.value.toString())
                        destination = j.value.toString()
                    }
                    "shipping" ->{
                        Log.e("shippingDestination",j.value.toString())
                        destination = j.value.toString()
                    }
                }
            }
        }catch (ex:Exception){}
    }

    /**
     * Applies the store theme colours to the toolbar, the back icon, the heading,
     * the heading font and the proceed-to-payment button, and makes the status bar transparent.
     */
    fun setUiColor() {
        // Applies the store theme. Each stage has its own try, so a failure in one part, such as
        // the toolbar, does not stop the heading, the font, the button or the status bar from
        // being styled.
        try {
            val selectedNewStore: DataStore?
            selectedNewStore = NewSharedPreference.Companion.getInstance().selectedNewStore
            val mTheme: Theme = selectedNewStore!!.theme!!
            baseStyle = mTheme.base_style!!

            // The toolbar background is only styled from the portal data once the base style has loaded
            try {
                // An empty portal_data gives the toolbar a solid header_primary_color. Otherwise
                // portal_data is placed into an inline background style and shown in
                // _toolbarwebview, which is made visible for it.
                val reload =
                    baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()
                if (reload) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    val data = baseStyle!!.header_primary_color_object!!.portal_data!!
                    val styleStr = "<body style=\"background:$data;</body>"
                    _toolbarwebview!!.visibility = View.VISIBLE
                    val sb: java.lang.StringBuilder = java.lang.StringBuilder()
                    sb.append("<html><body>")
                    sb.append(styleStr)
                    sb.append("<p style=\"color:green;\"></p>\n")
                    sb.append("</body></html>")
                    _toolbarwebview!!.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", null)
                }


            } catch (e: java.lang.Exception) {
                // Any failure in the portal path, including a missing header_primary_color_object,
                // falls back to the solid primary colour. If that fails too, the toolbar keeps its
                // layout colour.
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))


                } catch (e: java.lang.Exception) {
                }
            }

        } catch (e: Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

            } catch (e: java.lang.Exception) {
            }
        }
        try {
            // alpha is read as text and scaled to a percentage, then formatted with no decimals.
            // An alpha of 0.5 becomes 50.0 and then "50", and that text goes to
            // Utils.ChangeAlphavalue.
            val VALUE = this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                .toDouble() / 1 * 100

            val percentage = String.format("%.0f", VALUE).toString()
            val color = this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString()
                .replace("#", "")
            val opacity = this.baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()



            // The result of Utils.ChangeAlphavalue is put in front of the hex digits, with the "#"
            // stripped, and the joined text goes through Helper.colorcodeverify before parsing.
            // The same colour tints both the heading and the back icon.
            val opacity1 = Utils.ChangeAlphavalue(percentage)
            val backgroundcolorhexaforagemad2 = opacity1 + color
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(backgroundcolorhexaforagemad2)))
            _imageBack!!.getDrawable()
                .setTint(Color.parseColor(Helper.colorcodeverify(backgroundcolorhexaforagemad2)))

        } catch (e: java.lang.Exception) {
            try {
                // If the secondary colour object cannot be read, the plain header_secondary_color
                // is used for both views instead.
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.getDrawable()
                    .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            } catch (e: java.lang.Exception) {
            }
        }
        try {
            // Loads fonts/<header_font_name>.ttf from the app assets. A missing file or store
            // throws, and the heading keeps its default typeface.
            val mytypefaceheader = Typeface.createFromAsset(
                assets,
                "fonts/" + NewSharedPreference.Companion.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            )
            _tootlbarHeading!!.setTypeface(mytypefaceheader)
        } catch (e: Exception) {
        }


        try {
            // The button follows the same rule as the toolbar: an empty portal_data gives a solid
            // rounded shape, and otherwise the portal data is drawn in _webviewButtonBackground.
            val reloadButtoncolor =
                this.baseStyle!!.button_color_object!!.portal_data!!.toString().isEmpty()

            if (reloadButtoncolor) {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE

                // GradientDrawable takes the corner radius in pixels, so 10f is not scaled for
                // screen density.
                shape.cornerRadius = 10f
                // Unlike the text colour, button_color goes straight to Color.parseColor. An
                // unparsable value throws to the outer catch, which repeats the same solid-shape
                // styling.
                shape.setColor(Color.parseColor(this.baseStyle!!.button_color))
                proceedToPayment.setBackground(shape)
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(this.baseStyle?.button_text_color)))


            } else {
                val data = this.baseStyle!!.button_color_object!!.portal_data!!
                val styleStr = "<body style=\"background:$data;</body>"
                _webviewButtonBackground!!.visibility = View.VISIBLE
                val sb: java.lang.StringBuilder = java.lang.StringBuilder()
                sb.append("<html><body>")
                sb.append(styleStr)
                sb.append("<p style=\"color:green;\"></p>\n")
                sb.append("</body></html>")
                _webviewButtonBackground!!.loadDataWithBaseURL(
                    "",
                    sb.toString(),
                    "text/html",
                    "UTF-8",
                    null
                )


                try {

                    // Derives the button text colour from the first app_data colour in the same
                    // alpha-and-hex way as the heading colour. On failure it falls back to the
                    // store's plain button_text_color.
                    val VALUE = this.baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                        .toDouble() / 1 * 100

                    val percentage = String.format("%.0f", VALUE).toString()
                    val color = this.baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString()
                        .replace("#", "")
                    val opacity = this.baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    val opacity1 = Utils.ChangeAlphavalue(percentage)
                    val backgroundcolorhexaforagemad2 = opacity1 + color
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(backgroundcolorhexaforagemad2)))


                } catch (e: java.lang.Exception) {

                    proceedToPayment.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.Companion.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )

                }

            }


        } catch (e: java.lang.Exception) {

            try {

                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE

                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(this.baseStyle!!.button_color))
                proceedToPayment.setBackground(shape)
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(this.baseStyle?.button_text_color)))

            } catch (e: Exception) {
            }


        }



        //check status bar
        try {

            try {
                //make transparent
                window.apply {
                    // Clearing the translucent flag and asking the window to draw system bar
                    // backgrounds lets statusBarColor take effect. LAYOUT_FULLSCREEN lets the
                    // content extend under the now transparent status bar.
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    statusBarColor = Color.TRANSPARENT
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } catch (e: java.lang.Exception) {
        }
    }

    override fun onClick(v: View?) {
        // Cleared on every click, so showPopMenuBilling's !! check only passes for a click routed
        // through the billing country branch, which sets it again right away.
        selectedBillingCountry = null
        when (v!!.id) {
            R.id.ivMenu, R.id.relateBack -> {
                try {
                    // In the "4" flow, back does not simply close the screen. It reopens
                    // CustomerNormalCheckoutMYAddress with the current billing fields and the
                    // shipping values that arrived in the original bundle.
                    if (isStatus == "4") {
                        val intent = Intent(this, CustomerNormalCheckoutMYAddress::class.java)
                        val extra = Bundle()
                        extra.putString("isFirstStep", "1")
                        extra.putString("billingFirstName", billingFirstName.text.toString())
                        extra.putString("billingLastName", billingLastName.text.toString())
                        extra.putString("billingCompany", billingCompany.text.toString())
                        extra.putString("billingEmail", userProfileEmail.text.toString())
                        extra.putString("billingPhone", userProfilePhone.text.toString())
                        // billingState and billingCountry come from billingStateCodes and
                        // sendingBillingCountryCode. Only a proceed click or requestUserDetails
                        // resolves these, so if neither has run yet they are sent as empty
                        // strings.
                        extra.putString("billingState", billingStateCodes.toString())
                        extra.putString("billingCountry", sendingBillingCountryCode)
                        extra.putString("billingAddressLine1", billingAddressLine1.text.toString())
                        extra.putString("billingAddressLine2", billingAddressLine2.text.toString())
                        extra.putString("billingCity", selectBillingCity.text.toString())
                        extra.putString("billingZipCode", billingZipCode.text.toString())

                        extra.putString("shipppingFirstName", shippingFirstNames)
                        extra.putString("shipppingLastName", shippingLastNames)
                        extra.putString("shipppingCompany", shippingCompanys)
                        extra.putString("shipppingAddressLine1", shipppingAddressLine1)
                        extra.putString("shipppingAddressLine2", shipppingAddressLine2)
                        extra.putString("shipppingCity", shipppingCity)
                        extra.putString("shipppingPostCode", shipppingPostCode)
                        extra.putString("shipppingCountryCode", shipppingCountryCode)
                        extra.putString("shipppingState", shipppingState)

                        intent.putExtra("extra", extra)
                        startActivity(intent)
                        finish()
                        finish()

                    } else {
                        finish()
                    }
                } catch (e: Exception) {
                    finish()
                }
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            R.id.addressCheckbox -> {
                // Unchecking hides the shipping section and clears its error messages, so errors
                // from an earlier validation do not stay on hidden fields.
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else if (!addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }

            R.id.selectShippingCountry -> {
                // The tapped view is recorded before the popup opens, because the popup compares
                // ids against it both when building the menu and when an item is picked.
                selectedShippingCountry = v
                showPopMenuShipping(v)
            }

            R.id.shippingState -> {
                selectedShippingState = v
                showPopMenuShippingState(v)
            }

            R.id.selectBillingCountry -> {
                selectedBillingCountry = v
                showPopMenuBilling(v)
            }

            R.id.billingState -> {
                selectedBillingState = v
                showPopMenuBillingState(v)
            }

            R.id.proceedToPayment -> {
                // The branch is chosen by the shipping section's visibility, not by the checkbox.
                // Only a visible section copies the shipping fields into the request and resolves
                // the shipping codes.
                if (shippingAddressParentLay?.visibility == View.VISIBLE) {
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.first_name = shippingFirstName.text.toString()
                    applicableShippingReq.shipping.last_name = shippingLastName.text.toString()
                    applicableShippingReq.shipping.company = shippingCompany.text.toString()
                    applicableShippingReq.shipping.address_1 = shippingAddressLine1.text.toString()
                    applicableShippingReq.shipping.address_2 = shippingAddressLine2.text.toString()
                    applicableShippingReq.shipping.city = selectShippingCity.text.toString()
                    // Maps the shown state name back to its code. With a list entry named "Alpha"
                    // and code "A1", a field reading "Alpha " trims to "Alpha" and sends "A1".
                    // With no list, the trimmed text itself is sent.
                    if(shippingStateList.isEmpty()){
                        shippingStateCode = shippingState.text.toString().trim()
                    }else{
                        for (i in 0 until shippingStateList.size) {
                            val stateName =
                                Html.fromHtml(shippingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                            if (stateName == shippingState.text.trim().toString()) {
                                shippingStateCode =
                                    Html.fromHtml(shippingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                            }
                        }
                    }
                    applicableShippingReq.shipping.state = shippingStateCode
                    applicableShippingReq.shipping.postcode = shippingZipCode.text.toString()

                    // Maps the shown shipping country name back to its code. With no match, the
                    // previous code is kept, and that is initially an empty string.
                    for (i in 0 until countryListForShippingPopup.size) {
                        val countryName =
                            Html.fromHtml(countryListForShippingPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryName == selectShippingCountry.text.toString()) {
                            sendingShippingCoountryCode =
                                Html.fromHtml(countryListForShippingPopup[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                    applicableShippingReq.shipping.country = sendingShippingCoountryCode
                } else {
                    // This branch resolves the billing country and state codes, and the shared
                    // billing code below resolves them again in the same way.
                    for (i in 0 until countryListBillingForPopup.size) {
                        val countryName =
                            Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryName == selectBillingCountry.text.toString()) {
                            sendingBillingCountryCode =
                                Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                    if(billingStateList.isEmpty()){
                        billingStateCodes = billingState.text.toString().trim()
                    }else{
                        for (i in 0 until billingStateList.size) {
                            val stateName =
                                Html.fromHtml(billingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                            if (stateName == billingState.text.trim().toString()) {
                                billingStateCodes =
                                    Html.fromHtml(billingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                            }
                        }
                    }
                }
                // The billing part of the request is filled whichever branch ran above.
                applicableShippingReq.billing.first_name = billingFirstName.text.toString()
                applicableShippingReq.billing.last_name = billingLastName.text.toString()
                applicableShippingReq.billing.company = billingCompany.text.toString()
                applicableShippingReq.billing.address_1 = billingAddressLine1.text.toString()
                applicableShippingReq.billing.address_2 = billingAddressLine2.text.toString()
                applicableShippingReq.billing.city = selectBillingCity.text.toString()
                applicableShippingReq.billing.postcode = billingZipCode.text.toString()

                for (i in 0 until countryListBillingForPopup.size) {
                    val countryName =
                        Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (countryName == selectBillingCountry.text.toString()) {
                        sendingBillingCountryCode =
                            Html.fromHtml(countryListBillingForPopup[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
                applicableShippingReq.billing.country = sendingBillingCountryCode
                applicableShippingReq.billing.phone = userProfilePhone.text.toString()
                // Resolves billingStateCodes once more just before it is stored, using the same
                // trimmed name match as the shipping state.
                if(billingStateList.isEmpty()){
                    billingStateCodes = billingState.text.toString().trim()
                }else{
                    for (i in 0 until billingStateList.size) {
                        val stateName =
                            Html.fromHtml(billingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (stateName == billingState.text.trim().toString()) {
                            billingStateCodes =
                                Html.fromHtml(billingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }
                applicableShippingReq.billing.state = billingStateCodes
                applicableShippingReq.billing.email = userProfileEmail.text.toString()


                // Nothing is sent or opened unless every check passes; failed fields show their
                // own error messages.
                if (validateCheckoutDetails()) {
                    // Guest users load their details first; others move on to the next checkout step
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        mprogress!!.show()
                        requestUserDetails()
                    } else {
                        // The "4" flow returns the edited billing data, with its resolved codes,
                        // to CustomerNormalCheckoutMYAddress together with the untouched shipping
                        // values from the incoming bundle.
                        if (isStatus == "4") {
                            val intent = Intent(
                                this@CustomerNormalCheckoutEditBillingField, CustomerNormalCheckoutMYAddress::class.java
                            )
                            val extra = Bundle()
                            extra.putString("isFirstStep", "1")
                            extra.putString("billingFirstName", billingFirstName.text.toString())
                            extra.putString("billingLastName", billingLastName.text.toString())
                            extra.putString("billingCompany", billingCompany.text.toString())
                            extra.putString("billingEmail", userProfileEmail.text.toString())
                            extra.putString("billingPhone", userProfilePhone.text.toString())
                            extra.putString("billingState", billingStateCodes.toString())
                            extra.putString("billingCountry", sendingBillingCountryCode)
                            extra.putString("billingAddressLine1", billingAddressLine1.text.toString())
                            extra.putString("billingAddressLine2", billingAddressLine2.text.toString())
                            extra.putString("billingCity", selectBillingCity.text.toString())
                            extra.putString("billingZipCode", billingZipCode.text.toString())

                            extra.putString("shipppingFirstName", shippingFirstNames)
                            extra.putString("shipppingLastName", shippingLastNames)
                            extra.putString("shipppingCompany", shippingCompanys)
                            extra.putString("shipppingAddressLine1", shipppingAddressLine1)
                            extra.putString("shipppingAddressLine2", shipppingAddressLine2)
                            extra.putString("shipppingCity", shipppingCity)
                            extra.putString("shipppingPostCode", shipppingPostCode)
                            extra.putString("shipppingCountryCode", shipppingCountryCode)
                            extra.putString("shipppingState", shipppingState)
                            intent.putExtra("extra", extra)

                            startActivity(intent)
                            // Only the "4" route finishes this screen. The route below leaves it
                            // on the back stack beneath CustomerNormalCheckoutShippingFields.
                            finish()
                        } else {
                            // Passes only the billing fields and isFirstStep "1" to
                            // CustomerNormalCheckoutShippingFields; the shipping values are not
                            // included in this bundle.
                            val intent = Intent(
                                this@CustomerNormalCheckoutEditBillingField,
                                CustomerNormalCheckoutShippingFields::class.java
                            )

                            val extra = Bundle()
                            extra.putString("isFirstStep", "1")
                            extra.putString("billingFirstName", billingFirstName.text.toString())
                            extra.putString("billingLastName", billingLastName.text.toString())
                            extra.putString("billingCompany", billingCompany.text.toString())
                            extra.putString("billingEmail", userProfileEmail.text.toString())
                            extra.putString("billingPhone", userProfilePhone.text.toString())
                            extra.putString("billingState", billingStateCodes.toString())
                            extra.putString("billingCountry", sendingBillingCountryCode)
                            extra.putString("billingAddressLine1", billingAddressLine1.text.toString())
                            extra.putString("billingAddressLine2", billingAddressLine2.text.toString())
                            extra.putString("billingCity", selectBillingCity.text.toString())
                            extra.putString("billingZipCode", billingZipCode.text.toString())
                            intent.putExtra("extra", extra)
                            startActivity(intent)
                        }
                    }
                }


            }
        }
    }

    /**
     * Rebuilds Billing and Shipping objects from the form and hands them to observeEditProfile.
     * Unlike the proceed handler, its state and shipping country comparisons do not trim the field
     * text; only the billing country text is trimmed.
     */
    fun requestUserDetails() {
        val fName = billingFirstName.text.toString()
        val lName = billingLastName.text.toString()
        // An unmatched billing country leaves billingCountryCode at its previous value, which is
        // initially an empty string.
        for (i in 0 until countryListBillingForPopup.size) {
            val countryFName = Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
            if (countryFName == selectBillingCountry.text.toString().trim()) {
                billingCountryCode = Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
            }
        }

        //If there is no state list then take the typed state
        if (billingStateList.isEmpty()) {
            billingStateCodes = billingState.text.toString()
        } else {
            for (i in billingStateList.indices) {
                if (Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == billingState.text.toString()) {
                    billingStateCodes = Html.fromHtml(billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                }

            }
        }
        // The Billing constructor is called with positional arguments, so this order has to match
        // its parameter order.
        val normal = Billing(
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
        // Resolves shippingCountryCode from the shipping list, with the same last-match-wins and
        // keep-on-no-match rules as the billing lookup.
        for (k in countryListForShippingPopup.indices) {
            var countryName = Html.fromHtml(countryListForShippingPopup[k].name, Html.FROM_HTML_MODE_LEGACY).toString()
            if (countryName == selectShippingCountry.text.toString()) {
                shippingCountryCode = Html.fromHtml(countryListForShippingPopup[k].code, Html.FROM_HTML_MODE_LEGACY).toString()
            }
        }

        //If there is no state list then take the typed state
        if (shippingStateList.isEmpty()) {
            shippingStateCode = shippingState.text.toString()
        } else {
            for (i in shippingStateList.indices) {
                if (Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == shippingState.text.toString()) {
                    shippingStateCode = Html.fromHtml(shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                }
            }
        }


        // The Shipping object is filled through its properties, so it is built even when the
        // shipping section is hidden and then replaced by blank below.
        val shipping = Shipping()
        shipping.first_name = shippingFirstName.text.toString()
        shipping.last_name = shippingLastName.text.toString()
        shipping.company = shippingCompany.text.toString()
        shipping.address_1 = shippingAddressLine1.text.toString()
        shipping.address_2 = shippingAddressLine2.text.toString()
        shipping.city = selectShippingCity.text.toString()
        shipping.postcode = shippingZipCode.text.toString()
        shipping.country = shippingCountryCode
        shipping.state = shippingStateCode

        val blank = Shipping()
        // When the shipping section is visible, the entered shipping address with the country and
        // state codes resolved above is sent; otherwise the empty `blank` is sent.
        if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
            observeEditProfile(fName, lName, normal, shipping, arrayListOf())
        } else {
            observeEditProfile(fName, lName, normal, blank, arrayListOf())
        }
    }

    /**
     * Sends the names, both addresses and the given list through sendUserDetails, then observes
     * userDetails_. Whatever the first emission contains, it hides the progress dialog and closes
     * the screen.
     */
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this, Observer {
            mprogress!!.hide()
            finish()
        })
    }


    /**
     * Registers a customer through CustomerRegisterViewModel, with fixed empty and "0" values for
     * the arguments not taken from the parameters. On a response it sets IS_GUEST true, stores
     * both tokens and fetches the profile again. Any exception in that step is only logged.
     */
    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {
        viewModelSignUp._customerRegister(fname, "", lname, email, "0", phone, "", "")
        viewModelSignUp.customerRegisterResponse.observe(this) {
            try {
                NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, it.refresh_token.toString())
                NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, it.access_token.toString())
                observeUserDetails()
            } catch (e: Exception) {
                Log.e("SignUpApiError", e.toString())
            }
        }

    }

    /**
     * Checks every required field and sets an error message on each failed one. focusRequested
     * makes sure only the first failed field, in form order, takes focus.
     */
    private fun validateCheckoutDetails(): Boolean {

            var isValid = true
            var focusRequested = false
            // With isStatus "0" the whole body is skipped, including the billing checks, and true
            // is returned.
            if(isStatus == "0") {
            } else {
                // Shipping fields are checked only when the SHIPPING_ENABLE preference is true,
                // the same-address checkbox is checked and the shipping section is visible.
                if (NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE) == true
                    && addressCheckbox.isChecked
                ) {
                    if (shippingAddressParentLay != null && shippingAddressParentLay!!.visibility == View.VISIBLE) {
                        // An empty first block skips the shipping checks when ship-to countries
                        // are disabled and the cart is all virtual.
                        if (countryDisable && checkVirtual) {
                        } else {
                            // The first failure takes focus without checking focusRequested,
                            // because no field has asked for focus before this point.
                            if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                                isValid = false
                                shippingFirstName.requestFocus()
                                focusRequested = true
                                shippingFirstName.error = getString(R.string.first_name)
                            }

                            if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    shippingLastName.requestFocus()
                                    focusRequested = true
                                }
                                shippingLastName.error = getString(R.string.last_name)
                            }

                            if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    shippingAddressLine1.requestFocus()
                                    focusRequested = true
                                }
                                shippingAddressLine1.error =
                                    getString(R.string.enter_shipping_address)
                            }

                            if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    selectShippingCity.requestFocus()
                                    focusRequested = true
                                }
                                selectShippingCity.error = getString(R.string.shipping_city)
                            }

                            if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    selectShippingCountry.requestFocus()
                                    focusRequested = true
                                }
                                selectShippingCountry.error =
                                    getString(R.string.shipping_country)
                            }

                            if (TextUtils.isEmpty(shippingState.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    shippingState.requestFocus()
                                    focusRequested = true
                                }
                                shippingState.error = getString(R.string.shipping_state)
                            }
                            if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    shippingZipCode.requestFocus()
                                    focusRequested = true
                                }
                                shippingZipCode.error = getString(R.string.shipping_zipcode)
                            }
                        }
                    }
                }

            //FOR BILLING
            if (TextUtils.isEmpty(billingFirstName.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingFirstName.requestFocus()
                    focusRequested = true
                }
                billingFirstName.error = getString(R.string.first_name)
            }

            if (TextUtils.isEmpty(billingLastName.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingLastName.requestFocus()
                    focusRequested = true
                }
                billingLastName.error = getString(R.string.last_name)
            }

            // The email is trimmed before Helper.isValidEmailCom judges it, so surrounding spaces
            // alone do not fail the check.
            if (!Helper.isValidEmailCom(userProfileEmail.text.toString().trim())) {
                isValid = false
                if (!focusRequested) {
                    userProfileEmail.requestFocus()
                    focusRequested = true
                }
                userProfileEmail.error = getString(R.string.valid_email)
            }

            // An empty phone fails this check and the length check below. The second setError
            // replaces the first message, so the valid-phone-number text is the one shown.
            if (TextUtils.isEmpty(userProfilePhone.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    userProfilePhone.requestFocus()
                    focusRequested = true
                }
                userProfilePhone.error = getString(R.string.enter_phonenumber)
            }
            // Valid lengths run from 5 to 15 characters inclusive: "1234" fails, "12345" passes,
            // and a 16-character entry fails. Spaces and symbols count toward the length.
            if(userProfilePhone.text.toString().length > 15 ||
                userProfilePhone.text.toString().length < 5) {
                isValid = false
                if (!focusRequested) {
                    userProfilePhone.requestFocus()
                    focusRequested = true
                }
                userProfilePhone.error = getString(R.string.valid_phone_number)
            }
            if (TextUtils.isEmpty(billingAddressLine1.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingAddressLine1.requestFocus()
                    focusRequested = true
                }
                billingAddressLine1.error = getString(R.string.billing_address)
            }

            if (TextUtils.isEmpty(selectBillingCity.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    selectBillingCity.requestFocus()
                    focusRequested = true
                }
                selectBillingCity.error = getString(R.string.blilling_city)
            }

            if (TextUtils.isEmpty(selectBillingCountry.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    selectBillingCountry.requestFocus()
                    focusRequested = true
                }
                selectBillingCountry.error = getString(R.string.billing_country)
            }

            if (TextUtils.isEmpty(billingState.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingState.requestFocus()
                    focusRequested = true
                }
                billingState.error = getString(R.string.billing_state)
            }

            // The last check asks for focus without updating focusRequested, because no later
            // check reads it.
            if (TextUtils.isEmpty(billingZipCode.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingZipCode.requestFocus()
                }
                billingZipCode.error = getString(R.string.billing_zipcode)
            }
            }
        return isValid
    }

    /**
     * setError(null) removes the message and icon from each shipping field, including the second
     * address line, which validateCheckoutDetails does not check.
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

    //Billing Shipping Country Pop Menu
    fun showPopMenuBilling(v: View) {
        // Builds a popup anchored to the country field with one item per allowed billing country,
        // using the HTML-decoded name as the item title.
        val popUpMenu = PopupMenu(this, v, Gravity.RIGHT)
        // selectedBillingCountry!! throws if the field has not been recorded; onClick sets it just
        // before calling this method.
        if (v.id == selectedBillingCountry!!.id) {
            //Set Popup Values
            for (name in countryListBillingForPopup.indices) {
                popUpMenu.menu.add(
                    Html.fromHtml(
                        countryListBillingForPopup[name].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }


        //Click listener on Popup Menu
        popUpMenu.setOnMenuItemClickListener {
            // Finds the country whose decoded name equals the picked title and writes that name
            // into the field. Titles that match no country, such as items from the inflated menu
            // resource, change nothing.
            if (v.id == selectedBillingCountry!!.id) {
                //Set text on Country
                for (name in countryListBillingForPopup.indices) {
                    val country = Html.fromHtml(
                        countryListBillingForPopup[name].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (country == it.title) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListBillingForPopup[name].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        // A country without states makes the state field a focusable free-text
                        // field and empties billingStateList. Otherwise the field is made
                        // non-focusable, so a tap reaches the click listener and opens the state
                        // popup. The state text is cleared in both cases.
                        if (countryListBillingForPopup[name].states.isEmpty()) {
                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = true
                            billingState.isFocusableInTouchMode = true
                            billingStateList = ArrayList()
                        } else {
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = false
                            billingState.isFocusableInTouchMode = false
                            billingState.setText("")
                            billingStateList = countryListBillingForPopup[name].states
                        }
                    }
                }
            }
            true
        }
        //Inflate the menu from xml
        popUpMenu.inflate(R.menu.comment_menu)
        //Show the PopMenu
        popUpMenu.show()
    }

    /**
     * Mirrors showPopMenuBilling for the shipping country, using the shipping list for the items
     * and handing each picked item to handleShippingMenuItem.
     */
    fun showPopMenuShipping(v: View) {
        val popUpMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            //Set Popup Values
            for (name in countryListForShippingPopup.indices) {
                popUpMenu.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[name].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        //Click listener on Popup Menu
        popUpMenu.setOnMenuItemClickListener {
            handleShippingMenuItem(v, this, it)
        }
        //Inflate the menu from xml
        popUpMenu.inflate(R.menu.comment_menu)
        //Show the PopMenu
        popUpMenu.show()
    }

    /**
     * Returns true in every case, so the popup treats each click as handled.
     */
    private fun handleShippingMenuItem(v: View, activity: CustomerNormalCheckoutEditBillingField, item: MenuItem): Boolean {
        if (v.id == activity.selectedShippingCountry!!.id) {
            //Set text on Country
            for (name in activity.countryListForShippingPopup.indices) {
                val country = Html.fromHtml(activity.countryListForShippingPopup[name].name, Html.FROM_HTML_MODE_LEGACY).toString()
                if (country == item.title) {
                    (v as EditText).setText(Html.fromHtml(activity.countryListForShippingPopup[name].name, Html.FROM_HTML_MODE_LEGACY).toString())

                    // The state field it changes is shippingState when the shipping section is
                    // visible and billingState otherwise, yet shippingStateList is replaced in
                    // both cases.
                    if (activity.countryListForShippingPopup[name].states.isEmpty()) {
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).setText(
                            ""
                        )
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isClickable =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isEnabled =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isFocusable =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isFocusableInTouchMode =
                            true
                        // An empty list makes the shipping state proceed and request paths send
                        // the typed text as the state code.
                        activity.shippingStateList = ArrayList()
                    } else {
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isClickable =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isEnabled =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isFocusable =
                            false
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isFocusableInTouchMode =
                            false
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).setText(
                            ""
                        )
                        activity.shippingStateList = activity.countryListForShippingPopup[name].states
                    }
                }
            }
        }
        return true
    }
    /**
     * Lists the states of the chosen shipping country. If none has been picked, or the country has
     * no states, the menu holds only the items from the inflated resource.
     */
    private fun showPopMenuShippingState(view : View)
    {
        val popUpMenu = PopupMenu(this,view,Gravity.RIGHT)
        if(view.id == selectedShippingState!!.id)
        {
            for (i in shippingStateList.indices)
            {
                popUpMenu.menu.add(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popUpMenu.setOnMenuItemClickListener { item ->
            if(view.id == selectedShippingState!!.id)
            {
                for(i in shippingStateList.indices)
                {
                    // Writes the decoded name into the field, not the code; proceed and
                    // requestUserDetails map the name back to the code later.
                    if(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()==item.title)
                    {
                        (view as EditText).setText(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popUpMenu.inflate(R.menu.comment_menu)
        popUpMenu.show()
    }

    /**
     * Same as the shipping state popup, but driven by billingStateList and the billing state
     * field.
     */
    private fun showPopMenuBillingState(view: View)
    {
        val popUpMenu = PopupMenu(this,view,Gravity.RIGHT)
        if(view.id == selectedBillingState!!.id)
        {
            for (i in billingStateList.indices)
            {
                popUpMenu.menu.add(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popUpMenu.setOnMenuItemClickListener { item ->
            if(view.id == selectedBillingState!!.id)
            {
                for(i in billingStateList.indices)
                {
                    if(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()==item.title)
                    {
                        (view as EditText).setText(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popUpMenu.inflate(R.menu.comment_menu)
        popUpMenu.show()
    }

    /**
     * The system back key closes the screen with the same slide transition as the toolbar back
     * button. It does not build the isStatus "4" bundle that the toolbar back button sends to
     * CustomerNormalCheckoutMYAddress.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}

/*
 * Collects and checks the customer's billing and shipping addresses during checkout, then opens
 * the next checkout screen with them. onCreate loads the cart from the local database, binds the
 * views, applies theme colors and reads the stored account settings. authConditions then fetches
 * the profile when the Constants.IS_GUEST flag is set, and it always builds the country lists from
 * settings and country JSON kept in NewSharedPreference. The profile fills either the editable
 * form or a read-only "My Address" summary, and isStatus and the scroll view's visibility record
 * which one is shown. On proceed, onClick maps the chosen country and state names back to codes,
 * runs validateCheckoutDetails and starts one of four activities with a bundle under "extra". The
 * flags _sippingDisable, countryDisable, manage_method and checkVirtual are set in several places
 * and decide which shipping views are shown and what is forwarded.
 */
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
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.inputmethod.InputMethodManager
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Utils.Helper
import android.text.Html
import android.widget.ScrollView
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import java.util.ArrayList
import com.google.gson.Gson
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.Utils
import java.io.Serializable
import android.text.TextUtils
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Utils.Const
import android.view.Gravity
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu


/**
 * Taps on the registered views all arrive in onClick, which branches on the view id, so a new
 * clickable view needs both a setOnClickListener(this) call and a matching branch there.
 */
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * A tap on this button runs the proceed branch of onClick. setUiColor gives it a rounded
     * background and a text color, or puts a WebView background behind it.
     */
    lateinit var proceedToPayment: Button
    internal lateinit var shippingCheckLine: TextView
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var shippingAddText: TextView
    /**
     * While checked, the shipping form is visible and its fields go into applicableShippingReq on
     * proceed. The "shipping" destination setting checks it at start.
     */
    internal lateinit var addressCheckbox: CheckBox            //------------------------ checkBox Id
    /**
     * It is checked at start whenever its row is visible. The row is hidden when the
     * profile-toggle setting is 0, when the IS_GUEST flag is false, or when ship-to is "disabled".
     */
    internal lateinit var defaultCheckbox: CheckBox
    /**
     * authConditions hides this block for every setting combination except all-disabled, and it
     * reaches the block with !! there.
     */
    internal var createAccountLinear: LinearLayout? = null
    internal var createAccount: CheckBox? = null
    internal lateinit var defaultLinear: LinearLayout
    private var relateBack: RelativeLayout? = null
    //EditText UserDetails
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    /**
     * getShhippingToDestination sets this only to "shipping", "billing" or "billing_only". Any
     * other value leaves it null, and Kotlin's nullable equals then matches none of the checks in
     * initViews.
     */
    private var destination: String? = null
    /**
     * This is the stored language code, for example "en-US". initViews splits it at "-" into first
     * and second.
     */
    private var lan: String? = null
    /**
     * onCreate creates it as non-cancelable. Every show, hide and cancel call on it is wrapped in
     * try, so a missing dialog does not stop loading or navigation.
     */
    private var mprogress: Progress? = null
    private var edit_profile = false
    /**
     * It is forwarded under "manage_method". getCountryList sets it true when ship-to is
     * "disabled", and false for each country it copies when ship-to is empty.
     */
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

    /**
     * This is the language part of lan, compared with "ar", "fa" and "iw" to switch the inputs to
     * right-to-left text.
     */
    private var first: String? = null
    /**
     * This is the region part of lan. It stays null when lan has no "-".
     */
    private var second: String? = null

    //WooCommerce Response
    lateinit var wooCommerceSettingsList: List<SettingResponse>

    /**
     * It holds the profile id as text once a profile arrives, and "" before that.
     * handleUserDetails stores it under "user_id", and it is copied into applicableShippingReq.
     */
    private var userId: String = ""
    private var shippingLName: String? = ""
    private var shippingFName: String? = ""
    private var addressonebilling: String? = ""
    private var addressoneShipping: String? = ""

    internal var payment_method = ""
    internal var payment_method_title = ""
    /**
     * These hold codes resolved from the selected country names. requestUserDetails sends
     * billingCountryCode, and showPopMenuShipping sets shippingCountryCode when a shipping country
     * is picked.
     */
    private var billingCountryCode: String? = ""
    private var shippingCountryCode: String? = ""
    /**
     * These hold display names found by matching a profile's country codes against the popup
     * lists. They keep their previous value, "" at first, when no code matches.
     */
    private var billingCountryName: String? = ""
    private var shippingCountryName: String? = ""
    /**
     * These codes are resolved on proceed. The billing one goes into the bundle key
     * "billingCountry" and the shipping one into applicableShippingReq. Both keep their last value
     * when no name matches the field text.
     */
    private var sendingBillingCountryCode: String? = ""
    private var sendingShippingCoountryCode: String = ""
    /**
     * If the country has a state list, the state name in the field is mapped to its code. If it
     * has none, the field text itself is used as the code.
     */
    private var billingStateCodes: String? = ""
    private var shippingStateCode: String = ""
    /**
     * These hold state names shown in the form and summary, looked up from the profile's state
     * codes.
     */
    private var billingStateName: String? = ""
    private var shippingStateName: String? = ""
    /**
     * It is a string flag, "0" or "1". It becomes "1" for an all-virtual cart, for the
     * "billing_only" destination and for a "disabled" ship-to. On proceed, "1" sends a non-guest
     * to CustomerNormalCheckoutMYAddress with empty shipping keys.
     */
    var _sippingDisable: String = "0"

    //Country
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    lateinit var billingCountryList: ArrayList<String>
    /**
     * This is the view that opened the shipping country popup. Its id is compared with the anchor
     * view's id before the menu is filled and before a pick is applied.
     */
    internal var selectedShippingCountry: View? = null
    /**
     * onClick clears it on every tap and sets it again only when the billing country field is
     * tapped.
     */
    internal var selectedBillingCountry: View? = null

    /**
     * It is filled from the profile in summary mode, or from the shipping form on proceed. It is
     * then passed as a Serializable to CustomerAdditionalFieldsActivity.
     */
    val applicableShippingReq = CustomerShippingRequest()
    /**
     * It is true only after getCountryList finds ship-to "disabled". It is forwarded as
     * "country_status" and also used by validateCheckoutDetails.
     */
    private var countryDisable = false

    //SettingResponse
    private var show_update_profile_toogle_on_checkout: Int? = 0
    /**
     * It is read from the selected store's checkout settings in initViews. It falls back to 0 when
     * any level of that chain is missing.
     */
    private var show_payment_methods_screen_bool: Int? = 0
    /**
     * These are set by authConditions from account setting values that are exactly "yes". Together
     * they pick a branch there, and each starts as false.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false

    //StateList
    private var billingStateList: ArrayList<States> = ArrayList()
    /**
     * These lists are replaced, not appended to, when a country is picked or a profile code
     * matches. An empty list means the state is typed freely and sent as entered.
     */
    private var shippingStateList: ArrayList<States> = ArrayList()
    /**
     * It is shown only when the header color has portal data, and that data is loaded into it as
     * an HTML background.
     */
    private var _toolbarwebview: WebView? = null
    /**
     * It works like the toolbar WebView but sits behind the payment button. It is also registered
     * as a click target.
     */
    lateinit var _webviewButtonBackground: WebView
    /**
     * It is tinted with the header secondary color in setUiColor.
     */
    private var _imageBack: ImageView? = null
    private var _relativeFragment: RelativeLayout? = null
    private var _relativeToolbar: RelativeLayout? = null
    /**
     * It shows the billing address title at start, or "My Address" in summary mode, in the header
     * color and font.
     */
    private var _tootlbarHeading: TextView? = null
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()   //------------------------- For Country Country
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()  //------------------------ for Billing CountryList
    /**
     * This is the shipping form container. Its visibility decides, on proceed, whether the
     * shipping fields are read and checked.
     */
    internal var shippingAddressParentLay: LinearLayout? = null

    //BaseStyle
    private var baseStyle: BaseStyle? = null

    /**
     * These are the state fields that opened the state popups. Their ids are compared in the same
     * way as the country ones.
     */
    internal var selectedShippingState: View? = null
    internal var selectedBillingState: View? = null
    /**
     * It becomes true when every cart item counts as virtual. It is forwarded as "check_virtual".
     */
    private var checkVirtual: Boolean = false

    //Proceed To Pay Card
    lateinit var proceedToPaymentRelate: CardView

    /**
     * It is refilled from the database on the main thread by getDataFromCartTable.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Its values: "1" means the editable form was requested, "0" means the read-only summary is
     * shown, and "2" is the default. When it is "0", validateCheckoutDetails passes without
     * checking any field.
     */
    private var isStatus: String = "2"

    /**
     * The user details model fetches the profile for observeUserDetails and sends edited details
     * for observeEditProfile.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    /**
     * The sign-up model is used only by observeRegisterCustomer.
     */
    private lateinit var viewModelSignUp: CustomerRegisterViewModel


    companion object {
        /**
         * It lives in the companion object, so every instance of this activity shares one value.
         */
        var selectedIndex = 0

        /**
         * These are bundle keys. APPLICABLE_SHIPPING_REQ, EXTRA, COUNTRY_STATUS and CHECK_VIRTUAL
         * hold the same text as the literal keys used in onClick, so either spelling reaches the
         * same bundle entry.
         */
        val SHIPPING_METHOD = "shipping_method"
        val SHIPPING_METHOD_TITLE = "shipping_method_title"
        val SHIPPING_PRICE = "shipping_price"
        val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        val EXTRA = "extra"
        val COUNTRY_STATUS = "country_status"
        val CHECK_VIRTUAL = "check_virtual"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout has its own toolbar in _relativeToolbar, so the framework action bar is
        // hidden.
        supportActionBar?.hide()

        setContentView(R.layout.activity_customer_normal_checkout)

        Log.e("Screen", "customer normal checkout ye hain oye")

        //this is keyboard open or close checker
        try {

            // This only logs whether the input method is accepting text, and nothing else reads
            // the result.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isAcceptingText) {
                Log.e("isKeyboardOpen", "1")
            } else {
                Log.e("isKeyboardOpen", "2")
            }
        } catch (e: Exception) {
            Log.e("isKeyboardOpen", "Crash")
        }

        try {
            // Making the dialog non-cancelable keeps the user from dismissing it while the profile
            // loads.
            mprogress = Progress(this)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {

        }

        overridePendingTransition(R.anim.enter, R.anim.exit)
        // The cart query runs in the background, and its result is posted to the main thread. It
        // therefore runs only after onCreate returns, when initViews has already bound the views
        // it hides.
        getDataFromCartTable()
        // initViews must run before setUiColor and authConditions, because both use the views it
        // binds. Its destination rules also depend on the settings read inside it.
        initViews()
        setUiColor()
        // authConditions ends with getCountryList. The "disabled" ship-to case there hides views
        // that initViews has just bound.
        authConditions()

        // The isStatus extra is read only after the cart load, views and auth checks have been
        // started; the fallback "2" applies when the extra is absent or when reading it throws.
        try
        {
            isStatus = intent.getStringExtra("isStatus") ?: "2"
        } catch (e: Exception)
        {
            isStatus = "2"
        }
    }

    /**
     * Loads the cart items from the local database and hides the shipping
     * section when every item in the cart is virtual.
     */
    private fun getDataFromCartTable()
    {
        // The DAO call runs on the io scheduler inside fromCallable, and doOnNext runs on that
        // thread too. The list is therefore posted through a Handler created on the main thread
        // before any view is changed.
        var db: AppDataBase?
        var handler: Handler? = Handler()
        db = AppDataBase.getAppDatabase(this)
        Observable.fromCallable {
            db?.roomDao()?.getProducts() }
            .doOnNext {
                handler?.post(Runnable
                {
                    // The list is cleared first, so the size check below equals the DAO list size
                    // only after the last row has been copied.
                    arrCartData.clear()
                    if (!it!!.isEmpty())
                    {
                        for (item in it)
                        {
                            // Each row is copied into a new entity. The constructor arguments are
                            // positional, so their order must match CartTableEntity's parameters.
                            arrCartData.add(
                                CartTableEntity(
                                    item.id,item.productID,item.productVariation,item.productNanme,item.productImage,item.productPrice,
                                    item.productSaleprice,item.stockQuantity,item.productManageStock,item.productSoldIndividually,
                                    item.productStatus,item.productOnsale,item.productQuantity,
                                    item.productCategory,item.productParent_id,
                                    item.productRewards,item.amsPriceToDisplay,item.variationId,
                                    item.status,item.virtual,item._productType,item._amsDiscountPercentage
                                                   ,item.regular_price,item._productRating,item._productDefault
                                              ))

                            if(arrCartData.size == it.size)
                            {
                                // The cart counts as virtual only when no item has virtual equal
                                // to "false" ignoring case; a null or any other value is treated
                                // as virtual. This runs once the last item is added, so the full
                                // list decides.
                                checkVirtual = if (arrCartData.stream().anyMatch { e -> e.virtual?.toString()?.lowercase() == "false" })
                                {
                                    Log.e("VIRTUAL?","IF")
                                    false
                                }
                                else
                                {
                                    Log.e("VIRTUAL?","ELSE")
                                    true
                                }

                                if(checkVirtual)
                                {
                                    // With shipping marked off, proceed sends a non-guest to the
                                    // address screen with empty shipping keys instead of the
                                    // shipping form.
                                    _sippingDisable = "1"
                                    shippingAddressParentLay?.visibility = View.GONE
                                    checkboxBilingLay.visibility = View.GONE
                                    shippingAddText.visibility = View.GONE
                                    shippingCheckLine.visibility = View.GONE
                                }

                            }

                        }

                    }

                })

            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()




    }

    /**
     * Binds every view, reads the language and checkout settings, and applies the layout rules for
     * right-to-left text and the shipping destination. getShhippingToDestination must run before
     * the destination checks at the end, because they read the value it sets.
     */
    fun initViews() {
        try {
            // The billing contact block is forced visible, and a missing view is ignored.
            val billingContactLay = findViewById<LinearLayout>(R.id.billingContactLay)
            billingContactLay.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {

        }
        // Both view models are scoped to this activity through ViewModelProvider(this), so they
        // outlive configuration changes of the same activity.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)

        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        try {
            // For "fa-IR" the split gives first "fa" and second "IR".
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val split = lan!!.split("-")
            first = split.get(0)
            second = split.get(1)
        } catch (_: java.lang.Exception) {
            // A code without "-", such as "ar", throws on get(1), so the whole code becomes the
            // language and second stays null.
            first = lan
        }

        try {
            // Both values come from the same chain of settings. If any link is null, the !! throws
            // and the catch sets both to 0.
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e:java.lang.Exception){
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0

        }

        // This has to run before the destination checks at the end of this method, because they
        // read the value it sets.
        getShhippingToDestination()
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _relativeFragment = findViewById(R.id._relativeFragment)
        try {
            // The toolbar is set to a fixed height of 50sdp, whatever the layout declares.
            val layoutParams = _relativeToolbar!!.layoutParams
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen._50sdp)

            // The content area is reset to wrap its content with zero margins.
            val lpView = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lpView.setMargins(0, 0, 0, 0)
            _relativeFragment!!.layoutParams = lpView
            _relativeFragment!!.layoutParams = lpView
        }catch (e:java.lang.Exception){
        }
        _toolbarwebview = findViewById(R.id._webviewToolbar)
        relateBack = findViewById<RelativeLayout>(R.id.relateBack)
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
        _webviewButtonBackground = findViewById(R.id._webviewButtonBackground)
        proceedToPaymentRelate = findViewById(R.id.proceedToPaymentRelate)


        // If the default-address row is visible, its checkbox starts checked. The check right
        // below may then hide the row.
        if (defaultLinear.visibility == View.VISIBLE){
            defaultCheckbox.isChecked = true
        }

        if (show_update_profile_toogle_on_checkout == 0) {
            defaultLinear.hide()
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
            // Opens the billing edit screen with isStatus "1". onResume reloads the profile when
            // the user returns.
            val imageBillingAddressUpdate = findViewById<ImageView>(R.id._imageBillingAddressUpdate)
            imageBillingAddressUpdate.setOnClickListener {
                val _intent = Intent(this@CustomerNormalCheckout, CustomerNormalCheckoutEditBillingField::class.java)
                _intent.putExtra("isStatus", "1")
                startActivity(_intent)
            }
        } catch (e:java.lang.Exception){

        }
        try {
            // The shipping edit screen is opened the same way, also with isStatus "1".
            val imageShippingAddressUpdate = findViewById<ImageView>(R.id._imageShippingAddressUpdate)
            imageShippingAddressUpdate.setOnClickListener {
                val _intent = Intent(this@CustomerNormalCheckout, CustomerNormalCheckoutEditShippingField::class.java)
                _intent.putExtra("isStatus", "1")
                startActivity(_intent)
            }
        } catch (e: java.lang.Exception) {

        }

        // Right-to-left languages get right-to-left text in every input field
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

        // The city, country and state fields, both checkboxes, the payment button and its
        // backgrounds, and the back area all route to onClick.
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        proceedToPayment.setOnClickListener(this)
        _webviewButtonBackground.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so clickability is turned off again right
        // after. A state field accepts taps only once a country pick in a popup sets isClickable
        // back to true.
        shippingState.setOnClickListener(this)
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false

        // Tapping the back area finishes the activity through onClick.
        relateBack!!.setOnClickListener(this)


        if(checkVirtual){
            shippingAddressParentLay?.hide()
            checkboxBilingLay.hide()
            shippingAddText.hide()
            shippingCheckLine.hide()
        }

        // With "billing_only", the whole shipping section is hidden and shipping is marked off.
        // The flag is also stored under "billing_only" for other screens to read.
        if (destination.equals("billing_only", ignoreCase = false)) {
            _sippingDisable = "1"
            NewSharedPreference.getInstance().putString("billing_only","1")
            shippingAddressParentLay?.hide()
            checkboxBilingLay.hide()
            shippingAddText.hide()
            shippingCheckLine.hide()

        }

        // With "shipping", the checkbox row is hidden, the checkbox is checked and the shipping
        // form stays hidden, so a later tap cannot reveal it.
        if (destination.equals("shipping", ignoreCase = false)) {
            checkboxBilingLay.hide()
            addressCheckbox.isChecked = true
            shippingAddressParentLay?.hide()
        }

        // With "billing", only the checkbox row is hidden and the checkbox is unchecked, so no
        // separate shipping form can be opened.
        if (destination.equals("billing", ignoreCase = false)) {
            checkboxBilingLay.hide()
            addressCheckbox.isChecked = false
        }
    }
    /**
     * Reads three account settings by id from the selected store and shows or hides the
     * create-account and shipping-check rows. It requests the profile when the IS_GUEST flag is
     * set. getCountryList sits outside the try, so it runs even when the account list is null or a
     * step throws.
     */
    fun authConditions() {
        try {
            // The safe call allows a null store. A null account list skips every visibility change
            // below.
            val selectedNewStore = NewSharedPreference.getInstance()?.selectedNewStore
            val AccountSetttingsList = selectedNewStore?.account_settings
            if (AccountSetttingsList != null) {
                for (account in AccountSetttingsList!!) {
                    // A setting counts only when its value is a String. Exactly "yes" gives true,
                    // any other text gives false, and a non-String value leaves the flag
                    // unchanged. If the same id appears more than once, the last match wins.
                    if (account.id == "woocommerce_enable_signup_and_login_from_checkout") {
                        if (account.value is String) {
                            if ((account.value as String).equals("yes")) {
                                woocommerce_enable_myaccount_registration = true
                            } else {
                                woocommerce_enable_myaccount_registration = false
                            }
                        }
                    }
                }
                for (account in AccountSetttingsList) {
                    if (account.id == "woocommerce_enable_guest_checkout") {
                        if (account.value is String) {
                            if ((account.value as String).equals("yes")) {
                                woocommerce_enable_guest_checkout = true
                            } else {
                                woocommerce_enable_guest_checkout = false
                            }
                        }
                    }
                }
                for (account in AccountSetttingsList) {
                    if (account.id == "woocommerce_enable_checkout_login_reminder") {
                        if (account.value is String) {
                            if ((account.value as String).equals("yes")) {
                                woocommerce_enable_checkout_login_reminder = true
                            } else {
                                woocommerce_enable_checkout_login_reminder = false
                            }
                        }
                    }
                }

                // Every combination except all-disabled hides the create-account block; guests load their details
                if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()

                } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                }

                // When the IS_GUEST flag is true, the shipping check line is shown. Otherwise both
                // the default-address row and that line are hidden.
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    shippingCheckLine.visibility = View.VISIBLE
                } else {
                    defaultLinear.visibility = View.GONE
                    shippingCheckLine.visibility = View.GONE
                }
            }
        }catch (e:Exception){}
        // The country lists must exist before a profile arrives, because handleUserDetails turns
        // the profile's codes into names by searching these lists.
        getCountryList()
    }
    /**
     * With no connection, the no-internet screen opens whatever the IS_GUEST flag is. With a
     * connection, the profile is fetched only when that flag is true. authConditions and onResume
     * both call this.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this@CustomerNormalCheckout))
            startActivity(
                Intent(
                    this@CustomerNormalCheckout,
                    NoInternetActivityNew::class.java
                )
            )
        else {
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                try {
                    // The dialog shown here is hidden or cancelled in observeUserDetails and
                    // handleUserDetails once a result arrives.
                    mprogress!!.show()
                } catch (w: Exception) {
                }
                observeUserDetails()
            }
        }
    }



    /**
     * Starts the "profile" fetch and observes the result. Each call adds another observer tied to
     * this activity's lifecycle, and each non-failing emission goes to handleUserDetails.
     */
    fun observeUserDetails() {
        Log.e("isHit", "1")
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this) { model ->
            if (model != null) {
                // Only an explicit false in success stops here. A null success is handled as a
                // loaded profile.
                if (model.success != null && !model.success!!) {
                    try {
                        mprogress!!.cancel()
                    } catch (w: Exception) {
                    }

                } else {
                    // A loaded profile fills the forms and the address summary.
                    handleUserDetails(this, model)
                }
            }

            // This runs for every emission, null included, so the dialog is cancelled once any
            // result arrives.
            try {
                mprogress!!.cancel()
            } catch (w: Exception) {
            }

        }
    }

    /**
     * observeUserDetails passes the activity itself, so activity.x and a bare x name the same
     * field. A non-empty billing first name leads to the editable form when isStatus is "1", or
     * else to the read-only summary. An empty first name fills the form in its current mode. Every
     * country and state name comes from matching the profile's codes against the lists built by
     * getCountryList.
     */
    private fun handleUserDetails(activity: CustomerNormalCheckout, model: CustomerUserDetailsModel) {
        try {
            activity.mprogress!!.hide()
        } catch (e: Exception) {
        }

        // This is the profile id turned to text. The request and the "user_id" preference both use
        // it.
        activity.userId = model.id.toString()

        Log.e("USERID", activity.userId)
        // A non-empty billing first name means a saved billing address exists. Only then can the
        // read-only summary be shown.
        if (model.billing!!.first_name != "") {
            // "1" comes only from the edit screens opened by the pencil images, so returning from
            // them shows the full form instead of the summary.
            if (activity.isStatus == "1") {
                activity.findViewById<ScrollView>(R.id._scrollView).visibility =
                    View.VISIBLE
                activity.findViewById<LinearLayout>(R.id._linearMyAddress).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                activity.findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)

                // The id is stored under "user_id" for the other checkout screens.
                NewSharedPreference.getInstance().putString("user_id", activity.userId)

                activity.billingFirstName.setText(model.billing!!.first_name.toString())
                activity.billingLastName.setText(model.billing!!.last_name.toString())
                activity.billingCompany.setText(model.billing!!.company.toString())
                activity.userProfileEmail.setText(model.billing!!.email.toString())
                activity.userProfilePhone.setText(model.billing!!.phone.toString())
                for (j in 0 until activity.countryListBillingForPopup.size) {
                    // Codes are HTML-decoded before they are compared with the profile code. For
                    // an entry whose code is "US" and a profile country "US", the decoded name is
                    // shown and that country's states become the billing state list. If several
                    // entries match, the last one wins.
                    if (Html.fromHtml(activity.countryListBillingForPopup[j].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.billing!!.country.toString()) {
                        activity.billingCountryName = Html.fromHtml(
                            activity.countryListBillingForPopup[j].name, 0
                        ).toString()
                        if (activity.countryListBillingForPopup[j].states.isEmpty()) {
                            activity.billingStateList = ArrayList()
                        } else {
                            activity.billingStateList = activity.countryListBillingForPopup[j].states
                        }
                    }
                }
                activity.selectBillingCountry.setText(activity.billingCountryName)
                activity.billingAddressLine1.setText(model.billing!!.address_1.toString())
                activity.billingAddressLine2.setText(model.billing!!.address_2.toString())
                activity.selectBillingCity.setText(model.billing!!.city.toString())
                // If a state list exists, a profile state code such as "CA" is shown as its listed
                // name. If there is no list, the code itself is shown.
                if (activity.billingStateList.isEmpty()) {
                    activity.billingStateName = model.billing!!.state.toString()
                } else {
                    for (j in 0 until activity.billingStateList.size) {
                        if (Html.fromHtml(activity.billingStateList[j].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.billing!!.state.toString()) {
                            activity.billingStateName = Html.fromHtml(
                                activity.billingStateList[j].name, 0
                            ).toString()
                        }
                    }
                }
                activity.billingState.setText(activity.billingStateName)
                activity.billingZipCode.setText(model.billing!!.postcode.toString())

                activity.shippingFirstName.setText(model.shipping!!.first_name.toString())
                activity.shippingLastName.setText(model.shipping!!.last_name.toString())
                activity.shippingCompany.setText(model.shipping!!.company.toString())

                // The same code-to-name lookup is done against the shipping popup list, which can
                // differ from the billing list.
                for (j in 0 until activity.countryListForShippingPopup.size) {
                    if (Html.fromHtml(activity.countryListForShippingPopup[j].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.country.toString()) {
                        activity.shippingCountryName =
                            Html.fromHtml(activity.countryListForShippingPopup[j].name, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                        if (activity.countryListForShippingPopup[j].states.isEmpty()) {
                            activity.shippingStateList = ArrayList()
                        } else {
                            activity.shippingStateList =
                                activity.countryListForShippingPopup[j].states
                        }
                    }
                }
                activity.selectShippingCountry.setText(activity.shippingCountryName)
                activity.shippingAddressLine1.setText(
                    model.shipping!!.address_1.toString()
                )
                activity.shippingAddressLine2.setText(
                    model.shipping!!.address_2.toString()
                )
                activity.selectShippingCity.setText(model.shipping!!.city.toString())
                if (activity.shippingStateList.isEmpty()) {
                    activity.shippingStateName = model.shipping!!.state.toString()
                } else {
                    for (k in 0 until activity.shippingStateList.size) {
                        if (Html.fromHtml(activity.shippingStateList[k].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.state.toString()) {
                            activity.shippingStateName =
                                Html.fromHtml(activity.shippingStateList[k].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }
                activity.shippingState.setText(activity.shippingStateName)
                activity.shippingZipCode.setText(model.shipping!!.postcode.toString())
            } else {
                // From now on the summary is in use. validateCheckoutDetails passes at once, and
                // proceed for a guest goes to CustomerAdditionalFieldsActivity with the request
                // filled below.
                isStatus = "0"
                _tootlbarHeading!!.text = "My Address"

                activity.findViewById<ScrollView>(R.id._scrollView).visibility =
                    View.GONE
                activity.findViewById<LinearLayout>(R.id._linearMyAddress)
                    .visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                activity.findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)

                // In summary mode no form is read on proceed, so the profile is copied into the
                // request here. A null billing or shipping part throws and leaves the request
                // partly filled.
                try {
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.first_name = model.shipping!!.first_name.toString()
                    applicableShippingReq.shipping.last_name = model.shipping!!.last_name.toString()
                    applicableShippingReq.shipping.company = model.shipping!!.company.toString()
                    applicableShippingReq.shipping.address_1 = model.shipping!!.address_1.toString()
                    applicableShippingReq.shipping.address_2 = model.shipping!!.address_2.toString()
                    applicableShippingReq.shipping.city = model.shipping!!.city.toString()
                    applicableShippingReq.shipping.postcode = model.shipping!!.postcode.toString()
                    applicableShippingReq.shipping.country = model.shipping!!.country.toString()
                    applicableShippingReq.shipping.state = model.shipping!!.state.toString()

                    applicableShippingReq.billing.first_name = model.billing!!.first_name.toString()
                    applicableShippingReq.billing.last_name = model.billing!!.last_name.toString()
                    applicableShippingReq.billing.company = model.billing!!.company.toString()
                    applicableShippingReq.billing.address_1 = model.billing!!.address_1.toString()
                    applicableShippingReq.billing.address_2 = model.billing!!.address_2.toString()
                    applicableShippingReq.billing.city = model.billing!!.city.toString()
                    applicableShippingReq.billing.postcode = model.billing!!.postcode.toString()
                    applicableShippingReq.billing.state = model.billing!!.state.toString()
                    applicableShippingReq.billing.email = model.billing!!.email.toString()
                    applicableShippingReq.billing.country = model.billing!!.country.toString()
                    applicableShippingReq.billing.phone = model.billing!!.phone.toString()
                } catch (e: Exception) {
                }
            }
            try {
                try {
                    // The summary shows the billing first and last names joined by a space, and it
                    // hides the line when the first name is empty.
                    if (model.billing!!.first_name.toString() != "" && model.billing!!.first_name.toString() != null) {
                        findViewById<TextView>(R.id._textCompleteName).visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textCompleteName).text =
                            model.billing!!.first_name.toString() + " " + model.billing!!.last_name.toString()
                    } else {
                        findViewById<TextView>(R.id._textCompleteName).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    findViewById<TextView>(R.id._textCompleteName).visibility = View.GONE
                }
                try {
                    // The email line uses the top-level profile email, not the billing email.
                    if (model.email.toString() != "" && model.email.toString() != null) {
                        findViewById<TextView>(R.id.textbillingEmail).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textbillingEmail).text = model.email.toString()
                    } else {
                        findViewById<TextView>(R.id.textbillingEmail).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    findViewById<TextView>(R.id.textbillingEmail).visibility = View.GONE
                }

                try {
                    if (model.billing!!.company.toString() != "" && model.billing!!.company.toString() != null) {
                        findViewById<TextView>(R.id._textcompanyname).visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textcompanyname).text =
                            model.billing!!.company.toString()
                    } else {
                        findViewById<TextView>(R.id._textcompanyname).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    findViewById<TextView>(R.id._textcompanyname).visibility = View.GONE
                }

                try {
                    if (model.billing!!.phone.toString() != "" && model.billing!!.phone.toString() != null) {
                        findViewById<TextView>(R.id._textBillingPhoneNumber).visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textBillingPhoneNumber).text =
                            model.billing!!.phone.toString()
                    } else {
                        findViewById<TextView>(R.id._textBillingPhoneNumber).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    findViewById<TextView>(R.id._textBillingPhoneNumber).visibility = View.GONE
                }
            } catch (ex: Exception) {
                // a failing fallback skips the remaining billing summary fields
            }

            // The country and state lookups are repeated here for the summary, so both form
            // branches end with the same names.
            for (i in 0 until countryListBillingForPopup.size) {
                if (Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.billing!!.country.toString()) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup[i].states
                    }
                }
            }
            if (billingStateList.isEmpty()) {
                billingStateName = model.billing!!.state.toString()
            } else {
                for (i in 0 until billingStateList.size) {
                    if (Html.fromHtml(billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }
            // Only non-empty parts are appended, each after ", ". Example: "1 Main St", "",
            // "Springfield", "IL", "United States", "62701" gives "1 Main St, Springfield, IL,
            // United States, 62701". The state shown is the raw code, not billingStateName.
            try {
                var address: String? = ""
                if (model.billing!!.address_1.toString() != "") {
                    address = model.billing!!.address_1.toString()
                }
                if (model.billing!!.address_2.toString() != "") {
                    address += ", " + model.billing!!.address_2.toString()
                }
                if (model.billing!!.city.toString() != "") {
                    address += ", " + model.billing!!.city.toString()
                }
                if (model.billing!!.state.toString() != "") {
                    address += ", " + model.billing!!.state.toString()
                }
                if (billingCountryName.toString() != "") {
                    address += ", " + billingCountryName
                }
                if (model.billing!!.postcode.toString() != "") {
                    address += ", " + model.billing!!.postcode.toString()
                }

                findViewById<TextView>(R.id._textBillingAddress).text = address
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textBillingAddress).visibility = View.GONE
            }


            // The shipping country name and state list are resolved from the shipping popup list
            // for the summary.
            for (i in 0 until countryListForShippingPopup.size) {
                if (Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.country.toString()) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup[i].states
                    }
                }
            }
            // If the shipping first name is empty, the whole shipping details block is hidden, not
            // just the name line.
            try {
                if (model.shipping!!.first_name != "" && model.shipping!!.first_name != null) {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname).text =
                        model.shipping!!.first_name.toString() + " " + model.shipping!!.last_name.toString()
                } else {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
                    findViewById<LinearLayout>(R.id._linearShippingDeatils).visibility = View.GONE
                }
            } catch (ex: Exception) {
                findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
            }

            try {
                if (model.shipping!!.company != "" && model.shipping!!.company != null) {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname).text =
                        model.shipping!!.company.toString()
                } else {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.GONE
                }
            } catch (ex: Exception) {
                findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.GONE
            }

            try {
                // The shipping email line is hidden in every case.
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            } catch (ex: Exception) {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }

            try {
                if (model.shipping!!.phone != "" && model.shipping!!.phone != null) {
                    findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                    findViewById<TextView>(R.id._textshippingphone).text =
                        model.shipping!!.phone.toString()
                } else {
                    findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                }
            } catch (ex: Exception) {
                findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
            }


            if (shippingStateList.isEmpty()) {
                shippingStateName = model.shipping!!.state.toString()
            } else {
                for (i in 0 until shippingStateList.size) {
                    if (Html.fromHtml(shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }

            // Every part is joined even when it is empty, with a line break before the country
            // name. Example: "1 Main St, , Springfield, IL, " then a new line, then "United
            // States, 62701".
            try {
                findViewById<TextView>(R.id._textshippingAddress).text =
                    model.shipping!!.address_1.toString() + ", " + model.shipping!!.address_2.toString() + ", " + model.shipping!!.city.toString() + ", " + model.shipping!!.state.toString() + ", " + "\n" + shippingCountryName + ", " + model.shipping!!.postcode.toString()
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingAddress).visibility = View.GONE
            }
            // The shipping state and postcode fields are filled here as well, so they hold the
            // profile values even while the summary is shown.
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(model.shipping!!.postcode.toString())
        } else {
            // If the billing first name is empty, the current mode is kept and every form field is
            // filled from the profile, using the same code-to-name lookups as above.
            NewSharedPreference.getInstance().putString("user_id", userId)
            billingFirstName.setText(model.billing!!.first_name.toString())
            billingLastName.setText(model.billing!!.last_name.toString())
            billingCompany.setText(model.billing!!.company.toString())
            userProfileEmail.setText(model.billing!!.email.toString())
            userProfilePhone.setText(model.billing!!.phone.toString())
            for (i in 0 until countryListBillingForPopup.size) {
                if (Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.billing!!.country.toString()) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup[i].states
                    }
                }
            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(model.billing!!.address_1.toString())
            billingAddressLine2.setText(model.billing!!.address_2.toString())
            selectBillingCity.setText(model.billing!!.city.toString())
            if (billingStateList.isEmpty()) {
                billingStateName = model.billing!!.state.toString()
            } else {
                for (i in 0 until billingStateList.size) {
                    if (Html.fromHtml(billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.billing!!.state.toString()) {
                        billingStateName = Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }
            billingState.setText(billingStateName)
            billingZipCode.setText(model.billing!!.postcode.toString())

            shippingFirstName.setText(model.shipping!!.first_name.toString())
            shippingLastName.setText(model.shipping!!.last_name.toString())
            shippingCompany.setText(model.shipping!!.company.toString())
            for (i in 0 until countryListForShippingPopup.size) {
                if (Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.country.toString()) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup[i].states
                    }
                }
            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(model.shipping!!.address_1.toString())
            shippingAddressLine2.setText(model.shipping!!.address_2.toString())
            selectShippingCity.setText(model.shipping!!.city.toString())
            if (shippingStateList.isEmpty()) {
                shippingStateName = model.shipping!!.state.toString()
            } else {
                for (i in 0 until shippingStateList.size) {
                    if (Html.fromHtml(shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(model.shipping!!.postcode.toString())

            if (edit_profile) {
                NewSharedPreference.getInstance().putString("user_id", userId)
                val i = Intent(this, CustomerNormalCheckoutShippingFields::class.java)
                val extra = Bundle()
                extra.putString("isFirstStep", "1")
                i.putExtra("extra", extra)
                startActivity(i)
            }
        }
    }

    // Builds the billing and shipping country lists from the stored store settings and country data.
    private fun getCountryList(){

        // Any exception, such as a missing or malformed preference, ends the method early. The
        // lists then keep whatever was built up to that point.
        try {


            // The billing list is rebuilt from scratch here, while the shipping list is only
            // appended to.
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()

            var allArray : List<CustomerCountryDataResponse>
            var allAllowedArray : List<SettingResponse>
            var allExceptArray : List<SettingResponse>

            var specificAllowedArray : List<SettingResponse>
            var shippTo : List<SettingResponse>
            var shippToSpecific : List<SettingResponse>

            var profileDataResult =""

            val gson = Gson()
            // Both inputs are JSON arrays stored as text under "responseSettingData" and
            // "responseCountryData", and Gson maps them to the response classes.
            profileDataResult = NewSharedPreference.getInstance().getString("responseSettingData")

            wooCommerceSettingsList =
                gson.fromJson(profileDataResult, Array<SettingResponse>::class.java).toList()

            var countryDataResult = ""

            countryDataResult = NewSharedPreference.getInstance().getString("responseCountryData")

            masterCountryCodeListList =
                gson.fromJson(countryDataResult, Array<CustomerCountryDataResponse>::class.java).toList()



            allArray = masterCountryCodeListList
            allAllowedArray = wooCommerceSettingsList

            // Each setting list keeps only the entries with one id. Usually that is one entry, but
            // the loops below handle several.
            allAllowedArray = allAllowedArray.filter {
                it.id.equals("woocommerce_allowed_countries")
            } as ArrayList<SettingResponse>


            allExceptArray = wooCommerceSettingsList
            allExceptArray = allExceptArray.filter {
                it.id.equals("woocommerce_all_except_countries")
            } as ArrayList<SettingResponse>


            specificAllowedArray = wooCommerceSettingsList
            specificAllowedArray = specificAllowedArray.filter {
                it.id.equals("woocommerce_specific_allowed_countries")
            } as ArrayList<SettingResponse>

            shippTo = wooCommerceSettingsList
            shippTo = shippTo.filter {
                it.id.equals("woocommerce_ship_to_countries")
            } as ArrayList<SettingResponse>

            shippToSpecific = wooCommerceSettingsList
            shippToSpecific = shippToSpecific.filter {
                it.id.equals("woocommerce_specific_ship_to_countries")
            } as ArrayList<SettingResponse>


            // The allowed-countries mode picks the billing list. "all" takes every country,
            // "all_except" takes every country minus the excluded codes, and "specific" takes only
            // the listed codes. Any other value adds nothing, so the billing list stays empty.
            for (global in allAllowedArray) {

                when (global.value.toString()) {
                    "all" -> {

                        for (shiipmappnt in allArray) {

                            countryListBillingForPopup.add(shiipmappnt)

                        }
                    }
                    "all_except" -> {
                        // Example: with the master list [AT, BE, CH] and the exclusion ["BE"], the
                        // billing list ends as [AT, CH].
                        for (shiipmappnt in allArray) {

                            countryListBillingForPopup.add(shiipmappnt)

                        }


                        for (allExpt in allExceptArray) {
                            if (allExpt.value is ArrayList<*>) {
                                var country = allExpt.value as ArrayList<String>
                                for (shiipmappnt in country) {
                                    // retainAll keeps the entries whose code differs from the
                                    // excluded code, which removes that code. The exclusion
                                    // setting may be a list or a single string.
                                    countryListBillingForPopup.retainAll { it.code != shiipmappnt }
                                }
                            } else if (allExpt.value is String) {
                                countryListBillingForPopup.retainAll { it.code != allExpt.value }
                            }
                        }

                    }

                    "specific" -> {

                        // The master list is the outer loop, so the result follows master order,
                        // not setting order. Example: master [AT, BE, CH] with the setting ["CH",
                        // "AT"] gives [AT, CH]. A code listed twice is added twice.
                        for (spceAllo in specificAllowedArray) {
                            if (spceAllo.value is ArrayList<*>) {
                                var country = spceAllo.value as ArrayList<String>
                                for (shipppntry in allArray) {
                                    for (shiipmappnt in country) {

                                        if (shipppntry.code == shiipmappnt) {
                                            countryListBillingForPopup.add(shipppntry)

                                        }
                                    }
                                }

                            } else if (spceAllo.value is String) {

                                for (shipppntry in allArray) {

                                    if (shipppntry.code == spceAllo.value) {
                                        countryListBillingForPopup.add(shipppntry)
                                    }
                                }
                            }
                        }

                    }
                }


            }

            // The ship-to mode is applied after the billing list is complete. The "" case below
            // depends on that, because it copies the billing list.
            for (globalShip in shippTo) {
                when (globalShip.value.toString()) {
                    "specific" -> {
                        // "specific" builds the shipping list from the specific ship-to codes, in
                        // master order, the same way as the billing "specific" case.
                        for (specficShip in shippToSpecific) {

                            if (specficShip.value is ArrayList<*>) {
                                var countryShip = specficShip.value as ArrayList<String>
                                for (shipppntry in allArray) {
                                    for (shiipmappnt in countryShip) {

                                        if (shipppntry.code == shiipmappnt) {
                                            countryListForShippingPopup.add(shipppntry)

                                        }
                                    }
                                }
                            } else if (specficShip.value is String) {

                                for (shipppntry in allArray) {

                                    if (shipppntry.code == specficShip.value) {
                                        countryListForShippingPopup.add(shipppntry)
                                    }
                                }
                            }

                        }
                    }
                    "disabled" -> {

                        // With ship-to "disabled", shipping is marked off, the flags forwarded as
                        // "country_status" and "manage_method" are set, and the shipping section
                        // and default-address row are hidden.
                        _sippingDisable = "1"
                        countryDisable = true
                        manage_method=true

                        shippingAddressParentLay?.setVisibility(View.GONE)
                        checkboxBilingLay.setVisibility(View.GONE)
                        shippingAddText.setVisibility(View.GONE)
                        shippingCheckLine.setVisibility(View.GONE)

                        defaultLinear.setVisibility(View.GONE)

                        Log.e("COUNTRYSTATUSCheckout", "true")

                    }
                    "" -> {

                        // An empty ship-to value makes the shipping countries equal to the allowed
                        // billing countries.
                        for (sl in countryListBillingForPopup) {
                            manage_method=false
                            countryListForShippingPopup.add(sl)
                        }
                    }
                    "all" -> {

                        // "all" offers every country in the master list for shipping.
                        for (shiipmappnt in allArray) {

                            countryListForShippingPopup.add(shiipmappnt)

                        }
                    }

                }
            }


        }
        catch (e:Exception){

        }


    }

    // Reads the configured shipping destination from the stored store settings.
    fun getShhippingToDestination(){
        // Reads the same stored settings JSON as getCountryList. Only "shipping", "billing" and
        // "billing_only" set destination, and if several settings match, the last one wins. Any
        // failure leaves destination null.
        try {

            var shipppintToDestination : ArrayList<SettingResponse>
            val gson = Gson()
            val responseShippingData=gson.fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java).toList()
            // Only settings with this exact id are used.
            shipppintToDestination = responseShippingData.filter {
                it.id == "woocommerce_ship_to_destination"
            } as ArrayList<SettingResponse>
            for (shippp in shipppintToDestination){

                when (shippp.value.toString()) {
                    "shipping" -> {
                        Log.e("shippingDestination", shippp.value.toString())
                        destination= shippp.value.toString()
                    }
                    "billing" -> {
                        Log.e("shippingDestination", shippp.value.toString())
                        destination= shippp.value.toString()
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", shippp.value.toString())
                        destination= shippp.value.toString()
                    }
                }
            }


        }
        catch (e:Exception){

        }

    }

    /**
     * Applies the selected store's theme colors and header font to the toolbar,
     * heading, back image and the payment button.
     */
    fun setUiColor(
    ) {
        // This holds the color text built from a color object's alpha and hex. It is reused for
        // the button text color.
        var headerColorCode :String? =null

            try {
                // A missing store or theme skips the toolbar background and leaves baseStyle null.
                // The later blocks then fall through to their catch branches.
                val newStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                val theme: Theme = newStore.theme!!
                baseStyle = theme.base_style

                try {
                    // Empty portal data gives a solid toolbar color. Otherwise the portal data
                    // becomes the CSS background of a page loaded into the toolbar WebView. A null
                    // anywhere in the chain falls back to the solid color.
                    if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty())
                        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                    else {
                        val html =
                            "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                        _toolbarwebview!!.visibility = View.VISIBLE
                        val html1 =
                            "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                        _toolbarwebview!!.loadDataWithBaseURL("", html1, "text/html", "UTF-8", null)
                    }
                } catch (e: Exception) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                }
            } catch (e: Exception) {
            }

        try {
            // The alpha is scaled to a percent and formatted with no decimals before
            // Utils.ChangeAlphavalue turns it into the prefix. For example, an alpha of 0.5
            // becomes 50.0, which is formatted as "50".
            var stringOpacityVaue =
                baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0).alpha.toString()
            var doubleOpacityValue = stringOpacityVaue.toDouble() / 1 * 100
            stringOpacityVaue = java.lang.String.format("%.0f", doubleOpacityValue)
            val hex: String = baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0)
                .hex.toString().replace("#", "")
            var OpacityValue =
                baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0).alpha.toString()
            var AlphavalueInHexadecimal: String = Utils.ChangeAlphavalue(stringOpacityVaue)

            // The converted alpha is put in front of the hex digits with "#" removed.
            // Helper.colorcodeverify then processes the result before Color.parseColor.
            headerColorCode = AlphavalueInHexadecimal + hex
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(headerColorCode)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(headerColorCode)))

        } catch (e: Exception) {
            try {
                // If the color object is missing or fails to parse, the plain secondary header
                // color is used for the heading and the back arrow.
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (ex: Exception) {
            }
        }

        try {
            val newStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            val theme: Theme = newStore.theme!!
            // The font is loaded from assets by name, so "Roboto" becomes "fonts/Roboto.ttf". A
            // missing file throws, and the heading keeps its default typeface.
            val fontface: String = theme.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/" + fontface)
            _tootlbarHeading!!.setTypeface(typeface)
        } catch (e: Exception) {
        }


        try {
            // Empty portal data gives the button a rounded solid background. Otherwise the portal
            // data is drawn by the WebView behind it, and only the text color is set here.
            if (baseStyle!!.button_color_object!!.portal_data!!.toString().isEmpty()){
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                // GradientDrawable reads this radius in pixels, so it is not scaled by screen
                // density.
                drawable.cornerRadius = 10.0F      // Set Radius
                drawable.setColor(Color.parseColor(baseStyle?.button_color))
                proceedToPayment.background = drawable
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }
            else {
                val html =
                    "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"
                _webviewButtonBackground!!.visibility = View.VISIBLE
                val html1 =
                    "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                _webviewButtonBackground!!.loadDataWithBaseURL("", html1, "text/html", "UTF-8", null)

                // The text color is built from the alpha and hex of the button text color object,
                // the same way as the header color above.
                try {
                    var stringOpacityVaue =
                        baseStyle?.button_text_color_object?.app_data?.colors!!.get(0).alpha.toString()
                    var intOpacityVaue = stringOpacityVaue.toDouble() / 1 * 100
                    stringOpacityVaue = java.lang.String.format("%.0f", intOpacityVaue)
                    var hex: String = baseStyle?.button_text_color_object?.app_data?.colors!!.get(0)
                        .hex.toString().replace("#", "")
                    var OpacityValue =
                        baseStyle?.button_text_color_object?.app_data?.colors!!.get(0).alpha.toString()
                    var AlphavalueInHexadecimal: String =
                        Utils.ChangeAlphavalue(stringOpacityVaue)
                    headerColorCode = AlphavalueInHexadecimal + hex
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(headerColorCode)))

                } catch (e: Exception) {
                    // The fallback reads the store again with !!, because the local baseStyle is
                    // shadowed here.
                    val newStore1 = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    val theme1 = newStore1.theme!!
                    val baseStyle = theme1.base_style!!
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_text_color)))
                }
            }

        } catch (e: Exception) {
            // If anything above throws, the solid rounded background and the plain text color are
            // applied. A second failure is ignored.
            try {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = 10.0F      // Set Radius
                drawable.setColor(Color.parseColor(baseStyle?.button_color))
                proceedToPayment.background = drawable
                proceedToPayment.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )

            }catch (e:Exception){}
        }

        try {
            window
            try {
                // The status bar is set to the app's black color resource, whatever the theme.
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorBlack)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }catch (e : Exception){}
    }


    /**
     * Every registered tap is routed here by id. selectedBillingCountry is cleared on each tap,
     * and only the billing country branch sets it again, so the billing popup's checks see the
     * field tapped most recently.
     */
    override fun onClick(view: View?) {
        selectedBillingCountry = null
        when (view!!.id) {
            R.id.selectBillingCountry -> {
                selectedBillingCountry = view
                showPopMenuBilling(view)
            }

            R.id.selectShippingCountry -> {
                selectedShippingCountry = view
                showPopMenuShipping(view)

            }

            R.id.billingState -> {
                selectedBillingState = view
                showPopMenuBillingState(view)
            }
            R.id.shippingState -> {
                selectedShippingState = view
                showPopMenuShippingState(view)
            }

            // Checking the box shows the shipping form. Unchecking hides it and clears its errors,
            // so hidden fields keep no error markers for the next time they are shown.
            R.id.addressCheckbox -> {
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }

            // Both ids close the screen with the same slide-out animation as onBackPressed.
            R.id.headerProperty, R.id.relateBack -> {

                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            // Proceed first turns names into codes, then validates. If validation passes, it
            // routes by the IS_GUEST flag, _sippingDisable and which view is visible, to the
            // address, shipping, or additional-fields screen.
            R.id.proceedToPayment -> {

                // when the shipping layout is visible, the shipping fields go into the request
                if (shippingAddressParentLay?.visibility == View.VISIBLE) {

                    // With the shipping form visible, its fields are copied into the request that
                    // CustomerAdditionalFieldsActivity may later receive.
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.first_name = shippingFirstName.text.toString()
                    applicableShippingReq.shipping.last_name = shippingLastName.text.toString()
                    applicableShippingReq.shipping.company = shippingCompany.text.toString()
                    applicableShippingReq.shipping.address_1 = shippingAddressLine1.text.toString()
                    applicableShippingReq.shipping.address_2 = shippingAddressLine2.text.toString()
                    applicableShippingReq.shipping.city = selectShippingCity.text.toString()


                    // If there is no state list, the trimmed field text is sent as the state code.
                    if (shippingStateList.isEmpty()) {
                        shippingStateCode = shippingState.text.toString().trim()
                    } else {
                        for (i in shippingStateList.indices) {
                            // Names are HTML-decoded before comparing, because the list may hold
                            // entities that the field shows decoded. For example, "A&amp;B"
                            // matches the typed "A&B". If several entries match, the last one
                            // wins. If none matches, shippingStateCode keeps its value from an
                            // earlier tap, or "" on the first tap.
                            if (Html.fromHtml(shippingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                                    .toString() == shippingState.text!!.toString().trim()
                            ) {
                                shippingStateCode =
                                    Html.fromHtml(shippingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                            }
                        }
                    }

                    applicableShippingReq.shipping.state = shippingStateCode
                    applicableShippingReq.shipping.postcode = shippingZipCode.text.toString()
                    // The shipping country name is mapped back to its code by decoding each listed
                    // name. For example, the field "United States" matches an entry whose decoded
                    // name is the same, and that entry's code is sent. If nothing matches, the
                    // previous code is kept.
                    for (i in countryListForShippingPopup.indices) {
                        if (Html.fromHtml(countryListForShippingPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                                .toString() == selectShippingCountry.text.toString()
                        ) {
                            sendingShippingCoountryCode =
                                Html.fromHtml(countryListForShippingPopup[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                    applicableShippingReq.shipping.country = sendingShippingCoountryCode

                } else {

                    // Without a visible shipping form, only the billing codes are resolved, and
                    // the request keeps whatever shipping data it already holds.
                    for (i in countryListBillingForPopup.indices) {
                        if (Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                                .toString() == selectBillingCountry.text.toString()
                        ) {
                            sendingBillingCountryCode =
                                Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                    // billing state code
                    if (billingStateList.isEmpty()) {
                        billingStateCodes = billingState.text.toString()?.trim()
                    } else {
                        try {
                            for (i in billingStateList.indices) {
                                if (Html.fromHtml(billingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                                        .toString() == billingState.text.toString().trim()
                                ) {
                                    billingStateCodes =
                                        Html.fromHtml(billingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                                }
                            }
                        } catch (e: java.lang.Exception) {
                        }

                    }
                }

                // The billing codes are resolved again on every path, so they reflect the current
                // fields before they go into the bundle.
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == selectBillingCountry.text.toString()
                    ) {
                        sendingBillingCountryCode =
                            Html.fromHtml(countryListBillingForPopup[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
                // billing state code
                if (billingStateList.isEmpty()) {
                    // For example, with a state list containing the name "California" and the code
                    // "CA", the field text " California " is trimmed, matches, and "CA" is sent.
                    billingStateCodes = billingState.text.toString()?.trim()
                } else {
                    for (i in billingStateList.indices) {
                        if (Html.fromHtml(billingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY)
                                .toString() == billingState.text.toString().trim()
                        ) {
                            billingStateCodes =
                                Html.fromHtml(billingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }

                // If validation fails, the first failing field gets focus and nothing is started.
                if (validateCheckoutDetails()) {

                    // When the IS_GUEST flag is false, the typed billing fields go to the next
                    // screen in the "extra" bundle.
                    if (!NewSharedPreference.getInstance()!!
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        try {

                            // With shipping marked off, the address screen receives the billing
                            // fields plus every shipping key set to "". The receiver reads these
                            // exact key spellings.
                            if (_sippingDisable == "1") {


                                var intent: Intent =
                                    Intent(this, CustomerNormalCheckoutMYAddress::class.java)

                                var bundle = Bundle()
                                bundle.putString("isFirstStep", "1")
                                bundle.putString("billingFirstName", billingFirstName.text.toString())
                                bundle.putString("billingLastName", billingLastName.text.toString())
                                bundle.putString("billingCompany", billingCompany.text!!.toString())
                                bundle.putString("billingEmail", userProfileEmail.text.toString())
                                bundle.putString("billingPhone", userProfilePhone.text.toString())
                                bundle.putString("billingState", billingStateCodes.toString())
                                bundle.putString("billingCountry", sendingBillingCountryCode)
                                bundle.putString("billingAddressLine1", billingAddressLine1.text.toString())
                                bundle.putString("billingAddressLine2", billingAddressLine2.text.toString())
                                bundle.putString("billingCity", selectBillingCity.text.toString())
                                bundle.putString("billingZipCode", billingZipCode.text.toString())

                                bundle.putString("shipppingFirstName", "")
                                bundle.putString("shipppingLastName", "")
                                bundle.putString("shipppingCompany", "")
                                bundle.putString("shipppingAddressLine1", "")
                                bundle.putString("shipppingAddressLine2", "")
                                bundle.putString("shipppingCity", "")
                                bundle.putString("shipppingPostCode", "")
                                bundle.putString("shipppingCountryCode", "")
                                bundle.putString("shipppingState", "")


                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                            }

                            else {
                                // With shipping on, the shipping form screen receives only the
                                // billing fields and collects shipping itself.
                                var intent: Intent = Intent(
                                    this,
                                    CustomerNormalCheckoutShippingFields::class.java
                                )

                                var bundle = Bundle()
                                bundle.putString("isFirstStep", "1")

                                bundle.putString("billingFirstName", billingFirstName.text.toString())
                                bundle.putString("billingLastName", billingLastName.text.toString())
                                bundle.putString("billingCompany", billingCompany.text!!.toString())
                                bundle.putString("billingEmail", userProfileEmail.text.toString())
                                bundle.putString("billingPhone", userProfilePhone.text.toString())
                                bundle.putString("billingState", billingStateCodes.toString())
                                bundle.putString("billingCountry", sendingBillingCountryCode)
                                bundle.putString("billingAddressLine1", billingAddressLine1.text.toString())
                                bundle.putString("billingAddressLine2", billingAddressLine2.text.toString())
                                bundle.putString("billingCity", selectBillingCity.text.toString())
                                bundle.putString("billingZipCode", billingZipCode.text.toString())

                                intent.putExtra("extra", bundle)

                                startActivity(intent)
                            }


                        } catch (ex: Exception) {

                        }
                    } else {
                        // With the IS_GUEST flag set, a visible scroll view means the editable
                        // form is in use, so the typed billing fields go to the shipping form
                        // screen.
                        val scrollView = findViewById<ScrollView>(R.id._scrollView)
                        // guest
                        if (scrollView.visibility == View.VISIBLE) {
                            var intent: Intent = Intent(
                                this,
                                CustomerNormalCheckoutShippingFields::class.java
                            )

                            var bundle = Bundle()
                            bundle.putString("isFirstStep", "1")

                            bundle.putString("billingFirstName", billingFirstName.text.toString())
                            bundle.putString("billingLastName", billingLastName.text.toString())
                            bundle.putString("billingCompany", billingCompany.text!!.toString())
                            bundle.putString("billingEmail", userProfileEmail.text.toString())
                            bundle.putString("billingPhone", userProfilePhone.text.toString())
                            bundle.putString("billingState", billingStateCodes.toString())
                            bundle.putString("billingCountry", sendingBillingCountryCode)
                            bundle.putString("billingAddressLine1", billingAddressLine1.text.toString())
                            bundle.putString("billingAddressLine2", billingAddressLine2.text.toString())
                            bundle.putString("billingCity", selectBillingCity.text.toString())
                            bundle.putString("billingZipCode", billingZipCode.text.toString())

                            intent.putExtra("extra", bundle)
                            startActivity(intent)
                        }
                        else {
                            // In summary mode, the request filled from the profile is forwarded
                            // with the three flags. The catch repeats the same navigation, so a
                            // missing dialog does not block it.
                            try {


                                mprogress!!.hide()
                                var intent: Intent =
                                    Intent(this, CustomerAdditionalFieldsActivity::class.java)

                                var bundle = Bundle()

                                bundle.putSerializable("applicable_shipping_req", applicableShippingReq as Serializable)
                                bundle.putBoolean("country_status", countryDisable)
                                bundle.putBoolean("manage_method", manage_method)
                                bundle.putBoolean("check_virtual", checkVirtual)

                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                                Log.e("isOne", "1")
                            } catch (ex: Exception) {
                                var intent: Intent =
                                    Intent(this, CustomerAdditionalFieldsActivity::class.java)

                                var bundle = Bundle()

                                bundle.putSerializable("applicable_shipping_req", applicableShippingReq as Serializable)
                                bundle.putBoolean("country_status", countryDisable)
                                bundle.putBoolean("manage_method", manage_method)
                                bundle.putBoolean("check_virtual", checkVirtual)

                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                                Log.e("isOne", "1")
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds Billing and Shipping objects from the form and sends them with observeEditProfile. If
     * the shipping form is hidden, the billing address is also sent as the shipping address.
     */
    fun requestUserDetails() {

        // These local vals shadow the EditText fields of the same names, so below they mean the
        // text, not the views.
        var billingFirstName = billingFirstName.text.toString()
        var billingLastName = billingLastName.text.toString()

        val commonIt: Iterator<CustomerCountryDataResponse> =
                countryListBillingForPopup.iterator()

        while (commonIt.hasNext()) {
            val comVal: CustomerCountryDataResponse = commonIt.next()
            // Both sides are compared as plain text after HTML decoding, so an entity such as
            // "&amp;" in the list name still matches the "&" the user sees. The selected text is
            // trimmed here but not in the shipping country match.
            if (Html.fromHtml(comVal.name, Html.FROM_HTML_MODE_LEGACY)
                                    .toString() == selectBillingCountry.text.toString().trim { it <= ' ' }) {
                billingCountryCode =
                    Html.fromHtml(comVal.code, Html.FROM_HTML_MODE_LEGACY).toString()
            }
        }

        if (billingStateList.isEmpty()) {
            //similarly get the state code. in case the value is empty just pass the value as it is
            billingStateCodes = billingState.text.toString()
        } else {
            //in case the value is not empty then check and pass the similar code
            for (i in 0 until billingStateList.size) {
                // The state text is not trimmed here, unlike in onClick, so a trailing space
                // prevents a match and leaves the previous code.
                if (Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                        ).toString() == billingState.text.toString()) {
                    billingStateCodes = Html.fromHtml(
                                    billingStateList[i].code,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                }
            }
        }

        // The arguments are positional: names, company, two address lines, city, postcode,
        // country, state, email and phone. Their order must match the constructor's parameter
        // order.
        val billing = Billing(
                billingFirstName,
                billingLastName,
                billingCompany.text.toString(),
                billingAddressLine1.text.toString(),
                billingAddressLine2.text.toString(),
                selectBillingCity.text.toString(),
                billingZipCode.text.toString(),
                billingCountryCode,
                billingStateCodes,
                userProfileEmail.text.toString(),
                userProfilePhone.text.toString())

        val commonItShipping: Iterator<CustomerCountryDataResponse> =
                countryListForShippingPopup.iterator()

        while (commonItShipping.hasNext()) {
            val comVal: CustomerCountryDataResponse = commonItShipping.next()
            if (Html.fromHtml(
                            comVal.name,
                            Html.FROM_HTML_MODE_LEGACY
                    ).toString() == selectShippingCountry.text.toString()
            ) {
                shippingCountryCode = Html.fromHtml(
                                comVal.code,
                                Html.FROM_HTML_MODE_LEGACY
                        ).toString()
            }
        }

        if (shippingStateList.isEmpty()) {
            //similarly get the state code. in case the value is empty just pass the value as it is
            shippingStateCode = shippingState.text.toString()
        } else {
            //in case the value is not empty then check and pass the similar code
            for (i in 0 until shippingStateList.size) {
                if (Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                        ).toString() == shippingState.text.toString()
                ) {
                    shippingStateCode = Html.fromHtml(
                                    shippingStateList[i].code,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                }
            }
        }

        // The shipping object gets "" for the last two positions, where the billing object carries
        // email and phone.
        val shipping = Shipping(shippingFirstName.text.toString(),
                shippingLastName.text.toString(),
                shippingCompany.text.toString(),
                shippingAddressLine1.text.toString(),
                shippingAddressLine2.text.toString(),
                selectShippingCity.text.toString(),
                shippingZipCode.text.toString(),
                shippingCountryCode,
                shippingStateCode,
                "",
                "")

        // This copy of the billing address, email and phone included, is sent as shipping when no
        // separate shipping form is shown.
        val shippingOne = Shipping(billingFirstName,
                billingLastName,
                billingCompany.text.toString(),
                billingAddressLine1.text.toString(),
                billingAddressLine2.text.toString(),
                selectBillingCity.text.toString(),
                billingZipCode.text.toString(),
                billingCountryCode,
                billingStateCodes,
                userProfileEmail.text.toString(),
                userProfilePhone.text.toString())

        // The choice follows the form's visibility at the moment of the call, not the checkbox
        // state.
        if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
            observeEditProfile(
                    billingFirstName,
                    billingLastName,
                    billing,
                    shipping, ArrayList()
            )
        } else {
            observeEditProfile(
                    billingFirstName,
                    billingLastName,
                    billing,
                    shippingOne, ArrayList()
            )
        }

    }

    /**
     * Sends the edited profile, then opens CustomerAdditionalFieldsActivity with the request and
     * flags on every emission of userDetails_. The emitted value is not inspected. arrayList is
     * passed through unchanged.
     */
    fun observeEditProfile(
            fName: String,
            lName: String,
            billing: Billing,
            shipping: Shipping,
            arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this, androidx.lifecycle.Observer {
            //go to next activity
            val intent =
                    Intent(this, CustomerAdditionalFieldsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(
                    APPLICABLE_SHIPPING_REQ,
                    applicableShippingReq
            )
            bundle.putBoolean("country_status", countryDisable)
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
        })
    }

    /**
     * Returns true when every required field passes. valid only records whether focus has been
     * given, so the first failing field gets focus while every failing field shows its error. When
     * isStatus is "0", all checks are skipped.
     */
    private fun validateCheckoutDetails(): Boolean {
        var gotUserDetailsFromShared = true
        var valid = false
        if (isStatus == "0") {
            return gotUserDetailsFromShared
        } else {
            // Shipping fields are checked only when the stored SHIPPING_ENABLE flag is on, the
            // checkbox is checked and the shipping form is visible.
            if (NewSharedPreference.getInstance()
                            .getBoolean(Constants.SHIPPING_ENABLE) && addressCheckbox.isChecked
                    && shippingAddressParentLay != null && shippingAddressParentLay!!.visibility == View.VISIBLE
            ) {

                // shipping details are not checked when the country is disabled and the product is virtual
                if (!countryDisable || !checkVirtual) {

                    // The first failing field takes focus, and later failures only add their error
                    // text.
                    if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                        valid = true
                        gotUserDetailsFromShared = false
                        shippingFirstName.requestFocus()
                        shippingFirstName.error = getString(R.string.first_name)
                    }
                    if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                        if (!valid) {
                            valid = true
                            shippingLastName.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        shippingLastName.error = getString(R.string.last_name)
                    }
                    if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                        if (!valid) {
                            valid = true
                            shippingAddressLine1.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                    }
                    if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                        if (!valid) {
                            valid = true
                            selectShippingCity.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        selectShippingCity.error = getString(R.string.shipping_city)
                    }
                    if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                        if (!valid) {
                            valid = true
                            selectShippingCountry.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        selectShippingCountry.error = getString(R.string.shipping_country)
                    }
                    if (TextUtils.isEmpty(shippingState.text.toString())) {
                        if (!valid) {
                            valid = true
                            shippingState.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        shippingState.error = getString(R.string.shipping_state)
                    }
                    if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                        if (!valid) {
                            valid = true
                            shippingZipCode.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        shippingZipCode.error = getString(R.string.shipping_zipcode)
                    }
                }
            }
            // Billing checks always run, whatever the shipping state.
            if (TextUtils.isEmpty(billingFirstName.text.toString())) {
                if (!valid) {
                    valid = true
                    billingFirstName.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingFirstName.error = getString(R.string.first_name)
            }
            if (TextUtils.isEmpty(billingLastName.text.toString())) {
                if (!valid) {
                    valid = true
                    billingLastName.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingLastName.error = getString(R.string.last_name)
            }
            // The email is trimmed of leading and trailing whitespace and control characters
            // before Helper.isValidEmailCom checks it.
            if (!Helper.isValidEmailCom(
                            userProfileEmail.text.toString().trim { it <= ' ' }
                    )
            ) {
                if (!valid) {
                    valid = true
                    userProfileEmail.requestFocus()
                }
                gotUserDetailsFromShared = false
                userProfileEmail.error = getString(R.string.valid_email)
            }
            if (TextUtils.isEmpty(userProfilePhone.text.toString())) {
                if (!valid) {
                    valid = true
                    userProfilePhone.requestFocus()
                }
                gotUserDetailsFromShared = false
                userProfilePhone.error = getString(R.string.enter_phonenumber)
            }
            // The length must be 5 to 15 characters. "1234" fails with 4, and an empty field fails
            // this check as well, so its error text is replaced by the valid-phone message.
            if (userProfilePhone.text.toString().length > 15 || userProfilePhone.text.toString().length < 5) {
                if (!valid) {
                    valid = true
                    userProfilePhone.requestFocus()
                }
                gotUserDetailsFromShared = false
                userProfilePhone.error = getString(R.string.valid_phone_number)
            }
            if (TextUtils.isEmpty(billingAddressLine1.text.toString())) {
                if (!valid) {
                    valid = true
                    billingAddressLine1.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingAddressLine1.error = getString(R.string.billing_address)
            }
            if (TextUtils.isEmpty(selectBillingCity.text.toString())) {
                if (!valid) {
                    valid = true
                    selectBillingCity.requestFocus()
                }
                gotUserDetailsFromShared = false
                selectBillingCity.error = getString(R.string.blilling_city)
            }
            if (TextUtils.isEmpty(selectBillingCountry.text.toString())) {
                if (!valid) {
                    valid = true
                    selectBillingCountry.requestFocus()
                }
                gotUserDetailsFromShared = false
                selectBillingCountry.error = getString(R.string.billing_country)
            }
            if (TextUtils.isEmpty(billingState.text.toString())) {
                if (!valid) {
                    valid = true
                    billingState.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingState.error = getString(R.string.billing_state)
            }
            if (TextUtils.isEmpty(billingZipCode.text.toString())) {
                if (!valid) {
                    valid = true
                    billingZipCode.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingZipCode.error = getString(R.string.billing_zipcode)
            }
        }
        // The result is true only if no check above set it to false.
        return gotUserDetailsFromShared
    }

    /**
     * This clears the error markers on every shipping field, including the optional second address
     * line.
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
     * Registers a customer from the given names, email and phone, passing the other arguments as
     * the fixed values shown. The response sets the IS_GUEST flag, stores both tokens and then
     * loads the profile.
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
                lname, email,
                "0",
                phone, "",
                ""
        )
        viewModelSignUp.customerRegisterResponse.observe(
                this,
                androidx.lifecycle.Observer {
                    try {

                        // The flag and both tokens are stored before observeUserDetails runs,
                        // because getUserDetails-style checks elsewhere read that flag.
                        NewSharedPreference.getInstance()
                                .putBoolean(Constants.IS_GUEST, true)
                        // saving token details in shared preference
                        NewSharedPreference.getInstance()
                                .putString(
                                        Const.Companion.REFRESH_TOKEN,
                                        it.refresh_token.toString()
                                )
                        NewSharedPreference.getInstance()
                                .putString(
                                        Const.Companion.ACCESS_TOKEN,
                                        it.access_token.toString()
                                )

                        // Any exception while storing is logged under "SignUpApiError", and the
                        // profile is then not loaded.
                        observeUserDetails()

                    } catch (exception: Exception) {
                        Log.e("SignUpApiError", exception.toString())
                    }
                }
        )
    }

    /**
     * The popup lists the decoded billing country names. The picked title is matched back to its
     * entry, the field text is set, and the billing state list and state field behavior are
     * updated.
     */
    fun showPopMenuBilling(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)

        //for country spinner
        if (v.id == selectedBillingCountry!!.id) {
            // Items are added only when the anchor is the field recorded in onClick, so a
            // different anchor gives a popup without countries.
            for (i in countryListBillingForPopup.indices) {
                popupMenu.menu.add(Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val selectedItem = menuItem.title

            //for country spinner
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == selectedItem) {
                        (v as EditText).setText(Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        )
                        // A country without states makes the state field a focusable text input,
                        // cleared and with no list. A country with states makes it non-focusable,
                        // so a tap opens the state popup instead of the keyboard.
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
                            billingState.isFocusable = false
                            billingState.isFocusableInTouchMode = false
                            billingState.setText("")
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    }
                }
            }
            true

        }
        // The menu resource is inflated after the countries are added, so its items follow the
        // country names.
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Works like showPopMenuBilling but on the shipping list. It also records the picked country's
     * code in shippingCountryCode.
     */
    fun showPopMenuShipping(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popupMenu.menu.add(Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val selectedItem = menuItem.title

            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == selectedItem) {
                        (v as EditText).setText(Html.fromHtml(
                            countryListForShippingPopup[i].name, 0).toString()
                        )
                        // The code is decoded in the same way as the name, so it matches the codes
                        // sent on proceed.
                        shippingCountryCode =
                            Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        // The shipping state field switches between free text and popup mode in
                        // the same way as the billing one.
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
            true
        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Lists the current shipping state names and writes the decoded name of the picked state into
     * the field. The code is resolved later, on proceed.
     */
    private fun showPopMenuShippingState(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)

        //for SHIPPING STATE
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popupMenu.menu.add(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val selectedItem = menuItem.title

            //for SHIPPING STATE
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    // A pick is matched by decoded name, so two states with the same name resolve
                    // to the later one.
                    if (Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == selectedItem) {
                        (v as EditText).setText(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true

        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Works like the shipping state popup but uses billingStateList.
     */
    private fun showPopMenuBillingState(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)
        //for BILLING STATE
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popupMenu.menu.add(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val selectedItem = menuItem.title

            //for BILLING STATE
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if (Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == selectedItem) {
                        (v as EditText).setText(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true

        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * After the default back handling, the activity is finished with the same slide-out animation
     * as the back area.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Each resume reloads the profile, so changes made on the edit screens appear on return. The
     * first start also passes through here after authConditions has requested the profile.
     */
    override fun onResume() {
        super.onResume()
        getUserDetails()
        // "isClick" is reset to "0" in shared preferences every time the screen returns to the
        // foreground.
        NewSharedPreference.getInstance().putString("isClick", "0")
    }
}


/**
 * Sets the view to GONE, so it is removed from layout and takes no space. The shipping and
 * default-address rows are hidden with it.
 */
fun View.hide() { visibility = View.GONE }

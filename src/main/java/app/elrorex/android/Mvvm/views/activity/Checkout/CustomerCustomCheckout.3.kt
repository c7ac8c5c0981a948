/*
 * Sets up the delivery step of checkout, with its views, view models, locale parts and the billing
 * and shipping country lists the pickers draw on. onCreate shows the layout, resets a sign-up flag
 * in preferences, makes a non-cancelable progress dialog and then calls initViews. initViews
 * creates the empty field lists, gets the view models, binds the views and loads cart data. It
 * then loads user details for guests or checkout details for signed-in users, and last runs
 * getCountryList. getCountryList parses the cached store settings and country JSON from
 * preferences and filters the master country list by the store's selling and shipping rules.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerCreateOrderViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.google.gson.Gson

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    internal lateinit var billingCountryList: ArrayList<String>
    private var countryDisable: Boolean = false
    private var createAccount: CheckBox? = null
    private var createAccountLinear: LinearLayout? = null
    var first: String? = null
    var lan: String? = null
    private var lin: LinearLayout? = null
    private var lins: LinearLayout? = null
    private var manage_method: Boolean = false
    var mprogress: Progress? = null
    private var relateBack: RelativeLayout? = null
    var second: String? = null
    /**
     * Parsed store settings from getCountryList; it is reassigned there on each run.
     */
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel

    /**
     * Set to "1" only when shipping is disabled in the store settings.
     */
    private var checkBoxVisible: String? = null

    /**
     * Copied in initViews from the selected store's checkout settings.
     */
    private var show_payment_methods_screen_bool: Int ? =null


    /**
     * Shipping countries get appended here by getCountryList; for an empty ship-to setting they
     * are a copy of the billing list.
     */
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    /**
     * Countries allowed for billing, rebuilt empty at the start of each getCountryList call.
     */
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("Screen","customer custom checkout ye hain oye")
        // The layout must be set before initViews, because initViews looks up its views by id.
        setContentView(R.layout.activity_customer_custom_checkout)
        try {
           // Any exception from the preference store is swallowed, so a failed write does not stop
           // the screen from opening.
           NewSharedPreference.getInstance().putString("isSignUpOnScreen","0")
        } catch (e: Exception) {

        }
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this)
        // The dialog cannot be dismissed by the user and has to be closed by code.
        mprogress!!.setCancelable(false)
        initViews()
        setUiColor()
        getShhippingToDestination()
    }

    fun initViews() {

        // Each list is replaced with a new empty one, so nothing left over from an earlier call is
        // kept.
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
        // are returned across configuration changes.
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
        try {
            // Splits a code such as "en-US" into first "en" and second "US". A code with no
            // hyphen, such as "en", throws on get(1) and the catch sets first to the whole code. A
            // missing code makes lan!! throw, and first becomes null.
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
        // The toolbar heading always reads the delivery string on this screen.
        _tootlbarHeading!!.text = getString(R.string.delivery)

        // All four clickable views share this activity's onClick handler.
        relateBack!!.setOnClickListener(this)
        defaultCheckbox!!.setOnClickListener(this)
        conti_nueRelate.setOnClickListener(this)
        conti_nue.setOnClickListener(this)

        // Expects the selected store, its theme, app settings and checkout settings all to be
        // non-null; each !! throws otherwise.
        show_payment_methods_screen_bool = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool

        getDataFromCartTable()


        // Guests load user details, while signed-in users load checkout details.
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            getUserDetails()
        } else {
            getCheckoutDetails()
        }

       // Runs after the views are bound, because the disabled-shipping branch hides defaultLinear.
       getCountryList()





    }

    // Builds the billing and shipping country lists from the stored WooCommerce settings.
    private fun getCountryList(){
        // An exception anywhere below is caught and ignored, which leaves the lists as far as they
        // were filled.
        try {
            countryListBillingForPopup =ArrayList()
            masterCountryCodeListList=ArrayList()
            wooCommerceSettingsList=ArrayList()


            val gson = Gson()

            val dataFromPrefSettings =NewSharedPreference.getInstance().getString("responseSettingData")
            // Gson gives an array that is turned into a list. If no settings were cached, fromJson
            // returns null and toList throws, so no filtering happens.
            val responseSettings = gson.fromJson(dataFromPrefSettings, Array<SettingResponse>::class.java).toList()
            wooCommerceSettingsList=responseSettings

            val dataFromPrefCountries =NewSharedPreference.getInstance().getString("responseCountryData")
            val dataListOfCountries = gson.fromJson(dataFromPrefCountries, Array<CustomerCountryDataResponse>::class.java).toList()
            masterCountryCodeListList=dataListOfCountries

            val masterCountryCode =masterCountryCodeListList
            val wooCommerceSettings = wooCommerceSettingsList

            // Each filter keeps the settings whose id matches. An empty result means the loop that
            // reads it does not run.
            val allowedCountries = wooCommerceSettings.filter { it.id.equals("woocommerce_allowed_countries") }
            val skippedCountries = wooCommerceSettings.filter { it.id.equals("woocommerce_all_except_countries") }
            val allowedState = wooCommerceSettings.filter { it.id.equals("woocommerce_specific_allowed_countries") }
            val shippingStateCountries = wooCommerceSettings.filter { it.id.equals("woocommerce_ship_to_countries") }
            val specificCountries = wooCommerceSettings.filter { it.id.equals("woocommerce_specific_ship_to_countries") }





            for (value in allowedCountries) {
                // The setting value is compared as text. A value other than "all", "all_except" or
                // "specific" adds no billing countries.
                when (value.value.toString()) {
                    "all" -> {
                        for (allcountries in masterCountryCode) {
                            countryListBillingForPopup.add(allcountries)
                        }
                    }
                    "all_except" -> {
                        // Starts from every country and then drops the excluded codes.
                        for (allcountries in masterCountryCode) {
                            countryListBillingForPopup.add(allcountries)
                        }
                        for (skipped in skippedCountries) {
                            // The excluded codes may be stored as a list or as a single string,
                            // and both forms are handled.
                            when (skipped.value) {
                                is ArrayList<*> -> {
                                    for (skippables in skipped.value as ArrayList<String>) {
                                        // retainAll keeps only the countries whose code differs.
                                        // For example, the excluded codes ["US","CA"] remove those
                                        // two countries and leave the rest in master order.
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
                                    // The master list is the outer loop, so the result follows
                                    // master order and not the order in the settings. For example,
                                    // the codes ["PK","AE"] give AE then PK when AE comes first in
                                    // the master list. A code listed twice adds its country twice.
                                    for (countriallowedstatees in masterCountryCode) {
                                        for (states in allowedCodes) {
                                            if (countriallowedstatees.code.equals(states)) {
                                                countryListBillingForPopup.add(countriallowedstatees)
                                            }
                                        }
                                    }
                                }
                                is String -> {

                                    // A single allowed code adds the one matching country, or
                                    // nothing if no master entry has that code.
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

            // Shipping is worked out after billing, because the empty ship-to value copies the
            // billing list built above.
            for (value in shippingStateCountries) {
                when (value.value.toString()) {
                    "" -> {
                        // An empty ship-to setting ships to the same countries that billing
                        // allows.
                        for (states in countryListBillingForPopup) {
                            countryListForShippingPopup.add(states)
                        }
                    }
                    "specific" -> {
                        // Works like the specific billing case but reads the specific ship-to
                        // codes, again keeping master order.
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

                        // Every country in the master list can be shipped to, whatever the billing
                        // rules allow.
                        for (states in masterCountryCode) {
                            countryListForShippingPopup.add(states)
                        }
                    }
                    "disabled" -> {
                        // Disabled shipping adds no shipping countries. It sets both flags, calls
                        // checkhoutShippingFields with "0", marks the checkbox as visible and
                        // hides the set-default row.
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
}

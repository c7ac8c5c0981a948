/*
 * Loads a customer's billing and shipping addresses into a form, lets the user edit them, and
 * sends both back through CustomerUserDetailsViewModel. When the view is created, it parses cached
 * settings and country JSON from NewSharedPreference into separate billing and shipping country
 * lists. It then binds and styles the views and fetches the profile; the profile observer fills
 * the form, turning stored country and state codes into display names. The country and state
 * fields open popup menus built from those lists, and picking a country swaps in that country's
 * states. Saving maps the shown names back to codes, validates the shipping fields when that
 * section is visible, posts both addresses, and a second observer leaves the screen once a
 * response arrives.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson

/**
 * Fragment that is also the click listener for the four country and state fields; onClick routes
 * each tap to the popup for that field by comparing view ids.
 */
class CustomerMyProfileShippingFragment : Fragment(), View.OnClickListener {

    /**
     * Progress indicator created in onViewCreated with cancelling turned off. It is shown before
     * the profile fetch and before each save, and the two LiveData observers hide it when their
     * data arrives.
     */
    var mprogress: Progress? = null
    private var baseStyle: BaseStyle? = null
    /**
     * Each of these four fields holds the view that last opened its popup. onClick stores it, and
     * the popup methods compare the anchor's id with the stored view's id before they fill or
     * handle the menu.
     */
    internal var selectedShippingCountry: View? = null
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingState: View? = null
    internal var selectedBillingState: View? = null

    internal lateinit var userProfileFirstName: EditText
    internal lateinit var userProfileLastName: EditText
    internal lateinit var userProfileEmail: EditText
    internal lateinit var userProfilePhone: EditText
    internal lateinit var shippingFirstName: EditText
    internal lateinit var shippingLastName: EditText
    internal lateinit var shippingAddressLine1: EditText
    internal lateinit var shippingAddressLine2: EditText
    internal lateinit var shipping_Company: EditText
    internal lateinit var billingFirstName: EditText
    internal lateinit var billingLastName: EditText
    internal lateinit var billingCompany: EditText
    internal lateinit var billingAddressLine1: EditText
    internal lateinit var billingAddressLine2: EditText
    internal lateinit var billingEmail: EditText
    internal lateinit var billingPhone: EditText
    internal lateinit var selectBillingCountry: EditText
    internal lateinit var selectBillingCity: EditText
    internal lateinit var selectShippingCountry: EditText
    internal lateinit var selectShippingCity: EditText
    // state
    internal lateinit var shippingState: EditText
    internal lateinit var billingState: EditText
    // zipcode
    internal lateinit var shippingZipCode: EditText
    internal lateinit var billingZipCode: EditText
    /**
     * Settings entries parsed from the cached "responseSettingData" JSON; getCountryList picks
     * entries out of it by their id string.
     */
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var billingCountryList: ArrayList<String>
    /**
     * States of the country currently chosen in each section. An empty list means the state is
     * typed as free text: save then sends the text as the code, and getUserDetails shows the
     * stored value unchanged.
     */
    private var billingStateList: ArrayList<States> = ArrayList()
    private var shippingStateList: ArrayList<States> = ArrayList()
    /**
     * Countries offered in the shipping and billing popups, built by getCountryList from the
     * master list and the settings. Save and getUserDetails also use them to map between names and
     * codes.
     */
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    /**
     * Set by the "disabled" ship-to setting; initview reads it to hide the shipping section, which
     * also skips shipping validation on save.
     */
    private var countryDisable: Boolean = false

    /**
     * Codes that are posted on save, found by matching the names shown in the fields against the
     * lists. When no name matches, a code keeps whatever value it held before.
     */
    private var billingCountryCode: String = ""
    private var shippingCountryCode: String = ""
    /**
     * Display names that getUserDetails resolves from the stored codes. When no code matches, the
     * name keeps its earlier value, which is empty on the first load.
     */
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    private var billingStateCodes: String = ""
    private var shippingStateCode: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""
    internal var updatedShippingAddress: String = ""
    internal var updatedBillingAddress: String = ""
    private var userFirstName: String = ""
    private var userLastName: String = ""
    private var userEmail:String=""
    private var billing_FirstName: String = ""
    private var billing_LastName: String = ""
    private var billing_Email:String=""
    private var billing_Company:String=""
    private var billing_Phone:String=""
    private var billing_Country:String=""
    private var billingAdd_one:String=""
    private var billingAdd_two:String=""
    private var billing_City:String=""
    private var billing_State:String=""
    private var billing_Postal:String=""
    private var shipping_FirstName: String = ""
    private var shipping_LastName: String = ""
    private var shipping_Email:String=""
    private var shipping_company:String=""
    private var shipping_Phone:String=""
    private var shipping_Country:String=""
    private var shippingAdd_one:String=""
    private var shippingAdd_two:String=""
    private var shipping_City:String=""
    private var shipping_State:String=""
    private  var shipping_Postal:String=""

    /**
     * Full country list parsed from the cached "responseCountryData" JSON, each entry with a code,
     * a name and its states; both popup lists are drawn from it.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    var _imageBack: ImageView? = null
    internal lateinit var saveAction: Button
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    /**
     * Becomes true once observeEditProfile has registered its result observer.
     */
    private var editObserved = false
    var _tootlbarHeading: TextView? = null
    var _toolbarwebview: WebView? = null
    internal lateinit var shippingAddressParentLay: LinearLayout
    var _scrollView: ScrollView? = null
    var _linearMyAddress: LinearLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    internal lateinit var billingEditLay: LinearLayout
    var shippingBillingEditLay: LinearLayout? = null
    var _linearBillingNormalDetails: LinearLayout? = null
    internal lateinit var _webviewButtonBackground: WebView
    /**
     * Language code read in initview and split at "-" into first and second; first decides whether
     * the name and address fields use right-to-left text direction.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_customer_my_profile, container, false)
    }

    /**
     * The order of these calls matters. The country data is parsed first, so countryDisable is
     * already known when initview sets the shipping section's visibility. setUiColor needs the
     * views bound by initview. getUserDetails needs those views, the ViewModel created in
     * initview, and the country lists, so that it can turn codes into names.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        observeCountryAndSettingsData()
        initview(view)
        setUiColor()
        getUserDetails()
    }

    /**
     * Parses the two cached JSON strings and, when both succeed, builds the popup lists through
     * getCountryList. Any failure is swallowed, and the screen then works with whatever lists were
     * filled before the failure.
     */
    fun observeCountryAndSettingsData() {

        try {
            // Both lateinit lists are assigned empty lists first, so later code that reads them
            // finds empty lists instead of throwing when the parsing below fails.
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            var gson = Gson()

            // If the stored string is missing, empty or not valid for this array type, either Gson
            // throws or it returns null and the null check on assignment to this non-null type
            // throws. Either way the catch leaves the lists empty.
            val responseSettingDataModel: Array<SettingResponse> = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )


            wooCommerceSettingsList = responseSettingDataModel.toList()


            val responseCountryDataModel: Array<CustomerCountryDataResponse> = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            )


            masterCountryCodeListList = responseCountryDataModel.toList()

            // Runs only after both parses have succeeded. If only the settings parse succeeded, no
            // popup list is built.
            getCountryList()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the billing list from the woocommerce_allowed_countries setting and the shipping list
     * from woocommerce_ship_to_countries. The billing list is replaced with a new one on each
     * call. The shipping list is appended to, and it is filled after the billing list because one
     * of its cases copies the billing list.
     */
    private fun getCountryList() {
        countryListBillingForPopup = ArrayList()
        val masterCountryList = masterCountryCodeListList
        val settingsList = wooCommerceSettingsList

        // Each filter keeps every settings entry with that id. When the id is absent the list is
        // empty and its loop below adds nothing; when the id repeats, each entry is processed and
        // countries can be added twice.
        val allowedCountriesTypeList = settingsList.filter { it.id == "woocommerce_allowed_countries" }
        val excludedCountriesList = settingsList.filter { it.id == "woocommerce_all_except_countries" }
        val allowedSpecificCountriesList = settingsList.filter { it.id == "woocommerce_specific_allowed_countries" }
        val shipToCountriesTypeList = settingsList.filter { it.id == "woocommerce_ship_to_countries" }
        val shipToSpecificCountriesList = settingsList.filter { it.id == "woocommerce_specific_ship_to_countries" }

        for (item in allowedCountriesTypeList) {
            // The type settings are compared by their string form. Any value other than "all",
            // "all_except" or "specific" adds no billing countries, so the billing popup would
            // then be empty.
            when (item.value.toString()) {
                "all" -> {
                    for (country in masterCountryList) {
                        countryListBillingForPopup.add(country)
                    }
                }
                "all_except" -> {
                    // The all_except case copies the whole master list and then removes the
                    // excluded codes from it.
                    for (country in masterCountryList) {
                        countryListBillingForPopup.add(country)
                    }
                    // drop the excluded countries
                    for (item1 in excludedCountriesList) {
                        when (item1.value) {
                            is ArrayList<*> -> {
                                for (cc in item1.value as ArrayList<String>) {
                                    // retainAll with a "code differs" test keeps every other
                                    // country, so each pass removes one code. For example,
                                    // excluded ["US", "CA"] runs two passes, dropping US and then
                                    // CA.
                                    countryListBillingForPopup.retainAll { it.code != cc }
                                }
                            }
                            is String -> {
                                countryListBillingForPopup.retainAll { it.code != item1.value }
                            }
                        }
                    }
                }
                "specific" -> {
                    for (item1 in allowedSpecificCountriesList) {
                        when (item1.value) {
                            is ArrayList<*> -> {
                                // The master list is the outer loop, so the result follows the
                                // master list's order, not the order in the setting. For example,
                                // master [AE, IN, US] with allowed ["US", "IN"] gives [IN, US].
                                for (country in masterCountryList) {
                                    for (cc in item1.value as ArrayList<String>) {
                                        if (country.code == cc) {
                                            countryListBillingForPopup.add(country)
                                        }
                                    }
                                }
                            }
                            is String -> {
                                for (country in masterCountryList) {
                                    if (country.code == item1.value) {
                                        countryListBillingForPopup.add(country)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Builds the shipping popup list from the ship-to type: an empty value reuses the allowed
        // billing countries, "all" uses every country, "specific" uses the listed codes, and
        // "disabled" turns the shipping section off.
        for (item in shipToCountriesTypeList) {
            when (item.value.toString()) {
                "" -> {// all countries with base country selling to.
                    // add countryListBillingForPopup
                    for (country in countryListBillingForPopup) {
                        // This copies the billing list as it stands at this point, which is why
                        // the billing loop above has to run first.
                        countryListForShippingPopup.add(country)
                    }
                }

                "all" -> {
                    // Takes every master country, even those left out of the billing list.
                    for (country in masterCountryList) {
                        countryListForShippingPopup.add(country)
                    }
                }
                "specific" -> {
                    for (item1 in shipToSpecificCountriesList) {
                        if (item1.value is ArrayList<*>) {
                            // list of countryCodes
                            for (country in masterCountryList) {
                                // As in the billing "specific" case, the results keep the master
                                // list's order.
                                for (cc in item1.value as ArrayList<String>) {
                                    if (country.code == cc) {
                                        countryListForShippingPopup.add(country)
                                    }
                                }
                            }
                        } else if (item1.value is String) {
                            // specific country
                            for (country in masterCountryList) {
                                if (country.code == item1.value) {
                                    countryListForShippingPopup.add(country)
                                }
                            }
                        }
                    }
                }
                "disabled" -> {
                    // The "disabled" branch only takes effect when this runs after initview. On
                    // the first call from onViewCreated, shippingAddressParentLay is not yet
                    // assigned, so the access throws and the catch swallows it. countryDisable is
                    // still set to true, and initview later hides the layout from that flag.
                    try {
                        countryDisable = true
                        shippingAddressParentLay.visibility = View.GONE
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


    /**
     * Binds every view, sets the starting visibility of the sections, creates the ViewModel,
     * applies right-to-left direction for Arabic and Persian, and wires the popup, back and save
     * handlers. setUiColor and getUserDetails rely on all of this, so they run after it.
     */
    fun initview(v: View) {
        shippingAddressParentLay = v.findViewById(R.id.shippingAddressParentLay)
        _linearMyAddress = v.findViewById(R.id._linearMyAddress)
        shippingBillingEditLay = v.findViewById(R.id.shippingBillingEditLay)
        _linearBillingNormalDetails = v.findViewById(R.id._linearBillingNormalDetails)
        _scrollView = v.findViewById(R.id._scrollView)
        _linearMyAddress!!.visibility = View.GONE
        _linearBillingNormalDetails!!.visibility = View.GONE
        // Reads the countryDisable flag that getCountryList set during the earlier parsing step.
        shippingAddressParentLay.visibility = if (countryDisable) View.GONE else View.VISIBLE
        _scrollView!!.visibility = View.VISIBLE
        shippingBillingEditLay!!.visibility = View.GONE
        // ViewModelProvider(this) scopes the ViewModel to this fragment. getUserDetails and
        // observeEditProfile both use this instance, so neither can run before this line.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)


        try {
            // For example, "ar-SA" gives first = "ar" and second = "SA". A code without a hyphen,
            // such as "en", makes _split[1] throw, and the catch sets first to the whole code.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val _split = lan!!.split("-")
            first = _split[0]
            second = _split[1]
        } catch (e: Exception) {
            first = lan
        }

        billingCountryList = ArrayList()
        _imageBack = v.findViewById(R.id._imageBack)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _toolbarwebview = v.findViewById(R.id.toolbarwebview)

        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.setText(getString(R.string.shippinAdd))


        userProfileFirstName = v.findViewById(R.id.userProfileFirstName)
        userProfileLastName = v.findViewById(R.id.userProfileLastName)
        userProfileEmail = v.findViewById(R.id.userProfileEmail)

        billingCompany = v.findViewById(R.id.company)
        billingEmail = v.findViewById(R.id.billingEmail)
        billingPhone = v.findViewById(R.id.billingPhone)

        shipping_Company = v.findViewById(R.id.companyShipping)
        selectShippingCity = v.findViewById(R.id.selectShippingCity)
        selectShippingCountry = v.findViewById(R.id.selectShippingCountry)

        billingZipCode = v.findViewById(R.id.billingZipCode)
        shippingZipCode = v.findViewById(R.id.shippingZipCode)


        shippingState = v.findViewById(R.id.shippingState)
        billingState = v.findViewById(R.id.billingState)


        selectBillingCity = v.findViewById(R.id.selectBillingCity)
        selectBillingCountry = v.findViewById(R.id.selectBillingCountry)

        saveAction = v.findViewById(R.id.saveAction)
        _webviewButtonBackground = v.findViewById(R.id._webviewButtonBackground)


        shippingFirstName = v.findViewById(R.id.shippingFirstName)
        shippingLastName = v.findViewById(R.id.shippingLastName)
        shippingAddressLine1 = v.findViewById(R.id.shippingAddressLine1)
        shippingAddressLine2 = v.findViewById(R.id.shippingAddressLine2)

        billingAddressLine1 = v.findViewById(R.id.billingAddressLine1)
        billingAddressLine2 = v.findViewById(R.id.billingAddressLine2)
        billingFirstName = v.findViewById(R.id.billingFirstName)
        billingLastName = v.findViewById(R.id.billingLastName)
        billingEditLay = v.findViewById(R.id.billingAddressLay)

        // Only the part before the hyphen is compared, so "ar", "ar-SA" and "fa-IR" all switch the
        // fields below to right-to-left text.
        if ((first!!.equals("ar")) || (first!!.equals("fa"))) {
            shippingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            shippingLastName.textDirection = View.TEXT_DIRECTION_RTL
            billingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            billingLastName.textDirection = View.TEXT_DIRECTION_RTL
            userProfileFirstName.textDirection = View.TEXT_DIRECTION_RTL
            userProfileLastName.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            billingCompany.textDirection = View.TEXT_DIRECTION_RTL
            billingEmail.textDirection = View.TEXT_DIRECTION_RTL
            billingPhone.textDirection = View.TEXT_DIRECTION_RTL


            selectBillingCountry.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCity.textDirection = View.TEXT_DIRECTION_RTL
            billingState.textDirection = View.TEXT_DIRECTION_RTL
            billingZipCode.textDirection = View.TEXT_DIRECTION_RTL


            shipping_Company.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCountry.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCity.textDirection = View.TEXT_DIRECTION_RTL
            shippingState.textDirection = View.TEXT_DIRECTION_RTL
            shippingZipCode.textDirection = View.TEXT_DIRECTION_RTL
        }



        // The country and state fields share this fragment as their listener; onClick tells them
        // apart by id.
        selectShippingCountry.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        // setOnClickListener marks a view clickable, so isClickable = false has to come after it
        // for the state field to start out not clickable. Choosing a country in a popup makes the
        // field clickable again.
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        selectBillingCountry.setOnClickListener(this)

        // Back handling pops the fragment back stack and looks up a fragment tagged "onCLick" to
        // remove it. A null lookup makes fragment!! throw, and the inner catch ignores that.
        relateBack!!.setOnClickListener() {
            try{ val manager = parentFragmentManager
                manager.popBackStack()
                val trans = manager.beginTransaction()
                val fragment = manager.findFragmentByTag("onCLick")
                try {
                    trans.remove(fragment!!)
                } catch (e: Exception) {
                }
            } catch(e: Exception) {  (context as Activity).finish() }

        }


        // Save runs in three steps: it maps the shown country and state names back to codes,
        // builds Billing and Shipping objects from the trimmed field text, and posts them through
        // observeEditProfile.
        saveAction.setOnClickListener {
            // Because of the short-circuit, validation runs only while the shipping section is
            // visible. A hidden section saves without checking any field.
            if (shippingAddressParentLay.visibility != View.VISIBLE || validateEditProfile()) {
                // trim { it <= ' ' } strips leading and trailing spaces and control characters,
                // that is, any character whose code is at or below a space.
                val fName = userProfileFirstName.text.toString().trim { it <= ' ' }
                val lName = userProfileLastName.text.toString().trim { it <= ' ' }
                // shipping address variables
                for (i in countryListForShippingPopup.indices) {
                    val countryName =
                        Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString()
                    if (countryName == selectShippingCountry.text.toString().trim { it <= ' ' }) {
                        shippingCountryCode = Html.fromHtml(
                            countryListForShippingPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
                // With no state list the typed text is sent as the code. Otherwise the shown state
                // name is matched to its code, and with no match the earlier shippingStateCode
                // value is kept.
                if (shippingStateList.isEmpty()) {
                    shippingStateCode = shippingState.text.toString().trim { it <= ' ' }
                } else {
                    for (j in shippingStateList.indices) {
                        val stateName =
                            Html.fromHtml(shippingStateList[j].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (stateName == shippingState.text.toString().trim { it <= ' ' }) {
                           shippingStateCode=Html.fromHtml(shippingStateList[j].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }


                // billing address variables: the loaded billing country and state are sent back as codes
                for (i in countryListBillingForPopup.indices) {
                    // The billing country popup does not store a code, so this name match is the
                    // only place billingCountryCode is set.
                    if (Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == selectBillingCountry.text.toString().trim { it <= ' ' }) {
                        billingCountryCode = Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
                // Same rule as for shipping: free text is sent as the code when the country has no
                // state list, and otherwise the shown name is mapped to its code.
                if (billingStateList.isEmpty()) {
                    billingStateCodes = billingState.text.toString().trim { it <= ' ' }
                } else {
                    for (j in billingStateList.indices) {
                        if (Html.fromHtml(billingStateList[j].name, Html.FROM_HTML_MODE_LEGACY).toString() == billingState.text.toString().trim { it <= ' ' }) {
                            billingStateCodes = Html.fromHtml(billingStateList[j].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }

                // The arguments are positional: names, company, both address lines, city,
                // postcode, country code, state code, email and phone, all taken from the billing
                // fields.
                val billing = Billing(
                    billingFirstName.text.toString().trim { it <= ' ' },
                    billingLastName.text.toString().trim { it <= ' ' },
                    billingCompany.text.toString().trim { it <= ' ' },
                    billingAddressLine1.text.toString().trim { it <= ' ' },
                    billingAddressLine2.text.toString().trim { it <= ' ' },
                    selectBillingCity.text.toString().trim { it <= ' ' },
                    billingZipCode.text.toString().trim { it <= ' ' },
                    billingCountryCode,
                    billingStateCodes,
                    billingEmail.text.toString().trim { it <= ' ' },
                    billingPhone.text.toString().trim { it <= ' ' }
                )
                Log.e("billingEmail" , billingEmail.text.toString())

                // shipping address
                val shipping = Shipping(
                    shippingFirstName.text.toString().trim { it <= ' ' },
                    shippingLastName.text.toString().trim { it <= ' ' },
                    shipping_Company.text.toString().trim { it <= ' ' },
                    shippingAddressLine1.text.toString().trim { it <= ' ' },
                    shippingAddressLine2.text.toString().trim { it <= ' ' },
                    selectShippingCity.text.toString().trim { it <= ' ' },
                    shippingZipCode.text.toString().trim { it <= ' ' },
                    shippingCountryCode,
                    shippingStateCode,
                    "",
                    ""
                )

                // billing address sent as shipping when the shipping section is hidden
                val billingAsShipping = Shipping(
                    billingFirstName.text.toString().trim { it <= ' ' },
                    billingLastName.text.toString().trim { it <= ' ' },
                    billingCompany.text.toString().trim { it <= ' ' },
                    billingAddressLine1.text.toString().trim { it <= ' ' },
                    billingAddressLine2.text.toString().trim { it <= ' ' },
                    selectBillingCity.text.toString().trim { it <= ' ' },
                    billingZipCode.text.toString().trim { it <= ' ' },
                    billingCountryCode,
                    billingStateCodes,

                    billingEmail.text.toString().trim { it <= ' ' },
                    billingPhone.text.toString().trim { it <= ' ' }
                )
                // This checks the same visibility that decided validation above. A visible
                // shipping section posts the shipping fields with empty strings in the last two
                // positions. A hidden one posts billingAsShipping, a copy of the billing fields
                // that also carries the billing email and phone, as the shipping address.
                try {
                    if (shippingAddressParentLay.visibility == View.VISIBLE) {
                        mprogress!!.show()
                        observeEditProfile(
                            fName,
                            lName,
                            billing,
                            shipping, ArrayList()
                        )
                    } else {
                        mprogress!!.show()
                        observeEditProfile(
                            fName,
                            lName,
                            billing,
                            billingAsShipping, ArrayList()
                        )
                    }

                } catch (e: Exception) {
                }
            }

        }

    }

    /**
     * Checks the six required shipping fields in screen order. Every empty field gets an error
     * message, but focus goes only to the first empty one. Returns true when none are empty.
     */
    private fun validateEditProfile(): Boolean {

        var cancel = false
        var focusView: View? = null

        // check for first name.

        val first_Name = shippingFirstName.text.toString().trim { it <= ' ' }

        // First name is checked first, so it can request focus without checking whether focus was
        // already taken.
        if (TextUtils.isEmpty(first_Name)) {
            shippingFirstName.requestFocus()
            shippingFirstName.error = getString(R.string.first_name)
            focusView = shippingFirstName
            cancel = true
        }

        val last_name = shippingLastName.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(last_name)) {
            // The focusView check keeps focus on the earliest empty field. For example, with last
            // name and city both empty, both get errors, last name takes the focus, and the method
            // returns false.
            if (focusView == null) {
                shippingLastName.requestFocus()
                focusView = shippingLastName
            }
            shippingLastName.error = getString(R.string.last_name)
            cancel = true
        }



        val shipping_Country = selectShippingCountry.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(shipping_Country)) {
            if (focusView == null) {
                selectShippingCountry.requestFocus()
                focusView = selectShippingCountry
            }
            selectShippingCountry.error = getString(R.string.shipping_country)
            cancel = true
        }

        val shipping_address_line1 = shippingAddressLine1.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(shipping_address_line1)) {
            if (focusView == null) {
                shippingAddressLine1.requestFocus()
                focusView = shippingAddressLine1
            }
            shippingAddressLine1.error = getString(R.string.enter_shipping_address)
            cancel = true
        }


        val shipping_city = selectShippingCity.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(shipping_city)) {
            if (focusView == null) {
                selectShippingCity.requestFocus()
                focusView = selectShippingCity
            }
            selectShippingCity.error = getString(R.string.shipping_city)
            cancel = true
        }

        val shipping_State = shippingState.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(shipping_State)) {
            if (focusView == null) {
                shippingState.requestFocus()
                focusView = shippingState
            }
            shippingState.error = getString(R.string.shipping_state)
            cancel = true
        }

        val shipping_Zipcode = shippingZipCode.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(shipping_Zipcode)) {
            if (focusView == null) {
                shippingZipCode.requestFocus()
                focusView = shippingZipCode
            }
            shippingZipCode.error = getString(R.string.shipping_zipcode)
            cancel = true
        }



        // cancel becomes true for any empty field, so the method returns true only when all six
        // have text.
        return !cancel
    }

    /**
     * Styles the toolbar heading font, the heading and back-icon colour, the toolbar background
     * and the save button from the selected store's theme. Each part tries the richer colour
     * object first and falls back to the plain colour string when anything along that path is null
     * or fails to parse.
     */
    fun setUiColor() {
        //######toolbar color#####
        val portalModel = NewSharedPreference.getInstance().getSelectedNewStore()
        // This read sits outside any try, unlike the style steps below.
        baseStyle = portalModel!!.theme!!.base_style


        try {
            //######toolbar Heading font#####
            val portalModel = NewSharedPreference.getInstance().getSelectedNewStore()
            // The font is loaded from the asset path "fonts/<header_font_name>.ttf". A missing
            // asset or font name throws, the catch ignores it, and the heading keeps its default
            // typeface.
            val fontname = portalModel!!.theme!!.base_style!!.header_font_name
            val fontNames = "$fontname.ttf"
            val face = Typeface.createFromAsset(requireContext().assets, "fonts/$fontNames")
            _tootlbarHeading!!.typeface = face
        } catch (e: java.lang.Exception) {
        }
        try {
            // A null anywhere along this chain makes !! throw, which jumps to the catch that
            // applies the plain header_secondary_color instead.
            val headerHex: String = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()

            if (headerHex.isEmpty()) {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.getDrawable()
                    .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))


            } else {
                // The alpha fraction becomes a whole percentage. For example, alpha 0.5 gives 0.5
                // / 1 * 100 = 50.0, which "%.0f" formats as "50".
                val AlphaValuePercentage: String = String.format(
                    "%.0f",
                    (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                        .toDouble() / 1) * 100
                )


                val header_FontColorBeforRemove: String =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()


                // The "#" is removed so the hex digits can be placed after the prefix that
                // ChangeAlphavalue builds from the percentage.
                val header_FontColor = header_FontColorBeforRemove.replace("#", "")


                val header_Alphabet: String =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()


                val header_FontColorWithAlpha = Utils.ChangeAlphavalue(
                    AlphaValuePercentage.toString()
                ) + header_FontColor


                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(header_FontColorWithAlpha)))
                _imageBack!!.getDrawable()
                    .setTint(Color.parseColor(Helper.colorcodeverify(header_FontColorWithAlpha)))
            }
        } catch (ex: java.lang.Exception) {

            // Fallback for any failure above: the plain secondary colour is applied to the heading
            // and back icon. If that fails too, the theme's defaults stay.
            try {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.getDrawable()
                    .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            } catch (ert: java.lang.Exception) {
            }
        }

        try {

            // The toolbar uses the web view only when portal_data has a non-empty string form; a
            // null portal_data or object throws, and the plain primary colour is used instead.
            val headerPrimary: String = baseStyle!!.header_primary_color_object!!.portal_data!!.toString()

            if (headerPrimary.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                // The portal_data string is put into the page's CSS background, so a value such as
                // a gradient can be shown, which a single parsed colour could not do.
                var webBgColor =
                    "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"

                _toolbarwebview!!.visibility = View.VISIBLE

                val head =
                    "<html><body>" + webBgColor + "<p style=\"color:green;\"></p>\n" +
                            "</body></html>"

                // The toolbar web view is made visible only on this path. An empty base URL and a
                // null history URL are passed, so the page is rendered from the string alone.
                _toolbarwebview!!.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)
            }
        } catch (e: java.lang.Exception) {
            try {
                // Fallback for any failure above: the plain header_primary_color is set as the
                // toolbar background.
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (et: java.lang.Exception) {
            }
        }

        try {
            // The button follows the toolbar pattern: a non-empty button_color_object.portal_data
            // is shown through the button's web view; otherwise a rounded shape is filled with
            // button_color.
            var buttonPrimary: String = baseStyle!!.button_color_object!!.portal_data!!.toString()

            if (buttonPrimary.isEmpty()) {


                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                // GradientDrawable takes its corner radius in pixels, so 10f is 10 px on every
                // screen density.
                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                saveAction.background = shape
                saveAction.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            } else {
                var webBgColor =
                    "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"
                _webviewButtonBackground.visibility = View.VISIBLE

                val head =
                    "<html><body>" + webBgColor + "<p style=\"color:green;\"></p>\n" +
                            "</body></html>"

                _webviewButtonBackground.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)

                // The text colour is built from the colour object's alpha percentage and hex, as
                // for the header. If any part is missing, the catch falls back to the plain
                // button_text_color from the store.
                try {
                    //#######Buttons#######
                    val buttonFontAlphaValuePercentage: String = String.format(
                        "%.0f",
                        (baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1) * 100
                    )


                    val buttonFontColorJson: String =
                        baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString()


                    val buttonFontColor = buttonFontColorJson.replace("#", "")


                    val buttonFontAlpha: String =
                        baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()


                    val finalBtnFontColor = Utils.ChangeAlphavalue(
                        buttonFontAlphaValuePercentage.toString()
                    ) + buttonFontColor

                    saveAction.setTextColor(Color.parseColor(Helper.colorcodeverify(finalBtnFontColor)))
                } catch (ex: java.lang.Exception) {
                    val portalModel = NewSharedPreference.getInstance().getSelectedNewStore()
                    val btnFont = portalModel!!.theme!!.base_style!!.button_text_color
                    saveAction.setTextColor(Color.parseColor(Helper.colorcodeverify(btnFont)))
                }
            }

        } catch (ex: java.lang.Exception) {
            // Used when the portal_data path throws, for example because button_color_object is
            // null: the solid rounded background and the plain text colour are applied.
            try {
                //#############Get from Color#################
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                saveAction.background = shape
                saveAction.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * selectedBillingCountry is cleared on every click before the id switch. Each branch then
     * records its own view and opens the matching popup. Clicks from other ids do nothing.
     */
    override fun onClick(view: View?) {
        selectedBillingCountry=null
        when (view!!.id) {
            R.id.selectShippingCountry -> {
                selectedShippingCountry = view
                showPopMenuShipping(view)
            }
            R.id.shippingState -> {

                selectedShippingState = view
                showPopMenuShippingState(view)
            }

            R.id.selectBillingCountry -> {
                selectedBillingCountry = view
                showPopMenuBilling(view)
            }

            R.id.billingState -> {

                selectedBillingState = view
                showPopMenuBillingState(view)
            }
            else -> {

            }
        }
    }


    /**
     * Shows the billing country popup anchored to the field. The menu items are the decoded
     * country names, and the selected item is matched back to its country by title.
     */
    fun showPopMenuBilling(v: View) {
        val popup = PopupMenu(
            requireActivity(), v,
            Gravity.RIGHT
        )

        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popup.menu.add(
                    Html.fromHtml(
                        countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == item.title) {

                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListBillingForPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        // A country without states turns the state field into free text (focusable
                        // and clickable). A country with states keeps it clickable but not
                        // focusable, so a tap opens the state popup instead of the keyboard. In
                        // both cases the old state text is cleared so a state from the previous
                        // country is not left behind.
                        if (countryListBillingForPopup[i].states.isEmpty()) {

                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.setEnabled(true)
                            billingState.setFocusable(true)
                            billingState.setFocusableInTouchMode(true)
                            billingStateList = ArrayList()
                        } else {
                            billingState.isClickable = true
                            billingState.setEnabled(true)
                            billingState.setFocusable(false)
                            billingState.setFocusableInTouchMode(false)
                            billingState.setText("")
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    }
                }
            }
            true
        }
        // The comment_menu resource is also inflated into the same menu, after the country items
        // have been added.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }


    /**
     * Shipping version of the billing country popup. It also sets shippingCountryCode as soon as a
     * country is picked, although save recomputes the code from the shown name.
     */
    fun showPopMenuShipping(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popup.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        shippingCountryCode =
                            Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.setEnabled(true)
                            shippingState.setFocusable(true)
                            shippingState.setFocusableInTouchMode(true)
                            shippingStateList = ArrayList()
                        } else {
                            shippingState.isClickable = true
                            shippingState.setEnabled(true)
                            shippingState.setFocusable(false)
                            shippingState.setFocusableInTouchMode(false)
                            shippingState.setText("")
                            shippingStateList = countryListForShippingPopup[i].states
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
     * Lists the states of the chosen shipping country and writes the picked name into the field.
     * Only the name is stored here; save turns it into a code.
     */
    private fun showPopMenuShippingState(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popup.menu.add(
                    Html.fromHtml(
                        shippingStateList.get(i).name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    if (Html.fromHtml(
                            shippingStateList.get(i).name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Billing version of the state popup. It reads billingStateList, which the billing country
     * popup and getUserDetails fill.
     */
    private fun showPopMenuBillingState(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popup.menu.add(
                    Html.fromHtml(
                        billingStateList.get(i).name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if (Html.fromHtml(
                            billingStateList.get(i).name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Starts the profile fetch and fills the form when the profile LiveData emits. Stored country
     * and state codes are turned into names through the popup lists, so this depends on
     * getCountryList having run. It also loads the state lists that save later uses to map names
     * back to codes.
     */
    private fun getUserDetails() {
        mprogress!!.show()
        userDetailsViewModel.fetchUserDetails("profile")

        // The activity is the lifecycle owner, so this observer stays registered until the
        // activity is destroyed rather than this fragment's view. Each emission refills every
        // field it sets and hides the progress.
        userDetailsViewModel.userDetails.observe(requireActivity(), { data ->

            userProfileFirstName.setText(data.first_name.toString())
            userProfileLastName.setText(data.last_name.toString())
            userProfileEmail.setText(data.email.toString())

            billingFirstName.setText(data.billing!!.first_name.toString())
            billingLastName.setText(data.billing!!.last_name.toString())
            billingCompany.setText(data.billing!!.company.toString())
            billingEmail.setText(data.billing!!.email.toString())
            billingPhone.setText(data.billing!!.phone.toString())

            // Turns the stored code into a display name. For example, a stored country "IN"
            // matches the entry whose decoded code is "IN"; that entry's name is shown, and its
            // states become billingStateList.
            for (i in countryListBillingForPopup.indices) {
                val countryCodeName = Html.fromHtml(
                    countryListBillingForPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (countryCodeName == data.billing!!.country.toString()) {
                    billingCountryName =
                        Html.fromHtml(
                            countryListBillingForPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup[i].states
                    }
                }

            }

            // With no matching code, billingCountryName keeps its previous value, so the field is
            // empty on the first load.
            selectBillingCountry.setText(billingCountryName)

            billingAddressLine1.setText(data.billing!!.address_1.toString())
            billingAddressLine2.setText(data.billing!!.address_2.toString())
            selectBillingCity.setText(data.billing!!.city.toString())


            // Same pattern for the state: free-text countries show the stored value as is, and
            // countries with states show the name whose code matches.
            if (billingStateList.isEmpty()) {
                billingStateName = data.billing!!.state.toString()

            } else {
                for (i in billingStateList.indices) {
                    val stateCodeName =
                        Html.fromHtml(
                            billingStateList[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    if (stateCodeName == data.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()

                    }

                }
            }

            billingState.setText(billingStateName)

            billingZipCode.setText(data.billing!!.postcode.toString())

            // shipping

            shippingFirstName.setText(data.shipping!!.first_name.toString())
            shippingLastName.setText(data.shipping!!.last_name.toString())
            shipping_Company.setText(data.shipping!!.company.toString())


            // Shipping countries are matched against the shipping popup list, which can differ
            // from the billing list, so a billing-only country resolves here to no name.
            for (i in countryListForShippingPopup.indices) {
                val countryCodeShippingName = Html.fromHtml(
                    countryListForShippingPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (countryCodeShippingName == data.shipping!!.country.toString()) {
                    shippingCountryName =
                        Html.fromHtml(
                            countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup[i].states
                    }
                }
            }


            selectShippingCountry.setText(shippingCountryName)

            shippingAddressLine1.setText(data.shipping!!.address_1.toString())
            shippingAddressLine2.setText(data.shipping!!.address_2.toString())
            selectShippingCity.setText(data.shipping!!.city.toString())

            if (shippingStateList.isEmpty()) {
                shippingStateName = data.shipping!!.state.toString()

            } else {
                for (i in shippingStateList.indices) {
                    val stateCodeName =
                        Html.fromHtml(
                            shippingStateList[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    if (stateCodeName == data.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()

                    }

                }
            }

            shippingState.setText(shippingStateName)
            shippingZipCode.setText(data.shipping!!.postcode.toString())
            // The progress is hidden only after every field has been set; an exception anywhere
            // earlier in this block leaves it showing.
            mprogress!!.hide()
        })


    }

    /**
     * Posts the names and both addresses with an empty list as the last argument. The result is
     * handled by an observer that hides the progress, shows a toast and leaves the screen.
     */
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>
    ) {
        // The request is sent on every call, even when the observer from an earlier save is
        // already registered.
        userDetailsViewModel.sendUserDetails(
            fName,
            lName,
            billing,
            shipping,
            arrayList
        )
        // The activity-owned observer is added on the first save only; later saves reuse it. The
        // success handling pops the back stack, and if that fails it finishes the activity.
        if (editObserved) return
        editObserved = true
        // This observer also uses the activity as its lifecycle owner, so it receives the results
        // of later saves for as long as the activity lives.
        userDetailsViewModel.userDetails_.observe(requireActivity(), { data ->
            try { mprogress!!.hide()
            Toast.makeText(
                requireContext(),
                "Profile Update Successfully",
                Toast.LENGTH_SHORT
            ).show()
            // Uses the same navigation as the back button: pop the back stack, then the tagged
            // lookup, where a null result is ignored. If the fragment is detached, the outer catch
            // finishes the activity.
            val manager = parentFragmentManager
            manager.popBackStack()
            val trans = manager.beginTransaction()
            val fragment = manager.findFragmentByTag("onCLick")
            try {
                trans.remove(fragment!!)
            } catch (e: Exception) {
            }
            }catch(e: Exception) {  (context as Activity).finish() }
        })
    }


    companion object {

        /**
         * Returns a new instance with no arguments; all the data is loaded from shared preferences
         * and the ViewModel once the view exists.
         */
        fun newInstance(): Fragment {
            return CustomerMyProfileShippingFragment()
        }
    }

}

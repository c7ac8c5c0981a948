/*
 * Shows the signed-in customer's profile with billing and shipping addresses, lets the customer
 * edit it, and sends the changes through CustomerUserDetailsViewModel. On view creation, cached
 * settings and country JSON are read from NewSharedPreference first and turned into the country
 * lists the popups use. Then the views are bound, the store theme is applied, and the profile is
 * fetched; its country and state codes are shown as names from those lists. Save trims the names,
 * validates, and sends; one observer then leaves the screen. The back button and the back arrow
 * leave the same way, with the "FromBottom" flag choosing whether to finish the activity.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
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

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

/**
 * Acts as its own click listener; onClick sends taps on the two country fields and the two state
 * fields to their popup menus.
 */
class CustomerMyProfileFragment : Fragment(), View.OnClickListener {
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _webviewButtonBackground: WebView? = null

    /**
     * Wraps the shipping address form; getCountryList and the save handler both read or set its
     * visibility, so it must be bound before they touch it.
     */
    internal lateinit var shippingAddressParentLay: LinearLayout
    var shippingBillingEditLay: LinearLayout? = null
    var _linearMyAddress: LinearLayout? = null
    var _linearBillingNormalDetails: LinearLayout? = null
    var _scrollView: ScrollView? = null
    internal lateinit var selectShippingCity: EditText
    internal lateinit var selectBillingCity: EditText
    internal lateinit var billingAddressLine1: EditText
    internal lateinit var billingAddressLine2: EditText
    internal lateinit var billingCompany: EditText
    internal lateinit var billingEmail: EditText
    internal lateinit var billingPhone: EditText
    internal lateinit var billingLastName: EditText
    internal lateinit var billingFirstName: EditText
    internal lateinit var billingState: EditText
    internal lateinit var billingZipCode: EditText

    internal lateinit var userProfileFirstName: EditText
    internal lateinit var userProfileLastName: EditText
    internal lateinit var userProfileEmail: EditText
    internal lateinit var userProfilePhone: EditText

    internal lateinit var selectShippingCountry : EditText
    internal lateinit var selectBillingCountry: EditText

    internal lateinit var shippingFirstName: EditText
    internal lateinit var shippingLastName: EditText
    internal lateinit var shippingAddressLine1: EditText
    internal lateinit var shippingAddressLine2: EditText
    internal lateinit var shippingZipCode: EditText
    internal lateinit var shippingState: EditText

    internal lateinit var saveAction: Button

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private var editObserved = false

    internal lateinit var billingEditLay : LinearLayout

    /**
     * Parsed from cached JSON in observeCountryAndSettingsData; it stays an empty list when the
     * cache is missing or malformed, because the lists are assigned before parsing starts.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    /**
     * States of the billing country picked in the popup or loaded with the profile; when it is
     * empty, the billing state field takes typed text instead of opening a popup.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * Countries offered in the shipping popup, built by getCountryList from the shipping settings;
     * getUserDetails also searches it to turn the stored shipping country code into a name.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()

    internal lateinit var shipping_Company: EditText
    private var billingCountryCode = ""
    /**
     * Set from the code of the country picked in the shipping country popup.
     */
    private var shippingCountryCode = ""
    private var billingCountryName = ""
    private var shippingCountryName = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var billingStateName = ""
    private var shippingStateName = ""

    /**
     * Language code from preferences; first holds the part before the first "-" and second the
     * part after it, e.g. "ar-SA" gives "ar" and "SA".
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    internal lateinit var billingCountryList: ArrayList<String>
    internal var updatedBillingAddress:String = ""
    internal var updatedShippingAddress:String = ""

    /**
     * Each holds the view whose popup is currently open; the popup methods compare its id with the
     * clicked view's id before filling or handling the menu.
     */
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingCountry: View? = null
    internal var selectedBillingState: View? = null
    internal var selectedShippingState: View? = null

    /**
     * Set to true when the shipping-to-countries setting is "disabled".
     */
    private var countryDisable = false

    /**
     * Theme style of the selected store, read in setUiColor; it stays null when any link in the
     * preference chain is missing, and then no theming is applied.
     */
    private var baseStyle: BaseStyle? = null
    private var userFirstName = ""
    private var userLastName = ""
    private var userEmail = ""
    private var billing_FirstName = ""
    private var billing_LastName = ""
    private var billing_Email = ""
    private var billing_Company = ""
    private var billing_Phone = ""
    private var billing_Country = ""
    private var billingAdd_one = ""
    private var billingAdd_two = ""
    private var billing_City = ""
    private var billing_State = ""
    private var billing_Postal = ""

    private var shipping_FirstName = ""
    private var shipping_LastName = ""
    private var shipping_Email = ""
    private var shipping_company = ""
    private var shipping_Phone = ""
    private var shipping_Country = ""
    private var shippingAdd_one = ""
    private var shippingAdd_two = ""
    private var shipping_City = ""
    private var shipping_State = ""
    private var shipping_Postal = ""

    /**
     * The layout is inflated without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_customer_my_profile, container, false)
    }

    /**
     * Order matters: the country lists must exist before getUserDetails maps codes to names, and
     * setUiColor and getUserDetails both use views that initview binds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCountryAndSettingsData()
        initview(view)
        setUiColor()
        getUserDetails()
    }

    /**
     * Any parse failure is swallowed, which leaves both lists empty and the country popups with no
     * items.
     */
    fun observeCountryAndSettingsData(){
        try{
            masterCountryCodeListList =  ArrayList<CustomerCountryDataResponse>()
            wooCommerceSettingsList =  ArrayList<SettingResponse>()
            val gson = Gson()
            val responseSetting = NewSharedPreference.getInstance().getString("responseSettingData")
            val responseCountry = NewSharedPreference.getInstance().getString("responseCountryData")
            // Gson parses each cached string as a JSON array of the model type; a null string
            // makes fromJson return null, and the non-null declared type then throws into the
            // catch.
            val array: Array<SettingResponse> = gson.fromJson(responseSetting, Array<SettingResponse>::class.java)
            wooCommerceSettingsList = array.toList()
            val arrayCountry: Array<CustomerCountryDataResponse> = gson.fromJson(responseCountry, Array<CustomerCountryDataResponse>::class.java)
            masterCountryCodeListList = arrayCountry.toList()
            // Runs only after both lists have been parsed, because it filters the settings and
            // copies entries from the master country list.
            getCountryList()
        } catch (e:Exception){}
    }

    /**
     * Builds both popup lists from WooCommerce-style settings records. The billing list follows
     * the allowed-countries value, and the shipping list follows the ship-to value. The billing
     * list is rebuilt from empty on each call, while entries are only appended to the shipping
     * list. Each matching setting record is handled in turn, so duplicate records add duplicate
     * entries.
     */
    private fun getCountryList() {

        countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
        val masterList = masterCountryCodeListList

        val arrayList = wooCommerceSettingsList

        // Each filter keeps every settings record with that id, so the loops below also run once
        // per duplicate record and do nothing when the id is absent.
        val allowedCountries = arrayList.filter { it.id.equals("woocommerce_allowed_countries") }
        val allExceptCountries  = arrayList.filter { it.id.equals("woocommerce_all_except_countries") }
        val specificAllowedCountries  = arrayList.filter { it.id.equals("woocommerce_specific_allowed_countries") }

        val shipToCountries  = arrayList.filter { it.id.equals("woocommerce_ship_to_countries") }
        val shipToSpecificCountries  = arrayList.filter { it.id.equals("woocommerce_specific_ship_to_countries") }

        for (countriesArray in allowedCountries) {
            // The value is compared through toString, so only these exact strings select a branch;
            // any other value adds nothing to the billing list.
            when (countriesArray.value.toString()) {
                "all" -> {
                    for (masterCodes in masterList) {
                        countryListBillingForPopup.add(masterCodes)
                    }
                }
                "all_except" -> {
                    for (masterCodes in masterList) {                    // To add countries
                        countryListBillingForPopup.add(masterCodes)
                    }
                    for (except in allExceptCountries) {                    // To remove all except countries
                        // The except value can arrive as a JSON array (a list after Gson) or as a
                        // single string code, so both shapes are handled.
                        if (except.value is ArrayList<*>) {
                            val exceptArray = except.value as ArrayList<String>
                            for(codes in exceptArray){
                                // retainAll with a not-equal test removes every entry whose code
                                // matches, e.g. master [CA, FR, US] with except ["FR"] leaves [CA,
                                // US].
                                countryListBillingForPopup.retainAll { it.code != codes }
                            }
                        }
                        else if(except.value is String){
                            countryListBillingForPopup.retainAll { it.code != except.value }
                        }
                    }
                }
                "specific" -> {
                    // Entries are added in master-list order, not in setting order: specific
                    // ["US","CA"] over master [CA, FR, US] gives [CA, US].
                    for (specific in specificAllowedCountries) {
                        if (specific.value is ArrayList<*>) {
                            val specificArray = specific.value as ArrayList<String>
                            // Every master entry is checked against every allowed code, so the
                            // cost grows with the size of both lists.
                            for(specificCodes in masterList){
                                for(codes in specificArray) {
                                    if(specificCodes.code == codes){
                                        countryListBillingForPopup.add(specificCodes)
                                    }
                                }
                            }
                        }
                        else if(specific.value is String){
                            for(specificCodes in masterList) {
                                if(specificCodes.code == specific.value) {
                                    countryListBillingForPopup.add(specificCodes)
                                }
                            }

                        }
                    }
                }
            }
        }

        // Shipping countries follow the ship-to setting, where an empty value means the same
        // countries as billing. For that reason this loop must run after the billing list above is
        // complete.
        for (shipToCountry in shipToCountries) {
            when (shipToCountry.value.toString()) {
                "" -> {
                    for (masterCodes in countryListBillingForPopup) {                    // To add countries
                        countryListForShippingPopup.add(masterCodes)
                    }
                }
                "all" -> {
                    for (masterCodes in masterList) {                    // To add countries
                        countryListForShippingPopup.add(masterCodes)
                    }
                }
                "specific" -> {
                    // Works the same way as the billing "specific" branch, but reads the
                    // ship-to-specific setting record and fills the shipping list.
                    for (specific in shipToSpecificCountries ) {
                        if (specific.value is ArrayList<*>) {
                            val specificArray = specific.value as ArrayList<String>
                            for(specificCodes in masterList){
                                for(codes in specificArray) {
                                    if(specificCodes.code == codes){
                                        countryListForShippingPopup.add(specificCodes)
                                    }
                                }
                            }
                        }
                        else if(specific.value is String){
                            for(specificCodes in masterList) {
                                if(specificCodes.code == specific.value) {
                                    countryListForShippingPopup.add(specificCodes)
                                }
                            }

                        }
                    }

                }
                "disabled" -> {
                    // Records that shipping is turned off and hides the shipping form; an
                    // exception here is ignored.
                    try{
                        countryDisable = true
                        shippingAddressParentLay.isVisible = false
                    }
                    catch (e : Exception){}
                }
            }
        }

    }

    /**
     * Binds every view and sets the starting visibility. It also creates the view model, sets
     * right-to-left text for some languages, and wires the click handlers for the back arrow and
     * Save. It must run before setUiColor and getUserDetails, which use these views.
     */
    fun initview(v : View) {
        _linearMyAddress = v.findViewById(R.id.linearMyAddress)

        shippingAddressParentLay = v.findViewById(R.id.shippingAddressParentLay)
        shippingBillingEditLay = v.findViewById(R.id.shippingBillingEditLay)
        _linearBillingNormalDetails = v.findViewById(R.id._linearBillingNormalDetails)
        _scrollView = v.findViewById(R.id._scrollView)

        // Starting state: the profile and billing details and the scroll view are shown, while the
        // address list, the shipping form and the combined edit layout are hidden.
        _linearBillingNormalDetails!!.isVisible = true
        _linearMyAddress!!.isVisible = false
        shippingAddressParentLay.isVisible = false
        shippingBillingEditLay!!.isVisible = false
        _scrollView!!.isVisible = true

        // Scoped to this fragment, so the view model and its LiveData last as long as the fragment
        // instance.
        userDetailsViewModel  = ViewModelProvider(this)[CustomerUserDetailsViewModel::class.java]

        // A code without "-", such as "en", leaves first set before split[1] throws, and the catch
        // then sets first to the whole code.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val split = lan!!.split("-").toTypedArray()
            first = split[0]
            second = split[1]
        } catch (e: Exception) {
            first = lan
        }
        billingCountryList = ArrayList()
        _imageBack = v.findViewById(R.id._imageBack)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _webviewButtonBackground = v.findViewById(R.id._webviewButtonBackground)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.my_profle)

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
        saveAction.text = resources.getText(R.string.save)
        
        shippingFirstName = v.findViewById(R.id.shippingFirstName)
        shippingLastName = v.findViewById(R.id.shippingLastName)
        shippingAddressLine1 = v.findViewById(R.id.shippingAddressLine1)
        shippingAddressLine2 = v.findViewById(R.id.shippingAddressLine2)

        billingAddressLine1 = v.findViewById(R.id.billingAddressLine1)
        billingAddressLine2 = v.findViewById(R.id.billingAddressLine2)

        billingFirstName = v.findViewById(R.id.billingFirstName)
        billingLastName = v.findViewById(R.id.billingLastName)
        billingEditLay = v.findViewById(R.id.billingAddressLay)

        // Compares only the language part, so "ar-EG" and "fa-IR" both turn on right-to-left text
        // for the name, contact and address fields.
        if (first!! == "ar" || first!! == "fa") {
            shippingFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingLastName.setTextDirection(View.TEXT_DIRECTION_RTL)

            billingFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingLastName.setTextDirection(View.TEXT_DIRECTION_RTL)

            userProfileFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfileLastName.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfileEmail.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingCompany.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingEmail.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingPhone.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectBillingCountry.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingAddressLine1.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingAddressLine2.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectBillingCity.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingState.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingZipCode.setTextDirection(View.TEXT_DIRECTION_RTL)

            shipping_Company.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectShippingCountry.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingAddressLine1.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingAddressLine2.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectShippingCity.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingState.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingZipCode.setTextDirection(View.TEXT_DIRECTION_RTL)
        }

        // State fields start non-clickable; the country popups make them clickable once a country
        // has been picked.
        selectShippingCountry.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        shippingState.isClickable = false

        billingState.setOnClickListener(this)
        billingState.isClickable = false

        selectBillingCountry.setOnClickListener(this)

        // Pops this fragment off the parent back stack; if the fragment manager cannot be reached,
        // the hosting activity is finished.
        relateBack!!.setOnClickListener {
            try {
                parentFragmentManager.popBackStack()
                val trans = parentFragmentManager.beginTransaction()
                val fragment =
                    parentFragmentManager.findFragmentByTag("FirstFragment")
                try {
                    trans.remove(fragment!!)
                } catch (e: Exception) {
                }
            }catch (e:Exception){
                (context as Activity).finish()
            }
        }

        // Save runs only when validation passes; it trims the first and last names and sends them
        // with the billing and shipping objects built here.
        saveAction.setOnClickListener {
            if (validateEditProfile()) {

                val billing = Billing()
                val shipping = Shipping()
                val shipping_ = Shipping()
                val updateList = ArrayList<String>()

                // Strips characters at or below a space from both ends, like String.trim: "  Ann "
                // gives start 2, end 4, so "Ann". An empty or all-blank name gives an empty
                // string, because the loop either never runs or pushes start past end.
                val sequenceUserFName = userProfileFirstName.text.toString()
                var startUserFName = 0
                var endUserFName = sequenceUserFName.length - 1
                var matchUserFName = false

                // Phase one (match false) moves start forward over blanks. Once it meets a visible
                // character, phase two moves end backward until that side also meets one.
                while (startUserFName <= endUserFName) {
                    val char = if (matchUserFName == false) sequenceUserFName[startUserFName] else sequenceUserFName[endUserFName]
                    val charNotFound = char <= ' '
                    if (matchUserFName == false) {
                        if (charNotFound) startUserFName++
                        else matchUserFName = true
                    } else {
                        if (charNotFound) endUserFName--
                        else break
                    }
                }
                // subSequence takes end + 1 because end is inclusive here and the upper bound of
                // subSequence is exclusive.
                val userFName = sequenceUserFName.subSequence(startUserFName, endUserFName + 1).toString()

                val sequenceUserLName = userProfileLastName.text.toString()
                var startUserLName = 0
                var endUserLName = sequenceUserLName.length - 1
                var matchUserLName = false

                while (startUserLName <= endUserLName) {
                    val char = if (matchUserLName == false) sequenceUserLName[startUserLName] else sequenceUserLName[endUserLName]
                    val charNotFound = char <= ' '
                    if (matchUserLName == false) {
                        if (charNotFound) startUserLName++
                        else matchUserLName = true
                    } else {
                        if (charNotFound) endUserLName--
                        else break
                    }
                }
                val userLName = sequenceUserLName.subSequence(startUserLName, endUserLName + 1).toString()

                // Both branches pass a newly built Shipping object; an exception thrown while
                // sending is swallowed, so Save then has no visible effect.
                try {
                    if(shippingAddressParentLay.isVisible){
                        observeEditProfile(userFName, userLName, billing, shipping_, updateList)
                    }else{
                        observeEditProfile(userFName, userLName, billing, shipping, updateList)
                    }
                }catch (e:Exception){}
            }
        }
    }

    /**
     * Checks that first name, last name and email are not empty and marks each empty field with an
     * error. Focus goes to the first empty field in that order; for example, with only the first
     * name filled, focus goes to the last name and the result is false.
     */
    private fun validateEditProfile(): Boolean {
        var checkFocus = false
        var isValid = true

        if (TextUtils.isEmpty(userProfileFirstName.text.toString())) {
            checkFocus   = true
            isValid        = false
            userProfileFirstName.requestFocus()
            userProfileFirstName.error = getString(R.string.first_name)
        }

        if (TextUtils.isEmpty(userProfileLastName.text.toString())) {
            if (checkFocus == false) { userProfileLastName.requestFocus() }
            checkFocus   = true
            isValid        = false
            userProfileLastName.error = getString(R.string.last_name)
        }

        // checkFocus is not updated here because email is the last field checked.
        if (TextUtils.isEmpty(userProfileEmail.text.toString())) {
            if(checkFocus==false){
                userProfileEmail.requestFocus()
            }
            isValid = false
            userProfileEmail.error = getString(R.string.email_empty)
        }
        return isValid
    }

    /**
     * Applies store theme colors and the header font to the toolbar, back arrow, heading and Save
     * button. Each step sits in its own try so one failing style does not stop the others. A
     * failure in the button background step returns early and skips the button text color step.
     */
    fun setUiColor() {
        try {
            // A missing store, theme or base style ends theming at once, so the layout's default
            // colors stay.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        } catch (e: Exception) {
            return
        }

        try {
            // When the first color's alpha text is empty, the plain secondary header color is
            // used; otherwise the alpha is combined with the hex color below.
            if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().isNullOrEmpty()) {
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )

                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
            } else {
                // The alpha is a fraction turned into a percent, e.g. 0.5 gives 50.0; the "%.0f"
                // format then rounds it to the text "50".
                val percentage = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                    .toDouble() / 1 * 100
                val percentageVal = String.format("%.0f", percentage)
                val hexcolorcode = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                val newcolorcode = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                // The converted alpha string is placed in front of the hex digits with the "#"
                // removed, forming one color string for Helper.colorcodeverify and
                // Color.parseColor.
                val strValue = Utils.ChangeAlphavalue(percentageVal.toString()) + hexcolorcode
                _imageBack!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify(strValue))
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            strValue
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure in the alpha path, such as a missing color list or a bad number, falls
            // back to the plain secondary header color.
            try {
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
            } catch (e: Exception) {
            }
        }

        try {
            // The header font file is expected at assets/fonts/<header_font_name>.ttf; if it
            // cannot be loaded, the default typeface stays.
            val header_font_name =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val eFont = Typeface.createFromAsset(
                requireContext().assets,
                "fonts/$header_font_name"
            )
            _tootlbarHeading!!.typeface = eFont
        } catch (e: Exception) {
        }

        try {
            /*Header*/
            val colorHex: String =
                baseStyle!!.header_primary_color_object!!.portal_data!!.toString()
            // An empty portal value gives a solid toolbar color; otherwise the value is used as a
            // CSS background inside the toolbar WebView, which can draw what a single color int
            // cannot.
            if (colorHex.isNullOrEmpty()) {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } else {
                // This WebView is found through requireView, so this step needs the fragment's
                // view to exist.
                val colorHex = baseStyle!!.header_primary_color_object!!.portal_data!!
                val html = ("<body style=\"background:" + colorHex
                        + ";</body>")
                val portalwebview: WebView =
                    requireView().findViewById<View>(R.id._toolbarwebview) as WebView
                portalwebview.setVisibility(View.VISIBLE)
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val html1 =
                    "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                portalwebview.loadDataWithBaseURL("", html1, mimeType, encoding, null)
            }
        } catch (e: Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } catch (e: Exception) {
            }
        }

        // The button background comes from the portal value drawn in a WebView behind the button.
        // If that value is missing, the fallback below draws a rounded solid shape on the button
        // instead.
        try {
            /*Button Color*/
            val colorHex: String =
                baseStyle!!.button_color_object!!.portal_data!!
            val html = ("<body style=\"background:" + colorHex
                    + ";</body>")
            _webviewButtonBackground!!.setVisibility(View.VISIBLE)
            val mimeType = "text/html"
            val encoding = "UTF-8"
            val html1 =
                "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
            _webviewButtonBackground!!.loadDataWithBaseURL(
                "",
                html1,
                mimeType,
                encoding,
                null
            )
        } catch (_e: Exception) {
            // Fallback: a rectangle with a 10-pixel corner radius filled with button_color, plus
            // the plain button text color.
            try {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                saveAction.background = shape
                saveAction.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )
            } catch (e: Exception) {
            }
            // Returns so the alpha-based text color below is applied only when the WebView
            // background was set.
            return
        }

        // Uses the same alpha conversion as the header, e.g. alpha 1.0 gives "100", placed before
        // the button text hex color.
        try {
            /*Button Text Color*/
            val percentage =
                baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                    .toDouble() / 1 * 100
            val percentageVal = String.format("%.0f", percentage)
            val hexcolorcode =
                baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                    .replace("#", "")
            val newcolorcode =
                baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
            val strValue =
                Utils.ChangeAlphavalue(percentageVal.toString()) + hexcolorcode
            saveAction.setTextColor(Color.parseColor(Helper.colorcodeverify(strValue)))
        } catch (e: Exception) {
        }
    }

    /**
     * Sends each tapped field to its popup after storing the tapped view, which the popup then
     * checks against its own id.
     */
    override fun onClick(v: View) {
        // Cleared on every click and set again only for the billing country field, so it is
        // non-null only while that popup is being opened.
        selectedBillingCountry = null
        when (v.id) {
            R.id.selectShippingCountry -> {
                selectedShippingCountry = v
                showPopMenuShipping(v)
            }
            R.id.shippingState -> {
                selectedShippingState = v
                showPopMenuShippingState(v)
            }
            R.id.billingState -> {
                selectedBillingState = v
                showPopMenuBillingState(v)
            }
            R.id.selectBillingCountry -> {
                selectedBillingCountry = v
                showPopMenuBilling(v)
            }
        }
    }

    /**
     * Lists the allowed billing countries by their HTML-decoded names. Picking one writes the name
     * into the field and clears the billing state. It also makes the state field either a typed
     * field (country has no states) or a popup trigger (country has states).
     */
    fun showPopMenuBilling(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        // Only the billing country view passes this check, because onClick sets
        // selectedBillingCountry just before calling here.
        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popup.menu.add(Html.fromHtml(countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString())
            }
        }
        // The picked item is matched back to a country by decoded name, so if two countries decode
        // to the same name, the last one's states win.
        popup.setOnMenuItemClickListener { item: MenuItem ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString() == item.title) {
                        (v as EditText).setText(Html.fromHtml(countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString())

                        // With no states, the state field is focusable so the user can type a
                        // value. With states, focus is turned off so a tap opens the state popup
                        // instead of the keyboard.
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
        // Items from the menu resource are added after the country items already put into the
        // menu.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Works like the billing country popup but uses the shipping country list and shipping state
     * field; it also records the picked country code in shippingCountryCode.
     */
    fun showPopMenuShipping(v: View) {      //Shipping Country Popup Menu
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popup.menu.add(Html.fromHtml(countryListForShippingPopup[i].name, FROM_HTML_MODE_LEGACY).toString()) }
        }
        popup.setOnMenuItemClickListener { item: MenuItem ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].name, FROM_HTML_MODE_LEGACY).toString() == item.title) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        // The code is HTML-decoded the same way as the name before it is stored.
                        shippingCountryCode = Html.fromHtml(
                            countryListForShippingPopup[i].code,
                            FROM_HTML_MODE_LEGACY
                        ).toString()
                        // Same rule as billing: an empty state list makes the state field typable,
                        // and a non-empty one makes it a popup trigger filled from that list.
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
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Lists the states of the current shipping country and writes the decoded name of the picked
     * one into the field; with an empty state list, the menu has only the resource items.
     */
    private fun showPopMenuShippingState(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popup.menu.add(Html.fromHtml(shippingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()) }
        }
        popup.setOnMenuItemClickListener { item: MenuItem ->
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    if (Html.fromHtml(shippingStateList[i].name, FROM_HTML_MODE_LEGACY).toString() == item.title) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                shippingStateList[i].name,
                                FROM_HTML_MODE_LEGACY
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
     * Works like the shipping state popup but reads billingStateList, which is filled by the
     * billing country popup or by the loaded profile.
     */
    private fun showPopMenuBillingState(v: View) {    //Billing State Popup Menu
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popup.menu.add(Html.fromHtml(billingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()) }
        }
        popup.setOnMenuItemClickListener { item: MenuItem ->
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if (Html.fromHtml(billingStateList[i].name,FROM_HTML_MODE_LEGACY).toString() == item.title) {
                        (v as EditText).setText(Html.fromHtml(billingStateList[i].name, FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Requests the "profile" details and fills every field from the result. Stored country codes
     * become names through the popup lists, and state codes become names through that country's
     * states. The observer's lifecycle is the activity's, so it keeps receiving updates after this
     * fragment's view is gone.
     */
    private fun getUserDetails() {
        userDetailsViewModel.fetchUserDetails("profile")
        // Each call adds a new observer; this method runs once per onViewCreated.
        userDetailsViewModel.userDetails.observe(requireActivity()) {
            userProfileFirstName.setText(it.first_name.toString())
            userProfileLastName.setText(it.last_name.toString())
            userProfileEmail.setText(it.email.toString())
            billingFirstName.setText(it.billing!!.first_name.toString())
            billingLastName.setText(it.billing!!.last_name.toString())
            billingCompany.setText(it.billing!!.company.toString())
            billingEmail.setText(it.billing!!.email.toString())
            billingPhone.setText(it.billing!!.phone.toString())

            // Looks up the stored billing country code in the allowed list. If no entry matches,
            // billingCountryName keeps its earlier value, starting as empty, so the field shows
            // nothing for a country outside that list.
            for (i in countryListBillingForPopup.indices) {
                val getBillingCountryCode = Html.fromHtml(countryListBillingForPopup[i].code,FROM_HTML_MODE_LEGACY).toString()
                if(getBillingCountryCode == it.billing!!.country.toString()){
                    billingCountryName = Html.fromHtml(countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup[i].states
                    }
                }
            }

            // The country field shows the name, while the state field below shows either a name or
            // the raw stored code.
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(it.billing!!.address_1.toString())
            billingAddressLine2.setText(it.billing!!.address_2.toString())
            selectBillingCity.setText(it.billing!!.city.toString())

            // For a country without a state list, the stored state value is shown as it is.
            // Otherwise, for example, code "KA" is replaced by the matching state's decoded name,
            // and an unmatched code keeps the earlier billingStateName.
            if (billingStateList.isEmpty()) {     // Assigned only state codes.
                billingStateName = it.billing!!.state.toString()
            } else {                                                                  // Assigned name of the state
                for (j in billingStateList.indices) {
                    val getBillingStateCodes = Html.fromHtml(billingStateList[j].code,FROM_HTML_MODE_LEGACY).toString()
                    if(getBillingStateCodes == it.billing!!.state.toString()){
                        billingStateName = Html.fromHtml(billingStateList[j].name, FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }
            billingState.setText(billingStateName)
            billingZipCode.setText(it.billing!!.postcode.toString())

            shippingFirstName.setText(it.shipping!!.first_name.toString())
            shippingLastName.setText(it.shipping!!.last_name.toString())
            shipping_Company.setText(it.shipping!!.company.toString())

            // Same lookup as billing, against the shipping country list, which can differ from the
            // billing list.
            for (i in countryListForShippingPopup.indices) {
                val getShippingCountryCode = Html.fromHtml(countryListForShippingPopup[i].code,FROM_HTML_MODE_LEGACY).toString()
                if(getShippingCountryCode == it.shipping!!.country.toString()){
                    shippingCountryName = Html.fromHtml(countryListForShippingPopup[i].name, FROM_HTML_MODE_LEGACY).toString()
                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup[i].states
                    }
                }
            }

            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(it.shipping!!.address_1.toString())
            shippingAddressLine2.setText(it.shipping!!.address_2.toString())
            selectShippingCity.setText(it.shipping!!.city.toString())

            // Same state rule as billing: the raw stored value when the country has no states,
            // otherwise the decoded name of the matching state.
            if (shippingStateList.isEmpty()) {     // Assigned only state codes.
                shippingStateName = it.shipping!!.state.toString()
            } else {
                // Assigned name of the state
                for (j in shippingStateList.indices) {
                    val getShippingStateCodes = Html.fromHtml(shippingStateList[j].code,FROM_HTML_MODE_LEGACY).toString()
                    if(getShippingStateCodes == it.shipping!!.state.toString()){
                        shippingStateName = Html.fromHtml(shippingStateList[j].name, FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(it.shipping!!.postcode.toString())

        }
    }

    /**
     * Sends the edited names and address objects to the view model. On the first call, it also
     * attaches the single observer that leaves this screen once the view model posts a result. It
     * takes the observer's lifecycle from the activity.
     */
    fun observeEditProfile(fName : String, lName : String, billing: Billing, shipping: Shipping ,arrayList : ArrayList<String>) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        // The observer is added on the first save only; later saves reuse it.
        if (editObserved) return
        editObserved = true
        userDetailsViewModel.userDetails_.observe(requireActivity()) {
            // The "FromBottom" flag is cleared before the activity finishes, so a later open of
            // this screen does not inherit it.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    requireActivity().finish()
                } catch (_e: Exception) {
                }
            } else {
                // Otherwise the fragment is popped off the parent back stack; if the fragment
                // manager cannot be reached, the activity is finished.
                try {
                    parentFragmentManager.popBackStack()
                    val trans = parentFragmentManager.beginTransaction()
                    val fragment =
                        parentFragmentManager.findFragmentByTag("FirstFragment")
                    try {
                        trans.remove(fragment!!)
                    } catch (e: Exception) {
                    }
                } catch (_e: Exception) {
                    (context as Activity).finish()
                }
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all data comes from preferences and the view
         * model.
         */
        fun newInstance(): Fragment {
            return CustomerMyProfileFragment()
        }
    }

   /**
    * Registers a back-press handler tied to this fragment's lifecycle, so it is active only while
    * the fragment is at least started. It is registered here rather than in onViewCreated, so it
    * is added once per fragment instance.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is created enabled, so it takes the system back press whenever the fragment
        // is started.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With the "FromBottom" flag set, a back press pops the fragment and ignores
                    // any failure; unlike after saving, it does not clear the flag.
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                        try {
                            val fm: FragmentManager = parentFragmentManager
                            fm.popBackStack()
                            val trans = fm.beginTransaction()
                            val fragment = fm.findFragmentByTag("FirstFragment")
                            trans.remove(fragment!!)
                        } catch (e: Exception) {
                        }
                    } else {
                        // Without the flag, a back press pops the fragment; if the fragment
                        // manager cannot be reached, the activity is finished, the same as the
                        // toolbar back arrow.
                        try {
                            val fm: FragmentManager = parentFragmentManager
                            fm.popBackStack()
                            val trans = fm.beginTransaction()
                            val fragment = fm.findFragmentByTag("FirstFragment")
                            try {
                                trans.remove(fragment!!)
                            } catch (e: Exception) {
                            }
                        } catch (e: Exception) {
                            (context as Activity).finish()
                        }
                    }
                }
            })
    }

}

/*
 * Shows a signed-in customer's billing and shipping addresses as a read-only summary and lets them
 * open separate billing or shipping edit screens. On view creation the fragment parses settings
 * and country JSON cached in shared preferences to build the country lists allowed for billing and
 * shipping. It then binds views, applies the selected store's theme and asks the view model for
 * the profile. The profile observer fills the form fields and the summary texts, turning country
 * and state codes into names through those lists, so the lists must exist before the data arrives.
 * Country and state fields open popup menus, and saving hands the names to the view model, whose
 * reply triggers a back press.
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

import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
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
 * Implements View.OnClickListener only for the four country and state fields, which initview wires
 * to this instance; all other taps use lambdas. Most state lives in nullable or lateinit fields
 * that initview fills, so code that touches views must run after initview unless a try block
 * absorbs the uninitialized access.
 */
class CustomerMyAddressFragment : Fragment(), View.OnClickListener {

    /**
     * The web view shows the header background as HTML when the theme has portal data; otherwise
     * setUiColor colors _relativeToolbar directly.
     */
    var _toolbarwebview: WebView? = null
    var _textcompanyname: TextView? = null
    var _textBillingHeading: TextView? = null
    var _textBillingAddress: TextView? = null
    var _textshippingname: TextView? = null
    var _textshippingphone: TextView? = null
    var _tootlbarHeading: TextView? = null
    var _textshippingCompanyname: TextView? = null
    var _textshippingAddress: TextView? = null
    var _textshippingEmail: TextView? = null
    var textbillingEmail: TextView? = null
    var _textBillingPhoneNumber: TextView? = null
    var _textShippingHeading: TextView? = null
    var _textCompleteName: TextView? = null
    var _imageBillingAddressUpdate: ImageView? = null
    var _imageShippingAddressUpdate: ImageView? = null
    var _imageBack: ImageView? = null
    var relativeClick: RelativeLayout? = null
    var _linearMyAddress: LinearLayout? = null
    var _scrollView: ScrollView? = null
    var card_layout: CardView? = null
    /**
     * lan is the stored language code, and first and second are its first two hyphen-separated
     * parts; first alone decides right-to-left text for ar and fa.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Set in setUiColor from the selected store's theme and read again for each color step there.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * Each holds the view most recently clicked for its popup. onClick sets them, and each popup
     * dereferences its own one with !!, so a popup must be opened through onClick or after its
     * field has been recorded.
     */
    internal var selectedBillingCountry: View? = null
    internal var selectedBillingState: View? = null
    internal var selectedShippingCountry: View? = null
    internal var selectedShippingState: View? = null
    /**
     * Created in onViewCreated, shown when profile loading starts and hidden by the profile
     * observer.
     */
    var mprogress: Progress? = null
    var relateBack: RelativeLayout? = null
    /**
     * Parsed from shared preferences in observeCountryAndSettingsData before initview runs, so
     * getCountryList can read them first.
     */
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var billingCountryList: ArrayList<String>
    /**
     * States of the currently chosen billing and shipping country. They are replaced, never
     * appended to, when a country is picked or profile data arrives, and are empty for countries
     * without states, which lets the state field take free text.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * Countries offered in the shipping and billing popups, built by getCountryList; the shipping
     * list is filled after the billing list because an empty ship-to setting copies the billing
     * one.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    private var billingCountryCode = ""
    /**
     * Set to the decoded code of the country picked in the shipping popup.
     */
    private var shippingCountryCode = ""
    /**
     * Names resolved from profile codes in the userDetails observer; each keeps its last value
     * when a later code matches nothing.
     */
    private var billingCountryName = ""
    private var shippingCountryName = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var billingStateName = ""
    private var shippingStateName = ""
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private var editObserved = false

    internal lateinit var userProfileFirstName: EditText
    internal lateinit var userProfileLastName: EditText
    internal lateinit var userProfileEmail: EditText
    internal lateinit var userProfilePhone: EditText
    internal lateinit var billingCompany: EditText
    internal lateinit var billingEmail: EditText
    internal lateinit var billingPhone: EditText
    internal lateinit var shipping_Company: EditText
    internal lateinit var selectShippingCity: EditText
    internal lateinit var selectShippingCountry: EditText
    internal lateinit var billingZipCode: EditText
    internal lateinit var shippingZipCode: EditText
    internal lateinit var shippingState: EditText
    internal lateinit var billingState: EditText
    internal lateinit var selectBillingCity: EditText
    internal lateinit var selectBillingCountry: EditText
    internal lateinit var saveAction: Button

    internal lateinit var billingAddressLine1: EditText
    internal lateinit var billingAddressLine2: EditText

    internal lateinit var shippingFirstName: EditText
    internal lateinit var shippingLastName: EditText
    internal lateinit var shippingAddressLine1: EditText
    internal lateinit var shippingAddressLine2: EditText
    internal lateinit var shippingAddressParentLay: LinearLayout
    internal lateinit var billingFirstName: EditText
    internal lateinit var billingLastName: EditText
    internal lateinit var billingEditLay: LinearLayout
    /**
     * Set by getCountryList when shipping is disabled in settings. initview reads it to hide the
     * shipping section, because getCountryList runs before the layouts are bound.
     */
    private var countryDisable = false
    internal var updatedShippingAddress = ""
    internal var updatedBillingAddress = ""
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
     * Registers the back handler with this fragment as lifecycle owner, so it only intercepts back
     * presses while the fragment is started and is dropped when it is destroyed. Created with
     * true, it is enabled at once and, being added last, runs before callbacks registered earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
//....................................Handle back button behaviour....................................
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                try {
                    // Both values of the FromBottom preference lead to the same steps: pop the top
                    // back stack entry, then on a new transaction queue removal of the fragment
                    // tagged FirstFragment. When no fragment has that tag the !! throws, and the
                    // inner catch absorbs it.
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                        val fm = parentFragmentManager
                        fm.popBackStack()
                        val ft = fm.beginTransaction()
                        val fragmentToRemove = fm.findFragmentByTag("FirstFragment")
                        try {
                            ft.remove(fragmentToRemove!!)
                        } catch (e: Exception) {
                        }
                    } else {
                        val fm = parentFragmentManager
                        fm.popBackStack()
                        val ft = fm.beginTransaction()
                        val fragmentToRemove = fm.findFragmentByTag("FirstFragment")
                        try {
                            ft.remove(fragmentToRemove!!)
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception){
                    // Reached when the fragment manager cannot be used, for example when the
                    // fragment is no longer attached and parentFragmentManager throws; the host
                    // activity is then finished, and the same call is repeated if the first one
                    // throws.
                    try {
                        (context as Activity).finish()
                    } catch (ee: Exception){
                        (context as Activity).finish()
                    }
                }

            }
        })
    }




    companion object {

        /**
         * Returns a new instance with no arguments; this fragment reads no arguments.
         */
        fun newInstance(): Fragment {
            return CustomerMyAddressFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout that holds both the address summary and the edit fields;
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_customer_my_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

//...................................Set Progress Dialog..............................................
        mprogress = Progress(context as FragmentActivity)
        // The dialog cannot be dismissed by the user, so it stays until the profile observer hides
        // it.
        mprogress!!.setCancelable(false)

        // Order matters: the country lists must exist before initview reads countryDisable and
        // before getUserDetails maps codes to names, and setUiColor needs the views that initview
        // binds.
        observeCountryAndSettingsData()
        initview(view)
        setUiColor()
        getUserDetails()
    }

    /**
     * Reads the settings and country JSON strings cached under responseSettingData and
     * responseCountryData and parses each with Gson as an array. Both lists are first set to empty
     * so they are initialized even if parsing fails. Any failure, including a null parse result
     * for a missing string, is swallowed, keeps whatever was parsed before it and skips
     * getCountryList, so the country popups then stay empty.
     */
    fun observeCountryAndSettingsData() {
        try {
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            val gson = Gson()
            wooCommerceSettingsList =
                gson.fromJson(
                    NewSharedPreference.getInstance().getString("responseSettingData"),
                    Array<SettingResponse>::class.java
                ).toList()
            masterCountryCodeListList =
                gson.fromJson(
                    NewSharedPreference.getInstance().getString("responseCountryData"),
                    Array<CustomerCountryDataResponse>::class.java
                ).toList()
            getCountryList()

        } catch (e: Exception) {
        }

    }

    /**
     * Turns store settings into the two country lists. For billing it reads
     * woocommerce_allowed_countries: all copies every country, specific keeps the countries whose
     * code appears in woocommerce_specific_allowed_countries, and all_except starts from every
     * country and drops the codes in woocommerce_all_except_countries. The shipping list follows
     * woocommerce_ship_to_countries the same way; an empty value copies the billing list and
     * disabled hides shipping. Any other value adds nothing.
     */
    private fun getCountryList() {
        countryListBillingForPopup = ArrayList()
        val allCountryList = masterCountryCodeListList
        val settingsList = wooCommerceSettingsList
        // Each filter returns every setting with that id. With none, the matching branch below
        // never runs, and with duplicates it runs once per entry.
        val woocommerce_allowed_countries = settingsList.filter { t ->
            t.id == "woocommerce_allowed_countries"
        }
        val all_except_countries = settingsList.filter { t ->
            t.id == "woocommerce_all_except_countries"
        }
        val specific_countries = settingsList.filter { t ->
            t.id == "woocommerce_specific_allowed_countries"
        }
        val woocommerce_ship_to_countries = settingsList.filter { t ->
            t.id == "woocommerce_ship_to_countries"
        }
        val specific_ship_to_countries = settingsList.filter { t ->
            t.id == "woocommerce_specific_ship_to_countries"
        }
        woocommerce_allowed_countries.forEach {
            // The value is compared through toString(), so a non-string value matches only if its
            // text form is one of these words.
            when (it.value.toString()) {
                "all" -> {
                    allCountryList.forEach {
                        countryListBillingForPopup.add(it)
                    }
                }
                "specific" -> {
                    specific_countries.forEach {
                        // A setting value may be a list of codes or a single code string. For a
                        // list the outer loop walks the master list, so results follow master
                        // order: master [US, CA, MX] with codes [MX, US] gives [US, MX]. A code
                        // listed twice adds its country twice.
                        if (it.value is ArrayList<*>) {
                            allCountryList.forEach { country ->
                                val list = it.value as ArrayList<String>
                                list.forEach { code ->
                                    if (country.code == code)
                                        countryListBillingForPopup.add(country)
                                }
                            }
                        } else if (it.value is String) {
                            allCountryList.forEach { country ->
                                if (country.code == it.value)
                                    countryListBillingForPopup.add(country)
                            }
                        }
                    }

                }
                "all_except" -> {
                    allCountryList.forEach {
                        countryListBillingForPopup.add(it)
                    }
                    // Drop the excluded countries from the billing list
                    all_except_countries.forEach {
                        // Each excluded code removes its countries through retainAll: master [US,
                        // CA, MX] with excluded [CA] leaves [US, MX], and codes absent from the
                        // list change nothing.
                        if (it.value is ArrayList<*>) {
                            val list = it.value as ArrayList<String>
                            list.forEach { code ->
                                countryListBillingForPopup.retainAll { country -> country.code != code }
                            }
                        } else if (it.value is String) {
                            countryListBillingForPopup.retainAll { country -> country.code != it.value }
                        }
                    }
                }
            }
        }
        woocommerce_ship_to_countries.forEach {
            when (it.value.toString()) {
                "all" -> {
                    allCountryList.forEach {
                        countryListForShippingPopup.add(it)
                    }
                }
                "specific" -> {
                    specific_ship_to_countries.forEach {
                        if (it.value is ArrayList<*>) {
                            allCountryList.forEach { country ->
                                val list = it.value as ArrayList<String>
                                list.forEach { code ->
                                    if (country.code == code)
                                        countryListForShippingPopup.add(country)
                                }
                            }
                        } else if (it.value is String) {
                            allCountryList.forEach { country ->
                                if (country.code == it.value)
                                    countryListForShippingPopup.add(country)
                            }
                        }
                    }
                }
                "" -> {
                    // An empty ship-to value reuses the billing list, which is why the billing
                    // loop above must run first.
                    countryListBillingForPopup.forEach {
                        countryListForShippingPopup.add(it)
                    }
                }
                ("disabled") -> {
                    // getCountryList runs before initview, so shippingAddressParentLay is normally
                    // not yet initialized here and the lateinit access throws. The catch keeps
                    // countryDisable set, and initview hides the layout from that flag.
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
     * Binds every view and wires the navigation, back, popup and save handlers, then decides
     * layout visibility and text direction. The first block sits in one try, so a missing view
     * there silently stops the rest of that block. The later !! lookups are outside it and throw
     * out of the method. This must run before setUiColor and getUserDetails, which use these
     * fields.
     */
    fun initview(v: View) {
        try {
            _textshippingphone = v.findViewById(R.id.shipping_Phone)

            _relativebillingclick = v.findViewById(R.id._relativebillingclick)
            relativeClick = v.findViewById(R.id.relativeClick)
            _relativeshippingclick = v.findViewById(R.id._relativeshippingclick)



            //..........................Edit Information Address Start Here.......................................
            relativeClick!!.setOnClickListener {

            }

            _imageBillingAddressUpdate = v.findViewById(R.id._imageBillingAddressUpdate) as ImageView
            _imageShippingAddressUpdate =
                v.findViewById(R.id._imageShippingAddressUpdate) as ImageView



            // Opens CustomerMyProfileBillingFragment over this one. It sets isBottom to 1 in
            // shared preferences, passes iv_back = yes as an argument and adds the fragment in
            // homeContainer with tag onCLick and a back stack entry, so back returns here. Using
            // add rather than replace keeps this fragment and its view underneath. The
            // _relativebillingclick handler below repeats the same steps.
            _imageBillingAddressUpdate!!.setOnClickListener {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val profileFragment: Fragment = CustomerMyProfileBillingFragment()
                profileFragment.setArguments(bundle);
                // fragmentManager is the manager that holds this fragment, the same one
                // parentFragmentManager returns; the !! throws if the fragment is not attached.
                val fragmentManager: FragmentManager = fragmentManager!!
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                val count = fragmentManager!!.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, profileFragment, "onCLick")
                fragmentTransaction.commit()
            }
            _relativebillingclick.setOnClickListener {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val profileFragment: Fragment = CustomerMyProfileBillingFragment()
                profileFragment.setArguments(bundle);
                val fragmentManager: FragmentManager = fragmentManager!!
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                val count = fragmentManager!!.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, profileFragment, "onCLick")
                fragmentTransaction.commit()
            }



            // Same steps as the billing handlers, opening CustomerMyProfileShippingFragment
            // instead; _relativeshippingclick below does the same.
            _imageShippingAddressUpdate!!.setOnClickListener {

                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")

                val profileFragment: Fragment =
                    CustomerMyProfileShippingFragment()
                profileFragment.setArguments(bundle);

                val fragmentManager: FragmentManager = fragmentManager!!
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                val count = fragmentManager!!.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(
                    R.id.homeContainer,
                    profileFragment,
                    "onCLick"
                )
                fragmentTransaction.commit()

            }
            _relativeshippingclick.setOnClickListener {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val profileFragment: Fragment =
                    CustomerMyProfileShippingFragment()
                profileFragment.setArguments(bundle);
                val fragmentManager: FragmentManager = fragmentManager!!
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                val count = fragmentManager!!.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(
                    R.id.homeContainer,
                    profileFragment,
                    "onCLick"
                )
                fragmentTransaction.commit()

            }


            _textshippingAddress = v.findViewById(R.id.textshippingAddress)
            _textshippingEmail = v.findViewById(R.id.textshippingEmail)
            _textshippingCompanyname = v.findViewById(R.id.textshippingCompanyname)
            _textshippingname = v.findViewById(R.id.textshippingName)
            _textBillingAddress = v.findViewById(R.id.tv_BillingAddress)
            _textBillingPhoneNumber = v.findViewById(R.id.tv_BillingPhoneNumber)
            _textCompleteName = v.findViewById(R.id.tv_CompleteName)
            _textcompanyname = v.findViewById(R.id.textcompanyname)
            textbillingEmail = v.findViewById(R.id.textbillingEmail)
            _linearMyAddress = v.findViewById(R.id.layout_myAddress)
            _textBillingHeading = v.findViewById(R.id.tv_headingBillingAddress)

            _textShippingHeading = v.findViewById(R.id.tv_headingShippingAddress)

            // Headings come from string resources, so they follow the app's locale.
            _textShippingHeading!!.setText(R.string.shipping)
            _textBillingHeading!!.setText(R.string.billing)

            card_layout = v.findViewById(R.id.card_layout)
            _scrollView = v.findViewById(R.id.serviceScrollView)

            // Shows the address layout and hides the scroll view and card from the same inflated
            // layout.
            _linearMyAddress!!.visibility = View.VISIBLE
            _scrollView!!.visibility = View.GONE
            card_layout!!.visibility = View.GONE

        } catch (e: Exception) {

        }

        // ViewModelProvider(this) scopes the view model to this fragment, so it lasts as long as
        // the fragment and is not shared through the activity.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        //............................Check Selected language.........................................
        try {
            // Splits the stored language code on hyphens: en-US gives first en and second US. A
            // code without a hyphen, such as ar, makes result[1] throw, and the catch sets first
            // to the whole code.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val result = lan!!.split("-")
            first = result[0]
            second = result[1]
        } catch (e: Exception) {
            first = lan
        }

        billingCountryList = ArrayList()
        _imageBack = v.findViewById(R.id.imageBack)
        relateBack = v.findViewById(R.id.relativeBack)
        _relativeToolbar = v.findViewById(R.id.relativeToolbar)
        _toolbarwebview = v.findViewById(R.id.toolbarwebview)
        _tootlbarHeading = v.findViewById(R.id.tv_toolbarheding)
        _tootlbarHeading!!.text = getString(R.string.myaddress)
        userProfileFirstName = v.findViewById(R.id.userProfileFirstName)!!
        userProfileLastName = v.findViewById(R.id.userProfileLastName)!!
        userProfileEmail = v.findViewById(R.id.userProfileEmail)!!
        billingCompany = v.findViewById(R.id.company)!!
        billingEmail = v.findViewById(R.id.billingEmail)!!
        billingPhone = v.findViewById(R.id.billingPhone)!!
        shipping_Company = v.findViewById(R.id.companyShipping)!!
        selectShippingCity = v.findViewById(R.id.selectShippingCity)!!
        selectShippingCountry = v.findViewById(R.id.selectShippingCountry)!!
        billingZipCode = v.findViewById(R.id.billingZipCode)!!
        shippingZipCode = v.findViewById(R.id.shippingZipCode)!!
        shippingState = v.findViewById(R.id.shippingState)!!
        billingState = v.findViewById(R.id.billingState)!!
        selectBillingCity = v.findViewById(R.id.selectBillingCity)!!
        selectBillingCountry = v.findViewById(R.id.selectBillingCountry)!!
        saveAction = v.findViewById(R.id.saveAction)!!
        shippingFirstName = v.findViewById(R.id.shippingFirstName)!!
        shippingLastName = v.findViewById(R.id.shippingLastName)!!
        shippingAddressLine1 = v.findViewById(R.id.shippingAddressLine1)!!
        shippingAddressLine2 = v.findViewById(R.id.shippingAddressLine2)!!
        billingAddressLine1 = v.findViewById(R.id.billingAddressLine1)!!
        billingAddressLine2 = v.findViewById(R.id.billingAddressLine2)!!
        billingFirstName = v.findViewById(R.id.billingFirstName)!!
        billingLastName = v.findViewById(R.id.billingLastName)!!
        billingEditLay = v.findViewById(R.id.billingAddressLay)!!
        shippingAddressParentLay = v.findViewById(R.id.shippingAddressParentLay)!!
        try {
            // Shipping disabled in settings hides the shipping section and shows the billing edit
            // layout; otherwise shipping is shown and the billing layout keeps its layout-defined
            // visibility.
            if (!countryDisable){
                shippingAddressParentLay.visibility = View.VISIBLE
            }else{
                shippingAddressParentLay.visibility = View.GONE
                billingEditLay.visibility = View.VISIBLE
            }
        }catch (e: Exception){

        }


        //----------------------------Direction Set Items---------------------------------------
        if (first!! == "ar" || first == "fa") {
            // Arabic and Persian codes force right-to-left text on every edit field; other
            // languages keep each field's default direction.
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
        // The four country and state fields route to onClick. Attaching a listener makes a view
        // clickable, so the state fields are set unclickable right after; the country popups make
        // them clickable again once a country is picked.
        selectShippingCountry.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        selectBillingCountry.setOnClickListener(this)
        // Same back steps as the onCreate callback, for the toolbar back area; a fragment manager
        // failure finishes the activity, with finish retried in nested catches.
        relateBack!!.setOnClickListener {
            try {
                if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                    try {
                        val fm = parentFragmentManager
                        fm.popBackStack()
                        val ft = fm.beginTransaction()
                        val fragmentToRemove = fm.findFragmentByTag("FirstFragment")
                        ft.remove(fragmentToRemove!!)
                    } catch (e: Exception) {
                    }
                } else {
                    val fm = parentFragmentManager
                    fm.popBackStack()
                    val ft = fm.beginTransaction()
                    val fragmentToRemove = fm.findFragmentByTag("FirstFragment")
                    try {
                        ft.remove(fragmentToRemove!!)
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                try {
                    (context as Activity).finish()
                } catch (ee: Exception) {
                    try {
                        (context as Activity).finish()
                    } catch (eee: Exception) {
                        (context as Activity).finish()
                    }
                }
            }
        }


        //...............................Edit profile button called.....................................
        saveAction.setOnClickListener {

            // Only the three profile fields are validated. Trimming with it <= ' ' strips spaces
            // and control characters from both ends of each name.
            if (validateEditProfile()) {
                val first_name = userProfileFirstName.text.toString().trim { it <= ' ' }
                val last_name = userProfileLastName.text.toString().trim { it <= ' ' }

                try {
                    val billing = Billing()

                    //..............................Shipping Address Available...................................
                    val shipping_address_available = Shipping()

                    //..............................Shipping Address Not Available...................................
                    val shipping_address_not_available = Shipping()

                    // Which Shipping object is passed depends on whether the shipping section is
                    // visible, which initview set from countryDisable. The Billing and both
                    // Shipping objects are newly constructed here, and only the two trimmed names
                    // come from the form.
                    if (shippingAddressParentLay.visibility == View.VISIBLE){
                        observeEditProfile(
                            first_name,
                            last_name,
                            billing,
                            shipping_address_not_available,
                            ArrayList()
                        )
                    }else{
                        observeEditProfile(
                            first_name,
                            last_name,
                            billing,
                            shipping_address_available,
                            ArrayList()
                        )
                    }

                } catch (e: Exception) {
                }
            }
        }


    }

    /**
     * Checks that first name, last name and email are non-empty, sets an error on each empty one
     * and moves focus only to the first empty field. Example: a filled first name with empty last
     * name and email focuses last name, sets errors on both and returns false. Text of only spaces
     * counts as filled, since the check is on untrimmed text.
     */
    private fun validateEditProfile(): Boolean {

        var isValid = true

        if (TextUtils.isEmpty(userProfileFirstName.text.toString())) {
            userProfileFirstName.requestFocus()
            userProfileFirstName.error = getString(R.string.first_name)
            isValid = false
        }

        if (TextUtils.isEmpty(userProfileLastName.text.toString())) {
            if (isValid) {
                userProfileLastName.requestFocus()
            }
            userProfileLastName.error = getString(R.string.last_name)
            isValid = false
        }
        if (TextUtils.isEmpty(userProfileEmail.text.toString())) {
            if (isValid) {
                userProfileEmail.requestFocus()
            }
            userProfileEmail.error = getString(R.string.email_empty)
            isValid = false
        }

        return isValid
    }


    //-----------------------------------Set UI colors functionality---------------------------------
    fun setUiColor() {
        // Applies the selected store's theme to the toolbar heading, back arrow, toolbar
        // background and save button. Each step has its own try, so a missing theme part skips
        // only that step. A missing selected store or theme throws to the outer catch, which skips
        // everything, including the save button.
        try {
            Log.e("isDemo", "1")

            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore!!
            baseStyle = selectedNewStore.theme!!.base_style
            try {
                // The heading color joins the first secondary color's alpha, as a percentage, to
                // its hex digits. An alpha of 0.5 becomes 50.0, formatted as 50.
                // Utils.ChangeAlphavalue's result for that text is placed before the hex without
                // its #, and the whole string passes through Helper.colorcodeverify before
                // parsing.
                val alphaPercent =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                        .toDouble() / 1 * 100
                val alphaText = String.format("%.0f", alphaPercent)
                val secondaryColorValue = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#","")
                baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                val newAlphawithcolor = Utils.ChangeAlphavalue(alphaText.toString()) + secondaryColorValue

                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(newAlphawithcolor)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(newAlphawithcolor)))

            }catch (e : Exception){
                try {
                    // Without a usable color object, falls back to the plain
                    // header_secondary_color string for the heading; the back arrow then keeps its
                    // own tint.
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                } catch (ee: Exception) {
                }
            }

            try {
            var selectedNewStore = NewSharedPreference.getInstance().selectedNewStore!!
            val fontStyle = selectedNewStore.theme!!.base_style!!
            // The font file is header_font_name plus .ttf under assets/fonts, so Title gives
            // fonts/Title.ttf. A missing file throws, and the heading keeps its default typeface.
            var fonts = fontStyle.header_font_name + ".ttf"
            var  fontfamil = Typeface.createFromAsset(requireContext().assets, "fonts/$fonts")
            _tootlbarHeading!!.setTypeface(fontfamil)

            }catch (e : Exception){

            }

            //------------------------- Header data color ---------------------------------------
            try {
                // When portal data exists, the header color is drawn by loading a small HTML page
                // into the toolbar web view, with portal_data as the body background, loaded with
                // an empty base URL and no history URL. If portal_data is missing, the !! throws
                // and the toolbar layout is colored with header_primary_color instead.
                val portalColor =
                    baseStyle!!.header_primary_color_object!!.portal_data!!
                val data = "<body style=\"background:" + portalColor + ";</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val finalData =
                    "<html><body>" + data + "<p style=\"color:green;\"></p>\n</body></html>"
                _toolbarwebview!!.loadDataWithBaseURL("", finalData, mimeType, encoding, null)
            } catch (e: Exception) {
                try {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } catch (ee: Exception) {

                }
            }

            //..............................Save button color.............................................
            val shape = GradientDrawable()
            // The save button becomes a rectangle with 10 pixel corners filled with button_color.
            // That color is parsed without Helper.colorcodeverify, so a value Color.parseColor
            // rejects throws to the outer catch, and the text color below is skipped too.
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 10f
            shape.setColor(Color.parseColor(baseStyle!!.button_color))
            saveAction.background = shape

            //..............................Save button text color.........................................
            saveAction.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        } catch (e: Exception) {

        }
    }

    /**
     * Bound in initview's first try block; these are the billing and shipping tap areas that open
     * the edit screens.
     */
    internal lateinit var _relativebillingclick: RelativeLayout
    internal lateinit var _relativeshippingclick: RelativeLayout
    /**
     * Clears selectedBillingCountry before dispatch, so it stays set only when the billing country
     * field itself was clicked; the other three keep their last value. Each branch records the
     * clicked view and opens the matching popup.
     */
    override fun onClick(view: View) {
        selectedBillingCountry = null
        when (view.id) {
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
        }
    }

    /**
     * Shows billing countries in a popup anchored to the field, with names decoded from HTML.
     * Picking one writes its name into the field, replaces billingStateList with that country's
     * states and clears the state text. A country without states makes the state field focusable
     * for typing. One with states makes it non-focusable, so a tap opens showPopMenuBillingState
     * instead of the keyboard.
     */
    fun showPopMenuBilling(v: View) {
        //Creating the instance of PopupMenu
        val pUp = androidx.appcompat.widget.PopupMenu(
            requireActivity(),
            v,
            Gravity.RIGHT
        )
        //Adding the country names as menu items
        if (v.id == selectedBillingCountry!!.id) {
            for (i in 0 until countryListBillingForPopup.size) {
                pUp.menu.add(
                    Html.fromHtml(
                        countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        //registering popup with OnMenuItemClickListener

        pUp.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingCountry!!.id) {
                // Matching is by decoded name against the item title, so every country with that
                // name is applied in turn and the last one wins. A title that matches no country
                // changes nothing, and the listener still reports the click as handled.
                for (j in 0 until countryListBillingForPopup.size) {
                    if (Html.fromHtml(
                            countryListBillingForPopup[j].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(Html.fromHtml(
                            countryListBillingForPopup[j].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString())
                        if (countryListBillingForPopup[j].states.isEmpty()) {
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
                            billingStateList = countryListBillingForPopup[j].states
                        }
                    }
                }
            }
            true
        }

        // inflate adds any items defined in comment_menu after the country names already added.
        pUp.inflate(R.menu.comment_menu)
        pUp.show()
    }

    /**
     * Same flow as showPopMenuBilling for shipping, and it also stores the picked country's
     * decoded code in shippingCountryCode.
     */
    fun showPopMenuShipping(v: View) {
        //Creating the instance of PopupMenu
        val pUp = androidx.appcompat.widget.PopupMenu(
            requireActivity(),
            v,
            Gravity.RIGHT
        )

        //Adding the country names as menu items
        if (v.id == selectedShippingCountry!!.id) {
            for (i in 0 until countryListForShippingPopup.size) {
                pUp.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        //registering popup with OnMenuItemClickListener
        pUp.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (j in 0 until countryListForShippingPopup.size) {
                    if (Html.fromHtml(
                            countryListForShippingPopup[j].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(Html.fromHtml(
                            countryListForShippingPopup[j].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString())
                        // The code is decoded the same way as the names, so any HTML entities in
                        // it become characters before it is stored.
                        shippingCountryCode = Html.fromHtml(
                            countryListForShippingPopup[j].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (countryListForShippingPopup[j].states.isEmpty()) {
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
                            shippingStateList = countryListForShippingPopup[j].states
                        }
                    }
                }
            }
            true
        }
        pUp.inflate(R.menu.comment_menu)
        pUp.show()
    }

    /**
     * Lists shippingStateList, so it shows no states until a country with states has been picked
     * or loaded. Picking a name only sets the field text; no state code is stored.
     */
    private fun showPopMenuShippingState(v: View) {
        //Creating the instance of PopupMenu
        val pUp = androidx.appcompat.widget.PopupMenu(
            requireActivity(),
            v,
            Gravity.RIGHT
        )

        //Adding the state names as menu items
        if (v.id == selectedShippingState!!.id) {
            // Items are added only when the clicked view is the recorded one, which holds whenever
            // the popup is opened through onClick.
            for (i in 0 until shippingStateList.size) {
                pUp.menu.add(
                    Html.fromHtml(
                        shippingStateList[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        //registering popup with OnMenuItemClickListener
        pUp.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingState!!.id) {
                for (j in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList[j].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(Html.fromHtml(
                            shippingStateList[j].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString())
                    }
                }
            }
            true
        }
        pUp.inflate(R.menu.comment_menu)
        pUp.show()
    }

    /**
     * Billing counterpart of showPopMenuShippingState, reading billingStateList.
     */
    private fun showPopMenuBillingState(v: View) {

        //Creating the instance of PopupMenu
        val pUp = androidx.appcompat.widget.PopupMenu(
            requireActivity(),
            v,
            Gravity.RIGHT
        )

        //Adding the state names as menu items

        if (v.id == selectedBillingState!!.id) {
            for (i in 0 until billingStateList.size) {
                pUp.menu.add(
                    Html.fromHtml(
                        billingStateList[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        //registering popup with OnMenuItemClickListener
        pUp.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingState!!.id) {
                for (j in 0 until billingStateList.size) {
                    if (Html.fromHtml(
                            billingStateList[j].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(Html.fromHtml(
                            billingStateList[j].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString())
                    }
                }
            }
            true
        }
        pUp.inflate(R.menu.comment_menu)
        pUp.show()
    }


    //......................................Get users from API Start Here............................
    private fun getUserDetails() {
        // Shows the progress dialog, requests the profile and observes userDetails with the
        // activity as owner. That observer stays registered for the activity's lifetime and runs
        // on every emission, not only the first. Each emission fills the edit fields, rebuilds the
        // summary texts and hides the dialog. The handling relies on the lists from getCountryList
        // to turn country and state codes into names.
        mprogress!!.show()
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(requireActivity()) {

            userProfileFirstName.setText(it.first_name.toString())
            userProfileLastName.setText(it.last_name.toString())
            userProfileEmail.setText(it.email.toString())

            // Expects a non-null billing object; without one the !! throws inside the observer,
            // and the rest of this handling, including hiding the dialog, does not run.
            billingFirstName.setText(it.billing!!.first_name.toString())
            billingLastName.setText(it.billing!!.last_name.toString())
            billingCompany.setText(it.billing!!.company.toString())
            billingEmail.setText(it.billing!!.email.toString())
            billingPhone.setText(it.billing!!.phone.toString())
            try {
                // The complete-name line shows billing first and last name joined by a space when
                // the first name is not empty, and is hidden otherwise.
                if (it.billing!!.first_name.toString() != "") {

                    if (it.billing!!.first_name.toString() != null) {
                        _textCompleteName!!.visibility = View.VISIBLE
                            _textCompleteName!!.text = it.billing!!.first_name.toString()  + " " +
                                    it.billing!!.last_name
                    }else{
                        _textCompleteName!!.visibility = View.GONE
                    }

                } else {
                    _textCompleteName!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                try {
                    _textCompleteName!!.visibility = View.GONE
                } catch (ee: Exception) {
                }
            }

            try {
                try {
                    // Email, company and phone lines are each shown with their value when
                    // non-empty and hidden otherwise. Each has its own try, so a failure hides
                    // only that line.
                    if (it.email.toString()!=""){

                        if (it.email.toString() != null) {
                            textbillingEmail!!.visibility = View.VISIBLE
                            textbillingEmail!!.text = it.email.toString()
                        } else {
                            textbillingEmail!!.visibility = View.GONE
                        }

                    }else{
                        textbillingEmail!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    textbillingEmail!!.visibility = View.GONE
                }
                try {
                    if (it.billing!!.company.toString()!=""){

                        if (it.billing!!.company.toString() != null) {
                            _textcompanyname!!.visibility = View.VISIBLE
                            _textcompanyname!!.text = it.billing!!.company.toString()
                        } else {
                            _textcompanyname!!.visibility = View.GONE
                        }

                    }else{
                        _textcompanyname!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    _textcompanyname!!.visibility = View.GONE
                }
                try {
                    if (it.billing!!.phone.toString()!=""){
                        if (it.billing!!.phone.toString() != null) {
                            _textBillingPhoneNumber!!.visibility = View.VISIBLE
                            _textBillingPhoneNumber!!.text = it.billing!!.phone.toString()
                        } else {
                            _textBillingPhoneNumber!!.visibility = View.GONE
                        }

                    }else{
                        _textBillingPhoneNumber!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    _textBillingPhoneNumber!!.visibility = View.GONE
                }
            } catch (e: Exception) {

            }
            //..............................Billing country......................................
            for (i in 0 until countryListBillingForPopup.size) {
                // Finds the billing country by comparing each decoded code with the profile's
                // country code. On a match the name is stored and billingStateList switches to
                // that country's states. With no match, billingCountryName keeps its previous
                // value, initially empty, and the state list stays as it was.
                val permalink =
                    Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                // The profile value goes through toString(), so a null country becomes the text
                // null and matches no code.
                if (permalink == it.billing!!.country.toString()) {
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
            Log.e("billingCountryName", billingCountryName)
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(it.billing!!.address_1.toString())
            billingAddressLine2.setText(it.billing!!.address_2.toString())
            selectBillingCity.setText(it.billing!!.city.toString())
            // For a country without states the raw state value is shown as is; otherwise the code
            // is mapped to its name. Example: profile state X and a list entry with code X named Y
            // shows Y. An unmatched code leaves billingStateName at its previous value.
            if (billingStateList.isEmpty()) {
                billingStateName = it.billing!!.state.toString()
            } else {
                for (i in 0 until billingStateList.size) {
                    val permalink =
                        Html.fromHtml(
                            billingStateList[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    if (permalink == it.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                    }
                }
            }
            billingState.setText(billingStateName)
            billingZipCode.setText(it.billing!!.postcode.toString())


//............Billing address summary...........
            try {
                // Builds the billing summary. It starts with address_1, then adds address_2, city,
                // state name, a line break before the country name, and postcode, each after a
                // comma and only when non-empty; the 1 and 0 flags mean empty and present.
                // Example: address_1 A, empty address_2, city B, state name C, country D and
                // postcode E give A, B, C, then D, E on a new line. An empty address_1 hides the
                // summary view, though its text is still set and starts with a comma.
                var updatedBillingAddres = ""
                val b_address1 = if (it.billing!!.address_1.toString() == "") {
                    _textBillingAddress!!.visibility = View.GONE
                    ""
                } else {
                    _textBillingAddress!!.visibility = View.VISIBLE
                    it.billing!!.address_1.toString()
                }

                val b_city = if (it.billing!!.city.toString() == "") {
                    "1"
                } else {
                    "0"
                }
                val b_add2 = if (it.billing!!.address_2.toString() == "") {
                    "1"
                } else {
                    "0"
                }
                val b_state = if (it.billing!!.state.toString() == "") {
                    "1"
                } else {
                    "0"
                }
                val b_postalCode = if (it.billing!!.postcode.toString() == "") {
                    "1"
                } else {
                    "0"
                }
                val b_country = if (billingCountryName == "") {
                    "1"
                } else {
                    "0"
                }

                updatedBillingAddres = b_address1

                if (b_add2 == "0") {
                    updatedBillingAddres = updatedBillingAddres + ", " + it.billing!!.address_2
                }
                if (b_city == "0") {
                    updatedBillingAddres = updatedBillingAddres + ", " + it.billing!!.city
                }

                if (b_state == "0") {
                    updatedBillingAddres = updatedBillingAddres + ", " + billingStateName
                }

                if (b_country == "0") {
                    updatedBillingAddres = updatedBillingAddres + ", \n" + billingCountryName
                }

                if (b_postalCode == "0") {
                    updatedBillingAddres = updatedBillingAddres + ", " + it.billing!!.postcode
                }
                _textBillingAddress!!.setText(updatedBillingAddres)
            } catch (e: Exception) {
                _textBillingAddress!!.visibility = View.GONE
            }



            // Shipping follows the billing pattern. It expects a non-null shipping object, maps
            // country and state codes through countryListForShippingPopup and shippingStateList,
            // then builds its own summary.
            shippingFirstName.setText(it.shipping!!.first_name.toString())
            shippingLastName.setText(it.shipping!!.last_name.toString())
            shipping_Company.setText(it.shipping!!.company.toString())

            //..............................Shipping country......................................
            for (i in 0 until countryListForShippingPopup.size) {
                val permalink =
                    Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                if (permalink == it.shipping!!.country.toString()) {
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

            try {
                // The shipping name line shows first and last name when the first name is neither
                // empty nor null, and is hidden otherwise.
                if (it.shipping!!.first_name!="") {


                    if (it.shipping!!.first_name != null) {
                        _textshippingname!!.visibility = View.VISIBLE
                        _textshippingname!!.text = it.shipping!!.first_name!!.toString()  + " " +
                                it.shipping!!.last_name
                    }else{
                        _textshippingname!!.visibility = View.GONE
                    }

                } else {
                    _textshippingname!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                _textshippingname!!.visibility = View.GONE
            }

            try {
                if (it.shipping!!.company!="") {


                    if (it.shipping!!.company != null) {
                        _textshippingCompanyname!!.visibility = View.VISIBLE
                        _textshippingCompanyname!!.text = it.shipping!!.company!!.toString()
                    }else{
                        _textshippingCompanyname!!.visibility = View.GONE
                    }

                } else {
                    _textshippingCompanyname!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                _textshippingCompanyname!!.visibility = View.GONE
            }

            try {
                // The shipping email line is hidden in every case, and the shipping phone line
                // below ends hidden in every branch, though its text is filled when a phone
                // exists.
                _textshippingEmail!!.visibility = View.GONE
            } catch (e: Exception) {
                _textshippingEmail!!.visibility = View.GONE
            }

            try {
                if (it.shipping!!.phone!="") {


                    if (it.shipping!!.phone != null) {
                        _textshippingphone!!.visibility = View.GONE
                        _textshippingphone!!.text = it.shipping!!.phone!!.toString()
                    }else{
                        _textshippingphone!!.visibility = View.GONE
                    }

                } else {
                    _textshippingphone!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                _textshippingphone!!.visibility = View.GONE
            }






            // The shipping country field shows the resolved name, or the previous value when the
            // profile code matched nothing.
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(it.shipping!!.address_1.toString())
            shippingAddressLine2.setText(it.shipping!!.address_2.toString())
            selectShippingCity.setText(it.shipping!!.city.toString())
            // Same state mapping as billing: raw value for countries without states, otherwise the
            // name whose decoded code matches.
            if (shippingStateList.isEmpty()) {
                shippingStateName = it.shipping!!.state.toString()
            } else {
                for (i in 0 until shippingStateList.size) {
                    val permalink =
                        Html.fromHtml(
                            shippingStateList[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    if (permalink == it.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                    }
                }
            }

       //............Shipping address summary...........
            try {
                // Same format as the billing summary, with the same flags, commas and line break
                // before the country name.
                var updatedShippingAddres = ""
                val s_address1 = if (it.shipping!!.address_1.toString() == "") {
                    _textshippingAddress!!.visibility = View.GONE
                    ""
                } else {
                    _textshippingAddress!!.visibility = View.VISIBLE
                    it.shipping!!.address_1.toString()
                }

                val s_city = if (it.shipping!!.city.toString() == "") {
                    "1"
                } else {
                    "0"
                }
                val s_add2 = if (it.shipping!!.address_2.toString() == "") {
                    "1"
                } else {
                    "0"
                }
                val s_state = if (it.shipping!!.state.toString() == "") {
                    "1"
                } else {
                    "0"
                }
                val s_postalCode = if (it.shipping!!.postcode.toString() == "") {
                    "1"
                } else {
                    "0"
                }
                val s_country = if (shippingCountryName == "") {
                    "1"
                } else {
                    "0"
                }

                updatedShippingAddres = s_address1

                if (s_add2 == "0") {
                    updatedShippingAddres = updatedShippingAddres + ", " + it.shipping!!.address_2
                }
                if (s_city == "0") {
                    updatedShippingAddres = updatedShippingAddres + ", " + it.shipping!!.city
                }

                if (s_state == "0") {
                    updatedShippingAddres = updatedShippingAddres + ", " + shippingStateName
                }

                if (s_country == "0") {
                    updatedShippingAddres = updatedShippingAddres + ", \n" + shippingCountryName
                }

                if (s_postalCode == "0") {
                    updatedShippingAddres = updatedShippingAddres + ", " + it.shipping!!.postcode
                }
                _textshippingAddress!!.setText(updatedShippingAddres)
            } catch (e: Exception) {
                _textshippingAddress!!.visibility = View.GONE
            }

            // The dialog is hidden before the last two fields are filled, so a failure in those
            // two lines still leaves it hidden.
            mprogress!!.hide()

            // The state text uses shippingStateName, which, like the other resolved names, carries
            // over between emissions when nothing matches.
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(it.shipping!!.postcode.toString())

        }


    }

    //..................................Get users for API end here................................

    //..................................Edit Users Profile Start here..............................
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>,
    ) {

        // The request is sent on every call, even after the observer below already exists.
        userDetailsViewModel.sendUserDetails(
            fName,
            lName,
            billing,
            shipping,
            arrayList
        )
        // A userDetails_ emission is taken as completion of the save and triggers a back press. If
        // that throws, the activity is finished. The first save adds the observer; later saves
        // reuse it.
        if (editObserved) return
        editObserved = true
        userDetailsViewModel.userDetails_.observe(
            requireActivity()
        ) {
            try {
                // onBackPressed goes through the activity's back dispatcher, so while this
                // fragment is started the callback from onCreate handles it by popping the back
                // stack.
                requireActivity().onBackPressed()
            } catch (e: Exception) {
                (context as Activity).finish()
            }
        }
    }

    //...................................Edit Users Profile end here...............................


    override fun onResume() {
        super.onResume()
        // Only logs; nothing is fetched again when the fragment resumes.
        Log.e("onResume", "1")
    }

}

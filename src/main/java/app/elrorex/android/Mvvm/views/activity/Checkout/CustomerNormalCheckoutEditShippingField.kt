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
import android.os.Bundle
import android.text.Html
import app.elrorex.android.R
import android.os.Handler
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import app.elrorex.android.Mvvm.utils.Constants.IS_GUEST
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Utils.Helper
import android.annotation.SuppressLint
import android.text.Html.FROM_HTML_MODE_LEGACY
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.google.gson.Gson
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Utils.Const
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu




/**
 * Acts as the one click listener for the country and state inputs, the checkboxes and the payment
 * button, and onClick dispatches on the tapped view's id.
 */
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener  {

    /**
     * Delivers the profile as LiveData to the companion filler, and also sends the edited profile
     * in observeEditProfile and reports its answer.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private var mprogress: Progress? = null
    private var lan: String? = null
    /**
     * Used only by observeRegisterCustomer to register a customer and receive the tokens.
     */
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private var baseStyle: BaseStyle? = null
    /**
     * Pressing this button collects, validates and forwards the form, and setUiColor paints its
     * background and text colour from the stored theme.
     */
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
    lateinit var billingCountryList: ArrayList<String>
    lateinit var userProfileEmail: EditText
    lateinit var userProfilePhone: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var selectShippingCity: EditText
    var edit_profile = false
    private var shippingLName = ""
    private var shippingFName = ""
    /**
     * Create-account row and checkbox; authConditions hides the row in every case except when all
     * three account flags are false.
     */
    internal var createAccount: CheckBox? = null
    internal var createAccountLinear: LinearLayout? = null
    lateinit var wooCommerceSettingsList: MutableList<SettingResponse>
    private var addressonebilling = ""
    private var addressoneShipping = ""
    /**
     * Set only when the ship-to countries setting is "disabled"; combined with an all-virtual
     * cart, it makes validateCheckoutDetails skip the shipping checks.
     */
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
    /**
     * Holds the view that opened the billing country popup; onClick clears it on every click and
     * sets it again only in that branch, and showPopMenuBilling dereferences it with !!, so the
     * popup must be opened through onClick.
     */
    internal var selectedBillingCountry: View? = null
    internal var payment_method = ""
    internal var payment_method_title = ""
    /**
     * Set-as-default row and checkbox; initViews shows it ticked, then hides it when the update
     * toggle is 0, and authConditions also hides it when the IS_GUEST preference is false.
     */
    internal lateinit var defaultLinear: LinearLayout
    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var billingContactLay: LinearLayout
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var shippingCheckLine: TextView
    internal var selectedBillingState: View? = null
    internal var selectedShippingState: View? = null
    /**
     * When ticked, the separate shipping inputs show, and validateCheckoutDetails checks shipping
     * fields only while it is ticked.
     */
    internal lateinit var addressCheckbox: CheckBox
    internal lateinit var shippingAddText: TextView
    private var progressbar: ProgressBar? = null
    /**
     * Every country parsed from the cached country JSON, the source that getCountryList filters
     * into the two popup lists.
     */
    lateinit var masterCountryCodeListList: MutableList<CustomerCountryDataResponse>
    internal var shippingAddressParentLay: LinearLayout? = null
    /**
     * Codes and names resolved from the country and state lists; each keeps its last matched
     * value, so text that matches no list entry leaves the older code in place.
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
     * Set by getShhippingToDestination to "shipping", "billing" or "billing_only" and otherwise
     * left null; initViews reads it to decide which address sections and checkbox row stay
     * visible.
     */
    private var destination: String? = null
    private var userId = ""
    private var manage_method = false
    /**
     * Carries the shipping and billing values of this screen; the companion filler's summary
     * branch fills it from the profile, and the payment button fills the shipping part again from
     * the inputs while the section is visible.
     */
    val applicableShippingReq = CustomerShippingRequest()
    /**
     * Becomes true only when the async cart read finds at least one row and no row has virtual ==
     * false; it then hides the shipping section, and with countryDisable it lets validation pass.
     */
    private var checkVirtual = false

    /**
     * Billing and shipping values copied from the "extra" bundle when isStatus is "4"; the billing
     * ones go back unchanged to the address list screen, while the shipping ones only prefill the
     * inputs.
     */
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
     * Checkout flags read from the selected store theme in initViews; any missing link in that
     * chain resets both to 0, and an update toggle of 0 hides the default row and both update
     * rows.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0

    /**
     * Account flags parsed in authConditions from store settings whose value is the string "yes";
     * a missing setting leaves the flag false, so all eight combinations are always defined.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * State lists for the currently chosen billing and shipping country; an empty list means the
     * state input is free text, and the submit path uses its text as the state code.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * Country lists offered in the popups, built once by getCountryList; unlike the billing list,
     * the shipping list is not cleared there before it is filled.
     */
    private var countryListForShippingPopup =
        ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Mode string from the intent, "2" when reading it fails; "1" opens the editable form once the
     * profile loads, "4" prefills from a bundle, and when the profile has a billing first name the
     * callback overwrites every other value with "0", which makes validateCheckoutDetails return
     * true at once.
     */
    private var isStatus: String = "2"
    private var arrCartData = ArrayList<CartTableEntity>()
    /**
     * Language and region parts of the stored language code split on "-", so "en-US" gives "en"
     * and "US"; only first is read, to pick right-to-left input.
     */
    private var first: String? = null
    private var second: String? = null



    companion object {
        private var selectedIndex = 0

        private val SHIPPING_METHOD = "shipping_method"
        private val SHIPPING_METHOD_TITLE = "shipping_method_title"
        private val SHIPPING_PRICE = "shipping_price"
        private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        private val EXTRA = "extra"
        private val COUNTRY_STATUS = "country_status"
        private val CHECK_VIRTUAL = "check_virtual"
        /**
         * Starts a new instance of this activity with isStatus "1", so when the profile arrives
         * that screen shows the full editable form instead of the address summary.
         */
        private fun openStatusScreen(activity: CustomerNormalCheckoutEditShippingField, view: View) {
            val intent = Intent(
                activity, CustomerNormalCheckoutEditShippingField::class.java
            )
            intent.putExtra("isStatus", "1")
            activity.startActivity(intent)
        }
        // Fills the address forms and the address summary views from the loaded user details.
        @SuppressLint("SetTextI18n")
        private fun observeUserDetails(it: CustomerNormalCheckoutEditShippingField, model: CustomerUserDetailsModel) {
            // The id is kept as text and written to shared preferences under "user_id" below; a
            // profile whose billing first name is empty counts as having no saved address and goes
            // to the last else branch.
            it.userId = model.id.toString()
            if (model.billing!!.first_name != "") {
                // Status "1" shows the editable form prefilled from the profile and hides the
                // summary; every other status shows the summary and only copies the profile into
                // applicableShippingReq.
                if (it.isStatus == "1") {
                    it._scrollView!!.visibility = View.VISIBLE
                    it.shippingAddressParentLay!!.visibility = View.VISIBLE
                    it.findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.GONE
                    it.findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                    it.findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                    NewSharedPreference.getInstance().putString("user_id", it.userId)

                    it.billingFirstName.setText(model.billing!!.first_name.toString())
                    it.billingLastName.setText(model.billing!!.last_name.toString())
                    it.billingCompany.setText(model.billing!!.company.toString())
                    it.userProfileEmail.setText(model.billing!!.email.toString())
                    it.userProfilePhone.setText(model.billing!!.phone.toString())

                    // Finds the billing country by comparing each HTML-decoded code with the
                    // profile code: profile "DE" matching an entry with code "DE" gives that
                    // entry's decoded name and its states. There is no break, so a later duplicate
                    // code wins, and with no match the name and state list keep their earlier
                    // values.
                    for (i in 0 until it.countryListBillingForPopup.size) {
                        if (Html.fromHtml(it.countryListBillingForPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.country.toString()) {
                            it.billingCountryName = Html.fromHtml(it.countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString()

                            it.billingStateList = if (it.countryListBillingForPopup[i].states.isEmpty()) {
                                ArrayList()
                            } else
                                it.countryListBillingForPopup[i].states
                        }
                    }
                    // The country input shows the looked-up name, which stays empty when no list
                    // entry ever matched.
                    it.selectBillingCountry.setText(it.billingCountryName)

                    it.billingAddressLine1.setText(model.billing!!.address_1.toString())
                    it.billingAddressLine2.setText(model.billing!!.address_2.toString())
                    it.selectBillingCity.setText(model.billing!!.city.toString())
                    // With no state list, the stored state shows as entered; otherwise a matching
                    // code is replaced by the decoded state name, and an unknown code leaves the
                    // earlier name.
                    if (it.billingStateList.isEmpty()) {
                        it.billingStateName = model.billing!!.state.toString()
                    } else
                        for (i in 0 until it.billingStateList.size) {
                            if (Html.fromHtml(it.billingStateList[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.state.toString()) {
                                it.billingStateName = Html.fromHtml(it.billingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()
                            }
                        }

                    it.billingState.setText(it.billingStateName)
                    it.billingZipCode.setText(model.billing!!.postcode.toString())
                    // The shipping half repeats the billing steps against the shipping country
                    // list, which can differ from the billing list when the ship-to setting is
                    // "specific" or "disabled".
                    it.shippingFirstName.setText(model.shipping!!.first_name.toString())
                    it.shippingLastName.setText(model.shipping!!.last_name.toString())
                    it.shippingCompany.setText(model.shipping!!.company.toString())

                    for (i in 0 until it.countryListForShippingPopup.size) {
                        if (Html.fromHtml(it.countryListForShippingPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.country.toString()) {
                            it.shippingCountryName = Html.fromHtml(it.countryListForShippingPopup[i].name, FROM_HTML_MODE_LEGACY).toString()

                            it.shippingStateList = if (it.countryListForShippingPopup[i].states.isEmpty()) {
                                ArrayList()
                            } else
                                it.countryListForShippingPopup[i].states
                        }
                    }
                    it.selectShippingCountry.setText(it.shippingCountryName)

                    it.shippingAddressLine1.setText(model.shipping!!.address_1.toString())
                    it.shippingAddressLine2.setText(model.shipping!!.address_2.toString())
                    it.selectShippingCity.setText(model.shipping!!.city.toString())

                    if (it.shippingStateList.isEmpty()) {
                        it.shippingStateName = model.shipping!!.state.toString()
                    } else
                        for (i in 0 until it.shippingStateList.size) {
                            if (Html.fromHtml(it.shippingStateList[i].code, FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.state.toString()) {
                                it.shippingStateName = Html.fromHtml(it.shippingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()
                            }
                        }

                    it.shippingState.setText(it.shippingStateName)
                    it.shippingZipCode.setText(model.shipping!!.postcode.toString())
                } else {
                    // Setting "0" makes validateCheckoutDetails return true at once, so the
                    // payment button skips the field checks; the form is hidden and the summary
                    // views below are filled instead.
                    it.isStatus = "0"
                    it._scrollView!!.visibility = View.GONE
                    it.findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                    it.findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                    // Copies every profile field into the request; a failure partway, such as a
                    // null shipping object, stops the copy silently and leaves the fields already
                    // set.
                    try {
                        it.applicableShippingReq.userId = it.userId
                        it.applicableShippingReq.shipping.first_name = model.shipping!!.first_name.toString()
                        it.applicableShippingReq.shipping.last_name = model.shipping!!.last_name.toString()
                        it.applicableShippingReq.shipping.company = model.shipping!!.company.toString()
                        it.applicableShippingReq.shipping.address_1 = model.shipping!!.address_1.toString()
                        it.applicableShippingReq.shipping.address_2 = model.shipping!!.address_2.toString()
                        it.applicableShippingReq.shipping.city = model.shipping!!.city.toString()
                        it.applicableShippingReq.shipping.postcode = model.shipping!!.postcode.toString()
                        it.applicableShippingReq.shipping.country = model.shipping!!.country.toString()
                        it.applicableShippingReq.shipping.state = model.shipping!!.state.toString()

                        it.applicableShippingReq.billing.first_name = model.billing!!.first_name.toString()
                        it.applicableShippingReq.billing.last_name = model.billing!!.last_name.toString()
                        it.applicableShippingReq.billing.company = model.billing!!.company.toString()
                        it.applicableShippingReq.billing.address_1 = model.billing!!.address_1.toString()
                        it.applicableShippingReq.billing.address_2 = model.billing!!.address_2.toString()
                        it.applicableShippingReq.billing.city = model.billing!!.city.toString()
                        it.applicableShippingReq.billing.postcode = model.billing!!.postcode.toString()
                        it.applicableShippingReq.billing.state = model.billing!!.state.toString()
                        it.applicableShippingReq.billing.email = model.billing!!.email.toString()
                        it.applicableShippingReq.billing.country = model.billing!!.country.toString()
                        it.applicableShippingReq.billing.phone = model.billing!!.phone.toString()
                    } catch (ex: Exception) {
                    }
                }

                // Each summary line shows only when its value is non-empty and is hidden when
                // reading it throws, so one bad part never blocks the others.
                try {
                    try {
                        if (model.billing!!.first_name.toString() != "" && model.billing!!.first_name.toString() != null) {
                            it.findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.VISIBLE
                            // Joins billing first and last name with a space, so "Ann" and "Lee"
                            // give "Ann Lee".
                            it.findViewById<TextView>(R.id._textCompleteName)!!.text = model.billing!!.first_name.toString() + " " + model.billing!!.last_name
                        } else
                            it.findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        it.findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                    }
                    try {
                        // Shows the account email from the model, not the billing email.
                        if (model.email.toString() != "" && model.email.toString() != null) {
                            it.findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.VISIBLE
                            it.findViewById<TextView>(R.id.textbillingEmail)!!.text = model.email.toString()
                        } else
                            it.findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        it.findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE
                    }
                    try {
                        if (model.billing!!.company.toString() != "" && model.billing!!.company.toString() != null) {
                            it.findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.VISIBLE
                            it.findViewById<TextView>(R.id._textcompanyname)!!.text = model.billing!!.company.toString()
                        } else
                            it.findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        it.findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE
                    }
                    try {
                        if (model.billing!!.phone.toString() != "" && model.billing!!.phone.toString() != null) {
                            it.findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.VISIBLE
                            it.findViewById<TextView>(R.id._textBillingPhoneNumber)!!.text = model.billing!!.phone.toString()
                        } else
                            it.findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        it.findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE
                    }
                } catch (ex: Exception) {
                }


                // The country and state lookups run again outside the status branch, so the
                // summary also gets the country name when the editable form was not filled.
                for (i in 0 until it.countryListBillingForPopup.size) {
                    if (Html.fromHtml(it.countryListBillingForPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.country.toString()) {
                        it.billingCountryName = Html.fromHtml(it.countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString()

                        it.billingStateList = if (it.countryListBillingForPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else
                            it.countryListBillingForPopup[i].states
                    }
                }
                if (it.billingStateList.isEmpty()) {
                    it.billingStateName = model.billing!!.state.toString()
                } else
                    for (i in 0 until it.billingStateList.size) {
                        if (Html.fromHtml(it.billingStateList[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.state.toString()) {
                            it.billingStateName = Html.fromHtml(it.billingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()
                        }
                    }

                try {
                    it.findViewById<TextView>(R.id._textBillingAddress)!!.text = model.billing!!.address_1.toString() + ", " + model.billing!!.address_2.toString() + ", " + model.billing!!.city.toString() + ", " + model.billing!!.state.toString() + ", " + "\n" + it.billingCountryName + ", " + model.billing!!.postcode
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textBillingAddress)!!.visibility = View.GONE
                }
                // Shipping lookups mirror the billing ones and refill shippingStateList, which the
                // state popup and the submit code read later.
                for (i in 0 until it.countryListForShippingPopup.size) {
                    if (Html.fromHtml(it.countryListForShippingPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.country.toString()) {
                        it.shippingCountryName = Html.fromHtml(it.countryListForShippingPopup[i].name, FROM_HTML_MODE_LEGACY).toString()

                        it.shippingStateList = if (it.countryListForShippingPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else
                            it.countryListForShippingPopup[i].states
                    }
                }

                // The shipping name line shows only for a non-empty shipping first name and joins
                // it with the last name.
                try {
                    if (model.shipping!!.first_name != "" && model.shipping!!.first_name != null) {
                        it.findViewById<TextView>(R.id._textshippingname)!!.visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id._textshippingname)!!.text = model.shipping!!.first_name!!.toString() + " " + model.shipping!!.last_name
                    } else
                        it.findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
                }


                try {
                    if (model.shipping!!.company != "" && model.shipping!!.company != null) {
                        it.findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id._textshippingCompanyname)!!.text = model.shipping!!.company!!.toString()
                    } else
                        it.findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE
                }


                try {
                    // The shipping email line stays hidden in every case.
                    it.findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
                }

                try {
                    if (model.shipping!!.phone != "" && model.shipping!!.phone != null) {
                        it.findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                        it.findViewById<TextView>(R.id._textshippingphone)!!.text = model.shipping!!.phone!!.toString()
                    } else
                        it.findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                }


                if (it.shippingStateList.isEmpty()) {
                    it.shippingStateName = model.shipping!!.state.toString()
                } else
                    for (i in 0 until it.shippingStateList.size) {
                        if (Html.fromHtml(it.shippingStateList[i].code, FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.state.toString()) {
                            it.shippingStateName = Html.fromHtml(it.shippingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                try {
                    it.findViewById<TextView>(R.id._textshippingAddress)!!.text = model.shipping!!.address_1.toString() + ", " + model.shipping!!.address_2.toString() + ", " + model.shipping!!.city.toString() + ", " + model.shipping!!.state.toString() + ", " + "\n" + it.shippingCountryName + ", " + model.shipping!!.postcode
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingAddress)!!.visibility = View.GONE
                }


                // The shipping state and postcode inputs are written in both status cases, so they
                // hold profile values even while the form is hidden.
                it.shippingState.setText(it.shippingStateName)
                it.shippingZipCode.setText(model.shipping!!.postcode.toString())
            } else {
                // With no billing first name, the profile is still copied into the form with the
                // same code-to-name lookups, and form visibility stays as initViews and onCreate
                // left it.
                NewSharedPreference.getInstance().putString("user_id", it.userId)

                it.billingFirstName.setText(model.billing!!.first_name.toString())
                it.billingLastName.setText(model.billing!!.last_name.toString())
                it.billingCompany.setText(model.billing!!.company.toString())
                it.userProfileEmail.setText(model.billing!!.email.toString())
                it.userProfilePhone.setText(model.billing!!.phone.toString())
                for (i in 0 until it.countryListBillingForPopup.size) {
                    if (Html.fromHtml(it.countryListBillingForPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.country.toString()) {
                        it.billingCountryName = Html.fromHtml(it.countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString()

                        it.billingStateList = if (it.countryListBillingForPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else
                            it.countryListBillingForPopup[i].states
                    }
                }
                it.selectBillingCountry.setText(it.billingCountryName)
                it.billingAddressLine1.setText(model.billing!!.address_1.toString())
                it.billingAddressLine2.setText(model.billing!!.address_2.toString())
                it.selectBillingCity.setText(model.billing!!.city.toString())

                if (it.billingStateList.isEmpty()) {
                    it.billingStateName = model.billing!!.state.toString()
                } else
                    for (i in 0 until it.billingStateList.size) {
                        if (Html.fromHtml(it.billingStateList[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.state.toString()) {
                            it.billingStateName = Html.fromHtml(it.billingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                it.billingState.setText(it.billingStateName)
                it.billingZipCode.setText(model.billing!!.postcode.toString())
                it.shippingFirstName.setText(model.shipping!!.first_name.toString())
                it.shippingLastName.setText(model.shipping!!.last_name.toString())
                it.shippingCompany.setText(model.shipping!!.company.toString())

                for (i in 0 until it.countryListForShippingPopup.size) {
                    if (Html.fromHtml(it.countryListForShippingPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.country.toString()) {
                        it.shippingCountryName = Html.fromHtml(it.countryListForShippingPopup[i].name, FROM_HTML_MODE_LEGACY).toString()
                        it.shippingStateList = if (it.countryListForShippingPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else
                            it.countryListForShippingPopup[i].states
                    }
                }
                it.selectShippingCountry.setText(it.shippingCountryName)
                it.shippingAddressLine1.setText(model.shipping!!.address_1.toString())
                it.shippingAddressLine2.setText(model.shipping!!.address_2.toString())
                it.selectShippingCity.setText(model.shipping!!.city.toString())
                if (it.shippingStateList.isEmpty()) {
                    it.shippingStateName = model.shipping!!.state.toString()
                } else
                    for (i in 0 until it.shippingStateList.size) {
                        if (Html.fromHtml(it.shippingStateList[i].code, FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.state.toString()) {
                            it.shippingStateName = Html.fromHtml(it.shippingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()
                        }
                    }

                it.shippingState.setText(it.shippingStateName)
                it.shippingZipCode.setText(model.shipping!!.postcode.toString())
                // When edit_profile is true the user goes straight to the shipping fields screen
                // with "isFirstStep" set to "1"; this activity is not finished and stays
                // underneath.
                if (it.edit_profile) {
                    NewSharedPreference.getInstance().putString("user_id", it.userId)
                    val intent = Intent(it, CustomerNormalCheckoutShippingFields::class.java)
                    val bundle = Bundle()
                    bundle.putString("isFirstStep", "1")
                    intent.putExtra("extra", bundle)
                    it.startActivity(intent)
                }
            }

        }
    }


    /**
     * The order matters: initViews binds the views that setUiColor and authConditions use,
     * authConditions builds the country lists that the status "4" prefill looks up, and isStatus
     * is read after the profile fetch is requested but before its LiveData result can be
     * delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this)
        // The dialog cannot be dismissed by the user; the payment path shows it, and the observer
        // in observeEditProfile hides it when the update answers.
        mprogress!!.setCancelable(false)
        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()
        try {
            // If reading the extra throws, the catch restores the default "2".
            isStatus = intent.getStringExtra("isStatus")
        } catch (e: Exception) {
            isStatus = "2"
        }
        try {

            // Status "4" means the shipping details are being edited and arrive in the "extra" bundle
            if (isStatus == "4") {
                // Forces the form visible and the summary hidden, overriding what initViews set.
                _scrollView!!.visibility = View.VISIBLE
                shippingAddressParentLay!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.GONE

                val bundle = intent.getBundleExtra("extra")
                // A missing key becomes the text "null", because toString on a null String?
                // returns "null"; a missing bundle throws, and the outer catch leaves the form as
                // filled so far.
                billingFirstNames = bundle!!.getString("billingFirstName").toString()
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
                shippingFirstNames = bundle.getString("shipppingFirstName").toString()
                shippingLastNames = bundle.getString("shipppingLastName").toString()
                shippingCompanys = bundle.getString("shipppingCompany").toString()
                shipppingAddressLine1 = bundle.getString("shipppingAddressLine1").toString()
                shipppingAddressLine2 = bundle.getString("shipppingAddressLine2").toString()
                shipppingCity = bundle.getString("shipppingCity").toString()
                shipppingPostCode = bundle.getString("shipppingPostCode").toString()
                shipppingCountryCode = bundle.getString("shipppingCountryCode").toString()
                shipppingState = bundle.getString("shipppingState").toString()

                // Only the shipping inputs are filled from the bundle; the billing inputs keep
                // whatever the earlier setup put there.
                shippingFirstName.setText(shippingFirstNames)

                shippingLastName.setText(shippingLastNames)

                shippingCompany.setText(shippingCompanys)

                // The bundle carries a country code, which is turned back into its display name
                // through the shipping list that getCountryList has already built; the matching
                // country's states become the list the popup and submit path use.
                for (i in countryListForShippingPopup.indices) {
                    val countryCode: String =
                        Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (countryCode == shipppingCountryCode) {
                        shippingCountryName =
                            Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryListForShippingPopup[i].states.isEmpty()) shippingStateList =
                            ArrayList()
                        else shippingStateList = countryListForShippingPopup[i].states
                    }
                }
                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(shipppingAddressLine1)
                shippingAddressLine2.setText(shipppingAddressLine2)

                selectShippingCity.setText(shipppingCity)

                // Without a state list the passed state shows as is; with one, a matching code
                // becomes its decoded name, and no match leaves shippingStateName at its earlier
                // value.
                if (shippingStateList.isEmpty()) shippingStateName = shipppingState.toString()
                else {
                    for (i in shippingStateList.indices) {
                        val stateCode: String =
                            Html.fromHtml(shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (stateCode == shipppingState) shippingStateName =
                            Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    }

                }
                shippingState.setText(shippingStateName)
                shippingZipCode.setText(shipppingPostCode)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Reads all cart rows from the Room table on the io scheduler and posts the handling to a
     * Handler bound to the calling main thread, so the copy and the view changes run on the UI
     * thread only after onCreate returns.
     */
    private fun getDataFromCartTable() {
        // A Handler built without a looper uses the looper of the thread that creates it, here the
        // main thread.
        val mainHandler = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(this)
        // fromCallable defers the query until subscription, so it runs on the io scheduler chosen
        // below.
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }.doOnNext {
            mainHandler.post() {
                // Cleared first, so each result rebuilds the copy from scratch instead of
                // appending to old rows.
                arrCartData.clear()
                if (it!!.isNotEmpty()) {
                    // Each row is copied field by field into a new CartTableEntity before it is
                    // added.
                    it.forEach { product ->
                        val list = CartTableEntity(
                            product.id,
                            product.productID,
                            product.productVariation,
                            product.productNanme,
                            product.productImage,
                            product.productPrice,
                            product.productSaleprice,
                            product.stockQuantity,
                            product.productManageStock,
                            product.productSoldIndividually,
                            product.productStatus,
                            product.productOnsale,
                            product.productQuantity,
                            product.productCategory,
                            product.productParent_id,
                            product.productRewards,
                            product.amsPriceToDisplay,
                            product.variationId,
                            product.status,
                            product.virtual,
                            product._productType,
                            product._amsDiscountPercentage,
                            product.regular_price,
                            product._productRating,
                            product._productDefault
                        )
                        arrCartData.add(list)
                        // The virtual check runs again after every add, so only the result after
                        // the last row counts; for rows with virtual true then false, the second
                        // pass finds a false and sets checkVirtual to false.
                        if (arrCartData.isNotEmpty()) {
                            // The cart is virtual only when no item is marked as non-virtual
                            if (arrCartData.stream().anyMatch { it.virtual == false }) {
                                Log.e("VIRTUAL?", "IF")
                                checkVirtual = false
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                            }
                        }
                    }
                    // This hide is what takes effect for an all-virtual cart, because the similar
                    // check in initViews runs before this posted block.
                    if (checkVirtual) {
                        shippingAddressParentLay?.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }
    /**
     * Gets the two view models, reads language and checkout flags, binds every view, then sets
     * visibility from the flags, the ship-to destination and the language, and registers this
     * activity as the click listener.
     */
    fun initViews() {
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // "en-US" splits into "en" and "US"; a code with no "-", such as "ar", makes the index
            // 1 read throw, so the catch sets first to the whole code and right-to-left still
            // applies.
            val getRtl = lan!!.split("-")
            first = getRtl[0]
            second = getRtl[1]
        } catch (e: Exception) {
            first = lan
        }
        try {
            // Any null from the selected store down to the checkout settings throws, and the catch
            // sets both flags to 0.
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }
        // Runs before the views are bound because it only sets destination, which is read at the
        // end of this method.
        getShhippingToDestination()
        _linearMain = findViewById(R.id._linearMain)
        _scrollView = findViewById(R.id._scrollView)
        billingContactLay = findViewById(R.id.billingContactLay)
        _llhideline = findViewById(R.id._llhideline)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _toolbarwebview = findViewById(R.id._toolbarwebview)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id._imageBack)
        _webviewButtonBackground = findViewById(R.id._webviewButtonBackground)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.setText(getString(R.string.shippinAdd))
        _tootlbarHeading!!.setText(getString(R.string.shippinAdd))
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
        progressbar = findViewById(R.id.progressbar)
        defaultLinear = findViewById(R.id.setDefault)
        _llupdate = findViewById(R.id._llupdate)
        _llupdateTop = findViewById(R.id._llupdateTop)
        // The default row and both update rows are first shown with the checkbox ticked, then
        // hidden again when the toggle is 0; the checkbox stays ticked either way.
        defaultLinear.visibility = View.VISIBLE
        _llupdate.visibility = View.VISIBLE
        _llupdateTop.visibility = View.VISIBLE
        if (defaultLinear.visibility == View.VISIBLE) {
            defaultCheckbox.isChecked = true
        }
        when (show_update_profile_toogle_on_checkout) {
            0 -> {
                defaultLinear.visibility = View.GONE
                _llupdate.visibility = View.GONE
                _llupdateTop.visibility = View.GONE
            }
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
        // The scroll view and shipping section are forced visible whatever the toggle did above.
        _scrollView!!.visibility = View.VISIBLE
        shippingAddressParentLay!!.visibility = View.VISIBLE
        // Hides the billing contacts and the divider and shows the main layout; later checks in
        // this method, in getCountryList and in the cart callback may hide the shipping section
        // again.
        try {
            billingContactLay!!.visibility = View.GONE
            _llhideline!!.visibility = View.GONE
            _linearMain!!.visibility = View.VISIBLE
            shippingAddressParentLay!!.visibility = View.VISIBLE
            _scrollView!!.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
        }
        try {
            // Tapping the billing update icon hides the billing contact block and shows the
            // divider line.
            findViewById<ImageView>(R.id._imageBillingAddressUpdate).setOnClickListener {
                billingContactLay!!.visibility = View.GONE
                _llhideline!!.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
        }
        // Arabic, Persian and the older Hebrew code "iw" get right-to-left text in every input.
        when (first!!) {
            "ar", "fa", "iw" -> {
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
        }
        // setOnClickListener makes a view clickable, so the state inputs are set non-clickable
        // only after their listener is attached; picking a country in a popup makes them clickable
        // again.
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        proceedToPayment.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)
        if (checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // "billing_only" hides the whole shipping part, "shipping" ticks the address checkbox and
        // hides the shipping section, and "billing" hides the checkbox row and unticks it; a null
        // destination matches none, since equals on a null String? returns false.
        if (destination.equals("billing_only")) {
            shippingAddressParentLay?.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        if (destination.equals("shipping")) {
            addressCheckbox.isChecked = true
            shippingAddressParentLay?.visibility = View.GONE
        }
        if (destination.equals("billing")) {
            checkboxBilingLay.visibility = View.GONE
            addressCheckbox.isChecked = false
        }
    }


    /**
     * Reads three account flags from the stored store settings, decides whether the create-account
     * row shows and whether the profile is fetched, then builds the country lists in every case.
     */
    fun authConditions() {

        try {

            val selectedStore = NewSharedPreference.getInstance().selectedNewStore
            val account_settings = selectedStore!!.account_settings!!
            // Each loop keeps the last matching setting whose value is a String; a value of any
            // other type leaves the flag unchanged.
            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout" && setttings.value is String) {
                    var value = setttings.value as String
                    if (value == "yes") {
                        woocommerce_enable_myaccount_registration = true
                    } else {
                        woocommerce_enable_myaccount_registration = false
                    }
                }
            }

            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_guest_checkout" && setttings.value is String) {
                    val value = setttings.value as String
                    if (value == "yes") {
                        woocommerce_enable_guest_checkout = true
                    } else {
                        woocommerce_enable_guest_checkout = false
                    }
                }
            }

            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_checkout_login_reminder" && setttings.value is String) {
                    val value = setttings.value as String
                    if (value == "yes") {
                        woocommerce_enable_checkout_login_reminder = true
                    } else {
                        woocommerce_enable_checkout_login_reminder = false
                    }
                }
            }

            // Lists all eight flag combinations; each fetches the profile when the IS_GUEST
            // preference is true, and every one except all-false hides the create-account row. For
            // example, reminder true, guest false and registration true hides the row and fetches
            // when IS_GUEST is true.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()

                }
            }

            // With IS_GUEST false, the default row and the lower update row are hidden as well; in
            // both cases the shipping check line is hidden.
            if (!NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
                _llupdate.visibility = View.GONE

            } else {
                shippingCheckLine.visibility = View.GONE
            }

        } catch (e: Exception) {

        }

        // Called outside the try, so the lists are built even when the settings parsing above
        // failed; the profile result requested above is delivered later, once these lists exist.
        getCountryList()

    }


    /**
     * Without a connection it opens the no-internet screen and skips the fetch, leaving the form
     * as initViews set it.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeUserDetails()
        }
    }

    /**
     * Requests the "profile" details and attaches an observer that passes each non-null result to
     * the companion filler; each call requests again and attaches another observer to userDetails.
     */
    fun observeUserDetails() {
        Log.e("isHit", "1")
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this) {
            it?.let {
                observeUserDetails(this, it)
            }

        }
    }

    // Loads the country and shipping settings from storage and sorts countries into the shipping and billing lists.
    private fun getCountryList() {
        // The billing and master lists are reset, then both cached strings are parsed; if either
        // string is missing, Gson returns null, the conversion throws, the catch ends the method,
        // and the lists stay empty or partly filled.
        try{
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            val m_jObj_data: String? = NewSharedPreference.getInstance().getString("responseSettingData")
            val m_jObj_dataCountry: String? = NewSharedPreference.getInstance().getString("responseCountryData")

            val gson = Gson()

            /* pass the values to model class*/
            val responseSettingData = gson.fromJson<Array<SettingResponse>>(m_jObj_data, Array<SettingResponse>::class.java)
            wooCommerceSettingsList = responseSettingData.toMutableList()

            val responseCountryData = gson.fromJson<Array<CustomerCountryDataResponse>>(m_jObj_dataCountry, Array<CustomerCountryDataResponse>::class.java)
            masterCountryCodeListList = responseCountryData.toMutableList()
            // mCountryListSort is the same list object as the master list, not a copy.
            var mCountryListSort = masterCountryCodeListList

            // Each filter keeps every setting with that id, and each kept entry runs its loop
            // below, so a repeated id adds countries again.
            val wooCommerceSettingsAllowedList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_allowed_countries")}
            val wooCommerceSettingsAllExceptList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_all_except_countries")}
            val wooCommerceSettingsSpecificAllowedList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_specific_allowed_countries")}
            val wooCommerceSettingsShiptoCountriesList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_ship_to_countries")}
            val wooCommerceSettingsSpecificshipCountriesList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_specific_ship_to_countries")}

            // Only the three known allowed-country values add anything; any other value leaves the
            // billing list empty.
            for (settingResponse in wooCommerceSettingsAllowedList) {
                when (settingResponse.value.toString()) {
                    "all" -> {
                        // "all" copies every master country into the billing list.
                        for (mCountryList in mCountryListSort) {
                            countryListBillingForPopup.add(mCountryList)
                        }
                    }
                    "all_except" -> {
                        // "all_except" starts from all countries and drops those whose code is in
                        // the except setting, which may be a list or a single code; master A, B, C
                        // with except ["B"] gives A, C.
                        for (mCountryList in mCountryListSort) {
                            countryListBillingForPopup.add(mCountryList)
                        }
                        for (settingResponse in wooCommerceSettingsAllExceptList) {
                            if(settingResponse.value is ArrayList<*>){
                                val settingType =  settingResponse.value as ArrayList<String>
                                for (exceptCountry in settingType) {
                                    countryListBillingForPopup.retainAll { country -> country.code != exceptCountry }
                                }
                            }else if(settingResponse.value is String){
                                countryListBillingForPopup.retainAll { country -> country.code != settingResponse.value }
                            }
                        }
                    }
                    "specific" -> {
                        // "specific" adds countries in master order, not setting order: master A,
                        // B, C with allowed ["C", "A"] gives A, C.
                        for (settingResponse in wooCommerceSettingsSpecificAllowedList) {
                            if(settingResponse.value is ArrayList<*>){
                                val settingType = settingResponse.value as ArrayList<String>
                                for (countryResponse in masterCountryCodeListList) {
                                    for (specificAllowCountry in settingType) {
                                        // A setting list that repeats a code adds that country
                                        // twice.
                                        if (countryResponse.code == specificAllowCountry) {
                                            countryListBillingForPopup.add(countryResponse)
                                        }
                                    }
                                }
                            }else if(settingResponse.value is String){
                                for (countryResponse in masterCountryCodeListList) {
                                    if (countryResponse.code == settingResponse.value) {
                                        countryListBillingForPopup.add(countryResponse)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The shipping list follows the ship-to setting and must be built after the billing
            // list, because an empty value copies the finished billing list.
            for (settingResponse in wooCommerceSettingsShiptoCountriesList) {
                when (settingResponse.value.toString()) {
                    "all" -> {
                        // "all" copies every master country, so shipping can offer countries that
                        // billing does not.
                        for (mCountryList in mCountryListSort) {
                            countryListForShippingPopup.add(mCountryList)
                        }
                    }
                    "specific" -> {
                        for (settingResponse in wooCommerceSettingsSpecificshipCountriesList) {
                            if(settingResponse.value is ArrayList<*>){
                                val settingType = settingResponse.value as ArrayList<String>
                                for (countryResponse in masterCountryCodeListList) {
                                    for (specificAllowCountry in settingType) {
                                        if (countryResponse.code == specificAllowCountry) {
                                            countryListForShippingPopup.add(countryResponse)
                                        }
                                    }
                                }
                            }else if(settingResponse.value is String){
                                for (countryResponse in masterCountryCodeListList) {
                                    if (countryResponse.code == settingResponse.value) {
                                        countryListForShippingPopup.add(countryResponse)
                                    }
                                }
                            }
                        }
                    }
                    "disabled" -> {
                        // Marks shipping as off and hides the shipping section, its checkbox row,
                        // heading, line and default row; the shipping list stays empty, so
                        // shipping country lookups find nothing.
                        countryDisable = true
                        manage_method = true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout", "true");
                    }
                    "" -> {
                        // An empty ship-to value makes shipping offer the same countries as
                        // billing.
                        for (settingResponse in countryListBillingForPopup) {
                            manage_method = false
                            countryListForShippingPopup.add(settingResponse)
                        }
                    }
                }
            }
        }catch(e:Exception){

        }
    }


    /**
     * Parses the cached settings again and keeps the last ship-to-destination value that is one of
     * the three known strings; a missing cache or an unknown value leaves destination null.
     */
    fun getShhippingToDestination() {
        try {
            val m_jObj_data: String? = NewSharedPreference.getInstance().getString("responseSettingData")
            val gson = Gson()
            /* pass the values to model class*/
            val responseSettingData = gson.fromJson<Array<SettingResponse>>(m_jObj_data, Array<SettingResponse>::class.java)
            val wooCommerceSettingsList = responseSettingData.toList()
            val wooCommerceSettingsshiptoDestinationList = wooCommerceSettingsList.filter{it.id == "woocommerce_ship_to_destination"}
            for (settingResponse in wooCommerceSettingsshiptoDestinationList) {
                when (settingResponse.value.toString()) {
                    "shipping" -> {
                        Log.e("shippingDestination", settingResponse.value.toString())
                        destination = settingResponse.value.toString()
                    }
                    "billing" -> {
                        Log.e("shippingDestination", settingResponse.value.toString())
                        destination = settingResponse.value.toString()
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", settingResponse.value.toString())
                        destination = settingResponse.value.toString()
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    // ***************************    setUiColor() The function UI manage ******************************
    // Applies the theme colours, fonts and status bar styling to the toolbar, the back icon and
    // the proceed-to-payment button, reading the values from the stored theme.
    fun setUiColor(){

        // Update Header Primary Color
        try {
            // Any missing theme link throws, and the catch retries the plain header colour, which
            // may itself fail quietly.
            val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            baseStyle = selectedNewStore.theme!!.base_style

            // An empty gradient string means a plain colour; otherwise the gradient CSS is
            // rendered by the toolbar WebView as the background of an HTML body.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()){
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }else {

                // The value goes into an inline body style, then into a full HTML page loaded with
                // an empty base URL, UTF-8 encoding and no history URL.
                var main ="<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! +";</body>"
                _toolbarwebview!!.visibility = View.VISIBLE

                var  TempHtml = "<html><body>"+main+"<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                _toolbarwebview!!.loadDataWithBaseURL(
                    "",
                    TempHtml,
                    "text/html",
                    "UTF-8", null
                )

            }
        } catch (e: Exception) {
            try{
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }catch (e: Exception) {

            }
        }


        // Update Header Secondary color
        try {
            // Turns the first colour's alpha fraction into a whole percent string: alpha 0.5 gives
            // 50.0, and "%.0f" gives "50". Utils.ChangeAlphavalue turns that into a prefix joined
            // to the hex without its "#", and the result tints both the title and the back icon.
            val alpha = (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100)
            val resultPerc = String.format("%.0f", alpha)
            val hex = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
            baseStyle!!.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
            val result = Utils.ChangeAlphavalue(resultPerc.toString()) + hex
            _tootlbarHeading!!.setTextColor(Color.parseColor( Helper.colorcodeverify(result)) )
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(result)))
        } catch (e: Exception) {


            // Without a colour object, the plain secondary colour is used for the title and the
            // icon.
            try {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (e: Exception) {
            }
        }

        // Update Header font.
        try {
            val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            // The font is loaded from fonts/<header font name>.ttf in the assets; a missing file
            // throws, and the default typeface stays.
            val font_name = selectedNewStore.theme!!.base_style!!.header_font_name + ".ttf"
            val tf = Typeface.createFromAsset(assets, "fonts/${font_name}")
            _tootlbarHeading!!.typeface = tf
        } catch (e: Exception) {
        }


        // Update Button.
        try {

            // With no gradient, the button gets a rectangle drawable with 10 pixel corners in the
            // plain button colour; with a gradient, the button background WebView renders it and
            // only the text colour is set.
            if (baseStyle!!.button_color_object!!.portal_data!!.toString().isEmpty()){
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = 10f

                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                proceedToPayment.background = shape
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

            }else {

                var main ="<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! +";</body>"
                _webviewButtonBackground!!.visibility = View.VISIBLE

                var  TempHtml = "<html><body>"+main+"<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                _webviewButtonBackground!!.loadDataWithBaseURL(
                    "",
                    TempHtml,
                    "text/html",
                    "UTF-8", null
                )


                // Manage the Text Color.
                try {

                    // Same percent conversion as the header, so alpha 1.0 gives "100".
                    val alpha =
                        (baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100)
                    val resultPerc = String.format("%.0f", alpha)
                    val hex = baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                    baseStyle!!.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    val result = Utils.ChangeAlphavalue(resultPerc.toString()) + hex
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(result)))
                } catch (e: Exception) {
                    // The fallback reads button_text_color from the store stored in shared
                    // preferences instead of baseStyle.
                    proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.button_text_color)))
                }


            }


        }catch (e:java.lang.Exception){
            // If the gradient branch throws, the plain rounded button is applied instead.
            try {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                proceedToPayment.background = shape
                proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }catch (e:java.lang.Exception){}

        }









        try { // for StatusBar

            val window = window

            try {
                // Makes the status bar transparent and lets the layout extend under it, so the
                // toolbar colour shows behind the status icons.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }catch (e: java.lang.Exception){}

    }

    override fun onClick(v: View?) {
        // Reset on every click, so showPopMenuBilling only sees the view that its own branch
        // stores below.
        selectedBillingCountry = null
        when (v!!.id) {

            R.id.addressCheckbox -> {
                // Ticking shows the shipping inputs; unticking hides them and clears their error
                // marks, so messages from an earlier press do not stay.
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                }

                if (!addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }


            R.id.proceedToPayment -> {
               // Shipping values are copied only while the section is visible; when it is hidden,
               // applicableShippingReq keeps what the profile callback put there.
               if(shippingAddressParentLay !=null && shippingAddressParentLay?.visibility == View.VISIBLE){
                    // adding shipping name, company and address
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.first_name = shippingFirstName.text.toString()
                    applicableShippingReq.shipping.last_name = shippingLastName.text.toString()
                    applicableShippingReq.shipping.company = shippingCompany.text.toString()
                    applicableShippingReq.shipping.address_1 = shippingAddressLine1.text.toString()
                    applicableShippingReq.shipping.address_2 = shippingAddressLine2.text.toString()
                    applicableShippingReq.shipping.city = selectShippingCity.text.toString()

                    // Maps the state name back to a code: with no state list the trimmed text is
                    // the code; otherwise the state whose decoded name equals the trimmed text
                    // gives its decoded code, and no match keeps the previous shippingStateCode.
                    if(shippingStateList.isEmpty()){
                        shippingStateCode = shippingState.text.toString().trim()
                    }
                   else {
                        for(i in shippingStateList.indices){
                            // There is no break, so a later state with the same name replaces an
                            // earlier match.
                            if(Html.fromHtml(shippingStateList[i].name!!,Html.FROM_HTML_MODE_LEGACY).toString() == shippingState.text!!.toString().trim()){
                                shippingStateCode = Html.fromHtml(shippingStateList[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()
                            }
                        }
                   }

                    applicableShippingReq.shipping.state = shippingStateCode
                    applicableShippingReq.shipping.postcode = shippingZipCode.text.toString()

                    // The country name in the input is matched against the shipping list to get
                    // the code that is sent, and no match keeps the previous code.
                    for(i in countryListForShippingPopup.indices){
                        if(Html.fromHtml(countryListForShippingPopup[i].name!!,Html.FROM_HTML_MODE_LEGACY).toString() == selectShippingCountry.text.toString()){
                            sendingShippingCoountryCode = Html.fromHtml(countryListForShippingPopup[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                    applicableShippingReq.shipping.country = sendingShippingCoountryCode

                }

                // billingStateCodes is recomputed only in requestUserDetails, so here it holds
                // that method's last result, or empty before it has run.
                applicableShippingReq.billing.state= billingStateCodes
                applicableShippingReq.billing.email= userProfileEmail.text.toString()

                // A failed check leaves the user on the screen with error marks; on success, an
                // IS_GUEST preference of false navigates, and true sends the profile update.
                if (validateCheckoutDetails()) {
                    if(!NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)){
                        // Status "4" returns to the address list screen with the untouched billing
                        // values from the incoming bundle plus the edited shipping inputs, and
                        // finishes this screen.
                        if(isStatus == "4"){
                            val intent = Intent(this@CustomerNormalCheckoutEditShippingField, CustomerNormalCheckoutMYAddress::class.java)
                            val bundle = Bundle()
                            bundle.putString("isFirstStep", "1")
                            bundle.putString("billingFirstName", billingFirstNames)
                            bundle.putString("billingLastName", billingLastNames)
                            bundle.putString("billingCompany", billingCompanys)
                            bundle.putString("billingEmail", billingEmails)
                            bundle.putString("billingPhone", billingPhones)
                            bundle.putString("billingState", billingStates)
                            bundle.putString("billingCountry", billingCountrys)
                            bundle.putString("billingAddressLine1", billingAddressLine1s)
                            bundle.putString("billingAddressLine2", billingAddressLine2s)
                            bundle.putString("billingCity", billingCitys)
                            bundle.putString("billingZipCode", billingZipCodes)
                            bundle.putString("shipppingFirstName", shippingFirstName.text.toString())
                            bundle.putString("shipppingLastName",  shippingLastName.text.toString())
                            bundle.putString("shipppingCompany", shippingCompany.text.toString())
                            bundle.putString("shipppingAddressLine1", shippingAddressLine1.text.toString())
                            bundle.putString("shipppingAddressLine2", shippingAddressLine2.text.toString())
                            bundle.putString("shipppingCity", selectShippingCity.text.toString())
                            bundle.putString("shipppingPostCode",  shippingZipCode.text.toString())
                            bundle.putString("shipppingCountryCode", shippingFirstName.text.toString())
                            bundle.putString("shipppingState",  shippingState.text.toString())
                              // The bundle goes under the "extra" key, the same key onCreate reads
                              // for status "4", so both screens exchange data through these key
                              // names exactly as spelled.
                              intent.putExtra("extra", bundle)
                            startActivity(intent)
                            finish()

                        }
                        else{
                            // Other statuses open the shipping fields screen with the billing
                            // inputs of this form, and this screen stays underneath.
                            val intent = Intent(this@CustomerNormalCheckoutEditShippingField, CustomerNormalCheckoutShippingFields::class.java)
                            val bundle = Bundle()
                            bundle.putString("isFirstStep", "1")
                            bundle.putString("billingFirstName", billingFirstName.text.toString())
                            bundle.putString("billingLastName", billingLastName.text.toString())
                            bundle.putString("billingCompany", billingCompany.text!!.toString())
                            bundle.putString("billingEmail", userProfileEmail.text.toString())
                            bundle.putString("billingPhone", userProfilePhone.text.toString())
                            bundle.putString("billingState", billingStateCodes.toString())
                            bundle.putString("billingCountry", sendingBillingCountryCode )
                            bundle.putString("billingAddressLine1", billingAddressLine1.text.toString())
                            bundle.putString("billingAddressLine2", billingAddressLine2.text.toString())
                            bundle.putString("billingCity", selectBillingCity.text.toString())
                            bundle.putString("billingZipCode", billingZipCode.text.toString())
                            intent.putExtra("extra", bundle)
                            startActivity(intent)
                        }
                    }

                    else{
                        // The progress dialog stays up until the observer in observeEditProfile
                        // hides it and finishes the activity.
                        mprogress!!.show()
                        requestUserDetails()
                    }
                }
            }

            // Status "4" returns to the address list with the same bundle as the payment path;
            // otherwise, or if building it throws, the screen just finishes, and the slide
            // animation runs in every case.
            R.id.back -> {
                try{
                    if(isStatus == "4"){
                        val intent = Intent(this@CustomerNormalCheckoutEditShippingField, CustomerNormalCheckoutMYAddress::class.java)
                        val bundle = Bundle()
                        bundle.putString("isFirstStep", "1")
                        bundle.putString("billingFirstName", billingFirstNames)
                        bundle.putString("billingLastName", billingLastNames)
                        bundle.putString("billingCompany", billingCompanys)
                        bundle.putString("billingEmail", billingEmails)
                        bundle.putString("billingPhone", billingPhones)
                        bundle.putString("billingState", billingStates)
                        bundle.putString("billingCountry", billingCountrys)
                        bundle.putString("billingAddressLine1", billingAddressLine1s)
                        bundle.putString("billingAddressLine2", billingAddressLine2s)
                        bundle.putString("billingCity", billingCitys)
                        bundle.putString("billingZipCode", billingZipCodes)
                        bundle.putString("shipppingFirstName", shippingFirstName.text.toString())
                        bundle.putString("shipppingLastName",  shippingLastName.text.toString())
                        bundle.putString("shipppingCompany", shippingCompany.text.toString())
                        bundle.putString("shipppingAddressLine1", shippingAddressLine1.text.toString())
                        bundle.putString("shipppingAddressLine2", shippingAddressLine2.text.toString())
                        bundle.putString("shipppingCity", selectShippingCity.text.toString())
                        bundle.putString("shipppingPostCode",  shippingZipCode.text.toString())
                        bundle.putString("shipppingCountryCode", shippingFirstName.text.toString())
                        bundle.putString("shipppingState",  shippingState.text.toString())
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                        finish()
                    }
                    else{
                        finish()
                    }
                }catch (e: Exception){
                    finish()
                }

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            // Each selector stores its view before opening its popup, because the popup compares
            // ids against that stored view.
            R.id.selectBillingCountry -> {
                selectedBillingCountry = v
                showPopMenuBilling(v)
            }
            R.id.billingState -> {
                selectedBillingState = v
                showPopMenuBillingState(v)
            }


            R.id.selectShippingCountry -> {
                selectedShippingCountry = v
                showPopMenuShipping(v)
            }
            R.id.shippingState -> {
                selectedShippingState = v
                showPopMenuShippingState(v)
            }
        }
    }

    /**
     * Converts the billing and shipping country and state names in the inputs back to codes,
     * builds a Shipping from the shipping inputs, and sends the profile update through
     * observeEditProfile.
     */
    fun requestUserDetails(){
        // firstname lastname
            var billingFirstName = billingFirstName.text.toString()
            var billingLastName = billingLastName.text.toString()

                    // Billing country name to code by exact match with the trimmed input; no match
                    // keeps the previous billingCountryCode.
                    for(i in countryListBillingForPopup?.indices!!){
                        if(Html.fromHtml(countryListBillingForPopup?.get(i)?.name,Html.FROM_HTML_MODE_LEGACY).toString() == selectBillingCountry.text.toString().trim()){
                            billingCountryCode = Html.fromHtml(countryListBillingForPopup?.get(i)?.code,Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }

            // Same state rule as shipping: an empty list means the typed text is the code; the
            // payment path later puts this result into the request's billing state.
            if(billingStateList.isEmpty()){
                billingStateCodes = billingState.text.toString()
            }

            else{
                for(i in billingStateList.indices){
                    if(Html.fromHtml(billingStateList[i].name,Html.FROM_HTML_MODE_LEGACY).toString() == billingState.text.toString()){
                        billingStateCodes = Html.fromHtml(billingStateList[i].code,Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }

            val billing = Billing()


        // Shipping country and state are resolved the same way but against the untrimmed input
        // text.
        for(i in countryListForShippingPopup.indices){
            if(Html.fromHtml(countryListForShippingPopup.get(i).name,Html.FROM_HTML_MODE_LEGACY).toString() == selectShippingCountry.text.toString()){
                shippingCountryCode = Html.fromHtml(countryListForShippingPopup.get(i).code,Html.FROM_HTML_MODE_LEGACY).toString()
            }
        }

        if(shippingStateList.isEmpty()){
            shippingStateCode = shippingState.text.toString()
        }
        else{
            for(i in shippingStateList.indices){
                if(Html.fromHtml(shippingStateList[i].name,Html.FROM_HTML_MODE_LEGACY).toString() == shippingState.text.toString()){
                    shippingStateCode = Html.fromHtml(shippingStateList[i].code,Html.FROM_HTML_MODE_LEGACY).toString()
                }
            }
        }


        // Arguments follow the input order up to country and state, and the two trailing fields
        // are passed as empty strings.
        val shipping = Shipping(shippingFirstName.text.toString() ,
            shippingLastName.text.toString(), shippingCompany.text.toString(),
            shippingAddressLine1.text.toString(), shippingAddressLine2.text.toString(),
            selectShippingCity.text.toString(), shippingZipCode.text.toString(),
            shippingCountryCode,  shippingStateCode, "","")

        val shipping2 = Shipping()

        // A hidden shipping section sends an empty Shipping() instead of the hidden inputs.
        if(shippingAddressParentLay!!.visibility == View.VISIBLE){
            observeEditProfile(billingFirstName,billingLastName,billing,shipping,ArrayList<String>())
        }else{
            observeEditProfile(billingFirstName,billingLastName,billing,shipping2 ,ArrayList<String>())
        }
    }

    /**
     * Sends the update, then on every emission of userDetails_ hides the progress dialog and
     * finishes the activity, whatever the response holds.
     */
    fun observeEditProfile(fName : String, lName : String, billing : Billing, shipping : Shipping, arrayList: ArrayList<String>) {
        userDetailsViewModel.sendUserDetails(fName,lName,billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this, androidx.lifecycle.Observer {
            mprogress!!.hide()
            finish()
        })
    }

    /**
     * Registers a customer with the given name, email and phone, passing "0" and empty strings for
     * the other arguments.
     */
    fun observeRegisterCustomer(fname : String,lname : String,email : String,phone : String){
        viewModelSignUp._customerRegister(fname, "", lname, email, "0", phone, "", "")
        // Shared pref to store the guest flag and the tokens
        viewModelSignUp.customerRegisterResponse.observe(this, androidx.lifecycle.Observer {customerRegisterResponse ->

            try {
                // On a response, stores the IS_GUEST flag as true and the refresh and access
                // tokens, then fetches the profile; a failure while reading the response is only
                // logged.
                NewSharedPreference.instance.putBoolean(Constants.IS_GUEST, true)
                NewSharedPreference.instance.putString(Const.REFRESH_TOKEN, customerRegisterResponse.refresh_token.toString())
                NewSharedPreference.instance.putString(Const.ACCESS_TOKEN,  customerRegisterResponse.access_token.toString())

                observeUserDetails()
            }catch (e : Exception){
                Log.e("SignUpApiError", e.toString())
            }
        })
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * the fields above and replaces their lists with new empty ones.
     */
    init {
        billingStateList = ArrayList()
        shippingStateList = ArrayList()
    }

    /**
     * Lists every billing country name; a pick writes the name into the tapped input and resets
     * the state input. A country with states makes the state input non-focusable, so taps open the
     * state popup instead of the keyboard; a country without states makes it focusable free text
     * and empties billingStateList, so the submit path uses the typed text as the code.
     */
    fun showPopMenuBilling(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        // This id check always holds, because onClick stores this same view just before the call.
        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popup.menu
                    .add(Html.fromHtml(countryListBillingForPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(countryListBillingForPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
                        if (countryListBillingForPopup[i].getStates().isEmpty()) {
                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = true
                            billingState.isFocusableInTouchMode = true
                            this.billingStateList = ArrayList()
                        } else {
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = false
                            billingState.isFocusableInTouchMode = false
                            billingState.setText("")
                            this.billingStateList = countryListBillingForPopup[i].getStates()
                        }
                    }
                }
            }
            true
        }
        // inflate adds the items of that menu resource after the country names already in the
        // menu.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Works like the billing picker, but also stores the picked country's code in
     * shippingCountryCode right away.
     */
    fun showPopMenuShipping(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popup.menu
                    .add(Html.fromHtml(countryListForShippingPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(countryListForShippingPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
                        shippingCountryCode = Html.fromHtml(countryListForShippingPopup[i].getCode(), Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryListForShippingPopup[i].getStates().isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = true
                            shippingState.isFocusableInTouchMode = true
                            this.shippingStateList = ArrayList()
                        } else {
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = false
                            shippingState.isFocusableInTouchMode = false
                            shippingState.setText("")
                            this.shippingStateList = countryListForShippingPopup[i].getStates()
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
     * Offers the states of the last chosen shipping country; with an empty list, the popup holds
     * only the items inflated from the menu resource.
     */
    private fun showPopMenuShippingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popup.menu
                    .add(Html.fromHtml(shippingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    if (Html.fromHtml(shippingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(shippingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Billing state picker that works like the shipping one; only the input text changes here, and
     * the code is looked up from the name when the form is submitted.
     */
    private fun showPopMenuBillingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popup.menu
                    .add(Html.fromHtml(billingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if (Html.fromHtml(billingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(billingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Clears the error marks on every shipping input that validateCheckoutDetails can flag.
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
     * Returns true at once when isStatus is "0"; otherwise it checks shipping inputs only when the
     * SHIPPING_ENABLE preference is true, the address checkbox is ticked and the section is
     * visible, and it never checks billing inputs.
     */
    private fun validateCheckoutDetails(): Boolean {
        if (isStatus == "0") {
            return true
        }
        var cancel = false
        if ((NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE)) && addressCheckbox.isChecked) {
            if (shippingAddressParentLay?.visibility == View.VISIBLE) {
                // With shipping countries disabled and an all-virtual cart, the field checks are
                // skipped.
                if (countryDisable) {
                    if (checkVirtual) {
                        return true
                    }
                }
                if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                    shippingFirstName.requestFocus()
                    shippingFirstName.error = getString(R.string.first_name)
                    cancel = true
                }
                if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                    if (!cancel) shippingLastName.requestFocus()
                    cancel = true
                    shippingLastName.error = getString(R.string.last_name)
                }
                if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                    if (!cancel) shippingAddressLine1.requestFocus()
                    cancel = true
                    shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                }
                if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                    if (!cancel) selectShippingCity.requestFocus()
                    cancel = true
                    selectShippingCity.error = getString(R.string.shipping_city)
                }
                if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                    if (!cancel) selectShippingCountry.requestFocus()
                    cancel = true
                    selectShippingCountry.error = getString(R.string.shipping_country)
                }
                if (TextUtils.isEmpty(shippingState.text.toString())) {
                    if (!cancel) shippingState.requestFocus()
                    cancel = true
                    shippingState.error = getString(R.string.shipping_state)
                }
                if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                    if (!cancel) shippingZipCode.requestFocus()
                    cancel = true
                    shippingZipCode.error = getString(R.string.shipping_zipcode)
                }
            }
        }
        // True only when no required shipping field was empty.
        return !cancel
    }

    /**
     * Leaves without passing any bundle, even for status "4", and replaces the exit transition
     * with the slide animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}

/*
 * Fills a checkout screen for editing the shipping address with values passed in by the caller.
 * onCreate prepares the views, then reads the "isStatus" extra. Only for status "4" does it copy
 * billing and shipping values from the "extra" bundle into fields and write the shipping ones into
 * the input views. It also turns stored country and state codes into readable names by matching
 * them against countryListForShippingPopup and its states. Any exception inside that block ends it
 * silently, so the form may be only partly filled.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.CartTableEntity
import java.util.ArrayList

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {

    var progressbar: ProgressBar? = null
    private var shippingAddressParentLay: LinearLayout? = null
    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: CardView
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _toolbarwebview: WebView? = null
    var _relativeToolbar: RelativeLayout? = null
    var mprogress: Progress? = null

    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText

    /**
     * Display names resolved from the shipping country and state codes; they stay empty when no
     * list entry matches.
     */
    private var shippingCountryName: String = ""
    private var shippingStateName: String = ""

    /**
     * Billing values copied from the bundle in status "4"; onCreate only stores them and puts none
     * of them into a view.
     */
    var billingFirstNames: String? = ""
    var billingLastNames: String = ""
    var billingCompanys: String = ""
    var billingEmails: String = ""
    var billingPhones: String = ""
    var billingStates: String = ""
    var billingCountrys: String = ""
    var billingAddressLine1s: String = ""
    var billingAddressLine2s: String = ""
    var billingCitys: String = ""
    var billingZipCodes: String = ""

    /**
     * Shipping values as received in the bundle; shipppingCountryCode and shipppingState hold
     * codes, not display names.
     */
    var shippingFirstNames: String = ""
    var shippingLastNames: String = ""
    var shippingCompanys: String = ""
    var shipppingAddressLine1: String = ""
    var shipppingAddressLine2: String = ""
    var shipppingCity: String = ""
    var shipppingPostCode: String = ""
    var shipppingCountryCode: String = ""
    var shipppingState: String = ""

    var woocommerce_enable_guest_checkout: Boolean? = null
    var woocommerce_enable_checkout_login_reminder: Boolean? = null
    var woocommerce_enable_myaccount_registration: Boolean? = null
    internal var show_payment_methods_screen_bool: Int? = null
    internal var show_update_profile_toogle_on_checkout: Int? = null
    /**
     * States of the matched shipping country; empty when that country has no states or no country
     * matched, in which case the state field shows the raw stored value.
     */
    private var shippingStateList: ArrayList<States> = ArrayList()
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()

    var second: String? = null
    var first: String? = null
    var lan: String? = null
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var billingCountryList: ArrayList<String>
    var isStatus: String? = null
    var _webviewButtonBackground: WebView? = null
    var baseStyle: BaseStyle? = null

    lateinit var billingZipCode: EditText


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this)
        mprogress!!.setCancelable(false)
        getDataFromCartTable()
        // Runs before the status-4 block, which reads lateinit views such as shippingFirstName;
        // reading one that was never assigned throws, and the catch then ends the prefill at that
        // point.
        initViews()
        setUiColor()
        authConditions()
        try {
            // getStringExtra returns null when the extra is absent, so a missing status leaves
            // isStatus null and skips the prefill; the fallback "2" applies only if reading the
            // extra throws.
            isStatus = intent.getStringExtra("isStatus")
        } catch (e: Exception) {
            isStatus = "2"
        }
        try {

            // Status "4" means the shipping details are being edited and arrive in the "extra" bundle
            if (isStatus == "4") {
                _scrollView!!.visibility = View.VISIBLE
                shippingAddressParentLay!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.GONE

                // A null bundle fails at the !! below, and the catch then leaves every field at
                // its default.
                val bundle = intent.getBundleExtra("extra")
                // A key missing from the bundle makes getString return null, and toString on that
                // null gives the text "null", which is then stored in the field and, for shipping
                // values, shown in the view.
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

                shippingFirstName.setText(shippingFirstNames)

                shippingLastName.setText(shippingLastNames)

                shippingCompany.setText(shippingCompanys)

                // There is no break, so every entry whose HTML-decoded code equals
                // shipppingCountryCode overwrites the name and state list, and the last match
                // wins. For example, if the bundle code is "XX" and only the third entry decodes
                // to "XX", its name fills the country field and its states drive the state lookup.
                // With no match, the field gets an empty string.
                for (i in countryListForShippingPopup.indices) {
                    val countryCode: String =
                        Html.fromHtml(countryListForShippingPopup[i].code, 0).toString()
                    if (countryCode == shipppingCountryCode) {
                        shippingCountryName =
                            Html.fromHtml(countryListForShippingPopup[i].name, 0).toString()
                        // Replaces an empty states list with a fresh empty one, so the check below
                        // treats the country as having no states.
                        if (countryListForShippingPopup[i].states.isEmpty()) shippingStateList =
                            ArrayList()
                        else shippingStateList = countryListForShippingPopup[i].states
                    }
                }
                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(shipppingAddressLine1)
                shippingAddressLine2.setText(shipppingAddressLine2)

                selectShippingCity.setText(shipppingCity)

                // With no states to map against, the stored state value is shown as it arrived
                // instead of being looked up.
                if (shippingStateList.isEmpty()) shippingStateName = shipppingState.toString()
                else {
                    // As in the country loop, the last state whose decoded code equals
                    // shipppingState wins; with no match shippingStateName keeps its earlier
                    // value, which starts empty.
                    for (i in shippingStateList.indices) {
                        val stateCode: String =
                            Html.fromHtml(shippingStateList[i].code, 0).toString()
                        if (stateCode == shipppingState) shippingStateName =
                            Html.fromHtml(shippingStateList[i].name, 0).toString()
                    }

                }
                shippingState.setText(shippingStateName)
                shippingZipCode.setText(shipppingPostCode)
            }
        } catch (e: Exception) {
        }

    }

}

/*
 * Shows the checkout billing screen and, when launched with isStatus "4", fills its billing fields
 * from a bundle of saved billing and shipping values. onCreate first loads cart data, builds
 * views, applies colors and checks sign-in conditions, and only then reads the intent. The country
 * list used for lookups must therefore be ready before the prefill starts. Country and state codes
 * from the bundle are matched against HTML-decoded codes in that list so the fields show readable
 * names. Any exception during prefill ends it silently, leaving the remaining fields unchanged.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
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

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {
    var _relativeToolbar: RelativeLayout?=null
    var _imageBack:ImageView?=null
    var _tootlbarHeading:TextView?=null
    var _toolbarwebview:WebView?=null
    internal var show_update_profile_toogle_on_checkout:Int? = null
    internal var show_payment_methods_screen_bool:Int? = null
    var woocommerce_enable_myaccount_registration:Boolean? = null
    var woocommerce_enable_guest_checkout:Boolean? = null
    var woocommerce_enable_checkout_login_reminder:Boolean? = null
    var lan:String? = null
    var first:String? = null
    var second:String? = null
    var isStatus: String? = null
    var relateBack: RelativeLayout? = null
    var progressbar: ProgressBar? = null
    var mprogress: Progress? = null
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var wooCommerceSettingsList : List<SettingResponse>

    internal lateinit var billingCountryList:ArrayList<String>

    internal lateinit var _webviewButtonBackground:WebView
    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: CardView
    var baseStyle: BaseStyle? = null
    /**
     * Display names resolved from the bundle's country and state codes; they stay empty when no
     * code matches.
     */
    private var billingCountryName: String = ""
    private var billingStateName: String = ""
    /**
     * Raw values copied from the intent bundle; billingCountrys and billingStates hold the codes
     * that are matched below.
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
     * Shipping values are read from the bundle and kept here, but onCreate shows none of them in a
     * field.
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
    lateinit var arrCartData:ArrayList<CartTableEntity>
    /**
     * Assigned only when a country code matches; until then any read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingStateList:ArrayList<States>
    private lateinit var countryListBillingForPopup:ArrayList<CustomerCountryDataResponse>
    lateinit var shippingCompany: EditText
    lateinit var shippingLastName: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        Log.e("Screen","customer normal checkout edit billing field checkout ye hain oye");
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this)
        mprogress!!.setCancelable(false)
        // These calls run before the intent is read, and countryListBillingForPopup must already
        // be initialized when the prefill loop reads it. Otherwise the loop throws and the prefill
        // is abandoned.
        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()
        // getStringExtra returns null for a missing extra instead of throwing, so isStatus stays
        // null and no prefill runs. The "2" fallback applies only if the read itself throws.
        try {
            isStatus = intent.getStringExtra("isStatus")
            Log.e("isStatus", isStatus.toString())
        }
        catch (e: Exception) {
            isStatus = "2"
        }
        try {
            // Prefill the billing fields from the bundle passed in the intent
            if (isStatus == "4") {
                // A missing "extra" bundle throws at the !! and the catch skips the whole prefill.
                // Each getString result goes through toString, so an absent key becomes the text
                // "null", not an empty string.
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
                shippingFirstNames = bundle.getString("shipppingFirstName").toString()
                shippingLastNames = bundle.getString("shipppingLastName").toString()
                shippingCompanys = bundle.getString("shipppingCompany").toString()
                shipppingAddressLine1 = bundle.getString("shipppingAddressLine1").toString()
                shipppingAddressLine2 = bundle.getString("shipppingAddressLine2").toString()
                shipppingCity = bundle.getString("shipppingCity").toString()
                shipppingPostCode = bundle.getString("shipppingPostCode").toString()
                shipppingCountryCode = bundle.getString("shipppingCountryCode").toString()
                shipppingState = bundle.getString("shipppingState").toString()

                getBillingFirstName().setText(billingFirstNames)
                getBillingLastName().setText(billingLastNames)
                getBillingCompany().setText(billingCompanys)
                getUserProfileEmail().setText(billingEmails)
                getUserProfilePhone().setText(billingPhones)

                // Codes are HTML-decoded before comparison, so an entity-encoded code in the list
                // still matches a plain code. For example, bundle code "US" matches an entry whose
                // decoded code is "US", which sets that entry's decoded name and its states. The
                // loop does not stop at a match, so with duplicate codes the last one wins.
                for(i in 0 until countryListBillingForPopup.size){
                    if (Html.fromHtml(
                            countryListBillingForPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()== billingCountrys){
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        // An empty states list still gets a fresh ArrayList, so billingStateList
                        // is initialized for the check below.
                        if (countryListBillingForPopup[i].states.isEmpty()){
                            billingStateList = ArrayList()
                        }
                        else{
                            billingStateList = countryListBillingForPopup[i].states
                        }

                    }
                }

                getSelectBillingCountry().setText(billingCountryName)
                getBillingAddressLine1().setText(billingAddressLine1s)
                getBillingAddressLine2().setText(billingAddressLine2s)
                getSelectBillingCity().setText(billingCitys)
                // If no country matched, billingStateList was never assigned, so this read throws
                // and the state and zip code fields stay unfilled. A country without states keeps
                // the bundle's state value as given. Otherwise the code is mapped to a name, and
                // billingStateName stays empty if none matches.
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

                // Set after the state lookup so the field shows the resolved name rather than the
                // code.
                getBillingState().setText(billingStateName)
                getBillingZipCode().setText(billingZipCodes)
            }
        }
        catch (e: Exception) {
        }
    }
}

/*
 * Runs a checkout step where the user reviews billing data and can add a separate shipping
 * address. Every user action comes through onClick. It shows or hides the shipping section, opens
 * the country and state pickers, or, on proceed, fills applicableShippingReq from the form and
 * validates it. After that it either starts another checkout activity or, when the guest flag is
 * set, submits the details through requestUserDetails and observeEditProfile. Country and state
 * names are turned into codes by scanning HTML-decoded lists held in fields, so those lists must
 * be assigned before proceed is pressed. isStatus decides which activity comes next and what data
 * it receives.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Const

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {

    /**
     * Used only by observeEditProfile, which sends the edited details and waits for the reply.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    /**
     * Used by observeRegisterCustomer to register the customer and receive the token pair.
     */
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    /**
     * The selected* views hold the view that opened a picker popup. onClick clears
     * selectedBillingCountry on every click, whatever was tapped.
     */
    private var selectedBillingCountry: View? = null
    private var selectedBillingState: View? = null
    private var shippingAddressParentLay : LinearLayout? = null
    private var selectedShippingCountry: View? = null
    private var selectedShippingState: View? = null
    /**
     * Shown before requestUserDetails and hidden when the user-details reply arrives; the !! calls
     * mean it must be set before either happens.
     */
    private var mprogress: Progress? = null


             private var userId: String =""
             /**
              * When this list is empty, the billing state text the user typed is used directly as
              * the code; otherwise the typed name is matched against it.
              */
             private lateinit var billingStateList : ArrayList<States>
             /**
              * Set by the country lookup in requestUserDetails. It keeps its old value when no
              * name matches.
              */
             private var billingCountryCode : String = ""

             /**
              * Filled by requestUserDetails for the Shipping object it builds. The proceed branch
              * writes sendingShippingCoountryCode instead.
              */
             private var shippingCountryCode : String = ""
             /**
              * Sent as billingCountry in the bundle for the non-"4" route.
              */
             private var sendingBillingCountryCode : String =""
             private var sendingShippingCoountryCode : String =""
             private lateinit var shippingStateList : ArrayList<States>
               /**
                * Written by the state lookup in requestUserDetails and read on proceed for
                * billing.state and the bundle. It is empty until that lookup or a picker assigns
                * it.
                */
               private var  billingStateCodes : String = ""
                private var shippingStateCode : String =""
    /**
     * One request object reused across clicks. If the shipping section is hidden on a later
     * proceed, its shipping fields keep the values from the earlier click.
     */
    private val applicableShippingReq = CustomerShippingRequest()
    /**
     * Both country lists are lateinit: reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var countryListForShippingPopup : ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListBillingForPopup : ArrayList<CustomerCountryDataResponse>


    /**
     * Stored billing values forwarded unchanged to CustomerNormalCheckoutMYAddress when isStatus
     * is "4".
     */
    var billingFirstNames: String= ""
    var billingLastNames: String =""
    var billingCompanys: String =""
    var billingEmails: String =""
    var billingPhones: String =""
    var billingStates: String =""
    var billingCountrys: String= ""
    var billingAddressLine1s: String =""
    var billingAddressLine2s: String= ""
    var billingCitys: String= ""
    var billingZipCodes: String= ""
    /**
     * Only the value "4" is compared; null or any other value takes the other route.
     */
    var isStatus : String ? = null

    override fun onClick(v: View?) {
        // This runs before the when, so the field stays non-null only when the billing-country
        // picker was the view tapped.
        selectedBillingCountry = null
        when (v!!.id) {

            R.id.addressCheckbox -> {
                // Checking shows the shipping section. Unchecking hides it and clears its
                // validation state, so proceed then skips the shipping fields.
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                }

                if (!addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }


            R.id.proceedToPayment -> {
               // The shipping part is filled only while the section is visible. A null layout
               // counts as hidden.
               if(shippingAddressParentLay !=null && shippingAddressParentLay?.visibility == View.VISIBLE){
                    // adding shipping name, company and address
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.first_name = shippingFirstName.text.toString()
                    applicableShippingReq.shipping.last_name = shippingLastName.text.toString()
                    applicableShippingReq.shipping.company = shippingCompany.text.toString()
                    applicableShippingReq.shipping.address_1 = shippingAddressLine1.text.toString()
                    applicableShippingReq.shipping.address_2 = shippingAddressLine2.text.toString()
                    applicableShippingReq.shipping.city = selectShippingCity.text.toString()

                    // With no state list, the trimmed free text is the code. Otherwise each
                    // decoded name is compared with the trimmed text, and the last match wins. For
                    // example, the list [("New York","NY")] with the text "New York" gives "NY". A
                    // text with no match leaves the previous shippingStateCode in place.
                    if(shippingStateList.isEmpty()){
                        shippingStateCode = shippingState.text.toString().trim()
                    }
                   else {
                        for(i in shippingStateList.indices){
                            if(Html.fromHtml(shippingStateList[i].name!!,Html.FROM_HTML_MODE_LEGACY).toString() == shippingState.text!!.toString().trim()){
                                shippingStateCode = Html.fromHtml(shippingStateList[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()
                            }
                        }
                   }

                    applicableShippingReq.shipping.state = shippingStateCode
                    applicableShippingReq.shipping.postcode = shippingZipCode.text.toString()

                    // Names are HTML-decoded before comparison, so a stored "&amp;" matches a
                    // typed "&". When nothing matches, the country code from an earlier proceed is
                    // kept.
                    for(i in countryListForShippingPopup.indices){
                        if(Html.fromHtml(countryListForShippingPopup[i].name!!,Html.FROM_HTML_MODE_LEGACY).toString() == selectShippingCountry.text.toString()){
                            sendingShippingCoountryCode = Html.fromHtml(countryListForShippingPopup[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                    applicableShippingReq.shipping.country = sendingShippingCoountryCode

                }

                // Billing state and email are set on every proceed, even when the shipping section
                // is hidden.
                applicableShippingReq.billing.state= billingStateCodes
                applicableShippingReq.billing.email= userProfileEmail.text.toString()

                // Nothing happens unless validation passes.
                if (validateCheckoutDetails()) {
                    // When the guest flag is false, the app navigates to another activity. When it
                    // is true, it submits the details to the server instead.
                    if(!NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)){
                        // The "4" route rebuilds the address screen from the stored billing fields
                        // and the current shipping form, and closes this activity.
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
                              // All values travel in one nested Bundle under the key "extra", so
                              // the receiver must read that bundle first.
                              intent.putExtra("extra", bundle)
                            startActivity(intent)
                            finish()

                        }
                        else{
                            // This route sends the billing values taken from the form itself, with
                            // state and country as codes.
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
                            // finish is not called here, so this activity stays on the back stack
                            // under the next screen.
                            startActivity(intent)
                        }
                    }

                    else{
                        // The progress is hidden and the activity finished only when the
                        // user-details reply arrives in observeEditProfile.
                        mprogress!!.show()
                        requestUserDetails()
                    }
                }
            }

            R.id.back -> {
                // If building the bundle throws, the catch still finishes the activity, so back
                // always leaves this screen.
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

                // Applied after either finish path, so the closing uses the slide-in-left and
                // slide-out-right animations.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            // The four picker branches store the tapped view and then open the matching popup
            // menu.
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
     * Rebuilds the country and state codes from the current form text, then passes the names, a
     * billing object and a shipping object to observeEditProfile. The shipping object is empty
     * when the shipping section is hidden.
     */
    fun requestUserDetails(){
        // firstname lastname
            var billingFirstName = billingFirstName.text.toString()
            var billingLastName = billingLastName.text.toString()

                    // Each country lookup keeps the code of the last entry whose decoded name
                    // equals the trimmed billing-country text. With no match, billingCountryCode
                    // keeps its old value.
                    for(i in countryListBillingForPopup?.indices!!){
                        if(Html.fromHtml(countryListBillingForPopup?.get(i)?.name,Html.FROM_HTML_MODE_LEGACY).toString() == selectBillingCountry.text.toString().trim()){
                            billingCountryCode = Html.fromHtml(countryListBillingForPopup?.get(i)?.code,Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }

            // This is the same rule as the shipping state lookup: free text when the list is
            // empty, otherwise name-to-code matching. Here the text is not trimmed before
            // comparison.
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

            // A default-constructed Billing is what gets passed to observeEditProfile.
            val billing = Billing()


        // This loop fills shippingCountryCode, the field used by the Shipping constructor below,
        // and does not trim the picker text.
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


        // Argument order follows the Shipping constructor: names, company, two address lines,
        // city, postcode, country code and state code. The last two arguments are empty strings.
        val shipping = Shipping(shippingFirstName.text.toString() ,
            shippingLastName.text.toString(), shippingCompany.text.toString(),
            shippingAddressLine1.text.toString(), shippingAddressLine2.text.toString(),
            selectShippingCity.text.toString(), shippingZipCode.text.toString(),
            shippingCountryCode,  shippingStateCode, "","")

        // A default Shipping is sent in place of the form values when the shipping section is
        // hidden.
        val shipping2 = Shipping()

        // The !! means the shipping layout must be assigned before a guest presses proceed.
        if(shippingAddressParentLay!!.visibility == View.VISIBLE){
            observeEditProfile(billingFirstName,billingLastName,billing,shipping,ArrayList<String>())
        }else{
            observeEditProfile(billingFirstName,billingLastName,billing,shipping2 ,ArrayList<String>())
        }
    }

    /**
     * Sends the details and then observes the reply, tied to this activity's lifecycle. Any value
     * emitted hides the progress and closes the screen, without checking what the reply contains.
     */
    fun observeEditProfile(fName : String, lName : String, billing : Billing, shipping : Shipping, arrayList: ArrayList<String>) {
        userDetailsViewModel.sendUserDetails(fName,lName,billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this, androidx.lifecycle.Observer {
            mprogress!!.hide()
            finish()
        })
    }

    /**
     * Registers a customer from the given name, email and phone, and stores the session from the
     * reply.
     */
    fun observeRegisterCustomer(fname : String,lname : String,email : String,phone : String){
        // The remaining arguments are fixed literals passed as they stand.
        viewModelSignUp._customerRegister(fname, "", lname, email, "0", phone, "", "")
        // Shared pref to store the guest flag and the tokens
        viewModelSignUp.customerRegisterResponse.observe(this, androidx.lifecycle.Observer {customerRegisterResponse ->

            try {
                // The guest flag is set to true before the tokens are saved. Proceed then takes
                // the submit path instead of navigating.
                NewSharedPreference.instance.putBoolean(Constants.IS_GUEST, true)
                NewSharedPreference.instance.putString(Const.REFRESH_TOKEN, customerRegisterResponse.refresh_token.toString())
                NewSharedPreference.instance.putString(Const.ACCESS_TOKEN,  customerRegisterResponse.access_token.toString())

                // This runs only after the flag and both tokens are stored.
                observeUserDetails()
            }catch (e : Exception){
                // Any exception while reading the reply or storing it is logged and then ignored,
                // so the screen stays open without feedback.
                Log.e("SignUpApiError", e.toString())
            }
        })
    }
}

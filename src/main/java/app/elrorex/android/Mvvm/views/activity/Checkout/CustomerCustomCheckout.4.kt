/*
 * Loads the signed-in user's profile and the store's checkout field settings, then builds the
 * checkout screen from them. getUserDetails starts the chain: after a connectivity check,
 * observeUserDetails requests "profile" data. On each emission it copies billing and shipping
 * values into fields, turns country and state codes into display names by matching them against
 * the country lists, and triggers getCheckoutDetails. That method shows the progress dialog and
 * observes "checkout-fields"; the result is kept in customCheckoutData and may set additional_,
 * then setLayout builds the "ship to a different address" checkbox row. When edit_profile is set,
 * the profile observer then either opens CustomerAdditionalFieldsActivity or calls
 * callShippingMethodApi.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import java.util.ArrayList
import java.util.HashMap

/**
 * Activity that also acts as a click listener; its many nullable String fields cache the profile's
 * billing and shipping values, filled by the profile observer.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    private var mprogress: Progress? = null
    /**
     * Gates the navigation step at the end of the profile observer: only when true does it open
     * the additional-fields screen or call the shipping-method API.
     */
    private var edit_profile = false
    /**
     * countryDisable, manage_method and checkVirtual are forwarded unchanged as booleans in the
     * "extra" bundle for CustomerAdditionalFieldsActivity.
     */
    private var countryDisable = false
    private var manage_method = false
    private var checkVirtual = false
    private var textCheckbox: TextView? = null
    private val applicableShippingReq: CustomerShippingRequest? = null
    private var customCheckoutData: CustomerCheckoutFields? = null
    /**
     * Null until the user first toggles the ship-to-different checkbox, then mirrors its checked
     * state.
     */
    private var checkedValue: Boolean? = null

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel
    private var checkLinear: RelativeLayout? = null
    /**
     * Store theme setting read in setLayout; only the value 0 hides the default-address row
     * outright.
     */
    private var show_update_profile_toogle_on_checkout: Int? = null

    /**
     * Country lists are searched by HTML-decoded code; the billing list starts empty, while the
     * shipping list and both state lists are lateinit and must be assigned before the profile
     * observer reads them.
     */
    private var countryListBillingForPopup      : ArrayList<CustomerCountryDataResponse>    = ArrayList()
    private lateinit var billingStateList       : ArrayList<States>
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var shippingStateList: ArrayList<States>

    /**
     * Tri-state: null until an enabled additional checkout field is seen, then true; no code here
     * sets it back to false, so the check additional_ != false passes for both null and true.
     */
    private var additional_: Boolean? = null
    private var billingStateName : String? = null
    private var shippingStateName : String? = null
    private var userId: String? = null


    private var billing_FName : String? = null
    private var billing_LName : String? = null
    private var billing_Company : String? = null
    private var billing_Email : String? = null
    private var billing_Phone : String? = null
    private var billing_address_1 : String? = null
    private var billing_address_2 : String? = null
    private var billing_city : String? = null
    private var billing_postcode : String? = null
    private var billing_country : String? = null
    private var billingCountryName : String? = null

    private var shippingCountryName : String? = null

    private var shippingFName : String? = null
    private var shippingLName : String? = null
    private var shipping_Company : String? = null
    private var shipping_address_1 : String? = null
    private var shipping_address_2 : String? = null
    private var shipping_city : String? = null
    private var shipping_postcode : String? = null
    private var shipping_country : String? = null

    /**
     * Sent as the "hashMap" extra to CustomerAdditionalFieldsActivity.
     */
    private var hashMap: HashMap<String, String>? = null
    private var checkbox: CheckBox? = null

    /**
     * Opens the no-internet screen instead of fetching when Helper reports no connection;
     * otherwise starts the profile load.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeUserDetails()
        }
    }

    fun observeUserDetails(){

        // The request is issued before observing, and the observer runs for every value the
        // LiveData delivers, so all the steps below repeat on each profile update.
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.getUserDetails().observe(this, Observer<CustomerUserDetailsModel> { userDetails ->
            billing_FName = userDetails.billing!!.first_name.toString()
            billing_LName = userDetails.billing!!.last_name.toString()
            billing_Company = userDetails.billing!!.company.toString()
            billing_Email = userDetails.billing!!.email.toString()
            billing_address_1 = userDetails.billing!!.address_1.toString()
            billing_address_2 = userDetails.billing!!.address_2.toString()
            billing_city = userDetails.billing!!.city.toString()
            billing_postcode = userDetails.billing!!.postcode.toString()
            billing_country = userDetails.billing!!.country.toString()
            // The checkout fields load unless the "isSignUpOnScreen" preference equals "1"; if
            // reading that preference throws, they load anyway.
            try {
                if (NewSharedPreference.getInstance().getString("isSignUpOnScreen") != "1") {
                    getCheckoutDetails()
                }
            }catch (e: Exception){
                getCheckoutDetails()
            }

            // Codes may hold HTML entities, so they are decoded before comparison. The loop does
            // not stop at a match, so with duplicate codes the last entry wins; a matched country
            // with no states yields an empty list.
            for (m in countryListBillingForPopup.indices) {
                val str_code = Html.fromHtml(countryListBillingForPopup[m].code, Html.FROM_HTML_MODE_LEGACY).toString()
                if (str_code == billing_country) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup[m].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("BILLINGCOUNTRYNAME",billingCountryName)
                    if (countryListBillingForPopup[m].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList =
                            countryListBillingForPopup[m].states
                    }
                }
            }
            billing_Phone = userDetails.billing!!.phone.toString()

            // With no state list the raw code becomes the name, e.g. code "XY" under a country
            // without states gives billingStateName "XY". If the list is non-empty but no code
            // matches, billingStateName keeps its previous value.
            val stateCode = userDetails.billing!!.state.toString()
            // billingStateList is lateinit and the loop above assigns it only on a country match,
            // so it must already hold a list by this point.
            if (billingStateList.isEmpty()){
                billingStateName = stateCode
            }else{
                for (m in billingStateList.indices) {
                    val str_state_code = Html.fromHtml(billingStateList[m].code, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (str_state_code == stateCode) {
                        billingStateName = Html.fromHtml(billingStateList[m].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        Log.e("BILLINGSTATENAME",billingStateName)
                    }
                }
            }

            shippingFName = userDetails.shipping!!.first_name.toString()
            shippingLName = userDetails.shipping!!.last_name.toString()
            shipping_Company = userDetails.shipping!!.company.toString()
            shipping_address_1 = userDetails.shipping!!.address_1.toString()
            shipping_address_2 = userDetails.shipping!!.address_2.toString()
            shipping_city = userDetails.shipping!!.city.toString()
            shipping_postcode = userDetails.shipping!!.postcode.toString()
            shipping_country = userDetails.shipping!!.country.toString()

            // Same decode-and-match steps as for billing, applied to the shipping country list,
            // shippingStateList and shippingStateName.
            for (m in countryListForShippingPopup.indices) {
                val str_code = Html.fromHtml(countryListForShippingPopup[m].code, Html.FROM_HTML_MODE_LEGACY).toString()
                if (str_code == shipping_country){
                    shippingCountryName = Html.fromHtml(countryListForShippingPopup[m].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("SHIPPINGCOUNTRYNAME",shippingCountryName)
                    if (countryListForShippingPopup[m].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    }else{
                        shippingStateList = countryListForShippingPopup[m].states
                    }

                }
            }
            val shipstateCode = userDetails.shipping!!.state.toString()
            if (shippingStateList.isEmpty()){
                shippingStateName = shipstateCode
            }else{
                for (m in shippingStateList.indices){
                    val str_state_code = Html.fromHtml(shippingStateList[m].code, Html.FROM_HTML_MODE_LEGACY).toString()
                    if (str_state_code == shipstateCode){
                        shippingStateName = Html.fromHtml(shippingStateList[m].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        Log.e("SHIPPINGSTATENAME",shippingStateName)
                    }
                }
            }

            userId = userDetails.id.toString()
            NewSharedPreference.getInstance().putString("user_id",userId)

            // For non-guest users the checkout fields are requested here as well, which can be a
            // second request in the same emission when the sign-up check above also passed.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                getCheckoutDetails()
            }
            // customCheckoutData is asserted non-null, so this branch relies on a checkout-fields
            // response having arrived before this profile emission.
            if (edit_profile){
                NewSharedPreference.getInstance().putString("user_id",userId)
                if (customCheckoutData!!.checkout_additional_fields.isNotEmpty()) {
                    if (additional_ != false) {
                        Log.e("isOne","1")
                        try {
                            // The "isClick" flag lets only an emission that finds "0" open the
                            // additional-fields screen, because it is set to "1" before the screen
                            // starts. If the preference read throws, the catch opens the screen
                            // without that gate.
                            if (NewSharedPreference.getInstance().getString("isClick") == "0"){
                                NewSharedPreference.getInstance().putString("isClick", "1")
                                val i = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("applicable_shipping_req", applicableShippingReq)
                                bundle.putBoolean("country_status",countryDisable)
                                bundle.putBoolean("manage_method",manage_method)
                                bundle.putBoolean("check_virtual",checkVirtual)
                                i.putExtra("hashMap", hashMap)
                                i.putExtra("extra", bundle)
                                startActivity(i)
                            }
                        }catch (e:Exception){
                            val i = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("applicable_shipping_req", applicableShippingReq)
                            bundle.putBoolean("country_status",countryDisable)
                            bundle.putBoolean("manage_method",manage_method)
                            bundle.putBoolean("check_virtual",checkVirtual)
                            i.putExtra("hashMap", hashMap)
                            i.putExtra("extra", bundle)
                            startActivity(i)
                        }
                    } else {
                        callShippingMethodApi()
                    }
                } else {
                    // With no additional checkout fields at all, the flow goes straight to the
                    // shipping-method call.
                    callShippingMethodApi()
                }
            }
        })
    }

    private fun getCheckoutDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            // mprogress is dereferenced with !!, so it must exist before this call; the
            // checkout-fields observer hides the dialog again.
            mprogress!!.show()
            val value_ = "checkout-fields"
            observeCheckoutFields(value_)

        }

    }

    fun observeCheckoutFields(value_: String) {
        checkoutFieldsViewModel.getCheckoutFields(value_)
        checkoutFieldsViewModel.getCheckoutFieldsResponse().observe(this) { restponse ->
            customCheckoutData = restponse
            // Any single enabled additional field sets additional_ to true; disabled ones leave it
            // unchanged.
            for (additiontal in customCheckoutData!!.checkout_additional_fields) {
                if (additiontal.enabled == true) {
                    additional_ = true
                }
            }

            // If hiding the dialog or building the layout throws, the exception is swallowed and
            // the observer just returns, leaving the screen partly built.
            try {
                mprogress!!.hide()
                setLayout()
            }catch (e:Exception){
                return@observe
            }
        }
    }

    private fun setLayout() {
        guestCheckoutDetails()
        show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout
        // The null check is already covered by != 0, so the default row is considered whenever the
        // setting is missing or nonzero; it is then shown, pre-checked, only for guest users.
        if (show_update_profile_toogle_on_checkout != 0 || show_update_profile_toogle_on_checkout == null) {
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                defaultLinear.visibility = View.VISIBLE
                defaultCheckbox.isChecked = true
            }else{
                defaultLinear.visibility = View.GONE
            }
        }else {
            defaultLinear.visibility = View.GONE
        }

        try {
            checkLinear = RelativeLayout(this)
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins and setPadding take pixels, so these offsets change in physical size
            // across screen densities; only the text size below is given in sp.
            params.setMargins(0, 30, 25, 30)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            val textParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            textParams.setMargins(0,30,20,0)
            checkbox = AppCompatCheckBox(this)
            checkbox!!.layoutParams = params
            textCheckbox = TextView(this)
            textCheckbox!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Loads the font from the app's assets; if this or any step in the block throws, the
            // catch only prints the stack trace and continues with whatever views were created.
            val typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
            textCheckbox!!.typeface = typeface
            textCheckbox!!.text = getString(R.string.shipToDiffer)
            textCheckbox!!.setTextColor(Color.parseColor("#000000"))
            checkbox!!.setButtonDrawable(R.drawable.start_checkox)
            textCheckbox!!.setPadding(13, 30, 0, 0)
            textCheckbox!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        checkhoutBillingFields()

        // The listener is attached only after the billing fields are built; it records the checked
        // state and passes "1" when checked or "0" when unchecked to checkhoutShippingFields.
        checkbox!!.setOnCheckedChangeListener({ buttonView, isChecked ->
            if (isChecked) {
                checkedValue = true
                checkhoutShippingFields("1")
            } else {
                checkedValue = false
                checkhoutShippingFields("0")
            }
        })
    }

}

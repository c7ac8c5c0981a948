/*
 * Handles taps on the checkout screen. It opens the country and state pickers, toggles the
 * shipping section, closes the screen, or on proceed resolves the entered country and state names
 * to codes and starts the next checkout step. On proceed, onClick reads the form fields and the
 * four country and state lists, and writes the resolved codes into fields that keep their values
 * between taps. If validation passes, it packs a Bundle under the key "extra". Which activity
 * receives it depends on the guest flag, _sippingDisable and whether the scroll view is visible.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.R
import java.io.Serializable

// This file shows part of the CustomerNormalCheckout activity. This part holds the click handler,
// which routes taps on the checkout controls and builds the extras for the next checkout step.
// Members used here but declared in other parts:
//   internal val addressCheckbox: CheckBox
//   val userProfilePhone: EditText
//   val userProfileEmail: EditText
//   val shippingAddressLine1: EditText
//   val shippingAddressLine2: EditText
//   val selectShippingCity: EditText
//   val selectShippingCountry: EditText
//   val shippingZipCode: EditText
//   val billingFirstName: EditText
//   val billingLastName: EditText
//   val billingCompany: EditText
//   val billingAddressLine1: EditText
//   val billingAddressLine2: EditText
//   val selectBillingCity: EditText
//   val selectBillingCountry: EditText
//   val shippingState: EditText
//   val billingState: EditText
//   val billingZipCode: EditText
//   val shippingFirstName: EditText
//   val shippingLastName: EditText
//   val shippingCompany: EditText
//   private fun validateCheckoutDetails(): Boolean
//   private fun clearShippingValidation()
//   fun showPopMenuBilling(v: View)
//   fun showPopMenuShipping(v: View)
//   private fun showPopMenuShippingState(v: View)
//   private fun showPopMenuBillingState(v: View)
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {
    /**
     * Holds the view most recently tapped for each picker. onClick clears only
     * selectedBillingCountry at the start of every tap, so that one is non-null only after a
     * billing-country tap, while the other three keep their last view.
     */
    private var selectedBillingCountry: View? = null
    private var selectedBillingState: View? = null
    private var selectedShippingCountry: View? = null
    private var selectedShippingState: View? = null
    private var shippingAddressParentLay: LinearLayout? = null
    /**
     * Passed unchanged as "manage_method" in the extras for CustomerAdditionalFieldsActivity. This
     * part never changes it.
     */
    private var manage_method: Boolean = false
    /**
     * Passed unchanged as "check_virtual" in the extras for CustomerAdditionalFieldsActivity.
     */
    private var checkVirtual: Boolean = false
    private var mprogress: Progress? = null
    /**
     * Resolved codes live in fields rather than locals, and are overwritten only when a list entry
     * matches. A failed lookup therefore keeps the code from an earlier proceed tap, or "" if
     * there was none.
     */
    private var sendingShippingCoountryCode = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    /**
     * When this equals "1", a signed-in user goes to CustomerNormalCheckoutMYAddress with empty
     * shipping extras. Any other value sends them to CustomerNormalCheckoutShippingFields.
     */
    private var _sippingDisable = "0"
    /**
     * Gets the user id and shipping fields only when the shipping section is visible on a proceed
     * tap. It is sent as a Serializable only to CustomerAdditionalFieldsActivity, on the guest
     * path whose scroll view is not visible.
     */
    private val applicableShippingReq = CustomerShippingRequest()
    /**
     * Both state lists must be assigned before a proceed tap. Reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException, and the first read happens outside any
     * try block. An empty list switches the lookup to free-text mode.
     */
    private lateinit var billingStateList: ArrayList<States>
    private lateinit var shippingStateList: ArrayList<States>


    override fun onClick(view: View?) {
        selectedBillingCountry = null
        // The non-null assertion throws NullPointerException if the framework passes a null view.
        // Any id not listed below falls through with no effect.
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

            // The checkbox decides what proceed does. Checked shows the shipping section, so its
            // fields go into applicableShippingReq. Unchecked hides it and clears its validation,
            // so only billing data is resolved.
            R.id.addressCheckbox -> {
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }

            // Closes this screen. Calling overridePendingTransition right after finish applies the
            // slide animation to the exit.
            R.id.headerProperty -> {

                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            R.id.proceedToPayment -> {

                // when the shipping layout is visible, the shipping fields go into the request
                if (shippingAddressParentLay?.visibility == View.VISIBLE) {

                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.first_name = shippingFirstName.text.toString()
                    applicableShippingReq.shipping.last_name = shippingLastName.text.toString()
                    applicableShippingReq.shipping.company = shippingCompany.text.toString()
                    applicableShippingReq.shipping.address_1 = shippingAddressLine1.text.toString()
                    applicableShippingReq.shipping.address_2 = shippingAddressLine2.text.toString()
                    applicableShippingReq.shipping.city = selectShippingCity.text.toString()


                    // With no state list, the typed text, trimmed, is used directly as the code.
                    // For example, " Texas " becomes "Texas".
                    if (shippingStateList.isEmpty()) {
                        shippingStateCode = shippingState.text.toString().trim()
                    } else {
                        for (i in shippingStateList.indices) {
                            // Names are HTML-decoded before comparing, because the list may hold
                            // entities that the field shows decoded. For example, "A&amp;B"
                            // matches the typed "A&B". If several entries match, the last one
                            // wins. If none matches, shippingStateCode keeps its value from an
                            // earlier tap, or "" on the first tap.
                            if (Html.fromHtml(shippingStateList[i].name!!, 0)
                                    .toString() == shippingState.text!!.toString().trim()
                            ) {
                                shippingStateCode =
                                    Html.fromHtml(shippingStateList[i].code!!, 0).toString()
                            }
                        }
                    }

                    applicableShippingReq.shipping.state = shippingStateCode
                    applicableShippingReq.shipping.postcode = shippingZipCode.text.toString()
                    // Country names are compared without trimming, unlike state names, so a
                    // trailing space in the field prevents a match. If several entries match, the
                    // last one wins.
                    for (i in countryListForShippingPopup.indices) {
                        if (Html.fromHtml(countryListForShippingPopup[i].name!!, 0)
                                .toString() == selectShippingCountry.text.toString()
                        ) {
                            sendingShippingCoountryCode =
                                Html.fromHtml(countryListForShippingPopup[i].code!!, 0).toString()
                        }
                    }
                    // Country is written even when no entry matched. In that case it carries the
                    // previous sendingShippingCoountryCode, or "".
                    applicableShippingReq.shipping.country = sendingShippingCoountryCode

                } else {

                    // The billing country is resolved the same way as the shipping one: the code
                    // of the last entry whose decoded name equals the field text.
                    for (i in countryListBillingForPopup.indices) {
                        if (Html.fromHtml(countryListBillingForPopup[i].name!!, 0)
                                .toString() == selectBillingCountry.text.toString()
                        ) {
                            sendingBillingCountryCode =
                                Html.fromHtml(countryListBillingForPopup[i].code, 0).toString()
                        }
                    }
                    // billing state code
                    if (billingStateList.isEmpty()) {
                        billingStateCodes = billingState.text.toString()?.trim()
                    } else {
                        // The catch swallows any exception during the lookup, such as a null name
                        // hitting the non-null assertion. billingStateCodes then keeps whatever it
                        // held before.
                        try {
                            for (i in billingStateList.indices) {
                                if (Html.fromHtml(billingStateList[i].name!!, 0)
                                        .toString() == billingState.text.toString().trim()
                                ) {
                                    billingStateCodes =
                                        Html.fromHtml(billingStateList[i].code!!, 0).toString()
                                }
                            }
                        } catch (e: java.lang.Exception) {
                        }

                    }
                }

                // Billing country and state codes are resolved again here whichever branch ran
                // above. Both are therefore set before validation, including when the shipping
                // section is visible. This copy of the state lookup has no try, so a null name
                // here throws.
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].name!!, 0)
                            .toString() == selectBillingCountry.text.toString()
                    ) {
                        sendingBillingCountryCode =
                            Html.fromHtml(countryListBillingForPopup[i].code!!, 0).toString()
                    }
                }
                // billing state code
                if (billingStateList.isEmpty()) {
                    billingStateCodes = billingState.text.toString()?.trim()
                } else {
                    for (i in billingStateList.indices) {
                        if (Html.fromHtml(billingStateList[i].name!!, 0)
                                .toString() == billingState.text.toString().trim()
                        ) {
                            billingStateCodes =
                                Html.fromHtml(billingStateList[i].code!!, 0).toString()
                        }
                    }
                }

                // Navigation happens only when validation returns true. A false result leaves the
                // screen as it is, with the resolved codes kept for the next tap.
                if (validateCheckoutDetails()) {

                    // NewSharedPreference.getInstance() is asserted non-null. A false IS_GUEST
                    // means the signed-in path.
                    if (!NewSharedPreference.getInstance()!!
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        // Any exception while building the extras, for example a null text on
                        // billingCompany, is swallowed. No activity starts and the user gets no
                        // message.
                        try {

                            if (_sippingDisable == "1") {


                                // The address-selection step still gets every shipping key, but
                                // set to "". The receiving side must read the same key spellings,
                                // "shippping" with three p's, to find them.
                                var intent: Intent =
                                    Intent(this, CustomerNormalCheckoutMYAddress::class.java)

                                var bundle = Bundle()
                                // isFirstStep is passed as the string "1", not a Boolean. The
                                // reader must use getString.
                                bundle.putString("isFirstStep", "1")
                                bundle.putString("billingFirstName", billingFirstName.text.toString())
                                bundle.putString("billingLastName", billingLastName.text.toString())
                                bundle.putString("billingCompany", billingCompany.text!!.toString())
                                bundle.putString("billingEmail", userProfileEmail.text.toString())
                                bundle.putString("billingPhone", userProfilePhone.text.toString())
                                // billingStateCodes is already a String, so toString adds nothing.
                                // The value is the resolved code, or the typed text when the state
                                // list was empty.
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
                                // The shipping-fields step gets only the billing keys plus
                                // isFirstStep. No shipping keys are put, so reads of them on the
                                // other side find nothing.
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
                        // findViewById is looked up on every guest proceed tap. A visible scroll
                        // view sends the guest to the shipping-fields step with the same billing
                        // extras as the signed-in path.
                        val scrollView = findViewById<ScrollView>(R.id._scrollView)
                        // guest
                        if (scrollView.visibility == View.VISIBLE) {
                            // Same destination and extras as the signed-in path without disabled
                            // shipping. Here there is no try, so an exception while reading the
                            // fields propagates.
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
                            try {


                                // If mprogress is null, the non-null assertion throws before any
                                // intent is built. The catch below then starts the same activity
                                // with the same extras, so navigation happens either way.
                                mprogress!!.hide()
                                var intent: Intent =
                                    Intent(this, CustomerAdditionalFieldsActivity::class.java)

                                var bundle = Bundle()

                                // The cast requires CustomerShippingRequest to implement
                                // Serializable, otherwise it throws ClassCastException. The
                                // request holds shipping data only if the shipping section was
                                // visible on this tap.
                                bundle.putSerializable("applicable_shipping_req", applicableShippingReq as Serializable)
                                // countryDisable is sent under the key "country_status", so the
                                // receiver must use that name, not the field's name.
                                bundle.putBoolean("country_status", countryDisable)
                                bundle.putBoolean("manage_method", manage_method)
                                bundle.putBoolean("check_virtual", checkVirtual)

                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                                Log.e("isOne", "1")
                            } catch (ex: Exception) {
                                // Fallback reached when hiding the progress indicator, or anything
                                // after it in the try, throws. It rebuilds the identical bundle.
                                // If startActivity itself threw in the try, the activity could be
                                // started twice.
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
     * Copied into applicableShippingReq.userId only on a proceed tap with the shipping section
     * visible. No other proceed path reads it.
     */
    private var userId = ""
    private var countryDisable = false
    /**
     * Both country lists must be assigned before a proceed tap, for the same lateinit reason as
     * the state lists. Each entry's name and code are HTML-decoded before use.
     */
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    /**
     * Kept between taps like the other resolved codes. It is sent as "billingCountry" and stays ""
     * until some billing country name matches.
     */
    private var sendingBillingCountryCode = ""

}

/*
 * Collects a customer's billing address and an optional shipping address, then passes them to the
 * next checkout screen. onClick routes each click by view id. The country and state views record
 * which view was clicked and open a popup, the checkbox shows or hides the shipping block, and the
 * menu button leaves the screen. Clicking proceedToPayment fills applicableShippingReq from the
 * inputs. It turns the displayed country and state names into codes by matching them against
 * HTML-decoded list entries, and stores those codes in fields that are later written into the
 * Bundle. After validation passes, guests go through requestUserDetails, while other users get a
 * Bundle under the key "extra" for a next activity that depends on whether isStatus is "4".
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.R

import java.util.ArrayList

// Reads the billing and shipping form fields, resolves state and country codes, and opens the next
// checkout step or finishes the screen on a click.
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    /**
     * States for the shipping country. proceedToPayment reads this list without a check, so it
     * must be assigned before that click or Kotlin throws UninitializedPropertyAccessException. If
     * the list is empty, the typed state text is used as the code.
     */
    private lateinit var shippingStateList: ArrayList<States>
    /**
     * Plays the same role for the billing state: an empty list means the trimmed billingState text
     * becomes the code, otherwise the displayed name is matched against each entry.
     */
    private lateinit var billingStateList: ArrayList<States>
    /**
     * Shown before requestUserDetails on the guest path; onClick dereferences it with !!, so it
     * must be set by then.
     */
    private var mprogress: Progress? = null
    /**
     * Holds the shipping inputs. Its visibility, toggled by addressCheckbox, decides whether
     * proceedToPayment fills the shipping part of the request. If it is null, the toggle does
     * nothing and the visibility check is false, so only billing is filled.
     */
    private var shippingAddressParentLay: LinearLayout? = null
    /**
     * Each of these stores the last view clicked to open the matching picker; onClick sets it just
     * before calling the showPopMenu method for that view.
     */
    private var selectedShippingCountry: View? = null
    private var selectedShippingState: View? = null
    private var selectedBillingCountry: View? = null
    private var selectedBillingState: View? = null
    /**
     * Copied into applicableShippingReq.userId only when the shipping block is visible.
     */
    private var userId: String = ""
    /**
     * Country codes found by name lookup. Each starts empty and keeps its previous value whenever
     * no list entry matches the displayed name.
     */
    private var sendingBillingCountryCode: String = ""
    private var sendingShippingCoountryCode:String = ""
    /**
     * State codes taken from the state lists or, when a list is empty, from the trimmed typed
     * text; the billing one is also sent in the Bundle as "billingState".
     */
    private var billingStateCodes: String = ""
    private var shippingStateCode: String = ""
    /**
     * Country lists whose HTML-decoded names are compared with the selected country text; both are
     * lateinit, so proceedToPayment needs them assigned first.
     */
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    /**
     * One request object reused across clicks. Each proceedToPayment click overwrites its billing
     * fields, but overwrites its shipping fields only when the shipping block is shown, so
     * shipping values from an earlier click remain while it is hidden.
     */
    private val applicableShippingReq = CustomerShippingRequest()
    /**
     * These values are sent under the "shippping..." keys to CustomerNormalCheckoutMYAddress; they
     * start empty and onClick only reads them.
     */
    private var shippingFirstNames: String = ""
    private var shippingLastNames: String = ""
    private var shippingCompanys: String = ""
    private var shipppingAddressLine1: String = ""
    private var shipppingAddressLine2: String = ""
    private var shipppingCity: String = ""
    private var shipppingPostCode: String = ""
    private var shipppingCountryCode: String = ""
    private var shipppingState: String = ""
    /**
     * Compared with "4" to choose where the menu button and a non-guest proceed click lead.
     */
    private var isStatus: String? = null

    /**
     * Dispatches on the clicked view's id. v must not be null, because v!! throws
     * NullPointerException otherwise; ids not listed below do nothing.
     */
    override fun onClick(v: View?) {
        selectedBillingCountry = null
        when (v!!.id) {
            R.id.ivMenu -> {
                try {
                    // With isStatus "4", the menu button passes the current billing values on
                    // instead of just closing. Any exception while building the Bundle lands in
                    // the catch, which only finishes.
                    if (isStatus == "4") {
                        val intent = Intent(this, CustomerNormalCheckoutMYAddress::class.java)
                        val extra = Bundle()
                        // The receiving activity gets these keys nested inside the Bundle stored
                        // under "extra", not as top-level intent extras.
                        extra.putString("isFirstStep", "1")
                        extra.putString("billingFirstName", billingFirstName.text.toString())
                        extra.putString("billingLastName", billingLastName.text.toString())
                        extra.putString("billingCompany", billingCompany.text.toString())
                        extra.putString("billingEmail", userProfileEmail.text.toString())
                        extra.putString("billingPhone", userProfilePhone.text.toString())
                        // billingStateCodes holds whatever the last proceed click resolved, or
                        // empty if there was none, not necessarily the state shown now.
                        extra.putString("billingState", billingStateCodes.toString())
                        extra.putString("billingCountry", sendingBillingCountryCode)
                        extra.putString("billingAddressLine1", billingAddressLine1.text.toString())
                        extra.putString("billingAddressLine2", billingAddressLine2.text.toString())
                        extra.putString("billingCity", selectBillingCity.text.toString())
                        extra.putString("billingZipCode", billingZipCode.text.toString())

                        extra.putString("shipppingFirstName", shippingFirstNames)
                        extra.putString("shipppingLastName", shippingLastNames)
                        extra.putString("shipppingCompany", shippingCompanys)
                        extra.putString("shipppingAddressLine1", shipppingAddressLine1)
                        extra.putString("shipppingAddressLine2", shipppingAddressLine2)
                        extra.putString("shipppingCity", shipppingCity)
                        extra.putString("shipppingPostCode", shipppingPostCode)
                        extra.putString("shipppingCountryCode", shipppingCountryCode)
                        extra.putString("shipppingState", shipppingState)

                        intent.putExtra("extra", extra)
                        startActivity(intent)
                        finish()
                        finish()

                    } else {
                        finish()
                    }
                } catch (e: Exception) {
                    finish()
                }
                // Applied on every path of this branch, including after the catch, so leaving
                // always uses the same slide animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            // The box's checked state after the click decides the action; unchecking also hides
            // the block and calls clearShippingValidation.
            R.id.addressCheckbox -> {
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else if (!addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }

            R.id.selectShippingCountry -> {
                selectedShippingCountry = v
                showPopMenuShipping(v)
            }

            R.id.shippingState -> {
                selectedShippingState = v
                showPopMenuShippingState(v)
            }

            R.id.selectBillingCountry -> {
                selectedBillingCountry = v
                showPopMenuBilling(v)
            }

            R.id.billingState -> {
                selectedBillingState = v
                showPopMenuBillingState(v)
            }

            // Fills applicableShippingReq from the form and resolves names to codes, then
            // validates; nothing is requested or started unless validateCheckoutDetails returns
            // true.
            R.id.proceedToPayment -> {
                // Shipping is filled only when its block is visible. Otherwise the billing country
                // and state are resolved here, and the same lookups run again below with the same
                // inputs and therefore the same result.
                if (shippingAddressParentLay?.visibility == View.VISIBLE) {
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.setFirst_name(shippingFirstName.text.toString())
                    applicableShippingReq.shipping.setLast_name(shippingLastName.text.toString())
                    applicableShippingReq.shipping.setCompany(shippingCompany.text.toString())
                    applicableShippingReq.shipping.setAddress_1(shippingAddressLine1.text.toString())
                    applicableShippingReq.shipping.setAddress_2(shippingAddressLine2.text.toString())
                    applicableShippingReq.shipping.setCity(selectShippingCity.text.toString())
                    // No states loaded for the shipping country means free text is used, e.g.
                    // typing "  Bavaria " sets the code to "Bavaria".
                    if(shippingStateList.isEmpty()){
                        shippingStateCode = shippingState.text.toString().trim()
                    }else{
                        // The loop does not stop at a match, so if two entries decode to the same
                        // name the later code wins; with no match the previous shippingStateCode
                        // stays.
                        for (i in 0 until shippingStateList.size) {
                            // Names are HTML-decoded before comparing, so a stored "A &amp; B"
                            // matches the displayed "A & B"; the displayed state text is trimmed,
                            // while country text is compared untrimmed.
                            val stateName =
                                Html.fromHtml(shippingStateList[i].name!!, 0).toString()
                            if (stateName == shippingState.text.trim().toString()) {
                                shippingStateCode =
                                    Html.fromHtml(shippingStateList[i].code!!, 0).toString()
                            }
                        }
                    }
                    applicableShippingReq.shipping.setState(shippingStateCode)
                    applicableShippingReq.shipping.setPostcode(shippingZipCode.text.toString())

                    // Exact match against the displayed country name; with no match
                    // sendingShippingCoountryCode is left as it was, which is empty on a first
                    // click.
                    for (i in 0 until countryListForShippingPopup.size) {
                        val countryName =
                            Html.fromHtml(countryListForShippingPopup[i].name!!, 0).toString()
                        if (countryName == selectShippingCountry.text.toString()) {
                            sendingShippingCoountryCode =
                                Html.fromHtml(countryListForShippingPopup[i].code!!, 0).toString()
                        }
                    }
                    applicableShippingReq.shipping.setCountry(sendingShippingCoountryCode)
                } else {
                    for (i in 0 until countryListBillingForPopup.size) {
                        val countryName =
                            Html.fromHtml(countryListBillingForPopup[i].name!!, 0).toString()
                        if (countryName == selectBillingCountry.text.toString()) {
                            sendingBillingCountryCode =
                                Html.fromHtml(countryListBillingForPopup[i].code, 0).toString()
                        }
                    }
                    if(billingStateList.isEmpty()){
                        billingStateCodes = billingState.text.toString().trim()
                    }else{
                        for (i in 0 until billingStateList.size) {
                            val stateName =
                                Html.fromHtml(billingStateList[i].name!!, 0).toString()
                            if (stateName == billingState.text.trim().toString()) {
                                billingStateCodes =
                                    Html.fromHtml(billingStateList[i].code!!, 0).toString()
                            }
                        }
                    }
                }
                // Billing fields are filled on every proceed click, whichever branch ran above.
                applicableShippingReq.billing.setFirst_name(billingFirstName.text.toString())
                applicableShippingReq.billing.setLast_name(billingLastName.text.toString())
                applicableShippingReq.billing.setCompany(billingCompany.text.toString())
                applicableShippingReq.billing.setAddress_1(billingAddressLine1.text.toString())
                applicableShippingReq.billing.setAddress_2(billingAddressLine2.text.toString())
                applicableShippingReq.billing.setCity(selectBillingCity.text.toString())
                applicableShippingReq.billing.setPostcode(billingZipCode.text.toString())

                // Runs for both branches, so after it sendingBillingCountryCode matches the
                // currently selected billing country whenever that name is in the list.
                for (i in 0 until countryListBillingForPopup.size) {
                    val countryName =
                        Html.fromHtml(countryListBillingForPopup[i].name!!, 0).toString()
                    if (countryName == selectBillingCountry.text.toString()) {
                        sendingBillingCountryCode =
                            Html.fromHtml(countryListBillingForPopup[i].code!!, 0).toString()
                    }
                }
                applicableShippingReq.billing.setCountry(sendingBillingCountryCode)
                applicableShippingReq.billing.setPhone(userProfilePhone.text.toString())
                // Same rule as the shipping state: empty list means the trimmed text, otherwise
                // the last entry whose decoded name matches.
                if(billingStateList.isEmpty()){
                    billingStateCodes = billingState.text.toString().trim()
                }else{
                    for (i in 0 until billingStateList.size) {
                        val stateName =
                            Html.fromHtml(billingStateList[i].name!!, 0).toString()
                        if (stateName == billingState.text.trim().toString()) {
                            billingStateCodes =
                                Html.fromHtml(billingStateList[i].code!!, 0).toString()
                        }
                    }
                }
                applicableShippingReq.billing.setState(billingStateCodes)
                applicableShippingReq.billing.setEmail(userProfileEmail.text.toString())


                // Validation runs after the request is filled, so a failed check leaves the
                // request updated but starts nothing.
                if (validateCheckoutDetails()) {
                    // Guest users load their details first; others move on to the next checkout step
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        // mprogress must be non-null here because of the !!.
                        mprogress!!.show()
                        requestUserDetails()
                    } else {
                        // Non-guests with isStatus "4" go to CustomerNormalCheckoutMYAddress with
                        // billing and shipping values, and this screen finishes. Others go to
                        // CustomerNormalCheckoutShippingFields with billing values only, and this
                        // screen stays on the back stack.
                        if (isStatus == "4") {
                            val intent = Intent(
                                this@CustomerNormalCheckoutEditBillingField, CustomerNormalCheckoutMYAddress::class.java
                            )
                            val extra = Bundle()
                            extra.putString("isFirstStep", "1")
                            extra.putString("billingFirstName", billingFirstName.text.toString())
                            extra.putString("billingLastName", billingLastName.text.toString())
                            extra.putString("billingCompany", billingCompany.text.toString())
                            extra.putString("billingEmail", userProfileEmail.text.toString())
                            extra.putString("billingPhone", userProfilePhone.text.toString())
                            extra.putString("billingState", billingStateCodes.toString())
                            extra.putString("billingCountry", sendingBillingCountryCode)
                            extra.putString("billingAddressLine1", billingAddressLine1.text.toString())
                            extra.putString("billingAddressLine2", billingAddressLine2.text.toString())
                            extra.putString("billingCity", selectBillingCity.text.toString())
                            extra.putString("billingZipCode", billingZipCode.text.toString())

                            // The shipping keys come from the shipping* string fields, not from
                            // the shipping inputs or the request, so text typed into the shipping
                            // block is not part of this Bundle.
                            extra.putString("shipppingFirstName", shippingFirstNames)
                            extra.putString("shipppingLastName", shippingLastNames)
                            extra.putString("shipppingCompany", shippingCompanys)
                            extra.putString("shipppingAddressLine1", shipppingAddressLine1)
                            extra.putString("shipppingAddressLine2", shipppingAddressLine2)
                            extra.putString("shipppingCity", shipppingCity)
                            extra.putString("shipppingPostCode", shipppingPostCode)
                            extra.putString("shipppingCountryCode", shipppingCountryCode)
                            extra.putString("shipppingState", shipppingState)
                            intent.putExtra("extra", extra)

                            startActivity(intent)
                            finish()
                        } else {
                            val intent = Intent(
                                this@CustomerNormalCheckoutEditBillingField,
                                CustomerNormalCheckoutShippingFields::class.java
                            )

                            // Same "isFirstStep" and billing keys as the isStatus "4" path,
                            // without the "shippping..." keys.
                            val extra = Bundle()
                            extra.putString("isFirstStep", "1")
                            extra.putString("billingFirstName", billingFirstName.text.toString())
                            extra.putString("billingLastName", billingLastName.text.toString())
                            extra.putString("billingCompany", billingCompany.text.toString())
                            extra.putString("billingEmail", userProfileEmail.text.toString())
                            extra.putString("billingPhone", userProfilePhone.text.toString())
                            extra.putString("billingState", billingStateCodes.toString())
                            extra.putString("billingCountry", sendingBillingCountryCode)
                            extra.putString("billingAddressLine1", billingAddressLine1.text.toString())
                            extra.putString("billingAddressLine2", billingAddressLine2.text.toString())
                            extra.putString("billingCity", selectBillingCity.text.toString())
                            extra.putString("billingZipCode", billingZipCode.text.toString())
                            // As on the other paths, everything is nested in one Bundle under
                            // "extra".
                            intent.putExtra("extra", extra)
                            startActivity(intent)
                        }
                    }
                }


            }
        }
    }
}

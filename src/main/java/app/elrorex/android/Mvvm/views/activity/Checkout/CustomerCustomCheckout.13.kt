/*
 * Handles the continue and back taps of a checkout screen whose billing and shipping inputs are
 * read by index, in step with condition getters such as getConditionBillingEnable() and
 * getConditionvalue(), and with the custom field definitions in customCheckoutData. A tap on
 * continue runs in a fixed order. First come the required checks on the billing text inputs and
 * radio group. Then custom text, password and textarea values are copied into hashMap by field
 * name, the shipping checks run, applicableShippingReq is filled and country and state names are
 * resolved to codes. Any failed required check shows a toast and returns from onClick before any
 * navigation, while exceptions inside the try blocks are dropped or printed so that later steps
 * still run. The filled request, hashMap and three booleans then go to the additional fields
 * activity, or the code calls the registration, user details or shipping method routine, depending
 * on the guest preference, the woocommerce_* flags and the checkboxes.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/*
 * Checkout form: validates the billing and shipping inputs, collects their values
 * and state/country codes into the shipping request, and moves on to registration,
 * the additional fields screen or the shipping method call.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    private lateinit var context: Context
    /**
     * Text of the enabled billing inputs in input order, cleared and rebuilt on every continue
     * tap. The value at index i is later read against getConditionBillingFieldName()[i] to decide
     * which billing property of the request it fills.
     */
    private lateinit var billingEdittextField: ArrayList<String>
    /**
     * Text of the enabled shipping inputs, appended only while checkbox is checked. The value at
     * index i is read against getConditionShippingFieldName()[i] when the shipping part of the
     * request is filled.
     */
    private lateinit var shippingEdittextField: ArrayList<String>
    /**
     * Shipping state input. Its trimmed text is either matched against shippingStateList names or,
     * when that list is empty, used as the state code itself.
     */
    private lateinit var shippingState: EditText
    private lateinit var shippingCountryEditText: EditText
    /**
     * Decides where shipping data comes from. When checked, the shipping inputs are validated and
     * copied into the shipping part of the request. When unchecked, the billing values, billing
     * country and billing state are copied there instead.
     */
    private lateinit var checkbox: CheckBox
    /**
     * Read only for users who are not guests, and only when the three woocommerce_* flags match
     * neither registration combination; when checked, observeRegisterCustomer runs instead of the
     * additional fields or shipping method step.
     */
    private lateinit var createAccount: CheckBox
    /**
     * Billing radio group. Its required entries are checked only when no button in it is selected,
     * which RadioGroup reports as id -1.
     */
    private lateinit var rg: RadioGroup
    /**
     * Shipping radio group. Its required check runs whether or not checkbox is checked, again only
     * when nothing is selected.
     */
    private lateinit var srg: RadioGroup
    /**
     * Billing country input. Its text is compared with the decoded names in
     * countryListBillingForPopup to find the country code.
     */
    private lateinit var billingCountryEdittext: EditText
    /**
     * Billing state input, resolved to billingStateCodes the same way shippingState is resolved.
     */
    private lateinit var stateEditText: EditText
    /**
     * Values of custom fields keyed by their field_name. An entry is written only for non-empty
     * input, so an empty custom field leaves any earlier value for that key in place. The whole
     * map is passed to the additional fields activity under the extra "hashMap".
     */
    private lateinit var hashMap: HashMap<String, String>
    /**
     * Nullable flags that are compared with == true and == false, so a null value matches neither
     * branch. With null here, the non-guest path falls through to the createAccount check.
     */
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null

    //Custom Edittext
    private lateinit var customCheckoutData: CustomerCheckoutFields

    /**
     * Single billing password input. When non-empty, its text is stored under the field_name of
     * every custom billing field whose type is "password".
     */
    private lateinit var billingPassword: EditText
    /**
     * Single shipping password input, copied into hashMap under every custom shipping field of
     * type "password", as the billing one is.
     */
    private lateinit var shippingPassword: EditText

    /**
     * Single shipping textarea. When non-empty, its text goes to every custom shipping field of
     * type "textarea".
     */
    private lateinit var shippingTextArea: EditText
    /**
     * Single billing textarea, copied into hashMap under every custom billing field of type
     * "textarea".
     */
    private lateinit var billingTextArea: EditText
    /**
     * Request that the click handler fills in place, its billing and shipping parts and userId,
     * before handing it on as a serializable extra.
     */
    private lateinit var applicableShippingReq: CustomerShippingRequest
    /**
     * Only an explicit false skips the additional fields screen. Both null and true open it when
     * customCheckoutData has additional fields.
     */
    private var additional_: Boolean? = null
    /**
     * Set to true right after each observeRegisterCustomer call made from the continue tap.
     */
    private var edit_profile = false

    /**
     * Copied into applicableShippingReq.userId on every continue tap that gets past the billing
     * checks.
     */
    private lateinit var userId: String
    /**
     * Assigned only when a non-empty billing first name is matched by field name. It is one of the
     * four values passed to observeRegisterCustomer.
     */
    private lateinit var register_fname: String
    /**
     * Assigned only from a non-empty billing last name, for the registration call.
     */
    private lateinit var register_lname: String
    /**
     * Assigned only from a non-empty billing email, for the registration call.
     */
    private lateinit var register_email: String
    /**
     * Assigned only from a non-empty billing phone, for the registration call.
     */
    private lateinit var register_phone: String

    /**
     * Passed on unchanged as the boolean extra "manage_method" to the additional fields activity.
     */
    var manage_method: Boolean = false
    /**
     * Passed on as the boolean extra "country_status".
     */
    var countryDisable: Boolean = false
    /**
     * Passed on as the boolean extra "check_virtual".
     */
    var checkVirtual: Boolean = false
    /**
     * Billing states with HTML-encoded name and code. When the list is empty, the typed state text
     * itself is used as the code.
     */
    private lateinit var billingStateList: ArrayList<States>
    /**
     * Shipping states, used like billingStateList but for shippingState.
     */
    private lateinit var shippingStateList: ArrayList<States>

    /**
     * Shipping countries whose names and codes are decoded with Html.fromHtml before comparison
     * and use. For example, a name "Foo &amp; Bar" decodes to "Foo & Bar" and matches that typed
     * text.
     */
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    /**
     * Billing countries searched the same way. They also supply the shipping country when checkbox
     * is unchecked.
     */
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    /**
     * Code of the last billing country whose decoded name equals the typed text. It stays
     * unchanged when nothing matches.
     */
    private lateinit var sendingBillingCountryCode: String
    /**
     * Code of the last matching shipping country, written to
     * applicableShippingReq.shipping.country.
     */
    private lateinit var sendingShippingCoountryCode: String
    /**
     * Shipping state code, either from the last matching list entry or from the trimmed typed text
     * when the list is empty.
     */
    private lateinit var shippingStateCode: String
    /**
     * Billing state code, either from the last matching list entry or from the trimmed typed text.
     * It is written to the billing state and, when checkbox is unchecked, also to the shipping
     * state.
     */
    private lateinit var billingStateCodes: String
    /**
     * Billing text inputs. Index i of this list lines up with index i of every billing condition
     * getter in the required check loop.
     */
    private lateinit var allBillingEdit: ArrayList<EditText>
    /**
     * Shipping text inputs, read by index against the shipping condition getters.
     */
    private lateinit var allShippingEdit: ArrayList<EditText>

    /**
     * Routes the continue tap through validation, request building and navigation. Routes the back
     * tap to closing the screen.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.conti_nue -> {
                // Clearing first keeps repeated taps from appending the same values again after a
                // failed check.
                billingEdittextField.clear()

                //Required Fields with normal Edittexts...............................
                val allBilling = kotlin.arrayOfNulls<String>(allBillingEdit.size)
                // For each billing input, the field takes part only when its enable entry prints
                // as "true". It is required when its value entry prints as "true" or "1". An empty
                // required field stops the whole tap with a toast.
                for (i in 0 until allBillingEdit.size) {
                    allBilling[i] = allBillingEdit[i].text.toString()
                    // A disabled field is neither checked nor added to billingEdittextField. That
                    // list can therefore be shorter than allBillingEdit.
                    if (getConditionBillingEnable()[i].toString() == "true") {
                        if (getConditionvalue()[i].toString() == "true" || getConditionvalue()[i].toString() == "1") {
                            // Only an exactly empty string fails here, so text made only of spaces
                            // passes the required check.
                            if (allBilling[i].toString() == "") {
                                // The toast names the field by its label first, then by its
                                // placeholder, then not at all. For example, label "" and
                                // placeholder "Postcode" gives the billing prefix, "Postcode" and
                                // the required suffix.
                                if (getConditionplacelabel()[i].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getConditionplacelabel()[i].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else if (getConditionplaceholder()[i].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getConditionplaceholder()[i].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                // Returning here ends onClick at the first missing field, so later
                                // fields, the request and navigation are left untouched until the
                                // next tap.
                                return
                            }
                        }
                        // Reached for every enabled field that is either optional or non-empty.
                        billingEdittextField.add(allBilling[i].toString())
                        // Logs the list collected so far after each added value.
                        Log.e("BillingArray", billingEdittextField.toString())

                    }
                }

                //required Fields with Radio Buttons...................................................
                try {
                    // Radio entries are checked only when the group has no selection. Any selected
                    // button satisfies every radio requirement at once.
                    if (rg.checkedRadioButtonId == -1) {
                        // Walks the radio entries in order. The first one that is enabled and
                        // required triggers the toast and the return.
                        for (i in 0 until getRg_conditionBillingEnable().size) {
                            if (getRg_conditionBillingEnable()[i].toString() == "true") {
                                if (getRg_conditionvalue()[i].toString() == "true" || getRg_conditionvalue()[i].toString() == "1") {
                                    if (getRg_conditionplacelabel()[i].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._billing) + getRg_conditionplacelabel()[i].toString() + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else if (getRg_conditionplaceholder()[i].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._billing) + getRg_conditionplaceholder()[i].toString() + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._billing) + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    // This return leaves onClick entirely, not just the try block.
                                    return
                                }
                            }
                        }
                    }
                } catch (ex: java.lang.Exception) {

                }
                // Any exception inside the radio check above is dropped, and processing goes on
                // with the custom field copy.
                try {
                    // Every billing input is copied into every custom billing field of type
                    // "text". For example, inputs "A" and "B" with custom fields x and y give x=A,
                    // y=A on the first pass and x=B, y=B on the second, so each key ends with the
                    // last non-empty input.
                    for (i in 0 until allBillingEdit.size) {
                        for (j in 0 until customCheckoutData.checkout_billing_fields.size) {
                            if (customCheckoutData.checkout_billing_fields[j].type == "text") {
                                if (customCheckoutData.checkout_billing_fields[j].custom == true) {
                                    if (allBillingEdit[i].text.toString().isNotEmpty()) {
                                        // A null field_name throws here, which ends this copy loop
                                        // with the keys already written and moves on to the
                                        // password step.
                                        hashMap[customCheckoutData.checkout_billing_fields[j].field_name!!] =
                                            allBillingEdit[i].text.toString()
                                        // Logs the key set after each write.
                                        Log.e("BillingTextField", hashMap.keys.toString())
                                    }
                                }
                            }
                        }
                    }


                } catch (ex: java.lang.Exception) {
                }

                //...................required Fields with Password................................
                try {
                    // A single pass over the billing field definitions handles both the password
                    // and the textarea types.
                    for (i in 0 until customCheckoutData.checkout_billing_fields.size) {
                        if (customCheckoutData.checkout_billing_fields[i].type == "password") {
                            if (customCheckoutData.checkout_billing_fields[i].custom == true) {
                                if (billingPassword.text.toString().isNotEmpty()) {
                                    hashMap[customCheckoutData.checkout_billing_fields[i].field_name!!] =
                                        billingPassword.text.toString()
                                }
                            }
                        }

                        // Textarea fields take their value from the one billing textarea input.
                        if (customCheckoutData.checkout_billing_fields[i].type == "textarea") {
                            if (customCheckoutData.checkout_billing_fields[i].custom == true) {
                                if (billingTextArea.text.toString().isNotEmpty()) {
                                    hashMap[customCheckoutData.checkout_billing_fields[i].field_name!!] =
                                        billingTextArea.text.toString()
                                }
                            }
                        }

                    }
                    // Same all-inputs-to-all-custom-text-fields copy as for billing, applied to
                    // the shipping inputs and shipping definitions.
                    for (i in 0 until allShippingEdit.size) {
                        for (j in 0 until customCheckoutData.checkout_shipping_fields.size) {
                            if (customCheckoutData.checkout_shipping_fields[j].type == "text") {
                                if (customCheckoutData.checkout_shipping_fields[j].custom == true) {
                                    if (allShippingEdit[i].text.toString().isNotEmpty()) {
                                        hashMap[customCheckoutData.checkout_shipping_fields[j].field_name!!] =
                                            allShippingEdit[i].text.toString()
                                        Log.e("ShippingTextField", hashMap.keys.toString())
                                    }
                                }
                            }
                        }
                    }
                    // Shipping password and textarea definitions get their values from the single
                    // shipping password and textarea inputs.
                    for (i in 0 until customCheckoutData.checkout_shipping_fields.size) {
                        if (customCheckoutData.checkout_shipping_fields[i].type == "password") {
                            if (customCheckoutData.checkout_shipping_fields[i].custom == true) {
                                if (shippingPassword.text.toString().isNotEmpty()) {
                                    hashMap[customCheckoutData.checkout_shipping_fields[i].field_name!!] =
                                        shippingPassword.text.toString()
                                }
                            }
                        }

                        if (customCheckoutData.checkout_shipping_fields[i].type == "textarea") {
                            if (customCheckoutData.checkout_shipping_fields[i].custom == true) {
                                if (shippingTextArea.text.toString().isNotEmpty()) {
                                    hashMap[customCheckoutData.checkout_shipping_fields[i].field_name!!] =
                                        shippingTextArea.text.toString()
                                }
                            }
                        }

                    }
                    // Shipping text inputs are validated and collected only when checkbox is
                    // checked. Otherwise shippingEdittextField gets nothing on this tap.
                    if (checkbox.isChecked) {
                        //Required Fields with normal Edittexts...............................
                        val allShipping = kotlin.arrayOfNulls<String>(allShippingEdit.size)
                        for (i in 0 until allShippingEdit.size) {
                            allShipping[i] = allShippingEdit[i].text.toString()
                            // Same enable, required and empty rules as the billing loop, using the
                            // shipping getters at the same index.
                            if (getConditionShippingEnable()[i].toString() == "true") {
                                if (getShippingvalue()[i].toString() == "true" || getShippingvalue()[i].toString() == "1") {
                                    if (allShipping[i].toString() == "") {
                                        // Label, then placeholder, then the bare prefix, this time
                                        // with the shipping string as the prefix.
                                        if (getShippingplacelabel()[i].toString() != "") {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._shipping) + getShippingplacelabel()[i].toString() + getString(
                                                    R.string.is_required
                                                ),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        } else if (getShippingplaceholder()[i].toString() != "") {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._shipping) + getShippingplaceholder()[i].toString() + getString(
                                                    R.string.is_required
                                                ),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        } else {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._shipping) + getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }

                                        // Leaves onClick. Everything collected so far stays in the
                                        // fields but nothing is sent on.
                                        return
                                    }
                                }
                                // Only enabled shipping fields are appended, in input order.
                                shippingEdittextField.add(allShipping[i].toString())
                                Log.e("ShippingArray", shippingEdittextField.toString())

                            }
                        }
                    }

                    //required Fields with Radio Buttons...................................................
                    try {
                        // Runs for the shipping radio group even when checkbox is unchecked, and
                        // only when it has no selection.
                        if (srg.checkedRadioButtonId == -1) {
                            for (i in 0 until getSrg_conditionBillingEnable().size) {
                                // The first enabled and required entry in the srg getters triggers
                                // the toast and the return.
                                if (getSrg_conditionBillingEnable()[i].toString() == "true") {
                                    if (getSrg_conditionvalue()[i].toString() == "true" || getSrg_conditionvalue()[i].toString() == "1") {
                                        if (getSrg_conditionplacelabel()[i].toString() != "") {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._billing) + getSrg_conditionplacelabel()[i].toString() + getString(
                                                    R.string.is_required
                                                ),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        } else if (getSrg_conditionplaceholder()[i].toString() != "") {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._billing) + getSrg_conditionplaceholder()[i].toString() + getString(
                                                    R.string.is_required
                                                ),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        } else {
                                            Toast.makeText(
                                                this,
                                                getString(R.string._billing) + getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }

                                        // Exits onClick from inside the nested try.
                                        return
                                    }
                                }
                            }
                        }
                    } catch (ex: java.lang.Exception) {

                    }
                    // Prints and logs each custom field key collected so far. The values are not
                    // logged.
                    for (key in hashMap.keys) {
                        println(key)
                        Log.e("HashMap", key)

                    }

                    // userId is set before any billing property so the request carries it even if
                    // a later step throws.
                    applicableShippingReq.userId = userId


                    // Each collected billing value is routed by the field name at the same index.
                    // For example, if getConditionBillingFieldName()[3] prints as "billing_city",
                    // the value at index 3 becomes billing.city.
                    for (i in 0 until billingEdittextField.size) {
                        if (getConditionBillingFieldName()[i].toString() == "billing_first_name") {

                            // Empty values leave the request property as it was, so a cleared
                            // optional field does not overwrite an earlier value.
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.first_name =
                                    billingEdittextField[i]
                                // The first name is also kept for the registration call made after
                                // validation.
                                register_fname = billingEdittextField[i].toString()
                            }
                        }
                        if (getConditionBillingFieldName()[i].toString() == "billing_last_name") {

                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.last_name = billingEdittextField[i]
                                // Kept for registration along with the first name.
                                register_lname = billingEdittextField[i].toString()
                            }
                        }
                        if (getConditionBillingFieldName()[i].toString() == "billing_company") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.company = billingEdittextField[i]
                            }
                        }
                        if (getConditionBillingFieldName()[i].toString() == "billing_address_1") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.address_1 = billingEdittextField[i]
                            }
                        }
                        if (getConditionBillingFieldName()[i].toString() == "billing_address_2") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.address_2 = billingEdittextField[i]
                            }
                        }
                        if (getConditionBillingFieldName()[i].toString() == "billing_city") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.city = billingEdittextField[i]
                            }
                        }
                        if (getConditionBillingFieldName()[i].toString() == "billing_postcode") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.postcode = billingEdittextField[i]

                            }
                        }
                        // Email goes both to the billing part and to register_email for the
                        // registration call.
                        if (getConditionBillingFieldName()[i].toString() == "billing_email") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.email = billingEdittextField[i]
                                register_email = billingEdittextField[i].toString()
                            }
                        }
                        // Phone goes both to the billing part and to register_phone.
                        if (getConditionBillingFieldName()[i].toString() == "billing_phone") {
                            if (billingEdittextField[i].isNotEmpty()) {
                                applicableShippingReq.billing.phone = billingEdittextField[i]
                                register_phone = billingEdittextField[i].toString()
                            }
                        }
                    }

                } catch (ex: java.lang.Exception) {
                    // An exception anywhere from the shipping password step through the billing
                    // mapping is printed, and the country step still runs.
                    ex.printStackTrace()
                }
                try {
                    // Billing country is checked and resolved even when the billing text loop
                    // filled nothing.
                    if (!billingCountryEdittext.equals(null)) {
                        if (billingCountryEdittext.text.toString() == "") {
                            // Requirement, placeholder and message come from index 0 of the
                            // country getters. The label, though, is taken from
                            // getConditionplacelabel()[0].
                            if (getCountryvalue()[0].toString() == "true" || getCountryvalue()[0].toString() == "1") {
                                if (getConditionplacelabel()[0].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getConditionplacelabel()[0].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else if (getCountryplaceholder()[0].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getCountryplaceholder()[0].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                // An empty required billing country ends the tap here.
                                return
                            }
                            // An empty but optional country is still looked up, which matches only
                            // a list entry whose decoded name is also empty.
                            for (k in 0 until countryListBillingForPopup.size) {
                                // Names are HTML-decoded before the exact, case-sensitive
                                // comparison with the typed text. No trimming is done on either
                                // side.
                                if (Html.fromHtml(
                                        countryListBillingForPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                    ).toString() == billingCountryEdittext.text.toString()
                                ) {
                                    // Every match overwrites the code, so with duplicate names the
                                    // last entry wins. With no match, billing.country keeps its
                                    // previous value.
                                    sendingBillingCountryCode = Html.fromHtml(
                                        countryListBillingForPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                    ).toString()
                                    applicableShippingReq.billing.country =
                                        sendingBillingCountryCode

                                }
                            }
                        } else {
                            // Non-empty input goes through the same name-to-code lookup without
                            // any required check.
                            for (k in 0 until countryListBillingForPopup.size) {
                                if (Html.fromHtml(
                                        countryListBillingForPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                    ).toString() == billingCountryEdittext.text.toString()
                                ) {
                                    sendingBillingCountryCode = Html.fromHtml(
                                        countryListBillingForPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                    ).toString()
                                    applicableShippingReq.billing.country =
                                        sendingBillingCountryCode

                                }
                            }
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    // A failure in the country lookup is printed and the state step still runs.
                    ex.printStackTrace()
                }
                try {
                    if (!stateEditText.equals(null)) {
                        if (stateEditText.text.toString() == "") {
                            // Requirement and messages for the billing state come from index 0 of
                            // the state getters.
                            if (getStatevaluevalue()[0].toString() == "true" || getStatevaluevalue()[0].toString() == "1") {
                                if (getStateplacelabel()[0].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getStateplacelabel()[0].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else if (getStateplaceholder()[0].toString() != "") {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getStateplaceholder()[0].toString() + getString(
                                            R.string.is_required
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string._billing) + getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                // An empty required billing state ends the tap here.
                                return
                            }
                            // With no state list loaded, the trimmed typed text is used directly
                            // as the state code.
                            if (billingStateList.isEmpty()) {
                                // The trim removes leading and trailing characters whose code is
                                // at most a space, which covers control characters as well as
                                // spaces.
                                billingStateCodes = stateEditText.text.toString().trim{it <= ' '}
                            } else {
                                // Otherwise the trimmed text is matched against decoded state
                                // names, and the code of the last match is taken.
                                for (k in 0 until billingStateList.size) {
                                    if (Html.fromHtml(
                                            billingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                        ).toString() == stateEditText.text.toString().trim{it <= ' '}
                                    ) {
                                        billingStateCodes = Html.fromHtml(
                                            billingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                        applicableShippingReq.billing.state = billingStateCodes

                                    }
                                }
                            }
                        } else {
                            // Non-empty input follows the same empty-list or lookup rule as above.
                            if (billingStateList.isEmpty()) {
                                billingStateCodes = stateEditText.text.toString().trim{it <= ' '}
                            } else {
                                // An exception during this lookup is dropped, leaving
                                // billingStateCodes as it was.
                                try {
                                    for (k in 0 until billingStateList.size) {
                                        if (Html.fromHtml(
                                                billingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                            ).toString() == stateEditText.text.toString().trim{it <= ' '}
                                        ) {
                                            billingStateCodes = Html.fromHtml(
                                                billingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                            ).toString()
                                            applicableShippingReq.billing.state =
                                                billingStateCodes

                                        }
                                    }
                                } catch (ex: java.lang.Exception) {

                                }
                            }
                        }
                    }
                    // Written unconditionally so the empty-list case also reaches the request. If
                    // billingStateCodes was never assigned, reading it throws and the catch below
                    // prints the trace.
                    applicableShippingReq.billing.state = billingStateCodes
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                try {
                    // With checkbox checked, the shipping part is filled from the shipping inputs.
                    // Otherwise it is copied from billing.
                    if (checkbox.isChecked) {
                        applicableShippingReq.userId = userId
                        // Shipping values are routed by the shipping field name at the same index,
                        // with empty values skipped, like the billing mapping.
                        for (i in 0 until shippingEdittextField.size) {
                            if (getConditionShippingFieldName()[i].toString() == "shipping_first_name") {

                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.first_name =
                                        shippingEdittextField[i]
                                }
                            }
                            if (getConditionShippingFieldName()[i].toString() == "shipping_last_name") {

                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.last_name =
                                        shippingEdittextField[i]
                                }
                            }
                            if (getConditionShippingFieldName()[i].toString() == "shipping_company") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.company =
                                        shippingEdittextField[i]
                                }
                            }
                            if (getConditionShippingFieldName()[i].toString() == "shipping_address_1") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.address_1 =
                                        shippingEdittextField[i]
                                }
                            }
                            if (getConditionShippingFieldName()[i].toString() == "shipping_address_2") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.address_2 =
                                        shippingEdittextField[i]
                                }
                            }
                            if (getConditionShippingFieldName()[i].toString() == "shipping_city") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.city =
                                        shippingEdittextField[i]
                                }
                            }
                            if (getConditionShippingFieldName()[i].toString() == "shipping_postcode") {
                                if (shippingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.postcode =
                                        shippingEdittextField[i]

                                }
                            }
                        }
                        // Shipping state resolution mirrors the billing state: a required check on
                        // empty text, then either the trimmed text or a lookup in
                        // shippingStateList.
                        try {
                            if (shippingState.text.toString() == "") {
                                // Requirement and messages come from index 0 of the shipping state
                                // getters.
                                if (getStateshippingvaluevalue()[0].toString() == "true" || getStateshippingvaluevalue()[0].toString() == "1") {
                                    if (getStateshippingplacelabel()[0].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + getStateshippingplacelabel()[0].toString() + getString(
                                                R.string.is_required
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else if (getStateshippingplaceholder()[0].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + getStateshippingplaceholder()[0].toString() + getString(
                                                R.string.is_required
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    // An empty required shipping state ends the tap here.
                                    return
                                }
                                // With no shipping state list, the trimmed typed text becomes the
                                // code.
                                if (shippingStateList.isEmpty()) {
                                    shippingStateCode =
                                        shippingState.text.toString().trim { it <= ' ' }
                                } else {
                                    // The last entry whose decoded name equals the trimmed text
                                    // supplies the code.
                                    for (k in 0 until shippingStateList.size) {
                                        if (Html.fromHtml(
                                                shippingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                            ).toString() == shippingState.text.toString()
                                                .trim{it <= ' '}
                                        ) {
                                            shippingStateCode = Html.fromHtml(
                                                shippingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                            ).toString()

                                        }
                                    }
                                }
                            } else {
                                // Non-empty input uses the same empty-list or lookup rule.
                                if (shippingStateList.isEmpty()) {
                                    shippingStateCode =
                                        shippingState.text.toString().trim { it <= ' ' }
                                } else {
                                    for (k in 0 until shippingStateList.size) {
                                        if (Html.fromHtml(
                                                shippingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                            ).toString() == shippingState.text.toString()
                                                .trim{it <= ' '}
                                        ) {
                                            shippingStateCode = Html.fromHtml(
                                                shippingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                            ).toString()

                                        }
                                    }
                                }
                            }
                            // If shippingStateCode was never assigned, this read throws and the
                            // catch prints it, so the shipping country step still runs.
                            applicableShippingReq.shipping.state = shippingStateCode
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                        // Shipping country: a required check on empty text, then a lookup in
                        // countryListForShippingPopup by decoded name.
                        try {
                            if (shippingCountryEditText.text.toString() == "") {
                                if (getCountryshippingvaluevalue()[0].toString() == "true" || getCountryshippingvaluevalue()[0].toString() == "1") {
                                    if (getCountryshippingplacelabel()[0].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + getCountryshippingplacelabel()[0].toString() + getString(
                                                R.string.is_required
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else if (getCountryshippingplaceholder()[0].toString() != "") {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + getCountryshippingplaceholder()[0].toString() + getString(
                                                R.string.is_required
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            this,
                                            getString(R.string._shipping) + getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    // An empty required shipping country ends the tap here.
                                    return
                                }
                                // For empty optional input, only an entry whose decoded name is
                                // empty can match.
                                for (k in 0 until countryListForShippingPopup.size) {
                                    if (Html.fromHtml(
                                            countryListForShippingPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                        ).toString() == shippingCountryEditText.text.toString()
                                    ) {
                                        sendingShippingCoountryCode = Html.fromHtml(
                                            countryListForShippingPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                    }
                                }
                            } else {
                                // The typed shipping country is compared untrimmed with each
                                // decoded name, and the last match sets the code.
                                for (k in 0 until countryListForShippingPopup.size) {
                                    if (Html.fromHtml(
                                            countryListForShippingPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                        ).toString() == shippingCountryEditText.text.toString()
                                    ) {
                                        sendingShippingCoountryCode = Html.fromHtml(
                                            countryListForShippingPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                    }
                                }
                            }
                            // Reading a never-assigned code throws here and the exception is
                            // printed.
                            applicableShippingReq.shipping.country = sendingShippingCoountryCode
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        // Without separate shipping data, the billing name and address values are
                        // copied into the shipping part. Email and phone are not copied.
                        applicableShippingReq.userId = userId
                        for (i in 0 until billingEdittextField.size) {
                            if (getConditionBillingFieldName()[i].toString() == "billing_first_name") {

                                // The same field-name routing as the billing mapping, but writing
                                // into applicableShippingReq.shipping.
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.first_name =
                                        billingEdittextField[i]
                                }
                            }
                            if (getConditionBillingFieldName()[i].toString() == "billing_last_name") {

                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.last_name =
                                        billingEdittextField[i]
                                }
                            }
                            if (getConditionBillingFieldName()[i].toString() == "billing_company") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.company =
                                        billingEdittextField[i]
                                }
                            }
                            if (getConditionBillingFieldName()[i].toString() == "billing_address_1") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.address_1 =
                                        billingEdittextField[i]
                                }
                            }
                            if (getConditionBillingFieldName()[i].toString() == "billing_address_2") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.address_2 =
                                        billingEdittextField[i]
                                }
                            }
                            if (getConditionBillingFieldName()[i].toString() == "billing_city") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.city =
                                        billingEdittextField[i]
                                }
                            }
                            if (getConditionBillingFieldName()[i].toString() == "billing_postcode") {
                                if (billingEdittextField[i].isNotEmpty()) {
                                    applicableShippingReq.shipping.postcode =
                                        billingEdittextField[i]

                                }
                            }
                        }
                        // The shipping country is looked up again from the billing country text
                        // and the billing country list.
                        try {
                            for (k in 0 until countryListBillingForPopup.size) {
                                if (Html.fromHtml(
                                        countryListBillingForPopup[k].name, Html.FROM_HTML_MODE_LEGACY
                                    ).toString() == billingCountryEdittext.text.toString()
                                ) {
                                    sendingBillingCountryCode = Html.fromHtml(
                                        countryListBillingForPopup[k].code, Html.FROM_HTML_MODE_LEGACY
                                    ).toString()
                                }
                            }
                            // This assigns the last matching billing code, or the code left from
                            // the earlier billing step when nothing matches now.
                            applicableShippingReq.shipping.country = sendingBillingCountryCode
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                        // The shipping state is derived from the billing state input, with the
                        // same empty-list or lookup rule.
                        try {
                            if (billingStateList.isEmpty()) {
                                billingStateCodes =
                                    stateEditText.text.toString().trim { it <= ' ' }
                            } else {
                                for (k in 0 until billingStateList.size) {
                                    if (Html.fromHtml(
                                            billingStateList[k].name, Html.FROM_HTML_MODE_LEGACY
                                        ).toString() == stateEditText.text.toString()
                                            .trim{it <= ' '}
                                    ) {
                                        billingStateCodes = Html.fromHtml(
                                            billingStateList[k].code, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()

                                    }
                                }
                            }
                            // The resolved billing state code becomes the shipping state.
                            applicableShippingReq.shipping.state = billingStateCodes
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                    }
                } catch (ex: java.lang.Exception) {

                }
                // The next step depends on the IS_GUEST preference. When it is false, registration
                // or the order flow follows. When it is true, the default checkbox and the user
                // details request take over.
                if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    // Reminder true, guest checkout false and registration true means registration
                    // always runs for this user.
                    if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                        // Sends the four register_* values gathered from the billing mapping.
                        observeRegisterCustomer(
                            register_fname,
                            register_lname,
                            register_email,
                            register_phone
                        )
                        // edit_profile is set right after the call returns.
                        edit_profile = true

                    } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                        observeRegisterCustomer(
                            register_fname,
                            register_lname,
                            register_email,
                            register_phone
                        )
                        edit_profile = true
                    } else {
                        // An exception anywhere in this branch, including while starting an
                        // activity, is dropped.
                        try {
                            // When the createAccount box is ticked, the registration routine runs
                            // and edit_profile is set.
                            if (createAccount.isChecked) {
                                observeRegisterCustomer(
                                    register_fname,
                                    register_lname,
                                    register_email,
                                    register_phone
                                )
                                edit_profile = true
                            } else {
                                // The additional fields screen opens only when customCheckoutData
                                // has additional fields and additional_ is not false. Otherwise
                                // callShippingMethodApi() runs.
                                if (customCheckoutData.checkout_additional_fields.isNotEmpty()) {
                                    if (additional_ != false) {
                                        try {
                                            // The "isClick" preference acts as a one-shot guard.
                                            // Only the value "0" opens the screen, after which it
                                            // is set to "1", so further taps do nothing until it
                                            // reads "0" again.
                                            if (NewSharedPreference.getInstance()
                                                    .getString("isClick") == "0"
                                            ) {
                                                NewSharedPreference.getInstance()
                                                    .putString("isClick", "1")
                                                // The request and the three booleans go in a Bundle
                                                // under "extra", and hashMap is a separate extra.
                                                val intent = Intent(
                                                    this@CustomerCustomCheckout,
                                                    CustomerAdditionalFieldsActivity::class.java
                                                )
                                                val extraDetails = Bundle()
                                                // putSerializable requires the request type to be
                                                // Serializable, so every object it holds is
                                                // serialized with it.
                                                extraDetails.putSerializable(
                                                    "applicable_shipping_req",
                                                    applicableShippingReq
                                                )
                                                extraDetails.putBoolean(
                                                    "country_status",
                                                    countryDisable
                                                )
                                                extraDetails.putBoolean(
                                                    "manage_method",
                                                    manage_method
                                                )
                                                extraDetails.putBoolean(
                                                    "check_virtual",
                                                    checkVirtual
                                                )
                                                intent.putExtra(
                                                    "hashMap",
                                                    hashMap
                                                )
                                                intent.putExtra("extra", extraDetails)
                                                startActivity(intent)
                                                Log.e("isOne", "1")
                                            }
                                        } catch (ex: java.lang.Exception) {
                                            // If reading or writing "isClick" throws, the screen
                                            // opens anyway without touching the guard.
                                            val intent = Intent(
                                                this@CustomerCustomCheckout,
                                                CustomerAdditionalFieldsActivity::class.java
                                            )
                                            val extraDetails =
                                                Bundle()
                                            extraDetails.putSerializable(
                                                "applicable_shipping_req",
                                                applicableShippingReq
                                            )
                                            extraDetails.putBoolean("country_status", countryDisable)
                                            extraDetails.putBoolean("manage_method", manage_method)
                                            extraDetails.putBoolean("check_virtual", checkVirtual)
                                            intent.putExtra(
                                                "hashMap",
                                                hashMap
                                            )
                                            intent.putExtra("extra", extraDetails)
                                            startActivity(intent)
                                            Log.e("isOne", "1")
                                        }
                                    } else {
                                        // additional_ is explicitly false, so the custom
                                        // additional fields step is skipped.
                                        callShippingMethodApi()
                                    }
                                } else {
                                    // No additional fields are defined, so the shipping method
                                    // call runs directly.
                                    callShippingMethodApi()
                                }
                            }
                        } catch (ex: java.lang.Exception) {

                        }
                    }
                } else {
                    // For guests, a checked default checkbox sends the tap to
                    // requestUserDetails(), but only when Helper.isConnected reports a connection.
                    if (getDefaultCheckbox().isChecked) {
                        if (!Helper.isConnected(this)) {
                            // Without a connection, the no-internet screen opens and nothing else
                            // happens on this tap.
                            startActivity(
                                Intent(
                                    this, NoInternetActivityNew::class.java
                                )
                            )
                        } else {
                            requestUserDetails()
                        }
                    } else {
                        try {
                            // Otherwise guests follow the same additional fields or shipping
                            // method choice, including the "isClick" guard, as the non-guest path.
                            if (customCheckoutData.checkout_additional_fields.isNotEmpty()) {
                                if (additional_ != false) {
                                    try {
                                        // Only "0" opens the screen, and the guard is then set to
                                        // "1".
                                        if (NewSharedPreference.getInstance()
                                                .getString("isClick") == "0"
                                        ) {
                                            NewSharedPreference.getInstance()
                                                .putString("isClick", "1")
                                            // The extras are built the same way as on the
                                            // non-guest path, without the log call.
                                            val intent = Intent(
                                                this@CustomerCustomCheckout,
                                                CustomerAdditionalFieldsActivity::class.java
                                            )
                                            val extraDetails = Bundle()
                                            extraDetails.putSerializable(
                                                "applicable_shipping_req",
                                                applicableShippingReq
                                            )
                                            extraDetails.putBoolean(
                                                "country_status",
                                                countryDisable
                                            )
                                            extraDetails.putBoolean(
                                                "manage_method",
                                                manage_method
                                            )
                                            extraDetails.putBoolean(
                                                "check_virtual",
                                                checkVirtual
                                            )
                                            intent.putExtra(
                                                "hashMap",
                                                hashMap
                                            )
                                            intent.putExtra("extra", extraDetails)
                                            startActivity(intent)
                                        }
                                    } catch (ex: java.lang.Exception) {
                                        // If the guard throws, the screen opens without changing
                                        // it.
                                        val intent = Intent(
                                            this@CustomerCustomCheckout,
                                            CustomerAdditionalFieldsActivity::class.java
                                        )
                                        val extraDetails =
                                            Bundle()
                                        extraDetails.putSerializable(
                                            "applicable_shipping_req",
                                            applicableShippingReq
                                        )
                                        extraDetails.putBoolean("country_status", countryDisable)
                                        extraDetails.putBoolean("manage_method", manage_method)
                                        extraDetails.putBoolean("check_virtual", checkVirtual)
                                        intent.putExtra(
                                            "hashMap",
                                            hashMap
                                        )
                                        intent.putExtra("extra", extraDetails)
                                        startActivity(intent)
                                    }
                                } else {
                                    // additional_ is explicitly false, so the shipping method call
                                    // runs.
                                    callShippingMethodApi()
                                }
                            } else {
                                // No additional fields are defined, so the shipping method call
                                // runs.
                                callShippingMethodApi()
                            }

                        } catch (ex: java.lang.Exception) {

                        }
                    }
                }

            }
            // Back closes the screen without validating or saving anything.
            R.id.back -> {
                finish()
                // Called after finish() so that the closing transition uses the slide-in-left and
                // slide-out-right animations.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

}

/*
 * Collects checkout billing and shipping details from the form, checks them, and sends them
 * through the user-details view model, then opens CustomerAdditionalFieldsActivity when that call
 * reports back. requestUserDetails reads the form and turns the chosen country and state names
 * into codes using the lists held in fields. It then builds a Billing and a Shipping object and
 * hands them to observeEditProfile. validateCheckoutDetails puts error messages on the fields and
 * says whether the form may go ahead. The lateinit lists and view models must be assigned before
 * requestUserDetails or observeEditProfile runs, or access throws
 * UninitializedPropertyAccessException. observeRegisterCustomer registers a guest, stores the
 * returned tokens and then calls observeUserDetails.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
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
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper
import java.util.ArrayList

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Country lists that requestUserDetails searches to map a shown country name to its code, one
     * list for billing and one for shipping.
     */
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>

    /**
     * Sent as a serializable extra under APPLICABLE_SHIPPING_REQ when the user-details response
     * arrives.
     */
    private val applicableShippingReq = CustomerShippingRequest()
    /**
     * These codes are set by requestUserDetails. A country code keeps its previous value when no
     * list entry matches, so it starts as "" and can stay on an earlier country's code across
     * calls.
     */
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var shippingCountryCode = ""
    private var billingCountryCode = ""


    /**
     * An empty state list means the state was typed freely, and the typed text itself is sent as
     * the state code.
     */
    private lateinit var shippingStateList: ArrayList<States>
    private lateinit var billingStateList: ArrayList<States>
    /**
     * When this is "0", validateCheckoutDetails returns true without checking any field.
     */
    private var isStatus: String? = null
    /**
     * Its visibility decides whether the separate shipping address or a copy of billing is sent.
     * requestUserDetails dereferences it with !!, so it must be non-null by then.
     */
    private var shippingAddressParentLay: LinearLayout? = null
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    /**
     * All three flags are forwarded in the next activity's bundle. countryDisable and checkVirtual
     * also decide whether shipping fields are validated.
     */
    private var countryDisable = false
    private var checkVirtual = false
    private var manage_method = false
    private lateinit var viewModelSignUp: CustomerRegisterViewModel


    /**
     * Reads every address field, resolves country and state codes into the shared code fields, and
     * builds one Billing and two Shipping candidates. It then passes one of the Shipping objects
     * to observeEditProfile with an empty extra list.
     */
    fun requestUserDetails() {

        // These locals shadow the form properties of the same name, so below this line
        // billingFirstName means the String. Other fields such as billingCompany are still read
        // from the form.
        var billingFirstName = billingFirstName.text.toString()
        var billingLastName = billingLastName.text.toString()

        val commonIt: Iterator<CustomerCountryDataResponse> =
                countryListBillingForPopup.iterator()

        // The loop never breaks, so if two entries decode to the same name, the last one's code
        // wins.
        while (commonIt.hasNext()) {
            val comVal: CustomerCountryDataResponse = commonIt.next()
            // Both sides are compared as plain text after HTML decoding, so an entity such as
            // "&amp;" in the list name still matches the "&" the user sees. The selected text is
            // trimmed here but not in the shipping country match.
            if (Html.fromHtml(comVal.name, Html.FROM_HTML_MODE_LEGACY)
                                    .toString() == selectBillingCountry.text.toString().trim { it <= ' ' }) {
                billingCountryCode =
                    Html.fromHtml(comVal.code, Html.FROM_HTML_MODE_LEGACY).toString()
            }
        }

        // Example: with no billing states loaded and "Bavaria" typed, billingStateCodes becomes
        // "Bavaria".
        if (billingStateList.isEmpty()) {
            //similarly get the state code. in case the value is empty just pass the value as it is
            billingStateCodes = billingState.text.toString()
        } else {
            //in case the value is not empty then check and pass the similar code
            for (i in 0 until billingStateList.size) {
                // The state text is not trimmed here, so "Texas " with a trailing space matches no
                // entry and the previous code is kept.
                if (Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                        ).toString() == billingState.text.toString()) {
                    billingStateCodes = Html.fromHtml(
                                    billingStateList[i].code,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                }
            }
        }

        // Email and phone travel inside Billing, taken from the profile fields.
        val billing = Billing(
                billingFirstName,
                billingLastName,
                billingCompany.text.toString(),
                billingAddressLine1.text.toString(),
                billingAddressLine2.text.toString(),
                selectBillingCity.text.toString(),
                billingZipCode.text.toString(),
                billingCountryCode,
                billingStateCodes,
                userProfileEmail.text.toString(),
                userProfilePhone.text.toString())

        val commonItShipping: Iterator<CustomerCountryDataResponse> =
                countryListForShippingPopup.iterator()

        while (commonItShipping.hasNext()) {
            val comVal: CustomerCountryDataResponse = commonItShipping.next()
            // Unlike the billing match, the shipping country text is compared untrimmed, so
            // trailing spaces prevent a match.
            if (Html.fromHtml(
                            comVal.name,
                            Html.FROM_HTML_MODE_LEGACY
                    ).toString() == selectShippingCountry.text.toString()
            ) {
                shippingCountryCode = Html.fromHtml(
                                comVal.code,
                                Html.FROM_HTML_MODE_LEGACY
                        ).toString()
            }
        }

        if (shippingStateList.isEmpty()) {
            //similarly get the state code. in case the value is empty just pass the value as it is
            shippingStateCode = shippingState.text.toString()
        } else {
            //in case the value is not empty then check and pass the similar code
            for (i in 0 until shippingStateList.size) {
                if (Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                        ).toString() == shippingState.text.toString()
                ) {
                    shippingStateCode = Html.fromHtml(
                                    shippingStateList[i].code,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                }
            }
        }

        // The shipping address carries "" for its last two arguments, which are the positions
        // where billing passes email and phone.
        val shipping = Shipping(shippingFirstName.text.toString(),
                shippingLastName.text.toString(),
                shippingCompany.text.toString(),
                shippingAddressLine1.text.toString(),
                shippingAddressLine2.text.toString(),
                selectShippingCity.text.toString(),
                shippingZipCode.text.toString(),
                shippingCountryCode,
                shippingStateCode,
                "",
                "")

        // Same values as billing, repackaged as Shipping so that a hidden shipping section sends
        // the billing address as shipping.
        val shippingOne = Shipping(billingFirstName,
                billingLastName,
                billingCompany.text.toString(),
                billingAddressLine1.text.toString(),
                billingAddressLine2.text.toString(),
                selectBillingCity.text.toString(),
                billingZipCode.text.toString(),
                billingCountryCode,
                billingStateCodes,
                userProfileEmail.text.toString(),
                userProfilePhone.text.toString())

        // A visible shipping section sends the separately entered address; GONE or INVISIBLE both
        // send shippingOne.
        if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
            observeEditProfile(
                    billingFirstName,
                    billingLastName,
                    billing,
                    shipping, ArrayList()
            )
        } else {
            observeEditProfile(
                    billingFirstName,
                    billingLastName,
                    billing,
                    shippingOne, ArrayList()
            )
        }

    }

    /**
     * Fires the update request, then observes userDetails_ for the lifecycle of this activity.
     * Each value delivered while the activity is active starts CustomerAdditionalFieldsActivity,
     * and the value's contents are ignored. arrayList is passed straight to the view model;
     * requestUserDetails always supplies an empty one.
     */
    fun observeEditProfile(
            fName: String,
            lName: String,
            billing: Billing,
            shipping: Shipping,
            arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this, androidx.lifecycle.Observer {
            //go to next activity
            val intent =
                    Intent(this, CustomerAdditionalFieldsActivity::class.java)
            // The flags go into a nested Bundle stored under the "extra" key, so the receiver has
            // to fetch that bundle before reading "country_status", "manage_method" or
            // "check_virtual".
            val bundle = Bundle()
            bundle.putSerializable(
                    APPLICABLE_SHIPPING_REQ,
                    applicableShippingReq
            )
            bundle.putBoolean("country_status", countryDisable)
            bundle.putBoolean(
                    "manage_method",
                    manage_method
            )
            bundle.putBoolean(
                    "check_virtual",
                    checkVirtual
            )
            intent.putExtra("extra", bundle)
            startActivity(intent)
            Log.e("isOne", "1")
        })
    }

    /**
     * Returns true only if every applicable check passes, or at once when isStatus is "0". Every
     * failing field gets its error message, but focus goes only to the first failure, because the
     * local valid means "focus already placed", not "form valid". Example: empty last name and
     * empty billing zip code show both errors, with focus on the last name.
     */
    private fun validateCheckoutDetails(): Boolean {
        var gotUserDetailsFromShared = true
        var valid = false
        if (isStatus == "0") {
            return gotUserDetailsFromShared
        } else {
            // Shipping fields are checked only when the shared preference enables shipping, the
            // address checkbox is ticked and the shipping section exists and is visible. Billing
            // and contact checks below run in every case except isStatus "0".
            if (NewSharedPreference.getInstance()
                            .getBoolean(Constants.SHIPPING_ENABLE) && addressCheckbox.isChecked
                    && shippingAddressParentLay != null && shippingAddressParentLay!!.visibility == View.VISIBLE
            ) {

                // shipping details are not checked when the country is disabled and the product is virtual
                if (!countryDisable || !checkVirtual) {

                    if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                        valid = true
                        gotUserDetailsFromShared = false
                        shippingFirstName.requestFocus()
                        shippingFirstName.error = getString(R.string.first_name)
                    }
                    if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                        if (!valid) {
                            valid = true
                            shippingLastName.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        shippingLastName.error = getString(R.string.last_name)
                    }
                    if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                        if (!valid) {
                            valid = true
                            shippingAddressLine1.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                    }
                    if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                        if (!valid) {
                            valid = true
                            selectShippingCity.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        selectShippingCity.error = getString(R.string.shipping_city)
                    }
                    if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                        if (!valid) {
                            valid = true
                            selectShippingCountry.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        selectShippingCountry.error = getString(R.string.shipping_country)
                    }
                    if (TextUtils.isEmpty(shippingState.text.toString())) {
                        if (!valid) {
                            valid = true
                            shippingState.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        shippingState.error = getString(R.string.shipping_state)
                    }
                    if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                        if (!valid) {
                            valid = true
                            shippingZipCode.requestFocus()
                        }
                        gotUserDetailsFromShared = false
                        shippingZipCode.error = getString(R.string.shipping_zipcode)
                    }
                }
            }
            if (TextUtils.isEmpty(billingFirstName.text.toString())) {
                if (!valid) {
                    valid = true
                    billingFirstName.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingFirstName.error = getString(R.string.first_name)
            }
            if (TextUtils.isEmpty(billingLastName.text.toString())) {
                if (!valid) {
                    valid = true
                    billingLastName.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingLastName.error = getString(R.string.last_name)
            }
            // The email is trimmed before Helper.isValidEmailCom, so surrounding spaces do not
            // make it fail.
            if (!Helper.isValidEmailCom(
                            userProfileEmail.text.toString().trim { it <= ' ' }
                    )
            ) {
                if (!valid) {
                    valid = true
                    userProfileEmail.requestFocus()
                }
                gotUserDetailsFromShared = false
                userProfileEmail.error = getString(R.string.valid_email)
            }
            // An empty phone also fails the length check below, so its error text ends up as
            // valid_phone_number, overwriting enter_phonenumber.
            if (TextUtils.isEmpty(userProfilePhone.text.toString())) {
                if (!valid) {
                    valid = true
                    userProfilePhone.requestFocus()
                }
                gotUserDetailsFromShared = false
                userProfilePhone.error = getString(R.string.enter_phonenumber)
            }
            // Length counts every character of the untrimmed text. Example: "+49 30 1234567" is 14
            // characters and passes, while "1234" at 4 fails.
            if (userProfilePhone.text.toString().length > 15 || userProfilePhone.text.toString().length < 5) {
                if (!valid) {
                    valid = true
                    userProfilePhone.requestFocus()
                }
                gotUserDetailsFromShared = false
                userProfilePhone.error = getString(R.string.valid_phone_number)
            }
            if (TextUtils.isEmpty(billingAddressLine1.text.toString())) {
                if (!valid) {
                    valid = true
                    billingAddressLine1.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingAddressLine1.error = getString(R.string.billing_address)
            }
            if (TextUtils.isEmpty(selectBillingCity.text.toString())) {
                if (!valid) {
                    valid = true
                    selectBillingCity.requestFocus()
                }
                gotUserDetailsFromShared = false
                selectBillingCity.error = getString(R.string.blilling_city)
            }
            if (TextUtils.isEmpty(selectBillingCountry.text.toString())) {
                if (!valid) {
                    valid = true
                    selectBillingCountry.requestFocus()
                }
                gotUserDetailsFromShared = false
                selectBillingCountry.error = getString(R.string.billing_country)
            }
            if (TextUtils.isEmpty(billingState.text.toString())) {
                if (!valid) {
                    valid = true
                    billingState.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingState.error = getString(R.string.billing_state)
            }
            if (TextUtils.isEmpty(billingZipCode.text.toString())) {
                if (!valid) {
                    valid = true
                    billingZipCode.requestFocus()
                }
                gotUserDetailsFromShared = false
                billingZipCode.error = getString(R.string.billing_zipcode)
            }
        }
        return gotUserDetailsFromShared
    }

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
     * Registers the customer with fixed values: "0" in the fifth argument and empty strings
     * elsewhere, alongside the given name, email and phone. Each response that arrives while this
     * activity is active is then handled by the observer below.
     */
    fun observeRegisterCustomer(
            fname: String,
            lname: String,
            email: String,
            phone: String
    ) {
        viewModelSignUp._customerRegister(
                fname,
                "",
                lname, email,
                "0",
                phone, "",
                ""
        )
        viewModelSignUp.customerRegisterResponse.observe(
                this,
                androidx.lifecycle.Observer {
                    try {

                        // The guest flag and both tokens are written before observeUserDetails
                        // runs. If a token value is null, toString() stores the text "null".
                        NewSharedPreference.getInstance()
                                .putBoolean(Constants.IS_GUEST, true)
                        // saving token details in shared preference
                        NewSharedPreference.getInstance()
                                .putString(
                                        Const.Companion.REFRESH_TOKEN,
                                        it.refresh_token.toString()
                                )
                        NewSharedPreference.getInstance()
                                .putString(
                                        Const.Companion.ACCESS_TOKEN,
                                        it.access_token.toString()
                                )

                        observeUserDetails()

                    } catch (exception: Exception) {
                        // Any exception in the steps above is logged and swallowed, so a failure
                        // before observeUserDetails means it never runs and nothing is shown to
                        // the user.
                        Log.e("SignUpApiError", exception.toString())
                    }
                }
        )
    }
}

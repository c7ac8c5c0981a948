/*
 * Fills a customer's billing and shipping address screen from a loaded user details model, showing
 * either editable form fields or a read-only summary. The companion function takes the activity
 * instance and the model, and writes results into the activity's fields and views. For each
 * address it matches the model's country code against a country list to get a display name and
 * that country's states, then matches the state code to get a state name. Which layout appears
 * depends on whether billing first name is empty and on isStatus. The country lists must already
 * be filled before the call, or every resolved name keeps its earlier value.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

/**
 * Activity that holds the form fields, lookup lists and resolved names that observeUserDetails
 * reads and writes; it also implements View.OnClickListener.
 */
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {
    /**
     * Mode flag read by observeUserDetails when billing first name is non-empty: "1" shows the
     * editable scroll view, and any other value leads to the summary layout and is reset to "0"
     * there.
     */
    private var isStatus: String? = null
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var userProfileEmail: EditText
    lateinit var userProfilePhone: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingZipCode: EditText
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText

    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCity: EditText
    lateinit var shippingZipCode: EditText
    /**
     * Nullable, but dereferenced with !! and made visible when isStatus is "1", so it must be
     * bound before that path runs.
     */
    private var shippingAddressParentLay: LinearLayout? = null
    /**
     * Only checked on the path where billing first name is empty: when true,
     * CustomerNormalCheckoutShippingFields is started after the forms are filled.
     */
    private var edit_profile = false
    /**
     * Set from model.id on each call, before it is written to shared preferences under "user_id"
     * and copied into applicableShippingReq.
     */
    private var userId: String = ""
    /**
     * A val, so each call writes into the same request object; only the summary branch fills it,
     * field by field, from both addresses.
     */
    private val applicableShippingReq = CustomerShippingRequest()
    /**
     * Resolved display names; a lookup that finds no matching code leaves the previous value,
     * which starts as an empty string.
     */
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    /**
     * Lookup table for billing country codes; if it is empty, billingCountryName and
     * billingStateList keep their previous values.
     */
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    /**
     * Replaced by the matched country's states; while it is empty, the raw state value from the
     * model is shown as the state name.
     */
    private var shippingStateList: ArrayList<States> = ArrayList()
    /**
     * Lookup table for shipping country codes, used the same way as the billing list.
     */
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var billingStateList: ArrayList<States> = ArrayList()
    /**
     * Resolved state names; if a state list is non-empty but no code matches, the name keeps its
     * value from an earlier call.
     */
    private var billingStateName: String = ""
    private var shippingStateName: String = ""




    /**
     * Holds observeUserDetails, which takes the activity explicitly instead of using an implicit
     * receiver.
     */
    companion object {
        // Fills the address forms and the address summary views from the loaded user details.
        @SuppressLint("SetTextI18n")
        private fun observeUserDetails(it: CustomerNormalCheckoutEditShippingField, model: CustomerUserDetailsModel) {
            // Assigned first, because both branches below store or send userId.
            it.userId = model.id.toString()
            // A non-empty billing first name selects the edit-or-summary path; an empty one falls
            // to the else branch, which only fills the form fields.
            if (model.billing!!.first_name != "") {
                // Edit mode: show the editable scroll view and the shipping block, and hide the
                // _linearMyAddress summary container.
                if (it.isStatus == "1") {
                    it._scrollView!!.visibility = View.VISIBLE
                    it.shippingAddressParentLay!!.visibility = View.VISIBLE
                    it.findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.GONE
                    it.findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                    it.findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                    // Written again in the else branch and before navigation, so "user_id" holds
                    // the current userId on every path.
                    NewSharedPreference.getInstance().putString("user_id", it.userId)

                    it.billingFirstName.setText(model.billing!!.first_name.toString())
                    it.billingLastName.setText(model.billing!!.last_name.toString())
                    it.billingCompany.setText(model.billing!!.company.toString())
                    it.userProfileEmail.setText(model.billing!!.email.toString())
                    it.userProfilePhone.setText(model.billing!!.phone.toString())

                    // Scans the whole list with no break, so if two entries share a code the last
                    // one wins. Both code and name are HTML-decoded before use, so an entity such
                    // as "&amp;" in the list compares and displays as "&". Example: with three
                    // entries where only the second has the model's code, the name and states come
                    // from the second.
                    for (i in 0 until it.countryListBillingForPopup.size) {
                        if (Html.fromHtml(it.countryListBillingForPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.country.toString()) {
                            it.billingCountryName = Html.fromHtml(it.countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString()

                            // Assigns the matched entry's own states list when it has entries,
                            // otherwise a new empty list.
                            it.billingStateList = if (it.countryListBillingForPopup[i].states.isEmpty()) {
                                ArrayList()
                            } else
                                it.countryListBillingForPopup[i].states
                        }
                    }
                    // Set after the loop, so if nothing matched, the field shows whatever
                    // billingCountryName held before.
                    it.selectBillingCountry.setText(it.billingCountryName)

                    it.billingAddressLine1.setText(model.billing!!.address_1.toString())
                    it.billingAddressLine2.setText(model.billing!!.address_2.toString())
                    it.selectBillingCity.setText(model.billing!!.city.toString())
                    // Countries without states keep the raw model state; otherwise the state code
                    // is matched against decoded codes, and the last match sets the name.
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
                    // Shipping fields are read with model.shipping!!, so a null shipping object
                    // throws here, after the billing fields are already set.
                    it.shippingFirstName.setText(model.shipping!!.first_name.toString())
                    it.shippingLastName.setText(model.shipping!!.last_name.toString())
                    it.shippingCompany.setText(model.shipping!!.company.toString())

                    // Same lookup as for billing, against the shipping country list, setting
                    // shippingCountryName and shippingStateList.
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

                    // Same state resolution as for billing: raw value when the list is empty,
                    // otherwise the last decoded code match.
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
                    // Summary mode: any status other than "1" is normalised to "0", and the form
                    // scroll view is hidden in favour of the summary container.
                    it.isStatus = "0"
                    it._scrollView!!.visibility = View.GONE
                    it.findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                    it.findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                    // Copies every shipping and billing field into the request. An exception, such
                    // as from a null shipping or billing object, is swallowed, so fields assigned
                    // before it stay set and the rest keep their old values.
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

                // Each summary line sits in its own try, so a failure on one line hides only that
                // TextView and leaves the others as they are.
                try {
                    try {
                        if (model.billing!!.first_name.toString() != "" && model.billing!!.first_name.toString() != null) {
                            it.findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.VISIBLE
                            it.findViewById<TextView>(R.id._textCompleteName)!!.text = model.billing!!.first_name.toString() + " " + model.billing!!.last_name
                        } else
                            it.findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        it.findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                    }
                    try {
                        // The summary email comes from the model's top-level email, while the edit
                        // form's email field uses billing.email.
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


                // Runs after either mode branch. The summary path resolves country and state names
                // only here. In edit mode it repeats the earlier lookup over the same lists, which
                // gives the same names.
                for (i in 0 until it.countryListBillingForPopup.size) {
                    if (Html.fromHtml(it.countryListBillingForPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.country.toString()) {
                        it.billingCountryName = Html.fromHtml(it.countryListBillingForPopup[i].name, FROM_HTML_MODE_LEGACY).toString()

                        it.billingStateList = if (it.countryListBillingForPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else
                            it.countryListBillingForPopup[i].states
                    }
                }
                // Sets billingStateName only; the summary text below prints the raw billing state
                // value instead.
                if (it.billingStateList.isEmpty()) {
                    it.billingStateName = model.billing!!.state.toString()
                } else
                    for (i in 0 until it.billingStateList.size) {
                        if (Html.fromHtml(it.billingStateList[i].code, FROM_HTML_MODE_LEGACY).toString() == model.billing!!.state.toString()) {
                            it.billingStateName = Html.fromHtml(it.billingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()
                        }
                    }

                try {
                    // Format is "address_1, address_2, city, state, " then a newline, then
                    // "countryName, postcode". Example: A, B, C, S, country name N and postcode P
                    // give "A, B, C, S, " then "N, P". An empty address_2 leaves ", ," in the
                    // text.
                    it.findViewById<TextView>(R.id._textBillingAddress)!!.text = model.billing!!.address_1.toString() + ", " + model.billing!!.address_2.toString() + ", " + model.billing!!.city.toString() + ", " + model.billing!!.state.toString() + ", " + "\n" + it.billingCountryName + ", " + model.billing!!.postcode
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textBillingAddress)!!.visibility = View.GONE
                }
                // Resolves shippingCountryName and shippingStateList for the summary, in the same
                // way as the billing lookup above.
                for (i in 0 until it.countryListForShippingPopup.size) {
                    if (Html.fromHtml(it.countryListForShippingPopup[i].code, FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.country.toString()) {
                        it.shippingCountryName = Html.fromHtml(it.countryListForShippingPopup[i].name, FROM_HTML_MODE_LEGACY).toString()

                        it.shippingStateList = if (it.countryListForShippingPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else
                            it.countryListForShippingPopup[i].states
                    }
                }

                // Shown only when shipping first name is neither empty nor null; an exception
                // hides the view.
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
                    // Company line follows the same rule: visible with text when non-empty, hidden
                    // otherwise or on an exception.
                    if (model.shipping!!.company != "" && model.shipping!!.company != null) {
                        it.findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id._textshippingCompanyname)!!.text = model.shipping!!.company!!.toString()
                    } else
                        it.findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE
                }


                // The shipping email view is set to GONE on every path.
                try {
                    it.findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
                }

                // The phone text is written when present, but the view is set to GONE on every
                // path, so it never appears.
                try {
                    if (model.shipping!!.phone != "" && model.shipping!!.phone != null) {
                        it.findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                        it.findViewById<TextView>(R.id._textshippingphone)!!.text = model.shipping!!.phone!!.toString()
                    } else
                        it.findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                }


                // Resolves shippingStateName, which the shippingState form field receives just
                // below in both modes.
                if (it.shippingStateList.isEmpty()) {
                    it.shippingStateName = model.shipping!!.state.toString()
                } else
                    for (i in 0 until it.shippingStateList.size) {
                        if (Html.fromHtml(it.shippingStateList[i].code, FROM_HTML_MODE_LEGACY).toString() == model.shipping!!.state.toString()) {
                            it.shippingStateName = Html.fromHtml(it.shippingStateList[i].name, FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                try {
                    // Same format as the billing summary, with the raw shipping state value and
                    // the resolved shippingCountryName.
                    it.findViewById<TextView>(R.id._textshippingAddress)!!.text = model.shipping!!.address_1.toString() + ", " + model.shipping!!.address_2.toString() + ", " + model.shipping!!.city.toString() + ", " + model.shipping!!.state.toString() + ", " + "\n" + it.shippingCountryName + ", " + model.shipping!!.postcode
                } catch (ex: Exception) {
                    it.findViewById<TextView>(R.id._textshippingAddress)!!.visibility = View.GONE
                }


                // These two form fields are refreshed in both modes, including summary mode, where
                // the form is hidden.
                it.shippingState.setText(it.shippingStateName)
                it.shippingZipCode.setText(model.shipping!!.postcode.toString())
            } else {
                // Path for an empty billing first name: every form field is filled from the model
                // and the mode layout is left as it is.
                NewSharedPreference.getInstance().putString("user_id", it.userId)

                it.billingFirstName.setText(model.billing!!.first_name.toString())
                it.billingLastName.setText(model.billing!!.last_name.toString())
                it.billingCompany.setText(model.billing!!.company.toString())
                it.userProfileEmail.setText(model.billing!!.email.toString())
                it.userProfilePhone.setText(model.billing!!.phone.toString())
                // Same billing country lookup, so billingCountryName and billingStateList here
                // depend on countryListBillingForPopup being loaded.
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

                // Same billing state resolution: raw model value when billingStateList is empty,
                // otherwise the last matching decoded code.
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

                // Same shipping country lookup, against countryListForShippingPopup.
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
                // Same shipping state resolution, before shippingState is set below.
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
                // Navigation happens only after all fields are set, so the form is filled before
                // the next screen opens.
                if (it.edit_profile) {
                    NewSharedPreference.getInstance().putString("user_id", it.userId)
                    val intent = Intent(it, CustomerNormalCheckoutShippingFields::class.java)
                    // The flag travels inside a nested bundle under the "extra" key, not as a
                    // direct extra, so the receiver must unpack that bundle to read "isFirstStep".
                    val bundle = Bundle()
                    bundle.putString("isFirstStep", "1")
                    intent.putExtra("extra", bundle)
                    it.startActivity(intent)
                }
            }

        }
    }
}

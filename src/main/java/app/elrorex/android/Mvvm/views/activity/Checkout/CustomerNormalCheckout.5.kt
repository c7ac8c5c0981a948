/*
 * Fills a checkout activity's billing and shipping inputs, and a read-only address summary, from a
 * user-details model. handleUserDetails first hides the progress indicator and records the user
 * id. If the billing first name is non-empty, an isStatus of "1" fills the edit forms; any other
 * value switches to a "My Address" summary and copies every field into applicableShippingReq. Both
 * of those paths then build the summary text views, while an empty first name fills the forms
 * directly and may open the shipping-fields step. Country and state codes become display names by
 * scanning the two country lists and their states, so those lists must be loaded before this runs.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.R
import java.util.ArrayList

// Checkout screen: fills the billing and shipping forms and the address summary
// from the loaded user details.
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Receives the billing email in both form-filling paths; as a lateinit view it must be bound
     * before handleUserDetails runs, or the first access throws.
     */
    lateinit var userProfileEmail: EditText
    /**
     * Set from model.id on each call, then written to the "user_id" preference and to
     * applicableShippingReq.userId.
     */
    private var userId = ""
    /**
     * Nullable, but the summary branch dereferences it with !!, so it must be assigned before that
     * branch can run.
     */
    private var _tootlbarHeading: TextView? = null
    /**
     * Scanned by decoded code against the model's shipping country; an empty list leaves
     * shippingCountryName and shippingStateList as they were.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Scanned the same way for the billing country; an empty list leaves billingCountryName and
     * billingStateList untouched.
     */
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    lateinit var userProfilePhone: EditText
    /**
     * Read only when the billing first name is empty; true makes the handler open the
     * shipping-fields screen after filling the forms.
     */
    var edit_profile: Boolean = false
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingZipCode: EditText
    /**
     * Display names start empty and are never reset at the start of a call, so when no code
     * matches they keep the previous call's value, initially "".
     */
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""

    /**
     * Either a fresh empty list or the same list object held by the matched country, not a copy;
     * an empty list makes the state lookups fall back to the raw state code.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * Hidden first thing in handleUserDetails; a null value there throws inside a try and is
     * ignored.
     */
    private var mprogress: Progress? = null
    lateinit var selectBillingCity: EditText
    lateinit var selectShippingCity: EditText
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var shippingZipCode: EditText
    /**
     * "1" selects the editable form layout when the billing first name is set; any other value,
     * including null, selects the summary layout.
     */
    private var isStatus: String? = null
    /**
     * A single instance kept for the activity's lifetime; only the summary branch writes to it,
     * and each call overwrites the fields it reaches.
     */
    private val applicableShippingReq = CustomerShippingRequest()

    /**
     * Reads model.billing and model.shipping with !!, so a null billing throws at the first check
     * and a null shipping throws in the paths that read it outside a try. The activity parameter
     * is used by the "1" branch, while the remaining branches act on this instance.
     */
    private fun handleUserDetails(activity: CustomerNormalCheckout, model: CustomerUserDetailsModel) {
        // A failing hide, including a null mprogress, is swallowed so the fields are still filled.
        try {
            activity.mprogress!!.hide()
        } catch (e: Exception) {
        }

        activity.userId = model.id.toString()

        Log.e("USERID", activity.userId)
        // Only an empty string takes the else path; a null first name compares unequal to "" and
        // so takes this branch.
        if (model.billing!!.first_name != "") {
            if (activity.isStatus == "1") {
                // Shows the scrolling form and hides the summary container, then resets both
                // section headings.
                activity.findViewById<ScrollView>(R.id._scrollView).visibility =
                    View.VISIBLE
                activity.findViewById<LinearLayout>(R.id._linearMyAddress).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                activity.findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)

                NewSharedPreference.getInstance().putString("user_id", activity.userId)

                activity.billingFirstName.setText(model.billing!!.first_name.toString())
                activity.billingLastName.setText(model.billing!!.last_name.toString())
                activity.billingCompany.setText(model.billing!!.company.toString())
                activity.userProfileEmail.setText(model.billing!!.email.toString())
                activity.userProfilePhone.setText(model.billing!!.phone.toString())
                // The loop has no break, so if two countries decode to the same code, the last one
                // wins. Html.fromHtml decodes entities, so a stored code such as "A&amp;B" matches
                // a model value of "A&B".
                for (j in 0 until activity.countryListBillingForPopup.size) {
                    if (Html.fromHtml(activity.countryListBillingForPopup[j].code, 0).toString() == model.billing!!.country.toString()) {
                        activity.billingCountryName = Html.fromHtml(
                            activity.countryListBillingForPopup[j].name, 0
                        ).toString()
                        // An empty states list is replaced with a new empty list, which makes the
                        // state lookup below use the raw code instead of a name.
                        if (activity.countryListBillingForPopup[j].states.isEmpty()) {
                            activity.billingStateList = ArrayList()
                        } else {
                            activity.billingStateList = activity.countryListBillingForPopup[j].states
                        }
                    }
                }
                // If no country matched, this shows whatever billingCountryName already held.
                activity.selectBillingCountry.setText(activity.billingCountryName)
                activity.billingAddressLine1.setText(model.billing!!.address_1.toString())
                activity.billingAddressLine2.setText(model.billing!!.address_2.toString())
                activity.selectBillingCity.setText(model.billing!!.city.toString())
                // Example: states [{code "CA", name "California"}] with model state "CA" gives
                // "California". With a state of "ZZ", nothing matches and the previous
                // billingStateName stays. With no states at all, "CA" itself is shown.
                if (activity.billingStateList.isEmpty()) {
                    activity.billingStateName = model.billing!!.state.toString()
                } else {
                    for (j in 0 until activity.billingStateList.size) {
                        if (Html.fromHtml(activity.billingStateList[j].code, 0).toString() == model.billing!!.state.toString()) {
                            activity.billingStateName = Html.fromHtml(
                                activity.billingStateList[j].name, 0
                            ).toString()
                        }
                    }
                }
                activity.billingState.setText(activity.billingStateName)
                activity.billingZipCode.setText(model.billing!!.postcode.toString())

                // Shipping is read with !! outside any try here, so a null shipping aborts the
                // rest of the handler.
                activity.shippingFirstName.setText(model.shipping!!.first_name.toString())
                activity.shippingLastName.setText(model.shipping!!.last_name.toString())
                activity.shippingCompany.setText(model.shipping!!.company.toString())

                // Same last-match-wins lookup as for billing, driving selectShippingCountry and
                // the shipping state list.
                for (j in 0 until activity.countryListForShippingPopup.size) {
                    if (Html.fromHtml(activity.countryListForShippingPopup[j].code, 0).toString() == model.shipping!!.country.toString()) {
                        activity.shippingCountryName =
                            Html.fromHtml(activity.countryListForShippingPopup[j].name, 0)
                                .toString()
                        if (activity.countryListForShippingPopup[j].states.isEmpty()) {
                            activity.shippingStateList = ArrayList()
                        } else {
                            activity.shippingStateList =
                                activity.countryListForShippingPopup[j].states
                        }
                    }
                }
                activity.selectShippingCountry.setText(activity.shippingCountryName)
                activity.shippingAddressLine1.setText(
                    model.shipping!!.address_1.toString()
                )
                activity.shippingAddressLine2.setText(
                    model.shipping!!.address_2.toString()
                )
                activity.selectShippingCity.setText(model.shipping!!.city.toString())
                // Empty list: use the raw shipping state code. Otherwise use the decoded name of
                // the matching state; with no match, the previous value stays.
                if (activity.shippingStateList.isEmpty()) {
                    activity.shippingStateName = model.shipping!!.state.toString()
                } else {
                    for (k in 0 until activity.shippingStateList.size) {
                        if (Html.fromHtml(activity.shippingStateList[k].code, 0).toString() == model.shipping!!.state.toString()) {
                            activity.shippingStateName =
                                Html.fromHtml(activity.shippingStateList[k].name, 0).toString()
                        }
                    }
                }
                activity.shippingState.setText(activity.shippingStateName)
                activity.shippingZipCode.setText(model.shipping!!.postcode.toString())
            } else {
                // Summary mode: this sets isStatus to "0" and retitles the toolbar, which throws
                // if _tootlbarHeading is null.
                isStatus = "0"
                _tootlbarHeading!!.text = "My Address"

                // Hides the form and shows the "My Address" container; the headings are set the
                // same way as in the form branch.
                activity.findViewById<ScrollView>(R.id._scrollView).visibility =
                    View.GONE
                activity.findViewById<LinearLayout>(R.id._linearMyAddress)
                    .visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                activity.findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)

                // Shipping fields are copied before billing ones, and any exception ends the
                // copying silently. Fields already written stay set, and the rest keep their
                // earlier values.
                try {
                    // Takes this instance's userId, which the start of the handler set only on the
                    // activity parameter.
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.first_name = model.shipping!!.first_name.toString()
                    applicableShippingReq.shipping.last_name = model.shipping!!.last_name.toString()
                    applicableShippingReq.shipping.company = model.shipping!!.company.toString()
                    applicableShippingReq.shipping.address_1 = model.shipping!!.address_1.toString()
                    applicableShippingReq.shipping.address_2 = model.shipping!!.address_2.toString()
                    applicableShippingReq.shipping.city = model.shipping!!.city.toString()
                    applicableShippingReq.shipping.postcode = model.shipping!!.postcode.toString()
                    applicableShippingReq.shipping.country = model.shipping!!.country.toString()
                    applicableShippingReq.shipping.state = model.shipping!!.state.toString()

                    applicableShippingReq.billing.first_name = model.billing!!.first_name.toString()
                    applicableShippingReq.billing.last_name = model.billing!!.last_name.toString()
                    applicableShippingReq.billing.company = model.billing!!.company.toString()
                    applicableShippingReq.billing.address_1 = model.billing!!.address_1.toString()
                    applicableShippingReq.billing.address_2 = model.billing!!.address_2.toString()
                    applicableShippingReq.billing.city = model.billing!!.city.toString()
                    applicableShippingReq.billing.postcode = model.billing!!.postcode.toString()
                    applicableShippingReq.billing.state = model.billing!!.state.toString()
                    applicableShippingReq.billing.email = model.billing!!.email.toString()
                    applicableShippingReq.billing.country = model.billing!!.country.toString()
                    applicableShippingReq.billing.phone = model.billing!!.phone.toString()
                } catch (e: Exception) {
                }
            }
            // Each summary view has its own try, so a failure hides only that view; the outer
            // catch covers a failure inside one of the fallback branches.
            try {
                try {
                    // Example: first name "Ana" and last name "Lee" show "Ana Lee". An empty first
                    // name hides the view even if a last name is present.
                    if (model.billing!!.first_name.toString() != "" && model.billing!!.first_name.toString() != null) {
                        findViewById<TextView>(R.id._textCompleteName).visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textCompleteName).text =
                            model.billing!!.first_name.toString() + " " + model.billing!!.last_name.toString()
                    } else {
                        findViewById<TextView>(R.id._textCompleteName).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    findViewById<TextView>(R.id._textCompleteName).visibility = View.GONE
                }
                try {
                    // Uses the top-level model.email, not the billing email that fills
                    // userProfileEmail.
                    if (model.email.toString() != "" && model.email.toString() != null) {
                        findViewById<TextView>(R.id.textbillingEmail).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textbillingEmail).text = model.email.toString()
                    } else {
                        findViewById<TextView>(R.id.textbillingEmail).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    findViewById<TextView>(R.id.textbillingEmail).visibility = View.GONE
                }

                try {
                    // Company and phone follow the same pattern: shown with their text when
                    // non-empty, hidden otherwise.
                    if (model.billing!!.company.toString() != "" && model.billing!!.company.toString() != null) {
                        findViewById<TextView>(R.id._textcompanyname).visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textcompanyname).text =
                            model.billing!!.company.toString()
                    } else {
                        findViewById<TextView>(R.id._textcompanyname).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    findViewById<TextView>(R.id._textcompanyname).visibility = View.GONE
                }

                try {
                    if (model.billing!!.phone.toString() != "" && model.billing!!.phone.toString() != null) {
                        findViewById<TextView>(R.id._textBillingPhoneNumber).visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textBillingPhoneNumber).text =
                            model.billing!!.phone.toString()
                    } else {
                        findViewById<TextView>(R.id._textBillingPhoneNumber).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    findViewById<TextView>(R.id._textBillingPhoneNumber).visibility = View.GONE
                }
            } catch (ex: Exception) {
                // a failing fallback skips the remaining billing summary fields
            }

            // Recomputes the billing country name and state list on this instance, which the
            // address summary below needs in every non-empty branch.
            for (i in 0 until countryListBillingForPopup.size) {
                if (Html.fromHtml(countryListBillingForPopup[i].code, 0).toString() == model.billing!!.country.toString()) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup[i].name, 0).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup[i].states
                    }
                }
            }
            // Resolves billingStateName for this instance with the same empty-list fallback; the
            // summary string below still uses the raw state code.
            if (billingStateList.isEmpty()) {
                billingStateName = model.billing!!.state.toString()
            } else {
                for (i in 0 until billingStateList.size) {
                    if (Html.fromHtml(billingStateList[i].code, 0).toString() == model.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(billingStateList[i].name, 0).toString()
                    }
                }
            }
            // Parts are appended only when non-empty, each after ", ", and only address_1 starts
            // the string without a prefix. Example: "1 Main", "", "Town", "CA", "United States",
            // "12345" gives "1 Main, Town, CA, United States, 12345". With an empty address_1 and
            // an address_2 of "B", the result starts ", B".
            try {
                var address: String? = ""
                if (model.billing!!.address_1.toString() != "") {
                    address = model.billing!!.address_1.toString()
                }
                if (model.billing!!.address_2.toString() != "") {
                    address += ", " + model.billing!!.address_2.toString()
                }
                if (model.billing!!.city.toString() != "") {
                    address += ", " + model.billing!!.city.toString()
                }
                if (model.billing!!.state.toString() != "") {
                    address += ", " + model.billing!!.state.toString()
                }
                // The country part uses the looked-up display name, so it is missing when no
                // billing country code matched.
                if (billingCountryName.toString() != "") {
                    address += ", " + billingCountryName
                }
                if (model.billing!!.postcode.toString() != "") {
                    address += ", " + model.billing!!.postcode.toString()
                }

                findViewById<TextView>(R.id._textBillingAddress).text = address
            } catch (e: Exception) {
                // If building the text throws, the view is hidden rather than left with stale
                // text.
                findViewById<TextView>(R.id._textBillingAddress).visibility = View.GONE
            }


            // Looks up the shipping country name and states on this instance for the shipping
            // summary below.
            for (i in 0 until countryListForShippingPopup.size) {
                if (Html.fromHtml(countryListForShippingPopup[i].code, 0).toString() == model.shipping!!.country.toString()) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup[i].name, 0).toString()
                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup[i].states
                    }
                }
            }
            try {
                // An empty shipping first name hides both the name line and the whole
                // shipping-details container.
                if (model.shipping!!.first_name != "" && model.shipping!!.first_name != null) {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname).text =
                        model.shipping!!.first_name.toString() + " " + model.shipping!!.last_name.toString()
                } else {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
                    findViewById<LinearLayout>(R.id._linearShippingDeatils).visibility = View.GONE
                }
            } catch (ex: Exception) {
                findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
            }

            try {
                if (model.shipping!!.company != "" && model.shipping!!.company != null) {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname).text =
                        model.shipping!!.company.toString()
                } else {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.GONE
                }
            } catch (ex: Exception) {
                findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.GONE
            }

            try {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            } catch (ex: Exception) {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }

            try {
                if (model.shipping!!.phone != "" && model.shipping!!.phone != null) {
                    findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                    findViewById<TextView>(R.id._textshippingphone).text =
                        model.shipping!!.phone.toString()
                } else {
                    findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                }
            } catch (ex: Exception) {
                findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
            }


            // Resolves shippingStateName for the shippingState field; like billing, it keeps its
            // previous value when no code matches.
            if (shippingStateList.isEmpty()) {
                shippingStateName = model.shipping!!.state.toString()
            } else {
                for (i in 0 until shippingStateList.size) {
                    if (Html.fromHtml(shippingStateList[i].code, 0).toString() == model.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList[i].name, 0).toString()
                    }
                }
            }

            // All six parts are joined without checks, with a line break before the country.
            // Example: "1 Main", "Apt 2", "Town", "CA", "United States", "12345" gives "1 Main,
            // Apt 2, Town, CA, " and then "United States, 12345" on the next line.
            try {
                findViewById<TextView>(R.id._textshippingAddress).text =
                    model.shipping!!.address_1.toString() + ", " + model.shipping!!.address_2.toString() + ", " + model.shipping!!.city.toString() + ", " + model.shipping!!.state.toString() + ", " + "\n" + shippingCountryName + ", " + model.shipping!!.postcode.toString()
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingAddress).visibility = View.GONE
            }
            // Runs in both the form and summary sub-branches, so this instance's shipping state
            // and zip inputs are filled even when the form is hidden.
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(model.shipping!!.postcode.toString())
        } else {
            // Stores the user id before any form field is touched, so the preference is updated
            // even if a later !! throws.
            NewSharedPreference.getInstance().putString("user_id", userId)
            billingFirstName.setText(model.billing!!.first_name.toString())
            billingLastName.setText(model.billing!!.last_name.toString())
            billingCompany.setText(model.billing!!.company.toString())
            userProfileEmail.setText(model.billing!!.email.toString())
            userProfilePhone.setText(model.billing!!.phone.toString())
            // Same last-match-wins country lookup; the result feeds selectBillingCountry and the
            // billing state resolution.
            for (i in 0 until countryListBillingForPopup.size) {
                if (Html.fromHtml(countryListBillingForPopup[i].code, 0).toString() == model.billing!!.country.toString()) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup[i].name, 0).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup[i].states
                    }
                }
            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(model.billing!!.address_1.toString())
            billingAddressLine2.setText(model.billing!!.address_2.toString())
            selectBillingCity.setText(model.billing!!.city.toString())
            if (billingStateList.isEmpty()) {
                billingStateName = model.billing!!.state.toString()
            } else {
                for (i in 0 until billingStateList.size) {
                    if (Html.fromHtml(billingStateList[i].code, 0).toString() == model.billing!!.state.toString()) {
                        billingStateName = Html.fromHtml(billingStateList[i].name, 0).toString()
                    }
                }
            }
            billingState.setText(billingStateName)
            billingZipCode.setText(model.billing!!.postcode.toString())

            // A null shipping throws here, after the billing fields are already filled.
            shippingFirstName.setText(model.shipping!!.first_name.toString())
            shippingLastName.setText(model.shipping!!.last_name.toString())
            shippingCompany.setText(model.shipping!!.company.toString())
            for (i in 0 until countryListForShippingPopup.size) {
                if (Html.fromHtml(countryListForShippingPopup[i].code, 0).toString() == model.shipping!!.country.toString()) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup[i].name, 0).toString()
                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup[i].states
                    }
                }
            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(model.shipping!!.address_1.toString())
            shippingAddressLine2.setText(model.shipping!!.address_2.toString())
            selectShippingCity.setText(model.shipping!!.city.toString())
            if (shippingStateList.isEmpty()) {
                shippingStateName = model.shipping!!.state.toString()
            } else {
                for (i in 0 until shippingStateList.size) {
                    if (Html.fromHtml(shippingStateList[i].code, 0).toString() == model.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList[i].name, 0).toString()
                    }
                }
            }
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(model.shipping!!.postcode.toString())

            // The user id is written again, and the next screen gets a nested Bundle under "extra"
            // holding "isFirstStep" = "1", so it must read the Bundle extra before reading the
            // flag.
            if (edit_profile) {
                NewSharedPreference.getInstance().putString("user_id", userId)
                val i = Intent(this, CustomerNormalCheckoutShippingFields::class.java)
                val extra = Bundle()
                extra.putString("isFirstStep", "1")
                i.putExtra("extra", extra)
                startActivity(i)
            }
        }
    }
}

/*
 * Fills a checkout screen with a customer's billing and shipping details taken from a
 * CustomerUserDetailsModel. For each address, the stored country code is matched against a country
 * list to get a display name and that country's state list. The stored state code is then matched
 * against that state list, and when the country has no states the raw code is shown instead. When
 * a billing first name exists and isStatus is "1", the edit form is filled; any other status hides
 * the form, shows read-only summaries and copies the data into a shipping request. With no billing
 * first name the form is filled and the screen may move on to the shipping step.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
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
import app.elrorex.android.R

/**
 * Acts as its own click listener. The lateinit edit fields and country lists must all be assigned
 * before observeUserDetails runs, because reading any of them earlier throws
 * UninitializedPropertyAccessException.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    /**
     * Account email and phone inputs, which are filled from the billing block of the model rather
     * than from its top-level fields.
     */
    lateinit var userProfileEmail: EditText
    lateinit var userProfilePhone: EditText
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCity: EditText
    lateinit var shippingZipCode: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingZipCode: EditText


    /**
     * Read only in the branch for a missing billing first name. When it is true, that branch opens
     * the shipping step after filling the fields.
     */
    private var edit_profile: Boolean = false

    /**
     * Set from the model id at the start of each observer call, then written to shared preferences
     * under "user_id" and copied into applicableShippingReq.
     */
    private var userId: String = ""

    /**
     * Lookup tables for turning stored country codes into names and state lists. Each code and
     * name is passed through Html.fromHtml before use, so entities such as &amp; are decoded
     * before comparing.
     */
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>

    /**
     * Name of the last country whose decoded code matched. When nothing matches it keeps its
     * previous value, which starts empty.
     */
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    /**
     * States of the matched country, or a new empty list when it has none. An empty list makes the
     * state name fall back to the raw stored state. It is assigned only on a country match, so it
     * must have been set by some earlier match before its isEmpty check runs.
     */
    private lateinit var billingStateList: ArrayList<States>
    private lateinit var shippingStateList: ArrayList<States>

    /**
     * Resolved state display names that are written into the state input fields.
     */
    private var billingStateName: String = ""
    private var shippingStateName: String = ""

    /**
     * Picks the layout for a user who has a billing first name. "1" shows the edit form; any other
     * value, including null, shows the summary layout and sets this to "0".
     */
    private var isStatus: String? = null

    /**
     * Created once per activity and overwritten field by field whenever the summary layout is
     * chosen.
     */
    private val applicableShippingReq = CustomerShippingRequest()

//________observers_______

    /*NOTE** Get User Details and set all details to fields*/
    private fun observeUserDetails(it: CustomerUserDetailsModel) {


        // The first decision is whether the billing first name is empty, so it.billing must be
        // non-null or the !! throws out of the observer. Example: billing country "US" and state
        // "CA", where the list holds an entry with code "US" whose states include code "CA" named
        // "California". The country field gets that entry's name and the state field gets
        // "California".
        userId = it.id.toString()
        // A null first name compares unequal to "" and so enters this branch. Only an empty string
        // takes the final else.
        if (it.billing!!.first_name != "") {
            if (isStatus == "1") {
                // Edit form shown, summary card hidden.
                findViewById<ScrollView>(R.id._scrollView)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.GONE
                findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                // The user id is stored before any field is filled.
                NewSharedPreference.getInstance()!!.putString("user_id", userId)

                // Calling toString on a null field yields the text "null", and that text is what
                // the input then displays.
                billingFirstName.setText(it.billing!!.first_name.toString())
                billingLastName.setText(it.billing!!.last_name.toString())
                billingCompany.setText(it.billing!!.company.toString())
                userProfileEmail.setText(it.billing!!.email.toString())
                userProfilePhone.setText(it.billing!!.phone.toString())

                // A linear scan with no break. If several entries decode to the same code, the
                // last one wins.
                for (billingCountry in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(
                            countryListBillingForPopup[billingCountry].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() ==
                        it.billing!!.country.toString()
                    ) {
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup[billingCountry].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        // An empty states list is replaced by a fresh ArrayList; otherwise the
                        // country's own list object is kept.
                        billingStateList =
                            if (countryListBillingForPopup[billingCountry]
                                    .states.isEmpty()
                            ) ArrayList() else countryListBillingForPopup[billingCountry]
                                .states
                    }
                }
                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(it.billing!!.address_1.toString())
                billingAddressLine2.setText(it.billing!!.address_2.toString())
                selectBillingCity.setText(it.billing!!.city.toString())


                // The country has no states, so the stored state is shown exactly as saved.
                if (billingStateList.isEmpty()) {
                    billingStateName = it.billing?.state.toString()
                } else {
                    // Same last-match-wins scan. If no state code matches, billingStateName keeps
                    // whatever it held from an earlier call.
                    for (BillingState in 0 until billingStateList.size) {
                        if (Html.fromHtml(
                                billingStateList[BillingState].code,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == it.billing!!.state.toString()
                        )
                            billingStateName = Html.fromHtml(
                                billingStateList[BillingState].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                    }
                }

                getBillingState().setText(billingStateName)
                billingZipCode.setText(it.billing!!.postcode.toString())

                /*shipping address*/
                shippingFirstName.setText(it.shipping!!.first_name.toString())
                shippingLastName.setText(it.shipping!!.last_name.toString())
                shippingCompany.setText(it.shipping!!.company.toString())

                // Mirrors the billing lookup but reads the shipping country list and the shipping
                // country code.
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString() == it.shipping!!.country.toString()
                    ) {
                        shippingCountryName = Html.fromHtml(
                            countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                        shippingStateList =
                            if (countryListForShippingPopup[i].states.isEmpty()) ArrayList() else
                                countryListForShippingPopup[i].states
                    }
                }
                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(it.shipping!!.address_1.toString())
                shippingAddressLine2.setText(it.shipping!!.address_2.toString())
                selectShippingCity.setText(it.shipping!!.city.toString())

                // Same fallback as billing: with no states, the stored shipping state is shown as
                // is.
                if (shippingStateList.isEmpty()) {
                    shippingStateName = it.shipping?.state.toString()
                } else {
                    for (ShippingState in 0 until shippingStateList.size) {
                        if (Html.fromHtml(
                                shippingStateList[ShippingState].code,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == it.shipping!!.state.toString()
                        )
                            shippingStateName = Html.fromHtml(
                                shippingStateList[ShippingState].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                    }
                }


                getShippingState().setText(shippingStateName)
                shippingZipCode.setText(it.shipping!!.postcode.toString())
            } else {
                // Any status other than "1" is normalized to "0", and the read-only summary
                // replaces the edit form.
                isStatus = "0"
                findViewById<ScrollView>(R.id._scrollView)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                // Copies every address field into the request. The shipping assignments use ?. and
                // are skipped when the request has no shipping part. A null block in the model
                // throws at the first !!, the empty catch swallows it, and every later assignment
                // keeps its earlier value.
                try {
                    // userId was set at the top of this call, so the request carries the current
                    // id.
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping?.first_name = it.shipping!!.first_name.toString()
                    applicableShippingReq.shipping?.last_name = it.shipping!!.last_name.toString()
                    applicableShippingReq.shipping?.company = it.shipping!!.company.toString()
                    applicableShippingReq.shipping?.address_1 = it.shipping!!.address_1.toString()
                    applicableShippingReq.shipping?.address_2 = it.shipping!!.address_2.toString()
                    applicableShippingReq.shipping?.city = it.shipping!!.city.toString()
                    applicableShippingReq.shipping?.postcode = it.shipping!!.postcode.toString()
                    applicableShippingReq.shipping?.country = it.shipping!!.country.toString()
                    applicableShippingReq.shipping?.state = it.shipping!!.state.toString()

                    // The billing part also receives email and phone, which the shipping part does
                    // not get here.
                    applicableShippingReq.billing!!.first_name = it.billing!!.first_name.toString()
                    applicableShippingReq.billing!!.last_name = it.billing!!.last_name.toString()
                    applicableShippingReq.billing!!.company = it.billing!!.company.toString()
                    applicableShippingReq.billing!!.address_1 = it.billing!!.address_1.toString()
                    applicableShippingReq.billing!!.address_2 = it.billing!!.address_2.toString()
                    applicableShippingReq.billing!!.city = it.billing!!.city.toString()
                    applicableShippingReq.billing!!.postcode = it.billing!!.postcode.toString()
                    applicableShippingReq.billing!!.state = it.billing!!.state.toString()
                    applicableShippingReq.billing!!.email = it.billing!!.email.toString()
                    applicableShippingReq.billing!!.country = it.billing!!.country.toString()
                    applicableShippingReq.billing!!.phone = it.billing!!.phone.toString()
                } catch (e: Exception) {
                }
            }
            // A failure while hiding one of these labels skips the remaining ones
            try {
                // These label blocks run after either status branch. Each label has its own try,
                // so a failure reading one value only hides that label.
                try {
                    if (it.billing!!.first_name.toString() != "" && it.billing!!.first_name.toString() != null) {
                        findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textCompleteName)!!
                            .setText(it.billing!!.first_name.toString() + " " + it.billing!!.last_name.toString())
                    } else {
                        findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                }
                try {
                    // This label uses the account-level email, while the email input was filled
                    // from the billing email.
                    if (it.email.toString() != "" && it.email.toString() != null) {
                        findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textbillingEmail)!!.setText(it.email.toString())
                    } else {
                        findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE
                }
                try {
                    // Company is shown only when it is non-empty; a missing billing block lands in
                    // the catch and hides the label.
                    if (it.billing!!.company.toString() != "" && it.billing!!.company.toString() != null) {
                        findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textcompanyname)!!.setText(it.billing!!.company.toString())
                    } else {
                        findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE
                }
                try {
                    if (it.billing!!.phone.toString() != "" && it.billing!!.phone.toString() != null) {
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!
                            .setText(it.billing!!.phone.toString())
                    } else {
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
            // Repeats the billing country lookup so the summary address has a country name
            // whichever status branch ran.
            for (countries in countryListBillingForPopup.indices) {
                if (Html.fromHtml(
                        countryListBillingForPopup[countries].code,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                        .toString() == it.billing!!.country.toString()
                ) {
                    billingCountryName =
                        Html.fromHtml(
                            countryListBillingForPopup[countries].name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                    billingStateList =
                        if (countryListBillingForPopup[countries].states.isEmpty()) ArrayList() else countryListBillingForPopup[countries].states
                }
            }

            // The resolved name is kept in billingStateName, but the summary text below uses the
            // raw state code.
            if (billingStateList.isEmpty()) billingStateName =
                it.billing?.state.toString() else {
                for (BillingState in 0 until billingStateList.size) {
                    if (Html.fromHtml(
                            billingStateList[BillingState].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() ==
                        it.billing!!.state.toString()
                    ) billingStateName =
                        Html.fromHtml(
                            billingStateList[BillingState].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                }
            }

            try {

                // Example: address_1 A1, empty address_2, city C, state S, country name N and
                // postcode P give "A1, , C, S, \nN, P". Empty parts still keep their separators.
                findViewById<TextView>(R.id._textBillingAddress)!!.setText(
                    it.billing!!.address_1.toString() + ", " +
                            it.billing!!.address_2.toString() + ", " + it.billing!!.city.toString() +
                            ", " + it.billing!!.state.toString() + ", \n" + billingCountryName + ", " + it.billing!!.postcode
                )
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textBillingAddress)!!.visibility = View.GONE
            }

            // Repeats the shipping country lookup for the summary address and the state resolution
            // below.
            for (shippingCountry in countryListForShippingPopup.indices) {
                if (Html.fromHtml(
                        countryListForShippingPopup[shippingCountry].code,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                        .toString() == it.shipping!!.country.toString()
                ) {
                    shippingCountryName =
                        Html.fromHtml(
                            countryListForShippingPopup[shippingCountry].name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                    shippingStateList =
                        if (countryListForShippingPopup[shippingCountry].states.isEmpty())
                            ArrayList() else countryListForShippingPopup[shippingCountry].states
                }
            }

            try {

                // Compared without toString, so a null first name hides the label instead of
                // showing "null".
                if (it.shipping!!.first_name != "" && it.shipping!!.first_name != null) {
                    findViewById<TextView>(R.id._textshippingname)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname)!!
                        .setText(it.shipping!!.first_name!!.toString() + " " + it.shipping!!.last_name.toString())
                } else {
                    findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
            }
            try {
                // Same null-or-empty test as the name. The !! inside only runs after the null
                // check has passed.
                if (it.shipping!!.company != "" && it.shipping!!.company != null) {
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.setText(it.shipping!!.company!!.toString())
                } else {
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility =
                        View.GONE
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE
            }
            try {
                // No shipping email is read, and the label is hidden.
                findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
            }
            try {
                if (it.shipping!!.phone != "" && it.shipping!!.phone != null) {
                    findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                    findViewById<TextView>(R.id._textshippingphone)!!.setText(it.shipping!!.phone!!.toString())
                } else {
                    findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
            }
            // Unlike the billing fallback, this uses !!, so a null shipping block throws out of
            // the observer here. That cannot happen at this point, because the lookup above
            // already dereferenced it.
            if (shippingStateList.isEmpty()) {
                shippingStateName =
                    it.shipping!!.state.toString()
            } else {
                for (ShippingState in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList[ShippingState].code,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString() == it.shipping!!.state.toString()
                    ) {
                        shippingStateName =
                            Html.fromHtml(
                                shippingStateList[ShippingState].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                    }
                }
            }
            try {
                // Like the billing summary, this uses the raw shipping state code, with the
                // resolved country name on the second line.
                findViewById<TextView>(R.id._textshippingAddress)!!.setText(
                    it.shipping!!.address_1.toString() + ", " +
                            it.shipping!!.address_2.toString() + ", " + it.shipping!!.city.toString() +
                            ", " + it.shipping!!.state.toString() + ", \n" + shippingCountryName + ", " + it.shipping!!.postcode.toString()
                )
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingAddress)!!.visibility = View.GONE
            }

            // The hidden form's shipping state and zip fields are refreshed here as well, so they
            // hold current values if the form is shown later.
            getShippingState().setText(shippingStateName)
            shippingZipCode.setText(it.shipping!!.postcode.toString())
        } else {
            // With no billing first name, only the form inputs are filled. No visibility is
            // changed and no summary labels are set.
            NewSharedPreference.getInstance()!!.putString("user_id", userId)
            billingFirstName.setText(it.billing!!.first_name.toString())
            billingLastName.setText(it.billing!!.last_name.toString())
            billingCompany.setText(it.billing!!.company.toString())
            userProfileEmail.setText(it.billing!!.email.toString())
            userProfilePhone.setText(it.billing!!.phone.toString())

            // Same last-match-wins country scan as the other branches. The state list it selects
            // drives the state resolution just below.
            for (billingCountry in countryListBillingForPopup.indices) {
                if (Html.fromHtml(
                        countryListBillingForPopup[billingCountry].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString() ==
                    it.billing!!.country.toString()
                ) {
                    billingCountryName = Html.fromHtml(
                        countryListBillingForPopup[billingCountry].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    billingStateList =
                        if (countryListBillingForPopup[billingCountry]
                                .states.isEmpty()
                        ) ArrayList()
                        else countryListBillingForPopup[billingCountry].states
                }
            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(it.billing!!.address_1.toString())
            billingAddressLine2.setText(it.billing!!.address_2.toString())
            selectBillingCity.setText(it.billing!!.city.toString())

            // Uses !! on billing here, where the matching line in the status "1" branch used ?.;
            // billing has already been dereferenced either way.
            if (billingStateList.isEmpty()) {
                billingStateName = it.billing!!.state.toString()
            } else {
                for (BillingState in 0 until billingStateList.size) {
                    if (Html.fromHtml(
                            billingStateList[BillingState].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() ==
                        it.billing!!.state.toString()
                    ) billingStateName =
                        Html.fromHtml(
                            billingStateList[BillingState].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                }
            }

            getBillingState().setText(billingStateName)
            billingZipCode.setText(it.billing!!.postcode.toString())


            /*shipping address*/
            shippingFirstName.setText(it.shipping!!.first_name.toString())
            shippingLastName.setText(it.shipping!!.last_name.toString())
            shippingCompany.setText(it.shipping!!.company.toString())

            // Shipping country lookup for the form. A code that matches nothing leaves
            // shippingCountryName at its value from an earlier call.
            for (i in countryListForShippingPopup.indices) {
                if (Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == it.shipping!!.country.toString()
                ) {
                    shippingCountryName = Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    shippingStateList =
                        if (countryListForShippingPopup[i].states.isEmpty()) ArrayList() else
                            countryListForShippingPopup[i]
                                .states
                }
            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(it.shipping!!.address_1.toString())
            shippingAddressLine2.setText(it.shipping!!.address_2.toString())
            selectShippingCity.setText(it.shipping!!.city.toString())

            // With no states for the shipping country, the stored state text goes straight into
            // the field.
            if (shippingStateList.isEmpty()) {
                shippingStateName = it.shipping!!.state.toString()
            } else {
                for (ShippingState in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList[ShippingState].code,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString() == it.shipping!!.state.toString()
                    ) shippingStateName =
                        Html.fromHtml(
                            shippingStateList[ShippingState].name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString()
                }
            }

            getShippingState().setText(shippingStateName)
            shippingZipCode.setText(it.shipping!!.postcode.toString())

            // When edit_profile is true, the screen opens CustomerNormalCheckoutShippingFields
            // with a bundle under "extra" whose isFirstStep is "1". This activity is not finished
            // here.
            if (edit_profile) {
                // Writes the same user id that was stored at the start of this branch, just before
                // leaving.
                NewSharedPreference.getInstance()!!.putString("user_id", userId)
                val intent = Intent(this, CustomerNormalCheckoutShippingFields::class.java)
                val bundle = Bundle()
                bundle.putString("isFirstStep", "1")
                intent.putExtra("extra", bundle)
                startActivity(intent)

            }
        }
    }

}

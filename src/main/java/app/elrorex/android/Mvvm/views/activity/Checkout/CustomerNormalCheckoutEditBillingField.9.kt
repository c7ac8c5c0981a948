/*
 * Collects a billing address, and a shipping address when its layout is shown, from a checkout
 * form, validates it, turns the picked country and state names into codes, and sends the result
 * through CustomerUserDetailsViewModel. The screen closes once a response is observed. The country
 * lists held in fields feed both the popup menus and the name-to-code lookups in
 * requestUserDetails. Picking a country from a popup replaces the matching state list, and that
 * list decides whether a typed state is sent as-is or mapped to a code. validateCheckoutDetails
 * marks every empty or malformed field with an error and moves focus to the first one.
 * observeRegisterCustomer is a separate path: it registers a guest customer, stores the returned
 * tokens in NewSharedPreference and then calls observeUserDetails.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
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
import app.elrorex.android.Utils.Helper

import java.util.ArrayList

/**
 * Acts as its own View.OnClickListener, and keeps the popup data, the resolved codes and the view
 * models in the fields below, which all methods share.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    /**
     * When this equals "0", validateCheckoutDetails returns true without checking any field.
     */
    private var isStatus: String? = null
    /**
     * Hidden by the userDetails_ observer just before the screen finishes; it is dereferenced with
     * !!, so it must be assigned before a response can arrive.
     */
    private var mprogress: Progress? = null
    /**
     * Anchor views whose ids are compared with the clicked view in the popup methods; they must be
     * assigned before a popup is shown, or the !! dereference throws.
     */
    private var selectedBillingCountry: View? = null
    private var selectedShippingCountry: View? = null
    /**
     * Entries supply the menu titles (name) and the values sent in the request (code); both are
     * HTML-decoded before use, so an entry named "Trinidad &amp; Tobago" shows and matches as
     * "Trinidad & Tobago".
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()

    private var shippingAddressParentLay: LinearLayout? = null

    /**
     * States of the currently picked countries; an empty list means the typed state text is sent
     * unchanged instead of being mapped to a code.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * Filled by requestUserDetails; when no country name matches, each keeps its earlier value,
     * which starts as an empty string.
     */
    private var billingCountryCode: String = ""
    private var shippingCountryCode: String = ""

    /**
     * When both are true, validateCheckoutDetails skips every shipping field check.
     */
    private var checkVirtual = false
    private var countryDisable = false
    private var billingStateCodes = ""
    private var shippingStateCode = ""

    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException, so it has
     * to be set before requestUserDetails or observeRegisterCustomer runs.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    //ViewModel SignUpAPiNormal
    private lateinit var viewModelSignUp: CustomerRegisterViewModel

    /**
     * Resolves the displayed country and state names to codes by matching them against the decoded
     * popup lists, builds the Billing object from the form, and hands everything to
     * observeEditProfile. The first and last names are read once here and passed separately from
     * the Billing object.
     */
    fun requestUserDetails() {
        val fName = billingFirstName.text.toString()
        val lName = billingLastName.text.toString()
        // No break, so when two entries decode to the same name, the later entry's code wins; the
        // field text is trimmed before comparing, so "India " still matches "India".
        for (i in 0 until countryListBillingForPopup.size) {
            val countryFName = Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
            if (countryFName == selectBillingCountry.text.toString().trim()) {
                billingCountryCode = Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
            }
        }

        //If there is no state list then take the typed state
        if (billingStateList.isEmpty()) {
            // Without a state list there is nothing to map, so the raw text, for example
            // "Bavaria", becomes the state code.
            billingStateCodes = billingState.text.toString()
        } else {
            // When the typed text matches no decoded state name, billingStateCodes keeps whatever
            // an earlier call left in it.
            for (i in billingStateList.indices) {
                if (Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == billingState.text.toString()) {
                    billingStateCodes = Html.fromHtml(billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                }

            }
        }
        // Billing is built positionally, so this argument order must follow its constructor; the
        // country and state slots carry codes, not display names.
        val normal = Billing(
            billingFirstName.text.toString(),
            billingLastName.text.toString(),
            billingCompany.text.toString(),
            billingAddressLine1.text.toString(),
            billingAddressLine2.text.toString(),
            selectBillingCity.text.toString(),
            billingZipCode.text.toString(),
            billingCountryCode,
            billingStateCodes,
            userProfileEmail.text.toString(),
            userProfilePhone.text.toString()
        )
        // Unlike the billing lookup, the field text is not trimmed here, so a trailing space
        // prevents a match and leaves shippingCountryCode unchanged.
        for (k in countryListForShippingPopup.indices) {
            var countryName = Html.fromHtml(countryListForShippingPopup[k].name, Html.FROM_HTML_MODE_LEGACY).toString()
            if (countryName == selectShippingCountry.text.toString()) {
                shippingCountryCode = Html.fromHtml(countryListForShippingPopup[k].code, Html.FROM_HTML_MODE_LEGACY).toString()
            }
        }

        //If there is no state list then take the typed state
        if (shippingStateList.isEmpty()) {
            shippingStateCode = shippingState.text.toString()
        } else {
            for (i in shippingStateList.indices) {
                if (Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == shippingState.text.toString()) {
                    shippingStateCode = Html.fromHtml(shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                }
            }
        }


        val shipping = Shipping()

        val blank = Shipping()
        // The layout is dereferenced with !!, so it must be assigned before this runs; its
        // visibility chooses which Shipping object is sent.
        if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
            observeEditProfile(fName, lName, normal, shipping, arrayListOf())
        } else {
            observeEditProfile(fName, lName, normal, blank, arrayListOf())
        }
    }

    /**
     * Sends the request and then observes userDetails_; the observer is bound to this activity's
     * lifecycle, so it runs only while the activity is active. The first value it receives hides
     * the progress indicator and finishes the screen.
     */
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this, Observer {
            mprogress!!.hide()
            finish()
        })
    }


    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {
        // Arguments are positional: the first and last names sit in the first and third slots,
        // with the fixed "0" and the empty strings filling the other slots.
        viewModelSignUp._customerRegister(fname, "", lname, email, "0", phone, "", "")
        viewModelSignUp.customerRegisterResponse.observe(this) {
            try {
                // The guest flag and both tokens are stored before observeUserDetails is called,
                // so that call runs only after they are saved; any exception while storing is
                // logged under "SignUpApiError" and observeUserDetails is skipped.
                NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, it.refresh_token.toString())
                NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, it.access_token.toString())
                observeUserDetails()
            } catch (e: Exception) {
                Log.e("SignUpApiError", e.toString())
            }
        }

    }

    /**
     * Runs every check instead of stopping at the first failure, so all bad fields show an error
     * at once, while focusRequested makes only the first failing field take focus. Shipping fields
     * come first, when they apply, then billing fields, and the result is false if any check
     * failed.
     */
    private fun validateCheckoutDetails(): Boolean {

            var isValid = true
            var focusRequested = false
            if(isStatus == "0") {
            } else {
                // Shipping fields are checked only when the SHIPPING_ENABLE preference is true,
                // addressCheckbox is checked, and the shipping layout exists and is visible.
                if (NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE) == true
                    && addressCheckbox.isChecked
                ) {
                    if (shippingAddressParentLay != null && shippingAddressParentLay!!.visibility == View.VISIBLE) {
                        if (countryDisable && checkVirtual) {
                        } else {
                            // The first shipping check can take focus unconditionally, because no
                            // earlier check could have requested it.
                            if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                                isValid = false
                                shippingFirstName.requestFocus()
                                focusRequested = true
                                shippingFirstName.error = getString(R.string.first_name)
                            }

                            if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    shippingLastName.requestFocus()
                                    focusRequested = true
                                }
                                shippingLastName.error = getString(R.string.last_name)
                            }

                            if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    shippingAddressLine1.requestFocus()
                                    focusRequested = true
                                }
                                shippingAddressLine1.error =
                                    getString(R.string.enter_shipping_address)
                            }

                            if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    selectShippingCity.requestFocus()
                                    focusRequested = true
                                }
                                selectShippingCity.error = getString(R.string.shipping_city)
                            }

                            if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    selectShippingCountry.requestFocus()
                                    focusRequested = true
                                }
                                selectShippingCountry.error =
                                    getString(R.string.shipping_country)
                            }

                            if (TextUtils.isEmpty(shippingState.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    shippingState.requestFocus()
                                    focusRequested = true
                                }
                                shippingState.error = getString(R.string.shipping_state)
                            }
                            if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                                isValid = false
                                if (!focusRequested) {
                                    shippingZipCode.requestFocus()
                                    focusRequested = true
                                }
                                shippingZipCode.error = getString(R.string.shipping_zipcode)
                            }
                        }
                    }
                }

            //FOR BILLING
            if (TextUtils.isEmpty(billingFirstName.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingFirstName.requestFocus()
                    focusRequested = true
                }
                billingFirstName.error = getString(R.string.first_name)
            }

            if (TextUtils.isEmpty(billingLastName.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingLastName.requestFocus()
                    focusRequested = true
                }
                billingLastName.error = getString(R.string.last_name)
            }

            // The email is trimmed before being passed to Helper.isValidEmailCom, so surrounding
            // spaces do not affect the result.
            if (!Helper.isValidEmailCom(userProfileEmail.text.toString().trim())) {
                isValid = false
                if (!focusRequested) {
                    userProfileEmail.requestFocus()
                    focusRequested = true
                }
                userProfileEmail.error = getString(R.string.valid_email)
            }

            if (TextUtils.isEmpty(userProfilePhone.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    userProfilePhone.requestFocus()
                    focusRequested = true
                }
                userProfilePhone.error = getString(R.string.enter_phonenumber)
            }
            // Counts characters, not digits: "1234" (4) and a 16-character entry both fail, while
            // "12345" passes. An empty phone fails both this check and the one above, and this
            // later error text is the one left on the field.
            if(userProfilePhone.text.toString().length > 15 ||
                userProfilePhone.text.toString().length < 5) {
                isValid = false
                if (!focusRequested) {
                    userProfilePhone.requestFocus()
                    focusRequested = true
                }
                userProfilePhone.error = getString(R.string.valid_phone_number)
            }
            if (TextUtils.isEmpty(billingAddressLine1.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingAddressLine1.requestFocus()
                    focusRequested = true
                }
                billingAddressLine1.error = getString(R.string.billing_address)
            }

            if (TextUtils.isEmpty(selectBillingCity.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    selectBillingCity.requestFocus()
                    focusRequested = true
                }
                selectBillingCity.error = getString(R.string.blilling_city)
            }

            if (TextUtils.isEmpty(selectBillingCountry.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    selectBillingCountry.requestFocus()
                    focusRequested = true
                }
                selectBillingCountry.error = getString(R.string.billing_country)
            }

            if (TextUtils.isEmpty(billingState.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingState.requestFocus()
                    focusRequested = true
                }
                billingState.error = getString(R.string.billing_state)
            }

            // As the last check, it does not update focusRequested, because no later check reads
            // it.
            if (TextUtils.isEmpty(billingZipCode.text.toString())) {
                isValid = false
                if (!focusRequested) {
                    billingZipCode.requestFocus()
                }
                billingZipCode.error = getString(R.string.billing_zipcode)
            }
            }
        return isValid
    }

    /**
     * Removes the error markers from every shipping field, including the second address line,
     * which validateCheckoutDetails never marks.
     */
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

    //Billing Shipping Country Pop Menu
    fun showPopMenuBilling(v: View) {
        // The menu is anchored to the tapped view; country titles are added only when that view is
        // the billing anchor.
        val popUpMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingCountry!!.id) {
            //Set Popup Values
            for (name in countryListBillingForPopup.indices) {
                popUpMenu.menu.add(
                    Html.fromHtml(
                        countryListBillingForPopup[name].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }


        //Click listener on Popup Menu
        popUpMenu.setOnMenuItemClickListener {
            // Finds the entry whose decoded name equals the clicked title, writes that name into
            // the tapped field, and resets the billing state field to match the new country.
            if (v.id == selectedBillingCountry!!.id) {
                //Set text on Country
                for (name in countryListBillingForPopup.indices) {
                    val country = Html.fromHtml(
                        countryListBillingForPopup[name].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (country == it.title) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListBillingForPopup[name].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        // With no states, the field is left focusable so a state can be typed in;
                        // with states, it stays clickable but cannot take focus, so it cannot be
                        // typed into, and the list is kept for the code lookup in
                        // requestUserDetails.
                        if (countryListBillingForPopup[name].states.isEmpty()) {
                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = true
                            billingState.isFocusableInTouchMode = true
                            // A fresh empty list makes requestUserDetails send the typed state
                            // text instead of searching stale states.
                            billingStateList = ArrayList()
                        } else {
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = false
                            billingState.isFocusableInTouchMode = false
                            billingState.setText("")
                            // The list is taken directly from the country entry and replaces the
                            // previous billing states.
                            billingStateList = countryListBillingForPopup[name].states
                        }
                    }
                }
            }
            // Returning true marks the menu click as handled.
            true
        }
        //Inflate the menu from xml
        popUpMenu.inflate(R.menu.comment_menu)
        //Show the PopMenu
        popUpMenu.show()
    }

    fun showPopMenuShipping(v: View) {
        // Builds the shipping country menu the same way as the billing one, but the click is
        // handled in handleShippingMenuItem.
        val popUpMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            //Set Popup Values
            for (name in countryListForShippingPopup.indices) {
                popUpMenu.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[name].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        //Click listener on Popup Menu
        popUpMenu.setOnMenuItemClickListener {
            handleShippingMenuItem(v, this, it)
        }
        //Inflate the menu from xml
        popUpMenu.inflate(R.menu.comment_menu)
        //Show the PopMenu
        popUpMenu.show()
    }

    /**
     * Gets the activity as a parameter and reads every field through it. It writes the picked
     * shipping country name into the tapped field, resets a state field, and always returns true
     * so the click counts as handled.
     */
    private fun handleShippingMenuItem(v: View, activity: CustomerNormalCheckoutEditBillingField, item: MenuItem): Boolean {
        if (v.id == activity.selectedShippingCountry!!.id) {
            //Set text on Country
            for (name in activity.countryListForShippingPopup.indices) {
                val country = Html.fromHtml(activity.countryListForShippingPopup[name].name, Html.FROM_HTML_MODE_LEGACY).toString()
                if (country == item.title) {
                    (v as EditText).setText(Html.fromHtml(activity.countryListForShippingPopup[name].name, Html.FROM_HTML_MODE_LEGACY).toString())

                    // Each statement picks its target again: shippingState when the shipping
                    // layout is visible, otherwise billingState. Only shippingStateList is changed
                    // in both branches.
                    if (activity.countryListForShippingPopup[name].states.isEmpty()) {
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).setText(
                            ""
                        )
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isClickable =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isEnabled =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isFocusable =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isFocusableInTouchMode =
                            true
                        // An empty list makes requestUserDetails send the typed shipping state
                        // text unchanged.
                        activity.shippingStateList = ArrayList()
                    } else {
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isClickable =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isEnabled =
                            true
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isFocusable =
                            false
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).isFocusableInTouchMode =
                            false
                        (if (activity.shippingAddressParentLay!!.visibility == View.VISIBLE) activity.shippingState else activity.billingState).setText(
                            ""
                        )
                        // The list is taken directly from the picked country entry and is used for
                        // the shipping name-to-code lookup.
                        activity.shippingStateList = activity.countryListForShippingPopup[name].states
                    }
                }
            }
        }
        // Returns true even when no entry matched the clicked title, for example after a click on
        // an item inflated from comment_menu.
        return true
    }

}

/*
 * Lets the user edit checkout billing and shipping address fields, where country and state fields
 * are filled by picking from popup menus rather than by typing. Picking a country sets the country
 * field, clears the matching state field and replaces the state list that the state popup reads,
 * so a country pick must come before the state popup has anything to offer. The selected country
 * and state views are compared only by id to decide whether a popup lists anything. Validation
 * checks the shipping fields only when shipping is enabled in shared preferences, the address
 * checkbox is checked and the shipping layout is visible; it marks each empty field with an error
 * message.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(),
    View.OnClickListener {
    /**
     * States offered by the billing state popup; replaced on every billing country pick and set to
     * an empty list when that country has no states.
     */
    private var billingStateList: ArrayList<States>
    private var shippingStateList: ArrayList<States>
    /**
     * Only together with countryDisable does this let validation pass without checking any
     * shipping field.
     */
    private var checkVirtual = false
    private var countryDisable = false
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    /**
     * These views are used only for their ids; they must be assigned before a popup opens, since
     * each popup dereferences them with !! and would throw on null.
     */
    private var selectedShippingCountry: View? = null
    private var selectedShippingState: View? = null
    private var selectedBillingState: View? = null
    private var selectedBillingCountry: View? = null
    /**
     * Holds the HTML-decoded code of the last picked shipping country, or empty if none was
     * picked.
     */
    private var shippingCountryCode = ""
    /**
     * When this equals "0", validation returns true at once.
     */
    private var isStatus: String? = null
    /**
     * A null layout fails the visibility check, because null?.visibility is not View.VISIBLE, so
     * no shipping field is then validated.
     */
    private var shippingAddressParentLay: LinearLayout? = null

    /**
     * Both lists start empty, so a state popup opened before any country pick lists no states.
     */
    init {
        billingStateList = ArrayList()
        shippingStateList = ArrayList()
    }

    companion object {
        lateinit var SHIPPING_METHOD: String
        lateinit var SHIPPING_METHOD_TITLE: String
        lateinit var SHIPPING_PRICE: String
        lateinit var EXTRA: String
        lateinit var COUNTRY_STATUS: String
        lateinit var CHECK_VIRTUAL: String
        lateinit var APPLICABLE_SHIPPING_REQ: String
        /**
         * Lives in the companion object, so every instance of this activity shares one value.
         */
        var selectedIndex = 0
    }

    /**
     * Lists the HTML-decoded billing country names, but only when v is the billing country view;
     * for any other view the menu gets no country entries.
     */
    fun showPopMenuBilling(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popup.menu
                    .add(Html.fromHtml(countryListBillingForPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    // Items are matched back to countries by comparing the decoded name with the
                    // menu title; if two countries decode to the same name, each match runs and
                    // the last one's states win.
                    if (Html.fromHtml(countryListBillingForPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(countryListBillingForPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
                        // A country without states turns the state field into a typed, focusable
                        // field; otherwise the field stays clickable but cannot take focus, so the
                        // state must come from the popup. Both branches clear the text so a state
                        // from the previous country does not remain.
                        if (countryListBillingForPopup[i].getStates().isEmpty()) {
                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = true
                            billingState.isFocusableInTouchMode = true
                            // A fresh empty list, so the billing state popup shows no stale
                            // states.
                            this.billingStateList = ArrayList()
                        } else {
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = false
                            billingState.isFocusableInTouchMode = false
                            billingState.setText("")
                            this.billingStateList = countryListBillingForPopup[i].getStates()
                        }
                    }
                }
            }
            // Returning true reports the menu click as handled.
            true
        }
        // Inflating after the adds puts the resource menu's items after the country names in the
        // same menu.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Same flow as the billing country popup, but for shipping, and it also records the picked
     * country's code.
     */
    fun showPopMenuShipping(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popup.menu
                    .add(Html.fromHtml(countryListForShippingPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(countryListForShippingPopup[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
                        // The code is decoded the same way as the name, so it holds plain text
                        // rather than HTML entities.
                        shippingCountryCode = Html.fromHtml(countryListForShippingPopup[i].getCode(), Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryListForShippingPopup[i].getStates().isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = true
                            shippingState.isFocusableInTouchMode = true
                            this.shippingStateList = ArrayList()
                        } else {
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = false
                            shippingState.isFocusableInTouchMode = false
                            shippingState.setText("")
                            this.shippingStateList = countryListForShippingPopup[i].getStates()
                        }
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Builds its items from shippingStateList, so it shows whatever the last shipping country pick
     * stored there, or nothing before any pick.
     */
    private fun showPopMenuShippingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popup.menu
                    .add(Html.fromHtml(shippingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    if (Html.fromHtml(shippingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(shippingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Billing counterpart of the shipping state popup, reading billingStateList.
     */
    private fun showPopMenuBillingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popup.menu
                    .add(Html.fromHtml(billingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if (Html.fromHtml(billingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(billingStateList[i].getName(), Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Removes the error markers from the eight shipping fields that validateCheckoutDetails can
     * flag.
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

    /**
     * Returns true when checkout may proceed, and false when at least one shipping field was
     * flagged.
     */
    private fun validateCheckoutDetails(): Boolean {
        if (isStatus == "0") {
            return true
        }
        var cancel = false
        // If shipping is disabled or the checkbox is unchecked, cancel stays false and the method
        // returns true.
        if ((NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE)) && addressCheckbox.isChecked) {
            if (shippingAddressParentLay?.visibility == View.VISIBLE) {
                // A disabled country together with a virtual order skips every field check.
                if (countryDisable) {
                    if (checkVirtual) {
                        return true
                    }
                }
                // Each later check focuses its field only if no earlier field was flagged, so
                // focus lands on the first empty field. For example, with first name filled and
                // both last name and zip empty, last name gets focus, both fields get errors and
                // the method returns false.
                if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                    shippingFirstName.requestFocus()
                    shippingFirstName.error = getString(R.string.first_name)
                    cancel = true
                }
                if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                    // cancel is set after the focus test, so the focus test sees whether any
                    // earlier field was flagged.
                    if (!cancel) shippingLastName.requestFocus()
                    cancel = true
                    shippingLastName.error = getString(R.string.last_name)
                }
                if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                    if (!cancel) shippingAddressLine1.requestFocus()
                    cancel = true
                    shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                }
                if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                    if (!cancel) selectShippingCity.requestFocus()
                    cancel = true
                    selectShippingCity.error = getString(R.string.shipping_city)
                }
                if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                    if (!cancel) selectShippingCountry.requestFocus()
                    cancel = true
                    selectShippingCountry.error = getString(R.string.shipping_country)
                }
                if (TextUtils.isEmpty(shippingState.text.toString())) {
                    if (!cancel) shippingState.requestFocus()
                    cancel = true
                    shippingState.error = getString(R.string.shipping_state)
                }
                if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                    if (!cancel) shippingZipCode.requestFocus()
                    cancel = true
                    shippingZipCode.error = getString(R.string.shipping_zipcode)
                }
            }
        }
        // cancel is true if any shipping field was empty.
        return !cancel
    }

    /**
     * Goes back and finishes the activity, then plays the slide-in-left, slide-out-right
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}

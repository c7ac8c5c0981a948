/*
 * Lets a checkout screen pick billing and shipping countries and states from popup menus built
 * from country data lists. Choosing a country fills its field, clears the matching state field,
 * and either stores that country's states for the state popup or empties the state list and lets
 * the state field be typed into. The state popups read only the lists the country popups store, so
 * a country must be chosen before its state popup is useful. The lateinit lists and the selected
 * views must be set before any popup opens.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.text.Html
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import java.util.ArrayList

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Source lists for the two country popups; reading either before it is assigned throws.
     */
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    /**
     * These views are used only for their ids, to tell which field a popup belongs to; the !!
     * checks throw if one is still null when a popup opens.
     */
    private var selectedShippingCountry: View? = null
    private var selectedShippingState: View? = null
    private var selectedBillingCountry: View? = null
    private var selectedBillingState: View? = null
    /**
     * Decoded code of the last shipping country picked; stays empty until one is picked.
     */
    private var shippingCountryCode = ""
    /**
     * Replaced on every country pick, so each state popup always lists the states of the most
     * recently picked country.
     */
    private lateinit var shippingStateList: ArrayList<States>
    private lateinit var billingStateList: ArrayList<States>

    /**
     * Builds the billing country popup when v is the billing country field; its click handler
     * writes the name back into v and resets the billing state field.
     */
    fun showPopMenuBilling(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)

        //for country spinner
        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                // Titles are decoded from HTML so entities show as plain text; the click handler
                // compares against the same decoded form.
                popupMenu.menu.add(Html.fromHtml(countryListBillingForPopup[i].name, 0).toString())
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val selectedItem = menuItem.title

            //for country spinner
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    // Matches by decoded name, so two countries with the same name both match and
                    // the later one's states win.
                    if (Html.fromHtml(countryListBillingForPopup[i].name, 0).toString() == selectedItem) {
                        (v as EditText).setText(Html.fromHtml(countryListBillingForPopup[i].name, 0).toString()
                        )
                        // A country with no states leaves an empty state list and a typeable state
                        // field, so the user enters the state freely.
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            getBillingState().setText("")
                            getBillingState().isClickable = true
                            getBillingState().isEnabled = true
                            getBillingState().isFocusable = true
                            getBillingState().isFocusableInTouchMode = true
                            billingStateList = ArrayList()
                        } else {
                            getBillingState().isClickable = true
                            getBillingState().isEnabled = true
                            // With states available the field stays enabled but cannot take focus,
                            // so it is not typed into and gets its value only from the state list.
                            getBillingState().isFocusable = false
                            getBillingState().isFocusableInTouchMode = false
                            getBillingState().setText("")
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    }
                }
            }
            // Returning true marks the click as handled.
            true

        }
        // Inflating adds this menu's items after the country names added above.
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    fun showPopMenuShipping(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popupMenu.menu.add(Html.fromHtml(countryListForShippingPopup[i].name, 0).toString())
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val selectedItem = menuItem.title

            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].name, 0).toString() == selectedItem) {
                        (v as EditText).setText(Html.fromHtml(
                            countryListForShippingPopup[i].name, 0).toString()
                        )
                        // The code is decoded the same way as the name, giving the value kept in
                        // shippingCountryCode.
                        shippingCountryCode =
                            Html.fromHtml(countryListForShippingPopup[i].code, 0).toString()
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            getShippingState().setText("")
                            getShippingState().isClickable = true
                            getShippingState().isEnabled = true
                            getShippingState().isFocusable = true
                            getShippingState().isFocusableInTouchMode = true
                            shippingStateList = ArrayList()
                        } else {
                            getShippingState().isClickable = true
                            getShippingState().isEnabled = true
                            getShippingState().isFocusable = false
                            getShippingState().isFocusableInTouchMode = false
                            getShippingState().setText("")
                            shippingStateList = countryListForShippingPopup[i].states
                        }
                    }
                }
            }
            true
        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * When v is the shipping state field, lists the states stored by the last shipping country
     * pick and writes the chosen name into v.
     */
    private fun showPopMenuShippingState(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)

        //for SHIPPING STATE
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popupMenu.menu.add(Html.fromHtml(shippingStateList[i].name, 0).toString())
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val selectedItem = menuItem.title

            //for SHIPPING STATE
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    if (Html.fromHtml(shippingStateList[i].name, 0).toString() == selectedItem) {
                        (v as EditText).setText(Html.fromHtml(shippingStateList[i].name, 0).toString())
                    }
                }
            }
            true

        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Billing twin of the shipping state popup, reading billingStateList.
     */
    private fun showPopMenuBillingState(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)
        //for BILLING STATE
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popupMenu.menu.add(Html.fromHtml(billingStateList[i].name, 0).toString())
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val selectedItem = menuItem.title

            //for BILLING STATE
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if (Html.fromHtml(billingStateList[i].name, 0).toString() == selectedItem) {
                        (v as EditText).setText(Html.fromHtml(billingStateList[i].name, 0).toString())
                    }
                }
            }
            true

        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // finish runs after the default back handling, then the slide animation replaces the
        // default transition.
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onResume() {
        super.onResume()
        // User details are reloaded on every resume, then the isClick preference is reset to "0".
        getUserDetails()
        NewSharedPreference.getInstance().putString("isClick", "0")
    }

    companion object {

        /**
         * Shared string keys held in the companion so other code can read them without an
         * instance.
         */
        val SHIPPING_METHOD = "shipping_method"
        val SHIPPING_METHOD_TITLE = "shipping_method_title"
        val SHIPPING_PRICE = "shipping_price"
        val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        val EXTRA = "extra"
        val COUNTRY_STATUS = "country_status"
        val CHECK_VIRTUAL = "check_virtual"
        /**
         * Being in the companion, this index is shared by every instance of the activity.
         */
        var selectedIndex = 0
    }
}

/*
 * Runs a checkout screen that registers a guest customer, saves the returned tokens and cookies,
 * then sends the collected billing and shipping addresses as the user profile. The register,
 * cookie and profile calls are chained through LiveData observers: a successful registration
 * triggers the user-details and cookie steps, and a saved profile either moves straight to the
 * shipping-method step or opens CustomerAdditionalFieldsActivity. Address data lives in the shared
 * applicableShippingReq, which the country popup fills with a country code and optional state
 * list. Each observe call adds a new observer, so each step runs again on every new emission from
 * its view model.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    /**
     * These three flags are not read here except to be forwarded as "manage_method",
     * "check_virtual" and "country_status" in the bundle for CustomerAdditionalFieldsActivity.
     */
    private var manage_method = false
    private var checkVirtual = false
    /**
     * Must be assigned before showPopMenuShipping runs, because that method dereferences it with
     * !!.
     */
    private var context: Context? = null
    /**
     * Must be non-null by the time a profile update is emitted, since the observer in
     * observeEditProfile reads its checkout_additional_fields with !!.
     */
    private var customCheckoutData: CustomerCheckoutFields? = null
    /**
     * Its view id decides whether showPopMenuShipping lists countries and handles the pick.
     */
    private var selectedShippingCountry: View? = null
    private var shippingState: EditText? = null
    private var shippingCountryCode: String = ""
    /**
     * Stays null until a country is picked in the popup, then becomes that country's states or an
     * empty list.
     */
    private var shippingStateList : java.util.ArrayList<States>? = null
    private var countryListForShippingPopup : java.util.ArrayList<CustomerCountryDataResponse> = java.util.ArrayList()
    /**
     * Holds the billing and shipping addresses that requestUserDetails copies into the profile
     * request and that is serialized into the additional-fields bundle.
     */
    private val applicableShippingReq: CustomerShippingRequest = CustomerShippingRequest()
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel
    private var checkbox: CheckBox? = null
    private var countryDisable = false
    /**
     * A null value counts as "additional fields wanted", because only an explicit false takes the
     * direct shipping-method path.
     */
    private var additional_: Boolean? = null
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    /**
     * Registers the customer and chains the remaining sign-in steps from the response observer, so
     * token storage, user details and cookie fetching happen only after the server answers.
     */
    fun observeRegisterCustomer(
        fname: String,
        lname: String,
        email: String,
        phone: String
    ) {
        // The empty strings and "0" fill the view model's positional parameters that this screen
        // does not collect.
        viewModelSignUp._customerRegister(
            fname,
            "",
            lname,
            email,
            "0",
            phone,
            "",
            ""
        )
        viewModelSignUp.customerRegisterResponse.observe(this) {
            try {
                // An empty token_type means registration failed; the server message is shown with
                // its login anchor reduced to plain text and the chain stops here.
                if (it.token_type.toString() == "") {
                    try {
                        Toast.makeText(
                            this, it.message.toString().replace(
                                "<a href=\"#\" class=\"showlogin\">Please log in.</a>",
                                "Please log in."
                            ), Toast.LENGTH_SHORT
                        ).show()
                    } catch (_: Exception) {
                    }
                    return@observe
                }
                // Marks the session as a guest and stores both tokens before any later call that
                // may need them.
                NewSharedPreference.instance.putBoolean(Constants.IS_GUEST, true)
                NewSharedPreference.instance.putString(
                    Const.REFRESH_TOKEN,
                    it.refresh_token.toString()
                )
                NewSharedPreference.instance.putString(
                    Const.ACCESS_TOKEN,
                    it.access_token.toString()
                )

                try {
                    NewSharedPreference.instance.putString("isSignUpOnScreen", "1")
                } catch (_: Exception) {
                }

                // Runs only after the tokens above are saved; if anything in this block throws,
                // the catch shows the message and returns, so cookies are not fetched either.
                observeUserDetails()
            } catch (e: Exception) {
                Log.e("SignUpApiError", e.toString())

                Toast.makeText(
                    this, it.message.toString().replace(
                        "<a href=\"#\" class=\"showlogin\">Please log in.</a>",
                        "Please log in."
                    ), Toast.LENGTH_SHORT
                ).show()

                return@observe
            }

            // Reached only on a successful registration; its own failures are ignored.
            try {
                observeAuthCookies()
            } catch (_: Exception) {
            }
        }
    }

    private fun observeAuthCookies() {
        try {

            // Each emitted cookie response overwrites the four stored cookie values below.
            viewModelCookies.fetchCookies("auth-cookies")

            viewModelCookies.defaultError.observe(this) {
            }

            viewModelCookies.cookiesResponse.observe(this) {
                NewSharedPreference.instance.putString(Const.expiration, it.expiration.toString())
                NewSharedPreference.instance.putString(
                    Const.cookie_hash,
                    it.cookie_hash.toString()
                )
                NewSharedPreference.instance.putString(
                    Const.wordpress_logged_in_,
                    it.wordpress_logged_in_.toString()
                )
                NewSharedPreference.instance.putString(Const.wordpress_, it.wordpress_.toString())


            }
        } catch (_: Exception) {

        }
    }

    /**
     * Builds the profile request from applicableShippingReq and picks which shipping address to
     * send based on the checkbox.
     */
    fun requestUserDetails() {
        val billing = Billing(
            first_name = applicableShippingReq.billing.first_name,
            email = applicableShippingReq.billing.email,
            last_name = applicableShippingReq.billing.last_name,
            address_1 = applicableShippingReq.billing.address_1,
            address_2 = applicableShippingReq.billing.address_2,
            city = applicableShippingReq.billing.city,
            state = applicableShippingReq.billing.state,
            country = applicableShippingReq.billing.country,
            postcode = applicableShippingReq.billing.postcode.replace("\\\\s+", "").trim(),
            phone = applicableShippingReq.billing.phone,
            company = applicableShippingReq.billing.company
        )

        val shipping = Shipping(
            first_name = applicableShippingReq.shipping.first_name,
            last_name = applicableShippingReq.shipping.last_name,
            address_1 = applicableShippingReq.shipping.address_1,
            address_2 = applicableShippingReq.shipping.address_2,
            city = applicableShippingReq.shipping.city,
            state = applicableShippingReq.shipping.state,
            country = applicableShippingReq.shipping.country,
            postcode = applicableShippingReq.shipping.postcode,
            company = applicableShippingReq.shipping.company,
            email = "",
            phone = ""
        )

        // Billing address reused as the shipping address
        val shipping1 = Shipping(
            first_name = applicableShippingReq.billing.first_name,
            last_name = applicableShippingReq.billing.last_name,
            email = applicableShippingReq.billing.email,
            address_1 = applicableShippingReq.billing.address_1,
            address_2 = applicableShippingReq.billing.address_2,
            city = applicableShippingReq.billing.city,
            state = applicableShippingReq.billing.state,
            country = applicableShippingReq.billing.country,
            postcode = applicableShippingReq.billing.postcode.replace("\\\\s+", "").trim(),
            phone = applicableShippingReq.billing.phone,
            company = applicableShippingReq.billing.company
        )
        try {
            // Checked sends the separately entered shipping address; unchecked sends shipping1, a
            // copy of the billing address, and also uses its names as the profile first and last
            // name.
            if (checkbox!!.isChecked) {

                observeEditProfile(
                    billing.first_name,
                    billing.last_name,
                    billing,
                    shipping,
                    ArrayList()
                )

            } else {
                observeEditProfile(
                    shipping1.first_name,
                    shipping1.last_name,
                    billing,
                    shipping1,
                    ArrayList()
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Sends the profile and, once the view model emits, routes to the next checkout step.
     */
    fun observeEditProfile(
        fName: String, lName: String, billing: Billing, shipping: Shipping,
        arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(
            fName, lName, billing, shipping, arrayList
        )
        userDetailsViewModel.userDetails_.observe(this) {
            // Example: with two additional fields and additional_ null, the condition is false and
            // the else branch opens the additional-fields screen; with no fields, or with
            // additional_ false, the shipping-method step runs instead.
            if (customCheckoutData!!.checkout_additional_fields.isEmpty() || additional_ == false) {
                callShippingMethodApi()

            }  else {

                try {
                    // The "isClick" preference acts as a one-shot gate: it is switched to "1"
                    // before opening the screen, so a repeated emission does not open a second
                    // copy.
                    if (NewSharedPreference.instance.getString("isClick") == "0") {
                        NewSharedPreference.instance.putString("isClick", "1")

                        val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "applicable_shipping_req",
                            applicableShippingReq
                        )
                        bundle.putBoolean(
                            "country_status",
                            countryDisable
                        )
                        bundle.putBoolean(
                            "manage_method",
                            manage_method
                        )
                        bundle.putBoolean(
                            "check_virtual",
                            checkVirtual
                        )
                        // The receiving activity reads all four values from the bundle stored
                        // under the "extra" key.
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                        Log.e("isOne", "1")
                    }
                } catch (_: Exception) {
                    // If reading the preference throws, the screen is opened without the gate.
                    val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "applicable_shipping_req",
                        applicableShippingReq
                    )
                    bundle.putBoolean(
                        "country_status",
                        countryDisable
                    )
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
                }


            }
        }
    }


    /**
     * Fills a popup with country names when the tapped view is the shipping-country field and, on
     * selection, writes the name and code and prepares the state field.
     */
    fun showPopMenuShipping(v: View) {

        val context = this.context
        val popup = PopupMenu(context!!, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                // Names are passed through Html.fromHtml so entities render as text; the click
                // handler compares against the same rendered string to find the chosen entry.
                popup.menu
                    .add(Html.fromHtml(countryListForShippingPopup[i].name!!, 0).toString())
            }
        }

        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].name!!, 0)
                            .toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name!!,
                                0
                            ).toString()
                        )
                        // The code is rendered the same way as the name and kept for later address
                        // handling.
                        shippingCountryCode =
                            Html.fromHtml(countryListForShippingPopup[i].code!!, 0).toString()
                        // With no states the state field becomes a focusable free-text input;
                        // otherwise it is cleared and made non-focusable so the value comes from
                        // shippingStateList.
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState!!.setText("")
                            shippingState!!.isClickable = true
                            shippingState!!.isEnabled = true
                            shippingState!!.isFocusable = true
                            shippingState!!.isFocusableInTouchMode = true
                            shippingStateList = ArrayList<States>()
                        } else {
                            shippingState!!.isClickable = true
                            shippingState!!.isEnabled = true
                            shippingState!!.isFocusable = false
                            shippingState!!.isFocusableInTouchMode = false
                            shippingState!!.setText("")
                            shippingStateList =
                                countryListForShippingPopup[i].states
                        }
                    }
                }
            }
            true
        }
        // Items from this menu resource are added after the country names already in the popup.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Without a connection it opens the no-internet screen and does not load shipping data.
     */
    private fun callShippingMethodApi() {
        //--------------------ShippingMethod-----------------------------------------------
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            // The load-status flag is reset to "0" before observeShippingData starts.
            NewSharedPreference.instance.putString(Constants.isLoadStatus, "0")
            observeShippingData()
        }
    }

}

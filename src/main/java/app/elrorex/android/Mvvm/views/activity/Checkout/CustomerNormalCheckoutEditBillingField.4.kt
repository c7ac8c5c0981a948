/*
 * Decides which checkout billing sections to show from the selected store's account settings, and
 * loads the signed-in customer's details for guest sessions. authConditions reads three
 * "yes"/other settings into nullable flags, then uses them and the stored guest flag to hide the
 * account-creation block and the guest-only views. For a guest it calls getUserDetails, which
 * checks connectivity before observeUserDetails asks the view model for the "profile" details and
 * observes the result. The view fields and the view model must be set up before authConditions
 * runs.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Utils.Helper

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    /**
     * Lateinit, so it must be assigned before authConditions; otherwise reading it throws, the
     * catch swallows the error, and the remaining visibility and guest steps are skipped.
     */
    private lateinit var createAccountLinear: LinearLayout
    /**
     * Each flag stays null until a setting with the matching id and a String value is found; it is
     * true only for exactly "yes", so "no" or "Yes" gives false.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null


    /**
     * Must be initialised before a guest reaches getUserDetails; an uninitialised access inside
     * authConditions is silently swallowed by its catch.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    // Reads the store's account settings to decide whether account creation is shown
    // and whether guest details are loaded, then loads the country list.
    fun authConditions() {
        try {
            // Both !! throw if no store is selected or it has no account settings; the catch then
            // skips all visibility changes and control goes straight to getCountryList.
            val settings =
                NewSharedPreference.instance.getSelectedNewStore()!!
            val accountSettings = settings.account_settings!!
            // If several entries share this id, the last one with a String value decides the flag;
            // a non-String value, such as a boolean, leaves the flag as it was.
            for (setttings in accountSettings) {
                if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (setttings.value is String) {
                        val isYes = setttings.value as String
                        if (isYes == "yes") {
                            woocommerce_enable_myaccount_registration = true

                        } else {
                            woocommerce_enable_myaccount_registration = false

                        }

                    }
                }
            }
            for (setttings in accountSettings) {
                if (setttings.id == "woocommerce_enable_guest_checkout") {
                    if (setttings.value is String) {
                        val isYes = setttings.value as String
                        if (isYes == "yes") {
                            woocommerce_enable_guest_checkout = true

                        } else {
                            woocommerce_enable_guest_checkout = false

                        }
                    }

                }
            }
            for (setttings in accountSettings) {
                if (setttings.id == "woocommerce_enable_checkout_login_reminder") {

                    if (setttings.value is String) {
                        val isYes = setttings.value as String
                        if (isYes == "yes") {
                            woocommerce_enable_checkout_login_reminder = true
                        } else {
                            woocommerce_enable_checkout_login_reminder = false

                        }

                    }
                }
            }
            // The eight branches cover every true/false combination, and each one loads details
            // for a guest. Only the all-false branch keeps createAccountLinear visible. Example:
            // reminder "yes", guest "no", registration "yes" matches the branch at 101 and hides
            // it. If any flag is still null, no branch matches, so neither the hiding nor the
            // detail loading happens.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear.visibility = View.GONE

                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {

                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear.visibility = View.GONE
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear.visibility = View.GONE

                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear.visibility = View.GONE

                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear.visibility = View.GONE
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()

                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear.visibility = View.GONE
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear.visibility = View.GONE
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }
            // Runs after the branch chain whatever branch was taken: non-guests lose the default,
            // shipping-check and update views, and guests get the shipping check shown.
            if (!NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
                _llupdate.visibility = View.GONE
            } else {
                shippingCheckLine.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {

        }
        // Outside the try, so the country list is still requested after any swallowed exception
        // above.
        getCountryList()
    }

    private fun getUserDetails() {
        // Without a connection the no-internet screen is opened and the method returns, so no
        // fetch or observer is started.
        if (!Helper.isConnected(this@CustomerNormalCheckoutEditBillingField)) {
            startActivity(
                Intent(
                    this@CustomerNormalCheckoutEditBillingField,
                    NoInternetActivityNew::class.java
                )
            )
            return
        }
        observeUserDetails()
    }

    fun observeUserDetails() {
        Log.e("isHit", "1")
        // The fetch is requested before the observer is attached. The observer's body is empty, so
        // delivered details do not change this screen.
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this) { customerUserDetailsModel ->

        }
    }

    /**
     * Clicks routed to this listener do nothing.
     */
    override fun onClick(v: View?) {
    }

}

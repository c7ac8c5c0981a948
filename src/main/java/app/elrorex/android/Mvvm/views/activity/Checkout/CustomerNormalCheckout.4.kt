/*
 * Decides how the checkout screen behaves from the selected store's account settings and, for
 * guests, loads their details. authConditions turns three settings into nullable flags and uses
 * them to choose whether the create-account block stays visible. It then sets the shipping views
 * from the stored guest flag and ends by calling getCountryList. getUserDetails and
 * observeUserDetails form the guest path: a connectivity check, a progress dialog, a "profile"
 * fetch through the view model, and an observer that dismisses the dialog. userDetailsViewModel is
 * lateinit, so it must be initialised before that path runs.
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
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Utils.Helper

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {
    /**
     * Each flag stays null until a matching setting with a String value is read, and a null flag
     * makes the combination chain in authConditions match no branch at all.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private var mprogress: Progress? = null

    private var createAccountLinear: LinearLayout? = null

    override fun onClick(v: View?) {
    }
    fun authConditions() {
        // Any exception in here, such as a null createAccountLinear reaching !!, is swallowed and
        // skips the remaining visibility steps, while getCountryList below still runs.
        try {
            val selectedNewStore = NewSharedPreference.getInstance()?.selectedNewStore
            val AccountSetttingsList = selectedNewStore?.account_settings
            if (AccountSetttingsList != null) {
                // Only the exact value "yes" gives true, and any other string, including "Yes",
                // gives false. If an id appears more than once, the last entry wins because the
                // loop does not stop at a match.
                for (account in AccountSetttingsList!!) {
                    if (account.id == "woocommerce_enable_signup_and_login_from_checkout") {
                        // A non-String value leaves the flag untouched, so it keeps null or
                        // whatever an earlier call of authConditions set.
                        if (account.value is String) {
                            if ((account.value as String).equals("yes")) {
                                woocommerce_enable_myaccount_registration = true
                            } else {
                                woocommerce_enable_myaccount_registration = false
                            }
                        }
                    }
                }
                for (account in AccountSetttingsList) {
                    if (account.id == "woocommerce_enable_guest_checkout") {
                        if (account.value is String) {
                            if ((account.value as String).equals("yes")) {
                                woocommerce_enable_guest_checkout = true
                            } else {
                                woocommerce_enable_guest_checkout = false
                            }
                        }
                    }
                }
                for (account in AccountSetttingsList) {
                    if (account.id == "woocommerce_enable_checkout_login_reminder") {
                        if (account.value is String) {
                            if ((account.value as String).equals("yes")) {
                                woocommerce_enable_checkout_login_reminder = true
                            } else {
                                woocommerce_enable_checkout_login_reminder = false
                            }
                        }
                    }
                }

                // Every combination except all-disabled hides the create-account block; guests load their details
                if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                    // For example, login reminder "no", guest checkout "yes" and registration
                    // "yes" land in this branch, so the block is hidden and a guest's details are
                    // fetched.
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()

                } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                    createAccountLinear!!.visibility = View.GONE
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                    // With all three flags false, the block keeps whatever visibility it already
                    // had, and only the guest fetch can happen.
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                        getUserDetails()
                }

                // This runs after the chain whichever branch matched, but only when the settings
                // list is non-null. Guests see shippingCheckLine, while signed-in users lose both
                // defaultLinear and shippingCheckLine.
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    shippingCheckLine.visibility = View.VISIBLE
                } else {
                    defaultLinear.visibility = View.GONE
                    shippingCheckLine.visibility = View.GONE
                }
            }
        }catch (e:Exception){}
        // This call sits outside the try, so it runs even when the settings list is null or the
        // block above throws.
        getCountryList()
    }
    private fun getUserDetails() {
        // With no connection, this opens NoInternetActivityNew and does nothing else, and the
        // fetch is not retried here.
        if (!Helper.isConnected(this@CustomerNormalCheckout))
            startActivity(
                Intent(
                    this@CustomerNormalCheckout,
                    NoInternetActivityNew::class.java
                )
            )
        else {
            // IS_GUEST is read again here, so even a caller that skipped the check only triggers a
            // fetch for guests.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                try {
                    // The catch keeps a null progress dialog, or one that cannot be shown, from
                    // stopping the fetch.
                    mprogress!!.show()
                } catch (w: Exception) {
                }
                observeUserDetails()
            }
        }
    }



    fun observeUserDetails() {
        Log.e("isHit", "1")
        // The request is started before the observer is attached, and observe(this) ties delivery
        // of results to this activity's lifecycle.
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this) { model ->
            if (model != null) {
                // A failed model cancels here, and every emission, including null or successful
                // ones, also reaches the unconditional cancel below, so the dialog is dismissed
                // each time a value arrives.
                if (model.success != null && !model.success!!) {
                    try {
                        mprogress!!.cancel()
                    } catch (w: Exception) {
                    }

                }
            }

            try {
                mprogress!!.cancel()
            } catch (w: Exception) {
            }

        }
    }

}

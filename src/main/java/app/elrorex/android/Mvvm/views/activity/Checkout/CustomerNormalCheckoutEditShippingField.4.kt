/*
 * Turns the selected store's account settings into three tri-state flags, then uses them with the
 * guest flag from shared preferences to hide checkout views and, for guests, to fetch the user's
 * profile. authConditions drives the flow: it fills the flags, picks a branch and may call
 * getUserDetails. getUserDetails checks connectivity and hands off to observeUserDetails, whose
 * view model results go to onUserDetailsObserved. The flags are fields, so a later call keeps any
 * value that the new settings list does not overwrite. userDetailsViewModel has to be assigned
 * before a guest reaches the fetch.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.utils.Constants.IS_GUEST
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Utils.Helper

// Reads the account settings of the selected store to decide which checkout account fields are shown,
// loads the user details for guest shoppers, and opens the status screen from a click.
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(),
    View.OnClickListener {
    /**
     * Hidden through !! in authConditions; if it is null the exception is swallowed there, which
     * also skips the guest and signed-in view hiding that follows the branch chain.
     */
    private var createAccountLinear: LinearLayout? = null
    /**
     * lateinit, so reading it before assignment throws; when reached from authConditions that
     * throw is caught silently and ends the rest of the try block.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    /**
     * Filled from the setting id woocommerce_enable_signup_and_login_from_checkout. In all three
     * flags, null means no matching setting with a String value has been seen, exactly "yes" gives
     * true and any other String gives false.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null


    /**
     * Any exception in the try block is dropped silently, including a null store or a null
     * settings list hitting !!, yet getCountryList still runs afterwards.
     */
    fun authConditions() {

        try {

            val selectedStore = NewSharedPreference.getInstance().selectedNewStore
            val account_settings = selectedStore!!.account_settings!!
            // Each of the three loops scans the whole list, so if an id appears twice the last
            // String entry decides the flag. Entries whose value is not a String are skipped.
            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout" && setttings.value is String) {
                    var value = setttings.value as String
                    if (value == "yes") {
                        woocommerce_enable_myaccount_registration = true
                    } else {
                        woocommerce_enable_myaccount_registration = false
                    }
                }
            }

            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_guest_checkout" && setttings.value is String) {
                    val value = setttings.value as String
                    if (value == "yes") {
                        woocommerce_enable_guest_checkout = true
                    } else {
                        woocommerce_enable_guest_checkout = false
                    }
                }
            }

            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_checkout_login_reminder" && setttings.value is String) {
                    val value = setttings.value as String
                    if (value == "yes") {
                        woocommerce_enable_checkout_login_reminder = true
                    } else {
                        woocommerce_enable_checkout_login_reminder = false
                    }
                }
            }

            // The eight branches only match when all three flags are non-null. For example, guest
            // checkout "yes" and reminder "no" with no signup setting leaves one flag null, so no
            // branch runs, the account view is left as it was and no profile fetch happens. Each
            // branch fetches details only for guests.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                // With all three settings off this is the one branch that leaves
                // createAccountLinear's visibility unchanged.
                if (NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                    getUserDetails()

                }
            }

            // Runs after the branch chain whatever it picked: signed-in users lose the default,
            // shipping check and update sections, while guests lose only the shipping check line.
            if (!NewSharedPreference.getInstance().getBoolean(IS_GUEST)) {
                getDefaultLinear().visibility = View.GONE
                getShippingCheckLine().visibility = View.GONE
                get_llupdate().visibility = View.GONE

            } else {
                getShippingCheckLine().visibility = View.GONE
            }

        } catch (e: Exception) {

        }

        // Outside the try, so the country list is requested even when reading the settings failed.
        getCountryList()

    }


    private fun getUserDetails() {
        // Without a connection the no-internet screen is started and nothing is fetched. This
        // activity is not finished, so it stays open underneath.
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeUserDetails()
        }
    }

    fun observeUserDetails() {
        Log.e("isHit", "1")
        userDetailsViewModel.fetchUserDetails("profile")
        // Null values are skipped. Every call sends a new "profile" request and adds another
        // observer with this activity as owner.
        userDetailsViewModel.getUserDetails().observe(this) {
            it?.let {
                onUserDetailsObserved(this, it)
            }

        }
    }

    override fun onClick(v: View?) {
    }

    companion object {
        /**
         * Starts a new instance of this same activity. The isStatus extra is put as the String
         * "1", so the receiver has to read it as a String, not as an Int or Boolean.
         */
        private fun openStatusScreen(activity: CustomerNormalCheckoutEditShippingField, view: View) {
            val intent = Intent(
                activity, CustomerNormalCheckoutEditShippingField::class.java
            )
            intent.putExtra("isStatus", "1")
            activity.startActivity(intent)
        }
    }
}

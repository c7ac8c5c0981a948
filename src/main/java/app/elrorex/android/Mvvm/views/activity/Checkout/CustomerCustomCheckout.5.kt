/*
 * Turns the selected store's checkout account settings into the visibility of a create-account
 * layout on a checkout screen. The store comes from the shared preference singleton. Three yes/no
 * settings are pulled from its account settings list into nullable flags. Those flags, together
 * with the stored guest flag, decide whether the layout is shown. In every branch that changes it,
 * the layout is shown for a user not stored as a guest and hidden for one who is. It is changed
 * only when all three flags were found and they are not all false.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AccountSetttings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

// Reads the account settings of the selected store and shows or hides the create-account
// layout according to the guest checkout rules.
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Each of these three flags stays null until a setting with its id carries a String value, and
     * then it is true only for exactly "yes".
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null

    /**
     * Throws a NullPointerException when no store is selected, or when the store has no account
     * settings list.
     */
    private fun guestCheckoutDetails() {
        val accountSettings: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
        val account_settings = accountSettings.account_settings!!
        // Each loop scans the whole list with no early exit, so a repeated id leaves the last
        // String value in the flag. This first loop fills the registration flag from the
        // signup-and-login setting id.
        for (account_setttings: AccountSetttings in account_settings) {
            if (account_setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                // A value of any other type, or null, is skipped and leaves the flag as it was.
                if (account_setttings.value is String) {
                    val str = account_setttings.value as String
                    woocommerce_enable_myaccount_registration = str == "yes"
                }
            }
        }
        for (account_setttings: AccountSetttings in account_settings) {
            if (account_setttings.id == "woocommerce_enable_guest_checkout") {
                if (account_setttings.value is String) {
                    val str = account_setttings.value as String
                    woocommerce_enable_guest_checkout = str == "yes"
                }
            }
        }
        for (account_setttings: AccountSetttings in account_settings) {
            // woocommerce_enable_checkout_login_reminder
            if (account_setttings.id == "woocommerce_enable_checkout_login_reminder") {
                if (account_setttings.value is String) {
                    val str = account_setttings.value as String
                    woocommerce_enable_checkout_login_reminder = str == "yes"
                }
            }
        }
        // The branches differ only in which flags hold. A null flag never equals true or false, so
        // a missing setting falls through them. Example: reminder "no", guest checkout "yes",
        // signup "yes" and a stored IS_GUEST of false match the third branch and make the layout
        // visible.
        if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
            // IS_GUEST is read fresh from preferences in each branch, and the layout is shown only
            // while that stored boolean is false.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout==true && woocommerce_enable_myaccount_registration==false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==true && woocommerce_enable_myaccount_registration==true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==true && woocommerce_enable_myaccount_registration==false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout==false && woocommerce_enable_myaccount_registration==true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout==false && woocommerce_enable_myaccount_registration==false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==false && woocommerce_enable_myaccount_registration==true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                this.createAccountLinear!!.visibility = View.VISIBLE

            } else {
                this.createAccountLinear!!.visibility = View.GONE
            }
        } else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==false) {
            woocommerce_enable_myaccount_registration == false
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * Must point to the create-account layout before guestCheckoutDetails reaches a matching
     * branch, since every visibility change dereferences it with !!.
     */
    private var createAccountLinear: LinearLayout? = null
}

package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewConstants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.facebook.login.LoginManager
import java.util.Arrays

/**
 * Sign-in/sign-up screen; click routing for every button is done in onClick, so each clickable
 * view must be registered with this listener.
 */
class CustomerSigninFragment : Fragment(), View.OnClickListener{

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    private var mprogress: Progress? = null

    private lateinit var btnSigin: Button

    private lateinit var signUpLay: LinearLayout
    private lateinit var _relateSkip: CardView
    private var checkboxPassword: CheckBox? = null
    private var forgotPassword: TextView? = null
    private var do_signIn: Boolean = false
    private var do_signUp: Boolean = false

    private var GOOGLE_TYPE = 2 // To authenticate with Google
    private var FB_SIGNUP = 1 // To authenticate with facebook
    private var EMAIL_SIGNUP = 0 // To authenticate with email and password
    private var SIGNUP_TYPE = 0;

    private var EMAIL: String? = ""
    private var PASSWORD: String? = ""

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.signUpLay -> {
                try {
                    val fragment = Intent(requireContext(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url!!.toString())
                    bundle.putString("slug", "Terms &amp; Conditions")
                    fragment.putExtra("extra", bundle)
                    ContextCompat.startActivity(requireContext(), Intent(fragment), bundle)
                } catch (e: Exception) {

                    e.printStackTrace()
                }

            }
            // Every branch clears the login, guest and portal flags and sets IS_NOT_FIRSTITME to
            // true, so skipping always leaves the user signed out but past first launch.
            R.id._relateSkip -> {
                try {
                    if (NewSharedPreference.getInstance()
                            .getString("isBottom") == "1") {
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.LOGIN_SESSION, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_GUEST, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_NOT_FIRSTITME, true)
                    } else if (NewSharedPreference.getInstance()
                            .getString("isBottom") == "5"
                    ) {
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.LOGIN_SESSION, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_GUEST, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_NOT_FIRSTITME, true)

                        // When "isBottom" is "5", this fragment is popped instead of opening the
                        // main screen.
                        parentFragmentManager.popBackStack()
                        return
                    } else {
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.LOGIN_SESSION, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_GUEST, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_NOT_FIRSTITME, true)
                        // For any "isBottom" value other than "1" or "5", the main screen is
                        // started and the host activity finished, so back cannot return here.
                        startActivity(Intent(activity, NewMainActivity::class.java))
                        (context as Activity).finish()
                        return
                    }
                } catch (e: Exception) {
                    (context as NewCustomerLoginActivity).onBackPressed()
                    NewSharedPreference.getInstance()
                        .putBoolean(Constants.LOGIN_SESSION, false)
                    NewSharedPreference.getInstance()
                        .putBoolean(Constants.IS_GUEST, false)
                    NewSharedPreference.getInstance()
                        .putBoolean(Constants.IS_PORTAL, false)
                    NewSharedPreference.getInstance()
                        .putBoolean(Constants.IS_NOT_FIRSTITME, true)
                    return
                }
                // Only reached if the first try block falls through without returning, which
                // happens when "isBottom" is "1"; the "5", other-value and exception paths all
                // return before this point.
                try {
                    if (NewSharedPreference.getInstance()
                            .getString("from") == "profile"
                    ) {
                        try {
                            NewSharedPreference.getInstance().putString(
                                "isBottom", "0"
                            )
                            parentFragmentManager.popBackStack()
                            val ft =
                                parentFragmentManager.beginTransaction()
                            // The transaction that removes "OpenBlog" is never committed, so the
                            // removal does not take effect; a missing tag throws on prev!! and is
                            // swallowed.
                            val prev = parentFragmentManager.findFragmentByTag("OpenBlog")
                            try {
                                ft.remove(prev!!)
                            } catch (e: Exception) {
                            }
                        } catch (e: Exception) {
                            onBackFragment()
                        }
                    } else if (NewSharedPreference.getInstance()
                            .getString("from") == "cart"
                    ) {
                        try {
                            NewSharedPreference.getInstance().putString(
                                "isBottom", "0"
                            )
                            parentFragmentManager.popBackStack()
                            val ft =
                                parentFragmentManager.beginTransaction()
                            val prev = parentFragmentManager.findFragmentByTag("OpenBlog")
                            try {
                                ft.remove(prev!!)
                            } catch (e: Exception) {
                            }
                        } catch (e: Exception) {
                            onBackFragment()
                        }
                    } else {
                        onBackFragment()
                    }
                } catch (e: Exception) {
                }
            }
            R.id.btnSigin -> {
                // SIGNUP_TYPE 0 means no social sign-in was chosen yet; EMAIL_SIGNUP is also 0, so
                // setting it here keeps the value at 0 and this branch is taken again on the next
                // click.
                if (SIGNUP_TYPE == 0) {
                    SIGNUP_TYPE = EMAIL_SIGNUP
                    // do_signIn takes precedence over do_signUp; when neither is set, only the
                    // email is checked and sent for verification, and the password may be empty.
                    if (do_signIn) {
                        if (validate()) {
                            // Trimming drops every character up to and including space, so tabs
                            // and newlines are removed as well; validate() checks the trimmed
                            // email but the raw password.
                            EMAIL = inputPhoneOrEmail.text.toString().trim { it <= ' ' }
                            PASSWORD = inputPassword.text.toString().trim { it <= ' ' }
                            if (!Helper.isConnected(requireContext())) {
                                startActivity(Intent(context, NoInternetActivityNew::class.java))
                            } else {
                                mprogress!!.show()
                                observeLoginCustomer(EMAIL!!, PASSWORD!!)
                            }
                        }
                    } else if (do_signUp) {
                        if (validate()) {
                            EMAIL = inputPhoneOrEmail.text.toString().trim { it <= ' ' }
                            PASSWORD = inputPassword.text.toString().trim { it <= ' ' }
                            if (!Helper.isConnected(requireContext())) {
                                startActivity(Intent(context, NoInternetActivityNew::class.java))
                            } else {
                                mprogress!!.show()
                                observeRegisterCustomer(EMAIL!!, PASSWORD!!)
                            }
                        }
                    } else if (validate_()) {
                        EMAIL = inputPhoneOrEmail.text.toString().trim { it <= ' ' }
                        PASSWORD = inputPassword.text.toString().trim { it <= ' ' }
                        if (!Helper.isConnected(requireContext())) {
                            startActivity(Intent(context, NoInternetActivityNew::class.java))
                        } else {
                            mprogress!!.show()
                            observeUserVerifyData(EMAIL!!)
                        }
                    }
                } else {
                    // A sign-in type was already chosen: log in with the stored credentials
                    if (!Helper.isConnected(requireContext())) {
                        startActivity(Intent(context, NoInternetActivityNew::class.java))
                    } else {
                        mprogress!!.show()
                        observeLoginCustomer(EMAIL!!, PASSWORD!!)
                    }
                }
            }
            R.id.googleLinear -> {
                SIGNUP_TYPE = GOOGLE_TYPE
                googlesignIn()
            }

            R.id.fbLinear -> {
                try {
                    SIGNUP_TYPE = FB_SIGNUP
                    // Facebook is asked for the "public_profile" and "email" read permissions
                    // before the callback is set up in facebookLogin().
                    LoginManager.getInstance().logInWithReadPermissions(requireActivity(), Arrays.asList("public_profile", "email"))
                    facebookLogin()
                } catch (e: Exception) {
                }
            }

            R.id.forgotPassword -> {
                try {
                    // A non-empty "from" value means the screen was opened from elsewhere in the
                    // app, so the forgot-password screen is added over homeContainer; otherwise it
                    // replaces the content of container.
                    if (NewSharedPreference.getInstance().getString("from") != "") {
                        // The typed login value is stored so the forgot-password screen can read
                        // it under "isLoginValue".
                        NewSharedPreference.getInstance().putString(
                            "isLoginValue",
                            inputPhoneOrEmail.text.toString()
                        )
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        val customerForgotPasswordFragment = CustomerForgotPasswordFragment()
                        customerForgotPasswordFragment.arguments = bundle
                        val manager1 = fragmentManager
                        val transaction1: FragmentTransaction = manager1!!.beginTransaction()
                        manager1.backStackEntryCount
                        transaction1.addToBackStack(null)
                        transaction1.add(
                            R.id.homeContainer,
                            customerForgotPasswordFragment, "cartp"
                        )
                        transaction1.commit()
                    } else {
                        NewSharedPreference.getInstance().putString(
                            "isLoginValue",
                            inputPhoneOrEmail.text.toString()
                        )
                        requireActivity().supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.container,
                                CustomerForgotPasswordFragment.newInstance(),
                                NewConstants.customerForgotFrag
                            )
                            .addToBackStack(
                                NewConstants.customerForgotFrag
                            ).commit()
                    }
                } catch (e: Exception) {
                }
            }

        }
    }

    /**
     * Returns false if the email is empty, fails Helper.isValidEmailCom, or the password is empty;
     * each failing field gets an error message, and focus goes to the first one that fails.
     */
    private fun validate(): Boolean {
        var valid = true
        var focusView: View? = null

        if (TextUtils.isEmpty(inputPhoneOrEmail.text.toString())) {
            inputPhoneOrEmail.requestFocus()
            inputPhoneOrEmail.error = getString(R.string.email_empty)
            focusView = inputPhoneOrEmail
            valid = false
        }
        // An empty email also fails this check, so the empty-email message is replaced by the
        // invalid-email message.
        if (Helper.isValidEmailCom(inputPhoneOrEmail.text.toString().trim { it <= ' ' }).not()) {
            if (focusView == null) {
                focusView = inputPhoneOrEmail
                inputPhoneOrEmail.requestFocus()
            }
            inputPhoneOrEmail.error = getString(R.string.valid_email)
            valid = false
        }


        if (TextUtils.isEmpty(inputPassword.text.toString())) {
            if (focusView == null) {
                focusView = inputPassword
                inputPassword.requestFocus()
                // This visibility is immediately overwritten by the GONE below, so an empty
                // password always hides the checkbox.
                checkboxPassword!!.visibility = View.VISIBLE
            }
            checkboxPassword!!.visibility = View.GONE
            inputPassword.error = getString(R.string.enter_your_password)
            valid = false
        }
        return valid
    }
}

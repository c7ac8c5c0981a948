/*
 * Signs a portal owner in and shares its token handling with sign-up. onCreate wires the form: the
 * button checks the email, then the password, before calling signInData. It also wires the links
 * to password reset, sign-up and skip. observeSignIn turns the view model's reply or failure into
 * navigation or an inline error. openPortalSession stores the tokens and portal flags and replaces
 * the task with My apps.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.SignUpResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.UtilsValidation
import app.elrorex.android.Mvvm.viewmodel.PortalSignInSignUpViewModel
import app.elrorex.android.R

/**
 * Portal (store owner) sign-in: email and password go to the portal's `login`; a reply with tokens opens
 * My apps, any other reply or a failed request shows an error. Skip goes on to the store without the portal.
 */
class Portal_Login_Activity : AppCompatActivity() {

    private lateinit var viewModel: PortalSignInSignUpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_login)

        viewModel = ViewModelProviders.of(this).get(PortalSignInSignUpViewModel::class.java)
        // The observers are attached before any click can start a request.
        observeSignIn()

        val email = findViewById<EditText>(R.id.portalLoginEmail)
        val password = findViewById<EditText>(R.id.portalLoginPassword)
        findViewById<Button>(R.id.portalSignIn).setOnClickListener {
            // The checks stop at the first failure and show the error on that field without
            // sending anything.
            if (!UtilsValidation.isValidEmail(email.text.toString().trim())) {
                email.error = getString(R.string._email_empty)
                return@setOnClickListener
            }
            if (password.text.toString().isEmpty()) {
                password.error = getString(R.string.sp_password_empty)
                return@setOnClickListener
            }
            // Any earlier error is hidden and the spinner shown; the observers hide the spinner
            // again on a reply or a failure.
            findViewById<TextView>(R.id.portalLoginError).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            UtilsValidation.hideKeyboard(this)
            viewModel.signInData(email.text.toString().trim(), password.text.toString(), "", "1")
        }

        findViewById<TextView>(R.id.portalForgotPassword).setOnClickListener {
            startActivity(Intent(this, Portal_ForgetPassword_Activity::class.java))
        }
        findViewById<TextView>(R.id.portalSignUpLink).setOnClickListener {
            startActivity(Intent(this, Portal_Signup_Activity::class.java))
            // Sign-up opens in place of this screen, so back does not return here.
            finish()
        }
        // Without a portal session the demo start asks for the portal again, unless it was skipped.
        findViewById<TextView>(R.id.portalSkip).setOnClickListener {
            NewSharedPreference.getInstance().putBoolean(Constants.IS_SKIP_PORTAL, true)
            // Clearing the task leaves the splash as the only activity.
            startActivity(Intent(this, SplashMvvm::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    private fun observeSignIn() {
        // Every reply, successful or not, hides the spinner first.
        viewModel.storeDataModel.observe(this, Observer<SignUpResponse> {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            if (!openPortalSession(it)) {
                // A reply without a token shows its status text if there is one, otherwise the
                // generic sign-in error.
                showError(if (it.status.isNullOrEmpty()) getString(R.string.sp_sign_in_failed) else it.status)
            }
        })
        // The view model reports a failed request (e.g. HTTP 401) only by turning loading false.
        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading == false) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                showError(getString(R.string.sp_sign_in_failed))
            }
        })
    }

    private fun showError(message: String) {
        val error = findViewById<TextView>(R.id.portalLoginError)
        error.text = message
        error.visibility = View.VISIBLE
    }
}

/**
 * Keeps the portal tokens of a sign-in or sign-up reply the way LoginService keeps those of the device
 * sign-in, and opens My apps. Returns false when the reply carries no access token.
 */
internal fun Activity.openPortalSession(response: SignUpResponse): Boolean {
    // The session depends on the access token alone; a missing refresh token is stored as an empty
    // string.
    val accessToken = response.token?.access_token ?: return false
    NewSharedPreference.getInstance().putString("access_token", accessToken.toString())
    NewSharedPreference.getInstance().putString("refresh_token", response.token?.refresh_token?.toString() ?: "")
    NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, true)
    NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL_SESSION, true)
    // The new, cleared task drops the login and sign-up screens, so back from My apps does not
    // return to them.
    startActivity(Intent(this, Portal_MyApps_Activity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    finish()
    return true
}

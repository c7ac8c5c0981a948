/*
 * Creates a portal account. The button checks name, email and password in turn, then sends them
 * through defaultData. The observers pass a reply with tokens to openPortalSession, which stores
 * the session and opens My apps; any other outcome becomes an inline error. The sign-in link swaps
 * back to the login screen.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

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
import app.elrorex.android.Mvvm.utils.UtilsValidation
import app.elrorex.android.Mvvm.viewmodel.PortalSignInSignUpViewModel
import app.elrorex.android.R
import java.util.Locale

/**
 * Portal (store owner) sign-up: name, email and password go to the portal's `signup`; a reply with tokens
 * opens My apps, any other reply or a failed request shows an error.
 */
class Portal_Signup_Activity : AppCompatActivity() {

    private lateinit var viewModel: PortalSignInSignUpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_signup)

        viewModel = ViewModelProviders.of(this).get(PortalSignInSignUpViewModel::class.java)
        // The observers are attached before any request can be sent.
        observeSignUp()

        val name = findViewById<EditText>(R.id.portalSignupName)
        val email = findViewById<EditText>(R.id.portalSignupEmail)
        val password = findViewById<EditText>(R.id.portalSignupPassword)
        findViewById<Button>(R.id.portalSignUp).setOnClickListener {
            // Each check stops at its field's error without sending; the name only has to be
            // non-blank.
            if (name.text.toString().trim().isEmpty()) {
                name.error = getString(R.string.sp_name_empty)
                return@setOnClickListener
            }
            if (!UtilsValidation.isValidEmail(email.text.toString().trim())) {
                email.error = getString(R.string._email_empty)
                return@setOnClickListener
            }
            // The password only has to be non-empty, and it is sent untrimmed, as typed.
            if (password.text.toString().isEmpty()) {
                password.error = getString(R.string.sp_password_empty)
                return@setOnClickListener
            }
            findViewById<TextView>(R.id.portalSignupError).visibility = View.GONE
            // The spinner stays up until a reply or a failure reaches the observers. The country
            // sent with the request comes from the device's default locale, for example "DE" for
            // German in Germany, and is empty when the locale names no country.
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            UtilsValidation.hideKeyboard(this)
            // The account's owner is the person signing up.
            viewModel.defaultData(
                name.text.toString().trim(),
                email.text.toString().trim(),
                name.text.toString().trim(),
                password.text.toString(),
                "",
                Locale.getDefault().country
            )
        }

        findViewById<TextView>(R.id.portalSignInLink).setOnClickListener {
            startActivity(Intent(this, Portal_Login_Activity::class.java))
            // Finishing here means the login and sign-up screens replace each other rather than
            // stacking.
            finish()
        }
    }

    private fun observeSignUp() {
        // Every reply hides the spinner first.
        viewModel.storeDataModel.observe(this, Observer<SignUpResponse> {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            // On success, openPortalSession finishes this screen; otherwise the reply's status, or
            // the generic sign-up error, is shown.
            if (!openPortalSession(it)) {
                showError(if (it.status.isNullOrEmpty()) getString(R.string.sp_sign_up_failed) else it.status)
            }
        })
        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading == false) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                showError(getString(R.string.sp_sign_up_failed))
            }
        })
    }

    private fun showError(message: String) {
        val error = findViewById<TextView>(R.id.portalSignupError)
        error.text = message
        error.visibility = View.VISIBLE
    }
}

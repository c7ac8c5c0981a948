/*
 * Screen for requesting a password reset by email. A tap on the send button checks the address,
 * shows a spinner, hides the keyboard and asks PortalSignInSignUpViewModel to send the request.
 * Results come back through the view model's LiveData. A response shows its data in a toast and
 * closes the screen, while loading turning false hides the spinner and shows a failure message.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import app.elrorex.android.Mvvm.utils.UtilsValidation
import app.elrorex.android.Mvvm.viewmodel.PortalSignInSignUpViewModel
import app.elrorex.android.R

class Portal_ForgetPassword_Activity : AppCompatActivity() {

    var view: View? = null

    private lateinit var viewModel: PortalSignInSignUpViewModel
    /**
     * Only ever set to true, so the observers are registered on the first valid tap and never
     * again for this activity.
     */
    private var forgetObserversAdded = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_forget_password)

        // The view model is scoped to this activity and survives rotation, while the observers
        // added later are tied to the activity's lifecycle.
        viewModel = ViewModelProviders.of(this).get(PortalSignInSignUpViewModel::class.java)

        findViewById<TextView>(R.id.loginForgetScreen).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.forgetSendEmail).setOnClickListener {
            // An invalid address marks the field with an error, and no request is sent.
            if (!UtilsValidation.isValidEmail(findViewById<EditText>(R.id.emailforgot).text.toString())) {

                findViewById<EditText>(R.id.emailforgot).error = getString(R.string._email_empty)
                return@setOnClickListener
            }

           findViewById<ProgressBar>(R.id.progressBar). visibility=View.VISIBLE
            UtilsValidation.hideKeyboard(this)
            // The first tap adds the observers; later taps reuse them, so one response runs the
            // toast and finish once.
            observeForgetPassword(findViewById<EditText>(R.id.emailforgot).text.toString())
        }

        // Opens the signup screen and finishes this one, so pressing back from signup does not
        // return here.
        findViewById<TextView>(R.id.portalRegisterApp).setOnClickListener {
            startActivity(Intent(this, Portal_Signup_Activity::class.java))
            finish()
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }

    private fun observeForgetPassword(email: String) {

        // The request is sent before the guard, so every valid tap starts a new call even when the
        // observers already exist.
        viewModel.forgetPassword(email)
        if (forgetObserversAdded) return
        forgetObserversAdded = true

        // The first two observers have empty bodies.
        viewModel.forgetPasswordDataModel.observe(this, Observer<PortalForgetPasswordResponse> {

        })

        viewModel.defaultLoadError.observe(this, Observer {

        })

        // A failed request only turns loading false: the progress bar stops and the failure shows.
        viewModel.loading.observe(this, Observer {
            if (it == false) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                Toast.makeText(this, getString(R.string.sp_fail_title), Toast.LENGTH_LONG).show()
            }
        })

        viewModel.forgetPasswordDataModel.observe(this, Observer<PortalForgetPasswordResponse> {

            // Any exception while showing the result is only logged under "Testaw", and the screen
            // then stays open.
            try {
                findViewById<ProgressBar>(R.id.progressBar).visibility=View.GONE
            Toast.makeText(this,it.data.toString(),Toast.LENGTH_LONG).show()
            finish()
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        })
    }

}

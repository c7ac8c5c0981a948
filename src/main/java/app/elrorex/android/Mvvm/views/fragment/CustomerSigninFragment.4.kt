package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.GeneralSettings
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import com.facebook.login.LoginManager
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout

class CustomerSigninFragment : Fragment(), View.OnClickListener {

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    private lateinit var mainLayout: ConstraintLayout

    private var _linearGoogleCircle: MaterialCardView? = null
    private var signUpLay: LinearLayout? = null
    private var passRelate: TextInputLayout? = null
    private var forgotPassword: TextView? = null
    private var editEmail: ImageView? = null

    private var SIGNUP_TYPE = 0
    private var FB_SIGNUP = 1
    private var GOOGLE_TYPE = 2

    private lateinit var orTextGroup: Group
    private lateinit var emailGroup: Group
    private var do_signIn = false
    private var do_signUp = false

    // Places the main layout at the bottom or in the centre; "up" leaves it unchanged.
    private fun setLayoutPosition(position: String) {
        // The params are built fresh on every call, so rules from an earlier position never carry
        // over.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // "bottom" and "down" give the same result: bottom-aligned with a 100-pixel margin. Any
        // unknown value falls back to centring like "center".
        when (position) {
            "bottom" -> {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.bottomMargin = 100
                mainLayout.layoutParams = layoutParams
            }

            "down" -> {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.bottomMargin = 100
                mainLayout.layoutParams = layoutParams
            }

            "up" -> {}
            "center" -> {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                mainLayout.layoutParams = layoutParams
            }

            else -> {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                mainLayout.layoutParams = layoutParams
            }
        }
    }

    private fun setSocialButtonVisibility(visibilityData: GeneralSettings) {
        // Each flag counts as on only when it equals 1; a null setting or any other value hides
        // the button.
        if (visibilityData.social_login_google_allowed_bool?.equals(1) == true)
            _linearGoogleCircle?.visibility = View.VISIBLE
        else
            _linearGoogleCircle?.visibility = View.GONE

        if (visibilityData.social_login_fb_allowed_bool?.equals(1) == true)
            _linearFacebookCircle.visibility = View.VISIBLE
        else
            _linearFacebookCircle.visibility = View.GONE

        if (visibilityData.enable_login_with_email?.equals(1) == true)
            emailGroup.visibility = View.VISIBLE
        else
            emailGroup.visibility = View.GONE

        // The "or" divider is hidden only when both social flags are explicitly 0, so a null flag
        // still shows it even if the button itself is hidden.
        if (visibilityData.social_login_fb_allowed_bool?.equals(0) == true && visibilityData.social_login_google_allowed_bool?.equals(0) == true)
            orTextGroup.visibility = View.GONE
        else
            orTextGroup.visibility = View.VISIBLE
    }

    // Re-enables the email field and hides the password and sign-up controls.
    private fun resetEmailInput(view: View) {
        // Both flags are cleared so the next submit starts again from the email step instead of
        // signing in or signing up.
        inputPhoneOrEmail.isEnabled = true
        inputPhoneOrEmail.requestFocus()
        do_signIn = false
        do_signUp = false
        passRelate!!.visibility = View.GONE
        // The typed password is wiped so it cannot carry over to a different email.
        inputPassword.setText("")
        signUpLay!!.visibility = View.GONE
        forgotPassword!!.visibility = View.GONE
        editEmail!!.visibility = View.GONE
    }

    // Shows or hides the password while keeping the current selection.
    private fun onShowPasswordChanged(button: CompoundButton, isChecked: Boolean) {
        // Changing the transformation method resets the cursor, so the selection is saved first
        // and restored afterwards. With start 3 and end 7, the same span stays selected after the
        // toggle.
        if (!isChecked) {
            val selectionStart = inputPassword.selectionStart
            val selectionEnd = inputPassword.selectionEnd
            inputPassword.transformationMethod = PasswordTransformationMethod()
            inputPassword.setSelection(selectionStart, selectionEnd)
        } else {
            val selectionStart = inputPassword.selectionStart
            val selectionEnd = inputPassword.selectionEnd
            inputPassword.transformationMethod = null
            inputPassword.setSelection(selectionStart, selectionEnd)
        }
    }

    private fun onGoogleLoginClick(view: View) {
        // SIGNUP_TYPE is recorded before the login starts so the result handler can tell which
        // provider answered.
        SIGNUP_TYPE = GOOGLE_TYPE
        googlesignIn()
    }

    private fun onFacebookLoginClick(view: View) {
        SIGNUP_TYPE = FB_SIGNUP
        // The permission request is started before facebookLogin() is called.
        LoginManager.getInstance().logInWithReadPermissions(
            requireActivity(), listOf("public_profile", "email")
        )
        facebookLogin()
    }

    private fun openTermsAndConditions(view: View) {
        try {
            val bundle = Bundle()
            // Any null along this settings chain throws, and the catch below swallows it, so the
            // terms page just does not open.
            bundle.putString(
                "link", NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
            )
            bundle.putString(
                "slug", getString(
                    R.string.terms_condition
                )
            )

            val fragment = CustomerTermsandconditions()
            val fm = fragmentManager

            val fragmentTransaction = fm!!.beginTransaction()
            val count = fm!!.backStackEntryCount
            fragment.arguments = bundle
            fragmentTransaction.addToBackStack(null)
            // The page is added over the current screen rather than replacing it, and the
            // back-stack entry lets Back return here.
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            val fragmentTransaction1 = fragmentTransaction.commit()
        } catch (e: Exception) {

        }
    }

}

package app.elrorex.android.Mvvm.views.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerLoginViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserVerifyViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper
import com.google.android.material.textfield.TextInputLayout

class CustomerSigninFragment : Fragment(), View.OnClickListener {
    private var SIGNUP_TYPE = 0
    private var do_signIn = false
    private var do_signUp = false
    private var editEmail: ImageView? = null
    private var forgotPassword: TextView? = null
    private var progress: ProgressBar? = null
    private var signUpLay: LinearLayout? = null
    private var mprogress: Progress? = null
    private var SOCIAL_ID = ""
    private var fbAccessToken = ""
    private var googleIdToken = ""
    private var passRelate: TextInputLayout? = null
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private lateinit var userVerifyViewModel: CustomerUserVerifyViewModel
    private lateinit var viewModelLogin: CustomerLoginViewModel

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    /**
     * Returns true only for non-blank input that passes Helper.isValidEmailCom. On failure it
     * focuses the field and sets the matching error message.
     */
    private fun validate_(): Boolean {
        var isValid: Boolean = false
        if (TextUtils.isEmpty(inputPhoneOrEmail.text.toString())) {
            inputPhoneOrEmail.requestFocus()
            inputPhoneOrEmail.error = getString(R.string.email_empty)
            return false
        } else {
            // The trim uses a lambda that drops all leading and trailing characters up to and
            // including space, which covers control characters as well.
            val isEmail = Helper.isValidEmailCom(inputPhoneOrEmail.text.toString().trim { it <= ' ' })
            if (!isEmail) {
                inputPhoneOrEmail.requestFocus()
                inputPhoneOrEmail.error = getString(R.string.valid_email)
                return false
            } else {
                isValid = true
            }
        }
        return isValid
    }

    /**
     * Starts the verify request and then attaches observers. The response decides whether the form
     * shows sign-in, sign-up or an error.
     */
    private fun observeUserVerifyData(username: String) {
        userVerifyViewModel.customerUserVerify(username)
        // Any non-null error value hides the progress dialog, whether it is true or false.
        userVerifyViewModel.getDefaultError().observe(requireActivity(), Observer { aBoolean: Boolean? ->
            if (aBoolean != null) {
                mprogress!!.hide()
            }
        })

        userVerifyViewModel.getLoading().observe(requireActivity(), Observer { aBoolean: Boolean? ->
            if (aBoolean != null) {
                // Every non-null loading value hides both progress indicators, including true.
                progress?.setVisibility(View.GONE)
                mprogress?.hide()
                Log.e("isLOading", aBoolean.toString())
            }
        })

        userVerifyViewModel.getUserVerifyResponse()
            .observe(requireActivity(), Observer<CustomerUserVerifyReponse> { reponse ->
                mprogress!!.hide()
                Log.e("WhatIsInIt?", reponse.toString())
                // The response field is turned into a string and compared with "null", so a
                // missing display_name counts the same as an unregistered account.
                if (reponse.display_name.toString() != "null") {
                    // A known account switches the form to sign-in: the password field and
                    // forgot-password link appear, the email is locked and sign-up is hidden.
                    do_signIn = true
                    passRelate!!.setVisibility(View.VISIBLE)
                    requireView().findViewById<TextInputLayout>(R.id.inputPasswordText)
                        .setHint(R.string.password)
                    editEmail!!.setVisibility(View.VISIBLE)
                    forgotPassword!!.setVisibility(View.VISIBLE)
                    inputPhoneOrEmail.setEnabled(false)
                    signUpLay!!.setVisibility(View.GONE)
                } else {
                    do_signIn = false
                    passRelate!!.setVisibility(View.GONE)
                    requireView().findViewById<TextInputLayout>(R.id.inputPasswordText)
                        .setHint(R.string.password)
                    editEmail!!.setVisibility(View.GONE)
                    forgotPassword!!.setVisibility(View.GONE)
                    inputPhoneOrEmail.setEnabled(true)
                    signUpLay!!.setVisibility(View.VISIBLE)
                    // An unknown account becomes a sign-up only when registration is enabled.
                    // Otherwise the email field stays editable and a toast asks for a valid email.
                    if (woocommerce_enable_myaccount_registration == true) {
                        do_signUp = true
                        passRelate!!.setVisibility(View.VISIBLE)
                        requireView().findViewById<TextInputLayout>(R.id.inputPasswordText)
                            .setHint(R.string.changepassowrd_new_password)
                        editEmail!!.setVisibility(View.VISIBLE)
                        inputPhoneOrEmail.setEnabled(false)

                        // The sign-up section is shown only when a terms-and-conditions URL is
                        // configured. Any missing link in the store, theme or settings chain
                        // throws on the !! and hides the section.
                        try {
                            val cookieNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                            val value = cookieNewStore.getTheme()!!
                            val mainTheme = value.getApp_settings()!!
                            val generalSettings = mainTheme.getGeneral_settings()!!

                            if (generalSettings.getWebsite_terms_conditions_page_url().equals("", ignoreCase = false)) {
                                signUpLay!!.setVisibility(View.GONE)
                            } else {
                                signUpLay!!.setVisibility(View.VISIBLE)
                            }
                        } catch (e: Exception) {
                            signUpLay!!.setVisibility(View.GONE)
                        }

                    } else {
                        // A toast needs an attached context, so a failure after the fragment is
                        // detached is swallowed.
                        try {
                            inputPhoneOrEmail.requestFocus()
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.valid_email),
                                Toast.LENGTH_LONG
                            ).show()
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }
            })
    }

    private fun observeLoginCustomer(email: String, password: String) {
        // SIGNUP_TYPE picks the third-party token sent with the request: 2 sends the Google ID
        // token, 1 sends the Facebook access token, and anything else sends an empty token.
        if (SIGNUP_TYPE == 2) {
            viewModelLogin._customerRegister(
                email,
                password,
                SOCIAL_ID.toString(),
                SIGNUP_TYPE.toString(),
                googleIdToken
            )
        } else if (SIGNUP_TYPE == 1) {
            viewModelLogin._customerRegister(
                email,
                password,
                SOCIAL_ID.toString(),
                SIGNUP_TYPE.toString(),
                fbAccessToken
            )
        } else {
            try {
                viewModelLogin._customerRegister(
                    email,
                    password,
                    SOCIAL_ID.toString(),
                    SIGNUP_TYPE.toString(),
                    ""
                )
            } catch (e: Exception) {
            }
        }

        // Each call adds new observers that are tied to the activity lifecycle. Calling this again
        // leaves the earlier observers attached, so they run again on later emissions.
        viewModelLogin.getCustomerLoginResponse()
            .observe(requireActivity(), Observer<CustomerLoginResponse?> { response ->
                mprogress?.hide()
            })
        viewModelLogin.getDefaultLoadError()
            .observe(requireActivity(), Observer { aBoolean: Boolean? ->
                if (aBoolean != null) {
                    mprogress!!.hide()
                }
            })

        // The progress dialog is hidden only when loading turns false. A true value leaves it
        // showing.
        viewModelLogin.getLoading().observe(requireActivity(), Observer { aBoolean: Boolean? ->
            if (aBoolean != null) {
                if (!aBoolean) {
                    mprogress!!.hide()
                }
            }
        })

        viewModelLogin.getCustomerLoginResponse()
            .observe(requireActivity(), Observer<CustomerLoginResponse> { response ->
                try {
                    // A null token_type throws here, so a failed login ends up in the catch block
                    // below and shows the server's message from there. An empty token_type shows
                    // the response message instead and still goes on to fetch the profile.
                    if (response.token_type!!.toString() != "") {
                        mprogress!!.hide()
                        // A successful login stores the session flags and both tokens before the
                        // profile fetch and cookie calls below, so those calls can read them.
                        NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, true)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_NOT_FIRSTITME, true)

                        NewSharedPreference.getInstance()
                            .putString(Const.ACCESS_TOKEN, response.access_token.toString())
                        NewSharedPreference.getInstance()
                            .putString(Const.REFRESH_TOKEN, response.refresh_token.toString())
                    } else {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(requireActivity(), response.message.toString(), 0)
                            .show()
                    }
                    observeUserDetails("profile")
                    observeAuthCookies()
                } catch (e: Exception) {
                    mprogress!!.hide()
                    try {
                        val selectedStore = NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!
                        // An api_v2_status of 1 takes the error text from response.message. Any
                        // other value takes it from response.error. If no store is selected, the
                        // outer catch falls back to response.error.
                        if (selectedStore.api_v2_status == 1) {
                            Toast.makeText(
                                requireActivity(),
                                response.message.toString()
                                    .replace("Error:", "")
                                    .replace("incorrect_password:", "")
                                    .replace("incorrect_password:ERROR:", "")
                                    .replace("[message]", ""),
                                0
                            )
                                .show()
                            Log.e("Testaw", e.toString())
                            progress!!.setVisibility(View.GONE)
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                response.error.toString().replace("incorrect_password:", "")
                                    .replace("incorrect_password:", "")
                                    .replace("incorrect_password:ERROR:", "")
                                    .replace("[message]", ""),
                                0
                            )
                                .show()
                            Log.e("Testaw", e.toString())
                            progress!!.setVisibility(View.GONE)
                        }

                    } catch (es: Exception) {
                        Toast.makeText(
                            requireActivity(),
                            response.error.toString().replace("Error:", "")
                                .replace("incorrect_password:", "")
                                .replace("incorrect_password:ERROR:", "")
                                .replace("[message]", ""),
                            0
                        )
                            .show()
                        Log.e("Testaw", es.toString())
                        progress!!.setVisibility(View.GONE)
                    }
                }
            })
    }

    /**
     * Fetches the profile for the given key. Only the error observer acts, by hiding the progress
     * dialog, and the details observer ignores the result.
     */
    private fun observeUserDetails(value: String) {
        viewModelUserDetails.fetchUserDetails(value)
        viewModelUserDetails.getDefaultError()
            .observe(requireActivity(), Observer { aBoolean: Boolean? ->
                mprogress!!.hide()
            })

        viewModelUserDetails.getUserDetails()
            .observe(requireActivity(), Observer { model ->
            })
    }
}

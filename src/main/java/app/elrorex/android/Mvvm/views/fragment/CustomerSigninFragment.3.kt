package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerLoginViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserVerifyViewModel
import app.elrorex.android.Mvvm.viewmodel.GoogleLoginViewModel
import app.elrorex.android.R
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import java.util.Arrays

/**
 * Sign-in screen for customers: email/password entry plus optional Google and Facebook buttons,
 * with layout and visibility driven by the selected store's settings.
 */
class CustomerSigninFragment : Fragment(), View.OnClickListener {

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    //Initialize variable
    private var btnSigin: Button? = null
    private var _relateSkip: CardView? = null
    internal lateinit var inputPassword: EditText
    internal lateinit var inputPhoneOrEmail: EditText
    private var forgotPassword: TextView? = null
    private lateinit var auth: FirebaseAuth

    private var signInLinear: CardView? = null
    internal lateinit var _linearrectangle: LinearLayout
    internal lateinit var _linearsquare: LinearLayout
    internal lateinit var _linearCircle: LinearLayout
    internal lateinit var _linearFacebookCircle: MaterialCardView
    private var userSignup: TextView? = null
    private var signUpLay: LinearLayout? = null

    private var _textWelcomeNote: TextView? = null
    private var _linearOr: LinearLayout? = null
    private var _linearFacebookRectangle: LinearLayout? = null

    private var _linearFacebookSquare: LinearLayout? = null
    private var _linearGoogleCircle: MaterialCardView? = null
    private var _linearGoogleRectangle: LinearLayout? = null
    private var _linearGoogleSquare: LinearLayout? = null
    private var text_appname: TextView? = null

    private var _image_logo: ImageView? = null
    internal lateinit var loginbackgroundimage: ImageView

    private var _relativeLogoWithGravity: RelativeLayout? = null
    private var _relativetextWithGravity: RelativeLayout? = null

    private var _webviewBackground: WebView? = null
    private var _webviewButtonBackground: WebView? = null

    var checkboxPassword: CheckBox? = null

    private var _imageCross: ImageView? = null
    private var passRelate: TextInputLayout? = null
    private var newUserText: TextView? = null
    private var child_sign_in: RelativeLayout? = null
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null
    private var mprogress: Progress? = null
    private var progress: ProgressBar? = null
    private var gso: GoogleSignInOptions? = null
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var editEmail: ImageView? = null
    private lateinit var imgCross: ImageView

    // Views
    private lateinit var backgroundImageView: ImageView
    private lateinit var backgroundImage: ImageView

    private lateinit var mainLayout: ConstraintLayout
    private lateinit var googleText: TextView
    private lateinit var facebookText: TextView
    private lateinit var socialLogins: LinearLayout
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var orTextGroup: Group
    private lateinit var emailGroup: Group
    private lateinit var viewLeft: View
    private lateinit var orText: TextView
    private lateinit var viewRight: View
    private lateinit var termsAndConditions: TextView
    private var view1: View? = null
    private var view2: View? = null
    private var textOr: TextView? = null
    private var location: String? = null


    // Login/Signup view model
    private var viewModelLogin: CustomerLoginViewModel? = null
    private var viewModelSignUp: CustomerRegisterViewModel? = null
    private var viewModelCookies: CustomerAuthCookiesViewModel? = null
    private var viewModelGoogleAuth: GoogleLoginViewModel? = null

    private var viewModelUserDetails: CustomerUserDetailsViewModel? = null

    private lateinit var userVerifyViewModel: CustomerUserVerifyViewModel

    private var loginsignup_screens: LoginsignupScreen? = null

    private var mCredentialsClient : CredentialsClient? = null

    /**
     * Binds every view, view model and click listener. Most settings reads are wrapped in try
     * blocks, so a missing store or theme value leaves the defaults in place instead of crashing.
     */
    private fun initViews(view: View) {
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)

        try {
            // Reads the registration flag from account_settings. Only a String value counts, and
            // any string other than "yes" means false. If the entry is absent, the flag keeps its
            // earlier value, which starts as false.
            for (setttings in NewSharedPreference.getInstance()?.selectedNewStore!!.account_settings!!) {
                if (setttings.id == "woocommerce_enable_myaccount_registration") {
                    if (setttings.value is String) {
                        if ((setttings.value as String).equals("yes")) {
                            woocommerce_enable_myaccount_registration = true

                        } else {
                            woocommerce_enable_myaccount_registration = false

                        }
                    }
                }
            }
        } catch (ignored: Exception) {

            // Reached when the store or account_settings is null. Falls back to
            // ams_users_can_register, and to false if that is null as well.
            try {
                woocommerce_enable_myaccount_registration = NewSharedPreference.getInstance()?.selectedNewStore!!.ams_users_can_register!!

            } catch (ignored: Exception) {

                woocommerce_enable_myaccount_registration = false
            }
        }


        try {
            location = NewSharedPreference.getInstance()?.getString(Constants.location)
            // When no location is stored, the !! throws here. The catch then leaves location null,
            // and null matches neither "cart" nor "account" below.
            Log.e("Location", location!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            lan = NewSharedPreference.getInstance()?.getString(Constants.languageCode)
            // Splits a code such as "en-US" into first = "en" and second = "US". A bare "en" makes
            // str[1] throw, and the catch still sets first = "en". If no code is stored, first is
            // null, and the direction check below needs it set.
            val str: List<String> = lan!!.split("-")
            first = str[0]
            second = str[1]
        } catch (e: Exception) {
            first = lan
        }

        // Binding User verify view model
        userVerifyViewModel =
            ViewModelProvider(this).get(CustomerUserVerifyViewModel::class.java)

        // Binding Login view model
        viewModelLogin =
            ViewModelProvider(this).get(CustomerLoginViewModel::class.java)

        viewModelSignUp =
            ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        viewModelCookies =
            ViewModelProvider(this).get(CustomerAuthCookiesViewModel::class.java)

        viewModelUserDetails =
            ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)

        viewModelGoogleAuth =
            ViewModelProvider(this).get(GoogleLoginViewModel::class.java)


        inputPhoneOrEmail = view.findViewById(R.id.inputPhoneOrEmail)
        inputPassword = view.findViewById(R.id.inputPassword)
        // The show-password checkbox becomes visible as soon as the password text starts to
        // change.
        inputPassword!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                checkboxPassword!!.visibility = View.VISIBLE

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkboxPassword!!.visibility = View.VISIBLE

            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        progress = view.findViewById(R.id.progress)

        // Right-to-left languages
        if (first!!.equals("ar")) {
            inputPhoneOrEmail.textDirection = View.TEXT_DIRECTION_RTL
            inputPassword.textDirection = View.TEXT_DIRECTION_ANY_RTL

        } else if (first!!.equals("fa")) {
            inputPhoneOrEmail.textDirection = View.TEXT_DIRECTION_RTL
            inputPassword.textDirection = View.TEXT_DIRECTION_ANY_RTL
        }

        btnSigin = view.findViewById(R.id.btnSigin)
        signInLinear = view.findViewById(R.id.signInLinear)

        loginbackgroundimage = view.findViewById<View>(R.id.loginbackgroundimage) as ImageView

        _relativeLogoWithGravity = view.findViewById<View>(R.id._relativeLogoWithGravity) as RelativeLayout
        _relativetextWithGravity = view.findViewById<View>(R.id._relativetextWithGravity) as RelativeLayout
        _image_logo = view.findViewById<View>(R.id._image_logo) as ImageView
        child_sign_in = view.findViewById<View>(R.id.child_sign_in) as RelativeLayout

        _linearrectangle = view.findViewById<View>(R.id._linearrectangle) as LinearLayout

        _linearsquare = view.findViewById<View>(R.id._linearsquare) as LinearLayout

        _linearCircle = view.findViewById<View>(R.id._linearCircle) as LinearLayout

        _linearFacebookCircle = view.findViewById(R.id._linearFacebookCircle)

        _linearGoogleRectangle = view.findViewById<View>(R.id._linearGoogleRectangle) as LinearLayout
        _linearFacebookSquare = view.findViewById<View>(R.id._linearFacebookSquare) as LinearLayout
        _linearFacebookRectangle = view.findViewById<View>(R.id._linearFacebookRectangle) as LinearLayout

        _linearOr = view.findViewById<View>(R.id._linearOr) as LinearLayout

        signUpLay = view.findViewById<View>(R.id.signUpLay) as LinearLayout

        _linearGoogleCircle = view.findViewById(R.id._linearGoogleCircle)
        _linearGoogleSquare = view.findViewById<View>(R.id._linearGoogleSquare) as LinearLayout

        text_appname = view.findViewById<View>(R.id.text_appname) as TextView
        _textWelcomeNote = view.findViewById<View>(R.id._textWelcomeNote) as TextView

        _webviewBackground = view.findViewById<View>(R.id._webviewBackground) as WebView
        _webviewButtonBackground = view.findViewById<View>(R.id._webviewButtonBackground) as WebView

        textOr = view.findViewById<View>(R.id.textOr) as TextView

        forgotPassword = view.findViewById<View>(R.id.forgotPassword) as TextView

        view2 = view.findViewById<View>(R.id.view2) as View
        view1 = view.findViewById<View>(R.id.view1) as View

        _relateSkip = view.findViewById(R.id._relateSkip)
        passRelate = view.findViewById(R.id.passRelate)
        _imageCross = view.findViewById(R.id._imageCross)
        editEmail = view.findViewById(R.id.editEmail)
        checkboxPassword = view.findViewById(R.id.checkboxPassword)

        newUserText = view.findViewById(R.id.newUserText)
        userSignup = view.findViewById(R.id.userSignup)

        // region get views
        mainLayout = view.findViewById(R.id.layout_main)
        backgroundImageView = view.findViewById(R.id.img_background)
        googleText = view.findViewById(R.id.tv_google)
        facebookText = view.findViewById(R.id.tv_facebook)
        socialLogins = view.findViewById(R.id.ll_social_logins)
        backgroundImage = view.findViewById<ImageView>(R.id.img_sign_in_background)
        emailTextInput = view.findViewById<TextInputLayout>(R.id.emailTextInput)
        orTextGroup = view.findViewById<Group>(R.id.view_group)
        emailGroup = view.findViewById<Group>(R.id.view_group_email)
        viewLeft = view.findViewById(R.id.view_left)
        orText = view.findViewById(R.id.tv_or)
        viewRight = view.findViewById(R.id.view_right)
        imgCross = view.findViewById(R.id.img_close)
        termsAndConditions = view.findViewById(R.id.text_terms_and_conditions)

        editEmail!!.setOnClickListener {
            inputPhoneOrEmail!!.requestFocus()
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(inputPhoneOrEmail, InputMethodManager.SHOW_IMPLICIT)
            editEmail!!.visibility = View.GONE
        }
        // Changing inputType or the transformation method moves the cursor, so both fields put it
        // back at the end of their text.
        checkboxPassword!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                inputPassword!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                inputPassword?.setSelection(inputPassword?.length() ?: 0)
                inputPhoneOrEmail?.setSelection(inputPhoneOrEmail?.length() ?: 0)
            } else {
                inputPassword!!.transformationMethod = PasswordTransformationMethod.getInstance()
                inputPhoneOrEmail?.setSelection(inputPhoneOrEmail?.length() ?: 0)
                inputPassword?.setSelection(inputPassword?.length() ?: 0)
            }

        }

        configureGooglesSignIn()

        if (gso != null) {
            // The client is kept on wacApp so it outlives this fragment. It stays unset when
            // configureGooglesSignIn leaves gso null.
            wacApp.mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso!!)
        }

        auth = FirebaseAuth.getInstance()

        forgotPassword!!.setOnClickListener(this as View.OnClickListener)

        btnSigin!!.setOnClickListener(this)

        signUpLay!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)

        // In demo mode both the Facebook and the Google settings shape the social rows. Otherwise
        // only the Google setting is checked. A null anywhere in the theme chain throws into the
        // outer catch, which skips every later step in this block.
        try {
            if (wacApp.IS_DEMO) {
                if (NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool!!.equals(
                        1
                    )
                ) {

                    // Rereads the registration flag with the same rules as at the start of
                    // initViews.
                    try {
                        for (setttings in NewSharedPreference.getInstance()?.selectedNewStore!!.account_settings!!) {
                            if (setttings.id == "woocommerce_enable_myaccount_registration") {
                                if (setttings.value is String) {
                                    if ((setttings.value as String).equals("yes")) {
                                        woocommerce_enable_myaccount_registration = true

                                    } else {
                                        woocommerce_enable_myaccount_registration = false

                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {

                        try {
                            woocommerce_enable_myaccount_registration =
                                NewSharedPreference.getInstance()?.selectedNewStore!!.ams_users_can_register!!

                        } catch (ignored: Exception) {

                            woocommerce_enable_myaccount_registration = false
                        }
                    }
                    try {

                        if (!woocommerce_enable_myaccount_registration!!.equals(false)) {
                            _linearCircle!!.visibility = View.GONE
                            _linearrectangle!!.visibility = View.GONE
                            _linearsquare!!.visibility = View.GONE
                        } else {
                            loginsignup_screens =
                                NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.loginsignup_screen
                            // Exactly one of the rectangle, square and circle rows is shown,
                            // chosen by social_icons_button_shape. A shape matching none of the
                            // three leaves the rows as they are.
                            if (loginsignup_screens!!.social_icons_button_shape.equals("rectangle")) {
                                if (_linearFacebookRectangle != null) {
                                    _linearFacebookRectangle!!.visibility = View.VISIBLE

                                }
                                _linearCircle!!.visibility = View.GONE
                                _linearrectangle!!.visibility = View.VISIBLE
                                _linearsquare!!.visibility = View.GONE
                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                            } else if (loginsignup_screens!!.social_icons_button_shape.equals("square")) {
                                _linearrectangle!!.visibility = View.GONE
                                if (_linearFacebookSquare != null) {
                                    _linearFacebookSquare!!.visibility = View.VISIBLE
                                }
                                _linearCircle!!.visibility = View.GONE
                                _linearsquare!!.visibility = View.VISIBLE
                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                                _linearGoogleSquare!!.visibility = View.VISIBLE
                            } else if (loginsignup_screens!!.social_icons_button_shape.equals("circle")) {
                                _linearrectangle!!.visibility = View.GONE
                                if (_linearGoogleRectangle != null) {
                                    _linearGoogleRectangle!!.visibility = View.GONE
                                }
                                _linearCircle!!.visibility = View.VISIBLE
                                _linearsquare!!.visibility = View.GONE
                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                                _linearFacebookCircle!!.visibility = View.VISIBLE

                            }
                        }
                    } catch (ignored: Exception) {

                    }
                }

                if (NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool!!.equals(
                        1
                    )
                ) {

                    try {
                        for (setttings in NewSharedPreference.getInstance()?.selectedNewStore!!.account_settings!!) {
                            if (setttings.id == "woocommerce_enable_myaccount_registration") {
                                if (setttings.value is String) {
                                    if ((setttings.value as String).equals("yes")) {
                                        woocommerce_enable_myaccount_registration = true

                                    } else {
                                        woocommerce_enable_myaccount_registration = false

                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {

                        try {
                            woocommerce_enable_myaccount_registration =
                                NewSharedPreference.getInstance()?.selectedNewStore!!.ams_users_can_register!!

                        } catch (ignored: Exception) {

                            woocommerce_enable_myaccount_registration = false
                        }
                    }

                    try {

                        if (woocommerce_enable_myaccount_registration!!.equals(false)) {
                            _linearCircle!!.visibility = View.GONE
                            _linearrectangle!!.visibility = View.GONE
                            _linearsquare!!.visibility = View.GONE
                        } else {
                            loginsignup_screens =
                                NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.loginsignup_screen
                            if (loginsignup_screens!!.social_icons_button_shape.equals("rectangle")) {
                                _linearrectangle!!.visibility = View.VISIBLE
                                if (_linearGoogleRectangle != null) {
                                    _linearGoogleRectangle!!.visibility = View.VISIBLE

                                }
                                _linearCircle!!.visibility = View.GONE
                                _linearsquare!!.visibility = View.GONE

                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                            } else if (loginsignup_screens!!.social_icons_button_shape.equals("square")) {
                                _linearrectangle!!.visibility = View.GONE
                                if (_linearGoogleRectangle != null) {
                                    _linearGoogleRectangle!!.visibility = View.GONE
                                }
                                _linearCircle!!.visibility = View.GONE
                                _linearsquare!!.visibility = View.VISIBLE

                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                                _linearGoogleSquare!!.visibility = View.VISIBLE
                            } else {
                                _linearrectangle!!.visibility = View.GONE
                                if (_linearGoogleRectangle != null) {
                                    _linearGoogleRectangle!!.visibility = View.GONE
                                }
                                _linearCircle!!.visibility = View.VISIBLE
                                _linearsquare!!.visibility = View.GONE
                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                                _linearGoogleCircle!!.visibility = View.VISIBLE

                            }
                        }
                    } catch (ignored: Exception) {

                    }
                }
            } else {
                if (NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool!!.equals(
                        1
                    )
                ) {
                    try {
                        for (setttings in NewSharedPreference.getInstance()?.selectedNewStore!!.account_settings!!) {
                            if (setttings.id == "woocommerce_enable_myaccount_registration") {
                                if (setttings.value is String) {
                                    if ((setttings.value as String).equals("yes")) {
                                        woocommerce_enable_myaccount_registration = true

                                    } else {
                                        woocommerce_enable_myaccount_registration = false

                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {

                        try {
                            woocommerce_enable_myaccount_registration =
                                NewSharedPreference.getInstance()?.selectedNewStore!!.ams_users_can_register!!

                        } catch (ignored: Exception) {

                            woocommerce_enable_myaccount_registration = false
                        }
                    }

                    try {

                        if (woocommerce_enable_myaccount_registration!!.equals(false)) {
                            _linearCircle!!.visibility = View.GONE
                            _linearrectangle!!.visibility = View.GONE
                            _linearsquare!!.visibility = View.GONE
                        } else {
                            loginsignup_screens =
                                NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.loginsignup_screen
                            if (loginsignup_screens!!.social_icons_button_shape.equals("rectangle")) {
                                _linearrectangle!!.visibility = View.VISIBLE
                                if (_linearGoogleRectangle != null) {
                                    _linearGoogleRectangle!!.visibility = View.VISIBLE

                                }
                                _linearCircle!!.visibility = View.GONE
                                _linearsquare!!.visibility = View.GONE

                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                            } else if (loginsignup_screens!!.social_icons_button_shape.equals("square")) {
                                _linearrectangle!!.visibility = View.GONE
                                if (_linearGoogleRectangle != null) {
                                    _linearGoogleRectangle!!.visibility = View.GONE

                                }
                                _linearCircle!!.visibility = View.GONE
                                _linearsquare!!.visibility = View.VISIBLE

                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                                _linearGoogleSquare!!.visibility = View.VISIBLE
                            } else {
                                _linearrectangle!!.visibility = View.GONE
                                if (_linearGoogleRectangle != null) {
                                    _linearGoogleRectangle!!.visibility = View.GONE

                                }
                                _linearCircle!!.visibility = View.VISIBLE
                                _linearsquare!!.visibility = View.GONE
                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                                _linearGoogleCircle!!.visibility = View.VISIBLE

                            }
                        }
                    } catch (ignored: Exception) {

                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("catch exception", Unit.toString())
        }

        try {
            // Skip is shown when guest browsing is 1, when opened from "cart" or "account", or
            // when the "bottom" preference equals "bottom". INVISIBLE, rather than GONE, keeps its
            // space in the layout.
            if (NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool!! == 1) {
                _relateSkip?.visibility = View.VISIBLE
            } else {
                if (location.equals("cart")) {
                    _relateSkip?.visibility = View.VISIBLE
                } else {
                    if (location.equals("account")) {
                        _relateSkip?.visibility = View.VISIBLE
                    } else {
                        if (NewSharedPreference.getInstance()?.getString("bottom").equals("bottom")) {
                            _relateSkip?.visibility = View.VISIBLE
                        } else {
                            _relateSkip?.visibility = View.INVISIBLE
                        }
                    }
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Created before the Facebook click handlers below, which start logins that depend on it.
        callbackManager = CallbackManager.Factory.create()

        _linearGoogleSquare!!.setOnClickListener {
            signInGoogle()
        }
        _linearGoogleCircle!!.setOnClickListener {
            signInGoogle()
        }

        _linearGoogleRectangle!!.setOnClickListener {
            signInGoogle()
        }

        _linearFacebookSquare!!.setOnClickListener {

            try {
                // Cleared before every Facebook login attempt.
                facebookOver = false
                LoginButton(context)
                LoginManager.getInstance()
                    .logInWithReadPermissions(this, Arrays.asList("public_profile"))
            } catch (e: Exception) {
            }

        }

        _linearFacebookRectangle!!.setOnClickListener {

            try {
                facebookOver = false
                LoginButton(context)
                LoginManager.getInstance()
                    .logInWithReadPermissions(this, Arrays.asList("public_profile"))
            } catch (e: Exception) {
            }
        }

        // Unlike the square and rectangle handlers, exceptions from this login call are not
        // caught.
        _linearFacebookCircle.setOnClickListener {
            facebookOver = false
            LoginButton(context)
            LoginManager.getInstance()
                .logInWithReadPermissions(this, Arrays.asList("public_profile"))
        }

        // Credentials client with the save dialog forced on
        try {

            // A failure to build the credentials client is ignored, and mCredentialsClient stays
            // null.
            val options: CredentialsOptions =
                CredentialsOptions.Builder().forceEnableSaveDialog_2().build()
            mCredentialsClient = Credentials.getClient(requireActivity(), options)


        } catch (ignored: Exception) {

        }

        // Any layout value other than the empty string takes this branch, including null, because
        // null != "". In that case toString() passes the text "null".
        if (NewSharedPreference.getInstance()?.selectedNewStore?.theme?.loginsignup_screen?.login_screen_layout != "") {


            setLayoutPosition(NewSharedPreference.getInstance()?.selectedNewStore?.theme?.loginsignup_screen?.login_screen_layout.toString())
            setSocialIconShape(NewSharedPreference.getInstance()?.selectedNewStore?.theme?.loginsignup_screen?.login_screen_social_icons_shape.toString())
            // Throws if the theme or its loginsignup_screen is null, since these calls are outside
            // any try.
            setColor(NewSharedPreference.getInstance()?.selectedNewStore?.theme?.loginsignup_screen!!)
            setSocialButtonVisibility(NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.general_settings!!)

            // The terms link is shown only when a terms page URL is configured.
            if (NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()) {
                termsAndConditions.visibility = View.GONE
            } else {
                termsAndConditions.visibility = View.VISIBLE
            }
        } else {
            val generalSettings =
                NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.general_settings!!

            // Social Buttons Google
            when (generalSettings.social_login_google_allowed_bool) {
                1 -> {
                    _linearGoogleCircle?.visibility = View.VISIBLE
                }

                else -> {
                    _linearGoogleCircle?.visibility = View.GONE
                }
            }

            // Social Buttons Facebook
            when (generalSettings.social_login_fb_allowed_bool) {
                1 -> {
                    _linearFacebookCircle.visibility = View.VISIBLE
                }

                else -> {
                    _linearFacebookCircle.visibility = View.GONE
                }
            }

            // Email field
            when (generalSettings.enable_login_with_email) {
                1 -> {
                    emailGroup.visibility = View.VISIBLE
                }

                else -> {
                    emailGroup.visibility = View.GONE
                }
            }

            // Or Field
            when (generalSettings.social_login_fb_allowed_bool == 0 && generalSettings.social_login_google_allowed_bool == 0) {
                true -> {
                    orTextGroup.visibility = View.GONE
                }

                else -> {
                    orTextGroup.visibility = View.VISIBLE
                }
            }

            setUiColor()
        }

        // Tapping the email input makes the field visible, focuses it and asks for the soft
        // keyboard.
        emailTextInput.setOnClickListener {

            inputPhoneOrEmail?.visibility = View.VISIBLE

            inputPhoneOrEmail!!.requestFocus()
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(inputPhoneOrEmail, InputMethodManager.SHOW_IMPLICIT)
        }

        termsAndConditions.setOnClickListener {
            // Nothing opens when no terms URL is set.
            Constants.termsAndConditionsURL?.let { it1 ->
                activity?.openCustomTab(
                    it1
                )
            }
        }
    }

}

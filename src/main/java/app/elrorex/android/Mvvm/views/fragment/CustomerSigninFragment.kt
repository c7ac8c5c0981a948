/*
 * Runs the customer sign-in screen. It styles itself from the selected store's theme in
 * NewSharedPreference, then takes the user through email, Google or Facebook login against the
 * shop backend using its view models. The email path takes two presses. The first sends the
 * address to CustomerUserVerifyViewModel, whose answer sets do_signIn or do_signUp, and the next
 * press logs in or registers. Social paths fill EMAIL, SOCIAL_ID and a token from the provider
 * result and then share observeLoginCustomer, where SIGNUP_TYPE picks the token to send. After a
 * login or registration the profile and auth cookies are fetched, and the cookie observer chooses
 * where to go from the "from", "isBottom" and "bottom" preferences and location.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.browser.customtabs.CustomTabsIntent
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.GeneralSettings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewConstants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerLoginViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserVerifyViewModel
import app.elrorex.android.Mvvm.viewmodel.GoogleLoginViewModel
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so the sign-in button, forgot-password link, sign-up row
 * and skip card all go through onClick, which switches on the clicked view's id. The view-model
 * observers are attached to the activity, and boolean flags guard them so they are added only once
 * per fragment instance.
 */
class CustomerSigninFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Takes no arguments, so the screen reads all of its configuration from
         * NewSharedPreference rather than from a Bundle.
         */
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

   private lateinit var backgroundImage: ImageView
    private lateinit var backgroundImageView: ImageView
    /**
     * Server auth code from the last Google sign-in, kept as text. It stays null until
     * handleSignInResult runs, which stores the string "null" when the account has no code. The
     * linear_google_circle click starts a sign-in only while this is still null.
     */
    private var google_token: String? = null
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel
    /**
     * Google ID token that observeLoginCustomer sends when SIGNUP_TYPE is 2. It is set from the
     * signed-in account in handleSignInResult, or from the token response in
     * observeGoogleSignUpViewModel.
     */
    private var googleIdToken = ""
    internal lateinit var inputPassword: EditText
    internal var forgotPassword: TextView? = null
    internal var editEmail: ImageView? = null
    internal var textOr: TextView? = null
    internal var view1: View? = null
    internal var view2: View? = null
    internal var _relateSkip: CardView? = null
    internal lateinit var inputPhoneOrEmail: EditText
    internal var userSignup: TextView? = null
    internal var passRelate: TextInputLayout? = null
    internal lateinit var _linearCircle: LinearLayout
    internal lateinit var _linearrectangle: LinearLayout
    internal lateinit var _linearsquare: LinearLayout
    internal var _image_logo: ImageView? = null
    internal var _textWelcomeNote: TextView? = null
    internal var GOOGLE_SIGNUP = 2
    /**
     * Access token from the last successful Facebook login. observeLoginCustomer sends it when
     * SIGNUP_TYPE is 1, and it stays empty until a Facebook login succeeds.
     */
    private var fbAccessToken = ""
    internal lateinit var _linearFacebookCircle: MaterialCardView
    private var _linearFacebookRectangle: LinearLayout? = null
    private var _linearGoogleCircle: MaterialCardView? = null
    private var _linearGoogleRectangle: LinearLayout? = null
    private var _linearFacebookSquare: LinearLayout? = null
    private var _linearGoogleSquare: LinearLayout? = null
    private var _linearOr: LinearLayout? = null
    /**
     * Login method in progress: 0 (EMAIL_SIGNUP) for email, 1 (FB_SIGNUP) for Facebook, 2
     * (GOOGLE_TYPE) for Google. It is sent to the backend as text and picks the token in
     * observeLoginCustomer. Once it is nonzero, the sign-in button skips the email steps and logs
     * in with the stored values.
     */
    internal var SIGNUP_TYPE = 0
    internal var NORMAL_TYPE = 0
    private lateinit var viewModelLogin: CustomerLoginViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private lateinit var userVerifyViewModel: CustomerUserVerifyViewModel
    /**
     * Each of these five flags records whether its observe method has already attached observers.
     * A repeated request then reuses them instead of adding a second observer that would handle
     * every emission twice.
     */
    private var verifyObserved = false
    private var loginObserved = false
    private var registerObserved = false
    private var detailsObserved = false
    private var cookiesObserved = false
    private lateinit var viewModelGoogleAuth: GoogleLoginViewModel
    /**
     * Request code for the Google sign-in intent. onActivityResult passes any other code on to the
     * Facebook callbackManager.
     */
    internal var RC_SIGN_IN = 1
    internal var GOOGLE_TYPE = 2

    internal var EMAIL_SIGNUP = 0
    internal var FB_SIGNUP = 1
    internal var _webviewBackground: WebView? = null
    internal var _webviewButtonBackground: WebView? = null
    private lateinit var viewLeft: View
    private lateinit var viewRight: View
    /**
     * Email and social id of the account being signed in. They are filled from the input field,
     * the Google account or the Facebook profile, and read when the login or register request is
     * built.
     */
    internal var EMAIL: String? = ""
    internal var SOCIAL_ID: String? = ""
    var btnSigin: Button? = null
    /**
     * Created in initViews before any Facebook login can start. onActivityResult forwards results
     * to it, and facebookLogin registers its callback on it.
     */
    internal lateinit var callbackManager: CallbackManager
    /**
     * Google sign-in options built by configureGooglesSignIn. They ask for an ID token, a server
     * auth code and the email.
     */
    internal var gso: GoogleSignInOptions? = null
    var progress: ProgressBar? = null
    /**
     * Password typed on the email path. It starts empty, and the Facebook path sends whatever it
     * holds at that moment.
     */
    internal var PASSWORD: String? = ""
    internal lateinit var loginbackgroundimage: ImageView
    /**
     * Login-screen section of the selected store's theme. The visibility branches in initViews and
     * setUiColor each reload it before reading it.
     */
    private var loginsignup_screens: LoginsignupScreen? = null
    internal var _relativeLogoWithGravity: RelativeLayout? = null
    internal var _relativetextWithGravity: RelativeLayout? = null
    internal var _imageCross: ImageView? = null
    internal var _textSkip: CardView? = null
    internal var child_sign_in: RelativeLayout? = null
    /**
     * Language code from preferences, split on '-' into first and second in initViews. For example
     * "ar-SA" gives first "ar" and second "SA"; a code without a dash leaves first equal to the
     * whole code.
     */
    var lan: String? = null
    internal var text_appname: TextView? = null
    /**
     * Blocking progress dialog, made non-cancelable in initViews. It is shown before each network
     * request and hidden by the error, loading and response observers.
     */
    var mprogress: Progress? = null



    private lateinit var auth: FirebaseAuth
    /**
     * Client that googlesignIn builds its intent from. configureGooglesSignIn must have built it
     * first, or the !! there throws.
     */
    var apiclient: GoogleApiClient? = null

    var signInLinear: CardView? = null
    internal var newUserText: TextView? = null
    var checkboxPassword: CheckBox? = null
    /**
     * Where the sign-in screen was opened from, read from Constants.location. "cart" and "account"
     * make the skip card visible and steer the navigation after login.
     */
    private var location: String? = null
    var mCredentialsClient: CredentialsClient? = null
    /**
     * Set by the verify response: do_signIn when the email belongs to an existing account,
     * do_signUp when it does not and registration is allowed. While both are false, the sign-in
     * button only verifies the email.
     */
    var do_signIn = false
    var do_signUp = false

    var first: String? = null
    var second: String? = null

    /**
     * Constraint-layout groups, so a single visibility call shows or hides all the email-field
     * views, or all the 'or' divider views, together.
     */
    private lateinit var emailGroup: Group
    private lateinit var orTextGroup: Group

    private lateinit var mainLayout: ConstraintLayout
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var socialLogins: LinearLayout
    private var signUpLay: LinearLayout? = null
    private lateinit var facebookText: TextView
    private lateinit var googleText: TextView
    private lateinit var orText: TextView
    private lateinit var imgCross: ImageView
    private lateinit var termsAndConditions: TextView
    /**
     * Whether new accounts may register. initViews resolves it from account_settings or, failing
     * that, ams_users_can_register. It is read when the verify response reports an unknown email.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    private var facebookOver = false

    internal var REQUEST_CODE_GIS_SAVE_PASSWORD: Int? = 8

    /**
     * Installs a back handler bound to this fragment's lifecycle. It intercepts back presses only
     * while the fragment is at least started, and it is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // With isBottom "1" the press is handled here by popping back or refilling
                    // homeContainer. Any other value goes to the activity's normal back handling
                    // below. Every exception is swallowed, so a failed step leaves the screen as
                    // it was.
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        // When "isBottom" is "1" but "from" is not "profile", this back press goes
                        // to onBackFragment.
                        if (NewSharedPreference.getInstance().getString("from") == "profile") {
                            if (NewSharedPreference.getInstance().getString("from") == "profile") {
                                // isBottom is reset before leaving, so a later back press takes
                                // the default path instead of this branch.
                                NewSharedPreference.getInstance().putString("isBottom", "0")
                                val fragmentTransaction: FragmentTransaction
                                val myFragment: Fragment?
                                try {
                                    val fragmentManager = parentFragmentManager
                                    // The pop and the lookup sit in their own try, so a fragment
                                    // manager that throws here sends the user through
                                    // onBackFragment instead.
                                    fragmentManager.popBackStack()
                                    fragmentTransaction = fragmentManager.beginTransaction()
                                    myFragment = fragmentManager.findFragmentByTag("OpenBlog")
                                } catch (e: Exception) {
                                    onBackFragment()
                                    return
                                }
                                // When no fragment carries the OpenBlog tag, this !! throws and
                                // the outer catch ends the handler silently.
                                fragmentTransaction.remove(myFragment!!)
                            } else {
                                onBackFragment()
                            }
                        } else {
                            onBackFragment()
                        }
                    } else {
                        // The callback is switched off before calling the activity's
                        // onBackPressed, so the dispatcher skips it and runs the next handler or
                        // the default finish. Leaving it on would call this method again. It is
                        // switched back on afterwards so later presses are intercepted again.
                        isEnabled = false
                        requireActivity().onBackPressed()
                        isEnabled = true
                    }
                } catch (e: Exception) {
                }
            }
        })
    }


    /**
     * Puts a fresh screen into homeContainer according to isBottom, resetting the flag to "0"
     * first. "1" adds CustomerMyAccountFragment, "2" and "3" add CustomerHomeFragment, and any
     * other value starts NewMainActivity and finishes the current activity. Fragments are added
     * rather than replaced, under tag FirstFragment and with a back-stack entry, so the sign-in
     * fragment stays underneath.
     */
    private fun onBackFragment() {


        if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fr: Fragment = CustomerMyAccountFragment()
            // The !! throws if this fragment is no longer attached to a fragment manager.
            val fm = fragmentManager!!
            val ft: FragmentTransaction = fm.beginTransaction()
            fm.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fr, "FirstFragment")
            ft.commit()
        } else if (NewSharedPreference.getInstance().getString("isBottom") == "2") {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fr: Fragment = CustomerHomeFragment()
            val fm = fragmentManager!!
            val ft: FragmentTransaction = fm.beginTransaction()
            fm.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fr, "FirstFragment")
            ft.commit()


        } else if (NewSharedPreference.getInstance().getString("isBottom") == "3") {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fr: Fragment = CustomerHomeFragment()
            val fm = fragmentManager!!
            val ft: FragmentTransaction = fm.beginTransaction()
            fm.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fr, "FirstFragment")
            ft.commit()

        } else {

            // With no recognised isBottom value the user is sent to the main screen and this
            // activity is closed. The cast requires the host context to be an Activity.
            var intent = Intent(activity, NewMainActivity::class.java)
            startActivity(intent)
            (context as Activity).finish()
        }


    }

    /**
     * Only inflates the layout. Every view lookup and listener is set up later in onViewCreated
     * through initViews.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view: View = inflater.inflate(R.layout.fragment_customer_signin, container, false)

        try {
            // Writes "1" under the key returned by Constants.isLoginTure() each time the view is
            // created; a failing write is ignored.
            NewSharedPreference.getInstance().putString(Constants.isLoginTure(), "1")
        } catch (ex: java.lang.Exception) {

        }


        return view
    }

    /**
     * Makes the status bar transparent with the layout drawn beneath it, then wires every view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val window: Window = requireActivity().window
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect, and the
            // translucent flag must be cleared or it would override the transparent color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // LAYOUT_FULLSCREEN lets the content, including the background image, extend under the
            // status bar while the bar stays visible.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // finally change the color
            window.statusBarColor = (Color.TRANSPARENT)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even if the window setup failed, because that catch only prints the stack trace.
        initViews(view)


    }

    /**
     * Builds the whole screen in one pass. It resolves the registration flag, location and
     * language, binds the view models and views, wires listeners, and sets up the Google, Facebook
     * and credentials clients. It then styles the screen either from the portal login layout or
     * through setUiColor. Later steps read fields set by earlier ones, so the order of these
     * blocks matters.
     */
    private fun initViews(view: View) {
        // Progress is given a FragmentActivity; the cast throws if the context is anything else.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)

        try {
            // Scans the store's account_settings for the registration entry. A String value "yes"
            // gives true, any other String gives false, and a non-String value leaves the flag as
            // it was. A missing store or settings list throws and falls to the catch.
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
                // Fallback when account_settings cannot be read: the store's
                // ams_users_can_register is used, and if that is null too, registration stays off.
                woocommerce_enable_myaccount_registration = NewSharedPreference.getInstance()?.selectedNewStore!!.ams_users_can_register!!

            } catch (ignored: Exception) {

                woocommerce_enable_myaccount_registration = false
            }
        }


        try {
            // A null location makes the !! in the log call throw. The catch only prints it, so
            // location stays null and every later equals check on it is false.
            location = NewSharedPreference.getInstance()?.getString(Constants.location)
            Log.e("Location", location!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            lan = NewSharedPreference.getInstance()?.getString(Constants.languageCode)
            // Splitting "ar-SA" gives ["ar", "SA"]. A code with no dash gives one element, so
            // str[1] throws, and the catch keeps the whole code in first while second stays null.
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

        // All six view models are scoped to this fragment through ViewModelProvider(this), so they
        // survive configuration changes while the fragment exists. Their observers are attached to
        // the activity later, in the observe methods.
        viewModelSignUp =
            ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        viewModelCookies =
            ViewModelProvider(this).get(CustomerAuthCookiesViewModel::class.java)

        viewModelUserDetails =
            ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)

        viewModelGoogleAuth =
            ViewModelProvider(this).get(GoogleLoginViewModel::class.java)


        inputPhoneOrEmail = view.findViewById(R.id.inputPhoneOrEmail)!!
        inputPassword = view.findViewById(R.id.inputPassword)!!
        // Any edit of the password shows the show-password checkbox. validate hides it again when
        // the password is empty.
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
            // Arabic ("ar") and Persian ("fa") force the email field to right-to-left. The
            // password field uses ANY_RTL, so it turns right-to-left only when it contains a
            // strong right-to-left character.
            inputPhoneOrEmail.textDirection = View.TEXT_DIRECTION_RTL
            inputPassword.textDirection = View.TEXT_DIRECTION_ANY_RTL

        } else if (first!!.equals("fa")) {
            inputPhoneOrEmail.textDirection = View.TEXT_DIRECTION_RTL
            inputPassword.textDirection = View.TEXT_DIRECTION_ANY_RTL
        }

        btnSigin = view.findViewById(R.id.btnSigin)
        signInLinear = view.findViewById(R.id.signInLinear)

        // These casts and !! assume every id exists in fragment_customer_signin with the matching
        // view type; a missing or differently typed view throws here and stops initViews.
        loginbackgroundimage = view.findViewById<View>(R.id.loginbackgroundimage) as ImageView

        _relativeLogoWithGravity = view.findViewById<View>(R.id._relativeLogoWithGravity) as RelativeLayout
        _relativetextWithGravity = view.findViewById<View>(R.id._relativetextWithGravity) as RelativeLayout
        _image_logo = view.findViewById<View>(R.id._image_logo) as ImageView
        child_sign_in = view.findViewById<View>(R.id.child_sign_in) as RelativeLayout

        _linearrectangle = view.findViewById<View>(R.id._linearrectangle) as LinearLayout

        _linearsquare = view.findViewById<View>(R.id._linearsquare) as LinearLayout

        _linearCircle = view.findViewById<View>(R.id._linearCircle) as LinearLayout

        _linearFacebookCircle = view.findViewById(R.id._linearFacebookCircle)!!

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

        // The pencil icon reopens the email field for typing: it focuses the field, asks the soft
        // keyboard to show, then hides the pencil itself.
        editEmail!!.setOnClickListener {
            inputPhoneOrEmail!!.requestFocus()
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(inputPhoneOrEmail, InputMethodManager.SHOW_IMPLICIT)
            editEmail!!.visibility = View.GONE
        }
        // Checked shows the password as plain text by switching the input type and dropping the
        // transformation. Unchecked masks it again with the shared PasswordTransformationMethod.
        // In both cases each field's cursor is moved to the end of its text.
        checkboxPassword!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                inputPassword!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                inputPassword!!.transformationMethod = null
                inputPassword?.setSelection(inputPassword?.length() ?: 0)
                inputPhoneOrEmail?.setSelection(inputPhoneOrEmail?.length() ?: 0)
            } else {
                inputPassword!!.transformationMethod = PasswordTransformationMethod.getInstance()
                inputPhoneOrEmail?.setSelection(inputPhoneOrEmail?.length() ?: 0)
                inputPassword?.setSelection(inputPassword?.length() ?: 0)
            }

        }

        // Builds gso and apiclient before anything can start a Google sign-in. The resulting
        // GoogleSignInClient is also stored on wacApp.mGoogleSignInClient.
        configureGooglesSignIn()

        if (gso != null) {
            wacApp.mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso!!)
        }

        // In the shown code Firebase auth is used only by facebookLogin, which signs into Firebase
        // with the Facebook token alongside the backend login.
        auth = FirebaseAuth.getInstance()

        // These four views share onClick. The Google and Facebook tiles get their own lambdas
        // further down.
        forgotPassword!!.setOnClickListener(this)

        btnSigin!!.setOnClickListener(this)

        signUpLay!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)

        try {
            // Demo builds check Facebook first and then Google; other builds check Google only.
            // Each branch resolves the registration flag again, exactly as at the top of this
            // method, before choosing which button container to show.
            if (wacApp.IS_DEMO) {
                if (NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool!!.equals(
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

                        if (!woocommerce_enable_myaccount_registration!!.equals(false)) {
                            _linearCircle!!.visibility = View.GONE
                            _linearrectangle!!.visibility = View.GONE
                            _linearsquare!!.visibility = View.GONE
                        } else {
                            loginsignup_screens =
                                NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.loginsignup_screen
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

                        // With registration off, all three shape containers are hidden. Otherwise
                        // only the container named by social_icons_button_shape is shown:
                        // "rectangle" and "square" by name, and any other value as the circle row.
                        // The 'or' divider is shown with it.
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

                        // Same choice as the demo Google branch. Registration off hides every
                        // shape container, and otherwise the configured shape decides, with
                        // unknown shapes falling back to the circle row.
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
            // A null anywhere in the store, theme or settings chain jumps here, keeping whatever
            // visibility changes were already made.
            e.printStackTrace()
            Log.e("catch exception", Unit.toString())
        }

        try {
            // The skip card shows when guest browsing is 1, or when sign-in was opened from "cart"
            // or "account", or when the "bottom" preference equals "bottom". Otherwise it is
            // INVISIBLE, which keeps its space in the layout. A null setting throws and leaves the
            // layout's own visibility.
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

        // Must exist before any Facebook result arrives, because onActivityResult forwards every
        // RESULT_OK result with a code other than RC_SIGN_IN to it.
        callbackManager = CallbackManager.Factory.create()

        // All three Google tiles, one per button shape, start the same sign-in flow. The token
        // sent to the backend later depends on SIGNUP_TYPE as it stands at that moment.
        _linearGoogleSquare!!.setOnClickListener {
            signInGoogle()
        }
        _linearGoogleCircle!!.setOnClickListener {
            signInGoogle()
        }

        _linearGoogleRectangle!!.setOnClickListener {
            signInGoogle()
        }

        // The Facebook tiles request only public_profile and pass this fragment, so the SDK starts
        // its login screen from the fragment and the result returns through this fragment's
        // onActivityResult.
        _linearFacebookSquare!!.setOnClickListener {

            try {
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

        _linearFacebookCircle.setOnClickListener {
            facebookOver = false
            LoginButton(context)
            LoginManager.getInstance()
                .logInWithReadPermissions(this, Arrays.asList("public_profile"))
        }

        // Credentials client with the save dialog forced on
        try {

            // Builds the credentials client with the save dialog forced on. If the client cannot
            // be created, the failure is ignored and mCredentialsClient stays null.
            val options: CredentialsOptions =
                CredentialsOptions.Builder().forceEnableSaveDialog().build()
            mCredentialsClient = Credentials.getClient(requireActivity(), options)


        } catch (ignored: Exception) {

        }

        // A non-empty login_screen_layout selects the portal styling path. A null layout also
        // passes this check and reaches setLayoutPosition as the text "null", which centres the
        // layout.
        if (NewSharedPreference.getInstance()?.selectedNewStore?.theme?.loginsignup_screen?.login_screen_layout != "") {


            setLayoutPosition(NewSharedPreference.getInstance()?.selectedNewStore?.theme?.loginsignup_screen?.login_screen_layout.toString())
            setSocialIconShape(NewSharedPreference.getInstance()?.selectedNewStore?.theme?.loginsignup_screen?.login_screen_social_icons_shape.toString())
            // setColor and setSocialButtonVisibility are handed their arguments with !!, so a
            // store without loginsignup_screen or general_settings throws out of initViews here.
            setColor(NewSharedPreference.getInstance()?.selectedNewStore?.theme?.loginsignup_screen!!)
            setSocialButtonVisibility(NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.general_settings!!)

            // The terms link is shown only when the store has a non-empty terms page URL.
            if (NewSharedPreference.getInstance()?.selectedNewStore?.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()) {
                termsAndConditions.visibility = View.GONE
            } else {
                termsAndConditions.visibility = View.VISIBLE
            }
        } else {
            // Styling used when no layout is configured. The same visibility rules as
            // setSocialButtonVisibility are written inline, followed by setUiColor.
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

        // Tapping the email input layout makes the field visible, focuses it and asks for the soft
        // keyboard.
        emailTextInput.setOnClickListener {

            inputPhoneOrEmail?.visibility = View.VISIBLE

            inputPhoneOrEmail!!.requestFocus()
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(inputPhoneOrEmail, InputMethodManager.SHOW_IMPLICIT)
        }

        // Opens Constants.termsAndConditionsURL in a Custom Tab. Nothing happens while that URL is
        // null or the fragment has no activity.
        termsAndConditions.setOnClickListener {
            Constants.termsAndConditionsURL?.let { it1 ->
                activity?.openCustomTab(
                    it1
                )
            }
        }
    }

    // Places the main layout at the bottom or in the centre; "up" leaves it unchanged.
    private fun setLayoutPosition(position: String) {
        // The new params replace whatever mainLayout had from XML: full width, wrap-content
        // height, no margins and no rules except the one added below.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        when (position) {
            "bottom" -> {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // 100 is in raw pixels, not dp, so the visual gap shrinks on denser screens; at
                // density 2.0 it is 50dp.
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
                // Unknown values, including "null" from a missing layout, centre the layout just
                // like "center".
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                mainLayout.layoutParams = layoutParams
            }
        }
    }

    /**
     * Shows the Google and Facebook circle cards and the email group when their flags equal 1. The
     * 'or' divider is hidden only when both social flags equal 0. A null flag counts as neither 1
     * nor 0, so a missing social setting hides its button but keeps the divider.
     */
    private fun setSocialButtonVisibility(visibilityData: GeneralSettings) {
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

        if (visibilityData.social_login_fb_allowed_bool?.equals(0) == true && visibilityData.social_login_google_allowed_bool?.equals(0) == true)
            orTextGroup.visibility = View.GONE
        else
            orTextGroup.visibility = View.VISIBLE
    }

    // Re-enables the email field and hides the password and sign-up controls.
    private fun resetEmailInput(view: View) {
        // Re-enabling is needed because the verify response disables the email field once an
        // account is found or registration starts.
        inputPhoneOrEmail.isEnabled = true
        inputPhoneOrEmail.requestFocus()
        // Clearing both flags sends the next sign-in press back to the verify step.
        do_signIn = false
        do_signUp = false
        passRelate!!.visibility = View.GONE
        inputPassword.setText("")
        signUpLay!!.visibility = View.GONE
        forgotPassword!!.visibility = View.GONE
        editEmail!!.visibility = View.GONE
    }

    // Shows or hides the password while keeping the current selection.
    private fun onShowPasswordChanged(button: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            // Start and end are read before the swap and set again after it, so a caret at 5 in an
            // 8-character password stays at 5.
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

    /**
     * Marks the attempt as Google (2) before the sign-in intent starts, so observeLoginCustomer
     * later sends googleIdToken.
     */
    private fun onGoogleLoginClick(view: View) {
        SIGNUP_TYPE = GOOGLE_TYPE
        googlesignIn()
    }

    /**
     * Marks the attempt as Facebook (1) and starts the SDK login from the activity, asking for
     * public_profile and email. It then registers the result callback on callbackManager.
     */
    private fun onFacebookLoginClick(view: View) {
        SIGNUP_TYPE = FB_SIGNUP
        LoginManager.getInstance().logInWithReadPermissions(
            requireActivity(), listOf("public_profile", "email")
        )
        facebookLogin()
    }

    /**
     * Adds CustomerTermsandconditions over homeContainer, with the store's terms URL as "link" and
     * the localized title as "slug". The back-stack entry makes back return here. Any failure,
     * such as a missing store field, is swallowed and nothing opens.
     */
    private fun openTermsAndConditions(view: View) {
        try {
            val bundle = Bundle()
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
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            val fragmentTransaction1 = fragmentTransaction.commit()
        } catch (e: Exception) {

        }
    }

    // Applies the colors from the portal login data to the sign-in screen's views
    // and loads its background image.
    private fun setColor(
        loginData: LoginsignupScreen,
    ) {
        // Each color object must hold at least one color whose hex Color.parseColor accepts. A
        // missing hex makes the !! throw, and nothing here catches it, so the error leaves
        // initViews.
        btnSigin?.setTextColor(Color.parseColor(loginData.login_screen_button_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        btnSigin?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(loginData.login_screen_button_color_object?.app_data?.colors?.get(0)?.hex!!))
        // The stored alpha is treated as a fraction, scaled to 0..255 and truncated: 0.8 gives 204
        // and 0.5 gives 127.
        btnSigin?.background?.alpha = (loginData.login_screen_button_color_object?.app_data?.colors?.get(0)?.alpha.toString().toFloat()*255).toInt()


        // The image URL joins aws_url, user_id and app_id with slashes, then appends the
        // login-background directory and the image file name directly. Glide loads it
        // asynchronously into backgroundImage.
        Glide.with(requireContext()).asBitmap().load(
            NewSharedPreference.instance.selectedNewStore!!.aws_url.toString()+"/" +
                    NewSharedPreference.instance.selectedNewStore!!.user_id.toString()+"/" +
                    NewSharedPreference.instance.selectedNewStore!!.app_id.toString()+"/" +
                    NewSharedPreference.instance.selectedNewStore!!.aws_directory!!.loginRegister!!.loginBackground!!.background +
                    "" +
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.loginsignup_screen!!.login_screen_bg_image
        )
            .into(backgroundImage)
        // Hints, the 'or' text, the forgot link and the end icons use the secondary color. Typed
        // text uses the primary color, and the two divider lines use the button text color.
        emailTextInput.defaultHintTextColor=ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        passRelate?.defaultHintTextColor=ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))

        inputPhoneOrEmail.setTextColor(Color.parseColor(loginData.login_screen_primary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        inputPassword.setTextColor(Color.parseColor(loginData.login_screen_primary_text_color_object?.app_data?.colors?.get(0)?.hex!!))

        inputPhoneOrEmail.setHintTextColor(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))

        viewRight.backgroundTintList= ColorStateList.valueOf(Color.parseColor(loginData.login_screen_button_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        viewLeft.backgroundTintList= ColorStateList.valueOf(Color.parseColor(loginData.login_screen_button_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        orText.setTextColor(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        forgotPassword?.setTextColor(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        emailTextInput.setEndIconTintList(ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!)))
        passRelate?.setEndIconTintList(ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!)))



    }

    /**
     * Shapes the Google and Facebook cards. "oval" and "circle" get a 30dp corner radius,
     * "rectangle" and "square" get 6dp. "circle" and "square" also hide the text labels and give
     * the social row 108dp side margins, so only the icons remain; on a density 3.0 screen that is
     * 324px per side. Any other value changes nothing.
     */
    private fun setSocialIconShape(shape: String) {
        when(shape) {
            "oval" -> {
                googleText.visibility = View.VISIBLE
                facebookText.visibility = View.VISIBLE
                _linearGoogleCircle?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context?.resources?.displayMetrics)
                _linearFacebookCircle.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context?.resources?.displayMetrics)
            }
            "rectangle" -> {
                googleText.visibility = View.VISIBLE
                facebookText.visibility = View.VISIBLE
                _linearGoogleCircle?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context?.resources?.displayMetrics)
                _linearFacebookCircle.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context?.resources?.displayMetrics)
            }
            "circle" -> {
                // reset margin
                var padding: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108F, context?.resources?.displayMetrics).toInt()
                var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(padding, 0, padding, 0)
                socialLogins.layoutParams = params
                _linearGoogleCircle?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context?.resources?.displayMetrics)
                _linearFacebookCircle.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context?.resources?.displayMetrics)
                googleText.visibility = View.GONE
                facebookText.visibility = View.GONE
            }
            "square" -> {
                var padding: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108F, context?.resources?.displayMetrics).toInt()
                var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(padding, 0, padding, 0)
                socialLogins.layoutParams = params

                _linearGoogleCircle?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context?.resources?.displayMetrics)
                _linearFacebookCircle.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context?.resources?.displayMetrics)
                googleText.visibility = View.GONE
                facebookText.visibility = View.GONE

            }
        }
    }

    /**
     * Alias used by the Google tile listeners. It leaves SIGNUP_TYPE as it is.
     */
    private fun signInGoogle() = googlesignIn()

    /**
     * Opens url in a Custom Tab with default styling. The launch is an ordinary VIEW intent with
     * extras, so a browser without Custom Tabs support can still open it.
     */
    private fun FragmentActivity.openCustomTab(url: String) = CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url))

    /**
     * Starts the Google account picker through GoogleApiClient. The result returns to
     * onActivityResult with RC_SIGN_IN.
     */
    private fun googlesignIn() {
        Log.e("here","here")
        val signInIntent: Intent = Auth.GoogleSignInApi.getSignInIntent(apiclient!!)
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Registers a callback for Facebook login results on callbackManager. On success it keeps the
     * access token for observeLoginCustomer and signs into Firebase with it. Separately it asks
     * the Graph API for the user's profile, and only that Graph response continues the backend
     * login, through getfacebookProfileInfo. Cancel and error only log.
     */
    private fun facebookLogin() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                fbAccessToken = loginResult.accessToken.token
                Log.e("AccessToken",loginResult.accessToken.toString())
                val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)
                // The Firebase result only logs or shows a toast; the backend login started by the
                // Graph request does not wait for it.
                auth.signInWithCredential(credential)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Log.d(ContentValues.TAG, "signInWithCredential:success")
                            val user = auth.currentUser
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(ContentValues.TAG, "signInWithCredential:failure", task.exception)
                            Toast.makeText(requireActivity(),getString(R.string._authentication_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                // The newMeRequest callback assumes a profile object arrives. If the request fails
                // and jsonObject is null, the !! throws inside the callback and no backend login
                // happens.
                GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, _ ->
                         Log.e("SIGNUP_FACEBOOK", "$jsonObject")
                         getfacebookProfileInfo(jsonObject!!)
                     }.apply {
                         // Requests these profile fields, but only email, name and id are read
                         // afterwards.
                         val parameters = Bundle().apply {
                             putString(
                                 "fields",
                                 "id,name,email,gender,birthday,friends{name,id},picture.type(large)"
                             )
                         }
                         this.parameters = parameters
                         executeAsync()
                     }
            }

            override fun onCancel() {
                Log.e("AccessToken","")

            }

            override fun onError(exception: FacebookException) {
                Log.e("AccessToken","")
            }
        })
    }

    /**
     * Copies the Facebook profile into EMAIL and SOCIAL_ID, marks the attempt as Facebook (1) and
     * starts the backend login. A profile without an email gives an empty EMAIL, which is still
     * sent. Offline, NoInternetActivityNew opens instead and nothing is sent.
     */
    private fun getfacebookProfileInfo(jsonObject: JSONObject) {

        val emailFromFb = if (jsonObject.has("email"))
            jsonObject.optString("email")
        else
            ""

        val name = jsonObject.optString("name")
        val idfacebook = jsonObject.optString("id")
        EMAIL = emailFromFb
        SOCIAL_ID = idfacebook
        SIGNUP_TYPE = FB_SIGNUP
        Log.e("PROFILE_INFO", "$emailFromFb $name $idfacebook")
        if (!Helper.isConnected(requireContext())) {
            startActivity(
                Intent(
                    context,
                    NoInternetActivityNew::class.java
                )
            )
        } else {
             mprogress!!.show()
            // PASSWORD holds whatever the email path left there, which is empty by default.
            observeLoginCustomer(EMAIL!!, PASSWORD!!)
        }


    }

    /**
     * Keeps the Google account's email. A null account, as passed after a failed sign-in, changes
     * nothing.
     */
    private fun updateUI(account: GoogleSignInAccount?) {
        if (account != null) {
            EMAIL = ""
            EMAIL = account.email
        }

    }

    /**
     * Routes two kinds of result. RC_SIGN_IN goes to Google sign-in handling with the progress
     * dialog shown. Every other code is handed to the Facebook callbackManager, but only when the
     * result is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {

            try {
              // If showing the dialog fails, the error is printed and the Google result is still
              // handled.
              mprogress!!.show()
            }catch (e : Exception){
                e.printStackTrace()
            }
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }else{
            if (resultCode == Activity.RESULT_OK) {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Reads the Google account from the completed task. getResult throws ApiException when sign-in
     * failed or was cancelled, and that path hides the dialog and logs the status code. On success
     * it stores the server auth code, email, account id and ID token, then logs into the backend
     * with an empty password. googleIdToken is sent only if SIGNUP_TYPE is 2 at that moment.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            google_token = account?.serverAuthCode.toString()
            EMAIL = account?.email
            SOCIAL_ID = account?.id
            // An account without an ID token makes this !! throw a NullPointerException, which the
            // ApiException catch does not handle.
            googleIdToken = account?.idToken!!
            observeLoginCustomer(EMAIL!!,"")

        } catch (e: ApiException) {
            e.printStackTrace()
          mprogress!!.hide()
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(ContentValues.TAG, "signInResult:failed code=" + e.statusCode)
            updateUI(null)
        }
    }

    /**
     * Passes the grant type, Google token, client values and redirect URL to
     * GoogleLoginViewModel.fetchGoogleLogin, then observes the view model with this fragment as
     * owner. The token observer stores access_token as SOCIAL_ID and id_token as googleIdToken,
     * then logs in with EMAIL and an empty password.
     */
    private fun observeGoogleSignUpViewModel(grant_type : String,google_token: String,_clientType : String,_clientScret : String,_redirectUrl : String) {
        this.viewModelGoogleAuth.fetchGoogleLogin(grant_type,google_token,_clientType.toString(),_clientScret.toString(),_redirectUrl.toString())
        viewModelGoogleAuth.passwordResponse.observe(this) { response ->

        }
        viewModelGoogleAuth.error.observe(this) {
            if (it == true) {
            }
        }
        viewModelGoogleAuth.loading.observe(this) {
            if (it == true) {
            }
        }

        // Any exception while reading the response, such as a null EMAIL, is logged and no login
        // is sent.
        viewModelGoogleAuth.passwordResponse.observe(this){
            try {
                val token_type = it.id_token.toString()
                val access_token = it.access_token.toString()

                SOCIAL_ID = it.access_token
                googleIdToken = it.id_token

                mprogress!!.show()

                observeLoginCustomer(EMAIL!!, "")
            }catch (e : Exception){
                Log.e("Testaw",e.toString())
            }
        }




    }

    /**
     * Styling used when the portal gives no login_screen_layout. It sets, in this order, the
     * welcome text, background, sign-in button, logo or app-name text, accent colors and logo
     * alignment, all from the selected store's loginsignup_screen. Each part sits in its own try,
     * so a missing or malformed value skips that part or applies a fixed default without stopping
     * the rest. Colors kept as hex plus alpha are combined by turning the alpha into a percentage,
     * passing it to Utils.ChangeAlphavalue and putting the result in front of the hex without its
     * '#'.
     */
    private fun setUiColor() {


        if(NewSharedPreference.getInstance().getSelectedNewStore()!=null) {

            loginsignup_screens=NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen


            try {

                val text =   loginsignup_screens!!.login_signup_screen_text
                val root_data = loginsignup_screens!!.login_signup_screen_text_font_family
                var  welcome_note = loginsignup_screens!!.login_signup_screen_text_font_size
                // the size arrives as "NNpx" and is shown 1.5 times larger
                var dblWelcome = (welcome_note!!.replace("px", "").toDouble() * 1.5).toFloat()
                // Turns the scaled size into a float literal: "20px" gives 30.0, the text "30.0"
                // becomes "30f", and toFloat reads that as 30. A fractional value such as 33.75
                // has no ".0" and passes unchanged.
                var toListWelcome = dblWelcome.toString().replace(".0", "f").toFloat()
                if (text.isNullOrEmpty()) {
                    _textWelcomeNote!!.setVisibility(View.INVISIBLE)
                } else {
                    try {

                        // Fonts come from the app's assets as fonts/<family>.ttf. A missing file
                        // throws, which keeps the default typeface and size but still shows the
                        // text below.
                        val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/" + root_data + ".ttf")
                        _textWelcomeNote!!.setTypeface(typeface)
                        _textWelcomeNote!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, toListWelcome)

                    } catch (e: Exception) {

                        Log.e("strtrfont", e.toString())
                    }
                    _textWelcomeNote!!.setVisibility(View.VISIBLE)
                    _textWelcomeNote!!.setText(text)

                    try {
                        if (loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                            _textWelcomeNote!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_signup_screen_text_color)))
                        }
                        // An alpha of 0.5 becomes 50.0 and is formatted as "50" before
                        // Utils.ChangeAlphavalue turns it into the prefix for the hex color.
                        var dblWelcomeColor = loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1 * 100
                        var toPerWelcomeColor = "%.0f".format(dblWelcomeColor)

                        var result_hx: String? = loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).hex!!.replace("#","")

                        var alphavalue=loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                        var result_text=Utils.ChangeAlphavalue(toPerWelcomeColor.toString())+result_hx
                        _textWelcomeNote!!.setTextColor(Color.parseColor(Helper.colorcodeverify( result_text)))
                    } catch (ex: Exception) {
                        // If building the color fails at any step, the welcome text falls back to
                        // black.
                        try {
                            _textWelcomeNote!!.setTextColor(Color.parseColor("#000000"))
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {

                // Any earlier failure, such as a font size that is not a number, hides the welcome
                // text while keeping its space.
                _textWelcomeNote!!.setVisibility(View.INVISIBLE)
            }


            var BackIMage=loginsignup_screens!!.login_screen_bg_image

            // With a background image, the overlay depends on opacity_color_object. An empty
            // portal_data uses opacity_color and opacity_percent on child_sign_in. An empty
            // app_data type uses the hex-plus-alpha color. Anything else renders portal_data and
            // the image as a CSS background in _webviewBackground.
            if(!BackIMage.isNullOrBlank()){

                var aws_url = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString()
                var user_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.user_id.toString()
                var app_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.app_id.toString()
                var loginimgpath = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.loginRegister!!.loginBackground!!.background
                // Joins aws_url, the login screen's user_id and app_id, the login-background
                // directory and the file name.
                var backImageUrl = aws_url + "/"+user_id + "/" + app_id+ "/"+loginimgpath+NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_bg_image


                Log.e("BackImage", backImageUrl.toString())


                try {


                    if (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.portal_data =="") {
                        if(loginsignup_screens!!.opacity_color.isNullOrEmpty()!=true) {
                            child_sign_in!!.setBackgroundColor(Color.parseColor(loginsignup_screens!!.opacity_color))

                            // opacity_percent is scaled from 0..100 to 0..255 with integer
                            // division: 50 gives 127 and 100 gives 255. The format and replace
                            // steps turn 127 into "127.0" and back into 127 for setAlpha.
                            var opacityval=loginsignup_screens!!.opacity_percent!!.toInt()*255/100
                            var toPerOpacity = "%.0f".format(opacityval.toDouble())
                            var opacitydouble=toPerOpacity.toDouble()
                            Log.e("Opacity",(opacitydouble.toString()))
                            child_sign_in!!.getBackground().setAlpha(opacitydouble.toString().replace(".0","").toInt())
                        }

                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.app_data?.type =="") {

                        try {
                            var dblBgColor = (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.app_data?.colors?.get(0)?.alpha).toString().toDouble() / 1 * 100
                            var toPerBgColor = "%.0f".format(dblBgColor)

                            var result_hx: String? = (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.app_data?.colors?.get(0)?.hex).toString().replace("#","")

                            var result_text= Utils.ChangeAlphavalue(toPerBgColor.toString())+result_hx
                            child_sign_in!!.setBackgroundColor(Color.parseColor(result_text))
                        } catch (ex: Exception) {
                        }

                    } else {

                        try {
                            // The CSS background shorthand lists portal_data first and the image
                            // URL second. The page is loaded with an empty base URL.
                            var html_source: String = "<body style=\"background:" + NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.portal_data + ",url('" + backImageUrl + "');background-repeat: no-repeat;background-position: center center;background-size: cover;</body>"
                            _webviewBackground!!.setVisibility(View.VISIBLE)
                            val mimeType = "text/html"
                            val encoding = "UTF-8"
                            val html = """<html><body>$html_source<p style="color:green;"></p>
</body></html>"""
                            _webviewBackground!!.loadDataWithBaseURL("", html, mimeType, encoding, null)
                        } catch (ex: Exception) {
                        }
                    }

                    try {

                        Glide.with(this)
                            .load(backImageUrl)
                            .into(loginbackgroundimage)
                        loginbackgroundimage.setVisibility(View.GONE)

                    }catch (ex:Exception){}

                } catch (ex: Exception) {
                }
            }


            else{

                try {

                    // Without a background image, a type of "linear", "circle" or empty is
                    // rendered as CSS from portal_data in the WebView. Any other type paints
                    // parent_sign with hex plus alpha, and falls back to white if that fails.
                    if(loginsignup_screens!!.login_screen_bg_color_object!!.app_data!!.type.toString()=="linear" || loginsignup_screens!!.login_screen_bg_color_object!!.app_data!!.type.toString()=="circle" || loginsignup_screens!!.login_screen_bg_color_object!!.app_data!!.type.toString()=="") {

                        try {

                            var html_source: String = "<body style=\"background:" + loginsignup_screens!!.login_screen_bg_color_object!!.portal_data + ";</body>"
                            _webviewBackground!!.setVisibility(View.VISIBLE)
                            val mimeType = "text/html"
                            val encoding = "UTF-8"
                            val html = """<html><body>$html_source<p style="color:green;"></p>
</body></html>"""
                            _webviewBackground!!.loadDataWithBaseURL("", html, mimeType, encoding, null)
                        }catch (e: Exception){}

                    }else {
                        try {
                            var dblBgColor = loginsignup_screens!!.login_screen_bg_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1 * 100
                            var toPerBgColor = "%.0f".format(dblBgColor)
                            var result_hx: String? = loginsignup_screens!!.login_screen_bg_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#","")
                            var result_text=Utils.ChangeAlphavalue(toPerBgColor.toString())+result_hx
                            requireView().findViewById<RelativeLayout>(R.id.parent_sign).setBackgroundColor(Color.parseColor(result_text))
                        } catch (e: Exception) {
                            requireView().findViewById<RelativeLayout>(R.id.parent_sign).setBackgroundColor(Color.parseColor("#ffffff"))
                        }
                    }

                }catch (ex:Exception){

                    // If the color object itself is missing, the flat login_screen_bg_color is
                    // used, or white when it is empty.
                    try {
                        if (loginsignup_screens!!.login_screen_bg_color=="") {
                            requireView().findViewById<RelativeLayout>(R.id.parent_sign)
                                .setBackgroundColor(Color.parseColor("#ffffff"))
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.parent_sign)
                                .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_bg_color)))
                        }
                    }catch (e: Exception){}

                }
            }
            try {
                // portal_data is read through toString, so a null value becomes "null", which is
                // not empty and goes to the WebView branch. An empty value tints and fills the
                // button from login_screen_button_color instead.
                var data = loginsignup_screens!!.login_screen_button_color_object!!.portal_data.toString()
                if(data.isNullOrEmpty()){
                    btnSigin?.getBackground()?.setTint(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
                    btnSigin!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
                }
                else {


                    var html_source: String = "<body style=\"background:" +loginsignup_screens!!.login_screen_button_color_object!!.portal_data + ";</body>"
                    _webviewButtonBackground!!.setVisibility(View.VISIBLE)
                    val mimeType = "text/html"
                    val encoding = "UTF-8"
                    val html = """<html><body>$html_source<p style="color:green;"></p>
</body></html>"""
                    _webviewButtonBackground!!.loadDataWithBaseURL("", html, mimeType, encoding, null)
                }



            } catch (e: Exception) {
                btnSigin?.getBackground()?.setTint(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
            }
            try {

                 // An empty hex falls back to the flat text and button colors. Otherwise the
                 // second setTextColor overrides the first, so the alpha-prefixed color is what
                 // shows. Any failure falls back to the flat colors as well.
                 var dblBgColor = loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString()

                if(dblBgColor.isNullOrEmpty()){
                    btnSigin!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_text_color)))
                    btnSigin!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
                }else{
                    var dblBgColors = loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1 * 100
                    var toPerBgColors = "%.0f".format(dblBgColors)
                    var result_hxs: String? = loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#","")

                    var alphavalue=loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    var result_texts=Utils.ChangeAlphavalue(toPerBgColors.toString())+result_hxs

                    btnSigin!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors?.get(0)!!.hex.toString())))
                    btnSigin!!.setTextColor(Color.parseColor(result_texts))
                }

            } catch (e: Exception) {
                btnSigin!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_text_color)))
                btnSigin!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
            }
            // app logo image
            var appLogourl=loginsignup_screens!!.login_screen_app_logo_image
            // A logo file name loads the logo image from the login-logo directory. Without one,
            // the logo container is hidden and the app name is shown as styled text instead.
            if(!appLogourl.isNullOrBlank()){
                var aws_url = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString()
                var user_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.user_id.toString()
                var app_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.app_id.toString()
                var loginimgpath = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.loginRegister!!.loginLogo!!.logo
                var logoUrl = aws_url + "/"+user_id + "/" + app_id+ "/"+loginimgpath+NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_app_logo_image

                Log.e("AppLogo1", logoUrl.toString())

                Glide.with(this)
                    .load(logoUrl)
                    .into(_image_logo!!)
            }
            else{
                try {
                    _relativeLogoWithGravity!!.setVisibility(View.GONE)
                    _relativetextWithGravity!!.setVisibility(View.VISIBLE)
                    val text =   (loginsignup_screens!!.login_screen_app_logo_text)
                    val root_data =loginsignup_screens!!.login_screen_app_logo_text_font
                    var  welcome_note = loginsignup_screens!!.login_screen_app_logo_text_font_size
                    // Unlike the welcome note, the app-name size is not scaled: "18px" becomes
                    // 18.0, then "18f", then 18.
                    var dblWelcome = java.lang.String.valueOf(welcome_note!!.replace("px", "").toFloat())
                    var toListWelcome = dblWelcome.toString().replace(".0", "f").toFloat()

                    if (text.isNullOrEmpty()) {
                        text_appname!!.setVisibility(View.GONE)
                    } else {
                        try {

                            val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/" + root_data + ".ttf")
                            text_appname!!.setTypeface(typeface)
                            text_appname!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, toListWelcome)

                        } catch (e: Exception) {

                            Log.e("strtrfont", e.toString())
                        }
                        text_appname!!.setVisibility(View.VISIBLE)
                        text_appname!!.setText(text)

                        try {
                            if (loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                                text_appname!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_signup_screen_text_color)))
                            }

                            // The app-name color comes from
                            // login_screen_app_logo_text_color_object as hex plus alpha. On any
                            // failure it uses login_signup_screen_text_color.
                            var dblBgColors = loginsignup_screens!!.login_screen_app_logo_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1 * 100
                            var toPerBgColors = "%.0f".format(dblBgColors)


                            var result_hxs: String? = loginsignup_screens!!.login_screen_app_logo_text_color_object!!.app_data!!.colors!!.get(0).hex!!.replace("#","")
                            var alphavalue=loginsignup_screens!!.login_screen_app_logo_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                            var result_texts= Utils.ChangeAlphavalue(toPerBgColors.toString())+result_hxs

                            text_appname!!.setTextColor(Color.parseColor(Helper.colorcodeverify(result_texts)))
                        } catch (ex: Exception) {
                            text_appname!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_signup_screen_text_color)))
                        }
                    }
                } catch (e: Exception) {
                }
            }


            val secondaryColor_v2 = ""

            try {
                if (loginsignup_screens!!.login_screen_primary_color_object!!.app_data!!.colors!!.get(0).hex!="") {
                    loginsignup_screens!!.login_screen_primary_color_object!!.app_data!!.colors!!.get(0).hex.toString()
                } else {
                    try {
                        if (loginsignup_screens!!.login_screen_primary_color_v2=="#000000") {
                            loginsignup_screens!!.login_screen_primary_color_v2!!
                        }else{
                            loginsignup_screens!!.login_screen_primary_color!!
                        }
                    } catch (e: Exception) {
                    }
                }

            } catch (e: Exception) {

                try {
                    if (loginsignup_screens!!.login_screen_primary_color_v2=="#000000") {
                        loginsignup_screens!!.login_screen_primary_color_v2!!
                    }else{
                        loginsignup_screens!!.login_screen_primary_color!!
                    }
                } catch (e: Exception) {
                }
            }

            ColorStateList.valueOf(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
            newUserText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
            userSignup!!.setTextColor(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
            try {
                _imageCross!!.getDrawable()?.setTint(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                editEmail!!.getDrawable()?.setTint(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                editEmail!!.getDrawable()?.setTint(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                view1!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                view2!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                textOr!!.setTextColor(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                checkboxPassword!!.buttonTintList = ColorStateList.valueOf(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
            } catch (e: Exception) {
                try {
                    _imageCross!!.getDrawable()?.setTint(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                    editEmail!!.getDrawable()?.setTint(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                    editEmail!!.getDrawable()?.setTint(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                    view1!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                    view2!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                    textOr!!.setTextColor(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                    checkboxPassword!!.buttonTintList = ColorStateList.valueOf(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                } catch (e: Exception) {
                }
                Log.e("Catch2", e.toString())

            }


            try {
                // "center", "right" and "left" map to CENTER, END and START, and other values
                // leave the gravity unchanged. END and START follow layout direction, so under a
                // right-to-left locale "right" places the logo on the left.
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals("center")) {
                    _relativeLogoWithGravity!!.setGravity(Gravity.CENTER)
                }
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals("right")) {
                    _relativeLogoWithGravity!!.setGravity(Gravity.END)
                }
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals("left")) {
                    _relativeLogoWithGravity!!.setGravity(Gravity.START)
                }
            } catch (e: Exception) {
                // Reached when the theme or its alignment cannot be read; the logo then stays
                // centred.
                _relativeLogoWithGravity!!.setGravity(Gravity.CENTER)

                Log.e("Catch3", e.toString())
            }

            try {
                // Same alignment rule for the container that holds the app-name text.
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals("center")) {
                    _relativetextWithGravity!!.setGravity(Gravity.CENTER)
                }
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals("right")) {
                    _relativetextWithGravity!!.setGravity(Gravity.END)
                }
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals("left")) {
                    _relativetextWithGravity!!.setGravity(Gravity.START)
                }
            } catch (e: Exception) {
                _relativetextWithGravity!!.setGravity(Gravity.CENTER)

                Log.e("Catch3", e.toString())
            }
        }
    }

    /**
     * Dispatches clicks by view id for every view registered with this listener. The sign-in case
     * is a small state machine driven by SIGNUP_TYPE, do_signIn and do_signUp. The skip case
     * clears the session flags and navigates away.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            // Opens CustomerCustomPageDetailsActivity with the store's terms URL and a title. The
            // Bundle goes into the intent under "extra" and is also passed as the options argument
            // of ContextCompat.startActivity.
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
            // Skip leaves any session: LOGIN_SESSION, IS_GUEST and IS_PORTAL become false and
            // IS_NOT_FIRSTITME true on every branch. isBottom "5" pops back and stops. Any value
            // other than "1" opens NewMainActivity and stops. Only "1" continues to the navigation
            // below.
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
                try {
                    // Only isBottom "1" gets here. A "from" of "profile" or "cart" resets isBottom
                    // and pops back. Anything else calls onBackFragment, which, with isBottom
                    // still "1", adds CustomerMyAccountFragment.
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
            // With SIGNUP_TYPE 0 the button takes two presses. The first checks the email format
            // and asks the backend whether the address exists, and the verify response sets
            // do_signIn or do_signUp. The next press validates email and password and then logs in
            // or registers. A nonzero SIGNUP_TYPE, left by a social attempt, skips all that and
            // logs in with the stored EMAIL and PASSWORD.
            R.id.btnSigin -> {
                if (SIGNUP_TYPE == 0) {
                    SIGNUP_TYPE = EMAIL_SIGNUP
                    if (do_signIn) {
                        if (validate()) {
                            // trim with it <= ' ' strips spaces and control characters from both
                            // ends, so a pasted address with a trailing newline is sent without
                            // it.
                            EMAIL = inputPhoneOrEmail.text.toString().trim { it <= ' ' }
                            PASSWORD = inputPassword.text.toString().trim { it <= ' ' }
                            // Offline, the no-internet screen opens and no request is sent. The
                            // progress dialog is shown only when a request follows.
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
            // googleLinear and fbLinear set SIGNUP_TYPE before starting, so the later backend
            // login carries the Google ID token or the Facebook access token.
            R.id.googleLinear -> {
                SIGNUP_TYPE = GOOGLE_TYPE
                googlesignIn()
            }

            R.id.fbLinear -> {
                try {
                    SIGNUP_TYPE = FB_SIGNUP
                    LoginManager.getInstance().logInWithReadPermissions(requireActivity(), Arrays.asList("public_profile", "email"))
                    facebookLogin()
                } catch (e: Exception) {
                }
            }

            // Saves the typed email under isLoginValue for the forgot-password screen. A non-empty
            // "from" adds that screen over homeContainer with a back arrow. An empty "from"
            // replaces R.id.container in the activity instead. Both go on the back stack.
            R.id.forgotPassword -> {
                try {
                    if (NewSharedPreference.getInstance().getString("from") != "") {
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

            R.id.linear_facebook_circle -> {
                facebookLogin()
            }

            // Starts Google sign-in only while no server auth code has been stored. Once
            // handleSignInResult stores one, even as "null", further clicks do nothing. The
            // Progress shown here is not kept in a field.
            R.id.linear_google_circle -> {
                if (google_token == null) {
                    Progress(requireActivity()).show()
                    googlesignIn()
                }
            }

        }
    }

    /**
     * Checks email and password before the second press. It sets an error on every failing field
     * but moves focus only to the first. It returns true only when the email is non-empty and its
     * trimmed text passes Helper.isValidEmailCom, and the password is non-empty, where spaces
     * count as content.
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
                checkboxPassword!!.visibility = View.VISIBLE
            }
            // An empty password always ends with the show-password checkbox hidden, whichever
            // branch ran above.
            checkboxPassword!!.visibility = View.GONE
            inputPassword.error = getString(R.string.enter_your_password)
            valid = false
        }
        return valid
    }

    /**
     * Check for the first press. It stops at the first problem, testing for an empty email before
     * the format, and needs no password.
     */
    private fun validate_(): Boolean {
        var isValid: Boolean = false
        if (TextUtils.isEmpty(inputPhoneOrEmail.text.toString())) {
            inputPhoneOrEmail.requestFocus()
            inputPhoneOrEmail.error = getString(R.string.email_empty)
            return false
        } else {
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
     * Asks CustomerUserVerifyViewModel to check the address on every call. Observers are attached
     * on the first call only and, being bound to the activity, keep receiving later results.
     */
    private fun observeUserVerifyData(username: String) {
        userVerifyViewModel.customerUserVerify(username)
        if (verifyObserved) return
        verifyObserved = true
        userVerifyViewModel.defaultError.observe(requireActivity(), Observer { aBoolean: Boolean? ->
            if (aBoolean != null) {
                mprogress!!.hide()
            }
        })

        userVerifyViewModel.loading.observe(requireActivity(), Observer { aBoolean: Boolean? ->
            if (aBoolean != null) {
                progress?.setVisibility(View.GONE)
                mprogress?.hide()
                Log.e("isLOading", aBoolean.toString())
            }
        })

        userVerifyViewModel.userVerifyResponse
            .observe(requireActivity(), Observer<CustomerUserVerifyReponse> { reponse ->
                mprogress!!.hide()
                Log.e("WhatIsInIt?", reponse.toString())
                // An account exists when display_name is non-null. toString gives "null" for a
                // missing name, so that case takes the else branch. Existing accounts get the
                // password field, the edit pencil and the forgot link, and the email field is
                // locked.
                if (reponse.display_name.toString() != "null") {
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
                    // Unknown address with registration allowed: the password field reappears
                    // labelled as a new password, and the next press registers. The terms row
                    // shows only when the store has a terms URL.
                    if (woocommerce_enable_myaccount_registration == true) {
                        do_signUp = true
                        passRelate!!.setVisibility(View.VISIBLE)
                        requireView().findViewById<TextInputLayout>(R.id.inputPasswordText)
                            .setHint(R.string.changepassowrd_new_password)
                        editEmail!!.setVisibility(View.VISIBLE)
                        inputPhoneOrEmail.setEnabled(false)

                        try {
                            val cookieNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                            val value = cookieNewStore.theme!!
                            val mainTheme = value.app_settings!!
                            val generalSettings = mainTheme.general_settings!!

                            if (generalSettings.website_terms_conditions_page_url.equals("", ignoreCase = false)) {
                                signUpLay!!.setVisibility(View.GONE)
                            } else {
                                signUpLay!!.setVisibility(View.VISIBLE)
                            }
                        } catch (e: Exception) {
                            signUpLay!!.setVisibility(View.GONE)
                        }

                    } else {
                        // Registration not allowed: focus returns to the email field and a toast
                        // reports the address as not valid.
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

    /**
     * Sends the login through viewModelLogin._customerRegister with email, password, SOCIAL_ID as
     * text and SIGNUP_TYPE as text. SOCIAL_ID is empty if never set and "null" if set to null. The
     * last argument is the token for the type: googleIdToken for 2, fbAccessToken for 1, empty
     * otherwise.
     */
    private fun observeLoginCustomer(email: String, password: String) {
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

        // The first call adds observers that are tied to the activity lifecycle; later calls reuse
        // them, so each emission is handled once.
        if (loginObserved) return
        loginObserved = true
        // This observer and the next two only hide the dialog. The second customerLoginResponse
        // observer below does the real handling.
        viewModelLogin.customerLoginResponse
            .observe(requireActivity(), Observer<CustomerLoginResponse?> { response ->
                mprogress?.hide()
            })
        viewModelLogin.defaultLoadError
            .observe(requireActivity(), Observer { aBoolean: Boolean? ->
                if (aBoolean != null) {
                    mprogress!!.hide()
                }
            })

        viewModelLogin.loading.observe(requireActivity(), Observer { aBoolean: Boolean? ->
            if (aBoolean != null) {
                // Only the end of loading (false) hides the dialog; true is ignored.
                if (!aBoolean) {
                    mprogress!!.hide()
                }
            }
        })

        viewModelLogin.customerLoginResponse
            .observe(requireActivity(), Observer<CustomerLoginResponse> { response ->
                try {
                    // A non-empty token_type means success, and the session flags and both tokens
                    // are stored. An empty one shows the server message. In both cases the profile
                    // and auth cookies are fetched next, and the cookie observer decides where to
                    // go. A null token_type throws and lands in the catch.
                    if (response.token_type!!.toString() != "") {
                        mprogress!!.hide()
                        NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, true)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_NOT_FIRSTITME, true)

                        NewSharedPreference.getInstance()
                            .putString(Const.ACCESS_TOKEN, response.access_token.toString())
                        NewSharedPreference.getInstance()
                            .putString(Const.REFRESH_TOKEN, response.refresh_token.toString())
                    } else {
                        Toast.makeText(requireActivity(), response.message.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                    observeUserDetails("profile")
                    observeAuthCookies()
                } catch (e: Exception) {
                    // The catch shows the server text with known prefixes removed. It uses message
                    // when the store's api_v2_status is 1 and error otherwise, and uses error
                    // again if the store itself cannot be read. For example "Error: wrong" becomes
                    // " wrong".
                    mprogress!!.hide()
                    try {
                        val selectedStore = NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!
                        if (selectedStore.api_v2_status == 1) {
                            Toast.makeText(
                                requireActivity(),
                                response.message.toString()
                                    .replace("Error:", "")
                                    .replace("incorrect_password:", "")
                                    .replace("incorrect_password:ERROR:", "")
                                    .replace("[message]", ""),
                                Toast.LENGTH_SHORT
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
                                Toast.LENGTH_SHORT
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
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        Log.e("Testaw", es.toString())
                        progress!!.setVisibility(View.GONE)
                    }
                }
            })
    }

    /**
     * Fetches the profile for the given key. The error observer hides the progress dialog, and the
     * details observer stores the user's details.
     */
    private fun observeUserDetails(value: String) {
        viewModelUserDetails.fetchUserDetails(value)
        if (detailsObserved) return
        detailsObserved = true
        viewModelUserDetails.defaultError
            .observe(requireActivity(), Observer { aBoolean: Boolean? ->
                mprogress!!.hide()
            })

        viewModelUserDetails.userDetails
            .observe(requireActivity(), Observer { model -> onUserDetailsLoaded(model)
            })
    }

    /**
     * Writes the fetched profile into preferences: display name, email, first and last name, user
     * id and reward balance.
     */
    private fun onUserDetailsLoaded(model: CustomerUserDetailsModel) {
        try {
            NewSharedPreference.getInstance().putString(Constants.profileName, model.name.toString())
            // "" + model.email turns a null email into the text "null". The null checks below
            // overwrite those entries with an empty string, so email, both names and the reward
            // balance never keep "null".
            NewSharedPreference.getInstance().putString(Constants.email, "" + model.email)
            NewSharedPreference.getInstance().putString(Constants.name, "" + model.first_name)
            NewSharedPreference.getInstance().putString(Constants.lname, "" + model.last_name)
            try {
                NewSharedPreference.getInstance().putString("user_id","" + model.id)
                Log.e("user_id", NewSharedPreference.getInstance().getString("user_id"))
            } catch (e : Exception) {

            }
            NewSharedPreference.getInstance().putString("RewardBalance", ""+ model.ams_rewards_points_balance)
            if (model.email == null) {
                NewSharedPreference.getInstance().putString(Constants.email, "")
            }
            if (model.first_name == null) {
                NewSharedPreference.getInstance().putString(Constants.name, "")
            }
            if (model.last_name == null) {
                NewSharedPreference.getInstance().putString(Constants.lname, "")
            }
            if (model.ams_rewards_points_balance == null) {
                NewSharedPreference.getInstance().putString("RewardBalance", "")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            mprogress!!.hide()
        }
    }

    /**
     * The observers are bound to the activity's lifecycle, not the fragment's view. They keep
     * firing after this fragment is popped. They are added on the first call only.
     */
    private fun observeAuthCookies() {
        // Requests the "auth-cookies" data on every call. The response observer stores it and ends
        // the sign-in flow by navigating away.
        viewModelCookies.fetchCookies("auth-cookies")
        if (cookiesObserved) return
        cookiesObserved = true
        viewModelCookies.defaultError.observe(requireActivity()) { t ->
            mprogress!!.hide()
        }
        viewModelCookies.cookiesResponse.observe(requireActivity()) { t ->
            mprogress!!.hide()
            NewSharedPreference.getInstance().putString(Constants.profileName, t.display_name.toString())

            // A short 80 ms vibration confirms the login before navigating.
            val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val milliseconds: Long = 80
            v.vibrate(milliseconds)
            var fragment: Fragment?

            NewSharedPreference.getInstance().putString(Const.expiration, t.expiration.toString())
            // The cookie parts are stored through toString, so missing ones are saved as the text
            // "null".
            NewSharedPreference.getInstance().putString(Const.cookie_hash, t.cookie_hash.toString())
            NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, t.wordpress_logged_in_.toString())
            NewSharedPreference.getInstance().putString(Const.wordpress_, t.wordpress_.toString())
            // Navigation after login, first match wins. "from" of "profile" or "cart" resets
            // isBottom and pops back. A location of "cart" or "account" calls onBackFragment when
            // isBottom is "1", and otherwise clears location and finishes. The "bottom" preference
            // does the same but pops on isBottom "5". Everything else opens NewMainActivity unless
            // isBottom is "1".
            if (NewSharedPreference.getInstance().getString("from") == "profile") {
                val transaction: FragmentTransaction
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    parentFragmentManager.popBackStack()
                    transaction = parentFragmentManager.beginTransaction()
                    fragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                } catch (e: Exception) {
                    // isBottom was just set to "0", so onBackFragment takes its last branch and
                    // opens NewMainActivity.
                    onBackFragment()
                    progress!!.visibility = View.GONE
                    return@observe

                }
                try {
                    transaction.remove(fragment!!)
                } catch (e: Exception) {
                }
            } else if (NewSharedPreference.getInstance().getString("from") == "cart") {
                val transaction: FragmentTransaction
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    parentFragmentManager.popBackStack()
                    transaction = parentFragmentManager.beginTransaction()
                    fragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                } catch (e: Exception) {
                    onBackFragment()
                    progress!!.visibility = View.GONE
                    return@observe
                }
                try {
                    NewSharedPreference.getInstance().putString(Constants.profileName, t.display_name.toString())
                    transaction.remove(fragment!!)
                } catch (e: Exception) {
                }

            } else if (location.equals("cart", ignoreCase = false)) {
                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        onBackFragment()
                    } else {
                        // Clearing Constants.location before finishing means the next sign-in
                        // screen reads an empty origin.
                        NewSharedPreference.getInstance().putString(Constants.location, "")
                        (context as Activity?)!!.finish()
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString(Constants.location, "")
                    (context as Activity?)!!.finish()
                }
            } else if (location.equals("account", ignoreCase = false)) {

                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        onBackFragment()
                    } else {
                        NewSharedPreference.getInstance().putString(Constants.location, "")
                        (context as Activity?)!!.finish()
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString(Constants.location, "")
                    (context as Activity?)!!.finish()
                }
            } else if (NewSharedPreference.getInstance().getString("bottom").equals("bottom")) {
                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        onBackFragment()
                    } else if (NewSharedPreference.getInstance().getString("isBottom") == "5") {
                        // isBottom "5" just pops this fragment instead of finishing the activity.
                        parentFragmentManager.popBackStack()
                    } else {
                        NewSharedPreference.getInstance().putString("bottom", "")
                        (context as Activity?)!!.finish()
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString("bottom", "")
                    (context as Activity?)!!.finish()
                }
            } else {
                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        onBackFragment()
                    } else {
                        startActivity(Intent(activity, NewMainActivity::class.java))
                        (context as Activity?)!!.finish()
                    }
                } catch (e: Exception) {
                    startActivity(Intent(activity, NewMainActivity::class.java))
                    (context as Activity?)!!.finish()
                }
            }
            // Hides the inline progress bar on every path that has not already returned.
            progress!!.visibility = View.GONE
        }
    }

    /**
     * Sends the register call before attaching observers. The first call adds observers bound to
     * the activity's lifecycle; later calls reuse them, so every response is handled once.
     */
    private fun observeRegisterCustomer(email: String, password: String) {
        // The email goes in the fourth position with empty strings around it, and SIGNUP_TYPE and
        // SOCIAL_ID go as text. The request is sent before the flag check, so every call reaches
        // the backend.
        viewModelSignUp._customerRegister("", password, "", email, SIGNUP_TYPE.toString(), "", SOCIAL_ID.toString(), "")
        if (registerObserved) return
        registerObserved = true
        // This first response observer is empty; the one below handles the result.
        viewModelSignUp.customerRegisterResponse
                .observe(requireActivity()) { response: CustomerRegisterResponse ->

                }
        // A non-null load error hides the dialog; null emissions are ignored.
        viewModelSignUp.defaultLoadError.observe(requireActivity()) { e: Boolean? ->
            e ?: return@observe
            mprogress!!.hide()
        }
        viewModelSignUp.loading.observe(requireActivity()) { l: Boolean? ->
            l ?: return@observe
            if (l == false) {
            }
        }

        viewModelSignUp.customerRegisterResponse
                .observe(requireActivity()) { customerLoginRegisterResonse: CustomerRegisterResponse ->
                    try {
                        // A non-empty token_type stores the session flags and both tokens; this
                        // path leaves IS_NOT_FIRSTITME untouched. Otherwise the server message is
                        // shown, or the invalid text if that fails. The profile and cookies are
                        // fetched either way.
                        if (customerLoginRegisterResonse.token_type.toString() != "") {
                            NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, true)
                            NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                            NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)

                            NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, customerLoginRegisterResonse.refresh_token.toString())
                            NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, customerLoginRegisterResonse.access_token.toString())
                        } else {
                            try {
                                Toast.makeText(requireActivity(), customerLoginRegisterResonse.message.toString(), Toast.LENGTH_SHORT).show()
                                mprogress!!.hide()
                            } catch (e: Exception) {
                                try {
                                    Toast.makeText(requireActivity(), getString(R.string.invalid), Toast.LENGTH_SHORT).show()
                                    mprogress!!.hide()
                                } catch (e: Exception) {

                                }
                            }
                        }

                        observeUserDetails("profile")
                        observeAuthCookies()
                    } catch (e: Exception) {
                        Log.e("Testaw", e.toString())
                        mprogress!!.hide()
                        Toast.makeText(requireActivity(), customerLoginRegisterResonse.error.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
    }

    private fun onGoogleSignUpResponse(response: CustomerGoogleLoginResponse) {

    }

    /**
     * Same approach as getScreenWidth, returning heightPixels of the default display.
     */
    fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * Returns the width in pixels of the default display.
     */
    fun getScreenWidth(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels

    }

    /**
     * Uses the same default_web_client_id for both the ID token and the server auth code request,
     * so both are issued for that one server client.
     */
    private fun configureGooglesSignIn() {
        // the ID token, server auth code and email that handleSignInResult reads; googlesignIn() uses apiclient
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id)).requestEmail().build()
        apiclient = GoogleApiClient.Builder(requireContext()).addApi(Auth.GOOGLE_SIGN_IN_API, gso!!).build()
    }

    /**
     * Builds a radial gradient between two fixed colors, leaving GradientDrawable's default center
     * and radius.
     */
    private fun radialGradientDrawable(): GradientDrawable {
        val gradientDrawable = GradientDrawable()

        gradientDrawable.colors = intArrayOf(Color.parseColor("#020024"), Color.parseColor("#090979"))

        gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT

        return gradientDrawable
    }

    /**
     * Maps an angle in degrees to a point on or around the square from -1 to 1. When |cos| exceeds
     * |sin|, x is ±1 by the sign of cos and y is tan(angle)·x. Otherwise y is ±1 by the sign of
     * sin and x is y·tan(angle). For 30°, cos 0.866 beats sin 0.5, so the result is (1, 0.577).
     */
    fun pointForAngle(angle: Float): PointF {
        // Converts degrees to radians; 180 becomes π.
        val angleInRad = angle * Math.PI / 180.0f
        val cosAngle = cos(angleInRad).toFloat()
        val sinAngle = sin(angleInRad).toFloat()

        val cosAngleAbs = abs(cosAngle)
        val sinAngleAbs = abs(sinAngle)

        var x = 0f
        var y = 0f

        if (cosAngleAbs > sinAngleAbs) {
            x = if (cosAngle > 0) 1f else -1f
            y = (tan(angleInRad) * x).toFloat()
        } else {
            y = if (sinAngle > 0) 1f else -1f
            x = (y * tan(angleInRad)).toFloat()
        }
        return PointF(x, y)
    }

    /**
     * Computes the start and end of a linear gradient in the unit gradient square, and returns
     * their text forms joined, start first. For 60°, pointForAngle(210°) gives (-1, -0.577) and
     * its opposite is (1, 0.577). In gradient space these become the start (1, 0.211) and the end
     * (0, 0.789).
     */
    fun gradientPointsForAngle(_angle: Float) : String {
        // Convert to a counter-clockwise angle.

        var vector = pointForAngle((360.0 - (_angle + 90.0)).toFloat())
        var flippedVector = oppositePoint(vector)
        flippedVector = transformToGradientSpace(flippedVector)
        vector =  transformToGradientSpace(vector)

        return flippedVector.toString() + vector

    }

    /**
     * Reflects a point through the origin, turning (x, y) into (-x, -y).
     */
    fun oppositePoint(_point : PointF) : PointF {
        return PointF(-_point.x, -_point.y)
    }

    /**
     * Maps the -1..1 square onto 0..1 with y flipped: (1, 1) goes to (1, 0), (-1, -1) goes to (0,
     * 1), and (0, 0) goes to (0.5, 0.5).
     */
    fun transformToGradientSpace(_point : PointF) : PointF {
        return PointF(0.5f * (_point.x + 1), (1.0 - 0.5 * (_point.y + 1)).toFloat())
    }
}

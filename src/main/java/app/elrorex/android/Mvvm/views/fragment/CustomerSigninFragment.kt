package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerLoginViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserVerifyViewModel
import app.elrorex.android.Mvvm.viewmodel.GoogleLoginViewModel
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth

class CustomerSigninFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Takes no arguments, so all state is built up after creation rather than restored from a
         * bundle.
         */
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

   private var backgroundImage: ImageView? = null
    private var backgroundImageView: ImageView? = null
    private var google_token: String? = null
    private var viewModelCookies: CustomerAuthCookiesViewModel? = null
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
    private var fbAccessToken = ""
    internal lateinit var _linearFacebookCircle: MaterialCardView
    private var _linearFacebookRectangle: LinearLayout? = null
    private var _linearGoogleCircle: MaterialCardView? = null
    private var _linearGoogleRectangle: LinearLayout? = null
    private var _linearFacebookSquare: LinearLayout? = null
    private var _linearGoogleSquare: LinearLayout? = null
    private var _linearOr: LinearLayout? = null
    /**
     * SIGNUP_TYPE and NORMAL_TYPE both start at 0, which matches EMAIL_SIGNUP, so email is the
     * default until another type is assigned.
     */
    internal var SIGNUP_TYPE = 0
    internal var NORMAL_TYPE = 0
    private lateinit var viewModelLogin: CustomerLoginViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private lateinit var userVerifyViewModel: CustomerUserVerifyViewModel
    private lateinit var viewModelGoogleAuth: GoogleLoginViewModel
    /**
     * Request code for the sign-in activity result. It must differ from the other request codes
     * used by this fragment, such as REQUEST_CODE_GIS_SAVE_PASSWORD, so that results can be told
     * apart.
     */
    internal var RC_SIGN_IN = 1
    internal var GOOGLE_TYPE = 2

    /**
     * EMAIL_SIGNUP, FB_SIGNUP and GOOGLE_SIGNUP take the values 0, 1 and 2 and are compared
     * against SIGNUP_TYPE. Their values must stay distinct.
     */
    internal var EMAIL_SIGNUP = 0
    internal var FB_SIGNUP = 1
    internal var _webviewBackground: WebView? = null
    internal var _webviewButtonBackground: WebView? = null
    private var viewLeft: View? = null
    private var viewRight: View? = null
    internal var EMAIL: String? = ""
    internal var SOCIAL_ID: String? = ""
    var btnSigin: Button? = null
    internal lateinit var callbackManager: CallbackManager
    internal var gso: GoogleSignInOptions? = null
    var progress: ProgressBar? = null
    internal var PASSWORD: String? = ""
    internal lateinit var loginbackgroundimage: ImageView
    private var loginsignup_screens: LoginsignupScreen? = null
    internal var _relativeLogoWithGravity: RelativeLayout? = null
    internal var _relativetextWithGravity: RelativeLayout? = null
    internal var _imageCross: ImageView? = null
    internal var _textSkip: CardView? = null
    internal var child_sign_in: RelativeLayout? = null
    var lan: String? = null
    internal var text_appname: TextView? = null
    var mprogress: Progress? = null



    private var auth: FirebaseAuth? = null
    var apiclient: GoogleApiClient? = null

    var signInLinear: CardView? = null
    internal var newUserText: TextView? = null
    var checkboxPassword: CheckBox? = null
    private var location: String? = null
    var mCredentialsClient: CredentialsClient? = null
    var do_signIn = false
    var do_signUp = false

    var first: String? = null
    var second: String? = null

    private var emailGroup: Group? = null
    private var orTextGroup: Group? = null

    private var mainLayout: ConstraintLayout? = null
    private var emailTextInput: TextInputLayout? = null
    private var socialLogins: LinearLayout? = null
    private var signUpLay: LinearLayout? = null
    private var facebookText: TextView? = null
    private var googleText: TextView? = null
    private var orText: TextView? = null
    private var imgCross: ImageView? = null
    private var termsAndConditions: TextView? = null
    var woocommerce_enable_myaccount_registration: Boolean? = false

    /**
     * Request code for saving the password credential. It is kept apart from RC_SIGN_IN (1) and
     * GOOGLE_SIGNUP (2).
     */
    internal var REQUEST_CODE_GIS_SAVE_PASSWORD: Int? = 8

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so it only intercepts back while the
        // fragment is at least started and is removed automatically when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Any exception in the back handling is swallowed, so a failed back press leaves
                // the screen as it is instead of crashing.
                try {
                    // The custom path runs only when the stored "isBottom" value is exactly "1".
                    // Any other value, including a missing one, falls through to the activity's
                    // own back handling.
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        // When "isBottom" is "1" but "from" is not "profile", this back press does
                        // nothing.
                        if (NewSharedPreference.getInstance().getString("from") == "profile") {
                            if (NewSharedPreference.getInstance().getString("from") == "profile") {
                                // Reset the flag before navigating, so the next back press takes
                                // the activity path instead of repeating this branch.
                                NewSharedPreference.getInstance().putString("isBottom", "0")
                                val fragmentTransaction: FragmentTransaction
                                val myFragment: Fragment?
                                try {
                                    val fragmentManager = parentFragmentManager
                                    fragmentManager.popBackStack()
                                    fragmentTransaction = fragmentManager.beginTransaction()
                                    // This returns null when no fragment is tagged "OpenBlog". The
                                    // non-null assertion on the removal then throws, and the outer
                                    // catch absorbs it.
                                    myFragment = fragmentManager.findFragmentByTag("OpenBlog")
                                } catch (e: Exception) {
                                    onBackFragment()
                                    return
                                }
                                fragmentTransaction.remove(myFragment!!)
                            } else {
                                onBackFragment()
                            }
                        }
                    } else {
                        requireActivity().onBackPressed()
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

}

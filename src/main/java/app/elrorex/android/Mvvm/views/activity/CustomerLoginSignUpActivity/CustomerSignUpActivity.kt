/*
 * Shows the customer sign-up screen, styling it from values stored in NewSharedPreference and
 * sending the entered email and password to CustomerRegisterViewModel. onCreate gets the view
 * model, sets header and terms visibility, and wires the click listeners. It then calls
 * getValueByPrefrence to apply the background, opacity, logo, colors, labels and social-login
 * visibility. The sign-up button validates input, checks connectivity and calls
 * observeRegisterCustomer, which sends the request and attaches LiveData observers on its first
 * run only. A response with a non-empty token_type opens CustomerSideMenuActivity; otherwise an
 * error dialog is shown.
 */
package app.elrorex.android.Mvvm.views.activity.CustomerLoginSignUpActivity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.UtilsValidation
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Customer_TermsAndCondition as CustomerTermsAndConditionActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import app.elrorex.android.Utils.loadImageDownload
import kotlinx.android.synthetic.main.activity_customer_sign_up.*

class CustomerSignUpActivity : AppCompatActivity() {
    // Read only in onCreate: "1" shows _relativeheadingheader and hides _relativenormalheader, and
    // any other value does the reverse.
    var _headerType="1"
    var _socialButtonSquare="1"
    // Full URL of the login background image, built in getValueByPrefrence; it stays empty when no
    // background image name is stored.
    var _backGroundImageUrl=""
    var _logoImageUrl=""
    // Assigned in onCreate before any listener can fire, so it is initialized whenever
    // observeRegisterCustomer uses it.
    private lateinit var viewModel: CustomerRegisterViewModel
    // Set by the first observeRegisterCustomer call so observers attach once per activity
    // instance; it starts false again after recreation, while the view model from
    // ViewModelProviders is kept.
    private var registerObserved = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_sign_up)
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes along with its LiveData.
        viewModel= ViewModelProviders.of(this).get(CustomerRegisterViewModel::class.java)

        if (_headerType.equals("1")){
            _relativeheadingheader.visibility=View.VISIBLE
            _relativenormalheader.visibility=View.GONE

        }else{
            _relativenormalheader.visibility=View.VISIBLE
            _relativeheadingheader.visibility=View.GONE
        }
        // The terms row is shown only when the stored CustomerTermsAndCondition value is
        // non-empty.
        if (NewSharedPreference.getInstance().getString("CustomerTermsAndCondition").equals("")){
            _linearTermsAndCondition.visibility=View.GONE
        }else{
            _linearTermsAndCondition.visibility=View.VISIBLE
        }

        _linearTermsAndCondition.setOnClickListener {
            val intent= Intent(this@CustomerSignUpActivity,CustomerTermsAndConditionActivity::class.java)
            // The link travels inside a nested Bundle under the key "extra", not as a direct
            // extra. The safe-call chain stores null as the link if any step of the selected
            // store's settings is null.
            intent.putExtra("extra", Bundle().apply { putString("link", NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings?.website_terms_conditions_page_url) })
            startActivity(intent)

        }
        _linearGoogleSquare.setOnClickListener {
        }
        _linearfaceBooksquare.setOnClickListener {
        }
        _btnSigin.setOnClickListener {
            // Checks run in order and stop at the first failure, so only that field gets an error:
            // email format first, then empty password. No request is sent until both pass.
            if (!UtilsValidation.isValidEmail(_editInputEmail.text.toString())) {
                _editInputEmail.error = getString(R.string._email_empty)
                return@setOnClickListener
            }

            if(_editInputPassword.text.toString().equals("")){
                _editInputPassword.error = getString(R.string.empty_password)
                return@setOnClickListener
            }

            if (UtilsValidation.isOnline(this)) {
                // The loading observer in observeRegisterCustomer hides this progress bar once
                // loading turns false.
                _progressBarRegsiter.visibility=View.VISIBLE
                UtilsValidation.hideKeyboard(this@CustomerSignUpActivity)
                observeRegisterCustomer(_editInputEmail.text.toString(),_editInputPassword.text.toString())
            } else {
                UtilsValidation.showDialog("Not Done", "No Internet Connection", this)
            }
        }

        _createSignup.setOnClickListener {
            // Closes this screen and returns to the activity beneath it in the back stack.
            finish()
        }


        // Styling runs after the listeners are set. Color.parseColor throws
        // IllegalArgumentException on an unparseable string, and such a failure here ends
        // onCreate.
        getValueByPrefrence()
    }

    // A background image takes precedence over a background color, and an empty color falls back
    // to black. Every themed color passes through Helper.colorcodeverify before Color.parseColor.
    private fun getValueByPrefrence() {
        if (!NewSharedPreference.getInstance().getString("LoginBackGroundImage").equals("")){
            // AwsUrl, UserId and LoginScreenAppId are joined with slashes, then
            // LoginScreenBackground and LoginBackGroundImage are appended with no separator:
            // "base", "7", "3", "bg/" and "a.png" give "base/7/3/bg/a.png".
            _backGroundImageUrl=(NewSharedPreference.getInstance().getString("AwsUrl")+"/"+ NewSharedPreference.getInstance().getString("UserId")+"/"+ NewSharedPreference.getInstance().getString("LoginScreenAppId")+"/"+ NewSharedPreference.getInstance().getString("LoginScreenBackground")+ NewSharedPreference.getInstance().getString("LoginBackGroundImage"))
            Log.e("login background",_backGroundImageUrl.toString())
            _imageBackground.loadImageDownload(_backGroundImageUrl)
        }
        else if (NewSharedPreference.getInstance().getString("LoginBackGroundColor").equals("")) {

            _relativeColorBackGround.setBackgroundColor(Color.parseColor("#000000"))
        } else {
            _relativeColorBackGround.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("LoginBackGroundColor"))))
        }

        // With no stored opacity color, the else branch fades the whole overlay view to a fixed
        // 0.62 instead.
        if (!NewSharedPreference.getInstance().getString("LoginOpacityColor").equals("") && !NewSharedPreference.getInstance().getString("LoginOpacityColor").equals(null)) {
            if (!NewSharedPreference.getInstance().getString("LoginOpacityColor").equals("")) {
                _relativeOpacity.setBackgroundColor(Color.parseColor(NewSharedPreference.getInstance().getString("LoginOpacityColor")))
                // Converts the opacity percentage into a 0-255 alpha value; a percent that is not an
                // integer applies no alpha.
                val opacityPercent = NewSharedPreference.getInstance().getString("LoginOpacityPercent").toIntOrNull()
                if (opacityPercent != null) {
                opacityValue = ((maxAlpha * opacityPercent) / 100).toDouble()
                val newOp=String.format("%.0f", opacityValue).toDouble()
                Log.e("Opacity",newOp.toString())
                // Drawable alpha takes 0 to 255. 158.0 prints as "158.0", loses ".0" and parses to
                // 158. Only the background drawable is faded, not the view's children.
                _relativeOpacity.background.setAlpha(newOp.toString().replace(".0","").toString().toInt())
                }
            }
        } else {
            // View.setAlpha fades the view together with its content, unlike the drawable alpha
            // used above.
            _relativeOpacity.setAlpha(0.62f)
        }
        if (!NewSharedPreference.getInstance().getString("AppLogoImage").equals("")){
            iv_headinglogo.visibility=View.VISIBLE
            _textLogo.visibility=View.GONE
            // Built like the background URL, with AppLogo and AppLogoImage as the appended parts.
            _logoImageUrl=(NewSharedPreference.getInstance().getString("AwsUrl")+"/"+ NewSharedPreference.getInstance().getString("UserId")+"/"+ NewSharedPreference.getInstance().getString("LoginScreenAppId")+"/"+ NewSharedPreference.getInstance().getString("AppLogo")+ NewSharedPreference.getInstance().getString("AppLogoImage"))
            iv_headinglogo.loadImageDownload(_logoImageUrl)
        }
        else{
            iv_headinglogo.visibility=View.GONE
            _textLogo.visibility=View.VISIBLE
            // Without a logo image the stored text is shown instead. It is colored only when a
            // text color is stored; otherwise it keeps the layout's color.
            _textLogo.text=NewSharedPreference.getInstance().getString("AppLogoText")
            if (!NewSharedPreference.getInstance().getString("AppLogoTextColor").equals("")) {
                _textLogo.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("AppLogoTextColor"))))
            }
        }
        _textSkip.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _editInputEmail.setHintTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _editInputPassword.setHintTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _editInputPassword.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _editInputEmail.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _createAnAccount.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _createSignup.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _textSignWithContent.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _textHeadercreateAnAccount.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _textTermsCondition.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _textTermsConditions.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        // The labels are set in code: the main button reads as sign up, and _createSignup, which
        // finishes this activity, reads as sign in.
        _btnSigin.setText(R.string.signup)
        _btnSigin.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("ButtonTextColor"))))
        _btnSigin.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("ButtonColor"))))
        _view2.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _view1.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _passwordView.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _emailView.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _createAnAccount.setText(R.string.alreadyAccount)
        _createSignup.setText(R.string._signin)
        if (NewSharedPreference.getInstance().getString("FaceBookAllowed").equals("1") ){
            _linearfaceBooksquare.visibility=View.VISIBLE
        } else{
            _linearfaceBooksquare.visibility=View.GONE
        }

        if (NewSharedPreference.getInstance().getString("GoogleAllowed").equals("1") ){
            _linearGoogleSquare.visibility=View.VISIBLE
        } else{
            _linearGoogleSquare.visibility=View.GONE
        }
        // The social container is hidden only when both flags are exactly "0". If either flag is
        // empty or another value, both buttons are hidden above but the container stays visible.
        if(NewSharedPreference.getInstance().getString("FaceBookAllowed").equals("0") && NewSharedPreference.getInstance().getString("GoogleAllowed").equals("0")){
            _linearsignIn.visibility=View.GONE
        }else{
            _linearsignIn.visibility=View.VISIBLE
        }
        // The skip text is shown only for DisPlaySkip "1"; no click listener is set for it here.
        if(NewSharedPreference.getInstance().getString("DisPlaySkip").equals("1")){
            _textSkip.visibility=View.VISIBLE
        }else{
            _textSkip.visibility=View.GONE
        }
    }


    // Sends the registration request on every call, passing the password second and the email
    // fourth with the other arguments fixed. Observers are attached only the first time.
    private fun observeRegisterCustomer(email: String, password: String) {
        viewModel._customerRegister("",password,"",email,"0","","","")
        // The observers are added on the first call only, so repeated taps on the sign-up button
        // handle each response once.
        if (registerObserved) return
        registerObserved = true
        viewModel.customerRegisterResponse.observe(this, Observer<CustomerRegisterResponse> {

        })
        viewModel.defaultLoadError.observe(this, Observer {

        })
        // Only a false value acts here; true is ignored because the sign-up button already showed
        // the progress bar.
        viewModel.loading.observe(this, Observer { isLoading ->
            isLoading?.let {
                if (!isLoading) {
                    _progressBarRegsiter.visibility=View.GONE
                }
            }

        })
        // The response is treated as a success only when token_type is present and non-empty; a
        // null token_type is handled as empty, so the user sees the error dialog.
        viewModel.customerRegisterResponse.observe(this, {
            try {
                val msg=it.token_type ?: ""
                if (msg.toString().equals("")) {
                    UtilsValidation.showDialog("Unauthorized!!","Error: The email address appears to be incorrect. Please try again. [message]",this)
                } else {
                    // This activity is not finished, so pressing back from
                    // CustomerSideMenuActivity returns to the sign-up screen.
                    val intent= Intent(this@CustomerSignUpActivity, CustomerSideMenuActivity::class.java)
                    startActivity(intent)
                }

            } catch (e: Exception) {
                // Any exception while handling the response is only logged. The user gets no
                // dialog and no navigation, and the progress bar depends solely on the loading
                // observer.
                Log.e("Testaw",e.toString())
            }
        })
    }
    // Last alpha computed from LoginOpacityPercent, kept as a Double for the formatting step; it
    // stays 0.0 when no percent is applied.
    var opacityValue = 0.0

    // Upper end of the 0 to 255 drawable alpha range, scaled by the stored percent.
    var maxAlpha=255
}

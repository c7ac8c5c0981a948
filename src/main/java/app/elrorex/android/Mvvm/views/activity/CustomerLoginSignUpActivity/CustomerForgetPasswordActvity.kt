/*
 * Shows a forgot-password screen whose colours, background, logo and labels come from
 * NewSharedPreference values and the selected store's theme, and sends the entered email to
 * CustomerForgetPasswordViewModel for recovery. onCreate loads the layout, gets the view model,
 * applies all styling through getValueByPrefrence, and wires the send button, which checks the
 * email format and connectivity before calling observeForgetPassword. That method starts the
 * request and, on the first tap only, attaches LiveData observers that hide the progress bar and
 * then either show the server message and close the screen or show an error dialog. The
 * forgetObserversAdded flag keeps those observers from being registered more than once.
 */
package app.elrorex.android.Mvvm.views.activity.CustomerLoginSignUpActivity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.UtilsValidation
import app.elrorex.android.Mvvm.viewmodel.CustomerForgetPasswordViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import app.elrorex.android.Utils.loadImageDownload
import kotlinx.android.synthetic.main.activity_customer_forget_password_actvity.*

class CustomerForgetPasswordActvity : AppCompatActivity() {

  // Set in onCreate before any click listener exists, so observeForgetPassword can always rely on
  // it being initialised.
  private lateinit var viewModel: CustomerForgetPasswordViewModel
  // Upper end of the Drawable alpha range that LoginOpacityPercent is scaled onto.
  var maxAlpha = 255
  // Holds the last computed alpha; it is written only when LoginOpacityPercent parses as an
  // integer.
  var opacityValue = 0.0
  var _headerType = "1"
  var _socialButtonSquare = "1"
  // Filled only when a LoginBackGroundImage preference is stored; otherwise it stays empty and a
  // plain colour is used.
  var _backGroundImageUrl = ""
  var _logoImageUrl = ""
  // Guards observeForgetPassword so repeated taps do not stack duplicate observers on the same
  // LiveData.
  private var forgetObserversAdded = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_customer_forget_password_actvity)
    // The view model is scoped to this activity, so it survives configuration changes along with
    // its LiveData.
    viewModel = ViewModelProviders.of(this).get(CustomerForgetPasswordViewModel::class.java)
    // Must run after setContentView, because the synthetic view properties it styles resolve
    // against the inflated layout.
    getValueByPrefrence()

    _btnSigin.setOnClickListener {

      if (UtilsValidation.isValidEmail(_editInputEmail.text.toString())) {
        if (UtilsValidation.isOnline(this)) {
          // Shown before the request starts; only the loading and response observers hide it
          // again.
          _progressBarForgetPassword.visibility = View.VISIBLE
          UtilsValidation.hideKeyboard(this@CustomerForgetPasswordActvity)
          observeForgetPassword(_editInputEmail.text.toString())
        } else {
          UtilsValidation.showDialog("Not Done", "No Internet Connection", this)
        }
      } else {
        // An invalid email only marks the field with an error, and no request is sent.
        _editInputEmail.error = getString(R.string._email_empty)
      }
    }

    _linearForgetRegestration.setOnClickListener {
      finish()
    }
  }

  private fun getValueByPrefrence() {
    if (!NewSharedPreference.getInstance().getString("LoginBackGroundImage")
        .equals("")
    ) {

      // The parts are joined as AwsUrl/UserId/LoginScreenAppId/ and then LoginScreenBackground and
      // LoginBackGroundImage with no separator, e.g. "A", "7", "3", "bg/", "a.png" gives
      // "A/7/3/bg/a.png", so the folder value must carry its own trailing slash.
      _backGroundImageUrl =
        NewSharedPreference.getInstance().getString("AwsUrl") + "/" +
            NewSharedPreference.getInstance().getString("UserId") + "/" +
            NewSharedPreference.getInstance().getString("LoginScreenAppId") + "/" +
            NewSharedPreference.getInstance().getString("LoginScreenBackground") +
            NewSharedPreference.getInstance().getString("LoginBackGroundImage")

      Log.e("login background", _backGroundImageUrl)
      _imageBackground.loadImageDownload(_backGroundImageUrl)
    } else {
      if (NewSharedPreference.getInstance().getString("LoginBackGroundColor")
          .equals("")
      ) {
        // With neither an image nor a colour stored, the background falls back to black.
        _relativeColorBackGround.setBackgroundColor(Color.parseColor("#" + "000000"))
      } else {
        _relativeColorBackGround.setBackgroundColor(
          Color.parseColor(
            Helper.colorcodeverify(
              NewSharedPreference.getInstance().getString("LoginBackGroundColor")
            )
          )
        )
      }
    }

    when {
      NewSharedPreference.getInstance().getString("LoginOpacityColor")
        .equals("") || NewSharedPreference.getInstance().getString("LoginOpacityColor")
        .equals(null) -> {
        // This sets the alpha of the whole overlay view, unlike the branch below, which sets the
        // alpha of its background drawable.
        _relativeOpacity.setAlpha(0.62.toFloat())
      }
      // A non-empty colour here takes its alpha from LoginOpacityPercent; a percent that is not an
      // integer applies no alpha.
      !NewSharedPreference.getInstance().getString("LoginOpacityColor")
        .equals("") -> {
        // This value is not passed through Helper.colorcodeverify, so it must already be in a form
        // Color.parseColor accepts, or parseColor throws IllegalArgumentException.
        _relativeOpacity.setBackgroundColor(
          Color.parseColor(
            NewSharedPreference.getInstance().getString("LoginOpacityColor")
          )
        )

        // Percent from preferences mapped onto the 0..255 alpha range
        val opacityPercent = NewSharedPreference.getInstance().getString("LoginOpacityPercent").toIntOrNull()
        if (opacityPercent != null) {
        // Integer arithmetic truncates before the conversion to Double: a percent of 50 gives 255
        // * 50 / 100 = 127, not 127.5.
        opacityValue =
          (maxAlpha * opacityPercent / 100).toDouble()
        val opacityText = String.format("%.0f", opacityValue)
        val mResult = opacityText.toDouble()
        Log.e("Opacity", mResult.toString())
        _relativeOpacity.getBackground()
          .setAlpha(mResult.toString().replace(".0", "").toInt())
        }
      }
    }

    if (!NewSharedPreference.getInstance().getString("AppLogoImage")
        .equals("")
    ) {
      iv_headinglogo.visibility = View.VISIBLE
      _textLogo.visibility = View.GONE

      // Uses the same path layout as the background URL, with the AppLogo folder in place of
      // LoginScreenBackground.
      _logoImageUrl =
        NewSharedPreference.getInstance().getString("AwsUrl") + "/" +
            NewSharedPreference.getInstance().getString("UserId") + "/" +
            NewSharedPreference.getInstance().getString("LoginScreenAppId") + "/" +
            NewSharedPreference.getInstance().getString("AppLogo") +
            NewSharedPreference.getInstance().getString("AppLogoImage")

      iv_headinglogo.loadImageDownload(_logoImageUrl)

    } else {
      iv_headinglogo.visibility = View.GONE
      _textLogo.visibility = View.VISIBLE
      // Without a logo image, the stored AppLogoText is shown instead, keeping the default text
      // colour unless AppLogoTextColor is set.
      _textLogo.text = NewSharedPreference.getInstance().getString("AppLogoText")
      if (!NewSharedPreference.getInstance().getString("AppLogoTextColor")
          .equals("")
      ) {
        _textLogo.setTextColor(
          Color.parseColor(
            Helper.colorcodeverify(
              NewSharedPreference.getInstance().getString("AppLogoTextColor")
            )
          )
        )
      }
    }
    val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
    // Both !! operators throw NullPointerException when no store is selected or the store has no
    // theme, so this screen needs both to be in place beforehand.
    val theme = selectedNewStore!!.theme
    val login_sign = theme!!.loginsignup_screen


    _textSkip.setTextColor(
      Color.parseColor(
        Helper.colorcodeverify(
          NewSharedPreference.getInstance().getString("PrimaryColor")
        )
      )
    )
    _editInputEmail.setHintTextColor(
      Color.parseColor(
        Helper.colorcodeverify(
          NewSharedPreference.getInstance().getString("SecondaryColor")
        )
      )
    )
    _editInputEmail.setTextColor(
      Color.parseColor(
        Helper.colorcodeverify(
          NewSharedPreference.getInstance().getString("PrimaryColor")
        )
      )
    )


    // All of the screen's labels share the theme's login_signup_screen_text_color.
    _createAnAccountforget.setTextColor(Color.parseColor(Helper.colorcodeverify(login_sign!!.login_signup_screen_text_color)))
    _textForget.setTextColor(Color.parseColor(Helper.colorcodeverify(login_sign!!.login_signup_screen_text_color)))
    _textForgetContent.setTextColor(Color.parseColor(Helper.colorcodeverify(login_sign!!.login_signup_screen_text_color)))
    _createAnAccountforget.setTextColor(Color.parseColor(Helper.colorcodeverify(login_sign!!.login_signup_screen_text_color)))
    _createSignupForget.setTextColor(Color.parseColor(Helper.colorcodeverify(login_sign!!.login_signup_screen_text_color)))

    _btnSigin.setText(R.string.send_password)
    _btnSigin.setTextColor(
      Color.parseColor(
        Helper.colorcodeverify(
          NewSharedPreference.getInstance().getString("ButtonTextColor")
        )
      )
    )
    val _loginbuttonshap = _btnSigin.getBackground()
    // getBackground can return null, so the tint is applied only when the button has a background
    // drawable.
    if (_loginbuttonshap != null) {
      _loginbuttonshap.setTint(
        Color.parseColor(
          Helper.colorcodeverify(
            NewSharedPreference.getInstance().getString("ButtonColor")
          )
        )
      )
    }

    val _loginviewshap = _emailView.getBackground()
    if (_loginviewshap != null) {
      _loginviewshap.setTint(
        Color.parseColor(
          Helper.colorcodeverify(
            NewSharedPreference.getInstance().getString("SecondaryColor")
          )
        )
      )
    }

    _textForget.setText(R.string.forget_password)
    _createSignupForget.setText(R.string.signin_title)
    _createAnAccountforget.setText(R.string.already_have_an_account)

    _textForgetContent.setText(R.string.forgot_enter_email)

    // The skip link appears only when DisPlaySkip is exactly "1"; any other value, including
    // empty, hides it.
    if (NewSharedPreference.getInstance().getString("DisPlaySkip")
        .equals("1")
    ) {
      _textSkip.visibility = View.VISIBLE
    } else {
      _textSkip.visibility = View.GONE
    }
  }


  // The request is started before the observers are attached; the observers are attached only on
  // the first tap, and later taps reuse them for their results.
  private fun observeForgetPassword(email: String) {
    // A request is sent on every call, before the guard, so each tap issues a new recovery
    // request.
    viewModel._recoverPassword(email)
    if (forgetObserversAdded) return
    forgetObserversAdded = true
    viewModel!!.forgetResponse!!.observe(this
        , Observer { response ->
      if (response != null) {
      }
    })

    viewModel!!.defaultLoadError!!.observe(this, Observer { error ->
      error?.let {}
    })
    // A false loading state comes only from a failed request (the view model keeps it true on
    // success), and shows the incorrect-email dialog.
    viewModel!!.loading!!.observe(this, Observer { isLoading ->
      isLoading?.let {
        if (!isLoading) {
          _progressBarForgetPassword.visibility = View.GONE

          UtilsValidation.showDialog(
              "Unauthorized!!",
              "Error: The email address appears to be incorrect. Please try again. [message]", this
          )
        }
      }
    })
    // A non-empty message is shown with "{message=" and "}" removed, e.g. "{message=Mail sent}"
    // becomes "Mail sent", and then the screen closes.
    viewModel?.forgetResponse!!.observe(this, Observer { response ->
      try {
        // If message is null, the !! throws, and the catch below only logs the exception, so the
        // progress bar is not hidden on that path.
        val msg = response.message!!
        if (msg.toString() != "") {
          _progressBarForgetPassword.visibility = View.GONE
          Toast.makeText(
            this,
            response.message!!.toString().replace("{message=", "").replace("}", ""),
            Toast.LENGTH_LONG
          ).show()
          finish()
        } else {
          // An empty message still produces a toast, followed by a dialog, and the screen stays
          // open for another attempt.
          _progressBarForgetPassword.visibility = View.GONE
          Toast.makeText(
            this@CustomerForgetPasswordActvity,
            response.message!!.toString().replace("{message=", "").replace("}", ""),
            Toast.LENGTH_LONG
          ).show()
          UtilsValidation.showDialog("Not Done", "No", this)
        }
      } catch (e: Exception) {
        Log.e("Testaw", e.toString())
      }
    })
  }

}

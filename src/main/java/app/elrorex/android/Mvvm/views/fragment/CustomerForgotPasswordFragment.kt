/*
 * A password-recovery screen that takes an email, checks it, asks the view model to send a
 * recovery request, and styles itself from the selected store's login/signup theme held in
 * NewSharedPreference. After onCreateView inflates the layout, onViewCreated calls initViews.
 * initViews binds every view, sets text direction from the language code, pre-fills the email,
 * wires the close and submit buttons, positions the main container and then calls setColor.
 * setColor either applies colours from the theme's colour objects or, when the layout value is
 * empty, hands off to setUiColor for the older style fields and HTML backgrounds. Submit runs
 * validate and then observeForgetPassword, which registers its observers once. When a response
 * message arrives, it shows the message and leaves the screen by one of two routes chosen by the
 * "from" preference.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AwsDirectories
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginBackground
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginLogo
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginRegister
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerForgetPasswordViewModel
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout

/**
 * Every lateinit view below is bound in initViews, which must run before setColor, setUiColor,
 * validate or any click handler touches them.
 */
class CustomerForgotPasswordFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments: everything the screen shows is read from NewSharedPreference when
         * the view is created.
         */
        fun newInstance(): Fragment {
            return CustomerForgotPasswordFragment()
        }
    }

    internal lateinit var forgotbackgroundimage: ImageView
    internal lateinit var inputEmailText: EditText
    var submit: Button? = null

    var progress: ProgressBar? = null
    /**
     * Language code from preferences, split on "-": "ar-SA" gives first "ar" and second "SA"; a
     * code with no "-" keeps first as the whole code.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null

    internal lateinit var forgotContent: TextView
    internal lateinit var logo_img: ImageView
    internal var child_forgot: RelativeLayout? = null
    internal var _relateSkip: CardView? = null
    internal var _imageCross: ImageView? = null
    internal lateinit var _textForgetPassword: TextView
    internal var text_appname: TextView? = null
    internal var _relativetextWithGravity: RelativeLayout? = null
    internal var _relativeLogoWithGravity: RelativeLayout? = null
    var _webviewButtonBackground: WebView? = null
    internal var parent_forgot: RelativeLayout? = null
    private lateinit var _webviewBackground: WebView

    private lateinit var viewModel: CustomerForgetPasswordViewModel
    /**
     * Guards observeForgetPassword so repeated submits reuse the observers from the first submit
     * instead of adding another set.
     */
    private var forgetObserversAdded = false

    private lateinit var backgroundImage: ImageView
    private lateinit var forgotPasswordText: TextView
    private lateinit var forgotDescText: TextView
    private lateinit var tilEmail: TextInputLayout
    /**
     * Set only inside setUiColor and used there to build the background and logo image URLs.
     */
    private var currentStore: DataStore? = null
    private var mainLayout: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated with attachToRoot false; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_customer_forgot_password, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views can only be looked up once the inflated view exists, so all binding and styling
        // starts here.
        initViews(view)
    }


    private fun initViews(view: View) {
        // Scoped to this fragment, so the same view model instance comes back for as long as the
        // fragment lives.
        viewModel =
            ViewModelProvider(this).get(CustomerForgetPasswordViewModel::class.java)

        progress = view.findViewById(R.id.progress)

        text_appname = view.findViewById(R.id.text_appname)
        _relativetextWithGravity = view.findViewById(R.id._relativetextWithGravity)
        forgotbackgroundimage = view.findViewById(R.id.forgotbackgroundimage)
        logo_img = view.findViewById(R.id.logo_img)
        _relativeLogoWithGravity = view.findViewById(R.id._relativeLogoWithGravity)

        parent_forgot = view.findViewById(R.id.parent_forgot)
        // A listener makes the root clickable, so taps on empty areas are consumed by this screen.
        parent_forgot?.setOnClickListener(View.OnClickListener {
        })

        child_forgot = view.findViewById(R.id.child_forgot)
        inputEmailText = view.findViewById(R.id.inputEmailText)
        _textForgetPassword = view.findViewById(R.id._textForgetPassword)
        forgotContent = view.findViewById(R.id.forgotContent)

        _relateSkip = view.findViewById(R.id._relateSkip)
        _imageCross = view.findViewById(R.id._imageCross)
        submit = view.findViewById(R.id.submit)

        backgroundImage = view.findViewById(R.id.img_background_forgot)
        _webviewButtonBackground = view.findViewById(R.id._webviewButtonBackground)
        forgotPasswordText = view.findViewById(R.id.tv_forgot_label)
        forgotDescText = view.findViewById(R.id.tv_forgot_message)
        tilEmail = view.findViewById(R.id.til_email)
        mainLayout = view.findViewById(R.id.rl_main_container)
        _webviewBackground = view.findViewById(R.id._webviewBackground)

        // Index 1 of the split throws for a code without "-", and the catch then sets first to the
        // full code.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            first = lan!!.split("-")[0]
            second = lan!!.split("-")[1]
        } catch (e: Exception) {
            first = lan
        }
        try {
            // Pre-fills the email from the "isLoginValue" preference; if that read fails, the
            // field stays as inflated.
            inputEmailText.setText(NewSharedPreference.getInstance().getString("isLoginValue"))
        } catch (e: java.lang.Exception) {
        }
        try {

            // Only "ar" and "fa" switch the email field to right-to-left; other codes keep the
            // default direction.
            when (first!!) {
                "ar" -> inputEmailText.textDirection = View.TEXT_DIRECTION_RTL
                "fa" -> inputEmailText.textDirection = View.TEXT_DIRECTION_RTL
            }

            // Close handler: a non-empty "from" preference pops this fragment's back stack and
            // looks up the fragment tagged "cartp"; otherwise it calls back press on the host,
            // which must be a NewCustomerLoginActivity. Errors are swallowed.
            _relateSkip!!.setOnClickListener(View.OnClickListener {
                try {

                    if (NewSharedPreference.getInstance().getString("from") != "") {
                        Log.e("firsttime","1")
                        parentFragmentManager.popBackStack()
                        val transaction = parentFragmentManager.beginTransaction()
                        val fragment = parentFragmentManager.findFragmentByTag("cartp")
                        transaction.remove(fragment!!)
                    } else {
                        (context as NewCustomerLoginActivity).onBackPressed()
                    }

                } catch (e: java.lang.Exception) {

                }
            })
            // Only a valid email shows the progress bar and starts the recovery request.
            submit!!.setOnClickListener(View.OnClickListener {
                if (validate()) {
                    progress!!.visibility = View.VISIBLE
                    observeForgetPassword(inputEmailText.text.toString())
                }
            })
        } catch (e: java.lang.Exception) {

        }

        // Read before styling so the container is positioned even when no theme is set.
        val layout = NewSharedPreference.getInstance().selectedNewStore?.theme?.loginsignup_screen?.login_screen_layout

        // toString turns a null layout into "null", which setLayoutPosition treats as center.
        setLayoutPosition(layout.toString())

        // Needs a selected store whose theme has loginsignup_screen. Otherwise the styling is
        // skipped.
        NewSharedPreference.getInstance().selectedNewStore?.theme?.loginsignup_screen?.let { setColor(it) }
    }

    /**
     * Needs the selected store, its aws_directory.loginRegister.loginBackground and its theme's
     * loginsignup_screen to be non-null; a missing one makes a !! throw out of initViews.
     */
    private fun setColor(loginData: LoginsignupScreen) {
        // The URL has the form aws_url/user_id/app_id/ followed by the background directory value,
        // with the image name appended right after it and no separator between the two.
        val url =
            NewSharedPreference.getInstance().selectedNewStore!!.aws_url.toString() +
                    "/" + NewSharedPreference.getInstance().selectedNewStore!!.user_id.toString() + "/" +
                    NewSharedPreference.getInstance().selectedNewStore!!.app_id.toString() + "/" +
                    NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.loginRegister!!.loginBackground!!.background + "" +
                    (NewSharedPreference.getInstance().selectedNewStore!!.theme?.loginsignup_screen!!.login_screen_bg_image)
        Glide.with(requireContext())
            .asBitmap()
            .load(
                url
            )
            .into(backgroundImage)

        // An empty string selects the setUiColor fallback. Any other value, including null, uses
        // the colour objects below.
        val layout = NewSharedPreference.getInstance().selectedNewStore?.theme?.loginsignup_screen?.login_screen_layout


        if(layout != ""){
            // Each colour is taken from the first entry of the object's colours list; a missing
            // entry makes a !! throw, and Color.parseColor throws on an unparseable hex.
            forgotPasswordText.setTextColor(Color.parseColor(loginData.login_screen_primary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
            forgotDescText.setTextColor(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
            submit?.setTextColor(Color.parseColor(loginData.login_screen_button_text_color_object?.app_data?.colors?.get(0)?.hex!!))
            submit?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(loginData.login_screen_button_color_object?.app_data?.colors?.get(0)?.hex!!))
            // The colour's alpha is a 0–1 fraction scaled to 0–255 and truncated: 0.5 gives 127. A
            // null alpha turns into the text "null", and toFloat throws on it.
            submit?.background?.alpha = (loginData.login_screen_button_color_object?.app_data?.colors?.get(0)?.alpha.toString().toFloat() * 255).toInt()

            tilEmail.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!)))
            inputEmailText.setTextColor(Color.parseColor(loginData.login_screen_primary_text_color_object?.app_data?.colors?.get(0)?.hex!!))

        }else{
            setUiColor()
        }

    }

    /**
     * Places the main content container vertically inside its parent, stretched to the parent's
     * full width.
     */
    private fun setLayoutPosition(position: String) {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // "center" and any unknown value, "null" included, centre the container; "up" pins it to
        // the top; "down" pins it to the bottom.
        when (position) {
            "center" -> params.addRule(RelativeLayout.CENTER_IN_PARENT)
            "up" -> params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            "down" -> params.apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // Layout-param margins are in pixels, so this is 100 px whatever the screen
                // density.
                bottomMargin = 100
            }

            else -> params.addRule(RelativeLayout.CENTER_IN_PARENT)

        }
        // The new params replace the old ones, so rules and margins from the XML are dropped; if
        // the container is missing, nothing changes.
        mainLayout?.layoutParams = params
    }

    /**
     * Fallback styling that uses the plain style strings and the HTML portal_data values; it
     * returns early when the store, its theme or the login/signup screen data is missing.
     */
    private fun setUiColor() {
        val selectedStore = NewSharedPreference.getInstance().selectedNewStore ?: return
        currentStore = selectedStore
        val theme = selectedStore.theme ?: return
        val loginData = theme.loginsignup_screen ?: return
        // Background image with an optional overlay, otherwise a plain background colour
        if (!loginData.login_screen_bg_image.isNullOrBlank()) {
            // Missing directory levels become "" through the elvis defaults, but a null aws_url is
            // appended as the text "null". Unlike setColor, it uses user_id and app_id from the
            // screen data rather than from the store.
            val url =
                StringBuilder().append(currentStore?.aws_url).append("/").append(loginData.user_id)
                    .append("/").append(loginData.app_id).append("/").append(
                        (((currentStore?.aws_directory ?: AwsDirectories()).loginRegister
                            ?: LoginRegister()).loginBackground ?: LoginBackground()).background
                            ?: ""
                    ).append("")
                    .append(((currentStore?.theme ?: Theme()).loginsignup_screen
                        ?: LoginsignupScreen()).login_screen_bg_image
                        ?: "").toString()
            try {
                // A null portal_data also counts as different from "", so only an exactly empty
                // value takes the else branch.
                if (!(selectedStore.theme?.loginsignup_screen?.opacity_color_object?.portal_data == "")) {
                    if (selectedStore.theme?.loginsignup_screen?.opacity_color_object?.app_data?.type == "") {
                        try {
                            val alphaPercent: Double =
                                ("${selectedStore.theme?.loginsignup_screen?.opacity_color_object?.app_data?.colors?.get(0)?.alpha}".toDouble()) / 1 * 100
                            val alphaText = "%.0f".format(alphaPercent)
                            val hexColor =
                                selectedStore.theme?.loginsignup_screen?.opacity_color_object?.app_data?.colors?.get(0)?.hex.toString()
                                    .replace("#", "")
                            val alphaHexColor =
                                Utils.ChangeAlphavalue(alphaText) + hexColor
                        } catch (e: Exception) {

                        }
                    } else {
                        try {
                            // portal_data is placed in an inline CSS background rule and drawn by
                            // the WebView as the screen background.
                            val data =
                                "<body style=\"background:" + selectedStore.theme?.loginsignup_screen?.opacity_color_object?.portal_data + ";</body>"
                            _webviewBackground.visibility = View.VISIBLE
                            _webviewBackground.loadDataWithBaseURL(
                                "",
                                "<html><body>$data<p style=\"color:green;\"></p>\n</body></html>",
                                "text/html",
                                "UTF-8",
                                null
                            )
                            // The HTML background is drawn at 42% opacity.
                            _webviewBackground.alpha = 0.42f
                        } catch (e: Exception) {

                        }
                    }


                } else {
                    if (!loginData.opacity_color.isNullOrEmpty()) {

                        val opacityAlpha: Double =
                            ((loginData.opacity_percent!!.toInt()) * 255 / 100).toDouble()
                        val opacityText = "%.0f".format(opacityAlpha)
                        Log.e("Opacity", opacityText.toDouble().toString())

                    }
                }
                try {
                    // Runs in every branch where a background image name is set, after any HTML
                    // overlay has been prepared.
                    Glide.with(this).load(url)
                        .into(forgotbackgroundimage!!)


                } catch (e: Exception) {

                }


            } catch (e: Exception) {
            }

        } else {
            // With no background image, the colour object's portal_data is drawn as an HTML
            // background; a missing colour object throws and is swallowed, so no background is
            // drawn.
            try {
                val data =
                    "<body style=\"background:" + loginData.login_screen_bg_color_object!!.portal_data + ";</body>"
                _webviewBackground.visibility = View.VISIBLE
                _webviewBackground.loadDataWithBaseURL(
                    "",
                    "<html><body>$data<p style=\"color:green;\"></p>\n</body></html>",
                    "text/html",
                    "UTF-8",
                    null
                )
            } catch (e: Exception) {
            }
        }
        // Logo image when one is set, otherwise the app name as styled text
        try {
            // Maps "center", "right" and "left" to gravity on the logo container; any other value
            // keeps the gravity from the layout.
            try {
                if (loginData.login_screen_app_logo_alignment == "center") {
                    _relativeLogoWithGravity!!.gravity = Gravity.CENTER
                }
                if (loginData.login_screen_app_logo_alignment == "right") {
                    _relativeLogoWithGravity!!.gravity = Gravity.END
                }
                if (loginData.login_screen_app_logo_alignment == "left") {
                    _relativeLogoWithGravity!!.gravity = Gravity.START
                }
            } catch (e: Exception) {
                _relativeLogoWithGravity!!.gravity = Gravity.CENTER
            }
            // The logo URL is built the same way as the background URL, but from the loginLogo
            // directory and the logo image name.
            if (!loginData.login_screen_app_logo_image.isNullOrBlank()) {
                val url =
                    StringBuilder().append(currentStore?.aws_url)
                        .append("/").append(loginData.user_id).append("/")
                        .append(loginData.app_id).append("/")
                        .append(
                            (((currentStore?.aws_directory
                                ?: AwsDirectories()).loginRegister ?: LoginRegister()).loginLogo
                                ?: LoginLogo()).logo ?: ""
                        )
                        .append("")
                        .append(loginData.login_screen_app_logo_image ?: "").toString()
                Log.e("logoimageurl ", url)
                Glide.with(this)
                    .load(url)
                    .into(logo_img!!)
                Log.e("imageurl", url)
            } else {
                // With no logo image, the text container replaces the logo container. This swap
                // happens before anything below can fail.
                try {
                    _relativeLogoWithGravity!!.visibility = View.GONE
                    _relativetextWithGravity!!.visibility = View.VISIBLE
                    val font = loginData.login_screen_app_logo_text_font
                    val fontstring = loginData.login_screen_app_logo_text
                    // Turns a CSS pixel size into sp: "18px" becomes "18", then 18.0, then "18f",
                    // and parses back to 18.0. A null size throws here, and the rest of the text
                    // styling is skipped.
                    val fontSize =
                        loginData.login_screen_app_logo_text_font_size!!.replace("px", "").toFloat()
                            .toString().replace(".0", "f").toFloat()
                    if (fontstring.isNullOrEmpty()) {
                        try {
                            text_appname!!.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            // The font is loaded from assets/fonts/<name>.ttf; if that fails, the
                            // error is logged and the default typeface and size stay.
                            val tp =
                                Typeface.createFromAsset(requireActivity().assets, "fonts/$font.ttf")
                            text_appname!!.typeface = tp
                            text_appname!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        } catch (e: Exception) {
                            try {
                                Log.e("strtrfont", e.toString())
                            } catch (e: Exception) {
                            }
                        }
                        try {
                            text_appname!!.visibility = View.VISIBLE
                            text_appname!!.text = fontstring
                        } catch (e: Exception) {
                        }
                        try {

                            // When the first hex of the signup text colour is empty,
                            // login_signup_screen_text_color is applied first. The logo-text
                            // colour below overrides it whenever that colour parses.
                            if (loginData.login_signup_screen_text_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                                text_appname!!.setTextColor(
                                    Color.parseColor(
                                        Helper.colorcodeverify(
                                            loginData.login_signup_screen_text_color
                                        )
                                    )
                                )
                            }

                            // The alpha fraction becomes a whole percentage, for example 0.8 gives
                            // "80". That text is passed to Utils.ChangeAlphavalue, and the result
                            // is put in front of the hex digits stripped of "#".
                            val alphaPercent: Double =
                                ((loginData.login_screen_app_logo_text_color_object!!.app_data!!.colors!![0].alpha).toString()).toDouble() / 1 * 100
                            val alphaText = java.lang.String.format("%.0f", alphaPercent)
                            val hex =
                                loginData.login_screen_app_logo_text_color_object!!.app_data!!.colors!![0].hex!!.replace(
                                    "#",
                                    ""
                                )
                            val alphaValue =
                                loginData.login_screen_app_logo_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                            val alphaHexColor =
                                Utils.ChangeAlphavalue(alphaText) + hex.toString()
                            text_appname!!.setTextColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        alphaHexColor
                                    )
                                )
                            )

                        } catch (e: java.lang.Exception) {
                            // Any failure while reading or parsing the logo-text colour falls back
                            // to the plain login_signup_screen_text_color.
                            try {
                                text_appname!!.setTextColor(
                                    Color.parseColor(
                                        Helper.colorcodeverify(
                                            loginData.login_signup_screen_text_color
                                        )
                                    )
                                )
                            } catch (e: java.lang.Exception) {

                            }
                        }
                    }

                } catch (e: java.lang.Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
            // A failure anywhere in the logo section ends setUiColor, so the alignment, input and
            // button styling below is not applied.
            return
        }
        // Applies alignment again, to the logo container and now also to the text-logo container,
        // so whichever one is visible follows the same setting.
        try {
            try {
                if (loginData.login_screen_app_logo_alignment == "center") {
                    _relativeLogoWithGravity!!.gravity = Gravity.CENTER
                }
                if (loginData.login_screen_app_logo_alignment == "right") {
                    _relativeLogoWithGravity!!.gravity = Gravity.END
                }
                if (loginData.login_screen_app_logo_alignment == "left") {
                    _relativeLogoWithGravity!!.gravity = Gravity.START
                }
            } catch (e: Exception) {
                _relativeLogoWithGravity!!.gravity = Gravity.CENTER
            }
            try {
                if (loginData.login_screen_app_logo_alignment == "center") {
                    _relativetextWithGravity!!.gravity = Gravity.CENTER
                }
                if (loginData.login_screen_app_logo_alignment == "right") {
                    _relativetextWithGravity!!.gravity = Gravity.END
                }
                if (loginData.login_screen_app_logo_alignment == "left") {
                    _relativetextWithGravity!!.gravity = Gravity.START
                }
            } catch (e: Exception) {
                _relativetextWithGravity!!.gravity = Gravity.CENTER
            }

        } catch (e: Exception) {
            return
        }
        try {
            val seconduarycolor: String
            try {
                // A missing secondary colour defaults to "#000000", which then tints the email
                // field's background.
                seconduarycolor =
                    loginData.login_screen_secondary_color_v2 ?: "#000000"
            } catch (e: Exception) {
                return
            }


            ViewCompat.setBackgroundTintList(
                inputEmailText, ColorStateList.valueOf(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            seconduarycolor
                        )
                    )
                )
            )
            // Picks the text colour: the first hex of the primary colour object when it is not "".
            // Otherwise login_screen_primary_color_v2 when it equals "#000000", and
            // login_screen_primary_color in every other case. For example, hex "" and v2 "#FFFFFF"
            // select login_screen_primary_color.
            val colorcode: String = try {

                if (loginData.login_screen_primary_color_object!!.app_data!!.colors!![0].hex != "") {
                    loginData.login_screen_primary_color_object!!.app_data!!.colors!![0].hex.toString()
                } else {
                    try {
                        if (loginData.login_screen_primary_color_v2 == "#000000") {
                            loginData.login_screen_primary_color_v2!!
                        } else {
                            loginData.login_screen_primary_color!!
                        }
                    } catch (e: Exception) {
                        ""
                    }
                }
            } catch (e: java.lang.Exception) {
                // Reached when the primary colour object or its colours list is missing, and
                // applies the same v2 rule.
                try {
                    if (loginData.login_screen_primary_color_v2 == "#000000") {
                        loginData.login_screen_primary_color_v2!!
                    } else {
                        loginData.login_screen_primary_color!!
                    }
                } catch (e: Exception) {
                    ""
                }
            }
            // The email text, hint, title and description all share the single chosen colour.
            inputEmailText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(colorcode)))
            _textForgetPassword.setTextColor(Color.parseColor(Helper.colorcodeverify(colorcode)))
            forgotContent.setTextColor(Color.parseColor(Helper.colorcodeverify(colorcode)))
            inputEmailText!!.setHintTextColor(Color.parseColor(Helper.colorcodeverify(colorcode)))
            try {

                // An empty portal_data gives the button plain background and text colours. Any
                // other value, including null (turned into "null"), draws the HTML background in
                // the button's WebView instead.
                if (loginData.login_screen_button_color_object!!.portal_data.toString().isEmpty()) {
                    submit?.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(loginData.login_screen_button_color)))
                    submit!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginData.login_screen_button_text_color)))
                } else {
                    val data =
                        "<body style=\"background:" + loginData.login_screen_button_color_object!!.portal_data + ";</body>"
                    _webviewButtonBackground!!.visibility = View.VISIBLE
                    _webviewButtonBackground!!.loadDataWithBaseURL(
                        "",
                        "<html><body>$data<p style=\"color:green;\"></p>\n</body></html>",
                        "text/html",
                        "UTF-8",
                        null
                    )
                }


            } catch (e: Exception) {
                // A missing button colour object throws above and lands here, which applies the
                // plain button colours.
                submit!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginData.login_screen_button_text_color)))
                submit?.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(loginData.login_screen_button_color)))
            }

            // The close icon, title and description are recoloured with
            // Helper.colorcodeverify(""), replacing the colours set just above. The close button's
            // background is set to alpha 30 of 255.
            try {
                _imageCross!!.drawable?.setTint(Color.parseColor(Helper.colorcodeverify("")))
                _textForgetPassword!!.setTextColor(Color.parseColor(Helper.colorcodeverify("")))
                forgotContent.setTextColor(Color.parseColor(Helper.colorcodeverify("")))
                _relateSkip!!.background.alpha = 30

            } catch (e: Exception) {
                // If the first attempt fails part-way, it is repeated, this time also tinting the
                // close button's background.
                try {
                    _imageCross!!.drawable?.setTint(Color.parseColor(Helper.colorcodeverify("")))
                    _textForgetPassword!!.setTextColor(Color.parseColor(Helper.colorcodeverify("")))
                    forgotContent.setTextColor(Color.parseColor(Helper.colorcodeverify("")))
                    _relateSkip!!.background?.setTint(Color.parseColor(Helper.colorcodeverify("")))
                    _relateSkip!!.background.alpha = 30

                } catch (e: Exception) {
                }
            }

        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Checks the email with Helper.isValidEmailCom. On failure it focuses the field, shows the
     * valid_email error on it and returns false.
     */
    private fun validate(): Boolean {
        var isValid = true
        if (!Helper.isValidEmailCom(inputEmailText!!.text.toString())) {
            inputEmailText!!.requestFocus()
            inputEmailText!!.error = getString(R.string.valid_email)
            isValid = false
        }
        return isValid
    }

    /**
     * Observers are bound to the activity's lifecycle rather than the fragment's view, so they
     * stay registered after this view is gone; the first submit adds them, later ones reuse them.
     */
    private fun observeForgetPassword(email: String) {

        // The request is sent on every submit, before the guard, so a repeat submit sends again
        // even though no new observers are added.
        viewModel._recoverPassword(email)
        if (forgetObserversAdded) return
        forgetObserversAdded = true

        viewModel.forgetResponse.observe(requireActivity()) {
        }
        // A load error only hides the progress bar; nothing is shown to the user.
        viewModel.defaultLoadError.observe(requireActivity()) {
            progress!!.visibility = View.GONE

        }
        viewModel.loading.observe(requireActivity()) {
            if (it == false) {
                progress!!.visibility = View.VISIBLE
            }
        }
        // An empty message only hides the progress bar. Otherwise it shows the message with
        // "{message=" and "}" removed, so "{message=Email sent}" shows "Email sent", and then
        // leaves the screen. The routes are the reverse of the close handler: an empty "from"
        // calls back press on the activity.
        viewModel.forgetResponse.observe(requireActivity(), Observer {
            try {

                if (it.message!!.toString() == "") {
                    progress!!.visibility = View.GONE
                } else {
                    progress!!.visibility = View.GONE
                    Toast.makeText(
                        requireContext(),
                        it.message!!.toString().replace("{message=", "").replace("}", ""),
                        Toast.LENGTH_LONG
                    ).show()
                    if (NewSharedPreference.getInstance().getString("from") == "") {
                        (context as NewCustomerLoginActivity).onBackPressed()
                    } else {
                        Log.e("firsttime","1")
                        parentFragmentManager.popBackStack()
                        val transaction = parentFragmentManager.beginTransaction()
                        val fragment = parentFragmentManager.findFragmentByTag("cartp")
                        try {
                            transaction.remove(fragment!!)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }

            } catch (e: Exception) {
                // A null message, or a fragment no longer attached when requireContext is called,
                // throws into this catch, which only logs.
                Log.e("Testaw", e.toString())
            }
        })

    }


}

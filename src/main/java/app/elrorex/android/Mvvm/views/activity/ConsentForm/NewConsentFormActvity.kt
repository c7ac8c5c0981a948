/*
 * Shows a consent screen built on an AMSConsentView, styles it from the selected store's
 * consent-form settings, and sends the user onward after acceptance. onCreate inflates the layout,
 * registers this activity as the view's listener, applies colours and text, then sets text
 * alignment from the store's consent_form_layout. Accepting saves the consent flag in
 * NewSharedPreference and opens NewMainActivity or NewCustomerLoginActivity, depending on store
 * settings and the first-time flag. A separate widget-based path (initview and
 * getValueByPrefrence) binds its own views and styles them from login-screen colours kept in the
 * same preferences. Every setting is read from NewSharedPreference and its selected store.
 */
package app.elrorex.android.Mvvm.views.activity.ConsentForm

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewConstants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import app.elrorex.android.Utils.loadImageDownload

import com.obvomex.baselibrary.consentview.AMSConsent
import com.obvomex.baselibrary.consentview.AMSConsentView
import com.obvomex.baselibrary.consentview.AMSConsentViewListener

/**
 * Implements AMSConsentViewListener, so the consent view's accept and close buttons call back into
 * onAcceptBtnClick and onCloseBtnClick once onCreate has registered the listener.
 */
class NewConsentFormActvity : AppCompatActivity(), AMSConsentViewListener {

    /**
     * Assigned in onCreate right after setContentView and before any styling call; touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var consentView : AMSConsentView
    private var _relateCloseApp: RelativeLayout? = null
    private var _webviewconsent: WebView? = null
    /**
     * Set in getValueByPrefrence to maxAlpha scaled by the stored opacity percent, so it holds a 0
     * to 255 alpha value kept as a Double.
     */
    private var opacityValue = 0.0
    private var _backGroundImageUrl = ""
    private var _logoImageUrl = ""
    /**
     * Full opacity on the 0 to 255 Drawable alpha scale; the stored opacity percentage is scaled
     * against this value.
     */
    private var maxAlpha = 255
    private var background_image: ImageView? = null
    private var baseStyle: BaseStyle? = null
    private var loginsignup_screens: LoginsignupScreen? = null
    private var parent_layout: RelativeLayout? = null
    private var child_sign_in: RelativeLayout? = null
    private var _consentFormWebview: WebView? = null
    private var _textcloseapp: TextView? = null
    private var _textagecontent: TextView? = null
    private var _textagedesc: TextView? = null
    private var _btnacceptage: Button? = null
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null



    /**
     * These accessors only read or write the matching private field and have no effect on any
     * view.
     */
    fun get_backGroundImageUrl(): String {
        return _backGroundImageUrl
    }

    fun set_backGroundImageUrl(backgroundImageUrl: String) {
        _backGroundImageUrl = backgroundImageUrl
    }

    fun get_logoImageUrl(): String {
        return _logoImageUrl
    }

    fun set_logoImageUrl(logoImageUrl: String) {
        _logoImageUrl = logoImageUrl
    }

    fun getMaxAlpha(): Int {
        return maxAlpha
    }

    fun setMaxAlpha(maxAlpha: Int) {
        this.maxAlpha = maxAlpha
    }

    fun get_relateCloseApp(): RelativeLayout? {
        return _relateCloseApp
    }

    fun set_relateCloseApp(_relateCloseApp: RelativeLayout?) {
        this._relateCloseApp = _relateCloseApp
    }

    fun getParent_layout(): RelativeLayout? {
        return parent_layout
    }

    fun setParent_layout(parent_layout: RelativeLayout?) {
        this.parent_layout = parent_layout
    }

    fun getChild_sign_in(): RelativeLayout? {
        return child_sign_in
    }

    fun setChild_sign_in(child_sign_in: RelativeLayout?) {
        this.child_sign_in = child_sign_in
    }

    fun get_consentFormWebview(): WebView? {
        return _consentFormWebview
    }

    fun set_consentFormWebview(_consentFormWebview: WebView?) {
        this._consentFormWebview = _consentFormWebview
    }

    fun get_textcloseapp(): TextView? {
        return _textcloseapp
    }

    fun set_textcloseapp(_textcloseapp: TextView?) {
        this._textcloseapp = _textcloseapp
    }

    fun get_textagecontent(): TextView? {
        return _textagecontent
    }

    fun set_textagecontent(_textagecontent: TextView?) {
        this._textagecontent = _textagecontent
    }

    fun get_textagedesc(): TextView? {
        return _textagedesc
    }

    fun set_textagedesc(_textagedesc: TextView?) {
        this._textagedesc = _textagedesc
    }

    fun get_btnacceptage(): Button? {
        return _btnacceptage
    }

    fun set_btnacceptage(_btnacceptage: Button?) {
        this._btnacceptage = _btnacceptage
    }

    fun get_webviewconsent(): WebView? {
        return _webviewconsent
    }

    fun set_webviewconsent(_webviewconsent: WebView?) {
        this._webviewconsent = _webviewconsent
    }

    fun getBackground_image(): ImageView? {
        return background_image
    }

    fun setBackground_image(background_image: ImageView?) {
        this.background_image = background_image
    }

    fun getOpacityValue(): Double {
        return opacityValue
    }

    fun setOpacityValue(opacityValue: Double) {
        this.opacityValue = opacityValue
    }

    fun getLan(): String? {
        return lan
    }

    fun setLan(lan: String?) {
        this.lan = lan
    }

    fun getFirst(): String? {
        return first
    }

    fun setFirst(first: String?) {
        this.first = first
    }

    fun getSecond(): String? {
        return second
    }

    fun setSecond(second: String?) {
        this.second = second
    }

    /**
     * Order matters here: the layout must be set before findViewById, and the listener must be
     * attached before the user can tap a button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_new_consent_form_actvity)

        consentView = findViewById(R.id.consentView)
        consentView.setConsentListener(this)
        setAllColoursAndText()
        val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
        // If any link in this chain is null the result is null, and toString turns it into "null",
        // which setConsentLayout sends to the centre case.
        var consent_form_layout = selectedNewStore?.theme?.subscription_add_ons?.consent_form_feature?.data?.consent_form_layout
        setConsentLayout(consent_form_layout.toString())

    }

    /**
     * Handles three cases: form_bool 1 with a heading uses the consent-form colour objects and a
     * background image; form_bool 1 without a heading uses the login-screen button colours; any
     * other form_bool leaves the consent view as inflated.
     */
    private fun setAllColoursAndText() {
        val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
        val consentFormFeature = selectedNewStore?.theme?.subscription_add_ons?.consent_form_feature?.data
        // The styled branch needs form_bool to be 1 and a heading text that is neither null nor "".
        // A null heading takes the fallback branch.
        if (consentFormFeature?.form_bool==1 && !consentFormFeature?.consent_form_heading_text.isNullOrEmpty())
        {
            // Each colour stays null when its colour object or app_data is missing, because the
            // let block calls Utils only when app_data exists. The two text colours may be passed
            // on as null, while the button colours are asserted non-null below.
            val consentPrimary = consentFormFeature?.consent_form_primary_text_colour_object?.app_data?.let { Utils.getCustomTextColor(it) }
            val consentSecondary = consentFormFeature?.consent_form_secondary_text_colour_object?.app_data?.let { Utils.getCustomTextColor(it) }
            val buttonTextColor = consentFormFeature?.consent_form_button_text_colour_object?.app_data?.let { Utils.getCustomBackgroundColor(it) }
            val buttonColor = consentFormFeature?.consent_form_button_colour_object?.app_data?.let { Utils.getCustomBackgroundColor(it) }
            val closeButton = consentFormFeature?.consent_form_button_colour_object?.app_data?.let { Utils.getCustomBackgroundColor(it) }


            // The title and description shown come from the "ConsentFormTitle" and
            // "ConsentFormDescription" preference keys, not from consent_form_heading_text; that
            // field is used only in the branch test.
            val consentTitle = NewSharedPreference.getInstance().getString("ConsentFormTitle")
            val consentDescription = NewSharedPreference.getInstance().getString("ConsentFormDescription")
            consentView.setHeadingText(consentTitle, consentPrimary)
            consentView.setConsentText(consentDescription, consentSecondary)
            consentView.setAcceptButtonText(consentFormFeature?.consent_form_accept_button_text.toString(), buttonTextColor!!)
            consentView.setAcceptButtonBackground(buttonColor!!, 2F)
            // The close button takes the button text colour, on the same button colour object as
            // the accept button.
            consentView.setCloseButtonText(consentFormFeature?.consent_form_close_button_text.toString(), buttonTextColor!!, closeButton!!)
            // Builds the relative image path as user_id/app_id/ followed by the consent background
            // directory and the image name, with no separator between those last two. For example,
            // user_id 12, app_id 34, directory "consent/" and image "bg.png" give
            // "12/34/consent/bg.png".
            val backGroundImageURL = NewSharedPreference.getInstance().getSelectedNewStore()!!.user_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.app_id.toString() + '/' + NewSharedPreference.getInstance().getSelectedNewStore()?.aws_directory?.consent?.background + NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.subscription_add_ons?.consent_form_feature?.data?.consent_form_bg_image
            // Puts the store's aws_url and a slash in front of that path; with aws_url S, the
            // example above becomes S/12/34/consent/bg.png, which the consent view loads as its
            // background.
            val generateAWS_URL = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString() + "/" + "$backGroundImageURL"
            consentView.setBackgroundImage(generateAWS_URL)

        }else if (consentFormFeature?.form_bool==1)
        {
            // Without a heading, the title and text keep the view's default colours, and the
            // accept button takes its text and fill colours from the login screen's button
            // settings. These colours and their objects are asserted non-null.
            val consentTitle = NewSharedPreference.getInstance().getString("ConsentFormTitle")
            val consentDescription = NewSharedPreference.getInstance().getString("ConsentFormDescription")
            consentView.setHeadingText(consentTitle)
            consentView.setConsentText(consentDescription)
            consentView.setAcceptButtonText(consentFormFeature?.consent_form_accept_button_text.toString(), Utils.getCustomBackgroundColor(selectedNewStore?.theme?.loginsignup_screen!!.login_screen_button_text_color_object!!.app_data!!)!!)
            consentView.setAcceptButtonBackground(Utils.getCustomBackgroundColor(selectedNewStore?.theme!!.loginsignup_screen!!.login_screen_button_color_object!!.app_data!!)!!, 2F)
            // The close button gets a fixed "Close" label, with "#FFFFFF" at "1" for its text and
            // "#000000" at "0.1" for its background, both passed through
            // Utils.getCustomColorString.
            consentView.setCloseButtonText("Close", Utils.getCustomColorString("#FFFFFF","1"), Utils.getCustomColorString("#000000","0.1"))
        }
    }
    /**
     * Maps the stored layout value to an alignment: "down" gives BOTTOM and "up" gives TOP. Any
     * other value, including the "null" string from onCreate, falls to CENTER.
     */
    private fun setConsentLayout(consentLayout: String) {
        when (consentLayout) {
            "down" -> {
                consentView.setConsentTextAlignment(AMSConsent.consentTextAlign.BOTTOM)
            }
            "up" -> {
                consentView.setConsentTextAlignment(AMSConsent.consentTextAlign.TOP)
            }
            else -> {
                // Default to center alignment
                consentView.setConsentTextAlignment(AMSConsent.consentTextAlign.CENTER)
            }
        }
    }



    /**
     * The consent flag is written before any routing, so it stays saved even if the routing below
     * throws. If the theme, app_settings or general_settings chain is null, the asserted read
     * throws into the empty catch: no activity starts and this screen stays open.
     */
    override fun onAcceptBtnClick() {
        NewSharedPreference.getInstance().putString(NewConstants.consentCheck,"1")
         try {
            // When login is not the first screen, the user goes straight to NewMainActivity; every
            // other route starts from login being first.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen != 1) {

                val intent = Intent(this, NewMainActivity::class.java)
                startActivity(intent)
                // Finishing after startActivity removes the consent screen, so Back from the next
                // screen does not return here; each route below does the same.
                finish()
            } else {
                // A null store or a null store_authorization also counts as not 0 and enters this
                // branch; only an explicit 0 goes directly to NewMainActivity.
                if (NewSharedPreference.getInstance().getSelectedNewStore()?.store_authorization != 0) {
                    try {

                        // A service value of 2 skips the login screen regardless of the first-time
                        // flag.
                        if (NewSharedPreference.getInstance().getSelectedNewStore()?.service == 2) {
                            val intent = Intent(this, NewMainActivity::class.java)
                            startActivity(intent)
                            finish()
                        } else {

                            // IS_NOT_FIRSTITME true sends a returning user to NewMainActivity;
                            // otherwise the user must log in first.
                            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_NOT_FIRSTITME)) {
                                val intent = Intent(this, NewMainActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else {
                                val intent = Intent(
                                    this,
                                    NewCustomerLoginActivity::class.java
                                )
                                startActivity(intent)
                                finish()
                            }
                        }
                    } catch (e: java.lang.Exception) {

                        // If anything in the try above throws, routing falls back to the
                        // first-time flag alone, with the same two outcomes.
                        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_NOT_FIRSTITME)) {
                            val intent = Intent(
                                this,
                                NewMainActivity::class.java
                            )
                            startActivity(intent)
                            finish()
                        } else {
                            val intent = Intent(
                                this,
                                NewCustomerLoginActivity::class.java
                            )
                            startActivity(intent)
                            finish()
                        }
                    }
                } else {
                    val intent = Intent(this, NewMainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }


         }catch (e:Exception)
         {

         }
    }

    /**
     * finishAffinity closes this activity and the activities below it in the task that share its
     * affinity, and the consent flag is left unwritten.
     */
    override fun onCloseBtnClick() {finishAffinity()}

    /**
     * Binds the widget-based consent views from the current content view. The current layout must
     * contain these ids, because the accept button and close row are used with !! below and a
     * missing view would throw.
     */
    private fun initview() {
        _relateCloseApp = findViewById(R.id._relateCloseApp)
        _webviewconsent = findViewById(R.id._webviewconsent)
        parent_layout = findViewById(R.id.parent_layout)
        child_sign_in = findViewById(R.id.child_sign_in)
        _consentFormWebview = findViewById(R.id._consentFormWebview)
        _textcloseapp = findViewById(R.id.textcloseapp)
        _textagecontent = findViewById(R.id._textagecontent)
        _textagedesc = findViewById(R.id._textagedesc)
        _btnacceptage = findViewById(R.id._btnacceptage)
        background_image = findViewById(R.id.background_image)


        // Repeats the routing of onAcceptBtnClick except for the store_authorization check. The
        // user goes to NewMainActivity when login is not first or service is 2; otherwise the
        // first-time flag decides.
        _btnacceptage!!.setOnClickListener(View.OnClickListener {

            // As in onAcceptBtnClick, the consent flag is stored before routing, so a failure
            // below still leaves it set.
            NewSharedPreference.getInstance().putString(NewConstants.consentCheck,"1")

             try {
                 if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen != 1) {

                     val intent = Intent(this, NewMainActivity::class.java)
                     startActivity(intent)
                     finish()
                 } else {
                     try {

                         // The selected store is asserted here, so a null store throws into the
                         // catch below, which routes only on IS_NOT_FIRSTITME.
                         if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service == 2) {

                             val intent = Intent(this, NewMainActivity::class.java)
                             startActivity(intent)
                             finish()
                         } else {

                             if (NewSharedPreference.getInstance().getBoolean(Constants.IS_NOT_FIRSTITME)) {
                                 val intent = Intent(this, NewMainActivity::class.java)
                                 startActivity(intent)
                                 finish()
                             } else {
                                 val intent = Intent(this, NewCustomerLoginActivity::class.java)
                                 startActivity(intent)
                                 finish()
                             }
                         }
                     } catch (e: java.lang.Exception) {

                         if (NewSharedPreference.getInstance().getBoolean(Constants.IS_NOT_FIRSTITME)) {
                             val intent = Intent(this, NewMainActivity::class.java)
                             startActivity(intent)
                             finish()
                         } else {
                             val intent = Intent(this, NewCustomerLoginActivity::class.java)
                             startActivity(intent)
                             finish()
                         }
                     }
                 }


             }catch (e:Exception)
             {

             }
        })

        // This close row finishes only this activity, unlike onCloseBtnClick, which calls
        // finishAffinity.
        _relateCloseApp!!.setOnClickListener(View.OnClickListener { finish() })
        // Logs the IS_GUEST preference at error level under the tag "ISGUESTConsent".
        Log.e("ISGUESTConsent", NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)
            .toString())
    }

    /**
     * Styles the widget-based views in a fixed order: background, opacity overlay, text colours,
     * close-text colour, accept-button colours, labels, then the status bar. The whole body sits
     * in one try, so an uncaught throw silently skips every later step. initview must run first,
     * because the widgets are used with !!.
     */
    private fun getValueByPrefrence() {
        try {


            // Reads base_style here and again in the strings section; nothing else in this method
            // reads it.
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.base_style
            // With a stored login background image name, the URL is built like the consent one:
            // AwsUrl/UserId/LoginScreenAppId/ followed by LoginScreenBackground and the image name
            // joined directly. The stored URL is reused in the opacity overlay HTML below.
            if (!NewSharedPreference.getInstance().getString("LoginBackGroundImage").equals("")) {
                set_backGroundImageUrl(
                    NewSharedPreference.getInstance().getString("AwsUrl") + "/"
                            + NewSharedPreference.getInstance().getString("UserId") + "/"
                            + NewSharedPreference.getInstance().getString("LoginScreenAppId") + "/"
                            + NewSharedPreference.getInstance().getString("LoginScreenBackground")
                            + NewSharedPreference.getInstance()
                        .getString("LoginBackGroundImage")
                )
                Log.e("login background", get_backGroundImageUrl())
                // The image is loaded into background_image, and the view is then set to GONE, so
                // the picture appears only through the web view overlay that uses the same URL.
                background_image!!.loadImageDownload(get_backGroundImageUrl())
                background_image!!.visibility = View.GONE
            } else {
                try {
                    loginsignup_screens =
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen
                    // Colour types "linear", "circle" or an empty type are drawn by the web view,
                    // because portal_data is placed into CSS; other types are drawn as a solid
                    // colour on parent_layout.
                    if ((loginsignup_screens!!.login_screen_bg_color_object!!.app_data!!.type.toString() == "linear" )
                        || (loginsignup_screens!!.login_screen_bg_color_object!!.app_data!!.type.toString() == "circle")
                        || (loginsignup_screens!!.login_screen_bg_color_object!!.app_data!!.type.toString() == "")
                    ) {
                        // for webview
                        try {
                            // portal_data goes straight into the CSS background value of the page
                            // body.
                            val _htmlData = "<body style=\"background:" + loginsignup_screens!!.login_screen_bg_color_object!!.portal_data + ";</body>"
                            _consentFormWebview!!.visibility = View.VISIBLE
                            val html = "<html><body>$_htmlData<p style=\"color:green;\"></p>\n</body></html>"
                            _consentFormWebview!!.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            // Turns the first colour's alpha into a whole percent. Alpha 0.5 gives
                            // 50.0, which is formatted as "50". Utils.ChangeAlphavalue("50") is
                            // put in front of the hex with "#" removed, and Color.parseColor reads
                            // the result.
                            val per = (NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_bg_color_object!!.app_data!!.colors!![0].alpha.toString()
                                .toDouble().div(1) * 100)
                            val percent = String.format("%.0f", per)
                            val hex = NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_bg_color_object!!.app_data!!.colors!![0].hex.toString()
                                    .replace("#", "")
                            val hexFinal = Utils.ChangeAlphavalue(percent) + hex
                            parent_layout!!.setBackgroundColor(Color.parseColor(hexFinal))
                        } catch (e: Exception) {
                            // Any failure in the parse or lookup leaves the parent layout solid
                            // black.
                            parent_layout!!
                                .setBackgroundColor(Color.parseColor("#000000"))
                        }
                    }
                } catch (e: Exception) {
                    // If the login-screen colour object is missing, the stored
                    // LoginBackGroundColor is used through Helper.colorcodeverify; an empty stored
                    // value gives black.
                    if (NewSharedPreference.getInstance().getString("LoginBackGroundColor").equals("")) {
                        parent_layout!!
                            .setBackgroundColor(Color.parseColor("#000000"))
                    } else {
                        parent_layout!!.setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    NewSharedPreference.getInstance()
                                        .getString("LoginBackGroundColor")
                                )
                            )
                        )
                    }
                }
            }


            try {


                // Only an empty string skips the overlay branch, so a null portal_data also enters
                // it and is written into the CSS as "null".
                val opacitycolor = NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.portal_data
                if (opacitycolor!="")
                {

                    // Layers the opacity colour over the login background image URL in one CSS
                    // background. The image is not repeated, is centred and covers the page.
                    val _htmlDatass = "<body style=\"background:" + NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.portal_data+  ",url('" + get_backGroundImageUrl() + "');background-repeat: no-repeat;background-position: center center;background-size: cover;</body>"
                    _consentFormWebview!!.visibility = View.VISIBLE
                    val htmlss = "<html><body>$_htmlDatass<p style=\"color:green;\"></p>\n</body></html>"
                    _consentFormWebview!!.loadDataWithBaseURL("", htmlss, "text/html", "UTF-8", null)
                }else if (!NewSharedPreference.getInstance().getString("LoginOpacityColor").equals("")) {

                    // This branch runs only when the store gives an empty overlay value and a
                    // LoginOpacityColor is stored; the colour is painted on child_sign_in.
                    val loginOpacityColor = NewSharedPreference.getInstance().getString("LoginOpacityColor")
                    try {
                        if (loginOpacityColor != null && !NewSharedPreference.getInstance().getString("LoginOpacityColor").equals("")) {
                            child_sign_in!!.setBackgroundColor(
                                Color.parseColor(
                                    NewSharedPreference.getInstance().getString("LoginOpacityColor")
                                )
                            )
                            opacityValue =
                                (maxAlpha * NewSharedPreference.getInstance().getString("LoginOpacityPercent").toInt() / 100)
                                    .toDouble()
                            // Formats the value with no decimals and reads it back, so 102.0
                            // becomes "102" and then 102.0 again.
                            val opacityValuestring = String.format("%.0f", opacityValue)
                            val roundedOpacity: Double = opacityValuestring.toDouble()
                            Log.e("Opacity", roundedOpacity.toString() + "")
                            // "102.0" loses ".0" and becomes 102. That alpha is set on the
                            // background drawable created by setBackgroundColor just above, so it
                            // must follow that call.
                            child_sign_in!!.background.alpha =
                                roundedOpacity.toString().replace(".0", "").toInt()
                        }
                    } catch (e: Exception) {
                    }
                }



            } catch (e: java.lang.Exception) {
            }

            /**************STRINGS****************/
            try {
                // Text colour comes from the first colour of the text colour object, with the same
                // alpha-prefix step as the background. It is applied to the title, the description
                // and the close label.
                loginsignup_screens =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen
                baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
                if ((NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color_object!!.app_data!!.colors!![0].hex != null) && (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color_object!!.app_data!!.colors!![0].hex!!.isNotEmpty())
                ) {
                    val per = (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                        .toDouble().div(1) * 100)
                    val percent = String.format("%.0f", per)
                    val hex = NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color_object!!.app_data!!.colors!![0].hex.toString()
                            .replace("#", "")
                    val colorAlpha = NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                    val hexFinal = Utils.ChangeAlphavalue(percent) + hex
                    _textagecontent!!.setTextColor(Color.parseColor(Helper.colorcodeverify(hexFinal)))
                    _textagedesc!!.setTextColor(Color.parseColor(Helper.colorcodeverify(hexFinal)))
                    _textcloseapp!!.setTextColor(Color.parseColor(Helper.colorcodeverify(hexFinal)))
                } else {
                    // When that hex is null or empty, the plain login_signup_screen_text_color
                    // goes to the description and title only; the close label keeps its colour.
                    _textagedesc!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color
                                    .toString()
                            )
                        )
                    )
                    _textagecontent!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color
                                    .toString()
                            )
                        )
                    )
                }
            } catch (e: Exception) {
            }
            try {
                // When the first primary colour hex is non-empty, this branch only reads it and
                // leaves the close label colour as set above. An empty hex applies the stored
                // PrimaryColor.
                if ((loginsignup_screens!!.login_screen_primary_color_object!!.app_data!!.colors!![0].hex != "")) {
                    val hex = loginsignup_screens!!.login_screen_primary_color_object!!.app_data!!.colors!![0].hex.toString()

                } else {
                    val color =
                        NewSharedPreference.getInstance().getString("PrimaryColor")
                    _textcloseapp!!.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                }
            } catch (e: java.lang.Exception) {
                // A missing primary colour object throws, and the stored PrimaryColor is applied
                // to the close label instead.
                try {
                    val color =
                        NewSharedPreference.getInstance().getString("PrimaryColor")
                    _textcloseapp!!.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                } catch (e: Exception) {
                }
            }
            try {
                // With no button portal_data, the stored ButtonTextColor and ButtonColor
                // preferences colour the accept button directly.
                if (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.login_screen_button_color_object?.portal_data.isNullOrEmpty()) {
                    val colortext =
                        NewSharedPreference.getInstance().getString("ButtonTextColor")
                    _btnacceptage!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colortext
                            )
                        )
                    )
                    val colorbutton =
                        NewSharedPreference.getInstance().getString("ButtonColor")
                    _btnacceptage!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorbutton
                            )
                        )
                    )
                } else {
                    run {
                        // Otherwise the web view behind the button renders portal_data as its
                        // background.
                        val _htmlDatas = "<body style=\"background:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_button_color_object!!.portal_data + ";</body>"
                        _webviewconsent!!.visibility = View.VISIBLE
                        val htmls = "<html><body>$_htmlDatas<p style=\"color:green;\"></p>\n</body></html>"
                        _webviewconsent!!.loadDataWithBaseURL("", htmls, "text/html", "UTF-8", null)
                        // The percent comes from the button colour object's alpha, while the hex
                        // comes from the button text colour object. For example, alpha 1 gives
                        // "100", which is put in front of the text colour's hex.
                        val per =
                            (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_button_color_object!!.app_data!!.colors!![0].alpha.toString()
                                .toDouble().div(1) * 100)
                        val percent = String.format("%.0f", per)
                        val hex = NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                                .replace("#", "")
                        val hexFinal =
                            Utils.ChangeAlphavalue(percent) + hex
                        _btnacceptage!!.setTextColor(Color.parseColor(hexFinal))
                    }
                }
            } catch (e: Exception) {
                // Any failure in either button branch falls back to the stored ButtonTextColor and
                // ButtonColor preferences.
                try {
                    val colortext =
                        NewSharedPreference.getInstance().getString("ButtonTextColor")
                    _btnacceptage!!.setTextColor(Color.parseColor(Helper.colorcodeverify(colortext)))
                    val colorbutton = NewSharedPreference.getInstance().getString("ButtonColor")
                    _btnacceptage!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(colorbutton)))
                } catch (e: Exception) {
                }
            }
            // The title and description come from the same preference keys the consent view uses;
            // the button and close labels come from string resources.
            _textagecontent!!.text = NewSharedPreference.getInstance().getString("ConsentFormTitle")
            _textagedesc!!.text =
                    NewSharedPreference.getInstance().getString("ConsentFormDescription")
            _btnacceptage!!.setText(R.string.accept)
            _textcloseapp!!.setText(R.string.closeapp)

            // Transparent status bar, content laid out behind it
            window
            try {
                val w = window
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect,
                // and translucent status must be cleared so the transparent colour is used as is.
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                w.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Applies the language through Utils on this activity, then rebinds the widget-based views and
     * their click listeners with initview.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        Utils.applyLanguage(this, language)
        initview()
    }
}

package app.elrorex.android.Mvvm.views.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.bumptech.glide.Glide

class CustomerSigninFragment : Fragment(), View.OnClickListener {

    // BIND VIEWS

    private var loginsignup_screens: LoginsignupScreen? = null

    private var child_sign_in: RelativeLayout? = null
    private var btnSigin: Button? = null
    private var textOr: TextView? = null
    private var view1: View? = null
    private var view2: View? = null
    private var newUserText: TextView? = null
    private var userSignup: TextView? = null
    private var editEmail: ImageView? = null
    private var _webviewBackground: WebView? = null
    private var _webviewButtonBackground: WebView? = null
    private var _imageCross: ImageView? = null
    private var _textWelcomeNote: TextView? = null
    private var _relativeLogoWithGravity: RelativeLayout? = null
    private var _relativetextWithGravity: RelativeLayout? = null
    private var _image_logo: ImageView? = null
    private var text_appname: TextView? = null
    private var checkboxPassword: CheckBox? = null


    private fun setUiColor() {


        // The whole method does nothing when no store is selected, so views keep their layout
        // defaults until a store exists.
        if(NewSharedPreference.getInstance().getSelectedNewStore()!=null) {

            // This runs outside any try, so a store whose theme is null throws out of the method
            // instead of falling back.
            loginsignup_screens=NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen


            try {

                val text =   loginsignup_screens!!.login_signup_screen_text
                val root_data = loginsignup_screens!!.login_signup_screen_text_font_family
                var  welcome_note = loginsignup_screens!!.login_signup_screen_text_font_size
                // the size arrives as "NNpx" and is shown 1.5 times larger
                var dblWelcome = (welcome_note!!.replace("px", "").toDouble() * 1.5).toFloat()
                // The float is turned into text and back, for example "24px" gives 36.0, then
                // "36f", then 36.0f; a value like 22.5 passes through unchanged.
                var toListWelcome = dblWelcome.toString().replace(".0", "f").toFloat()
                if (text.isNullOrEmpty()) {
                    _textWelcomeNote!!.setVisibility(View.INVISIBLE)
                } else {
                    try {

                        val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/" + root_data + ".ttf")
                        _textWelcomeNote!!.setTypeface(typeface)
                        _textWelcomeNote!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, toListWelcome)

                    } catch (e: Exception) {

                        Log.e("strtrfont", e.toString())
                    }
                    _textWelcomeNote!!.setVisibility(View.VISIBLE)
                    _textWelcomeNote!!.setText(text)

                    try {
                        // An empty hex first applies the plain text colour; the steps after it
                        // still run, and if they throw, the catch below replaces that colour with
                        // black.
                        if (loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                            _textWelcomeNote!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_signup_screen_text_color)))
                        }
                        // Alpha is read as a 0 to 1 fraction and turned into a percentage, so 0.5
                        // gives 50.0, which is formatted to "50" before being turned into a colour
                        // prefix.
                        var dblWelcomeColor = loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1 * 100
                        var toPerWelcomeColor = "%.0f".format(dblWelcomeColor)

                        var result_hx: String? = loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).hex!!.replace("#","")

                        var alphavalue=loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                        var result_text=Utils.ChangeAlphavalue(toPerWelcomeColor.toString())+result_hx
                        // The alpha prefix goes in front of the six hex digits, so the string
                        // passed to parseColor is an ARGB colour.
                        _textWelcomeNote!!.setTextColor(Color.parseColor(Helper.colorcodeverify( result_text)))
                    } catch (ex: Exception) {
                        try {
                            _textWelcomeNote!!.setTextColor(Color.parseColor("#000000"))
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {

                _textWelcomeNote!!.setVisibility(View.INVISIBLE)
            }


            var BackIMage=loginsignup_screens!!.login_screen_bg_image

            if(!BackIMage.isNullOrBlank()){

                var aws_url = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString()
                var user_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.user_id.toString()
                var app_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.app_id.toString()
                var loginimgpath = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.loginRegister!!.loginBackground!!.background
                var backImageUrl = aws_url + "/"+user_id + "/" + app_id+ "/"+loginimgpath+NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_bg_image


                Log.e("BackImage", backImageUrl.toString())


                try {


                    // There are three background modes, checked in order. An empty portal_data
                    // gives a flat opacity colour, an empty app_data type gives the first palette
                    // colour, and anything else puts portal_data and the image into a WebView.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.portal_data =="") {
                        if(loginsignup_screens!!.opacity_color.isNullOrEmpty()!=true) {
                            child_sign_in!!.setBackgroundColor(Color.parseColor(loginsignup_screens!!.opacity_color))

                            // Integer arithmetic maps a percent onto the 0 to 255 alpha range, so
                            // 50 gives 50*255/100 = 127; the fraction is dropped before the
                            // formatting below.
                            var opacityval=loginsignup_screens!!.opacity_percent!!.toInt()*255/100
                            var toPerOpacity = "%.0f".format(opacityval.toDouble())
                            var opacitydouble=toPerOpacity.toDouble()
                            Log.e("Opacity",(opacitydouble.toString()))
                            // The alpha goes from "127.0" back to "127" so that toInt can parse
                            // it.
                            child_sign_in!!.getBackground().setAlpha(opacitydouble.toString().replace(".0","").toInt())
                        }

                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.app_data?.type =="") {

                        try {
                            var dblBgColor = (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.app_data?.colors?.get(0)?.alpha).toString().toDouble() / 1 * 100
                            var toPerBgColor = "%.0f".format(dblBgColor)

                            // A missing hex becomes the literal text "null" here rather than an
                            // empty string.
                            var result_hx: String? = (NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.app_data?.colors?.get(0)?.hex).toString().replace("#","")

                            var result_text= Utils.ChangeAlphavalue(toPerBgColor.toString())+result_hx
                            child_sign_in!!.setBackgroundColor(Color.parseColor(result_text))
                        } catch (ex: Exception) {
                        }

                    } else {

                        try {
                            // portal_data is put straight into the CSS background list ahead of
                            // the image URL, so it must be a valid CSS background layer, for
                            // example a gradient.
                            var html_source: String = "<body style=\"background:" + NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.loginsignup_screen?.opacity_color_object?.portal_data + ",url('" + backImageUrl + "');background-repeat: no-repeat;background-position: center center;background-size: cover;</body>"
                            _webviewBackground!!.setVisibility(View.VISIBLE)
                            val mimeType = "text/html"
                            val encoding = "UTF-8"
                            val html = """<html><body>$html_source<p style="color:green;"></p>
</body></html>"""
                            // An empty base URL is passed, so the page has no origin of its own
                            // and relies on the absolute image URL.
                            _webviewBackground!!.loadDataWithBaseURL("", html, mimeType, encoding, null)
                        } catch (ex: Exception) {
                        }
                    }

                    try {

                        // The image is loaded into the background image view, and that view is
                        // hidden with GONE right after. What is visible comes from the WebView or
                        // the colour set above.
                        Glide.with(this)
                            .load(backImageUrl)
                            .into(getLoginbackgroundimage())
                        getLoginbackgroundimage().setVisibility(View.GONE)

                    }catch (ex:Exception){}

                } catch (ex: Exception) {
                }
            }


            else{

                try {

                    // Gradient types, and an empty type, are drawn by a WebView, because a single
                    // view background colour cannot show a CSS gradient. Any other type is treated
                    // as one solid colour.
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
                            // requireView throws if the fragment has no view yet, so this method
                            // must run after the view is created.
                            requireView().findViewById<RelativeLayout>(R.id.parent_sign).setBackgroundColor(Color.parseColor(result_text))
                        } catch (e: Exception) {
                            requireView().findViewById<RelativeLayout>(R.id.parent_sign).setBackgroundColor(Color.parseColor("#ffffff"))
                        }
                    }

                }catch (ex:Exception){

                    try {
                        // An empty stored colour falls back to white; any other value goes through
                        // colorcodeverify first.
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
                // toString on a null portal_data gives "null", which is not empty, so only an
                // actual empty string takes the plain tint branch.
                var data = loginsignup_screens!!.login_screen_button_color_object!!.portal_data.toString()
                if(data.isNullOrEmpty()){
                    // Both the tint and the background colour are set to the same button colour.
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

                 // Only an empty hex picks the plain colours. A null hex becomes "null" and goes
                 // to the palette branch.
                 var dblBgColor = loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString()

                if(dblBgColor.isNullOrEmpty()){
                    btnSigin!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_text_color)))
                    btnSigin!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
                }else{
                    // This uses the same alpha-percentage conversion as the welcome text: an alpha
                    // of 1 gives "100".
                    var dblBgColors = loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1 * 100
                    var toPerBgColors = "%.0f".format(dblBgColors)
                    var result_hxs: String? = loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#","")

                    var alphavalue=loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    var result_texts=Utils.ChangeAlphavalue(toPerBgColors.toString())+result_hxs

                    btnSigin!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_text_color_object!!.app_data!!.colors?.get(0)!!.hex.toString())))
                    // This second call replaces the colour set just above, so the ARGB value with
                    // the alpha prefix is the one that stays.
                    btnSigin!!.setTextColor(Color.parseColor(result_texts))
                }

            } catch (e: Exception) {
                btnSigin!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_text_color)))
                btnSigin!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
            }
            // app logo image
            var appLogourl=loginsignup_screens!!.login_screen_app_logo_image
            if(!appLogourl.isNullOrBlank()){
                var aws_url = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString()
                var user_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.user_id.toString()
                var app_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.app_id.toString()
                var loginimgpath = NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.loginRegister!!.loginLogo!!.logo
                // The logo URL uses the same aws_url/user_id/app_id/directory layout as the
                // background image, but takes the loginLogo directory.
                var logoUrl = aws_url + "/"+user_id + "/" + app_id+ "/"+loginimgpath+NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_app_logo_image

                Log.e("AppLogo1", logoUrl.toString())

                // If the logo view is null, the !! throws here and nothing after this point in the
                // method runs, because this load is not inside a try.
                Glide.with(this)
                    .load(logoUrl)
                    .into(_image_logo!!)
            }
            else{
                try {
                    // Without a logo image the logo container is hidden and the text container is
                    // shown in its place.
                    _relativeLogoWithGravity!!.setVisibility(View.GONE)
                    _relativetextWithGravity!!.setVisibility(View.VISIBLE)
                    val text =   (loginsignup_screens!!.login_screen_app_logo_text)
                    val root_data =loginsignup_screens!!.login_screen_app_logo_text_font
                    var  welcome_note = loginsignup_screens!!.login_screen_app_logo_text_font_size
                    // Unlike the welcome text, the logo text size is not scaled: "20px" gives
                    // 20.0, then "20f", then 20.0f, used as sp.
                    var dblWelcome = java.lang.String.valueOf(welcome_note!!.replace("px", "").toFloat())
                    var toListWelcome = dblWelcome.toString().replace(".0", "f").toFloat()

                    // An empty logo text hides the name view with GONE, while an empty welcome
                    // text above uses INVISIBLE and keeps its space.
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
                            // This check reads the welcome text's colour object, while the colour
                            // applied after it comes from the logo text's own colour object.
                            if (loginsignup_screens!!.login_signup_screen_text_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                                text_appname!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_signup_screen_text_color)))
                            }

                            var dblBgColors = loginsignup_screens!!.login_screen_app_logo_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1 * 100
                            var toPerBgColors = "%.0f".format(dblBgColors)


                            var result_hxs: String? = loginsignup_screens!!.login_screen_app_logo_text_color_object!!.app_data!!.colors!!.get(0).hex!!.replace("#","")
                            var alphavalue=loginsignup_screens!!.login_screen_app_logo_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                            var result_texts= Utils.ChangeAlphavalue(toPerBgColors.toString())+result_hxs

                            text_appname!!.setTextColor(Color.parseColor(Helper.colorcodeverify(result_texts)))
                        } catch (ex: Exception) {
                            // If the logo text colour cannot be built, it takes the welcome text
                            // colour instead.
                            text_appname!!.setTextColor(Color.parseColor(Helper.colorcodeverify(loginsignup_screens!!.login_signup_screen_text_color)))
                        }
                    }
                } catch (e: Exception) {
                }
            }


            // Every control coloured below uses this value, and the primary colour branches that
            // follow do not assign to it.
            val secondaryColor_v2 = ""

            try {
                // Each branch here only evaluates an expression and discards the result; none of
                // them changes state.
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
                // The same tint set is tried a second time in the catch. If the first attempt
                // stops partway, the views before the failure keep the tint already applied.
                _imageCross!!.getDrawable()?.setTint(Color.parseColor(Helper.colorcodeverify(secondaryColor_v2)))
                // editEmail is tinted twice in a row with the same colour.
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
                // Alignment values other than center, right and left leave the layout's existing
                // gravity. A null alignment compares as unequal, so the catch runs only when the
                // screen object itself is null.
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
                _relativeLogoWithGravity!!.setGravity(Gravity.CENTER)

                Log.e("Catch3", e.toString())
            }

            // The text container gets the same alignment rules as the logo container, so switching
            // between logo and text keeps the same placement.
            try {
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

}

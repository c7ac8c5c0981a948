/*
 * Lets a shopper write a product review with an optional star rating and sends it through
 * ReviewSubmitViewModel. onCreate reads the product id from the intent and uses stored preferences
 * to decide whether the name and email fields are shown. It uses cached store settings to decide
 * whether the star bar is shown, then wires the submit button through validate() to
 * observeViewModel(). setUiColor() styles the toolbar, icons, button, labels and header font from
 * the selected store's base style; it runs in onCreate and again from onResume, after the stored
 * language is applied and the text direction of the three inputs is set. Any emission on the
 * review response shows a toast and closes the screen.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.ReviewSubmitViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_customer_product_write_arivew.*

class CustomerProductWriteARivewActivity : AppCompatActivity() {
    // Rating sent with the review: the star bar's float as text, such as "4.0", or an empty string
    // when the bar is hidden.
    var star_rating: String? = null
    private lateinit var viewModel: ReviewSubmitViewModel
    var lan: String? = null
    var name: String? = null
    var lname: String? = null
    var email: String? = null
    var isLogin: Boolean? = false
    var name_text: String? = null
    var email_text: String? = null
    // True only when the settings entry for review ratings says "yes". It gates the
    // rating-required check and decides whether the bar's value is sent.
    var star_visible: Boolean? = false
    var _productId: String? = null
    // Parts of the stored language code split on "-". "ar-SA" gives "ar" and "SA"; a code with no
    // dash leaves second unset, and the catch in onResume takes first from lan.
    var first: String? = null
    var second: String? = null
    // Store settings decoded in onCreate from the JSON cached under "responseSettingData". They
    // are searched for the review-rating switch.
    lateinit var settingResponse: List<SettingResponse>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_write_arivew)
        _productId = intent.getStringExtra("_productId")
        viewModel = ViewModelProviders.of(this).get(ReviewSubmitViewModel::class.java)
        // Styling runs before the settings are parsed, so the toolbar and button are styled even
        // if a later step in onCreate throws.
        setUiColor()
        settingResponse = ArrayList()
        val gson = Gson()
        val json = NewSharedPreference.getInstance().getString("responseSettingData")
        // Gson decodes the JSON into an array, which is copied to a list and replaces the empty
        // ArrayList assigned just above.
        settingResponse = gson.fromJson(json, Array<SettingResponse>::class.java).toList()
        try {
            // The IS_GUEST flag is read as it stands into isLogin. When it is true, the name and
            // email inputs are hidden and filled from stored profile values; a failing read leaves
            // isLogin false.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                isLogin = true
            } else {
                isLogin = false
            }
        } catch (e: Exception) {
        }
        if (isLogin == true) {
            _nameInput.visibility = View.GONE
            _inputEmail.visibility = View.GONE
            name = NewSharedPreference.getInstance().getString(Constants.name)
            lname = NewSharedPreference.getInstance().getString(Constants.lname)
            email = NewSharedPreference.getInstance().getString(Constants.email)
            // The hidden fields still carry the stored values because the submit path reads these
            // edit texts. Example: "Ann" and "Lee" give "Ann Lee".
            nameEditText.setText(name + " " + lname)
            emailEditText.setText(email)
        } else {
            _nameInput.visibility = View.VISIBLE
            _inputEmail.visibility = View.VISIBLE
        }
        try {
            // Each matching entry sets the bar's visibility. If no entry has this id, the bar
            // keeps its layout visibility while star_visible stays false; a null value throws on
            // !! and the catch hides the bar.
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id == "woocommerce_enable_review_rating") {
                    val _value = settingResponse[i].value!!
                    // The value is compared as text, so only exactly "yes" shows the bar.
                    if (_value.toString() == "yes") {
                        _ratingStar.visibility = View.VISIBLE
                        star_visible = true
                    } else {
                        _ratingStar.visibility = View.GONE
                        star_visible = false
                    }
                }
            }
        } catch (e: Exception) {
            _ratingStar.visibility = View.GONE
            star_visible = false
        }
        // Only the back button is shown and the cross stays hidden; back simply finishes the
        // activity.
        relateBack.visibility = View.VISIBLE
        relateCross.visibility = View.GONE
        relateBack.setOnClickListener {
            finish()
        }
        _btnReviewSubmit.setOnClickListener {
            // IS_GUEST is read again at click time, so the flag as stored now decides where
            // name_text and email_text come from.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                name_text = "$name $lname"
                email_text = email
            } else {
                name_text = nameEditText.text.toString()
                email_text = emailEditText.text.toString()
            }
            if (star_visible == true) {
                star_rating = _ratingStar.rating.toString()
            } else {
                star_rating = ""
            }
            // Nothing is sent unless validate() passes; a passing form then goes through the
            // rating check below.
            if (validate())
                // This check reads the widget rating only when the star bar is shown. A shown
                // bar left at 0.0 brings up the toast and nothing is
                // sent.
                if (star_visible == true && _ratingStar.rating.toString().equals("0.0")) {
                    Toast.makeText(
                        this,
                        getString(R.string.rating_required),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // star_rating was set just above, so it is at least "". The product id comes
                    // straight from the intent extra, and the name and email come from the edit
                    // texts.
                    observeViewModel(
                        _productId!!,
                        star_rating!!,
                        nameEditText.text.toString(),
                        emailEditText.text.toString(),
                        reviewEditText.text.toString()
                    )
                }
        }
    }

    // Checks the visible required fields and sets an error on each empty one, giving focus to the
    // first failing field in screen order: name, review, email. Example: with the name filled and
    // the review and email empty, review gets focus, both get errors, and the result is false. An
    // empty visible email returns false at once; otherwise cancel decides.
    private fun validate(): Boolean {
        var cancel = false
        var nameerror: Boolean = false
        if (_nameInput.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(nameEditText.text.toString())) {
                cancel = true
                nameEditText.requestFocus()
                nameEditText.error = getString(R.string.name_empty)
                nameerror = true
            }
        }
        if (TextUtils.isEmpty(reviewEditText.text.toString())) {
            cancel = true
            if (nameerror==false){
                reviewEditText.requestFocus()
            }
            reviewEditText.error = getString(R.string.enter_your_review)
        }
        if (_inputEmail.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(emailEditText.text.toString())) {
                // Email takes focus only if no earlier field failed, so focus stays on the first
                // problem.
                if (cancel==false){
                    emailEditText.requestFocus()
                }
                emailEditText.error = getString(R.string.email_empty)
                return false
            }
        }
        if (cancel) {
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        try {
            // Example: "fa-IR" yields first "fa" and right-to-left inputs. "en" has no second
            // part, so language[1] throws and the catch uses the whole code "en" as first.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val language = lan!!.split("-")
            first = language[0]
            second = language[1]
        } catch (e: Exception) {
            first = lan
        }
        if (first!! == "ar" || first == "fa") {
            // this will enable Right to left language
            reviewEditText.textDirection = View.TEXT_DIRECTION_RTL
            emailEditText.textDirection = View.TEXT_DIRECTION_RTL
            nameEditText.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            reviewEditText.textDirection = View.TEXT_DIRECTION_LTR
            emailEditText.textDirection = View.TEXT_DIRECTION_LTR
            nameEditText.textDirection = View.TEXT_DIRECTION_LTR
        }
        // Applying the locale ends in another setUiColor call, which re-reads the label strings so
        // they appear in the chosen language.
        applyLanguage(this, lan!!)

    }

    // Applies the language through Utils and then restyles, since setUiColor also sets every label
    // from resources.
    private fun applyLanguage(activity: Activity?, language: String) {
        Utils.applyLanguage(this, language)
        setUiColor()
    }

    private fun observeViewModel(
        product_id: String,
        rating: String,
        reviewer: String,
        reviewer_email: String,
        review: String
    ) {
        // Starts the submission with the form values before any observer is attached.
        viewModel.defaultData(product_id, rating, reviewer, reviewer_email, review)
        // These three observers have empty bodies; only the later submitReviewResponse observer
        // acts.
        viewModel.submitReviewResponse.observe(this, Observer { LanguageUtil ->
        })
        viewModel.defaultLoadError.observe(this, Observer { isError ->
        })
        viewModel.loading.observe(this, Observer { isLoading ->
        })
        // Any emission on submitReviewResponse counts as success: the value is not inspected, a
        // toast is shown and the screen closes. An exception from the toast or finish is only
        // logged.
        viewModel.submitReviewResponse.observe(this, { success ->
            try {
                Toast.makeText(
                    this,
                    getString(R.string.review_submit),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        })
    }

    // Reads the selected store's theme and styles the screen in separately guarded steps, so a
    // missing or malformed value leaves that part unstyled. A missing store or theme at the first
    // line throws to the outer catch and skips the whole method, labels and font included.
    fun setUiColor() {
        var base_style:BaseStyle? = null
        try {
            base_style = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // An empty portal_data means a plain color: header_primary_color, passed through
                // Helper.colorcodeverify, fills the toolbar. Otherwise portal_data becomes the CSS
                // background of a small HTML page shown in _toolbarwebview.
                if (base_style!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()) {
                    _relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(base_style!!.header_primary_color)))
                } else {
                    var portaldata =
                        "<body style=\"background:" + base_style.header_primary_color_object!!.portal_data + ";</body>"
                    _toolbarwebview.visibility = View.VISIBLE
                    val unencodedHtml =
                        "<html><body>" + portaldata + "<p style=\"color:green;\"></p>\n</body></html>"
                    _toolbarwebview.loadDataWithBaseURL("", unencodedHtml, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {
                // Any failure above, such as a null color object, falls back to the plain header
                // color.
                try {
                    _relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(base_style?.header_primary_color)))
                } catch (e: Exception) {
                }
            }
            try {
                // When the first color of header_secondary_color_object has a hex, it tints the
                // back and cross icons and colors the heading text.
                if (base_style?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isNotEmpty()) {

                    // the alpha value is turned into a percentage and put in front of the hex colour
                    var alpha_float =
                        (base_style?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1) * 100
                    // Example: alpha "0.5" gives 50.0, which "%.0f" formats as "50".
                    // Utils.ChangeAlphavalue("50") is prefixed to the hex with its "#" removed, so
                    // "#FF0000" contributes "FF0000".
                    var alpha_number = String.format("%.0f", alpha_float)
                    var color_code_hex = base_style?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                    var final_code_hex = Utils.ChangeAlphavalue(alpha_number.toString()) + color_code_hex
                    _imageBack.drawable.setTint(Color.parseColor(Helper.colorcodeverify(final_code_hex)))
                    _imageCross.drawable.setTint(Color.parseColor(Helper.colorcodeverify(final_code_hex)))
                    _tootlbarHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(final_code_hex)))

                } else {
                    // With no hex set, header_secondary_color is used as given; the catch below
                    // does the same after any failure in this block.
                    _imageBack.drawable.setTint(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))
                    _imageCross.drawable.setTint(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))
                    _tootlbarHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))

                }
            } catch (e: Exception) {
                try {
                    _imageBack.drawable.setTint(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))
                    _imageCross.drawable.setTint(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))
                    _tootlbarHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))
                } catch (e: Exception) {
                }
            }

            try {
                // The button follows the toolbar rule. An empty portal_data gives a rounded
                // rectangle of radius 10 in button_color with a slide-up animation; otherwise an
                // HTML background is loaded into _webviewReview.
                if (base_style!!.button_color_object!!.portal_data!!.toString().isEmpty()) {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = 10f
                    // button_color goes straight to Color.parseColor without colorcodeverify, so
                    // it must already be a color string that parseColor accepts.
                    shape.setColor(Color.parseColor(base_style.button_color))
                    val slideUp = AnimationUtils.loadAnimation(
                        this,
                        R.anim.add_to_cart_slide_up
                    )
                    _btnReviewSubmit.startAnimation(slideUp)
                    _btnReviewSubmit.background = shape
                    _btnReviewSubmit.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                base_style.button_text_color
                            )
                        )
                    )
                } else {
                    var portaldata =
                        "<body style=\"background:" + base_style.button_color_object!!.portal_data + ";</body>"
                    _webviewReview.visibility = View.VISIBLE
                    val unencodedHtml =
                        "<html><body>" + portaldata + "<p style=\"color:green;\"></p>\n</body></html>"
                    _webviewReview.loadDataWithBaseURL(
                        "",
                        unencodedHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }

                try {
                    // Text color follows the header rule: the alpha-percent prefix plus the hex
                    // when the first color has a hex, otherwise button_text_color. A failure here
                    // is swallowed and leaves the text color as it was.
                    if (base_style!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty()) {
                        _btnReviewSubmit.setTextColor(Color.parseColor(Helper.colorcodeverify(base_style.button_text_color)))
                    } else {
                        var alpha_float =
                            (base_style!!.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                                .toDouble() / 1) * 100
                        var alpha_number = String.format("%.0f", alpha_float)
                        var color_code_hex = base_style!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                        var final_code_hex = Utils.ChangeAlphavalue(alpha_number.toString()) + color_code_hex
                        _btnReviewSubmit.setTextColor(Color.parseColor(Helper.colorcodeverify(final_code_hex)))
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                // Fallback for any failure in the button block: draw the plain rounded button in
                // button_color again.
                try {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = 10f
                    shape.setColor(Color.parseColor(base_style!!.button_color))
                    val slideUp = AnimationUtils.loadAnimation(
                        this,
                        R.anim.add_to_cart_slide_up
                    )
                    _btnReviewSubmit.startAnimation(slideUp)
                    _btnReviewSubmit.background = shape
                    _btnReviewSubmit.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                base_style.button_text_color
                            )
                        )
                    )
                } catch (e: Exception) {
                }
            }

            // Labels are set from resources on every call, so they pick up the current locale; the
            // asterisks mark the hints as required.
            _btnReviewSubmit.setText(R.string._submit)
            rate_product_text.setText(R.string.writereview)
            _tootlbarHeading.text = resources.getString(R.string.writereview)
            _inputEmail.hint = getString(R.string.test_email)+"*"
            _nameInput.hint = getString(R.string.userFullName)+"*"
            emailTextInput.hint = getString(R.string.writeareview)+ "*"

            try {
                // Makes the status bar transparent and lets the layout extend under it.
                val window = this.getWindow()
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.setStatusBarColor(Color.TRANSPARENT)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The header font is loaded from assets/fonts using the theme's header_font_name plus
            // ".ttf"; a missing file throws and is swallowed by the outer catch.
            var fontpathheader = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name +".ttf"
            val myfontheading = Typeface.createFromAsset(assets, "fonts/" + fontpathheader)
            _tootlbarHeading.typeface = myfontheading
        } catch (e: Exception) {
        }
    }
}

/*
 * Shows the customer sign-in screen, styles it from values kept in NewSharedPreference, and keeps
 * the store's endpoint addresses in that same store up to date. onCreate inflates the layout and
 * paints it through getValueByPrefrence. When online, it then writes a default address for each
 * endpoint from the saved website link and asks DefaultViewModel for account settings. The
 * settings observer overwrites those addresses with the v2 or v1 routes the response enables, and
 * shows or hides the registration row. Sign-in checks both fields and passes them to
 * CustomerLoginViewModel, whose observers open CustomerSideMenuActivity when the answer carries a
 * token type, or show an error dialog.
 */
package app.elrorex.android.Mvvm.views.activity.CustomerLoginSignUpActivity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.UtilsValidation
import app.elrorex.android.Mvvm.viewmodel.CustomerLoginViewModel
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import app.elrorex.android.Utils.loadImageDownload

import kotlinx.android.synthetic.main.new_activity_customer_login.*

class CustomerLoginActivity : AppCompatActivity() {

    // Alpha derived from the stored LoginOpacityPercent, kept as a Double for the formatting steps
    // in getValueByPrefrence. With maxAlpha at 255, percent 0 gives 0.0 and percent 100 gives
    // 255.0. Only the branch that applies a background alpha assigns it, so it stays 0.0 when the
    // opacity color is empty or the percent does not parse.
    var opacityValue: Double = 0.0

    // Settings view model, fetched in onCreate before observeViewModelForAccountSetting reads it.
    // Because it is lateinit, any access before that assignment throws
    // UninitializedPropertyAccessException, so the fetch must stay ahead of the settings call. The
    // same instance sends the request and exposes the LiveData the observers watch. That is what
    // lets the error observer reissue the request through it.
    private lateinit var viewModel: DefaultViewModel
    // Login view model, assigned only in the sign-in click handler just before
    // observeLoginCustomer, its only reader. On later taps ViewModelProviders returns the instance
    // already held for this activity. The observers registered on the first tap therefore stay
    // attached to the LiveData that later requests post to.
    private lateinit var viewModelLogin : CustomerLoginViewModel
    // Records that the settings request has already been reissued once after an error. It starts
    // false for each activity instance, and the error observer only ever sets it to true. Per
    // instance, this class therefore sends the settings request at most twice: once from
    // observeViewModelForAccountSetting and once from the retry.
    private var settingsRetried = false
    // Set by the first observeLoginCustomer call so that later calls skip observer registration.
    // It is private and never set back to false, so registration happens once per activity
    // instance while the request itself goes out on every call.
    private var loginObserved = false

    // Header selector read once in onCreate. The value "1" shows the heading header and hides the
    // normal one; any other value, empty included, does the reverse.
    var _headerType ="1"
    var _socialButtonSquare ="1"

    // Full address of the login background image. getValueByPrefrence composes it only when
    // LoginBackGroundImage is not empty; otherwise it stays empty and a plain color is painted
    // instead.
    var _backGroundImageUrl = ""
    // Full address of the logo image, composed only when AppLogoImage is not empty. When it stays
    // empty, the text logo is shown in place of the image view.
    var _logoImageUrl = ""
    // Upper end of the 0 to 255 alpha range that Drawable.setAlpha takes. The opacity percent is
    // scaled against it, so 100 maps to 255, and 40 maps to 102 because 255*40 = 10200 and
    // 10200/100 = 102.
    var maxAlpha : Int = 255




    // Builds the screen in a fixed order: layout, settings view model, styling from preferences,
    // network work, then click listeners and the header choice. The styling runs whether or not
    // the device is online, so an offline start still shows the configured colors and logo. Only
    // the endpoint defaults and the settings request depend on connectivity.
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any synthetic view property such as _progressBar is
        // read. Before this call those lookups find no view, and every !! in getValueByPrefrence
        // would throw a NullPointerException.
        setContentView(R.layout.new_activity_customer_login)

        // Fetched before observeViewModelForAccountSetting runs, because that method calls
        // defaultData on it and registers observers on its LiveData. The provider ties the
        // instance to this activity's ViewModel store, so an activity recreated after a
        // configuration change gets the same view model back.
        viewModel = ViewModelProviders.of(this).get(DefaultViewModel::class.java)

         // Applied before the online check, so the colors, logo, social buttons and skip text show
         // the stored values even when the settings request is never sent.
         getValueByPrefrence()

        // Connectivity decides two things together: whether the default endpoint addresses are
        // rewritten, and whether the settings request is sent. Offline, neither happens, the
        // endpoint keys keep whatever they held from an earlier run, and the user sees only the
        // dialog.
        if (UtilsValidation.isOnline(this@CustomerLoginActivity)){
            // Made visible only on this online path. The settings data observer hides it when data
            // arrives, and the error observer hides it after a second failure. After a single
            // failure it therefore stays visible until the retry answers.
            _progressBar!!.visibility = View.VISIBLE
            try {

                // Each default address is this link followed directly by a route, with no
                // separator added. The stored link must therefore end in a slash for the result to
                // be a proper path: a link "W/" with route "login" gives "W/login", while "W"
                // would give "Wlogin".
                val websiteLink : String = NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)
                // These writes come before the settings request and act as defaults. The settings
                // observer later overwrites a key only when the response enables a non-empty route
                // for it, so any key the response leaves disabled keeps the address written here.
                NewSharedPreference.getInstance().putString(Constants.dashBoardApi,websiteLink + "async-dashboard")

                NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi,websiteLink +"lost-password")
                NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi,websiteLink+"wc-points-rewards-settings")
                NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi,websiteLink+"menu")

                NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi,websiteLink+"products/all-categories")
                // The "pages" route is stored under two keys, here and at getPagesApi. The
                // settings observer fills both keys from the single api_ams_wc_get_pages entry, so
                // the two addresses also stay equal after an update.
                NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi,websiteLink+"pages")
                NewSharedPreference.getInstance().putString(Constants.couponApi,websiteLink+"coupons")
                NewSharedPreference.getInstance().putString(Constants.getBlogsApi,websiteLink+"blogs")
                NewSharedPreference.getInstance().putString(Constants.getPagesApi,websiteLink+"pages")
                // Both custom-post keys start with the same "custom-posts" route. The settings
                // observer fills them from two separate entries, api_ams_wc_get_custom_posts and
                // api_ams_wc_get_custom_post_details, so after an update the two addresses can
                // differ.
                NewSharedPreference.getInstance().putString(Constants.getCustomPostApi,websiteLink+"custom-posts")
                NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi,websiteLink+"custom-posts")
                NewSharedPreference.getInstance().putString(Constants.getUserAuthApi,websiteLink+"user/auth-cookies")
                // The "user/profile" route is also written to getUserProfileApi further down. Both
                // keys are later taken from the one api_ams_wc_get_user_profile entry, so they
                // keep the same address.
                NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi,websiteLink+"user/profile")
                NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi,websiteLink+"checkout-fields")
                NewSharedPreference.getInstance().putString(Constants.logoutApi,websiteLink+"logout")
                NewSharedPreference.getInstance().putString(Constants.getCountryApi,websiteLink+"countries")
                NewSharedPreference.getInstance().putString(Constants.getMyOrderApi,websiteLink+"orders")
                NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi,websiteLink+"paymentgateways")
                NewSharedPreference.getInstance().putString(Constants.getRegisterApi,websiteLink+"register")
                NewSharedPreference.getInstance().putString(Constants.getLoginApi,websiteLink+"login")
                NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi,websiteLink+"createorder")
                NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi,websiteLink+"create-guest-order")
                NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi,websiteLink+"applicable-shipping-method")
                NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi,websiteLink+"verify-user")
                NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi,websiteLink+"user/profile/change-password")
                NewSharedPreference.getInstance().putString(Constants.getUserProfileApi,websiteLink+"user/profile")
                NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi,websiteLink+"all-blog-categories")

                NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi,websiteLink+"wc-points-rewards-effective-discount")
                NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi,websiteLink+"verify-cart-items")
                NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi,websiteLink+"orderdetails")
                NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi,websiteLink+"settings")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,websiteLink+"products")

                // The reviews route is stored under two keys, here and at getCustomerReviewApi.
                // The settings observer fills both from the api_ams_wc_get_product_reviews entry,
                // so they stay equal after an update. The star-rating and submit-review keys below
                // have entries of their own.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,websiteLink+"products/reviews")
                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi,websiteLink+"search-products")
                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,websiteLink+"product-details")
                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,websiteLink+"products/reviews")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,websiteLink+"products/reviews/star-ratings")
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,websiteLink+"products/submit-reviews")

            } catch (e: Exception) {

            }
            // Called after the try block rather than inside it, so the settings request goes out
            // even if writing a default address throws. The defaults are written first, so any
            // address the settings observer writes later replaces them, never the reverse.
            observeViewModelForAccountSetting()

        }else{
            // Offline start: the dialog is the only feedback. No settings request is sent, so the
            // registration row keeps the visibility it has in the layout.
            UtilsValidation.showDialog("Not Done","No Internet Connection",this@CustomerLoginActivity)
        }

        _linearGoogleSquare!!.setOnClickListener {
        }

        // Sign-in handler. It checks the email, then the password, and stops at the first failure
        // after marking that field, so an invalid email together with an empty password shows only
        // the email error. A login request is sent only when both checks pass and the device is
        // online.
        _btnSigin!!.setOnClickListener {

            // Any text UtilsValidation.isValidEmail rejects stops the tap here. The text is not
            // trimmed first, so the check sees exactly what the user typed.
            if (!UtilsValidation.isValidEmail(_editInputEmail!!.text.toString())) {
                _editInputEmail!!.error =  getString(R.string._email_empty)
                return@setOnClickListener
            }

            // The password is tested only for being empty. A password made of a single space
            // passes this check and is sent exactly as typed.
            if (_editInputPassword!!.text.toString() == "") {
                _editInputPassword!!.error =  getString(R.string.empty_password)
                return@setOnClickListener
            }

            // Connectivity is checked again at tap time, because the check in onCreate reflects
            // only the moment the screen opened.
            if (UtilsValidation.isOnline(this@CustomerLoginActivity)) {
                // Each tap asks the provider again, but after the first tap it returns the
                // instance already stored for this activity. That is why observers registered once
                // keep receiving later answers.
                viewModelLogin = ViewModelProviders.of(this).get(CustomerLoginViewModel::class.java)
                // The login progress bar is separate from the settings one. The loading observer
                // hides it when loading turns false, and the response observer hides it again
                // whichever way the answer goes.
                _progressBarLogin!!.visibility = View.VISIBLE
                UtilsValidation.hideKeyboard(this)

                // Each tap calls observeLoginCustomer again, which registers its observers only
                // on the first call.
                observeLoginCustomer(_editInputEmail!!.text.toString(), _editInputPassword!!.text.toString())

            } else {
                // Offline at tap time, no request is sent and the login progress bar stays hidden,
                // since it is shown only on the online path above.
                UtilsValidation.showDialog("Not Done", "No Internet Connection", this@CustomerLoginActivity)
            }
        }

        // Opens registration on top of this screen. This activity is not finished, so pressing
        // back from sign-up returns here.
        _linearRegestreation!!.setOnClickListener {
            val intent = Intent(this, CustomerSignUpActivity::class.java)
            startActivity(intent)
        }

        // Opens the password-reset screen the same way and leaves the sign-in screen on the back
        // stack.
        _linearforgetPassword!!.setOnClickListener {
            val intent = Intent(this, CustomerForgetPasswordActvity::class.java)
            startActivity(intent)
        }

        // Each branch sets both visibilities, so exactly one header shows whatever state the
        // layout started in.
        if (_headerType == "1"){
            _relativeheadingheader!!.visibility = View.VISIBLE
            _relativenormalheader!!.visibility = View.GONE
        }else{
            _relativenormalheader!!.visibility = View.VISIBLE
            _relativeheadingheader!!.visibility = View.GONE
        }

        _linearRegestreation!!.setOnClickListener {
            val intent = Intent(this, CustomerSignUpActivity::class.java)
            startActivity(intent)
        }
    }


    // Reads each styling value from NewSharedPreference and applies it to the views in this order:
    // background image or color, overlay opacity, logo image or text, theme colors and fixed
    // texts, then the visibility of the social buttons and the skip text. It needs the inflated
    // layout. Color strings that reach Color.parseColor must be in a form it accepts, such as
    // "#RRGGBB"; otherwise it throws IllegalArgumentException, and nothing in this method catches
    // it.
    private fun getValueByPrefrence() {

        // GetValue for Background Image or Color
        if (NewSharedPreference.getInstance().getString("LoginBackGroundImage") != ""){
            _backGroundImageUrl = NewSharedPreference.getInstance().getString("AwsUrl")+"/"+NewSharedPreference.getInstance().getString("UserId")+"/"+NewSharedPreference.getInstance().getString("LoginScreenAppId")+"/"+NewSharedPreference.getInstance().getString("LoginScreenBackground")+NewSharedPreference.getInstance().getString("LoginBackGroundImage")
            Log.e("login background", _backGroundImageUrl)
            // The image view receives the address through the loadImageDownload extension. The
            // color view is left untouched on this path, so any value in LoginBackGroundColor has
            // no effect whenever an image is set.
            _imageBackground.loadImageDownload(_backGroundImageUrl)

        }else{
            // Without an image, an empty color falls back to black. A non-empty color goes through
            // Helper.colorcodeverify before it is parsed.
            if (NewSharedPreference.getInstance().getString("LoginBackGroundColor") == ""){
                _relativeColorBackGround!!.setBackgroundColor(Color.parseColor("#000000"))
            }else{
                _relativeColorBackGround!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("LoginBackGroundColor"))))
            }
        }

       // Opacity

        if (NewSharedPreference.getInstance().getString("LoginOpacityColor") == "" || NewSharedPreference.getInstance().getString("LoginOpacityColor") == null){
           // With no overlay color, the whole overlay view is set to 62% opacity. View.alpha fades
           // the view and everything drawn inside it, while the other branch changes only the
           // alpha of the background drawable. The two branches can therefore look different even
           // at similar values.
           _relativeOpacity!!.alpha = .62f

        }else {
            if (NewSharedPreference.getInstance().getString("LoginOpacityColor") != ""){
                // The overlay color is installed first, because the alpha set below acts on the
                // background drawable this call leaves on the view. The stored value goes straight
                // to Color.parseColor without Helper.colorcodeverify, unlike the other colors on
                // this screen.
                _relativeOpacity!!.setBackgroundColor(Color.parseColor(NewSharedPreference.getInstance().getString("LoginOpacityColor")))
                // Integer arithmetic maps the percent onto the 0–255 alpha range and truncates.
                // For "50", 255*50 = 12750, and 12750/100 = 127. LoginOpacityPercent must parse as
                // an integer; otherwise no alpha is applied to the background.
                val opacityPercent = NewSharedPreference.getInstance().getString("LoginOpacityPercent").toIntOrNull()
                if (opacityPercent != null) {
                opacityValue = (maxAlpha*(opacityPercent)/100).toDouble()
                // The formatting steps keep the number whole. 158.0 formats with "%.0f" to "158",
                // parses back to 158.0, prints as "158.0", loses ".0" to become "158", and toInt
                // gives 158, which becomes the alpha of the overlay's background drawable.
                val canculateOpacity =String.format("%.0f", opacityValue)
                val newOpacityValue = canculateOpacity.toDouble()
                Log.e("Opacity", newOpacityValue.toString())
                _relativeOpacity!!.background.alpha = newOpacityValue.toString().replace(".0","").toInt()
                }
            }
        }

        // App Logo
        if (NewSharedPreference.getInstance().getString("AppLogoImage") != ""){

            // An image logo takes precedence: the image view is shown and the text logo hidden,
            // whatever AppLogoText holds.
            iv_headinglogo!!.visibility = View.VISIBLE
            _textLogo!!.visibility = View.GONE

            // Composed like the background address: three segments joined with slashes, then
            // AppLogo and AppLogoImage appended with no slash between them. AppLogo must therefore
            // supply its own trailing slash.
            _logoImageUrl = NewSharedPreference.getInstance().getString("AwsUrl")+"/"+NewSharedPreference.getInstance().getString("UserId")+"/"+NewSharedPreference.getInstance().getString("LoginScreenAppId")+"/"+NewSharedPreference.getInstance().getString("AppLogo")+NewSharedPreference.getInstance().getString("AppLogoImage")
            iv_headinglogo.loadImageDownload(_logoImageUrl)
        }else{

            // Without a logo image, the text logo shows AppLogoText. Its color changes only when
            // AppLogoTextColor is set; an empty color leaves the text color from the layout in
            // place.
            iv_headinglogo!!.visibility = View.GONE
            _textLogo!!.visibility = View.VISIBLE

            _textLogo!!.text = NewSharedPreference.getInstance().getString("AppLogoText")
            if (NewSharedPreference.getInstance().getString("AppLogoTextColor") != ""){
                _textLogo!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("AppLogoTextColor"))))
            }
        }



        // Apply theme colors from preferences

        _textSkip!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        // These theme colors are applied without any check for empty values. PrimaryColor,
        // SecondaryColor, ButtonTextColor and ButtonColor must each hold a color that
        // Color.parseColor accepts after Helper.colorcodeverify. PrimaryColor colors the typed
        // text and the link texts; SecondaryColor colors the hints and the create-account prompt.
        _editInputEmail!!.setHintTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _editInputPassword!!.setHintTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _editInputPassword!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _editInputEmail!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _createAnAccountLogin!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _createSignup!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _textSignWithContent!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _textForgetColor!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _textHeadercreateAnAccount!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        // The sign-in label comes from string resources, so it follows the device language through
        // the resource lookup.
        _btnSigin!!.text = resources.getString(R.string.sign_In)
        _btnSigin!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("ButtonTextColor"))))

        // The safe call skips tinting when a view has no background drawable; when one exists,
        // setTint colors it. The button takes ButtonColor, _view1 and _view2 take PrimaryColor,
        // and _passwordView and _emailView take SecondaryColor.
        _btnSigin!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("ButtonColor"))))
        _view2!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _view1!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _passwordView!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _emailView!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))


        // The forgot-password link, the prompt and the sign-up link also take their text from
        // string resources each time the screen is styled.
        _textForgetColor!!.text = resources.getString(R.string.forget_password)
        _createAnAccountLogin!!.text = resources.getString(R.string.dont_have)
        _createSignup!!.text = resources.getString(R.string.sign_up)



        // Each social button is shown only for the exact value "1". Any other value, including an
        // empty or missing setting, hides it.
        if(NewSharedPreference.getInstance().getString("FaceBookAllowed") == "1") {
            _linearfaceBooksquare!!.visibility = View.VISIBLE
        }else{
            _linearfaceBooksquare!!.visibility = View.GONE
        }

        if(NewSharedPreference.getInstance().getString("GoogleAllowed") == "1") {
            _linearGoogleSquare!!.visibility = View.VISIBLE
        }else{
            _linearGoogleSquare!!.visibility = View.GONE
        }

        // The row around the social buttons is hidden only when both flags are exactly "0". With
        // FaceBookAllowed empty and GoogleAllowed "0", the checks above hide both buttons, yet the
        // row stays visible.
        if (NewSharedPreference.getInstance().getString("FaceBookAllowed") == "0" && NewSharedPreference.getInstance().getString("GoogleAllowed") == "0"){
            _linearsignIn!!.visibility = View.GONE
        }else{
            _linearsignIn!!.visibility = View.VISIBLE
        }

        // The skip text follows the same rule: shown for "1" only, hidden for every other value.
        if (NewSharedPreference.getInstance().getString("DisPlaySkip") == "1"){
            _textSkip!!.visibility = View.VISIBLE
        }else{
            _textSkip!!.visibility = View.GONE
        }

    }

    // Sends the settings request, then registers observers for its result, its error flag and its
    // loading flag. LiveData keeps its latest value and passes it to an observer once this
    // activity is started, so an answer that arrives before the observers attach is not lost. The
    // activity's lifecycle removes these observers when it is destroyed.
    private fun observeViewModelForAccountSetting() {

        viewModel.defaultData()

        viewModel.storeDataModel.observe(this, { it ->
        })

        // Comparing with == true treats null the same as false, so only an explicit error takes
        // the retry path.
        viewModel.defaultLoadError.observe(this, androidx.lifecycle.Observer { isError ->
            if (isError == true){
                // The first reported error issues the request once more. A later error hides the
                // progress bar and stops.
                if (!settingsRetried) {
                    // The flag is set before the request is reissued, so an error reported for the
                    // retry takes the branch that hides the progress bar instead of retrying
                    // again.
                    settingsRetried = true
                    viewModel.defaultData()
                } else {
                    // After the second failure, only the progress bar changes. No dialog is shown,
                    // the registration row keeps its layout visibility, and the endpoint keys keep
                    // the defaults written in onCreate.
                    _progressBar.visibility = View.GONE
                }
            }else{
                // A false or null error value is only logged. The progress bar is hidden by the
                // data observer, not here.
                Log.w("V2APICall","Successfull")
            }

        })

        viewModel.loading.observe(this, androidx.lifecycle.Observer { isLoading ->

        })
        // Applies each settings response in two independent steps: the registration row first,
        // then the endpoint addresses. Each step has its own try, so a response whose
        // account_settings list is missing still updates the addresses, and a failure while
        // reading addresses leaves the row already set.
        viewModel.storeDataModel.observe(this, { it ->
            try {
                // The progress bar is hidden before anything in the response is read, so it
                // disappears even if the reading below throws.
                _progressBar.visibility =View.GONE

                // Every entry is scanned, and only the one whose id is
                // "woocommerce_enable_myaccount_registration" matters. The value "yes" shows
                // _linearRegestration and any other value hides it. If that id is absent the row
                // keeps its visibility; if it appears twice, the later entry decides.
                for (i in 0 until it.account_settings!!.size){
                    if (it.account_settings!![i].id == "woocommerce_enable_myaccount_registration" ){
                        if (it.account_settings!![i].value == "yes"){
                            _linearRegestration.visibility = View.VISIBLE
                        }else{
                            _linearRegestration.visibility = View.GONE
                        }
                    }
                }

            } catch (e: java.lang.Exception) {
                Log.e("Testaw",e.toString())
            }

            // All address writes run in order inside this one try. If reading some part of the
            // response throws partway through, keys already written keep their new addresses and
            // later keys keep the defaults from onCreate.
            try {

                // Each field is turned into text before comparison, so a status of 1 becomes "1".
                // A null field becomes "null", which equals neither "1" nor "", so a missing
                // status never selects a branch.
                val apiV2Status = it.api_v2_status.toString()
                val apiV1Status = it.api_v1_status.toString()
                val apiV2Baseurl = it.api_v2_baseurl.toString()
                val apiV1Baseurl = it.api_v1_baseurl.toString()

                Log.e("apiV2Status", apiV2Status)


                // The response picks one of two whole branches. v2 applies when api_v2_status is
                // "1" and its base URL is non-empty, even if v1 is also on. Otherwise v1 applies
                // under the same two conditions. If neither holds, no key is written and every
                // address keeps its default from onCreate.
                if (apiV2Status == "1" && apiV2Baseurl != "") {

                    // Each endpoint below follows the same rule. Use the v2 route if it is enabled
                    // and not empty. If v2 is disabled, or enabled with an empty route, fall back
                    // to the v1 route, which is joined to apiV1Baseurl, the base it belongs to.
                    // For example, base "B" and route "login" give "B/login". If
                    // neither route qualifies, the key is left as it was.
                    if (it.api_version_info.api_ams_wc_login.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_login.v2_route != "") {
                            // The slash between base and route is always inserted, so the stored
                            // base and route should not carry slashes at the ends being joined. A
                            // base "B" with route "r" gives "B/r".
                            NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_login.v2_route)

                        } else {
                            // This fallback is reached only when v2 is switched on for login but
                            // its route is empty. The login address is then built from the v1 base
                            // and route, as long as the v1 route is itself enabled and non-empty.
                            if (it.api_version_info.api_ams_wc_login.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_login.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_login.v1_route)
                                }
                            }
                        }
                    } else {
                        // With v2 switched off for login, v1 decides alone. If v1 is off too, or
                        // its route is empty, getLoginApi keeps the address it had.
                        if (it.api_version_info.api_ams_wc_login.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_login.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_login.v1_route)
                            }
                        }
                    }

                    // From here on, each block repeats the login pattern for one entry of
                    // api_version_info and one preference key. A new endpoint needs a block both
                    // here and in the v1-only branch; with only one block, its key would update
                    // only when that branch runs.
                    if (it.api_version_info.api_ams_wc_register.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_register.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_register.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_register.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_register.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_register.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_register.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_register.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_register.v1_route)
                            }
                        }
                    }

                    // The dashboard address comes from the api_ams_wc_get_async_dashboard entry
                    // and replaces the "async-dashboard" default under dashBoardApi.
                    if (it.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_async_dashboard.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.dashBoardApi,apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.dashBoardApi,apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_countries.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_countries.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_countries.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_countries.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_payment_gateways.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                            }
                        }
                    }

                    // The api_ams_wc_get_all_settings entry feeds getCustomerSettingApi, the key
                    // whose default route is "settings".
                    if (it.api_version_info.api_ams_wc_get_all_settings.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_settings.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_settings.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_settings.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route)

                        } else {
                            if (it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_post_verify_cart_items.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_order_details.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_order_details.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_order_details.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_order_details.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_post_create_guest_order.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_create_order.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_post_create_order.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_create_order.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_create_order.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_orders.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_orders.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_orders.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_orders.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_coupon.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.couponApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_coupon.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.couponApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_coupon.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.couponApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_coupon.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_menu.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_menu.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_menu.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_menu.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_all_categories.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_categories.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_categories.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_categories.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_blogs.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_blogs.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_blogs.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_blogs.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_pages.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pages.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pages.v1_route)
                            }
                        }
                    }

                    // The pages entry is read a second time to fill customerSideMenuPagesApi,
                    // which therefore always gets the same address as getPagesApi.
                    if (it.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_pages.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pages.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pages.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_blog_categories.v2_route)

                        } else {
                            if (it.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                            }
                        }
                    }

                    // The api_ams_wc_get_pr_settings entry feeds customerRewardsSettingApi, whose
                    // default route is "wc-points-rewards-settings".
                    if (it.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_pr_settings.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                            }
                        }
                    }

                    // Custom posts and custom post details come from separate entries. Each can
                    // switch between v2 and v1 on its own, even though both keys started from the
                    // same default route.
                    if (it.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_custom_posts.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_custom_post_details.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_verify_user.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_verify_user.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_verify_user.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_verify_user.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_profile.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_profile.v1_route)
                            }
                        }
                    }

                    // The user-profile entry is read a second time for getUserProfileDetailsApi,
                    // so that key always ends up with the same address as getUserProfileApi.
                    if (it.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_profile.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_profile.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_profile.v1_route)
                            }
                        }
                    }

                    // The api_ams_wc_get_user_auth_cookies entry feeds getUserAuthApi, whose
                    // default route is "user/auth-cookies".
                    if (it.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_logout.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_logout.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_logout.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_logout.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_checkout_fields.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                            }
                        }
                    }

                    // The api_ams_wc_post_send_password_reset_link entry feeds
                    // customerForgetPasswordApi, whose default route is "lost-password".
                    if (it.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_products.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_products.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_products.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_products.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_products.v1_route)
                            }
                        }
                    }

                    // Product reviews feed getCustomerProductReviewApi here and
                    // getCustomerReviewApi further down, both from this same entry.
                    if (it.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                            }
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_search_products.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_search_products.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_search_products.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_search_products.v1_route)
                            }
                        }
                    }

                    // The api_ams_wc_get_product_details entry feeds getCustomerDetailsApi, whose
                    // default route is "product-details".
                    if (it.api_version_info.api_ams_wc_get_product_details.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_details.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_details.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_details.v1_route)
                            }
                        }
                    }

                    // Second use of the product-reviews entry, so getCustomerReviewApi always
                    // matches getCustomerProductReviewApi.
                    if (it.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                            }
                        }
                    }

                    // Star ratings and review submission have entries of their own, so their
                    // addresses can use a different version from the review list.
                    if (it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                            }
                        }
                    }

                    // Last block of the v2 branch. Because the branches are joined by else-if, the
                    // v1-only branch below does not run once this one has.
                    if (it.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV2Baseurl + "/" + it.api_version_info.api_ams_wc_post_product_reviews.v2_route)
                        } else {
                            if (it.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                                if (it.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                    NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                                }
                            }
                        }
                    } else {
                        if (it.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                            if (it.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                            }
                        }
                    }


                } else if (apiV1Status == "1" && apiV1Baseurl != "") {


                    // v1-only branch. Every endpoint reads only its v1 fields, so a per-endpoint
                    // v2 route is ignored here even when its own v2_status is 1. An endpoint whose
                    // v1 route is off or empty keeps its default.
                    if (it.api_version_info.api_ams_wc_login.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_login.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getLoginApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_login.v1_route)
                        }
                    }

                    // As in the v2 branch, each route is joined to the base of its own version, so
                    // no address ever pairs one version's base with the other version's route.
                    if (it.api_version_info.api_ams_wc_register.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_register.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getRegisterApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_register.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.dashBoardApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCountryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_countries.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_settings.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)

                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_order_details.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_create_order.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getMyOrderApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_orders.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.couponApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_coupon.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_menu.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_categories.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getBlogsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_blogs.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getPagesApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pages.v1_route)
                        }
                    }

                    // As in the v2 branch, the pages entry fills both getPagesApi and
                    // customerSideMenuPagesApi with the same address.
                    if (it.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pages.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomPostApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_verify_user.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserProfileApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_profile.v1_route)
                        }
                    }

                    // The user-profile entry again fills getUserProfileDetailsApi, matching
                    // getUserProfileApi.
                    if (it.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_profile.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserAuthApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.logoutApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_logout.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_products.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_products.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_search_products.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_details.v1_route)
                        }
                    }

                    // The product-reviews entry again fills getCustomerReviewApi, matching
                    // getCustomerProductReviewApi.
                    if (it.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                        }
                    }

                    if (it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                        }
                    }

                    // Final block. This branch writes the same keys as the v2 branch, and those
                    // are the same keys that receive defaults in onCreate.
                    if (it.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                        if (it.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi, apiV1Baseurl + "/" + it.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                        }
                    }

                }

            } catch (e: java.lang.Exception) {

            }

        })
    }



    // Sends a login request with the given email and password on every call. On the first call
    // only, it then attaches four observers to the login view model. LiveData still delivers its
    // latest value once they attach while the activity is started, so an answer that arrives
    // before registration is not missed.
    private fun observeLoginCustomer(email : String , passWord : String) {
        // The three trailing arguments are fixed values passed unchanged on every attempt; only
        // the email and password come from the form.
        viewModelLogin._customerRegister(email,passWord,"","0","")
        // Without this guard, each tap would stack another set of observers, and one answer would
        // then open the side menu or show the error dialog once for each earlier tap.
        if (loginObserved) return
        loginObserved = true
        viewModelLogin.customerLoginResponse.observe(this, androidx.lifecycle.Observer { it ->
        })

        viewModelLogin.defaultLoadError.observe(this, androidx.lifecycle.Observer { isError ->
            // Only a failed login shows the error dialog.
            if (isError == true) {
                UtilsValidation.showDialog("Unauthorized!!","Error: The email address appears to be incorrect. Please try again. [message]",this@CustomerLoginActivity)
            }
        })

        // Only an explicit false hides the login progress bar; true and null leave it as it is.
        // Nothing here shows the bar, because the click handler already made it visible.
        viewModelLogin.loading.observe(this, androidx.lifecycle.Observer { isLoading ->
            if (isLoading != null){
                if (isLoading == false){
                    _progressBarLogin!!.visibility = View.GONE
                }
            }

        })

        // Decides the outcome from the response. Both branches hide the login progress bar, then
        // either open the side menu or show an error dialog.
        viewModelLogin.customerLoginResponse.observe(this, { it ->

            try {

                // A non-empty token_type is treated as a successful login; the store's error
                // answer has none.
                if (it.token_type != null && it.token_type.toString() != ""){
                    _progressBarLogin!!.visibility = View.GONE
                    // The side-menu screen opens on top of this one. This activity is not
                    // finished, so pressing back from the side menu returns to the sign-in screen.
                    val intent = Intent(this, CustomerSideMenuActivity::class.java)
                    startActivity(intent)

                }else{
                    _progressBarLogin!!.visibility = View.GONE
                    UtilsValidation.showDialog("Unauthorized 1 2 3!","Error: The email address appears to be incorrect. Please try again. [message]",this@CustomerLoginActivity)
                }

            } catch (e: java.lang.Exception) {
                Log.e("Testaw",e.toString())

            }


        })
    }

}

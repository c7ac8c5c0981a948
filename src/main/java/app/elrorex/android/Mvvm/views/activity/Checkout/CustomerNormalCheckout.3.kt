/*
 * Sets up the checkout activity's billing and shipping address form when initViews runs. It reads
 * the language code and the store's checkout settings from NewSharedPreference and gets the
 * register and user-details view models. It then binds every field and action view, switches the
 * inputs to right-to-left for some languages and registers the activity as the click listener.
 * Last, it hides or pre-checks form sections based on checkVirtual and the destination string.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R

/**
 * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
 */
fun View.hide() { visibility = View.GONE }

/**
 * Every bound control sends its clicks to this activity's onClick, so that handler receives taps
 * from fields, checkboxes, buttons and the back area alike.
 */
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {
   private var createAccount: CheckBox? = null
    private var createAccountLinear: LinearLayout? = null
    private var shippingAddressParentLay: LinearLayout? = null
    private lateinit var userDetailsViewModel:CustomerUserDetailsViewModel

    private var destination: String? = null
    /**
     * Starts as "0" and is set to "1" only when destination is "billing_only".
     */
    private var _sippingDisable = "0"

    /**
     * Both settings come from the selected store's checkout settings and fall back to 0 if any
     * part of that chain is missing.
     */
    private var show_update_profile_toogle_on_checkout: Int? = null
    private var show_payment_methods_screen_bool: Int? = null

    /**
     * When true, initViews hides the shipping section, its checkbox row, heading and divider.
     */
    private var checkVirtual = false

    private var _relativeToolbar: RelativeLayout? = null
    private var _relativeFragment: RelativeLayout? = null
    private var _toolbarwebview: WebView? = null
    private var relateBack: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    private var _imageBack: ImageView? = null

    /**
     * The stored language code split on "-": "ar-SA" gives first "ar" and second "SA".
     */
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null

    private var viewModelSignUp: CustomerRegisterViewModel? = null

    /**
     * Must run after the content view is set, because every findViewById here looks up views in
     * the current layout.
     */
    fun initViews() {
        // A missing layout makes the visibility call throw, and the catch lets setup continue.
        try {
            val billingContactLay = findViewById<LinearLayout>(R.id.billingContactLay)
            billingContactLay.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {

        }
        // ViewModelProvider(this) scopes both view models to this activity, so the same instances
        // survive configuration changes.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)

        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code with no "-" such as "en" gives a one-item list, so split.get(1) throws and
            // the catch sets first to the whole code "en".
            val split = lan!!.split("-")
            first = split.get(0)
            second = split.get(1)
        } catch (_: java.lang.Exception) {
            first = lan
        }

        try {
            // Any null along the store, theme, app settings and checkout settings chain makes !!
            // throw, so both flags become 0 together.
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e:java.lang.Exception){
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0

        }

        // Runs before the destination comparisons at the end of this method, which read
        // destination.
        getShhippingToDestination()
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _relativeFragment = findViewById(R.id._relativeFragment)
        try {
            val layoutParams = _relativeToolbar!!.layoutParams
            // getDimensionPixelOffset turns the _50sdp dimension into whole pixels, dropping any
            // fraction.
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen._50sdp)

            // Replaces the fragment container's params with wrap-content and zero margins.
            val lpView = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lpView.setMargins(0, 0, 0, 0)
            _relativeFragment!!.layoutParams = lpView
            _relativeFragment!!.layoutParams = lpView
        }catch (e:java.lang.Exception){
        }
        _toolbarwebview = findViewById(R.id._webviewToolbar)
        relateBack = findViewById<RelativeLayout>(R.id.relateBack)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.billingAdd)


        shippingAddressParentLay = findViewById(R.id.shippingAddressParentLay)
        createAccountLinear = findViewById(R.id.createAccountLinear)
        createAccount = findViewById(R.id.createAccountCheck)
        shippingAddText = findViewById(R.id.shippingAddText)
        shippingCheckLine = findViewById(R.id.shippingCheckLine)
        defaultLinear = findViewById(R.id.setDefault)
        checkboxBilingLay = findViewById(R.id.checkboxBilingLay)

        addressCheckbox = findViewById(R.id.addressCheckbox)
        defaultCheckbox = findViewById(R.id.setDefaultCheckbox)
        proceedToPayment = findViewById(R.id.proceedToPayment)
        _webviewButtonBackground = findViewById(R.id._webviewButtonBackground)
        proceedToPaymentRelate = findViewById(R.id.proceedToPaymentRelate)


        // The row's visibility here comes from the layout. Because this check runs before the hide
        // below, the checkbox stays checked even when the setting later hides its row.
        if (defaultLinear.visibility == View.VISIBLE){
            defaultCheckbox.isChecked = true
        }

        // A setting of 0, including the fallback when settings are missing, hides the set-default
        // row.
        if (show_update_profile_toogle_on_checkout == 0) {
            defaultLinear.hide()
        }

        userProfilePhone = findViewById(R.id.userProfilePhone)
        userProfileEmail = findViewById(R.id.userProfileEmail)

        billingFirstName = findViewById(R.id.billingFirstName)
        billingLastName = findViewById(R.id.billingLastName)
        billingCompany = findViewById(R.id.company)
        billingAddressLine1 = findViewById(R.id.billingAddressLine1)
        billingAddressLine2 = findViewById(R.id.billingAddressLine2)
        selectBillingCity = findViewById(R.id.selectBillingCity)
        selectBillingCountry = findViewById(R.id.selectBillingCountry)
        billingState = findViewById(R.id.billingState)
        billingZipCode = findViewById(R.id.billingZipCode)

        shippingFirstName = findViewById(R.id.shippingFirstName)
        shippingLastName = findViewById(R.id.shippingLastName)
        shippingCompany = findViewById(R.id.companyShipping)
        shippingAddressLine1 = findViewById(R.id.shippingAddressLine1)
        shippingAddressLine2 = findViewById(R.id.shippingAddressLine2)
        selectShippingCity = findViewById(R.id.selectShippingCity)
        selectShippingCountry = findViewById(R.id.selectShippingCountry)
        shippingZipCode = findViewById(R.id.shippingZipCode)
        shippingState = findViewById(R.id.shippingState)

        // Each edit icon opens its own edit activity with "isStatus" set to "1". The try lets
        // setup go on if the icon is missing from the layout.
        try {
            val imageBillingAddressUpdate = findViewById<ImageView>(R.id._imageBillingAddressUpdate)
            imageBillingAddressUpdate.setOnClickListener {
                val _intent = Intent(this@CustomerNormalCheckout, CustomerNormalCheckoutEditBillingField::class.java)
                _intent.putExtra("isStatus", "1")
                startActivity(_intent)
            }
        } catch (e:java.lang.Exception){

        }
        try {
            val imageShippingAddressUpdate = findViewById<ImageView>(R.id._imageShippingAddressUpdate)
            imageShippingAddressUpdate.setOnClickListener {
                val _intent = Intent(this@CustomerNormalCheckout, CustomerNormalCheckoutEditShippingField::class.java)
                _intent.putExtra("isStatus", "1")
                startActivity(_intent)
            }
        } catch (e: java.lang.Exception) {

        }

        // Right-to-left languages get right-to-left text in every input field
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {
            shippingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            shippingLastName.textDirection = View.TEXT_DIRECTION_RTL
            billingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            billingLastName.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            billingCompany.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            userProfilePhone.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCountry.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCity.textDirection = View.TEXT_DIRECTION_RTL
            billingState.textDirection = View.TEXT_DIRECTION_RTL
            billingZipCode.textDirection = View.TEXT_DIRECTION_RTL
            shippingCompany.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCountry.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCity.textDirection = View.TEXT_DIRECTION_RTL
            shippingState.textDirection = View.TEXT_DIRECTION_RTL
            shippingZipCode.textDirection = View.TEXT_DIRECTION_RTL
        }

        // All of these views share this activity's onClick, which tells them apart.
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        proceedToPayment.setOnClickListener(this)
        _webviewButtonBackground.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so turning clickability off has to come after
        // it, or the state fields would take taps again.
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false

        relateBack!!.setOnClickListener(this)


        // Virtual orders get no shipping address inputs at all.
        if(checkVirtual){
            shippingAddressParentLay?.hide()
            checkboxBilingLay.hide()
            shippingAddText.hide()
            shippingCheckLine.hide()
        }

        // The comparison is case-sensitive, and a null destination matches none of the three
        // values, leaving every section as the layout sets it.
        if (destination.equals("billing_only", ignoreCase = false)) {
            _sippingDisable = "1"
            // Also stores "billing_only" as "1" in shared preferences, so the flag outlives this
            // activity.
            NewSharedPreference.getInstance().putString("billing_only","1")
            shippingAddressParentLay?.hide()
            checkboxBilingLay.hide()
            shippingAddText.hide()
            shippingCheckLine.hide()

        }

        // The address checkbox is checked and the shipping form hidden, while the shipping heading
        // and divider stay visible.
        if (destination.equals("shipping", ignoreCase = false)) {
            checkboxBilingLay.hide()
            addressCheckbox.isChecked = true
            shippingAddressParentLay?.hide()
        }

        // Only the checkbox row is hidden and the box left unchecked, so the shipping form stays
        // visible for separate entry.
        if (destination.equals("billing", ignoreCase = false)) {
            checkboxBilingLay.hide()
            addressCheckbox.isChecked = false
        }
    }


}

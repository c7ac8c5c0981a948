/*
 * Shows a checkout screen for editing the shipping and billing address, and decides which sections
 * appear. initViews binds the views and reads the language code and checkout settings from
 * NewSharedPreference. It then hides the profile-update toggles when the settings ask for it,
 * applies right-to-left text direction for some languages and routes clicks to this activity.
 * Last, it hides sections based on destination and checkVirtual. getDataFromCartTable reads the
 * cart from Room on an IO thread and posts the result back through a Handler, where it sets
 * checkVirtual and hides the shipping section when every item is virtual.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {

    /**
     * Created in initViews; being lateinit, it must not be read before initViews runs.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private var _toolbarwebview: WebView? = null
    private var _webviewButtonBackground: WebView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    private var relateBack: RelativeLayout? = null
    private var _imageBack: ImageView? = null
    private var progressbar: ProgressBar? = null
    private var shippingAddressParentLay: LinearLayout? = null
    private var createAccount: CheckBox? = null
    private var createAccountLinear: LinearLayout? = null
    /**
     * True only when no cart item has getVirtual() == false; it is written by the posted cart
     * callback and read at the end of initViews.
     */
    private var checkVirtual = false
    /**
     * Rebuilt from scratch on every cart load, so it mirrors the cart table as last read.
     */
    private  var arrCartData: ArrayList<CartTableEntity> = arrayListOf<CartTableEntity>()
    /**
     * Compared against "billing_only", "shipping" and "billing" at the end of initViews; a null or
     * any other value matches none of them and leaves the sections as they are.
     */
    private var destination: String? = null
    /**
     * A language code such as "ar-SA" is split on "-" into first = "ar" and second = "SA".
     */
    private var lan:String? = null
    private var first: String? = null
    private var second: String? = null
    /**
     * Set to 0 when any part of the stored store theme chain is missing.
     */
    var show_payment_methods_screen_bool: Int? = null
    var show_update_profile_toogle_on_checkout: Int? = null

    /**
     * Loads every cart row, copies it into arrCartData and works out whether the cart needs a
     * shipping address at all.
     */
    private fun getDataFromCartTable() {
        // The Handler is bound to the looper of the thread that calls this method, and the rebuild
        // is posted to it.
        val mainHandler = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(this)
        // subscribeOn moves this query onto the IO scheduler.
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }.doOnNext {
            // doOnNext sits before observeOn, so it still runs on the IO thread; posting keeps the
            // list and view changes on the Handler's thread.
            mainHandler.post() {
                // Clearing first keeps repeated loads from duplicating items.
                arrCartData.clear()
                // With an empty result nothing is added, and checkVirtual keeps whatever value it
                // had before.
                if (it!!.isNotEmpty()) {
                    it.forEach { product ->
                        val list = CartTableEntity(
                            product.getId(),
                            product.getProductID(),
                            product.getProductVariation(),
                            product.getProductNanme(),
                            product.getProductImage(),
                            product.getProductPrice(),
                            product.getProductSaleprice(),
                            product.getStockQuantity(),
                            product.getProductManageStock(),
                            product.getProductSoldIndividually(),
                            product.getProductStatus(),
                            product.getProductOnsale(),
                            product.getProductQuantity(),
                            product.getProductCategory(),
                            product.getProductParent_id(),
                            product.getProductRewards(),
                            product.getAmsPriceToDisplay(),
                            product.getVariationId(),
                            product.getStatus(),
                            product.getVirtual(),
                            product.get_productType(),
                            product.get_amsDiscountPercentage(),
                            product.getRegular_price(),
                            product.get_productRating(),
                            product.get_productDefault()
                        )
                        arrCartData.add(list)
                        // This runs after each add, so the final value covers the whole list. For
                        // items with virtual true then false, it is true after the first item and
                        // false after the second.
                        if (arrCartData.isNotEmpty()) {
                            // The cart is virtual only when no item is marked as non-virtual
                            if (arrCartData.stream().anyMatch { it.getVirtual() == false }) {
                                Log.e("VIRTUAL?", "IF")
                                checkVirtual = false
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                            }
                        }
                    }
                    // This only hides the shipping views; a false result never shows them again.
                    if (checkVirtual) {
                        shippingAddressParentLay?.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }
    /**
     * Must run after the content view is set, since every view here comes from findViewById.
     */
    fun initViews() {
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // For a code without a hyphen, such as "en", getRtl[1] throws. The catch then sets
            // first to the whole code, and second keeps its earlier value.
            val getRtl = lan!!.split("-")
            first = getRtl[0]
            second = getRtl[1]
        } catch (e: Exception) {
            first = lan
        }
        try {
            // Both flags come from the selected store's checkout settings; any null link in the
            // chain throws and falls to the catch below.
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }
        // Called before any view is bound.
        getShhippingToDestination()
        _linearMain = findViewById(R.id._linearMain)
        _scrollView = findViewById(R.id._scrollView)
        billingContactLay = findViewById(R.id.billingContactLay)
        _llhideline = findViewById(R.id._llhideline)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _toolbarwebview = findViewById(R.id._toolbarwebview)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id._imageBack)
        _webviewButtonBackground = findViewById(R.id._webviewButtonBackground)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.setText(getString(R.string.shippinAdd))
        _tootlbarHeading!!.setText(getString(R.string.shippinAdd))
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
        proceedToPaymentRelate = findViewById(R.id.proceedToPaymentRelate)
        progressbar = findViewById(R.id.progressbar)
        defaultLinear = findViewById(R.id.setDefault)
        _llupdate = findViewById(R.id._llupdate)
        _llupdateTop = findViewById(R.id._llupdateTop)
        // The update toggles start visible, and the default checkbox starts checked whenever the
        // default row is visible.
        defaultLinear.visibility = View.VISIBLE
        _llupdate.visibility = View.VISIBLE
        _llupdateTop.visibility = View.VISIBLE
        if (defaultLinear.visibility == View.VISIBLE) {
            defaultCheckbox.isChecked = true
        }
        // Only 0 hides the toggles; null or any other value keeps them visible.
        when (show_update_profile_toogle_on_checkout) {
            0 -> {
                defaultLinear.visibility = View.GONE
                _llupdate.visibility = View.GONE
                _llupdateTop.visibility = View.GONE
            }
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
        _scrollView!!.visibility = View.VISIBLE
        shippingAddressParentLay!!.visibility = View.VISIBLE
        // The billing contact block and its line start hidden, while the shipping form and scroll
        // view are shown.
        try {
            billingContactLay!!.visibility = View.GONE
            _llhideline!!.visibility = View.GONE
            _linearMain!!.visibility = View.VISIBLE
            shippingAddressParentLay!!.visibility = View.VISIBLE
            _scrollView!!.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
        }
        try {
            // Tapping the billing update image keeps the contact block hidden but reveals
            // _llhideline.
            findViewById<ImageView>(R.id._imageBillingAddressUpdate).setOnClickListener {
                billingContactLay!!.visibility = View.GONE
                _llhideline!!.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
        }
        // Only the "ar", "fa" and "iw" prefixes switch the fields to right-to-left; any other
        // language keeps the default direction.
        when (first!!) {
            "ar", "fa", "iw" -> {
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
        }
        // Taps on these views go to this activity's onClick.
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        proceedToPayment.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        // setOnClickListener marks a view clickable, so clickability has to be turned off after
        // registering, not before.
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)
        // This takes effect only if the cart callback has already set checkVirtual; otherwise that
        // callback hides the section itself when it runs.
        if (checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // An order that ships nowhere hides the shipping form along with its heading and line.
        if (destination.equals("billing_only")) {
            shippingAddressParentLay?.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // Marks the address checkbox and hides the separate shipping form.
        if (destination.equals("shipping")) {
            addressCheckbox.isChecked = true
            shippingAddressParentLay?.visibility = View.GONE
        }
        // Hides the checkbox row and leaves the address checkbox unchecked.
        if (destination.equals("billing")) {
            checkboxBilingLay.visibility = View.GONE
            addressCheckbox.isChecked = false
        }
    }
}

/*
 * Sets up a checkout screen where the customer edits billing fields and, when needed, shipping
 * address fields. initViews binds the views and reads the store language and two checkout settings
 * from NewSharedPreference. It then decides which address sections stay visible, using
 * checkVirtual and the destination value. getDataFromCartTable loads the cart rows from the Room
 * database off the main thread, then posts back to set checkVirtual and hide the shipping section
 * when no cart item is physical. Both methods hide the same four shipping views, so a virtual cart
 * ends with that section hidden whichever method finishes last.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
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

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds copies of the cart rows. It is cleared and refilled each time getDataFromCartTable's
     * result is handled.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * True when the loaded cart has no row whose virtual flag equals false. It starts false, so
     * the shipping section stays shown until a cart load says otherwise.
     */
    private var checkVirtual = false
    private var userDetailsViewModel: CustomerUserDetailsViewModel? = null
    private var viewModelSignUp: CustomerRegisterViewModel? = null
    private var lan: String? = null
    /**
     * Read from the store's checkout settings. A value of 0 hides both the set-default row and
     * _llupdate.
     */
    private var show_update_profile_toogle_on_checkout: Int? = null
    private var createAccountLinear: LinearLayout? = null
    private var createAccount: CheckBox? = null
    private var shippingAddressParentLay: LinearLayout? = null
    private var destination: String? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _toolbarwebview: WebView? = null
    private var _imageBack: ImageView? = null
    private var relateBack: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    /**
     * The language part of the stored code, for example "en" from "en-US", with "US" going to
     * second.
     */
    private var first: String? = null
    private var second: String? = null
    private var progressbar: ProgressBar? = null
    /**
     * Loaded from the same checkout settings, with 0 as the fallback.
     */
    private var show_payment_methods_screen_bool: Int? = null

    fun initViews() {
        try {
            // Lookup errors are swallowed, so a layout without billingContactLay still opens.
            val _llFullWithoutFooter = findViewById<LinearLayout>(R.id.billingContactLay)
            _llFullWithoutFooter!!.visibility = View.VISIBLE

        } catch (e: Exception) {

        }

        // ViewModelProvider(this) scopes both view models to this activity, so they survive
        // configuration changes.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // For "en-US" the split gives ["en", "US"]. A code without a hyphen, such as "ar",
            // makes locale[1] throw, and the catch keeps the whole code "ar" in first.
            val locale = lan!!.split("-")
            first = locale[0]
            second = locale[1]
        } catch (e: Exception) {
            first = lan
        }


        try {
            // Any missing link in the settings chain throws at its !! and falls back to 0 in the
            // catch.
            show_payment_methods_screen_bool =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
        }

        try {
            show_update_profile_toogle_on_checkout =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout

        } catch (e: Exception) {
            show_update_profile_toogle_on_checkout = 0
        }


        // Runs before the visibility checks at the end of this method, which compare destination
        // against "billing_only", "shipping" and "billing".
        getShhippingToDestination()

        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _toolbarwebview = findViewById(R.id._toolbarwebview)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        // The heading always shows the billing address string, whatever the destination.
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
        proceedToPaymentRelate = findViewById(R.id.proceedToPaymentRelate)
        _webviewButtonBackground = findViewById(R.id._webviewButtonBackground)
        progressbar = findViewById(R.id.progressbar)

        defaultLinear = findViewById(R.id.setDefault)

        _llupdate = findViewById(R.id._llupdate)

        defaultLinear?.visibility = View.VISIBLE
        _llupdate.visibility = View.VISIBLE


        // The row was just made visible, so the default checkbox is checked whenever the row
        // exists. It stays checked even if the next step hides the row.
        if (defaultLinear?.visibility == View.VISIBLE) {
            defaultCheckbox?.isChecked = true
        }


        // A setting of 0 hides both the set-default row and the update row. This includes the
        // fallback used when the settings are missing.
        if (show_update_profile_toogle_on_checkout == 0) {
            defaultLinear?.visibility = View.GONE
            _llupdate.visibility = View.GONE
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

        try {
            val _imageBillingAddressUpdate =
                findViewById<ImageView>(R.id._imageBillingAddressUpdate)
            // Tapping the edit image opens another instance of this same activity, with the extra
            // isStatus set to "1".
            _imageBillingAddressUpdate.setOnClickListener {
                val intent = Intent(this, CustomerNormalCheckoutEditBillingField::class.java)
                intent.putExtra("isStatus", "1")
                startActivity(intent)
            }
        } catch (e: Exception) {
        }


        // Arabic, Persian and Hebrew fields are written right to left
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {
            shippingFirstName?.textDirection = View.TEXT_DIRECTION_RTL
            shippingLastName?.textDirection = View.TEXT_DIRECTION_RTL
            billingFirstName?.textDirection = View.TEXT_DIRECTION_RTL
            billingLastName?.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail?.textDirection = View.TEXT_DIRECTION_RTL
            billingCompany?.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail?.textDirection = View.TEXT_DIRECTION_RTL
            userProfilePhone?.textDirection = View.TEXT_DIRECTION_RTL

            selectBillingCountry?.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine1?.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine2?.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCity?.textDirection = View.TEXT_DIRECTION_RTL
            billingState?.textDirection = View.TEXT_DIRECTION_RTL
            billingZipCode?.textDirection = View.TEXT_DIRECTION_RTL

            shippingCompany?.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCountry?.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine1?.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine2?.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCity?.textDirection = View.TEXT_DIRECTION_RTL
            shippingState?.textDirection = View.TEXT_DIRECTION_RTL
            shippingZipCode?.textDirection = View.TEXT_DIRECTION_RTL
        }


        selectShippingCity?.setOnClickListener(this)
        selectShippingCountry?.setOnClickListener(this)
        selectBillingCity?.setOnClickListener(this)
        selectBillingCountry?.setOnClickListener(this)
        addressCheckbox?.setOnClickListener(this)
        defaultCheckbox?.setOnClickListener(this)
        proceedToPaymentRelate?.setOnClickListener(this)
        proceedToPayment?.setOnClickListener(this)
        shippingState?.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so isClickable = false must come after it for
        // the state field to end up non-clickable. The same order is needed for billingState.
        shippingState?.isClickable = false
        billingState?.setOnClickListener(this)
        billingState?.isClickable = false
        relateBack!!.setOnClickListener(this)

        // Hides the same four views as the cart load. This covers the case where checkVirtual is
        // already true when initViews runs.
        if (checkVirtual == true) {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay?.visibility = View.GONE
            shippingAddText?.visibility = View.GONE
            shippingCheckLine?.visibility = View.GONE

        }

        // "billing_only" hides exactly the same views as a virtual cart.
        if (destination == "billing_only") {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay?.visibility = View.GONE
            shippingAddText?.visibility = View.GONE
            shippingCheckLine?.visibility = View.GONE

        }

        // For "shipping", addressCheckbox is ticked while its row and the shipping section are
        // hidden, so the user cannot change it on this screen.
        if (destination == "shipping") {
            checkboxBilingLay?.visibility = View.GONE
            addressCheckbox?.isChecked = true
            shippingAddressParentLay?.visibility = View.GONE

        }

        // For "billing", addressCheckbox is cleared and its row hidden. The shipping section keeps
        // whatever visibility the earlier checks left.
        if (destination == "billing") {
            checkboxBilingLay?.visibility = View.GONE
            addressCheckbox?.isChecked = false
        }
    }

    private fun getDataFromCartTable(){
        // Handler() binds to the calling thread's Looper, so this method has to run on a thread
        // that has one, normally the main thread.
        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        // The DAO query runs inside fromCallable, which subscribeOn(Schedulers.io()) moves to an
        // IO thread.
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }
            ?.doOnNext {
                mHandler.post {
                    // Cleared first, so a repeated load replaces the rows instead of appending
                    // duplicates.
                    arrCartData.clear()
                    // An empty cart skips the loop and leaves checkVirtual at the value it held
                    // before.
                    if (it!!.isNotEmpty()){
                        it.forEach {
                            // Each row is copied field by field into a new CartTableEntity.
                            val cartProduct = CartTableEntity(
                                it.id,
                                it.productID,
                                it.productVariation,
                                it.productNanme,
                                it.productImage,
                                it.productPrice,
                                it.productSaleprice,
                                it.stockQuantity,
                                it.productManageStock,
                                it.productSoldIndividually,
                                it.productStatus,
                                it.productOnsale,
                                it.productQuantity,
                                it.productCategory,
                                it.productParent_id,
                                it.productRewards,
                                it.amsPriceToDisplay,
                                it.variationId,
                                it.status,
                                it.virtual,
                                it._productType,
                                it._amsDiscountPercentage,
                                it.regular_price,
                                it._productRating,
                                it._productDefault
                            )

                            arrCartData.add(cartProduct)
                            // The cart counts as virtual only when no product in it is a physical one
                            if (arrCartData.isNotEmpty() && arrCartData.stream().anyMatch { t -> t.virtual == false }) {
                                checkVirtual = false
                                Log.e("VIRTUAL?", "IF")
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                            }
                        }

                    }
                    // Hiding here as well covers the case where initViews already ran while
                    // checkVirtual was still false.
                    if (checkVirtual) {
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay?.visibility = View.GONE
                        shippingAddText?.visibility = View.GONE
                        shippingCheckLine?.visibility = View.GONE
                    }
                }

            }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe()
    }

}

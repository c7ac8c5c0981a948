/*
 * Sets up the customer checkout screen and hides the shipping section when the cart holds only
 * virtual items. onCreate creates a non-cancelable progress dialog, then calls
 * getDataFromCartTable, initViews, setUiColor and authConditions in that order, and finally reads
 * the "isStatus" extra. getDataFromCartTable runs the Room cart query on an IO thread and posts
 * the result handling to the main thread. There the rows are copied into arrCartData, checkVirtual
 * is decided, and if the cart is virtual _sippingDisable becomes "1" and the shipping views are
 * hidden. arrCartData, checkVirtual and _sippingDisable are the state that this load leaves for
 * the rest of the screen.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    internal lateinit var _webviewButtonBackground: WebView
    var _toolbarwebview: WebView? = null


    var mprogress: Progress? = null

    var _relativeFragment: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    var baseStyle: BaseStyle? = null
    private var shippingAddressParentLay: LinearLayout? = null

    /**
     * Rebuilt from the cart table on every load, so it mirrors the database rows rather than
     * accumulating them.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Stays "0" unless the cart load finds an all-virtual cart, in which case it is set to "1".
     */
    private var _sippingDisable = "0"
    internal var show_update_profile_toogle_on_checkout: Int? = null
    internal var show_payment_methods_screen_bool: Int? = null
    var woocommerce_enable_myaccount_registration: Boolean? = null
    var woocommerce_enable_guest_checkout: Boolean? = null
    var woocommerce_enable_checkout_login_reminder: Boolean? = null
    var isStatus: String? = null

    /**
     * False until the cart load has checked every item; a value read before that finishes may not
     * match the cart yet.
     */
    private var checkVirtual = false

    var lan: String? = null
    var first: String? = null
    var second: String? = null

    internal lateinit var billingCountryList: ArrayList<String>

    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var billingState: EditText
    lateinit var shippingState: EditText
    lateinit var billingZipCode: EditText
    internal lateinit var proceedToPayment: Button
    internal lateinit var proceedToPaymentRelate: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        setContentView(R.layout.activity_customer_normal_checkout)

        Log.e("Screen", "customer normal checkout ye hain oye")

        //this is keyboard open or close checker
        try {

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Logs "1" when an input method is accepting text and "2" otherwise, and "Crash" if
            // the lookup throws.
            if (imm.isAcceptingText) {
                Log.e("isKeyboardOpen", "1")
            } else {
                Log.e("isKeyboardOpen", "2")
            }
        } catch (e: Exception) {
            Log.e("isKeyboardOpen", "Crash")
        }

        try {
            // If construction throws, the exception is swallowed and mprogress stays null.
            mprogress = Progress(this)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {

        }

        overridePendingTransition(R.anim.enter, R.anim.exit)
        // The cart query only starts here, and its handling is posted to the main thread. It
        // therefore runs after onCreate returns, by which point initViews has already set up the
        // views it may hide.
        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()

        try
        {
            // A missing extra leaves isStatus null; "2" is used only if reading the intent throws.
            isStatus = intent.getStringExtra("isStatus")
        } catch (e: Exception)
        {
            isStatus = "2"
        }
    }

    /**
     * Loads the cart items from the local database and hides the shipping
     * section when every item in the cart is virtual.
     */
    private fun getDataFromCartTable()
    {
        var ref1: AppDataBase?
        var handler: Handler? = Handler()
        ref1 = AppDataBase.getAppDatabase(this)
        // With subscribeOn(Schedulers.io()), this callable and its DAO query run off the main
        // thread; doOnNext also runs there and only hands the list to the handler.
        Observable.fromCallable {
            ref1?.roomDao()?.products }
            .doOnNext {
                handler?.post(Runnable
                {
                    // Clearing first keeps a repeated load from duplicating rows.
                    arrCartData.clear()
                    if (!it!!.isEmpty())
                    {
                        for (item in it)
                        {
                            // Each row is copied field by field into a new CartTableEntity rather
                            // than being added as is.
                            arrCartData.add(
                                CartTableEntity(
                                    item.id,item.productID,item.productVariation,item.productNanme,item.productImage,item.productPrice,
                                    item.productSaleprice,item.stockQuantity,item.productManageStock,item.productSoldIndividually,
                                    item.productStatus,item.productOnsale,item.productQuantity,
                                    item.productCategory,item.productParent_id,
                                    item.productRewards,item.amsPriceToDisplay,item.variationId,
                                    item.status,item.virtual,item._productType,item._amsDiscountPercentage
                                                   ,item.regular_price,item._productRating,item._productDefault
                                              ))

                            // This check is true only on the last pass of the loop, because the
                            // list was cleared first. For 3 rows it fires once, after the third
                            // add, so the decision sees the whole cart.
                            if(arrCartData.size == it.size)
                            {
                                // The cart counts as virtual only when no item has virtual equal
                                // to "false" ignoring case; a null or any other value is treated
                                // as virtual. This runs once the last item is added, so the full
                                // list decides.
                                checkVirtual = if (arrCartData.stream().anyMatch { e -> e.virtual?.lowercase() == "false" })
                                {
                                    // Example: virtual values "true", null and "FALSE" give a
                                    // match on "FALSE", so checkVirtual becomes false and shipping
                                    // stays visible.
                                    Log.e("VIRTUAL?","IF")
                                    false
                                }
                                else
                                {
                                    Log.e("VIRTUAL?","ELSE")
                                    true
                                }

                                if(checkVirtual)
                                {
                                    // Marks shipping as disabled for the rest of the checkout. The
                                    // next lines hide the shipping address block, the billing
                                    // checkbox layout, the shipping heading and its separator
                                    // line.
                                    _sippingDisable = "1"
                                    shippingAddressParentLay?.visibility = View.GONE
                                    checkboxBilingLay.visibility = View.GONE
                                    shippingAddText.visibility = View.GONE
                                    shippingCheckLine.visibility = View.GONE
                                }

                            }

                        }

                    }

                })

            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()




    }
}

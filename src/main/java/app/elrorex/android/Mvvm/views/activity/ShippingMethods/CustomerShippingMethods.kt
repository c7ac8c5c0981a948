/*
 * Shows the shipping methods available for the cart and address handed over from checkout, then
 * either opens the payment-method screen or creates the order itself. onCreate reads the Room cart
 * table on an IO thread and posts the rows to the main thread. Only then does it build the
 * shipping request from the address, coupons and cart lines and ask
 * CustomerApplicableShippingMethodViewModel for methods; the response fills a RecyclerView whose
 * adapter gets this activity as its ShippingMethodsClick. The Make Payment button stays
 * unclickable until that response arrives and does nothing until methodclick has stored a pick.
 * Store theme and settings come from NewSharedPreference, which also holds the isStatus flag that
 * guards opening the payment WebView.
 */
package app.elrorex.android.Mvvm.views.activity.ShippingMethods

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.ModelClasses.MultipleCoupons
import app.elrorex.android.Mvvm.adapter.ShippingMethods.CustomerShippingMethodsAdapter
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AccountSetttings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ShippingMethodsClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerCreateOrderViewModel
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import app.elrorex.android.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Serves as the click listener for the payment button and as the ShippingMethodsClick handed to
 * the adapter, so the picked method is stored in this instance's fields.
 */
class CustomerShippingMethods : AppCompatActivity(), View.OnClickListener,
    ShippingMethodsClick {

    /**
     * Fetches the applicable shipping methods; its LiveData is observed in observeShippingData.
     */
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    internal lateinit var shippingOptionsList: RecyclerView
    internal lateinit var proceedToPayment: Button
    /**
     * Holds the methods from the last response. It is replaced wholesale on each emission and
     * passed to the adapter as is.
     */
    internal lateinit var shippingZoneMethodList : ArrayList<ShippingMethodsResponse>
    /**
     * Used only to count free_shipping entries in a response; refilled on each emission.
     */
    internal lateinit var free_shippingArray : ArrayList<String>
    var baseStyle: BaseStyle? = null
    /**
     * Set to this activity in initViews and given to the adapter as its ShippingMethodsClick.
     */
    var clickFile: ShippingMethodsClick? = null
    var _relativeToolbar: RelativeLayout? = null
    var _toolbarwebview: WebView? = null
    var relateBack: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    var mprogress: Progress? = null
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    /**
     * Copied from the store's checkout settings. A value of 1 sends the user to the payment-method
     * screen; any other value, or null, creates the order on this screen.
     */
    internal var show_payment_methods_screen_bool: Int? = 0
    /**
     * Set from the stored user_id preference when the button is pressed. It is sent as customer_id
     * only on the "guest" order path.
     */
    var user_id: String? = null
    /**
     * Checkout note read from the incoming bundle. It is forwarded to the payment screen or
     * written as customer_note; a null value becomes JSON null.
     */
    private var customerNotes: String? = ""
    /**
     * Id of the created order, kept as text for the payment extras and the fallback pay URL.
     */
    private var order_ID: String? = ""
    /**
     * These three checkout flags are set in authConditions. Each is true only when its setting's
     * value is exactly the string yes.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * Cart rows copied from Room on the main thread. Both request builders read product, variation
     * and quantity from it.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * True when the last response contained any free_shipping method; forwarded to the
     * payment-method screen.
     */
    var free_shipping_ :Boolean = false
    private var check_virtual :Boolean = false
    /**
     * Iid, method_id, methodcost and methodtitle hold the method picked through methodclick. An
     * empty method_id means nothing is picked, and the payment button then only logs.
     */
    var Iid: String? = ""
    var method_id: String? = ""
    var methodcost : Float? = null
    var methodtitle : String? = null
    /**
     * Addresses passed from CustomerNormalCheckout. A missing bundle leaves this null, and both
     * request builders then fail on their forced reads.
     */
    private var applicableShippingReq : CustomerShippingRequest? = null
    /**
     * When true, the order's shipping block is filled from the billing address instead of the
     * shipping address.
     */
    private var country_status : Boolean = false
    /**
     * Read from the intent itself, not the bundle, and handed unchanged to the payment-method
     * screen. It stays null if the extra is absent or has another type.
     */
    private var hashMap: HashMap<String, String>? = null
    /**
     * Sum of the cart rows' productPrice values, each row added once whatever its productQuantity.
     * Together with methodcost it decides whether a created order skips payment.
     */
    var _priceTotal:Double? = 0.0

    /**
     * The cart block posted by getDataFromCartTable can only run after onCreate returns, because
     * the main thread is busy until then. So initViews has always created the view models and read
     * the request before callShippingMethodApi runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_shipping_methods_activity)
        try {
            // Setting isStatus to "1" re-arms the one-shot guard that lets a created order open
            // the payment WebView; the order response sets it back to "0".
            NewSharedPreference.getInstance().putString("isStatus", "1")
        }catch (e:Exception){
        }
        // Created before the cart load so callShippingMethodApi can show it. It is not
        // cancellable, so it stays up until a response, an error or a hide call.
        this.mprogress = Progress(this)
        mprogress!!.setCancelable(false)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        getDataFromCartTable()
        initViews()
        setUiColor()

    }

    /**
     * Scans the store's account_settings once per flag. Settings with other ids, or with
     * non-string values, leave the flag unchanged, and if an id appears twice the later entry
     * wins. Example: "yes" gives true, while "no" or "YES" gives false. A missing store or
     * settings list throws here, during initViews.
     */
    fun authConditions() {
        val newSelectedStore = NewSharedPreference.getInstance().selectedNewStore
        val accountSettings = newSelectedStore!!.account_settings!!
        for (settings: AccountSetttings in accountSettings) {
            val value = settings.value
            if (settings.id.equals("woocommerce_enable_signup_and_login_from_checkout") && value is String) {
                woocommerce_enable_myaccount_registration = value.toString() == "yes"
            }
        }

        for (settings: AccountSetttings in accountSettings) {
            val value = settings.value
            if (settings.id.equals("woocommerce_enable_guest_checkout") && value is String) {
                woocommerce_enable_guest_checkout = value.toString() == "yes"
            }
        }

        for (settings: AccountSetttings in accountSettings) {
            val value = settings.value
            if (settings.id.equals("woocommerce_enable_checkout_login_reminder") && value is String) {
                woocommerce_enable_checkout_login_reminder = value.toString() == "yes"
            }
        }

        // Reads the cached settings JSON only to log the cart tax display value. A missing or
        // malformed string is swallowed.
        try {
            val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val settingResponse = Gson().fromJson(
                responseSettingData, Array<SettingResponse>::class.java
            ).toList()
            for (i in settingResponse) {
                if (i.id == "woocommerce_tax_display_cart") {
                    val priceIncludeOrExclude = i.value
                    Log.e("priceIncludeOrExclude", priceIncludeOrExclude.toString())
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads all cart rows on the IO scheduler. doOnNext sits before observeOn, so it runs on the
     * IO thread and passes the copying to the main thread through a Handler created on the main
     * thread in onCreate.
     */
    private fun getDataFromCartTable() {
        val handler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        Observable.fromCallable {
            (db?.roomDao()?.getProducts())
        }
            .doOnNext { cartData: List<CartTableEntity?>? ->
                handler.post {
                    // Cleared first so that a repeated emission does not duplicate rows.
                    arrCartData.clear()
                    // An empty cart skips the request entirely, so the progress dialog is never
                    // shown and the payment button stays unclickable.
                    if (cartData!!.isNotEmpty()) {
                        for (i in cartData.indices) {
                            val item = cartData[i]
                            // Each row is copied field by field into a new entity, which both
                            // request builders read later.
                            val cartTableEntity = CartTableEntity(
                                item!!.id,
                                item.productID,
                                item.productVariation,
                                item.productNanme,
                                item.productImage,
                                item.productPrice,
                                item.productSaleprice,
                                item.stockQuantity,
                                item.productManageStock,
                                item.productSoldIndividually,
                                item.productStatus,
                                item.productOnsale,
                                item.productQuantity,
                                item.productCategory,
                                item.productParent_id,
                                item.productRewards,
                                item.amsPriceToDisplay,
                                item.variationId,
                                item.status,
                                item.virtual,
                                item._productType,
                                item._amsDiscountPercentage,
                                item.regular_price,
                                item._productRating,
                                item._productDefault
                            )
                            arrCartData.add(cartTableEntity)
                            try {
                                // Adds the row's price once; a price that fails to parse is logged
                                // and skipped. Example: prices "10" and "5.5" give 15.5, whatever
                                // quantities are stored.
                                _priceTotal = _priceTotal!! + (item.productPrice.toDouble())
                                Log.e("finalresult", _priceTotal.toString())
                            }catch (e:Exception) {
                                Log.e("finalresult", "crash")
                            }
                        }


                        // The shipping request is sent only after every row has been copied,
                        // because its line_items are built from arrCartData.
                        if (arrCartData.isNotEmpty()){
                            callShippingMethodApi()
                        }
                    }

                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

    /**
     * Creates both view models, reads the incoming extras and the store's checkout settings, and
     * wires the buttons. Because it runs before the posted cart block, everything the shipping
     * request needs is ready first.
     */
    fun initViews() {

        this.createOrderViewModel = ViewModelProvider(this).get(
            CustomerCreateOrderViewModel::class.java)

        this.shippingMethodViewModel = ViewModelProvider(this).get(
            CustomerApplicableShippingMethodViewModel::class.java)
        shippingZoneMethodList = ArrayList()
        clickFile = this
        authConditions()
        // Resets the shared selection index on CustomerShippingMethodsActivity to 0 for a freshly
        // opened list.
        CustomerShippingMethodsActivity.selectedIndex  = 0

        this.proceedToPayment = findViewById(R.id.proceedToPayment)
        proceedToPayment.text =getString(R.string.makePayment)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _toolbarwebview = findViewById(R.id.toolbarwebview)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageBack)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.shipping_method)
        shippingOptionsList = findViewById(R.id.shippingOptionsList)

        val bundle = intent.getBundleExtra(CustomerNormalCheckout.EXTRA)
        if (bundle != null) {
            // If a bundle is present without this key, the cast of null throws here and the
            // exception propagates out of onCreate.
            applicableShippingReq = bundle.getSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ)
                    as CustomerShippingRequest
            country_status = bundle.getBoolean(CustomerNormalCheckout.COUNTRY_STATUS)
            check_virtual = bundle.getBoolean(CustomerNormalCheckout.CHECK_VIRTUAL)
            customerNotes = bundle.getString("customer_notes")
            try {
                // If the extra is absent or has another type, the cast throws and the catch leaves
                // hashMap null.
                hashMap = intent.getSerializableExtra("hashMap") as HashMap<String, String>
            }catch (e:Exception){
            }
        }

        val newSelectedStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = newSelectedStore!!.theme
        val appSettings = theme!!.app_settings
        val checkoutSettings = appSettings!!.checkout_settings
        // Every step of this store, theme, settings chain is forced with !!, so any null throws.
        show_payment_methods_screen_bool = checkoutSettings!!.show_payment_methods_screen_bool


        this.proceedToPayment.setOnClickListener(this)
        // Must come after setOnClickListener, which makes the view clickable again; the shipping
        // response observer turns it back on.
        this.proceedToPayment.isClickable = false

        this.relateBack!!.setOnClickListener {
            this.finish()
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    /**
     * Applies the store theme: header background, header text and back-icon tint, header font,
     * button background and text colour, then a transparent status bar. Each part falls back to a
     * plain colour string when the richer object is missing or fails to parse. Errors inside a
     * fallback are swallowed, so one bad value does not stop the screen from opening.
     */
    fun setUiColor() {
        Log.e("isDemo", "1")
        val newshared = NewSharedPreference.getInstance()
        val selectedNewStore = newshared.selectedNewStore
        val theme = selectedNewStore!!.theme
        baseStyle = theme!!.base_style

        try {
            // A non-empty portal_data is painted as the body background of an HTML page in the
            // toolbar WebView, and an empty one uses header_primary_color. A null anywhere in the
            // chain throws and lands in the same plain-colour fallback.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()){
                val mainstring = baseStyle!!.header_primary_color
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(mainstring)))
            }else {
                val webtring = baseStyle!!.header_primary_color_object!!.portal_data
                val webtring2 = "<body style=\"background:$webtring;</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val mainString = "<html><body>$webtring2<p style=\"color:green;\"></p>\n</body></html>"
                // Loaded with an empty base URL as UTF-8 HTML; the page only paints its body
                // background.
                _toolbarwebview!!.loadDataWithBaseURL("", mainString, "text/html", "UTF-8", null)}}
        catch (e:Exception){
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }catch (e:Exception){

            }
        }


        run {

            try {
                // The first colour's alpha is scaled to a percentage and rounded to whole digits.
                // The result of Utils.ChangeAlphavalue is then put in front of the hex digits,
                // with "#" removed. Example: alpha 0.5 and hex "#1A2B3C" give stringtext "50" and
                // colorcode "1A2B3C".
                val opacitytext = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100
                val stringtext = String.format("%.0f",opacitytext)
                val colorcode = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                val opacity = baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                val opacity_ = stringtext ?.let { Utils.ChangeAlphavalue(it) }
                val finaltext = opacity_ + colorcode
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(finaltext)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(finaltext)))

            }catch (e:Exception){
                try {
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                }catch (e:Exception){

                }
            }


        }

        try {
            val nShared = NewSharedPreference.getInstance()
            val selectedNewStore = nShared.selectedNewStore
            val theme = selectedNewStore!!.theme
            val baseStyle = theme!!.base_style
            val titleF = baseStyle!!.header_font_name + ".ttf"
            // The font is looked up under assets/fonts as header_font_name plus ".ttf". A missing
            // file throws and the default typeface stays.
            val face = Typeface.createFromAsset(assets, "fonts/$titleF")
            _tootlbarHeading!!.typeface = face
        }catch (e:Exception){

        }
        run {

            try {
                // Uses the same two-way choice as the header: a non-empty portal_data draws the
                // button background in a WebView; otherwise a rounded rectangle is filled with
                // button_color.
                if (baseStyle!!.button_color_object!!.portal_data!!.isNotEmpty()) {
                    val webtring = baseStyle!!.button_color_object!!.portal_data
                    val webtring2 = "<body style=\"background:$webtring;</body>"
                    val _webviewButtonBackground =
                        findViewById<View>(R.id._webviewButtonBackground) as WebView
                    _webviewButtonBackground.visibility = View.VISIBLE
                    val mainString =
                        "<html><body>$webtring2<p style=\"color:green;\"></p>\n</body></html>"
                    _webviewButtonBackground.loadDataWithBaseURL(
                        "",
                        mainString,
                        "text/html",
                        "UTF-8",
                        null
                    )

                    try {
                        // Text colour is built from alpha and hex the same way as the header. If
                        // that fails, it falls back to button_text_color read from a freshly
                        // fetched store.
                        val opacitytext =
                            baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                                .toDouble() / 1 * 100
                        val stringtext = String.format("%.0f", opacitytext)
                        val colorcode =
                            baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                                .replace("#", "")
                        val opacity =
                            baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                        val opacity_ = stringtext?.let { Utils.ChangeAlphavalue(it) }
                        val finaltext = opacity_ + colorcode
                        proceedToPayment!!.setTextColor(Color.parseColor(Helper.colorcodeverify(finaltext)))

                    } catch (e: Exception) {
                        val nShared = NewSharedPreference.getInstance()
                        val selectedNewStore = nShared.selectedNewStore
                        val theme = selectedNewStore!!.theme
                        val baseStyle = theme!!.base_style
                        proceedToPayment!!.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.button_text_color
                                )
                            )
                        )

                    }

                } else {
                    try {
                        val shape = GradientDrawable()
                        shape.shape = GradientDrawable.RECTANGLE
                        // The corner radius is 10 pixels, not dp.
                        shape.cornerRadius = (10).toFloat()

                        shape.setColor(Color.parseColor(baseStyle!!.button_color))

                        proceedToPayment!!.setBackground(shape)
                        proceedToPayment!!.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle?.button_text_color
                                )
                            )
                        )
                    } catch (e: Exception) {
                    }
                }

            } catch (e: java.lang.Exception) {
                // Reached when button_color_object or its portal_data is null; applies the same
                // plain rectangle styling.
                try {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = (10).toFloat()

                    shape.setColor(Color.parseColor(baseStyle!!.button_color))

                    proceedToPayment!!.setBackground(shape)
                    proceedToPayment!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.button_text_color
                            )
                        )
                    )
                } catch (e: Exception) {
                }
            }

        }

        try {
            val w: Window = window

            // Clearing translucency, drawing the system bar background and using a fullscreen
            // layout let content sit under the now transparent status bar.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            w.setStatusBarColor(Color.TRANSPARENT);
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Without a connection it opens the no-internet screen and sends nothing. Otherwise it shows
     * the progress dialog, which the response or error observer hides.
     */
    private fun callShippingMethodApi() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            try {
                mprogress!!.show()
                observeShippingData()

            } catch (e: java.lang.Exception) {

            }
        }
    }


    /**
     * Builds the destination address, the free-shipping flag, the customer id, the coupon lines
     * and the cart lines. It then asks the view model for shipping methods and observes the
     * results with this activity as lifecycle owner.
     */
    fun observeShippingData() {
        val params = JsonObject()
        try {
            // When the billing_only preference is "1", the billing address is sent as the
            // destination; otherwise the shipping address is. A null request throws, and the catch
            // leaves params partly filled or empty.
            if (NewSharedPreference.getInstance().getString("billing_only") == "1"){
                params.addProperty("first_name", applicableShippingReq!!.billing.first_name)
                params.addProperty("last_name", applicableShippingReq!!.billing.last_name)
                params.addProperty("address_1", applicableShippingReq!!.billing.address_1)
                params.addProperty("address_2", applicableShippingReq!!.billing.address_2)
                params.addProperty("city", applicableShippingReq!!.billing.city)
                params.addProperty("state", applicableShippingReq!!.billing.state)
                // The postcode is sent only when non-empty, with every whitespace run removed.
                // Example: " AB1 2CD " becomes "AB12CD".
                if (applicableShippingReq!!.billing.postcode.length > 0) {
                    params.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace(Regex("\\s+"),"").trim())
                    Log.e("postalcode", applicableShippingReq!!.billing.postcode.replace(Regex("\\s+"),"").trim())
                }
                params.addProperty("country", applicableShippingReq!!.billing.country)
            }else{
                params.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
                params.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
                params.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
                params.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
                params.addProperty("city", applicableShippingReq!!.shipping.city)
                params.addProperty("state", applicableShippingReq!!.shipping.state)
                if (applicableShippingReq!!.shipping.postcode.length > 0) {
                    params.addProperty("postcode", applicableShippingReq!!.shipping.postcode.replace(Regex("\\s+"),"").trim())
                    Log.e("postalcode", applicableShippingReq!!.shipping.postcode.replace(Regex("\\s+"),"").trim())
                }
                params.addProperty("country", applicableShippingReq!!.shipping.country)
            }

        }catch (e:Exception){

        }
        // True only when the stored coupon result's free_shipping prints as "true", ignoring case.
        // A missing result throws and gives false.
        val freeShipping = try {
            val couponAppliedResult = NewSharedPreference.getInstance().couponAppliedResult
            couponAppliedResult!!.free_shipping.toString().toBoolean()
        }catch (e:java.lang.Exception) {
            e.printStackTrace()
            false
        }
        var customerId = ""
        // IS_GUEST true sends the stored user_id; false sends "0".
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            customerId = NewSharedPreference.getInstance().getString("user_id")
        }else{
            customerId = "0"
        }

        val couponLines: java.util.ArrayList<JsonObject> = java.util.ArrayList()
        // Adds one entry per applied coupon, holding its code and amount. With no coupons the list
        // stays empty.
        if(NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {

            val couponLinesItem = JsonObject()
            try {
                for (coupon: MultipleCoupons in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val couponLinesItem = JsonObject()
                    couponLinesItem.addProperty("code", coupon.code)
                    couponLinesItem.addProperty("amount", coupon.amount)
                    couponLines.add(couponLinesItem)
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        val line_items = JsonArray()
        // A variation is sent under its parent: a productParent_id other than "0" or "null"
        // becomes product_id; otherwise productID is used.
        for (i in arrCartData.indices){
            val lineItem = JsonObject()
            if (arrCartData[i].productParent_id.toString() != "0" && arrCartData[i].productParent_id.toString() !="null"){
                lineItem.addProperty("product_id", arrCartData[i].productParent_id.toString())
            }else {
                lineItem.addProperty("product_id", arrCartData[i].productID.toString())
            }
            try {
                // variation_id is added only when it is non-blank and differs from productID.
                // Example: parent 12, product 34 and variation 34 give product_id "12" and no
                // variation_id.
                if (arrCartData[i].variationId.isNullOrBlank() || arrCartData[i].variationId.equals(arrCartData[i].productID)) {
                }else{
                    lineItem.addProperty("variation_id", arrCartData[i].variationId.toString())
                }
            }catch (e:Exception){
            }
            lineItem.addProperty("quantity", arrCartData[i].productQuantity)
            line_items.add(lineItem)
        }

        shippingMethodViewModel.getShippingMethods(params,freeShipping,customerId,couponLines,line_items)
        shippingMethodViewModel.loading.observe(this) {
        }
        // Any error hides the progress dialog and shows a retry toast; the payment button stays
        // unclickable.
        shippingMethodViewModel.error.observe(this) {
            mprogress!!.hide()
            Toast.makeText(this, getString(R.string.try_again), Toast.LENGTH_SHORT).show()
        }
        shippingMethodViewModel.shippingMethodResponse.observe(this){
            shippingZoneMethodList = ArrayList()
            free_shippingArray = ArrayList()
            // The cast expects the view model to emit an ArrayList; the list built just before is
            // discarded.
            shippingZoneMethodList = it as ArrayList<ShippingMethodsResponse>
            // Counts free_shipping entries by method_id; free_shipping_ is set from that count.
            for (i in 0.. shippingZoneMethodList.size-1){
                if (shippingZoneMethodList[i].method_id.toString() == "free_shipping"){
                    free_shippingArray.add(shippingZoneMethodList[i].method_id.toString())
                }
            }
            // free_shipping_ becomes true when the response holds at least one free_shipping
            // method.
            if (free_shippingArray.size>0){
                free_shipping_ = true
            }else{
                free_shipping_ = false
            }
            // An empty response hides the list, the button and the method card, and asks the user
            // to change the address.
            if (shippingZoneMethodList.isEmpty()) {
                shippingOptionsList.visibility = View.GONE
                Toast.makeText(
                    this,
                    getString(R.string.change_your_address),
                    Toast.LENGTH_SHORT
                ).show()
                shippingOptionsList.visibility = View.GONE
                proceedToPayment.visibility = View.GONE
                findViewById<CardView>(R.id._relativeShoopingMethodClick)!!.visibility = View.GONE
            } else {
                if (shippingZoneMethodList.size > 0) {
                    // The adapter receives this activity as its ShippingMethodsClick. methodclick
                    // is the only code shown that sets method_id, which the button needs.
                    val shippingMethodsAdapter = CustomerShippingMethodsAdapter(
                        shippingZoneMethodList, this, clickFile!!
                    )
                    shippingOptionsList.layoutManager = LinearLayoutManager(
                        this, RecyclerView.VERTICAL, false
                    )
                    shippingOptionsList.adapter = shippingMethodsAdapter

                }
            }
            // The button and card become clickable on every response, including an empty one,
            // where they are hidden anyway.
            proceedToPayment.isClickable = true
            findViewById<CardView>(R.id._relativeShoopingMethodClick)!!.isClickable = true

            // Final visibility follows the same emptiness test: shown for a non-empty list, hidden
            // otherwise.
            if (shippingZoneMethodList.isEmpty()) {
                Toast.makeText(
                    this,
                    getString(R.string.change_your_address),
                    Toast.LENGTH_SHORT
                ).show()
                shippingOptionsList.visibility = View.GONE
                proceedToPayment.visibility = View.GONE
                findViewById<CardView>(R.id._relativeShoopingMethodClick)!!.visibility = View.GONE
            }else{
                proceedToPayment.visibility = View.VISIBLE
                findViewById<CardView>(R.id._relativeShoopingMethodClick)!!.visibility = View.VISIBLE

            }

            // Hidden only after the list and buttons are set up, so the user never sees a
            // half-built screen.
            mprogress!!.hide()

        }

    }

    /**
     * Builds an order body with empty payment fields, billing and shipping blocks, customer,
     * currency, line items, reward meta, one shipping line and coupon lines. It then posts the
     * body through one of two view-model calls chosen by value_ and observes the result.
     */
    fun observeCreateOrderData(value_:String){
        val params = JsonObject()
        val billingObj = JsonObject()
        val shippingObj = JsonObject()
        params.addProperty("payment_method", "")
        params.addProperty("payment_method_title", "")
        // Billing fields equal to "" are left out rather than sent empty. A null field passes the
        // test and is written as JSON null.
        if (applicableShippingReq!!.billing.first_name != "") {
            billingObj.addProperty("first_name", applicableShippingReq!!.billing.first_name)
        }
        if (applicableShippingReq!!.billing.last_name != "") {
            billingObj.addProperty("last_name", applicableShippingReq!!.billing.last_name)
        }
        if (applicableShippingReq!!.billing.company != "") {
            billingObj.addProperty("company", applicableShippingReq!!.billing.company)
        }
        if (applicableShippingReq!!.billing.address_1 != "") {
            billingObj.addProperty("address_1", applicableShippingReq!!.billing.address_1)
        }
        if (applicableShippingReq!!.billing.address_2 != "") {
            billingObj.addProperty("address_2", applicableShippingReq!!.billing.address_2)
        }
        if (applicableShippingReq!!.billing.city != "") {
            billingObj.addProperty("city", applicableShippingReq!!.billing.city)
        }
        if (applicableShippingReq!!.billing.state != "") {
            billingObj.addProperty("state", applicableShippingReq!!.billing.state)
        }
        if (applicableShippingReq!!.billing.postcode != "") {
            billingObj.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace(Regex("\\s+"),"").trim())
        }
        if (applicableShippingReq!!.billing.country != "") {
            billingObj.addProperty("country", applicableShippingReq!!.billing.country)
        }
        if (applicableShippingReq!!.billing.email != "") {
            billingObj.addProperty("email", applicableShippingReq!!.billing.email)
        }
        if (applicableShippingReq!!.billing.phone != "") {
            billingObj.addProperty("phone", applicableShippingReq!!.billing.phone)
        }
        params.add("billing", billingObj)
        try {
            // country_status true copies the billing address into shipping. False uses the
            // shipping address, whose postcode is tested by length rather than against "".
            if (country_status){
                if (applicableShippingReq!!.billing.first_name != "") {
                    shippingObj.addProperty("first_name",
                        applicableShippingReq!!.billing.first_name
                    )
                }
                if (applicableShippingReq!!.billing.last_name != "") {
                    shippingObj.addProperty("last_name",
                        applicableShippingReq!!.billing.last_name
                    )
                }
                if (applicableShippingReq!!.billing.company != "") {
                    shippingObj.addProperty("company",
                        applicableShippingReq!!.billing.company
                    )
                }
                if (applicableShippingReq!!.billing.address_1 != "") {
                    shippingObj.addProperty("address_1",
                        applicableShippingReq!!.billing.address_1
                    )
                }
                if (applicableShippingReq!!.billing.address_2 != "") {
                    shippingObj.addProperty("address_2",
                        applicableShippingReq!!.billing.address_2
                    )
                }

                if (applicableShippingReq!!.billing.city != "") {
                    shippingObj.addProperty("city", applicableShippingReq!!.billing.city)
                }
                if (applicableShippingReq!!.billing.state != "") {
                    shippingObj.addProperty("state", applicableShippingReq!!.billing.state)
                }
                if (applicableShippingReq!!.billing.postcode != "") {
                    shippingObj.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace(Regex("\\s+"),"").trim())
                }
                if (applicableShippingReq!!.billing.country != "") {
                    shippingObj.addProperty("country", applicableShippingReq!!.billing.country)
                }

            }else{
                if (applicableShippingReq!!.shipping.first_name != "") {
                    shippingObj.addProperty("first_name",
                        applicableShippingReq!!.shipping.first_name
                    )
                }
                if (applicableShippingReq!!.shipping.last_name != "") {
                    shippingObj.addProperty("last_name",
                        applicableShippingReq!!.shipping.last_name
                    )
                }
                if (applicableShippingReq!!.shipping.company != "") {
                    shippingObj.addProperty("company",
                        applicableShippingReq!!.shipping.company
                    )
                }
                if (applicableShippingReq!!.shipping.address_1 != "") {
                    shippingObj.addProperty("address_1",
                        applicableShippingReq!!.shipping.address_1
                    )
                }
                if (applicableShippingReq!!.shipping.address_2 != "") {
                    shippingObj.addProperty("address_2",
                        applicableShippingReq!!.shipping.address_2
                    )
                }
                if (applicableShippingReq!!.shipping.city != "") {
                    shippingObj.addProperty("city", applicableShippingReq!!.shipping.city)
                }
                if (applicableShippingReq!!.shipping.state != "") {
                    shippingObj.addProperty("state", applicableShippingReq!!.shipping.state)
                }
                if (applicableShippingReq!!.shipping.postcode.length > 0) {
                    shippingObj.addProperty("postcode", applicableShippingReq!!.shipping.postcode.replace(Regex("\\s+"),"").trim())
                }
                if (applicableShippingReq!!.shipping.country != "") {
                    shippingObj.addProperty("country", applicableShippingReq!!.shipping.country)
                }
            }
        }catch (e:Exception){

        }
        params.add("shipping", shippingObj)

        // The test is case-sensitive: only "guest" sends user_id and later calls getCreateOrder.
        // Any other value, including "GUEST", sends 0 and calls getCreateGuestOrder.
        if (value_.equals("guest")){
            params.addProperty("customer_id", user_id)
        }else {
            params.addProperty("customer_id", 0)
        }
        params.addProperty("customer_note", customerNotes)
        val newshared = NewSharedPreference.getInstance()
        val selectedNewStore = newshared.selectedNewStore
        // Currency comes from the stored store and is forced non-null.
        params.addProperty("currency", selectedNewStore!!.currency.toString())
        val lineItemsObject: JsonArray = JsonArray()
        // Uses the same product and variation rules as the shipping request, so both requests
        // describe the cart the same way.
        for (i in arrCartData.indices){
            val lineItem = JsonObject()
            if (arrCartData[i].productParent_id.toString() != "0" && arrCartData[i].productParent_id.toString() !="null"){
                lineItem.addProperty("product_id", arrCartData[i].productParent_id.toString())
            }else {
                lineItem.addProperty("product_id", arrCartData[i].productID.toString())
            }
            try {
                if (arrCartData[i].variationId.isNullOrBlank() || arrCartData[i].variationId.equals(arrCartData[i].productID)) {
                }else{
                lineItem.addProperty("variation_id", arrCartData[i].variationId.toString())
            }} catch (e:Exception){
            }
            lineItem.addProperty("quantity", arrCartData[i].productQuantity)
            lineItemsObject.add(lineItem)
        }
        params.add("line_items", lineItemsObject)
        val metaDataArray: JsonArray = JsonArray()
        try {
            // Redeemed reward points go into meta_data under _ams_wc_points_redeemed only when the
            // stored value is non-empty.
            if (NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate).length > 0) {
                val metaData = JsonObject()
                metaData.addProperty("key", "_ams_wc_points_redeemed")
                metaData.addProperty("value", NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate))
                metaDataArray.add(metaData)
            }
        }catch (e:Exception){
        }
        params.add("meta_data", metaDataArray)
        val shippingLineArray: JsonArray = JsonArray()
        // A single shipping line is built from the picked method. A null methodcost is written as
        // the text "null", and null ids or titles become JSON null.
        val shippingLinesElement = JsonObject()
        shippingLinesElement.addProperty("method_id", method_id)
        shippingLinesElement.addProperty("method_title", methodtitle)
        shippingLinesElement.addProperty("total", methodcost.toString())
        shippingLinesElement.addProperty("instance_id", Iid)
        shippingLineArray.add(shippingLinesElement)
        val couponLineArray = JsonArray()
        if (!country_status && !check_virtual){
            params.add("shipping_lines", shippingLineArray)

        }else {
            params.add("shipping_lines", shippingLineArray)
        }
        if(NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {

            try {
                // One coupon_lines entry per applied coupon.
                for (coupon: MultipleCoupons in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val couponLinesItem = JsonObject()
                    couponLinesItem.addProperty("code", coupon.code)
                    couponLinesItem.addProperty("amount", coupon.amount)
                    couponLineArray.add(couponLinesItem)
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        params.add("coupon_lines", couponLineArray)
        if (value_.equals("guest")){
            createOrderViewModel.getCreateOrder(params)
        }else {
            createOrderViewModel.getCreateGuestOrder(params)}
        // loading false hides the progress dialog. Errors are observed with an empty block, so a
        // failed order leaves this screen in place.
        createOrderViewModel.loading.observe(this) {
            if (it == false) mprogress!!.hide()
        }
        createOrderViewModel.error.observe(this) {

        }
        createOrderViewModel.createOrderResponse.observe(this){
            mprogress!!.hide()
            order_ID = it.id.toString()
            val orderKey = it.order_key.toString()
        // When the response has no payment URL, one is built from the store's site_url. Example:
        // order 57 with key k gives site_url followed by
        // "/checkout/order-pay/57/?pay_for_order=true&key=k".
        var orderPayUrl = it.order_checkout_payment_url?.toString() ?: ""
            if (orderPayUrl == ""){
                orderPayUrl = NewSharedPreference.getInstance().selectedNewStore!!.site_url.toString() + "/checkout/order-pay/$order_ID/?pay_for_order=true&key=$orderKey"
            }

            try {
               // A cart total plus shipping cost of exactly 0.0 skips payment and ends in
               // successpopup. Example: _priceTotal 0.0 and methodcost 0.0f sum to 0.0. A null
               // methodcost throws, and the catch does nothing.
               if ( _priceTotal!! + methodcost!! ==  0.0){
                   successpopup()
               }else {
                   if (NewSharedPreference.getInstance().getString("isStatus") == "1") {
                       // flag keeps the payment screen from being opened twice
                       NewSharedPreference.getInstance()
                           .putString("isStatus", "0")
                       // Coupons and reward points are cleared before leaving, but the cart table
                       // is kept. The WebView receives the pay URL, the order id and the
                       // calling-class marker.
                       val intent = Intent(this, CustomerPaymentWebviewActivity::class.java)
                       val extras = Bundle()
                       extras.putString("checkOutUrl", orderPayUrl)
                       extras.putString("slug", this.getString(R.string.onlyPayment))
                       extras.putString("order_id", order_ID)
                       extras.putString(
                           "callingClass",
                           Const.FROM_PAYMENT_ACTIVITY
                       )
                       NewSharedPreference.getInstance().removeCoupon()
                       NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate,"")
                       NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount,"")
                       intent.putExtra("extra", extras)
                       startActivity(intent)
                   }
               }
                }catch (e:Exception){
                }
            }
        }

    /**
     * Resets the shared selection index so the next visit starts at 0, then finishes with the
     * reverse slide animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        CustomerShippingMethodsActivity.selectedIndex  = 0

        this.finish()
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }


    /**
     * Clicks do nothing until a method is picked, that is, until method_id is non-empty. After
     * that it either opens the payment-method screen with the pick, or checks the connection and
     * creates the order on this screen.
     */
    override fun onClick(view: View?) {
        val id = view!!.id
        if (id == R.id.proceedToPayment) {
        Log.e("method_id",method_id.toString())
        try {
            if(method_id!=""){
                mprogress!!.show()
                // Every branch reads user_id from the same preference, whatever the three checkout
                // flags hold.
                if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true){
                    user_id = NewSharedPreference.getInstance().getString("user_id")
                }else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true){
                    user_id = NewSharedPreference.getInstance().getString("user_id")
                }else{
                    user_id =  NewSharedPreference.getInstance().getString("user_id")
                }
                // A setting of 1 forwards the pick; the payment-method screen opens only when Iid
                // is non-empty.
                if (show_payment_methods_screen_bool != null && show_payment_methods_screen_bool==1 ){
                    if (Iid!!.isNotEmpty()){
                        mprogress!!.hide()
                        val intent = Intent(this, CustomerPaymentMethodsActivity::class.java)
                        val extras = Bundle()
                        // The keys come from CustomerShippingMethodsActivity's companion, not from
                        // this class's own companion.
                        extras.putString(CustomerShippingMethodsActivity.SHIPPING_METHOD, Iid)
                        extras.putString(CustomerShippingMethodsActivity.SHIPPING_METHOD_ID, method_id)
                        extras.putString(CustomerShippingMethodsActivity.SHIPPING_METHOD_TITLE, methodtitle)
                        extras.putString(CustomerShippingMethodsActivity.SHIPPING_PRICE, methodcost.toString())
                        extras.putSerializable(CustomerShippingMethodsActivity.APPLICABLE_SHIPPING_REQ,applicableShippingReq)
                        extras.putString("customer_notes", customerNotes)
                        extras.putBoolean("free_shipping",free_shipping_)
                        intent.putExtra("hashMap",hashMap)
                        intent.putExtra(CustomerShippingMethodsActivity.EXTRA, extras)
                        startActivity(intent)
                    }

                }else {
                    // IS_GUEST false passes "GUEST", which takes the customer_id 0 path in
                    // observeCreateOrderData. IS_GUEST true passes "guest".
                    if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        if (!Helper.isConnected(this)) {
                            startActivity(Intent(this, NoInternetActivityNew::class.java))
                        } else {
                            observeCreateOrderData("GUEST")
                        }
                    } else {
                        if (!Helper.isConnected(this)) {
                            startActivity(Intent(this, NoInternetActivityNew::class.java))
                        } else {
                            observeCreateOrderData("guest")
                        }
                    }
                }
            }else{
                Log.e("method_id",method_id.toString())
            }
        }catch (e:Exception){
        }


        }
    }

    /**
     * Stores the picked method's instance id, method id, cost and title. These feed both the
     * payment-method extras and the order's shipping line, and each pick overwrites the last.
     */
    override fun methodclick(id: String, method_id_: String, cost: Float, title: String) {
        Iid = id
        method_id = method_id_
        methodcost = cost
        methodtitle = title
    }

    /**
     * Extra keys and a selection index for this class. The code above uses the same-named members
     * of CustomerShippingMethodsActivity.
     */
    companion object {
        var selectedIndex = 0
        val SHIPPING_METHOD: String = "shipping_method"
        val SHIPPING_METHOD_ID: String = "shipping_method_id"
        val SHIPPING_METHOD_TITLE: String = "shipping_method_title"
        val SHIPPING_PRICE: String = "shipping_price"
        val APPLICABLE_SHIPPING_REQ : String = "applicable_shipping_req"
        val EXTRA: String = "extra"
    }

    /**
     * Resets cart state after a zero-total order. The cart table is cleared asynchronously, the
     * stored total, coupon and reward values are emptied, and the success screen replaces this
     * one.
     */
    fun successpopup(){
        clearCartTable()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART, "")
        NewSharedPreference.getInstance().removeCoupon()
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate,"")
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount,"")
        startActivity(Intent(this, CustomerOrderSuccessActivity::class.java))
        finish()

    }


    /**
     * Deletes every cart row on the IO scheduler without waiting, so the caller carries on at
     * once.
     */
    private fun clearCartTable() {
        val db = AppDataBase.getAppDatabase(this)
        Observable.fromCallable {
            (db?.roomDao()?.deleteTableCart())
        }
            .doOnNext { cartData ->
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

}

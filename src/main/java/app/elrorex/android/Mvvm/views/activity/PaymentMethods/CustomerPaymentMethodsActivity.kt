/*
 * Lets a shopper pick a payment gateway, then either creates a new order from the cart or pays an
 * order that already exists. onCreate reads the shipping choice from the EXTRA bundle, reads the
 * store's account flags, wires the views and view models, requests the gateway list, and loads the
 * cart rows from Room in the background. The adapter reports the tapped gateway through
 * methodclick. The pay button then branches on order_id: if it is empty, observeCreateOrderData
 * builds the order JSON and sends it; otherwise payExistingOrder opens the payment page. The flags
 * paymentOptionsObserved and createOrderObserved keep the LiveData observers from being registered
 * twice.
 */
package app.elrorex.android.Mvvm.views.activity.PaymentMethods

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.PaymentMethods.CustomerPaymentMethodsAdapter
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AccountSetttings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.presenter.PaymentMethodsClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerCreateOrderViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerPaymentMethodsViewModel
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import app.elrorex.android.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the pay button's click listener and also as the PaymentMethodsClick callback that the
 * list adapter calls when a gateway row is tapped.
 */
class CustomerPaymentMethodsActivity : AppCompatActivity(), View.OnClickListener,
    PaymentMethodsClick {
    /**
     * Progress dialog. It is shown before the gateway request and before order creation, and
     * hidden by the matching response observers.
     */
    var mprogress: Progress? = null
    var paymentListView: RecyclerView? = null
    var progressbarPayment: ProgressBar? = null
    var makePaymentBtn: Button? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    /**
     * Set to this activity in initViews and passed to the adapter, so row taps arrive in
     * methodclick.
     */
    var clickFile: PaymentMethodsClick? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _webviewButtonBackground: WebView? = null
    /**
     * Read from preferences on each pay tap. observeCreateOrderData sends it as customer_id only
     * when the order label is lower-case "guest" and the value is non-empty.
     */
    var user_id: String? = null
    /**
     * These three flags start false. authConditions sets them from string "yes" values in the
     * store's account settings, and onClick reads them.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * getArguments fills both shipping_method and shipping_method_id from the same bundle key,
     * SHIPPING_METHOD_ID, so both hold the same value when the bundle is present.
     */
    private var shipping_method: String? = ""
    private var shipping_method_id: String? = ""
    private var shipping_method_title: String? = ""
    /**
     * Copied unchanged into the shipping_lines "total" property. A null value (key missing from a
     * present bundle) leaves that property out.
     */
    private var shipping_price: String? = ""
    var free_shipping: Boolean = false
    private var checkoutClass: String? = ""
    /**
     * When true, observeCreateOrderData copies the billing address into the shipping object
     * instead of reading the separate shipping address.
     */
    private var country_status: Boolean = false
    private var check_virtual: Boolean = false
    /**
     * Sent as customer_note. If the bundle lacks the key this is null, and Gson then writes a JSON
     * null.
     */
    private var customerNotes: String? = ""
    var baseStyle: BaseStyle? = null
    /**
     * Key of an existing order, taken from the "pay_order" bundle and placed in the order-pay URL
     * that payExistingOrder builds.
     */
    private var order_key: String? = ""
    private var currency: String? = ""
    private var callingClass: String? = ""
    /**
     * Filled from the create-order response and put in both the payment URL and the extras for the
     * web view.
     */
    private var order_ID: String = ""
    /**
     * Billing and shipping addresses chosen on the previous screen. observeCreateOrderData
     * dereferences it with !!, so creating a new order needs the EXTRA bundle to have been
     * supplied.
     */
    private var applicableShippingReq: CustomerShippingRequest? = null
    /**
     * Assigned on each gateway response. Reading it before the first response throws because the
     * property is lateinit.
     */
    internal lateinit var paymentObjArrayList: ArrayList<PaymentMethodsResponse>
    internal lateinit var paymentObj: PaymentMethodsResponse
    /**
     * Stays empty until a gateway row is tapped. onClick ignores the pay button while it is empty.
     */
    internal var payment_method: String = ""
    internal var payment_method_title: String = ""
    /**
     * An empty string means a new order is built from the cart. The "pay_order" extras can set it,
     * and a non-empty value routes the button to payExistingOrder.
     */
    var order_id: String? = ""
        internal set
    var total: String? = ""
        internal set
    var total_items: String? = ""
        internal set
    /**
     * Snapshot of the Room cart rows, filled asynchronously by getDataFromCartTable. It becomes
     * the order's line_items.
     */
    var arrCartData: ArrayList<CartTableEntity>
    /**
     * Optional map passed in the intent. A missing or mistyped extra leaves it null.
     */
    private var hashMap: HashMap<String, String>? = null
    /**
     * Set once the gateway observers are registered, so onResume does not request and observe a
     * second time.
     */
    private var paymentOptionsObserved: Boolean = false
    /**
     * Set on the first order request, so the response observers are attached once per activity
     * instance.
     */
    private var createOrderObserved: Boolean = false

    init {
        arrCartData = ArrayList<CartTableEntity>()
    }

    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel

    private lateinit var paymentOptionViewModel: CustomerPaymentMethodsViewModel

    /**
     * The order of calls matters. getArguments runs first because the shipping ids go into the
     * gateway query. initViews creates the view models before getPaymentOptions uses them.
     * setUiColor runs after the views are looked up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_payment_methods)
        mprogress = Progress(this@CustomerPaymentMethodsActivity)
        mprogress!!.setCancelable(false)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // Must run before getPaymentOptions, because observePaymentOptionsData builds its URL from
        // shipping_method_id and shipping_method.
        getArguments()
        authConditions()
        initViews()
        // When offline, this only opens the no-internet screen and leaves paymentOptionsObserved
        // false, so onResume retries later.
        getPaymentOptions()

        // Extras under "pay_order" override order_id and total. A non-empty order_id takes the
        // second branch in onClick, which opens that order's payment page instead of building a
        // new order.
        if (intent.getBundleExtra("pay_order") != null) {
            var bundle = intent.getBundleExtra("pay_order")
            order_id = bundle!!.getString("order_id")
            order_key = bundle.getString("order_key")
            total = bundle.getString("total_amount")
            currency = bundle.getString("currency")
            total_items = bundle.getString("total_item")
            callingClass = bundle.getString("calling_class")

        }
        // The unchecked cast throws if the extra is absent (null cast to a non-null map) or has
        // another type. The empty catch then leaves hashMap null.
        try {
            hashMap =
                intent.getSerializableExtra("hashMap") as HashMap<String, String>
        } catch (e: Exception) {
        }
        setUiColor()
        // Starts an io-thread read. arrCartData fills in later on the main thread, not before
        // onCreate returns.
        getDataFromCartTable()

    }

    /**
     * onResume also runs right after onCreate. If the first load already registered observers, the
     * flag stops a second request. Otherwise the list loads here once the device is back online.
     */
    override fun onResume() {
        super.onResume()
        if (!paymentOptionsObserved && Helper.isConnected(this@CustomerPaymentMethodsActivity)) {
            getPaymentOptions()
        }
    }

    /**
     * Method for Condition check
     */
    fun authConditions() {
        // The selected store must be non-null and have account_settings, or the !! throws and the
        // activity fails to start.
        val newStoreSelected = (NewSharedPreference.getInstance().selectedNewStore!!)
        val account_settingsArrayList: ArrayList<AccountSetttings> =
            newStoreSelected.account_settings!!
        // Each of the three passes scans the whole settings list for one id. A string value sets
        // the flag to true only when it equals "yes" exactly, so "no" or "YES" gives false. A
        // non-string value leaves the flag untouched, and if the id repeats, the last entry wins.
        account_settingsArrayList.forEach {
            val value = it.value
            if (it.id == "woocommerce_enable_signup_and_login_from_checkout") {
                if (value is String) {
                    if (value == "yes") {
                        woocommerce_enable_myaccount_registration = true
                    } else {
                        woocommerce_enable_myaccount_registration = false
                    }
                }
            }
        }
        account_settingsArrayList.forEach {
            val value = it.value
            if (it.id == "woocommerce_enable_guest_checkout") {
                if (value is String) {
                    if (value == "yes") {
                        woocommerce_enable_guest_checkout = true
                    } else {
                        woocommerce_enable_guest_checkout = false
                    }
                }
            }
        }
        account_settingsArrayList.forEach {
            val value = it.value
            if (it.id == "woocommerce_enable_checkout_login_reminder") {
                if (value is String) {
                    if (value == "yes") {
                        woocommerce_enable_checkout_login_reminder = true
                    } else {
                        woocommerce_enable_checkout_login_reminder = false
                    }
                }
            }
        }
    }

    /**
     * With no EXTRA bundle, every shipping field keeps its empty default and applicableShippingReq
     * stays null.
     */
    private fun getArguments() {
        val bundle: Bundle? = intent.getBundleExtra(CustomerShippingMethods.EXTRA)
        if (bundle != null) {
            shipping_method = bundle.getString(CustomerShippingMethods.SHIPPING_METHOD_ID)
            shipping_method_id = bundle.getString(CustomerShippingMethods.SHIPPING_METHOD_ID)
            shipping_method_title = bundle.getString(CustomerShippingMethods.SHIPPING_METHOD_TITLE)
            free_shipping = bundle.getBoolean("free_shipping")
            shipping_price = bundle.getString(CustomerShippingMethods.SHIPPING_PRICE)

            checkoutClass = bundle.getString("checkout")
            country_status =
                bundle.getBoolean(CustomerNormalCheckout.COUNTRY_STATUS)
            check_virtual =
                bundle.getBoolean(CustomerNormalCheckout.CHECK_VIRTUAL)
            customerNotes = bundle.getString("customer_notes")
            Log.e("COUNTRYSTATUS", shipping_method_id.toString())
            // Casting a missing entry (null) to the non-null CustomerShippingRequest throws here.
            // A present bundle must therefore carry APPLICABLE_SHIPPING_REQ.
            applicableShippingReq =
                bundle.getSerializable(CustomerShippingMethods.APPLICABLE_SHIPPING_REQ) as CustomerShippingRequest

            // Example: with free_shipping true and both fields "flat_rate", the result is
            // "flat_rate:flat_rate". With free_shipping false it is just "flat_rate".
            if (free_shipping) {
                shipping_free_method = shipping_method_id + ":" + shipping_method
            } else {
                shipping_free_method = shipping_method_id
            }
        }
    }

    fun initViews() {
        clickFile = this@CustomerPaymentMethodsActivity

        // ViewModelProvider(this) scopes both view models to this activity, so the same instances
        // and their LiveData survive a configuration change.
        createOrderViewModel =
            ViewModelProvider(this).get(CustomerCreateOrderViewModel::class.java)
        paymentOptionViewModel =
            ViewModelProvider(this).get(CustomerPaymentMethodsViewModel::class.java)
        // Each view below is dereferenced with !! elsewhere, so these ids must exist in
        // activity_customer_payment_methods.
        makePaymentBtn = findViewById(R.id.makePaymentBtn)
        _webviewButtonBackground = findViewById(R.id._webviewButtonBackground)
        makePaymentBtn!!.setText(R.string.makePayment)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.setText(getString(R.string.paymentopt))
        paymentListView = findViewById(R.id.paymentListView)
        progressbarPayment = findViewById(R.id.progressbarPayment)
        makePaymentBtn!!.setOnClickListener(this)
        // The toolbar back row closes the screen with the reverse slide animation. It does not
        // pass a result back.
        relateBack!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    /**
     * Applies the store theme to the toolbar, heading, back icon and pay button. Each styling step
     * sits in try/catch and falls back to a plain hex color, and the inner fallbacks swallow their
     * own errors, so a bad theme leaves default styling.
     */
    fun setUiColor() {
        val newStoreData = (NewSharedPreference.getInstance().selectedNewStore)
        baseStyle = newStoreData!!.theme!!.base_style

        try {
            // An empty portal_data string selects a solid background parsed from
            // header_primary_color. A null object anywhere in the chain throws, and the catch
            // below applies the same solid color.
            if ((baseStyle!!.header_primary_color_object!!.portal_data!!.toString()).isNullOrEmpty()) {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } else {
                // The raw portal_data value is inserted as the CSS background of an HTML body, and
                // a WebView under the toolbar renders it instead of a plain color.
                val strBodyColor =
                    "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"

                val _toolbarwebview = findViewById<WebView>(R.id._toolbarwebview)
                _toolbarwebview!!.visibility = View.VISIBLE
                val head =
                    "<html><body>" + strBodyColor + "<p style=\"color:green;\"></p>\n" + "</body></html>"

                // An empty base URL and inline HTML, so nothing is fetched from the network for
                // this background.
                _toolbarwebview.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)
            }
        } catch (e: java.lang.Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
            }
        }
        try {
            // The first app_data color's alpha is scaled by 100 and formatted with no decimals.
            // For example, alpha 0.5 gives 50.0 and then "50". Utils.ChangeAlphavalue converts
            // that string, and its result is prefixed to the hex with "#" removed, so "#1a2b3c"
            // contributes "1a2b3c".
            val a =
                baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                    .toDouble() / 1 * 100
            val strhex1 = String.format("%.0f", a)
            val strhex =
                baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                    .replace("#", "")

            val strtransparentcolor =
                strhex1 + baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha
            val headertextcolor =
                Utils.ChangeAlphavalue(strhex1) + (strhex)
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(headertextcolor)))

            // The same computed color tints the back arrow drawable so it matches the heading
            // text.
            val wrapDrawable = _imageBack!!.drawable
            wrapDrawable.setTint(Color.parseColor(Helper.colorcodeverify(headertextcolor)))
        } catch (e: java.lang.Exception) {
            // Used when the color object or its first entry is missing or fails to parse. It falls
            // back to the flat header_secondary_color string.
            try {
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                val wrapDrawable = _imageBack!!.drawable
                wrapDrawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(

                            baseStyle!!.header_secondary_color
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
            }
        }

        try {
            // Re-reads the store and shadows the baseStyle field with a local non-null copy for
            // the font lookup.
            var newStoreData = (NewSharedPreference.getInstance().selectedNewStore)
            var baseStyle = newStoreData!!.theme!!.base_style!!
            // Loads assets/fonts/<header_font_name>.ttf. A missing file throws, and the heading
            // keeps its default typeface.
            val headerFont = "${baseStyle.header_font_name}.ttf"
            var typfaceHeader: Typeface = Typeface.createFromAsset(
                this@CustomerPaymentMethodsActivity.assets,
                "fonts/$headerFont"
            )
            _tootlbarHeading!!.typeface = typfaceHeader
        } catch (e: java.lang.Exception) {
        }

        // Custom Button Changes
        try {
            // Same choice as the toolbar: an empty portal_data string gives a rounded solid
            // button, while any other value renders it in the WebView behind the button.
            if ((baseStyle!!.button_color_object!!.portal_data!!.toString()).isNullOrEmpty()) {
                // Normal Portal Data Changes
                try {


                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE

                    shape.cornerRadius = 10f // set the radius for the corners
                    // button_color is passed straight to Color.parseColor without colorcodeverify,
                    // so it must already be a parseable color string, or the button keeps its
                    // default look.
                    shape.setColor(Color.parseColor(baseStyle!!.button_color))
                    makePaymentBtn!!.background = shape

                    makePaymentBtn!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.button_text_color
                            )
                        )
                    )
                } catch (e: java.lang.Exception) {

                }


            } else {

                val strBodyColor =
                    "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"
                // With the WebView supplying the background, only the button text color is set
                // below, using the same alpha-and-hex build as the heading.
                _webviewButtonBackground!!.visibility = View.VISIBLE
                val head =
                    "<html><body>" + strBodyColor + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                _webviewButtonBackground!!.loadDataWithBaseURL("", head, "text/html", "UTF-8", null)


                try {
                    val a =
                        baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1 * 100
                    val strhex1 = String.format("%.0f", a)
                    val strhex =
                        baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                            .replace("#", "")
                    val strtransparentcolor =
                        strhex1 + baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha
                    val headertextcolor =
                        Utils.ChangeAlphavalue(strhex1) + (strhex)

                    makePaymentBtn!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                headertextcolor
                            )
                        )
                    )
                } catch (e: java.lang.Exception) {
                    // If the text color object fails, the flat button_text_color is used. This
                    // fallback is not wrapped, so an exception here reaches the outer catch.
                    val newStoredata =
                        (NewSharedPreference.getInstance().selectedNewStore)
                    val themeStoredata: Theme =
                        newStoredata!!.theme!!
                    val base_style_storeData = themeStoredata.base_style!!



                    makePaymentBtn!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                base_style_storeData.button_text_color
                            )
                        )
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Outer fallback. It rebuilds the rounded 10px solid button from button_color and
            // button_text_color.
            try {

                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE

                shape.cornerRadius = 10f // set the radius for the corners
                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                makePaymentBtn!!.background = shape

                makePaymentBtn!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )


            } catch (e: java.lang.Exception) {
            }
        }
        this@CustomerPaymentMethodsActivity.window
        try {
            // Makes the status bar transparent and lets the layout draw under it, so the themed
            // toolbar shows behind the status bar.
            val window = (this@CustomerPaymentMethodsActivity).window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves with the same reverse slide animation as the toolbar back row.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /***
     * payment Options Api Integration
     */
    private fun getPaymentOptions() {
        // When offline, this opens the no-internet screen and does not register the observers.
        // onResume loads the payment list once the device is connected again.
        if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            // Set before observing so onResume does not start a second request while this one is
            // pending.
            paymentOptionsObserved = true
            mprogress!!.show()
            observePaymentOptionsData()
        }
    }

    /**
     * observing api response of the payment options
     */
    fun observePaymentOptionsData() {
        // Example: with both shipping fields "flat_rate", the query is
        // "?shipping_method=flat_rate:flat_rate". With no EXTRA bundle both are empty, giving
        // "?shipping_method=:".
        paymentOptionViewModel.getPaymentMethods(
            NewSharedPreference.getInstance()
                .getString(Constants.getPaymentGateWayApi) + "?shipping_method=" + shipping_method_id + ":" + shipping_method
        )

        paymentOptionViewModel.loading.observe(this, Observer { isLoading ->
        })

        paymentOptionViewModel.error.observe(this, Observer { error ->
        })

        // Runs on each emission: it hides the progress dialog, keeps gateways whose enabled is
        // exactly true (false or null are dropped) and replaces the adapter and layout manager.
        paymentOptionViewModel.paymentOtionsResponse.observe(this, Observer {
            mprogress!!.hide()
            paymentListView!!.visibility = View.VISIBLE
            this.paymentObjArrayList = ArrayList<PaymentMethodsResponse>()
            paymentObjArrayList = it as ArrayList<PaymentMethodsResponse>
            var finalpaymentObjArrayList =
                paymentObjArrayList.filter { it.enabled == true } as ArrayList<PaymentMethodsResponse>

            // The adapter receives clickFile, which is this activity, so a row tap calls
            // methodclick with that gateway's id and title.
            var paymentOptAdapter =
                CustomerPaymentMethodsAdapter(
                    finalpaymentObjArrayList,
                    this@CustomerPaymentMethodsActivity,
                    clickFile!!
                )

            paymentListView!!.layoutManager =
                LinearLayoutManager(
                    this@CustomerPaymentMethodsActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            paymentListView!!.adapter = paymentOptAdapter
        })
    }

    override fun onClick(view: View?) {
        var value_: String
        when (view!!.id) {
            R.id.makePaymentBtn -> {
                if (payment_method != "") {
                    // Every branch reads the same "user_id" preference, so the three account flags
                    // do not change the value that ends up in user_id.
                    if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                        user_id = NewSharedPreference.getInstance().getString("user_id")
                    } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false
                        && woocommerce_enable_myaccount_registration == true
                    ) {
                        user_id = NewSharedPreference.getInstance().getString("user_id")
                    } else {
                        user_id = NewSharedPreference.getInstance().getString("user_id")
                    }
                    // An empty order_id means a new order is built from the cart. Otherwise the
                    // order passed in "pay_order" is paid as it stands.
                    if (order_id == "") {

                        // The comparison in observeCreateOrderData is case-sensitive. When
                        // IS_GUEST is false, the label "GUEST" sends customer_id 0 through
                        // getCreateGuestOrder. When IS_GUEST is true, "guest" sends user_id
                        // through getCreateOrder.
                        if (!NewSharedPreference.getInstance()
                                .getBoolean(Constants.IS_GUEST)
                        ) {
                            if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {
                                startActivity(
                                    Intent(
                                        this,
                                        NoInternetActivityNew::class.java
                                    )
                                )
                            } else {
                                // Hidden again in the createOrderResponse observer. If the request
                                // never emits there, the non-cancelable dialog stays up.
                                mprogress!!.show()
                                value_ = "GUEST"
                                observeCreateOrderData(value_)

                            }


                        } else {
                            if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {
                                startActivity(
                                    Intent(
                                        this,
                                        NoInternetActivityNew::class.java
                                    )
                                )
                            } else {
                                mprogress!!.show()
                                value_ = "guest"
                                observeCreateOrderData(value_)

                            }
                        }

                    } else {
                        // An existing order is paid on its own payment page, so no request is
                        // made and no progress dialog is shown.
                        if (!NewSharedPreference.getInstance()
                                .getBoolean(Constants.IS_GUEST)
                        ) {
                            if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {
                                startActivity(
                                    Intent(
                                        this,
                                        NoInternetActivityNew::class.java
                                    )
                                )
                            } else {
                                // Both IS_GUEST branches end in payExistingOrder, so the guest
                                // preference does not affect paying an existing order.
                                payExistingOrder()
                            }

                        } else {
                            if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {
                                startActivity(
                                    Intent(
                                        this,
                                        NoInternetActivityNew::class.java
                                    )
                                )
                            } else {
                                payExistingOrder()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the payment page of the order passed under "pay_order", as the order list's pay
     * button does. For example, order 42 with key k1 gives
     * <site_url>/checkout/order-pay/42/?pay_for_order=true&key=k1.
     */
    private fun payExistingOrder() {
        // Built the same way as the fallback URL in the create-order observer, so both paths open
        // the same order-pay page format.
        val checkOutUrl = NewSharedPreference.getInstance().selectedNewStore!!.site_url.toString() +
            "/checkout/order-pay/" + order_id + "/?pay_for_order=true&key=" + order_key
        // Sends the same extras as the new-order path, so the web view screen handles both entry
        // points alike.
        val intent = Intent(this@CustomerPaymentMethodsActivity, CustomerPaymentWebviewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("checkOutUrl", checkOutUrl)
        bundle.putString("slug", getString(R.string.onlyPayment))
        bundle.putString("order_id", order_id)
        bundle.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
        intent.putExtra("extra", bundle)
        startActivity(intent)
    }

    /**shipping free method */
    private var shipping_free_method: String? = ""
    private var shipping_free_method_: String = ""
    private var shipping_free_method__: String = ""

    /**
     * Method to get Data From CartTable
     */
    private fun getDataFromCartTable() {
        // Handler() is created on the main thread and bound to its looper, so posts from the io
        // thread land on the main thread.
        val mHandler = Handler()
        val db: AppDataBase? =
            AppDataBase.getAppDatabase(this@CustomerPaymentMethodsActivity)
        // The Room query runs on Schedulers.io. doOnNext sits before observeOn, so it also runs on
        // io, which is why the list update is posted through mHandler.
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }
            .doOnNext { itItems ->

                mHandler.post {
                    // Cleared before refilling, so calling this again does not duplicate rows.
                    arrCartData.clear()
                    if (!itItems!!.isEmpty()) {
                        for (i in itItems.indices) {
                            // Copies each row field by field into a new CartTableEntity held in
                            // arrCartData.
                            val cartEntity = CartTableEntity(
                                itItems[i].id,
                                itItems[i].productID,
                                itItems[i].productVariation,
                                itItems[i].productNanme,
                                itItems[i].productImage,
                                itItems[i].productPrice,
                                itItems[i].productSaleprice,
                                itItems[i].stockQuantity,
                                itItems[i].productManageStock,
                                itItems[i].productSoldIndividually,
                                itItems[i].productStatus,
                                itItems[i].productOnsale,
                                itItems[i].productQuantity,
                                itItems[i].productCategory,
                                itItems[i].productParent_id,
                                itItems[i].productRewards,
                                itItems[i].amsPriceToDisplay,
                                itItems[i].variationId,
                                itItems[i].status,
                                itItems[i].virtual,
                                itItems[i]._productType,
                                itItems[i]._amsDiscountPercentage,
                                itItems[i].regular_price,
                                itItems[i]._productRating,
                                itItems[i]._productDefault
                            )
                            arrCartData.add(cartEntity)
                        }
                    }

                }

            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Builds an order body whose keys follow the WooCommerce REST order format: payment_method,
     * billing, shipping, customer_id, currency, line_items, meta_data, shipping_lines and
     * coupon_lines. It then sends the body through the create-order view model and attaches the
     * response observers on the first call.
     */
    fun observeCreateOrderData(value_: String) {

        var orderObj = JsonObject()
        var billingObj = JsonObject()
        var shippingJsonObj = JsonObject()

        orderObj.addProperty("payment_method", payment_method)

        // For cash on delivery, a stored "_finalAmount" equal to the exact string "0.0" adds
        // status "processing". "0", "0.00" or a null value do not match.
        if(payment_method == "cod") {
            try {
                Log.e("VARFINALAMMOUNT", NewSharedPreference.getInstance().getString("_finalAmount"))
                if (NewSharedPreference.getInstance().getString("_finalAmount").equals("0.0")) {
                    orderObj.addProperty("status", "processing")
                }
            }
            catch (e:java.lang.Exception){

            }
        }


        orderObj.addProperty("payment_method_title", payment_method_title)
        Log.e("payment_method_title", payment_method_title.toString())


        // Only non-empty fields are added. A null field is not equal to "" and is written as JSON
        // null by Gson's addProperty.
        if ((applicableShippingReq!!.billing.first_name != "")) {
            billingObj.addProperty("first_name", applicableShippingReq!!.billing.first_name)
        }
        if ((applicableShippingReq!!.billing.last_name != "")) {
            billingObj.addProperty("last_name", applicableShippingReq!!.billing.last_name)
        }
        if ((applicableShippingReq!!.billing.company != "")) {
            billingObj.addProperty("company", applicableShippingReq!!.billing.company)
        }
        if ((applicableShippingReq!!.billing.address_1 != "")) {
            billingObj.addProperty("address_1", applicableShippingReq!!.billing.address_1)
        }

        if ((applicableShippingReq!!.billing.address_2 != "")) {

            billingObj.addProperty("address_2", applicableShippingReq!!.billing.address_2)
        }
        if ((applicableShippingReq!!.billing.city != "")) {

            billingObj.addProperty("city", applicableShippingReq!!.billing.city)
        }

        if ((applicableShippingReq!!.billing.state != "")) {

            billingObj.addProperty("state", applicableShippingReq!!.billing.state)
        }
        if ((applicableShippingReq!!.billing.postcode != "")) {

            billingObj.addProperty("postcode", applicableShippingReq!!.billing.postcode)
        }
        if ((applicableShippingReq!!.billing.country != "")) {
            billingObj.addProperty("country", applicableShippingReq!!.billing.country)
        }
        if ((applicableShippingReq!!.billing.email != "")) {
            billingObj.addProperty("email", applicableShippingReq!!.billing.email)
        }
        if ((applicableShippingReq!!.billing.phone != "")) {
            billingObj.addProperty("phone", applicableShippingReq!!.billing.phone)
        }
        orderObj.add("billing", billingObj)

        // Copies billing name, company and address into shipping. Email and phone are not copied
        // because the shipping object has no such fields here.
        if (country_status) {
            if ((applicableShippingReq!!.billing.first_name != "")) {
                shippingJsonObj.addProperty(
                    "first_name", applicableShippingReq!!.billing.first_name
                )
            }
            if ((applicableShippingReq!!.billing.last_name != "")) {
                shippingJsonObj.addProperty("last_name", applicableShippingReq!!.billing.last_name)
            }
            if ((applicableShippingReq!!.billing.company != "")) {
                shippingJsonObj.addProperty("company", applicableShippingReq!!.billing.company)
            }
            if ((applicableShippingReq!!.billing.address_1 != "")) {
                shippingJsonObj.addProperty("address_1", applicableShippingReq!!.billing.address_1)
            }
            if ((applicableShippingReq!!.billing.address_2 != "")) {
                shippingJsonObj.addProperty("address_2", applicableShippingReq!!.billing.address_2)
            }
            if ((applicableShippingReq!!.billing.city != "")) {
                shippingJsonObj.addProperty("city", applicableShippingReq!!.billing.city)
            }
            if ((applicableShippingReq!!.billing.state != "")) {
                shippingJsonObj.addProperty("state", applicableShippingReq!!.billing.state)
            }
            if ((applicableShippingReq!!.billing.postcode != "")) {
                shippingJsonObj.addProperty("postcode", applicableShippingReq!!.billing.postcode)
            }
            if ((applicableShippingReq!!.billing.country != "")) {
                shippingJsonObj.addProperty("country", applicableShippingReq!!.billing.country)
            }
        } else {
            if ((applicableShippingReq!!.shipping.first_name != "")) {
                shippingJsonObj.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
            }
            if ((applicableShippingReq!!.shipping.last_name != "")) {
                shippingJsonObj.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
            }
            if ((applicableShippingReq!!.shipping.company != "")) {
                shippingJsonObj.addProperty("company", applicableShippingReq!!.shipping.company)
            }
            if ((applicableShippingReq!!.shipping.address_1 != "")) {
                shippingJsonObj.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
            }
            if ((applicableShippingReq!!.shipping.address_2 != "")) {
                shippingJsonObj.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
            }
            if ((applicableShippingReq!!.shipping.city != "")) {
                shippingJsonObj.addProperty("city", applicableShippingReq!!.shipping.city)
            }
            if ((applicableShippingReq!!.shipping.state != "")) {
                shippingJsonObj.addProperty("state", applicableShippingReq!!.shipping.state)
            }
            // The postcode test uses length > 0 instead of comparing with "", which gives the same
            // result for a non-null string.
            if ((applicableShippingReq!!.shipping.postcode.length > 0)) {
                shippingJsonObj.addProperty("postcode", applicableShippingReq!!.shipping.postcode)
            }
            if ((applicableShippingReq!!.shipping.country != "")) {
                shippingJsonObj.addProperty("country", applicableShippingReq!!.shipping.country)
            }
        }
        orderObj.add("shipping", shippingJsonObj)

        // Example: label "guest" with user_id "15" sends customer_id "15". With an empty or null
        // user_id, or with any other label, it sends 0.
        if (value_ == "guest") {
            if (!user_id.isNullOrEmpty()) {
                orderObj.addProperty("customer_id", user_id)
            } else {
                orderObj.addProperty("customer_id", 0)
            }
        } else {
            orderObj.addProperty("customer_id", 0)
        }

        orderObj.addProperty("customer_note", customerNotes)

        var newStoreData =
            (NewSharedPreference.getInstance().selectedNewStore)
        // Currency comes from the selected store, not from the "pay_order" currency field. A null
        // store throws here.
        orderObj.addProperty("currency", newStoreData!!.currency.toString())


        val jArray = JsonArray()
        // A non-"0", non-"null" parent id is sent as product_id. For example, parent "100" with
        // productID "105" sends product_id "100", while a simple product with parent "0" sends its
        // own productID.
        for (j in 0 until arrCartData.size) {
            // Add each object to the JSON Array
            var jObjectProduct = JsonObject()
            if (arrCartData[j].productParent_id != "0" && arrCartData[j].productParent_id != "null")
                jObjectProduct.addProperty("product_id", arrCartData[j].productParent_id.toString())
            else
                jObjectProduct.addProperty("product_id", arrCartData[j].productID.toString())

            // variation_id is added only when it is non-blank and differs from productID.
            // Variation "106" on product "105" is sent, but "105" on product "105" is left out.
            if (!arrCartData[j].variationId.isNullOrBlank()) {
                try {
                    if (arrCartData[j].variationId.toString() != arrCartData[j].productID.toString()) {
                        jObjectProduct.addProperty(
                            "variation_id",
                            arrCartData[j].variationId.toString()
                        )

                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            jObjectProduct.addProperty(
                "quantity",
                arrCartData[j].productQuantity
            )
            var jsonArrayItemMetaData = JsonArray()
            jArray.add(jObjectProduct)
        }
        orderObj.add("line_items", jArray)


        try {


            // Custom Code For MetaData Starts
            // Add each object to the JSON Array
            var jsonArrayMetaData = JsonArray()
            // meta_data gets one entry, with key _ams_wc_points_redeemed, when reward points are
            // stored. Otherwise an empty array is still attached.
            var jObjectProductMetaData = JsonObject()
            var activeplugins = (NewSharedPreference.getInstance().selectedNewStore)
            var active_plugins = activeplugins!!.active_plugins
            try {
                if (NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate).length > 0) {
                    jObjectProductMetaData.addProperty(
                        "key",
                        "_ams_wc_points_redeemed"
                    )
                    jObjectProductMetaData.addProperty(
                        "value",
                        NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
                    )


                    // Add each object to the JSON Array
                    jsonArrayMetaData.add(jObjectProductMetaData)
                }
            }
            catch (e:java.lang.Exception){

            }



            orderObj.add("meta_data", jsonArrayMetaData)
        } catch (e: java.lang.Exception) {

        }


        // The single shipping_lines entry uses shipping_method for both method_id and instance_id.
        // Null fields are left out, and the entry is added only if at least one field was set.
        var jsonArrayShipping = JsonArray()

        var jObjectShipping = JsonObject()
        if (shipping_method_id.isNullOrEmpty()) {
            if (shipping_method != null) {
                jObjectShipping.addProperty("method_id", shipping_method)
            }
        } else {
            if (shipping_method != null) {
                jObjectShipping.addProperty(
                    "method_id",
                    shipping_method
                )
            }

        }

        if (shipping_method_title != null) {
            jObjectShipping.addProperty(
                    "method_title",
                    shipping_method_title
            )
        }
        if (shipping_price != null) {
            jObjectShipping.addProperty("total", shipping_price)
        }

        if (shipping_method != null) {
            jObjectShipping.addProperty(
                    "instance_id",
                    shipping_method
            )
        }


        if (jObjectShipping.size() > 0) {
            if (jsonArrayShipping.isJsonObject) {
                jsonArrayShipping.add(jObjectShipping)
            } else {
                jsonArrayShipping.add(jObjectShipping)
                Log.e("NahiHOga", "Na Ho payega")
            }
        }

        var jsonArrayShippingEmpty = JsonArray()
        // Both branches attach the same array, so shipping_lines is sent whatever country_status
        // and check_virtual hold.
        if (!country_status && !check_virtual) {
            orderObj.add("shipping_lines", jsonArrayShipping)
        } else {
            orderObj.add("shipping_lines", jsonArrayShipping)
        }

        try {
            var jsonArrayCouponLines = JsonArray()
            // Each stored coupon becomes one {code, amount} object. With no stored coupons, an
            // empty coupon_lines array is still sent.
            if (NewSharedPreference.getInstance().getMultiCouponArrayList().size > 0) {
                try {
                    for (coupons in NewSharedPreference.getInstance()
                        .getMultiCouponArrayList()) {
                        // Add each coupon as its own object to the JSON Array
                        var jObjectCoupons = JsonObject()
                        jObjectCoupons.addProperty("code", coupons.code)
                        jObjectCoupons.addProperty("amount", coupons.amount)
                        jsonArrayCouponLines.add(jObjectCoupons)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            orderObj.add("coupon_lines", jsonArrayCouponLines)

        } catch (e: java.lang.Exception) {
        }

        // Lower-case "guest" goes to getCreateOrder, and any other label, such as "GUEST", goes to
        // getCreateGuestOrder.
        if (value_ == "guest") {

            createOrderViewModel.getCreateOrder(orderObj)
        } else {
            createOrderViewModel.getCreateGuestOrder(orderObj)
        }

        if (!createOrderObserved) {
        createOrderObserved = true
        createOrderViewModel.loading.observe(this, Observer { isLoading ->
        })

        createOrderViewModel.error.observe(this, Observer { error ->

        })

        // The observers are registered once, on the first tap. Later taps reuse them, so each
        // response launches the next screen once.
        createOrderViewModel.createOrderResponse.observe(this, Observer {


            mprogress!!.hide()
            // Cash on delivery needs no web payment, so it goes straight to the success screen.
            // Other gateways open the order-pay page for the new order.
            if (payment_method == "cod") {
                successpopup()
            } else {

                order_ID = it.id.toString()
                var order_key = it.order_key.toString()
                var checkOutUrl = it.order_checkout_payment_url?.toString() ?: ""
                // A null or empty order_checkout_payment_url falls back to a built URL. For
                // example, order 57 with key k2 gives
                // <site_url>/checkout/order-pay/57/?pay_for_order=true&key=k2.
                if (checkOutUrl == "") {
                    val newStoreSelected =
                        (NewSharedPreference.getInstance().selectedNewStore)
                    checkOutUrl =
                        newStoreSelected!!.site_url.toString() + "/checkout/order-pay/" + order_ID + "/?pay_for_order=true&key=" + order_key
                }



                val intent = Intent(
                    this@CustomerPaymentMethodsActivity,
                    CustomerPaymentWebviewActivity::class.java
                )
                val bundle = Bundle()
                bundle.putString("checkOutUrl", checkOutUrl)
                bundle.putString("slug", getString(R.string.onlyPayment))
                bundle.putString("order_id", order_ID)
                bundle.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
                // Coupons, reward points and their totals are reset before the payment page opens.
                // The cash-on-delivery path instead resets TOTAL_PRICE_OF_CART and the cart table
                // in successpopup.
                NewSharedPreference.getInstance().removeCoupon()
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardPointsToCalculate,"")
                NewSharedPreference.getInstance()
                    .putString(Constants.COUPON_SUM,"")
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardDiscountAmount,"")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }

        })
        }

    }

    /**
     * Called by the adapter on each row tap. The most recent tap decides the gateway and title
     * used when the order is built.
     */
    override fun methodclick(id: String, title: String) {
        try {
            payment_method_title = title
            payment_method = id
            Log.e("payment_method_title", payment_method_title + payment_method)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the cart, resets the stored cart total, opens the success screen and finishes, so
     * Back does not return to this screen.
     */
    fun successpopup() {
        clearCartTable()
        NewSharedPreference.getInstance()
            .putString(Constants.TOTAL_PRICE_OF_CART, "")
        startActivity(
            Intent(this, CustomerOrderSuccessActivity::class.java)
        )
        finish()
    }

    /**
     * Method to clear the CartTable
     */
    private fun clearCartTable() {
        // Deleting from Table
        val db: AppDataBase? =
            AppDataBase.getAppDatabase(this@CustomerPaymentMethodsActivity)
        // The delete runs on Schedulers.io and is not awaited, so successpopup moves on without
        // waiting for the table to be emptied.
        Observable.fromCallable {
            db?.roomDao()?.deleteTableCart()
        }
            .doOnNext { int_ -> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }


}

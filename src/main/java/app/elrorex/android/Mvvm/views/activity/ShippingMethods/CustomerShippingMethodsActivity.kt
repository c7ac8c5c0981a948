/*
 * Shows the shipping methods the store offers for the checkout address and moves the customer on
 * to payment. On create, cart rows are read from the Room table on an IO thread and posted back to
 * the main thread. There they become line items for a shipping quote through
 * CustomerApplicableShippingMethodViewModel, and the returned methods fill the RecyclerView. The
 * adapter reports a pick through methodclick, which stores the id, title and cost that onClick
 * reads later. Depending on the store's checkout setting, the button either forwards those values
 * in a bundle to the payment methods screen, or builds a full order request for
 * CustomerCreateOrderViewModel and opens the payment web view with the returned checkout URL.
 */
package app.elrorex.android.Mvvm.views.activity.ShippingMethods

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ShippingMethods.CustomerShippingMethodsAdapter
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.ShippingMethodsClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerCreateOrderViewModel
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import app.elrorex.android.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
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
 * Acts as the click listener for the payment button and as the ShippingMethodsClick target handed
 * to the adapter, so all selection state lives in fields of this activity.
 */
class CustomerShippingMethodsActivity : AppCompatActivity(), View.OnClickListener,
    ShippingMethodsClick {
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    internal lateinit var shippingOptionsList: RecyclerView
    internal lateinit var proceedToPayment: Button
    var baseStyle: BaseStyle? = null
    var relateBack: RelativeLayout? = null
    /**
     * Id of the selected method as set by methodclick. It stays empty until a method is picked,
     * and onClick only forwards to the payment methods screen once it is non-empty.
     */
    var Iid: String? = ""
    /**
     * These three are filled together by methodclick. They stay null until a pick, in which case
     * the order's shipping line gets empty strings for them.
     */
    var method_id: String? = null
    var methodtitle: String? = null
    var methodcost: Float? = null
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    private var applicableShippingReq: CustomerShippingRequest? = null
    /**
     * Passed unchanged from the incoming intent to the payment methods screen. It stays null when
     * the extra is missing or cannot be cast.
     */
    private var hashMap: HashMap<String, String>? = null
    /**
     * When true, the order's shipping address is copied from the billing fields instead of the
     * shipping fields.
     */
    private var country_status: Boolean = false
    /**
     * Read from the incoming bundle. In observeCreateOrderData it only joins country_status in a
     * test whose two branches add the same shipping lines.
     */
    private var check_virtual: Boolean = false
    /**
     * Copy of the cart rows from the Room table, cleared and refilled on the main thread before
     * the quote request. Both the quote builder and the order builder read it.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    /**
     * Set in onClick from the stored user_id, and sent as customer_id when the order is created
     * with the value guest.
     */
    var user_id: String? = null
    private var order_ID: String = ""
    /**
     * Read from the store's checkout settings in initViews. Only the value 1 routes onClick to the
     * payment methods screen.
     */
    internal var show_payment_methods_screen_bool: Int? = 0
    /**
     * Points to this activity and is handed to the adapter as its selection callback.
     */
    var clickFile: ShippingMethodsClick? = null
    private var customerNotes: String? = ""
    /**
     * These three flags are parsed from the store account settings in authConditions. Each stays
     * false unless a matching setting holds a String value.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    /**
     * Replaced with the latest list on every shipping response. An empty list hides both the list
     * and the button.
     */
    internal lateinit var shippingZoneMethodList: ArrayList<ShippingMethodsResponse>
    /**
     * Collects one entry for each returned method whose method_id is free_shipping; free_shipping_
     * is derived from its size.
     */
    internal lateinit var free_shippingArray: ArrayList<String>
    /**
     * True only when at least two returned methods have the id free_shipping, so a single such
     * method leaves it false. It is forwarded to the payment methods screen.
     */
    var free_shipping_: Boolean = false

    /**
     * The cart read starts before initViews, but its result is posted to the main looper. That
     * means callShippingMethodApi runs only after onCreate has set up the views and the request
     * bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_shipping_methods_activity)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        getDataFromCartTable()
        initViews()
        setUiColor()
    }

    /**
     * Walks the account settings once per flag. For a matching id with a String value, yes gives
     * true and any other string gives false. A non-String value leaves the flag unchanged, and
     * when an id repeats, the last String match wins. It throws if no store or no account settings
     * are saved.
     */
    fun authConditions() {
        val accountSettings = NewSharedPreference.getInstance().selectedNewStore!!.account_settings

        for (setttings in accountSettings!!) {
            if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                if (setttings.value is String) {
                    if ((setttings.value as String) == "yes") {
                        woocommerce_enable_myaccount_registration = true
                    } else {
                        woocommerce_enable_myaccount_registration = false
                    }
                }
            }
        }

        // Same rule as above, for the guest checkout setting.
        for (setttings in accountSettings!!) {
            if (setttings.id == "woocommerce_enable_guest_checkout") {
                if (setttings.value is String) {
                    if ((setttings.value as String) == "yes") {
                        woocommerce_enable_guest_checkout = true
                    } else {
                        woocommerce_enable_guest_checkout = false
                    }
                }
            }
        }

        // Same rule again, for the login reminder setting.
        for (setttings in accountSettings!!) {
            if (setttings.id == "woocommerce_enable_checkout_login_reminder") {
                if (setttings.value is String) {
                    if ((setttings.value as String) == "yes") {
                        woocommerce_enable_checkout_login_reminder = true
                    } else {
                        woocommerce_enable_checkout_login_reminder = false
                    }
                }
            }
        }
    }


    /**
     * Runs the DAO query on an IO thread through Observable.fromCallable. doOnNext sits before
     * observeOn, so it also runs on that IO thread. The Handler created here on the main thread
     * moves the copy and the API call back to the UI thread.
     */
    private fun getDataFromCartTable() {
        // Created during onCreate, so it is bound to the main looper.
        val handler = Handler()
        val db = AppDataBase.getAppDatabase(this@CustomerShippingMethodsActivity)
        Observable.fromCallable { db?.roomDao()?.getProducts() }
            .doOnNext { roomEntities: List<CartTableEntity>? ->
                handler.post {
                    // Cleared first so that a repeated emission does not duplicate rows.
                    arrCartData.clear()
                    // The rows list is forced non-null here. An empty list skips the copy but
                    // still triggers the quote request, with no line items.
                    if (roomEntities!!.isNotEmpty()) {
                        for (i in roomEntities.indices) {
                            // Builds a new entity with the same field values for each row, so
                            // arrCartData holds its own objects rather than those returned by the
                            // query.
                            val cartEntity = CartTableEntity(
                                roomEntities[i].id,
                                roomEntities[i].productID,
                                roomEntities[i].productVariation,
                                roomEntities[i].productNanme,
                                roomEntities[i].productImage,
                                roomEntities[i].productPrice,
                                roomEntities[i].productSaleprice,
                                roomEntities[i].stockQuantity,
                                roomEntities[i].productManageStock,
                                roomEntities[i].productSoldIndividually,
                                roomEntities[i].productStatus,
                                roomEntities[i].productOnsale,
                                roomEntities[i].productQuantity,
                                roomEntities[i].productCategory,
                                roomEntities[i].productParent_id,
                                roomEntities[i].productRewards,
                                roomEntities[i].amsPriceToDisplay,
                                roomEntities[i].variationId,
                                roomEntities[i].status,
                                roomEntities[i].virtual,
                                roomEntities[i]._productType,
                                roomEntities[i]._amsDiscountPercentage,
                                roomEntities[i].regular_price,
                                roomEntities[i]._productRating,
                                roomEntities[i]._productDefault
                            )
                            arrCartData.add(cartEntity)
                        }
                    }
                    // Called once per emission, after the copy loop has finished, so the quote
                    // sees the full cart.
                    callShippingMethodApi()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Must run before the quote response arrives, because it creates both view models and finds
     * the views the response observer uses.
     */
    fun initViews() {
        createOrderViewModel = ViewModelProvider(this).get(CustomerCreateOrderViewModel::class.java)
        shippingMethodViewModel =
            ViewModelProvider(this).get(CustomerApplicableShippingMethodViewModel::class.java)
        // Starts empty so the list can be read before any response.
        shippingZoneMethodList = ArrayList()
        clickFile = this
        // Parses the account-setting flags before any click can read them.
        authConditions()
        // Resets the selection index kept in the companion object each time the screen is built.
        selectedIndex = 0
        proceedToPayment = findViewById<View>(R.id.proceedToPayment) as Button
        proceedToPayment.setText(R.string.makePayment)
        _relativeToolbar = findViewById<View>(R.id.relativeToolbar) as RelativeLayout
        relateBack = findViewById<View>(R.id.relateBack) as RelativeLayout
        _imageBack = findViewById<View>(R.id.imageBack) as ImageView
        _tootlbarHeading = findViewById<View>(R.id.tootlbarHeading) as TextView
        _tootlbarHeading!!.text = getString(R.string.shipping_method)
        shippingOptionsList = findViewById<View>(R.id.shippingOptionsList) as RecyclerView
        // Without the bundle, applicableShippingReq stays null. The quote address then stays
        // empty, because its builder catches the exception, and country_status, check_virtual and
        // customerNotes keep their defaults.
        val bundleExtra = intent.getBundleExtra(CustomerNormalCheckout.EXTRA)
        if (bundleExtra != null) {
            applicableShippingReq =
                bundleExtra.getSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ) as CustomerShippingRequest
            country_status = bundleExtra.getBoolean(CustomerNormalCheckout.COUNTRY_STATUS)
            check_virtual = bundleExtra.getBoolean(CustomerNormalCheckout.CHECK_VIRTUAL)
            customerNotes = bundleExtra.getString("customer_notes")
            // A missing or differently typed hashMap extra fails the cast, which is swallowed here
            // and leaves hashMap null.
            try {
                hashMap =
                    intent.getSerializableExtra("hashMap") as HashMap<String, String>
            } catch (e: Exception) {
            }
        }
        // Every link in this chain is forced non-null, so a store without checkout settings throws
        // here.
        show_payment_methods_screen_bool = NewSharedPreference.getInstance().selectedNewStore!!
            .theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
        proceedToPayment.setOnClickListener(this)
        // This is set after setOnClickListener, which itself makes the view clickable. The first
        // shipping response turns it back on.
        proceedToPayment.isClickable = false
        // The back arrow closes the screen with the same slide animation as onBackPressed, but
        // does not reset selectedIndex.
        relateBack!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
        // The shipping quote is requested from getDataFromCartTable once the cart rows are copied,
        // after the views and the request bundle are ready.
    }

    /**
     * Without a connection it opens the no-internet screen and sends no request. The list stays
     * empty and the button unclickable.
     */
    private fun callShippingMethodApi() {
        if (!Helper.isConnected(this@CustomerShippingMethodsActivity)) {
            startActivity(
                Intent(
                    this@CustomerShippingMethodsActivity,
                    NoInternetActivityNew::class.java
                )
            )
        } else {
            observeShippingData()
        }
    }

    /**
     * Builds the quote request from the address, the coupon state, the customer id and the cart,
     * calls getShippingMethods, and then attaches the observers. The observers are added each time
     * this runs, with this activity as their lifecycle owner.
     */
    fun observeShippingData() {

        val address = JsonObject()
        try {
            // When the stored billing_only flag is 1, the billing address is quoted; otherwise the
            // shipping address is. Any exception in either branch, such as a null request or
            // postcode, is swallowed and keeps whatever properties were added before it.
            if (NewSharedPreference.getInstance().getString("billing_only") == "1") {
                address.addProperty(
                    "first_name",
                    applicableShippingReq!!.billing.first_name
                )
                address.addProperty("last_name", applicableShippingReq!!.billing.last_name)
                address.addProperty("address_1", applicableShippingReq!!.billing.address_1)
                address.addProperty("address_2", applicableShippingReq!!.billing.address_2)
                address.addProperty("city", applicableShippingReq!!.billing.city)
                address.addProperty("state", applicableShippingReq!!.billing.state)
                // An empty postcode leaves the postcode property out of the address.
                if (applicableShippingReq!!.billing.postcode!!.isNotEmpty()) {
                    address.addProperty(
                        "postcode",
                        applicableShippingReq!!.billing.postcode!!.replace(
                            "\\\\s+",
                            ""
                        ).trim())
                    // Logs the postcode with all whitespace removed by a regex, so AB1 2CD logs as
                    // AB12CD.
                    Log.e(
                        "postalcode",
                        applicableShippingReq!!.billing.postcode!!.replace(Regex("\\s+"), "")
                            .trim())
                }
                address.addProperty("country", applicableShippingReq!!.billing.country)
            } else {
                address.addProperty(
                    "first_name",
                    applicableShippingReq!!.shipping.first_name
                )
                address.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
                address.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
                address.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
                address.addProperty("city", applicableShippingReq!!.shipping.city)
                address.addProperty("state", applicableShippingReq!!.shipping.state)
                if (applicableShippingReq!!.shipping.postcode!!.isNotEmpty()) {
                    address.addProperty(
                        "postcode",
                        applicableShippingReq!!.shipping.postcode!!.replace(
                            "\\\\s+",
                            ""
                        ).trim())
                    Log.e(
                        "postalcode",
                        applicableShippingReq!!.shipping.postcode!!.replace(Regex("\\s+"), "")
                            .trim())
                }
                address.addProperty("country", applicableShippingReq!!.shipping.country)
            }
        } catch (e: Exception) {
        }

        // Reads free_shipping from the stored coupon result through its string form, so only text
        // equal to true, in any case, gives true. A missing result falls back to false.
        val freeShipping = try {
            NewSharedPreference.getInstance().couponAppliedResult!!.free_shipping.toString()
                .toBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        // A stored IS_GUEST of true sends the stored user_id; otherwise the literal 0 is sent.
        val customerID = if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            NewSharedPreference.getInstance().getString("user_id")
        } else {
            "0"
        }

        val jsonObjectWCML = JsonObject()
        val jsonArrayCouponLines: java.util.ArrayList<JsonObject> = ArrayList<JsonObject>()
        // One JsonObject is reused for every coupon, so later coupons overwrite code and amount
        // and the array ends with one entry. For coupons A then B, that entry holds B's code and
        // amount.
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
            try {
                val jsonObjectCoupon = JsonObject()
                for (coupon in NewSharedPreference.getInstance().multiCouponArrayList) {
                    jsonObjectCoupon.addProperty("code", coupon.code)
                    jsonObjectCoupon.addProperty("amount", coupon.amount)
                }
                jsonArrayCouponLines.add(jsonObjectCoupon)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val jsonArray = JsonArray()
        // Each cart row becomes one line item with product id, quantity and price.
        for (i in arrCartData.indices) {
            val jsonObject = JsonObject()

            // Rows with a non-zero parent id are treated as variations. The parent goes in
            // product_id, and variationId is added only when it is non-blank and differs from
            // productID. For example, parent 10 with productID 12 and variationId 12 sends only
            // product_id 10.
            if (arrCartData[i].productParent_id.toInt() != 0 && arrCartData[i].productParent_id != null) {
                jsonObject.addProperty("product_id", arrCartData[i].productParent_id.toString())
                try {
                    if (!arrCartData[i].variationId.isNullOrBlank() && arrCartData[i].variationId != arrCartData[i].productID) {
                        jsonObject.addProperty("variation_id", arrCartData[i].variationId.toString())
                    }
                } catch (e: Exception) {
                }
            } else {
                jsonObject.addProperty("product_id", arrCartData[i].productID.toString())
            }

            jsonObject.addProperty("quantity", arrCartData[i].productQuantity)
            // productOnsale is forced non-null and compared through its string form. The sale
            // price is used only when that text is true; otherwise productPrice is sent.
            if (arrCartData[i].productOnsale!!.toString().toBoolean() == true) jsonObject.addProperty(
                "price",
                arrCartData[i].productSaleprice
            )
            else jsonObject.addProperty("price", arrCartData[i].productPrice)

            jsonArray.add(jsonObject)
        }

        // Sends the quote request; the response handler below fills the list.
        shippingMethodViewModel.getShippingMethods(
            address,
            freeShipping,
            customerID,
            jsonArrayCouponLines,
            jsonArray
        )

        // loading and error states are not shown on this screen
        shippingMethodViewModel.loading.observe(this@CustomerShippingMethodsActivity) { }

        shippingMethodViewModel.error.observe(this@CustomerShippingMethodsActivity) { }

        // Handles each list of methods. It rebuilds free_shippingArray and free_shipping_, then
        // either hides the list and button with a toast when the list is empty, or sets a new
        // adapter wired to clickFile.
        shippingMethodViewModel.shippingMethodResponse.observe(
            this@CustomerShippingMethodsActivity
        ) { shippingMethodsResponse: List<ShippingMethodsResponse>? ->
            shippingZoneMethodList = ArrayList()
            free_shippingArray = ArrayList()
            // The response is cast to ArrayList, replacing the empty list created just above.
            shippingZoneMethodList = shippingMethodsResponse as ArrayList<ShippingMethodsResponse>
            for (shippingMethod in shippingZoneMethodList) {
                /*check free shipping*/
                if (shippingMethod.method_id == "free_shipping") {
                    free_shippingArray.add(shippingMethod.method_id.toString())
                }
            }

            // Needs two or more free_shipping entries to set the flag.
            if (free_shippingArray.size > 1) {
                free_shipping_ = true
            } else {
                free_shipping_ = false
            }

            // An empty list shows the change-address toast and hides both the list and the button,
            // both here and again in the check below.
            if (shippingZoneMethodList.isEmpty()) {
                shippingOptionsList.visibility = View.GONE
                Toast.makeText(
                    this@CustomerShippingMethodsActivity,
                    getString(R.string.change_your_address),
                    Toast.LENGTH_SHORT
                )
                    .show()
                shippingOptionsList.visibility = View.GONE
                proceedToPayment.visibility = View.GONE
            } else {
                if (shippingZoneMethodList.size > 0) {
                    // A new adapter and layout manager are set on each response, so the list shows
                    // only the latest methods. The adapter reports picks to methodclick through
                    // clickFile.
                    val shippingMethodsAdapter = CustomerShippingMethodsAdapter(
                        shippingZoneMethodList,
                        this@CustomerShippingMethodsActivity,
                        clickFile!!
                    )
                    shippingOptionsList.layoutManager = LinearLayoutManager(
                        this@CustomerShippingMethodsActivity, LinearLayoutManager.VERTICAL, false
                    )
                    shippingOptionsList.adapter = shippingMethodsAdapter
                }
            }
            // Enabled after any response, even an empty one, where the button is hidden instead.
            proceedToPayment.isClickable = true
            if (shippingZoneMethodList.isEmpty()) {
                Toast.makeText(
                    this@CustomerShippingMethodsActivity,
                    getString(R.string.change_your_address),
                    Toast.LENGTH_SHORT
                ).show()
                shippingOptionsList.visibility = View.GONE
                proceedToPayment.visibility = View.GONE
            } else {
                proceedToPayment.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a WooCommerce-style order request and submits it. When value_ equals guest, user_id
     * is sent as customer_id and getCreateOrder is called. Any other value, such as GUEST from
     * onClick, sends 0 and calls getCreateGuestOrder. The payment method and title are sent as
     * empty strings.
     */
    fun observeCreateOrderData(value_: String) {
        val orderRequest = JsonObject()
        val billingjsonObject = JsonObject()
        val shippingjsonObject = JsonObject()
        orderRequest.addProperty("payment_method", "")
        orderRequest.addProperty("payment_method_title", "")

        // Each billing field is added only when it differs from the empty string. A null field
        // also passes that check and is added as a JSON null.
        if (applicableShippingReq!!.billing.first_name != "") {
            billingjsonObject.addProperty("first_name", applicableShippingReq!!.billing.first_name)
        }
        if (applicableShippingReq!!.billing.last_name != "") {
            billingjsonObject.addProperty("last_name", applicableShippingReq!!.billing.last_name)
        }
        if (applicableShippingReq!!.billing.company != "") {
            billingjsonObject.addProperty("company", applicableShippingReq!!.billing.company)
        }
        if (applicableShippingReq!!.billing.address_1 != "") {
            billingjsonObject.addProperty("address_1", applicableShippingReq!!.billing.address_1)
        }
        if (applicableShippingReq!!.billing.address_2 != "") {
            billingjsonObject.addProperty("address_2", applicableShippingReq!!.billing.address_2)
        }
        if (applicableShippingReq!!.billing.city != "") {
            billingjsonObject.addProperty("city", applicableShippingReq!!.billing.city)
        }
        if (applicableShippingReq!!.billing.state != "") {
            billingjsonObject.addProperty("state", applicableShippingReq!!.billing.state)
        }
        if (applicableShippingReq!!.billing.postcode != "") {
            billingjsonObject.addProperty("postcode", applicableShippingReq!!.billing.postcode)
        }
        if (applicableShippingReq!!.billing.country != "") {
            billingjsonObject.addProperty("country", applicableShippingReq!!.billing.country)
        }
        if (applicableShippingReq!!.billing.email != "") {
            billingjsonObject.addProperty("email", applicableShippingReq!!.billing.email)
        }
        if (applicableShippingReq!!.billing.phone != "") {
            billingjsonObject.addProperty("phone", applicableShippingReq!!.billing.phone)
        }

        orderRequest.add("billing", billingjsonObject)

        // With country_status set, the shipping block copies the billing fields; otherwise it uses
        // the shipping fields. Both skip empty values.
        if (country_status) {
            if (applicableShippingReq!!.billing.first_name != "") {
                shippingjsonObject.addProperty(
                    "first_name",
                    applicableShippingReq!!.billing.first_name
                )
            }
            if (applicableShippingReq!!.billing.last_name != "") {
                shippingjsonObject.addProperty(
                    "last_name",
                    applicableShippingReq!!.billing.last_name
                )
            }
            if (applicableShippingReq!!.billing.company != "") {
                shippingjsonObject.addProperty("company", applicableShippingReq!!.billing.company)
            }
            if (applicableShippingReq!!.billing.address_1 != "") {
                shippingjsonObject.addProperty(
                    "address_1",
                    applicableShippingReq!!.billing.address_1
                )
            }
            if (applicableShippingReq!!.billing.address_2 != "") {
                shippingjsonObject.addProperty(
                    "address_2",
                    applicableShippingReq!!.billing.address_2
                )
            }
            if (applicableShippingReq!!.billing.city != "") {
                shippingjsonObject.addProperty("city", applicableShippingReq!!.billing.city)
            }
            if (applicableShippingReq!!.billing.state != "") {
                shippingjsonObject.addProperty("state", applicableShippingReq!!.billing.state)
            }
            if (applicableShippingReq!!.billing.postcode != "") {
                shippingjsonObject.addProperty(
                    "postcode",
                    applicableShippingReq!!.billing.postcode
                )
            }
            if (applicableShippingReq!!.billing.country != "") {
                shippingjsonObject.addProperty("country", applicableShippingReq!!.billing.country)
            }
        } else {
            if (applicableShippingReq!!.shipping.first_name != "") {
                shippingjsonObject.addProperty(
                    "first_name",
                    applicableShippingReq!!.shipping.first_name
                )
            }
            if (applicableShippingReq!!.shipping.last_name != "") {
                shippingjsonObject.addProperty(
                    "last_name",
                    applicableShippingReq!!.shipping.last_name
                )
            }
            if (applicableShippingReq!!.shipping.company != "") {
                shippingjsonObject.addProperty("company", applicableShippingReq!!.shipping.company)
            }
            if (applicableShippingReq!!.shipping.address_1 != "") {
                shippingjsonObject.addProperty(
                    "address_1",
                    applicableShippingReq!!.shipping.address_1
                )
            }
            if (applicableShippingReq!!.shipping.address_2 != "") {
                shippingjsonObject.addProperty(
                    "address_2",
                    applicableShippingReq!!.shipping.address_2
                )
            }
            if (applicableShippingReq!!.shipping.city != "") {
                shippingjsonObject.addProperty("city", applicableShippingReq!!.shipping.city)
            }
            if (applicableShippingReq!!.shipping.state != "") {
                shippingjsonObject.addProperty("state", applicableShippingReq!!.shipping.state)
            }
            if (applicableShippingReq!!.shipping.postcode!!.isNotEmpty()) {
                shippingjsonObject.addProperty(
                    "postcode",
                    applicableShippingReq!!.shipping.postcode
                )
            }
            if (applicableShippingReq!!.shipping.country != "") {
                shippingjsonObject.addProperty("country", applicableShippingReq!!.shipping.country)
            }
        }

        orderRequest.add("shipping", shippingjsonObject)
        // Matches only the lowercase guest. onClick passes GUEST when the stored IS_GUEST is
        // false, which lands in the 0 branch.
        if (value_ == "guest") {
            orderRequest.addProperty("customer_id", user_id)
        } else {
            orderRequest.addProperty("customer_id", 0)
        }
        // A null customerNotes is sent as a JSON null.
        orderRequest.addProperty("customer_note", customerNotes)
        orderRequest.addProperty(
            "currency",
            NewSharedPreference.getInstance().selectedNewStore!!.currency.toString()
        )
        // Line items follow the same product, variation and price rules as the quote request, with
        // the parent test written the other way round: a parent id of 0 uses productID.
        val lineItemArray = JsonArray()
        for (i in arrCartData.indices) {
            val orderItemobject = JsonObject()
            if (arrCartData[i].productParent_id.toInt() == 0) {
                orderItemobject.addProperty("product_id", arrCartData[i].productID.toString())
            } else {
                orderItemobject.addProperty("product_id", arrCartData[i].productParent_id.toString())
                try {
                    if (!arrCartData[i].variationId.isNullOrBlank() && arrCartData[i].variationId != arrCartData[i].productID) {
                        orderItemobject.addProperty(
                            "variation_id",
                            arrCartData[i].variationId.toString()
                        )
                    }
                } catch (e: Exception) {
                }
            }
            orderItemobject.addProperty("quantity", arrCartData[i].productQuantity)
            if (arrCartData[i].productOnsale!!.toString().toBoolean() == true) orderItemobject.addProperty(
                "price",
                arrCartData[i].productSaleprice
            )
            else orderItemobject.addProperty("price", arrCartData[i].productPrice)
            lineItemArray.add(orderItemobject)
        }
        orderRequest.add("line_items", lineItemArray)
        /**rewardPoints**/
        val metaDataArray = JsonArray()
        val activePlugins = NewSharedPreference.getInstance().selectedNewStore!!.active_plugins

        try {
            // meta_data is attached only when a reward-points value is stored. For a stored 50, it
            // carries one entry with key _ams_wc_points_redeemed and value 50. Any exception here
            // is swallowed and leaves meta_data out.
            if (NewSharedPreference.getInstance()
                    .getString(Constants.rewardPointsToCalculate).length > 0
            ) {
                val metaData = JsonObject()
                metaData.addProperty("key", "_ams_wc_points_redeemed")
                metaData.addProperty(
                    "value",
                    NewSharedPreference.getInstance()
                        .getString(Constants.rewardPointsToCalculate)
                )
                metaDataArray.add(metaData)
                orderRequest.add("meta_data", metaDataArray)
            }
        } catch (e: Exception) {
        }

        // The shipping line carries the selected method id, title and cost, and both branches
        // below add that same array.
        val shippingLineArray = JsonArray()
        val shippingLine = JsonObject()
        // Before any pick these fall back to empty strings. A cost of 4.5 is sent as the text 4.5,
        // and instance_id is always empty.
        shippingLine.addProperty("method_id", method_id ?: "")
        shippingLine.addProperty("method_title", methodtitle ?: "")
        shippingLine.addProperty("total", methodcost?.toString() ?: "")
        shippingLine.addProperty("instance_id", "")
        shippingLineArray.add(shippingLine)
        val feeJsonArray = JsonArray()

        if (country_status || check_virtual) {
            orderRequest.add("shipping_lines", shippingLineArray)
        } else {
            orderRequest.add("shipping_lines", shippingLineArray)
        }

        // coupon_lines holds one entry with the code of each applied coupon. The coupon list size
        // is read but not used.
        val couponLineArray = JsonArray()
        NewSharedPreference.getInstance().multiCouponArrayList.size
        for (coupon in NewSharedPreference.getInstance().multiCouponArrayList) {
            val couponLine = JsonObject()
            couponLine.addProperty("code", coupon.code)
            couponLineArray.add(couponLine)
        }
        orderRequest.add("coupon_lines", couponLineArray)

        // Submits the request; the observers below are attached after the call.
        if (value_ == "guest") {
            createOrderViewModel.getCreateOrder(orderRequest)
        } else {
            createOrderViewModel.getCreateGuestOrder(orderRequest)
        }

        // loading and error states are not shown on this screen
        createOrderViewModel.loading.observe(this@CustomerShippingMethodsActivity) { }

        createOrderViewModel.error.observe(this@CustomerShippingMethodsActivity) { }

        // The response observer is added only when none is registered, so repeated taps on the
        // button do not stack observers. Each delivered response opens the payment web view.
        if (!createOrderViewModel.createOrderResponse.hasObservers()) createOrderViewModel.createOrderResponse.observe(
            this@CustomerShippingMethodsActivity
        ) { response ->
            order_ID = response.id.toString()
            val keyOrder = response.order_key.toString()
            var checkOutUrl = response.order_checkout_payment_url?.toString() ?: ""

            // When the response has no payment URL, one is built from the store site_url plus the
            // order-pay path. For order 42, the path is /checkout/order-pay/42/, with
            // pay_for_order=true and the order key as query values.
            if (checkOutUrl == "") {
                checkOutUrl =
                    "${NewSharedPreference.getInstance().selectedNewStore!!.site_url}/checkout/order-pay/$order_ID/?pay_for_order=true&key=$keyOrder"

            }

            val intent_ = Intent(this@CustomerShippingMethodsActivity, CustomerPaymentWebviewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("checkOutUrl", checkOutUrl)
            bundle.putString("slug", getString(R.string.onlyPayment))
            bundle.putString("order_id", order_ID)
            bundle.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
            // Applied coupons and stored reward values are cleared once the order exists, before
            // the web view opens.
            NewSharedPreference.getInstance().removeCoupon()
            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
            // The web view gets its values in a bundle under the extra key.
            intent_.putExtra("extra", bundle)
            startActivity(intent_)
        }
    }

    /**
     * This applies the store theme. Each header color and button_color go through
     * Helper.colorcodeverify before parsing.
     */
    fun setUiColor() {
        Log.e("isDemo", "2")
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // Color.parseColor throws IllegalArgumentException for text it cannot read, and nothing in
        // this method catches that.
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color
                )
            )
        )
        _tootlbarHeading!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        try {
            // A missing or unreadable font file is ignored, and the default typeface stays.
            val fontName =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(this.assets, "fonts/$fontName")
            _tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }
        // The back icon uses the secondary header color, matching the title text.
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // A rectangle with 10 px corners, filled with button_color, replaces the button's
        // background.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10f
        shape.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.button_color)))
        proceedToPayment.background = shape
        proceedToPayment.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.button_text_color
                )
            )
        )
        val window = window
        // Drawing system bar backgrounds and clearing the translucent flag are needed for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    /**
     * Resets the shared selection index before closing, then applies the slide-out animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        selectedIndex = 0
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }


    override fun onClick(v: View?) {
        // Only the payment button is handled, and v is forced non-null.
        if (v!!.id == R.id.proceedToPayment) {
            // All three branches read the same stored user_id, so these flags do not change its
            // value.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                user_id =
                    NewSharedPreference.getInstance().getString("user_id")
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                user_id =
                    NewSharedPreference.getInstance().getString("user_id")
            } else {
                user_id =
                    NewSharedPreference.getInstance().getString("user_id")
            }
            // A value of 1 from the store's checkout settings sends the user to the payment
            // methods screen with the chosen shipping method in a bundle. Any other value, including null,
            // creates the order from this screen instead.
            if (show_payment_methods_screen_bool == 1) {
                // Without a picked method, Iid is empty and the tap does nothing on this path.
                if (Iid!!.isNotEmpty()) {
                    val intent = Intent(
                        this@CustomerShippingMethodsActivity,
                        CustomerPaymentMethodsActivity::class.java
                    )
                    val bundle = Bundle()
                    bundle.putString(SHIPPING_METHOD, Iid)
                    bundle.putString(SHIPPING_METHOD_ID, method_id)
                    bundle.putString(SHIPPING_METHOD_TITLE, methodtitle)
                    // The cost goes as text: 5.0 for a cost of 5, or null when no cost was set.
                    bundle.putString(SHIPPING_PRICE, "" + methodcost)
                    bundle.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                    bundle.putString("customer_notes", customerNotes)
                    bundle.putBoolean("free_shipping", free_shipping_)
                    intent.putExtra("hashMap", hashMap)
                    intent.putExtra(EXTRA, bundle)
                    startActivity(intent)
                }
            } else {
                // A stored IS_GUEST of false passes GUEST, and true passes guest. Both first check
                // the connection and open the no-internet screen when it is down.
                if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    if (!Helper.isConnected(this@CustomerShippingMethodsActivity)) {
                        startActivity(
                            Intent(
                                this@CustomerShippingMethodsActivity,
                                NoInternetActivityNew::class.java
                            )
                        )
                    } else {
                        observeCreateOrderData("GUEST")
                    }
                } else {
                    if (!Helper.isConnected(this@CustomerShippingMethodsActivity)) {
                        startActivity(
                            Intent(
                                this@CustomerShippingMethodsActivity,
                                NoInternetActivityNew::class.java
                            )
                        )
                    } else {
                        observeCreateOrderData("guest")
                    }
                }
            }
        }
    }

    /**
     * Keys for the bundle this activity sends to CustomerPaymentMethodsActivity.
     */
    companion object {
        val SHIPPING_METHOD = "shipping_method"
        val SHIPPING_METHOD_ID = "shipping_method_id"
        val SHIPPING_METHOD_TITLE = "shipping_method_title"
        val SHIPPING_PRICE = "shipping_price"
        val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        val EXTRA = "extra"
        /**
         * Shared by all instances of this activity. It is reset to 0 in initViews and
         * onBackPressed.
         */
        var selectedIndex = 0

    }

    /**
     * ShippingMethodsClick callback; the adapter receives this activity through clickFile. The
     * last pick overwrites all four values, which onClick and observeCreateOrderData then read.
     */
    override fun methodclick(id: String, method_id_: String, cost: Float, title: String) {
        Iid = id
        method_id = method_id_
        methodcost = cost
        methodtitle = title
    }
}

/*
 * Runs the address step of checkout: it takes billing and shipping strings from the EXTRA bundle,
 * maps their country and state codes to display names through a country list cached as JSON in
 * shared preferences and narrowed by store settings, and shows them as a summary with links to
 * edit screens. onCreate starts an asynchronous cart read, then runs initViews, setUiColor and
 * authConditions in that order. Proceeding fills applicableShippingReq, may register the customer
 * and save the profile, then opens CustomerAdditionalFieldsActivity. The "isClick" preference is
 * reset to "0" in onCreate and tells the save callbacks whether that screen still needs opening.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.model.response.UserDetails.Billing
import app.elrorex.android.Mvvm.model.response.UserDetails.Shipping
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.Utils.ChangeAlphavalue
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper.colorcodeverify
import app.elrorex.android.Utils.Helper.isConnected
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * Handles taps itself through View.OnClickListener. onClick dispatches on the view id, so every
 * view registered with setOnClickListener(this) needs a branch there, or its taps do nothing.
 */
class CustomerNormalCheckoutMYAddress : AppCompatActivity(), View.OnClickListener {
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    /**
     * Filled from the fetched profile's id in observeUserDetails. It stays empty until a profile
     * has arrived, and that empty value is what the request carries in that case.
     */
    private var userId: String = ""
    internal var payment_method: String = ""
    internal var payment_method_title: String = ""

    /**
     * Code and name pairs used while resolving countries and states. The name fields hold display
     * text for the summary and the form. The code fields are filled by requestUserDetails and by
     * the shipping country popup from what the form currently shows.
     */
    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var billingCountryName = ""
    private var shippingCountryName = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var billingStateName = ""
    private var shippingStateName = ""

    /**
     * EXTRA names the bundle this screen reads and also the bundle it sends on. CHECK_VIRTUAL,
     * APPLICABLE_SHIPPING_REQ and COUNTRY_STATUS name entries inside the bundle sent to
     * CustomerAdditionalFieldsActivity.
     */
    companion object {
        const val CHECK_VIRTUAL = "check_virtual"
        const val EXTRA = "extra"
        const val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        const val SHIPPING_PRICE = "shipping_price"
        const val SHIPPING_METHOD = "shipping_method"
        const val SHIPPING_METHOD_TITLE = "shipping_method_title"
        const val COUNTRY_STATUS = "country_status"
        var selectedIndex: Int = 0
    }

    /**
     * Editable form fields, bound in initViews and filled from the stored profile by
     * observeUserDetails. The country and state fields also act as tap targets that open the popup
     * pickers.
     */
    lateinit var userProfilePhone: EditText
    lateinit var userProfileEmail: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingState: EditText
    lateinit var billingZipCode: EditText

    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCity: EditText
    lateinit var shippingState: EditText
    lateinit var shippingZipCode: EditText

    internal lateinit var defaultLinear: LinearLayout
    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var proceedToPayment: Button
    internal lateinit var proceedToPaymentRelate: CardView
    internal lateinit var _webviewButtonBackground: WebView
    /**
     * Created at the end of onCreate, after initViews, setUiColor and authConditions have run.
     * Code reached from those calls must not rely on it, while the click handlers and save paths
     * call show() on it through !!.
     */
    var mprogress: Progress? = null
    /**
     * One request object reused for every proceed tap, with its fields overwritten each time. It
     * goes into the next screen's bundle through putSerializable, so its class has to stay
     * Serializable. Its billing and shipping parts are written through ?., so the assignments are
     * skipped if either part is null.
     */
    val applicableShippingReq = CustomerShippingRequest()

    /**
     * Address values exactly as received in the EXTRA bundle. They feed the summary text, the
     * bundles for both edit screens and the request built on proceed. The editable form fields are
     * a separate copy and are never written back into these strings; only billingStates can be
     * replaced, by the decoded state code during initViews.
     */
    private var billingFirstNames: String = ""
    var billingLastNames: String = ""
    private var billingCompanys: String = ""
    var billingEmails: String = ""
    var billingPhones: String = ""
    var billingStates: String = ""
    private var billingCountrys: String = ""
    var billingAddressLine1s: String = ""
    var billingAddressLine2s: String = ""
    private var billingCitys: String = ""
    var billingZipCodes: String = ""
    var shippingFirstNames: String = ""
    var shippingLastNames: String = ""
    private var shippingCompanys: String = ""
    private var shipppingAddressLine1: String = ""
    private var shipppingAddressLine2: String = ""
    private var shipppingCity: String = ""
    private var shipppingPostCode: String = ""
    private var shipppingCountryCode: String = ""
    private var shipppingState: String = ""
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var addressCheckbox: CheckBox
    /**
     * Checkout toggles read from the selected store's checkout settings in initViews. The value 0
     * is also used when any link of that settings chain is missing, and 0 in the update-profile
     * toggle hides the set-default row.
     */
    internal var show_update_profile_toogle_on_checkout: Int? = 0
    internal var show_payment_methods_screen_bool: Int? = 0
    /**
     * Account options read by authConditions. Each becomes true only for the string "yes". Any
     * other string gives false, and a value of another type leaves the flag unchanged.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    internal var createAccount: CheckBox? = null
    internal var createAccountLinear: LinearLayout? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    private var destination: String? = null
    var baseStyle: BaseStyle? = null
    /**
     * States of the billing and shipping country currently in effect. Each list is replaced, never
     * merged, whenever a country is resolved or picked. An empty list means the country has no
     * states, which switches state handling to free text and code lookup to the typed value.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * The view whose popup is open. onClick clears selectedBillingCountry on every tap and sets it
     * only for the billing-country tap. The popup methods compare v.id with these fields both
     * before listing items and when an item is chosen.
     */
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingCountry: View? = null
    internal var selectedBillingState: View? = null
    internal var selectedShippingState: View? = null
    /**
     * Copy of the cart rows, rebuilt on the main thread by getDataFromCartTable. Only their
     * virtual flags are read in this screen.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _toolbarwebview: WebView? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    /**
     * Besides showing the shipping form, its visibility acts as a mode switch. Proceed and
     * requestUserDetails pick between two request shapes depending on whether it is VISIBLE.
     */
    internal var shippingAddressParentLay: LinearLayout? = null
    internal lateinit var shippingAddText: TextView
    internal lateinit var shippingCheckLine: TextView
    /**
     * checkVirtual is true when every cart row is virtual. countryDisable and manage_method are
     * set while the ship-to setting is read. All three are sent to
     * CustomerAdditionalFieldsActivity as bundle booleans.
     */
    private var checkVirtual: Boolean = false
    private var countryDisable: Boolean = false
    private var manage_method: Boolean = false

    /**
     * Parsed store settings and full country list, refreshed by each getCountryList call. Both are
     * set to empty lists at the start of that call, so a parse failure leaves them empty rather
     * than unset.
     */
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var billingCountryList: ArrayList<String>
    /**
     * Set right after a registration is started from proceed. It lets the profile observer also
     * open the next screen, under the same "isClick" check as the other launch paths.
     */
    private var edit_profile: Boolean = false
    /**
     * Starts as "0" and is set to "1" when shipping is left out: for a virtual-only cart, a
     * billing-only destination or a disabled ship-to setting. No code here sets it back.
     */
    private var _sippingDisable: String = "0"

    /**
     * Order matters here. getDataFromCartTable only schedules its work, so its view changes land
     * after onCreate returns. initViews binds the views that setUiColor and authConditions use,
     * and authConditions relies on the view models created in initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        Log.e("Screen", "customer normal checkout my address ye hain oye")
        // Resets the launch guard for CustomerAdditionalFieldsActivity on each new start of this
        // screen. The save callbacks open that screen only while the value is "0".
        NewSharedPreference.getInstance().putString("isClick", "0")
        overridePendingTransition(R.anim.enter, R.anim.exit)
        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()

        // Non-cancelable progress shown while a registration or profile save runs. If construction
        // throws, mprogress stays null.
        try {
            mprogress = Progress(this)
            mprogress?.setCancelable(false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads all cart rows on an io thread and applies the result on the main thread through a
     * Handler created here. A Handler made with no arguments takes the looper of the calling
     * thread, which is the main thread in onCreate. A virtual-only cart hides the shipping section
     * even if initViews or authConditions showed it earlier.
     */
    private fun getDataFromCartTable() {
        val mHandlerCleanIt = Handler()
        val db = AppDataBase.getAppDatabase(this)
        // Returns the DAO's product list, or null when no database instance is available.
        Observable.fromCallable {
            if (db != null) {
                return@fromCallable db.roomDao()?.getProducts()
            } else {
                return@fromCallable null
            }
        }
            .doOnNext {
                // doOnNext runs on the io thread, upstream of observeOn, so the list handling and
                // view changes are posted to mHandlerCleanIt instead of being done in place.
                mHandlerCleanIt.post {
                    val data: List<CartTableEntity>? = it
                    arrCartData.clear()

                    // Each row is copied field by field into a new CartTableEntity, so arrCartData
                    // holds its own instances rather than those returned by the query.
                    data!!.forEach {
                        val arrListDataa = CartTableEntity(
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
                            it._productDefault,
                        )
                        arrCartData.add(arrListDataa)
                        // Recomputed after every added row, so the final checkVirtual reflects the
                        // whole cart. For example, rows with virtual true and false make any(...)
                        // true and checkVirtual false, while rows true and true make it false and
                        // checkVirtual true. A null virtual flag does not count as physical, since
                        // only == false matches.
                        if (arrCartData.isNotEmpty()) {
                            // The cart counts as virtual only while no item is a physical one
                            val check = arrCartData.any { it.virtual == false }
                            if (check) {
                                Log.e("VIRTUAL?", "IF")
                                checkVirtual = false
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                                _sippingDisable = "1"
                            }

                        }
                    }
                    // Runs after every row has been checked. The views are bound by now because
                    // the posted block executes on the main thread only after onCreate has
                    // returned.
                    if (checkVirtual) {
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Builds the read-only summary from the EXTRA bundle, then binds the form views and sets
     * language direction, destination visibility and click listeners. Everything up to the
     * view-model setup sits in one try. A missing bundle or any other failure there skips the rest
     * of the summary, but the views and listeners are still bound.
     */
    fun initViews() {
        try {
            // Must run before the summary lookups below, which search countryListBillingForPopup
            // and countryListForShippingPopup for the received codes.
            getCountryList()

            // Throws when the intent carries no EXTRA bundle. The outer catch then leaves every
            // summary view as the layout defines it.
            val (isFirstStep, extra) = intent.getBundleExtra(
                EXTRA
            )!!
                .let { Pair(it.getString("isFirstStep"), it) }
            // getString(...).toString() turns a missing key into the text "null", not an empty
            // string. That text then flows into the summary, the edit-screen bundles and the
            // request.
            billingFirstNames =
                extra.getString("billingFirstName").toString()
            billingLastNames = extra.getString("billingLastName").toString()
            billingCompanys = extra.getString("billingCompany").toString()
            billingEmails = extra.getString("billingEmail").toString()
            billingPhones = extra.getString("billingPhone").toString()
            billingStates = extra.getString("billingState").toString()
            billingCountrys = extra.getString("billingCountry").toString()
            billingAddressLine1s = extra.getString("billingAddressLine1").toString()
            billingAddressLine2s =
                extra.getString("billingAddressLine2").toString()
            billingCitys = extra.getString("billingCity").toString()
            billingZipCodes = extra.getString("billingZipCode").toString()
            shippingFirstNames =
                extra.getString("shipppingFirstName").toString()
            shippingLastNames = extra.getString("shipppingLastName").toString()
            shippingCompanys = extra.getString("shipppingCompany").toString()
            shipppingAddressLine1 =
                extra.getString("shipppingAddressLine1").toString()
            shipppingAddressLine2 =
                extra.getString("shipppingAddressLine2").toString()
            shipppingCity = extra.getString("shipppingCity").toString()
            shipppingPostCode = extra.getString("shipppingPostCode").toString()
            shipppingCountryCode =
                extra.getString("shipppingCountryCode").toString()
            shipppingState = extra.getString("shipppingState").toString()

            Log.e("isFirstStep", isFirstStep.toString())
            Log.e(
                "isLoginDetails",
                "$billingFirstNames,$billingLastNames,$billingCompanys,$billingEmails,$billingPhones,$billingStates,$billingCountrys,$billingAddressLine1s,$billingAddressLine2s,$billingCitys,$billingZipCodes"
            )
            Log.e(
                "isLoginDetails1",
                "$shippingFirstNames,$shippingLastNames,$shippingCompanys,$shipppingAddressLine1,$shipppingAddressLine2,$shipppingCity,$shipppingCountryCode,$shipppingState"
            )

            // The value "1" swaps the editable scroll form for the summary layout and retitles its
            // two headings. Any other value, including a missing one, keeps the layout's default
            // visibility.
            if (isFirstStep == "1") {
                findViewById<ScrollView>(R.id._scrollView).visibility = View.GONE
                findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)
            }
            // Each summary entry is hidden when Utils.isEmpty reports its value empty and shown
            // otherwise, and a failure also hides it. The full name joins first and last name with
            // one space.
            try {
                if (Utils.isEmpty(
                        "$billingFirstNames"
                    )
                ) {
                    findViewById<TextView>(R.id._textCompleteName).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id._textCompleteName).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id._textCompleteName).text =
                        "$billingFirstNames" + " " + "$billingLastNames"
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textCompleteName).visibility = View.GONE
            }

            try {
                if (Utils.isEmpty(
                        "$billingCompanys"
                    )
                ) {
                    findViewById<TextView>(R.id._textcompanyname).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id._textcompanyname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textcompanyname).text = "$billingCompanys"
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textcompanyname).visibility = View.GONE
            }

            try {
                if (Utils.isEmpty(
                        "$billingEmails"
                    )
                ) {
                    findViewById<TextView>(R.id.textbillingEmail).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.textbillingEmail).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.textbillingEmail).text = "$billingEmails"
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id.textbillingEmail).visibility = View.GONE
            }

            try {
                if (Utils.isEmpty(
                        "$billingPhones"
                    )
                ) {
                    findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                        View.GONE
                } else {
                    findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id._textBillingPhoneNumber).text =
                        "$billingPhones"
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                    View.GONE
            }

            try {
                // Looks up the received billing country code among the billing countries,
                // comparing HTML-decoded codes. On a match, the decoded name becomes
                // billingCountryName and that country's states become billingStateList. With
                // several matches the last one wins; with none, the name stays empty and the state
                // list keeps its previous value.
                for (i in 0 until countryListBillingForPopup.size) {

                    if (Html.fromHtml(
                            countryListBillingForPopup.get(i).code,
                            FROM_HTML_MODE_LEGACY
                        ).toString() == "$billingCountrys"
                    ) {
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup.get(i).name, FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (countryListBillingForPopup.get(i).states.isEmpty()) {
                            billingStateList = ArrayList()

                        } else {
                            billingStateList = countryListBillingForPopup.get(i).states

                        }
                    }
                }
                // Without a state list, the received state text is shown as is. With one, a
                // matching code is replaced by its name and billingStates is rewritten with the
                // decoded code. For example, a received "CA" against an entry with code "CA" and
                // name "California" shows "California". An unmatched code leaves billingStateName
                // empty.
                if (billingStateList.isEmpty()) {
                    billingStateName = "$billingStates"
                } else {
                    for (j in 0 until billingStateList.size) {
                        if (Html.fromHtml(
                                billingStateList.get(j).code,
                                FROM_HTML_MODE_LEGACY
                            ).toString() == "$billingStates"
                        ) {
                            billingStateName = Html.fromHtml(
                                billingStateList.get(j).name,
                                FROM_HTML_MODE_LEGACY
                            ).toString()
                            billingStates = Html.fromHtml(
                                billingStateList.get(j).code,
                                FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // Parts are joined with ", " and a line break before the country, empty parts
            // included. For example, first part "12 Main St", second part "" and city "Pune" give
            // "12 Main St, , Pune, " followed by the state.
            try {
                findViewById<TextView>(R.id._textBillingAddress).text =
                    "$billingAddressLine1s" + ", " + "$billingAddressLine2s" + ", " + "$billingCitys" + ", " + "$billingStateName" + ", " + "\n" + "$billingCountryName" + ", " + "$billingZipCodes"
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textBillingAddress).visibility =
                    View.GONE
            }

            // An empty shipping first name hides the whole shipping details block, not just the
            // name, so the shipping summary appears only when a name was received.
            try {
                if (Utils.isEmpty(
                        "$shippingFirstNames"
                    )
                ) {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
                    findViewById<LinearLayout>(R.id._linearShippingDeatils).visibility =
                        View.GONE
                } else {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname).text =
                        "$shippingFirstNames" + " " + "$shippingLastNames"
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
            }

            try {
                if (Utils.isEmpty(
                        "$shippingCompanys"
                    )
                ) {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility =
                        View.GONE
                } else {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname).text =
                        "$shippingCompanys"
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingCompanyname).visibility =
                    View.GONE
            }

            // The shipping email and phone entries are always hidden, whatever the bundle holds.
            try {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE

            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }

            try {
                findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE

            } catch (e: Exception) {
                findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
            }

            // Same resolution as for billing, against the shipping country list. Here the received
            // shipping state code is kept unchanged, and only shippingStateName is derived from
            // it.
            try {
                for (i in 0 until countryListForShippingPopup.size) {

                    if (Html.fromHtml(
                            countryListForShippingPopup.get(i).code,
                            FROM_HTML_MODE_LEGACY
                        ).toString() == "$shipppingCountryCode"
                    ) {
                        shippingCountryName = Html.fromHtml(
                            countryListForShippingPopup.get(i).name, FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (countryListForShippingPopup.get(i).states.isEmpty()) {
                            shippingStateList = ArrayList()

                        } else {
                            shippingStateList = countryListForShippingPopup.get(i).states

                        }
                    }
                }
                if (shippingStateList.isEmpty()) {
                    shippingStateName = "$shipppingState"
                } else {
                    for (j in 0 until shippingStateList.size) {
                        if (Html.fromHtml(
                                shippingStateList.get(j).code,
                                FROM_HTML_MODE_LEGACY
                            ).toString() == "$shipppingState"
                        ) {
                            shippingStateName = Html.fromHtml(
                                shippingStateList.get(j).name, FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                findViewById<TextView>(R.id._textshippingAddress).text =
                    "$shipppingAddressLine1" + ", " + "$shipppingAddressLine2" + ", " + "$shipppingCity" + ", " + "$shippingStateName" + ", " + "\n" + "$shippingCountryName" + ", " + "$shipppingPostCode"
            } catch (e: Exception) {
                Log.e("exception", e.toString())
                findViewById<TextView>(R.id._textshippingAddress).visibility =
                    View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Created outside the try, so both view models exist even when the summary fails.
        // authConditions, the profile fetch and the proceed handler all call into them.
        userDetailsViewModel =
            ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)

        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        // Splits a code such as "en-US" into first "en" and second "US". A code without a hyphen,
        // such as "ar", makes get(1) throw, and the catch sets first to the whole code, so first
        // still holds the language.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val arrayLan = lan.let { lan?.split("-") }
            first = arrayLan?.get(0)
            second = arrayLan?.get(1)
        } catch (e: Exception) {
            first = lan
        }

        // Reads both checkout toggles through a non-null chain. If any link is missing, both are
        // set to 0.
        try {
            show_payment_methods_screen_bool = NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout

        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }

        // Must come before the destination checks below, since it fills destination from the
        // cached settings.
        getShippingToDestination()
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _toolbarwebview = findViewById(R.id.toolbarwebview)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageBack)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.myaddress)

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

        // Pre-checks the set-default box when the layout shows its row. This happens before the
        // checkout toggle can hide the row, and authConditions may hide the row again later.
        if (defaultLinear.visibility == View.VISIBLE) {
            defaultCheckbox.isChecked = true
        }
        if (show_update_profile_toogle_on_checkout == 0) {
            defaultLinear.visibility = View.GONE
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
        shippingZipCode = findViewById(R.id.shippingZipCode)
        selectShippingCountry = findViewById(R.id.selectShippingCountry)
        shippingState = findViewById(R.id.shippingState)

        // Right-to-left text direction is forced on the form fields for the language prefixes
        // "ar", "fa" and "iw". Other languages keep the layout's direction.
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

        // All of these views route to onClick, which branches on their ids.
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPayment.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so the state fields are made non-clickable
        // afterwards. Picking a country in a popup makes them clickable again. Reversing the order
        // of the two calls would leave them clickable from the start.
        shippingState.setOnClickListener(this)
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)
        // Usually still false at this point, because the cart query posts its result only after
        // onCreate returns. The posted block repeats this hiding once the cart is known.
        if (checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // Destination rules: "billing_only" hides every shipping control; "shipping" shows the
        // shipping form with the same-address box checked; "billing" shows the box unchecked and
        // leaves the shipping form as it was. A null destination applies none of them.
        if (destination == "billing_only") {
            _sippingDisable = "1"
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        if (destination == "shipping") {
            checkboxBilingLay.visibility = View.VISIBLE
            addressCheckbox.isChecked = true
            shippingAddressParentLay?.visibility = View.VISIBLE
        }
        if (destination == "billing") {

            checkboxBilingLay.visibility = View.VISIBLE
            addressCheckbox.isChecked = false
        }
        // Hands every received value to the billing edit screen under the same keys this screen
        // reads. isStatus "4" is sent both as a plain extra and inside the bundle. Values pass
        // through string templates, so a received "null" stays "null". Finishing removes this
        // screen from the back stack.
        findViewById<ImageView>(R.id._imageBillingAddressUpdate).setOnClickListener {
            val intent =
                Intent(this, CustomerNormalCheckoutEditBillingField::class.java)
            intent.putExtra("isStatus", "4")
            val bundle = Bundle()
            bundle.putString("isStatus", "4")
            bundle.putString("billingFirstName", "$billingFirstNames")
            bundle.putString("billingLastName", "$billingLastNames")
            bundle.putString("billingCompany", "$billingCompanys")
            bundle.putString("billingEmail", "$billingEmails")
            bundle.putString("billingPhone", "$billingPhones")
            bundle.putString("billingState", "$billingStates")
            bundle.putString("billingCountry", "$billingCountrys")
            bundle.putString("billingAddressLine1", "$billingAddressLine1s")
            bundle.putString("billingAddressLine2", "$billingAddressLine2s")
            bundle.putString("billingCity", "$billingCitys")
            bundle.putString("billingZipCode", "$billingZipCodes")
            bundle.putString("shipppingFirstName", "$shippingFirstNames")
            bundle.putString("shipppingLastName", "$shippingLastNames")
            bundle.putString("shipppingCompany", "$shippingCompanys")
            bundle.putString("shipppingAddressLine1", "$shipppingAddressLine1")
            bundle.putString("shipppingAddressLine2", "$shipppingAddressLine2")
            bundle.putString("shipppingCity", "$shipppingCity")
            bundle.putString("shipppingPostCode", "$shipppingPostCode")
            bundle.putString("shipppingCountryCode", "$shipppingCountryCode")
            bundle.putString("shipppingState", "$shipppingState")
            intent.putExtra(EXTRA, bundle)
            startActivity(intent)
            finish()
        }

        // Same hand-off to the shipping edit screen, with identical keys, so either editor
        // receives the full set of billing and shipping values.
        findViewById<ImageView>(R.id._imageShippingAddressUpdate).setOnClickListener {
            val intent =
                Intent(this, CustomerNormalCheckoutEditShippingField::class.java)
            intent.putExtra("isStatus", "4")
            val bundle = Bundle()
            bundle.putString("isStatus", "4")
            bundle.putString("billingFirstName", "$billingFirstNames")
            bundle.putString("billingLastName", "$billingLastNames")
            bundle.putString("billingCompany", "$billingCompanys")
            bundle.putString("billingEmail", "$billingEmails")
            bundle.putString("billingPhone", "$billingPhones")
            bundle.putString("billingState", "$billingStates")
            bundle.putString("billingCountry", "$billingCountrys")
            bundle.putString("billingAddressLine1", "$billingAddressLine1s")
            bundle.putString("billingAddressLine2", "$billingAddressLine2s")
            bundle.putString("billingCity", "$billingCitys")
            bundle.putString("billingZipCode", "$billingZipCodes")
            bundle.putString("shipppingFirstName", "$shippingFirstNames")
            bundle.putString("shipppingLastName", "$shippingLastNames")
            bundle.putString("shipppingCompany", "$shippingCompanys")
            bundle.putString("shipppingAddressLine1", "$shipppingAddressLine1")
            bundle.putString("shipppingAddressLine2", "$shipppingAddressLine2")
            bundle.putString("shipppingCity", "$shipppingCity")
            bundle.putString("shipppingPostCode", "$shipppingPostCode")
            bundle.putString("shipppingCountryCode", "$shipppingCountryCode")
            bundle.putString("shipppingState", "$shipppingState")
            intent.putExtra(EXTRA, bundle)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Reads three account options and decides whether the create-account row is shown and whether
     * the stored profile is fetched. In the seven branches where at least one option is true, the
     * row shows only when IS_GUEST is false, and the profile is fetched only when IS_GUEST is
     * true. With all three false, only the fetch applies. Missing account settings throw and skip
     * both this and the final visibility step, but getCountryList still runs.
     */
    fun authConditions() {
        try {
            val accountSettingResponse =
                NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!
            // Only entries with the three known ids are read. Later entries with the same id
            // overwrite earlier ones.
            accountSettingResponse.forEach {
                if (it.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (it.value is String) {
                        woocommerce_enable_myaccount_registration =
                            (it.value as String) == "yes"
                    }
                }
                if (it.id == "woocommerce_enable_guest_checkout") {
                    if (it.value is String) {
                        woocommerce_enable_guest_checkout = (it.value as String) == "yes"
                    }
                }
                if (it.id == "woocommerce_enable_checkout_login_reminder") {
                    if (it.value is String) {
                        woocommerce_enable_checkout_login_reminder =
                            (it.value as String) == "yes"
                    }
                }
            }
            when {
                // The three flags start false and are only ever assigned true or false, so these
                // branches cover every combination. The all-false branch also requires IS_GUEST
                // before it fetches.
                woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true -> {
                    if (!NewSharedPreference.getInstance()
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        createAccountLinear!!.visibility = View.VISIBLE
                    } else {
                        createAccountLinear!!.visibility = View.GONE
                    }
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        getUserDetails()
                    }
                }
                woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false -> {
                    if (!NewSharedPreference.getInstance()
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        createAccountLinear!!.visibility = View.VISIBLE
                    } else {
                        createAccountLinear!!.visibility = View.GONE
                    }
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        getUserDetails()
                    }
                }
                woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true -> {
                    if (!NewSharedPreference.getInstance()
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        createAccountLinear!!.visibility = View.VISIBLE
                    } else {
                        createAccountLinear!!.visibility = View.GONE
                    }
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        getUserDetails()
                    }
                }
                woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false -> {
                    if (!NewSharedPreference.getInstance()
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        createAccountLinear!!.visibility = View.VISIBLE
                    } else {
                        createAccountLinear!!.visibility = View.GONE
                    }
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        getUserDetails()
                    }
                }
                woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true -> {
                    if (!NewSharedPreference.getInstance()
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        createAccountLinear!!.visibility = View.VISIBLE
                    } else {
                        createAccountLinear!!.visibility = View.GONE
                    }
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        getUserDetails()
                    }
                }
                woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false -> {
                    if (!NewSharedPreference.getInstance()
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        createAccountLinear!!.visibility = View.VISIBLE
                    } else {
                        createAccountLinear!!.visibility = View.GONE
                    }
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        getUserDetails()
                    }
                }

                woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true -> {
                    if (!NewSharedPreference.getInstance()
                            .getBoolean(Constants.IS_GUEST)
                    ) {
                        createAccountLinear!!.visibility = View.VISIBLE
                    } else {
                        createAccountLinear!!.visibility = View.GONE
                    }
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        getUserDetails()
                    }
                }

                woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false && NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST) -> {
                    getUserDetails()
                }
            }
            // IS_GUEST false hides the set-default row and the shipping check line. True shows the
            // check line, which the cart's virtual check may hide again afterwards.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
            } else {
                shippingCheckLine.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs again after the call at the start of initViews. The billing list is rebuilt from
        // scratch on each call.
        getCountryList()
    }

    /**
     * Opens the no-internet screen instead of fetching when offline. It is called from
     * authConditions and from onResume, so on a first visit with IS_GUEST true it runs twice.
     */
    private fun getUserDetails() {
        if (!isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeUserDetails()
        }
    }

    /**
     * Starts a profile fetch. Each time the view model's userDetails delivers, it copies the
     * profile's billing and shipping values into the editable form, resolving country and state
     * codes to names as initViews does. The summary and the received strings stay untouched, so
     * proceed still sends the values that came in the bundle.
     */
    fun observeUserDetails() {
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this) { it ->
            userId = it.id.toString()
            NewSharedPreference.getInstance().putString("user_id", userId)
            // Each value goes through a string template, so a null profile field appears in the
            // form as the text "null".
            billingFirstName.setText("${it.billing!!.first_name}")
            billingLastName.setText("${it.billing!!.last_name}")
            billingCompany.setText("${it.billing!!.company}")
            userProfileEmail.setText("${it.billing!!.email}")
            userProfilePhone.setText("${it.billing!!.phone}")

            for (i in 0 until countryListBillingForPopup.size) {
                if (Html.fromHtml(
                        countryListBillingForPopup.get(i).code,
                        FROM_HTML_MODE_LEGACY
                    ).toString() == "${it.billing!!.country}"
                ) {
                    billingCountryName = Html.fromHtml(
                        countryListBillingForPopup.get(i).name, FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (countryListBillingForPopup.get(i).states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup.get(i).states

                    }
                }
            }
            // Written after the lookup, so an unmatched country code shows whatever name an
            // earlier lookup left, or empty text if there was none.
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText("${it.billing!!.address_1}")
            billingAddressLine2.setText("${it.billing!!.address_2}")
            selectBillingCity.setText("${it.billing!!.city}")


            if (billingStateList.isEmpty()) {
                billingStateName = "${it.billing!!.state}"
            } else {
                for (j in 0 until billingStateList.size) {
                    if (Html.fromHtml(
                            billingStateList.get(j).code,
                            FROM_HTML_MODE_LEGACY
                        ).toString() == "${it.billing!!.state}"
                    ) {
                        billingStateName = Html.fromHtml(
                            billingStateList.get(j).name,
                            FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }

            billingState.setText(billingStateName)
            billingZipCode.setText("${it.billing!!.postcode}")


            shippingFirstName.setText("${it.shipping!!.first_name}")
            shippingLastName.setText("${it.shipping!!.last_name}")
            shippingCompany.setText("${it.shipping!!.company}")

            for (i in 0 until countryListForShippingPopup.size) {

                if (Html.fromHtml(
                        countryListForShippingPopup.get(i).code,
                        FROM_HTML_MODE_LEGACY
                    ).toString() == "${it.shipping!!.country}"
                ) {
                    shippingCountryName = Html.fromHtml(
                        countryListForShippingPopup.get(i).name, FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (countryListForShippingPopup.get(i).states.isEmpty()) {
                        shippingStateList = ArrayList()

                    } else {
                        shippingStateList = countryListForShippingPopup.get(i).states

                    }
                }
            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText("${it.shipping!!.address_1}")
            shippingAddressLine2.setText("${it.shipping!!.address_2}")
            selectShippingCity.setText("${it.shipping!!.city}")
            if (shippingStateList.isEmpty()) {
                shippingStateName = "${it.shipping!!.state}"
            } else {
                for (j in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList.get(j).code,
                            FROM_HTML_MODE_LEGACY
                        ).toString() == "${it.shipping!!.state}"
                    ) {
                        shippingStateName = Html.fromHtml(
                            shippingStateList.get(j).name, FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }
            shippingState.setText(shippingStateName)
            shippingZipCode.setText("${it.shipping!!.postcode}")
            // Applies only after a registration started from proceed. The "isClick" check prevents
            // a second launch when observeEditProfile or the proceed handler has already opened
            // CustomerAdditionalFieldsActivity.
            if (edit_profile) {
                NewSharedPreference.getInstance().putString("user_id", userId)
                if (NewSharedPreference.getInstance().getString("isClick") == "0") {
                    NewSharedPreference.getInstance().putString("isClick", "1")
                    val intent = Intent(
                        this,
                        CustomerAdditionalFieldsActivity::class.java
                    )
                    val extra = Bundle()
                    extra.putSerializable(
                        APPLICABLE_SHIPPING_REQ,
                        applicableShippingReq
                    )
                    extra.putBoolean(COUNTRY_STATUS, countryDisable)
                    extra.putBoolean("manage_method", manage_method)
                    extra.putBoolean(CHECK_VIRTUAL, checkVirtual)
                    intent.putExtra(EXTRA, extra)
                    startActivity(intent)
                }

            }
        }
    }

    /**
     * Builds the billing and shipping country lists from two JSON arrays cached in shared
     * preferences: the store settings and the full country list. The allowed-countries setting
     * shapes the billing list first, then the ship-to setting shapes the shipping list; the order
     * matters because an empty ship-to value copies the finished billing list. A missing
     * preference makes Gson return null, the following toList() throws, and the catch keeps
     * whatever was built so far.
     */
    private fun getCountryList() {
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()


            val gson12 = Gson()
            val json12 =
                NewSharedPreference.getInstance().getString("responseSettingData")
            val obj12 = gson12.fromJson(
                json12,
                Array<SettingResponse>::class.java
            )
            wooCommerceSettingsList = obj12.toList()

            val gson = Gson()
            val masterCountryCodeList =
                NewSharedPreference.getInstance().getString("responseCountryData")
            val obj = gson.fromJson(
                masterCountryCodeList,
                Array<CustomerCountryDataResponse>::class.java
            )
            masterCountryCodeListList = obj.toList()
            val sampleClasses = masterCountryCodeListList
            val woocommerce_allowed_countries =
                wooCommerceSettingsList.toList()
                    .filter { it.id == "woocommerce_allowed_countries" }
            val woocommerce_all_except_countries =
                wooCommerceSettingsList.toList()
                    .filter { it.id == "woocommerce_all_except_countries" }
            val woocommerce_specific_allowed_countries =
                wooCommerceSettingsList.toList()
                    .filter { it.id == "woocommerce_specific_allowed_countries" }

            val woocommerce_ship_to_countries =
                wooCommerceSettingsList.toList()
                    .filter { it.id == "woocommerce_ship_to_countries" }

            val woocommerce_specific_ship_to_countries =
                wooCommerceSettingsList.toList()
                    .filter { it.id == "woocommerce_specific_ship_to_countries" }

            // Billing list by setting value. "all" takes every country in master order, "specific"
            // takes the listed codes, and "all_except" takes every country minus the excluded
            // codes. A null value becomes "null", and it and any other value leave the billing
            // list empty.
            for (i in woocommerce_allowed_countries) {
                when (i.value.toString()) {
                    "all" -> {
                        for (classd in sampleClasses) {
                            countryListBillingForPopup.add(classd)
                        }
                    }
                    "specific" -> {
                        // The specific setting may be a list of codes or a single code string. The
                        // master list is the outer loop, so the result keeps master order rather
                        // than configured order. A code listed twice adds its country twice.
                        for (j in woocommerce_specific_allowed_countries) {
                            if (j.value is ArrayList<*>) {
                                for (classd in sampleClasses) {
                                    val codes = j.value as ArrayList<String>
                                    for (code in codes) {
                                        if (classd.code == code) {
                                            countryListBillingForPopup.add(classd)
                                        }
                                    }
                                }
                            } else {
                                if (j.value is String) {
                                    for (classd in sampleClasses) {
                                        if (classd.code == j.value) {
                                            countryListBillingForPopup.add(classd)
                                        }
                                    }
                                }
                            }

                        }

                    }
                    "all_except" -> {
                        // Example: master [US, CA, MX] with excluded ["CA"] leaves [US, MX].
                        // retainAll with the inequality removes every entry whose code matches an
                        // excluded one.
                        for (classd in sampleClasses) {
                            countryListBillingForPopup.add(classd)
                        }
                        // Drop every country that is listed as excluded
                        for (j in woocommerce_all_except_countries) {
                            if (j.value is ArrayList<*>) {
                                val codes = j.value as ArrayList<String>
                                for (code in codes) {
                                    countryListBillingForPopup.retainAll { it.code != code }
                                }

                            } else {
                                if (j.value is String) {
                                    countryListBillingForPopup.retainAll { it.code != j.value }

                                }
                            }
                        }

                    }
                }

            }

            // Shipping list by ship-to value. "all" takes every country; "disabled" adds none and
            // hides the shipping controls; "" copies the billing list; "specific" takes the listed
            // codes, as for billing. Other values add nothing.
            for (i in woocommerce_ship_to_countries) {

                when (i.value.toString()) {
                    "all" -> {
                        for (classd in sampleClasses) {
                            countryListForShippingPopup.add(classd)
                        }
                    }
                    "disabled" -> {
                        // These three flags are set before any view is touched.
                        // shippingAddressParentLay is accessed through ?., but the other views are
                        // lateinit, so this branch needs them bound. If they are not, the access
                        // throws and the catch ends the method with the flags already set.
                        _sippingDisable = "1"
                        countryDisable = true
                        manage_method = true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout", "true")
                    }
                    "" -> {
                        // manage_method is cleared once per copied country, so with an empty
                        // billing list it keeps its earlier value.
                        for (classd in countryListBillingForPopup) {
                            manage_method = false
                            countryListForShippingPopup.add(classd)
                        }
                    }
                    "specific" -> {
                        for (j in woocommerce_specific_ship_to_countries) {
                            if (j.value is ArrayList<*>) {
                                for (classd in sampleClasses) {
                                    val codes = j.value as ArrayList<String>
                                    for (code in codes) {
                                        if (classd.code == code) {
                                            countryListForShippingPopup.add(classd)
                                        }
                                    }
                                }
                            } else if (j.value is String) {
                                for (classd in sampleClasses) {
                                    if (classd.code == j.value) {
                                        countryListForShippingPopup.add(classd)
                                    }
                                }
                            }

                        }

                    }
                }

            }
        } catch (E: Exception) {
            E.printStackTrace()
        }
    }

    /**
     * Parses the cached settings again and keeps the destination setting only for the values
     * "shipping", "billing" and "billing_only". Any other value, or a parse failure, leaves
     * destination null.
     */
    private fun getShippingToDestination() {
        try {
            val gson12 = Gson()
            val json12 = NewSharedPreference.getInstance()
                .getString("responseSettingData")
            val obj12 = gson12.fromJson(
                json12,
                Array<SettingResponse>::class.java
            )
            val woocommerce_ship_to_destination =
                obj12.toList().filter { it.id == "woocommerce_ship_to_destination" }
            for (i in woocommerce_ship_to_destination) {

                when (i.value.toString()) {
                    "shipping" -> {
                        Log.e("shippingDestination", i.value.toString())
                        destination = i.value.toString()
                    }
                    "billing" -> {
                        Log.e("shippingDestination", i.value.toString())
                        destination = i.value.toString()
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", i.value.toString())
                        destination = i.value.toString()
                    }
                }
            }
        } catch (E: Exception) {
            E.printStackTrace()
        }
    }

    /**
     * Applies the store theme to the toolbar, its title and back icon, the proceed button and the
     * status bar. Each part first tries the richer color object, rendered through a WebView for
     * backgrounds, and falls back to the plain color string. Every failure is caught, so a missing
     * theme only leaves the layout defaults.
     */
    fun setUiColor() {
        var alpha = ""
        var hex = ""
        try {
            baseStyle = NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.base_style

            try {
                // portal_data.toString() gives "null" rather than an empty string when the value
                // is missing. A missing value therefore takes the else branch, fails at the !!,
                // and lands in the catch, which applies the plain header_primary_color. Empty and
                // missing portal values both end with the plain color.
                if (baseStyle?.header_primary_color_object?.portal_data.toString()
                        .isNullOrEmpty()
                ) {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            colorcodeverify(baseStyle?.header_primary_color)
                        )
                    )


                } else {
                    // The portal value is placed as a CSS background on a body element and loaded
                    // into the toolbar WebView, which is then made visible.
                    val portal_data = baseStyle?.header_primary_color_object?.portal_data!!
                    val params = "<body style=\"background:$portal_data"

                    val path =
                        ";</body>"
                    val webcontent = params + path
                    _toolbarwebview!!.visibility = View.VISIBLE
                    val mimeType = "text/html"
                    val encoding = "UTF-8"
                    val html =
                        "<html><body>$webcontent<p style=\"color:green;\"></p>\n</body></html>"
                    _toolbarwebview!!.loadDataWithBaseURL("", html, mimeType, encoding, null)

                }
            } catch (e: java.lang.Exception) {
                try {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } catch (E: java.lang.Exception) {
                    E.printStackTrace()
                }
            }


        } catch (E: java.lang.Exception) {
            try {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        try {
            try {
                // Alpha is scaled to a percentage and rounded: 0.5 gives 50.0, formatted as "50",
                // which is passed to ChangeAlphavalue. The result is prefixed to the hex with its
                // '#' removed, so "#FF0000" contributes "FF0000". Any missing part falls back to
                // header_secondary_color.
                val opicity =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                        .toDouble().div(1).times(100)
                val format: String = "%.0f".format(opicity)
                alpha = ChangeAlphavalue(format.toString())


                hex = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex
                    .toString().replace("#", "")
                val finalcolor = alpha + hex
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        colorcodeverify(
                            finalcolor
                        )
                    )
                )
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            finalcolor
                        )
                    )
                )

            } catch (e: java.lang.Exception) {
                try {
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            colorcodeverify(baseStyle!!.header_secondary_color)
                        )
                    )
                } catch (E: java.lang.Exception) {
                    E.printStackTrace()
                }

            }

            try {
                // The font is loaded from the asset path fonts/ plus the header font name plus
                // .ttf. A null name gives "fonts/null.ttf". A missing asset throws, and the title
                // keeps its font.
                val fontname =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name


                val custom_font: Typeface =
                    Typeface.createFromAsset(assets, "fonts/"+"$fontname.ttf")
                _tootlbarHeading!!.typeface = custom_font
            } catch (E: java.lang.Exception) {
                E.printStackTrace()
            }
        } catch (E: java.lang.Exception) {
            E.printStackTrace()
        }

        try {
            // Same null trace as for the header: a missing portal value fails at the !! and ends
            // in the outer catch, which draws the plain button_color. Only an empty value takes
            // this first branch directly. This branch passes button_color straight to parseColor,
            // while the text color goes through colorcodeverify.
            if (baseStyle?.button_color_object?.portal_data.toString().isNullOrEmpty()) {
                // Rounded rectangle background. cornerRadius is given in pixels, so the rounding
                // looks smaller on denser screens.
                val sd = GradientDrawable()
                sd.shape = GradientDrawable.RECTANGLE
                sd.cornerRadius = 10F
                sd.setColor(Color.parseColor(baseStyle?.button_color!!))
                proceedToPayment.background = sd
                proceedToPayment.setTextColor(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )
            } else {
                val portal_data = baseStyle?.button_color_object?.portal_data!!
                val params = "<body style=\"background:$portal_data"


                val path =
                    ";</body>"
                val webcontent = params + path
                _webviewButtonBackground.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val html =
                    "<html><body>$webcontent<p style=\"color:green;\"></p>\n</body></html>"
                _webviewButtonBackground.loadDataWithBaseURL("", html, mimeType, encoding, null)
                // With a WebView background, the text color comes from the button text object,
                // built the same way as the toolbar title color. The store's button_text_color is
                // the fallback.
                try {
                    val opicity =
                        baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()
                            .toDouble().div(1).times(100)
                    val format: String = "%.0f".format(opicity)
                    alpha = ChangeAlphavalue(format.toString())


                    hex =
                        baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace(
                            "#",
                            ""
                        )
                    val finalcolor = alpha + hex
                    proceedToPayment.setTextColor(
                        Color.parseColor(
                            colorcodeverify(
                                finalcolor
                            )
                        )
                    )

                } catch (e: java.lang.Exception) {
                    proceedToPayment.setTextColor(
                        Color.parseColor(
                            colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )
                }

            }

        } catch (e: java.lang.Exception) {
            try {
                val sd = GradientDrawable()
                sd.shape = GradientDrawable.RECTANGLE
                sd.cornerRadius = 10F
                sd.setColor(Color.parseColor(baseStyle!!.button_color))
                proceedToPayment.background = sd
                proceedToPayment.setTextColor(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )
            } catch (E: java.lang.Exception) {
                E.printStackTrace()
            }

        }

        try {
            // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, which is why the flag calls come first.
            val window: Window = window
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Make window grow beyond the screen edges
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // Set transparent status bar
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches every registered view by id. selectedBillingCountry is cleared on every tap and
     * set only in the billing-country branch, while the other selected fields keep their last
     * view.
     */
    override fun onClick(v: View) {
        selectedBillingCountry = null
        when (v.id) {
            R.id.relateBack -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            // Unchecking hides the shipping form and clears its error markers, so the fields show
            // no stale errors when the form is shown again.
            R.id.addressCheckbox -> {
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else if (!addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }
            // Fills the request from the values received in the bundle, not from the editable
            // fields. Without IS_GUEST, a required or chosen account is registered first;
            // otherwise the profile is saved and the next screen is opened. With IS_GUEST and the
            // set-default box checked, only the save runs and its callback opens the next screen.
            // With the box unchecked, the save runs and the screen opens directly.
            R.id.proceedToPayment -> {
                Log.e("isClick", "1")
                if (shippingAddressParentLay?.visibility == View.VISIBLE) {
                    // Example: a userId of "45.0" is sent as "45". The other branch sends userId
                    // unchanged.
                    applicableShippingReq.userId = userId.replace(".0", "")
                    applicableShippingReq.shipping?.first_name = shippingFirstNames
                    applicableShippingReq.shipping?.last_name = shippingLastNames
                    applicableShippingReq.shipping?.company = shippingCompanys
                    applicableShippingReq.shipping?.address_1 = shipppingAddressLine1
                    applicableShippingReq.shipping?.address_2 = shipppingAddressLine2
                    applicableShippingReq.shipping?.city = shipppingCity
                    applicableShippingReq.shipping?.postcode = shipppingPostCode
                    applicableShippingReq.shipping?.country = shipppingCountryCode
                    applicableShippingReq.shipping?.state = shipppingState
                    applicableShippingReq.shipping?.country = shipppingCountryCode
                } else {
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping?.first_name = shippingFirstNames
                    applicableShippingReq.shipping?.last_name = shippingLastNames
                    applicableShippingReq.shipping?.company = shippingCompanys
                    applicableShippingReq.shipping?.address_1 = shipppingAddressLine1
                    applicableShippingReq.shipping?.address_2 = shipppingAddressLine2
                    applicableShippingReq.shipping?.city = shipppingCity
                    applicableShippingReq.shipping?.postcode = shipppingPostCode
                    applicableShippingReq.shipping?.country = shipppingCountryCode
                    applicableShippingReq.shipping?.state = shipppingState
                }
                applicableShippingReq.billing?.first_name = billingFirstNames
                applicableShippingReq.billing?.last_name = billingLastNames
                applicableShippingReq.billing?.company = billingCompanys
                applicableShippingReq.billing?.address_1 = billingAddressLine1s
                applicableShippingReq.billing?.address_2 = billingAddressLine2s
                applicableShippingReq.billing?.city = billingCitys
                applicableShippingReq.billing?.postcode = billingZipCodes
                applicableShippingReq.billing?.country = billingCountrys
                applicableShippingReq.billing?.phone = billingPhones
                applicableShippingReq.billing?.state = billingStates
                applicableShippingReq.billing?.email = billingEmails


                if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    when {
                        // Registration is forced whenever registration is enabled and guest
                        // checkout is disabled, whatever the login-reminder option. Otherwise only
                        // a checked create-account box triggers it. edit_profile is set as soon as
                        // the call starts, before any response arrives.
                        woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true -> {
                            mprogress!!.show()
                            observeRegisterCustomer(
                                billingFirstNames, billingLastNames, billingEmails, billingPhones
                            )
                            edit_profile = true
                        }
                        woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true -> {
                            mprogress!!.show()
                            observeRegisterCustomer(
                                billingFirstNames, billingLastNames, billingEmails, billingPhones
                            )
                            edit_profile = true
                        }
                        createAccount!!.isChecked -> {
                            mprogress!!.show()
                            observeRegisterCustomer(
                                billingFirstNames, billingLastNames, billingEmails, billingPhones
                            )
                            edit_profile = true
                        }
                        else -> {
                            // isClick is set to "1" before the save, so the save's callback does
                            // not open a second copy of the screen started here.
                            NewSharedPreference.getInstance().putString("isClick", "1")
                            requestUserDetails()
                            val intent = Intent(
                                this, CustomerAdditionalFieldsActivity::class.java
                            )
                            val extra = Bundle()
                            extra.putSerializable(
                                APPLICABLE_SHIPPING_REQ,
                                applicableShippingReq
                            )
                            extra.putBoolean(COUNTRY_STATUS, countryDisable)
                            extra.putBoolean("manage_method", manage_method)
                            extra.putBoolean(CHECK_VIRTUAL, checkVirtual)
                            intent.putExtra(EXTRA, extra)
                            startActivity(intent)


                        }
                    }
                } else if (defaultCheckbox.isChecked) {
                    // isClick is left unchanged here, so the next screen opens from
                    // observeEditProfile's callback once the save responds. Only when offline does
                    // the no-internet screen open instead.
                    if (!isConnected(this)) {
                        startActivity(Intent(this, NoInternetActivityNew::class.java))
                    } else {
                        requestUserDetails()
                    }
                } else {
                    NewSharedPreference.getInstance().putString("isClick", "1")
                    requestUserDetails()
                    val intent = Intent(
                        this,
                        CustomerAdditionalFieldsActivity::class.java
                    )
                    val extra = Bundle()
                    extra.putSerializable(
                        APPLICABLE_SHIPPING_REQ,
                        applicableShippingReq
                    )
                    extra.putBoolean(COUNTRY_STATUS, countryDisable)
                    extra.putBoolean("manage_method", manage_method)
                    extra.putBoolean(CHECK_VIRTUAL, checkVirtual)
                    intent.putExtra(EXTRA, extra)
                    startActivity(intent)
                }

            }

            R.id.selectBillingCountry -> {
                selectedBillingCountry = v
                showPopMenuBilling(v)
            }
            R.id.shippingState -> {
                selectedShippingState = v
                showPopMenuShippingState(v)
            }
            R.id.billingState -> {
                selectedBillingState = v
                showPopMenuBillingState(v)
            }
            R.id.selectShippingCountry -> {

                selectedShippingCountry = v
                showPopMenuShipping(v)
            }
        }
    }

    /**
     * Builds Billing and Shipping objects and sends them through observeEditProfile, showing the
     * progress dialog. It also maps the country and state names currently in the form back to
     * codes in billingCountryCode, billingStateCodes, shippingCountryCode and shippingStateCode.
     * The objects themselves are built from the received bundle values.
     */
    fun requestUserDetails() {
        val billingFirstNames = this.billingFirstNames
        val billingLastNames = this.billingLastNames
        // Name-to-code lookup. The decoded name is compared with the trimmed field text, the last
        // match wins, and no match keeps the previous code. The shipping lookup below compares
        // untrimmed text.
        for (i in 0 until countryListBillingForPopup.size) {
            if (Html.fromHtml(
                    countryListBillingForPopup.get(i).name, FROM_HTML_MODE_LEGACY
                ).toString() == selectBillingCountry.text.toString().trim()
            ) {
                billingCountryCode = Html.fromHtml(
                    countryListBillingForPopup.get(i).code, FROM_HTML_MODE_LEGACY
                ).toString()
            }
        }


        // For a country without states, the typed state text itself is stored as the code.
        if (billingStateList.isEmpty()) {
            billingStateCodes = billingState.text.toString()
        } else {
            for (j in 0 until billingStateList.size) {
                if (Html.fromHtml(
                        billingStateList.get(j).name,
                        FROM_HTML_MODE_LEGACY
                    ).toString() == billingState.text.toString()
                ) {
                    billingStateCodes = Html.fromHtml(
                        billingStateList.get(j).code,
                        FROM_HTML_MODE_LEGACY
                    ).toString()
                }
            }
        }


        // Arguments are positional: first and last name, company, both address parts, city,
        // postcode, country, state, email and phone.
        val billing = Billing(
            this.billingFirstNames,
            this.billingLastNames,
            billingCompanys,
            billingAddressLine1s,
            billingAddressLine2s,
            billingCitys,
            billingZipCodes,
            billingCountrys,
            billingStates,
            billingEmails,
            billingPhones
        )

        for (i in 0 until countryListForShippingPopup.size) {
            if (Html.fromHtml(
                    countryListForShippingPopup.get(i).name, FROM_HTML_MODE_LEGACY
                ).toString() == selectShippingCountry.text.toString()
            ) {
                shippingCountryCode = Html.fromHtml(
                    countryListForShippingPopup.get(i).code, FROM_HTML_MODE_LEGACY
                ).toString()
            }
        }


        if (shippingStateList.isEmpty()) {
            shippingStateCode = shippingState.text.toString()
        } else {
            for (j in 0 until shippingStateList.size) {
                if (Html.fromHtml(
                        shippingStateList.get(j).name,
                        FROM_HTML_MODE_LEGACY
                    ).toString() == shippingState.text.toString()
                ) {
                    shippingStateCode = Html.fromHtml(
                        shippingStateList.get(j).code,
                        FROM_HTML_MODE_LEGACY
                    ).toString()
                }
            }
        }

        // The two Shipping variants differ only in their last two arguments: empty strings when
        // the shipping form is visible, or the billing email and phone otherwise.
        val shippingDetail = Shipping(
            shippingFirstNames,
            shippingLastNames,
            shippingCompanys,
            shipppingAddressLine1,
            shipppingAddressLine2,
            shipppingCity,
            shipppingPostCode,
            shipppingCountryCode,
            shipppingState,
            "",
            ""
        )

        val shippingDetailw = Shipping(
            shippingFirstNames,
            shippingLastNames,
            shippingCompanys,
            shipppingAddressLine1,
            shipppingAddressLine2,
            shipppingCity,
            shipppingPostCode,
            shipppingCountryCode,
            shipppingState,
            billingEmails,
            billingPhones
        )

        // Shipping visibility picks the variant. If shippingAddressParentLay is null, the !!
        // throws before the progress dialog is shown, and the catch skips the save entirely.
        try {
            if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
                mprogress!!.show()
                observeEditProfile(
                    billingFirstNames, billingLastNames, billing, shippingDetail, ArrayList()
                )
            } else {
                mprogress!!.show()
                observeEditProfile(
                    billingFirstNames, billingLastNames, billing, shippingDetailw, ArrayList()
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Sends the profile update and observes userDetails_. Each delivery hides the progress dialog
     * and opens CustomerAdditionalFieldsActivity only while "isClick" is "0", switching it to "1"
     * first so later deliveries do not open it again.
     */
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this) {
            mprogress!!.hide()

            if (NewSharedPreference.getInstance().getString("isClick") == "0") {
                NewSharedPreference.getInstance().putString("isClick", "1")
                val intent = Intent(
                    this, CustomerAdditionalFieldsActivity::class.java
                )
                val extra = Bundle()
                extra.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                extra.putBoolean(COUNTRY_STATUS, countryDisable)
                extra.putBoolean("manage_method", manage_method)
                extra.putBoolean(CHECK_VIRTUAL, checkVirtual)
                intent.putExtra(EXTRA, extra)
                startActivity(intent)
            }
        }

    }

    /**
     * Starts a customer registration with the billing name, email and phone, passing fixed "" and
     * "0" values in the other positions, and observes the response. An empty access token shows
     * the server message as a toast. Otherwise IS_GUEST is set true, both tokens are stored, and
     * requestUserDetails saves the profile, whose callback opens the next screen.
     */
    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {
        viewModelSignUp._customerRegister(
            fname,
            "",
            lname,
            email,
            "0",
            phone,
            "",
            ""
        )
        viewModelSignUp.customerRegisterResponse
            .observe(this) { it ->
                try {
                    mprogress!!.hide()
                    // The server message can contain a login link as HTML. Exactly that anchor is
                    // replaced with the plain text "Please log in.", and any other markup stays as
                    // is.
                    if (it.access_token.toString() == "") {
                        Log.e("message", it.message.toString())
                        Toast.makeText(
                            this,
                            "${it.message.toString()
                                .replace("<a href=\"#\" class=\"showlogin\">Please log in.</a>", "Please log in.")}",
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(
                            "MYADDresss",
                            "${it.message.toString()
                                .replace("<a href=\"#\" class=\"showlogin\">Please log in.</a>", "Please log in.")}"

                        )

                    } else {
                        // From here on the screen takes its IS_GUEST-true paths. For example,
                        // authConditions fetches the profile and proceed no longer offers
                        // registration.
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_GUEST, true)
                        NewSharedPreference.getInstance().putString(
                            Const.REFRESH_TOKEN, it.refresh_token.toString()
                        )
                        NewSharedPreference.getInstance()
                            .putString(Const.ACCESS_TOKEN, it.access_token.toString())
                        requestUserDetails()
                    }
                } catch (e: Exception) {
                    Log.e("SignUpApiError", e.toString())
                }
            }
    }

    /**
     * Clears the error markers on all eight shipping fields when the shipping form is hidden.
     */
    private fun clearShippingValidation() {
        shippingFirstName.error = null
        shippingLastName.error = null
        shippingAddressLine1.error = null
        shippingAddressLine2.error = null
        selectShippingCity.error = null
        selectShippingCountry.error = null
        shippingState.error = null
        shippingZipCode.error = null
    }

    /**
     * Lists every billing country name, HTML-decoded. On selection it writes that name into the
     * tapped field and empties the state field. A country without states makes the state field a
     * normal text input. A country with states makes it non-focusable, so a tap opens the state
     * popup instead of the keyboard. An empty list gives the range 0..-1 and adds no items.
     */
    fun showPopMenuBilling(v: View) {
        val menu = PopupMenu(this, v, Gravity.END)
        if (v.id == selectedBillingCountry!!.id) {
            for (i in 0..countryListBillingForPopup.size - 1) {
                menu.menu.add(
                    Html.fromHtml(
                        countryListBillingForPopup.get(i).name,
                        FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        menu.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in 0..countryListBillingForPopup.size - 1) {
                    if (Html.fromHtml(
                            countryListBillingForPopup.get(i).name, FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListBillingForPopup.get(i).name, FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        if (countryListBillingForPopup.get(i).states.isEmpty()) {
                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = true
                            billingState.isFocusableInTouchMode = true
                            billingStateList = ArrayList()

                        } else {
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = false
                            billingState.isFocusableInTouchMode = false
                            billingState.setText("")
                            billingStateList = countryListBillingForPopup.get(i).states

                        }
                    }
                }
            }
            true
        }
        // Inflating after the names are added puts the items of R.menu.comment_menu into the same
        // menu alongside the country names.
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Same picker for shipping. It also records the chosen country's decoded code in
     * shippingCountryCode at the moment of selection.
     */
    fun showPopMenuShipping(v: View) {
        val menu = PopupMenu(this, v, Gravity.END)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in 0..countryListForShippingPopup.size - 1) {
                menu.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup.get(i).name, FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        menu.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in 0..countryListForShippingPopup.size - 1) {
                    if (Html.fromHtml(
                            countryListForShippingPopup.get(i).name, FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup.get(i).name,
                                FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        shippingCountryCode = Html.fromHtml(
                            countryListForShippingPopup.get(i).code, FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (countryListForShippingPopup.get(i).states.isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = true
                            shippingState.isFocusableInTouchMode = true
                            shippingStateList = ArrayList()

                        } else {
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = false
                            shippingState.isFocusableInTouchMode = false
                            shippingState.setText("")
                            shippingStateList = countryListForShippingPopup.get(i).states

                        }
                    }
                }
            }
            true
        }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Lists the state names of the country last resolved or picked and writes the chosen name into
     * the field. The matching code is looked up from that name later, in requestUserDetails.
     */
    private fun showPopMenuBillingState(v: View) {
        val menu = PopupMenu(this, v, Gravity.END)
        if (v.id == selectedBillingState!!.id) {
            for (i in 0..billingStateList.size - 1) {
                menu.menu.add(
                    Html.fromHtml(
                        billingStateList.get(i).name,
                        FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        menu.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingState!!.id) {
                for (i in 0..billingStateList.size - 1) {
                    if (Html.fromHtml(
                            billingStateList.get(i).name, FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                billingStateList.get(i).name, FROM_HTML_MODE_LEGACY
                            ).toString()
                        )

                    }
                }
            }
            true
        }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Shipping counterpart of the billing state picker, reading shippingStateList. Only the field
     * text changes here.
     */
    private fun showPopMenuShippingState(v: View) {
        val menu = PopupMenu(this, v, Gravity.END)
        if (v.id == selectedShippingState!!.id) {
            for (i in 0..shippingStateList.size - 1) {
                menu.menu.add(
                    Html.fromHtml(
                        shippingStateList.get(i).name,
                        FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        menu.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingState!!.id) {
                for (i in 0..shippingStateList.size - 1) {
                    if (Html.fromHtml(
                            shippingStateList.get(i).name, FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                shippingStateList.get(i).name, FROM_HTML_MODE_LEGACY
                            ).toString()
                        )

                    }
                }
            }
            true
        }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Finishes with the same slide-out animation as the toolbar back button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Fetches the profile into the form on every resume, whatever IS_GUEST says, so returning from
     * a later screen reloads it. When offline, this opens the no-internet screen.
     */
    override fun onResume() {
        super.onResume()
        getUserDetails()
    }
}

/*
 * Shows one customer order's details screen: the header, line items, billing and shipping
 * addresses and money totals, all built from values handed in and from JSON cached in
 * NewSharedPreference, with no request made here. onViewCreated first copies each order value into
 * a String property. These come from the host activity's "extra" bundle when the "isOrder"
 * preference is "1", and from the fragment arguments otherwise; it then parses the cached country
 * list. setData reads the currency position and decimal count, initViews binds the views and
 * renders every value with those settings, and setUiColor paints the toolbar from the selected
 * store's theme. This order matters because initViews formats prices using what setData leaves,
 * and setUiColor needs the views initViews binds.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.MyOrders.CustomerOrderDetailsAdapter
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.Line_items
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.Line_itemss
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

/**
 * Read-only screen: all state lives in the mutable properties below, filled once per
 * onViewCreated, and nothing is written back to preferences or the order.
 */
class CustomerOrderDetailsFragment : Fragment() {
    companion object {
        /**
         * Returns a fragment with no arguments, so the caller must attach an arguments bundle or
         * launch an activity whose intent carries the "extra" bundle before the view is created.
         */
        fun newInstance(): Fragment {
            return CustomerOrderDetailsFragment()
        }
    }


    /**
     * View references stay null until initViews binds them; any use before that throws at the !!
     * dereferences that follow.
     */
    var _imageBack: ImageView? = null
    var _linearOrderNotes: LinearLayout? = null
    var _llordernotes: LinearLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _shippingid: TextView? = null
    var _subtotal: TextView? = null
    var _textDiscount: TextView? = null
    var _textOrderNotes: TextView? = null
    var _textTax: TextView? = null
    var _toolbarwebview: WebView? = null
    var _tootlbarHeading: TextView? = null
    var _totalprice: Double = 0.toDouble()
    var adapter: CustomerOrderDetailsAdapter? = null
    var baseStyle: BaseStyle? = null
    var billing: TextView? = null
    var billingAddress: TextView? = null
    var billingCompany: TextView? = null
    var billingEmail: TextView? = null
    var billingName: TextView? = null
    var billingPhone: TextView? = null
    var billingSpace: TextView? = null
    var cartTaxPrice: TextView? = null
    var discountTaxPrice: TextView? = null
    var discountTotalprice: TextView? = null
    var emailId: TextView? = null
    var lineItems: ArrayList<Line_items>? = null
    /**
     * Set only when the cached country JSON parses in onViewCreated; if it never is, the first
     * read in initViews throws, and the catch there skips the rest of the rendering.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    var orderDate: TextView? = null
    var orderStatus: TextView? = null
    var orderidvalue: TextView? = null
    var paymentmethodvalue: TextView? = null
    private lateinit var recycler: RecyclerView
    var relateBack: RelativeLayout? = null
    var relateCartDiscount: RelativeLayout? = null
    var relateDiscount: RelativeLayout? = null
    var relateShippingDiscount: RelativeLayout? = null
    var relateShippingTotalDiscount: RelativeLayout? = null
    var relateTotalDiscount: RelativeLayout? = null
    var relateTotalTax: RelativeLayout? = null
    var relatesubTotal: RelativeLayout? = null
    var shippingAddress: TextView? = null
    var shippingCompany: TextView? = null
    var shippingHeading: TextView? = null
    var shippingName: TextView? = null
    var shippingSpace: TextView? = null
    var shippingTaxPrice: TextView? = null
    var subtotalprice: TextView? = null
    var totalPrice: TextView? = null
    var totalShippingPrice: TextView? = null
    var totalTaxPrice: TextView? = null

    /**
     * Display names resolved in initViews from the country and state codes; empty until a code
     * matches.
     */
    private var billingCountryName: String = ""
    private var billingCountryCode: String = ""
    private var billingStateName: String = ""
    private var billingStateCode: String = ""
    private var shippingStateName: String = ""
    private var shippingCountryName: String = ""
    /**
     * Per-screen copies of the master country list, one for billing lookups and one for shipping
     * lookups, filled in initViews.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Points at the matched country's own states list when it has states, or at a fresh empty list
     * when it has none.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()

    /**
     * Shared formatter for every price passed through it; Locale.ENGLISH fixes ',' as the grouping
     * mark and '.' as the decimal mark, and setData sets its fraction digits.
     */
    val f: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

    /**
     * Count of fraction digits applied to f; setData replaces it from settings, and the default 2
     * is never applied to f on its own.
     */
    var decimal: Int? = 2
    /**
     * One of "left", "right", "left_space" or "right_space" as read by setData; any other value
     * renders like "left", with the symbol first and no space.
     */
    var currencyposition: String = "left"
    /**
     * Compared as an Int against each cached order's id, so a value that is not numeric makes
     * toInt throw and ends the rendering in initViews.
     */
    var order_ID: String = ""
    /**
     * Each of these is filled with Bundle.getString(...).toString(), so a missing key becomes the
     * text "null" rather than "". The "" checks in initViews therefore hide a row only when the
     * key held an empty string.
     */
    var status: String? = ""
    var createdDate: String? = ""
    var paymentMethod: String? = ""
    var email: String? = ""
    var name: String? = ""
    var billingCmpny: String? = ""
    var _bemail: String? = ""
    var _bphone: String? = ""
    var _address: String? = ""
    var _bstate: String? = ""
    var bcountry: String? = ""
    var bpostcode: String? = ""
    var sName: String? = ""
    var scompany: String? = ""
    var saddress: String? = ""
    var sstate: String? = ""
    var scountry: String? = ""
    var spostCode: String? = ""
    var discountTax: String? = ""
    var discountTotal: String? = ""
    var shippingTax: String? = ""
    var shippingTotal: String? = ""
    var cartTax: String? = ""
    var totalTax: String? = ""
    var total: String? = ""
    /**
     * Holds getDouble(...).toString(), so a missing key gives "0.0", which keeps the subtotal row
     * at its layout visibility.
     */
    var _totalprices: String? = ""
    var notes: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_customer_order_details, container, false)
    }

    /**
     * Loads order values first, then settings, then views and colors; everything runs
     * synchronously on this call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Read before the branch as well: if the activity intent has no "extra" bundle, the !!
            // throws here and control jumps to the outer catch, which reads the fragment arguments
            // instead.
            order_ID =
                requireActivity().intent.getBundleExtra("extra")!!.getString("orderId")
                    .toString()
            // The preference decides the source: "1" means every value comes from the activity's
            // "extra" bundle, and any other value means the fragment arguments.
            if (NewSharedPreference.getInstance().getString("isOrder") == "1") {
                val bundle = arguments
                order_ID =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("orderId")
                        .toString()
                status =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("status")
                        .toString()
                createdDate =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("createdDate")
                        .toString()
                paymentMethod =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("paymentMethod")
                        .toString()
                email =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("email").toString()
                name =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("name").toString()
                billingCmpny =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("billingCompany")
                        .toString()
                _bphone =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("_bphone")
                        .toString()
                _bemail =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("_bemail")
                        .toString()
                _address =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("_address")
                        .toString()
                _bstate =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("_bstate")
                        .toString()
                bcountry =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("bcountry")
                        .toString()
                bpostcode =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("bpostcode")
                        .toString()
                sName =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("shippingName")
                        .toString()
                scompany =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("scompany")
                        .toString()
                saddress =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("saddress")
                        .toString()
                sstate =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("sstate")
                        .toString()
                scountry =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("scountry")
                        .toString()
                spostCode =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("spostCode")
                        .toString()
                discountTax =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("discountTax")
                        .toString()
                discountTotal =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("discountTotal")
                        .toString()
                shippingTax =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("shippingTax")
                        .toString()
                shippingTotal =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("shippingTotal")
                        .toString()
                cartTax =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("cartTax")
                        .toString()
                totalTax =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("totalTax")
                        .toString()
                total =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("total").toString()

                // getDouble returns 0.0 for a missing key, so this value is never "null"; the
                // subtotal shows only when a nonzero amount was put in.
                _totalprices =
                    requireActivity().intent.getBundleExtra("extra")!!.getDouble("_totalprice")
                        .toString()
                notes =
                    requireActivity().intent.getBundleExtra("extra")!!.getString("notes").toString()


            } else {

                // The inner catch swallows any failure, leaving the properties not yet assigned at
                // their "" defaults. A null arguments bundle fails at the first line, so none of
                // them change.
                try {
                    val bundle = arguments
                    // Keys here match the activity-extra branch one for one, including
                    // "billingCompany" for billingCmpny and "shippingName" for sName.
                    order_ID = bundle!!.getString("orderId").toString()
                    status =
                        bundle.getString("status").toString()
                    createdDate =
                        bundle.getString("createdDate").toString()
                    paymentMethod =
                        bundle.getString("paymentMethod").toString()
                    email =
                        bundle.getString("email").toString()
                    name =
                        bundle.getString("name").toString()
                    billingCmpny =
                        bundle.getString("billingCompany").toString()
                    _bphone =
                        bundle.getString("_bphone").toString()
                    _bemail =
                        bundle.getString("_bemail").toString()
                    _address =
                        bundle.getString("_address").toString()
                    _bstate =
                        bundle.getString("_bstate").toString()
                    bcountry =
                        bundle.getString("bcountry").toString()
                    bpostcode =
                        bundle.getString("bpostcode").toString()
                    sName =
                        bundle.getString("shippingName").toString()
                    scompany =
                        bundle.getString("scompany").toString()
                    saddress =
                        bundle.getString("saddress").toString()
                    sstate =
                        bundle.getString("sstate").toString()
                    scountry =
                        bundle.getString("scountry").toString()
                    spostCode =
                        bundle.getString("spostCode").toString()
                    discountTax =
                        bundle.getString("discountTax").toString()
                    discountTotal =
                        bundle.getString("discountTotal").toString()
                    shippingTax =
                        bundle.getString("shippingTax").toString()
                    shippingTotal =
                        bundle.getString("shippingTotal").toString()
                    cartTax =
                        bundle.getString("cartTax").toString()
                    totalTax =
                        bundle.getString("totalTax").toString()
                    total =
                        bundle.getString("total").toString()

                    _totalprices =
                        bundle.getDouble("_totalprice").toString()
                    notes =
                        bundle.getString("notes").toString()

                } catch (ignore: Exception) {
                }
            }
        } catch (ignore: Exception) {
            // Runs only when the activity-extra path threw, most often because the intent has no
            // "extra" bundle. It re-reads the same keys from the fragment arguments, and values
            // already assigned before the throw are overwritten.
            try {
                val bundle = arguments
                order_ID = bundle!!.getString("orderId").toString()
                status =
                    bundle.getString("status").toString()
                createdDate =
                    bundle.getString("createdDate").toString()
                paymentMethod =
                    bundle.getString("paymentMethod").toString()
                email =
                    bundle.getString("email").toString()
                name =
                    bundle.getString("name").toString()
                billingCmpny =
                    bundle.getString("billingCompany").toString()
                _bphone =
                    bundle.getString("_bphone").toString()
                _bemail =
                    bundle.getString("_bemail").toString()
                _address =
                    bundle.getString("_address").toString()
                _bstate =
                    bundle.getString("_bstate").toString()
                bcountry =
                    bundle.getString("bcountry").toString()
                bpostcode =
                    bundle.getString("bpostcode").toString()
                sName =
                    bundle.getString("shippingName").toString()
                scompany =
                    bundle.getString("scompany").toString()
                saddress =
                    bundle.getString("saddress").toString()
                sstate =
                    bundle.getString("sstate").toString()
                scountry =
                    bundle.getString("scountry").toString()
                spostCode =
                    bundle.getString("spostCode").toString()
                discountTax =
                    bundle.getString("discountTax").toString()
                discountTotal =
                    bundle.getString("discountTotal").toString()
                shippingTax =
                    bundle.getString("shippingTax").toString()
                shippingTotal =
                    bundle.getString("shippingTotal").toString()
                cartTax =
                    bundle.getString("cartTax").toString()
                totalTax =
                    bundle.getString("totalTax").toString()
                total =
                    bundle.getString("total").toString()

                _totalprices =
                    bundle.getDouble("_totalprice").toString()
                notes =
                    bundle.getString("notes").toString()

            } catch (ignore: Exception) {
            }
        }
        try {
            // Country data comes from a prior JSON cache, not from the network. If the key is
            // absent or the JSON does not parse, the exception is dropped and
            // masterCountryCodeListList stays uninitialized.
            val countryJson = NewSharedPreference.getInstance().getString("responseCountryData")
            val gson = Gson()
            masterCountryCodeListList =
                gson.fromJson(countryJson, Array<CustomerCountryDataResponse>::class.java)
                    .toList()


        } catch (ignore: Exception) {
        }


        // setData must precede initViews so that f and currencyposition are set before any price
        // is formatted, and setUiColor must follow initViews because it styles views that
        // initViews binds.
        setData()
        initViews(view)
        setUiColor()
    }

    /**
     * Binds the views, fills the line-item list from the cached orders, then renders the status,
     * dates, addresses and totals. Almost everything sits inside one try, so the first failure
     * stops all later rendering, but the back listener is still attached.
     */
    fun initViews(v: View) {
        _imageBack = v.findViewById(R.id._imageBack)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _toolbarwebview = v.findViewById(R.id._toolbarwebview)
        billingSpace = v.findViewById(R.id.billingSpace)
        relateDiscount = v.findViewById(R.id.relateDiscount)
        relateTotalDiscount = v.findViewById(R.id.relateTotalDiscount)
        relateShippingDiscount = v.findViewById(R.id.relateShippingDiscount)
        relatesubTotal = v.findViewById(R.id.relatesubTotal)
        subtotalprice = v.findViewById(R.id.subtotalprice)
        relateShippingTotalDiscount = v.findViewById(R.id.relateShippingTotalDiscount)
        relateCartDiscount = v.findViewById(R.id.relateCartDiscount)

        relateTotalTax = v.findViewById(R.id.relateTotalTax)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        orderidvalue = v.findViewById(R.id.orderidvalue)
        orderStatus = v.findViewById(R.id.orderStatus)
        orderDate = v.findViewById(R.id.orderDate)
        _textOrderNotes = v.findViewById(R.id._textOrderNotes)
        _linearOrderNotes = v.findViewById(R.id._linearOrderNotes)
        _llordernotes = v.findViewById(R.id._llordernotes)
        emailId = v.findViewById(R.id.emailId)
        paymentmethodvalue = v.findViewById(R.id.paymentmethodvalue)
        recycler = v.findViewById(R.id.recycler)
        billing = v.findViewById(R.id.billing)
        billingName = v.findViewById(R.id.billingName)
        billingCompany = v.findViewById(R.id.billingCompany)

        billingEmail = v.findViewById(R.id.billingEmail)
        billingPhone = v.findViewById(R.id.billingPhone)
        billingAddress = v.findViewById(R.id.billingAddress)
        shippingHeading = v.findViewById(R.id.shippingHeading)
        shippingName = v.findViewById(R.id.shippingName)
        shippingCompany = v.findViewById(R.id.shippingCompany)
        shippingAddress = v.findViewById(R.id.shippingAddress)
        shippingSpace = v.findViewById(R.id.shippingSpace)
        discountTaxPrice = v.findViewById(R.id.discountTaxPrice)
        discountTotalprice = v.findViewById(R.id.discountTotalprice)
        shippingTaxPrice = v.findViewById(R.id.shippingTaxPrice)
        totalShippingPrice = v.findViewById(R.id.totalShippingPrice)
        cartTaxPrice = v.findViewById(R.id.cartTaxPrice)
        totalTaxPrice = v.findViewById(R.id.totalTaxPrice)
        totalPrice = v.findViewById(R.id.totalPrice)

        // The four row labels are set from string resources; a missing view or resource leaves
        // them as inflated and is ignored.
        try {
            _textDiscount = v.findViewById(R.id._textDiscount)
            _shippingid = v.findViewById(R.id._shippingid)
            _subtotal = v.findViewById(R.id._subtotal)
            _textTax = v.findViewById(R.id._textTax)
            _textDiscount!!.setText(resources.getString(R.string.discount))
            _subtotal!!.setText(resources.getString(R.string.subtotal))
            _shippingid!!.setText(resources.getString(R.string._shipping))
            _textTax!!.setText(resources.getString(R.string.tax))

        }catch (e:Exception){

        }
        // Starts empty; rows arrive only through updateOrdersDetails once a cached order with a
        // matching id is found.
        adapter = CustomerOrderDetailsAdapter(
            ArrayList<Line_itemss>(), requireContext(), "1"
        )

        _tootlbarHeading!!.text = resources.getString(R.string.myOrdersDetails)

        //Extract Values From cache here.
        try {
            // Orders come from the JSON cached under "responseOrdersData"; a missing or unparsable
            // cache throws into the outer catch before any header text is set.
            val stringOrder = NewSharedPreference.getInstance().getString("responseOrdersData")
            val gson = Gson()
            val ordersList: List<CustomerMyOrdersPaggerModel> =
                gson.fromJson(stringOrder, Array<CustomerMyOrdersPaggerModel>::class.java).toList()

            recycler.layoutManager = LinearLayoutManager(
                requireActivity(), LinearLayoutManager.VERTICAL, false
            )
            recycler.adapter = adapter
            // Every order is checked without stopping, so if two cached orders share the id, the
            // adapter ends up with the line items of the last one.
            for (order in ordersList) {
                // order.line_items!! throws if the matching order has no line-item list, which
                // ends the whole rendering try.
                if (order.id == order_ID.toInt()) {
                    adapter!!.updateOrdersDetails(order.line_items!!)
                }
            }

            orderidvalue!!.text = order_ID
            // Pending, completed, processing and on-hold map to localized strings and their own
            // colors, while the other known statuses show the raw status text in red. A status
            // matching none of them keeps the layout's text and color.
            if (status == Const.PENDING) {
                orderStatus!!.text = getString(R.string.pending)
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.red
                    )
                )
            } else if (status == Const.COMPLETED) {
                orderStatus!!.text = getString(R.string.completed)
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.stock
                    )
                )
            } else if (status == Const.PROCESSING) {
                orderStatus!!.text = getString(R.string.processing)
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.processing
                    )
                )
            } else if (status == Const.ANY) {
                // Shows the raw status text rather than a localized label.
                orderStatus!!.text = status
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.red
                    )
                )
            } else if (status == Const.ONHOLD) {
                orderStatus!!.text = getString(R.string.on_hold)
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.red
                    )
                )
            } else if (status == Const.CANCELLED) {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.red
                    )
                )
            } else if (status == Const.REFUNDED) {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.red
                    )
                )
            } else if (status == Const.FAILED) {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.red
                    )
                )
            } else if (status == Const.TRASH) {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.red
                    )
                )
            }
            // Checked on its own after the chain, because "shipped" is not one of the Const values
            // above.
            if (status == "shipped") {
                orderStatus!!.text = status.toString()
                orderStatus!!.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.red
                    )
                )
            }


            try {
                // The ISO-style separator "T" is replaced with a space before formatting with the
                // store's date format. Any failure, including a null selected store, leaves the
                // date view unchanged.
                orderDate!!.text = Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                    createdDate!!.replace("T", " ")
                )
            } catch (e: Exception) {
            }


            try {
                // Both note containers are hidden only for an exactly empty string; a missing key
                // arrives as "null" and is shown as that text.
                if (notes == "") {
                    _linearOrderNotes!!.visibility = View.GONE
                    _llordernotes!!.visibility = View.GONE
                } else {
                    _linearOrderNotes!!.visibility = View.VISIBLE
                    _llordernotes!!.visibility = View.VISIBLE
                    _textOrderNotes!!.text = notes
                }
            } catch (e: Exception) {
            }

            emailId!!.text = email
            paymentmethodvalue!!.text = paymentMethod

            try {

                // The same hide-when-empty rule is applied to the name, company, email and phone
                // blocks that follow, each in its own try so one failure does not skip the others.
                if (name == "") {
                    billingName!!.visibility = View.GONE
                } else {
                    billingName!!.text = name.toString()
                }
            } catch (e: Exception) {
            }
            try {

                if (billingCmpny == "") {
                    billingCompany!!.visibility = View.GONE
                } else {
                    billingCompany!!.text = billingCmpny
                }
            } catch (e: Exception) {
            }
            try {

                if (_bemail == "") {
                    billingEmail!!.visibility = View.GONE
                } else {
                    billingEmail!!.text = _bemail
                }
            } catch (e: Exception) {
            }
            try {

                if (_bphone == "") {
                    billingPhone!!.visibility = View.GONE
                } else {
                    billingPhone!!.text = _bphone
                }
            } catch (e: Exception) {
            }

            // Both lists get every country, so the billing and shipping lookups below search the
            // same entries.
            for (i in masterCountryCodeListList) {
                countryListBillingForPopup.add(i)
            }
            for (i in masterCountryCodeListList) {
                countryListForShippingPopup.add(i)
            }


            // Codes and names are passed through Html.fromHtml so that entity-encoded text
            // compares and displays as plain characters. The loop does not stop at a hit, so the
            // last country whose code equals bcountry wins.
            for (i in countryListBillingForPopup.indices) {

                if (Html.fromHtml(countryListBillingForPopup.get(i).code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == bcountry
                ) {
                    billingCountryName =
                        Html.fromHtml(countryListBillingForPopup.get(i).name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("BILLINGCOUNTRYNAME", billingCountryName)
                    Log.e(
                        "BillingCountryCode1",
                        Html.fromHtml(countryListBillingForPopup.get(i).code, Html.FROM_HTML_MODE_LEGACY).toString()
                    )
                    // The state list is swapped in only on a country match; with no match,
                    // billingStateList stays empty and only the raw state code can be shown.
                    if (countryListBillingForPopup.get(i).states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup.get(i).states
                    }
                }
            }

            // Same matching as for countries: the decoded state code is compared with _bstate, and
            // the last hit sets billingStateName.
            for (i in billingStateList.indices) {

                if (Html.fromHtml(billingStateList.get(i).code, Html.FROM_HTML_MODE_LEGACY).toString() == _bstate) {
                    billingStateName =
                        Html.fromHtml(billingStateList.get(i).name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("BILLINGSTATENAME", billingStateName)
                }
            }
            // With no state match, the raw code is shown; for example _bstate "AB" with no "AB"
            // entry in the matched country prints "AB" in the address.
            if (billingStateName.isEmpty()) {
                billingStateName = _bstate!!
                Log.e("BILLINGSTATENAME1", billingStateName)
            }
            try {

                if (_address == "") {
                    billingAddress!!.visibility = View.GONE
                } else {
                    // Example: address "1 Main St", state "Alpha", country "Beta", postcode "123"
                    // gives "1 Main St, Alpha, Beta, 123". An unmatched country leaves an empty
                    // name between two commas.
                    billingAddress!!.text = "$_address, $billingStateName, " +
                            "$billingCountryName, $bpostcode"
                }
            } catch (e: Exception) {
            }
            try {

                // sName!! turns a null value into an exception that this try swallows;
                // getString(...).toString() never yields null here, though.
                if (sName!! == "") {
                    shippingName!!.visibility = View.GONE
                } else {
                    shippingName!!.text = sName
                }
            } catch (e: Exception) {
            }
            try {

                if (scompany == "") {
                    shippingCompany!!.visibility = View.GONE
                } else {
                    shippingCompany!!.text = scompany
                }
            } catch (e: Exception) {
            }

            // Mirrors the billing lookup but uses scountry, sstate and the shipping lists, so the
            // two addresses resolve independently.
            for (i in countryListForShippingPopup.indices) {

                if (Html.fromHtml(countryListForShippingPopup.get(i).code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == scountry
                ) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup.get(i).name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("SHIPPINGCOUNTRYNAME", shippingCountryName)
                    if (countryListForShippingPopup.get(i).states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup.get(i).states
                    }
                }
            }

            for (i in shippingStateList.indices) {

                if (Html.fromHtml(shippingStateList.get(i).code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == sstate
                ) {
                    shippingStateName =
                        Html.fromHtml(shippingStateList.get(i).name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("SHIPPINGSTATENAME", shippingStateName)
                }
            }

            if (shippingStateName.isEmpty()) {
                shippingStateName = sstate!!
                Log.e("SHIPPINGSTATENAME1", shippingStateName)
            }

            // Unlike the billing address, this check has no try of its own, so a failure here ends
            // the rest of the rendering.
            if (saddress == "") {
                shippingAddress!!.visibility = View.GONE
            } else {
                shippingAddress!!.text = "$saddress, $shippingStateName, " +
                        "$shippingCountryName, $spostCode"
            }

            // For any value other than the exact text "0.0" the discount row is hidden, yet its
            // price text is still filled. "0" or "0.00" count as nonzero by this string test.
            if (discountTax != "0.0") {
                relateDiscount!!.visibility = View.GONE

                if (currencyposition == "left") {
                    // Discount amounts are shown as the raw string and are not passed through f,
                    // so their digits follow whatever text was passed in.
                    discountTaxPrice!!.text = Constants.currencySymbol + discountTax.toString()

                } else if (currencyposition == "right") {
                    discountTaxPrice!!.text = discountTax.toString() + Constants.currencySymbol

                } else if (currencyposition == "right_space") {
                    discountTaxPrice!!.text =
                        discountTax.toString() + " " + Constants.currencySymbol

                } else if (currencyposition == "left_space") {
                    discountTaxPrice!!.text =
                        Constants.currencySymbol + " " + discountTax.toString()

                } else {
                    discountTaxPrice!!.text = Constants.currencySymbol + discountTax.toString()

                }
            }
            Log.e("discountTotal", discountTotal.toString())

            // Either side of this test is true for any value, so the total-discount row is made
            // visible every time, with the raw discountTotal text.
            if (discountTotal != "0.0" || discountTotal == "0.0") {
                relateTotalDiscount!!.visibility = View.VISIBLE

                if (currencyposition == "left") {
                    discountTotalprice!!.text = Constants.currencySymbol + discountTotal.toString()

                } else if (currencyposition == "right") {
                    discountTotalprice!!.text = discountTotal.toString() + Constants.currencySymbol

                } else if (currencyposition == "right_space") {
                    discountTotalprice!!.text =
                        discountTotal.toString() + " " + Constants.currencySymbol

                } else if (currencyposition == "left_space") {
                    discountTotalprice!!.text =
                        Constants.currencySymbol + " " + discountTotal.toString()

                } else {
                    discountTotalprice!!.text =
                        Constants.currencySymbol + discountTotal.toString()

                }

            }

            if (shippingTax != "0.0") {
                relateShippingDiscount!!.visibility = View.GONE

                if (currencyposition == "left") {
                    // Example with decimal 2: a shipping tax of "1234.5" formats to "1,234.50" and
                    // is then placed after the symbol for "left", or before a space and the symbol
                    // for "right_space".
                    shippingTaxPrice!!.text = Constants.currencySymbol + f.format(
                        shippingTax.toString().toDouble()
                    )

                } else if (currencyposition == "right") {
                    shippingTaxPrice!!.text = f.format(
                        shippingTax.toString().toDouble()
                    ) + Constants.currencySymbol

                } else if (currencyposition == "right_space") {
                    shippingTaxPrice!!.text =
                        f.format(
                            shippingTax.toString().toDouble()
                        ) + " " + Constants.currencySymbol

                } else if (currencyposition == "left_space") {
                    shippingTaxPrice!!.text =
                        Constants.currencySymbol + " " + f.format(
                            shippingTax.toString().toDouble()
                        )

                } else {
                    shippingTaxPrice!!.text = Constants.currencySymbol + f.format(
                        shippingTax.toString().toDouble()
                    )

                }
            }
            // The subtotal row is shown only when the amount passed in is nonzero; getDouble
            // yields "0.0" when the key is absent, which keeps the layout's visibility.
            if (_totalprices != "0.0") {
                relatesubTotal!!.visibility = View.VISIBLE

                if (currencyposition == "left") {
                    subtotalprice!!.text = Constants.currencySymbol + f.format(
                        _totalprices.toString().toDouble()
                    )

                } else if (currencyposition == "right") {
                    subtotalprice!!.text = f.format(
                        _totalprices.toString().toDouble()
                    ) + Constants.currencySymbol

                } else if (currencyposition == "right_space") {
                    subtotalprice!!.text =
                        f.format(
                            _totalprices.toString().toDouble()
                        ) + " " + Constants.currencySymbol

                } else if (currencyposition == "left_space") {
                    subtotalprice!!.text =
                        Constants.currencySymbol + " " + f.format(
                            _totalprices.toString().toDouble()
                        )

                } else {
                    subtotalprice!!.text = Constants.currencySymbol + f.format(
                        _totalprices.toString().toDouble()
                    )

                }
            }


            // Either side of this test holds for any value, so the shipping-total row is always
            // shown; shippingTotal must parse as a double or the remaining totals are skipped.
            if (shippingTotal != "0.0" || shippingTotal == "0.0") {
                relateShippingTotalDiscount!!.visibility = View.VISIBLE

                if (currencyposition == "left") {
                    totalShippingPrice!!.text = Constants.currencySymbol + f.format(
                        shippingTotal.toString().toDouble()
                    )

                } else if (currencyposition == "right") {
                    totalShippingPrice!!.text = f.format(
                        shippingTotal.toString().toDouble()
                    ) + Constants.currencySymbol


                } else if (currencyposition == "right_space") {
                    totalShippingPrice!!.text =
                        f.format(
                            shippingTotal.toString().toDouble()
                        ) + " " + Constants.currencySymbol

                } else if (currencyposition == "left_space") {
                    totalShippingPrice!!.text =
                        Constants.currencySymbol + " " + f.format(
                            shippingTotal.toString().toDouble()
                        )

                } else {
                    totalShippingPrice!!.text = Constants.currencySymbol + f.format(
                        shippingTotal.toString().toDouble()
                    )

                }
            }

            // Same string test as for shipping tax: a nonzero cart tax hides the cart-tax row but
            // still formats its price.
            if (cartTax != "0.0") {
                relateCartDiscount!!.visibility = View.GONE

                if (currencyposition == "left") {
                    cartTaxPrice!!.text = Constants.currencySymbol + f.format(
                        cartTax.toString().toDouble()
                    )

                } else if (currencyposition == "right") {
                    cartTaxPrice!!.text = f.format(
                        cartTax.toString().toDouble()
                    ) + Constants.currencySymbol

                } else if (currencyposition == "right_space") {
                    cartTaxPrice!!.text =
                        f.format(
                            cartTax.toString().toDouble()
                        ) + " " + Constants.currencySymbol

                } else if (currencyposition == "left_space") {
                    cartTaxPrice!!.text =
                        Constants.currencySymbol + " " + f.format(
                            cartTax.toString().toDouble()
                        )

                } else {
                    cartTaxPrice!!.text = Constants.currencySymbol + f.format(
                        cartTax.toString().toDouble()
                    )

                }
            }
            // The total-tax row is shown only when totalTax is not the exact text "0.0".
            if (totalTax != "0.0") {
                relateTotalTax!!.visibility = View.VISIBLE

                if (currencyposition == "left") {
                    totalTaxPrice!!.text = Constants.currencySymbol + f.format(
                        totalTax.toString().toDouble()
                    )

                } else if (currencyposition == "right") {
                    totalTaxPrice!!.text = f.format(
                        totalTax.toString().toDouble()
                    ) + Constants.currencySymbol

                } else if (currencyposition == "right_space") {
                    totalTaxPrice!!.text =
                        f.format(
                            totalTax.toString().toDouble()
                        ) + " " + Constants.currencySymbol

                } else if (currencyposition == "left_space") {
                    totalTaxPrice!!.text =
                        Constants.currencySymbol + " " + f.format(
                            totalTax.toString().toDouble()
                        )

                } else {
                    totalTaxPrice!!.text = Constants.currencySymbol + f.format(
                        totalTax.toString().toDouble()
                    )

                }
            }
            // The grand total is always rendered with the same symbol placement rules; "null" or
            // other text that is not a number throws here and is caught below.
            if (currencyposition == "left") {
                totalPrice!!.text = Constants.currencySymbol + f.format(
                    total.toString().toDouble()
                )

            } else if (currencyposition == "right") {
                totalPrice!!.text = f.format(
                    total.toString().toDouble()
                ) + Constants.currencySymbol


            } else if (currencyposition == "right_space") {
                totalPrice!!.text =
                    f.format(
                        total.toString().toDouble()
                    ) + " " + Constants.currencySymbol


            } else if (currencyposition == "left_space") {
                totalPrice!!.text =
                    Constants.currencySymbol + " " + f.format(
                        total.toString().toDouble()
                    )

            } else {
                totalPrice!!.text = Constants.currencySymbol + f.format(
                    total.toString().toDouble()
                )

            }


        } catch (e: Exception) {
            // Catches every rendering failure above; whatever was set before the throw stays on
            // screen, and later fields keep their layout values.
            e.printStackTrace()
        }




        // Attached after the rendering try, so back navigation works even when rendering failed.
        relateBack!!.setOnClickListener {
            try {
                // "1" means the screen was reached through final checkout, so the whole host
                // activity is closed instead of popping one fragment. Any error there, such as a
                // context that is not an Activity, falls back to popping the back stack.
                if (NewSharedPreference.getInstance().getString("isFinalcheckout") == "1") {
                    (this@CustomerOrderDetailsFragment.context as Activity).finish()
                }else{
                    parentFragmentManager.popBackStack()
                }
            } catch (e: Exception) {
                parentFragmentManager.popBackStack()
            }

        }


    }

    /**
     * Styles the toolbar background, heading color, back-icon tint and heading font from the
     * selected store's base style. Each part has its own try and fallback, so a failure in one
     * does not stop the next.
     */
    fun setUiColor() {
        // Outside any try: a null selected store or theme throws out of this method and out of
        // onViewCreated.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style


        try {
            // A null portal_data throws at !! and takes the catch, which uses the plain
            // header_primary_color. Empty portal data uses that plain color directly, and anything
            // else is drawn through the WebView.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isNullOrEmpty()) {
                _relativeToolbar!!.setBackgroundColor(
                    (Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    ))
                )
            } else {
                // The portal value is placed straight into an inline CSS background, so it can be
                // any CSS background value and is not limited to a hex color.
                val portalColor = baseStyle!!.header_primary_color_object!!.portal_data!!
                val mystring = "<body style=\"background:$portalColor;</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val headers = "<html>" +
                        "<body>" +
                        mystring +
                        "<p style=\"color:green;\"></p>\n" +
                        "</body>" +
                        "</html>"

                // An empty base URL and inline HTML mean the WebView loads nothing from the
                // network; it is made visible only on this path.
                _toolbarwebview!!.loadDataWithBaseURL("", headers, "text/html", "UTF-8", null)
            }

        } catch (e: Exception) {
            // A missing or unparsable primary color in the fallback leaves the toolbar with its
            // layout background.
            try {
                _relativeToolbar!!.setBackgroundColor(
                    (Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    ))
                )
            } catch (e: Exception) {

            }


        }
        try {
            // The first color's alpha is read as a fraction and scaled to a percent; for example,
            // alpha 0.5 gives 50.0, which formats to "50".
            val alphaPercent =
                baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble()
                    .div(1)
                    .times(100)
            val alphaText = String.format("%.0f", alphaPercent)

            // The leading '#' is stripped so the hex can be appended after the alpha prefix built
            // from the percent.
            val hexColor =
                baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace(
                    "#",
                    ""
                )
            baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
            // The result of ChangeAlphavalue on the percent text is placed before the bare hex,
            // and the combined string goes through Helper.colorcodeverify before Color.parseColor.
            val colorWithAlpha = Utils.ChangeAlphavalue(alphaText.toString()) + hexColor.toString()
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        colorWithAlpha.toString()
                    )
                )
            )
            // Tints the back arrow's drawable with the same color as the heading, so the two
            // always match.
            _imageBack!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        colorWithAlpha.toString()
                    )
                )
            )

        } catch (ex: java.lang.Exception) {

            // Used when any part of the secondary color object is missing; the plain
            // header_secondary_color then colors both the heading and the back arrow, and if that
            // also fails both keep their defaults.
            try {
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
            } catch (ex: java.lang.Exception) {
            }

        }
        try {
            // The font file name is built as "fonts/<header_font_name>.ttf" from the app assets; a
            // missing asset or null name leaves the heading's typeface unchanged.
            val typefaceLight = Typeface.createFromAsset(
                requireContext().assets,
                "fonts/" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            )
            _tootlbarHeading!!.typeface = typefaceLight
        } catch (ex: java.lang.Exception) {
        }

    }

    /**
     * Reads the cached settings JSON to set currencyposition and the fraction digits of f. Any
     * failure leaves earlier assignments in place: a bad decimal value keeps a currency position
     * already read but leaves f untouched.
     */
    fun setData(){
        try {
            val settingdata = NewSharedPreference.getInstance().getString("responseSettingData")
            val gson = Gson()
            val jsonModel: List<SettingResponse> =
                gson.fromJson(settingdata, Array<SettingResponse>::class.java).toList()

            for (settingData in jsonModel) {
                // Only String values are used, and entries are lowercased; for example,
                // "Right_Space" becomes "right_space". No loop stops early, so the last matching
                // entry wins.
                if (settingData.id == "woocommerce_currency_pos" && settingData.value is String) {
                    currencyposition =
                        (settingData.value as String).lowercase(Locale.ROOT).toString()
                }
            }
            for (settingData in jsonModel) {
                // toInt throws on text that is not a number, which skips the two formatter lines
                // below.
                if (settingData.id == "woocommerce_price_num_decimals" && settingData.value is String) {
                    decimal =
                        (settingData.value as String).lowercase(Locale.ROOT).toString()
                            .toInt()
                }
            }


            // Minimum and maximum are both set to the same count, so every formatted price shows
            // exactly that many decimals; for example, with 0 the value 12.5 prints as "12" under
            // the formatter's default rounding.
            f.minimumFractionDigits = decimal!!
            f.maximumFractionDigits = decimal!!
        } catch (e: Exception) {
        }
    }


}

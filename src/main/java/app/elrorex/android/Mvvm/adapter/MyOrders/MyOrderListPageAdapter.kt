/*
 * Binds a paged list of customer orders into rows and wires each row's pay and detail actions.
 * Paging hands items to onBindViewHolder, and DogsViewHolder.binds does the work in a fixed order:
 * it styles the pay button from the stored theme, fills the nested line-item list, id, date,
 * status and total, then attaches click handlers. The store settings in NewSharedPreference and
 * the static CustomerMyOrdersFragment.appContext must both be set before rows are bound, because
 * every context lookup and currency choice reads them. Most steps sit in their own try block, so a
 * failure in one step leaves only that part of the row unset.
 */
package app.elrorex.android.Mvvm.adapter.MyOrders

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.R
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.Line_itemss
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerMyOrdersFragment
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

/**
 * The constructor takes no arguments and is marked for injection. Paging supplies the items, and
 * Diff decides which rows change between pages.
 */
class MyOrderListPageAdapter @Inject constructor() : PagingDataAdapter<CustomerMyOrdersPaggerModel, MyOrderListPageAdapter.DogsViewHolder>(Diff()) {
    override fun onBindViewHolder(holder: DogsViewHolder, position: Int) {
        // getItem returns null for placeholder positions, and those rows are left with whatever a
        // previous bind put in them.
        getItem(position)?.let { holder.binds(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DogsViewHolder {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        return DogsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.my_orders_list_item, parent, false))
    }

    companion object {
        /**
         * The body is empty, so calling this has no effect. The row handlers below call
         * CustomerMyOrdersFragment.OrderClick instead.
         */
        fun OrderClick(
            id: String) {

        }
    }

    /**
     * Rows are matched by order id and redrawn only when the model's equals reports a change.
     */
    class Diff : DiffUtil.ItemCallback<CustomerMyOrdersPaggerModel>() {
        override fun areItemsTheSame(oldItem: CustomerMyOrdersPaggerModel, newItem: CustomerMyOrdersPaggerModel): Boolean {
            // The !! throws a NullPointerException if either order has a null id.
            return oldItem.id!! == newItem.id!!
        }

        override fun areContentsTheSame(oldItem: CustomerMyOrdersPaggerModel, newItem: CustomerMyOrdersPaggerModel): Boolean {
            // Content equality rests entirely on the model's equals. When it returns false, the
            // row is bound again.
            return oldItem == newItem
        }
    }


    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * Views are looked up once when the holder is created. binds then refills them for whatever
     * order the recycled holder receives.
     */
    class DogsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Replaced with a fresh CustomerOrderDetailsAdapter on every bind, so no line items carry
         * over from the order this holder showed before.
         */
        var adapter: CustomerOrderDetailsAdapter? = null
        var orderId: TextView = itemView.findViewById(R.id.orderId)
        var _linearOrderList: LinearLayout = itemView.findViewById(R.id._linearOrderList)
        var orderStatus: TextView = itemView.findViewById(R.id.orderStatus)
        var totalPrice: TextView = itemView.findViewById(R.id.totalPrice)
        var payButton: TextView = itemView.findViewById(R.id.payButton)
        var cancelButton: TextView = itemView.findViewById(R.id.cancleButton)
        var _linearproduct: Button = itemView.findViewById(R.id._linearproduct)
        var orderDate: TextView = itemView.findViewById(R.id.orderDate)
        var _recuclerProduct: RecyclerView = itemView.findViewById(R.id._recuclerProduct)
        var _linearMainClick: LinearLayout = itemView.findViewById(R.id._linearMainClick)

        /**
         * Only the first two styling steps, the date and the settings lookup are guarded. The
         * status switch and the total run unguarded, so an exception there leaves binds before any
         * click handlers are attached.
         */
        fun binds(order: CustomerMyOrdersPaggerModel) {

            try {
                // Any null along the store, theme and base style chain throws here. The catch then
                // leaves the pay button with its current background and text color.
                val selectedStore = NewSharedPreference.instance.selectedNewStore!!
                val theme = selectedStore.theme!!
                val baseStyle = theme.base_style!!
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException otherwise, which the catch below absorbs.
                shape.setColor(Color.parseColor(baseStyle.button_color))
                shape.cornerRadius = 10f
                payButton!!.background = shape
                payButton!!.setTextColor(Color.parseColor(baseStyle.button_text_color))
            } catch (e: Exception) {
            }

            try {
                // The nested adapter starts empty and is attached before it is filled. If
                // line_items is null, the !! at the end throws and the inner list stays empty.
                val lineItems: ArrayList<Line_itemss> = ArrayList<Line_itemss>()
                adapter = CustomerOrderDetailsAdapter(lineItems, CustomerMyOrdersFragment.appContext!!, "0")
                val linearlayoutManager = LinearLayoutManager(CustomerMyOrdersFragment.appContext!!, LinearLayoutManager.VERTICAL, false)
                _recuclerProduct.layoutManager = linearlayoutManager
                _recuclerProduct.adapter = adapter
                // With nested scrolling turned off, the inner product list does not take part in
                // nested scrolling with the outer list.
                _recuclerProduct.isNestedScrollingEnabled = false
                adapter!!.updateOrdersDetails(order.line_items!!)
            } catch (e: Exception) {
            }
            // An id of 1234 shows as "#1234", and a null id shows as "#null".
            orderId.text = "#" + order.id.toString()
            // The cancel button is hidden here first, and no status branch below makes it visible.
            cancelButton.visibility = View.GONE


            try {
                // A timestamp with a "T" between date and time is turned into a space-separated
                // one before Helper.exactDateFormat formats it with the store's date_format. A
                // null store or a parse error leaves the date text unchanged.
                orderDate.text = Helper.exactDateFormat(NewSharedPreference.instance.selectedNewStore!!.date_format, order.date_created.toString().replace("T", " "))
            } catch (e: Exception) {
            }


            // Maps the raw status string to a label, a color and button visibility. Only "pending"
            // can show the pay button. "trash", "failed", "refunded" and "any" show the raw status
            // text, and known statuses use a string resource.
            when (order.status) {
                "trash" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "pending" -> {
                    // A pending order offers payment unless its payment method is "cod". A null
                    // payment method becomes the string "null", which is not "cod", so the button
                    // stays visible.
                    orderStatus.text = CustomerMyOrdersFragment.appContext!!.getString(R.string.pending)
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.red))
                    payButton.visibility = View.VISIBLE
                    cancelButton.visibility = View.GONE
                    try {
                        Log.e("PaymentMethodTitle", order.payment_method_title.toString())
                        Log.e("PaymentMethod", order.payment_method.toString())
                        Log.e("PaymentMethodAms", order.ams_payment_method_title.toString())
                        if (order.payment_method.toString().equals("cod")) {
                            payButton.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }
                }
                "processing" -> {
                    orderStatus.text = CustomerMyOrdersFragment.appContext!!.getString(R.string.processing)
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.processing))
                    // The cancel button is not touched here. It is still hidden from the reset
                    // above.
                    payButton.visibility = View.GONE
                }
                "on-hold" -> {
                    orderStatus.text = CustomerMyOrdersFragment.appContext!!.getString(R.string.on_hold)
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "cancelled" -> {
                    orderStatus.text = CustomerMyOrdersFragment.appContext!!.getString(R.string.cancel_capital)
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "completed" -> {
                    orderStatus.text = CustomerMyOrdersFragment.appContext!!.getString(R.string.completed)
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.stock))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "failed" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "refunded" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "any" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(CustomerMyOrdersFragment.appContext!!, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                else -> {
                    // Unknown statuses show their raw text. No color is set here, so the view
                    // keeps its current text color.
                    orderStatus.text = order.status
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }

            }
            // Locale.ENGLISH fixes the separators whatever the device locale is. With 2 digits,
            // 1234.5 is formatted as "1,234.50".
            val nformat = NumberFormat.getNumberInstance(Locale.ENGLISH)
            // These defaults (left, 2 digits) apply when the settings have no matching entries.
            var currencyPosition = "left"
            var DIGIT_NUMBER = 2

            // Currency position and decimal count come from the cached store settings
            try {
                val settingsJson = NewSharedPreference.instance.getString("responseSettingData")
                val listData: List<SettingResponse>? = Gson().fromJson(settingsJson, Array<SettingResponse>::class.java).toList()
                if (listData != null) {
                    for (data in listData) {
                        // Only String values are used, and if several entries share this id, the
                        // last one wins.
                        if (data.id == "woocommerce_currency_pos") {
                            if (data.value is String) {
                                currencyPosition = (data.value as String).toLowerCase(Locale.ROOT)
                            }
                        }
                    }
                }
                if (listData != null) {
                    for (data in listData) {
                        if (data.id == "woocommerce_price_num_decimals") {
                            if (data.value is String) {
                                // A value of "0" gives whole numbers, so 12.75 is shown as "13". A
                                // non-numeric value makes toInt throw, and the fraction digits are
                                // then left unset.
                                DIGIT_NUMBER = (data.value as String).toLowerCase(Locale.ROOT).toInt();
                            }
                        }
                    }
                }
                nformat.minimumFractionDigits = DIGIT_NUMBER
                nformat.maximumFractionDigits = DIGIT_NUMBER
            } catch (e: Exception) {
            }
            // With symbol "$", total "1234.5" and 2 digits, the branches give "$1,234.50",
            // "1,234.50$", "$ 1,234.50" and "1,234.50 $". Any other position falls back to the
            // left form. This block is not inside a try, so a null or non-numeric total throws out
            // of binds.
            when (currencyPosition) {
                "left" -> totalPrice.text = Constants.currencySymbol + nformat.format(order.total!!.toFloat())
                "right" -> totalPrice.text = nformat.format(order.total!!.toFloat()) + Constants.currencySymbol
                "left_space" -> totalPrice.text = Constants.currencySymbol + " " + nformat.format(order.total!!.toFloat())
                "right_space" -> totalPrice.text = nformat.format(order.total!!.toFloat()) + " " + Constants.currencySymbol
                else -> totalPrice.text = Constants.currencySymbol + nformat.format(order.total!!.toFloat())
            }


            // The payment click handler is attached only while the status is "pending".
            if (order.status == "pending") {
                payButton.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("order_id", order.id.toString())
                    bundle.putString("order_key", order.order_key)
                    bundle.putString("total_amount", order.total)
                    bundle.putString("total_item", "" + order.line_items!!.size)
                    bundle.putString("calling_class", "myOrder")
                    val orderId: Int? = order.id
                    val orderKey: String? = order.order_key

                    val selectedStore = NewSharedPreference.instance.selectedNewStore!!
                    // Builds the store's order-pay page, for example
                    // {site_url}/checkout/order-pay/42/?pay_for_order=true&key=<order_key>. A null
                    // id or key appears as "null" in the URL.
                    val checkOutUrl = "${selectedStore.site_url}/checkout/order-pay/$orderId/?pay_for_order=true&key=$orderKey"
                    val intent = Intent(CustomerMyOrdersFragment.appContext!!, CustomerPaymentWebviewActivity::class.java)
                    val extras = Bundle()
                    extras.putString("checkOutUrl", checkOutUrl)
                    extras.putString("slug", CustomerMyOrdersFragment.appContext!!.getString(R.string.onlyPayment))
                    extras.putString("order_id", orderId.toString())
                    extras.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
                    intent.putExtra("extra", extras)
                    // NEW_TASK together with CLEAR_TOP starts the payment web view in a task and
                    // clears activities above an existing instance. The cast throws
                    // ClassCastException if appContext is not an Activity.
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    (CustomerMyOrdersFragment.appContext!! as Activity).startActivity(intent)
                }
            }

            // Tapping the order row opens its details. The subtotal (each line item's price times
            // its quantity) is computed first so it can be passed along with the order fields.
            _linearOrderList.setOnClickListener {
                var _totalprice = 0.0
                try {
                    // Each line item price is parsed as a Double, times its quantity, and added
                    // up, so 2 x 10.0 and 1 x 5.5 give 25.5. A null list or an unparsable price
                    // stops the sum, and the partial total is kept.
                    var lineItemsCount = order!!.line_items!!.size
                    for (i in 0 until lineItemsCount) {
                        _totalprice += order!!.line_items!![i].price.toString().toDouble() * order!!.line_items!![i].quantity!!
                    }
                    Log.e("_totalprice", _totalprice.toString())
                } catch (e: Exception) {
                }

                try {
                    // The "isOrder" preference picks the route. "1" opens
                    // CustomerMyOrderDetailsActivity directly with a bundle. Any other value hands
                    // the same data to CustomerMyOrdersFragment.OrderClick as positional
                    // arguments.
                    if (NewSharedPreference.instance.getString("isOrder") == "1") {
                        var _paymentMethodTitle = ""
                        try {
                            // The ams title is preferred when it has non-blank text. A null or
                            // empty ams title takes the first branch.
                            if (order!!.ams_payment_method_title.isNullOrEmpty()) {
                                _paymentMethodTitle = order!!.payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "1")
                            } else if (!order!!.ams_payment_method_title.toString().isNullOrBlank()) {
                                _paymentMethodTitle = order!!.ams_payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "2")
                            } else {
                                // A whitespace-only ams title, such as "  ", is not empty but is
                                // blank, so it lands here and payment_method_title is used.
                                _paymentMethodTitle = order!!.payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "1")
                            }
                        } catch (e: Exception) {
                            // If reading either title throws, the plain payment_method_title is
                            // used.
                            _paymentMethodTitle = order!!.payment_method_title.toString()
                            Log.e("_paymentMethodTitle", "3")
                        }
                        // The details activity reads every value from the single bundle stored
                        // under the "extra" key.
                        val intent = Intent(CustomerMyOrdersFragment.appContext!!, CustomerMyOrderDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("orderId", order!!.id.toString())
                        bundle.putString("orderId", order!!.id.toString())
                        bundle.putString("status", order!!.status.toString())
                        bundle.putString("createdDate", order!!.date_created.toString())
                        // A null billing or shipping object throws at its !!. The outer catch then
                        // swallows it, and nothing opens.
                        bundle.putString("email", order!!.billing!!.email.toString())
                        bundle.putString("paymentMethod", _paymentMethodTitle.toString())
                        // A null last name appears as the text "null" after the first name.
                        bundle.putString("name", order!!.billing!!.first_name.toString() + " " + order!!.billing!!.last_name)
                        bundle.putString("billingCompany", order!!.billing!!.company.toString())
                        bundle.putString("_bemail", order!!.billing!!.email.toString())
                        bundle.putString("_bphone", order!!.billing!!.phone.toString())
                        bundle.putString("_address", order!!.billing!!.address_1.toString() + ", " + order!!.billing!!.address_2.toString() + ", " + order!!.billing!!.city)
                        bundle.putString("_bstate", order!!.billing!!.state.toString())
                        bundle.putString("bcountry", order!!.billing!!.country.toString())
                        bundle.putString("bpostcode", order!!.billing!!.postcode.toString())


                        bundle.putString("shippingName", order!!.shipping!!.first_name.toString() + " " + order!!.shipping!!.last_name)
                        bundle.putString("scompany", order!!.shipping!!.company.toString())
                        bundle.putString("saddress", order!!.shipping!!.address_1.toString() + ", " + order!!.shipping!!.address_2.toString() + ", " + order!!.shipping!!.city)
                        bundle.putString("sstate", order!!.shipping!!.state.toString())
                        bundle.putString("scountry", order!!.shipping!!.country.toString())
                        bundle.putString("spostCode", order!!.shipping!!.postcode.toString())
                        // Each of these amounts is force-unwrapped, and a single null one stops
                        // the whole navigation through the outer catch.
                        bundle.putString("discountTax", order!!.discount_tax!!.toString())
                        bundle.putString("discountTotal", order!!.discount_total!!.toString())
                        bundle.putString("shippingTax", order!!.shipping_tax!!.toString())
                        bundle.putString("shippingTotal", order!!.shipping_total!!.toString())
                        bundle.putString("cartTax", order!!.cart_tax!!.toString())
                        bundle.putString("totalTax", order!!.total_tax!!.toString())
                        bundle.putString("total", order!!.total!!.toString())
                        // Unlike "total", the computed line-item subtotal is passed as a Double.
                        bundle.putDouble("_totalprice", _totalprice)
                        bundle.putString("notes", order!!.customer_note!!.toString())
                        intent.putExtra("extra", bundle)
                        CustomerMyOrdersFragment.appContext!!.startActivity(intent)
                    } else {
                        // This branch computes the subtotal and payment title again, into new
                        // locals, with the same rules as above, so the values match the ones
                        // already computed.
                        var _totalprice = 0.0
                        try {
                            var lineItemsCount = order!!.line_items!!.size
                            for (i in 0 until lineItemsCount) {
                                _totalprice += order!!.line_items!![i].price.toString().toDouble() * order!!.line_items!![i].quantity!!
                            }
                            Log.e("_totalprice", _totalprice.toString())
                        } catch (e: Exception) {
                        }
                        var _paymentMethodTitle = ""
                        try {
                            if (order!!.ams_payment_method_title.isNullOrEmpty()) {
                                _paymentMethodTitle = order!!.payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "1")
                            } else if (!order!!.ams_payment_method_title.toString().isNullOrBlank()) {
                                _paymentMethodTitle = order!!.ams_payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "2")
                            } else {
                                _paymentMethodTitle = order!!.payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "1")
                            }
                        } catch (e: Exception) {
                            _paymentMethodTitle = order!!.payment_method_title.toString()
                            Log.e("_paymentMethodTitle", "3")
                        }
                        // The fragment receives 29 arguments by position, so their order must
                        // match OrderClick's parameter list. Billing email is passed twice, and
                        // line_items is passed as the list itself rather than a count.
                        CustomerMyOrdersFragment.OrderClick(
                            order!!.id.toString(),
                            order!!.status.toString(),
                            order!!.date_created.toString(),
                            order!!.billing!!.email.toString(),
                            _paymentMethodTitle.toString(),
                            order!!.line_items,
                            order!!.billing!!.first_name.toString() + " " + order!!.billing!!.last_name,
                            order.billing!!.company.toString(),
                            order.billing!!.email.toString(),
                            order.billing!!.phone.toString(),
                            order.billing!!.address_1.toString() + ", " + order.billing!!.address_2.toString() + ", " + order.billing!!.city,
                            order.billing!!.state.toString(),
                            order.billing!!.country.toString(),
                            order.billing!!.postcode.toString(),
                            order.shipping!!.first_name.toString() + " " + order.shipping!!.last_name,
                            order.shipping!!.company.toString(),
                            order.shipping!!.address_1.toString() + ", " + order.shipping!!.address_2.toString() + ", " + order.shipping!!.city,
                            order.shipping!!.state.toString(),
                            order.shipping!!.country.toString(),
                            order.shipping!!.postcode.toString(),
                            order.discount_tax!!.toString(),
                            order.discount_total!!.toString(),
                            order.shipping_tax!!.toString(),
                            order.shipping_total!!.toString(),
                            order.cart_tax!!.toString(),
                            order.total_tax!!.toString(),
                            order.total!!.toString(),
                            _totalprice,
                            order.customer_note!!.toString()
                        )
                    }
                } catch (e: Exception) {
                }

            }

            // The product button does the same as a row tap: it computes the subtotal and payment
            // title, then opens the details screen or calls the fragment depending on "isOrder".
            _linearproduct.setOnClickListener {
                // The subtotal and title here are computed before the "isOrder" check, so both
                // routes below use the same values. The fragment route then computes them once
                // more.
                var _totalprice = 0.0
                try {
                    var lineItemsCount = order!!.line_items!!.size
                    for (i in 0 until lineItemsCount) {
                        _totalprice += order!!.line_items!![i].price.toString().toDouble() * order!!.line_items!![i].quantity!!
                    }
                    Log.e("_totalprice", _totalprice.toString())
                } catch (e: Exception) {
                }
                var _paymentMethodTitle = ""
                try {
                    if (order!!.ams_payment_method_title.isNullOrEmpty()) {
                        _paymentMethodTitle = order!!.payment_method_title.toString()
                        Log.e("_paymentMethodTitle", "1")
                    } else if (!order!!.ams_payment_method_title.toString().isNullOrBlank()) {
                        _paymentMethodTitle = order!!.ams_payment_method_title.toString()
                        Log.e("_paymentMethodTitle", "2")
                    } else {
                        _paymentMethodTitle = order!!.payment_method_title.toString()
                        Log.e("_paymentMethodTitle", "1")
                    }
                } catch (e: Exception) {
                    _paymentMethodTitle = order!!.payment_method_title.toString()
                    Log.e("_paymentMethodTitle", "3")
                }


                try {
                    // "1" opens the details activity with the same bundle keys as the row handler.
                    // Any other value calls the fragment.
                    if (NewSharedPreference.instance.getString("isOrder") == "1") {
                        val intent = Intent(CustomerMyOrdersFragment.appContext!!, CustomerMyOrderDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("orderId", order!!.id.toString())
                        bundle.putString("orderId", order!!.id.toString())
                        bundle.putString("status", order!!.status.toString())
                        bundle.putString("createdDate", order!!.date_created.toString())
                        bundle.putString("email", order!!.billing!!.email.toString())
                        bundle.putString("paymentMethod", _paymentMethodTitle.toString())
                        bundle.putString("name", order!!.billing!!.first_name.toString() + " " + order!!.billing!!.last_name)
                        bundle.putString("billingCompany", order!!.billing!!.company.toString())
                        bundle.putString("_bemail", order!!.billing!!.email.toString())
                        bundle.putString("_bphone", order!!.billing!!.phone.toString())
                        bundle.putString("_address", order!!.billing!!.address_1.toString() + ", " + order!!.billing!!.address_2.toString() + ", " + order!!.billing!!.city)
                        bundle.putString("_bstate", order!!.billing!!.state.toString())
                        bundle.putString("bcountry", order!!.billing!!.country.toString())
                        bundle.putString("bpostcode", order!!.billing!!.postcode.toString())


                        bundle.putString("shippingName", order!!.shipping!!.first_name.toString() + " " + order!!.shipping!!.last_name)
                        bundle.putString("scompany", order!!.shipping!!.company.toString())
                        bundle.putString("saddress", order!!.shipping!!.address_1.toString() + ", " + order!!.shipping!!.address_2.toString() + ", " + order!!.shipping!!.city)
                        bundle.putString("sstate", order!!.shipping!!.state.toString())
                        bundle.putString("scountry", order!!.shipping!!.country.toString())
                        bundle.putString("spostCode", order!!.shipping!!.postcode.toString())
                        bundle.putString("discountTax", order!!.discount_tax!!.toString())
                        bundle.putString("discountTotal", order!!.discount_total!!.toString())
                        bundle.putString("shippingTax", order!!.shipping_tax!!.toString())
                        bundle.putString("shippingTotal", order!!.shipping_total!!.toString())
                        bundle.putString("cartTax", order!!.cart_tax!!.toString())
                        bundle.putString("totalTax", order!!.total_tax!!.toString())
                        bundle.putString("total", order!!.total!!.toString())
                        bundle.putDouble("_totalprice", _totalprice)
                        bundle.putString("notes", order!!.customer_note!!.toString())
                        intent.putExtra("extra", bundle)
                        // A null billing, shipping or amount field above throws before this call,
                        // and the outer catch ends the tap silently.
                        CustomerMyOrdersFragment.appContext!!.startActivity(intent)
                    } else {
                        // These shadow the outer subtotal and title with values computed by the
                        // same rules.
                        var _totalprice = 0.0
                        try {
                            var lineItemsCount = order!!.line_items!!.size
                            for (i in 0 until lineItemsCount) {
                                _totalprice += order!!.line_items!![i].price.toString().toDouble() * order!!.line_items!![i].quantity!!
                            }
                            Log.e("_totalprice", _totalprice.toString())
                        } catch (e: Exception) {
                        }
                        var _paymentMethodTitle = ""
                        try {
                            if (order!!.ams_payment_method_title.isNullOrEmpty()) {
                                _paymentMethodTitle = order!!.payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "1")
                            } else if (!order!!.ams_payment_method_title.toString().isNullOrBlank()) {
                                _paymentMethodTitle = order!!.ams_payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "2")
                            } else {
                                _paymentMethodTitle = order!!.payment_method_title.toString()
                                Log.e("_paymentMethodTitle", "1")
                            }
                        } catch (e: Exception) {
                            _paymentMethodTitle = order!!.payment_method_title.toString()
                            Log.e("_paymentMethodTitle", "3")
                        }
                        // Same 29 positional arguments, in the same order, as the row tap's call
                        // to the fragment.
                        CustomerMyOrdersFragment.OrderClick(
                            order!!.id.toString(),
                            order!!.status.toString(),
                            order!!.date_created.toString(),
                            order!!.billing!!.email.toString(),
                            _paymentMethodTitle.toString(),
                            order!!.line_items,
                            order!!.billing!!.first_name.toString() + " " + order!!.billing!!.last_name,
                            order.billing!!.company.toString(),
                            order.billing!!.email.toString(),
                            order.billing!!.phone.toString(),
                            order.billing!!.address_1.toString() + ", " + order.billing!!.address_2.toString() + ", " + order.billing!!.city,
                            order.billing!!.state.toString(),
                            order.billing!!.country.toString(),
                            order.billing!!.postcode.toString(),
                            order.shipping!!.first_name.toString() + " " + order.shipping!!.last_name,
                            order.shipping!!.company.toString(),
                            order.shipping!!.address_1.toString() + ", " + order.shipping!!.address_2.toString() + ", " + order.shipping!!.city,
                            order.shipping!!.state.toString(),
                            order.shipping!!.country.toString(),
                            order.shipping!!.postcode.toString(),
                            order.discount_tax!!.toString(),
                            order.discount_total!!.toString(),
                            order.shipping_tax!!.toString(),
                            order.shipping_total!!.toString(),
                            order.cart_tax!!.toString(),
                            order.total_tax!!.toString(),
                            order.total!!.toString(),
                            _totalprice,
                            order.customer_note!!.toString()
                        )
                    }
                } catch (e: Exception) {
                }

            }
        }
    }

}

/*
 * Shows a customer's orders as a scrolling list, one themed row per order, with status text, date,
 * formatted total and tap actions. The adapter hands each row's order to ViewHolder.bind, which
 * reads the selected store and the cached store settings from NewSharedPreference on every bind. A
 * pending order's pay button opens a checkout web page for that order. Tapping a row opens the
 * order-details screen, and the cancel listener sends the order id to the CancelClick callback
 * given to the constructor.
 */
package app.elrorex.android.Mvvm.adapter.MyOrders

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.CancelClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

/**
 * orderList is held by reference, so changes made through updateOrderList change what getItemCount
 * and onBindViewHolder see; mContext is the context passed to every bind and used to start
 * activities.
 */
class CustomerMyOrdersListAdapter(
    internal var mContext: Context,
    private val orderList: ArrayList<CustomerMyOrdersModel>,
    var cancelClick: CancelClick
) : RecyclerView.Adapter<CustomerMyOrdersListAdapter.ViewHolder>() {
    /**
     * Views are looked up once per inflated row and reused when the row is recycled, so bind must
     * reset every view it may have changed for an earlier order.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var orderId = itemView.findViewById<TextView>(R.id.orderId)
        var orderStatus = itemView.findViewById<TextView>(R.id.orderStatus)
        var totalPrice = itemView.findViewById<TextView>(R.id.totalPrice)
        var payButton = itemView.findViewById<TextView>(R.id.payButton)
        var cancelButton = itemView.findViewById<TextView>(R.id.cancleButton)
        var _linearOrderList = itemView.findViewById<LinearLayout>(R.id._linearOrderList)
        var orderDate = itemView.findViewById<TextView>(R.id.orderDate)
        /**
         * Fails with a NullPointerException if no store is selected or it has no theme or base
         * style, and Color.parseColor throws if button_color or button_text_color is not a valid
         * colour string.
         */
        fun bind(
            order: CustomerMyOrdersModel,
            context: Context,
            cancelClick_: CancelClick
        ) {

            var newStoreModel = NewSharedPreference.getInstance().selectedNewStore
            var childTheme = newStoreModel!!.theme
            var ChildStyle = childTheme!!.base_style

            // A fresh rectangle with 10px corners, filled with the theme button colour, is built
            // for each bind, so rows do not share one drawable.
            var shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.setColor(Color.parseColor(ChildStyle!!.button_color))
            shape.cornerRadius = 10f
            payButton.background = shape
            payButton.setTextColor(Color.parseColor(ChildStyle.button_text_color))

            orderId.text = "#${order.id}"
            // The cancel button is hidden first on every bind, and no branch below makes it
            // visible, so the "processing" branch also leaves it hidden.
            cancelButton!!.visibility = View.GONE
            // Known statuses get a localized label and colour. "failed", "refunded", "any",
            // "trash" and unknown values show the raw status string, and the else branch keeps the
            // text colour left from the row's last bind.
            when (order.status) {

                "completed" -> {
                    orderStatus.text = context.getString(R.string.completed)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.stock))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "pending" -> {
                    orderStatus.text = context.getString(R.string.pending)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility = View.VISIBLE
                    cancelButton.visibility = View.GONE

                }
                "on-hold" -> {
                    orderStatus.text = context.getString(R.string.on_hold)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "processing" -> {
                    orderStatus.text = context.getString(R.string.processing)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.processing))
                    payButton.visibility = View.GONE
                }
                "cancelled" -> {
                    orderStatus.text = context.getString(R.string.cancel_capital)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "failed" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "refunded" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "any" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "trash" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                else -> {
                    orderStatus.text = order.status
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE

                }
            }

            // The listener is only attached for pending orders; on a recycled row an older
            // listener may remain, but the pay button is hidden for every other status.
            if (order.status == "pending") {
                payButton.setOnClickListener {

                    val extra = Bundle()
                    extra.putString("order_id", order.id.toString())
                    extra.putString("order_key", order.order_key)
                    extra.putString("total_amount", order.total)
                    // Throws inside the click handler if line_items is null.
                    extra.putString("total_item", order.line_items!!.size.toString())
                    extra.putString("calling_class", "myOrder")


                    var orderId = order.id
                    var orderKey = order.order_key

                    var newSelectedSiteModel = NewSharedPreference.getInstance().selectedNewStore
                    // For order id 42 with key k this gives site_url +
                    // "/checkout/order-pay/42/?pay_for_order=true&key=k", the page used to pay for
                    // an existing order.
                    val checkOutUrl =
                        "${newSelectedSiteModel!!.site_url}/checkout/order-pay/${orderId}/?pay_for_order=true&key=${orderKey}"

                    val intent = Intent(context, CustomerPaymentWebviewActivity::class.java)
                    val args = Bundle()
                    args.putString("checkOutUrl", checkOutUrl)
                    args.putString("slug", context.getString(R.string.onlyPayment))
                    args.putString("order_id", orderId.toString())
                    args.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
                    intent.putExtra("extra", args)
                    // The cast needs context to be an Activity; otherwise the tap throws a
                    // ClassCastException.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    (context as Activity).startActivity(intent)

                }
            }

            // The "T" between date and time in the created timestamp is replaced by a space before
            // Helper.ChangeDateToString converts it for display.
            orderDate.text =
                Helper.ChangeDateToString(order.date_created.toString().replace("T", " "))

            // Currency position and decimal count come from the stored store settings
            var currencySymbolPosition = "left"
            // Defaults used when the settings hold no matching entry: symbol on the left and two
            // decimals.
            var priceDecimal = 2

            // Any failure here, such as missing settings JSON, a non-numeric decimal count or a
            // null or non-numeric total, is swallowed, and totalPrice keeps whatever text it had
            // before.
            try {


                var json = NewSharedPreference.getInstance().getString("responseSettingData")

                var settingResponse: Array<SettingResponse> =
                    Gson().fromJson(json, Array<SettingResponse>::class.java)


                // If several entries share this id, the last String value wins; values that are
                // not Strings are ignored.
                settingResponse.toList().forEach {
                    if (it.id == "woocommerce_currency_pos") {
                        if (it.value is String) {
                            currencySymbolPosition = (it.value as String).lowercase(Locale.ROOT)
                        }
                    }

                }


                // A value such as "0" becomes 0 decimals, so a total of 12.75 is shown as "13".
                settingResponse.toList().forEach {
                    if (it.id == "woocommerce_price_num_decimals") {
                        if (it.value is String) {
                            priceDecimal =
                                (it.value as String).lowercase(Locale.ROOT).toInt()
                        }
                    }

                }

                // The English locale fixes the separators (comma for thousands, dot for decimals),
                // whatever the device locale is; min and max fraction digits are equal, so the
                // decimal count is fixed.
                var myFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
                myFormat.minimumFractionDigits = priceDecimal
                myFormat.maximumFractionDigits = priceDecimal

                // With symbol S and total "1234.5" at 2 decimals: left gives "S1,234.50",
                // left_space "S 1,234.50", right "1,234.50S", right_space "1,234.50 S".
                when (currencySymbolPosition) {

                    "left" -> {
                        totalPrice.text =
                            "${Constants.currencySymbol}${myFormat.format(order.total!!.toFloat())}"
                    }
                    "left_space" -> {
                        totalPrice.text =
                            "${Constants.currencySymbol} ${myFormat.format(order.total!!.toFloat())}"

                    }
                    "right" -> {
                        totalPrice.text =
                            "${myFormat.format(order.total!!.toFloat())}${Constants.currencySymbol}"

                    }
                    "right_space" -> {
                        totalPrice.text =
                            "${myFormat.format(order.total!!.toFloat())} ${Constants.currencySymbol}"

                    }
                    else -> {

                        // Unrecognised positions fall back to the same output as "left".
                        totalPrice.text =
                            "${Constants.currencySymbol}${myFormat.format(order.total!!.toFloat())}"


                    }
                }

            } catch (e: Exception) {

            }

            // Passes the id as a String to the callback; this adapter does not change the list
            // afterwards.
            cancelButton!!.setOnClickListener {
                cancelClick_.cancelClick(order.id.toString())
            }

            // The details screen gets only the order id, under "orderId" inside the "extra"
            // bundle, and is started from the given context without extra flags.
            _linearOrderList!!.setOnClickListener {
                val intent = Intent(context, CustomerMyOrderDetailsActivity::class.java)
                val args = Bundle()
                args.putString("orderId", order.id.toString())
                intent.putExtra("extra", args);
                context.startActivity(intent)
            }
        }
    }

    /**
     * Appends to the existing list, so earlier pages stay in front. No notify call is made here,
     * so new rows show only once the RecyclerView is notified of the change.
     */
    fun updateOrderList(orderList_: ArrayList<CustomerMyOrdersModel>) {
        orderList.addAll(orderList_)

    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.my_orders_list_item, parent, false)
        )

    /**
     * Uses the constructor's mContext rather than the parent view's context, so activity launches
     * and casts depend on what the owner passed in.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orderList[position], mContext, cancelClick)
    }

    override fun getItemCount(): Int = orderList.size
}

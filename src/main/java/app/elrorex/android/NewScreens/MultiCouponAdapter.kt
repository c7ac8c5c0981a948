/*
 * Shows the applied coupons in a RecyclerView. Each row holds the coupon code, its description and
 * its discount, formatted with the currency position and decimal count read once, at construction,
 * from the stored settings JSON. Binding any row also recomputes the total discount of the whole
 * list and stores it under COUPON_SUM. A row's cancel icon asks for confirmation, then removes
 * that coupon, saves the shorter list, clears the stored sum and redraws the list, so the next
 * binds rebuild the sum.
 */
package app.elrorex.android.NewScreens

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.ModelClasses.MultipleCoupons
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

class MultiCouponAdapter(
    internal var context: Context, var appliedCoupons: ArrayList<MultipleCoupons>
) : RecyclerView.Adapter<MultiCouponAdapter.ViewHolder>() {
    /**
     * Stays "left" unless the settings contain a woocommerce_currency_pos entry.
     */
    internal var currencyPostion = "left"
    lateinit var settingResponse: List<SettingResponse>
    /**
     * One formatter serves every row and the sum, and its fraction digits are set only in init.
     */
    private val f = NumberFormat.getNumberInstance(Locale.ENGLISH)
    var coupSUM = ""
    var coup = 0.0
    var priceDecimalDigit = ""

    init {
        settingResponse = ArrayList()
        val data =
            NewSharedPreference.getInstance().getString("responseSettingData")
        val gson = Gson()
        // Parses the stored settings array, and this parse runs outside the try blocks below.
        settingResponse = gson.fromJson(data, Array<SettingResponse>::class.java).toList()
        try {

            // Every entry is scanned, so if an id appears more than once, the last value wins.
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {

            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                    priceDecimalDigit = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            // Minimum and maximum use the same count, so amounts always show exactly that many
            // decimals. For example, "3" formats 5.5 as 5.500. If the setting was not found or is
            // not a number, toInt throws and the catch uses 2.
            f.minimumFractionDigits = priceDecimalDigit.toInt()
            f.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            f.minimumFractionDigits = 2
            f.maximumFractionDigits = 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.multi_coupon_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return appliedCoupons.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coupon = appliedCoupons.get(position)
        holder.couponCode.text = coupon.code
        holder.couponName.text = coupon.code
        holder.text.text = coupon.description


        //  Price
        if (currencyPostion == "left") {
            // A discount that is null or not numeric shows as 0. With 2 decimals, "10" shows as
            // the symbol followed by 10.00. Positions not matched below fall back to this same
            // left layout.
            holder.couponAmount.text =
                Constants.currencySymbol + f.format(coupon.discount?.toDoubleOrNull() ?: 0.0)
        } else if (currencyPostion == "right") {
            holder.couponAmount.text = f.format(coupon.discount?.toDoubleOrNull() ?: 0.0)+ Constants.currencySymbol
        } else if (currencyPostion== "right_space") {
            holder.couponAmount.text = f.format(coupon.discount?.toDoubleOrNull() ?: 0.0)+ " ${Constants.currencySymbol}"
        } else if (currencyPostion == "left_space") {
            holder.couponAmount.text = Constants.currencySymbol + " ${f.format(coupon.discount?.toDoubleOrNull() ?: 0.0)}"
        } else {
            holder.couponAmount.text =
                Constants.currencySymbol + f.format(coupon.discount?.toDoubleOrNull() ?: 0.0)
        }

        // The sum covers the whole list, not only this row, so after any bind the stored total
        // matches the current list. The ENGLISH locale adds grouping commas, so 1234.5 is stored
        // as "1,234.50".
        coup = appliedCoupons.sumOf { it.discount?.toDoubleOrNull() ?: 0.0 }
        coupSUM = f.format(coup)
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, coupSUM)
        // The holder keeps the coupon it currently shows, so cancel acts on the right item after
        // the view is recycled.
        holder.setImageListener(coupon)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var couponName: TextView
        var couponCode: TextView
        var text: TextView
        var couponAmount: TextView
        var cancel: ImageView
        internal lateinit var model: MultipleCoupons

        init {
            couponName = itemView.findViewById(R.id.couponName)
            couponCode = itemView.findViewById(R.id.couponCode)
            text = itemView.findViewById(R.id.text)
            couponAmount = itemView.findViewById(R.id.savedAmount)
            cancel = itemView.findViewById(R.id.cancel)
            // Every holder routes its cancel icon's clicks to onClick below.
            cancel.setOnClickListener(this)
        }

        fun setImageListener(model: MultipleCoupons) {
            this.model = model
        }

        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.cancel -> {
                    // Removal happens only on the positive button, and the negative button just
                    // dismisses the dialog.
                    AlertDialog.Builder(context).setMessage(context.getResources().getString(
                        R.string.want_remove_coupon))
                        .setPositiveButton(context.resources.getString(R.string.yes),
                            DialogInterface.OnClickListener { di, i ->
                                appliedCoupons.remove(model)
                                // Saves the remaining coupons, then clears the stored sum.
                                // notifyDataSetChanged rebinds the rows, which writes a fresh sum,
                                // but if the list is now empty, nothing is bound and the sum stays
                                // empty.
                                NewSharedPreference.getInstance()
                                    .setMultiCouponArrayList(appliedCoupons)
                                coup = 0.0
                                NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
                                notifyDataSetChanged()
                            }).setNegativeButton(
                            context.resources.getString(R.string.no), null)
                        .show()
                }
            }
        }
    }
}

/*
 * Shows payment methods as a single-choice list of rows, each a capitalised title with a checkbox.
 * A row tap stores its adapter position in pos and calls notifyDataSetChanged. Every rebind then
 * checks only the row at pos and reports its id and method title to the PaymentMethodsClick
 * callback, so the callback hears a selection from both the listener and the rebind. Until the
 * shared preference "isFirstTwo" holds "1", binding row 0 checks it, reports it and sets that
 * flag, after which that block no longer runs.
 */
package app.elrorex.android.Mvvm.adapter.PaymentMethods

import android.content.Context
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import app.elrorex.android.Mvvm.presenter.PaymentMethodsClick
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

import java.util.ArrayList
import java.util.Locale

class CustomerPaymentMethodsAdapter(
    val paymentOtions: ArrayList<PaymentMethodsResponse>,
    var mContext: Context,
    var clickPaymentMethod: PaymentMethodsClick
) :
    RecyclerView.Adapter<CustomerPaymentMethodsAdapter.ViewHolder>() {
    //position of the selected item, -1 if none
    var pos = -1


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.payment_methods_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val response = paymentOtions[position]

        try {
            //binding data of each item
            val firstLetter = response.title.toString().substring(0, 1).uppercase(Locale.ROOT)
            val restOfTitle = response.title!!.substring(1)
            // Html.fromHtml followed by toString turns any markup or entities in the title into
            // plain text.
            holder.paymentOptionsName!!.text = Html.fromHtml(firstLetter + restOfTitle, Html.FROM_HTML_MODE_LEGACY).toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.mainLay.setOnClickListener {
            var paymentName: String? = ""
            // adapterPosition is read at tap time, so it is the row's current position rather than
            // the one captured when the row was bound.
            pos = holder.adapterPosition
            //notifying/updating the view
            notifyDataSetChanged()
            //storing the data of the selected checkbox
            try {
                paymentName = response.method_title
                Log.e("methodsname",response.method_title.toString())
                // For a String?, equals(null) is true only when the value is null, so a missing
                // title becomes an empty string before the !! below.
                if (paymentName.equals(null)) {
                    paymentName = ""
                }
            } catch (e: Exception) {

            }
            clickPaymentMethod.methodclick(response.id!!, paymentName!!)
        }
        //checking so if any item is clicked it will remain checked in the view too
        if (pos == position) {
            holder.checkbox.isChecked = true
            var paymentName: String? = ""
            //storing the data of the selected checkbox
            try {
                paymentName = response.method_title
                if (paymentName.equals(null)) {
                    paymentName = ""
                }
            } catch (e: Exception) {

            }
            clickPaymentMethod.methodclick(response.id!!, paymentName!!)
        } else {
            holder.checkbox.isChecked = false
        }
        //Checking the first item on the first launch
        if (NewSharedPreference.getInstance().getString("isFirstTwo")!="1")
        {
            if (position==0) {
                holder.checkbox.isChecked = true
                var paymentName: String? = ""
                //storing the data of the selected checkbox
                try {
                    val methodTitle = response.method_title
                    if (!methodTitle.equals(null)) {
                        paymentName = methodTitle
                    }
                } catch (e: Exception) {

                }
                clickPaymentMethod.methodclick(response.id!!, paymentName!!)
                // Written only once row 0 binds; until then every other position takes the else
                // branch and is shown unchecked.
                NewSharedPreference.getInstance().putString("isFirstTwo","1")
            }else
            {
                holder.checkbox.isChecked = false
            }
        }

    }

    /**
     * for the number of elements
     */
    override fun getItemCount(): Int {
        return paymentOtions.size
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val mainLay : RelativeLayout = itemView.findViewById(R.id.mainLay)
        val paymentOptionsName: TextView = itemView.findViewById(R.id.paymentOptionsName)
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
    }
}

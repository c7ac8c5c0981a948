/*
 * Shows each shipping method as a RecyclerView row with its title and formatted price, and reports
 * the chosen method to a ShippingMethodsClick listener. The init block reads the stored settings
 * JSON once to set the currency position and the number of decimals on the shared NumberFormat.
 * onBindViewHolder reads the same JSON again for each row to decide whether tax is added to the
 * cost. Selection state is held in pos and lastCheckedRB, which all rows share. Tapping a row
 * rebinds every row through notifyDataSetChanged, so only the row at pos stays checked, and the
 * position is also written to CustomerShippingMethodsActivity.selectedIndex.
 */
package app.elrorex.android.Mvvm.adapter.ShippingMethods

import android.content.Context
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ShippingMethodsClick
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.ShippingMethods.CustomerShippingMethodsActivity
import app.elrorex.android.R

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

class CustomerShippingMethodsAdapter(
    val shippingArrayList: ArrayList<ShippingMethodsResponse>,
    var con: Context,
    var clickShipingMethod: ShippingMethodsClick
) :
    RecyclerView.Adapter<CustomerShippingMethodsAdapter.ViewHolder>() {
    /**
     * Uses the English locale, and init turns grouping off, so amounts use a dot as the decimal
     * separator and have no thousands separators.
     */
    private val f: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    /**
     * Shared by all rows: it holds the radio button last checked in any row, so the group listener
     * can uncheck it when another one is picked.
     */
    private var lastCheckedRB: RadioButton? = null
    /**
     * Stays "left" unless the woocommerce_currency_pos setting holds a string; values other than
     * the four matched in onBindViewHolder are formatted like left.
     */
    internal var currencyposition: String = "left"
    /**
     * Replaced in init by woocommerce_price_num_decimals when that setting is a string.
     */
    internal var decimal: Int? = 2

    /**
     * Adapter position of the last tapped row, or -1 before any tap; whenever that position is
     * bound again it is checked and reported again.
     */
    var pos=-1


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rv_group: RadioGroup

        var constraintLayout2: RelativeLayout
        var shippingType: TextView
        var price: TextView
        var radio: RadioButton
        var checkbox: CheckBox

        init {

            checkbox = itemView.findViewById(R.id.checkbox)
            radio = itemView.findViewById(R.id.radio)
            rv_group = itemView.findViewById(R.id.rv_group)
            price = itemView.findViewById(R.id.price)
            shippingType = itemView.findViewById(R.id.shippingType)
            constraintLayout2 = itemView.findViewById(R.id.constraintLayout2)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.shipping_option_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val response = shippingArrayList[position]
        val amount: Double

        var parseDouble:Double?=null
        var tax: String? = ""
        // Store currency symbol with HTML entities decoded, plus a trailing space; the !! throws
        // if no store is selected.
        val prefix =
            Html.fromHtml(
                NewSharedPreference.getInstance().getSelectedNewStore()!!.currency_symbol,
                Html.FROM_HTML_MODE_LEGACY
            ).toString() + " "

        var settingResponse: MutableList<SettingResponse>? = null
        // Any failure here is swallowed and leaves settingResponse as an empty list, so the loop
        // below finds no tax setting.
        try {
            settingResponse = ArrayList()
            val stringResponse =
                NewSharedPreference.getInstance().getString("responseSettingData")
            val response: Array<SettingResponse> =
                Gson().fromJson(stringResponse, Array<SettingResponse>::class.java)
            settingResponse = response.toMutableList()

        } catch (e: Exception) {

        }


        var priceIncludeOrExclude: String = ""


        try {
            // If several entries match, the last one wins; with no match the value stays empty and
            // the else branch shows the cost alone.
            for (i in settingResponse!!.indices) {

                if (settingResponse!![i].id.equals("woocommerce_tax_display_cart")) {

                    priceIncludeOrExclude = settingResponse!![i].value.toString()
                    Log.e("priceIncludeOrExclude", priceIncludeOrExclude)

                }
            }

        } catch (e: Exception) {


        }
        // "incl" means the tax is added to the cost. For cost "10,5" and tax "2", the commas
        // become dots, giving 10.5 + 2.0 = 12.5. Any failure leaves parseDouble null.
        if (priceIncludeOrExclude.equals("incl")) {
            try {
                try {
                    tax = response.tax.toString().replace(",", ".")
                } catch (e: Exception) {
                    tax = "0.0"
                }
                val cost = response.cost.toString().replace(",", ".")
                val singleTax = tax!!.toDouble()
                val priceExel = cost.toDouble()
                parseDouble = priceExel + singleTax

            } catch (e: Exception) {
            }
        } else {
            try {
                // Any setting other than "incl" shows the cost without tax.
                parseDouble = response.cost.toString().replace(",", ".").toDouble()
            } catch (e: Exception) {
            }
        }

        // Fall back to the plain cost when the rate above could not be parsed
        if (parseDouble == null) {
            // If the cost cannot be parsed either, the row shows zero with the configured
            // decimals, for example 0.00.
            amount =
                response.cost.toString().replace(",", ".").toDoubleOrNull() ?: 0.0
        } else {
            amount =
                parseDouble
        }


        // prefix already ends with a space, so with two decimals and an amount of 12.5 this gives
        // "Title (S 12.50)", where S is the symbol.
        if (currencyposition.equals("left")) {
            holder.shippingType.text = "${Html.fromHtml(response.title ?: "", Html.FROM_HTML_MODE_LEGACY)} (${prefix}${
                f?.format(
                    amount
                )?.replace(",", ".")
            })"
        } else if (currencyposition.equals("right")) {
            // The symbol is appended with its trailing space, so the row reads "Title (12.50S )".
            holder.shippingType.text = "${Html.fromHtml(response.title ?: "", Html.FROM_HTML_MODE_LEGACY)} (${
                f?.format(
                    amount
                )?.replace(",", ".")
            }${prefix})"
        } else if (currencyposition.equals("right_space")) {
            holder.shippingType.text = "${Html.fromHtml(response.title ?: "", Html.FROM_HTML_MODE_LEGACY)} (${
                f?.format(
                    amount
                )?.replace(",", ".")
            } ${prefix})"
        } else if (currencyposition.equals("left_space")) {
            holder.shippingType.text = "${Html.fromHtml(response.title ?: "", Html.FROM_HTML_MODE_LEGACY)} (${prefix} ${
                f?.format(
                    amount
                )?.replace(",", ".")
            })"
        } else {
            holder.shippingType.text = "${Html.fromHtml(response.title ?: "", Html.FROM_HTML_MODE_LEGACY)} (${prefix}${
                f?.format(
                    amount
                )?.replace(",", ".")
            })"
        }



        // Unchecks the radio recorded from any earlier row, records this one, checks this row's
        // checkbox and reports the method. The cost is sent as its raw string parsed to Float,
        // without tax and without the comma replacement used above.
        holder.rv_group.setOnCheckedChangeListener { radioGroup, checkedid ->
            val radioButton = radioGroup.findViewById<View>(checkedid) as RadioButton
            lastCheckedRB?.isChecked = false
            lastCheckedRB = radioButton
            holder.checkbox.isChecked = true
            val shipper: String = response.title ?: ""
            clickShipingMethod.methodclick(
                response.id!!,
                response.method_id!!,
                response.cost!!.toString().toFloat(),
                shipper
            )
        }


        // Tapping stores the adapter position in pos and rebinds all rows. The rebind of this row
        // then takes the pos == position branch, so the listener receives this method again.
        holder.constraintLayout2.setOnClickListener {
            pos=holder.adapterPosition
            holder.checkbox.isChecked = true
            notifyDataSetChanged()
            val shipper = response.title ?: ""


            try {
                // This uses the position captured at bind time, while pos comes from
                // holder.adapterPosition at tap time.
                CustomerShippingMethodsActivity.selectedIndex = position
            }catch (ex:Exception){
                ex.printStackTrace()
            }
            clickShipingMethod.methodclick(
                response.id!!,
                response.method_id!!,
                response.cost!!.toString().toFloat(),
                shipper
            )
        }

        // This runs on every bind of the selected row, scrolling included, and swallows exceptions
        // from null id, method_id or cost.
        if(pos==position)
        {
            try {
                holder.checkbox.isChecked = true
                val shipper = response.title ?: ""

                try {
                    CustomerShippingMethodsActivity.selectedIndex = position
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
                clickShipingMethod.methodclick(
                    response.id!!,
                    response.method_id!!,
                    response.cost!!.toString().toFloat(),
                    shipper
                )
            }catch (ex:Exception){

            }

        }else{
            holder.checkbox.isChecked = false
        }
        // Until the "isFirstOne" preference is "1", row 0 is selected and reported automatically.
        // During that time the else branch unchecks every other row, even the one at pos.
        if (NewSharedPreference.getInstance().getString("isFirstOne") != "1") {
            if (position == 0) {
                holder.checkbox.isChecked = true
                val shipper = response.title ?: ""


                try {
                    CustomerShippingMethodsActivity.selectedIndex = position
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
                clickShipingMethod.methodclick(
                    response.id!!,
                    response.method_id!!,
                    response.cost!!.toString().toFloat(),
                    shipper
                )
                // Once the flag is written, later binds skip the automatic selection of row 0.
                NewSharedPreference.getInstance().putString("isFirstOne", "1")
            } else {
                holder.checkbox.isChecked = false
            }
        }
    }

    override fun getItemCount(): Int {
        return shippingArrayList.size
    }


    /**
     * Runs at construction, after the property initializers above. Unlike onBindViewHolder it has
     * no try, so settings JSON that is missing or malformed makes construction throw.
     */
    init {
        val stringResponse = NewSharedPreference.getInstance().getString("responseSettingData")
        val response: Array<SettingResponse> =
            Gson().fromJson(stringResponse, Array<SettingResponse>::class.java)
        response.toList().forEach { settingResponse ->
            if (settingResponse.id.equals("woocommerce_currency_pos")
                && settingResponse.value is String
            ) {
                currencyposition = ((settingResponse.value ?: "") as String).lowercase()

            }
        }

        response.toList().forEach { settingResponse ->
            if (settingResponse.id.equals("woocommerce_price_num_decimals")
                && settingResponse.value is String
            ) {
                // A value such as "2" gives two fraction digits; a string that is not an integer
                // throws NumberFormatException here.
                decimal = ((settingResponse.value ?: "") as String).lowercase()
                    .toInt()

            }
        }

        // Minimum and maximum are the same, so every amount shows exactly that many fraction
        // digits. With two, 12.5 becomes "12.50"; with zero, the default half-even rounding turns
        // 12.5 into "12".
        f.minimumFractionDigits = decimal!!
        f.maximumFractionDigits = decimal!!
        f.isGroupingUsed = false
    }



}

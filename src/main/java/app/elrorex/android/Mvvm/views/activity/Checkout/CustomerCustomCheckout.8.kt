/*
 * Stores shipping checkout field values for a checkout activity. Each per-field listener writes
 * the field's name and value into the shared shipping request, and copies the pair into a map when
 * that field is flagged custom. Both listener factories index checkout_shipping_fields by position
 * i, so customCheckoutData must be loaded before any listener fires. The date picker is attached
 * to shippingDate only when the listener from onShippingDateClick itself runs.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.app.DatePickerDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Checkout screen for custom checkout fields. The shipping field handlers store each
 * field's value into the shipping request and, for custom fields, into the checkout map.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    /**
     * Holds "1" or "0" for the last checkbox state reported by any shipping checkbox.
     */
    private var shippingTestingCheckboxString: String? = null
    private var shippingDate: EditText? = null
    private var customCheckoutData: CustomerCheckoutFields? = null
    /**
     * Shared by all handlers, whose key and value overwrite each other, so it reflects only the
     * most recently changed field.
     */
    private val applicableShippingReq = CustomerShippingRequest()
    /**
     * Keyed by field name, so a later value for the same field replaces the earlier one.
     */
    private var hashMap = HashMap<String, String>()

    private fun onShippingCheckChanged(i: Int): CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Unchecking stores "0" under the same key rather than removing it, so toggling a
                // custom field on then off leaves its entry as "0".
                shippingTestingCheckboxString = "1"
                applicableShippingReq.shipping.key =
                    customCheckoutData!!.checkout_shipping_fields[i].field_name!!
                applicableShippingReq.shipping.value = shippingTestingCheckboxString.toString()
                if (customCheckoutData!!.checkout_shipping_fields[i].custom == true) {
                    hashMap.put(
                        applicableShippingReq.shipping.key,
                        applicableShippingReq.shipping.value
                    )
                }
            } else {
                shippingTestingCheckboxString = "0"
                applicableShippingReq.shipping.key =
                    customCheckoutData!!.checkout_shipping_fields[i].field_name!!
                applicableShippingReq.shipping.value = shippingTestingCheckboxString.toString()
                if (customCheckoutData!!.checkout_shipping_fields[i].custom == true) {
                    hashMap.put(
                        applicableShippingReq.shipping.key,
                        applicableShippingReq.shipping.value
                    )
                }
            }
        }

    // Attaches a date picker to the shipping date field; the picked date is stored as the field's value.
    private fun onShippingDateClick(i: Int): View.OnClickListener =
        View.OnClickListener {
            // Starts at the current date, so the picker first opens on today.
            val calendar: Calendar = Calendar.getInstance()
            val date = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                calendar.set(1, year)
                calendar.set(2, month)
                calendar.set(5, dayOfMonth)
                // Produces a two-digit day, the full English month name, a comma and a four-digit
                // year, independent of device locale.
                val format = SimpleDateFormat("dd MMMM, yyyy", Locale.US)
                shippingDate!!.setText(format.format(calendar.time))
                applicableShippingReq.shipping.key =
                    customCheckoutData!!.checkout_shipping_fields[i].field_name!!
                applicableShippingReq.shipping.value = shippingDate!!.text!!.toString()
                if (customCheckoutData!!.checkout_shipping_fields[i].custom == true) {
                    // Keeps a blank date text out of the custom map.
                    if (shippingDate!!.text!!.toString() != "") {
                        hashMap.put(
                            applicableShippingReq.shipping.key,
                            applicableShippingReq.shipping.value
                        )
                    }
                }
            }
            // Reuses the same calendar, so after a pick the dialog reopens on the chosen date.
            shippingDate!!.setOnClickListener {
                DatePickerDialog(
                    this@CustomerCustomCheckout,
                    date,
                    calendar.get(1),
                    calendar.get(2),
                    calendar.get(5)
                ).show()
            }
        }

    // Field clicks are handled by the per-field listeners above.
    override fun onClick(v: View?) {
    }
}

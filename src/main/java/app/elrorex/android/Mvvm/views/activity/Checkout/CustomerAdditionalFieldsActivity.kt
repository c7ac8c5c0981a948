/*
 * Builds the checkout's additional-information form. onCreate restores the bundle and the
 * custom-field map from the intent; when the map was sent, it loads the store's checkout fields
 * through the view model. showFields replaces the layout's order-notes box with one label and
 * input per enabled field, and showChoices fills choice fields from a dialog. onContinue copies
 * the custom values into the map and the notes into a copy of the bundle, then starts the shipping
 * step. fieldViews pairs each field with its input so the values can be read back.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CheckoutAdditionalFields
import app.elrorex.android.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import app.elrorex.android.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import app.elrorex.android.R

/**
 * The checkout step between the address forms and the shipping methods: it shows the store's
 * additional checkout fields (the order notes at least), keeps their values in the "hashMap" extra
 * (custom fields, by field name) and "customer_notes", and hands the "extra" bundle it got
 * (applicable_shipping_req, country_status, manage_method, check_virtual) on to CustomerShippingMethods.
 */
class CustomerAdditionalFieldsActivity : AppCompatActivity() {

    /** The list adapter of the open choice dialog; CustomerAdditionalFieldsSearchListener filters it. */
    var adapter: CustomerAdditionalFieldsFontAdapter? = null
    /**
     * Never null after onCreate, because a missing extra becomes an empty bundle.
     */
    private var extra: Bundle? = null
    /**
     * Custom field values keyed by field name; it starts as the map from the previous step and
     * gains this screen's entries in onContinue.
     */
    private var hashMap: HashMap<String, String> = HashMap()
    private var main: LinearLayout? = null
    /**
     * Its text becomes customer_notes. It is the layout's box until showFields runs, then the
     * order_comments field, or null if there is none, which sends empty notes.
     */
    private var orderNotes: EditText? = null
    /**
     * Filled only by showFields, in display order; when empty, onContinue adds nothing to hashMap.
     */
    private val fieldViews = ArrayList<Pair<CheckoutAdditionalFields, EditText>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_additional_fields)
        extra = intent.getBundleExtra("extra") ?: Bundle()
        // A value of the wrong type fails the safe cast, and any exception while reading the extra
        // is swallowed; either way hashMap stays empty.
        try {
            @Suppress("UNCHECKED_CAST")
            (intent.getSerializableExtra("hashMap") as? HashMap<String, String>)?.let { hashMap = it }
        } catch (e: Exception) {
        }
        main = findViewById(R.id.main)
        orderNotes = findViewById(R.id.orderNotes)
        findViewById<TextView>(R.id._tootlbarHeading)!!.setText(R.string.additional_information)
        findViewById<RelativeLayout>(R.id.relateBack)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.conti_nue)!!.setOnClickListener { onContinue() }

        // The custom-checkout path sends the "hashMap" extra: its store has the checkout field
        // editor, whose additional fields replace the plain order-notes field.
        if (intent.hasExtra("hashMap")) {
            val viewModel = ViewModelProvider(this).get(CustomerCheckoutFieldsViewModel::class.java)
            viewModel.getCheckoutFields("checkout-fields")
            // Only enabled fields are shown. A null response, or one with no enabled field, keeps
            // the layout's own order-notes box.
            viewModel.checkoutFieldsResponse.observe(this) { response ->
                val fields = response?.checkout_additional_fields?.filter { it.enabled == true } ?: emptyList()
                if (fields.isNotEmpty()) showFields(fields)
            }
        }
    }

    private fun showFields(fields: List<CheckoutAdditionalFields>) {
        // Clearing both the layout and fieldViews makes a repeated response rebuild the form
        // instead of duplicating it; orderNotes is reset because the old box is gone.
        main!!.removeAllViews()
        fieldViews.clear()
        orderNotes = null
        for (field in fields) {
            val label = TextView(this)
            label.text = field.label ?: field.field_name
            main!!.addView(label)
            val input = EditText(this)
            input.hint = field.placeholder ?: ""
            // Types not listed here keep EditText's default text input.
            when (field.type) {
                "textarea" -> input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                "number" -> input.inputType = InputType.TYPE_CLASS_NUMBER
                "email" -> input.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
                "tel" -> input.inputType = InputType.TYPE_CLASS_PHONE
                "select", "multiselect", "radio", "checkboxgroup" -> {
                    // Choice fields can't be typed into; a tap opens the option dialog, and the
                    // picks come back as text.
                    input.isFocusable = false
                    input.setOnClickListener { showChoices(field, input) }
                }
            }
            main!!.addView(input, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            fieldViews.add(Pair(field, input))
            if (field.field_name == "order_comments") orderNotes = input
        }
    }

    /** Picks one option (select, radio) or several (multiselect, checkboxgroup) in a searchable list. */
    private fun showChoices(field: CheckoutAdditionalFields, input: EditText) {
        // Each option is turned into its string form; a null options list gives an empty dialog.
        val options = (field.options ?: emptyList()).map { it.toString() }
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.multi_select_dialog)
        val list: ListView = dialog.findViewById(R.id.list)!!
        val search = dialog.findViewById<SearchView>(R.id.search)!!
        // Kept in the field so the search listener can reach the current list; each dialog
        // replaces it.
        adapter = CustomerAdditionalFieldsFontAdapter(this, Typeface.DEFAULT, options)
        list.choiceMode = if (field.type == "multiselect" || field.type == "checkboxgroup")
            ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_SINGLE
        list.adapter = adapter
        search.setOnQueryTextListener(CustomerAdditionalFieldsSearchListener(this, list))
        dialog.findViewById<Button>(R.id.cancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.ok)!!.setOnClickListener {
            // Only positions still marked true count, and each is read back through the adapter.
            // For example, picking rows 0 and 2 labelled A and C sets the text "A, C".
            val checked = list.checkedItemPositions
            val picked = ArrayList<String>()
            for (j in 0 until checked.size()) {
                if (checked.valueAt(j)) adapter!!.getItem(checked.keyAt(j))?.let { picked.add(it) }
            }
            input.setText(picked.joinToString(", "))
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun onContinue() {
        for ((field, input) in fieldViews) {
            // Only fields flagged custom that have a name are stored in the map; the notes travel
            // separately as customer_notes.
            if (field.custom == true && field.field_name != null) hashMap[field.field_name!!] = input.text.toString()
        }
        // A copy, so the received extra stays unchanged if the user comes back and continues
        // again.
        val bundle = Bundle(extra)
        bundle.putString("customer_notes", orderNotes?.text?.toString() ?: "")
        val intent = Intent(this, CustomerShippingMethods::class.java)
        intent.putExtra("hashMap", hashMap)
        intent.putExtra("extra", bundle)
        startActivity(intent)
    }
}

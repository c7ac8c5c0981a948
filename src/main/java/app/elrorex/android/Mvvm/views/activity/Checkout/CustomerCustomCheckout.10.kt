/*
 * The activity runs the billing part of a custom checkout form. Pop-up menus let the user pick a
 * country, then a state from that country's list, or one value of a select field, and a dialog
 * lets them tick several values in a searchable list. Picking a country fills billingStateList,
 * which the state pop-up reads, so the country has to be chosen first for states to appear. Select
 * and multi-select choices write the field name and text into applicableShippingReq.billing. For
 * fields marked custom with non-empty text, they also go into hashMap, keyed by field name.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.R
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Must be set before any pop-up opens, because each pop-up is built with context!!.
     */
    private var context: Context? = null
    /**
     * Entries whose name or code is null make the pop-up throw, since both are unwrapped with !!
     * before HTML decoding.
     */
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var billingCountryCode: String? = ""
    /**
     * Replaced on each country pick, and empty when that country has no states, so the state
     * pop-up then lists no names.
     */
    private var billingStateList: ArrayList<States> = ArrayList()
    private var selectedBillingCountry: View? = null

    private var customCheckoutData: CustomerCheckoutFields? = null
    private var selectedBillingState: View? = null

    /**
     * Must be non-null before the multi-select dialog opens, because it is passed to the adapter
     * with !!.
     */
    private var billingMultipleOptions: List<String>? = null
    /**
     * Rebuilt each time the dialog opens and read back on submit, to turn checked positions into
     * option strings.
     */
    var adapter: ArrayAdapter<String>? = null
    private var mSelectView: View? = null
    /**
     * Receives the joined selection on submit, so it must be assigned before the OK button is
     * pressed.
     */
    private var billingMultiSelectEditetext: EditText? = null
    private var billingSelectView: View? = null

    private var stateEditText: EditText? = null
    /**
     * Only "ar" and "fa" switch the dialog's search box to right-to-left, and a null value throws
     * when the dialog opens.
     */
    private var first: String? = null
    /**
     * Holds only the last picked key and value, and each selection overwrites both.
     */
    private val applicableShippingReq = CustomerShippingRequest()
    /**
     * Gathers custom field values by field name. A later pick for the same field replaces the
     * earlier one, while an empty pick leaves an earlier entry in place.
     */
    private var hashMap: HashMap<String, String?> = HashMap()

    // Shows the billing country pop-up for the clicked country field
    private fun onBillingCountryClick(spinnerBillingOptions: View?) {
        selectedBillingCountry = spinnerBillingOptions
        val popup = PopupMenu(context!!, spinnerBillingOptions!!, Gravity.RIGHT)

        if (spinnerBillingOptions.id == selectedBillingCountry!!.id) {
            for (i1 in 0 until countryListBillingForPopup.size) {
                //adding names of the stored countries to the poppupmenu
                popup.menu.add(Html.fromHtml(countryListBillingForPopup[i1].name!!, 0).toString())
            }
        }

        // The listener keeps the clicked view, so the chosen name is written back into the field
        // that opened the pop-up.
        popup.setOnMenuItemClickListener { item: MenuItem -> onBillingCountrySelected(spinnerBillingOptions, item) }

        //displaying the popup
        popup.inflate(R.menu.comment_menu)

        popup.show()
    }

    // Applies the chosen country and prepares the state field for its states
    private fun onBillingCountrySelected(spinnerBillingOptions: View, item: MenuItem): Boolean {
        if (spinnerBillingOptions.id == selectedBillingCountry!!.id) {
            for (j in 0 until countryListBillingForPopup.size) {
                // Menu titles are the decoded names, so decoding the stored name again finds the
                // matching entry. If two countries decode to the same name, the last one wins.
                if (Html.fromHtml(countryListBillingForPopup[j].name!!, 0).toString() == item.title) {
                    val countryText = spinnerBillingOptions as EditText
                    countryText.setText(Html.fromHtml(countryListBillingForPopup[j].name!!, 0).toString())
                    billingCountryCode = Html.fromHtml(countryListBillingForPopup[j].code!!, 0).toString()
                    // Any exception here, for example a null stateEditText, is swallowed after the
                    // country text and code have already been set.
                    try {
                        // With no states, the state field stays focusable for free typing. With
                        // states, keyboard focus is turned off but clicks still work. Both
                        // branches clear the old state text so a state from the previous country
                        // does not remain.
                        if (countryListBillingForPopup[j].states.isEmpty()) {
                            stateEditText!!.setText("")

                            stateEditText!!.isClickable = true
                            stateEditText!!.isEnabled = true
                            stateEditText!!.isFocusable = true
                            stateEditText!!.isFocusableInTouchMode = true
                            billingStateList = ArrayList()
                        } else {
                            stateEditText!!.isClickable = true
                            stateEditText!!.isEnabled = true
                            stateEditText!!.isFocusable = false
                            stateEditText!!.isFocusableInTouchMode = false
                            stateEditText!!.setText("")
                            billingStateList = countryListBillingForPopup[j].states
                        }
                    } catch (e: Exception) {
                        // state data that cannot be read is ignored
                    }
                }
            }
        }

        // Returning true marks the menu click as handled.
        return true
    }

    // Shows the billing state pop-up for the clicked state field
    private fun onBillingStateClick(stateView: View?) {
        selectedBillingState = stateView
        val popup = PopupMenu(context!!, stateView!!, Gravity.RIGHT)

        if (stateView.id == selectedBillingState!!.id) {
            for (i1 in 0 until billingStateList.size) {
                popup.menu.add(Html.fromHtml(billingStateList[i1].name, 0).toString())
            }
        }

        popup.setOnMenuItemClickListener { item: MenuItem -> onBillingStateSelected(stateView, item) }

        //displaying the popup
        popup.inflate(R.menu.comment_menu)

        popup.show()
    }

    /**
     * Writes the matching decoded state name into the clicked field, and no request field or map
     * entry changes.
     */
    private fun onBillingStateSelected(stateView: View, item: MenuItem): Boolean {
        if (stateView.id == selectedBillingState!!.id) {
            for (j in 0 until billingStateList.size) {
                if (Html.fromHtml(billingStateList[j].name, 0).toString() == item.title) {
                    (stateView as EditText).setText(Html.fromHtml(billingStateList[j].name, 0).toString())
                }
            }
        }
        return true
    }

    // Opens the searchable multi-select dialog for the billing field at index i
    private fun onBillingMultiSelectClick(i: Int, selectView: View?) {
        mSelectView = selectView
        // The dialog is shown before its views are set up, and all later lookups use this dialog's
        // content.
        val dialog = Dialog(this@CustomerCustomCheckout)
        dialog.setContentView(R.layout.multi_select_dialog)
        dialog.setCancelable(true)
        dialog.show()
        val search_view = dialog.findViewById<View>(R.id.search) as SearchView
        val query_list: ListView = dialog.findViewById(R.id.list)
        val submit_btn: Button = dialog.findViewById(R.id.ok)
        // The font is loaded from assets on each opening and is used by both buttons and by the
        // adapter's rows.
        val fontStyle = Typeface.createFromAsset(this@CustomerCustomCheckout.assets, "fonts/Poppins-Regular.ttf")
        submit_btn.typeface = fontStyle
        val cancel_btn: Button = dialog.findViewById(R.id.cancel)
        cancel_btn.typeface = fontStyle
        search_view.isActivated = true
        search_view.queryHint = getString(R.string.type_your_keyword)

        when (first!!) {
            "ar", "fa" -> search_view.textDirection = View.TEXT_DIRECTION_RTL
            else -> search_view.textDirection = View.TEXT_DIRECTION_LTR
        }

        // Opens the query box straight away, so the user does not have to tap the search icon
        // first.
        search_view.onActionViewExpanded()
        search_view.isIconified = false
        search_view.isFocusable = false
        search_view.requestFocusFromTouch()

        // CHOICE_MODE_MULTIPLE lets several rows stay checked until submit reads them.
        adapter = BillingOptionsAdapter(this@CustomerCustomCheckout, fontStyle, billingMultipleOptions!!)
        query_list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        query_list.adapter = adapter

        search_view.setOnQueryTextListener(BillingSearchListener(this@CustomerCustomCheckout, query_list))

        cancel_btn.setOnClickListener { dialog.dismiss() }

        // Index i is passed on so the stored key comes from that billing field.
        submit_btn.setOnClickListener { onBillingMultiSelectSubmit(query_list, i, dialog) }
    }

    // Writes the checked options into the field and stores them for custom fields
    private fun onBillingMultiSelectSubmit(query_list: ListView, i: Int, dialog: Dialog) {
        // The sparse array holds positions whose checked state was set, with true or false, and
        // only the true ones are kept.
        val checkedRows = query_list.checkedItemPositions
        val idsToRemove: MutableList<String?> = ArrayList()
        for (j in 0 until checkedRows.size()) {
            val index = checkedRows.keyAt(j)
            val checked = checkedRows.valueAt(j)
            if (checked) {
                idsToRemove.add(adapter!!.getItem(index))
            }
        }
        val myNewArray = arrayOfNulls<String>(idsToRemove.size)
        for (j in idsToRemove.indices) {
            myNewArray[j] = idsToRemove[j]
        }
        // Arrays.toString gives "[Red, Blue]", and removing the brackets leaves "Red, Blue". With
        // nothing ticked, "[]" becomes an empty field.
        val SelectedString = Arrays.toString(myNewArray)
        Log.e("SelectedString", SelectedString)
        billingMultiSelectEditetext!!.setText(SelectedString.replace("[", "").replace("]", ""))
        // The key is set even when nothing was picked, and the value then becomes "".
        applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[i].field_name!!

        applicableShippingReq.billing.value = billingMultiSelectEditetext!!.text.toString()

        // custom is compared with true, so a null flag counts as not custom.
        if (customCheckoutData!!.checkout_billing_fields[i].custom == true) {
            if (billingMultiSelectEditetext!!.text.toString() != "") {
                hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
            }
        }

        dialog.dismiss()
    }

    // Shows the options of a billing select field; optionsIndex picks the options, fieldIndex the stored field
    private fun onBillingOptionClick(optionsIndex: Int, fieldIndex: Int, selectView: View?) {
        // optionsIndex picks the field whose options are listed, while fieldIndex picks the field
        // whose name is stored, so the two can differ.
        billingSelectView = selectView
        val popup = PopupMenu(context!!, selectView!!, Gravity.RIGHT)

        if (selectView.id == billingSelectView!!.id) {
            for (i1 in 0 until customCheckoutData!!.checkout_billing_fields[optionsIndex].options!!.size) {
                // Each option is turned into text with toString and then HTML-decoded, and the
                // same steps are repeated when the title is matched.
                popup.menu.add(Html.fromHtml(customCheckoutData!!.checkout_billing_fields[optionsIndex].options!![i1].toString(), 0).toString())
            }
        }

        popup.setOnMenuItemClickListener { item: MenuItem -> onBillingOptionSelected(selectView, optionsIndex, fieldIndex, item) }

        //displaying the popup
        popup.inflate(R.menu.comment_menu)

        popup.show()
    }

    private fun onBillingOptionSelected(selectView: View, optionsIndex: Int, fieldIndex: Int, item: MenuItem): Boolean {
        if (selectView.id == billingSelectView!!.id) {
            for (j in 0 until customCheckoutData!!.checkout_billing_fields[optionsIndex].options!!.size) {
                if (Html.fromHtml(customCheckoutData!!.checkout_billing_fields[optionsIndex].options!![j].toString(), 0).toString() == item.title) {
                    val spinnerBillingOptions = selectView as EditText
                    spinnerBillingOptions.setText(Html.fromHtml(customCheckoutData!!.checkout_billing_fields[optionsIndex].options!![j].toString(), 0).toString())

                    // For example, picking "Gold" in a custom field named "tier" sets the key
                    // "tier" and the value "Gold", and stores hashMap["tier"] = "Gold".
                    applicableShippingReq.billing.key = customCheckoutData!!
                        .checkout_billing_fields[fieldIndex].field_name!!
                    applicableShippingReq.billing.value = spinnerBillingOptions.text!!.toString()
                    if (customCheckoutData!!.checkout_billing_fields[fieldIndex].custom == true) {
                        if (spinnerBillingOptions.text!!.toString() != "") {
                            hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
                        }
                    }
                }
            }
        }
        return true
    }
}

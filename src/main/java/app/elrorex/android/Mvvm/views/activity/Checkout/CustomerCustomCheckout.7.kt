/*
 * Fills the shipping section of a custom checkout form through popup menus, a searchable
 * multi-select dialog and radio groups. Each picker writes the chosen text into the EditText that
 * opened it, copies the form field's field_name and that text into applicableShippingReq.shipping,
 * and also stores the pair in hashMap when the field is flagged custom and the text is non-empty.
 * Menu clicks are routed back through the view saved in a selection field when the menu was shown.
 * customCheckoutData, shippingMultipleOptions and first are dereferenced with !!, so they must be
 * set before the matching picker opens.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.R
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    /**
     * Form definition whose checkout_shipping_fields list is indexed by the i and j positions
     * passed to the pickers; each handler reads it with !!, so it must be non-null when a choice
     * is made.
     */
    var customCheckoutData: CustomerCheckoutFields? = null

    // For getting all MultiSelect Data
    var shippingMultipleOptions: MutableList<String>? = null

    var context: Context? = null

    /**
     * Set to the view that opened the options menu; shippingOptionItemClick compares the clicked
     * view's id with this id.
     */
    var shippingSelectView: View? = null

    // Data Models
    val applicableShippingReq: CustomerShippingRequest = CustomerShippingRequest()

    /**
     * Text of the last checked radio button; it keeps its previous value when a group reports no
     * selection.
     */
    var shipRadioString: String? = null

    // For adding checkout custom data
    var hashMap: HashMap<String, String> = HashMap<String, String>()


    /**
     * Recreated each time the multi-select dialog opens; the OK handler reads the checked items
     * back from it by position.
     */
    var shippingAdapter: ArrayAdapter<String>? = null

    private var selectedShippingCountry: View? = null
    private var selectedShippingState: View? = null
    private var sSelectView: View? = null

    /**
     * EditText that receives the joined selection when OK is pressed in the multi-select dialog.
     */
    private var shippingMultiSelectEdittext: EditText? = null


    private fun checkoutShippingCountryClick(s: CustomerCustomCheckout, v: View) {
        s.selectedShippingCountry = v
        showPopMenuShipping(v)
    }

    private fun checkoutShippingStateMenu(s: CustomerCustomCheckout, v: View) {
        s.selectedShippingState = v
        val popup = PopupMenu(s.context!!, v, Gravity.RIGHT)
        // selectedShippingState was just set to v, so this test passes and the menu gets one entry
        // per state name.
        if (v.id == s.selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                // fromHtml turns markup and entities into plain text; the click handler applies
                // the same conversion, so titles compare equal.
                popup.menu.add(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popup.setOnMenuItemClickListener({ item: MenuItem? ->
            checkoutShippingStateItemClick(
                v,
                s,
                item
            )
        })
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    private var shippingStateList: ArrayList<States> = ArrayList()

    private fun checkoutShippingStateItemClick(
        v: View,
        s: CustomerCustomCheckout,
        item: MenuItem?
    ): Boolean {
        when (v.id) {
            s.selectedShippingState!!.id -> {
                for (i in shippingStateList.indices) {
                    // Matches the chosen title against each state name; an unmatched title leaves
                    // the field unchanged.
                    if (Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == item!!.title) {
                        (v as EditText).setText(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
        }
        return true
    }

    /**
     * Language code; "ar" and "fa" switch the dialog's search field to right-to-left, and it must
     * be non-null before the dialog opens.
     */
    var first: String? = null


    /**
     * i indexes checkout_shipping_fields for the field being edited, and v must be an EditText
     * because it is cast and later written to.
     */
    private fun showShippingMultiSelectDialog(s: CustomerCustomCheckout, i: Int, v: View) {
        s.sSelectView = v
        s.shippingMultiSelectEdittext = v as EditText
        val shippingMultiSelectDialog = Dialog(s)
        shippingMultiSelectDialog.setContentView(R.layout.multi_select_dialog)
        shippingMultiSelectDialog.setCancelable(true)
        shippingMultiSelectDialog.show()
        val searchView = shippingMultiSelectDialog.findViewById<View>(R.id.search) as SearchView
        val listView: ListView = shippingMultiSelectDialog.findViewById(R.id.list)
        val okButton: Button = shippingMultiSelectDialog.findViewById(R.id.ok)

        val font = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")

        okButton.typeface = font

        val cancelButton: Button = shippingMultiSelectDialog.findViewById(R.id.cancel)

        cancelButton.typeface = font

        searchView.isActivated = true
        searchView.queryHint = getString(R.string.type_your_keyword)
        // Arabic and Persian are written right to left
        when (first!!) {
            "ar" -> {
                searchView.textDirection = View.TEXT_DIRECTION_RTL
            }

            "fa" -> {
                searchView.textDirection = View.TEXT_DIRECTION_RTL
            }

            else -> {
                searchView.textDirection = View.TEXT_DIRECTION_LTR
            }
        }
        searchView.onActionViewExpanded()
        searchView.isIconified = false
        searchView.isFocusable = false
        searchView.requestFocusFromTouch()
        shippingAdapter = CheckoutShippingAdapter(s, font, shippingMultipleOptions!!)
        // Multiple choice mode makes checkedItemPositions track every row the user ticks.
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.adapter = shippingAdapter

        searchView.setOnQueryTextListener(CheckoutShippingQueryListener(s, listView))

        cancelButton.setOnClickListener {
            shippingMultiSelectDialog.dismiss()
        }
        okButton.setOnClickListener {
            val sb = StringBuilder()
            val checked = listView.checkedItemPositions
            val items: MutableList<Any?> =
                ArrayList<Any?>()
            // checkedItemPositions can keep positions whose value is false after unticking, so
            // only true entries are collected. Ticking rows 0 and 2 and then unticking 0 gives
            // {0:false, 2:true}, and only the item at 2 is added.
            for (i in 0 until checked.size()) {
                // Item position in adapter
                val position = checked.keyAt(i)
                if (checked.valueAt(i)) items.add((shippingAdapter)!!.getItem(
                    position
                ))
            }
            var outputStr = ""


            val selectedModel = arrayOfNulls<String>(items.size)
            var index = 0
            val n = items.size
            while (index < n) {
                selectedModel[index] = items[index] as String?
                index++
            }

            // Arrays.toString gives "[A, B]", and stripping the brackets leaves "A, B". No
            // selection gives "[]", which becomes "", so the hashMap step is skipped. Brackets
            // inside option text are stripped too.
            outputStr = Arrays.toString(selectedModel)
            Log.e("SelectedString", outputStr)
            // shippingMultiSelectEdittext is the view passed in as v when the dialog was opened.
            shippingMultiSelectEdittext!!.setText(
                outputStr.replace("[", "").replace(
                    "]",
                    ""
                )
            )
            // Key and custom flag come from field i, the same field the dialog was opened for.
            applicableShippingReq.shipping.key =
                customCheckoutData!!.checkout_shipping_fields.get(i).field_name!!
            applicableShippingReq.shipping.value =
                shippingMultiSelectEdittext!!.getText()!!.toString()
            // An empty result does not remove an entry already stored in hashMap for this key.
            if (customCheckoutData!!.checkout_shipping_fields.get(i).custom == true && shippingMultiSelectEdittext!!.getText()!!
                    .toString() != ""
            ) hashMap[applicableShippingReq.shipping.key] = applicableShippingReq.shipping.value
            sb.append(checked)
            shippingMultiSelectDialog.dismiss()
        }
    }

    /**
     * i selects the field whose options fill the menu, while j selects the field whose name and
     * custom flag are recorded when an option is picked.
     */
    private fun showShippingOptionMenu(
        s: CustomerCustomCheckout,
        i: Int,
        j: Int,
        v: View
    ) {
        s.shippingSelectView = v
        val popup = PopupMenu(s.context!!, v, Gravity.RIGHT)
        if (v.id == s.shippingSelectView!!.id) {
            // Each option is turned into a string with toString and then stripped of HTML, so menu
            // titles are plain text.
            for (k in 0 until customCheckoutData!!.checkout_shipping_fields[i].options!!.size) {
                popup.menu.add(
                    Html.fromHtml(customCheckoutData!!
                        .checkout_shipping_fields[i].options!![k].toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                )
            }
        }
        popup.setOnMenuItemClickListener({ item: MenuItem? ->
            shippingOptionItemClick(
                v,
                s,
                i,
                j,
                item
            )
        })
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    private fun shippingOptionItemClick(
        v: View,
        s: CustomerCustomCheckout,
        i: Int,
        j: Int,
        item: MenuItem?
    ): Boolean {
        when (v.id) {
            s.shippingSelectView!!.id -> {
                for (k in 0 until customCheckoutData!!.checkout_shipping_fields.get(i)
                    .options!!.size) {
                    if (Html.fromHtml(
                            customCheckoutData!!.checkout_shipping_fields
                                .get(i).options!!.get(k).toString(), Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item!!.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                customCheckoutData!!.checkout_shipping_fields
                                    .get(i).options!!.get(k).toString(), Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        // Key and custom flag are read from field j, not from field i, whose
                        // options were searched.
                        applicableShippingReq.shipping.key =
                            customCheckoutData!!.checkout_shipping_fields.get(j).field_name!!
                        applicableShippingReq.shipping.value = v.getText()!!.toString()
                        if (customCheckoutData!!.checkout_shipping_fields.get(j).custom == true && v.getText()!!
                                .toString() != ""
                        ) hashMap[applicableShippingReq.shipping.key] =
                            applicableShippingReq.shipping.value
                    }
                }
            }
        }
        return true
    }

    /**
     * j is the checked radio button id, or -1 when the group is cleared; in that case the earlier
     * shipRadioString is reused.
     */
    private fun shippingRadioChecked(
        s: CustomerCustomCheckout,
        i: Int,
        radioGroup: RadioGroup,
        j: Int
    ) {
        if (j != -1) {
            val id: Int = j
            // The id is looked up in the whole activity layout, not only inside radioGroup.
            val radioButton = findViewById<View>(id) as RadioButton
            shipRadioString = radioButton.getText()!!.toString()
        }

        applicableShippingReq.shipping.key =
            customCheckoutData!!.checkout_shipping_fields.get(i).field_name!!
        // With j == -1 and no earlier check, shipRadioString is still null and this dereference
        // throws.
        applicableShippingReq.shipping.value = shipRadioString!!.toString()
        // Same rule as the other pickers: only custom fields with a non-empty value are added to
        // hashMap.
        if (customCheckoutData!!.checkout_shipping_fields.get(i).custom == true
            && shipRadioString.toString() != ""
        ) hashMap[applicableShippingReq.shipping.key] = applicableShippingReq.shipping.value
    }
}

/*
 * Builds a checkout billing form at run time from the field list in customCheckoutData and appends
 * it to the container lin. A single loop reads each field's type and builds a matching row: a text
 * input, a picker-style input that cannot take focus, a radio group, a checkbox, a date or
 * password input, a multi-line area or a heading. Enabled text inputs are collected in
 * allBillingEdit, and their flags, names, labels and placeholders go into parallel lists; country,
 * state and radio fields keep their own lists. Taps on picker rows go to helper functions along
 * with the field's index. After the loop it adds a shipping heading, then shows or hides the
 * checkbox row in checkLinear according to destination, checkVirtual and countryDisable. It relies
 * on the nullable fields (context, lin, first, customCheckoutData, the list fields, checkbox,
 * textCheckbox, checkLinear) being set before it runs.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList

/**
 * Activity that owns the dynamically built billing form and the state the row builders share. Most
 * view fields are overwritten for each matching field in the loop, so after building they point at
 * the last row of that type.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds the radio group of the last "radio" field built. It is lateinit and assigned only
     * inside the radio branch, so reading it before any radio field exists throws.
     */
    private lateinit var rg: RadioGroup
    /**
     * Parent container that receives every heading, row and separator in the order the loop builds
     * them; it must be set before building, because each addView goes through a non-null
     * assertion.
     */
    private var lin: LinearLayout? = null
    /**
     * Used to load the Poppins font assets. The first heading is styled outside any try block, so
     * a null value here throws straight out of the builder.
     */
    private var context: Context? = null
    /**
     * Source of all fields; checkout_billing_fields is read by index on every step, and if it is
     * null the size lookup throws into the outer catch, which skips the whole loop.
     */
    private var customCheckoutData: CustomerCheckoutFields? = null
    /**
     * Compared against "ar", "fa" and "iw" to choose right-to-left direction and right gravity.
     * Only the text branch checks "iw"; every other row type treats it like any other value and
     * lays out left-to-right.
     */
    private var first: String? = null
    /**
     * Options of the most recent "multiselect" field, replaced on each such field.
     */
    private var billingMultipleOptions: List<String>? = null
    /**
     * Options of the most recent "select" field, replaced on each such field.
     */
    private var billingSingleOption: List<String>? = null
    /**
     * When this is "1" the checkbox row is not added to lin; the end of the builder sets it to "1"
     * or "0" depending on destination.
     */
    private var checkBoxVisible: String? = null
    /**
     * If true, the checkbox row is hidden and checkBoxVisible is set to "1", whatever the value of
     * destination.
     */
    private var checkVirtual:Boolean = false
    /**
     * Works like checkVirtual: if true, the checkbox row is hidden and checkBoxVisible becomes
     * "1".
     */
    private var countryDisable:Boolean = false
    /**
     * Chooses the final checkbox state: "billing_only" hides the row, "shipping" checks the box
     * and builds shipping fields, and "billing" leaves it unchecked but visible.
     */
    private var destination: String? = null

    /**
     * Points at the EditText built on the latest "text" iteration; each earlier text input stays
     * reachable only through allBillingEdit, and only if its field was enabled.
     */
    private var billingEditext: EditText? = null
    private var billingMultiSelectEditetext: EditText? = null
    private var billingSelectEditText: EditText? = null
    private var billingPassword: EditText? = null
    private var billingTextArea: EditText? = null
    /**
     * Country picker input; it cannot take focus, so a tap goes to its click listener.
     */
    private var billingCountryEdittext: EditText? = null

    /**
     * These hold prefill values for the matching billing field names. They are written into the
     * inputs only when the IS_GUEST preference is true; otherwise each input is cleared.
     */
    private var billing_FName: String? = null
    private var billing_LName: String? = null
    private var billing_Company: String? = null
    private var billing_address_1: String? = null
    private var billing_address_2: String? = null
    private var billing_city: String? = null
    private var billing_postcode: String? = null
    private var billing_Email: String? = null
    private var billing_Phone: String? = null

    /**
     * Declared as TextView, but the date branch stores an EditText here, which lets the hint and
     * calendar icon work while focus is turned off.
     */
    private var billingDate: TextView? = null
    private var billingHeading: TextView? = null
    private var billingRadioLabel: TextView? = null
    /**
     * State picker input; it is built like the country input and shows billingStateName in guest
     * mode.
     */
    private var stateEditText: EditText? = null
    /**
     * Checkbox of the most recent "checkbox" field; each such field makes a new instance, and only
     * the latest is kept here.
     */
    private var billingTestingCheckbox: CheckBox? = null
    /**
     * Checkbox added to checkLinear after the loop. It must already exist when checkBoxVisible is
     * not "1", and it is set to checked when destination is "shipping".
     */
    private var checkbox: CheckBox? = null
    private var textCheckbox: TextView? = null
    /**
     * Row that holds checkbox and textCheckbox. It is added to lin only when checkBoxVisible is
     * not "1", and later set to GONE for billing-only, virtual or country-disabled checkouts.
     */
    private var checkLinear: RelativeLayout? = null

    /**
     * Text of the last checked radio button of any radio field; it is written by the radio group
     * listener and copied into the request value.
     */
    private var billingRadioString: String? = null
    /**
     * Collects one EditText for each enabled "text" field, in field order; index n here lines up
     * with index n of the condition lists, which are appended in the same step.
     */
    private var allBillingEdit: ArrayList<EditText> = ArrayList()
    /**
     * These five lists are parallel: for each enabled text field they get its enabled flag,
     * field_name, required flag, placeholder and label as strings. They must be non-null before
     * building, or the inner try shows the "Fail" toast.
     */
    var conditionBillingEnable: ArrayList<String>? = null
    var conditionBillingFieldName: ArrayList<String>? = null
    var conditionvalue: ArrayList<String>? = null
    var conditionplaceholder: ArrayList<String>? = null
    var conditionplacelabel: ArrayList<String>? = null
    /**
     * For each radio field, whether enabled or not, these receive its enabled, required, label and
     * placeholder values. Nulls become the string "null" because toString is called on the
     * nullable values.
     */
    var rg_conditionBillingEnable: ArrayList<String>? = null
    var rg_conditionvalue: ArrayList<String>? = null
    var rg_conditionplacelabel: ArrayList<String>? = null
    var rg_conditionplaceholder: ArrayList<String>? = null

    //Country array list
    var countryvalue: ArrayList<String>? = null
    /**
     * The country lists receive the required flag, label and placeholder of each enabled country
     * field. They are appended outside the inner try, so a null list aborts the remaining fields
     * through the outer catch.
     */
    var countryplacelabel: ArrayList<String>? = null
    var countryplaceholder: ArrayList<String>? = null

    //State array list
    var statevaluevalue: ArrayList<String>? = null
    /**
     * Same layout as the country lists, filled from enabled "state" fields in field order.
     */
    var stateplacelabel: ArrayList<String>? = null
    var stateplaceholder: ArrayList<String>? = null


    /**
     * Prefill text for the country and state pickers, used only when IS_GUEST is true and the
     * field_name is billing_country or billing_state.
     */
    private var billingCountryName: String? = null
    private var billingStateName: String? = null

    // Builds the billing form views from the checkout billing fields and adds them to the layout.
    private fun checkhoutBillingFields(){
        // Builds the section heading first, then loops over the fields, then adds the shipping
        // heading and the checkbox row. This heading is styled outside the try, so a null context
        // or lin throws out of the method instead of being caught.
        val heading_linear = LinearLayout(this)
        val heading_linear_params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        heading_linear_params.setMargins(10, 30, 10, 0)
        heading_linear.layoutParams = heading_linear_params

        val heading = TextView(this)
        heading.text = getString(R.string.billingAdd)
        // The font is loaded from assets for every view the method builds;
        // fonts/Poppins-SemiBold.ttf must exist, or createFromAsset throws.
        heading.typeface = Typeface.createFromAsset(context!!.assets, "fonts/Poppins-SemiBold.ttf")
        heading.setTextColor(Color.parseColor("#000000"))
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // for adding view  in that heading Linear
        heading_linear.addView(heading)
        //  add this linear in main Layout
        lin!!.addView(heading_linear)
        // Any exception while building fields ends the loop at that field and skips the shipping
        // heading, but the checkbox row logic after the catch still runs.
        try {
            var i = 0
            // The size is read once, so the loop walks indices 0 to size-1; an empty list adds
            // only the two headings.
            val size = customCheckoutData!!.checkout_billing_fields!!.size
            while (i < size) {
                // A val copy of the index for the listeners below. A lambda that captured the
                // mutable i would see its value at click time, which would be past the end after
                // the loop.
                val status = i
                Log.e("Posittion", status.toString())
                // The type checks are separate ifs rather than else-ifs, but each field has one
                // type, so at most one branch builds a row per iteration.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "text") {
                    Log.e("status123", "1")
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2

                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar" -> {
                            // "ar", "fa" and "iw" each create the input with right-to-left text
                            // and right gravity; every other value gets left-to-right text and
                            // left gravity. The input is created inside each branch, so it exists
                            // before the shared styling below.
                            billingEditext = EditText(this)
                            billingEditext!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingEditext!!.gravity = Gravity.RIGHT
                        }
                        "fa" -> {
                            billingEditext = EditText(this)
                            billingEditext!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingEditext!!.gravity = Gravity.RIGHT
                        }
                        "iw" -> {
                            billingEditext = EditText(this)
                            billingEditext!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingEditext!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingEditext = EditText(this)
                            billingEditext!!.gravity = Gravity.LEFT
                            billingEditext!!.textDirection = View.TEXT_DIRECTION_LTR
                        }
                    }
                    // Font, alignment and accessibility settings are applied after the when, so
                    // they hold for both text directions.
                    billingEditext!!.typeface = Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Regular.ttf")
                    billingEditext!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    // With IMPORTANT_FOR_ACCESSIBILITY_NO set, accessibility services skip the
                    // input itself.
                    billingEditext!!.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // Only enabled fields are recorded. If field_name, required, placeholder or
                    // label is null, or a list is null, the !! throws here, a "Fail" toast shows,
                    // and building goes on with the next statement. Lists appended before the
                    // failure then hold one more entry than those after it.
                    try {
                        // Comparing with == true treats a null enabled flag as disabled.
                        if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                            allBillingEdit.add(billingEditext!!)
                            conditionBillingEnable!!.add(customCheckoutData!!.checkout_billing_fields!![i].enabled!!.toString())
                            conditionBillingFieldName!!.add(customCheckoutData!!.checkout_billing_fields!![i].field_name!!.toString())
                            conditionvalue!!.add(customCheckoutData!!.checkout_billing_fields!![i].required!!.toString())
                            conditionplaceholder!!.add(customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.toString())
                            conditionplacelabel!!.add(customCheckoutData!!.checkout_billing_fields!![i].label!!.toString())
                        }
                        Log.e("Demeee", conditionvalue!!.toString())
                        Log.e("Demeee1",conditionplaceholder!!.toString() )
                    } catch (e: Exception) {
                        Toast.makeText(this, "Fail", Toast.LENGTH_LONG).show()
                    }
                    // If both label and placeholder are empty, a localized hint is picked from
                    // field_name. For example, field_name "billing_city" with label "" and
                    // placeholder "" gets the city string. Field names not listed here get no
                    // hint.
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty() && customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.isEmpty()) {
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_first_name") {
                            billingEditext!!.hint = getString(R.string.userFullFName)
                                .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_last_name") {
                            billingEditext!!.hint = getString(R.string.userFullLName)
                                .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_company") {
                            billingEditext!!.hint = getString(R.string.companyOption)
                                .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_address_1") {
                            billingEditext!!.hint = getString(R.string.addressLine1)
                                .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_address_2") {
                            billingEditext!!.hint = getString(R.string.addressLin2) .toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_city") {
                            billingEditext!!.hint = getString(R.string.city).toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        // The postcode gets word capitalization, where the other text inputs get
                        // sentence capitalization.
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_postcode") {
                            billingEditext!!.hint = getString(R.string.zipCode).toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_phone") {
                            billingEditext!!.hint = getString(R.string.Phone).toString()
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        // The email field gets only a hint, so it keeps the EditText's default
                        // input type.
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_email") {
                            billingEditext!!.hint = getString(R.string.email).toString()
                        }
                    } else {
                        // When a label or placeholder exists, the label wins and the placeholder
                        // is used only if the label is empty; for example, label "" and
                        // placeholder "Flat no." gives hint "Flat no.".
                        Log.e("statusb", "1")
                        // Every non-email field gets sentence capitalization here, and email keeps
                        // the default type.
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name != "billing_email") {
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        // The label is non-null here, because the check above has already
                        // dereferenced it.
                        if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                            billingEditext!!.hint = customCheckoutData!!.checkout_billing_fields!![i].placeholder
                            Log.e("toString", customCheckoutData!!.checkout_billing_fields!![i].label!!.toString())
                        } else {
                            Log.e("toString1", customCheckoutData!!.checkout_billing_fields!![i].label!!.toString())
                            billingEditext!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label
                        }
                    }
                    // In guest mode the inputs are prefilled from the billing_* fields by
                    // field_name; a null prefill value leaves the input empty, and a field_name
                    // not in the list is left as built.
                    if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_first_name") {
                            billingEditext!!.setText(billing_FName)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_last_name") {
                            billingEditext!!.setText(billing_LName)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_company") {
                            billingEditext!!.setText(billing_Company)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_address_1") {
                            billingEditext!!.setText(billing_address_1)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_address_2") {
                            billingEditext!!.setText(billing_address_2)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_city") {
                            billingEditext!!.setText(billing_city)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_postcode") {
                            billingEditext!!.setText(billing_postcode)
                            // In guest mode the postcode input type is set again after the text,
                            // with the same word capitalization as the hint path.
                            billingEditext!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_phone") {
                            billingEditext!!.setText(billing_Phone)
                        }
                        if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_email") {
                            billingEditext!!.setText(billing_Email)
                        }
                    }else{
                        // Outside guest mode every text input starts empty.
                        billingEditext!!.setText("")
                    }
                    billingEditext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingEditext!!.setTextColor(Color.parseColor("#000000"))
                    billingEditext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // This check comes after all other input type settings, so a field whose
                    // autocomplete is "tel" always ends with a phone keypad, even for
                    // billing_email.
                    if (customCheckoutData!!.checkout_billing_fields!![i].autocomplete == "tel") {
                        billingEditext!!.inputType = InputType.TYPE_CLASS_PHONE
                    }
                    // Removing the background drops the EditText underline, leaving the 5px
                    // separator view to divide the rows.
                    billingEditext!!.background = null
                    til_2.addView(billingEditext!!)
                    try {
                        billingEditext!!.hint.toString()
                    } catch (e: Exception) {
                    }
                    rl2.addView(til_2)
                    // A 5px full-width divider. For text fields it is added only when the field is
                    // enabled, so disabled text fields leave no trace in the layout.
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // Disabled text fields are still built and styled but never attached, so only
                    // enabled ones appear, matching the entries in allBillingEdit.
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        lin!!.addView(rl2)
                        lin!!.addView(v)
                    }
                }
                // The country row is built only for enabled fields, and its lists get entries only
                // in that case.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "country") {
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        //relative layout for text input layout
                        val rl2 = RelativeLayout(this)
                        val layoutParams2 = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams2.setMargins(0, 30, 0, 0)
                        rl2.layoutParams = layoutParams2

                        //text input layout for set hint
                        val til_2 = TextInputLayout(this)
                        til_2.layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        til_2.defaultHintTextColor =
                            ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                        //edit text for input from customers
                        when (first!!) {
                            "ar", "fa" -> {
                                // For "ar" and "fa" the dropdown arrow sits in the left drawable
                                // slot, on the reading end of a right-to-left field; for
                                // everything else it is the right drawable.
                                billingCountryEdittext = EditText(this)
                                billingCountryEdittext!!.textDirection =
                                    View.TEXT_DIRECTION_RTL
                                billingCountryEdittext!!.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.downnn_orange,
                                    0,
                                    0,
                                    0
                                )
                                billingCountryEdittext!!.gravity = Gravity.RIGHT
                            }
                            else -> {
                                billingCountryEdittext = EditText(this)
                                billingCountryEdittext!!.textDirection =
                                    View.TEXT_DIRECTION_LTR
                                billingCountryEdittext!!.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.downnn_orange,
                                    0
                                )
                                billingCountryEdittext!!.gravity = Gravity.LEFT
                            }
                        }
                        billingCountryEdittext!!.typeface =
                            Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                        billingCountryEdittext!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        billingCountryEdittext!!.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // The required flag is stored as a string such as "true"; a null label or
                        // placeholder throws here and ends the loop through the outer catch.
                        countryvalue!!.add(customCheckoutData!!.checkout_billing_fields!![i].required!!.toString())
                        countryplacelabel!!.add(customCheckoutData!!.checkout_billing_fields!![i].label!!)
                        countryplaceholder!!.add(customCheckoutData!!.checkout_billing_fields!![i].placeholder!!)



                        // Hint order: the label if present, else the placeholder, else the
                        // localized country string when both are empty.
                        if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty() && customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.isEmpty()) {
                            billingCountryEdittext!!.hint = getString(R.string.country).toString()
                        } else {
                            if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                                billingCountryEdittext!!.hint =
                                    customCheckoutData!!.checkout_billing_fields!![i].placeholder
                            } else {
                                billingCountryEdittext!!.hint =
                                    customCheckoutData!!.checkout_billing_fields!![i].label
                            }
                        }

                        // Guest mode fills the country name only when field_name is
                        // "billing_country"; a country-type field under any other name stays
                        // empty.
                        if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_country") {
                                billingCountryEdittext!!.setText(billingCountryName)
                            }
                        }else{
                            billingCountryEdittext!!.setText("")
                        }

                        // Turning off focus stops the keyboard from opening, so the first tap goes
                        // straight to the click listener below.
                        billingCountryEdittext!!.isFocusable = false
                        billingCountryEdittext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                        billingCountryEdittext!!.setTextColor(Color.parseColor("#000000"))
                        billingCountryEdittext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        billingCountryEdittext!!.background = null
                        til_2.addView(billingCountryEdittext!!)
                        rl2.addView(til_2)
                        if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        lin!!.addView(rl2)
                        }
                        val v = View(this)
                        v.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                5
                            )
                        v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // The separator is added after the row whenever the enabled block runs.
                        lin!!.addView(v)
                        // Taps are passed to the country helper together with this activity and
                        // the tapped view.
                        billingCountryEdittext!!.setOnClickListener { selectedCountry ->
                            checkhoutBillingFieldsLambda38(this, selectedCountry)
                        }
                    }
                }

                // The state row mirrors the country row: built only when enabled, with its own
                // lists, a dropdown arrow and no focus.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "state") {
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        //relative layout for text input layout
                        val rl2 = RelativeLayout(this)
                        val layoutParams2 = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams2.setMargins(0, 30, 0, 0)
                        rl2.layoutParams = layoutParams2

                        //text input layout for set hint
                        val til_2 = TextInputLayout(this)
                        til_2.layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        til_2.defaultHintTextColor =
                            ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                        //edit text for input from customers
                        when (first!!) {
                            "ar", "fa" -> {

                                stateEditText = EditText(this)
                                stateEditText!!.textDirection =
                                    View.TEXT_DIRECTION_RTL
                                stateEditText!!.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.downnn_orange,
                                    0,
                                    0,
                                    0
                                )
                                stateEditText!!.gravity = Gravity.RIGHT
                            }
                            else -> {
                                stateEditText = EditText(this)
                                stateEditText!!.textDirection =
                                    View.TEXT_DIRECTION_LTR
                                stateEditText!!.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.downnn_orange,
                                    0
                                )
                                stateEditText!!.gravity = Gravity.LEFT
                            }
                        }
                        stateEditText!!.typeface =
                            Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                        stateEditText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        stateEditText!!.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // Each enabled state field adds one entry to each of the three state
                        // lists, in field order.
                        statevaluevalue!!.add(customCheckoutData!!.checkout_billing_fields!![i].required!!.toString())
                        stateplacelabel!!.add(customCheckoutData!!.checkout_billing_fields!![i].label!!)
                        stateplaceholder!!.add(customCheckoutData!!.checkout_billing_fields!![i].placeholder!!)

                        if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty() && customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.isEmpty()) {
                            stateEditText!!.hint = getString(R.string.state).toString()
                        } else {
                            if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                                stateEditText!!.hint =
                                    customCheckoutData!!.checkout_billing_fields!![i].placeholder
                            } else {
                                stateEditText!!.hint =
                                    customCheckoutData!!.checkout_billing_fields!![i].label
                            }
                        }

                        // In guest mode the state input shows billingStateName when field_name is
                        // "billing_state"; otherwise it is cleared.
                        if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            if (customCheckoutData!!.checkout_billing_fields!![i].field_name == "billing_state") {
                                stateEditText!!.setText(billingStateName)
                            }
                        }else{
                            stateEditText!!.setText("")
                        }

                        stateEditText!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                        stateEditText!!.setTextColor(Color.parseColor("#000000"))
                        stateEditText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        stateEditText!!.background = null
                        til_2.addView(stateEditText!!)
                        rl2.addView(til_2)
                        if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                            lin!!.addView(rl2)
                        }
                        val v = View(this)
                        v.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                5
                            )
                        v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        lin!!.addView(v)
                        // State taps go to their own helper with this activity and the tapped
                        // view; no field index is passed.
                        stateEditText!!.setOnClickListener { selectedBillingState ->
                            checkhoutBillingFieldsLambda40(this, selectedBillingState)
                        }
                    }
                }
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "multiselect") {
                    // The options are cast to a list of strings without checking; a null options
                    // value makes the cast throw, which ends the loop through the outer catch.
                    billingMultipleOptions = customCheckoutData!!.checkout_billing_fields!![i].options as List<String>
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2

                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            // In this branch the arrow goes in the right slot for "ar" and "fa"
                            // and in the left slot for everything else, the reverse of the
                            // country, state and select rows.
                            billingMultiSelectEditetext = EditText(this)
                            billingMultiSelectEditetext!!.textDirection =
                                View.TEXT_DIRECTION_RTL
                            billingMultiSelectEditetext!!.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.downnn_orange,
                                0
                            )
                            billingMultiSelectEditetext!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingMultiSelectEditetext = EditText(this)
                            billingMultiSelectEditetext!!.textDirection =
                                View.TEXT_DIRECTION_LTR
                            billingMultiSelectEditetext!!.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.downnn_orange,
                                0,
                                0,
                                0
                            )
                            billingMultiSelectEditetext!!.gravity = Gravity.LEFT
                        }
                    }
                    billingMultiSelectEditetext!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingMultiSelectEditetext!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingMultiSelectEditetext!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    // Hint is the label, or the placeholder when the label is empty; there is no
                    // localized fallback for this type.
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingMultiSelectEditetext!!.hint =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingMultiSelectEditetext!!.hint =
                            customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    billingMultiSelectEditetext!!.setText("")
                    billingMultiSelectEditetext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingMultiSelectEditetext!!.setTextColor(Color.parseColor("#000000"))
                    billingMultiSelectEditetext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // Without focus the input cannot be typed into; the text is expected to come
                    // from the click handler.
                    billingMultiSelectEditetext!!.isFocusable = false
                    billingMultiSelectEditetext!!.background = null
                    til_2.addView(billingMultiSelectEditetext!!)
                    rl2.addView(til_2)
                    // The row is attached only when enabled, but the separator below is added
                    // whether or not the field is enabled.
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                    // status is passed so the handler knows which field's options were tapped; the
                    // index is fixed per iteration.
                    billingMultiSelectEditetext!!.setOnClickListener { selectedHandleAllChecboxes ->
                                checkhoutBillingFieldsLambda43(this, status, selectedHandleAllChecboxes)
                    }
                }
                // A single-choice picker; it is built for every select field, but attached to lin
                // only when enabled.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "select") {
                    Log.e("SelectPosition",status.toString())
                    // It is indexed with status, which equals i in this iteration, so it reads the
                    // same field as the other lines here.
                    billingSingleOption =customCheckoutData!!.checkout_billing_fields!![status].options as List<String>
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2


                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            billingSelectEditText = EditText(this)
                            billingSelectEditText!!.textDirection =
                                View.TEXT_DIRECTION_RTL
                            billingSelectEditText!!.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.downnn_orange,
                                0,
                                0,
                                0
                            )
                            billingSelectEditText!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingSelectEditText = EditText(this)
                            billingSelectEditText!!.textDirection =
                                View.TEXT_DIRECTION_LTR
                            billingSelectEditText!!.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.downnn_orange,
                                0
                            )
                            billingSelectEditText!!.gravity = Gravity.LEFT
                        }
                    }
                    billingSelectEditText!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingSelectEditText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingSelectEditText!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    // The label, or the placeholder when the label is empty, becomes the hint; the
                    // !! means a null placeholder or label throws into the outer catch.
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingSelectEditText!!.hint = customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.toString()
                    } else {
                        billingSelectEditText!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label!!.toString()
                    }
                    billingSelectEditText!!.setText("")
                    billingSelectEditText!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingSelectEditText!!.setTextColor(Color.parseColor("#000000"))
                    billingSelectEditText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // Focus is off, so the first tap runs the click listener instead of opening
                    // the keyboard.
                    billingSelectEditText!!.isFocusable = false
                    billingSelectEditText!!.background = null
                    til_2.addView(billingSelectEditText!!)
                    rl2.addView(til_2)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                    // The same field index is passed twice to the select helper, along with the
                    // tapped view.
                    billingSelectEditText!!.setOnClickListener { selectedShipping ->
                        checkhoutBillingFieldsLambda45(this, status, status, selectedShipping)

                    }
                }
                // Builds a vertical block with a label and one radio button per option; the
                // listener stores the chosen text in the request and, for custom fields, in the
                // map.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "radio") {
//            radio button type
                    val rl2 = LinearLayout(this)
                    rl2.orientation = LinearLayout.VERTICAL
                    val layoutParams2 = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The large top margin separates the radio block from the compact rows above
                    // it.
                    layoutParams2.setMargins(20, 100, 20, 40)
                    rl2.layoutParams = layoutParams2

                    billingRadioLabel = TextView(this)
                    when (first!!) {
                        "ar", "fa" -> {
                            billingRadioLabel!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingRadioLabel!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingRadioLabel!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingRadioLabel!!.gravity = Gravity.LEFT
                        }
                    }
                    billingRadioLabel!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-SemiBold.ttf")
                    // Unlike the other types, the radio label prefers the placeholder and falls
                    // back to the label only when the placeholder is empty.
                    if (customCheckoutData!!.checkout_billing_fields!![i].placeholder!!.isEmpty()) {
                        billingRadioLabel!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].label
                    } else {
                        billingRadioLabel!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    }
                    // These are appended for every radio field, enabled or not, so the radio lists
                    // can hold more entries than there are visible radio blocks.
                    rg_conditionBillingEnable!!.add(customCheckoutData!!.checkout_billing_fields!![i].enabled.toString())
                    rg_conditionvalue!!.add(customCheckoutData!!.checkout_billing_fields!![i].required.toString())
                    rg_conditionplacelabel!!.add(customCheckoutData!!.checkout_billing_fields!![i].label.toString())
                    rg_conditionplaceholder!!.add(customCheckoutData!!.checkout_billing_fields!![i].placeholder.toString())
                    billingRadioLabel!!.setTextColor(Color.parseColor("#000000"))
                    billingRadioLabel!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    rl2.addView(billingRadioLabel!!)
                    var rb: Array<RadioButton?>
                    // One slot per option; an empty options list gives an empty group with only
                    // the label, and a null list throws into the outer catch.
                    rb = arrayOfNulls(customCheckoutData!!.checkout_billing_fields!![i].options!!.size)

                    // A new group per radio field replaces rg, so the field points at the most
                    // recent group.
                    rg = RadioGroup(this)

                    rl2.orientation = LinearLayout.VERTICAL
                    val layoutParams3 = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    layoutParams3.setMargins(0, 0, 0, 0)
                    rg.layoutParams = layoutParams3
                    rg.orientation = RadioGroup.VERTICAL
                    val size2 = customCheckoutData!!.checkout_billing_fields!![i].options!!.size
                    for (d in 0 until size2) {
                        rb[d] = RadioButton(this)
                        rb[d]!!.text = customCheckoutData!!.checkout_billing_fields!![i].options!![d]!!.toString()
                        rb[d]!!.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                        // Button ids run from 100 upward by option index: for three options they
                        // are 100, 101 and 102. The listener finds the checked button through
                        // findViewById with that id.
                        rb[d]!!.id = d + 100
                        // The minimum height of 120 pixels gives each option a taller touch target
                        // than the text needs.
                        rb[d]!!.minHeight = 120
                        rb[d]!!.layoutParams = layoutParams3
                        // Every button uses a right-to-left layout whatever the value of first, so
                        // the radio circle is drawn on the start side of that layout.
                        rb[d]!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        rb[d]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        rg.addView(rb[d])
                    }
                    rl2.addView(rg)
                    // checkedId is -1 when the selection is cleared; otherwise the matching
                    // button's text becomes billingRadioString.
                    rg.setOnCheckedChangeListener { _, checkedId ->


                        if (checkedId != -1) {
                            billingRadioString =
                                findViewById<RadioButton>(checkedId).text.toString()
                            Log.e("BillingRadioString", billingRadioString!!)
                        } else {
                            Log.e("BillingRadioString", "Nothing")
                        }

//                custom checkout added fields
                        getApplicableShippingReq().billing!!.key  =
                            customCheckoutData!!.checkout_billing_fields!![status].field_name!!
                        // The billing key is the field_name at status and the value is the chosen
                        // text; both are written to the object returned by
                        // getApplicableShippingReq on each change.
                        getApplicableShippingReq().billing!!.value = billingRadioString!!.toString()
                        // Only fields marked custom also go into the map from getHashMap, keyed by
                        // field_name.
                        if (customCheckoutData!!.checkout_billing_fields!![status].custom == true) {
                            // An empty chosen text is not put into the map, so an earlier entry
                            // for the same key stays.
                            if(billingRadioString.toString() != ""){
                                getHashMap()[getApplicableShippingReq().billing!!.key] =
                                    getApplicableShippingReq().billing!!.value
                            }
                        }
                    }
                    // The block is attached only when enabled; the separator that follows is added
                    // in either case.
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                        lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }


                // Builds one checkbox per checkbox field and sends each change to a helper with
                // the field index.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "checkbox") {
//            checkbox type

                    val rl2 = LinearLayout(this)
                    val layoutParams2 = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 20, 20, 20)
                    rl2.layoutParams = layoutParams2
                    // AppCompatCheckBox is used so the custom button drawable set below is
                    // applied.
                    billingTestingCheckbox = AppCompatCheckBox(this)
                    when (first!!) {
                        "ar", "fa" -> {
                            billingTestingCheckbox!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                            billingTestingCheckbox!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingTestingCheckbox!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
                            // Both branches use right gravity, and only the layout direction
                            // differs with the language.
                            billingTestingCheckbox!!.gravity = Gravity.RIGHT
                        }
                    }
                    billingTestingCheckbox!!.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    billingTestingCheckbox!!.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                    // The checkbox text is the label, or the placeholder when the label is empty.
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingTestingCheckbox!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingTestingCheckbox!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    billingTestingCheckbox!!.setTextColor(Color.parseColor("#000000"))
                    // The default box is replaced with the start_checkox drawable, and the padding
                    // below keeps the text clear of it.
                    billingTestingCheckbox!!.setButtonDrawable(R.drawable.start_checkox)
                    billingTestingCheckbox!!.setPadding(40, 0, 20, 0)
                    billingTestingCheckbox!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // This vertical centering replaces the right gravity set in the when above.
                    billingTestingCheckbox!!.gravity = Gravity.CENTER_VERTICAL
                    rl2.addView(billingTestingCheckbox!!)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    // status identifies the field, so the helper gets the index together with the
                    // view and the new checked state.
                    billingTestingCheckbox!!.setOnCheckedChangeListener { buttonView, isChecked ->

                        checkhoutBillingFieldsLambda46(this, status, buttonView, isChecked)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }

                // Builds a date row: a read-only input with a calendar icon whose taps go to a
                // helper with the field index.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "date") {
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2


                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            // The calendar icon goes on the left for "ar" and "fa" and on the
                            // right otherwise, the same as the country and state arrows.
                            billingDate = EditText(this)
                            billingDate!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingDate!!.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.calendar,
                                0,
                                0,
                                0
                            )
                            billingDate!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingDate = EditText(this)
                            billingDate!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingDate!!.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.calendar,
                                0
                            )
                            billingDate!!.gravity = Gravity.LEFT
                        }
                    }
                    billingDate!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingDate!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingDate!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingDate!!.hint = customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingDate!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    // The date starts empty with no guest prefill; its text is left for the click
                    // handler to set.
                    billingDate!!.text = ""
                    billingDate!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingDate!!.setTextColor(Color.parseColor("#000000"))
                    billingDate!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // Focus is off, so a tap opens the handler without the keyboard appearing.
                    billingDate!!.isFocusable = false
                    billingDate!!.background = null
                    til_2.addView(billingDate!!)
                    rl2.addView(til_2)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                    // The field index is captured per iteration, so each date row reports its own
                    // field.
                    billingDate!!.setOnClickListener { selectedDate ->
                            checkhoutBillingFieldsLambda49(this, status, selectedDate)
                    }
                }

                // Builds a masked text input; no listener is attached and no reference is kept
                // beyond billingPassword.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "password") {
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2

                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                    til_2.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            billingPassword = EditText(this)
                            billingPassword!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingPassword!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingPassword = EditText(this)
                            billingPassword!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingPassword!!.gravity = Gravity.LEFT
                        }
                    }
                    billingPassword!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingPassword!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingPassword!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingPassword!!.hint =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingPassword!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label
                    }

                    billingPassword!!.setText("")
                    billingPassword!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingPassword!!.setTextColor(Color.parseColor("#000000"))
                    billingPassword!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // The password variation masks the characters as they are typed.
                    billingPassword!!.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                    // Setting a password input type can switch the view to a monospace typeface,
                    // so the Poppins font is applied again after it.
                    billingPassword!!.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                    billingPassword!!.background = null
                    til_2.addView(billingPassword!!)
                    rl2.addView(til_2)
                    if (customCheckoutData!!.checkout_billing_fields!![i].enabled == true) {
                    lin!!.addView(rl2)
                    }
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }

                // Builds a multi-line input. It is attached without checking enabled, so disabled
                // textarea fields still show.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "textarea") {
                    Log.e("status123", "1")
                    //relative layout for text input layout
                    val rl2 = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(0, 30, 0, 0)
                    rl2.layoutParams = layoutParams2

                    //text input layout for set hint
                    val til_2 = TextInputLayout(this)
                    til_2.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    til_2.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    //edit text for input from customers
                    when (first!!) {
                        "ar", "fa" -> {
                            billingTextArea = EditText(this)
                            billingTextArea!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingTextArea!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingTextArea = EditText(this)
                            billingTextArea!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingTextArea!!.gravity = Gravity.LEFT
                        }
                    }
                    billingTextArea!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                    billingTextArea!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    // The hint is the label, or the placeholder when the label is empty.
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingTextArea!!.hint =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingTextArea!!.hint = customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    Log.e("12345",customCheckoutData!!.checkout_billing_fields!![i].placeholder.toString())
                    billingTextArea!!.setText("")
                    // Top gravity replaces the left or right gravity chosen above, so text starts
                    // at the top of the three-line box.
                    billingTextArea!!.gravity = Gravity.TOP
                    billingTextArea!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingTextArea!!.setTextColor(Color.parseColor("#000000"))
                    billingTextArea!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // Multi-line input along with setting single-line off lets the Enter key add
                    // line breaks.
                    billingTextArea!!.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    billingTextArea!!.isSingleLine = false
                    // IME_FLAG_NO_ENTER_ACTION keeps the keyboard showing a newline key instead of
                    // an action such as Done.
                    billingTextArea!!.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                    // The box shows three lines at first and grows to at most 50; past that the
                    // text scrolls inside the view.
                    billingTextArea!!.setLines(3)
                    billingTextArea!!.maxLines = 50
                    billingTextArea!!.setVerticalScrollBarEnabled(true)
                    billingTextArea!!.movementMethod = ScrollingMovementMethod.getInstance()
                    billingTextArea!!.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
                    billingTextArea!!.background = null
                    til_2.addView(billingTextArea!!)
                    rl2.addView(til_2)
                    // No enabled check here, so this row and its separator are added for every
                    // textarea field.
                    lin!!.addView(rl2)
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }

                // A heading field adds a text label and separator only, with no input; it is also
                // added without checking enabled.
                if (customCheckoutData!!.checkout_billing_fields!![i].type == "heading") {
                    val heading_linear = RelativeLayout(this)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.setMargins(10, 30, 0, 30)
                    heading_linear.layoutParams = layoutParams2

                    billingHeading = TextView(this)
                    when (first!!) {
                        "ar", "fa" -> {
                            billingHeading!!.textDirection = View.TEXT_DIRECTION_RTL
                            billingHeading!!.gravity = Gravity.RIGHT
                        }
                        else -> {
                            billingHeading!!.textDirection = View.TEXT_DIRECTION_LTR
                            billingHeading!!.gravity = Gravity.LEFT
                        }
                    }
                    billingHeading!!.typeface =
                        Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Medium.ttf")
                    // The heading text is the label, or the placeholder when the label is empty.
                    if (customCheckoutData!!.checkout_billing_fields!![i].label!!.isEmpty()) {
                        billingHeading!!.text =
                            customCheckoutData!!.checkout_billing_fields!![i].placeholder
                    } else {
                        billingHeading!!.text = customCheckoutData!!.checkout_billing_fields!![i].label
                    }
                    billingHeading!!.setTextColor(Color.parseColor("#000000"))
                    billingHeading!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    heading_linear.addView(billingHeading!!)
                    lin!!.addView(heading_linear)
                    val v = View(this)
                    v.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                    v.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin!!.addView(v)
                }
                // The increment happens after all type checks, so each field index is handled
                // exactly once.
                i++
            }

            //CheckOut LinerLayout Dynamic Added here
            val heading_linear2 = LinearLayout(this)
            // After all billing fields, a shipping heading is added inside the same try, so an
            // earlier failure skips it.
            val return_deliveryHeading = View(this)
            val checkheading_linear = TextView(this)
            val layoutParams2 = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams2.setMargins(10, 40, 10, 0)
            heading_linear2.layoutParams = layoutParams2
            checkheading_linear.text = getString(R.string.shippinAdd)
            checkheading_linear.typeface =
                Typeface.createFromAsset(context!!.assets, "fonts/Poppins-SemiBold.ttf")
            checkheading_linear.setTextColor(Color.parseColor("#000000"))
            checkheading_linear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            heading_linear2.addView(checkheading_linear)
            lin!!.addView(heading_linear2)
        } catch (e: Exception) {
        }
        // The checkbox row is attached before the visibility decision below, so the row can end up
        // in lin but set to GONE.
        if (checkBoxVisible != "1" ){
            // checkbox, textCheckbox and checkLinear must be created before this method runs; a
            // null value here throws outside any try.
            checkLinear!!.addView(checkbox)
            checkLinear!!.addView(textCheckbox)
            lin!!.addView(checkLinear)
        }
        // "billing_only", a virtual checkout or a disabled country hides the row and sets
        // checkBoxVisible to "1", so a later call of this method will not add the row again.
        if(destination == "billing_only" || checkVirtual || countryDisable){
            checkBoxVisible ="1"
            checkLinear!!.visibility = View.GONE
        }else{
            // For "shipping" the box is checked and the shipping fields are built with the
            // argument "1"; "billing" only resets the flag, and any other destination leaves both
            // unchanged.
            if (destination == "shipping") {
                checkBoxVisible ="0"
                checkbox!!.isChecked = true
                checkhoutShippingFields("1")
            } else if (destination == "billing") {
                checkBoxVisible ="0"
            }
        }

    }

}

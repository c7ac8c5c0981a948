/*
 * Builds the shipping section of a checkout form at runtime from the field definitions in
 * customCheckoutData.checkout_shipping_fields. Each definition is handled in list order. Its type
 * string selects a branch that creates the views, picks a hint, and applies direction and font
 * according to first. The branch then appends the row and a thin divider to the container lins.
 * Text, country, state and radio fields also record their required flag, label and placeholder in
 * groups of parallel string lists, where one index in a group describes one field. Picker-like
 * fields cannot take focus and pass taps, checks and selections to handler methods together with
 * the field's index. context, lins, customCheckoutData, first and the lateinit lists must all be
 * assigned before checkhoutShippingFields runs.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

import com.google.android.material.textfield.TextInputLayout

/**
 * Activity that hosts the generated checkout form. The shown members build the shipping part of
 * that form inside lins and connect each generated picker, radio group and checkbox to one of the
 * activity's handler methods.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Used only to reach the asset manager when loading the text-field font. As a lateinit, it
     * must be assigned before the build runs; otherwise the first font load throws and the catch
     * in the build logs the error.
     */
    private lateinit var context: Context
    /**
     * Container that receives every generated shipping row and divider, in the order of
     * checkout_shipping_fields.
     */
    private lateinit var lins: LinearLayout
    /**
     * Source of the field definitions. Each entry's type, enabled, required, label, placeholder,
     * field_name, autocomplete and options steer how its row is built.
     */
    private lateinit var customCheckoutData: CustomerCheckoutFields
    /**
     * Holds only the EditTexts of text-type fields whose enabled value is true, in field order.
     * Position k here matches position k in conditionShippingEnable, conditionShippingFieldName,
     * shippingvalue, shippingplaceholder and shippingplacelabel, because all six are appended in
     * the same block.
     */
    private var allShippingEdit = ArrayList<EditText>()
    /**
     * Options of the most recent multiselect field. Each multiselect entry overwrites it, so after
     * the build it holds the options of the last multiselect in the list.
     */
    private lateinit var shippingMultipleOptions: List<String>
    /**
     * Options of the most recent select field. Each select entry overwrites it, so after the build
     * it holds the options of the last select in the list.
     */
    private lateinit var shippingSingleOption: List<String>
    /**
     * Label text of each enabled text field, indexed the same way as allShippingEdit.
     */
    lateinit var shippingplacelabel: ArrayList<String>
    /**
     * Placeholder text of each enabled text field, indexed the same way as allShippingEdit.
     */
    lateinit var shippingplaceholder: ArrayList<String>
    /**
     * The required value of each enabled text field, converted with toString and indexed the same
     * way as allShippingEdit.
     */
    lateinit var shippingvalue: ArrayList<String>
    /**
     * Reassigned to a new EditText for each text field. After the build it refers only to the last
     * one, and the earlier ones are reachable through allShippingEdit.
     */
    private lateinit var shippingEditext: EditText
    /**
     * Reassigned for each checkbox field, so after the build it refers to the last checkbox
     * created.
     */
    private lateinit var shippingTestingCheckbox: CheckBox
    /**
     * Reassigned for each heading field, so after the build it refers to the last heading created.
     */
    private lateinit var shippingHeading: TextView
    /**
     * Label shown above each radio group. It is reassigned for each radio field.
     */
    private lateinit var shippingRadioLabel: TextView
    /**
     * Reassigned for each date field, so after the build it refers to the last date input created.
     */
    private lateinit var shippingDate: EditText
    /**
     * Reassigned for each multiselect field, so after the build it refers to the last multiselect
     * input created.
     */
    private lateinit var shippingMultiSelectEdittext: EditText
    /**
     * Reassigned for each select field, so after the build it refers to the last select input
     * created.
     */
    private lateinit var shippingSelectField: EditText
    /**
     * Reassigned for each password field. Password fields are added to none of the parallel lists.
     */
    private lateinit var shippingPassword: EditText
    /**
     * Reassigned for each textarea field, so after the build it refers to the last textarea
     * created.
     */
    private lateinit var shippingTextArea: EditText
    /**
     * Text shown beside each checkbox. It is reassigned for each checkbox field.
     */
    private lateinit var textCheckbox: TextView
    /**
     * Holds one checkbox and its text. It is reassigned for each checkbox field.
     */
    private lateinit var checkLinear: RelativeLayout
    /**
     * Radio group of the current radio field. A new group is created for each radio field, and
     * each group's listener carries its own field index.
     */
    private lateinit var srg: RadioGroup
    /**
     * Label of every radio field, whether enabled or not. The value comes from a plain toString,
     * so a null label is stored as the text "null".
     */
    lateinit var srg_conditionplacelabel: ArrayList<String>
    /**
     * Placeholder of every radio field, stored with a plain toString, so null becomes "null". It
     * shares indexes with the other srg_condition lists.
     */
    lateinit var srg_conditionplaceholder: ArrayList<String>
    /**
     * Required value of every radio field as a string, sharing indexes with the other
     * srg_condition lists.
     */
    lateinit var srg_conditionvalue: ArrayList<String>
    /**
     * Enabled value of every radio field as a string. It is filled for disabled radio fields too,
     * so this list can contain "false".
     */
    lateinit var srg_conditionBillingEnable: ArrayList<String>

    /**
     * Enabled value of each registered text field. Entries are added only when enabled is true, so
     * every entry here is "true".
     */
    lateinit var conditionShippingEnable: ArrayList<String>
    /**
     * field_name of each registered text field, indexed the same way as allShippingEdit. Later
     * code can find a field's EditText by its name through this list.
     */
    lateinit var conditionShippingFieldName: ArrayList<String>
    /**
     * Label of each enabled country field. It is appended together with the other two country
     * lists, so they share indexes.
     */
    lateinit var countryshippingplacelabel: ArrayList<String>
    /**
     * Placeholder of each enabled country field, sharing indexes with the other country lists.
     */
    lateinit var countryshippingplaceholder: ArrayList<String>
    /**
     * Required value of each enabled country field as a string, sharing indexes with the other
     * country lists.
     */
    lateinit var countryshippingvaluevalue: ArrayList<String>
    /**
     * Label of each enabled state field. It is appended together with the other two state lists,
     * so they share indexes.
     */
    lateinit var stateshippingplacelabel: ArrayList<String>
    /**
     * Placeholder of each enabled state field, sharing indexes with the other state lists.
     */
    lateinit var stateshippingplaceholder: ArrayList<String>
    /**
     * Required value of each enabled state field as a string, sharing indexes with the other state
     * lists.
     */
    lateinit var stateshippingvaluevalue: ArrayList<String>
    /**
     * Country input that cannot take focus. A tap on it calls selectedShippingCountry, so its text
     * is expected to be set from a selection rather than typed.
     */
    private lateinit var shippingCountryEditText: EditText
    /**
     * State input that cannot take focus. A tap on it calls selectedState.
     */
    private lateinit var shippingState: EditText
    /**
     * Compared against "ar" and "fa" in every branch. Either value gives right-to-left text, right
     * gravity and leading drawables on the left; any other value gives left-to-right with
     * drawables on the right.
     */
    private lateinit var first: String
    /**
     * These prefill values are read only when the user is a guest. If one is still uninitialised
     * when its field is reached, the access throws. The catch at the end of the build then stops
     * all remaining fields and only logs the error.
     */
    private lateinit var shippingFName: String
    private lateinit var shippingLName: String
    private lateinit var shipping_Company: String
    /**
     * Guest prefill for the field whose field_name is exactly "shipping_country".
     */
    private lateinit var shippingCountryName: String
    /**
     * Guest prefill for the field whose field_name is exactly "shipping_state".
     */
    private lateinit var shippingStateName: String
    private lateinit var shipping_address_1: String
    private lateinit var shipping_address_2: String
    private lateinit var shipping_city: String
    private lateinit var shipping_postcode: String

    /**
     * Builds the shipping form views from the checkout field data; for any [getField]
     * other than "1" the form container is cleared again after each field.
     */
    private fun checkhoutShippingFields(getField: String) {
        // Any exception inside the loop is caught and logged by the catch below. Examples are a null
        // label or placeholder hitting !!, a null options list, or an uninitialised lateinit
        // value. Views already added stay in lins, and every later field is skipped.
        try {
            // Loops by index so that i can be handed to the listeners. A for-loop variable over a
            // range is a fresh value in each iteration, so each lambda keeps the index of its own
            // field.
            for (i in 0 until customCheckoutData.checkout_shipping_fields.size) {
                // Copy of i that is passed as a second argument to selectShippingOReq, so that
                // call always receives two equal indexes.
                val integer = i
                // Every type test below is a separate if, so each entry is checked against all
                // types. The type strings differ, so at most one branch builds a row for an entry.
                // Matching is case-sensitive: "Text" matches nothing and the entry is skipped.
                if (customCheckoutData.checkout_shipping_fields[i].type.equals(
                        "text",
                        ignoreCase = false
                    )
                ) {
                    // Row wrapper with a 30-pixel top margin. setMargins takes pixels, so the gap
                    // changes with screen density.
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    // TextInputLayout wraps the EditText so the hint can float above the text once
                    // the user types.
                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    // Sets the colour of the floating hint on the layout. setHintTextColor below
                    // sets the hint colour inside the EditText itself.
                    inputEdit.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                    shippingEditext = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingEditext.textDirection = View.TEXT_DIRECTION_RTL
                        shippingEditext.gravity = Gravity.RIGHT
                    } else {
                        shippingEditext.textDirection = View.TEXT_DIRECTION_LTR
                        shippingEditext.gravity = Gravity.LEFT
                    }


                    // Loads the font file from assets again for each field. createFromAsset throws
                    // if the asset is missing, which ends the build through the catch.
                    shippingEditext.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                    shippingEditext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    // Hides the input from accessibility services, so screen readers skip it.
                    shippingEditext.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    // Registers the field only when enabled is exactly true, which skips both null
                    // and false. The enabled!! below therefore cannot fail.
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        allShippingEdit.add(shippingEditext)
                        conditionShippingEnable.add(
                            customCheckoutData.checkout_shipping_fields[i].enabled!!.toString()
                        )
                        conditionShippingFieldName.add(
                            customCheckoutData.checkout_shipping_fields[i].field_name!!.toString()
                        )
                        shippingvalue.add(
                            customCheckoutData.checkout_shipping_fields[i].required!!.toString()
                        )
                        shippingplaceholder.add(
                            customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString()
                        )
                        shippingplacelabel.add(
                            customCheckoutData.checkout_shipping_fields[i].label!!.toString()
                        )
                    }
                    // Hint rule. When both label and placeholder are empty, a built-in string is
                    // chosen by field_name. Otherwise the label is used, and the placeholder only
                    // when the label is empty. Example: field_name "shipping_city" with empty
                    // label and placeholder gets R.string.city.
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                        && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                    ) {
                        // Only the seven standard field names below have a built-in hint. Any
                        // other name with an empty label and placeholder gets no hint.
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_first_name",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.userFullFName)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_last_name",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.userFullLName)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_company",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.companyOption)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_address_1",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.addressLine1)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_address_2",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.addressLin2)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_city",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.city)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_postcode",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.hint = getString(R.string.zipCode)
                            // Postcodes get a text keyboard with all letters in capitals.
                            shippingEditext.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        }
                    } else {
                        // With a non-empty label, the label wins even when a placeholder is also
                        // set.
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingEditext.hint = customCheckoutData.checkout_shipping_fields[i].placeholder
                        } else {
                            shippingEditext.hint = customCheckoutData.checkout_shipping_fields[i].label
                        }
                    }

                    // The guest flag is read from shared preferences for each field. Guests get
                    // their stored values prefilled by field_name, and everyone else gets an empty
                    // field.
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_first_name",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shippingFName)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_last_name",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shippingLName)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_company",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_Company)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_address_1",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_address_1)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_address_2",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_address_2)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_city",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_city)
                        }
                        if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                "shipping_postcode",
                                ignoreCase = false
                            )
                        ) {
                            shippingEditext.setText(shipping_postcode)
                            // The postcode input type is set again here, after the prefill, so a
                            // guest postcode also gets the capitals keyboard.
                            shippingEditext.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        }
                    } else {
                        // Non-guests always start with an empty input.
                        shippingEditext.setText("")
                    }
                    shippingEditext.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingEditext.setTextColor(Color.parseColor("#000000"))
                    // Text size is given in sp, so it follows the user's font-scale setting.
                    shippingEditext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);

                    // An autocomplete value of exactly "tel" switches to the phone keypad. This
                    // runs after the postcode branches, so it replaces any input type set there.
                    if (customCheckoutData.checkout_shipping_fields[i].autocomplete.equals("tel")) {
                        shippingEditext.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                    // Removing the background drops the default underline. The divider view added
                    // after the row takes its place visually.
                    shippingEditext.background = null
                    inputEdit.addView(shippingEditext)
                    relativeLayout.addView(inputEdit)
                    // Divider that is 5 pixels tall and as wide as the container.
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // The row and divider are attached only for enabled fields. Views built for a
                    // disabled field are left unattached.
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                        lins.addView(view)
                    }
                    if (getField != "1") {
                        lins.removeAllViews()
                    }
                }
                // Country fields are built only when enabled is true, so a disabled country field
                // adds no views and no list entries.
                if (customCheckoutData.checkout_shipping_fields[i].type == "country") {
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        val relativeLayout = RelativeLayout(this)
                        val layoutParamsRl = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )

                        layoutParamsRl.setMargins(0, 30, 0, 0)
                        relativeLayout.layoutParams = layoutParamsRl

                        val inputEdit = TextInputLayout(this)

                        val Tparams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        inputEdit.layoutParams = Tparams
                        inputEdit.defaultHintTextColor =
                            ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                        // The three country lists are appended one after another, so index k in
                        // each refers to the same country field.
                        countryshippingvaluevalue.add(
                            customCheckoutData.checkout_shipping_fields[i].required!!.toString()
                        )
                        countryshippingplacelabel.add(
                            customCheckoutData.checkout_shipping_fields[i].label!!.toString()
                        )
                        countryshippingplaceholder.add(
                            customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString()
                        )

                        shippingCountryEditText = EditText(this)
                        shippingCountryEditText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        shippingCountryEditText = EditText(this)
                        // The dropdown drawable goes on the left in right-to-left mode and on the
                        // right otherwise, so it stays at the trailing end of the text.
                        if (first.equals("ar") || first.equals("fa")) {
                            shippingCountryEditText.textDirection = View.TEXT_DIRECTION_RTL
                            shippingCountryEditText.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.downnn_orange,
                                0,
                                0,
                                0
                            )
                            shippingCountryEditText.gravity = Gravity.RIGHT
                        } else {
                            shippingCountryEditText.gravity = Gravity.LEFT
                            shippingCountryEditText.textDirection = View.TEXT_DIRECTION_LTR
                            shippingCountryEditText.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.downnn_orange,
                                0
                            )
                        }
                        shippingCountryEditText.typeface =
                            Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                        shippingCountryEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingCountryEditText.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // With an empty label and placeholder, the country input falls back to
                        // R.string.country. Otherwise the label is preferred over the placeholder.
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                            && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                        ) {
                            shippingCountryEditText.hint = getString(R.string.country)
                        } else {
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                shippingCountryEditText.hint =
                                    customCheckoutData.checkout_shipping_fields[i].placeholder
                            } else {
                                shippingCountryEditText.hint =
                                    customCheckoutData.checkout_shipping_fields[i].label
                            }
                        }
                        // In guest mode the stored country is prefilled only when field_name is
                        // exactly "shipping_country". Other guest country fields keep empty text.
                        if (NewSharedPreference.getInstance()
                                .getBoolean(Constants.IS_GUEST)
                        ) { // guest is true

                            if (customCheckoutData.checkout_shipping_fields[i].field_name.equals(
                                    "shipping_country",
                                    ignoreCase = false
                                )
                            ) {
                                shippingCountryEditText.setText(shippingCountryName)
                            }

                        } else {
                            shippingCountryEditText.setText("")
                        }
                        shippingCountryEditText.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingCountryEditText.setTextColor(Color.parseColor("#000000"))
                        shippingCountryEditText.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            12.0f
                        );
                        // Because the input cannot take focus, no keyboard opens. A tap reaches
                        // the click listener instead.
                        shippingCountryEditText.isFocusable = false;
                        shippingCountryEditText.background = null
                        inputEdit.addView(shippingCountryEditText)
                        relativeLayout.addView(inputEdit)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            lins.addView(relativeLayout)
                        }

                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // The listener hands the tapped view to selectedShippingCountry.
                        this.shippingCountryEditText.setOnClickListener { view1 ->
                            selectedShippingCountry(
                                view1
                            )
                        }
                        // The divider is attached only when getField is "1".
                        if (getField.equals("1")) {
                            lins.addView(view)
                        } else {
                            lins.removeAllViews()
                        }
                    }
                }

                // State fields follow the same rules as country fields: they are built only when
                // enabled, fall back to R.string.state, and open a picker on tap.
                if (customCheckoutData.checkout_shipping_fields[i].type == "state") {
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        val relativeLayout = RelativeLayout(this)
                        val layoutParamsRl = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParamsRl.setMargins(0, 30, 0, 0)
                        relativeLayout.layoutParams = layoutParamsRl
                        val inputEdit = TextInputLayout(this)

                        val Tparams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        inputEdit.layoutParams = Tparams
                        inputEdit.defaultHintTextColor =
                            ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                        // The three state lists are appended together, so index k in each
                        // describes the same state field.
                        stateshippingvaluevalue.add(
                            customCheckoutData.checkout_shipping_fields[i].required!!.toString()
                        )
                        stateshippingplacelabel.add(
                            customCheckoutData.checkout_shipping_fields[i].label!!.toString()
                        )
                        stateshippingplaceholder.add(
                            customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString()
                        )

                        shippingState = EditText(this)
                        shippingState.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        if (first.equals("ar") || first.equals("fa")) {
                            shippingState.gravity = Gravity.RIGHT
                            shippingState.textDirection = View.TEXT_DIRECTION_RTL
                            shippingState.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.downnn_orange,
                                0,
                                0,
                                0
                            )
                        } else {
                            shippingState.gravity = Gravity.LEFT
                            shippingState.textDirection = View.TEXT_DIRECTION_LTR
                            shippingState.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.downnn_orange,
                                0
                            )
                        }

                        shippingState.typeface =
                            Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                        shippingState.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingState.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                            && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                        ) {
                            shippingState.hint = getString(R.string.state)
                        } else {
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                shippingState.hint =
                                    customCheckoutData.checkout_shipping_fields[i].placeholder
                            } else {
                                shippingState.hint =
                                    customCheckoutData.checkout_shipping_fields[i].label
                            }
                        }

                        // In guest mode field_name is read with !!, so a null field_name throws
                        // here and the catch stops the build. Only the exact name "shipping_state"
                        // is prefilled.
                        if (NewSharedPreference.getInstance()
                                .getBoolean(Constants.IS_GUEST)
                        ) { // guest is true
                            val FieldName = customCheckoutData.checkout_shipping_fields[i].field_name!!
                            if (FieldName.equals("shipping_state")) {
                                shippingState.setText(shippingStateName)
                            }
                        } else {
                            shippingState.setText("")
                        }
                        shippingState.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingState.setTextColor(Color.parseColor("#000000"))
                        shippingState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        shippingState.isFocusable = false;
                        shippingState.background = null
                        inputEdit.addView(shippingState)
                        relativeLayout.addView(inputEdit)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            lins.addView(relativeLayout)
                        }

                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // A tap hands the state input's view to selectedState.
                        shippingState.setOnClickListener { view12 -> selectedState(view12) }
                        if (getField.equals("1")) {
                            lins.addView(view)
                        } else {
                            lins.removeAllViews()
                        }
                    }
                }

                // Multiselect rows are built whether or not the field is enabled. Only the
                // attachment below depends on enabled, while the listener is set in both cases.
                if (customCheckoutData.checkout_shipping_fields[i].type == "multiselect") {
                    shippingMultipleOptions =
                        customCheckoutData.checkout_shipping_fields[i].options as List<String>
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    shippingMultiSelectEdittext = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingMultiSelectEdittext.gravity = Gravity.RIGHT
                        shippingMultiSelectEdittext.textDirection = View.TEXT_DIRECTION_RTL
                        shippingMultiSelectEdittext.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.downnn_orange,
                            0,
                            0,
                            0
                        )
                    } else {
                        shippingMultiSelectEdittext.gravity = Gravity.LEFT
                        shippingMultiSelectEdittext.textDirection = View.TEXT_DIRECTION_LTR
                        shippingMultiSelectEdittext.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.downnn_orange,
                            0
                        )
                    }

                    shippingMultiSelectEdittext.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                    shippingMultiSelectEdittext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingMultiSelectEdittext.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // Multiselect has no built-in fallback hint. If both label and placeholder are
                    // empty, the hint is empty.
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingMultiSelectEdittext.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder!!
                    } else {
                        shippingMultiSelectEdittext.hint =
                            customCheckoutData.checkout_shipping_fields[i].label!!
                    }

                    shippingMultiSelectEdittext.setText("")
                    shippingMultiSelectEdittext.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingMultiSelectEdittext.setTextColor(Color.parseColor("#000000"))
                    shippingMultiSelectEdittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    // The input cannot take focus, so typing is blocked. Its text starts empty and
                    // is not prefilled for guests.
                    shippingMultiSelectEdittext.isFocusable = false;
                    shippingMultiSelectEdittext.background = null

                    inputEdit.addView(shippingMultiSelectEdittext)
                    relativeLayout.addView(inputEdit)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // Passes the field index i, so the handler can look up this field's own
                    // options rather than the shared shippingMultipleOptions.
                    shippingMultiSelectEdittext.setOnClickListener { v ->
                        selectShippingMultipleOptions(
                            i,
                            v
                        )
                    }
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                if (customCheckoutData.checkout_shipping_fields[i].type == "select") {
                    // Logs the index of each select field at error level while the form is built.
                    Log.e("SelectPosition", i.toString())
                    // As with multiselect, the row is built for disabled select fields too and
                    // attached only when enabled is true.
                    shippingSingleOption =
                        customCheckoutData.checkout_shipping_fields[i].options as List<String>
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    shippingSelectField = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingSelectField.textDirection = View.TEXT_DIRECTION_RTL
                        shippingSelectField.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.downnn_orange,
                            0,
                            0,
                            0
                        )
                        shippingSelectField.gravity = Gravity.RIGHT
                    } else {
                        shippingSelectField.gravity = Gravity.LEFT
                        shippingSelectField.textDirection = View.TEXT_DIRECTION_LTR
                        shippingSelectField.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.downnn_orange,
                            0
                        )
                    }
                    shippingSelectField.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                    shippingSelectField.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // Label is preferred, with the placeholder used when the label is empty. There
                    // is no built-in fallback hint.
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingSelectField.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingSelectField.hint =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }

                    shippingSelectField.setText("")
                    shippingSelectField.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingSelectField.setTextColor(Color.parseColor("#000000"))
                    shippingSelectField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    shippingSelectField.isFocusable = false;
                    shippingSelectField.background = null
                    inputEdit.addView(shippingSelectField)
                    relativeLayout.addView(inputEdit)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // The click handler receives the field index twice, as i and as integer,
                    // together with the tapped view.
                    shippingSelectField.setOnClickListener { v ->
                        selectShippingOReq(
                            i,
                            integer,
                            v
                        )
                    }
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // A radio field becomes a vertical block: a label TextView followed by a vertical
                // RadioGroup with one button per option.
                if (customCheckoutData.checkout_shipping_fields[i].type == "radio") {
                    val linearLayout = LinearLayout(this)
                    linearLayout.orientation = LinearLayout.VERTICAL
                    val linearParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins of 20, 30, 20 and 20 pixels for left, top, right and bottom.
                    linearParams.setMargins(20, 30, 20, 20)
                    linearLayout.layoutParams = linearParams

                    shippingRadioLabel = TextView(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingRadioLabel.textDirection = View.TEXT_DIRECTION_RTL
                        shippingRadioLabel.gravity = Gravity.RIGHT
                    } else {
                        shippingRadioLabel.gravity = Gravity.LEFT
                        shippingRadioLabel.textDirection = View.TEXT_DIRECTION_LTR
                    }


                    // These four lists are appended for every radio field, enabled or not. Their
                    // indexes therefore count all radio fields, unlike the text, country and state
                    // lists.
                    srg_conditionBillingEnable.add(customCheckoutData.checkout_shipping_fields[i].enabled.toString())
                    srg_conditionvalue.add(customCheckoutData.checkout_shipping_fields[i].required.toString())
                    srg_conditionplacelabel.add(customCheckoutData.checkout_shipping_fields[i].label.toString())
                    srg_conditionplaceholder.add(customCheckoutData.checkout_shipping_fields[i].placeholder.toString())
                    shippingRadioLabel.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
                    shippingRadioLabel.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    // The label is used as is, with no fallback to the placeholder.
                    shippingRadioLabel.text =
                        customCheckoutData.checkout_shipping_fields[i].label
                    shippingRadioLabel.setTextColor(Color.parseColor("#000000"))
                    shippingRadioLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        13.0f
                    )
                    linearLayout.addView(shippingRadioLabel)
                    // The array is sized by the option count. A null options list throws here
                    // through !!.
                    val rdbtn = arrayOfNulls<RadioButton>(
                        customCheckoutData.checkout_shipping_fields[i].options!!.size
                    )
                    srg = RadioGroup(this)
                    srg.orientation = LinearLayout.VERTICAL
                    var index = 0
                    // index advances with the loop and is used to read each option text by
                    // position. The same index also builds each button's id.
                    for (option1 in customCheckoutData.checkout_shipping_fields[i].options!!) {
                        rdbtn[index] = RadioButton(this)
                        rdbtn[index]!!.text = customCheckoutData.checkout_shipping_fields[i].options!![index].toString()
                        // The font is reloaded from assets for every option button.
                        val typeFace = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                        rdbtn[index]!!.typeface = typeFace
                        // Button ids are 100 plus the option position. With three options the ids
                        // are 100, 101 and 102, so subtracting 100 from a checked id gives the
                        // option's position. Different radio fields reuse the same ids, each
                        // within its own group.
                        rdbtn[index]!!.id = 100 + index
                        rdbtn[index]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        srg.addView(rdbtn[index])
                        index++
                    }
                    linearLayout.addView(srg)
                    // Selection changes go to srgCheckedChanged with this field's index, the group
                    // and the checked button id.
                    srg.setOnCheckedChangeListener { group, checkedId ->
                        srgCheckedChanged(
                            i,
                            group,
                            checkedId
                        )
                    }
                    // The block is attached only when enabled is true, although its lists were
                    // already filled above.
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(linearLayout)
                    }

                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }
                // A checkbox field places a checkbox and its text inside one RelativeLayout, with
                // the checkbox aligned to the parent's end.
                if (customCheckoutData.checkout_shipping_fields[i].type == "checkbox") {
                    checkLinear = RelativeLayout(this)
                    val relparams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Checkbox margins of 0, 50, 25 and 30 pixels. The text below keeps a
                    // 100-pixel right margin so it does not run under the end-aligned checkbox.
                    relparams.setMargins(0, 50, 25, 30)
                    relparams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    val txtparams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    txtparams.setMargins(0, 0, 100, 0)
                    shippingTestingCheckbox = AppCompatCheckBox(this)
                    shippingTestingCheckbox.layoutParams = relparams
                    textCheckbox = TextView(this)
                    textCheckbox.layoutParams = txtparams
                    val typeFace = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                    textCheckbox.typeface = typeFace
                    textCheckbox.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    // Label first, placeholder when the label is empty. Both are read with !!, so
                    // a null label throws.
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        textCheckbox.text = customCheckoutData.checkout_shipping_fields[i].placeholder!!
                    } else {
                        textCheckbox.text = customCheckoutData.checkout_shipping_fields[i].label!!
                    }
                    textCheckbox.setTextColor(Color.parseColor("#000000"))
                    // Replaces the standard check mark with the start_checkox drawable.
                    shippingTestingCheckbox.setButtonDrawable(R.drawable.start_checkox)
                    // A 100-pixel top padding pushes the text down inside the shared layout.
                    textCheckbox.setPadding(0, 100, 0, 0)
                    textCheckbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                    checkLinear.addView(shippingTestingCheckbox)
                    checkLinear.addView(textCheckbox)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(checkLinear)
                    }

                    // Check changes go to checkCheckChanged with the field index, the button and
                    // the new checked state.
                    shippingTestingCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                        checkCheckChanged(
                            i,
                            buttonView,
                            isChecked
                        )
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // Date fields use a calendar drawable and cannot take focus. A tap calls
                // selectShippingDate with the field index.
                if (customCheckoutData.checkout_shipping_fields[i].type == "date") {

                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    shippingDate = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        // This branch sets layoutDirection rather than textDirection. That also
                        // decides which side counts as start for the text alignment set below.
                        shippingDate.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        shippingDate.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.calendar,
                            0,
                            0,
                            0
                        )
                        shippingDate.gravity = Gravity.RIGHT
                    } else {
                        shippingDate.gravity = Gravity.LEFT
                        shippingDate.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        shippingDate.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.calendar,
                            0
                        )
                    }

                    shippingDate.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")

                    shippingDate.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingDate.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {

                        shippingDate.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingDate.hint =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }

                    shippingDate.setText("")
                    shippingDate.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingDate.setTextColor(Color.parseColor("#000000"))
                    shippingDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    // With focus disabled the text cannot be typed and starts empty, so a value
                    // appears only if the tap handler sets one.
                    shippingDate.isFocusable = false;
                    shippingDate.background = null
                    inputEdit.addView(shippingDate)
                    relativeLayout.addView(inputEdit)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    shippingDate.setOnClickListener { v ->
                        selectShippingDate(
                            i,
                            v
                        )
                    }
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // Password fields are built and attached when enabled, but they are added to none
                // of the parallel lists.
                if (customCheckoutData.checkout_shipping_fields[i].type == "password") {

                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)
                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                    // The font is also set on the TextInputLayout so that the floating hint uses
                    // it.
                    inputEdit.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                    shippingPassword = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingPassword.textDirection = View.TEXT_DIRECTION_RTL
                        shippingPassword.gravity = Gravity.RIGHT
                    } else {
                        shippingPassword.gravity = Gravity.LEFT
                        shippingPassword.textDirection = View.TEXT_DIRECTION_LTR
                    }

                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingPassword.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingPassword.hint =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }
                    shippingPassword.setText("")
                    shippingPassword.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingPassword.setTextColor(Color.parseColor("#000000"))
                    shippingPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    // Combining the text class with the password variation masks the typed
                    // characters.
                    shippingPassword.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD

                    shippingPassword.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")

                    shippingPassword.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingPassword.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    shippingPassword.background = null
                    inputEdit.addView(shippingPassword)
                    relativeLayout.addView(inputEdit)
                    if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                        lins.addView(relativeLayout)
                    }
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

                // A textarea is a multi-line EditText showing three lines that scrolls inside
                // itself once the text grows longer.
                if (customCheckoutData.checkout_shipping_fields[i].type == "textarea") {
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsRl.setMargins(0, 30, 0, 0)
                    relativeLayout.layoutParams = layoutParamsRl

                    val inputEdit = TextInputLayout(this)

                    val Tparams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inputEdit.layoutParams = Tparams
                    inputEdit.defaultHintTextColor =
                        ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                    shippingTextArea = EditText(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingTextArea.textDirection = View.TEXT_DIRECTION_RTL
                        shippingTextArea.gravity = Gravity.RIGHT
                    } else {
                        shippingTextArea.gravity = Gravity.LEFT
                        shippingTextArea.textDirection = View.TEXT_DIRECTION_LTR
                    }
                    shippingTextArea.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")

                    shippingTextArea.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    shippingTextArea.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingTextArea.hint =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingTextArea.hint =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }

                    shippingTextArea.setText("")
                    // Places the text at the top of the three-line box.
                    shippingTextArea.gravity = Gravity.TOP
                    shippingTextArea.setHintTextColor(Color.parseColor("#BBC3DB"))
                    shippingTextArea.setTextColor(Color.parseColor("#000000"))
                    shippingTextArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    // The multi-line flag together with setSingleLine(false) lets the Enter key
                    // insert a line break.
                    shippingTextArea.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    shippingTextArea.setSingleLine(false)
                    // IME_FLAG_NO_ENTER_ACTION keeps the keyboard from turning Enter into an
                    // action key, so it stays a newline.
                    shippingTextArea.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                    // Three visible lines and up to 50 lines in height. Beyond that, the scrolling
                    // movement method and the scrollbar let the user scroll inside the box.
                    shippingTextArea.setLines(3)
                    shippingTextArea.maxLines = 50
                    shippingTextArea.isVerticalScrollBarEnabled = true
                    shippingTextArea.movementMethod = ScrollingMovementMethod.getInstance()
                    shippingTextArea.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
                    shippingTextArea.background = null
                    inputEdit.addView(shippingTextArea)
                    relativeLayout.addView(inputEdit)
                    lins.addView(relativeLayout)

                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }
                // A heading is a display-only TextView in the medium font at 14sp. It has no
                // listener and appears in none of the lists.
                if (customCheckoutData.checkout_shipping_fields[i].type == "heading") {
                    val relativeLayout = RelativeLayout(this)
                    val layoutParamsRl = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins of 10, 30, 0 and 30 pixels for left, top, right and bottom.
                    layoutParamsRl.setMargins(10, 30, 0, 30)
                    relativeLayout.layoutParams = layoutParamsRl

                    shippingHeading = TextView(this)
                    if (first.equals("ar") || first.equals("fa")) {
                        shippingHeading.textDirection = View.TEXT_DIRECTION_RTL
                        shippingHeading.gravity = Gravity.RIGHT
                    } else {
                        shippingHeading.gravity = Gravity.LEFT
                        shippingHeading.textDirection = View.TEXT_DIRECTION_LTR
                    }
                    shippingHeading.typeface =
                        Typeface.createFromAsset(assets, "fonts/Poppins-Medium.ttf")

                    shippingHeading.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

                    // The heading text is the label, or the placeholder when the label is empty.
                    if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                        shippingHeading.text =
                            customCheckoutData.checkout_shipping_fields[i].placeholder
                    } else {
                        shippingHeading.text =
                            customCheckoutData.checkout_shipping_fields[i].label
                    }

                    shippingHeading.setTextColor(Color.parseColor("#000000"))
                    shippingHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    relativeLayout.addView(shippingHeading)

                    lins.addView(relativeLayout)
                    val view = View(this)
                    view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5
                    )
                    view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    if (getField.equals("1")) {
                        lins.addView(view)
                    } else {
                        lins.removeAllViews()
                    }
                }

            }

        } catch (e: Exception) {
            // The error is only logged. The screen keeps whatever rows were attached before the
            // failure, and no later field is built.
            Log.e("CustomerCustomCheckout", "Failed to build shipping fields", e)
        }

    }

}

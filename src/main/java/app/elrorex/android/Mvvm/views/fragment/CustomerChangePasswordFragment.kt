/*
 * Provides a screen where a customer changes their password: it collects the old password, a new
 * one and a confirmation, checks them locally, and sends them to CustomerChangePasswordViewModel.
 * onViewCreated runs initviews first, which binds every view field and wires the listeners, and
 * only then runs setUiColor, which reads those same fields to apply the selected store's theme
 * colors and fonts. A save click must pass validatePasswordFields before observeChangePasswordData
 * sends the request and, on the first click only, attaches observers that drive the progress bar
 * and leave the screen on success. The back press, the back row and a successful change all leave
 * through similar pop-or-finish logic keyed on the "FromBottom" preference.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerChangePasswordViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.android.material.textfield.TextInputLayout

/**
 * Implements View.OnClickListener so the save button can take this instance as its listener, and
 * onClick dispatches on the clicked view's id.
 */
class CustomerChangePasswordFragment : Fragment(), View.OnClickListener {

    /**
     * Read from the host activity's intent in onViewCreated, and null when that extra is absent.
     */
    private var customer_id: String? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle? = null
    var new_input: TextInputLayout? = null
    var re_enter_input: TextInputLayout? = null
    var save_password: Button? = null
    var relateBack: RelativeLayout? = null
    /**
     * Assigned in initviews from ViewModelProvider(this), so it is scoped to this fragment and any
     * use before onViewCreated throws.
     */
    private lateinit var viewModel: CustomerChangePasswordViewModel
    /**
     * Becomes true on the first save click, so later clicks send new requests without stacking
     * more observers on the same LiveData.
     */
    private var changeObserversAdded = false
    var password: EditText? = null
    var old_password: EditText? = null
    var old_input: TextInputLayout? = null
    var re_enter_password: EditText? = null
    var progress: ProgressBar? = null
    /**
     * The three checkboxes map in order to the old password, the new password and the re-entered
     * password fields.
     */
    var checkboxPassword: CheckBox? = null
    var checkboxPassword_: CheckBox? = null
    var checkboxPassword__: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so it intercepts back presses only
        // while this fragment is at least started and is dropped when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Any value other than "1", including a missing one, takes the else branch.
                    // Both branches pop this fragment off the parent back stack and look up the
                    // "FirstFragment" tag, and a missing tag makes prev null, which the inner try
                    // swallows.
                    if (NewSharedPreference.getInstance().getString("FromBottom").equals("1")) {
                        parentFragmentManager.popBackStack()
                        val fragmentTransaction =
                            parentFragmentManager!!.beginTransaction()
                        val prev =
                            parentFragmentManager.findFragmentByTag("FirstFragment")
                        try {
                            fragmentTransaction.remove(prev!!)
                        } catch (e: java.lang.Exception) {
                        }
                    } else {
                        parentFragmentManager.popBackStack()
                        val fragmentTransaction =
                            parentFragmentManager!!.beginTransaction()
                        val prev =
                            parentFragmentManager!!.findFragmentByTag("FirstFragment")
                        try {
                            fragmentTransaction.remove(prev!!)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Reached when the fragment manager throws, for example once the fragment is
                    // detached, and it finishes the host activity instead.
                    try {
                        (context as Activity).finish()
                    } catch (ex: java.lang.Exception) {
                        (context as Activity).finish()
                    }
                }
            }
        })
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_customer_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customer_id = requireActivity().intent.getStringExtra("customer_id")
        // Must run before setUiColor, which dereferences the view fields that initviews assigns.
        initviews(view)
        setUiColor()
    }

    fun initviews(v: View) {
        viewModel = ViewModelProvider(this).get(CustomerChangePasswordViewModel::class.java)
        _imageBack = v.findViewById<ImageView>(R.id._imageBack)
        relateBack = v.findViewById<RelativeLayout>(R.id.relateBack)
        _relativeToolbar = v.findViewById<RelativeLayout>(R.id._relativeToolbar)
        _tootlbarHeading = v.findViewById<TextView>(R.id._tootlbarHeading)
        save_password = v.findViewById<Button>(R.id.save_password)
        password = v.findViewById<EditText>(R.id.new_password)
        re_enter_password = v.findViewById<EditText>(R.id.re_enter_pass)
        old_password = v.findViewById<EditText>(R.id.old_password)
        checkboxPassword = v.findViewById<CheckBox>(R.id.checkboxPassword)
        checkboxPassword_ = v.findViewById<CheckBox>(R.id.checkboxPassword_)
        checkboxPassword__ = v.findViewById<CheckBox>(R.id.checkboxPassword__)
        progress = v.findViewById<ProgressBar>(R.id.progress)

        // A checked box sets the transformation to null and shows plain text, while an unchecked
        // box puts back PasswordTransformationMethod and masks the field.
        checkboxPassword!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == false) {
                old_password!!.let {
                    val start: Int = it.getSelectionStart()
                    val end: Int = it.getSelectionEnd()
                    // Reassigning the transformation method can move the cursor, so the selection
                    // start and end saved just before are restored right after.
                    it.transformationMethod = PasswordTransformationMethod()
                    it.setSelection(start, end)
                }
            } else {
                old_password!!.let {
                    val start: Int = it.getSelectionStart()
                    val end: Int = it.getSelectionEnd()
                    it.transformationMethod = null
                    it.setSelection(start, end)
                }
            }
        }
        checkboxPassword_!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == false) {
                password!!.let {
                    val start: Int = it.getSelectionStart()
                    val end: Int = it.getSelectionEnd()
                    it.transformationMethod = PasswordTransformationMethod()
                    it.setSelection(start, end)
                }
            } else {
                password!!.let {
                    val start: Int = it.getSelectionStart()
                    val end: Int = it.getSelectionEnd()
                    it.transformationMethod = null
                    it.setSelection(start, end)
                }
            }
        }
        checkboxPassword__!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == false) {
                re_enter_password!!.let {
                    val start: Int = it.getSelectionStart()
                    val end: Int = it.getSelectionEnd()
                    it.transformationMethod = PasswordTransformationMethod()
                    it.setSelection(start, end)
                }
            } else {
                re_enter_password!!.let {
                    val start: Int = it.getSelectionStart()
                    val end: Int = it.getSelectionEnd()
                    it.transformationMethod = null
                    it.setSelection(start, end)
                }
            }
        }
        old_input = v.findViewById<TextInputLayout>(R.id.old_input)
        new_input = v.findViewById<TextInputLayout>(R.id.new_input)
        re_enter_input = v.findViewById<TextInputLayout>(R.id.re_enter_input)
        _tootlbarHeading!!.setText(getString(R.string.title_change_password))
        // The typeface is set after the input type because a password input type can switch an
        // EditText to a monospace face, which would undo the custom font.
        old_password!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        old_password!!.typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/Poppins-Light.ttf"
        )
        old_input!!.typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/Poppins-Light.ttf"
        )
        password!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        password!!.typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/Poppins-Light.ttf"
        )
        new_input!!.typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/Poppins-Light.ttf"
        )
        re_enter_password!!.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        re_enter_password!!.typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/Poppins-Light.ttf"
        )
        re_enter_input!!.typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/Poppins-Light.ttf"
        )
        save_password!!.setOnClickListener(this)
        // Uses the same exit rules as the back-press callback, except that in the "1" branch the
        // inner try also covers the pop and the lookup.
        relateBack!!.setOnClickListener {
            try {
                if (NewSharedPreference.getInstance().getString("FromBottom").equals("1")) {
                    try {
                        parentFragmentManager.popBackStack()
                        val fragmentTransaction =
                            parentFragmentManager.beginTransaction()
                        val prev =
                            parentFragmentManager.findFragmentByTag("FirstFragment")
                        fragmentTransaction.remove(prev!!)
                    } catch (e: java.lang.Exception) {
                    }
                } else {
                    parentFragmentManager.popBackStack()
                    val fragmentTransaction =
                        parentFragmentManager!!.beginTransaction()
                    val prev =
                        parentFragmentManager!!.findFragmentByTag("FirstFragment")
                    try {
                        fragmentTransaction.remove(prev!!)
                    } catch (e: java.lang.Exception) {
                    }
                }
            } catch (e: java.lang.Exception) {
                try {
                    (context as Activity).finish()
                } catch (ex: java.lang.Exception) {
                    (context as Activity).finish()
                }
            }
        }
    }

    fun setUiColor() {
        try {
            // If no store, theme or base style is selected, the method returns at once and every
            // view keeps its layout styling.
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
        } catch (e: java.lang.Exception) {
            return
        }
        try {
            // An empty portal_data string gives the toolbar a solid header_primary_color. Any
            // other value, such as a CSS gradient string, is drawn through the toolbar web view
            // instead.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty())
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_primary_color
                        )
                    )
                )
            else {
                val webdata: String =
                    "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data + ";</body>"
                val webLinkText = "<html><body>" +
                        webdata +
                        "<p style=\"color:green;\"></p>\n" +
                        "</body></html>"
                requireView().findViewById<WebView>(R.id._toolbarwebview).visibility = View.VISIBLE
                // The HTML is passed inline with an empty base URL, so the page loads nothing
                // beyond the markup built here.
                requireView().findViewById<WebView>(R.id._toolbarwebview).loadDataWithBaseURL("", webLinkText, "text/html", "UTF-8", null);

            }
        } catch (e: java.lang.Exception) {
            // Any failure in the branch above, such as a null color object, falls back to the
            // solid primary color, and if that also fails the toolbar keeps its layout background.
            try {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
            }
        }


        try {
            // A null button_color_object or portal_data throws into the outer empty catch, which
            // skips the web view, the text color and the fallback, leaving the button as the
            // layout defines it.
            val webdata: String =
                "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"
            val webLinkText = "<html><body>" +
                    webdata +
                    "<p style=\"color:green;\"></p>\n" +
                    "</body></html>"
            requireView().findViewById<WebView>(R.id._webviewButtonBackground).visibility =
                View.VISIBLE
            requireView().findViewById<WebView>(R.id._webviewButtonBackground)
                .loadDataWithBaseURL("", webLinkText, "text/html", "UTF-8", null);
            try {
                // Example: an alpha of 0.8 gives 0.8 / 1 * 100 = 80.0, "%.0f" turns that into
                // "80", and a hex of "#1A2B3C" loses its "#" and is appended to
                // ChangeAlphavalue("80").
                val buttonOpacity =
                    baseStyle?.button_text_color_object?.app_data?.colors!![0].alpha.toString()
                        .toDouble() / 1 * 100

                val buttonOpacityText = String.format("%.0f", buttonOpacity)
                var buttonColor =
                    baseStyle?.button_text_color_object?.app_data?.colors!![0].hex.toString()
                        .replace("#", "")
                var opacityButton =
                    baseStyle?.button_text_color_object?.app_data?.colors!![0].alpha.toString()
                var buttonOpacityColor = Utils.ChangeAlphavalue(buttonOpacityText) + buttonColor
                save_password!!.setTextColor(Color.parseColor(Helper.colorcodeverify(buttonOpacityColor)))
            } catch (e: Exception) {
                // Used when the first text color entry is missing or does not parse. It draws a
                // rectangle with a 10-pixel corner radius filled with button_color and sets
                // button_text_color on the text.
                var buttonColor: Drawable = GradientDrawable()
                (buttonColor as GradientDrawable).shape = GradientDrawable.RECTANGLE
                buttonColor.setCornerRadius(10f)
                buttonColor.setColor(Color.parseColor(baseStyle!!.button_color))
                save_password!!.background = buttonColor
                save_password!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            }

        } catch (e: java.lang.Exception) {

        }



        try {
            // The header font is looked up by name under the assets "fonts" folder with ".ttf"
            // appended, and a missing name or file leaves the heading in its current typeface.
            val typeface: Typeface = Typeface.createFromAsset(
                requireContext().assets,
                "fonts/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            )
            _tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }

        try {
            // Applies the same alpha-to-percent scheme to the first header secondary color, then
            // uses the result to tint the back arrow and color the heading text.
            val buttonOpacity =
                baseStyle?.header_secondary_color_object?.app_data?.colors!![0].alpha.toString()
                    .toDouble() / 1 * 100
            val buttonOpacityText = String.format("%.0f", buttonOpacity)
            var buttonColor =
                baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.toString()
                    .replace("#", "")
            var opacityButton = baseStyle?.header_secondary_color_object?.app_data?.colors!![0].alpha
            var buttonOpacityColor =
                Utils.ChangeAlphavalue(buttonOpacityText) + buttonColor
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(buttonOpacityColor)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(buttonOpacityColor)))
        } catch (e: java.lang.Exception) {
            try {
                // Fallback to the plain header_secondary_color string when the color object or its
                // first entry is missing or does not parse.
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (e: java.lang.Exception) {
            }
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.save_password -> {
                // The three field texts are read at click time and passed only when every
                // validation rule passes.
                if (validatePasswordFields())
                    observeChangePasswordData(
                        old_password!!.text.toString(),
                        password!!.text.toString(),
                        re_enter_password!!.text.toString()
                    )
            }
        }
    }

    fun observeChangePasswordData(old_pass: String, new_pass: String, cnfrm_pass: String) {
        // Runs on every valid click, while the attachment below happens only once.
        viewModel.fetchChngPassResponse(old_pass, new_pass, cnfrm_pass)
        // Observers are attached with the activity as owner on the first save click only; later
        // clicks reuse them. They live as long as the activity, not this fragment's view.
        if (changeObserversAdded) return
        changeObserversAdded = true
        // Any non-null loading value shows the bar, and only an error or a password response hides
        // it again.
        viewModel.loading.observe(requireActivity()) { isLoading ->
            if (isLoading != null) {
                progress!!.visibility = View.VISIBLE
            }
        }

        viewModel.error.observe(requireActivity()) { isError ->
            if (isError != null) {
                progress!!.visibility = View.GONE
            }
        }
        viewModel.passwordResponse.observe(requireActivity()) {
            // A non-null response is treated as success: it hides the progress bar, shows a toast,
            // then leaves the screen.
            if (it != null) {
                progress!!.visibility = View.GONE
                Toast.makeText(
                    requireActivity(),
                    "Your password has been successfully changed",
                    Toast.LENGTH_SHORT
                ).show()

                try {
                    // With "FromBottom" set to "1", the flag is cleared before the whole activity
                    // finishes, so a later open of this screen does not inherit it. Otherwise only
                    // this fragment is popped.
                    if (NewSharedPreference.getInstance().getString("FromBottom").equals("1")) {
                        try {
                            NewSharedPreference.getInstance().putString("FromBottom", "");
                            requireActivity().finish();
                        } catch (e: java.lang.Exception) {
                        }
                    } else {
                        parentFragmentManager.popBackStack()
                        val fragmentTransaction =
                            parentFragmentManager!!.beginTransaction()
                        val prev =
                            parentFragmentManager.findFragmentByTag("FirstFragment")
                        try {
                            fragmentTransaction.remove(prev!!)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Finishing the activity is the fallback when popping or reading the
                    // preference throws.
                    try {
                        (context as Activity).finish()
                    } catch (ex: java.lang.Exception) {
                        (context as Activity).finish()
                    }
                }
            }

        }
    }

    /**
     * Every check runs, so each failing field shows an error, but focus moves only to the first
     * failing field because each requestFocus is guarded by result still being true. The old
     * password is only checked for emptiness.
     */
    private fun validatePasswordFields(): Boolean {
        var result = true

        if (TextUtils.isEmpty(old_password!!.text.toString())) {
            old_password!!.requestFocus()
            old_password!!.error = getString(R.string.enteroldPass)
            result = false
        }

        if (TextUtils.isEmpty(password!!.text.toString())) {
            if (result) {
                password!!.requestFocus()
            }
            password!!.error = getString(R.string.enter_your_password)
            result = false
        }

        // The new password needs at least 8 characters. An empty field fails both this check and
        // the one above, so its "enter your password" error is replaced by the eight-character
        // message.
        if (password!!.text.toString().length <= 7) {
            if (result) {
                password!!.requestFocus()
            }
            password!!.error = getString(R.string.eight_character)
            result = false
        }

        if (TextUtils.isEmpty(re_enter_password!!.text.toString())) {
            if (result) {
                re_enter_password!!.requestFocus()
            }
            re_enter_password!!.error = getString(R.string.re_enter_password)
            result = false
        }
        // The same 8-character minimum applies to the confirmation, and an empty confirmation ends
        // with this message rather than the re-enter prompt.
        if (re_enter_password!!.text.toString().length <= 7) {
            if (result)
                re_enter_password!!.requestFocus()
            re_enter_password!!.error = getString(R.string.eight_character)
            result = false
        }

        // Checked last, so a mismatch error replaces any earlier error on the confirmation field.
        // For example, "password1" and "password2" both pass the length checks but fail here.
        if (re_enter_password!!.text.toString() != password!!.text.toString()) {
            if (result)
                re_enter_password!!.requestFocus()
            result = false
            re_enter_password!!.error = getString(R.string.did_not_match)
        }

        return result
    }


    companion object {
        /**
         * Takes no arguments, because the customer id comes from the activity's intent rather than
         * from a fragment bundle.
         */
        fun newInstance(): Fragment = CustomerChangePasswordFragment()
    }
}

/*
 * Formats and shows a product's price and builds its variation list and additional-information
 * rows, using store settings kept in NewSharedPreference. setPrice parses the saved settings JSON
 * for decimal digits, stock formats and currency position, also reads the related-products and
 * additional-info flags, then writes the formatted price into the price TextView.
 * setVariationAdapter binds the variation RecyclerView with this fragment as both callbacks and
 * the shared companion map. addPropertyForAdditionalInfo inflates one row per title/value pair,
 * orders the text by language direction and adds it to the table, gated by _showAdditionalInfo,
 * which is only set once setPrice has run. The view-touching methods need the fragment's view, and
 * the two table fields must be non-null, or the !! throws.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import app.elrorex.android.Mvvm.model.response.ProductResponse.Attributes
import app.elrorex.android.Mvvm.model.response.ProductResponse.default_attributes
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.HashMap
import java.util.Locale

/**
 * Implements OpenVariationItem and VariationCondition so that it can hand itself to
 * CustomerVariationListAdapter as both callbacks.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    companion object {
        private var context: Context? = null

        /**
         * Lives in the companion object, so it is shared by every instance of this fragment and
         * outlives any one of them; the same map is passed to each adapter that
         * setVariationAdapter creates.
         */
        private var map: HashMap<Int, String> = HashMap()
    }

    private var _relativeLayoutadditionInfo: RelativeLayout? = null
    private var _additionalInfoTable: LinearLayout? = null

    /**
     * When non-blank, this value replaces the price argument of setPrice; when null, the !! throws
     * and the catch falls back to the argument.
     */
    private var _amsPriceDisplay: String? = null
    private var _productPrice: String? = null
    private var _productSaleprice: String? = null

    private var _showRelatedProduct: Int? = null
    /**
     * Set by setPrice from the selected store's product settings; addPropertyForAdditionalInfo
     * treats null the same as 1 and shows the table.
     */
    private var _showAdditionalInfo: Int? = null


    /**
     * Self references kept nullable; setVariationAdapter unwraps them with !! when it builds the
     * adapter.
     */
    private var variationCondition: VariationCondition? = this

    private var addVariationItem: OpenVariationItem? = this
    private var first_: String? = null
    private var settingResponse: List<SettingResponse> = mutableListOf()
    private var viewProductRow1: View? = null


    /**
     * Matched against "left", "right", "right_space" and "left_space"; any other value leaves all
     * four price parts empty, so the price text is set to "".
     */
    private var currencyPostion = "left"
    private var _wooCommerceNotiFyStockFormat = ""
    private var _wooCommerceStockFormat = ""
    /**
     * Read as an integer by setPrice; if it does not parse, two fraction digits are used instead.
     */
    private var priceDecimalDigit = "0"
    /**
     * setPrice clears all four parts and fills at most one, so concatenating them yields the
     * single formatted price.
     */
    private var cuurencyPostionLeft = ""
    private var cuurencyPostionRight = ""
    private var cuurencyPostionLeftWithSpace = ""
    private var cuurencyPostionRightWithSpace = ""
    private var _regularPrice = ""

    /**
     * English locale groups with "," and uses "." for decimals, so 1234.5 at two digits shows as
     * "1,234.50".
     */
    private val priceFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

    /**
     * Example: position "left", digits "2", symbol "$" and price "1234.5" give "$1,234.50"; with
     * "right_space" the same input gives "1,234.50 $".
     */
    private fun setPrice(price: String) {
        try {
            // Cleared before parsing so a failed parse leaves an empty list; settings fields keep
            // their values from earlier calls because the outer catch skips the lookups.
            settingResponse = mutableListOf()
            val response = Gson().fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java
            ).toList()
            // Read before any settings loop, so a null link in this chain aborts the decimal,
            // stock and currency lookups for this call as well.
            _showRelatedProduct =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!.toInt()
            _showAdditionalInfo =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_additional_information_bool!!.toInt()

            settingResponse = response
            try {
                // Every entry is scanned, so when an id appears more than once the last match
                // wins.
                for (l in 0 until settingResponse.size) {
                    if (settingResponse[l].id.equals("woocommerce_price_num_decimals")) {
                        priceDecimalDigit = settingResponse[l].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }

            try {
                for (i in response.indices) {
                    if (response[i].id.equals("woocommerce_stock_format")) {
                        _wooCommerceStockFormat = response[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }
            try {
                for (i in response.indices) {
                    if (response[i].id.equals("woocommerce_notify_low_stock_amount")) {
                        _wooCommerceNotiFyStockFormat = response[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }
            // Has no inner try, so a failure here is handled by the outer catch.
            for (l in 0 until settingResponse.size) {
                if (settingResponse[l].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[l].value.toString()
                }
            }
        } catch (ex: Exception) {
        }

        try {
            var currencyFormat: String? = priceDecimalDigit
            // A non-numeric setting such as "abc" makes toInt throw and lands in the two-digit
            // fallback; "3" gives three fixed digits.
            priceFormat.minimumFractionDigits = currencyFormat!!.toInt()
            priceFormat.maximumFractionDigits = currencyFormat.toInt()
        } catch (ex: Exception) {
            priceFormat.minimumFractionDigits = 2
            priceFormat.maximumFractionDigits = 2
        }

        // Text and parts are reset so nothing from a previous call shows if formatting below
        // fails.
        view!!.findViewById<TextView>(R.id._textPrice).text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        var tempprice = ""
        try {
            tempprice = if (_amsPriceDisplay!!.toString().isBlank()) {
                price
            } else {
                _amsPriceDisplay!!.toString()
            }
        } catch (ex: Exception) {
            try {
                tempprice = price.toString()
            } catch (ex: Exception) {
                ex.printStackTrace()
                return
            }
        }
        try {

            if (currencyPostion == "left") {
                cuurencyPostionLeft =
                    Constants.currencySymbol + priceFormat.format(tempprice.toDouble())
                        .toString()
            } else if (currencyPostion == "right") {
                cuurencyPostionRight =
                    priceFormat.format(tempprice.toDouble()).toString() + Constants.currencySymbol
            } else if (currencyPostion == "right_space") {
                cuurencyPostionLeftWithSpace =
                    priceFormat.format(tempprice.toDouble()).toString() + " " + Constants.currencySymbol
            } else if (currencyPostion == "left_space") {
                cuurencyPostionRightWithSpace =
                    Constants.currencySymbol + " " + priceFormat.format(tempprice.toDouble())
                        .toString()
            }

            try {
                // Hidden only while all three source prices are null or empty; because
                // _productPrice is assigned tempprice below, any later successful call shows the
                // text.
                if ((_productPrice == "" || _productPrice == null) && (_regularPrice == "" || _regularPrice == null) && (_productSaleprice == "" || _productSaleprice == null)) {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id._textPrice).setText(
                        cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                    )
                }
            } catch (ex: Exception) {
                try {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id._textPrice).setText(
                        cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                    )
                } catch (ex: Exception) {
                    view!!.findViewById<TextView>(R.id._textPrice).setText(
                        cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                    )
                }
            }
            // Stored after display, so it affects the visibility check of the next call, not this
            // one.
            _productPrice = tempprice
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Makes the list visible first, then creates a new adapter on every call; any failure, such as
     * a missing view, is swallowed and the list stays visible with its previous adapter.
     */
    private fun setVariationAdapter(
        defaultAttributeSmall: MutableList<Attributes>,
        defaultAttributes: MutableList<default_attributes>
    ) {
        try {
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).visibility = View.VISIBLE
            var customerVariationAdapter = CustomerVariationListAdapter(
                defaultAttributeSmall,
                defaultAttributes,
                addVariationItem!!,
                requireActivity(),
                map, variationCondition!!
            )
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).adapter = customerVariationAdapter
        } catch (ex: Exception) {
        }
    }

    @SuppressLint("InflateParams")
    private fun addPropertyForAdditionalInfo(title: String, subTitle: String) {
        // A fresh row is inflated on each call with no parent, so its root takes default layout
        // params when added to the table.
        val viewProductRow: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.additional_info_data, null)
        viewProductRow1 = viewProductRow
        LayoutInflater.from(requireActivity()).inflate(R.layout.underline, null)

        // Titles "NETWORK" and "MERCHANT", in any letter case, produce no row and change no
        // visibility.
        if (title.uppercase(Locale.ROOT) == "NETWORK" || title.uppercase(Locale.ROOT) == "MERCHANT") {
        } else {
            // For Arabic, Persian and Hebrew codes, the value comes first, followed by " : " and
            // then the title. first_ is read from the stored language code just before the check.
            first_ = NewSharedPreference.getInstance().getString(Constants.languageCode)?.split("-")?.get(0)
            if (first_ == "ar" || first_ == "fa" || first_ == "iw") {

                // Only the colour span is kept; the appended part goes through Html.fromHtml and
                // toString, so markup is decoded to plain text and any span on it is dropped.
                val text: Spannable = SpannableString(subTitle + " : ")
                text.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorBlack
                        )
                    ), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewProductRow.findViewById<TextView>(R.id.valueAdditional)
                    .setText(text)
                val textTEXT: Spannable = SpannableString(title)
                textTEXT.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorBlack
                        )
                    ), 0, textTEXT.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                viewProductRow.findViewById<TextView>(R.id.valueAdditional).append(
                    Html.fromHtml(
                        " " + textTEXT.toString().replace(",", ", "),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
                _additionalInfoTable!!.visibility = View.VISIBLE
            }


            else {

                // Left-to-right order: title "Color" and subTitle "Red,Blue" become "Color: "
                // followed by the value with ", " after each comma.
                val text: Spannable = SpannableString("$title: ")
                text.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorBlack
                        )
                    ), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewProductRow.findViewById<TextView>(R.id.valueAdditional)
                    .setText(text)
                val textTEXT: Spannable = SpannableString(subTitle)
                textTEXT.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorBlack
                        )
                    ), 0, textTEXT.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                viewProductRow.findViewById<TextView>(R.id.valueAdditional).append(
                    Html.fromHtml(
                        " " + textTEXT.toString().replace(",", ", "),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
                _additionalInfoTable!!.visibility = View.VISIBLE

            }

            // A value of 0, or any value other than null or 1, hides both the table and its
            // container.
            if (_showAdditionalInfo == null || _showAdditionalInfo == 1) {
                // An empty title hides the section and the row is never added, even though its
                // text was set above.
                if (title.toString() == "") {
                    _additionalInfoTable!!.visibility = View.GONE
                    _relativeLayoutadditionInfo!!.visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id._textHeadingAdditionalInfo).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id._textHeadingAdditionalInfo).setText(R.string.addTxt)
                    _additionalInfoTable!!.visibility = View.VISIBLE
                    _relativeLayoutadditionInfo!!.visibility = View.VISIBLE
                    _relativeLayoutadditionInfo!!.visibility = View.VISIBLE
                    // Rows are appended, so each call adds one more row to the table.
                    _additionalInfoTable!!.addView(viewProductRow)

                    try {
                        val languageCode = NewSharedPreference.getInstance()
                            .getString(Constants.languageCode)

                        val split =
                            languageCode!!.split("-")
                        // A code without a region part fails here and falls back to LTR
                        split[1]
                        // With "ar-SA" the row inherits direction from its parent; with "en-US" it
                        // is forced left to right.
                        if (split[0] == "ar" || split[0] == "fa" || split[0] == "iw") {

                            viewProductRow.findViewById<LinearLayout>(R.id._linearAdd).layoutDirection =
                                View.LAYOUT_DIRECTION_INHERIT

                        } else {
                            viewProductRow.findViewById<LinearLayout>(R.id._linearAdd).layoutDirection =
                                View.LAYOUT_DIRECTION_LTR

                        }
                    } catch (e: Exception) {
                        // Also reached when no language code is stored, since the !! on a null
                        // code throws.
                        viewProductRow.findViewById<LinearLayout>(R.id._linearAdd).layoutDirection =
                            View.LAYOUT_DIRECTION_LTR

                    }
                }
            } else {
                _additionalInfoTable!!.visibility = View.GONE
                _relativeLayoutadditionInfo!!.visibility = View.GONE
            }
        }
    }
}

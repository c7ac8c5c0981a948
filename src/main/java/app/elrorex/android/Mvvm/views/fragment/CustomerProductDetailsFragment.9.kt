/*
 * Fills parts of a product details screen: a formatted price, rows of extra product attributes and
 * a list of reviews. setPrice rereads store settings saved as JSON in shared preferences on every
 * call, keeps the decimal count, stock formats and currency position in fields, then writes the
 * formatted price to the view and keeps a dot-decimal copy in _productPrice.
 * addPropertyForAdditionalInfo adds one row per call to the additional info table and reads the
 * _showAdditionalInfo flag that setPrice loads; until setPrice has set it, the flag is null and
 * rows are shown. observeLoadReviewsLoadData asks the view model for a page of reviews and binds
 * the result to the review adapter. All three methods use requireView, so they need the fragment's
 * view to exist.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import app.elrorex.android.R
import com.google.gson.Gson
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class CustomerProductDetailsFragment : Fragment(),
    OpenVariationItem, VariationCondition {
    /**
     * Set only by setPrice after a successful format, holding the number without grouping
     * separators and with a dot as decimal separator.
     */
    private var _productPrice: String?=null
    /**
     * Overwritten from the woocommerce_currency_pos setting; the values setPrice handles are left,
     * right, left_space and right_space.
     */
    private var currencyPostion = "left"
    private var _wooCommerceNotiFyStockFormat = ""
    private var _wooCommerceStockFormat = ""
    /**
     * Kept as a string and parsed only when the price is formatted; the default "0" gives whole
     * numbers if no decimals setting is ever found.
     */
    private var priceDecimalDigit = "0"
    /**
     * These four strings are cleared on every setPrice call and at most one is then filled, so
     * concatenating all four gives exactly the chosen layout.
     */
    private var cuurencyPostionLeft = ""
    private var cuurencyPostionRight = ""
    private var cuurencyPostionLeftWithSpace = ""
    private var cuurencyPostionRightWithSpace = ""
    /**
     * Both flags treat null the same as 1, meaning the section is shown.
     */
    private var _showRelatedProduct: Int? = null
    private var _showAdditionalInfo: Int? = null

    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    private var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null

    /**
     * Replaced on every setPrice call and first reset to empty, so a failed parse leaves it empty
     * rather than holding older settings.
     */
    var settingResponse: List<SettingResponse> = ArrayList()

    /**
     * Built once with the default locale and shared across calls; setPrice resets its fraction
     * digits each time before formatting.
     */
    private val priceFormat: NumberFormat = NumberFormat.getNumberInstance()

    private fun setPrice(price: String) {
        try {
            settingResponse = ArrayList()
            val data: String? = NewSharedPreference.getInstance()?.getString("responseSettingData")
            val gson = Gson()
            // Any exception here skips every setting read in this block and keeps the previous
            // field values.
            val res: Array<SettingResponse> = gson.fromJson(data, Array<SettingResponse>::class.java)
            val obj: List<SettingResponse> = res.toList()
            // These two flags are left null when the selected store has no product settings.
            _showRelatedProduct = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_related_products_bool
            _showAdditionalInfo = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_additional_information_bool
            settingResponse = obj

            // Number of decimals
            try {
                // If the same id appears more than once, the last match wins because the loop does
                // not stop early.
                for (i in 0 until settingResponse.size) {
                    if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                        priceDecimalDigit = settingResponse[i].value.toString()

                    }
                }
            } catch (ex: Exception) {
            }

            // Stock Format
            try {
                for (i in obj.indices) {
                    if (obj[i].id == "woocommerce_stock_format") {
                        _wooCommerceStockFormat = obj[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }

            // Notify for Low Stock
            try {
                for (i in obj.indices) {
                    if (obj[i].id == "woocommerce_notify_low_stock_amount") {
                        _wooCommerceNotiFyStockFormat = obj[i].value.toString()
                    }
                }
            } catch (ex: Exception) {
            }


            // Currency Position
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (ex: Exception) {

        }


        // A decimals value that is not an integer, for example "abc", falls back to two fraction
        // digits.
        try {
            priceFormat.minimumFractionDigits = Integer.parseInt(priceDecimalDigit)
            priceFormat.maximumFractionDigits = Integer.parseInt(priceDecimalDigit)
        } catch (ex: Exception) {
            priceFormat.minimumFractionDigits = 2
            priceFormat.maximumFractionDigits = 2
        }
        // Clearing the view and the four parts first means a price that fails to parse leaves the
        // price blank instead of showing an earlier one.
        requireView().findViewById<TextView>(R.id._textPrice)!!.text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        try {
            // Throws for a non-numeric price, which skips both the view update and the
            // _productPrice update below.
            val format = priceFormat.format(price.toDouble()).toString()
            // With two decimals, price "1234.5" and position right_space, format is "1,234.50" in
            // a comma-grouping locale and the view shows that, a space, then
            // Constants.currencySymbol; an unrecognised position leaves all four parts empty and
            // the view blank.
            if (currencyPostion == "left") {
                cuurencyPostionLeft = Constants.currencySymbol + format.toString()
            } else if (currencyPostion == "right") {
                cuurencyPostionRight = format.toString() + Constants.currencySymbol
            } else if (currencyPostion == "right_space") {
                cuurencyPostionLeftWithSpace = format.toString() + " " + Constants.currencySymbol
            } else if (currencyPostion == "left_space") {
                cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + format.toString()
            }

            requireView().findViewById<TextView>(R.id._textPrice)!!.text =
                (cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace
                        + cuurencyPostionRightWithSpace)

            // Grouping separators are stripped and the decimal separator becomes a dot so the
            // stored price can be parsed as a number later; with two decimals 1234.5 shows as
            // 1,234.50 and is stored as "1234.50" in a locale that groups with commas.
            val symbols = DecimalFormatSymbols.getInstance()
            _productPrice = (format.toString()).replace(symbols.groupingSeparator.toString(), "")
                .replace(symbols.decimalSeparator, '.')
            Log.e("TestPrice", requireView().findViewById<TextView>(R.id._textPrice)!!.text.toString())
        } catch (ex: Exception) {
            ex?.printStackTrace()
        }
    }

    internal lateinit var viewProductRow1: View
    /**
     * Keys equal to NETWORK or MERCHANT in any letter case add nothing and leave visibility
     * untouched.
     */
    private fun addPropertyForAdditionalInfo(keyStr: String, valueStr: String) {
        val inflater = LayoutInflater.from(requireActivity())
        // The field always holds the row built by the most recent call.
        viewProductRow1 = inflater.inflate(R.layout.additional_info_data, null)

        inflater.inflate(R.layout.underline, null)
        if (keyStr.uppercase(Locale.getDefault()) != "NETWORK" && keyStr.uppercase(Locale.getDefault()) != "MERCHANT") {
            val ssbKey = SpannableString("$keyStr: ")
            ssbKey.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireActivity().applicationContext, R.color.varientDescClr)
                ), 0, ssbKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewProductRow1.findViewById<TextView>(R.id.value).text = ssbKey

            val ssbValue = SpannableString(valueStr)
            ssbValue.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireActivity().applicationContext, R.color.varientDescClr)
                ), 0, ssbValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Commas in the value get a space after them and the value is parsed as HTML, then
            // appended as plain text after the key, so "Size" with "S,M,L" reads "Size:  S, M, L".
            viewProductRow1.findViewById<TextView>(R.id.value).append(
                (Html.fromHtml(" " + ssbValue.toString().replace(",", ", "), Html.FROM_HTML_MODE_LEGACY)).toString()
            )

            // The table is made visible before the flag check, and the branches below may hide it
            // again.
            requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility =
                View.VISIBLE
            // Only when the flag allows it and the key is non-empty is the row actually added; an
            // empty key hides the whole table and its container, including rows added by earlier
            // calls.
            if ((_showAdditionalInfo == null || _showAdditionalInfo == 1)) {
                if (keyStr != "") {
                    requireView().findViewById<TextView>(R.id._textHeadingAdditionalInfo).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textHeadingAdditionalInfo)
                        .setText(R.string.addTxt)
                    requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility =
                        View.VISIBLE

                    requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id._additionalInfoTable)
                        .addView(viewProductRow1)
                } else {
                    requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Both observers are bound to this fragment's view lifecycle, and observers left by an
     * earlier call are removed before new ones are added.
     */
    private fun observeLoadReviewsLoadData(page: String, perPage: String, productId: String) {
        viewModelRelatedProductList._reviewsProductResponseViewModel.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.getDefaultLoadError().removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.getLoading().removeObservers(viewLifecycleOwner)
        // The load is requested before the observers below are attached; a LiveData observer still
        // receives the latest value when it becomes active, so a result set in between is not
        // lost.
        viewModelRelatedProductList._reviewsProductLoadData(page, perPage, productId)
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(
            viewLifecycleOwner
        ) { response ->
            if (response != null) {
                // The review adapter must already be assigned before a response arrives, otherwise
                // this line throws.
                customerNewProductDetailsReview!!.updateAppList(response)
            }
        }
        viewModelRelatedProductList.getDefaultLoadError()
            .observe(viewLifecycleOwner) { error -> if (error != null) error }
        viewModelRelatedProductList.getLoading()
            .observe(viewLifecycleOwner) { loading -> if (loading != null) loading }

        // A second observer on the same data: it binds the list only when reviews exist and
        // otherwise hides both "see all reviews" links.
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(
            viewLifecycleOwner
        ) { response ->
            try {
                if (response.isNotEmpty()) {
                    // Attaches a vertical LinearLayoutManager, turns on nested scrolling and sets
                    // the adapter, which the first observer fills through updateAppList.
                    if (requireView().findViewById<RecyclerView>(R.id._productReviews) != null) {
                        requireView().findViewById<RecyclerView>(R.id._productReviews)
                            .layoutManager = LinearLayoutManager(requireActivity())

                        requireView().findViewById<RecyclerView>(R.id._productReviews)
                            .layoutManager =
                            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                        requireView().findViewById<RecyclerView>(R.id._productReviews)
                            .isNestedScrollingEnabled = true

                        requireView().findViewById<RecyclerView>(R.id._productReviews)
                            .adapter = customerNewProductDetailsReview
                    }
                } else {
                    requireView().findViewById<TextView>(R.id._textSeeAllReviews).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility =
                        View.GONE
                }
            } catch (ex: Exception) {
                // Any exception while binding, such as the view being gone, is only logged, so the
                // reviews section simply keeps its previous state.
                Log.e("Testaw", ex.toString())
            }
        }
    }
}

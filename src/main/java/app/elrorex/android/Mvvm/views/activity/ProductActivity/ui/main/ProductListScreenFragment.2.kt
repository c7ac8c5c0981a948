/*
 * Sets up a product listing screen once its host activity exists. It reads the selected store's
 * theme and a cached JSON array of store settings from NewSharedPreference, picks out six setting
 * values, and passes four of them into a new CustomerProductListAdapter. It then sets the toolbar
 * heading from the activity's DASHBOARD bundle, the fragment arguments or an "extra" bundle, and
 * wires the back, cart and list/grid toggle clicks. It also derives a sort pair and a stock_status
 * query fragment from the settings. It writes the gathered values back to NewSharedPreference
 * before the final initRecyclerview call.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.R
import app.elrorex.android.Mvvm.adapter.ProductList.CustomerProductListAdapter
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    /**
     * Created in onActivityCreated with an empty list; it stays null when the store theme chain or
     * requireActivity throws, because that failure is caught and dropped.
     */
    private var customerProductListAdapter: CustomerProductListAdapter? = null
    private var removeSearch: RemoveSearchItemClick? = null
    private var searchItemClick: SearchItemClick? = null

    /**
     * Toggle icons whose drawables are tinted with !!, so both must be non-null by the time
     * onActivityCreated reaches the tinting code; otherwise a NullPointerException escapes,
     * because that code has no try.
     */
    private var _imageListBy: ImageView? = null
    private var _imageGridBy: ImageView? = null
    /**
     * Holds "list" or "grid". It starts as "list" and is overwritten by the store's
     * product_view_style whenever that chain resolves; the toggle clicks set it directly.
     */
    private var patterType = "list"
    /**
     * Raw string values of the matching setting ids; each stays null when its id is absent from
     * the cached settings.
     */
    private var currencyPostion: String? = null
    private var priceDecimalDigit: String? = null
    private var taxDisplayInProductPrice: String? = null
    private var productReviewsOnOff: String? = null

    private var dashboardBundle: Bundle? = null
    private var extraBundle: Bundle? = null
    /**
     * Bundle.getString returns null for a missing key, so these can become null even though they
     * start as empty strings.
     */
    private var sectionName: String? = ""
    private var sectionNameLabel: String? = ""
    private var title: String? = ""
    private var categoryId: String? = ""
    private var _wooCommerceStockFormat: String? = null
    private var _wooCommerceNotiFyStockFormat: String? = null
    private var _searchKeyWord: String? = null
    /**
     * orderBy and order_ form the sort pair, stock_status is either empty or a ready
     * "&stock_status=instock" query fragment, and valueStat is true only when the default ordering
     * setting is non-empty.
     */
    private var orderBy = ""
    private var order_ = ""
    private var stock_status = ""
    private var valueStat = false

    // Reads the store and settings, builds the list adapter, fills the toolbar title,
    // wires the click listeners and applies the stock and sort options.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // Wrapped in its own try, so a missing store, theme or settings object leaves
            // patterType at "list".
            val selectedStore = NewSharedPreference.getInstance().selectedNewStore
            patterType = selectedStore!!.theme!!.app_settings!!.product_settings!!
                .product_view_style.toString()
        } catch (e: Exception) {
        }

        var responseSettingList: List<SettingResponse>? = null
        try {
            // If "responseSettingData" is missing or not a JSON array, Gson returns null or
            // throws, responseSettingList stays null, and every later loop fails on !! and is
            // skipped without an error.
            val responseDataSetting = NewSharedPreference.getInstance().getString("responseSettingData")
            val gson = Gson()
            val responseJson = responseDataSetting
            val response = gson.fromJson(responseJson, Array<SettingResponse>::class.java)
            responseSettingList = response.toList()
        } catch (e: Exception) {
        }
        try {
            // Each loop scans the whole list without breaking, so when an id appears twice the
            // later entry's value wins, and toString turns a null value into the text "null".
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_currency_pos")) {
                    currencyPostion = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_stock_format")) {
                    _wooCommerceStockFormat = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until responseSettingList!!.size) {
                if (responseSettingList.get(i).id.equals("woocommerce_notify_low_stock_amount")) {
                    _wooCommerceNotiFyStockFormat = responseSettingList.get(i).value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            // The view style is read straight from the store theme here, not from patterType, and
            // any failure in the chain leaves the adapter null.
            customerProductListAdapter =
                CustomerProductListAdapter(
                    ArrayList<ProductResonseModel>(),
                    requireActivity() as Context,
                    NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!
                        .app_settings!!.product_settings!!
                        .product_view_style.toString(),
                    currencyPostion,
                    priceDecimalDigit,
                    taxDisplayInProductPrice,
                    productReviewsOnOff,
                )
        } catch (e: Exception) {
        }
        removeSearch = this
        searchItemClick = this
        // The DASHBOARD bundle takes priority for the heading. Its label is also saved as
        // "pageTitle", which the featured_products branch later reads back.
        dashboardBundle = requireActivity().intent.getBundleExtra(Constants.DASHBOARD)
        if (dashboardBundle != null) {


            sectionName = dashboardBundle?.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle?.getString(Constants.SECTION_NAME_LABEL)
            requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                sectionNameLabel
            // toString on a null label stores the literal text "null" as the page title.
            NewSharedPreference.getInstance().putString("pageTitle", sectionNameLabel.toString())

        } else {
            try {
                // arguments!! throws when the fragment has no arguments, and the catch then leaves
                // the heading and section fields unchanged.
                val data = this.arguments!!
                sectionName = data.getString(Constants.SECTION_NAME)
                sectionNameLabel = data.getString(Constants.SECTION_NAME_LABEL)
                if (sectionNameLabel == null) {
                    try {
                        // Bundle.getString returns null rather than throwing for a missing key, so
                        // a missing TITLE leaves the label null.
                        sectionNameLabel = data.getString(Constants.TITLE)
                    } catch (e: Exception) {
                        sectionNameLabel = ""
                    }
                }
                requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                    sectionNameLabel
                NewSharedPreference.getInstance().putString("pageTitle", sectionNameLabel.toString())

            } catch (e: Exception) {
            }

        }
        // The "extra" bundle from the activity is the default, but when the "isBottom" preference
        // is "1", "2", "3" or "8" the fragment arguments replace it; for example "5" keeps the
        // activity bundle.
        extraBundle = requireActivity().intent.getBundleExtra("extra")
        try {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance().getString("isBottom") == "2") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance().getString("isBottom") == "3") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance().getString("isBottom") == "8") {
                extraBundle = arguments
            }
        } catch (e: Exception) {
        }
        try {
            if (extraBundle != null) try {
                // A search launch is detected by a non-empty searchKeyBoard value. toString turns
                // a missing key into the text "null", which is why that string is excluded as
                // well.
                if (extraBundle!!.getString(Constants.searchKeyBoard)
                        .toString() != "" && extraBundle!!.getString(Constants.searchKeyBoard)
                        .toString() != "null"
                ) {
                    title =
                        Html.fromHtml(extraBundle!!.getString(Constants.TITLE), 0).toString()

                    // getInt returns 0 for a missing key, so categoryId becomes "0" rather than
                    // empty.
                    categoryId =
                        extraBundle!!.getInt(Constants.CATEGORY_ID).toString()
                    // The heading shows the TITLE string as stored, while title holds the
                    // Html-decoded text.
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)
                        .text = extraBundle!!.getString(Constants.TITLE).toString()

                    try {
                        _searchKeyWord =
                            extraBundle!!.getString(Constants.searchKeyBoard)
                    } catch (e: Exception) {
                        _searchKeyWord = ""
                    }
                } else {
                    try {
                        // For featured_products the heading returns to the saved "pageTitle"; any
                        // other section uses the decoded TITLE and the category id.
                        if (extraBundle!!.getString(Constants.sectionName) == "featured_products") {
                            sectionName =
                                (extraBundle!!.getString(Constants.sectionName))
                            if (sectionName == "featured_products") {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                    .text =
                                    NewSharedPreference.getInstance().getString("pageTitle")
                            }
                        } else {
                            title = Html.fromHtml(
                                extraBundle!!.getString(Constants.TITLE),
                                0
                            ).toString()

                            categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID)
                                .toString()
                            requireView().findViewById<TextView>(
                                R.id._tootlbarHeading
                            ).text = title
                        }

                    } catch (e: Exception) {
                        // If reading the section data throws, the heading falls back to the
                        // decoded SECTION_NAME_LABEL.
                        title = Html.fromHtml(
                            extraBundle!!.getString(Constants.SECTION_NAME_LABEL),
                            0
                        ).toString()

                        sectionName =
                            (extraBundle!!.getString(Constants.sectionName))
                        requireView().findViewById<TextView>(R.id._tootlbarHeading)
                            .text = title
                    }
                }
            } catch (e: Exception) {
                // Outer fallbacks retry with TITLE and CATEGORY_ID, and the last one drops any
                // further failure.
                title = Html.fromHtml(
                    extraBundle!!.getString(Constants.TITLE),
                    0
                ).toString()


                categoryId =
                    extraBundle!!.getInt(Constants.CATEGORY_ID).toString()
                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                    .text = title
            }
        } catch (e: Exception) {
            try {
                title = Html.fromHtml(
                    extraBundle!!.getString(Constants.TITLE),
                    0
                ).toString()

                categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID)
                    .toString()
                requireView().findViewById<TextView>(
                    R.id._tootlbarHeading
                ).text = title
            } catch (e: Exception) {
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.relateBack)
            .setOnClickListener {
                // Back navigation is delegated to the host activity's back handling.
                requireActivity().onBackPressed()
            }
        requireView().findViewById<RelativeLayout>(R.id.relateCart)
            .setOnClickListener {
                // Opening the cart needs a logged-in user; everyone else is sent to
                // SigninActivity, and a failed launch is ignored.
                if (NewSharedPreference.getInstance().isUserLogin) try {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CartActivity::class.java
                        )
                    )
                } catch (e: Exception) {
                } else try {
                    startActivity(
                        Intent(
                            requireActivity(),
                            SigninActivity::class.java
                        )
                    )
                } catch (e: Exception) {
                }
            }
        requireView().findViewById<RelativeLayout>(R.id._realtiveListImage)
            .setOnClickListener {
                // Each toggle sets patterType first, so initRecyclerview sees the new style. The
                // chosen icon is then tinted #000000 and the other #8f98a3, each passed through
                // Helper.colorcodeverify before Color.parseColor.
                patterType = "list"
                initRecyclerview()
                _imageGridBy!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify("#8f98a3"))
                )
                _imageListBy!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify("#000000"))
                )

            }
        requireView().findViewById<RelativeLayout>(R.id._relativeGridImage)
            .setOnClickListener {
                patterType = "grid"
                initRecyclerview()
                _imageGridBy!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify("#000000"))
                )
                _imageListBy!!.drawable.setTint(
                    Color.parseColor(Helper.colorcodeverify("#8f98a3"))
                )
            }
        _setUiColor()

        // WooCommerce setting data: default catalog ordering and out-of-stock visibility
        try {
            // Maps woocommerce_default_catalog_orderby to the sort pair: "price" gives price asc,
            // "price-desc" gives price desc, and any other listed value such as "date" gives that
            // value desc. An unlisted non-empty value such as "title", or a null value, gives
            // popularity desc with valueStat true, and "" gives popularity desc with valueStat
            // false.
            for (i in 0 until responseSettingList!!.size) {
                try {
                    if (responseSettingList.get(i).id == "woocommerce_default_catalog_orderby") {
                        if (responseSettingList.get(i).value != "") {
                            valueStat = true
                            if (arrayOf(
                                    "price",
                                    "date",
                                    "rating",
                                    "popularity",
                                    "menu_order",
                                    "price-desc",
                                )
                                    .contains(
                                        responseSettingList.get(i).value,
                                    )
                            ) {
                                if (responseSettingList.get(i).value == "price-desc") {
                                    orderBy = "price"
                                    order_ = "desc"
                                } else {
                                    if (responseSettingList.get(i).value == "price") {
                                        // The as String cast throws when the value is not a
                                        // String, and the per-entry catch then skips that entry.
                                        orderBy = responseSettingList.get(i).value as String
                                        order_ = "asc"
                                    } else {
                                        orderBy = responseSettingList.get(i).value as String
                                        order_ = "desc"
                                    }
                                }
                            } else {
                                orderBy = "popularity"
                                order_ = "desc"
                            }
                        } else {
                            if (responseSettingList.get(i).value == "") {
                                valueStat = false
                                orderBy = "popularity"
                                order_ = "desc"
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // For woocommerce_hide_out_of_stock_items, "yes" adds the in-stock filter. An empty
            // value adds it only when the stockStatus preference is "1", and any other value such
            // as "no" leaves stock_status as it was, which is "" by default.
            for (i in responseSettingList) {
                try {
                    if (i.id == "woocommerce_hide_out_of_stock_items") {
                        if (i.value == "yes") {
                            stock_status = "&stock_status=instock"
                        } else {
                            if (i.value == "") {
                                if (NewSharedPreference.getInstance()
                                        .getString(Constants.stockStatus) == "1"
                                ) {
                                    stock_status = "&stock_status=instock"
                                } else {
                                    stock_status = ""
                                }
                            }
                        }

                    }
                    // Runs for every settings entry, so the current stock_status is logged once
                    // per entry.
                    Log.e("stock_status", stock_status)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        try {
            // A flag of 1 shows the sort and filter bar. Any other value, or a failed lookup
            // before the first view change, shows _relativeBottom instead, and _linearBottom is
            // hidden in both branches.
            if (NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1
            ) {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)
                    .setVisibility(View.VISIBLE)

            } else {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)
                    .setVisibility(View.GONE)
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom)
                    .setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {

        }
        try {
            // Read again just before tinting and saving, so the icons and the saved
            // Constants.patterType follow the store theme; any value other than "grid" marks the
            // list icon as active.
            patterType = NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.app_settings!!.product_settings!!
                .product_view_style.toString()
        } catch (e: Exception) {
        }
        if (patterType.equals("grid")) {
            _imageGridBy!!.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify("#000000"))
            )
            _imageListBy!!.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify("#8f98a3"))
            )

        } else {
            _imageGridBy!!.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify("#8f98a3"))
            )
            _imageListBy!!.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify("#000000"))


            )
        }
        // Settings that were not found are passed to putString as null.
        NewSharedPreference.getInstance().putString(Constants.currencyPosition, currencyPostion)
        NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit, priceDecimalDigit)
        NewSharedPreference.getInstance()
            .putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice)
        NewSharedPreference.getInstance()
            .putString(Constants.productReviewsOnOff, productReviewsOnOff)
        NewSharedPreference.getInstance()
            .putString(Constants.wooCommerceStockFormat, _wooCommerceStockFormat)
        NewSharedPreference.getInstance()
            .putString(Constants.wooCommerceNotiFyStockFormat, _wooCommerceNotiFyStockFormat)

        NewSharedPreference.getInstance().putString(Constants.patterType, patterType)
        try {
            // The ?. chain ends in !!, so a missing store or flag throws, and the catch means
            // nothing is written for showOutOfStock.
            NewSharedPreference.getInstance().putString(
                Constants.showOutOfStock,
                NewSharedPreference.getInstance().selectedNewStore
                    ?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString(),
            )
        } catch (e: Exception) {
        }
        try {
            NewSharedPreference.getInstance().putString(
                Constants.ddiscount_Badge_Text_Colour,
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString(),
            )
            NewSharedPreference.getInstance().putString(
                Constants.discount_Badge_Bg_Colour,
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString(),
            )
        } catch (e: Exception) {
        }
        // Called last so the list is built after patterType, the sort values and the preference
        // writes above are in place.
        initRecyclerview()
    }


    companion object {
        /**
         * Held on the companion object, so one value is shared by every instance of this fragment
         * class.
         */
        private var context: Context? = null
    }

}

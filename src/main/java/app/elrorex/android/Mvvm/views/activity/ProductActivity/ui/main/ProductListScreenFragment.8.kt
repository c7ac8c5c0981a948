/*
 * Rebuilds the product search query whenever the fragment resumes with a pending sort or filter
 * choice in shared preferences. It turns that choice, plus the section, category and stock fields,
 * into an order and orderby pair and stores the finished URL under Constants.finalUrl. It then
 * shows a progress bar and collects a paging flow from a ProductPaggingViewModel, hiding the bar
 * after each emission. Shared preferences carry state in both directions: the sort key is cleared
 * once read, and the filter key is cleared after the category query. Each resume also re-applies
 * the stored language code.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel
import app.elrorex.android.Mvvm.viewmodel.SettingViewModel
import app.elrorex.android.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ProductListScreenFragment :
    BaseFragment(), RemoveSearchItemClick, SearchItemClick {

    private var _recyclerProducts: RecyclerView? = null
    /**
     * mainViewModel serves the category query; mainViewModel1 to mainViewModel3 serve the featured
     * query, chosen by the "isSecond" preference.
     */
    private val mainViewModel by viewModels<ProductPaggingViewModel>()
    private val mainViewModel1 by viewModels<ProductPaggingViewModel>()
    private val mainViewModel2 by viewModels<ProductPaggingViewModel>()
    private val mainViewModel3 by viewModels<ProductPaggingViewModel>()

    /**
     * Set back to 1 each time a new query URL is built.
     */
    private var PAGE = 1
    private var _productProgress: ProgressBar? = null
    /**
     * An empty value selects the category query; "featured_products" selects the featured query;
     * any other non-empty value builds no URL.
     */
    var sectionName = ""
    var title = ""
    var categoryId = ""

    private lateinit var settingviewModel: SettingViewModel

    var lan: String? = null
    var first_: String? = null
    var second_: String? = null

    var filterValue: String? = ""
    var sortType: String? = ""

    /**
     * Both are set from filterValue first and then from sortType, so a non-blank sortType decides
     * the final values.
     */
    var orderBy: String? = ""
    var order_: String? = ""
    /**
     * Appended to the end of both URLs as it stands, so an empty value adds nothing.
     */
    private var stock_status: String = ""

    override fun onResume() {
        super.onResume()

        onDestroyView()
        Log.e("isResume", "1")
        try {
            // A non-empty sort or filter preference triggers the rebuild. Any exception inside is
            // swallowed, so the cart and language steps below still run.
            if (NewSharedPreference.getInstance().getString("shortingValue") != "") {
                val mainViewModel: ProductPaggingViewModel by viewModels()
                _setupFilterAndShorting()
            } else {
                if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != "") {
                    _setupFilterAndShorting()
                }
            }
        } catch (exception: Exception) {
        }
        getDataFromCartTable()
        try {
            // For "en-US" the split gives first_ "en" and second_ "US". For "en" there is no index
            // 1, so the catch sets first_ to the whole code.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val valuesArray = lan!!.split("-")
            first_ = valuesArray[0]
            second_ = valuesArray[1]
        } catch (e: Exception) {
            first_ = lan
        }
        applyLanguage(requireActivity(), lan!!)
    }

    private fun _setupFilterAndShorting() {
        // Written before the connectivity check, so it is stored even when no query is built.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "2")

        // Needs the view's RecyclerView to be set already; a null reference throws here, and
        // onResume's catch swallows it.
        _recyclerProducts!!.visibility = View.GONE
        settingviewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        filterValue = NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
        sortType = NewSharedPreference.getInstance().getString("shortingValue")

        // Clears the sort key right after reading it, so the next resume does not apply it again
        // unless it is set anew.
        NewSharedPreference.getInstance().putString("shortingValue", "")


        // With no connection, the no-internet screen opens and no URL is built or collected.
        if (!Helper.isConnected(requireActivity())) {
            val intent =
                Intent(requireActivity(), NoInternetActivityNew::class.java)
            startActivity(intent)
        } else {
            // "price" maps to asc by price and "price-desc" to desc by price. Any other non-blank
            // filter also falls back to asc by price.
            if (!filterValue.isNullOrBlank()) {
                if (filterValue.equals("price")) {
                    order_ = "asc"
                    orderBy = "price"
                } else if (filterValue.equals("price-desc")) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "asc"
                    orderBy = "price"
                }
            }
            // Unknown sort values are passed through as the orderby field with desc order. For
            // example, "date" gives order=desc&orderby=date.
            if (!sortType.isNullOrBlank()) {
                if (sortType.equals("price")) {
                    order_ = "asc"
                    orderBy = "price"
                } else if (sortType.equals("price-desc")) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "desc"
                    orderBy = sortType
                }
            }
            if (sectionName != "") {
                if (sectionName == "featured_products") {
                    PAGE = 1
                    var _filterProducts = ""
                    // The filter is appended with a leading "&" only when it is neither null nor
                    // empty.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != null && NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != ""
                    ) {
                        _filterProducts =
                            "&" + NewSharedPreference.getInstance()
                                .getString(Constants.FILTERSELECTED)
                    }
                    _productProgress!!.visibility = View.VISIBLE

                    // For example, base + "?featured=1&order=desc&orderby=price" + "&" + filter +
                    // stock_status.
                    NewSharedPreference.getInstance()
                        .putString(
                            Constants.finalUrl,
                            NewSharedPreference.getInstance()
                                .getString(Constants.getCustomerSearchProductApi) + "?" + "featured=1&order=" + order_ + "&orderby=" + orderBy + _filterProducts + stock_status
                        )
                    Log.e(
                        "_finalUrlfeatures",
                        NewSharedPreference.getInstance().getString(Constants.finalUrl).toString()
                    )
                    // Only the values "1", "2" and "3" launch a collector. Any other value leaves
                    // the progress bar visible.
                    if (NewSharedPreference.getInstance().getString("isSecond") == "1") {
                        // launchWhenStarted pauses collection while the lifecycle is below
                        // STARTED. collectLatest cancels the previous block when a new page
                        // arrives, so the 100 ms delay only completes for the latest emission. The
                        // view check stops the bar from being touched after the view is gone.
                        lifecycleScope.launchWhenStarted {
                            mainViewModel1.getAllFilteredProducts1.collectLatest { pagingData ->
                                if (view != null) {
                                    delay(100)
                                    _productProgress!!.visibility = View.GONE
                                }
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().getString("isSecond") == "2") {
                        lifecycleScope.launchWhenStarted {
                            mainViewModel2.getAllFilteredProducts2.collectLatest { pagingData ->
                                if (view != null) {
                                    delay(100)
                                    _productProgress!!.visibility = View.GONE
                                }
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().getString("isSecond") == "3") {
                        lifecycleScope.launchWhenStarted {
                            mainViewModel3.getAllFilteredProducts2.collectLatest { pagingData ->
                                if (view != null) {
                                    delay(100)
                                    _productProgress!!.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            } else {
                PAGE = 1
                // Unlike the featured path, this checks only for null. An empty filter still
                // yields a lone "&".
                val _filterProducts =
                    if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != null) "&" + NewSharedPreference.getInstance()
                        .getString(Constants.FILTERSELECTED)
                    else {
                        ""
                    }

                _productProgress!!.visibility = View.VISIBLE
                // For example, base + "?category=" + categoryId + "&category_title=" + title +
                // "&order=asc&orderby=price" + filter + stock_status. The title is inserted
                // without encoding.
                NewSharedPreference.getInstance()
                    .putString(
                        Constants.finalUrl,
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerSearchProductApi) + "?" + "category=" + categoryId + "&category_title=" + title + "&order=" + order_ + "&orderby=" + orderBy + _filterProducts + stock_status
                    )
                Log.e(
                    "_finalUrl",
                    NewSharedPreference.getInstance().getString(Constants.finalUrl).toString()
                )

                // Same hide-after-emission pattern as the featured path, here on mainViewModel's
                // getAllFilteredProducts2 flow.
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllFilteredProducts2.collectLatest { pagingData ->
                        if (view != null) {
                            delay(100)
                            _productProgress!!.visibility = View.GONE
                        }
                    }
                }

                // The filter key is cleared only on this path. After a featured query it stays set
                // and triggers another rebuild on the next resume.
                NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            }
        }
    }

    private fun applyLanguage(
        activity: Activity,
        lan: String

    ) {
        // Passes the fragment's context and the language code to Utils.applyLanguage.
        Utils.applyLanguage(requireContext(), lan)
    }
}

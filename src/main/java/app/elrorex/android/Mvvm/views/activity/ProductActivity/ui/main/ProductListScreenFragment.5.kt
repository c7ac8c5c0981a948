/*
 * Chooses which product query a list screen runs and feeds the resulting paged data into the list
 * adapter. getViewAllProducts picks one branch from the fragment's fields: a non-empty search
 * keyword first, then a non-empty section name, otherwise a category. Each branch sets the
 * visibility of the bottom bars and the sort-and-filter bar, writes a query URL into
 * NewSharedPreference under Constants.finalUrl, and only then launches a coroutine that collects
 * getMainViewModel().getAllProducts into product_adapter. The query fields are read as URL
 * parameters and some branches overwrite them, so their values carry over to later calls on the
 * same instance.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt entry point so the fragment can receive injected dependencies; it also implements the two
 * search-item click interfaces.
 */
@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {
    /**
     * Product list view; it is dereferenced with !! only in the sale_products branch, which hides
     * it.
     */
    private var _recyclerProducts: RecyclerView? = null
    /**
     * Starts as "" so the section branch is skipped by default; a null value is not equal to "",
     * so it would enter the section branch, match no inner case and leave the screen unchanged.
     */
    private var sectionName: String? = ""

    /**
     * title and categoryId become the category_title and category query parameters of the category
     * branch.
     */
    private var title: String = ""
    private var categoryId: String = ""
    /**
     * orderBy is joined to stock_status with no separator to form the orderby value; with both
     * empty it yields "orderby=".
     */
    private var orderBy: String = ""
    /**
     * order_ feeds the order parameter; new_products overwrites it with "desc" and orderBy with
     * "date", and those values stay for later calls on this instance.
     */
    private var order_: String = ""
    private var stock_status: String = ""

    /**
     * Search keyword; null and "" both count as no search.
     */
    private var _searchKeyWord: String? = null

    companion object {
        /**
         * Creates the fragment with no arguments, so every field starts at its default and the
         * category branch is taken unless fields are set afterwards.
         */
        fun newInstance() = ProductListScreenFragment()
    }

    /**
     * Builds the product list URL for the current search, section or category
     * and starts collecting the paged products.
     */
    fun getViewAllProducts() {
        // Branches are checked in order, so a keyword wins over a section name, and a section name
        // wins over the category.
        when {
            // A null or empty _searchKeyWord falls through to the section and category checks.
            // Only a non-empty keyword takes this search branch.
            !_searchKeyWord.isNullOrEmpty() -> {
                // A search result hides both bottom bars and the sort-and-filter bar, so no
                // sorting is offered for a search.
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                // With keyword "shoe" the stored URL is the customer products API followed by
                // "?&search=shoe&orderby=popularity"; order_ and stock_status are not used here.
                NewSharedPreference.getInstance()
                    .putString(
                        Constants.finalUrl,
                        "${NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)}?&search=${_searchKeyWord}&orderby=popularity"
                    )
                Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))
                // launchWhenStarted runs the collector only while the fragment is at least STARTED
                // and suspends it otherwise; collectLatest drops work on an older PagingData when
                // a newer one arrives. The URL is stored before this launch, so it is already in
                // preferences when collection begins.
                lifecycleScope.launchWhenStarted {
                    getMainViewModel().getAllProducts.collectLatest { _pagingData ->
                        product_adapter.submitData(_pagingData)
                    }
                }
            }
            sectionName != "" -> {
                when (sectionName) {
                    "featured_products" -> {
                        try {
                            // Any null in this settings chain throws, the empty catch below
                            // swallows it, and then neither the URL nor the collector is set up
                            // for featured products.
                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1
                            ) {
                                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                            } else {
                                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                            }
                            // Featured uses the search-products API with featured=1; with default
                            // fields this gives "?featured=1&order=&orderby=".
                            NewSharedPreference.getInstance()
                                .putString(
                                    Constants.finalUrl,
                                    "${
                                        NewSharedPreference.getInstance()
                                            .getString(Constants.getCustomerSearchProductApi)
                                    }?featured=1&order=$order_&orderby=${orderBy}"
                                )
                            Log.e("_finalUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))
                            lifecycleScope.launchWhenStarted {
                                getMainViewModel().getAllProducts.collectLatest { _pagingData ->
                                    product_adapter.submitData(_pagingData)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                    "sale_products" -> {
                        Log.e("Status1", "Done")
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                        // Unlike the other branches, sale products also hide the product list
                        // itself.
                        _recyclerProducts!!.visibility = View.GONE
                        // No order parameter is sent here; orderby is orderBy plus stock_status.
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.finalUrl,
                                "${
                                    NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)
                                }?on_sale=1&orderby=${orderBy + stock_status}"
                            )
                        lifecycleScope.launchWhenStarted {
                            getMainViewModel().getAllProducts.collectLatest { _pagingData ->
                                product_adapter.submitData(_pagingData)
                            }
                        }
                    }
                    "new_products" -> {
                        // Assigned before the URL is built, so a fresh instance with empty
                        // stock_status gets "?order=desc&orderby=date".
                        orderBy = "date"
                        order_ = "desc"
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.finalUrl,
                                "${NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)}?order=${order_}&orderby=${orderBy + stock_status}"
                            )
                        lifecycleScope.launchWhenStarted {
                            getMainViewModel().getAllProducts.collectLatest { _pagingData ->
                                product_adapter.submitData(_pagingData)
                            }
                        }
                    }
                }
            }
            else -> {
                // Here the try covers only the visibility settings, so a missing setting leaves
                // the views as they were and the URL is still built and collected, unlike the
                // featured branch.
                try {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1
                    ) {
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
                // An empty categoryId is filled from the Constants.itemId preference and stays in
                // the field for later calls.
                if (categoryId == "") {
                    categoryId = NewSharedPreference.getInstance().getString(Constants.itemId)
                }
                // categoryId "12", title "Shoes" and empty sort fields give
                // "?category=12&category_title=Shoes&order=&orderby=" after the search-products
                // API.
                NewSharedPreference.getInstance()
                    .putString(
                        Constants.finalUrl,
                        "${
                            NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi)
                        }?category=${categoryId}&category_title=${title}&order=${order_}&orderby=${orderBy + stock_status}"
                    )
                Log.e("FinalProductUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
                // Same collection as the other branches; each call of this method launches another
                // collector in the fragment's lifecycleScope.
                lifecycleScope.launchWhenStarted {
                    getMainViewModel().getAllProducts.collectLatest { _pagingData ->
                        product_adapter.submitData(_pagingData)
                    }
                }
            }
        }
    }
}

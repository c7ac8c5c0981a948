/*
 * Shows a paged product list and lets the user switch it between a one-column and a two-column
 * layout. Each click handler saves the chosen pattern in shared preferences, reads it back, then
 * tints the grid and list icons, swaps the RecyclerView layout manager and rebinds the adapter.
 * initRecyclerview attaches the paging adapter with load-state rows. It then starts either the
 * filter and sort setup or the load of all products, depending on the saved preferences. The
 * nullable view fields are dereferenced with !!, so they must be assigned before any of these
 * methods run.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import app.elrorex.android.Mvvm.adapter.ProductPagging.PagginProductAdapter
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    private var _imageGridBy: ImageView? = null
    private var _productProgress: ProgressBar? = null
    private var _itemSearch: ImageView? = null
    private var _recyclerProducts: RecyclerView? = null
    private var _ic_search_tint: String? = null
    private var _recycler_overlayouut: LinearLayout? = null
    private var _bannerDeal: LinearLayout? = null
    /**
     * "list" selects a one-column layout in initRecyclerview; any other value selects two columns.
     */
    var patterType: String = "list"
    private var _ic_mic_tint: String? = null
    private var _spanCount: Int? = 2
    private var _searchEdittext: EditText? = null
    private var _actionBarNav: AppCompatImageView? = null
    private var _imageListBy: ImageView? = null
    private var _product_emptyView: NestedScrollView? = null
    private var catId: String? = null

    private val mainViewModel: ProductListScreenViewModel by viewModels()
    /**
     * Lazy, so the RecyclerView, both retry lambdas and the notifyDataSetChanged calls all use one
     * adapter instance.
     */
    val pagginProductAdapter: PagginProductAdapter by lazy { PagginProductAdapter() }


            private fun onListPatternClick(it: View?) {
        //Row Pattern Click
        NewSharedPreference.getInstance().putString(Constants.patterType, "list")
        // The value was just written as "list", so this branch normally applies: grey grid icon,
        // black list icon, one column.
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list"
        ) {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        // Rebinds every visible item so it is laid out again under the new column count.
        pagginProductAdapter.notifyDataSetChanged()
    }
    private fun onGridPatternClick(it: View?) {
        //Grid Pattern Click
        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
        // The saved value is now "grid", so this comparison normally fails and the else branch
        // gives two columns with a black grid icon.
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list"
        ) {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        pagginProductAdapter.notifyDataSetChanged()
    }

    private fun initRecyclerview() {
        // Each assignment replaces the previous layout manager; the one chosen from patterType
        // below is the one that remains.
        _recyclerProducts!!.setLayoutManager(LinearLayoutManager(requireActivity()))
        _recyclerProducts!!.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        // Stops the list from taking part in nested scrolling with a scrolling parent.
        _recyclerProducts!!.isNestedScrollingEnabled = false
        _recyclerProducts!!.visibility = View.VISIBLE
        _recyclerProducts!!.setHasFixedSize(true)
        if (patterType == "list") {
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
        } else {
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
        }
        // The paging adapter is wrapped with a header and a footer row that show load state. Their
        // retry lambdas re-run a failed page load on the same adapter.
        _recyclerProducts!!.adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { pagginProductAdapter.retry() },
            footer = LoaderStateAdapter { pagginProductAdapter.retry() }
        )
        _productProgress!!.visibility = View.VISIBLE
        // A non-empty sort value is checked first, then a non-empty saved filter; either leads to
        // _setupFilterAndShorting. Only when both are empty are all products loaded. Any exception
        // raised in this block also falls back to getViewAllProducts.
        try {
            if (!NewSharedPreference.getInstance().getString("shortingValue")
                    .equals("")
            ) {
                _setupFilterAndShorting()
            } else if (!NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
                    .equals("")
            ) {
                _setupFilterAndShorting()
            } else {
                getViewAllProducts()
            }
        } catch (e: Exception) {
            getViewAllProducts()
        }
    }


}

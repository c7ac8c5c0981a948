/*
 * Inflates the product category layout and parses the category JSON array cached in shared
 * preferences under productCategoryResponse. The parsed entries are kept in
 * customerCategoryResponseModel. The children of each entry whose term_id is 18 are written to the
 * error log, and the inflated view is returned as is.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListCategoryFirstAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerCategoryViewModel
import app.elrorex.android.R

import com.google.gson.Gson

class CustomerProductFirstLevelCategoryFragment() : Fragment() {
    private var viewModel: CustomerCategoryViewModel? = null
    var mFragment: Fragment? = null
    var customerProductListCategoryFirstAdapter: CustomeProductListCategoryFirstAdapter? = null
    /**
     * Assigned in onCreateView, and reading it before that throws because the property is
     * lateinit.
     */
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerProductFirstLevelCategoryFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_customer_product_category, container, false)
        val categoryResponse: String =
            NewSharedPreference.getInstance().getString("productCategoryResponse")
        // Gson returns null for an empty string (no categories cached yet), which leaves the list
        // empty.
        val array: Array<CustomerCategoryResponseModel>? =
            Gson().fromJson(categoryResponse, Array<CustomerCategoryResponseModel>::class.java)
        // A null array becomes an empty list, so the loop below then runs zero times.
        customerCategoryResponseModel = array?.toList() ?: listOf()

        for (i in 0 until customerCategoryResponseModel.size) {
            val parent = customerCategoryResponseModel[i].term_id
            // term_id is nullable, and the !! throws NullPointerException for any entry that lacks
            // one before the comparison with 18 is made.
            if (parent!! == 18) {
                Log.e("childeresn", "${customerCategoryResponseModel[i].children}")
            }
        }

        return v

    }

}

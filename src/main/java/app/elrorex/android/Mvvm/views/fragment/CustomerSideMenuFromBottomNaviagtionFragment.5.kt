package app.elrorex.android.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference

// Side menu shown from the bottom navigation: loads the menu list, the included items and the
// category list, and builds the include query string from the saved store settings.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(),MenuClickInterface,MenuClickIncludeInterface,
    View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {




    private var _progressBar: ProgressBar? = null
    private var _recyclerMenu: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null

    private var customerMenuListAdapter: CustomerMenuListAdapter? = null
    private var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    private var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null

    /**
     * Built up by setUpMenu and never reset here, so each call appends another copy of the include
     * parameters to whatever is already stored.
     */
    private var finalvalue: String = ""


    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>) {
        try {
            // Hidden before anything else, so the spinner also goes away when the menu
            // RecyclerView is null.
            _progressBar!!.visibility = View.GONE
            showDefaultMenuOptions()
            // Nothing is bound when the RecyclerView is null, and no error is raised.
            _recyclerMenu?.run {
                _progressBar!!.visibility = View.GONE
                layoutManager = LinearLayoutManager(requireActivity())
                // A decoration is added on every call and is never removed here, so calling this
                // again on the same RecyclerView stacks another divider.
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.HORIZONTAL
                    )
                )
                layoutManager =
                    LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                isNestedScrollingEnabled = true
                // Only this last assignment takes effect. A one-column grid lays out like a
                // vertical list, so the two earlier managers are replaced right away.
                layoutManager = GridLayoutManager(requireActivity(), 1)
                // The adapter must already exist when this runs. If it is null, the exception is
                // caught below, only logged, and the list stays unbound.
                customerMenuListAdapter!!.updateAppList(customerSideRespnse)
                adapter = customerMenuListAdapter
            }
        } catch (e: Exception) {
            Log.e("Test aw", e.toString())
        }
    }

    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        try {
            _recyclerMenuData?.run {

                this.apply {
                    try {
                        layoutManager = LinearLayoutManager(requireActivity())
                        addItemDecoration(
                            DividerItemDecoration(
                                context,
                                DividerItemDecoration.HORIZONTAL
                            )
                        )
                        layoutManager =
                            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                        isNestedScrollingEnabled = true
                        layoutManager = GridLayoutManager(requireActivity(), 1)
                        // A null adapter throws here and is handled by the inner catch, which
                        // prints the trace and leaves the outer catch unused.
                        customerMenuCategoryIncludeListAdapter!!.updateAppList(
                            customerSideIncludeRespnse
                        )
                        adapter = customerMenuCategoryIncludeListAdapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Test aw", e.toString())
        }
    }

    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>){
        try {
            _recyclerMenuCategory?.run {
                this.apply {
                    layoutManager = LinearLayoutManager(requireActivity())
                    addItemDecoration(
                        DividerItemDecoration(
                            context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    isNestedScrollingEnabled = true
                    layoutManager = GridLayoutManager(requireActivity(), 1)
                    // The category adapter must be set before this runs, or the outer catch skips
                    // the include query string too.
                    customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                    adapter = customerMenuCategoryListAdapter
                }
            }
            // Kept in its own try so a missing store or setting only skips the query string and
            // leaves the category list already bound.
            try {
                val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
                // The list's toString form is reduced to comma-separated text by dropping its
                // brackets. Any null along this chain throws, and the inner catch then leaves
                // finalvalue as it was.
                val includeValues = selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString().replace("[", "").replace("]", "")
                // An empty include list still splits into one empty string, which adds
                // "include[]=&".
                val stringArray = includeValues.split(",")
                Log.e("StringArray", stringArray.toString())
                for (i in stringArray.indices) {
                    // Each value becomes "include[]=<value>&", so two values a,b give
                    // "include[]=a&include[]=b&" with a trailing "&". The split keeps any space
                    // after each comma, so a list printing as "[a, b]" yields " b" for the second
                    // item.
                    finalvalue += "include[]=" + stringArray[i] + "&"
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        } catch (e: Exception) {
            Log.e("Test aw", e.toString())
        }
    }

}

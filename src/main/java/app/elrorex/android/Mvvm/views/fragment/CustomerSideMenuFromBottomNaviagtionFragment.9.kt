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
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.SideMenuViewModel

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,DefaultMenuClick,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface{

    private lateinit var viewModel: SideMenuViewModel

    private var _progressBar: ProgressBar? = null
    private var _progressBar1: ProgressBar? = null
    private var _recyclerMenu: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null
    private var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null
    private var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    private var customerMenuListAdapter: CustomerMenuListAdapter? = null


    private var finalvalue = ""

    companion object {
        /**
         * Creates the fragment with no arguments; all state is loaded later through the view
         * model.
         */
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }


    private fun observeLoadMenuData(menuValue: String) {
        // The load is requested before the observers are attached. LiveData still hands a new
        // observer the latest value, so a result that arrives first is not lost.
        viewModel.menuLoadData(menuValue)

        // Observers are bound to the activity's lifecycle, not the fragment's view. They stay
        // active until the activity is destroyed, and every call to this method registers another
        // set.
        viewModel.customeSideMenuResponseModel.observe(
            requireActivity()
        ) { menuddd ->
            menuddd?.let {
                // Failures here, including a null adapter or progress bar, are only printed, so
                // the list keeps its earlier contents.
                try {
                    showDefaultMenuOptions()

                    _progressBar!!.visibility = View.VISIBLE
                    customerMenuListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }


        viewModel.defaultLoadError.observe(requireActivity()) { isError ->
            isError?.let {

            }

        }

        viewModel.loading.observe(requireActivity()) { isLoading ->
            isLoading?.let {

                if (!it) {
                    _progressBar1!!.visibility = View.GONE
                }
            }


        }



        // This is a second observer on the same LiveData. Both run for each emission, and because
        // it is registered after the first one, the progress bar ends GONE after the first has set
        // it VISIBLE.
        viewModel.customeSideMenuResponseModel.observe(
            requireActivity()
        ) { menuCategoryResponse ->
            try {
                _progressBar!!.visibility = View.GONE
                _progressBar1!!.visibility = View.GONE
                // The views may not be bound yet when a value arrives, so the list setup is
                // skipped and only the adapter data from the first observer is updated.
                if (_recyclerMenu != null) {
                    _progressBar!!.visibility = View.GONE
                    _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
                    // A new divider is added on every emission, on top of those added earlier.
                    _recyclerMenu!!.addItemDecoration(
                        DividerItemDecoration(
                            _recyclerMenu!!.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenu!!.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    _recyclerMenu!!.setNestedScrollingEnabled(true)
                    // Of the three layout managers set above, only this last one stays. A one-span
                    // grid lays items out as a single vertical column.
                    _recyclerMenu!!.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    _recyclerMenu!!.adapter = customerMenuListAdapter
                }
            } catch (e: Exception) {
                Log.e("Test aw", e.toString())
            }
        }
    }

    private fun observeSideMenuCategoryLoadData() {
        // The category list is requested with an empty filter.
        viewModel.sideMenuCatgeGoryData("")

        viewModel.customerSideMenuCategoryRespnse.observe(
            requireActivity()
        ) { menuCategoryResponse ->
            menuCategoryResponse?.let {
                try {
                    customerMenuCategoryListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        viewModel.defaultLoadError.observe(requireActivity()) { isError ->
            isError?.let {

            }

        }

        viewModel.loading.observe(requireActivity()) { isLoading ->
            isLoading?.let {

            }


        }



        // Like the menu list, the category data arrives through two observers: the first updates
        // the adapter, and this one configures the view and builds the include query.
        viewModel.customerSideMenuCategoryRespnse.observe(
            requireActivity()
        ) { menuCategoryResponse ->
            _progressBar!!.visibility = View.GONE
            try {
                if (_recyclerMenuCategory != null) {
                    _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerMenuCategory!!.addItemDecoration(
                        DividerItemDecoration(
                            _recyclerMenuCategory!!.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenuCategory!!.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    _recyclerMenuCategory!!.setNestedScrollingEnabled(true)
                    _recyclerMenuCategory!!.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    _recyclerMenuCategory!!.adapter = customerMenuCategoryListAdapter
                }

                // Build the include[] query parameters from the store's custom menu pages
                val selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                val include = selectedNewStore.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                // Strips the list brackets and splits on commas. For example "[12,34]" gives
                // ["12","34"]. Spaces after commas are kept, so "[12, 34]" yields " 34" as the
                // second item.
                val StringArray: List<String> = include.replace("[", "").replace("]", "").split(",")
                Log.e("StringArray", StringArray.toString())
                for (i in StringArray.indices) {
                    // finalvalue is a field, so each emission of this observer appends to the
                    // previous text rather than starting fresh. For ["12","34"] one pass adds
                    // "include[]=12&include[]=34&", ending with a trailing "&".
                    finalvalue = finalvalue + "include[]=" + StringArray[i] + "&"
                }


            } catch (e: Exception) {
                Log.e("Test aw", e.toString())
            }
        }
    }

    /**
     * finalValues is expected in the "include[]=x&" form produced by the category observer.
     */
    private fun observeSideMenuPagesLoadData(finalValues: String) {
        Log.e("final values",finalValues)
        viewModel.sideMenuIncludeData(finalValues)

        viewModel.customerSideMenuIncludeRespnse.observe(
            requireActivity()
        ) { menuCategoryResponse ->
            menuCategoryResponse?.let {

                try {
                    customerMenuCategoryIncludeListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        viewModel.defaultLoadError.observe(requireActivity()) { isError ->
            isError?.let {

            }

        }

        viewModel.loading.observe(requireActivity()) { isLoading ->
            isLoading?.let {

            }


        }



        // The progress bar is hidden even when the emitted value is null, unlike the adapter
        // update above, which skips nulls.
        viewModel.customerSideMenuIncludeRespnse.observe(
            requireActivity()
        ) { menuCategoryResponse ->
            try {
                _progressBar!!.visibility = View.GONE
                if (_recyclerMenuData != null) {
                    _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerMenuData!!.addItemDecoration(
                        DividerItemDecoration(
                            _recyclerMenuData!!.context,
                            LinearLayoutManager.HORIZONTAL
                        )
                    )
                    _recyclerMenuData!!.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    _recyclerMenuData!!.setNestedScrollingEnabled(true)
                    _recyclerMenuData!!.setLayoutManager(
                        GridLayoutManager(
                            requireActivity(),
                            1
                        )
                    )
                    _recyclerMenuData!!.adapter = customerMenuCategoryIncludeListAdapter
                }
            } catch (e: Exception) {
                Log.e("Test aw", e.toString())
            }
        }
    }

}

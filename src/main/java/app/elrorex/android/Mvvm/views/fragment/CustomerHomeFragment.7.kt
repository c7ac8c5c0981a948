package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.ClickHomeBlog
import app.elrorex.android.Mvvm.presenter.ClickHomeBlogCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeCart
import app.elrorex.android.Mvvm.presenter.ClickHomePageMore
import app.elrorex.android.Mvvm.presenter.ClickHomeProductCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeSaleProductCategory
import app.elrorex.android.Mvvm.presenter.ClickIndividualProductCategory
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.presenter.WebviewclickAdapter
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.DashboardViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import java.util.Collections

/**
 * The home screen fragment implements all of its adapters' click interfaces itself, so one
 * instance handles every section's taps.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    private lateinit var recyclerView1: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    private lateinit var recyclerView3: RecyclerView
    private lateinit var recyclerView4: RecyclerView
    private lateinit var recyclerView5: RecyclerView
    private lateinit var recyclerView6: RecyclerView
    private lateinit var recyclerView7: RecyclerView
    private lateinit var recyclerView8: RecyclerView
    private lateinit var recyclerView9: RecyclerView
    private lateinit var recyclerView10: RecyclerView
    private lateinit var recyclerView11: RecyclerView
    private lateinit var recyclerView12: RecyclerView
    private lateinit var recyclerView13: RecyclerView
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private var _productProgress: ProgressBar? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var dashBoardBannerAdapter: DashBoardBannerAdapter
    private lateinit var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter
    private lateinit var dashBoardBlogAdapter: DashBoardBlogAdapter
    private lateinit var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter
    private lateinit var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter
    private lateinit var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter
    private lateinit var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter
    private lateinit var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter
    private lateinit var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter
    private lateinit var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter
    private lateinit var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter
    private lateinit var dashBoardCartAdapter: DashBoardCartAdapter
    private lateinit var dashBoardWebViewAdapter: DashBoardWebViewAdapter
    private lateinit var viewModel: PageDetailsViewModel
    private lateinit var blogViewModel: BlogListViewModel
    private var shimmer_view_container: ShimmerFrameLayout? = null
    private var pageClick: PageClickInterface? = null
    private var blogClick: BlogClickInterface? = null
    private var categoryClick: ClickHomeProductCategory? = null
    private var saleProductClick: ClickHomeSaleProductCategory? = null
    private var cartCLick: ClickHomeCart? = null
    private var blogListCLick: ClickHomeBlog? = null
    private var clickHomePagesMore: ClickHomePageMore? = null
    private var clickHomeBlog: ClickHomeBlogCategory? = null
    private var clickIndividualProductCategory: ClickIndividualProductCategory? = null


    /**
     * This is true only after the cached dashboard path has run in initAdapters.
     */
    private var setup_home: Boolean? = false
    private lateinit var nested: NestedScrollView
    private var arrayListenable: ArrayList<String>? = null
    private lateinit var _text1: TextView
    private lateinit var _text2: TextView
    private lateinit var _text3: TextView
    private lateinit var _text4: TextView
    private lateinit var _text5: TextView
    private lateinit var _text6: TextView
    private lateinit var _text7: TextView
    private lateinit var _text8: TextView
    private lateinit var _text9: TextView
    private lateinit var _text10: TextView
    private lateinit var _text11: TextView
    private lateinit var _text12: TextView
    private lateinit var _text13: TextView

    private lateinit var _view1: View
    private lateinit var _view2: View
    private lateinit var _view3: View
    private lateinit var _view4: View
    private lateinit var _view5: View
    private lateinit var _view6: View
    private lateinit var _view7: View
    private lateinit var _view8: View
    private lateinit var _view9: View
    private lateinit var _view10: View
    private lateinit var _view11: View
    private lateinit var _view12: View

    private var poweredLin: RelativeLayout? = null
    private lateinit var socialIconLinear: LinearLayout
    private lateinit var facebook: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var instagram: ImageView
    private lateinit var twitter: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var youtube: ImageView
    private lateinit var tumbLr: ImageView

    /**
     * Builds every dashboard adapter, binds the views, then picks how the home is filled: from the
     * saved dashboard JSON if there is one, otherwise by observing a fresh load. The click
     * listener fields must be assigned before this runs, because each one is passed with !! and a
     * null one throws here.
     */
    private fun initAdapters(view: View) {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext()) { status -> onAdsInitialized(status) }
        // These ViewModels are scoped to this fragment, so they are recreated when the fragment is
        // and are not shared with the activity.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        blogViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        // Every adapter starts with an empty list, so the lists are empty, not null, until
        // dashboard data arrives.
        dashBoardBannerAdapter = DashBoardBannerAdapter(collections = ArrayList<DashboardResponseModel>(), requireActivity())
        dashBoardAllPagesAdapter =
            DashBoardAllPagesAdapter(
                arrayList = ArrayList<DashboardResponseModel>(),
                requireActivity(),
                "dashboard",
                pageClick!!,
                clickHomePagesMore!!
            )
        dashBoardFeaturesAdapter = DashBoardFeaturesAdapter(
            collections = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            saleProductClick!!
        )
        dashBoardSaleProductAdapter = DashBoardSaleProductAdapter(
            collections = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            saleProductClick!!
        )
        dashBoardNewBlogAdapter = DashBoardNewBlogAdapter(
            collections = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogClick!!,
            blogListCLick!!
        )
        dashBoardCartAdapter = DashBoardCartAdapter(
            collections = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogClick!!,
            cartCLick!!
        )
        dashBoardRecentViewAdapter = DashBoardRecentViewAdapter(
            collections = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogClick!!
        )
        dashBoardBlogAdapter = DashBoardBlogAdapter(
            collections = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            clickHomeBlog!!
        )
        dashBoardPopularBlogAdapter = DashBoardPopularBlogAdapter(
            collections = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogClick!!,
            blogListCLick!!
        )
        dashBoardBlogBannerListAdapter = DashBoardBlogBannerListAdapter(
            collections = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogListCLick!!
        )
        dashBoardNewProductListAdapter =
            DashBoardNewProductListAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), saleProductClick!!)
        dashBoardNewProductListAdapter =
            DashBoardNewProductListAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), saleProductClick!!)
        dashboardProductCategoryAdapter = DashBoardProductCategoryAdapter(
            arrayList = ArrayList<DashboardResponseModel>(),
            requireActivity(),
            categoryClick!!,
            clickIndividualProductCategory!!
        )
        dashBoardWebViewAdapter = DashBoardWebViewAdapter(ArrayList<DashboardResponseModel>(), requireActivity())
        // Resets the shared dashboard model to empty, so nothing from an earlier run leaks into
        // this view before the cache is read.
        setDashboardResponseModel(ArrayList())
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container)
        recyclerView9 = view.findViewById(R.id.recyclerView9)
        recyclerView1 = view.findViewById(R.id.recyclerView1)
        recyclerView2 = view.findViewById(R.id.recyclerView2)
        recyclerView3 = view.findViewById(R.id.recyclerView3)
        recyclerView4 = view.findViewById(R.id.recyclerView4)
        recyclerView5 = view.findViewById(R.id.recyclerView5)
        recyclerView6 = view.findViewById(R.id.recyclerView6)
        recyclerView7 = view.findViewById(R.id.recyclerView7)
        recyclerView8 = view.findViewById(R.id.recyclerView8)
        recyclerView10 = view.findViewById(R.id.recyclerView10)
        recyclerView11 = view.findViewById(R.id.recyclerView11)
        recyclerView12 = view.findViewById(R.id.recyclerView12)
        recyclerView13 = view.findViewById(R.id.recyclerView13)
        _swipeRefresh = view.findViewById(R.id._swipeRefresh)
        // Pull-to-refresh starts disabled even though a listener is set just below. The listener
        // only fires once something enables the layout.
        _swipeRefresh.isEnabled = false
        nested = view.findViewById(R.id.nested)
        _productProgress = view.findViewById(R.id._productProgress)
        _swipeRefresh.setOnRefreshListener { onSwipeRefresh(this) }
        _text1 = view.findViewById(R.id._text1)
        _text2 = view.findViewById(R.id._text2)
        _text3 = view.findViewById(R.id._text3)
        _text4 = view.findViewById(R.id._text4)
        _text5 = view.findViewById(R.id._text5)
        _text6 = view.findViewById(R.id._text6)
        _text7 = view.findViewById(R.id._text7)
        _text8 = view.findViewById(R.id._text8)
        _text9 = view.findViewById(R.id._text9)
        _text10 = view.findViewById(R.id._text10)
        _text11 = view.findViewById(R.id._text11)
        _text12 = view.findViewById(R.id._text12)
        _text13 = view.findViewById(R.id._text13)
        _view1 = view.findViewById(R.id._view1)
        _view2 = view.findViewById(R.id._view2)
        _view3 = view.findViewById(R.id._view3)
        _view4 = view.findViewById(R.id._view4)
        _view5 = view.findViewById(R.id._view5)
        _view6 = view.findViewById(R.id._view6)
        _view7 = view.findViewById(R.id._view7)
        _view8 = view.findViewById(R.id._view8)
        _view9 = view.findViewById(R.id._view9)
        _view10 = view.findViewById(R.id._view10)
        _view11 = view.findViewById(R.id._view11)
        _view12 = view.findViewById(R.id._view12)
        socialIconLinear = view.findViewById(R.id.socialIconLinear)
        facebook = view.findViewById(R.id.facebook)
        googlePlus = view.findViewById(R.id.googlePlus)
        linkdIn = view.findViewById(R.id.linkdIn)
        nested = view.findViewById(R.id.nested)
        instagram = view.findViewById(R.id.instagram)
        twitter = view.findViewById(R.id.twitter)
        pintrest = view.findViewById(R.id.pintrest)
        youtube = view.findViewById(R.id.youtube)
        tumbLr = view.findViewById(R.id.tumbLr)
        googlePlus = view.findViewById(R.id.googlePlus)

        // The shimmer is hidden by default and shown only on the no-cache path below. That way a
        // cached start never flashes a placeholder.
        shimmer_view_container!!.visibility = View.GONE
        val dashboardData = NewSharedPreference.getInstance().getString("responseDashBoardData")
        // The saved dashboard JSON is logged at error level on every start.
        Log.e("AsyncDahsboard", dashboardData.toString())
        // An empty saved string means no dashboard has been stored yet. Only then is the
        // network-backed observer started.
        if (dashboardData == "") {
            // No saved dashboard yet: show the shimmer and load it.
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            observeDashBaordData()
        } else {
            // This runs here and again at the end of the method, so the cart is read twice when
            // cached data exists.
            getDataFromCartTable()

            try {
                // The "isBottom" values 0, 1 and 5 skip parsing the cache and go straight to
                // setupHome(). Any other value, including a missing one, parses the saved JSON
                // first.
                if (NewSharedPreference.getInstance().getString("isBottom") == "0" || NewSharedPreference.getInstance()
                        .getString("isBottom") == "1" || NewSharedPreference.getInstance()
                        .getString("isBottom") == "5"
                ) {
                    setupHome()
                    Log.e("avilable", "3")
                } else {
                    var dashboardString = NewSharedPreference.getInstance().getString("responseDashBoardData")
                    // The saved string must be a JSON array of DashboardResponseModel. If Gson
                    // rejects it, or any step in this branch throws, the outer catch still calls
                    // setupHome().
                    val dashboardModelArray = Gson().fromJson(dashboardString, Array<DashboardResponseModel>::class.java)
                    setDashboardResponseModel(dashboardModelArray.toList())
                    for (i in 0 until getDashboardResponseModel().size) {
                        // arrayListenable collects each section's enable flag as text. Because it
                        // is a field and is never cleared here, entries accumulate if this runs
                        // again.
                        arrayListenable!!.add(getDashboardResponseModel()[i].enable.toString())
                    }

                    // The number of enabled sections decides how the home is built.
                    val occurrences = Collections.frequency(arrayListenable, "1")
                    Log.e("occurrences1", occurrences.toString())
                    // An exception from either setup path here is caught, and setupHome() is tried
                    // as the fallback.
                    try {
                        if (occurrences != 1) {
                            Log.e("avilable", "2")
                            setupHome()
                        } else {
                            Log.e("avilable", "1")
                            _productProgress!!.visibility = View.VISIBLE
                            setupHomefor()
                        }
                    } catch (e: Exception) {
                        Log.e("avilable", "4")
                        setupHome()
                    }

                }
            } catch (e: Exception) {
                Log.e("avilable", "5")
                setupHome()
            }

            // This is set only on the cached-data path. The no-cache path leaves it false.
            setup_home = true
            // Handler() binds to the calling thread's Looper, here the main thread, so
            // onDelayedRefresh runs on the UI thread 10 seconds later. It is not cancelled when
            // the view is destroyed, so the callback can run after the fragment has gone.
            Handler().postDelayed({ onDelayedRefresh(this)}, 10000)
        }

        poweredLin = view.findViewById(R.id.poweredLin)
        cartMarker = view.findViewById(R.id.cartMarker)
        try {
            val storeDetails = NewSharedPreference.getInstance().selectedNewStore
            // Every !! in this chain throws if any link is null. The catch below handles that, so
            // a store without theme or add-on data still ends with poweredLin set.
            if (storeDetails!!.theme!!.subscription_add_ons!!.white_label_feature!!.status!! == 0) {
                try {
                    // Both outcomes of this check set the same visibility. The client-id value
                    // does not change what is shown.
                    if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != null && NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) != ""
                    ) {
                        poweredLin!!.visibility = View.GONE
                    } else {
                        poweredLin!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    poweredLin!!.visibility = View.GONE
                }
            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Every branch of this block leaves poweredLin GONE, whatever the store data holds.
            poweredLin!!.visibility = View.GONE
        }

        // This runs on both the cached and the no-cache paths, after the views above are bound.
        getDataFromCartTable()

        try {
            // Any exception from reading or logging the client id is swallowed, so a missing value
            // never stops view setup.
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        } catch (e: Exception) {

        }

    }
}

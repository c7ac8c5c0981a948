package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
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
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.DashboardViewModel
import app.elrorex.android.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Home screen that acts as the click target for every dashboard adapter and renders the dashboard
 * response with optional banner ads.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface , BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog , ClickHomePageMore,
    ClickHomeBlogCategory , ClickIndividualProductCategory , WebviewclickAdapter {

    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    private var shimmer_view_container: ShimmerFrameLayout? = null
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var setup_home:Boolean? = false
    private var second:String?= null
    private var lan:String?= null
    private var first:String?= null
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private var _productProgress: ProgressBar? = null
    override fun onResume() {
        super.onResume()
        Log.e("Resume","1")
        try {
            // Resets the cart and click markers on every resume; a failure to reach the
            // preferences is ignored and the refresh below still runs.
            NewSharedPreference.getInstance().putString("isCart", "")
            NewSharedPreference.getInstance().putString("isClick", "0")
        }catch (e:Exception){

        }
        // Both adapters must have been created before the first resume, or these calls throw.
        dashBoardCartAdapter!!.notifyDataSetChanged()
        dashBoardRecentViewAdapter!!.notifyDataSetChanged()
        getDataFromCartTable()

        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        }catch (e:Exception){

        }
        try{
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)

            // A code with no "-" leaves one element, so words[1] throws and the catch keeps the
            // whole code in first while second stays as it was.
            val words: List<String> = lan!!.split("-")
            first = words[0]
            second = words[1]
        }catch (e:Exception){
            first = lan
        }
        // If the preference read fails, lan is still null here and this throws outside any catch.
        applyLanguage(requireActivity() as Activity, lan!!)
    }

    private fun applyLanguage(activity: Activity, language: String) {
        try {

            Utils.applyLanguage(requireContext(), language)
        } catch (e: Exception) {

            // Views are initialised only when applying the language throws; on success initViews
            // is not called from here.
            initViews(requireView())
        }
    }


    /**
     * Starts the fetch before observing, so the response can arrive only after the observers below
     * are attached.
     */
    private fun observeDashBaordData() {
        try {
            dashboardViewModel.fetchDashBoardData()

            dashboardViewModel
                .apply {
                    // Observers are bound to the activity lifecycle, not the fragment's view, so
                    // they outlive view recreation and each call adds another observer.
                    defaultLoadError.observe(requireActivity() as LifecycleOwner) {}
                    loading.observe(requireActivity() as LifecycleOwner) {}
                    dashboardResponseModel
                        .observe(requireActivity() as LifecycleOwner) {

                            Log.e("respect","${it}")
                            // Hides the loading placeholders for every emission, including ones
                            // that later fail in ad or home setup.
                            shimmer_view_container!!.visibility = View.GONE

                            _productProgress!!.visibility = View.GONE
                            /*************ads code********** */

                            try {
                                // Any missing link in this chain throws; the outer catch then
                                // still calls setupHome, so ads are optional and never block the
                                // home layout.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle == 1) {
                                        // Only the first configured dashboard ad is used, and it
                                        // is placed by its position; a value other than "top" or
                                        // "bottom" adds no banner.
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                                                "top"
                                            )
                                        ) {
                                            val adView =
                                                AdView(requireActivity())
                                            adView.setAdSize(AdSize.BANNER)
                                            adView.setAdUnitId(
                                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!
                                            )
                                            // The banner is added to the container on every
                                            // emission, so repeated responses stack further ad
                                            // views.
                                            requireView().findViewById<RelativeLayout>(R.id.adViewTop)
                                                .addView(adView)
                                            val adRequest = AdRequest.Builder().build()
                                            adView.loadAd(adRequest)
                                        } else {
                                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                                                    "bottom"
                                                )
                                            ) {
                                                val adView =
                                                    AdView(requireActivity())
                                                adView.setAdSize(AdSize.BANNER)
                                                adView.setAdUnitId(
                                                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!
                                                )
                                                requireView().findViewById<RelativeLayout>(R.id.adViewBottom)
                                                    .addView(adView)
                                                val adRequest = AdRequest.Builder().build()
                                                adView.loadAd(adRequest)
                                            }
                                        }

                                    }
                                }


                                /*************ads code********** */

                                Log.e("setup",setup_home.toString())
                                // Both branches do the same work; the home layout is built
                                // whatever the value of setup_home.
                                if (setup_home==false){
                                    _productProgress!!.visibility = View.GONE

                                    try {
                                        // A stored "isBottom" of "0", "1" or "5" skips building
                                        // the home layout; a failed read builds it.
                                        if (NewSharedPreference.getInstance().getString("isBottom")!="0"
                                            && NewSharedPreference.getInstance().getString("isBottom")!="1"
                                            && NewSharedPreference.getInstance().getString("isBottom")!="5"
                                        ){
                                            setupHome()
                                        }

                                    }catch (e:Exception){
                                        setupHome()
                                    }
                                }else{
                                    _productProgress!!.visibility = View.GONE

                                    try {
                                        if (NewSharedPreference.getInstance().getString("isBottom")!="0"
                                            && NewSharedPreference.getInstance().getString("isBottom")!="1"
                                            && NewSharedPreference.getInstance().getString("isBottom")!="5"
                                        ){
                                            setupHome()
                                        }

                                    }catch (e:Exception){
                                        setupHome()
                                    }
                                }
                            } catch (e: Exception) {
                                setupHome()
                                e.printStackTrace()
                            }
                            // Stops the pull-to-refresh indicator after each response, even when
                            // setup failed and was caught.
                            _swipeRefresh.isRefreshing =false
                        }
                }
        }catch (e:Exception){




        }
    }

}

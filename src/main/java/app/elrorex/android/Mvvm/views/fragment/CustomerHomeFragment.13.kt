package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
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
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Home screen fragment that also serves as the click listener for every dashboard section adapter,
 * through the interfaces listed here.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
    ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    /**
     * Loading placeholder, stopped and hidden only at the end of onDashBoardDataSetforone.
     */
    private var shimmer_view_container: ShimmerFrameLayout? = null
    /**
     * The _textN labels and recyclerViewN lists form thirteen numbered slots, and label N always
     * pairs with list N.
     */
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
    /**
     * A single adapter instance is shared by every slot that shows a "web_view" section, so all of
     * them display the same data.
     */
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null

    /**
     * Fills the slot numbered by position (1 to 13) with the section at index pos. The position
     * string must parse as an integer, or toInt() throws NumberFormatException before anything is
     * shown. A pos outside dashboardResponseModel throws when a slot matches, and item_type or
     * enable being null throws through !!. A position outside 1 to 13 matches no slot but still
     * runs the cleanup and ad code below. For example, position "3" with pos 0 fills _text3 and
     * recyclerView3 from the first dashboard entry.
     */
    private fun onDashBoardDataSetforone(position: String, pos: Int, mActivity: Activity) {
        //set data in item and stop animation
            if (position.toString().toInt() == 1) {
                // Only "web_view" sections are handled here. Any other item_type leaves the slot
                // untouched.
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    // A section is shown only when enable equals 1. Any other value leaves the
                    // slot untouched.
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        // The label gets its text but stays hidden, so nothing is shown for this
                        // slot except the list.
                        _text1.visibility = View.GONE
                        _text1.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView1.setVisibility(View.VISIBLE)
                        // This layout manager is replaced on the next statement. The explicit
                        // vertical, non-reversed manager is the one that takes effect.
                        recyclerView1.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView1.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        // This is overridden below, where nested scrolling is switched off for
                        // every list, so the final state is always false.
                        recyclerView1.isNestedScrollingEnabled = true
                        recyclerView1.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            // Slots 2 to 13 repeat slot 1 exactly, only with their own label and list. A change to
            // one block has to be made in all thirteen.
            if (position.toString().toInt() == 2) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text2.visibility = View.GONE
                        _text2.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView2.setVisibility(View.VISIBLE)
                        recyclerView2.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView2.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView2.isNestedScrollingEnabled = true
                        recyclerView2.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 3) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text3.visibility = View.GONE
                        _text3.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView3.setVisibility(View.VISIBLE)
                        recyclerView3.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView3.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView3.isNestedScrollingEnabled = true
                        recyclerView3.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 4) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text4.visibility = View.GONE
                        _text4.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView4.setVisibility(View.VISIBLE)
                        recyclerView4.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView4.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView4.isNestedScrollingEnabled = true
                        recyclerView4.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 5) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text5.visibility = View.GONE
                        _text5.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView5.setVisibility(View.VISIBLE)
                        recyclerView5.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView5.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView5.isNestedScrollingEnabled = true
                        recyclerView5.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 6) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text6.visibility = View.GONE
                        _text6.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView6.setVisibility(View.VISIBLE)
                        recyclerView6.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView6.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView6.isNestedScrollingEnabled = true
                        recyclerView6.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 7) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text7.visibility = View.GONE
                        _text7.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView7.setVisibility(View.VISIBLE)
                        recyclerView7.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView7.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView7.isNestedScrollingEnabled = true
                        recyclerView7.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 8) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text8.visibility = View.GONE
                        _text8.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView8.setVisibility(View.VISIBLE)
                        recyclerView8.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView8.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView8.isNestedScrollingEnabled = true
                        recyclerView8.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 9) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text9.visibility = View.GONE
                        _text9.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView9.setVisibility(View.VISIBLE)
                        recyclerView9.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView9.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView9.isNestedScrollingEnabled = true
                        recyclerView9.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 10) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text10.visibility = View.GONE
                        _text10.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView10.setVisibility(View.VISIBLE)
                        recyclerView10.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView10.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView10.isNestedScrollingEnabled = true
                        recyclerView10.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 11) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text11.visibility = View.GONE
                        _text11.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView11.setVisibility(View.VISIBLE)
                        recyclerView11.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView11.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView11.isNestedScrollingEnabled = true
                        recyclerView11.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 12) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text12.visibility = View.GONE
                        _text12.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView12.setVisibility(View.VISIBLE)
                        recyclerView12.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView12.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView12.isNestedScrollingEnabled = true
                        recyclerView12.adapter = dashBoardWebViewAdapter
                    }
                }
            }
            if (position.toString().toInt() == 13) {
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text13.visibility = View.GONE
                        _text13.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView13.setVisibility(View.VISIBLE)
                        recyclerView13.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView13.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        recyclerView13.isNestedScrollingEnabled = true
                        recyclerView13.adapter = dashBoardWebViewAdapter
                    }
                }
            }

            // From here on, code runs for every call, whichever slot matched or even when none
            // did.
            Log.e("DoneYet", "Done")
            // Every list ends with nested scrolling disabled, so the lists scroll with their
            // parent instead of on their own. This includes lists that were never filled.
            recyclerView1.isNestedScrollingEnabled = false
            recyclerView2.isNestedScrollingEnabled = false
            recyclerView3.isNestedScrollingEnabled = false
            recyclerView4.isNestedScrollingEnabled = false
            recyclerView5.isNestedScrollingEnabled = false
            recyclerView6.isNestedScrollingEnabled = false
            recyclerView7.isNestedScrollingEnabled = false
            recyclerView8.isNestedScrollingEnabled = false
            recyclerView9.isNestedScrollingEnabled = false
            recyclerView10.isNestedScrollingEnabled = false
            recyclerView11.isNestedScrollingEnabled = false
            recyclerView12.isNestedScrollingEnabled = false
            recyclerView13.isNestedScrollingEnabled = false
            // The shimmer is stopped only after the slot is set up, so the placeholder covers the
            // setup. The !! throws if the container was never assigned.
            shimmer_view_container!!.stopShimmer()
            shimmer_view_container!!.visibility = View.GONE

        // Any missing store, theme, monetization or ad field throws through !!. The catch then
        // skips the ad silently, without affecting the content set above. An empty
        // dashboard_page_ads list is handled the same way, because [0] throws
        // IndexOutOfBoundsException.
        try {
            // Ads are added only when monetization data is present and the dashboard toggle equals
            // 1.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!=null){
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle==1){
                    // Only the first ad entry is used. A position of "top" targets adViewTop,
                    // "bottom" targets adViewBottom, and any other value shows no ad.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals("top")){
                        // A fresh banner is created on each call and added to the container.
                        // Calling this method several times therefore stacks several banners in
                        // the same container.
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        // The unit id must be set before loadAd. A null id throws here and is
                        // caught below.
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!)
                        // requireView() throws if the fragment has no view yet. That exception is
                        // caught below, unlike requireContext() in the slot code above, which is
                        // outside the try.
                        val adContainer: RelativeLayout = requireView().findViewById(R.id.adViewTop) as RelativeLayout
                        adContainer.addView(adView)
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals("bottom")){
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!)
                        val adContainer: RelativeLayout = requireView().findViewById(R.id.adViewBottom) as RelativeLayout
                        adContainer.addView(adView)
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        }catch (e: Exception) {
            // The failure is only printed, and no ad is shown.
            e.printStackTrace()
        }
    }
}

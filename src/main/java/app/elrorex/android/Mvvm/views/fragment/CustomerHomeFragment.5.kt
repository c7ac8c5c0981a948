package app.elrorex.android.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import java.util.Collections

@Suppress("NAME_SHADOWING")
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory,WebviewclickAdapter
{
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
    private lateinit var facebook: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var instagram: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var socialIconLinear: LinearLayout
    private lateinit var twitter: ImageView
    private lateinit var youtube: ImageView
    private var arrayListenable: ArrayList<String>? = null
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null

    /**
     * Fills the dashboard sections from the stored dashboard data, shows the social icons
     * that have links, wires their click handlers and turns off nested scrolling.
     */
    fun setupHomefor() {
        val jsonString  =NewSharedPreference.getInstance().getString("responseDashBoardData")
        // The stored JSON must be an array of dashboard entries. A malformed string throws here,
        // outside any try, so nothing below runs.
        dashboardResponseModel  = Gson().fromJson(jsonString,Array<DashboardResponseModel>::class.java).toList()
        try {
            for(i in 0 until dashboardResponseModel.size){
                // This first pass only hands web-view entries with a non-empty value to the
                // web-view adapter. Other item types are placed by the per-position pass below.
                if(dashboardResponseModel[i].item_type.toString().equals("web_view")) {
                    // A null value or an unset adapter throws here. The error is swallowed for
                    // this entry only, and the loop goes on.
                    try {
                        val value = dashboardResponseModel[i].value
                        if(!value!!.isEmpty()){
                            dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i])
                        }

                    }catch (e: Exception){

                    }
                }



            }
        }catch (e : Exception){
            e.printStackTrace()

        }

        // Each entry has its own try, so one entry with a null position or a failing setup is
        // logged and skipped while the rest are still placed.
        for (i in 0 until dashboardResponseModel.size) {
            try {
                Log.e("firstposition", dashboardResponseModel[i].position!!.toString())
                // The entry's position is passed as a string along with its list index. For
                // example, an entry at index 2 with position 5 is passed as ("5", 2).
                onDashBoardDataSetforone(dashboardResponseModel[i].position!!.toString(),i,requireActivity())
            } catch (e: Exception) {
                Log.e("Fail", e.toString())
            }
        }
        try{
            // Entries with a null enable flag are not counted. Only flags whose integer value is 1
            // are added.
            for(i in 0 until dashboardResponseModel.size){
                if(dashboardResponseModel[i].enable != null){
                    if(dashboardResponseModel[i].enable!!.toInt() == 1)
                        arrayListenable!!.add(dashboardResponseModel[i].enable.toString())
                }
            }

            // This counts how many sections are enabled. For example, three entries with enable
            // values 1, 0 and 1 give a frequency of 2.
            val frequency = Collections.frequency(arrayListenable, "1")

            // Only one section is enabled, so the separators are hidden
            if(frequency == 1){
                _view1.visibility = View.GONE
                _view2.visibility = View.GONE
                _view3.visibility = View.GONE
                _view4.visibility = View.GONE
                _view5.visibility = View.GONE
                _view6.visibility = View.GONE
                _view7.visibility = View.GONE
                _view8.visibility = View.GONE
                _view9.visibility = View.GONE
                _view10.visibility = View.GONE
                _view11.visibility = View.GONE
                _view12.visibility = View.GONE

            }



        }catch (e: Exception){

        }
       // Any null in the store, theme, settings or social-links chain throws here. The whole block
       // is then skipped, so no icon is shown and no click listener is set.
       try {
           //Get the social links
           val facebookLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook
           val googleLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.google
           var twitterLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.twitter
           var instagramLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.instagram
           var pintrestLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.pintrest
           var youtubeLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.youtube
           var linkedinLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.linkedin
           // The container row is shown as soon as any one link is non-empty, and each icon is
           // shown on its own. With every link empty, the row keeps whatever visibility the layout
           // gave it.
           if (!facebookLink.equals("")) {
               socialIconLinear.visibility = View.VISIBLE
               facebook.visibility = View.VISIBLE
           }
           if (!googleLink.equals("")) {
               socialIconLinear.visibility = View.VISIBLE
               googlePlus.visibility = View.VISIBLE
           }
           if (!twitterLink.equals("")) {
               socialIconLinear.visibility = View.VISIBLE
               twitter.visibility = View.VISIBLE
           }
           if (!instagramLink.equals("")) {
               socialIconLinear.visibility = View.VISIBLE
               instagram.visibility = View.VISIBLE
           }
           if (!instagramLink.equals("")) {
               socialIconLinear.visibility = View.VISIBLE
               instagram.visibility = View.VISIBLE
           }
           if (!pintrestLink.equals("")) {
               socialIconLinear.visibility = View.VISIBLE
               pintrest.visibility = View.VISIBLE
           }
           if (!youtubeLink.equals("")) {
               socialIconLinear.visibility = View.VISIBLE
               youtube.visibility = View.VISIBLE
           }
           if (!linkedinLink.equals("")) {
               socialIconLinear.visibility = View.VISIBLE
               linkdIn.visibility = View.VISIBLE
           }
           //Hit the url
           facebook.setOnClickListener {
               val link = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook
               if (!link.equals("")) setUpToFB(link!!)
           }
           linkdIn.setOnClickListener {
               if (!linkedinLink.equals("")) setUpToFB(linkedinLink!!)
           }
           instagram.setOnClickListener {
               if (!instagramLink.equals("")) setUpToFB(instagramLink!!)
           }
           twitter.setOnClickListener {
               if (!twitterLink.equals("")) setUpToFB(twitterLink!!)
           }
           pintrest.setOnClickListener {
               if (!pintrestLink.equals("")) setUpToFB(pintrestLink!!)
           }
           youtube.setOnClickListener {
               if (!youtubeLink.equals("")) setUpToFB(youtubeLink!!)
           }
       }catch (e: Exception){

       }

        Log.e("DoneYet","Done")

        /*disable scrolling*/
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
   }
}

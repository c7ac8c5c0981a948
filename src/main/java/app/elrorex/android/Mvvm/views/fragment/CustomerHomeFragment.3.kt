package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import java.util.Collections

/**
 * The fragment implements every adapter click interface itself, so each dashboard adapter reports
 * taps back to this class.
 */
class CustomerHomeFragment :
    Fragment(),
    PageClickInterface,
    BlogClickInterface,
    ClickHomeProductCategory,
    ClickHomeSaleProductCategory,
    ClickHomeCart,
    ClickHomePageMore,
    ClickHomeBlog,
    ClickIndividualProductCategory,
    ClickHomeBlogCategory,
    WebviewclickAdapter {

    /**
     * This list collects one "1" entry per enabled section and is never cleared. Calling setupHome
     * again appends to the previous entries, so the single-section check then counts across calls.
     */
    private var arrayListenable: ArrayList<String>? = ArrayList()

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

    private var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    private var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    private var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    private var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    private var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    private var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    private var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    private var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    private var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null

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

    private lateinit var facebook: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var instagram: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var twitter: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var youtube: ImageView
    private lateinit var socialIconLinear: LinearLayout

    fun setupHome() {
        // The dashboard layout is read from the cached JSON string stored under
        // "responseDashBoardData" rather than fetched here. It is parsed as an array, and each
        // element describes one home section, dispatched on item_type.
        val responseDashBoardData = NewSharedPreference.getInstance().getString("responseDashBoardData")

        // Gson's fromJson returns null for a null or empty input string, so toList() would then
        // throw here, outside any try, and setupHome would stop before any section is filled.
        dashboardResponseModel = Gson().fromJson(responseDashBoardData, Array<DashboardResponseModel>::class.java)
            .toList()

        // Every section lookup below sits inside this one outer try. An exception thrown by a
        // block without its own try, such as banner, pages, cart or recently viewed, ends the
        // whole loop, and later items are never dispatched to their adapters.
        try {
            for (i in dashboardResponseModel.indices) {
                // item_type goes through toString(), so a null type becomes the text "null" and
                // matches no branch. Such an item is silently ignored rather than failing.
                if (dashboardResponseModel[i].item_type.toString() == "main_banner") {
                    dashBoardBannerAdapter!!.updateAppList(dashboardResponseModel[i])
                }

                if (dashboardResponseModel[i].item_type.toString() == "new_pages") {
                    dashBoardAllPagesAdapter!!.updateAppList(dashboardResponseModel[i])
                }

                if (dashboardResponseModel[i].item_type.toString() == "featured_products") {
                    // Each inner try lets a null value list (the !! throws) or a failure in that
                    // adapter skip only this section. The loop then continues with the next item.
                    try {
                        // Sections with an empty value list are not passed to their adapter, so
                        // the adapter keeps whatever it already held.
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            dashBoardFeaturesAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "sale_products") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            dashBoardSaleProductAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "new_blogs") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            dashBoardNewBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "blog_categories") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            dashBoardBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "product_categories") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            for (j in 0..dashboardResponseModel[i].value!!.size - 1) {
                                // Entries whose slug is "uncategorized" never trigger an update of
                                // the category adapter.
                                if (dashboardResponseModel[i].value!![j].slug != "uncategorized") {
                                    dashboardProductCategoryAdapter!!.updateAppList(
                                        dashboardResponseModel[i],
                                        dashboardResponseModel[i].label.toString()
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "sticky_blogs") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            dashBoardPopularBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "blog_banner") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            dashBoardBlogBannerListAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "new_products") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            dashBoardNewProductListAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "web_view") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()) {
                            try {
                                // The web view section is added only when the stored
                                // "isLoadWebview" flag equals "0". If reading that preference
                                // throws, the catch below adds the section anyway, so a failed
                                // read counts as permission to show it.
                                if (NewSharedPreference.getInstance()
                                        .getString("isLoadWebview") == "0"
                                ) {
                                    dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i])
                                }
                            } catch (e: Exception) {
                                dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i])
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                if (dashboardResponseModel[i].item_type.toString() == "cart") {
                    dashBoardCartAdapter!!.updateAppList(dashboardResponseModel[i])
                }

                if (dashboardResponseModel[i].item_type.toString() == "recently_viewed_products") {
                    dashBoardRecentViewAdapter!!.updateAppList(dashboardResponseModel[i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This is a second pass over the same list. It runs after every adapter has been filled,
        // so onDashBoardDataSet receives each section's position together with its index in
        // dashboardResponseModel. An item with a null position throws at the !! inside this try,
        // so it is logged and skipped without stopping the other items.
        for (i in dashboardResponseModel.indices) {
            try {
                Log.e("firstposition", dashboardResponseModel[i].position!!.toString())
                // The activity and isAdded check stops requireActivity() from throwing when
                // setupHome runs after the fragment has been detached.
                if (activity != null && isAdded) {
                    onDashBoardDataSet(
                        dashboardResponseModel[i].position!!.toString(),
                        i,
                        requireActivity()
                    )
                }
            } catch (e: Exception) {
                Log.e("FailHoGyaa", e.toString())
            }
        }

        // Only items with enable equal to 1 are recorded, so the list holds nothing but "1"
        // entries. For example, items with enable values 1, 0, 0 leave a single entry, and the
        // separators are hidden.
        try {
            for (i in dashboardResponseModel.indices) {
                if (dashboardResponseModel[i].enable == 1) {
                    arrayListenable!!.add(
                        dashboardResponseModel[i].enable.toString()
                    )
                }
            }

            // Hide the section separators when only one section is enabled
            if (Collections.frequency(arrayListenable, "1") == 1) {
                // The twelve separators are hidden only when exactly one section is enabled. With
                // zero or with two or more enabled sections, their visibility is left as the
                // layout set it.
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
        } catch (e: Exception) {
        }

        // All social link reads share one try. If any link in the store settings chain is null,
        // the !! throws, no icon is made visible and no click listener is attached. The icons and
        // their container keep their layout visibility.
        try {
            val facebookLink =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
            val googlePlusLink =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.google
            var twitterLink =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.twitter
            var instagramLink =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.instagram
            var pintrestLink =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.pintrest
            var youtubeLink =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.youtube
            var linkedInLink =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.linkedin

            // An icon and the shared container become visible only for a link that is not the
            // empty string. The container is never hidden here, so it stays visible once any
            // single link is present.
            if (facebookLink != "") {
                socialIconLinear.visibility = View.VISIBLE
                facebook.visibility = View.VISIBLE
            }

            if (googlePlusLink != "") {
                socialIconLinear.visibility = View.VISIBLE
                googlePlus.visibility = View.VISIBLE
            }

            if (twitterLink != "") {
                socialIconLinear.visibility = View.VISIBLE
                twitter.visibility = View.VISIBLE
            }

            if (instagramLink != "") {
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }

            if (instagramLink != "") {
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }

            if (pintrestLink != "") {
                socialIconLinear.visibility = View.VISIBLE
                pintrest.visibility = View.VISIBLE
            }

            if (youtubeLink != "") {
                socialIconLinear.visibility = View.VISIBLE
                youtube.visibility = View.VISIBLE
            }

            if (linkedInLink != "") {
                socialIconLinear.visibility = View.VISIBLE
                linkdIn.visibility = View.VISIBLE
            }

            facebook.setOnClickListener { clicked ->
                try {
                    // The Facebook handler reads its link again from preferences when the icon is
                    // tapped, so it opens the current stored value. The other handlers use the
                    // values captured when setupHome ran.
                    val url =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook;
                    val i = Intent(Intent.ACTION_VIEW);
                    i.data = Uri.parse(url);
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // handle the URI. The surrounding try ignores this, so a tap then does
                    // nothing.
                    startActivity(i);
                } catch (e: Exception) {
                }
            }

            // There is no click handler for the Google Plus icon, so it can be shown but tapping
            // it opens nothing.
            linkdIn.setOnClickListener { clicked ->
                try {
                    val i = Intent(Intent.ACTION_VIEW);
                    i.data = Uri.parse(linkedInLink);
                    startActivity(i);
                } catch (e: Exception) {
                }
            }

            instagram.setOnClickListener { clicked ->
                try {
                    val i = Intent(Intent.ACTION_VIEW);
                    i.data = Uri.parse(instagramLink);
                    startActivity(i);
                } catch (e: Exception) {
                }
            }

            twitter.setOnClickListener { clicked ->
                try {
                    val i = Intent(Intent.ACTION_VIEW);
                    i.data = Uri.parse(twitterLink);
                    startActivity(i);
                } catch (e: Exception) {
                }
            }

            pintrest.setOnClickListener { clicked ->
                try {
                    val i = Intent(Intent.ACTION_VIEW);
                    i.data = Uri.parse(pintrestLink);
                    startActivity(i);
                } catch (e: Exception) {
                }
            }

            youtube.setOnClickListener { clicked ->
                try {
                    val i = Intent(Intent.ACTION_VIEW);
                    i.data = Uri.parse(youtubeLink);
                    startActivity(i);
                } catch (e: Exception) {
                }
            }

        } catch (e: Exception) {
        }

        Log.e("DoneYet", "Done")

        // Nested scrolling is turned off on all thirteen lists, presumably so that the outer
        // container does the scrolling and not each inner list. This step sits outside every try,
        // so any of these lateinit lists that has not been assigned yet throws
        // UninitializedPropertyAccessException.
        recyclerView1.setNestedScrollingEnabled(false)
        recyclerView2.setNestedScrollingEnabled(false)
        recyclerView3.setNestedScrollingEnabled(false)
        recyclerView4.setNestedScrollingEnabled(false)
        recyclerView5.setNestedScrollingEnabled(false)
        recyclerView6.setNestedScrollingEnabled(false)
        recyclerView7.setNestedScrollingEnabled(false)
        recyclerView8.setNestedScrollingEnabled(false)
        recyclerView9.setNestedScrollingEnabled(false)
        recyclerView10.setNestedScrollingEnabled(false)
        recyclerView11.setNestedScrollingEnabled(false)
        recyclerView12.setNestedScrollingEnabled(false)
        recyclerView13.setNestedScrollingEnabled(false)
    }

}

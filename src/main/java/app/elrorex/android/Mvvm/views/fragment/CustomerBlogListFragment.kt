/*
 * Shows a paged feed of blog posts in a RecyclerView, using one or two columns according to the
 * stored store theme's post view style. On view creation it may add a banner ad at the top or
 * bottom, reads the "blogs" bundle from the host activity's intent, and then initViews builds a
 * blog query URL. That URL goes into NewSharedPreference under Constants.finalUrl rather than
 * being passed directly, and the PagingData flow from PostPaggingViewModel is collected into the
 * injected PagginPostAdapter. Other methods fetch through BlogListViewModel and observe its
 * LiveData; a shared isLoadStatus preference flag of "1" or "0" decides whether a blog list result
 * is applied. Adapter callbacks handle blog clicks and remove entries from the stored search
 * history.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.R
import app.elrorex.android.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter
import app.elrorex.android.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import app.elrorex.android.Mvvm.adapter.Search.CustomerSearchAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.AppsLoadMore
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.RecyclerViewLoadMoreScroll
import app.elrorex.android.Mvvm.viewmodel.PostPaggingViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import dagger.hilt.android.AndroidEntryPoint

import java.util.HashSet

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerBlogListFragment : Hilt_CustomerBlogListFragment(), BlogClickInterface, RemoveSearchItemClick, SearchItemClick, AppsLoadMore {
    /**
     * Created in onViewCreated, scoped to this fragment, and used by the taxonomy and blog list
     * observers and by adapterClickBlog.
     */
    private lateinit var viewModel:BlogListViewModel
    private lateinit var viewModelBlogSearch:BlogListViewModel
    var mprogress: Progress?=null

    var b:Bundle?=null
    /**
     * Defaults to "list" and is overwritten from the theme's posts_view_style; "list" means one
     * column and any other value means two.
     */
    var patterType:String="list"
    var searchSelect: ArrayList<String>?= null
    var justArrayList: ArrayList<String>?= null
    var recycler: RecyclerView?=null

    /**
     * Filled from the "blogs" bundle in onViewCreated; STICKY and CATEGORIES_ID choose which URL
     * initViews builds.
     */
    var page_id:String?="";var rest_base:String?="";var object_:String?=""
    var title:String?="";var CATEGORIES_ID:String?="";var STICKY:Boolean?=false
    /**
     * Set by adapterClickBlog from the clicked item before the blog detail fetch.
     */
    var blogValue:String="";var blogId:String="";var blogTitle:String=""





    var customerBlogListAdapter: CustomerBlogListAdapter?=null
    var adapterClick: BlogClickInterface?=null
    var loadMore: AppsLoadMore?=null
    var removeSearch: RemoveSearchItemClick?=null
    var searchItemClick: SearchItemClick?=null
    var searchList:ArrayList<String>?=null
    private var baseStyle: BaseStyle?=null
    var searchKeyword:String?=null


    //LoadmoreVariable
    lateinit var scrollListener: RecyclerViewLoadMoreScroll
    lateinit var mLayoutManager: RecyclerView.LayoutManager
    var recyclerPost: RecyclerView?=null


    internal var PAGE= 1
    internal var PER_PAGE = 20
    /**
     * Set back to true whenever a load-more result is applied in the blog list observers.
     */
    var isLoading: Boolean? = true
    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0

    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter
    /**
     * Lazily created by viewModels(), so it is scoped to this fragment and survives configuration
     * changes.
     */
    private val mainViewModel by viewModels<PostPaggingViewModel>()

    var arrCartData = ArrayList<CartTableEntity>()

    companion object{
        // Takes no arguments because the fragment reads its inputs from the host activity's intent
        // instead of from fragment arguments.
        fun newInstance():Fragment{
            val fragment = CustomerBlogListFragment()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater!!.inflate(R.layout.fragment_customer_blog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.e("isDemo","2")
        // Clears the stored "PatternType" value each time the view is created.
        NewSharedPreference.getInstance().putString("PatternType", "")
        // Every theme node is unwrapped with !!, so a store without monetization settings throws
        // here; the catch swallows it and the page loads without an ad.
        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!
                    .theme!!.app_monetization != null && NewSharedPreference.getInstance().selectedNewStore!!
                    .theme!!.app_monetization!!.android!!.blog_lists_page_toggle == 1
            ) {
                // Only the first entry of blog_lists_page_ads is read. A position of "top" puts
                // the banner in adViewTop and "bottom" puts it in adViewBottom; any other value
                // adds no ad, and an empty list throws into the catch.
                if (NewSharedPreference.getInstance().selectedNewStore!!
                        .theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0].ad_position == "top"
                ) {
                    val mAdView = AdView(requireActivity())
                    mAdView.adSize = AdSize.BANNER
                    mAdView.adUnitId =
                        NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0].ad_unit_id!!
                    val top = view.findViewById<RelativeLayout>(R.id.adViewTop) as RelativeLayout
                    top.addView(mAdView)
                    val adRequest = AdRequest.Builder().build()
                    mAdView.loadAd(adRequest)
                } else if (NewSharedPreference.getInstance().selectedNewStore!!
                        .theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0].ad_position == "bottom"
                ) {
                    val mAdView = AdView(requireActivity())
                    mAdView.adSize = AdSize.BANNER
                    mAdView.adUnitId =
                        NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.app_monetization!!.android!!.blog_lists_page_ads!![0].ad_unit_id!!
                    val top = view.findViewById<View>(R.id.adViewBottom) as RelativeLayout
                    top.addView(mAdView)
                    val adRequest = AdRequest.Builder().build()
                    mAdView.loadAd(adRequest)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This must run before initViews, which reads b; when the intent has no "blogs" bundle,
        // the fields keep their defaults of "" and false.
        this.b = requireActivity().intent!!.getBundleExtra("blogs")
        if (b != null){
            title = b!!.getString(Constants.SECTION_NAME_LABEL)
            CATEGORIES_ID = b!!.getString(Constants.CATEGORIES_ID)
            // getBoolean returns false when the key is missing, so STICKY is never null after this
            // line.
            STICKY = b!!.getBoolean(Constants.STICKY)
            page_id = b!!.getString("page_id")
            rest_base = b!!.getString("rest_base")
            object_ = b!!.getString("object")
        }
        // Created here so that a blog click, which calls viewModel.fetchBlogData, can only reach
        // an initialized ViewModel.
        viewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        initViews(view)
        setUiColor()


    }
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    private fun getDataFromCartTable() {
    }


    /**
     * Tints the two style toggle icons so the active style is black (#000000) and the other is
     * grey (#8f98a3). For example, patterType "grid" makes _imageGridByBlog black and
     * _imageListByBlog grey.
     */
    private fun _setCategoryListAdapter(){
        if (patterType == "grid"){
            view!!.findViewById<ImageView>(R.id._imageGridByBlog)!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify("#000000")
                ))
            view!!.findViewById<ImageView>(R.id._imageListByBlog)!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify("#8f98a3")
                ))
        } else {
            view!!.findViewById<ImageView>(R.id._imageGridByBlog)!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify("#8f98a3")
                ))
            view!!.findViewById<ImageView>(R.id._imageListByBlog)!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify("#000000")
                ))
        }
    }

    fun setUiColor() {
    }

    private fun initViews(view: View) {
        recycler = view.findViewById<RecyclerView>(R.id.recycler)

        // toString on a null posts_view_style yields the text "null", which is not "list", so a
        // missing setting gives the two-column grid.
        patterType= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
        recycler = view.findViewById<RecyclerView>(R.id.recycler)


        // recyclerPost is read from the same layout view as recycler.
        recyclerPost = view.findViewById<RecyclerView>(R.id.recycler)
        // Fixed size tells RecyclerView that adapter changes do not resize the view itself, which
        // saves a full relayout on each page insert.
        recyclerPost!!.setHasFixedSize(true)


        if (patterType == "list") {
            // A GridLayoutManager with span count 1 lays items out like a vertical list, so
            // switching styles only changes the span count.
            recyclerPost!!.layoutManager = GridLayoutManager(requireActivity(), 1) // (Header + ItemSingle)
        } else {
            recyclerPost!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        }

        // withLoadStateHeaderAndFooter wraps the paging adapter in a ConcatAdapter. Each
        // LoaderStateAdapter gets a reference to retry, so a failed page load can be retried from
        // the list itself.
        recyclerPost!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter(paggingPostAdapter::retry),
            footer = LoaderStateAdapter(paggingPostAdapter::retry)
        )

        // Starts the load flag at "0"; the blog list observers act only on "1" and set it back to
        // "0" after applying a result.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus,"0")

        // With a "taxonomy" key, only the progress indicator, if one is set, is shown and no fetch
        // starts here. Otherwise it lists the sticky posts, the category's posts or all posts.
        if (b!!.containsKey("taxonomy")) {
            mprogress?.show()
        }else {
            // The sticky check comes before the category check, so a bundle with STICKY true and a
            // category ID still lists sticky posts.
            if (STICKY!!) {
                // If getBlogsApi holds "X", this stores "X/?&sticky=true"; with CATEGORIES_ID "5"
                // the next branch stores "X/?&categories=5", and the last branch stores "X/?".
                NewSharedPreference.getInstance()
                    .putString(Constants.finalUrl, "${NewSharedPreference.getInstance().getString(Constants.getBlogsApi)}/?&sticky=${STICKY}")
                Log.e("FINALURL", NewSharedPreference.getInstance().getString(Constants.finalUrl)!!)
            } else if (b!!.containsKey(Constants.CATEGORIES_ID)) {
                NewSharedPreference.getInstance()
                    .putString(Constants.finalUrl, "${NewSharedPreference.getInstance().getString(Constants.getBlogsApi)}/?&categories=${CATEGORIES_ID}")
            } else {
                NewSharedPreference.getInstance()
                    .putString(Constants.finalUrl, "${NewSharedPreference.getInstance().getString(Constants.getBlogsApi)}/?")
            }
            // launchWhenStarted pauses collection while the fragment is below STARTED.
            // collectLatest is needed because submitData suspends for the lifetime of each
            // PagingData, and a newer emission must cancel the older one.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllPostType.collectLatest {
                    recyclerPost!!.visibility = View.VISIBLE
                    // Handler() binds to the current thread's looper, which is the main thread
                    // inside lifecycleScope, and makes the list visible again 3000 ms later.
                    Handler().postDelayed({
                        recyclerPost!!.visibility = View.VISIBLE
                    }, 3000)
                    paggingPostAdapter.submitData(it)
                }
            }
       }
    }

    /**
     * Requests the taxonomy list and then registers observers with the activity as lifecycle
     * owner, so the observers live as long as the activity and each call adds another set. One
     * observer on taxonomyResponseModel pushes the data into customerBlogListAdapter; the other
     * hides the progress indicator, sets the layout and attaches the adapter.
     */
    private fun observeTaxonomyListData(value_:String) {
        viewModel.fetchTaxonomyList(value_)

        viewModel.taxonomyResponseModel.observe(requireActivity()) {
            try {
                customerBlogListAdapter!!.updateBlogList(it)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.defaultLoadError.observe(requireActivity()) { isError ->
        }
        viewModel.loading.observe(requireActivity()) { isLoading ->
        }
        viewModel.taxonomyResponseModel.observe(requireActivity()) {

            try {
                mprogress!!.hide()
                // The layout manager is replaced several times below, and only the last assignment
                // takes effect: one column for "list", and two columns for "grid" or any other
                // value.
                recycler!!.layoutManager = LinearLayoutManager(requireActivity())
                recycler!!.setLayoutManager(
                    LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
                recycler!!.setNestedScrollingEnabled(true)
                patterType= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                if (patterType == "list") {
                    recycler!!.layoutManager = GridLayoutManager(requireActivity(), 1) // (Header + ItemSingle)
                } else if (patterType == "grid") {
                    recycler!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                } else {
                    recycler!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                }
                recycler!!.adapter = customerBlogListAdapter
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        }


    }

    /**
     * Requests the blog list and observes it with the activity as owner. A result is applied to
     * customerBlogListAdapter only while isLoadStatus is "1", and the flag is then reset so a
     * later emission is not applied twice.
     */
    private fun observeBlogListData(value_: String) {
        viewModel.fetchBlogList(value_)

        viewModel.blogListResponseModel.observe(requireActivity()) {
        }
        viewModel.defaultLoadError.observe(requireActivity()) { isError ->
        }
        viewModel.loading.observe(requireActivity()) { isLoading ->
        }
        viewModel.blogListResponseModel.observe(requireActivity()) {
            try {
                mprogress!!.hide()
                if (recycler != null) {
                    // For example, with the flag at "1" a result hides the load-more indicator,
                    // updates the adapter and stores "0"; a result that arrives while the flag is
                    // "0" only goes through the second block.
                    if (NewSharedPreference.getInstance().getString(Constants.isLoadStatus) == "1") {
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
                        isLoading = true
                        view!!.findViewById<ImageView>(R.id._progressBarLoadMoreBlog).visibility = View.GONE
                        customerBlogListAdapter!!.updateBlogList(it)
                        customerBlogListAdapter!!.notifyDataSetChanged()
                        recycler!!.setNestedScrollingEnabled(true)
                    }

                }
            }catch (e :Exception){
                // On failure this still hides both indicators, so the screen does not keep showing
                // a spinner.
                mprogress!!.hide()
                view!!.findViewById<ImageView>(R.id._progressBarLoadMoreBlog).visibility = View.GONE
            }
            try {
                view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                scrollListener.setLoaded()
                customerBlogListAdapter!!.notifyDataSetChanged()

                // After each result, a keyword is appended to the stored search history, which is
                // written back through the searchBlogArrayList setter.
                if (searchKeyword != "") {
                    searchList = NewSharedPreference.getInstance().searchBlogArrayList
                    if (!searchList!!.equals(searchKeyword)) {
                        searchList!!.add(searchKeyword.toString())
                        NewSharedPreference.getInstance().searchBlogArrayList = searchList!!
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        }
    }

    /**
     * Works the same way as observeBlogListData, but fetches through
     * viewModelBlogSearch.fetchBlogListScroll, and the load flag, indicators and search history
     * follow the same rules.
     */
    private fun observeBlogListScrollData(value_: String) {
        viewModelBlogSearch.fetchBlogListScroll(value_)

        viewModelBlogSearch.blogListResponseModel.observe(requireActivity()) {
        }
        viewModelBlogSearch.defaultLoadError.observe(requireActivity()) { isError ->
        }
        viewModelBlogSearch.loading.observe(requireActivity()) { isLoading ->
        }
        viewModelBlogSearch.blogListResponseModel.observe(requireActivity()) {
            try {
                mprogress!!.hide()
                if (recycler != null) {
                    if (NewSharedPreference.getInstance().getString(Constants.isLoadStatus) == "1") {
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
                        isLoading = true
                        view!!.findViewById<ImageView>(R.id._progressBarLoadMoreBlog).visibility = View.GONE
                        customerBlogListAdapter!!.updateBlogList(it)
                        customerBlogListAdapter!!.notifyDataSetChanged()
                        recycler!!.setNestedScrollingEnabled(true)
                    }

                }
            }catch (e :Exception){
                mprogress!!.hide()
                view!!.findViewById<ImageView>(R.id._progressBarLoadMoreBlog).visibility = View.GONE
            }
            try {
                view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                scrollListener.setLoaded()
                customerBlogListAdapter!!.notifyDataSetChanged()

                if (searchKeyword != "") {
                    searchList = NewSharedPreference.getInstance().searchBlogArrayList
                    if (!searchList!!.equals(searchKeyword)) {
                        searchList!!.add(searchKeyword.toString())
                        NewSharedPreference.getInstance().searchBlogArrayList = searchList!!
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        }
    }

    /**
     * Only the value "blog" triggers an action. When offline it opens NoInternetActivityNew
     * instead of fetching; for id "12" and title "News" the query is
     * "blog_id=12&blog_title=News&include[]=12", with the title inserted as given.
     */
    override fun adapterClickBlog(value:String, id: String, title: String) {
        blogValue=value;blogId=id;blogTitle=title
        if (blogValue=="blog"){
            if (!Helper.isConnected(requireActivity())){
                startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
            }else{
                viewModel.fetchBlogData("blog_id=${blogId}&blog_title=${blogTitle}&include[]=${blogId}")
            }
        }

    }

    override fun _loadmore(value: Int) {}

    /**
     * Rebuilds the search history without searchTerm, saves it, and rebinds history_recycler.
     * Example: for a history of [a, b, c] with "b" removed, i=0 adds a and the stored list becomes
     * [a, c]; i=1 adds c; i=2 is out of range and is caught inside the loop, leaving [a, c].
     */
    override fun remove(searchTerm: String) {
        try {
            justArrayList!!.clear()
            searchSelect = NewSharedPreference.getInstance().searchBlogArrayList

            // The range end is read once, so the loop runs over the original size even while
            // searchSelect shrinks.
            for (i in 0 until NewSharedPreference.getInstance().searchBlogArrayList.size) {
                try {
                    justArrayList!!.add(searchSelect!![i])
                    justArrayList!!.remove(searchTerm)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                searchSelect!!.remove(searchTerm)
                NewSharedPreference.getInstance().searchBlogArrayList = searchSelect!!
            }
            justArrayList!!.distinct()
            // Passing the list through a HashSet drops duplicate terms, but the displayed order is
            // then the set's iteration order, not the order of the history.
            val totalSearch = ArrayList(HashSet(justArrayList!!))
            val adapter = CustomerSearchAdapter(totalSearch, searchItemClick!!, removeSearch!!)
            // context is cast to Activity only to build the LayoutManager; any failure in this
            // method falls into the outer catch and leaves the displayed history as it was.
            view!!.findViewById<RecyclerView>(R.id.history_recycler)!!.layoutManager = LinearLayoutManager(context as Activity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<RecyclerView>(R.id.history_recycler)!!.adapter = adapter
        } catch (e: java.lang.Exception) {
        }
    }

    override fun searchClick(value_: String, text: String) {}
}

/*
 * Builds a storefront home screen from a list of dashboard sections saved as JSON under
 * "responseDashBoardData", placing each enabled section's adapter in one of thirteen numbered
 * lists chosen by its position. onViewCreated runs initAdapters, initViews and setUiColor in that
 * order. initAdapters renders the saved sections through setupHome or setupHomefor, or shows a
 * shimmer and observes DashboardViewModel when none are saved. Click callbacks write navigation
 * flags to NewSharedPreference and add a screen over R.id.homeContainer with a back-stack entry.
 * The companion holds the activity and fragment manager stored in onCreate, and a ten-second Timer
 * refreshes the cart and recent lists.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardCartListAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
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
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.DashboardViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import java.util.Collections
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.gms.ads.initialization.InitializationStatus
import kotlin.jvm.internal.Ref
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.MobileAds
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import app.elrorex.android.Utils.Helper
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.app.Activity
import android.os.Vibrator
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import android.graphics.Color
import android.graphics.Typeface
import android.webkit.WebView
import androidx.core.graphics.drawable.DrawableCompat
import app.elrorex.android.Mvvm.utils.Utils
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import androidx.recyclerview.widget.LinearLayoutManager
import app.elrorex.android.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.elrorex.android.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import app.elrorex.android.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen




class CustomerHomeFragment : Fragment(), PageClickInterface,
        BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory,
        ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
        ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    private lateinit var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener

    /**
     * Starts false and becomes true in initAdapters after the saved dashboard has been rendered;
     * the dashboard observer in observeDashBaordData logs it and branches on it before deciding
     * whether to call setupHome.
     */
    var setup_home: Boolean? = false
    var isStatus = "1"
    /**
     * blogValue, blogId and blogTitle keep the arguments of the most recent adapterClickBlog call;
     * blogId and blogTitle are also the parts of the query that call sends to BlogListViewModel.
     */
    var blogValue = ""
    var blogId = ""
    var blogTitle = ""
    /**
     * Section list of the dashboard. initAdapters sets it to an empty list before any view
     * binding, so the lateinit is not read uninitialised there. setupHome, setupHomefor and the
     * else branch in initAdapters replace it with the array parsed from the
     * "responseDashBoardData" preference, and the slot methods index into it with the loop index
     * they are given.
     */
    private lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment; the timer task uses it to move adapter refreshes off the Timer
     * thread.
     */
    val handler = Handler()
    /**
     * Created and scheduled in onCreate and cancelled in onDestroy; timerTask is the single task
     * built by initializeTimerTask and runs with a ten-second period.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Collects one "1" per enabled section so Collections.frequency can count them. A new list is
     * made in each onCreateView, and the code here only appends to it, so within one view every
     * setupHome or setupHomefor call adds its entries to those already present.
     */
    var arrayListenable: ArrayList<String>? = null
    var priceIncludeOrExclude = "0"
    /**
     * Section adapters are created once in initAdapters with empty lists, filled through
     * updateAppList by setupHome or setupHomefor, and attached to a numbered list by
     * onDashBoardDataSet according to the section's item_type. All of them are null until
     * initAdapters runs, and the !! reads elsewhere rely on that order.
     */
    var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    /**
     * The three view models come from ViewModelProvider(this), so they are scoped to this fragment
     * rather than to the host activity.
     */
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var viewModel: PageDetailsViewModel
    private lateinit var blogViewModel: BlogListViewModel
    var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    var baseStyle: BaseStyle? = null
    /**
     * Non-cancelable Progress created in onCreateView from the host activity; if the cast or
     * construction throws, it stays null.
     */
    var mprogress: Progress? = null
    var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    /**
     * Every click field below is pointed at this fragment in onCreate and passed with !! into the
     * adapter constructors in initAdapters, so onCreate has to run first or those constructors
     * throw a NullPointerException.
     */
    var pageClick: PageClickInterface? = null
    var blogClick: BlogClickInterface? = null
    /**
     * Toolbar views are bound in initViews and themed in setUiColor, which runs after it in
     * onViewCreated.
     */
    var _tootlbarHeading: TextView? = null
    var _imageHamburger: ImageView? = null
    var _searchIcon: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var categoryClick: ClickHomeProductCategory? = null
    private var clickHomeBlog: ClickHomeBlogCategory? = null
    private var blogListCLick: ClickHomeBlog? = null
    var saleProductClick: ClickHomeSaleProductCategory? = null
    private var clickIndividualProductCategory: ClickIndividualProductCategory? = null
    private var clickHomePagesMore: ClickHomePageMore? = null
    /**
     * Shown while setupHomefor builds the single-section home and hidden again when the dashboard
     * observer receives data.
     */
    private lateinit var _productProgress: ProgressBar
    var relativeSearch: RelativeLayout? = null
    /**
     * Placeholder shown only when no dashboard JSON is saved; the slot methods stop and hide it
     * once sections are placed.
     */
    var shimmer_view_container: ShimmerFrameLayout? = null
    /**
     * Disabled when bound in initAdapters; onDashBoardDataSet and onDelayedRefresh enable it, and
     * a pull runs observeDashBaordData.
     */
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private lateinit var nested: NestedScrollView
    /**
     * Headings and lists are paired by number: slot N of the dashboard uses _textN and
     * recyclerViewN, for N from 1 to 13, and a section's position field picks N.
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
    /**
     * Separators between sections; setupHome and setupHomefor set all twelve to GONE when exactly
     * one section is enabled.
     */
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
    /**
     * initViews always hides relateBack; it shows, resizes or hides relateHamburger, relateClick
     * and relateCart according to the store settings.
     */
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null

    var relateClick: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var imageCartIcon: ImageView? = null
    /**
     * Rebuilt from the cart table each time getDataFromCartTable or onHiddenChanged reads it; its
     * size is the number shown on the cart badge.
     */
    var arrCartData = ArrayList<CartTableEntity>()

    //Social Network
    private lateinit var youtube: ImageView
    /**
     * Social icons are bound in initAdapters. setupHome and setupHomefor show an icon and
     * socialIconLinear only when the matching store link is not empty, and attach the listener
     * that opens it.
     */
    private lateinit var twitter: ImageView
    private lateinit var facebook: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var tumbLr: ImageView
    private lateinit var instagram: ImageView

    /**
     * Backs the "cart" section and is refreshed by onResume and the timer task together with
     * dashBoardRecentViewAdapter.
     */
    var dashBoardCartAdapter: DashBoardCartAdapter? = null
    var adapterCartListing: DashBoardCartListAdapter? = null
    private var cartCLick: ClickHomeCart? = null
    /**
     * The thirteen section lists are bound in initAdapters. Each gets a vertical
     * LinearLayoutManager and an adapter only when a section is placed in its slot, and nested
     * scrolling is turned off so the NestedScrollView parent does the scrolling.
     */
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

    //web view client
    private var webviewclickAdapter: WebviewclickAdapter? = null

    //LinerLayout
    private lateinit var socialIconLinear: LinearLayout

    /**
     * Found in initAdapters and hidden there in every branch of the white-label check.
     */
    var poweredLin: RelativeLayout? = null

    /**
     * Set in onResume from the stored language code: lan holds the whole code, first and second
     * its parts split at "-".
     */
    private lateinit var lan: String
    private lateinit var first: String
    private lateinit var second: String

    /**
     * Count of bottom menu items as a string, read once in onCreate; it stays "" when the store
     * settings can't be read. clickHomeCart, clickHomePageMore and clickHomeBlogCategory compare
     * it with 1 to choose between a fragment inside homeContainer and a separate activity.
     */
    private var bottomsize = ""

  /**
   * Static state shared by every instance: onCreate stores the host activity and its fragment
   * manager here so the _click helpers can add screens without a fragment instance. Both are
   * lateinit, so any read before onCreate has run throws UninitializedPropertyAccessException.
   */
  companion object {
    private lateinit var  context : Context
    private lateinit var manager: FragmentManager

    /**
     * Points at the cart badge of the latest view built by initAdapters; onHiddenChanged updates
     * the badge through it.
     */
    private var cartMarker: TextView?=null
    fun getCartMarker(): TextView?{
      return  cartMarker
    }
    fun setCartMarker(value: TextView?){
      cartMarker = value
    }

    /**
     * Returns the activity saved in onCreate and throws if setContext was never called.
     */
    fun getAppContext() : Context {
      return context
    }
    fun setContext(con: Context) {
      context = con
    }

    /**
     * Stores the fragment manager that every companion _click helper and some instance click
     * handlers use for their transactions.
     */
    fun setFragment(fragmentManager: FragmentManager) {
      this.manager = fragmentManager
    }

    /**
     * Creates the fragment without arguments; all setup happens in onCreate and onViewCreated.
     */
    fun newInstance(): Fragment {
      val fragment = CustomerHomeFragment()
     return fragment
    }
    /**
     * Opens product details from a plain product tap. Each argument is copied into the bundle
     * under a fixed key with "" prefixed. The preference writes before it clear "FromBottom" and
     * the item id and set "isBottom" to "1" for the screen that opens.
     */
    fun _clickNormalProduct(id: String, sale_price: String, price: String, on_sale: String, tax_status: String, manage_stock: String,
                            ams_price_to_display: String, name: String, short_description: String, related_ids: String, sku: String,
                            description: String, regular_price: String, stock_status: String, average_rating: String, type: String,
                            ams_product_discount_percentage: String, src: String, _stockQty: String, _backOrder: String,_ratingCount: String) {
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        try {
          bundle.putString("_productId", "" + id)
        }
        catch (e: Exception)
        {
          bundle.putString("_productId", "" + id)
        }
        bundle.putString("_productSalePrice", "" + sale_price)
        bundle.putString("_productPrice", "" + price)
        bundle.putString("_taxStatus",""+tax_status)
        bundle.putString("_onSale",""+on_sale)
        bundle.putString("_manageStock",""+manage_stock)
        bundle.putString("_productAmsPrice",""+ams_price_to_display)
        bundle.putString("_productName", "" + name)
        bundle.putString("_productShortDescription", "" + short_description)
        bundle.putString("_relatedProductId", "" + related_ids)
        bundle.putString("_skuCode", "" + sku)
        bundle.putString("_mainDescription", "" + description)
        bundle.putString("_regularPrice", "" + regular_price)
        bundle.putString("_stockStatus",""+ stock_status)
        bundle.putString("_rating",""+ average_rating)
        bundle.putString("_productType",""+ type)
        bundle.putString("_amsDiscountPercent",""+ ams_product_discount_percentage)
        bundle.putString("_productAmsPrice",""+ ams_price_to_display)
        try {
          bundle.putString("_stockQty", "" + _stockQty)
          bundle.putString("_backorder", "" + _backOrder)
        }catch (e: java.lang.Exception) {}

        try {
          bundle.putString("_ratingCount",""+_ratingCount)
        }catch (e: Exception) {
          bundle.putString("_ratingCount","")
        }


        try {
          bundle.putString("_productImage",""+ src)
        }catch (e: Exception) {
          bundle.putString("_productImage","")
        }
        NewSharedPreference.getInstance()
          .putString("from","homepro")
        // The details fragment is added, not replaced, over R.id.homeContainer with a back-stack
        // entry, so the back callback in onCreate pops it and the home stays underneath. Any
        // failure, including an unset companion manager, is swallowed and nothing opens.
        val productDetailsFragment = BottomProductDetailsFragment()
        val homeFragment = CustomerHomeFragment()
        productDetailsFragment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.hide(homeFragment)
        ft.add(R.id.homeContainer, productDetailsFragment, "OpenProduct")
        ft.commit()


      } catch (e:Exception){

      }
    }

    /*---------------------------------OPEN BLOG DETAILS-----------------------------*/
    fun _clickNormalBlog(blogs: String, type: String,_blogId : String,
                         body: String,slug : String,categoryId : String,
                         image: String,date : String){
      // Opens blog details. The preference resets match the product helper, and the eight blog
      // fields travel in a bundle to CustomerBlogDetailsFragment, which is added over
      // homeContainer with the tag "cartp" and a back-stack entry.
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        bundle.putString("blogs", "" + blogs)
        bundle.putString("type", "" + type)
        bundle.putString("_blogId", "" + _blogId)
        bundle.putString("body", "" + body)
        bundle.putString("slug", "" + slug)
        bundle.putString("categoryId", "" + categoryId)
        bundle.putString("image", "" + image)
        bundle.putString("date", "" + date)
        val blogDetailsFragment = CustomerBlogDetailsFragment()
        blogDetailsFragment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, blogDetailsFragment, "cartp")
        ft.commit()


      }
      catch (e: Exception){

      }
    }

    /*-----------------------------OPEN PAGE ENABLE WEBVIEW-----------------------*/
    fun _clickPageEnableWebview(link: String) {
      // Opens a page whose content is a web link: only "link" is passed, to
      // CustomerPageDetailsCustomFragment, added over homeContainer with the tag "OpenBlog".
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        bundle.putString("link", "" + link)
        val pageDetailsCustomFragment = CustomerPageDetailsCustomFragment()
        pageDetailsCustomFragment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, pageDetailsCustomFragment, "OpenBlog")
        ft.commit()


      }
      catch (e: Exception){

      }
    }

    /* ------------------------------OPEN POST ENABLE WEBVIEW------------------------------*/
    fun _clickPostEnableWebview(link: String,type :String) {
      // Opens a post link in CustomerBlogDetailsCustomFragment. Both branches add the same screen
      // with the same bundle; type "1" only sets "isBottom", while any other type also sets
      // "isClick" to "1", which onResume resets to "0" when the home comes back.
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        if(type.equals("1")){
          Log.e("status","1")
          NewSharedPreference.getInstance()
            .putString("isBottom", "1")

          val bundle = Bundle()
          bundle.putString("link", "" + link)
          val blogDetailsFragment = CustomerBlogDetailsCustomFragment()
          blogDetailsFragment.arguments = bundle
          val ft = manager.beginTransaction()
          manager.getBackStackEntryCount()
          ft.addToBackStack(null)
          ft.add(R.id.homeContainer, blogDetailsFragment, "OpenBlog")
          ft.commit()
        }else{
          Log.e("status","12")

          NewSharedPreference.getInstance()
            .putString("isBottom", "1")

          NewSharedPreference.getInstance()
            .putString("isClick", "1")
          val bundle = Bundle()
          bundle.putString("link", "" + link)
          val blogDetailsFragment = CustomerBlogDetailsCustomFragment()
          blogDetailsFragment.arguments = bundle
          val ft = manager.beginTransaction()
          manager.getBackStackEntryCount()
          ft.addToBackStack(null)
          ft.add(R.id.homeContainer, blogDetailsFragment, "OpenBlog")
          ft.commit()
        }

      }
      catch (e: Exception){
      }
    }

    /*-------------------------------OPEN PAGE ENABLE NATIVEVIEW---------------------------*/
    fun _clickPageEnableNativeview(link: String,title: String,content : String,date : String,id : String) {
      // Opens a page shown natively: link, title, content, date and id go under "link", "slug",
      // "body", "date" and "page_id" to CustomerPageDetailsFragment, which is added over
      // homeContainer.
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        bundle.putString("link", link)
        bundle.putString("slug", title)
        bundle.putString("body", content)
        bundle.putString("date", date)
        bundle.putString("page_id", id)

        val cartFragment = CustomerPageDetailsFragment()
        cartFragment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, cartFragment, "OpenBlog")
        ft.commit()
      }
      catch (e: Exception){

      }
    }

    /*------------------------------CLICK BLOG CATEGORY----------------------------*/
    fun _clickBlogCategory(
                          sectionName : String,
                          sectionNameLable : String,
                          categoriesId : String,
                          sticky : Boolean) {
      // Opens the blog list for one category: the section name, its label, the sticky flag and the
      // category id go to CustomerBlogPaggereFregment, which is added over homeContainer with a
      // back-stack entry.
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        Log.e("isStatusBottom","true")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME_LABEL, "" + sectionNameLable)
        bundle.putString(Constants.SECTION_NAME, "" + sectionName)
        bundle.putBoolean(Constants.STICKY,sticky)
        bundle.putString(Constants.CATEGORIES_ID,""+categoriesId)
        val blogPaggereFregment = CustomerBlogPaggereFregment()
        blogPaggereFregment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, blogPaggereFregment, "OpenBlog")
        ft.commit()
      }
      catch (e: Exception){

      }
    }

        /**
         * Returns the same stored activity as getAppContext and throws in the same way when it was
         * never set.
         */
        fun Context(): Context {
            return context!!
        }

        /**
         * Returns the stored fragment manager and throws if setFragment was never called.
         */
        fun getFragment(): FragmentManager {
            return manager!!
        }

  }

    /**
     * Runs before onCreateView and onViewCreated, so the click fields, the static companion state
     * and bottomsize set here are ready when initAdapters builds the adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e("isActive","1")

        // Back press on the home screen closes the activity once no screen is stacked over it
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is registered with this fragment as lifecycle owner, so it only handles
            // back presses while the fragment is started and is removed with it.
            override fun handleOnBackPressed() {
                try {
                    // Uses the manager this fragment is in, the same one the helpers add screens
                    // to, so each back press removes one screen stacked over homeContainer before
                    // the activity can finish.
                    if (requireFragmentManager().backStackEntryCount > 0) {
                        requireFragmentManager().popBackStack()
                        return
                    }
                    NewSharedPreference.getInstance().putString("FromBottom","");
                    requireActivity().finish()

                } catch (e: Exception) {

                }
            }
        })



        try{
            NewSharedPreference.getInstance().putString("isOrder","5");

        }catch (e:Exception){

        }


        // These assignments must come before initAdapters, which passes each field with !!.
        pageClick = this
        blogClick = this
        categoryClick = this
        saleProductClick = this
        cartCLick = this
        webviewclickAdapter = this
        blogListCLick = this
        clickHomePagesMore = this
        clickHomeBlog = this
        clickIndividualProductCategory = this


        try{
            // Saves the host activity and this fragment's manager in the companion; each later
            // instance overwrites them in its own onCreate.
            Companion.context = requireActivity();
            Companion.setContext(requireActivity())
            Companion.setFragment(requireFragmentManager())

        }catch (e :Exception){

        }



        try{

            val store = NewSharedPreference.getInstance().selectedNewStore

            // Any null along the store chain throws here and leaves bottomsize as "". Example:
            // five bottom menu items give "5".
            bottomsize = store!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size.toString()
            Log.e("bottomSize",bottomsize)

        }catch (e: Exception){

        }




        try {
            // Starts the flag poll at once and then every 10,000 ms; the task body only posts work
            // to handler.
            timer = Timer()
            initializeTimerTask()
            timer!!.schedule(timerTask, 0, 10000)

        }catch (e:java.lang.Exception){

        }



    }

    override fun onDestroy() {
        // Cancelling stops the poll; without it the Timer thread would keep posting to handler
        // after the fragment is gone.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Only inflates the layout and resets state; views are looked up and filled later in
     * onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       val view =  inflater.inflate(R.layout.fragment_customer_home, container, false)

        try{

            // Clears the navigation keys other screens leave behind, so the home starts without a
            // selected item, slug, rest base, item name or post type.
            NewSharedPreference.getInstance().putString("FromBottom","");
            NewSharedPreference.getInstance().putString(Constants.slug,"")
            NewSharedPreference.getInstance().putString(Constants.rest_base,"")
            NewSharedPreference.getInstance().putString(Constants.item_name,"")
            NewSharedPreference.getInstance().putString(Constants.post_type,"")
            NewSharedPreference.getInstance().putString(Constants.itemId,"");

        }catch (e: java.lang.Exception){

        }

        try{
            arrayListenable= ArrayList<String>();

        }catch (e:java.lang.Exception){

        }



        try{

            // The fragment's context is its host activity here; if that isn't a FragmentActivity
            // the cast throws and mprogress stays null.
            mprogress = Progress(context as FragmentActivity).apply {
                setCancelable(false)
            }

        }catch (ex: java.lang.Exception){

        }


        return view

    }

    /**
     * Only adds log lines around the superclass call.
     */
    override fun setHasOptionsMenu(hasMenu: Boolean) {
        Log.e("Resume","1")
            super.setHasOptionsMenu(hasMenu)
            Log.e("Resume","1")

    }

    /**
     * Same logging wrapper around setMenuVisibility.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        Log.e("Resume","1")
        super.setMenuVisibility(menuVisible)
        Log.e("Resume","1")


    }

    /**
     * Same logging wrapper around setUserVisibleHint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("Resume","1")
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("Resume","1")

    }

    /**
     * Fills every section adapter from the saved dashboard JSON, places each section in its
     * numbered slot, hides separators when only one section is enabled and wires the social icons.
     * The JSON under "responseDashBoardData" must parse to an array: the parse runs outside any
     * try, so a failure leaves this method by exception.
     */
    fun setupHome() {
        val responseDashBoardData = NewSharedPreference.getInstance().getString("responseDashBoardData")

        dashboardResponseModel = Gson().fromJson(responseDashBoardData, Array<DashboardResponseModel>::class.java)
            .toList()

        try {
            // Feeds each section to its adapter by item_type. Types whose block has its own try
            // skip just that section when value is null. The main_banner, new_pages, cart and
            // recently_viewed_products calls have no try of their own, so an exception there jumps
            // to the outer catch and ends feeding for the rest of the list.
            for (i in dashboardResponseModel.indices) {
                if (dashboardResponseModel[i].item_type.toString() == "main_banner") {
                    dashBoardBannerAdapter!!.updateAppList(dashboardResponseModel[i])
                }

                if (dashboardResponseModel[i].item_type.toString() == "new_pages") {
                    dashBoardAllPagesAdapter!!.updateAppList(dashboardResponseModel[i])
                }

                // A section with an empty value list is not passed on, so its adapter keeps its
                // initial empty list.
                if (dashboardResponseModel[i].item_type.toString() == "featured_products") {
                    try {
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
                            // updateAppList gets the whole section and its label once for every
                            // entry whose slug is not "uncategorized". Example: slugs [shoes,
                            // uncategorized, hats] lead to two identical calls.
                            for (j in 0..dashboardResponseModel[i].value!!.size - 1) {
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
                                // The web view section is fed only while "isLoadWebview" reads
                                // "0"; if reading the preference throws, it is fed anyway.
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

        // Second pass places sections in slots. Each call has its own try, so a missing or
        // non-numeric position skips only that section. The isAdded check stops placement once the
        // fragment has left its activity.
        for (i in dashboardResponseModel.indices) {
            try {
                Log.e("firstposition", dashboardResponseModel[i].position!!.toString())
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

        try {
            for (i in dashboardResponseModel.indices) {
                // Example: enable values 1, 0, 1 add two "1"s; the frequency is then 2 and the
                // separators stay as they are.
                if (dashboardResponseModel[i].enable == 1) {
                    arrayListenable!!.add(
                        dashboardResponseModel[i].enable.toString()
                    )
                }
            }

            // Hide the section separators when only one section is enabled
            if (Collections.frequency(arrayListenable, "1") == 1) {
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

        // All seven links are read before any icon changes; if the store, theme, settings or links
        // object is null, the first read throws and no icon is shown or wired.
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

            // An icon is shown only for a link that is not the empty string; socialIconLinear
            // becomes visible with the first such icon.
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

            // The first listener reads its link again when tapped; the others use the value read
            // above. ACTION_VIEW hands the link to whatever app handles it, and a failure such as
            // no matching activity is swallowed.
            facebook.setOnClickListener { clicked ->
                try {
                    val url =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook;
                    val i = Intent(Intent.ACTION_VIEW);
                    i.data = Uri.parse(url);
                    startActivity(i);
                } catch (e: Exception) {
                }
            }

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

        // Lists give up nested scrolling so the surrounding NestedScrollView moves the whole page
        // as one.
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

    // Opens the selected store's Facebook link in a custom tab.
    private fun onFacebookClick(v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_social_links?.facebook
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onLinkedinClick(linkedin: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(linkedin)
            )
        } catch (e: Exception) {
        }
    }

    private fun onInstagramClick(instagram: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(instagram)
            )
        } catch (e: Exception) {
        }
    }

    private fun onTwitterClick(twitter: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(twitter)
            )
        } catch (e: Exception) {
        }
    }

    private fun onPinterestClick(pintrest: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(pintrest)
            )
        } catch (e: Exception) {
        }
    }

    private fun onYoutubeClick(youtube: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(youtube)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Fills the dashboard sections from the stored dashboard data, shows the social icons
     * that have links, wires their click handlers and turns off nested scrolling.
     */
    fun setupHomefor() {
        // Same parse as setupHome, with the same need for the stored JSON to be an array; this
        // path builds only web_view sections.
        val jsonString  =NewSharedPreference.getInstance().getString("responseDashBoardData")
        dashboardResponseModel  = Gson().fromJson(jsonString,Array<DashboardResponseModel>::class.java).toList()
        try {
            for(i in 0 until dashboardResponseModel.size){
                // Only web_view sections reach an adapter here; every other adapter keeps what it
                // already holds.
                if(dashboardResponseModel[i].item_type.toString().equals("web_view")) {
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

        for (i in 0 until dashboardResponseModel.size) {
            try {
                Log.e("firstposition", dashboardResponseModel[i].position!!.toString())
                // Each section goes to onDashBoardDataSetforone, which places web_view sections
                // only. There is no isAdded check here, so on a detached fragment requireActivity
                // throws, and the error is logged for each section.
                onDashBoardDataSetforone(dashboardResponseModel[i].position!!.toString(),i,requireActivity())
            } catch (e: Exception) {
                Log.e("Fail", e.toString())
            }
        }
        try{
            for(i in 0 until dashboardResponseModel.size){
                if(dashboardResponseModel[i].enable != null){
                    // A null enable is skipped instead of throwing, and enable is compared as an
                    // integer.
                    if(dashboardResponseModel[i].enable!!.toInt() == 1)
                        arrayListenable!!.add(dashboardResponseModel[i].enable.toString())
                }
            }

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
       // Same link reading as setupHome, but taps go through setUpToFB, which opens a custom tab
       // instead of an ACTION_VIEW intent.
       try {
           //Get the social links
           val facebookLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook
           val googleLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.google
           var twitterLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.twitter
           var instagramLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.instagram
           var pintrestLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.pintrest
           var youtubeLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.youtube
           var linkedinLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.linkedin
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
               // Reads the link at tap time and opens it only when it is not empty; the other
               // listeners below use the values read when this method ran.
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

    // Click handlers that open the selected store's social links in a custom tab.
    private fun openFacebook(binding: CustomerHomeFragment ,view: View) {

        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(
                binding.requireActivity(),
                Uri.parse(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openLinkedin(binding: CustomerHomeFragment, linkedin: Ref.ObjectRef<String>, view: View) {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(linkedin.element))
        } catch (e: Exception) { }
    }

    private fun openInstagram(binding: CustomerHomeFragment, instagram: Ref.ObjectRef<String>, view: View) {
        try {

            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(instagram.element))
        } catch (e: Exception) { }
    }

    private fun openTwitter(binding: CustomerHomeFragment, twitter: Ref.ObjectRef<String>, view: View) {
        try {

            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(twitter.element))
        } catch (e: Exception) { }
    }

    private fun openPinterest(binding: CustomerHomeFragment, pinterest: Ref.ObjectRef<String>,view: View) {
        try {

            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(pinterest.element))
        } catch (e: Exception) { }
    }

    private fun openYoutube(binding: CustomerHomeFragment, youtube: Ref.ObjectRef<String>, view: View) {
        try {

            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(youtube.element))
        } catch (e: Exception) { }
    }

    /**
     * initAdapters binds the lists and renders data, initViews binds the toolbar views, and
     * setUiColor themes those toolbar views, so setUiColor has to come after initViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapters(view)
        initViews(view)
        setUiColor()
    }

    /**
     * Builds the adapters and view models, binds the section views, then either renders the saved
     * dashboard or starts a fresh load, and finally sets up the badge. View binding happens before
     * setupHome or observeDashBaordData, both of which touch the lateinit lists, headings and
     * separators.
     */
    private fun initAdapters(view: View) {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext()) { status -> onAdsInitialized(status) }
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        blogViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        // Adapters start with empty lists and receive data later through updateAppList; the !! on
        // the click fields assumes onCreate already set them.
        dashBoardBannerAdapter = DashBoardBannerAdapter(ArrayList<DashboardResponseModel>(), requireActivity())
        dashBoardAllPagesAdapter =
            DashBoardAllPagesAdapter(
                ArrayList<DashboardResponseModel>(),
                requireActivity(),
                "dashboard",
                pageClick!!,
                clickHomePagesMore!!
            )
        dashBoardFeaturesAdapter = DashBoardFeaturesAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            saleProductClick!!
        )
        dashBoardSaleProductAdapter = DashBoardSaleProductAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            saleProductClick!!
        )
        dashBoardNewBlogAdapter = DashBoardNewBlogAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogClick!!,
            blogListCLick!!
        )
        dashBoardCartAdapter = DashBoardCartAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogClick!!,
            cartCLick!!
        )
        dashBoardRecentViewAdapter = DashBoardRecentViewAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogClick!!
        )
        dashBoardBlogAdapter = DashBoardBlogAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            clickHomeBlog!!
        )
        dashBoardPopularBlogAdapter = DashBoardPopularBlogAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogClick!!,
            blogListCLick!!
        )
        dashBoardBlogBannerListAdapter = DashBoardBlogBannerListAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            blogListCLick!!
        )
        dashBoardNewProductListAdapter =
            DashBoardNewProductListAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), saleProductClick!!)
        dashBoardNewProductListAdapter =
            DashBoardNewProductListAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), saleProductClick!!)
        dashboardProductCategoryAdapter = DashBoardProductCategoryAdapter(
            ArrayList<DashboardResponseModel>(),
            requireActivity(),
            categoryClick!!,
            clickIndividualProductCategory!!
        )
        dashBoardWebViewAdapter = DashBoardWebViewAdapter(ArrayList<DashboardResponseModel>(), requireActivity())
        // Gives the lateinit section list an empty value before anything below can read it.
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
        // Pull-to-refresh stays off until a section is placed or the delayed refresh fires.
        _swipeRefresh.isEnabled = false
        nested = view.findViewById(R.id.nested)
        _productProgress = view.findViewById(R.id._productProgress)
        // A pull calls observeDashBaordData, whose observer turns the refresh indicator off.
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

        // Hidden here and shown again only on the empty-data path below.
        shimmer_view_container!!.visibility = View.GONE
        val dashboardData = NewSharedPreference.getInstance().getString("responseDashBoardData")
        Log.e("AsyncDahsboard", dashboardData.toString())
        // An empty string means nothing was saved; the observer installed by observeDashBaordData
        // then builds the home when data arrives.
        if (dashboardData == "") {
            // No saved dashboard yet: show the shimmer and load it.
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            observeDashBaordData()
        } else {
            // With saved data the badge count is read right away; it is read once more at the end
            // of this method.
            getDataFromCartTable()

            try {
                // When "isBottom" is "0", "1" or "5", the full home is built from the saved JSON
                // directly; other values go through the enabled-section count below.
                if (NewSharedPreference.getInstance().getString("isBottom") == "0" || NewSharedPreference.getInstance()
                        .getString("isBottom") == "1" || NewSharedPreference.getInstance()
                        .getString("isBottom") == "5"
                ) {
                    setupHome()
                    Log.e("avilable", "3")
                } else {
                    var dashboardString = NewSharedPreference.getInstance().getString("responseDashBoardData")
                    val dashboardModelArray = Gson().fromJson(dashboardString, Array<DashboardResponseModel>::class.java)
                    setDashboardResponseModel(dashboardModelArray.toList())
                    // Every enable value is added as text, so only sections with enable 1 add a
                    // "1" to the count.
                    for (i in 0 until getDashboardResponseModel().size) {
                        arrayListenable!!.add(getDashboardResponseModel()[i].enable.toString())
                    }

                    // The number of enabled sections decides how the home is built.
                    val occurrences = Collections.frequency(arrayListenable, "1")
                    Log.e("occurrences1", occurrences.toString())
                    try {
                        // Example: enable values [1, 0, 0] give one "1", so the progress bar shows
                        // and setupHomefor builds only the web_view slot; [1, 1, 0] give two and
                        // setupHome builds every section. Any failure falls back to setupHome.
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

            // Marks the saved home as rendered and schedules one reload ten seconds later;
            // onDelayedRefresh returns early if the fragment is no longer added by then.
            setup_home = true
            Handler().postDelayed({ onDelayedRefresh(this)}, 10000)
        }

        poweredLin = view.findViewById(R.id.poweredLin)
        // Stores this view's badge in the companion for onHiddenChanged.
        cartMarker = view.findViewById(R.id.cartMarker)
        // The white-label status, the client id check and every error path all end with poweredLin
        // hidden.
        try {
            val storeDetails = NewSharedPreference.getInstance().selectedNewStore
            if (storeDetails!!.theme!!.subscription_add_ons!!.white_label_feature!!.status!! == 0) {
                try {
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
            poweredLin!!.visibility = View.GONE
        }

        getDataFromCartTable()

        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        } catch (e: Exception) {

        }

    }

    // Binds the home screen views and shows or hides the toolbar, search, cart and hamburger
    // views according to the stored store settings, then attaches their click listeners.
    private fun initViews(view: View?) {
        _relativeToolbar = view!!.findViewById<RelativeLayout>(R.id._relativeToolbar)
        relateBack = view!!.findViewById<RelativeLayout>(R.id.relateBack)
        relateHamburger = view!!.findViewById<RelativeLayout>(R.id.relateHamburger)
        relativeSearch = view!!.findViewById<RelativeLayout>(R.id.relativeSearch)
        relateCart = view!!.findViewById<RelativeLayout>(R.id.relateCart)
        // relateClick's id comes from a library module's R class rather than this app's R.
        relateClick = view!!.findViewById<RelativeLayout>(com.obvomex.baselibrary.R.id.relateClick)
        _searchIcon = view!!.findViewById<ImageView>(R.id._searchIcon)
        imageCartIcon = view!!.findViewById<ImageView>(R.id.imageCartIcon)
        _imageHamburger = view!!.findViewById<ImageView>(R.id._imageHamburger)
        _tootlbarHeading = view!!.findViewById<TextView>(R.id._tootlbarHeading)
        // The heading starts disabled; the demo check at the end of this method may enable it.
        _tootlbarHeading!!.isClickable = false
        _tootlbarHeading!!.isEnabled = false

        try {
            // With the header disabled, _relativeFragment is hidden and the toolbar shrinks to the
            // 25sdp dimension; otherwise it is 70sdp tall and _relativeFragment shows. The height
            // is changed on the toolbar's existing layout params object.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_header == 0) {
                this.view!!.findViewById<RelativeLayout>(R.id._relativeFragment)!!.visibility =
                    View.GONE
                _relativeToolbar!!.layoutParams.height =
                    requireActivity().resources.getDimensionPixelOffset(R.dimen._25sdp)
            } else {
                _relativeToolbar!!.layoutParams.height =
                    requireActivity().resources.getDimensionPixelOffset(R.dimen._70sdp)
                this.view!!.findViewById<RelativeLayout>(R.id._relativeFragment)!!.visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        relateBack!!.visibility = View.GONE

        try {
            // An empty menu_type with customer information turned off moves relateClick with new
            // RelativeLayout params; in every other case the hamburger is shown. A non-numeric
            // customer information flag makes parseInt throw, and then neither happens.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "") {
                if (Integer.parseInt(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_customer_information_bool.toString()) == 0) {
                    var lparams =
                        _tootlbarHeading!!.layoutParams as? ViewGroup.MarginLayoutParams
                    _tootlbarHeading!!.setLayoutParams(lparams)
                    lparams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    // setMargins takes pixels, so these offsets are not scaled by screen density.
                    lparams.setMargins(20, 40, 0, 0)
                    relateClick!!.setLayoutParams(lparams)
                } else {
                    relateHamburger!!.visibility = View.VISIBLE
                }
            } else {
                relateHamburger!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }

        try {
            // Search shows when product search or post search equals 1 and is hidden otherwise.
            // onSearchClick checks the same two flags in the same order.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1) {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                relativeSearch!!.visibility = View.GONE
            } else {
                relativeSearch!!.visibility = View.GONE
            }
        } catch (e: Exception) {

        }

        try {
            // The cart icon shows only when the badge setting is 1 and the store service is 5.
            // Example: enable_cart_badge 1 with service 5 passes the string check and shows it;
            // with service 3 the remaining branches reach either the web view check or a service
            // == 5 test that fails, and hide it.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                relateCart!!.visibility = View.GONE
            } else {
                if ("${NewSharedPreference.instance.selectedNewStore!!.service}" == "5") {
                    if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                            relateCart!!.visibility = View.GONE
                        } else {
                            if (NewSharedPreference.instance.selectedNewStore!!.service == 5) {
                                relateCart!!.visibility = View.VISIBLE
                            } else {
                                relateCart!!.visibility = View.GONE
                            }
                        }
                    } else {
                        if (NewSharedPreference.instance.selectedNewStore!!.service == 5) {
                            relateCart!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Listeners are attached even to hidden views, which can only be tapped once shown.
        relateHamburger!!.setOnClickListener { v -> onHamburgerClick(v) }
        relativeSearch!!.setOnClickListener { v -> onSearchClick(v) }
        relateCart!!.setOnClickListener { v -> onCartClick(v) }


        // Only when wacApp.IS_DEMO is true can the heading be tapped; the listener below is
        // attached either way.
        if (wacApp.IS_DEMO) {
            _tootlbarHeading!!.isClickable = true
            _tootlbarHeading!!.isEnabled = true
        } else {
            _tootlbarHeading!!.isClickable = false
            _tootlbarHeading!!.isEnabled = false
        }
        _tootlbarHeading!!.setOnClickListener { v -> onHeadingClick(v) }
    }

    private fun onAdaptersReady() {
        setup_home = true
        _productProgress!!.visibility = View.GONE
        observeDashBaordData()
    }

    private fun onWebviewSetup() {
        NewSharedPreference.instance.putString("isLoadWebview", "1")
        observeDashBaordData()
    }

    /**
     * Opens the side menu from the hamburger. It finds the bottom menu entry of type "main_menu",
     * checks the navigation item at that index, then adds
     * CustomerSideMenuFromBottomNaviagtionFragment over homeContainer with a back-stack entry.
     */
    private fun onHomeMenuClick(v: CustomerHomeFragment, profileIv: View) {
        try {
            // Holds the index of the last matching entry as text: later matches overwrite earlier
            // ones, and it stays "" when none match. Example: items [home, main_menu, cart] give
            // "1", which checks action_search.
            var isBottom = ""
            for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type
                        .equals("main_menu")) {
                    isBottom = i.toString()
                    Log.e("isBottom", i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "0")
                } else {
                    Log.e("isBottom", "2")
                }
            }

            // Indices 0 to 4 map by position onto the five navigation ids; any other index checks
            // nothing.
            when (isBottom.toString()) {
                "0" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_account).isChecked = true
                }
                else -> {
                }
            }
        } catch (e: Exception) {

        }

        // Runs even when the lookup above failed, so the side menu still opens, just without a
        // checked item.
        try {
            NewSharedPreference.getInstance().putString("from", "home")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val firstFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            // Uses the fragment manager of the fragment passed in, which is this fragment.
            val manager = v.fragmentManager
            val transaction = manager!!.beginTransaction()
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, firstFragment, "FirstFragmentHome")
            transaction.commit()
        } catch (e: Exception) {

        }
    }

    /**
     * Product search wins over post search when both are enabled. Each branch first tries to add a
     * search fragment over homeContainer. If that fails, product search tries a replace and then
     * starts CustomerProductSearchActivity, while post search starts CustomerBlogSearchActivity at
     * once.
     */
    private fun onSearchClick(v: CustomerHomeFragment, searchIv: View) {
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.dashboard_screen!!.is_enable_products_search != null && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!
                    .theme!!.dashboard_screen!!.is_enable_products_search == 1) {
                try {
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    NewSharedPreference.getInstance().putString("from", "home")
                    val v: FragmentManager = this.requireFragmentManager()
                    v.beginTransaction()
                    val customerProductSearchActFrag = CustomerProductSearchFragment()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    customerProductSearchActFrag.arguments = bundle

                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, customerProductSearchActFrag, "FirstFragmentHome")
                    transaction.commit()
                } catch (e: Exception) {
                    // Second attempt replaces the container's content instead of adding over it,
                    // under a different tag.
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val customerProductSearchActFrag = CustomerProductSearchFragment()
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        customerProductSearchActFrag.arguments = bundle
                        val manager = fragmentManager
                        val transaction =
                            manager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.replace(
                            R.id.homeContainer,
                            customerProductSearchActFrag,
                            "FirstFragment"
                        )
                        transaction.commit()
                    } catch (e: Exception) {
                        // Last resort: the search activity gets "iv_back" inside an "extra"
                        // bundle, and the keyboard is closed.
                        try {
                            val i = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                            val bundle5 = Bundle()
                            bundle5.putString("iv_back", "yes")
                            i.putExtra("extra", bundle5)
                            startActivity(i)
                            Helper.closeKeyboard(requireActivity())
                        } catch (e3: Exception) {

                        }
                    }
                }
            } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.dashboard_screen!!.is_enable_posts_search != null && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!
                    .theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                // here work for blog search and bottom and activity


                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    NewSharedPreference.getInstance().putString("from", "home")
                    val v: FragmentManager = this.requireFragmentManager()
                    v.beginTransaction()
                    val blogSearFrag = CustomerBlogSearchFragment()
                    val bundle2 = Bundle()
                    bundle2.putString("iv_back", "yes")
                    blogSearFrag.setArguments(bundle2)

                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, blogSearFrag, "FirstFragmentHome")
                    transaction.commit()
                } catch (e: Exception) {
                    // here work for blog search and bottom and activity

                    val i = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                    val bundle3 = Bundle()
                    bundle3.putString("iv_back", "yes")
                    i.putExtra("extra", bundle3)
                    startActivity(i)
                    Helper.closeKeyboard(requireActivity())
                }

            }
        } catch (e4: Exception) {

        }
    }

    /**
     * Cart tap handler. If the store uses the web view interface, the cart link from the settings
     * JSON opens in CustomerBlogDetailsCustomFragment; otherwise the cart bottom item is checked
     * and CustomerCartFragment is added. Failing to read the store, or both cart attempts failing,
     * sets isCartFallback, and the lookup and add run once more.
     */
    private val cartClick = View.OnClickListener {

        // Set when the web view interface is off, which chooses the native cart.
        var isNavMenuEnable = false
        // Set when the store settings can't be read or both cart attempts failed
        var isCartFallback = false

        var ams_wc_cart_url:String ?= ""
        try {

            // Parses the "responseSettingData" JSON as an array of settings and keeps the value of
            // the last entry whose id is "ams_wc_cart_url"; any parse failure leaves it empty.
            val gson = Gson()
            var json: String? = NewSharedPreference.getInstance().getString("responseSettingData")
                val settings: Array<SettingResponse> =
                    gson.fromJson(json, Array<SettingResponse>::class.java)
                val settingList = settings.toList()
                    for (setting in settingList) {
                        if (setting!!.id.equals("ams_wc_cart_url")) {
                            ams_wc_cart_url=setting.value.toString()
                        }
                    }


        }
        catch (ex:Exception)
        {
            ams_wc_cart_url = ""
        }

        try {

            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==1) {
                    Log.e("ams_wc_cart_url", ams_wc_cart_url!!)
                    try {

                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString("link", ams_wc_cart_url)
                        val someFragment = CustomerBlogDetailsCustomFragment()
                        someFragment.arguments = bundle

                        // Uses the companion manager, so this path depends on onCreate having
                        // stored it.
                        val transaction =
                            manager.beginTransaction() // Start the fragment transaction manually
                        manager.backStackEntryCount
                        transaction.addToBackStack(null) // Add it to the back stack

                        transaction.add(R.id.homeContainer, someFragment, "FirstFragment")
                        transaction.commit()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

            } else {
                isNavMenuEnable = true
            }
        }
        catch (e:java.lang.Exception)
        {
            isCartFallback = true
        }
        if (isNavMenuEnable) {

            try {

                    Log.e("isStatusBottom", "true")
                    var isBottomPos:String=""
                    // Finds the index of the last "cart" entry in the bottom menu; a failure
                    // leaves the index empty, so selectBottomItem checks nothing.
                    try {
                        val size =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                        for (i in 0 until size) {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals(
                                    "cart"
                                )
                            ) {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                Log.e("isBottom", "" + i)
                                isBottomPos = i.toString()
                            } else {
                                Log.e("isBottom", "2")
                            }

                        }
                    }
                    catch (e1:java.lang.Exception)
                    {

                    }

                    selectBottomItem(isBottomPos)
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("from", "home")
                    addCartFragment()

            }
            catch (e:java.lang.Exception)

            {

                // Retry after the first cart attempt failed: "isBottom" is cleared instead of set
                // to "1", and no navigation item is checked.
                try {
                        NewSharedPreference.getInstance().putString("isBottom", "")
                    NewSharedPreference.getInstance().putString("from", "home")
                        addCartFragment()
                }
                catch (e1:java.lang.Exception)
                {
                    isCartFallback = true
                }


            }
        }
        // Repeats the cart lookup without an inner try; if the store settings are unreadable this
        // throws into the catch below and nothing opens.
        if (isCartFallback) {

            try {

                Log.e("isStatusBottom", "true")
                var isBottomPos:String=""
                    val size =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                    for (i in 0 until size) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals(
                                "cart"
                            )
                        ) {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            Log.e("isBottom", "" + i)
                            isBottomPos = "" + i
                        } else {
                            Log.e("isBottom", "2")
                        }
                    }
                selectBottomItem(isBottomPos)
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("from", "home")
                addCartFragment()

            }
            catch (e:java.lang.Exception)
            {

            }
        }

    }

    /**
     * Checks the navigation item at positions 0 to 4; any other text, including the empty string,
     * is ignored.
     */
    private fun selectBottomItem(itemPos: String) {
        when(itemPos)
        {

            "0"->checkNavItem(R.id.action_home)
            "1"->checkNavItem(R.id.action_search)
            "2"->checkNavItem(R.id.action_category)
            "3"->checkNavItem(R.id.action_cart)
            "4"->checkNavItem(R.id.action_account)


        }
    }

    /**
     * Casting the host to NewMainActivity throws for any other activity; every caller here runs
     * this inside a try.
     */
    private fun checkNavItem(itemid:Int) {

        val topBarView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
        topBarView.menu.findItem(itemid).isChecked = true

    }

 /**
  * Adds CustomerCartFragment with "iv_back" set to "yes" over homeContainer through this
  * fragment's manager, with a back-stack entry so back returns to the home.
  */
 private fun addCartFragment() {

     val mFragmentManager: FragmentManager = requireFragmentManager()
     val fragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
     val someFragment = CustomerCartFragment()
     val bundle = Bundle()

     bundle.putString("iv_back", "yes")

     val fragmentManager = this.fragmentManager
     someFragment.arguments = bundle
     val transaction = fragmentManager!!.beginTransaction() // Start the fragment transaction manually
     fragmentManager.backStackEntryCount
     transaction.addToBackStack(null) // Add it to the back stack

     transaction.add(R.id.homeContainer, someFragment, "FirstFragment")
     transaction.commit()

 }

    /**
     * Heading tap in demo builds: an 80 ms vibration, then the portal apps screen when a portal
     * session is stored, or else the portal login screen while this activity finishes. Any
     * exception, from the vibrator or the navigation, is printed and nothing further happens.
     */
    private val vibrateclick = View.OnClickListener {
        try {
            val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(80)
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            Portal_MyApps_Activity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            requireActivity(),
                            Portal_Login_Activity::class.java
                        )
                    )
                    (getContext() as Activity).finish()
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Applies the store theme to the toolbar, its icons, the cart badge and the heading font.
    fun setUiColor() {
        // Nested tries let each part fall back on its own: the toolbar background and the icon
        // colour each have a plain-colour fallback. A failure in the badge text colour, heading
        // text or font ends the method and skips what follows it.
        try {
            val item = NewSharedPreference.getInstance().selectedNewStore
            this.baseStyle = item!!.theme!!.base_style

            try {
                // An empty portal_data string means a plain header colour, parsed after
                // Helper.colorcodeverify. Otherwise portal_data goes into the body background
                // style of an HTML page shown in _toolbarwebview, which is made visible.
                if (this.baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                } else {
                    val background: String? =
                        this.baseStyle!!.header_primary_color_object!!.portal_data!!
                    val text = "<body style=\"background:$background;" + "</body>";

                    val web = requireView().findViewById<WebView>(R.id._toolbarwebview)
                    web!!.visibility = View.VISIBLE

                    val html: String =
                        "<html><body>" + text + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    requireView().findViewById<WebView>(R.id._toolbarwebview)!!
                        .loadDataWithBaseURL("", html, "text/html", "UTF-8", null);


                }
            } catch (e: Exception) {

                // Any failure above, including a null portal_data, falls back to the plain header
                // colour.
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e: Exception) {
                }
            }

            try {
                // If the first secondary colour has no hex, the plain header_secondary_color tints
                // the heading and the three icons; otherwise alpha and hex are combined.
                if (this.baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.toString()
                        .isEmpty()
                ) {
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

                } else {

                    // Alpha as a percentage, combined with the hex colour into one colour code
                    val alphaPercent: Double? =
                        this.baseStyle?.header_secondary_color_object?.app_data?.colors!![0].alpha.toString()
                            .toDouble() / 1 * 100
                    // The alpha is multiplied by 100 and rounded to a whole number. Example: alpha
                    // 0.5 with hex #1A2B3C gives "50" and colour code "1A2B3C", and
                    // ChangeAlphavalue of "50" is placed in front of that code.
                    var alphaText = String.format("%.0f", alphaPercent)
                    var colorCode =
                        this.baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.toString()
                            .replace("#", "")


                    var cmcolor =
                        this.baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)!!.alpha.toString()
                    // The heading parses the combined code directly, while the icons pass it
                    // through Helper.colorcodeverify first.
                    val argb = Utils.ChangeAlphavalue(alphaText.toString()) + colorCode
                    _tootlbarHeading!!.setTextColor(Color.parseColor(argb))
                    _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(argb)))
                    imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(argb)))
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(argb)))

                }
            } catch (e: java.lang.Exception) {
                // Fallback for any failure in the alpha path, including a missing colours list.
                try {
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                } catch (e: Exception) {

                }
            }


            // The badge background is tinted with the raw setting value, without
            // Helper.colorcodeverify, and a parse failure leaves its tint unchanged; the text
            // colour below does go through colorcodeverify.
            val cartMarker = requireView().findViewById<TextView>(R.id.cartMarker)
            val drawable = cartMarker!!.background

            val wrapped = DrawableCompat.wrap(drawable)
            try {
                DrawableCompat.setTint(
                    wrapped,
                    Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
                )

            } catch (e: Exception) {


            }
            requireView().findViewById<TextView>(R.id.cartMarker)!!
                .setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )

            // Reached only if the badge steps succeeded. The heading text comes from
            // header_app_name, and the font loads from assets as fonts/<header_font_name>.ttf; a
            // missing file throws, and the outer catch swallows it after the text is already set.
            _tootlbarHeading!!.text = baseStyle!!.header_app_name!!.toString()
            Log.e(
                "Font",
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.base_style!!.header_font_name.toString()
            )
            val fontFamily: String? =
                NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$fontFamily")
            _tootlbarHeading!!.typeface = typeface


        } catch (e: Exception) {

        }

    }

    /**
     * Runs each time the home resumes: clears "isCart", resets "isClick" to "0", refreshes the
     * cart and recent lists, reads the badge count again and applies the stored language once
     * more.
     */
    override fun onResume() {
        super.onResume()
        Log.e("Resume","1")
        try {
            NewSharedPreference.getInstance().putString("isCart", "")
            NewSharedPreference.getInstance().putString("isClick", "0")
        }catch (e:Exception){

        }
        // The !! relies on initAdapters having created both adapters before the first resume.
        dashBoardCartAdapter!!.notifyDataSetChanged()
        dashBoardRecentViewAdapter!!.notifyDataSetChanged()
        getDataFromCartTable()

        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        }catch (e:Exception){

        }
        // Splits the language code at "-". Example: "en-US" gives first "en" and second "US"; "en"
        // has no second part, so words[1] throws and first takes the whole code.
        try{
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)

            val words: List<String> = lan!!.split("-")
            first = words[0]
            second = words[1]
        }catch (e:Exception){
            first = lan
        }
        // The whole code, not just its first part, is applied.
        applyLanguage(requireActivity(), lan!!)
    }

    /**
     * Applies the language through Utils.applyLanguage; if that throws, the toolbar views are
     * bound again with initViews.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        try {

            Utils.applyLanguage(requireContext(), language)
        } catch (e: Exception) {

            initViews(requireView())
        }
    }

    /**
     * Asks DashboardViewModel for fresh data and installs observers on its streams again. Inside
     * apply, the name dashboardResponseModel refers to the view model's stream, not the fragment's
     * list. The emitted value is only logged; the rebuild reads the dashboard from
     * NewSharedPreference. If viewLifecycleOwner throws because no view exists, the fetch has
     * started but no observer is installed.
     */
    private fun observeDashBaordData() {
        try {
            dashboardViewModel.fetchDashBoardData()

            dashboardViewModel
                .apply {
                    // Observers are bound to the fragment's view lifecycle, and earlier ones are
                    // removed first, so each call leaves a single observer per stream.
                    defaultLoadError.removeObservers(viewLifecycleOwner)
                    defaultLoadError.observe(viewLifecycleOwner) {}
                    loading.removeObservers(viewLifecycleOwner)
                    loading.observe(viewLifecycleOwner) {}
                    dashboardResponseModel.removeObservers(viewLifecycleOwner)
                    dashboardResponseModel
                        .observe(viewLifecycleOwner) {

                            Log.e("respect","${it}")
                            // Data arrived, so the shimmer placeholder and the progress bar are
                            // hidden before anything else.
                            shimmer_view_container!!.visibility = View.GONE

                            _productProgress!!.visibility = View.GONE
                            /*************ads code********** */

                            try {
                                // A banner is added when the dashboard ad toggle is 1: the first
                                // ad entry's position "top" or "bottom" picks adViewTop or
                                // adViewBottom, and its ad_unit_id is used. Each emission runs
                                // this again and adds another AdView to the container.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle == 1) {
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
                                // Whatever setup_home holds, setupHome runs only when "isBottom"
                                // is none of "0", "1" and "5"; when reading the preference throws,
                                // it runs anyway.
                                if (setup_home==false){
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
                                // A failure anywhere in the ad block still rebuilds the home.
                                setupHome()
                                e.printStackTrace()
                            }
                            // Stops the pull-to-refresh indicator after every emission.
                            _swipeRefresh.isRefreshing =false
                        }
                }
        }catch (e:Exception){




        }
    }

    /**
     * Places one section into slot position (1 to 13) only when it is an enabled web_view section,
     * attaching dashBoardWebViewAdapter with a vertical layout. It then turns nested scrolling off
     * on all lists, stops the shimmer and adds the dashboard banner. A non-numeric position, or a
     * null item_type or enable, throws to the caller before any of that.
     */
    private fun onDashBoardDataSetforone(position: String, pos: Int, mActivity: Activity) {
        //set data in item and stop animation
            if (position.toString().toInt() == 1) {
                // Slot 1 block; the blocks for 2 to 13 below repeat it with their own heading and
                // list. The heading receives the label but stays GONE.
                if (dashboardResponseModel.get(pos).item_type!!.equals("web_view")) {
                    if (dashboardResponseModel.get(pos).enable!!.equals(1)) {
                        _text1.visibility = View.GONE
                        _text1.setText(dashboardResponseModel.get(pos).label.toString())
                        recyclerView1.setVisibility(View.VISIBLE)
                        recyclerView1.setLayoutManager(LinearLayoutManager(requireContext()))
                        recyclerView1.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        // Turned on here, but the loop after the blocks switches nested scrolling
                        // off again for every list.
                        recyclerView1.isNestedScrollingEnabled = true
                        recyclerView1.adapter = dashBoardWebViewAdapter
                    }
                }
            }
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

            Log.e("DoneYet", "Done")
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
            // Stops the placeholder on every call, whether or not a slot was filled.
            shimmer_view_container!!.stopShimmer()
            shimmer_view_container!!.visibility = View.GONE

        // The banner block runs on each call, so setupHomefor, which calls this once per section,
        // adds one AdView per section to the chosen container.
        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!=null){
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle==1){
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals("top")){
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!)
                        val adContainer: RelativeLayout = requireView().findViewById(R.id.adViewTop)
                        adContainer.addView(adView)
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals("bottom")){
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!)
                        val adContainer: RelativeLayout = requireView().findViewById(R.id.adViewBottom)
                        adContainer.addView(adView)
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * PageClickInterface callback, handed to DashBoardAllPagesAdapter. Only value "page" fetches,
     * with a query built from id and title. Example: id 12 and title About give
     * "page_id=12&page_title=About&include[]=12".
     */
    override fun adapterClick(value: String, id: String, title: String) {
        if (value == "page"){
            viewModel.fetchPageData_("page_id=$id&page_title=$title&include[]=$id")
        }
    }

    /**
     * BlogClickInterface callback: the three values are stored in the fragment fields in every
     * case, and only value "blog" starts a BlogListViewModel fetch built from them.
     */
    override fun adapterClickBlog(value: String, blogId: String, title: String) {
        blogValue=value
        this.blogId=blogId
        blogTitle=title
        if (value == "blog") {
            blogViewModel.fetchBlogData("blog_id=${this.blogId}&blog_title=$blogTitle&include[]=${this.blogId}")
        }
    }

    /**
     * Reads every cart row from AppDataBase on an io thread and shows the row count on the badge.
     * doOnNext runs on that io thread, before observeOn takes effect, so its work is posted to
     * mHandler; onViewCreated and onResume, the callers here, create that handler on the main
     * thread.
     */
    private fun getDataFromCartTable() {
        try {
            val mHandler = Handler()

            val db = AppDataBase.getAppDatabase(requireActivity())
            Observable.fromCallable { db?.roomDao()?.getProducts() }
                .doOnNext { resultSet ->
                    mHandler.post {
                        // The list is emptied and the badge hidden before the rows are copied, so
                        // an empty table leaves the badge hidden.
                        arrCartData.clear()
                        view?.findViewById<TextView>(R.id.cartMarker)?.visibility = View.GONE


                        if (resultSet!!.isNotEmpty()) {
                            for (item in resultSet) {
                                val cartListModelTableList_ = CartTableEntity(
                                    item.id,
                                    item.productID,
                                    item.productVariation,
                                    item.productNanme,
                                    item.productImage,
                                    item.productPrice,
                                    item.productSaleprice,
                                    item.stockQuantity,
                                    item.productManageStock,
                                    item.productSoldIndividually,
                                    item.productStatus,
                                    item.productOnsale,
                                    item.productQuantity,
                                    item.productCategory,
                                    item.productParent_id,
                                    item.productRewards,
                                    item.amsPriceToDisplay,
                                    item.variationId,
                                    item.status,
                                    item.virtual,
                                    item._productType,
                                    item._amsDiscountPercentage,
                                    item.regular_price,
                                    item._productRating,
                                    item._productDefault
                                )

                                val productQty = item.productQuantity.toInt()

                                // Each row is copied into a new CartTableEntity and the badge is
                                // updated after every add. After the loop it shows the number of
                                // rows, not the sum of quantities. Example: three rows with
                                // quantities 2, 1 and 5 show "3".
                                arrCartData.add(cartListModelTableList_)
                                Log.e("string", "$arrCartData")

                                if (arrCartData.isEmpty()){
                                    requireView().findViewById<TextView>(R.id.cartMarker).visibility=View.GONE
                                }else {
                                    try {
                                        requireView().findViewById<TextView>(R.id.cartMarker).visibility=View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.cartMarker).text=arrCartData.size.toString()
                                    }catch (e:Exception){

                                    }

                                }

                            }
                        }

                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ClickHomeProductCategory callback, handed to the product category adapter. If a bottom menu
     * entry matches, its navigation item is checked, "from" is cleared and "FromBottom" set to
     * "1"; if none matches, "from" becomes "home". CustomerProductCategoryFragment is then added
     * over homeContainer with the dashboard label.
     */
    override fun clickHOmeProductCategory(iv_back: String, dashboard: String) {
        try {
            NewSharedPreference.getInstance().putString("FromBottom","")
            NewSharedPreference.getInstance().putString(Constants.itemId,"")

            Log.e("isStatusBottom", "true")

            var isBottom: String? = ""
            // Matches slug "product_cat" or item_type "product_categories", but only entries whose
            // invidual_selected_item_id is empty count; the last such index wins.
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug == "product_cat" || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "product_categories"
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].invidual_selected_item_id == "") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    }

                } else {

                    Log.e("isBottom", "2")

                }

            }

            when (isBottom) {

                "0" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home)
                        .isChecked = true

                }

                "1" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search)
                        .isChecked = true
                }

                "2" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category)
                        .isChecked = true
                }

                "3" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart)
                        .isChecked = true
                }

                "4" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account)
                        .isChecked = true
                }


            }
            // No matching bottom entry marks the list as opened from the home itself.
            if (isBottom=="") {
                NewSharedPreference.getInstance().putString("from","home")
            }else{
                NewSharedPreference.getInstance().putString("from","")
                NewSharedPreference.getInstance().putString("FromBottom","1")
            }
            NewSharedPreference.getInstance().putString("isBottom","1")
            val fragmentManager: FragmentManager = requireFragmentManager()
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            bundle.putString(Constants.SECTION_NAME_LABEL, dashboard)
            val fragment: Fragment =
                CustomerProductCategoryFragment()
            fragment.arguments = bundle
            val fragmentManager1 = getFragmentManager()
            val transaction =
                fragmentManager1!!.beginTransaction()
            val count = fragmentManager1.backStackEntryCount
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "myordersfirst")
            transaction.commit()


        } catch (e: Exception) {

        }

    }

    /**
     * Callback shared by the featured, sale and new product adapters. Type "1" stores
     * "_saleproduct" and types "2" and "3" store "featuresProduct" in "_productClickOnDashBoard".
     * Each then adds ProductListScreenFragment with the section name and label over homeContainer.
     * Any other type does nothing.
     */
    override fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String) {

        when (type) {
            "1" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct");
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val bun5 = Bundle()
                    bun5.putString(Constants.sectionName, sectionName.toString());
                    bun5.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString());
                    NewSharedPreference.getInstance().putString("from", "home");
                    val fm = requireFragmentManager()
                    val ft = fm.beginTransaction()
                    val detailFragment = ProductListScreenFragment()
                    val b1 = Bundle()
                    b1.putString(Constants.sectionName, sectionName.toString())
                    b1.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    val fm1 = fragmentManager!!
                    detailFragment.setArguments(b1);

                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                        R.id.homeContainer,
                        detailFragment,
                        "FirstFragment"
                    )
                    ft1.commit()
                } catch (e: Exception) {

                }
            }
            "2" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct");
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val bun5 = Bundle()
                    bun5.putString(Constants.sectionName, sectionName.toString());
                    bun5.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString());
                    val detailFragment = ProductListScreenFragment()
                    detailFragment.setArguments(bun5);
                    val fm1 = fragmentManager!!
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            detailFragment,
                            "FirstFragment"
                    )
                    ft1.commit()
                } catch (e: Exception) {

                }
            }
            "3" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct");
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val bun5 = Bundle()
                    bun5.putString(Constants.sectionName, sectionName.toString());
                    bun5.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString());
                    val detailFragment = ProductListScreenFragment()
                    detailFragment.setArguments(bun5);
                    val fm1 = fragmentManager!!
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            detailFragment,
                            "FirstFragment"
                    )
                    ft1.commit()
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * ClickHomeCart callback, handed to DashBoardCartAdapter. When it opens inside the home, it
     * also checks the cart's bottom navigation item and sets "FromBottom".
     */
    override fun clickHomeCart(iv_back: String, dashboard: String) {
        try {

            // An empty or non-numeric bottomsize counts as 0. A value of 1 or more
            // opens the cart inside homeContainer, and anything below 1 starts
            // CustomerCartActivity instead.
            if ((bottomsize.toIntOrNull() ?: 0) >= 1) {
                Log.e("isStatusBottom", "true")
                var selectedItem = ""
                // A missing store or menu makes size!! throw; the outer catch swallows it and no
                // cart opens. The last "cart" index wins.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {

                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                        Log.e("isBottom", i.toString());
                        NewSharedPreference.getInstance().putString("FromBottom", "1");
                        selectedItem = i.toString();

                    } else {
                        Log.e("isBottom", "2");
                    }
                }
                when (selectedItem) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_home)!!.setChecked(true)
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_search)!!.setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_category)!!.setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_cart)!!.setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_account)!!.setChecked(true)
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "1");
                val bun = Bundle()
                bun.putString("iv_back", "yes")
                val detailFragment = CustomerCartFragment()
                detailFragment.setArguments(bun);
                val fm1 = fragmentManager!!
                val ft1 = fm1.beginTransaction()
                val count = fm1.backStackEntryCount
                ft1.addToBackStack(null)

                ft1.add(
                    R.id.homeContainer,
                    detailFragment,
                    "FirstFragment"
                )
                ft1.commit()
            } else {
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * ClickHomeBlog callback. Types "1", "2" and "3" all add CustomerBlogPaggereFregment with the
     * label and sticky flag. If that fails, CustomerBlogListActivity starts with the same values
     * under "blogs", after "_blogClickOnDashBoard" is set to "_newBlog" for 1 and "_popularBlog"
     * for 2; type 3 leaves it unchanged.
     */
    override fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String) {
        when (type) {
            "1" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val b6 = Bundle()
                    b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    b6.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from", "home")
                    val category = CustomerBlogPaggereFregment()
                    val fm1 = fragmentManager!!
                    category.setArguments(b6);
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            category,
                            "mycategory"
                    )
                    ft1.commit()
                } catch (e: Exception) {
                    // The activity fallback also sets "Image_src" to "0" before starting.
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
                        val b6 = Bundle()
                        b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        b6.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", b6)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            "2" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val b6 = Bundle()
                    b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    b6.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from", "home")
                    NewSharedPreference.getInstance().putString("from", "home")
                    val category = CustomerBlogPaggereFregment()
                    val fm1 = fragmentManager!!
                    category.setArguments(b6);
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            category,
                            "mycategory"
                    )
                    ft1.commit()
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_popularBlog")
                        val b6 = Bundle()
                        b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        b6.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", b6)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            "3" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val b6 = Bundle()
                    b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    b6.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from", "home")
                    NewSharedPreference.getInstance().putString("from", "home")
                    val category = CustomerBlogPaggereFregment()
                    val fm1 = fragmentManager!!
                    category.setArguments(b6);
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            category,
                            "mycategory"
                    )
                    ft1.commit()
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        val b6 = Bundle()
                        b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        b6.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", b6)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
        }

    }

    /**
     * ClickHomePageMore callback. bottomsize!!.toInt() throws for "", which sends the catch to
     * CustomerAllPagesActivity. Example: "4" adds CustomerAllPagesFragment over homeContainer
     * through the companion manager, and "0" starts the activity.
     */
    override fun clickHomePageMore(iv_back: String, dashboard: String) {
        try {
            if (bottomsize!!.toInt() >= 1) {
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")

                val fragment: Fragment = CustomerAllPagesFragment()
                fragment.setArguments(bundle)
                val trasection: FragmentTransaction =
                    manager.beginTransaction()
                trasection.addToBackStack(null)
                trasection.add(R.id.homeContainer, fragment, "OpenBlog")
                trasection.commit()
            } else {
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val b = Bundle()
                b.putString("iv_back", "yes")

                intent.putExtra("all_pages", b)
                startActivity(intent)
            }
        } catch (ne: java.lang.Exception) {
            try {
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val b = Bundle()
                b.putString("iv_back", "yes")

                intent.putExtra("all_pages", b)
                startActivity(intent)
            } catch (ne: java.lang.Exception) {
            }
        }

    }

    /**
     * ClickHomeBlogCategory callback. As in clickHomePageMore, a bottomsize of 1 or more keeps it
     * inside the home, while "0", "" or any failure starts CustomerBlogCategoryActivity with the
     * label and name under "categories".
     */
    override fun clickHomeBlogCategory(
        iv_back: String,
        dashboard: String,
        sectionNameLabel: String,
        sectionName: String
    ) {
        try {
            if (bottomsize!!.toInt() >= 1) {
                Log.e("isStatusBottom", "true")
                var isBottom = ""

                // Find the bottom menu position of the category entry
                for (i in 0 until NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    // The bottom entry is matched by slug "category" here, not by item_type; the
                    // last match wins, and its navigation item is checked.
                    if (NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug == "category") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }

                }
                when (isBottom) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                            true
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                            true
                    }
                    "2" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                            true
                    }
                    "3" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                            true
                    }
                    "4" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                            true
                    }
                }
                // A match marks the list as opened from the bottom menu; no match marks it as
                // opened from the home.
                if (isBottom == "") {
                    NewSharedPreference.getInstance()?.putString("from", "home")
                } else {
                    NewSharedPreference.getInstance()?.putString("from", "")
                    NewSharedPreference.getInstance()!!.putString("FromBottom", "1")
                }
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")

                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                bundle.putString(Constants.SECTION_NAME, sectionName)

                val fragment: Fragment = CustomerBlogCategoryFragment()
                fragment.setArguments(bundle)
                val trasection: FragmentTransaction =
                    manager.beginTransaction()
                trasection.addToBackStack(null)
                trasection.add(R.id.homeContainer, fragment, "OpenBlog")
                trasection.commit()
            } else {
                val intent = Intent(context, CustomerBlogCategoryActivity::class.java)
                val b = Bundle()
                b.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                b.putString(Constants.SECTION_NAME, sectionName)
                b.putString("iv_back", "yes")

                intent.putExtra("categories", b)
                startActivity(intent)
            }
        } catch (ne: java.lang.Exception) {
            try {
                val intent = Intent(context, CustomerBlogCategoryActivity::class.java)
                val b = Bundle()
                b.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                b.putString(Constants.SECTION_NAME, sectionName)
                b.putString("iv_back", "yes")

                intent.putExtra("categories", b)
                startActivity(intent)
            } catch (ne: java.lang.Exception) {
            }
        }

    }

    /**
     * Opens the product list of one category, passing the title, the integer category id and an
     * empty section name to ProductListScreenFragment over homeContainer. If that fails,
     * ProductListScreen starts with the title and id in an "extra" bundle.
     */
    override fun clickProductCategory(title: String, categoryId: Int) {
        try {

            Log.e("isStatusBottom", "true")

            NewSharedPreference.getInstance()!!.putString("isBottom", "1")
            NewSharedPreference.getInstance()!!.putString("FromBottom", "")
            NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
            NewSharedPreference.getInstance()?.putString("from", "home")

            val manager = requireFragmentManager()
            manager.beginTransaction()
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, title)
            bundle.putInt(Constants.CATEGORY_ID, categoryId)
            bundle.putString(Constants.SECTION_NAME, "")
            NewSharedPreference.getInstance()!!.putString("isBottom", "1")

            val fragment: Fragment = ProductListScreenFragment()
            fragment.setArguments(bundle)
            val transaction: FragmentTransaction =
                fragmentManager!!.beginTransaction()

            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
            transaction.commit()
        } catch (ne: java.lang.Exception) {
            try {
                val intent = Intent(context, ProductListScreen::class.java)
                val b = Bundle()
                b.putString(Constants.TITLE, title)
                b.putInt(Constants.CATEGORY_ID, categoryId)
                intent.putExtra("extra", b)
                startActivity(intent)
            } catch (ne: java.lang.Exception) {
            }
        }

    }

    /**
     * Runs when a hide or show transaction changes this fragment's visibility. When it is shown,
     * it detaches and reattaches this fragment and the one tagged "home", then refreshes the cart
     * badge through the companion. When it is hidden, it only logs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            try {
                // Detach followed by attach in one transaction destroys and rebuilds this
                // fragment's view, running onCreateView and onViewCreated again.
                if (fragmentManager != null) {
                    fragmentManager?.let {
                        it.beginTransaction()
                    }
                        ?.detach(this@CustomerHomeFragment)
                        ?.attach(this@CustomerHomeFragment)
                        ?.commit()
                }

                // Uses the companion manager; if no fragment has the tag "home", fragment!! throws
                // and the catch skips the badge refresh below.
                val fragment = manager.findFragmentByTag("home")
                val fragmentTransaction = manager.beginTransaction()
                fragmentTransaction.detach(fragment!!)
                fragmentTransaction.attach(fragment)
                fragmentTransaction.commit()


                // Refresh the cart badge from the local cart table
                cartMarker!!.visibility = View.GONE
                // Uses the companion context and cartMarker, so it updates the badge of the latest
                // view bound by initAdapters.
                val db = AppDataBase.getAppDatabase(CustomerHomeFragment.context)
                val mHandler = Handler()

                // Same read-and-count as getDataFromCartTable: the io-thread callback posts to
                // mHandler so the list and badge change on the main thread.
                Observable.fromCallable { db?.roomDao()?.getProducts() }
                    .doOnNext { new_internalDBClientModels ->
                        mHandler.post {
                            arrCartData.clear()
                            if (new_internalDBClientModels!!.isNotEmpty()) {
                                for (internalDBClientModel in new_internalDBClientModels) {
                                    val new_internalDBClientModelsQ = CartTableEntity(
                                        internalDBClientModel.id,
                                        internalDBClientModel.productID,
                                        internalDBClientModel.productVariation,
                                        internalDBClientModel.productNanme,
                                        internalDBClientModel.productImage,
                                        internalDBClientModel.productPrice,
                                        internalDBClientModel.productSaleprice,
                                        internalDBClientModel.stockQuantity,
                                        internalDBClientModel.productManageStock,
                                        internalDBClientModel.productSoldIndividually,
                                        internalDBClientModel.productStatus,
                                        internalDBClientModel.productOnsale,
                                        internalDBClientModel.productQuantity,
                                        internalDBClientModel.productCategory,
                                        internalDBClientModel.productParent_id,
                                        internalDBClientModel.productRewards,
                                        internalDBClientModel.amsPriceToDisplay,
                                        internalDBClientModel.variationId,
                                        internalDBClientModel.status,
                                        internalDBClientModel.virtual,
                                        internalDBClientModel._productType,
                                        internalDBClientModel._amsDiscountPercentage,
                                        internalDBClientModel.regular_price,
                                        internalDBClientModel._productRating,
                                        internalDBClientModel._productDefault
                                    )

                                    val i = Integer.parseInt(internalDBClientModel.productQuantity)
                                    arrCartData.add(new_internalDBClientModelsQ)
                                    Log.e("string", arrCartData.toString())
                                    if (arrCartData.isEmpty()) {
                                        cartMarker!!.visibility = View.GONE
                                    } else {
                                        cartMarker!!.visibility = View.VISIBLE
                                        cartMarker!!.text = arrCartData.size.toString()
                                    }

                                }
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            Log.e("isHidden", "1")


        } else {

            Log.e("isHidden", "2")
        }


    }

  /**
   * WebviewclickAdapter callback: opens the given link in CustomerBlogDetailsCustomFragment over
   * homeContainer using this fragment's manager. Unlike the companion helpers it writes no
   * navigation preferences, and a failure is only logged.
   */
  override  fun _ClickMethod(value: String) {
    try
    {
      val bundle = Bundle()
      bundle.putString("link", "" + value.toString())
      val frag = CustomerBlogDetailsCustomFragment()
      var manager =  getFragmentManager()!!
      frag.arguments = bundle
      val ft = manager.beginTransaction()
      val backStackCount : Int = manager.getBackStackEntryCount()
      ft.addToBackStack(null)

      ft.add(R.id.homeContainer, frag, "OpenBlog")
      ft.commit()
    }
    catch (e: Exception){
      Log.e("crash",e.toString())

    }
  }

  // Refreshes the cart and recently viewed lists once a product was added to the recent list.
  fun initializeTimerTask() {
    // Only builds the task; onCreate schedules it. run executes on the Timer's own thread, so the
    // check and the adapter refreshes are posted to handler.
    try {
      timerTask = object : TimerTask() {
        override fun run() {
          handler.post {
            try {
              if (NewSharedPreference.getInstance().getString("ProductAdddedInRecent").equals("1")) {
                // The flag goes back to "0" before the refresh, so each "1" written elsewhere
                // causes one refresh, seen up to ten seconds later.
                NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "0")
                dashBoardCartAdapter!!.notifyDataSetChanged()
                dashBoardRecentViewAdapter!!.notifyDataSetChanged()
              }
            } catch (er: java.lang.Exception) {
            }

          }
        }
      }
    }catch( e: Exception){
      e.printStackTrace()
    }
  }

    /**
     * Returns the current section list, empty from initAdapters until a parse replaces it.
     */
    fun getDashboardResponseModel(): List<DashboardResponseModel> {
        return dashboardResponseModel
    }

    /**
     * Replaces the list without refreshing any adapter or slot.
     */
    fun setDashboardResponseModel(list: List<DashboardResponseModel>) {
        dashboardResponseModel = list
    }

    /**
     * Puts the section at index pos into the slot numbered by position (1 to 13): its label goes
     * to that slot's heading and the section's adapter to that slot's list. Sections with enable
     * other than 1, unknown types and positions outside 1 to 13 leave their slot hidden.
     */
    private fun onDashBoardDataSet(position: String, pos: Int, mActivity: Activity) {
        // Headings and lists are collected in slot order, so slot N maps to index N minus 1.
        val texts = arrayOf(_text1, _text2, _text3, _text4, _text5, _text6, _text7, _text8, _text9, _text10, _text11, _text12, _text13)
        val lists = arrayOf(recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6, recyclerView7,
            recyclerView8, recyclerView9, recyclerView10, recyclerView11, recyclerView12, recyclerView13)
        // A non-numeric position throws here, before the shimmer is stopped; setupHome catches it
        // for that section.
        val slot = position.toInt()
        val section = dashboardResponseModel.get(pos)
        val adapter: RecyclerView.Adapter<*>? = when (section.item_type.toString()) {
            "main_banner" -> dashBoardBannerAdapter
            "new_pages" -> dashBoardAllPagesAdapter
            "featured_products" -> dashBoardFeaturesAdapter
            "sale_products" -> dashBoardSaleProductAdapter
            "new_products" -> dashBoardNewProductListAdapter
            "new_blogs" -> dashBoardNewBlogAdapter
            "blog_categories" -> dashBoardBlogAdapter
            "product_categories" -> dashboardProductCategoryAdapter
            "sticky_blogs" -> dashBoardPopularBlogAdapter
            "blog_banner" -> dashBoardBlogBannerListAdapter
            "web_view" -> dashBoardWebViewAdapter
            "cart" -> dashBoardCartAdapter
            "recently_viewed_products" -> dashBoardRecentViewAdapter
            else -> null
        }
        // Example: position "3", item_type "cart" and enable 1 put dashBoardCartAdapter in
        // recyclerView3 and the label in the hidden _text3. Position "14" or enable 0 places
        // nothing but still runs the lines after this block.
        if (slot in 1..13 && adapter != null && section.enable == 1) {
            texts[slot - 1].visibility = View.GONE
            texts[slot - 1].setText(section.label.toString())
            lists[slot - 1].visibility = View.VISIBLE
            // A new vertical LinearLayoutManager is made on each placement, so a slot placed again
            // starts from its first item.
            lists[slot - 1].layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            lists[slot - 1].isNestedScrollingEnabled = false
            lists[slot - 1].adapter = adapter
        }
        // Once sections are placed the placeholder goes and pull-to-refresh is allowed.
        shimmer_view_container!!.stopShimmer()
        // Pull-to-refresh is enabled after every call, even one that placed nothing.
        shimmer_view_container!!.visibility = View.GONE
        _swipeRefresh.isEnabled = true
    }

    // Pull-to-refresh loads the dashboard again; its observer rebuilds the home and stops the
    // refresh indicator.
    private fun onSwipeRefresh(fragment: CustomerHomeFragment) {
        fragment.observeDashBaordData()
    }

    // Ten seconds after a start from the saved dashboard, the dashboard is loaded again so the
    // home follows the store, and pull-to-refresh is allowed from then on.
    private fun onDelayedRefresh(fragment: CustomerHomeFragment) {
        // The check is needed because the Handler that posts this call is not tied to the
        // fragment's lifecycle and still fires after the fragment is removed.
        if (!fragment.isAdded) return
        fragment._swipeRefresh.isEnabled = true
        fragment.observeDashBaordData()
    }

    /**
     * Mobile Ads initialisation callback set in initAdapters; it only logs the keys of the adapter
     * status map.
     */
    private fun onAdsInitialized(status: InitializationStatus) {
        Log.e("MobileAds", status.adapterStatusMap.keys.toString())
    }

    /**
     * Hamburger tap from initViews; passes this fragment to onHomeMenuClick.
     */
    private fun onHamburgerClick(v: View) {
        onHomeMenuClick(this, v)
    }

    /**
     * Search tap; the two-argument overload holds the logic.
     */
    private fun onSearchClick(v: View) {
        onSearchClick(this, v)
    }

    /**
     * Cart tap; runs the cartClick listener with the tapped view.
     */
    private fun onCartClick(v: View) {
        cartClick.onClick(v)
    }

    // The heading is enabled only in demo builds, where a tap leads to the portal.
    private fun onHeadingClick(v: View) {
        vibrateclick.onClick(v)
    }

    // Opens a social link of the store in a custom tab.
    private fun setUpToFB(link: String) {
        // Used by every social icon listener in setupHomefor; a launch failure, such as no app
        // able to open the link, is printed and ignored.
        try {
            CustomTabsIntent.Builder().build().launchUrl(requireActivity(), Uri.parse(link))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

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
import java.util.List
import java.util.Timer
import java.util.TimerTask

/**
 * Implements every home-screen click callback itself, so the screen's adapters can report taps
 * back to this one fragment.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface,
        BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory,
        ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
        ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    /**
     * Being lateinit, this throws UninitializedPropertyAccessException if read before it is
     * assigned; it is not a nullable value.
     */
    private lateinit var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener

    /**
     * Nullable Boolean, so null is a third state distinct from false; checks must handle it
     * explicitly.
     */
    var setup_home: Boolean? = false
    var isStatus = "1"
    var blogValue = ""
    var blogId = ""
    var blogTitle = ""
    /**
     * Typed as java.util.List through the explicit import, not Kotlin's read-only List, so it
     * exposes Java mutators such as add and remove.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * throws if that thread has none.
     */
    val handler = Handler()
    /**
     * A java.util.Timer runs its tasks on its own background thread, so any view changes from a
     * task must be posted back, for example through handler.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Starts as null rather than empty, so readers must null-check before iterating.
     */
    var arrayListenable: ArrayList<String>? = null
    var priceIncludeOrExclude = "0"
    var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var viewModel: PageDetailsViewModel
    private lateinit var blogViewModel: BlogListViewModel
    var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    var baseStyle: BaseStyle? = null
    var mprogress: Progress? = null
    var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    var pageClick: PageClickInterface? = null
    var blogClick: BlogClickInterface? = null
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
     * Like the other lateinit views here, reading it before assignment throws instead of returning
     * null.
     */
    private lateinit var _productProgress: ProgressBar
    var relativeSearch: RelativeLayout? = null
    var shimmer_view_container: ShimmerFrameLayout? = null
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private lateinit var nested: NestedScrollView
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
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null

    var relateClick: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var imageCartIcon: ImageView? = null
    /**
     * Created eagerly and never null, unlike most fields in this class; it starts empty.
     */
    var arrCartData = ArrayList<CartTableEntity>()

    //Social Network
    private lateinit var youtube: ImageView
    private lateinit var twitter: ImageView
    private lateinit var facebook: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var tumbLr: ImageView
    private lateinit var instagram: ImageView

    var dashBoardCartAdapter: DashBoardCartAdapter? = null
    var adapterCartListing: DashBoardCartListAdapter? = null
    private var cartCLick: ClickHomeCart? = null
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

    var poweredLin: RelativeLayout? = null

    /**
     * Being lateinit strings, these have no default; an unassigned read throws rather than
     * yielding an empty string.
     */
    private lateinit var lan: String
    private lateinit var first: String
    private lateinit var second: String

    /**
     * Starts as an empty string rather than null, so it is always safe to read.
     */
    private var bottomsize = ""

    /**
     * Companion fields are shared by every instance of this fragment and live for the whole
     * process, so the last instance to assign one overwrites it for all.
     */
    companion object {
        var cartMarker: TextView? = null
        var context: Context? = null
        var manager: FragmentManager? = null
    }
}

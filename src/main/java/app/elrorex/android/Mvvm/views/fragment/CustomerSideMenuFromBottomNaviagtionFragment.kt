package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.services.AmsApi
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.SideMenuViewModel
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.R

class CustomerSideMenuFromBottomNaviagtionFragment: Fragment(),
    MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener,
    MenuClickICategoryInterface, DefaultMenuClick
{
    companion object {
        /**
         * This returns a new fragment with no arguments. All of its state comes from shared
         * preferences and from its view models.
         */
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }

    var amsApi: AmsApi? = null
    private var viewModel: SideMenuViewModel? = null
    private var viewModelPost: BlogListViewModel? = null
    private var viewModelPages: PageDetailsViewModel? = null
    private var baseStyle: BaseStyle? = null
    // These lateinit lists must be assigned before they are read. Reading any of them before the
    // side menu data arrives throws UninitializedPropertyAccessException.
    lateinit var customerSideResponse:List<CustomerSideMenuRespnse>
    lateinit var customerSideMenuCategoryResponse:List<CustomerSideMenuCategoryRespnse>
    lateinit var customerSideIncludeResponse:List<CustomerSideMenuIncludeRespnse>
    // The builder of finalvalue fills it in; it starts empty. finalValueBlank holds the
    // "include[]" key literal.
    var finalvalue:String=""
    var finalValueBlank:String="include[]"
    var customerMenuListAdapter: CustomerMenuListAdapter? = null
    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null


    var _menuItemNamesetting: TextView? = null
    var _menuItemNameBlog: TextView? = null
    var _menuItemNameMyAccont: TextView? = null
    var _menuItemNameMyApps:TextView? =null
    private var tvAppVersionName: TextView? = null


    var mainLaysetting: LinearLayout? = null
    var mainLaymyaccount: LinearLayout? = null
    var mainLayMyApps: LinearLayout? = null
    var powered_text: TextView? = null
    var lan: String? = null
    var _progressBar: ProgressBar?= null
    var _progressBar1: ProgressBar?= null
    var webviewBackground: WebView?= null
    var _relativeMenuBackground: RelativeLayout?= null

    private var ivSetting: ImageView? = null
    private var ivShare: ImageView? = null
    private var ivEmail: ImageView? = null
    private var ivCall: ImageView? = null
    private var ivMyApps: ImageView? = null
    private var ivUser: ImageView? = null

    private var rlShare: RelativeLayout? = null
    private var rlEmail: RelativeLayout? = null
    private var rlCall: RelativeLayout? = null

    var menuClickInterface:MenuClickInterface?=null
    var menuClickIncludeInterface:MenuClickIncludeInterface?=null
    var menuClickICategoryInterface:MenuClickICategoryInterface?=null
    var defaultMenuClick:DefaultMenuClick?=null
    private var ivCross: ImageView? = null


    var _recyclerMenuCategory: RecyclerView? = null
    var _recyclerMenu: RecyclerView? = null
    var _recyclerMenuData: RecyclerView? = null
    var _defaultFromrecyclerMenu: RecyclerView? = null

    var _linearblog:RelativeLayout?=null
    var poweredLin:RelativeLayout?=null

    var first: String?= null
    var second: String?=null

    var _relateSkip:RelativeLayout?=null
    var adapterDefaultMenu: CustomerDefaultMenuListAdapter?=null
    var arrayList: ArrayList<String>? = null

    // Defaults to 0 for the cross visibility flag, and it may be null.
    var _crossVisible:Int?=0

    private var tvMenuItemEmail: TextView? = null
    private var tvMenuItemCall: TextView? = null
    private var tvMenuItemShare: TextView? = null
    var viewSeperator: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try{

            try{
                // The callback needs a host activity. If none is attached yet, onCreate returns
                // without registering it, and back presses fall through to the default handling.
                var activity: FragmentActivity? = activity ?: return
                // Passing this fragment as the lifecycle owner ties the callback to it. The
                // callback is active only while the fragment is at least started, and it is
                // removed when the fragment is destroyed.
                activity!!.onBackPressedDispatcher?.addCallback(this,object :
                    OnBackPressedCallback(true){

                    override fun handleOnBackPressed() {
                        try {

                            // A "FromBottom" value of "0" or "1" means there is no fragment to
                            // return to, so back closes the whole activity instead. The flag is
                            // cleared first so that a later back press starts from an empty value.
                            if (NewSharedPreference.getInstance().getString("FromBottom") == "0" || NewSharedPreference.getInstance().getString("FromBottom") == "1"){
                                NewSharedPreference.getInstance().putString("FromBottom","")
                                requireActivity().finish()
                            }else{

                                var fragmentManager: FragmentManager = parentFragmentManager

                                // Otherwise this fragment pops itself off the back stack. The
                                // tagged fragments below are then dropped in a separate
                                // transaction.
                                fragmentManager!!.popBackStack()

                                try{

                                    // This transaction is only built and never committed here, so
                                    // the removals below take effect only if something commits it
                                    // later.
                                    var fragmentTransaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                                    var ordersHome: androidx.fragment.app.Fragment? = fragmentManager!!.findFragmentByTag("myorders")
                                    var openproduct: androidx.fragment.app.Fragment? = fragmentManager!!.findFragmentByTag("OpenProduct")
                                    var homeFirst: androidx.fragment.app.Fragment? = fragmentManager!!.findFragmentByTag("FirstFragmentHome")
                                    // Each removal has its own try because any tag may be missing.
                                    // A missing tag makes the !! throw, and that failure must not
                                    // stop the other removals.
                                    try {
                                        fragmentTransaction!!.remove(homeFirst!!)
                                    }catch (e:Exception){ e.printStackTrace() }
                                    try {
                                        fragmentTransaction!!.remove(ordersHome!!)
                                    }catch (e:Exception){e.printStackTrace()}
                                    try {
                                        fragmentTransaction!!.remove(openproduct!!)
                                    }catch (e:Exception){ e.printStackTrace() }

                                }catch (e:Exception){ e.printStackTrace() }

                            }

                        }catch (e:Exception){
                            // Fall back to closing the activity when the back handling itself fails
                            try {
                                // When back handling throws, the stored page title is cleared
                                // before the activity is closed. That way a stale title is not
                                // shown the next time a page is opened.
                                NewSharedPreference.getInstance().putString("pageTitle","")
                                requireActivity().finish()
                            }catch (exception:Exception){ exception.printStackTrace() }
                        }
                    }

                } )

            }catch (exception:Exception){exception.printStackTrace()}
        }catch (e:Exception){e.printStackTrace()}

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.new_activity_new_side_menu, container, false)


        // Views must be bound before setUiColor runs, because the colour step works on the view
        // fields that initViews assigns.
        initViews(view)
        setUiColor()
        return view
    }



}

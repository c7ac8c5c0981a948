/*
 * Shows the child categories of one blog category as a list, styled with the store's theme
 * colours, font, banner ad and cart badge. onCreateView may place a banner ad and reads the back
 * flag and the parent category id from the activity intent and the fragment arguments. It then
 * parses the cached category JSON from NewSharedPreference, feeds the matching children into the
 * adapter and starts a cart query. onViewCreated calls initView, which themes the toolbar and
 * wires its buttons. A tap on a child comes back through _categoryClickMethod, which stacks a
 * CustomerBlogPaggereFregment over this list; the cart query lives until onDestroyView disposes
 * it.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.BlogCategory.CustomeBlogListCategorySecondAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Implements CategoryClickMethod itself, so the adapter's item taps land in _categoryClickMethod
 * of this same instance.
 */
class CustomerBlogCategoryFirstFragment : Fragment(), CategoryClickMethod{
    /**
     * Bundle taken from the hosting activity's intent under the "categories" extra; it can supply
     * the "iv_back" flag.
     */
    internal var b: Bundle? = null
    var categoryClickMethod: CategoryClickMethod? = null
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategorySecondAdapter? = null
    private lateinit var viewModel: CustomerBlogCategoryViewModel
    var mprogress: Progress? = null
    var baseStyle : BaseStyle? = null
    var _floatingMyApps: FloatingActionButton? = null
    var _customerBlogCategoryData: RecyclerView? = null
    /**
     * Rows read from the Room cart table; only its size is shown, as the badge count.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Holds "yes" when the screen is opened as a sub-page, which shows the back button and a fixed
     * title instead of the bottom-menu title.
     */
    private var bundleValue : String? =""
    /**
     * Kept so onDestroyView can dispose the cart query that onCreateView starts.
     */
    private var cartDisposable: Disposable? = null
    /**
     * Assigned in onCreateView from the cached JSON; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var customerCategoryResponseModel : List<CustomerCategoryResponseModel>
    /**
     * Parent category id as a string, compared with each category's term_id to pick whose children
     * to list.
     */
    private var value: String? = ""


    companion object {
        /**
         * Returns a fragment with no arguments, so value keeps its empty default unless the caller
         * sets arguments before the fragment is shown.
         */
        fun newInstance(): Fragment {
            return CustomerBlogCategoryFirstFragment()
        }

    }



    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_customer_blog_category, container, false)
        // Start the loading process asynchronously
        MobileAds.initialize(requireContext()) {}
        // Ad placement depends on the first entry of blog_categories_page_ads only: its position
        // picks the top or bottom container. Any null field or an empty list throws, and the catch
        // below then leaves the page without an ad.
        try {
            if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!=null) {
                // The toggle must be exactly 1; null or any other number places no banner.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_toggle!=null&&NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_toggle!! ==1) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_position=="top"){
                        // A BANNER AdView is built in code and added to the container named by the
                        // position, then asked to load one request.
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId = NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_unit_id!!
                        val adViewTop = view.findViewById<RelativeLayout>(R.id.adViewTop)
                        adViewTop.addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }else  if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_position=="bottom"){
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId = NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_unit_id!!
                        val adViewTop = view.findViewById<RelativeLayout>(R.id.adViewBottom)
                        adViewTop.addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        }catch (e:Exception){
            // Failures are only printed, so layout and list setup below always go on.
            e.printStackTrace()
        }
        Log.e("isDemo","1")
        // The intent bundle is read first; fragment arguments below overwrite bundleValue when
        // present, so arguments win.
        b= requireActivity().intent.getBundleExtra("categories")

        if(b!=null){
            bundleValue=b!!.getString("iv_back")
        }

        try {
            // When arguments exist but lack "iv_back", bundleValue becomes null, which later
            // counts as not "yes" and shows the bottom-menu header.
            if(arguments!=null){
                val args = arguments
                bundleValue = args?.getString("iv_back")
                value =args?.getString("value")

            }
        }catch (e:Exception){

        }

        _customerBlogCategoryData = view.findViewById(R.id._customerBlogCategoryData)
        // The progress dialog is made non-cancelable and hidden straight away, as the list is
        // built from cached data with no wait.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        viewModel =  ViewModelProviders.of(this).get(CustomerBlogCategoryViewModel::class.java)
        // Passing this as the click target routes adapter taps to _categoryClickMethod below.
        categoryClickMethod = this
        // The adapter starts empty and is filled only when a parent term_id matches value.
        cutomerBlogCategoryFirstAdapter = CustomeBlogListCategorySecondAdapter(  arrayListOf(), requireContext(), categoryClickMethod!!)
        mprogress!!.hide()

         // The category tree is not fetched here; it is the JSON string cached under
         // "blogCategoryResponse" and parsed by Gson into an array, then a list.
         var data = NewSharedPreference.instance.getString("blogCategoryResponse")

        var categories =  Gson().fromJson(data,
            Array<CustomerCategoryResponseModel>::class.java).toList()


        customerCategoryResponseModel = categories
        // show the children of the category whose id was passed in
        for (i in customerCategoryResponseModel.indices) {
            // term_id is converted to a string to match value. Example: value "12" matches the
            // category whose term_id is 12, and its children become the list. With no match the
            // adapter keeps its empty list; each match pushes its own children.
            if(customerCategoryResponseModel[i].term_id!!.toString()==value){
                var children = categories[i].children
                cutomerBlogCategoryFirstAdapter!!.updateAppList(children!!)
            }

        }
       // Of the three layout managers set below, the one-column GridLayoutManager set last is the
       // one in effect.
       if (_customerBlogCategoryData != null) {
           _customerBlogCategoryData!!.setLayoutManager(LinearLayoutManager(requireContext()))
           _customerBlogCategoryData!!.addItemDecoration(
               DividerItemDecoration(
                   _customerBlogCategoryData!!.getContext(),
                   DividerItemDecoration.HORIZONTAL
               )
           )
           _customerBlogCategoryData!!.setLayoutManager(LinearLayoutManager(_customerBlogCategoryData!!.getContext(), LinearLayoutManager.VERTICAL, false))
           _customerBlogCategoryData!!.setNestedScrollingEnabled(true)
           _customerBlogCategoryData!!.setLayoutManager(GridLayoutManager(_customerBlogCategoryData!!.getContext(), 1))
           _customerBlogCategoryData!!.setAdapter(cutomerBlogCategoryFirstAdapter)
       }
        // Started after the list is wired so the badge can update once the cart rows arrive.
        getDataFromCartTable()
        return view
    }

    /**
     * Reads all cart rows on an IO thread and shows their count on the cartMarker badge.
     */
    private fun getDataFromCartTable() {
        // Created on the main thread in onCreateView, so posts from the IO thread run back on the
        // main thread, where views may be touched.
        val handler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        // doOnNext sits above subscribeOn, so it runs on the IO thread too; that is why the UI
        // work is wrapped in handler.post.
        cartDisposable = Observable.fromCallable { db?.roomDao()?.getProducts() }
            .doOnNext { result ->
                handler.post {
                    // The posted block can run after onDestroyView has disposed the query; a null
                    // view means the layout is gone and requireView would throw.
                    if (view == null) return@post
                    arrCartData.clear()
                    // An empty cart table leaves the badge as the layout set it; nothing hides it
                    // here.
                    if (!result!!.isEmpty()) {
                        for (i in result) {
                            // Each row is rebuilt field by field into a new CartTableEntity before
                            // it is counted.
                            val entity = CartTableEntity(
                                i.id,
                                i.productID,
                                i.productVariation,
                                i.productNanme,
                                i.productImage,
                                i.productPrice,
                                i.productSaleprice,
                                i.stockQuantity,
                                i.productManageStock,
                                i.productSoldIndividually,
                                i.productStatus,
                                i.productOnsale,
                                i.productQuantity,
                                i.productCategory,
                                i.productParent_id,
                                i.productRewards,
                                i.amsPriceToDisplay,
                                i.variationId,
                                i.status,
                                i.virtual,
                                i._productType,
                                i._amsDiscountPercentage,
                                i.regular_price,
                                i._productRating,
                                i._productDefault
                            )
                            i.productQuantity.toInt()
                            arrCartData.add(entity)
                            val string = arrCartData.toString()
                            Log.e("string", string)
                            // The badge is rewritten after every added row, so after the loop it
                            // shows the row count. Example: three cart rows make the badge read 1,
                            // 2, then 3.
                            if(arrCartData.isEmpty()){
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility=View.GONE
                            }else{
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility=View.VISIBLE
                                requireView().findViewById<TextView>(R.id.cartMarker).text=arrCartData.size.toString()
                            }
                        }

                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }





    /**
     * Disposing before super stops a running cart query from delivering into a view that is being
     * torn down.
     */
    override fun onDestroyView() {
        cartDisposable?.dispose()
        cartDisposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Theming runs here, after onCreateView has returned the layout, because initView reads
        // every view through requireView.
        initView(view)
    }
    /**
     * Applies theme colours, the header font, the title and button visibility, then sets click
     * handlers. Most steps sit in their own try blocks, so one missing theme field does not stop
     * the rest.
     */
    fun initView(v : View){
        _floatingMyApps = requireView().findViewById(R.id._floatingMyApps) as FloatingActionButton?
        _floatingMyApps!!.setAlpha(0.7f)
        // The outer catch covers all the colour work; an exception in the badge tint skips the
        // header colours too but not the font or menu steps below.
        try {
            Log.e("isDemo","1")
            // The badge background is wrapped by DrawableCompat and tinted with
            // cart_badge_counter_bg_colour; the text colour passes through Helper.colorcodeverify
            // first.
            requireView().findViewById<TextView>(R.id.cartMarker).background.let { DrawableCompat.wrap(it) }?.let {
                DrawableCompat.setTint(
                    it, Color.parseColor(
                        NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                    )
                )
        }
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )

            baseStyle = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style

            try {
                // An empty portal_data paints the toolbar with header_primary_color. Any other
                // value is drawn as a page background in the toolbar WebView, made visible only in
                // that case.
                if(baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()){
                    requireView().findViewById<RelativeLayout>(
                        R.id._relativeToolbar).setBackgroundColor(Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color)))
                }else{
                    // a header colour supplied by the portal is drawn through a WebView
                    var parsedHtml =
                        "<body style=\"background:"+baseStyle!!.header_primary_color_object!!.portal_data!!+";</body>"
                    requireView().findViewById<WebView>(R.id._toolbarwebview).visibility=View.VISIBLE
                    val html = "<html><body>"+parsedHtml +"<p style=\"color:green;\"></p>\n</body></html>"
                    requireView().findViewById<WebView>(R.id._toolbarwebview).loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
                }
            }catch (e : Exception){
                // If the portal colour path throws, for example on a null
                // header_primary_color_object, the toolbar falls back to the plain primary colour;
                // a second failure is ignored.
                try{
                    requireView().findViewById<RelativeLayout>(
                        R.id._relativeToolbar).setBackgroundColor(Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color)))
                }catch (e : Exception){

                }
            }

            try {
                // A non-empty first hex in header_secondary_color_object gives a colour with
                // alpha; otherwise header_secondary_color is used directly for the same four
                // views.
                if (!baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                    val alphaPercentage = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                        .toDouble() / 1 * 100
                    val formattedString = "%.0f".format(alphaPercentage)
                    // alpha arrives as a fraction; it is turned into a percentage for the hex alpha prefix
                    val fillerEntityDBModel: String =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                            .replace("#", "")
                    val alpha: String =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha
                            .toString()
                    // The ChangeAlphavalue result for the percentage is put in front of the hex
                    // with its "#" removed, and the whole string passes through
                    // Helper.colorcodeverify before parsing.
                    val resultHex =  Utils.ChangeAlphavalue(formattedString.toString()) + fillerEntityDBModel
                    // The back, cart and search icons and the title text all get the same colour,
                    // so the toolbar controls stay uniform.
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                               resultHex
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                               resultHex
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                             resultHex
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                              resultHex
                            )
                        )
                    )

                } else {
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                }
            }catch (e : Exception){
                // If the colour path throws, for example on an empty colors list, the plain
                // header_secondary_color is applied instead; if that fails too, the views keep
                // their layout colours.
                try {
                    requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                }catch (e : Exception){

                }

            }

        }catch (e : Exception){

        }
        // font family code
        try {
            // The font is loaded from assets/fonts/ plus header_font_name plus ".ttf"; a missing
            // file or null theme field throws, the catch swallows it, and the default typeface
            // stays.
            val typeface = Typeface.createFromAsset(
                requireContext().assets, "fonts/" + NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            )

            requireView().findViewById<TextView>(R.id._tootlbarHeading).setTypeface(typeface)
        }catch (e : Exception){
        }


      // As a sub-page the screen shows the back button and the fixed blog categories title;
      // otherwise it takes its title and buttons from the store theme.
      if (bundleValue=="yes"){
          requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility=View.VISIBLE
          requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(getString(R.string.blog_categories))
      }else{
          // Every enabled bottom-menu item whose type contains "post_categories" sets the title,
          // so the last such item wins; with none, the layout's text stays.
          for (resData in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
              if (resData.item_type.contains("post_categories")) {
                  if(resData.status == 1) {
                      requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(resData.item_name.toString())
                  }
              }
          }
          // The hamburger shows only when menu_type is neither empty nor null.
          if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type=="" || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type==null){
              requireView().findViewById<RelativeLayout>(
                  R.id.relateHamburger).visibility=View.GONE
          }else {
              requireView().findViewById<RelativeLayout>(
                  R.id.relateHamburger).visibility=View.VISIBLE
          }
          // The cart shows when the badge is enabled or the web-view interface flag is 0.
          // Otherwise it hides only when login/signup is disabled and shows in every other case.
          if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1||NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0) {
              requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility=View.VISIBLE
          }else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==1){
              requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility=View.GONE
          }else{
              requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility=View.VISIBLE
          }
          requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility=View.GONE
      }

        // Back pops the parent fragment manager's stack, removing the screen that
        // _categoryClickMethod-style transactions added; errors are swallowed.
        requireView().findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener(View.OnClickListener {
            try {
                parentFragmentManager.popBackStack()
            }catch (e : Exception){

            }
        })
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger).setOnClickListener(View.OnClickListener {

        })

        try {
            requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
                try {
                    // The cart activity gets "iv_back" "yes" inside an "extra" bundle, the same
                    // flag this screen uses to show a back button.
                    val intent = Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                }catch (e : Exception){

                }
            }

        }catch (e: Exception){

        }
        try {
            // The floating button is set to GONE in each branch and in the catch.
            if(wacApp.IS_DEMO.equals(true)){
                _floatingMyApps!!.visibility = View.GONE
            }else{
                _floatingMyApps!!.visibility = View.GONE

            }
        }catch (e : Exception){
            _floatingMyApps!!.visibility = View.GONE
        }
        // The click opens Portal_MyApps_Activity with CLEAR_TOP and NEW_TASK, then finishes the
        // hosting activity, so back does not return here.
        _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            val intent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            requireActivity().finish()
        })
    }

    /**
     * Opens the posts of the tapped child category: value is its id, name serves as both section
     * name and label, and STICKY is false.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        val b = Bundle()
        b.putString(Constants.SECTION_NAME, name)
        b.putString(Constants.SECTION_NAME_LABEL, name)
        b.putString(Constants.CATEGORIES_ID,value.toString())
        b.putBoolean(Constants.STICKY,false)
        // "from" is stored as "post" in shared preferences, where the next screen can read it
        // after this transaction.
        NewSharedPreference.instance.putString("from","post")
        NewSharedPreference.instance.putString("isBottom", "1")   // the pager reads these arguments only under isBottom 1/2, as the parent list's leaf tap sets it
        requireFragmentManager().beginTransaction()
        // The pager is added, not replaced, into homeContainer with tag "OpenCategoryBlog" and put
        // on the back stack, so back removes it and shows this list again.
        val fragment: Fragment = CustomerBlogPaggereFregment()
        val fragmentManager: FragmentManager? = fragmentManager
        fragment.arguments = b
        val ft: FragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentManager.backStackEntryCount
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, fragment,"OpenCategoryBlog")
        ft.commit()
    }
}

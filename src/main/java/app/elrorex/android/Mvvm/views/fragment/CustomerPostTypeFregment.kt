package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter
import app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.PostPaggingViewModel
import app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.elrorex.android.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson
import kotlinx.coroutines.flow.collectLatest
import android.content.Intent
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import app.elrorex.android.Mvvm.utils.Utils
import android.os.Handler
import app.elrorex.android.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

@AndroidEntryPoint(Fragment::class)
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment(){
    /**
     * Holds the cart rows that getDataFromCartTable rebuilds from Room on every onResume. Only its
     * size is used, to drive the number shown on the cart badge.
     */
    var arrCartData: ArrayList<CartTableEntity>
    /**
     * This is the taxonomy term id placed in the request URL. The bundle paths decode it from
     * Constants.ID, the tag path without a bundle reads it from Constants.itemId, and every other
     * path leaves it at "".
     */
    var _pageId: String? = null
    /**
     * Holds the term title that becomes both the toolbar heading and the taxonomy_title query
     * value.
     */
    var _pageName:String? = null
    /**
     * Holds either "list" or "grid". The final block of onCreateView maps "list" to one column and
     * every other value, including "", to two columns, and it copies the result to the preference
     * Constants.patterType.
     */
    var patterType:String
    var b: Bundle? = null
    /**
     * Cached by _setUiColor from the selected store's theme; every toolbar colour is read from it.
     */
    var baseStyle: BaseStyle? = null

    /**
     * Supplies the paged post flow that feeds paggingPostAdapter whenever post_type is not
     * "product".
     */
    private val mainViewModel:PostPaggingViewModel by viewModels()
    /**
     * Supplies the paged product flow that feeds pagginProductAdapter when post_type is "product".
     */
    private val productViewModel:ProductPaggingViewModel by viewModels()
    /**
     * Set to true when the store's default catalog ordering setting has a non-empty value, and to
     * false when that value is "".
     */
    var valueStat:Boolean = false
    /**
     * Holds the query fragment appended to product URLs. It is either "" or
     * "&stock_status=instock", so it already starts with its own "&".
     */
    var stock_status:String? = ""

    /**
     * Taken from the host activity's intent extra "extra" when present, otherwise from this
     * fragment's arguments. _setUiColor also reassigns it from the intent alone before
     * onCreateView sets its final value.
     */
    var argsBundle: Bundle? = null
    /**
     * Used for every post type except products, and wrapped with loading header and footer rows.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    /**
     * Used when post_type is "product". The grid toggle also clears its dogList.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter


    /**
     * arrCartData and patterType have no initializer in their declarations, so this block is where
     * they first get a value. The other properties are reset to "" here even though they are
     * already declared with initial values.
     */
    init {
        arrCartData = ArrayList<CartTableEntity>()
        _pageId = ""
        _pageName = ""
        patterType = ""
        stock_status = ""
    }
    /**
     * Every view reference stays null until onCreateView looks it up. The `!!` uses in the click
     * handlers and in _setUiColor depend on onCreateView having run first.
     */
    var  _recyclerPosts: RecyclerView? =null
    var  _tootlbarHeading: TextView? =null
    var  _floatingMyApps: FloatingActionButton? =null
    var  _imageBack: ImageView? =null
    var  _postProgress: ProgressBar? =null
    var  _toolbarwebview: WebView? =null
    var  _imageSearch: ImageView? =null
    var  _relativeToolbar: RelativeLayout? =null
    var  _imageListBy: ImageView? =null
    var  _linearShortBy: LinearLayout? =null
    var  _imageGridBy: ImageView? =null
    var  _realtiveListImage: RelativeLayout? =null
    var  _relativeNoBlogFoundFound: RelativeLayout? =null
    var  _imageHamburger: ImageView? =null
    var  _relativeGridImage: RelativeLayout? =null
    var  _searchIcon:ImageView? =null

    /**
     * These views make up the cart badge and the toolbar buttons. _setUiColor and
     * getDataFromCartTable change their tint, text and visibility.
     */
    var imageCartIcon:ImageView? =null
    var cartMarker:TextView? = null
    var relateCart:RelativeLayout? =null
    var relateBack:RelativeLayout? =null
    var relativeSearch:RelativeLayout? =null
    var relateHamburger:RelativeLayout? =null
    /**
     * The next four fields are copied from the WooCommerce settings response and then written to
     * preferences under the matching Constants keys. Each one stays "" when its setting is missing
     * or the response fails to parse.
     */
    var currencyPostion:String = ""
    var priceDecimalDigit:String = ""
    var taxDisplayInProductPrice:String = ""
    var productReviewsOnOff:String = ""
    /**
     * Set to "1" on every path that lists posts rather than products. onSearchClick uses it to
     * pick blog search over product search.
     */
    var isBlog:String? = ""
    /**
     * Holds the orderby and order query values, which are derived from
     * woocommerce_default_catalog_orderby. For example, "price-desc" becomes orderby "price" with
     * order "desc".
     */
    var orderBy:String? = ""
    var order_:String? = ""


    /**
     * Registers the back handler once per fragment instance. Passing `this` as the lifecycle owner
     * means the callback is only active while the fragment is started and is removed when the
     * fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is created enabled, so while this fragment is started it takes over back
        // presses and the activity's default finish behaviour does not run.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try{
                    // There are three outcomes. When FromBottom is "1" or "2" and FromMenu is "1",
                    // FromMenu is reset to "0" and the back stack is popped. When FromBottom is
                    // "1" or "2" and FromMenu is anything else, FromBottom is cleared and the
                    // activity finishes. For any other FromBottom value, the back stack is popped.
                    if(NewSharedPreference.getInstance().getString("FromBottom")=="1" || NewSharedPreference.getInstance().getString("FromBottom")=="2"){
                        if(NewSharedPreference.getInstance().getString("FromMenu")=="1"){
                            // Reset before popping so that the next back press, once this list is
                            // showing again, falls through to the finish branch instead of popping
                            // again.
                            NewSharedPreference.getInstance().putString("FromMenu","0")
                            parentFragmentManager.popBackStack()
                            val transactionToBack = parentFragmentManager.beginTransaction()
                            // Looks up the detail fragments tagged "OpenBlog" and "myorders" so
                            // they can be removed together with the popped entry.
                            val Openfragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                            val OrderListfragent = parentFragmentManager.findFragmentByTag("myorders")
                            try {
                                // findFragmentByTag returns null when no such fragment exists. The
                                // `!!` then throws, and this inner try skips only that removal.
                                transactionToBack.remove(Openfragment!!)
                            }catch (e:Exception){

                            }
                            transactionToBack.remove(OrderListfragent!!)
                        }else{
                            // Clearing FromBottom stops the next screen that reads it from
                            // inheriting this screen's bottom-navigation state.
                            NewSharedPreference.getInstance().putString("FromBottom","")
                            requireActivity().finish()
                        }
                    }else{
                        // This is the path taken when this list was not entered from the bottom
                        // navigation: only the back stack entry is popped.
                        parentFragmentManager.popBackStack()
                        val transactionToBack = parentFragmentManager.beginTransaction()
                        val Openfragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                        val OrderListfragent = parentFragmentManager.findFragmentByTag("myorders")
                        try {
                            transactionToBack.remove(Openfragment!!)
                        }catch (e:Exception){

                        }
                        transactionToBack.remove(OrderListfragent!!)
                    }
                }catch (e:Exception){
                }
            }
        })
    }



    /**
     * The work happens in a fixed order: parse the settings, register the companion statics, look
     * up the views, apply the theme, derive the URL, then bind the adapter. _setUiColor and the
     * URL branches dereference views, so the lookups must come first.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val view = inflater.inflate(R.layout.fragment_customer_post_type_fregment, container, false)
        // The progress bar is looked up but never shown or hidden in this fragment; loading state
        // comes from LoaderStateAdapter.
        _postProgress = view.findViewById(R.id._postProgress)
        Log.e("isProduct","2")
        // _setUiColor and the URL branches read FromBottom and isVisible further down, so these
        // writes must happen before those reads. As a result FromBottom is "1" when _setUiColor
        // runs.
        NewSharedPreference.getInstance().putString("FromBottom","1")
        NewSharedPreference.getInstance().putString("isVisible","1")


        // Parses the cached settings JSON array into SettingResponse objects. Any failure, such as
        // a missing preference or invalid JSON, yields null here instead of throwing.
        val order_names: List<SettingResponse>? = try {
            val settingResponseData = NewSharedPreference.getInstance().getString("responseSettingData")
            val responseData = Gson().fromJson(settingResponseData, Array<SettingResponse>::class.java)
            responseData.toList()
        }catch (e: java.lang.Exception){
            null
        }
        try {
            // When order_names is null this `!!` throws and the outer catch skips both loops, so
            // orderBy and order_ stay "" and stock_status stays "".
            for (i in order_names!!) {
                try {
                    // Each matching entry overwrites the result, so the last one in the array
                    // wins. "price" becomes price/asc, "price-desc" becomes price/desc, and
                    // "date", "rating", "popularity" and "menu_order" keep their name with desc.
                    // Any other non-empty value, and "" as well, falls back to popularity/desc.
                    if (i.id == "woocommerce_default_catalog_orderby"){
                        if (i.value != ""){
                            valueStat = true
                            if (arrayOf("price","date","rating","popularity","menu_order","price-desc").contains(i.value)){
                                if (i.value == "price-desc"){
                                    orderBy = "price"
                                    order_ = "desc"
                                }else if (i.value == "price"){
                                    orderBy = i.value as String
                                    order_ = "asc"
                                }else{
                                    orderBy = i.value as String
                                    order_ = "desc"
                                }
                            }else{
                                orderBy = "popularity"
                                order_ = "desc"
                            }
                        }else if(i.value == ""){
                            valueStat = false
                            orderBy = "popularity"
                            order_ = "desc"
                        }

                    }
                }catch (e: java.lang.Exception){

                }
            }
            // A second pass over the same list handles the hide-out-of-stock option. "yes" adds
            // the in-stock filter. "" defers to the local Constants.stockStatus preference, where
            // "1" adds the filter. Any other value, such as "no", leaves stock_status as it was.
            for (i in order_names!!) {
                try {
                    if (i.id == "woocommerce_hide_out_of_stock_items") {
                        if (i.value == "yes") {
                            stock_status = "&stock_status=instock"
                        } else if (i.value == "") {
                            stock_status =
                                if (NewSharedPreference.getInstance().getString(Constants.stockStatus) == "1")
                                    "&stock_status=instock"
                                else
                                    ""
                        }
                    }
                    Log.e("stock_status", stock_status.toString())
                } catch (e: java.lang.Exception) {

                }
            }
        }catch (e: java.lang.Exception){

        }
        // Stores the host activity and this fragment's manager in the companion object, which the
        // static _click handlers use to run their transactions. setContexts and setContext write
        // the same field, so calling both changes nothing further.
        try {
            Log.e("testRestbase",NewSharedPreference.getInstance().getString(Constants.rest_base))
            setContexts(requireActivity())
            setContexts(requireActivity())
            setContext(requireActivity())
            // requireFragmentManager returns the manager this fragment is attached to. Detail
            // screens opened by the static handlers therefore become siblings of this list in
            // homeContainer.
            setFragment(requireFragmentManager())
        }catch (e: java.lang.Exception){

        }

        //initialize UI
        _searchIcon = view.findViewById(R.id._imageSearch)
        // This is the list that receives a layout manager and a paging adapter in the final block
        // of onCreateView.
        _recyclerPosts = view.findViewById(R.id._recyclerPosts)
        _relativeNoBlogFoundFound = view.findViewById(R.id._relativeNoBlogFoundFound)
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        _imageListBy = view.findViewById(R.id._imageListBy)
        _realtiveListImage = view.findViewById(R.id._realtiveListImageBlog)
        _linearShortBy = view.findViewById(R.id._linearShortBy)
        _relativeGridImage = view.findViewById(R.id._relativeGridImageBlog)
        _imageGridBy = view.findViewById(R.id._imageGridBy)
        _imageHamburger = view.findViewById(R.id._imageHamburger)

        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _toolbarwebview = view.findViewById(R.id._toolbarwebview)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        // This uses the same id as _searchIcon, so both fields refer to one view and _setUiColor
        // tints it twice.
        _imageSearch = view.findViewById(R.id._imageSearch)
        cartMarker = view.findViewById(R.id.cartMarker)
        _imageBack = view.findViewById(R.id._imageBack)
        relateCart = view.findViewById(R.id.relateCart)
        relateBack = view.findViewById(R.id.relateBack)
        relativeSearch = view.findViewById(R.id.relativeSearch)

        // Sends the press through the activity's back dispatcher, which reaches the callback
        // registered in onCreate rather than popping directly.
        relateBack!!.setOnClickListener {
            activity!!.onBackPressed()
        }

        // openCartDialog shows the cart as a fragment when it can and falls back to an activity
        // otherwise.
        relateCart!!.setOnClickListener {
            openCartDialog()
        }

        // Switches to a single column. The active icon is tinted black and the inactive one grey.
        // Unlike the grid toggle, this path leaves the adapter's data in place.
        _realtiveListImage!!.setOnClickListener {
            patterType = "list"
            _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            // The new style is persisted so that other readers of Constants.patterType see the
            // current layout.
            NewSharedPreference.getInstance().putString(Constants.patterType, patterType)
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }

        _relativeGridImage!!.setOnClickListener {
            patterType = "grid"
            NewSharedPreference.getInstance().putString(Constants.patterType, patterType)
            // Empties the product adapter's dogList before the span count changes to two columns.
            pagginProductAdapter.dogList.clear()
            _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        }

        // Shows the sort-by dialog anchored to the bottom edge at full width. No listeners are
        // attached to its contents here.
        relateHamburger = view.findViewById(R.id.relateHamburger)
        relateHamburger!!.setOnClickListener {
            var dialog = Dialog(requireContext())
            dialog.setCanceledOnTouchOutside(true)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.filter_home_shortby_dialog)
            // Copies the window's current attributes first so that only width and height change
            // when they are written back.
            val lp: WindowManager.LayoutParams = LayoutParams()
            dialog.getWindow()!!.setBackgroundDrawableResource(R.color.transparent_grey)
            dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
            lp.copyFrom(dialog.getWindow()!!.getAttributes())
            lp.width = LayoutParams.MATCH_PARENT
            lp.height = LayoutParams.WRAP_CONTENT
            dialog.getWindow()!!.setAttributes(lp)
            dialog.show()
        }
        //set Ui Color
        _setUiColor()

        // This is a temporary layout manager; the final block of onCreateView always replaces it
        // with a GridLayoutManager.
        _recyclerPosts!!.layoutManager = LinearLayoutManager(requireActivity())
        // The click handler is always attached, but the URL branches below may hide relativeSearch
        // depending on the search settings.
        relativeSearch!!.setOnClickListener {
            onSearchClick(it)
        }

        _recyclerPosts!!.visibility = View.VISIBLE

        // This is the starting style from product_settings. Most branches below overwrite it with
        // posts_view_style from post_settings.
        patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
        if (patterType == "grid") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }

        //get Setting Api Response


        val response: List<SettingResponse>? = try {
            // Reads the same settings string a second time. This list also feeds the product
            // ordering pass in the no-arguments branch.
            val settingResponseData = NewSharedPreference.getInstance().getString("responseSettingData")
            val responseData = Gson().fromJson(settingResponseData, Array<SettingResponse>::class.java)
            responseData.toList()
        }catch (e:java.lang.Exception){
            null
        }
        try {
            // Each of the four loops scans the whole list for one id and keeps the last match.
            // When response is null, each `!!` throws inside its own catch and the field keeps "".
            for (i in 0 until response!!.size) {
                if (response!![i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = response!![i].value.toString()
                }
            }
        }catch (e:java.lang.Exception){}
        try {
            for (i in 0 until response!!.size) {
                if (response!![i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = response!![i].value.toString()


                }

            }
        }catch (e:java.lang.Exception){}
        try {
            for (i in 0 until response!!.size) {
                if (response!![i].id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = response!![i].value.toString()
                }

            }
        }catch (e:java.lang.Exception){}
        try {
            for (i in 0 until response!!.size) {
                if (response!![i].id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = response!![i].value.toString()
                }


            }
        }catch (e:java.lang.Exception){}
        // Persisted after all four loops have run, so a missing setting is stored as "" instead of
        // keeping an older value.
        try {
            NewSharedPreference.getInstance().putString(Constants.currencyPosition, currencyPostion)
            NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit, priceDecimalDigit)
            NewSharedPreference.getInstance().putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice)
            NewSharedPreference.getInstance().putString(Constants.productReviewsOnOff, productReviewsOnOff)

            // This value is only provisional: the final block of onCreateView writes "list" or
            // "grid" again after the branches below have changed patterType.
            NewSharedPreference.getInstance().putString(Constants.patterType, patterType)


        }catch (e:java.lang.Exception){

        }

        //check Pagging function selected
        try {
            // The activity's "extra" bundle takes priority. For example, if the host was started
            // with an extra and this fragment also has arguments, the arguments are ignored.
            argsBundle = requireActivity().intent.getBundleExtra("extra") ?: arguments

            // With a bundle, Constants.slug decides the URL: "product_tag" lists products carrying
            // that tag, and any other slug lists posts by taxonomy term. Without a bundle,
            // Constants.post_type chooses between products, media and other post types.
            if (argsBundle != null) {

                if (argsBundle != null) {

                    // This is the tag listing. For example, a products API "P", id "12", title
                    // "Shoes" and the in-stock filter give
                    // "P?tag=12&taxonomy_title=Shoes&stock_status=instock".
                    if (NewSharedPreference.getInstance().getString(Constants.slug) == "product_tag") {

                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                            relativeSearch!!.visibility =
                                View.VISIBLE
                        } else {
                            relativeSearch!!.visibility =
                                View.GONE
                        }
                        // Even on this product path, the layout style is taken from post_settings.
                        patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                        if (patterType == "grid") {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }


                        // Html.fromHtml decodes HTML entities in the id passed through the bundle;
                        // for example "&amp;" becomes "&".
                        _pageId = Html.fromHtml(argsBundle!!.getString(Constants.ID), Html.FROM_HTML_MODE_LEGACY).toString()
                        // When Constants.CATEGORY_NAME is absent, toString on the null result
                        // stores the text "null" as the page name.
                        _pageName = argsBundle!!.getString(Constants.CATEGORY_NAME).toString()
                        _tootlbarHeading!!.text = _pageName
                        // Written again here so that the back handler treats this listing as
                        // entered from the bottom navigation.
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?tag="+_pageId+"&taxonomy_title="+_pageName+stock_status

                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)

                    }else{
                        // Marks this as a post listing, so the search icon opens blog search
                        // instead of product search.
                        isBlog = "1"
                        try {
                            // Wrapped in its own try so that missing post settings only skip the
                            // search and style setup; the URL is still built.
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility =
                                    View.VISIBLE
                            } else {
                                relativeSearch!!.visibility =
                                    View.GONE
                            }
                            patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType == "grid") {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                        } catch (e: java.lang.Exception) {

                        }
                        _pageId = Html.fromHtml(argsBundle!!.getString(Constants.ID), Html.FROM_HTML_MODE_LEGACY).toString()
                        _pageName = argsBundle!!.getString(Constants.CATEGORY_NAME).toString()
                        _tootlbarHeading!!.text = _pageName
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        // This is a taxonomy-filtered post URL. For example, custom post API "C",
                        // post_type "books", rest_base "genre", id "7" and title "Fiction" give
                        // "C/books?genre=7&taxonomy_title=Fiction". No stock filter applies to
                        // posts.
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                                "/"+NewSharedPreference.getInstance().getString(Constants.post_type)+"?"+
                                NewSharedPreference.getInstance().getString(Constants.rest_base)+"="+_pageId+
                                "&taxonomy_title="+_pageName
                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    }
                } else {
                    // This branch mirrors the one above but uses _pageId and _pageName as they
                    // currently stand, and for posts it uses the slug as the query key instead of
                    // rest_base.
                    if (NewSharedPreference.getInstance().getString(Constants.slug) == "product_tag") {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                            relativeSearch!!.visibility =
                                View.VISIBLE
                        } else {
                            relativeSearch!!.visibility =
                                View.GONE
                        }
                        patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                        if (patterType == "grid") {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?tag="+_pageId+"&taxonomy_title="+_pageName+stock_status

                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    } else {
                        isBlog = "1"
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility =
                                    View.VISIBLE
                            } else {
                                relativeSearch!!.visibility =
                                    View.GONE
                            }
                            patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType == "grid") {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                        } catch (e: java.lang.Exception) {

                        }
                        // For example, "C/books?genre=" followed by _pageId, with no
                        // taxonomy_title parameter.
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                                "/"+NewSharedPreference.getInstance().getString(Constants.post_type)+
                                "?"+NewSharedPreference.getInstance().getString(Constants.slug)+"="+_pageId


                        Log.e("FINALURL1", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    }
                }
            }else {
                // From here no bundle is present, and the listing is chosen from the post_type
                // preference that other screens leave behind.
                if (NewSharedPreference.getInstance().getString(Constants.post_type) == "product") {
                    patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                    if (patterType == "grid") {
                        // Written here and then again by the final block of onCreateView, which
                        // writes the same value derived from patterType.
                        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                    } else {
                        NewSharedPreference.getInstance().putString(Constants.patterType, "list")
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                    }
                    // Product search visibility follows product_settings, not post_settings, on
                    // this path.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                        relativeSearch!!.visibility =
                            View.VISIBLE
                    } else {
                        relativeSearch!!.visibility =
                            View.GONE
                    }
                    // This tag listing reads the id and title from the preferences
                    // Constants.itemId and Constants.item_title, not from a bundle.
                    if (NewSharedPreference.getInstance().getString(Constants.slug) == "product_tag") {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                            relativeSearch!!.visibility =
                                View.VISIBLE
                        } else {
                            relativeSearch!!.visibility =
                                View.GONE
                        }
                        // _clickNormalPost and _clickProductWebViews clear this preference, so
                        // returning here after one of them gives an empty tag.
                        _pageId = NewSharedPreference.getInstance().getString(Constants.itemId)
                        _pageName = NewSharedPreference.getInstance().getString(Constants.item_title)
                        _tootlbarHeading!!.text = _pageName
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?tag="+_pageId+"&taxonomy_title="+_pageName+stock_status

                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    } else {
                        // This repeats the ordering derivation using the second parsed list. When
                        // the settings failed to parse, `response!!` throws and the outer catch
                        // builds a plain product URL without ordering.
                        for (i in response!!) {
                            try {
                                if (i.id == "woocommerce_default_catalog_orderby") {
                                    if (i.value != "") {
                                        valueStat = true
                                        if (arrayOf(
                                                "price",
                                                "date",
                                                "rating",
                                                "popularity",
                                                "menu_order",
                                                "price-desc"
                                            ).contains(i.value)
                                        ) {
                                            if (i.value == "price-desc") {
                                                orderBy = "price"
                                                order_ = "desc"
                                            } else if (i.value == "price") {
                                                orderBy = i.value as String
                                                order_ = "asc"
                                            } else {
                                                orderBy = i.value as String
                                                order_ = "desc"
                                            }
                                        } else {
                                            orderBy = "popularity"
                                            order_ = "desc"
                                        }
                                    } else if (i.value == "") {
                                        valueStat = false
                                        orderBy = "popularity"
                                        order_ = "desc"
                                    }

                                }
                            } catch (e: java.lang.Exception) {

                            }
                        }
                        // For example, "price-desc" with the in-stock filter gives
                        // "P?order=desc&orderby=price&stock_status=instock". With no ordering
                        // setting the URL uses popularity/desc.
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?order="+order_+"&orderby="+orderBy+stock_status

                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    }
                }else if (NewSharedPreference.getInstance().getString(Constants.post_type) == "media") {
                    // This is the media listing. The URL below ends in "?" and carries no filter
                    // parameters.
                    isBlog = "1"
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                            relativeSearch!!.visibility =
                                View.VISIBLE
                        } else {
                            relativeSearch!!.visibility =
                                View.GONE
                        }
                        patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                        if (patterType == "grid") {
                            NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            NewSharedPreference.getInstance().putString(Constants.patterType, "list")
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }
                    } catch (e: java.lang.Exception) {

                    }
                    // For example, custom post API "C" gives "C/media?".
                    val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                            "/"+NewSharedPreference.getInstance().getString(Constants.post_type)+"?"

                    Log.e("FINALURL", finalUrlApi.toString())
                    NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                } else {
                    // Other post types are chosen by FromBottom. "2" and "1" build the same
                    // taxonomy URL from the preferences rest_base, itemId and item_name. Any other
                    // value lists blogs from the blogs API.
                    try {
                        // Since onCreateView set FromBottom to "1" at its start, this "2" test
                        // only matches when that earlier write had no effect.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "2") {
                            isBlog = "1"
                            try {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                    relativeSearch!!.visibility =
                                        View.VISIBLE
                                } else {
                                    relativeSearch!!.visibility =
                                        View.GONE
                                }
                                patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                                if (patterType == "grid") {
                                    _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                    _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                } else {
                                    _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                    _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                }
                            } catch (e: java.lang.Exception) {

                            }
                            // For example, "C/books?genre=7&taxonomy_title=Fiction", where the id
                            // and title come from the preferences itemId and item_name.
                            val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                                    "/"+NewSharedPreference.getInstance().getString(Constants.post_type)+
                                    "?"+NewSharedPreference.getInstance().getString(Constants.rest_base)+"="+
                                    NewSharedPreference.getInstance().getString(Constants.itemId)+"&taxonomy_title="+
                                    NewSharedPreference.getInstance().getString(Constants.item_name)

                            Log.e("FINALURL", finalUrlApi.toString())
                            NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                        } else if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                            isBlog = "1"
                            try {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                    relativeSearch!!.visibility =
                                        View.VISIBLE
                                } else {
                                    relativeSearch!!.visibility =
                                        View.GONE
                                }
                                patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                                if (patterType == "grid") {
                                    _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                    _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                } else {
                                    _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                    _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                }
                            } catch (e: java.lang.Exception) {

                            }
                            val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                                    "/"+NewSharedPreference.getInstance().getString(Constants.post_type)+
                                    "?"+NewSharedPreference.getInstance().getString(Constants.rest_base)+"="+
                                    NewSharedPreference.getInstance().getString(Constants.itemId)+"&taxonomy_title="+
                                    NewSharedPreference.getInstance().getString(Constants.item_name)

                            Log.e("FINALURL", finalUrlApi.toString())
                            NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)

                        } else {
                            isBlog = "1"
                            try {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                    relativeSearch!!.visibility =
                                        View.VISIBLE
                                } else {
                                    relativeSearch!!.visibility =
                                        View.GONE
                                }
                                patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                                if (patterType == "grid") {
                                    _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                    _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                } else {
                                    _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                    _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                }
                            } catch (e: java.lang.Exception) {

                            }
                            // For example, blogs API "B" gives "B/?". This path has no taxonomy
                            // filter.
                            val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+
                                    "/?"

                            Log.e("FINALURL", finalUrlApi.toString())
                            NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                        }
                    } catch (e: java.lang.Exception) {
                        // Any exception in the branches above, such as a missing store setting,
                        // falls back here to the unfiltered blogs URL.
                        isBlog = "1"
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility =
                                    View.VISIBLE
                            } else {
                                relativeSearch!!.visibility =
                                    View.GONE
                            }
                            patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType == "grid") {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                        } catch (e: java.lang.Exception) {

                        }
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+
                                "/?"

                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    }
                }
            }
        }catch (e: java.lang.Exception){
            // Reached when anything in the large try throws, for example the null settings list in
            // the product branch. Products get the bare products URL ending in "?", and every
            // other type gets the custom post API followed by "/?", with no post_type segment.
            if (NewSharedPreference.getInstance().getString(Constants.post_type) == "product") {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                    relativeSearch!!.visibility =
                        View.VISIBLE
                } else {
                    relativeSearch!!.visibility =
                        View.GONE
                }
                val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+
                        "?"

                Log.e("FINALURL", finalUrlApi.toString())
                NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
            } else {
                isBlog = "1"
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                        relativeSearch!!.visibility =
                            View.VISIBLE
                    } else {
                        relativeSearch!!.visibility =
                            View.GONE
                    }
                    patterType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                    if (patterType == "grid") {
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                    } else {
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                    }
                } catch (e: java.lang.Exception) {

                }
                val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                        "/?"

                Log.e("FINALURL", finalUrlApi.toString())
                NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
            }
        }

        //set grid view or list view
        if (NewSharedPreference.getInstance().getString(Constants.post_type) == "product") {
            // The product and post paths differ only in which adapter and which view model flow
            // they use. Any patterType other than "list" gives two columns.
            _recyclerPosts!!.setHasFixedSize(true)
            if (patterType == "list") {
                NewSharedPreference.getInstance().putString(Constants.patterType, "list")
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }
            // The header and footer show paging load state around the list. Each lambda calls the
            // adapter's retry function.
            _recyclerPosts!!.adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter { pagginProductAdapter.retry() },
                footer = LoaderStateAdapter { pagginProductAdapter.retry() }
            )
            // launchWhenStarted suspends collection while the fragment is below STARTED.
            // collectLatest cancels a pending submitData when a newer PagingData arrives.
            lifecycleScope.launchWhenStarted {
                productViewModel.getAllProducts.collectLatest { pagginProductAdapter.submitData(it) }
            }

        } else {
            // Post listings of every kind, including media and blogs, go through the post adapter
            // and mainViewModel.
            _recyclerPosts!!.setHasFixedSize(true)
            if (patterType == "list") {
                NewSharedPreference.getInstance().putString(Constants.patterType, "list")
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }
            // The retry callbacks are wired the same way as on the product side.
            _recyclerPosts!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter { paggingPostAdapter.retry() },
                footer = LoaderStateAdapter { paggingPostAdapter.retry() }
            )


            //set Pagging call back


            lifecycleScope.launchWhenStarted {
                // The coroutine belongs to the fragment's lifecycleScope, not the view's, so it
                // lives as long as the fragment instance.
                mainViewModel.getAllPostType.collectLatest { paggingPostAdapter.submitData(it) }
            }
        }

          return  view
    }

    // The cart icon opens the cart over homeContainer, or the cart screen when this fragment is
    // not hosted there.
    private fun openCartDialog() {
        // The "iv_back" value is passed to the cart screen through its arguments.
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        try {
            // isBottom is set to "1" before the transaction, so the cart screen sees the flag
            // whichever way it ends up being opened.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val fragment = CustomerCartFragment()
            fragment.arguments = bundle
            // replace removes whatever is in homeContainer, and addToBackStack lets back bring it
            // back.
            parentFragmentManager.beginTransaction().addToBackStack(null)
                .replace(R.id.homeContainer, fragment, "FirstFragment").commit()
        } catch (e: Exception) {
            // The fallback hands over the same bundle under the "extra" key, which is the key this
            // fragment itself reads via getBundleExtra.
            startActivity(Intent(context, CustomerCartActivity::class.java).putExtra("extra", bundle))
        }
    }

    /**
     * Finds the bottom-menu position of the "main_menu" item, checks the matching navigation entry
     * in NewMainActivity, records FromBottom, and then opens the side menu.
     */
    private fun onBottomMenuClick(view: View) {
        try {
            // Position of the "main_menu" entry in the bottom menu, empty if there is none
            var isBottom = ""
            val size =
                NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                // Each match overwrites isBottom, so the last "main_menu" item in the list decides
                // the position.
                for (i in 0 until size) {
                    if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                        isBottom = i.toString()
                        Log.e("isBottom", isBottom)
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
            // Positions 0 to 4 map in order to home, search, category, cart and account. A larger
            // position checks no item but still counts as found.
            when (isBottom) {
                "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
            }
            // FromBottom becomes "1" when a main_menu item exists and "2" when none does. The back
            // handler and _setUiColor read this value.
            if (isBottom != ""){
                NewSharedPreference.getInstance()!!.putString("FromBottom","1")
            } else {
                NewSharedPreference.getInstance()!!.putString("FromBottom","2")
            }
        } catch(e : Exception){ }
        // Sets isBottom to "4", then adds the side menu on top of this list rather than replacing
        // it, and records a back-stack entry so back removes it.
        try {
            NewSharedPreference.getInstance()!!.putString("isBottom", "4")
            val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val fragmentManager = fragmentManager
            val ft = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fragment, "FirstFragment")
            ft.commit()

        } catch (e: Exception) {
            // If the fragment transaction throws, the side menu opens as its own activity instead.
            val mainNav = Intent(requireActivity(), CustomerSideMenuActivity::class.java)
            startActivity(mainNav)
        }
    }


    /**
     * Opens blog search or product search in homeContainer under the tag "searchH", depending on
     * isBlog.
     */
    private fun onSearchClick(view: View) {
        if (isBlog == "1"){
            try {
                // Setting FromMenu to "1" makes the back handler pop once and reset the flag, and
                // makes _setUiColor show the back arrow instead of the hamburger.
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                NewSharedPreference.getInstance()!!.putString("FromMenu", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                // Both search paths set "from" to "post".
                NewSharedPreference.getInstance()!!.putString("from", "post")
                val manager = requireFragmentManager()
                val fragmentTransaction = manager.beginTransaction()
                val fragment: Fragment = CustomerBlogSearchFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val ft = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                ft.addToBackStack(null)
                // The search screen is added on top of this list, so the list keeps its state
                // underneath.
                ft.add(R.id.homeContainer, fragment, "searchH")
                ft.commit()

            }catch (e : Exception){}
        }else{
            // When product search is switched off, the click does nothing.
            if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                        .theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                try {
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                    NewSharedPreference.getInstance()!!.putString("FromMenu", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    NewSharedPreference.getInstance()!!.putString("from", "post")
                    val manager = parentFragmentManager
                    val fragmentTransaction = manager.beginTransaction()
                    val currentFragment: Fragment? = manager.findFragmentByTag("searchH")
                    val fragment: Fragment
                    fragment = CustomerProductSearchFragment()
                    val fragmentManager = fragmentManager
                    fragment.arguments = bundle
                    val ft = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    ft.addToBackStack(null)
                    // Both search screens use the same tag "searchH".
                    ft.add(R.id.homeContainer, fragment, "searchH")
                    ft.commit()

                }catch (e : Exception){ }
            }
        }
    }


    /**
     * Applies the selected store's theme colours, fonts and navigation state to the toolbar views.
     */
    private fun _setUiColor() {

        // Any exception that escapes the inner try blocks skips every step after it, including
        // cart visibility, font and navigation buttons.
        try {
            Log.e("isPagger", "3")
            // The field is refreshed on every call and read by all the colour steps below.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            try {
                if ("${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".isNotEmpty()) {

                    // Turns the alpha into a whole percentage; for example, alpha "0.5" gives 0.5
                    // × 100 = 50, formatted as "50".
                    val returnvalue=String.format(
                        "%.0f", ("${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1) * 100
                    )

                    // The "#" is removed so that the result of Utils.ChangeAlphavalue can be
                    // placed in front of the bare hex digits.
                    val colorone = "${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex}".replace("#","")
                    "${baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha}"
                    // Joins the alpha part with the hex digits; Helper.colorcodeverify then checks
                    // the result before Color.parseColor reads it.
                    val  colorapply =  "${Utils.ChangeAlphavalue(returnvalue)}$colorone"

                    // The same colour is applied to the hamburger, back, search and cart icons and
                    // to the heading text.
                    _imageHamburger!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    _searchIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorapply
                            )
                        )
                    )

                } else {

                    // This path applies header_secondary_color unchanged, without any alpha
                    // adjustment.
                    _imageHamburger!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _searchIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )

                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )

                }
            } catch (ex: Exception) {

                // This is a second attempt with the plain colour; if it fails too, the icons keep
                // their layout colours.
                try {

                    _imageHamburger!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _searchIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _imageSearch!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                "${baseStyle!!.header_secondary_color}"
                            )
                        )
                    )
                } catch (e: Exception) {

                }

            }

            // When portal_data is empty, the toolbar gets a solid header_primary_color. Otherwise
            // portal_data is rendered as a CSS background in the toolbar WebView.
            try {
                // A null portal_data makes this `!!` throw, and the catch then applies the solid
                // colour instead.
                if ("${baseStyle!!.header_primary_color_object!!.portal_data!!}".isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } else {

                    // portal_data is inserted as the value of the body's CSS background property.
                    val text =
                        "<body style=\"background:" + "${baseStyle!!.header_primary_color_object!!.portal_data!!}" + ";</body>"

                    // The WebView is only made visible on this path, so it stays as the layout
                    // defines it when a solid colour is used.
                    _toolbarwebview!!.visibility = View.VISIBLE
                    // Create HTML formatted Text
                    val HTMLSTRING =
                        "<html><body>" + text + "<p style=\"color:green;\"></p>\n</body></html>"

                    // The base URL is empty and the history URL is null; the document is built
                    // entirely from the string above.
                    _toolbarwebview!!.loadDataWithBaseURL(
                        "",
                        HTMLSTRING,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }

            } catch (ex: java.lang.Exception) {
                try {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } catch (e: Exception) {

                }
            }

            // DrawableCompat.wrap returns a drawable that can be tinted. The badge background
            // colour is passed to Color.parseColor directly, without colorcodeverify, so an
            // unparsable value throws to the outermost catch.
            val drawable: Drawable = DrawableCompat.wrap(cartMarker!!.background)
            DrawableCompat.setTint(
                drawable,
                Color.parseColor("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour}")
            )

            // The badge text colour does go through colorcodeverify before being parsed.
            cartMarker!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour}"
                    )
                )
            )

            // Worked through: with the badge disabled the cart is hidden. With it enabled, service
            // "5" shows the cart. Any other service hides it only when both
            // disable_login_signup_module and enable_web_view_interface_bool are non-zero;
            // otherwise it keeps its layout visibility.
            try {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}" == "5") {
                        relateCart!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {

                        // This branch is only reached when service is not "5", so this test and
                        // the one further down do not change the visibility.
                        if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}" == "5") {
                            relateCart!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                            if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}" == "5") {
                                relateCart!!.visibility = View.VISIBLE
                            }
                        } else {

                            relateCart!!.visibility = View.GONE
                        }

                    }

                } else {

                    relateCart!!.visibility = View.GONE
                }
            } catch (ex: java.lang.Exception) {

            }

            // The header font is loaded from assets at "fonts/<header_font_name>.ttf". A missing
            // file throws here and the heading keeps its current typeface.
            try {
                val face = Typeface.createFromAsset(
                    requireContext().assets,
                    "fonts/${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name}.ttf"
                )
                _tootlbarHeading!!.typeface=face

            } catch (ex: Exception) {

            }

            // Because onCreateView sets FromBottom to "1" first, this block runs on every normal
            // creation. It hides the floating button and back arrow and titles the toolbar from
            // item_name.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                _floatingMyApps!!.visibility = View.GONE
                relateBack!!.visibility = View.GONE
                // Later code in onCreateView overwrites this heading on the bundle and tag paths
                // with _pageName.
                _tootlbarHeading!!.text =
                    NewSharedPreference.getInstance().getString(Constants.item_name)
                _imageBack!!.visibility = View.GONE

                // The hamburger only appears when a menu_type is configured; otherwise it is
                // hidden.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "" &&
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {

                    try {
                        // When the list was reached from the menu, the back arrow replaces the
                        // hamburger.
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {

                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.VISIBLE

                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        }
                    } catch (ex: java.lang.Exception) {

                        // If reading FromMenu throws, the hamburger is the default.
                        relateHamburger!!.visibility = View.VISIBLE
                        relateBack!!.visibility = View.GONE
                    }

                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {

                // This path applies when the list was not reached from the bottom navigation: it
                // has a back arrow and no hamburger.
                _imageBack!!.visibility = View.VISIBLE
                relateHamburger!!.visibility = View.GONE
            }

            // The "2" block duplicates the "1" block. Its else branch also runs whenever
            // FromBottom is "1", so both blocks can change the same buttons.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "2") {
                _floatingMyApps!!.visibility = View.GONE
                relateBack!!.visibility = View.GONE
                _tootlbarHeading!!.text =
                    NewSharedPreference.getInstance().getString(Constants.item_name)
                _imageBack!!.visibility = View.GONE

                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "" &&
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {

                    try {
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {

                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.VISIBLE

                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        }
                    } catch (ex: java.lang.Exception) {

                        relateHamburger!!.visibility = View.VISIBLE
                        relateBack!!.visibility = View.GONE
                    }

                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {

                // This overrides the hamburger state chosen above. For example, with FromBottom
                // "1", no intent extra and FromMenu "0", neither condition below matches and the
                // hamburger stays visible.
                try {
                    // onCreateView reassigns argsBundle later, so this value only matters inside
                    // _setUiColor.
                    argsBundle = requireActivity().intent.getBundleExtra("extra")
                    if (argsBundle != null) {
                        relateHamburger!!.visibility = View.GONE
                        relateBack!!.visibility = View.VISIBLE
                        _imageBack!!.visibility = View.VISIBLE

                    } else if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                        // When the list was opened from the menu, it shows a back arrow even when
                        // no intent extra is present.
                        relateHamburger!!.visibility = View.GONE
                        relateBack!!.visibility = View.VISIBLE
                        _imageBack!!.visibility = View.VISIBLE

                    }
                } catch (ex: java.lang.Exception) {

                    // If the intent lookup fails, every navigation button is hidden.
                    relateHamburger!!.visibility = View.GONE
                    relateBack!!.visibility = View.GONE
                    _imageBack!!.visibility = View.GONE
                }
            }
        } catch (ex: Exception) {

        }

    }

    /**
     * Loads all cart rows from Room on an io thread, rebuilds arrCartData, and sets the badge to
     * the row count.
     */
    private fun getDataFromCartTable() {

        // Handler() with no argument binds to the calling thread's looper. This method is called
        // from onResume, so that is the main thread.
        val getDataBack = Handler()
        // The database may be null; the safe calls below then return null for the list.
        val appDatabase = AppDataBase.getAppDatabase(requireActivity())
        val newInstance = Observable.fromCallable(object : Callable<List<CartTableEntity>?> {

            override fun call(): List<CartTableEntity>? {
                // getProducts is called from inside the callable, so the database query runs on
                // the io scheduler chosen at subscribe time.
                return appDatabase?.roomDao()?.getProducts()
            }
        }).doOnNext(object : Consumer<List<CartTableEntity>?> {

            // doOnNext sits before observeOn in the chain, so accept runs on the io thread.
            // Posting to the Handler is what moves the view updates onto the main thread.
            override fun accept(list: List<CartTableEntity>?) {
                getDataBack.post(object : Runnable {

                    override fun run() {
                        // The list is cleared on every refresh so that deleted cart rows disappear
                        // instead of piling up.
                        arrCartData.clear()
                        if (!list!!.isEmpty()) {
                            for (productDatabase in list) {
                                // Each Room entity is copied into a new CartTableEntity with the
                                // same field values, in the same order.
                                val cart = CartTableEntity(
                                    productDatabase.id,
                                    productDatabase.productID,
                                    productDatabase.productVariation,
                                    productDatabase.productNanme,
                                    productDatabase.productImage,
                                    productDatabase.productPrice,
                                    productDatabase.productSaleprice,
                                    productDatabase.stockQuantity,
                                    productDatabase.productManageStock,
                                    productDatabase.productSoldIndividually,
                                    productDatabase.productStatus,
                                    productDatabase.productOnsale,
                                    productDatabase.productQuantity,
                                    productDatabase.productCategory,
                                    productDatabase.productParent_id,
                                    productDatabase.productRewards,
                                    productDatabase.amsPriceToDisplay,
                                    productDatabase.variationId,
                                    productDatabase.status,
                                    productDatabase.virtual,
                                    productDatabase._productType,
                                    productDatabase._amsDiscountPercentage,
                                    productDatabase.regular_price,
                                    productDatabase._productRating,
                                    productDatabase._productDefault
                                )
                                productDatabase.productQuantity.toInt()


                                arrCartData.add(cart)
                                Log.e("string", "" + arrCartData.toString())
                            }
                        }
                        // The badge counts rows, not quantities. For example, three rows with
                        // quantities 2, 1 and 5 show "3".
                        if (arrCartData.isEmpty()) {
                            cartMarker?.setVisibility(View.GONE)
                        } else {
                            cartMarker!!.setVisibility(View.VISIBLE)
                            cartMarker!!.setText("" + arrCartData.size)
                        }
                    }
                })
            }
        })


        // subscribeOn sends the query to the io scheduler. subscribe is called with no callbacks,
        // so only the doOnNext side effect does any work.
        newInstance!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Running this on every resume refreshes the badge after the user comes back from a screen
     * that changed the cart.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * The static state here is shared by all instances: whichever instance ran onCreateView most
     * recently owns context and manager.
     */
    companion object {


        /**
         * Set by setContext and setContexts, and read through appContext.
         */
        private lateinit var context: Context
        /**
         * The static _click handlers run every transaction on this manager. Before any
         * onCreateView has run it is uninitialized, and those handlers' try blocks swallow the
         * resulting exception.
         */
        private lateinit var manager: FragmentManager
        /**
         * Reading this before any setter has run throws, because the lateinit field is still
         * unset.
         */
        val appContext: Context
            get() {
                return context
            }

        /**
         * setContext and setContexts both assign the same field.
         */
        fun setContext(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager) {
            Companion.manager = manager
        }

        /**
         * The instance is created without arguments, so it relies on the activity's "extra" bundle
         * or on preferences to choose its listing.
         */
        fun newInstance() = CustomerPostTypeFregment()

        fun setContexts(con: Context) {
            context = con
        }

        /**
         * Copies the product fields into a bundle and adds BottomProductDetailsFragment over
         * homeContainer with the tag "OpenProduct1", using the last registered manager.
         */
        public fun _clickNormalProducts(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String
        ) {
            try {
                // isBottom "5" and fromproduct "1" are left in preferences for the detail screen
                // and later screens to read.
                NewSharedPreference.getInstance().putString("isBottom", "5")
                val bundle = Bundle()
                // The bundle keys are the names the detail fragment reads. Note the spellings
                // "_onSale", "_backorder" and "_amsDiscountPercent", which differ from the
                // parameter names.
                bundle.putString("_productId", id.toString())
                bundle.putString("_productSalePrice", sale_price.toString())
                bundle.putString("_productPrice", price.toString())
                bundle.putString("_taxStatus", tax_status.toString())
                bundle.putString("_onSale", on_sale.toString())
                bundle.putString("_manageStock", manage_stock.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                bundle.putString("_productName", name.toString())
                bundle.putString("_productShortDescription", short_description.toString())
                bundle.putString("_relatedProductId", related_ids.toString())
                bundle.putString("_skuCode", sku.toString())
                bundle.putString("_mainDescription", description.toString())
                bundle.putString("_regularPrice", regular_price.toString())
                bundle.putString("_stockStatus", stock_status.toString())
                bundle.putString("_rating", average_rating.toString())
                bundle.putString("_productType", type.toString())
                bundle.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                // Writes the same value under "_productAmsPrice" a second time.
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())


                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (e: java.lang.Exception) {
                }

                // An empty rating count is stored as "" just like any other value.
                try {
                    bundle.putString("_ratingCount", _ratingCount)
                } catch (e: java.lang.Exception) {
                    bundle.putString("_ratingCount", "")
                }


                try {
                    bundle.putString("_productImage", src.toString())
                } catch (e: java.lang.Exception) {
                    bundle.putString("_productImage", "")
                }

                var third_Fragment: Fragment? = null
                third_Fragment = BottomProductDetailsFragment()
                // add keeps this list beneath the detail screen, so popping the back stack returns
                // to it with its scroll state.
                val tran = manager.beginTransaction()
                manager.getBackStackEntryCount()
                third_Fragment.arguments = bundle
                tran.addToBackStack(null);
                NewSharedPreference.getInstance().putString("fromproduct", "1");
                // The detail screen can be found later by its tag "OpenProduct1".
                tran.add(R.id.homeContainer, third_Fragment, "OpenProduct1");
                tran.commit()

            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Opens a post detail screen, passing the post's fields through the bundle keys shown.
         */
        public fun _clickNormalPost(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            categoryId: String,
            slug: String,
            image: String,
            date: String
        ) {
            try {
                // Clearing slug and itemId means that if this list is created again, it will not
                // take the product_tag path and will build its URL without the previous term id.
                NewSharedPreference.getInstance().putString(Constants.slug, "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                // isBottom "4" is left for the post detail screen to read.
                NewSharedPreference.getInstance().putString("isBottom", "4")
                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val fr = manager.beginTransaction()
                var third_Fragment: Fragment? = null
                third_Fragment = CustomerBlogDetailsFragment()
                val tran = manager.beginTransaction()
                manager.getBackStackEntryCount()
                third_Fragment.arguments = bundle
                tran.addToBackStack(null);
                // The detail screen is added above the list under the tag "isrepeat".
                tran.add(R.id.homeContainer, third_Fragment, "isrepeat");
                tran.commit();
            } catch (e: Exception) {

            }
        }

        /**
         * Opens a link in CustomerPageDetailsCustomFragment. It first clears every listing
         * preference, so a later onCreateView without a bundle falls through to the generic branch
         * driven by FromBottom.
         */
        public fun _clickProductWebViews(string: String) {
            try {
                // slug, itemId, item_title, rest_base, item_name and post_type are all reset to
                // "".
                NewSharedPreference.getInstance().putString(Constants.slug,"")
                NewSharedPreference.getInstance().putString(Constants.itemId,"")
                NewSharedPreference.getInstance().putString(Constants.item_title,"")
                NewSharedPreference.getInstance().putString(Constants.rest_base,"")
                NewSharedPreference.getInstance().putString(Constants.item_name,"")
                NewSharedPreference.getInstance().putString(Constants.post_type,"")
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bd: Bundle
                bd = Bundle()
                bd.putString("link", string.toString())
                // The link is handed over under the bundle key "link".
                val fragmentContact: Fragment = CustomerPageDetailsCustomFragment()
                fragmentContact.arguments = bd
                val tran = manager.beginTransaction()
                manager.getBackStackEntryCount()
                tran.addToBackStack(null);
                // This reuses the tag "FirstFragment", which the cart and side menu also use.
                tran.add(R.id.homeContainer, fragmentContact, "FirstFragment");
                tran.commit();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Opens a post link in CustomerBlogDetailsCustomFragment. When FromMenu is "1", item_name
         * and post_type are kept so that the menu listing can be rebuilt on return.
         */
        public fun _clickPostWebViews(string: String) {
            try {

                // slug, itemId and rest_base are cleared whatever FromMenu says.
                NewSharedPreference.getInstance().putString(Constants.slug,"")
                NewSharedPreference.getInstance().putString(Constants.itemId,"")
                NewSharedPreference.getInstance().putString(Constants.rest_base,"")
                try {
                    val fromMenu: String? = NewSharedPreference.getInstance().getString("FromMenu")
                    // When FromMenu is null, equals returns false, so the values are cleared just
                    // as for any value other than "1".
                    if(!fromMenu.equals("1")){
                        NewSharedPreference.getInstance().putString(Constants.item_name,"")
                        NewSharedPreference.getInstance().putString(Constants.post_type,"")
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString(Constants.item_name,"")
                    NewSharedPreference.getInstance().putString(Constants.post_type,"")
                }
            } catch (e: Exception) {
                // If clearing the preferences fails, the handler returns without opening the
                // detail screen.
                e.printStackTrace()
                return
            }
            try {
                NewSharedPreference.getInstance().putString("isBottom","1")
                // FromBottom "2" and "from" = "bottompost" are left in place for the detail screen
                // and for the back handler of this list.
                NewSharedPreference.getInstance().putString("FromBottom","2")
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                NewSharedPreference.getInstance().putString("from","bottompost")
                val fr = manager.beginTransaction()
                var third_Fragment: Fragment? = null
                third_Fragment = CustomerBlogDetailsCustomFragment()
                val tran = manager.beginTransaction()
                manager.getBackStackEntryCount()
                third_Fragment.arguments = bundle
                tran.addToBackStack(null);
                // Like _clickNormalPost, this adds the detail above the list under the tag
                // "isrepeat".
                tran.add(R.id.homeContainer, third_Fragment, "isrepeat");
                tran.commit();
            } catch (e: Exception) {

            }
        }

    }
}

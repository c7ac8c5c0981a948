package app.elrorex.android.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class CustomerPostTypeFregment : Fragment() {

    /**
     * Both adapters are created on first use, so only the one chosen for the post type is built.
     */
    val pagginProductAdapter by lazy { PagginProductAdapter() }
    val paggingPostAdapter by lazy { PagginPostAdapter() }

    /**
     * Scoped to this fragment through viewModels(), so each fragment instance gets its own pair.
     */
    private val mainViewModel: PostPaggingViewModel by viewModels()
    private val productViewModel: ProductPaggingViewModel by viewModels()

    companion object {

        // Companion fields are shared by every instance of this fragment and outlive any single
        // one. The last onCreateView to run decides their values.
        private var manager: FragmentManager? = null

        @SuppressLint("StaticFieldLeak")
        private var context: Context? = null

        @SuppressLint("StaticFieldLeak")
        private var activityss: Context? = null

        fun setContexts(contexts: Context){
            context = contexts
        }

        fun setContext(activity: Context){
            activityss = activity
        }

        fun setFragment(manager: FragmentManager){
            this.manager = manager

        }
    }

    //initialize UI
    private var _recyclerPosts: RecyclerView? = null
    private var _postProgress: ProgressBar? = null
    private var _relativeNoBlogFoundFound: RelativeLayout? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private var _imageListBy: ImageView? = null
    private var _relativeGridImage: RelativeLayout? = null
    private var _realtiveListImage: RelativeLayout? = null
    private var _imageGridBy: ImageView? = null
    private var _linearShortBy: LinearLayout? = null
    /**
     * Set only while reading the catalog order setting: true for a non-empty value, false for an
     * empty one.
     */
    private var valueStat: Boolean = false
    private var orderBy: String = ""
    private var order_: String = ""
    private var cartMarker: TextView? = null
    private var _imageBack: ImageView? = null
    private var imageCartIcon: ImageView? = null
    private var relateCart: RelativeLayout? = null
    private var relativeSearch: RelativeLayout? = null
    private var _imageSearch: ImageView? = null
    private var _toolbarwebview: WebView? = null
    private var _tootlbarHeading: TextView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var argsBundle: Bundle? = null
    private var _pageId: String = ""
    private var _pageName: String = ""
    /**
     * Readable from outside but changed only here. It holds "grid" or "list" as taken from theme
     * settings or the layout toggles.
     */
    var patterType: String = ""
        private set
    private var relateHamburger: RelativeLayout? = null
    private var relateBack: RelativeLayout? = null
    private var _imageHamburger: ImageView? = null
    private var isBlog: String = ""
    private var stock_status: String = ""
    private var currencyPostion:String = ""
    var priceDecimalDigit:String = ""
        private set
    var taxDisplayInProductPrice:String = ""
        private set
    var productReviewsOnOff:String = ""
        private set
    private var _searchIcon: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val view = inflater.inflate(R.layout.fragment_customer_post_type_fregment, container, false)
        // Looked up separately from the other views, before settings are parsed.
        _postProgress = view.findViewById(R.id._postProgress)
        Log.e("isProduct","2")
        // Both flags are written as "1" on every view creation, before any branch reads
        // FromBottom.
        NewSharedPreference.getInstance().putString("FromBottom","1")
        NewSharedPreference.getInstance().putString("isVisible","1")


        // Parses the settings JSON cached in preferences into a list. Any failure, including a
        // missing or malformed string, yields null rather than an exception.
        val order_names: List<SettingResponse>? = try {
            val settingResponseData = NewSharedPreference.getInstance().getString("responseSettingData")
            val responseData = Gson().fromJson(settingResponseData, Array<SettingResponse>::class.java)
            responseData.toList()
        }catch (e: java.lang.Exception){
            null
        }
        try {
            // If order_names is null, `!!` throws inside the outer try, so both settings loops are
            // skipped. orderBy and order_ then stay empty and stock_status stays "".
            for (i in order_names!!) {
                try {
                    // Maps the catalog order setting to orderBy/order_. "price-desc" gives
                    // price/desc, "price" gives price/asc, and "date", "rating", "popularity" or
                    // "menu_order" give that value with desc. Any other non-empty value falls back
                    // to popularity/desc.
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
            for (i in order_names!!) {
                try {
                    // "yes" appends an in-stock filter to product URLs. An empty value defers to
                    // the locally stored stockStatus flag, where only "1" enables the filter. Any
                    // other value leaves stock_status as it was.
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
                    // Logs once per settings entry, not once per match.
                    Log.e("stock_status", stock_status.toString())
                } catch (e: java.lang.Exception) {

                }
            }
        }catch (e: java.lang.Exception){

        }
        try {
            Log.e("testRestbase",NewSharedPreference.getInstance().getString(Constants.rest_base))
            // Each call throws if the fragment is not attached, and the catch swallows it. The
            // companion fields then keep whatever an earlier instance stored.
            setContexts(requireActivity())
            setContexts(requireActivity())
            setContext(requireActivity())
            setFragment(requireFragmentManager())
        }catch (e: java.lang.Exception){

        }

        //initialize UI
        _searchIcon = view.findViewById(R.id._imageSearch)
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
        _imageSearch = view.findViewById(R.id._imageSearch)
        cartMarker = view.findViewById(R.id.cartMarker)
        _imageBack = view.findViewById(R.id._imageBack)
        relateCart = view.findViewById(R.id.relateCart)
        relateBack = view.findViewById(R.id.relateBack)
        relativeSearch = view.findViewById(R.id.relativeSearch)

        relateBack!!.setOnClickListener {
            activity!!.onBackPressed()
        }

        relateCart!!.setOnClickListener {
            openCartDialog()
        }

        _realtiveListImage!!.setOnClickListener {
            patterType = "list"
            // List mode is a one-column grid, so both modes share GridLayoutManager and only the
            // span count changes.
            _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            // Stores the chosen layout under Constants.patterType so the same key always reflects
            // the latest toggle.
            NewSharedPreference.getInstance().putString(Constants.patterType, patterType)
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }

        _relativeGridImage!!.setOnClickListener {
            patterType = "grid"
            NewSharedPreference.getInstance().putString(Constants.patterType, patterType)
            // Switching to grid clears the product adapter's dogList before the layout manager is
            // swapped to two columns.
            pagginProductAdapter.dogList.clear()
            _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        }

        relateHamburger = view.findViewById(R.id.relateHamburger)
        relateHamburger!!.setOnClickListener {
            var dialog = Dialog(requireContext())
            dialog.setCanceledOnTouchOutside(true)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.filter_home_shortby_dialog)
            // Copies the dialog window's current attributes first, so only width and height are
            // overridden. The result is a full-width sheet sized to its content, pinned to the
            // bottom.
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

        // This initial linear layout manager is replaced further down once patterType is known.
        _recyclerPosts!!.layoutManager = LinearLayoutManager(requireActivity())
        relativeSearch!!.setOnClickListener {
            val adepter = DropShippingAdepter(requireActivity())
            val search_dialog = DropShippingFilterBottomSheetFragmentDialog.newInstance(adepter)
            showChild(search_dialog)
        }

        _recyclerPosts!!.visibility = View.VISIBLE

        // Product view style from the selected store's theme. It sets the initial toggle tint, and
        // the branches below may overwrite it.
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
            val settingResponseData = NewSharedPreference.getInstance().getString("responseSettingData")
            val responseData = Gson().fromJson(settingResponseData, Array<SettingResponse>::class.java)
            responseData.toList()
        }catch (e:java.lang.Exception){
            null
        }
        try {
            // Each of these scans keeps the value of the last entry with a matching id. If
            // response is null, `!!` throws, the catch swallows it, and the field stays "".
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
        try {
            // The four settings and the current layout are written to preferences under these
            // keys, even when they are still empty.
            NewSharedPreference.getInstance().putString(Constants.currencyPosition, currencyPostion)
            NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit, priceDecimalDigit)
            NewSharedPreference.getInstance().putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice)
            NewSharedPreference.getInstance().putString(Constants.productReviewsOnOff, productReviewsOnOff)

            NewSharedPreference.getInstance().putString(Constants.patterType, patterType)


        }catch (e:java.lang.Exception){

        }

        //check Pagging function selected
        try {
            // A bundle under "extra" in the activity intent takes precedence over the fragment's
            // own arguments.
            argsBundle = requireActivity().intent.getBundleExtra("extra") ?: arguments

            if (argsBundle != null) {

                if (argsBundle != null) {

                    // When the stored slug is "product_tag", products are listed by tag. Any other
                    // slug is treated as a custom post taxonomy.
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


                        // The id is passed through Html.fromHtml, so HTML entities in it are
                        // decoded before it goes into the URL.
                        _pageId = Html.fromHtml(argsBundle!!.getString(Constants.ID), Html.FROM_HTML_MODE_LEGACY).toString()
                        _pageName = argsBundle!!.getString(Constants.CATEGORY_NAME).toString()
                        _tootlbarHeading!!.text = _pageName
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        // Example: with base ".../products", id 12, name "Shoes" and the in-stock
                        // flag, this gives
                        // ".../products?tag=12&taxonomy_title=Shoes&stock_status=instock". The
                        // name is appended as-is.
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?tag="+_pageId+"&taxonomy_title="+_pageName+stock_status

                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)

                    }else{
                        // isBlog is set to "1" on every path that builds a custom post or blog
                        // URL.
                        isBlog = "1"
                        try {
                            // Search visibility and layout come from post settings here. The try
                            // keeps a null in the theme chain from skipping the URL building that
                            // follows.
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
                        // Example: base ".../posts", post_type "books", rest_base "genre", id 7,
                        // name "Poetry" gives ".../posts/books?genre=7&taxonomy_title=Poetry".
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                                "/"+NewSharedPreference.getInstance().getString(Constants.post_type)+"?"+
                                NewSharedPreference.getInstance().getString(Constants.rest_base)+"="+_pageId+
                                "&taxonomy_title="+_pageName
                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    }
                } else {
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
                        // Here the slug, not rest_base, is the query key, and no taxonomy_title is
                        // added.
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                                "/"+NewSharedPreference.getInstance().getString(Constants.post_type)+
                                "?"+NewSharedPreference.getInstance().getString(Constants.slug)+"="+_pageId


                        Log.e("FINALURL1", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    }
                }
            }else {
                // With no bundle, the stored post_type chooses between product listing, media, and
                // other post types.
                if (NewSharedPreference.getInstance().getString(Constants.post_type) == "product") {
                    // For products, the layout is still read from post_settings, not
                    // product_settings, and persisted right away.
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
                    // Search visibility is set from product settings here. The product_tag branch
                    // below sets it again from the same flag.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                        relativeSearch!!.visibility =
                            View.VISIBLE
                    } else {
                        relativeSearch!!.visibility =
                            View.GONE
                    }
                    if (NewSharedPreference.getInstance().getString(Constants.slug) == "product_tag") {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                            relativeSearch!!.visibility =
                                View.VISIBLE
                        } else {
                            relativeSearch!!.visibility =
                                View.GONE
                        }
                        // Without a bundle, the tag id and title come from preferences under
                        // itemId and item_title.
                        _pageId = NewSharedPreference.getInstance().getString(Constants.itemId)
                        _pageName = NewSharedPreference.getInstance().getString(Constants.item_title)
                        _tootlbarHeading!!.text = _pageName
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?tag="+_pageId+"&taxonomy_title="+_pageName+stock_status

                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    } else {
                        // Repeats the order mapping above against the same settings list. If
                        // response is null, `!!` throws and the outer catch builds the fallback
                        // URL.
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
                        // Example: a setting of "price-desc" with the in-stock flag gives
                        // "...?order=desc&orderby=price&stock_status=instock".
                        val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?order="+order_+"&orderby="+orderBy+stock_status

                        Log.e("FINALURL", finalUrlApi.toString())
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                    }
                }else if (NewSharedPreference.getInstance().getString(Constants.post_type) == "media") {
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
                    // The media URL ends in "?" with no parameters after it.
                    val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+
                            "/"+NewSharedPreference.getInstance().getString(Constants.post_type)+"?"

                    Log.e("FINALURL", finalUrlApi.toString())
                    NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                } else {
                    try {
                        // FromBottom selects the URL shape. "2" and "1" both build a rest_base
                        // filter from itemId and item_name, and any other value uses the blogs
                        // endpoint.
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
                            // Example: rest_base "category", itemId 5, item_name "News" gives
                            // ".../posts/<post_type>?category=5&taxonomy_title=News".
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
                            // The blogs endpoint with "/?" and no filters. The catch below repeats
                            // this branch in full.
                            val finalUrlApi = NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+
                                    "/?"

                            Log.e("FINALURL", finalUrlApi.toString())
                            NewSharedPreference.getInstance().putString(Constants.finalUrl,finalUrlApi)
                        }
                    } catch (e: java.lang.Exception) {
                        // Any exception while reading FromBottom or building the URL falls back to
                        // the plain blogs list with the same post-settings UI.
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
            // Outer fallback for any exception above. Products get the unfiltered products URL
            // ending in "?", and everything else gets the custom post base with "/?".
            if (NewSharedPreference.getInstance().getString(Constants.post_type) == "product") {
                // This null chain is outside any inner try, so an exception here is not caught
                // within this method.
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
            _recyclerPosts!!.setHasFixedSize(true)
            if (patterType == "list") {
                NewSharedPreference.getInstance().putString(Constants.patterType, "list")
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }
            // The header and footer show paging load state around the list. Each lambda only
            // references the adapter's retry function and does not call it.
            _recyclerPosts!!.adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter { pagginProductAdapter::retry },
                footer = LoaderStateAdapter { pagginProductAdapter::retry }
            )
            // launchWhenStarted suspends collection while the lifecycle is below STARTED.
            // collectLatest cancels an unfinished submitData as soon as a newer PagingData
            // arrives.
            lifecycleScope.launchWhenStarted {
                productViewModel.getAllDogs.collectLatest { pagginProductAdapter.submitData(it) }
            }

        } else {
            _recyclerPosts!!.setHasFixedSize(true)
            if (patterType == "list") {
                NewSharedPreference.getInstance().putString(Constants.patterType, "list")
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }
            // Non-product types use the post adapter and view model, and finalUrl stored above is
            // the only value shared between the branches here.
            _recyclerPosts!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter { paggingPostAdapter::retry },
                footer = LoaderStateAdapter { paggingPostAdapter::retry }
            )


            //set Pagging call back


            lifecycleScope.launchWhenStarted {
                // Same paging pattern as the product branch, but fed from the post view model.
                mainViewModel.getAllPostType.collectLatest { paggingPostAdapter.submitData(it) }
            }
        }

          return  view
    }

}

/*
 * Shows a product's details inside a fragment that uses the activity_customer_product_details
 * layout. onCreateView first stores the fragment manager and application context statically. It
 * then binds views and applies store settings from NewSharedPreference to the cart badge, banner
 * ads and cart taps, and wires the quantity, review and back controls. Loading begins with
 * getValueFromIntent, _checkCondition and observeProductDetailsLoadData, in that order. Shared
 * state lives in the companion's static fields and in CustomerProductDetailsActivity's static
 * maps, which are cleared at the end of setup. onDestroyView releases the static badge views.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import app.elrorex.android.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.CustomerProductDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as its own OpenVariationItem and VariationCondition: onCreateView stores `this` in
 * addVariationItem and variationCondition, so callbacks given those fields land back on this
 * fragment.
 */
class BottomProductDetailsFragment : Fragment(),
    OpenVariationItem, VariationCondition {

    private var _additionalInfoTable: LinearLayout? = null
    private var _relativeLayoutadditionInfo: RelativeLayout? = null
    private var _textMainDescription: TextView? = null
    private var _textReviews: TextView? = null
    private var _relativeRatingSection: RelativeLayout? = null
    private var _relativeRatingSectionheader: RelativeLayout? = null
    private var _relativeReviewsMain: RelativeLayout? = null
    private var _textRatingCoount: TextView? = null
    private var _textAvrageRating: TextView? = null
    private var _textSeeAllReviews: TextView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null
    private var _relativeStar: RelativeLayout? = null
    private var _relativeBackDetails: RelativeLayout? = null
    /**
     * This field, mViewVariationDescription and mWebviewVariationDescription are lateinit and set
     * only in onCreateView. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTvVariationDescription: TextView
    private var relateClick: RelativeLayout? = null
    private var ll_writeReview: LinearLayout? = null
    private var userRating: RatingBar? = null
    private var _productRatingStar: RatingBar? = null
    private var _viewReviewsroduct: View? = null
    private var _viewMainDescription: View? = null
    private lateinit var mViewVariationDescription: View
    private var _productReviews: RecyclerView? = null
    private var iv_seeAllReviewsDetails: ImageView? = null
    private var iv_allreviews: ImageView? = null
    private var _quantitySquare: LinearLayout? = null

    /**
     * Both are set to this fragment in onCreateView, after the view lookups and before the view
     * models are created.
     */
    private lateinit var addVariationItem: OpenVariationItem
    private lateinit var variationCondition: VariationCondition
    private lateinit var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter
    private lateinit var customerNewProductDetailsReview: CustomerNewProductDetailsReview
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    /**
     * Must be non-null by the time onCreateView calls observeProductDetailsLoadData, because it is
     * passed with !!. The review screens also receive it as the "_productId" extra, which may be
     * null there.
     */
    private var _productId: String? = null
    /**
     * Stays "0" unless onCreateView finds API level 29 or lower and sets "1". The review taps
     * compare it with "1" to choose between the older and the "New" review activities.
     */
    private var versionStatus = "0"
    private var _linearPlus: LinearLayout? = null
    private var _linearMinus: LinearLayout? = null
    private var _editQty: EditText? = null
    private var _addToCartButton: Button? = null


    private var image_plus: ImageView? = null
    private var image_minus: ImageView? = null

    private var _relativeToolbar: RelativeLayout? = null
    private var _toolbarwebview: WebView? = null
    private lateinit var mWebviewVariationDescription: WebView
    private var _webviewAddToCartButton: WebView? = null
    /**
     * lan holds the stored language code. onCreateView splits it on "-" into first_ and second_;
     * second_ stays null when there is no hyphen.
     */
    private var lan: String? = null
    private var first_: String? = null
    private var second_: String? = null
    private var _imageBack: ImageView? = null
    private var _imageBack1: ImageView? = null
    private var imageCartIcon1: ImageView? = null
    private var imageCartIcon: ImageView? = null
    private var relativeCartProductDeils: RelativeLayout? = null
    private var _lineraRelativeProduct: LinearLayout? = null
    private var _nestedScrollView: NestedScrollView? = null
    private var _relativeFragment: RelativeLayout? = null
    private var newBackArrow: RelativeLayout? = null
    private var newcartIcon: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private var _productRecentlyView: RecyclerView? = null
    private var _webViewLongDescription: WebView? = null
    private var _textRelatedProduct: TextView? = null

    private var _viewRelatedProduct: View? = null


    /**
     * These fields are static, so every instance of this fragment shares them, and the last
     * onCreateView overwrites them. `context` keeps the application context.
     */
    companion object{
        private var _relativeCart: RelativeLayout? = null
        private var cartMarker: TextView? = null
        private var cartMarker1: TextView? = null
        private lateinit var context: Context
        private lateinit var manager: FragmentManager
        /**
         * Public and static, so every instance and any outside caller share one map. onCreateView
         * clears it only when the calls before it in the same try succeed.
         */
        var map: HashMap<Int, String> = HashMap()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns root and the fragment manager
        // attaches it to the container.
        val root =
            inflater.inflate(R.layout.activity_customer_product_details, container, false)

        try {
            setFragment(requireFragmentManager())
            // The fragment manager and the application context are stored statically before
            // anything else runs (the application's, so the static keeps no destroyed activity).
            // The back handler and the cart badge read `manager` and `context`. If
            // requireFragmentManager or requireActivity throws here, the try swallows it, `map` is
            // not cleared, and the lateinit fields may stay uninitialised.
            BottomProductDetailsFragment.context = requireActivity().applicationContext
            setContext(requireActivity().applicationContext)
            map.clear()
        }catch (e:Exception){}

        _relativeToolbar = root.findViewById(R.id._relativeToolbar)
        _relativeFragment = root.findViewById(R.id._relativeFragment)
        // Sets the toolbar height in pixels from the _30sdp dimension. The !! throws if the layout
        // has no _relativeToolbar, which would fail onCreateView.
        _relativeToolbar!!.layoutParams.height =
            requireActivity().resources.getDimensionPixelOffset(R.dimen._30sdp)
        _toolbarwebview = root.findViewById(R.id._toolbarwebview)
        cartMarker = root.findViewById(R.id.cartMarker)
        cartMarker1 = root.findViewById(R.id.cartMarker1)
        relateCart = root.findViewById(R.id.relateCart)
        newcartIcon = root.findViewById(R.id.newcartIcon)
        _linearMinus = root.findViewById(R.id._linearMinus)
        _linearPlus = root.findViewById(R.id._linearPlus)
        _editQty = root.findViewById(R.id._editQty)

        _linearPlus!!.setOnClickListener {
            // The quantity field must hold a plain integer. Blank or non-numeric text counts as 0,
            // so the tap makes it 1. The value stays within
            // 1..Constants.MAX_QTY_ALLOWED, because plus stops at the maximum and minus stops at
            // 1.
            val qtyVat = _editQty!!.text.toString().trim().toIntOrNull() ?: 0

            // When plus is tapped at 1, the minus icon is tinted black again, since the value
            // becomes 2 and minus can lower it once more.
            if (qtyVat == 1) {
                image_minus!!.drawable.setTint(Color.parseColor("#000000"))
            }
            if (qtyVat < Constants.MAX_QTY_ALLOWED) {
                _editQty!!.setText((qtyVat + 1).toString())
            }
        }

        _linearMinus!!.setOnClickListener {
            // Unlike plus, minus does nothing when the text is blank or not a number, because it
            // returns from the listener instead of treating it as 0.
            val qtyVat = _editQty!!.text.toString().trim().toIntOrNull() ?: return@setOnClickListener

            // Example: at 2, plus is tinted black, minus gets the #E3E3E3 tint and the value
            // becomes 1. At any other value above 1, only plus is re-tinted, because the value
            // drops below the maximum.
            if (qtyVat == 2) {
                image_plus!!.drawable.setTint(Color.parseColor("#000000"))
                image_minus!!.drawable.setTint(Color.parseColor("#E3E3E3"))
            } else {
                image_plus!!.drawable.setTint(Color.parseColor("#000000"))
            }
            // At 1 the text stays unchanged, so minus never goes below 1.
            if (qtyVat > 1) {
                _editQty!!.setText((qtyVat - 1).toString())
            }
        }

        //BADGE CONDITION

        try {
            // Cart badge views relateCart and newcartIcon are already found above this block. The
            // badge needs enable_cart_badge == 1; otherwise both views are hidden. With it on, the
            // store's service 5 shows them.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                    .app_settings!!.product_settings!!.enable_cart_badge == 1
            ) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5) {
                        relateCart!!.visibility = View.VISIBLE
                        newcartIcon!!.visibility = View.VISIBLE
                    } else {
                        relateCart!!.visibility = View.GONE
                        newcartIcon!!.visibility = View.GONE
                    }
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                        .app_settings!!.general_settings!!.disable_login_signup_module == 0
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                        newcartIcon!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                        newcartIcon!!.visibility = View.VISIBLE
                    }
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                        .app_settings!!.product_settings!!.enable_web_view_interface_bool == 0
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5) {
                            relateCart!!.visibility = View.VISIBLE
                            newcartIcon!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                            newcartIcon!!.visibility = View.GONE
                        }
                    }
                } else {
                    // Reached when the badge is enabled but neither the service-5 case nor the
                    // login-module or web-view settings match, so both views are hidden.
                    relateCart!!.visibility = View.GONE
                    newcartIcon!!.visibility = View.GONE
                }
            } else {
                relateCart!!.visibility = View.GONE
                newcartIcon!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        _nestedScrollView = root.findViewById(R.id._nestedScrollView)

        // Nested scrolling is turned off on the outer scroll view.
        _nestedScrollView!!.isNestedScrollingEnabled = false
        _relativeCart = root.findViewById(R.id._relativeCart)

        _additionalInfoTable = root.findViewById(R.id._additionalInfoTable)
        _relativeLayoutadditionInfo =
            root.findViewById(R.id._relativeLayoutadditionInfo)

        _relativeBackDetails = root.findViewById(R.id._relativeBackDetails)

        relateClick = root.findViewById(com.obvomex.baselibrary.R.id.relateClick)

        _textSeeAllReviews = root.findViewById(R.id._textSeeAllReviews)
        _textSeeAllReviewsForDetails =
            root.findViewById(R.id._textSeeAllReviewsForDetails)

        ll_writeReview = root.findViewById(R.id.ll_writeReview)


        _webViewLongDescription = root.findViewById(R.id._webViewLongDescription)

        iv_seeAllReviewsDetails = root.findViewById(R.id.iv_seeAllReviewsDetails)
        iv_allreviews = root.findViewById(R.id.iv_allreviews)

        _productReviews = root.findViewById<RecyclerView>(R.id._productReviews)

        _viewMainDescription =root.findViewById<View>(R.id._viewMainDescription)
        _textMainDescription = root.findViewById(R.id._textMainDescription)
        _textReviews = root.findViewById(R.id._textReviews)
        _relativeRatingSection =root.findViewById(R.id._relativeRatingSection)
        _relativeRatingSectionheader =root.findViewById(R.id._relativeRatingSectionheader)
        _relativeReviewsMain = root.findViewById(R.id._relativeReviewsMain)
        _viewReviewsroduct =root.findViewById<View>(R.id._viewReviewsroduct)
        _productRatingStar =
            root.findViewById<RatingBar>(R.id._productRatingStar)
        _textRatingCoount = root.findViewById<TextView>(R.id._textRatingCoount)
        _relativeStar = root.findViewById(R.id._relativeStar)
        _textAvrageRating =root.findViewById(R.id._textAvrageRating)
        userRating =root.findViewById(R.id.userRating)
        _addToCartButton = root.findViewById(R.id._addToCartButton)
        _quantitySquare = root.findViewById(R.id._quantitySquare)
        image_plus = root.findViewById(R.id.image_plus)
        image_minus = root.findViewById(R.id.image_minus)
        mViewVariationDescription =
            root.findViewById<View>(R.id._viewVariationDescription)
        mTvVariationDescription =
            root.findViewById(R.id._textVariationDescription)
        mWebviewVariationDescription =
            root.findViewById(R.id._webViewVariationDescription)

        try {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // catch then leaves both drawables with their resource tint.
            image_plus!!.drawable.setTint(android.graphics.Color.parseColor(Helper.colorcodeverify("#000000"))) // black
            image_minus!!.drawable.setTint(android.graphics.Color.parseColor(Helper.colorcodeverify("#E3E3E3")))
        }catch (e:Exception){}

        _webviewAddToCartButton = root.findViewById(R.id._webviewAddToCartButton)
        _imageBack = root.findViewById(R.id._imageBack)
        _imageBack1 = root.findViewById(R.id._imageBack1)
        imageCartIcon1 = root.findViewById(R.id.imageCartIcon1)
        imageCartIcon = root.findViewById(R.id.imageCartIcon)
        relativeCartProductDeils =
            root.findViewById(R.id.relativeCartProductDeils)
        _lineraRelativeProduct = root.findViewById(R.id._lineraRelativeProduct)
        _viewRelatedProduct = root.findViewById<View>(R.id._viewRelatedProduct)
        _productRecentlyView =root.findViewById(R.id._productRecentlyView)

        newBackArrow = root.findViewById(R.id.newBackArrow)
        newcartIcon = root.findViewById(R.id.newcartIcon)
        _textRelatedProduct = root.findViewById(R.id._textRelatedProduct)

        try {
            // API level 29 or lower sets versionStatus to "1". Newer levels only log and keep the
            // default "0".
            if(Build.VERSION.SDK_INT <= 29){
                versionStatus="1"
            }else{
                Log.e("IsVersion","2")
            }
        }catch (e:java.lang.Exception){
            versionStatus="0"
        }

        //Monitization view
        try {
            // A banner needs app_monetization present and product_detail_page_toggle == 1. Any
            // null along the chain is caught and no ad is added.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_toggle != null && NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_toggle == 1) {

                    // Only the first entry of product_detail_page_ads is used. Its position is
                    // compared case-sensitively (ignoreCase false), so "Top" matches neither
                    // branch. An empty list throws at [0] and is caught.
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_ads!![0].ad_position.equals(
                            "top", false
                        )
                    ) {
                        // The AdView takes its size and ad unit id before it is added to the
                        // container and loadAd runs. A null ad_unit_id throws at !! before the
                        // view is added.
                        val mAdView2 = AdView(requireActivity())
                        mAdView2.setAdSize(AdSize.BANNER)
                        mAdView2.setAdUnitId(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_ads!![0].ad_unit_id!!)
                        root.findViewById<RelativeLayout>(R.id.adViewTop).addView(mAdView2)
                        val adRequest2 = AdRequest.Builder().build()
                        mAdView2.loadAd(adRequest2)

                    } else if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_ads!![0].ad_position.equals(
                            "bottom", false
                        )
                    ) {
                        val mAdView2 = AdView(requireActivity())
                        mAdView2.setAdSize(AdSize.BANNER)
                        mAdView2.setAdUnitId(NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_detail_page_ads!![0].ad_unit_id!!)
                        root.findViewById<RelativeLayout>(R.id.adViewBottom).addView(mAdView2)
                        val adRequest2 = AdRequest.Builder().build()
                        mAdView2.loadAd(adRequest2)
                    }
                }
            }
        }catch (e:Exception){}

        try {
            val docPath = ArrayList<String>()
            setDocPaths(docPath)
        }catch (e:Exception){}

        try {
            _floatingMyApps = root.findViewById(R.id._floatingMyApps)
            _floatingMyApps!!.alpha = 0.7f
            try{
                if (wacApp.IS_DEMO!!)
                    _floatingMyApps!!.visibility = View.GONE
                else{
                    _floatingMyApps!!.visibility = View.GONE
                }
            }catch (e: Exception){
                _floatingMyApps!!.visibility = View.GONE
            }
            _floatingMyApps!!.setOnClickListener {
            }
        }catch (e: Exception){}

        _relativeFragment!!.visibility = View.GONE



        try {
            _nestedScrollView!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            })
        }catch (e: Exception){}


        try {

            // Both stored product values are emptied here, before observeProductDetailsLoadData
            // runs later in this method.
            NewSharedPreference.getInstance()!!.putString("_productDetailsData", "")
            NewSharedPreference.getInstance()!!.putString("_productAttributeData", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Searches the stored fragment manager's list from last to first. If this fragment is
        // present, it pops the back stack once. If it is absent, nothing happens.
        _relativeBackDetails!!.setOnClickListener {
            try {
                for ( i in manager.fragments.size-1 downTo 0) {
                    if (manager.fragments[i] == this@BottomProductDetailsFragment) {
                        // popBackStack reverses whichever back-stack transaction is newest. It
                        // runs asynchronously and does not name this fragment.
                        manager.popBackStack()
                        break
                    }
                }
            } catch (e: Exception) {
                // Any exception, including an uninitialised `manager`, closes the whole host
                // activity instead.
                requireActivity().finish()
            }

        }

        // The same rules apply in relateCart and relateClick. The cart opens only when the stored
        // service is 5 and disable_login_signup_module is not 2. Otherwise, or if a settings
        // lookup throws, the purchase alert is shown.
        relativeCartProductDeils!!.setOnClickListener {
            if (NewSharedPreference.getInstance()!!.service == 5) {
                try {

                    if (NewSharedPreference.getInstance()!!.selectedNewStore.theme
                            .app_settings.general_settings.disable_login_signup_module == 2
                    ) {
                        wacApp.showAlert(
                            "","You need to have an Android app to purchase any products.",context
                        )
                    } else {
                        val intent = Intent(
                            requireActivity(),
                            app.elrorex.android.Mvvm.views.activity.Carts.CustomerCartListingActivity::class.java
                        )
                        // The cart listing screen receives "screen" as the string "1" and "order"
                        // as the Int 0.
                        intent.putExtra("screen", "1")
                        intent.putExtra("order", 0)
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    wacApp.showAlert(
                        "","You need to have an Android app to purchase any products.",context
                    )
                }
            } else {
                wacApp.showAlert("","You need to have an Android app to purchase any products.",context)
            }
        }

        relateCart!!.setOnClickListener {
            if (NewSharedPreference.getInstance()!!.service == 5) {
                try {
                    if (NewSharedPreference.getInstance()!!.selectedNewStore.theme
                            .app_settings.general_settings.disable_login_signup_module == 2
                    ) {
                        wacApp.showAlert(
                            "",
                            "You need to have an Android app to purchase any products.",context
                        )
                    } else {
                        val intent = Intent(
                            requireActivity(),
                            app.elrorex.android.Mvvm.views.activity.Carts.CustomerCartListingActivity::class.java
                        )
                        intent.putExtra("screen", "1")
                        intent.putExtra("order", 0)
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    wacApp.showAlert(
                        "",
                        "You need to have an Android app to purchase any products.",context
                    )
                }
            } else {
                wacApp.showAlert(
                    "","You need to have an Android app to purchase any products.",context
                )
            }
        }

        // relateClick uses a view id from com.obvomex.baselibrary.R rather than the app's own R.
        relateClick!!.setOnClickListener {

            if (NewSharedPreference.getInstance()!!.service == 5) {
                try {

                    if (NewSharedPreference.getInstance()!!.selectedNewStore.theme
                            .app_settings.general_settings.disable_login_signup_module == 2
                    ) {
                        wacApp.showAlert(
                            "",
                            "You need to have an Android app to purchase any products.",context
                        )
                    } else {
                        val intent = Intent(
                            requireActivity(),
                            app.elrorex.android.Mvvm.views.activity.Carts.CustomerCartListingActivity::class.java
                        )
                        intent.putExtra("screen", "1")
                        intent.putExtra("order", 0)
                        // This handler starts the cart through requireActivity(), which throws
                        // IllegalStateException if the fragment is no longer attached. The other
                        // two cart handlers call the fragment's own startActivity.
                        requireActivity().startActivity(intent)
                    }
                } catch (e: Exception) {
                    wacApp.showAlert(
                        "",
                        "You need to have an Android app to purchase any products.",context
                    )
                }
            } else {
                wacApp.showAlert(
                    "","You need to have an Android app to purchase any products.",context
                )
            }
        }

        addVariationItem = this
        variationCondition = this
        // Both adapters start with empty lists and use the fragment's context from requireContext.
        customerRelatedProductListAdapter =
            CustomerRelatedProductListAdapter(arrayListOf(), requireContext())
        customerNewProductDetailsReview =
            CustomerNewProductDetailsReview(arrayListOf(), requireContext())
        try {
            // The view models are scoped to this fragment, so a recreated view of the same
            // fragment gets the same instances. If creation throws, the lateinit fields stay unset
            // and later reads throw.
            viewModelRelatedProductList =
                ViewModelProviders.of(this).get(CustomerRelatedProductListViewModel::class.java)
            viewModelProductDetails =
                ViewModelProviders.of(this).get(CustomerProductDetailsViewModel::class.java)
        } catch (e: Exception) {
        }
        // Runs before the product id is used below, since observeProductDetailsLoadData reads
        // _productId with !!.
        getValueFromIntent()
        try {
            // Example: "en-GB" gives first_ "en" and second_ "GB". "en" has no second part, so
            // list[1] throws, first_ becomes "en" and second_ stays null. A null code throws at
            // lan!! and leaves first_ null.
            lan = NewSharedPreference.getInstance()!!.getString(Constants.languageCode)
            val list = lan!!.split("-")
            first_ = list[0]
            second_ = list[1]
        } catch (e: Exception) {
            first_ = lan
        }
        // Runs once during setup and again on every add-to-cart tap.
        _checkCondition()
        // Throws NullPointerException from onCreateView if _productId is still null here.
        observeProductDetailsLoadData(_productId!!, root)

        _addToCartButton!!.setOnClickListener {
            _checkCondition()

        }

        _textSeeAllReviews!!.setOnClickListener {
            try {
                val intent: Intent
                // versionStatus "1" (API 29 or lower) picks CustomerAllReviewActivity; any other
                // value picks CustomerAllReviewActivityNew.
                intent = if (versionStatus.equals("1")){
                    Intent(root.context, app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerAllReviewActivity::class.java)
                } else{
                    Intent(root.context, app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerAllReviewActivityNew::class.java)
                }
                intent.putExtra("_productId", _productId)
                intent.putExtra("reviewType", 0)

                // The extra is present but holds null. The cast picks the Parcelable overload of
                // putExtra.
                intent.putExtra("productResponseModel", null as Parcelable?)
                startActivity(intent)
            } catch (e: Exception) {

            }
        }
        // Same launch as _textSeeAllReviews, with the same extras, but it builds the intent from
        // requireContext() instead of the root view's context.
        _textSeeAllReviewsForDetails!!.setOnClickListener {
            try {
                val intent: Intent
                intent = if (versionStatus.equals("1")){
                    Intent(requireContext(), app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerAllReviewActivity::class.java)
                } else{
                    Intent(requireContext(), app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerAllReviewActivityNew::class.java)
                }
                intent.putExtra("_productId", _productId)
                intent.putExtra("productResponseModel", null as Parcelable?)
                intent.putExtra("reviewType", 0)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }

        ll_writeReview!!.setOnClickListener {
            var intent: Intent

            try {
                intent = if (versionStatus.equals("1")){
                    Intent(requireContext(), app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerAddReviewActivity::class.java)
                }
                else{
                    Intent(requireContext(), app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerAddReviewActivityNew::class.java)
                }
                intent.putExtra("productResponse", null as Parcelable?)
                intent.putExtra("clickEvent", "1")
                // Thumbnail path and product link come from wacApp.currProductReviewResponseModel.
                // If that is null, the !! throws and the catch builds the intent again without
                // these two extras.
                intent.putExtra("ImagePath", wacApp.currProductReviewResponseModel!!.path.thumbnails)
                intent.putExtra("ProductLink", wacApp.currProductReviewResponseModel!!.link)
                startActivity(intent)
            }catch (e:Exception){
                intent = if (versionStatus.equals("1")){
                    Intent(requireContext(), app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerAddReviewActivity::class.java)
                }
                else{
                    Intent(requireContext(), app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerAddReviewActivityNew::class.java)
                }
                intent.putExtra("productResponse", null as Parcelable?)
                intent.putExtra("clickEvent", "1")
                startActivity(intent)
            }
        }

        // On a full-screen request, such as video, the WebView's view is shown in
        // _productDetailsViewContainers while the scroll view is hidden. Leaving full screen
        // reverses both visibilities.
        _webViewLongDescription!!.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                get_nestedScrollView()!!.visibility = View.GONE
                // requireView() throws if the fragment's view is gone when the WebView calls back.
                requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers)!!.visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers)!!.addView(view)
            }
            // JavaScript alerts keep the default WebChromeClient handling.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)

            }
            override fun onHideCustomView() {
                super.onHideCustomView()
                get_nestedScrollView()!!.visibility = View.VISIBLE
                // The view added in onShowCustomView stays a child of the container; only the
                // container's visibility changes here.
                requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers)!!.visibility = View.GONE

            }
        }

        // Colours are applied after all views are found and all listeners are set.
        _setUiColor()
        // These static maps on CustomerProductDetailsActivity are emptied as the last step of
        // every onCreateView, after observeProductDetailsLoadData has been called.
        CustomerProductDetailsActivity.map.clear()
        CustomerProductDetailsActivity.mapVariation.clear()
        return root
    }

    override fun onDestroyView() {
        // The badge views are static: when this screen goes with its activity (not when it alone
        // is closed, as a product screen under it still reads them), let go of that activity's
        // views, so that they do not keep it once it is destroyed. onCreateView sets them again.
        if (!isRemoving && cartMarker?.context === view?.context) {
            // The context identity check matters because a later instance in another activity may
            // already have replaced these statics. Only views inflated in this view's activity are
            // released.
            _relativeCart = null
            cartMarker = null
            cartMarker1 = null
        }
        // The parent's onDestroyView runs after the statics are handled, while `view` is still
        // available for the check above.
        super.onDestroyView()
    }
}

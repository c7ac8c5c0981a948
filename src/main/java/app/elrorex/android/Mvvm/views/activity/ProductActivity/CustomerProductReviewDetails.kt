/*
 * Shows a product's review summary and list, with the average rating, a per-star breakdown and a
 * shortcut to writing a review. onCreate binds the views, reads the product id and average rating
 * from the launch bundle, then asks two ViewModels for star counts and the review list and renders
 * them through LiveData observers. Visibility of the rating and write-review sections follows
 * store settings that are stored as JSON in NewSharedPreference. Toolbar colours, cart icon and
 * heading font come from the selected store's theme. onResume reapplies the saved language and
 * runs initView again, so the labels and visibility rules are rebuilt every time the screen
 * returns.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ReviewsProduct.CustomerAllReviewDetails
import app.elrorex.android.Mvvm.model.CustomerProductRatingResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerProductRatingsViewModel
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductReviewViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.text.NumberFormat

/**
 * Activity that holds the view references and per-screen state filled in by initView, getArguments
 * and the two observers.
 */
class CustomerProductReviewDetails  : AppCompatActivity() {
    var fiveStarReviewCount:TextView? = null
    var fourStarReviewCount:TextView? = null
    var threeStarReviewCount:TextView? = null
    var twoStarReviewCount:TextView? = null
    var oneStarReviewCount:TextView? = null
    /**
     * Denominator for calculateRating; it holds the last total_star_ratings received and stays 0
     * until the first star response arrives.
     */
    private var totalReview_:Int = 0
    var _productId:String?= null
    /**
     * Holds the value of the woocommerce_enable_review_rating setting; only "yes" shows the rating
     * card and the star bars.
     */
    var _ratingDisplay:String = ""

    var baseStyle: BaseStyle?= null

    var excellent:TextView? = null
    var good:TextView? = null
    var average:TextView? = null
    var below_average:TextView? = null
    var poor:TextView? = null
    var writeareview:TextView? = null

    var ll_writeReview:LinearLayout? = null

    var totalReviews:String?=null
    var averageRating:String?=null

    var text_totalreview:TextView? = null
    var text_ratingvalue:TextView? = null
    var ratingrectionbars:RatingBar? = null
    var totalreview:TextView? = null

    var rv_bottom:CardView?=null

    var fiveStarProgressBar:ProgressBar? = null
    var fourStarProgressBar:ProgressBar? = null
    var threeStarProgressBar:ProgressBar? = null
    var twoStarProgressBar:ProgressBar? = null
    var oneStarProgressBar:ProgressBar? = null

    private lateinit var viewModelStartRarting : CustomerProductRatingsViewModel
    private var productRating: CustomerProductRatingResponse?= null

    private lateinit var viewModelRelatedProductList: ProductReviewViewModel
    var customerNewProductDetailsReview : CustomerAllReviewDetails?= null

    var first_:String?= null
    var lan:String?= null
    var second_:String?= null

    /**
     * Uses the device's default locale, so the decimal separator and grouping in the average
     * rating follow the user's region.
     */
    private val numberFormat = NumberFormat.getNumberInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_review_details)

        // initView must run before getArguments, because getArguments writes into text_ratingvalue
        // and ratingrectionbars, which initView looks up.
        initView()
        getArguments()
        viewModelRelatedProductList = ViewModelProviders.of(this).get(ProductReviewViewModel::class.java)
        viewModelStartRarting = ViewModelProvider(this).get(CustomerProductRatingsViewModel::class.java)

        customerNewProductDetailsReview = CustomerAllReviewDetails(ArrayList(),this)
        _setUiColor()
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            finish()
        }
        // Load the star-wise rating counts
        observeRatingStarsData()
        // Needs a product id from the launch bundle; the !! throws if getArguments found none. The
        // literals go straight to fetchPortalAppList as its page number and count.
        observeLoadReviewsLoadData("1","80", _productId!!)


    }
    /**
     * Binds all views, sets localized labels and applies the review settings; onResume runs it
     * again after a language change, so each step here must be safe to repeat.
     */
    private fun initView(){
        findViewById<TextView>(R.id._tootlbarHeading).text = resources.getString(R.string.reviews)
        text_totalreview = findViewById(R.id.text_totalreview)

        totalreview = findViewById<TextView>(R.id.totalreview)
        totalreview!!.text = getString(R.string._reviews)
        text_ratingvalue = findViewById(R.id.text_ratingvalue)
        ratingrectionbars = findViewById(R.id.ratingrectionbars)
        rv_bottom  = findViewById(R.id.rv_bottom)
        ll_writeReview  = findViewById(R.id.ll_writeReview)

        // Initialize your TextViews here
        fiveStarReviewCount = findViewById(R.id.fiveStarReviewCount)
        fourStarReviewCount = findViewById(R.id.fourStarReviewCount)
        threeStarReviewCount = findViewById(R.id.threeStarReviewCount)
        twoStarReviewCount = findViewById(R.id.twoStarReviewCount)
        oneStarReviewCount = findViewById(R.id.oneStarReviewCount)

        // Initialize your ProgressBars here
        fiveStarProgressBar  = findViewById(R.id.fiveStarProgressBar)
        fourStarProgressBar  = findViewById(R.id.fourStarProgressBar)
        threeStarProgressBar  = findViewById(R.id.threeStarProgressBar)
        twoStarProgressBar  = findViewById(R.id.twoStarProgressBar)
        oneStarProgressBar  = findViewById(R.id.oneStarProgressBar)

        excellent = findViewById(R.id.excellent)
        good = findViewById(R.id.good)
        average = findViewById(R.id.average)
        below_average = findViewById(R.id.below_average)
        poor = findViewById(R.id.poor)
        writeareview = findViewById(R.id.writeareview)

        excellent!!.text = getString(R.string.excellent)
        good!!.text = getString(R.string.good)
        average!!.text = getString(R.string.average)
        below_average!!.text = getString(R.string.below_average)
        poor!!.text = getString(R.string.poor)
        writeareview!!.text = getString(R.string.writeareview)

        // The click reads _productId when it happens, so the listener still sees the id that
        // getArguments sets after this method returns.
        ll_writeReview!!.setOnClickListener {
            val intent = Intent(this, CustomerProductWriteARivewActivity::class.java)
            // Sends the id as a plain extra named "_productId", not inside the Constants.EXTRAS
            // bundle that this screen reads.
            intent?.putExtra("_productId", _productId)
            startActivity(intent)



        }

        // The settings are stored as a JSON array string, which Gson turns into SettingResponse
        // objects keyed by id.
        val getSettingDataResponse =   NewSharedPreference.getInstance().getString("responseSettingData")
        val dataResponse: Array<SettingResponse> = Gson().fromJson(getSettingDataResponse, Array<SettingResponse>::class.java)

        // Review rules: "no" for woocommerce_enable_reviews hides both the bottom card and the
        // write-review row. Any other value defers to
        // woocommerce_review_rating_verification_required, where "yes" hides them and anything
        // else shows them. With no matching entry the layout's own visibility stays as it is.
        dataResponse.toList().forEach {
            if(it.id.equals("woocommerce_enable_reviews")){
                if(it.value!! == "no"){

                    rv_bottom!!.visibility  = View.GONE
                    ll_writeReview!!.visibility  = View.GONE
                }else{
                    dataResponse.toList().forEach { itt ->
                        if(itt.id.equals("woocommerce_review_rating_verification_required")){
                            if(itt.value!!.equals("yes")){
                                rv_bottom!!.visibility  = View.GONE
                                ll_writeReview!!.visibility  = View.GONE
                            }else{
                                ll_writeReview!!.visibility  = View.VISIBLE
                                rv_bottom!!.visibility  = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }


        // Review Display
        try {
            // Scans every setting, so when the id appears more than once the last match decides
            // _ratingDisplay.
            dataResponse.toList().forEachIndexed { index, _ ->
                if (dataResponse.get(index).id!!.equals("woocommerce_enable_review_rating")) {
                    _ratingDisplay = dataResponse.get(index).value.toString() + ""
                }
            }
            // Any value other than "yes", such as "no" or "null" from a missing value, hides both
            // the rating card and the star bar section.
            if (_ratingDisplay?.equals("yes")!!) {
                findViewById<CardView>(R.id.card_rating).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.relativeSeekBar).visibility = View.VISIBLE
            } else {
                findViewById<CardView>(R.id.card_rating).visibility = View.GONE
                findViewById<LinearLayout>(R.id.relativeSeekBar).visibility = View.GONE
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Reads the product id, average rating and total from the Constants.EXTRAS bundle. Any parse
     * failure, such as a missing or non-numeric rating, is swallowed and leaves the views as they
     * were.
     */
    private fun getArguments() {
        try {
            val data = intent.getBundleExtra(Constants.EXTRAS)
            if (data != null) {
                _productId = data.getString(Constants.PRODUCT_ID)
                averageRating = data.getString(Constants.AVERAGE_RATING)
                totalReviews = data.getString(Constants.totalReviews)

                text_ratingvalue!!.text = numberFormat.format(averageRating!!.toDouble())+".0"



                // Formats the rating and parses it back, so the shown text is limited to the
                // formatter's default of three fraction digits and is always a Double's string.
                // For example, "4" formats to "4", parses to 4 and shows as "4.0", and "4.66666"
                // shows as "4.667". In a comma-decimal locale "4,5" parses back to 4.5 and shows
                // with a dot.
                val averageRatingPremitveData = numberFormat.parse(numberFormat.format(averageRating!!.toDouble()))!!.toDouble()
                text_ratingvalue!!.text = averageRatingPremitveData.toString().replace(",",".")



                // The rating bar takes the raw string value, not the rounded text above.
                ratingrectionbars!!.rating = averageRating?.toFloat()!!


            }
        } catch (e: Exception) {


        }
    }

    /**
     * Requests star counts for the product and fills the count labels and the five bars each time
     * the response LiveData emits. Any null or non-numeric count throws inside the try, and the
     * update stops at that point, which can leave some views with older values.
     */
    fun observeRatingStarsData() {
        viewModelStartRarting.getStarRatingData("product_id="+_productId)
        viewModelStartRarting.getStarRatingsResponse().observe(this) {
            try {
                text_totalreview!!.text = "${it.total_star_ratings}"
                fiveStarReviewCount!!.text = it.five_star_ratings
                fourStarReviewCount!!.text = it.four_star_ratings
                threeStarReviewCount!!.text = it.three_star_ratings
                twoStarReviewCount!!.text = it.two_star_ratings
                oneStarReviewCount!!.text = it.one_star_ratings
                // totalReview_ must be set before the calculateRating calls below, because they
                // divide by it.
                totalReview_ = it.total_star_ratings!!.toInt()

                fiveStarProgressBar!!.progress = calculateRating(it.five_star_ratings!!.toInt())
                fiveStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext,R.color.star_5))

                fourStarProgressBar!!.progress = calculateRating(it.four_star_ratings!!.toInt())
                fourStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext,R.color.star_4))

                threeStarProgressBar!!.progress = calculateRating(it.three_star_ratings!!.toInt())
                threeStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext,R.color.star_3))

                twoStarProgressBar!!.progress = calculateRating(it.two_star_ratings!!.toInt())
                twoStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext,R.color.star_2))

                oneStarProgressBar!!.progress = calculateRating(it.one_star_ratings!!.toInt())
                oneStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext,R.color.star_1))



            } catch (e: Exception) {

            }

        }
    }

    /**
     * Percentage of all ratings for one star level, truncated toward zero. For example, 3 of 7
     * gives 42.857 and then 42. With a total of 0, a count of 0 gives NaN, which converts to 0.
     */
    private fun calculateRating(value: Int): Int{
        return ((value.toDouble() / totalReview_) * 100).toInt()
    }

    /**
     * Adds a slide-down exit animation for the system back action; the toolbar back button at
     * relateBack calls finish() without it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.slide_downn)
    }

    /**
     * A language code such as "en-US" splits into first_ "en" and second_ "US". A code with no
     * dash makes split[1] throw, and the catch keeps the whole code in first_.
     */
    override fun onResume() {
        super.onResume()

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val split = lan!!.split("-")
            first_ = split[0]
            second_ = split[1]
        } catch (e: Exception) {
            first_ = lan
        }
        this.applyLanguage(this, lan!!)

    }

    /**
     * Applies the locale through Utils, then rebuilds labels and settings-driven visibility by
     * running initView again.
     */
    private fun applyLanguage(activity: Activity, lan: String) {
        Utils.applyLanguage(this, lan);
        initView()
    }

    /**
     * Styles the toolbar from the selected store's theme. It requires selectedNewStore and its
     * theme to be present, since the !! throws otherwise.
     */
    private fun _setUiColor() {
        baseStyle= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

        try {
            // With no portal_data the toolbar gets a solid header_primary_color. Otherwise
            // portal_data becomes the CSS background of a small HTML page shown in the toolbar
            // WebView. Any exception, such as a null object reaching the !!, falls back to the
            // solid colour.
            if(baseStyle?.header_primary_color_object?.portal_data?.isEmpty()!!){
                findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }else{
                var  style="<body style=\"background:"+ baseStyle?.header_primary_color_object?.portal_data+";</body>"
                findViewById<WebView>(R.id._toolbarwebview).visibility=(View.VISIBLE)
                var head = "<html><body>$style<p style=\"color:green;\"></p>\n</body></html>"
                findViewById<WebView>(R.id._toolbarwebview).loadDataWithBaseURL("", head, "text/html", "UTF-8", null);

            }
        } catch (e: Exception) {
            try {
                findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (e: Exception) {
            }
        }
        try {
            // An empty first hex in the secondary colour object means the plain
            // header_secondary_color string tints the icons, heading and search field. Otherwise
            // the colour is built from that hex and its alpha.
            if(baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString().isEmpty()){
                findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                findViewById<EditText>(R.id.searchEdittext).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                findViewById<EditText>(R.id.searchEdittext).setHintTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                findViewById<ImageView>(R.id.clearSearch).drawable.setTint( Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            }else{
                val _hex= baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString()
                // The alpha is scaled to a whole percent string. For example, an alpha of 0.5
                // gives 50.0, which formats as "50".
                val percentValue = (_hex.toDouble() / 1.0) * 100
                val formattedPercent = String.format("%.0f", percentValue)
                var  _actualHex= baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.hex.toString().replace("#","")
                val _alpha= baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                // Utils.ChangeAlphavalue's result for the percent goes in front of the hex with
                // its "#" removed, and the combined string is used as the tint for every toolbar
                // element below.
                val finalhex = Utils.ChangeAlphavalue(formattedPercent.toString())+_actualHex


                findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(finalhex.toString())))
                findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(Color.parseColor(Helper.colorcodeverify(finalhex.toString())))
                findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify(finalhex.toString())))
                findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(finalhex.toString())))
                findViewById<EditText>(R.id.searchEdittext).setTextColor(Color.parseColor(Helper.colorcodeverify(finalhex.toString())))
                findViewById<EditText>(R.id.searchEdittext).setHintTextColor(Color.parseColor(Helper.colorcodeverify(finalhex.toString())))
                findViewById<ImageView>(R.id.clearSearch).drawable.setTint( Color.parseColor(Helper.colorcodeverify(finalhex.toString())))

            }
        } catch (e: Exception) {
            // If building the colour from the object fails, such as through a null colours list or
            // non-numeric alpha, it falls back to the plain header_secondary_color string.
            try {
                findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
                findViewById<EditText>(R.id.searchEdittext).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                findViewById<EditText>(R.id.searchEdittext).setHintTextColor(Color.parseColor(Helper.colorcodeverify(if (baseStyle !=null) baseStyle?.header_secondary_color else null)))
                findViewById<ImageView>(R.id.clearSearch).drawable.setTint( Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            } catch (e: Exception) {
            }
        }

        // A cart badge setting of 0 hides the cart icon. Otherwise the icon is hidden only when
        // enable_web_view_interface_bool is 1, and is left as laid out in every other case,
        // including null.
        val enableCartBadge=NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge

        if(enableCartBadge!=null && enableCartBadge==0 ){
            findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
        }else{
            val enableWebViewInterface= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
            if(enableWebViewInterface!=null && enableWebViewInterface==1){
                findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
            }
        }
        // Makes the status bar transparent and lets the content draw under it.
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Loads the font "fonts/<header_font_name>.ttf" from assets; if the file or theme
            // value is missing, the heading keeps its current typeface.
            var _headingfontName = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name+".ttf"
            var typeface: Typeface? = null
            typeface = Typeface.createFromAsset(assets, "fonts/${_headingfontName}")
            findViewById<TextView>(R.id._tootlbarHeading).typeface = typeface
        }catch (e:Exception){

        }




    }

    /**
     * Starts the review fetch and registers two observers on the same list LiveData. One pushes
     * each non-null list into the adapter. The other hides the spinner and attaches the adapter to
     * the RecyclerView once a non-empty list arrives.
     */
    private fun observeLoadReviewsLoadData(pagenumber: String, totalproduct:String, _productId:String) {
        viewModelRelatedProductList.fetchPortalAppList(pagenumber, totalproduct,_productId)

        viewModelRelatedProductList.getPortalAppListResponseModel().observe(this) {
            if (it != null)
                customerNewProductDetailsReview!!.updateAppList(it)

        }

        viewModelRelatedProductList.getDefaultLoadError().observe(this) { it?.let {  } }

        viewModelRelatedProductList.getLoading().observe(this) { it?.let {  } }

        viewModelRelatedProductList.getPortalAppListResponseModel().observe(this)
        {
            try {
                // An empty list or an exception still hides the spinner, so loading never stays
                // visible, but the RecyclerView then gets no adapter.
                if (it.isNotEmpty()) {
                    findViewById<ProgressBar>(R.id._reviewProgressbar).visibility=View.GONE
                    var rl = findViewById<RecyclerView>(R.id._productReviewList)
                    if (rl != null) {
                        rl.layoutManager = LinearLayoutManager(this)
                        rl.layoutManager = LinearLayoutManager(
                            this,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        rl.isNestedScrollingEnabled = true
                        // The adapter instance was created in onCreate with an empty list;
                        // attaching it here shows the data the other observer pushed into it.
                        rl.adapter = customerNewProductDetailsReview
                    }
                } else {
                    findViewById<ProgressBar>(R.id._reviewProgressbar).visibility=View.GONE
                }
            } catch (e: Exception) {
                findViewById<ProgressBar>(R.id._reviewProgressbar).visibility=View.GONE

            }
        }
    }


}

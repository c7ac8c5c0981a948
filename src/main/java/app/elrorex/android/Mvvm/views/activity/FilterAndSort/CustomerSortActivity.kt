/*
 * Shows a "Sort by" screen whose options come from a saved store-settings JSON, and records the
 * user's pick in shared preferences before closing. onCreate prepares the window and a
 * product-search URL, reads the launch bundle, then calls initView and setUiColor in that order.
 * initView builds the option list and hands it to CustomerSortAdapter, which reports taps back
 * through the SortClick callback. setUiColor styles the toolbar from the selected store's theme,
 * falling back to plain colors when richer color data is missing. sortClick saves the chosen id,
 * advances an "isSecond" counter and finishes the activity.
 */
package app.elrorex.android.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.R
import app.elrorex.android.Mvvm.adapter.FilterAndSort.CustomerSortAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.SortClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import java.util.Collections

/**
 * Hilt entry point whose base class Hilt_CustomerSortActivity is given AppCompatActivity as its
 * parent, so the viewModels delegate below can be served by Hilt.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerSortActivity : Hilt_CustomerSortActivity(), SortClick {

    private lateinit var sort_recycler: RecyclerView
    /**
     * Labels shown in the list. initView fills this from settings, sorts it and passes it to the
     * adapter.
     */
    internal var sortTypeArrayList = ArrayList<String>()


    var adapter: CustomerSortAdapter? = null
    var sortClick: SortClick? = null
    private var title = ""
    private var sectionName: String? = ""
    /**
     * Bundle taken from the "extra" intent extra. It stays null when the activity is started
     * without one.
     */
    var b: Bundle? = null
    private var categoryId = ""
    /**
     * Theme style cached by setUiColor. It stays null if the theme lookup fails.
     */
    var baseStyle: BaseStyle? = null
    var imageCartIcon: ImageView? = null
    var relateCart: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Only the getAllFilteredProducts1 flow is collected here, and each value is ignored.
     */
    private val mainViewModel by viewModels<ProductPaggingViewModel>()
    var _tootlbarHeading: TextView? = null
    var _toolbarwebview: WebView? = null
    var _imageCross: ImageView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_customer_sort)
        try {
            val w = this.window
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The status bar is transparent and content is laid out behind it, so the layout must
            // leave room for the bar itself.
            w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            w.statusBarColor = Color.TRANSPARENT
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            // Stores the product-search endpoint with featured=1 and empty order/orderby
            // parameters. The string is only written here; nothing in this activity reads it back.
            NewSharedPreference.getInstance().putString(Constants.finalUrl, NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi)+"?featured=1&order=&orderby=")

            // launchWhenStarted pauses collection while the activity is below STARTED.
            // collectLatest drops an unfinished block when a newer value arrives.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllFilteredProducts1.collectLatest {

                }
            }
        } catch (ex: java.lang.Exception) {

        }
        b = intent.getBundleExtra("extra")
        if (b != null) {
            // The title may contain HTML. Parsing it and calling toString keeps only the plain
            // text.
            title =
                Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY)
                    .toString()
            // getInt returns 0 for a missing key, so categoryId then becomes "0".
            categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
        }
        try {
            // With no bundle, b!! throws and the catch leaves sectionName as "".
            sectionName = b!!.getString(Constants.sectionName)
        } catch (e: Exception) {

        }

        // initView must run before setUiColor, because setUiColor uses views that initView looks
        // up.
        initView()

        setUiColor()
    }

    fun initView() {

        sortClick = this
        // The adapter starts with an empty list. The real options are supplied at the end of
        // initView through updateSortList.
        adapter = CustomerSortAdapter(ArrayList(), sortClick!!)
        _relativeToolbar = this.findViewById<RelativeLayout>(R.id._relativeToolbar) as RelativeLayout
        _toolbarwebview = this.findViewById<WebView>(R.id._toolbarwebview) as WebView
        relateBack = this.findViewById<RelativeLayout>(R.id.relateBack) as RelativeLayout
        relateCross = this.findViewById<RelativeLayout>(R.id.relateCross) as RelativeLayout
        relateCart = this.findViewById<RelativeLayout>(R.id.relateCart) as RelativeLayout
        _imageCross = this.findViewById<ImageView>(R.id._imageCross) as ImageView

        imageCartIcon = this.findViewById<ImageView>(R.id.imageCartIcon) as ImageView
        _tootlbarHeading =
            this.findViewById<TextView>(R.id._tootlbarHeading) as TextView
        sort_recycler = findViewById(R.id.sort_recycler)

        // The cross container stays visible and clickable while its image is hidden.
        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.VISIBLE
        _imageCross!!.visibility = View.GONE

        _tootlbarHeading!!.text = getString(R.string.sortBy)

        relateCross!!.setOnClickListener {
            finish()
        }

        try {
            // The settings string is assumed to be a JSON array of SettingResponse. If it is
            // missing or malformed, the exception is caught and the list stays empty.
            var getDatSetting =
                NewSharedPreference.getInstance().getString("responseSettingData")
            val gsonParser1 = Gson()

            var listSetting =
                gsonParser1.fromJson(
                    getDatSetting,
                    Array<SettingResponse>::class.java
                ).asList()
            for (i in listSetting) {
                if (i.id.equals("woocommerce_default_catalog_orderby")) {
                    // The list is cleared for each matching setting, so only the last entry with
                    // this id takes effect.
                    sortTypeArrayList.clear()
                    var optionsOne = i.options

                    // options arrive as "{price=...,date=...,rating=...,popularity=...,menu_order=...}"
                    var woocommerce_default_catalog_orderby1 = optionsOne.toString()
                    woocommerce_default_catalog_orderby1 =
                        woocommerce_default_catalog_orderby1.replace("{", "")
                    woocommerce_default_catalog_orderby1 =
                        woocommerce_default_catalog_orderby1.replace("}", "")

                    // The parts are read by position and must be in the order price, date, rating,
                    // popularity, menu_order. With fewer than five parts, array[4] throws before
                    // any add runs, so the list stays empty.
                    var array = woocommerce_default_catalog_orderby1.split(",")
                    var price = array[0]
                    price = price.replace("price=", "")
                    var date = array[1]
                    date = date.replace("date=", "")
                    var rating = array[2]
                    rating = rating.replace("rating=", "")
                    var popularity = array[3]
                    popularity = popularity.replace("popularity=", "")
                    var default = array[4]
                    default = default.replace("menu_order=", "")

                    sortTypeArrayList.add(price)
                    sortTypeArrayList.add(date)
                    sortTypeArrayList.add(rating)
                    sortTypeArrayList.add(popularity)
                    sortTypeArrayList.add(default)
                    // A fixed sixth option is added that does not come from the settings.
                    sortTypeArrayList.add("Sort by price (desc)")
                }
            }
        } catch (e: Exception) {

        }


        sort_recycler.layoutManager = LinearLayoutManager(this)
        // This vertical, non-reversed manager replaces the one set on the previous line.
        sort_recycler.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Sorting ignores case, so the display order is alphabetical rather than the settings
        // order. For example, "Sort by price (desc)" is placed among the parsed labels by its
        // letters.
        Collections.sort(sortTypeArrayList, String.CASE_INSENSITIVE_ORDER)
        sort_recycler.adapter = adapter
        adapter!!.updateSortList(sortTypeArrayList)
    }

    fun setUiColor() {
        try {
            // If there is no selected store or theme, this throws and the outer catch skips all
            // styling, including the font.
            val themesettings =
                NewSharedPreference.getInstance().selectedNewStore!!.theme as Theme
            var baseStyle = themesettings!!.base_style

            this.baseStyle = baseStyle

            try {
                // An empty portal_data gives a solid toolbar color. Otherwise portal_data is
                // placed into an inline CSS background and rendered in the toolbar WebView.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    var data = baseStyle!!.header_primary_color_object!!.portal_data!!
                    var content: String =
                        "<body style=\"background:" + data + ";</body>"
                    _toolbarwebview!!.visibility = View.VISIBLE
                    var finalHtml =
                        "<html><body>" + content + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // The base URL is empty and the history URL is null. The document is built
                    // entirely from the string above.
                    _toolbarwebview!!.loadDataWithBaseURL(
                        "",
                        finalHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }


            } catch (e: java.lang.Exception) {
                try {
                    // Any failure in the block above, such as a null color object, falls back to
                    // the plain primary color.
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e: java.lang.Exception) {

                }


            }
            try {
                // Only the first color entry is used. A null colors list or null first entry
                // throws into the fallback catch below.
                var new_color = baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0)!!.hex
                // An empty hex means the plain secondary color is used for the cross icon, the
                // back icon and the heading.
                if (new_color.isNullOrEmpty()) {
                    _imageCross!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    var _imageBackToolbar =
                        this.findViewById<ImageView>(R.id._imageBack) as ImageView
                    _imageBackToolbar!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                } else {
                    // alpha is a 0..1 fraction; turn it into a whole percentage
                    var alapha =
                        baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0)!!.alpha.toString().toDouble() / 1 * 100
                    // Worked example: an alpha of 0.5 gives 0.5 / 1 * 100 = 50.0, which "%.0f"
                    // formats as "50".
                    var alaphaText = String.format("%.0f", alapha)
                    var hex =
                        baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0)!!.hex.toString()
                    hex = hex!!.replace("#", "")
                    var dataAlpha =
                        baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)!!.alpha.toString()!!
                    // The result of ChangeAlphavalue for the percentage is placed in front of the
                    // hex digits, with "#" removed, to form the final color code.
                    var fianCode = Utils.ChangeAlphavalue(alaphaText.toString()) + hex
                    _imageCross!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                fianCode
                            )
                        )
                    )

                    // The back icon is looked up here instead of in initView, so it is only tinted
                    // by this method.
                    var _imageBackToolbar =
                        this.findViewById<ImageView>(R.id._imageBack) as ImageView

                    _imageBackToolbar!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                fianCode
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                fianCode
                            )
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                try {

                    // The fallback repeats the plain secondary-color tint. Its own failures are
                    // ignored, leaving the default colors.
                    _imageCross!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    var _imageBackToolbar =
                        this.findViewById<ImageView>(R.id._imageBack) as ImageView

                    _imageBackToolbar!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                } catch (e: java.lang.Exception) {

                }
            }
            val themesetting = NewSharedPreference.getInstance().selectedNewStore!!.theme as Theme
            var basestyle = themesetting!!.base_style as BaseStyle
            // A null header_font_name becomes "null.ttf". Any missing asset makes createFromAsset
            // throw, and the outer catch keeps the default typeface.
            var title_font_name = basestyle?.header_font_name + ".ttf"
            var typeface = Typeface.createFromAsset(assets, "fonts/" + title_font_name)

            _tootlbarHeading!!.typeface = typeface
        } catch (ex: java.lang.Exception) {

        }
    }

    /**
     * Called by CustomerSortAdapter when an option is tapped. id is whatever the adapter passes,
     * stored as-is.
     */
    override fun sortClick(id: String) {
        try {
            // Trace of the two checks: "1" becomes "2" and then "3" on the next check. "2" becomes
            // "3". Any other value, including none, becomes "1".
            if (NewSharedPreference.getInstance().getString("isSecond").equals("1")) {
                NewSharedPreference.getInstance().putString("isSecond", "2")
            }
            if (NewSharedPreference.getInstance().getString("isSecond").equals("2")) {
                NewSharedPreference.getInstance().putString("isSecond", "3")
            } else {
                NewSharedPreference.getInstance().putString("isSecond", "1")
            }
        } catch (e: java.lang.Exception) {

        }
        // The choice is passed on only through the "shortingValue" preference. No result intent is
        // set before finish.
        NewSharedPreference.getInstance().putString("shortingValue", id)
        Log.e(
            "shotingvalue",
            NewSharedPreference.getInstance().getString("shortingValue").toString()
        )
        finish()

    }

    override fun onBackPressed() {
        // super.onBackPressed already finishes the activity by default, so the extra finish call
        // adds no further step.
        super.onBackPressed()
        finish()
    }

}

/*
 * Shows the product attribute filters for one category, or for featured products, and records
 * which ones the user picked. onCreate reads a title and a category id from the "extra" bundle,
 * styles the toolbar and the apply button from the selected store's theme, then asks
 * CustomerAttributesViewModel for the attribute list and hands it to CustomerFilterListAdapter.
 * The selections live in NewSharedPreference. onResume turns the selected brand list into a
 * query-string fragment stored under Constants.FILTERSELECTED, and both clear handlers empty that
 * state and reload the list. The apply button only steps the "isSecond" value and closes the
 * screen, so the stored filter is whatever onResume or a clear handler last wrote.
 */
package app.elrorex.android.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.FilterAndSort.CustomerFilterListAdapter
import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerAttributesViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerFilterActivity  : AppCompatActivity() {
    var _relativeToolbar: RelativeLayout? = null
    var _toolbarwebview: WebView? = null
    var relateCross: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relateText: RelativeLayout? = null
    var _imageCross: ImageView? = null
    var _imageBack: ImageView? = null
    var imageCartIcon: ImageView? = null
    var applyFilter: Button? = null
    var baseStyle: BaseStyle? = null
    var progress: ProgressBar? = null
    var _tootlbarHeading: TextView? = null
    var text: TextView? = null
    var _webviewFilter: WebView? = null
     /**
      * Bundle passed under the "extra" key; when it is null, title and categoryId keep their empty
      * defaults.
      */
     var b: Bundle? = null
     /**
      * Created with an empty list in initView and refilled each time the attributes LiveData
      * emits; onResume assumes initView has already set it.
      */
     var filterAdapter: CustomerFilterListAdapter? = null
    private lateinit var filter_recycler: RecyclerView
    private lateinit var viewModelAttributes: CustomerAttributesViewModel
    /**
     * HTML-decoded title from the bundle; the value "featured_products" switches the attribute
     * request from a category query to the featured query.
     */
    private var title = ""
    /**
     * Category id stored as text so it can go straight into the request path. An empty bundle
     * leaves it "", which gives "category=" with no value; a bundle without the key gives "0",
     * because Bundle.getInt returns 0 for a missing key.
     */
    private var categoryId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_filter)

        try {
            // Clearing the translucent flag, drawing the system bar background, laying out
            // fullscreen and making the status bar transparent together let the themed toolbar
            // show behind the status bar. A failure here is only printed and does not stop the
            // screen from loading.
            val window = this@CustomerFilterActivity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        b = intent.getBundleExtra("extra")
        if (b != null) {
            // Html.fromHtml turns entities in the passed title into plain text, so the
            // "featured_products" comparison below checks the decoded string.
            title = Html.fromHtml(
                b!!.getString(Constants.TITLE),
                Html.FROM_HTML_MODE_LEGACY
            ).toString()
            categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()

        }
        // initView must run first: setUiColor and the progress line below use the views it looks
        // up, and observeAttributesData needs the ViewModel it creates.
        initView()
        setUiColor()

        progress!!.visibility = View.VISIBLE
        try {
            // If starting the request throws, it is retried once with the category query, and a
            // second failure is swallowed. This only covers the synchronous call; exceptions
            // inside the LiveData callback happen later and are not caught here.
            if (title == "featured_products") {
                observeAttributesData("ams-product-attributes?featured=featured")
            } else {
                observeAttributesData("ams-product-attributes?category=$categoryId")
            }
        } catch (e: Exception) {
            try {
                observeAttributesData("ams-product-attributes?category=$categoryId")
            } catch (d: java.lang.Exception) {
            }
        }




    }


    /**
     * Rebuilds the filter query fragment from the brands selected in NewSharedPreference and
     * stores it under Constants.FILTERSELECTED. An empty selection stores an empty string.
     */
    private fun getValueFromSelectedFilter() {
        var finalFilter: String = ""
        var slugName: String = ""
        var slugId: String = ""
        val attributesCombined: MutableList<String> = mutableListOf()
        val Id: MutableList<String> = mutableListOf()
        if (NewSharedPreference.instance.customerSelectBrandArrayList != null){
            for (slugIds in NewSharedPreference.instance.customerSelectBrandArrayList.filter { it.listId.toString() != ""}){
                val slugId = slugIds.brandId.toString()
                if (attributesCombined.contains(slugIds.listId)){
                    Log.e("Check1", slugIds.listId)
                    val key = "&filter[${slugIds.listId}]="
                    // Finds where this listId's segment ends, either the next "&" after its key or
                    // the end of the string, so the new brand id goes onto that segment. For
                    // example, in "&filter[a]=1&filter[b]=3" the key "&filter[a]=" starts at 0 and
                    // ends at 11, and the next "&" is at 12, so inserting ",2" there gives
                    // "&filter[a]=1,2&filter[b]=3".
                    val end = finalFilter.indexOf("&", finalFilter.indexOf(key) + key.length).let { if (it < 0) finalFilter.length else it }
                    finalFilter = StringBuilder(finalFilter).insert(end, ",$slugId").toString()
                }else{
                    attributesCombined.add(slugIds.listId)
                    // The first brand chosen for a given listId opens a "&filter[listId]=brandId"
                    // segment; later brands with the same listId are added to that segment comma-separated,
                    // e.g. listIds a,a,b with brands 1,2,3 give "&filter[a]=1,2&filter[b]=3".
                    // Entries whose listId is empty are skipped.
                    finalFilter = "$finalFilter&filter[${slugIds.listId}]=$slugId"
                }
                Log.e("peint", "$attributesCombined")
            }
        }

        for (slugIds in NewSharedPreference.instance.customerSelectBrandArrayList){
            slugName = "[${slugIds.listId}]"
            if(slugId == ""){
                slugId = slugIds.brandId
            }else{
                slugId = "${slugId},${slugIds.brandId}"
            }
        }

        Log.e("slugName", "$slugName")
        Log.e("slugId", "$slugId")
        val mainFilter = "&filter${slugName}=$slugId"
        Log.e("slugFilter", mainFilter)
        val finalFilters = "&filter${slugName}=$slugId"
        Log.e("finalFilter", "$finalFilters")


        // Only the grouped string built in the first loop is saved; the values from the second
        // loop are only logged.
        NewSharedPreference.instance.putString(Constants.FILTERSELECTED, finalFilter)
        Log.e("finalFilter1", NewSharedPreference.instance.getString(Constants.FILTERSELECTED))

    }

    fun initView() {
        // ViewModelProvider ties the ViewModel to this activity, so it survives configuration
        // changes, while the observers added in observeAttributesData are tied to this instance's
        // lifecycle.
        viewModelAttributes =
            ViewModelProvider(this).get<CustomerAttributesViewModel>(CustomerAttributesViewModel::class.java)
        filterAdapter = CustomerFilterListAdapter(this, arrayListOf())
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _toolbarwebview = findViewById(R.id.toolbarWebview)
        relateBack = findViewById(R.id.relateBack)
        relateCross = findViewById(R.id.relateCross)
        relateCart = findViewById(R.id.relateCart)
        relateText = findViewById(R.id.relateText)
        _imageCross = findViewById(R.id.imageCross)
        // The toolbar layout offers both back and cross buttons; this screen shows only back, and
        // the cross image is still looked up because setUiColor tints it.
        _imageCross!!.visibility = View.GONE
        _imageBack = findViewById(R.id.imageBack)
        imageCartIcon = findViewById(R.id.imageCartIcon)
        _tootlbarHeading = findViewById(R.id.toolbarHeading)
        text = findViewById(R.id.text)
        _webviewFilter = findViewById(R.id._webviewFilter)
        filter_recycler = findViewById(R.id.filter_recycler)
        progress = findViewById(R.id.progressFilter)
        applyFilter = findViewById(R.id.applyFilter)

        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.GONE
        _tootlbarHeading!!.text = getString(R.string.filter)
        relateText!!.visibility = View.VISIBLE
        // Both relateText and the text view inside it get click handlers below with slightly
        // different clearing behaviour.
        text!!.text = getString(R.string.clear)

        relateText!!.setOnClickListener {
            Log.e("AfterClear","1")
            // Clearing drops the selected filter entries and reloads the attribute list so the
            // adapter shows no selection. Unlike the handler on the text view, this leaves the
            // sort value alone.
            NewSharedPreference.instance.putString(Constants.FILTERSELECTED,"")
            NewSharedPreference.instance.removeFilterArray()
            try {
                if (title == "featured_products") {
                    observeAttributesData("ams-product-attributes?featured=featured")
                } else {
                    observeAttributesData("ams-product-attributes?category=$categoryId")
                }
            } catch (e: Exception) {
                try {
                    observeAttributesData("ams-product-attributes?category=$categoryId")
                } catch (d: java.lang.Exception) {
                }
            }
        }

        relateBack!!.setOnClickListener {

            finish()
        }

        applyFilter!!.setOnClickListener {
            try {
                // Steps the "isSecond" value: "1" becomes "2" and then, through the second check,
                // "3"; "2" becomes "3"; any other value, including an empty or missing one,
                // becomes "1". So "1" and "2" both end as "3", and "3" returns to "1".
                if(NewSharedPreference.instance.getString("isSecond").equals("1")){
                    NewSharedPreference.instance.putString("isSecond","2")
                }
                if(NewSharedPreference.instance.getString("isSecond").equals("2")){
                    NewSharedPreference.instance.putString("isSecond","3")
                }else{
                    NewSharedPreference.instance.putString("isSecond","1")
                }
            }catch (e:Exception){}
            // Closing here makes the previous screen resume with the FILTERSELECTED value last
            // written by onResume, since applying does not rebuild it.
            finish()
        }

        text!!.setOnClickListener {
            Log.e("AfterClear","1")
            // Besides the filter string and the selection array, this handler also empties
            // "shortingValue", so it resets the sort choice as well.
            NewSharedPreference.instance.putString(Constants.FILTERSELECTED,"")
            NewSharedPreference.instance.putString("shortingValue","")
            NewSharedPreference.instance.removeFilterArray()
            try {
                if (title == "featured_products") {
                    observeAttributesData("ams-product-attributes?featured=featured")
                } else {
                    observeAttributesData("ams-product-attributes?category=$categoryId")
                }
            } catch (e: Exception) {
                try {
                    observeAttributesData("ams-product-attributes?category=$categoryId")
                } catch (d: java.lang.Exception) {
                }
            }
        }

    }



    /**
     * Applies the store theme to the toolbar and the apply button. Everything runs inside one try,
     * so a null store, theme or base_style at the top skips all styling, and each part has its own
     * try so that one bad colour does not stop the rest.
     */
    fun setUiColor() {

        try {
            baseStyle =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style

            try {
                // An empty portal_data means a plain colour; otherwise portal_data is put straight
                // into a CSS background rule and shown in the toolbar WebView, so it can hold CSS
                // a single colour int cannot. Any failure falls back to the plain primary colour.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle?.header_primary_color)
                        )
                    )
                } else {
                    val strStyle =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                    _toolbarwebview!!.visibility = View.VISIBLE
                    val backgroudview =
                        "<html><body>$strStyle<p style=\"color:green;\"></p>\n</body></html>"
                    _toolbarwebview!!.loadDataWithBaseURL("", backgroudview, "text/html", "UTF-8", null)
                }
            }catch (e:Exception){
                try{
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle?.header_primary_color)
                        )
                    )
                }catch (e:Exception){}
            }
            try {
                // A missing or empty first hex on the secondary colour object uses the plain
                // header_secondary_color; otherwise a colour is built from that entry's hex and
                // alpha.
                if (baseStyle!!.header_secondary_color_object!!.app_data?.colors!![0].hex == "" ||
                    baseStyle!!.header_secondary_color_object!!.app_data?.colors!![0].hex == null
                ) {
                    _imageCross!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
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
                    text!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                } else {
                    // Opacity as a percentage, turned into a hex alpha prefix
                    val doubleVal =
                        baseStyle!!.header_secondary_color_object!!.app_data?.colors!![0].alpha.toString()
                            .toDouble() / 1 * 100

                    // The alpha fraction is scaled to a whole percentage, for example 0.5 becomes
                    // 50.0 and then "50", and Utils.ChangeAlphavalue maps it to the prefix placed
                    // in front of the hex with its "#" removed, giving an alpha-plus-RGB code for
                    // Color.parseColor.
                    val strValue = String.format("%.0f", doubleVal)

                    var strHexCode = baseStyle!!.header_secondary_color_object!!.app_data?.colors!![0].hex.toString()
                    strHexCode = strHexCode.replace("#", "")

                    val hexOpacity =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    val hexOpacityValue =
                        Utils.ChangeAlphavalue(strValue.toString())
                    val completeHexCode = hexOpacityValue + strHexCode


                    _imageCross!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                completeHexCode
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                completeHexCode
                            )
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                completeHexCode
                            )
                        )
                    )
                    text!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                completeHexCode
                            )
                        )
                    )
                }
            }catch (e:Exception){
                try{
                    // This fallback tints the cross, back and heading but not the clear text,
                    // which keeps its layout colour when this path runs.
                    _imageCross!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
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
                }catch (e:Exception){}
            }

            try {

                var strstorefontname =
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.header_font_name
                // The theme stores only the font's base name; the file is expected at
                // assets/fonts/<name>.ttf, and a missing file throws, which is ignored so the
                // heading keeps its default typeface.
                strstorefontname = "$strstorefontname.ttf"
                val typefaceMain =
                    Typeface.createFromAsset(assets, "fonts/$strstorefontname")
                _tootlbarHeading!!.typeface = typefaceMain

            } catch (e: Exception) {

            }

            try {
                if (baseStyle!!.button_color_object!!.portal_data!!.isEmpty()) {


                    val gd = GradientDrawable()
                    // Changes this drawbale to use a single color instead of a gradient
                    gd.shape = GradientDrawable.RECTANGLE
                    // Rounded rectangle with a 10 px corner radius. Unlike the other colours,
                    // button_color goes to Color.parseColor without Helper.colorcodeverify, so a
                    // value it cannot parse throws and leaves the button unstyled.
                    gd.cornerRadius = 10f
                    gd.setColor(Color.parseColor(baseStyle!!.button_color))
                    applyFilter!!.background = gd
                    applyFilter!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )
                } else {

                    val strStyle =
                        "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"
                    _webviewFilter!!.visibility = View.VISIBLE

                    val backgroudview =
                        "<html><body>$strStyle<p style=\"color:green;\"></p>\n</body></html>"
                    // With a portal value, the button background comes from a WebView drawn behind
                    // it and the button's own background is left untouched.
                    _webviewFilter!!.loadDataWithBaseURL("", backgroudview, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {

            }


            // This text colour is set after the one in the branch above, so it decides the final
            // button text colour. A failure here lands in the outer catch, which is harmless only
            // because it is the last step.
            if (baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                    .isEmpty()
            ) {

                applyFilter!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.button_text_color
                        )
                    )
                )
            } else {
                // Opacity as a percentage, turned into a hex alpha prefix
                val doubleVal =
                    baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                        .toDouble() / 1 * 100

                val strValue = String.format("%.0f", doubleVal)


                var strHexCode = baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                strHexCode = strHexCode.replace("#", "")


                val hexOpacity =
                    baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                val hexOpacityValue =
                    Utils.ChangeAlphavalue(strValue.toString())
                val completeHexCode = hexOpacityValue + strHexCode


                applyFilter!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            completeHexCode
                        )
                    )
                )
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Starts a fetch for the given endpoint query and registers observers on the ViewModel's
     * LiveData. Each call registers new observers, so after the clear buttons are used the
     * attributes callback runs once per registration for each emission.
     */
    fun observeAttributesData(value_: String) {
        viewModelAttributes.fetchAttributesData(value_)
        viewModelAttributes.loading.observe(this) {
        }
        viewModelAttributes.error.observe(this) {
        }
        viewModelAttributes.attributesResponse.observe(this, { list ->
            filter_recycler.setLayoutManager(
                LinearLayoutManager(
                    this@CustomerFilterActivity
                )
            )
            // This vertical, non-reversed manager replaces the one set just above.
            filter_recycler.setLayoutManager(
                LinearLayoutManager(
                    this@CustomerFilterActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            filter_recycler.setAdapter(filterAdapter)
            ArrayList<CustomerExtraData>().clear()
            // Casts the emitted list to ArrayList, which the adapter's getFilterList takes;
            // another List type would throw inside the callback, outside any try.
            val list1 = list as ArrayList<CustomerExtraData>
            filterAdapter!!.getFilterList(list1)
            progress!!.visibility = View.GONE
            // Publishes the loaded attributes to shared storage, where other code can read the
            // full filter list alongside the selections.
            NewSharedPreference.instance.customerFiltersArrayList = list
        })
    }



    override fun onResume() {
        super.onResume()

        // Redraws the list so selections changed in NewSharedPreference while the screen was
        // paused show up, then rebuilds the stored filter string from them.
        filterAdapter!!.notifyDataSetChanged()

       getValueFromSelectedFilter()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
